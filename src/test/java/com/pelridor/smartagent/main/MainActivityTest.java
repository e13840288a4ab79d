package com.pelridor.smartagent.main;

import android.content.Intent;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTest {

    @Test
    public void startOpensSignInForNewUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(21, started.requestCode);
    }
}
