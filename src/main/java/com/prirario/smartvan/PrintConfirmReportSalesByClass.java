/*
 * Confirms and prints a sales-by-class report on a Bluetooth printer. onCreate binds the Done and
 * Cancel buttons with Done disabled, then picks a bonded device address; onStart creates the
 * shared static BluetoothPrintService with mHandler and asks it to connect. Messages from the
 * service come back through mHandler, which enables Done when a device name arrives and shows an
 * alert and disables Done on a failure toast. Done walks the rows of RBS.rCursor grouped by class,
 * builds header, detail and footer text through PaperPrint, and sends each part through the
 * service. Both buttons then reopen ActivityReportSalesByClass and finish this screen.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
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
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

import com.prirario.smartvan.PaperPrint.Section;

import static com.prirario.smartvan.PaperPrint.PaperColumn.Column1;
import static com.prirario.smartvan.PaperPrint.PaperColumn.Column2;
import static com.prirario.smartvan.PaperPrint.PaperColumn.Column3;
import static com.prirario.smartvan.PaperPrint.TextAlign.Center;
import static com.prirario.smartvan.PaperPrint.TextAlign.Left;
import static com.prirario.smartvan.PaperPrint.TextAlign.Right;

public class PrintConfirmReportSalesByClass extends AppCompatActivity {

	
	/**
	 * Row count of RBS.rCursor, refreshed at each print; the detail loop compares it with the
	 * number of 10-row flushes to decide whether a remainder must still be sent.
	 */
	int getContReportSales=0;
	
	private String old_date;
	private String current_date; 
		
	private static final String TAG = "PrintConfirm";
	/**
	 * Gates the lifecycle log lines in onStart, onResume, onDestroy and onActivityResult.
	 */
	private static final boolean D = true;
	
	// Intent request codes
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT =3;
	
	/**
	 * Values of Message.what that the service posts to mHandler; MESSAGE_READ has no case there,
	 * so such messages are ignored.
	 */
	protected static final int MESSAGE_DEVICE_NAME = 1;
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ =3;
	
	/**
	 * Bundle keys read from a message's data in mHandler.
	 */
	protected static final String TOAST = "toast";
	protected static final String DEVICE_NAME = "device_name";
	/**
	 * Static, so one service instance is shared by every instance of this activity; onStart
	 * creates it only while it is null and onDestroy stops it and sets it back to null.
	 */
	protected static BluetoothPrintService mPrintService = null;
	
	Common CM;
	PaperPrint PP;
	PaperPrint.PrinterType PT;
	
	private static final String EXCL = "!";
	private static final String SPACE = " ";
	private static final String RIGHT = "RIGHT";
	private static final String LEFT = "LEFT";
	private static final String CENTER = "CENTER";
	private static final String CRLF = "\r\n";
	private static final byte ESC = 0x1B; 	// control code "esc"
	/**
	 * ESC followed by '@', the ESC/POS initialise command; writeData puts it in front of every
	 * payload it sends.
	 */
	private static final byte[] cmd_init_prt = {ESC, 0x40};
	
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Bluetooth address of the chosen bonded device; it stays empty when none is bonded, and
     * connectDevice then passes a null device to the service.
     */
    private String PrinterBSID="";
    private String DeviceName ="";
    private String BTAddress;
	private String BTName;
    private Double sumNetTotal=0.0;
    private Double GrandNetTotal=sumNetTotal;
 
	String TagHeader ="";
	String TagDetail ="";
	String TagFooter ="";
	
	int getContReportstock=0;
   
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	
	
	private Button btnCancel;
  	private Button btnDone;
  
  	
	/**
	 * Created on the activity's main thread, so handleMessage runs there and may touch the buttons
	 * directly; it is handed to every BluetoothPrintService built in this class.
	 */
	private final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
        	
            switch(msg.what) {
       
            case MESSAGE_DEVICE_NAME:
   
                String connectedDevice = msg.getData().getString(DEVICE_NAME);
               
	            Toast.makeText(getApplicationContext(), "Connected to "
	                         + connectedDevice , Toast.LENGTH_SHORT).show();
	            // Done is enabled only once the service reports a connected device name, which
	            // keeps printing from starting before a connection exists.
	            showEnabled();                
                break;
            case MESSAGE_TOAST:
            	
            	// The int stored under TOAST is passed to the resource-id overload of makeText, so
            	// the service must put a string resource id there, not text.
            	Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
            	Function.Msg(PrintConfirmReportSalesByClass.this,"แจ้งเตือน","ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
            	
            	// After a failure the user can only cancel; Done stays disabled until another
            	// device-name message arrives.
            	showDisabled();
            	
                break;
            }
        }
    };

    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);    
		
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.confirmprint);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Log.i("BB", "Print 1");
		bindWidgets();
		// Done begins disabled; only mHandler enables it, once a connection is reported.
		showDisabled();
		PP = new PaperPrint();
		CM = new Common();
		// PP and CM are created before the listeners are set, because the Done handler and
		// LineString use both of them.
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
		
		btnDone   = (Button) findViewById(R.id.printdone);	
		btnCancel = (Button) findViewById(R.id.printcancel);	
		
	}

	private void setWidgetsEventListener() {
	     	
		btnDone.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {

				// Uses the 4-inch layout when Use_Printer_INCH equals "4" or the second stored
				// value; any other setting goes to the 3-inch method.
				if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                    print_report_sales_4inch();
                }else{
                    print_report_sales_3inch();
                }

				// Printing runs synchronously on the click, before the report screen is reopened
				// with request code 8 and this activity finishes; onActivityResult has no case for
				// 8.
				Intent intent = new Intent(PrintConfirmReportSalesByClass.this, com.prirario.smartvan.ActivityReportSalesByClass.class);
				startActivityForResult(intent, 8);
				
				finish();
		 	}
	    });
		
		btnCancel.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
			  	   
				Intent viewreport = new Intent(PrintConfirmReportSalesByClass.this, com.prirario.smartvan.ActivityReportSalesByClass.class);
				startActivityForResult(viewreport, 8);

			  	finish();			  	
			}
	    });	
		 
	}

	// Takes the first paired device as the printer
	private void getBluetoothDevice(){
	    // Cleared first so that an empty address reliably means no bonded device was found.
	    PrinterBSID="";
		DeviceName="";
	    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	     
	    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();	        
	    if (pairedDevices.size() > 0) {
	     	 
	    	// The loop breaks after one pass, and the order of the set returned by
	    	// getBondedDevices is not defined, so when several devices are bonded, which one is
	    	// picked is not fixed.
	    	for (BluetoothDevice device : pairedDevices) { 

	    		 if (PrinterBSID.equals("")) {
	    			 PrinterBSID=device.getAddress();
	    			 DeviceName=device.getName();
	    		 }
	    		 break;
	    	}		        		           	            		 

        } 
	    
		Log.i("BB", "Device : " + PrinterBSID); 

	}
	
	private void print_report_sales_3inch() {

    }
		
	private void print_report_sales_4inch(){
						
		// The tag strings are fields that keep their text between prints, so they are emptied
		// before each report is built.
		TagHeader ="";
		TagDetail ="";
		TagDetail ="";

 		
 		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	    long t = cal.getTime().getTime();
	    
	    String mydatetime = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds() ;					                	                	
		DateFormat weekfmt = new DateFormat() ;
		// The deprecated Date getters return the year offset by 1900 and a zero-based month;
		// passing those same values back into the deprecated Date constructor rebuilds the current
		// time for formatting.
		CharSequence myprintdatetime =DateFormat.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));

		java.text.NumberFormat nf= java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
				
        PP.EnterLine(3);
        
		// In every layout in this method the widths passed add up to 68 (68 alone, 34+14+20,
		// 48+20), the same as the 68-dash rule LineString returns for a 4-inch printer with
		// UsePrinterName 0.
		PP.SetColumnPaper(Column1.value, 1,  68, 0, 0, 0, 0, 0, 0, 0);
		TagHeader = TagHeader + PP.SetTextPrint(Column1,"Sales By Class Report (Include CN)", Center, false);
		TagHeader = TagHeader + PP.SetTextPrint(Column1,"Print Date : " + myprintdatetime,Left, false);
		
		TagHeader = TagHeader + PP.SetTextPrint(Column1,"Salesman : " + Sales.SalesNo + " " + Sales.SalesName , Left, false);
		TagHeader = TagHeader + PP.SetTextPrint(Column1,"From Date :  " + StringDDMMYYYY(RBS.rFromDate) + "   To Date :  "+ StringDDMMYYYY(RBS.rToDate) , Left, false);
		
		Log.i(TAG, "+++ print header 1 +++");	
		// When SendDataPrinter returns true, the line counter is reset with SetNewNumLine(0); when
		// it returns false, the counter keeps growing into the next send.
		if (PP.SendDataPrinter(mPrintService,Section.Header, PP.TotalNumLine() , TagHeader)){
			PP.SetNewNumLine(0);
		}		
		Log.i(TAG, "+++ print header 2 +++");

		
		int IndexPrint = 0;
	
		// RBS.rCursor must already be open and filled by the report screen; this method reads it
		// from its first row and leaves it positioned past the last.
		getContReportSales = RBS.rCursor.getCount();
		Log.i("BB", "getContReportSales : " + getContReportSales);

		int indexRow =0,TotalRows=getContReportSales ;
			
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagDetail = TagDetail + PP.SetTextPrint(Column1,LineString(), Left, false);

		// Description, quantity and amount share 34, 14 and 20 characters; in every row built here
		// the flag is true on the cells before the last one and false on the last.
		PP.SetColumnPaper(Column3.value, 1, 34, 14, 20, 0, 0, 0, 0, 0);
		TagDetail = TagDetail + PP.SetTextPrint(Column1,"Description", Left, true);
		
		TagDetail = TagDetail + PP.SetTextPrint(Column2,"Quantity", Left, true);
		
		TagDetail = TagDetail + PP.SetTextPrint(Column3,"Amount", Right, false);			
		
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagDetail = TagDetail + PP.SetTextPrint(Column1,LineString(), Left, false);	

		String ItemDesc="";
		Integer OrderQty=0;
		
		String ItemCode = "";
		String ClassCode = "", ClassName = "";
		
		String tmpClassCode = "";

		Double NetAmount=0.0,sumNetAmount=0.0,GrandNetAmount=0.0;
		
	
		if (RBS.rCursor.getCount()>0)
		{
			if (RBS.rCursor.moveToFirst()) {
	    		do {

	    			indexRow=indexRow+1;
	    			
	    			ClassCode = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassCode"));	
	    			ClassName = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassName"));

	    			ItemCode  = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemCode"));
	    			ItemDesc  = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemDesc"));
	    			OrderQty  = RBS.rCursor.getInt(RBS.rCursor.getColumnIndexOrThrow("OrderQty"));
	    			NetAmount = RBS.rCursor.getDouble(RBS.rCursor.getColumnIndexOrThrow("NetAmount"));	
	    			
	    			// Quantity text comes from OrderLogic.Show_Onhand; if it returns an empty
	    			// string, a single space is printed instead so the quantity column still gets
	    			// a cell.
	    			String DisplayQty=OrderLogic.Show_Onhand(PrintConfirmReportSalesByClass.this,ItemCode ,OrderQty);

	    			// Subtotals break on every change of ClassCode, so the cursor must be ordered
	    			// by class; if it is not, a class that comes back later gets a second heading
	    			// and a separate subtotal.
	    			if (!ClassCode.equals(tmpClassCode)) {

		    			// tmpClassCode is empty only before the first row, so no subtotal line is
		    			// printed ahead of the first class heading.
		    			if (!tmpClassCode.equals("")) {
		    				
		    				PP.SetColumnPaper(Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
							TagDetail = TagDetail + PP.SetTextPrint(Column1,"Total", Right, true);
							TagDetail = TagDetail + PP.SetTextPrint(Column2,NumberFormat.formatShow(sumNetAmount,2), Right, false);
			
		    			}
		    			
		    			PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		    			TagDetail = TagDetail + PP.SetTextPrint(Column1,ClassCode + "  " + ClassName, Left, false);
		    			
		    			// The previous class's subtotal has already been printed above, so the
		    			// reset happens before the current row's amount is added below.
		    			sumNetAmount=0.0;
		    			tmpClassCode = ClassCode;
		    			
	    			}

	    			sumNetAmount = sumNetAmount + NetAmount;						
					
					GrandNetAmount += NetAmount;
					
					PP.SetColumnPaper(Column3.value, 1, 34, 14, 20, 0, 0, 0, 0, 0);
					TagDetail = TagDetail + PP.SetTextPrint(Column1,ItemDesc, Left, true);
										
					if (!DisplayQty.equals(""))
						TagDetail = TagDetail + PP.SetTextPrint(Column2,DisplayQty, Left, true);
					else
						TagDetail = TagDetail + PP.SetTextPrint(Column2," ", Left, true);						
					
					
					TagDetail = TagDetail + PP.SetTextPrint(Column3,NumberFormat.formatShow(NetAmount,2), Right, false);						

					// Detail text is flushed every 10 rows. For example, with 25 rows it is sent
					// at rows 10 and 20 (IndexPrint becomes 2), and then 20 < 25 sends the last 5
					// below.
					if ((indexRow % 10) == 0){
						
				    	Log.i(TAG, "+++ print detail 1 +++");
				    	
						// If this send fails, TagDetail and IndexPrint are both left as they are,
						// so the text keeps growing and is sent again with the next batch or the
						// remainder.
						if (PP.SendDataPrinter(mPrintService,Section.Detail,PP.TotalNumLine(),TagDetail)){
							IndexPrint+=1;
							TagDetail = "";
							PP.SetNewNumLine(0);
						}
						
					    Log.i(TAG, "+++  print detail 2 +++");

					}

	    		}  while (RBS.rCursor.moveToNext());
	    		
	    	}
	    }
		
		// Sends whatever the 10-row flushes did not cover. With exactly 20 rows, 20 < 20 is false
		// and nothing more is sent. With no rows, 0 < 0 is false, so the rule lines and column
		// titles built into TagDetail are never sent.
		if ((IndexPrint * 10) < TotalRows){

	    	Log.i(TAG, "+++  print detail 3 +++");

		    if (PP.SendDataPrinter(mPrintService,Section.Detail,PP.TotalNumLine(),TagDetail)){
			      IndexPrint+=1;
				  TagDetail ="";
				  PP.SetNewNumLine(0);
			    }

			Log.i(TAG, "+++  print detail 4 +++");
		
		}		

		// The footer's first Total reuses sumNetAmount, which still holds the last class's
		// subtotal, because the loop prints a subtotal only when a new class starts. With no rows,
		// both totals print as zero.
		TagFooter = "";		
		
		PP.SetColumnPaper(Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter + PP.SetTextPrint(Column1,"Total", Right, true);
		TagFooter = TagFooter + PP.SetTextPrint(Column2,NumberFormat.formatShow(sumNetAmount,2), Right, false);
		
		PP.SetColumnPaper(Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter + PP.SetTextPrint(Column1,"Grand Total", Right, true);
		TagFooter = TagFooter + PP.SetTextPrint(Column2,NumberFormat.formatShow(GrandNetAmount,2), Right, false);
		
		PP.EnterLine(3);
		
		PP.SetColumnPaper(Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter + PP.SetTextPrint(Column1,LineString(), Left, false);
	
		Log.i(TAG, "+++  print footer 1 +++");
		
		if (PP.SendDataPrinter(mPrintService,Section.Footer,PP.TotalNumLine(),TagFooter)){
			PP.SetNewNumLine(0);
		}

		Log.i(TAG, "+++  print footer 2 +++");	
					
	}	
		
	/**
	 * Chooses the dash count from the printer settings: UsePrinterName 0 gives 68 for a 4-inch
	 * setting or 48 otherwise, 1 gives 78, and 2 or any other value gives an empty string.
	 */
	private String LineString(){
		
		String linestring = "";
		
		if(RBS.UsePrinterName==0){

            if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
                linestring = CM.RepeatString("-",68);
            }else{
                linestring = CM.RepeatString("-",48);
            }


		}else  if(RBS.UsePrinterName==1){

            linestring = CM.RepeatString("-",78);

		}else  if(RBS.UsePrinterName==2){

		}
		
		return linestring;
	}	
	
	// Reads an amount out in Thai words (baht and satang)
	private  String showReadData(String numbernonread) {
		
		// txtnumread is indexed by digit value. txtpointread and txtdigitread are indexed by place
		// from the right, with index 6 as the million word. txtnumreadonpoint is used for a tens
		// digit and blanks 0 and 1. txtnumreadenpoint is used for a units digit that follows a
		// non-zero digit and swaps the word used for 1.
		String [] txtnumread = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
	   	String [] txtpointread = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
	   	String [] txtdigitread ={"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
		String [] txtdigitreadzero = {"ถ้วน",""};
	   	String [] txtnumreadonpoint = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
	   	String [] txtnumreadenpoint ={"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};

		// Spaces, commas and the baht and dollar signs are stripped first. The rest must contain a
		// decimal point, because indexOf returns -1 without one and the substring calls then
		// throw.
		String removesigndolla = numbernonread.replaceAll(" ","").replaceAll(",","").replaceAll("฿", "").replace("$","");
			
		int havedigit = removesigndolla.length();

		int runnumber = 0;
		int rundigit = 0;

		String showdataread = "";
		String showdigitread = "";
		String readoutdata = "";

		if (havedigit <= 0) {
			readoutdata = "";
		} 
		else {
			
	   		// The string is split at the point, so "1,234.50" becomes the integer part "1234" and
	   		// the fraction part "50".
	   		String totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
	   		String totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1,Integer.parseInt(""+removesigndolla.length())).toString();
	   			
			int length_totalnumber = totalnumber.length();
			int length_totaldigit = totaldigit.length();
				
			
			java.text.NumberFormat nf= java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(3);
						
			runnumber = 0 ;
			// Walks the integer digits from left to right; length_totalnumber-runnumber-1 is the
			// digit's place from the right, where 0 is units.
			for (runnumber=0;runnumber<=(length_totalnumber -1);runnumber++) {
				
				String charatposition = ""+totalnumber.charAt(runnumber);
				String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
							
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = length_totalnumber-runnumber-1;
				int checkpointov = (length_totalnumber-runnumber-7);
				
				// atpoint above 1 means the digit lies above the seventh place, and its place is
				// re-indexed with -7 to reuse the same place names. For "12345678", the leading 1
				// gets place 1 (tens) and the 2 gets place 6 (million).
				double atpoint = Double.parseDouble("" + (length_totalnumber - runnumber)) /Double.parseDouble("7");
				
				if (atpoint <= 0) {

					String readatpoint = "" + txtpointread[0].toString();
				}
				
				else if(atpoint <= 1) {
					
					String readatpoint = txtpointread[length_totalnumber-runnumber-1].toString();

					// A zero adds a word only in the units place, where it adds the currency word
					// at index 0; zeros in any other place add nothing.
					if (checkposition <= 0) {
												
						if (checkpoint <= 0) {
							
							showdataread = showdataread + readatpoint;

						}
						else if (checkpoint == 1) {

							showdataread = ""+showdataread;
						}
						else {						

							showdataread = ""+showdataread;
						}
					}
					else {
						
						// For the units digit, the plain digit word is used after a zero and the
						// txtnumreadenpoint word otherwise. In "21.00", the 2 is read through
						// txtnumreadonpoint plus the tens word, and the 1 through
						// txtnumreadenpoint plus the currency word.
						if (checkpoint <= 0) {
							
							String checklastnum = ""+totalnumber.charAt(runnumber-1);	
							
							if (checklastnum.contentEquals("0")) {	
								
								String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();								
								showdataread = showdataread + readatposition1 + readatpoint;
								
							} else {
									
								String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString()	;				
								showdataread = showdataread + readatposition1 + readatpoint;		
								
							}
						}
							
						else if (checkpoint == 1) {
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread = showdataread + readatposition + readatpoint;

						}
						else {

							// For integers longer than seven digits, the million-place digit takes
							// the txtnumreadenpoint word, since it ends the group above it. In
							// "12345678", the 2 gets the million word this way.
							if (totalnumber.length() <= 7) {
								showdataread = showdataread + readatposition + readatpoint;
							}
							else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + readatposition + readatpoint;

							}
						}
					}
 
					
				}
				else {

					// The place for digits above the millions is length-runnumber-7, which counts
					// again from units within the upper group.
					String readatpoint = txtpointread[length_totalnumber-runnumber-7].toString();
					
						if (checkposition <= 0) {
							
							if (checkpointov <= 0) {
								
								showdataread = showdataread + readatpoint;
							}
							else {

								showdataread = ""+showdataread;
							}
						}
						else {
							if (checkpointov <= 0) {								
							
								String checklastnum = ""+totalnumber.charAt(runnumber-1);
								if (checklastnum.contentEquals("0")) {
							
									String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();								
									showdataread = showdataread + readatposition1 + readatpoint;
								}
								else {
									
									String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();					
									showdataread = showdataread + readatposition1 + readatpoint;	
									
								}
							}
								
							else if (checkpointov == 1) {
								
								readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + readatposition + readatpoint;
							}
							else {
								
								showdataread = showdataread + readatposition + readatpoint;
							}
						}
					
				}								
			}	
			 			
			// Only the last two fraction digits land in a branch, since earlier digits give
			// atpoint above 1 and match none; for example, ".125" reads only "25".
			for (rundigit=0;rundigit<=(length_totaldigit-1);rundigit++) {
				
				String charatposition = ""+totaldigit.charAt(rundigit);
				String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = (length_totaldigit-rundigit-1);
				
				double atpoint = Double.parseDouble("" + (length_totaldigit - rundigit)) /Double.parseDouble("2");
				
				if (atpoint <= 0) {
					String readatpoint = "[" + txtdigitread[0].toString() + "]";
				}
				else if (atpoint <= 1) {
					// A final zero in the fraction adds the first txtdigitreadzero word when the
					// digit before it is also zero, as in ".00", and the satang word when it is
					// not, as in ".50".
					if (checkposition <= 0) {
						String readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
						if (checkpoint <= 0) {
							
							String checklastnum = ""+totaldigit.charAt(rundigit-1);
							if (checklastnum.contentEquals("0")) {
								readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();

								showdigitread =showdigitread + readatpoint;
							} else {
								readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();

								showdigitread =showdigitread + readatpoint;
							}													
							
						}
						else {

							showdigitread = ""+showdigitread;
						}
					}
					else {
						String readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
						if (checkpoint <= 0) {
							
							String checklastnum = ""+totaldigit.charAt(rundigit-1);

							if (checklastnum.contentEquals("0")) {
								
								String readatposition1 = txtnumread[Integer.parseInt(charatposition)].toString();								
								showdigitread = showdigitread + readatposition1 + readatpoint;
							}
							else {
								
								String readatposition1 = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();					
								showdigitread = showdigitread + readatposition1 + readatpoint;	
							}
							
						}
						else if (checkpoint == 1) {
							// The tens digit of the fraction uses txtnumreadonpoint with the tens
							// word, so ".50" reads five, tens word, then the satang word added by
							// the final zero.
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdigitread = showdigitread + readatposition + readatpoint;

						}
						else {

							if (totaldigit.length() <= 2) {
								showdigitread = showdigitread + readatposition + readatpoint;
							}
							else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread = showdigitread + readatposition + readatpoint;

							}
						}
					}
				}
			}	

			// The integer reading comes first and the fraction reading follows it, with nothing
			// placed between them.
			readoutdata = showdataread + showdigitread;

		}		
		return readoutdata;
	}
	
	/**
	 * Takes fixed character positions 0-4, 5-7 and 8-10, so any single separator works between the
	 * parts, and "YYYY-MM-DD" becomes "DD/MM/YYYY". Input shorter than 10 characters throws.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD){
			
		String DD   = valueYYYYMMDD.substring(8, 10);
		String MM   = valueYYYYMMDD.substring(5, 7);
		String YYYY = valueYYYYMMDD.substring(0, 4);

		return (DD + "/" + MM + "/" + YYYY);
	
	}
	
    /**
     * Needs mPrintService to be non-null; onStart creates it before calling this, and the secure
     * flag is passed through to the service unchanged.
     */
    private void connectDevice(boolean secure){
    	
        String address = PrinterBSID;
        
        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect

        mPrintService.connect(device,secure);
    	
    }
    		
	/**
	 * The buffer starts with room for 1024 bytes and grows as needed. Text is encoded as TIS-620
	 * for Thai characters; if that encoding is unavailable, only the initialise command is
	 * written.
	 */
	private void writeData(String printData)
	{
	    byte[] value;
	    ByteArrayBuffer printdata ;
	        
	    printdata= new ByteArrayBuffer(1024);
	    	
	    try {
		
			printdata.append(cmd_init_prt,0,cmd_init_prt.length );
	    		        
	        value = printData.getBytes("TIS-620");
		    printdata.append(value,0,value.length);
	    	    		    		    	    		
	    } 
	    
	    catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	        
		mPrintService.write(printdata.toByteArray());
	    		    	        
	}
   
    /**
     * Runs on every start, creating the service only if it is null, and then always asking it to
     * connect securely to the chosen device.
     */
    @Override
    public void onStart() {
        super.onStart();

        if(D) Log.i(TAG, "++ ON START ++");
        
        if (mPrintService == null) {
        	mPrintService = new BluetoothPrintService(this, mHandler);  
        }
          
        connectDevice(true);   
        		
        // The dialog can be cancelled by the user. Otherwise the background thread closes it after
        // five seconds, whether or not the connection has succeeded; the outcome shows only
        // through mHandler.
        final ProgressDialog myPd_ring=ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);
        
        new Thread(new Runnable() {
          @Override
          public void run() {
              try {
      			Thread.sleep(5000);
              } catch (Exception e) { }
              myPd_ring.dismiss();
          }
        }).start();
    }
    
    /**
     * Starts the service again only when its state is STATE_NONE, so a connection already in
     * progress or in place is left alone.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        if(D) Log.i(TAG, "+ ON RESUME +");
         
        if (mPrintService != null) {
         	if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
         		mPrintService.start();
         	}
        }
    }    
       
    /**
     * The static service is stopped and cleared here, so the next onStart of any instance builds a
     * new one with that instance's handler.
     */
    @Override
    public void onDestroy() {
        if(D)Log.i(TAG, "--- ON DESTROY ---");
      
        if (mPrintService != null) mPrintService.stop();
        mPrintService = null;
       
        Runtime.getRuntime().gc();
        System.gc();
       
        super.onDestroy();
    }
    
    /**
     * Codes 1 and 2 reconnect with a secure or an insecure link. Code 3 builds a new service when
     * Bluetooth was enabled; otherwise it shows a message and closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       if(D)Log.d(TAG, "onActivityResult: " + resultCode);
       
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
        	
            if (resultCode == Activity.RESULT_OK) {
                mPrintService = new BluetoothPrintService(this, mHandler);             
            } 
            else {
                Log.e(TAG, "BT is not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving,Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
        }
    }

    	
    /**
     * Held from onAttachedToWindow to onDetachedFromWindow so the keyguard disabled on attach is
     * re-enabled on detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
    	Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE); 
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("keyguard"); 
        keyguardLock.disableKeyguard();
        mKeyguardLock = keyguardLock;
        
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
     * Back, Menu and Home are consumed with a toast and go no further, so this screen can only be
     * left through the Done or Cancel button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 

    	if(keyCode == KeyEvent.KEYCODE_BACK) { 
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
