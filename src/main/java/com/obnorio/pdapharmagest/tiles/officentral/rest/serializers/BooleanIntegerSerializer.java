/*
 * Jackson serializer that writes a Boolean as a JSON number, 1 for true and 0 otherwise, so both
 * false and null come out as 0.
 */
package com.obnorio.pdapharmagest.tiles.officentral.rest.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class BooleanIntegerSerializer extends JsonSerializer<Boolean> {
    @Override
    public void serialize(Boolean value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeNumber(Boolean.TRUE.equals(value) ? 1 : 0);
    }
}
