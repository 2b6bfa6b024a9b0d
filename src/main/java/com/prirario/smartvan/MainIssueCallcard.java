/*
 * Shows the stock count records (call cards) of the current customer as a list and lets the user
 * open, add or delete them. onCreate reads the customer number from
 * MainParameter.ParamSystemCustomerNo, loads the customer's name and its CustStockHeader rows, and
 * fills parallel arrays indexed by list position, with position 0 taken by the header view. A row
 * click stores the selected position and count number, and enables or disables New and Cancel from
 * that record's SyncStatus. Cancel deletes the record and rebuilds the list in place, while a
 * return from the New or View screen restarts this activity. The back key is consumed so that Done
 * is the way out, and the keyguard is disabled while the window is attached.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueCallcard extends AppCompatActivity implements View.OnClickListener {

    TextView cusnumber;
    TextView cusname;
    Button btDone;
    Button btNew;
    Button btView;
    Button btCancel;
    ListView listCallcard;

    SimpleAdapter callcardadapter;
    /**
     * Row maps for the adapter, one per record and none for the header, so map i is shown at list
     * position i+1.
     */
    ArrayList<HashMap<String, String>> mycallcardlist;

    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;

    /**
     * Count numbers by list position. Slot 0 stays null for the header row, and records fill slots
     * 1 to count.
     */
    String[] indexlistviewnumber;
    /**
     * Count dates by list position, laid out in the same way as indexlistviewnumber.
     */
    String[] indexlistviewdate;
    /**
     * Last clicked list position. It stays 0, the header position, until a row is clicked.
     */
    int indexlistviewselect;
    /**
     * Count number of the last clicked row. An empty value means nothing is selected, and a click
     * on the header stores null.
     */
    String selectlisparam = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maincustomercallcard);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle("Customer >> Call Card");

        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

        cusnumber = (TextView) findViewById(R.id.txtMainCustomerCallcardCustNo);
        cusname = (TextView) findViewById(R.id.txtMainCustomerCallcardCustDesc);
        btDone = (Button) findViewById(R.id.btnMainCustomerCallcardDone);
        btNew = (Button) findViewById(R.id.btnMainCustomerCallcardNew);
        btView = (Button) findViewById(R.id.btnMainCustomerCallcardView);
        btCancel = (Button) findViewById(R.id.btnMainCustomerCallcardCancel);
        listCallcard = (ListView) findViewById(R.id.lisMainCustomerCallcardList);

        // The header view takes list position 0 and shifts every data row down by one in
        // onItemClick, which is why the index arrays below start filling at 1.
        View v = View.inflate(this, R.layout.maincustomercallcardformatoflistviewtableheadercallcard, null);
        listCallcard.addHeaderView(v);

        btDone.setOnClickListener(this);
        btNew.setOnClickListener(this);
        btView.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        // Open DB
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        // Every query on this screen filters by this customer number from the shared static
        // parameters.
        String stringcondition = MainParameter.ParamSystemCustomerNo;

        String[] cols = {
                "CustNo",
                "CustName"
        };

        String colscondition = "CustNo=?";
        Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
        String mycnumber = "";
        String mycname = "";
        // If several customers match, the last row wins. If none match, the number and name stay
        // empty.
        for (cursorres.moveToFirst();!cursorres.isAfterLast();cursorres.moveToNext())
        {
            String cnumber = cursorres.getString(0);
            String cname   = cursorres.getString(1);
            mycnumber = cnumber;
            mycname   = cname;
        };
        cursorres.close();

        cusnumber.setText("Customer No. : " + mycnumber);
        cusname.setText(mycname);

        String[] colslist = {
                "CountNo",
                "SalesNo",
                "CustNo",
                "CountDate",
                "CountTime",
                "CountStatus",
                "SyncStatus"
        };

        String colsconditionlist = "CustNo=?";
        // Loads all call card headers of this customer in the order SQLite returns them, since no
        // sort order is given.
        Cursor cursorreslist = db.query("CustStockHeader", colslist, colsconditionlist, new String[]{String.valueOf(stringcondition)}, null, null, null);

        mycallcardlist = new ArrayList<HashMap<String, String>>();
        // Index 0 belongs to the list header row
        String[] liscallcard = new String[cursorreslist.getCount()+1];
        indexlistviewnumber = new String[cursorreslist.getCount()+1];
        indexlistviewdate = new String[cursorreslist.getCount()+1];
        // Starting at 1 makes a record's array slot equal its list position. A click on the second
        // data row passes position 2, which reads slot 2.
        int iss = 1;
        for (cursorreslist.moveToFirst();!cursorreslist.isAfterLast();cursorreslist.moveToNext())
        {
            HashMap<String, String> maptocallcardlistview = new HashMap<String, String>();
            String  ccallcardCountNo = cursorreslist.getString(0);
            String  ccallcardSalesNo = cursorreslist.getString(1);
            String  ccallcardCustNo  = cursorreslist.getString(2);
            String  ccallcardCountDate = cursorreslist.getString(3);
            String  ccallcardCountTime = cursorreslist.getString(4);
            String  ccallcardSync      = cursorreslist.getString(5);

            String callcardstatus;
            // The seventh column, SyncStatus, maps 0 to N and any other integer to Y.
            // Integer.parseInt throws on a null or non-numeric value.
            if(Integer.parseInt(cursorreslist.getString(6)) == 0){
                callcardstatus = "N";
            }else{
                callcardstatus = "Y";
            }
            // Only the formatted date and the status go into the row map. The count number and raw
            // date are kept in the index arrays for clicks.
            maptocallcardlistview.put("litcountdate",MainFuncActivity.changedateforlistview(ccallcardCountDate));
            maptocallcardlistview.put("litcountstatus",callcardstatus);
            liscallcard[iss] = ccallcardCountDate + "     " + callcardstatus;
            indexlistviewnumber[iss] = ccallcardCountNo;
            indexlistviewdate[iss] = ccallcardCountDate;
            mycallcardlist.add(maptocallcardlistview);
            iss = iss + 1;
        };
        cursorreslist.close();

        if (liscallcard.length <= 0){
            String[] liscallcardnodata = {"NoData"};
            liscallcard = liscallcardnodata;
        }

        showmylist(mycallcardlist);

        // On each row click, stores the position and count number, then reads that card's
        // SyncStatus again from the database so the buttons follow the stored value.
        listCallcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listlookup, View view, int position,
                                    long id) {
                String s = indexlistviewdate[position];
                String coun = indexlistviewnumber[position];
                indexlistviewselect = position;
                listCallcard.requestFocusFromTouch();
                listCallcard.setSelection(position);
                selectlisparam = indexlistviewnumber[position];
                String callcardstatusclick = "";
                String[] colslistclick = {
                        "CountNo",
                        "SalesNo",
                        "CustNo",
                        "CountDate",
                        "CountTime",
                        "CountStatus",
                        "SyncStatus"
                };

                String colsconditionlistclick = "CountNo=?";
                // Uses the db handle opened in onCreate and captured by this listener.
                Cursor cursorreslistclick = db.query("CustStockHeader", colslistclick, colsconditionlistclick, new String[]{String.valueOf(coun)}, null, null, null);
                cursorreslistclick.moveToFirst();

                // If no header matches the count number, the status stays empty and the buttons
                // are enabled as for an unsynced card.
                while (cursorreslistclick.isAfterLast() == false)
                {
                    String  ccallcardExportclick      = cursorreslistclick.getString(6);
                    if(Integer.parseInt(ccallcardExportclick) == 0){
                        callcardstatusclick = "N";
                    }else{
                        callcardstatusclick = "Y";
                    }
                    cursorreslistclick.moveToNext();
                }
                cursorreslistclick.close();
                // A synced call card can no longer be changed or cancelled
                if(callcardstatusclick.equals("Y")){
                    btNew.setEnabled(false);
                    btNew.setFocusable(false);
                    btCancel.setEnabled(false);
                    btCancel.setFocusable(false);
                }else{
                    btNew.setEnabled(true);
                    btNew.setFocusable(true);
                    btCancel.setEnabled(true);
                    btCancel.setFocusable(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnMainCustomerCallcardDone: {

                // Yes returns result code 1 with a MAINVIEWNOTERESP_MSG extra to the caller and
                // closes the screen. No only dismisses the dialog.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Yes button clicked
                                Intent myIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
                                myIntent.putExtras(bundle);
                                setResult(1, myIntent);
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcard.this);
                builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.No), dialogClickListener).show();

                break;
            }
            case R.id.btnMainCustomerCallcardNew: {
                // Request code 0 makes onActivityResult restart this screen when the new call card
                // screen returns.
                Intent intent = new Intent(MainIssueCallcard.this,MainCallcardSwiching.class);
                startActivityForResult(intent, 0);
                break;
            }

            case R.id.btnMainCustomerCallcardView: {
                // A row must have been clicked first. A click on the header leaves selectlisparam
                // null and also leads to the invalid data alert.
                if (selectlisparam == null || selectlisparam.equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),this);
                }else{
                    // Position 0 is the header row, which has no record to view.
                    if (indexlistviewselect <= 0)
                    {
                        break;
                    }
                    Intent viewissue = new Intent(MainIssueCallcard.this,MainIssueCallcardListView.class);
                    // Request code 1 makes onActivityResult restart this screen when the view
                    // screen returns.
                    startActivityForResult(viewissue, 1);
                    // Hands the chosen count number over through the shared static parameter.
                    // startActivityForResult returns before the new screen is created, so the
                    // value is already in place when that screen starts.
                    MainParameter.ParamCallCardCountNo = indexlistviewnumber[indexlistviewselect];
                }
                break;
            }


            case R.id.btnMainCustomerCallcardCancel: {
                // Cancel uses the same selection check as View.
                if (selectlisparam == null || selectlisparam.equals(""))
                {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData),this);
                }else {

                    // The selected card is removed from both tables. Its detail lines go first
                    // when there are any, and then the header.
                    String selectcountno = indexlistviewnumber[indexlistviewselect];
                    MainCreateDBActivity dbHelpercancel = new MainCreateDBActivity(getApplicationContext());
                    SQLiteDatabase dbcancel = dbHelpercancel.openDataBase();

                    String[] colslistcanceldetail = {
                            "CountNo",
                            "ItemCode",
                            "UnitCode"
                    };

                    String colsconditionlistcanceldetail = "CountNo=?";
                    Cursor cursorreslistcanceldetail = dbcancel.query("CustStockDetail", colslistcanceldetail, colsconditionlistcanceldetail, new String[]{String.valueOf(selectcountno)}, null, null, null);
                    // The detail row count only decides whether CustStockDetail needs a delete.
                    // Both branches end by deleting the CustStockHeader row.
                    int dcount = cursorreslistcanceldetail.getCount();
                    if (dcount <= 0) {
                        String whereClausecancel = "CountNo=?";
                        String cocancel = selectcountno + "";
                        // split(",") turns the count number into the argument array for the single
                        // placeholder. For example, "C10" gives ["C10"].
                        String[] argsecancel = cocancel.split(",");
                        dbcancel.delete("CustStockHeader", whereClausecancel, argsecancel);

                    } else {
                        String whereClausecanceldetail = "CountNo=?";
                        String cocanceldetail = selectcountno + "";
                        String[] argsecanceldetail = cocanceldetail.split(",");
                        dbcancel.delete("CustStockDetail", whereClausecanceldetail, argsecanceldetail);

                        String whereClausecancel = "CountNo=?";
                        String cocancel = selectcountno + "";
                        String[] argsecancel = cocancel.split(",");
                        dbcancel.delete("CustStockHeader", whereClausecancel, argsecancel);
                    }
                    cursorreslistcanceldetail.close();

                    //for refresh
                    String[] colslistcancel = {
                            "CountNo",
                            "SalesNo",
                            "CustNo",
                            "CountDate",
                            "CountTime",
                            "CountStatus",
                            "SyncStatus"
                    };

                    String colsconditionlistcancel = "CustNo=?";
                    // Re-reads this customer's headers and rebuilds the row maps and index arrays
                    // the same way onCreate does, with slot 0 kept for the header.
                    Cursor cursorreslistcancel = dbcancel.query("CustStockHeader", colslistcancel, colsconditionlistcancel, new String[]{String.valueOf(MainParameter.ParamSystemCustomerNo)}, null, null, null);
                    mycallcardlist = new ArrayList<HashMap<String, String>>();
                    String[] liscallcardcancel = new String[cursorreslistcancel.getCount() + 1];
                    indexlistviewnumber = new String[cursorreslistcancel.getCount() + 1];
                    indexlistviewdate = new String[cursorreslistcancel.getCount() + 1];

                    int iss = 1;
                    for (cursorreslistcancel.moveToFirst(); !cursorreslistcancel.isAfterLast(); cursorreslistcancel.moveToNext()) {
                        HashMap<String, String> maptocallcardlistview = new HashMap<String, String>();
                        String ccallcardCountNo = cursorreslistcancel.getString(0);
                        String ccallcardSalesNo = cursorreslistcancel.getString(1);
                        String ccallcardCustNo = cursorreslistcancel.getString(2);
                        String ccallcardCountDate = cursorreslistcancel.getString(3);
                        String ccallcardCountTime = cursorreslistcancel.getString(4);
                        String ccallcardSync = cursorreslistcancel.getString(5);

                        String callcardstatus;
                        if (Integer.parseInt(cursorreslistcancel.getString(6)) == 0) {
                            callcardstatus = "N";
                        } else {
                            callcardstatus = "Y";
                        }
                        maptocallcardlistview.put("litcountdate", MainFuncActivity.changedateforlistview(ccallcardCountDate));
                        maptocallcardlistview.put("litcountstatus", callcardstatus);
                        liscallcardcancel[iss] = ccallcardCountDate + "     " + callcardstatus;
                        indexlistviewnumber[iss] = ccallcardCountNo;
                        indexlistviewdate[iss] = ccallcardCountDate;
                        mycallcardlist.add(maptocallcardlistview);
                        iss = iss + 1;
                    }
                    cursorreslistcancel.close();
                    if (liscallcardcancel.length <= 0) {
                        String[] liscallcardnodata = {"NoData"};
                        liscallcardcancel = liscallcardnodata;
                    }
                    // After a cancel no card is selected until another row is clicked.
                    selectlisparam = "";
                    // Puts the rebuilt list in a new adapter, so the deleted card disappears
                    // without restarting the screen.
                    showmylist(mycallcardlist);

                }

                break;
            }
        }
    }

    /**
     * Creates a new adapter over the given maps on each call, binds litcountdate and
     * litcountstatus to the two column views of the row layout, and sets it on the list, replacing
     * any earlier adapter.
     */
    public void showmylist(ArrayList<HashMap<String, String>> mylistview)
    {
        callcardadapter = new SimpleAdapter(this,
                mylistview ,R.layout.maincustomercallcardformatoflistviewcallcardtable,
                new String[] {"litcountdate","litcountstatus"}, new int[] {
                R.id.listCallcardColump00,R.id.listCallcardColump01});

        callcardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        listCallcard.invalidateViews();
        // Keeps rows clickable and focusable so that onItemClick and the selection highlight work
        // after each rebuild.
        listCallcard.setClickable(true);
        listCallcard.setFocusable(true);
        listCallcard.setFocusableInTouchMode(true);
        listCallcard.setSelected(true);
        listCallcard.setItemsCanFocus(true);
        listCallcard.setTextFilterEnabled(true);
        listCallcard.setAdapter(callcardadapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Restart this screen so the list is reloaded
        switch (requestCode)
        {
            case 1:
                // Any result code, including a cancelled one, restarts the screen. The fresh copy
                // answers this screen's caller in its place.
                Intent intent = new Intent(MainIssueCallcard.this,MainIssueCallcard.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            // Request code 0 comes from New and is handled like code 1. Any other request code
            // leaves the screen as it is.
            case 0:
                Intent intent2 = new Intent(MainIssueCallcard.this,MainIssueCallcard.class);
                startActivity(intent2.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
        }

    }

    /**
     * Holds the lock taken in onAttachedToWindow so that onDetachedFromWindow can re-enable the
     * keyguard. It is null when no lock is held.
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
        // Re-enables the keyguard held since attach and clears the field, so a second detach does
        // nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Let's see if we can capture the BACK button:
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Let's see if we can capture the MENU button:
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Let's see if we can capture the HOME button:
        else if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Pass onto super if we are not a special button:
        return super.onKeyDown(keyCode, event);
    }

}
