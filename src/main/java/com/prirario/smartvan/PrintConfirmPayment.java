/*
 * Prints a payment receipt to a Bluetooth printer, then returns to the collection payment report.
 * onCreate binds the Done and Cancel buttons, keeps Done disabled and records the address of the
 * first bonded Bluetooth device. onStart creates the static BluetoothPrintService if needed and
 * connects to that device; mHandler re-enables Done when the service reports a connected device
 * name. Done builds the header, invoice rows, payment lines and footer as text, in a 48-column or
 * 68-column layout, and hands each section to PaperPrint.SendDataPrinter. The data comes from the
 * SQLite database and from static fields on Customer, Sales, Payment, RBS and MainParameter.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

public class PrintConfirmPayment extends AppCompatActivity {
    
    Common CM;
    private static final String TAG = "PrintConfirmPayment";
    private static final boolean D = true;
    // Intent request codes
    private static final int REQUEST_ENABLE_BT = 3;
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    protected static final int MESSAGE_READ = 3;
    final Context mContext = this;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Static, so it is shared by every instance of this screen. onStart creates it only when it is
     * null, and onDestroy stops it and sets it back to null so the next instance builds a fresh
     * service bound to its own handler.
     */
    protected static BluetoothPrintService mPrintService = null;
    private Button btnDone,btnCancel;
    /**
     * Holds the Bluetooth address chosen by getBluetoothDevice, or the empty string when no device
     * is bonded. connectDevice reads it, so getBluetoothDevice must run before onStart's connect.
     */
    private String PrinterBSID = "";
    private String BTAddress;
    private String BTName;
    private String DeviceName = "";
    
    private static final String RIGHT = "RIGHT";
    private static final String LEFT = "LEFT";
    private static final String CENTER = "CENTER";
    private static final String SPACE = " ";
    private static final String CRLF = "\r\n";
    private static final String EXCL = "!";
    private static final byte ESC = 0x1B;
    private static final byte[] cmd_init_prt = new byte[]{ESC, 0x40}; //Initialize Printer
    PaperPrint PP;
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_TOAST = 2;
    
    /**
     * Row count of the most recent invoice query in either print method. It is overwritten on each
     * print call and is only logged.
     */
    int getContPayment = 0;
    /**
     * Separator used by the 3-inch layout when RBS.UsePrinterName is 0; the longer _LineZebra
     * below is used when it is 1, and printer type 2 gets no separator.
     */
    String _Line ="------------------------------------------------";
    String _LineZebra ="--------------------------------------------------------------------------";
    /**
     * Section buffers shared by the print methods. Each one collects formatted lines until it is
     * passed to SendDataPrinter and is cleared only when that call returns true, so text from a
     * failed send stays and goes out with the next send of that buffer.
     */
    String th_header = "";
    String th_detail = "";
    String th_footer = "";
    /**
     * The no-argument Handler binds to the thread that creates the activity, so the print
     * service's messages run here on the UI thread and may touch the buttons.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // The service sends the connected device's name once a link is up; only this case
            // enables Done, so printing cannot start before a connection is reported.
            case MESSAGE_DEVICE_NAME:
                String connectedDeviceName = msg.getData().getString(DEVICE_NAME);
                Toast
                    .makeText(getApplicationContext(), "Connected to " + connectedDeviceName, Toast.LENGTH_SHORT)
                    .show();
                showEnabled();
                break;
            // The message's TOAST value is read as an int and passed to makeText as a string
            // resource id. An alert is shown as well, and Done is disabled again so no print is
            // attempted without a link.
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                Function.Msg(PrintConfirmPayment.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง ก" +
                             "รุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                showDisabled();
                break;
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, because Android rejects
        // window features once content is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.i("BB", "Print 1");
        bindWidgets();
        // Done starts disabled and is enabled only by the MESSAGE_DEVICE_NAME case in mHandler.
        // Cancel stays usable so the user can leave without printing.
        showDisabled();
        setWidgetsEventListener();
        PP = new PaperPrint();
        CM = new Common();

        // Runs in onCreate, so PrinterBSID is filled before onStart calls connectDevice.
        getBluetoothDevice();
    }
    /**
     * Both helpers leave Cancel enabled; only Done's state follows the connection.
     */
    private void showDisabled() {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }
    private void showEnabled() {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }
    private void bindWidgets() {
        btnDone = (Button)findViewById(R.id.printdone);
        btnCancel = (Button)findViewById(R.id.printcancel);
    }
    private void setWidgetsEventListener(){
        // Done prints one or two copies, updates the print status when the payment is not yet
        // marked "P", and then moves to the report screen. Every step runs on the UI thread,
        // including the pauses between copies.
        btnDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Disabled at once so a second tap cannot start another print while this one
                    // runs; the button is not re-enabled because the activity finishes afterwards.
                    btnDone.setEnabled(false);
                    try {
                    	// RBS.Use_Printer_INCH equal to "4" or to the second stored value selects
                    	// the 68-column layout; any other value falls through to the 48-column
                    	// layout.
                    	if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
                    		// With UsePrintCopy equal to 1 only the company copy (argument false)
                    		// is printed. Otherwise the company copy is printed, followed after a
                    		// seven-second pause by the customer copy (argument true).
                    		if(RBS.UsePrintCopy == 1){
                                print_payment_4inch(false);
                                Thread.sleep(5000);
                            }else{
                                print_payment_4inch(false);
                                Thread.sleep(7000);
                                print_payment_4inch(true);
                            }
                    	}else{
                    		// The 3-inch path always prints both copies, company first, with a
                    		// seven-second pause between them.
                    		Log.i("byDD", "print_payment_3inch>>going");
                            print_payment_3inch(false);
                            Thread.sleep(7000);
                            print_payment_3inch(true);
                    	}
					} catch (InterruptedException e) {
						// Any exception, including one thrown from print_payment_4inch, which has
						// no try block of its own, skips the rest of the printing in this branch.
						// Execution then continues with the status update and navigation below.
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

                    // MainPrintUpdateStatus.printstatus runs only when the payment header's
                    // PaymentStatus is not "P", using a database handle opened just for that call.
                    if (! Payment.PAYMENT_HEADER.PaymentStatus.equals("P")){
	                    MainCreateDBActivity MCDB = new MainCreateDBActivity(getApplicationContext());
	                    SQLiteDatabase ord = MCDB.openDataBase();
	                    MainPrintUpdateStatus.printstatus(ord);
                    }				    
                    
                    // Opens the collection payment report with request code 8 and then finishes
                    // this screen, so Back from the report does not come back here.
                    Intent viewfinishpyment = new Intent(PrintConfirmPayment.this, MainIssueCollectionPaymentreport.class);
                    startActivityForResult(viewfinishpyment, 8);
                    PrintConfirmPayment.this.finish();
                    
                }
            });
        btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel returns to the same report without printing and without updating the
                    // print status.
                    MainCreateDBActivity MCDB = new MainCreateDBActivity(getApplicationContext());
                    SQLiteDatabase ord = MCDB.openDataBase();
                    Intent viewpyment = new Intent(PrintConfirmPayment.this, MainIssueCollectionPaymentreport.class);
                    startActivityForResult(viewpyment, 8);
                    PrintConfirmPayment.this.finish();
                }
            });
    }
    /**
     * Both fields are reset first, so the empty-string check below always passes and the first
     * device the bonded set's iterator yields is chosen. With no bonded devices PrinterBSID stays
     * empty.
     */
    private void getBluetoothDevice() {
        PrinterBSID = "";
        DeviceName = "";
        // Get the local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        // Use the first paired device as the printer
        if (pairedDevices.size() > 0) {
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            if (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if(PrinterBSID.equals("")){
                    PrinterBSID = device.getAddress();
                    DeviceName = device.getName();
                }
            }
        }
        Log.i("BB", "Device : " + PrinterBSID);
    }

    /**
     * Builds and sends the 48-column receipt. The argument chooses the title: false gives the
     * company copy, true the customer copy. The header is sent once, then each invoice row is sent
     * as it is formatted, then the footer with the payment lines. Any exception is caught at the
     * end and logged, which abandons the rest of this copy.
     */
    public void print_payment_3inch(boolean original){
        Log.i("byDD", "print_payment_3inch>>going in1");
        try{
	        MainCreateDBActivity MCDB = new MainCreateDBActivity(getApplicationContext());
	        SQLiteDatabase db = MCDB.openDataBase();
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            long unixtime = cal.getTime().getTime();
            // Date.getMonth counts from zero and Date.getYear from 1900, hence the +1 and +1900.
            // The Date constructors below take the same offsets, so the fields pass back
            // unchanged.
            String timestamp = (cal.getTime().getMonth()+1) +"/"+(cal.getTime().getDate())+
            "/"+(cal.getTime().getYear()+1900)+" "+
            cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
            String DateTimeNow = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                                                   new Date(cal.getTime().getYear(),
                                                            cal.getTime().getMonth(),
                                                            cal.getTime().getDate(),
                                                            cal.getTime().getHours(),
                                                            cal.getTime().getMinutes(),
                                                            cal.getTime().getSeconds())).toString();
            String DateNow = DateFormat.format("yyyy/MM/dd",
                                               new Date(cal.getTime().getYear(),
                                                        cal.getTime().getMonth(),
                                                        cal.getTime().getDate())).toString();
            String TimeNow = DateFormat.format("kk:mm",
                                               new Date(cal.getTime().getYear(),
                                                        cal.getTime().getMonth(),
                                                        cal.getTime().getDate(),
                                                        cal.getTime().getHours(),
                                                        cal.getTime().getMinutes(),
                                                        cal.getTime().getSeconds())).toString();
                java.text.NumberFormat formatter1 = java.text.NumberFormat.getInstance();
                formatter1.setMinimumFractionDigits(2);
                // The payment number, customer number and salesperson come from static fields that
                // earlier screens must have set; Customer.GetCustomer then loads the customer's
                // static fields that the rest of the method reads.
                String paymentno = MainParameter.ParamSystemPaymentNo;
                String custno = MainParameter.ParamSystemCustomerNo;
                String salesno = Sales.SalesNo;
                String salesname = Sales.SalesName;
                Integer iSeq;
        
                String cmd = "";
                Cursor curcompany;
                Customer.GetCustomer(this, custno);
                String customerName = Customer.CustName;
        
                /**
                 *******Select Company Details *****
                 */
                String[] colscompany = new String[] {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
                String colsconditioncompany = "CompanyID=?";
                // Loads the company row for Sales.CompanyID. The loop keeps overwriting the
                // locals, so if several rows match, the last one wins; if none match, every
                // company field stays empty.
                curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] {Sales.CompanyID.toString()}, null, null, null);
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
        
                // Only these four fields are mapped from null to empty, because the code below
                // calls equals on them or joins them into printed text.
                if(Companyaddr2==null){Companyaddr2 = "";}
                if(CompanyTel==null){CompanyTel = "";}
                if(CompanyFax==null){CompanyFax = "";}
                if(CompanyTaxID==null){CompanyTaxID = "";}
                String custname;
                String custno1;
                // One-time customers print the plain name. Other customers get Value1 placed in
                // front of the name, separated by a space, when Value1 is not empty.
                if(Customer.OneTime==1){
                    custno1 = Customer.CustNo;
                    custname = Customer.CustName;
                }
                else {
                    custno1 = Customer.CustNo;
                    if (Customer.Value1.equals("")) {
                        custname = Customer.CustName;
                    } else {
                        custname = Customer.Value1 + " " + Customer.CustName;
                    }
                }
                // Province and amphur names are looked up by the customer's codes. Each stays
                // empty when no row matches, and the last matching row wins when several do.
                cmd = "SELECT * FROM Province WHERE ProvCode = ?";
                Cursor curprovince = db.rawQuery(cmd, new String[] {String.valueOf(Customer.ProvCode)}); //province
                cmd = "SELECT * FROM Amphur WHERE AmphurCode = ?";
                Cursor curamphur = db.rawQuery(cmd, new String[] {String.valueOf(Customer.AmphurCode)});
                String provincename = "";
                String amphourname = "";
        
                curprovince.moveToFirst();
                if (curprovince.getCount() > 0) {
                    // The semicolon ends the if, so the braced block runs whenever the count is
                    // positive; moveToFirst here just puts the cursor back on the first row before
                    // the do-while reads it.
                    if (!curprovince.moveToFirst())
                        ;
                    {
                        do {
                          provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                      } while (curprovince.moveToNext());
                    }
                }
        
                curamphur.moveToFirst();
                if (curamphur.getCount() > 0) {
                    if (!curamphur.moveToFirst())
                        ;
                    {
                        do {
                            amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                        } while (curamphur.moveToNext());
                    }
                }
                String CustAddress1,CustAddress2;
                // When the flag holds the stored value, the address is rebuilt as Addr1, Addr2,
                // Tumbol and amphur on the first line and province plus postcode on the second.
                // Otherwise Addr1 and Addr2 are printed as they are.
                if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
                    CustAddress1 = Customer.Addr1+" "+Customer.Addr2+" "+ Customer.Tumbol+" "+ amphourname;
                    CustAddress2 = provincename+" "+Customer.Postcode;
                } else {
                    CustAddress1 = Customer.Addr1;
                    CustAddress2 = Customer.Addr2;
                }
                
                th_header = "";
                
                // One column 48 characters wide. The other 48-column layouts split the same width:
                // 24+24 for the number/date rows and 15+19+14 for the invoice table.
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1+" "+Companyaddr2, PaperPrint.TextAlign.Center, false);
                // The phone line is printed only when a phone number exists; the fax number is
                // added to it only when both exist.
                if (CompanyTel.equals("")) {
                 } else {
                    if (CompanyFax.equals("")) {
                        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel, PaperPrint.TextAlign.Center, false);
                    } else {
                        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel+"แฟกส์. "+CompanyFax, PaperPrint.TextAlign.Center, false);
                    }
                 }
                if(!CompanyTaxID.equals("")){
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. "+CompanyTaxID, PaperPrint.TextAlign.Center, false);
                }
                PP.EnterLine(2);
                
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                // The title differs by copy: true prints the customer receipt title, false the
                // company copy title.
                if(original) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบเสร็จรับเงิน (ลูกค้า)", PaperPrint.TextAlign.Center, false);
                }else{
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สำเนาใบเสร็จรับเงิน (บริษัท)", PaperPrint.TextAlign.Center, false);
                }
                PP.EnterLine(2);
                
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
                // The last argument is true for every column but the last one in a row and false
                // for the last column or a single-column line, so the row's columns are joined
                // before the line ends.
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + paymentno.toString(), PaperPrint.TextAlign.Left, true);
                // A missing or empty payment date in the loaded header falls back to
                // RBS.CurrentDate. Both go through MainFuncActivity.changedateforlistview for
                // display.
                if (Payment.PAYMENT_HEADER.PaymentDate != null && ! Payment.PAYMENT_HEADER.PaymentDate.isEmpty()) {
                	th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Payment.PAYMENT_HEADER.PaymentDate), PaperPrint.TextAlign.Left, false);
                } else {
                	th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(RBS.CurrentDate), PaperPrint.TextAlign.Left, false);
                }
                
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno1, PaperPrint.TextAlign.Left, true);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno, PaperPrint.TextAlign.Left, false);
                
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), PaperPrint.TextAlign.Left, false);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                PP.EnterLine(1);
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                // The tax ID and branch are printed only for customers with a tax ID, through
                // SetTextCPCL instead of SetTextPrint.
                if(!Customer.TaxID.equals("")){
                    th_header += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(), PaperPrint.TextAlign.Left, false);
                    String _CustomerTaxBranchID ="";
                    // Branch code "00000" prints as the Thai words for head office; any other code
                    // is printed as stored.
                    if(Customer.TaxBranchID.equals("00000")){
                        _CustomerTaxBranchID = "สำนักงานใหญ่";
                    }else{
                        _CustomerTaxBranchID = Customer.TaxBranchID.toString();
                    }
                    th_header += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + _CustomerTaxBranchID, PaperPrint.TextAlign.Left, false);
                }
                // Printer type 0 uses the short dash line and type 1 the long one; type 2 adds
                // nothing, so the header has no separator rows.
                if(RBS.UsePrinterName == 0) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 1) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 2) {
                }
                
                // Column headings for the invoice table: invoice number and invoice date on the
                // left, amount right-aligned in the last 14 characters.
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15, 19, 14, 0, 0, 0, 0, 0);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "อ้างถึงเลขที่ใบกำกับ",PaperPrint.TextAlign.Left, true);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "  วันที่ใบกำกับ",PaperPrint.TextAlign.Left, true);
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวนเงิน",PaperPrint.TextAlign.Right, false);
                
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                if(RBS.UsePrinterName == 0) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 1) {
                    th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 2) {
                }
                // The whole header goes out as one section, together with the line count
                // PaperPrint has kept since its last reset; on success the count goes back to zero
                // so the detail count starts fresh.
                if (PP.SendDataPrinter(
                    mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), th_header)) {
                        PP.SetNewNumLine(0);
                }
        
        /**
            *******Select detail INV Payment *****
            */
                Double iTotalPayment = Double.valueOf("0.00");
                // One row per invoice in this payment: detail amounts for the same invoice are
                // summed, so two detail rows of 100.00 and 50.00 for one invoice print as a single
                // 150.00 line. The inner join leaves out detail rows whose invoice has no
                // Outstanding row, so they are missing from both the list and the total.
                String cmdpayment = " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPaymentAmt, O.InvNumber,O.InvDate "+
                " FROM PaymentDetail D "+
                " INNER JOIN Outstanding O ON D.InvNo=O.InvNumber "+
                " WHERE D.PaymentNo = ? "+
                " GROUP BY D.PaymentNo, D.InvNo ORDER BY D.PaymentNo, D.InvNo";
                Cursor curPayment = db.rawQuery(cmdpayment, new String[] {paymentno});
                
                getContPayment = curPayment.getCount();
                Log.i("PrintConfirmPayment", "Check getContOrder  =" + getContPayment);
                int IndexPrint = 0;
                int indexRow = 0;
                int TotalRows = getContPayment;
                // The rows are meant to be sent in groups of ten, but indexRow stays 0 in this
                // method, so 0 % 10 is 0 on every row and each invoice line is sent as soon as it
                // is formatted.
                int PrintRowsPerRound = 10;
                boolean IsLastPrint = false;
                // iSeq counts the invoice rows; the footer below uses it to decide whether
                // payment-type lines are printed.
                iSeq = 0;
                curPayment.moveToFirst();
                if (curPayment.getCount() > 0) {
                    if (!curPayment.moveToFirst())
                        ;
                    {
                        do {
                            iSeq = iSeq + 1;
                            String iInvNo = curPayment.getString(curPayment.getColumnIndex("InvNo"));
                            String iInvDate = curPayment.getString(curPayment.getColumnIndex("InvDate"));
                            Double iPayTotal = curPayment.getDouble(curPayment.getColumnIndex("sumPaymentAmt"));
                            
                            // The running total over all invoice rows feeds both the amount in
                            // words and the printed total in the footer.
                            iTotalPayment = iTotalPayment + iPayTotal;
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15, 19, 14, 0, 0, 0, 0, 0);
                            th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iInvNo.toString(), PaperPrint.TextAlign.Left, true);
                            th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "  " + MainFuncActivity.changedateforlistview(iInvDate.toString()), PaperPrint.TextAlign.Left, true);
                            th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(iPayTotal, 2), PaperPrint.TextAlign.Right, false);
                            PP.EnterLine(1);
                            
                            if((indexRow%PrintRowsPerRound)==0 ){
                                for (int test = 1; test<=1; ++test) {
                                    Log.e("PrintConfirmPayment", "+++ print test 1 +++");
                                    // The loop body runs exactly once. On a successful send the
                                    // detail buffer and the line count are reset; on failure both
                                    // are kept and go out with the next row.
                                    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                                        IndexPrint +=1;
                                        th_detail = "";
                                        PP.SetNewNumLine(0);
                                    }
                                    Log.e("PrintConfirmPayment", "+++  print test 2 +++");
                                }
                            }
                            
                        } while (curPayment.moveToNext());
                    }
                }
        
                // IsLastPrint is never set to true here, so this final send runs whenever the
                // query returned rows. It carries any detail text still held in the buffer, which
                // is empty after the last successful per-row send.
                if(IsLastPrint == false) {
                    if(TotalRows > 0) {
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                            th_detail = "";
                            PP.SetNewNumLine(0);
                        }
                    }
                }
                th_footer = "";
                // Reads every detail row of the payment with its bank name; the outer join keeps
                // rows that have no bank, and BankName is then null.
                String ipaytype = " SELECT * FROM PaymentDetail LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode WHERE PaymentDetail.PaymentNo = ?";
                Cursor paytype = db.rawQuery(ipaytype, new String[] {paymentno});
                Double iPayAmount = Double.valueOf("0.00");
                String iCheqNo,iCheqDate;
                String iBankName;
                String iPayType;
                String iNote;
                paytype.moveToFirst();
                if (paytype.getCount() > 0) {
                    if (!paytype.moveToFirst())
                        ;
                    {
                        do {
                            iPayType = paytype.getString(paytype.getColumnIndex("PaymentType"));
                            iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
                            iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
                            iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
                            iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
                            iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
                            // Payment-type lines are added only when there are no invoice rows or
                            // exactly one. With two or more invoice rows the footer shows only the
                            // totals, and the iSeq 0 and 1 branches add the same text.
                            if(iSeq<=1) {
                                if(iSeq==1){
                                	Log.i(" iSeq = 1", "Check : iSeq"+iSeq);
                                    // A cheque prints a label and amount line, then a line with
                                    // the bank name and cheque number, then the branch and cheque
                                    // date when PayInBank is not empty. Cash ("CA") prints a label
                                    // and amount; "DC" adds nothing.
                                    if(iPayType.equals("CQ")){
                                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);
                                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);
                                        if(!iNote.equals("")) {
                                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
                                        // RBS.DateDDMMYYYY reformats the stored cheque date for
                                        // printing.
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
                                    }
                                    }else if(iPayType.equals("CA")){
                                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                                    th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
                                    th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);
                                    }else if(iPayType.equals("DC")){
                                    }
                                }else{
                                    if(iPayType.equals("CQ")){
                                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);
                                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);
                                        if(!iNote.equals("")) {
                                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
                                            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
                                        }
                                    }else if(iPayType.equals("CA")){
                                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
                                        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);
                                    }else if(iPayType.equals("DC")){
                                    }
                                }
                            }
                        } while (paytype.moveToNext());
                    }
                }
                PP.EnterLine(2);

                
                // The two-decimal total is passed to ThaiBaht.getText, and the result is printed
                // in parentheses above the numeric total.
                String strtotalpayment = new ThaiBaht().getText(NumberFormat.formatShow(iTotalPayment, 2));
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "(" + strtotalpayment + ")", PaperPrint.TextAlign.Left, false);
                
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวมเก็บเงิน : " + NumberFormat.formatShow(iTotalPayment, 2), PaperPrint.TextAlign.Left, false);
                th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname.toString(), PaperPrint.TextAlign.Left, false);
                
                PP.EnterLine(2);
                
                // Printer types 0 and 1 both get the receiver signature line; type 2 gets none.
                if(RBS.UsePrinterName == 0) {
                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                    th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 1) {
                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                    th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 2) {
                }
                
                // Extra blank lines before the closing separator leave room for the signature.
                PP.EnterLine(4);
                
                if(RBS.UsePrinterName == 0) {
                    th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 1) {
                    th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
                } else if(RBS.UsePrinterName == 2) {
                }
        
                // The footer goes out as the last section, followed by a reset of PaperPrint's
                // line count so the next copy starts at zero.
                if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), th_footer)) {
                    
                    PP.SetNewNumLine(0);
                }
                Log.i("byDD", "print_payment_3inch>>Ending");
            }catch (Exception e) {
                // The catch covers the whole method, so a failure in any query or send ends this
                // copy silently apart from this log line, and the click handler moves on to the
                // next step.
                Log.e("ERROR", "PrintConfirmPayment(print_payment_3inch): " + e.toString());
            }
    }
    
    /**
     * Builds and sends the 68-column receipt in the same order as the 3-inch method, with three
     * differences. The payment header is reloaded first, the payment-type lines go into the detail
     * section for every payment, and there is no try block, so any exception propagates to the
     * Done handler.
     */
    public void print_payment_4inch(boolean original){
        MainCreateDBActivity MCDB = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = MCDB.openDataBase();
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long unixtime = cal.getTime().getTime();
        String timestamp = (cal.getTime().getMonth()+1) +"/"+(cal.getTime().getDate())+
        "/"+(cal.getTime().getYear()+1900)+" "+
        cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        String DateTimeNow = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                                               new Date(cal.getTime().getYear(), 
                                                        cal.getTime().getMonth(),
                                                        cal.getTime().getDate(),
                                                        cal.getTime().getHours(),
                                                        cal.getTime().getMinutes(),
                                                        cal.getTime().getSeconds())).toString();
        String DateNow = DateFormat.format("yyyy/MM/dd",
                                           new Date(cal.getTime().getYear(), 
                                                    cal.getTime().getMonth(),
                                                    cal.getTime().getDate())).toString();
        String TimeNow = DateFormat.format("kk:mm",
                                           new Date(cal.getTime().getYear(), 
                                                    cal.getTime().getMonth(),
                                                    cal.getTime().getDate(),
                                                    cal.getTime().getHours(),
                                                    cal.getTime().getMinutes(),
                                                    cal.getTime().getSeconds())).toString();
        java.text.NumberFormat formatter1 = java.text.NumberFormat.getInstance();
        Integer digits = 2;
        formatter1.setMinimumFractionDigits(2);
        Log.i("BB", "print_payment_4inch");
        String paymentno = MainParameter.ParamSystemPaymentNo;
        String custno = MainParameter.ParamSystemCustomerNo;
        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;

        String cmd = "";
        Cursor curcompany;
        // Reloads Payment.PAYMENT_HEADER for this payment number; the date line below reads
        // PaymentDate from it with no fallback.
        Payment.GetPaymentHeader(this, paymentno);
        Customer.GetCustomer(this, custno);
        String customerName = Customer.CustName;

