/*
 * Shows stock request headers for a date picked in a spinner, and lets the user start a new
 * request, open one for editing, or cancel one. onCreate fills the spinner from db.getDateReq().
 * Picking a date clears the shared row list, loads headers through DBAdapter.getReqHeader, and
 * DisplayReq turns each cursor row into a map bound through a SimpleAdapter. Tapping a row records
 * its ReqNo and VanNo, which Edit and Cancel then read; Cancel confirms through displayConfirm,
 * which calls OrderLogic.Cancel_req and reloads the list for the same date. The list, adapter,
 * buttons and header cursor are static so the static helpers can reach them, which means they
 * belong to whichever instance ran onCreate last.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityProductReq extends AppCompatActivity 
{	
final CountStock CountStockObj = new CountStock();
final Sales sales = new Sales();
private Boolean Result;
private String ReqNoOnView = "";
private String VanNoOnView = "";
/**
 * Date text chosen in the spinner; static so the confirm dialog can reload the list for the same
 * date after a cancel.
 */
private static String iReqDate = "";
private ImageView iWifi;
private ImageView iGps;
private ImageView ibluetooth;
static String ireqtype = "";
/**
 * Header rows for iReqDate, replaced on each date selection and after a cancel; the row click
 * listener reads it to map a tapped position to its ReqNo and VanNo.
 */
