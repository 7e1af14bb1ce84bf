/*
 * Clickable span that draws in a fixed colour without underline and starts the stored intent from
 * the stored context when clicked.
 */
package com.jalrara.app.hwzs.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in the given colour, without underline, that starts the intent when clicked.
 */
public class TextClickableSpan extends ClickableSpan {
    private final Context context;
    private final int color;
    private final Intent intent;

    public TextClickableSpan(Context context, String text, int color, Intent intent) {
        this.context = context;
        this.color = color;
        this.intent = intent;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The span adds no flags, so a non-activity context relies on the intent already carrying
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
