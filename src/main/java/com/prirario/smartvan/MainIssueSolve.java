/*
 * An Android screen that lists one customer's recorded issues from the local SQLite database and
 * lets the user mark a chosen unsolved issue as solved. The issue-type spinner and the
 * solve-status radio group each rebuild the list with a CustomerIssue query filtered by both
 * selections. Each rebuild refills the shared parallel index arrays, whose slots 1..n line up with
 * list positions under the header row. A row click copies one slot's fields into the selection
 * fields, which the Solved button then uses as the key of an update before the screen restarts
 * itself to reload.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Receives its own radio-group changes and button clicks, so both listeners are registered as this
 * activity in onCreate.
 */
public class MainIssueSolve extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    RadioGroup radioGroup;
    String radioButtonSelected = "";
    ArrayAdapter<String> adapterForSpinnerIssueType;
    TextView cusname;
    TextView cusnumber;
    ListView listissue;
    Spinner spinnerissuetype;
    SimpleAdapter issueadapter;
    Button btsetdone, btsetsolve;
    EditText edtshow;
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Issue-type codes parallel to the spinner entries: slot 0 holds the empty string for the
     * unfiltered first entry, and slot i+1 holds the IssueType of the i-th IssueType row.
     */
    String[] indexspintype;
    /**
     * Filled on each list rebuild together with the other indexlistview arrays: slot 0 stays null
     * for the header row and slots 1..n hold the columns of the n returned issues, so a ListView
     * position indexes them directly.
     */
    String[] indexlistviewdate;
    String[] indexlistviewtype;
    String[] indexlistviewdesc;
    String[] indexlistviewseq;
    String[] indexlistviewsolvestatus;

    /**
     * Map keys under which each issue's status icon, date, description and type label are stored;
     * showmylist binds these keys to the row views.
     */
    private static final String MYPRISSUESTATUS = "fromissuestatus";
    private static final String MYPRISSUEDATE = "fromissuedate";
    private static final String MYPRISSUEDESC = "fromissuedesc";
    private static final String MYPRISSUETYPE = "fromissuetype";
    private static final String MYPRISSUEICON = "fromissueicon";
    /**
     * Rows fed to the list adapter, one map per issue, in the same order as slots 1..n of the
     * index arrays.
     */
    private ArrayList<HashMap<String, Object>> mylistIssue;

    MainParameterLanguage.enumDatatxt lsposition;
    MainParameterLanguage.enumlanguageswitch lsswitch;
    TextView txttableheader;
    private ArrayAdapter<String> adapteramp;
    private String dataselect;
    private String dataselectfromlistdate;
    private String dataselectfromlistype;
    /**
     * Selection fields written by a row click and read by the Solved button to build the update
     * key; they stay null until the first row click.
     */
    private int dataselectfromlistseq;
    private String dataselectfromlistdesc;
    private int dataselectfromlistposition;
    /**
     * Obtained when the window attaches and used again when it detaches, so the keyguard is
     * re-enabled through the same lock that disabled it.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language and screen helpers run before setContentView, so the inflated layout
        // already uses the chosen locale.
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomermenuviewissue);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // -1 is the ARGB int 0xFFFFFFFF, so the title is drawn in white.
        setTitleColor(-1);
        setTitle(getString(R.string.SolvedIssue));

        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
        radioGroup = (RadioGroup) findViewById(R.id.radGMainCustomerIssueSolve);
        btsetdone = (Button) findViewById(R.id.btnSolveIssueDone);
        btsetsolve = (Button) findViewById(R.id.btnSolveIssueSolved);
        spinnerissuetype = (Spinner) findViewById(R.id.spiSolveIssueType);
        edtshow = (EditText) findViewById(R.id.edtSolveIssueDetail);
        // The detail box is hidden and made non-editable, so the soft keyboard is also kept hidden
        // on entry.
        edtshow.setVisibility(View.GONE);

        listissue = (ListView) findViewById(R.id.lisMainCustomerSolveIssueList);
        View viwissuelistview = View.inflate(this, R.layout.maincustomersolvelistviewheader, null);
        // The header view takes ListView position 0, which is why every index array keeps slot 0
        // empty and starts its data at slot 1.
        listissue.addHeaderView(viwissuelistview);
        listissue.setHorizontalScrollBarEnabled(true);

        cusnumber = (TextView) findViewById(R.id.txtViewCollectionCustomerNo);
        cusname = (TextView) findViewById(R.id.txtViewCollectionCustomerName);
        radioGroup.setOnCheckedChangeListener(this);
        btsetdone.setOnClickListener(this);
        btsetsolve.setOnClickListener(this);
        // setOnClickListener marks a view clickable, so this call must follow it; the Solved
        // button stays unclickable until a row click sets the selection fields it reads.
        btsetsolve.setClickable(false);
        edtshow.setEnabled(false);
        edtshow.setClickable(false);
        edtshow.setFocusable(false);
        adapterForSpinnerIssueType = new
                ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item);
        adapterForSpinnerIssueType.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        // The handle is final because the spinner listener below captures it and queries it again
        // on every selection, so it stays open after onCreate returns.
        final SQLiteDatabase db = dbHelper.openDataBase();
        // Every query in this screen filters by this customer number, held in MainParameter.
        String stringcondition = MainParameter.ParamSystemCustomerNo;

        String[] colscus = {"CustNo", "CustName"};
        String colsconditioncus = "CustNo=?";
        Cursor cursorrescus = db.query("Customer", colscus, colsconditioncus, new String[]{String.valueOf(stringcondition)}, null, null, null);
        String mycnumbercus = "";
        String mycnamecus = "";
        // The loop keeps the values of the last row read; if no customer row matches, both header
        // texts are set to the empty string.
        cursorrescus.moveToFirst();
        while (!cursorrescus.isAfterLast()) {
            String cnumbercus = cursorrescus.getString(0);
            String cnamecus = cursorrescus.getString(1);
            mycnumbercus = cnumbercus;
            mycnamecus = cnamecus;
            cursorrescus.moveToNext();
        }
        cursorrescus.close();
        cusnumber.setText(mycnumbercus);
        cusname.setText(mycnamecus);

        String[] colsspin = {"IssueType", "IssueTypeDesc"};
        Cursor cursorresspin = db.query("IssueType", colsspin, null, null, null, null, null);
        int indexnumberspin = 0;
        // One extra slot for the unfiltered first entry: with 6 IssueType rows the array has
        // length 7, the adapter holds 7 entries, and spinner position p maps to indexspintype[p].
        indexspintype = new String[cursorresspin.getCount() + 1];
        cursorresspin.moveToFirst();
        // This first entry is paired with the empty code in slot 0, which the list queries treat
        // as "no type filter".
        adapterForSpinnerIssueType.add("รายการทั้งหมด");
        indexspintype[indexnumberspin] = "";
        while (!cursorresspin.isAfterLast()) {
            String cspiissuetype = cursorresspin.getString(0);
            String cspiissuedesc = cursorresspin.getString(1);
            adapterForSpinnerIssueType.add(cspiissuedesc);
            indexspintype[indexnumberspin + 1] = cspiissuetype;
            indexnumberspin++;
            cursorresspin.moveToNext();
        }
        cursorresspin.close();

        spinnerissuetype.setAdapter(adapterForSpinnerIssueType);
        // The spinner calls this when its selection is first laid out and on every later change,
        // so it builds the initial list as well as refiltering.
        spinnerissuetype.setOnItemSelectedListener(new
                                                           AdapterView.OnItemSelectedListener() {
                                                               String[] lisissue;

                                                               @Override
                                                               public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {

                                                                   String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
                                                                   Cursor cursorreslist;
                                                                   // An empty code selects every issue of the customer;
                                                                   // otherwise IssueType must also match. Both
                                                                   // orderings put SolveStatus 0 rows before 1 rows,
                                                                   // then sort by IssueDate ascending.
                                                                   if (indexspintype[position] .equals("")) {
                                                                       String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                                                                       String colsconditionlist = "CustNo=?";
                                                                       cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "SolveStatus,IssueDate ASC");
                                                                   } else {
                                                                       String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                                                                       String colsconditionlist = "CustNo=? AND IssueType=?";
                                                                       cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer), String.valueOf(indexspintype[position])}, null, null, "SolveStatus,IssueDate ASC");
                                                                   }
                                                                   mylist = new ArrayList<HashMap<String, String>>();
                                                                   mylistIssue = new ArrayList<HashMap<String, Object>>();
                                                                   // Arrays are one longer than the row count so data
                                                                   // can start at slot 1: 3 returned issues give
                                                                   // length-4 arrays with slots 1..3, matching list
                                                                   // positions 1..3 under the header.
                                                                   lisissue = new String[cursorreslist.getCount()+1];
                                                                   indexlistviewdate = new String[cursorreslist.getCount()+1];
                                                                   indexlistviewtype = new String[cursorreslist.getCount()+1];
                                                                   indexlistviewseq = new String[cursorreslist.getCount()+1];
                                                                   indexlistviewdesc = new String[cursorreslist.getCount()+1];
                                                                   indexlistviewsolvestatus = new String[cursorreslist.getCount()+1];
                                                                   int iss=1;
                                                                   cursorreslist.moveToFirst();
                                                                   while (!cursorreslist.isAfterLast()) {
                                                                       HashMap<String, String> maptolistview = new HashMap<String, String>();
                                                                       HashMap<String, Object> maptolistissueview = new HashMap<String, Object>();
                                                                       String cnumber = cursorreslist.getString(0);
                                                                       String cissuedate = cursorreslist.getString(1);
                                                                       String cissuetime = cursorreslist.getString(2);
                                                                       String cissuetype = cursorreslist.getString(3);
                                                                       String cissueseq = cursorreslist.getString(4);
                                                                       String cissuedesc = cursorreslist.getString(5);
                                                                       String csolvestatus = cursorreslist.getString(6);
                                                                       String cissuetype2 ="";
                                                                       // Maps the numeric type code to a display label; a
                                                                       // code outside 1..6 leaves the label empty.
                                                                       if(cissuetype.equals("1")){
                                                                           cissuetype2="Note(1)";
                                                                       }else if(cissuetype.equals("2")){
                                                                           cissuetype2="PCBrief(2)";
                                                                       }else if(cissuetype.equals("3")){
                                                                           cissuetype2="Merchaindising(3)";
                                                                       }else if(cissuetype.equals("4")){
                                                                           cissuetype2="SalesTalk(4)";
                                                                       }else if(cissuetype.equals("5")){
                                                                           cissuetype2="Deposit(5)";
                                                                       }else if(cissuetype.equals("6")){
                                                                           cissuetype2="SpecialTask(6)";
                                                                       }
                                                                       maptolistview.put("chbstatusres", csolvestatus);
                                                                       maptolistview.put("issdate", MainFuncActivity.changedateforlistview(cissuedate));
                                                                       maptolistview.put("issdetail",  cissuedesc);

                                                                       // SolveStatus 1 shows the check icon and any other
                                                                       // number shows the busy icon; a non-numeric value
                                                                       // makes parseInt throw.
                                                                       if (Integer.parseInt(csolvestatus)==1){
                                                                           maptolistissueview.put(MYPRISSUESTATUS, R.drawable.check);
                                                                       }else{
                                                                           maptolistissueview.put(MYPRISSUESTATUS, R.drawable.busy);
                                                                       }
                                                                       maptolistissueview.put(MYPRISSUEDATE, MainFuncActivity.changedateforlistview(cissuedate));
                                                                       maptolistissueview.put(MYPRISSUEDESC, cissuedesc);
                                                                       maptolistissueview.put(MYPRISSUETYPE, cissuetype2);

                                                                         lisissue[iss]=cnumber;
                                                                         indexlistviewdate[iss]=cissuedate;
                                                                         indexlistviewtype[iss]=cissuetype;
                                                                         indexlistviewseq[iss]=cissueseq;
                                                                         indexlistviewdesc[iss]=cissuedesc;
                                                                         indexlistviewsolvestatus[iss]=csolvestatus;
                                                                         mylist.add(maptolistview);
                                                                         mylistIssue.add(maptolistissueview);
                                                                         iss++;
                                                                         cursorreslist.moveToNext();
                                                                     }

                                                                     cursorreslist.close();
                                                                     if (lisissue.length <= 0) {
                                                                         lisissue = new String[1];
                                                                         lisissue[0] = "NoData";
                                                                     }else{
                                                                         lisissue=lisissue;
                                                                     }
                                                                 showmylist(lisissue,mylist,mylistIssue);
                                                                 // Resets the status filter to All whenever the type
                                                                 // changes; if the radio group changes,
                                                                 // onCheckedChanged rebuilds the list again using the
                                                                 // current spinner position.
                                                                 radioGroup.check(R.id.radGSMainCustomerIssueSolveAll);

                                                             }

                                                               @Override
                                                               public void onNothingSelected(AdapterView<?> arg0) {
                                                               }
                                                           });


        // Records which issue the user picked, so the Solved button knows which database row to
        // update.
        listissue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // position 0 is the list header row, which holds no issue data
                if (position == 0) {
                    return;
                }
                // Redraws the rows and selects the tapped one so the highlight moves to it.
                listissue.invalidateViews();
                listissue.requestFocusFromTouch();
                listissue.setSelection(position);

                dataselectfromlistdate = "";
                dataselectfromlistype = "";
                dataselectfromlistseq = 0;
                dataselectfromlistdesc = "";
                dataselectfromlistdate=indexlistviewdate[position];
                dataselectfromlistype=indexlistviewtype[position];
                // IssueSeq is stored as text in the array and parsed here, because the update key
                // binds it as a number turned back to text.
                dataselectfromlistseq=Integer.parseInt(indexlistviewseq[position]);
                dataselectfromlistdesc=indexlistviewdesc[position];
                dataselectfromlistposition =position;
                dataselect = indexlistviewdesc[position];
                edtshow.setText(dataselect);
                btsetsolve.setClickable(true);
                edtshow.setClickable(false);
                edtshow.setEnabled(false);
                // An issue already solved cannot be solved again, so the Solved button is hidden
                // for it and shown for an unsolved one.
                if (indexlistviewsolvestatus[position].equals("1")){
                    btsetsolve.setEnabled(false);
                    btsetsolve.setVisibility(View.INVISIBLE);
                }else{
                    btsetsolve.setEnabled(true);
                    btsetsolve.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // find which radio button is selected
        int checkedRadioButton = radioGroup.getCheckedRadioButtonId();
        String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        final SQLiteDatabase db = dbHelper.openDataBase();
        spinnerissuetype = (Spinner) findViewById(R.id.spiSolveIssueType);
        // The spinner position indexes indexspintype directly, as set up in onCreate.
        int selectindexres =spinnerissuetype.getSelectedItemPosition();
        Cursor cursorreslist;
        // All applies no status filter, Not Solved adds SolveStatus=0, Solved adds SolveStatus=1,
        // and each adds IssueType=? when a specific type is chosen. Solved also hides the Solved
        // button and Not Solved shows it.
        switch (checkedRadioButton){
            case R.id.radGSMainCustomerIssueSolveAll:{
                if (indexspintype[selectindexres] .equals("")) {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=?";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "SolveStatus,IssueDate ASC");
                } else {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND IssueType=?";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer), String.valueOf(indexspintype[selectindexres])}, null, null, "SolveStatus,IssueDate ASC");
                }
            }
            break;
            case R.id.radGSMainCustomerIssueSolveNotSolve:{
                btsetsolve.setEnabled(true);
                btsetsolve.setVisibility(View.VISIBLE);
                if (indexspintype[selectindexres] .equals("")) {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND SolveStatus=0";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "SolveStatus,IssueDate ASC");
                } else {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND IssueType=? AND SolveStatus=0";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer), String.valueOf(indexspintype[selectindexres])}, null, null, "SolveStatus,IssueDate ASC");
                }
            }
            break;
            case R.id.radGSMainCustomerIssueSolveSolved:{
                btsetsolve.setEnabled(false);
                btsetsolve.setVisibility(View.INVISIBLE);
                if (indexspintype[selectindexres]  .equals("")) {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND SolveStatus=1";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "SolveStatus,IssueDate ASC");
                } else {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND IssueType=? AND SolveStatus=1";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer), String.valueOf(indexspintype[selectindexres])}, null, null, "SolveStatus,IssueDate ASC");
                }
            }
            break;
            // Used when the checked id matches none of the three buttons, for example while none
            // is checked; it lists unsolved issues like Not Solved, but leaves the button state
            // unchanged.
            default:{
                if (indexspintype[selectindexres] == "") {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND SolveStatus=0";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "SolveStatus,IssueDate ASC");
                } else {
                    String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
                    String colsconditionlist = "CustNo=? AND IssueType=? AND SolveStatus=0";
                    cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer), String.valueOf(indexspintype[selectindexres])}, null, null, "SolveStatus,IssueDate ASC");
                }
            }
        }
        mylist = new ArrayList<HashMap<String, String>>();
        mylistIssue = new ArrayList<HashMap<String, Object>>();
        // Same layout as in the spinner listener: length is row count plus one, and issradio
        // starts at 1 so slot k matches list position k.
        String[]  lisissueradio = new String[cursorreslist.getCount()+1];
        indexlistviewdate = new String[cursorreslist.getCount()+1];
        indexlistviewtype = new String[cursorreslist.getCount()+1];
        indexlistviewseq = new String[cursorreslist.getCount()+1];
        indexlistviewdesc = new String[cursorreslist.getCount()+1];
        indexlistviewsolvestatus = new String[cursorreslist.getCount()+1];
        int issradio=1;
        cursorreslist.moveToFirst();
        while (!cursorreslist.isAfterLast()) {
            HashMap<String, String> maptolistview = new HashMap<String, String>();
            HashMap<String, Object> maptolistissueview = new HashMap<String, Object>();
            String cnumber = cursorreslist.getString(0);
            String cissuedate = cursorreslist.getString(1);
            String cissuetime = cursorreslist.getString(2);
            String cissuetype = cursorreslist.getString(3);
            String cissueseq = cursorreslist.getString(4);
            String cissuedesc = cursorreslist.getString(5);
            String csolvestatus = cursorreslist.getString(6);
            String cissuetype2 ="";
            if(cissuetype.equals("1")){
                cissuetype2="Note(1)";
            }else if(cissuetype.equals("2")){
                cissuetype2="PCBrief(2)";
            }else if(cissuetype.equals("3")){
                cissuetype2="Merchaindising(3)";
            }else if(cissuetype.equals("4")){
                cissuetype2="SalesTalk(4)";
            }else if(cissuetype.equals("5")){
                cissuetype2="Deposit(5)";
            }else if(cissuetype.equals("6")){
                cissuetype2="SpecialTask(6)";
            }
            lisissueradio[issradio]=cnumber;
            maptolistview.put("chbstatusres", csolvestatus);
            maptolistview.put("issdate", MainFuncActivity.changedateforlistview(cissuedate));
            maptolistview.put("issdetail",  cissuedesc);
            if (Integer.parseInt(csolvestatus)==1){
                maptolistissueview.put(MYPRISSUESTATUS, R.drawable.check);
            }else{
                maptolistissueview.put(MYPRISSUESTATUS, R.drawable.busy);
            }
            maptolistissueview.put(MYPRISSUEDATE, MainFuncActivity.changedateforlistview(cissuedate));
            maptolistissueview.put(MYPRISSUEDESC, cissuedesc);
            maptolistissueview.put(MYPRISSUETYPE, cissuetype2);
            indexlistviewdate[issradio]=cissuedate;
            indexlistviewtype[issradio]=cissuetype;
            indexlistviewseq[issradio]=cissueseq;
            indexlistviewdesc[issradio]=cissuedesc;
            indexlistviewsolvestatus[issradio]=csolvestatus;
            mylist.add(maptolistview);
            mylistIssue.add(maptolistissueview);
            issradio++;
            cursorreslist.moveToNext();
        }

        cursorreslist.close();
        // Unlike the handle from onCreate, this one belongs only to this call, so it is closed
        // once the cursor is consumed.
        db.close();
        if (lisissueradio.length <= 0) {
            lisissueradio = new String[1];
            lisissueradio[0] = "NoData";
        }
        showmylist( lisissueradio, mylist,mylistIssue);
    }

    /**
     * Replaces the list contents with a new adapter over the issue maps; the header view added in
     * onCreate stays at position 0. Each map's status, date, description and type keys fill the
     * icon view and the three column text views of the body layout.
     */
    public void showmylist( String [] lisissuedata,ArrayList<HashMap<String, String>> mylistview, ArrayList<HashMap<String, Object>> mylistissueview){
        issueadapter = new SimpleAdapter(this, mylistissueview,
                R.layout.maincustomersolvelistviewbody,
                new String[] {MYPRISSUESTATUS,MYPRISSUEDATE,MYPRISSUEDESC,MYPRISSUETYPE},
                new int[] {R.id.listcheck,R.id.listHeaderColump00H,R.id.listHeaderColump01H,R.id.listHeaderColump02H});
        issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listissue.invalidateViews();
        listissue.setClickable(true);
        listissue.setFocusable(true);
        listissue.setFocusableInTouchMode(true);
        listissue.setSelected(true);
        listissue.setItemsCanFocus(true);
        listissue.setTextFilterEnabled(true);
        listissue.setAdapter(issueadapter);

    }
    @Override
    public void onClick(View v) {
        // Counts the customer's unsolved issues before dispatching on the button; the database is
        // closed again before any dialog or update.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        final SQLiteDatabase db = dbHelper.openDataBase();
        String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
        String[] colslist = {"CustNo", "IssueDate", "IssueTime", "IssueType", "IssueSeq", "IssueDesc", "SolveStatus"};
        String colsconditionlist = "CustNo=? AND SolveStatus=0";
        Cursor cursorreslist = db.query("CustomerIssue", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "SolveStatus,IssueDate ASC");
        int iscount = cursorreslist.getCount();
        cursorreslist.close();
        db.close();
        switch (v.getId()) {
            case R.id.btnSolveIssueDone:
                // Shared by both dialog buttons: Yes opens MainIssueCustomerMenu and closes this
                // screen, No only dismisses the dialog.
                DialogInterface.OnClickListener dialogdone = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Log.e("Debug btndone", "done");
                                Intent intentsalestalk = new Intent(MainIssueSolve.this, MainIssueCustomerMenu.class);
                                startActivityForResult(intentsalestalk, 0);
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                // Both branches show the same Yes/No exit prompt, so the unsolved count does not
                // change what the user sees.
                if (iscount <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.Doyouwanttoexit))
                            .setPositiveButton(getString(R.string.Yes), dialogdone)
                            .setNegativeButton(getString(R.string.No), dialogdone)
                            .show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.Doyouwanttoexit))
                            .setPositiveButton(getString(R.string.Yes), dialogdone)
                            .setNegativeButton(getString(R.string.No), dialogdone)
                            .show();
                }

                break;
            case R.id.btnSolveIssueSolved:
                // Marks the issue chosen by the last row click as solved, with its own database
                // handle.
                MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
                SQLiteDatabase dbn = dbHelpern.openDataBase();
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
                long getsysteminMillisec = cal.getTime().getTime();
                String getsystem = cal.getTime().getMonth() + 1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
                DateFormat df = new DateFormat();
                // getYear returns years since 1900 and the Date constructor expects the same
                // offset, and getMonth is 0-based on both sides, so the fields round-trip into a
                // Date for the same wall-clock time. The yyyy-MM-dd kk:mm:ss text becomes
                // last_modified.
                CharSequence mydatetime = df.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                df.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
                CharSequence mytimeissue = df.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
                String stringconditionlistsetsolve = MainParameter.ParamSystemCustomerNo;
                //update SolveStatus in db
                ContentValues dbvalues = new ContentValues();
                String cnumber = stringconditionlistsetsolve;
                // These selection fields are set only by a row click; before one they are null and
                // toString throws.
                String cissuedate = dataselectfromlistdate.toString();
                String cissuetime = mytimeissue.toString();

                String cissuetype = dataselectfromlistype.toString();
                int cissueseq = dataselectfromlistseq;
                String cissuedesc = dataselectfromlistdesc.toString();
                int csolvestatus = 1;
                String clastmodified = mydatetime.toString();
                int fromposition = dataselectfromlistposition;

                Log.e("Debug SolveStatus ", "1");
                // Sets SolveStatus to 1, resets SyncStatus to 0 and stamps last_modified with the
                // current time.
                dbvalues.put("SolveStatus", csolvestatus);
                dbvalues.put("SyncStatus", 0);
                dbvalues.put("last_modified", clastmodified);
                // The four key columns identify one issue row; date, type and sequence come from
                // the clicked row and the customer number from MainParameter.
                String whereClause = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
                String whereArgs = cnumber + "," + cissuedate + "," + cissuetype + "," + cissueseq;
                // The four values are joined with commas and split back into the bind array, whose
                // order matches the four placeholders in whereClause.
                String[] whereArgs2= whereArgs.split(",");
                Log.e("Debug SolveStatus ", "2");
                Log.e("Debug cnumber ", "" + cnumber);
                Log.e("Debug cissuedate ", "" + cissuedate);
                Log.e("Debug cissuetype ", "" + cissuetype);
                Log.e("Debug cissueseq ", "" + cissueseq);
                dbn.update("CustomerIssue", dbvalues, whereClause, whereArgs2);
                dbn.close();
                Log.e("Debug SolveStatus ", "3");

                // The screen closes and starts a new instance of itself, whose onCreate reloads
                // the list so the changed status is shown.
                finish();
                Intent intent = new Intent(this, MainIssueSolve.class);
                startActivityForResult(intent, 0);
                listissue.invalidateViews();
                listissue.setSelection(fromposition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = myKM.newKeyguardLock("keyguard");
        mKeyguardLock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no lock ever taken, where there is nothing to
        // re-enable.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home is handled the same way, with a toast, when it reaches this method.
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Every other key falls through to the default activity handling.
        return super.onKeyDown(keyCode, event);
    }
}
