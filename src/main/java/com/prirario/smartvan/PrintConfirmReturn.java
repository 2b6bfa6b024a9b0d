/*
 * Prints the receipt for a product return on a paired Bluetooth printer, then moves on to the next
 * screen. onCreate picks a bonded device, and onStart connects the shared static
 * BluetoothPrintService to it. The service reports back through mHandler, which enables Done once
 * a device name arrives. Pressing Done builds the receipt from the Company, Branch, Province,
 * Amphur and RefundDetail tables and from the static Return.Header, Sales, Customer and RBS
 * values, laid out by PaperPrint on 48 columns (3-inch) or 68 columns (4-inch). It is sent as a
 * header, then detail rows in batches of ten, then a totals footer. A normal run prints the
 * company copy and then the customer original, while a reprint (RBS.UsePrintCopy 1) prints only
 * the copy.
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * One print session: the chosen printer address, the PaperPrint instance both print methods write
 * through, and a print service held in a static field that every instance of this screen shares.
 */
public class PrintConfirmReturn extends AppCompatActivity{

	final Context mContext = this;
	private static final String TAG = "PrintConfirmReturn";
	// D = true บอกว่าให้ทำงานใดๆ ที่อยู่หลัง if
	private static final boolean D = true;
	// Intent request codes
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;

	// Message types sent from the BluetoothPrintService Handler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	/**
	 * mHandler acts on MESSAGE_TOAST and MESSAGE_DEVICE_NAME only; MESSAGE_READ and any other code
	 * fall through its switch and do nothing.
	 */
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ = 3;

	// Key names received from the BluetoothPrintService Handler
	protected static final String DEVICE_NAME = "device_name";
	protected static final String TOAST = "toast";

	private static final String CRLF = "\r\n";
	private static final byte ESC = 27;

	private static final String EXCL = "!";
	private static final String RIGHT = "RIGHT";
	private static final String LEFT = "LEFT";
	private static final String SPACE = " ";
	private static final String CENTER = "CENTER";

	// Printer initialise command (ESC @)
	private static final byte[] cmd_init_prt = {27, 64};

	// Widgets.
	private Button btnDone;
	private Button btnCancel;


	// Member fields.
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Address of the bonded device chosen by getBluetoothDevice; it stays empty when nothing is
	 * bonded, and connectDevice then passes a null device to the service.
	 */
	private String PrinterBSID = "" ;
	private String DeviceName = "";

	/**
	 * Static, so all instances share one connection: onDestroy stops it and sets it to null, and
	 * the next onStart builds a new one when it finds null.
	 */
	protected static BluetoothPrintService mPrintService = null; // the actual connection to the printer BT device
	private String BTAddress;
	private String BTName;

	Common CM;

	PaperPrint PP;

	/**
	 * Number of detail rows found by the most recent print run; both print methods overwrite it
	 * with the RefundDetail query's row count.
	 */
	int getContRetern = 0;
	/**
	 * Rules for the 3-inch layout, chosen by RBS.UsePrinterName 0 or 1; the 4-inch layout gets its
	 * rule from LineString instead.
	 */
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	/**
	 * Underscores printed after the receiver label in the footer, leaving room for a signature.
	 */
	String _Line1 = "_________________________";

