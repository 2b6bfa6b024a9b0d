/*
 * Shows the broadcast messages stored for the current sales number in a three-column list and lets
 * the user open one to read it. onCreate opens the database and loads a cursor from
 * getMessageBySales. It copies the BroadDate, Seq and MessageBroad columns into three parallel
 * arrays indexed by row, then fills the list through DisplayMessage. Tapping a row copies the
 * entries at that index into iMessageDate, iMessageSeq and iMessageDesc; Detail shows them, passes
 * them to Update_MessageRead and reloads the list. Home and Back go to the main menu, or to a
 * confirm dialog when DBAdapter reports transaction header records, and a battery-change receiver
 * refreshes the custom title bar.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityMessage extends AppCompatActivity {
    SQLiteDatabase Db;

    String MY_DATABASE_NAME = "smartvandb_test_android.db";

    String MY_DATABASE_TABLE1 = "Province";

    String sqlString2;

    TextView resultsView,byProvince;

    ListView list;

    EditText selection;

    ArrayAdapter<String> adapterForSpinner;
    ArrayAdapter<String> adapterForSpinner2;
    ArrayAdapter<String> adapterForSpinner3;
    Spinner spinner1,spinner2;

    /**
     * Row maps backing the list adapter, keyed "train", "from" and "to"; DisplayMessage appends to
     * it and deleteCheckedItems empties it.
     */
    ArrayList<HashMap<String, String>> mylist;
    /**
     * The buttons are static so the static disablebtn and enablebtn can reach them; they point at
     * the views of the most recently created instance.
     */
    private static ImageButton home;

    private static Button Back,Detail;
    SimpleAdapter mSchedule;

    public static String iItemCodeSearch = "";

    /**
     * Bound to this activity and opened in onCreate; it supplies every message cursor used here.
     */
    final DBAdapter db = new DBAdapter(this);
    final Customer Cust = new Customer();
    final Order OrderObj = new Order();

    String ItemCodeOnViewSearch = "";

    /**
     * Current message cursor, replaced each time Detail reloads the messages.
     */
    Cursor cMessage;

    /**
     * Selection set by a row tap; an empty iMessageDesc means no row has been picked yet, which
     * Detail checks.
     */
    String iMessageDate = "";
    String iMessageSeq = "";
    String iMessageDesc = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** use a custom title bar **/
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Run before setContentView, so the layout is inflated only after the language and screen
        // checks.
        RBS.changeLang(RBS.Language, ActivityMessage.this);
        RBS.CheckPixelCreen(ActivityMessage.this);
        setContentView(R.layout.message);
        resultsView = (TextView) findViewById(R.id.resultsView);

        if (customTitleSupported ) {
            // The title-bar icons are looked up only when the custom title is granted. The battery
            // receiver skips the header when they are null.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }

        // for battery level
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setTitleColor(Color.WHITE);

        setTitle("Message");

        // open db
        db.openDataBase();

        list = (ListView) this.findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();

        home = (ImageButton) findViewById(R.id.imageButton1);
        Back = (Button) findViewById(R.id.button1);
        Detail = (Button) findViewById(R.id.button3);


        // This first adapter is never attached to the list; DisplayMessage builds the adapter the
        // list actually uses.
        mSchedule = new SimpleAdapter(
                ActivityMessage.this,
                mylist,
                R.layout.cmessage,
                new String[] {"train","from","to"},
                new int[] {R.id.TRAIN_CELL,R.id.FROM_CELL,R.id.TO_CELL});

        cMessage = db.getMessageBySales(Sales.SalesNo);

        // Each loop reads the current row and then moves one row forward, so results[i] holds row
        // i; with three rows it reads rows 0, 1 and 2. With zero rows the arrays are empty and the
        // loop body never runs.
        String results[] = new String[cMessage.getCount()];
        cMessage.moveToFirst();
        for (int i=0;i<cMessage.getCount();i++) {
            String temp = cMessage.getString(cMessage.getColumnIndex("BroadDate"));
            cMessage.move(1);
            results[i] = new String(temp);

        }

        // Same walk from the first row, collecting the Seq column.
        String results2[] = new String[cMessage.getCount()];
        cMessage.moveToFirst();
        for (int i=0;i<cMessage.getCount();i++) {
            String temp = cMessage.getString(cMessage.getColumnIndex("Seq"));
            cMessage.move(1);
            results2[i] = new String(temp);

        }

        // Same walk again, collecting the MessageBroad text shown by Detail.
        String results3[] = new String[cMessage.getCount()];
        cMessage.moveToFirst();
        for (int i=0;i<cMessage.getCount();i++) {
            String temp = cMessage.getString(cMessage.getColumnIndex("MessageBroad"));
            cMessage.move(1);
            results3[i] = new String(temp);

        }




        // DisplayMessage is only reached when rows exist; with none the list gets no adapter and
        // stays empty.
        if(cMessage.getCount()>0){
            cMessage.moveToFirst();
            DisplayMessage();

        }


        list.setOnItemClickListener((new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // SimpleAdapter reports an item's position as its id, so tapping row 2 selects
                // results[2], results2[2] and results3[2] together.
                iMessageDate = results[(int)id];
                Log.e("Debug iMassageDate", ""+iMessageDate);
                iMessageSeq = results2[(int)id];
                Log.e("Debug iMessageSeq", ""+iMessageSeq);
                iMessageDesc = results3[(int)id];
                Log.e("Debug iMessageDesc", ""+iMessageDesc);
                Log.e("Debug iSales", ""+Sales.SalesNo);

                try {
                    // Focus, selector and selection calls highlight the tapped row; any failure
                    // here is only printed and the selection above is kept.
                    list.requestFocusFromTouch();

                    list.setSelector(R.drawable.list_selector);
                    list.setSelection(position);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();


                } catch (Exception e) {
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());

                }

            }

        }));

        home.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                // Buttons are disabled first so a second tap cannot start another navigation while
                // this one runs.
                disablebtn();
                DisplaySetting.BackMenu(ActivityMessage.this);
                Boolean iReturn = false;
                // A true result sends the user through the confirm dialog; otherwise this screen
                // goes straight to the main menu and finishes.
                iReturn = DBAdapter.CountRecordTransHeader(ActivityMessage.this);
                if (iReturn) {
                    displayTransHeaderConfirm(ActivityMessage.this, getString(R.string.Message), getString(R.string.Update), getString(R.string.Yes), getString(R.string.No));
                } else {
                    Intent myIntent = new Intent(ActivityMessage.this, ActivityMainMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }

            }

        });

        Back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityMessage.this);
                Boolean iReturn = false;
                iReturn = DBAdapter.CountRecordTransHeader(ActivityMessage.this);
                if (iReturn) {
                    enablebtn();
                    displayTransHeaderConfirm(ActivityMessage.this, getString(R.string.Message), getString(R.string.Update), getString(R.string.Yes), getString(R.string.No));
                } else {
                    Intent myIntent = new Intent(ActivityMessage.this, ActivityMainMenu.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }

        });

        Detail.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {

                        // iMessageDesc starts empty, so pressing Detail before tapping a row shows
                        // an invalid-data alert instead.
                        if ("".equals(iMessageDesc)) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidMessageData), ActivityMessage.this);

                        } else {

                                    DialogClass.alertbox(getString(R.string.Message), iMessageDate+" \n "+iMessageDesc, ActivityMessage.this);
                                    // Date and sequence, with the sales number, identify the
                                    // message passed to Update_MessageRead.
                                    DBAdapter.Update_MessageRead(ActivityMessage.this, Sales.SalesNo, iMessageDate, iMessageSeq);

                                    // The backing list must be emptied before reloading, because
                                    // DisplayMessage appends to mylist and the rows would
                                    // otherwise appear twice.
                                    deleteCheckedItems();
                                    cMessage = db.getMessageBySales(Sales.SalesNo);
                                    if (cMessage.getCount() > 0) {
                                        cMessage.moveToFirst();
                                        DisplayMessage();

                                    }

                        }

            }
        });

    }

    /**
     * Disables the buttons and list, walks the cursor from its first row adding one map per row,
     * then attaches a new SimpleAdapter over mylist and re-enables everything. A missing column
     * makes getColumnIndexOrThrow throw; the catch then re-enables the buttons and shows the
     * error.
     */
    private void DisplayMessage() {
        disablebtn();
        list.setEnabled(false);
        Boolean iReady = false;
        try{
            startManagingCursor(cMessage);

            // Fetch the column indices.
            int cBroadDate = cMessage.getColumnIndexOrThrow("BroadDate");
            int cMessageBroad = cMessage.getColumnIndexOrThrow("MessageBroad");
            int cIsRead = cMessage.getColumnIndexOrThrow("IsRead");

            // With zero rows the block is skipped and the buttons and list stay disabled; both
            // callers check the count before calling.
            if (cMessage.getCount() > 0) {
                if (cMessage.moveToFirst()) {
                    do {
                            HashMap<String, String> item = new HashMap<String, String>();

                            // Cells map as train to TRAIN_CELL showing BroadDate, from to
                            // FROM_CELL showing the message text, and to to TO_CELL showing
                            // IsRead.
                            item.put("train", cMessage.getString(cBroadDate));
                            item.put("from", cMessage.getString(cMessageBroad));
                            item.put("to", cMessage.getString(cIsRead));


                            mylist.add(item);

                    } while (cMessage.moveToNext());

                } else {
                    resultsView.setText("DB EMPTY!!");
                }

                iReady = true;
                mSchedule = new SimpleAdapter(
                        ActivityMessage.this,
                        mylist,
                        R.layout.cmessage,
                        new String[] {"train","from","to"},
                        new int[] {R.id.TRAIN_CELL,R.id.FROM_CELL,R.id.TO_CELL});

                list.setTextFilterEnabled(true);
                list.invalidateViews();
                list.setAdapter(mSchedule);

                if (iReady) enablebtn();
                list.setEnabled(true);

            }
        } catch (Exception ex) {
            enablebtn();
            DialogClass.alertbox("DisplayMessage()", ex.getMessage(),ActivityMessage.this);
        }

    }

    private static void disablebtn(){
        home.setEnabled(false);
        Back.setEnabled(false);
        Detail.setEnabled(false);
    }

    private static void enablebtn(){
        home.setEnabled(true);
        Back.setEnabled(true);
        Detail.setEnabled(true);
    }


    /**
     * Only empties the in-memory rows and redraws the list; no database rows are touched.
     */
    private void deleteCheckedItems() {
        mylist.clear();

        list.invalidateViews();
    }

    /**
     * Registered for the sticky ACTION_BATTERY_CHANGED broadcast, so it runs once at registration
     * with the current state and again on each battery change.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (iGps == null) return; // no custom title, so no header or icons to fill
            // The level extra defaults to 0 when absent; a level of 80 gives the detail text "80%
            // " followed by RBS.CurrentDate.
            int level = intent.getIntExtra("level", 0);
            TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.Message));
            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText("" + Integer.toString(level) + "% " + RBS.CurrentDate +" " );

            // The RBS checks return strings, and only the exact value "true" selects the enabled
            // icon.
            String icheckGPS = RBS.checkGPS(ActivityMessage.this);
            if (icheckGPS.equals("true")) {
                iGps.setBackgroundResource(R.drawable.gps);
            }
            else{
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            String icheckInternet = RBS.checkInternet(ActivityMessage.this);
            if (icheckInternet.equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            }
            else{
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            String icheckBlutooth = RBS.checkBluetooth(ActivityMessage.this);
            if (icheckBlutooth.equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            }
            else{
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };

    private ImageView iGps;

    @Override
    protected void onDestroy(){
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    private ImageView iWifi,ibluetooth;

    /**
     * Held so onDetachedFromWindow can re-enable the keyguard disabled on attach; it is cleared
     * after release so a second detach does nothing.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back, menu and home are consumed with a toast, so this screen is left only through its
        // on-screen buttons.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(keyCode==KeyEvent.KEYCODE_MENU){
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if(keyCode==KeyEvent.KEYCODE_HOME){
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a non-cancelable dialog, so the user must choose: Yes opens ActivityReceiveProductList
     * and No opens the main menu. Both buttons cast context to Activity and finish it, so context
     * must be an Activity. Any failure while building the dialog is shown through Function.Msg and
     * logged.
     */
    public static void displayTransHeaderConfirm(final Context context, String msgTitle, String msgBody, String BtnYes, String BtnNo) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(msgTitle);
            builder.setMessage(msgBody);

            builder.setCancelable(false);

            // Add the buttons
            builder.setPositiveButton(BtnYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    DisplaySetting.BackMenu(context);
                    Intent myIntent = new Intent(context, ActivityReceiveProductList.class);
                    context.startActivity(myIntent);
                    ((Activity)context).finish();

                }
            });
            builder.setNegativeButton(BtnNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    DisplaySetting.BackMenu(context);
                    Intent myIntent = new Intent(context, ActivityMainMenu.class);
                    context.startActivity(myIntent);
                    ((Activity)context).finish();
                }
            });

            // Get the AlertDialog from create()
            AlertDialog dialog = builder.create();
            dialog.show();

        }catch(Exception Ex) {
            Function.Msg(context,"ERROR", "ERROR IN CODE(displayTransHeaderConfirm)(ActivityMessage): "+Ex.toString());
            Log.e("ERROR","displayTransHeaderConfirm(ActivityMessage): "+Ex.toString());
            Ex.printStackTrace();
        }

    }
}
