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

/**
 * Lists the current customer's invoices that can be returned in full. Picking one and pressing
 * Select opens ActivityReturnAllView for that invoice.
 */
public class ActivityReturnAllSelectInvoice extends AppCompatActivity {
	private static Button mBackButton;
	private static Button mSelectButton;
	private ListView mDetailListView;
	private TextView mReturnNo;
	private TextView mCustNo;
	private TextView mCustName;
	private SimpleCursorAdapter mAdapter;
	private String Selected_InvoiceNo="";
	private String Selected_InvoiceDate="";
	private Cursor cHeader = null;
	private Boolean Loaded_OnCreate=false;
	private String ITEMCODE="";
	private Integer QUANTITY=0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		RBS.changeLang(RBS.Language,this);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.ReturnList));
	    RBS.CheckPixelCreen(this);
	    setContentView(R.layout.returnallselectinvoice);
	    // Marks the running process as "Return" for any code that reads RBS.ProcessA.
	    RBS.ProcessA="Return";
	    bindWidgets();
	    setWidgetsListener();
	    Show_Header_Info();
	    Show_Invoice_List();
	    Loaded_OnCreate=true;
    }
    private void bindWidgets() {
    	mDetailListView = (ListView) findViewById(R.id.listviewDetail);
    	mBackButton = (Button) findViewById(R.id.buttonBack);
    	mSelectButton = (Button) findViewById(R.id.buttonSelect);
    	mReturnNo = (TextView) findViewById(R.id.textViewReturnNo);
    	mCustNo = (TextView) findViewById(R.id.textViewCustNo);
    	mCustName = (TextView) findViewById(R.id.textViewCustName);
    }
    @SuppressWarnings("deprecation")
	private void setWidgetsListener() {
    	mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				// The Back target depends on RBS.From: "OrderAudit" leads to the customer menu,
				// and any other value leads to the main menu. RBS.From must not be null here.
				if(RBS.From.equals("OrderAudit")) {
					Intent myIntent = new Intent(ActivityReturnAllSelectInvoice.this, MainIssueCustomerMenu.class); 
					startActivityForResult(myIntent, 0);
					finish();
				} else {
					Intent myIntent = new Intent(ActivityReturnAllSelectInvoice.this, ActivityMainMenu.class); 
					startActivityForResult(myIntent, 0); 
					finish();
				}
			}
    	});
    	mSelectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both values start empty and are filled only by a list tap, so pressing Select
				// without a tap shows the alert. The buttons stay enabled on this path.
				if (Selected_InvoiceNo.equals("") || Selected_InvoiceDate.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidInvoiceData), ActivityReturnAllSelectInvoice.this);
					return;
				} else {
					disablebtn();
					Intent myIntent = new Intent(ActivityReturnAllSelectInvoice.this, ActivityReturnAllView.class);
					// The receiving screen must read the same "INVOICE_NO" and "INVOICE_DATE"
					// keys.
					myIntent.putExtra("INVOICE_NO",Selected_InvoiceNo);
					myIntent.putExtra("INVOICE_DATE",Selected_InvoiceDate);
					startActivityForResult(myIntent, 0);
					finish();
				}
	    	}
    	});
		mDetailListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,final View view,int position,long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				// The invoice cursor must carry OrderNo and OrderDate under these names.
				Selected_InvoiceNo=c.getString(c.getColumnIndex("OrderNo"));
				Selected_InvoiceDate=c.getString(c.getColumnIndex("OrderDate"));
				Toast.makeText(getApplicationContext(), "Selected : " + Selected_InvoiceNo+".",Toast.LENGTH_SHORT).show();
				try {
				
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(position);
	       			mDetailListView.requestFocus();
				} catch (Exception e) {
					
				}
			}
		});
    }
	public void Show_Header_Info()  {
    	try {
			// The header shows the static Customer fields, so Customer must be filled before this
			// screen opens. A failure is reported, not thrown.
			mCustNo.setText(Customer.CustNo);
			mCustName.setText(Customer.CustName);
		} catch (Exception ex) {
	        Function.Msg(ActivityReturnAllSelectInvoice.this, "ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : "+ex.toString());
			Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Header_Info : "+ex.toString());
			ex.printStackTrace();
		}
    }
    public void Show_Invoice_List() {
    	try {
			cHeader=null;
			// Invoices are filtered by Sales.SalesNo and Customer.CustNo. The cursor is released
			// by the activity lifecycle.
			startManagingCursor(cHeader=Return.Select_Invoice_List_ReturnAll(ActivityReturnAllSelectInvoice.this,Sales.SalesNo,Customer.CustNo));
	        String[] columns;
	        int[] to;
	        // The columns and to arrays pair by index, so OrderNo goes into R.id.OrderNo.
	        columns= new String[] {"OrderNo","OrderDate","NetTotal"};
	        to= new int[] {R.id.OrderNo,R.id.OrderDate,R.id.NetTotal};
	        mAdapter=new SimpleCursorAdapter(this,R.layout.colreturnallselectinvoice,cHeader,columns,to);
	        mDetailListView.setAdapter(mAdapter);
			Log.i("INFO", "Show_Invoice_List");
		} catch (Exception ex) {
	        Function.Msg(ActivityReturnAllSelectInvoice.this, "ERROR", "ActivityReturnSelectInvoice.Show_Invoice_List : "+ex.toString());
			Log.e("ERROR", "ActivityReturnSelectInvoice.Show_Invoice_List : "+ex.toString());
			ex.printStackTrace();
		}
    }
    /**
     * Both buttons are disabled together so neither can start a second navigation while this
     * activity finishes.
     */
    private static void disablebtn() {
    	mBackButton.setEnabled(false);
    	mSelectButton.setEnabled(false);
    	
    }
	private static void enablebtn() {
    	mBackButton.setEnabled(true);
    	mSelectButton.setEnabled(true);
	
    }
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow(){
    	
        	Log.d("BB","onAttachedToWindow");
     
    	KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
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
	
    
	   @Override
		public boolean onKeyDown(int keyCode ,KeyEvent event)
		{
			    // Consuming Back, Menu and Home leaves the Back button as the only way out of this
			    // screen.
			    switch( keyCode )
			    {      
				    case KeyEvent.KEYCODE_BACK:
				    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
				    	return true;  
				    case KeyEvent.KEYCODE_MENU :
				    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
				    	return true; 
				    case KeyEvent.KEYCODE_HOME:
				    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
				    	return true; 
			    }  
			    return super.onKeyDown(keyCode,event);
		}

	    @Override
	    protected void onDestroy()
	    {
	        Runtime.getRuntime().gc();
	        System.gc();
	        super.onDestroy();
	        return;
	    }
}
