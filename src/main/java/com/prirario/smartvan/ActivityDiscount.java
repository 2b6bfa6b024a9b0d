/*
 * Shows the discount steps that apply to the current order, either by shop type when DiscType is
 * "SH" or by customer for any other value. onCreate picks one of the two Show methods. Each one
 * loads the discount header through Promotion.GetDiscSeqHeader and uses the header's promotion
 * flag and date range to pick "1" or "0". It then queries the step rows with that value and the
 * order's total quantity and amount. DisplayDiscount turns each row into a map in the static
 * mylist and binds it to the static list. The screen consumes the Back, Menu and Home keys, so it
 * closes only through the Done button, which returns result code 1.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityDiscount  extends AppCompatActivity {
	// ==========================================
	// Variables
	TextView iDiscSeq,iDiscDesc;
	/**
	 * Static so that the static disablebtn and enablebtn helpers can reach it; it is null until
	 * onCreate has run.
	 */
	static Button btnDone;
	/**
	 * Read once in onCreate, so callers set it before starting this activity. Any value other than
	 * "SH", including null, selects the customer discount.
	 */
	public static  String DiscType;
	
	static ListView list;
	/**
	 * Each map uses the keys row, qty, discamt, discper, freeitem and freeqty, which are the
	 * adapter's from-keys. DisplayDiscount appends to this list and never clears it. Only
	 * deleteCheckedItems empties it.
	 */
	static ArrayList<HashMap<String, String>> mylist;
	
	/**
	 * Holds the result of the last step query, shared between the Show methods and the static
	 * DisplayDiscount.
	 */
	static Cursor cDiscount;	
	static TextView resultsView;
	
	static SimpleAdapter mSchedule;

	/**
	 * Kept from attach to detach so that the same lock can be re-enabled.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.viewdiscount);
    	resultsView = (TextView) findViewById(R.id.resultsView);

    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    	setTitleColor(Color.WHITE);

    	// Change Background by Path
    	Drawable d = Drawable.createFromPath(DisplaySetting.PathBG);
    	// The background image is loaded from the file path held in DisplaySetting.PathBG.
    	getWindow().setBackgroundDrawable(d);
    	
        // ==========================================
        // Set Resource

    	btnDone = (Button)findViewById(R.id.viewdiscount_done);

    	iDiscSeq = (TextView)findViewById(R.id.viewdiscount_discseq);
    	iDiscDesc = (TextView)findViewById(R.id.viewdiscount_discdesc);
        
    	list = (ListView) findViewById(R.id.SCHEDULE);

        // ==========================================
        // Insert data to List
        mylist = new ArrayList<HashMap<String, String>>();
        
        // This adapter is not set on the list here. DisplayDiscount builds a new one with the same
        // mapping (row→ColSeq, qty→ColBreak, discamt→ColDiscAmt, discper→ColDiscPer,
        // freeitem→ColFreeItem, freeqty→ColFreeQty) and attaches that one.
        mSchedule = new SimpleAdapter(this,            		
    			mylist, 
                R.layout.cordiscount,
         		new String[] {"row", "qty", "discamt","discper","freeitem","freeqty"}, 
     			new int[] { R.id.ColSeq, R.id.ColBreak, R.id.ColDiscAmt,R.id.ColDiscPer, R.id.ColFreeItem, R.id.ColFreeQty});
		
		// Because the literal comes first, a null DiscType falls to the customer branch instead of
		// throwing.
		if ("SH".equals(DiscType)){
			this.setTitle("ShopType Discount");
			ShowShopTypeDiscount(ActivityDiscount.this);
		}
		else {
			this.setTitle("Customer Discount");
			ShowCustomerDiscount(ActivityDiscount.this);	
		}
		
        
        btnDone.setOnClickListener(new View.OnClickListener() { 
    		@Override
    		public void onClick(View v) {
    			// The button is disabled first so that repeated taps cannot run this handler again
    			// while the activity is finishing.
    			ActivityDiscount.disablebtn();

    			Intent myIntentload = new Intent();

        		Bundle bload = new Bundle();  
        		//向bload中添加提示信息
        		bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");
    			// The caller receives result code 1, with this text under the key
    			// MAINUPDATERESP_MSG.
    			myIntentload.putExtras(bload);  
    			//回传处理结果码
    			setResult(1,myIntentload);     	    	 
        		//处理完毕业务后，关闭画面并且回到上一画面
            	finish();
    		}
    	});
    }

    //--------------------------------------------
    private static void disablebtn() {
    	btnDone.setEnabled(false);
 	}
    
    private static void enablebtn() {
    	btnDone.setEnabled(true);
    }

    //====================================================================
	//* Discount by shop type / customer
	//=======================================================================
	public void ShowShopTypeDiscount(Context context){
		// Shows the shop-type sequence and name, then totals the order through the three-argument
		// GetDetailOrderQty with true. The customer path uses the two-argument form. Any exception
		// in this method shows an error dialog and logs it.
		try{
			iDiscSeq.setText(Customer.ShopTypeDiscSeq);
			iDiscDesc.setText(Customer.GetShopTypeName(context,Customer.ShopTypeCode));
			
			Integer SumQty = Order.GetDetailOrderQty(context, Order.OrderNo, true);
			Double SumAmount = Order.GetTotalAfterDisc(context,Order.OrderNo);
			// If a header exists, this default is always overwritten before the query. If no
			// header exists, the method returns before querying.
			String ProNo = "1";
			
			// Promotion steps apply only if the header is a promotion running today
			Promotion.GetDiscSeqHeader(context, Customer.ShopTypeDiscSeq, "SH");
			// With no header record, nothing is queried, and the list keeps whatever rows and
			// adapter it already had.
			if (Promotion.DiscSeqHeader.IsRecord==false){
				return;
			}
			else{
				// Any IsPromotion value other than "1", including null, gives "0" and skips the
				// date check.
				ProNo = (!"1".equals(Promotion.DiscSeqHeader.IsPromotion))?"0":"1";
				
				if ("1".equals(ProNo)){
					try{
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						 
				        java.util.Date d1 = df.parse(Promotion.DiscSeqHeader.PromoStartDate);
					
				        // The start date, end date and RBS.CurrentDate (yyyy/MM/dd, its slashes made
				        // dashes) are all parsed with this pattern. If any of them fails to parse,
				        // the catch sets ProNo to "0".
				        java.util.Date d2 = df.parse(RBS.CurrentDate.replace('/', '-'));
				        
				        java.util.Date d3 = df.parse(Promotion.DiscSeqHeader.PromoEndDate);
						
						// Both ends of the range count. When the current date equals the start
						// date, d1.after(d2) is false. When it equals the end date, d3.before(d2)
						// is false. In both cases the promotion applies.
						if (!d1.after(d2) && !d3.before(d2)){
							
							ProNo = "1";
						}
						else{
							ProNo = "0";
						}
					}
					catch (Exception e) {
						ProNo = "0";
			
					}
				}
			}
			//------------------------------------
			cDiscount = DBAdapter.SelectDiscSeqDetail(ProNo, SumQty, SumAmount);
			
			// startManagingCursor ties the cursor's lifecycle to this activity. DisplayDiscount
			// runs only when the query returns at least one row.
			cDiscount.moveToFirst();
			this.startManagingCursor(cDiscount);
			if(cDiscount.getCount() > 0){
				cDiscount.moveToFirst();
				DisplayDiscount(context);

			}
		}
		catch(Exception e) { 
			Function.Msg(context,"ERROR", "ERROR IN CODE(ShowShopTypeDiscount)(ActivityDiscount): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE ShowShopTypeDiscount(ActivityDiscount): " + e.toString());
			e.printStackTrace();
		}
	}
	
	public void ShowCustomerDiscount(Context context){
		try{
			iDiscSeq.setText(Customer.CustNo);
			iDiscDesc.setText(Customer.CustName);

			// Uses the two-argument quantity total. The header is looked up by customer number
			// with type "CU".
			Integer SumQty = Order.GetDetailOrderQty(context, Order.OrderNo);
			Double SumAmount = Order.GetTotalAfterDisc(context,Order.OrderNo);
			String ProNo = "1";
			
						
			// Promotion steps apply only if the header is a promotion running today
			Promotion.GetDiscSeqHeader(context, Customer.CustNo, "CU");
			if (Promotion.DiscSeqHeader.IsRecord==false){
				return;
			}
			else{
				ProNo = (!"1".equals(Promotion.DiscSeqHeader.IsPromotion))?"0":"1";
				
				if ("1".equals(ProNo)){
					try{
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						 
			            java.util.Date d1 = df.parse(Promotion.DiscSeqHeader.PromoStartDate);
						
			            java.util.Date d2 = df.parse(RBS.CurrentDate.replace('/', '-'));
					   
			            java.util.Date d3 = df.parse(Promotion.DiscSeqHeader.PromoEndDate);
						
						// Same inclusive date check as in the shop-type path.
						if (!d1.after(d2) && !d3.before(d2)){
							
							ProNo = "1";
						}
						else{
							ProNo = "0";
						}
					}
					catch (Exception e) {
						ProNo = "0";
					}
				}
			}
			//------------------------------------
			
			
			cDiscount = DBAdapter.SelectDiscSeqDetail(ProNo, SumQty, SumAmount);
			
			cDiscount.moveToFirst();
			this.startManagingCursor(cDiscount);
			if(cDiscount.getCount() > 0){
				cDiscount.moveToFirst();
				DisplayDiscount(context);
			}
		}
		catch(Exception e) { 
			Function.Msg(context,"ERROR", "ERROR IN CODE(ShowCustomerDiscount)(ActivityDiscount): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE ShowCustomerDiscount(ActivityDiscount): " + e.toString());
			e.printStackTrace();
		}
	}
	
		
	 
	//=======================================================================
	public  static void DisplayDiscount(Context context){
		// Expects context to be an AppCompatActivity because of the cast. The method reads every
		// row of cDiscount and appends one map per row to mylist, so rows from earlier calls stay
		// unless deleteCheckedItems ran in between.
		try{
			
			((AppCompatActivity) context).startManagingCursor(cDiscount);
			int rec=0;	
			if (cDiscount.moveToFirst()){
				do{
									
					HashMap<String, String> map = new HashMap<String, String>();
					
					rec++;
					
					// Amounts are shown with Double.toString, so a stored 5 appears as "5.0".
					Double DiscAmt= cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("DiscAmt"));
					Double DiscPer= cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("DiscPer"));
													
					map.put("row", "" + cDiscount.getString(cDiscount.getColumnIndexOrThrow("Step")));
					
					// A BreakBy of "Q", in any case, shows the quantity break. Any other value
					// shows BreakAmt as a plain number.
					if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
						Integer BreakQty= cDiscount.getInt(cDiscount.getColumnIndexOrThrow("BreakQty"));
						String BreakUnitCode= cDiscount.getString(cDiscount.getColumnIndexOrThrow("BreakUnitCode"));
						Double BreakUnitFactor= cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("BreakUnitFactor"));
						
						String BreakUnitName = Products.GetUnitName(context,BreakUnitCode);
						// The division is done in double and then truncated. For example, BreakQty
						// 30 with factor 12 gives 2.5, which shows as "2" followed by the unit
						// name.
						Integer QtyCS = (int) Math.abs(BreakQty/BreakUnitFactor);
						String strQty = QtyCS.toString() + " " + BreakUnitName;
						
						map.put("qty",  strQty);
					}
					else {
						Double BreakAmt= cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("BreakAmt"));
						map.put("qty",  BreakAmt.toString());						
					}

					
					map.put("discamt", DiscAmt.toString());
					map.put("discper", DiscPer.toString());
					
					// Only an empty string counts as "no free item". A null code takes the else
					// branch.
					if ("".equals(cDiscount.getString(cDiscount.getColumnIndexOrThrow("FreeItemCode")))) {
						map.put("freeitem", "");
						map.put("freeqty", "");
					}
					else {
						Integer FreeQty= cDiscount.getInt(cDiscount.getColumnIndexOrThrow("FreeQty"));
						String FreeUnitCode= cDiscount.getString(cDiscount.getColumnIndexOrThrow("FreeUnitCode"));
						Double FreeUnitFactor= cDiscount.getDouble(cDiscount.getColumnIndexOrThrow("FreeUnitFactor"));
						
						String FreeUnitName = Products.GetUnitName(context,FreeUnitCode);
						Integer QtyCS = (int) Math.abs(FreeQty/FreeUnitFactor);
						// The cell shows FreeQty as stored followed by the unit name. For example,
						// 3 with a unit named "PC" shows as "3 PC".
						String strQty = FreeQty.toString() + " " + FreeUnitName;
						
						map.put("freeitem", cDiscount.getString(cDiscount.getColumnIndexOrThrow("FreeItemCode")));
						map.put("freeqty", strQty);
					}
					
					mylist.add(map);
					
				}while(cDiscount.moveToNext()) ;
				
		    }
			else {
				// Reached only when the cursor has no rows at all.
				resultsView.setText("DB EMPTY!!");
			}
			
			
		    // A new adapter is built over the same mylist on each call. setAdapter then shows the
		    // whole accumulated list.
		    mSchedule = new SimpleAdapter(context,
						mylist, 
		                R.layout.cordiscount,
		         		new String[] {"row", "qty", "discamt","discper","freeitem","freeqty"}, 
		     			new int[] { R.id.ColSeq, R.id.ColBreak, R.id.ColDiscAmt,R.id.ColDiscPer, R.id.ColFreeItem, R.id.ColFreeQty});
		    
			list.setTextFilterEnabled(true);
			 
			list.invalidateViews();
			list.setAdapter(mSchedule);
		}
		catch(Exception e) { 
			Function.Msg(context,"ERROR", "ERROR IN CODE(DisplayDiscount)(Discount): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Discount): " + e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * Removes every row, not only selected ones. The adapter still refers to the same list object,
	 * so redrawing shows it empty.
	 */
	public static void deleteCheckedItems() {
		mylist.clear();
		
		list.invalidateViews();
	}
	
	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		// The keyguard stays disabled while this window is attached. onDetachedFromWindow
		// re-enables it.
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
	    super.onAttachedToWindow();
	  }

	@Override
	public void onDetachedFromWindow() {
		// The null check and the reset make a detach without a prior attach, or a second detach,
		// do nothing.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	    super.onDetachedFromWindow();
	  }
	  
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		
	    // Returning true consumes the key after a toast, so these three keys never leave the
	    // screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
	    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true; 
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU ) {

	    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
	    else if (keyCode == KeyEvent.KEYCODE_HOME ) {

			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
	    else { 
			return super.onKeyDown(keyCode, event); 
		}
		
	}
}
