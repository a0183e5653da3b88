package com.obnorio.pdapharmagest.utils.json;

import com.fasterxml.jackson.databind.util.StdConverter;

/**
 * Converts a flag sent as a number (0 / 1) into a boolean, for fields annotated with
 * {@code @JsonDeserialize(converter = BooleanDeserializer.class)}. Jackson first reads the JSON
 * value as an Integer (a numeric text such as "1" is accepted the same way), then calls convert.
 * 0 and a missing value give false, any other number gives true.
 */
public class BooleanDeserializer extends StdConverter<Integer, Boolean> {

    @Override
    public Boolean convert(Integer value) {
        return value != null && value != 0;
    }
}
