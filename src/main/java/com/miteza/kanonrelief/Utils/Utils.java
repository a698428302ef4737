/*
 * Static helpers that show ASCII digits as Persian digits and raise the soft keyboard on a field.
 */
package com.miteza.kanonrelief.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Text and keyboard helpers.
 */
public class Utils {
    /**
     * Writes the digits 0-9 of the text as Persian digits; other characters stay as they are.
     */
    public static String convertToPersian(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9')
                sb.append((char) ('\u06F0' + (c - '0')));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    public static void openKeyBoard(Activity activity, EditText editText) {
        // The field must have focus first, because showSoftInput works on the focused view. A null
        // input manager is simply skipped.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
