/*
 * Lets the user pick the invoice a returned item came from. It reads ITEMCODE and QUANTITY from
 * the launching intent, lists matching invoice lines for the current salesperson and customer, and
 * records the OrderNo and OrderDate of the tapped row. Select hands these back as INVOICE_NO and
 * INVOICE_DATE with RESULT_OK; Back returns both as empty strings with RESULT_CANCELED.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReturnAddSelectInvoice extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(this.getString(R.string.ReturnList));
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.returnaddselectinvoice);
		// The launching intent must carry extras, since getExtras returns null otherwise; ITEMCODE
		// and QUANTITY filter the invoice query.
		ITEMCODE = this.getIntent().getExtras().getString("ITEMCODE");
		QUANTITY = this.getIntent().getExtras().getInt("QUANTITY");

		Log.i("BB", "ITEMCODE : " + ITEMCODE);
		Log.i("BB", "QUANTITY : " + QUANTITY);
		// Marks Return as the current process in the shared RBS state.
		RBS.ProcessA = "Return";
		// Binding comes before the listeners and both fill methods, which all use the bound views.
		bindWidgets();
		setWidgetsListener();
		Show_Header_Info();
		Show_Invoice_Item_List();
		Loaded_OnCreate = true;
	}	
	
	private Button mBackButton;
	private Button mSelectButton;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	private TextView mReturnNo;
	private TextView mCustNo;
	private TextView mCustName;
	private ListView mDetailListView;
	private SimpleCursorAdapter mAdapter;
	/**
	 * Empty until a row is tapped; Select refuses to return while it stays empty.
	 */
	private String Selected_InvoiceNo = "";
	private String Selected_InvoiceDate = "";
	private Cursor cHeader = null;
    private Boolean Result = false;
    /**
     * Field initializers run in order at construction, before onCreate, so this copies Result's
     * false; onCreate sets it to true once loading is done.
     */
    private Boolean Loaded_OnCreate = Result;
    private String ITEMCODE = "";
  	private Integer QUANTITY = 0;
	
	private void bindWidgets() {
		mDetailListView = (ListView) findViewById(R.id.listviewDetail);
		mBackButton = (Button) findViewById(R.id.buttonBack);
		mSelectButton = (Button) findViewById(R.id.buttonSelect);		
		mReturnNo = (TextView) findViewById(R.id.textViewReturnNo);
		mCustNo = (TextView) findViewById(R.id.textViewCustNo);
		mCustName = (TextView) findViewById(R.id.textViewCustName);		
	}
	private void setWidgetsListener() {
		mBackButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	disablebtn();

            	Intent resultIntent = new Intent();
				resultIntent.putExtra("INVOICE_NO", "");
				resultIntent.putExtra("INVOICE_DATE", "");
		        setResult(RESULT_CANCELED, resultIntent);
		        finish();
            }
        });	
        
        mSelectButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	disablebtn();
            	// With no row chosen, an alert is shown and the buttons are re-enabled so the user
            	// can choose and try again.
            	if (Selected_InvoiceNo.equals("")) {
            		DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidInvoiceNoData), ActivityReturnAddSelectInvoice.this);
            		enablebtn();
            		return;
            	}
            	
            	Intent resultIntent = new Intent();
				resultIntent.putExtra("INVOICE_NO", Selected_InvoiceNo);
				resultIntent.putExtra("INVOICE_DATE", Selected_InvoiceDate);
		        setResult(RESULT_OK, resultIntent);
		        finish();
            }
        });
        
        this.mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int pos, long id) {		
                
                // The item is the adapter's cursor moved to the tapped row, so these columns read
                // that row's invoice.
                Cursor c = (Cursor) a.getItemAtPosition(pos);                
                Selected_InvoiceNo = c.getString(c.getColumnIndex("OrderNo"));
                Selected_InvoiceDate = c.getString(c.getColumnIndex("OrderDate"));
                
                Toast.makeText(getApplicationContext(), "Selected : " + Selected_InvoiceNo + ".", Toast.LENGTH_SHORT).show();
                
                // Highlighting the chosen row is only visual, so any failure here is ignored.
                try {
                	mDetailListView.requestFocusFromTouch();
            		mDetailListView.setSelector(R.drawable.list_selector) ;
            		mDetailListView.setSelection(pos);
            		mDetailListView.requestFocus();
				} catch (Exception ex) {
					
				}               
			}
        });
	}
	
	public void Show_Header_Info() {
		try {           
            mReturnNo.setText(Return.Header.ReturnNo);
            // Customer number and name come from the static Customer fields.
            mCustNo.setText(Customer.CustNo);
            mCustName.setText(Customer.CustName);
        } catch (final Exception ex ) {
            Function.Msg(this, "ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : " +  ex.toString());
            Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : " +  ex.toString());
            ex.printStackTrace();
        }
    }
	
	public void Show_Invoice_Item_List() {
		try {
			cHeader = null;					
			// startManagingCursor ties the query's cursor to this activity's lifecycle.
			startManagingCursor(cHeader = Return.Select_Invoice_Item_List(this, Sales.SalesNo, Customer.CustNo, ITEMCODE, QUANTITY));	
			// Each column is shown in the view at the same position in to; CursorAdapter also
			// needs the cursor to have an _id column.
			String[] columns = new String[] {"OrderNo", "OrderDate", "ItemCode", "Quantity", "NetAmount"};
			int[] to = new int[] {R.id.OrderNo, R.id.OrderDate, R.id.ItemCode, R.id.Quantity, R.id.NetAmount};
			mAdapter = new SimpleCursorAdapter(this, R.layout.colreturnaddselectinvoice, cHeader, columns, to);
            mDetailListView.setAdapter(mAdapter);
            Log.i("INFO", "Show_Invoice_Item_List");
        }catch (final Exception ex ) {
            Function.Msg(this, "ERROR", "ActivityReturnSelectInvoice.Show_Invoice_Item_List : " +  ex.toString());
            Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Invoice_Item_List : " +  ex.toString());
            ex.printStackTrace();
		}
	}
		
	/**
	 * These act on this instance's buttons.
	 */
	private void disablebtn(){
		mBackButton.setEnabled(false);
		mSelectButton.setEnabled(false);
	}
	
	/**
	 * Counterpart of disablebtn, used when Select is pressed with no invoice chosen.
	 */
	private void enablebtn(){
		mBackButton.setEnabled(true);
		mSelectButton.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The keyguard stays disabled while the window is attached and is re-enabled on detach.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Menu and Home are consumed with a toast, so the user leaves only through the
		// screen's Back or Select button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_HOME)) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Requests garbage collection before the activity is destroyed.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
