/*
 * Prints a sales report for a chosen date range to a Bluetooth printer, then returns to the report
 * screen it came from. onCreate disables Done and takes the first device the bonded set yields as
 * the printer, onStart creates the shared BluetoothPrintService and connects to that device, and
 * mHandler enables Done only when the service posts a device-name message. Pressing Done picks one
 * of three layouts from RBS settings. Each layout queries OrderHeader joined with Customer, groups
 * the rows by OrderDate with a subtotal per date, and sends header, detail and footer text through
 * the PaperPrint instance PP in that order. Detail text goes out in batches of ten rows.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Only one print runs per instance: Done prints and then calls finish(). Fields such as
 * GrandNetTotal therefore start from their initializers for each report printed.
 */
public class PrintConfirmReportSales extends AppCompatActivity {
    private static final String TAG = "PrintConfirmReportSales";
    private static final boolean D = true;

    // Message types sent from the BluetoothPrintService Handler
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;

    // Key names received from the BluetoothPrintService Handler
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";

    // Intent request codes
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    private static final String SPACE = " ";
    private static final String LEFT = "LEFT";
    private static final String CENTER = "CENTER";
    private static final String RIGHT = "RIGHT";
    private static final String EXCL = "!";
    private static final String CRLF = "\r\n";
    private static final byte ESC = 0x1B;

    /**
     * ESC followed by '@' is the ESC/POS initialize command. writeData puts it in front of every
     * payload, so the printer starts each write from its default state.
     */
    private static final byte[] cmd_init_prt = {0x1B, '@'};

    // Member object for the print services
    protected static BluetoothPrintService mPrintService = null;
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Address of the printer chosen by getBluetoothDevice. It stays empty when nothing is bonded,
     * and connectDevice then hands the service a null device.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";

    /**
     * Grouping state for the print loops. old_date holds the OrderDate of the group being printed
     * and is set to empty at the top of each loop, so the first row always opens a group. It stays
     * null when no row was ever read, which the footers check before formatting it.
     */
    private String current_date;
    private String old_date;

    /**
     * Subtotal of the current date group. It is zeroed when a new date starts, and what is left
     * after the loop is the last group's subtotal, which the footer prints.
     */
    private Double sumNetTotal = 0.0;
    /**
     * A field rather than a local, so it starts at 0.0 once per instance. The print loops add to
     * it, and the footer prints it as the grand total.
     */
    private Double GrandNetTotal = 0.0;
    private String BTName, BTAddress;

    private Button btnDone, btnCancel;

    Common CM;
    /**
     * Row count of the report query, taken before iterating. It drives the final-batch check and
     * is printed as the bill count, so cancelled orders are counted too; only status 'N' is
     * filtered out by the query itself.
     */
    int getContReportSales = 0;

    PaperPrint PP;
    PaperPrint.PrinterType PT;

    /**
     * Text buffers for PP's three sections. The header is sent once, the detail is sent and
     * cleared every ten rows, and the footer is built and sent last.
     */
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";

    int getContReportstock = 0;

    /**
     * _Line and _LineZebra are the 3-inch separators, chosen by RBS.UsePrinterName 0 or 1. Any
     * other value prints no separator in that layout. The 4-inch layouts use LineString instead.
     */
    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------";
    /**
     * Receives status messages from BluetoothPrintService on the looper of the thread that builds
     * this activity, the main thread. A device-name message is the only path that enables Done. A
     * toast message shows an alert and disables Done again. MESSAGE_READ is ignored.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MESSAGE_READ:
                    break;
                // Reaching this case means the service has connected. The toast names the device,
                // and Done becomes usable.
                case MESSAGE_DEVICE_NAME:
                    String Cname = "";
                    String device_Name = msg.getData().getString(DEVICE_NAME);
                    Cname = "Connected to " + device_Name;
                    Toast.makeText(getApplicationContext(), Cname, Toast.LENGTH_SHORT).show();
                    showEnabled();
                    break;
                case MESSAGE_TOAST:
                    // The toast text is read with getInt, so the service must put a string
                    // resource id under TOAST; makeText with an int looks up that resource.
                    Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                    // The Thai text says the device could not be connected because of a fault and
                    // asks the user to check the printer again. It is shown under the Thai heading
                    // for an alert.
                    String Str = "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ";
                    Function.Msg(PrintConfirmReportSales.this, "แจ้งเตือน", Str);
                    showDisabled();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if content was
        // already added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Log.i("BB", "Print 1");
        // Order matters here. bindWidgets must run before showDisabled, which touches the buttons.
        // PP and CM must exist before any Done click. getBluetoothDevice runs here so that
        // PrinterBSID is set before onStart calls connectDevice.
        bindWidgets();
        // Done stays off until mHandler reports a connected device, so nothing can be printed
        // before the link is up. Cancel is always available.
        showDisabled();
        PP = new PaperPrint();
        CM = new Common();
        getBluetoothDevice();
        setWidgetsEventListener();
    }

    private void showDisabled() {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }

    private void showEnabled() {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }

    private void bindWidgets() {
        // Button objects
        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);
    }

    private void setWidgetsEventListener() {
        // Printing runs synchronously inside the click. Afterwards the matching report screen
        // opens and this one finishes, so each instance prints at most once.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 4-inch layouts are used when Use_Printer_INCH equals "4" or the other listed
                // value. Within those, Use_Print_Invoice_Format "2TW" or its listed alternative
                // selects the English layout with a status column. Every other setting falls
                // through to the 48-column 3-inch layout.
                if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                    if (RBS.Use_Print_Invoice_Format.equals("2TW") || RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU=")) {
                        print_report_sales_4inch_twl();
                    } else {
                        print_report_sales_4inch();
                    }
                }else {
                    print_report_sales_3inch();
                }
                // Report type "OB" returns to ActivityReportOB and any other type to
                // ActivityReportSales, with request code 8. finish() removes this screen from the
                // back stack, so Back from the report does not land here again.
                Intent intent = new Intent(PrintConfirmReportSales.this, RBS.ReportSalsechooseType.equals("OB") ? ActivityReportOB.class : ActivityReportSales.class);
                startActivityForResult(intent, 8);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Leaves without printing, to the same destination Done uses.
                Intent viewreport = new Intent(PrintConfirmReportSales.this, RBS.ReportSalsechooseType.equals("OB") ? ActivityReportOB.class : ActivityReportSales.class);
                startActivityForResult(viewreport, 8);
                finish();
            }
        });
    }

    private void getBluetoothDevice() {
        // Both fields are cleared first, so a repeat call cannot keep an earlier choice.
        PrinterBSID = "";
        DeviceName = "";
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getBondedDevices returns a Set, whose iteration order is not specified. The chosen
        // printer is whichever device the iterator returns first, not necessarily the one paired
        // first.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices
        if (pairedDevices.size() > 0) {
            // Take the first paired device
            for (BluetoothDevice device : pairedDevices) {
                // The empty check keeps the first address found, and the remaining devices only
                // pass through the loop.
                if (PrinterBSID.equals("")) {
                    PrinterBSID = device.getAddress();
                    DeviceName = device.getName();
                }
            }
        }
        Log.i("BB", "Device : " + PrinterBSID);
    }

    /**
     * Builds and sends the 48-column report in a fixed order: header first, then detail batches of
     * ten rows, then the leftover batch, then the footer with totals. In every SetColumnPaper call
     * here, the widths after the leading 1 add up to 48, the 3-inch LineString length. For
     * example, 13, 11, 12 and 12 for the headings, or 14, 22 and 12 for a cancelled row.
     */
    private void print_report_sales_3inch() {
        TagHeader = "";
        TagDetail = "";
        TagDetail = "";
        MainCreateDBActivity DBAct = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = DBAct.openDataBase();


        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long timeInMillis_tz = calendar.getTime().getTime();
        String date_time = (calendar.getTime().getMonth() + 1) + "/" + calendar.getTime().getDate() + "/" + (1900 + calendar.getTime().getYear()) + " " + calendar.getTime().getHours() + ":" + calendar.getTime().getMinutes() + ":" + (calendar.getTime().getSeconds());
        DateFormat df = new DateFormat();
        // The print time in the header comes from mypaydatetime. It is rebuilt field by field from
        // calendar.getTime() and formatted as dd/MM/yyyy followed by the time.
        CharSequence mypaydatetime = df.format("dd/MM/yyyy kk:mm:ss", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate(), calendar.getTime().getHours(), calendar.getTime().getMinutes(), calendar.getTime().getSeconds()));

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String saleNo = MainParameter.ParamSystemSaleNo;
        String salesName = Sales.SalesName;
        String fromdate = RBS.rFromDate;
        String untildate = RBS.rToDate;

