package com.jalrara.app.hwzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jalrara.app.hwzs.http.BaseResponse;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetUserSignListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import stubserver.StubServer;

/**
 * The host around each test: the stub server (one per JVM, in-process on a free port, named by
 * hwzs.base.url, unless that names a running one), a new device for every test (a phone-sized screen), and helpers
 * that let the app's own threads run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public abstract class AppTestBase {
    protected static StubServer server;
    /** Why the last failed request failed. */
    protected int failCode;
    protected String failMsg;
    private final List<Intent> startedIntents = new ArrayList<>();
    private final List<String> stubSettings = new ArrayList<>();

    @Before
    public void newDevice() throws Exception {
        if (server == null && System.getProperty("hwzs.base.url") == null) {
            server = StubServer.start(0);
            System.setProperty("hwzs.base.url", "http://localhost:" + server.getPort() + "/");
        }
        // Retrofit answers on the main thread on a device; it tells a device by java.vm.name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // Every test is a fresh install on a new device: utilcodex keeps the app, its preferences
        // and the device id statically.
        Utils.init(RuntimeEnvironment.getApplication());
        ((Map<?, ?>) field(SPUtils.class, "SP_UTILS_MAP").get(null)).clear();
        field(DeviceUtils.class, "udid").set(null, null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        // The app's sounds play for 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Bytes that are no image decode to none, as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /** Sets what the backend's operator sets (the stub server's setting hwzs.stub.name) for this test. */
    protected void stubSetting(String name, Object value) {
        System.setProperty("hwzs.stub." + name, String.valueOf(value));
        stubSettings.add(name);
    }

    @After
    public void clearStubSettings() {
        for (String name : stubSettings) {
            System.clearProperty("hwzs.stub." + name);
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Launches MainActivity as the launcher does. */
    protected ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Launches MainActivity, agrees to the consent dialog and waits for the five tabs. */
    protected ActivityController<MainActivity> startController() {
        ActivityController<MainActivity> main = launch();
        consentDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> main.get().findViewById(R.id.tabs_rg) != null
                && main.get().getSupportFragmentManager().getFragments().size() > 0);
        idle();
        return main;
    }

    protected MainActivity start() {
        return startController().get();
    }

    /** The consent dialog, once it shows. */
    protected Dialog consentDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a tab and gives its fragment, which must be the one shown. */
    protected <T extends Fragment> T tab(MainActivity activity, int id, Class<T> type) {
        activity.findViewById(id).performClick();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the clock (countdowns, frames) by that many seconds. */
    protected static void idleFor(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs the main looper until the condition holds (the app's network calls answer on it). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the visible TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String screen(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    protected static String screen(Dialog dialog) {
        return String.join(" | ", texts(dialog.getWindow().getDecorView()));
    }

    /** The screen after a frame has run (lists lay out their rows on a frame). */
    protected static String drawn(Activity activity) {
        idleFor(0.02);
        return screen(activity);
    }

    /** The text of the latest toast (utilcodex shows its toasts with a view of its own). */
    protected String toastText() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() != null ? String.join("", texts(toast.getView())) : ShadowToast.getTextOfLatestToast();
    }

    /** The float (ad or red packet) of that exact type over the tabs. */
    protected static View floatOf(Activity activity, Class<?> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getClass() == type) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static Predicate<Intent> opens(Class<?> type) {
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
    }

    /** The first activity started since the last look that matches; the ones started before it are dropped. */
    protected Intent startedOrNull(Predicate<Intent> match) {
        idle();
        int end = startedIntents.size();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            startedIntents.add(end, next); // the shadow hands out the latest first
        }
        while (!startedIntents.isEmpty()) {
            Intent first = startedIntents.remove(0);
            if (match.test(first)) {
                return first;
            }
        }
        return null;
    }

    /** Waits for the app to start a matching activity (see startedOrNull). */
    protected Intent started(Predicate<Intent> match) {
        Intent[] found = {null};
        waitFor(() -> (found[0] = startedOrNull(match)) != null);
        return found[0];
    }

    protected Intent started(Class<? extends Activity> type) {
        return started(opens(type));
    }

    /** Waits for the app to start an activity of that type and runs it. */
    protected <A extends Activity> ActivityController<A> openStarted(Class<A> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** Runs one of the app's own RetrofitUtil requests and waits for the answer; null on failure (see failCode). */
    @SuppressWarnings("unchecked")
    protected <T extends BaseResponse> T callOrNull(Consumer<ResponseCallBack<T>> request) {
        Object[] out = new Object[1];
        request.accept(new ResponseCallBack<T>(null) {
            @Override
            public void onResponseSuccessful(T response) {
                out[0] = response;
            }

            @Override
            public void onResponseFailure(int code, String msg) {
                failCode = code;
                failMsg = msg;
                out[0] = code;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0] instanceof BaseResponse ? (T) out[0] : null;
    }

    /** The answer to a request that must succeed. */
    protected <T extends BaseResponse> T call(Consumer<ResponseCallBack<T>> request) {
        T answer = callOrNull(request);
        if (answer == null) {
            throw new AssertionError(failCode + " " + failMsg);
        }
        return answer;
    }

    protected GetUserSignListResponse.SignInInfo signList() {
        GetUserSignListResponse list = call(RetrofitUtil::getUserSignList);
        return list.data;
    }

    protected long serverCoins() {
        return Long.parseLong(signList().gold_coins);
    }
}
