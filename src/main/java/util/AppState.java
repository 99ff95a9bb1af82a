package util;

/** Process-wide ad state: whether a full-screen ad is showing, and whether ads may be shown. */
public class AppState {
    public static boolean showingAd;
    public static boolean adEnabled;
}
