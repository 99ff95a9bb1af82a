package ja.burhanrashid52.photoeditor;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Stand-in for PhotoEditor's TextStyleBuilder: the colour and font to give an added or edited
 * text. Only what was set is applied.
 */
public class TextStyleBuilder {

    private Integer textColor;
    private boolean fontSet;
    private Typeface textFont;

    public void withTextColor(int color) {
        textColor = color;
    }

    public void withTextFont(Typeface typeface) {
        fontSet = true;
        textFont = typeface;
    }

    void applyStyle(TextView textView) {
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (fontSet) {
            textView.setTypeface(textFont);
        }
    }
}
