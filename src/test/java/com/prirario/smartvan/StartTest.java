package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newDeviceOpensRegistration() {
        ActivitySmartVan login = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityRegister.class.getName(), next.getComponent().getClassName());
    }
}
