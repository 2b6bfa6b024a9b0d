/*
 * Prints a van stock-balance report, for either good or damaged stock, to a Bluetooth printer
 * after the user confirms. On start the activity connects a shared BluetoothPrintService to the
 * first bonded device. The handler turns the Done button on when the service reports a device name
 * and off when it reports a failure. Done picks one of three layouts from the RBS settings. Each
 * layout queries stock joined to item, class and category, builds printer text with PaperPrint as
 * header, detail and footer sections, sends the detail in batches of ten printed rows, and then
 * returns to the report screen. Filters, report type and printer settings are static fields of RBS
 * and Sales, read at the moment of printing.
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

import com.prirario.smartvan.PaperPrint.Section;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

public class PrintConfirmReportStockBalance extends AppCompatActivity {
	
	private static final int REQUEST_ENABLE_BT = 3;
	private static final String TAG = "PrintConfirmReportStockBalance";
	/**
	 * Debug switch: while true, the handler shows a connection toast and the lifecycle methods
	 * write log lines.
	 */
	private static final boolean D = true;
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final byte ESC = 0x1B;
	private static final String EXCL = "!";
	private static final String CRLF = "\r\n";
	private static final String SPACE = " ";
	private static final String LEFT = "LEFT";
	private static final String RIGHT = "RIGHT";
	private static final String CENTER = "CENTER";
    protected static final int MESSAGE_TOAST = 2;
    protected static final String TOAST = "toast";
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final String DEVICE_NAME = "device_name";
    protected static final int MESSAGE_READ = 3;
	/**
	 * Static, so every instance of this activity shares one service. onStart creates it only when
	 * it is null, and onDestroy stops it and sets it back to null, so a new instance starts a
	 * fresh connection.
	 */
	protected static BluetoothPrintService mPrintService = null;
	private BluetoothAdapter mBluetoothAdapter = null; 
	private static final byte[] cmd_init_prt = { ESC, (byte)'@' };
	private Button btnDone, btnCancel;
	private Cursor cItem, cItemStock;
	private String new_ClassCode;
	private String old_ClassCode;
	private String BTName;
	private String BTAddress;
	/**
	 * Address of the chosen bonded printer. It stays "" when no device is bonded, and
	 * connectDevice then passes a null device to the service.
	 */
	private String PrinterBSID = "";
	private String DeviceName = "";
	/**
	 * Values of the current cursor row, overwritten on each loop pass of the print methods. Only
	 * the row being processed is meaningful.
	 */
	private String iItemCode = "";
	private String sItemDesc = "";
	/**
	 * Filled from the OnhandQty and DamageQty columns with Cursor.getInt and autoboxed into
	 * Integer.
	 */
	private Integer iOnhandQty = 0, iDamageQty = 0; 
	private String iClassCode = "", iClassName = "";
	private String iCategoryCode = "", iCategoryName = "";
	PaperPrint PP;
	PaperPrint.PrinterType PT;
	Common CM;
	/**
	 * Printer text collected for the section being built. A print method sends each string and
	 * clears it only when the send reports success. If a send fails, the text stays and later rows
	 * are appended to it.
	 */
	String TagHeader = "", TagDetail = "", TagFooter = "";
	/**
	 * Row count of the last stock query, which includes rows that end up not printed because their
	 * formatted quantity is empty.
	 */
	int getContReportstock = 0;
	/**
	 * Divider strings used by the 3-inch layout: _Line when RBS.UsePrinterName is 0, _LineZebra
	 * when it is 1.
	 */
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	
	// Handler "mHandler" from Bluetooth Print Service
	private final Handler mHandler = new Handler() {
		// Runs on the main thread for messages posted by the print service. A device-name message
		// means the connection is up, so printing is allowed. A toast message is treated as a
		// connection failure.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DEVICE_NAME:
				String DeviceName = msg.getData().getString(DEVICE_NAME);
				// The if has no braces, so it controls only the toast. showEnabled runs on every
				// device-name message, whatever the value of D.
				if (D)
					Toast.makeText(getApplicationContext(),"Connected to "+ DeviceName,Toast.LENGTH_SHORT).show();
					// Success Message
					showEnabled();
				break;
			// On failure the service's toast text is shown, and a Thai alert dialog asks the user
			// to check the printer. Done is then disabled, so nothing can be printed until a later
			// device-name message arrives.
			case MESSAGE_TOAST:
				// The TOAST value is read with getInt, so this uses the Toast overload that takes
				// a string resource id.
				Toast.makeText(getApplicationContext(),msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
				Function.Msg(PrintConfirmReportStockBalance.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
				showDisabled();
				break;
			}
		}
	};

	/**
	 * Builds the screen, leaves Done disabled until the print service reports a connection, and
	 * picks a printer address. The service itself is created and connected later, in onStart.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.confirmprint);
		// Keeps the soft keyboard hidden, because this screen only has two buttons.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Log.i("BB","Print 1");
	
		bindWidgets();
		showDisabled();
		setWidgetsEventListener();
		PP = new PaperPrint();
		CM = new Common();
		// Both file readers return "" when the file is missing or unreadable. Their results are
		// only logged here; the address actually used comes from getBluetoothDevice.
		BTName = readBTNameFromFile();
		Log.i("Check","Length : BTName =" +BTName.length());
		BTAddress = readBTAddreesFromFile();
		Log.i("Check","Length : BTAddress =" +BTAddress.length());
		getBluetoothDevice();

	}
	
	/**
	 * Done is off and Cancel stays on, so the user can always leave the screen even without a
	 * printer connection.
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
	 * Joins every line of the address file with no separator. A file holding two lines "AB" and
	 * "CD" gives "ABCD". Any exception, such as a missing file or denied storage access, leaves
	 * ret at "" and the method returns that.
	 */
	public static String readBTAddreesFromFile()
	{
        String aBuffer = "";
        String ret = "";
        String aDataRow = "";
        try {
            File myFile = new File("/sdcard/data/link/btdeviceaddress.txt");
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                                    new InputStreamReader(fIn));
            // readLine strips line endings, so trailing newlines in the file do not reach the
            // returned string.
            while ((aDataRow = myReader.readLine()) != null) {
                    aBuffer += aDataRow ;
            }
            ret = aBuffer;
            myReader.close();

        } catch (Exception e) {

        }

        return ret;
	}
	
	/**
	 * Same reading as readBTAddreesFromFile, applied to the device-name file: all lines joined, or
	 * "" on any exception.
	 */
	public static String readBTNameFromFile()
	{
        String aBuffer = "";
        String ret = "";
        String aDataRow = "";
        try {
            File myFile = new File("/sdcard/data/link/btdevicename.txt");
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                                    new InputStreamReader(fIn));
            while ((aDataRow = myReader.readLine()) != null) {
                    aBuffer += aDataRow ;
            }
            ret = aBuffer;
            myReader.close();

        } catch (Exception e) {

        }

        return ret;
	}
	
	private void bindWidgets() {
		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);
	}

	private void setWidgetsEventListener() {

		// Printing runs on the main thread before the screen changes, so the batch sends and their
		// one-second pauses in SendDataPrinter happen before the activity finishes.
		btnDone.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {	
				// Chooses the layout. A 4-inch value with format "2TW" (or its stored alternative)
				// prints the layout with a value column; a 4-inch value with any other format
				// prints the plain 4-inch layout; any other inch value prints the 3-inch layout.
				if ((RBS.Use_Printer_INCH.equals("4")) || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")))
				{
					if ((RBS.Use_Print_Invoice_Format.equals("2TW")) || (RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU=")))
					{	
						print_report_stockbalance_4inch_twl();
					}
					else
					{
						print_report_stockbalance_4inch();	
					}
				}else
				{
					print_report_stockbalance_3inch();
				}
				// Reopens the report screen with request code 8 and closes this one. Done and
				// Cancel end the same way.
				Intent intent = new Intent(PrintConfirmReportStockBalance.this, ActivityReportStockBalance.class);
				startActivityForResult(intent, 8);
				finish();
			}

		});
		
		// Leaves without printing and returns to the report screen.
		btnCancel.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PrintConfirmReportStockBalance.this, ActivityReportStockBalance.class);
				startActivityForResult(intent, 8);
				finish();
			}
		});
	}
	
	/**
	 * Picks the printer from the bonded-device list and keeps the first device the set iterates
	 * over. The set has no defined order, so with several bonded devices the choice depends on the
	 * platform.
	 */
	private void getBluetoothDevice() {

		PrinterBSID = "";
		DeviceName = "";
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		// If there are paired devices	
		if (pairedDevices.size() > 0) {
			// Take the first paired device
			for (BluetoothDevice device : pairedDevices) {
				// The empty check keeps the first address. Later devices in the loop are read but
				// ignored.
				if(PrinterBSID.equals("")) {
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();
				}
			}
		}
		Log.i("BB","Device : "+PrinterBSID);
	}
	
	/**
	 * 3-inch layout, 48 characters wide. It prints a header with title, time, salesperson and
	 * filters; then the detail rows grouped by class; then a footer with the count of printed
	 * items. Each section goes to the print service as soon as it is built.
	 */
	private void print_report_stockbalance_3inch() {
		TagHeader = "";
		TagDetail = "";
		TagDetail = "";	
		// The database stays open for the whole report and is closed after the stock cursor has
		// been read, before the last detail batch and the footer are sent.
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		
		//Create new Date Time#########################################################
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long androidTime = cal.getTime().getTime();
		String SetDT = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat DF = new DateFormat();
		// Timestamp shown on the header's print-date line, built from the current calendar time
		// with the pattern dd/MM/yyyy kk:mm:ss.
		CharSequence mypaydatetime = DF.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear() ,cal.getTime().getMonth() , cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		
		//Create Format Number=######################################################
		java.text.NumberFormat Fmt = java.text.NumberFormat.getInstance();
		Fmt.setMinimumFractionDigits(2);

		String sC = "";
		
		// indexs counts class groups opened so far and controls whether a divider goes before a
		// group. getCountOnhand_Damage counts the rows actually printed and is shown in the
		// footer.
		int indexs = 0, getCountOnhand_Damage = 0;

		String rFromDate = RBS.rFromDate;
		String rToDate = RBS.rToDate;
		
		DecimalFormat df = new DecimalFormat("#,###,##0.00");
		DecimalFormat dfon = new DecimalFormat("#,###,##0");
		Double onordernumber = 0.00, ondamagenumber = 0.00;
		
		// Print หัวเอกสาร ####################################################################################################
		PP.EnterLine(3);
		// One column spanning all 48 characters, for full-width header lines.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		// The title is chosen by report type. With a type other than "Onhand" or "Damage" no title
		// is added, and no detail rows are printed either.
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของดี)", PaperPrint.TextAlign.Center, false);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของเสีย)",PaperPrint.TextAlign.Center, false);
		}
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime,PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName,PaperPrint.TextAlign.Left, false);
		 
		// Looks up the selected class name for the header. The loop keeps the name from the last
		// matching row. When nothing matches, for example with the all-classes code "-2", sC stays
		// "".
		String FavClass = "SELECT ClassCode, ClassName FROM Class WHERE ClassCode=?";
		Cursor cClass = db.rawQuery(FavClass, new String[] { String.valueOf(RBS.rClass) });
		if (cClass.getCount() > 0) {
			if (cClass.moveToFirst()) {
				do {
					sC = cClass.getString(cClass.getColumnIndexOrThrow("ClassName"));
				} while (cClass.moveToNext());
			}
		}
		
		String FavCategory = "SELECT CategoryCode, CategoryName FROM Category WHERE CategoryCode=?";		
		Cursor cCategory = db.rawQuery(FavCategory, new String[] { String.valueOf(RBS.rCategory) });
		if (cCategory.getCount() > 0) {
			if (cCategory.moveToFirst()) {
				do {
					cCategory.getString(cCategory.getColumnIndexOrThrow("CategoryName"));
				} while (cCategory.moveToNext());
			}
		}
		
		// "-2" in RBS.rClass or RBS.rCategory means no filter was chosen, and the header prints a
		// fixed label for it.
		String StrClass = "";
		if ("-2".equals(RBS.rClass)) {
			StrClass = "-All Class-";
		} else {
			StrClass = RBS.rClass  + " " + sC;
		}	
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "กลุ่ม : " + StrClass, PaperPrint.TextAlign.Left, false);
		
		String StrCategory = "";
		if ("-2".equals(RBS.rCategory)) {
			StrCategory = "-All Category-";
		} else {
			// The category line prints the raw category code, not a name.
			StrCategory = RBS.rCategory;
		}	
		
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ประเภท : " + StrCategory, PaperPrint.TextAlign.Left, false);
		
		// Print รายการสินค้า ####################################################################################################
		PP.EnterLine(1);
		// Three columns for the heading row: 9 + 21 + 18 = 48 characters. On each row, every
		// column but the last is written with true and the last with false.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 9, 21, 18, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสสินค้า", PaperPrint.TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ชื่อสินค้า", PaperPrint.TextAlign.Left, true);
		
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ของดี", PaperPrint.TextAlign.Right, false);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ของเสีย", PaperPrint.TextAlign.Right, false);
		}
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		// The underline width comes from PaperPrint's printer type through UnderLine, not from
		// RBS.UsePrinterName.
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, UnderLine(),PaperPrint.TextAlign.Left, false);
		
		
		// PP's line counter is reset only after a successful send. After a failure the header
		// lines stay in the count used for the first detail batch.
		if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)) {
			PP.SetNewNumLine(0);
		}
		
			
			List<String> FavArgs = new ArrayList<String>();
			// The amount columns are literal 0.00 and are never read below. Inner joins drop any
			// stock row whose item, class or category is missing from its table.
			String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty"
						+" ,0.00 AS OnhandAmount,0.00 AS DamageAmount"							
						+" ,Item.ItemDesc ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"								
					+" FROM StockOnVan S" 					
					+" INNER JOIN Item ON S.ItemCode = Item.ItemCode" 
					+" INNER JOIN Class ON Item.ClassCode=Class.ClassCode" 
					+" INNER JOIN Category ON Item.CategoryCode=Category.CategoryCode"; 				
			// Only stock for the current van, Sales.VanNo, is reported.
			Fav += " WHERE S.VanNo = ?";
			FavArgs.add(String.valueOf(Sales.VanNo));
			
			// Filter rules. With all classes ("-2"), a category filter is added unless the
			// category is "-2" or "-1". With a specific class, "-2" filters by class only and any
			// other category filters by both. Example: class "A1" with category "-1" gives the
			// arguments [van, "A1", "-1"].
			if ("-2".equals(RBS.rClass)) {
				if (!"-2".equals(RBS.rCategory) && !"-1".equals(RBS.rCategory)) {
					Fav += " AND Item.CategoryCode = ?";
					FavArgs.add(String.valueOf(RBS.rCategory));
				}
			} else {
				if ("-2".equals(RBS.rCategory)) {
					Fav += " AND Item.ClassCode = ?";
					FavArgs.add(String.valueOf(RBS.rClass));
				} else if ("-1".equals(RBS.rCategory)) {
					Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					FavArgs.add(String.valueOf(RBS.rClass));
					FavArgs.add(String.valueOf(RBS.rCategory));
				} else {
					Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					FavArgs.add(String.valueOf(RBS.rClass));
					FavArgs.add(String.valueOf(RBS.rCategory));
				}
			}						
			
			// Rows with nothing in either quantity are left out. Sorting by class is what makes
			// the group-break logic work, because it only compares each row's class with the
			// previous printed row's class.
			Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0)" 
						+" ORDER BY Item.ClassCode,S.ItemCode";
									
			Log.e("Debug Query = ", Fav);		
			Cursor mCursor = db.rawQuery(Fav, FavArgs.toArray(new String[0]));
		
			// TotalRows counts every cursor row, while indexRow counts only the rows that print.
			// The final flush compares batches against TotalRows.
			getContReportstock = mCursor.getCount();
			int TotalRows = 0, IndexPrint = 0, indexRow = 0;
			TotalRows = getContReportstock;
			// The detail is sent in chunks of this many printed rows, so no single send carries
			// the whole report.
			int PrintRowsPerRound = 10;
			TagDetail = "";
			
			if (mCursor.getCount() > 0) {
				if (mCursor.moveToFirst()) {
					
					// Starting from "" makes the first printed row open a group.
					old_ClassCode = "";
					String iOnhand = "";

					do {
						iItemCode = "";
						iItemCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemCode"));
						sItemDesc = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemDesc"));
						iClassCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassCode"));
						iClassName = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassName"));
						iCategoryCode = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryCode"));
						iCategoryName = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryName"));

						iOnhandQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("OnhandQty"));
						iDamageQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("DamageQty"));
						
						// The class code of the current row, compared with old_ClassCode to detect
						// the start of a new group.
						new_ClassCode = iClassCode.toString();
						
						if (RBS.ReportStockBalandchooseType.equals("Onhand")) {			
							// OrderLogic.Show_Onhand turns the quantity into display text. An
							// empty result skips the row completely: it is not printed, not
							// counted, and cannot start a group.
							iOnhand = OrderLogic.Show_Onhand(this, iItemCode, iOnhandQty);	
							
							if(!iOnhand.equals("")) {	
								indexRow ++;
								getCountOnhand_Damage ++;
								
			//Data Stock-On-Van > 0 ####################################################################################################
							if (!old_ClassCode.equals(new_ClassCode)) {
								// A new class starts here. Only printed rows reach this point, so
								// a class whose rows all format as empty gets no group at all.
								indexs ++;
								// The divider goes before every group except the first. With
								// UsePrinterName other than 0 or 1, no divider is added.
								if (indexs > 1) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
									if (RBS.UsePrinterName == 0) {
										TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line,PaperPrint.TextAlign.Left, false);
									} else if (RBS.UsePrinterName == 1) {								
										TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra,PaperPrint.TextAlign.Left, false);
									} else {
									}
								}	
								
								// The class title is printed only when both class and category are
								// unfiltered, because with a filter the header already names the
								// selection.
								if ("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กลุ่ม " + iClassCode + "-" + iClassName,PaperPrint.TextAlign.Left, false);
								}
								old_ClassCode = new_ClassCode;
							}													
							
							// Detail rows use 9 + 24 + 15 = 48 characters, which differs from the
							// heading row's 9/21/18 split.
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 9, 24, 15, 0, 0, 0, 0, 0);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
								
							String myStrItemCode = sItemDesc;
							
							if (myStrItemCode.length() < 24) {
								int StringLenght = (24 - myStrItemCode.length());
								for (int i = 0; i <= StringLenght; i++) {
									myStrItemCode = "" + myStrItemCode;
								}
							} else {
								// Descriptions of 24 or more characters are cut to their first 24
								// to fit column 2.
								myStrItemCode = myStrItemCode.substring(0, 24);
							}
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode, PaperPrint.TextAlign.Left, true);											
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iOnhand, PaperPrint.TextAlign.Right, false);										
							
							// Sends after every tenth printed row (indexRow 10, 20, ...). This
							// Onhand branch sends through this class's SendDataPrinter, which
							// wraps the text in a CPCL label and then waits one second. IndexPrint
							// counts only the sends that succeed.
							if (indexRow % PrintRowsPerRound == 0) {
								Log.e("PrintConfirmReportStockBalance","+++ print test 1 +++");
								if (SendDataPrinter(PP.TotalNumLine(), TagDetail)) {
									IndexPrint ++;
									TagDetail = "";
									// Resets PP's line counter so the next batch's label height
									// counts only its own lines.
									PP.SetNewNumLine(0);
								}
								Log.e("PrintConfirmReportStockBalance","+++  print test 2 +++");
							} 
								
			//Data Stock-On-Van > 0 ####################################################################################################								
					
							 } //if iOnhand not empty
			} else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
				// Damage rows use the same display formatter, given the damage quantity instead.
				String iDamage = OrderLogic.Show_Onhand(this, iItemCode, iDamageQty);
				if(!iDamage.equals("")) {		
					indexRow ++;
					getCountOnhand_Damage ++;		
			
			//Data Stock-On-Van > 0 ####################################################################################################
				if (!old_ClassCode.equals(new_ClassCode)) {
					indexs ++;
					if (indexs > 1) {
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
						if (RBS.UsePrinterName == 0) {
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line,PaperPrint.TextAlign.Left, false);
						} else if (RBS.UsePrinterName == 1) {								
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra,PaperPrint.TextAlign.Left, false);
						} else {
						}
					}	
					
					if ("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)) {
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กลุ่ม " + iClassCode + "-" + iClassName,PaperPrint.TextAlign.Left, false);
					}
					old_ClassCode = new_ClassCode;
				}															
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 9, 24, 15, 0, 0, 0, 0, 0);
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
					
				String myStrItemCode = sItemDesc;
				if (myStrItemCode.length() < 24) {
					int StringLenght = (24 - myStrItemCode.length());
					for (int i = 0; i <= StringLenght; i++) {
						myStrItemCode = "" + myStrItemCode;
					}
				} else {
					myStrItemCode = myStrItemCode.substring(0, 24);
				}
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode, PaperPrint.TextAlign.Left, true);		
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iDamage, PaperPrint.TextAlign.Right, false);	
				if (indexRow % PrintRowsPerRound == 0) {
					Log.e("PrintConfirmReportStockBalance","+++ print test 1 +++");
					// Unlike the 3-inch Onhand branch, the Damage branch sends its batches through
					// PaperPrint.SendDataPrinter as a Detail section.
					if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
						IndexPrint ++;
						TagDetail = "";
						PP.SetNewNumLine(0);
					}
					Log.e("PrintConfirmReportStockBalance","+++  print test 2 +++");
				} 
					
			//Data Stock-On-Van > 0 ####################################################################################################
		
				 } //if iDamage not empty
							
				} //elseif (RBS.ReportStockBalandchooseType.equals("Damage"))
										
					} while (mCursor.moveToNext());
				} // if moveToFirst
				
			} // if getCount
			
			// All three cursors and the database are closed here. The remaining sends only write
			// text that is already built.
			mCursor.close();
			cClass.close();
			cCategory.close();
			db.close();
			
			// Sends what is left after the last full batch. Example: 25 rows, all printed, give
			// sends at rows 10 and 20, so IndexPrint is 2; 20 < 25, so the last 5 rows are sent.
			// With exactly 20 rows, 20 < 20 is false and nothing more is sent.
			if (PrintRowsPerRound * IndexPrint < TotalRows) {
				Log.e("PrintConfirmReportStockBalance","+++  print test 3 +++");
				if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
					TagDetail = "";
					PP.SetNewNumLine(0);
				}					
				Log.e("PrintConfirmReportStockBalance","+++  print test 4 +++");
			}
		
		// The footer is built in its own string and shows how many rows were printed, not how many
		// the query returned.
		TagFooter = "";	
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนสินค้า  (ของดี) " + getCountOnhand_Damage + " รายการ", PaperPrint.TextAlign.Right, false);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนสินค้า  (ของเสีย) " + getCountOnhand_Damage + " รายการ", PaperPrint.TextAlign.Right, false);
		}
		// With UsePrinterName 0 or 1 the footer gets two dividers, with blank feed lines requested
		// between them. Other values add no divider.
		if (RBS.UsePrinterName == 0) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
		}
		else  if (RBS.UsePrinterName == 1) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
		} else {
					
		}
		PP.EnterLine(4);
		if (RBS.UsePrinterName == 0) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
		} else if (RBS.UsePrinterName == 1) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
		} else {
		}
				
		// The last send of the report. Its success is not checked by the caller, so a failed
		// footer send goes unnoticed.
		if (PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)) {
			TagFooter = "";
			PP.SetNewNumLine(0);
		}
		
	}
	
	/**
	 * 4-inch layout, 68 characters wide. It follows the same header, batched detail and footer
	 * flow as the 3-inch method, but it takes its dividers from LineString and sends every batch
	 * through PaperPrint.SendDataPrinter.
	 */
	private void print_report_stockbalance_4inch() {
		TagHeader = "";
		TagDetail = "";
		TagDetail = "";	
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		
		//Create new Date Time#########################################################
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long androidTime = cal.getTime().getTime();
		String SetDT = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat DF = new DateFormat();
		CharSequence mypaydatetime = DF.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear() ,cal.getTime().getMonth() , cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		
		//Create Format Number=######################################################
		java.text.NumberFormat Fmt = java.text.NumberFormat.getInstance();
		Fmt.setMinimumFractionDigits(2);
		
		String sC = "";
		
		int indexs = 0, getCountOnhand_Damage = 0;

		String rFromDate = RBS.rFromDate;
		String rToDate = RBS.rToDate;
		
		DecimalFormat df = new DecimalFormat("#,###,##0.00");
		DecimalFormat dfon = new DecimalFormat("#,###,##0");
		Double onordernumber = 0.00, ondamagenumber = 0.00;
		
		// Print หัวเอกสาร ####################################################################################################
		PP.EnterLine(3);
		// Full-width single column of 68 characters for the header lines.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของดี)", PaperPrint.TextAlign.Center, false);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของเสีย)",PaperPrint.TextAlign.Center, false);
		}
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime,PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName,PaperPrint.TextAlign.Left, false);
		
		String FavClass = "SELECT ClassCode, ClassName FROM Class WHERE ClassCode=?";
		Cursor cClass = db.rawQuery(FavClass, new String[] { String.valueOf(RBS.rClass) });
		if (cClass.getCount() > 0) {
			if (cClass.moveToFirst()) {
				do {
					sC = cClass.getString(cClass.getColumnIndexOrThrow("ClassName"));
				} while (cClass.moveToNext());
			}
		}
		
		String FavCategory = "SELECT CategoryCode, CategoryName FROM Category WHERE CategoryCode=?";		
		Cursor cCategory = db.rawQuery(FavCategory, new String[] { String.valueOf(RBS.rCategory) });
		if (cCategory.getCount() > 0) {
			if (cCategory.moveToFirst()) {
				do {
					cCategory.getString(cCategory.getColumnIndexOrThrow("CategoryName"));
				} while (cCategory.moveToNext());
			}
		}
		
		String StrClass = "";
		if ("-2".equals(RBS.rClass)) {
			StrClass = "-All Class-";
		} else {
			StrClass = RBS.rClass  + " " + sC;
		}
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "กลุ่ม : " + StrClass, PaperPrint.TextAlign.Left, false);
		
		String StrCategory = "";
		if ("-2".equals(RBS.rCategory)) {
			StrCategory = "-All Category-";
		} else {
			StrCategory = RBS.rCategory;
		}	
		
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ประเภท : " + StrCategory, PaperPrint.TextAlign.Left, false);
		
		// Print รายการสินค้า ####################################################################################################
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		// The heading row is boxed by LineString dividers above and below. Their length depends on
		// RBS.UsePrinterName and the inch setting.
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
		// 13 + 35 + 20 = 68 characters. The same split is used for the heading row and for the
		// detail rows.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 13, 35, 20, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสสินค้า", PaperPrint.TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ชื่อสินค้า", PaperPrint.TextAlign.Left, true);
		
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			// In this layout the quantity heading and the quantity values are left-aligned, where
			// the 3-inch layout aligns them right.
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ของดี", PaperPrint.TextAlign.Left, false);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ของเสีย", PaperPrint.TextAlign.Left, false);
		}
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
		
		
		if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)) {
			PP.SetNewNumLine(0);
		}
		
		
		List<String> FavArgs = new ArrayList<String>();
		String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty"
				+" ,0.00 AS OnhandAmount,0.00 AS DamageAmount"
				+" ,Item.ItemDesc ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
				+" FROM StockOnVan S"
				+" INNER JOIN Item ON S.ItemCode = Item.ItemCode"
				+" INNER JOIN Class ON Item.ClassCode = Class.ClassCode"
				+" INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode";
		Fav += " WHERE S.VanNo = ?";
		FavArgs.add(String.valueOf(Sales.VanNo));
		
		// Same filter rules as the 3-inch layout: "-2" means unfiltered, and a "-1" category is
		// only added when a class is chosen.
		if ("-2".equals(RBS.rClass)) {
			if (!"-2".equals(RBS.rCategory) && !"-1".equals(RBS.rCategory)) {
				Fav += " AND Item.CategoryCode = ?";
				FavArgs.add(String.valueOf(RBS.rCategory));
			}
		} else {
			if ("-2".equals(RBS.rCategory)) {
				Fav += " AND Item.ClassCode = ?";
				FavArgs.add(String.valueOf(RBS.rClass));
			} else if ("-1".equals(RBS.rCategory)) {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				FavArgs.add(String.valueOf(RBS.rClass));
				FavArgs.add(String.valueOf(RBS.rCategory));
			} else {
				Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
				FavArgs.add(String.valueOf(RBS.rClass));
				FavArgs.add(String.valueOf(RBS.rCategory));
			}
		}
		
		Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0)"
				+" ORDER BY Item.ClassCode,S.ItemCode";
		
		Log.e("Debug Query = ", Fav);
		Cursor mCursor = db.rawQuery(Fav, FavArgs.toArray(new String[0]));
		
		// As in the 3-inch layout, TotalRows includes rows skipped for empty quantity text.
		getContReportstock = mCursor.getCount();
		int TotalRows = 0, IndexPrint = 0, indexRow = 0;
		TotalRows = getContReportstock;
		int PrintRowsPerRound = 10;
		TagDetail = "";
		
		if (mCursor.getCount() > 0) {
			if (mCursor.moveToFirst()) {
				
				old_ClassCode = "";
				
				String iOnhand = "";
				
				do {
					iItemCode = "";
					iItemCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemCode"));
					sItemDesc = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemDesc"));
					iClassCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassCode"));
					iClassName = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassName"));
					iCategoryCode = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryCode"));
					iCategoryName = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryName"));
					
					iOnhandQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("OnhandQty"));
					iDamageQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("DamageQty"));
					
					new_ClassCode = iClassCode.toString();
					
					if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
						iOnhand = OrderLogic.Show_Onhand(this, iItemCode, iOnhandQty);
						
						if(!iOnhand.equals("")) {
							indexRow ++;
							getCountOnhand_Damage ++;
							
							//Data Stock-On-Van > 0 ####################################################################################################
							if (!old_ClassCode.equals(new_ClassCode)) {
								indexs ++;
								if (indexs > 1) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
									// Group dividers come from LineString, so UsePrinterName 1
									// gives 78 dashes even on this 68-wide layout.
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
								}
								
								if ("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กลุ่ม " + iClassCode + "-" + iClassName,PaperPrint.TextAlign.Left, false);
								}
								old_ClassCode = new_ClassCode;
							}
							
							String myStrItemCode = sItemDesc;
							
							if (myStrItemCode.length() < 35) {
								int StringLenght = (35 - myStrItemCode.length());
								for (int i = 0; i <= StringLenght; i++) {
									myStrItemCode = "" + myStrItemCode;
								}
							} else {
								// Descriptions of 35 or more characters are cut to their first 35
								// to fit column 2.
								myStrItemCode = myStrItemCode.substring(0, 35);
							}
							
							// Columns are set again for every row, because group dividers and
							// titles switch PP to a single column first.
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 13, 35, 20, 0, 0, 0, 0, 0);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode, PaperPrint.TextAlign.Left, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iOnhand, PaperPrint.TextAlign.Left, false);
							
							if (indexRow % PrintRowsPerRound == 0) {
								Log.e("PrintConfirmReportStockBalance","+++ print test 1 +++");
								// Both branches of this layout send through PaperPrint with the
								// Detail section. A failed send leaves TagDetail uncleared, so the
								// next batch resends those lines.
								if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
									IndexPrint ++;
									TagDetail = "";
									PP.SetNewNumLine(0);
								}
								Log.e("PrintConfirmReportStockBalance","+++  print test 2 +++");
							}
							
							//Data Stock-On-Van > 0 ####################################################################################################
							
						} //if iOnhand not empty
				} else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
					String iDamage = OrderLogic.Show_Onhand(this, iItemCode, iDamageQty);
					if(!iDamage.equals("")) {
						indexRow ++;
						getCountOnhand_Damage ++;
						
						//Data Stock-On-Van > 0 ####################################################################################################
						if (!old_ClassCode.equals(new_ClassCode)) {
							indexs ++;
							if (indexs > 1) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
								TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
							}
							
							if ("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
								TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กลุ่ม " + iClassCode + "-" + iClassName,PaperPrint.TextAlign.Left, false);
							}
							old_ClassCode = new_ClassCode;
						}

						String myStrItemCode = sItemDesc;
						if (myStrItemCode.length() < 35) {
							int StringLenght = (35 - myStrItemCode.length());
							for (int i = 0; i <= StringLenght; i++) {
								myStrItemCode = "" + myStrItemCode;
							}
						} else {
							myStrItemCode = myStrItemCode.substring(0, 35);
						}
						
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 13, 35, 20, 0, 0, 0, 0, 0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode, PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iDamage, PaperPrint.TextAlign.Left, false);
						
						if (indexRow % PrintRowsPerRound == 0) {
							Log.e("PrintConfirmReportStockBalance","+++ print test 1 +++");
							if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
								IndexPrint ++;
								TagDetail = "";
								PP.SetNewNumLine(0);
							}
							Log.e("PrintConfirmReportStockBalance","+++  print test 2 +++");
						}
						
						//Data Stock-On-Van > 0 ####################################################################################################
						
					} //if iDamage not empty
					
				} //elseif (RBS.ReportStockBalandchooseType.equals("Damage"))
				
				} while (mCursor.moveToNext());
				} // if moveToFirst
				
				} // if getCount
		
		mCursor.close();
		cClass.close();
		cCategory.close();
		db.close();
		
		// Flushes the rows after the last full batch, using the same TotalRows comparison as the
		// 3-inch layout.
		if (PrintRowsPerRound * IndexPrint < TotalRows) {
			Log.e("PrintConfirmReportStockBalance","+++  print test 3 +++");
			if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
				TagDetail = "";
				PP.SetNewNumLine(0);
			}
			Log.e("PrintConfirmReportStockBalance","+++  print test 4 +++");
		}
		
		TagFooter = "";
		PP.EnterLine(1);
		// The footer count line is right-aligned in a single 68-character column, followed by a
		// LineString divider.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนสินค้า  (ของดี) " + getCountOnhand_Damage + " รายการ", PaperPrint.TextAlign.Right, false);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนสินค้า  (ของเสีย) " + getCountOnhand_Damage + " รายการ", PaperPrint.TextAlign.Right, false);
		}
		
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		
		if (PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)) {
			TagFooter = "";
			PP.SetNewNumLine(0);
		}
		
	}
	
	/**
	 * 4-inch layout used when the invoice format is "2TW". It adds a value column per row and a
	 * total value in the footer. Otherwise it matches print_report_stockbalance_4inch in query,
	 * grouping and batching.
	 */
	private void print_report_stockbalance_4inch_twl() {
		TagHeader = "";
		TagDetail = "";
		TagDetail = "";	
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();
		
		//Create new Date Time#########################################################
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long androidTime = cal.getTime().getTime();
		String SetDT = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat DF = new DateFormat();
		CharSequence mypaydatetime = DF.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear() ,cal.getTime().getMonth() , cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
		
		//Create Format Number=######################################################
		java.text.NumberFormat Fmt = java.text.NumberFormat.getInstance();		
		Fmt.setMinimumFractionDigits(2);
		
		String sC = "";
		int indexs = 0, getCountOnhand_Damage = 0;

		String rFromDate = RBS.rFromDate;
		String rToDate = RBS.rToDate;
		
		DecimalFormat df = new DecimalFormat("#,###,##0.00");
		DecimalFormat dfon = new DecimalFormat("#,###,##0");
		// iSumAmount collects the values of the printed rows only. It is shown in the footer.
		Double onordernumber = 0.00, ondamagenumber = 0.00, iAmount = 0.00, iSumAmount = 0.00;
		
		// Print หัวเอกสาร ####################################################################################################
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของดี)", PaperPrint.TextAlign.Center, false);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของเสีย)",PaperPrint.TextAlign.Center, false);
		}
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime,PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย " + Sales.SalesName,PaperPrint.TextAlign.Left, false);
		
		String FavClass = "SELECT ClassCode, ClassName FROM Class WHERE ClassCode=?";
		Cursor cClass = db.rawQuery(FavClass, new String[] { String.valueOf(RBS.rClass) });
		if (cClass.getCount() > 0) {
			if (cClass.moveToFirst()) {
				do {
					sC = cClass.getString(cClass.getColumnIndexOrThrow("ClassName"));
				} while (cClass.moveToNext());
			}
		}
		
		String FavCategory = "SELECT CategoryCode, CategoryName FROM Category WHERE CategoryCode=?";		
		Cursor cCategory = db.rawQuery(FavCategory, new String[] { String.valueOf(RBS.rCategory) });
		if (cCategory.getCount() > 0) {
			if (cCategory.moveToFirst()) {
				do {
					cCategory.getString(cCategory.getColumnIndexOrThrow("CategoryName"));
				} while (cCategory.moveToNext());
			}
		}
		
		String StrClass = "";
		if ("-2".equals(RBS.rClass)) {
			StrClass = "-All Class-";
		} else {
			StrClass = RBS.rClass  + " " + sC;
		}
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "กลุ่ม : " + StrClass, PaperPrint.TextAlign.Left, false);
		
		String StrCategory = "";
		if ("-2".equals(RBS.rCategory)) {
			StrCategory = "-All Category-";
		} else {
			StrCategory = RBS.rCategory;
		}	
		
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ประเภท : " + StrCategory, PaperPrint.TextAlign.Left, false);
		
		// Print รายการสินค้า ####################################################################################################
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
		// Four columns: 13 + 30 + 15 + 10 = 68 characters, shared by the heading row and the
		// detail rows.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสสินค้า", PaperPrint.TextAlign.Left, true);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ชื่อสินค้า", PaperPrint.TextAlign.Left, true);
		
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ของดี", PaperPrint.TextAlign.Left, true);
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ของเสีย", PaperPrint.TextAlign.Left, true);
		}
		// The value heading is the last column of the row, so it is written with false and
		// right-aligned.
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "มูลค่า", PaperPrint.TextAlign.Right, false);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
		
		
		if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)) {
			PP.SetNewNumLine(0);
		}
		
			
			List<String> FavArgs = new ArrayList<String>();
			String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty"
							+" ,0.00 AS OnhandAmount,0.00 AS DamageAmount"
							+" ,Item.ItemDesc ,Item.ClassCode,Class.ClassName,Item.CategoryCode,Category.CategoryName"
						+" FROM StockOnVan S" 
						+" INNER JOIN Item ON S.ItemCode = Item.ItemCode" 
						+" INNER JOIN Class ON Item.ClassCode = Class.ClassCode" 
						+" INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode"; 
			Fav += " WHERE S.VanNo = ?";
			FavArgs.add(String.valueOf(Sales.VanNo));
			
			if ("-2".equals(RBS.rClass)) {
				if (!"-2".equals(RBS.rCategory) && !"-1".equals(RBS.rCategory)) {
					Fav += " AND Item.CategoryCode = ?";
					FavArgs.add(String.valueOf(RBS.rCategory));
				}
			} else {
				if ("-2".equals(RBS.rCategory)) {
					Fav += " AND Item.ClassCode = ?";
					FavArgs.add(String.valueOf(RBS.rClass));
				} else if ("-1".equals(RBS.rCategory)) {
					Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					FavArgs.add(String.valueOf(RBS.rClass));
					FavArgs.add(String.valueOf(RBS.rCategory));
				} else {
					Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
					FavArgs.add(String.valueOf(RBS.rClass));
					FavArgs.add(String.valueOf(RBS.rCategory));
				}
			}						
			
			Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0)" 
							+" ORDER BY Item.ClassCode,S.ItemCode";
									
			Log.e("Debug Query = ", Fav);		
			Cursor mCursor = db.rawQuery(Fav, FavArgs.toArray(new String[0]));
		
			getContReportstock = mCursor.getCount();
			int TotalRows = 0, IndexPrint = 0, indexRow = 0;
			TotalRows = getContReportstock;
			int PrintRowsPerRound = 10;
			TagDetail = "";
			
			if (mCursor.getCount() > 0) {
				if (mCursor.moveToFirst()) {
					
					old_ClassCode = "";
					String iOnhand = "";

					do {
						iItemCode = "";
						iItemCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemCode"));
						sItemDesc = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemDesc"));
						iClassCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassCode"));
						iClassName = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassName"));
						iCategoryCode = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryCode"));
						iCategoryName = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryName"));

						iOnhandQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("OnhandQty"));
						iDamageQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("DamageQty"));
						
						new_ClassCode = iClassCode.toString();
						
						if (RBS.ReportStockBalandchooseType.equals("Onhand")) {			
							iOnhand = OrderLogic.Show_Onhand(this, iItemCode, iOnhandQty);	
							// The row value is fetched before the empty check. It is added to the
							// total only when the row is printed, so skipped rows never affect the
							// sum.
							iAmount = OrderLogic.Show_Onhand_Price(this, iItemCode, iOnhandQty);
							
							if(!iOnhand.equals("")) {
								indexRow ++;
								getCountOnhand_Damage ++;
								
			//Data Stock-On-Van > 0 ####################################################################################################
							if (!old_ClassCode.equals(new_ClassCode)) {
								indexs ++;
								if (indexs > 1) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
								}
								
								if ("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กลุ่ม " + iClassCode + "-" + iClassName,PaperPrint.TextAlign.Left, false);
								}  
								old_ClassCode = new_ClassCode;
							}													
							
							String myStrItemCode = sItemDesc;
							
							// Column 2 is 30 wide here, so longer descriptions are cut to their
							// first 30 characters.
							if (myStrItemCode.length() < 30) {
								int StringLenght = (30 - myStrItemCode.length());
								for (int i = 0; i <= StringLenght; i++) {
									myStrItemCode = "" + myStrItemCode;
								}
							} else {
								myStrItemCode = myStrItemCode.substring(0, 30);
							}
							
							// Running total. Example: printed rows valued 120.50 and 30.00 give a
							// footer total of 150.50.
							iSumAmount += iAmount;
							
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode, PaperPrint.TextAlign.Left, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iOnhand, PaperPrint.TextAlign.Left, true);
							// The value is formatted with NumberFormat.formatShow and precision
							// argument 2, and right-aligned in the 10-character last column.
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, NumberFormat.formatShow(iAmount, 2), PaperPrint.TextAlign.Right, false);
							
							if (indexRow % PrintRowsPerRound == 0) {
								Log.e("PrintConfirmReportStockBalance","+++ print test 1 +++");
								if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
									IndexPrint ++;
									TagDetail = "";
									PP.SetNewNumLine(0);
								}
								Log.e("PrintConfirmReportStockBalance","+++  print test 2 +++");
							} 
								
			//Data Stock-On-Van > 0 ####################################################################################################								
						 } //if iOnhand not empty
			} else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
				String iDamage = OrderLogic.Show_Onhand(this, iItemCode, iDamageQty);
				// Damaged rows are valued with the same price lookup, applied to the damage
				// quantity.
				iAmount = OrderLogic.Show_Onhand_Price(this, iItemCode, iDamageQty);
				
				if(!iDamage.equals("")) {		
					indexRow ++;
					getCountOnhand_Damage ++;		
			
			//Data Stock-On-Van > 0 ####################################################################################################
				if (!old_ClassCode.equals(new_ClassCode)) {
					indexs ++;
					if (indexs > 1) {
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),PaperPrint.TextAlign.Left, false);
					}
					
					if ("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)) {
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"กลุ่ม " + iClassCode + "-" + iClassName,PaperPrint.TextAlign.Left, false);
					}  
					old_ClassCode = new_ClassCode;
				}															
				
				String myStrItemCode = sItemDesc;
				if (myStrItemCode.length() < 30) {
					int StringLenght = (30 - myStrItemCode.length());
					for (int i = 0; i <= StringLenght; i++) {
						myStrItemCode = "" + myStrItemCode;
					}
				} else {
					myStrItemCode = myStrItemCode.substring(0, 30);
				}
				
				iSumAmount += iAmount;
				
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode, PaperPrint.TextAlign.Left, true);		
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iDamage, PaperPrint.TextAlign.Left, true);	
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, NumberFormat.formatShow(iAmount, 2), PaperPrint.TextAlign.Right, false);	
				
				if (indexRow % PrintRowsPerRound == 0) {
					Log.e("PrintConfirmReportStockBalance","+++ print test 1 +++");
					if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
						IndexPrint ++;
						TagDetail = "";
						PP.SetNewNumLine(0);
					}
					Log.e("PrintConfirmReportStockBalance","+++  print test 2 +++");
				} 
					
			//Data Stock-On-Van > 0 ####################################################################################################
		
				 } //if iDamage not empty
							
				} //elseif (RBS.ReportStockBalandchooseType.equals("Damage"))
										
					} while (mCursor.moveToNext());
				} // if moveToFirst
				
			} // if getCount
			
			mCursor.close();
			cClass.close();
			cCategory.close();
			db.close();
			
			// Final partial batch, same rule as the other layouts: it is sent only while full
			// batches times ten is below the cursor row count.
			if (PrintRowsPerRound * IndexPrint < TotalRows) {
				Log.e("PrintConfirmReportStockBalance","+++  print test 3 +++");
				if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
					TagDetail = "";
					PP.SetNewNumLine(0);
				}					
				Log.e("PrintConfirmReportStockBalance","+++  print test 4 +++");
			}
		
		TagFooter = "";	
		PP.EnterLine(1);
		// Two footer columns, 50 + 18 = 68: the item count on the left and the total value
		// right-aligned on the right.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 50, 18, 0, 0, 0, 0, 0, 0);
		
		if (RBS.ReportStockBalandchooseType.equals("Onhand")) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนสินค้า (ของดี) " + getCountOnhand_Damage + " รายการ", PaperPrint.TextAlign.Left, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmount, 2), PaperPrint.TextAlign.Right, false);	
		}
		else if (RBS.ReportStockBalandchooseType.equals("Damage")) {
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนสินค้า (ของเสีย) " + getCountOnhand_Damage + " รายการ", PaperPrint.TextAlign.Left, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmount, 2), PaperPrint.TextAlign.Right, false);	
		}
		
		
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		
		if (PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)) {
			TagFooter = "";
			PP.SetNewNumLine(0);
		}
		
	}
	
	
	/**
	 * Divider for the 4-inch layouts and their groups. UsePrinterName 0 gives 68 dashes for a
	 * 4-inch setting and 48 otherwise; 1 gives 78 whatever the width; any other value gives "",
	 * which prints an empty line.
	 */
	private String LineString(){
		String linestring = "";
		
		if (RBS.UsePrinterName == 0) {
			// The same inch test as in the Done handler, so the divider width follows the layout
			// the handler picked.
			if((RBS.Use_Printer_INCH.equals("4")) || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) {
				linestring = CM.RepeatString("-", 68);
			} else {
				linestring = CM.RepeatString("-", 48);
			}
		} else if (RBS.UsePrinterName == 1) {
			linestring = CM.RepeatString("-", 78);
		} else {
		}
		return linestring;
	}
	
	/**
	 * The width is chosen by PrinterType rather than UsePrinterName: Zenrato gives 48 dashes and
	 * Zebra 78. Sewoo, or any other type, gives "".
	 */
	private String UnderLine(){
		
		String _Tag = "" ;	
		if (PP.GetPrinterType().equals(PaperPrint.PrinterType.Zenrato)) {
			_Tag = CM.RepeatString("-", 48);
		} else if (PP.GetPrinterType().equals(PaperPrint.PrinterType.Zebra)) {
			_Tag = CM.RepeatString("-", 78);
		} else if (PP.GetPrinterType().equals(PaperPrint.PrinterType.Sewoo)) {
			
		}
		return _Tag;
	}
	
	/**
	 * Wraps detail text in a CPCL label and writes it to the print service. It returns true once
	 * the write and the one-second wait finish, and false if anything throws, such as an
	 * unsupported encoding or an interrupted sleep.
	 */
	boolean SendDataPrinter(int NumLine, String CmdCPCL) {
		byte CmdLabel[] = null;
		try {
			// CPCL label header: offset 0, 200 dpi horizontally and vertically, label height
			// NumLine, and one copy. The caller passes PP's current line count, so the height
			// follows the batch size.
			String StrCPCL = "! 0 200 200 " + NumLine + " 1" + CRLF;
			// ON-FEED IGNORE makes the printer ignore the feed key while the label is printed.
			// LEFT sets left justification before the body.
			StrCPCL += "ON-FEED IGNORE" + CRLF;
			StrCPCL += LEFT + CRLF;
			StrCPCL += CmdCPCL;
			StrCPCL += "PRINT" + CRLF;
			
			// The Thai text is encoded as TIS-620 for printer setting 0 and as code page 874 for
			// setting 1.
			if (RBS.UsePrinterName == 0) {
				CmdLabel = StrCPCL.getBytes("TIS-620");
			} else if (RBS.UsePrinterName == 1) {
				CmdLabel = StrCPCL.getBytes("CP874");
			} else {
			}
			
			mPrintService.write(CmdLabel);
			// Blocks the calling thread, the main thread when called from Done, for one second
			// after each batch, so the printer can take the data before the next write.
			Thread.sleep(1000);
			return true;
		} catch (Exception e)  { }
		return false;
	}
	
	private String showReadData(String numbernonread) {
		String readoutdata;
		String[] txtnumread = { "ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า" };
		String[] txtpointread = { "บาท", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน" };
		String[] txtdigitread = { "สตางค์", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน" };
		String[] txtdigitreadzero = { "ถ้วน", "" };
		String[] txtnumreadonpoint = { "", "", "ยี่", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า" };
		String[] txtnumreadenpoint = { "", "เอ็ด", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า" };
		// Delete sign number!!!

	
		String removesigndolla = numbernonread.replaceAll(" ", "").replaceAll(",",
				"").replaceAll("฿", "").replaceAll("$", "");

		int havedigit = removesigndolla.length();
		if (havedigit <= 0)
		{
			readoutdata = "";
		} 
		else {
			String showdataread = "";
			String showdigitread = "";
			String totalnumber = removesigndolla.toString().substring(0,
					Integer.parseInt(""
							+ removesigndolla.toString().indexOf(".")))
					.toString();
			String totaldigit = removesigndolla.toString().substring(
					Integer.parseInt(""
							+ removesigndolla.toString().indexOf(".")) + 1,
					Integer.parseInt("" + removesigndolla.length())).toString();
			int length_totalnumber = totalnumber.length();
			int length_totaldigit = totaldigit.length();
			java.text.NumberFormat Fmt = java.text.NumberFormat.getInstance();
			Fmt.setMinimumFractionDigits(3);
			
			for (int runnumber = 0; runnumber <= (length_totalnumber - 1); runnumber++) {
				String charatposition = ""
						+ totalnumber.charAt(runnumber);
				String readatposition = txtnumread[Integer
						.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);

				int checkpoint = length_totalnumber - runnumber - 1;
				int checkpointov = length_totalnumber - runnumber - 7;
				double atpoint = Double.parseDouble(""+ (length_totalnumber - runnumber)) / Double.parseDouble("7");
					
				if (atpoint <= 0) {
					String pointText = "" + txtpointread[0].toString();
				} 
				else if (atpoint <= 1) {
					String readatpoint = txtpointread[length_totalnumber - runnumber - 1].toString();
					if (checkposition > 0) {
					
						if (checkpoint <= 0) {
							String checklastnum = "" + totalnumber.charAt(runnumber - 1);
						
							if (checklastnum.contentEquals("0")) {
								String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition1 + readatpoint;
							} else { 
								String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition1 + readatpoint;
							}										
						} 
						else if (checkpoint == 1) {
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition + readatpoint;
						} 
						else {
							if (totalnumber.length() <= 7) {
								showdataread += readatposition + readatpoint;
							} 
							else { //จำนวนเลขตั้งแต่ 7 ตัวทำให้เลขสุดท้ายมีค่าเป็น เอ็ด
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition + readatpoint;
							}
						}
					} 
					else {
					
						if (checkpoint <= 0) {
							showdataread += readatpoint;
						} 
					}
				
				}else {
					String readatpoint = txtpointread[length_totalnumber - runnumber - 7].toString();
					//หลักล้านไปเรื่อยๆ
					if (checkposition > 0){
					
						if (checkpointov <= 0) {
						
							String checklastnum = "" + totalnumber.charAt(runnumber - 1);
							if (checklastnum.contentEquals("0")) {
								String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition1 + readatpoint;
							} 
							else {
								String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread += readatposition1 + readatpoint;
							}
										
						} 
						else if (checkpointov == 1) {
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition + readatpoint;
						} 
						else {
							showdataread += readatposition + readatpoint;
						}
				
					} 
					else {
					
						if (checkpointov <= 0) {
							showdataread += readatpoint;
						} 
						else {
							
						}
					}

				}
			}
		
			for (int rundigit = 0; rundigit <= (length_totaldigit - 1); rundigit++) {
			
				String charatposition = "" + totaldigit.charAt(rundigit);
				String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);

				int checkpoint = length_totaldigit - rundigit - 1;
				double atpoint = Double.parseDouble("" + (length_totaldigit - rundigit)) / Double.parseDouble("2");
			
				if (atpoint <= 0) {
					String pointText = "[" + txtdigitread[0].toString() + "]";
				} 
				else if (atpoint <= 1)  {
					
					if (checkposition > 0) {
						String readatpoint = txtdigitread[length_totaldigit - rundigit- 1].toString();

						if (checkpoint <= 0) {

							String checklastnum = "" + totaldigit.charAt(rundigit - 1);
							if (checklastnum.contentEquals("0")) {
								String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();
								showdigitread += readatposition1 + readatpoint;
							} 
							else {
								String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread += readatposition1 + readatpoint;
							}
										
						} 
						else if (checkpoint == 1) {
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += readatposition + readatpoint;
						} 
						else  {
						if (totaldigit.length() <= 2) {
							showdigitread += readatposition + readatpoint;
						} 
						else {
							readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += readatposition + readatpoint;
						}
					}
				}
				else { // ศูนย์
					String readatpoint = txtdigitreadzero[length_totaldigit- rundigit - 1].toString();
						if (checkpoint <= 0) {

						String checklastnum = "" + totaldigit.charAt(rundigit - 1);
						if (checklastnum.contentEquals("0")) {
							showdigitread += readatpoint;
							} else {
							readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
							showdigitread += readatpoint;
						}
										
					} else {
						showdigitread += "";
						}
					}
				}
			}
		
			readoutdata = showdataread + showdigitread;
		}
	
		return readoutdata;
	}
	
	/**
	 * Reorders a yyyy-MM-dd style string into dd/MM/yyyy by fixed positions: characters 0-3 for
	 * the year, 5-6 for the month, 8-9 for the day. The separators are not checked, and input
	 * shorter than 10 characters throws StringIndexOutOfBoundsException.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD)
	{
		String DD = valueYYYYMMDD.substring(8, 10);
		String MM = valueYYYYMMDD.substring(5, 7);
		String YYYY = valueYYYYMMDD.substring(0, 4);

		return DD + "/" + MM + "/" + YYYY;
	}

	/**
	 * Asks the shared service to connect to PrinterBSID. The result comes back later through
	 * mHandler. The secure flag is passed unchanged and selects the service's secure or insecure
	 * connection mode.
	 */
	private void connectDevice(boolean secure) {
	
        String address = PrinterBSID;
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for an address that is
        // not a valid Bluetooth address.
        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
	}
	
	private void writeData(String printData) {
		
		ByteArrayBuffer cmdByte = new ByteArrayBuffer(1024);
		byte[] ByteData;
		
		try {
			cmdByte.append(cmd_init_prt,0,cmd_init_prt.length);
			cmdByte.append(printData.getBytes("TIS-620"), 0,printData.getBytes("TIS-620").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		ByteData = cmdByte.toByteArray();
		mPrintService.write(ByteData);
	}
	
	/**
	 * Creates the shared print service on first use and starts a secure connection each time the
	 * activity becomes visible. A cancelable wait dialog is shown meanwhile.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (D)
			Log.i(TAG,"++ ON START ++");	
		if (mPrintService == null) {
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		connectDevice(true);		

		// The dialog does not follow the connection result. A background thread dismisses it after
		// five seconds, even if the connection finished earlier or is still pending.
		final ProgressDialog myPd_ring=ProgressDialog.show(PrintConfirmReportStockBalance.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);
		new Thread(new Runnable() {
		@Override
		public void run() {
			//dismiss the dialogue after five seconds
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
			}
			myPd_ring.dismiss();					
			}

		}).start();
	}

	/**
	 * Restarts the service only when it is in STATE_NONE, so a connection that is running or being
	 * made is not interrupted when the activity resumes.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		if (D)
			Log.i(TAG,"+ ON RESUME +");
		if (mPrintService != null) {
			if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
				mPrintService.start();
			}
		}
	}

	/**
	 * Stops the shared service and clears the static reference, so the next instance's onStart
	 * builds a new one instead of reusing a stopped service.
	 */
	@Override
	public void onDestroy() {
		Log.i(TAG,"--- ON DESTROY ---");
		if (mPrintService != null)
			mPrintService.stop();
		mPrintService = null;
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Handles results from Bluetooth connect and enable requests. The connect codes reconnect with
	 * the matching security mode. The enable code creates a new service on success and closes the
	 * screen on refusal.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (D)
			Log.d(TAG, "onActivityResult: " + resultCode);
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
				// Bluetooth is now enabled, so set up a session
				mPrintService = new BluetoothPrintService(this, mHandler);
	
			} else {
				// User did not enable Bluetooth or an error occurred
				Log.e(TAG, "BT is not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving,Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		}
	}
	
	/**
	 * Lock taken in onAttachedToWindow and released in onDetachedFromWindow. It is null while the
	 * window is detached.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Turns off the keyguard for as long as this window is attached, so the screen stays usable
	 * during connecting and printing.
	 */
	@Override
	public void onAttachedToWindow() {
		String TAG = "BB";
		Log.d(TAG,"onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// Re-enables the keyguard only when this activity disabled it. Clearing the field means a
		// second detach does nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Back and Menu only show a toast and return true, so the user leaves this screen only through
	 * Done or Cancel. The same handling is written for Home. Other keys get the default behavior.
	 */
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;		
		}
	return super.onKeyDown(keyCode, event);
	}
}
