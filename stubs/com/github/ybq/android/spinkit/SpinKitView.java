// Stand-in for Android-SpinKit's com.github.ybq.android.spinkit.SpinKitView (the library is served by
// no registry here). The app only shows and hides it (PeyseparActivity), so it is the platform's
// indeterminate ProgressBar, inflatable from layouts.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        // SpinKit style and colour attributes from layouts are ignored here.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
