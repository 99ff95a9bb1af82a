package com.flask.colorpicker;

/**
 * Stand-in for the QuadFlask colour picker's OnColorSelectedListener: told each colour the user
 * picks on a ColorPickerView.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
