/*
 * Builds the van app's home menu, a grid of image buttons that each close this screen and open one
 * sales or stock screen. Each launching handler first disables every button, then, for all but the
 * exit and issue buttons, calls DisplaySetting.BackMenu, starts the target activity and finishes
 * this one, tagging the chosen flow in the shared RBS.ProcessA and RBS.From fields. A battery
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, keeps the custom title
 * bar's level, date and GPS, internet and Bluetooth icons current. The keyguard is turned off
 * while the window is attached and restored when it detaches.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityMainMenu extends AppCompatActivity {
    private ImageView iGps,iWifi,ibluetooth;
    /**
     * These buttons are static so the static disablebtn and enablebtn can reach them; they hold
     * the views of whichever instance ran onCreate most recently.
     */
    private static ImageButton Callcard,Trip,cust,order,ref,Onetime;
    private static ImageButton expendse,inventory,transfer,survey,information;
    private static ImageButton bottle,report,cleartrans;
    private ImageButton btnsync,btn2sync,btn2checkupdate;
    private static ImageButton btn2exit,btn2issue;
    private static ImageButton ReturnbyInvoice;
    static String chooseType = "";


    private ContextWrapper mContext;
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts only on 1 and 2.
     */
    private static final int maincreateorder_ACTIVITY_ID = 1;
    private static final int mainloaddatafromservertodb_ACTIVITY_ID = 2;
    private static final int mainexit_ACTIVITY_ID = 3;
    private static final int mainupdatedatafromservertodb_ACTIVITY_ID = 4;
    private static final int mainsync_ACTIVITY_ID = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView inflates the layout; the
        // returned flag decides below whether the title layout and its icons are set up.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Language and screen checks run before setContentView so they are in force when the
        // mainmenu layout is inflated.
        RBS.changeLang(RBS.Language,this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.mainmenu);
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            // The three status icons are assigned only here, so they stay null when the custom
            // title is unsupported; the battery receiver below then skips the header.
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth  = (ImageView) findViewById(R.id.bluetooth);

        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering hands the receiver the
        // current battery state at once and the title is filled without waiting for a change.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
