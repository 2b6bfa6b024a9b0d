/*
 * Lets the user pick which of a customer's open invoices to collect payment on. onCreate loads the
 * customer named by MainParameter.ParamSystemCustomerNo, then lists that customer's Outstanding
 * invoices that have a nonzero balance and are not complete, below a header row. The invoice
 * number, date and open balance of each row are kept in arrays indexed by list position. Each row
 * tap toggles that invoice in selectedinvnumber and adjusts the shown total of selected balances.
 * Select needs at least one invoice; it sets up the sale's payment number, hands the selection to
 * MainParameter.ParamSystemCollectionInvoiceNoVector and opens the invoice detail screen, while
 * Done closes with result code 1.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MainIssueCollectionInvoiceList extends AppCompatActivity implements View.OnClickListener {

	/**
	 * These are static so the static disablebtn and enablebtn can reach them; they point to the
	 * views of the instance created last.
	 */
	static Button btDone,btSelect;
	/**
	 * selectedinvnumber holds the selected invoice numbers in click order and is handed to MainParameter on
	 * Select.
	 */
	Vector<String> selectedinvnumber,selectedinvnumberdeduct;
	ArrayAdapter<String> adapterForSpinnerdate;
	/**
	 * Parallel arrays filled in onCreate and read by the row click listener, each indexed by
	 * ListView position; the balance entry is the open balance (Balance minus PayTotal) as text,
	 * parsed back when a row is toggled.
	 */
	String[] indexlistviewnumber,indexlistviewdate;
	String[] indexlistviewbalance;
	String[] indexspindate,outputselection,indexselectnumber;
	
	private ArrayList<HashMap<String, Object>> myselectlist;
	
	Object dataselectfromlist,dataselectfromlistchb;
	String[] dataselectfromlistchbarray;
	String selectlisparamdate = "";
	String selectlisparamno = "";
	String selectlisparam = "";
	/**
	 * This counts the selected invoices and is also the insertion index into selectedinvnumber, so it must
	 * stay equal to selectedinvnumber.size().
	 */
	int dataselectfromlistintchb = 0;
	TextView cusnumber,cusname,cusbalance;
	
	ListView list;
	
	ArrayList dataselectfromlistarray = null;

	private ArrayList<HashMap<String, Object>> myissuelist;
	
	int indexlistviewselect = 0;
	
	SimpleAdapter issueadapter;
	
	/**
	 * Sum of the open balances of the selected invoices, shown in cusbalance after each toggle.
	 */
	double calbalance = 0;
	
	/**
	 * Held from onAttachedToWindow to onDetachedFromWindow so that the same lock re-enables the
	 * keyguard.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;

@Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
		
		setContentView(R.layout.maincustomercollectionlist);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle("Customer >> Collection");
		
		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
		cusnumber = (TextView) findViewById(R.id.txtViewCollectionCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewCollectionCustomerName);
		cusbalance = (TextView) findViewById(R.id.txtViewCollectionTotalInvoiceBalance);
		
		btDone = (Button) findViewById(R.id.btnMainCustomerCollectionListDone);
		btSelect = (Button) findViewById(R.id.btnMainCustomerCollectionListSelect);
		
		list = (ListView) findViewById(R.id.lisMainCustomerCollectionList);
		
		LayoutInflater inflaterlistview = LayoutInflater.from(this);
		View v;
		v = inflaterlistview.inflate(R.layout.maincustomercallectionlistviewtableheadertemplate, null);
	    // The header has to be added before showmylist calls setAdapter, because older Android
	    // versions reject addHeaderView once an adapter is set. The header also shifts every
	    // invoice row to position 1 onward.
	    list.addHeaderView(v);
		//set multiple mode
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		btDone.setOnClickListener(this);
		btSelect.setOnClickListener(this);
		
		selectedinvnumberdeduct = new Vector<String>();
		// MainParameter's deduct list is replaced by this screen's new empty vector, so entries
		// from an earlier visit are dropped.
		MainParameter.ParamSystemCollectionInvoiceNoDeductVector = selectedinvnumberdeduct;
		if(MainParameter.ParamSystemCollectionInvoiceNoDeductVector.size() != 0){
			MainParameter.ParamSystemCollectionInvoiceNoDeductVector.removeAllElements();
		}
		
		adapterForSpinnerdate =  new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		//select customer
		String stringcondition = MainParameter.ParamSystemCustomerNo;
		String[] cols = new String[] { "CustNo", "CustName" };
		String colscondition = "CustNo=?";
		// The loop keeps the last row it reads, and with no match both labels show empty text.
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] { String.valueOf(stringcondition) }, null, null, null);
		
			String mycnumber="",mycname="";
			cursorres.moveToFirst();
			while (cursorres.isAfterLast() == false) {
					mycnumber = cursorres.getString(0);
					mycname=cursorres.getString(1);
					cursorres.moveToNext();
			}cursorres.close();
		
		cusnumber.setText(""+mycnumber);
		cusname.setText(mycname);
		
		String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
		String[] colslist = new String[] { "CustNo", "InvNumber", "InvDate", "Balance", "PayTotal"
				,"Completely","TransferAmt","CompanyID","BranchCode","last_modified","(Balance - PayTotal) AS myBalance"};
		// Invoices with Balance 0 or Completely set are left out, and rows come sorted by invoice
		// number, then date.
		String colsconditionlist = "CustNo=? AND Balance<>0 AND Completely=0";
		Cursor cursorreslist = db.query("Outstanding", colslist, colsconditionlist, new String[] { String.valueOf(stringgetcustomer) }, null, null, "InvNumber,InvDate ASC");
			// index 0 belongs to the list header row
			indexlistviewnumber = new String[cursorreslist.getCount()+1];
			indexlistviewdate = new String[cursorreslist.getCount()+1];
			indexlistviewbalance = new String[cursorreslist.getCount()+1];
			myissuelist = new ArrayList<HashMap<String,Object>>();
			int iss=1;
			cursorreslist.moveToFirst();
	    	while (cursorreslist.isAfterLast() == false) {
	    		HashMap<String,Object> maptoissuelistview = new HashMap<String,Object>();
	    		String cCustNo = cursorreslist.getString(0);
				String cInvNumber = cursorreslist.getString(1);
				String cInvDate = cursorreslist.getString(2);
				String cBalance =cursorreslist.getString(3);
				String cPaytotal =cursorreslist.getString(4);
				String cComplete =cursorreslist.getString(5);
				String cTransfer =cursorreslist.getString(6);
				String cCompanyID =cursorreslist.getString(7);
				String cBranchCode =cursorreslist.getString(8);
				String cLastModify =cursorreslist.getString(9);
				String cmyBalance =cursorreslist.getString(10);
				
				Double cBalance2 =cursorreslist.getDouble(3);
				Double cmyBalance2 =cursorreslist.getDouble(10);
				Double cPayTotal2 =cursorreslist.getDouble(4);
				Log.e("Debug cBalance",""+cBalance );
				Log.e("Debug cmyBalance",""+cmyBalance );
				Log.e("Debug cBalance2",""+cBalance2 );
				Log.e("Debug cmyBalance2",""+cmyBalance2 );
				
				// frombalance shows myBalance, the part still open, while fromamount shows the
				// full Balance and frompay the amount already paid.
				Double cBalance21 = NumberFormat.format(cBalance2, 2);
				Double cmyBalance21 = NumberFormat.format(cmyBalance2, 2);
	    		
	    		maptoissuelistview.put("fromcheck", ""+cInvNumber);
	    		maptoissuelistview.put("frominvoice", ""+cInvNumber);
	    		maptoissuelistview.put("fromdate", ""+MainFuncActivity.changedateforlistview(cInvDate));
	    		maptoissuelistview.put("frombalance", ""+NumberFormat.formatShow(cmyBalance21, 2) );
	    		maptoissuelistview.put("frompay", ""+NumberFormat.formatShow(cPayTotal2, 2));
	    		maptoissuelistview.put("fromamount", ""+NumberFormat.formatShow(cBalance21, 2));
	    		
	    		indexlistviewnumber[iss] = cInvNumber;
	    		indexlistviewdate[iss] = cInvDate;
	    		// Stored as Double text so that showSelectedItemsnum can parse it back with
	    		// Double.parseDouble.
	    		indexlistviewbalance[iss] = cmyBalance21.toString();
	    		myissuelist.add(maptoissuelistview);
	    		iss++;
				cursorreslist.moveToNext();
	    	}
		cursorreslist.close();
	    showmylist(myissuelist);
	    
	    // ListView counts the header as position 0, so position n is the n-th invoice and matches
	    // the array slot that iss filled for it.
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View arg1,int position, long arg3) {
	    		// the header row carries no invoice
	    		if (position == 0) {
	    			return;
	    		}
	    		String invoiceDate = indexlistviewdate[position];
				String invoiceNumber = indexlistviewnumber[position];
				String balan = indexlistviewbalance[position];
				indexlistviewselect = position;
	    		selectlisparamdate = indexlistviewdate[position];
	    		selectlisparamno = indexlistviewnumber[position];
	    		// selectlisparam keeps the last clicked invoice, and Select checks that it and the
	    		// selection are not empty.
	    		selectlisparam = indexlistviewnumber[position];
	    		
				showSelectedItemsnum(selectlisparamno, balan);
	    	     	}
	    	  	});
		
		// Created only here, after the listener is set; taps cannot arrive before onCreate
		// returns, so the listener never sees it null.
		selectedinvnumber = new Vector<String>();
		calbalance = 0;
		NumberFormat.format(calbalance, 2);
		cusbalance.setText(getString(R.string.Balance)+" "+calbalance);
	}

/**
 * Both buttons are disabled before any work to block repeated taps; only the empty-selection path
 * turns them back on.
 */
