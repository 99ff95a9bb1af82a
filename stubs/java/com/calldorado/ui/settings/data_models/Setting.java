package com.calldorado.ui.settings.data_models;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * Stand-in for Calldorado's Setting: a package's overlay settings, kept as the JSON array they
 * came in. The SDK ships it obfuscated, so the member names are the ones app.core calls:
 * a = from JSON, p = to JSON.
 */
public class Setting implements Serializable {

    private final String json;

    private Setting(String json) {
        this.json = json;
    }

    public static Setting a(JSONArray settings) {
        return new Setting(settings.toString());
    }

    public static JSONArray p(Setting setting) throws JSONException {
        return new JSONArray(setting.json);
    }
}