	/**
	 * Sets up the screen in a fixed order: widgets must be bound before showDisabled and the
	 * listeners use them, and getBluetoothDevice must fill PrinterBSID before onStart calls
	 * connectDevice.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// D is always true, so the indeterminate progress feature is always requested;
		// requestWindowFeature has to run before setContentView or Android rejects it.
		if(D)
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// Set up the window layout.
		setContentView(R.layout.confirmprint);


		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		Log.i("BB","PrintConfirmReturn 1");

		// Reference the widgets.
		bindWidgets();

		// Enable controls.
		showDisabled();

		// Set up event listeners.
		setWidgetsEventListener();

		PP = new PaperPrint();
		CM = new Common();

		getBluetoothDevice();

	}// onCreate

	/**
	 * Reads the whole file and joins its lines with no separator, so lines "ab" and "cd" give
	 * "abcd". A missing file or any read error is swallowed and yields an empty string.
	 */
	public static String readBTAddreesFromFile(){
		String aDataRow = "";
		String aBuffer ="";
		String ret ="";
		try
		{
			File myFile = new File("/sdcard/data/link/btdeviceaddress.txt");
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(fIn));
			while ((aDataRow = myReader.readLine()) != null)
			{
				aBuffer += aDataRow;
			}
			ret = aBuffer;
			myReader.close();
		}
		catch (Exception e)
		{
		}
		return ret;
	}

	/**
	 * Works like readBTAddreesFromFile on the stored device-name file: lines are joined without
	 * separators, and any failure gives an empty string.
	 */
	public static String readBTNameFromFile(){
		String aDataRow = "";
		String aBuffer ="";
		String ret ="";
		try
		{
			File myFile = new File("/sdcard/data/link/btdevicename.txt");
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(fIn));
			while ((aDataRow = myReader.readLine()) != null)
			{
				aBuffer += aDataRow;
			}
			ret = aBuffer;
			myReader.close();
		}
		catch (Exception e)
		{
		}
		return ret;
	}

	/* ********************************************************************************************
     * setting up the widget references, along with their associated values. */
	private void bindWidgets() {
		// Buttons
		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);

	}// bindWidgets

	/**
	 * Done runs the print flow and then opens the next screen. Cancel opens ActivityReturnView
	 * without printing. Both finish this activity right after starting the next one.
	 */
	private void setWidgetsEventListener() {

		final Activity activity = this;

		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Disabled before printing starts and never re-enabled here, because every branch
				// below ends by finishing the activity.
				btnDone.setEnabled(false);
				MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
				dbHelper.openDataBase();

				// Reprint mode prints only the company copy (original = false), with no pause, and
				// the next screen depends on where the return flow started.
				if (RBS.UsePrintCopy == 1) {

					Log.i("BB", "re print return");

					// Either value of Use_Printer_INCH selects the 68-column 4-inch layout. Any
					// other value, including an unrecognised one, gets the 48-column 3-inch
					// layout.
					if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {

						print_return_4inch(false);


					} else {

						print_return_3inch(false);


					}

					// Returns started from OrderAudit or CustomerMenu go back to the customer's
					// return list; any other From value goes to the general return list.
					if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {

						Intent viewfinishpyment = new Intent(activity, ActivityReturnCustomerList.class);

						startActivityForResult(viewfinishpyment, 8);

						activity.finish();

					} else {

						Intent viewfinishpyment = new Intent(activity, ActivityReturnList.class);
						startActivityForResult(viewfinishpyment, 8);

						activity.finish();

					}

				} else {

					// Normal mode prints the company copy first, then the customer original, and
					// then opens ActivityPrintReturnUpdate.
					boolean go_printer = false;

					try {


						if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {

							// False only when read_Print_bill suppresses the copy; otherwise both
							// print methods return true, whatever the printer sends reported.
							go_printer = print_return_4inch(false);


							// Pause between the copy and the original
							if (go_printer) {

								// If this sleep is interrupted, the catch below skips the original
								// print but still goes on to the update screen.
								Thread.sleep(7000);

							}

							// The original is attempted whatever go_printer says; read_Print_bill
							// decides separately, inside the print method, whether it prints.
							print_return_4inch(true);


						} else {

							go_printer = print_return_3inch(false);

							if (go_printer) {

								Thread.sleep(7000);

							}

							print_return_3inch(true);

						}//if(RBS.Use_Printer_INCH.equals("4"))

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Reached after both prints or after an interrupted pause, so the update
					// screen opens even when nothing was printed.
					Intent viewfinishpyment = new Intent(activity, ActivityPrintReturnUpdate.class);
					startActivityForResult(viewfinishpyment, 8);

					activity.finish();

				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

					// Cancel stays enabled while Done waits for a connection (see showDisabled),
					// so the user can always leave for the return view.
					Intent viewreport = new Intent(activity, ActivityReturnView.class);
					startActivityForResult(viewreport, 8);

					activity.finish();

			}// onClick
		});

	} // setWidgetsEventListener }

	/**
	 * Applies one value to both the enabled and the clickable state of both buttons. A null
	 * argument fails on unboxing inside the try, where the exception is only logged.
	 */
	private void enableButton(Boolean enable) {
		try {

			btnDone.setEnabled(enable);
			btnDone.setClickable(enable);
			btnCancel.setEnabled(enable);
			btnCancel.setClickable(enable);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built as a field initialiser, so it is bound to the main thread's Looper; messages from the
	 * print service therefore run on the UI thread and may touch views directly.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// A toast message from the service is treated as a failed connection. Besides the
				// toast, an alert asks the user to check the printer, and showDisabled leaves only
				// Cancel usable.
				case MESSAGE_TOAST:
					Toast.makeText(getApplicationContext(),
							msg.getData().getInt(TOAST), Toast.LENGTH_SHORT)
							.show();
					Function.Msg(PrintConfirmReturn.this, "แจ้งเตือน",
							"ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");

					showDisabled();
					break;

				// A device name means the link is up, so showEnabled makes Done available.
				case MESSAGE_DEVICE_NAME:
					String deviceName = msg.getData().getString(DEVICE_NAME);
					Toast.makeText(getApplicationContext(),
							"Connected to " + deviceName, Toast.LENGTH_SHORT)
							.show();
					showEnabled();
					break;
			}
		}
	};

	/**
	 * Keeps the first device the bonded set's iterator returns; once PrinterBSID is non-empty,
	 * later devices are skipped. Set order is not specified, so with several bonded devices the
	 * choice does not follow pairing order. With none bonded, both fields stay empty.
	 */
	private void getBluetoothDevice() {

		PrinterBSID = "";
		DeviceName = "";

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				if (PrinterBSID.equals("")) {
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();
				}
			}
		}
		Log.i("BB","Device : "+PrinterBSID);
	}

	/**
	 * Returns the title for the original or the copy. A setting of "0" selects the built-in title,
	 * and any other value is printed as the title itself. A null setting makes equals throw, and
	 * the error text below is then printed as the title.
	 */
	static String read_header_bill(boolean original)

	{

		String Bill_Header = "";

		try {

			if (original) {

				if (RBS.Bill_Return_Original.equals("0")) {

					Bill_Header = "ต้นฉบับใบรับคืน (ลูกค้า)";

				} else {

					Bill_Header = RBS.Bill_Return_Original;

				}

			} else {

				if (RBS.Bill_Return_Copy.equals("0")) {

					Bill_Header = "สำเนาใบรับคืน (บริษัท)";

				} else {

					Bill_Header = RBS.Bill_Return_Copy;

				}

			}

		} catch (Exception ex) {

			Log.e("ERROR", "PrintConfirmReturn(read_header_bill): " + ex.toString());
			Bill_Header = "PrintConfirmReturn.Bill_Header(Error)";

		}

		return Bill_Header;

	}

	/**
	 * Only the exact value "1" suppresses a copy; any other value, including an empty string, lets
	 * it print. A null setting makes equals throw, which is caught and also suppresses printing.
	 */
	static boolean read_Print_bill(boolean original)

	{

		boolean go_printer = false;

		try {

			if (original) {

				if (RBS.NoPrint_Return_Original.equals("1")) {

					go_printer = false;

				} else {

					go_printer = true;

				}

			} else {

				if (RBS.NoPrint_Return_Copy.equals("1")) {

					go_printer = false;

				} else {

					go_printer = true;

				}

			}

		} catch (Exception ex) {

			Log.e("ERROR", "PrintConfirmReturn(read_Print_bill): " + ex.toString());
			return false;
		}

		return go_printer;

	}

	/**
	 * Builds and sends one 3-inch receipt in three stages: header, detail rows in batches of ten,
	 * then the totals footer. Returns false only when read_Print_bill suppresses this copy, before
	 * any database work is done; otherwise it returns true. Each set of width arguments passed to
	 * SetColumnPaper adds up to 48: 24+24, 10+38, 9+23+5+11 and 32+16.
	 */
	public boolean print_return_3inch(boolean original) {

		boolean go_printer = false;

		go_printer = read_Print_bill(original);

		if (!go_printer) {

			return go_printer;

		}

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long currenttime_ = cal.getTime().getTime();

		String dateTimeText = cal.getTime().getMonth()+1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear()+1900)
				+ " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat df = new DateFormat();
		String curDate = df.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
		String curDate_ = df.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate())).toString();
		String curTime_ = df.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();

		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);


		String[] colscompany = new String[] { "CompanyName",
				"Addr1", "Addr2",
				"Tel", "Fax", "TaxID"};
		String colsconditioncompany = "CompanyID=?";
		// Looks up the company by Sales.CompanyID. If several rows match, the loop keeps
		// overwriting the fields, so the last row wins; if none match, every field stays empty.
		Cursor curcompany = db.query("Company",
				colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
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
				Companyaddr2= curcompany.getString(2);
				CompanyTel = curcompany.getString(3);
				CompanyFax = curcompany.getString(4);
				CompanyTaxID = curcompany.getString(5);

				curcompany.moveToNext();
			}
			curcompany.close();

		}

		// Nulls from the database become empty strings, so the equals checks on Tel, Fax and TaxID
		// further down don't throw.
		if (Companyaddr2 == null)
			Companyaddr2 = "";

		if (CompanyTel == null)
			CompanyTel = "";

		if (CompanyFax == null)
			CompanyFax = "";

		if (CompanyTaxID == null)
			CompanyTaxID = "";

		// Starts as the head-office label; only the branch block below can change it.
		String CompanyTaxBranchID = "สำนักงานใหญ่";

		// In this mode the branch's address, phone, fax and tax ID replace the company's, and only
		// the company name is kept. A missing branch row leaves every branch value empty, and
		// those empty values still overwrite the company's.
		if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {

			String Branchaddr1 = "";
			String Branchaddr2 = "";
			String BranchTel = "";
			String BranchFax = "";
			String BranchTaxID = "";
			String BranchTaxBranchID = "";

			// Branch
			String[] colsbranch = new String[] { "BranchName",
					"Addr1", "Addr2",
					"Tel", "Fax",
					"TaxID", "TaxBranchID" };
			String colsconditionbranch = "BranchCode = ?";
			Cursor cBranch = db.query("Branch",
					colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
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

			Companyaddr1 = Branchaddr1;
			Companyaddr2 = Branchaddr2;
			CompanyTel = BranchTel;
			CompanyFax = BranchFax;
			CompanyTaxID = BranchTaxID;
			// Branch tax code "00000" prints as the head-office label. Any other code, including
			// an empty one, prints after the branch prefix; for example, "00012" becomes "สาขา :
			// 00012".
			if (BranchTaxBranchID.equals("00000")) {

				CompanyTaxBranchID = "สำนักงานใหญ่";

			} else {

				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
			}

		}

		//bill  header

		String returnno = Return.Header.ReturnNo;

		//get customer
		String custno = Return.Header.CustNo;

		// The static Customer fields read below are used only after this lookup of the return's
		// customer number.
		Customer.GetCustomer(this, custno);

		String salesno = Sales.SalesNo;
		String salesname = Sales.SalesName;

		// Customer
		String CustAddress1 = "";
		String CustAddress2 = "";

		String custname = "";
		// One-time customers print the plain name. Other customers get Value1 placed in front,
		// separated by a space, when Value1 is non-empty: Value1 "X" and name "Y" print "X Y".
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

		}//if (Customer.OneTime==1) else

		// Province and district names are fetched for every receipt, but only the address mode
		// below prints them. If several rows match, the last row's description is kept.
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

					provincename = curprovince
							.getString(curprovince
									.getColumnIndex("ProvDesc"));

				} while (curprovince.moveToNext());
			}
		}

		curamphur.moveToFirst();
		if (curamphur.getCount() > 0) {
			if (curamphur.moveToFirst()) {

				do {

					amphourname = curamphur
							.getString(curamphur
									.getColumnIndex("AmphurDesc"));

				} while (curamphur.moveToNext());
			}
		}

		if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
			CustAddress1 = Customer.Addr1 +  " " + Customer.Addr2 + SPACE + Customer.Tumbol + SPACE + amphourname;
			CustAddress2 = provincename + SPACE + Customer.Postcode;
		} else {
			CustAddress1 = Customer.Addr1;
			CustAddress2 = Customer.Addr2;

		}

		String th_detail = "";
		String th_header = "";

		boolean boolenter = false;

		PP.EnterLine(3);

		//รายละเอียดบริษัท

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);


		//CENTER
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname,
				PaperPrint.TextAlign.Center, boolenter);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + SPACE + Companyaddr2,
				PaperPrint.TextAlign.Center, boolenter);
		// The phone line prints only when a phone exists. Fax is added to that same line only when
		// there is a phone, so a fax without a phone is not printed.
		if (!CompanyTel.equals("")) {
			if (CompanyFax.equals("")) {
				th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel,
						PaperPrint.TextAlign.Center, boolenter);
			} else {
				th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
						"โทร. " + CompanyTel +
								"แฟกส์. " + CompanyFax
						, PaperPrint.TextAlign.Center, boolenter);
			}

		}
		if (!CompanyTaxID.equals("")) {

			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID + "  " + CompanyTaxBranchID,
					PaperPrint.TextAlign.Center, boolenter);
		}

		PP.EnterLine(2);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

		// The 3-inch layout always prints the built-in titles; Bill_Return_Original and
		// Bill_Return_Copy reach only the 4-inch layout, through read_header_bill.
		if (original) {

			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ต้นฉบับใบรับคืน (ลูกค้า)",
					PaperPrint.TextAlign.Center, boolenter);
		} else {

				th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สำเนาใบรับคืน (บริษัท)",
						PaperPrint.TextAlign.Center, boolenter);
		}

		PP.EnterLine(2);

		// Two 24-column halves. Throughout both layouts, SetTextPrint gets true for every column
		// of a row except the last, and false for the last.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 24, 24, 0, 0, 0, 0, 0, 0);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + returnno,
				PaperPrint.TextAlign.Left, true);


		Log.i("byDD", "Return.Header.ReturnDate:" + Return.Header.ReturnDate);

		// ReturnDate must be non-null, since toString is called on it before
		// MainFuncActivity.changedateforlistview reformats it.
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString()),
				PaperPrint.TextAlign.Left, false);

		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno,
				PaperPrint.TextAlign.Left, true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno,
				PaperPrint.TextAlign.Left, false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(),
				PaperPrint.TextAlign.Left, false);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(),
				PaperPrint.TextAlign.Left, false);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "  " + CustAddress2.toString(),
				PaperPrint.TextAlign.Left, false);

		PP.EnterLine(1);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

		// Customer.TaxID and Customer.TaxBranchID must be non-null strings here; an empty one
		// simply skips its line.
		if (!Customer.TaxID.equals("")) {
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(),
				PaperPrint.TextAlign.Left, false);
		}

		if (!Customer.TaxBranchID.equals("")) {

			if (Customer.TaxBranchID.equals("00000")) {

					th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่",
						PaperPrint.TextAlign.Left, false);


			} else {
					th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(),
							PaperPrint.TextAlign.Left, false);

			}

		}


		// UsePrinterName 0 and 1 pick rules of different lengths; any other value prints no rule
		// at this point.
		if (RBS.UsePrinterName == 0) {
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line,PaperPrint.TextAlign.Left, false);
		}else if(RBS.UsePrinterName == 1){

		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra,PaperPrint.TextAlign.Left, false);
		}

		// Item table heading on 9+23+5+11 = 48 columns: name, quantity, unit and amount.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 9, 23, 5, 11, 0, 0, 0, 0);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อสินค้า", PaperPrint.TextAlign.Left,true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน/หน่วย", PaperPrint.TextAlign.Right,true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "หน่วย", PaperPrint.TextAlign.Left,true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "จำนวนเงิน", PaperPrint.TextAlign.Right,false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

		if (RBS.UsePrinterName == 0) {
			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left,false);
			}else if (RBS.UsePrinterName == 1) {
			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left,false);
			}



		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), th_header)){

			PP.SetNewNumLine(0);

		}

