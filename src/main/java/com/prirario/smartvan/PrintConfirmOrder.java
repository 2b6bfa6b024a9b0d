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

public class PrintConfirmOrder extends AppCompatActivity {
    private static final String TAG = "PrintConfirmOrder";
    private static final boolean D = true;

    // Message types handled by mHandler
    protected static final int MESSAGE_DEVICE_NAME = 1;
    /**
     * MESSAGE_READ has no case in mHandler, so such messages are ignored there.
     */
    protected static final int MESSAGE_READ = 3;

    protected static final int MESSAGE_TOAST = 2;

    // Key names of the data carried by those messages
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";


    // Intent request codes
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    private BluetoothAdapter mBluetoothAdapter = null;
    // Bluetooth print service
    protected static BluetoothPrintService mPrintService = null;
    private String PrinterBSID = "";
    private String DeviceName = "";

    final Context mContext = this;
    private Button btnDone, btnCancel;
    private String BTName;
    private String BTAddress;

    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------";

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


    /**
     * Per-line and running-total print fields start at zero or empty. Their values carry over
     * between calls unless reset by whoever fills them.
     */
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
    Double          ISumAmount = 00.00;
    Double          _iSumDiscountDetail = 00.00;
    Double          _iSumNetAmount = 00.00;
    Double          _iSumNonVAT = 00.00;
    Integer          _iOrderQtyCS =0;
    String          _istrOrderQty = "";
    String          _iUnitCode="";
    String          _iFreeDis="";


    Common CM;
    int getContOrder = 0;
    String _printdatetime = "";
    private String StrSql ="";


    PaperPrint PP;
    int _iIsFree ;

    // Handles connection results reported by the print service
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DEVICE_NAME:
                    String deviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + deviceName, Toast.LENGTH_SHORT).show();
                    showEnabled();
                    break;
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
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Log.i("BB", "PrintConfirmOrder 1");
        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);
        // The screen starts in the disabled state. mHandler switches it to enabled only when
        // MESSAGE_DEVICE_NAME arrives.
        this.showDisabled();

        setWidgetsEventListener();
        // "N" fills BTName and "A" fills BTAddress. Both are read before getBluetoothDevice runs.
        this.BTName =this.ReadPrinterFromFile("N");
        this.BTAddress =this.ReadPrinterFromFile("A");
        getBluetoothDevice();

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
                // When UsePrintCopy is 1, only the copy layout (false) prints, and neither the
                // sales plan nor the order status is updated. The other branch prints both layouts
                // and then updates both.
                if (RBS.UsePrintCopy == 1) {
                    Log.i("PrintConfirmOrder", "Check Reprint");
                    // Each setting is accepted in either of two stored forms. Both forms choose
                    // the same layout, so a new layout needs both forms added here and in the
                    // matching check further down.
                    if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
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


                    // The return screen depends on RBS.From: the two listed sources go back to
                    // ActivityOrderByCust and everything else goes to ActivityOrder.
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
                    try {
                        // This chain must stay the same as the one in the copy-only branch above,
                        // or the two modes would print different layouts.
                        if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                            if (RBS.Use_Print_Invoice_Format.equals("1BV") || RBS.Use_Print_Invoice_Format.equals("xfJXWz2qx68=")) {

                                // Outside copy mode the copy layout (false) prints first, then the
                                // original (true). The 7-second pause happens only when the copy
                                // call returns true. The original prints even if the copy returned
                                // false.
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

                    // Update_Status_P runs for every order type. VS orders also record the payment
                    // in the sales plan, but only when the pay type is CA or CQ, compared in upper
                    // case.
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

                // An order already in status P goes back to the view without touching payment or
                // outstanding records.
                if (Order.OrderStatus.toString().equals("P")) {
                    Intent viewpyment = new Intent(PrintConfirmOrder.this,
                            ActivityOrderView.class);
                    startActivity(viewpyment);
                    finish();
                } else {
                    if (Order.OrderType.startsWith("VS")) {
                        // For VS orders with payment status N, the payment is deleted only when
                        // the order status is also N. The outstanding balance is deleted whenever
                        // the payment status is N.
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
    static String read_header_bill(boolean original ){
        String Bill_Header = "";

        try{
            if(!original ) {
                // Order type and pay type are compared in upper case here, so "vs" and "Vs" count
                // as VS.
                if (Order.OrderType.toUpperCase().startsWith("VS")) {
                    if (Customer.PayType.toUpperCase().equals("CR")) {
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
            // Any exception, such as a null field, yields this marker text instead of an empty
            // title.
            Bill_Header = "PrintConfirmOrder.Bill_Header(Error)";
            Log.e("ERROR", "PrintConfirmOrder(read_header_bill): " + e.toString());
        }
        return Bill_Header;
    }
    /**
     * Returns false only when the matching NoPrint flag is exactly "1" or an exception occurs. Any
     * other value, including empty, means the bill prints. Example: a non-VS order, original =
     * false, NoPrint_Order_Copy_OB = "0" returns true.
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
            // Unlike read_header_bill, a failure here suppresses printing rather than returning a
            // default.
            Bill_Print = false;
        }
        return Bill_Print;
    }
}
