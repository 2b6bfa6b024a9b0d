/*
 * Shows transfer-money documents grouped by date, and lets the user open, create or cancel one.
 * onCreate sets up the window and a battery receiver, binds the widgets, wires their listeners and
 * fills the date spinner. Picking a date loads that day's document list, and tapping a row stores
 * its DocNo in Selected_TransferNo for the Edit and Cancel buttons. Edit and Cancel load the
 * chosen header into the shared TransferMoney.Header, which the cancel dialog and
 * Cancel_TransferMoney then read. The buttons sit in static fields so the static disablebtn and
 * enablebtn can switch all four together around an action.
 */
package com.prirario.smartvan;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityTransferMoney extends AppCompatActivity
{

    /**
     * Result holds the outcome of the last New_Document call; Cancel_TransferMoney sets it to
     * false when cancelling throws.
     */
    private Boolean Result = false,Loaded_OnCreate=false;
    /**
     * Static, so these fields point at the widgets bound by the most recently created instance;
     * disablebtn and enablebtn act on those.
     */
    private static Button buttonBack, buttonNew, buttonEdit, buttonCancel;
    private static Spinner spinnerDate;
    private static ListView listviewDetail;
    /**
     * Both start empty. Selected_TransferDate is set by the spinner listener and
     * Selected_TransferNo by a list tap; the Edit and Cancel handlers treat an empty DocNo as no
     * selection.
     */
    private String Selected_TransferDate  ="", Selected_TransferNo ="";
    /**
     * cDate backs the date spinner and cHeader backs the document list; both are handed to
     * startManagingCursor when they are queried.
     */
    private Cursor cDate = null;
    private Cursor cHeader = null;
    private SimpleCursorAdapter mAdapter;
    private BroadcastReceiver mBatInfoReceiver;
    private ImageView iWifi,iGps,ibluetooth;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, and its result decides
        // whether the custom title and its status icons exist at all.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        RBS.changeLang(RBS.Language,this);
        RBS.CheckPixelCreen(this);

        setContentView(R.layout.transfermoney);

        // When the custom title is refused, iWifi, iGps and ibluetooth stay null, and the receiver
        // below checks iGps before touching any of them.
        if ( customTitleSupported )
        {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView)findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast. onReceive runs once right after
        // registration with the current level, then again on every battery change. Each call also
        // refreshes the GPS, internet and Bluetooth icons, when the custom title was granted.
        this.mBatInfoReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context arg0, Intent intent)
            {
                if (iGps == null) return; // no custom title, so no header or icons to fill
                // The level extra defaults to 0 when it is absent, so the header would then show
                // "0%" followed by the current date.
                int level = intent.getIntExtra("level", 0);
                TextView txtHeader   = (TextView) findViewById(R.id.Login_txtHeader);
                txtHeader.setText(getString(R.string.OrderList));
                TextView txtDetail   = (TextView) findViewById(R.id.Login_txtDetail);
                txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");

                if(RBS.checkGPS(ActivityTransferMoney.this).equals("true")) {iGps.setBackgroundResource(R.drawable.gps); }  else  {  iGps.setBackgroundResource(R.drawable.gps_disable); }

                String icheckInternet = RBS.checkInternet(ActivityTransferMoney.this);
                if(icheckInternet.equals("true")) {  iWifi.setBackgroundResource(R.drawable.wifi); }  else   {  iWifi.setBackgroundResource(R.drawable.wifi_disable); }

                String icheckBlutooth = RBS.checkBluetooth(ActivityTransferMoney.this);
                if(icheckBlutooth.equals("true")) {  ibluetooth.setBackgroundResource(R.drawable.bluetooth); }  else   {  ibluetooth.setBackgroundResource(R.drawable.wifi_disable); }

            }
        };
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.TransferMoney));
        // Records the current process name in the shared RBS state before the handlers that work
        // on documents can run.
        RBS.ProcessA = "TransferMoney";

        // bindWidgets must run before setWidgetsListener, because the listeners are attached to
        // the fields it fills.
        this.bindWidgets();
        this.setWidgetsListener();

        Sales.GetSales(this,Sales.SalesNo);

        //Define Current Date
        @SuppressLint("SimpleDateFormat") SimpleDateFormat CurrentDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        // Stores today's date in the shared RBS.CurrentDate; the battery receiver prints this
        // value in the header.
        RBS.CurrentDate=CurrentDateFormat.format(new Date());

        // Filling the spinner selects its first date, and that selection loads the document list
        // through the spinner's listener.
        Show_TransferMoneyDate();
        Loaded_OnCreate=true;
    }

    private void bindWidgets()
    {
        // Each call overwrites the static widget fields with this instance's views.
        spinnerDate         = (Spinner ) findViewById(R.id.spinnerDate);
        listviewDetail      = (ListView) findViewById(R.id.listviewDetail);
        buttonBack          = (Button) findViewById(R.id.buttonBack);
        buttonNew           = (Button) findViewById(R.id.buttonNew);
        buttonEdit          = (Button) findViewById(R.id.buttonEdit);
        buttonCancel        = (Button) findViewById(R.id.buttonCancel);
    }

    private void setWidgetsListener()
    {
        // Back disables all buttons, runs BackMenu, starts the main menu and finishes this
        // activity. The buttons are never re-enabled because the activity is closing.
        buttonBack.setOnClickListener(new OnClickListener()    {
            public void onClick(View view) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityTransferMoney.this);
                Intent myIntent = new Intent(ActivityTransferMoney.this, ActivityMainMenu.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        buttonNew.setOnClickListener(new OnClickListener()  {
            public void onClick(View view) {
                disablebtn();
                // New_Document decides whether a new document could be started. On true, the
                // detail screen opens and this activity finishes; on false, the buttons are
                // enabled again so the user can retry.
                Result = TransferMoneyLogic.New_Document(ActivityTransferMoney.this);
                if (Result) {
                    ActivityTransferMoney.this.startActivityForResult( new Intent(ActivityTransferMoney.this, ActivityTransferMoneyDetail.class), 0);
                    finish();
                }else{
                    enablebtn();
                }
            }
        });

        buttonEdit.setOnClickListener(new OnClickListener()  {
            public void onClick(View view) {
                disablebtn();
                // An empty Selected_TransferNo means no row has been tapped since the activity
                // started, so an alert is shown and nothing else changes.
                if(Selected_TransferNo.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityTransferMoney.this);
                    enablebtn();
                }
                else {
                    try {
                        // The header is loaded into the shared static TransferMoney.Header before
                        // ActivityTransferMoneyView starts, so that screen works on this document.
                        // If loading throws, the buttons are enabled again and the error is shown
                        // and logged.
                        TransferMoney.Header.DocNo = Selected_TransferNo;
                        TransferMoney.Get_Header(ActivityTransferMoney.this, TransferMoney.Header.DocNo);
                        DisplaySetting.BackMenu(ActivityTransferMoney.this);
                        Intent myIntent = new Intent(ActivityTransferMoney.this, ActivityTransferMoneyView.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    } catch (Exception ex) {
                        enablebtn();
                        Function.Msg(ActivityTransferMoney.this, "ERROR","ActivityTransferMoney : buttonEdit : " + ex.toString());
                        Log.e("ERROR", "ActivityTransferMoney : buttonEdit : " + ex.toString());
                        ex.printStackTrace();
                    }
                }
            }
        });

        // Unlike the other buttons, Cancel does not disable the buttons. It only loads the header
        // and may open a confirmation dialog; the actual cancel happens in that dialog's Yes
        // handler.
        buttonCancel.setOnClickListener(new OnClickListener()  {
            public void onClick(View view) {
                if(Selected_TransferNo.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityTransferMoney.this);
                }
                else {
                    try {
                        TransferMoney.Header.DocNo = Selected_TransferNo;
                        TransferMoney.Get_Header(ActivityTransferMoney.this, TransferMoney.Header.DocNo);

                        // A document with SyncStatus 1 is refused straight away, whatever its
                        // DocStatus.
                        if (TransferMoney.Header.SyncStatus == 1 ) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityTransferMoney.this);
                            return;
                        }

                        // Status N (in any letter case) passes straight to the confirmation. P
                        // passes only when SyncStatus is neither 1 nor 2; C and any other status
                        // are refused with an alert. For example, status "p" with SyncStatus 0
                        // reaches the dialog, while status "F" does not.
                        if(TransferMoney.Header.DocStatus.toUpperCase().equals("N"))
                        {

                        }
                        else
                        {
                            if(TransferMoney.Header.DocStatus.toUpperCase().equals("P"))
                            {
                                if(TransferMoney.Header.SyncStatus==1)
                                {
                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityTransferMoney.this);
                                    return;
                                }
                                else if(TransferMoney.Header.SyncStatus==2)
                                {
                                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityTransferMoney.this);
                                    return;
                                }
                            }
                            else if(TransferMoney.Header.DocStatus.toUpperCase().equals("C")) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityTransferMoney.this);
                                return;
                            }
                            else
                            {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), ActivityTransferMoney.this);
                                return;
                            }
                        }
                        // The message shows the document number, for example the Cancel text, two
                        // spaces, the DocNo and a question mark.
                        ConfirmDialog_Yes_No(getString(R.string.Message), getString(R.string.Cancel) + "  " + TransferMoney.Header.DocNo + " ?");
                    } catch (Exception ex) {
                        Function.Msg(ActivityTransferMoney.this, "ERROR","ActivityTransferMoney : buttonCancel : " + ex.toString());
                        Log.e("ERROR", "ActivityTransferMoney : buttonCancel : " + ex.toString());
                        ex.printStackTrace();
                    }
                }
            }
        });

        spinnerDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long log) {
                // The spinner's items are rows of cDate, so the selected item is a Cursor already
                // moved to the chosen row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(pos);
                Selected_TransferDate = cursor.getString(cursor.getColumnIndex("DocDate"));
                Toast.makeText(getApplicationContext(), "Selected " +  Selected_TransferDate + ".", Toast.LENGTH_SHORT).show();
                // Each date selection rebuilds the list from a new query filtered by
                // Selected_TransferDate.
                Show_TransferMoneyList();
            }
            @Override
            public void onNothingSelected(AdapterView arg0) { }
        });

        listviewDetail.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(pos);
                // Only the DocNo is kept; Edit and Cancel reload the full header from it when they
                // are pressed.
                Selected_TransferNo = cursor.getString(cursor.getColumnIndex("DocNo"));
                Toast.makeText(getApplicationContext(), "Selected " + Selected_TransferNo + ".", Toast.LENGTH_SHORT).show();
                try {
                    // Any exception from these focus and selector calls is ignored, so a failed
                    // highlight never loses the DocNo stored above.
                    listviewDetail.requestFocusFromTouch();
                    listviewDetail.setSelector(R.drawable.list_selector);
                    listviewDetail.setSelection(pos);
                    listviewDetail.requestFocus();
                }catch (Exception e){}
            }
        });

    }

    private void Show_TransferMoneyDate() {
        try {
            cDate = null;
            // The cursor must contain a DocDate column, which is bound to the spinner item's text1
            // view.
            cDate = TransferMoney.Select_TransferMoneyDate(ActivityTransferMoney.this);
            // startManagingCursor ties the cursor to this activity's lifecycle, so it is
            // deactivated and requeried along with the activity.
            startManagingCursor(cDate);

            String[] from = {"DocDate"};
            int[] to = {android.R.id.text1};

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, cDate, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerDate.setAdapter(adapter);
            // With an empty cursor there is no row to select, so no list is loaded and
            // Selected_TransferDate keeps its previous value.
            spinnerDate.setSelection(0);
            Log.i("INFO","Show_TransferMoneyDate");
        } catch (Exception ex) {
            Function.Msg(this, "ERROR","ActivityTransferMoney.Show_TransferMoneyDate : " + ex.toString());
            Log.e("ERROR", "ActivityTransferMoney.Show_TransferMoneyDate : " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void Show_TransferMoneyList()  {
        // The list is disabled while it is rebuilt; the finally block enables it again even when
        // the query or adapter setup throws.
        listviewDetail.setEnabled(false);
        try {
            cHeader = null;
            cHeader = TransferMoney.Select_Header_List(this,Selected_TransferDate);
            startManagingCursor(cHeader);

            String[] columns = new String[] {  "SyncStatus", "DocStatus", "DocNo", "DocDate", "NetTotal", "TransferTotal", "TransferNo", "BankCode"  };
            int[] to = new int[] { R.id.SyncStatus,  R.id.DocStatus, R.id.DocNo, R.id.DocDate, R.id.NetTotal,  R.id.TransferTotal, R.id.TransferNo, R.id.BankCode };

            mAdapter = new SimpleCursorAdapter(this, R.layout.coltransfermoneylist, cHeader, columns, to);
            mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                @SuppressLint("SetTextI18n")
                public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                    // columnIndex is the column's position in cHeader, so the numbers 3 to 6
                    // depend on the column order of the Select_Header_List query, not on the order
                    // of the columns array above. Returning true tells the adapter the view is
                    // already filled; false lets it bind the raw column text.
                    if ( columnIndex == 3) {
                        TextView tv = (TextView) view;
                        Double nettotal = cursor.getDouble(cursor.getColumnIndex("NetTotal"));
                        // The amount is formatted with two decimals by NumberFormat.formatShow
                        // instead of being shown as the raw double.
                        tv.setText(NumberFormat.formatShow(nettotal, 2));
                        return true;
                    }
                    else if ( columnIndex == 4)
                    {
                        TextView tv = (TextView) view;
                        Double transfertotal = cursor.getDouble(cursor.getColumnIndex("TransferTotal"));
                        tv.setText(NumberFormat.formatShow(transfertotal, 2));
                        return true;
                    }
                    else if ( columnIndex == 5)
                    {
                        TextView tv = (TextView) view;
                        String istatus = cursor.getString(cursor.getColumnIndex("DocStatus"));
                        // Status codes become labels: N shows Normal, P shows Print, C shows
                        // Cancel, and both F and R show Finish. Any other code leaves the text
                        // unchanged, but true is still returned, so the raw code is never written.
                        if(istatus.equals("N"))  {
                            tv.setText("" + getString(R.string.Normal));
                        }else if(istatus.equals("P")) {
                            tv.setText("" + getString(R.string.Print));
                        }else if(istatus.equals("C")) {
                            tv.setText("" + getString(R.string.Cancel));
                        }else if(istatus.equals("F")) {
                            tv.setText("" + getString(R.string.Finish));
                        }else if(istatus.equals("R")) {
                            tv.setText("" + getString(R.string.Finish));
                        }
                        return true;
                    }
                    else if ( columnIndex == 6)
                    {
                        TextView tv = (TextView)view;
                        String sync = cursor.getString(cursor.getColumnIndex("SyncStatus"));
                        // The value is read as text, so a SQL NULL, the string "null", an empty
                        // string and "0" all count as not synced and show "-"; any other value,
                        // such as "1" or "2", shows the synced label.
                        if (sync != null && !sync.equals("null") &&  !sync.equals("") && !sync.equals("0")) {
                            tv.setText("" + getString(R.string.YesSync));
                        } else {
                            tv.setText("-");
                        }
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            });
            listviewDetail.setAdapter(mAdapter);
        } catch ( Exception e )  {
            Function.Msg(this, "ERROR","Show_TransferMoneyList : " + e.toString());
            Log.e("ERROR", "Show_TransferMoneyList : " + e.toString());
            e.printStackTrace();
        } finally {
            listviewDetail.setEnabled(true);
        }
    }

    private void Cancel_TransferMoney(String xDocNo) {
        try {
            try {
                // Only a document that is unsynced (SyncStatus 0) and in status N is changed; any
                // other header leaves this method without any update.
                if ( TransferMoney.Header.SyncStatus == 0 && TransferMoney.Header.DocStatus.toUpperCase().equals("N")   )
                {
                    // The outstanding amounts are updated only when the document has detail lines,
                    // and always before the status is set to C.
                    if (TransferMoney.Exist_Detail(this,TransferMoney.Header.DocNo))
                    {
                        TransferMoneyLogic.Update_Outstanding_Transfer(this,TransferMoney.Header.DocNo);
                    }
                    TransferMoney.Update_DocStatus(this,xDocNo, "C");
                }
            } catch (Exception ex) {
                Result = false;
                Function.Msg(this, "ERROR","ReturnLogic.Cancel_TransferMoney : " + ex.toString());
                Log.e("ERROR", "ReturnLogic.Cancel_TransferMoney : " + ex.toString());
                ex.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * Always returns true, whether or not the dialog could be shown, so the return value carries
     * no result. The Yes handler acts on TransferMoney.Header as it stands when the button is
     * pressed.
     */
    private Boolean ConfirmDialog_Yes_No(String title, String message)
    {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Setting Dialog Title
            alertDialog.setTitle(title);
            // Setting Dialog Message
            alertDialog.setMessage(message);
            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.alerticon);
            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                // The pressed button is disabled first, then the document is cancelled and the
                // date spinner is rebuilt so the list reflects the new status.
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog)dialog).getButton(which).setEnabled(false);
                    Log.i("BB", "Cancel_TransferMoney.");
                    Cancel_TransferMoney(TransferMoney.Header.DocNo);
                    Log.i("BB", "Cancel_TransferMoney success.");

                    Show_TransferMoneyDate();

                    ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            });
            // Setting Negative "NO" Button
            alertDialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // No only closes the dialog; no data is changed.
                    dialog.cancel();
                }
            });
            // Showing Alert Message
            alertDialog.show();
        } catch (Exception ex) {
            Function.Msg(this, "ERROR","ConfirmDialog_Yes_No : " + ex.toString());
            Log.e("ERROR", "ConfirmDialog_Yes_No : " + ex.toString());
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Static and driven by the static button fields, so it can be called from any listener without
     * a reference to the activity.
     */
    private static void disablebtn() {
        buttonBack.setEnabled(false);
        buttonNew.setEnabled(false);
        buttonEdit.setEnabled(false);
        buttonCancel.setEnabled(false);
    }

    private static void enablebtn() {
        buttonBack.setEnabled(true);
        buttonNew.setEnabled(true);
        buttonEdit.setEnabled(true);
        buttonCancel.setEnabled(true);
    }


    /**
     * Held between attach and detach so the same lock that turned the keyguard off is the one that
     * turns it back on.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow()
    {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        // While this window is attached, the keyguard is disabled through a named KeyguardLock.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        mKeyguardLock = kl;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard only when a lock is held, then clears the field so a second
        // detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back, Menu and Home are consumed here and only show a toast, so leaving this screen goes
        // through its own buttons. All other keys go to the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        if (keyCode==KeyEvent.KEYCODE_MENU)
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode==KeyEvent.KEYCODE_HOME)
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        // Unregisters the battery receiver registered in onCreate; that registration happens on
        // every create, so this balances it on every destroy.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

}