        // Two decimals with grouping. For example, 1234.5 prints as 1,234.50 in a locale that uses
        // ',' and '.'. Row amounts and the grand totals are formatted with it.
        DecimalFormat df2 = new DecimalFormat("#,###,##0.00");
        // Split totals for the footer. GrandTotalCA collects the CA and CQ order types, which the
        // rows label as cash (เงินสด), and GrandTotalCR collects CR, labelled credit (เครดิต).
        // Cancelled orders are skipped. Only the VS footer prints these.
        Double GrandTotalCA = 0.0, GrandTotalCR = 0.0;
        Double vatAmt = 0.0;

        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        // VS gets one title, and every other report type gets the other.
        if (RBS.ReportSalsechooseType.equals("VS")) {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงานขาย  หน่วยรถ", PaperPrint.TextAlign.Center, false);
        } else {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงานขาย  สั่งจอง ", PaperPrint.TextAlign.Center, false);
        }

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime, PaperPrint.TextAlign.Left, false);

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่ " + StringDDMMYYYY(RBS.rFromDate) + "   ถึงวันที่ " + StringDDMMYYYY(RBS.rToDate), PaperPrint.TextAlign.Left, false);

        // The header is sent on its own before the query runs. SetNewNumLine(0) runs only when
        // SendDataPrinter returns true; after a failed send, the value from TotalNumLine is not
        // reset before the next section is sent.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
            PP.SetNewNumLine(0);
        }

        // Selects one row per order header, together with the customer name. The inner join drops
        // orders whose CustNo has no Customer row, so those orders neither print nor count toward
        // the bill total.
        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ,";
        Fav = Fav + "H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus ,";
        Fav = Fav + "H.OrderDate  AS DisplayDate ,C.CustName";
        Fav = Fav + " FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo";

        // VS limits the rows to the three VS order types; any other report type uses the three OB
        // types.
        if (RBS.ReportSalsechooseType.equals("VS")) {
            Fav = Fav + " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav = Fav + " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')";
        }

        // Both date bounds are bound as parameters and are inclusive. Orders with status 'N' are
        // excluded. Sorting by OrderDate first is required: the loop opens a new group whenever
        // the date differs from the previous row, so unsorted dates would split one day into
        // several groups.
        Fav = Fav + " AND (OrderDate >= ? AND OrderDate <= ?) AND H.OrderStatus <>'N' ORDER BY H.OrderDate,H.OrderNo";

        Log.i("Query    = ", Fav);
        Cursor cItem = db.rawQuery(Fav, new String[]{RBS.rFromDate, RBS.rToDate});
        getContReportSales = cItem.getCount();

        // index counts successful batch sends, indexRow counts rows read, and indexs counts date
        // groups opened. The leftover check after the loop compares index * PrintRowsPerRound with
        // TotalRows.
        int index = 0;
        int indexRow = 0;
        int TotalRows = getContReportSales;
        int PrintRowsPerRound = 10;
        int indexs = 0;
        // The column headings go into TagDetail rather than the header, so they travel with the
        // first detail batch.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 13, 11, 12, 12, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบกำกับ", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ลูกค้า", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ก่อน Vat", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ยอดรวม", PaperPrint.TextAlign.Right, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        if (RBS.UsePrinterName == 0){
            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if(RBS.UsePrinterName == 1){
            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }

        // Both guards protect the do-while. Its body runs once before moveToNext is tested, so
        // moveToFirst must succeed before the first read.
        if (cItem.getCount() > 0) {
            if (cItem.moveToFirst()) {
                // Setting old_date to empty guarantees that the first row differs from it and
                // opens the first date group.
                old_date = "";
	    		      /*ปริ้นวันที่ และ ผลรวมย่อยวันที่*/
                sumNetTotal = 0.0;
                String OrderType = "";
                Double dc = 0.0;
                do {
                    String getOrderDate = cItem.getString(cItem.getColumnIndexOrThrow("OrderDate"));
                    String getOrderNo = cItem.getString(cItem.getColumnIndexOrThrow("OrderNo"));
                    String getCustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
                    // The stored NetTotal text is passed through Common's Double format and parsed
                    // back with NumberDouble. The parsed value is what is printed and summed.
                    String sNetTotal = CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal")));
                    Double NetTotal = CM.NumberDouble(sNetTotal);

                    String OrderStatus = cItem.getString(cItem.getColumnIndexOrThrow("OrderStatus"));
                    Double TotalAfterDisc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalAfterDisc"));
                    OrderType = cItem.getString(cItem.getColumnIndexOrThrow("OrderType"));
                    current_date = getOrderDate.toString();
                    indexRow = indexRow + 1;

                    // Trace with rows on day A, A, B. Row 1 opens group A (indexs 1, so no
                    // subtotal). Row 2 only adds to the subtotal. Row 3 sees B, prints A's
                    // subtotal and a separator, zeroes sumNetTotal, then prints B's date line. A
                    // row's own amount is added only after this block, so it lands in the new
                    // group.
                    if (!old_date.equals(current_date)) {
                        indexs = indexs + 1;
                        if (indexs > 1) {
                            // Label and amount widths 36 and 12 fill the 48 columns, with the
                            // subtotal right-aligned under the totals column.
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 36, 12, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + StringDDMMYYYY(old_date), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2), PaperPrint.TextAlign.Right, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                            if (RBS.UsePrinterName == 0){
                                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
                            }else if(RBS.UsePrinterName == 1){
                                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
                            }
                            sumNetTotal = 0.0;
                        }

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getString(R.string.Date) + " " + StringDDMMYYYY(getOrderDate), PaperPrint.TextAlign.Left, false);
                        old_date = current_date;
                    }

                    // A cancelled order (status C) prints on one line with its name replaced by
                    // ยกเลิก and an amount of 0.00. Any other order takes two column sets: order
                    // number and customer first, then payment label, TotalAfterDisc under the
                    // before-VAT heading, and NetTotal under the total heading.
                    if (RBS.ReportSalsechooseType.equals("VS")) {
                        if (OrderStatus.equals("C")) {
                            getCustName = "ยกเลิก";
                            NetTotal = 0.0;

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 14, 22, 12, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);

                        } else {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 13, 35, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, false);

                            String oType = "";
                            // VSCA and VSCQ get the cash label and VSCR the credit label. No other
                            // type reaches this code, because the query filters order types.
                            if (OrderType.equals("VSCA") || OrderType.equals("VSCQ")) {
                                oType = "เงินสด";
                            } else if(OrderType.equals("VSCR") ){
                                oType = "เครดิต";
                            }

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 24, 12, 12, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, oType, PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(TotalAfterDisc), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);
                        }
                        // Cancelled rows are kept out of the day subtotal and every grand total,
                        // even though their NetTotal was already set to 0.0 above.
                        if (!OrderStatus.equals("C")) {
                            sumNetTotal = sumNetTotal + NetTotal;

                        }
                        // CQ is added to the cash-side total like CA, matching its printed label.
                        // Every branch also adds to GrandNetTotal, so for a VS report the grand
                        // total equals the cash plus credit totals printed below it.
                        if (OrderType.equals("VSCA")) {
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("VSCR") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCR = GrandTotalCR + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("VSCQ") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        }
                    } else if (RBS.ReportSalsechooseType.equals("OB")) {
                        if (OrderStatus.equals("C")) {
                            getCustName = "ยกเลิก";
                            NetTotal = 0.0;

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 14, 22, 12, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);
                        } else {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 13, 35, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 36, 12, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, df2.format(TotalAfterDisc), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);
                        }
                        if (!OrderStatus.equals("C")) {
                            sumNetTotal = sumNetTotal + NetTotal;

                        }
                        if (OrderType.equals("OBCA")) {
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("OBCR") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCR = GrandTotalCR + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("OBCQ") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        }
                    }

                    // Every tenth row, the text gathered so far is sent. On success the buffer is
                    // cleared and index advances; on failure both stay, so those rows go out with
                    // the next batch. Example with 23 rows and every send succeeding: batches go
                    // out after rows 10 and 20, index ends at 2, and the check after the loop
                    // sends rows 21 to 23.
                    if ((indexRow % PrintRowsPerRound) == 0) {
                        Log.e(TAG, "+++ print test 1 +++");
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                            index = index + 1;
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                        Log.e(TAG, "+++  print test 2 +++");
                    }
                } while (cItem.moveToNext());
            }
        }

        // The cursor and database are closed before the leftover batch and the footer. Those steps
        // use only the buffers and totals already collected.
        cItem.close();
        db.close();

        // Sends whatever is left over. With 20 rows and both sends successful, 2 * 10 is not below
        // 20, so nothing more goes out. With no rows, 0 is not below 0, so the column headings
        // held in TagDetail are not sent either.
        if ((index * PrintRowsPerRound) < TotalRows) {
            Log.e(TAG, "+++  print test 3 +++");
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
            Log.e(TAG, "+++  print test 4 +++");
        }


        // The footer opens with the last date group's subtotal, which the loop never printed
        // because it closes a group only when the next date appears. If old_date is null, no row
        // was read on this instance, and the label prints without a date.
        TagFooter = "";
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + (old_date == null ? "" : StringDDMMYYYY(old_date)), PaperPrint.TextAlign.Right, true);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2), PaperPrint.TextAlign.Right, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        if (RBS.UsePrinterName == 0){
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if(RBS.UsePrinterName == 1){
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 12, 36, 0, 0, 0, 0, 0, 0);
        // The bill count is the raw query count, cancelled orders included, while the grand total
        // beside it excludes their amounts.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมบิล " + getContReportSales, PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รวมทั้งสิ้น " + (df2.format(GrandNetTotal)).trim(), PaperPrint.TextAlign.Right, false);

        // Only the VS report prints the cash/cheque and credit split. For OB, the split totals are
        // computed but not shown.
        if (RBS.ReportSalsechooseType.equals("VS")) {
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด /เช็ค:", PaperPrint.TextAlign.Right, true);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(GrandTotalCA).trim(), PaperPrint.TextAlign.Right, false);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เครดิต:", PaperPrint.TextAlign.Right, true);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(GrandTotalCR).trim(), PaperPrint.TextAlign.Right, false);
        }
        PP.EnterLine(4);
        if (RBS.UsePrinterName == 0){
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
        }else if(RBS.UsePrinterName == 1){
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
        }

        // The footer is the last send of the report; the Done handler navigates away as soon as
        // this method returns.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
            PP.SetNewNumLine(0);
        }
    }

    /**
     * Same steps, grouping, cancellation rules and totals as the 3-inch report, at 68 columns.
     * Separators come from LineString, the column headings are framed by a separator above and
     * below, and the grand total label and amount sit in separate columns. The widths after the
     * leading 1 add up to 68 in each SetColumnPaper call. For example, 14, 14, 20 and 20 for the
     * headings, or 15, 33 and 20 for a cancelled row.
     */
    private void print_report_sales_4inch() {
        TagHeader = "";
        TagDetail = "";
        TagDetail = "";
        MainCreateDBActivity DBAct = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = DBAct.openDataBase();


        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long timeInMillis_tz = calendar.getTime().getTime();
        String date_time = (calendar.getTime().getMonth() + 1) + "/" + calendar.getTime().getDate() + "/" + (1900 + calendar.getTime().getYear()) + " " + calendar.getTime().getHours() + ":" + calendar.getTime().getMinutes() + ":" + (calendar.getTime().getSeconds());
        DateFormat df = new DateFormat();
        CharSequence mypaydatetime = df.format("dd/MM/yyyy kk:mm:ss", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate(), calendar.getTime().getHours(), calendar.getTime().getMinutes(), calendar.getTime().getSeconds()));

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String saleNo = MainParameter.ParamSystemSaleNo;
        String salesName = Sales.SalesName;
        String fromdate = RBS.rFromDate;
        String untildate = RBS.rToDate;

        DecimalFormat df2 = new DecimalFormat("#,###,##0.00");
        Double GrandTotalCA = 0.0, GrandTotalCR = 0.0;
        Double vatAmt = 0.0;

        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        if (RBS.ReportSalsechooseType.equals("VS")) {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงานขาย  หน่วยรถ", PaperPrint.TextAlign.Center, false);
        } else {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงานขาย  สั่งจอง ", PaperPrint.TextAlign.Center, false);
        }

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime, PaperPrint.TextAlign.Left, false);

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่ " + StringDDMMYYYY(RBS.rFromDate) + "   ถึงวันที่ " + StringDDMMYYYY(RBS.rToDate), PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
            PP.SetNewNumLine(0);
        }

        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ,";
        Fav = Fav + "H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus ,";
        Fav = Fav + "H.OrderDate  AS DisplayDate ,C.CustName";
        Fav = Fav + " FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo";

        if (RBS.ReportSalsechooseType.equals("VS")) {
            Fav = Fav + " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav = Fav + " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')";
        }

        Fav = Fav + " AND (OrderDate >= ? AND OrderDate <= ?) AND H.OrderStatus <>'N' ORDER BY H.OrderDate,H.OrderNo";

        Log.i("Query    = ", Fav);
        Cursor cItem = db.rawQuery(Fav, new String[]{RBS.rFromDate, RBS.rToDate});
        getContReportSales = cItem.getCount();

        int index = 0;
        int indexRow = 0;
        int TotalRows = getContReportSales;
        int PrintRowsPerRound = 10;
        int indexs = 0;
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // The separator goes into TagDetail before the headings, so it is sent with the first
        // detail batch, or not at all when the query returns no rows.
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 14, 14, 20, 20, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบกำกับ", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ลูกค้า", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ก่อน Vat", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ยอดรวม", PaperPrint.TextAlign.Right, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        if (cItem.getCount() > 0) {
            if (cItem.moveToFirst()) {
                old_date = "";
	    		      /*ปริ้นวันที่ และ ผลรวมย่อยวันที่*/
                sumNetTotal = 0.0;
                String OrderType = "";
                Double dc = 0.0;
                do {
                    String getOrderDate = cItem.getString(cItem.getColumnIndexOrThrow("OrderDate"));
                    String getOrderNo = cItem.getString(cItem.getColumnIndexOrThrow("OrderNo"));
                    String getCustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
                    String sNetTotal = CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal")));
                    Double NetTotal = CM.NumberDouble(sNetTotal);

                    String OrderStatus = cItem.getString(cItem.getColumnIndexOrThrow("OrderStatus"));
                    Double TotalAfterDisc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalAfterDisc"));
                    OrderType = cItem.getString(cItem.getColumnIndexOrThrow("OrderType"));
                    current_date = getOrderDate.toString();
                    indexRow = indexRow + 1;

                    // Opens a new date group exactly as in the 3-inch layout. The closed group's
                    // subtotal is printed in 48 and 20 columns before the new date line.
                    if (!old_date.equals(current_date)) {
                        indexs = indexs + 1;
                        if (indexs > 1) {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + StringDDMMYYYY(old_date), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2), PaperPrint.TextAlign.Right, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);
                            sumNetTotal = 0.0;
                        }

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getString(R.string.Date) + " " + StringDDMMYYYY(getOrderDate), PaperPrint.TextAlign.Left, false);
                        old_date = current_date;
                    }

                    if (RBS.ReportSalsechooseType.equals("VS")) {
                        if (OrderStatus.equals("C")) {
                            getCustName = "ยกเลิก";
                            NetTotal = 0.0;

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15, 33, 20, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);

                        } else {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, false);

                            String oType = "";
                            if (OrderType.equals("VSCA") || OrderType.equals("VSCQ")) {
                                oType = "เงินสด";
                            } else if(OrderType.equals("VSCR") ){
                                oType = "เครดิต";
                            }

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 28, 20, 20, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, oType, PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(TotalAfterDisc), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);
                        }
                        if (!OrderStatus.equals("C")) {
                            sumNetTotal = sumNetTotal + NetTotal;

                        }
                        if (OrderType.equals("VSCA")) {
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("VSCR") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCR = GrandTotalCR + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("VSCQ") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        }
                    } else if (RBS.ReportSalsechooseType.equals("OB")) {
                        if (OrderStatus.equals("C")) {
                            getCustName = "ยกเลิก";
                            NetTotal = 0.0;

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15, 33, 20, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);
                        } else {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, false);

                            // The OB amounts line uses 48 and 20 columns, so TotalAfterDisc and
                            // NetTotal line up under the last two heading columns of width 20.
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, df2.format(TotalAfterDisc), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(NetTotal), PaperPrint.TextAlign.Right, false);
                        }
                        if (!OrderStatus.equals("C")) {
                            sumNetTotal = sumNetTotal + NetTotal;

                        }
                        if (OrderType.equals("OBCA")) {
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("OBCR") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCR = GrandTotalCR + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        } else if(OrderType.equals("OBCQ") ){
                            if (!OrderStatus.equals("C")) {
                                GrandTotalCA = GrandTotalCA + NetTotal;
                                GrandNetTotal = GrandNetTotal + NetTotal;
                            }
                        }
                    }

                    // Batches of ten rows, as in the 3-inch layout. A failed send keeps the rows
                    // in TagDetail for the next attempt.
                    if ((indexRow % PrintRowsPerRound) == 0) {
                        Log.e(TAG, "+++ print test 1 +++");
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                            index = index + 1;
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                        Log.e(TAG, "+++  print test 2 +++");
                    }
                } while (cItem.moveToNext());
            }
        }

        cItem.close();
        db.close();

        // Leftover rows after the last full batch of ten are sent here. With no rows at all,
        // nothing from TagDetail is sent.
        if ((index * PrintRowsPerRound) < TotalRows) {
            Log.e(TAG, "+++  print test 3 +++");
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
            Log.e(TAG, "+++  print test 4 +++");
        }


        TagFooter = "";
        PP.EnterLine(1);
        // Last date group's subtotal, then a separator, then the bill count and grand total in 20,
        // 20 and 28 columns.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + (old_date == null ? "" : StringDDMMYYYY(old_date)), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2), PaperPrint.TextAlign.Right, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 20, 28, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมบิล " + getContReportSales, PaperPrint.TextAlign.Left, true);

        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, (df2.format(GrandNetTotal)).trim(), PaperPrint.TextAlign.Right, false);

        if (RBS.ReportSalsechooseType.equals("VS")) {
            // VS only: cash/cheque and credit totals, each with a 40-column label and a 28-column
            // amount.
            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 40, 28, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด /เช็ค:", PaperPrint.TextAlign.Right, true);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(GrandTotalCA).trim(), PaperPrint.TextAlign.Right, false);

            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 40, 28, 0, 0, 0, 0, 0, 0);
            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เครดิต:", PaperPrint.TextAlign.Right, true);

            TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, df2.format(GrandTotalCR).trim(), PaperPrint.TextAlign.Right, false);
        }
        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
            PP.SetNewNumLine(0);
        }
    }

    /**
     * English-labelled 68-column layout with Invoice No., Customer, Net Total and Status columns.
     * Unlike the other two layouts, it has no cancelled-order branch and no cash/credit split.
     * Every row prints its own amount and status, whatever its OrderStatus, and is added to both
     * the day subtotal and GrandNetTotal.
     */
    private void print_report_sales_4inch_twl() {
        TagHeader = "";
        TagDetail = "";
        TagDetail = "";
        MainCreateDBActivity DBAct = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = DBAct.openDataBase();


        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long timeInMillis_tz = calendar.getTime().getTime();
        String date_time = (calendar.getTime().getMonth() + 1) + "/" + calendar.getTime().getDate() + "/" + (1900 + calendar.getTime().getYear()) + " " + calendar.getTime().getHours() + ":" + calendar.getTime().getMinutes() + ":" + (calendar.getTime().getSeconds());
        DateFormat df = new DateFormat();
        CharSequence mypaydatetime = df.format("dd/MM/yyyy kk:mm:ss", new Date(calendar.getTime().getYear(), calendar.getTime().getMonth(), calendar.getTime().getDate(), calendar.getTime().getHours(), calendar.getTime().getMinutes(), calendar.getTime().getSeconds()));

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String saleNo = MainParameter.ParamSystemSaleNo;
        String salesName = Sales.SalesName;
        String fromdate = RBS.rFromDate;
        String untildate = RBS.rToDate;

        DecimalFormat df2 = new DecimalFormat("#,###,##0.00");
        Double GrandTotalCA = 0.0, GrandTotalCR = 0.0;
        Double vatAmt = 0.0;

        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        if (RBS.ReportSalsechooseType.equals("VS")) {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Sales Report (VS)", PaperPrint.TextAlign.Center, false);
        } else {
            TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Sales Report (OB)", PaperPrint.TextAlign.Center, false);
        }

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Print Date :  " + mypaydatetime, PaperPrint.TextAlign.Left, false);

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Salesman :  " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "From Date :  " + StringDDMMYYYY(RBS.rFromDate) + "     To Date :  " + StringDDMMYYYY(RBS.rToDate), PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
            PP.SetNewNumLine(0);
        }

        String Fav = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ,";
        Fav = Fav + "H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus ,";
        Fav = Fav + "H.OrderDate  AS DisplayDate ,C.CustName";
        Fav = Fav + " FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo";

        if (RBS.ReportSalsechooseType.equals("VS")) {
            Fav = Fav + " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')";
        } else {
            Fav = Fav + " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')";
        }

        Fav = Fav + " AND (OrderDate >= ? AND OrderDate <= ?) AND H.OrderStatus <>'N' ORDER BY H.OrderDate,H.OrderNo";

        Log.i("Query    = ", Fav);
        Cursor cItem = db.rawQuery(Fav, new String[]{RBS.rFromDate, RBS.rToDate});
        getContReportSales = cItem.getCount();

        int index = 0;
        int indexRow = 0;
        int TotalRows = getContReportSales;
        int PrintRowsPerRound = 10;
        int indexs = 0;
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 15, 10, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Invoice No.", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "Customer", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "Net Total", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "Status", PaperPrint.TextAlign.Center, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        if (cItem.getCount() > 0) {
            if (cItem.moveToFirst()) {
                old_date = "";
	    		      /*ปริ้นวันที่ และ ผลรวมย่อยวันที่*/
                sumNetTotal = 0.0;
                String OrderType = "";
                Double dc = 0.0;
                do {
                    String getOrderDate = cItem.getString(cItem.getColumnIndexOrThrow("OrderDate"));
                    String getOrderNo = cItem.getString(cItem.getColumnIndexOrThrow("OrderNo"));
                    String getCustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
                    // NetTotal is read as a double here, then passed through Common's Double
                    // format and parsed back. The parsed value is what is printed and summed.
                    Double NetTotal = cItem.getDouble(cItem.getColumnIndexOrThrow("NetTotal"));

                    String sNetTotal = CM.NumberFormat(Common.FormatType.Double, NetTotal);
                    NetTotal = CM.NumberDouble(sNetTotal);

                    String OrderStatus = cItem.getString(cItem.getColumnIndexOrThrow("OrderStatus"));
                    Double TotalAfterDisc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalAfterDisc"));
                    OrderType = cItem.getString(cItem.getColumnIndexOrThrow("OrderType"));
                    current_date = getOrderDate.toString();
                    indexRow = indexRow + 1;

                    // The grand total is added before the date check. It does not depend on
                    // grouping, so its place in the loop does not change the result.
                    GrandNetTotal = GrandNetTotal + NetTotal;
                    if (!old_date.equals(current_date)) {
                        indexs = indexs + 1;
                        if (indexs > 1) {
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 40, 28, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Total : " + StringDDMMYYYY(old_date), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2), PaperPrint.TextAlign.Right, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);
                            sumNetTotal = 0.0;
                        }

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Date : " + StringDDMMYYYY(getOrderDate), PaperPrint.TextAlign.Left, false);
                        old_date = current_date;
                    }
                    // Add to the subtotal of the current date after the previous date was closed
                    sumNetTotal = sumNetTotal + NetTotal;

                    // Each row uses the same four widths as the headings, so every value sits
                    // under its heading.
                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 15, 10, 0, 0, 0, 0);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, getOrderNo, PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, getCustName, PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(NetTotal, 2), PaperPrint.TextAlign.Right, true);
                    // OrderStatus prints exactly as stored in the centred Status column, so in
                    // this layout a cancelled order is marked only by its status letter.
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, OrderStatus, PaperPrint.TextAlign.Center, false);

                    // Same ten-row batching as the other layouts: the buffer and index change only
                    // when the send reports success.
                    if ((indexRow % PrintRowsPerRound) == 0) {
                        Log.e(TAG, "+++ print test 1 +++");
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                            index = index + 1;
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                    }
                } while (cItem.moveToNext());
            }
        }

        cItem.close();
        db.close();

        // Leftover check as in the other layouts. With no rows, the headings in TagDetail are not
        // sent.
        if ((index * PrintRowsPerRound) < TotalRows) {
            Log.e(TAG, "+++  print test 2 +++");
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
            Log.e(TAG, "+++  print test 3 +++");
        }


        TagFooter = "";
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 40, 28, 0, 0, 0, 0, 0, 0);
        // Footer with the last day's subtotal. It falls back to a label without a date when
        // old_date is null.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Total : " + (old_date == null ? "" : StringDDMMYYYY(old_date)), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2), PaperPrint.TextAlign.Right, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 20, 28, 0, 0, 0, 0, 0);
        // Bill count from the raw query count, next to the grand total of every row's amount.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Bill :  " + getContReportSales, PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "Grand Total : ", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(GrandNetTotal, 2), PaperPrint.TextAlign.Right, false);


        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, this.LineString(), PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
            PP.SetNewNumLine(0);
        }
    }

    /**
     * The separator width follows the printer settings. For UsePrinterName 0 it is 68 dashes on a
     * 4-inch setting and 48 otherwise; for UsePrinterName 1 it is 78 whatever the width. Any other
     * value returns an empty string, so no dashes are printed.
     */
    private String LineString() {
        String linestring = "";

        if (RBS.UsePrinterName == 0){
            if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                linestring = CM.RepeatString("-", 68);
            }else {
                linestring = CM.RepeatString("-", 48);
            }
        }else if(RBS.UsePrinterName == 1){
            linestring = CM.RepeatString("-", 78);
        }

        return linestring;
    }


    /**
     * Spells an amount in Thai words: baht for the integer part and satang for the fraction. It
     * walks the digits left to right, choosing a digit word and a place word from the tables
     * below. The text must contain a '.'; without one, indexOf returns -1 and substring throws. An
     * input that is empty after stripping returns an empty string.
     */
    private String showReadData(String numbernonread) {

        // txtnumread holds the plain digit words and txtpointread the integer place words, with
        // บาท at index 0. txtnumreadonpoint serves a digit in the tens place: 1 gives no word and
        // 2 gives ยี่, which yields สิบ and ยี่สิบ. txtnumreadenpoint serves a units digit after a
        // non-zero tens digit, where 1 reads เอ็ด.
        String[] txtnumread = new String[]{"ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};
        String[] txtpointread = new String[]{"บาท", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน"};
        String[] txtdigitread = new String[]{"สตางค์", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน"};
        // txtdigitreadzero supplies ถ้วน, which ends an amount whose satang digits are both zero.
        String[] txtdigitreadzero = new String[]{"ถ้วน", ""};
        String[] txtnumreadonpoint = new String[]{"", "", "ยี่", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};
        String[] txtnumreadenpoint = new String[]{"", "เอ็ด", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};

        // Spaces, commas and the baht sign are removed before the digits are read.
        String removesigndolla = numbernonread.replaceAll(" ", "").replaceAll(",", "").replaceAll("฿", "").replaceAll("$", "");
        int havedigit = removesigndolla.length();
        int runnumber = 0, rundigit = 0;
        String showdataread = "";
        String showdigitread = "";

        int checkposition;
        int checkpoint;
        String readatposition, readatpoint;
        String charatposition;
        String totalnumber;
        String totaldigit;
        Double atpoint = 0.0;
        int checkpointov;

        int length_totalnumber;
        int length_totaldigit;
        String checklastnum;

        String pointText;
        String digitText;

        if (havedigit > 0) {

            // Splits at the first '.': totalnumber is the baht digits before it and totaldigit the
            // satang digits after it.
            totalnumber = removesigndolla.toString().substring(0, Integer.parseInt("" + removesigndolla.toString().indexOf("."))).toString();
            totaldigit = removesigndolla.toString().substring(Integer.parseInt("" + removesigndolla.toString().indexOf(".")) + 1, Integer.parseInt("" + removesigndolla.toString().length())).toString();

            length_totalnumber = totalnumber.length();
            length_totaldigit = totaldigit.length();

            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(3);

            // Trace for "21". '2' is in the tens place (checkpoint 1), giving ยี่ plus สิบ. '1' is
            // the units digit, and because the previous digit '2' is not zero it reads เอ็ด plus
            // บาท. The result is ยี่สิบเอ็ดบาท.
            for (runnumber = 0; runnumber <= (length_totalnumber - 1); runnumber++) {
                charatposition = "" + totalnumber.charAt(runnumber);
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();

                checkposition = Integer.parseInt(charatposition);
                // checkpoint is the distance from the rightmost baht digit. checkpointov is the
                // same distance less six, and is used for the places above ล้าน.
                checkpoint = ((length_totalnumber - runnumber) - 1);
                checkpointov = ((length_totalnumber - runnumber) - 7);

                // atpoint is the number of remaining digits divided by 7. Up to 1, the digit lies
                // in the lowest seven places and indexes txtpointread by position. Above 1, the
                // index wraps by 7, so the table is reused for the places above ล้าน.
                atpoint = (Double.parseDouble("" + (length_totalnumber - runnumber)) / Double.parseDouble("7"));

                if (atpoint <= 0) {
                    pointText = "" + txtpointread[0].toString();
                } else if (atpoint <= 1) {
                    readatpoint = txtpointread[(length_totalnumber - runnumber) - 1].toString();

                    // A zero adds only its place word when it is the units digit, which is how
                    // "20" ends in บาท; zeros in higher places add nothing.
                    if (checkposition <= 0) {
                        if (checkpoint <= 0) {
                            showdataread = showdataread + readatpoint;
                        } else if (checkpoint == 1) {
                            showdataread = "" + showdataread;
                        } else {
                            showdataread = "" + showdataread;
                        }
                    } else {
                        if (checkpoint <= 0) {
                            checklastnum = "" + totalnumber.charAt(runnumber - 1);
                            if (checklastnum.contentEquals("0")) {
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition + readatpoint;
                            } else {
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition + readatpoint;
                            }
                        } else if (checkpoint == 1) {
                            readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdataread = showdataread + readatposition + readatpoint;
                        } else if (totalnumber.length() <= 7) {
                            showdataread = showdataread + readatposition + readatpoint;
                        } else {
                            readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                            showdataread = showdataread + readatposition + readatpoint;
                        }
                    }
                } else {
                    readatpoint = txtpointread[(length_totalnumber - runnumber) - 7].toString();
                    if (checkposition <= 0) {
                        if (checkpointov <= 0) {
                            showdataread = showdataread + readatpoint;
                        } else {
                            showdataread = "" + showdataread;
                        }
                    } else {
                        if (checkpointov <= 0) {
                            checklastnum = "" + totalnumber.charAt(runnumber - 1);
                            if (checklastnum.contentEquals("0")) {
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition + readatpoint;
                            } else {
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread = showdataread + readatposition + readatpoint;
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

            // Satang digits are read with the same scheme over two places. For ".50", '5' in the
            // tens place gives ห้าสิบ and the trailing '0' after a non-zero digit adds สตางค์. For
            // ".05", the leading zero adds nothing and '5' gives ห้าสตางค์.
            for (rundigit = 0; rundigit <= (length_totaldigit - 1); rundigit++) {

                charatposition = "" + totaldigit.charAt(rundigit);
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();

                checkposition = Integer.parseInt(charatposition);
                checkpoint = ((length_totaldigit - rundigit) - 1);

                // Only the last two fractional places fall within atpoint 1. A digit three or more
                // places from the right gives atpoint above 1 and adds nothing.
                atpoint = (Double.parseDouble("" + (length_totaldigit - rundigit)) / Double.parseDouble("2"));

                if (atpoint <= 0) {
                    digitText = "[" + txtdigitread[0].toString() + "]";
                } else if (atpoint <= 1) {

                    if (checkposition <= 0) {
                        readatpoint = txtdigitreadzero[(length_totaldigit - rundigit) - 1].toString();
                        if (checkpoint <= 0) {
                            checklastnum = "" + totaldigit.charAt(rundigit - 1);
                            // Two zero satang digits end the amount with ถ้วน instead of a satang
                            // word.
                            if (checklastnum.contentEquals("0")) {
                                readatpoint = txtdigitreadzero[(length_totaldigit - rundigit) - 1].toString();
                                showdigitread = showdigitread + readatpoint;
                            } else {
                                readatpoint = txtdigitread[(length_totaldigit - rundigit) - 1].toString();
                                showdigitread = showdigitread + readatpoint;
                            }
                        } else {
                            showdigitread = "" + showdigitread;
                        }
                    } else {
                        readatpoint = txtdigitread[(length_totaldigit - rundigit) - 1].toString();
                        if (checkpoint <= 0) {
                            checklastnum = "" + totaldigit.charAt(rundigit - 1);
                            if (checklastnum.contentEquals("0")) {
                                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                                showdigitread = showdigitread + readatposition + readatpoint;
                            } else {
                                readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigitread = showdigitread + readatposition + readatpoint;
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

        }
        // Baht words come first and satang words after. For example, "21.50" gives
        // ยี่สิบเอ็ดบาทห้าสิบสตางค์ and "20.00" gives ยี่สิบบาทถ้วน.
        showdataread += showdigitread;

        return showdataread;
    }

    /**
     * Reorders a yyyy-MM-dd value by fixed character positions: 0–3 year, 5–6 month, 8–9 day. The
     * separators are ignored, and so is anything after position 10, such as a time. Input shorter
     * than ten characters throws StringIndexOutOfBoundsException and null throws
     * NullPointerException, which is why the footers check old_date for null first.
     */
    public String StringDDMMYYYY(String valueYYYYMMDD) {
        String DD = valueYYYYMMDD.substring(8, 10);
        String MM = valueYYYYMMDD.substring(5, 7);
        String YYYY = valueYYYYMMDD.substring(0, 4);

        return DD + "/" + MM + "/" + YYYY;
    }

    /**
     * Always targets PrinterBSID, and the secure flag is passed to the service unchanged. onStart
     * uses true; onActivityResult picks true or false by request code.
     */
    private void connectDevice(boolean secure) {
        String address = PrinterBSID;
        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
        mPrintService.connect(device, secure);
    }

    /**
     * Sends raw text outside the PaperPrint path: the ESC @ init bytes, then the text encoded as
     * TIS-620, the Thai single-byte charset. 1024 is only the starting capacity, since append
     * grows the buffer. If the charset is unsupported, the stack trace is printed and only the
     * init bytes are written.
     */
    private void writeData(String strValue) {
        ByteArrayBuffer baBuff = new ByteArrayBuffer(1024);
        try {
            baBuff.append(cmd_init_prt, 0, cmd_init_prt.length);  					// Printer Init Command
            baBuff.append(strValue.getBytes("TIS-620"),
                    0, strValue.getBytes("TIS-620").length);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        mPrintService.write(baBuff.toByteArray());

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "++ ON START ++");

        // Creates the service only when none exists, passing this instance's mHandler so
        // connection messages reach this screen's buttons.
        if (mPrintService == null)
            mPrintService = new BluetoothPrintService(this, mHandler);

        // Runs on every onStart, including when the screen comes back to the foreground, so each
        // return triggers a new connect attempt to the same address.
        connectDevice(true);
        /*Show Progress Bar Process*/
        final ProgressDialog myPd_ring = ProgressDialog.show(PrintConfirmReportSales.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        // The dialog stays up for a fixed five seconds, whether or not the connection has
        // finished; being cancelable lets the user close it sooner.
        myPd_ring.setCancelable(true);
        new Thread(new Runnable() {
            public void run() {
                // An interrupted sleep is ignored, and the dialog is dismissed either way.
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {

                }
                myPd_ring.dismiss();
            }
        }).start();
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        Log.i(TAG, "+ ON RESUME +");

        // onResume follows onStart, so the service normally exists here. It is started only from
        // STATE_NONE; in any other state it is left as it is.
        if (mPrintService != null) {
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
                mPrintService.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "--- ON DESTROY ---");
        // Stopping and then nulling the static service lets the next instance of this screen
        // create a fresh one in onStart. The two gc calls only request a collection.
        if (mPrintService != null) {
            mPrintService.stop();
        }

        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + resultCode);
        // Connect request codes reconnect to PrinterBSID only on RESULT_OK. A successful enable
        // request replaces mPrintService with a new service bound to this handler; a refusal shows
        // bt_not_enabled_leaving and closes the screen.
        switch (requestCode) {
            case REQUEST_BT_CONNECT_SECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(true);
                }
                break;
            case REQUEST_BT_CONNECT_INSECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(false);
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled

                    mPrintService = new BluetoothPrintService(this, mHandler);
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Log.e(TAG, "BT is not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    /**
     * Held from attach to detach so the keyguard disabled in onAttachedToWindow can be re-enabled.
     * It is set to null after use, so a second detach does nothing.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard while this window is attached, which keeps the lock screen from
     * covering it. disableKeyguard needs the DISABLE_KEYGUARD permission.
     */
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        mKeyguardLock = kl;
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
        // Back and Menu are consumed with a short toast. The screen is then left through Done or
        // Cancel, and both reopen the report it came from (ActivityReportOB or ActivityReportSales).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
