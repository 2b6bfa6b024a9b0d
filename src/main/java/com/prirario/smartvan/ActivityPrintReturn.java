/*
 * Builds a return receipt twice, once as the original and once as the copy, then lets the user
 * decide whether to print it. The data comes from Return.Header, the customer and salesperson
 * state in Customer and Sales, and rows read from the local SQLite database. Each version is
 * stored for other code as three TIS-620 byte arrays (header, body and footer) in MainParameter
 * static fields. Both builders run in onCreate before any widget is wired, so the bytes exist
 * before the user can choose. The Done button shows the bonded Bluetooth device names and then
 * opens ActivityPrintReturnGetDevice or ActivityReturnView, while Cancel goes straight to
 * ActivityReturnView; every one of these paths finishes this activity. Column layout relies on
 * three padding helpers that count characters, and the back, menu and home key codes are consumed
 * when they reach onKeyDown.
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
import java.util.Vector;

public class ActivityPrintReturn extends AppCompatActivity{

	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	private ZenratoPrinter zenrato;
	/**
	 * Assigned only inside the Done button's click handler, so doDiscovery, which calls methods on
	 * it, depends on that handler having run first.
	 */
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	private String address;
	private Button btnDone,btnCancel;
	/**
	 * Fixed 255-byte buffer allocated with the activity; as allocated here its length is 255, so
	 * the length check in showCardData passes and the whole array is turned into a String.
	 */
	byte[] cardBuff = new byte[255];
	boolean protocol = false;
	int reVal = 0;
	/**
	 * Runs the two receipt builders first, the original and then the copy, and only then looks up
	 * the buttons and gives them listeners, so all six MainParameter print buffers have been
	 * assigned before either button can be pressed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		zenrato = new ZenratoPrinter();

		// Window features must be requested before setContentView, which is why this call comes
		// first; it enables the indeterminate title progress indicator that doDiscovery turns on
		// and the receiver turns off.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.testprint);
		// Keeps the soft keyboard hidden when this window gains focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The copy is built second because it takes customer number, name and address from
		// Customer before making its own GetCustomer call.
		printgentext();
		printgentextcopy();
		
        // bindWidgets must run before setWidgetsEventListener, because the listener setup
        // dereferences btnDone and btnCancel, which stay null until findViewById has filled them.
        bindWidgets();
        setWidgetsEventListener();	
        
        Log.e("ActivityPrintReturn", "ActivityPrintReturn");
	}
	
	// bind all widgets with layout objects
    private void bindWidgets() {

    	// Both ids are looked up in the testprint layout set in onCreate; if the layout lacks
    	// either, the field stays null and attaching its listener fails.
    	btnDone = (Button) findViewById(R.id.testprint_done);
    	btnCancel = (Button) findViewById(R.id.testprint_cancel);

    }
	
    // set event listeners of widgets
    private void setWidgetsEventListener() {


    	// Done lists the bonded devices in a confirmation dialog, where the user chooses between
    	// printing and skipping the print.
    	btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            		// Built up as a comma-separated list of bonded device names for the dialog
            		// text, e.g. two bonded devices named A and B give "A, B".
            		String showdevicename = "";
                	// Fetched fresh on every click and stored in the field; this is the only place
                	// in the shown code that sets mBtAdapter.
                	mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
                   // If there are paired devices
                    if (pairedDevices.size() > 0) {
                        // Loop through paired devices
                        for (BluetoothDevice device : pairedDevices) {
                        	// The reference comparison is true only while the variable still holds
                        	// the initial "" literal given above, so the first name goes in
                        	// without a separator and each later one is prefixed with ", ".
                        	if(showdevicename==""){
                            	showdevicename = device.getName();
                            }else{
                            	showdevicename = showdevicename+", "+device.getName();
                            }
                        }
                    } else {
                    	// With no bonded devices, the dialog shows this fixed marker in place of a
                    	// name list.
                    	showdevicename = "none_paired";
                    }

                	// One listener serves both dialog buttons and the which argument tells them
                	// apart; any other value falls through the switch and does nothing.
                	DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
                    	    @Override
                    	    public void onClick(DialogInterface dialog, int which) {
                    	        switch (which){
                    	        case DialogInterface.BUTTON_POSITIVE:
                        	        	
                        	        	// Printing path: the device-selection activity is started
                        	        	// and this activity finishes, so it is no longer on the
                        	        	// back stack behind that screen.
                        	        	Intent viewfinishpyment=new Intent(ActivityPrintReturn.this,ActivityPrintReturnGetDevice.class);
    	                      			startActivityForResult(viewfinishpyment, 8);
    	                      			finish();
    	                      			break;
	                      			
                    	        case DialogInterface.BUTTON_NEGATIVE:
                   	        	
                    	        		// Skip-printing path, identical to the Cancel button: go
                    	        		// to ActivityReturnView and finish.
                    	        		Intent viewpyment=new Intent(ActivityPrintReturn.this,ActivityReturnView.class);
                    	                startActivityForResult(viewpyment, 8);
                    	                finish();
	                      			break;
	
                    	        }
                    	    }
                	};
                	

                	// The message puts a fixed label before the device list; the positive button
                	// leads to printing and the negative one to the return view, both through
                	// dialogprint.
                	AlertDialog.Builder builderprint = new AlertDialog.Builder(ActivityPrintReturn.this);
                	builderprint.setMessage("เครื่องพิมพ์ที่เชื่อมต่อคือ  "+showdevicename)
                	    .setPositiveButton("พิมพ์", dialogprint)
                	    .setNegativeButton("ไม่พิมพ์", dialogprint)
                	    .show();
            }
    	});

    	btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                	// Cancel skips the dialog entirely and takes the same route as declining to
                	// print.
                	Intent viewpyment=new Intent(ActivityPrintReturn.this,ActivityReturnView.class);
                	startActivityForResult(viewpyment, 8);
                	finish();
            }
    	});

    }
    
    
    /**
     * Builds the original receipt: it reads company, customer, location and refund detail rows,
     * lays them out as fixed-width text and stores header, body and footer as TIS-620 bytes in
     * MainParameter. It opens its own database handle and closes it before the footer is built,
     * because the footer needs only values already in memory and in Return.Header.
     */
    public void printgentext(){

    	String lineth = "-";
    	
    	// Two width budgets in characters: 48 drives headers, rules and the column header row,
    	// while 69 is divided into item and footer widths; for example 69/3=23, 69/7=9 and
    	// 69/4-1=16 add up to a 48-character row.
    	int maxwoosim3inc = 48;
        int maxwoosim4inc = 69;
        
        String th_headerh = "";
        String th_headerb = "";
        String th_headerf = "";
        String th_body = "";
        String th_headerh1 = "";
        String th_headerh2 = "";
        String th_headerb1 = "";
        String th_headerb2 = "";
        String th_headerb3 = "";
        String th_headerb4 = "";
        String th_headerb5 = "";
        String th_headerb6 = "";
        String th_headerf1 = "";
        String th_headerf2 = "";
        String th_headerf3 = "";
        String th_headerf4 = "";
        String th_headerf5 = "";
        
    	// The handle opened here serves the company, province, district and detail queries, and it
    	// is closed only after all of their cursors are closed.
    	MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
    	long mytodaymillisec = cal.getTime().getTime();
    	CharSequence mytoday1 = (cal.getTime().getMonth()+1) + "/"+ cal.getTime().getDate() + "/" +(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":" +cal.getTime().getMinutes()+":" + cal.getTime().getSeconds();
    	DateFormat df = new DateFormat();
        CharSequence mytoday = df.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

        // Only this date is printed: it is rebuilt from Date's year, month and day getters,
        // formatted as yyyy/MM/dd and handed to MainFuncActivity.changedateforlistview on the
        // number row.
        CharSequence mypaydate = df.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));

        CharSequence mypaytime = df.format("kk:mm", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        
        // Amounts use the default locale's grouping with at least two decimals, and
        // NumberFormat.getInstance keeps up to three, so 1234.5 prints as 1,234.50 under comma
        // grouping and 0.125 keeps all three digits.
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
	  	nf.setMinimumFractionDigits(2);
    	
        String ParamSystemSaleNo = MainParameter.ParamSystemSaleNo;
        String ParamSystemCustomerNo = MainParameter.ParamSystemCustomerNo;
        String ParamSystemPaymentNo = MainParameter.ParamSystemPaymentNo;

    
        String[] colscompany = { "CompanyName","Addr1","Addr2","Tel","Fax","TaxID" };
        String colsconditioncompany = "CompanyID=?";
        // The company is selected by Sales.CompanyID, passed as a bound string argument.
        Cursor curcompany = db.query( "Company", colscompany, colsconditioncompany, new String[]{ Sales.CompanyID.toString() }, null, null, null );
        curcompany.moveToFirst();

        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        // If several rows match, each pass overwrites the six fields, so the last row wins; with
        // no row they stay empty strings.
        if(curcompany.getCount()>0){
	        while( !curcompany.isAfterLast() ){
	        	Companyname = curcompany.getString(0);
	        	Companyaddr1 = curcompany.getString(1);
	        	Companyaddr2 = curcompany.getString(2);
	        	CompanyTel = curcompany.getString(3);
	        	CompanyFax = curcompany.getString(4);
	        	CompanyTaxID = curcompany.getString(5);
	
	        	curcompany.moveToNext();
	        }
        }
        curcompany.close();
    	
        String SalesNo = Sales.SalesNo;
    	String SalesName = Sales.SalesName;
    	
    	// The return's customer is loaded before name, address, tax ID and branch are read.
    	// printgentextcopy runs next, so the customer state it starts from is the state this
    	// call leaves.
    	Customer.GetCustomer(this, Return.Header.CustNo);
    	
    	String CustNo = "";
    	String CustName = "" ;
    	
    	// A one-time customer (OneTime equal to 1) prints the plain name. Otherwise a non-empty
    	// Value1 is put before the name with a space, e.g. Value1 "X" and name "Y" print "X Y".
    	if(Customer.OneTime.shortValue()==1){
    		CustNo = Customer.CustNo;
    		CustName = Customer.CustName;
    		
    	}else{
    		CustNo = Customer.CustNo;
    		if(Customer.Value1.equals("")){
    			CustName = Customer.CustName;
    		}else{
    			CustName = Customer.Value1+ " "+ Customer.CustName;
    		}
    		
    	} 
    	String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
    	// The province and district codes are converted to strings and bound; the descriptions
    	// read below stay empty strings when no row matches.
    	Cursor curprovince = db.rawQuery(cmd, new String[]{ String.valueOf(Customer.ProvCode) });
    	String cmd2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
    	Cursor curamphur = db.rawQuery(cmd2, new String[]{ String.valueOf(Customer.AmphurCode) });

    	String provincename = "";
    	String amphourname = "";
    	
    	curprovince.moveToFirst();
    	// moveToFirst is called again inside the count check, and the do-while keeps only the last
    	// row's ProvDesc when more than one row matches; the district lookup below works the same
    	// way.
    	if (curprovince.getCount() > 0) {
        	if (curprovince.moveToFirst()) {
        		do 
        		{
        			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
        		} while (curprovince.moveToNext());
        	}
    	}
    	
    	curamphur.moveToFirst();
    	if (curamphur.getCount() > 0) {
        	if (curamphur.moveToFirst()) {
        		do 
        		{
        			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
        		} while (curamphur.moveToNext());
        	}
    	}
    	
    	String CustAddress = "";
    	// The printed address depends on an RBS setting compared against a fixed token. On a match
    	// it adds Tumbol, the looked-up district and province names and the postcode; otherwise it
    	// prints just Addr1 and Addr2 joined by a space.
    	if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
    		CustAddress = Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+amphourname + " "+provincename +" "+Customer.Postcode;
    	}else{
    		CustAddress = Customer.Addr1+" "+Customer.Addr2;
    	}

    	// The return number is printed on the number row and is also bound as the RefundNo filter
    	// of the detail query.
    	String OrderNo = Return.Header.ReturnNo;
    	Vector<String> myprintarray = new Vector<String>();
        
        // Header lines are centred within 48 characters; txtsetcenter pads both sides equally, so
        // an odd leftover leaves the line one character short.
        th_headerh1 = th_headerh + txtsetcenter(""+Companyname,maxwoosim3inc, " ")+"\n";
        // The null test comes first so the later equals calls never run on null; when the second
        // address line is present, it is joined to the first with no separator.
        if(Companyaddr2!=null && !Companyaddr2.equals(null) && Companyaddr2!="" && !Companyaddr2.equals("")){
        	th_headerh1 = th_headerh1 + txtsetcenter(""+Companyaddr1+Companyaddr2,maxwoosim3inc, " ")+"\n";
        }else{
        	th_headerh1 = th_headerh1 + txtsetcenter(""+Companyaddr1,maxwoosim3inc, " ")+"\n";
        }
        // The phone line is printed only when a phone number exists, and it carries the fax label
        // even when the fax field is empty.
        if(CompanyTel!=null && !CompanyTel.equals(null) && CompanyTel!="" && !CompanyTel.equals("")){
        	th_headerh1 = th_headerh1 + txtsetcenter("โทร. "+ CompanyTel + " แฟกส์. "+ CompanyFax,maxwoosim3inc, " ")+"\n";
        }
        
        if(CompanyTaxID!=null && !CompanyTaxID.equals(null) && CompanyTaxID!="" && !CompanyTaxID.equals("")){
        	// The tax ID line, like the title below, is centred in 52 characters instead of 48,
        	// which gives it two more pad characters on each side.
        	th_headerh1 = th_headerh1 + txtsetcenter("เลขประจำตัวผู้เสียภาษี. "+CompanyTaxID, maxwoosim3inc+4, " ")+"\n";
        }
       
        // An empty line separates the company block from the title.
        th_headerh1 = th_headerh1 + ""+"\n";   
        
        // The title is the only header text that differs from printgentextcopy's; appending it
        // completes the header.
        th_headerh2 = th_headerh1 + txtsetcenter("ต้นฉบับใบรับคืน",maxwoosim3inc+4, " ")+"\n";
        
        byte[] th_change_datah = null;
        try {
        	// TIS620 is a single-byte Thai charset, so each character becomes one byte; if the
        	// charset is unavailable, the stack trace is printed and a null array is stored.
        	th_change_datah = th_headerh2.getBytes("TIS620");

        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
        
        }        
        // The header bytes go to a static field that this class never reads; the copy's bytes go
        // to the matching field ending in Copy.
        MainParameter.ParamSystemCollectionInvoicePrintHDData = th_change_datah;
        
        // Number and date share one row: the number part is padded to 26 characters (48/2+2) and
        // the date part is centred in 24, while the customer row below uses 27 for its left part.
        th_headerb1 = th_headerb + txtsetleft("เลขที่ : "+OrderNo.toString(),Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+2)), " ")+txtsetcenter(" วันที่ : "+MainFuncActivity.changedateforlistview(mypaydate.toString()),Integer.parseInt(""+Math.round(maxwoosim3inc/2)), " ")+"\n";
        
        th_headerb2 = th_headerb1 + txtsetleft("รหัสลูกค้า : "+CustNo.toString(),Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+3)), " ")+txtsetcenter("รหัสพนักงานขาย : "+SalesNo.toString(),Integer.parseInt(""+Math.round(maxwoosim3inc/2)), " ")+"\n";
        
        // Name and address rows are padded to 52, and longer text is not cut, because the padding
        // helpers add nothing when the input already exceeds the width.
        th_headerb3 = th_headerb2 + txtsetleft("ชื่อลูกค้า : "+CustName.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        th_headerb4 = th_headerb3 + txtsetleft("ที่อยู่ : "+CustAddress.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        //ถ้าไม่มี TaxNo ไม่แสดง
        if (!Customer.TaxID.equals("")) {
        	th_headerb4 = th_headerb4 + txtsetleft("เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        }
        if (!Customer.TaxBranchID.equals("")) {
        	// A branch code of five zeros is printed as a fixed head-office label instead of the
        	// digits; any other non-empty code is printed as it is.
        	if (Customer.TaxBranchID.equals("00000")) {
        		th_headerb4 = th_headerb4 + txtsetleft("สาขา : สำนักงานใหญ่",Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        	} else {
        		th_headerb4 = th_headerb4 + txtsetleft("สาขา : "+Customer.TaxBranchID.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        	}
        }


        
        // A 48-character dashed rule, made by padding an empty string with "-".
        th_headerb4 = th_headerb4 + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
        // Column header widths are 48/3=16, 48/7=6, 48/6=8 and 48/11=4, followed by the amount
        // header right-aligned in 18, so a label of exactly its width, such as the 4-character
        // price label, gets no padding.
        th_headerb5 = th_headerb4 + txtsetleft("ชื่อสินค้า",Integer.parseInt(""+Math.round(maxwoosim3inc/3)), " ")+
        	txtsetleft("  จำนวน/",Integer.parseInt(""+Math.round(maxwoosim3inc/7)), " ")+
        	txtsetleft("หน่วย",Integer.parseInt(""+Math.round(maxwoosim3inc/6)), " ")+
            txtsetleft("ราคา",Integer.parseInt(""+Math.round(maxwoosim3inc/11)), " ")+
            txtsetright("จำนวนเงิน",Integer.parseInt(""+Math.round(maxwoosim3inc-30)), " ")+"\n";

        th_headerb5 = th_headerb5 + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
        
        // The inner joins drop any detail row whose item or refund type is missing from Item or
        // RefundType, while the left join keeps rows with no Unit match, whose UnitName is then
        // null; rows come out ordered by Seq, then ItemCode.
        String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.RefundNo =  ?"+" ORDER BY D.Seq,D.ItemCode";
        Cursor curorderdetail = db.rawQuery(Fav, new String[]{ String.valueOf(OrderNo) });
        // iSeq numbers the printed items from 1 in query order and does not use the stored Seq
        // column.
        Integer iSeq = 0;
        Double iOrderQty = 0.0;
        Double iUnitFactor = 0.0;
        Double iPrice = 0.0;
        Double iAmount = 0.0;
        Double iPricePerDisc = 0.0;
        Double iSumAmount = 0.0;
        Double iPricePerDiscLabel = 0.0;
        Double iSumNetAmount = 0.0;
        
        String iUnitName = "";

        String iItemDesc = "";
        String iItemCode = "";
        String iUnitCode = "";
        String iOrderQtyCS = "";
        String iVatStatus = "";
        String iOrderQtyandUnitName = "";
        Double iSumNonVAT = 0.0;
        Double iNetAmount = 0.0;
        
        Integer mytempa = 0;
    	
    	

    	// Each detail row yields two printed lines, and the running totals used by the footer's
    	// first row are accumulated in this loop.
    	curorderdetail.moveToFirst();
        if(curorderdetail.getCount()>0){
        	if (curorderdetail.moveToFirst()) {
        		do 
        		{
    
        			iSeq = iSeq + 1;
        			iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
                    iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
                    iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
                    iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
                    iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
                    iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
                    iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
                    iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
                    iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
                    
                    // The printed line amount is the stored Amount, not the NetAmount column, so
                    // iSumAmount and iSumNetAmount always end equal.
                    iNetAmount = iAmount;

                	iSumAmount = iSumAmount + iAmount;
        			iSumNetAmount = iSumNetAmount + iNetAmount;
        			
        			// The row's NetAmount column is added to iSumNonVAT only for items whose
        			// VatStatus is empty.
        			if (iVatStatus.equals("")) {
        				iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
        			}
        		
                    // The quantity in the chosen unit is truncated toward zero, e.g. RefundQty 25
                    // with UnitFactor 12 gives 2.083 and prints "2". A UnitFactor of 0 makes the
                    // double division infinite or NaN, which the int cast turns into
                    // Integer.MAX_VALUE or MIN_VALUE, or into 0 for a zero quantity.
                    iOrderQtyCS = ""+(int) (iOrderQty / iUnitFactor);
                    iOrderQtyandUnitName = iOrderQtyCS.toString()+" "+iUnitName;
    		
	    			String myStrItemCode = iItemCode;
	    			// The item code and its length go to standard output only; they do not affect
	    			// the receipt.
	    			System.out.println(myStrItemCode);
	    			System.out.println("lenght itemdesc "+myStrItemCode.length());
	    			// The first line of an item holds the running number, code and description,
	    			// padded to 69/7=9 only if they fit within 9. th_headerb6 and th_headerb5 take
	    			// turns holding the growing body: the description line goes into b6 and the
	    			// amount line back into b5, so b5 holds every completed row.
	    			th_headerb6 = th_headerb5 + txtsetleft(iSeq +" "+myStrItemCode.toString()+ " "+iItemDesc.toString(),Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+"\r\n";
	    			// Second line: quantity and unit code right-aligned in 23, price in 9 and
	    			// amount in 16, which is 48 characters when nothing overflows; the unit code
	    			// is printed, not the joined UnitName.
	    			th_headerb5 = th_headerb6 + txtsetright(iOrderQtyCS.toString()+" "+iUnitCode,Integer.parseInt(""+(maxwoosim4inc/3)), " ")+
	    				txtsetright(""+nf.format(iPrice),Integer.parseInt(""+(maxwoosim4inc/7)), " ")+
	    				txtsetright(""+nf.format(iNetAmount),Integer.parseInt(""+(maxwoosim4inc/4))-1, " ")+"\r\n";

        		} while (curorderdetail.moveToNext());
        	}
        }
        
        // All cursors are closed before the database handle itself.
        curprovince.close();
        curamphur.close();
        curorderdetail.close();
        db.close();
        // th_body is never filled in this method, so the body is exactly the header rows plus the
        // item lines, and b6 is reused here as the final body string.
        th_headerb6 = th_headerb5 + th_body;
        
        byte[] th_change_datab = null;
        try {
        	th_change_datab = th_headerb6.getBytes("TIS620");
        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
        }        
        // Body bytes are stored separately from the header so the three parts of the receipt can
        // be handled one by one.
        MainParameter.ParamSystemCollectionInvoicePrintBDData = th_change_datab;

        // The footer starts with a 48-dash rule and is built entirely from values already in
        // memory.
        th_headerf = th_headerf + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), lineth) +"\n";
        
        // Footer labels are padded to 69/7=9, which adds nothing because each label with its
        // leading spaces is longer; alignment comes from those spaces and the literal gap strings,
        // with the amount right-aligned in 69/5=13. This row shows iSumAmount, the sum of the
        // printed line amounts.
        th_headerf1 = th_headerf + txtsetleft("                         รวม",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"       "+txtsetright(""+nf.format(iSumAmount),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";

        Double iDiscountHeader = 0.0;
        // The discount shown adds the header's percentage amount to its baht discount, e.g.
        // DiscPerAmt 50 and DiscBaht 20 give 70, and with TotalAmount 1000 the after-discount row
        // prints 930.00.
        iDiscountHeader = Return.Header.DiscPerAmt + Return.Header.DiscBaht;
        
        th_headerf2 = th_headerf1 + txtsetleft("                 ราคาเดิม(บาท)",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"      "+txtsetright(""+nf.format(Return.Header.TotalAmount),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";
        th_headerf3 = th_headerf2 + txtsetleft("                      ลด(บาท)",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"      "+txtsetright(""+nf.format(iDiscountHeader),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";
        th_headerf4 = th_headerf3 + txtsetleft("               ราคาหลังหักส่วนลด",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"      "+txtsetright(""+nf.format(Return.Header.TotalAmount-iDiscountHeader),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";

			// VAT and the grand total come straight from Return.Header and are not recomputed from
			// the rows above.
			th_headerf4 = th_headerf4 + txtsetleft("                   ภาษีมูลค่าเพิ่ม ",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
					"     "+txtsetright(""+nf.format(Return.Header.VatTotal),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
					"\r\n";

			th_headerf4 = th_headerf4 + txtsetleft("                      รวมทั้งสิ้น   ",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
					"   "+txtsetright(""+nf.format(Return.Header.NetTotal),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
					"\r\n";
			
        // The amount-paid row repeats NetTotal and is padded to 48 characters.
        th_headerf4 = th_headerf4 + txtsetleft("จำนวนที่จ่ายทั้งหมด(บาท)  : "+nf.format(Return.Header.NetTotal),Integer.parseInt(""+maxwoosim3inc), " ")+
        		"\r\n";
        
        // The salesperson name comes from Sales and is padded to 24 characters.
        th_headerf4 = th_headerf4 + txtsetleft("พนักงานขาย  "+SalesName.toString(),Integer.parseInt(""+Math.round(maxwoosim3inc/2)), " ")+
        		"\r\n";

        // Signature line: the label followed by dots up to 24 characters, then a blank line.
        th_headerf4 = th_headerf4 + txtsetleft("ผู้รับเงิน",Integer.parseInt(""+Math.round(maxwoosim3inc/2)), ".")+"\r\n"+"\r\n";

        // A closing rule, with a space before the final line break.
        th_headerf5 = th_headerf4 + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), lineth) +" \r\n";
        
        byte[] th_change_dataf = null;
        try {
        	th_change_dataf = th_headerf5.getBytes("TIS620");
        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
        }        
        // Footer bytes complete the original receipt's three MainParameter fields.
        MainParameter.ParamSystemCollectionInvoicePrintFDData = th_change_dataf;

    }
    
    /**
     * Builds the copy with the same layout as printgentext. It differs in the title line, in the
     * three Copy fields it fills, in where it calls Customer.GetCustomer and in how body lines
     * accumulate. It is called after printgentext in onCreate.
     */
    public void printgentextcopy(){

    	String lineth = "-";
    	
    	int maxwoosim3inc = 48;
        int maxwoosim4inc = 69;
        
        String th_headerh = "";
        String th_headerb = "";
        String th_headerf = "";
        String th_body = "";
        String th_headerh1 = "";
        String th_headerh2 = "";    
        String th_headerb1 = "";
        String th_headerb2 = "";
        String th_headerb3 = "";
        String th_headerb4 = "";
        String th_headerb5 = "";
        String th_headerb6 = "";
        String th_headerf1 = "";
        String th_headerf2 = "";
        String th_headerf3 = "";
        String th_headerf4 = "";
        String th_headerf5 = "";

    	MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();
        
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
    	long mytodaymillisec = cal.getTime().getTime();
    	CharSequence mytoday1 = (cal.getTime().getMonth()+1) + "/"+ cal.getTime().getDate() + "/" +(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":" +cal.getTime().getMinutes()+":" + cal.getTime().getSeconds();
    	DateFormat df = new DateFormat();
        CharSequence mytoday = df.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

        CharSequence mypaydate = df.format("yyyy/MM/dd", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate()));

        CharSequence mypaytime = df.format("kk:mm", new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
	  	nf.setMinimumFractionDigits(2);
    	
        String ParamSystemSaleNo = MainParameter.ParamSystemSaleNo;
        String ParamSystemCustomerNo = MainParameter.ParamSystemCustomerNo;
        String ParamSystemPaymentNo = MainParameter.ParamSystemPaymentNo;

    
        String[] colscompany = { "CompanyName","Addr1","Addr2","Tel","Fax","TaxID" };
        String colsconditioncompany = "CompanyID=?";
        Cursor curcompany = db.query( "Company", colscompany, colsconditioncompany, new String[]{ Sales.CompanyID.toString() }, null, null, null );
        curcompany.moveToFirst();

        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        if(curcompany.getCount()>0){
	        while( !curcompany.isAfterLast() ){
	        	Companyname = curcompany.getString(0);
	        	Companyaddr1 = curcompany.getString(1);
	        	Companyaddr2 = curcompany.getString(2);
	        	CompanyTel = curcompany.getString(3);
	        	CompanyFax = curcompany.getString(4);
	        	CompanyTaxID = curcompany.getString(5);
	
	        	curcompany.moveToNext();
	        }
        }
        curcompany.close();
    	
        String SalesNo = Sales.SalesNo;
    	String SalesName = Sales.SalesName;
    	
    	String CustNo = "";
    	String CustName = "" ;
    	
    	// Customer number, name, province and district codes and address are read from Customer as
    	// printgentext left it, because this method's own GetCustomer call comes only after these
    	// values are taken.
    	if(Customer.OneTime.shortValue()==1){
    		CustNo = Customer.CustNo;
    		CustName = Customer.CustName;
    		
    	}else{
    		CustNo = Customer.CustNo;
    		if(Customer.Value1.equals("")){
    			CustName = Customer.CustName;
    		}else{
    			CustName = Customer.Value1+ " "+Customer.CustName;
    		}
    		
    	} 
    	String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
    	Cursor curprovince = db.rawQuery(cmd, new String[]{ String.valueOf(Customer.ProvCode) });
    	String cmd2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
    	Cursor curamphur = db.rawQuery(cmd2, new String[]{ String.valueOf(Customer.AmphurCode) });

    	String provincename = "";
    	String amphourname = "";
    	
    	curprovince.moveToFirst();
    	if (curprovince.getCount() > 0) {
        	if (curprovince.moveToFirst()) {
        		do 
        		{
        			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
        		} while (curprovince.moveToNext());
        	}
    	}
    	
    	curamphur.moveToFirst();
    	if (curamphur.getCount() > 0) {
        	if (curamphur.moveToFirst()) {
        		do 
        		{
        			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
        		} while (curamphur.moveToNext());
        	}
    	}
    	
    	String CustAddress = "";
    	if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
    		CustAddress = Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol+" "+amphourname + " "+provincename +" "+Customer.Postcode;
    	}else{
    		CustAddress = Customer.Addr1+" "+Customer.Addr2;
    	}
    	
    	String OrderNo = Return.Header.ReturnNo;
    	
    	Vector<String> myprintarray = new Vector<String>();
        
        th_headerh1 = th_headerh + txtsetcenter(""+Companyname,maxwoosim3inc, " ")+"\n";
        if(Companyaddr2!=null && !Companyaddr2.equals(null) && Companyaddr2!="" && !Companyaddr2.equals("")){
        	th_headerh1 = th_headerh1 + txtsetcenter(""+Companyaddr1+Companyaddr2,maxwoosim3inc, " ")+"\n";
        }else{
        	th_headerh1 = th_headerh1 + txtsetcenter(""+Companyaddr1,maxwoosim3inc, " ")+"\n";
        }
        if(CompanyTel!=null && !CompanyTel.equals(null) && CompanyTel!="" && !CompanyTel.equals("")){
        	th_headerh1 = th_headerh1 + txtsetcenter("โทร. "+ CompanyTel + " แฟกส์. "+ CompanyFax,maxwoosim3inc, " ")+"\n";
        }
        
        if(CompanyTaxID!=null && !CompanyTaxID.equals(null) && CompanyTaxID!="" && !CompanyTaxID.equals("")){
        	th_headerh1 = th_headerh1 + txtsetcenter("เลขประจำตัวผู้เสียภาษี. "+CompanyTaxID, maxwoosim3inc+4, " ")+"\n";
        }
       
        th_headerh1 = th_headerh1 + ""+"\n";   
        
        // Reloads the return's customer after name and address have already been computed, so this
        // reload affects only the tax ID and branch rows below and whatever reads Customer later.
        Customer.GetCustomer(this, Return.Header.CustNo);
        
        // Same layout as the original header, with the copy title in place of the original one.
        th_headerh2 = th_headerh1 + txtsetcenter("สำเนาใบรับคืน",maxwoosim3inc+4, " ")+"\n";
        
        byte[] th_change_datah = null;
        try {
        	th_change_datah = th_headerh2.getBytes("TIS620");

        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
        
        }        
        // Copy header bytes go to their own field, so the original's header stays as printgentext
        // stored it.
        MainParameter.ParamSystemCollectionInvoicePrintHDDataCopy = th_change_datah;
        
        th_headerb1 = th_headerb + txtsetleft("เลขที่ : "+OrderNo.toString(),Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+2)), " ")+txtsetcenter(" วันที่ : "+MainFuncActivity.changedateforlistview(mypaydate.toString()),Integer.parseInt(""+Math.round(maxwoosim3inc/2)), " ")+"\n";
        
        th_headerb2 = th_headerb1 + txtsetleft("รหัสลูกค้า : "+CustNo.toString(),Integer.parseInt(""+(Math.round(maxwoosim3inc/2)+3)), " ")+txtsetcenter("รหัสพนักงานขาย : "+SalesNo.toString(),Integer.parseInt(""+Math.round(maxwoosim3inc/2)), " ")+"\n";
        
        th_headerb3 = th_headerb2 + txtsetleft("ชื่อลูกค้า : "+CustName.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        th_headerb4 = th_headerb3 + txtsetleft("ที่อยู่ : "+CustAddress.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        //ถ้าไม่มี TaxNo ไม่แสดง
        if (!Customer.TaxID.equals("")) {
        	th_headerb4 = th_headerb4 + txtsetleft("เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        }
        if (!Customer.TaxBranchID.equals("")) {
        	if (Customer.TaxBranchID.equals("00000")) {
        		th_headerb4 = th_headerb4 + txtsetleft("สาขา : สำนักงานใหญ่",Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        	} else {
        		th_headerb4 = th_headerb4 + txtsetleft("สาขา : "+Customer.TaxBranchID.toString(),Integer.parseInt(""+(maxwoosim3inc+4)), " ")+"\n";
        	}
        }


        
        th_headerb4 = th_headerb4 + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), "-")+"\n";
        th_headerb5 = th_headerb4 + txtsetleft("ชื่อสินค้า",Integer.parseInt(""+Math.round(maxwoosim3inc/3)), " ")+
        	txtsetleft("  จำนวน/",Integer.parseInt(""+Math.round(maxwoosim3inc/7)), " ")+
        	txtsetleft("หน่วย",Integer.parseInt(""+Math.round(maxwoosim3inc/6)), " ")+
            txtsetleft("ราคา",Integer.parseInt(""+Math.round(maxwoosim3inc/11)), " ")+
            txtsetright("จำนวนเงิน",Integer.parseInt(""+Math.round(maxwoosim3inc-30)), " ")+"\n";
        th_headerb5 = th_headerb5 + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), "-")+"\n";

        String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.RefundNo =  ?"+" ORDER BY D.Seq,D.ItemCode";
        Cursor curorderdetail = db.rawQuery(Fav, new String[]{ String.valueOf(OrderNo) });
        Integer iSeq = 0;
        Double iOrderQty = 0.0;
        Double iUnitFactor = 0.0;
        Double iPrice = 0.0;
        Double iAmount = 0.0;
        Double iPricePerDisc = 0.0;
        Double iSumAmount = 0.0;
        Double iPricePerDiscLabel = 0.0;
        Double iSumNetAmount = 0.0;
        
        String iUnitName = "";

        String iItemDesc = "";
        String iItemCode = "";
        String iUnitCode = "";
        String iOrderQtyCS = "";
        String iVatStatus = "";
        String iOrderQtyandUnitName = "";
        Double iSumNonVAT = 0.0;
        Double iNetAmount = 0.0;
        
        Integer mytempa = 0;

    	curorderdetail.moveToFirst();
        if(curorderdetail.getCount()>0){
        	if (curorderdetail.moveToFirst()) {
        		do 
        		{
    
        			iSeq = iSeq + 1;
        			iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
                    iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
                    iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
                    iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
                    iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
                    iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
                    iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
                    iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
                    iUnitCode = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));
                    
                    iNetAmount = iAmount;

                	iSumAmount = iSumAmount + iAmount;
        			iSumNetAmount = iSumNetAmount + iNetAmount;
        			
        			if (iVatStatus.equals("")) {
        				iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
        			}
        		
                    iOrderQtyCS = ""+(int) (iOrderQty / iUnitFactor);
                    iOrderQtyandUnitName = iOrderQtyCS.toString()+" "+iUnitName;
    		
	    			String myStrItemCode = iItemCode;
	    			System.out.println(myStrItemCode);
	    			System.out.println("lenght itemdesc "+myStrItemCode.length());
	    			// Unlike printgentext, the body grows directly in th_headerb5 without passing
	    			// through th_headerb6; the resulting text is the same.
	    			th_headerb5 = th_headerb5 + txtsetleft(iSeq +" "+myStrItemCode.toString()+ " "+iItemDesc.toString(),Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+"\r\n";
	    			th_headerb5 = th_headerb5 + txtsetright(iOrderQtyCS.toString()+" "+iUnitCode,Integer.parseInt(""+(maxwoosim4inc/3)), " ")+
	    				txtsetright(""+nf.format(iPrice),Integer.parseInt(""+(maxwoosim4inc/7)), " ")+
	    				txtsetright(""+nf.format(iNetAmount),Integer.parseInt(""+(maxwoosim4inc/4))-1, " ")+"\r\n";

        		} while (curorderdetail.moveToNext());
        	}
        }
        
        curprovince.close();
        curamphur.close();
        curorderdetail.close();
        db.close();
        // th_body stays empty here too, so the body is the header rows plus the item lines.
        th_headerb5 = th_headerb5 + th_body;
        
        byte[] th_change_datab = null;
        try {
        	th_change_datab = th_headerb5.getBytes("TIS620");
        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
        }        
        // Copy body bytes, stored beside the original's body field.
        MainParameter.ParamSystemCollectionInvoicePrintBDDataCopy = th_change_datab;

        th_headerf = th_headerf + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), lineth) +"\n";
        
        th_headerf1 = th_headerf + txtsetleft("                         รวม",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"       "+txtsetright(""+nf.format(iSumAmount),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";

        Double iDiscountHeader = 0.0;
        iDiscountHeader = Return.Header.DiscPerAmt + Return.Header.DiscBaht;
        
        th_headerf2 = th_headerf1 + txtsetleft("                 ราคาเดิม(บาท)",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"      "+txtsetright(""+nf.format(Return.Header.TotalAmount),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";
        th_headerf3 = th_headerf2 + txtsetleft("                      ลด(บาท)",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"      "+txtsetright(""+nf.format(iDiscountHeader),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";
        th_headerf4 = th_headerf3 + txtsetleft("               ราคาหลังหักส่วนลด",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
        		"      "+txtsetright(""+nf.format(Return.Header.TotalAmount-iDiscountHeader),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
        		"\r\n";

			th_headerf4 = th_headerf4 + txtsetleft("                   ภาษีมูลค่าเพิ่ม ",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
					"     "+txtsetright(""+nf.format(Return.Header.VatTotal),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
					"\r\n";

			th_headerf4 = th_headerf4 + txtsetleft("                      รวมทั้งสิ้น   ",Integer.parseInt(""+Math.round(maxwoosim4inc/7)), " ")+
					"   "+txtsetright(""+nf.format(Return.Header.NetTotal),Integer.parseInt(""+(maxwoosim4inc/5)), " ")+
					"\r\n";
			
        th_headerf4 = th_headerf4 + txtsetleft("จำนวนที่จ่ายทั้งหมด(บาท)  : "+nf.format(Return.Header.NetTotal),Integer.parseInt(""+maxwoosim3inc), " ")+
        		"\r\n";
        
        th_headerf4 = th_headerf4 + txtsetleft("พนักงานขาย  "+SalesName.toString(),Integer.parseInt(""+Math.round(maxwoosim3inc/2)), " ")+
        		"\r\n";

        th_headerf4 = th_headerf4 + txtsetleft("ผู้รับเงิน",Integer.parseInt(""+Math.round(maxwoosim3inc/2)), ".")+"\r\n"+"\r\n";

        th_headerf5 = th_headerf4 + txtsetleft("",Integer.parseInt(""+maxwoosim3inc), lineth) +" \r\n";
        
        byte[] th_change_dataf = null;
        try {
        	th_change_dataf = th_headerf5.getBytes("TIS620");
        } catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
        }        
        // Copy footer bytes; with this, all three Copy fields are assigned, null where encoding
        // failed.
        MainParameter.ParamSystemCollectionInvoicePrintFDDataCopy = th_change_dataf;
        
    }
    
    /**
     * Centres text by putting the same number of subtxt copies on both sides, (width minus trimmed
     * length)/2, e.g. "ABC" in 48 gives 22 spaces, ABC and 22 spaces, 47 characters in all.
     * Trimming affects only the measurement, since the text is returned untrimmed, and nothing is
     * added when the text is as wide as the width or wider.
     */
    public String txtsetcenter(String inputtext,int intmaxlength,
            String subtxt) {
    	String txt = "";
        int maxstringinput = inputtext.trim().length();
        int maxstringposition = intmaxlength - maxstringinput;
        // The integer division already happens inside the parentheses, so floor only converts the
        // result to double; a zero or negative result makes the loop add nothing.
        double maxcenter = Math.floor(maxstringposition / 2);
        txt = subtxt;
        String starttxt = "";
        for (int startnum = 0; startnum <= maxcenter -1 ; startnum++) {
                starttxt+=txt;
        }
        return starttxt+inputtext+starttxt;
    }
    /**
     * Appends (width minus length) copies of subtxt after the text, with length counted in Java
     * chars, so each Thai vowel or tone mark counts as one; e.g. a 4-char label padded to 4 comes
     * back unchanged. Text already at or over the width is returned as it is.
     */
    public String txtsetleft(String inputtext,int intmaxlength,
            String subtxt) {
    	String txt = "";
        int maxstringinput = inputtext.length();
        int maxstringposition = intmaxlength - maxstringinput;
        txt = subtxt;
        String starttxt = "";
        for (int startnum = 0; startnum <= maxstringposition-1; startnum++) {
                starttxt+=txt;
        }
        return inputtext+starttxt;
    }
    /**
     * Mirror of txtsetleft: the same number of subtxt copies goes before the text, right-aligning
     * it, e.g. "12.00" in 13 gets 8 leading spaces.
     */
    public String txtsetright(String inputtext,int intmaxlength,
            String subtxt) {
    	String txt = "";
        int maxstringinput = inputtext.length();
        int maxstringposition = intmaxlength - maxstringinput;
        txt = subtxt;
        String starttxt = "";
        for (int startnum = 0; startnum <= maxstringposition-1; startnum++) {
                starttxt+=txt;
        }
        return starttxt+inputtext;
    }
    // Converts an amount such as "1,234.50" into Thai words
    private String showReadData(String numbernonread){
        
        // Reads the integer part digit by digit from the left, naming each digit from one table
        // and its place from another. It then reads the fraction part with separate tables and
        // joins the two strings.
        Integer checkposition = 0;
        double atpoint = 0.0;
    	String checklastnum = "";

    	// Plain digit names, indexed by digit value 0 to 9.
    	String[] txtnumread =
    		{  "ศูนย์",    "หนึ่ง",     "สอง",    "สาม",    "สี่",    "ห้า",    "หก","เจ็ด", "แปด","เก้า" };
    	
    	// Place names for the integer part, from index 0 for the units place up to 6 for the
    	// seventh place; places beyond the seventh reuse indexes 1 onward.
    	String[] txtpointread =
        	{  "บาท",    "สิบ",     "ร้อย",    "พัน",    "หมื่น","แสน","ล้าน" };
    	
    	// Place names for the fraction: index 0 is used with the last fraction digit and index 1
    	// with the digit before it.
    	String[] txtdigitread =
    		{  "สตางค์",    "สิบ",     "ร้อย",    "พัน",    "หมื่น","แสน","ล้าน" };

    	// Index 0 is appended when the last two fraction digits are both zero; index 1 is empty.
    	String[] txtdigitreadzero =
			{  "ถ้วน",    "" };

    	// Digit names for a tens position, where 1 is empty and 2 has its own form, so a tens
    	// digit of 1 prints only the place name.
    	String[] txtnumreadonpoint =
    		{  "",    "",     "ยี่",    "สาม",    "สี่",    "ห้า",    "หก","เจ็ด", "แปด","เก้า" };

    	// Digit names for a units digit that follows a non-zero digit, with its own form for 1 and
    	// nothing for 0.
    	String[] txtnumreadenpoint =
    		{  "",    "เอ็ด",     "สอง",    "สาม",    "สี่",    "ห้า",    "หก","เจ็ด", "แปด","เก้า" };

	        int havedigit  = 0 ;
	        // Spaces, thousands separators and the baht sign are removed before splitting, so
	        // "1,234.50" becomes "1234.50".
	        String removesigndolla = numbernonread.replaceAll(" ", "") .replaceAll(",", "").replaceAll("฿", "").replaceAll("$", "");
	        havedigit  = removesigndolla.length();
	        String charatposition = "";
	        String readatposition = "";
	        String readatpoint = "";
	        int runnumber = 0;
	        int rundigit = 0;
	        String showdataread = "";
	        String showdigitread = "";
	        // An input that strips to nothing yields an empty string.
	        if (havedigit > 0) {

		        // The split uses the index of ".", so the input must contain a decimal point; the
		        // integer part is the text before it and the fraction part the text after it.
		        String totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
		        String totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1, Integer.parseInt(""+removesigndolla.length())).toString();
				int length_totalnumber = totalnumber.length();
				int length_totaldigit = totaldigit.length();
				int checkpoint = 0;
				int checkpointov = 0;

				java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			    nf.setMinimumFractionDigits(3);
			    
		        // Here p, meaning length_totalnumber minus runnumber, is the current digit's place
		        // counted from 1 at the units; for "1234" the digit 1 is at place 4.
		        while (runnumber <= length_totalnumber -1 ) {
		        	charatposition = ""+Character.toString((totalnumber).charAt(runnumber));
	        		readatposition = txtnumread[Integer.parseInt(""+charatposition)].toString();
	        		
	        		checkposition = Integer.parseInt(""+charatposition);
		        	checkpoint = length_totalnumber -  runnumber - 1;
		        	checkpointov = length_totalnumber -  runnumber - 7;
		        	// atpoint = p/7 picks the group: values up to 1 cover places 1 to 7, and
		        	// values above 1 cover places 8 and beyond.
		        	atpoint = Double.parseDouble(""+(length_totalnumber - runnumber))/Double.parseDouble("7");

		        	if (atpoint <= 0) {
		        		readatpoint = ""+txtpointread[0].toString();
		        			        		
		        	} else if (atpoint <= 1) {
		        		// Within the first seven places the place name is txtpointread[p-1], so
		        		// place 1 reads index 0 and place 7 reads index 6.
		        		readatpoint = txtpointread[ (length_totalnumber - runnumber) -1].toString();

		        		// A zero digit adds only the unit word, and only at place 1, so "1000"
		        		// reads as txtnumread[1] and txtpointread[3], then txtpointread[0].
		        		if (checkposition <= 0) {
		        			if (checkpoint <= 0) {	
		        				showdataread = showdataread + readatpoint;
		        			} else if (checkpoint == 1) {
		        				showdataread = ""+ showdataread;
		        			} else {
		        				showdataread = ""+ showdataread;
		        			}
		        		} else {
		        			if (checkpoint <= 0) {
			        			// At the units place the preceding digit decides the form: the
			        			// plain name after a 0, otherwise the txtnumreadenpoint form. For
			        			// "1234" the output is the pairs [1][3], [2][2], then the tens
			        			// rule for 3 with txtpointread[1], then txtnumreadenpoint[4] with
			        			// txtpointread[0].
			        			checklastnum = ""+Character.toString((totalnumber).charAt(runnumber - 1));
			        			if (checklastnum.contentEquals("0")) {
			        				readatposition = txtnumread[Integer.parseInt(""+charatposition)].toString();
			        				showdataread = showdataread + readatposition + readatpoint;
			        			} else {
			            			readatposition = txtnumreadenpoint[Integer.parseInt(""+charatposition)].toString();
		        					showdataread = showdataread + readatposition + readatpoint;
			        			}
			        			
			        		} else if (checkpoint == 1) {
		        				// At the tens place txtnumreadonpoint supplies the digit, so 1
		        				// prints only the place name and 2 takes its own form.
		        				readatposition = txtnumreadonpoint[Integer.parseInt(""+charatposition)].toString();
	        					showdataread = showdataread + readatposition + readatpoint;
			        		} else {
		        				// At other places, numbers of up to seven digits use the plain
		        				// digit name and longer ones use the txtnumreadenpoint form.
		        				if (totalnumber.length() <= 7) {
			        					showdataread = showdataread + readatposition + readatpoint;
		        				} else {
			        				readatposition = txtnumreadenpoint[Integer.parseInt(""+charatposition)].toString();
			        				showdataread = showdataread + readatposition + readatpoint;
		        				}
			        		}	
		        		}
	        			
	        		} else {

	        			// Beyond the seventh place the name is txtpointread[p-7], so place 8 reads
	        			// index 1 and place 13 reads index 6, and checkpointov (p-7) plays the
	        			// role that checkpoint plays above.
	        			readatpoint = txtpointread[(length_totalnumber - runnumber) - 7].toString();
	        		
	        			if (checkposition <= 0) {
		        			if (checkpointov <= 0) {
		        				showdataread = showdataread + readatpoint;
		        			} else {
		        				showdataread = ""+ showdataread;
		        			}
		        		} else {
		        			if (checkpointov <= 0) {
			        			checklastnum = ""+Character.toString((totalnumber).charAt(runnumber - 1));
			        			if (checklastnum.contentEquals("0")) {
			        				readatposition = txtnumread[Integer.parseInt(""+charatposition)].toString();
			        				showdataread = showdataread + readatposition + readatpoint;
			        			} else {
			            			readatposition = txtnumreadenpoint[Integer.parseInt(""+charatposition)].toString();
		        					showdataread = showdataread + readatposition + readatpoint;
			        			}
			        			
			        		} else if (checkpointov == 1) {
		        				readatposition = txtnumreadonpoint[Integer.parseInt(""+charatposition)].toString();
	        					showdataread = showdataread + readatposition + readatpoint;
			        		} else {
		        					showdataread = showdataread + readatposition + readatpoint;
		        			}	
	        			}
	        			
	        		}

		        	runnumber +=1;

		        } 
		        
		        
		        // The fraction loop uses q = length_totaldigit - rundigit with a group size of 2,
		        // so only the last two fraction digits reach the reading branch and earlier ones
		        // add nothing. For "50", the 5 at q=2 gives txtnumreadonpoint[5] plus
		        // txtdigitread[1], and the 0 at q=1 after a non-zero digit gives txtdigitread[0].
		        while (rundigit <= length_totaldigit -1 ) {
		        	charatposition = ""+Character.toString((totaldigit).charAt(rundigit));
	        		readatposition = txtnumread[Integer.parseInt(""+charatposition)].toString();
	        		checkposition = Integer.parseInt(""+charatposition);
		        	checkpoint = length_totaldigit -  rundigit - 1;
		        	atpoint = Double.parseDouble(""+(length_totaldigit - rundigit))/Double.parseDouble("2");

		        	if (atpoint <= 0) {
		            		readatpoint = ""+ "["+txtdigitread[0].toString()+"]";
		        			
		        	} else if (atpoint <= 1) {
			        		
			        		//ถ้วน
			        		if (checkposition <= 0) {
			        			// For a zero fraction digit in the last position, a preceding zero
			        			// appends txtdigitreadzero[0], so ".00" ends with that word, while
			        			// a preceding non-zero digit appends txtdigitread[0]; a zero in
			        			// the tens position adds nothing.
			        			readatposition = txtdigitreadzero[(length_totaldigit - rundigit) -1].toString();
 
				        		if (checkpoint <= 0) {
				        			checklastnum = ""+Character.toString((totaldigit).charAt(rundigit - 1));
				        			if (checklastnum.contentEquals("0")) {
				        				readatposition = txtdigitreadzero[(length_totaldigit - rundigit) -1].toString();
				        				showdigitread = showdigitread + readatposition;
				        			} else {
				        				readatposition = txtdigitread[(length_totaldigit - rundigit) -1].toString();
				        				showdigitread = showdigitread + readatposition;
				        			}
				        			
				        		} else {
				        			showdigitread = ""+ showdigitread;
				        		}
			        		} else {
			        			// A non-zero fraction digit follows the same units and tens rules
			        			// as the integer part, with the place name taken from
			        			// txtdigitread.
			        			readatpoint = txtdigitread[(length_totaldigit - rundigit) -1].toString();
				        		if (checkpoint <= 0) {
				        			checklastnum = ""+Character.toString((totaldigit).charAt(rundigit - 1));
				        			if (checklastnum.contentEquals("0")) {
				        				readatposition = txtnumread[Integer.parseInt(""+charatposition)].toString();
				        				showdigitread = showdigitread + readatposition + readatpoint;
				        			} else {
				            			readatposition = txtnumreadenpoint[Integer.parseInt(""+charatposition)].toString();
				        				showdigitread = showdigitread + readatposition + readatpoint;
				        			}
				        			
				        		} else if (checkpoint == 1) {
			        				readatposition = txtnumreadonpoint[Integer.parseInt(""+charatposition)].toString();
			        				showdigitread = showdigitread + readatposition + readatpoint;
			        			} else {
			        				if (totaldigit.length() <= 2) {
				        				showdigitread = showdigitread + readatposition + readatpoint;
			        				} else {
				        				readatposition = txtnumreadenpoint[Integer.parseInt(""+charatposition)].toString();
				        				showdigitread = showdigitread + readatposition + readatpoint;
			        				}
			        			}
			        			
			        		}
	        		}
		        	rundigit+=1;


		        } 	
		              
	        } 
	        // The integer reading comes first, followed directly by the fraction reading with no
	        // separator.
	        String readoutdata = showdataread + showdigitread;

	        return readoutdata;
    }
    
    /**
     * Starts a Bluetooth device scan and shows the title progress indicator, which the receiver
     * hides when the finished broadcast arrives. A scan already running is cancelled first, so
     * startDiscovery begins a new one.
     */
    private void doDiscovery() {
		// Indicate scanning in the title
        setProgressBarIndeterminateVisibility(true);
		if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
	}
    
    /**
     * Decodes every byte of cardBuff with the platform default charset, prints the result and
     * shows it in a long toast.
     */
    private void showCardData() {
		if(cardBuff.length!=0){
			String str = new String(cardBuff);
			System.out.println(str);
			
			Toast t = Toast.makeText(this, str, Toast.LENGTH_LONG);
			t.show();
		}
	}
    
    /**
     * Held between attach and detach so that the keyguard disabled on attach can be re-enabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard as soon as the window is attached, so the device lock screen stays off
     * while this screen is shown; the lock is created with the service name as its tag.
     */
    @Override
    public void onAttachedToWindow() {  
        Log.d("BB","onAttachedToWindow");  
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);  
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);  
        lock.disableKeyguard();  
        mKeyguardLock = lock;
        super.onAttachedToWindow(); 
	}  

    @Override
    public void onDetachedFromWindow() {
        // Because of the null check, a detach with no prior attach does nothing, and clearing the
        // field stops reenableKeyguard from running twice on the same lock.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    
    /**
     * The back, menu and home key codes are consumed: each shows a short toast with its name and
     * returns true, so the default handling, such as leaving the activity on Back, does not
     * happen.
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event){  
    	
        if(keyCode == KeyEvent.KEYCODE_BACK){  
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();  
            return true;  
        }  
        else if(keyCode == KeyEvent.KEYCODE_MENU){  
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();  
            return true;  
        }  
        else if(keyCode == KeyEvent.KEYCODE_HOME){  
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();  
            return true;  
        }  
         
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);  
    }
    
    /**
     * Handles scan broadcasts: each found device that is not yet bonded is added to
     * mNewDevicesArrayAdapter as its name, a newline and its address, and bonded devices are
     * skipped.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                	mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
                // When discovery is finished, hide the progress indicator
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The end of a scan hides the title progress indicator that doDiscovery turned on.
                setProgressBarIndeterminateVisibility(false);
            }
        }
    };
}
