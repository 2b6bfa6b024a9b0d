/*
 * Android screen that confirms printing of the current sales order and prints it over Bluetooth.
 * The slip is laid out for a 3-inch or a 4-inch printer and sent in three parts: header, detail
 * rows and footer. onCreate picks a bonded device, onStart creates the shared static
 * BluetoothPrintService and connects to that device, and mHandler turns the service's connection
 * messages into an enabled or disabled Done button. Done chooses one of four layout builders from
 * the RBS settings, usually prints a copy and then an original, updates order status and sales
 * plan through other logic classes, and opens an order list. Each builder reads company, branch,
 * customer and order-detail rows from the local SQLite database, fills the shared TagHeader,
 * TagDetail and TagFooter strings through the PaperPrint helper, and sends detail rows ten at a
 * time. Cancel removes unpaid payment and outstanding records for VS orders and returns to the
 * order view.
 */
package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import com.prirario.smartvan.PaperPrint.PaperColumn;
import com.prirario.smartvan.PaperPrint.Section;
import com.prirario.smartvan.PaperPrint.TextAlign;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.view.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Set;

/**
 * The screen's own state is kept in instance fields. The print service is a static field, so it
 * outlives a single instance until onDestroy clears it. Order, customer, sales, payment and
 * setting values are read straight from static fields of Order, Customer, Sales, Payment, RBS and
 * SysConf. Those fields must therefore already describe the order being printed when this screen
 * opens.
 */
public class PrintConfirmOrder extends AppCompatActivity {
    private static final String TAG = "PrintConfirmOrder";
    private static final boolean D = true;

    // Message types handled by mHandler
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_READ = 3;

    /**
     * The handler below acts on two of these codes. MESSAGE_DEVICE_NAME means a device connected
     * and enables Done; MESSAGE_TOAST means a failure and disables Done. mHandler is passed to
     * BluetoothPrintService in onStart and onActivityResult, so these codes and keys are what the
     * two sides must agree on.
     */
    protected static final int MESSAGE_TOAST = 2;

    // Key names of the data carried by those messages
    protected static final String DEVICE_NAME = "device_name";
    /**
     * The handler reads the TOAST value with getInt and passes it to Toast.makeText as a string
     * resource id. The sender must therefore put a resource id under this key, not message text.
     */
    protected static final String TOAST = "toast";


    // Intent request codes
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    /**
     * Request codes checked in onActivityResult. Codes 1 and 2 reconnect in secure or insecure
     * mode when the result is OK. Code 3 handles the answer to a request to turn Bluetooth on.
     */
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    /**
     * getBluetoothDevice sets this from the system default adapter. connectDevice uses it to turn
     * the stored address in PrinterBSID into a BluetoothDevice.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    // Bluetooth print service
    protected static BluetoothPrintService mPrintService = null;
    /**
     * Address and name of the bonded device chosen by getBluetoothDevice; both are cleared at the
     * start of each lookup. When PrinterBSID stays empty, connectDevice hands the service a null
     * device instead of looking up an address.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";

    final Context mContext = this;
    /**
     * Done stays disabled until mHandler receives MESSAGE_DEVICE_NAME, and a MESSAGE_TOAST failure
     * disables it again. Cancel is enabled in both states, so the user can always leave.
     */
    private Button btnDone, btnCancel;
    /**
     * Printer name and address read from text files by ReadPrinterFromFile in onCreate. Each is an
     * empty string if its file cannot be read. The connection itself uses PrinterBSID, which comes
     * from the bonded-device list.
     */
    private String BTName;
    private String BTAddress;

    /**
     * Separator rows used by the two 3-inch builders: _Line when RBS.UsePrinterName is 0 and
     * _LineZebra when it is 1. The 4-inch builders use LineString instead, which builds the dashes
     * at the width for the current printer.
     */
    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------";

    /**
     * Text buffers shared by all print methods. Each builder clears all three on entry, appends
     * formatted cells from PaperPrint, and passes each buffer to PP.SendDataPrinter for its
     * section. TagDetail is also cleared after every ten-row batch, so it never holds more than
     * ten rows.
     */
    String TagHeader =  "";
    String TagDetail = "";
    String TagFooter = "";

    String  _Companyname="";
    String _Companyaddr ="";
    String _CompanyTel ="";
    String _CompanyFax="";
    String _CompanyTaxID = "";
    String _CustomerHeaderPayType="";
    String _StrCustomerHeaderPayType="";
    String _OrderNo="";
    String _MypayDate="";
    String _CustNo="";
    String _CustName="";
    String _SalesNo="";
    String _CustAddress1="";
    String _CustAddress2="";
    String _CustomerConditionPayType="";
    String _CustOneTimeTaxID="";
    String _CustOneTimeTaxBranchID="";
    String _CustomerTaxID="";
    String _CustomerTerm="";
    String _CustomerTaxBranchID="";
    String CustOneTimeTaxID = "";
    String CustOneTimeTaxBranchID = "";


    Integer         _iSeq = 0;
    String          _iItemCode="";
    String          _iItemDesc="";
    Double          _iOrderQty = 00.00;
    Double          _iUnitFactor = 00.00;
    String          _iUnitName="";
    Double          _iPrice= 00.00;
    Double          _iAmount = 00.00;
    Double          _iAmountDetail = 00.00;
    Double          _iDiscountDetail = 00.00;
    String          _iVatStatus="";
    Double          _iNetAmount = 00.00;
    Double          _iSumAmount = 00.00;
    /**
     * Running total of the gross Amount of paid (non-free) rows. Every print method resets it at
     * the start. The 4-inch builders divide the header discount by it to print a discount
     * percentage, so it has to be filled by the detail loop before the footer is built.
     */
    Double          ISumAmount = 00.00;
    Double          _iSumDiscountDetail = 00.00;
    Double          _iSumNetAmount = 00.00;
    Double          _iSumNonVAT = 00.00;
    Integer          _iOrderQtyCS =0;
    String          _istrOrderQty = "";
    String          _iUnitCode="";
    String          _iFreeDis="";


    /**
     * Formatting helper, created in onCreate. Its NumberFormat turns amounts into display strings
     * and its RepeatString builds dotted and dashed lines, such as twenty dots for a signature
     * line.
     */
    Common CM;
    int getContOrder = 0;
    String _printdatetime = "";
    /**
     * Holds the SQL text of the last order-detail query built by a print method. Each method
     * resets it before building its own query.
     */
    private String StrSql ="";


    /**
     * Layout helper, created in onCreate. SetColumnPaper sets the column widths, which then apply
     * to each later SetTextPrint call until the next SetColumnPaper; EnterLine adds blank lines;
     * SendDataPrinter sends a finished section. The print methods use it at once, so they must not
     * run before onCreate has built it.
     */
    PaperPrint PP;
    int _iIsFree ;