btn2issue = (ImageButton) findViewById(R.id.btnDownloadUpload2)   ;
        btn2exit = (ImageButton) findViewById(R.id.btnMainMenuExit) ;
        setTitleColor(Color.WHITE);
        setTitle("Main Menu " + Sales.SalesNo);

        Log.d("LOAD", "RBS.Use_CountStock_PWD Value : " + RBS.Use_CountStock_PWD);
        Log.d("LOAD", "RBS.Use_MultipleVatRate Value : " + RBS.Use_MultipleVatRate);
        Log.d("LOAD", "RBS.Use_Promotion_By_Attribute Value : " + RBS.Use_Promotion_By_Attribute);
        Log.d("LOAD", "RBS.Use_BillDiscount Value : " + RBS.Use_BillDiscount);

        // The date uses the device's default time zone and locale, and RBS.CurrentDate is what the
        // battery receiver prints in the title detail.
        SimpleDateFormat dateTimeFormat= new SimpleDateFormat("yyyy/MM/dd");

        String now = dateTimeFormat.format(new Date());
        RBS.CurrentDate=now;
        Callcard = (ImageButton) findViewById(R.id.btnCallcard);
        Trip = (ImageButton) findViewById(R.id.imageButton1);
        cust = (ImageButton) findViewById(R.id.imageButton2);
        order = (ImageButton) findViewById(R.id.imageButton3);
        ref =  (ImageButton) findViewById(R.id.imageButton4);
        Onetime =  (ImageButton) findViewById(R.id.imageButton12);
        expendse =  (ImageButton) findViewById(R.id.imageButton6);
        inventory =  (ImageButton) findViewById(R.id.imageButton7);
        transfer =  (ImageButton) findViewById(R.id.imageButton8);
        survey =  (ImageButton) findViewById(R.id.imageButton14);
        information =  (ImageButton) findViewById(R.id.imageButton5);
        bottle =  (ImageButton) findViewById(R.id.imageButton9);
        report =  (ImageButton) findViewById(R.id.imageButton13);
        cleartrans =  (ImageButton) findViewById(R.id.imageButton10);
        ReturnbyInvoice =  (ImageButton) findViewById(R.id.imgbtnReturnbyInvoice);
        // Expense, bottle and clear-transaction are switched off at start; their listeners below
        // do nothing or only show a toast.
        expendse.setEnabled(false);
        bottle.setEnabled(false);
         // Money transfer stays usable only when RBS.TWL_Enable is true.
         if (!RBS.TWL_Enable){
            transfer.setEnabled(false);
         }
        cleartrans.setEnabled(false);

        // Exit goes back to ActivitySmartVan with request code 3 and a "MAINMENU_MSG" extra,
        // without calling DisplaySetting.BackMenu.
        btn2exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();

                Intent myIntent = new Intent(v.getContext(), ActivitySmartVan.class);
                Bundle l = new Bundle();
                l.putString("MAINMENU_MSG", "Home Program");
                myIntent.putExtras(l);

                startActivityForResult(myIntent, mainexit_ACTIVITY_ID);
                ActivityMainMenu.this.finish();
            }
        });

        // Opens MainIssueCustomer with request code 4; like exit, it skips
        // DisplaySetting.BackMenu.
        btn2issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();

                Intent myIntent = new Intent(v.getContext(), MainIssueCustomer.class);
                Bundle l = new Bundle();
                l.putString("MAINMENU_MSG", "Start Susvey");
                myIntent.putExtras(l);

                startActivityForResult(myIntent, mainupdatedatafromservertodb_ACTIVITY_ID);
                ActivityMainMenu.this.finish();
            }
        });

        // Unlike the other buttons, RBS.From is set before BackMenu runs, so BackMenu already sees
        // "callcardlist".
        Callcard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();

                RBS.From = "callcardlist";
                DisplaySetting.BackMenu(ActivityMainMenu.this);

                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityIssueCallCard.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
            }
        });
        Trip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();

                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityTripSchedule.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();

            }
        });
        // RBS.ProcessA is assigned after finish(); finish only schedules the close, so the
        // assignment still runs before this click returns and before the next screen's callbacks
        // run on the main thread.
        cust.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();

                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityCustomer.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "Customer";
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();

                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityOrder.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "Order";
                RBS.From = "Order";
            }
        });
        ref.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();

                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityReturnList.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "Return";
                RBS.From = "Return";
            }
        });
        Onetime.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityCustomerOneTimeList.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "CustomerOneTime";
            }
        });
        // Empty handler; the button is also disabled in onCreate, so clicks never reach it.
        expendse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        inventory.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                disablebtn();
                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityInventory.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "Inventory";
            }
        });
        transfer.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityTransferMoney.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "TransferMoney";
            }
        });
        survey.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivitySurveylist.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "Survey";
            }
        });
        information.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityMessage.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "INFORMATION";
            }
        });
        bottle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityMainMenu.this);
                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityReport.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "report";
            }
        });
        // Only shows a toast and does not disable the buttons or leave the screen.
        cleartrans.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplayToast("You have clicked the ClearTrans Menu");
            }
        });

        // Opens the same ActivityCustomer screen as the customer button; the two flows differ only
        // by the "ReturnbyInvoice" values put in RBS.ProcessA and RBS.From.
        ReturnbyInvoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityMainMenu.this);

                Intent myIntent = new Intent(ActivityMainMenu.this, ActivityCustomer.class);
                startActivityForResult(myIntent, 0);
                ActivityMainMenu.this.finish();
                RBS.ProcessA = "ReturnbyInvoice";
                RBS.From = "ReturnbyInvoice";
            }
        });
    }

    /**
     * Passing a null where-clause to SQLiteDatabase.delete removes every row of the named table
     * while keeping the table.
     */
    public void deleteAllData(SQLiteDatabase db,String MyTbName) {
        db.delete(MyTbName, null, null);
    }
    /**
     * Reads one string extra by key from the intent's bundle.
     */
    public static final String getMyMsg(Intent intent, String msgKey) {
        Bundle d = intent.getExtras();
        return d.getString(msgKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case maincreateorder_ACTIVITY_ID:
                MyUtil.showDlg(MyUtil.extractMsg(data, "MAINORDERRESP_MSG"),
                        this, "PROCESS ORDER");

                break;
            case mainloaddatafromservertodb_ACTIVITY_ID:
                MyUtil.showDlg(MyUtil.extractMsg(data, "MAINLOADRESP_MSG"),
                        this, "Load data finished");

                break;
        }
    }

    /**
     * Called at the start of each launching handler so a second tap cannot start another screen
     * while this one is closing; it covers all seventeen menu buttons.
     */
    private static void disablebtn() {

        Callcard.setEnabled(false);Trip.setEnabled(false);cust.setEnabled(false);
        order.setEnabled(false);ref.setEnabled(false);Onetime.setEnabled(false);
        expendse.setEnabled(false);inventory.setEnabled(false);transfer.setEnabled(false);
        survey.setEnabled(false);information.setEnabled(false);bottle.setEnabled(false);report.setEnabled(false);
        cleartrans.setEnabled(false);btn2issue.setEnabled(false);
      btn2exit.setEnabled(false);      ReturnbyInvoice.setEnabled(false);
    }
    /**
     * Mirror of disablebtn, turning the same seventeen buttons back on, including the three that
     * onCreate turns off.
     */
    private static void enablebtn() {

        Callcard.setEnabled(true);Trip.setEnabled(true);cust.setEnabled(true);
        order.setEnabled(true);ref.setEnabled(true);Onetime.setEnabled(true);
        expendse.setEnabled(true);inventory.setEnabled(true);transfer.setEnabled(true);
        survey.setEnabled(true);information.setEnabled(true);bottle.setEnabled(true);report.setEnabled(true);
        cleartrans.setEnabled(true);btn2issue.setEnabled(true);
       btn2exit.setEnabled(true);      ReturnbyInvoice.setEnabled(true);

    }

    /**
     * Shows a short toast using the base context.
     */
    private void DisplayToast(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // Refreshes the title bar with battery level, date and GPS/internet/Bluetooth status
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (iGps == null) return; // no custom title, so no header or icons to fill
            // The raw "level" extra is printed with a percent sign and becomes 0 if the extra is
            // absent; a level of 57 shows as "57% " followed by the date and a space.
            int level = intent.getIntExtra("level", 0);
            TextView tx =(TextView) findViewById(R.id.Login_txtHeader);
            tx.setText(getString(R.string.MainMenu));

            tx =(TextView) findViewById(R.id.Login_txtDetail);
            tx.setText( Integer.toString(level)+"% "+RBS.CurrentDate+" ");
            // Each RBS check returns a string, and only the exact text "true" picks the enabled
            // icon; any other value shows the disabled one.
            String igps = RBS.checkGPS(ActivityMainMenu.this);
            if(igps.equals("true")){
                iGps.setBackgroundResource(R.drawable.gps);
            }else{
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ActivityMainMenu.this);
            if(icheckInternet.equals("true")){
                iWifi.setBackgroundResource(R.drawable.wifi);

            }else{
                iWifi.setBackgroundResource(R.drawable.wifi_disable);

            }
            String icheckBlutooth = RBS.checkBluetooth(ActivityMainMenu.this);
            if(icheckBlutooth.equals("true")){
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);

            }else{
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);

            }

        }

    };

    /**
     * Held between attach and detach so the same lock object that disabled the keyguard is the one
     * that re-enables it.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        // The lock is created and disabled each time the window attaches, which keeps the lock
        // screen off while this menu is on screen.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);

        lock.disableKeyguard();
        mKeyguardLock = lock;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and reset make detach a no-op when no lock was taken, and stop a second
        // re-enable on the same lock.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with a toast naming the key, so Back never leaves this
        // screen; other keys fall through to the default handling.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if( keyCode == KeyEvent.KEYCODE_MENU ) {
            Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if( keyCode == KeyEvent.KEYCODE_HOME ) {
            Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Both calls only ask the runtime to collect garbage and give no promise that any memory
        // is freed.
        Runtime.getRuntime().gc();
        System.gc();
        // Undoes the registration made in onCreate; leaving it registered after the activity is
        // destroyed would leak the receiver along with this activity.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }
    /**
     * Deletes the app's whole cache directory, the directory itself included, and silently ignores
     * any exception along the way.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: each child is removed before its parent, so for cache/a/b.txt the order
     * is b.txt, then a, then cache. A path that is not a directory goes straight to delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // The first child that fails stops the walk and returns false, leaving that
                // child's later siblings and the parent on disk.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

}
