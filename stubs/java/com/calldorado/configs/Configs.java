package com.calldorado.configs;

import android.os.Build;

import app.core.DeviceInfo;

import java.util.UUID;

/**
 * Stand-in for Calldorado's internal Configs: the SDK's settings and ad counters, kept in memory.
 * The SDK ships it obfuscated, so the member names are the ones app.core calls: j = device,
 * c = client, l = install id, d = ad counters, a = ad state.
 */
public class Configs {

    private final Device device = new Device();
    private final Client client = new Client();
    private final Install install = new Install();
    private final AdCounters adCounters = new AdCounters();
    private final AdState adState = new AdState();

    public Device j() {
        return device;
    }

    public Client c() {
        return client;
    }

    public Install l() {
        return install;
    }

    public AdCounters d() {
        return adCounters;
    }

    public AdState a() {
        return adState;
    }

    /** n = this device's description. */
    public static class Device {

        public DeviceInfo n() {
            return new DeviceInfo(Build.MODEL, Build.VERSION.RELEASE);
        }
    }

    /** U = the client's account key; the stand-in has no account, so it is empty. */
    public static class Client {

        public String U() {
            return "";
        }
    }

    /** f2 = the id of this install, made once per process. */
    public static class Install {

        private final String id = UUID.randomUUID().toString();

        public String f2() {
            return id;
        }
    }

    /**
     * Interstitial counters, each a getter/setter pair: E/v requested, C/l loaded, H/J failed,
     * o/d0 shown.
     */
    public static class AdCounters {

        private int requested;
        private int loaded;
        private int failed;
        private int shown;

        public int E() {
            return requested;
        }

        public void v(int requested) {
            this.requested = requested;
        }

        public int C() {
            return loaded;
        }

        public void l(int loaded) {
            this.loaded = loaded;
        }

        public int H() {
            return failed;
        }

        public void J(int failed) {
            this.failed = failed;
        }

        public int o() {
            return shown;
        }

        public void d0(int shown) {
            this.shown = shown;
        }
    }

    /** n0 = whether an interstitial is ready to show. */
    public static class AdState {

        private boolean interstitialReady;

        public void n0(boolean interstitialReady) {
            this.interstitialReady = interstitialReady;
        }
    }
}