    // Handles connection results reported by the print service
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This handler is created in a field initializer while the activity is built on the
            // main thread. The no-argument Handler constructor binds to that thread's looper, so
            // handleMessage runs on the main thread and may change the buttons directly.
            switch (msg.what) {
                // The service reports a successful connection with the device name. Showing it in
                // a toast and enabling Done is the only path in this class that lets the user
                // start printing.
                case MESSAGE_DEVICE_NAME:
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + deviceName, Toast.LENGTH_SHORT).show();
                    showEnabled();
                    break;
                // Failure path. It shows the service's resource-id message as a toast and a longer
                // Thai notice through Function.Msg. It then disables Done so no print can start
                // until a later MESSAGE_DEVICE_NAME enables it again.
                case MESSAGE_TOAST:
                    Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                    Function.Msg(PrintConfirmOrder.this, "\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19",
                            "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e38\u0e1b\u0e01\u0e23\u0e13\u0e4c \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01 \u0e40\u0e01\u0e34\u0e14\u0e01\u0e32\u0e23\u0e02\u0e31\u0e14\u0e02\u0e49\u0e2d\u0e07 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a \u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e1e\u0e34\u0e21\u0e1e\u0e4c\u0e43\u0e2b\u0e21\u0e48 ");
                    showDisabled();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView. Otherwise the framework throws at runtime.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
        // Keeps the soft keyboard hidden whenever this screen's window takes focus.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Log.i("BB", "PrintConfirmOrder 1");
        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);
        // Done starts disabled. From here on only mHandler enables it, when the print service
        // reports a connected device.
        this.showDisabled();

        setWidgetsEventListener();
        // "N" reads the stored printer name and "A" reads the stored address. Either returns an
        // empty string when its file is missing or unreadable, so onCreate does not fail because
        // of these files.
        this.BTName =this.ReadPrinterFromFile("N");
        this.BTAddress =this.ReadPrinterFromFile("A");
        // Chooses a bonded device into PrinterBSID. onStart, which Android calls after onCreate,
        // connects to that device.
        getBluetoothDevice();

        // PP and CM are created last. The builders that use them are reached only from the Done
        // listener, which can fire only after onCreate has returned and Done has been enabled.
        PP = new PaperPrint();
        CM = new Common();
    }

    private void setWidgetsEventListener() {

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //disable the done button
                btnDone.setEnabled(false);

                MainCreateDBActivity DBHelper = new MainCreateDBActivity(getApplicationContext());
                DBHelper.openDataBase();

                Log.i("PrintConfirmOrder", "Check Reprint");
                // With RBS.UsePrintCopy equal to 1, one slip is printed with original=false, the
                // copy title and copy suppression flag, and the screen closes. No sales-plan
                // update or status change is made in that branch. Any other value prints a copy
                // and then an original and makes both updates.
                if (RBS.UsePrintCopy == 1) {
                    Log.i("PrintConfirmOrder", "Check Reprint");
                    // Printer width test. The plain value "4", or the other stored string compared
                    // alongside it, selects the 4-inch builders; any other value uses the 3-inch
                    // case/piece layout. The same two-value comparison appears wherever a setting
                    // is tested in this class.
                    if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                        // Format choice for 4-inch printers. "1BV" (or the second string compared
                        // with it) selects print_order_4inch_format_1, "2TW" selects
                        // print_order_4inch_format_2tw, and any other format value uses
                        // print_order_4inch.
                        if (RBS.Use_Print_Invoice_Format.equals("1BV") || RBS.Use_Print_Invoice_Format.equals("xfJXWz2qx68=")) {
                            print_order_4inch_format_1(false);
                        } else {
                            if (RBS.Use_Print_Invoice_Format.equals("2TW") || RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU=")) {
                                print_order_4inch_format_2tw(false);
                            } else {
                                print_order_4inch(false);
                            }
                        }
                    } else {
                        print_order_3inch_CSPC(false);
                    }


                    // The next screen depends on where this one was opened from. RBS.From
                    // "OrderAudit" or "CustomerMenu" returns to ActivityOrderByCust, and every
                    // other value goes to ActivityOrder. finish() then closes this screen, so Back
                    // does not return to it.
                    if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                        Intent viewfinishpyment = new Intent(PrintConfirmOrder.this, ActivityOrderByCust.class);
                        startActivity(viewfinishpyment);
                        finish();
                    } else {
                        Intent viewfinishpyment = new Intent(PrintConfirmOrder.this, ActivityOrder.class);
                        startActivity(viewfinishpyment);
                        finish();
                    }

                } else {
                    // The try exists because Thread.sleep can throw InterruptedException. If the
                    // sleep is interrupted, the catch skips the original print that follows it,
                    // but the sales-plan and status updates after the catch still run.
                    try {
                        if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                            if (RBS.Use_Print_Invoice_Format.equals("1BV") || RBS.Use_Print_Invoice_Format.equals("xfJXWz2qx68=")) {

                                // The copy prints first. The 7000 ms pause happens only when the
                                // copy method returns true, since a copy suppressed by
                                // read_Print_bill returns false at once. The original is always
                                // requested next and can itself be suppressed by its own NoPrint
                                // flag.
                                if (print_order_4inch_format_1(false)) {
                                    Thread.sleep(7000);
                                }

                                print_order_4inch_format_1(true);
                            } else {
                                if (RBS.Use_Print_Invoice_Format.equals("2TW") || RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU=")) {
                                    if (print_order_4inch_format_2tw(false)) {
                                        Thread.sleep(7000);
                                    }
                                    print_order_4inch_format_2tw(true);
                                } else {

                                    if (print_order_4inch(false)) {
                                        Thread.sleep(7000);
                                    }
                                    print_order_4inch(true);
                                }

                            }
                        } else {
                            // The 3-inch case/piece layout follows the same copy, pause, original
                            // sequence as the 4-inch branches above.
                            if (print_order_3inch_CSPC(false)) {

                                Thread.sleep(7000);

                            }

                            print_order_3inch_CSPC(true);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    //Update sales plan for the order
                    SalesPlanLogic.Update_SalesPlan(PrintConfirmOrder.this, "Order");

                    // VS orders are set to status P. For customers whose PayType upper-cases to CA
                    // or CQ, a payment entry is also posted to the sales plan. Other order types
                    // only get status P. Because of the upper-casing, "ca" and "CA" are treated
                    // the same.
                    if (Order.OrderType.startsWith("VS")) {
                        //Update Order Status = P
                        OrderLogic.Update_Status_P(PrintConfirmOrder.this);

                        if (Customer.PayType.toUpperCase().equals("CA") || Customer.PayType.toUpperCase().equals("CQ") ) {
                            //Update sales plan for the payment
                            SalesPlanLogic.Update_SalesPlan(PrintConfirmOrder.this, "Payment");
                        }
                    } else {
                        //Update Order Status = P
                        OrderLogic.Update_Status_P(PrintConfirmOrder.this);
                    }

                    // Same return-path rule as in the single-copy branch: order audit and customer
                    // menu go to the per-customer order list, everything else to the general order
                    // list.
                    if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                        Intent viewfinishpyment = new Intent(PrintConfirmOrder.this, ActivityOrderByCust.class);
                        startActivity(viewfinishpyment);
                        finish();
                    } else {
                        Intent viewfinishpyment = new Intent(PrintConfirmOrder.this, ActivityOrder.class);
                        startActivity(viewfinishpyment);
                        finish();
                    }
                }

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Boolean flagTrans = false;

                // An order already at status P is left unchanged, and the screen simply returns to
                // the order view.
                if (Order.OrderStatus.toString().equals("P")) {
                    Intent viewpyment = new Intent(PrintConfirmOrder.this,
                            ActivityOrderView.class);
                    startActivity(viewpyment);
                    finish();
                } else {
                    // VS orders whose payment is still unpaid (PaymentStatus N) are rolled back.
                    // The payment record is deleted only if the order itself is still N, while the
                    // outstanding balance for this customer and order is removed in either case.
                    // Orders of other types return to the order view with no data change.
                    if (Order.OrderType.startsWith("VS")) {
                        if (Payment.PaymentStatus.toUpperCase().equals("N")) {
                            if (Order.OrderStatus.toUpperCase().equals("N"))
                                PaymentLogic.DeletePayment(PrintConfirmOrder.this, Payment.PaymentNo, Payment.PaymentStatus);

                            //ยกเลิก ยอดๆ ค้างชำระ
                            flagTrans = DBAdapter.DeleteOutStanding(Customer.CustNo, Order.OrderNo);
                        }

                        Intent viewpyment = new Intent(PrintConfirmOrder.this,
                                ActivityOrderView.class);
                        startActivity(viewpyment);
                        finish();
                    } else {
                        Intent viewpyment = new Intent(PrintConfirmOrder.this,
                                ActivityOrderView.class);
                        startActivity(viewpyment);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * Returns the title printed at the top of the slip. It depends on three things: copy or
     * original, VS or other order type, and, for VS, credit (CR) or other pay type. A title
     * configured in RBS is used unless it is "0" or empty, in which case a built-in Thai title is
     * used. For example, a copy of a VS order for a CR customer with Bill_Order_Copy_VS_CR set to
     * "0" gets the built-in copy title for a tax invoice.
     */
    static String read_header_bill(boolean original ){
        String Bill_Header = "";

        try{
            if(!original ) {
                // Order type and pay type are upper-cased before the tests, so "vs01" counts as VS
                // and "cr" as credit.
                if (Order.OrderType.toUpperCase().startsWith("VS")) {
                    if (Customer.PayType.toUpperCase().equals("CR")) {
                        // The "0" test comes first, so a null setting throws here. The catch at
                        // the end then returns a fixed error title and logs the exception.
                        if (!RBS.Bill_Order_Copy_VS_CR.equals("0")&&!RBS.Bill_Order_Copy_VS_CR.isEmpty()) {
                            Bill_Header = RBS.Bill_Order_Copy_VS_CR;
                        }else{
                            Bill_Header =  "สำเนาใบกำกับภาษี(บริษัท)";
                        }
                    } else {
                        if (!RBS.Bill_Order_Copy_VS_CACQ.equals("0")&&!RBS.Bill_Order_Copy_VS_CACQ.isEmpty()) {
                            Bill_Header =  RBS.Bill_Order_Copy_VS_CACQ;
                        }else{
                            Bill_Header ="สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
                        }
                    }

                } else {
                    if (!RBS.Bill_Order_Copy_OB.equals("0")&&!RBS.Bill_Order_Copy_OB.isEmpty()) {
                        Bill_Header =  RBS.Bill_Order_Copy_OB;
                    }else{
                        Bill_Header = "สำเนาใบสั่งซื้อ(บริษัท)";
                    }
                }

            }else{
                // Original-copy titles follow the same choice tree as copy titles above, using the
                // Bill_Order_Original_* settings and the customer-copy defaults.
                if (Order.OrderType.toUpperCase().startsWith("VS")) {
                    if (Customer.PayType.toUpperCase().equals("CR")) {
                        if (!RBS.Bill_Order_Original_VS_CR.equals("0")&&!RBS.Bill_Order_Original_VS_CR.isEmpty()) {
                            Bill_Header = RBS.Bill_Order_Original_VS_CR;
                        }else{
                            Bill_Header = "ต้นฉบับใบกำกับภาษี (ลูกค้า)";
                        }
                    } else {
                        if (!RBS.Bill_Order_Original_VS_CACQ.equals("0")&&!RBS.Bill_Order_Original_VS_CACQ.isEmpty()) {
                            Bill_Header = RBS.Bill_Order_Original_VS_CACQ;
                        }else{
                            Bill_Header = "ต้นฉบับใบกำกับภาษี/ใบเสร็จรับเงิน (ลูกค้า)";
                        }
                    }
                } else {
                    if (!RBS.Bill_Order_Original_OB.equals("0")&&!RBS.Bill_Order_Original_OB.isEmpty()) {
                        Bill_Header = RBS.Bill_Order_Original_OB;
                    }else{
                        Bill_Header = "ต้นฉบับใบสั่งซื้อ (ลูกค้า)";
                    }
                }
            }



        }catch(Exception e){
            Bill_Header = "PrintConfirmOrder.Bill_Header(Error)";
            Log.e("ERROR", "PrintConfirmOrder(read_header_bill): " + e.toString());
        }
        return Bill_Header;
    }
    /**
     * Tells whether the requested copy should print. It picks one NoPrint setting by copy or
     * original, VS or other order type, and CR or other pay type. A value of "1" suppresses the
     * print and any other value, including empty, allows it. Any exception, such as a null
     * setting, returns false, so a broken setting means nothing prints.
     */
    static boolean read_Print_bill(boolean original ){
        boolean Bill_Print = true;

        try{
            if(!original) {
                if(Order.OrderType.toUpperCase().startsWith("VS")) {
                    if (Customer.PayType.toUpperCase().equals("CR"))
                        Bill_Print = !RBS.NoPrint_Order_Copy_VS_CR.equals("1");
                    else
                    {
                        Bill_Print = !RBS.NoPrint_Order_Copy_VS_CACQ.equals("1");
                    }
                }else{

                    // Non-VS orders use the OB flag whatever the customer's pay type is.
                    Bill_Print = !RBS.NoPrint_Order_Copy_OB.equals("1");
                }

            }else{
                if(Order.OrderType.toUpperCase().startsWith("VS")) {
                    if (Customer.PayType.toUpperCase().equals("CR"))
                        Bill_Print = !RBS.NoPrint_Order_Original_VS_CR.equals("1");
                    else
                    {
                        Bill_Print = !RBS.NoPrint_Order_Original_VS_CACQ.equals("1");
                    }
                }else {
                    Bill_Print = !RBS.NoPrint_Order_Original_OB.equals("1");
                }
            }

        }catch(Exception e){
            Log.e("ERROR", "PrintConfirmOrder(read_Print_bill): " + e.toString());
            Bill_Print = false;
        }
        return Bill_Print;
    }

	/**
	 * Builds and sends a 48-character slip. It prints the company or branch heading, the bill
	 * title, the order and customer block, and a five-column item table sent ten rows at a time,
	 * then totals, payment lines and signature lines. It returns false without printing when
	 * read_Print_bill suppresses this copy, and true otherwise. The true result does not tell
	 * whether the printer accepted the data.
	 */
	public boolean print_order_3inch(boolean original) {
		if (read_Print_bill(original) == false) {
			return false;
		}

        // Each builder opens its own database handle through MainCreateDBActivity, and every query
        // in this method runs on it.
        MainCreateDBActivity conn = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = conn.openDataBase();
		String strRows;
		// IndexPrint counts how many detail batches were sent. PrintRows sets the batch size:
		// every tenth row, the detail text gathered so far is sent.
		int IndexPrint = 0;
		int IsRows = 0, PrintRows = 10;
		// Clears the shared buffers and the gross total so that text or sums from an earlier print
		// are not carried into this one.
		TagHeader = "";
		TagDetail = "";
		TagFooter = "";
		TagDetail = "";
		ISumAmount = 0d;
		StrSql = "";
		// The deprecated Date getters count years from 1900 and months from 0. That is why the
		// display string adds 1900 to the year and 1 to the month.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long T = cal.getTime().getTime();
		String timenow = "" + (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours()
				+ ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat myDateFormat = new DateFormat();
		String myDDMMYYYYkkmmss = "dd/MM/yyyy kk:mm:ss"; // TimeDate
		String myYYYYMMDD = "yyyy/MM/dd";
		String mykkmm = "kk:mm";
		// The deprecated Date constructor takes the same 1900-based year and 0-based month that
		// the getters return, so the values pass through unchanged into DateFormat.
		String myDateTime = myDateFormat.format(myDDMMYYYYkkmmss, new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
		String myYYYYMMDDNo = myDateFormat.format(myYYYYMMDD, new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate())).toString();
		String mykkmmNo = myDateFormat.format(mykkmm, new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
				cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
		java.text.NumberFormat usFormat = java.text.NumberFormat.getInstance();
		usFormat.setMinimumFractionDigits(2);
		// Looks up the company row for the salesperson's CompanyID. The loop keeps overwriting the
		// locals, so when several rows match, the values of the last row are kept.
		String[] colscompany = { "CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID" };
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
		curcompany.moveToFirst();
		String Companyname = "";
		String Companyaddr1 = "";
		String Companyaddr2 = "";
		String CompanyTel = "";
		String CompanyFax = "";
		String CompanyTaxID = "";
		if (curcompany.getCount() > 0) {
			while (!curcompany.isAfterLast()) {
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
		// SQLite NULL columns come back from getString as null. They are replaced by empty strings
		// so the later equals("") tests work and concatenation does not print the word "null".
		if (Companyaddr2 == null) {
			Companyaddr2 = "";
		}
		if (CompanyTel == null) {
			CompanyTel = "";
		}
		if (CompanyFax == null) {
			CompanyFax = "";
		}
		if (CompanyTaxID == null) {
			CompanyTaxID = "";
		}
		// Default tax-branch label, meaning head office. It is replaced below only when branch
		// details are used.
		String CompanyTaxBranchID = "สำนักงานใหญ่";

		// When the company-address setting is "0" (or the second string compared with it), the
		// salesperson's branch replaces the company's address, phone, fax and tax ID. The company
		// name is kept, and the branch name read by the cursor is not printed by this builder.
		if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {

			String Branchaddr1 = "";
			String Branchaddr2 = "";
			String BranchTel = "";
			String BranchFax = "";
			String BranchTaxID = "";
			String BranchTaxBranchID = "";

			String[] colsbranch = { "BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID" };
			String colsconditionbranch = "BranchCode = ?";
			Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
			if (cBranch.getCount() > 0) {
				cBranch.moveToFirst();
				while (!cBranch.isAfterLast()) {
					cBranch.getString(0);
					Branchaddr1 = cBranch.getString(1);
					Branchaddr2 = cBranch.getString(2);
					BranchTel = cBranch.getString(3);
					BranchFax = cBranch.getString(4);
					BranchTaxID = cBranch.getString(5);
					BranchTaxBranchID = cBranch.getString(6);
					cBranch.moveToNext();
				}
				cBranch.close();
			}

			if (Branchaddr1 == null) {
				Branchaddr1 = "";
			}
			if (Branchaddr2 == null) {
				Branchaddr2 = "";
			}
			if (BranchTel == null) {
				BranchTel = "";
			}
			if (BranchFax == null) {
				BranchFax = "";
			}
			if (BranchTaxID == null) {
				BranchTaxID = "";
			}
			if (BranchTaxBranchID == null) {
				BranchTaxBranchID = "";
			}
			// Branch values overwrite the company values unconditionally. If no branch row
			// matches, the heading prints empty address, phone and tax lines.
			Companyaddr1 = Branchaddr1;
			Companyaddr2 = Branchaddr2;
			CompanyTel = BranchTel;
			CompanyFax = BranchFax;
			CompanyTaxID = BranchTaxID;
			// A branch tax code of "00000" prints as head office; any other code, for example
			// "00012", prints as "สาขา : 00012".
			if (BranchTaxBranchID.equals("00000")) {
				CompanyTaxBranchID = "สำนักงานใหญ่";
			} else {
				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
			}

		}
		String orderno = "";
		String salesno = "";
		String salesName = "";
		String custno = "";
		String custname = "";
		Double iDiscountHeader = 0.0;
		String CustAddress1 = "";
		String CustAddress2 = "";

		// Order, Sales and Customer are static holders. GetCustomer reloads Customer for this
		// order's customer number before any customer field is read below.
		orderno = Order.OrderNo;
		custno = Order.CustNo;
		Customer.GetCustomer(PrintConfirmOrder.this, custno);
		salesno = Sales.SalesNo;
		salesName = Sales.SalesName;

		// A one-time customer first takes the plain CustName, which is replaced later from the
		// CustOneTime row. A regular customer gets Value1 in front of the name when it is set; for
		// example, Value1 "ABC" and CustName "Shop" print as "ABC Shop".
		if (Customer.OneTime.shortValue() == 1) {
			custno = Customer.CustNo;
			custname = Customer.CustName;
		} else {
			custno = Customer.CustNo;
			if (Customer.Value1.equals("")) {
				custname = Customer.CustName;
			} else {
				custname = Customer.Value1 + " " + Customer.CustName;
			}
		}

		// Province and amphur descriptions for the regular customer's codes. As with the other
		// lookups, the last matching row wins, and no match leaves the name empty.
		String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
		Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
		String cmd1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		Cursor curamphur = db.rawQuery(cmd1, new String[] { String.valueOf(Customer.AmphurCode) });
		String provincename = "";
		String amphourname = "";
		curprovince.moveToFirst();
		if (curprovince.getCount() > 0) {
			if (curprovince.moveToFirst()) {
				do {
					provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
				} while (curprovince.moveToNext());
			}
		}
		curamphur.moveToFirst();
		if (curamphur.getCount() > 0) {
			if (curamphur.moveToFirst()) {
				do {
					amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
				} while (curamphur.moveToNext());
			}
		}

		String onetimeaddr1 = "";
		String onetimetumbol = "";
		String onetimepostcode = "";
		String onetimename = "";
		String provincename2 = "";
		String amphourname2 = "";
		String onetimetaxid = "";
		String onetimetaxbranchid = "";
		String onetimeprovincecode = "";
		String onetimeamphourcode = "";

		// A one-time customer's name, address and tax details are stored in CustOneTime, keyed by
		// DocNo equal to this order number. Each such row triggers its own province and amphur
		// lookups for its codes.
		if (Customer.OneTime.shortValue() == 1) {
			String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
			Cursor curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
			curonetime.moveToFirst();
			if (curonetime.getCount() > 0) {
				if (curonetime.moveToFirst()) {
					do {
						onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
						curonetime.getString(curonetime.getColumnIndex("Addr2"));
						onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
						onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
						onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
						onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
						onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
						onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
						onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

						String cmdprovince = "SELECT  * FROM Province WHERE ProvCode = ?";
						Cursor curprovince2 = db.rawQuery(cmdprovince, new String[] { String.valueOf(onetimeprovincecode) });
						String cmdamphur = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
						Cursor curamphur2 = db.rawQuery(cmdamphur, new String[] { String.valueOf(onetimeamphourcode) });
						curprovince2.moveToFirst();
						if (curprovince2.getCount() > 0) {
							if (curprovince2.moveToFirst()) {
								do {
									provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
								} while (curprovince2.moveToNext());
							}
						}
						curamphur2.moveToFirst();
						if (curamphur2.getCount() > 0) {
							if (curamphur2.moveToFirst()) {
								do {
									amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
								} while (curamphur2.moveToNext());
							}
						}
					} while (curonetime.moveToNext());
				}
			}
			// If no CustOneTime row exists, the name and address parts stay empty. The two address
			// lines then contain only the joining spaces.
			custname = onetimename;
			CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
			CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode;
		} else {

			// Only the one setting string compared here turns on the composed address: Addr1,
			// Addr2 and Tumbol, then amphur, province and postcode. Any other value prints Addr1
			// and Addr2 as stored.
			if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
				CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
				CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
			} else {
				CustAddress1 = Customer.Addr1;
				CustAddress2 = Customer.Addr2;
			}
		}

		// Four blank lines go ahead of the header.
		PP.EnterLine(4);

		// The first SetColumnPaper argument picks the column count, and the widths follow; here
		// one 48-character column holds the centred company lines. Each SetColumnPaper call
		// changes the layout for the SetTextPrint calls after it.
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, Companyname, TextAlign.Center, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, TextAlign.Center, false);
		// The phone line prints only when a phone number exists. Fax is added to that line only
		// when both phone and fax exist, so a fax number alone is never printed.
		if (!CompanyTel.equals("")) {
			if (CompanyFax.equals("")) {
				TagHeader += PP.SetTextPrint(PaperColumn.Column1, "โทร. " + CompanyTel, TextAlign.Center, false);
			} else {
				TagHeader += PP.SetTextPrint(PaperColumn.Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, TextAlign.Center, false);
			}
		}
		if (!CompanyTaxID.equals("")) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, TextAlign.Center, false);
		}
		PP.EnterLine(1);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		// The title for this copy or original comes from read_header_bill, which also supplies the
		// built-in defaults.
		String Header_Bill = read_header_bill(original);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, Header_Bill, TextAlign.Center, false);
		PP.EnterLine(1);

		// Two columns of 24 characters each. SetTextPrint's last argument is true for a cell that
		// has another cell after it on the same row and false for the row's last cell. So the
		// order number and date share one row, and the customer code and salesperson code share
		// the next.
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เลขที่ : " + orderno.toString(), TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "รหัสลูกค้า : " + custno.toString(), TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno.toString(), TextAlign.Left, false);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "  " + CustAddress2.toString(), TextAlign.Left, false);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		// Tax lines for a one-time customer. Without a tax ID nothing prints. With a tax ID, a
		// branch line follows: head office for "00000", the code otherwise, and nothing when the
		// branch is empty. strRows is set to the branch prefix in every case and is reused later
		// in front of cheque notes.
		if (Customer.OneTime.shortValue() == 1) {
			if (onetimetaxid.equals("")) {
				strRows = "สาขา : ";
			} else {
				TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + onetimetaxid, TextAlign.Left, false);

				if (onetimetaxbranchid.equals("")) {
					strRows = "สาขา : ";
				} else if (onetimetaxbranchid.equals("00000")) {
					TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : สำนักงานใหญ่", TextAlign.Left, false);
					strRows = "สาขา : ";
				} else {
					TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : " + onetimetaxbranchid.toString(), TextAlign.Left, false);
					strRows = "สาขา : ";
				}
			}
		} else {
			// Regular customers follow the same tax ID and branch rules using Customer.TaxID and
			// Customer.TaxBranchID. strRows gets the same branch prefix here.
			strRows = "สาขา : ";
			if (!Customer.TaxID.equals("")) {
				TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID, TextAlign.Left, false);
				if (!Customer.TaxBranchID.equals("")) {
					if (Customer.TaxBranchID.equals("00000")) {
						TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : สำนักงานใหญ่", TextAlign.Left, false);
					} else {
						TagHeader += PP.SetTextCPCL(PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(), TextAlign.Left, false);
					}
				}
			}
		}

		String cashCode = "CA";
		String chequeCode = "CQ";
		String creditCode = "CR";

		// Payment-condition line: cash, cheque, or credit followed by the customer's term. This
		// comparison is case-sensitive, and a PayType other than exact CA, CQ or CR prints no
		// line.
		if (Customer.PayType.equals(cashCode)) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เงินสด", TextAlign.Left, false);
		} else if (Customer.PayType.equals(chequeCode)) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เช็ค", TextAlign.Left, false);

		} else if (Customer.PayType.equals(creditCode)) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, TextAlign.Left, false);
		}

		if (!Order.ShipAddr.equals("")) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr, TextAlign.Left, false);
		}

		PP.EnterLine(1);

		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

		// The separator style follows the printer type. UsePrinterName values other than 0 or 1
		// add no separator here.
		if (RBS.UsePrinterName == 0) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _Line, TextAlign.Left, false);
		} else if (RBS.UsePrinterName == 1) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _LineZebra, TextAlign.Left, false);
		}

		// TABLE DETAIL
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 8, 40, 0, 10, 0, 0, 0, 0);
		// The item table header has two rows. The first holds code (8) and description (40). The
		// second holds unit, quantity, unit price, discount and amount in widths 8, 6, 13, 9 and
		// 12, which add up to 48.
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "รหัส", TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "รายละเอียด", TextAlign.Left, false);
		PP.SetColumnPaper(PaperColumn.Column5.value, 1, 8, 6, 13, 9, 12, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1, "หน่วยนับ", TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column2, "จำนวน", TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column3, "ราคาต่อหน่วย", TextAlign.Right, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column4, "ส่วนลด", TextAlign.Right, true);
		TagHeader += PP.SetTextPrint(PaperColumn.Column5, "จำนวนเงิน", TextAlign.Right, false);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

		if (RBS.UsePrinterName == 0) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _Line, TextAlign.Left, false);
		} else if (RBS.UsePrinterName == 1) {
			TagHeader += PP.SetTextPrint(PaperColumn.Column1, _LineZebra, TextAlign.Left, false);
		}

		// The header is sent on its own before the detail query runs. After a successful send,
		// PaperPrint's line count is reset to zero before the detail rows are counted.
		if (PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)) {
				PP.SetNewNumLine(0);
			}
		// ADD CONDITION (IS FREE -> 0=NO , 1 = YES)
		Cursor _CurOrder = db.rawQuery(StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc" + " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty" + " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount"
				+ " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail"
				+ " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail"
				+ " ,D.VatAmount,D.NetAmount,D.ItemPoint" + " ,D.GroupPoint,I.VatStatus,D.GLAccount" + " ,D.FreeByPromType,D.FreeByPromNo"
				+ " FROM OrderDetail D " + " INNER JOIN Item I ON D.ItemCode = I.ItemCode " + " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode"
				+ " WHERE D.IsFree IN(0,1) AND D.OrderNo = ? "
				+ " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount"
				+ " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet)"
				+ " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet)"
				+ " ,D.VatAmount,D.NetAmount,D.ItemPoint ORDER BY D.Seq", new String[] { String.valueOf(orderno) });

		// The query returns the order's paid rows (IsFree 0) and free rows (IsFree 1), ordered by
		// Seq. AmountDetail is Amount minus five discount columns, and DiscountDetail is their
		// sum. For example, Amount 1000 with ItemDisc 50 and AvgGroupDisc 20 gives DiscountDetail
		// 70 and AmountDetail 930. Free rows report the summed OrderQty of their group.
		int TotalRows = _CurOrder.getCount();
		String iItemCode = "";
		String iItemDesc = "";
		Integer iSeq = 0;
		Double iOrderQty = 0d;
		Double iUnitFactor = 0d;
		Double iAmount = 0d;
		Double iPrice = 0d;
		String iUnitName = "";
		Double iDiscount = 0d;
		Double iNetAmount = 0d;
		String iGLAccount = "";
		String iFreeByPromType = "";
		Double iSumDiscountDetail = 0d;
		Double iSumNetAmount = 0d;
		Double iSumNonVAT = 0d;
		String iVatStatus = "";
		Integer iOrderQtyCS = 0;
		Integer iIsFree = 0;
		boolean IsLastPrint = false;
		if (_CurOrder.getCount() > 0) {
			if (_CurOrder.moveToFirst()) {
				do {
					// iSeq counts the rows read in this loop. It is not the database Seq column.
					iSeq++;
					iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
					iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
					iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
					iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
					iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
					iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
					_CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
					iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
					// For paid rows, net is Amount minus DiscountDetail, and Amount,
					// DiscountDetail and net are added to the gross, discount and net totals. For
					// items whose VatStatus is empty, the row NetAmount is also added to
					// iSumNonVAT.
					if (iIsFree == 0) {
						iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						_CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						iDiscount = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						if (iVatStatus.equals("")) {
							iSumNonVAT = iSumNonVAT + _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						}
						iNetAmount = iAmount - iDiscount;
						ISumAmount = ISumAmount + iAmount;
						iSumDiscountDetail = iSumDiscountDetail + iDiscount;
						iSumNetAmount = iSumNetAmount + iNetAmount;
					} else if (iIsFree == 1) {
						iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
						if (iGLAccount.equals("")) {
						}
						iPrice = 0d;
						iDiscount = 0d;

					}

					// Quantity in the row's unit: the base quantity divided by UnitFactor, with
					// the fraction dropped by the int cast. For example, 30 divided by 12 prints
					// as 2.
					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
					IsRows++;
					PP.SetColumnPaper(PaperColumn.Column2.value, 1, 8, 40, 0, 10, 0, 0, 0, 0);
					TagDetail += PP.SetTextPrint(PaperColumn.Column1, iItemCode, TextAlign.Left, true);
					// Descriptions longer than 37 characters are cut to their first 37; shorter
					// ones are printed as they are after trimming.
					String myStrItemCode = iItemDesc.toString().trim();
					int StringLenght = 0;
					if (myStrItemCode.length() < 37) {
						StringLenght = 37 - myStrItemCode.length();
						for (int i = 0; i <= StringLenght; i++) {
							myStrItemCode = "" + myStrItemCode + "";
						}
					} else {
						myStrItemCode = myStrItemCode.substring(0, 37);
					}
					TagDetail += PP.SetTextPrint(PaperColumn.Column2, myStrItemCode, TextAlign.Left, false);
					PP.SetColumnPaper(PaperColumn.Column5.value, 1, 8, 6, 13, 9, 12, 0, 0, 0);

					TagDetail += PP.SetTextPrint(PaperColumn.Column1, iUnitName, TextAlign.Left, true);
					TagDetail += PP.SetTextPrint(PaperColumn.Column2, iOrderQtyCS + "", TextAlign.Right, true);
					// Paid rows print price, discount and net. Free rows print the zero price and
					// discount, and in the amount column show "==ของแถม==" (free gift) when
					// FreeByPromType is set, or the plain "  ของแถม  " label otherwise.
					if (iIsFree == 0) {
						TagDetail += PP.SetTextPrint(PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), TextAlign.Right, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscount), TextAlign.Right, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iNetAmount), TextAlign.Right, false);
					} else if (iIsFree == 1) {
						TagDetail += PP.SetTextPrint(PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), TextAlign.Right, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscount), TextAlign.Right, true);
						if (iFreeByPromType.equals("")) {
							TagDetail += PP.SetTextPrint(PaperColumn.Column5, "  ของแถม  ", TextAlign.Right, false);
						} else {
							TagDetail += PP.SetTextPrint(PaperColumn.Column5, "==ของแถม==", TextAlign.Right, false);
						}

					}
					// Every tenth row, the detail text gathered so far is sent and cleared, so no
					// single send holds more than ten rows. The line count is reset after the
					// batch whether or not the send succeeded.
					if (IsRows % PrintRows == 0) {
						Log.e("PrintConfirmOrder", "+++ print test 1 +++");
						if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
							PP.SetNewNumLine(0);
						}
						IndexPrint++;
						TagDetail = "";
						PP.SetNewNumLine(0);
						Log.e("PrintConfirmOrder", "+++  print test 2 +++");
					}

				} while (_CurOrder.moveToNext());

				// IsLastPrint stays false in this method, so the rows left after the last full
				// batch are always sent here. With 23 rows, sends happen after rows 10 and 20, and
				// then here with rows 21 to 23.
				if (IsLastPrint == false) {
					if (TotalRows > 0) {
						if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
							TagDetail = "";
							PP.SetNewNumLine(0);
						}

					}
				}
			}
		}

		// The header discount is the sum of shop-type, customer, percentage, baht and coupon
		// discounts. The coupon amount is also printed on its own line below.
		iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

		PP.EnterLine(1);
		// Two columns of 32 and 16 characters: a right-aligned label and a right-aligned amount.
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "รวมทั้งสิ้น :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount), TextAlign.Right, false);

		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ส่วนลด :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ส่วนลดคูปอง :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "มูลค่าสินค้า :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), TextAlign.Right, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ยอดรวม :", TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), TextAlign.Right, false);

		// NetTotal is formatted to two decimals and then spelled out in Thai words by ThaiBaht. It
		// prints as a full-width line under the totals.
		String strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal, Integer.valueOf(2)));
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, strtoiNetTotal, TextAlign.Left, false);

		Double _PaymentTotal = 0d, dblCN = 0d;
		String _PaymentNo = "";
		_PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
		if (_PaymentNo.equals("")) {
			_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
			dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
		}
		_PaymentTotal = _PaymentTotal - dblCN;

		// The credit-note deduction and the remaining balance (payment total minus credit notes)
		// print only when dblCN is non-zero.
		if (dblCN != 0) {
			PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(Common.FormatType.Double, dblCN), TextAlign.Left, false);
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), TextAlign.Left, false);
		}

		// For VS orders not on credit, each PaymentDetail row of this order is listed, with the
		// bank name taken from the optional Bank join. Cash rows print the amount. Cheque rows
		// print the amount, bank and cheque number, plus branch and cheque date when PayInBank is
		// set. When there are no payment rows, NetTotal is printed as the collected total.
		if (Order.OrderType.toUpperCase().startsWith("VS")) {
			if (!Customer.PayType.toUpperCase().equals("CR")) {

				String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
				Cursor paytype = db.rawQuery(ipaytype, new String[] { String.valueOf(orderno) });
				Log.i("MZ Check", "Check : ipaytype " + ipaytype);
				String ipaytype1 = "";
				Double iPayAmount = 0d;
				String iCheqNo = "";
				String iBankName = "";
				String iNote = "";
				String iCheqDate = "";
				if (paytype.getCount() > 0) {
					if (paytype.moveToFirst()) {
						do {
							ipaytype1 = paytype.getString(paytype.getColumnIndex("PaymentType"));
							iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
							Log.i("MZ", "Check : ipaytype " + ipaytype1);
							if (ipaytype1.equals(cashCode)) {
								PP.SetColumnPaper(PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(PaperColumn.Column1, "เงินสด : ", TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, Integer.valueOf(2)), TextAlign.Left, false);
							} else if (ipaytype1.equals(chequeCode)) {
								Log.i("MZ", "Check : ipaytype CQ " + ipaytype1);
								PP.SetColumnPaper(PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(PaperColumn.Column1, "CHEQUE : ", TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, Integer.valueOf(2)), TextAlign.Left, false);
								PP.SetColumnPaper(PaperColumn.Column2.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(PaperColumn.Column1, iBankName + ":  " + iCheqNo, TextAlign.Left, false);
								if (!iNote.equals("")) {
									PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
									TagFooter += PP.SetTextPrint(PaperColumn.Column1, strRows + iNote.toString(), TextAlign.Left, false);
									TagFooter += PP.SetTextPrint(PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), TextAlign.Left, false);
								}
							}
						} while (paytype.moveToNext());
					}
				} else {
					TagFooter += PP.SetTextPrint(PaperColumn.Column1, "รวมยอดเก็บเงิน  : " + CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), TextAlign.Left, false);
				}
			}
		}

		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		// Fixed notes about paying by cheque, naming Company.CompanyName as the payee.
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", TextAlign.Center, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "'" + Company.CompanyName + "'", TextAlign.Center, false);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", TextAlign.Center, false);

		PP.EnterLine(1);
		// Two dotted signature lines of 20 dots. The salesperson label goes on the left, and on
		// the right the goods-receiver label for VS orders or the orderer label for others.
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, CM.RepeatString(".", 20), TextAlign.Left, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2, CM.RepeatString(".", 20), TextAlign.Left, false);
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย", TextAlign.Left, true);
		if (Order.OrderType.toUpperCase().startsWith("VS")) {
			TagFooter += PP.SetTextPrint(PaperColumn.Column2, "ผู้รับสินค้า", TextAlign.Left, false);
		} else {
			TagFooter += PP.SetTextPrint(PaperColumn.Column2, "ผู้สั่งสินค้า", TextAlign.Left, false);
		}
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, "ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว", TextAlign.Left, false);
		// The print time comes from RBS.CurrentDateTime with the same pattern string used above.
		TagFooter += PP.SetTextPrint(PaperColumn.Column1, RBS.CurrentDateTime(myDDMMYYYYkkmmss), TextAlign.Left, false);

		PP.EnterLine(4);
		if (RBS.UsePrinterName == 0) {
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, _Line, TextAlign.Left, false);
		} else if (RBS.UsePrinterName == 1) {
			TagFooter += PP.SetTextPrint(PaperColumn.Column1, _LineZebra, TextAlign.Left, false);
		}
	// The footer is sent last. The method returns true whether or not any send succeeded.
	if(PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)){
		PP.SetNewNumLine(0);
	}
		return true;
	}

    /**
     * Builds the 3-inch slip used for every printer that is not 4-inch. Quantities print as cases
     * and pieces (for example "2 / 1") with the price per case, and detail rows come from
     * DBAdapter.getOrderDetail_CSPC9_ForPrint. The bill title comes before the company block, and
     * the branch name is added to the company name. Returns false when this copy is suppressed,
     * true otherwise.
     */
    public boolean print_order_3inch_CSPC(boolean original){
        if (!read_Print_bill(original)) {
            return false;
        }
        Log.i("byDD", "print_order_3inch_CSPC>>1");

        MainCreateDBActivity db = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase dc = db.openDataBase();
        String custno = "";
        String custname = "";
        Cursor curcompany;
        Cursor curprovince;
        Cursor curamphur;
        int IndexPrint = 0;
        int indexRow = 0;
        int PrintRowsPerRound = 10;

        // Clears the shared buffers and the gross total so nothing from an earlier print carries
        // over.
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";
        TagDetail = "";

        ISumAmount = 0.0;
        StrSql = "";

        // Calendar set to Bangkok time. The display strings use the 1900-based year and 0-based
        // month of the deprecated Date getters, which is why 1900 and 1 are added.
        Calendar cal=new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

        long mseconds = cal.getTime().getTime();
        String mydate = cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+
                cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
        DateFormat f = new DateFormat();
        String mydatetime = (String)f.format("dd/MM/yyyy kk:mm:ss",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),
                cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
        String mydateconditon = (String)f.format("yyyy/MM/dd",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),
                cal.getTime().getDate()));
        String mytime = (String)f.format("kk:mm",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),
                cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        // Same company lookup as in the other builders: the last matching row wins, and null
        // phone, fax, second address and tax ID become empty strings below.
        String[] colscompany = {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
        String colsconditioncompany  = "CompanyID=?";
        curcompany = dc.query("Company", colscompany,  colsconditioncompany,
                new String[]{Sales.CompanyID.toString()}, null, null, null);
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
        Log.i("byDD", "print_order_3inch_CSPC>>2>>Companyaddr2="+Companyaddr2);
        if (Companyaddr2==null){
            Companyaddr2 = "";
            Log.i("byDD", "print_order_3inch_CSPC>>2.5>>Companyaddr2="+Companyaddr2);
        }
        Log.i("byDD", "print_order_3inch_CSPC>>3"+Companyaddr2);

        if (CompanyTel==null){
            CompanyTel = "";
        }

        if (CompanyFax==null){
            CompanyFax = "";
        }

        if (CompanyTaxID==null){
            CompanyTaxID = "";
        }


        // Branch override as in the other builders, but a non-empty BranchName is also added in
        // brackets to the company name, so "ABC" with branch "Central" prints as "ABC(Central)".
        if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")){
            String BranchName = "";
            String Branchaddr1 = "";
            String Branchaddr2 = "";
            String BranchTel = "";
            String BranchFax = "";
            String BranchTaxID = "";
            String BranchTaxBranchID = "";
            String[] colsbranch = {"BranchName","Addr1","Addr2","Tel","Fax","TaxID","TaxBranchID"};
            String colsconditionbranch  = "BranchCode = ?";
            Cursor cBranch = dc.query("Branch", colsbranch,
                    colsconditionbranch, new String[]{Sales.BranchCode.toString()},
                    null, null, null);
            if (cBranch.getCount() > 0) {
                cBranch.moveToFirst();
                while (cBranch.isAfterLast() == false) {
                    BranchName = cBranch.getString(0);
                    Branchaddr1 = cBranch.getString(1);
                    Branchaddr2 = cBranch.getString(2);
                    BranchTel = cBranch.getString(3);
                    BranchFax = cBranch.getString(4);
                    BranchTaxID = cBranch.getString(5);
                    BranchTaxBranchID = cBranch.getString(6);
                    cBranch.moveToNext();
                }
                cBranch.close();
            }
            if (Branchaddr1==null){ Branchaddr1="";}
            if (Branchaddr2==null){ Branchaddr2="";}
            if (BranchTel==null){ BranchTel="";}
            if (BranchFax==null){ BranchFax="";}
            if (BranchTaxID==null){ BranchTaxID="";}
            if (BranchTaxBranchID==null){ BranchTaxBranchID="";}

            if (BranchName!=null && !BranchName.isEmpty() && !BranchName.equals("")) {
                Companyname = Companyname + "(" + BranchName + ")";
            }
            Companyaddr1 = Branchaddr1;
            Companyaddr2 = Branchaddr2;
            CompanyTel = BranchTel;
            CompanyFax = BranchFax;
            CompanyTaxID = BranchTaxID;
            // Only BranchTaxBranchID is turned into a label here. This builder prints the company
            // tax ID without any branch label.
            if (!BranchTaxBranchID.equals("00000")){ BranchTaxBranchID ="สาขา : " + BranchTaxBranchID;}
        }

        // GetCustomer reloads the static Customer for the order's customer before the name and
        // address rules below read it.
        String orderno = Order.OrderNo;
        custno = Order.CustNo;
        Customer.GetCustomer(PrintConfirmOrder.this, custno);
        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;


        // Same naming rule as elsewhere: one-time customers use their plain name, replaced later
        // from CustOneTime, and regular customers get the Value1 prefix when it is set.
        if (Customer.OneTime == 1) {
            custno = Customer.CustNo;
            custname = Customer.CustName;
        } else {
            custno = Customer.CustNo;
            if (Customer.Value1.equals("")) {
                custname = Customer.CustName;
            } else {
                custname = Customer.Value1 + " " + Customer.CustName;
            }
        }

        // Province and amphur names for the regular customer's codes. No match leaves them empty,
        // and several matches keep the last.
        String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
        curprovince = dc.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});
        String cmd1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
        curamphur = dc.rawQuery(cmd1, new String[]{String.valueOf(Customer.AmphurCode)});
        String provincename = "";
        String amphourname = "";
        curprovince.moveToFirst();
        if (curprovince.getCount() > 0) {
            if (curprovince.moveToFirst()) {
                do {
                    //loop from first row
                    provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                } while (curprovince.moveToNext());
            }
        }
        curamphur.moveToFirst();
        if (curamphur.getCount() > 0) {
            if (curamphur.moveToFirst()) {
                do {
                    //loop from first row
                    amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                } while (curamphur.moveToNext());
            }
        }
        String CustAddress1 = "";
        String CustAddress2 = "";
        String CustOneTimeTaxID = "";
        String CustOneTimeTaxBranchID = "";
        // One-time customers read name, address parts and tax details from the CustOneTime row
        // whose DocNo is this order number, and look up their own province and amphur names.
        if (Customer.OneTime == 1) {
            String onetimeaddr1 = "";
            String onetimeaddr2 = "";
            String onetimeamphourcode = "";
            String onetimeprovincecode = "";
            String onetimetumbol = "";
            String onetimepostcode = "";
            String onetimename = "";
            String provincename2 = "";
            String amphourname2 = "";
            String onetimetaxid = "";
            String onetimetaxbranchid = "";
            String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
            Cursor curonetime = dc.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
            curonetime.moveToFirst();
            if (curonetime.getCount() > 0) {
                if (curonetime.moveToFirst()) {
                    do {
                        //loop from first row
                        onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
                        onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
                        onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
                        onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
                        onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
                        onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
                        onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
                        onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
                        onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
                        String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
                        Cursor curprovince2 = dc.rawQuery(cmdprovince2, new String[]{String.valueOf(onetimeprovincecode)});
                        String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                        Cursor curamphur2 = dc.rawQuery(cmdamphur2, new String[]{String.valueOf(onetimeamphourcode)});
                        curprovince2.moveToFirst();
                        if (curprovince2.getCount() > 0) {
                            if (curprovince2.moveToFirst()) {
                                do {
                                    //loop from first row
                                    provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
                                } while (curprovince2.moveToNext());
                            }
                        }
                        curamphur2.moveToFirst();
                        if (curamphur2.getCount() > 0) {
                            if (curamphur2.moveToFirst()) {
                                do {
                                    //loop from first row
                                    amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
                                } while (curamphur2.moveToNext());
                            }
                        }
                    } while (curonetime.moveToNext());
                }
            }
            // These values feed the buyer tax lines in the header. They stay empty when no
            // CustOneTime row exists.
            CustOneTimeTaxID = onetimetaxid;
            CustOneTimeTaxBranchID = onetimetaxbranchid;

            custname = onetimename;
            // The composed address is used when the setting is "1" or the second string compared
            // with it. With the prefix setting on, amphur and province get the "อ." and "จ."
            // prefixes, so the second line reads " อ.<amphur> จ.<province> <postcode>".
            if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
                CustAddress2 = amphourname2 + " " + provincename2  + " " + onetimepostcode;
                if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")){
                    CustAddress2 = " อ." + amphourname2 + " จ." + provincename2  + " " + onetimepostcode;
                }
            } else {
                // Otherwise the CustOneTime Addr1 and Addr2 print as stored.
                CustAddress1 = onetimeaddr1;
                CustAddress2 = onetimeaddr2;
            }
        } else {
            // Regular customers follow the same composed or raw address rule. The composed first
            // line joins Addr1, Addr2 and Tumbol.
            if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                CustAddress2 = amphourname + " " + provincename  + " " + Customer.Postcode;
                if (RBS.Use_PrintPrefixAddress.equals("1") || RBS.Use_PrintPrefixAddress.equals("6hNN6qcrlzI=")){
                    CustAddress2 = " อ." + amphourname + " จ." + provincename  + " " + Customer.Postcode;
                }
            } else {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }
        }

        // linetel is the separator printed between the salesperson number and name in the footer.
        String linetel;
        linetel = " ";
        PP.EnterLine(4);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);

        // In this layout the bill title is printed first and centred, and the company block
        // follows, left-aligned.
        String Header_Bill = read_header_bill(original);
        Log.i("byDD","Header_Bill>>"+Header_Bill);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                Header_Bill,PaperPrint.TextAlign.Center,false);
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);

        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                Companyname,PaperPrint.TextAlign.Left,false);

        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                Companyaddr1,PaperPrint.TextAlign.Left,false);
        // The second address line prints only when it is non-empty after the null check above.
        if (!Companyaddr2.equals("")) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                    Companyaddr2,PaperPrint.TextAlign.Left,false);
        }
        // The phone line prints only when a phone exists. The fax is added, with its own label,
        // only when both are present.
        if (!CompanyTel.equals("")) {
            if(CompanyFax.equals("")) {
                TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                        "โทร. "+CompanyTel,PaperPrint.TextAlign.Left,false);
            }else{
                TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                        "โทร. "+CompanyTel+" โทรสาร . "+CompanyFax,PaperPrint.TextAlign.Left,false);
            }
        }
        // The seller tax ID line prints only when a tax ID exists.
        if (!CompanyTaxID.equals("")) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
                    "เลขประจำตัวผู้เสียภาษีอากร : "+CompanyTaxID,PaperPrint.TextAlign.Left,false);
        }
        // Buyer tax lines. For one-time customers the branch line is indented and prints only when
        // a tax ID exists; "00000" shows head office and other codes show the code. Regular
        // customers use the same rules with Customer.TaxID and TaxBranchID.
        if (Customer.OneTime ==1 ) {
            if (!CustOneTimeTaxID.equals("")) {
                TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                        "เลขประจำตัวผู้เสียภาษีอากร(ผู้ซื้อ) : "+CustOneTimeTaxID,PaperPrint.TextAlign.Left,false);
                if (!CustOneTimeTaxBranchID.equals("")) {
                    if (CustOneTimeTaxBranchID.equals("00000")) {
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "     สาขา : สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                    }else{
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "     สาขา : "+CustOneTimeTaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
                    }
                }
            }
        }else{
            if (!Customer.TaxID.equals("")) {
                TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                        "เลขประจำตัวผู้เสียภาษีอากร(ผู้ซื้อ) : "+Customer.TaxID,PaperPrint.TextAlign.Left,false);
                if (!Customer.TaxBranchID.equals("")) {
                    if (Customer.TaxBranchID.equals("00000")) {
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "สาขา : สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                    }else{
                        TagHeader = TagHeader + PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,
                                "สาขา : "+Customer.TaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
                    }
                }
            }
        }
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        PP.EnterLine(1);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,24,24,0,0,0,0,0,0);
        // Two 24-character columns: order number with date, then customer code with salesperson
        // code.
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : "+orderno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่ : "+MainFuncActivity.changedateforlistview(Order.OrderDate),PaperPrint.TextAlign.Left,false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัสลูกค้า : "+custno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รหัสพนักงานขาย : "+salesno.toString(),PaperPrint.TextAlign.Left,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ชื่อลูกค้า : "+custname.toString(),PaperPrint.TextAlign.Left,false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString(),PaperPrint.TextAlign.Left,false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"  "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
        // Reference line showing the order's PONo.
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Ref.No. : "+Order.PONo,PaperPrint.TextAlign.Left,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        PP.EnterLine(1);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);

        // Separator above the item table. UsePrinterName values other than 0 and 1 add none.
        if (RBS.UsePrinterName == 0) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        // Item header. The first row has code (13) and description (36). The second row has a
        // blank unit column of width 2, then quantity 8, price 13, discount 9 and amount 12.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,13,36,0,10,0,0,0,0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รายละเอียด",PaperPrint.TextAlign.Left,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value,1,2,8,13,9,12,0,0,0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1," ",PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"จำนวน",PaperPrint.TextAlign.Left,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"ราคาต่อหน่วย",PaperPrint.TextAlign.Right,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"ส่วนลด",PaperPrint.TextAlign.Right,true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"จำนวนเงิน",PaperPrint.TextAlign.Right,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
        if (RBS.UsePrinterName == 0) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        // The header is sent before the detail rows are read. A successful send resets the line
        // count.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(),TagHeader)) {
            PP.SetNewNumLine(0);
        }

        Log.i("byDD", "Printting>>"+"getOrderDetail_CSPC9_ForPrint");
        // Detail rows come from DBAdapter, not from a query built here. The loop reads IsFree,
        // ItemCode, ItemDesc, OrderQty, UnitFactorCS, FreeByPromType, PriceCS, PricePC, Amount,
        // AmountDetail, DiscountDetail, VatStatus, NetAmount and GLAccount.
        Cursor _CurOrder = DBAdapter.getOrderDetail_CSPC9_ForPrint(Order.OrderNo);
        int TotalRows = _CurOrder.getCount();

        Integer iSeq = 0;
        String iItemCode ;
        String iVatStatus;
        String iFreeByPromType;
        int iIsFree ;
        String iItemDesc ;
        int iOrderQty ;
        int iUnitFactor;
        String iUnitName = "";
        String QtyCSPC;
        Double iPrice;
        Double iPricePC;
        Double iPriceCS=0.0;
        Double iAmount=0.0;
        Double iNetAmount=0.0;
        Double iDiscountDetail= 0.0;
        Double iSumDiscountDetail= 0.0;
        Double iSumNetAmount= 0.0;
        Double iSumNonVAT= 0.0;
        boolean IsLastPrint = false;

        // The loop runs only when the cursor has rows. With none, no detail section is sent at
        // all.
        if(_CurOrder.getCount()>0){
            if (_CurOrder.moveToFirst()) {
                do {
                    iSeq = iSeq+1;
                    iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                    iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                    iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                    // Quantity and case factor are read with getInt, so they take part in integer
                    // arithmetic below.
                    iOrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
                    iUnitFactor = _CurOrder.getInt(_CurOrder.getColumnIndex("UnitFactorCS"));
                    iUnitName = " ";
                    iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
                    //คำนวนสินค้า
                    int QtyPC = iOrderQty % iUnitFactor;
                    // Splits the base quantity into cases and pieces. With OrderQty 25 and
                    // UnitFactorCS 12, QtyPC is 25 % 12 = 1 and QtyCS is (25 − 1) / 12 = 2,
                    // printed as "2 / 1".
                    int QtyCS = (iOrderQty - QtyPC) / iUnitFactor;
                    QtyCSPC = String.valueOf(QtyCS)+" / "+String.valueOf(QtyPC);
                    iPriceCS = _CurOrder.getDouble(_CurOrder.getColumnIndex("PriceCS"));
                    iPricePC = _CurOrder.getDouble(_CurOrder.getColumnIndex("PricePC"));
                    Log.i("byDD", "Price="+iPriceCS+","+iPricePC+",iUnitFactor="+iUnitFactor);
                    // When there is no case price, the piece price is scaled up to a case. For
                    // example, PricePC 15 with factor 12 gives 180. Otherwise PriceCS is shown as
                    // is.
                    if (iPriceCS==null || iPriceCS==0){
                        iPrice = iPricePC;
                        Log.i("byDD", "iPricePC="+iPriceCS+","+iPricePC);
                        iPrice = iPricePC*iUnitFactor;
                    }else{
                        iPrice = iPriceCS;
                        Log.i("byDD", "iPriceCS="+iPriceCS+","+iPricePC);
                    }
                    // For paid rows, AmountDetail is read and then replaced by Amount minus
                    // DiscountDetail. That difference is what prints and what goes into the
                    // totals.
                    if(iIsFree == 0) {
                        iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                        iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
                        iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                        iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));

                        // Items with an empty VatStatus add their row NetAmount to iSumNonVAT.
                        if(iVatStatus.equals("")){
                            iSumNonVAT = iSumNonVAT + _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                        }
                        iNetAmount = iAmount - iDiscountDetail;

                        ISumAmount = ISumAmount + iAmount;
                        iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
                        iSumNetAmount = iSumNetAmount + iNetAmount;

                    } else if (iIsFree == 1) {
                        String iGLAccount =_CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
                        if(iGLAccount.equals("")){
                        }
                        // Free rows zero every amount, so they print 0.00 and add nothing to the
                        // totals.
                        iAmount = 0.0;
                        iPrice = 0.0;
                        iNetAmount = 0.0;
                        iDiscountDetail = 0.0;
                    }

                    // indexRow counts rows for the ten-row batching below.
                    indexRow++;

                                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,13,36,0,10,0,0,0,0);
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iItemCode,PaperPrint.TextAlign.Left,true);
                                    // Descriptions longer than 37 characters are cut to 37;
                                    // shorter ones print trimmed.
                                    String myStrItemCode = iItemDesc.toString().trim();
                                    if (myStrItemCode.length()<37) {
                                        int StringLenght = 37 - myStrItemCode.length();
                                        for (int i6 = 0; i6 <= StringLenght; i6++) {
                                            myStrItemCode = "" + myStrItemCode;
                                        }
                                    }else{
                                        myStrItemCode = myStrItemCode.substring(0,37);
                                    }
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,myStrItemCode,PaperPrint.TextAlign.Left,false);
                                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value,1,2,8,13,9,12,0,0,0);
                                    // iUnitName was set to a single space for every row, so the
                                    // unit column prints blank and the case/piece text in the next
                                    // column carries the units.
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iUnitName,PaperPrint.TextAlign.Left,true);
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,""+QtyCSPC,PaperPrint.TextAlign.Right,true);
                                    if (iIsFree==0) {
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double,iNetAmount),PaperPrint.TextAlign.Right,false);
                                    } else if (iIsFree == 1) {
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                                        TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);
                                        if (iFreeByPromType.equals("")) {
                                            TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "  ของแถม  ",PaperPrint.TextAlign.Right,false);
                                        }else{
                                            TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "==ของแถม==",PaperPrint.TextAlign.Right,false);
                                        }
                                    }
                    if (indexRow % PrintRowsPerRound ==0) {	// send every PrintRowsPerRound rows
                        Log.e("PrintConfirmOrder","+++ print test 1 +++");
                        // After each ten-row send the line count is reset regardless of success,
                        // and TagDetail is cleared for the next batch.
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            PP.SetNewNumLine(0);
                        }
                        IndexPrint++;
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                        Log.e("PrintConfirmOrder","+++  print test 2 +++");
                    }
                } while (_CurOrder.moveToNext());
                // Sends whatever rows are left after the last full batch of ten, if the order had
                // any rows.
                if (!IsLastPrint) {
                    if (TotalRows > 0) {
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                    }
                }
            }
        }

        if (RBS.UsePrinterName == 0) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        Double iDiscountHeader = Double.valueOf(0);
        iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
        PP.EnterLine(1);
        // The totals reuse the five-column item layout. The rows are: item count with "รวม" and
        // the net total; discount in the price column with TotalAfterDisc in the amount column;
        // VAT rate and VAT; and the net total.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value,1,2,8,13,9,12,0,0,0);
        // iSeq equals the number of detail rows read and prints as the item count, for example "12
        // รายการ".
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iSeq+" รายการ",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"รวม",PaperPrint.TextAlign.Right,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double,iSumNetAmount),PaperPrint.TextAlign.Right,false);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ส่วนลด :",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,CM.NumberFormat(Common.FormatType.Double, iDiscountHeader+Order.TotalCoupon),PaperPrint.TextAlign.Right,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc),PaperPrint.TextAlign.Right,false);
        // The VAT rate comes from SysConf.TaxRate and is printed with a percent sign.
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Vat: "+SysConf.TaxRate+"%",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double, Order.VatTotal),PaperPrint.TextAlign.Right,false);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"สุทธิ :",PaperPrint.TextAlign.Left,true);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double, Order.NetTotal),PaperPrint.TextAlign.Right,false);

        // ThaiBaht spells NetTotal, formatted to two decimals, as Thai words.
        ThaiBaht objThaiBaht = new ThaiBaht();
        String strtoiNetTotal = objThaiBaht.getText(NumberFormat.formatShow(Order.NetTotal,2));
        // The amount in words goes in a single 46-character column.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,46,0,0,0,0,0,0,0);
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,strtoiNetTotal,PaperPrint.TextAlign.Left,false);
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,46,0,0,0,0,0,0,0);
        // Signature blanks. VS orders get goods-receiver and money-receiver lines, other orders
        // get orderer and salesperson lines. Each is followed by a date blank.
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับสินค้า:_______________________________", PaperPrint.TextAlign.Left, false);
        }else{
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้สั่งสินค้า:_______________________________", PaperPrint.TextAlign.Left, false);
        }
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่:_______________________",PaperPrint.TextAlign.Left,false);
        PP.EnterLine(1);
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน:________________________________", PaperPrint.TextAlign.Left, false);
        }else{
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย:______________________________", PaperPrint.TextAlign.Left, false);
        }
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่:_______________________",PaperPrint.TextAlign.Left,false);
        // The salesperson number and name are joined by linetel.
        TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย: "+Sales.SalesNo+linetel+Sales.SalesName,PaperPrint.TextAlign.Left,false);

        // Four blank lines, then the closing separator chosen by printer type.
        PP.EnterLine(4);
        if (RBS.UsePrinterName == 0) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if (RBS.UsePrinterName == 1) {
            TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }
        // The footer is sent last, and the method then returns true.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(),TagFooter)) {
            PP.SetNewNumLine(0);
        }
        return true;
    }

