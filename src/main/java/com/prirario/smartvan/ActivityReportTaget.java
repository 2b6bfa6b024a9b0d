/*
 * Shows a sales report comparing target and actual figures for the current salesperson, picked by
 * month and by target type. When DBAdapter.HasSalesTarget returns true, onCreate fills the type
 * spinner with four fixed choices and the month spinner from a cursor. A change in either spinner
 * stores its code in a shared field (iMonthYearCode or iTypeCode), clears the rows, runs
 * GetItemsCode with both codes and, if rows come back, DisplayItem turns them into list rows. A
 * battery broadcast receiver refreshes the custom title header and status icons, and the keyguard
 * is turned off while the window is attached.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityReportTaget extends AppCompatActivity{
	String ItemCodeOnView="";
	TextView resultsView;
	ListView list;
    private static Button Back;
    /**
     * Public and static, so its value is shared by every instance and reachable from other
     * classes; nothing in this class reads or writes it.
     */
    public static String iItemCodeSearch="";
    String iMonthYearCode="",iTypeCode="",iUnitCode="",iActCode="";
    /**
     * cItem is replaced on each spinner change by GetItemsCode and is read by DisplayItem and the
     * list click handler, so it always reflects the last query.
     */
    Cursor cMonthYear,cTagetType,cItemDetail,cItem;
    private ImageButton iSearchItem;
    /**
     * Built at field initialisation with this activity as its context, before onCreate runs.
     */
    final DBAdapter db = new DBAdapter(this);
    Spinner spinner1,spinner2;
    ArrayAdapter<String> adapterForSpinner,adapterForSpinner2,adapterForSpinner3;
    Integer iSeq;
    Boolean _Holding;
    private ImageView iWifi,iGps,ibluetooth;
    
    ArrayList<HashMap<String, String>> mylist;
    SimpleAdapter mSchedule;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, since Android rejects window features once
		// content is set; the result decides whether the custom title and its icon views exist.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		RBS.changeLang(RBS.Language,this);
	      RBS.CheckPixelCreen(this);
		this.setContentView(R.layout.reporttaget);
		resultsView = (TextView) findViewById(R.id.resultsView);
		if (customTitleSupported) {
		    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
		    iWifi = (ImageView)this.findViewById(R.id.wifi);
			  iGps = (ImageView)this.findViewById(R.id.gps);
			  ibluetooth = (ImageView)this.findViewById(R.id.bluetooth);
		}
	     // Paired with unregisterReceiver in onDestroy; the receiver fires right away with the
	     // sticky battery state, so the header is filled without waiting for a change.
	     registerReceiver(mBatInfoReceiver,
	             new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	             WindowManager.LayoutParams.FLAG_FULLSCREEN);
	 
		this.setTitleColor(Color.WHITE);
  		this.setTitle("Sales Taget Report "); 
    
  		 spinner2 = (Spinner) findViewById(R.id.spinner2);
  		 spinner1 = (Spinner) findViewById(R.id.spinner1);
         Back = (Button) this.findViewById(R.id.button1);
         list = (ListView)findViewById(R.id.SCHEDULE);
         
         mylist = new ArrayList<HashMap<String, String>>();
         mSchedule = new SimpleAdapter(this, mylist, R.layout.crowreporttaget,
                         new String[] { "train", "from", "to" },
                         new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL }
                 );
        // Without a target, neither spinner gets an adapter, so the listeners below are attached
        // but have no items to report.
        boolean iHasTaget = DBAdapter.HasSalesTarget(this,Sales.SalesNo);
  	    Log.i("Debug iHasTaget ",""+iHasTaget);
         if(iHasTaget==true)
        {
         //**************target type spinner 1
        int icountTagetType = 4;
         String[] colors = new String[icountTagetType];
         colors[0] = "By Sales";
         colors[1] = "By Class";
         colors[2] = "By Category";
         colors[3] = "By SKU";
         //Create an adapter for the spinner
         ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, colors);
         spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         spinner1.setAdapter(spinnerArrayAdapter);
         String[] results2 = new String[colors.length];
         Log.i("Debug colors.length",""+colors.length);
         for(int i = 0; i < colors.length ; i++){
         	// Builds codes "00" to "03" in the same order as the labels, matching the codes the
         	// type listener maps each label to.
         	String temp2 = "0" + i; 
         	results2[i] = new String(temp2);
         	Log.i("Debug results2["+ i ,""+results2[i]);
         }
         // Preselects "By SKU"; the listener added below then reports this choice, so the first
         // query runs with type code 03.
         spinner1.setSelection(3);
         //**************month year spinner 2
         cMonthYear = db.SelectYearMonth(Sales.SalesNo);
         cMonthYear.moveToFirst();
         // Hands the cursor's lifecycle to the activity, which deactivates and requeries it with
         // the activity's own state changes.
         startManagingCursor(cMonthYear);        
         
         int yearMonthColumnIndex = cMonthYear.getColumnIndexOrThrow("YearMonth");
         adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
         adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       
         spinner2.setAdapter(adapterForSpinner);
         String[] results = new String[cMonthYear.getCount()];
         cMonthYear.moveToFirst();
         for(int i = 0; i < cMonthYear.getCount() ; i++){
         	String temp = cMonthYear.getString(cMonthYear.getColumnIndex("YearMonth"));
         	cMonthYear.move(1);
         	results[i] = new String(temp);
         }
         
         // moveToFirst returns false when the salesperson has no months, which leaves the spinner
         // empty and shows the empty marker instead.
         if (cMonthYear.moveToFirst()){
		    	do {
		    		adapterForSpinner.add(cMonthYear.getString(yearMonthColumnIndex));         		
		    	} while (cMonthYear.moveToNext());
		    }
		 else
		    	resultsView.setText("DB EMPTY!!");
       }    

         spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {

             @Override
             public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {  
                 // The month code is the spinner's display text itself, the raw YearMonth value
                 // from the cursor.
                 iMonthYearCode = spinner2.getItemAtPosition(position).toString();
                 Log.e("Debug iMonthYearCode",""+iMonthYearCode);
                  try{    
        		 deleteCheckedItems();
        		 GetItemsCode();
        		 // DisplayItem is only called for a non-empty result, so an empty month or type
        		 // leaves the just-cleared list blank.
        		 if(cItem.getCount()>0)
        		 {
        		 cItem.moveToFirst();
        		 DisplayItem(); 
        		 }
             }
             catch(Exception e)
             {
             	Log.v("ThisApp(ActReportTarget)", e.getMessage());  
  				// Any failure in the query or display is shown to the user in a dialog rather than
  				// ending the activity.
  				DialogClass.alertbox("Error" , e.getMessage(),ActivityReportTaget.this);
             }
             }
             @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }

         });
         
         spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

             @Override
             public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {		  
            	 // The label is translated to a two-digit code, for example "By Category" becomes
            	 // "02"; a label outside the four leaves the text itself as the code.
            	 iTypeCode = spinner1.getItemAtPosition(position).toString();                  
                 if(iTypeCode.equals("By Sales"))
                	 iTypeCode="00";  
                 else if(iTypeCode.equals("By Class"))
                	 iTypeCode="01";
                 else if(iTypeCode.equals("By Category"))
                	 iTypeCode="02";
                 else if(iTypeCode.equals("By SKU"))
                	 iTypeCode="03";
                 Log.i("Debug iTypeCode",""+iTypeCode);                
                 try{    
         		 // Same sequence as the month listener: both read the shared iMonthYearCode and
         		 // iTypeCode, so each query uses the latest choice from both spinners.
         		 deleteCheckedItems();
         		 GetItemsCode();
         		 if(cItem.getCount()>0)
         		 {
         		 cItem.moveToFirst();
         		 DisplayItem(); 
         		 }
           }
           catch(Exception e)
           {
           	Log.v("ThisApp(ActReportTarget)", e.getMessage());  
				DialogClass.alertbox("Error" , e.getMessage(),ActivityReportTaget.this);
           }
             }
              @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }
         });
         
         list.setOnItemClickListener(new OnItemClickListener()
         {
        	 @Override
        	 public void onItemClick(AdapterView<?> parent,final View view,int position,long id) 
        	 {
        		 			// Collects every TargetCode from cItem in cursor order on each click,
        		 			// so row positions line up with the order DisplayItem added rows.
        		 			String[] results3 = new String[cItem.getCount()];
		    		        cItem.moveToFirst();
		    		     
		    		        for(int i = 0; i < cItem.getCount() ; i++){
		    		        	String temp3 = cItem.getString(cItem.getColumnIndex("TargetCode"));
		    		        	cItem.move(1);
		    		        	results3[i] = new String(temp3);
		    		        }
		    		        
		                // For a SimpleAdapter the row id equals its position, so row 2 picks the
		                // third TargetCode in the cursor.
		                ItemCodeOnView = results3[(int)id]; 
		                Log.i("Debug ItemCodeOnView",""+ItemCodeOnView);
        	 }
         });
      
         
         Back.setOnClickListener(new OnClickListener() {
	        	@Override
	        	public void onClick(View v)
	        	    {	
	        		// Disabling Back first stops a second tap from launching ActivityReport twice
	        		// before this activity finishes.
	        		disablebtn();         
	             DisplaySetting.BackMenu(ActivityReportTaget.this);
	             Intent myIntent = new Intent(ActivityReportTaget.this, ActivityReport.class);
	        	 ActivityReportTaget.this.startActivityForResult(myIntent, 0);
	           	 finish();
	        	    }
	                 });
	            
    
}
    /**
     * Appends one row per cursor record to mylist and binds a new SimpleAdapter over it; callers
     * must clear mylist first, or rows from the last query stay in the list.
     */
    private void DisplayItem(){
    	Boolean iReady=false;
    	disablebtn();
    	// The comparison is always false, so the list is disabled while rows are built; the same
    	// pattern with 0 == 0 turns it back on below.
    	list.setEnabled(Integer.valueOf(0) == 1 ? true : false);
        try{            
        	startManagingCursor(cItem);
            int TargetCode = cItem.getColumnIndexOrThrow("TargetCode");
            int TargetQty = cItem.getColumnIndexOrThrow("TargetQty");
            int TargetUnit = cItem.getColumnIndexOrThrow("TargetUnit");
            int TargetUnitFactor = cItem.getColumnIndexOrThrow("TargetUnitFactor");
            int ActualQty = cItem.getColumnIndexOrThrow("ActualQty");
            int ActualUnit = cItem.getColumnIndexOrThrow("ActualUnit");
            int ActualUnitFactor = cItem.getColumnIndexOrThrow("ActualUnitFactor");
            int TargetAmt = cItem.getColumnIndexOrThrow("TargetAmt");
            int ActualAmt = cItem.getColumnIndexOrThrow("ActualAmt");



    	  // Each row maps "train" to the target code and "from"/"to" to target and actual values,
    	  // which the row layout puts in its three cells.
    	  if(cItem.getCount()>0)
    	   {
    		    HashMap<String, String> map = null;
			    	if(cItem.moveToFirst()){
			    		do{
			    			// TargetType "A" shows amounts, "Q" shows quantities; any other type
			    			// adds no rows while the loop still completes.
			    			if(SysConf.TargetType.toUpperCase().equals("A"))
			    			{map = new HashMap<String, String>();
				               map.put("train", cItem.getString(TargetCode));
				               map.put("from", cItem.getString(TargetAmt));
				               map.put("to", cItem.getString(ActualAmt));
				               mylist.add(map);}
			    			else if(SysConf.TargetType.toUpperCase().equals("Q"))
			    			{
                                // Quantities are shown in the larger unit when a factor is given
                                Integer TargetQtyCS;
                                // Integer division drops any remainder: TargetQty 25 with factor
                                // 12 shows 2, and a factor of 0 or less shows the raw quantity.
                                if (cItem.getInt(TargetUnitFactor)>0)
                                    TargetQtyCS=cItem.getInt(TargetQty)/cItem.getInt(TargetUnitFactor);
                                else
                                    TargetQtyCS=cItem.getInt(TargetQty);

                                Integer ActualQtyCS;
                                if (cItem.getInt(ActualUnitFactor)>0)
                                    ActualQtyCS=cItem.getInt(ActualQty)/cItem.getInt(ActualUnitFactor);
                                else
                                    ActualQtyCS=cItem.getInt(ActualQty);

                                map = new HashMap<String, String>();
			              map.put("train", cItem.getString(TargetCode));
			              map.put("from", TargetQtyCS+" "+cItem.getString(TargetUnit));
			              map.put("to", ActualQtyCS+" "+cItem.getString(ActualUnit));
			              mylist.add(map);}
			    		}
			    		while(cItem.moveToNext());
			    		iReady=true;
			    	}
			    	else{
			    		resultsView.setText("DB EMPTY!!");
			    		iReady=true;
			    	}
                    // A fresh adapter over the same mylist is set on every call, replacing the one
                    // made in onCreate.
                    mSchedule = new SimpleAdapter(this, mylist, R.layout.crowreporttaget,
                              new String[] { "train", "from", "to" },
                              new int[] { R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL }
                  );

    		        list.setTextFilterEnabled(true);
    		        list.invalidateViews();
    		        list.setAdapter(mSchedule);
    		  }
	        	// iReady is set in both branches, so the button and list are restored whenever the
	        	// cursor had rows; after an exception the button comes back but the list stays
	        	// disabled.
	        	if(iReady ==true){
	        		enablebtn();
	        		list.setEnabled(Integer.valueOf(0) == 0 ? true : false);
	        	}
        }
        catch(Exception ex){
          	enablebtn();
        	DialogClass.alertbox("DisplayItem(ActOrderAddItem)", ex.getMessage(),this);
        }
  }
	
	/**
	 * Static because Back is a static field; it points at the button of the last activity instance
	 * that ran onCreate.
	 */
	private static void disablebtn(){
        Back.setEnabled(false);
	}
	
	private static void enablebtn(){
       Back.setEnabled(true);
	}
		
	
	    /**
	     * Empties the shared row list and redraws, so the old rows vanish before the new query's
	     * rows are added.
	     */
	    private void deleteCheckedItems() {
    	mylist.clear();
    	list.invalidateViews();
    } 
	 
	 private void GetItemsCode(){
      	
    	  // Queries with the month code, type code and Sales.SalesNo; callers read cItem straight
    	  // after, so it must be called before DisplayItem.
    	  cItem = db.SelectSalesTarget(iMonthYearCode,iTypeCode,Sales.SalesNo);
    	 
      }   	
	    private KeyguardManager.KeyguardLock mKeyguardLock;

	    @Override
	      public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");
    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);         
	        // Turns off the lock screen for as long as this window is attached; the lock is kept
	        // so onDetachedFromWindow can turn it back on.
	        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");       
	        lock.disableKeyguard();        
	        mKeyguardLock = lock;
	        super.onAttachedToWindow();    
	         }

	    @Override
	    public void onDetachedFromWindow() {
	        // The null check and reset stop the keyguard being re-enabled twice if detach runs
	        // more than once.
	        if (mKeyguardLock != null) {
	        	mKeyguardLock.reenableKeyguard();
	        	mKeyguardLock = null;
	        }
	        super.onDetachedFromWindow();
	    }
	 
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back and Menu are consumed with a toast only, so the hardware keys never leave the
	        // screen; the on-screen Back button is the way out.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	            return true;
	        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        if (keyCode == KeyEvent.KEYCODE_HOME) {
	            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	           }
	
	    
	 private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){

		    @Override
		    public void onReceive(Context arg0, Intent intent) {
		        if (iGps == null) return; // no custom title, so no header or icons to fill
		        // The battery level extra defaults to 0 when missing, so the header then shows
		        // "0%".
		        int level = intent.getIntExtra("level", 0);
		        TextView txtHeader;	
				 txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
				 txtHeader.setText(getString(R.string.SalesTargetReport));
 	             TextView txtDetail;
 	             txtDetail= (TextView)findViewById(R.id.Login_txtDetail);
 	             txtDetail.setText(Integer.toString(level)+"%" +" "+RBS.CurrentDate+" ");
					// Each check returns the string "true" or another value; anything but "true"
					// selects the disabled icon.
					String icheckGPS = RBS.checkGPS(ActivityReportTaget.this);
					if(icheckGPS.equals("true")) 
					{ 
						iGps.setBackgroundResource(R.drawable.gps); 
						
					} else
					{ 
						iGps.setBackgroundResource(R.drawable.gps_disable); 
						
					}
					String icheckInternet = RBS.checkInternet(ActivityReportTaget.this);
					if(icheckInternet.equals("true")) 
					{ 
						iWifi.setBackgroundResource(R.drawable.wifi); 
					} else { 
						iWifi.setBackgroundResource(R.drawable.wifi_disable); 
					}
					String icheckBlutooth = RBS.checkBluetooth(ActivityReportTaget.this);
					if(icheckBlutooth.equals("true")) { 
						ibluetooth.setBackgroundResource(R.drawable.bluetooth); 
					} else { 
						ibluetooth.setBackgroundResource(R.drawable.wifi_disable); 
					}
		    }
		};

		@Override
		protected void onDestroy() {
			// The receiver registered in onCreate is removed here so it is not leaked past the
			// activity's life.
			Runtime.getRuntime().gc();
		    System.gc();
			unregisterReceiver(mBatInfoReceiver);
			super.onDestroy();
		}

}
