/*
 * Shows the invoice lines and payment lines of the payment numbered Payment.PaymentNo, and deletes
 * the lines of one payment type. onCreate loads the header and binds the widgets, then queries
 * invoice lines. ShowInvDetail fills the invoice list and then queries and fills the payment list
 * through ShowPayDetail. Tapping a payment row stores its type, cheque number and amount in static
 * fields, which the Delete button and its dialog read. Confirming clears the payment list, deletes
 * the matching rows in DeletePayment, lowers the header total in UpdateHeaderTotal and reloads the
 * list. Most widgets, cursors and lists are static, so the static helpers rely on onCreate having
 * bound them first.
 */
package com.prirario.smartvan;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityPaymentDetail extends AppCompatActivity {
	/**
	 * cPaymentPay is replaced on every reload of the payment list, and the list click handler
	 * reads it to find the tapped row's values.
	 */
	static Cursor cPaymentInv,cPaymentPay;
	private ListView list;
	private static ListView list2;
	private static Button btnBack,btnDelete;
	/**
	 * The current payment-row selection. An empty _PaymentType means no row is chosen, so Delete
	 * shows an alert instead of the dialog; a confirmed delete empties all three again.
	 */
	private static String _PaymentType="",_CheqNo="",_PaymentAmt="";
	ArrayAdapter<String> adapterForSpinner,adapterForSpinner2;
	/**
	 * Each row map uses the same keys as its adapter's from-array, so SimpleAdapter can copy the
	 * values into the row views.
	 */
	static ArrayList<HashMap<String, String>> mylist,mylist2=null;
	static SimpleAdapter mSchedule,mSchedule2=null;
	static TextView resultsView,resultsView2;
	private KeyguardManager.KeyguardLock lock;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language,ActivityPaymentDetail.this);
		RBS.CheckPixelCreen(this);
		this.setContentView(R.layout.paymentdetail);
		resultsView = (TextView) findViewById(R.id.resultsView);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		// Payment.PaymentNo must already be set by the caller, because it keys the title, the
		// header load and both detail queries.
		setTitle(getString(R.string.Payment)+ "  "+Payment.PaymentNo);
		Payment.GetPaymentHeader(this,Payment.PaymentNo);
		this.bindWidgets();
		this.setWidgetsEventListener();
		// The payment lines are loaded only inside ShowInvDetail, so a payment with no invoice
		// lines leaves both lists empty.
		cPaymentInv= DBAdapter.SelectDetailInv(Payment.PaymentNo);
		if(cPaymentInv.getCount()>0){
			ShowInvDetail(ActivityPaymentDetail.this);
		}else{
			cPaymentInv.close();
		}
		// The status is upper-cased before the compare, so "n" and "N" both leave Delete enabled;
		// any other status disables it.
		if(!Payment.PaymentStatus.toUpperCase().equals("N")){
			btnDelete.setEnabled(false);
		}
	}
	
	private void bindWidgets() {	
		//-----------------------------------------------------------------
		//Invoice Detail
		//-----------------------------------------------------------------
		list = (ListView) findViewById(R.id.SCHEDULE);
		// Both adapters are built over empty lists but not attached here. ShowInvDetail and
		// ShowPayDetail build new adapters over these same lists and attach those.
		mylist = new ArrayList<HashMap<String, String>>();	
		mSchedule = new SimpleAdapter(ActivityPaymentDetail.this, mylist, R.layout.cpaymentdetailinvoice,
			      new String[] {"InvNo", "InvAmount"}, 
			      new int[] {R.id.cpaymentdetailInv_InvoiceNo,R.id.cpaymentdetailInv_Amount});
		//-----------------------------------------------------------------
		//Payment Detail
		//-----------------------------------------------------------------
		list2 = (ListView) findViewById(R.id.SCHEDULE2);
		mylist2 = new ArrayList<HashMap<String, String>>();	
		mSchedule2 = new SimpleAdapter(ActivityPaymentDetail.this, mylist2,  R.layout.cpaymentdetailpay,
			      new String[] {"PaymentType", "CheqNo", "PaymentAmt"}, 
			      new int[] {R.id.cpaymentdetailpay_Type,R.id.cpaymentdetailpay_ChequeNo,R.id.cpaymentdetailpay_Amount});
		// button1 is Back and button2 is Delete.
		btnBack = (Button) findViewById(R.id.button1);
		btnDelete = (Button) findViewById(R.id.button2);
 	}
	
	 private void setWidgetsEventListener() {	
	        // Event Listener for Button Back 		
		 btnBack.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) 
             {
            	 	 // Both buttons are disabled before the update and navigation, so repeated
            	 	 // taps cannot run them twice before finish takes effect.
            	 	 disablebtn();
         			// Totals are recalculated only for status N, the same status that leaves
         			// Delete enabled.
         			if(Payment.PaymentStatus.toUpperCase().equals("N")){
         				PaymentLogic.UpdatePaymentTotal(ActivityPaymentDetail.this);
         			}
             		 // Back to the payment view
         			Intent myIntent = new Intent(ActivityPaymentDetail.this, ActivityPaymentView.class);
         			// The view screen is started and this one is finished, so it is not left
         			// beneath.
         			ActivityPaymentDetail.this.startActivityForResult(myIntent, 0);
         			ActivityPaymentDetail.this.finish();
       		 	}
         });
		// Event Listener for Button Delete
		btnDelete.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            	 	 // _PaymentType stays empty until a payment row is tapped, and again after
            	 	 // each confirmed delete.
            	 	 if(_PaymentType.equals("")){
            	 		DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidPaymentData), ActivityPaymentDetail.this);
                 		return;
            	 	 }
            	 	 // The prompt is the Delete string followed by the type code; for type "CQ" it
            	 	 // ends " CQ?".
            	 	 displayConfirm(ActivityPaymentDetail.this,getString(R.string.Message), getString(R.string.Delete)+ " "+_PaymentType + "?",getString(R.string.Yes),getString(R.string.No));
             }
        });
		// Event Listener of List2
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				// Every row of cPaymentPay is copied into three parallel arrays, then entry id is
				// taken. SimpleAdapter reports the position as the id, so tapping the third row
				// reads index 2. This matches only while the list was filled from this same cursor
				// in the same order.
				String[] paymentTypes = new String[cPaymentPay.getCount()];
				String[] cheqNos = new String[cPaymentPay.getCount()];				
				String[] paymentAmts = new String[cPaymentPay.getCount()];
				cPaymentPay.moveToFirst();
				for (int i = 0; i < cPaymentPay.getCount(); i++) {
					String paymentType =cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentType"));
					String cheqNo =cPaymentPay.getString(cPaymentPay.getColumnIndex("CheqNo"));
					String paymentAmt =cPaymentPay.getString(cPaymentPay.getColumnIndex("PaymentAmt"));					
					// The cursor moves on after each read; the loop stops when i reaches the
					// count, so the move past the last row is never read.
					cPaymentPay.move(1);
					paymentTypes[i] = new String(paymentType);
					cheqNos[i] = new String(cheqNo);
					paymentAmts[i] = new String(paymentAmt);
				}

				Toast.makeText(getBaseContext(),
				        "You have selected item : " +
				                list2.getItemAtPosition(position)+" "
				                +paymentTypes[(int) id]+" "
				                +cheqNos[(int) id]+" "
								+paymentAmts[(int) id]+" "
				                +list2.getChildCount()+" "
				                +list2.getAdapter().getView(position, view, parent)+" "
				                +list2.getAdapter().getCount()+" "
				                +parent.getCount()+" "
								+parent.getChildCount()+" "
				                +parent.getChildAt(19)
				                , Toast.LENGTH_SHORT).show();

				// Deletion is driven by the type alone. DeletePayment deletes every line its query
				// returns for this payment and type, takes cheque numbers from that query, and
				// overwrites _PaymentAmt with the summed amount.
				_PaymentType=paymentTypes[(int) id];
				_CheqNo=cheqNos[(int) id];
				_PaymentAmt=paymentAmts[(int) id];
				try
				{
					// Focus from touch lets setSelection show a highlighted row. If
					// getSelectedView returns null, the exception is caught below and only
					// printed.
					list2.requestFocusFromTouch();
					list2.setSelection(position);
					View selectedView = list2.getSelectedView();
					selectedView.setSelected(true);
				}
				catch (Exception e)
				{
					System.out.println("Nay, cannot get the selected index(list2)" + e.toString());
				}
			}
		});
	 } 

	 
		private void ShowInvDetail(Context context) {
			try
			{
				((AppCompatActivity) context).startManagingCursor(cPaymentInv);
				double InvNett=0;
				String NetTotal="";
				// A missing column makes getColumnIndexOrThrow throw; the catch below shows the
				// message, and no adapter is attached.
				int index1 = cPaymentInv.getColumnIndexOrThrow("InvNo");		
				int index2= cPaymentInv.getColumnIndexOrThrow("Balance");
				Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo: "+index1);
				Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo: "+index2);
				if (cPaymentInv.moveToFirst())
                {		
                    do{
						Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo.getString: "+cPaymentInv.getString(index1));
						Log.e("ERROR", "ERROR IN CODE(ShowInvDetail) InvNo.getString: "+cPaymentInv.getString(index2));
						// The amount shown for each invoice is its Balance column, formatted by
						// NumberFormat.formatShow.
						InvNett=cPaymentInv.getDouble(index2);	
						NetTotal=NumberFormat.formatShow(InvNett, 2);
						HashMap<String, String> map = new HashMap<String, String>();										
						map.put("InvNo", cPaymentInv.getString(index1));	
						map.put("InvAmount", NetTotal);
					    mylist.add(map);			    	
                    }	
                    while (cPaymentInv.moveToNext());
                }
				else
				{
					resultsView.setText("DB EMPTY!!");
				}

				// This new adapter wraps the mylist filled above and replaces the one made in
				// bindWidgets.
				mSchedule = new SimpleAdapter(context, mylist, R.layout.cpaymentdetailinvoice,
				          new String[] {"InvNo", "InvAmount"}, 
				          new int[] {R.id.cpaymentdetailInv_InvoiceNo,R.id.cpaymentdetailInv_Amount});
				list.setTextFilterEnabled(true);
				list.invalidateViews();
				list.setAdapter(mSchedule);
				// An empty result closes the cursor, and the payment list keeps whatever rows it
				// already had.
				cPaymentPay= DBAdapter.SelectDetailPay(Payment.PaymentNo);
				if(cPaymentPay.getCount()>0){
					ShowPayDetail(context);
				}else{
					cPaymentPay.close();
				}
			}
	    	catch(Exception e)
			{		
	    		Function.Msg(context, "ERROR","ERROR IN CODE(ShowInvDetail)(ActivityPaymentDetail): "+ e.toString());
	    		Log.e("ERROR", "ShowInvDetail(ActivityPaymentDetail): "+e.toString());
				e.printStackTrace(); 
			}
		}	
		private static void disablebtn(){
			btnBack.setEnabled(false);
			btnDelete.setEnabled(false);
		}
		/**
		 * Back is always re-enabled, and Delete only for status N, the same rule onCreate applies.
		 */
		private static void enablebtn(){
			if(Payment.PaymentStatus.toUpperCase().equals("N")){
				btnBack.setEnabled(true);
				btnDelete.setEnabled(true);
			}else{
				btnBack.setEnabled(true);
				btnDelete.setEnabled(false);
			}
			
		}
		/**
		 * Rows are appended to mylist2 without clearing it first. A reload after a delete relies
		 * on deleteCheckedItems having emptied the list, as the Yes handler does.
		 */
		private static void ShowPayDetail(Context context) {
			try
			{
				((AppCompatActivity) context).startManagingCursor(cPaymentPay);
				double PayNett=0;
				String NetTotal="";
				int index1 = cPaymentPay.getColumnIndexOrThrow("PaymentType");		
				int index2= cPaymentPay.getColumnIndexOrThrow("CheqNo");
				int index3= cPaymentPay.getColumnIndexOrThrow("PaymentAmt");
				if (cPaymentPay.moveToFirst())
                {		
                    do{
						// PaymentAmt is read as a double and formatted for display; type and
						// cheque number are shown as stored.
						PayNett=cPaymentPay.getDouble(index3);	
						NetTotal=NumberFormat.formatShow(PayNett, 2);
						HashMap<String, String> map2 = new HashMap<String, String>();										
						map2.put("PaymentType", cPaymentPay.getString(index1));	
						map2.put("CheqNo", cPaymentPay.getString(index2));
						map2.put("PaymentAmt", NetTotal);
						mylist2.add(map2);			    	
                    }	
                    while (cPaymentPay.moveToNext());
                }
				else
				{
					resultsView.setText("DB EMPTY!!");
				}

				mSchedule2 = new SimpleAdapter(context, mylist2, R.layout.cpaymentdetailpay,
				          new String[] {"PaymentType", "CheqNo", "PaymentAmt"}, 
				          new int[] {R.id.cpaymentdetailpay_Type,R.id.cpaymentdetailpay_ChequeNo,R.id.cpaymentdetailpay_Amount});
				list2.setTextFilterEnabled(true);
				list2.invalidateViews();
				list2.setAdapter(mSchedule2);
			}
	    	catch(Exception e)
			{		
	    		Function.Msg(context, "ERROR","ERROR IN CODE(ShowPayDetail)(ActivityPaymentDetail): "+ e.toString());
	    		Log.e("ERROR", "ShowPayDetail(ActivityPaymentDetail): "+e.toString());
				e.printStackTrace(); 
			}
		}	
		
		public static void displayConfirm(final Context context,String title,String message,String button1String,String button2String)
		{
		      try
		      {
		         AlertDialog.Builder ad = new AlertDialog.Builder(context);
		         ad.setTitle(title);
		         ad.setMessage(message);		         
		         ad.setCancelable(false); // This blocks the 'BACK' button
		         ad.setPositiveButton(button1String, new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface arg0, int arg1) {
		             try
					     {
		            	 ((AlertDialog)arg0).getButton(arg1).setEnabled(false);
		            	 	// The list is cleared before the database delete and the requery, so
		            	 	// ShowPayDetail rebuilds it only from the rows that remain. If none
		            	 	// remain, the cursor is closed and the list stays empty.
		            	 	deleteCheckedItems();
		            	 	DeletePayment(context);
		            	 	
		            	 	cPaymentPay= DBAdapter.SelectDetailPay(Payment.PaymentNo);
		            	 	if(cPaymentPay.getCount()>0){
		            	 		ShowPayDetail(context);
		   				}else{
		   					cPaymentPay.close();
		   				}
		            	 // The selection is emptied, so another delete needs a new row tap.
		            	 _PaymentType="";
		            	 _CheqNo="";
		            	 _PaymentAmt="";
					     }
				    	catch(Exception e)
						{		
				    		Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)YES(ActivityPAymentDetail): "+ e.toString());
				    		Log.e("ERROR", "displayConfirm(YES)(ActivityPAymentDetail): "+e.toString());
							e.printStackTrace();
						}
		             }
		         });
		         // No closes the dialog and changes nothing, so the selection is kept.
		         ad.setNegativeButton(button2String, new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface arg0, int arg1) {
		                	// Do nothing
		             }
		         });
		         AlertDialog alert = ad.create();
		         alert.show();
		      }
		      catch(Exception e)
		  	  {
		    	  Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)(ActivityPAymentDetail): "+ e.toString());
		  		  Log.e("ERROR", "displayConfirm(ActivityPAymentDetail): "+e.toString());
		  		  e.printStackTrace();		  		    
		  	  }
		}
	    
		/**
		 * Sums and deletes every line that SelectPaymentDetail returns for the payment and type.
		 * Result reflects only the last row's DeletePaymentDetail; only when it is true is the
		 * header updated. Example: two CQ rows of 100.00 and 50.00 give sumPayAmt 150.0, so
		 * _PaymentAmt becomes "150.0" and TotalCheq drops by 150. With no rows, false is returned
		 * and nothing changes. The cursor is closed in finally on every path.
		 */
		private static Boolean DeletePayment(Context context) {
	    	Boolean Result=false;
	    	Double PayAmt=0.00,sumPayAmt=0.00;
	    	String InvNo="",CheqNo="";
	    	Cursor PaymentDetail=null;
	    	try
			{
				  PaymentDetail=DBAdapter.SelectPaymentDetail(Payment.PaymentNo,_PaymentType);

				  PaymentDetail.moveToFirst();
					if(PaymentDetail.getCount()>0){
	                    if (PaymentDetail.moveToFirst())
	                    {		
	                        do{
	                    		  InvNo=PaymentDetail.getString(PaymentDetail.getColumnIndex("InvNo"));
	                    		  CheqNo=PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
								  PayAmt=PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));
	                    		  sumPayAmt=sumPayAmt+PayAmt;
	                    		  // For CN and DN, the outstanding update runs before the line is
	                    		  // deleted; its result is then overwritten by the delete's
	                    		  // result.
	                    		  if(_PaymentType.equals("CN") || _PaymentType.equals("DN")){
	                    			  //Update OutStanding
	                    			  Result=PaymentLogic.Update_OutStanding_CN(context,InvNo);
	                    		  }
	                    		  Result=DBAdapter.DeletePaymentDetail(Payment.PaymentNo, InvNo, _PaymentType, CheqNo);			    	
	                        }	
	                        while (PaymentDetail.moveToNext());
	                    }
					}
					if(Result){
						_PaymentAmt=String.valueOf(sumPayAmt);
						Result=UpdateHeaderTotal(context);
	    			}
			}
	    	catch(Exception e)
	  	  	{
			  Function.Msg(context, "ERROR","ERROR IN CODE(DeletePayment)(ActivityPAymentDetail): "+ e.toString());
			  Log.e("ERROR", "DeletePayment(ActivityPAymentDetail): "+e.toString());
			  e.printStackTrace();
	  	    }
	    	finally
	    	{
	    		if(PaymentDetail!=null){
	    			PaymentDetail.close();
	    		}
	    	}
	    	  return Result;
		}
		
	    /**
	     * The header is reloaded first, so the subtraction starts from the stored totals and not
	     * from values held in memory.
	     */
	    private static Boolean UpdateHeaderTotal(Context context) {
	    	Boolean Result=false;
	    	try
			{
	    		 	Payment.GetPaymentHeader(context,Payment.PaymentNo);
	    		 	// The amount is the sum of the deleted lines, set by DeletePayment. If it is not a plain
	    		 	// number, Double.valueOf throws and false is returned without saving.
	    		 	double PaymentAmt=Double.valueOf(_PaymentAmt.trim());

					// CN, DN and any other type match no branch, so the header is saved with its
					// totals unchanged.
					if(_PaymentType.equals("CA")){
	    			// Each type reduces the total that ActivityPaymentAdd saved it to.
	    			Payment.PAYMENT_HEADER.TotalCash=Payment.PAYMENT_HEADER.TotalCash-PaymentAmt;
	    		}else if(_PaymentType.equals("CQ")){
	    			Payment.PAYMENT_HEADER.TotalCheq=Payment.PAYMENT_HEADER.TotalCheq-PaymentAmt;
	    		}else if(_PaymentType.equals("TR")){
	    			Payment.PAYMENT_HEADER.TotalTransfer=Payment.PAYMENT_HEADER.TotalTransfer-PaymentAmt;
	    		}else if(_PaymentType.equals("DR")){
	    			Payment.PAYMENT_HEADER.TotalCredit=Payment.PAYMENT_HEADER.TotalCredit-PaymentAmt;
	    		}
	    		// The save result becomes the method's result; any exception before this point
	    		// returns false.
	    		Result=DBAdapter.UpdatePaymentHeader(context);
			}
	    	catch(Exception e)
	  	  	{
				  Function.Msg(context, "ERROR","ERROR IN CODE(DeletePayment)(ActivityPAymentDetail): "+ e.toString());
				  Log.e("ERROR", "UpdateHeaderTotal(ActivityPAymentDetail): "+e.toString());
				  e.printStackTrace();
	  	    }
	    	  return Result;
		}
	    
	/**
	 * Every row of the payment list is removed, not only a selected one, and the adapter is told
	 * so the view drops them before the reload.
	 */
	private static void deleteCheckedItems() {
		mylist2.clear();
		mSchedule2.notifyDataSetChanged();
		list2.invalidateViews();
	}

	  
	/**
	 * The keyguard is disabled while this window is attached. The lock is kept so
	 * onDetachedFromWindow can re-enable it.
	 */
	@Override
    public void onAttachedToWindow() {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (lock != null) {
            lock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed here, so the on-screen Back button is the way to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
        return true;
        }

        //For "Menu" key
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
        return true;
        }

        //For "Home" key
        if (keyCode == KeyEvent.KEYCODE_HOME) {
	    Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
        return true;
        }

        return super.onKeyDown(keyCode, event);
    }
  
    /**
     * Both calls only ask for a collection, and the runtime may ignore them.
     */
    protected void onDestroy()
    {
         Runtime gc = Runtime.getRuntime();
         gc.gc();
         System.gc();
    
         super.onDestroy();
    } 

}