/**
 *******Select Company Details *****
 */
        String[] colscompany = new String[] {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"}; 
        String colsconditioncompany = "CompanyID=?";
        curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] {Sales.CompanyID.toString()}, null, null, null);
        curcompany.moveToFirst();
        // Process Company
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
        
        if(Companyaddr2==null){Companyaddr2 = "";}
        if(CompanyTel==null){CompanyTel = "";}
        if(CompanyFax==null){CompanyFax = "";}
        if(CompanyTaxID==null){CompanyTaxID = "";}
        String custname;
        String custno1;
        if(Customer.OneTime==1){
            custno1 = Customer.CustNo;
            custname = Customer.CustName;
        }
        else {
            custno1 = Customer.CustNo;
            if (Customer.Value1.equals("")) {
                custname = Customer.CustName;
            } else {
                custname = Customer.Value1 + " " + Customer.CustName;
            }
        }
        cmd = "SELECT * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = db.rawQuery(cmd, new String[] {String.valueOf(Customer.ProvCode)}); //province
        cmd = "SELECT * FROM Amphur WHERE AmphurCode = ?";
        Cursor curamphur = db.rawQuery(cmd, new String[] {String.valueOf(Customer.AmphurCode)});
        String provincename = "";
        String amphourname = "";

        curprovince.moveToFirst();
        if (curprovince.getCount() > 0) {
            if (!curprovince.moveToFirst())
                ;
            {
                do {
                    provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                } while (curprovince.moveToNext());
            }
        }

        curamphur.moveToFirst();
        if (curamphur.getCount() > 0) {
            if (!curamphur.moveToFirst())
                ;
            {
                do {
                    amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                } while (curamphur.moveToNext());
            }
        }
        String CustAddress1,CustAddress2;
        if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
            CustAddress1 = Customer.Addr1+" "+Customer.Addr2+" "+ Customer.Tumbol+" "+ amphourname;
            CustAddress2 = provincename+" "+Customer.Postcode;
        } else {
            CustAddress1 = Customer.Addr1;
            CustAddress2 = Customer.Addr2;
        }
