/*
 * Shows one customer's open invoices that have a negative balance and lets the user pick some of
 * them for a collection deduction. onCreate reads the customer from the Customer table and the
 * invoices from Outstanding. It fills a ListView that has a header through showmylist, and keeps
 * number, date and balance arrays indexed by list position. Each row tap goes to
 * showSelectedItemsnum, which toggles the invoice number in selectedinvnumber and keeps calbalance
 * as the sum of the selected balances. Select hands that vector to
 * MainParameter.ParamSystemCollectionInvoiceNoDeductVector and finishes with result code 1, while
 * Done finishes with the same code without writing that field.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MainIssueCollectionTotalinvoicededuct extends AppCompatActivity implements View.OnClickListener {
   
    private ArrayList<HashMap<String, Object>> myissuelist;
    private ArrayList<HashMap<String, Object>> myselectlist;
	String selectlisparamdate="";
	String selectlisparamno="";
    String selectlisparam="";
    String[] outputselection ;
	
	ArrayAdapter<String> adapterForSpinnerdate;
	SimpleAdapter issueadapter ;	
	Object dataselectfromlist ;
    Object dataselectfromlistchb ;
    /**
     * Count of selected invoices as tracked by showSelectedItemsnum; 0 means nothing is selected,
     * and a new number is inserted into selectedinvnumber at this index.
     */
    int dataselectfromlistintchb=0;
   ArrayList dataselectfromlistarray=null ;
	String[] dataselectfromlistchbarray ;
	  ListView list ;
	   Vector<String> selectedinvnumber ;
	
	   MainParameterLanguage.enumlanguageswitch lsswitch ;
	   MainParameterLanguage.enumDatatxt lsposition ;
	  
	   Button btDone	,	btSelect ;
	   TextView cusnumber ,cusname ,cusbalance;
	   /**
	    * Sum of the balances of the selected invoices; starts at 0.0 and is shown in cusbalance
	    * after every tap.
	    */
	   double calbalance=0.0;
	
	   /**
	    * Lookup arrays indexed by ListView position, filled in onCreate with one slot more than
	    * the row count so that position 1 maps to the first invoice.
	    */
	   String[] indexlistviewdate;
	   String[] indexlistviewnumber;
	   String[] indexlistviewbalance;
	   String[] indexspindate;
	   String[] indexselectnumber;
	   int indexlistviewselect;
	   /**
	    * Kept from onAttachedToWindow to onDetachedFromWindow so the keyguard disabled on attach
	    * can be re-enabled.
	    */
	   private KeyguardManager.KeyguardLock lock;
	   
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.maincustomercollectionlistdeduction);
   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
   setTitleColor(Color.WHITE);
	this.setTitle("Customer >> Collection Deduction");
    lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN ;
    cusnumber = (TextView) this.findViewById(R.id.txtViewCollectionCustomerNo);
    cusname = (TextView) this.findViewById(R.id.txtViewCollectionCustomerName);
    cusbalance = (TextView) this.findViewById(R.id.txtViewCollectionTotalInvoiceBalance);
    btDone = (Button )this.findViewById(R.id.btnMainCustomerCollectionListDone);
    btSelect = (Button )this.findViewById(R.id.btnMainCustomerCollectionListSelect);
    list=(ListView)findViewById(R.id.lisMainCustomerCollectionList);
    
	View header =  View.inflate(this, R.layout.maincustomercallectionlistviewtableheadertemplate,null);
	 list.addHeaderView(header);
    
   // The list's own checked state is not what gets returned. The selection that is returned is
   // kept in selectedinvnumber by showSelectedItemsnum.
   list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
     
 
   btDone.setOnClickListener(this);
   btSelect.setOnClickListener(this);
   
   btDone.setText("Done");
   btSelect.setText("Select");
   
   adapterForSpinnerdate = new ArrayAdapter<String>(this,
		   android.R.layout.simple_spinner_item);
    adapterForSpinnerdate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    
    MainCreateDBActivity dbx = new MainCreateDBActivity(this.getApplicationContext());
   
 	 SQLiteDatabase db =dbx.openDataBase();  
 	 // The customer number must be set in MainParameter before this screen opens; a null value
 	 // reaches the query as the text "null" through String.valueOf and matches no row.
 	 String stringcondition = MainParameter.ParamSystemCustomerNo  ; 
 	  
      String[] cols = new String[]{"CustNo","CustName"} ;
      String colscondition ="CustNo=?" ;
   
     Cursor cursorres = db.query("Customer", cols,  colscondition, new String[]{String.valueOf(stringcondition)}, null, null, null);
   
      String getcnumber=""; 
	  String getcname = "";
	 // If several rows match, the loop keeps the last row's values; if none match, both stay empty
	 // strings.
	 cursorres.moveToFirst();
      while (!cursorres.isAfterLast()) 
     {      
    	  getcnumber = cursorres.getString(0) ;
    	  getcname = cursorres.getString(1);
    	  cursorres.moveToNext();
      }
     cursorres.close();
     
     /// Set customer no.
	cusnumber.setText("Customer No. :"+getcnumber);
	 /// Set customer name.
	cusname.setText(getcname);
	/// Query outstanding invoices with a negative balance
	String stringgetcustomer = MainParameter.ParamSystemCustomerNo;
   	String[] colslist =new String[]{"CustNo","InvNumber","InvDate","Balance","PayTotal","Completely","TransferAmt","CompanyID","BranchCode","last_modified"};  
   	// Only this customer's invoices with a negative balance and Completely equal to 0 are listed,
   	// ordered by invoice number and then date.
   	String colsconditionlist ="CustNo=? AND Balance<0 AND Completely=0" ; 
     Cursor  cursorreslist = db.query("Outstanding", colslist,  colsconditionlist, new String[]{String.valueOf(stringgetcustomer)}, null, null, "InvNumber,InvDate ASC");
   
      // Each array gets count+1 slots; for example, 3 invoices give length 4, with positions 1 to
      // 3 used and slot 0 left null for the header.
      indexlistviewnumber = new String[cursorreslist.getCount()+1];
	  indexlistviewdate = new String[cursorreslist.getCount()+1];
	  indexlistviewbalance = new String[cursorreslist.getCount()+1];
	  
      // index 0 belongs to the list header row
      int iss = 1 ;
  	  myissuelist= new ArrayList<HashMap<String, Object>>();
  	   cursorreslist.moveToFirst();
       while (!cursorreslist.isAfterLast()) 
      {
    	   HashMap<String, Object> maptoissuelistview=new HashMap<String, Object>();  
       		String cCustNo = cursorreslist.getString(0);
       		String cInvNumber = cursorreslist.getString(1);
       		String cInvDate = cursorreslist.getString(2);
       		String cBalance = cursorreslist.getString(3);
       		String cPayTotal = cursorreslist.getString(4);
       		String cCompletely = cursorreslist.getString(5);
       		String cTransferAmt = cursorreslist.getString(6);
       		String cCompanyID = cursorreslist.getString(7);
       		String cBranchCode = cursorreslist.getString(8);
       		String clast_modified = cursorreslist.getString(9);

       		maptoissuelistview.put("fromcheck", ""+cInvNumber);     
		    maptoissuelistview.put("frominvoice", ""+cInvNumber);  
        	maptoissuelistview.put("fromdate", ""+MainFuncActivity.changedateforlistview(cInvDate));     
         	maptoissuelistview.put("frombalance", ""+cBalance);    
        	maptoissuelistview.put("frompay", ""+cPayTotal);
        	maptoissuelistview.put("fromamount", ""+cTransferAmt);       
        	// The arrays and myissuelist are filled in the same order, so array index iss matches
        	// ListView position iss, which is list entry iss-1 plus the header.
        	indexlistviewnumber[iss] = cInvNumber;
			indexlistviewdate[iss] = cInvDate;
			indexlistviewbalance[iss] = cBalance;
        	myissuelist.add(maptoissuelistview);	
       		iss++;
        cursorreslist.moveToNext();
        
      }
      cursorreslist.close();
	
	     showmylist(myissuelist);
	    list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
				
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header view, whose array slots are null.
				if (position == 0) return;
				String s = indexlistviewdate[position];
				String s1 = indexlistviewnumber[position] ;
				String balan = indexlistviewbalance[position] ;
				
				indexlistviewselect =position;
				// Focus is taken from touch first so that setSelection can highlight the tapped
				// row.
				list.requestFocusFromTouch();
				list.setSelection(position);	
				selectlisparamdate = indexlistviewdate[position] ;
				selectlisparamno = indexlistviewnumber[position] ;
				selectlisparam = indexlistviewnumber[position] ;
				// The balance text is passed on and parsed as a double there; a null or
				// non-numeric balance makes parseDouble throw.
				showSelectedItemsnum(selectlisparamno,balan);
			}
		});
	    
			// Created here; row taps are delivered only after onCreate returns, so
			// showSelectedItemsnum always finds a non-null vector.
			selectedinvnumber= new Vector<String>();

			cusbalance.setText("Balance : "+calbalance	); 
   }
   
   public void onClick(View v){
	   switch(v.getId()){
	   
		case R.id.btnMainCustomerCollectionListDone: {
			
			
			Intent myIntentload = new Intent();
			Bundle bload = new Bundle();
			bload.putString("MAINVIEWNOTERESP_MSG","Finished!!!" );
			myIntentload.putExtras(bload);
			// Done returns the same code and message as Select but leaves
			// MainParameter.ParamSystemCollectionInvoiceNoDeductVector untouched.
			setResult(1,myIntentload);	
			finish();
			
	    	   
		}
		
		break;
		
		
		case R.id.btnMainCustomerCollectionListSelect: {
			// Nothing is selected while selectedinvnumber is empty.
			if (selectedinvnumber.isEmpty())
			{
				MyUtil.showDlgAlert("Please select Invoice"  , this, "Error.");			
			}
			else
			{
	     		 		// The vector reference itself is stored, so the caller sees the numbers in
	     		 		// the order they were added.
	     		 		MainParameter.ParamSystemCollectionInvoiceNoDeductVector = selectedinvnumber ;
	     		 		
	     		 		
	     		 		Intent myIntentloaddeduct = new Intent();
		     			Bundle bloaddeduct = new Bundle();
		     			bloaddeduct.putString("MAINVIEWNOTERESP_MSG","Finished!!!" );
		     			myIntentloaddeduct.putExtras(bloaddeduct);
		     			setResult(1,myIntentloaddeduct);	
		     			finish();
			}
	    	   
		}
		
		
		break;
		
		} 
   }
   
   public void showmylist(ArrayList<HashMap<String, Object>> mylistview )
   {
   	  
	   // Only the five keys listed are bound to the row template's columns; any other map entry is
	   // not shown.
	   issueadapter = new SimpleAdapter(this,mylistview ,
	    		R.layout.maincustomercallectionlistviewtabletemplate, 
	    		new String[]{"frominvoice", "fromdate", "frombalance", "frompay", "fromamount" }, 
	    		new int[]
	    		{ R.id.listCallcardColump01,
	    		  R.id.listCallcardColump02,
	    		  R.id.listCallcardColump03,
	    		  R.id.listCallcardColump04,
	    		  R.id.listCallcardColump05  
	    		}
	    		);  
	  issueadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	  list.invalidateViews();
	  list.setClickable(true);
	  list.setFocusable(true);
	  list.setFocusableInTouchMode(true);
	  list.setSelected(true);
	  list.setItemsCanFocus(true);
	  list.setTextFilterEnabled(true);
	  // The header was added in onCreate before the adapter is set here, which keeps the header at
	  // position 0.
	  list.setAdapter(issueadapter);
   }
   // Toggles an invoice in the selection and updates the running balance
   private void showSelectedItemsnum(String snum , String balanceprice)
   {
       // sst becomes 1 when the tapped number is already in the vector.
       int sst = 0 ;
      	dataselectfromlistchb = ""+snum;
      // First tap on an empty selection: the balance is assigned rather than added.
      if (dataselectfromlistintchb ==0)
      {
    	  selectedinvnumber.addElement(snum);
    	  calbalance = Double.parseDouble(balanceprice);
    	  dataselectfromlistintchb = 1;
		}
		else
		{
         // Each match lowers the count by one, never below 0.
         for (int iit=0;iit<=selectedinvnumber.size()-1;iit++)
	        {
           // Matching is by exact number. The count drops once for every entry that matches.
           if (selectedinvnumber.get(iit).toString().equals(dataselectfromlistchb.toString()))
           {   
        	   	sst=1;
        	  	 
        	  	dataselectfromlistintchb--;
        	  	if (dataselectfromlistintchb <=0)
	        		{
	        			dataselectfromlistintchb = 0 ;
	        		}		
           }		
	        }
		
 		   // Count at 0: the tapped number is removed and its balance subtracted. Example: invoice
 		   // A at -50 alone gives count 1; tapping A again drops the count to 0, removes A and
 		   // leaves -50 - (-50) = 0.
 		   if (dataselectfromlistintchb<=0)
 		    {
        			if (selectedinvnumber.size()>0)
    			  {
    			   		selectedinvnumber.removeElement(snum);
    			   		calbalance =calbalance-Double.parseDouble(balanceprice);
    			  }
 		    }
 		    else
 		    if (sst==1)
 		    {      	  	            	                      	  		 	                   		 	
        			   		selectedinvnumber.removeElement(snum);
        			   		calbalance =calbalance-Double.parseDouble(balanceprice);
  		    }
	    		else
	    		{
       		      		
	   		    // Number not found: it is inserted at index count, which appends while count
	   		    // equals the vector size. For example, with A selected (count 1, -50), tapping B
	   		    // at -30 puts B at index 1, gives a balance of -80 and a count of 2.
	   		    selectedinvnumber.add(dataselectfromlistintchb,snum);
	   		    calbalance =calbalance+Double.parseDouble(balanceprice);
  			 	dataselectfromlistintchb = dataselectfromlistintchb+1;
  			 		
	    		} 			 	
      }
	   // The label is refreshed on every path and shows the raw double.
	   cusbalance.setText("Balance : "+calbalance	); 
   }
   private void showSelectedItemIds() {
       StringBuffer selected = new StringBuffer("Selection: ");
       boolean isFirstSelected = true;
       // Reads the ListView's own checked ids, not selectedinvnumber, and shows them
       // comma-separated in a toast.
       long[] checkedItemIds = list.getCheckItemIds();
       if (checkedItemIds == null) {
           Toast.makeText(this, "No selection", Toast.LENGTH_LONG).show();
           return;
       }
       int checkedItemsCount =checkedItemIds.length;
       for (int i = 0; i < checkedItemsCount; i++) {
           if (!isFirstSelected) {
               selected.append(", ");
           }
           long currentItemId = checkedItemIds[i];
           selected.append(currentItemId);
           isFirstSelected = false;
       }
       Toast.makeText(this, selected.toString(), Toast.LENGTH_LONG).show();
   }
   private void clearSelection() {
           int i = 0;
           int itemCount = list.getCount();
               // getCount includes the header row, so position 0 is unchecked as well.
               for (i = 0; i < itemCount; i++) {
                       list.setItemChecked(i, false);
               }
   }
    @Override
	    public void onAttachedToWindow() {
		        Log.d("BB", "onAttachedToWindow");

		        final KeyguardManager manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		        // The lock is taken before super.onAttachedToWindow and kept in lock so it can be
		        // re-enabled on detach.
		        lock = manager.newKeyguardLock("keyguard");
		        lock.disableKeyguard();   // disabling the keyguard

		        super.onAttachedToWindow();
		    }

	    @Override
	    public void onDetachedFromWindow() {
		        // The null check covers a detach without an attach having set lock.
		        if (lock != null) {
		            lock.reenableKeyguard();
		        }
		        super.onDetachedFromWindow();
		    }
	   
	  
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning true marks these keys as handled, so back does not close the screen; only
	        // Done and Select finish it.
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	            return true;
	        } else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
	            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	            return true;
	        } else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
	            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	            return true;
	        } else {
	            // All other keys keep the default handling.
	            return super.onKeyDown(keyCode, event);
	        }
	    }
   
}