public void onClick(View v) {
    switch(v.getId()){
    case R.id.btnMainCustomerCollectionListDone:
    	
    	disablebtn();

    	Intent myIntentload = new Intent();
		Bundle bload = new Bundle();
		bload.putString("MAINVIEWNOTERESP_MSG", "Finished!!!");
		myIntentload.putExtras(bload);
		// The caller receives result code 1 and the message under the key MAINVIEWNOTERESP_MSG.
		setResult(1, myIntentload);
		finish();
    	break;

    case R.id.btnMainCustomerCollectionListSelect:
    	
    	disablebtn();
    	
    	// Any tap sets selectlisparam, even a tap that deselects, so it is the empty vector that
    	// catches a selection that was cleared again.
    	if(selectlisparam.equals("") || selectedinvnumber.isEmpty()){
			enablebtn();
			MyUtil.showDlgAlert("Please select Invoice", this,"Error.");

		}else{
    	String MaxPaymentNo = Payment.GetPaymentNo(this);
    	// A payment number counts as usable only when it is not null, not the text null and not
    	// empty. Only then is it written to the current sale and the sale reloaded, before the new
    	// payment number is fetched.
    	if(MaxPaymentNo != null && !MaxPaymentNo.equals("null") && !MaxPaymentNo.equals("")) {
			DBAdapter.UpdatePaymentNoBySales(this, Sales.SalesNo, MaxPaymentNo);
			Sales.GetSales(this,Sales.SalesNo);
    	}
		Sales.GetSales(this);	
    	// Getting New PaymentNo from Sales
    	Sales.GetNewPaymentNoBySales(this);
    	// Update interval PaymentNo by PaymentNo
    	DBAdapter.UpdatePaymentNoBySales(this, Sales.SalesNo, Sales.NewPaymentNo);
    	Intent viewissue = new Intent(MainIssueCollectionInvoiceList.this, MainIssueCollectionInvoiceDetail.class);
		startActivityForResult(viewissue,1);
		
		// Starting an activity is asynchronous, so publishing the selection after
		// startActivityForResult still happens before the detail screen's onCreate runs.
		MainParameter.ParamSystemCollectionInvoiceNoVector = selectedinvnumber;
    	finish();
		}
    	break;
    }
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Both request codes close this screen and start a fresh copy with the same code, so the
	// invoice list and balances are read again from the database.
	switch (requestCode){
	case 1:
			finish();
			Intent myIntent = new Intent(MainIssueCollectionInvoiceList.this, MainIssueCollectionInvoiceList.class);
			startActivityForResult(myIntent,1);
		break;
		
	case 0:
		finish();
		Intent myIntent2 = new Intent(MainIssueCollectionInvoiceList.this, MainIssueCollectionInvoiceList.class);
		startActivityForResult(myIntent2,0);
	break;
	}
  }
	
	//this function use to show issue data
	public void showmylist(ArrayList<HashMap<String, Object>> mylistview){
		// The five keys fill columns 01 to 05 in order: invoice number, date, open balance, paid
		// total and full amount.
		issueadapter = new SimpleAdapter(this, mylistview,R.layout.maincustomercallectionlistviewtabletemplate,
			new String[] { "frominvoice","fromdate","frombalance","frompay","fromamount"},
				new int[] { R.id.listCallcardColump01,R.id.listCallcardColump02,R.id.listCallcardColump03,R.id.listCallcardColump04,R.id.listCallcardColump05});
		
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

	// toggles an invoice in the selection and updates the selected balance
	private void showSelectedItemsnum(String snum,String bal) {
		// Example with A open at 100.00 and B at 50.00: tapping A gives [A] and 100.00, then B
		// gives [A, B] and 150.00, A again gives [B] and 100.00, and B again gives [] and 0.00.
		dataselectfromlistchb = ""+snum;
		Boolean samedata = false;
		
			// With nothing selected, the total is set to this invoice's balance rather than added
			// to, so it restarts from the tapped invoice.
			if(dataselectfromlistintchb == 0){
				selectedinvnumber.addElement(snum);
				calbalance = Double.parseDouble(bal);
				dataselectfromlistintchb = 1;
			}else{

				// A tap on an invoice already in the selection is found here, and the count drops
				// by one ahead of its removal below.
				for (int asminedx = 0; asminedx <= selectedinvnumber.size() - 1; asminedx++) {
					if ( selectedinvnumber.get(asminedx).toString().equals(dataselectfromlistchb.toString()) ) {
						samedata = true;
							dataselectfromlistintchb = (dataselectfromlistintchb -1);
							if(dataselectfromlistintchb <= 0){dataselectfromlistintchb = 0;}
					}
				}
			
			// A count of 0 after the search means the only selected invoice was tapped again, so
			// it is removed and the total goes back by its balance.
			if (dataselectfromlistintchb <= 0 ){					
					if(selectedinvnumber.size() > 0){
					selectedinvnumber.removeElement(snum);
					calbalance = calbalance - Double.parseDouble(bal);
					}
			}else{
					if (samedata == true) {
						selectedinvnumber.removeElement(snum);
						calbalance = calbalance - Double.parseDouble(bal);
					}else{
						// Inserting at the count appends only while the count equals selectedinvnumber.size().
						selectedinvnumber.add(dataselectfromlistintchb,snum);
						calbalance = calbalance + Double.parseDouble(bal);
						dataselectfromlistintchb++;
					}
				}
			}
		
		// Passed through NumberFormat.format with 2 places before display; the label here is the
		// fixed text Balance : rather than the R.string.Balance resource used in onCreate.
		calbalance = NumberFormat.format(calbalance, 2);
		cusbalance.setText("Balance : "+calbalance);
	}
	
	/**
	 * Shows the ids of the ListView's checked rows as a comma-separated toast, or No selection
	 * when getCheckItemIds returns null.
	 */
	private void showSelectedItemIds() {
		StringBuffer sb = new StringBuffer("Selection: ");
		long[] checkedItemIds = list.getCheckItemIds();

		if (checkedItemIds == null) {
			Toast.makeText(this, "No selection", Toast.LENGTH_LONG).show();
			return;
		}

		boolean isFirstSelected = true;
		int checkedItemsCount = checkedItemIds.length;

		for (int i = 0; i < checkedItemsCount; i++) {
			if (!isFirstSelected) {
				sb.append(", ");
			}
			sb.append(checkedItemIds[i]);
			isFirstSelected = false;
		}

		Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Unchecks every ListView position, the header row included.
	 */
	private void clearSelection() {
		int itemCount = list.getCount();
		for (int i = 0; i < itemCount; i++) {
			list.setItemChecked(i, false);
		}
	}

	private static void disablebtn(){
		btDone.setEnabled(false);
		btSelect.setEnabled(false);
	}
	/**
	 * Called only when Select finds no invoice, so the user can pick one and try again.
	 */
	private static void enablebtn(){
		btDone.setEnabled(true);
		btSelect.setEnabled(true);		
	}
	
	@Override
	public void onAttachedToWindow() { 
	    Log.d("BB","onAttachedToWindow");
	    // The keyguard is disabled each time the window attaches and re-enabled when it detaches.
	    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
	    // A new lock is made on each attach, and the one stored in keyguardLock is the one
	    // released on detach.
	    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
	    lock.disableKeyguard();
	    keyguardLock = lock;
	    super.onAttachedToWindow(); 
	}
	
	@Override
	public void onDetachedFromWindow() {
	    // The null check covers a detach with no stored lock, and clearing the field stops a
	    // second detach from re-enabling the keyguard again.
	    if (keyguardLock != null) {
	        keyguardLock.reenableKeyguard();
	        keyguardLock = null;
	    }
	    super.onDetachedFromWindow();
	}
	/** Handle "back", "menu" and "home" button events */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so Back only shows a toast and does not close the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
			return super.onKeyDown(keyCode, event);
	}
}
