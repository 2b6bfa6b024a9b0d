/*
 * Shows the invoices of the current sales and customer in a list and returns the one the user
 * picks to the calling activity. onCreate binds the views, attaches the listeners, fills the
 * header from shared static state and loads the invoice cursor into the list. Tapping a row stores
 * its invoice number, date and discount percent in fields, and the Select button packs those
 * fields into a RESULT_OK intent. The Back button returns RESULT_CANCELED with empty values. While
 * the window is attached, the keyguard is disabled, and the Back, Menu and Home keys are consumed.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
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
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * <pre>
 * Mobile SMARTVAN
 * สำหรับจัดการข้อมูล Return
 * </pre>
 */
public class ActivityReturnSelectInvoice extends AppCompatActivity {
	/**
	 * These are static so the static disablebtn and enablebtn can reach them; each onCreate
	 * rebinds them to the current activity's views.
	 */
	private static Button mBackButton;
	private static Button mSelectButton;
	private TextView mReturnNo;
	private TextView mCustNo;
	private TextView mCustName;
	private SimpleCursorAdapter mAdapter;
	private ListView mDetailListView;
	
	/**
	 * The list click listener fills these and the Select button reads them; an empty invoice
	 * number means no row has been chosen yet.
	 */
	private String Selected_InvoiceNo = "";
    private String Selected_InvoiceDate = "";
    private Double Selected_DiscountPer = 0.0;
    /**
     * The activity manages this cursor through startManagingCursor, which ties it to the activity
     * lifecycle.
     */
    private Cursor cHeader = null;

    private Boolean Result = false;
    
    private Boolean Loaded_OnCreate = false;