/*
 * This section of the PrintConfirmOrder activity builds the order confirmation print:
 * the header, the item detail rows and the footer, then sends each section to the printer.
 * It relies on these members declared elsewhere in the class:
 *   static boolean read_Print_bill(boolean original)
 *   static String read_header_bill(boolean original)
 *   private String LineString()
 */
    public boolean print_order_4inch(boolean original)
    {

        // Builds a 68-character 4-inch slip. It prints a centred company block, the bill title,
        // the order and customer block, and a five-column item table sent ten rows at a time, then
        // totals with a discount percentage, payment lines and signatures. A suppressed copy
        // returns false before any database work.
        if(!read_Print_bill(original))
            return false;

        // Opens this builder's own database handle. All company, branch, customer, detail and
        // payment queries below use it.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        /* ===== Init Parameter =====*/
        Integer IndexPrint = 0;
        // indexRow counts detail rows, and every PrintRowsPerRound (ten) rows the gathered detail
        // text is sent.
        Integer indexRow = 0,PrintRowsPerRound = 10;
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        TagDetail = "";

        // The gross total is reset here because the footer divides by it after the detail loop
        // fills it.
        ISumAmount = 0.00;

        StrSql = "";

        Calendar adc_time = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long lMilSecCheck = adc_time.getTime().getTime();

        String stFullDatetimestamp = (adc_time.getTime().getMonth()+1) + "/"+ (adc_time.getTime().getDate())+ "/" + (adc_time.getTime().getYear()+1900)
                + " " + adc_time.getTime().getHours() + ":" + adc_time.getTime().getMinutes() + ":" + adc_time.getTime().getSeconds();

        CharSequence strFullDatetimestamp = DateFormat.format("dd/MM/yyyy kk:mm:ss", new Date(adc_time.getTime().getYear(), adc_time.getTime().getMonth(), adc_time.getTime().getDate(), adc_time.getTime().getHours(), adc_time.getTime().getMinutes(), adc_time.getTime().getSeconds()));
        CharSequence strDatetimestamp = DateFormat.format("yyyy/MM/dd", new Date(adc_time.getTime().getYear(), adc_time.getTime().getMonth(), adc_time.getTime().getDate()));
        CharSequence strTimeStamp = DateFormat.format("kk:mm", new Date(adc_time.getTime().getYear(), adc_time.getTime().getMonth(), adc_time.getTime().getDate(), adc_time.getTime().getHours(), adc_time.getTime().getMinutes(), adc_time.getTime().getSeconds()));

        java.text.NumberFormat NumberFormatQty = java.text.NumberFormat.getInstance();
        NumberFormatQty.setMinimumFractionDigits(2);

        /* ===== Query Company =====*/
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        // Default head-office label, replaced when the branch override below applies.
        String CompanyTaxBranchID = "สำนักงานใหญ่";

        String[] colscompany = new String[]{"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
        String colsconditioncompany = "CompanyID=?";
        // Company row for the salesperson's CompanyID. The last matching row wins.
        Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
        curcompany.moveToFirst();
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

        // NULL columns become empty strings so the emptiness tests below behave.
        if (Companyaddr2 == null)
            Companyaddr2 = "";

        if (CompanyTel == null)
            CompanyTel = "";

        if (CompanyFax == null)
            CompanyFax = "";

        if (CompanyTaxID == null)
            CompanyTaxID = "";

        /* ===== Validate Address of Company and Branch =====*/
        if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))
        {
            String Branchaddr1 = "";
            String Branchaddr2 = "";
            String BranchTel = "";
            String BranchFax = "";
            String BranchTaxID = "";
            String BranchTaxBranchID = "";

            String[] colsbranch = new String[]{"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
            String colsconditionbranch = "BranchCode = ?";
            Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[]{Sales.BranchCode.toString()}, null, null, null);
            if (cBranch.getCount() > 0) {
                cBranch.moveToFirst();
                while (cBranch.isAfterLast() == false) {
                    String BranchName = cBranch.getString(0);
                    Branchaddr1 = cBranch.getString(1);
                    Branchaddr2 = cBranch.getString(2);
                    BranchTel = cBranch.getString(3);
                    BranchFax = cBranch.getString(4);
                    BranchTaxID = cBranch.getString(5);
                    BranchTaxBranchID = cBranch.getString(6);

                    cBranch.moveToNext();
                }
                cBranch.close();
            }

            if (Branchaddr1 == null)
                Branchaddr1 = "";

            if (Branchaddr2 == null)
                Branchaddr2 = "";

            if (BranchTel == null)
                BranchTel = "";

            if (BranchFax == null)
                BranchFax = "";

            if (BranchTaxID == null)
                BranchTaxID = "";

            if (BranchTaxBranchID == null)
                BranchTaxBranchID = "";

            // Branch contact and tax details replace the company's, while the company name is
            // kept. If no branch row matches, these lines print empty.
            Companyaddr1 = Branchaddr1;
            Companyaddr2 = Branchaddr2;
            CompanyTel = BranchTel;
            CompanyFax = BranchFax;
            CompanyTaxID = BranchTaxID;

            // Branch code "00000" prints as head office; other codes print with the branch prefix,
            // for example "สาขา : 00012".
            if(BranchTaxBranchID.equals("00000"))
                CompanyTaxBranchID = "สำนักงานใหญ่";
            else
                CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
        }


        /* ===== Order Detail =====*/
        String orderno = Order.OrderNo;
        String custno = Order.CustNo;
        String custname;

        //  Read data Customer.
        Customer.GetCustomer(PrintConfirmOrder.this, custno);
        String salesno = Sales.SalesNo;
        String salesName = Sales.SalesName;

        // Same naming rule: one-time customers get the name from CustOneTime below, and regular
        // customers get Value1 in front of CustName when it is set.
        if (Customer.OneTime == 1) {
            custno = Customer.CustNo;
            custname = Customer.CustName;
        }
        else
        {
            custno = Customer.CustNo;

            if (Customer.Value1.equals(""))
                custname = Customer.CustName;
            else
                custname = Customer.Value1+" "+Customer.CustName;
        }

        String provname, amphurname;


        // Province and amphur names for the regular customer's codes. The last match wins, and no
        // match leaves them empty.
        String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});
        String cmdamphur = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
        Cursor curamphur = db.rawQuery(cmdamphur, new String[]{String.valueOf(Customer.AmphurCode)});

        provname = "";
        amphurname = "";
        curprovince.moveToFirst();
        if (curprovince.getCount() > 0) {
            if (curprovince.moveToFirst()) {
                do {
                    provname = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                } while (curprovince.moveToNext());
            }
        }

        curamphur.moveToFirst();
        if (curamphur.getCount() > 0) {
            if (curamphur.moveToFirst()) {
                do {
                    amphurname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                } while (curamphur.moveToNext());
            }
        }

        String CustAddress1 = "";
        String CustAddress2 = "";
        String stOneTimeTaxID = "";
        String stOneTimeTaxBranchID = "";

        // One-time customers read name, address, tax ID and branch from the CustOneTime row keyed
        // by this order number, with their own province and amphur lookups.
        if (Customer.OneTime == 1) {

            String onetimeaddr1 = "";
            String onetimetumbol = "";
            String onetimeprovincecode = "";
            String onetimeamphourcode = "";
            String onetimepostcode = "";
            String custnameonetime = "";
            String provnameonetime = "";
            String amphurnameonetime = "";
            String onetimeTaxID = "";
            String onetimeTaxBranchID = "";

            // DocNo equals the order number, so the one-time details belong to this order rather
            // than to a customer record.
            String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
            Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
            curonetime.moveToFirst();
            if (curonetime.getCount() > 0) {
                if (curonetime.moveToFirst()) {
                    do {
                        onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
                        String onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
                        custnameonetime = curonetime.getString(curonetime.getColumnIndex("CustName"));
                        onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
                        onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
                        onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
                        onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
                        onetimeTaxID = curonetime.getString(curonetime.getColumnIndex("TaxID"));
                        onetimeTaxBranchID = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

                        // Query Amphur and Province
                        String cmdprovinceonetime = "SELECT  * FROM Province WHERE ProvCode = ?";
                        Cursor curprovinceonetime = db.rawQuery(cmdprovinceonetime, new String[]{String.valueOf(onetimeprovincecode)});
                        String cmdamphuronetime = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                        Cursor curamphuronetime = db.rawQuery(cmdamphuronetime, new String[]{String.valueOf(onetimeamphourcode)});

                        curprovinceonetime.moveToFirst();
                        if (curprovinceonetime.getCount() > 0) {
                            if (curprovinceonetime.moveToFirst()) {
                                do {
                                    provnameonetime = curprovinceonetime.getString(curprovinceonetime.getColumnIndex("ProvDesc"));
                                } while (curprovinceonetime.moveToNext());
                            }
                        }
                        curamphuronetime.moveToFirst();
                        if (curamphuronetime.getCount() > 0) {
                            if (curamphuronetime.moveToFirst()) {
                                do {
                                    amphurnameonetime = curamphuronetime.getString(curamphuronetime.getColumnIndex("AmphurDesc"));
                                } while (curamphuronetime.moveToNext());
                            }
                        }
                    } while (curonetime.moveToNext());
                }
            }

            stOneTimeTaxID = onetimeTaxID;
            stOneTimeTaxBranchID = onetimeTaxBranchID;
            custname = custnameonetime;
            // For one-time customers this builder always composes the address from parts, whatever
            // the address setting. Line one is Addr1 and Tumbol; line two is amphur, province and
            // postcode.
            CustAddress1 = onetimeaddr1+" "+onetimetumbol;
            CustAddress2 = amphurnameonetime+" "+provnameonetime+" "+onetimepostcode;
        }
        else
        {
            // Regular customers get the composed address when the setting is "1" or the second
            // string compared with it; otherwise Addr1 and Addr2 print as stored.
            if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))
            {
                CustAddress1 = Customer.Addr1+" "+Customer.Addr2+" "+Customer.Tumbol ;
                CustAddress2 = amphurname+" "+provname+" "+Customer.Postcode;
                if(!RBS.Use_PrintPrefixAddress.equals("1"))
                    if(RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))
                        ;
            }
            else
            {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }

        }

        /* ===== Print Header =====*/
        String stHeader_Bill ="";

        //Company
        PP.EnterLine(4);

        // One 68-character column for the centred company lines.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname,PaperPrint.TextAlign.Center,false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1+" "+Companyaddr2,PaperPrint.TextAlign.Center,false);
        if (!CompanyTel.equals(""))
        {
            if (CompanyFax.equals(""))
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. "+CompanyTel,PaperPrint.TextAlign.Center,false);
            else
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. "+CompanyTel+" แฟกส์. "+CompanyFax,PaperPrint.TextAlign.Center,false);
        }

        // Company TaxID
        if (!CompanyTaxID.equals(""))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+CompanyTaxID+"  "+CompanyTaxBranchID,PaperPrint.TextAlign.Center,false);

        // A blank line separates the company block from the bill title.
        PP.EnterLine(1);

        // Title Call Bill
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // The title for this copy or original comes from read_header_bill.
        stHeader_Bill = read_header_bill(original);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, stHeader_Bill,PaperPrint.TextAlign.Center,false);

        PP.EnterLine(1);

        // Bill,Date
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
        // Two 34-character columns: order number with date, then customer code with salesperson
        // code on the next row.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : "+orderno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่ : "+ MainFuncActivity.changedateforlistview(Order.OrderDate),PaperPrint.TextAlign.Left,false);

        // Customer, Sales
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัสลูกค้า : "+custno.toString(),PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รหัสพนักงานขาย : "+salesno.toString(),PaperPrint.TextAlign.Left,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // The customer name uses the whole 68-character width.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ชื่อลูกค้า : "+custname.toString(),PaperPrint.TextAlign.Left,false);

        // On a 4-inch printer the address goes on one line when the two parts plus the joining
        // spaces come to at most 60 characters. For example, 45 + 2 + 20 = 67 characters is split
        // onto two lines, while 30 + 2 + 20 = 52 fits on one.
        if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
            if((CustAddress1.toString()+"  "+CustAddress2.toString()).length() > 60 )
            {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString(),PaperPrint.TextAlign.Left,false);
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"    "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
            }
            else
            {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString()+"  "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
            }
        }else{
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : "+CustAddress1.toString(),PaperPrint.TextAlign.Left,false);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"    "+CustAddress2.toString(),PaperPrint.TextAlign.Left,false);
        }

        // Customer TaxID
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // One-time buyer tax lines print only with a tax ID. The branch line reads head office for
        // "00000", shows the code when one is present, and is left out when the branch is empty.
        if(Customer.OneTime == 1)
        {
            if (!stOneTimeTaxID.equals(""))
            {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+stOneTimeTaxID,PaperPrint.TextAlign.Left,false);
                if(stOneTimeTaxBranchID.equals("00000"))
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : "+"สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                else if (!stOneTimeTaxBranchID.equals(""))
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : "+stOneTimeTaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
            }
        }
        else
        {
            // Regular customers get a single combined tax line only when both the tax ID and the
            // branch code are set; head office or the branch follows the ID.
            if(!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals(""))
            {
                if(Customer.TaxBranchID.equals("00000"))
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID+"     "+"สำนักงานใหญ่",PaperPrint.TextAlign.Left,false);
                else
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID+"     "+"สาขา : "+Customer.TaxBranchID.toString(),PaperPrint.TextAlign.Left,false);
            }
        }

        // Payment
        if(Customer.PayType.equals("CA"))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เงินสด",PaperPrint.TextAlign.Left,false);
        else if(Customer.PayType.equals("CQ"))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เช็ค",PaperPrint.TextAlign.Left,false);
        else if(Customer.PayType.equals("CR"))
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เครดิต/"+Customer.Term,PaperPrint.TextAlign.Left,false);


        // The remark line prints only when ShipAddr is neither null nor empty.
        if (Order.ShipAddr != null) {
            if (!Order.ShipAddr.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"หมายเหตุ : "+Order.ShipAddr,PaperPrint.TextAlign.Left,false);
            }
        }

        // Values
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // LineString gives the separator width for this printer type, 68 dashes on a 4-inch
        // printer of type 0.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);
        // Item header. Code 15 and description 53 form the first row. Unit 10, quantity 10, price
        // 14, discount 14 and amount 20 form the second. Both rows are 68 characters wide.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รายละเอียด",PaperPrint.TextAlign.Left,false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 10, 10, 14, 14, 20, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"หน่วยนับ",PaperPrint.TextAlign.Left,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"จำนวน",PaperPrint.TextAlign.Right,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"ราคาต่อหน่วย",PaperPrint.TextAlign.Right,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"ส่วนลด",PaperPrint.TextAlign.Right,true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"จำนวนเงิน",PaperPrint.TextAlign.Right,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);

        // Send Print Header
        if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Header,PP.TotalNumLine(), TagHeader)) {
            PP.SetNewNumLine(0);
        }
        //////////////////////////////////////////// Print Detail /////////////////////////////

        StrSql = " SELECT ";
        // Same detail query as the 3-inch builder, built piece by piece. The text is also kept in
        // the StrSql field.
        StrSql += " D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
        StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";
        StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
        StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
        StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
        StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
        StrSql += " ,D.GroupPoint,I.VatStatus,D.GLAccount ";
        StrSql += " ,D.FreeByPromType,D.FreeByPromNo";
        StrSql += " FROM OrderDetail D ";
        StrSql += " INNER JOIN Item I ON D.ItemCode = I.ItemCode";
        StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode";

        // Only rows with IsFree 0 or 1 for the bound order number are read.
        StrSql += " WHERE D.IsFree IN(0,1) AND D.OrderNo = ? ";

        StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
        StrSql += " ,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
        StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
        StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
        StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";

        StrSql += " ORDER BY D.Seq ";

        // The order number is bound as the single query argument.
        Cursor _CurOrder = db.rawQuery(StrSql, new String[]{String.valueOf(orderno)});
        int TotalRows = _CurOrder.getCount();

        Integer iSeq = 0 ;
        Integer iIsFree = 0;
        String iItemCode,iItemDesc,iUnitName,iUnitCode;
        Double iOrderQty = 0.00 ,iUnitFactor = 0.00, iPrice = 0.00, iAmount = 0.00 ;
        Double iAmountDetail = 0.00,iDiscountDetail = 0.00,iVatAmount = 0.00,iNetAmount = 0.00;

        Double iSumAmount = 0.00,iSumDiscountDetail = 0.00,iSumNetAmount = 0.00,iSumNonVAT = 0.00;
        Integer iOrderQtyCS = 0,iIndexPrint = 0;
        boolean IsLastPrint = false;

        String iVatStatus,iIsFreeStr,stRemainder,iFreeByPromType,stFreeByPromNo;

        // With no detail rows, neither the loop nor the remainder send runs, and the footer
        // follows the header directly.
        if (_CurOrder.getCount() > 0) {
            if (_CurOrder.moveToFirst()) {
                do {

                    iSeq += 1;
                    iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                    iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                    iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                    iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
                    iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
                    iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
                    iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
                    iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));

                    // Paid rows read price, amount and discount and add to the gross, discount and
                    // net totals.
                    if (iIsFree == 0) {
                        iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
                        iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                        iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
                        iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                        iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));

                        // For items with an empty VatStatus, the row NetAmount is added to
                        // iSumNonVAT. iNetAmount is then recomputed as Amount minus DiscountDetail
                        // for printing.
                        if(iVatStatus.equals("")){
                            iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                            iSumNonVAT += iNetAmount;
                        }

                        // Example: Amount 1000 and DiscountDetail 70 print as a net of 930, and
                        // the gross total grows by 1000.
                        iNetAmount = iAmount - iDiscountDetail;
                        ISumAmount += iAmount;
                        iSumDiscountDetail += iDiscountDetail;
                        iSumNetAmount += iNetAmount;

                    }
                    else if(iIsFree == 1) {
                        if(_CurOrder.getString(_CurOrder.getColumnIndex("GLAccount")).equals(""))
                        {
                        }

                        // Free rows zero their price, amount and discount so they print as 0.00
                        // and stay out of the totals.
                        iPrice = 0.00;
                        iAmount = 0.00;
                        iAmountDetail = 0.00;
                        iDiscountDetail = 0.00;
                        iVatAmount = 0.00;
                    }

                    /* Cal iOrderQtyCS from floor */

                    iOrderQtyCS = (int) (iOrderQty / iUnitFactor);

                    // indexRow drives the ten-row batching below.
                    indexRow ++;


                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iItemCode,PaperPrint.TextAlign.Left,true);

                    // Descriptions longer than 50 characters are cut to 50; shorter ones print
                    // trimmed.
                    String myStrItemCode = iItemDesc.toString().trim();
                    if (myStrItemCode.length() < 50) {
                        int StringLenght = 50 - myStrItemCode.length();
                        for(int i = 0;i <= StringLenght;i++){
                            myStrItemCode = "" + myStrItemCode;
                        }
                    }else{
                        myStrItemCode =myStrItemCode.substring(0,50);
                    }
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,myStrItemCode,PaperPrint.TextAlign.Left,false);

                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 10, 10, 14, 14, 20, 0, 0, 0);
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iUnitName,PaperPrint.TextAlign.Left,true);
                    // Quantity in the row's unit, with the fraction dropped: for example, 30 base
                    // units at factor 12 print as 2.
                    TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,""+iOrderQtyCS,PaperPrint.TextAlign.Right,true);

                    // Paid rows print price, discount and net. Free rows print the zero price and
                    // discount, and "==ของแถม==" when FreeByPromType is set, or "  ของแถม  "
                    // otherwise.
                    if (iIsFree == 0) {
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column4,CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column5,CM.NumberFormat(Common.FormatType.Double,iNetAmount),PaperPrint.TextAlign.Right,false);
                    }
                    else if(iIsFree == 1) {
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,CM.NumberFormat(Common.FormatType.Double,iPrice),PaperPrint.TextAlign.Right,true);
                        TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column4,CM.NumberFormat(Common.FormatType.Double,iDiscountDetail),PaperPrint.TextAlign.Right,true);

                        if (iFreeByPromType.equals(""))
                            TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"  ของแถม  ",PaperPrint.TextAlign.Right,false);
                        else
                            TagDetail +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column5,"==ของแถม==",PaperPrint.TextAlign.Right,false);

                    }


                    // Every tenth row the gathered detail text is sent and cleared. The line count
                    // is reset regardless of whether the send succeeded.
                    if (indexRow % PrintRowsPerRound == 0) {
                       Log.i("PrintConfirmOrder","+++ print detail 1 +++");
                        if( PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(), TagDetail))
                        {
                            PP.SetNewNumLine(0);
                        }

                        // IndexPrint counts the batches sent.
                        IndexPrint += 1;

                        TagDetail = "";

                        PP.SetNewNumLine(0);

                        Log.i("PrintConfirmOrder","+++  print detail 2 +++");

                    }


                } while (_CurOrder.moveToNext());
            }

            // IsLastPrint is never changed in this method, so the rows left after the last full
            // batch are always sent here when the order has rows.
            if (IsLastPrint == false) {
                if (TotalRows > 0) {

                    Log.i("PrintConfirmOrder","+++ print detail 3 +++");

                    if( PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(), TagDetail)) {
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                    }

                }
            }
        }

        /*---------------------------------------- PRINT FOOTER ----------------------------------------*/

        TagFooter = "";

        // The footer opens with a full-width separator.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);

        Log.i("PrintConfirmOrder","+++ print footer 1 +++");

        Double iDiscountPercent = 0.00;

        // The header discount adds shop-type, customer, percentage, baht and coupon discounts.
        Double iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
        iDiscountPercent = ((iDiscountHeader / ISumAmount) * 100);

        // The percentage is the header discount divided by the gross paid Amount, times 100,
        // rounded to two places by RBS.CRound. For example, 50 on a gross of 1000 prints "5.00%".
        iDiscountPercent = RBS.CRound(PrintConfirmOrder.this, iDiscountPercent, 2);
        // Footer rows use a 48-character right-aligned label and a 20-character right-aligned
        // amount.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount), PaperPrint.TextAlign.Right, false);

        // The percentage is shown inside the discount label, and the discount amount is in the
        // value column.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด  " + CM.NumberFormat(Common.FormatType.Double, iDiscountPercent) + "%" + "  : ", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลดคูปอง :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "มูลค่าสินค้า :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม :", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);


        // ThaiBaht spells out NetTotal, formatted to two decimals, in Thai words.
        String strtoiNetTotal = new ThaiBaht().
                getText(NumberFormat.formatShow(Order.NetTotal, 2));

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, strtoiNetTotal, PaperPrint.TextAlign.Left, false);

        Log.i("PrintConfirmOrder","+++ print footer 2 +++");

        Double _PaymentTotal = 0.00;
        Double dblCN = 0.00;

        // Payment total and credit notes are looked up only when the order has a payment number.
        // The remaining balance is that payment total minus the credit notes.
        String _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
        if (!_PaymentNo.equals("")) {
            _PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
            dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
        }
        _PaymentTotal -= dblCN;

        // The credit-note and balance lines print only when a credit note exists.
        if (dblCN != 0.00) {

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(Common.FormatType.Double, dblCN), PaperPrint.TextAlign.Left, false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), PaperPrint.TextAlign.Left, false);
        }


        // VS orders not on credit list their PaymentDetail rows, with bank names from the optional
        // Bank join. When there are no rows, NetTotal is printed as the collected total.
        if (Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR") )
        {
            String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
            Cursor paytype = db.rawQuery(ipaytype, new String[]{String.valueOf(orderno)});

            Log.i("MZ Check","Check : ipaytype "+ipaytype);
            Double iPayAmount = 0.00;
            if(paytype.getCount() > 0)
            {
                // Each row is matched on its PaymentType. "DC" rows and unknown types print
                // nothing.
                if (paytype.moveToFirst()) {
                    do {
                        String ipaytype1 = paytype.getString(paytype.getColumnIndex("PaymentType")); // bill type CA,CQ,CR
                        iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt")); // Payment Amt

                        String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo")); // Cheq No.
                        String iBankName = paytype.getString(paytype.getColumnIndex("BankName")); // Bank Name
                        String iNote = paytype.getString(paytype.getColumnIndex("PayInBank")); // Cheq In Bank
                        String iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate")); // Cheq Date

                        Log.i("MZ","Check : ipaytype "+ipaytype1);

                        // Cheque rows print the amount, then bank and cheque number, then branch
                        // and cheque date when PayInBank is set.
                        if(ipaytype1.equals("CQ")){

                            Log.i("MZ","Check : ipaytype CQ "+ipaytype1);
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"CHEQUE : " ,PaperPrint.TextAlign.Left,true);
                            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iBankName+":  "+iCheqNo,PaperPrint.TextAlign.Left,false);

                            if (!iNote.equals(""))
                            {
                                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"สาขา : "+iNote.toString(),PaperPrint.TextAlign.Left,false);
                                TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()),PaperPrint.TextAlign.Left,false);
                            }

                        }else if(ipaytype1.equals("CA")) {

                            // Cash rows print only the label and the amount, formatted to two
                            // decimals.
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);

                        }else if(ipaytype1.equals("CQ")){

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);

                            if (!iNote.equals(""))
                            {
                                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
                                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
                            }

                        }else if(ipaytype1.equals("CA")){

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left, false);

                        }else if(ipaytype1.equals("DC")){

                        }
                    } while (paytype.moveToNext());
                }
            }else{
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมยอดเก็บเงิน  : " +
                        CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
            }
        }

        // Fixed notes on cheque payment, naming Company.CompanyName as payee.
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม",PaperPrint.TextAlign.Center,false);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"'"+(Company.CompanyName)+"'",PaperPrint.TextAlign.Center,false);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน",PaperPrint.TextAlign.Center,false);

        PP.EnterLine(2);
        // Two 34-character signature columns: salesperson on the left, and goods receiver (VS) or
        // orderer (other types) on the right.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,true);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย",PaperPrint.TextAlign.Left,true);

        // The right-hand signature label depends only on whether the order type starts with VS.
        if (Order.OrderType.toUpperCase().startsWith("VS"))
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้รับสินค้า",PaperPrint.TextAlign.Left,false);
        else
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้สั่งสินค้า",PaperPrint.TextAlign.Left,false);

        // VS orders add a goods-received statement before the timestamp. Other orders print only
        // the timestamp.
        if(Order.OrderType.toUpperCase().startsWith("VS"))
        {
            PP.EnterLine(1);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว",PaperPrint.TextAlign.Left,false);
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"),PaperPrint.TextAlign.Left,false);
        }
        else
        {
            PP.EnterLine(1);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"),PaperPrint.TextAlign.Left,false);
        }

        // Three blank lines, then the closing separator. The footer is sent next.
        PP.EnterLine(3);
        TagFooter +=  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false);

        // Send Print Footer
        if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Footer,PP.TotalNumLine(), TagFooter)) {
            PP.SetNewNumLine(0);
        }

        // Returns true once all three sections have been handed to PaperPrint, whatever each send
        // returned.
        return true;
    }

    /**
     * Builds the 4-inch "format 1" slip. Next to the selling price and amount it adds a retail
     * price and retail amount taken from the item's Factor7, and it prints order and retail totals
     * side by side. Returns false when this copy is suppressed.
     */
    public boolean print_order_4inch_format_1(boolean original) {
        if (!read_Print_bill(original)) {
            return false;
        }
        MainCreateDBActivity dbhelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbhelper.openDataBase();

        // IndexRow drives the ten-row batches; TotalRows is filled from the detail cursor.
        int IndexRow = 0;
        int IndexPrint = 0;
        int TotalRows = 0;
        int PrintRowsPerRound = 10;

        TagHeader = "";
        TagDetail = "";
        TagFooter = "";


        /** Detail Items **/

        TagDetail = "";

        /** Sum OrderDetail **/

        ISumAmount = 0.0;

        StrSql = "";

        // The display timestamp string follows the 1900-based year and 0-based month of the
        // deprecated Date getters.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        Long currentTime = calendar.getTime().getTime();
        String date_now = (calendar.getTime().getMonth() + 1)+"/"+(calendar.getTime().getDate())+"/"+(calendar.getTime().getYear() + 1900)+" "+calendar.getTime().getHours()+":"+calendar.getTime().getMinutes()+":"+calendar.getTime().getSeconds();

        DateFormat df = new DateFormat();
        String currdatetime = df.format("dd/MM/yyyy kk:mm:ss", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate(), calendar.getTime().getHours(), calendar.getTime().getMinutes(), calendar.getTime().getSeconds())).toString();
        String currdateis = df.format("yyyy/MM/dd", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate())).toString();
        String currtimeis = df.format("kk:mm", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate(), calendar.getTime().getHours(), calendar.getTime().getMinutes(), calendar.getTime().getSeconds())).toString();

        java.text.NumberFormat  numberformat    = java.text.NumberFormat.getInstance();
        numberformat.setMinimumFractionDigits(2);

        /**
         * From Company
         * **/
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
        String CompanyTaxBranchID = "";

        // Company row for the salesperson's CompanyID. The last matching row wins, and NULL
        // columns become empty below.
        String[] colscompany = {"CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID"};
        String colsconditioncompany = "CompanyID = ?";
        Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);

        if (curcompany.getCount() > 0) {
            curcompany.moveToFirst();
            while (!curcompany.isAfterLast()) {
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

        if (Companyaddr2 == null) Companyaddr2 = "";
        if (CompanyTel == null) CompanyTel = "";
        if (CompanyFax == null) CompanyFax = "";
        if (CompanyTaxID == null) CompanyTaxID = "";

        // Head-office label by default, replaced by the branch rule below when the override
        // applies.
        CompanyTaxBranchID = "สำนักงานใหญ่";

        // Branch override: when the setting is "0" or its second compared string, branch address,
        // phone, fax and tax ID replace the company's.
        if ((RBS.Use_Print_CompanyAddress.equals("0")) || (RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
            String Branchaddr1 = "";
            String Branchaddr2 = "";
            String BranchTel = "";
            String BranchFax = "";
            String BranchTaxID = "";
            String BranchTaxBranchID = "";

            String[] colsbranch = {"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
            String colsconditionbranch = "BranchCode = ?";
            Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[]{Sales.BranchCode.toString()}, null, null, null);

            if (cBranch.getCount() > 0) {
                cBranch.moveToFirst();
                while (!cBranch.isAfterLast()) {

                    String BranchName = cBranch.getString(0);

                    Branchaddr1 = cBranch.getString(1);
                    Branchaddr2 = cBranch.getString(2);
                    BranchTel = cBranch.getString(3);
                    BranchFax = cBranch.getString(4);
                    BranchTaxID = cBranch.getString(5);
                    BranchTaxBranchID = cBranch.getString(6);
                    cBranch.moveToNext();
                }
                cBranch.close();
            }

            if (Branchaddr1 == null) Branchaddr1 = "";
            if (Branchaddr2 == null) Branchaddr2 = "";
            if (BranchTel == null) BranchTel = "";
            if (BranchFax == null) BranchFax = "";
            if (BranchTaxID == null) BranchTaxID = "";
            if (BranchTaxBranchID == null) BranchTaxBranchID = "";

            // With no matching branch row these become empty strings, and the company lines print
            // blank.
            Companyaddr1 = Branchaddr1;
            Companyaddr2 = Branchaddr2;
            CompanyTel = BranchTel;
            CompanyFax = BranchFax;
            CompanyTaxID = BranchTaxID;

            // "00000" prints as head office; other codes get the branch prefix.
            if (BranchTaxBranchID.equals("00000")) {
                CompanyTaxBranchID = "สำนักงานใหญ่";
            } else {
                CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
            }

        }

        // GetCustomer below reloads the static Customer for this order's customer number.
        String orderno = Order.OrderNo;
        String custno = Order.CustNo;

        /** From Customer **/
        Customer.GetCustomer(this, custno);

        /** From Sales **/
        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;
        String custcode = "" ;
        String custname = "";

        // In every case the code is Customer.CustNo. The name gets Value1 in front only for
        // regular customers with a non-empty Value1.
        if (Customer.OneTime.shortValue() == 1) {
            custcode = Customer.CustNo;
            custname = Customer.CustName;
        } else if (Customer.Value1.equals("")) {
            custcode = Customer.CustNo;
            custname = Customer.CustName;
        } else {
            custcode = Customer.CustNo;
            custname = Customer.Value1 + " " + Customer.CustName;
        }

        // Province and amphur names for the regular customer. The last match wins, and no match
        // leaves them empty.
        String cmdprovince = "SELECT  * FROM Province WHERE ProvCode = ?";
        Cursor curprovince = db.rawQuery(cmdprovince, new String[]{String.valueOf(Customer.ProvCode)});
        String cmdamphur = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
        Cursor curamphur = db.rawQuery(cmdamphur, new String[]{String.valueOf(Customer.AmphurCode)});

        String provincename = "";
        String amphourname = "";

        curprovince.moveToFirst();
        if (curprovince.getCount() > 0 && curprovince.moveToFirst()) {
            do {
                provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
            } while (curprovince.moveToNext());
        }
        curamphur.moveToFirst();
        if (curamphur.getCount() > 0 && curamphur.moveToFirst()) {
            do {
                amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
            } while (curamphur.moveToNext());
        }

        String CustAddress1 = "";
        String CustAddress2 = "";
        String CustOneTimeTaxID = "";
        String CustOneTimeTaxBranchID = "";

        // One-time customers read their details from CustOneTime keyed by this order number, with
        // separate province and amphur lookups.
        if (Customer.OneTime.shortValue() == 1) {
            String onetimeaddr1 = "";
            String onetimeaddr2 = "";
            String onetimetumbol = "";
            String onetimepostcode = "";
            String onetimename = "";
            String onetimeprovincecode = "";
            String onetimeamphourcode = "";

            String provincename1 = "";
            String amphourname1 = "";

            String onetimetaxid = "";
            String onetimetaxbranchid = "";

            // If no CustOneTime row exists, all one-time parts stay empty.
            String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
            Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});

            curonetime.moveToFirst();
            if (curonetime.getCount() > 0 && curonetime.moveToFirst()) {
                do {
                    onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
                    onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
                    onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
                    onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
                    onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
                    onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
                    onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
                    onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
                    onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

                    String cmdprovince1 = "SELECT  * FROM Province WHERE ProvCode = ?";
                    Cursor curprovince1 = db.rawQuery(cmdprovince1, new String[]{String.valueOf(onetimeprovincecode)});
                    String cmdamphur1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                    Cursor curamphur1 = db.rawQuery(cmdamphur1, new String[]{String.valueOf(onetimeamphourcode)});

                    curprovince1.moveToFirst();
                    if (curprovince1.getCount() > 0 && curprovince1.moveToFirst()) {
                        do {
                            provincename1 = curprovince1.getString(curprovince1.getColumnIndex("ProvDesc"));
                        } while (curprovince1.moveToNext());
                    }
                    curamphur1.moveToFirst();
                    if (curamphur1.getCount() > 0 && curamphur1.moveToFirst()) {
                        do {
                            amphourname1 = curamphur1.getString(curamphur1.getColumnIndex("AmphurDesc"));
                        } while (curamphur1.moveToNext());
                    }

                } while (curonetime.moveToNext());
            }

            // These feed the buyer tax lines printed further down.
            CustOneTimeTaxID = onetimetaxid;
            CustOneTimeTaxBranchID = onetimetaxbranchid;
            custname = onetimename;

            // Only the one stored string compared here turns on the composed address. Otherwise
            // the CustOneTime Addr1 and Addr2 print as stored.
            if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
                CustAddress2 = amphourname1 + " " + provincename1 + " " + onetimepostcode;
            } else {
                CustAddress1 = onetimeaddr1;
                CustAddress2 = onetimeaddr2;
            }

        } else {
            // The composed address for regular customers joins Addr1 and Tumbol on the first line,
            // without Addr2, and amphur, province and postcode on the second.
            if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                CustAddress1 = Customer.Addr1 + " " + Customer.Tumbol;
                CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
            } else {
                CustAddress1 = Customer.Addr1;
                CustAddress2 = Customer.Addr2;
            }
        }

        // Four blank lines before the header.
        PP.EnterLine(4);

        /*** HEADER ***/
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // In this format the company lines are left-aligned, not centred.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Left, false);

        if (!CompanyTel.equals("")) {
            if (CompanyFax.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Left, false);
            } else {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Left, false);
            }
        }

        // The seller tax line prints even when CompanyTaxID is empty.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+ CompanyTaxID+"  "+CompanyTaxBranchID, PaperPrint.TextAlign.Left, false);

        // Order number and order date each take a full line, before the bill title.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : "+ orderno.toString(), PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่-เวลา : "+ MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left, false);

        /* Header Bill */
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

        // The title for this copy or original comes from read_header_bill and is centred.
        String Header_Bill = read_header_bill(original);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,Header_Bill,PaperPrint.TextAlign.Center,false);
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : "+ custname.toString(), PaperPrint.TextAlign.Left, false);

        // On a 4-inch printer the address goes on one line when the two parts plus the joining
        // spaces come to at most 50 characters, otherwise on two. For example, 30 + 2 + 25 = 57
        // characters splits.
        if((RBS.Use_Printer_INCH.equals("4")) || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) {
            //for 4 inch: one line when the address is short enough
            String sumAddr = (CustAddress1.toString() + "  " + CustAddress2.toString());

            if (sumAddr.length() > 50) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+ CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            } else {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+ CustAddress1.toString() +"  "+ CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            }
        } else {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+ CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
        }

        // CustTaxID holds only the branch prefix. It goes in front of branch codes here and in
        // front of cheque PayInBank notes in the footer.
        String CustTaxID = "สาขา : ";
        // One-time buyers print tax lines only with a tax ID. The branch line shows head office
        // for "00000", the code otherwise, and nothing when the branch is empty.
        if (Customer.OneTime.shortValue() == 1) {
            if (CustOneTimeTaxID.equals("")) {

            } else {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left, false);
                if (CustOneTimeTaxBranchID.equals("")) {

                } else {
                    if (CustOneTimeTaxBranchID.equals("00000")) {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                    } else {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID + CustOneTimeTaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                    }
                }
            }
        } else {
            // Regular buyers follow the same rules with Customer.TaxID and TaxBranchID.
            if (Customer.TaxID.equals("")) {

            } else {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+Customer.TaxID, PaperPrint.TextAlign.Left, false);
                if (Customer.TaxBranchID.equals("")) {

                } else {
                    if (Customer.TaxBranchID.equals("00000")){
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID+"สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                    } else {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, CustTaxID + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                    }
                }
            }

        }

        // With no Order.BranchNo, a remark prints only when ShipAddr is set.
        if (Order.BranchNo.equals("")) {
            if (!Order.ShipAddr.equals("")) {
                TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left, false);
            }
        } else {
            // With a BranchNo, the ship address prints under the delivery-place label even when it
            // is empty.
            TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สถานที่ส่ง : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left, false);
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // Separator above the item table, at the width LineString gives.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        // The first header row has sequence 5, brand 17, quantity 6, selling price 20 and retail
        // price 20, which is 68 characters.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 5, 17, 6, 20, 20, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลำดับ", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ตรา", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวน", PaperPrint.TextAlign.Center, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ราคาขาย", PaperPrint.TextAlign.Center, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "ราคาขายปลีก", PaperPrint.TextAlign.Center, false);
        // The second header row splits each price group into a unit price and an amount column: 5,
        // 17, 6, 7, 13, 7, 13, again 68.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 5, 17, 6, 7, 13, 7, 13, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, " ", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, " ", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "\u0e2b\u0e48\u0e2d", PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "\u0e1a\u0e32\u0e17/\u0e2b\u0e48\u0e2d", PaperPrint.TextAlign.Right, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "\u0e1a\u0e32\u0e17/\u0e2b\u0e48\u0e2d", PaperPrint.TextAlign.Right, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "จำนวนเงิน", PaperPrint.TextAlign.Right, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

        // The header is sent before the detail rows are read.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine() ,TagHeader) ) {
            PP.SetNewNumLine(0);
        }

        // Same detail query as the plain 4-inch builder, plus the item's Factor6 and Factor7.
        Cursor _CurOrder = db.rawQuery(StrSql = " SELECT " +
                "D.IsFree" +
                ",D.Seq" +
                ",D.ItemCode" +
                ",I.ItemDesc " +
                ",case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty " +
                ",D.UnitFactor" +
                ",D.UnitCode" +
                ",U.UnitName" +
                ",D.Price" +
                ",D.Amount " +
                ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail " +
                ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail " +
                ",D.VatAmount" +
                ",D.NetAmount" +
                ",D.ItemPoint " +
                ",D.GroupPoint" +
                ",I.VatStatus" +
                ",D.GLAccount " +
                ",D.FreeByPromType" +
                ",D.FreeByPromNo " +
                ",I.Factor6" +
                ",I.Factor7" +
                " FROM OrderDetail D " +
                "INNER JOIN Item I ON D.ItemCode = I.ItemCode  " +
                "LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode " +

                "WHERE D.IsFree IN(0,1) AND D.OrderNo = ? " +
                "GROUP BY " +
                "D.IsFree" +
                ",D.Seq" +
                ",D.ItemCode" +
                ",I.ItemDesc" +
                ",D.OrderQty " +
                ",D.UnitFactor" +
                ",D.UnitCode" +
                ",U.UnitName" +
                ",D.Price" +
                ",D.Amount " +
                ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) " +
                ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) " +
                ",D.VatAmount" +
                ",D.NetAmount" +
                ",D.ItemPoint " +
                "ORDER BY D.Seq", new String[]{String.valueOf(orderno)});

        // TotalRows decides whether the remainder send after the loop runs.
        TotalRows = _CurOrder.getCount();
        Integer iIsFree = 0, iSeq = 0;
        String  iItemDesc = "";
        String iItemCode = "";
        String iVatStatus = "";

        Double iUnitFactor = 0.0;
        Double iOrderQty = 0.0, iPrice = 0.0, iAmount = 0.0;
        String iUnitCode = "";
        String iUnitName = "";
        Double iAmountDetail = 0.0;
        Double iDiscountDetail = 0.0, iSumDiscountDetail = 0.0;
        Double iVatAmount = 0.0;
        Double iNetAmount = 0.0, iSumNetAmount = 0.0, iSumNonVAT = 0.0 , iSumVATTotal = 0.0;
        Integer iOrderQtyCS = 0;
        Double iPrice_VAT1 = 0.0, iAmount_VAT1 = 0.0, iVatAmount_VAT1 = 0.0, iNetAmount_VAT1 = 0.0, iSumSubTotal_VAT1 = 0.0, iSumVatTotal_VAT1 = 0.0, iSumNetTotal_VAT1 = 0.0;

        TagDetail = "";

        boolean IsLastPrint = false;

        String iGLAccountFree = "";
        String iFreeByPromType = "";
        Double iCostPrice = 0.0;
        Double iBottlePrice = 0.0;

        // With no detail rows the retail totals stay 0, and the footer prints zeros in the retail
        // column.
        if (_CurOrder.getCount() > 0) {
            if (_CurOrder.moveToFirst()) {
                do {


                    iSeq++;
                    iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                    iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                    iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                    iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
                    iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
                    iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
                    iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
                    // Price and amounts are read for every row, paid or free. Free rows zero price
                    // and amount further down.
                    iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
                    iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                    iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
                    iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                    iVatAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("VatAmount"));
                    iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
                    iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                    iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
                    iCostPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor6"));
                    iBottlePrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor7"));

                    // Retail figures: the price is the item's Factor7, and the amount is Factor7
                    // times OrderQty in base units, for example 65 × 10 = 650. The row VatAmount
                    // goes into the retail VAT total, and the retail net equals the retail amount.
                    // Free rows are counted in these retail totals as well.
                    iPrice_VAT1 = iBottlePrice;
                    iAmount_VAT1 = iPrice_VAT1 * iOrderQty;
                    iVatAmount_VAT1 = iVatAmount;
                    iNetAmount_VAT1 = iAmount_VAT1;
                    iSumSubTotal_VAT1 = iSumSubTotal_VAT1 + iAmount_VAT1;
                    iSumVatTotal_VAT1 = iSumVatTotal_VAT1 + iVatAmount_VAT1;
                    iSumNetTotal_VAT1 = iSumNetTotal_VAT1 + iNetAmount_VAT1;

                    // Paid rows add to the gross, discount and net order totals. NetAmount of
                    // items with an empty VatStatus goes into iSumNonVAT.
                    if (iIsFree == 0) {
                        if (iVatStatus.equals("")) { //ไม่มี Vat
                            iSumNonVAT = iSumNonVAT + iNetAmount;
                        }

                        // iAmountDetail is reset to Amount minus DiscountDetail before it is added
                        // to the net total.
                        iAmountDetail = iAmount - iDiscountDetail;
                        ISumAmount = ISumAmount + iAmount;
                        iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
                        iSumNetAmount = iSumNetAmount + iAmountDetail;

                    } else if (iIsFree == 1) {
                        iGLAccountFree = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
                        if (iGLAccountFree.equals("") || iGLAccountFree.equals("")) {
                        }
                        //ไม่แสดงค่าใน Print
                        iPrice = 0.0;
                        // Free rows print zero selling price and amount; their retail price still
                        // prints.
                        iAmount = 0.0;
                        iSumVATTotal = 0.0;
                    }

                    // Quantity in the row's unit, with the fraction dropped: 30 base units at
                    // factor 12 print as 2.
                    iOrderQtyCS = (int) (iOrderQty / iUnitFactor);

                    IndexRow++;

                    // Descriptions are cut to 20 characters to fit the brand column.
                    String itemdesstringlookup = iItemDesc.toString().trim();
                    if (itemdesstringlookup.length() > 20) {
                        itemdesstringlookup = itemdesstringlookup.substring(0,20);
                    }

                    /*** Detail ***/

                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 3, 20, 5, 7, 13, 7, 13, 0);
                    // Detail cells use widths 3, 20, 5, 7, 13, 7, 13 (68 in all), slightly
                    // narrower in the first and third columns than the header's 5, 17, 6.
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iSeq + "", PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, itemdesstringlookup , PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iOrderQtyCS + "", PaperPrint.TextAlign.Left, true);

                    // Paid rows print selling price and amount, then retail price and amount. Free
                    // rows print the prices, with a free-gift label in both amount columns:
                    // "==ของแถม==" when FreeByPromType is set, "  ของแถม  " otherwise.
                    if (iIsFree == 0) {
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iAmount), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, CM.NumberFormat(Common.FormatType.Double, iAmount_VAT1), PaperPrint.TextAlign.Right, false);
                    } else {
                        if(iFreeByPromType.equals("")) {
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "  ของแถม  ", PaperPrint.TextAlign.Right, true);

                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "  ของแถม  ", PaperPrint.TextAlign.Right, false);
                        } else {
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "==ของแถม==", PaperPrint.TextAlign.Right, true);

                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "==ของแถม==", PaperPrint.TextAlign.Right, false);
                        }
                    }

                    // send the detail lines to the printer in batches of PrintRowsPerRound rows
                    if (IndexRow % PrintRowsPerRound == 0) {

                        Log.e("PrintConfirmOrder", "+++ print test 1 +++");

                        // Each ten-row batch is sent, and then TagDetail and the line count are
                        // cleared.
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            PP.SetNewNumLine(0);
                        }

                        IndexPrint+=1;
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                        Log.e("PrintConfirmOrder", "+++  print test 2 +++");
                    }
                } while (_CurOrder.moveToNext());

                // IsLastPrint is never changed here, so the rows after the last full batch are
                // always sent when there are rows.
                if (!IsLastPrint) {
                    if (TotalRows > 0) {
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)) {
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                    }
                }
            }
        }

        // When the retail net total is zero, every retail total is forced to zero.
        if (iSumNetTotal_VAT1 == 0) {
            iSumSubTotal_VAT1 = 0.0;
            iSumVatTotal_VAT1 = 0.0;
            iSumNetTotal_VAT1 = 0.0;
        }

        // For VatType "IV" the retail subtotal becomes net minus VAT. For any other type the net
        // becomes subtotal plus VAT, for example 650 + 42.52 = 692.52.
        if (Order.VatType.equals("IV")) {
            iSumSubTotal_VAT1 = iSumNetTotal_VAT1 - iSumVatTotal_VAT1;
        } else {
            iSumNetTotal_VAT1 = iSumSubTotal_VAT1 + iSumVatTotal_VAT1;
        }

        TagFooter = "";
        // The footer starts with a separator at the LineString width.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,LineString(),PaperPrint.TextAlign.Left,false);

        // Three columns of 28, 20 and 20: label, order figure and retail figure. Each retail
        // figure prints 0.00 unless the retail subtotal is positive.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 28, 20, 20, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดเงินรวม :",PaperPrint.TextAlign.Right,true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc),PaperPrint.TextAlign.Right,true);
        // Order subtotal on the left is TotalAfterDisc, with the retail subtotal beside it.
        if(iSumSubTotal_VAT1 > 0) {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, iSumSubTotal_VAT1),PaperPrint.TextAlign.Right,false);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, 0),PaperPrint.TextAlign.Right,false);
        }
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ภาษีมูลค่าเพิ่ม :",PaperPrint.TextAlign.Right,true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,CM.NumberFormat(Common.FormatType.Double, Order.VatTotal),PaperPrint.TextAlign.Right,true);
        if(iSumSubTotal_VAT1 > 0) {
            // The VAT row shows Order.VatTotal in both the order column and the retail column.
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, Order.VatTotal),PaperPrint.TextAlign.Right,false);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, 0),PaperPrint.TextAlign.Right,false);
        }
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดเงินสุทธิ :",PaperPrint.TextAlign.Right,true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,CM.NumberFormat(Common.FormatType.Double, Order.NetTotal),PaperPrint.TextAlign.Right,true);
        if(iSumSubTotal_VAT1 > 0) {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, iSumNetTotal_VAT1),PaperPrint.TextAlign.Right,false);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,CM.NumberFormat(Common.FormatType.Double, 0),PaperPrint.TextAlign.Right,false);
        }

        // Two dashed strings in the second column, written through a SetTextPrint overload that
        // takes two more arguments.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,"--------------------",PaperPrint.TextAlign.Right,false,true,1);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,"--------------------",PaperPrint.TextAlign.Right,false,true,2);

        // ThaiBaht spells out NetTotal in Thai words, printed after a blank line.
        String strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal,2));
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,strtoiNetTotal,PaperPrint.TextAlign.Left,false);

        PP.EnterLine(1);
        // Fixed note lines printed under the amount in words, each on a full 68-character line.
        String comment1 = "*ราคายาสูบทุกรายการได้รวมภาษีมูลค่าเพิ่ม,ภาษีเงินได้ร้านค้า และค่าแสตมป์ยาสูบแล้ว*";
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,comment1,PaperPrint.TextAlign.Left,false);

        PP.EnterLine(1);
        String comment2 = "ใบเสร็จนี้จะสมบูรณ์ก็ต่อเมื่อได้รับเงิน ตามที่ระบุเรียบร้อยแล้ว";
        String comment3 = "โปรดชำระค่าสินค้าด้วยเงินสด หรือแคชเชียร์เช็คขีดคร่อมเท่านั้น";
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,comment2,PaperPrint.TextAlign.Left,false);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,comment3,PaperPrint.TextAlign.Left,false);

        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // Heading for the payment lines that follow.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"การชำระเงิน",PaperPrint.TextAlign.Left,false);

        String _PaymentInvNo = "";
        String _PaymentNo = "";
        Double _PaymentTotal = 0.0 ;
        Double dblCN = 0.0;

        _PaymentInvNo = orderno;
        // The payment number is looked up by using the order number as the invoice number.
        _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), _PaymentInvNo);

        if (_PaymentNo.equals("")) {
            _PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
            dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
        }
        _PaymentTotal = _PaymentTotal - dblCN;
        // The credit-note deduction and the remaining balance print only when dblCN is non-zero.
        if (dblCN != 0.0) {
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"หักใบลดหนี้ : "+CM.NumberFormat(Common.FormatType.Double, dblCN),PaperPrint.TextAlign.Left,false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"คงเหลือ : "+CM.NumberFormat(Common.FormatType.Double, _PaymentTotal),PaperPrint.TextAlign.Left,false);
        }

        // VS orders not on credit list their PaymentDetail rows. When there are none, NetTotal
        // prints as the collected total.
        if (Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")) {
            String ipaytype = "";

            ipaytype = "SELECT D.*, B.* FROM PaymentDetail D " +
                    "LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode " +
                    "WHERE D.InvNo = ?";

            Cursor paytype = db.rawQuery(ipaytype, new String[]{String.valueOf(orderno)});
            Log.i("MZ Check", "Check : ipaytype " + ipaytype);

            Double iPayAmount = 0.0;
            String iCheqNo = "";
            String iBankName = "";
            String iNote = "";
            String iCheqDate = "";

            // The do-while begins on the first row, which the count check above guarantees exists.
            if (paytype.getCount() > 0) {
                paytype.moveToFirst();

                do {
                    ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
                    iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
                    iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
                    iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
                    iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
                    iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));

                    Log.i("MZ", "Check : ipaytype "+ipaytype);
                    // Cheque rows print the amount, bank and cheque number, and, when PayInBank is
                    // set, a branch line using the CustTaxID prefix and the cheque date. Cash rows
                    // print the amount.
                    if (ipaytype.equals("CQ")) {
                        Log.i("MZ", "Check : ipaytype CQ "+ipaytype);
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"CHEQUE : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,iBankName + ":  " + iCheqNo , PaperPrint.TextAlign.Left, false);
                        if (!iNote.equals("")) {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,CustTaxID + iNote.toString() , PaperPrint.TextAlign.Left, false);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()) , PaperPrint.TextAlign.Left, false);
                        }
                    } else if (ipaytype.equals("CA")) {
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เงินสด : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                    } else if (ipaytype.equals("CQ")) {
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"CHEQUE : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,iBankName + ":  " + iCheqNo , PaperPrint.TextAlign.Left, false);
                        if (!iNote.equals("")) {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,CustTaxID + iNote.toString() , PaperPrint.TextAlign.Left, false);
                            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เช็คลงวันที่ :" +RBS.DateDDMMYYYY(iCheqDate.toString()) , PaperPrint.TextAlign.Left, false);
                        }
                    } else if (ipaytype.equals("CA")) {
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"เงินสด : " , PaperPrint.TextAlign.Left, true);
                        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,NumberFormat.formatShow(iPayAmount, 2) , PaperPrint.TextAlign.Left, false);

                    } else if (ipaytype.equals("DC")) {

                    }
                } while (paytype.moveToNext());
            } else {
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"รวมยอดเก็บเงิน  : "+CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
            }
        }

        // Two blank lines before the signature block.
        PP.EnterLine(2);
        // Three signature columns of 22 characters, each with a dotted line, a date blank and a
        // role label.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
        // Date blanks to be filled in by hand under each signature.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่..../..../.....", PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่..../..../.....", PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "วันที่..../..../.....", PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
        // The first role is goods receiver for VS orders and orderer otherwise. Money receiver and
        // authorised signatory follow.
        if (Order.OrderType.toUpperCase().startsWith("VS")) {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับสินค้า", PaperPrint.TextAlign.Left, true);
        } else {
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้สั่งสินค้า", PaperPrint.TextAlign.Left, true);
        }
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ผู้รับเงิน", PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ผู้มีอำนาจลงนาม", PaperPrint.TextAlign.Left, false);

        PP.EnterLine(3);
        /*** Footer ***/
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

        // The footer is sent last.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine() ,TagFooter)) {
            PP.SetNewNumLine(0);
        }
        // Returns true whatever the sends returned.
        return true;
    }

    /*
     * Prints the order confirmation in the 4-inch layout: the header, detail rows and
     * footer text are built and sent to the printer section by section.
     */
    public boolean print_order_4inch_format_2tw(boolean original)
    {
        // The whole builder sits inside this if, and a suppressed copy falls through to return
        // false. This format prints a seven-column table with amount, discount and net per row,
        // and a totals row before the order-level discount lines.
        if(read_Print_bill(original))
        {
            // Opens this builder's own database handle.
            MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
            SQLiteDatabase db = dbHelper.openDataBase();
            int IndexPrint = 0;
            int indexRow = 0;
            int PrintRowsPerRound = 10;

            // Clears the shared buffers and the gross total before this print.
            TagHeader = "";
            TagDetail = "";
            TagFooter = "";
            TagDetail = "";
            ISumAmount = 0.0;
            StrSql = "";

            //*************************************************************************
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
            cal.getTime().getTime();
            // The timestamp string adds 1 to the 0-based month and 1900 to the 1900-based year
            // from the deprecated Date getters.
            String ModiDate = cal.getTime().getMonth() + 1 + "/"
                    + cal.getTime().getDate() + "/"
                    + (cal.getTime().getYear() + 1900) + " "
                    + cal.getTime().getHours() + ":"
                    + cal.getTime().getMinutes() + ":"
                    + cal.getTime().getSeconds();

            DateFormat dateformat = new DateFormat();
            dateformat.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),
                    cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            dateformat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
            dateformat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
            //*****************************************************************

            java.text.NumberFormat nu = java.text.NumberFormat.getInstance();
            nu.setMinimumFractionDigits(2);

            //Prepare - Print
            String Companyname = "";
            String Companyaddr1 = "";
            String Companyaddr2 = "";
            String CompanyTel = "";
            String CompanyFax = "";
            String CompanyTaxID = "";
            // Company columns read by position: 0 is the name, 1 and 2 the address, 3 phone, 4
            // fax, 5 tax ID.
            String[] colscompany = {
                    "CompanyName",
                    "Addr1",
                    "Addr2",
                    "Tel",
                    "Fax",
                    "TaxID"};

            String colsconditioncompany = "CompanyID=?";

            Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[]{Sales.CompanyID.toString()}, null, null, null);
            curcompany.moveToFirst();

            // The do-while starts on the row moveToFirst reached, which the count check
            // guarantees. The last row's values are kept.
            if (curcompany.getCount() > 0) {
                do {
                    Companyname = curcompany.getString(0);
                    Companyaddr1 = curcompany.getString(1);
                    Companyaddr2 = curcompany.getString(2);
                    CompanyTel = curcompany.getString(3);
                    CompanyFax = curcompany.getString(4);
                    CompanyTaxID = curcompany.getString(5);
                } while (curcompany.moveToNext());

                // The company cursor is closed inside the same branch that read its rows.
                curcompany.close();
            }

            //fix null string
            if (Companyaddr2 == null) {
                Companyaddr2 = "";
            }

            if (CompanyTel == null) {
                CompanyTel = "";
            }

            if (CompanyFax == null) {
                CompanyFax = "";
            }

            if (CompanyTaxID == null) {
                CompanyTaxID = "";
            }

            String CompanyTaxBranchID = "สำนักงานใหญ่";

            // Branch override: when the setting is "0" or its second compared string, branch
            // address, phone, fax and tax ID replace the company's.
            if (RBS.Use_Print_CompanyAddress.equals("0") || (RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
                String Branchaddr1 = "";
                String Branchaddr2 = "";
                String BranchTel = "";
                String BranchFax = "";
                String BranchTaxID = "";
                String BranchTaxBranchID = "";
                String colsbranch[] = {"BranchName",
                        "Addr1",
                        "Addr2",
                        "Tel",
                        "Fax",
                        "TaxID",
                        "TaxBranchID"};

                String colsconditionbranch = "BranchCode = ?";

                // Branch columns by position, with index 6 as the tax branch code. The last
                // matching row wins.
                Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[]{Sales.BranchCode.toString()}, null, null, null);

                if (cBranch.getCount() > 0) {
                    cBranch.moveToFirst();

                    do {
                        String BranchName = cBranch.getString(0);
                        Branchaddr1 = cBranch.getString(1);
                        Branchaddr2 = cBranch.getString(2);
                        BranchTel = cBranch.getString(3);
                        BranchFax = cBranch.getString(4);
                        BranchTaxID = cBranch.getString(5);
                        BranchTaxBranchID = cBranch.getString(6);

                    } while (cBranch.moveToNext());

                    cBranch.close();
                }
                //fix null string
                if (Branchaddr1 == null) {
                    Branchaddr1 = "";
                }

                if (Branchaddr2 == null) {
                    Branchaddr2 = "";
                }

                if (BranchTel == null) {
                    BranchTel = "";
                }

                if (BranchFax == null) {
                    BranchFax = "";
                }

                if (BranchTaxID == null) {
                    BranchTaxID = "";
                }

                if (BranchTaxBranchID == null) {
                    BranchTaxBranchID = "";
                }

                Companyaddr1 = Branchaddr1;
                Companyaddr2 = Branchaddr2;
                CompanyTel = BranchTel;
                CompanyFax = BranchFax;
                CompanyTaxID = BranchTaxID;
                // "00000" prints as head office; other codes get the branch prefix.
                if (BranchTaxBranchID.equals("00000")) {
                    CompanyTaxBranchID = "สำนักงานใหญ่";
                } else {
                    CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
                }
            }

            String orderno = Order.OrderNo;
            // Reloads the static Customer for this order's customer before its fields are read.
            Customer.GetCustomer(this, Order.CustNo);

            String salesno = Sales.SalesNo;
            String salesname = Sales.SalesName;

            String custno1;
            String custname;
            // Customer code is always CustNo. For regular customers, Value1 goes in front of the
            // name when set.
            if (Customer.OneTime.shortValue() == 1) {
                custno1 = Customer.CustNo;
                custname = Customer.CustName;
            } else {
                custno1 = Customer.CustNo;
                if (Customer.Value1.equals("")) {
                    custname = Customer.CustName;
                } else {
                    custname = Customer.Value1 + " " + Customer.CustName;
                }
            }


            //get Province
            String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
            // Province and amphur names for the regular customer. The same cursor variables are
            // reused for one-time lookups below.
            Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});

            //get Amphur
            cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
            Cursor curamphur = db.rawQuery(cmd, new String[]{String.valueOf(Customer.AmphurCode)});
            String provincename = "";
            String amphourname = "";

            // The last matching row's description is kept; no match leaves it empty.
            curprovince.moveToFirst();
            if (curprovince.getCount() > 0) {
                if (curprovince.moveToFirst()) {
                    do {
                        provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                    } while (curprovince.moveToNext());
                }
            }

            curamphur.moveToFirst();
            if (curamphur.getCount() > 0) {
                if (curamphur.moveToFirst()) {
                    do {
                        amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                    } while (curamphur.moveToNext());
                }
            }
            //***********************************************************************************************************

            String CustOneTimeTaxID = "";
            String CustOneTimeTaxBranchID = "";

            String CustAddress1;
            String CustAddress2;

            // One-time customers always get the composed address from CustOneTime parts, whatever
            // the address setting.
            if (Customer.OneTime.shortValue() == 1) {

                String onetimeaddr1 = "";
                String onetimeaddr2 = "";
                String onetimetumbol = "";
                String onetimepostcode = "";
                String onetimename = "";
                String onetimeprovincecode = "";
                String onetimeamphourcode = "";

                String provincename2 = "";
                String amphourname2 = "";
                String onetimetaxid = "";
                String onetimetaxbranchid = "";

                // The CustOneTime row is keyed by DocNo equal to this order number.
                String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
                Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
                curonetime.moveToFirst();

                if (curonetime.getCount() > 0) {
                    if (curonetime.moveToFirst()) {
                        do {
                            onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
                            onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
                            onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
                            onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
                            onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
                            onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
                            onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
                            onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
                            onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));

                            //////////////////////////////////////////////////////////////////////////////////////////
                            //get Province
                            cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
                            // Each CustOneTime row looks up its own province and amphur, reusing
                            // the cursor variables from above.
                            curprovince = db.rawQuery(cmd, new String[]{String.valueOf(onetimeprovincecode)});

                            //get Amphur
                            cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
                            curamphur = db.rawQuery(cmd, new String[]{String.valueOf(onetimeamphourcode)});

                            curprovince.moveToFirst();
                            if (curprovince.getCount() > 0) {
                                if (curprovince.moveToFirst()) {
                                    do {
                                        provincename2 = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
                                    } while (curprovince.moveToNext());
                                }
                            }

                            curamphur.moveToFirst();
                            if (curamphur.getCount() > 0) {
                                if (curamphur.moveToFirst()) {
                                    do {
                                        amphourname2 = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
                                    } while (curamphur.moveToNext());
                                }
                            }
                            //////////////////////////////////////////////////////////////////////////////
                        } while (curonetime.moveToNext());
                    }
                }

                //Customer OneTime
                CustOneTimeTaxID = onetimetaxid;
                // These one-time tax values are used by the buyer tax lines in the header.
                CustOneTimeTaxBranchID = onetimetaxbranchid;
                custname = onetimename;
                // Line one is Addr1 and Tumbol; line two is amphur, province and postcode.
                CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
                CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode;
            } else {
                //Check Amphur & Province Address
                if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
                    // The composed address is used only for the one stored string compared above;
                    // line one joins Addr1, Addr2 and Tumbol.
                    CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
                    CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;

                } else {
                    // Otherwise the address lines print exactly as stored on the customer.
                    CustAddress1 = Customer.Addr1;
                    CustAddress2 = Customer.Addr2;
                }
            }

            //////////////////////////////Print here ////////////////////////////////////
            PP.EnterLine(4);//blank line
            // One 68-character column for the centred company lines.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Center, false);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + " " + Companyaddr2, PaperPrint.TextAlign.Center, false);

            // Phone prints only when present, and fax is added only with a phone.
            if (!CompanyTel.equals("")) {
                if (CompanyFax.equals("")) {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel, PaperPrint.TextAlign.Center, false);
                } else {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, PaperPrint.TextAlign.Center, false);
                }
            }
            // Seller tax line with the branch label, only when a tax ID exists.
            if (!CompanyTaxID.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, PaperPrint.TextAlign.Center, false);
            }

            PP.EnterLine(1);//blank line

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            // The title for this copy or original comes from read_header_bill.
            String Header_Bill = read_header_bill(original);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center, false);


            PP.EnterLine(1);//blank line
            // Two 34-character columns: order number with date, then customer code with
            // salesperson code.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    34,
                    34,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + orderno.toString(), PaperPrint.TextAlign.Left, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left, false);

            // custno1 is the customer code picked by the naming rule above.
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno1.toString(), PaperPrint.TextAlign.Left, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno.toString(), PaperPrint.TextAlign.Left, false);
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(), PaperPrint.TextAlign.Left, false);

            // Printers that are not 4-inch always get two address lines. 4-inch printers join the
            // parts onto one line when the total, including the two joining spaces, is at most 60
            // characters.
            if (!RBS.Use_Printer_INCH.equals("4") && !RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "    " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
            } else {
                // Example: parts of 40 and 25 characters give 67 and are split onto two lines.
                String CustAddress = CustAddress1.toString() + "  " + CustAddress2.toString();
                if (CustAddress.length() > 60) {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "    " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                } else {
                    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);
                }
            }


            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            // One-time buyer tax lines print only with a tax ID. The branch line shows head office
            // for "00000" and the code otherwise, and is skipped when empty.
            if (Customer.OneTime.shortValue() == 1) {

                // The tax ID line comes first; the branch line follows on its own line.
                if (!CustOneTimeTaxID.equals("")) {
                    TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left, false);

                    if (!CustOneTimeTaxBranchID.equals("")) {
                        if (CustOneTimeTaxBranchID.equals("00000")) {
                            TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                        } else {
                            TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + CustOneTimeTaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                        }
                    }
                }

            } else {
                //if TaxID not empty
                if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {

                    // Regular buyers get one combined line, tax ID then head office or branch, and
                    // only when both values are set.
                    if (Customer.TaxBranchID.equals("00000")) {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     " + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
                    } else {
                        TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     " + "สาขา : " + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left, false);
                    }
                }
            }

            // Payment condition: cash, cheque, or credit with the term. Any other PayType prints
            // no line, and the comparison is case-sensitive.
            if (Customer.PayType.equals("CA")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : " + "เงินสด", PaperPrint.TextAlign.Left, false);
            } else if (Customer.PayType.equals("CQ")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : " + "เช็ค", PaperPrint.TextAlign.Left, false);
            } else if (Customer.PayType.equals("CR")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงื่อนไขการชำระเงิน : " + "เครดิต/" + Customer.Term, PaperPrint.TextAlign.Left, false);
            }

            // The remark line prints only when ShipAddr is non-null and non-empty.
            if (Order.ShipAddr != null && !Order.ShipAddr.equals("")) {
                TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr, PaperPrint.TextAlign.Left, false);
            }

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            // Separator above the table, at the LineString width.
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            // Seven columns of 20, 6, 6, 10, 10, 6 and 10, totalling 68: name, quantity, unit,
            // price, amount, discount and total.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value,
                    1,
                    20,
                    6,
                    6,
                    10,
                    10,
                    6,
                    10,
                    0);

            //ชื่อสินค้า,ปริมาณ,หน่วย,ราคา,จำนวนเงิน,ส่วนลด,ยอดรวม
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อสินค้า", PaperPrint.TextAlign.Left, true);
            // Quantity and the figures are right-aligned, while name and unit are left-aligned.
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ปริมาณ", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "หน่วย", PaperPrint.TextAlign.Left, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ราคา", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "ส่วนลด", PaperPrint.TextAlign.Right, true);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "ยอดรวม", PaperPrint.TextAlign.Right, false);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
            //**********************************************************************************************************************************
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
                PP.SetNewNumLine(0);
            }

            //////////////////////////////Print Detail//////////////////////////////////////

            //order detail rows, free items included
            StrSql = "";
            // Same detail query as the other 4-inch builders, collected in StrSql.
            StrSql += " SELECT ";

            StrSql += " D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
            StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";

            StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName";
            StrSql += " ,D.Price,D.Amount ";
            StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
            StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
            StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
            StrSql += " ,D.GroupPoint";
            StrSql += " ,I.VatStatus,D.GLAccount ";
            StrSql += " ,D.FreeByPromType,D.FreeByPromNo";
            StrSql += " FROM OrderDetail D ";
            StrSql += " INNER JOIN Item I ON D.ItemCode = I.ItemCode ";
            StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode";
            StrSql += " WHERE";
            StrSql += " D.IsFree IN(0,1) ";
            StrSql += " AND D.OrderNo = ? ";

            StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc";
            StrSql += " ,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName  ";
            StrSql += " ,D.Price,D.Amount  ";
            StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
            StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
            StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint  ";

            StrSql += " ORDER BY D.Seq";
            // The order number is bound as the query's only argument.
            Cursor _CurOrder = db.rawQuery(StrSql, new String[]{String.valueOf(orderno)});
            // TotalRows decides whether the remainder send after the loop runs.
            int TotalRows = _CurOrder.getCount();              //Total Rows


            Double SumAmount = 0.0;
            Double SumDiscountDetail = 0.0;
            Double SumNetAmount = 0.0;

            Double SumNonVAT = 0.0;

            Integer Seq = 0;
            Integer OrderQty = 0;
            Double Price = 0.0;
            Double Amount = 0.0;
            Double DiscountDetail = 0.0;
            String VatStatus = "";
            Double NetAmount = 0.0;
            String ItemDesc = "";

            Boolean IsLastPrint = false;

            // With no rows, the header is followed directly by the footer and the row totals stay
            // at 0.
            if (_CurOrder.getCount() > 0) {
                if (_CurOrder.moveToFirst()) {
                    do {
                        Seq = Seq + 1;
                        // Per-row values are declared as loop locals here, apart from price,
                        // amount, discount and net, which are kept outside the loop.
                        Integer IsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
                        String ItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
                        ItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
                        // OrderQty is read as an int and divided by the Double UnitFactor. For
                        // example, 30 / 12.0 = 2.5, which intValue turns into 2 for display.
                        OrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
                        Double UnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
                        String UnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
                        String UnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
                        String FreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
                        // Paid rows add Amount to both the local SumAmount, printed in the totals
                        // row, and the shared ISumAmount, used for the discount percentage.
                        if (IsFree == 0) {
                            Price = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
                            Amount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
                            DiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
                            VatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
                            if (VatStatus.equals("")) {
                                SumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
                            }
                            // The printed net is Amount minus DiscountDetail: 1000 − 70 = 930.
                            NetAmount = Amount - DiscountDetail;

                            SumAmount += Amount;
                            ISumAmount += Amount;
                            SumDiscountDetail += DiscountDetail;
                            SumNetAmount += NetAmount;

                        } else if (IsFree == 1) {
                            // Free rows zero every amount; the printed cells for them are fixed
                            // strings below.
                            Price = 0.0;
                            Amount = 0.0;
                            DiscountDetail = 0.0;
                            NetAmount = 0.0;
                        }

                        // Quantity in the row's unit, fraction dropped.
                        Integer OrderQtyCS = ((Double) (OrderQty / UnitFactor)).intValue(); //แยกหน่วยตามที่กำหนด

                        // Descriptions of 20 characters or more are cut to at most 50, while
                        // shorter ones print trimmed. The row number goes in front when printing,
                        // for example "3 Milk".
                        String ItemDescDisplay = ItemDesc.toString().trim();

                        if (ItemDescDisplay.length() < 20) {
                            for (int i = 0, StringLenght = 20 - ItemDescDisplay.length(); i <= StringLenght; i++) {
                                ItemDescDisplay = "" + ItemDescDisplay;
                            }
                        } else {
                            ItemDescDisplay = ItemDescDisplay.substring(0, Math.min(50, ItemDescDisplay.length()));
                        }

                        // indexRow drives the ten-row batching.
                        indexRow++;

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value,
                                1,
                                20,
                                6,
                                6,
                                10,
                                10,
                                6,
                                10,
                                0);

                        //ชื่อสินค้า,ปริมาณ,หน่วย,ราคา,จำนวนเงิน,ส่วนลด,ยอดรวม
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Seq + " " + ItemDescDisplay, PaperPrint.TextAlign.Left, true);
                        // The unit name prints as stored; free rows show their unit as well.
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, OrderQtyCS.toString(), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, UnitName, PaperPrint.TextAlign.Left, true);

                        // Paid rows print price, amount, discount and net. Free rows print fixed
                        // "0.00" strings and a free-gift label, with dashes when FreeByPromType is
                        // set.
                        if (IsFree.equals(0)) {
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, Price), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, Amount), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, CM.NumberFormat(Common.FormatType.Double, DiscountDetail), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, CM.NumberFormat(Common.FormatType.Double, NetAmount), PaperPrint.TextAlign.Right, false);
                        } else {

                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "0.00", PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "0.00", PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "0.00", PaperPrint.TextAlign.Right, true);
                            if (FreeByPromType.equals("")) {
                                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, " ของแถม ", PaperPrint.TextAlign.Right, false);
                            } else {
                                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "-ของแถม-", PaperPrint.TextAlign.Right, false);
                            }
                        }

                        ////////////Print and reset detail ////////////////////////////////////////////
                        if (indexRow % PrintRowsPerRound == 0) {

                            Log.i("PrintConfirmOrder", "+++ print detail 1 +++");

                            // Each ten-row batch is sent, and then TagDetail and the line count
                            // are cleared.
                            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                                PP.SetNewNumLine(0);
                            }
                            IndexPrint = IndexPrint + 1;
                            TagDetail = "";
                            PP.SetNewNumLine(0);

                            Log.i("PrintConfirmOrder", "+++  print detail 2 +++");

                        }


                    } while (_CurOrder.moveToNext());

                    // IsLastPrint is never changed here, so any leftover rows are always sent when
                    // there were rows.
                    if (!IsLastPrint && TotalRows > 0) {

                        Log.i("PrintConfirmOrder", "+++ print detail 3 +++");

                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }

                    }

                }
            }

            //********************************** SumAmount Total*************************************************************

            TagFooter = "";
            // The footer opens with a full-width separator.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            Log.i("PrintConfirmOrder", "+++ print footer 1 +++");

            //********************************

            Double DiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

            // Discount percentage = header discount / gross paid Amount × 100. For example, 80 on
            // 1600 gives 5.00 after rounding to two places.
            Double DiscountPercent = DiscountHeader / ISumAmount * 100.0;

            DiscountPercent = RBS.CRound(this, DiscountPercent, 2);

            // The totals row matches the table's last four columns: label 32, then amount 10,
            // discount 6 and total 10. The total shows Order.TotalBeforeDisc.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,
                    1,
                    32,
                    10,
                    6,
                    10,
                    0,
                    0,
                    0,
                    0);

            // SumAmount and SumDiscountDetail are the sums of the paid rows printed above.
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวม", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumAmount), PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, SumDiscountDetail), PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, Order.TotalBeforeDisc), PaperPrint.TextAlign.Right, false);


            // The order-level lines use a 58-character right-aligned label and a 10-character
            // amount.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    58,
                    10,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            // The percentage sits in the label and the amount in the value column.
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด  " + CM.NumberFormat(Common.FormatType.Double, DiscountPercent) + "% ", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, DiscountHeader), PaperPrint.TextAlign.Right, false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลดคูปอง", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon), PaperPrint.TextAlign.Right, false);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "มูลค่าสินค้า", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), PaperPrint.TextAlign.Right, false);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);

            // NetTotal is formatted to two decimals, then spelled out in Thai words by ThaiBaht.
            String strtoiNetTotal = "";
            strtoiNetTotal = NumberFormat.formatShow(Order.NetTotal, 2);
            ThaiBaht thaiBaht = new ThaiBaht();
            strtoiNetTotal = thaiBaht.getText(strtoiNetTotal);


            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                    1,
                    68,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, strtoiNetTotal, PaperPrint.TextAlign.Left, false);

            Log.i("PrintConfirmOrder", "+++ print footer 2 +++");
            //*******************************

            Double dblCN = 0.0;
            Double _PaymentTotal = 0.0;
            String _PaymentNo = "";


            // The payment number is looked up by order number. The credit-note lines below print
            // only when dblCN is non-zero.
            _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);

            if (_PaymentNo.equals("")) {

                _PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);

                dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
            }

            _PaymentTotal = _PaymentTotal - dblCN;

            // The labels here carry no colon or space before the amount.
            if (dblCN != 0.0) {

                PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,
                        1,
                        68,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0);

                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หักใบลดหนี้" + CM.NumberFormat(Common.FormatType.Double, dblCN), PaperPrint.TextAlign.Left, false);
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "คงเหลือ" + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), PaperPrint.TextAlign.Left, false);

            }

            // VS orders always print NetTotal as the collected total, whatever the pay type. This
            // format prints no payment-detail rows.
            if (Order.OrderType.toUpperCase().startsWith("VS")) {
                TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมยอดเก็บเงิน : " + CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
            }

            //*******************************
            PP.EnterLine(2);

            // Signature row of 38 and 30 characters: salesperson name on the left, a dotted
            // money-receiver line on the right.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    38,
                    30,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  " + salesname
                    , PaperPrint.TextAlign.Left, true);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ผู้รับเงิน  " + CM.RepeatString(".", 20), PaperPrint.TextAlign.Right, false);


            PP.EnterLine(2);

            // The goods-receiver line goes alone in the right column.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,
                    1,
                    38,
                    30,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ผู้รับสินค้า  " + CM.RepeatString(".", 20), PaperPrint.TextAlign.Left, false);

            PP.EnterLine(3);

            // Closing separator at the LineString width.
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
                PP.SetNewNumLine(0);
            }

            // Returns true whatever the sends returned.
            return true;
        }else{
            return false;
        }

    }

 	/**
 	 * Separator text for the 4-inch builders. The first lines of this method choose its length by
 	 * printer type and width.
 	 */
 	private String LineString() {
		String linestring = "";
		// Printer type 0 gives 68 dashes on a 4-inch printer and 48 otherwise.
		if (RBS.UsePrinterName == 0) {
			if ((RBS.Use_Printer_INCH.equals("4"))
					|| (RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) {
				linestring = CM.RepeatString("-", 68);
			} else {
				linestring = CM.RepeatString("-", 48);
			}
		} else if (RBS.UsePrinterName == 1) {
			// Printer type 1 gives 78 dashes. Type 2 and any other value give an empty string, so
			// no separator prints.
			linestring = CM.RepeatString("-", 78);
		} else if (RBS.UsePrinterName == 2) {
			

		}

		return linestring;

	}

	/**
	 * Used while no printer is connected. Done is off and Cancel stays available.
	 */
	private void showDisabled() {
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}

	/**
	 * Used once a device reports connected. Both buttons are enabled.
	 */
	private void showEnabled() {
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}


	// Reads the stored printer address ("A") or name ("N"); empty on any failure
	static String ReadPrinterFromFile(String _Type) {
		File myFile = null;
		String aBuffer = "";
		String StrResult = "";
	 

		// The type is trimmed and upper-cased, so " a " also reads the address. Any other value
		// leaves myFile null; the FileInputStream constructor then throws, and the catch returns
		// an empty string.
		if (_Type.trim().toUpperCase().equals("A")) {
			myFile = new File("/sdcard/data/link/btdeviceaddress.txt");
		} else if (_Type.trim().toUpperCase().equals("N")) {
			myFile = new File("/sdcard/data/link/btdevicename.txt");
		}
		try {
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					fIn));
			String aDataRow = "";
			// All lines are joined with no separator, and the result is trimmed. A file holding
			// the address on one line therefore yields just that address.
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow;
			}
			StrResult = aBuffer;
			myReader.close();
		} catch (Exception ex) {
			// Any read failure gives an empty result rather than an exception.
			StrResult = "";
		}
		return StrResult.trim();
	}

	/**
	 * Picks the first device in the bonded set's iteration order. When none are bonded,
	 * PrinterBSID stays empty.
	 */
	private void getBluetoothDevice() {
		PrinterBSID = "";
		DeviceName = "";


		// The system default adapter is kept in mBluetoothAdapter for connectDevice.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
				.getBondedDevices();
		// If there are paired devices
		if (pairedDevices.size() > 0) {
			// Take the first paired device
			for (BluetoothDevice device : pairedDevices) {

				// Only the first device sets the fields. Later devices find PrinterBSID non-empty
				// and are skipped.
				if ((PrinterBSID.equals("") == true)) {
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();

				}
			}
		}

		// Logs the chosen address, which is empty when nothing is bonded.
		Log.i("BB", "Device : " + PrinterBSID);
	}

	/**
	 * Asks the shared print service to connect to PrinterBSID. The secure flag is passed through
	 * to the service unchanged. mPrintService must already exist, which onStart ensures before its
	 * call.
	 */
	private void connectDevice(boolean secure) {
		// Get the device MAC address
		String address = PrinterBSID;
		// Get the BluetoothDevice object
		BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
		// Attempt to connect to the device
		mPrintService.connect(device, secure);

	}

	/**
	 * Called on each start of the screen. It creates the print service only if none exists,
	 * connects to the chosen device, and shows a wait dialog.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Log.i("PrintConfirmOrder", "++ ON START ++");

		// The field is static and is cleared in onDestroy, so a service is created only on the
		// first start after that.
		if (mPrintService == null) {
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		// Connects in secure mode. The result comes back later through mHandler, which enables or
		// disables Done.
		connectDevice(true);
		// A cancelable progress dialog with Thai wait text while the connection is made.
		final ProgressDialog myPd_ring = ProgressDialog.show(
				PrintConfirmOrder.this, "กรุณา รอซักครู่",
				"กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);

		// A background thread dismisses the dialog after 5000 ms, whether or not the connection
		// has finished.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {

				}
				myPd_ring.dismiss();

			}

		}).start();

	}

	/**
	 * On each resume, the print service is started only when it reports STATE_NONE, so resuming
	 * does not start it again while it is already running.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		Log.i("PrintConfirmOrder", "+ ON RESUME +");

		// Only if the state is 0 (none), do we know that we haven't started
		// already
		if (mPrintService != null) {
			if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
				// Start the Bluetooth services
				mPrintService.start();
			}
		}
	}

	/**
	 * Stops the service and clears the static field, so the next instance of this screen builds a
	 * fresh one in onStart. It then asks the runtime for garbage collection.
	 */
	@Override
	public void onDestroy() {

		Log.i("PrintConfirmOrder", "--- ON DESTROY ---");

		if (mPrintService != null) {
			mPrintService.stop();
		}
		mPrintService = null;
		Runtime.getRuntime().gc();
		System.gc();

		super.onDestroy();
	}

	/**
	 * Handles the results of the connect and enable-Bluetooth requests identified by the constants
	 * above.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("PrintConfirmOrder", "onActivityResult: " + resultCode);

		switch (requestCode) {
		// Request 1 connects in secure mode, only when the result is OK.
		case REQUEST_BT_CONNECT_SECURE:
			// Connect to a device, secure
			if (resultCode == RESULT_OK) {
				connectDevice(true);
			}
			break;
		// Request 2 connects in insecure mode, only when the result is OK.
		case REQUEST_BT_CONNECT_INSECURE:
			// Connect to a device, insecure
			if (resultCode == RESULT_OK) {
				connectDevice(false);
			}
			break;
		// When Bluetooth was turned on, a new print service bound to mHandler is created. A
		// refusal shows a toast and closes this screen.
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == RESULT_OK) {
				// Bluetooth is now enabled, so set up a session
				mPrintService = new BluetoothPrintService(this, mHandler);
			} else {
				// User did not enable Bluetooth or an error occurred
				Log.e("PrintConfirmOrder", "BT is not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving,
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Keyguard lock held while this window is attached, so it can be re-enabled when the window is
	 * detached.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * While the window is attached, the keyguard is turned off so the lock screen does not cover
	 * this screen.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");

		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);

		lock.disableKeyguard();
		mKeyguardLock = lock;

		super.onAttachedToWindow();
	}

	/**
	 * Re-enables the keyguard taken in onAttachedToWindow and drops the reference, so a second
	 * detach does nothing.
	 */
	@Override
	public void onDetachedFromWindow() {
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}


	/**
	 * Back, Menu and Home are consumed after a short toast. This screen is therefore left through
	 * Done or Cancel, which open another screen and finish this one.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}

		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_HOME)) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}

		// All other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
