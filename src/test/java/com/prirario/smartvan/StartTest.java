package com.prirario.smartvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Fixture.clean();
    }

    @After
    public void tearDown() {
        Fixture.clean();
    }

    @Test
    public void newDeviceOpensRegistration() {
        ActivitySmartVan login = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityRegister.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rightPasswordOpensMainMenu() throws Exception {
        Fixture.registered();
        Fixture.database().close();
        ActivitySmartVan login = Robolectric.buildActivity(ActivitySmartVan.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(login.findViewById(R.id.buttonSignIn).isEnabled());
        ((EditText) login.findViewById(R.id.SmartVan_txtPassword)).setText(Fixture.PASSWORD);
        login.findViewById(R.id.buttonSignIn).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityMainMenu.class.getName(), next.getComponent().getClassName());
    }
}
