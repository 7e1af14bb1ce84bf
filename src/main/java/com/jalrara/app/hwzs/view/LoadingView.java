/*
 * Progress bar that switches itself to indeterminate mode when built from XML, so it always shows
 * a spinner.
 */
package com.jalrara.app.hwzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A plain indeterminate loading spinner.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