// Fetches the return's lines ordered by Seq, then ItemCode. The inner joins drop lines whose item
// or refund type has no matching Item or RefundType row, while the left join keeps lines without a
// Unit row and leaves their UnitName null.
String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D " +
			"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
			"INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode " +
			"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
	"WHERE D.RefundNo =  ? " +
	"ORDER BY D.Seq,D.ItemCode";



		Cursor curorderdetail = db.rawQuery(Fav, new String[] { String.valueOf(returnno) });
		getContRetern = curorderdetail.getCount();

		Log.i("PrintConfirmReturn", "Check getContOrder  =" + getContRetern);

		int IndexPrint = 0;
		int indexRow = 0;
		int TotalRows = getContRetern;
		// Detail text is flushed to the printer every 10 rows, so a long return is sent in several
		// chunks instead of one string.
		int PrintRowsPerRound = 10;

		Integer iSeq =0;
		Double iOrderQty;
		Double iUnitFactor = 0.0;
		Double iSumAmount = 0.0;
		Double iNetAmount = 0.0;
		Double iSumNetAmount = 0.0;
		Double iAmount = 0.0;
		Double iSumNonVAT = 0.0;
		Integer iOrderQtyCS = 0;
		String iItemCode = "";
		String iItemDesc = "";
		String iUnitName = "";
		String iVatStatus = "";
		Double iPrice =0.0;
		String myStrItemCode = "";

		// Never changes in this method, so the remainder send after the loop depends only on
		// TotalRows.
		boolean Run_forWhile_Print = false;

		curorderdetail.moveToFirst();
		if (curorderdetail.getCount() > 0) {
			if (curorderdetail.moveToFirst()) {
				do {

					iSeq= iSeq + 1;
					 iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
					 iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
					 iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
					 iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
					 iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
					 iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
					 iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
					 iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
					String iUnitCode_ = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));

					// Each line's net amount is its stored Amount, so iSumAmount and iSumNetAmount
					// always end up equal.
					iNetAmount = iAmount;
					iSumAmount = iSumAmount + iAmount;
					iSumNetAmount = iSumNetAmount + iNetAmount;

					// VatStatus must be non-null here. Only items whose VatStatus is empty add
					// their row's NetAmount to iSumNonVAT.
					if(iVatStatus.equals("")){
						iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
					}

					// Quantity is shown in whole units of UnitFactor, truncated toward zero: 30
					// with factor 12 prints 2. A factor of 0 makes the double division infinite,
					// and the int cast then yields Integer.MAX_VALUE.
					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
					indexRow++;


					// Each row takes two printed lines: item code (10) and description (38), then
					// a blank first column with quantity, unit and amount on the 9+23+5+11 grid.
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode.toString(), PaperPrint.TextAlign.Left,true);
					 myStrItemCode = iItemDesc.toString().trim();
					// Descriptions of 37 characters or more are cut to their first 37, so they
					// stay inside the 38-column description field.
					if(myStrItemCode.length() < 37){

					int StringLenght = 37 - myStrItemCode.length();


						for(int i = 0; i <= StringLenght; i++){
							myStrItemCode = "" + myStrItemCode ;

						}

					}else{
						myStrItemCode = myStrItemCode.substring(0,37);
					}
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode.toString(), PaperPrint.TextAlign.Left,false);

					PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 9, 23, 5, 11, 0, 0, 0, 0);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "         ", PaperPrint.TextAlign.Right,true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS.toString(), PaperPrint.TextAlign.Right,true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iUnitName, PaperPrint.TextAlign.Right,true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, nf.format(iNetAmount), PaperPrint.TextAlign.Right,false);



					// Send the detail lines to the printer in batches
					if(indexRow % PrintRowsPerRound == 0){

						Log.e("PrintConfirmReturn", "+++ print test 1 +++");
						if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {

                    			PP.SetNewNumLine(0);
                		}

                		// IndexPrint counts the flushed batches. th_detail restarts empty for the
                		// next batch whether or not the send succeeded.
                		IndexPrint = IndexPrint + 1;
                		th_detail = "";

						PP.SetNewNumLine(0);
						Log.e("PrintConfirmReturn", "+++  print test 2 +++");

					}//if

				} while (curorderdetail.moveToNext());

			}

		}//if(curorderdetail.getCount() > 0 ){




                if(!Run_forWhile_Print){

                    // Sends the rows left over from the last partial batch, e.g. rows 21 to 23 of
                    // 23. When the row count is a multiple of 10, th_detail is already empty here.
                    if(TotalRows > 0){

                        if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {

							th_detail = "";
                            PP.SetNewNumLine(0);


                        }//if

                    }//if


                }//if(!Run_forWhile_Print)


		Double iDiscountHeader = 0.00;

		// Header discount is the percentage-discount amount plus the baht discount. With 50 and 20
		// it is 70, and a TotalAmount of 1000 then prints 930 after discount.
		iDiscountHeader = Return.Header.DiscPerAmt + Return.Header.DiscBaht;


		PP.EnterLine(1);

		// Totals use a 32/16 split: label in the left field, value in the right, both
		// right-aligned.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 32, 16, 0, 0, 0, 0, 0, 0);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวม :", PaperPrint.TextAlign.Right,true);
		// The sum line uses NumberFormat.formatShow, while the other totals use nf, which always
		// shows at least two decimals; in a locale that groups with commas, 1234.5 prints as
		// 1,234.50.
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmount,2), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาเดิม(บาท)", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, nf.format(Return.Header.TotalAmount), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลด(บาท)", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, nf.format(iDiscountHeader), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาหลังหักส่วนลด", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, nf.format(Return.Header.TotalAmount - iDiscountHeader), PaperPrint.TextAlign.Right,false);


		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, nf.format(Return.Header.VatTotal), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, nf.format(Return.Header.NetTotal), PaperPrint.TextAlign.Right,false);

		// ThaiBaht converts the formatted NetTotal to text for the bracketed line that follows.
		ThaiBaht tb = new ThaiBaht();
		String strtoiPayAmount = tb.getText( NumberFormat.formatShow(Return.Header.NetTotal,2));

	   PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
	   th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "("+strtoiPayAmount+")", PaperPrint.TextAlign.Left,false);

	    th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนที่จ่ายทั้งหมด(บาท) : "+ nf.format(Return.Header.NetTotal) , PaperPrint.TextAlign.Left,false);
	   th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  "+salesname.toString(), PaperPrint.TextAlign.Left,false);

	   	PP.EnterLine(2);
	   PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
	   	 // Receiver label followed by underscores, leaving a blank line to sign on.
	   	 th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน" + _Line1, PaperPrint.TextAlign.Left,false);

	   		PP.EnterLine(4);


		 if (RBS.UsePrinterName == 0) {

			th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left,false);
						}else if (RBS.UsePrinterName == 1) {

			th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left,false);
						}


		// The footer is sent after the detail rows, also when they fill whole batches of 10 (0, 10,
		// 20 rows).
		Log.e("PrintConfirmReturn", "+++  print test 3 +++");
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {

			PP.SetNewNumLine(0);

		}

		Log.e("PrintConfirmReturn", "+++  print test 4 +++");




		// Returns true once the footer has been passed to SendDataPrinter, whatever that call
		// reported.
		return true;

	}

	/**
	 * Same flow and queries as print_return_3inch, laid out on 68 columns (34+34, 15+53,
	 * 15+23+10+20, 48+20) with LineString for the rules. It differs in taking its title from
	 * read_header_bill, starting the footer from an empty string with a rule, and formatting most
	 * totals with NumberFormat.formatShow.
	 */
	public boolean print_return_4inch (boolean original)


	{

		boolean go_printer = false;

		go_printer = read_Print_bill(original);

		if (!go_printer) {

			return go_printer;

		}

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long currenttime_ = cal.getTime().getTime();

		String dateTimeText = cal.getTime().getMonth()+1 + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear()+1900)
				+ " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat df = new DateFormat();
		String curDate = df.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
		String curDate_ = df.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate())).toString();
		String curTime_ = df.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();


		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);

		String[] colscompany = new String[] { "CompanyName",
				"Addr1", "Addr2",
				"Tel", "Fax", "TaxID"};
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db.query("Company",
				colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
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
				Companyaddr2= curcompany.getString(2);
				CompanyTel = curcompany.getString(3);
				CompanyFax = curcompany.getString(4);
				CompanyTaxID = curcompany.getString(5);

				curcompany.moveToNext();
			}
			curcompany.close();

		}

		if (Companyaddr2 == null)
			Companyaddr2 = "";

		if (CompanyTel == null)
			CompanyTel = "";

		if (CompanyFax == null)
			CompanyFax = "";

		if (CompanyTaxID == null)
			CompanyTaxID = "";

		String CompanyTaxBranchID = "สำนักงานใหญ่";

		if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {

			String Branchaddr1 = "";
			String Branchaddr2 = "";
			String BranchTel = "";
			String BranchFax = "";
			String BranchTaxID = "";
			String BranchTaxBranchID = "";

			// Branch
			String[] colsbranch = new String[] { "BranchName",
					"Addr1", "Addr2",
					"Tel", "Fax",
					"TaxID", "TaxBranchID" };
			String colsconditionbranch = "BranchCode = ?";
			Cursor cBranch = db.query("Branch",
					colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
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

			Companyaddr1 = Branchaddr1;
			Companyaddr2 = Branchaddr2;
			CompanyTel = BranchTel;
			CompanyFax = BranchFax;
			CompanyTaxID = BranchTaxID;
			if (BranchTaxBranchID.equals("00000")) {

				CompanyTaxBranchID = "สำนักงานใหญ่";

			} else {

				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
			}

		}

		//bill  header

		String returnno = Return.Header.ReturnNo;


		//get customer
		String custno = Return.Header.CustNo;

		// As in the 3-inch layout, the Customer fields used below are read only after this lookup.
		Customer.GetCustomer(this, custno);

		String salesno = Sales.SalesNo;
		String salesname = Sales.SalesName;

		// Customer
		String CustAddress1 = "";
		String CustAddress2 = "";

		String custname = "";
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

		}//if (Customer.OneTime==1) else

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

					provincename = curprovince
							.getString(curprovince
									.getColumnIndex("ProvDesc"));

				} while (curprovince.moveToNext());
			}
		}

		curamphur.moveToFirst();
		if (curamphur.getCount() > 0) {
			if (curamphur.moveToFirst()) {

				do {

					amphourname = curamphur
							.getString(curamphur
									.getColumnIndex("AmphurDesc"));

				} while (curamphur.moveToNext());
			}
		}

		if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
			CustAddress1 = Customer.Addr1 +  " " + Customer.Addr2 + SPACE + Customer.Tumbol + SPACE + amphourname;
			CustAddress2 = provincename + SPACE + Customer.Postcode;
		} else {
			CustAddress1 = Customer.Addr1;
			CustAddress2 = Customer.Addr2;

		}

		String th_detail = "";
		String th_header = "";

		boolean boolenter = false;

		PP.EnterLine(3);

		//รายละเอียดบริษัท

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);


		//CENTER
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname,
				PaperPrint.TextAlign.Center, boolenter);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1 + SPACE + Companyaddr2,
				PaperPrint.TextAlign.Center, boolenter);
		if (!CompanyTel.equals("")) {
			if (CompanyFax.equals("")) {
				th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. " + CompanyTel,
						PaperPrint.TextAlign.Center, boolenter);
			} else {
				th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,
						"โทร. " + CompanyTel +
								"แฟกส์. " + CompanyFax
						, PaperPrint.TextAlign.Center, boolenter);
			}

		}
		if (!CompanyTaxID.equals("")) {

			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี. " + CompanyTaxID + "  " + CompanyTaxBranchID,
					PaperPrint.TextAlign.Center, boolenter);
		}

		PP.EnterLine(2);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

		// The configured title replaces the built-in one here, so a Bill_Return_* setting other
		// than "0" changes only this layout's title.
		String Header_Bill = read_header_bill(original);

		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill,
				PaperPrint.TextAlign.Center, boolenter);

		PP.EnterLine(2);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 34, 34, 0, 0, 0, 0, 0, 0);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : " + returnno,
				PaperPrint.TextAlign.Left, true);

		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Return.Header.ReturnDate.toString()),
				PaperPrint.TextAlign.Left, false);

		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รหัสลูกค้า : " + custno,
				PaperPrint.TextAlign.Left, true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รหัสพนักงานขาย : " + salesno,
				PaperPrint.TextAlign.Left, false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : " + custname.toString(),
				PaperPrint.TextAlign.Left, false);

		// When Use_Printer_INCH holds neither 4-inch value, the address takes two lines; otherwise
		// both parts share one line, separated by two spaces.
		if (!RBS.Use_Printer_INCH.equals("4") && !RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {

			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString(),
					PaperPrint.TextAlign.Left, false);
			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "  " + CustAddress2.toString(),
					PaperPrint.TextAlign.Left, false);

		} else {

			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString(),
					PaperPrint.TextAlign.Left, false);

		}

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

		if (!Customer.TaxID.equals("")) {
			th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID.toString(),
					PaperPrint.TextAlign.Left, false);
		}

		if (!Customer.TaxBranchID.equals("")) {

			if (Customer.TaxBranchID.equals("00000")) {

				th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่",
						PaperPrint.TextAlign.Left, false);


			} else {
				th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(),
						PaperPrint.TextAlign.Left, false);

			}

		}

		// LineString matches the rule to the width: 68 for the 4-inch values with UsePrinterName
		// 0, and 78 for UsePrinterName 1.
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),
				PaperPrint.TextAlign.Left, false);

		// Heading grid of 15+23+10+20 = 68 columns; unlike the 3-inch heading, the unit column
		// here is right-aligned.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 10, 20, 0, 0, 0, 0);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อสินค้า", PaperPrint.TextAlign.Left,true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน/หน่วย", PaperPrint.TextAlign.Right,true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "หน่วย", PaperPrint.TextAlign.Right,true);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "จำนวนเงิน", PaperPrint.TextAlign.Right,false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_header = th_header + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),
				PaperPrint.TextAlign.Left, false);



		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), th_header)){

			PP.SetNewNumLine(0);

		}

		String Fav = "  SELECT D.RefundNo,D.Seq,D.ItemCode,D.RTypeCode,D.PackSize,D.RefundQty,D.UnitCode,D.UnitFactor,D.Price,D.Amount,D.VatAmount,D.NetAmount,RT.IsIncrement,RT.RTypeDesc,Item.ItemDesc,Item.VatStatus,Unit.UnitName,D.RefInvDate,D.RefInvNo FROM RefundDetail D " +
				"INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
				"INNER JOIN RefundType RT ON D.RTypeCode = RT.RTypeCode " +
				"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
				"WHERE D.RefundNo =  ? " +
				"ORDER BY D.Seq,D.ItemCode";



		Cursor curorderdetail = db.rawQuery(Fav, new String[] { String.valueOf(returnno) });
		getContRetern = curorderdetail.getCount();

		Log.i("PrintConfirmReturn", "Check getContOrder  =" + getContRetern);

		int IndexPrint = 0;
		int indexRow = 0;
		int TotalRows = getContRetern;
		int PrintRowsPerRound = 10;

		Integer iSeq =0;
		Double iOrderQty;
		Double iUnitFactor = 0.0;
		Double iSumAmount = 0.0;
		Double iNetAmount = 0.0;
		Double iSumNetAmount = 0.0;
		Double iAmount = 0.0;
		Double iSumNonVAT = 0.0;
		Integer iOrderQtyCS = 0;
		String iItemCode = "";
		String iItemDesc = "";
		String iUnitName = "";
		String iVatStatus = "";
		Double iPrice =0.0;
		String myStrItemCode = "";

		boolean Run_forWhile_Print = false;

		curorderdetail.moveToFirst();
		if (curorderdetail.getCount() > 0) {
			if (curorderdetail.moveToFirst()) {
				do {

					iSeq= iSeq + 1;
					iItemCode = curorderdetail.getString(curorderdetail.getColumnIndex("ItemCode"));
					iItemDesc = curorderdetail.getString(curorderdetail.getColumnIndex("ItemDesc"));
					iOrderQty = curorderdetail.getDouble(curorderdetail.getColumnIndex("RefundQty"));
					iUnitFactor = curorderdetail.getDouble(curorderdetail.getColumnIndex("UnitFactor"));
					iUnitName = curorderdetail.getString(curorderdetail.getColumnIndex("UnitName"));
					iPrice = curorderdetail.getDouble(curorderdetail.getColumnIndex("Price"));
					iAmount = curorderdetail.getDouble(curorderdetail.getColumnIndex("Amount"));
					iVatStatus = curorderdetail.getString(curorderdetail.getColumnIndex("VatStatus"));
					String iUnitCode_ = curorderdetail.getString(curorderdetail.getColumnIndex("UnitCode"));

					iNetAmount = iAmount;
					iSumAmount = iSumAmount + iAmount;
					iSumNetAmount = iSumNetAmount + iNetAmount;

					if(iVatStatus.equals("")){
						iSumNonVAT = iSumNonVAT + curorderdetail.getDouble(curorderdetail.getColumnIndex("NetAmount"));
					}

					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
					indexRow++;


					// Item code gets 15 columns and the description 53, adding up to the 68-column
					// width.
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 15, 53, 0, 0, 0, 0, 0, 0);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode.toString(), PaperPrint.TextAlign.Left,true);
					myStrItemCode = iItemDesc.toString().trim();
					// Descriptions of 50 characters or more are cut to their first 50, which
					// leaves slack inside the 53-column field.
					if(myStrItemCode.length() < 50){

						int StringLenght = 50 - myStrItemCode.length();


						for(int i = 0; i <= StringLenght; i++){
							myStrItemCode = "" + myStrItemCode ;

						}

					}else{
						myStrItemCode = myStrItemCode.substring(0,50);
					}
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemCode.toString(), PaperPrint.TextAlign.Left,false);

					PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value, 1, 15, 23, 10, 20, 0, 0, 0, 0);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "         ", PaperPrint.TextAlign.Right,true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS.toString(), PaperPrint.TextAlign.Right,true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3, iUnitName, PaperPrint.TextAlign.Right,true);
					th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4, nf.format(iNetAmount), PaperPrint.TextAlign.Right,false);



					// Send the detail lines to the printer in batches
					if(indexRow % PrintRowsPerRound == 0){

						Log.e("PrintConfirmReturn", "+++ print test 1 +++");
						if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {

							PP.SetNewNumLine(0);
						}

						IndexPrint = IndexPrint + 1;
						th_detail = "";

						PP.SetNewNumLine(0);
						Log.e("PrintConfirmReturn", "+++  print test 2 +++");

					}//if

				} while (curorderdetail.moveToNext());

			}

		}//if(curorderdetail.getCount() > 0 ){




			// Same remainder flush as the 3-inch layout, covering the rows after the last full
			// batch of ten.
			if(!Run_forWhile_Print){

				if(TotalRows > 0){

					if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {

						th_detail = "";
						PP.SetNewNumLine(0);


					}//if

				}//if


			}//if(!Run_forWhile_Print)

		// The footer starts from an empty string, so it never carries detail rows left over from a
		// remainder send that reported failure.
		th_detail = "";
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_detail = th_detail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),
				PaperPrint.TextAlign.Left, false);

		Double iDiscountHeader = 0.00;

		iDiscountHeader = Return.Header.DiscPerAmt + Return.Header.DiscBaht;


		// Totals split of 48+20 = 68: labels right-aligned in the wide field, values in the narrow
		// one.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวม :", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iSumAmount,2), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาเดิม(บาท)", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.TotalAmount,2), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลด(บาท)", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(iDiscountHeader,2), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ราคาหลังหักส่วนลด", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.TotalAmount - iDiscountHeader,2), PaperPrint.TextAlign.Right,false);


		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.VatTotal,2), PaperPrint.TextAlign.Right,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมทั้งสิ้น", PaperPrint.TextAlign.Right,true);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(Return.Header.NetTotal,2), PaperPrint.TextAlign.Right,false);

		ThaiBaht tb = new ThaiBaht();
		String strtoiPayAmount = tb.getText( NumberFormat.formatShow(Return.Header.NetTotal,2));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "("+strtoiPayAmount+")", PaperPrint.TextAlign.Left,false);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "จำนวนที่จ่ายทั้งหมด(บาท) : "+ nf.format(Return.Header.NetTotal) , PaperPrint.TextAlign.Left,false);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย  "+salesname.toString(), PaperPrint.TextAlign.Left,false);

		PP.EnterLine(2);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ผู้รับเงิน" + _Line1, PaperPrint.TextAlign.Left,false);

		PP.EnterLine(3);

		th_detail = th_detail +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(),
				PaperPrint.TextAlign.Left,false);




		// The footer is sent after the detail rows, as on the 3 inch layout.
		Log.e("PrintConfirmReturn", "+++  print test 3 +++");
		// Sends the footer as a Detail section after the rows, as in the 3-inch layout.
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), th_detail)) {

			PP.SetNewNumLine(0);

		}

		Log.e("PrintConfirmReturn", "+++  print test 4 +++");




		return true;


	}

	/**
	 * Chooses the width argument for the rule. With UsePrinterName 0 it is 48, or 68 for either
	 * 4-inch value, matching the column totals of the two layouts. With UsePrinterName 1 it is 78
	 * at any width. Any other UsePrinterName returns an empty string.
	 */
	private String LineString() {

		String linestring = "";
		if (RBS.UsePrinterName == 0) {

			if (!RBS.Use_Printer_INCH.equals("4") && !RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
				linestring = CM.RepeatString("-", 48);
			} else {
				linestring = CM.RepeatString("-", 68);
			}

		}  else if (RBS.UsePrinterName == 1) {
			linestring = CM.RepeatString("-", 78);
		}  //if UsePrinterName

		return linestring;

	}

	/**
	 * Connects to the PrinterBSID picked in onCreate; the secure flag goes straight to the
	 * service, and the outcome comes back later through mHandler.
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
	 * Every payload starts with ESC @, the ESC/POS initialise command, followed by the text
	 * encoded as TIS-620, the Thai single-byte charset. If that charset is unavailable, only the
	 * initialise bytes are written. ByteArrayBuffer grows past its 1024-byte starting capacity as
	 * needed.
	 */
	private void writeData(String PrintData) {

		ByteArrayBuffer baf = new ByteArrayBuffer(1024);
		try {
			baf.append(cmd_init_prt, 0, cmd_init_prt.length);
			baf.append(PrintData.getBytes("TIS-620"), 0, PrintData.getBytes("TIS-620").length);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		mPrintService.write(baf.toByteArray());

	}

	/**
	 * Disables the user interface.
	 */
	private void showDisabled() {
		// Waiting state: Done stays off until mHandler receives a device name, while Cancel
		// remains usable.
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}

	/**
	 * Enables the user interface.
	 */
	private void showEnabled() {
		// Connected state set by mHandler: both buttons usable.
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}

	/**
	 * Creates the shared service only when none exists, then always starts a secure connect. The
	 * progress dialog is cancelable and closes after 5000 ms whether or not the connection has
	 * finished.
	 */
	@Override
	public void onStart() {
		super.onStart();

		Log.i("PrintConfirmReturn", "++ ON START ++");

		// Initialize the BluetoothPrintService to perform Bluetooth connections
		if (mPrintService == null) {
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		// Attempt to connect to the device
		connectDevice(true);

		final ProgressDialog myPd_ring = ProgressDialog.show(this, "กรุณา รอซักครู่",
				"กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);

		// Close the progress dialog after a few seconds
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(5000);

				} catch (Exception eE) {
				}
				// Dialog.dismiss may be called from a thread other than the UI thread, which this
				// background timer depends on.
				myPd_ring.dismiss();
			}
		}).start();


	}// onStart

	@Override
	public synchronized void onResume() {
		super.onResume();
		Log.i(TAG, "+ ON RESUME +");

		// Performing this check in onResume() covers the case in which BT was
		// not enabled during onStart(), so we were paused to enable it...
		// onResume() will be called when ACTION_REQUEST_ENABLE activity
		// returns.
		if (mPrintService != null) {
			// Only if the service is still in its initial state (0) do we know
			// that we haven't started already
			if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
				// Start the Bluetooth print services
				mPrintService.start();
			}

		}
	}//onResumes


	/**
	 * Stops the static service and drops it, so the next instance's onStart creates a fresh one;
	 * the explicit gc calls only request a collection.
	 */
	@Override
	public void onDestroy() {
		Log.i("PrintConfirmReturn", "--- ON DESTROY ---");

		// Stop the Bluetooth services
		if (mPrintService != null) {
			mPrintService.stop();
		}
		mPrintService = null;
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

	/**
	 * A successful Bluetooth-enable result builds a new service bound to mHandler, and a refusal
	 * closes the screen; the two connect codes reconnect with the matching security mode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (D) Log.d(TAG, "onActivityResult: " + resultCode);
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
					finish();
				}
		}
	}

	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Disables the keyguard while this window is attached and keeps the lock so that
	 * onDetachedFromWindow can re-enable it; the two calls must stay paired.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock mLock = keyguardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		mKeyguardLock = mLock;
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

	/**
	 * Back, Menu and Home key events that reach this activity are consumed with a toast, so Back
	 * does not close the screen; Done and Cancel are the exits.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	/**
	 * Spells an amount string in Thai words: baht for the integer part and satang for the
	 * fraction, or the "exact" word when the fraction is 00. Spaces, commas and the baht sign are
	 * stripped first. The input needs a decimal point, because indexOf returning -1 makes
	 * substring throw. For example, "21.50" gives ยี่สิบเอ็ดบาทห้าสิบสตางค์ and "10.00" gives
	 * สิบบาทถ้วน.
	 */
	private String showReadData(String numbernonread)
	{


		// Plain digit words for 0 to 9.
		String[] txtnumread = {"ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};
		// Place words for the integer part, indexed by the number of digits to the right: 0 is
		// baht, 1 tens, up to 6 for millions.
		String[] txtpointread = {"บาท", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน"};
		// Place words for the fraction; index 0 is satang, and index 1 is the tens word.
		String[] txtdigitread = {"สตางค์", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน"};
		// Index 0 is the "exact" word used for a fraction of 00; index 1 is empty.
		String[] txtdigitreadzero = {"ถ้วน", ""};
		// Tens-place digit words: 1 is empty, so 10 reads as the tens word alone, and 2 takes the
		// special tens form.
		String[] txtnumreadonpoint = {"", "", "ยี่", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};
		// Units-place words after a non-zero tens digit: 1 becomes เอ็ด, so 21 reads ยี่สิบเอ็ด.
		String[] txtnumreadenpoint = {"", "เอ็ด", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};

		String removesigndolla = numbernonread.replaceAll(" ", "").replaceAll(",", "").replaceAll("฿", "").replaceAll("$", "");
		int havedigit = removesigndolla.length();

		String showdataread = "";
		String showdigitread = "";
		String readatposition = "";
		String readatpoint = "";
		String zeroPointRead = "";
		String digitBracketRead = "";
		String charatposition = "";
		String checklastnum = "";
		int checkposition = 0;
		int checkpoint = 0;
		int checkpointov = 0;
		int lengthtxtpoint = 0;
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(3);

		if (havedigit > 0) {

			// Splits at the first '.', so "1,234.50" becomes "1234" and "50" after stripping.
			String totalnumber = removesigndolla.toString().substring(0, Integer.parseInt("" + removesigndolla.toString().indexOf("."))).toString();
			String totaldigit = removesigndolla.toString().substring(Integer.parseInt("" + removesigndolla.toString().indexOf(".")) + 1, Integer.parseInt("" + removesigndolla.length())).toString();
			int length_totalnumber = totalnumber.length();
			int length_totaldigit = totaldigit.length();
			lengthtxtpoint = txtpointread.length;

			for (int runnumber = 0; runnumber <= length_totalnumber - 1; runnumber++) {

				charatposition = "" + totalnumber.charAt(runnumber);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
				checkposition = Integer.parseInt(charatposition);
				checkpoint = length_totalnumber - runnumber - 1;
				checkpointov = length_totalnumber - runnumber - 7;

				// atpoint is the number of remaining digits divided by 7. Up to 1 means the digit
				// sits in the lowest seven places, indexed by checkpoint; above 1 it sits in the
				// millions group, indexed by checkpointov. For 12000000.00 the leading 1 uses
				// index 1 (tens) of that group, the 2 uses index 6 (ล้าน), and the result is
				// สิบสองล้านบาทถ้วน.
				double atpoint = (Double.parseDouble("" + (length_totalnumber - runnumber)) / Double.parseDouble("" + 7));

				if (atpoint <= 0) {
					zeroPointRead = "" + txtpointread[0].toString();
				} else if (atpoint <= 1) {
					readatpoint = txtpointread[length_totalnumber - runnumber - 1].toString();

					// A zero digit adds nothing, except in the units place, where the baht word is
					// still appended.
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

							// Units digit: after a zero tens digit it reads plainly (101 ends in
							// หนึ่งบาท); after any other tens digit, 1 becomes เอ็ด.
							checklastnum = "" + totalnumber.charAt(runnumber - 1);

							if (checklastnum.contentEquals("0")) {
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + readatposition + readatpoint;
							} else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + readatposition + readatpoint;
							}

						} else if (checkpoint == 1) {
							// Tens digit uses the tens-place words, so 2 reads ยี่สิบ and 1 reads
							// only สิบ.
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread = showdataread + readatposition + readatpoint;
						} else {
							if(totalnumber.length() <= 7){
							showdataread = showdataread + readatposition + readatpoint;
							}else{
							readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdataread = showdataread + readatposition + readatpoint;
							}
						}
					}
				} else {
					// Digit in the millions group; the place word is counted from the millions
					// digit, so index 1 gives tens of millions.
					readatpoint = txtpointread[length_totalnumber - runnumber - 7].toString();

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

			// Fraction digits follow the same scheme with places counted over 2: the first of two
			// digits takes the tens word and the second takes satang.
			for (int rundigit = 0; rundigit <= length_totaldigit - 1; rundigit++) {

				charatposition = "" + totaldigit.charAt(rundigit);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();

				checkposition = Integer.parseInt(charatposition);
				checkpoint = length_totaldigit - rundigit - 1;

				double atpoint = (Double.parseDouble("" + (length_totaldigit - rundigit)) / Double.parseDouble("" + 2));

				if (atpoint <= 0) {
					digitBracketRead = "[" + txtdigitread[0].toString() + "]";
				} else if (atpoint <= 1) {
					if (checkposition <= 0) {
						// A zero last fraction digit gives the "exact" word only when the tens
						// digit is also zero (".00"). After a non-zero tens digit it adds satang,
						// so ".50" ends in ห้าสิบสตางค์.
						readatpoint = txtdigitreadzero[length_totaldigit - rundigit - 1].toString();
						if (checkpoint <= 0) {

							checklastnum = "" + totaldigit.charAt(rundigit - 1);

							if (checklastnum.contentEquals("0")) {
								readatpoint = txtdigitreadzero[length_totaldigit - rundigit - 1].toString();
								showdigitread = showdigitread + readatpoint;
							} else {
								readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
								showdigitread = showdigitread + readatpoint;
							}

						} else {
							showdigitread = "" + showdigitread;

						}
					} else {

						readatpoint = txtdigitread[length_totaldigit - rundigit - 1].toString();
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
						} else {
							if(totaldigit.length() <= 2){
							showdigitread = showdigitread + readatposition + readatpoint;
							}else{
							readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdigitread = showdigitread + readatposition + readatpoint;
							}
						}
					}
				}
			}

			// Integer words and fraction words are joined with no separator.
			showdataread = showdataread + showdigitread;

		} else {

			// An empty input, or one made only of spaces, commas or baht signs, returns an empty
			// string.
			showdataread = "";

		}

		return showdataread;

	}


}//class confirmprint
