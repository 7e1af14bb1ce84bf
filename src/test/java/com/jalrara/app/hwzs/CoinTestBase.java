package com.jalrara.app.hwzs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.jalrara.app.hwzs.http.BaseResponse;
import com.jalrara.app.hwzs.http.ResponseCallBack;
import com.jalrara.app.hwzs.http.RetrofitUtil;
import com.jalrara.app.hwzs.http.response.GetUserSignListResponse;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Helpers of the coin tests (VideoTabTest, GoldCoinTabTest) on a phone-sized screen. */
@Config(qualifiers = "w360dp-h780dp")
abstract class CoinTestBase extends AppTestBase {
    private final List<Intent> startedIntents = new ArrayList<>();

    @Before
    public void host() {
        // utilcodex keeps the first test's Application; point it at this test's one.
        Utils.init(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Advances the clock (countdowns, frames) by that many seconds. */
    static void idleFor(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The screen after a frame has run (lists lay out their rows on a frame). */
    static String drawn(Activity activity) {
        idleFor(0.02);
        return screen(activity);
    }

    static View floatOf(Activity activity, Class<?> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getClass() == type) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the app to start an activity of that type; earlier ones started before it are dropped. */
    Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            List<Intent> fresh = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                fresh.add(0, next); // the shadow hands out the latest first
            }
            startedIntents.addAll(fresh);
            while (!startedIntents.isEmpty()) {
                Intent first = startedIntents.remove(0);
                if (first.getComponent().getClassName().equals(type.getName())) {
                    found[0] = first;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Makes a request through the app's RetrofitUtil and waits for a successful answer. */
    @SuppressWarnings("unchecked")
    <T extends BaseResponse> T call(Consumer<ResponseCallBack<T>> request) {
        Object[] out = new Object[1];
        request.accept(new ResponseCallBack<T>(null) {
            @Override
            public void onResponseSuccessful(T response) {
                out[0] = response;
            }

            @Override
            public void onResponseFailure(int code, String msg) {
                out[0] = new AssertionError(code + " " + msg);
            }
        });
        waitFor(() -> out[0] != null);
        if (out[0] instanceof AssertionError) {
            throw (AssertionError) out[0];
        }
        return (T) out[0];
    }

    GetUserSignListResponse.SignInInfo signList() {
        GetUserSignListResponse list = call(RetrofitUtil::getUserSignList);
        return list.data;
    }

    long serverCoins() {
        return Long.parseLong(signList().gold_coins);
    }
}
