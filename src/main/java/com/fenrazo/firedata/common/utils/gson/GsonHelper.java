/*
 * Builds a Gson instance that reads primitive int and String values through the project's
 * IntegerJsonDeserializer and StringJsonDeserializer. Each call returns a new instance.
 */
package com.fenrazo.firedata.common.utils.gson;

import com.fenrazo.firedata.common.utils.gson.Deserializer.IntegerJsonDeserializer;
import com.fenrazo.firedata.common.utils.gson.Deserializer.StringJsonDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    public static Gson createGson(){
        GsonBuilder builder = new GsonBuilder();
        // Registering int.class covers primitive int fields only, so Integer fields keep Gson's
        // own handling.
        builder.registerTypeAdapter(int.class, new IntegerJsonDeserializer());
        builder.registerTypeAdapter(String.class, new StringJsonDeserializer());
        return builder.create();
    }
}
