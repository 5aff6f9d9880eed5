package com.fenrazo.firedata.common.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Lenient readers for the server's JSON, which sends numbers as strings and "" for a missing int.
 */
public class Deserializer {

    /**
     * An int that is not a number, e.g. "", reads as 0.
     */
    public static class IntegerJsonDeserializer implements JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                return json.getAsInt();
            } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException e) {
                return 0;
            }
        }
    }

    /**
     * A String field that holds an object or an array reads as that JSON text.
     */
    public static class StringJsonDeserializer implements JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }
    }
}
