/*
 * Lets the user view and change the description of one stored customer issue, picked out by the
 * customer number in MainParameter and the date, type and sequence held in IssueTypeNo. onCreate
 * reads the customer's labels, the issue row and the IssueMaster entries for that type into the
 * views, then closes both databases. The two button handlers open their own connection when
 * needed. Saving is possible only when the stored SolveStatus parses to 0, and it writes the
 * cleaned text back into the same row. A save or a confirmed done finishes with result code 1,
 * while the back, menu and home keys are swallowed.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Screen controller that also listens to its own two buttons; the views are looked up once in
 * onCreate and kept in fields for the handlers.
 */
public class MainIssueEditSpecialTask extends AppCompatActivity implements View.OnClickListener {
    Button btDone,btSave;
    TextView cusnumber,cusname;
    Spinner spinnertype;
    ArrayAdapter<String> adapterForSpinnerType;
    /**
     * Issue codes aligned with spinner positions: slot 0 holds an empty string for the
     * placeholder, and slot n holds the IssueCode of the n-th IssueMaster row.
     */
    String[] indexspintype;
    EditText edttext;
    ListView list;
    /**
     * Description as loaded in onCreate, or an empty string when no issue row matched; the done
     * handler compares the current text against it.
     */
    String txtresfromdb;
    /**
     * Keyguard lock taken in onAttachedToWindow and re-enabled in onDetachedFromWindow; it is null
     * until the window has been attached.
     */
    KeyguardManager.KeyguardLock lock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomerissueeditspecialtask);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.SpecialTask));
        cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);
        btDone = (Button) findViewById(R.id.btnViewIssueDone);
        btSave = (Button) findViewById(R.id.btnViewIssueSave);
        spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);
        edttext = (EditText) findViewById(R.id.edtViewIssueText);
        //Button EventListener
        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);

        MainCreateDBActivity dbHelper;
        SQLiteDatabase db;
        // The temporary database is opened next to the main one and closed with it at the end of
        // onCreate; every query in this method goes to the main database.
        dbHelper = new MainCreateDBActivity(this.getApplicationContext());
        db = dbHelper.openDataBase();
        MainCreateDBTempActivity dbHelperTemp;
        SQLiteDatabase dbTemp;
        dbHelperTemp = new MainCreateDBTempActivity(this.getApplicationContext());
        dbTemp = dbHelperTemp.openDataBase();
        String stringcondition = MainParameter.ParamSystemCustomerNo;
        String[] cols = {"CustNo", "CustName"};
        String colscondition = "CustNo=?";
        String[] colsconditionargs = {String.valueOf(stringcondition)};
        // Looks up the current customer by the number in MainParameter; if no row matches, both
        // labels keep their empty-string defaults.
        Cursor cursorres = db.query("Customer", cols, colscondition, colsconditionargs, null, null, null);
        String cnumber = "";
        String cname = "";
        String mycnumber = "";
        String mycname = "";
        // keep the values of the last matching row
        for (cursorres.moveToFirst(); !cursorres.isAfterLast(); ) {
            cnumber = cursorres.getString(0);
            cname = cursorres.getString(1);
            mycnumber = cnumber;
            mycname = cname;

            cursorres.moveToNext();
        }
        cursorres.close();

        cusnumber.setText(mycnumber + "");
        cusname.setText(mycname);

        String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc","SolveStatus"};
        // IssueSeq is written into the SQL text directly while the other three keys are bound as
        // arguments; together the four columns pick out one issue.
        String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=" + IssueTypeNo.IssueTypeSeq;
        String[] colsconditionlistargs = {String.valueOf(stringcondition), IssueTypeNo.IssueTypeDate.toString(), IssueTypeNo.IssueTypeNumber.toString()};
        Cursor cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
        String cnumberlist = null;
        String cissuedatelist = null;
        String cissuetimelist = null;
        String cissuetypelist = null;
        String cissueseqlist = null;
        String cissuedesclist = null;
        String csolvestatus = null;
        // keep the values of the last matching row
        for (cursorreslist.moveToFirst(); !cursorreslist.isAfterLast(); ) {
            cnumberlist = cursorreslist.getString(0);
            cissuedatelist = cursorreslist.getString(1);
            cissuetimelist = cursorreslist.getString(2);
            cissuetypelist = cursorreslist.getString(3);
            cissueseqlist = cursorreslist.getString(4);
            cissuedesclist = cursorreslist.getString(5);
            csolvestatus = cursorreslist.getString(6);
            cursorreslist.moveToNext();
        }
        cursorreslist.close();
        // With no matching issue the description is still null; setText then shows an empty box,
        // and txtresfromdb falls back to an empty string.
        edttext.setText(cissuedesclist );
        // Selecting the whole text lets the first keystroke replace it; picking a spinner entry
        // turns this behaviour off.
        edttext.setSelectAllOnFocus(true);
        edttext.selectAll();
        txtresfromdb =cissuedesclist == null ? "" : cissuedesclist.toString();
        int csolve=0;
        // only unsolved issues can be edited
        if(csolvestatus != null && csolve==Integer.parseInt(csolvestatus.toString())){
            btSave.setEnabled(true);
        } else {
            // A missing status, or any status other than 0, makes the form read-only: save, the
            // text box and the spinner are all disabled, so done is the only way out. For example,
            // SolveStatus "1" gives 0 != 1 and locks the form.
            btSave.setEnabled(false);
            edttext.setEnabled(false);
            edttext.setSelected(false);
            edttext.setFocusable(false);
            spinnertype.setEnabled(false);
        }


        adapterForSpinnerType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerType
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String[] colsspin = {"IssueType", "IssueCode", "IssueDesc"};
        String colsconditionspin = "IssueType=?";
        String[] colsconditionspinargs = {IssueTypeNo.IssueTypeNumber.toString()};
        Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, colsconditionspinargs, null, null, null);
        String ctypespi = null;
        String ccodespi = null;
        String cdescspi = null;
        // The array is one longer than the row count so index 0 matches the placeholder; with 3
        // IssueMaster rows it has 4 slots, and spinner position p maps to indexspintype[p].
        indexspintype = new String[cursorresspin.getCount() + 1];
        int indexnumberspin = 0;
        // the first entry is a placeholder, the issue codes follow it
        adapterForSpinnerType.add("Select Information");
        indexspintype[indexnumberspin] = "";
        for (cursorresspin.moveToFirst(); !cursorresspin.isAfterLast(); ) {
            // looping through all rows and adding to the adapter
            ctypespi = cursorresspin.getString(0);
            ccodespi = cursorresspin.getString(1);
            cdescspi = cursorresspin.getString(2);
            // The spinner shows the IssueDesc text, while the matching IssueCode goes one slot
            // further along in indexspintype.
            adapterForSpinnerType.add(cdescspi);
            indexspintype[indexnumberspin + 1] = ccodespi;
            indexnumberspin++;
            cursorresspin.moveToNext();
        }
        cursorresspin.close();
        // Both databases are closed once the views are filled; the save handler opens its own
        // connection.
        db.close();
        dbTemp.close();
        spinnertype.setAdapter(adapterForSpinnerType);
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // Appends the chosen description after a space and moves the cursor to the end, so
            // several picks build up one note; "Door" followed by a pick of "Broken lock" gives
            // "Door Broken lock". Position 0 is the placeholder and adds nothing, and that
            // includes the selection the spinner reports when it is first shown.
            public void onItemSelected(
                    AdapterView<?> parent, View view,int position, long id) {
                String mytemplate = spinnertype.getItemAtPosition(position).toString();
                if (position > 0) {
                    edttext.setText(edttext.getText() + " " + mytemplate);
                    edttext.setSelectAllOnFocus(false);
                    edttext.setSelection(edttext.getText().length());
                }

            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Dispatches on the clicked view's id: done asks for confirmation before leaving, and save
     * writes the edited description back and then leaves.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnViewIssueDone:
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes finishes the activity, returning result code 1 with the
                        // MAINADDRESP_MSG extra to the caller; No lets the dialog close and the
                        // screen stays open.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                Intent myIntentload=new Intent();
                                Bundle bload=new Bundle();
                                bload.putString("MAINADDRESP_MSG","Finished!!!, add new data");
                                myIntentload.putExtras(bload);
                                MainIssueEditSpecialTask.this.setResult(1,myIntentload);
                                MainIssueEditSpecialTask.this.finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };
                // The length check and the text comparison against the loaded description all lead
                // to the same exit confirmation; leaving through Yes does not write the text.
                if(txtresfromdb.length()==edttext.getText().toString().length()){
                    String txtnow=""+edttext.getText().toString();
                    if(txtresfromdb.toString().compareTo(txtnow)==0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                                .setNegativeButton(getString(R.string.No), dialogClickListener).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                                .setNegativeButton(getString(R.string.No), dialogClickListener).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                            .setNegativeButton(getString(R.string.No), dialogClickListener).show();
                } break;
            case R.id.btnViewIssueSave: {
                MainCreateDBActivity dbHelpern;
                SQLiteDatabase dbn;
                dbHelpern = new MainCreateDBActivity(this.getApplicationContext());
                dbn = dbHelpern.openDataBase();

                // The current time comes from a calendar in the Asia/Bangkok zone. Its fields are
                // read through the Date getters and rebuilt into new Date objects for formatting.
                // getYear already returns the year minus 1900, which is what the Date constructor
                // expects, so the year survives the round trip.
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                String s = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
                CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                CharSequence mydateissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
                CharSequence mytimeissue = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                // An empty text box refuses the save and shows an alert instead, so no row is
                // touched.
                if (edttext.getText().toString().length() > 0 && !edttext.getText().toString().equals("")) {
                    String stringconditionlist = MainParameter.ParamSystemCustomerNo;
                    String cnumber = stringconditionlist;
                    // The key values come from the same IssueTypeNo fields onCreate used, so the
                    // update hits the issue that was loaded.
                    String cissuedate = IssueTypeNo.IssueTypeDate.toString();
                    String cissuetime = mytimeissue.toString();
                    String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
                    int cissueseq = IssueTypeNo.IssueTypeSeq;
                    String cissuedesc = edttext.getText().toString();
                    // Double quotes become single quotes, backslashes are stripped, and then
                    // single quotes are stripped, so every quote character is removed in the end.
                    // For example, He said "ok" \ done becomes He said ok  done, with two spaces.
                    cissuedesc = cissuedesc.replace("\"", "'");
                    cissuedesc = cissuedesc.replaceAll("\"", "'");
                    cissuedesc = cissuedesc.replaceAll("\\\\", "");
                    cissuedesc = cissuedesc.replaceAll("'", "");
                    int csync = 0;
                    String clastmodified = mydatetime.toString();
                    // Only IssueDesc, SyncStatus and last_modified change; the key columns,
                    // IssueTime and SolveStatus keep their stored values.
                    ContentValues dbvalues = new ContentValues();
                    dbvalues.put("IssueDesc", cissuedesc);
                    dbvalues.put("SyncStatus", csync);
                    dbvalues.put("last_modified", clastmodified);
                    String table = "CustomerIssue";
                    String whereClause = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
                    // The four arguments are built by joining the keys with commas and splitting
                    // them again, which gives CustNo, IssueDate, IssueType and IssueSeq in
                    // placeholder order; the keys C01, D, 2 and 3 join to C01,D,2,3 and split back
                    // into four strings.
                    String[] whereArgs = (stringconditionlist+","+cissuedate+","+cissuetype+","+cissueseq).split(",");
                    dbn.update(table, dbvalues, whereClause, whereArgs);
                    Intent myIntentedit=new Intent();
                    Bundle bedit=new Bundle();
                    bedit.putString("MAINADDRESP_MSG","Finished!!!, add new data");
                    myIntentedit.putExtras(bedit);
                    // This is the same result code and extra that the confirmed done path returns.
                    MainIssueEditSpecialTask.this.setResult(1,myIntentedit);
                    MainIssueEditSpecialTask.this.finish();
                } else {
                    DialogClass.alertbox("Invalid Data.!!!", "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07.!!!", MainIssueEditSpecialTask.this);
                }
                // The connection is closed on both the saved and the rejected path; after finish
                // is requested the method still runs on to this line.
                dbn.close();

            } break;
            default:
                break;
        }
    }





    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Disables the keyguard while this window is attached, so the lock screen does not cover
        // the form; the lock object is kept for onDetachedFromWindow.
        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);

        lock = keyguardManager.newKeyguardLock("keyguard");

        lock.disableKeyguard();

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no attach before it.
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, menu and home presses are consumed with a toast and never reach the default
        // handling, so the screen can only be left through done or save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
