/*
 * Prints a draft order bill to a Bluetooth printer. onCreate picks the first bonded device, and
 * onStart connects to it through the static BluetoothPrintService; the Done button is disabled
 * until mHandler receives a device-name message. Done picks the 4-inch or 3-inch layout from
 * RBS.Use_Printer_INCH. Each layout reads company, customer and order-line data from SQLite and
 * from the static Order, Sales and Customer fields, then builds text through PaperPrint. It sends
 * a header, the detail rows in batches of ten, and a footer, and then opens ActivityOrderDetail
 * and finishes. The 3-inch path takes its header values from fields that
 * SetHeaderCompanyDataSource fills first; the 4-inch path keeps everything in locals.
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

import com.prirario.smartvan.PaperPrint.Section;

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

import static com.prirario.smartvan.PaperPrint.PaperColumn.Column1;
import static com.prirario.smartvan.PaperPrint.PaperColumn.Column2;
import static com.prirario.smartvan.PaperPrint.PaperColumn.Column3;
import static com.prirario.smartvan.PaperPrint.PaperColumn.Column4;
import static com.prirario.smartvan.PaperPrint.PaperColumn.Column5;
import static com.prirario.smartvan.PaperPrint.TextAlign.Center;
import static com.prirario.smartvan.PaperPrint.TextAlign.Left;
import static com.prirario.smartvan.PaperPrint.TextAlign.Right;

/**
 * The Bluetooth service, the paper layout helper (PP) and the Tag strings are shared by every
 * print method. The print methods must run after onStart has begun a connection, which is why Done
 * stays disabled until the handler reports a device name.
 */
public class PrintConfirmOrderDemo extends AppCompatActivity {

	final Context mContext = this;

	// Debugging
	private static final String TAG = "PrintConfirmOrderDemo";
	/**
	 * Gates only the logging in onDestroy and onActivityResult; the other Log calls in this class
	 * run whatever its value.
	 */
	private static final boolean D = true;
	
	private static final String CRLF = "\r\n";
	private static final String EXCL = "!";
	/**
	 * Appended as the last byte of the writeDataESCPOS buffer, after the code table has been set
	 * back.
	 */
	private static final byte LF = '\n';	
	private static final byte ESC = 0x1B;
	private static final String SPACE = " ";
	private static final String LEFT = "LEFT";
	private static final String CENTER	= "CENTER";
	private static final String RIGHT	= "RIGHT";
	/**
	 * Placed at the front of both byte buffers built here, so each write starts with a printer
	 * reset before any text.
	 */
	private static final byte[] cmd_init_prt = {ESC,(byte)	'@'};	// reset printer	
	/**
	 * ESC t 0. writeDataESCPOS appends it after the sample text so that the code table it selected
	 * earlier with ESC t 20 does not stay active.
	 */
	private static final byte[] cmd_default_CT = {ESC,(byte) 0x74,(byte)0};	// Translation Select ESC t n

	
	/**
	 * Created in onCreate and reused by both layouts. Its column setup and running line count
	 * carry from one SetColumnPaper, SetTextPrint, TotalNumLine and SendDataPrinter call to the
	 * next, so every successful send is followed by SetNewNumLine(0).
	 */
	PaperPrint PP;
	/**
	 * Supplies NumberFormat for every amount on the bill and RepeatString for the divider lines.
	 */
	Common CM;

	Cursor cItem;
	
	/**
	 * Static, so it outlives a single activity instance: onStart creates it only when null, and
	 * onDestroy stops it and sets it back to null so the next instance builds a new one.
	 */
	protected static BluetoothPrintService mPrintService = null;

	
	// Intent request codes
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	/**
	 * Handled in onActivityResult, where codes 1 and 2 reconnect in secure or insecure mode and
	 * code 3 creates a new service.
	 */
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;

	// Message types sent from the BluetoothPrintService Handler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	/**
	 * mHandler has cases for MESSAGE_DEVICE_NAME and MESSAGE_TOAST only, so a MESSAGE_READ message
	 * falls through the switch with no effect.
	 */
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ = 3;

	// Key names received from the BluetoothPrintService Handler
	protected static final String DEVICE_NAME = "device_name";
	/**
	 * handleMessage reads this key with getInt and passes the value to Toast.makeText, which takes
	 * an int as a string resource id.
	 */
	protected static final String TOAST = "toast";

	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	
	/**
	 * Both are filled from text files in onCreate and only their lengths are logged; connectDevice
	 * uses PrinterBSID, not these values.
	 */
	private String BTName;
	private String BTAddress;
	
	/**
	 * Address of the first bonded device found by getBluetoothDevice. An empty string means no
	 * bonded device, and connectDevice then passes a null device.
	 */
	private String PrinterBSID = "";
	private String DeviceName = "";
	
	int _iIsFree;

	/**
	 * Divider printed in the 3-inch header when RBS.UsePrinterName is 0; _LineZebra is used there
	 * when it is 1, and no divider is printed when it is 2.
	 */
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";

	/**
	 * Accumulate printer text for one section each. Both print methods clear them on entry, and
	 * batches are cleared after being sent.
	 */
	String TagHeader = "";
	String TagDetail = "";
	String TagFooter = "";

	/**
	 * Written by SetHeaderCompanyDataSource and read by print_order_3inch. They are not cleared
	 * before each fill, so a value left unassigned on a later call keeps what an earlier call
	 * stored.
	 */
	String _Companyname = "";
	String _Companyaddr = "";
	String _CompanyTel = "";
	String _CompanyFax = "";
	String _CompanyTaxID = "";

	String _CustomerHeaderPayType = "";
	String _StrCustomerHeaderPayType = "";

	String _OrderNo = "";
	String _MypayDate = ""; 
	String _CustNo = "";
	String _CustName = "";
	String _SalesNo = "";
	String _CustAddress1 = "";
	String _CustAddress2 = "";

	/**
	 * Printed as its own line below the address in the 3-inch header.
	 */
	String _CustomerConditionPayType = "";

	/**
	 * Tax fields for one-time customers (the first two) and regular customers (the last two), as
	 * set by SetHeaderCompanyDataSource.
	 */
	String _CustOneTimeTaxID = "";
	String _CustOneTimeTaxBranchID = "";
	String _CustomerTaxID = "";
	String _CustomerTerm = "";


	Integer _iSeq = 0;
	String _iItemCode = "";
	String _iItemDesc = "";
	Double _iOrderQty = 0.0;
	Double _iUnitFactor = 0.0;
	String _iUnitName = "";
	Double _iPrice = 0.0;
	Double _iAmount = 0.0;
	Double _iAmountDetail = 0.0;
	Double _iDiscountDetail = 0.0;
	String _iVatStatus = "";
	Double _iNetAmount = 0.0;
	Double _iSumAmount = 0.0;
	/**
	 * Unlike the other sums, which are locals of the print methods, this one is a field. It is
	 * reset to 0.0 at the start of each print method and adds up the Amount of every non-free row.
	 */
	Double ISumAmount = 0.0; 
	Double _iSumDiscountDetail = 0.0;
	Double _iSumNetAmount = 0.0;
	Double _iSumNonVAT = 0.0;
	Integer _iOrderQtyCS = 0;
	String _istrOrderQty = "";
	String _iUnitCode = "";
	String _iFreeDis = "";
	String _printdatetime = "";
	/**
	 * Holds the SQL text for the order-line query of whichever print method ran last.
	 */
	private String StrSql = "";

