/*
 * Shows the stock lines of one call card, whose count number comes from
 * MainParameter.ParamCallCardCountNo, in a list with a header row, with each line's item
 * description and unit name looked up from the Item and Unit tables. onCreate fills the list rows
 * and three parallel key arrays from CustStockDetail. Tapping a row copies that row's keys into
 * fields, and the buttons then use those keys to open the add or edit form, delete the line and
 * reload, or confirm finishing the card. Every move to another screen starts the next activity and
 * finishes this one. onActivityResult restarts this list the same way.
 */
package com.prirario.smartvan;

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
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is also the click listener for all four buttons, and onClick tells them apart by
 * view id.
 */
public class MainIssueCallcardList extends AppCompatActivity implements View.OnClickListener  {
 	
	MainParameterLanguage.enumDatatxt lsposition ;
	MainParameterLanguage.enumlanguageswitch lsswitch ;

	/**
	 * CallcardNofrom is read once in onCreate and scopes the detail query, the delete in Cancel,
	 * the record count check and the Check_CallCardHeader call on Done.
	 */
	String CallcardNofrom,CallcardNewNo ; 
	
	Button btDone,btNew,btView,btCancel ;
	ListView listCallcard;

	/**
	 * Stays empty until a row with an item code is tapped; Edit and Cancel show InvalidData while
	 * it is empty.
	 */
	String selectlisparam = "" ;
		
	/**
	 * The three arrays are parallel and indexed by ListView position. Because the header occupies
	 * position 0, onCreate leaves slot 0 null and stores the first cursor row at index 1.
	 */
	int indexlistviewselect ;
	String[] indexlistviewcountno;
	String[] indexlistviewitemcode;
	String[] indexlistviewunitcode;
		
	/**
	 * Keys of the most recently tapped row; Cancel and Edit read them, and Edit passes them on
	 * through MainParameter.
	 */
	private String dataselectfromlistcountno,dataselectfromlistitemcode,dataselectfromlistunitcode;

	SimpleAdapter callcardadapter ;
	/**
	 * One map per detail row, keyed by the lit* names that showmylist binds to the six row
	 * columns.
	 */
	ArrayList<HashMap<String, String>> mycallcardlist ;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
	
     setContentView(R.layout.maincustomercallcardlist);
	 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	 
   // Update textTitle
     setTitleColor(Color.WHITE);
     // The title carries the call card's count number after the localized CallCard label.
     this.setTitle(this.getString(R.string.CallCard) + " " + MainParameter.ParamCallCardCountNo);
    	
     lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN ;
		
	//### Declare database for use
     MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
     // This one database handle serves every query in onCreate and is closed only after the detail
     // loop finishes.
     SQLiteDatabase db = dbHelper.openDataBase();
        
     // Both fields start equal to the shared count number.
     CallcardNewNo = CallcardNofrom = MainParameter.ParamCallCardCountNo ;
		// finish() only schedules the close, so the rest of onCreate still runs after it.
		if (CallcardNofrom == "") { 
			this.finish();
		}
     
     btDone =(Button) findViewById(R.id.btnMainCustomerCallcardListDone);
	 btNew =(Button) findViewById(R.id.btnMainCustomerCallcardListAdd);
	 btView =(Button) findViewById(R.id.btnMainCustomerCallcardListEdit);
	 btCancel =(Button) findViewById(R.id.btnMainCustomerCallcardListCancel);
	 
	 listCallcard = (ListView)findViewById(R.id.lisMainCustomerCallcardListList);
	 
	 // ### Add Header to ListView
		final View v1 = View.inflate(this, R.layout.maincustomercallcardformatoflistviewtableheadercallcardlist_new, null);
		// The header must be added before setAdapter; it shifts every data row down by one
		// position, which is why the key arrays start at index 1.
		listCallcard.addHeaderView(v1);
		 
	 btDone.setOnClickListener(this);
	 btNew.setOnClickListener(this);
	 btView.setOnClickListener(this);
	 btCancel.setOnClickListener(this);

