/*
 * Edits the description of one CustomerIssue row, keyed by the current customer and the date, type
 * and sequence held in IssueTypeNo. onCreate shows the customer, loads the row's text and solve
 * status, and fills a spinner with the IssueMaster templates of that type; picking one appends its
 * text to the description. Save cleans the text, writes it back with SyncStatus 0 and a new
 * last_modified, and returns result 1. Done asks for confirmation and returns result 1 without
 * writing. The keyguard is off while the window is attached, and Back, Menu and Home are swallowed
 * with a toast.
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

public class MainIssueEditSalesTalk extends AppCompatActivity implements View.OnClickListener {
    TextView cusnumber,cusname;
    ListView list;
    ArrayAdapter<String> adapterForSpinnerType;
    Button btDone,btSave;
    Spinner spinnertype;
    EditText edttext;
    /**
     * The description as loaded, or empty when no row matched; Done's check compares the edited
     * text against it.
     */
    String txtresfromdb;
    /**
     * IssueCode for each spinner position: slot 0 holds an empty code for the prompt, so position
     * n is the nth IssueMaster row read.
     */
    String[] indexspintype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //------------语言配置-----------------
        RBS.changeLang(RBS.Language, this);
        //------------适应屏幕-----------
        RBS.CheckPixelCreen(this);

        setContentView(R.layout.maincustomerissueeditsalestalk);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTitleColor(Color.WHITE);
        setTitle(getString(R.string.SalesTalk));


        cusnumber = ((TextView) findViewById(R.id.txtViewIssueCustomerNo));
        cusname = ((TextView) findViewById(R.id.txtViewIssueCustomerName));
        btDone    = ((Button) findViewById(R.id.btnViewIssueDone));
        btSave    = ((Button) findViewById(R.id.btnViewIssueSave));
        spinnertype = (Spinner)findViewById(R.id.spiViewIssueType);
        edttext = (EditText)findViewById(R.id.edtViewIssueText);



        btDone.setOnClickListener(this);
        btSave.setOnClickListener(this);

        // The main database opened here serves all three queries below.
        MainCreateDBActivity myDbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = myDbHelper.openDataBase();

        MainCreateDBTempActivity myDbHelperTemp = new MainCreateDBTempActivity(getApplicationContext());
        myDbHelperTemp.openDataBase();

        String stringcondition = MainParameter.ParamSystemCustomerNo;
        String[] cols = { "CustNo",
                "CustName"};

        String colscondition = "CustNo=?";
        // Reads the customer's number and name for the header; with no match both stay empty, and
        // with several matches the last row read is shown.
        Cursor cursorres = db.query("Customer", cols, colscondition, new String[] { stringcondition }, null, null,null);
        String mycnumber = "";
        String mycname = "";


        cursorres.moveToFirst();
        while (!cursorres.isAfterLast()) {
            String cnumber = cursorres.getString(0);
            String cname = cursorres.getString(1);

            mycnumber = cnumber;
            mycname = cname;

            cursorres.moveToNext();
        }
        cursorres.close();

        cusnumber.setText(""+mycnumber);
        cusname.setText(mycname);


        //检查数据
        String[] colslist = { "CustNo",
                "IssueDate",
                "IssueTime",
                "IssueType",
                "IssueSeq",
                "IssueDesc",
                "SolveStatus"};

        // IssueSeq is an int and is written into the SQL text, while the customer, date and type
        // are bound as arguments; Save later updates by the same four-part key.
        String colsconditionlist = "CustNo=? "+
                "AND IssueDate=? "+
                "AND IssueType=? "+
                "AND IssueSeq="+IssueTypeNo.IssueTypeSeq;
        String[] colsconditionlistargs = { stringcondition,
                IssueTypeNo.IssueTypeDate.toString(),
                IssueTypeNo.IssueTypeNumber.toString()};


        Cursor cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, colsconditionlistargs, null, null,null);
        String cissuedesc= null;
        String csolvestatus= null;

        cursorreslist.moveToFirst();
        while (!cursorreslist.isAfterLast()) {
            cursorreslist.getString(0);
            cursorreslist.getString(1);
            cursorreslist.getString(2);
            cursorreslist.getString(3);
            cursorreslist.getString(4);
            cissuedesc= cursorreslist.getString(5);
            csolvestatus= cursorreslist.getString(6);
            cursorreslist.moveToNext();
        }
        cursorreslist.close();

        // With no matching row cissuedesc is null, which a TextView shows as empty text.
        edttext.setText(cissuedesc);
        // Selecting all the loaded text lets the first keystroke replace it; choosing a template
        // turns this off.
        edttext.setSelectAllOnFocus(true);
        edttext.selectAll();

        // With no matching CustomerIssue row, cissuedesc and csolvestatus stay null and the issue
        // is shown read-only. With several matches, the last row read wins.
        txtresfromdb =cissuedesc == null ? "" : cissuedesc.toString();


        // Only unsolved issues (status 0) may be edited
        int csolve = 0;
        // The edit box and spinner stay usable only when SolveStatus parses to 0. A null status
        // (no matching row) or any other number leaves Save disabled and the screen read-only. A
        // status that is not a number makes parseInt throw, and nothing in onCreate catches it.
        if (csolvestatus != null && csolve==Integer.parseInt(csolvestatus.toString())){
            btSave.setEnabled(true);
        }else{
            btSave.setEnabled(false);
            edttext.setEnabled(false);
            edttext.setSelected(false);
            edttext.setFocusable(false);
            spinnertype.setEnabled(false);

        }

        // Spinner entries are plain strings: the prompt first, then each IssueMaster description
        // in query order.
        adapterForSpinnerType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapterForSpinnerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        String[] colsspin = { "IssueType",
                "IssueCode",
                "IssueDesc"};

        String colsconditionspin = "IssueType=?";
        Cursor cursorresspin = db.query("IssueMaster", colsspin, colsconditionspin,
                new String[] { IssueTypeNo.IssueTypeNumber.toString() }, null, null,null);

        // One extra slot is reserved for the prompt entry added before the IssueMaster rows.
        indexspintype = new String[cursorresspin.getCount()+1];
        int indexnumberspin = 0;

        cursorresspin.moveToFirst();

        adapterForSpinnerType.add("Select Information");
        indexspintype[indexnumberspin] = "";
        while (!cursorresspin.isAfterLast()) {
            cursorresspin.getString(0);
            String cspicode = cursorresspin.getString(1);
            String cspidesc = cursorresspin.getString(2);

            adapterForSpinnerType.add(cspidesc);
            // Codes are stored one ahead of the row counter so they line up with the spinner
            // positions after the prompt.
            indexspintype[indexnumberspin+1] = cspicode;
            indexnumberspin++;
            cursorresspin.moveToNext();
        }
        cursorresspin.close();

        spinnertype.setAdapter(adapterForSpinnerType);

        // The spinner reports position 0 when it is first laid out, so the position check ignores
        // that call and any pick of the prompt.
        spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                String mytemplate = spinnertype.getItemAtPosition(position).toString();

                // Append the chosen template text to the description
                if(position>0){
                    // The template is appended after a space to whatever is typed; on an empty
                    // box, choosing Late gives " Late" with the leading space kept.
                    edttext.setText(edttext.getText()+" "+mytemplate);
                    edttext.setSelectAllOnFocus(false);
                    // Moving the cursor to the end keeps further typing after the appended
                    // template.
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

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            // Yes closes with result 1 and the Finished message without touching
                            // the database, so unsaved edits are dropped.
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent myIntentload = new Intent();
                                Bundle bload = new Bundle();
                                bload.putString("MAINADDRESP_MSG", "Finished!!!");
                                myIntentload.putExtras(bload);
                                setResult(1, myIntentload);
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };




                // Each branch of these comparisons asks the same exit question, so leaving does
                // not depend on whether the text was changed.
                if ( txtresfromdb.length() != edttext.getText().toString().length()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                            .setNegativeButton(getString(R.string.No), dialogClickListener).show();
                }else{

                    if ( txtresfromdb.toString().compareTo(""+edttext.getText().toString())==0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                                .setNegativeButton(getString(R.string.No), dialogClickListener).show();
                    } else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                                .setNegativeButton(getString(R.string.No), dialogClickListener).show();

                    }

                }


                break;

            case R.id.btnViewIssueSave:

                MainCreateDBActivity myDbHelpern = new MainCreateDBActivity(getApplicationContext());
                SQLiteDatabase dbn = myDbHelpern.openDataBase();

                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                cal.getTime().getTime();
                String s = (cal.getTime().getMonth()+1) +"/"+cal.getTime().getDate()+"/"+
                        (cal.getTime().getYear()+1900)+" "
                        +cal.getTime().getHours()+":"
                        +cal.getTime().getMinutes()+":"
                        +cal.getTime().getSeconds();

                new DateFormat();
                // The deprecated Date constructor takes the year minus 1900, which is what getYear
                // returns, so each field passes through unchanged. Here kk is the hour of day from
                // 1 to 24, so a time of 14:05:09 is written as 14:05:09 after the yyyy-MM-dd part.
                CharSequence mydatetime  = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                        new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),
                                cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

                DateFormat.format("yyyy/MM/dd",
                        new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));

                CharSequence mytimeissue = DateFormat.format("kk:mm",
                        new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),
                                cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));


                // Only an empty box is refused; text made only of spaces passes and is saved.
                if (edttext.getText().toString().length()<=0 || edttext.getText().toString().equals("")) {
                    DialogClass.alertbox("Invalid Data.!!!","ข้อมูลไม่ถูกต้อง.!!!", this );
                } else{
                    String stringconditionlist = MainParameter.ParamSystemCustomerNo;
                    ContentValues dbvalues = new ContentValues();

                    // The key values are read again from IssueTypeNo, so they must still name the
                    // row that was loaded in onCreate.
                    String cissuedate = IssueTypeNo.IssueTypeDate.toString();
                    mytimeissue.toString();
                    String cissuetype = IssueTypeNo.IssueTypeNumber.toString();
                    int cissueseq = IssueTypeNo.IssueTypeSeq;
                    String cissuedesc = edttext.getText().toString();
                    String clastmodified = mydatetime.toString();

                    //for remove \"  or ' or \\
                    cissuedesc = cissuedesc.replace("\"", "'");
                    cissuedesc = cissuedesc.replaceAll("\"", "'");
                    // Double quotes first become single quotes, then backslashes and all single
                    // quotes are removed, so no quote of either kind survives: He said "ok", it's
                    // is stored as He said ok, its.
                    String strreatereplacemsg = cissuedesc;
                    strreatereplacemsg = strreatereplacemsg.replaceAll("\\\\", "");
                    strreatereplacemsg = strreatereplacemsg.replaceAll("\'", "");
                    cissuedesc = strreatereplacemsg;

                    dbvalues.put("IssueDesc", cissuedesc);

                    // Each save resets SyncStatus to 0 and sets last_modified to the time built
                    // above.
                    dbvalues.put("SyncStatus", 0);
                    dbvalues.put("last_modified", clastmodified);
                    // declares where clause and arguments to be matched and updated along with content values
                    String whereClause = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
                    // The four key values are joined with commas and split again, so none of the
                    // customer number, date or type may contain a comma; IssueSeq goes in as its
                    // decimal text.
                    String[] whereArgs = (stringconditionlist+","+cissuedate+","+cissuetype+","+cissueseq).split(",");
                    // update method updates data according to where clause and arguments passed
                    dbn.update("CustomerIssue", dbvalues, whereClause, whereArgs);

                    Intent myIntentedit = new Intent();
                    Bundle bedit = new Bundle();
                    bedit.putString("MAINADDRESP_MSG", "Finished!!!, add new data");
                    myIntentedit.putExtras(bedit);
                    // Save returns the same result code and extra key as Done's Yes, so the caller
                    // tells the two apart only by the message text.
                    setResult(1, myIntentedit);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        KeyguardManager keyguardManager = (KeyguardManager) this
                .getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager
                .newKeyguardLock("keyguard");

        lock.disableKeyguard();
        // The lock is kept so that onDetachedFromWindow can re-enable the keyguard when the window
        // goes away.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, Menu and Home presses that reach this method are consumed with a toast, so Done
        // and Save are the ways out of this screen.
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
        return super.onKeyDown(keyCode, event);
    }

}
