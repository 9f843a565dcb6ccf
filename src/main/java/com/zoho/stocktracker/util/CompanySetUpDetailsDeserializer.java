package com.zoho.stocktracker.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the answer of one organization-setup request (apiId: 21 currencies, 33 country details)
 * into its response class. A plain Gson of its own does the reading, so the builder this is
 * registered on is not entered again.
 */
public final class CompanySetUpDetailsDeserializer<T> implements JsonDeserializer<T> {
    public final int apiId;
    public final Class<T> responseClass;

    public CompanySetUpDetailsDeserializer(int apiId, Class<T> responseClass) {
        this.apiId = apiId;
        this.responseClass = responseClass;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new Gson().fromJson(json, responseClass);
    }
}
