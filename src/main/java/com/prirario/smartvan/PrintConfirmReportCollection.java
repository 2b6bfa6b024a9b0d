/*
 * Prints a report of payments collected between RBS.rFromDate and RBS.rToDate to a Bluetooth
 * printer, grouped by payment date, with a subtotal for each date and a grand-total footer.
 * onCreate binds the two buttons and picks the first bonded Bluetooth device. onStart creates the
 * shared static BluetoothPrintService and connects to that device, and mHandler enables Done only
 * after a device-name message arrives. Done runs one of two near-identical report builders, chosen
 * by RBS.Use_Printer_INCH, which query SQLite and send the header, detail batches and footer
 * through PP.SendDataPrinter. Both buttons then reopen ActivityReportCollection and finish this
 * screen, and onDestroy stops the service and clears the static reference.
 */
package com.prirario.smartvan;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.Set;

public class PrintConfirmReportCollection extends AppCompatActivity {

    private static final String TAG = "PrintConfirmReportCollection";
    /**
     * D is true, so the debug log in onActivityResult always runs.
     */
    private static final boolean D = true;
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    /**
     * Message codes read by mHandler; handleMessage has no case for MESSAGE_READ, so a message
     * with that code does nothing there.
     */
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_READ = 3;
    /**
     * Request codes matched in onActivityResult; the value 8 that both button handlers pass to
     * startActivityForResult matches none of them.
     */
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Static, so one service instance is shared by every instance of this activity. onStart
     * creates it only when null and onDestroy stops and clears it, so an instance created after a
     * destroy connects afresh.
     */
    protected static BluetoothPrintService mPrintService = null;

    Common CM;
    PaperPrint PP;

    private Button btnDone,btnCancel;

    private String old_date,current_date;

    /**
     * Bluetooth address of the chosen printer, filled by getBluetoothDevice; it stays empty when
     * nothing is bonded, and connectDevice then passes a null device.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";
    private String  BTAddress, BTName;


    private Double sumNetTotal = 0.00;
    private Double GrandNetTotal = sumNetTotal;

    private static final byte ESC = 0x1B;
    private static final String CRLF = "\r\n";

    private static final String LEFT = "LEFT";
    private static final String CENTER = "CENTER";
    private static final String RIGHT = "RIGHT";
    private static final String SPACE = " ";
    private static final String EXCL = "!";
    private static final byte[] cmd_init_prt = { ESC, 0x40 };


    /**
     * Text buffers for the three report sections. Each builder clears all three at the start, and
     * clears a buffer again only after its send reports success.
     */
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";


    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------";


    /**
     * Receives status messages from mPrintService. The no-argument Handler binds to the Looper of
     * the thread that builds the activity, the main thread, so this code may change the buttons
     * directly.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // A device-name message means the connection is up. It shows the name and enables
                // Done, and it is the only place that enables Done.
                case MESSAGE_DEVICE_NAME:

                    String mConnectedDeviceName;

                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    showEnabled();

                    break;
                case MESSAGE_TOAST:

                    // The TOAST value is read as an int and passed to makeText, so the sender must
                    // put a string resource id there, not text.
                    Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST),
                            Toast.LENGTH_SHORT).show();
                    // After the toast an alert dialog is also shown and Done is disabled again, so
                    // printing stays blocked until another device-name message arrives.
                    Function.Msg(PrintConfirmReportCollection.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                    showDisabled();

                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the platform rejects
        // window features once the content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.i("BB","Print 1");


        // Order matters. The buttons must be bound before showDisabled and setWidgetsEventListener
        // use them, and PP and CM must exist before any report is built. getBluetoothDevice sets
        // PrinterBSID here, before onStart calls connectDevice.
        bindWidgets();
        showDisabled();
        setWidgetsEventListener();
        PP = new PaperPrint();
        CM = new Common();
        getBluetoothDevice();

    }


    /**
     * Starting and failure state: Cancel stays usable while Done waits for a connection.
     */
    private void showDisabled() {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }

    private void showEnabled() {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }


