/*
 * Lets a user edit the description of one existing merchandising issue for the current customer
 * and write it back to the CustomerIssue table. onCreate reads the customer's number and name and
 * loads the issue row keyed by MainParameter.ParamSystemCustomerNo plus IssueTypeNo's date, type
 * and sequence. It also fills a spinner of template phrases from IssueMaster; picking one appends
 * it to the text. Editing is allowed only when the row's SolveStatus is 0. Save updates the same
 * row by the same four keys and finishes with result code 1, while Done asks for confirmation
 * before finishing with that code.
 */
package com.prirario.smartvan;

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
import android.view.Window;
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

public class MainIssueEditMerchaindising extends AppCompatActivity implements View.OnClickListener {
    TextView cusnumber, cusname;
    EditText edttext;
    Button btDone, btSave;
    ArrayAdapter<String> adapterForSpinnerType;
    /**
     * Issue codes parallel to the spinner entries: slot 0 is an empty string for the placeholder,
     * and slot i+1 holds the IssueCode of the i-th IssueMaster row read.
     */
    String[] indexspintype;
    Spinner spinnertype;
    ListView list;
    /**
     * Description as loaded in onCreate, or an empty string when no issue row matched; the Done
     * branch of onClick compares it with the current text.
     */
    String txtresfromdb;
    /**
     * Held from onAttachedToWindow until onDetachedFromWindow so that the same lock that disabled
     * the keyguard is the one that re-enables it.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomerissueeditmerchaindising);
        //Full Screen
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Title Bar
        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.Merchaindising));

        cusnumber = (TextView) findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView) findViewById(R.id.txtViewIssueCustomerName);

        btDone = (Button) findViewById(R.id.btnViewIssueDone);
        btSave = (Button) findViewById(R.id.btnViewIssueSave);
        spinnertype = (Spinner) findViewById(R.id.spiViewIssueType);

        edttext = (EditText) findViewById(R.id.edtViewIssueText);

        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);

        //Open DB
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        //Open DBTemp
        MainCreateDBTempActivity dbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
        dbHelperTemp.openDataBase();

        String stringcondition = MainParameter.ParamSystemCustomerNo;

        String[] cols = {"CustNo", "CustName"};
        String colscondition = "CustNo=?";
        // The loop keeps the last matching row; with no match both strings stay empty, so the
        // header shows blank fields.
        Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{stringcondition}, null, null, null);
        String mycnumber = "", mycname = "";
        cursorres.moveToFirst();
        while (cursorres.isAfterLast() == false) {
            String cnumber = cursorres.getString(0);
            String cname = cursorres.getString(1);
            mycnumber = cnumber;
            mycname = cname;
            cursorres.moveToNext();
        }
        cursorres.close();

        cusnumber.setText("" + mycnumber);
        cusname.setText(mycname);

        String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
        String colsconditionlist = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
        // The key is the customer number plus the date, type and sequence held in IssueTypeNo; the
        // Save branch updates with this same four-part key, so both touch the same row.
        String[] colsconditionlistargs = {stringcondition, IssueTypeNo.IssueTypeDate.toString(), IssueTypeNo.IssueTypeNumber.toString(), String.valueOf(IssueTypeNo.IssueTypeSeq)};
        Cursor cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null, null);
        String cissuedesc = null, csolvestatus = null;
        // Columns 0 to 4 are read but only the description and solve status are kept; with several
        // matches the last row wins, and with none both stay null.
        cursorreslist.moveToFirst();
        while (cursorreslist.isAfterLast() == false) {
            cursorreslist.getString(0);
            cursorreslist.getString(1);
            cursorreslist.getString(2);
            cursorreslist.getString(3);
            cursorreslist.getString(4);
            cissuedesc = cursorreslist.getString(5);
            csolvestatus = cursorreslist.getString(6);
            cursorreslist.moveToNext();
        }
        cursorreslist.close();

        // Selecting all on focus lets the user replace the old text by typing; the spinner
        // listener turns this off once a template has been appended.
        edttext.setText(cissuedesc);
        edttext.setSelectAllOnFocus(true);
        edttext.selectAll();
        //Check
        txtresfromdb = cissuedesc == null ? "" : cissuedesc.toString();
        int csolve = 0;
        // Only a SolveStatus that parses to 0 unlocks editing. A missing row (null status) or any
        // other number, such as "1", disables Save, the text field and the spinner, leaving Done
        // as the only action.
        if (csolvestatus != null && csolve == Integer.parseInt(csolvestatus.toString())) {
            btSave.setEnabled(true);
        } else {
            btSave.setEnabled(false);
            edttext.setEnabled(false);
            edttext.setSelected(false);
            edttext.setFocusable(false);
            spinnertype.setEnabled(false);
        }

        //Spinner Type
        adapterForSpinnerType = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        String[] colsspin = {"IssueType", "IssueCode", "IssueDesc"};
        String colsconditionspin = "IssueType=?";
        Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin, new String[]{IssueTypeNo.IssueTypeNumber.toString()}, null, null, null);
        // One extra slot is reserved for the placeholder. For example, three IssueMaster rows give
        // a four-slot array and adapter positions 0 to 3, with position p matching slot p.
        indexspintype = new String[cursorresspin.getCount() + 1];
        int indexnumberspin = 0;
        cursorresspin.moveToFirst();
        //Spinner ค่าแรก
        adapterForSpinnerType.add("Select Information");
        indexspintype[indexnumberspin] = "";
        while (cursorresspin.isAfterLast() == false) {
            cursorresspin.getString(0);
            String cspicode = cursorresspin.getString(1);
            String cspidesc = cursorresspin.getString(2);
            adapterForSpinnerType.add(cspidesc);
            indexspintype[indexnumberspin + 1] = cspicode;
            //ขยับ Record และ Array
            indexnumberspin = indexnumberspin + 1;
            cursorresspin.moveToNext();
        }
        cursorresspin.close();
        spinnertype.setAdapter(adapterForSpinnerType);
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //ประเภท
                String mytemplate = spinnertype.getItemAtPosition(position).toString();
                // The spinner reports position 0 when it is first laid out, and position 0 is the
                // placeholder, so only real phrases are appended. Each is appended after a space,
                // with the cursor moved to the end. Choosing the already selected phrase again
                // does not fire this callback.
                if (position > 0) {
                    edttext.setText(edttext.getText() + " " + mytemplate);
                    edttext.setSelectAllOnFocus(false);
                    edttext.setSelection(edttext.getText().length());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnViewIssueDone:
                // Only the positive button acts: it returns result code 1 with a message under
                // MAINADDRESP_MSG and finishes. No just dismisses the dialog.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent myIntentload = new Intent();
                                Bundle bload = new Bundle();
                                bload.putString("MAINADDRESP_MSG", "Finished!!!");
                                myIntentload.putExtras(bload);
                                setResult(1, myIntentload);
                                finish();
                                break;
                        }
                    }
                };
                // Every branch shows the same exit prompt, so the outcome does not depend on
                // whether the text changed; nothing is written to the database from here.
                if (txtresfromdb.length() == edttext.getText().toString().length()) {
                    if (txtresfromdb.toString().compareTo("" + edttext.getText().toString()) == 0) {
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
                }
                break;
            case R.id.btnViewIssueSave:
                //Open DB
                MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
                // onCreate kept no handle to its database, so Save opens one itself.
                SQLiteDatabase dbn = dbHelpern.openDataBase();

                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                cal.getTime().getTime();

                String myDateString = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
                new DateFormat();
                // last_modified uses yyyy-MM-dd kk:mm:ss, where kk runs from 1 to 24. A time of
                // 14:05:09 is written as 14:05:09, and the first hour after midnight shows as 24.
                CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
                CharSequence mytimeissue = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));

                // Only an empty field is rejected; text made only of spaces passes and is saved.
                if (edttext.getText().toString().length() > 0 && !edttext.getText().toString().equals("")) {
                    String stringconditionlist = MainParameter.ParamSystemCustomerNo;
                    ContentValues dbvalues = new ContentValues();

                    String cissuedate = IssueTypeNo.IssueTypeDate.toString();
                    mytimeissue.toString();
                    String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
                    int cissueseq = IssueTypeNo.IssueTypeSeq;
                    String cissuedesc = edttext.getText().toString();
                    // Double quotes are first turned into single quotes, backslashes are removed,
                    // and then all single quotes are removed, so both kinds of quote disappear.
                    // For example, say "hi" \ok becomes say hi ok.
                    cissuedesc = cissuedesc.replace("\"", "'").replaceAll("\"", "'").replaceAll("\\\\", "").replaceAll("'", "");
                    String clastmodified = mydatetime.toString();

                    dbvalues.put("IssueDesc", cissuedesc);
                    // Along with the new text and timestamp, the update resets SyncStatus to 0 for
                    // the edited row.
                    dbvalues.put("SyncStatus", 0);
                    dbvalues.put("last_modified", clastmodified.toString());
                    String wherest = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
                    // The four key values are joined with commas and split again into four
                    // where-arguments, in the same order as the placeholders in wherest.
                    String[] wherestarg = (stringconditionlist + "," + cissuedate + "," + cissuetype + "," + cissueseq).split(",");
                    // The number of rows changed is not checked; the screen finishes with result
                    // code 1 either way.
                    dbn.update("CustomerIssue", dbvalues, wherest, wherestarg);

                    Intent myIntentedit = new Intent();
                    Bundle bedit = new Bundle();
                    bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
                    myIntentedit.putExtras(bedit);
                    setResult(1, myIntentedit);
                    finish();
                } else {
                    // The alert takes two message strings, and the early return keeps the screen
                    // open with the text unchanged.
                    DialogClass.alertbox("Invalid Data.!!!", "ข้อมูลไม่ถูกต้อง.!!!", this);
                    return;
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        // A new lock is taken each time the window attaches, and it keeps the keyguard disabled
        // while this screen is shown.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);

        keyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and reset make a second detach do nothing, so only a lock this activity
        // took is re-enabled.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed and only show a toast. This leaves Done and Save as
        // the way out of the screen.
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
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
