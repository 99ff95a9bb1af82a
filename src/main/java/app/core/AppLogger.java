/*
 * Static forwarders to android.util.Log at debug, info, warn and error level, each passing tag and
 * message through unchanged; the private constructor keeps the class from being instantiated.
 */
package app.core;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public final class AppLogger
{
    private AppLogger()
    {
    }

    public static void debug(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void info(String tag, String message)
    {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message)
    {
        Log.w(tag, message);
    }

    public static void error(String tag, String message)
    {
        Log.e(tag, message);
    }
}