    /**
     * Both ids must exist in R.layout.confirmprint; a missing id leaves the field null and the
     * next setEnabled call throws.
     */
    private void bindWidgets() {
        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);


    }

    private void setWidgetsEventListener() {

        // Printing runs synchronously on the UI thread. The report screen is started afterwards
        // and this activity finishes, and its onDestroy then stops the print service.
        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same test as in LineString: "4" or the other literal accepted here selects the
                // 68-column layout, and any other value, including "3", falls through to the
                // 48-column one.
                if(RBS.Use_Printer_INCH.equals("4")||RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                    print_report_collection_4inch();
                }else{
                    print_report_collection_3inch();
                }
                // Request code 8 has no case in onActivityResult, and this activity finishes at
                // once, so no result comes back here.
                Intent intent = new Intent(PrintConfirmReportCollection.this, ActivityReportCollection.class);
                startActivityForResult(intent, 8);
                PrintConfirmReportCollection.this.finish();
            }
        });

        // Cancel skips printing but leaves through the same path as Done.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrintConfirmReportCollection.this, ActivityReportCollection.class);
                startActivityForResult(intent, 8);
                PrintConfirmReportCollection.this.finish();
            }
        });

    }

    /**
     * Builds and sends the 3-inch report, where the widths of every row layout add up to 48. These
     * are 20+16+12 for customer, document and amount, 12×4 for cash, cheque, credit note and
     * discount, 36+12 for date subtotals and 24+24 for the footer's first row.
     */
    private void print_report_collection_3inch() {


        String StrSql;

        Cursor cItem = null;


        // Bound to the two ? placeholders in the WHERE clause, so both ends of the date range are
        // inclusive.
        String rFromDate = RBS.rFromDate;
        String rToDate = RBS.rToDate;




        // True only when the batch send on the current row succeeded. It is reset to false at the
        // top of every row, so after the loop it tells whether the final row's text has already
        // gone out.
        boolean IsLastPrint = false;


        // indexs counts the distinct payment dates met so far and indexRow counts cursor rows;
        // both start at zero for each report.
        int indexs = 0 , indexRow =0;
        // Detail text is sent every 10 rows. With 23 rows, sends happen at rows 10 and 20, and the
        // remaining 3 rows go after the loop.
        int PrintRowsPerRound = 10;

        // Opened for each report and closed right after the cursor, before the footer is built.
        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();



        // Per-row values, overwritten for every cursor row.
        double NetTotal = 0;
        double TotalCash = 0;
        double TotalCheq = 0;
        double TotalCN = 0;
        double TotalDC = 0;
        double Nettotal_OutStand;




        // Running sums for the current payment date, cleared whenever the date changes.
        double SumNetTotalByDate = 0;
        double SumTotalCashByDate = 0;
        double SumTotalCheqByDate = 0;
        double SumTotalCNByDate = 0;
        double SumTotalDCByDate = 0;


        // Report totals. The four payment totals are fed from the per-date sums at each date
        // change and on the last row, while GrandTotalNet is fed row by row.
        double GrandTotalNet = 0;
        double GrandTotalCash = 0;
        double GrandTotalCheq = 0;
        double GrandTotalCN = 0;
        double GrandTotalDC = 0;


        String CustName = "";
        String PaymentStatus = "";


        // The buffers are fields, so text left from an earlier print on this screen is dropped
        // here.
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        //** Header
        PP.EnterLine(3);
        // A single 48-wide column carries the title, the printed-at time, the salesperson and the
        // date range.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน เก็บเงิน", PaperPrint.TextAlign.Center, false);
        PP.EnterLine(1);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่พิมพ์ " + RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่ " + RBS.DateDDMMYYYY(RBS.rFromDate) + " ถึงวันที่ " + RBS.DateDDMMYYYY(RBS.rToDate), PaperPrint.TextAlign.Left, false);
        PP.EnterLine(2);

        // The header goes out on its own before any query runs. When the send reports failure, the
        // text stays in TagHeader until the next print clears it.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
            TagHeader = "";
            PP.SetNewNumLine(0);
        }



        //**Detail
        //Set Header Detail
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 16, 12, 0, 0, 0, 0, 0);
        // Column headings take two rows, matching the two row layouts used by every detail line.
        // The last cell of each row passes false and the others pass true, the same pattern every
        // row in this method follows.
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลูกค้า", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "เอกสาร", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวน ", PaperPrint.TextAlign.Right, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 12, 12, 12, 12, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "เช็ค", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ใบลดหนี้", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ส่วนลด", PaperPrint.TextAlign.Right, false);

        // Back to one 48-wide column for the separator line from UnderLine.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, UnderLine(), PaperPrint.TextAlign.Left, false);



        //** PRINT HEADER
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
            TagDetail = "";
            PP.SetNewNumLine(0);
        }


        // Cleared even when the heading send failed, so unsent heading text never leads the first
        // detail batch.
        TagDetail = "";


        // Each result row is one invoice within one payment. NetTotal adds the order net and
        // case-insurance amounts and subtracts the case-refund, bottle and refund amounts stored
        // under the same document number, and a missing row adds 0 through ifnull. The payment
        // columns sum PaymentDetail amounts for that invoice and payment: CA feeds TotalCash, CQ
        // TotalCheq, CN TotalDiscNote and DC TotalDisc.
        StrSql = ""
                + "SELECT H.PaymentNo,H.PaymentDate,H.SyncStatus,H.PaymentStatus "
                + ",H.PaymentDate AS DisplayDate "
                + ",D.InvNo "

                + " ,(ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0) " +
                " +ifnull((SELECT TotalAmount FROM CaseInsuranceHeader WHERE RefNo = D.InvNo),0) "+
                " +ifnull((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = D.InvNo),0) " +
                " +ifnull((SELECT (TotalAmount*-1) FROM BottleHeader WHERE DocNo = D.InvNo),0) " +
                " +ifnull((SELECT (NetTotal*-1) FROM RefundHeader WHERE RefundNo = D.InvNo),0) )" +
                " AS NetTotal  "

                + ",ifnull((SELECT -1 * NetTotal FROM RefundHeader "
                + " WHERE RefundNo = D.InvNo),0) AS NetTotal_R "

                + " ,(select Balance from Outstanding where InvNumber=D.InvNo)as Nettotal_OutStand "

                + " ,ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo ),0)"
                + " AS NetTotal_I "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CA' AND PaymentNo = H.PaymentNo),0) "
                + " AS TotalCash  "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CQ' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalCheq  "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DR' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalDraff "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CR' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalCredit "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'TR' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalTransfer "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DC' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalDisc  "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CN' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalDiscNote "
                + " ,ifnull((SELECT TotalCoupon FROM OrderHeader WHERE OrderNo = D.InvNo),0)"
                + " AS TotalCoupon"


                + " ,C.CustName "
                + " FROM PaymentDetail D "
                + " INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo "
                + " INNER JOIN Customer C ON H.CustNo = C.CustNo "

                + " WHERE (H.PaymentDate >= ? AND H.PaymentDate <= ?) ";





        // HAVING keeps status P, R and C only; C rows still print, as cancelled lines with zero
        // amounts.
        StrSql += ""
                + " GROUP BY H.PaymentNo,H.PaymentDate,D.InvNo "
                + " ,H.TotalCash,H.TotalCheq,H.TotalDraff,H.TotalTransfer,H.TotalCoupon "
                + " ,H.TotalDiscNote,H.TotalOther,H.TotalDisc "
                + " ,C.CustName,H.PaymentStatus,C.BusinessType HAVING H.PaymentStatus IN ('P','R','C') ";


        // The date-break logic below depends on sorting by payment date first. Without it, one
        // date could show up as several groups, each with its own subtotal.
        StrSql += " ORDER BY H.PaymentDate,D.InvNo,C.CustName,H.PaymentNo";

        // The two arguments bind in order to the from and to placeholders.
        cItem = db.rawQuery(StrSql, new String[]{String.valueOf(rFromDate), String.valueOf(rToDate)});

        // With no rows the loop is skipped and no leftover batch is sent. The footer still prints
        // a bill count of 0 with every total at 0.
        int TotalRows = cItem.getCount();
        if (TotalRows > 0) {
            if (cItem.moveToFirst()) {
                // Empty, so the first row always counts as a new date.
                String old_date = "";
                GrandTotalNet = 0;
                GrandTotalCash = 0;
                GrandTotalCheq = 0;
                GrandTotalCN = 0;
                GrandTotalDC = 0;

                do {

                    String PaymentNo = cItem.getString(cItem.getColumnIndexOrThrow("PaymentNo"));
                    String PaymentDate = cItem.getString(cItem.getColumnIndexOrThrow("PaymentDate"));
                    String InvNo = cItem.getString(cItem.getColumnIndexOrThrow("InvNo"));
                    CustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));

                    // Each amount is read from the cursor as a string, passed through
                    // CM.NumberFormat and then CM.NumberDouble, and only then used in sums.
                    NetTotal = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));
                    TotalCash = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalCash"))));
                    TotalCheq = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalCheq"))));
                    TotalCN = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalDiscNote"))));
                    TotalDC = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalDisc"))));
                    PaymentStatus = cItem.getString(cItem.getColumnIndexOrThrow("PaymentStatus"));

                    String current_date = PaymentDate;

                    IsLastPrint = false;



                    // Counted before the batch check below, so the 10th, 20th and later multiples
                    // trigger a send.
                    indexRow++;

                    //If ข้ามวัน Sum สรุป
                    if (!old_date.equals(current_date)) {
                        // Runs for the first row too. indexs then becomes 1, so no subtotal is
                        // printed there, only the date heading.
                        indexs++;
                        // From the second date on, the subtotal of the previous date, old_date, is
                        // printed before its sums are reset. For dates A, A, B, A's subtotal is
                        // printed on reaching the third row.
                        if (indexs > 1) {

                            PP.EnterLine(1);
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 36, 12, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + RBS.DateDDMMYYYY(old_date), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumNetTotalByDate), PaperPrint.TextAlign.Right, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 12, 12, 12, 12, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, SumTotalCashByDate), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumTotalCheqByDate), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, SumTotalCNByDate), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, SumTotalDCByDate), PaperPrint.TextAlign.Right, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, UnderLine(), PaperPrint.TextAlign.Left, false);

                        }
                        // The single column is set again because the subtotal branch may be
                        // skipped, and the last layout in use was four columns wide.
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่ " + RBS.DateDDMMYYYY(PaymentDate), PaperPrint.TextAlign.Left, false);




                        // Must follow the heading, so the remaining rows of this date do not
                        // trigger another break.
                        old_date = current_date;



                        //Set Money Total All
                        GrandTotalCash += SumTotalCashByDate;
                        // Adding before the reset moves the finished date's sums into the report
                        // totals. On the first row the sums are still 0, so nothing changes.
                        GrandTotalCheq += SumTotalCheqByDate;
                        GrandTotalCN += SumTotalCNByDate;
                        GrandTotalDC += SumTotalDCByDate;


                        //Reset Money Total By Date
                        SumNetTotalByDate = 0; SumTotalCashByDate = 0; SumTotalCheqByDate = 0; SumTotalCNByDate = 0; SumTotalDCByDate = 0;
                    }

                    // A cancelled payment keeps its line and document number, but the cancelled
                    // label replaces the customer and the line adds 0 to every sum.
                    if (PaymentStatus.equals("C")) {
                        CustName = "ยกเลิก";
                        Nettotal_OutStand= TotalCash = TotalCheq = TotalCN = TotalDC = 0.00;
                    } else {
                        // When the document total is 0, the line amount becomes the sum of the
                        // four payment columns; NetTotal 0 with cash 300 and cheque 200 gives 500.
                        // Otherwise the document total is printed even when the payments differ
                        // from it.
                        if (NetTotal == 0) { Nettotal_OutStand=(NetTotal + TotalCash + TotalCheq + TotalCN + TotalDC);}else {Nettotal_OutStand=NetTotal;}
                    }


                    // GrandTotalNet grows per row, unlike the payment grand totals, which are
                    // moved in once per date.
                    GrandTotalNet += Nettotal_OutStand;
                    SumNetTotalByDate += Nettotal_OutStand;

                    SumTotalCashByDate += TotalCash;
                    SumTotalCheqByDate += TotalCheq;
                    SumTotalCNByDate += TotalCN;
                    SumTotalDCByDate += TotalDC;

                    // The row is appended after the sums are updated, so the subtotal built below
                    // on the last row already includes it.
                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 16, 12, 0, 0, 0, 0, 0);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CustName, PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, InvNo, PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, Nettotal_OutStand), PaperPrint.TextAlign.Right, false);

                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 12, 12, 12, 12, 0, 0, 0, 0);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, TotalCash), PaperPrint.TextAlign.Right, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, TotalCheq), PaperPrint.TextAlign.Right, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, TotalCN), PaperPrint.TextAlign.Right, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, TotalDC), PaperPrint.TextAlign.Right, false);



                    // The last row closes the final date. Its subtotal is appended here because no
                    // later date change will print it, and its sums enter the grand totals the
                    // same way a date change would.
                    if (cItem.isLast()) {
                        PP.EnterLine(1);
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 36, 12, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + RBS.DateDDMMYYYY(PaymentDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumNetTotalByDate), PaperPrint.TextAlign.Right, false);

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 12, 12, 12, 12, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, SumTotalCashByDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumTotalCheqByDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, SumTotalCNByDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, SumTotalDCByDate), PaperPrint.TextAlign.Right, false);



                        //Set Money Total All
                        GrandTotalCash += SumTotalCashByDate;
                        GrandTotalCheq += SumTotalCheqByDate;
                        GrandTotalCN += SumTotalCNByDate;
                        GrandTotalDC += SumTotalDCByDate;

                    }




                    // Only exact multiples of 10 send. When a send fails, the text stays in
                    // TagDetail and goes out with the next batch or with the send after the loop.
                    if (indexRow % PrintRowsPerRound == 0) {

                        //** PRINT
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                            IsLastPrint = true;
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }

                    }

                } while (cItem.moveToNext());

            }
        }

        // Cursor and database are released before the remaining batch and footer are sent.
        cItem.close();
        db.close();

        // Sends whatever is left. With 20 rows, a successful send on row 20 sets IsLastPrint, so
        // nothing goes twice; with 23 rows, the last 3 rows and the subtotal go here.
        if (!IsLastPrint && TotalRows > 0) {
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
        }




        //**Footer
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, UnderLine(), PaperPrint.TextAlign.Left, false);

        // Two 24-wide cells: the bill count, which is TotalRows and so includes cancelled lines,
        // and the grand net total.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมบิล  " + TotalRows, PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รวมทั้งสิ้น " + CM.NumberFormat(Common.FormatType.Double, GrandTotalNet), PaperPrint.TextAlign.Right, false);


        // The payment grand totals use the same 12×4 layout as the detail rows, so they line up
        // under those columns.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 12, 12, 12, 12, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, GrandTotalCash), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, GrandTotalCheq), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, GrandTotalCN), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, GrandTotalDC), PaperPrint.TextAlign.Right, false);

        PP.EnterLine(3);

        // The footer is sent last; a failed send leaves its text in TagFooter.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
            TagFooter = "";
            PP.SetNewNumLine(0);
        }



    }


    //****************** Report Collection ******************//

    private void print_report_collection_4inch() {




        // Builds the 4-inch report with the same flow and totals as the 3-inch one, but the widths
        // of every row layout add up to 68. These are 33+15+20, 17×4, 48+20 for date subtotals and
        // 20+20+28 in the footer. Separators come from LineString, except inside the date-subtotal
        // block, which uses UnderLine.
        Cursor cItem =null;
        String StrSql = "";

        int TotalRows = 0;

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();


        String rFromDate = RBS.rFromDate;
        String rToDate = RBS.rToDate;


        boolean IsLastPrint = false;


        int indexs = 0 , indexRow =0;
        int PrintRowsPerRound = 10;


        double NetTotal = 0;
        double TotalCash = 0;
        double TotalCheq = 0;
        double TotalCN = 0;
        double TotalDC = 0;
        double Nettotal_OutStand;

        double SumNetTotalByDate = 0;
        double SumTotalCashByDate = 0;
        double SumTotalCheqByDate = 0;
        double SumTotalCNByDate = 0;
        double SumTotalDCByDate = 0;


        double GrandTotalNet = 0;
        double GrandTotalCash = 0;
        double GrandTotalCheq = 0;
        double GrandTotalCN = 0;
        double GrandTotalDC = 0;


        String CustName = "";
        String PaymentStatus = "";


        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        //** Header
        PP.EnterLine(3);
        // One 68-wide column for all header lines; unlike the 3-inch header, no PP.EnterLine call
        // sits between the title and the lines after it.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน เก็บเงิน", PaperPrint.TextAlign.Center, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่พิมพ์ " + RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName, PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่ " + RBS.DateDDMMYYYY(RBS.rFromDate) + " ถึงวันที่ " + RBS.DateDDMMYYYY(RBS.rToDate), PaperPrint.TextAlign.Left, false);

        // As in the 3-inch report, the header is sent alone before the query, and failed text
        // stays in TagHeader.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) {
            TagHeader = "";
            PP.SetNewNumLine(0);
        }





        //**Detail
        //Set Header Detail
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // With RBS.UsePrinterName 0 and the 4-inch setting, LineString returns 68 dashes, the full
        // row width.
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        // 33+15+20 = 68 for customer, document and amount.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 33, 15, 20, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลูกค้า", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "เอกสาร", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวน ", PaperPrint.TextAlign.Right, false);

        // Four 17-wide cells, 68 in total, for cash, cheque, credit note and discount.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 17, 17, 17, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "เช็ค", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ใบลดหนี้", PaperPrint.TextAlign.Right, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ส่วนลด", PaperPrint.TextAlign.Right, false);


        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);


        //** PRINT HEADER
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
            TagDetail = "";
            PP.SetNewNumLine(0);
        }


        // Cleared regardless of the send result, so unsent heading text never joins the first
        // detail batch.
        TagDetail = "";


        // Same query as the 3-inch report. Any change must be made in both so the two paper sizes
        // print the same figures.
        StrSql = ""
                + "SELECT H.PaymentNo,H.PaymentDate,H.SyncStatus,H.PaymentStatus "
                + ",H.PaymentDate AS DisplayDate "
                + ",D.InvNo "

                + " ,(ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo),0) " +
                " +ifnull((SELECT TotalAmount FROM CaseInsuranceHeader WHERE RefNo = D.InvNo),0) "+
                " +ifnull((SELECT (TotalAmount*-1) FROM CaseRefundHeader WHERE RefNo = D.InvNo),0) " +
                " +ifnull((SELECT (TotalAmount*-1) FROM BottleHeader WHERE DocNo = D.InvNo),0) " +
                " +ifnull((SELECT (NetTotal*-1) FROM RefundHeader WHERE RefundNo = D.InvNo),0) )" +
                " AS NetTotal  "

                + ",ifnull((SELECT -1 * NetTotal FROM RefundHeader "
                + " WHERE RefundNo = D.InvNo),0) AS NetTotal_R "

                + " ,(select Balance from Outstanding where InvNumber=D.InvNo)as Nettotal_OutStand "

                + " ,ifnull((SELECT NetTotal FROM OrderHeader WHERE OrderNo = D.InvNo ),0)"
                + " AS NetTotal_I "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CA' AND PaymentNo = H.PaymentNo),0) "
                + " AS TotalCash  "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CQ' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalCheq  "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DR' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalDraff "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CR' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalCredit "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'TR' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalTransfer "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'DC' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalDisc  "

                + " ,ifnull((SELECT SUM(PaymentAmt) FROM PaymentDetail WHERE InvNo = D.InvNo AND PaymentType = 'CN' AND PaymentNo = H.PaymentNo) ,0)"
                + " AS TotalDiscNote "
                + " ,ifnull((SELECT TotalCoupon FROM OrderHeader WHERE OrderNo = D.InvNo),0)"
                + " AS TotalCoupon"


                + " ,C.CustName "
                + " FROM PaymentDetail D "
                + " INNER JOIN PaymentHeader H ON D.PaymentNo = H.PaymentNo "
                + " INNER JOIN Customer C ON H.CustNo = C.CustNo "

                + " WHERE (H.PaymentDate >= ? AND H.PaymentDate <= ?) ";





        StrSql += ""
                + " GROUP BY H.PaymentNo,H.PaymentDate,D.InvNo "
                + " ,H.TotalCash,H.TotalCheq,H.TotalDraff,H.TotalTransfer,H.TotalCoupon "
                + " ,H.TotalDiscNote,H.TotalOther,H.TotalDisc "
                + " ,C.CustName,H.PaymentStatus,C.BusinessType HAVING H.PaymentStatus IN ('P','R','C') ";


        // Date order is what the date breaks below depend on.
        StrSql += " ORDER BY H.PaymentDate,D.InvNo,C.CustName,H.PaymentNo";

        // The from and to dates bind in order to the two placeholders.
        cItem = db.rawQuery(StrSql, new String[]{String.valueOf(rFromDate), String.valueOf(rToDate)});

        // Used both as the guard for the loop and the leftover send, and as the bill count in the
        // footer.
        TotalRows = cItem.getCount();
        if (TotalRows > 0) {
            if (cItem.moveToFirst()) {
                // Empty, so the first row always starts a date group.
                String old_date = "";
                GrandTotalNet = 0;
                GrandTotalCash = 0;
                GrandTotalCheq = 0;
                GrandTotalCN = 0;
                GrandTotalDC = 0;

                do {

                    String PaymentNo = cItem.getString(cItem.getColumnIndexOrThrow("PaymentNo"));
                    String PaymentDate = cItem.getString(cItem.getColumnIndexOrThrow("PaymentDate"));
                    String InvNo = cItem.getString(cItem.getColumnIndexOrThrow("InvNo"));
                    CustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));

                    // Each amount goes through CM.NumberFormat and CM.NumberDouble before use, as
                    // in the 3-inch report.
                    NetTotal = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));
                    TotalCash = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalCash"))));
                    TotalCheq = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalCheq"))));
                    TotalCN = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalDiscNote"))));
                    TotalDC = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("TotalDisc"))));
                    PaymentStatus = cItem.getString(cItem.getColumnIndexOrThrow("PaymentStatus"));

                    String current_date = PaymentDate;

                    // Reset on every row; only a successful send on this same row sets it again.
                    IsLastPrint = false;



                    // Counted before the batch check, so sends happen on rows 10, 20 and so on.
                    indexRow++;

                    //If ข้ามวัน Sum สรุป
                    if (!old_date.equals(current_date)) {
                        // The first row only raises indexs to 1 and prints the date heading.
                        indexs++;
                        // From the second date on, the previous date's subtotal is printed before
                        // its sums are cleared.
                        if (indexs > 1) {

                            PP.EnterLine(1);
                            // 48+20 = 68 for the subtotal label and amount.
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + RBS.DateDDMMYYYY(old_date), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumNetTotalByDate), PaperPrint.TextAlign.Right, false);

                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 17, 17, 17, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, SumTotalCashByDate), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumTotalCheqByDate), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, SumTotalCNByDate), PaperPrint.TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, SumTotalDCByDate), PaperPrint.TextAlign.Right, false);


                            // This separator comes from UnderLine, so its length follows the
                            // printer type (48, 78 or empty), not the 68-column paper width.
                            PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, UnderLine(), PaperPrint.TextAlign.Left, false);

                        }
                        // Set again because the subtotal branch may be skipped and the last layout
                        // was four columns wide.
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "วันที่ " + RBS.DateDDMMYYYY(PaymentDate), PaperPrint.TextAlign.Left, false);




                        // Updated after the heading, so later rows of this date do not break
                        // again.
                        old_date = current_date;


                        //Set Money Total All
                        GrandTotalCash += SumTotalCashByDate;
                        // The finished date's sums move into the report totals before the reset;
                        // on the first row they are still 0.
                        GrandTotalCheq += SumTotalCheqByDate;
                        GrandTotalCN += SumTotalCNByDate;
                        GrandTotalDC += SumTotalDCByDate;


                        //Reset Money Total By Date
                        SumNetTotalByDate = 0; SumTotalCashByDate = 0; SumTotalCheqByDate = 0; SumTotalCNByDate = 0; SumTotalDCByDate = 0;
                    }

                    // A cancelled payment shows the cancelled label and adds 0 to every sum.
                    if (PaymentStatus.equals("C")) {
                        CustName = "ยกเลิก";
                        Nettotal_OutStand= TotalCash = TotalCheq = TotalCN = TotalDC = 0.00;
                    } else {
                        // A zero document total falls back to the sum of the payment columns, so
                        // NetTotal 0 with discount 50 and credit note 100 gives 150.
                        if (NetTotal == 0) { Nettotal_OutStand=(NetTotal + TotalCash + TotalCheq + TotalCN + TotalDC);}else {Nettotal_OutStand=NetTotal;}
                    }


                    // The net grand total is fed per row, the payment grand totals per date.
                    GrandTotalNet += Nettotal_OutStand;
                    SumNetTotalByDate += Nettotal_OutStand;

                    SumTotalCashByDate += TotalCash;
                    SumTotalCheqByDate += TotalCheq;
                    SumTotalCNByDate += TotalCN;
                    SumTotalDCByDate += TotalDC;

                    // The row is appended after the sums change, so a subtotal on the last row
                    // includes it.
                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 33, 15, 20, 0, 0, 0, 0, 0);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CustName, PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, InvNo, PaperPrint.TextAlign.Left, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, Nettotal_OutStand), PaperPrint.TextAlign.Right, false);

                    PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 17, 17, 17, 0, 0, 0, 0);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, TotalCash), PaperPrint.TextAlign.Right, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, TotalCheq), PaperPrint.TextAlign.Right, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, TotalCN), PaperPrint.TextAlign.Right, true);
                    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, TotalDC), PaperPrint.TextAlign.Right, false);



                    // The final date's subtotal and its move into the grand totals happen here,
                    // since no later date change exists.
                    if (cItem.isLast()) {
                        PP.EnterLine(1);
                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม  " + RBS.DateDDMMYYYY(PaymentDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumNetTotalByDate), PaperPrint.TextAlign.Right, false);

                        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 17, 17, 17, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, SumTotalCashByDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, SumTotalCheqByDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, SumTotalCNByDate), PaperPrint.TextAlign.Right, true);
                        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, SumTotalDCByDate), PaperPrint.TextAlign.Right, false);



                        //Set Money Total All
                        GrandTotalCash += SumTotalCashByDate;
                        GrandTotalCheq += SumTotalCheqByDate;
                        GrandTotalCN += SumTotalCNByDate;
                        GrandTotalDC += SumTotalDCByDate;

                    }




                    // On a failed send, the text stays buffered and goes with the next batch or
                    // after the loop.
                    if (indexRow % PrintRowsPerRound == 0) {

                        //** PRINT
                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                            IsLastPrint = true;
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }

                    }

                } while (cItem.moveToNext());

            }
        }

        // Cursor and database are released before the remaining batch and footer are sent.
        cItem.close();
        db.close();

        // Skipped only when the last row's own batch send succeeded, so no text is sent twice.
        if (!IsLastPrint && TotalRows > 0) {
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
        }




        //**Footer
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // Same 68-dash line as the detail heading when LineString takes that branch.
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

        // 20+20+28 = 68: bill count, the grand-total label, and the grand net amount in its own
        // cell.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20, 20, 28, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมบิล  " + TotalRows, PaperPrint.TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, GrandTotalNet), PaperPrint.TextAlign.Right, false);


        // The payment grand totals use the 17×4 detail layout, so they line up under those
        // columns.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 17, 17, 17, 17, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, CM.NumberFormat(Common.FormatType.Double, GrandTotalCash), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, GrandTotalCheq), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, GrandTotalCN), PaperPrint.TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, GrandTotalDC), PaperPrint.TextAlign.Right, false);

        PP.EnterLine(3);

        // The footer is sent last; a failed send leaves its text in TagFooter.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) {
            TagFooter = "";
            PP.SetNewNumLine(0);
        }


    }




    /**
     * Returns the dash line used for section separators. With RBS.UsePrinterName 0 it is 68 dashes
     * for the 4-inch setting and 48 otherwise, with 1 it is 78, and with 2 or any other value it
     * is empty.
     */
    private String LineString() {
        String linestring = "";

        if (RBS.UsePrinterName == 0) {
            if(RBS.Use_Printer_INCH.equals("4")||RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                linestring = CM.RepeatString("-", 68);
            }else{
                linestring = CM.RepeatString("-", 48);
            }

        } else if (RBS.UsePrinterName == 1) {
            linestring = CM.RepeatString("-", 78);
        } else if (RBS.UsePrinterName == 2) {
        }
        return linestring;
    }

    /**
     * Dash line sized by PP's printer type: Zenrato gives 48 and Zebra gives 78. Sewoo or any other
     * type gives an empty string, which prints as a blank separator.
     */
    private String UnderLine() {
        String _Tag = "";
        if (PP.GetPrinterType().equals(PaperPrint.PrinterType.Zenrato)) {
            _Tag = CM.RepeatString("-", 48);
        } else if (PP.GetPrinterType().equals(PaperPrint.PrinterType.Zebra)) {
            _Tag = CM.RepeatString("-", 78);
        } else if (PP.GetPrinterType().equals(PaperPrint.PrinterType.Sewoo)) {

        }
        return _Tag;
    }

    /**
     * Picks the printer as the first device in the bonded set. The set's iteration order is not
     * defined, so with several bonded devices the pick can be any one of them.
     */
    private void getBluetoothDevice() {

        PrinterBSID = "";
        DeviceName = "";

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only bonded devices are considered and no discovery is started, so the printer must
        // already be paired.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            // Only the first paired device is taken
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            if (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                // PrinterBSID was cleared at the top, so this test passes for the first device
                // taken.
                if (PrinterBSID.equals("")) {
                    PrinterBSID = device.getAddress();
                    DeviceName = device.getName();
                }
            }
        }
        Log.i("BB","Device : " + PrinterBSID);
    }


    /**
     * Reads PrinterBSID, so getBluetoothDevice must have run first, as onCreate does before
     * onStart. secure is passed straight on to mPrintService.connect.
     */
    private void connectDevice(boolean secure) {
        // Get the device MAC address

        String address = PrinterBSID;
        // Get the BluetoothDevice object

        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "++ ON START ++");

        // Created only when null, so the static service lives on across stops and starts of this
        // activity until onDestroy clears it.
        if (mPrintService == null)
            mPrintService = new BluetoothPrintService(this, mHandler);

        // Connects on every start, including a return to this screen from another one.
        connectDevice(true);

        // Cancelable, so the user can close it early; the connection attempt goes on regardless.
        final ProgressDialog myPd_ring = ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);

        // The dialog closes after a fixed 5-second wait, not when the connection finishes; the
        // Done button state is driven by mHandler instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                }
                catch (Exception e) { }
                myPd_ring.dismiss();
            }
        }).start();

    }

    @Override
    public synchronized void onResume() {
        super.onResume();

        Log.i(TAG, "+ ON RESUME +");

        if (mPrintService != null) {

            // The service is started only from STATE_NONE and left as it is in any other state.
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
                mPrintService.start(); // Start the Bluetooth services
            }
        }
    }

    @Override
    public void onDestroy() {

        Log.i(TAG, "--- ON DESTROY ---");
        // Stopped before the static field is cleared, so the next onStart builds a fresh service.
        if (mPrintService != null) {
            mPrintService.stop();
        }
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * REQUEST_ENABLE_BT builds a new service on success and ends this screen on refusal; the two
     * connect codes reconnect with the matching security mode, but only on RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (D)
            Log.d(TAG, "onActivityResult: " + resultCode);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled
                    mPrintService = new BluetoothPrintService(this, mHandler);

                } else {
                    // User did not enable Bluetooth or an error occured
                    Log.e(TAG, "BT is not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    // Without Bluetooth no report can be printed, so the screen closes.
                    finish();
                }
                break;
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
        }
    }

	/**
	 * Kept from attach to detach, so the same lock object re-enables the keyguard.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");

		// While the window is attached the keyguard is disabled, so the lock screen does not cover
		// the print screen.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(Activity.KEYGUARD_SERVICE);
		lock.disableKeyguard();
		mKeyguardLock = lock;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check and the reset below re-enable the keyguard once, even if detach runs
		// again.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

    /**
     * Back and Menu are consumed and only show a toast, so leaving this screen goes through Done
     * or Cancel; other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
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
        return super.onKeyDown(keyCode, msg);
    }



}
