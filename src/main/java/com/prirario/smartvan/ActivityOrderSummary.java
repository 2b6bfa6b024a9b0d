/*
 * Shows the totals of the current order, taken from static fields on Order, Sales, Customer and
 * RBS, and lets the user open the discount, manual discount and net total screens. onCreate reads
 * the case insurance and case refund numbers for Order.OrderNo and loads their amounts. It then
 * computes the amount to pay and writes both case numbers back to Order so later screens see them.
 * A checkbox, shown only for some cheque orders, mirrors its state into Order.VSCQ_Payment. While
 * the window is attached, the keyguard is disabled.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityOrderSummary extends Activity {

	private CheckBox chbNonepickupCheque;
	private TextView iBack;
	private TextView iDetail;
	private TextView iAddItem;
	TextView iSubTotal, iShopTypeDiscount, iCustDiscount, iBillDisc,iNetTotal, iNetPay, iCaseInsuranceTotalAmount, iCaseRefundTotalAmount;
	
	Button btnShopType, btnCustDiscount, btnBillDisc,btnNetTotal , btnCaseInsurance, btnCaseRefund;
	/**
	 * Static fields, so they keep their values after this activity is gone and are shared by every
	 * instance; onCreate overwrites all three on each run.
	 */
	static Double CaseInsuranceTotalAmount, CaseRefundTotalAmount, NetToPlay ;
	
	/**
	 * Both start as "", and onCreate sets them back to "" whenever no case document exists for the
	 * order.
	 */
	static String CaseInsuranceNo = "", CaseRefundNo = "";

	/**
	 * Created once, on the first attach, and reused afterwards, so the same lock that disables the
	 * keyguard also re-enables it on detach.
	 */
	private KeyguardManager.KeyguardLock kl;
	 
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState); 
		 
            /* Set Language - Start*/
            RBS.changeLang(RBS.Language,this); 
            RBS.CheckPixelCreen(this);
            /* Set Language - End*/
            setContentView(R.layout.orderviewsummary);  
            
     		// Keeps the soft keyboard closed when this read-only summary opens.
     		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        	setTitleColor(Color.WHITE);
   		    this.setTitle("Order View" + Customer.CustNo); 

    		
    		// Any exception in this block is reported through Function.Msg and the log, and
    		// onCreate then goes on to attach the click listeners below.
    		try{
    			
    			      			 
                iSubTotal = (TextView) findViewById(R.id.OrderSummary_SubTotal);
                iShopTypeDiscount = (TextView) findViewById(R.id.OrderSummary_ShopTypeDiscount);
                iCustDiscount = (TextView) findViewById(R.id.OrderSummary_CustDiscount);
                iBillDisc = (TextView) findViewById(R.id.OrderSummary_BillDisc);
                iNetTotal = (TextView) findViewById(R.id.OrderSummary_NetTotal);
                iCaseInsuranceTotalAmount = (TextView) findViewById(R.id.OrderSummary_CaseInsuranceTotalAmount);
                iCaseRefundTotalAmount = (TextView) findViewById(R.id.OrderSummary_CaseRefundTotalAmount);
                iNetPay = (TextView) findViewById(R.id.OrderSummary_NetPay); 
                
                
                
                btnShopType = (Button) findViewById(R.id.buttonShopType);
                btnCustDiscount = (Button) findViewById(R.id.buttonCustomer);
                btnBillDisc = (Button) findViewById(R.id.buttonDiscount); 
                btnNetTotal = (Button) findViewById(R.id.buttonSummary);
                btnCaseInsurance = (Button) findViewById(R.id.buttonCaseInsurance);
                btnCaseRefund = (Button) findViewById(R.id.buttonCaseRefund);
                chbNonepickupCheque = (CheckBox) findViewById(R.id.checkBoxNonepickupCheque);

                //Hide Footer - start         
                iBack = (TextView) findViewById(R.id.button1);
                iDetail = (TextView) findViewById(R.id.button3);
                iAddItem = (TextView) findViewById(R.id.button2); 
                // The three footer views are GONE, so the Back, Detail and AddItem handlers
                // attached to the same ids further down cannot be clicked unless these views are
                // shown again.
                iBack.setVisibility(View.GONE);
                iDetail.setVisibility(View.GONE);
                iAddItem.setVisibility(View.GONE);
                //Hide Footer - end
                Log.i("BB","RBS.Use_None_Pickup_Cheque : " + RBS.Use_None_Pickup_Cheque);
                // Order.VSCQ_Payment is seeded from the checkbox's state when the screen opens,
                // before the visibility test below. After that, only the click handler changes it.
                Order.VSCQ_Payment = chbNonepickupCheque.isChecked();
                chbNonepickupCheque.setVisibility(View.GONE);
                // All four tests must pass, each compared after upper-casing. For example,
                // OrderType "vs01", PayType "cq", Use_None_Pickup_Cheque "1" and OrderStatus "n"
                // make the checkbox visible. Any other status leaves it hidden.
                if(Order.OrderType.toUpperCase().startsWith("VS") && Customer.PayType.toUpperCase().equals("CQ") && RBS.Use_None_Pickup_Cheque.equals("1") && Order.OrderStatus.toUpperCase().equals("N")){
                	chbNonepickupCheque.setVisibility(View.VISIBLE);            
                }

             
    			// Manual bill discount can only be opened while the status is "N". Customer
    			// discount is disabled in both branches, so its handler below cannot be reached
    			// from this screen.
    			if("N".equals(Order.OrderStatus.toUpperCase())){ 
             		btnCustDiscount.setEnabled(false); 
             		btnBillDisc.setEnabled(true);             		
    			}else{
    				btnCustDiscount.setEnabled(false); 
             		btnBillDisc.setEnabled(false);         			
    			}

    			    			
    			iSubTotal.setText(NumberFormat.formatShow( Order.TotalBeforeDisc , 2));

    			// The bill discount figure is the sum of three Order fields. For example,
    			// DiscPerAmt 10, DiscBaht 5 and TotalCoupon 2.5 show as 17.5, passed to formatShow
    			// with 2 decimals.
    			double isum = Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
    			iBillDisc.setText(NumberFormat.formatShow( isum , 2));  
    			
    			iShopTypeDiscount.setText(NumberFormat.formatShow( Order.ShopTypeDisc , 2));

    			
    			iCustDiscount.setText(NumberFormat.formatShow(Order.CustDisc, 2));
    			
    			iNetTotal.setText(NumberFormat.formatShow(Order.NetTotal, 2));
    			
    			
    			// An empty case insurance number sets the amount to zero without a lookup.
    			// Otherwise the total is loaded for that number. Either way the static field holds
    			// a value before it is used in the sum below.
    			CaseInsuranceNo = Order.GetCaseInsuranceNo(this, Order.OrderNo);
    			
    			if("".equals(CaseInsuranceNo)){
    				CaseInsuranceNo = "";
        			CaseInsuranceTotalAmount  = 0.00;
        			iCaseInsuranceTotalAmount.setText("0.00");
    			}else{
        			CaseInsuranceTotalAmount = Order.GetCaseInsuranceTotalAmount(this,CaseInsuranceNo);
        			iCaseInsuranceTotalAmount.setText(NumberFormat.formatShow(CaseInsuranceTotalAmount,2));
    			}
    			
    			

	  			
    			// Follows the same pattern for case refunds: an empty number means an amount of
    			// 0.00, and any other number is looked up.
    			CaseRefundNo = Order.GetCaseRefundNo(this, Order.OrderNo);
    			
    			if("".equals(CaseRefundNo)){
    				CaseRefundNo  = "";
        			CaseRefundTotalAmount  = 0.00;
        			iCaseRefundTotalAmount.setText("0.00");
    			}else{
        			CaseRefundTotalAmount  = Order.GetCaseRefundTotalAmount(this,CaseRefundNo);
        			iCaseRefundTotalAmount.setText(NumberFormat.formatShow(CaseRefundTotalAmount , 2));
    			}
    			
    			
	        	
  			
    			
    			// Insurance is added to the net total and refund is subtracted. For example, 1000
    			// + 120 - 50 = 1070. With 100 + 0 - 150 = -50, the alert below is shown.
    			NetToPlay = Order.NetTotal+ CaseInsuranceTotalAmount - CaseRefundTotalAmount;
    			
    			iNetPay.setText(NumberFormat.formatShow(NetToPlay, 2));
    			
    			// The alert only informs the user. The negative value stays displayed, and the
    			// steps after this still run.
    			if(NetToPlay<0){

    				DialogClass.alertbox("Invalid Net to Play.!!!", "ข้อมูลยอดบิล ไม่ถูกต้อง.!!!" , ActivityOrderSummary.this);
    				
    			}
    			 
    			    
    			// Copies the numbers onto Order so other screens read the same case documents.
    			// When none was found, "" is stored.
    			Order.CaseInsuranceNo = CaseInsuranceNo;
    			
    			Order.CaseRefundNo = CaseRefundNo;
    			

    	    	// Only the exact string "1" enables the two case buttons. Any other value,
    	    	// including null, disables them.
    	    	if("1".equals(RBS.Use_CaseInsurance_Refund)){
    	    		btnCaseInsurance.setEnabled(true);   
    	    		btnCaseRefund.setEnabled(true);
    	    	}else{
    	    		btnCaseInsurance.setEnabled(false);   
    	    		btnCaseRefund.setEnabled(false);
    	    	}
    			 
     	    	
    			
                 
    		} catch (Exception e) {
    		    Function.Msg(ActivityOrderSummary.this,"ERROR","ERROR IN CODE(GetHeader)(ActivityOrderSummary): " + e.toString());
    		    Log.e("ERROR","ERROR IN CODE(GetHeader)(ActivityOrderSummary): " + e.toString());
    		    e.printStackTrace();
    		   } 
            
            Button Back = (Button) findViewById(R.id.button1); 
            Back.setOnClickListener(new OnClickListener() { 
                        public void onClick(View v) { 
                                
				                Intent myIntent = new Intent(ActivityOrderSummary.this, ActivityOrder.class); 
				                // startActivityForResult followed by finish() closes this summary,
				                // so no result comes back here. The same applies to the Detail,
				                // AddItem and bill discount handlers.
				                ActivityOrderSummary.this.startActivityForResult(myIntent, 0);
				              	finish();
                        } 
            });
       
            
            Button Detail = (Button) findViewById(R.id.button3); 
            Detail.setOnClickListener(new OnClickListener() { 
                        public void onClick(View v) { 
                                
				                Intent myIntent = new Intent(ActivityOrderSummary.this, ActivityOrderDetail.class); 
				                ActivityOrderSummary.this.startActivityForResult(myIntent, 0);
				              	finish();
                        } 
            });
 
            
            Button AddItem = (Button) findViewById(R.id.button2); 
            AddItem.setOnClickListener(new OnClickListener() { 
                        public void onClick(View v) { 
                                
				                Intent myIntent = new Intent(ActivityOrderSummary.this, ActivityOrderAddItem.class); 
				                ActivityOrderSummary.this.startActivityForResult(myIntent, 0);
				              	finish();
                        } 
            });
            
            
 

            //Button Shop Type Discount//
            
            btnShopType.setOnClickListener(new OnClickListener() { 
            	public void onClick(View v) {
            		 
    				//No shop type discount available
            		if(Sales.ShopTypeDisc== 0){
	            	  
	    		  			 DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidShopTypeDiscountData) , ActivityOrderSummary.this);
	    				return;
    				}
    				

    				// This static on ActivityDiscount is set just before the launch. The customer
    				// discount handler sets "CU" instead, so whichever button was clicked last
    				// decides its value.
    				ActivityDiscount.DiscType = "SH";
    				
            		
        				// Request code 5 is shared by the discount and net total launches. This
        				// class defines no onActivityResult, so the code is not checked here.
        				// Unlike the bill discount handler, this summary stays open underneath.
        				int mainsync_ACTIVITY_ID = 5; 
        				Intent myIntent = new Intent(v.getContext(), ActivityDiscount.class); 
        				Bundle l = new Bundle(); 
        				l.putString("MAINMENU_MSG", "Start Sync data to DC server");
        				myIntent.putExtras(l); 
        				startActivityForResult(myIntent, mainsync_ACTIVITY_ID);
            		
            	} 
            });
            
            //Button Shop Type Discount// 
 
            
            //Button Cust Discount//
            
            btnCustDiscount.setOnClickListener(new OnClickListener() { 
            	public void onClick(View v) {
            		 
    				//No customer discount available
            		if(Sales.CustDisc== 0){
	            	  
	    		  			 DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerDiscountData) , ActivityOrderSummary.this);
	    				return;
    				}
    				

    				ActivityDiscount.DiscType = "CU";
    				
            		
        				int mainsync_ACTIVITY_ID = 5; 
        				Intent myIntent = new Intent(v.getContext(), ActivityDiscount.class); 
        				Bundle l = new Bundle(); 
        				l.putString("MAINMENU_MSG", "Start Sync data to DC server");
        				myIntent.putExtras(l); 
        				startActivityForResult(myIntent, mainsync_ACTIVITY_ID);
            		
            	} 
            });
            
            //Button Cust Discount// 
            
            //Button Bill Discount//
            
            btnBillDisc.setOnClickListener(new OnClickListener() { 
                        public void onClick(View v) { 
                                
				                // Opens manual discount and closes this screen, so the summary is
				                // built again from Order's fields the next time it is started.
				                Intent myIntent = new Intent(ActivityOrderSummary.this, ActivityManualDiscount.class); 
				                ActivityOrderSummary.this.startActivityForResult(myIntent, 0);
				              	finish();
                        } 
            });
            
            //Button Bill Discount// 
            
            //Button NetTotal//
            
            btnNetTotal.setOnClickListener(new OnClickListener() { 
                        public void onClick(View v) { 
                        	
                        	// The check uses Order.NetTotal, not NetToPlay. A zero net total is
                        	// blocked even when case insurance would make the amount to pay
                        	// positive.
                        	if(Order.NetTotal == 0){
	            	  
	    		  			 DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidNettoPlay) , ActivityOrderSummary.this);
	    				return;
                        	}
                        	
        				int mainsync_ACTIVITY_ID = 5; 
        				Intent myIntent = new Intent(v.getContext(), ActivityNetTotal.class); 
        				Bundle l = new Bundle(); 
        				l.putString("MAINMENU_MSG", "Start Sync data to DC server");
        				myIntent.putExtras(l); 
        				startActivityForResult(myIntent, mainsync_ACTIVITY_ID);
                        } 
            });
            

            
            //Button NetTotal//


            //Case Insurance//
            
    		btnCaseInsurance.setOnClickListener(new OnClickListener() { 
                public void onClick(View v) {                       
                        } 
            });
    		
    		
    		//Case Insurance//
    		
    		//Case Refund//
            
    		btnCaseRefund.setOnClickListener(new OnClickListener() { 
                public void onClick(View v) { 
                        } 
            });
    		
    		
    		//Case Refund//
    		
    		
		
            //None Pickup Cheque//

            chbNonepickupCheque.setOnClickListener(new OnClickListener() { 
                        public void onClick(View v) { 
                            // Keeps Order.VSCQ_Payment equal to the checkbox after each click. The
                            // box can only be clicked when the visibility test in onCreate made it
                            // visible.
                            if (chbNonepickupCheque.isChecked()) {
                            	Order.VSCQ_Payment = true;
                            } else {
                            	Order.VSCQ_Payment = false;
                            }
                        } 
            });
            
            //None Pickup Cheque//	

    		
                          
    } 
 
    /**
     * Disables the keyguard each time the window attaches, creating the lock lazily through
     * KeyguardManager's deprecated newKeyguardLock API.
     */
    public void onAttachedToWindow()
    {
        Log.d("BB","onAttachedToWindow");
        //get the keyguard manager
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        //instantiate a new keyguardlock
        if (kl == null) kl = km.newKeyguardLock("keyguard");
        //disable the keyguard
        kl.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow()
    {
        // The null check covers a detach with no earlier attach, when no lock was ever created.
        if (kl != null) kl.reenableKeyguard();
        super.onDetachedFromWindow();
    }

    /**
     * Back and Menu are consumed after showing a toast, so pressing Back does not close this
     * activity; leaving the screen goes through the buttons. Home is handled the same way whenever
     * the system delivers it. Every other key falls through to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Asks the runtime for garbage collection twice before the normal teardown.
	 */
	@Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}  
	
}
