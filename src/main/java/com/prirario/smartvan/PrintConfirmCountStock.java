/*
 * Runs the confirm screen that prints a vehicle stock-count sheet on a paired Bluetooth printer
 * and then moves on to the inventory screen. onCreate keeps the address of a bonded device, and
 * onStart creates the shared static BluetoothPrintService and connects to that address. mHandler
 * turns the Done button on when the service reports a device name and off when it reports a toast
 * message, so printing can only start after a connection. Done reads the CountStkDetail rows for
 * CountStock.CountNo and builds header, detail and footer text through PaperPrint at 3-inch or
 * 4-inch width, sending the details in batches of ten rows. Back, menu and home keys are consumed,
 * and the keyguard is disabled while the window is attached.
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

public class PrintConfirmCountStock extends AppCompatActivity
{
    /**
     * Page builder shared by both print layouts. It keeps the current column layout and line count
     * between SetColumnPaper, SetTextPrint and SendDataPrinter calls, so each section is built and
     * sent before the next one starts.
     */
    PaperPrint PP;
    PaperPrint.PrinterType PT;
    private static final String TAG = "PrintConfirmCountStock";
    private static final byte ESC  = 0x1B;
    private static final String CRLF = "\r\n";

    /**
     * ESC followed by '@', the ESC/POS printer-initialize command; writeData puts it before every
     * payload.
     */
    private static final byte[] cmd_init_prt = {ESC, 0x40};

    private static final String LEFT    = "LEFT";
    private static final String CENTER  = "CENTER";
    private static final String RIGHT   = "RIGHT";

    private static final String EXCL    = "!";
    private static final String SPACE	= " ";

    private static final boolean D			= true;
    private static final int REQUEST_BT_CONNECT_SECURE		= 1;
    private static final int REQUEST_BT_CONNECT_INSECURE	= 2;
    private static final int REQUEST_ENABLE_BT              = 3;

    private BluetoothAdapter mBluetoothAdapter		= null;
    /**
     * Static, so it is shared by every instance of this screen. onStart reuses it when it is
     * non-null, and onDestroy stops it and sets it back to null.
     */
    protected static BluetoothPrintService mPrintService	= null;
    private Button btnDone,btnCancel;

    /**
     * Address of the chosen bonded device. It stays empty when no device is bonded, and
     * connectDevice then passes a null device.
     */
    private String PrinterBSID="";
    private String DeviceName="";
    private String BTName;
    private String BTAddress;
    Common CM;
    int getContReportSales	= 0;


    /**
     * Values matched against msg.what in mHandler; DEVICE_NAME and TOAST are the Bundle keys read
     * for the first two.
     */
    protected static final int MESSAGE_DEVICE_NAME     = 1;
    protected static final int MESSAGE_TOAST           = 2;
    protected static final int MESSAGE_READ            = 3;
    protected static final String DEVICE_NAME       = "device_name";
    protected static final String TOAST             = "toast";

    int getContReportstock	= 0;

    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------";

    /**
     * Text buffers for the three printed sections. The print methods reset them and append the
     * output of SetTextPrint until each section is sent.
     */
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Log.i("BB","Print 1");
        // The buttons must be bound before showDisabled touches them. Done starts disabled until
        // mHandler receives MESSAGE_DEVICE_NAME.
        bindWidgets();
        showDisabled();


        PP  = new PaperPrint();
        CM  = new Common();


        // Fills PrinterBSID here so that onStart, which runs after onCreate, has an address to
        // connect to.
        getBluetoothDevice();

        setWidgetsEventListener();

    }


    /**
     * Called at creation and on a connection failure message: printing is blocked but cancel stays
     * available.
     */
    private void showDisabled()
    {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }

    /**
     * Called by mHandler once the print service reports a connected device name.
     */
    private void showEnabled()
    {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }

    private void bindWidgets()
    {
        btnDone    = (Button) findViewById(R.id.printdone);
        btnCancel  = (Button) findViewById(R.id.printcancel);
    }

    private void setWidgetsEventListener()
    {

        btnDone.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The printer width setting picks the layout: the value "4" or the other listed
                // value selects the 68-column layout, and anything else selects the 48-column one.
                // LineString applies the same test.
                if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {

                    // Printing runs on the UI thread before the screen changes, so every section
                    // is handed to the print service before the next activity starts.
                    print_count_stock_4inch();

                }else {

                    print_count_stock_3inch();
                }



                // After printing, the screen always opens ActivityInventory with request code 8
                // and closes itself, whether or not the sends succeeded.
                Intent i = new Intent(PrintConfirmCountStock.this, ActivityInventory.class);
                startActivityForResult(i, 8);
                finish();

            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                // Cancel goes back to the count detail screen without printing.
                Intent viewreport = new Intent(PrintConfirmCountStock.this, ActivityCountStockDetail.class);
                startActivityForResult(viewreport, 8);
                finish();
            }
        });



    }


    /**
     * Takes the first device in the bonded set's iteration order. Later devices are ignored
     * because PrinterBSID is no longer empty. With no bonded devices, both fields stay empty.
     */
    private void getBluetoothDevice()
    {
        PrinterBSID   = "";
        DeviceName    = "";
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0)
        {
            for (BluetoothDevice device : pairedDevices)
            {
                if(PrinterBSID.equals("")){
                    PrinterBSID  = device.getAddress();
                    DeviceName   = device.getName();
                }
            }
        }

        Log.i("BB","Device : " + PrinterBSID);
    }

    /**
     * Builds and sends the 48-column count sheet. It sends the header, then the detail rows in
     * batches of PrintRowsPerRound, then a closing rule. It opens the database itself and closes
     * the cursor and database after the footer is sent.
     */
    private void print_count_stock_3inch()
    {
        TagHeader = "";
        TagDetail = "";
        TagDetail = "";

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        java.util.Calendar cal_time = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        java.util.Date currentLocalTime = cal_time.getTime();
        String dateTimeString = new String(""+(cal_time.getTime().getMonth()+1)+"/"+cal_time.getTime().getDate()+"/"+(cal_time.getTime().getYear()+1900)+" "+cal_time.getTime().getHours()+":"+cal_time.getTime().getMinutes()+":"+cal_time.getTime().getSeconds());
        String dateTimeString2 = "dd/MM/yyyy kk:mm:ss";
        DateFormat df = new DateFormat();
        String timeCurrent = df.format(dateTimeString2, new Date(cal_time.getTime().getYear(),cal_time.getTime().getMonth(),cal_time.getTime().getDate(),
                cal_time.getTime().getHours(),cal_time.getTime().getMinutes(),cal_time.getTime().getSeconds())).toString();

        java.text.NumberFormat nfs = java.text.NumberFormat.getInstance();
        nfs.setMinimumFractionDigits(2);

        String ParamSystemSaleNoPrint = MainParameter.ParamSystemSaleNo;
        String SaleName = Sales.SalesName;

        DecimalFormat df2		= new DecimalFormat("#,###,##0.00");


        PP.EnterLine(3);
        // The header uses a single 48-wide column for the centered title, then a 24+24 split for
        // the number and print date on one line.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบตรวจนับสินค้าบนรถ", PaperPrint.TextAlign.Center, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);

        // The final argument of SetTextPrint is true for every column but the last on a row, so
        // the text for Column1 and Column2 shares one printed line.
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + CountStock.CountNo.toString(), PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่พิมพ์ " + MainFuncActivity.changedateforlistview(RBS.CurrentDate), PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่ : " + MainFuncActivity.changedateforlistview(CountStock.Header.CountDate), PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName, PaperPrint.TextAlign.Left, false);

        // The line counter is reset only when the send reports success. A failed header send
        // leaves the count to be carried into the detail section.
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader))
        {
            PP.SetNewNumLine(0);
        }


        int indexRow = 0;
        String ItemCode = "";
        String ItemDesc = "";

        Integer Counted,Booked,Diff;
        String CountedDisplay = "";
        String BookedDisplay = "";
        String DiffDisplay = "";

        // The inner join drops detail rows that have no CountStkHeader. The left join keeps rows
        // whose item is missing, with ItemDesc null. Rows come out in ItemCode order.
        String Fav = " select d.CountNo,d.ItemCode,d.OnhandQty,d.CountQty,d.DiffQty " +
                " ,d.OnhandAmt,d.CountAmt,d.DiffAmt " +
                " ,i.ItemDesc " +
                " from CountStkDetail d" +
                " inner join CountStkHeader h on d.CountNo=h.CountNo" +
                " left outer join item i on d.ItemCode=i.ItemCode " +
                " where d.CountNo = ? " +
                " order by d.ItemCode";

        Cursor cItem = db.rawQuery(Fav, new String[]{String.valueOf(CountStock.CountNo)});
        getContReportSales = cItem.getCount();
        indexRow = 0;
        int IndexPrint = 0;
        int TotalRows = getContReportSales;
        // Detail text is flushed to the printer every 10 rows instead of being built for the whole
        // list at once.
        int PrintRowsPerRound = 10;

        // The column headings go into the first detail batch. Each item prints as two lines: code
        // (12) plus description (36), then an empty 3-wide indent and three 15-wide quantity
        // columns, 48 characters in total.
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 12, 36, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัส", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รายละเอียด", PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 3, 15, 15, 15, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "Counted", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "Booked", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "Diff", PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        if (cItem.getCount() > 0 && cItem.moveToFirst())
        {
            Integer SumOnhandQty = 0;
            Integer SumCountQty = 0;
            Integer SumDiffQty = 0;
            do {


                ItemCode 		= cItem.getString(cItem.getColumnIndexOrThrow("ItemCode"));
                ItemDesc 		= cItem.getString(cItem.getColumnIndexOrThrow("ItemDesc"));
                // The Counted, Booked and Diff columns come from CountQty, OnhandQty and DiffQty.
                // The Amt columns selected by the query are not printed.
                Counted      	= cItem.getInt(cItem.getColumnIndexOrThrow("CountQty"));
                Booked       	= cItem.getInt(cItem.getColumnIndexOrThrow("OnhandQty"));
                Diff   			= cItem.getInt(cItem.getColumnIndexOrThrow("DiffQty"));

                // Each raw quantity is turned into display text per item by
                // OrderLogic.Show_Onhand, and that text is placed in the columns as returned.
                CountedDisplay  = OrderLogic.Show_Onhand(this,ItemCode,Counted);
                BookedDisplay   = OrderLogic.Show_Onhand(this,ItemCode,Booked);
                DiffDisplay     = OrderLogic.Show_Onhand(this,ItemCode,Diff);

                Log.i("",""+ItemCode+" : "+Counted+" - "+Booked+" = "+Diff);


                indexRow++;

                // ItemDesc is null when the left join found no item row, and it must be non-null
                // for the trim and substring below.
                if(ItemDesc == null){
                    ItemDesc = "";
                }
                // The trimmed length is tested but the untrimmed string is cut. A 40-character
                // description prints its first 32 characters, which fits the 36-wide column.
                if(ItemDesc.trim().length()>32){
                    ItemDesc = ItemDesc.substring(0, 32);
                }

                PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 12, 36, 0, 0, 0, 0, 0, 0);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, ItemCode, PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, ItemDesc, PaperPrint.TextAlign.Left, false);
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 3, 15, 15, 15, 0, 0, 0, 0);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "", PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CountedDisplay, PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, BookedDisplay, PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, DiffDisplay, PaperPrint.TextAlign.Left, false);

                // With 23 rows, batches are sent after rows 10 and 20, so IndexPrint is 2 and rows
                // 21 to 23 stay in TagDetail for the check after the loop. If a send fails,
                // IndexPrint is not advanced and the text keeps growing into the next batch.
                if (indexRow % PrintRowsPerRound == 0) {
                    Log.e(TAG, "+++ print 1 +++");
                    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                        IndexPrint++;
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                    }
                    Log.e(TAG, "+++  print 2 +++");
                }


            } while (cItem.moveToNext());
        }

        // Sends whatever rows remain. With 23 rows, 10*2 < 23 sends the last three. With exactly
        // 20, nothing is left and no send happens. With zero rows, 0 < 0 is false, so the column
        // headings built above are not sent.
        if ((PrintRowsPerRound * IndexPrint) < TotalRows) {
            Log.e(TAG, "+++  print 3 +++");
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
            Log.e(TAG, "+++  print 4 +++");
        }


        TagFooter = "";
        // Feeds one line and then three more before the closing rule, which together form the
        // footer section.
        PP.EnterLine(1);
        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter))
        {
            PP.SetNewNumLine(0);
        }
        cItem.close();
        db.close();

    }


    /**
     * Same flow as the 3-inch version at 68 columns. The header split is 34+34, items print as
     * code (14) plus description (54), and the quantity line is an 8-wide indent with three
     * 20-wide columns. Descriptions are cut to 50 characters.
     */
    private void print_count_stock_4inch()
    {
        TagHeader = "";
        TagDetail = "";
        TagDetail = "";

        MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = dbHelper.openDataBase();

        java.util.Calendar cal_time = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        java.util.Date currentLocalTime = cal_time.getTime();
        String dateTimeString = new String(""+(cal_time.getTime().getMonth()+1)+"/"+cal_time.getTime().getDate()+"/"+(cal_time.getTime().getYear()+1900)+" "+cal_time.getTime().getHours()+":"+cal_time.getTime().getMinutes()+":"+cal_time.getTime().getSeconds());
        String dateTimeString2 = "dd/MM/yyyy kk:mm:ss";
        DateFormat df = new DateFormat();
        String timeCurrent = df.format(dateTimeString2, new Date(cal_time.getTime().getYear(),cal_time.getTime().getMonth(),cal_time.getTime().getDate(),
                cal_time.getTime().getHours(),cal_time.getTime().getMinutes(),cal_time.getTime().getSeconds())).toString();

        java.text.NumberFormat nfs = java.text.NumberFormat.getInstance();
        nfs.setMinimumFractionDigits(2);

        String ParamSystemSaleNoPrint = MainParameter.ParamSystemSaleNo;
        String SaleName = Sales.SalesName;

        DecimalFormat df2		= new DecimalFormat("#,###,##0.00");


        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบตรวจนับสินค้าบนรถ", PaperPrint.TextAlign.Center, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);

        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + CountStock.CountNo.toString(), PaperPrint.TextAlign.Left, true);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่พิมพ์ " + MainFuncActivity.changedateforlistview(RBS.CurrentDate), PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่ : " + MainFuncActivity.changedateforlistview(CountStock.Header.CountDate), PaperPrint.TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName, PaperPrint.TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader))
        {
            PP.SetNewNumLine(0);
        }


        int indexRow = 0;
        String ItemCode = "";
        String ItemDesc = "";

        Integer Counted,Booked,Diff;
        String CountedDisplay = "";
        String BookedDisplay = "";
        String DiffDisplay = "";

        String Fav = " select d.CountNo,d.ItemCode,d.OnhandQty,d.CountQty,d.DiffQty " +
                " ,d.OnhandAmt,d.CountAmt,d.DiffAmt " +
                " ,i.ItemDesc " +
                " from CountStkDetail d" +
                " inner join CountStkHeader h on d.CountNo=h.CountNo" +
                " left outer join item i on d.ItemCode=i.ItemCode " +
                " where d.CountNo = ? " +
                " order by d.ItemCode";

        Cursor cItem = db.rawQuery(Fav, new String[]{String.valueOf(CountStock.CountNo)});
        getContReportSales = cItem.getCount();
        indexRow = 0;
        int IndexPrint = 0;
        int TotalRows = getContReportSales;
        int PrintRowsPerRound = 10;

        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 14, 54, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัส", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รายละเอียด", PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 8, 20, 20, 20, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "Counted", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "Booked", PaperPrint.TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "Diff", PaperPrint.TextAlign.Left, false);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        if (cItem.getCount() > 0 && cItem.moveToFirst())
        {
            Integer SumOnhandQty = 0;
            Integer SumCountQty = 0;
            Integer SumDiffQty = 0;
            do {


                ItemCode 		= cItem.getString(cItem.getColumnIndexOrThrow("ItemCode"));
                ItemDesc 		= cItem.getString(cItem.getColumnIndexOrThrow("ItemDesc"));
                Counted      	= cItem.getInt(cItem.getColumnIndexOrThrow("CountQty"));
                Booked       	= cItem.getInt(cItem.getColumnIndexOrThrow("OnhandQty"));
                Diff   			= cItem.getInt(cItem.getColumnIndexOrThrow("DiffQty"));

                CountedDisplay  = OrderLogic.Show_Onhand(this,ItemCode,Counted);
                BookedDisplay   = OrderLogic.Show_Onhand(this,ItemCode,Booked);
                DiffDisplay     = OrderLogic.Show_Onhand(this,ItemCode,Diff);


                indexRow++;

                if(ItemDesc == null){
                    ItemDesc = "";
                }
                // Same trimmed-length test as the 3-inch layout: a 60-character description prints
                // its first 50 characters, inside the 54-wide column.
                if(ItemDesc.trim().length()>50){
                    ItemDesc = ItemDesc.substring(0, 50);
                }

                PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 14, 54, 0, 0, 0, 0, 0, 0);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, ItemCode, PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, ItemDesc, PaperPrint.TextAlign.Left, false);
                PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 8, 20, 20, 20, 0, 0, 0, 0);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "", PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CountedDisplay, PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, BookedDisplay, PaperPrint.TextAlign.Left, true);
                TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, DiffDisplay, PaperPrint.TextAlign.Left, false);

                if (indexRow % PrintRowsPerRound == 0) {
                    Log.e(TAG, "+++ print 1 +++");
                    if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                        IndexPrint++;
                        TagDetail = "";
                        PP.SetNewNumLine(0);
                    }
                    Log.e(TAG, "+++  print 2 +++");
                }


            } while (cItem.moveToNext());
        }



        // Same remainder rule as the 3-inch layout: the last partial batch of fewer than 10 rows
        // is sent here, and nothing is sent when the row count is zero or a multiple of 10.
        if ((PrintRowsPerRound * IndexPrint) < TotalRows) {
            Log.e(TAG, "+++  print 3 +++");
            if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
            Log.e(TAG, "+++  print 4 +++");
        }


        TagFooter = "";
        PP.EnterLine(1);
        PP.EnterLine(3);
        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter))
        {
            PP.SetNewNumLine(0);
        }
        cItem.close();
        db.close();


    }


    /**
     * Returns the dash rule that separates sections. For printer name 0 it is 68 or 48 dashes,
     * following the same width test as the Done button. Printer name 1 gives 78 dashes, and 2 or
     * any other value gives an empty string.
     */
    private String LineString()
    {
        String linestring = "";

        if(RBS.UsePrinterName==0) {

            if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                linestring = CM.RepeatString("-", 68);
            }else {
                linestring = CM.RepeatString("-", 48);
            }
        }

        else if(RBS.UsePrinterName==1){

            linestring = CM.RepeatString("-",78);
        }

        else if(RBS.UsePrinterName==2){

        }

        return  linestring;
    }


    // Spells out an amount such as "1,234.50" in Thai words (baht and satang).
    private String showReadData (String numbernonread)
    {

        String[] txtnumread = { "ศูนย์","หนึ่ง","สอง","สาม",
                "สี่","ห้า","หก","เจ็ด","แปด","เก้า"},

                txtpointread = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"},
                txtdigitread = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"},
                txtdigitreadzero = {"ถ้วน",""},
                txtnumreadonpoint = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"},
                txtnumreadenpoint = {"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};

        String inputdata      =  numbernonread;
        String showdataread ="";
        String showdataread1 = "",
                showdigitread = "";
        String readoutdata = "",
                totalnumber = "",
                totaldigit = "";

        String readatpoint,
                checklastnum,
                checkposition,
                readatposition;

        int length_totalnumber =0,
                length_totaldigit = 0,
                runnumber = 0,
                rundigit = 0,
                havedigit = 0;
        double atpoint = 0.0;

        // Spaces, thousands commas and the baht sign are stripped first. "1,234.50" becomes
        // "1234.50" before it is split.
        inputdata = inputdata.replaceAll(" ", "");
        inputdata = inputdata.replaceAll(",", "");
        inputdata = inputdata.replaceAll("฿", "");
        inputdata = inputdata.replaceAll("$", "");
        // Empty input leaves both parts empty, skips both loops and returns an empty string.
        havedigit = inputdata.length();

        if(havedigit>0){
            // Splits at the first '.' into the baht digits and the satang digits. The input must
            // contain a '.' for these substrings to have valid bounds.
            totalnumber = inputdata.toString().substring(0, Integer.parseInt(""+((inputdata.toString().indexOf("."))))).toString();
            totaldigit = inputdata.toString().substring(((Integer.parseInt(""+(inputdata.toString().indexOf(".")))) + 1), (Integer.parseInt(""+(inputdata.length())))).toString();

            length_totalnumber = totalnumber.length();
            length_totaldigit = totaldigit.length();

            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(3);

        }


        // Walks the baht digits from left to right. For each one it finds its place from the
        // right, picks the place word from txtpointread, and picks the digit word from one of
        // three tables depending on the place and the neighbouring digit.
        for(runnumber =0;(runnumber<=(length_totalnumber-1)); runnumber++)
        {
            String charatposition = ""+totalnumber.charAt(runnumber);

            checkposition = ""+charatposition;
            readatposition = txtnumread[Integer.parseInt(checkposition)].toString();

            checkposition = ""+checkposition;
            int checkposition_zero = Integer.parseInt(checkposition);

            int checkpoint 	 =	length_totalnumber - runnumber -1;
            int checkpointov =  length_totalnumber - runnumber -7;

            // atpoint <= 1 means the digit lies within the lowest seven places, from units up to
            // millions. Higher places take the branch that reuses the place table offset by seven.
            atpoint =  (Double.parseDouble(""+(length_totalnumber-runnumber))) / (Double.parseDouble("7"));
            if(atpoint<=0){

                readatpoint = ""+(txtpointread[0].toString());

            }
            else{

                if(atpoint<=1){

                    // The index is the digit's place from the right minus one: in "100" the
                    // leading 1 gets index 2 (hundreds), and the last digit gets index 0, the baht
                    // word.
                    readatpoint = txtpointread[(length_totalnumber-runnumber-1)].toString();

                    // A zero adds no digit word. A zero in the units place still adds the baht
                    // word, so "100" ends with it.
                    if (checkposition_zero <= 0) {

                        if (checkpoint <= 0) {
                            showdataread = ""+showdataread+readatpoint;
                        } else if (checkpoint == 1) {
                            showdataread = ""+showdataread;
                        } else {
                            showdataread = ""+showdataread;
                        }

                    }
                    else {

                        // Units digit. Using the previous digit decides the word: a nonzero tens
                        // digit before it gives the en-point form. "21" reads the 2 from the
                        // on-point table with the tens word, then the 1 from the en-point table
                        // with the baht word.
                        if (checkpoint <= 0) {
                            checklastnum = ""+totalnumber.charAt(runnumber-1);

                            if (checklastnum.contentEquals("0")) {
                                readatposition = txtnumread[Integer.parseInt(checkposition)].toString();

                                showdataread = showdataread + readatposition + readatpoint;
                            } else {
                                readatposition = txtnumreadenpoint[Integer.parseInt(checkposition)].toString();

                                showdataread = showdataread + readatposition + readatpoint;
                            }

                        } else if (checkpoint == 1) {
                            readatposition = txtnumreadonpoint[Integer.parseInt(checkposition)].toString();

                            showdataread = showdataread + readatposition + readatpoint;

                        } else {

                            // Numbers of up to seven integer digits use the plain digit word here.
                            // Longer numbers use the en-point table for these middle places.
                            if(totalnumber.length()<=7) {
                                showdataread = showdataread + readatposition + readatpoint;
                            }
                            else {

                                readatposition = txtnumreadenpoint[Integer.parseInt(checkposition)].toString();

                                showdataread = showdataread + readatposition + readatpoint;
                            }

                        }
                    }
                }
                else{

                    // For places above the seventh, the place index restarts: an 8-digit number
                    // reads its first digit with index 8-7 = 1, the tens word, in front of the
                    // millions group.
                    readatpoint = txtpointread[(length_totalnumber-runnumber-7)].toString();

                    if (checkposition_zero <= 0) {

                        if (checkpointov <= 0) {
                            showdataread = ""+showdataread+readatpoint;
                        } else {
                            showdataread = ""+showdataread;
                        }
                    }
                    else {

                        if (checkpointov <= 0) {
                            checklastnum = ""+totalnumber.charAt(runnumber-1);

                            if (checklastnum.contentEquals("0")) {
                                readatposition = txtnumread[Integer.parseInt(checkposition)].toString();

                                showdataread = showdataread + readatposition + readatpoint;
                            } else {
                                readatposition = txtnumreadenpoint[Integer.parseInt(checkposition)].toString();

                                showdataread = showdataread + readatposition + readatpoint;
                            }
                        } else if (checkpointov == 1) {
                            readatposition = txtnumreadonpoint[Integer.parseInt(checkposition)].toString();
                            showdataread = showdataread + readatposition + readatpoint;
                        } else {
                            showdataread = showdataread + readatposition + readatpoint;
                        }
                    }

                }
            }
        }

        // Reads the satang digits. atpoint is the place from the right divided by two, so only the
        // last two fraction digits pass the atpoint <= 1 test; any earlier fraction digits add
        // nothing.
        for(rundigit =0;rundigit<=(length_totaldigit-1); rundigit++)
        {
            String charatposition = ""+totaldigit.charAt(rundigit);

            checkposition = ""+charatposition;
            readatposition = txtnumread[Integer.parseInt(checkposition)].toString();

            checkposition = ""+checkposition;
            int checkposition_zero = Integer.parseInt(checkposition);

            int checkpoint 	=	length_totaldigit - rundigit-1;

            atpoint =  (Double.parseDouble(""+(length_totaldigit-rundigit))) / (Double.parseDouble("2"));
            if(atpoint<=0){

                readatpoint = ""+("["+txtdigitread[0].toString()+"]");
            }
            else
            {
                if(atpoint<=1){
                    if (checkposition_zero <= 0) {

                        // txtdigitreadzero[1] is empty and [0] is the "even" word. A zero in the
                        // last satang place after another zero appends that word, so ".00" ends
                        // the amount with it.
                        readatpoint = txtdigitreadzero[(length_totaldigit - rundigit - 1)].toString();

                        if (checkpoint <= 0) {
                            checklastnum = ""+totaldigit.charAt(rundigit-1);

                            if(checklastnum.contentEquals("0")){
                                readatposition = txtdigitreadzero[(length_totaldigit-rundigit-1)].toString();

                                showdigitread = showdigitread + readatposition;
                            }
                            else{
                                // A zero last digit after a nonzero tens digit appends only the
                                // satang unit word. ".50" reads the 5 with the tens word and then
                                // adds the satang word.
                                readatposition = txtdigitread[(length_totaldigit-rundigit-1)].toString();

                                showdigitread = showdigitread + readatposition;
                            }

                        } else {
                            showdigitread = ""+showdigitread;
                        }

                    }
                    else {

                        readatpoint = txtdigitread[(length_totaldigit - rundigit - 1)].toString();

                        if (checkpoint <= 0) {
                            checklastnum = ""+totaldigit.charAt(rundigit-1);

                            if(checklastnum.contentEquals("0")){
                                readatposition = txtnumread[Integer.parseInt(checkposition)].toString();

                                showdigitread = showdigitread + readatposition+readatpoint;
                            }
                            else{
                                readatposition = txtnumreadenpoint[Integer.parseInt(checkposition)].toString();

                                showdigitread = showdigitread +readatposition+ readatpoint;
                            }
                        } else if (checkpoint == 1) {
                            // The tens of satang use the same on-point table as the baht tens,
                            // giving the same special forms for 1 and 2.
                            readatposition = txtnumreadonpoint[Integer.parseInt(checkposition)].toString();

                            showdigitread = showdigitread + readatposition+readatpoint;

                        } else {

                            if(totaldigit.length()<=2) {
                                showdigitread = showdigitread + readatposition+readatpoint;
                            }
                            else{

                                readatposition = txtnumreadenpoint[Integer.parseInt(checkposition)].toString();

                                showdigitread = showdigitread + readatposition+readatpoint;
                            }
                        }

                    }
                }

            }

        }

        // Baht words come first and satang words follow. "21.00" gives the words for twenty-one,
        // then the baht word, then the "even" word.
        showdataread1 = showdataread + showdigitread;


        readoutdata = showdataread1;

        return readoutdata;

    }
    /**
     * Reorders a "YYYY-MM-DD" string into "DD/MM/YYYY" by position: characters 0-3, 5-6 and 8-9.
     * The input needs at least ten characters, or substring throws.
     */
    public String StringDDMMYYYY(String valueYYYYMMDD)
    {
        String DD = valueYYYYMMDD.substring(8, 10);
        String MM = valueYYYYMMDD.substring(5, 7);
        String YYYY = valueYYYYMMDD.substring(0, 4);

        String DDMMYYYY = DD + "/" + MM + "/" + YYYY;
        return DDMMYYYY;
    }


    /**
     * Connects with the address chosen in getBluetoothDevice. secure is passed straight through to
     * BluetoothPrintService.connect.
     */
    private void connectDevice(boolean secure){
        String address = PrinterBSID;
        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
        mPrintService.connect(device, secure);
    }

    private void writeData(String printData)
    {
        // 1024 bytes is only the starting capacity; ByteArrayBuffer grows as data is appended.
        ByteArrayBuffer baf = new ByteArrayBuffer(1024);

        try
        {
            // The init command goes first so the printer is reset before the text. The text is
            // encoded as TIS-620 so Thai characters map to single bytes. If that encoding is
            // unavailable, only the init command is sent.
            baf.append(cmd_init_prt, 0, cmd_init_prt.length);
            baf.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }

        mPrintService.write(baf.toByteArray());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.i(TAG, "++ ON START ++");

        // The static service survives between instances and is only rebuilt after onDestroy has
        // cleared it or when it was never made.
        if (mPrintService == null)
        {
            mPrintService = new BluetoothPrintService(this, mHandler);
        }

        connectDevice(true);

        // Shows a cancelable wait dialog while the connection is attempted. A background thread
        // dismisses it after a fixed 5000 ms, whatever the connection result is.
        final ProgressDialog myPd_ring=ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                myPd_ring.dismiss();
            }
        }).start();
    }

    @Override
    public synchronized void onResume()
    {
        super.onResume();
        Log.i(TAG, "+ ON RESUME +");

        if (mPrintService != null)
        {
            // Calls start on the service only while its state is STATE_NONE, so resuming while
            // connected or connecting leaves it alone.
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE)
            {
                mPrintService.start();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        Log.i(TAG, "--- ON DESTROY ---");

        if (mPrintService != null)
        {
            mPrintService.stop();
        }

        // Clearing the static reference makes the next onStart create a new service bound to the
        // new activity's handler.
        mPrintService = null;

        Runtime.getRuntime().gc();
        System.gc();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult: " + resultCode);

        switch (requestCode)
        {
            // REQUEST_ENABLE_BT: on success a new service is made with this screen's handler; if
            // Bluetooth stays off the screen shows a message and closes.
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK)
                {
                    mPrintService = new BluetoothPrintService(this, mHandler);
                }
                else
                {
                    Log.e(TAG, "BT is not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    finish();
                }

                break;
            // The connect request codes reconnect to the stored address, secure or insecure, only
            // when the result is RESULT_OK.
            case REQUEST_BT_CONNECT_SECURE:
                if (resultCode == Activity.RESULT_OK)
                {
                    connectDevice(true);
                }

                break;
            case REQUEST_BT_CONNECT_INSECURE:
                if (resultCode == Activity.RESULT_OK)
                {
                    connectDevice(false);
                }

                break;
        }
    }

    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow()
    {
        Log.d("BB","onAttachedToWindow");

        KeyguardManager.KeyguardLock kl;

        // Disables the keyguard while this window is attached and keeps the lock so
        // onDetachedFromWindow can re-enable it.
        KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        mKeyguardLock = kl;

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check and reset stop a second detach from re-enabling the same lock twice.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }





    private final Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // A device-name message means the printer connected: it shows the name and enables
                // Done.
                case MESSAGE_DEVICE_NAME:

                    String connectedName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + connectedName, Toast.LENGTH_SHORT).show();
                    showEnabled();

                    break;

                case MESSAGE_TOAST:

                    // TOAST holds a string resource id read as an int. A connection-failure alert
                    // is shown as well, and Done is disabled again.
                    Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST),Toast.LENGTH_SHORT).show();
                    Function.Msg(PrintConfirmCountStock.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                    showDisabled();

                    break;

                case MESSAGE_READ:
                    break;

            }
        }

    };


    public boolean onKeyDown(int keyCode, KeyEvent event)

    {

        // Back, menu and home are consumed with a short toast, so the screen can only be left
        // through Done or Cancel. Other keys go to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK)

        {
            Toast.makeText(getBaseContext(), "Back" , Toast.LENGTH_SHORT).show();
            return true;
        }
        else if(keyCode==KeyEvent.KEYCODE_MENU)

        {
            Toast.makeText(getBaseContext(), "Menu" , Toast.LENGTH_SHORT).show();
            return true;
        }
        else if(keyCode==KeyEvent.KEYCODE_HOME)

        {
            Toast.makeText(getBaseContext(),"Home" , Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
