/*
 * Shows a read-only profile of the current order's customer, filled once from shared static state
 * in Customer, Order, Sales, CustOneTime and RBS when the screen is created. onCreate binds the
 * TextViews to the layout and then calls Show_Customer, which must run after that binding because
 * it writes to every field. Show_Customer opens the local database only to turn the customer's
 * province and amphur codes into descriptions for the address line, and closes it before filling
 * the remaining fields. Back and Home presses are consumed by onKeyDown.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

public class ActivityOrderProfile extends Activity {


	TextView iCustName;
	TextView iCustNo;
	TextView iOrderNo;
	TextView iAdd;

	TextView iPayType;
	TextView iShopType;
	TextView iBusinessType;
	TextView iCreditLimit;
	TextView iCreditOver;
	TextView iTelephone;
	TextView iTaxID;
	TextView iPriceListNo;
	
	
	/**
	 * Display text built by Show_Customer; PayType keeps its empty starting value when no customer
	 * record is loaded.
	 */
	String ShopTypeName = "";
	String PayType = "";
	String BusinessType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(this);
		
		
		setContentView(R.layout.orderviewprofile);
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		
		setTitleColor(Color.WHITE);
		setTitle("Order View" + Customer.CustNo);
		
		iOrderNo = (TextView)findViewById(R.id.textViewOrderNo);
		iCustNo = (TextView)findViewById(R.id.textViewCustNo);
		iCustName = (TextView)findViewById(R.id.textViewCustName);
		iAdd = (TextView)findViewById(R.id.textViewAdd);
		iPayType = (TextView)findViewById(R.id.textViewPayType);
		iShopType = (TextView)findViewById(R.id.textViewShopType);
		iBusinessType = (TextView)findViewById(R.id.textViewBusinessType);
		iCreditLimit = (TextView)findViewById(R.id.textViewCreditLimit);
		iCreditOver = (TextView)findViewById(R.id.textViewCreditOver);
		iTelephone = (TextView)findViewById(R.id.textViewTelephone);
		iTaxID = (TextView)findViewById(R.id.textViewTaxID);
		iPriceListNo = (TextView)findViewById(R.id.textViewPriceListNo);

		// Needs every TextView above already bound; any failure inside is caught and reported
		// there rather than thrown.
		Show_Customer();
		
	}

	

	/**
	 * Order number, customer number, name, address and pay type are written only when
	 * Customer.IsRecord is true; shop type, business type, credit, phone, tax ID and price list
	 * are written in every case. Any exception is shown in a dialog and logged, leaving the fields
	 * set up to that point.
	 */
	public void Show_Customer(){
		try
		{
				if (Customer.IsRecord) {
					iOrderNo.setText(" "+Order.OrderNo);
					iCustNo.setText(" "+Customer.CustNo);
					iCustName.setText(" " +Customer.CustName);

					// The database opened here is closed in the finally block below, together with
					// both lookup cursors, even when a query throws.
					MainCreateDBActivity dbHelpercus = new MainCreateDBActivity(getApplicationContext());
		    		SQLiteDatabase dbcus = dbHelpercus.openDataBase();
				    Cursor curprovince = null;
				    Cursor curamphur = null;
				    try {
				    String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
				    curprovince = dbcus.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) } );
			    
				    cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
				    curamphur = dbcus.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) } );
			    
			    
				    String provincename = "";
				    String amphourname = "";
			    
				    // If several rows share a code, the loop keeps the last row's description;
				    // with no rows the name stays empty and the address gets an empty gap in its
				    // place.
				    if(curprovince.getCount()>0)
				    {
				    	if (curprovince.moveToFirst()) {
				    		do {
				    			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));

				    		} while (curprovince.moveToNext());
				    	}
				    }
			    
				    if(curamphur.getCount()>0)
				    {
				    	if (curamphur.moveToFirst()) {
				    		do {
				    			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));

				    		} while (curamphur.moveToNext());
				    	}
				    }
				    // Amphur, province and postcode are added to the address only when this print
				    // setting matches; otherwise just the two address lines are shown.
				    if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") )
				    {
					    
				    	iAdd.setText( " "+Customer.Addr1 +" "+Customer.Addr2 + " "+Customer.Tumbol+" "+amphourname+" "+provincename+" "+Customer.Postcode);
					    
					    // This second pass rewrites the same address with a fixed prefix before
					    // the amphur and province names, replacing the text set just above.
					    if(RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") )
					    {
					    	iAdd.setText( " "+Customer.Addr1 +" "+Customer.Addr2 + " "+Customer.Tumbol+" \u0e2d."+amphourname+" "+"\u0e08."+provincename+" "+Customer.Postcode);
					    }
				    }
				    else
				    {
				    	iAdd.setText( " "+Customer.Addr1 +" "+Customer.Addr2);
				    }
				    // For a one-time customer the name and address come from the CustOneTime
				    // record loaded for this sales and order number, overwriting what was set
				    // above; if no record is found, the regular customer values stay.
				    if(Customer.OneTime == 1){
				    	CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Order.OrderNo);
				    	if(CustOneTime.Record.IsRecord){
				    		iCustName.setText(" " + CustOneTime.Record.CustName);  
				    		
				    		 String cmd1 = "SELECT  * FROM Province WHERE ProvCode = ?";
						    // These cursors are not covered by the finally block, so they are
						    // closed right after they are read.
						    Cursor curprovince1 = dbcus.rawQuery(cmd1, new String[] { String.valueOf(Customer.ProvCode) } );
					    
						    String cmd2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
						    Cursor curamphur1 = dbcus.rawQuery(cmd2, new String[] { String.valueOf(Customer.AmphurCode) } );
					    
					    
						    String provincename1 = "";
						    String amphourname1 = "";
					    
						    if(curprovince1.getCount()>0)
						    {
						    	if (curprovince1.moveToFirst()) {
						    		do {
						    			provincename1 = curprovince1.getString(curprovince1.getColumnIndex("ProvDesc"));

						    		} while (curprovince1.moveToNext());
						    	}
						    }
					    
						    if(curamphur1.getCount()>0)
						    {
						    	if (curamphur1.moveToFirst()) {
						    		do {
						    			amphourname1 = curamphur1.getString(curamphur1.getColumnIndex("AmphurDesc"));

						    		} while (curamphur1.moveToNext());
						    	}
						    }
						    curprovince1.close();
						    curamphur1.close();
						    if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") )
						    {
							    
						    	iAdd.setText( " "+CustOneTime.Record.Addr1 +" "+CustOneTime.Record.Addr2 + " "+CustOneTime.Record.Tumbol+" "+amphourname1+" "+provincename1+" "+CustOneTime.Record.Postcode);
							    
							    if(RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") )
							    {
							    	iAdd.setText( " "+CustOneTime.Record.Addr1 +" "+CustOneTime.Record.Addr2 + " "+CustOneTime.Record.Tumbol+" \u0e2d."+amphourname1+" "+"\u0e08."+provincename1+" "+CustOneTime.Record.Postcode);
							    }
						    }
						    else
						    {
						    	iAdd.setText( " "+CustOneTime.Record.Addr1 +" "+CustOneTime.Record.Addr2);
						    } 
				    	}
				    }
					
					
					
				    } finally {
				    	if (curprovince != null) curprovince.close();
				    	if (curamphur != null) curamphur.close();
				    	dbcus.close();
				    }
					// Constant-first equals keeps a null pay type from throwing; null or any code
					// other than CA and CR shows as Cheque.
					if("CA".equals(Customer.PayType)){
						PayType=" Cash";
					}else if("CR".equals(Customer.PayType)){
						PayType=" Credit";
					}else{
						PayType=" Cheque";
					}
				}
				iPayType.setText("" + PayType);
				// The shop type name is looked up through Customer even when no customer record is
				// loaded.
				ShopTypeName = Customer.Select_Shoptype(this, Customer.ShopTypeCode);
				iShopType.setText(" "+ShopTypeName);
				// Null or any code other than OB shows as Van Sales.
				if("OB".equals(Customer.BusinessType)){
					BusinessType=" Order Booking";
				}else{
					BusinessType=" Van Sales";
				}
				iBusinessType.setText(" "+BusinessType);
				iCreditLimit.setText(" "+NumberFormat.formatShow(Customer.Limit, 2));
				iCreditOver.setText(" "+NumberFormat.formatShow(Customer.Balance, 2));
				iTelephone.setText(" "+Customer.Phone);
				iTaxID.setText(" "+Customer.TaxID);
				iPriceListNo.setText(" "+Customer.PriceListNo);
                
				

		}catch (Exception e) {
			Function.Msg(ActivityOrderProfile.this,"ERROR","ERROR : OrderViewProfile.Show_Customer : " + e.toString());
			Log.e("ERROR","ERROR : OrderViewProfile.Show_Customer : " + e.toString());
			e.printStackTrace();
		}
	}



	// Back and Home keys are consumed; all other keys are left unhandled
	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		   switch(keyCode)
  		   {
   		   case KeyEvent.KEYCODE_BACK:
   			   return true;
   		   case KeyEvent.KEYCODE_HOME:
   			   return true;
   		   }
   		 return false;
  	}
	
	@Override
    protected void onDestroy() {
	  	  // Requests garbage collection before the activity is torn down; the runtime may ignore
	  	  // the request.
	  	  Runtime.getRuntime().gc();
	  	  System.gc();
          super.onDestroy();
  }



}