	private Button btnDone;
	private Button btnCancel;


	/**
	 * Steps run in a fixed order. The buttons are looked up before showDisabled and the listeners
	 * use them, and PrinterBSID is chosen here so that onStart, which follows onCreate, has an
	 * address to connect to.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.confirmprint);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Log.i("BB", "PrintConfirmOrderDemo 1");
		// Initialize the buttons with a listener for click events
		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);
		showDisabled();
		this.setWidgetsEventListener();
		
		// Never null: the reader returns "" on any exception, so calling length() here is always
		// possible.
		BTName = this.readBTNameFromFile();
		Log.i("Check", "Length : BTName =" + BTName.length());
		
		BTAddress = this.readBTAddreesFromFile();
		Log.i("Check", "Length : BTAddress =" + BTAddress.length());
		
		// Picks PrinterBSID from the bonded devices before onStart calls connectDevice.
		this.getBluetoothDevice();
		PP = new PaperPrint();
		CM = new Common();
	}

	/**
	 * Done cannot be pressed until a printer connection has been reported; Cancel stays available
	 * either way.
	 */
	private void showDisabled(){
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);	
	}
	/**
	 * Called from mHandler once the service reports the connected device name.
	 */
	private void showEnabled(){
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);		
	}

	/**
	 * Fills the header fields for the 3-inch layout. It opens the database, takes the company row,
	 * loads the customer through Customer.GetCustomer, and resolves province and amphur names. For
	 * one-time customers it replaces the name, address and tax data with the CustOneTime row for
	 * this order, then closes the database. print_order_3inch calls it before building any header
	 * text.
	 */
	void SetHeaderCompanyDataSource(){
		
			MainCreateDBActivity db_helper_sql = new MainCreateDBActivity(this.getApplicationContext());
			SQLiteDatabase db = db_helper_sql.openDataBase();
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			long mytime = (cal.getTime()).getTime();
			DateFormat mydateformat = new DateFormat();
			String printdateTime = mydateformat.format("dd/MM/yyyy kk:mm:ss",new Date((cal.getTime()).getYear(),(cal.getTime()).getMonth(),(cal.getTime()).getDate(),(cal.getTime()).getHours(),(cal.getTime()).getMinutes(),(cal.getTime()).getSeconds())).toString();
			String myPrintDate = mydateformat.format("yyyy/MM/dd",new Date((cal.getTime()).getYear(),(cal.getTime()).getMonth(),(cal.getTime()).getDate())).toString();
			java.text.NumberFormat decimalFormat = java.text.NumberFormat.getInstance();
			decimalFormat.setMinimumFractionDigits(2);
			String Companyname = "";
			String Companyaddr1 = "";
			String Companyaddr2 = "";
			String CompanyTel = "";
			String CompanyFax = "";
			String CompanyTaxID = "";
			// The column order fixes the indexes read below: 0 is CompanyName and 5 is TaxID.
			String[] colscompany = { "CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID" };
			String colsconditioncompany = "CompanyID = ?";
			Cursor curcompany = db.query("Company", colscompany,
					colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
			// When several rows match, the last one wins.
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
			}
			curcompany.close();
			// Cursor.getString gives null for SQL NULL. These fields are turned into "" so that
			// the equals("") checks and the concatenation further down do not meet null.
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

			// "=== Select CustHeader Data ===";
			String orderno = Order.OrderNo;
			String custno = Order.CustNo;
			String custno1 = "";
			String custname = "";
			String salesno = Sales.SalesNo;
			String salesName = Sales.SalesName;
			// Loads the static Customer fields for the order's customer; everything after this
			// reads Customer.* rather than the database.
			Customer.GetCustomer(this, custno);
			// For regular customers a non-empty Value1 is put before the name with a space: Value1
			// "A" and CustName "B" give "A B". For one-time customers the name is replaced further
			// down by the CustOneTime row.
			if (Customer.OneTime == 1) {
				custno1 = Customer.CustNo;
				custname = Customer.CustName ;
			} else {
				custno1 = Customer.CustNo;
				if (Customer.Value1.equals("")) {
					custname = Customer.CustName;
				} else {
					custname = Customer.Value1 + " " + Customer.CustName;
				}
			}

			// Both lookups are bound by code. When no row matches, the name stays "" and the
			// address parts built from it are empty.
			String cmd = " SELECT  * FROM Province WHERE ProvCode = ?";
			Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });

			String cmd1 = " SELECT  * FROM Amphur WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd1, new String[] { String.valueOf(Customer.AmphurCode) });

			String provincename = "";
			String amphourname = "";

			// The loop keeps the description from the last row returned.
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
			String CustAddress1 = "";
			String CustAddress2 = "";
			String CustOneTimeTaxID = "";
			String CustOneTimeTaxBranchID = "";
			// For one-time customers, name, address and tax data come from CustOneTime, matched on
			// DocNo equal to the order number. The province and amphur names are looked up again
			// from that row's own codes.
			if (Customer.OneTime == 1) {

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

				String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
				Cursor curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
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

							// These lookups run inside the CustOneTime loop, so with several rows
							// the names from the last row are kept.
							String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
							Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });

							String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
							Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });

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
				// When CustOneTime has no row for the order, onetimename stays "", and the printed
				// customer name becomes empty.
				CustOneTimeTaxID = onetimetaxid;
				CustOneTimeTaxBranchID = onetimetaxbranchid;
				custname = onetimename;
				if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
					CustAddress1 = onetimeaddr1 + " " + onetimeaddr2 + " " + onetimetumbol + " " + amphourname2;
					CustAddress2 = provincename2 + " " + onetimepostcode;
				} else {
					CustAddress1 = onetimeaddr1;
					CustAddress2 = onetimeaddr2;
				}

			} else {
				if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
					CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " "
							+ Customer.Tumbol + " " + amphourname;
					CustAddress2 = provincename + " " + Customer.Postcode;
				} else {
					CustAddress1 = Customer.Addr1;
					CustAddress2 = Customer.Addr2;
				}
			}
			this._Companyname = Companyname;
			// Joined with a single space, so an empty Addr2 leaves a trailing space.
			this._Companyaddr = Companyaddr1 + " " + Companyaddr2;

			// The phone line is set only when Tel is non-empty, and the fax is added only when
			// both are present. With Tel empty, _CompanyTel keeps its earlier value.
			if (!CompanyTel.equals("")) {
				if (CompanyFax.equals("")) {
					this._CompanyTel = "โทร. " + CompanyTel;
				} else {
					this._CompanyTel = "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax;
				}
			}
			// The tax line always ends with the fixed head-office text; the company's branch is
			// not consulted here.
			if (!CompanyTaxID.equals("")) {
				this._CompanyTaxID = "เลขประจำตัวผู้เสียภาษี :"+ CompanyTaxID + " สำนักงานใหญ่";
			}
			this._OrderNo = orderno.toString().trim();
			// The order date is reformatted by MainFuncActivity.changedateforlistview before it is
			// stored.
			this._MypayDate = MainFuncActivity.changedateforlistview(Order.OrderDate);
			this._CustNo = custno1.toString().trim();
			this._SalesNo = salesno.toString().trim();
			this._CustName = custname.toString().trim();
			this._CustAddress1 = CustAddress1.toString();
			this._CustAddress2 = CustAddress2.toString();

			// Branch code "00000" becomes the head-office text and any other code is stored as it
			// stands. An empty tax ID or branch leaves the matching field untouched.
			if (Customer.OneTime == 1) {
				if (!CustOneTimeTaxID.equals("")) {
					this._CustOneTimeTaxID = CustOneTimeTaxID.toString().trim();
					if (!CustOneTimeTaxBranchID.equals("")) {
						if (CustOneTimeTaxBranchID.equals("00000")) {

							this._CustOneTimeTaxBranchID = "สาขา : สำนักงานใหญ่";

						} else {

							this._CustOneTimeTaxBranchID = CustOneTimeTaxBranchID.toString();

						}
					}
				}
			} else {
				if (!Customer.TaxID.equals("")) {
					this._CustomerTaxID = Customer.TaxID.toString();
					if (!Customer.TaxBranchID.equals("")) {
						if (Customer.TaxBranchID.equals("00000")) {
							this._CustomerTaxID = "สาขา : สำนักงานใหญ่";

						} else {
							this._CustomerTaxID = Customer.TaxBranchID.toString();
						}
					}
				}
			}
			// Closes the handle opened at the top of this method; the cursors read above do not
			// depend on it afterwards.
			db.close();
	}
	/**
	 * Builds and sends the 3-inch bill. The header is built from the fields set by
	 * SetHeaderCompanyDataSource. The detail rows are sent every ten rows, with the rest sent
	 * after the loop, and the footer comes last with totals from these rows and from Order. Each
	 * section goes through PP.SendDataPrinter, and the line counter is reset after each successful
	 * send.
	 */
	void print_order_3inch() {
		
		MainCreateDBActivity db_helper_sql = new MainCreateDBActivity(this.getApplicationContext());
		SQLiteDatabase db_sql = db_helper_sql.openDataBase();
		
		int indexRow = 0;
		int TotalRows = 0;
		boolean IsLastPrint = false;
		// Batch size: a detail batch is sent after every tenth row.
		int PrintRowsPerRound = 10;
		
		TagHeader = "";
		TagDetail = "";
		TagFooter = "";
		
		ISumAmount = 0.0;

		// Must run before the header is built, because every header value below comes from the
		// fields it sets.
		SetHeaderCompanyDataSource();
		
		PP.EnterLine(1);
		// In every SetColumnPaper call of this method, the non-zero values after the leading 1 add
		// up to 48, for example 8+6+13+9+12 and 24+24.
		PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "บิลฉบับร่าง", Center, false);
		PP.EnterLine(1);
		// Across these calls, the final SetTextPrint flag is true for every column except the last
		// one on a row.
		PP.SetColumnPaper(Column2.value, 1, 24, 24, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "เลขที่ : " +_OrderNo, Left, true);
		TagHeader += PP.SetTextPrint(Column2,"วันที่ : " + _MypayDate, Left,false);
		TagHeader += PP.SetTextPrint(Column1,"รหัสลูกค้า : "+ _CustNo, Left,true);
		TagHeader += PP.SetTextPrint(Column2,"รหัสพนักงานขาย : " + _SalesNo, Left,false);
		PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "ชื่อลูกค้า : " + _CustName, Left,false);
		if(RBS.Use_Printer_INCH.equals("4")||RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") ){
			TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " +_CustAddress1 + "  "+ _CustAddress2, Left,false);			
		}else{		
			TagHeader += PP.SetTextPrint(Column1,"ที่อยู่ : " +_CustAddress1, Left,false);
			TagHeader += PP.SetTextPrint(Column1, "  "+ _CustAddress2, Left,false);	
		}
		
		TagHeader += PP.SetTextPrint(Column1, _CustomerConditionPayType, Left,false);
		
		PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0 ,0, 0);
		// UsePrinterName chooses the divider; for value 2 or any value not listed, no divider line
		// is added.
		if (RBS.UsePrinterName == 0){
			TagHeader += PP.SetTextPrint(Column1, _Line, Left,false);
		}else if(RBS.UsePrinterName == 1){
			TagHeader += PP.SetTextPrint(Column1, _LineZebra,Left, false);
		}else if(RBS.UsePrinterName == 2){
			
		}
		
		PP.SetColumnPaper(Column2.value, 1, 8, 40, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "รหัส", Left,true);
		TagHeader += PP.SetTextPrint(Column2, "รายละเอียด", Left,false);
		PP.SetColumnPaper(Column5.value, 1, 8, 6, 13, 9, 12, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "หน่วยนับ", Left,true);
		TagHeader += PP.SetTextPrint(Column2, "จำนวน", Right,true);
		TagHeader += PP.SetTextPrint(Column3, "ราคาต่อหน่วย", Right,true);
		TagHeader += PP.SetTextPrint(Column4, "ส่วนลด", Right,true);
		TagHeader += PP.SetTextPrint(Column5, "จำนวนเงิน", Right,false);
		PP.SetColumnPaper(Column1.value, 1, 48, 0, 0, 0, 0, 0 ,0, 0);
		if (RBS.UsePrinterName == 0){
			TagHeader += PP.SetTextPrint(Column1, _Line, Left,false);
		}else if(RBS.UsePrinterName == 1){
			TagHeader += PP.SetTextPrint( Column1, _LineZebra,Left, false);
		}else if(RBS.UsePrinterName == 2){
			
		}
		// On a successful send the line count goes back to 0. On failure the count is kept and
		// carries into the next section's TotalNumLine.
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(),TagHeader)){
			PP.SetNewNumLine(0);
			}

		TagDetail = "";

		// Selects only rows with IsFree 0 or 1, ordered by Seq. AmountDetail is Amount minus the
		// five discount columns and DiscountDetail is their sum: Amount 100 with ItemDisc 5 and
		// AvgGroupDisc 3 gives 92 and 8.
		StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc "
				+" ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty "
				+" ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
				+" ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail "
				+" ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail "
				+" ,D.VatAmount,D.NetAmount,D.ItemPoint "
				+" ,D.GroupPoint,I.VatStatus,D.GLAccount "
				+" FROM OrderDetail D  "
				+" INNER JOIN Item I ON D.ItemCode = I.ItemCode "
				+" LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode "
				+" WHERE D.IsFree IN(0,1) "
				+" AND D.OrderNo = ? "
				+" GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty "
				+" ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
				+" ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) "
				+" ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) "
				+" ,D.VatAmount,D.NetAmount,D.ItemPoint "
				+" ORDER BY D.Seq ";

		// Bound to _OrderNo, which SetHeaderCompanyDataSource has just set from Order.OrderNo.
		Cursor _CurOrder = db_sql.rawQuery(StrSql, new String[] { _OrderNo });
		TotalRows = _CurOrder.getCount();

		Integer iSeq = 0;
		String iItemCode = "";
		String iItemDesc = "";
		Double iOrderQty = 0.0;
		Double iUnitFactor = 0.0;
		String iUnitName = "";
		String iUnitCode  = "";
		
		Double iPrice = 0.0;
		Double iAmount = 0.0;
		Double iAmountDetail = 0.0;
		Double iDiscountDetail = 0.0;
		String iVatStatus = "";
		Double iNetAmount = 0.0;
		Double iSumAmount = 0.0;
		Double iSumDiscountDetail = 0.0;
		Double iSumNetAmount = 0.0;
		Double iSumNonVAT = 0.0;
		
		Integer iOrderQtyCS = 0;
		String istrOrderQty = "";

		if (_CurOrder.getCount() > 0) {
			if (_CurOrder.moveToFirst()) 
			{
				do {

			
					IsLastPrint = false;
		
					// Counts rows from 1; in this layout the number is printed after the item
					// description.
					iSeq += 1;
					int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
					iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
					iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
					iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
					iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
					iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
					iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
					// Paid rows set the net amount to Amount minus DiscountDetail (100 − 8 = 92)
					// and add it to iSumNetAmount, the footer's first total. Rows with an empty
					// VatStatus also add their NetAmount to iSumNonVAT.
					if (iIsFree == 0) {

						iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						if (iVatStatus.equals("")) {
							iSumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						}
						iNetAmount = iAmount - iDiscountDetail;
						ISumAmount += iAmount;
						iSumDiscountDetail += iDiscountDetail;
						iSumNetAmount += iNetAmount;
					}
					else if (iIsFree == 1)
					{
						// Free rows print zero price and discount. iNetAmount keeps the value from
						// the previous paid row but is not printed, because column 5 shows the
						// free-item label instead.
						String iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
						if (iGLAccount.equals("")) 
						{
						}
						iPrice = 0.0;
						iAmount = 0.0;
						iAmountDetail = 0.0;
						iDiscountDetail = 0.0;
					}
					// The quantity is shown in units of UnitFactor and truncated to an int: 24 /
					// 12 = 2, and 30 / 12 = 2.5 also prints 2.
					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
					
					indexRow += 1;
					// Each order line takes two printed rows: code plus description (8+40), then
					// unit, quantity, price, discount and amount (8+6+13+9+12).
					PP.SetColumnPaper(Column2.value, 1, 8, 40, 0, 0, 0, 0 ,0, 0);
					TagDetail += PP.SetTextPrint(Column1, iItemCode, Left,true);
					TagDetail += PP.SetTextPrint(Column2,(iItemDesc + " " + iSeq)  , Left, false);
					PP.SetColumnPaper(Column5.value, 1, 8, 6, 13, 9, 12, 0 ,0, 0);
					TagDetail += PP.SetTextPrint(Column1, iUnitName ,Left, true);
					TagDetail += PP.SetTextPrint(Column2, iOrderQtyCS + "" ,Right, true);
					if (iIsFree == 0) {
						TagDetail += PP.SetTextPrint(Column3, CM.NumberFormat(Common.FormatType.Double, iPrice)  ,Right, true);
						TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail) ,Right,  true);
						TagDetail += PP.SetTextPrint(Column5, CM.NumberFormat(Common.FormatType.Double, iNetAmount)  ,Right,  false);
					} 
					else if (iIsFree == 1)
					{

						TagDetail += PP.SetTextPrint(Column3,  CM.NumberFormat(Common.FormatType.Double, iPrice) ,Right, true);
						TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail) ,Right,  true);
						TagDetail += PP.SetTextPrint(Column5,   "-ของแถม-"  ,Right, false);
					}
					
					// IsLastPrint is reset on every row, so it is true after the loop only when
					// the last row completed a batch and that send succeeded. With 23 rows,
					// batches go out after rows 10 and 20, and rows 21 to 23 go after the loop;
					// with 20 rows the send after the loop is skipped.
					if(indexRow% PrintRowsPerRound== 0)
					{			
						if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)){
							IsLastPrint = true;
							TagDetail = "";
							PP.SetNewNumLine(0);
						}
					}
				}
				while (_CurOrder.moveToNext());

			}
		}
		_CurOrder.close();
		db_sql.close();
		PP.EnterLine(1);
		// Sends the unsent remainder; skipped when the order has no rows or the last full batch
		// was already sent.
		if(!IsLastPrint)
		{
			if(TotalRows > 0)
			{
				if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(),TagDetail)){
					TagDetail = "";
					PP.SetNewNumLine(0);
				}
			}
		}
		
		TagFooter = "";
		// Sum of the five order-level discounts, TotalCoupon included, even though the coupon is
		// also printed on its own line below.
		Double iDiscountHeader= 0.0;
		iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt
				+ Order.DiscBaht + Order.TotalCoupon;
		
		PP.EnterLine(1);
		// Label column 32 plus value column 16 add up to the 48-character width.
		PP.SetColumnPaper(Column2.value, 1, 32, 16, 0, 0, 0, 0 ,0, 0);
		TagFooter += PP.SetTextPrint(Column1, "รวมทั้งสิ้น :", Right,true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount) , Right,false);
		TagFooter += PP.SetTextPrint(Column1, "ส่วนลด :"  , Right,true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader) , Right,false);
		TagFooter += PP.SetTextPrint(Column1, "ส่วนลดคูปอง :" , Right,true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon) , Right,false);
		TagFooter += PP.SetTextPrint(Column1, "มูลค่าสินค้า :" , Right,true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc) , Right,false);
		TagFooter += PP.SetTextPrint(Column1, "ภาษีมูลค่าเพิ่ม :" , Right,true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal) , Right,false);
		TagFooter += PP.SetTextPrint(Column1, "ยอดรวม :" , Right,true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal) , Right,false);

		PP.EnterLine(2);
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(),TagFooter)){
			PP.SetNewNumLine(0);
		}

	}
	
	/**
	 * Builds and sends the 4-inch bill, 68 characters wide. Unlike the 3-inch path it reads
	 * company, branch and customer data into locals and prints a company block. Detail rows are
	 * cut to fifty characters and sent in batches of ten. The footer adds a header-discount
	 * percentage and NetTotal converted to text. It leaves the header fields set by
	 * SetHeaderCompanyDataSource untouched.
	 */
	void print_order_4inch() {

		MainCreateDBActivity db_helper_sql = new MainCreateDBActivity(this.getApplicationContext());
		SQLiteDatabase db_sql = db_helper_sql.openDataBase();
		int IndexPrint = 0;
		int indexRow = 0;
		int TotalRows = 0;
		boolean IsLastPrint = false;
		int PrintRowsPerRound = 10;
		// Decimal places used for rounding the discount percentage and for formatting NetTotal
		// before it is turned into text.
		Integer decimal = 2;
		TagHeader = "";
		TagDetail = "";
		TagFooter = "";
		ISumAmount = 0.0;
		
		String Companyname = "";
		String Companyaddr1 = "";
		String Companyaddr2 = "";
		String CompanyTel = "";
		String CompanyFax = "";
		String CompanyTaxID = "";
		// Default tax-branch suffix; it is replaced only when branch data is used.
		String CompanyTaxBranchID = "สำนักงานใหญ่";
		String[] colscompany = { "CompanyName", "Addr1", "Addr2", "Tel", "Fax",
				"TaxID" };
		String colsconditioncompany = "CompanyID=?";
		Cursor curcompany = db_sql.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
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
		// When the setting is "0" or that constant, the Branch row for Sales.BranchCode replaces
		// the address, phone, fax and tax ID, while the company name is kept. Branch tax code
		// "00000" gives the head-office text; "00012" gives "สาขา : 00012".
		if (RBS.Use_Print_CompanyAddress.equals("0")||RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
			String Branchaddr1 = "";
			String Branchaddr2 = "";
			String BranchTel = "";
			String BranchFax = "";
			String BranchTaxID = "";
			String BranchTaxBranchID = "";
			String[] colsbranch = { "BranchName", "Addr1", "Addr2", "Tel",
					"Fax", "TaxID", "TaxBranchID" };
			String colsconditionbranch = "BranchCode = ?";
			Cursor cBranch = db_sql.query("Branch", colsbranch, colsconditionbranch,
					new String[] { Sales.BranchCode.toString() }, null, null, null);
			if (cBranch.getCount() > 0) {
				cBranch.moveToFirst();
				while (cBranch.isAfterLast() == false) {
					// BranchName is read but not used; the printed name stays the company's.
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
			// Each branch value that is SQL NULL becomes "", so the equals checks and
			// concatenations below do not meet null.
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
			if (BranchTaxBranchID.equals("00000")) {
				CompanyTaxBranchID = "สำนักงานใหญ่";
			} else {
				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
			}
	
		}
		// "=== Select CustHeader Data ===";
		
		String orderno = Order.OrderNo;
		String custno = Order.CustNo;
		String custno1 = "";
		String custname = "";
		String salesno = Sales.SalesNo;
		String salesName = Sales.SalesName;
		Customer.GetCustomer(this, custno);

		// Name selection works as in SetHeaderCompanyDataSource: one-time customers get their
		// CustOneTime name further down, and regular customers get a non-empty Value1 put in
		// front.
		if (Customer.OneTime == 1) {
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

		String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
		Cursor curprovince = db_sql.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });

		String cmd1 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		Cursor curamphur = db_sql.rawQuery(cmd1, new String[] { String.valueOf(Customer.AmphurCode) });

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
		curprovince.close();
		curamphur.close();
		String CustAddress1 = "";
		String CustAddress2 = "";
		String CustOneTimeTaxID = "";
		String CustOneTimeTaxBranchID = "";
		if (Customer.OneTime == 1) {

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

			String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
			Cursor curonetime = db_sql.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
			curonetime.moveToFirst();
			if (curonetime.getCount() > 0) {
				if (curonetime.moveToFirst()) {
					do {
						onetimeaddr1 = curonetime.getString(curonetime
								.getColumnIndex("Addr1"));
						onetimeaddr2 = curonetime.getString(curonetime
								.getColumnIndex("Addr2"));
						onetimename = curonetime.getString(curonetime
								.getColumnIndex("CustName"));

						onetimeprovincecode = curonetime
								.getString(curonetime
										.getColumnIndex("ProvCode"));
						onetimeamphourcode = curonetime.getString(curonetime
								.getColumnIndex("AmphurCode"));
						onetimetumbol = curonetime.getString(curonetime
								.getColumnIndex("Tumbol"));
						onetimepostcode = curonetime.getString(curonetime
								.getColumnIndex("Postcode"));

						onetimetaxid = curonetime.getString(curonetime
								.getColumnIndex("TaxID"));
						onetimetaxbranchid = curonetime
								.getString(curonetime
										.getColumnIndex("TaxBranchID"));

						String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
						Cursor curprovince2 = db_sql.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });

						String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
						Cursor curamphur2 = db_sql.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });

						curprovince2.moveToFirst();
						if (curprovince2.getCount() > 0) {
							if (curprovince2.moveToFirst()) {
								do {
									provincename2 = curprovince2
											.getString(curprovince2
													.getColumnIndex("ProvDesc"));
								} while (curprovince2.moveToNext());
							}
						}

						curamphur2.moveToFirst();
						if (curamphur2.getCount() > 0) {
							if (curamphur2.moveToFirst()) {
								do {
									amphourname2 = curamphur2
											.getString(curamphur2
													.getColumnIndex("AmphurDesc"));
								} while (curamphur2.moveToNext());
							}
						}
						curprovince2.close();
						curamphur2.close();
					} while (curonetime.moveToNext());
				}
			}
			curonetime.close();
			CustOneTimeTaxID = onetimetaxid;
			CustOneTimeTaxBranchID = onetimetaxbranchid;
			custname = onetimename;

			CustAddress1 = onetimeaddr1 + " " + onetimetumbol;
			CustAddress2 = amphourname2 + " " + provincename2 + " "
					+ onetimepostcode;

		} else {
			if (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")) {
				CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " "
						+ Customer.Tumbol;
				CustAddress2 = amphourname + " " + provincename + " "
						+ Customer.Postcode;
			} else {
				CustAddress1 = Customer.Addr1;
				CustAddress2 = Customer.Addr2;
			}
		}		

		// Four EnterLine steps come before the centred company block, against one before the title
		// in the 3-inch layout.
		PP.EnterLine(4);
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, Companyname, Center,false);
		TagHeader += PP.SetTextPrint(Column1, Companyaddr1 + " " + Companyaddr2, Center,false);
		// The phone line is printed only when Tel is non-empty, and the fax is added only when
		// both are present; the tax line needs a non-empty tax ID.
		if (!CompanyTel.equals("")) {

			if (CompanyFax.equals("")) {

				TagHeader += PP.SetTextPrint(Column1, "โทร. " + CompanyTel, Center,false);

			} else {

				TagHeader += PP.SetTextPrint(Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, Center, false);

			}
		}
		if (!CompanyTaxID.equals("")) {
			TagHeader += PP.SetTextPrint(Column1, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, Center,false);
		}
		PP.EnterLine(1);
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "บิลฉบับร่าง", Center,false);
		PP.EnterLine(1);
		// Two half-width columns of 34 make up the 68-character line.
		PP.SetColumnPaper(Column2.value, 1, 34, 34, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1,"เลขที่ : " + orderno.toString(), Left,true);
		TagHeader += PP.SetTextPrint(Column2,"วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), Left, false);
		TagHeader += PP.SetTextPrint(Column1,"รหัสลูกค้า : " + custno1.toString(), Left,true);
		TagHeader += PP.SetTextPrint(Column2, "รหัสพนักงานขาย : " + salesno.toString(), Left, false);
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "ชื่อลูกค้า : " + custname.toString(), Left,false);
		
		// With a 4-inch setting the address stays on one line unless the combined text is over 60
		// characters. For example, 45 + 2 + 20 = 67 splits it into two lines, with the second
		// indented four spaces.
		if(RBS.Use_Printer_INCH.equals("4")||RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") ){
			
			if((CustAddress1.toString() + "  " + CustAddress2.toString()).length()>60){
				
				TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString(), Left,false);
				TagHeader += PP.SetTextPrint(Column1, "    " + CustAddress2.toString(), Left,false);
			
			}else{
				
				TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString() + "  " + CustAddress2.toString(), Left ,false);			
			}
			
		}else{		
			TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString(), Left,false);
			TagHeader += PP.SetTextPrint(Column1, "    " + CustAddress2.toString(), Left,false);
			
		}
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		// The customer tax lines go through SetTextCPCL rather than SetTextPrint.
		if (Customer.OneTime == 1) {
			if (!CustOneTimeTaxID.equals("")) {
				TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID,Left, false);
				if (!CustOneTimeTaxBranchID.equals("")) {
					if (CustOneTimeTaxBranchID.equals("00000")) {
						TagHeader += PP.SetTextCPCL(Column1, "สาขา : " + "สำนักงานใหญ่",Left, false);
					} else {

						TagHeader += PP.SetTextCPCL(Column1, "สาขา : " + CustOneTimeTaxBranchID.toString(), Left, false);
					}
				}
			}
		} else {
			// A regular customer's tax line is printed only when both the tax ID and the branch
			// are non-empty. Branch "00000" prints the head-office text and any other code prints
			// as "สาขา : " plus the code.
			if ((!Customer.TaxID.equals("")) && (!Customer.TaxBranchID.equals(""))) {
				if (Customer.TaxBranchID.equals("00000")) {
					TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : "+ Customer.TaxID + "     " + "สำนักงานใหญ่",Left, false);
				} else {

					TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : "+ Customer.TaxID + "     " + "สาขา : " + Customer.TaxBranchID.toString(),Left, false);
				}
			}
		}
	
		// CA prints cash, CQ prints cheque, and CR prints credit followed by Customer.Term; any
		// other PayType adds no line.
		if(Customer.PayType.equals("CA")) {
			TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เงินสด", Left,false);
		} else if(Customer.PayType.equals("CQ")) {
			TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เช็ค", Left,false);
		} else if(Customer.PayType.equals("CR")) {
			TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เครดิต/"+Customer.Term, Left,false);
		}
		
		
		// A non-null, non-empty Order.ShipAddr is printed as a remark line.
		if(Order.ShipAddr!=null && !Order.ShipAddr.equals("")){
			TagHeader += PP.SetTextPrint(Column1, "หมายเหตุ : "+Order.ShipAddr+"", Left,false);
		}
		
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, LineString(), Left,false);
		// Widths 15+53 and 10+10+14+14+20 both add up to 68, matching the single-column width.
		PP.SetColumnPaper(Column2.value, 1, 15, 53, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "รหัส", Left,true);
		TagHeader += PP.SetTextPrint(Column2, "รายละเอียด", Left,false);
		PP.SetColumnPaper(Column5.value, 1, 10, 10, 14, 14, 20, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, "หน่วยนับ", Left,true);
		TagHeader += PP.SetTextPrint(Column2, "จำนวน", Right,true);
		TagHeader += PP.SetTextPrint(Column3, "ราคาต่อหน่วย", Right,true);
		TagHeader += PP.SetTextPrint(Column4, "ส่วนลด", Right,true);
		TagHeader += PP.SetTextPrint(Column5, "จำนวนเงิน", Right,false);
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		TagHeader += PP.SetTextPrint(Column1, LineString(), Left,false);

		if (PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(),TagHeader)) {
			PP.SetNewNumLine(0);
		}

		// Same query as the 3-inch layout, with FreeByPromType and FreeByPromNo added;
		// FreeByPromType chooses the free-item label.
		StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc "
				+ " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty "
				+ " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
				+ " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail "
				+ " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail "
				+ " ,D.VatAmount,D.NetAmount,D.ItemPoint "
				+ " ,D.GroupPoint,I.VatStatus,D.GLAccount "
				+ " ,D.FreeByPromType,D.FreeByPromNo "
				+ "FROM OrderDetail D "
				+ "INNER JOIN Item I ON D.ItemCode = I.ItemCode "
				+ "LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode "
				+ "WHERE D.IsFree IN(0,1) "
				+ "AND D.OrderNo = ? "
				+ " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty "
				+ "  ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
				+ "	 ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) "
				+ "   ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) "
				+ "  ,D.VatAmount,D.NetAmount,D.ItemPoint "
				+ " ORDER BY D.Seq ";

		Cursor _CurOrder = db_sql.rawQuery(StrSql, new String[] { String.valueOf(orderno) });
		TotalRows = _CurOrder.getCount();
		Integer iSeq = 0;
		String iItemCode = "";
		String iItemDesc = "";
		Double iOrderQty = 0.0;
		Double iUnitFactor = 0.0;
		String iUnitName = "";
		String iUnitCode = "";

		Double iPrice = 0.0;
		Double iAmount = 0.0;
		Double iAmountDetail = 0.0;
		Double iDiscountDetail = 0.0;
		String iVatStatus = "";
		Double iNetAmount = 0.0;
		Double iSumAmount = 0.0;
		Double iSumDiscountDetail = 0.0;
		Double iSumNetAmount = 0.0;
		Double iSumNonVAT = 0.0;

		Integer iOrderQtyCS = 0;
		String istrOrderQty = "";

		if (_CurOrder.getCount() > 0) {
			if (_CurOrder.moveToFirst()) {
				do {
					
					iSeq += 1;
					int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
					iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
					iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
					iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
					iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
					iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
					iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
					// Read for every row but used only on free rows: an empty value gives the
					// plain label and any other value gives the "==" label.
					String iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
					if (iIsFree == 0) {

						iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						if (iVatStatus.equals("")) {
							iSumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						}
						iNetAmount = iAmount - iDiscountDetail;
						ISumAmount += iAmount;
						iSumDiscountDetail += iDiscountDetail;
						iSumNetAmount += iNetAmount;
					} else if (iIsFree == 1) 
					{
						String iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
						if (iGLAccount.equals(""))
						{
						}
						
						iPrice = 0.0;
						iAmount = 0.0;
						iAmountDetail = 0.0;
						iDiscountDetail = 0.0;
					}
					iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
					
					indexRow += 1;
					PP.SetColumnPaper(Column2.value, 1, 15, 53,0, 0, 0, 0, 0, 0);
					TagDetail += PP.SetTextPrint(Column1, iItemCode, Left, true);
					// Descriptions of 50 characters or more are cut to the first 50, so a
					// 64-character name prints 50. Shorter ones reach the printer at their trimmed
					// length.
					String myStrItemCode = iItemDesc.toString().trim();
					if(myStrItemCode.length()<50){
						int StringLenght = 50 - myStrItemCode.length();
						for(int k = 0;k<=StringLenght;k++){
							myStrItemCode += "";
						}
					}else{
						myStrItemCode = myStrItemCode.substring(0,50);
					}
					TagDetail += PP.SetTextPrint(Column2, myStrItemCode, Left,false);
					
					
					PP.SetColumnPaper(Column5.value, 1, 10, 10, 14, 14, 20, 0, 0,0);
					TagDetail += PP.SetTextPrint(Column1, iUnitName, Left, true);
					TagDetail += PP.SetTextPrint(Column2, iOrderQtyCS + "",  Right, true);
					if (iIsFree == 0)
					{
						TagDetail += PP.SetTextPrint(Column3, CM.NumberFormat( Common.FormatType.Double, iPrice), Right, true);
						TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat( Common.FormatType.Double, iDiscountDetail), Right, true);
						TagDetail += PP.SetTextPrint(Column5, CM.NumberFormat( Common.FormatType.Double,  iNetAmount), Right,  false);
					} else if (iIsFree == 1) {
						TagDetail += PP.SetTextPrint(Column3, CM.NumberFormat( Common.FormatType.Double, iPrice), Right, true);
						TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat( Common.FormatType.Double, iDiscountDetail), Right, true);					
						if(iFreeByPromType.equals("")){
							TagDetail += PP.SetTextPrint(Column5, "  ของแถม  ", Right,false);
						}else{
							TagDetail += PP.SetTextPrint(Column5, "==ของแถม==", Right,false);	
						}
					}
					// After every tenth row the batch is sent. TagDetail and the line count are
					// cleared here whatever SendDataPrinter returns.
					if (indexRow % PrintRowsPerRound == 0) 
					{
						Log.i("PrintConfirmOrderDemo", "+++ print detail 1 +++");
						if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(),TagDetail)) {
							PP.SetNewNumLine(0);
						} 
						
						
						IndexPrint++;
						TagDetail = "";
						PP.SetNewNumLine(0);
						Log.i("PrintConfirmOrderDemo", "+++  print detail 2 +++");
					} 

				} 
				while (_CurOrder.moveToNext());

				// IsLastPrint is never set in this method, so the remainder is sent whenever rows
				// exist. With 23 rows this carries rows 21 to 23; with 20 rows it sends an empty
				// TagDetail.
				if (!IsLastPrint)
				{
					if (TotalRows > 0) 
					{
						Log.i("PrintConfirmOrderDemo", "+++ print detail 3 +++");
						if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(),TagDetail)) 
						{
							TagDetail = "";
							PP.SetNewNumLine(0);
						}
					}
				}

			}
		}

		TagFooter = "";

		_CurOrder.close();
		db_sql.close();
		// The footer opens with a full-width divider from LineString.
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		TagFooter += PP.SetTextPrint(Column1, LineString(), Left,false);
		Log.i("PrintConfirmOrderDemo", "+++ print footer 1 +++");
		Double iDiscountHeader = 0.0;
		// Same five-part header discount as the 3-inch footer; the percentage below divides it by
		// the summed line nets.
		iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
		Double iDiscountPercent = 0.0;
		// The header discount as a percentage of the summed line net amounts, rounded to 2
		// decimals: 50.00 over 1,000.00 gives 5.00. When there are no rows or every row is free,
		// iSumNetAmount is 0.0 and the percentage stays 0.0.
		if (iSumNetAmount != 0) {
			iDiscountPercent = (iDiscountHeader / iSumNetAmount) * 100;
		}

		// RBS.CRound receives the percentage and decimal = 2, and its result replaces the value
		// printed in the discount label.
		iDiscountPercent = RBS.CRound(this, iDiscountPercent, decimal);

		// Label column 48 and value column 20 fill the 68-character width.
		PP.SetColumnPaper(Column2.value, 1, 48, 20, 0, 0, 0, 0 ,0, 0);
		TagFooter += PP.SetTextPrint(Column1, "รวมทั้งสิ้น :", Right, true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, iSumNetAmount), Right,false);
		TagFooter += PP.SetTextPrint(Column1, "ส่วนลด  " + CM.NumberFormat(Common.FormatType.Double, iDiscountPercent) + "%  : ", Right, true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double,iDiscountHeader), Right, false);
		TagFooter += PP.SetTextPrint(Column1, "ส่วนลดคูปอง :", Right, true);
		TagFooter += PP.SetTextPrint(Column2,CM.NumberFormat(Common.FormatType.Double,Order.TotalCoupon), Right, false);
		TagFooter += PP.SetTextPrint(Column1, "มูลค่าสินค้า :", Right, true);
		TagFooter += PP.SetTextPrint(Column2,CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc), Right, false);
		TagFooter += PP.SetTextPrint(Column1, "ภาษีมูลค่าเพิ่ม :", Right, true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), Right, false);
		TagFooter += PP.SetTextPrint(Column1, "ยอดรวม :", Right, true);
		TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(Common.FormatType.Double,Order.NetTotal), Right, false);

		// NumberFormat here is this package's class, not java.text, as shown by formatShow.
		// NetTotal is formatted to 2 decimals and passed to ThaiBaht.getText, and the resulting
		// text is printed on a full-width line.
		String strtoiNetTotal = (new ThaiBaht().getText(NumberFormat
				.formatShow(Order.NetTotal, decimal)));
		
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0 ,0, 0);
		TagFooter += PP.SetTextPrint(Column1,  strtoiNetTotal, Left,false);
		PP.EnterLine(3);
		
		// The footer is the last send. The database was closed before it, since the footer uses
		// only local sums and Order fields.
		if (PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(),TagFooter)) 
		{
			PP.SetNewNumLine(0);
		} 
	}

	/**
	 * Divider width depends on the settings. For UsePrinterName 0 it is 68 dashes with a 4-inch
	 * setting and 48 otherwise; for 1 it is 78 dashes. For 2 or any other value it returns "", and
	 * callers still print that empty line.
	 */
	private String LineString() {
		String linestring = "";
		
		if (RBS.UsePrinterName == 0) 
		{
			if(RBS.Use_Printer_INCH.equals("4")||RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
				linestring = CM.RepeatString("-", 68);
			}else{
				linestring = CM.RepeatString("-", 48);				
			}
			
			
		} 
		else if (RBS.UsePrinterName == 1) 
		{
			linestring = CM.RepeatString("-", 78);
		} 
		else if (RBS.UsePrinterName == 2) 
		{

		}
		return linestring;
	}

	
	/**
	 * Done prints with the layout matching RBS.Use_Printer_INCH and then leaves for
	 * ActivityOrderDetail. Cancel leaves without printing. Both finish this activity.
	 */
	private void setWidgetsEventListener() 
	{

		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				MainCreateDBActivity db_helper_sql = new MainCreateDBActivity(PrintConfirmOrderDemo.this.getApplicationContext());
				SQLiteDatabase db_sql = db_helper_sql.openDataBase();
				
				// "4" or the other constant selects the 68-column layout; every other value,
				// including "", selects the 48-column layout.
				if(RBS.Use_Printer_INCH.equals("4")||RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
					print_order_4inch();
				}else{
					print_order_3inch();
				}
				db_sql.close();

				// Request code 8 does not come back here, because finish() ends this activity
				// right away; onActivityResult has no case for it anyway.
				Intent viewfinishpyment = new Intent(PrintConfirmOrderDemo.this,ActivityOrderDetail.class);
				startActivityForResult(viewfinishpyment, 8);
				finish();
		 }

		});
		// Looks the Cancel button up again; it is the same view that onCreate found.
		btnCancel = (Button) findViewById(R.id.printcancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent viewpyment = new Intent(PrintConfirmOrderDemo.this,ActivityOrderDetail.class);
				startActivityForResult(viewpyment, 8);
				finish();
			}

		});

	}

	/**
	 * Joins all lines of the file with no separator, so lines "AB" and "CD" give "ABCD". Any
	 * exception, such as a missing file, returns "", because ret is assigned only after the whole
	 * file is read.
	 */
	public static String readBTAddreesFromFile() {
		String aBuffer = "";
		String ret = "";
		try {
			File myFile = new File("/sdcard/data/link/btdeviceaddress.txt");
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(fIn));
			String aDataRow = "";
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow;
			}
			ret = aBuffer;
			myReader.close();
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * Same reading rules as readBTAddreesFromFile, applied to the device-name file.
	 */
	public static String readBTNameFromFile() {
		String aBuffer = "";
		String ret = "";
		try {
			File myFile = new File("/sdcard/data/link/btdevicename.txt");
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(fIn));
			String aDataRow = "";
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow;
			}
			ret = aBuffer;
			myReader.close();
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * Keeps the address and name of the first device returned by the bonded set. Because a Set has
	 * no fixed order, which printer is chosen is not fixed when several devices are bonded.
	 */
	private void getBluetoothDevice(){
		PrinterBSID="";
		DeviceName="";
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) 
		{
			for (BluetoothDevice device : pairedDevices) 
			{
				if(PrinterBSID.equals("")){
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();
				}
			}
			
		}
		Log.i("BB", "Device : " + PrinterBSID);
		 
		
	}

	/**
	 * The secure flag goes straight to the service; onStart passes true, and onActivityResult
	 * passes true or false depending on the request code.
	 */
	private void connectDevice(boolean secure) {
        String address = PrinterBSID ;
        // Get the device MAC address
        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
    }
	
    /**
     * The buffer holds the reset command followed by the text encoded as TIS-620. The initial
     * capacity of 1024 grows as needed. If the charset is not supported, only the reset bytes are
     * written.
     */
    private void writeData(String printData){
    	
    	
    	
    	ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
    	try {
    		buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
			buffer.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    
	    mPrintService.write(buffer.toByteArray());
    }
    /**
     * Sends a fixed Thai sample in this order: reset, code table 20, TIS-620 text, then code table
     * 0 and a line feed. The appends after the try block run even if encoding fails.
     */
    private void writeDataESCPOS(){
    	byte[] cmd_code_table = {ESC,(byte) 0x74,20};
    	String ESCPOSString = "test print thai ทดสอบพิมพ์ ภาษาไทย  1 \n" +
    			"เอียะ \n" +
    			"อำ \n"+
    			"อัว \n"+
    			"\n" ;
    	ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
    	try {
    		buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
    		buffer.append(cmd_code_table, 0, cmd_code_table.length);
    		buffer.append(ESCPOSString.getBytes("TIS-620"), 0, ESCPOSString.getBytes("TIS-620").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    
		buffer.append(cmd_default_CT, 0, cmd_default_CT.length);
		buffer.append( LF );
    	Log.i("writeDataESCPOS", buffer.toString());
	    mPrintService.write(buffer.toByteArray());
    }
    
    /**
     * Runs on every start, so returning to the activity starts a new connection attempt with the
     * bonded device from onCreate. The progress dialog is closed by a background thread after 5000
     * ms, whether or not the connection has finished; the Back key handling does not close it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i("PrintConfirmOrderDemo", "++ ON START ++");
        
        // The static service is reused when an earlier instance left it non-null; otherwise it is
        // built with this activity's handler.
        if (mPrintService == null) {
        	mPrintService = new BluetoothPrintService(this,mHandler);
        }
        
        this.connectDevice(true);
        
        final ProgressDialog myPd_ring=ProgressDialog.show(this, "กรุณา รอซักครู่",
                "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);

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
     * onResume runs after onStart, so on first launch connect is called before start. start is
     * called only while the service reports STATE_NONE.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        Log.i("PrintConfirmOrderDemo", "+ ON RESUME +");
        
        if (mPrintService != null) {
            // Start the service only if it has not been started yet
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
              // Start the Bluetooth print services
              mPrintService.start();
    
            }
            
        }
    }
    
    /**
     * Stopping and nulling the static service makes the next instance's onStart build a new one
     * instead of reusing a stopped one.
     */
    @Override
    public void onDestroy() {
        if(D) Log.i(TAG, "--- ON DESTROY ---");
        if (mPrintService != null) mPrintService.stop();
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
    
    
	/**
	 * Codes 1 and 2 reconnect to PrinterBSID only on RESULT_OK. Code 3 creates a new service on
	 * success and finishes the activity otherwise; other codes are ignored.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(D) Log.d(TAG, "onActivityResult: " + resultCode);
        switch (requestCode) {
        case REQUEST_BT_CONNECT_SECURE:
            if (resultCode == Activity.RESULT_OK) {
                this.connectDevice(true);
            }
            break;
        case REQUEST_BT_CONNECT_INSECURE:
            if (resultCode == Activity.RESULT_OK) {
                this.connectDevice(false);
            }
            break;
        case REQUEST_ENABLE_BT:
            // When the request to enable Bluetooth returns
            if (resultCode == Activity.RESULT_OK) {
                // Bluetooth is now enabled, so set up a session
            	mPrintService = new BluetoothPrintService(this,mHandler);
            } else {
                // User did not enable Bluetooth or an error occurred
                Log.e(TAG, "BT is not enabled");
                finish();
            }
        }
    }
	
	/**
	 * Runs on the main thread because it is built there. A device-name message enables printing,
	 * and a toast message shows the service's text plus an alert dialog and disables Done again.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DEVICE_NAME:
				// show the connected device's name
				String mConnectedDeviceName = msg.getData().getString(
						DEVICE_NAME);
				Toast.makeText(getApplicationContext(),
						"Connected to " + mConnectedDeviceName,
						Toast.LENGTH_SHORT).show();
				showEnabled();
				break;
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(),
						msg.getData().getInt(TOAST),
						Toast.LENGTH_SHORT).show();
				Function.Msg(PrintConfirmOrderDemo.this, "แจ้งเตือน",
						"ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง " +
						"กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
				showDisabled();
				break;
			}
		}
	};
	/**
	 * Held from attach to detach so the keyguard can be turned back on; onDetachedFromWindow
	 * clears it after reenabling.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Turns the keyguard off while this window is attached, and keeps the lock object so detach
	 * can undo it.
	 */
	@Override
	public void onAttachedToWindow() {

		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardmanager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock keyguardlock = keyguardmanager.newKeyguardLock("keyguard");
		keyguardlock.disableKeyguard();
		mKeyguardLock = keyguardlock;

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
	 * Back, Menu and Home are consumed with a toast and do nothing else, so the screen can only be
	 * left through Done or Cancel. All other keys go to the default handling.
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
	
}
