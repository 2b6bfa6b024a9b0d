/*
 * Screen for editing one line of an open order: onCreate reads the chosen line from the static
 * Order, Products, Customer and RBS fields, fills the quantity, unit, price, discount and
 * free-item controls, and enables or hides them according to configuration flags. When
 * RBS.Use_PDA_KeyQty_CSPC is "1" the item is held as a case line plus a piece line: ShowItem_CSPC
 * loads both, and Save deletes them with DeleteSKU_CSPC and rewrites them with SaveSKU_CSPC inside
 * one database transaction. In the other mode ShowItem loads the single line and SaveSKU updates
 * it in place. Save validates the input, splits the baht discount, checks van stock through
 * CheckStockOnVan, recomputes order totals through OrderLogic and returns to ActivityOrderDetail.
 * The save methods pass the line to DBAdapter by first writing the static Order fields.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityOrderEditItem extends AppCompatActivity {

    /**
     * Static so that SetEnableDiscount and onCreate share it. Its visibility decides whether
     * SetEnableDiscount touches the discount fields at all.
     */
    private static TableRow trUseDiscount;
    TextView iItemDesc;
	EditText iItemCode, iPackSize,iPrice, iQty,iQtyPC,iDBaht;
	/**
	 * cUname lists the units of the item for the customer's price list, and cActivity lists the
	 * activities. Both spinner listeners turn a selected position back into a code by walking
	 * these cursors in row order.
	 */
	Cursor cUname, cItemDetail,cActivity;
	Spinner spinner3;
	ArrayAdapter<String> adapterForSpinner3;
	TextView resultsView;
	/**
	 * iUnitCode is set by the unit spinner listener, and Save rejects the line while it is empty.
	 * strItemCode is copied from Order.ItemCode in onCreate.
	 */
	String strItemCode,iUnitCode;
	Integer iSeq;
	CheckBox Free,iUseDiscount ;

	//Discount
	EditText iDLevel1,iDLevel2,iDLevel3 ;
	
	//Activity
	Spinner spinnerActivity;
	ArrayAdapter<String> adapterForSpinner;
	EditText iActivitySearchText;
	/**
	 * Set by the activity spinner listener. When the Free box is checked it becomes the line's
	 * FlagFree, and Save rejects an empty value.
	 */
	String iActCode;
	ImageButton iActivitySearchButton;

	/**
	 * Quantity in base units that the line held before editing. CheckStockOnVan adds it back to
	 * the van stock, and SaveSKU uses it to post only the difference to the van.
	 */
	Integer OldOrderQty;
	
	/**
	 * Static because the static disablebtn and enablebtn methods switch them off while a save runs
	 * and back on when it fails.
	 */
	private static Button btCancel,btSave; 
	Button btPromotion;
	private CheckBox checkboxSpecialFree;
	private Spinner spinnerSpecialFree;
	TableRow tbrFreeItemManaul,tbrFreeItemSpecial;
	
	/**
	 * Case unit (UnitDefault) and piece unit (UnitFactor1) codes, filled only by ShowItem_CSPC.
	 * Save uses them as the units of the rewritten case and piece lines.
	 */
	String UnitDefault = "";
	String UnitFactor1 = "";
	/**
	 * Sequence numbers of the case and piece lines found by ShowItem_CSPC.
	 */
	Integer iSeqCS = 0,iSeqPC = 0;
 
 	
	/**
	 * The order of steps matters. Views are bound first, then LoadActivity fills cActivity, which
	 * ShowItem and ShowItem_CSPC need to preselect the activity. The free and discount flags then
	 * adjust the controls, the listeners are attached, and the order-status lock runs last so that
	 * it overrides any field the show methods enabled.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
        
        setContentView(R.layout.orderedititem); 
        resultsView = (TextView) findViewById(R.id.resultsView);
        // The soft keyboard stays hidden when the screen opens, even though the quantity field
        // asks for focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);         
        setTitleColor(Color.WHITE);
        
        // Order.Seq and Order.ItemCode identify the line picked on the previous screen. The save
        // methods later overwrite these same static fields.
        iSeq = Order.Seq.intValue(); 
        strItemCode = Order.ItemCode;
        
    	setTitle("Order Edit Item" + Customer.CustNo + (Order.OrderNo) + " SKU#" + iSeq);
        
        
        btCancel			= (Button) findViewById(R.id.OrderEditItem_Cancel);
        btSave				= (Button) findViewById(R.id.OrderEditItem_Save);
		iItemCode			= (EditText) findViewById(R.id.OrderEditItem_ItemCode);	iItemCode.setEnabled(false);
        iPackSize			= (EditText) findViewById(R.id.OrderEditItem_PackSize);	iPackSize.setEnabled(false);
        iPrice				= (EditText) findViewById(R.id.OrderEditItem_Price);	iPrice.setEnabled(false);
        iQty				= (EditText) findViewById(R.id.OrderEditItem_Qty);
        iQtyPC				= (EditText) findViewById(R.id.OrderEditItem_QtyPC);
        
        iQty.requestFocus();

		iItemDesc			= (TextView) findViewById(R.id.OrderEditItem_ItemDesc);
        spinner3 			= (Spinner) findViewById(R.id.OrderEditItem_spinner3);
        Free 				= (CheckBox) findViewById(R.id.OrderEditItem_CheckFree); Free.setEnabled(false);
		spinnerActivity 	= (Spinner) findViewById(R.id.OrderEditItem_spinnerActivity);
		
		checkboxSpecialFree = (CheckBox) findViewById(R.id.checkBoxFreeSpcialSup);
		spinnerSpecialFree = (Spinner) findViewById(R.id.spinnerSpcialFree);
		
		checkboxSpecialFree.setEnabled(false);
		spinnerSpecialFree.setEnabled(false);
		
		spinnerSpecialFree.setVisibility(View.GONE);
		
		//Discount
		iUseDiscount 		= (CheckBox) findViewById(R.id.OrderEditItem_UseDiscount);
		iDLevel1 			= (EditText) findViewById(R.id.OrderEditItem_DLevel1);
		iDLevel2 			= (EditText) findViewById(R.id.OrderEditItem_DLevel2);
		iDLevel3 			= (EditText) findViewById(R.id.OrderEditItem_DLevel3);
		iDBaht 				= (EditText) findViewById(R.id.OrderEditItem_DBath);
		
		iActivitySearchText = (EditText) findViewById(R.id.OrderEditItem_editTextActivity);
		iActivitySearchButton = (ImageButton) findViewById(R.id.OrderEditItem_imgbtnLoadActivity);

		trUseDiscount		= (TableRow) findViewById(R.id.trUseDiscount);

		tbrFreeItemManaul	= (TableRow) findViewById(R.id.tbrFreeItemManaulEdit);
		tbrFreeItemSpecial	= (TableRow) findViewById(R.id.tbrFreeItemSpecialEdit);

		Log.i("byDD","RBS.NoUse_Manual_Discount>>" + RBS.NoUse_Manual_Discount);
		Log.i("byDD","Customer.Value2>>" + Customer.Value2);

		// Only orders whose status is "N", compared without regard to case, can be saved. The end
		// of onCreate also locks quantity, price and discounts for any other status.
		if(!"N".equals(Order.OrderStatus.toUpperCase()))
			btSave.setEnabled(false);

		iItemCode.setText(Order.ItemCode); 

	     //Load Activity
        LoadActivity(); 

		// LoadActivity has already run, so cActivity is available to the show method called here.
		// An exception in either show method is only logged, and the screen stays partly filled.
		try{
		     // "1" means separate case and piece quantities. The unit spinner is then frozen,
		     // because the units are fixed to the case and piece units. Any other value hides the
		     // piece box and uses the single-unit flow.
		     if(RBS.Use_PDA_KeyQty_CSPC.equals("1")){
					Log.i("byDD","Use_PDA_KeyQty_CSPC>>=1>>" + RBS.Use_PDA_KeyQty_CSPC);
					spinner3.setEnabled(false); 
					ShowItem_CSPC(this, Order.ItemCode);
				} else{
					Log.i("byDD","Use_PDA_KeyQty_CSPC>>=0>>" + RBS.Use_PDA_KeyQty_CSPC);
					iQtyPC.setVisibility(View.GONE);
					ShowItem(this,Order.ItemCode);  
				}

		}catch(Exception ex){
			Log.v("BB-Error", "ShowItem : " + ex.getMessage());
		}
		
		Log.i("IsFree",""+ Order.IsFree); 
		
		// IsFree 0 is a priced line. NoUse_Manual_Discount "1", or the other stored value it is
		// compared with, hides the discount row. "2" shows the row only for customers whose Value2
		// is "DC", with the discount box forced on and the price made editable. Any other value
		// leaves the row as laid out and checks the discount box.
		if(Order.IsFree == (short) 0){
			//show Discount
			if(RBS.NoUse_Manual_Discount.equals("1") || RBS.NoUse_Manual_Discount.equals("6hNN6qcrlzI=")){
				Log.i("byDD","1>>no use manual discount");
				trUseDiscount.setEnabled(false);
				trUseDiscount.setVisibility(View.GONE);
				iUseDiscount.setChecked(false);
			} else if(RBS.NoUse_Manual_Discount.equals("2")){
				if(Customer.Value2.equals("DC")){
					Log.i("byDD","2>>use manual discount");
					trUseDiscount.setEnabled(true);
					trUseDiscount.setVisibility(View.VISIBLE);
					iUseDiscount.setChecked(true);
					iUseDiscount.setEnabled(false);
					iPrice.setEnabled(true);
				} else{
					Log.i("byDD","3>>no use manual discount");
					trUseDiscount.setEnabled(false);
					trUseDiscount.setVisibility(View.GONE);
					iUseDiscount.setChecked(false);
				}
			} else{
				Log.i("byDD","4>>use manual discount");
				iUseDiscount.setChecked(true);
			}

			// A Factor8 of 1 or more locks the price even if the "DC" branch above has just
			// enabled it.
			if(Products.SKU.Factor8 >= 1){
				iPrice.setEnabled(false);
				Log.i("byDD", "SKU.Factor8 >= 1>> True");
			}
			
			Free.setEnabled(false);
			Free.setChecked(false);
			spinnerActivity.setEnabled(false);
		} else {
			Log.i("byDD","IsFree>1" + Order.IsFree);
			Log.i("byDD","IsFree>1=1=" + Order.IsFree);
			trUseDiscount.setVisibility(View.GONE);
			Log.i("byDD","IsFree>1=2=" + Order.IsFree);
			Log.i("byDD","IsFree>2" + Order.IsFree);
			
			//check SpcialFree
			if(Order.FlagFree.equals("SP")){
				Log.i("byDD","IsFree>3" + Order.IsFree);
				checkboxSpecialFree.setChecked(true);
				checkboxSpecialFree.setEnabled(false);
				spinnerSpecialFree.setVisibility(View.GONE);
				Free.setChecked(false);
				Free.setVisibility(View.GONE);
				
				spinnerActivity.setEnabled(false);
				spinnerActivity.setVisibility(View.GONE);
				
				// The special free row is hidden when adding free items on the device is switched
				// off by this flag or its stored alternative.
				if(RBS.NoUse_PDA_Add_FreeItem.equals("1") || RBS.NoUse_PDA_Add_FreeItem.equals("6hNN6qcrlzI=")) 
					tbrFreeItemSpecial.setVisibility(View.GONE);

				// The manual free row is hidden for customers whose FREEMIUM_IsAllow is 0.
				if(Customer.FREEMIUM_IsAllow == (short) 0) 
					tbrFreeItemManaul.setVisibility(View.GONE);
			}else{
					if (Order.FlagFree.equals("Manual")){
						Log.i("byDD","Order.FlagFree>" +  Order.FlagFree +  ",IsFree>3" +Order.IsFree);
						tbrFreeItemSpecial.setVisibility(View.GONE);
						Free.setChecked(true);
					}else{
						Log.i("byDD","IsFree>4" + Order.IsFree);
						Free.setChecked(true);
						Free.setEnabled(false);
						spinnerActivity.setEnabled(true);
						//Disable Daliy Disc.
						iDLevel1.setEnabled(false);
						iDLevel2.setEnabled(false);
						iDLevel3.setEnabled(false);
						iDBaht.setEnabled(false);
						checkboxSpecialFree.setChecked(false);
						checkboxSpecialFree.setEnabled(false);
						checkboxSpecialFree.setVisibility(View.GONE);
						spinnerSpecialFree.setVisibility(View.GONE);
					}
			}

			Log.i("byDD","Not Free Finished");
		}
		
		// With TWL_Enable off, the special-free controls are hidden whatever the line's free
		// status is.
		if(RBS.TWL_Enable == false){
			Log.i("byDD","IsFree>5" + Order.IsFree);
			checkboxSpecialFree.setVisibility(View.GONE);
			spinnerSpecialFree.setVisibility(View.GONE);
		}
		
		Log.i("byDD","Finished");

        // Cancel writes nothing and simply returns to the order detail screen. The buttons are
        // disabled first so that a second tap cannot start another screen.
        btCancel.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				disablebtn();
				DisplaySetting.BackMenu(ActivityOrderEditItem.this);
				
				Intent myIntent = new Intent(ActivityOrderEditItem.this, ActivityOrderDetail.class);
                startActivityForResult(myIntent, 0);
                finish();
			} 
        });  
        
       
        
        // Save disables both buttons at once. Every rejecting branch below calls enablebtn before
        // returning, so the user can correct the input and try again.
        btSave.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v){
				disablebtn();
				
				int qtyBox1 = 0,qtyBox2 = 0;
				short intUnitKey = 0;
				double Price = 0;		
	    		double intTotalQty = 0;	

				// Pack size is the unit factor that ShowUnit wrote into the field. It converts
				// between cases and pieces throughout the calculation below.
				Double packsize = Double.parseDouble(iPackSize.getText().toString());
				
	    		// Commas are stripped before parsing, so a displayed price such as 1,250.0000 is
	    		// read as 1250.
	    		Price = Double.parseDouble(iPrice.getText().toString().replace(",",""));
	    		
				if(iItemCode.getText().toString().equals("")){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData),ActivityOrderEditItem.this);
					enablebtn();
					return;
                }
	    		
				// The piece box is read only in case+piece mode. In the single-unit mode qtyStr2
				// stays empty, so only the main box counts.
				String qtyStr = iQty.getText().toString();
				String qtyStr2 = "";
				if(RBS.Use_PDA_KeyQty_CSPC.equals("1")){	
					qtyStr2 = iQtyPC.getText().toString();
				}
				
				if((qtyStr.equals("")) && (qtyStr2.equals(""))){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData),ActivityOrderEditItem.this);
					enablebtn();
					return;
                }
				
				if(!qtyStr.equals("")){
					qtyBox1 = Integer.parseInt(iQty.getText().toString());
					intUnitKey++;
				}
				
				if(!qtyStr2.equals("")){
					qtyBox2 = Integer.parseInt(iQtyPC.getText().toString());
					intUnitKey++;

					//check qty pc must less than packing size.
					if(qtyBox2 >= Integer.parseInt(iPackSize.getText().toString())){
						DialogClass.alertbox(getString(R.string.Message) + "Qty Peice" ,getString(R.string.InvalidQtyData),ActivityOrderEditItem.this);
						enablebtn();
						return;
					}
				}
				
				// Boxes that are filled but hold 0 are rejected here, just as empty boxes are
				// rejected above.
				if((qtyBox1 == 0) && (qtyBox2 == 0)){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData),ActivityOrderEditItem.this);
					enablebtn();
					return;
                }
				
				// A price of zero is accepted only for free or special-free lines.
				if(!Free.isChecked() && !checkboxSpecialFree.isChecked() && Price == 0 ){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidPriceData),ActivityOrderEditItem.this);
					enablebtn();
					return;
                }
				
				// Both branches require a unit code and a found unit record.
				// Products.UnitOfItem.IsRecord reflects the most recent ShowUnit lookup.
				if(!Free.isChecked() && !checkboxSpecialFree.isChecked() ){
					if("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord){
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidUnitData),ActivityOrderEditItem.this);
						enablebtn();
						return;
	                }
				}else{
					if("".equals(iUnitCode) || !Products.UnitOfItem.IsRecord){
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidUnitData),ActivityOrderEditItem.this);
						enablebtn();
						return;
	                }
				}
				//Check
				if(Free.isChecked()){
					if("".equals(iActCode)){
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidFreeData),ActivityOrderEditItem.this);
						enablebtn();
						return;
	                }
				}

	    		// Line value = cases at the case price + pieces at the case price divided by pack
	    		// size. For example, a price of 120, pack size 12, 2 cases and 3 pieces give 240 +
	    		// 10 × 3 = 270.
	    		double tempAmount = (   (qtyBox1 * Price)  + ((Price /(double) packsize) * (double) qtyBox2));
				Double dcDiscPer = 0.0, dcDiscBaht= 0.0, discountLevel1 = 0.0, discountLevel2= 0.0, discountLevel3= 0.0, discountBaht= 0.0;
	    		Double xDiscLevel1= 0.0,xDiscLevel2= 0.0,xDiscLevel3= 0.0;
				double dcBahtQty = 0;

	    		// An empty discount field counts as 0 percent. Text that is not a number throws,
	    		// and the click handler does not catch it here.
	    		if(iDLevel1.getText().toString().isEmpty()){
					xDiscLevel1 = 0.0;
				}else{
					xDiscLevel1 = Double.parseDouble(iDLevel1.getText().toString());
				}

	    		if(iDLevel2.getText().toString().isEmpty()){
					xDiscLevel2 = 0.0;
				}else{
					xDiscLevel2 = Double.parseDouble(iDLevel2.getText().toString());
				}

				if(iDLevel3.getText().toString().isEmpty()){
					xDiscLevel3 = 0.0;
				}else{
					xDiscLevel3= Double.parseDouble(iDLevel3.getText().toString());
				}
				if(iDBaht.getText().toString().isEmpty()){
					dcBahtQty = 0.0;
				}else{
					dcBahtQty = Double.parseDouble(iDBaht.getText().toString());
				}

	    		// Split the baht discount between the case line and the piece line
				Double dcBahtCS =0.0,dcBahtPC=0.0;
				// In "UNIT" mode the baht field is per case. For example, 12 baht, pack size 12, 2
				// cases and 3 pieces give CS = 24 and PC = 12 / 12 × 3 = 3. Otherwise the field is
				// a total, split by base-unit share: 2 × 12 + 3 = 27 units, PC = 3 × 12 / 27 ≈
				// 1.33 and CS ≈ 10.67. intTotalQty cannot be 0 here because zero quantities were
				// rejected above.
				if(RBS.Use_DC_Item_Manual_Baht_Per.toString().toUpperCase().equals("UNIT")){
					dcBahtCS = dcBahtQty * (double)qtyBox1;
					dcBahtPC = dcBahtQty  / (double)packsize * (double)qtyBox2;
				}else{
					intTotalQty = qtyBox1  * packsize  + qtyBox2;
					dcBahtPC = (double)qtyBox2  * (dcBahtQty/intTotalQty);
					dcBahtCS = dcBahtQty - dcBahtPC;
				}
				
	    		Double DiscBaht = dcBahtCS + dcBahtPC;//Discount Baht Qty
	    		
	    		Double DiscLevel1 = 0.0;
	    		Double DiscLevel2 = 0.0;
	    		Double DiscLevel3 = 0.0;
	    		// Optionally take the baht discount off before the percentage levels
				if(RBS.Use_DC_Item_Manual_First_BAHT.equals("1")){
		    			// The percentage levels cascade, each one taken from what is left after
		    			// the earlier ones. With an amount of 270, a baht discount of 27, level 1
		    			// at 10% and level 2 at 5%: level 1 = 243 × 10% = 24.3 and level 2 = 218.7
		    			// × 5% = 10.935.
		    			DiscLevel1 = (tempAmount - DiscBaht) * xDiscLevel1 / 100;
		    			DiscLevel2 = (tempAmount - DiscBaht - DiscLevel1) * xDiscLevel2 / 100;
		    			DiscLevel3 = (tempAmount - DiscBaht - DiscLevel1 -DiscLevel2) * xDiscLevel3 / 100;
		    	}else{
		    			// Without baht-first the percentages start from the full amount, and the
		    			// baht discount is only added on top. For 270 at 10% this gives 27.
		    			DiscLevel1 = (tempAmount) * xDiscLevel1 / 100;
		    			DiscLevel2 = (tempAmount - DiscLevel1) * xDiscLevel2 / 100;
		    			DiscLevel3 = (tempAmount - DiscLevel1 -DiscLevel2) * xDiscLevel3 / 100;
		    	}

		        Double tempDisc = 0.0;
		        tempDisc = DiscBaht + DiscLevel1 + DiscLevel2 + DiscLevel3;
		        String Log11 = "intTotalQty=" + intTotalQty;
		        Log11 = Log11 + ", dcBahtQty=" + dcBahtQty;
				Log11 = Log11 + ", dcBahtQty1=" + dcBahtCS;
				Log11 = Log11 + ", dcBahtQty2=" + dcBahtPC;
				
				Log.i("byDD", "checking discountBaht>>" + Log11);
				// The combined discount must stay below the line value. Lines priced at 0 skip
				// this check.
				if(tempAmount <= tempDisc && Price > 0 ){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidAmountData),ActivityOrderEditItem.this);
					enablebtn();
					return;
                }
				//Check overStock_qty
				if(RBS.SalesOrder_Nagative_Permission.equals("1") || !Order.OrderType.startsWith("VS") || !CheckStockOnVan(qtyBox1,qtyBox2)){
					Boolean SaveResult = false;
					
					try {
						if(RBS.Use_PDA_KeyQty_CSPC.equals("1")){	
							// Replace the item's lines with one case line and one piece line
							SaveResult = false;
							// In case+piece mode, every line of this item is deleted and then
							// rewritten with new sequence numbers after the current maximum. The
							// case line goes first, then the piece line. The delete and the writes are one
							// transaction, so a line that fails leaves the old lines and van stock as they were.
							DBAdapter.getDatabase().beginTransaction();
							try {
							// DeleteSKU_CSPC removes every line of this item that matches the
							// current free flags, and for van sales it adds their quantity back to
							// the van stock. This runs inside the transaction, so a rollback
							// restores both.
							DeleteSKU_CSPC(ActivityOrderEditItem.this, iItemCode.getText().toString());
							Integer iSeqNew;
							// New lines take sequence numbers after the current maximum of the
							// order. The case line is written first and the piece line after it.
							iSeqNew = Order.GetMaxSeqOrder(ActivityOrderEditItem.this, Order.OrderNo) + 1;
							if(qtyBox1 > 0){
								Log.i("byDD","SaveSKU_CSPC>>qtyBox1=" + qtyBox1); 
								SaveResult = SaveSKU_CSPC(dcBahtCS, qtyBox1,iSeqNew.shortValue(),UnitDefault,Price);
								if(SaveResult) 
									iSeqNew += 1;
							}
							
							if(qtyBox2 > 0){
								Log.i("byDD","SaveSKU_CSPC>>qtyBox2=" + qtyBox2); 
								// The piece result is combined with the case result. SaveResult
								// ends true only if the piece line saved and there was either no
								// case line or the case line also saved, so a failed case line
								// still prevents the commit.
								SaveResult = SaveSKU_CSPC(dcBahtPC, qtyBox2,iSeqNew.shortValue(),UnitFactor1,Price / packsize) && (qtyBox1 == 0 || SaveResult);

								if(SaveResult) 
									iSeqNew += 1;
							}
								
							Log.i("byDD","SaveSKU_CSPC>>Finished 2 box.");
							if(SaveResult) DBAdapter.getDatabase().setTransactionSuccessful();
							} finally {
								DBAdapter.getDatabase().endTransaction();
							}
						}else {
							//duplicate
							if(Order.UnitCode.equals(iUnitCode) || Order.HasDetail(ActivityOrderEditItem.this, Order.OrderNo,iItemCode.getText().toString(),iUnitCode) == false){
								// Only the case share of the baht discount is passed. In this mode
								// the piece quantity is 0, so the case share is the whole
								// discount.
								SaveResult = SaveSKU(dcBahtCS);	
							}else{
								DialogClass.alertbox(getString(R.string.Message),getString(R.string.Duplicateitemcode),ActivityOrderEditItem.this);
								enablebtn();
								return ;
							}
							
						}
						
						if(SaveResult){ 

							// After a successful write, the free-goods total check is recomputed
							// for the order. Priced lines also trigger a recalculation of the
							// order's totals, with or without manual discounts depending on the
							// discount box.
							Order.OverFOC = OrderLogic.Check_OverFOCAmount(ActivityOrderEditItem.this);
							Log.i("byDD","save>checking update 1");
							if(!Free.isChecked() && !checkboxSpecialFree.isChecked()){
								if(iUseDiscount.isChecked()){
									Log.i("byDD","save>checking update 1>>Update_Order_UseDiscount");
									OrderLogic.Update_Order_UseDiscount(ActivityOrderEditItem.this);
								}else {
									OrderLogic.Update_Order(ActivityOrderEditItem.this);
									Log.i("byDD","save>checking update 1>>Update_Order");
								}
							}
					    	
					    	Log.i("byDD","save>checking update 2");
					    	
					    	//Go to OrderDetail
							DisplaySetting.BackMenu(ActivityOrderEditItem.this);
							
							Intent myIntent = new Intent(ActivityOrderEditItem.this, ActivityOrderDetail.class);
		    		        startActivityForResult(myIntent, 0);
		    		        finish();
		    		        
				        }else{
				        	enablebtn();
				        }
					} catch (Exception ex){
			        	enablebtn();
			        	Log.v("Save(ActOrderEditItem)", ex.getMessage());
			        	DialogClass.alertbox("Save(ActOrderEditItem)", ex.getMessage(),ActivityOrderEditItem.this);
			        }
				}else{
	    			// CheckStockOnVan reported that the new quantity exceeds the van stock plus
	    			// what this line already held.
	    			DialogClass.alertbox(getString(R.string.Message),getString(R.string.ThisItemisnotenoughforsell),ActivityOrderEditItem.this);
	    			enablebtn();
				}
	        } 
        });
        
        iActivitySearchButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				LoadActivity();
			} 
        }); 
        
       
        
        // The adapter rows were added in cursor order by LoadActivity, and an ArrayAdapter uses
        // the position as the id. The code at index id in the rebuilt array is therefore the
        // selected activity.
        spinnerActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	String[] results4 = new String[cActivity.getCount()];
    	        cActivity.moveToFirst();
    	      
                for(int i=0;i<cActivity.getCount();i++){
    	         String temp4 = cActivity.getString(cActivity.getColumnIndex("ActCode"));
    	         cActivity.move(1);
    	         results4[i] = new String(temp4);
    	        }
                
                iActCode = results4[(int) id];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        // For DC customers in mode "2", the price is read back from the order. In case+piece mode
        // it is the case price when cases were entered, otherwise the piece price × packsize. In this mode the
        // unit spinner gets no listener, so the unit can't be changed.
        if(RBS.NoUse_Manual_Discount.equals("2") && Customer.Value2.equals("DC")){
			double dPrice;
			String xPrice;
			if(!RBS.Use_PDA_KeyQty_CSPC.equals("1")){
				dPrice = Order.GetPrice(this, Order.OrderNo, Order.ItemCode, Order.UnitCode);
			}else if(!iQty.getText().toString().equals("") && Integer.parseInt(iQty.getText().toString()) > 0){
				dPrice = Order.GetPrice(this, Order.OrderNo, Order.ItemCode, UnitDefault);
			}else {
				dPrice = Order.GetPrice(this, Order.OrderNo, Order.ItemCode, UnitFactor1);
				dPrice = dPrice * Double.parseDouble(iPackSize.getText().toString());
			}
			// Shown to 4 decimal places, like the prices written by ShowUnit and
			// DisplayItemDetail.
			xPrice = NumberFormat.formatShow(dPrice,4);
			Log.i("byDD","NumberFormat.formatShow>>" + xPrice);
			iPrice.setText(xPrice);
		}else{
        // On a unit change the unit code is looked up by position in cUname. If the price list has
        // an entry for that unit, ShowUnit refreshes the pack size and price. The cursor is closed
        // straight away because only its row count is needed.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            	String[] results4 = new String[cUname.getCount()];
    	        cUname.moveToFirst();
    	      
                for(int i=0;i<cUname.getCount();i++){
    	         String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
    	         cUname.move(1);
    	         results4[i] = new String(temp4);
    	        }
                
                iUnitCode = results4[(int) id];
                Log.e("Debug iUnitCode", "" + iUnitCode);
                if(!"".equals(iUnitCode)){
                	cItemDetail = DBAdapter.getUnitofItem(Customer.PriceListNo, Order.ItemCode, iUnitCode);
                	if(cItemDetail.getCount()>0){
                		cItemDetail.moveToFirst();
                		ShowUnit(ActivityOrderEditItem.this, Order.ItemCode, iUnitCode);
                	}
                	cItemDetail.close();
                }
                
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
		});
       }
        
        // Focusing the quantity box selects its text, so typing replaces the old quantity instead
        // of adding digits to it.
        iQty.setOnFocusChangeListener(new View.OnFocusChangeListener(){
        	@Override
        	public void onFocusChange(View v, boolean hasFocus){
        		if(hasFocus) {
        			iQty.setSelectAllOnFocus(true);
        			iQty.selectAll();
          }
        }
      });
        
        iQty.setSelectAllOnFocus(true);
	    iQty.selectAll();
	    iQty.requestFocus();
	    
	    // Runs after the show methods, so a non-"N" status disables the fields even where those
	    // methods enabled them. SetEnableDiscount(true) in ShowItem_CSPC is one such case.
	    if(!"N".equals(Order.OrderStatus.toUpperCase())){
			btSave.setEnabled(false);
    		iQty.setEnabled(false);
    		iPrice.setEnabled(false);
    		
    		SetEnableDiscount(false);
		}
		
    }
	
	
   /**
    * Single-unit mode. Loads the stored line into Order, fills the unit spinner and activity
    * selection, and shows the stored quantity in units of its own unit and the stored discounts.
    * The form is filled only when Order.IsRecord2 is true after GetDetail. Exceptions are logged
    * and not shown.
    */
   @SuppressWarnings("deprecation")
   private void ShowItem(Context context,String ItemCode){
	   
	   Integer QtyCS = 0;
	   
   	try {
   		Log.i("byDD", "ShowItem");
   		// Fills the static Order fields (quantity, unit, discounts, free flags) from the line
   		// chosen by OrderNo, Seq and ItemCode. Products.SKU then holds the item's stock and
   		// description.
   		Order.GetDetail(context,Order.OrderNo, Order.Seq, Order.ItemCode);
   		Products.GetProductSKU(context, ItemCode);
		
   		if(Order.IsRecord2){
   			cUname = DBAdapter.Select_UnitOfItem_Order(Customer.PriceListNo, ItemCode);
   			if(cUname.getCount() > 0){
	    			cUname.moveToFirst();
	    			DisplayUnit();
	    	}
	    	
		    Log.e("BB", "CheckStockOnVan(ActOrderEditItem) : " + Products.SKU.OnhandQty);
		    
	    	// The on-hand stock is shown only when it is positive. The description is set in both
	    	// cases.
	    	if(Products.SKU.OnhandQty > 0){
	    		OrderLogic.Show_Onhand(context, Order.ItemCode, Products.SKU.OnhandQty);
	    		iItemDesc.setText(Products.SKU.ItemDesc);
	    	}else {
	    		iItemDesc.setText(Products.SKU.ItemDesc);
	    	}
	    	
		    
	    	// The stored quantity is in base units, and integer division gives whole units. For
	    	// example, 30 with a factor of 12 shows 2.
	    	QtyCS = (int) (Order.OrderQty / Order.UnitFactor);
		    iQty.setText(QtyCS.toString());
		    // Keeps the base quantity so that the stock check and SaveSKU can allow for what the
		    // line already holds.
		    OldOrderQty = Order.OrderQty;
   				    
			//Unit Load	    
			String[] results4 = new String[cUname.getCount()];
	        cUname.moveToFirst();
	        
	        Log.i("UnitCode",""+Order.UnitCode);
            
        // Selects the spinner row whose unit code matches the stored unit. If several rows match,
        // the last one is kept.
        for(int i=0;i<cUname.getCount();i++){
         String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
         cUname.move(1);
         results4[i] = new String(temp4);
         if(Order.UnitCode.equals(results4[i])){
        	 Log.i("byDD","ShowItem>spinner3.setSelection(i)>>" + Order.UnitCode);
        	 spinner3.setSelection(i);
         }
        }
        
			// The pack size and price are refreshed from the price list for the stored unit, so
			// the price field shows the current list price.
			ShowUnit(ActivityOrderEditItem.this, Order.ItemCode, Order.UnitCode);
		
		if(Products.Factor8 >= 1){
			iPrice.setEnabled(false);
		}
		
        //Activity Load	    
		String[] results = new String[cActivity.getCount()];
        cActivity.moveToFirst();
        
        // Selects the activity whose code equals the line's FlagFree. For a priced line FlagFree
        // normally matches nothing.
        for(int i=0;i<cActivity.getCount();i++){
         String temp = cActivity.getString(cActivity.getColumnIndex("ActCode"));
         cActivity.move(1);
         results[i] = new String(temp);
         if(Order.FlagFree.equals(results[i])){
         spinnerActivity.setSelection(i);
         }
        }
        
        iDLevel1.setText("" + Order.DiscLevel1);
        iDLevel2.setText("" + Order.DiscLevel2);
        iDLevel3.setText("" + Order.DiscLevel3);
        iDBaht.setText("" + Order.ItemDiscBaht);
        
        
		  
   		}
   	} catch (Exception ex){
		   Log.v("BB", "ShowItem : " + ex.getMessage());
	   	}
   }
   
   // CS+PC
   @SuppressWarnings("deprecation")
   private void ShowItem_CSPC(Context context,String ItemCode){
	   
	   // Case+piece mode. Finds the case and piece units, reads every stored line of the item into
	   // the case and piece boxes, and rebuilds the baht discount in the form the save expects. It
	   // also records OldOrderQty in base units. Exceptions are logged and not shown.
	   Integer QtyCS = 0,QtyPC = 0;
	   Boolean b = false;
	   double dcBahtCS =0.0,dcBahtPC =0.0,dcBahtPerUnit =0.0 ;

	   try {
   			
		   Log.i("byDD", "ShowItem_CSPC");
   		   Products.GetProductSKU(context, ItemCode);
   		   
			// The default unit is treated as the case and the factor-1 unit as the piece. Save
			// writes the two lines in these units.
			UnitDefault = Products.Get_UnitCode_Default(this, ItemCode);
			UnitFactor1 = Products.Get_UnitCode_Factor1(this, ItemCode);
			
			Log.i("byDD","UnitDefault>>" + UnitDefault + " ,UnitFactor1>>" + UnitFactor1 + " ,IsFree>>" + Order.IsFree + " ,FlagFree>>" + Order.FlagFree + " ,FreeBy>>" + Order.FreeBy);
		
			Cursor cDetail;
			// Free lines are matched on their free flag and FreeBy as well, so a free line and a
			// priced line of the same item are kept apart.
			if(Order.IsFree == (short)1)
				cDetail = DBAdapter.GetDetail(Order.OrderNo, ItemCode, Order.IsFree, Order.FlagFree, Order.FreeBy);
			else
				cDetail = DBAdapter.GetDetail_FreeOrNot(Order.OrderNo, ItemCode, Order.IsFree);
			
			cUname = DBAdapter.Select_UnitOfItem_Order(Customer.PriceListNo, ItemCode);
   			if(cUname.getCount() > 0){
	    			cUname.moveToFirst();
	    			DisplayUnit();
	    	}
   			
   			// An item with only one unit cannot be entered in pieces.
   			if(cUname.getCount() == 1) iQtyPC.setEnabled(false);
   				else iQtyPC.setEnabled(true);
   			
		   Log.e("BB", "CheckStockOnVan(ActOrderEditItem) : " + Products.SKU.OnhandQty);

		   if(Products.SKU.OnhandQty > 0){
		    		OrderLogic.Show_Onhand(context, Order.ItemCode, Products.SKU.OnhandQty);
		    		iItemDesc.setText(Products.SKU.ItemDesc);
		    }else {
		    		iItemDesc.setText(Products.SKU.ItemDesc);
		    }
		    
   			//Unit Load	    
			String[] results4 = new String[cUname.getCount()];
	        cUname.moveToFirst();
	        Log.i("UnitCode",""+UnitDefault);
	        b = false;
           
	        for(int i=0;i<cUname.getCount();i++){
	        	String temp4 = cUname.getString(cUname.getColumnIndex("UnitCode"));
	        	cUname.move(1);
	        	results4[i] = new String(temp4);
         		if(UnitDefault.equals(results4[i])){
         				Log.i("byDD", "spinner3.setSelection>>1");
         				spinner3.setSelection(i);
         				Log.i("byDD", "spinner3.setSelection>>2");
         		}
	        }

	       	// Sets the pack size and the case price from the price list for the case unit. The
	       	// Products.UnitOfItem.UnitFactor used for OldOrderQty also comes from this call.
	       	ShowUnit(ActivityOrderEditItem.this, Order.ItemCode, UnitDefault);
           	        
        	if(cDetail.getCount()>0){
        		Log.i("byDD","cDetail.getCount()>>" + cDetail.getCount());  	
				
        		// The discount levels are overwritten on each row, so the last row read decides
        		// what is shown.
        		if(cDetail.moveToFirst())
					do{
						iDLevel1.setText("" + cDetail.getDouble(cDetail.getColumnIndex("DiscLevel1")));
						iDLevel2.setText("" + cDetail.getDouble(cDetail.getColumnIndex("DiscLevel2")));
				        iDLevel3.setText("" + cDetail.getDouble(cDetail.getColumnIndex("DiscLevel3")));

						Log.i("byDD","UnitCode_RC>>" + cDetail.getString(cDetail.getColumnIndex("UnitCode")));
						
						if(cDetail.getString(cDetail.getColumnIndex("UnitCode")).equals(UnitDefault)){
							
							// Cases = stored base quantity divided by its factor. For example, 24
							// / 12 = 2 cases. A stored baht discount of 24 then gives 12 per case.
							QtyCS = cDetail.getInt(cDetail.getColumnIndex("OrderQty")) / cDetail.getInt(cDetail.getColumnIndex("UnitFactor"));
	    		   		    iQty.setText(QtyCS.toString());
	    		   		    	    		   		    
	    		   		    iSeqCS = cDetail.getInt(cDetail.getColumnIndex("Seq"));
							dcBahtCS = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
							
							dcBahtPerUnit = (dcBahtCS / QtyCS) ;
							
							Log.i("byDD","UnitCode_UnitDefault>>" + UnitDefault + " ,QtyCS>>" + QtyCS + " ,dcBahtCS>>" + dcBahtCS + " ,dcBahtPerUnit=" + dcBahtPerUnit);
						}else 
							if(cDetail.getString(cDetail.getColumnIndex("UnitCode")).equals(UnitFactor1)){
								// After a piece row matches, the cursor jumps to the last row and
								// the values are read from that row. moveToNext then fails, which
								// ends the loop.
								cDetail.moveToLast();
								
								QtyPC = cDetail.getInt(cDetail.getColumnIndex("OrderQty")) / cDetail.getInt(cDetail.getColumnIndex("UnitFactor"));
								iQtyPC.setText(QtyPC.toString());

								iSeqPC = cDetail.getInt(cDetail.getColumnIndex("Seq"));
								dcBahtPC = cDetail.getDouble(cDetail.getColumnIndex("ItemDiscBaht"));
								
								// No case line: derive the per-case discount from the piece line
								if(dcBahtPerUnit == 0){
										// When no case line set a per-case figure, one is derived
										// from the piece line. For example, pack size 12 with 6
										// baht on 3 pieces gives 12 × 6 / 3 = 24 per case.
										dcBahtPerUnit = ( Double.parseDouble(iPackSize.getText().toString()) * dcBahtPC / QtyPC) ;
								}
				
								Log.i("byDD","UnitCode_UnitFactor1>>" + UnitFactor1 + " ,QtyPC>>" + QtyPC + " ,dcBahtPC>>" + dcBahtPC + " ,dcBahtPerUnit=" + dcBahtPerUnit);
							}
					}while(cDetail.moveToNext());	
			}
        	
				String xDiscBaht;
				
				// This mirrors the split on save. "UNIT" mode shows the per-case amount, and any
				// other mode shows the total of both lines.
				if(RBS.Use_DC_Item_Manual_Baht_Per.toString().toUpperCase().equals("UNIT")){
					xDiscBaht = NumberFormat.formatShow(dcBahtPerUnit,4);
				}else{
					xDiscBaht = NumberFormat.formatShow(dcBahtCS+dcBahtPC,4);
				}
				
		    	iDBaht.setText("" + xDiscBaht);
		   
		    	// The discount fields are enabled first. Then b, which is still false, disables
		    	// them for items with a Factor8 of 1 or more and for free lines.
		    	SetEnableDiscount(true);
		    	
		    	if(Products.SKU.Factor8 >= 1){
					iPrice.setEnabled(false);
					SetEnableDiscount(b);
					Log.i("byDD", "SKU.Factor8 >= 1>> True");
				}
		    	
		    	if(Free.isChecked())
		    		SetEnableDiscount(b);
		    	
		    	Log.i("byDD", "ShowItem_CSPC>>After Check Factor8="+ Products.SKU.Factor8+ " ,strDiscBaht="+ xDiscBaht);

		    	cDetail.close();
		    	// The old quantity in base units. For example, 2 cases × 12 + 3 pieces = 27.
		    	// CheckStockOnVan adds it back to the van stock before comparing.
		    	OldOrderQty = (int) (QtyCS * Products.UnitOfItem.UnitFactor) + QtyPC;
		    	Log.i("byDD", "ShowItem_CSPC>>After Check OldOrderQty=" + OldOrderQty);
			
	        //Activity Load	    
			String[] results = new String[cActivity.getCount()];
	        cActivity.moveToFirst();
	        
	        for(int i=0;i<cActivity.getCount();i++){
	         String temp = cActivity.getString(cActivity.getColumnIndex("ActCode"));
	         cActivity.move(1);
	         results[i] = new String(temp);
	         if(Order.FlagFree.equals(results[i])){
	         spinnerActivity.setSelection(i);
	         }
	        }
	 	   
   		}catch (Exception ex){
   			Log.v("BB", "ShowItem_CSPC : " + ex.getMessage());
   		}
   }
   
   /**
    * Acts only while the discount row is visible. When the row is hidden the four fields are left
    * in whatever state they had.
    */
   private void SetEnableDiscount(Boolean Is_Enable){
	   Log.i("byDD", "SetEnableDiscount>>tbrUseDiscount.getVisibility() == tbrUseDiscount.VISIBLE>>" + trUseDiscount.getVisibility() + "-" + View.VISIBLE);
		if(trUseDiscount .getVisibility() ==  View.VISIBLE){	
			iDBaht.setEnabled(Is_Enable); 
			iDLevel1.setEnabled(Is_Enable);
			iDLevel2.setEnabled(Is_Enable);
			iDLevel3.setEnabled(Is_Enable);
			Log.i("byDD", "SetEnableDiscount>>Is_Enable=" + Is_Enable);
		}
	}
	       
	
	/**
	 * Refills the activity spinner, filtered by the trimmed search text when the text is not
	 * empty. The same method serves the search button, and the last cursor loaded replaces
	 * cActivity. startManagingCursor ties the cursor to the activity lifecycle.
	 */
	@SuppressWarnings("deprecation")
	private void LoadActivity() { 
	    try {
	    	if(iActivitySearchText.length()>0)
	    		cActivity = DBAdapter.getActivity(iActivitySearchText.getText().toString().trim());
	    	else
	    		cActivity = DBAdapter.getActivity();
	    		
	        cActivity.moveToFirst();
		    startManagingCursor(cActivity);
		    int actCodeColumnIndex = cActivity.getColumnIndexOrThrow("ActCode");
		    int actDescColumnIndex = cActivity.getColumnIndexOrThrow("ActDesc");

		    adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		    adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    
		    spinnerActivity.setAdapter(adapterForSpinner);
	        Log.i("byDD","LoadActivity>>cActivity.getCount()=" + cActivity.getCount());
		    if(cActivity.getCount()>0){
			    String[] results = new String[cActivity.getCount()];
		        cActivity.moveToFirst();
		      
		        for(int i=0;i<cActivity.getCount();i++){
		         String temp = cActivity.getString(cActivity.getColumnIndex("ActCode"));
		         cActivity.move(1);
		         results[i] = new String(temp);
		        }
		        
		        if (cActivity.moveToFirst()){
			       do{
			       	// Each row shows "code description" in cursor order. The spinner listeners
			       	// rely on that order to turn a position back into ActCode.
			       	adapterForSpinner.add(cActivity.getString(actCodeColumnIndex) + " " + cActivity.getString(actDescColumnIndex));
			       }while(cActivity.moveToNext()); 
			    }else
			       resultsView.setText("DB EMPTY!!");
		        Log.i("check activity",""+cActivity.getCount());
		        // With exactly two activities the second row is preselected.
		        if(cActivity.getCount() == 2) {
		        	Log.i("check","cActivity.getCount()==2");
		        	spinnerActivity.setSelection(1);
		        }
		    }else{
		    	// With no activity to charge a free line to, the Free box is disabled.
		    	Free.setEnabled(false);
		    	
		    }
		}catch (Exception ex) {
		    DialogClass.alertbox("LoadActivity(ActOrderAddItem)", ex.getMessage(),ActivityOrderEditItem.this);
		}
	}
	
   
   
    /**
     * Fills the unit spinner with unit names in cursor order. The unit listener later maps the
     * selected position back to the UnitCode in the same row of cUname.
     */
    @SuppressWarnings("deprecation")
    private void DisplayUnit(){		
    	Log.i("byDD", "DisplayUnit");
		startManagingCursor(cUname);
		cUname.getColumnIndexOrThrow("UnitCode");
		int unitNameColumnIndex = cUname.getColumnIndexOrThrow("UnitName");
		adapterForSpinner3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(adapterForSpinner3);

		String[] results2 = new String[cUname.getCount()];
		cUname.moveToFirst();
        
		for(int i=0;i<cUname.getCount();i++){
			String temp2 = cUname.getString(cUname.getColumnIndex("UnitCode"));
			cUname.move(1);
			results2[i] = new String(temp2);
		}
        
		if (cUname.moveToFirst()){
			do{
				adapterForSpinner3.add(cUname.getString(unitNameColumnIndex));
			}while(cUname.moveToNext()); 
		}else{
			resultsView.setText("DB EMPTY!!");
		}	
	}	
    
    /**
     * Writes the pack size and the 4-decimal price from cItemDetail into the form. With several
     * rows the last one wins, and with none the results view shows the empty notice.
     */
    @SuppressWarnings("deprecation")
    private void DisplayItemDetail(){		
		startManagingCursor(cItemDetail);
		int UnitFactor = cItemDetail.getColumnIndexOrThrow("UnitFactor");
		int UnitPrice = cItemDetail.getColumnIndexOrThrow("UnitPrice");
				
		if (cItemDetail.moveToFirst()){
			do{
				iPackSize.setText(cItemDetail.getString(UnitFactor));
				String xPrice = NumberFormat.formatShow(Double.parseDouble(cItemDetail.getString(UnitPrice)),4);
				Log.i("byDD", "DisplayItemDetail>>" + xPrice);
				iPrice.setText(xPrice);
			}while(cItemDetail.moveToNext()); 
		}else{
			resultsView.setText("DB EMPTY!!");
		}		
	}
    
	/**
	 * Looks up the item's unit in the customer's price list. When a unit record is found, it
	 * writes the factor truncated to a whole number (12.0 shows as "12") into the pack-size field.
	 * It writes the price twice, and the 4-decimal formatted value written last is the one that
	 * stays. Lookup errors are shown in a dialog.
	 */
	private void ShowUnit(Context context,String ItemCode, String UnitOfItem) {
		try {
			
			Products.GetUnitOfItem(context, Customer.PriceListNo, ItemCode, UnitOfItem);
			if(Products.UnitOfItem.IsRecord){
				
				String price = Double.toString(Products.UnitOfItem.PriceList);
				double dPackSize = Products.UnitOfItem.UnitFactor;
				int intPackSize = (int)dPackSize;
				String factor = Integer.toString(intPackSize);
				iPackSize.setText(factor);
				
				if(Order.OrderType.startsWith("VS"))
					iPrice.setText(price);
				else
					iPrice.setText(price);
				
				String xPrice = NumberFormat.formatShow(Products.UnitOfItem.PriceList,4);
				Log.i("byDD", "ShowUnit>>" + xPrice);
				iPrice.setText(xPrice);

		    }
        	
        	
    	} catch (Exception ex){
        	DialogClass.alertbox("ShowUnit(ActivityOrderEditItem)", ex.getMessage(),ActivityOrderEditItem.this);
        	Log.v("BB", "ShowUnit : " + ex.getMessage());
    	}
    }
    
    /**
     * Returns true when the entered quantity would exceed the van stock. Available stock = on-hand
     * + OldOrderQty. For example, 10 on hand and 27 held gives 37, while 3 cases × 12 + 2 pieces =
     * 38 is over. Any exception also returns true, which blocks the save.
     */
    private Boolean CheckStockOnVan(Integer QtyCS,Integer QtyPC) {
    	Integer OrderQty = 0, OrderQtyNew = 0;
    	Boolean OverStock; 
    	try {
    		// Available = stock on van plus what this line already holds
    		OrderQtyNew = (int) Products.SKU.OnhandQty + OldOrderQty;

    		OrderQty = (int) (QtyCS * Products.UnitOfItem.UnitFactor);
    		OrderQty += QtyPC;
    		if(OrderQty > OrderQtyNew)
    			OverStock = true;
    		else
    			OverStock = false;
		} catch (Exception ex) {
			DialogClass.alertbox("CheckStockOnVan(ActOrderEditItem)", OrderQtyNew + ex.toString(), ActivityOrderEditItem.this);
			Log.d("BB", "CheckStockOnVan : " + OrderQty   + " : "+ Products.OnhandQty );
			OverStock = true;
		}
		
		
		return OverStock;
	}
    
	/**
	 * Deletes every line of the item that matches the current Order free status, FlagFree and
	 * FreeBy. For "VS" orders it adds each line's base quantity back to the van stock first. The
	 * value returned is the outcome of the last delete, and it is false when there was no line or
	 * when an exception occurred.
	 */
	public static Boolean DeleteSKU_CSPC(Context context, String _ItemCode) {
		Boolean Result = false;
		Cursor cDetail = null;

		try {
			Integer OrderQty = 0;
			short xSeq = 0;
			
			cDetail = DBAdapter.GetDetail(Order.OrderNo, _ItemCode, Order.IsFree, Order.FlagFree, Order.FreeBy);

			if(cDetail.getCount() >0){
				if(cDetail.moveToFirst())
					do{
						xSeq = cDetail.getShort(cDetail.getColumnIndex("Seq"));
						OrderQty  = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
						
						// Return the deleted quantity to the van stock
						if(Order.OrderType.startsWith("VS")){
        					StockOnVan.Get_StockOnVan(context, Sales.VanNo, _ItemCode);
							StockOnVan.StockOnVanRecord.VanNo = Sales.VanNo;
							StockOnVan.StockOnVanRecord.ItemCode = _ItemCode;
							StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + OrderQty;
							Result = DBAdapter.Save_StockOnVan(context);
		    			}
						
						Result = DBAdapter.DeleteDetail(Order.OrderNo, xSeq, _ItemCode);
					}while(cDetail.moveToNext());
			}
		
		}catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(DeleteSKU_CSPC)(ActivityOrderEditItem): " + e.toString());
			Log.e("ERROR", "DeleteSKU_CSPC(ActivityOrderEditItem): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if(cDetail != null) cDetail.close();
		}

		return Result;
	}
    
    // CS+PC
    private Boolean SaveSKU_CSPC(double dcBahtQty,Integer xQty,short xSeq, String xUnitCode,double xPrice){
    	// Writes one case or piece line through the static Order fields and DBAdapter.SaveDetail.
    	// For "VS" orders it then takes the quantity off the van stock. Save calls it once per
    	// unit, with that unit's share of the baht discount and its own price, where the piece
    	// price is the case price divided by pack size.
    	Boolean Success = false;

    	Log.i("byDD","SaveSKU_CSPC begin");
    		
    	try {
    		Order.IsRecord2 = false;
    		Order.OrderNo2= Order.OrderNo;
    		Order.Seq= xSeq ;
    		Order.ItemCode = Order.ItemCode;
			
				if(Free.isChecked()){
					Order.IsFree = (short)1;	
					Order.FlagFree = iActCode;
					Order.GLAccount = Order.ItemCode + Order.FlagFree;
				}else {Order.IsFree = (short)0;Order.FlagFree  = "";	Order.GLAccount = "";	}
			
			// The unit is looked up in the customer's price list first. The unit record and its
			// factor decide the stored quantity.
			Products.Get_UnitOfItem_PriceList(this, Customer.PriceListNo, Order.ItemCode, xUnitCode);
			Log.i("byDD","Get_UnitOfItem_PriceList>>" + Products.UnitOfItem.PriceList + ", Products.UnitOfItem.IsRecord>>" + Products.UnitOfItem.IsRecord);
			// Fall back to the unit record when the price list has none
			if(!Products.UnitOfItem.IsRecord){
				Products.Get_UnitOfItem(this, Order.ItemCode, xUnitCode);
				Log.i("byDD","Get_UnitOfItem>>" + Products.UnitOfItem.UnitPrice);
			}
		
		// With no unit record found in either lookup, the line is refused and the buttons are
		// enabled again.
		if(Products.UnitOfItem.IsRecord == false){
			DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidQtyData) + "  Packing Size 1",ActivityOrderEditItem.this);
			enablebtn();
			return false ;
		}
		Order.OrderQtyCS = xQty;
		// The stored quantity is in base units. For example, 2 cases × 12 = 24 and 3 pieces × 1 =
		// 3.
		Order.OrderQty = (int) (Order.OrderQtyCS * Products.UnitOfItem.UnitFactor);
				
		Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
		Order.UnitCode = Products.UnitOfItem.UnitCode;
	    Order.UnitFactor = Products.UnitOfItem.UnitFactor;

			Order.Price = xPrice;
				
			Order.Cost = 1.00;
			
			// The amount is the unit price times the count in this unit. For example, 2 cases at
			// 120 give 240, and 3 pieces at 10 give 30. Free lines are worth 0.
			if(Free.isChecked() || checkboxSpecialFree.isChecked()){
				Order.Amount = 0.0;
			}else {
				Order.Amount = Order.Price * Order.OrderQtyCS;
			}

			Order.ItemDisc = 0.0;
			Order.DiscLevel1 = 0.0;
			Order.DiscLevel2 = 0.0;
			Order.DiscLevel3 = 0.0;
			Order.ItemDiscPerAmt = 0.0;
			Order.ItemDiscBaht = 0.0;
			Order.AvgGroupDisc = 0.0;
			Order.GroupDiscLevel1 = 0.0;
			Order.GroupDiscLevel2 = 0.0;
			Order.GroupDiscLevel3 = 0.0;
			Order.GroupDiscPerAmt = 0.0;
			Order.GroupDiscBaht = 0.0;
			Order.AvgCustDisc = 0.0;
			Order.AvgShopTypeDisc = 0.0;
			Order.AvgDiscPer = 0.0;
			Order.AvgDiscBaht = 0.0;
			Order.FreeItemDisc = 0.0;
			Order.FreeDiscLevel1 = 0.0;
			Order.FreeDiscLevel2 = 0.0;
			Order.FreeDiscLevel3 = 0.0;
			Order.FreeItemDiscPerAmt = 0.0;
			Order.FreeItemDiscBaht = 0.0;
			Order.FreeAvgGroupDisc = 0.0;
			Order.FreeGroupDiscLevel1 = 0.0;
			Order.FreeGroupDiscLevel2 = 0.0;
			Order.FreeGroupDiscLevel3 = 0.0;
			Order.FreeGroupDiscPerAmt = 0.0;
			Order.FreeGroupDiscBaht = 0.0;
				    
				Double DiscLevel1 = 0.00;
	    		Double DiscLevel2 = 0.00;
	    		Double DiscLevel3 = 0.00;
				Double DiscBaht = 0.00;
		    	Double xDiscLevel1= 0.0,xDiscLevel2= 0.0,xDiscLevel3= 0.0;
					if(iDLevel1.getText().toString().isEmpty()){
						xDiscLevel1 = 0.0;
					}else{
						xDiscLevel1 = Double.parseDouble(iDLevel1.getText().toString());
					}
					if(iDLevel2.getText().toString().isEmpty()){
						xDiscLevel2 = 0.0;
					}else{
						xDiscLevel2 = Double.parseDouble(iDLevel2.getText().toString());
					}
					if(iDLevel3.getText().toString().isEmpty()){
						xDiscLevel3 = 0.0;
					}else{
						xDiscLevel3 = Double.parseDouble(iDLevel3.getText().toString());
					}
				// The baht discount passed in is this line's share of the total, as split by the
				// click handler.
				DiscBaht = dcBahtQty;
				
				// This is the same percentage cascade as the check on screen, but taken from this
				// line's own amount, so each line is discounted separately.
				if(RBS.Use_DC_Item_Manual_First_BAHT.equals("1")){
		    			DiscLevel1 = (Order.Amount - DiscBaht) * xDiscLevel1 / 100;
		    			DiscLevel2 = (Order.Amount - DiscBaht -DiscLevel1) * xDiscLevel2 / 100;
		    			DiscLevel3 = (Order.Amount - DiscBaht -DiscLevel1 -DiscLevel2) * xDiscLevel3 / 100;    			
				}else{
						DiscLevel1 = Order.Amount * xDiscLevel1 / 100;
		    			DiscLevel2 = (Order.Amount-DiscLevel1) * xDiscLevel2 / 100;
		    			DiscLevel3 = (Order.Amount-DiscLevel1-DiscLevel2) * xDiscLevel3 / 100;    			
		    	}
    			
				Order.ItemDisc = DiscBaht + DiscLevel1 + DiscLevel2 + DiscLevel3;
				Order.DiscLevel1 = xDiscLevel1; 
				Order.DiscLevel2 = xDiscLevel2;
				Order.DiscLevel3 = xDiscLevel3;
				
				// The percentage part of the discount, kept apart from the baht part. ItemDisc is
				// their sum.
				Order.ItemDiscPerAmt = DiscLevel1 + DiscLevel2 + DiscLevel3;
				
				Order.ItemDiscBaht = DiscBaht;

				// The same discount-below-amount rule as the screen check, again only for priced
				// lines; free and special-free lines, whose amount is zero, skip it as in SaveSKU.
				if(!Free.isChecked() && !checkboxSpecialFree.isChecked() && Order.Amount <= Order.ItemDisc  && xPrice > 0){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidAmountData),ActivityOrderEditItem.this);
					enablebtn();
					return false;
				}

			// Free and special-free lines carry no net amount and no VAT.
			if(Free.isChecked() || checkboxSpecialFree.isChecked()){
				Order.NetAmount = 0.0;
				Order.VatAmount = 0.0;
			}else {
				Log.i("BB", "Products.Factor6 : " + Products.Factor6);
				Log.i("BB", "Products.Factor7 : " + Products.Factor7);

				Order.PriceOfTax = 0.0;
    			Order.AmountOfTax = 0.0;
    			Order.NetAmountOfTax = 0.0;
				// Net = amount − discount, rounded to 2 places, and VAT is calculated on that net.
				Double dblNetAmount = Order.Amount - Order.ItemDisc;
				dblNetAmount = NumberFormat.format(dblNetAmount,2);
				Double dblVatAmount = OrderLogic.Calculate_Vat(this, dblNetAmount, Products.VatStatus);
				dblVatAmount = NumberFormat.format(dblVatAmount,2);
				Order.NetAmount = dblNetAmount;
				Order.VatAmount = dblVatAmount;

				// When neither factor is set, the plain VAT above stands. Otherwise Factor6 equal
				// to 1.00 together with a positive Factor7 switches VAT to a fixed per-unit tax
				// amount.
				if(Products.Factor6 == null && Products.Factor7 == null){
					Log.i("byDD", "No Vat Factor6 and Factor7");
				}else {
					Log.i("byDD", "checking Vat Factor6 and Factor7");
					if(Products.Factor6.equals(1.00) && Products.Factor7 > 0){					
						Log.i("byDD", "Vat Factor6 and Factor7");
						
						Order.PriceOfTax = Products.Factor7;
						// Tax amount = Factor7 × count in this unit. For example, 2.5 on 4 cases
						// gives 10, and VAT is then calculated on that figure.
						Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
						Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax,2);
						Log.i("BB", "Order.AmountOfTax : " + Order.AmountOfTax);
						dblNetAmount = Order.Amount - Order.ItemDisc;
						Log.i("byDD", "AmountOfTax>>Order.Amount - Order.ItemDisc(After)>>" + Order.Amount + "  ," + Order.ItemDisc + ", dblNetAmount" + dblNetAmount);				
						dblNetAmount = NumberFormat.format(dblNetAmount,2);
						Double dblVatAmount1 = OrderLogic.Calculate_Vat(this, Order.AmountOfTax, Products.VatStatus);
						dblVatAmount1 = NumberFormat.format(dblVatAmount1,2);
						
						Order.NetAmount = dblNetAmount;
						Order.VatAmount = dblVatAmount1;
						Log.i("BB", "Order.VatAmount : " + Order.VatAmount);				
					}
				}
			}			

			Log.i("byDD", "Saving CSPC>>");
			String myLog = "Order.Amount=" + Order.Amount;
			myLog = myLog + ", Order.ItemDisc'" + Order.ItemDisc;
			myLog = myLog + ", Order.ItemDiscPerAmt'" + Order.ItemDiscPerAmt;
			myLog = myLog + ", Order.ItemDiscBaht'" + Order.ItemDiscBaht;
			myLog = myLog + ", Order.NetAmount'" + Order.NetAmount;
			String myLog1 = myLog + ", Order.VatAmount'" + Order.VatAmount;
			Log.i("byDD", "Saving CSPC Seq=" + Order.Seq + ", UnitCode=" + Order.UnitCode + myLog1);

			Order.FreeBy = "";
			Order.Selected = (short)0;
			Order.WhsCode = Sales.WhsCode;
			Order.ItemPoint = 0.00;
			Order.GroupPoint = 0.00;
			
			Order.FreeByPromType = "";
			Order.FreeByPromNo = "";
			Order.FreeByPromCode = "";
			
			Order.FreeByStepNo = (short) 0;
			
			Order.OrderType2 = Order.OrderType;
			
			// Special free overrides the values computed above. It zeroes every amount, marks the
			// line "SP", and copies the budget codes from SPF.
			if(checkboxSpecialFree.isChecked()){
				Order.IsFree = (short)1;	
				Order.GLAccount = "";
				Order.Amount = 0.0;
				Order.NetAmount = 0.0;
				Order.VatAmount = 0.0;
				Order.FreeBy = "";
				Order.Selected = (short)0;
				Order.FlagFree = "SP";
				Order.PriceOfTax = 0.0;
				Order.AmountOfTax = 0.0;
				Order.NetAmountOfTax = 0.0;
				
				Order.Budget.BudgetCode = SPF.Budget.BudgetCode;
				Order.Budget.AccountCode = SPF.Budget.AccountCode;
				Order.Budget.SubAccountCode = SPF.Budget.SubAccountCode;
				Order.Budget.CostCenterCode = SPF.Budget.CostCenterCode;
				
				Log.i("byDD", "checkboxSpecialFree");
			}else if(Free.isChecked()){
				Order.FlagFree = iActCode;
				Order.FreeBy = "Manual";
				Log.i("byDD", "Free.isChecked()");
			}
			

    		Log.i("byDD", "End of checking free>>");
    		
    		Success = DBAdapter.SaveDetail(this);
    		if(Success){
    			Log.i("byDD", "End of checking >>Success == true");
    			//StockOnVan
    			if(Order.OrderType.startsWith("VS")){
        			Products.GetProductSKU(this, Order.ItemCode);
        			// The full quantity of the new line is taken off the van, because
        			// DeleteSKU_CSPC has already returned the old lines' quantity.
        			Success = DBAdapter.UpdateStockOnVan(this, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
        			// The in-memory stock is lowered too, so when the piece line is saved right
        			// after the case line it starts from the reduced figure.
        			Products.SKU.OnhandQty = Products.SKU.OnhandQty - Order.OrderQty;
        			
        			// When negative stock is allowed, a failed stock update does not fail the
        			// save.
        			if(RBS.SalesOrder_Nagative_Permission.equals("1")) Success = true;
        		}
    		}
    		Log.i("byDD", "EndOfSaveing>>Success=" + Success);
    	}catch (Exception ex){
        	Log.v("SaveSKU_PC(ActivityOrderEditItem)", ex.getMessage());
        	enablebtn();
    		Success = false;
    	}

		return Success;
    }
    
    /**
     * Single-unit mode. Updates the existing line in place from the form fields, with the same
     * discount and VAT rules as SaveSKU_CSPC, and then posts only the change in quantity to the
     * van stock. On failure it returns false. Exceptions are shown in a dialog.
     */
    private Boolean SaveSKU(double dcBahtQty){
    	Boolean Success = false;
    	   try {
    		// Unlike SaveSKU_CSPC, this path sets IsRecord2 to true and calls UpdateDetail, so the
    		// line keeps its sequence number.
    		Order.IsRecord2 = true;
    		Order.OrderNo2= Order.OrderNo;
    		Order.Seq= Order.Seq ;
    		Order.ItemCode = Order.ItemCode;
			
				if(Free.isChecked()){
					Order.IsFree = (short)1;	
					Order.FlagFree = iActCode;
					Order.GLAccount = Order.ItemCode + Order.FlagFree;
				}else {Order.IsFree = (short)0;Order.FlagFree  = "";	Order.GLAccount = "";	}
			
				// The pack size and unit come from the form, as the unit listener and ShowUnit
				// last set them.
				Order.PackSize = (short)(int)Double.parseDouble(iPackSize.getText().toString());
				Order.UnitCode = iUnitCode;
				Order.UnitFactor = Double.parseDouble(iPackSize.getText().toString());
				if(Order.OrderType.startsWith("VS"))
					Order.Price = Double.parseDouble(iPrice.getText().toString().replace(",",""));
				else
					Order.Price = Double.parseDouble(iPrice.getText().toString().replace(",",""));
				
				Order.OrderQtyCS = Integer.parseInt(iQty.getText().toString());
				// Base quantity = entered count × pack size. For example, 3 × 12 = 36.
				Order.OrderQty = (int) (Order.OrderQtyCS * Double.parseDouble(iPackSize.getText().toString()));
				Order.Cost = 1.0;
				
			
			if(Free.isChecked() || checkboxSpecialFree.isChecked()){
				Order.Amount = 0.0;
			}else {
				Order.Amount = Order.Price * Order.OrderQtyCS;
			}

			Double DiscLevel1 = 0.00;
    		Double DiscLevel2 = 0.00;
    		Double DiscLevel3 = 0.00;
			Double DiscBaht = 0.00;
			Double xDiscLevel1= 0.0,xDiscLevel2= 0.0,xDiscLevel3= 0.0;

				if(iDLevel1.getText().toString().isEmpty()){
					xDiscLevel1 = 0.0;
				}else{
					xDiscLevel1 = Double.parseDouble(iDLevel1.getText().toString());
				}
				
				if(iDLevel2.getText().toString().isEmpty()){
					xDiscLevel2 = 0.0;
				}else{
					xDiscLevel2 = Double.parseDouble(iDLevel2.getText().toString());
				}
				
				if(iDLevel3.getText().toString().isEmpty()){
					xDiscLevel3 = 0.0;
				}else{
					xDiscLevel3 = Double.parseDouble(iDLevel3.getText().toString());
				}
				
				DiscBaht = dcBahtQty;
				
				if(RBS.Use_DC_Item_Manual_First_BAHT.equals("1")){
						DiscLevel1 = (Order.Amount - DiscBaht) * xDiscLevel1 / 100;
		    			DiscLevel2 = (Order.Amount - DiscBaht -DiscLevel1) * xDiscLevel2 / 100;
		    			DiscLevel3 = (Order.Amount - DiscBaht -DiscLevel1 -DiscLevel2) * xDiscLevel3 / 100;    			
				}else{
						DiscLevel1 = Order.Amount * xDiscLevel1 / 100;
		    			DiscLevel2 = (Order.Amount-DiscLevel1) * xDiscLevel2 / 100;
		    			DiscLevel3 = (Order.Amount-DiscLevel1-DiscLevel2) * xDiscLevel3 / 100;    			
		    	}
				
				Order.ItemDisc = DiscBaht + DiscLevel1 + DiscLevel2 + DiscLevel3;
				Order.DiscLevel1 = xDiscLevel1; 
				Order.DiscLevel2 = xDiscLevel2;
				Order.DiscLevel3 = xDiscLevel3;
				
				Order.ItemDiscPerAmt = DiscLevel1 + DiscLevel2 + DiscLevel3;
				
				Order.ItemDiscBaht = DiscBaht;

				// Any priced or zero-priced line whose discount reaches its amount is refused. On
				// this path only the save button is enabled again.
				if(!Free.isChecked() && !checkboxSpecialFree.isChecked() && Order.Amount <= Order.ItemDisc){
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidAmountData),ActivityOrderEditItem.this);
					btSave.setEnabled(true);
					return false;
				}

				Order.AvgGroupDisc = 0.0;
				Order.GroupDiscLevel1 = 0.0;
				Order.GroupDiscLevel2 = 0.0;
				Order.GroupDiscLevel3 = 0.0;
				Order.GroupDiscPerAmt = 0.0;
				Order.GroupDiscBaht = 0.0;
				
				Order.AvgCustDisc = 0.0;
				Order.AvgShopTypeDisc = 0.0;
				Order.AvgDiscPer = 0.0;
				Order.AvgDiscBaht = 0.0;
				
				Order.FreeItemDisc = 0.0;
				Order.FreeDiscLevel1 = 0.0;
				Order.FreeDiscLevel2 = 0.0;
				Order.FreeDiscLevel3 = 0.0;
				Order.FreeItemDiscPerAmt = 0.0;
				Order.FreeItemDiscBaht = 0.0;
				Order.FreeAvgGroupDisc = 0.0;
				Order.FreeGroupDiscLevel1 = 0.0;
				Order.FreeGroupDiscLevel2 = 0.0;
				Order.FreeGroupDiscLevel3 = 0.0;
				Order.FreeGroupDiscPerAmt = 0.0;
				Order.FreeGroupDiscBaht = 0.0;

			if(Free.isChecked() || checkboxSpecialFree.isChecked()){
				Order.NetAmount = 0.0;
				Order.VatAmount = 0.0;
			}else {
				Log.i("BB", "Products.SKU.Factor6 : " + Products.SKU.Factor6);
				Log.i("BB", "Products.SKU.Factor7 : " + Products.SKU.Factor7);

				// With Factor6 equal to 1.00 and a positive Factor7, VAT is based on the fixed
				// per-unit tax times the count, and the net amount is not rounded. Otherwise the
				// net is rounded to 2 places and VAT is calculated from it.
				if(Products.SKU.Factor6.equals(1.00) && Products.SKU.Factor7 > 0){					
	    			Order.PriceOfTax = Products.SKU.Factor7;
	    			Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
					Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax,2);
					Double dblNetAmount = Order.Amount - Order.ItemDisc;
					Double dblVatAmount = OrderLogic.Calculate_Vat(this, Order.AmountOfTax, Products.VatStatus);
	    			
	    			Order.NetAmount = dblNetAmount;
					Order.VatAmount = dblVatAmount;
					}else{
						Order.PriceOfTax = 0.0;
						Order.AmountOfTax = 0.0;
						Order.NetAmountOfTax = 0.0;
						
						Double dblNetAmount = Order.Amount - Order.ItemDisc;
						dblNetAmount = NumberFormat.format(dblNetAmount,2);
						Double dblVatAmount = OrderLogic.Calculate_Vat(this, dblNetAmount, Products.VatStatus);
						
	    				Order.NetAmount = dblNetAmount;
						Order.VatAmount = dblVatAmount;
					}
	    		}

			Order.Selected = (short)0;
			Order.WhsCode = Sales.WhsCode;
			Order.ItemPoint = 0.00;
			Order.GroupPoint = 0.00;
			
			Order.FreeByPromType = "";
			Order.FreeByPromNo = "";
			Order.FreeByPromCode = "";
			
			Order.FreeByStepNo = (short) 0;
			
			Order.OrderType2 = Order.OrderType;
			
			// Special free zeroes every amount after the calculation and marks the line "SP".
			if(checkboxSpecialFree.isChecked()){
				Order.IsFree = (short)1;	
				Order.GLAccount = "";
				Order.Amount = 0.0;
				Order.NetAmount = 0.0;
				Order.VatAmount = 0.0;
				Order.Selected = (short)0;
				Order.FlagFree = "SP";
				Order.PriceOfTax = 0.0;
				Order.AmountOfTax = 0.0;
				Order.NetAmountOfTax = 0.0;
			}

    		Success = DBAdapter.UpdateDetail(this);
    		if(Success){
    			//StockOnVan
    			if(Order.OrderType.startsWith("VS")){
        			Products.GetProductSKU(this, Order.ItemCode);
        			// Only the difference is posted to the van. For example, a change from 24 to
        			// 36 base units posts 12.
        			Success = DBAdapter.UpdateStockOnVan(this, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, (Order.OrderQty -OldOrderQty));
        		}
    		}
    		
    	}catch (Exception e) {
			DialogClass.alertbox("SaveSKU(ActOrderEditItem)", e.getMessage(), ActivityOrderEditItem.this);
			Log.v("BB", "SaveSKU : " + e.getMessage());
			Success = false;
		}  
		  
		return Success;
    }
     
    
    /**
     * Both buttons are off while a save or cancel runs, so a second tap cannot start it again.
     */
    private static void disablebtn(){
        btCancel.setEnabled(false);
        btSave.setEnabled(false);
	}
    
    private static void enablebtn(){
        btCancel.setEnabled(true);
        btSave.setEnabled(true);
    }
    
    
	/**
	 * The keyguard lock is held while the window is attached, so the lock screen is kept away
	 * while editing. onDetachedFromWindow turns the keyguard back on and drops the reference.
	 */
	@SuppressWarnings("deprecation")
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
	        Log.d("BB", "onAttachedToWindow");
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
		    	mKeyguardLock = null;
		    }
		    super.onDetachedFromWindow();
	}
	
	/**
	 * Back and menu are consumed with a short toast, so the screen can be left only through Cancel
	 * or Save, which both return to the order detail screen. HOME is handled in the same way when
	 * it is delivered.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Swallow the back, menu and home keys
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true;
	    } else if(keyCode == KeyEvent.KEYCODE_MENU) {
	    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	    	return true;
	    } else if(keyCode == KeyEvent.KEYCODE_HOME) {
	      Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	      return true;
	    }
	 
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Requests garbage collection before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
	    Runtime.getRuntime().gc();
	    System.gc();
		super.onDestroy(); 
	 }

    /**
     * Forces the soft keyboard to toggle. Failures are shown in a dialog and logged.
     */
    private void ShowKeyBoard(Context context){
      	try {
      		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    	}catch (Exception ex){
    		DialogClass.alertbox("ShowKeyBoard(ActOrderEditItem)", ex.getMessage(), ActivityOrderEditItem.this);
        	Log.v("BB", "ShowKeyBoard : " + ex.getMessage());
    	}		
    }
}
