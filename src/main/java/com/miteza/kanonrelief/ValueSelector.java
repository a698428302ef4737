/*
 * A numeric EditText that holds an integer amount as centered text, at most nine digits long, and
 * reads it back as an int.
 */
package com.miteza.kanonrelief;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The top-up amount of ActivityWallet (R.id.valueSelector): the user types an amount, or one of the
 * quick-pick labels sets it. It starts at 50000, the default ActivityWallet resets it to.
 */
public class ValueSelector extends AppCompatEditText {

    public ValueSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Nine digits keep every typed value at or below 999,999,999, inside int range, so
        // parseInt in getValue cannot overflow.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        setGravity(Gravity.CENTER);
        setValue(50000);
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }

    /**
     * The amount typed or set; 0 when the field is empty.
     */
    public int getValue() {
        String text = getText() == null ? "" : getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
