package com.onesignal.debug;

/**
 * Stand-in for OneSignal's IDebugManager: keeps the log level it is given (the stand-in itself
 * writes no log).
 */
public class IDebugManager {

    private LogLevel logLevel = LogLevel.WARN;

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