     String stringcondition  = "";
     // Uses the current customer number, or the system customer number when Customer.CustNo is
     // empty.
     if (Customer.CustNo.equals("")) stringcondition  = MainParameter.ParamSystemCustomerNo;  else stringcondition  = Customer.CustNo; 
     String[] cols = new String[] {
    	          "CustNo",											//0
    	          "CustName" 										//1
    	      };
     String colscondition = "CustNo='"+stringcondition+"'";
     Cursor cursorres = db.query("Customer", cols, colscondition,null, null, null, null);
     
  	 cursorres.moveToFirst();
 		while (cursorres.isAfterLast() == false) { 
 			String ccustomerCustNo = cursorres.getString(0);
			String ccustomerCustName = cursorres.getString(1);		
			 cursorres.moveToNext();
		}
      cursorres.close();

      String[] colslist = new String[] {
	      "CountNo",					//0
	      "ItemCode",					//1
	      "UnitCode" ,					//2
	      "Qty" ,						//3
	      "RetailPrice" ,				//4
	      "ExpireDate" ,				//5
	      "NumFacing" ,					//6
	      "LastFlag"					//7
	  	};

      // Only detail rows of this call card's count number are loaded.
      String colsconditionlist = "CountNo='"+CallcardNofrom+"'";
      String quote = "'" ;
      Cursor cursorreslist = db.query("CustStockDetail", colslist, colsconditionlist,null, null, null, null);
	  
      String ccallcardCountNo = "";
      String ccallcardItemCode = "";		
      String ccallcardUnitCode = "";
      int ccallcardQty = 0;
      double ccallcardRetailPrice = 0;		
      String ccallcardExpireDate = "";
      int ccallcardNumFacing = 0;
      int ccallcardLastFlag = 0;

     //### Create List
     String[] liscallcard = new String[cursorreslist.getCount()+1];
   	 // Sized count+1 to leave slot 0 for the header; for example 3 detail rows give arrays of
   	 // length 4 with indices 1 to 3 filled.
   	 indexlistviewcountno = new String[cursorreslist.getCount()+1];
   	 indexlistviewitemcode = new String[cursorreslist.getCount()+1];
   	 indexlistviewunitcode = new String[cursorreslist.getCount()+1];
   	 mycallcardlist = new ArrayList<HashMap<String, String>>();
   	 // index 0 is taken by the list header
   	 int iss = 1;
     
