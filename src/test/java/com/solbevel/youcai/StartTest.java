package com.solbevel.youcai;

import android.app.Dialog;
import android.content.Intent;

import com.online.youcai.R;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.WelcomeActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void acceptingTheAgreementOpensTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.tvConfirm).performClick();

        assertTrue(PreferencesUtils.getBoolean(welcome, "KEY_HAS_ALLOW_XIEYI_POLICY"));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertSame(main.get(), NewMaterialApplication.getInstance().getMainActivity());
        main.get().showNews();
    }

    @Test
    public void decliningTheAgreementClosesTheAppAndAsksAgain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();

        assertTrue(welcome.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(welcome, "KEY_HAS_ALLOW_XIEYI_POLICY"));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