static Cursor cReqHeader;
//Database
final DBAdapter db = new DBAdapter(this);
final Req ReqObj = new Req();
 Cursor cDate;
 ArrayAdapter<String> adapterForSpinner;
 /**
  * One map per displayed row, keyed sync, status, train, from, to and pay to match the view ids in
  * correqlistlist; deleteCheckedItems clears it before each reload.
  */
 static ArrayList<HashMap<String,String>> mylist;
 static SimpleAdapter mSchedule;
 static ListView list;
 private static Button New;
 static TextView resultsView;
 private static Button Edit;
 private static Button Cancel;
 private static Button Back;
 	
 	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; if the custom title is refused, the icon views stay null
        // and the battery receiver returns early.
        final Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        RBS.changeLang(RBS.Language,ActivityProductReq.this);
        RBS.CheckPixelCreen(this);       
        final  Spinner spinner;
        setContentView(R.layout.reqlist);
        resultsView = (TextView) findViewById(R.id.resultsView);
        if ( customTitleSupported ){
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView) findViewById(R.id.wifi); 
    		iGps = (ImageView) findViewById(R.id.gps);
    		ibluetooth = (ImageView) findViewById(R.id.bluetooth);
        }
        //Broadcast BATTERY//
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        //Full Screen
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        //Custom Title
        this.setTitleColor(Color.WHITE);
		this.setTitle("Request List ");
		Sales.GetSales(ActivityProductReq.this,Sales.SalesNo); 
		//Current Date
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String CurrentDate = dateTimeFormat .format(new Date());
		// Stored as year/month/day with slashes; the battery receiver prints it in the title
		// detail line.
		RBS.CurrentDate = CurrentDate;
		db.openDataBase();
		//Spinner
		spinner = (Spinner) findViewById(R.id.spinner1);
		//Button
	    Back = (Button) findViewById(R.id.button1);
	    New = (Button) findViewById(R.id.button3);
	    Edit = (Button) findViewById(R.id.button4);
	    Cancel = (Button) findViewById(R.id.button2);
	    list = (ListView) findViewById(R.id.SCHEDULE);
	     mylist = new ArrayList<HashMap<String, String>>();
         mSchedule = new SimpleAdapter(this, mylist, R.layout.correqlistlist,  
        new String[] {"sync","status", "train", "from", "to", "pay"},
        new int[] {R.id.SYNC,R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay} );
  		//Request dates
	    cDate = db.getDateReq();
	    cDate.moveToFirst();
	    // Hands cDate to the activity so its lifecycle closes and requeries it.
	    startManagingCursor(cDate);
	    final int DateColumnIndex = cDate.getColumnIndexOrThrow("ReqDate");
	    adapterForSpinner = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
	    adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterForSpinner);
		// Copies the ReqDate column in cursor order, and the spinner adapter is filled from the
		// same cursor in the same order, so results[i] is the text of spinner item i; three dates
		// fill results[0] to results[2] and items 0 to 2.
		final String[] results = new String[cDate.getCount()];
		cDate.moveToFirst();
		for (int i = 0; i < cDate.getCount(); i++) {
			   String temp = cDate.getString(cDate.getColumnIndex("ReqDate")); 
			   
		       // Advances after each read; the loop is bounded by the count, so stepping past the
		       // last row ends it without another read.
		       cDate.move(1);
		       results[i] = new String(temp);
		 }	
		if (cDate.getCount() > 0) {
				       
		        if (cDate.moveToFirst()) {
		            do {
		            	adapterForSpinner.add(cDate.getString(DateColumnIndex));  
		            } while (cDate.moveToNext());
		        } else {
		            // Show something when the data is empty
		            resultsView.setText("DB EMPTY!!");
		        }
							        
		    }	
		
		// Picking a date rebuilds the list; Android spinners also report their initial selection,
		// so the first date's rows appear without a tap.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	                
	        	Toast.makeText(getBaseContext(), 
	        			"You have selected item : " + spinner.getItemIdAtPosition((int)id) + " "  + results[(int)id], 
	        			Toast.LENGTH_SHORT).show();
	        	// An ArrayAdapter's item id equals its position, so results[(int)id] is the chosen
	        	// date string.
	        	ActivityProductReq.iReqDate = results[(int)id];	        	
	        	// Old rows go first; if the new date has no headers the list stays empty and
	        	// DisplayReq is not called.
	        	deleteCheckedItems();	        	
	        	cReqHeader  = DBAdapter.getReqHeader(iReqDate);	       	
	        	if (cReqHeader.getCount() > 0) {
	        		cReqHeader.moveToFirst();
	        		DisplayReq(ActivityProductReq.this);
	 		    }
	        }
	
	        public void onNothingSelected(AdapterView<?> parent) {
	                // Do nothing.
	        }
		});
	
		//On Click List		
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener()
    	{
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    	{
    			// Rebuilds the ReqNo and VanNo arrays from cReqHeader on every tap; DisplayReq
    			// added one map per cursor row in order and a SimpleAdapter's id is its position,
    			// so tapping the third row gives id 2 and reads results[2].
    			final String[] results = new String[cReqHeader.getCount()];
    			final String[] results2 = new String[cReqHeader.getCount()];
    			cReqHeader.moveToFirst();
    			
      			for (int i = 0; i < cReqHeader.getCount(); i++) {
      				String temp = cReqHeader.getString(cReqHeader.getColumnIndex("ReqNo")); 
      				String temp2 = cReqHeader.getString(cReqHeader.getColumnIndex("VanNo")); 
      		    	   cReqHeader.move(1);
      		    	 results[i] = new String(temp);
      		    	 results2[i] = new String(temp2);
      		    	
      		     }
      			// ReqNoOnView stays "" until a row is tapped. Edit and Cancel treat "" as
      			// nothing selected.
      			ReqNoOnView= results[(int)id];
      			Log.e("Debug ReqNoOnView",""+ReqNoOnView);
      			VanNoOnView= results2[(int)id];
      			Log.e("Debug VanNoOnView",""+VanNoOnView);
    		try {
      			// Highlights the tapped row; any failure here is only printed, and the selection
      			// recorded above still stands.
      			list.requestFocusFromTouch();
    			list.setSelector(R.drawable.list_selector);
    			list.setSelection(position);
    			list.requestFocus();
    			mSchedule.notifyDataSetChanged();

         	   } catch(Exception e) {
         	   	System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
         	    }

    	}
       });
    	
		 //Back
		 Back.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View arg0) {	
				 // Buttons are disabled first so a second tap cannot start another activity before
				 // finish runs.
				 disablebtn();
				 DisplaySetting.BackMenu(ActivityProductReq.this);
				 Intent myIntent = new Intent(ActivityProductReq.this, ActivityInventory.class);
            	 ActivityProductReq.this.startActivityForResult(myIntent, 0); 
				 finish();//IMPORTANT to close the old screen

			 }

		});
		 //New
		 New.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View arg0) {
				 disablebtn();
				 try { 
				 db.openDataBase();
				//Check Count
					 boolean retCount = CountStock.CheckCountStock(ActivityProductReq.this);
					 if(retCount) {
						 DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityProductReq.this);//Data Not Found				
						 enablebtn();
						 return;
					 }
				 //Create N Req	                
				 boolean Result=CreateNewReq();
				 // On success moves to ActivityReqHeader and closes this screen; on false,
				 // CreateNewReq has already logged any exception, so only the buttons come back.
				 if(Result){
				            DisplaySetting.BackMenu(ActivityProductReq.this);
				            Intent myIntent = new Intent(ActivityProductReq.this, ActivityReqHeader.class);
				            ActivityProductReq.this.startActivityForResult(myIntent, 0);  
				            finish();
				 } else {
					 enablebtn();
				 }
				 }catch(Exception e){
			       	    enablebtn();
			       	 Function.Msg(ActivityProductReq.this,"ERROR" ,"ERROR IN CODE(Edit)(ProductReq): " + e.toString());
			   	        Log.e("ERROR", "ERROR IN CODE(ProductReq): " + e.toString());
			   	        e.printStackTrace();
				 	}//End Catch(Exception e)
			 }
		 });
		 //Edit
		 Edit.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View arg0) {	
				 disablebtn();
				 try { 	
					 if (ReqNoOnView.equals("")) {
						 DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityProductReq.this);//Data Not Found				
                	     enablebtn();
                	     return;
					 }				 
					 // The chosen number travels in the static Req._ReqNo; the intent carries no
					 // extras.
					 Req._ReqNo = ReqNoOnView;
					 DisplaySetting.BackMenu(ActivityProductReq.this);
					 Intent myIntent = new Intent(ActivityProductReq.this, ActivityReqHeader.class);
	            	 ActivityProductReq.this.startActivityForResult(myIntent, 0);  
					 finish();		
				 }catch(Exception e){
		       	    enablebtn();
		       	 Function.Msg(ActivityProductReq.this,"ERROR" ,"ERROR IN CODE(Edit)(ProductReq): " + e.toString());
		   	        Log.e("ERROR", "ERROR IN CODE(ProductReq): " + e.toString());
		   	        e.printStackTrace();
			 	}//End Catch(Exception e)
			 }
		 });
		 //Cancel
		 Cancel.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View arg0) {	
					// Data Not Found 
					 if (ReqNoOnView.equals("")) {
						 DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivityProductReq.this);//Data Not Found
	                	
	                	 return;
					 }
					 // Called with the chosen number before the checks below read Req._ReqStatus
					 // and Req._SyncStatus.
					 Req.GetHeader(ActivityProductReq.this,ReqNoOnView);
					//Cancelled 
					 if ("C".equals(Req._ReqStatus.toUpperCase())){
						 DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityProductReq.this);
	                	 return;
					 }
					//Submit
					 if ("1".equals(Req._SyncStatus.toUpperCase())){					
                		 DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityProductReq.this);
	                   	 return;
					 }
					//Sync
					 if("2".equals(Req._SyncStatus.toUpperCase())){                           				 
	                	 DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotdothisoption),ActivityProductReq.this);
	                	 return;   
					 }
					 // The message is the Delete string, a space, the request number and a
					 // question mark.
					 displayConfirm(ActivityProductReq.this,getString(R.string.Message),getString(R.string.Delete)+" "+ReqNoOnView+"?",getString(R.string.Yes),getString(R.string.No));
			 }
		 });
	    }//Void On Create
    
    	/**
    	 * Expects cReqHeader already loaded and mylist already cleared; it appends one map per row
    	 * and binds a fresh SimpleAdapter. Buttons and list stay disabled while building and come
    	 * back once iReady is set, which happens after any row or in the empty branch.
    	 */
    	private static void DisplayReq(Context ctx) {
        	boolean iReady = false;
        	disablebtn();
        	list.setEnabled(false);
        	((AppCompatActivity) ctx).startManagingCursor(cReqHeader);
		    int SyncStatusId = cReqHeader.getColumnIndexOrThrow("SyncStatus");
		    int ReqStatusID = cReqHeader.getColumnIndexOrThrow("ReqStatus");
		    int ReqNoID = cReqHeader.getColumnIndexOrThrow("ReqNo");
		    int CustNoID = cReqHeader.getColumnIndexOrThrow("VanNo");
		    int CustShipID = cReqHeader.getColumnIndexOrThrow("ShipDate");
		    int CustPrintID = cReqHeader.getColumnIndexOrThrow("ShipTo");
		    
			 if (cReqHeader.moveToFirst()) {
		            do {
		  	          //Sync Status
		  	        	
		  	        	String isync = "";
		  	        	String istatus = "";
		  	        	 // Status codes map as N to Normal, P to Print, C to Cancel, and both F
		  	        	 // and R to Finish; any other code leaves the status cell empty.
		  	        	 if(cReqHeader.getString(ReqStatusID).equals("N")){
		   	        		istatus += ctx.getString(R.string.Normal);
		   	        	} else if (cReqHeader.getString(ReqStatusID).equals("P")){
		   	        		istatus += ctx.getString(R.string.Print);
		   	        	}else if (cReqHeader.getString(ReqStatusID).equals("C")){
		   	        		istatus += ctx.getString(R.string.Cancel);
		   	        	}else if (cReqHeader.getString(ReqStatusID).equals("F")){
		   	        		istatus += ctx.getString(R.string.Finish);
		   	        	}else if (cReqHeader.getString(ReqStatusID).equals("R")){
		   	        		istatus += ctx.getString(R.string.Finish);
		   	        	}
		  	      	
		  	        	//Sync
		  	        	if(cReqHeader.getString(SyncStatusId) != null && 
		  	        			!cReqHeader.getString(SyncStatusId).equals("null")
		  	        			&& !cReqHeader.getString(SyncStatusId).equals("") 
		  	        			&& !cReqHeader.getString(SyncStatusId).equals("0")){
		  	        		isync += ctx.getString(R.string.YesSync);
		  	        	}else{
		  	        		isync +="-";
		  	        	}
		   
		       	        HashMap<String, String> map = new HashMap<String, String>();                     
		      	
		       	        map.put("sync", isync);                                                               
		       	        map.put("status", istatus);                                                               
		       	        // The train, from, to and pay cells hold ReqNo, VanNo, ShipDate and
		       	        // ShipTo.
		       	        map.put("train",  cReqHeader.getString(ReqNoID)); 
		       	        map.put("from", cReqHeader.getString(CustNoID));
		       	        map.put("to", cReqHeader.getString(CustShipID));
		       	        map.put("pay", cReqHeader.getString(CustPrintID));
		       
		       	        mylist.add(map);
		       	        iReady = true;
	             } while (cReqHeader.moveToNext());
	         }  else {
	        	 	// Show something when the data is empty
	        	 	resultsView.setText("DB EMPTY!!");
	        	 	iReady = true;
	         } 	
			    // Replaces the adapter built in onCreate, over the same mylist, so the list shows
			    // exactly the maps added above.
			    mSchedule = new SimpleAdapter(ctx, mylist, R.layout.correqlistlist,  
	            new String[] {"sync","status", "train", "from", "to", "pay"},
	            new int[] {R.id.SYNC,R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay} );
	               
	          		//Order List
	    		list.setTextFilterEnabled(true);	    	
	    	  
	    		list.invalidateViews();
	        	// Binding the new adapter here is what makes the rebuilt rows visible;
	        	// invalidateViews alone only redraws the old adapter.
	        	list.setAdapter(mSchedule);
	        		if(iReady){
	        			enablebtn();
	        			list.setEnabled(true);
	        		}
   }
    	//Disable/Enable 
      private static void disablebtn() {
    	   	// All four buttons toggle together; these helpers are static so DisplayReq and the
    	   	// dialog callbacks can reach them.
    	   	New.setEnabled(false);
         	Back.setEnabled(false);
         	Edit.setEnabled(false);
         	Cancel.setEnabled(false);
     }
       private static void enablebtn() {
         	New.setEnabled(true);
        	Back.setEnabled(true);
          Edit.setEnabled(true);
         	Cancel.setEnabled(true);
     }
    private static void deleteCheckedItems() { 	
    		// Empties the shared row list and redraws, so the list is blank until DisplayReq binds
    		// new rows.
    		mylist.clear();
    	  	 	
    	  	 	list.invalidateViews();    	 
      }
    //NEW free MEMORY
    @Override
    protected void onDestroy()    {
            Runtime.getRuntime().gc();
            System.gc();
            // Pairs with registerReceiver in onCreate so the receiver is not left registered after
            // the activity ends.
            unregisterReceiver(mBatInfoReceiver);
            super.onDestroy();
    }  
       //Disable keyguard
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
            Log.d("BB", "onAttachedToWindow");
            // Disables the lock screen while the window is attached, keeping the lock in
            // mKeyguardLock so onDetachedFromWindow can re-enable it.
            KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);
            lock.disableKeyguard();  
            mKeyguardLock = lock;
            super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
            // The null check makes a detach without a kept lock do nothing, and clearing the field
            // stops a second re-enable.
            if (mKeyguardLock != null) {
                mKeyguardLock.reenableKeyguard();
                mKeyguardLock = null;
            }
            super.onDetachedFromWindow();
    }
 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Back, Menu and Home are consumed and only show a toast, so leaving this screen goes
        // through the on-screen Back button; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }

        else if (keyCode == KeyEvent.KEYCODE_MENU) 
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) 
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //Broadcast BATTERY//
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
    	@Override
    	public void onReceive(Context arg0, Intent intent) {
    		if (iGps == null) return; // no custom title, so no header or icons to fill
    		// The raw level extra is shown with a % sign, and 0 is shown when the extra is absent.
    		// The GPS, wifi and bluetooth icons are refreshed on every battery broadcast when the custom
    		// title was granted.
    		int level = intent.getIntExtra("level", 0);
    		 // The header and detail text are rewritten on every battery broadcast, combining the
    		 // level with RBS.CurrentDate.
    		 final TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
    		 txtHeader.setText(getString(R.string.RequestList));
    		 final TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
    		 txtDetail.setText(Integer.toString(level)+"% "+RBS.CurrentDate+" ");
    		 //GPS
	  		String igps = RBS.checkGPS(ActivityProductReq.this);
				if (igps.equals("true")){
					iGps.setBackgroundResource(R.drawable.gps);
				}else{
			  		iGps.setBackgroundResource(R.drawable.gps_disable);
				}
			//WIFI
			String icheckInternet = RBS.checkInternet(ActivityProductReq.this);
				if (icheckInternet.equals("true")){
					iWifi.setBackgroundResource(R.drawable.wifi);
				}else{
			  		iWifi.setBackgroundResource(R.drawable.wifi_disable);
				}
			//Bluetooth
			String icheckBlutooth = RBS.checkBluetooth(ActivityProductReq.this);
				if (icheckBlutooth.equals("true")){
					ibluetooth.setBackgroundResource(R.drawable.bluetooth);
				}else{
			  		ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
				}
    		}
    	};
       	    /**
       	     * Wraps OrderLogic.NewReq so any exception is logged and reported as false, which the
       	     * New handler treats as a failed create.
       	     */
       	    public boolean CreateNewReq(){
    	    	try{
    	    		 //Create New Req
    	    		return OrderLogic.NewReq(this);
    	    		
    	    	}catch (Exception e)
    	     	{
        			e.printStackTrace();
   				 	Log.e("Exception ERROR", 	"ERROR:"+e.getClass().getName()+" CreateNewCountStock : " + e.getMessage());
   					return false;
   				}
    	    }
       /**
        * Builds a dialog that back or outside taps cannot dismiss. Yes cancels the request held in
        * Req's static fields, then clears and reloads the list for iReqDate; No re-enables the
        * buttons. Being static, it works with any context, and the reload casts that context in
        * DisplayReq.
        */
       public static void displayConfirm(final Context context, String title, String message,String doyes,String dono) {
    		try{
    		    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    		    builder.setTitle(title);    		    
    		    builder.setMessage(message);
    		    builder.setCancelable(false);
    		    builder.setPositiveButton(doyes, new DialogInterface.OnClickListener() {
    		        public void onClick(DialogInterface dialog, int whichButton) {
    		            ((AlertDialog) dialog).getButton(whichButton).setEnabled(false);
    		            try{
    		            	// Uses the static Req._ReqNo and Req._ReqStatus rather than
    		            	// ReqNoOnView.
    		            	OrderLogic.Cancel_req(context,Req._ReqNo,Req._ReqStatus);	
    			             deleteCheckedItems();
    			        	//Get Order List
    			        	 cReqHeader  = DBAdapter.getReqHeader(iReqDate);	
    			        	// When no headers remain for the date, the list stays empty after the
    			        	// clear above.
    			        	if (cReqHeader.getCount() > 0) {
    			        		 cReqHeader.moveToFirst();
    			        		DisplayReq(context);
    			 		    } 		                        
    		            } catch(Exception e) {
		    				 Function.Msg(context,"ERROR" ,"ERROR IN CODE(displayConfirm)YES(ActivityOrder): " + e.toString());
		    				 Log.e("ERROR","displayConfirm(YES)(ActivityOrder): " + e.toString());
		    				 e.printStackTrace();
		    			}   
		            }
		        });
    		    builder.setNegativeButton(dono , new DialogInterface.OnClickListener() {
    		        public void onClick(DialogInterface dialog, int whichButton) {
    		        	enablebtn();
		 		    }                      
    		    });
    		    AlertDialog dialog = builder.create();
    		    dialog.show();
			 }catch(Exception e) {
				 // If building or showing the dialog throws, the buttons come back and the error
				 // is shown and logged.
				 enablebtn();
			 	  Function.Msg(context,"ERROR" ,"ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
				  Log.e("ERROR","displayConfirm(ActivityOrder): " + e.toString());
				  e.printStackTrace();	        
			 } 
      	}
      
}
