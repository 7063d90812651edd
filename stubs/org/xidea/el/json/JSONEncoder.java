/** Stand-in for the xidea JSON library (org.xidea.el.json), handing on to Gson. */
package org.xidea.el.json;

import com.google.gson.Gson;

/** Turns an object into JSON text. */
public class JSONEncoder {

    public static String encode(Object object) {
        return new Gson().toJson(object);
    }
}