//****** Process Header
        Log.i("BB", "print_payment_4inch : Header");
        th_header = "";
        // One column 68 characters wide. The other 68-column layouts split the same width: 34+34
        // for the number/date rows and 20+28+20 for the invoice table.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
        
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1+" "+Companyaddr2, PaperPrint.TextAlign.Center, false);
        if (CompanyTel.equals("")) {
        } else {
            if (CompanyFax.equals("")) {
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel, PaperPrint.TextAlign.Center, false);
            } else {
                th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel+"แฟกส์. "+CompanyFax, PaperPrint.TextAlign.Center, false);
            }
        }
        if(!CompanyTaxID.equals("")){
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. "+CompanyTaxID, PaperPrint.TextAlign.Center, false);
        }
        PP.EnterLine(2);
        
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        if(original) {
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบเสร็จรับเงิน (ลูกค้า)", PaperPrint.TextAlign.Center, false);
        }else{
            th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สำเนาใบเสร็จรับเงิน (บริษัท)", PaperPrint.TextAlign.Center, false);
        }
        PP.EnterLine(2);
        
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + paymentno.toString(), PaperPrint.TextAlign.Left, true);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Payment.PAYMENT_HEADER.PaymentDate), PaperPrint.TextAlign.Left, false);
        
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno1, PaperPrint.TextAlign.Left, true);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno, PaperPrint.TextAlign.Left, false);
        
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), PaperPrint.TextAlign.Left, false);
        // The same inch test as in the Done handler, which calls this method only when it holds,
        // so from there the whole address is printed on one line.
        if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
        	th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString()+"  "+CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
        }else{
        	th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
        	th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
        }        
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
       
        if(!Customer.TaxID.equals("")){
            th_header += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(), PaperPrint.TextAlign.Left, false);
            String _CustomerTaxBranchID ="";
            if(Customer.TaxBranchID.equals("00000")){
                _CustomerTaxBranchID = "สำนักงานใหญ่";
            }else{
                _CustomerTaxBranchID = Customer.TaxBranchID.toString();
            }
            th_header += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + _CustomerTaxBranchID, PaperPrint.TextAlign.Left, false);
        }

        // - - - - - - - - - - - - - - - - - - - - - - - -
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // LineString picks the separator length from the printer type and paper width, so both
        // separators in the header follow the same setting.
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);


        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 28, 20, 0, 0, 0, 0, 0);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "อ้างถึงเลขที่ใบกำกับ",PaperPrint.TextAlign.Left, true);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "  วันที่ใบกำกับ",PaperPrint.TextAlign.Left, true);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวนเงิน",PaperPrint.TextAlign.Right, false);

        // - - - - - - - - - - - - - - - - - - - - - - - -
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_header += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(
            mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), th_header)) {
            PP.SetNewNumLine(0);
        }

