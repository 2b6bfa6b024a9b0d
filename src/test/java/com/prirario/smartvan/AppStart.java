package com.prirario.smartvan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * How a person runs the app here (README, "Start the app"): starts the manifest's launcher under Robolectric on
 * this machine's /sdcard/data as it is (nothing is written beforehand or removed afterwards), follows the screens
 * that the start opens, and prints what the last one shows. Not part of the test suite: its name matches none of
 * surefire's default includes, so only -Dtest=AppStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // the start-up's server checks run to their end before the screen is read, as a rep waits for them
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // the device's battery broadcast, which each screen's title bar shows
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100));
            ShadowLooper.idleMainLooper();
            intent = Shadows.shadowOf(screen).getNextStartedActivity();
            if (!screen.isFinishing()) {
                break;
            }
        }
        StringBuilder out = new StringBuilder("\n==== SmartVan: " + screen.getClass().getSimpleName() + " ====\n");
        out.append("title: ").append(screen.getTitle()).append('\n');
        show(screen.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("-- dialog --\n");
                show(dialog.getWindow().getDecorView(), out);
            }
        }
        System.out.println(out.append("====").toString());
    }

    private static void show(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "";
            }
        }
        String state = view.isEnabled() ? "" : " (disabled)";
        if (view instanceof EditText) {
            out.append("field ").append(id).append(": '").append(((EditText) view).getText()).append("'").append(state).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(view.isClickable() ? "button " : "text ").append(id).append(": ").append(text).append(state).append('\n');
            }
        } else if (view instanceof ImageButton) {
            out.append("button ").append(id).append(": ").append(view.getContentDescription()).append(state).append('\n');
        } else if (view instanceof ImageView && !id.isEmpty()) {
            Drawable shown = view.getBackground() != null ? view.getBackground() : ((ImageView) view).getDrawable();
            int res = shown == null ? 0 : Shadows.shadowOf(shown).getCreatedFromResId();
            out.append("icon ").append(id).append(": ").append(res > 0 ? view.getResources().getResourceEntryName(res) : "-").append('\n');
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            out.append("list ").append(id).append(": ").append(list.getCount()).append(" rows")
                    .append(list.getSelectedItem() != null ? ", selected " + list.getSelectedItem() : "").append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                show(group.getChildAt(i), out);
            }
        }
    }
}
