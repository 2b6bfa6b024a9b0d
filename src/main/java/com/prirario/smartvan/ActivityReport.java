/*
 * Runs the report menu screen of the sales app: onCreate builds a custom title bar, registers a
 * battery receiver and wires each report button to open its own screen. Every button handler first
 * calls disablebtn, which works on the static button fields filled in onCreate, so onCreate must
 * run before any handler. The battery receiver refreshes the title header, with the charge level
 * and RBS.CurrentDate, and the GPS, network and Bluetooth icons, on each battery change. The
 * keyguard is held off from window attach to detach, and the back, menu and home keys are
 * consumed.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityReport extends AppCompatActivity {
    /**
     * Static so the static disablebtn and enablebtn can reach them; each onCreate overwrites them
     * with the buttons of the newest instance.
     */
    private static ImageButton Exit,ReportSales,ReportOrderbooking,ReportStock,ReportCollection,ReportTaget,ReportRefund,ReportCall,ReportDistribution;
    private static ImageButton ReportSalesByCalss,ReportTransferByCalss,ReportShopType,ReportViewFree,ReportBottle,btnProducts;
    /**
     * Title bar icons; they stay null when the custom title is not supported, and the battery
     * receiver uses that as its signal to skip.
     */
    private ImageView iWifi, iGps,ibluetooth;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this call has to stay above the layout inflation.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Runs before setContentView, so any locale change it makes is in effect when the report
        // layout and its strings are inflated.
        RBS.changeLang(RBS.Language, ActivityReport.this);
        RBS.CheckPixelCreen(ActivityReport.this);

        setContentView(R.layout.report);

        if (customTitleSupported) {
            // The title layout is applied after setContentView, and the three icons live in that
            // title layout, which is why they are looked up only inside this branch.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }

        // The battery broadcast is sticky, so the receiver runs once straight away and fills the
        // header without waiting for a charge change. It writes to the title icons, and skips them
        // when the custom title was not applied above.
        registerReceiver(mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor( Color.WHITE );

        Exit= (ImageButton)findViewById(R.id.btnMainMenuExit);

        ReportSales =  (ImageButton) findViewById(R.id.report_sales);
        ReportOrderbooking =  (ImageButton) findViewById(R.id.report_orderbooking);
        ReportStock=  (ImageButton) findViewById(R.id.report_stock);
        ReportCollection=  (ImageButton) findViewById(R.id.report_Collection);
        ReportTaget=  (ImageButton) findViewById(R.id.report_salestaget);
        ReportRefund=  (ImageButton) findViewById(R.id.report_return);
        ReportCall=  (ImageButton) findViewById(R.id.report_CallReport);
        ReportDistribution=  (ImageButton) findViewById(R.id.report_Distribution);
        ReportShopType=  (ImageButton) findViewById(R.id.report_ShopType);
        ReportViewFree=  (ImageButton) findViewById(R.id.report_Free);
        ReportSalesByCalss=  (ImageButton) findViewById(R.id.report_salesbyclass);
        ReportTransferByCalss=  (ImageButton) findViewById(R.id.report_transbyclass);
        ReportBottle=  (ImageButton) findViewById(R.id.report_bottle);
        btnProducts=  (ImageButton) findViewById(R.id.information_products);
        // The bottle report starts disabled, so its click handler cannot fire unless enablebtn is
        // called later.
        ReportBottle.setEnabled(false);


        // The pattern gives a zero-padded year/month/day string joined by slashes; it is stored in
        // the shared RBS.CurrentDate.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String mydate = dateTimeFormat.format(new Date());
        // The battery receiver shows this date; its first call arrives on the main thread only
        // after onCreate returns, so the value is already set by then.
        RBS.CurrentDate=mydate;


        setTitle("Report "+ Sales.SalesNo);
        //*************Events*********************
        btnProducts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every button is disabled first, so a second tap before finish() takes effect
                // cannot open a second screen.
                disablebtn();
                // Only the products screen is opened with the shared RBS.ProcessA flag set to
                // "INFORMATION"; the report buttons leave that flag unchanged.
                RBS.ProcessA = "INFORMATION";
                DisplaySetting.BackMenu(ActivityReport.this);
                Intent myIntent = new Intent(ActivityReport.this, ActivityProducts.class);
                // finish() right after starting the target removes this menu from the back stack,
                // so the next screen replaces it instead of stacking on top.
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        Exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                // Exit goes back to the main menu in the same one-way way as the report buttons:
                // start the target, then finish this screen.
                Intent myIntent = new Intent(ActivityReport.this, ActivityMainMenu.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportSales.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportSales.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });


        ReportOrderbooking.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportOB.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportStock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportStockBalance.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportCollection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportCollection.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportTaget.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportTaget.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportRefund.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportRefund.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportCall.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportDistribution.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportDistribution.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        ReportShopType.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportShopType.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });


        ReportViewFree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportViewFreeSPTarget.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportSalesByCalss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportSalesByClass.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportTransferByCalss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportTransferByClass.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        ReportBottle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                Intent myIntent = new Intent(ActivityReport.this, ActivityReportBottle.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });




    }

    /**
     * Covers all fifteen buttons declared above; any button added to the fields must also be added
     * here and in enablebtn, or it stays tappable during navigation.
     */
    private static void disablebtn() {
        Exit.setEnabled(false);
        ReportSales.setEnabled(false);
        ReportOrderbooking.setEnabled(false);
        ReportStock.setEnabled(false);
        ReportCollection.setEnabled(false);
        ReportTaget.setEnabled(false);
        ReportRefund.setEnabled(false);
        ReportCall.setEnabled(false);
        ReportDistribution.setEnabled(false);
        ReportShopType.setEnabled(false);
        ReportViewFree.setEnabled(false);
        ReportSalesByCalss.setEnabled(false);
        ReportTransferByCalss.setEnabled(false);
        ReportBottle.setEnabled(false);
        btnProducts.setEnabled(false);
    }

    /**
     * Mirror of disablebtn, and it also turns on the bottle report that onCreate disabled.
     */
    private static void enablebtn() {
        Exit.setEnabled(true);
        ReportSales.setEnabled(true);
        ReportOrderbooking.setEnabled(true);
        ReportStock.setEnabled(true);
        ReportCollection.setEnabled(true);
        ReportTaget.setEnabled(true);
        ReportRefund.setEnabled(true);
        ReportCall.setEnabled(true);
        ReportDistribution.setEnabled(true);
        ReportShopType.setEnabled(true);
        ReportViewFree.setEnabled(true);
        ReportSalesByCalss.setEnabled(true);
        ReportTransferByCalss.setEnabled(true);
        ReportBottle.setEnabled(true);
        btnProducts.setEnabled(true);
    }

    /**
     * Passing null for both the where clause and its arguments removes every row of the named
     * table while keeping the table itself; the returned row count is ignored.
     */
    public void deleteAllData(SQLiteDatabase db, String myTbName){
        db.delete(myTbName, null, null);

    }
    //***********************************Function*****************************
    public static final String getMyMsg(Intent in, String oName)
    {
        // Reads the string extra stored under oName from the intent's extras bundle.
        Bundle b = in.getExtras();
        return b.getString(oName);
    }

    private void DisplayToast(String msg)
    {
        // Short toast shown with the base context rather than the activity.
        Toast.makeText(getBaseContext(), msg,
                Toast.LENGTH_SHORT).show();
    }

    //************************************** Disable Keyguard **************************************************//
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * A keyguard lock is created and disabled as soon as the window is attached, and it is kept in
     * mKeyguardLock so onDetachedFromWindow can turn the keyguard back on.
     */
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        mKeyguardLock = kl;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and reset make this run at most once per lock, so a detach without a
        // prior attach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key before super sees it, so back only shows a toast and
        // does not close the screen; leaving goes through the Exit button.
        if( keyCode == KeyEvent.KEYCODE_BACK ){ //Code for Back
            Toast.makeText(getBaseContext(), "Back",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        // The menu key is consumed in the same way, with only a toast.
        if( keyCode == KeyEvent.KEYCODE_MENU ){ //Code for Menu
            Toast.makeText(getBaseContext(), "Menu",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        if( keyCode == KeyEvent.KEYCODE_HOME ){ //Code for Home
            Toast.makeText(getBaseContext(), "Home",
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    protected void onDestroy() {
        Runtime.getRuntime().gc();
        //Collect garbage
        System.gc();
        // Pairs with the registerReceiver call in onCreate; the receiver is registered on each
        // creation, so unregistering here is always matched.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    /**
     * Fires for every battery change and rebuilds the whole title area each time, not only the
     * battery figure.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (iGps == null) return; // no custom title, so no header or icons to fill
            // The raw level extra is shown as-is with a percent sign, and it falls back to 0 if
            // missing; with level 85 the detail line reads "85% " followed by the stored date and
            // a trailing space.
            int level = intent.getIntExtra("level", 0);
            TextView txtHeader=(TextView)findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.Report));
            TextView txtDetail=(TextView)findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate+" ");

            // Each check returns a string, and only the exact text "true" selects the enabled
            // icon; any other value, including null-safe results like "false", shows the disabled
            // one.
            String icheckGPS=RBS.checkGPS(ActivityReport.this);
            if(icheckGPS.equals("true")){
                iGps.setBackgroundResource(R.drawable.gps);
            }else{
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }
            String icheckInternet=RBS.checkInternet(ActivityReport.this);
            if(icheckInternet.equals("true")){
                iWifi.setBackgroundResource(R.drawable.wifi);
            }else{
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }
            // The Bluetooth icon follows the same string test as the GPS and network icons.
            String icheckBlutooth=RBS.checkBluetooth(ActivityReport.this);
            if(icheckBlutooth.equals("true")){
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            }else{
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
        }
    };

}
