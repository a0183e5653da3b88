/*
 * Jackson serializer that writes a Boolean as a JSON string: "O" for true, "N" for false, and an
 * empty string for null, which is tested first because unboxing null would throw.
 */
package com.obnorio.pdapharmagest.tiles.officentral.rest.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class BooleanStringSerializer extends JsonSerializer<Boolean> {
    @Override
    public void serialize(Boolean value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        if(value == null) {
            jgen.writeString("");
        } else {
            jgen.writeString(value ? "O" : "N");
        }
    }
}
