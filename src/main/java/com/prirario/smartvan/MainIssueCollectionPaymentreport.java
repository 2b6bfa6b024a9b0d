/*
 * Shows the current customer's payment headers as a table and lets the user open, cancel, or leave
 * them. onCreate loads the customer name and the distinct payment dates into a spinner. Each
 * spinner selection queries PaymentHeader and fills the list through showmylist. A list tap stores
 * the chosen PaymentNo in selectlisparam, and the button handlers in onClick read it. Cancelling a
 * payment rewrites PaymentHeader and Outstanding, then finishes and relaunches this screen;
 * onActivityResult relaunches it the same way for request codes 0, 1 and 8.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Activity that lists one customer's payments; it also handles its own four buttons through
 * onClick.
 */
public class MainIssueCollectionPaymentreport extends AppCompatActivity implements View.OnClickListener {
	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;
    /**
     * Row maps for the list adapter, rebuilt on every spinner selection; keys match the from array
     * in showmylist.
     */
    private ArrayList<HashMap<String, Object>> myissuelist;
    /**
     * PaymentNo of the tapped row, or empty when nothing valid is selected; the View and Cancel
     * buttons refuse to act while it is empty.
     */
    String selectlisparam="";
    /**
     * Static so that the static disablebtn and enablebtn can reach them; each onCreate reassigns
     * them to the newest instance's views.
     */
    static Button btDone,btNew,btView,btCancel;
    ListView list;
    Spinner spindate;
    int indexlistviewselect;
    /**
     * Lookup arrays keyed by adapter position. indexspindate[0] is the ALL entry, and the list
     * arrays leave index 0 for the header row.
     */
    String[] indexspindate,indexlistviewdate,indexlistviewnumber;
    TextView cusnumber,cusname;
    ArrayAdapter<String> adapterForSpinnerdate;
    SimpleAdapter issueadapter;
    /**
     * Set in onAttachedToWindow and released in onDetachedFromWindow.
     */
    private KeyguardManager.KeyguardLock locak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Language and screen checks run before setContentView so the inflated layout picks them
        // up.
        RBS.changeLang(RBS.Language, this);
	    RBS.CheckPixelCreen(this);
        setContentView(R.layout.maincustomercollectionpaymentreport);
        getWindow().setSoftInputMode(
        		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	    setTitleColor(Color.WHITE);
	    setTitle("Customer" + " >> " + "Payment report");

        lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
	    cusnumber=(TextView) findViewById(R.id.txtViewCollectionCustomerNo);
	    cusname=(TextView) findViewById(R.id.txtViewCollectionCustomerName);
	    btDone=(Button) findViewById(R.id.btnMainCustomerCollectionListDone);
	    btNew=(Button) findViewById(R.id.btnMainCustomerCollectionListSelect);
	    btView=(Button) findViewById(R.id.btnMainCustomerCollectionListEdit);
	    btCancel=(Button) findViewById(R.id.btnMainCustomerCollectionListCancel);
	    list=(ListView) findViewById(R.id.lisMainCustomerCollectionList);
        spindate=(Spinner) findViewById(R.id.spiViewIssueDatetime);

		//CREATE TABLE HEADER
        View vtable = View.inflate(MainIssueCollectionPaymentreport.this, R.layout.maincustomercallectionlistviewpayreporttableheadertemplate, null);
        // The header view takes ListView position 0, so data rows start at position 1; the index
        // arrays below are shifted by one to match.
        list.addHeaderView(vtable);

        btDone.setOnClickListener(this);
        btNew.setOnClickListener(this);
        btView.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        // Runs before any PaymentHeader query below, so those queries read the rows after this
        // call.
        Payment.PaymentN_NoStatus(MainIssueCollectionPaymentreport.this);

        //SET SPIN DATE
	    adapterForSpinnerdate = new ArrayAdapter<String>(MainIssueCollectionPaymentreport.this, android.R.layout.simple_spinner_item);
	    adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    /* OPEN DATABASE */
	    MainCreateDBActivity helper = new MainCreateDBActivity(getApplicationContext());
	    SQLiteDatabase db = helper.openDataBase();

        /* SET TEXT CUSTOMER */
        String stringcondition = MainParameter.ParamSystemCustomerNo;
        String[] cols = {"CustNo", "CustName"};
        String colscondition = "CustNo=?";
        // Customer and PaymentHeader are filtered by MainParameter.ParamSystemCustomerNo, a shared
        // static that the calling screen must set before launching this one.
        Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
        String mycnumber = "";
        String mycname = "";
        // If several rows match, the last one wins; if none match, both labels show only their
        // captions.
        cursorres.moveToFirst();
        while (!cursorres.isAfterLast()) {
            mycnumber = cursorres.getString(0);
            mycname = cursorres.getString(1);
            cursorres.moveToNext();
        }
        cursorres.close();
        cusnumber.setText(getString(R.string.CustNo) + " " + mycnumber);
        cusname.setText(getString(R.string.CustName) + " " + mycname);

        //READ PAYMENT DATES
        String saleNo = MainParameter.ParamSystemSaleNo;
        String stringconditionlist = MainParameter.ParamSystemCustomerNo;
        String[] colsspin = {"PaymentNo", "PaymentDate", "SalesNo", "CustNo", "PaymentStatus", "Export" , "SyncStatus"};
        String colsconditionspin = "CustNo=? AND PaymentStatus<>'R'";
        String colsgroupby = "PaymentDate";
        // Grouping by PaymentDate gives one row per distinct date, which feeds the spinner, and
        // headers with status R are left out. In the order string, DESC binds only to PaymentDate.
        Cursor cursorresspin = db.query("PaymentHeader", colsspin, colsconditionspin, new String[]{String.valueOf(stringconditionlist)}, colsgroupby, null, "PaymentNo,PaymentDate DESC");
        // One extra slot, because slot 0 belongs to the ALL entry added before the loop.
        indexspindate = new String[cursorresspin.getCount() + 1];
        int indexnumberspin = 0;
        cursorresspin.moveToFirst();
        // ALL is always spinner position 0, and its date key is empty. The selection listener
        // treats an empty key as "no date filter".
        adapterForSpinnerdate.add("ALL");
        indexspindate[indexnumberspin] = "";
        while (!cursorresspin.isAfterLast()) {
            String cPaymentNo = cursorresspin.getString(0);
            String cspiPaymentDate = cursorresspin.getString(1);
            String cSaleNo = cursorresspin.getString(2);
            String cCustNo = cursorresspin.getString(3);
            String cPaymentStatus = cursorresspin.getString(4);
            String cExport = cursorresspin.getString(5);
            String cSyncStatus = cursorresspin.getString(6);
            adapterForSpinnerdate.add(cspiPaymentDate);
            // Spinner position n+1 maps to the nth date from the cursor. For example, with dates A
            // and B, the spinner shows ALL, A, B, and indexspindate holds "", A, B.
            indexspindate[(indexnumberspin + 1)] = cspiPaymentDate;
            indexnumberspin++;
            cursorresspin.moveToNext();
        }
        cursorresspin.close();
        spindate.setAdapter(adapterForSpinnerdate);


	    // The spinner fires this once with position 0 after the adapter is set, so the list is
	    // filled on first display without a tap.
	    spindate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			    String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
			    //READ PAYMENTS
			    String saleNo = MainParameter.ParamSystemSaleNo;
			    Cursor cursorreslist;
			    // An empty key (position 0) selects every non-R header for the customer. Any other
			    // key adds a PaymentDate match. Both queries sort by PaymentNo descending.
			    if (indexspindate[position] == "") {
				    String[] colslist = {"PaymentNo", "PaymentDate", "SalesNo", "CustNo", "PaymentStatus" , "Export" , "SyncStatus"};
				    String colsconditionlist = "CustNo=? AND PaymentStatus<>'R'";
				    cursorreslist = db.query("PaymentHeader", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "PaymentNo DESC");
			    } else {
				    String[] colslist = {"PaymentNo", "PaymentDate", "SalesNo", "CustNo", "PaymentStatus" , "Export" , "SyncStatus"};
				    String colsconditionlist = "CustNo=? AND PaymentDate=? AND PaymentStatus<>'R'";
				    cursorreslist = db.query("PaymentHeader", colslist, colsconditionlist, new String[]{String.valueOf(stringgetcustomer), indexspindate[position]}, null, null, "PaymentNo DESC");
			    }

			    String[] ss = new String[cursorreslist.getCount()];
			    // Sized count+1 and filled from index 1, so a ListView position maps straight onto
			    // these arrays; index 0, the header row, stays null.
			    indexlistviewnumber = new String[cursorreslist.getCount() + 1];
			    indexlistviewdate = new String[cursorreslist.getCount() + 1];
			    myissuelist = new ArrayList<HashMap<String, Object>>();
			    // Starts at 1 to skip the header slot. For example, the third cursor row is stored
			    // at index 3, which is the ListView position of that row under the header.
			    int iss = 1;
			    cursorreslist.moveToFirst();
			    while (!cursorreslist.isAfterLast()) {
				    HashMap<String, Object> maptoissuelistview = new HashMap<String, Object>();
				    String cPaymentNo = cursorreslist.getString(0);
				    String cPaymentDate = cursorreslist.getString(1);
				    String cSalesNo = cursorreslist.getString(2);
				    String cCustNo = cursorreslist.getString(3);
				    String cPaymentStatus = cursorreslist.getString(4);
				    String cExport = cursorreslist.getString(5);
				    String cSyncStatus = cursorreslist.getString(6);

				    String cSyncStatus1 = "";
				    // A missing SyncStatus, whether SQL null, the text "null", empty or "0", is
				    // shown as a dash; any other value shows the YesSync string.
				    if (cSyncStatus == null || cSyncStatus.equals("null") || cSyncStatus.equals("") || cSyncStatus.equals("0")) {
					    cSyncStatus1 = "-";
				    } else {
					    cSyncStatus1 = "" + getString(R.string.YesSync);
				    }

				    // Status codes N, P, C and F are replaced by localized strings. Any other code
				    // is displayed as it is stored.
				    if (cPaymentStatus.equals("N")) {
					    cPaymentStatus = "" + getString(R.string.Normal);
				    } else if (cPaymentStatus.equals("P")) {
					    cPaymentStatus = "" + getString(R.string.Print);
				    } else if (cPaymentStatus.equals("C")) {
					    cPaymentStatus = "" + getString(R.string.Cancel);
				    } else if (cPaymentStatus.equals("F")) {
					    cPaymentStatus = "" + getString(R.string.Finish);
				    }

				    maptoissuelistview.put("litSyncstatus", "" + cSyncStatus1);
				    maptoissuelistview.put("litPstatus", "" + cPaymentStatus);
				    maptoissuelistview.put("litPnumber", cPaymentNo.toString());
				    // The date is reformatted for display only; the raw value stays in
				    // indexlistviewdate.
				    maptoissuelistview.put("litPdate", MainFuncActivity.changedateforlistview(cPaymentDate));

				    indexlistviewnumber[iss] = cPaymentNo;
				    indexlistviewdate[iss] = cPaymentDate;
				    myissuelist.add(maptoissuelistview);
				    iss++;
				    cursorreslist.moveToNext();
			    }
			    cursorreslist.close();
			    // A new adapter is built on every selection rather than updating the old one.
			    showmylist(myissuelist);
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    }
	    });

        // The position includes the header row, so position 0 hits the null slot and clears the
        // selection to empty.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
				//select
				String dateValue = indexlistviewdate[position];
				String numberValue = indexlistviewnumber[position];
				// Records the tapped position and highlights it. Only selectlisparam is read later
				// by the buttons.
				indexlistviewselect=position;
				list.requestFocusFromTouch();
				list.setSelection(position);
				// the header row has no payment number
				selectlisparam=indexlistviewnumber[position] == null ? "" : indexlistviewnumber[position];
			}
        });
    }

	/**
	 * Opens the database and builds the current timestamp before switching on the button id. Only
	 * mypaydatetime is used afterwards, as last_modified in the Cancel branch.
	 */
	@Override
	public void onClick(View view) {
        /* OPEN DATABASE */
        MainCreateDBActivity helper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = helper.openDataBase();

        // The calendar is fixed to one named zone, but the Date getters below read it in the
        // device's default zone.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        Date currentTime = new Date(cal.getTime().getTime());

        int myday = cal.getTime().getDate();
        int mymonth = cal.getTime().getMonth() + 1;
        int myyear = cal.getTime().getYear() + 1900;
        String currentdate = "" + mymonth + "/" + myday + "/" + myyear + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat formatdate = new DateFormat();
        // Date's deprecated constructor takes years since 1900 and a zero-based month, which is
        // exactly what getYear and getMonth return, so the fields pass through unchanged into the
        // kk:mm:ss (1–24 hour) format.
        CharSequence mypaydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypaytime = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));

		switch (view.getId()) {
		// Done returns result code 1 with a message extra to the caller and closes.
		case (R.id.btnMainCustomerCollectionListDone):
			disablebtn();
            Intent myIntentload = new Intent();
            Bundle bload = new Bundle();
            bload.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
            myIntentload.putExtras(bload);
            setResult(1, myIntentload);
            finish();
			break;
		// Opens the invoice list with request code 0 and closes this screen at once, so this
		// screen never receives that result.
		case (R.id.btnMainCustomerCollectionListSelect):
			disablebtn();
			Intent intent = new Intent(MainIssueCollectionPaymentreport.this,MainIssueCollectionInvoiceList.class);
    		startActivityForResult(intent, 0);
			finish();
			break;
		// View needs a selected payment. It publishes the PaymentNo through MainParameter statics,
		// which the detail screen reads, then closes this one.
		case (R.id.btnMainCustomerCollectionListEdit):
			disablebtn();
			// The buttons are re-enabled only on this failure path; on success the activity
			// finishes.
			if(selectlisparam.equals("")){
				MyUtil.showDlgAlert(getString(R.string.InvalidPaymentData),MainIssueCollectionPaymentreport.this,getString(R.string.Message));
				enablebtn();
			}else{
                    MainParameter.ParamSystemForm = "MainCustomerCollectionListReport";
                    MainParameter.ParamSystemPaymentNoView = selectlisparam.toString();
                    MainParameter.ParamSystemPaymentNo = selectlisparam.toString();
                    Intent intentview = new Intent(MainIssueCollectionPaymentreport.this,MainIssueCollectionPaymentdetailView.class);
                    startActivityForResult(intentview, 1);
                    finish();
			}
			break;
		// Cancel does not call disablebtn. Every early return or break below leaves the screen as
		// it is, and only a completed path reaches the finish and relaunch at the end.
		case (R.id.btnMainCustomerCollectionListCancel):


            // Breaks out of the switch, so no relaunch happens when nothing is selected.
            if (selectlisparam.equals("")) {
                MyUtil.showDlgAlert(getString(R.string.InvalidPaymentData), MainIssueCollectionPaymentreport.this, getString(R.string.Message));
                break;
            } else {
                Log.i("selectlisparam", "select : " + selectlisparam);
                // The third column read here is SyncStatus, but it is held in chExport and later
                // decides whether a non-N payment may be cancelled.
                String[] colspayheader = {"PaymentNo", "PaymentStatus", "SyncStatus"};
                String colsconditionpayheader = "PaymentNo=?";
                Log.i("query", "colsconditionpayheader : " + colsconditionpayheader);
                Cursor cursorrespayheader = db.query("PaymentHeader", colspayheader, colsconditionpayheader, new String[]{selectlisparam}, null, null, "PaymentNo DESC");
                String chPaymentStatus = "";
                String chExport = "";

                cursorrespayheader.moveToFirst();
                // PaymentNo should match a single header; if none matches, both values stay empty,
                // which falls through to the non-N branch with an empty sync value.
                while (!cursorrespayheader.isAfterLast()) {
                    HashMap<String, Object> mapview = new HashMap<String, Object>();
                    String number = cursorrespayheader.getString(0);
                    chPaymentStatus = cursorrespayheader.getString(1);
                    chExport = cursorrespayheader.getString(2);
                    cursorrespayheader.moveToNext();
                }
                cursorrespayheader.close();

                Log.i("chPaymentStatus", "chPaymentStatus : " + chPaymentStatus);
                // A payment already in status C cannot be cancelled again.
                if (chPaymentStatus.equals("C")) {
                    DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), MainIssueCollectionPaymentreport.this);
                    return;
                } else {
                    // Status N skips the sync check; every other status except C must have an
                    // empty or "0" SyncStatus first.
                    if (chPaymentStatus.equals("N")) {
                        Log.i("chPaymentStatus", "N");
                        //READ CUSTOMER
                        String stringcondition = MainParameter.ParamSystemCustomerNo;
                        String[] cols = {"CustNo", "PayType"};
                        String colscondition = "CustNo=?";
                        Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
                        String myPayType = "";
                        cursorres.moveToFirst();
                        while (!cursorres.isAfterLast()) {
                            myPayType = cursorres.getString(1);
                            cursorres.moveToNext();
                        }
                        cursorres.close();

                        //check order and return
                        if (!myPayType.equals("CR") && Order.HasOrder(MainIssueCollectionPaymentreport.this, selectlisparam) == true) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), MainIssueCollectionPaymentreport.this);
                            return;
                        } else if (Return.HasReturn(MainIssueCollectionPaymentreport.this, selectlisparam) == true) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), MainIssueCollectionPaymentreport.this);
                            return;
                        } else {

                            // Marks the header cancelled and stamps last_modified with the time
                            // built at the top of onClick.
                            ContentValues dbvaluessetall = new ContentValues();
                            dbvaluessetall.put("PaymentStatus", "C");
                            dbvaluessetall.put("last_modified", mypaydatetime.toString());
                            String whereClausea = "PaymentNo=?";
                            String coa = "" + selectlisparam;
                            // Splitting on commas turns the PaymentNo into the one-element array
                            // the single placeholder needs, as long as the number has no comma in
                            // it.
                            String[] argsa = coa.split(",");
                            db.update("PaymentHeader", dbvaluessetall, whereClausea, argsa);

                            String[] colspaydetail = {"PaymentNo", "InvNo", "PaymentType", "CheqNo", "PaymentAmt"};
                            String colsconditionpaydetail = "PaymentNo=?";
                            // Each detail line of the payment is undone against its invoice's
                            // outstanding record.
                            Cursor cursorrespaydetail = db.query("PaymentDetail", colspaydetail, colsconditionpaydetail, new String[]{selectlisparam}, null, null, null);
                            cursorrespaydetail.moveToFirst();
                            while (!cursorrespaydetail.isAfterLast()) {

                                String ccPaymentNo = cursorrespaydetail.getString(0);
                                String ccInvNo = cursorrespaydetail.getString(1);
                                String ccPaymentType = cursorrespaydetail.getString(2);
                                String ccCheq = cursorrespaydetail.getString(3);
                                String ccPaymentAmt = cursorrespaydetail.getString(4);

                                //READ OUT STANDING
                                String ctPaytotal = "";
                                double calculatefinal = 0.0;
                                double calculatepayfinald = 0.0;

                                // Reads the invoice's current PayTotal for this customer. If
                                // several rows match, the last one wins; if none match, the value
                                // stays empty and is treated as 0.
                                Cursor curoutstandinginvoice = db.rawQuery("SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding WHERE CustNo =? And InvNumber=?", new String[]{String.valueOf(MainParameter.ParamSystemCustomerNo), ccInvNo.toString()});
                                curoutstandinginvoice.moveToFirst();
                                while (!curoutstandinginvoice.isAfterLast()) {
                                    String tBalance = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("Balance"));
                                    String tmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("myBalance"));
                                    ctPaytotal = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("PayTotal"));

                                    curoutstandinginvoice.moveToNext();
                                }
                                curoutstandinginvoice.close();

                                // Empty strings become 0 so parseDouble does not throw on them.
                                ctPaytotal = ctPaytotal.equals("") ? "0" : ctPaytotal;
                                ccPaymentAmt = ccPaymentAmt.equals("") ? "0" : ccPaymentAmt;
                                calculatefinal = Double.parseDouble(ctPaytotal);
                                calculatepayfinald = Double.parseDouble(ccPaymentAmt);
                                // Subtracts the payment line from the invoice total. For example,
                                // PayTotal 1500 with PaymentAmt 500 becomes 1000; with no
                                // outstanding row it becomes -500.
                                calculatefinal = calculatefinal - calculatepayfinald;

                                ContentValues dbvaluessetout = new ContentValues();
                                // Completely is reset to 0 because part of the invoice is unpaid
                                // again once this payment is removed.
                                dbvaluessetout.put("PayTotal", calculatefinal);
                                dbvaluessetout.put("Completely", 0);
                                dbvaluessetout.put("last_modified", mypaydatetime.toString());
                                String whereClauseaout = "InvNumber=?";
                                String coaout = "" + ccInvNo;
                                String[] argsaout = coaout.split(",");
                                // This update matches on InvNumber only, while the read above also
                                // matched CustNo.
                                db.update("Outstanding", dbvaluessetout, whereClauseaout, argsaout);

                                cursorrespaydetail.moveToNext();
                            }
                            cursorrespaydetail.close();
                        }

                    } else {
                        Log.i("chPaymentStatus", "NO N");
                        Log.i("chExport", "chExport : " + chExport);

                        String iscancel = "0";
                        // Any SyncStatus other than SQL null, "null", empty or "0" blocks the
                        // cancel.
                        if (chExport == null || chExport.equals("null") || chExport.equals("") || chExport.length() == 0 || chExport.equals("0")) {
                            iscancel = "0";
                        } else {
                            iscancel = "1";
                        }

                        if (iscancel.equals("1")) {
                            DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), MainIssueCollectionPaymentreport.this);
                            return;
                        } else {
                            // From here on, the steps repeat the N branch above: check the pay
                            // type, order and return, then cancel the header and roll back
                            // Outstanding.
                            Log.i("chExport", "NO SYNC");
                            String stringcondition = MainParameter.ParamSystemCustomerNo;
                            String[] cols = {"CustNo", "PayType"};
                            String colscondition = "CustNo=?";
                            Cursor cursorres = db.query("Customer", cols, colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
                            String myPayType = "";
                            cursorres.moveToFirst();
                            while (!cursorres.isAfterLast()) {
                                myPayType = cursorres.getString(1);
                                cursorres.moveToNext();
                            }
                            cursorres.close();

                            //check order and return
                            if (!myPayType.equals("CR") && Order.HasOrder(MainIssueCollectionPaymentreport.this, selectlisparam) == true) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), MainIssueCollectionPaymentreport.this);
                                return;
                            } else if (Return.HasReturn(MainIssueCollectionPaymentreport.this, selectlisparam) == true) {
                                DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), MainIssueCollectionPaymentreport.this);
                                return;
                            } else {

                                // Same header update as the N branch.
                                ContentValues dbvaluessetall = new ContentValues();
                                dbvaluessetall.put("PaymentStatus", "C");
                                dbvaluessetall.put("last_modified", mypaydatetime.toString());
                                String whereClausea = "PaymentNo=?";
                                String coa = "" + selectlisparam;
                                String[] argsa = coa.split(",");
                                db.update("PaymentHeader", dbvaluessetall, whereClausea, argsa);

                                String[] colspaydetail = {"PaymentNo", "InvNo", "PaymentType", "CheqNo", "PaymentAmt"};
                                String colsconditionpaydetail = "PaymentNo=?";
                                Cursor cursorrespaydetail = db.query("PaymentDetail", colspaydetail, colsconditionpaydetail, new String[]{selectlisparam}, null, null, null);
                                cursorrespaydetail.moveToFirst();
                                while (!cursorrespaydetail.isAfterLast()) {

                                    String ccPaymentNo = cursorrespaydetail.getString(0);
                                    String ccInvNo = cursorrespaydetail.getString(1);
                                    String ccPaymentType = cursorrespaydetail.getString(2);
                                    String ccCheq = cursorrespaydetail.getString(3);
                                    String ccPaymentAmt = cursorrespaydetail.getString(4);

                                    //READ OUT STANDING
                                    String ctPaytotal = "";
                                    double calculatefinal = 0.0;
                                    double calculatepayfinald = 0.0;

                                    // Same rollback as the N branch: reads PayTotal by customer
                                    // and invoice, then subtracts this line's amount.
                                    Cursor curoutstandinginvoice = db.rawQuery("SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding WHERE CustNo =? And InvNumber=?", new String[]{String.valueOf(MainParameter.ParamSystemCustomerNo), ccInvNo.toString()});
                                    curoutstandinginvoice.moveToFirst();
                                    while (!curoutstandinginvoice.isAfterLast()) {
                                        String tBalance = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("Balance"));
                                        String tmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("myBalance"));
                                        ctPaytotal = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("PayTotal"));

                                        curoutstandinginvoice.moveToNext();
                                    }
                                    curoutstandinginvoice.close();

                                    ctPaytotal = ctPaytotal.equals("") ? "0" : ctPaytotal;
                                    ccPaymentAmt = ccPaymentAmt.equals("") ? "0" : ccPaymentAmt;
                                    calculatefinal = Double.parseDouble(ctPaytotal);
                                    calculatepayfinald = Double.parseDouble(ccPaymentAmt);
                                    calculatefinal = calculatefinal - calculatepayfinald;

                                    ContentValues dbvaluessetout = new ContentValues();
                                    dbvaluessetout.put("PayTotal", calculatefinal);
                                    dbvaluessetout.put("Completely", 0);
                                    dbvaluessetout.put("last_modified", mypaydatetime.toString());
                                    String whereClauseaout = "InvNumber=?";
                                    String coaout = "" + ccInvNo;
                                    String[] argsaout = coaout.split(",");
                                    db.update("Outstanding", dbvaluessetout, whereClauseaout, argsaout);
                                    cursorrespaydetail.moveToNext();
                                }
                                cursorrespaydetail.close();
                            }

                        }
                    }
                }

            }

                    // Reached only after a cancel succeeds. It finishes and restarts this activity
                    // so the spinner and list are rebuilt from the updated tables.
                    finish();
                    Intent intentup = new Intent(MainIssueCollectionPaymentreport.this, MainIssueCollectionPaymentreport.class);
                    startActivityForResult(intentup, 0);


		}
	}

	/**
	 * Turns off all four buttons so repeated taps cannot start a second action while one is
	 * running.
	 */
	private static void disablebtn(){
		btDone.setEnabled(false);
		btNew.setEnabled(false);
		btView.setEnabled(false);
		btCancel.setEnabled(false);
	}
	
	private static void enablebtn(){
		btDone.setEnabled(true);
		btNew.setEnabled(true);
		btView.setEnabled(true);
		btCancel.setEnabled(true);	
	}

    /**
     * For request codes 0, 1 and 8, this screen closes and relaunches itself with the same code,
     * which reloads the data. Other codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
         switch(requestCode) {
	         case (0) : {
		         finish();
		         Intent intent = new Intent(MainIssueCollectionPaymentreport.this, MainIssueCollectionPaymentreport.class);
		         startActivityForResult(intent, 0);
		         break;
	         }
	         case (1) : {
		         finish();
		         Intent intent = new Intent(MainIssueCollectionPaymentreport.this, MainIssueCollectionPaymentreport.class);
		         startActivityForResult(intent, 1);
		         break;
	         }
			case (8) : {
				finish();
				Intent intent = new Intent(MainIssueCollectionPaymentreport.this, MainIssueCollectionPaymentreport.class);
				startActivityForResult(intent, 8);
				break;
			}
         }
    }

    /**
     * Binds each row map to the four columns of the row template by key, in the order of the from
     * and to arrays, then replaces the list's adapter.
     */
    public void showmylist(ArrayList<HashMap<String, Object>> mylistview) {
	    String[] from = new String[]{"litSyncstatus", "litPstatus", "litPnumber", "litPdate"};
	    int[] to = new int[]{R.id.listCallcardColump00, R.id.listCallcardColump01, R.id.listCallcardColump02, R.id.listCallcardColump03};

	    // The drop-down resource is set on the adapter, but a ListView only uses the main row
	    // layout passed to the constructor.
	    issueadapter = new SimpleAdapter(MainIssueCollectionPaymentreport.this, mylistview, R.layout.maincustomercallectionlistviewpayreporttabletemplate, from, to);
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
	     * Re-enables the keyguard disabled in onAttachedToWindow, if a lock was obtained.
	     */
	    @Override
	    public void onDetachedFromWindow() {
	        if (locak != null) {
	            locak.reenableKeyguard();
	        }
	        super.onDetachedFromWindow();
	    }

	    /**
	     * Obtains a KeyguardLock and disables the keyguard while this window is attached;
	     * onDetachedFromWindow reverses it.
	     */
	    @Override
	    public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");
	        KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	        locak = km.newKeyguardLock("keyguard");

	        locak.disableKeyguard();

	        super.onAttachedToWindow();
	    }	    
	    
	    /**
	     * Back, Menu and Home are consumed with a short toast, so Back does not close this screen;
	     * all other keys go to the default handling.
	     */
	    @Override   
	    public boolean onKeyDown(int keyCode, KeyEvent event)   
	    {   
	        if(keyCode == KeyEvent.KEYCODE_BACK){  
	        	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	            return true;   
	        }else if(keyCode == KeyEvent.KEYCODE_MENU){   
	        	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	            return true;   
	        }else if(keyCode == KeyEvent.KEYCODE_HOME){  
	        	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        	return true;
	        }
	        
	        return super.onKeyDown(keyCode, event);   
	    } 
		

}
