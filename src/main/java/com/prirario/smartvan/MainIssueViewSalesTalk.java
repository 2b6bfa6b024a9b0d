/*
 * Shows one customer's sales-talk issues and lets the user open, add or finish them. onCreate
 * shows the customer's number and name, then fills a date spinner with an ALL DATE entry plus one
 * entry per issue date. Each spinner selection reloads the issue list from CustomerIssue, filtered
 * by customer, IssueTypeNo.IssueTypeNumber and, unless ALL DATE is chosen, that date. Tapping a
 * row records its position, and the View button hands that row's date and sequence to the edit
 * screen. When the new or edit screen returns, this screen replaces itself with a fresh copy so
 * the data is read again.
 */
package com.prirario.smartvan;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainIssueViewSalesTalk extends AppCompatActivity implements View.OnClickListener {

    TextView cusnumber, cusname;
    Spinner spindate;
    Button btDone, btNew, btView;
    ListView list;
    ArrayAdapter<String> adapterForSpinnerdate;

    SimpleAdapter issueadapter;
    /**
     * Date of the tapped row. It is reset to empty on every spinner change and becomes null if the
     * header row is tapped; the View button refuses both.
     */
    String selectlisparam = "";
    ArrayList<HashMap<String, Object>> myissuelist;

    /**
     * Issue date for each spinner position. Slot 0 holds the empty string that stands for ALL
     * DATE.
     */
    String[] indexspindate;
    /**
     * Date and IssueSeq for each list position, sized rows + 1 because position 0 is the header
     * view, so slot 0 stays null.
     */
    String[] indexlistviewdate;
    String[] indexlistviewnumber;
    /**
     * Last tapped list position, read by the View button to pick the row's date and sequence.
     */
    int indexlistviewselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);

        setContentView(R.layout.maincustomerissuelistsalestalk);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.SalesTalk));

        cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);
        btDone = (Button) findViewById(R.id.btnMainCustomerIssueListDone);
        btNew = (Button) findViewById(R.id.btnMainCustomerIssueListNew);
        btView = (Button) findViewById(R.id.btnMainCustomerIssueListView);
        list = (ListView) findViewById(R.id.lisMainCustomerIssueList);
        spindate = (Spinner) findViewById(R.id.spiViewIssueDatetime);

        // The header is added before any adapter is set, so data rows begin at list position 1,
        // and every position-indexed array in this class is offset by one.
        View v = View.inflate(this, R.layout.maincustomerissuelistviewheader_new, null);
        list.addHeaderView(v);

        btDone.setOnClickListener(this);
        btNew.setOnClickListener(this);
        btView.setOnClickListener(this);

        adapterForSpinnerdate = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The database is opened once here; the spinner listener captures it and queries it again
        // on every selection.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        // show Customer Data
        String stringcondition = MainParameter.ParamSystemCustomerNo;
        String[] cols = {"CustNo", "CustName"};
        String colscondition = "CustNo=?";
        Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
        String mycnumber = "", mycname = "";

        // If several rows match, the last one read wins. If none match, the number label shows
        // only its caption and the name stays empty.
        cursorres.moveToFirst();
        while (!cursorres.isAfterLast()) {
            String cnumber = cursorres.getString(0);
            String cname = cursorres.getString(1);
            mycnumber = cnumber;
            mycname = cname;
            cursorres.moveToNext();

        }

        cursorres.close();
        cusnumber.setText(getString(R.string.CustNo) + " " + mycnumber);
        cusname.setText(mycname);

        // fill the date spinner with the customer's issue dates
        String stringconditionlist = MainParameter.ParamSystemCustomerNo;
        String[] colsspin = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
        String colsconditionspin = "CustNo=? AND IssueType=?";
        String colsgroupby = "IssueDate";
        // Grouping by IssueDate gives one spinner entry per date; for example, three issues spread
        // over two dates give two date entries. Ordering by SolveStatus comes before ordering by
        // date.
        Cursor cursorresspin = db.query("CustomerIssue", colsspin, colsconditionspin,
                new String[]{String.valueOf(stringconditionlist), IssueTypeNo.IssueTypeNumber.toString()}, colsgroupby, null, "SolveStatus,IssueDate ASC");

        // One slot more than the date rows, matching the extra ALL DATE adapter entry, so spinner
        // position p and indexspindate[p] describe the same entry. For example, two dates give a
        // length of 3, with the dates in slots 1 and 2.
        indexspindate = new String[cursorresspin.getCount() + 1];
        int indexnumberspin = 0;

        cursorresspin.moveToFirst();

        // default add all date
        adapterForSpinnerdate.add("ALL DATE");

        indexspindate[indexnumberspin] = "";

        while (!cursorresspin.isAfterLast()) {
            String ccustno = cursorresspin.getString(0);
            String cspiissuedate = cursorresspin.getString(1);

            adapterForSpinnerdate.add(cspiissuedate);

            indexspindate[indexnumberspin + 1] = cspiissuedate;
            indexnumberspin = indexnumberspin + 1;

            cursorresspin.moveToNext();

        }

        cursorresspin.close();

        spindate.setAdapter(adapterForSpinnerdate);
        // The spinner reports its first selection (position 0, ALL DATE) after the adapter is set,
        // so the list is first filled with every date without a tap.
        spindate.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
                String[] colslist;
                Cursor cursorreslist;

                // Position 0 filters only on customer and issue type. Any other position also
                // restricts the rows to that spinner entry's date.
                if (indexspindate[position] == "") {

                    colslist = new String[]{"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND IssueType=?";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
                            new String[]{String.valueOf(stringgetcustomer), IssueTypeNo.IssueTypeNumber.toString()}, null, null, "SolveStatus,IssueDate ASC");

                } else {

                    colslist = new String[]{"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=?";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist,
                            new String[]{String.valueOf(stringgetcustomer), String.valueOf(indexspindate[position]), IssueTypeNo.IssueTypeNumber.toString()},
                            null, null, "SolveStatus,IssueDate ASC");

                }

                String[] lisissue = new String[cursorreslist.getCount()];
                // For example, 3 matching rows give arrays of length 4, and the rows fill slots 1
                // to 3 to match their list positions below the header.
                indexlistviewnumber = new String[cursorreslist.getCount() + 1];
                indexlistviewdate = new String[cursorreslist.getCount() + 1];

                myissuelist = new ArrayList<HashMap<String, Object>>();

                // list positions start at 1 because of the header view
                int iss = 1;
                cursorreslist.moveToFirst();
                while (!cursorreslist.isAfterLast()) {

                    HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();

                    String ccustno = cursorreslist.getString(0);
                    String cissuedate = cursorreslist.getString(1);
                    String cissuedatetime = cursorreslist.getString(2);
                    String cissuetype = cursorreslist.getString(3);
                    String cissueseq = cursorreslist.getString(4);
                    String cissuedesc = cursorreslist.getString(5);
                    String csolvestatus = cursorreslist.getString(6);

                    maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(cissuedate));
                    // litNo is the running display number, not the stored IssueSeq; the sequence
                    // is kept in indexlistviewnumber instead.
                    maptoissuelistview.put("litNo", "" + iss);
                    maptoissuelistview.put("litDesc", "" + cissuedesc);

                    // A status of 1 shows the check icon and any other number shows the busy icon.
                    // A value that is not a number makes parseInt throw.
                    if (Integer.parseInt(csolvestatus) == 1) {
                        maptoissuelistview.put("fromissuestatus", R.drawable.check);
                    } else {
                        maptoissuelistview.put("fromissuestatus", R.drawable.busy);
                    }

                    indexlistviewnumber[iss] = cissueseq;
                    indexlistviewdate[iss] = cissuedate;

                    myissuelist.add(maptoissuelistview);
                    iss++;
                    cursorreslist.moveToNext();

                }

                cursorreslist.close();

                if (lisissue.length <= 0) {
                    String[] lis = new String[1];
                    lis[0] = "NoData";

                }

                // Cleared so a row chosen under the previous filter cannot be opened after the
                // list has changed.
                selectlisparam = "";
                showmylist(myissuelist);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the header gives position 0, whose slots are null, so selectlisparam
                // becomes null and the View button will reject it.
                String issuedate = indexlistviewdate[position];
                String issueseq = indexlistviewnumber[position];
                indexlistviewselect = position;
                list.requestFocusFromTouch();
                list.setSelection(position);
                selectlisparam = indexlistviewdate[position];

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMainCustomerIssueListDone:

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent myIntentdone = new Intent();
                                Bundle bdone = new Bundle();
                                bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
                                myIntentdone.putExtras(bdone);
                                // Result code 1 with a message extra tells the caller that this
                                // screen was left through Done after the user confirmed.
                                setResult(1, myIntentdone);
                                finish();

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueViewSalesTalk.this);
                builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.No), dialogClickListener).show();

                break;
            case R.id.btnMainCustomerIssueListNew:

                // Request code 0 makes onActivityResult rebuild this screen when the new-issue
                // screen returns.
                Intent intent = new Intent(this, MainIssueNewSalesTalk.class);
                startActivityForResult(intent, 0);

                break;
            case R.id.btnMainCustomerIssueListView:

                // selectlisparam is null after a header tap, and empty before any row is tapped or
                // after a filter change.
                if (selectlisparam == null || selectlisparam.equals("")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), MainIssueViewSalesTalk.this);
                }

                else {

                    String setdate = indexlistviewdate[indexlistviewselect];
                    // The sequence is stored as text and parsed here; a value that is not a number
                    // throws.
                    int setseq = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
                    Intent viewissue = new Intent(this, MainIssueEditSalesTalk.class);

                    startActivityForResult(viewissue, 1);

                    // The chosen date and sequence are handed over through static IssueTypeNo
                    // fields, not as intent extras.
                    IssueTypeNo.IssueTypeDate = setdate;
                    IssueTypeNo.IssueTypeSeq = setseq;

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:

                // When the new or edit screen returns, this screen starts a fresh copy of itself
                // and closes, so the spinner and list are read again from the database. The fresh
                // copy answers this screen's caller in its place.
                Intent intent = new Intent(this, MainIssueViewSalesTalk.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));

                finish();

                break;
            case 1:

                // The same restart as request 0, this time after the edit screen started with
                // request code 1 returns.
                Intent intent1 = new Intent(this, MainIssueViewSalesTalk.class);
                startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();

                break;

            default:
                break;
        }
    }

    /**
     * Maps each row's status icon, date, running number and description onto the row layout's
     * views. Setting a new adapter replaces the old one, so each call shows only the rows it is
     * given.
     */
    public void showmylist(ArrayList<HashMap<String, Object>> mylistview) {

        issueadapter = new SimpleAdapter(this, mylistview, R.layout.maincustomerissuelistviewbody, new String[]{"fromissuestatus", "litIssueDate", "litNo", "litDesc",}, new int[]{R.id.listcheck, R.id.listHeaderColump00H, R.id.listHeaderColump01H, R.id.listHeaderColump02H,});
        issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        list.invalidateViews();
        list.setClickable(true);
        list.setFocusable(true);
        list.setFocusableInTouchMode(true);
        list.setSelected(true);
        list.setItemsCanFocus(true);
        list.setTextFilterEnabled(true);
        list.setAdapter(issueadapter);

    }

    /**
     * Kept from attach until detach so that the keyguard disabled on attach can be re-enabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // While this window is attached the keyguard is disabled; onDetachedFromWindow re-enables
        // it.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;

        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and reset make sure the keyguard is re-enabled only once for each
        // disable.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back only shows a toast and does not close the
        // screen; Done is the way out with a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

            return true;
        }
        // Any other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
