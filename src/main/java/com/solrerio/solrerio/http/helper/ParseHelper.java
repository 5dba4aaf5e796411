/*
 * Contract for turning a Gson JsonElement into an array of objects.
 */
package com.solrerio.solrerio.http.helper;

import com.google.gson.JsonElement;

public interface ParseHelper {
    public abstract Object[] parse(JsonElement jsonElement);
}
