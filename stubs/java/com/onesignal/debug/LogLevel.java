package com.onesignal.debug;

/**
 * Stand-in for OneSignal's LogLevel.
 */
public enum LogLevel {
    NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
}
