/*
 * Shows the lines of the current order (Order.OrderNo) in a list and lets the user pick one line
 * to edit or delete, add a line, print, or go back. onCreate finds the buttons, loads the order's
 * detail rows into the static cursor cOrderDetail, and fills the list with either
 * DisplayOrderDetail or DisplayOrderDetail_CSPC, depending on RBS.Use_PDA_KeyQty_CSPC. A list tap
 * copies the tapped row's fields into static selection fields (_ItemCode, SeqView, _IsFree,
 * _FlagFree, _FreeBy, _GLAccount). Edit and Cancel read those fields later, so a row must be
 * tapped first. Cancel opens displayConfirm, which deletes the line, returns stock to the van for
 * "VS" orders, recalculates the order and reloads the list.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Nearly all state is static, so the static display, delete and button helpers can reach the views
 * and the current selection without an activity instance, through whatever Context they are
 * handed.
 */
public class ActivityOrderDetail extends AppCompatActivity {
	
	final DBAdapter db = new DBAdapter(this);
	
	/**
	 * Static so that disablebtn and enablebtn, which are static, can toggle them; they are
	 * assigned in onCreate, which must run before either helper is called.
	 */
	private static Button Back;
	private static Button Add;
	private static Button Cancel;
	private static Button Edit;
	
	private Button PrintDemo;
	
	private KeyguardManager.KeyguardLock mLock;
	
	/**
	 * Seq of the tapped line, copied from the cursor's Seq column. Edit and DeleteSKU parse it as
	 * a short.
	 */
	static String SeqView="";
	/**
	 * Detail rows of the current order; list row i is built from cursor row i, so the click
	 * handler can re-read the cursor by list position.
	 */
	static Cursor cOrderDetail;
	
	/**
	 * Selection state filled by the list click handler. _ItemCode stays "" until a row is tapped,
	 * and it is cleared again after a delete; Edit and Cancel refuse to run while it is "".
	 */
	static String _ItemCode="";
	static String _FreeBy="";
	static String _FlagFree="";
	static Short _IsFree=0;
	
	static ListView list;
    static SimpleAdapter mSchedule;
    
    /**
     * GLAccount of the tapped line, falling back to its item code when the column is empty; Edit
     * copies it to Order.GLAccount.
     */
    String _GLAccount="";
    
    /**
     * Backing data for the list adapter, one map per detail row; it is cleared by
     * deleteCheckedItems and appended to by the display methods.
     */
    static ArrayList<HashMap<String, String>> mylist;
    
    TextView iViewDiscountItem;          
    static TextView resultsView;
	
