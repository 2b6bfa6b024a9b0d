/*
 * Builds the text of an order document as printer-ready bytes, then lets the user either move on
 * to device selection or back out to the order view. In onCreate, printgentext and
 * printgentextcopy read company, customer, order lines, coupons and payments from the local SQLite
 * database and from static fields on Sales, Customer, Order and Payment. Each section is laid out
 * in fixed-width columns with txtsetleft, txtsetright and txtsetcenter, encoded as TIS620 and
 * stored in static MainParameter byte-array fields for a later screen to use. Only after both
 * builders have run are the buttons bound: Done lists bonded Bluetooth devices and offers to open
 * ActivityPrintGetDevice, while Cancel, or declining in that dialog, removes a pending payment and
 * the outstanding document before returning to ActivityOrderView. The 4inc builders lay out the
 * same sections 69 columns wide and write to the same MainParameter fields, so whichever builder
 * runs last decides what is stored.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

/**
 * Holds the screen state for one print run: the Bluetooth adapter picked up on Done, the keyguard
 * lock taken while the window is attached, and the widths and tag table the layout helpers use.
 * The section builders keep nothing in instance fields; every result leaves through static
 * MainParameter fields.
 */
public class ActivityPrintOrder extends AppCompatActivity {

	/**
	 * Assigned only inside the Done click handler; doDiscovery dereferences it, so discovery
	 * relies on Done having been pressed first in this instance.
	 */
	private BluetoothAdapter mBtAdapter;
	/**
	 * Public, static and not final, so any class can read it as an intent extra key and could also
	 * reassign it.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	/**
	 * Filled by mReceiver with one entry per discovered device that is not yet bonded, in the form
	 * name, newline, address.
	 */
	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	/**
	 * Fixed 255-byte buffer read by showCardData, which turns all 255 bytes into a String with the
	 * platform charset, unused trailing zero bytes included.
	 */
	byte[] cardBuff = new byte[255];
    boolean protocol = false;
    int reVal = 0;
    private Button btnCancel,btnDone;

    /**
     * Created in onCreate before any layout work, so it exists for the whole life of the activity.
     */
    private ZenratoPrinter zenrato; 

    private String  address;

    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow; the null check on detach
     * relies on this to avoid re-enabling twice.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

	// Thai vowel and tone marks stripped from unit names
	private String[] ArrTag = {
			"\u0e48","\u0e49","\u0e4a","\u0e4b","\u0e38","\u0e39","\u0e34","\u0e35","\u0e36",
			"\u0e37","\u0e31","\u0e4c","\u0e47","\u0e3a","\u0e4d"
	};

	/**
	 * Handles two broadcasts: a found device is appended to the new-devices list, and the end of
	 * discovery hides the title-bar spinner that doDiscovery turned on.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// The found device comes in as the EXTRA_DEVICE parcelable; the code assumes every
				// ACTION_FOUND broadcast carries it and calls methods on it directly.
				BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are skipped here, so a device shows up in this list only while it
				// is unpaired.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// Turns off the indeterminate progress indicator that doDiscovery switched on;
				// this works only because onCreate requested FEATURE_INDETERMINATE_PROGRESS.
				setProgressBarIndeterminateVisibility(false);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        zenrato = new ZenratoPrinter();

        // Window features must be requested before setContentView; requesting this one afterwards
        // makes Android throw, and the spinner calls in the receiver and doDiscovery depend on it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        RBS.changeLang(RBS.Language, ActivityPrintOrder.this);
        // Set up the window layout
        setContentView(R.layout.testprint);

        // Keeps the soft keyboard hidden on entry, since the screen has only two buttons.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		System.out.println("activityPrint");

        // Prints the province and amphur codes that printgentext will use to look up place names
        // for the customer address.
        System.out.println(Customer.ProvCode);

        System.out.println(Customer.AmphurCode);

		// Runs all database reads and string building on the UI thread, before the layout can
		// react, and fills the three non-copy MainParameter fields.
		printgentext();
		// Must follow printgentext only in the sense that both run before the buttons exist; it
		// writes to the separate Copy fields, so the two results do not overwrite each other.
		printgentextcopy();

        // The view lookups must happen before setWidgetsEventListener, which calls
        // setOnClickListener on both buttons and would throw on a null reference.
        bindWidgets();
        setWidgetsEventListener();

	}

    /**
     * Looks up the two buttons in the testprint layout; a missing id yields null and the listener
     * setup that follows would then fail.
     */
    private void bindWidgets() {
        btnDone      = ( Button )findViewById( R.id.testprint_done );
        btnCancel      = ( Button )findViewById( R.id.testprint_cancel );

    }

