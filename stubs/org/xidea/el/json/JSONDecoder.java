/** Stand-in for the xidea JSON library (org.xidea.el.json), handing on to Gson. */
package org.xidea.el.json;

import com.google.gson.Gson;

/** Reads JSON text into an object of the given class. */
public class JSONDecoder {

    /** The flag is accepted for the callers' sake; Gson reads the same either way. */
    public JSONDecoder(boolean strict) {
    }

    public <T> T decode(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
