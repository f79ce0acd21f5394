/*
 * Holds one shared, static Gson instance for JSON conversion.
 */
package com.common.object.util;

import com.google.gson.Gson;

public class SystemEnv {

    public static final Gson GSON = new Gson();

}
