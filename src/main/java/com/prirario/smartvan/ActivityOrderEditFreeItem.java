/*
 * Lets the user change the free item and unit on an order line that a promotion step produced,
 * then rewrites that line. onCreate reads the line being edited from the shared static Order
 * fields. It loads the step's free item codes into the item spinner, and ShowItem fills in the
 * unit list, quantity, pack size, price and stock for the chosen code. Save checks the quantity,
 * unit and van stock. It then removes the old line (DeleteSKU) or every line of the same promotion
 * step (ClearDetailFreeProm), and SaveFreeSKU_New inserts the new free line. Data moves between
 * steps through static records in Order, Products, Promotion and StockOnVan, so each lookup must
 * run before the code that reads its record.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityOrderEditFreeItem extends AppCompatActivity {
	 
	EditText iItemCode;
	EditText iPackSize;
	EditText iQty;
	EditText iPrice;
	TextView iItemDesc;
	/**
	 * Static so the static disablebtn and enablebtn can reach them; each onCreate replaces them
	 * with the buttons of the newest instance.
	 */
	private static Button btSave;
	private static Button btCancel;
	/**
	 * Sequence number of the line being edited, copied from Order.Seq; used in the title and to
	 * load the line's detail.
	 */
	Short iSeq;
	ArrayAdapter<CharSequence> adapter;
	ArrayAdapter<String> adapterForSpinner;
	ArrayAdapter<String> adapterForSpinner3;
	/**
	 * Unit code picked in spinner3, taken from the UnitCode column of cUname at the selected row;
	 * Save rejects an empty value, but a null one passes that test.
	 */
	String iUnitCode;	
	String iActCode;
	Button btPromotion;
	String strItemCode;
	CheckBox Free;
	Integer OldOrderQty;
	/**
	 * Set by FreeOverStock to the van's on-hand quantity when the requested free quantity is
	 * larger; read as a base-unit quantity by the split branch of SaveFreeSKU_New.
	 */
	Integer NewOrderQty;
	/**
	 * Last free quantity, in selling units, that ShowItem computed for the chosen slot.
	 */
	Integer NewOrderQty2;
	TextView resultsView;
	Cursor cActivity;
	/**
	 * Units of the current free item; ShowItem replaces it, and DisplayUnit and the spinner3
	 * listener read it. Its row order must match the entries of spinner3, so that a spinner
	 * position maps to the same cursor row.
	 */
	Cursor cUname; 
	Spinner spinner3;
	Spinner spinnerActivity;
	Spinner cboItemCode; 
	Cursor cItemDetail;
	/**
	 * Multiplier for the step's free quantities, read from the order for the line being edited; it
	 * is also stored as FreeBy on every free line saved here.
	 */
	Integer FreeRound=1;
	/**
	 * Sequence given to a newly inserted line: the highest sequence in the order plus one, so the
	 * line is appended.
	 */
	Integer intSeq;
	/**
	 * Cleared at the start of each FreeOverStock call and set when the requested quantity exceeds
	 * positive van stock; it chooses the branch taken in SaveFreeSKU_New.
	 */
	Boolean FreeOverOnhand=false;
	
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
	      
		  RBS.changeLang(RBS.Language,this);
		  RBS.CheckPixelCreen(this);
		  
		  setContentView(R.layout.ordereditfreeitem);
		  resultsView = (TextView) findViewById(R.id.resultsView);
	    
		  // The keyboard stays hidden on open; the only editable field, quantity, is disabled
		  // below in any case.
		  getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		  setTitleColor(Color.WHITE);

	      // Order.Seq and Order.ItemCode must already hold the line chosen on the previous screen;
	      // everything below is keyed on them.
	      iSeq = Order.Seq;
	      strItemCode = Order.ItemCode;
	     
	      setTitle("Order Edit Item"+Customer.CustNo+Order.OrderNo+" Order Free SKU #"+iSeq);
	        
	      btCancel = (Button) findViewById(R.id.OrderEditFreeItem_Cancel);
	      btSave = (Button) findViewById(R.id.OrderEditFreeItem_Save);
	      // Code, pack size and price are display-only; ShowUnit fills pack size and price from
	      // the selected unit.
	      iItemCode = (EditText) findViewById(R.id.OrderEditFreeItem_ItemCode); iItemCode.setEnabled(false);
	      iPackSize = (EditText) findViewById(R.id.OrderEditFreeItem_PackSize); iPackSize.setEnabled(false);
	      iPrice = (EditText) findViewById(R.id.OrderEditFreeItem_Price); iPrice.setEnabled(false);
	      iQty = (EditText) findViewById(R.id.OrderEditFreeItem_Qty);
	      iItemDesc = (TextView) findViewById(R.id.OrderEditFreeItem_ItemDesc);
	      spinner3 = (Spinner) findViewById(R.id.OrderEditFreeItem_spinner3);
	      Free = (CheckBox) findViewById(R.id.OrderEditFreeItem_CheckFree); Free.setEnabled(false);
	      cboItemCode = (Spinner) findViewById(R.id.OrderEditFreeItem_spinnerItem);
	      
	      // Quantity and unit come from the promotion step through ShowItem, so neither can be
	      // changed by hand.
	      iQty.setEnabled(false);
	      spinner3.setEnabled(false);	     
	      
		   // The item spinner starts empty; ShowStepFreeItemCode appends the step's free item
		   // codes to this adapter.
		   adapter = new ArrayAdapter<CharSequence>(ActivityOrderEditFreeItem.this,android.R.layout.simple_spinner_item);
		   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   cboItemCode.setAdapter(adapter);
	      
		   try{
			   
		      /**Assign parameters**/
		     Order.GetDetail(this, Order.OrderNo, iSeq, strItemCode, true);
			 // GetDetail above must run first, because this call reads the FreeByProm fields that
			 // GetDetail loads into Order.
			 ShowStepFreeItemCode(ActivityOrderEditFreeItem.this, Order.FreeByPromType, Order.FreeByPromNo, Order.FreeByPromCode, Order.FreeByStepNo);			   
		     iItemCode.setText(strItemCode);		     
		     
		     
		   	String strItemCodeTest = strItemCode;
		   	String[] resultscboItemCode = new String [cboItemCode.getCount()];
		   	String tempcboItemCode = "";
		      	// Selects the spinner row whose text equals the stored item code. If none matches,
		      	// the selection stays at position 0; if a code appears twice, the last match wins.
		      	for (int i = 0; i < cboItemCode.getCount(); i++)
		      	{
		      		tempcboItemCode = cboItemCode.getItemAtPosition(i).toString();
		      		resultscboItemCode[i] = new String (tempcboItemCode);
		      		if (strItemCodeTest.equals(resultscboItemCode[i]))  {
		      			cboItemCode.setSelection(i);
		          }
		      	}
		      	// Fills the fields right away. The selection listener is attached after this, and
		      	// a spinner reports its selection when laid out, so ShowItem may run a second time
		      	// for the same item.
		      	ShowItem(this,strItemCode);
		      	spinner3.setEnabled(false);	
			} catch (Exception ex) {
			    // A failure here is only logged, and the screen keeps whatever was filled before
			    // the exception.
			    Log.v("ShowItem(ActOrderEditFreeItem)", ex.getMessage());
		   }
		   
		   // When another free item is picked, ShowItem recomputes quantity, units and stock for
		   // that item's promotion slot.
		   cboItemCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			   public void onItemSelected(AdapterView<?> parent, View v, int position, long id)  {
				   	// Copies every spinner entry into an array and indexes it by position, which
				   	// gives the text of the selected row.
				   	String[] results = new String [cboItemCode.getCount()];
				   	String temp = "";
					for (int i = 0; i < cboItemCode.getCount(); i++)
					{
						temp = cboItemCode.getItemAtPosition(i).toString();
				        results[i] = new String (temp);
				    }

					Log.e("Debug ShowItem",""+results[position]);
					ShowItem(ActivityOrderEditFreeItem.this,results[position]);
				 }
				 
				    public void onNothingSelected(AdapterView<?> parent)  {
				    }	 
			});	  	          
	      
	      
     // Leaves without saving. Buttons are disabled first so a second tap cannot start another
     // transition, and finish removes this screen from the back stack.
     btCancel.setOnClickListener(new View.OnClickListener() {
	   	    public void onClick(View v) {
	   	    	 disablebtn();  
	   	    	DisplaySetting.BackMenu(ActivityOrderEditFreeItem.this);
	   	    	Intent myIntent = new Intent(ActivityOrderEditFreeItem.this, ActivityOrderDetail.class);
	       		startActivityForResult(myIntent, 0);
	       		finish();
	   	    }
		});
     
     
     
      // Runs validation and then the save. Every path that stays on this screen re-enables the
      // buttons, and a successful save returns to the order detail screen.
      btSave.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {
    	     	 disablebtn(); 
    	    	Boolean SaveResult;
    	    	String strMessage = "";
    	    	
    	    	Log.e("Debug ","check qty");  	    	
    	    	// An empty quantity shows the InvalidQtyData alert and stops. A value that is not
    	    	// a number makes parseInt throw here, outside the try block below.
    	    	if(iQty.getText().toString().equals("")) {
   				    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityOrderEditFreeItem.this);    				   
   				    enablebtn();
   				    return;	
    	    	}else {
    	    	int qty2 = Integer.parseInt(iQty.getText().toString());
    	    	
    	    		// Zero is rejected with the same message as an empty quantity.
    	    		if(qty2 != 0) {
    	    			
    			    	Log.e("Debug ","check UnitCode");
    			    	// The unit is invalid if none is selected, or if the last unit lookup left
    			    	// Products.UnitOfItem without a record; either case gives InvalidUnitData.
    			    	if ("".equals(iUnitCode))  {
    						strMessage = getString(R.string.InvalidUnitData);	
    			    	}else if(Products.UnitOfItem.IsRecord==false) {
    						strMessage = getString(R.string.InvalidUnitData);	
    			    	}	    
    			    	
    			    	if ("".equals(strMessage))  {
    						
    				    	Log.e("Debug ","check FreeOverStock");
    				    	// FreeOverStock has already shown its own alert when it returns true,
    				    	// so this branch only re-enables the buttons.
    				    	if(FreeOverStock(ActivityOrderEditFreeItem.this)) {
    				    		enablebtn();
    				    		return;
    				    	}else {
    				    		
    						try
    						{
    					    	  // If the free item is unchanged, only this line is deleted, and
    					    	  // DeleteSKU returns its stock to the van. If a different item is
    					    	  // chosen, every line of the same promotion step is cleared
    					    	  // before the new line is written.
    					    	  if(cboItemCode.getSelectedItem().toString().equals(Order.ItemCode) ){
    						    	   Log.e("Debug ","check ==");
    					    			// The new line is inserted only when the delete succeeded;
    					    			// otherwise nothing is written and the user can retry.
    					    			SaveResult = DeleteSKU(ActivityOrderEditFreeItem.this); 
    					    			
    					    			if (SaveResult)  {
    					    				SaveResult = SaveFreeSKU_New(ActivityOrderEditFreeItem.this);
    					    				
    					    				if(SaveResult){
    							    			 DisplaySetting.BackMenu(ActivityOrderEditFreeItem.this);
    							    		 	 Intent myIntent = new Intent(ActivityOrderEditFreeItem.this, ActivityOrderDetail.class);
    							    			 startActivityForResult(myIntent, 0);
    							    			 finish();
    					    					enablebtn();    					    					
    					    				}else {
    					    					enablebtn();    					    					
    					    				}  					    				
    					    			} else {
    					    				enablebtn();    					    				
    					    			}    					    	  
    					    	  }else {

     						    	  Log.e("Debug ","check ClearDetailFreeProm");
     					    		  // SaveFreeSKU_New runs whatever ClearDetailFreeProm returns.
     					    		  ClearDetailFreeProm(ActivityOrderEditFreeItem.this);
     					    		  Log.e("Debug ","check SaveFreeSKU_New");
     					    		  SaveResult = SaveFreeSKU_New(ActivityOrderEditFreeItem.this);
     					    		  
     					    			if(SaveResult){
     					    				 DisplaySetting.BackMenu(ActivityOrderEditFreeItem.this);
     					    			 	 Intent myIntent = new Intent(ActivityOrderEditFreeItem.this, ActivityOrderDetail.class);
     					    				 startActivityForResult(myIntent, 0);
     					    				 finish();
     					    			}else {
     			    				        enablebtn();
     					    			}   					    	
    					    		   }  						    	 
    							}catch (Exception ex)
    						{
    					        enablebtn();
    						    Log.v("Save(ActOrderEditFreeItem)", ex.getMessage());  
    						    DialogClass.alertbox("Save(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
    						}  
    				    	}
    			    }else {
				    	DialogClass.alertbox(getString(R.string.Message),strMessage, ActivityOrderEditFreeItem.this);
				        enablebtn();
    			    }		 
    	    		}else {
    				    DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityOrderEditFreeItem.this);    				   
				        enablebtn();
				        return;
    	    		}    	
    	    	}

    	    }			
		});                 
      
      
      
      
	     // Maps the picked unit name back to its unit code and refreshes pack size and price. An
	     // ArrayAdapter item id equals its position, so id indexes the UnitCode array built from
	     // cUname in the same row order that DisplayUnit used.
	     spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {    
						String[] results4 = new String [cUname.getCount()];
						String temp4 = "";
							// The cursor is moved one row after each read, and the loop is bounded
							// by the row count, so each row is read once.
							cUname.moveToFirst();
							for (int i = 0; i < cUname.getCount(); i++)
							{
									temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
									cUname.move(1);
					        results4[i] = new String (temp4);
					    }			    
								iUnitCode = results4[(int) id];				
								Log.e("Debug iUnitCode",""+iUnitCode);
				    			
								if(!"".equals(iUnitCode)) {

								   	// Looks up the unit under the customer's price list; pack size
								   	// and price are refreshed only when that lookup finds a row.
								   	cItemDetail = DBAdapter.getUnitofItem(Customer.PriceListNo,cboItemCode.getSelectedItem().toString(), iUnitCode);
								   	
								   	if(cItemDetail.getCount()>0)
								   	{
								   		 cItemDetail.moveToFirst();
								   		 ShowUnit(ActivityOrderEditFreeItem.this,cboItemCode.getSelectedItem().toString(),iUnitCode);
								   	}	
								   	// Closed straight away, since this result is only checked for
								   	// existence.
								   	cItemDetail.close();
								}
			    }
				    public void onNothingSelected(AdapterView<?> parent)  {
				    }	 
		});

	    
	     
	     // Selecting all on focus makes a typed value replace the shown quantity instead of being
	     // appended to it.
	     iQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            public void onFocusChange(View v, boolean hasFocus) {
	               if (hasFocus) {
	            	   iQty.setSelectAllOnFocus(true);
	            	   iQty.selectAll();
	               }
	            }
	        });     
	     
	  }

	    /**
	     * Fills units, quantity and stock text for a free item. Spinner position N is read as
	     * promotion slot N+1. That holds when the step's non-empty codes fill slots from 1 upward,
	     * since ShowStepFreeItemCode skips empty codes. If the step lookup found no record,
	     * nothing is changed.
	     */
	    private void ShowItem(Context context,String ItemCode) {
	        String iOnhand = "";
	        Integer QtyCS = 0;	    	
				try
				{
					// Loads the passed item's SKU; a branch below replaces it with the slot's free
					// item, so Products.SKU ends on that code whenever a branch runs.
					Products.GetProductSKU(context, ItemCode);
				if(Promotion.PromotionStep.IsRecord){
					  
						// The round count comes from the line being edited (Order.Seq and
						// Order.ItemCode), not from the item passed in.
						FreeRound = Order.GetFreeRound(ActivityOrderEditFreeItem.this,Order.OrderNo,(int) Order.Seq.shortValue(), Order.ItemCode);
						Log.i("cboItemCode.getSelected", (cboItemCode.getSelectedItemPosition())+"");
						
						if (cboItemCode.getSelectedItemPosition() == 0){
							 if(!"".equals(Promotion.PromotionStep.FreeItemCode1))
						  	 {
								   	cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode1);
								   	
								   	if(cUname.getCount()>0)
								   	{
								   		cUname.moveToFirst();	
								   		DisplayUnit();
								   	}
								   	
								   	// Free quantity in selling units is the step quantity divided
								   	// by the unit factor, truncated, then times FreeRound. For
								   	// example, 30 with factor 12 gives 2, and 3 rounds make 6.
								   	QtyCS = (int) (Promotion.PromotionStep.FreeQty1/Promotion.PromotionStep.FreeUnitFactor1);
								   	
								   	QtyCS *= FreeRound;
								   	Log.i("QtyCS", " "+QtyCS);
								   	iQty.setText(QtyCS.toString());									
									// Selects the unit spinner row whose code equals the step's
									// free unit; rows are compared in cursor order.
									String[] resultscUname = new String [cUname.getCount()];
									String tempcUname = "";
									cUname.moveToFirst();
									for (int i = 0; i < cUname.getCount(); i++)
									{
										tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
										cUname.move(1);
								        resultscUname[i] = new String (tempcUname);
							          if (Promotion.PromotionStep.FreeUnitCode1.equals(resultscUname[i])) {
							           	spinner3.setSelection(i);
							          }
							         }
		
									// ShowUnit sets pack size and price for the step's unit, and
									// the SKU reload gives the stock text below the free item's
									// figures.
									ShowUnit(context,Promotion.PromotionStep.FreeItemCode1,Promotion.PromotionStep.FreeUnitCode1);
									Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode1);
								  	 }
							  }else if (cboItemCode.getSelectedItemPosition() == 1){
									 if(!"".equals(Promotion.PromotionStep.FreeItemCode2))
							  		{
											    	cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode2);
											    	
											    	if(cUname.getCount()>0)
											    	{
											    		cUname.moveToFirst();	
											    		DisplayUnit();
											    	}
											    	
											    	// Same computation as slot 1, using the quantity and
											    	// unit factor of slot 2.
											    	QtyCS = (int) (Promotion.PromotionStep.FreeQty2/Promotion.PromotionStep.FreeUnitFactor2);
											    	
											    	QtyCS *= FreeRound;
											    	iQty.setText(QtyCS.toString());									
													String[] resultscUname = new String [cUname.getCount()];
													String tempcUname = "";
													cUname.moveToFirst();
													for (int i = 0; i < cUname.getCount(); i++)
													{
														tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
														cUname.move(1);
												        resultscUname[i] = new String (tempcUname);
											          if (Promotion.PromotionStep.FreeUnitCode2.equals(resultscUname[i])) {
											           	spinner3.setSelection(i);
											          }
											         }
							
													ShowUnit(context,Promotion.PromotionStep.FreeItemCode2,Promotion.PromotionStep.FreeUnitCode2);
													Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode2);
									
									  		}
							  }else if (cboItemCode.getSelectedItemPosition() == 2){
								
							 if(!"".equals(Promotion.PromotionStep.FreeItemCode3))
						  	 {
								   	cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode3);
								   	
								   	if(cUname.getCount()>0)
								   	{
								   		cUname.moveToFirst();	
								   		DisplayUnit();
								   	}
								   	
								   	// Same computation as slot 1, using the quantity and unit
								   	// factor of slot 3.
								   	QtyCS = (int) (Promotion.PromotionStep.FreeQty3/Promotion.PromotionStep.FreeUnitFactor3);
								   	

								   	QtyCS *= FreeRound;
								   	iQty.setText(QtyCS.toString());									
									String[] resultscUname = new String [cUname.getCount()];
									String tempcUname = "";
									cUname.moveToFirst();
									for (int i = 0; i < cUname.getCount(); i++)
									{
										tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
										cUname.move(1);
								        resultscUname[i] = new String (tempcUname);
							          if (Promotion.PromotionStep.FreeUnitCode3.equals(resultscUname[i])) {
							           	spinner3.setSelection(i);
							          }
							         }
		
									ShowUnit(context,Promotion.PromotionStep.FreeItemCode3,Promotion.PromotionStep.FreeUnitCode3);
									Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode3);
								  	 }
							  }else if (cboItemCode.getSelectedItemPosition() == 3){
									 if(!"".equals(Promotion.PromotionStep.FreeItemCode4))
							  		{
											    	cUname = DBAdapter.getUnitOfItem(Promotion.PromotionStep.FreeItemCode4);
											    	
											    	if(cUname.getCount()>0)
											    	{
											    		cUname.moveToFirst();	
											    		DisplayUnit();
											    	}
											    	
											    	// Same computation as slot 1, using the quantity and
											    	// unit factor of slot 4.
											    	QtyCS = (int) (Promotion.PromotionStep.FreeQty4/Promotion.PromotionStep.FreeUnitFactor4);
											    	

											    	QtyCS *= FreeRound;
											    	iQty.setText(QtyCS.toString());									
													String[] resultscUname = new String [cUname.getCount()];
													String tempcUname = "";
													cUname.moveToFirst();
													for (int i = 0; i < cUname.getCount(); i++)
													{
														tempcUname = cUname.getString(cUname.getColumnIndex("UnitCode"));
														cUname.move(1);
												        resultscUname[i] = new String (tempcUname);
											          if (Promotion.PromotionStep.FreeUnitCode4.equals(resultscUname[i])) {
											           	spinner3.setSelection(i);
											          }
											         }
							
													ShowUnit(context,Promotion.PromotionStep.FreeItemCode4,Promotion.PromotionStep.FreeUnitCode4);
													Products.GetProductSKU(context, Promotion.PromotionStep.FreeItemCode4);
									
									  		}
							  }
						// Stays 0 when no slot branch ran, for example when the selected slot's
						// code is empty.
						NewOrderQty2 = QtyCS;
						

					    // On-hand text is added only for a positive stock; otherwise the
					    // description ends with an empty "Stock: ". The free box is ticked
					    // whenever a SKU was found.
					    if(Products.SKU.IsRecord)
					    {
					        iItemDesc.setText("");
							if (Products.SKU.OnhandQty > 0){
							  iOnhand = OrderLogic.Show_Onhand(context,Products.SKU.ItemCode,Products.SKU.OnhandQty);					
					        } 					        
						    iItemDesc.setText(Products.SKU.ItemDesc +" Stock: "+iOnhand);
					        Free.setChecked(true);
						}						      						      
				    }
					
					} catch (Exception ex) {
			            // Shown as an alert as well as logged, so the user sees why the fields
			            // stayed empty.
			            DialogClass.alertbox("ShowItem(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
					    Log.v("ShowItem(ActOrderEditFreeItem)", ex.getMessage());
					 }
		}	
		 
	   /**
	    * Rebuilds spinner3 from cUname. Callers reach it only after checking that cUname has rows.
	    */
	   private void DisplayUnit() {
	    	
	    	// Hands the cursor to the activity, which then deactivates and requeries it with the
	    	// activity's lifecycle.
	    	startManagingCursor(cUname);

			// getColumnIndexOrThrow throws if UnitCode is missing, so a result without that column
			// fails here before the spinner is touched.
			cUname.getColumnIndexOrThrow("UnitCode");
			int unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitName");
	    		
	    		  // A new adapter replaces the previous item's unit list, so units from an earlier
	    		  // item do not remain.
	    		  adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
	    		    // Specify the layout to use when the list of choices appears
	    		  adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    		    // Apply the adapter to the spinner
	    		  spinner3.setAdapter(adapterForSpinner3);
	            	
					String[] results2 = new String [cUname.getCount()];
					String temp2 = "";
					cUname.moveToFirst();
					for (int i = 0; i < cUname.getCount(); i++)
					{
							temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
							cUname.move(1);
			        results2[i] = new String (temp2);
			    }
					         
			    // Unit names are added in cursor order, so spinner position i names cursor row i;
			    // the spinner3 listener and ShowItem both rely on this.
			    if (cUname.moveToFirst())
			    {
				      do
				      {
				    	     adapterForSpinner3.add(cUname.getString(unitNameColumnIndex)); 
				      } while (cUname.moveToNext());
			    }else {
			    	
				      resultsView.setText("DB EMPTY!!");
			    }
	
	     }
	    
	    /**
	     * Copies unit factor and price from cItemDetail into the fields. When there are several
	     * rows, the last row's values remain.
	     */
	    private void DisplayItemDetail(){
		    startManagingCursor(cItemDetail);
	
		    int UnitFactor = cItemDetail.getColumnIndexOrThrow("UnitFactor");
			int UnitPrice = cItemDetail.getColumnIndexOrThrow("UnitPrice");
			    
			if (cItemDetail.moveToFirst()) {
			    do {
			    	iPackSize.setText(cItemDetail.getString(UnitFactor));
			    	iPrice.setText(cItemDetail.getString(UnitPrice));
			    }while (cItemDetail.moveToNext());
			} else {
			    resultsView.setText("DB EMPTY!!");
			}
	    }
	    
	    /**
	     * Shows the pack size and price of one unit of an item. Pack size is shown as a whole
	     * number, so 12.0 becomes "12", and the price uses Double.toString, so 35.5 stays "35.5".
	     * With no matching unit, both fields keep their previous values.
	     */
	    private void ShowUnit(Context context,String ItemCode,String UnitCode) {
	        String PackSize = "";
		    try
		    {  	    	
		    	Products.GetUnitOfItem(context, ItemCode, UnitCode);
				if(Products.UnitOfItem.IsRecord)
				{
					double dPackSize = Products.UnitOfItem.UnitFactor;
				
					PackSize = Integer.toString((int) dPackSize);
					iPackSize.setText(PackSize.toString());
					iPrice.setText(Double.toString(Products.UnitOfItem.UnitPrice));
				}				

				
		      } catch (Exception ex) {
		            DialogClass.alertbox("ShowUnit(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
				    Log.v("ShowUnit(ActOrderEditFreeItem)", ex.getMessage());
		      }
	    }
	    
	    /**
	     * Returns true to block the save. It alerts when van stock cannot cover the extra free
	     * quantity, and it also blocks on any exception. Order types that do not start with "VS"
	     * are not checked and return false.
	     */
	    private Boolean FreeOverStock(Context context) {
    	Boolean OverStock = false;
    	Integer OrderQty = 0;
    	try
        {
        	FreeOverOnhand=false;
	    	// Converts the requested quantity to base units, truncated: 2 of a pack of 12 is 24.
	    	OrderQty = (int) (Integer.parseInt(iQty.getText().toString())*Double.parseDouble(iPackSize.getText().toString()));
	    	
    	  // When the item is unchanged, the quantity already booked on the line goes back to stock
    	  // when the line is deleted, so only the increase is checked. For example, 36 requested
    	  // against 24 booked needs 12.
    	  if(cboItemCode.getSelectedItem().toString().equals(Order.ItemCode) ){
    		    OrderQty = OrderQty - Order.OrderQty;
    	  }
    	  
	if (Order.OrderType.startsWith("VS")) {//=== Van Sales Stock ===//
	    	
	    	/*** Get the onhand qty on the van for this item code ***/
	    	StockOnVan.Get_StockOnVan(context, Sales.VanNo,cboItemCode.getSelectedItem().toString());

            if(StockOnVan.StockOnVanRecord.IsRecord){
            	// With positive stock, only a need above on-hand is blocked, and the on-hand count
            	// is kept in NewOrderQty. With zero or negative stock, any positive need is
            	// blocked, while a reduction passes.
            	if(StockOnVan.StockOnVanRecord.OnhandQty > 0){
        			if(OrderQty > StockOnVan.StockOnVanRecord.OnhandQty){
        				DialogClass.alertbox(getString(R.string.Message), "สินค้า  "+cboItemCode.getSelectedItem().toString()+"  สามารถแถมได้เพียง  "+(StockOnVan.StockOnVanRecord.OnhandQty)+"  ชิ้น.!!!.", ActivityOrderEditFreeItem.this);

        				 NewOrderQty = StockOnVan.StockOnVanRecord.OnhandQty;  
        				 FreeOverOnhand = true;
	                     OverStock = true;
        			}
            	}else if(OrderQty > 0) {
    				DialogClass.alertbox(getString(R.string.Message), "ไม่สามารถแถมสินค้า  "+cboItemCode.getSelectedItem().toString()+" ได้.!!!.", ActivityOrderEditFreeItem.this);
                     OverStock = true;
            	}
            }else {
				// An item with no van stock record cannot be given free at all.
				DialogClass.alertbox(getString(R.string.Message), "ไม่สามารถแถมสินค้า  "+cboItemCode.getSelectedItem().toString()+" ได้.!!!.", ActivityOrderEditFreeItem.this);
                OverStock = true;
            }
	}	      	  
        }catch (Exception ex)
        {
        	// A parse failure, such as an empty pack size, counts as over stock, so the save stops
        	// after the alert.
        	DialogClass.alertbox("FreeOverStock(ActOrderEditFreeItem)", ex.toString(), ActivityOrderEditFreeItem.this);       
            OverStock = true;
        }    	
    	return OverStock;
    }
	    
		/**
		 * Writes the edited values back over the existing line, with every discount field zeroed.
		 * A ticked Free box gives zero amount, net and VAT, and sets GLAccount to the item code
		 * followed by FlagFree. For van sales, stock is then moved by the change in base quantity.
		 */
		private Boolean SaveSKU()
		{
		Boolean Success = false;
		try
		{ 
		    // Set true here, where SaveFreeSKU_New sets it false before saving a new line.
		    Order.IsRecord2 = true;
		    Order.OrderNo2 = Order.OrderNo;
	        Order.Seq = Order.Seq;
	        Order.ItemCode = Order.ItemCode;
	        
	        if (Free.isChecked())  {
	    		Order.IsFree = 1;
	    		Order.FlagFree = iActCode;
	    		Order.GLAccount = Order.ItemCode+Order.FlagFree;
	        } else {
	    		Order.IsFree = 0;
	    		Order.FlagFree = "";
				Order.GLAccount = "";
	        }    			
	        
	        // The short pack size is the truncated unit factor, so 12.0 becomes 12.
	        Order.PackSize = (short) Double.parseDouble(iPackSize.getText().toString());
	        Order.UnitCode = iUnitCode;
	        Order.UnitFactor = Double.parseDouble(iPackSize.getText().toString());
	        
	        if (Order.OrderType.startsWith("VS")) {
	        	Order.Price = Double.parseDouble(iPrice.getText().toString());	       
	        } else {
	        	Order.Price = Double.parseDouble(iPrice.getText().toString());

	        }
	        
	        Order.OrderQtyCS = Integer.parseInt(iQty.getText().toString());	
	        // Base quantity is cases times the unit factor, truncated: 3 cases of 12 gives 36.
	        Order.OrderQty = (int) (Order.OrderQtyCS * Double.parseDouble(iPackSize.getText().toString()));
	        
	    	Order.Cost = 1.00;
	    	
	    	if (Free.isChecked()) {
	    		Order.Amount = 0.00;
	    	} else {
	    		// Amount is priced per selling unit: 35.5 times 3 cases gives 106.5.
	    		Order.Amount = Order.Price * Order.OrderQtyCS;	
	    	}   
	        
	        Order.ItemDisc = 0.00;
	        Order.DiscLevel1 = 0.00;
	        Order.DiscLevel2 = 0.00;
	        Order.DiscLevel3 = 0.00;
	        Order.ItemDiscPerAmt = 0.00;
	        Order.ItemDiscBaht = 0.00;
	        Order.AvgGroupDisc = 0.00;
	        Order.GroupDiscLevel1 = 0.00;
	        Order.GroupDiscLevel2 = 0.00;
	        Order.GroupDiscLevel3 = 0.00;
	        Order.GroupDiscPerAmt = 0.00;
	        Order.GroupDiscBaht = 0.00;
	        Order.AvgCustDisc = 0.00;
	        Order.AvgShopTypeDisc = 0.00;
	        Order.AvgDiscPer = 0.00; 
	        Order.AvgDiscBaht = 0.00;
	    	
	    	Order.FreeItemDisc = 0.00;
	    	Order.FreeDiscLevel1 = 0.00;
	    	Order.FreeDiscLevel2 = 0.00;
	    	Order.FreeDiscLevel3 = 0.00;
	    	Order.FreeItemDiscPerAmt = 0.00;
	    	Order.FreeItemDiscBaht = 0.00;
	    	Order.FreeAvgGroupDisc = 0.00;
	    	Order.FreeGroupDiscLevel1 = 0.00;
	    	Order.FreeGroupDiscLevel2 = 0.00;
	    	Order.FreeGroupDiscLevel3 = 0.00;
	    	Order.FreeGroupDiscPerAmt = 0.00;
	    	Order.FreeGroupDiscBaht = 0.00;
	    	
	    	if (Free.isChecked()) {
	    		Order.NetAmount = 0.00; 
	    		Order.VatAmount = 0.00;	       	    		
	    	}else {
        	Double dblNetAmount = Order.Amount;	      
        	dblNetAmount = NumberFormat.format(dblNetAmount, 2);
            Double dblVatAmount = OrderLogic.Calculate_Vat(ActivityOrderEditFreeItem.this, dblNetAmount, Products.VatStatus);
	  	  	Order.NetAmount = dblNetAmount;
	  	  	Order.VatAmount = dblVatAmount;
		   }
	    	
	    	Order.FreeBy = "";
	    	Order.Selected = 0;        
	    	Order.WhsCode = Sales.WhsCode;
	    	
		    Order.ItemPoint = 0.00;
		    Order.GroupPoint = 0.00;
	    	
	        Order.FreeByPromType = "";
	        Order.FreeByPromNo = "";
	        Order.FreeByPromCode = "";
	        Order.FreeByStepNo = 0;
	    	
	        Order.OrderType2 = Order.OrderType;
	        
	        Success = DBAdapter.UpdateDetail(ActivityOrderEditFreeItem.this);
	        
	        if (Success) {
    			
    			if (Order.OrderType.startsWith("VS")) {//<--- Van Order---
    				Products.GetProductSKU(ActivityOrderEditFreeItem.this, Order.ItemCode);	
    			    // Only the change is applied to van stock; a line raised from 24 to 36 moves
    			    // 12.
    			    Success = DBAdapter.UpdateStockOnVan(ActivityOrderEditFreeItem.this, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty-OldOrderQty);
    			}
			      DialogClass.alertbox(getString(R.string.Message), getString(R.string.Savedatacompleted), ActivityOrderEditFreeItem.this);

	        }	  		

		}catch (Exception ex)
		{
		    DialogClass.alertbox("SaveSKU(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
		    Log.v("SaveSKU(ActOrderEditFreeItem)", ex.getMessage());
	  	    Success = false;				
		}
		
		return Success;
	}
		  	    
	  /**
	   * Inserts the new free line, or several lines in the split branch, tagged with the promotion
	   * step and the GL account of the chosen slot. It reads Products.SKU and Products.UnitOfItem
	   * as the previous lookups left them, so those must describe the selected item and unit.
	   */
	  private Boolean SaveFreeSKU_New(Context context){
	        Short selected = 0;
		  	String FreeItemCode;
		  	Integer TempFreeQty;
		    Boolean Success = false;
		try
		{

				FreeItemCode = cboItemCode.getSelectedItem().toString();
		   // Split branch: NewOrderQty in base units is spread over the units that the cursor
		   // returns. Each row saves a line of whole units for the remainder, and on van sales the
		   // saved base quantity is subtracted from that remainder.
		   if(FreeOverOnhand){ 	 	
				Integer FreeQty = NewOrderQty;
			   Products.GetProductSKU(context, FreeItemCode);

			   Cursor dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty.intValue());
            	   TempFreeQty = FreeQty;
        	 	dsUnit.moveToFirst();  	
	            if (dsUnit.getCount() > 0 && dsUnit.moveToFirst())
	            {
		                do
		                {
		                    dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));	                    
		                    dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));	         	                    
		                    dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));                 
		                    
		                    // Stop once the whole free quantity on hand has been used up
	             			if(TempFreeQty <= 0){
	             				// Returns the result of the last save once the remainder is used
	             				// up, skipping the remaining unit rows.
	             				return Success;
	             			}
									Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, (double) TempFreeQty.intValue());
									if(Products.UnitOfItem.IsRecord)
									{
										 intSeq =  Order.GetMaxSeqOrder(context, Order.OrderNo)+1;
					                    	
										    Order.IsRecord2 = false;
											Order.OrderNo2 = Order.OrderNo;
									        Order.Seq = intSeq.shortValue();
									        Order.ItemCode = FreeItemCode;
									        
									        Order.IsFree = 1;
									    	
									        	Order.Cost = Products.SKU.Cost;        	
									        	Order.Price = Products.UnitOfItem.UnitPrice;
									        	Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
									        	Order.UnitCode = Products.UnitOfItem.UnitCode;
									        	Order.UnitFactor = Products.UnitOfItem.UnitFactor;
									        	// Whole units for the remainder, truncated. If the
									        	// unit found has factor 12, a remainder of 30 gives
									        	// 2 units, a line of 24, and 6 left for the next
									        	// row.
									        	Order.OrderQtyCS = (int)Math.abs((TempFreeQty/Products.UnitOfItem.UnitFactor));
									        	Order.OrderQty = (int)(Order.OrderQtyCS * Order.UnitFactor);
									        	Order.Amount = 0.00;
									        
									        Order.ItemDisc = 0.00;
									        Order.ItemDiscBaht = 0.00;
									        Order.ItemDiscPerAmt = 0.00;
									        
									        Order.DiscLevel1 = 0.00;
									        Order.DiscLevel2 = 0.00;
									        Order.DiscLevel3 = 0.00;
									        Order.AvgShopTypeDisc = 0.00;
									        Order.AvgCustDisc = 0.00;
									        Order.AvgDiscBaht = 0.00;
									        Order.AvgDiscPer = 0.00;
									        
									        Order.FreeItemDisc = 0.00;
									        
									        Order.FreeDiscLevel1 = 0.00;
									        Order.FreeDiscLevel2 = 0.00;
									        Order.FreeDiscLevel3 = 0.00;
									        Order.FreeItemDiscPerAmt = 0.00;
									        Order.FreeItemDiscBaht = 0.00;
									        Order.FreeAvgGroupDisc = 0.00;
									        Order.FreeGroupDiscLevel1 = 0.00;
									        Order.FreeGroupDiscLevel2 = 0.00;
									        Order.FreeGroupDiscLevel3 = 0.00;
									        Order.FreeGroupDiscPerAmt = 0.00;
									        Order.FreeGroupDiscBaht = 0.00;
									        
									        Order.WhsCode = Sales.WhsCode;
									        
									        Order.VatAmount = 0.00;
									        Order.NetAmount = 0.00;
									        
									        // FreeBy records the round count as text, for example
									        // "3".
									        Order.FreeBy = Integer.toString(FreeRound);
									        Order.Selected = selected;
									        Order.WhsCode = "";
									        
									        Order.ItemPoint = 0.00;
									        Order.GroupPoint = 0.00;
									        
									        Order.FlagFree = "";
									        
									        Order.FreeBy = Integer.toString(FreeRound);
									        Order.Selected = selected;
									        Order.WhsCode = "";
									        
									        Order.ItemPoint = 0.00;
									        Order.GroupPoint = 0.00;
									        
									        Order.FlagFree = "";
									        
									    	Order.FreeByPromType = Promotion.PromotionStep.PromType;
									        Order.FreeByPromNo = Promotion.PromotionStep.PromNo;
									        Order.FreeByPromCode = Promotion.PromotionStep.PromCode;
									        Order.FreeByStepNo = Promotion.PromotionStep.Step;
											       // The GL account follows the same position-to-slot
											       // mapping that ShowItem uses.
											       if (cboItemCode.getSelectedItemPosition() == 0) {
											        	Order.GLAccount = Promotion.PromotionStep.GLAccount1;
											       }else if (cboItemCode.getSelectedItemPosition() == 1) {
											        	Order.GLAccount = Promotion.PromotionStep.GLAccount2;	        	
											       }else if (cboItemCode.getSelectedItemPosition() == 2) {
											        	Order.GLAccount = Promotion.PromotionStep.GLAccount3;
											       }else if (cboItemCode.getSelectedItemPosition() == 3) {
											        	Order.GLAccount = Promotion.PromotionStep.GLAccount4;
										
											       }
									        Order.OrderType = Order.OrderType;
									        Success = DBAdapter.SaveDetail(context);
									        
									        if(Success && Order.OrderType.startsWith("VS"))
									        {
									            	/*** Get the onhand qty on the van for this item code ***/
										    		StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
										    		
										            		// The van record is updated from the Get_StockOnVan
										            		// lookup: brought-forward is zeroed and on-hand
										            		// drops by the quantity just saved.
										            		StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
										            		StockOnVan.StockOnVanRecord.BFQty = 0;
														StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
														TempFreeQty = TempFreeQty - Order.OrderQty;
									            		Success = DBAdapter.Save_StockOnVan(context);
									        }
									        
										}
		                   		                  
		                } while (dsUnit.moveToNext());
                }
				}else {
			  // Usual branch: one line with the entered quantity in the unit from the last unit
			  // lookup. For example, 6 units of factor 12 make 72 base units.
			  intSeq =  Order.GetMaxSeqOrder(context, Order.OrderNo)+1;
         	
			    Order.IsRecord2 = false;
				Order.OrderNo2 = Order.OrderNo;
		        Order.Seq = intSeq.shortValue();
		        Order.ItemCode = cboItemCode.getSelectedItem().toString();
		        
		        Order.IsFree = 1;
		    	
		        	Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
		        	Order.OrderQtyCS = Integer.parseInt(iQty.getText().toString());
		        	Order.OrderQty = (int)(Order.OrderQtyCS * Products.UnitOfItem.UnitFactor);
		        	Order.UnitCode = Products.UnitOfItem.UnitCode;		        	
		        	Order.UnitFactor = Products.UnitOfItem.UnitFactor;
		        	Order.Cost = Products.SKU.Cost;        	
		        	
		        	Order.Price = Products.UnitOfItem.UnitPrice;
		        	Order.Cost = Products.SKU.Cost;        	
		        	Order.Price = Products.UnitOfItem.UnitPrice;
		        	Order.Amount = 0.00;
		        
		        
		        Order.ItemDisc = 0.00;
		        Order.DiscLevel1 = 0.00;
		        Order.DiscLevel2 = 0.00;
		        Order.DiscLevel3 = 0.00;
		        Order.ItemDiscPerAmt = 0.00;
		        Order.ItemDiscBaht = 0.00;
		        Order.AvgGroupDisc = 0.00;
		        Order.GroupDiscLevel1 = 0.00;
		        Order.GroupDiscLevel2 = 0.00;
		        Order.GroupDiscLevel3 = 0.00;
		        Order.GroupDiscPerAmt = 0.00;
		        Order.GroupDiscBaht = 0.00;
		        Order.AvgCustDisc = 0.00;
		        Order.AvgShopTypeDisc = 0.00;
		        
		        Order.AvgDiscPer = 0.00;
		        Order.AvgDiscBaht = 0.00;
		        
		        Order.NetAmount = 0.00;
		        Order.VatAmount = 0.00;
		        Order.FreeBy = Integer.toString(FreeRound);
		        Order.Selected = selected;
		        Order.WhsCode = "";
		        
		        Order.ItemPoint = 0.00;
		        Order.GroupPoint = 0.00;
		        
		        Order.FlagFree = "";
		        
		    	// These four fields tie the line to its promotion step; ClearDetailFreeProm finds
		    	// the lines to remove by the same values.
		    	Order.FreeByPromType = Promotion.PromotionStep.PromType;
		        Order.FreeByPromNo = Promotion.PromotionStep.PromNo;
		        Order.FreeByPromCode = Promotion.PromotionStep.PromCode;
		        Order.FreeByStepNo = Promotion.PromotionStep.Step;
		
		       if (cboItemCode.getSelectedItemPosition() == 0) {
		        	Order.GLAccount = Promotion.PromotionStep.GLAccount1;	        	
		       }else if (cboItemCode.getSelectedItemPosition() == 1) {
		        	Order.GLAccount = Promotion.PromotionStep.GLAccount2;	        	
		       }else if (cboItemCode.getSelectedItemPosition() == 2) {
		        	Order.GLAccount = Promotion.PromotionStep.GLAccount3;
		       }else if (cboItemCode.getSelectedItemPosition() == 3) {
		        	Order.GLAccount = Promotion.PromotionStep.GLAccount4;
		    
		       }
		       
		        Order.OrderType = Order.OrderType;
		        Success = DBAdapter.SaveDetail(context);			        
		       if(Success)
		       {				    		
		           if (Order.OrderType.startsWith("VS")) {//<--- Van Order---
				    Products.GetProductSKU(ActivityOrderEditFreeItem.this, Order.ItemCode); // van stock as DeleteSKU left it
				    // On van sales the whole new base quantity is taken from stock; IsAdded false
				    // marks a deduction, as opposed to the true used when ClearDetailFreeProm
				    // returns stock.
				    Success = DBAdapter.UpdateStockOnVan(ActivityOrderEditFreeItem.this, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
		           }	
		       }
				}
		} catch (Exception ex) {
		    DialogClass.alertbox("SaveFreeSKU_New(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
		    Log.v("SaveFreeSKU_New(ActOrderEditFreeItem)", ex.getMessage());
	  	    Success = false;				
		}
		
		return Success;
	}
	  
	  
    /**
     * Deletes the line given by Order.OrderNo, Seq and ItemCode. For van sales it first adds the
     * line's stored quantity back to van stock: on-hand 10 plus a 24-unit line gives 34.
     */
    public static Boolean DeleteSKU(Context context) {
    Boolean Success = false;
    try
    {
    	// The quantity is read from the stored line rather than from Order, so later edits to the
    	// Order fields do not change what is returned to stock.
    	Integer OrderQty = Order.GetOrderQty(context, Order.OrderNo, Order.Seq, Order.ItemCode);
    	
        if (Order.OrderType.startsWith("VS")) {//<--- Van Order---

	    	/*** Get the onhand qty on the van for this item code ***/
	    	StockOnVan.Get_StockOnVan(context, Sales.VanNo, Order.ItemCode);
	    	
	    	StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
			StockOnVan.StockOnVanRecord.ItemCode = Order.ItemCode;
			StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty+OrderQty;
			Success = DBAdapter.Save_StockOnVan(context);
			
        }
        
        // The result is overwritten by the delete, so only the delete decides the value returned
        // to the caller.
        Success = DBAdapter.DeleteDetail(Order.OrderNo, Order.Seq, Order.ItemCode);
    } catch (Exception e) {
        Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteSKU)(ActivityOrderDetail): " + e.toString());
        Log.e("ERROR", "DeleteSKU(ActivityOrderDetail): " + e.toString());
        e.printStackTrace();
  	    Success = false;
    }
    
    return Success;
}
	 
		
	 /**
	  * Loads the promotion step and appends its non-empty free item codes 1 to 4, in that order,
	  * to the item spinner. An exception is only logged, which can leave the spinner empty.
	  */
	 public void ShowStepFreeItemCode(Context context,String PromotionType,String PromotionNo,String PromotionCode,Short StepNo)
	 {
	    try
	    {
	  	   Promotion.GetPromotionStep(context, PromotionType,PromotionNo,PromotionCode,StepNo);
	        if(Promotion.PromotionStep.IsRecord)
	        {
			    if(!"".equals(Promotion.PromotionStep.FreeItemCode1))
			    {
					 adapter.add(Promotion.PromotionStep.FreeItemCode1);
					 adapter.notifyDataSetChanged();
					 cboItemCode.setAdapter(adapter);		    	    	
    		    }	    	    
    		    
			    if(!"".equals(Promotion.PromotionStep.FreeItemCode2))
			    {
					 adapter.add(Promotion.PromotionStep.FreeItemCode2);
					 adapter.notifyDataSetChanged();
					 cboItemCode.setAdapter(adapter);		    	    	
    		    }	    			    
    		    
    		    
			    if(!"".equals(Promotion.PromotionStep.FreeItemCode3))
			    {
					 adapter.add(Promotion.PromotionStep.FreeItemCode3);
					 adapter.notifyDataSetChanged();
					 cboItemCode.setAdapter(adapter);		    	    	
    		    }	   			    
    		    
			    if(!"".equals(Promotion.PromotionStep.FreeItemCode4))
			    {
					 adapter.add(Promotion.PromotionStep.FreeItemCode4);
					 adapter.notifyDataSetChanged();
					 cboItemCode.setAdapter(adapter);		    	    	
    		    }
			    
	       }		   		       
	   } catch (Exception ex) {
	       Log.v("ShowStepFreeItemCode(ActOrderEditFreeItem)", ex.getMessage());
	   }
	}
	       
	   /**
	    * Deletes every detail line of the order tagged with the current promotion step. For van
	    * sales, each line's quantity is added back to stock first. The result is that of the last
	    * delete, or false when no line matched.
	    */
	   public Boolean ClearDetailFreeProm(Context context) {

	    Boolean Success = false;
	    Cursor dsDetail = null;
	    try
	    {
		    dsDetail = DBAdapter.SelectDetailByFreeProm(Order.OrderNo,Order.FreeByPromType,Order.FreeByPromNo,Order.FreeByPromCode,(int) Order.FreeByStepNo.shortValue());
		    
        	// moveToFirst is called again in the condition, so the loop starts on the first row
        	// whenever any row exists.
        	dsDetail.moveToFirst();  	
	        if (dsDetail.getCount() > 0 && dsDetail.moveToFirst())
	        {
	                do
	                {
	                    Integer Seq = dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
	                    String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
	                    Integer OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
	                    dsDetail.getInt(dsDetail.getColumnIndex("IsFree"));
	                   
			            	 // Return the removed free quantity to the van stock
			            	 Boolean IsAdded = true;
	
			            	 if (Order.OrderType.startsWith("VS")) {
			            	 Products.GetProductSKU(ActivityOrderEditFreeItem.this, ItemCode);
			            	 DBAdapter.UpdateStockOnVan(ActivityOrderEditFreeItem.this, IsAdded, Sales.VanNo, ItemCode, Products.SKU.OnhandQty, OrderQty);
			            	 }
	                    
	                    Success = DBAdapter.DeleteDetail(Order.OrderNo, Seq.shortValue(), ItemCode, true);
	                } while (dsDetail.moveToNext());
	                // The loop overwrote Products.SKU with each deleted item, so the selected free
	                // item's SKU is loaded again before SaveFreeSKU_New reads its cost.
	                Products.GetProductSKU(context, cboItemCode.getSelectedItem().toString());
	        }
	        dsDetail.close();
	    } catch (Exception ex) {
	        // The cursor is closed on the error path too, since the close in the try block is
	        // skipped when an exception is thrown.
	        if (dsDetail != null) dsDetail.close();
	        DialogClass.alertbox("ClearDetailFreeProm(ActOrderEditFreeItem)", ex.getMessage(), ActivityOrderEditFreeItem.this);
	        Log.v("ClearDetailFreeProm(ActOrderEditFreeItem)", ex.getMessage());
	        Success = false;
	    }
	    return Success;
	}	

	   /**
	    * Disables both buttons; used at the start of Save and Cancel to block repeated taps.
	    */
	   private static void disablebtn() 
	   {		
		   btCancel.setEnabled(false); btSave.setEnabled(false);
	   }
	   
	   /**
	    * Re-enables both buttons after a check fails or a save step returns false.
	    */
	   private static void enablebtn() 
	   {
		   btCancel.setEnabled(true); btSave.setEnabled(true);
	   }
	   
	    /**
	     * Keyguard lock taken when the window attaches; kept so it can be re-enabled and released
	     * on detach.
	     */
	    private KeyguardManager.KeyguardLock mKeyguardLock;

	    /**
	     * Turns off the lock screen while this window is attached; this needs the DISABLE_KEYGUARD
	     * permission.
	     */
	    public void onAttachedToWindow()
	    {
		    Log.d("BB","onAttachedToWindow");
		    KeyguardManager mKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		    KeyguardManager.KeyguardLock mKL = mKM.newKeyguardLock("keyguard");
		    mKL.disableKeyguard();
		    mKeyguardLock = mKL;
		    super.onAttachedToWindow(); 
		}

	    @Override
	    public void onDetachedFromWindow() {
		    // Re-enabled once and then cleared, so a second detach does nothing.
		    if (mKeyguardLock != null) {
		    	mKeyguardLock.reenableKeyguard();
		    	mKeyguardLock = null;
		    }
		    super.onDetachedFromWindow();
	    }

		/**
		 * Back, Menu and Home are consumed with a short toast, so the user leaves this screen
		 * through Save or Cancel; other keys go to the default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show(); 
				return true;
			}else if (keyCode == KeyEvent.KEYCODE_MENU) {
				Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show(); 
				return true;
			}else if (keyCode == KeyEvent.KEYCODE_HOME) {
				Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show(); 
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}	
		
	    /**
	     * Requests a garbage collection before the normal teardown; the runtime treats the request
	     * as a hint.
	     */
	    protected void onDestroy()
	    {
	    Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	    }
	}
