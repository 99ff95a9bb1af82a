package com.calldorado;

import android.content.Context;

import com.calldorado.configs.Configs;

import app.core.PrivacyInfo;

import java.util.Map;

/**
 * Stand-in for Calldorado's internal CalldoradoApplication, the SDK's per-process hub. The SDK
 * ships it obfuscated, so the member names are the ones app.core calls: t = the instance,
 * P = its Configs, p = its privacy holder, b = the step the ad loader runs before it builds
 * targeting (nothing to prepare here).
 */
public class CalldoradoApplication {

    private static CalldoradoApplication instance;

    private final Context context;
    private final Configs configs;

    private CalldoradoApplication(Context context) {
        this.context = context;
        this.configs = new Configs();
    }

    public static synchronized CalldoradoApplication t(Context context) {
        if (instance == null) {
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public void b() {
    }

    public Configs P() {
        return configs;
    }

    public Privacy p() {
        return new Privacy();
    }

    /** The user's privacy choices: H4z gives the conditions accepted so far. */
    public class Privacy {

        public PrivacyInfo H4z() {
            Map<Calldorado.Condition, Boolean> conditions = Calldorado.getAcceptedConditions(context);
            return new PrivacyInfo(conditions.get(Calldorado.Condition.EULA), conditions.get(Calldorado.Condition.PRIVACY_POLICY));
        }
    }
}
