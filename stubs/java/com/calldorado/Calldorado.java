package com.calldorado;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.calldorado.util.third_party.CalldoradoThirdPartyCleaner;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Calldorado's Calldorado entry point. The call overlay service is not rebuilt:
 * starting it does nothing. The accepted conditions are kept in SharedPreferences, and the
 * third-party cleaner and aftercall view the app hands over are kept for the process.
 */
public final class Calldorado {

    private static final String PREFS = "calldorado_conditions";

    private static CalldoradoThirdPartyCleaner thirdPartyCleaner;
    private static CalldoradoCustomView aftercallCustomView;

    private Calldorado() {
    }

    /** The conditions the user must accept before the overlay may run. */
    public enum Condition {
        EULA, PRIVACY_POLICY
    }

    public static void startCalldorado(Context context) {
    }

    /** Every condition, mapped to whether it has been accepted. */
    public static Map<Condition, Boolean> getAcceptedConditions(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Map<Condition, Boolean> conditions = new HashMap<>();
        for (Condition condition : Condition.values()) {
            conditions.put(condition, prefs.getBoolean(condition.name(), false));
        }
        return conditions;
    }

    public static void acceptConditions(Context context, Map<Condition, Boolean> conditions) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            editor.putBoolean(entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    public static void setThirdPartyCleaner(Context context, CalldoradoThirdPartyCleaner cleaner) {
        thirdPartyCleaner = cleaner;
    }

    public static CalldoradoThirdPartyCleaner getThirdPartyCleaner() {
        return thirdPartyCleaner;
    }

    public static void setAftercallCustomView(Context context, CalldoradoCustomView customView) {
        aftercallCustomView = customView;
    }

    public static CalldoradoCustomView getAftercallCustomView() {
        return aftercallCustomView;
    }
}