    private KeyguardManager.KeyguardLock mKeyguardLock = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.ReturnList));
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.returnselectinvoice);
		RBS.ProcessA="Return";
		// Views must be bound before the listeners are attached and before the Show methods write
		// to them, because all of them dereference these fields.
		bindWidgets();
		setWidgetsListener();
		Show_Header_Info();
		Show_Invoice_List();
		Loaded_OnCreate = true;
	}
	
	private void bindWidgets() {
		mDetailListView=(ListView) findViewById(R.id.listviewDetail);
		mBackButton = (Button) findViewById(R.id.buttonBack);
		mSelectButton = (Button) findViewById(R.id.buttonSelect);
		mReturnNo = (TextView) findViewById(R.id.textViewReturnNo);
		mCustNo = (TextView) findViewById(R.id.textViewCustNo);
		mCustName = (TextView) findViewById(R.id.textViewCustName);
	}
	
	private void setWidgetsListener() {
		mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
                // Disabling both buttons first stops a second tap from running finish or setResult
                // twice.
                disablebtn();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("INVOICE_NO", "");
                resultIntent.putExtra("INVOICE_DATE", "");
                resultIntent.putExtra("DISCOUNT_PERCENT", 0);
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
			}
		});
		
		mSelectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
                disablebtn();
                // With nothing selected, an alert is shown and the buttons are re-enabled so the
                // user can pick a row and try again.
                if (Selected_InvoiceNo.equals("")){
                    DialogClass.alertbox(getString(R.string.Message),
                            getString(R.string.InvalidInvoiceNoData),
                            ActivityReturnSelectInvoice.this);
                    enablebtn();
                    return;
                }else{
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("INVOICE_NO", Selected_InvoiceNo);
                    resultIntent.putExtra("INVOICE_DATE", Selected_InvoiceDate);
                    resultIntent.putExtra("DISCOUNT_PERCENT", Selected_DiscountPer);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
			}
		});
		
		// Item Click Listener for the listview
        mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
            	// Get the cursor, positioned to the corresponding row in the result set
            	Cursor c = (Cursor) parent.getItemAtPosition(pos);
                // The adapter returns the cursor already moved to the tapped row, so these reads
                // take that row's columns.
                Selected_InvoiceNo = c.getString(c.getColumnIndex("OrderNo"));
                Selected_InvoiceDate = c.getString(c.getColumnIndex("OrderDate"));
                Double TotalBeforeDisc = c.getDouble(c.getColumnIndex("TotalBeforeDisc"));
                Double DiscountHeader = c.getDouble(c.getColumnIndex("DiscountHeader"));
                // The header discount is turned into a percent of the pre-discount total, for
                // example 100 / 2000 * 100 = 5.0; with a zero total the double division gives
                // Infinity, or NaN when the discount is also zero, and no exception is thrown.
                Selected_DiscountPer = DiscountHeader / TotalBeforeDisc *100 ;
                Toast.makeText(getApplicationContext(), "Selected : " + Selected_InvoiceNo + ".", Toast.LENGTH_SHORT).show();
                Log.i("BB", "Selected_InvoiceNo : " + Selected_InvoiceNo);
                Log.i("BB", "Selected_DiscountPer : " + String.valueOf(Selected_DiscountPer));
            	// Applies the selector and selection so the tapped row stays highlighted; any
            	// exception here is swallowed because the choice has already been stored.
            	try {
					mDetailListView.requestFocusFromTouch();
	            	mDetailListView.setSelector(R.drawable.list_selector);
	            	mDetailListView.setSelection(pos);
	            	mDetailListView.requestFocus();
            	} catch(Exception ex) { /*DO NOTHING*/ }
            }
        });
	}
	
	/**
     * Show Header Info
     */
    public void Show_Header_Info() {
        try {
            // Header values come from static state set before this screen opens; a failure is
            // reported in a message box and in the log instead of being thrown.
            mReturnNo.setText(Return.Header.ReturnNo);
            mCustNo.setText(Customer.CustNo);
            mCustName.setText(Customer.CustName);
        } catch (Exception ex) {
        	// Show Error Message..
        	Function.Msg(this, "ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : " + ex.toString());
        	Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : " + ex.toString());
            ex.printStackTrace();
        }
    }
    
    /**
     * Show Invoice List
     */
    public void Show_Invoice_List() {
        try {
        	// The method builds a fresh cursor and adapter on each call, replacing whatever the
        	// list showed before.
        	cHeader = null;
            // Select the invoices of the current sales and customer
            startManagingCursor(cHeader = Return.Select_Invoice_List_Return(this, Sales.SalesNo, Customer.CustNo));
            // Used to map entries from the database to views
            String[] columns = new String[] { "OrderNo", "OrderDate", "TotalBeforeDisc", "DiscountHeader", "NetTotal" };            
            int[] to = new int[] { R.id.OrderNo, R.id.OrderDate , R.id.TotalBeforeDisc, R.id.DiscountHeader, R.id.NetTotal };
            mAdapter = new SimpleCursorAdapter(this, R.layout.colreturnselectinvoice, cHeader, columns, to);
            mDetailListView.setAdapter(mAdapter);
            Log.i("INFO", "Show_Invoice_Item_List");
        } catch (Exception ex) {
        	// Show Error Message..
        	Function.Msg(this, "ERROR", "ActivityReturnSelectInvoice.Show_Invoice_Item_List : " + ex.toString());
        	Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Invoice_Item_List : " + ex.toString());
            ex.printStackTrace();
        }
    }
    
    /**
     * These helpers are static and act on the static button fields, so they affect whichever
     * activity last ran bindWidgets.
     */
    private static void disablebtn()
	{
		mBackButton.setEnabled(false);
		mSelectButton.setEnabled(false);
	}
	
	private static void enablebtn()
	{
		mBackButton.setEnabled(true);
		mSelectButton.setEnabled(true);
	}
	
	@Override
    public void onAttachedToWindow() {
	    Log.d("BB", "onAttachedToWindow");
	    // The keyguard is disabled while this window is attached and re-enabled in
	    // onDetachedFromWindow; the lock is kept in a field so the two calls pair up.
	    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	    mKeyguardLock = keyguardManager.newKeyguardLock("keyguard");
	    mKeyguardLock.disableKeyguard();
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
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // override onKeyDown() of the Activity class to block the Back, Menu and Home keys

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();

            return true;
        } 
     
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();

            return true;
        }
        
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onDestroy() {
		// Asks for a garbage collection before the normal destroy steps run.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

}
