/*
 * Jackson deserializer that turns a JSON string into a Date. It tries each pattern in DATE_FORMATS
 * in order with the device's default locale and returns the first successful parse. If none
 * matches, it throws a JsonParseException naming the value and the patterns.
 */
package com.obnorio.pdapharmagest.utils.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class MultiDateDeserializer extends StdDeserializer<Date> {

    private static final long serialVersionUID = 1L;
    /**
     * Order matters: SimpleDateFormat.parse ignores trailing text, so the date-only pattern would
     * also accept a value with a time and drop it; the full pattern is tried first to keep the
     * time.
     */
    private static final String[] DATE_FORMATS = new String[]{
            "yyyy/MM/dd HH:mm:ss"
            , "yyyy/MM/dd"
    };

    /**
     * No-argument constructor, which Jackson needs when it creates the deserializer itself; the
     * handled type is passed as null.
     */
    public MultiDateDeserializer() {
        this(null);
    }

    public MultiDateDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public Date deserialize(JsonParser jsonparser, DeserializationContext context) throws IOException, JsonProcessingException {
        JsonNode node = jsonparser.getCodec().readTree(jsonparser);
        String date = node.textValue();

        for (String DATE_FORMAT : DATE_FORMATS) {
            // A new formatter per attempt, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            try {
                return sdf.parse(date);
            } catch (ParseException e) {
                // Each failed pattern is logged before the next is tried, so a date-only value
                // logs one error and then parses.
                Log.e(getClass().getSimpleName(), "deserialize: ", e);
            }
        }
        throw new JsonParseException(jsonparser, "Unparseable date: \"" + date + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
    }
}
