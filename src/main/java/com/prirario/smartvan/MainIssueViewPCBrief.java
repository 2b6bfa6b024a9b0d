/*
 * Shows one customer's issues of the current issue type as a list, filtered by an issue date
 * chosen in a spinner, and launches screens to add or edit an issue. onCreate reads the customer's
 * number and name and the distinct issue dates from a database handle that the spinner listener
 * also uses. Each spinner change rebuilds the list rows and two parallel arrays that map list
 * positions to an issue's date and sequence. A tapped row fills the selection fields that the View
 * button reads. When a launched screen returns, this screen replaces itself with a fresh copy so
 * the list is read again.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class MainIssueViewPCBrief extends AppCompatActivity implements View.OnClickListener {
    /**
     * Spinner position to issue date: slot 0 holds the empty-string marker for "ALL DATE", and
     * slots 1 onward follow the spinner's entries in the same order.
     */
    String[] indexspindate;
    /**
     * ListView position to issue sequence: slot 0 stays null because the header row sits at list
     * position 0, so tapped positions index this array directly.
     */
    String[] indexlistviewnumber;
    String[] indexlistviewdate;
    int indexlistviewselect;
    Button btDone,btNew,btView;
    TextView cusnumber,cusname;
    ListView list;
    Spinner spindate;

    /**
     * Issue date of the tapped row; empty means nothing usable is selected, and the View button
     * checks this.
     */
    String selectlisparam = "";

    //Create adapter for list view
    SimpleAdapter issueadapter;
    //Keep parameter for create list view
    ArrayList<HashMap<String, Object>> myissuelist;
    //create adapter for spinner
    ArrayAdapter<String> adapterForSpinnerdate;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both helper calls run before the layout is inflated.
        RBS.changeLang(RBS.Language, MainIssueViewPCBrief.this);
        RBS.CheckPixelCreen(MainIssueViewPCBrief.this);

        setContentView(R.layout.maincustomerissuelistpcbrief);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // -0x1 is the colour int with every ARGB bit set, so the title is drawn opaque white.
        setTitleColor(-0x1);
        setTitle(getString(R.string.PCBrief));

        cusnumber = (TextView)findViewById(R.id.txtViewIssueCustomerNo);
        cusname = (TextView)findViewById(R.id.txtViewIssueCustomerName);

        btDone = (Button) findViewById(R.id.btnMainCustomerIssueListDone);
        btNew= (Button) findViewById(R.id.btnMainCustomerIssueListNew);
        btView= (Button) findViewById(R.id.btnMainCustomerIssueListView);

        list = (ListView) findViewById(R.id.lisMainCustomerIssueList);
        spindate= (Spinner) findViewById(R.id.spiViewIssueDatetime);

        //List View Header
        View v =  View.inflate(MainIssueViewPCBrief.this, R.layout.maincustomerissuelistviewheader_new, null);
        // The header is added before any adapter is set, which ListView required on older platform
        // versions. This header is why the list arrays start filling at index 1.
        list.addHeaderView(v);

        //Check Click
        btDone.setOnClickListener(this);
        btNew.setOnClickListener(this);
        btView.setOnClickListener(this);

        adapterForSpinnerdate = new ArrayAdapter<String> (this,android.R.layout.simple_spinner_item);
        adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        String myissuedate = "";
        String myissuenumber = "";
        String colsgroupby = "";

        String[] cols;
        Cursor c;
        int indexnumberspin = 0;

        MainCreateDBActivity myDbHelper = new MainCreateDBActivity(getApplicationContext());
        // This one handle serves the queries below and the spinner listener, which captures it.
        SQLiteDatabase db = myDbHelper.openDataBase();;

        //Get Customer data
        String stringcondition  = MainParameter.ParamSystemCustomerNo;
        cols = new String[]{"CustNo","CustName"};
        String colscondition = "CustNo=?";
        c = db.query("Customer", cols,colscondition,new String[]{stringcondition},null,null, null);

        // If several rows match, the loop leaves the last row's values. If none match, both texts
        // stay empty. The first column goes into the number label and the second into the name
        // label.
        c.moveToFirst();
        while(!c.isAfterLast()){
            myissuenumber = c.getString(0);
            myissuedate = c.getString(1);
            c.moveToNext();
        }
        c.close();
        cusnumber.setText(getString(R.string.CustNo) +  " " +myissuenumber);
        cusname.setText(myissuedate);

        //Get condition for spinner
        String stringconditionlist  = MainParameter.ParamSystemCustomerNo;
        cols = new String[]{"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
        String colscondition2 = "CustNo=? AND IssueType=?";

        // Grouping by IssueDate gives one row per date, so each date appears once in the spinner.
        // Rows are ordered by SolveStatus, then by IssueDate.
        colsgroupby = "IssueDate";

        c = db.query("CustomerIssue", cols,colscondition2,
                new String[]{stringconditionlist, IssueTypeNo.IssueTypeNumber.toString()},
                colsgroupby,null, "SolveStatus,IssueDate ASC");
        // One extra slot for the "ALL DATE" entry. For example, 3 distinct dates give length 4:
        // index 0 is "" and indexes 1 to 3 hold the dates in query order.
        indexspindate = new String[ c.getCount() + 1];
        c.moveToFirst();

        //Default data for ALL DATE
        adapterForSpinnerdate.add("ALL DATE");
        indexspindate[indexnumberspin] = "";

        indexnumberspin = indexnumberspin + 1;
        while(!c.isAfterLast()){
            String issuenumber = c.getString(0);
            String issuedate = c.getString(1);
            adapterForSpinnerdate.add(issuedate);
            indexspindate[indexnumberspin] = issuedate;
            indexnumberspin = indexnumberspin + 1;
            c.moveToNext();
        }
        c.close();
        // Setting the adapter makes the spinner report its initial position 0, so the list first
        // opens with all dates.
        spindate.setAdapter(adapterForSpinnerdate);

        spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String myissuedate = "";
                String myissuenumber = "";
                String myissuedescription = "";
                String mysolvestatus = "";

                String mygetissuedate;
                String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
                Cursor dbcurchklist;
                String[] projectionchklist;
                String[] selectionArgschklist;
                String sortOrderchklist;


                // Position 0 holds the same "" literal stored above, so this branch lists every
                // issue of the customer and type. Any other position filters by that spinner
                // entry's date.
                if(indexspindate[position] == ""){
                    //Get issue data from DB for all dates
                    projectionchklist = new String[] {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
                    sortOrderchklist = "SolveStatus,IssueDate ASC";

                        String colscondition2 = "CustNo=? AND IssueType=?";
                        selectionArgschklist = new String[] {stringgetcustomer, IssueTypeNo.IssueTypeNumber.toString()};

                    dbcurchklist = db.query("CustomerIssue", projectionchklist,colscondition2,selectionArgschklist,null,null, sortOrderchklist);

                }else{
                    //Get issue data from DB for the selected date
                    projectionchklist = new String[] {"CustNo","IssueDate","IssueTime","IssueType","IssueSeq","IssueDesc","SolveStatus"};
                    sortOrderchklist = "SolveStatus,IssueDate ASC";

                    String colscondition2 = "CustNo=? AND IssueDate=? AND IssueType=?";
                    selectionArgschklist = new String[] {stringgetcustomer, indexspindate[position],
                            IssueTypeNo.IssueTypeNumber.toString()};

                    dbcurchklist = db.query("CustomerIssue", projectionchklist,colscondition2,selectionArgschklist,null,null, sortOrderchklist);

                }



                String[] from = new String[dbcurchklist.getCount() ];

                int iss = 1;
                // Both arrays are sized count + 1 and filled from index 1, matching the header
                // offset. For example, 2 issues give length 3: slots 1 and 2 are filled, and slot
                // 0 stays null for the header.
                indexlistviewnumber = new String[ dbcurchklist.getCount() + 1];
                indexlistviewdate = new String[ dbcurchklist.getCount() + 1];

                //To Clear List
                myissuelist = new ArrayList<HashMap<String, Object>>();
                dbcurchklist.moveToFirst();
                while(!dbcurchklist.isAfterLast()) {
                    HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();

                    myissuenumber = dbcurchklist.getString(0);
                    mygetissuedate = dbcurchklist.getString(1);
                    myissuedate = dbcurchklist.getString(1);
                    String myissuetime = dbcurchklist.getString(2);
                    String myissuetype = dbcurchklist.getString(3);
                    String myissueseq = dbcurchklist.getString(4);
                    myissuedescription = dbcurchklist.getString(5);
                    mysolvestatus  = dbcurchklist.getString(6);

                    maptoissuelistview.put("litIssueDate", MainFuncActivity.changedateforlistview(myissuedate));
                    // litNo is the row's 1-based display number, not the stored IssueSeq. The
                    // sequence goes only into indexlistviewnumber.
                    maptoissuelistview.put("litNo", iss + "");
                    maptoissuelistview.put("litDesc", myissuedescription + "");

                    //Check Status Image
                    if(Integer.parseInt(mysolvestatus) == 1){
                        maptoissuelistview.put("fromissuestatus", R.drawable.check);
                    }else{
                        maptoissuelistview.put("fromissuestatus", R.drawable.busy);
                    }

                    indexlistviewnumber[iss] = myissueseq;
                    indexlistviewdate[iss] = mygetissuedate;

                    myissuelist.add(maptoissuelistview);
                    iss = iss + 1;
                    dbcurchklist.moveToNext();
                }
                dbcurchklist.close();

                // Clearing the selection after a refilter means the View button cannot open an
                // issue chosen under the previous filter.
                selectlisparam = "";
                showmylist(myissuelist);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });


        //Check Click on list view
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The position includes the header offset, so it indexes the arrays directly. The
                // position is also kept so the View button can read the sequence later.
                selectlisparam = indexlistviewdate[position];
                String selectlisparamissuenumber = indexlistviewnumber[position];
                indexlistviewselect = position;

                // Focusing from touch lets setSelection highlight the tapped row.
                list.requestFocusFromTouch();
                list.setSelection(position);

            }
        });



    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnMainCustomerIssueListDone:

                // Only Yes acts: it returns result code 1 with a message extra to the caller and
                // closes the screen. No leaves everything as it was.
                DialogInterface.OnClickListener dialogClickListenerdone = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){

                            case DialogInterface.BUTTON_POSITIVE:
                                Intent myIntentdone = new Intent();
                                Bundle bdone = new Bundle();
                                //Send Data
                                bdone.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
                                myIntentdone.putExtras(bdone);
                                setResult(1, myIntentdone);
                                finish();

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builderdone = new AlertDialog.Builder(this);
                builderdone.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListenerdone)
                        .setNegativeButton(getString(R.string.No), dialogClickListenerdone).show();



                break;

            case R.id.btnMainCustomerIssueListNew:

                // Request code 0 marks the return from the new-issue screen in onActivityResult.
                Intent myIntent = new Intent(MainIssueViewPCBrief.this, MainIssueNewPCBrief.class);
                startActivityForResult(myIntent, 0);

                break;

            case R.id.btnMainCustomerIssueListView:

                // The list header row has no issue behind it and leaves the selection null
                if(selectlisparam == null || selectlisparam.equals("")){
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), MainIssueViewPCBrief.this);
                }else{
                    // The selected date and sequence reach the edit screen through the static
                    // IssueTypeNo fields. The launch is asynchronous, so assigning them just after
                    // startActivityForResult still happens before that screen is created.
                    Intent viewissue = new Intent(MainIssueViewPCBrief.this, MainIssueEditPCBrief.class);
                    startActivityForResult(viewissue, 1);

                    String selectlisparamissuedate = indexlistviewdate[indexlistviewselect];
                    // The stored IssueSeq string is parsed to an int here.
                    int selectlisparamissuenumber = Integer.parseInt(indexlistviewnumber[indexlistviewselect]);
                    IssueTypeNo.IssueTypeDate = selectlisparamissuedate;
                    IssueTypeNo.IssueTypeSeq = selectlisparamissuenumber;

                }

                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reopen this screen after returning from the new or edit screen
        switch (requestCode) {
            // Starts a fresh copy, which answers this screen's caller in its place, and closes this
            // screen, so the lists are read again from the database.
            case 0:
                Intent myIntent = new Intent(MainIssueViewPCBrief.this, MainIssueViewPCBrief.class);
                startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            case 1:
                Intent viewissue = new Intent(MainIssueViewPCBrief.this, MainIssueViewPCBrief.class);
                startActivity(viewissue.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;

        }

    }

    /**
     * Builds a new adapter from the row maps on each call. The keys map to the row views in order:
     * status image, formatted date, row number and description. The status value is a drawable
     * resource id, which SimpleAdapter sets as the image.
     */
    public void showmylist(ArrayList<HashMap<String, Object>> mylistview){

        //Show list
        issueadapter = new SimpleAdapter(this,mylistview, R.layout.maincustomerissuelistviewbody,new String[]{"fromissuestatus","litIssueDate","litNo","litDesc"},new int[]{R.id.listcheck,R.id.listHeaderColump00H,R.id.listHeaderColump01H,R.id.listHeaderColump02H});
        issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        list.invalidateViews();

        list.setClickable(true);
        list.setFocusable(true);
        list.setFocusableInTouchMode(true);
        list.setSelected(true);
        list.setItemsCanFocus(true);
        list.setTextFilterEnabled(true);

        // Setting the adapter replaces all earlier rows at once.
        list.setAdapter(issueadapter);

    }

    /**
     * Held while the window is attached so the same lock can be re-enabled when it detaches.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        // The keyguard is disabled when the window attaches and re-enabled in
        // onDetachedFromWindow.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        mKeyguardLock = lock;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            // Nulling the field stops a later detach from re-enabling the lock a second time.
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows only a toast, so the Done dialog is this screen's way out.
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
        return super.onKeyDown(keyCode, event);
    }

}