/**
 *******Select detail INV Payment *****
 */
        Log.i("BB", "print_payment_4inch : Detail");
        Double iTotalPayment = Double.valueOf("0.00");
        String cmdpayment = " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPaymentAmt, O.InvNumber,O.InvDate "+
        " FROM PaymentDetail D "+
        " INNER JOIN Outstanding O ON D.InvNo=O.InvNumber "+
        " WHERE D.PaymentNo = ? "+
        " GROUP BY D.PaymentNo, D.InvNo ORDER BY D.PaymentNo, D.InvNo";
        Cursor curPayment = db.rawQuery(cmdpayment, new String[] {paymentno});

        getContPayment = curPayment.getCount();
        Log.i("PrintConfirmPayment", "Check getContOrder  =" + getContPayment);
        int IndexPrint = 0;
        int indexRow = 0;
        int TotalRows = getContPayment;
        int PrintRowsPerRound = 10;
        boolean IsLastPrint = false;
        Integer InvCount = 0;
        curPayment.moveToFirst();
        if (curPayment.getCount() > 0) {
            // The semicolon ends the if, so the block runs whenever the count is positive.
            if (!curPayment.moveToFirst());
            {
                do {
                    InvCount = InvCount + 1;
                    String iInvNo = curPayment.getString(curPayment.getColumnIndex("InvNo"));
                    String iInvDate = curPayment.getString(curPayment.getColumnIndex("InvDate"));
                    Double iPayTotal = curPayment.getDouble(curPayment.getColumnIndex("sumPaymentAmt"));

                    iTotalPayment = iTotalPayment + iPayTotal;
                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 28, 20, 0, 0, 0, 0, 0);
                    th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iInvNo.toString(), PaperPrint.TextAlign.Left, true);
                    th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "  " + MainFuncActivity.changedateforlistview(iInvDate.toString()), PaperPrint.TextAlign.Left, true);
                    th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(iPayTotal, digits), PaperPrint.TextAlign.Right, false);
                    PP.EnterLine(1);

                    // As in the 3-inch method, indexRow stays 0, so every invoice line is sent on
                    // its own right after it is formatted.
                    if((indexRow%PrintRowsPerRound)==0 ){
                        for (int test = 1; test<=1; ++test) {
                            Log.e("PrintConfirmPayment", "+++ print test 1 +++");
                            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                                IndexPrint +=1;
                                th_detail = "";
                                PP.SetNewNumLine(0);
                            }
                            Log.e("PrintConfirmPayment", "+++  print test 2 +++");
                        }
                    }

                } while (curPayment.moveToNext());
            }
        }

        if(IsLastPrint == false) {
            if(TotalRows > 0) {
                if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
                    th_detail = "";
                    PP.SetNewNumLine(0);
                }
            }
        }

        // ==== check payment type =====
        String cmdtext = " SELECT * FROM PaymentDetail LEFT OUTER JOIN Bank ON Bank.BankCode = PaymentDetail.BankCode WHERE PaymentDetail.PaymentNo = ?";
        // Unlike the 3-inch method, payment-type lines are added for every detail row whatever the
        // invoice count, and they are appended to th_detail, so they print before the footer as
        // part of the detail section.
        Cursor PaymentDetail = db.rawQuery(cmdtext, new String[] {paymentno});
        String iCheqNo,iCheqDate;
        String iBankName;
        String iPayType;
        String iNote;
        Double iPayAmount = Double.valueOf("0.00");
        PaymentDetail.moveToFirst();
        if (PaymentDetail.getCount() > 0) {
            if (!PaymentDetail.moveToFirst())
                ;
            {
                do {
                    iPayType = PaymentDetail.getString(PaymentDetail.getColumnIndex("PaymentType"));
                    iPayAmount = PaymentDetail.getDouble(PaymentDetail.getColumnIndex("PaymentAmt"));
                    iCheqNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqNo"));
                    iBankName = PaymentDetail.getString(PaymentDetail.getColumnIndex("BankName"));
                    iNote = PaymentDetail.getString(PaymentDetail.getColumnIndex("PayInBank"));
                    iCheqDate = PaymentDetail.getString(PaymentDetail.getColumnIndex("CheqDate"));
                    if(iPayType.equals("CA")) {
                        // Label and amount keep the 10+38 split, which totals 48 characters, while
                        // the cheque bank line switches to the single 68-column layout.
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, digits), PaperPrint.TextAlign.Left, false);
                    }else if(iPayType.equals("CQ")) {
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, digits), PaperPrint.TextAlign.Left, false);
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);
                        if(!iNote.equals("")) {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
                            th_detail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
                        }
                    }else if(iPayType.equals("DC")) {
                    }
                } while (PaymentDetail.moveToNext());
            }
        }
        // Sends the payment-type lines, plus any invoice text left by a failed earlier send, as
        // one more detail section.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {
            th_detail = "";
            PP.SetNewNumLine(0);
        }


        // The footer opens with a separator, then the amount in words, the numeric total, the
        // salesperson, the signature line for printer types 0 and 1, blank lines and a closing
        // separator.
        th_footer = "";
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        String strtotalpayment = new ThaiBaht().getText(NumberFormat.formatShow(iTotalPayment, digits));
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "(" + strtotalpayment + ")", PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวมเก็บเงิน : " + NumberFormat.formatShow(iTotalPayment, digits), PaperPrint.TextAlign.Left, false);
        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname.toString(), PaperPrint.TextAlign.Left, false);

        PP.EnterLine(2);

        if(RBS.UsePrinterName == 0) {
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
        } else if(RBS.UsePrinterName == 1) {
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน....................", PaperPrint.TextAlign.Left, false);
        }

        PP.EnterLine(3);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        th_footer += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

        // The footer is the last section of this copy; the line count is reset so a following copy
        // starts at zero.
        if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), th_footer)) {
            PP.SetNewNumLine(0);
        }

    }
    
    /**
     * Dashes of a length set by printer type: type 0 gives 68 for the 4-inch setting and 48
     * otherwise, type 1 always gives 78, and type 2 or any other value gives an empty string.
     */
    private String LineString(){
        String linestring = "";
        if (RBS.UsePrinterName == 0) {
            if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                linestring =  CM.RepeatString("-", 68); //68 CHARACTER
            }else{
                linestring = CM.RepeatString("-", 48); //48 CHARACTER
            }
        }  else if(RBS.UsePrinterName==1) {
            linestring = CM.RepeatString("-", 78); //78 CHARACTER
        } else if(RBS.UsePrinterName==2){

        }
        return linestring;
    }
    
    /**
     * Spells a formatted amount out in Thai words. The integer digits are read against place words
     * from ones up to millions, then the last two fraction digits against the satang words. Tens
     * use special forms: 1 in the tens place reads only the tens word, and 2 uses a different
     * prefix. A 1 in the ones place after a non-zero tens digit reads as a different word. For
     * example, "21.00" yields the words for twenty-one baht, followed by the word for an exact
     * amount. An empty input returns an empty string.
     */
    private String showReadData(String numbernonread){
        String showdataread = "";
        String[] txtnumread = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        String[] txtpointread = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String[] txtdigitread = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String[] txtdigitreadzero = {"ถ้วน",""};
        String[] txtnumreadonpoint = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        String[] txtnumreadenpoint = {"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        


        // Removes spaces, commas and the baht sign, so "1,250.50" becomes "1250.50" before it is
        // split.
        String removesigndolla = numbernonread.toString().replaceAll(" ","").
        toString().replaceAll(",","").
        replaceAll("฿","").
        replaceAll("$","");
        
        int havedigit = removesigndolla.length();
        String totalnumber,totaldigit;

        String readatposition="",readatpoint="";
        String checklastnum="";

        String readoutdata = "";
        int checkposition=0;
        int checkpoint=0;
        int checkpointov=0;
        int length_totalnumber=0,length_totaldigit=0;
        String charatposition,pointText,digitText;
        
        if(havedigit<=0){
            // Check digit data
        }else{

            int runnumber = 0;
            int rundigit=0;

            // The input must contain a decimal point: without one, indexOf returns -1 and
            // substring throws. Digits before the point form totalnumber and digits after it form
            // totaldigit.
            totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
            totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1,Integer.parseInt(""+removesigndolla.length())).toString();
            length_totalnumber = totalnumber.length(); // length of number
            length_totaldigit = totaldigit.length();
            
            java.text.NumberFormat formatter = java.text.NumberFormat.getInstance();
            formatter.setMinimumFractionDigits(3);
            Double mathpointdou=0D,mathdigitdou=0D;
            
            String showdata="",showdigit="";
            
            for (runnumber = 0; runnumber<=(length_totalnumber-1); ++runnumber) {
                
                charatposition = ""+totalnumber.charAt(runnumber);
                
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                checkposition = Integer.parseInt(charatposition);
                // checkpoint is the place index counted from the right, starting at 0 for the ones
                // digit. mathpointdou is at most 1 for the lowest seven places, so those are read
                // from txtpointread by checkpoint; higher digits take the else branch below.
                checkpoint=(length_totalnumber-runnumber-1);
                checkpointov=(length_totalnumber-runnumber-7);
                
                mathpointdou = Double.parseDouble(""+(length_totalnumber-runnumber))/Double.parseDouble("7");
                //Check at 7 block
                if(mathpointdou<=0){
                    pointText = ""+ txtpointread[0].toString();
                } else if(mathpointdou<=1){
                    readatpoint = txtpointread[(length_totalnumber-runnumber-1)].toString();
                    // A zero prints nothing in most places; only in the ones place is the currency
                    // word still added, so "20.00" reads as twenty followed by the baht word.
                    if(checkposition<=0){ // 0
                        if(checkpoint<=0){
                            showdata += readatpoint;
                        }else if(checkpoint==1){
                            showdata = ""+showdata;
                        }else{
                            showdata = ""+showdata;
                        }
                    }else{ // 1-9
                        if(checkpoint<=0){
                            // The word for 1 in the ones place depends on the tens digit: after a
                            // zero tens digit (or from 101 on in hundreds) the normal word is
                            // used, otherwise the alternate word from txtnumreadenpoint.
                            checklastnum = ""+totalnumber.charAt(runnumber-1);
                            if(checklastnum.contentEquals("0")){
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdata +=  readatposition+readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdata +=  readatposition+readatpoint;
                            }
                        }else if(checkpoint==1){
                            // The tens place uses txtnumreadonpoint, whose entry for 1 is empty
                            // and whose entry for 2 is a special prefix, so 10 reads only as the
                            // tens word and 20 as the prefix plus the tens word.
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdata +=  readatposition+readatpoint;
                        }else if(checkpoint>1){
                            // For integer parts longer than seven digits, the lower hundreds to
                            // hundred-thousands places switch to txtnumreadenpoint, which differs
                            // from the normal list only in its entries for 0 and 1.
                            if(totalnumber.length()<=7){
                                showdata +=  readatposition+readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdata +=  readatposition+readatpoint;
                            }
                            
                        }else{
                            
                        }
                    }
                }else{
                    // Digits above the seventh place are read against the same place words again,
                    // offset by 7, so the eighth digit from the right takes the tens word. An
                    // integer part longer than 13 digits indexes past the seven-entry table and
                    // throws.
                    readatpoint = txtpointread[(length_totalnumber-runnumber-7)].toString();
                    if(checkposition<=0){ // 0
                        if(checkpointov<=0){
                            showdata += readatpoint;
                        }else{
                            showdata = ""+showdata;
                        }
                    }else{ // 1-9
                        if(checkpointov<=0){
                            checklastnum = ""+totalnumber.charAt(runnumber-1);
                            if(checklastnum.contentEquals("0")){
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                    showdata +=  readatposition+readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdata +=  readatposition+readatpoint;
                            }
                        }else if(checkpointov==1){
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdata +=  readatposition+readatpoint;
                        }else if(checkpointov>1){
                            showdata +=  readatposition+readatpoint;
                        }else{
                            
                        }
                    }
                }
            }
            
            // mathdigitdou is at most 1 only for the last two fraction digits; any earlier
            // fraction digits fall through every branch and are not read. "50" becomes five, tens
            // word, satang word.
            for (rundigit = 0; rundigit<=(length_totaldigit-1); ++rundigit) {
                charatposition = ""+totaldigit.charAt(rundigit);
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                checkposition = Integer.parseInt(charatposition);
                checkpoint=(length_totaldigit-rundigit-1);
                mathdigitdou = Double.parseDouble(""+(length_totaldigit-rundigit))/Double.parseDouble("2");
                if(mathdigitdou<=0){
                    digitText = "["+txtdigitread[0].toString()+"]";
                }else if(mathdigitdou<=1){
                    if(checkposition<=0){
                        // A zero in the last fraction place adds the exact-amount word when the
                        // digit before it is also zero ("00") and the satang word otherwise, so
                        // "50" still ends with the satang word.
                        digitText = txtdigitreadzero[(length_totaldigit-rundigit-1)].toString();
                        if(checkpoint<=0){
                            checklastnum = ""+totaldigit.charAt(rundigit-1);
                            if(checklastnum.contentEquals("0")){
                                readatpoint = txtdigitreadzero[(length_totaldigit-rundigit-1)].toString();
                                showdigit += readatpoint;
                            }else{
                                readatpoint = txtdigitread[(length_totaldigit-rundigit-1)].toString();
                                showdigit += readatpoint;
                            }
                        }else{
                            showdigit = ""+showdigit;
                        }
                    }else{
                        readatpoint = txtdigitread[(length_totaldigit-rundigit-1)].toString();
                        if(checkpoint<=0){
                            checklastnum = ""+totaldigit.charAt(rundigit-1);
                            if(checklastnum.contentEquals("0")){
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdigit +=  readatposition+readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigit +=  readatposition+readatpoint;
                            }
                        }else if(checkpoint==1){
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdigit +=  readatposition+readatpoint;
                        }else if(checkpoint>1){
                            if(totaldigit.length()<=2){
                                showdigit +=  readatposition+readatpoint;
                            }else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigit +=  readatposition+readatpoint;
                            }
                            
                        }else{
                            
                        }
                    }
                }
            }
            // The integer words and the fraction words are joined with no separator.
            showdataread = showdata + showdigit;
        }
        readoutdata = showdataread;
        return readoutdata;
    }
    
    
    /**
     * Takes fixed character positions: year from 0 to 4, month from 5 to 7, day from 8 to 10. A
     * yyyy-MM-dd value comes out as dd/MM/yyyy, and any string shorter than ten characters throws.
     */
    public String StringDDMMYYYY(String valueYYYYMMDD) {
        String DD = valueYYYYMMDD.substring(8,10);
        String MM = valueYYYYMMDD.substring(5,7);
        String YYYY = valueYYYYMMDD.substring(0,4);
        return DD+"/"+MM+"/"+YYYY;
    }
    private void connectDevice(boolean secure) {
        // Get the device MAC address
        String address = PrinterBSID;
        // Get the BluetoothDevice object
        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
    }
    
    /**
     * Sends a printer reset followed by the text encoded as TIS-620, the Thai character set, in
     * one write.
     */
    private void writeData(String printData){
        ByteArrayBuffer data = new ByteArrayBuffer(1024); // initial capacity in bytes
        try {
            data.append(cmd_init_prt,0,cmd_init_prt.length);
            // If TIS-620 is not supported, the exception is only printed and the buffer holds just
            // the reset bytes, which are still written below.
            data.append(printData.getBytes("TIS-620"),0,printData.getBytes("TIS-620").length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The bytes go straight to the static print service, so a connection must already exist.
        mPrintService.write(data.toByteArray());
    }
    /**
     * Runs after onCreate has set PrinterBSID. It makes sure the shared print service exists,
     * starts a secure connection and shows a waiting dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i("PrintConfirmPayment", "++ ON START ++");
        if (mPrintService == null) mPrintService = new BluetoothPrintService(this, mHandler);
        connectDevice(true); 
        // The dialog is closed after five seconds by a background thread whether or not the
        // connection succeeded. The real signal that printing can start is the Done button
        // becoming enabled.
        final ProgressDialog myPd_ring = ProgressDialog.show(PrintConfirmPayment.this,
                                                             "กรุณา รอซักครู่","กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5*1000);
                    } catch (Exception e) {     
                    }
                    myPd_ring.dismiss();
                }
            }).start();
    }
    
    @Override
    public synchronized void onResume() {
        // Restarts the print service only when it reports STATE_NONE; any other state is left
        // alone so a connection in progress is not disturbed.
        super.onResume();
        Log.i("PrintConfirmPayment", "+ ON RESUME +");
        if (mPrintService != null) {
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) { mPrintService.start();}
        }
    }
    
    @Override
    public void onDestroy() {
        Log.i("PrintConfirmPayment", "--- ON DESTROY ---");
        // Stopping and clearing the static service ends the Bluetooth connection with this screen,
        // so a later instance starts from a null service.
        if (mPrintService != null) mPrintService.stop();
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + resultCode);
        // Only these three request codes are handled; results for other codes, such as the report
        // screen's code 8, are only logged.
        switch (requestCode) {
        case REQUEST_BT_CONNECT_SECURE:
            if (resultCode == Activity.RESULT_OK) { connectDevice(true);}
            break;
            
        case REQUEST_BT_CONNECT_INSECURE:
            if (resultCode == Activity.RESULT_OK) { connectDevice(false);}
            break;
            
        case REQUEST_ENABLE_BT:
            if (resultCode == Activity.RESULT_OK) {
                // A successful enable replaces the static service with one bound to this
                // activity's handler; a refusal ends the screen after a toast.
                mPrintService = new BluetoothPrintService(this, mHandler);
            } else {
                Log.e(TAG, "BT is not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard while the window is attached; the lock is kept in mKeyguardLock so
     * onDetachedFromWindow can re-enable it.
     */
    @Override
    public void onAttachedToWindow(){
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        mKeyguardLock = keyguardLock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables the keyguard taken in onAttachedToWindow and clears the reference, so a
        // second detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    /**
     * Back, Menu and Home key events are consumed with a toast, so the back key cannot leave this
     * screen; users leave through Done or Cancel. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent events){
        if(keyCoder == KeyEvent.KEYCODE_BACK){ //Keycode for Back Key
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if(keyCoder == KeyEvent.KEYCODE_MENU){ //Keycode for menu key
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        else if(keyCoder == KeyEvent.KEYCODE_HOME){ //Keycode for Home key
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCoder,events);
    }
}
