/*
 * Lets the user write a new note for the current customer and stores it as a new CustomerIssue
 * row. onCreate fills the customer labels from Customer and the spinner from the IssueMaster
 * entries of the issue type in IssueTypeNo, then closes both databases. Save reopens the main
 * database and numbers the note as the customer's highest IssueSeq plus one. It stamps the note
 * with the current date, time and RBS coordinates, inserts it with SolveStatus 0 and finishes with
 * result code 1. Done finishes only after confirmation, and the back, menu and home keys are
 * swallowed.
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
 * Screen controller that also listens to its own two buttons; the views found in onCreate stay in
 * fields for the click handlers.
 */
public class MainIssueNew extends AppCompatActivity implements View.OnClickListener {
    Button btDone,btSave;
    TextView cusnumber,cusname;
    Spinner spinnertype;
    ArrayAdapter<String> adapterForSpinnerType;
    /**
     * Issue codes aligned with spinner positions: slot 0 is an empty string for the placeholder,
     * and slot n holds the IssueCode of the n-th IssueMaster row.
     */
    String[] indexspintype;
    EditText edttext;
    ListView list;
    /**
     * Set in onAttachedToWindow and cleared after re-enabling in onDetachedFromWindow, so a later
     * detach leaves the keyguard alone.
     */
    private KeyguardManager.KeyguardLock keyguardLock;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomerissuenew);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.Note));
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
        dbHelper = new MainCreateDBActivity(this.getApplicationContext());
        db = dbHelper.openDataBase();
        MainCreateDBTempActivity dbHelperTemp;
        SQLiteDatabase dbTemp;
        // The temporary database is opened beside the main one and closed with it below; every
        // lookup in onCreate reads the main database.
        dbHelperTemp = new MainCreateDBTempActivity(this.getApplicationContext());
        dbTemp = dbHelperTemp.openDataBase();
        String stringcondition = MainParameter.ParamSystemCustomerNo;
        String[] cols = {"CustNo", "CustName"};
        String colscondition = "CustNo=?";
        String[] colsconditionargs = {String.valueOf(stringcondition)};
        // Finds the current customer by the number in MainParameter; if nothing matches, the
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
        // One slot more than the row count, so spinner position p maps to indexspintype[p]; with 3
        // IssueMaster rows the array has 4 slots.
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
            // The visible entry is the IssueDesc text, while its IssueCode is stored one slot
            // further along.
            adapterForSpinnerType.add(cdescspi);
            indexspintype[indexnumberspin + 1] = ccodespi;
            indexnumberspin++;
            cursorresspin.moveToNext();
        }
        cursorresspin.close();
        // Both connections are closed once the views are filled; save opens its own.
        db.close();
        dbTemp.close();
        spinnertype.setAdapter(adapterForSpinnerType);
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // A pick past the placeholder appends its description after a space and moves the
            // cursor to the end; "Late" followed by a pick of "Closed shop" gives "Late Closed
            // shop". The initial report for position 0 adds nothing.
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
     * Done confirms before leaving; save inserts the note and leaves, or shows an alert when the
     * box is empty.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnViewIssueDone:
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes returns result code 1 with the MAINVIEWNOTERESP_MSG extra, a
                        // different key from the MAINADDRESP_MSG that save sends; No only closes
                        // the dialog.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                Intent myIntentdone=new Intent();
                                Bundle bdone=new Bundle();
                                bdone.putString("MAINVIEWNOTERESP_MSG","Finished!!!");
                                myIntentdone.putExtras(bdone);
                                MainIssueNew.this.setResult(1,myIntentdone);
                                MainIssueNew.this.finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };
                // The confirmation is always shown, whatever is in the text box, and nothing is
                // written on this path.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.No), dialogClickListener).show();
                break;
            case R.id.btnViewIssueSave: {
                MainCreateDBActivity dbHelpern;
                SQLiteDatabase dbn;
                dbHelpern = new MainCreateDBActivity(this.getApplicationContext());
                dbn = dbHelpern.openDataBase();

                ContentValues values = new ContentValues();
                // The current instant is read through Date getters and rebuilt into Date objects
                // for formatting; getYear already returns the year minus 1900, matching what the
                // Date constructor expects.
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                String s = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
                CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                CharSequence mydateissue = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
                CharSequence mytimeissue = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                // An empty box skips the insert and shows the invalid-data alert.
                if (edttext.getText().toString().length() > 0 && !edttext.getText().toString().equals("")) {
                    String stringconditionlist = MainParameter.ParamSystemCustomerNo;
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus", "last_modified"};
                    String[] colscoumax = {"MAX(IssueSeq)"};
                    String colsconditionlist = "CustNo=?";
                    String[] colsconditionlistargs = {String.valueOf(stringconditionlist)};
                    // MAX(IssueSeq) covers every issue of this customer regardless of date or
                    // type, so sequence numbers count up per customer.
                    Cursor cursor = dbn.query("CustomerIssue", colscoumax, colsconditionlist, colsconditionlistargs, null, null, null);
                    // This query only supplies a row count. With no rows, MAX still yields one row
                    // holding NULL, and the count check below keeps that NULL away from parseInt.
                    Cursor cursorcount = dbn.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
                    String clastmodified = null;
                    int rescount = cursorcount.getCount();
                    int innum = 0;
                    int mynum = 0;
                    String IssueSequence;
                    // the new issue gets the next sequence number of this customer
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); ) {
                        IssueSequence = (cursor.getString(0));
                        // For example, existing sequences 1, 2 and 5 give MAX 5, so the new note
                        // gets 6; a customer with no issues gives 0, so the note gets 1.
                        if (rescount <= 0) {
                            innum = 0;
                        } else {
                            innum = Integer.parseInt(IssueSequence);
                        }
                        mynum = innum;
                        cursor.moveToNext();
                    }
                    int mynumsum = mynum + 1;
                    String cnumber = stringconditionlist;
                    // Date and time come from the current clock, as yyyy/MM/dd and an hour:minute
                    // string, unlike the edit screen, which keeps the stored date.
                    String cissuedate = mydateissue.toString();
                    String cissuetime = mytimeissue.toString();
                    String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
                    int cissueseq = mynumsum;
                    String cissuedesc = edttext.getText().toString();
                    // Double quotes are turned into single quotes, backslashes are dropped, and
                    // single quotes are dropped last, so no quote character reaches the row.
                    cissuedesc = cissuedesc.replace("\"", "'");
                    cissuedesc = cissuedesc.replaceAll("\"", "'");
                    cissuedesc = cissuedesc.replaceAll("\\\\", "");
                    cissuedesc = cissuedesc.replaceAll("'", "");
                    // New notes start unsolved, with 0, which is the status the edit screen needs
                    // before it enables saving.
                    int csolvestatus = 0;
                    clastmodified = mydatetime.toString();
                    ContentValues dbvalues = new ContentValues();
                    dbvalues.put(colslist[0], cnumber);
                    dbvalues.put(colslist[1], cissuedate);
                    dbvalues.put(colslist[2], cissuetime);
                    dbvalues.put(colslist[3], cissuetype);
                    dbvalues.put(colslist[4], cissueseq);
                    dbvalues.put(colslist[5], cissuedesc);
                    dbvalues.put(colslist[6], csolvestatus);
                    dbvalues.put(colslist[7], clastmodified);
                    // Coordinates are taken from the shared RBS fields as they stand at the moment
                    // of saving.
                    dbvalues.put("Latitude", RBS.Latitude);
                    dbvalues.put("Longitude", RBS.Longitude);
                    dbn.insert("CustomerIssue", null, dbvalues);
                    // Both cursors stay open until after the insert and are closed only on the
                    // path that used them.
                    cursorcount.close();
                    cursor.close();
                    // The box is cleared before the result is set and the activity finishes.
                    edttext.setText("");
                    Intent myIntentedit=new Intent();
                    Bundle bedit=new Bundle();
                    bedit.putString("MAINADDRESP_MSG","Finished!!!, add new data");
                    myIntentedit.putExtras(bedit);
                    MainIssueNew.this.setResult(1,myIntentedit);
                    MainIssueNew.this.finish();
                } else {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), MainIssueNew.this);
                }
                // Closed on both the inserted and the rejected path; finish has already been
                // requested on the first path.
                dbn.close();

            } break;
            default:
                break;
        }
    }




    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // Disables the keyguard while this window is attached and keeps the lock, so
        // onDetachedFromWindow can re-enable it.
        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Activity.KEYGUARD_SERVICE);

        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

        lock.disableKeyguard();
        keyguardLock = lock;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, menu and home are consumed with a toast, so only the done and save buttons end
        // this screen with a result.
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