	  cursorreslist.moveToFirst();
 	  while (cursorreslist.isAfterLast() == false) { 
 		HashMap<String, String> maptocallcardlistview = new HashMap<String, String>();
		 ccallcardCountNo = cursorreslist.getString(0);
		 ccallcardItemCode = cursorreslist.getString(1);			
		 ccallcardUnitCode = cursorreslist.getString(2);
		 // Qty, NumFacing and LastFlag are read as text and parsed, so a null or non-numeric value
		 // throws here and onCreate stops.
		 ccallcardQty = Integer.parseInt(cursorreslist.getString(3));
		 ccallcardRetailPrice = Double.parseDouble(cursorreslist.getString(4));	
		 ccallcardExpireDate = cursorreslist.getString(5);
		 ccallcardNumFacing = Integer.parseInt(cursorreslist.getString(6));
		 ccallcardLastFlag = Integer.parseInt(cursorreslist.getString(7));
		
		 // ### Get ItemDesc and UnitDesc
	    	String[] colsunit = new String[] {
	        	"UnitCode" ,			//0
	        	"UnitName" 		//1
	    	};
	   
	    	String[] colsitem = new String[] {
	        	"ItemCode" ,			//0
	        	"ItemDesc" 	 	//1
	    	};

	    	// One Item and one Unit lookup per detail row; with no match the description stays
	    	// empty.
	    	String colsconditionitem = "ItemCode='"+ccallcardItemCode+quote;
	    	Cursor cursorresitem = db.query("Item", colsitem, colsconditionitem,null, null, null, null);
	    
	    	String colsconditionunit = "UnitCode='"+ccallcardUnitCode+quote;
	    	Cursor cursorresunit = db.query("Unit", colsunit, colsconditionunit,null, null, null, null);

		 String ccallcarditemItemDesc = "";
		 String ccallcardunitUnitDesc = "";

	 	 // If several rows match, the loop keeps the description of the last one.
	 	 cursorresitem.moveToFirst();
	 	  while (cursorresitem.isAfterLast() == false) { 
	 		   cursorresitem.getString(0);
		 	   ccallcarditemItemDesc = cursorresitem.getString(1);
		 	   cursorresitem.moveToNext();
	 	 	  }
	      cursorresitem.close();
	      //######### unit
		 cursorresunit.moveToFirst();
		 while (cursorresunit.isAfterLast() == false) {
				   cursorresunit.getString(0);
				   ccallcardunitUnitDesc = cursorresunit.getString(1);
				   cursorresunit.moveToNext();
			  }
		 cursorresunit.close();
		 
		
		 maptocallcardlistview.put("litItemCode", ccallcardItemCode); 
		 maptocallcardlistview.put("litItemDesc", ccallcarditemItemDesc); 
		 // Quantity is shown with the unit name appended, for example a Qty of 12 and a UnitName
		 // of BOX give "12 BOX".
		 maptocallcardlistview.put("litQty", ccallcardQty+" "+ccallcardunitUnitDesc); 
		 maptocallcardlistview.put("litPriceRT", ""+ccallcardRetailPrice); 
		 maptocallcardlistview.put("litFACE", ""+ccallcardNumFacing);
		 // The expire date goes through MainFuncActivity.changedateforlistview here, while the
		 // reload in Cancel shows the stored value as it is.
		 maptocallcardlistview.put("litExpire",""+MainFuncActivity.changedateforlistview(ccallcardExpireDate));
		
		// keep the key
	    indexlistviewcountno[iss] = ccallcardCountNo ;
	   	indexlistviewitemcode[iss] = ccallcardItemCode ;
	   	indexlistviewunitcode[iss] = ccallcardUnitCode ;
		
	    mycallcardlist.add(maptocallcardlistview);

	    liscallcard[iss]=ccallcardItemCode+"  "+ccallcarditemItemDesc+"        "+ccallcardQty;
	    iss++;
	    cursorreslist.moveToNext();
 	  }
      
      cursorreslist.close();
      // Closed only after every cursor opened on it has been closed.
      db.close();

      if(liscallcard.length>0){
    	  // Do nothing
      }else {
    	   String[] liscallcardnodata = new String[1];
    	   liscallcardnodata[0] = "NoData" ;
      }
      
      // Update List
      showmylist(mycallcardlist);

