/** Stand-in for the xidea JSON library (org.xidea.el.json), handing on to Gson. */
package org.xidea.el.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

/** Turns an object into JSON text; a Class value is written as its name. */
public class JSONEncoder {

    public static String encode(Object object) {
        return new GsonBuilder().registerTypeHierarchyAdapter(Class.class,
                (JsonSerializer<Class<?>>) (type, t, c) -> new JsonPrimitive(type.getName())).create().toJson(object);
    }
}
