/*
 * Shows an information screen whose two buttons lead either to the message screen or back to the
 * main menu, and keeps a custom title bar showing battery level, date and GPS, internet and
 * Bluetooth icons up to date. onCreate requests the custom title before inflating the layout,
 * looks up the icons, and registers a battery-change receiver that refills the title bar on each
 * broadcast; onDestroy unregisters it. The keyguard is disabled while the window is attached and
 * re-enabled on detach, and the Back, Menu and Home keys are swallowed with a toast.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityInformation extends AppCompatActivity {

    /**
     * Static so that the static disablebtn and enablebtn can reach them; they hold the views bound
     * by the most recently created instance.
     */
    private static ImageButton btnExit,btnMessage;
    private ImageButton btnProducts;
    private ImageView iGps,iWifi,ibluetooth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView; its result decides whether the
        // status icons below are looked up at all.
        Boolean customTitleSupported =requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        RBS.changeLang(RBS.Language,this);
        setContentView(R.layout.information);

        // The three status icons are found only when the custom title is supported. The battery
        // receiver skips the header when they are null.
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi=findViewById(R.id.wifi);
            iGps= findViewById(R.id.gps);
            ibluetooth=findViewById(R.id.bluetooth);
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is handed the current
        // battery intent soon after registering and the title bar fills without waiting for the
        // level to change.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle("Information");

        bindWidgets();
        setWidgetsEventListener();
    }
    private void bindWidgets() {
        btnMessage = findViewById(R.id.information_message);
        btnExit = findViewById(R.id.information_logout);
    }

    private void setWidgetsEventListener() {
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled first so a second tap, landing before finish() takes
                // effect, cannot start the next screen twice.
                disablebtn();
                RBS.ProcessA = "INFORMATION";
                DisplaySetting.BackMenu(ActivityInformation.this);
                Intent myIntent = new Intent(ActivityInformation.this, ActivityMessage.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                // Cleared on the way back to the main menu, whereas the message button sets
                // ProcessA to "INFORMATION".
                RBS.ProcessA = "";
                DisplaySetting.BackMenu(ActivityInformation.this);
                Intent myIntent = new Intent(ActivityInformation.this, ActivityMainMenu.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
    }

    private static void disablebtn()
    {
        btnExit.setEnabled(false);
        btnMessage.setEnabled(false);
    }

    private static void enablebtn()
    {
        btnMessage.setEnabled(true);
        btnExit.setEnabled(true);
    }
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (iGps == null) return; // no custom title, so no header or icons to fill
            // The raw "level" extra is shown without dividing by the "scale" extra, and 0 is used
            // if it is missing; a level of 85 shows as "85% " followed by RBS.CurrentDate and a
            // space.
            int level = intent.getIntExtra("level", 0);
            TextView txtHeader = findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.Information));
            TextView txtDetail = findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% "+  RBS.CurrentDate + " ");
            String icheckGPS = RBS.checkGPS(ActivityInformation.this);
            // Only the exact string "true" selects the enabled icon; any other value, including
            // "True" or an empty string, gives the disabled icon. The two checks below follow the
            // same rule.
            if (icheckGPS.equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ActivityInformation.this);
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ActivityInformation.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };

    /**
     * Kept so onDetachedFromWindow can re-enable the same lock that onAttachedToWindow disabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no matching attach; clearing the field makes a
        // repeated detach do nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default handling such as closing the activity on
        // Back never runs; only the toast appears.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {

        Runtime.getRuntime().gc();
        System.gc();
        // Undoes the registration made in onCreate; without it the receiver would outlive the
        // activity and keep calling findViewById on it.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }
}