    /**
     * Sets up the screen, loads the order lines and wires every button; the order matters because
     * the display methods call disablebtn and enablebtn, which need the buttons already found.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Applied before setContentView, so the inflated layout already picks up the chosen
		// language and screen settings.
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		
		setContentView(R.layout.orderdetail);
		resultsView = (TextView) findViewById(R.id.resultsView);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.OrderDetail) + "  " + Order.OrderNo);
		
		// These four assignments overwrite the static buttons on each creation, so the static
		// helpers always act on the buttons of the latest instance.
		Back = (Button) findViewById(R.id.Orderdetail_button1); 
	    Add = (Button) findViewById(R.id.Orderdetail_button3);
	    Cancel = (Button) findViewById(R.id.Orderdetail_button2);	
	    Edit = (Button) findViewById(R.id.Orderdetail_button4);
	    
	    PrintDemo = (Button) findViewById(R.id.Orderdetail_printdemo);
	    
	    // Clears any selection left over from an earlier visit, so Edit and Cancel need a fresh
	    // tap.
	    _ItemCode="";
	    // Status "N", compared case-insensitively, is the only state in which lines can be added,
	    // edited or cancelled; in any other status those three buttons are disabled and greyed.
	    // The over-FOC alert is shown only for editable orders, but it does not block anything
	    // here.
	    if ("N".equals(Order.OrderStatus.toUpperCase())) {
	        if (Order.OverFOC) {
	  			
	  			String msg = "";
	  			msg = getString(R.string.InvalidOverFOCAmount);
	  			
	  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
	  			
	  		}
	        Add.setEnabled(true);
	        Edit.setEnabled(true);
	        Cancel.setEnabled(true);
	    } else {
	    	Add.setEnabled(false);
	        Edit.setEnabled(false);
	        Cancel.setEnabled(false);
	        
	        Add.setBackgroundResource(R.drawable.btn_disable);
	        Edit.setBackgroundResource(R.drawable.btn_disable);
	        Cancel.setBackgroundResource(R.drawable.btn_disable);
	    }
           
	    // The adapter built here is not attached to the list; the display methods build their own
	    // adapter over the same mylist and attach that one.
	    list = (ListView) findViewById(R.id.SCHEDULE);
        mylist = new ArrayList<HashMap<String, String>>();

        mSchedule = new SimpleAdapter(this,
        		mylist,R.layout.corderdetail,
        		new String[] {"row","train","from","to","amount","freeby","itemdisc","avggroupdisc","freeitemdisc","freeavggroupdisc","avgdisccomboSet","netamount","itempoint","grouppoint","seq","flagfree","glaccount"}, 
        		new int[] {R.id.ROW,R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Amount,R.id.Free,R.id.DCI1,R.id.DCG1,R.id.DCI2,R.id.DCG2,R.id.DCCOMBO,R.id.NetAmount,R.id.ItemPoint,R.id.GroupPoint,R.id.Seq,R.id.FlagFree,R.id.GLAccount});
		                
        // Empties mylist before loading, because the display methods only append rows.
        deleteCheckedItems(); 

        // "1" selects case/piece mode, which uses a different query and a display that shows cases
        // and pieces. The display method is called only when the cursor has rows, so an empty
        // order leaves the list without an adapter.
        if (RBS.Use_PDA_KeyQty_CSPC.equals("1")) {
        	Log.i("byDD", "DisplayOrderDetail_CSPC>>RBS.Use_PDA_KeyQty_CSPC>>1>>" + RBS.Use_PDA_KeyQty_CSPC);
        	
        	cOrderDetail = DBAdapter.getOrderDetail_CSPC(Order.OrderNo);
        	startManagingCursor(cOrderDetail);
        	
        	if(cOrderDetail.getCount()>0){
        		cOrderDetail.moveToFirst();
        		
                DisplayOrderDetail_CSPC(ActivityOrderDetail.this);
            }
        } else {
        	Log.i("byDD", "DisplayOrderDetail>>RBS.Use_PDA_KeyQty_CSPC>>0>>" + RBS.Use_PDA_KeyQty_CSPC);
        	 
        	cOrderDetail = DBAdapter.getOrderDetail(Order.OrderNo);
            startManagingCursor(cOrderDetail);
            
            if(cOrderDetail.getCount()>0){
        		cOrderDetail.moveToFirst();
        		        		
                DisplayOrderDetail(ActivityOrderDetail.this);
            }
        }           
      
        // Rebuilds parallel arrays from the whole cursor on every tap, then picks entry id. With
        // SimpleAdapter the row id equals the position, so id indexes the same cursor row the list
        // row came from.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      	  @Override
            public  void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        		String Debug = "";
        		
        		/////////////////////////////////////////////////////////////////       		 
                 String[] results3 = new String[cOrderDetail.getCount()];
                 String[] results2 = new String[cOrderDetail.getCount()];
                 String[] results4 = new String[cOrderDetail.getCount()];
                 String[] results5 = new String[cOrderDetail.getCount()];  
                 String[] results6 = new String[cOrderDetail.getCount()];
                 String[] results7 = new String[cOrderDetail.getCount()];
                ////////////////////////////////////////////////////////////////
                
                cOrderDetail.moveToFirst();
               	try {
               		// Reset first, because the not-free branch below never assigns _FreeBy; a
               		// plain line therefore always leaves it "".
               		_FreeBy = "";
               		
               		// Walks the cursor from the first row, copying six columns per row into the
               		// arrays; move(1) advances one row per pass.
               		for (int xloop=0; xloop<cOrderDetail.getCount(); xloop++) {            		
                		Log.i("byDD", "list.setOnItemClickListener>>" + xloop);
                		Log.i("byDD", "list.setOnItemClickListener>>Seq>>" + cOrderDetail.getString(cOrderDetail.getColumnIndex("Seq")));
                			
                		String tempSeq = cOrderDetail.getString(cOrderDetail.getColumnIndex("Seq"));
                		String tempItemCode = cOrderDetail.getString(cOrderDetail.getColumnIndex("ItemCode"));
                		String tempFreeBy = cOrderDetail.getString(cOrderDetail.getColumnIndex("FreeBy"));
                		String tempGLAccount = "";
                		// A NULL GLAccount is kept as "", so the fallback to the item code below
                		// also applies to NULL values.
                		if (cOrderDetail.isNull(cOrderDetail.getColumnIndex("GLAccount"))) {
                			Log.i("byDD", "list.setOnItemClickListener>>GLAccount>>null");
                		} else {
                			Log.i("byDD", "list.setOnItemClickListener>>GLAccount" + cOrderDetail.getString(cOrderDetail.getColumnIndex("GLAccount")));
                			tempGLAccount = cOrderDetail.getString(cOrderDetail.getColumnIndex("GLAccount"));
                		}
                		String tempFlagFree = cOrderDetail.getString(cOrderDetail.getColumnIndex("FlagFree"));
                		String tempIsFree = cOrderDetail.getString(cOrderDetail.getColumnIndex("IsFree"));
                		
                		Log.i("byDD", "list.setOnItemClickListener>>IsFree=" + cOrderDetail.getString(cOrderDetail.getColumnIndex("IsFree")));
                		
                		cOrderDetail.move(1);
                			
                		results3[xloop] = new String(tempSeq); //store the seq
                		results2[xloop] = new String(tempItemCode); //store the item code
                		results4[xloop] = new String(tempFreeBy); //store the FreeBy
                		results5[xloop] = new String(tempGLAccount); //store the GLAccount
                		results6[xloop] = new String(tempFlagFree); //store the FlagFree
                		results7[xloop] = new String(tempIsFree); //store the IsFree
                		            		
                		Log.i("byDD", "list.setOnItemClickListener>>Move");
                	}          
                    
                	// without a GLAccount the item code is used instead
                	if ("".equals(results5[(int)id])) {    
                		_GLAccount = results2[(int)id];  
                		Debug = "Debug _GLAccount";        		
                        Log.e(Debug, "" + _GLAccount); 
                	} else {
                		_GLAccount = results5[(int)id];  
                		Debug = "Debug _GLAccount";        		
                        Log.e(Debug, "" + _GLAccount); 
                	}
                	
                	// The free flag is worked out in two steps. IsFree "0" means a normal line.
                	// Otherwise a FreeBy of "" or "0" still counts as not free (_IsFree 0), and
                	// any other FreeBy marks it free (_IsFree 1). Example: IsFree "1" with FreeBy
                	// "PR01" gives _IsFree 1; IsFree "1" with FreeBy "" gives _IsFree 0.
                	Boolean iIsFree = "0".equals(results7[(int)id]);
                	if (iIsFree) {                		
                		_IsFree = 0;  
                		_ItemCode = results2[(int)id];  
                	} else {
                		_FreeBy = results4[(int)id];
                		Debug = "Debug _FreeBy";
                        Log.e(Debug, "" + _FreeBy); 
                        
                        if ("".equals(_FreeBy) || "0".equals(_FreeBy)) {
                    		_IsFree = 0; 
                    		_ItemCode = results2[(int)id];  
                    	} else {
                    		_IsFree = 1; 
                    		_ItemCode = results2[(int)id];  
                    	}
                	}             		           	    
          	  
          	    // SeqView comes from the cursor's Seq column, not from the map's "seq" value,
          	    // which in case/piece mode holds only the row number.
          	    SeqView = results3[(int)id];
          	    Debug = "Debug SeqView";        		
                Log.e(Debug, "" + SeqView);  
                
                _FlagFree = results6[(int)id];  
          	    Debug = "Debug _FlagFree";        		
                Log.e(Debug, "" + _FlagFree); 
                
                Debug = "Debug _ItemCode";        		
                Log.e(Debug, "" + _ItemCode);   
                //////////////////////////////////////////////////////////////////// 

                Log.i("byDD", "list_selected>>_IsFree=" + _IsFree + ",_FlagFree=" + _FlagFree + ",_FreeBy=" + _FreeBy);
            } catch (Exception e) {
          	  Log.e("error>byDD", "ActivityOrderDetail>>list selected>>" + e.toString());
               DialogClass.alertbox("Error", e.toString(), ActivityOrderDetail.this);
            }
                     
            try {
                 //////////// set show color ////////////
              	 list.requestFocusFromTouch();
              	 // Applying the selector and selection after a focus request from touch makes the
              	 // tapped row stay highlighted.
              	 list.setSelector(R.drawable.list_selector);
                 list.setSelection(position);
                 list.requestFocus();
                 
                 mSchedule.notifyDataSetChanged();
                 /////////////////////////////////////
             } catch (Exception e) {
            	DialogClass.alertbox("Error", e.toString(), ActivityOrderDetail.this);
			    
            	Log.e("error>byDD", "ActivityOrderDetail>>Show Color>>" + e.toString()); 
                System.out.println("Nay, cannot get the selected index");
             }
          }
        
        });
        			
		// Print is refused while the order is over its FOC amount. Otherwise it opens the print
		// confirmation screen only when UsePrinter is 1 and UsePrinterName is 0 or 1, and it
		// finishes this activity.
		PrintDemo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		        		
				// Buttons are disabled first so repeated taps cannot start the action twice; every
				// path that stays on this screen re-enables them.
				disablebtn();
								
				if (Order.OverFOC) {
		  			
		  			String msg = "";
		  			msg = getString(R.string.InvalidOverFOCAmount);
		  			
		  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
		  			
		  			enablebtn();
		  			return;
		  		}
				
				Log.i("RBS.UsePrinter=", RBS.UsePrinter + "");  
		    	// When UsePrinter is not 1 nothing is printed. UsePrinterName values 0 and 1 open
		    	// the same print screen, and any other value only re-enables the buttons.
		    	if (RBS.UsePrinter.intValue() != 1) {
		    		enablebtn();
		    	}
		    	else if (RBS.UsePrinterName.intValue() == 0) {
		    		DisplaySetting.BackMenu(ActivityOrderDetail.this);    	        
		 	        Intent myIntent = new Intent(ActivityOrderDetail.this , PrintConfirmOrderDemo.class);
	    	        startActivityForResult(myIntent, 0);
	    	        finish();
		    	} 	
		    	else if (RBS.UsePrinterName.intValue() == 1) {
		    		DisplaySetting.BackMenu(ActivityOrderDetail.this);    	        
		 	        Intent myIntent = new Intent(ActivityOrderDetail.this , PrintConfirmOrderDemo.class);
	    	        startActivityForResult(myIntent, 0);
	    	        finish();
		    	} 
		    	else {
		    		enablebtn();
		    	} 		   	
			}
		});
			
        // Back is also blocked while the order is over FOC; otherwise it returns to the order view
        // and finishes this screen.
        Back.setOnClickListener(new View.OnClickListener() {
				
			public void onClick(View v) {
				disablebtn();
				
				if (Order.OverFOC) {
		  			
		  			String msg = "";
		  			msg = getString(R.string.InvalidOverFOCAmount);
		  			
		  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
		  			
		  			enablebtn();
		  			return;
		  		}
				
				DisplaySetting.BackMenu(ActivityOrderDetail.this);
				
				Intent myIntent = new Intent(ActivityOrderDetail.this , ActivityOrderView.class);
		        startActivityForResult(myIntent, 0); 
		        finish();
			}
		});
        
        // Add has no FOC or selection check; it always opens the add-item screen and finishes this
        // one.
        Add.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				disablebtn();
				
				DisplaySetting.BackMenu(ActivityOrderDetail.this);
				
				Intent myIntent = new Intent(ActivityOrderDetail.this , ActivityOrderAddItem.class);
		        startActivityForResult(myIntent, 0); 
		        finish();
			}
		});
        
        // Edit needs a selected line, a FreeBy other than "SH" or "CU", and status "N". Here the
        // status check is case-sensitive, unlike in onCreate and enablebtn.
        Edit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				disablebtn();
				
				if ("".equals(_ItemCode)) {
					String msg = "";
		  			msg = getString(R.string.InvalidItemData);
		  			
		  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
		  			
					enablebtn();
					return;
				}
				
				// Lines whose FreeBy is "SH" or "CU" are rejected with the invalid-free message
				// and cannot be edited from here.
				if ("SH".equals(_FreeBy) || "CU".equals(_FreeBy)) {
					String msg = "";
		  			msg = getString(R.string.InvalidFreeData);
		  			
		  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
		  			
					enablebtn();
					return;
				}
				
				if ("N".equals(Order.OrderStatus)) {
					
					try {
						
						// Copies the selection into Order's static fields, which the edit screens
						// read. A non-numeric SeqView throws NumberFormatException, which the
						// catch below reports before re-enabling the buttons.
						Order.Seq = (short)Integer.parseInt(SeqView);
						Order.ItemCode = _ItemCode;
						Order.IsFree= _IsFree;
						Order.FlagFree = _FlagFree;
						Order.GLAccount = _GLAccount;
						Order.FreeBy = _FreeBy;
						
						// Routing: a free line with FlagFree "FG" goes to the free-group editor, a
						// free line with an empty FlagFree goes to the free-item editor, and every
						// other line goes to the normal item editor.
						Boolean iIsFree = _IsFree==0 ? false :true;
						
						if(iIsFree) {		        		
			        		if ("FG".equals(_FlagFree)) {	
			        			DisplaySetting.BackMenu(ActivityOrderDetail.this);
								
								Intent myIntent = new Intent(ActivityOrderDetail.this , ActivityOrderEditFreeGroup.class);
						        startActivityForResult(myIntent, 0); 
						        finish();
			        		}
			        		else if ("".equals(_FlagFree)) {	        			
			        			DisplaySetting.BackMenu(ActivityOrderDetail.this);
								
								Intent myIntent = new Intent(ActivityOrderDetail.this , ActivityOrderEditFreeItem.class);
						        startActivityForResult(myIntent, 0); 
						        finish();
			        		}
			        		else {
			        			DisplaySetting.BackMenu(ActivityOrderDetail.this);
								
								Intent myIntent = new Intent(ActivityOrderDetail.this , ActivityOrderEditItem.class);
						        startActivityForResult(myIntent, 0); 
						        finish();
			        		}		        		
							
							// Runs only on the free path, after the editor has been started and
							// finish() requested; it writes the current Order.OrderStatus back for
							// this order.
							DBAdapter.UpdateOrderStatus(ActivityOrderDetail.this,Order.OrderNo,Order.OrderStatus);
			        	}
			        	else {
							DisplaySetting.BackMenu(ActivityOrderDetail.this);
							
							Intent myIntent = new Intent(ActivityOrderDetail.this , ActivityOrderEditItem.class);
					        startActivityForResult(myIntent, 0); 
					        finish();
						}
					}
					catch (Exception e) {
		        		enablebtn();
		        		
		        		Function.Msg(ActivityOrderDetail.this, "ERROR", "ERROR IN CODE(Edit)(ActivityOrderDetail): " + e.toString());
		        		Log.e("ERROR", "ERROR IN CODE(ActivityOrderDetail): " + e.toString());
		        		e.printStackTrace(); 
		        	}
				}	
				else {
					String msg = "";
		  			msg = getString(R.string.Cannotdothisoption);
		  			
		  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
		  			
					enablebtn();
				}
				
			}
		});
        
        // Cancel checks the selection and status, then asks for confirmation; the actual delete
        // happens in displayConfirm.
        Cancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				disablebtn();
				if ("".equals(_ItemCode)) {
					String msg = "";
		  			msg = getString(R.string.InvalidItemData);
		  			
		  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
		  			
					enablebtn();
					return;
				}
			  	
				if ("N".equals(Order.OrderStatus)) {
					
					// For a non-free line, the last remaining detail record of the order cannot be
					// deleted (a count of 1 is refused). In case/piece mode a line is also refused
					// when CountRecordOrderDetail_CSPC returns 0 for that item. Free lines skip
					// both checks.
					if (_IsFree != 1) {
						if (DBAdapter.CountRecordOrderDetail(ActivityOrderDetail.this, Order.OrderNo) == 1) {
							String msg = "";
					  		msg = getString(R.string.Cannotdothisoption);
					  			
					  		DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
							enablebtn();
							return;
						} else {
				    		if (RBS.Use_PDA_KeyQty_CSPC.equals("1")) {
				    			if (Order.CountRecordOrderDetail_CSPC(ActivityOrderDetail.this, Order.OrderNo, _ItemCode).intValue() == 0) {
				    				String msg = "";
							  		msg = getString(R.string.Cannotdothisoption);
							  			
							  		DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
									enablebtn();
									return;
				    			}
				    		}
						}		
					}
			  		
			  		// The buttons stay disabled while the dialog is open; its Yes and No handlers
			  		// re-enable them.
			  		displayConfirm(ActivityOrderDetail.this,getString(R.string.Message) , getString(R.string.Delete) + " " + _ItemCode + "?", getString(R.string.Yes), getString(R.string.No));	  		
			 	}
				else {
					String msg = "";
		  			msg = getString(R.string.Cannotdothisoption);
		  			
		  			DialogClass.alertbox(getString(R.string.Message), msg, ActivityOrderDetail.this);
		  			
					enablebtn();
				}	
		 	}
		});  
	}
	
    /**
     * Appends one map per cursor row to mylist, then attaches a new adapter, showing quantity in
     * whole units of the row's UnitFactor. Callers call it only after checking that the cursor has
     * rows; with an empty cursor it returns early with the buttons and list left disabled.
     */
    public static void DisplayOrderDetail(Context context) {
     
    	disablebtn();
    	
    	list.setEnabled(false);
    	// With no rows it returns here, before enablebtn, so the buttons and list stay disabled.
    	if (cOrderDetail.getCount()==0) {return;}
    	
    	try {
    	
    		((AppCompatActivity)context).startManagingCursor(cOrderDetail);
    		
        	boolean  xBegin;
        	double NetAmount = 0;

        	int QtyView = 0;
        	 
        	String AmountTotal;
        	String NetAmountTotal;
        	String ItemDiscTotal;
        	String AvgGroupDiscTotal;
        	String FreeItemDiscTotal;
        	String FreeAvgGroupDiscTotal;
        	String AvgDiscComboSetTotal;

        	String FreeBy;
        	String FlagFree;
        	String GLAccount;
        	
        	//////////////////////////////////////			    	
	    	 int ItemCode = cOrderDetail.getColumnIndexOrThrow("ItemCode");
	         // Column indices are resolved once before the loop. getColumnIndexOrThrow throws
	         // IllegalArgumentException for a missing column, which the catch below turns into an
	         // error message with the buttons still disabled.
	         int ItemDesc = cOrderDetail.getColumnIndexOrThrow("ItemDesc");
	         int OrderQty = cOrderDetail.getColumnIndexOrThrow("OrderQty");
	         int UnitName = cOrderDetail.getColumnIndexOrThrow("UnitName");
	         int UnitFactor = cOrderDetail.getColumnIndexOrThrow("UnitFactor");
	         int Amount = cOrderDetail.getColumnIndexOrThrow("Amount");   
	         int ItemDisc = cOrderDetail.getColumnIndexOrThrow("ItemDisc");   
	         int AvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("AvgGroupDisc");
	         int FreeItemDisc = cOrderDetail.getColumnIndexOrThrow("FreeItemDisc");
	         int FreeAvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("FreeAvgGroupDisc");
	         int AvgDiscComboSet = cOrderDetail.getColumnIndexOrThrow("AvgDiscComboSet");
	         int ItemPoint = cOrderDetail.getColumnIndexOrThrow("ItemPoint"); 
	         int GroupPoint = cOrderDetail.getColumnIndexOrThrow("GroupPoint");
	         int IsFree = cOrderDetail.getColumnIndexOrThrow("IsFree");
	         int FreeByPromNo = cOrderDetail.getColumnIndexOrThrow("FreeByPromNo");
	         int FlagFreeCol = cOrderDetail.getColumnIndexOrThrow("FlagFree");
	         int GLAccountCol = cOrderDetail.getColumnIndexOrThrow("GLAccount");
	         int Seq = cOrderDetail.getColumnIndexOrThrow("Seq");
    	    
    		if(cOrderDetail.moveToFirst()) {
    	    	int row = 0;
    	        do { 	            	  
            	  row = row + 1;
            	  // Integer division drops any remainder: OrderQty 27 with UnitFactor 12 shows as
            	  // 2. A UnitFactor of 0 throws ArithmeticException, which ends in the catch
            	  // below.
            	  QtyView = cOrderDetail.getInt(OrderQty) / cOrderDetail.getInt(UnitFactor);
            	  
            	  // Net is the gross amount minus all five discount columns. Example: Amount 100,
            	  // ItemDisc 5, AvgGroupDisc 2 and the rest 0 give 93.
            	  NetAmount = cOrderDetail.getDouble(Amount) - cOrderDetail.getDouble(ItemDisc) - cOrderDetail.getDouble(AvgGroupDisc) - cOrderDetail.getDouble(FreeItemDisc) - cOrderDetail.getDouble(FreeAvgGroupDisc) - cOrderDetail.getDouble(AvgDiscComboSet); 
            		
            	  Log.i("byDD", "DisplayOrderDetail>>Seq=" + row + ",ItemCode=" + cOrderDetail.getString(ItemCode) + ",Qty=" + cOrderDetail.getInt(OrderQty) + ",Packing=" + cOrderDetail.getInt(UnitFactor));
            	  
            	  FreeBy = "";
                  FlagFree = "";
                  GLAccount = "";
                  
                  // Only free lines (IsFree 1) show FreeBy and FlagFree. FreeBy comes from
                  // FreeByPromNo and falls back to FlagFree when that is "", so the Free column is
                  // never blank for a free line whose flag is set.
                  if (cOrderDetail.getInt(IsFree) == 1) {
                	  FreeBy = cOrderDetail.getString(FreeByPromNo); //store the FreeBy
                      FlagFree = cOrderDetail.getString(FlagFreeCol); //store the FlagFree
                      
                      if ("".equals(FreeBy)) {
                          FreeBy = FlagFree;
                      }
                  } else {                   
                      FreeBy = "";
                      FlagFree = "";                      
                  }
                  
                  // An empty GLAccount shows the item code instead, the same fallback the click
                  // handler uses.
                  GLAccount = cOrderDetail.getString(GLAccountCol); //store the GLAccount
                  if ("".equals(GLAccount)) {
                	  GLAccount = cOrderDetail.getString(ItemCode);
                  }
                  
                  // Money columns are formatted to two decimals for display only; the unformatted
                  // values stay in the database.
                  AmountTotal = NumberFormat.formatShow(cOrderDetail.getDouble(Amount),2);
                  NetAmountTotal = NumberFormat.formatShow(NetAmount,2);
                  ItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(ItemDisc),2);
                  AvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgGroupDisc),2);
                  FreeItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeItemDisc),2);
                  FreeAvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeAvgGroupDisc),2);
                  AvgDiscComboSetTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgDiscComboSet),2);
                                    
                  // The keys must match the from-array of the adapter below, or the column is left
                  // blank. "train", "from" and "to" hold the item code, description and quantity.
                  HashMap<String, String> map = new HashMap<String, String>();                  
                  
                  map.put("row", ""+row);
                  map.put("train", cOrderDetail.getString(ItemCode));
                  map.put("from", cOrderDetail.getString(ItemDesc)); 
                  map.put("to", QtyView + cOrderDetail.getString(UnitName));
                  map.put("amount", AmountTotal);
                  map.put("freeby", FreeBy); //FreeBy                      
                  map.put("itemdisc", ItemDiscTotal);
                  map.put("avggroupdisc", AvgGroupDiscTotal);
                  map.put("freeitemdisc", FreeItemDiscTotal);
                  map.put("freeavggroupdisc", FreeAvgGroupDiscTotal);  
                  map.put("avgdisccomboset", AvgDiscComboSetTotal);
                  map.put("netamount", NetAmountTotal);
                  map.put("itempoint", cOrderDetail.getString(ItemPoint));
                  map.put("grouppoint", cOrderDetail.getString(GroupPoint));
                  map.put("seq", cOrderDetail.getString(Seq));
                  map.put("flagfree", FlagFree); //FlagFree
                  map.put("glaccount", GLAccount);
                                                     
                  mylist.add(map);

              } while (cOrderDetail.moveToNext());
    	
    			xBegin = true;
    		} else {
    		    resultsView.setText("DB EMPTY!!"); 
    		    xBegin = true;
    		}   
	    	
    		// A fresh adapter over the same mylist replaces the one created in onCreate;
    		// setAdapter makes the list redraw from the new rows.
    		mSchedule = new SimpleAdapter(context,
            		mylist,R.layout.corderdetail,
            		new String[] {"row","train","from","to","amount","freeby","itemdisc","avggroupdisc","freeitemdisc","freeavggroupdisc","avgdisccomboset","netamount","itempoint","grouppoint","seq","flagfree","glaccount"}, 
            		new int[] {R.id.ROW,R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Amount,R.id.Free,R.id.DCI1,R.id.DCG1,R.id.DCI2,R.id.DCG2,R.id.DCCOMBO,R.id.NetAmount,R.id.ItemPoint,R.id.GroupPoint,R.id.Seq,R.id.FlagFree,R.id.GLAccount});
	        
            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);
 	     
    		// xBegin is set true on both branches above, so the buttons and list are re-enabled
    		// whenever the loop ends without an exception.
    		if (xBegin) {    		    		
        		enablebtn();
        		
    			list.setEnabled(true);                  
            }
    	} catch (Exception e) {
    		// On any exception the error is shown and the buttons stay disabled, because enablebtn
    		// is skipped.
    		Function.Msg(context, "ERROR", "ERROR IN CODE(GetItem)(OrderDetail): " + e.toString());
    		Log.e("ERROR", "ERROR IN CODE(OrderDetail): " + e.toString());
    		e.printStackTrace(); 
    	} 
     }
    
    /**
     * Same flow as DisplayOrderDetail, but it reads the case-unit columns and shows the quantity
     * as "cases / pieces". The "seq" column shows the row number rather than the stored Seq.
     */
    public static void DisplayOrderDetail_CSPC(Context context) {
        
    	disablebtn();
    	
    	list.setEnabled(false);
    	if (cOrderDetail.getCount()==0) {return;}
    	
    	try {
    	
    		((AppCompatActivity)context).startManagingCursor(cOrderDetail);
    		
        	boolean  xBegin;
        	double NetAmount = 0;

        	int QtyView = 0;
        	String QtyCSPC = "";
        	int QtyPC = 0;
        	int QtyCS = 0;
        	 
        	String AmountTotal;
        	String NetAmountTotal;
        	String ItemDiscTotal;
        	String AvgGroupDiscTotal;
        	String FreeItemDiscTotal;
        	String FreeAvgGroupDiscTotal;
        	String AvgDiscComboSetTotal;

        	String FreeBy;
        	String FlagFree;
        	String GLAccount;
        	
        	//////////////////////////////////////			    	
	    	 int ItemCode = cOrderDetail.getColumnIndexOrThrow("ItemCode");
	         int ItemDesc = cOrderDetail.getColumnIndexOrThrow("ItemDesc");
	         int OrderQty = cOrderDetail.getColumnIndexOrThrow("OrderQty");
	         // Here the unit factor is the case factor, read from UnitFactorCS.
	         int UnitFactor = cOrderDetail.getColumnIndexOrThrow("UnitFactorCS");
	         int UnitCode = cOrderDetail.getColumnIndexOrThrow("UnitCodeCS");
	         int Amount = cOrderDetail.getColumnIndexOrThrow("Amount");   
	         int ItemDisc = cOrderDetail.getColumnIndexOrThrow("ItemDisc");   
	         int AvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("AvgGroupDisc");
	         int FreeItemDisc = cOrderDetail.getColumnIndexOrThrow("FreeItemDisc");
	         int FreeAvgGroupDisc = cOrderDetail.getColumnIndexOrThrow("FreeAvgGroupDisc");
	         int AvgDiscComboSet = cOrderDetail.getColumnIndexOrThrow("AvgDiscComboSet");
	         int ItemPoint = cOrderDetail.getColumnIndexOrThrow("ItemPoint"); 
	         int GroupPoint = cOrderDetail.getColumnIndexOrThrow("GroupPoint");
	         int IsFree = cOrderDetail.getColumnIndexOrThrow("IsFree");
	         int FreeByPromNo = cOrderDetail.getColumnIndexOrThrow("FreeByPromNo");
	         int FlagFreeCol = cOrderDetail.getColumnIndexOrThrow("FlagFree");
	         int GLAccountCol = cOrderDetail.getColumnIndexOrThrow("GLAccount");
	         int Seq = cOrderDetail.getColumnIndexOrThrow("Seq");
    	    
    		if(cOrderDetail.moveToFirst()) {
    	    	int row = 0;
    	        do { 	            	  
            	  row = row + 1;
            	  
            	  QtyPC = 0;
            	  QtyCS = 0;
            	  QtyCSPC = "";
                  // Splits the quantity into whole cases and leftover pieces. Example: OrderQty 27
                  // with a case factor of 12 gives QtyPC 3, QtyCS (27 - 3) / 12 = 2, shown as "2 /
                  // 3". A factor of 0 throws ArithmeticException into the catch below.
                  QtyPC = cOrderDetail.getInt(OrderQty) % cOrderDetail.getInt(UnitFactor);
                  QtyCS = (cOrderDetail.getInt(OrderQty) - QtyPC) / cOrderDetail.getInt(UnitFactor);
                  
                  QtyCSPC = String.valueOf(QtyCS) + " / " + String.valueOf(QtyPC);
                  
                  QtyView = cOrderDetail.getInt(OrderQty) / cOrderDetail.getInt(UnitFactor);
            	  
            	  NetAmount = cOrderDetail.getDouble(Amount) - cOrderDetail.getDouble(ItemDisc) - cOrderDetail.getDouble(AvgGroupDisc) - cOrderDetail.getDouble(FreeItemDisc) - cOrderDetail.getDouble(FreeAvgGroupDisc) - cOrderDetail.getDouble(AvgDiscComboSet); 
            		
            	  Log.i("byDD", "DisplayOrderDetail_CSPC>>Seq=" + row + ",ItemCode=" + cOrderDetail.getString(ItemCode) + ",Qty=" + cOrderDetail.getInt(OrderQty) + ",Packing=" + cOrderDetail.getInt(UnitFactor) + ",QtyCSPC=" + QtyCSPC);
            	  
            	  FreeBy = "";
                  FlagFree = "";
                  GLAccount = "";
                  
                  if (cOrderDetail.getInt(IsFree) == 1) {
                	  FreeBy = cOrderDetail.getString(FreeByPromNo); //store the FreeBy
                      FlagFree = cOrderDetail.getString(FlagFreeCol); //store the FlagFree
                      
                      if ("".equals(FreeBy)) {
                          FreeBy = FlagFree;
                      }
                  } else {                   
                      FreeBy = "";
                      FlagFree = "";                      
                  }
                  
                  GLAccount = cOrderDetail.getString(GLAccountCol); //store the GLAccount
                  if ("".equals(GLAccount)) {
                	  GLAccount = cOrderDetail.getString(ItemCode);
                  }
                  
                  AmountTotal = NumberFormat.formatShow(cOrderDetail.getDouble(Amount),2);
                  NetAmountTotal = NumberFormat.formatShow(NetAmount,2);
                  ItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(ItemDisc),2);
                  AvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgGroupDisc),2);
                  FreeItemDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeItemDisc),2);
                  FreeAvgGroupDiscTotal = NumberFormat.formatShow(cOrderDetail.getDouble(FreeAvgGroupDisc),2);
                  AvgDiscComboSetTotal = NumberFormat.formatShow(cOrderDetail.getDouble(AvgDiscComboSet),2);
                                    
                  HashMap<String, String> map = new HashMap<String, String>();                  
                  
                  map.put("row", ""+row);
                  map.put("train", cOrderDetail.getString(ItemCode));
                  map.put("from", cOrderDetail.getString(ItemDesc)); 
                  map.put("to", QtyCSPC);
                  map.put("amount", AmountTotal);
                  map.put("freeby", FreeBy); //FreeBy                      
                  map.put("itemdisc", ItemDiscTotal);
                  map.put("avggroupdisc", AvgGroupDiscTotal);
                  map.put("freeitemdisc", FreeItemDiscTotal);
                  map.put("freeavggroupdisc", FreeAvgGroupDiscTotal);  
                  map.put("avgdisccomboset", AvgDiscComboSetTotal);
                  map.put("netamount", NetAmountTotal);
                  map.put("itempoint", cOrderDetail.getString(ItemPoint));
                  map.put("grouppoint", cOrderDetail.getString(GroupPoint));
                  // The displayed seq is the 1-based row counter, while deletes and edits use the
                  // cursor's Seq column through the click handler.
                  map.put("seq", "" + row);
                  map.put("flagfree", FlagFree); //FlagFree
                  map.put("glaccount", GLAccount);
                                                     
                  mylist.add(map);

              } while (cOrderDetail.moveToNext());
    	
    			xBegin = true;
    		} else {
    		    resultsView.setText("DB EMPTY!!"); 
    		    xBegin = true;
    		}   
	    	
    		mSchedule = new SimpleAdapter(context,
            		mylist,R.layout.corderdetail,
            		new String[] {"row","train","from","to","amount","freeby","itemdisc","avggroupdisc","freeitemdisc","freeavggroupdisc","avgdisccomboset","netamount","itempoint","grouppoint","seq","flagfree","glaccount"}, 
            		new int[] {R.id.ROW,R.id.TRAIN_CELL, R.id.FROM_CELL,R.id.TO_CELL,R.id.Amount,R.id.Free,R.id.DCI1,R.id.DCG1,R.id.DCI2,R.id.DCG2,R.id.DCCOMBO,R.id.NetAmount,R.id.ItemPoint,R.id.GroupPoint,R.id.Seq,R.id.FlagFree,R.id.GLAccount});
	        
            list.setTextFilterEnabled(true);
            list.invalidateViews();
            list.setAdapter(mSchedule);
 	     
    		if (xBegin) {    		    		
        		enablebtn();
        		
    			list.setEnabled(true);                  
            }
    	} catch (Exception e) {
    		Function.Msg(context, "ERROR", "ERROR IN CODE(GetItem)(DisplayOrderDetail_CSPC): " + e.toString());
    		Log.e("ERROR", "ERROR IN CODE(DisplayOrderDetail_CSPC): " + e.toString());
    		e.printStackTrace(); 
    	} 
     }
	
    /**
     * Empties the shared row list and redraws the list; it must run before a display method,
     * because those only append.
     */
    public static void deleteCheckedItems() { 

        mylist.clear();

        list.invalidateViews();
	}
    
    /**
     * Builds a modal, non-cancelable Yes/No dialog. Yes deletes the selected line, recalculates
     * the order when the deleted line was not free, and reloads the list. No only re-enables the
     * buttons. Any failure while building the dialog re-enables the buttons and shows the error.
     */
    public static void displayConfirm(final Context context, String title, String message, String positiveButton, String negativeButton ) {
		
    	try {
        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        	
	        builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
	        // The tapped Yes button is disabled at once, so a second tap cannot run the delete
	        // twice.
	        public void onClick(DialogInterface arg0, int arg1) { 
	        	((AlertDialog)arg0).getButton(arg1).setEnabled(false);
	        	
	        	Log.i("byDD", "displayConfirm>>_IsFree=" +  _IsFree);
	        	
	        	// Both the free and the non-free branches pick the delete method only from the
	        	// case/piece mode: DeleteSKU_CSPC removes every matching row, DeleteSKU removes
	        	// the single selected Seq.
	        	if (_IsFree == 1) {  
	        		if (RBS.Use_PDA_KeyQty_CSPC.equals("1")) {
	            		Log.i("byDD", "DeleteSKU>>begin>>>Free>>Use_PDA_KeyQty_CSPC");
	            		DeleteSKU_CSPC(context);
	            	} else {
	            		Log.i("byDD", "DeleteSKU>>begin>>>Free");
	            		DeleteSKU(context);
	            	}   		
	        		
	        	} else {
	        		if (RBS.Use_PDA_KeyQty_CSPC.equals("1")) {
	            		Log.i("byDD", "DeleteSKU_CSPC>>begin>>SalesOrder>>Use_PDA_KeyQty_CSPC");
	            		DeleteSKU_CSPC(context);
	            	} else {
	            		Log.i("byDD", "DeleteSKU>>begin>>SalesOrder");
	            		DeleteSKU(context);
	            	}
	        	}	     
	        	
	        	// Clears the selection after the delete, so Edit and Cancel need a new tap.
	        	// _IsFree keeps its value for the recalculation check below.
	        	_ItemCode = "";
	        	boolean iIsFree = false;        		  		
	      	  	iIsFree = _IsFree==0 ? false :true;
	      	  	
	        	// Order totals are recalculated only after deleting a non-free line; deleting a
	        	// free line skips this.
	        	if (!iIsFree) {        		        		
		      	  	
	        		boolean iUseDiscount = false;
		        	// The first branch turns manual discount off; "2" makes it depend on the
		        	// customer; any other value turns it on.
		        	if (RBS.NoUse_Manual_Discount.equals("1") || RBS.NoUse_Manual_Discount.equals("6hNN6qcrlzI=")) {//1=not use manual discount
		        		Log.i("byDD", "1>>no use manual discount"); 		
		        		iUseDiscount = false;
		        	}
		        	else if (RBS.NoUse_Manual_Discount.equals("2")) {//2=depends on the customer
		        		// With setting "2", manual discount applies only to a customer whose
		        		// Value2 is "DC".
		        		if (Customer.Value2.equals("DC")) {
		        			Log.i("byDD", "2>>use manual discount");
		        			iUseDiscount = true;
		        		} else {
		        			Log.i("byDD", "3>>no use manual discount");
		        			iUseDiscount = false;
		        		}
		        	}
		        	else {
		        		Log.i("byDD", "4>>use manual discount");
		        		iUseDiscount	= true;
		        	}      
		        	
		        	// Chooses between the two recalculation routines according to the decision
		        	// above.
		        	if (iUseDiscount) {
		        		OrderLogic.Update_Order_UseDiscount(context);
		        	} else {
		        		OrderLogic.Update_Order(context);
		        	}
	        		
	        	}
	        	
	        	// The list is cleared, then rebuilt from a fresh query in the current mode. If no
	        	// lines remain it stays empty, because a display method runs only for a non-empty
	        	// cursor.
	        	deleteCheckedItems();
	        	
	        	if (RBS.Use_PDA_KeyQty_CSPC.equals("1")) {
	            	Log.i("byDD", "DisplayOrderDetail_CSPC>>RBS.Use_PDA_KeyQty_CSPC>>1>>" + RBS.Use_PDA_KeyQty_CSPC);
	            	
	            	cOrderDetail = DBAdapter.getOrderDetail_CSPC(Order.OrderNo);
	            	((Activity)context).startManagingCursor(cOrderDetail);
	            	
	            	if(cOrderDetail.getCount()>0){
	            		cOrderDetail.moveToFirst();
	            		
	                    DisplayOrderDetail_CSPC(context);
	                }
	            } else {
	            	Log.i("byDD", "DisplayOrderDetail>>RBS.Use_PDA_KeyQty_CSPC>>0>>" + RBS.Use_PDA_KeyQty_CSPC);
	            	 
	            	cOrderDetail = DBAdapter.getOrderDetail(Order.OrderNo);
	            	((Activity)context).startManagingCursor(cOrderDetail);
	            	
	            	if(cOrderDetail.getCount()>0){
	            		cOrderDetail.moveToFirst();
	            		        		
	                    DisplayOrderDetail(context);
	                }
	            } 
	        	
	        	// Re-enables the buttons after the reload; the display methods have already done
	        	// so when rows exist.
	        	enablebtn();
	        }
	       });
			
			// No only restores the buttons that Cancel disabled; nothing is deleted.
			builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface arg0, int arg1) { 
	        	enablebtn();
	        }
	       });
			
			 AlertDialog dialog = builder.create();
	    	 dialog.show();
    	} catch (Exception e) {
    		enablebtn();
    		Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrderDetail): " + e.toString());
    		Log.e("ERROR", "displayConfirm(ActivityOrderDetail): " + e.toString());
    		e.printStackTrace();
    	}
	           
	   }
    
    /**
     * Deletes the single detail row given by SeqView and _ItemCode. It returns DeleteDetail's
     * result, or false after an exception such as a non-numeric SeqView.
     */
    public static Boolean DeleteSKU(Context context) {
    	Boolean Result = false;
    	
    	try {
     	   
     	   // The quantity is read before the row is deleted, so it can still be returned to van
     	   // stock.
     	   Integer OrderQty = Order.GetOrderQty(context, Order.OrderNo, (short)Integer.parseInt(SeqView), _ItemCode);       	
     	   
     	   String Debug = _ItemCode;
		   
		   // Only orders whose type starts with "VS" give the stock back to the van; for other
		   // types only the detail row is removed.
		   if (Order.OrderType.startsWith("VS")) {
			   StockOnVan.Get_StockOnVan(context, Sales.VanNo,_ItemCode);
				   
			   StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
			   StockOnVan.StockOnVanRecord.ItemCode = _ItemCode;
			   // Adds the deleted quantity back onto the van's on-hand stock: on-hand 10 plus an
			   // order quantity of 4 saves 14. Get_StockOnVan must run first so that
			   // StockOnVanRecord holds the current row.
			   StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + OrderQty ;
			   
			   Boolean iResult = DBAdapter.Save_StockOnVan(context);		        				
		   }
		   
		   // Called after the stock update, so for a "VS" order a failed delete still leaves the
		   // stock increased.
		   Result = DBAdapter.DeleteDetail(Order.OrderNo, (short)Integer.parseInt(SeqView), _ItemCode);
		   
    	} catch (Exception e) {
    		Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " + e.toString());
    		Log.e("ERROR", "DeleteSKU(ActivityOrderDetail): " + e.toString());
    		e.printStackTrace();
    		Result = false;
    	}
    	
    	return Result;
    }
    
    /**
     * Case/piece variant of DeleteSKU. It deletes every detail row that matches the selected item,
     * free flag, FlagFree and FreeBy, each by its own Seq, returning stock per row for "VS"
     * orders.
     */
    public static Boolean DeleteSKU_CSPC(Context context) {
    	Boolean Result = false;
    	
    	try {
     	   
    		// The match uses all five selection fields, so a free line and a sold line of the same
    		// item are deleted separately.
    		Cursor cDetail = DBAdapter.GetDetail(Order.OrderNo, _ItemCode, _IsFree, _FlagFree, _FreeBy);
					    	
            if (cDetail.getCount()>0) {

                if (cDetail.moveToFirst()) {
                	do {
                		// Each row's own Seq and quantity are used, so several rows of one item
                		// are all reversed. Example: rows with 12 and 3 pieces give back 15 in
                		// total.
                		short xSeq =  cDetail.getShort(cDetail.getColumnIndex("Seq"));
                		Integer OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
                		
                		String Debug = _ItemCode;
        		   
        		    	if (Order.OrderType.startsWith("VS")) {
        		    		StockOnVan.Get_StockOnVan(context, Sales.VanNo,_ItemCode);
        				   
        		    		StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
        		    		StockOnVan.StockOnVanRecord.ItemCode = _ItemCode;
        		    		StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + OrderQty ;
        				   
        		    		Boolean iResult = DBAdapter.Save_StockOnVan(context);		        				
        		    	}
        		   
        		    	// Result is overwritten on each pass, so the method returns the outcome of
        		    	// the last row deleted, and false when nothing matched.
        		    	Result = DBAdapter.DeleteDetail(Order.OrderNo, xSeq, _ItemCode);

                	}  while (cDetail.moveToNext());
                }
            }
            // Closed only after the loop finishes; if an exception is thrown first, the code jumps
            // straight to the catch without reaching this line.
            cDetail.close();
     	   
		   
    	} catch (Exception e) {
    		Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteSKU_CSPC)(ActivityOrderDetail): " + e.toString());
    		Log.e("ERROR", "DeleteSKU_CSPC(ActivityOrderDetail): " + e.toString());
    		e.printStackTrace();
    		Result = false;
    	}
    	
    	return Result;
    }
        
    /**
     * Disables Back, Add and Cancel; Edit keeps whatever state it had.
     */
    private static void disablebtn() {
    	
    	Back.setEnabled(false);
    	Add.setEnabled(false);
        Cancel.setEnabled(false);        
    }
    
    /**
     * For status "N" (case-insensitive) all four buttons are enabled. Otherwise only Back is
     * enabled, and Add, Edit and Cancel are disabled and given the greyed background.
     */
    private static void enablebtn() {
   			    			            	    	    	    	
    	if ("N".equals(Order.OrderStatus.toUpperCase()) ) {
    		Back.setEnabled(true);
        	Add.setEnabled(true);
        	Edit.setEnabled(true);
        	Cancel.setEnabled(true);
        } else {
        	Back.setEnabled(true);
        	Add.setEnabled(false);
            Edit.setEnabled(false);
            Cancel.setEnabled(false);
            
            Add.setBackgroundResource(R.drawable.btn_disable);
            Edit.setBackgroundResource(R.drawable.btn_disable);
            Cancel.setBackgroundResource(R.drawable.btn_disable);
        }
        
    }
    
   

	/**
	 * Disables the keyguard while this window is attached, using the lock kept in mLock.
	 */
	@Override
	public void onAttachedToWindow() {
		
		Log.d( "BB" , "onAttachedToWindow" );
	    
		KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService( Context.KEYGUARD_SERVICE );
		mLock =  mKeyguardManager. newKeyguardLock( "keyguard" );
		mLock.disableKeyguard();
	    
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach without an earlier attach; the lock taken on attach is
		// released here.
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	
	/**
	 * Back, Menu and Home keys are consumed with a toast, so leaving this screen goes through the
	 * on-screen buttons, which check the FOC state.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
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
	
	/**
	 * Asks the runtime for a garbage collection before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
        System.gc();
		super.onDestroy();
	}
    
}
