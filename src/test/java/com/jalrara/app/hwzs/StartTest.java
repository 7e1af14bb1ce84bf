package com.jalrara.app.hwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void agreeRegistersAndShowsTabs() {
        MainActivity activity = start();
        waitFor(() -> !SPUtils.getInstance().getString("SP_INVITE_CODE", "").isEmpty());
        assertEquals(5, ((android.widget.RadioGroup) activity.findViewById(R.id.tabs_rg)).getChildCount());
        System.out.println(screen(activity));
    }
}
