/*
 * Counts down on the main thread. startCountDown posts the tick runnable, which subtracts the real
 * time elapsed since the previous tick and reposts itself at most every 100 ms until nothing is
 * left. Pausing and resuming stop and restart the ticks while keeping remainingMs, and detaching
 * from the window pauses. onDraw derives both the ring angle and the whole seconds shown from
 * remainingMs and totalMs.
 */
package com.jalrara.app.hwzs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.jalrara.app.hwzs.R;

/**
 * A ring that fills while counting down countdownTime seconds and shows the seconds left in its
 * middle. The listener is called once when the count reaches 0.
 */
public class CountDownView extends View {
    /**
     * Longest wait between ticks; the last wait is shortened so the final tick lands on the end
     * time.
     */
    private static final long TICK_MS = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Bound to the main looper, so tick always runs on the UI thread, where invalidate and the
     * listener may be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalMs;
    private long remainingMs;
    /**
     * Uptime of the last tick, start or resume; each tick subtracts the time since then, so late
     * handler posts do not slow the count.
     */
    private long lastTick;
    /**
     * running and paused are never both true: start and resume set running, pause sets paused, and
     * the end of the count clears running.
     */
    private boolean running;
    private boolean paused;
    private OnCountDownFinishListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Example: with 250 ms left and a tick 100 ms after lastTick, 150 remain and the next
            // wait is 100; then 50 remain and the wait is 50.
            remainingMs -= now - lastTick;
            lastTick = now;
            invalidate();
            if (remainingMs > 0) {
                handler.postDelayed(this, Math.min(TICK_MS, remainingMs));
                return;
            }
            // A late tick can overshoot below 0, so the value is clamped before the listener runs.
            remainingMs = 0;
            running = false;
            if (listener != null) {
                listener.countDownFinished();
            }
        }
    };

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // countdownTime is given in seconds, default 30, which becomes 30000 ms.
        totalMs = a.getInt(R.styleable.CountDownView_countdownTime, 30) * 1000L;
        textPaint.setColor(a.getColor(R.styleable.CountDownView_progressTextColor, Color.WHITE));
        textPaint.setTextSize(a.getDimension(R.styleable.CountDownView_progressTextSize, 12 * density));
        ringPaint.setColor(a.getColor(R.styleable.CountDownView_ringColor, Color.parseColor("#FFC107")));
        ringPaint.setStrokeWidth(a.getDimension(R.styleable.CountDownView_ringWidth, 3 * density));
        a.recycle();
        remainingMs = totalMs;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringPaint.getStrokeWidth());
        trackPaint.setColor(Color.parseColor("#55FFFFFF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCountdownTime(int seconds) {
        totalMs = seconds * 1000L;
        // A running or paused count keeps its remaining time; only the full length of the ring
        // changes, so the drawn fraction jumps.
        if (!running && !paused) {
            remainingMs = totalMs;
            invalidate();
        }
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    /** Starts a full count from countdownTime, dropping any count in progress. */
    public void startCountDown() {
        // Removing the pending tick first keeps a single tick chain; two chains would each
        // subtract the elapsed time.
        handler.removeCallbacks(tick);
        remainingMs = totalMs;
        paused = false;
        running = true;
        lastTick = SystemClock.uptimeMillis();
        invalidate();
        handler.postDelayed(tick, Math.min(TICK_MS, remainingMs));
    }

    public void pauseCountDown() {
        // Pausing a count that is not running does nothing, so a detach after the end leaves
        // paused false.
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        // The time since the last tick is charged before stopping, so resume goes on from the
        // exact point where the count stood.
        remainingMs -= SystemClock.uptimeMillis() - lastTick;
        running = false;
        paused = true;
    }

    public void resumeCountDown() {
        if (!paused) {
            return;
        }
        paused = false;
        running = true;
        lastTick = SystemClock.uptimeMillis();
        // After a pause remainingMs can be 0 or below; the wait is then 0 and the next tick ends
        // the count at once.
        handler.postDelayed(tick, Math.max(0, Math.min(TICK_MS, remainingMs)));
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view taken off screen stops ticking; resumeCountDown goes on from where it stood.
        pauseCountDown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        rect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // done is the filled fraction, drawn clockwise from the top: 30000 total with 12000 left
        // gives 0.6, an arc of 216 degrees. A totalMs of 0 draws a full ring.
        float done = totalMs > 0 ? 1f - (float) Math.max(remainingMs, 0) / totalMs : 1f;
        canvas.drawArc(rect, -90, 360 * done, false, ringPaint);
        // Seconds round up, so 12001 ms shows 13 and only 0 ms shows 0.
        String seconds = String.valueOf((Math.max(remainingMs, 0) + 999) / 1000);
        // Shifting by half of ascent plus descent centres the digits vertically on the middle of
        // the view.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(seconds, getWidth() / 2f, y, textPaint);
    }
}
