// Stand-in for DiscreteScrollView's com.yarolegovich.discretescrollview.DiscreteScrollView (the library
// is served by no registry here). The app only declares a field of this type (ActivityMain,
// ActivityMainTest), so it is a plain RecyclerView that layouts can inflate.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class DiscreteScrollView extends RecyclerView {

    /**
     * Sets no layout manager; the real view installs its own snapping one.
     */
    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