      // A tap only records the selection; the buttons act on it later.
      listCallcard.setOnItemClickListener(new ListView.OnItemClickListener() {
      	
          @Override
          public void onItemClick(final AdapterView<?> myAdapter, final View myView, final int myItemInt, long mylng)
          {
        	  // Redraws and focuses the list so the tapped row is shown as selected.
        	  listCallcard.invalidateViews();
        	  listCallcard.requestFocusFromTouch();
        	  listCallcard.setSelection(myItemInt);
				
	    	dataselectfromlistcountno = "";
	    	dataselectfromlistitemcode = "";
	    	dataselectfromlistunitcode = "";
	    	// A tap on the header (position 0) reads the null slot 0, so every key is null and
	    	// selectlisparam becomes "".
	    	dataselectfromlistcountno = indexlistviewcountno[myItemInt] ;
	    	dataselectfromlistitemcode = indexlistviewitemcode[myItemInt] ;
	    	dataselectfromlistunitcode = indexlistviewunitcode[myItemInt] ;
	    	indexlistviewselect = myItemInt ;
	    	// Param to CallCardSKUFormEdit
	    	selectlisparam = indexlistviewitemcode[myItemInt] == null ? "" : indexlistviewitemcode[myItemInt];

          }
      });
 
    }
    
	// ################################# Button #################################
	@Override
	public void onClick(View v) { 
    	 switch (v.getId()) {
		    
		    case R.id.btnMainCustomerCallcardListAdd:
		   	 
		    	// Add opens the SKU form and closes this list; the list is rebuilt from the
		    	// database when it is opened again.
		    	DisplaySetting.BackMenu(this);
				Intent myIntentadd = new Intent(this, MainIssueCallcardSKUForm.class);
		   	    startActivityForResult(myIntentadd, 0);	
		   	    this.finish();
		    	break;
			    
		    case R.id.btnMainCustomerCallcardListCancel:
		    	
		    	// When the record count for this card comes back as 1, the alert is shown and
		    	// nothing is deleted.
		    	double retdetail = DBAdapter.CountRecordCustStockDetail(this, CallcardNofrom);
		   		if ( retdetail == 1 ) {
		   		 	DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotdothisoption), this);
		   			return; 
		   		} 
		   	 
		        //################# Check list
		    	if(selectlisparam == "") {
	   				// With no row tapped there are no keys to delete.
	   				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), this);
	   				break; 
	   			}

		    	String selectcancelitemno = dataselectfromlistitemcode;
		    	String selectcancelUnitno = dataselectfromlistunitcode;
		    	MainCreateDBActivity dbHelpercancel = new MainCreateDBActivity(getApplicationContext());
	   	     	SQLiteDatabase db = dbHelpercancel.openDataBase();
	   	     	
		       	String[] colslist = new String[] {
			        "CountNo",						//0
			        "ItemCode",						//1
			        "UnitCode",						//2
			        "Qty",							//3
			        "RetailPrice",					//4
			        "ExpireDate",					//5
			        "NumFacing",					//6
			        "LastFlag"						//7	
			     };
			     
		    	// Delete Table CustStockDetail By CountNo + ItemCode + UnitCode
		    	String whereClausecancel = "CountNo=? AND ItemCode=? AND UnitCode=?";
		    	// The three keys are joined with commas and split back into bind arguments, so
		    	// none of them may contain a comma; otherwise the split yields more than the three
		    	// values the placeholders take.
		    	String cocancel = CallcardNofrom+","+selectcancelitemno+","+selectcancelUnitno; 
	    		String[] argsecancel = cocancel.split(",");
	    		// Removes every CustStockDetail row matching all three keys.
	    		db.delete("CustStockDetail", whereClausecancel, argsecancel);
	    		
	    		//### Create List
	    		String[] liscallcardok = null ;
	    		String colsconditionlist = "CountNo='"+CallcardNofrom+"'";
			    String quote = "'" ;
			    Cursor cursorreslist = db.query("CustStockDetail", colslist, colsconditionlist,null, null, null, null);
			    
		      // ### Get value
			     liscallcardok = new String[cursorreslist.getCount()];
		    	 // After the delete the arrays are sized to the remaining rows and filled from
		    	 // index 0.
		    	 indexlistviewcountno = new String[cursorreslist.getCount()];
		    	 indexlistviewitemcode = new String[cursorreslist.getCount()];
		    	 indexlistviewunitcode = new String[cursorreslist.getCount()];
		    	 mycallcardlist = new ArrayList<HashMap<String, String>>();
		    	 
		    	 int ii = 0;
				  cursorreslist.moveToFirst();
			 	  while (cursorreslist.isAfterLast() == false) {
			 		 HashMap<String, String> maptocallcardlistview = new HashMap<String, String>();
		    		 
		    		     String ccallcardCountNo = cursorreslist.getString(0);
		    		     String ccallcardItemCode = cursorreslist.getString(1);		
		    		     String ccallcardUnitCode = cursorreslist.getString(2);
		    		     int ccallcardQty = Integer.parseInt(cursorreslist.getString(3));
		    		     double ccallcardRetailPrice = Double.parseDouble(cursorreslist.getString(4));	
		    		     String ccallcardExpireDate = cursorreslist.getString(5);
		    		     int ccallcardNumFacing = Integer.parseInt(cursorreslist.getString(6));
		    		     int ccallcardLastFlag = Integer.parseInt(cursorreslist.getString(7));
		    		     
	    		     // ### Get ItemDesc and UnitDesc
	    		    	String[] colsunit = new String[] {
	    		        	"UnitCode" ,			//0
	    		        	"UnitName" 		//1
	    		    	};
	    		   
	    		    	String[] colsitem = new String[] {
	    		        	"ItemCode" ,			//0
	    		        	"ItemDesc" 	 	//1
	    		    	};

	    		    	String colsconditionitem = "ItemCode='"+ccallcardItemCode+quote;
	    		    	Cursor cursorresitem = db.query("Item", colsitem, colsconditionitem,null, null, null, null);
	    		    
	    		    	String colsconditionunit = "UnitCode='"+ccallcardUnitCode+quote;
	    		    	Cursor cursorresunit = db.query("Unit", colsunit, colsconditionunit,null, null, null, null);
	    			    
	    		    	String ccallcarditemItemDesc = "";
	    			    String ccallcardunitUnitDesc = "";

	    			 	 cursorresitem.moveToFirst();
	    			 	  while (cursorresitem.isAfterLast() == false) { 
	    			 		   cursorresitem.getString(0);
	    				 	   ccallcarditemItemDesc = cursorresitem.getString(1); 
	    				 	   cursorresitem.moveToNext();
	    			 	 	  }
	    		      cursorresitem.close();
	    		      //######### unit
	    			 cursorresunit.moveToFirst();
	    			 while (cursorresunit.isAfterLast() == false) {
	    					   cursorresunit.getString(0);
	    					   ccallcardunitUnitDesc = cursorresunit.getString(1);
	    					   cursorresunit.moveToNext();
	    				  }
	    			     cursorresunit.close();
	    			
	    			 		 maptocallcardlistview.put("litItemCode", ccallcardItemCode); 
	    					 maptocallcardlistview.put("litItemDesc", ccallcarditemItemDesc); 
	    					 maptocallcardlistview.put("litQty", ccallcardQty+" "+ccallcardunitUnitDesc); 
	    					 maptocallcardlistview.put("litPriceRT", ""+ccallcardRetailPrice);
	    					 maptocallcardlistview.put("litFACE", ""+ccallcardNumFacing);
	    					 // The raw stored expire date is shown here.
	    					 maptocallcardlistview.put("litExpire",""+ccallcardExpireDate);
	    				
	    		    	indexlistviewcountno[ii] = ccallcardCountNo ;
	    		   		indexlistviewitemcode[ii] = ccallcardItemCode ;
	    		   		indexlistviewunitcode[ii] = ccallcardUnitCode ;

	    		     	mycallcardlist.add(maptocallcardlistview);

	    		     	liscallcardok[ii]=ccallcardItemCode+"  "+ccallcarditemItemDesc+"        "+ccallcardQty;
			    		ii++;
			 	 	cursorreslist.moveToNext();
			  	 	}
		    	  
			 	cursorreslist.close();
			 	db.close();
			    
				if(liscallcardok.length>0){
					// do nothing
			     }else {
			    	   String[] liscallcardnodata = new String[1];
			    	   liscallcardnodata[0] = "NoData" ;
			     }
					
			   	  // Update List
			   	  showmylist(mycallcardlist);
			      
			   	  // After the reload the screen restarts itself, so onCreate rebuilds the list and
			   	  // the header-offset key arrays from the new data.
			   	  DisplaySetting.BackMenu(this);
			   	  
			   	  Intent myIntent = new Intent(this, MainIssueCallcardList.class);
			   	  startActivityForResult(myIntent, 0);
			   	  this.finish();

			    	break;
			    
		    case R.id.btnMainCustomerCallcardListEdit:

		    	//################# Check list
		    	if(selectlisparam == "") {
	   				// Edit needs a tapped row whose keys identify the line to change.
	   				DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), this);
	   				break; 
	   			}
		   	   
		    	// Opens the edit form and closes this list.
		    	DisplaySetting.BackMenu(this);
				Intent myIntentedit = new Intent(this, MainIssueCallcardSKUFormEdit.class);
		   	    startActivityForResult(myIntentedit, 0);	
		   	    this.finish();
		   	    
		   	 	// Send Param
		   	    MainParameter.ParamCallCardCountItemNo  = dataselectfromlistitemcode ;
		    	MainParameter.ParamCallCardCountUnitNo  = dataselectfromlistunitcode ; 
		    	break;
		    	
		    case R.id.btnMainCustomerCallcardListDone:
		    	
		    	// Done asks for confirmation first; only the positive button changes data or
		    	// leaves the screen.
		    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    	    @Override
		    	    public void onClick(DialogInterface dialog, int which) {

		    	        switch (which){
		    	        case DialogInterface.BUTTON_POSITIVE:	// Yes
		    	            //Yes button clicked
		    	            OrderLogic.Check_CallCardHeader(MainIssueCallcardList.this,CallcardNofrom);
			      	 		SalesPlanLogic.Update_SalesPlan(MainIssueCallcardList.this,"StockCount");
		    	 
			      	 		
			      	 		// RBS.From equal to "callcardlist" returns to ActivityIssueCallCard;
			      	 		// any other value goes to ActivityIssueCallCardByCust.
			      	 		if (RBS.From.equals("callcardlist")) {
		    	 				
		    	 				DisplaySetting.BackMenu(MainIssueCallcardList.this);
		    	                Intent myIntent = new Intent(MainIssueCallcardList.this, ActivityIssueCallCard.class);
		    	                startActivityForResult(myIntent, 0);
		    	                finish();
		    	 				
		    	 			}else {
		    	 				
		    	 				DisplaySetting.BackMenu(MainIssueCallcardList.this);
		    	                Intent myIntent = new Intent(MainIssueCallcardList.this, ActivityIssueCallCardByCust.class);
		    	                startActivityForResult(myIntent, 0);
		    	                finish();
		    	 				
		    	 			}

		    	            break;		    	
		    	        // No just closes the dialog and leaves the list as it is.
		    	        case DialogInterface.BUTTON_NEGATIVE:	// No
		    	            //No button clicked
		    	            break;
		    	        }
		    	    }
		    	};

		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
		    	    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
		    	
		    	break;

		   default:	
			 break; 
 		} 
 	}
	// ###### Call Show List 
	public void showmylist(ArrayList<HashMap<String, String>> mylistview){

		// The six keys map in order onto the six column views of the row layout.
		callcardadapter = new SimpleAdapter(this, mylistview,
		R.layout.maincustomercallcardformatoflistviewtable,
		new String[] {"litItemCode", "litItemDesc", "litQty", "litPriceRT", "litFACE", "litExpire"},
		new int[] { R.id.listCallcardColump00,
					R.id.listCallcardColump01,
					R.id.listCallcardColump02,
					R.id.listCallcardColump03,
					R.id.listCallcardColump04,
					R.id.listCallcardColump05 });
		callcardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Update List
		listCallcard.invalidateViews();
		listCallcard.setClickable(true);
		listCallcard.setFocusable(true);
		listCallcard.setFocusableInTouchMode(true);
		listCallcard.setSelected(true);
		listCallcard.setItemsCanFocus(true);
		listCallcard.setTextFilterEnabled(true);
		// Setting a new adapter replaces the rows while the header added in onCreate stays.
		listCallcard.setAdapter(callcardadapter);
	}
		
	// #######
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // Refresh Form !!
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {	
 		 	// Request codes 0 and 1 both close this instance and start a fresh one with the same
 		 	// code, so a returning child reloads the list from the database.
 		 	case 0: {
 		 		finish();
	 		 	Intent myIntent1 = new Intent(this, MainIssueCallcardList.class);
	 		 	startActivityForResult(myIntent1, 0);
	 		 	break;
 		 	
 		 	}case 1:{
 		 		finish();
	 		 	Intent myIntent1 = new Intent(this, MainIssueCallcardList.class);
	 		 	startActivityForResult(myIntent1, 1);
	 		 	break;
 		 	} 	
 			default:
 				 break;    
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		// Turns off the keyguard while this window is attached and keeps the lock so
		// onDetachedFromWindow can turn it back on.
		KeyguardManager keyguardManager=(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
		super.onAttachedToWindow() ;  
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check and the reset make the re-enable run at most once per attach.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}
    // #################################
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           // Back, Menu and Home are consumed: a toast is shown and true is returned, so the
           // default handling does not run and the buttons are the way off this screen.
           if (  (keyCode == KeyEvent.KEYCODE_BACK ))
           {
        	   Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
                  return true;
           }    else if ( (keyCode == KeyEvent.KEYCODE_MENU)) {
        	   Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
               return true;
           }    else if (  (keyCode == KeyEvent.KEYCODE_HOME)) {
        	   Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
               return true;
           }

   		// Every other key gets the default handling.
   		return super.onKeyDown(keyCode, event);
   	} 
}