    /**
     * Wires Done to a confirmation dialog and Cancel to the cleanup-and-return path; the dialog's
     * decline button repeats that same cleanup path.
     */
    private void setWidgetsEventListener() {
        btnDone.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String showdevicename ="";

                // Fetched fresh on every Done press, so the stored adapter always matches the most
                // recent click.
                mBtAdapter = BluetoothAdapter.getDefaultAdapter();

                // Get a set of currently paired devices
                Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

                // If there are paired devices
                if (pairedDevices.size() > 0) {
                    // Join the names of the paired devices

                    for (BluetoothDevice device : pairedDevices) {
                        // The first name starts the list and later names are appended after a
                        // comma and space; two bonded devices named A and B give "A, B".
                        if(showdevicename==""){
                            showdevicename = device.getName();                            
                        }else{
                            showdevicename = showdevicename + ", " + device.getName();
                        }                                            
                    }

                } else {
                    // With no bonded devices, this fixed word replaces the name list in the dialog
                    // message.
                    String noDevices = "none_paired";
                    showdevicename = noDevices;
                }

                // One listener serves both dialog buttons and branches on which, so the accept and
                // decline actions live in the same switch.
                DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                // Accepting opens ActivityPrintGetDevice with request code 8 and
                                // closes this activity; the text it will need is already in the
                                // MainParameter fields set during onCreate.
                                Intent viewfinishpyment = new Intent(ActivityPrintOrder.this, ActivityPrintGetDevice.class);
                                startActivityForResult(viewfinishpyment, 8);

                                finish();

                                break;

                            // Declining in the dialog runs the same steps as the Cancel button, so
                            // both paths must be changed together.
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                Boolean CancDoc = false;

                                //----------Check----------------

                                if(Payment.PaymentStatus.toUpperCase().endsWith("N")){

                                    // The payment is deleted only when the order status is exactly
                                    // N, case ignored; the outstanding document is deleted
                                    // whenever the payment status ends with N, whatever the order
                                    // status.
                                    if(Order.OrderStatus.toUpperCase().equals("N")){
                                        //--------------Delete Payment---------------------//
                                        PaymentLogic.DeletePayment(ActivityPrintOrder.this,Payment.PaymentNo,Payment.PaymentStatus );
                                    }

                                    //-----------DELETE DOC------------
                                    CancDoc = DBAdapter.DeleteOutStanding(Customer.CustNo,Order.OrderNo);

                                    // Returns to the order view with request code 0 after cleanup,
                                    // while the other branch uses request code 8; both then finish
                                    // this activity.
                                    Intent myIntent = new Intent(ActivityPrintOrder.this, ActivityOrderView.class);
                                    startActivityForResult(myIntent, 0);

                                    finish();
                                }else{

                                    // When the payment status does not end with N nothing is
                                    // deleted and the user goes straight back to the order view.
                                    Intent viewpyment = new Intent(ActivityPrintOrder.this, ActivityOrderView.class);
                                    startActivityForResult(viewpyment, 8);

                                    finish();
                                }

                                break;
                        }
                    }
                };

                // The message is a fixed Thai prefix followed by the joined device names or the
                // placeholder; the two buttons carry Thai labels and share the listener built
                // above.
                AlertDialog.Builder builderprint = new AlertDialog.Builder(ActivityPrintOrder.this);
                builderprint.setMessage("\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e1e\u0e34\u0e21\u0e1e\u0e4c\u0e17\u0e35\u0e48\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e04\u0e37\u0e2d  "+ showdevicename)
                        .setPositiveButton("\u0e1e\u0e34\u0e21\u0e1e\u0e4c", dialogprint)
                        .setNegativeButton("\u0e44\u0e21\u0e48\u0e1e\u0e34\u0e21\u0e1e\u0e4c", dialogprint)
                        .show();

            }
        } );

        // Same cleanup and navigation as the dialog's decline branch, reached without showing the
        // dialog.
        btnCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean CancDoc = false;

                //----------Check----------------

                if(Payment.PaymentStatus.toUpperCase().endsWith("N")){

                    // Order status N, case ignored, is what allows the payment record itself to be
                    // removed; other statuses keep the payment and only drop the outstanding
                    // document.
                    if(Order.OrderStatus.toUpperCase().equals("N")){
                        //--------------Delete Payment---------------------//
                        PaymentLogic.DeletePayment(ActivityPrintOrder.this,Payment.PaymentNo,Payment.PaymentStatus );
                    }

                    //-----------DELETE DOC------------
                    CancDoc = DBAdapter.DeleteOutStanding(Customer.CustNo,Order.OrderNo);

                    Intent myIntent = new Intent(ActivityPrintOrder.this, ActivityOrderView.class);
                    startActivityForResult(myIntent, 0);

                    finish();
                }else{

                    Intent viewpyment = new Intent(ActivityPrintOrder.this, ActivityOrderView.class);
                    startActivityForResult(viewpyment, 8);

                    finish();
                }
            }
        } );
    }


	/**
	 * Builds the three sections for a 69-column layout: a centered company and title block, an
	 * order block with one row per paid line and one per free line, and a totals and payment
	 * block. It reads the same sources as printgentext but shows no tax or branch lines, no
	 * place-name lookup and no payment-detail breakdown, and it stores into the same non-copy
	 * MainParameter fields.
	 */
	public void printgentext4inc(){

		// 48 and 69 are the two character widths used for column arithmetic; in this variant most
		// body and footer widths derive from 69, while the customer and signature lines use 48.
		int maxwoosim3inc = 48;
		int maxwoosim4inc = 69;              
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());

		// Opens the database through the helper created just above; all queries in this method run
		// on this one handle.
		SQLiteDatabase db = dbHelper.openDataBase();

		//--Get Date and Time--//
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

		long convtolong = cal.getTime().getTime();	
		// getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900; for March 5
		// the string starts "3/5/" with the full year after it.
		String mydatetime = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();    
		CharSequence mydate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		// Only the date part is formatted, as yyyy/MM/dd, and it is later passed to
		// MainFuncActivity.changedateforlistview for the date field. The Date getters read the
		// fields in the default time zone; the calendar's zone only fixes the instant.
		CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
		CharSequence mypaylongdate = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

		// Grouped output with at least two fraction digits, and at most the default three; in a
		// locale with comma grouping 1234.5 prints as "1,234.50" and 0.125 as "0.125".
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();  
		nf.setMinimumFractionDigits(2);
		String mystockcode = MainParameter.ParamSystemSaleNo;
		String mystockname = MainParameter.ParamSystemCustomerNo;
		String mybillingno = MainParameter.ParamSystemPaymentNo;

		//---Get Company Detail
		String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
		String colsconditioncompany = "CompanyID=?";
		// Selects the six company columns for Sales.CompanyID; toString on a null CompanyID throws
		// before the query runs.
		Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
		curcompany.moveToFirst();

		String Companyname = "";
		String Companyaddr1 = "";
		String Companyaddr2 = "";
		String CompanyTel = "";
		String CompanyFax = "";
		String CompanyTaxID = "";

		// Every matching row is read in turn, so with several rows the last one's values are
		// printed; with none, all six strings stay empty and the header lines print as padding
		// only.
		if (curcompany.getCount() > 0) {

		    while (curcompany.isAfterLast() == false) {

		       Companyname = curcompany.getString(0);
		       Companyaddr1 = curcompany.getString(1);
		       Companyaddr2 = curcompany.getString(2);
		       CompanyTel = curcompany.getString(3);
		       CompanyFax = curcompany.getString(4);
		       CompanyTaxID = curcompany.getString(5);

		       curcompany.moveToNext();
		    }
		    curcompany.close();
		}

		//---get SalesNo--//
		String SalesNo = Sales.SalesNo;
		String SalesName = Sales.SalesName;

		String CustNo = "";
		String CustName = "";

		if(Customer.OneTime.shortValue() == 1){
			CustNo = Customer.CustNo;	
			CustName = Customer.CustName;
		}
		else{
			CustNo = Customer.CustNo;	
			CustName = Customer.CustName;
		}

		// The two address lines are joined with no separator and no place names, unlike
		// printgentext.
		String CustAddress = Customer.Addr1+Customer.Addr2;

		//---Get OrderNo--//
		String OrderNo = Order.OrderNo;

		String th_body = "";

		String th_headerh = "";
		// Centered in 76 columns: a 20-character name gives (76-20)/2 = 28 spaces on each side, 76
		// characters in all.
		th_headerh= th_headerh + txtsetcenter(""+Companyname, maxwoosim4inc+7," ")+"\n";
		th_headerh = th_headerh + txtsetcenter(Companyaddr1+Companyaddr2, maxwoosim4inc," ")+"\n";
		th_headerh = th_headerh + txtsetcenter("\u0e42\u0e17\u0e23. "+CompanyTel+" \u0e41\u0e1f\u0e01\u0e2a\u0e4c. "+CompanyFax, maxwoosim4inc," ")+"\n";
		// The tax line is centered in 73 columns, four wider than the address and phone lines.
		th_headerh = th_headerh + txtsetcenter("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35. "+CompanyTaxID, maxwoosim4inc+4," ")+"\n";
		th_headerh = th_headerh + "\n";				
		// Three titles are possible: order types starting with VS get one of two titles chosen by
		// whether the pay type is CR, and every other order type gets the third.
		if(Order.OrderType.toUpperCase().startsWith("VS")){
			if(Customer.PayType.toUpperCase().equals("CR")) {
				th_headerh = th_headerh + txtsetcenter("\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e2a\u0e48\u0e07\u0e02\u0e2d\u0e07\u0e0a\u0e31\u0e48\u0e27\u0e04\u0e23\u0e32\u0e27", maxwoosim4inc+4," ")+"\n";
			}else{
				th_headerh = th_headerh + txtsetcenter("\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e20\u0e32\u0e29\u0e35/\u0e43\u0e1a\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19", maxwoosim4inc+4," ")+"\n";
			}					
	    }else{
	    	th_headerh = th_headerh + txtsetcenter("\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e2a\u0e31\u0e48\u0e07\u0e0b\u0e37\u0e49\u0e2d", maxwoosim4inc+4," ")+"\n";
	    }	

		byte[] th_change_datah = null;
		try {
			// The section is encoded as TIS620; if the runtime lacks that charset, the exception
			// is printed and the field receives null.
			th_change_datah = th_headerh.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		MainParameter.ParamSystemCollectionInvoicePrintHDData = th_change_datah;

	    //----header----//

		String th_headerb = "";
		// The number label is padded to 26 columns (48/2 + 2) and the date label is centered in 40
		// (69/2 + 6), so both share one line.
		th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e17\u0e35\u0e48 : "+OrderNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+2))," ");
		th_headerb= th_headerb + txtsetcenter(" \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48 : "+MainFuncActivity.changedateforlistview(mypaydate.toString()),Integer.parseInt("" +(Math.round(maxwoosim4inc/2)+6))," ")+"\n";

		// Customer code takes 27 columns and the sales code is centered in 40 on the same line.
		th_headerb= th_headerb + txtsetleft("\u0e23\u0e2b\u0e31\u0e2a\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+3))," ");
		th_headerb= th_headerb + txtsetcenter("\u0e23\u0e2b\u0e31\u0e2a\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22 : "+SalesNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim4inc/2)+6))," ")+"\n";

		// Name and address get 52 columns each; longer values are not cut and simply run past the
		// width.
		th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustName.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
		th_headerb= th_headerb + txtsetleft("\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48 : "+CustAddress.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
		// A rule of 69 dashes closes the customer block.
		th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + (maxwoosim4inc)),"-")+"\n";

		// Column headings take 23, 9, 11, 6, 6 and 11 columns, then a 7-column right-aligned last
		// heading, 73 in total; the row widths below differ, so headings and values do not line up
		// exactly.
		th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/3))," ");		  
		th_headerb= th_headerb + txtsetleft("   \u0e1b\u0e23\u0e34\u0e21\u0e32\u0e13",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");	
		th_headerb= th_headerb + txtsetleft("\u0e2b\u0e19\u0e48\u0e27\u0e22",Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");	
		th_headerb= th_headerb + txtsetleft("\u0e23\u0e32\u0e04\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/11))," ");	
		th_headerb= th_headerb + txtsetleft("\u0e08\u0e33\u0e19\u0e27\u0e19\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim4inc/11))," ");	
		th_headerb= th_headerb + txtsetleft("  \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");	
		th_headerb= th_headerb + txtsetright("\u0e22\u0e2d\u0e14\u0e23\u0e27\u0e21",Integer.parseInt("" + Math.round(maxwoosim4inc-62))," ")+"\n";

		th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + (maxwoosim4inc)),"-")+"\n";

		// Reads only non-free lines. DiscountDetail adds item, average-group, free-item and
		// free-average-group discounts; the inner join drops lines whose item is missing, and the
		// left join keeps lines with no unit, leaving UnitName null.
		String Fav ="  SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS AmountDetail,"+
			    	    "(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc) AS DiscountDetail,D.NetAmount,D.VatAmount,D.ItemPoint,D.GroupPoint,D.GLAccount,Item.ItemDesc,Item.VatStatus,"+
			    	    "Unit.UnitName "+
			    	    "FROM OrderDetail D "+
			    	    "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
			    	    "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
			    	    "WHERE D.OrderNo = ? AND D.IsFree = 0 "+
			    	    "ORDER BY D.Seq,D.ItemCode";

		// The order number is passed as a bound argument, not joined into the SQL text.
		Cursor curorderdetail = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});

		// The sequence counter carries on into the free-item loop, so free lines are numbered
		// after the last paid line.
		Integer iSeq = 0;
		Double iOrderQty = 0.00,
			   iUnitFactor = 0.00,
			   iPrice = 0.00,
			   iAmount = 0.00,
			   iAmountDetail = 0.00,
			   iDiscountDetail = 0.00,
			   iNetAmount = 0.00,

			   iSumAmount = 0.00,
			   iSumDiscountDetail = 0.00,
			   iSumNetAmount = 0.00,
			   iSumNonVAT = 0.00;

		curorderdetail.moveToFirst();

		if (curorderdetail.getCount() > 0) {		     

		    // moveToFirst was called above; on an empty result getCount is 0 and the loop is
		    // skipped.
		    while (curorderdetail.isAfterLast() == false) {

		    	iSeq = iSeq + 1;		    	

		    	String iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
		    	String iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
		    	iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("OrderQty"));
		    	iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
		        String iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
		        iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
		        iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
		        iAmountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("AmountDetail"));
		        iDiscountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("DiscountDetail"));

				String iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));

				// The row net is recomputed from the query columns instead of reading NetAmount:
				// Amount 100 with discounts 5, 3, 0 and 2 gives DiscountDetail 10 and net 90.
				iNetAmount = iAmount - iDiscountDetail;				

				// Only paid lines add to these sums; the free-item loop never touches them, so the
				// footer totals cover paid lines alone.
				iSumAmount = iSumAmount + iAmount;
				iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
				iSumNetAmount = iSumNetAmount + iNetAmount;

				// Lines whose item has an empty VatStatus add their stored NetAmount column to the
				// non-VAT sum, which is kept apart from the recomputed net above.
				if(iVatStatus.equals("")){
					iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
				}				    

				// The base quantity is divided by the unit factor and truncated: 25 with factor 12
				// gives 2. A factor of 0 makes the double division Infinity or NaN, which the cast
				// turns into Integer.MAX_VALUE or 0.
				Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				String myStrItemCode = iItemDesc;

				System.out.println(myStrItemCode);
				System.out.println("lenght itemdesc "+myStrItemCode.length());

				// Pad short descriptions with '#', cut long ones to 19 characters
				if(myStrItemCode.length()<19){

					// Short descriptions get 19 - length + 1 '#' characters: "Soap" gets 16 and
					// becomes 20 long. Longer ones are cut to 19. Either way the substring(0,15)
					// below always has 15 characters to take.
					int StringLenght = 19- myStrItemCode.length();

			          for(int i=0; i <= StringLenght; i++)
			          {
			             myStrItemCode += "#";
			          }

				}else{
					myStrItemCode = myStrItemCode.substring(0,19);
				}														

				// Row widths are 23 for sequence and name, 5 for quantity, 5 for unit, 9 for
				// price, 11 for amount, 6 for discount and 11 for net, 70 columns in all; values
				// wider than their slot push the rest of the row right.
				th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.substring(0,15)	,Integer.parseInt("" + Math.round(maxwoosim4inc/3))," ");		  
				th_headerb= th_headerb + txtsetright(iOrderQtyCS.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");	
				th_headerb= th_headerb + txtsetleft(iUnitName,Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");		  
				th_headerb= th_headerb + txtsetright(""+nf.format(iPrice),Math.round(maxwoosim4inc/7)," ");					
				th_headerb= th_headerb + txtsetright(""+nf.format(iAmount),Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");	
				th_headerb= th_headerb + txtsetright(""+nf.format(iDiscountDetail),Integer.parseInt("" + Math.round(maxwoosim4inc/10))," ");
				th_headerb= th_headerb + txtsetright(""+nf.format(iNetAmount),Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ")+"\n";

				// Advancing here is what ends the loop once the cursor passes the last row.
				curorderdetail.moveToNext();

		    }
		}

		//Loop for Free Item	

		String Fav2 ="  SELECT D.ItemCode,D.IsFree,SUM(D.OrderQty) AS OrderQty,D.UnitCode,D.UnitFactor,D.GLAccount,"+
					    "Item.ItemDesc,Item.VatStatus,Unit.UnitName "+
					    "FROM OrderDetail D "+
					    "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
					    "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
					    "GROUP BY D.ItemCode,D.IsFree,D.UnitCode,D.UnitFactor,D.GLAccount,"+
						"Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.OrderNo "+
						"HAVING D.OrderNo = ? AND D.IsFree = 1 "+					   	    
					  	"ORDER BY D.IsFree,D.GLAccount,D.ItemCode";

		// Groups free lines by item, unit, factor, GL account and order, summing OrderQty, and
		// keeps only groups for this order with IsFree 1; two free rows of 6 with factor 12 become
		// one row showing 1.
		Cursor curorderdetailFree = db.rawQuery(Fav2, new String[]{String.valueOf(OrderNo)});

		curorderdetailFree.moveToFirst();

		if (curorderdetailFree.getCount() > 0) {		     

		    while (curorderdetailFree.isAfterLast() == false) {

		    	iSeq = iSeq + 1;

		    	String iItemCode = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemCode"));
		    	String iItemDesc = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemDesc"));
		    	iOrderQty = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("OrderQty"));
		    	iUnitFactor = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("UnitFactor"));
		        String iUnitName = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("UnitName"));
		        // Free lines print zero price, amount and discount, and the net column below shows
		        // a fixed label instead of a number.
		        iPrice = 0.00;
		        iAmount = 0.00;
		        iDiscountDetail = 0.00;

				String iGLAccount = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("GLAccount"));

				if(iGLAccount.equals("")){
				}

				// Same truncating conversion as for paid lines, applied to the summed quantity.
				Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				String myStrItemCode = iItemDesc;

				System.out.println(myStrItemCode);
				System.out.println("lenght itemdesc "+myStrItemCode.length());

				if(myStrItemCode.length()<19){

					int StringLenght = 19- myStrItemCode.length();

			          for(int i=0; i <= StringLenght; i++)
			          {
			             myStrItemCode += "#";
			          }

				}else{
					myStrItemCode = myStrItemCode.substring(0,19);
				}			    	  

				th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.substring(0,15)	,Integer.parseInt("" + Math.round(maxwoosim4inc/3))," ");		  
				th_headerb= th_headerb + txtsetright(iOrderQtyCS.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");	
				th_headerb= th_headerb + txtsetleft(iUnitName,Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");	
				th_headerb= th_headerb + txtsetright(""+nf.format(iPrice),Math.round(maxwoosim4inc/7)," ");	
				th_headerb= th_headerb + txtsetright(""+nf.format(iAmount),Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");	
				th_headerb= th_headerb + txtsetright(""+nf.format(iDiscountDetail),Integer.parseInt("" + Math.round(maxwoosim4inc/10))," ");  
				// The fixed Thai label takes the 11-column net slot, so free rows keep the same
				// width as paid rows.
				th_headerb= th_headerb + txtsetright("-\u0e02\u0e2d\u0e07\u0e41\u0e16\u0e21-",Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ")+"\n";

				curorderdetailFree.moveToNext();

		    }
		}

		// th_body is still empty here, so the body bytes are exactly the heading and item rows
		// built in th_headerb.
		th_body = th_headerb + th_body;

		byte[] th_change_datab = null;
		try {
			th_change_datab = th_body.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The order block goes to the body field, replacing whatever an earlier run stored there.
		MainParameter.ParamSystemCollectionInvoicePrintBDData = th_change_datab;

		String th_headerf = "";

		// The totals block opens with a 69-dash rule matching the one above the item rows.
		th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + (maxwoosim4inc)),"-")+"\n";	

		// Because the label is longer than its 6-column width it gets no padding; the leading
		// spaces inside the string are what push it to the right.
		th_headerf = th_headerf + txtsetleft("                                      \u0e23\u0e27\u0e21",Integer.parseInt("" + Math.round(maxwoosim4inc/10))," ");	
		// Sums of paid amounts and discounts sit in 11 and 6 columns, followed by
		// Order.TotalBeforeDisc in 11, read from the Order fields instead of the sums computed
		// here.
		th_headerf = th_headerf + txtsetright(""+nf.format(iSumAmount),Integer.parseInt("" + maxwoosim4inc/6)," ");
		th_headerf = th_headerf + txtsetright(""+nf.format(iSumDiscountDetail),Integer.parseInt("" + maxwoosim4inc/10)," ");
		th_headerf = th_headerf + txtsetright(""+nf.format(Order.TotalBeforeDisc),Integer.parseInt("" + maxwoosim4inc/6)," ");
		th_headerf = th_headerf + "\r\n";

		// The header discount adds five Order fields, coupon total included: 10 + 5 + 0 + 20 + 15
		// gives 50. The coupon total is then printed again on its own line.
		Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

		// Labels in this block get no width padding; the six spaces and a 13-column right-aligned
		// amount place the figure.
		th_headerf = th_headerf + txtsetleft("                                             \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");	
		th_headerf = th_headerf + "      ";	
		th_headerf = th_headerf + txtsetright(""+nf.format(iDiscountHeader),Integer.parseInt("" + maxwoosim4inc/5)," ");
		th_headerf = th_headerf + "\r\n";

		th_headerf = th_headerf + txtsetleft("                                         \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14\u0e04\u0e39\u0e1b\u0e2d\u0e07",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");	
		th_headerf = th_headerf + "      ";	
		th_headerf = th_headerf + txtsetright(""+nf.format(Order.TotalCoupon),Integer.parseInt("" + maxwoosim4inc/5)," ");
		th_headerf = th_headerf + "\r\n";

		th_headerf = th_headerf + txtsetleft("                                          \u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");	
		th_headerf = th_headerf + "      ";	
		th_headerf = th_headerf + txtsetright(""+nf.format(Order.TotalAfterDisc),Integer.parseInt("" + maxwoosim4inc/5)," ");
		th_headerf = th_headerf + "\r\n";

		th_headerf = th_headerf + txtsetleft("                                        \u0e20\u0e32\u0e29\u0e35\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e40\u0e1e\u0e34\u0e48\u0e21 ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		th_headerf = th_headerf + "     ";
		th_headerf = th_headerf + txtsetright(""+nf.format(Order.VatTotal),Integer.parseInt("" + maxwoosim4inc/5)," ");
		th_headerf = th_headerf + "\r\n";

		th_headerf = th_headerf + txtsetleft("                                           \u0e23\u0e27\u0e21\u0e17\u0e31\u0e49\u0e07\u0e2a\u0e34\u0e49\u0e19   ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		th_headerf = th_headerf + "   ";
		th_headerf = th_headerf + txtsetright(""+nf.format(Order.NetTotal),Integer.parseInt("" + maxwoosim4inc/5)," ");
		th_headerf = th_headerf + "\r\n";	

		//payment

		Double dblCN = 0.00;

		Double _PaymentTotal = 0.00;

		// Looks up the payment number recorded against this order; an empty result leaves both the
		// payment total and the discount-note amount at 0.00.
		String _PaymentNo = Payment.GetPaymentNoByInvNo(ActivityPrintOrder.this,Order.OrderNo);

		if(!_PaymentNo.equals("")) {
			_PaymentTotal = Payment.Get_PaymentTotal(ActivityPrintOrder.this, _PaymentNo);

			dblCN = Payment.GetTotalDiscNote(ActivityPrintOrder.this, _PaymentNo);
		}				

		// The discount-note amount is taken off the payment total: 1000 paid with a 150 note
		// leaves 850.
		_PaymentTotal = _PaymentTotal - dblCN;	

		// The note and remaining-balance lines appear only when a discount note exists; otherwise
		// the block goes straight on to coupons.
		if(dblCN.doubleValue() != 0.00){
			th_headerf = th_headerf + txtsetleft("\u0e2b\u0e31\u0e01\u0e43\u0e1a\u0e25\u0e14\u0e2b\u0e19\u0e35\u0e49 : "+nf.format(dblCN),Integer.parseInt("" + maxwoosim3inc)," ");
			th_headerf = th_headerf + "\r\n";
			th_headerf = th_headerf + txtsetleft("\u0e04\u0e07\u0e40\u0e2b\u0e25\u0e37\u0e2d : "+nf.format(_PaymentTotal),Integer.parseInt("" + maxwoosim3inc)," ");
			th_headerf = th_headerf + "\r\n";
		}

		//If has Coupon

		String Fav3 = " SELECT DC.OrderNo,DC.Seq,DC.CouponCode,C.CouponDesc,DC.CouponQty,DC.Value,DC.Amount "+
					         "FROM OrderDetailCoupon DC "+
					         "LEFT OUTER JOIN Coupon C ON DC.CouponCode = C.CouponCode "+
					         "WHERE DC.OrderNo = ? "+
					         "ORDER BY DC.Seq,DC.CouponCode";
		// Coupon lines for the order; the left join keeps a line whose code has no Coupon row,
		// with a null description.
		Cursor curcoopon = db.rawQuery(Fav3, new String[]{String.valueOf(OrderNo)});

		Double iCouponTotalAmount = 0.00;			
		Double iCouponTotalQty = 0.00;

		curcoopon.moveToFirst();

		if (curcoopon.getCount() > 0) {
			// Moving to the first row again lets the do-while read every row exactly once.
			if(curcoopon.moveToFirst() == true){

				do {
					String iCouponDesc = curcoopon.getString(curcoopon.getColumnIndex("CouponDesc"));
					Double iCouponQty = curcoopon.getDouble(curcoopon.getColumnIndex("CouponQty"));
					Double iCouponAmount = curcoopon.getDouble(curcoopon.getColumnIndex("Amount"));

					// Three 16-column slots (48/3) for description, quantity and amount; quantity
					// and amount use Double.toString, so 2 prints as "2.0", not through nf.
					th_headerf = th_headerf + txtsetleft(iCouponDesc,Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
					th_headerf = th_headerf + txtsetleft(iCouponQty.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
					th_headerf = th_headerf + txtsetleft(iCouponAmount.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
					th_headerf = th_headerf + "\n";

				} while (curcoopon.moveToNext());

			}
		}

		// The collected-total line always appears in this variant, using the balance after the
		// discount note, or 0.00 when no payment was found.
		th_headerf = th_headerf + txtsetleft("\u0e23\u0e27\u0e21\u0e22\u0e2d\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e40\u0e07\u0e34\u0e19  : "+nf.format(_PaymentTotal),Integer.parseInt("" + maxwoosim3inc)," ");
		th_headerf = th_headerf + "\r\n";

		// The sales name fills 24 columns and the receiver label is padded with dots to 24, giving
		// a 48-column signature line.
		th_headerf = th_headerf + txtsetleft("\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22  "+SalesName.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ");
		th_headerf = th_headerf + txtsetleft("\u0e1c\u0e39\u0e49\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim3inc/2)),".");
		th_headerf = th_headerf + "\r\n\r\n";

		// A 48-dash rule, a space and a line break end the block.
		th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + (maxwoosim3inc)),"-");
		th_headerf = th_headerf + " "; 
		th_headerf = th_headerf + "\r\n";

		byte[] th_change_dataf = null;
		try {
			th_change_dataf = th_headerf.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The totals and payment block goes to the footer field; together with the two fields
		// above it makes up one complete document.
		MainParameter.ParamSystemCollectionInvoicePrintFDData = th_change_dataf;

   }

	   /**
	    * Repeats printgentext4inc step for step, but prints different title texts and stores its
	    * three sections in the Copy fields, so it never overwrites what printgentext4inc produced.
	    */
	   public void printgentextcopy4inc() {

		   int maxwoosim3inc = 48;
		   int maxwoosim4inc = 69;
		   MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());

		   SQLiteDatabase db = dbHelper.openDataBase();

		   //--Get Date and Time--//
		   Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

		   long convtolong = cal.getTime().getTime();
		   String mydatetime = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
		   CharSequence mydate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		   CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
		   CharSequence mypaylongdate = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

		   java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		   nf.setMinimumFractionDigits(2);
		   String mystockcode = MainParameter.ParamSystemSaleNo;
		   String mystockname = MainParameter.ParamSystemCustomerNo;
		   String mybillingno = MainParameter.ParamSystemPaymentNo;

		   //---Get Company Detail
		   String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
		   String colsconditioncompany = "CompanyID=?";
		   // Same company lookup; with no matching row the header prints padding around empty
		   // strings.
		   Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
		   curcompany.moveToFirst();

		   String Companyname = "";
		   String Companyaddr1 = "";
		   String Companyaddr2 = "";
		   String CompanyTel = "";
		   String CompanyFax = "";
		   String CompanyTaxID = "";

		   if (curcompany.getCount() > 0) {

			   while (curcompany.isAfterLast() == false) {

				   Companyname = curcompany.getString(0);
				   Companyaddr1 = curcompany.getString(1);
				   Companyaddr2 = curcompany.getString(2);
				   CompanyTel = curcompany.getString(3);
				   CompanyFax = curcompany.getString(4);
				   CompanyTaxID = curcompany.getString(5);

				   curcompany.moveToNext();
			   }
			   curcompany.close();
		   }

		   //---get SalesNo--//
		   String SalesNo = Sales.SalesNo;
		   String SalesName = Sales.SalesName;

		   String CustNo = "";
		   String CustName = "";

		   if(Customer.OneTime.shortValue() == 1){
			   CustNo = Customer.CustNo;
			   CustName = Customer.CustName;
		   }
		   else{
			   CustNo = Customer.CustNo;
			   CustName = Customer.CustName;
		   }

		   // As in printgentext4inc, the address is the two lines joined directly without place
		   // names.
		   String CustAddress = Customer.Addr1+Customer.Addr2;

		   //---Get OrderNo--//
		   String OrderNo = Order.OrderNo;

		   String th_body = "";

		   String th_headerh = "";
		   th_headerh= th_headerh + txtsetcenter(""+Companyname, maxwoosim4inc+7," ")+"\n";
		   th_headerh = th_headerh + txtsetcenter(Companyaddr1+Companyaddr2, maxwoosim4inc," ")+"\n";
		   th_headerh = th_headerh + txtsetcenter("\u0e42\u0e17\u0e23. "+CompanyTel+" \u0e41\u0e1f\u0e01\u0e2a\u0e4c. "+CompanyFax, maxwoosim4inc," ")+"\n";
		   th_headerh = th_headerh + txtsetcenter("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35. "+CompanyTaxID, maxwoosim4inc+4," ")+"\n";
		   th_headerh = th_headerh + "\n";
		   // Each of the three title texts here differs from the one printgentext4inc prints for
		   // the same case, which is what tells the copy apart.
		   if(Order.OrderType.toUpperCase().startsWith("VS")){
			   if(Customer.PayType.toUpperCase().equals("CR")) {
				   th_headerh = th_headerh + txtsetcenter("\u0e2a\u0e33\u0e40\u0e19\u0e32\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e2a\u0e48\u0e07\u0e02\u0e2d\u0e07\u0e0a\u0e31\u0e48\u0e27\u0e04\u0e23\u0e32\u0e27", maxwoosim4inc+4," ")+"\n";
			   }else{
				   th_headerh = th_headerh + txtsetcenter("\u0e2a\u0e33\u0e40\u0e19\u0e32\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e20\u0e32\u0e29\u0e35/\u0e43\u0e1a\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19", maxwoosim4inc+4," ")+"\n";
			   }
		   }else{
			   th_headerh = th_headerh + txtsetcenter("\u0e2a\u0e33\u0e40\u0e19\u0e32\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e2a\u0e31\u0e48\u0e07\u0e0b\u0e37\u0e49\u0e2d", maxwoosim4inc+4," ")+"\n";
		   }

		   byte[] th_change_datah = null;
		   try {
			   // Encoding failure leaves null in the copy header field, as in the other builders.
			   th_change_datah = th_headerh.getBytes("TIS620");
		   } catch (UnsupportedEncodingException e) {
			   e.printStackTrace();
		   }
		   // Writes to the Copy header field, the one printgentextcopy also fills.
		   MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy = th_change_datah;

		   //----header----//

		   String th_headerb = "";
		   th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e17\u0e35\u0e48 : "+OrderNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+2))," ");
		   th_headerb= th_headerb + txtsetcenter(" \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48 : "+MainFuncActivity.changedateforlistview(mypaydate.toString()),Integer.parseInt("" +(Math.round(maxwoosim4inc/2)+6))," ")+"\n";

		   th_headerb= th_headerb + txtsetleft("\u0e23\u0e2b\u0e31\u0e2a\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+3))," ");
		   th_headerb= th_headerb + txtsetcenter("\u0e23\u0e2b\u0e31\u0e2a\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22 : "+SalesNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim4inc/2)+6))," ")+"\n";

		   th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustName.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
		   th_headerb= th_headerb + txtsetleft("\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48 : "+CustAddress.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
		   th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + (maxwoosim4inc)),"-")+"\n";

		   th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/3))," ");
		   th_headerb= th_headerb + txtsetleft("   \u0e1b\u0e23\u0e34\u0e21\u0e32\u0e13",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		   th_headerb= th_headerb + txtsetleft("\u0e2b\u0e19\u0e48\u0e27\u0e22",Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");
		   th_headerb= th_headerb + txtsetleft("\u0e23\u0e32\u0e04\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/11))," ");
		   th_headerb= th_headerb + txtsetleft("\u0e08\u0e33\u0e19\u0e27\u0e19\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim4inc/11))," ");
		   th_headerb= th_headerb + txtsetleft("  \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");
		   th_headerb= th_headerb + txtsetright("\u0e22\u0e2d\u0e14\u0e23\u0e27\u0e21",Integer.parseInt("" + Math.round(maxwoosim4inc-62))," ")+"\n";

		   th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + (maxwoosim4inc)),"-")+"\n";

		   // Same non-free line query as printgentext4inc; the copy must use the same columns or
		   // its rows would not match the other document.
		   String Fav ="  SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS AmountDetail,"+
				   "(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc) AS DiscountDetail,D.NetAmount,D.VatAmount,D.ItemPoint,D.GroupPoint,D.GLAccount,Item.ItemDesc,Item.VatStatus,"+
				   "Unit.UnitName "+
				   "FROM OrderDetail D "+
				   "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
				   "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
				   "WHERE D.OrderNo = ? AND D.IsFree = 0 "+
				   "ORDER BY D.Seq,D.ItemCode";

		   Cursor curorderdetail = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});

		   Integer iSeq = 0;
		   Double iOrderQty = 0.00,
				   iUnitFactor = 0.00,
				   iPrice = 0.00,
				   iAmount = 0.00,
				   iAmountDetail = 0.00,
				   iDiscountDetail = 0.00,
				   iNetAmount = 0.00,

				   iSumAmount = 0.00,
				   iSumDiscountDetail = 0.00,
				   iSumNetAmount = 0.00,
				   iSumNonVAT = 0.00;

		   curorderdetail.moveToFirst();

		   if (curorderdetail.getCount() > 0) {

			   while (curorderdetail.isAfterLast() == false) {

				   iSeq = iSeq + 1;

				   String iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
				   String iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
				   iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("OrderQty"));
				   iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
				   String iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
				   iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
				   iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
				   iAmountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("AmountDetail"));
				   iDiscountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("DiscountDetail"));

				   String iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));

				   // Row net is amount minus all four discounts, as in the other builders, so both
				   // documents show the same figures.
				   iNetAmount = iAmount - iDiscountDetail;

				   iSumAmount = iSumAmount + iAmount;
				   iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
				   iSumNetAmount = iSumNetAmount + iNetAmount;

				   if(iVatStatus.equals("")){
					   iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
				   }

				   Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				   String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				   String myStrItemCode = iItemDesc;

				   System.out.println(myStrItemCode);
				   System.out.println("lenght itemdesc "+myStrItemCode.length());

				   // Pad short descriptions with '#', cut long ones to 19 characters
				   if(myStrItemCode.length()<19){

					   // Same padding rule: a 10-character description gets 10 '#' and becomes 20
					   // long before its first 15 characters are printed.
					   int StringLenght = 19- myStrItemCode.length();

					   for(int i=0; i <= StringLenght; i++)
					   {
						   myStrItemCode += "#";
					   }

				   }else{
					   myStrItemCode = myStrItemCode.substring(0,19);
				   }

				   th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.substring(0,15)	,Integer.parseInt("" + Math.round(maxwoosim4inc/3))," ");
				   th_headerb= th_headerb + txtsetright(iOrderQtyCS.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");
				   th_headerb= th_headerb + txtsetleft(iUnitName,Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");
				   th_headerb= th_headerb + txtsetright(""+nf.format(iPrice),Math.round(maxwoosim4inc/7)," ");
				   th_headerb= th_headerb + txtsetright(""+nf.format(iAmount),Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");
				   th_headerb= th_headerb + txtsetright(""+nf.format(iDiscountDetail),Integer.parseInt("" + Math.round(maxwoosim4inc/10))," ");
				   th_headerb= th_headerb + txtsetright(""+nf.format(iNetAmount),Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ")+"\n";

				   curorderdetail.moveToNext();

			   }
		   }

		   //Loop for Free Item

		   String Fav2 ="  SELECT D.ItemCode,D.IsFree,SUM(D.OrderQty) AS OrderQty,D.UnitCode,D.UnitFactor,D.GLAccount,"+
				   "Item.ItemDesc,Item.VatStatus,Unit.UnitName "+
				   "FROM OrderDetail D "+
				   "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
				   "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
				   "GROUP BY D.ItemCode,D.IsFree,D.UnitCode,D.UnitFactor,D.GLAccount,"+
				   "Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.OrderNo "+
				   "HAVING D.OrderNo = ? AND D.IsFree = 1 "+
				   "ORDER BY D.IsFree,D.GLAccount,D.ItemCode";

		   // Same grouped free-item query, so free lines in the copy are merged exactly as in the
		   // other document.
		   Cursor curorderdetailFree = db.rawQuery(Fav2, new String[]{String.valueOf(OrderNo)});

		   curorderdetailFree.moveToFirst();

		   if (curorderdetailFree.getCount() > 0) {

			   while (curorderdetailFree.isAfterLast() == false) {

				   iSeq = iSeq + 1;

				   String iItemCode = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemCode"));
				   String iItemDesc = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemDesc"));
				   iOrderQty = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("OrderQty"));
				   iUnitFactor = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("UnitFactor"));
				   String iUnitName = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("UnitName"));
				   iPrice = 0.00;
				   iAmount = 0.00;
				   iDiscountDetail = 0.00;

				   String iGLAccount = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("GLAccount"));

				   if(iGLAccount.equals("")){
				   }

				   Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				   String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				   String myStrItemCode = iItemDesc;

				   System.out.println(myStrItemCode);
				   System.out.println("lenght itemdesc "+myStrItemCode.length());

				   if(myStrItemCode.length()<19){

					   int StringLenght = 19- myStrItemCode.length();

					   for(int i=0; i <= StringLenght; i++)
					   {
						   myStrItemCode += "#";
					   }

				   }else{
					   myStrItemCode = myStrItemCode.substring(0,19);
				   }

				   th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.substring(0,15)	,Integer.parseInt("" + Math.round(maxwoosim4inc/3))," ");
				   th_headerb= th_headerb + txtsetright(iOrderQtyCS.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");
				   th_headerb= th_headerb + txtsetleft(iUnitName,Integer.parseInt("" + Math.round(maxwoosim4inc/12))," ");
				   th_headerb= th_headerb + txtsetright(""+nf.format(iPrice),Math.round(maxwoosim4inc/7)," ");
				   th_headerb= th_headerb + txtsetright(""+nf.format(iAmount),Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ");
				   th_headerb= th_headerb + txtsetright(""+nf.format(iDiscountDetail),Integer.parseInt("" + Math.round(maxwoosim4inc/10))," ");
				   // The free row again prints the Thai label where a net amount would be.
				   th_headerb= th_headerb + txtsetright("-\u0e02\u0e2d\u0e07\u0e41\u0e16\u0e21-",Integer.parseInt("" + Math.round(maxwoosim4inc/6))," ")+"\n";

				   curorderdetailFree.moveToNext();

			   }
		   }

		   th_body = th_headerb + th_body;

		   byte[] th_change_datab = null;
		   try {
			   th_change_datab = th_body.getBytes("TIS620");
		   } catch (UnsupportedEncodingException e) {
			   e.printStackTrace();
		   }
		   // The order block goes to the Copy body field.
		   MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy = th_change_datab;

		   String th_headerf = "";

		   // Opening rule of 69 dashes for the totals block.
		   th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + maxwoosim4inc),"-")+"\n";

		   th_headerf = th_headerf + txtsetleft("                                      \u0e23\u0e27\u0e21",Integer.parseInt("" + Math.round(maxwoosim4inc/10))," ");
		   th_headerf = th_headerf + txtsetright(""+nf.format(iSumAmount),Integer.parseInt("" + maxwoosim4inc/6)," ");
		   th_headerf = th_headerf + txtsetright(""+nf.format(iSumDiscountDetail),Integer.parseInt("" + maxwoosim4inc/10)," ");
		   th_headerf = th_headerf + txtsetright(""+nf.format(Order.TotalBeforeDisc),Integer.parseInt("" + maxwoosim4inc/6)," ");
		   th_headerf = th_headerf + "\r\n";

		   // Same five-field header discount as in printgentext4inc.
		   Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

		   th_headerf = th_headerf + txtsetleft("                                             \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		   th_headerf = th_headerf + "      ";
		   th_headerf = th_headerf + txtsetright(""+nf.format(iDiscountHeader),Integer.parseInt("" + maxwoosim4inc/5)," ");
		   th_headerf = th_headerf + "\r\n";

		   th_headerf = th_headerf + txtsetleft("                                         \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14\u0e04\u0e39\u0e1b\u0e2d\u0e07",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		   th_headerf = th_headerf + "      ";
		   th_headerf = th_headerf + txtsetright(""+nf.format(Order.TotalCoupon),Integer.parseInt("" + maxwoosim4inc/5)," ");
		   th_headerf = th_headerf + "\r\n";

		   th_headerf = th_headerf + txtsetleft("                                          \u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		   th_headerf = th_headerf + "      ";
		   th_headerf = th_headerf + txtsetright(""+nf.format(Order.TotalAfterDisc),Integer.parseInt("" + maxwoosim4inc/5)," ");
		   th_headerf = th_headerf + "\r\n";

		   th_headerf = th_headerf + txtsetleft("                                        \u0e20\u0e32\u0e29\u0e35\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e40\u0e1e\u0e34\u0e48\u0e21 ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		   th_headerf = th_headerf + "     ";
		   th_headerf = th_headerf + txtsetright(""+nf.format(Order.VatTotal),Integer.parseInt("" + maxwoosim4inc/5)," ");
		   th_headerf = th_headerf + "\r\n";

		   th_headerf = th_headerf + txtsetleft("                                           \u0e23\u0e27\u0e21\u0e17\u0e31\u0e49\u0e07\u0e2a\u0e34\u0e49\u0e19   ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
		   th_headerf = th_headerf + "   ";
		   th_headerf = th_headerf + txtsetright(""+nf.format(Order.NetTotal),Integer.parseInt("" + maxwoosim4inc/5)," ");
		   th_headerf = th_headerf + "\r\n";

		   //payment

		   Double dblCN = 0.00;

		   Double _PaymentTotal = 0.00;

		   String _PaymentNo = Payment.GetPaymentNoByInvNo(ActivityPrintOrder.this,Order.OrderNo);

		   if(!_PaymentNo.equals("")) {
			   _PaymentTotal = Payment.Get_PaymentTotal(ActivityPrintOrder.this, _PaymentNo);

			   dblCN = Payment.GetTotalDiscNote(ActivityPrintOrder.this, _PaymentNo);
		   }

		   // Same subtraction of the discount note from the payment total.
		   _PaymentTotal = _PaymentTotal - dblCN;

		   if(dblCN.doubleValue() != 0.00){
			   th_headerf = th_headerf + txtsetleft("\u0e2b\u0e31\u0e01\u0e43\u0e1a\u0e25\u0e14\u0e2b\u0e19\u0e35\u0e49 : "+nf.format(dblCN),Integer.parseInt("" + maxwoosim3inc)," ");
			   th_headerf = th_headerf + "\r\n";
			   th_headerf = th_headerf + txtsetleft("\u0e04\u0e07\u0e40\u0e2b\u0e25\u0e37\u0e2d : "+nf.format(_PaymentTotal),Integer.parseInt("" + maxwoosim3inc)," ");
			   th_headerf = th_headerf + "\r\n";
		   }

		   //If has Coupon

		   String Fav3 = " SELECT DC.OrderNo,DC.Seq,DC.CouponCode,C.CouponDesc,DC.CouponQty,DC.Value,DC.Amount "+
				   "FROM OrderDetailCoupon DC "+
				   "LEFT OUTER JOIN Coupon C ON DC.CouponCode = C.CouponCode "+
				   "WHERE DC.OrderNo = ? "+
				   "ORDER BY DC.Seq,DC.CouponCode";
		   Cursor curcoopon = db.rawQuery(Fav3, new String[]{String.valueOf(OrderNo)});

		   Double iCouponTotalAmount = 0.00;
		   Double iCouponTotalQty = 0.00;

		   curcoopon.moveToFirst();

		   if (curcoopon.getCount() > 0) {
			   if(curcoopon.moveToFirst() == true){

				   do {
					   String iCouponDesc = curcoopon.getString(curcoopon.getColumnIndex("CouponDesc"));
					   Double iCouponQty = curcoopon.getDouble(curcoopon.getColumnIndex("CouponQty"));
					   Double iCouponAmount = curcoopon.getDouble(curcoopon.getColumnIndex("Amount"));

					   th_headerf = th_headerf + txtsetleft(iCouponDesc,Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
					   th_headerf = th_headerf + txtsetleft(iCouponQty.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
					   th_headerf = th_headerf + txtsetleft(iCouponAmount.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
					   th_headerf = th_headerf + "\n";

				   } while (curcoopon.moveToNext());

			   }
		   }

		   // The collected total is always printed here as well, 0.00 when no payment number is
		   // found.
		   th_headerf = th_headerf + txtsetleft("\u0e23\u0e27\u0e21\u0e22\u0e2d\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e40\u0e07\u0e34\u0e19  : "+nf.format(_PaymentTotal),Integer.parseInt("" + maxwoosim3inc)," ");
		   th_headerf = th_headerf + "\r\n";

		   th_headerf = th_headerf + txtsetleft("\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22  "+SalesName.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ");
		   th_headerf = th_headerf + txtsetleft("\u0e1c\u0e39\u0e49\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim3inc/2)),".");
		   th_headerf = th_headerf + "\r\n\r\n";

		   // The closing rule and its trailing space and line break are built in one statement
		   // here, giving the same bytes as the two-step version in printgentext4inc.
		   th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+" \r\n";

		   byte[] th_change_dataf = null;
		   try {
			   th_change_dataf = th_headerf.getBytes("TIS620");
		   } catch (UnsupportedEncodingException e) {
			   e.printStackTrace();
		   }

		   // Footer of the copy; all three Copy fields are now set from the same database state.
		   MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy = th_change_dataf;

	   }


	   /**
	    * Builds the three sections for the 48-column layout: a company and title block, an order
	    * block with customer, tax and branch lines and two-line item rows, and a totals block with
	    * discount note, coupons, a payment breakdown and signature. Place names are looked up for
	    * the address, and one-time customers are read from CustOneTime by order number. The
	    * results go to the non-copy MainParameter fields.
	    */
	   public void printgentext(){

		int maxwoosim3inc = 48;
			int maxwoosim4inc = 69;              
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());

			SQLiteDatabase db = dbHelper.openDataBase();

			//--Get Date and Time--//
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

			long convtolong = cal.getTime().getTime();	
			String mydatetime = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();    
			CharSequence mydate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
			CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
			CharSequence mypaylongdate = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();  
			// Number of decimals passed to NumberFormat.formatShow for every amount in this
			// method; the java.text formatter nf set up just below is not what formats the amounts
			// here.
			Integer decimalPlaces = 2;
			nf.setMinimumFractionDigits(2);
			String mystockcode = MainParameter.ParamSystemSaleNo;
			String mystockname = MainParameter.ParamSystemCustomerNo;
			String mybillingno = MainParameter.ParamSystemPaymentNo;

			//---Get Company Detail
			String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
			String colsconditioncompany = "CompanyID=?";
			Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
			curcompany.moveToFirst();

			String Companyname = "";
			String Companyaddr1 = "";
			String Companyaddr2 = "";
			String CompanyTel = "";
			String CompanyFax = "";
			String CompanyTaxID = "";

			if (curcompany.getCount() > 0) {

			    while (curcompany.isAfterLast() == false) {

			       Companyname = curcompany.getString(0);
			       Companyaddr1 = curcompany.getString(1);
			       Companyaddr2 = curcompany.getString(2);
			       CompanyTel = curcompany.getString(3);
			       CompanyFax = curcompany.getString(4);
			       CompanyTaxID = curcompany.getString(5);

				   curcompany.moveToNext();
			    }
			}
			// The company cursor is closed whether or not any row was found.
			curcompany.close();

			//---get SalesNo--//
			String SalesNo = Sales.SalesNo;
			String SalesName = Sales.SalesName;

			String CustNo = "";
			String CustName = "";

			// One-time customers start with the stored name, which is replaced later by the
			// CustOneTime row; regular customers get Value1 and a space in front of the name when
			// Value1 is not empty, so Value1 "Mr" gives "Mr " plus the name.
			if(Customer.OneTime.shortValue() == 1){
					CustNo = Customer.CustNo;	
					CustName = Customer.CustName;
			}
			else{
					CustNo = Customer.CustNo;	

					if(Customer.Value1.equals("")){
						CustName = Customer.CustName;
					}else{
						CustName = Customer.Value1+" "+Customer.CustName;
					}
			}

			String CustAddress = "";

			String cmd="SELECT  * FROM Province WHERE ProvCode = ?"; 
			// Province and amphur lookups use the codes on the Customer fields, bound as
			// arguments; they are read even for one-time customers, whose address uses separate
			// lookups later.
			Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});

			String cmd2="SELECT  * FROM Amphur WHERE AmphurCode = ?"; 
			Cursor curamphur = db.rawQuery(cmd2, new String[]{String.valueOf(Customer.AmphurCode)});

		    String provincename = "";
		    String amphourname = "";

		    // If several rows match, the last description wins; with none, the name stays empty
		    // and the address just has an extra space there.
		    curprovince.moveToFirst();

			    if (curprovince.getCount() > 0) {
			    	if(curprovince.moveToFirst() == true){

			    		do {
							provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
						  } while (curprovince.moveToNext());

			    	}
			    }

		    curamphur.moveToFirst();

			    if (curamphur.getCount() > 0) {
			    	if(curamphur.moveToFirst() == true){

			    		do {
			    			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
						  } while (curamphur.moveToNext());

			    	}
			    }

	       String CustOneTimeTaxID ="";
	       String CustOneTimeTaxBranchID ="";

	       // Both lookup cursors are closed before the one-time branch, which opens its own.
	       curprovince.close();
	       curamphur.close();

	       // One-time customers take name, address, tax ID and branch from the CustOneTime row
	       // whose DocNo is the current order number.
	       if(Customer.OneTime.shortValue() == 1){

					String onetimeaddr1 = "";
					String onetimeaddr2 = "";
					String onetimetumbol = "";
					String onetimepostcode = "";
					String onetimename = "";

				    String provincename2 = "";
				    String amphourname2 = "";

					String onetimetaxid = "";
					String onetimetaxbranchid = "";

				  	String cmdonetime="SELECT  * FROM CustOneTime WHERE DocNo = ?";  
			        Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});

			        curonetime.moveToFirst();

				    // For each matching row, the fields are read and its province and amphur are
				    // looked up; with several rows the last one's values remain.
				    if (curonetime.getCount() > 0) {
				    	if(curonetime.moveToFirst() == true){

				    		do {

				    			onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
								onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));

								onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));

								String onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
								String onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));

								onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
								onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));

								onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
								onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

								String cmdprovince2="SELECT  * FROM Province WHERE ProvCode = ?"; 
								// The nested lookups use the one-time row's own codes, so a
								// one-time address can name a different province and amphur from
								// the Customer fields.
								Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[]{String.valueOf(onetimeprovincecode)});

								String cmdamphur2="SELECT  * FROM Amphur WHERE AmphurCode = ?"; 
								Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[]{String.valueOf(onetimeamphourcode)});

								curprovince2.moveToFirst();

							    if (curprovince2.getCount() > 0) {
							    	if(curprovince2.moveToFirst() == true){
							    		do {
							    			provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
							    		} while (curprovince2.moveToNext());
							    	}
							    }

							    curamphur2.moveToFirst();

							    if (curamphur2.getCount() > 0) {
							    	if(curamphur2.moveToFirst() == true){
							    		do {
							    			amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
							    		} while (curamphur2.moveToNext());
							    	}
							    }

							    // Closed inside the loop, so each row's nested cursors are
							    // released before the next row opens new ones.
							    curprovince2.close();
							    curamphur2.close();

							  } while (curonetime.moveToNext());

				    	}
				    }
				    curonetime.close();

				    // If no CustOneTime row exists, name, tax ID and branch all end up empty
				    // strings, and the name line prints with nothing after its label.
				    CustOneTimeTaxID = onetimetaxid;
					CustOneTimeTaxBranchID = onetimetaxbranchid;
					CustName = onetimename;

					// The long form with tumbol, amphur, province and postcode is used only when
					// the setting equals the constant string compared here; any other value prints
					// just the two address lines, space-separated.
					if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
						CustAddress = onetimeaddr1+" "+onetimeaddr2+" "+onetimetumbol+" "+amphourname2+" "+provincename2+" "+onetimepostcode;
					}else {
						CustAddress = onetimeaddr1+" "+onetimeaddr2;
					}

	      }else{
	    	  // Regular customers follow the same setting, using the Customer fields and the place
	    	  // names found before the one-time branch.
	    	  if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
					CustAddress = Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+amphourname+" "+provincename+" "+Customer.Postcode;
	      	  }else {
	      		CustAddress = Customer.Addr1+" "+Customer.Addr2;  
	      	  }
	      }

			//---Get OrderNo--//
			String OrderNo = Order.OrderNo;

			String th_body = "";

			String th_headerh = "";
			// Centered in 48 columns: a 20-character name gets (48-20)/2 = 14 spaces on each side.
			th_headerh= th_headerh + txtsetcenter(""+Companyname, maxwoosim3inc," ")+"\n";

			// Both address lines are printed together only when the second is non-empty; otherwise
			// the first is centered alone.
			if(Companyaddr2 != null && !Companyaddr2.equals(null) && Companyaddr2 !="" && !Companyaddr2.equals("")){
				th_headerh = th_headerh + txtsetcenter(Companyaddr1+Companyaddr2, maxwoosim3inc," ")+"\n";
			}else{
				th_headerh = th_headerh + txtsetcenter(""+Companyaddr1, maxwoosim3inc," ")+"\n";
			}

			// The phone and fax line appears only when a phone number exists; the fax part prints
			// even when empty.
			if(CompanyTel != null && !CompanyTel.equals(null) && CompanyTel !="" && !CompanyTel.equals("")){
				th_headerh = th_headerh + txtsetcenter("\u0e42\u0e17\u0e23. "+CompanyTel+" \u0e41\u0e1f\u0e01\u0e2a\u0e4c. "+CompanyFax, maxwoosim3inc," ")+"\n";
			}

			// The tax line appears only with a tax ID and is centered in 52 columns.
			if(CompanyTaxID != null && !CompanyTaxID.equals(null) && CompanyTaxID !="" && !CompanyTaxID.equals("")){
				th_headerh = th_headerh + txtsetcenter("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35. "+CompanyTaxID, maxwoosim3inc+4," ")+"\n";
			}

			th_headerh = th_headerh + "\n";
			// VS orders pick one of two titles by whether the pay type is CR; other order types
			// get the third title. The first title here differs from the one the 4inc builder
			// uses.
			if(Order.OrderType.toUpperCase().startsWith("VS")){
				if(Customer.PayType.toUpperCase().equals("CR")) {
					th_headerh = th_headerh + txtsetcenter("\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e20\u0e32\u0e29\u0e35", maxwoosim3inc+4," ")+"\n";
				}else{
					th_headerh = th_headerh + txtsetcenter("\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e20\u0e32\u0e29\u0e35/\u0e43\u0e1a\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19", maxwoosim3inc+4," ")+"\n";
				}					
		    }else{
		    	th_headerh = th_headerh + txtsetcenter("\u0e15\u0e49\u0e19\u0e09\u0e1a\u0e31\u0e1a\u0e43\u0e1a\u0e2a\u0e31\u0e48\u0e07\u0e0b\u0e37\u0e49\u0e2d", maxwoosim3inc+4," ")+"\n";
		    }	

			byte[] th_change_datah = null;
			try {
					// If TIS620 is unavailable, null is stored and the exception is only printed.
					th_change_datah = th_headerh.getBytes("TIS620");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			MainParameter.ParamSystemCollectionInvoicePrintHDData = th_change_datah;

		    //----header----//

			String th_headerb = "";
			// Number in 26 columns and date centered in 24, so this line is 50 wide at least.
			th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e17\u0e35\u0e48 : "+OrderNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+2))," ");
			th_headerb= th_headerb + txtsetcenter(" \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48 : "+MainFuncActivity.changedateforlistview(mypaydate.toString()),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\n";

			// Customer code in 27 and sales code centered in 24 on one line.
			th_headerb= th_headerb + txtsetleft("\u0e23\u0e2b\u0e31\u0e2a\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+3))," ");
			th_headerb= th_headerb + txtsetcenter("\u0e23\u0e2b\u0e31\u0e2a\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22 : "+SalesNo.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\n";

			th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustName.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
			th_headerb= th_headerb + txtsetleft("\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48 : "+CustAddress.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";

				// Tax lines come from the one-time values or from the Customer fields, and each is
				// printed only when non-empty.
				if(Customer.OneTime.shortValue() == 1){

					if(!CustOneTimeTaxID.equals("")){
						th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35 : "+CustOneTimeTaxID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
					}

					if(!CustOneTimeTaxBranchID.equals("")){
						// Branch "00000" prints a fixed Thai label instead of the number; any
						// other non-empty branch prints as stored.
						if(CustOneTimeTaxBranchID.equals("00000")) {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : \u0e2a\u0e33\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e43\u0e2b\u0e0d\u0e48",Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}else {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : "+CustOneTimeTaxBranchID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}

					}

				}else{

					 if(!Customer.TaxID.equals("")){
							th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35 : "+Customer.TaxID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}

					 if(!Customer.TaxBranchID.equals("")){
						if(Customer.TaxBranchID.equals("00000")) {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : \u0e2a\u0e33\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e43\u0e2b\u0e0d\u0e48",Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}else {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : "+Customer.TaxBranchID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}

					} 										

				}

				// The customer block ends with a 48-dash rule.
				th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+"\n";

				// Headings take 16, 6 (an empty slot), 8 and 4 columns, then 18 right-aligned, 52
				// in total; each item prints on two lines whose columns do not match these widths
				// exactly.
				th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");		  
				th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + Math.round(maxwoosim3inc/7))," ");	
				th_headerb= th_headerb + txtsetleft("\u0e23\u0e32\u0e04\u0e32",Integer.parseInt("" + Math.round(maxwoosim3inc/6))," ");	
				th_headerb= th_headerb + txtsetleft("\u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim3inc/11))," ");	
				th_headerb= th_headerb + txtsetright("\u0e08\u0e33\u0e19\u0e27\u0e19\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim3inc-30))," ")+"\n";				

				th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+"\n";						

			// Same non-free query as the other builders, plus D.ItemDisc, which this layout prints
			// instead of the combined discount.
			String Fav ="  SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor,D.ItemDisc,D.Price,D.Amount,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS AmountDetail,"+
				    	    "(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc) AS DiscountDetail,D.NetAmount,D.VatAmount,D.ItemPoint,D.GroupPoint,D.GLAccount,Item.ItemDesc,Item.VatStatus,"+
				    	    "Unit.UnitName "+
				    	    "FROM OrderDetail D "+
				    	    "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
				    	    "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
				    	    "WHERE D.OrderNo = ? AND D.IsFree = 0 "+
				    	    "ORDER BY D.Seq,D.ItemCode";

		Cursor curorderdetail = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});

		Integer iSeq = 0;
		Double iOrderQty = 0.00,
			   iUnitFactor = 0.00,
			   iPrice = 0.00,
			   iAmount = 0.00,
			   iAmountDetail = 0.00,
			   iDiscountDetail = 0.00,
			   iNetAmount = 0.00,			   

			   iSumAmount = 0.00,
			   iItemDisc = 0.00,
			   iSumDiscountDetail = 0.00,
			   iSumNetAmount = 0.00,
			   iSumNonVAT = 0.00;

		curorderdetail.moveToFirst();

		if (curorderdetail.getCount() > 0) {		     

		    while (curorderdetail.isAfterLast() == false) {

		    	iSeq = iSeq + 1;		    	

		    	String iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
		    	String iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
		    	iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("OrderQty"));
		    	iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
		        String iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
		        iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
		        iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
		        iAmountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("AmountDetail"));
		        iDiscountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("DiscountDetail"));

				String iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
				String iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
				// Only the item's own discount is printed per row, while net still subtracts all
				// four discounts: Amount 100, ItemDisc 5 and 5 in other discounts print 5.00 as
				// the discount and 90.00 as the net.
				iItemDisc = curorderdetail.getDouble(curorderdetail.getColumnIndex("ItemDisc"));

				iNetAmount = iAmount - iDiscountDetail;				

				iSumAmount = iSumAmount + iAmount;
				iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
				iSumNetAmount = iSumNetAmount + iNetAmount;

				if(iVatStatus.equals("")){
					iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
				}				    

				// Quantity in units of the line's factor, truncated: 30 with factor 12 prints 2.
				Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				// In this layout the item code, not the description, fills this string, and it is
				// printed whole without padding or cutting.
				String myStrItemCode = iItemCode;

				System.out.println(myStrItemCode);
				System.out.println("lenght itemdesc "+myStrItemCode.length());

				// Unit name without Thai marks, cut to 5 characters when long enough
				if(iUnitName == null){
					iUnitName = "";
				}
				String myUnitName = iUnitName;
				// Removes each mark listed in ArrTag before measuring; 6 base letters with 2 marks
				// give 6 and are cut to the first 5. 3 letters with 1 mark give 3, under 5, so the
				// original 4-character name with its mark is printed.
				myUnitName = ReplaceSpecialTag(myUnitName);
				if(myUnitName.length() < 5){
					myUnitName = iUnitName;
				}else{
					myUnitName = myUnitName.substring(0,5);
				}

				// First row line: sequence, code and description. The width of 9 is shorter than
				// nearly any such text, so no padding is added and the line simply ends with CR
				// LF.
				th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.toString()+" "+iItemDesc.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ")+"\r\n";
				// Second row line: unit 8, quantity 3, price 11, item discount 11 and net 16
				// columns, 49 in all; a quantity of 1000 or more overflows its 3 columns and
				// shifts the rest right.
				th_headerb= th_headerb + txtsetleft(""+myUnitName.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/8))," ");
				th_headerb= th_headerb + txtsetright(""+iOrderQtyCS.toString(),Integer.parseInt("" + maxwoosim4inc/18)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iPrice, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iItemDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iNetAmount, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/4)-1," ")+"\r\n";

				curorderdetail.moveToNext();

		    }
		}

		//Loop for Free Item	

		String Fav2 ="  SELECT D.ItemCode,D.IsFree,SUM(D.OrderQty) AS OrderQty,D.UnitCode,D.UnitFactor,D.GLAccount,"+
					    "Item.ItemDesc,Item.VatStatus,Unit.UnitName "+
					    "FROM OrderDetail D "+
					    "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
					    "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
					    "GROUP BY D.ItemCode,D.IsFree,D.UnitCode,D.UnitFactor,D.GLAccount,"+
						"Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.OrderNo "+
						"HAVING D.OrderNo = ? AND D.IsFree = 1 "+					   	    
					  	"ORDER BY D.IsFree,D.GLAccount,D.ItemCode";

		Cursor curorderdetailFree = db.rawQuery(Fav2, new String[]{String.valueOf(OrderNo)});

		curorderdetailFree.moveToFirst();

		if (curorderdetailFree.getCount() > 0) {		     

		    while (curorderdetailFree.isAfterLast() == false) {

		    	// Free lines keep counting on from the last paid line's number.
		    	iSeq = iSeq + 1;

		    	String iItemCode = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemCode"));
		    	String iItemDesc = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemDesc"));
		    	iOrderQty = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("OrderQty"));
		    	iUnitFactor = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("UnitFactor"));
		        String iUnitName = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("UnitName"));
		        // Price and item discount are zeroed for free lines; iNetAmount keeps its last
		        // paid value but is not printed, since the net slot shows a fixed label.
		        iPrice = 0.00;
		        iItemDisc = 0.00;
				String iUnitCode = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("UnitCode"));

				String iGLAccount = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("GLAccount"));

				if(iGLAccount.equals("")){
				}

				// Summed free quantity converted the same way: 24 with factor 12 prints 2.
				Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				String myStrItemCode = iItemCode;

				System.out.println(myStrItemCode);
				System.out.println("lenght itemdesc "+myStrItemCode.length());

				if(iUnitName == null){
					iUnitName = "";
				}
				String myUnitName = iUnitName;
				// Same mark removal and five-character cut as for paid lines.
				myUnitName = ReplaceSpecialTag(myUnitName);
				if(myUnitName.length() < 5){
					myUnitName = iUnitName;
				}else{
					myUnitName = myUnitName.substring(0,5);
				}

				th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.toString()+" "+iItemDesc.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ")+"\r\n";
				th_headerb= th_headerb + txtsetleft(""+myUnitName.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/8))," ");
				th_headerb= th_headerb + txtsetright(""+iOrderQtyCS.toString(),Integer.parseInt("" + maxwoosim4inc/18)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iPrice, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iItemDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				// The fixed Thai label sits right-aligned in the 16-column net slot.
				th_headerb= th_headerb + txtsetright("-\u0e02\u0e2d\u0e07\u0e41\u0e16\u0e21-",Integer.parseInt("" + maxwoosim4inc/4)-1," ")+"\r\n";

				curorderdetailFree.moveToNext();

		    }
		}

		// Body bytes are just the headings and item rows, since th_body was still empty.
		th_body = th_headerb + th_body;

		byte[] th_change_datab = null;
		try {
			th_change_datab = th_body.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	// Replaces the body field; printgentext4inc writes to the same field.
	MainParameter.ParamSystemCollectionInvoicePrintBDData = th_change_datab;

	String th_headerf = "";			

	// Totals open with a 48-dash rule, matching the width of this layout.
	th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+"\n";

	// Labels are longer than their 9-column width and get no padding; their leading spaces, the
	// fixed spaces after them and a 13-column amount line up the figures.
	th_headerf = th_headerf + txtsetleft("                          \u0e23\u0e27\u0e21",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.TotalBeforeDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	// Sum of five Order discount fields, coupon total included; that coupon total also gets its
	// own line just below.
	Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

	th_headerf = th_headerf + txtsetleft("                        \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(iDiscountHeader, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                    \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14\u0e04\u0e39\u0e1b\u0e2d\u0e07",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.TotalCoupon, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                     \u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.TotalAfterDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                   \u0e20\u0e32\u0e29\u0e35\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e40\u0e1e\u0e34\u0e48\u0e21 ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "     ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.VatTotal, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                      \u0e23\u0e27\u0e21\u0e17\u0e31\u0e49\u0e07\u0e2a\u0e34\u0e49\u0e19   ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "   ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.NetTotal, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	//payment

	Double dblCN = 0.00;

	Double _PaymentTotal = 0.00;

	// Payment lookup by order number; an empty result leaves the payment total and the discount
	// note at zero.
	String _PaymentNo = Payment.GetPaymentNoByInvNo(ActivityPrintOrder.this,Order.OrderNo);

	if(!_PaymentNo.equals("")) {
		_PaymentTotal = Payment.Get_PaymentTotal(ActivityPrintOrder.this, _PaymentNo);

		dblCN = Payment.GetTotalDiscNote(ActivityPrintOrder.this, _PaymentNo);
	}				

	// Remaining balance after the discount note: 1000 minus 150 gives 850.
	_PaymentTotal = _PaymentTotal - dblCN;	

	// The note and balance lines appear only when the note amount is not zero.
	if(dblCN.doubleValue() != 0.00){
		th_headerf = th_headerf + txtsetleft("\u0e2b\u0e31\u0e01\u0e43\u0e1a\u0e25\u0e14\u0e2b\u0e19\u0e35\u0e49 : "+NumberFormat.formatShow(dblCN, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ");
		th_headerf = th_headerf + "\r\n";
		th_headerf = th_headerf + txtsetleft("\u0e04\u0e07\u0e40\u0e2b\u0e25\u0e37\u0e2d : "+NumberFormat.formatShow(_PaymentTotal, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ");
		th_headerf = th_headerf + "\r\n";
	}

	//If has Coupon

	String Fav3 = " SELECT DC.OrderNo,DC.Seq,DC.CouponCode,C.CouponDesc,DC.CouponQty,DC.Value,DC.Amount "+
					         "FROM OrderDetailCoupon DC "+
					         "LEFT OUTER JOIN Coupon C ON DC.CouponCode = C.CouponCode "+
					         "WHERE DC.OrderNo = ? "+
					         "ORDER BY DC.Seq,DC.CouponCode";
	// Coupon lines for this order, description from the left-joined Coupon table.
	Cursor curcoopon = db.rawQuery(Fav3, new String[]{String.valueOf(OrderNo)});

	Double iCouponTotalAmount = 0.00;			
	Double iCouponTotalQty = 0.00;

	curcoopon.moveToFirst();

	if (curcoopon.getCount() > 0) {
		if(curcoopon.moveToFirst() == true){

			do {
				String iCouponDesc = curcoopon.getString(curcoopon.getColumnIndex("CouponDesc"));
				Double iCouponQty = curcoopon.getDouble(curcoopon.getColumnIndex("CouponQty"));
				Double iCouponAmount = curcoopon.getDouble(curcoopon.getColumnIndex("Amount"));

				// A coupon with no Coupon row has a null description and prints as an empty
				// 16-column slot.
				th_headerf = th_headerf + txtsetleft(iCouponDesc == null ? "" : iCouponDesc,Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
				th_headerf = th_headerf + txtsetleft(iCouponQty.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
				th_headerf = th_headerf + txtsetleft(iCouponAmount.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
				th_headerf = th_headerf + "\n";

			} while (curcoopon.moveToNext());

		}
	}

	// The payment breakdown is printed only for VS orders whose pay type is not CR; other
	// documents go straight to the signature lines.
	if(Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")){

		// Every payment detail row whose InvNo is this order number, with its bank row left-joined
		// so a missing bank leaves BankName null.
		String Favpay= " SELECT * FROM PaymentDetail "+
								"LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode "+
								"WHERE PaymentDetail.InvNo = ?";

			Cursor paytype = db.rawQuery(Favpay, new String[]{String.valueOf(OrderNo)});

			Double iPayAmount = 0.00;		

			paytype.moveToFirst();

			if (paytype.getCount() > 0) {
				if(paytype.moveToFirst() == true){

					do {

							// Payment type decides the line format below; the amount is read
							// before the branch so each format can use it.
							String ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));

							String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							String iBankName = paytype.getString(paytype.getColumnIndex("BankName"));

							String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));

							// Cheques print bank name, dash, cheque number and amount in 48
							// columns, plus a second line with the PayInBank text when that is
							// non-empty.
							if(ipaytype.equals("CQ"))
							{
								th_headerf = th_headerf + txtsetleft(iBankName+"-"+iCheqNo+" : "+NumberFormat.formatShow(iPayAmount, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
								if(iNote != null && !iNote.equals(null) && !iNote.equals("")) {
									th_headerf = th_headerf + txtsetleft(""+iNote.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\r\n";
								}
							}
							else if(ipaytype.equals("CA"))
							{
								// Cash rows print a Thai cash label and the amount.
								th_headerf = th_headerf + txtsetleft("\u0e40\u0e07\u0e34\u0e19\u0e2a\u0e14  : "+NumberFormat.formatShow(iPayAmount, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
							}
							else if(!ipaytype.equals("DC"))
							{
								// Rows of any type other than CQ, CA or DC print the
								// collected-total label with their own amount; DC rows print
								// nothing.
								th_headerf = th_headerf + txtsetleft("\u0e23\u0e27\u0e21\u0e22\u0e2d\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e40\u0e07\u0e34\u0e19  : "+NumberFormat.formatShow(iPayAmount, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
							}

						  } while (paytype.moveToNext());

				}
			}else{
				// With no payment detail rows, the order's NetTotal is shown as the collected
				// total.
				th_headerf = th_headerf + txtsetleft("\u0e23\u0e27\u0e21\u0e22\u0e2d\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e40\u0e07\u0e34\u0e19  : "+NumberFormat.formatShow(Order.NetTotal, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
			}
			// Closed inside the branch that opened it, so non-VS and CR documents never hold this
			// cursor.
			paytype.close();
	}

	// The item and coupon cursors are closed only now, after every section has been built.
	curorderdetail.close();
	curorderdetailFree.close();
	curcoopon.close();

	// Sales name in 24 columns on one line, then the receiver label padded with dots to 24 on the
	// next, followed by a blank line.
	th_headerf = th_headerf + txtsetleft("\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22  "+SalesName.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\r\n";
	th_headerf = th_headerf + txtsetleft("\u0e1c\u0e39\u0e49\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim3inc/2)),".")+"\r\n\r\n";

	// A 48-dash rule, a space and CR LF end the footer.
	th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+" \r\n";

		byte[] th_change_dataf = null;
		try {
			th_change_dataf = th_headerf.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Footer bytes replace the stored footer; with the header and body fields, this completes
		// the document printgentext produces.
		MainParameter.ParamSystemCollectionInvoicePrintFDData = th_change_dataf;

	}

	   /**
	    * Builds the same three sections as printgentext from the same queries and rules, but with
	    * its own three title texts, and stores them in the Copy fields so both documents exist
	    * side by side after onCreate.
	    */
	   public void printgentextcopy(){

		int maxwoosim3inc = 48;
			int maxwoosim4inc = 69;              
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());

			SQLiteDatabase db = dbHelper.openDataBase();

			//--Get Date and Time--//
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

			long convtolong = cal.getTime().getTime();	
			String mydatetime = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();    
			CharSequence mydate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
			CharSequence mypaydate = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
			CharSequence mypaylongdate = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();  
			Integer decimalPlaces = 2;
			nf.setMinimumFractionDigits(2);
			String mystockcode = MainParameter.ParamSystemSaleNo;
			String mystockname = MainParameter.ParamSystemCustomerNo;
			String mybillingno = MainParameter.ParamSystemPaymentNo;

			//---Get Company Detail
			String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
			String colsconditioncompany = "CompanyID=?";
			Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
			curcompany.moveToFirst();

			String Companyname = "";
			String Companyaddr1 = "";
			String Companyaddr2 = "";
			String CompanyTel = "";
			String CompanyFax = "";
			String CompanyTaxID = "";

			if (curcompany.getCount() > 0) {

			    while (curcompany.isAfterLast() == false) {

			       Companyname = curcompany.getString(0);
			       Companyaddr1 = curcompany.getString(1);
			       Companyaddr2 = curcompany.getString(2);
			       CompanyTel = curcompany.getString(3);
			       CompanyFax = curcompany.getString(4);
			       CompanyTaxID = curcompany.getString(5);

				   curcompany.moveToNext();
			    }
			}
			// Closed regardless of whether a company row was found, as in printgentext.
			curcompany.close();

			//---get SalesNo--//
			String SalesNo = Sales.SalesNo;
			String SalesName = Sales.SalesName;

			String CustNo = "";
			String CustName = "";

			if(Customer.OneTime.shortValue() == 1){
					CustNo = Customer.CustNo;	
					CustName = Customer.CustName;
			}
			else{
					CustNo = Customer.CustNo;	

					// Same Value1 prefix rule for regular customers; one-time customers get their
					// name from CustOneTime below.
					if(Customer.Value1.equals("")){
						CustName = Customer.CustName;
					}else{
						CustName = Customer.Value1+" "+Customer.CustName;
					}
			}

			String CustAddress = "";

			String cmd="SELECT  * FROM Province WHERE ProvCode = ?"; 
			Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});

			String cmd2="SELECT  * FROM Amphur WHERE AmphurCode = ?"; 
			Cursor curamphur = db.rawQuery(cmd2, new String[]{String.valueOf(Customer.AmphurCode)});

		    String provincename = "";
		    String amphourname = "";

		    // Same last-row-wins reading of province and amphur names.
		    curprovince.moveToFirst();

			    if (curprovince.getCount() > 0) {
			    	if(curprovince.moveToFirst() == true){

			    		do {
							provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
						  } while (curprovince.moveToNext());

			    	}
			    }

		    curamphur.moveToFirst();

			    if (curamphur.getCount() > 0) {
			    	if(curamphur.moveToFirst() == true){

			    		do {
			    			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
						  } while (curamphur.moveToNext());

			    	}
			    }

	       String CustOneTimeTaxID ="";
	       String CustOneTimeTaxBranchID ="";

	       curprovince.close();
	       curamphur.close();

	       if(Customer.OneTime.shortValue() == 1){

					String onetimeaddr1 = "";
					String onetimeaddr2 = "";
					String onetimetumbol = "";
					String onetimename = "";

				    String provincename2 = "";
				    String amphourname2 = "";

					String onetimepostcode = "";
					String onetimetaxid = "";
					String onetimetaxbranchid = "";

				  	String cmdonetime="SELECT  * FROM CustOneTime WHERE DocNo = ?";  
			        // One-time data is again keyed by the current order number in DocNo.
			        Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});

			        curonetime.moveToFirst();

				    if (curonetime.getCount() > 0) {
				    	if(curonetime.moveToFirst() == true){

				    		do {

				    			onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
								onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));

								onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));

								String onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
								String onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));

								onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
								onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));

								onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
								onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

								String cmdprovince2="SELECT  * FROM Province WHERE ProvCode = ?"; 
								Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[]{String.valueOf(onetimeprovincecode)});

								String cmdamphur2="SELECT  * FROM Amphur WHERE AmphurCode = ?"; 
								Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[]{String.valueOf(onetimeamphourcode)});

								curprovince2.moveToFirst();

							    if (curprovince2.getCount() > 0) {
							    	if(curprovince2.moveToFirst() == true){
							    		do {
							    			provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
							    		} while (curprovince2.moveToNext());
							    	}
							    }

							    curamphur2.moveToFirst();

							    if (curamphur2.getCount() > 0) {
							    	if(curamphur2.moveToFirst() == true){
							    		do {
							    			amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
							    		} while (curamphur2.moveToNext());
							    	}
							    }

							    curprovince2.close();
							    curamphur2.close();

							  } while (curonetime.moveToNext());

				    	}
				    }
				    curonetime.close();

				    // As in printgentext, a missing CustOneTime row leaves name, tax ID and branch
				    // empty.
				    CustOneTimeTaxID = onetimetaxid;
					CustOneTimeTaxBranchID = onetimetaxbranchid;
					CustName = onetimename;

					// Same setting decides between the long and short address form for one-time
					// customers.
					if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
						CustAddress = onetimeaddr1+" "+onetimeaddr2+" "+onetimetumbol+" "+amphourname2+" "+provincename2+" "+onetimepostcode;
					}else {
						CustAddress = onetimeaddr1+" "+onetimeaddr2;
					}

	      }else{
	    	  // Same choice for regular customers, using the place names read earlier.
	    	  if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
					CustAddress = Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+amphourname+" "+provincename+" "+Customer.Postcode;
	      	  }else {
	      		CustAddress = Customer.Addr1+" "+Customer.Addr2;  
	      	  }
	      }

			//---Get OrderNo--//
			String OrderNo = Order.OrderNo;

			String th_body = "";

			String th_headerh = "";
			th_headerh= th_headerh + txtsetcenter(""+Companyname, maxwoosim3inc," ")+"\n";

			if(Companyaddr2 != null && !Companyaddr2.equals(null) && Companyaddr2 !="" && !Companyaddr2.equals("")){
				th_headerh = th_headerh + txtsetcenter(Companyaddr1+Companyaddr2, maxwoosim3inc," ")+"\n";
			}else{
				th_headerh = th_headerh + txtsetcenter(""+Companyaddr1, maxwoosim3inc," ")+"\n";
			}

			if(CompanyTel != null && !CompanyTel.equals(null) && CompanyTel !="" && !CompanyTel.equals("")){
				th_headerh = th_headerh + txtsetcenter("\u0e42\u0e17\u0e23. "+CompanyTel+" \u0e41\u0e1f\u0e01\u0e2a\u0e4c. "+CompanyFax, maxwoosim3inc," ")+"\n";
			}

			if(CompanyTaxID != null && !CompanyTaxID.equals(null) && CompanyTaxID !="" && !CompanyTaxID.equals("")){
				th_headerh = th_headerh + txtsetcenter("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35. "+CompanyTaxID, maxwoosim3inc+4," ")+"\n";
			}

			th_headerh = th_headerh + "\n";
			// The three title texts here are the copy's own and differ from those printgentext
			// prints for the same order type and pay type.
			if(Order.OrderType.toUpperCase().startsWith("VS")){
				if(Customer.PayType.toUpperCase().equals("CR")) {
					th_headerh = th_headerh + txtsetcenter("\u0e2a\u0e33\u0e40\u0e19\u0e32\u0e43\u0e1a\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e20\u0e32\u0e29\u0e35", maxwoosim3inc+4," ")+"\n";
				}else{
					th_headerh = th_headerh + txtsetcenter("\u0e2a\u0e33\u0e40\u0e19\u0e32\u0e43\u0e1a\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e20\u0e32\u0e29\u0e35/\u0e43\u0e1a\u0e40\u0e2a\u0e23\u0e47\u0e08\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19", maxwoosim3inc+4," ")+"\n";
				}					
		    }else{
		    	th_headerh = th_headerh + txtsetcenter("\u0e2a\u0e33\u0e40\u0e19\u0e32\u0e43\u0e1a\u0e2a\u0e31\u0e48\u0e07\u0e0b\u0e37\u0e49\u0e2d", maxwoosim3inc+4," ")+"\n";
		    }	

			byte[] th_change_datah = null;
			try {
					th_change_datah = th_headerh.getBytes("TIS620");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Header bytes go to the Copy header field.
			MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy = th_change_datah;

		    //----header----//

			String th_headerb = "";
			th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e17\u0e35\u0e48 : "+OrderNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+2))," ");
			th_headerb= th_headerb + txtsetcenter(" \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48 : "+MainFuncActivity.changedateforlistview(mypaydate.toString()),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\n";

			th_headerb= th_headerb + txtsetleft("\u0e23\u0e2b\u0e31\u0e2a\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustNo.toString(),Integer.parseInt("" + (Math.round(maxwoosim3inc/2)+3))," ");
			th_headerb= th_headerb + txtsetcenter("\u0e23\u0e2b\u0e31\u0e2a\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22 : "+SalesNo.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\n";

			th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 : "+CustName.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
			th_headerb= th_headerb + txtsetleft("\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48 : "+CustAddress.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";

				if(Customer.OneTime.shortValue() == 1){

					if(!CustOneTimeTaxID.equals("")){
						th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35 : "+CustOneTimeTaxID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
					}

					if(!CustOneTimeTaxBranchID.equals("")){
						// Branch "00000" again prints the fixed Thai label instead of the number.
						if(CustOneTimeTaxBranchID.equals("00000")) {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : \u0e2a\u0e33\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e43\u0e2b\u0e0d\u0e48",Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}else {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : "+CustOneTimeTaxBranchID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}

					}

				}else{

					 if(!Customer.TaxID.equals("")){
							th_headerb= th_headerb + txtsetleft("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e15\u0e31\u0e27\u0e1c\u0e39\u0e49\u0e40\u0e2a\u0e35\u0e22\u0e20\u0e32\u0e29\u0e35 : "+Customer.TaxID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}

					 if(!Customer.TaxBranchID.equals("")){
						if(Customer.TaxBranchID.equals("00000")) {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : \u0e2a\u0e33\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e43\u0e2b\u0e0d\u0e48",Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}else {
							th_headerb= th_headerb + txtsetleft("\u0e2a\u0e32\u0e02\u0e32 : "+Customer.TaxBranchID.toString(),Integer.parseInt("" + (maxwoosim3inc+4))," ")+"\n";
						}

					} 										

				}

				th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+"\n";

				th_headerb= th_headerb + txtsetleft("\u0e0a\u0e37\u0e48\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");		  
				th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + Math.round(maxwoosim3inc/7))," ");	
				th_headerb= th_headerb + txtsetleft("\u0e23\u0e32\u0e04\u0e32",Integer.parseInt("" + Math.round(maxwoosim3inc/6))," ");	
				th_headerb= th_headerb + txtsetleft("\u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim3inc/11))," ");	
				th_headerb= th_headerb + txtsetright("\u0e08\u0e33\u0e19\u0e27\u0e19\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim3inc-30))," ")+"\n";				

				th_headerb= th_headerb + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+"\n";						

			// Same query with D.ItemDisc, so the copy shows the same per-row discount as the other
			// document.
			String Fav ="  SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor,D.ItemDisc,D.Price,D.Amount,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS AmountDetail,"+
				    	    "(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc) AS DiscountDetail,D.NetAmount,D.VatAmount,D.ItemPoint,D.GroupPoint,D.GLAccount,Item.ItemDesc,Item.VatStatus,"+
				    	    "Unit.UnitName "+
				    	    "FROM OrderDetail D "+
				    	    "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
				    	    "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
				    	    "WHERE D.OrderNo = ? AND D.IsFree = 0 "+
				    	    "ORDER BY D.Seq,D.ItemCode";

		Cursor curorderdetail = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});

		Integer iSeq = 0;
		Double iOrderQty = 0.00,
			   iUnitFactor = 0.00,
			   iPrice = 0.00,
			   iAmount = 0.00,
			   iAmountDetail = 0.00,
			   iDiscountDetail = 0.00,
			   iNetAmount = 0.00,			   

			   iSumAmount = 0.00,
			   iItemDisc = 0.00,
			   iSumDiscountDetail = 0.00,
			   iSumNetAmount = 0.00,
			   iSumNonVAT = 0.00;

		curorderdetail.moveToFirst();

		if (curorderdetail.getCount() > 0) {		     

		    while (curorderdetail.isAfterLast() == false) {

		    	iSeq = iSeq + 1;		    	

		    	String iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
		    	String iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
		    	iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("OrderQty"));
		    	iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
		        String iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
		        iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
		        iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
		        iAmountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("AmountDetail"));
		        iDiscountDetail = curorderdetail.getDouble(curorderdetail.getColumnIndex("DiscountDetail"));

				String iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
				String iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
				iItemDisc = curorderdetail.getDouble(curorderdetail.getColumnIndex("ItemDisc"));

				// Same net rule, amount minus all four discounts.
				iNetAmount = iAmount - iDiscountDetail;				

				iSumAmount = iSumAmount + iAmount;
				iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
				iSumNetAmount = iSumNetAmount + iNetAmount;

				if(iVatStatus.equals("")){
					iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
				}				    

				Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				String myStrItemCode = iItemCode;

				System.out.println(myStrItemCode);
				System.out.println("lenght itemdesc "+myStrItemCode.length());

				// Unit name without Thai marks, cut to 5 characters when long enough
				if(iUnitName == null){
					iUnitName = "";
				}
				String myUnitName = iUnitName;
				// Same unit-name shortening: marks are stripped first, and only names still five
				// or more long are cut.
				myUnitName = ReplaceSpecialTag(myUnitName);
				if(myUnitName.length() < 5){
					myUnitName = iUnitName;
				}else{
					myUnitName = myUnitName.substring(0,5);
				}

				// Same two-line row layout as printgentext.
				th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.toString()+" "+iItemDesc.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ")+"\r\n";
				th_headerb= th_headerb + txtsetleft(""+myUnitName.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/8))," ");
				th_headerb= th_headerb + txtsetright(""+iOrderQtyCS.toString(),Integer.parseInt("" + maxwoosim4inc/18)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iPrice, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iItemDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iNetAmount, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/4)-1," ")+"\r\n";

				curorderdetail.moveToNext();

		    }
		}

		//Loop for Free Item	

		String Fav2 ="  SELECT D.ItemCode,D.IsFree,SUM(D.OrderQty) AS OrderQty,D.UnitCode,D.UnitFactor,D.GLAccount,"+
					    "Item.ItemDesc,Item.VatStatus,Unit.UnitName "+
					    "FROM OrderDetail D "+
					    "INNER JOIN Item ON D.ItemCode = Item.ItemCode "+
					    "LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode "+
					    "GROUP BY D.ItemCode,D.IsFree,D.UnitCode,D.UnitFactor,D.GLAccount,"+
						"Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.OrderNo "+
						"HAVING D.OrderNo = ? AND D.IsFree = 1 "+					   	    
					  	"ORDER BY D.IsFree,D.GLAccount,D.ItemCode";

		// Same grouped free-item query.
		Cursor curorderdetailFree = db.rawQuery(Fav2, new String[]{String.valueOf(OrderNo)});

		curorderdetailFree.moveToFirst();

		if (curorderdetailFree.getCount() > 0) {		     

		    while (curorderdetailFree.isAfterLast() == false) {

		    	iSeq = iSeq + 1;

		    	String iItemCode = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemCode"));
		    	String iItemDesc = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("ItemDesc"));
		    	iOrderQty = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("OrderQty"));
		    	iUnitFactor = curorderdetailFree.getDouble(curorderdetailFree.getColumnIndex("UnitFactor"));
		        String iUnitName = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("UnitName"));
		        iPrice = 0.00;
		        iItemDisc = 0.00;
				String iUnitCode = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("UnitCode"));

				String iGLAccount = curorderdetailFree.getString(curorderdetailFree.getColumnIndex("GLAccount"));

				if(iGLAccount.equals("")){
				}

				Integer iOrderQtyCS = (int) (iOrderQty/iUnitFactor);

				String strsqtyandunit = iOrderQtyCS.toString()+" "+ iUnitName  ;
				String myStrItemCode = iItemCode;

				System.out.println(myStrItemCode);
				System.out.println("lenght itemdesc "+myStrItemCode.length());

				if(iUnitName == null){
					iUnitName = "";
				}
				String myUnitName = iUnitName;
				myUnitName = ReplaceSpecialTag(myUnitName);
				if(myUnitName.length() < 5){
					myUnitName = iUnitName;
				}else{
					myUnitName = myUnitName.substring(0,5);
				}

				th_headerb= th_headerb + txtsetleft(iSeq+" "+myStrItemCode.toString()+" "+iItemDesc.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ")+"\r\n";
				th_headerb= th_headerb + txtsetleft(""+myUnitName.toString(),Integer.parseInt("" + Math.round(maxwoosim4inc/8))," ");
				th_headerb= th_headerb + txtsetright(""+iOrderQtyCS.toString(),Integer.parseInt("" + maxwoosim4inc/18)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iPrice, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				th_headerb= th_headerb + txtsetright(""+NumberFormat.formatShow(iItemDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/6)," ");
				// Free rows end with the fixed Thai label in the net slot.
				th_headerb= th_headerb + txtsetright("-\u0e02\u0e2d\u0e07\u0e41\u0e16\u0e21-",Integer.parseInt("" + maxwoosim4inc/4)-1," ")+"\r\n";

				curorderdetailFree.moveToNext();

		    }
		}

		th_body = th_headerb + th_body;

		byte[] th_change_datab = null;
		try {
			th_change_datab = th_body.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	// Body bytes go to the Copy body field.
	MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy = th_change_datab;

	String th_headerf = "";			

	th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+"\n";

	th_headerf = th_headerf + txtsetleft("                          \u0e23\u0e27\u0e21",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.TotalBeforeDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	// Same five-field discount sum.
	Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

	th_headerf = th_headerf + txtsetleft("                        \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(iDiscountHeader, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                    \u0e2a\u0e48\u0e27\u0e19\u0e25\u0e14\u0e04\u0e39\u0e1b\u0e2d\u0e07",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.TotalCoupon, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                     \u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "      ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.TotalAfterDisc, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                   \u0e20\u0e32\u0e29\u0e35\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e40\u0e1e\u0e34\u0e48\u0e21 ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "     ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.VatTotal, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	th_headerf = th_headerf + txtsetleft("                      \u0e23\u0e27\u0e21\u0e17\u0e31\u0e49\u0e07\u0e2a\u0e34\u0e49\u0e19   ",Integer.parseInt("" + Math.round(maxwoosim4inc/7))," ");
	th_headerf = th_headerf + "   ";
	th_headerf = th_headerf + txtsetright(""+NumberFormat.formatShow(Order.NetTotal, decimalPlaces),Integer.parseInt("" + maxwoosim4inc/5)," ");
	th_headerf = th_headerf + "\r\n";

	//payment
	System.out.println("PAYMENT");

	Double dblCN = 0.00;

	Double _PaymentTotal = 0.00;

	// Payment lookup repeated for the copy, so both documents show the same balance if nothing
	// changes in between.
	String _PaymentNo = Payment.GetPaymentNoByInvNo(ActivityPrintOrder.this,Order.OrderNo);

	if(!_PaymentNo.equals("")) {
		_PaymentTotal = Payment.Get_PaymentTotal(ActivityPrintOrder.this, _PaymentNo);

		dblCN = Payment.GetTotalDiscNote(ActivityPrintOrder.this, _PaymentNo);
	}				

	// Same subtraction of the discount note.
	_PaymentTotal = _PaymentTotal - dblCN;	

	if(dblCN.doubleValue() != 0.00){
		th_headerf = th_headerf + txtsetleft("\u0e2b\u0e31\u0e01\u0e43\u0e1a\u0e25\u0e14\u0e2b\u0e19\u0e35\u0e49 : "+NumberFormat.formatShow(dblCN, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ");
		th_headerf = th_headerf + "\r\n";
		th_headerf = th_headerf + txtsetleft("\u0e04\u0e07\u0e40\u0e2b\u0e25\u0e37\u0e2d : "+NumberFormat.formatShow(_PaymentTotal, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ");
		th_headerf = th_headerf + "\r\n";
	}

	//If has Coupon

	String Fav3 = " SELECT DC.OrderNo,DC.Seq,DC.CouponCode,C.CouponDesc,DC.CouponQty,DC.Value,DC.Amount "+
					         "FROM OrderDetailCoupon DC "+
					         "LEFT OUTER JOIN Coupon C ON DC.CouponCode = C.CouponCode "+
					         "WHERE DC.OrderNo = ? "+
					         "ORDER BY DC.Seq,DC.CouponCode";
	Cursor curcoopon = db.rawQuery(Fav3, new String[]{String.valueOf(OrderNo)});

	Double iCouponTotalAmount = 0.00;			
	Double iCouponTotalQty = 0.00;

	curcoopon.moveToFirst();

	if (curcoopon.getCount() > 0) {
		if(curcoopon.moveToFirst() == true){

			do {
				String iCouponDesc = curcoopon.getString(curcoopon.getColumnIndex("CouponDesc"));
				Double iCouponQty = curcoopon.getDouble(curcoopon.getColumnIndex("CouponQty"));
				Double iCouponAmount = curcoopon.getDouble(curcoopon.getColumnIndex("Amount"));

				// Null descriptions print as an empty slot, as in printgentext.
				th_headerf = th_headerf + txtsetleft(iCouponDesc == null ? "" : iCouponDesc,Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
				th_headerf = th_headerf + txtsetleft(iCouponQty.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
				th_headerf = th_headerf + txtsetleft(iCouponAmount.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/3))," ");
				th_headerf = th_headerf + "\n";

			} while (curcoopon.moveToNext());

		}
	}

	// Same condition for showing the payment breakdown.
	if(Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")){

		String Favpay= " SELECT * FROM PaymentDetail "+
								"LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode "+
								"WHERE PaymentDetail.InvNo = ?";

			Cursor paytype = db.rawQuery(Favpay, new String[]{String.valueOf(OrderNo)});

			Double iPayAmount = 0.00;		

			paytype.moveToFirst();

			if (paytype.getCount() > 0) {
				if(paytype.moveToFirst() == true){

					do {

							String ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));

							String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							String iBankName = paytype.getString(paytype.getColumnIndex("BankName"));

							String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));

							// CQ, CA, DC and other types are handled exactly as in printgentext.
							if(ipaytype.equals("CQ"))
							{
								th_headerf = th_headerf + txtsetleft(iBankName+"-"+iCheqNo+" : "+NumberFormat.formatShow(iPayAmount, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
								if(iNote != null && !iNote.equals(null) && !iNote.equals("")) {
									th_headerf = th_headerf + txtsetleft(""+iNote.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\r\n";
								}
							}
							else if(ipaytype.equals("CA"))
							{
								th_headerf = th_headerf + txtsetleft("\u0e40\u0e07\u0e34\u0e19\u0e2a\u0e14  : "+NumberFormat.formatShow(iPayAmount, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
							}
							else if(!ipaytype.equals("DC"))
							{
								th_headerf = th_headerf + txtsetleft("\u0e23\u0e27\u0e21\u0e22\u0e2d\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e40\u0e07\u0e34\u0e19  : "+NumberFormat.formatShow(iPayAmount, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
							}

						  } while (paytype.moveToNext());

				}
			}else{
				// Falls back to NetTotal when the order has no payment detail rows.
				th_headerf = th_headerf + txtsetleft("\u0e23\u0e27\u0e21\u0e22\u0e2d\u0e14\u0e40\u0e01\u0e47\u0e1a\u0e40\u0e07\u0e34\u0e19  : "+NumberFormat.formatShow(Order.NetTotal, decimalPlaces),Integer.parseInt("" + maxwoosim3inc)," ")+"\r\n";
			}
			paytype.close();
	}

	// Item and coupon cursors are closed after all sections are built.
	curorderdetail.close();
	curorderdetailFree.close();
	curcoopon.close();

	th_headerf = th_headerf + txtsetleft("\u0e1e\u0e19\u0e31\u0e01\u0e07\u0e32\u0e19\u0e02\u0e32\u0e22  "+SalesName.toString(),Integer.parseInt("" + Math.round(maxwoosim3inc/2))," ")+"\r\n";
	th_headerf = th_headerf + txtsetleft("\u0e1c\u0e39\u0e49\u0e23\u0e31\u0e1a\u0e40\u0e07\u0e34\u0e19",Integer.parseInt("" + Math.round(maxwoosim3inc/2)),".")+"\r\n\r\n";

	th_headerf = th_headerf + txtsetleft("",Integer.parseInt("" + maxwoosim3inc),"-")+" \r\n";

		byte[] th_change_dataf = null;
		try {
			th_change_dataf = th_headerf.getBytes("TIS620");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Footer bytes go to the Copy footer field, finishing the copy.
		MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy = th_change_dataf;

	}

    /**
     * Pads the text on both sides with the same number of fill strings; the count comes from the
     * trimmed length but the untrimmed text is returned between the pads.
     */
    public String txtsetcenter(String inputtext, int intmaxlength, String subtxt) {
        int maxstringinput = inputtext.trim().length();
        int maxstringposition = intmaxlength - maxstringinput;
        // Integer division already drops the half, so floor changes nothing: 7 spare columns give
        // 3 on each side and the result is one column short of the width.
        double maxcenter = Math.floor(maxstringposition / 2);
        String starttxt = "";
        // With no spare room the bound is negative and no padding is added; overlong text is never
        // cut.
        for (int startnum = 0; startnum <= maxcenter - 1.0; startnum++) {
            starttxt = starttxt + subtxt;
        }
        // Example: "AB" in width 10 gives 4 spaces, "AB", 4 spaces, exactly 10 characters.
        return starttxt + inputtext + starttxt;
    }

    /**
     * Left-aligns by appending fill strings after the text until the width is reached; "AB" in
     * width 5 with a space fill becomes "AB" and three spaces.
     */
    public String txtsetleft(String inputtext, int intmaxlength, String subtxt) {
        int maxstringinput = inputtext.length();
        int maxstringposition = intmaxlength - maxstringinput;
        String starttxt = "";
        // A text as long as or longer than the width gets no fill and is returned whole, which is
        // how the footer labels keep their leading spaces.
        for (int startnum = 0; startnum <= maxstringposition - 1; startnum++) {
            starttxt = starttxt + subtxt;
        }
        // The fill is appended once per missing column, so a multi-character fill string would
        // overshoot the width.
        return inputtext + starttxt;
    }

    /**
     * Right-aligns by putting the fill in front: "9.50" in width 7 gives three spaces and "9.50".
     * Overlong text is returned unchanged.
     */
    public String txtsetright(String inputtext, int intmaxlength, String subtxt) {
        int maxstringinput = inputtext.length();
        int maxstringposition = intmaxlength - maxstringinput;
        String starttxt = "";
        for (int startnum = 0; startnum <= maxstringposition - 1; startnum++) {
            starttxt = starttxt + subtxt;
        }
        return starttxt + inputtext;
    }

    // Spells out an amount in Thai words (baht and satang)
    private String showReadData(String numbernonread) {
        // Word for each digit value 0 to 9, indexed by the digit itself.
        String[] txtnumread = {"\u0e28\u0e39\u0e19\u0e22\u0e4c", "\u0e2b\u0e19\u0e36\u0e48\u0e07", "\u0e2a\u0e2d\u0e07",
                "\u0e2a\u0e32\u0e21", "\u0e2a\u0e35\u0e48", "\u0e2b\u0e49\u0e32", "\u0e2b\u0e01",
                "\u0e40\u0e08\u0e47\u0e14", "\u0e41\u0e1b\u0e14", "\u0e40\u0e01\u0e49\u0e32"};
        // Place words for the integer part, indexed by the digit's position counted from the units
        // place, 0 to 6; positions above that wrap back to this table for the upper group.
        String[] txtpointread = {"\u0e1a\u0e32\u0e17", "\u0e2a\u0e34\u0e1a", "\u0e23\u0e49\u0e2d\u0e22",
                "\u0e1e\u0e31\u0e19", "\u0e2b\u0e21\u0e37\u0e48\u0e19", "\u0e41\u0e2a\u0e19",
                "\u0e25\u0e49\u0e32\u0e19"};
        // Place words for the fraction digits, indexed the same way from the last fraction digit.
        String[] txtdigitread = {"\u0e2a\u0e15\u0e32\u0e07\u0e04\u0e4c", "\u0e2a\u0e34\u0e1a",
                "\u0e23\u0e49\u0e2d\u0e22", "\u0e1e\u0e31\u0e19", "\u0e2b\u0e21\u0e37\u0e48\u0e19",
                "\u0e41\u0e2a\u0e19", "\u0e25\u0e49\u0e32\u0e19"};
        // Used when the fraction ends in zero after another zero; index 0 is the word for the last
        // place, index 1 is empty.
        String[] txtdigitreadzero = {"\u0e16\u0e49\u0e27\u0e19", ""};
        // Digit words for the tens place: entries for 0 and 1 are empty, so a 1 there prints only
        // the place word, and 2 has its own word.
        String[] txtnumreadonpoint = {"", "", "\u0e22\u0e35\u0e48", "\u0e2a\u0e32\u0e21", "\u0e2a\u0e35\u0e48",
                "\u0e2b\u0e49\u0e32", "\u0e2b\u0e01", "\u0e40\u0e08\u0e47\u0e14", "\u0e41\u0e1b\u0e14",
                "\u0e40\u0e01\u0e49\u0e32"};
        // Digit words for the units place after a non-zero tens digit: 0 is empty and 1 has its
        // own word.
        String[] txtnumreadenpoint = {"", "\u0e40\u0e2d\u0e47\u0e14", "\u0e2a\u0e2d\u0e07", "\u0e2a\u0e32\u0e21",
                "\u0e2a\u0e35\u0e48", "\u0e2b\u0e49\u0e32", "\u0e2b\u0e01", "\u0e40\u0e08\u0e47\u0e14",
                "\u0e41\u0e1b\u0e14", "\u0e40\u0e01\u0e49\u0e32"};
        // Removes spaces, commas, one Thai-block character and dollar signs, so a formatted amount
        // such as "1,234.50" is reduced to "1234.50" before the split.
        String removesigndolla = numbernonread.replaceAll(" ", "").replaceAll(",", "").replaceAll("\u0e3f", "")
                .replace("$", "");
        int havedigit = removesigndolla.length();
        int runnumber = 0;
        int rundigit = 0;
        String showdataread = "";
        String showdigitread = "";
        String showdataread1;
        // An empty string after cleanup returns an empty result.
        if (havedigit <= 0) {
            showdataread1 = "";
        } else {
            // Splits at the first '.'; an input with no '.' makes indexOf return -1 and substring
            // throws. Example "12.50": integer part "12", fraction "50".
            String totalnumber = removesigndolla.toString()
                    .substring(0, Integer.parseInt("" + removesigndolla.toString().indexOf("."))).toString();
            String totaldigit = removesigndolla.toString()
                    .substring(Integer.parseInt("" + removesigndolla.toString().indexOf(".")) + 1,
                    Integer.parseInt("" + removesigndolla.length())).toString();
            int length_totalnumber = totalnumber.length();
            int length_totaldigit = totaldigit.length();
            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(3);
            // Walks the integer digits from the left; for "12" the 1 is at checkpoint 1 and the 2
            // at checkpoint 0.
            for (; runnumber <= length_totalnumber - 1; runnumber++) {
                String charatposition = "" + totalnumber.charAt(runnumber);
                String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                int checkposition = Integer.parseInt(charatposition);
                // checkpoint is how many integer digits follow this one; checkpointov is the same
                // count less 6, the position within the upper group.
                int checkpoint = length_totalnumber - runnumber - 1;
                int checkpointov = length_totalnumber - runnumber - 7;
                // atpoint up to 1 means the digit lies in the lowest seven places; above 1 means
                // it belongs to the upper group and the upper branch handles it.
                double atpoint = Double.parseDouble("" + (length_totalnumber - runnumber)) / Double.parseDouble("7");
                if (atpoint <= 0.0) {
                    String readatpointzero = "" + txtpointread[0].toString();
                } else {
                    String readatpoint;
                    if (atpoint <= 1.0) {
                        readatpoint = txtpointread[length_totalnumber - runnumber - 1].toString();
                        // A zero adds nothing unless it is in the units place, where the units
                        // place word is appended alone.
                        if (checkposition <= 0) {
                            if (checkpoint <= 0) {
                                showdataread = showdataread + readatpoint;
                            } else if (checkpoint == 1) {
                                showdataread = "" + showdataread;
                            } else {
                                showdataread = "" + showdataread;
                            }
                        } else if (checkpoint <= 0) {
                            // A non-zero units digit after a zero uses the plain digit word; after
                            // a non-zero digit it uses txtnumreadenpoint. For "12" the 2 follows
                            // 1, so txtnumreadenpoint[2] and the units word are appended.
                            String checklastnum = "" + totalnumber.charAt(runnumber - 1);
                            if (checklastnum.contentEquals("0")) {
                                String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition1 + readatpoint;
                            } else {
                                String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition1 + readatpoint;
                            }
                        } else if (checkpoint == 1) {
                            // A tens digit uses the tens table plus the place word; for "12" the 1
                            // gives an empty digit word and only the tens place word.
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdataread = showdataread + readatposition + readatpoint;
                        } else if (totalnumber.length() <= 7) {
                            // Other positions in numbers of up to seven digits use the plain digit
                            // word plus the place word.
                            showdataread = showdataread + readatposition + readatpoint;
                        } else {
                            // In numbers longer than seven digits, higher positions of the lower
                            // group use txtnumreadenpoint instead.
                            readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                            showdataread = showdataread + readatposition + readatpoint;
                        }
                    } else {
                        // Upper-group digits use the place table offset by 7, with the same zero,
                        // units and tens rules as the lower group.
                        readatpoint = txtpointread[length_totalnumber - runnumber - 7].toString();
                        if (checkposition <= 0) {
                            if (checkpointov <= 0) {
                                showdataread = showdataread + readatpoint;
                            } else {
                                showdataread = "" + showdataread;
                            }
                        } else if (checkpointov <= 0) {
                            String checklastnum = "" + totalnumber.charAt(runnumber - 1);
                            if (checklastnum.contentEquals("0")) {
                                String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition1 + readatpoint;
                            } else {
                                String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition1 + readatpoint;
                            }
                        } else if (checkpointov == 1) {
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdataread = showdataread + readatposition + readatpoint;
                        } else {
                            showdataread = showdataread + readatposition + readatpoint;
                        }
                    }
                }
            }
            // Reads the fraction digits; only the last two are handled, because atpoint is the
            // remaining count divided by 2 and more than 2 remaining fall in no branch.
            for (; rundigit <= length_totaldigit - 1; rundigit++) {
                String charatposition = "" + totaldigit.charAt(rundigit);
                String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                int checkposition = Integer.parseInt(charatposition);
                int checkpoint = length_totaldigit - rundigit - 1;
                double atpoint = Double.parseDouble("" + (length_totaldigit - rundigit)) / Double.parseDouble("2");
                if (atpoint <= 0.0) {
                    String readatpointzero = "[" + txtdigitread[0].toString() + "]";
                } else if (atpoint <= 1.0) {
                    if (checkposition <= 0) {
                        txtdigitreadzero[length_totaldigit - rundigit - 1].toString();
                        if (checkpoint <= 0) {
                            // A final zero after another zero appends txtdigitreadzero[0]; after a
                            // non-zero digit it appends the last place word. So ".00" ends with
                            // the zero word and ".50" ends with the last place word.
                            String checklastnum = "" + totaldigit.charAt(rundigit - 1);
                            if (checklastnum.contentEquals("0")) {
                                String readatpoint = txtdigitreadzero[length_totaldigit - rundigit - 1].toString();
                                showdigitread = showdigitread + readatpoint;
                            } else {
                                String readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
                                showdigitread = showdigitread + readatpoint;
                            }
                        } else {
                            showdigitread = "" + showdigitread;
                        }
                    } else {
                        // A non-zero fraction digit gets the place word for its position; in ".50"
                        // the 5 uses the tens table and txtdigitread[1].
                        String readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
                        if (checkpoint <= 0) {
                            String checklastnum = "" + totaldigit.charAt(rundigit - 1);
                            if (checklastnum.contentEquals("0")) {
                                String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdigitread = showdigitread + readatposition1 + readatpoint;
                            } else {
                                String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigitread = showdigitread + readatposition1 + readatpoint;
                            }
                        } else if (checkpoint == 1) {
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdigitread = showdigitread + readatposition + readatpoint;
                        } else if (totaldigit.length() <= 2) {
                            showdigitread = showdigitread + readatposition + readatpoint;
                        } else {
                            readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                            showdigitread = showdigitread + readatposition + readatpoint;
                        }
                    }
                }
            }
            // Integer words followed by fraction words, with no separator between them.
            showdataread1 = showdataread + showdigitread;
        }
        return showdataread1;
    }

    /**
     * Turns on the spinner, stops any discovery already running and starts a fresh one; mReceiver
     * fills the new-devices list as devices are found and hides the spinner when discovery
     * finishes.
     */
    private void doDiscovery() {
        setProgressBarIndeterminateVisibility(true);
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    /**
     * Shows the whole 255-byte buffer as a long toast and also prints it to the console.
     */
    private void showCardData() {
        if (cardBuff.length != 0) {
            String str = new String(cardBuff);
            System.out.println(str);
            Toast t = Toast.makeText(this, str, Toast.LENGTH_LONG);
            t.show();
        }
    }

    /**
     * Removes every non-empty entry of ArrTag from the string; each entry is a single character,
     * so replaceAll matches it literally. A name with two listed marks comes back two characters
     * shorter.
     */
    public String ReplaceSpecialTag(String StrValue) {
        for (int i = 0; i < ArrTag.length; i++) {
            if (ArrTag[i] != "") {
                StrValue = StrValue.replaceAll(ArrTag[i], "");
            }
        }
        return StrValue;
    }

    @Override
    public void onAttachedToWindow() {
        // Logs with tag BB so the attach and lock step can be followed in logcat.
        Log.d("BB", "onAttachedToWindow");
        // Disables the keyguard through a KeyguardLock once the window is attached.
        // onDetachedFromWindow re-enables it.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();
        // The lock is kept in the field so onDetachedFromWindow can undo exactly this disable.
        keyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check makes detaching safe when no lock was taken, and clearing the field stops
        // a second re-enable.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with a short toast and return true, so the default
        // handling never runs; Back does not close this screen, and the user leaves through Done
        // or Cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
