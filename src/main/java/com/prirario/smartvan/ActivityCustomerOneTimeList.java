/*
 * Lists the one-time customer records for the current sales number in a ListView backed by a
 * cursor. The user can add a record, edit one, or delete one. A tap on a row stores its DocNo, and
 * Edit and Cancel act on that stored number; Cancel deletes through a yes/no dialog that then
 * re-queries the list. New and Edit fill the static CustOneTime.Record before opening
 * ActivityCustomerOneTimeEntry and finishing this screen. Buttons are disabled before navigating
 * so that repeat taps cannot stack screens; the keyguard and key handling keep the user on this
 * screen until a button leads away.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityCustomerOneTimeList extends AppCompatActivity {

    /**
     * An empty string means no row is chosen; only the list's item click handler sets a value.
     */
    private String Selected_DocNo="";
    private Cursor cCustOneTime = null; 
    private Boolean Result = false, Loaded_OnCreate = Result;
    private ListView mDetailListView = null;
    SimpleCursorAdapter mAdapter;
    /**
     * Static so that the static disablebtn and enablebtn can reach them; they hold the views of
     * the latest onCreate.
     */
    private static Button mBackButton = null, mNewButton = null, mEditButton = null, mCancelButton = null;
    //*========================================================================
    //*                          P U B L I C   E V E N T S
    //*========================================================================
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language,ActivityCustomerOneTimeList.this);
        RBS.CheckPixelCreen(ActivityCustomerOneTimeList.this);

        //Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.CustOneTimeList));
        setContentView(R.layout.customeronetimelist);
        // Marks the current process before the list loads, so that screens opened from here can
        // read where they came from.
        RBS.ProcessA="CustomerOneTime";
        // Must run before setWidgetsListener and Show_CustOneTimeList, since both use the views
        // found here.
        bindWidgets();
        setWidgetsListener();
        //___Current Date
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
        String now= dateTimeFormat.format(new Date());
        RBS.CurrentDate=now;
        Show_CustOneTimeList();
        Loaded_OnCreate = true;
        Log.i("INFO", "ActivityCustomerOneTimeList.OnCreate : 3");
    }
    //*========================================================================
    //*                                M E T H O D S
    //*========================================================================
    private void bindWidgets(){
        mDetailListView = (ListView) findViewById(R.id.listviewDetail);
        mBackButton = (Button) findViewById(R.id.buttonBack);
        mNewButton = (Button) findViewById(R.id.buttonNew);
        mEditButton = (Button) findViewById(R.id.buttonEdit);
        mCancelButton = (Button) findViewById(R.id.buttonCancel);
    }
    private void setWidgetsListener () {

        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewParam){
            	disablebtn();
                Intent myIntent = new Intent(ActivityCustomerOneTimeList.this, ActivityMainMenu.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        // IsRecord false and an empty DocNo tell the entry screen that this is a new record for
        // the current sales number.
        mNewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewParam){
            	disablebtn();
                CustOneTime.Record.IsRecord = false;
                CustOneTime.Record.SalesNo = Sales.SalesNo;
                CustOneTime.Record.DocNo = "";
                Intent myIntent = new Intent(ActivityCustomerOneTimeList.this, ActivityCustomerOneTimeEntry.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        // Buttons are disabled at once and turned back on when no row is chosen or when loading
        // the record throws, so that the screen stays usable after either failure.
        mEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewParam){
            	disablebtn();
                if(Selected_DocNo.equals("")){
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOnetimeData),ActivityCustomerOneTimeList.this);
                    enablebtn();
                }else{
                    try {
                        CustOneTime.Record.IsRecord = true;
                        CustOneTime.Record.SalesNo = Sales.SalesNo;
                        CustOneTime.Record.DocNo = Selected_DocNo;
                        // Loads the chosen record into the shared state before the entry screen
                        // opens, so the entry screen starts with that record's data.
                        CustOneTime.Get_CustOneTime(ActivityCustomerOneTimeList.this, Sales.SalesNo, CustOneTime.Record.DocNo);
                        Intent myIntent = new Intent(ActivityCustomerOneTimeList.this, ActivityCustomerOneTimeEntry.class);
                        startActivityForResult(myIntent, 0);
                        finish();

                    } catch (Exception ex) {
                        enablebtn();
                        Function.Msg(ActivityCustomerOneTimeList.this, "ERROR", "ERROR IN CODE(EditButton)(ActivityCustomerOneTimeList): " + ex.toString());
                        android.util.Log.e("ERROR", "ERROR IN CODE(EditButton)(ActivityCustomerOneTimeList): " + ex.toString());
                        ex.printStackTrace();
                    }
                }
            }
        });

        // The buttons are not disabled here, because the confirmation dialog keeps this screen
        // open and the delete refreshes the list in place.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewParam){
                Toast.makeText(getApplicationContext(), "mCancelButton Clicked.", Toast.LENGTH_SHORT).show();
                if(Selected_DocNo.equals("")){
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOnetimeData),ActivityCustomerOneTimeList.this);
                }else{
                    try {
                        ConfirmDialog_Yes_No(ActivityCustomerOneTimeList.this, getString(R.string.Message), getString(R.string.Delete)+" "+ Selected_DocNo +" ?");
                    } catch (Exception ex) {
                        Function.Msg(ActivityCustomerOneTimeList.this, "ERROR", "ERROR IN CODE(CancelButton)(ActivityReturnCustomerList): " + ex.toString());
                        Log.e("ERROR", "ERROR IN CODE(CancelButton)(ActivityReturnCustomerList): " + ex.toString());
                        ex.printStackTrace();
                    }
                }
            }
        });

        // Reads DocNo from the cursor row at the tapped position, so the list query must return a
        // DocNo column. The selector and focus calls only highlight the row, so their failures are
        // ignored.
        mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
                Cursor c = (Cursor) myAdapter.getItemAtPosition(myItemInt);
                Selected_DocNo = c.getString(c.getColumnIndex("DocNo"));
                Toast.makeText(getApplicationContext(), "Selected " + Selected_DocNo + ".", Toast.LENGTH_SHORT).show();

                try {
                    mDetailListView.requestFocusFromTouch();
                    mDetailListView.setSelector(R.drawable.list_selector);
                    mDetailListView.setSelection(myItemInt);
                    mDetailListView.requestFocus();
                } catch (Exception ex) {
                }

            }
        });
    }
    private static void disablebtn() {
    	mBackButton.setEnabled(false);
    	mNewButton.setEnabled(false);
    	mEditButton.setEnabled(false);
    	mCancelButton.setEnabled(false);
    	
    }
    private static void enablebtn() {
    	mBackButton.setEnabled(true);
    	mNewButton.setEnabled(true);
    	mEditButton.setEnabled(true);
    	mCancelButton.setEnabled(true);
    }
    /**
     * Each call runs a new query for the current sales number. startManagingCursor ties the cursor
     * to the activity lifecycle, and a new adapter replaces the old one.
     */
    public void Show_CustOneTimeList(){
        try {
            cCustOneTime = null;
            cCustOneTime = CustOneTime.Select_CustOneTime_List(ActivityCustomerOneTimeList.this, Sales.SalesNo);
            startManagingCursor(cCustOneTime);
            // Columns map to view ids by position: SyncStatus fills R.id.SyncStatus, and so on
            // through DocNo. SimpleCursorAdapter also needs an _id column in the cursor.
            String[] columns = { "SyncStatus", "CustName", "ShopTypeName", "TripGroupName", "DocNo" };
            final int[] to = { R.id.SyncStatus, R.id.CustName, R.id.ShopType, R.id.TripGroup, R.id.DocNo };
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colcustomeronetimelist, cCustOneTime, columns, to);
            mDetailListView.setAdapter(mAdapter);
        } catch (Exception ex) {
            Function.Msg(ActivityCustomerOneTimeList.this, "ERROR", "ActivityCustomerOneTimeList.Show_CustOneTimeList : " + ex.toString());
            android.util.Log.e("ERROR", "ActivityCustomerOneTimeList.Show_CustOneTimeList : " + ex.toString());

            ex.printStackTrace();
        }
    }

    /**
     * show() does not block, so the returned true only means the dialog was built. The delete
     * happens later, in the Yes handler, using whatever Selected_DocNo holds at that time.
     */
    public Boolean  ConfirmDialog_Yes_No(final Context context, String title, String message){
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.alerticon);
            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which){
                    ((AlertDialog) dialog).getButton(which).setEnabled(false);
                    CustOneTime.Delete_CustOneTime(ActivityCustomerOneTimeList.this, Sales.SalesNo, Selected_DocNo);
                    // Re-querying removes the deleted row from the list.
                    Show_CustOneTimeList(); //Refresh the list
                }
            });
            // Setting Negative "No" Button
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }catch (Exception ex) {
            Function.Msg(ActivityCustomerOneTimeList.this, "ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " + ex.toString());
            android.util.Log.e("ERROR", "ERROR IN CODE(ConfirmDialog_Yes_No)(ActivityReturnCustomerList): " + ex.toString());
            ex.printStackTrace();
        }
        return true;
    }
    /**
     * Kept so that onDetachedFromWindow can re-enable the same lock that onAttachedToWindow
     * disabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the field after re-enabling makes a repeated detach do nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returning true consumes these keys and only shows a toast, so Back never leaves this list;
     * the Back button on screen opens ActivityMainMenu.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }
}
