package com.jalrara.app.hwzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric against the backend that hwzs.base.url names (README):
 * launches MainActivity, lets the start flow run (agreeing to the consent dialog), then runs the
 * screens it opened; prints each screen's texts and writes a PNG of it.
 * Not a test: run it with -Dtest=AppLauncher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void run() throws Exception {
        MainActivity activity = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null || activity.getSupportFragmentManager().getFragments().size() > 0);
        show("launch-1");
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        }
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        show("launch-2");
        // Screens the start flow opened, in that order (Robolectric records them; here they are run on top).
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, i);
        }
        for (Intent next : started) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            idle();
            show("launch-" + next.getComponent().getShortClassName().replace(".activity.", ""));
        }
    }

    /** Prints the texts of every window, top last, and draws them into target/NAME.png. */
    private void show(String name) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        View first = roots.get(0);
        int w = Math.max(first.getWidth(), 1), h = Math.max(first.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        System.out.println("== " + name);
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            System.out.println("[" + root.getClass().getSimpleName() + "] " + String.join(" | ", texts(root)));
            canvas.save();
            canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File("target", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
