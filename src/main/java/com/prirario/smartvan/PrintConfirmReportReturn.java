/*
 * Prints a report of refund documents over a chosen date range to a paired Bluetooth printer, then
 * returns to the refund report screen. onCreate binds the two buttons, keeps Done disabled and
 * picks the first bonded device as the printer. onStart connects the static print service, and the
 * Handler enables Done once a connected-device message arrives. Pressing Done runs a 3-inch or
 * 4-inch layout method. Each method builds header, detail and footer text through the shared
 * PaperPrint object and sends each section with SendDataPrinter. The detail rows come from one
 * SQLite query, grouped by refund date with a subtotal for each date and a grand total at the end.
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
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * The print service is a static field, so every instance of this activity shares one connection
 * object until onDestroy sets it back to null.
 */
public class PrintConfirmReportReturn extends AppCompatActivity {
	private static final String TAG = "PrintConfirmReportReturn";
	private static final boolean D = true;
	
	private BluetoothAdapter mBluetoothAdapter = null;

	// Intent request codes
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;
	
	private Button btnDone;
	private Button btnCancel;
	
	/**
	 * Holds the address of the first bonded device found by getBluetoothDevice, or stays empty
	 * when there is none; connectDevice treats the empty value as no device.
	 */
	private String PrinterBSID = "";
	private String DeviceName = "";
	
	// Message types sent from the BluetoothPrintService Handler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;
    
 // Key names received from the BluetoothPrintService Handler
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    
 // Member object for the print service
    protected static BluetoothPrintService mPrintService = null;
    
    /**
     * Shared by both print methods: SetColumnPaper sets the column layout, SetTextPrint returns
     * formatted text for a column, and after SendDataPrinter succeeds, SetNewNumLine(0) resets its
     * line count for the next section.
     */
    PaperPrint PP;
    PaperPrint.PrinterType PT;
    Common CM;
	private static final String CRLF = "\r\n";
	private static final String SPACE = " ";
	private static final String LEFT = "LEFT";
	private static final String RIGHT = "RIGHT";
	private static final String CENTER = "CENTER";
	private static final String EXCL = "!";
	private static final byte ESC = 0x1B;
	/**
	 * ESC '@' is the ESC/POS printer initialise command; writeData puts these two bytes in front
	 * of every payload.
	 */
	private static final byte[] cmd_init_prt = new byte[]{ESC,'@'};
	
	/**
	 * Subtotal for the date group being printed; it is reset to zero whenever a row with a new
	 * refund date starts a group.
	 */
	private Double sumNetTotal = 0.0;   

	/**
	 * Running total of NetTotal over every row the print methods add; rows with status C add zero.
	 */
	private Double GrandNetTotal = 0.0;   //ยอดรวมทั้งสิ้น

	/**
	 * Date of the current group; it is set to empty before the first row so that the first row
	 * always opens a group.
	 */
	private String old_date;
	private String current_date;
	
	/**
	 * The 3-inch layout prints _Line when UsePrinterName is 0 and _LineZebra when it is 1; any
	 * other value prints no rule.
	 */
	String _Line =     "------------------------------------------------";
	String _LineZebra ="--------------------------------------------------------------------------";
	String TagHeader ="";
	String TagDetail = "";
	String TagFooter = "";
	
	/**
	 * Count of all rows the query returned, cancelled ones included; the footer prints it as the
	 * bill count.
	 */
	int getContReportReturn = 0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.confirmprint); // บรรทัดนี้เป็นการเรียกไฟล์ UI ขึ้นมาแสดง

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Log.i("BB","Print 1");
		bindWidgets();
		// Done stays disabled until the Handler receives MESSAGE_DEVICE_NAME from the print
		// service, so printing is only offered after a connection is reported.
		showDisabled(); /***** Disable Button1 *****/

        // PP and CM must exist before a button can run a print method, because both layouts call
        // them on every line.
        PP = new PaperPrint();
        CM = new Common();
		setWidgetsEventListener();

    	// Initialize Bluetooth Controller
    	getBluetoothDevice();
    }
	
    private void showDisabled() 
	{
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}
	
    private void showEnabled() 
	{
    	btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
    
    private void bindWidgets() 
	{
    	btnDone = (Button) findViewById(R.id.printdone);
    	btnCancel = (Button) findViewById(R.id.printcancel);
	}
	
    /**
     * Both buttons finish this activity after opening ActivityReportRefund, so the screen always
     * closes whether or not anything was printed.
     */
    private void setWidgetsEventListener() 
	{
    	btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Use_Printer_INCH equal to "4", or equal to the other accepted value, selects the
				// 68-character layout; any other value falls back to the 48-character layout.
				if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
					print_report_return_4inch();
				} else {
					print_report_return_3inch();
				}

				Intent intent = new Intent(PrintConfirmReportReturn.this, ActivityReportRefund.class);
				startActivityForResult(intent,8);
				finish();
			}
		});
    	
    	btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
					Intent intent = new Intent(PrintConfirmReportReturn.this, ActivityReportRefund.class);
					startActivityForResult(intent,8);
					finish();
			}
		});
	}
	
	/**
	 * Builds the 48-character report in three sends. It sends the header, then the detail in
	 * batches of ten rows, then the footer. The detail and footer rely on fields that the row loop
	 * updates (sumNetTotal, old_date, GrandNetTotal, getContReportReturn), so the footer must come
	 * after the loop.
	 */
	private void print_report_return_3inch()  
	{
			int IndexPrint;
			IndexPrint =0;
			TagHeader ="";
    	 	TagDetail = "";
    	 	
    	 	Double TotalItem =0.0;
    	 	Double DiscTotal=0.0;
    	 	Double AmountTotal =0.0;
    	 	
    	 	TagDetail = "";
		// The database is opened here and closed right after the cursor is closed, before the
		// footer is built, because the footer needs only the totals already gathered.
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		// create new Date()
    	 	
    	 	Calendar newNow = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
    	 	long timestampe= newNow.getTime().getTime(); 
		String TimeStampText = ""+ (newNow.getTime().getMonth()+1) + "/" + newNow.getTime().getDate() + "/"+
			        (newNow.getTime().getYear()+1900) + " "+newNow.getTime().getHours()+":"+ 
				    newNow.getTime().getMinutes()+":"+newNow.getTime().getSeconds();
    	 				       
		new DateFormat();
						
		// Rebuilds a Date from the calendar's fields and formats it as day/month/year and time for
		// the "printed on" header line.
		CharSequence mypaydatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss", new Date(newNow.getTime().getYear(), newNow.getTime().getMonth(), 
					    newNow.getTime().getDate(), newNow.getTime().getHours(), newNow.getTime().getMinutes(), newNow.getTime().getSeconds())) ;
							
    	 	java.text.NumberFormat nf = java.text.NumberFormat.getInstance(); //for 2 digit point
        	nf.setMinimumFractionDigits(2);
		   
		   String TaxID = MainParameter.ParamSystemSaleNo;
	       String Company = Sales.SalesName;
	       String FromDate = RBS.rFromDate;
	 	   String ToDate = RBS.rToDate;
	     
		         DecimalFormat formatc = new DecimalFormat("#,###,##0.00");
			     Double Value1 = 0.0;
			     Double Value2 = 0.0;
				 Double Value3 = 0.0;
			     Double ValueTotal = 0.0;		    	
	
	 //******************************** HEADER *************************************** 	
		    PP.EnterLine(3);
		    //Set column Column1 Left
		    PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48
					  		, 0, 0, 0
					  		, 0, 0, 0, 0);
			
			// The four header lines are the title, the print time, the salesperson name and the
			// selected range; the range is converted from the yyyy-MM-dd layout to dd/MM/yyyy by
			// StringDDMMYYYY.
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"รายงาน รายการรับคืน",PaperPrint.TextAlign.Center, false);
		    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"วันที่พิมพ์ "+mypaydatetime,PaperPrint.TextAlign.Left, false);
		    TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"พนักงานขาย "+ Sales.SalesName,PaperPrint.TextAlign.Left, false);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"วันที่ "+  StringDDMMYYYY(RBS.rFromDate) + 
					  												"   ถึงวันที่ " + StringDDMMYYYY(RBS.rToDate),PaperPrint.TextAlign.Left, false);
									    	
					  // Send Data to printter
			if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader))
	    		PP.SetNewNumLine(0);
//*********************************************** DETAIL ********************************************************************					    	 
		//GET REPORT DETAIL
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 14 //48 characters
			  	  , 22, 12
			  	  , 0, 0, 0
			  	  , 0, 0);
				// The column widths 14, 22 and 12 add up to the 48 characters of the paper; the
				// third column is right-aligned so that amounts line up.
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ใบกำกับ",PaperPrint.TextAlign.Left, true);
		        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,"ลูกค้า",PaperPrint.TextAlign.Left, true);
		        TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,"ยอดรวม",PaperPrint.TextAlign.Right, false);
		        
		        PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48
				  	,  0, 0, 0
				  	,  0, 0, 0, 0);
		        //Print line
			    if(RBS.UsePrinterName == 0){
				    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line ,PaperPrint.TextAlign.Left, false);
			    } else if(RBS.UsePrinterName == 1){
				    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra ,PaperPrint.TextAlign.Left, false);
			    }
		        
				//*********** GET TEXT DETAIL BY ROW ***************************** 
		        String 	RefundDate,RefundNo,
        				RefundStatus,CustName;
        		// indexRow counts every row and drives the batching; indexs counts date groups, so
        		// a subtotal is printed only from the second group onwards.
        		int indexRow=0,TotalRows=0;
        		int indexs=0;
        		int PrintRowsPerRound =10; // rows sent to the printer per batch
        		Double NetTotal;
        		boolean IsLastPrint = false;
        		
				 String Fav ="";
				// Rows with RefundStatus N are left out. The inner join on trimmed customer
				// numbers drops refunds whose customer row is missing. Ordering by date first
				// keeps equal dates next to each other, which the grouping below depends on.
				Fav ="SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount,H.VatTotal,H.NetTotal ,H.RefundStatus ,C.CustName " +
						 "FROM RefundHeader H " +
						 "INNER JOIN Customer C " +
						 "ON RTRIM(H.CustNo) = RTRIM(C.CustNo) " +
						 "WHERE H.RefundStatus <> 'N' " +
						 "AND (H.RefundDate >= ? AND H.RefundDate <= ?) " +
						 "ORDER BY H.RefundDate,H.RefundNo";

		        // The date range is bound as query arguments rather than joined into the SQL text;
		        // both bounds are inclusive.
		        Cursor cItem = db.rawQuery(Fav, new String[]{RBS.rFromDate, RBS.rToDate});
		  		TotalRows = getContReportReturn = cItem.getCount();
		  		if(cItem.getCount() > 0){
		  			if(cItem.moveToFirst()){
		  				old_date = "";
				  		sumNetTotal = 0.0;
				  		ValueTotal =0.0;
					  	do{ 
					  		 RefundDate =   	cItem.getString(cItem.getColumnIndexOrThrow("RefundDate"));
					  		 RefundNo =  		cItem.getString(cItem.getColumnIndexOrThrow("RefundNo"));
					  		 CustName =  		cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
					  		 // NetTotal is read as a string and passed through Common's formatting
					  		 // and parsing to get a Double.
					  		 NetTotal =   		CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));
					  		 RefundStatus =     					cItem.getString(cItem.getColumnIndexOrThrow("RefundStatus"));
					  		 
					  		 current_date = RefundDate.toString();
							 indexRow++;

							 // A date that differs from old_date closes the previous group and
							 // opens a new one. For example, dates A, A, B print A's subtotal only
							 // when the B row arrives, and B's subtotal is left to the footer.
							 if (!old_date.equals(current_date)) {
									
							//----------------------------- DATE IS GROUP ROW ---------------------
								indexs++;
								// subtotal of the previous date before starting a new date group
								if(indexs > 1) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 36
									  	  ,  12, 0, 0
									  	  ,  0, 0, 0, 0);
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดรวม  " + StringDDMMYYYY(old_date),PaperPrint.TextAlign.Right, true);
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2),PaperPrint.TextAlign.Right, false);
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48
											  	,  0, 0, 0
											  	,  0, 0, 0, 0);
								  
								  //Print line
									if(RBS.UsePrinterName == 0){
										TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
									} else if(RBS.UsePrinterName == 1){
										TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
									}
								}
								
								
								// The subtotal is cleared only after the previous group's total
								// has been printed, so the new date starts from zero.
								sumNetTotal = 0.0;
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48
								  	,  0, 0, 0
								  	,  0, 0, 0, 0);
							    TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,""+ getString(R.string.Date)+" "+StringDDMMYYYY(RefundDate) ,PaperPrint.TextAlign.Left, false);
								old_date = current_date;
	
							 }
					
							 //----------------------------- ITEMS DETAIL SALESMAN ------------------
						
						     // Set column
						      PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 14 //48 characters
						    		  	  , 22, 12
							  	  		  , 0, 0, 0
							  	  		  , 0, 0);

						     // Set text
						     if(RefundStatus.equals("C"))
						     {
						    	 // A cancelled refund (status C) is still listed with its number
						    	 // and a cancelled label in place of the customer name, but its
						    	 // amount is forced to zero so that it adds nothing to the
						    	 // subtotal or grand total.
						    	 NetTotal = 0.0;
						    	 
							     TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, RefundNo ,PaperPrint.TextAlign.Left, true);
							     TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ยกเลิก",PaperPrint.TextAlign.Left, true);
							     TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, formatc.format(NetTotal),PaperPrint.TextAlign.Right, false);
						    	 sumNetTotal = sumNetTotal + (NetTotal);
						     }else{
						    	 TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, RefundNo,PaperPrint.TextAlign.Left, true);
							     TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CustName,PaperPrint.TextAlign.Left, true);
							     TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, formatc.format(NetTotal),PaperPrint.TextAlign.Right, false);
						    	 sumNetTotal = sumNetTotal + (NetTotal);
						     } 
						     
						     GrandNetTotal = GrandNetTotal + (NetTotal);
							 // Every tenth row sends the text gathered so far. With 23 rows, sends
							 // happen after rows 10 and 20, and the last 3 rows go in the flush
							 // after the loop. If a send fails, TagDetail is kept and keeps
							 // growing until the next send.
							 if(indexRow % PrintRowsPerRound==0){
								 Log.e("PrintConfirmReportReturn", "+++ print test 1 +++");
								 if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
									 IndexPrint++;
									 TagDetail = "";
									 PP.SetNewNumLine(0);	
								 }
								 Log.e("PrintConfirmReportReturn", "+++  print test 2 +++");
							 }
						     
						        
					  }while (cItem.moveToNext());
		  			}
		  		}	
		  		
		  		cItem.close();
		  		db.close();
					// Sends whatever detail text is left after the last full batch, but only when
					// the query returned rows; an empty result sends only the header rows already
					// built with it.
					if(!IsLastPrint){
						if(TotalRows > 0){
							if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
					    		TagDetail = "";
					    		PP.SetNewNumLine(0);
							}
						}
					}
				  
				//*********************************** FOOTER ********************************************// 
			
					TagFooter = "";
					// The footer's first line is the subtotal of the last date group. The loop
					// never prints that subtotal, because no later date arrives to close the
					// group.
					PP.EnterLine(1);
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 36
					  	  ,  12, 0, 0
					  	  ,  0, 0, 0, 0);
					// With no rows, the date part is left blank, because old_date would not have
					// been set by this run.
					TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดรวม  " + (TotalRows > 0 ? StringDDMMYYYY(old_date) : "") ,PaperPrint.TextAlign.Right, true);
					TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2),PaperPrint.TextAlign.Right, false);

					PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48
							  	,  0, 0, 0
							  	,  0, 0, 0, 0);
			    //Print line
					if(RBS.UsePrinterName == 0){
						TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
					} else if(RBS.UsePrinterName == 1){
						TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
					}
					
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 12
						  	  ,  36, 0, 0
						  	  ,  0, 0, 0, 0);
					
					// The bill count includes cancelled rows, while the grand total beside it
					// excludes their amounts.
					TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รวมบิล " + getContReportReturn ,PaperPrint.TextAlign.Left, true);						
					TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รวมทั้งสิ้น " + formatc.format(GrandNetTotal).trim() ,PaperPrint.TextAlign.Right, false);
								
					PP.EnterLine(4);
					if(RBS.UsePrinterName == 0){
						TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line ,PaperPrint.TextAlign.Left, false);
					} else if(RBS.UsePrinterName == 1){
						TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra ,PaperPrint.TextAlign.Left, false);
					}
					 // Send Data to printter
					if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter))
						PP.SetNewNumLine(0);
	    		}
	
	/**
	 * Builds the 68-character report with the same query, grouping, batching and totals as the
	 * 3-inch method. Separator lines come from LineString, the detail columns are 15, 33 and 20,
	 * and the footer puts the grand-total label and its amount in separate columns.
	 */
	private void print_report_return_4inch()
	{
		int IndexPrint;
		IndexPrint =0;
		TagHeader ="";
		TagDetail = "";

		Double TotalItem =0.0;
		Double DiscTotal=0.0;
		Double AmountTotal =0.0;

		TagDetail = "";
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		// create new Date()

		Calendar newNow = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long timestampe= newNow.getTime().getTime();
		String TimeStampText = ""+ (newNow.getTime().getMonth()+1) + "/" + newNow.getTime().getDate() + "/"+
				(newNow.getTime().getYear()+1900) + " "+newNow.getTime().getHours()+":"+
				newNow.getTime().getMinutes()+":"+newNow.getTime().getSeconds();

		new DateFormat();

		CharSequence mypaydatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss", new Date(newNow.getTime().getYear(), newNow.getTime().getMonth(),
				newNow.getTime().getDate(), newNow.getTime().getHours(), newNow.getTime().getMinutes(), newNow.getTime().getSeconds())) ;

		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(); //for 2 digit point
		nf.setMinimumFractionDigits(2);

		String TaxID = MainParameter.ParamSystemSaleNo;
		String Company = Sales.SalesName;
		String FromDate = RBS.rFromDate;
		String ToDate = RBS.rToDate;

		DecimalFormat formatc = new DecimalFormat("#,###,##0.00");
		Double Value1 = 0.0;
		Double Value2 = 0.0;
		Double Value3 = 0.0;
		Double ValueTotal = 0.0;

//******************************** HEADER ***************************************
		PP.EnterLine(3);
		//Set column Column1 Left
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68
				, 0, 0, 0
				, 0, 0, 0, 0);

		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"รายงาน รายการรับคืน",PaperPrint.TextAlign.Center, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"วันที่พิมพ์ "+mypaydatetime,PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"พนักงานขาย "+ Sales.SalesName,PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"วันที่ "+  StringDDMMYYYY(RBS.rFromDate) +
				"   ถึงวันที่ " + StringDDMMYYYY(RBS.rToDate),PaperPrint.TextAlign.Left, false);

		// Send Data to printter
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader))
			PP.SetNewNumLine(0);
//*********************************************** DETAIL ********************************************************************
		//GET REPORT DETAIL
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68
				,  0, 0, 0
				,  0, 0, 0, 0);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,LineString(),PaperPrint.TextAlign.Left, false);

		// The widths 15, 33 and 20 add up to the 68 characters that this layout uses.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15//68 characters
				, 33, 20
				, 0, 0, 0
				, 0, 0);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ใบกำกับ",PaperPrint.TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2 ,"ลูกค้า",PaperPrint.TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3 ,"ยอดรวม",PaperPrint.TextAlign.Right, false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68
				,  0, 0, 0
				,  0, 0, 0, 0);
		//Print line
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString() ,PaperPrint.TextAlign.Left, false);

		//*********** GET TEXT DETAIL BY ROW *****************************
		String 	RefundDate,RefundNo,
				RefundStatus,CustName;
		int indexRow=0,TotalRows=0;
		int indexs=0;
		int PrintRowsPerRound =10; // rows sent to the printer per batch
		Double NetTotal;
		boolean IsLastPrint = false;

		String Fav ="";
		Fav ="SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount,H.VatTotal,H.NetTotal ,H.RefundStatus ,C.CustName " +
				"FROM RefundHeader H " +
				"INNER JOIN Customer C " +
				"ON RTRIM(H.CustNo) = RTRIM(C.CustNo) " +
				"WHERE H.RefundStatus <> 'N' " +
				"AND (H.RefundDate >= ? AND H.RefundDate <= ?) " +
				"ORDER BY H.RefundDate,H.RefundNo";

		Cursor cItem = db.rawQuery(Fav, new String[]{RBS.rFromDate, RBS.rToDate});
		TotalRows = getContReportReturn = cItem.getCount();
		if(cItem.getCount() > 0){
			if(cItem.moveToFirst()){
				old_date = "";
				sumNetTotal = 0.0;
				ValueTotal =0.0;
				do{
					RefundDate =   	cItem.getString(cItem.getColumnIndexOrThrow("RefundDate"));
					RefundNo =  		cItem.getString(cItem.getColumnIndexOrThrow("RefundNo"));
					CustName =  		cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
					NetTotal =   		CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));
					RefundStatus =     					cItem.getString(cItem.getColumnIndexOrThrow("RefundStatus"));

					current_date = RefundDate.toString();
					indexRow++;

					if (!old_date.equals(current_date)) {

						//----------------------------- DATE IS GROUP ROW ---------------------
						indexs++;
						// subtotal of the previous date before starting a new date group
						if(indexs > 1) {
							// A label column of 48 and an amount column of 20 fill the
							// 68-character width for the subtotal line.
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48
									,  20, 0, 0
									,  0, 0, 0, 0);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดรวม  " + StringDDMMYYYY(old_date),PaperPrint.TextAlign.Right, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2),PaperPrint.TextAlign.Right, false);
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68
									,  0, 0, 0
									,  0, 0, 0, 0);

							//Print line
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
						}


						sumNetTotal = 0.0;
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68
								,  0, 0, 0
								,  0, 0, 0, 0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,""+ getString(R.string.Date)+" "+StringDDMMYYYY(RefundDate) ,PaperPrint.TextAlign.Left, false);
						old_date = current_date;

					}

					//----------------------------- ITEMS DETAIL SALESMAN ------------------

					// Set column
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 15//68 characters
							, 33, 20
							, 0, 0, 0
							, 0, 0);

					// Set text
					if(RefundStatus.equals("C"))
					{
						NetTotal = 0.0;

						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, RefundNo ,PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ยกเลิก",PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, formatc.format(NetTotal),PaperPrint.TextAlign.Right, false);
						sumNetTotal = sumNetTotal + (NetTotal);
					}else{
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, RefundNo,PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CustName,PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, formatc.format(NetTotal),PaperPrint.TextAlign.Right, false);
						sumNetTotal = sumNetTotal + (NetTotal);
					}

					GrandNetTotal = GrandNetTotal + (NetTotal);
					if(indexRow % PrintRowsPerRound==0){
						Log.e("PrintConfirmReportReturn", "+++ print test 1 +++");
						if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
							IndexPrint++;
							TagDetail = "";
							PP.SetNewNumLine(0);
						}
						Log.e("PrintConfirmReportReturn", "+++  print test 2 +++");
					}


				}while (cItem.moveToNext());
			}
		}

		cItem.close();
		db.close();

		if(!IsLastPrint){
			if(TotalRows > 0){
				if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
					TagDetail = "";
					PP.SetNewNumLine(0);
				}
			}
		}

		//*********************************** FOOTER ********************************************//

		TagFooter = "";
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 48
				,  20, 0, 0
				,  0, 0, 0, 0);
		// As in the 3-inch footer, this subtotal belongs to the last date group only.
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"ยอดรวม  " + (TotalRows > 0 ? StringDDMMYYYY(old_date) : "") ,PaperPrint.TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, NumberFormat.formatShow(sumNetTotal, 2),PaperPrint.TextAlign.Right, false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68
				,  0, 0, 0
				,  0, 0, 0, 0);
		//Print line
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

		// Three footer columns of 20, 20 and 28 characters hold the bill count, the total label
		// and the grand total.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 20//68 characters
				, 20, 28
				, 0, 0, 0
				, 0, 0);

		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1 ,"รวมบิล " + getContReportReturn ,PaperPrint.TextAlign.Left, true);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รวมทั้งสิ้น" ,PaperPrint.TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, formatc.format(GrandNetTotal).trim() ,PaperPrint.TextAlign.Right, false);


		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68
				,  0, 0, 0
				,  0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		// Send Data to printter
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter))
			PP.SetNewNumLine(0);
	}

	/**
	 * Returns 68 dashes for the 4-inch setting and 48 otherwise when UsePrinterName is 0, and 78
	 * dashes when it is 1; any other value gives an empty string.
	 */
	private String LineString(){
		String linestring = "";
		if(RBS.UsePrinterName == 0){
			if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
				linestring = CM.RepeatString("-", 68);
			} else {
				linestring = CM.RepeatString("-", 48);
			}
		} else if(RBS.UsePrinterName == 1){
			linestring = CM.RepeatString("-", 78);
		}
		return linestring;
	}

	/**
	 * Clears the printer fields, then records the address and name of the first device returned by
	 * the bonded set; with no bonded devices, both fields stay empty.
	 */
	private void getBluetoothDevice()
	{
		PrinterBSID = "";
		DeviceName = "";
    	mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//init device
		// Get a set of currently paired devices
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		// Take the first paired device as the printer
		if (pairedDevices.size() > 0) 
		{
			for (BluetoothDevice device : pairedDevices) 
			{
		         // Only the first device visited is kept; later devices are skipped because
		         // PrinterBSID is no longer empty.
		         if (PrinterBSID.equals(""))
		         {
		        	 PrinterBSID = device.getAddress();
		        	 DeviceName = device.getName();
		         }
		    }
		} 
		Log.i("BB","Device : "+PrinterBSID);
	}
	
	/**
	 * Turns an amount string into its Thai spoken form. The integer part is read as baht, using
	 * txtpointread for place names. The fraction part is read as satang, using txtdigitread for
	 * place names or txtdigitreadzero when the last fractional digit is zero.
	 */
	private String showReadData(String numbernonread)
	{
		String txtnumread[] = { "ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"}; //0-9 TH
		String txtpointread[] = { "บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"}; //UNIT INT
		String txtdigitread[] = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"}; //UNIT DIGIT
		String txtdigitreadzero[] = {"ถ้วน",""};
		String txtnumreadonpoint[] = { "","","ยี่" , "สาม" , "สี่", "ห้า", "หก", "เจ็ด", "แปด" , "เก้า" }; //0-9 ยี่ ON TH TEN PLACE
		String txtnumreadenpoint[] = { "","เอ็ด","สอง" , "สาม" , "สี่", "ห้า", "หก", "เจ็ด", "แปด" , "เก้า" }; //0-9 เอ็ด ON UNIT INT

		// Spaces, commas and the baht sign are stripped before splitting, so formatted amounts
		// such as those from DecimalFormat can be passed in.
		String InputSign = numbernonread;
		InputSign = InputSign.replaceAll(" ", ""); //REPLACE BLANK
		InputSign = InputSign.replaceAll(",", ""); //REPLACE ,
		InputSign = InputSign.replaceAll("฿", "");
		InputSign = InputSign.replaceAll("$", "");

		String totalnumber = "";
		String totaldigit = "";

		String readatposition ="";
		String readatpoint ="";

		int checkposition = 0;
		int checkpoint = 0;
		int checkpointov = 0;

		String showdataread ="";
		String showdigitread ="";

		// An empty input returns an empty string; any other input must contain a period, because
		// both substrings are cut at indexOf(".").
		int havedigit = InputSign.length();
		if(havedigit <= 0)
		{
			return "";
		}else{
			//SPLIT DATA
			totalnumber = InputSign.toString().substring(0, Integer.parseInt(""+InputSign.toString().indexOf("."))).toString();
			totaldigit = InputSign.toString().substring(Integer.parseInt(""+InputSign.toString().indexOf("."))+1, Integer.parseInt(""+ InputSign.length())).toString();

			int length_totalnumber = totalnumber.length();
			int length_totaldigit = totaldigit.length();

			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(3);

			// Each integer digit gets a place index of length minus position minus one. For
			// "21.50", the '2' has place 1 and uses txtnumreadonpoint[2] plus txtpointread[1]. The
			// '1' has place 0 after a non-zero digit, so it uses txtnumreadenpoint[1] plus
			// txtpointread[0].
			for(int i = 0; i <= length_totalnumber-1; i++)
			{
				String charatposition = ""+totalnumber.charAt(i);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();

				checkposition = Integer.parseInt(charatposition);
				checkpoint     = (length_totalnumber - i) - 1;
				checkpointov  = (length_totalnumber - i) - 7; // 0-1 FIND POINT ON OVER LOOP 7

				// Dividing the distance from the end by 7 separates places up to the millions
				// (atpoint at most 1) from higher places, which are read in the else branch with
				// txtpointread indexed from seven places back.
				double atpoint = (Double.parseDouble(""+(length_totalnumber - i)) / Double.parseDouble("7")); //x/7 UNIT POSITION CALCULATION

				if(atpoint <= 0){
					readatpoint = ""+txtpointread[0].toString();
				}else if(atpoint <= 1){
					//EACH POSITION
					readatpoint = txtpointread[(length_totalnumber - i) - 1].toString();
					// A zero digit adds no number word; it adds only the unit word, and only in
					// the last place.
					if(checkposition <= 0)
					{
						if(checkpoint <= 0)
							showdataread += readatpoint;
					}else{
						if(checkpoint <= 0)
						{
							String checklastnum = ""+totalnumber.charAt(i-1);
							if(checklastnum.contentEquals("0"))
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
							else
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition+""+readatpoint;
						} else if (checkpoint == 1){
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread +=  readatposition + readatpoint;
						} else if(totalnumber.length() <= 7){
							showdataread +=  readatposition + readatpoint;
						}else{ // 1,000,000 ล้าน
							readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition+""+readatpoint;
						}
					}
				}else{
					//ADVANCE SET
					readatpoint = txtpointread[(length_totalnumber - i) - 7].toString();
					if(checkposition <= 0)
					{
						if(checkpointov <= 0)
							showdataread +=  readatpoint;
					}else{
						if(checkpointov <= 0)
						{
							String checklastnum = ""+totalnumber.charAt(i-1);
							if(checklastnum.contentEquals("0"))
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
							else
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition+""+readatpoint;
						} else if (checkpointov == 1){
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread += readatposition+ readatpoint;
						} else {
							showdataread +=  readatposition + readatpoint;
						}
					}
				}
			}

			//***************************** summing digit *****************************//
			for(int j = 0; j <= length_totaldigit-1; j++)
			{
				String charatposition = ""+totaldigit.charAt(j);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();

				checkposition = Integer.parseInt(charatposition);
				checkpoint     = (length_totaldigit - j) - 1;

				double atpoint = (Double.parseDouble(""+(length_totaldigit - j)) / Double.parseDouble("2")); //x/2
				if(atpoint <= 0){
					readatpoint = "[" + txtdigitread[0].toString() + "]";
				}else if(atpoint <= 1){
					if(checkposition <= 0)
					{
						readatpoint = txtdigitreadzero[(length_totaldigit - j) - 1].toString();
						if(checkpoint <= 0)
						{
							String checklastnum = ""+totaldigit.charAt(j-1);
							if(checklastnum.contentEquals("0"))
								showdigitread += readatpoint;
							else
								showdigitread += txtdigitread[(length_totaldigit - j) - 1].toString();
						}
					}else{
						readatpoint = txtdigitread[(length_totaldigit - j) - 1].toString();
						if(checkpoint <= 0)
						{
							String checklastnum = ""+totaldigit.charAt(j-1);
							if(checklastnum.contentEquals("0"))
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
							else
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += readatposition+""+readatpoint;
						} else if (checkpoint == 1){
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += readatposition+readatpoint;
						} else if (totaldigit.length() <= 2){
							showdigitread += readatposition +""+readatpoint;
						}else{
							readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += readatposition+""+readatpoint;
						}
					}
				}
			}

			// The baht reading comes first and the satang reading is appended directly after it,
			// with no separator.
			String readoutdata = showdataread+""+showdigitread;

			return readoutdata;
		}
	}
	
	/**
	 * Takes characters 0 to 3 as the year, 5 to 6 as the month and 8 to 9 as the day of a
	 * yyyy-MM-dd string; a string shorter than ten characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD)
	{
		//EXAMPLE 2014-01-01
		String DD = valueYYYYMMDD.substring(8,10);
		String MM = valueYYYYMMDD.substring(5,7);
		String YYYY = valueYYYYMMDD.substring(0,4);
		
		return DD + "/" + MM + "/" + YYYY;
	}
	
	/**
	 * Uses the address chosen by getBluetoothDevice; connectDevice must run after onCreate has
	 * filled PrinterBSID and after mPrintService exists.
	 */
	private void connectDevice(boolean secure) {
		// Get the device MAC address  
    	String address = PrinterBSID;
        // Get the BLuetoothDevice object  
        BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect  
        // Attempt to connect to the device  
        mPrintService.connect(device, secure);
    }
	
    /**
     * The payload is the two initialise bytes followed by the text encoded as TIS-620, the
     * single-byte Thai character set; if that encoding is unsupported, only the initialise bytes
     * are written.
     */
    private void writeData(String printData) {
    	ByteArrayBuffer ba = new ByteArrayBuffer(1024);
    	
    	try {
			ba.append(cmd_init_prt, 0, cmd_init_prt.length);
			ba.append(printData.getBytes("TIS-620"), 0, (printData.getBytes("TIS-620")).length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	mPrintService.write(ba.toByteArray());
    }
    
	// The Handler that gets information back from the BluetoothPrintService  
	private final Handler mHandler = new Handler() 
	{
	    @Override
	    public void handleMessage(Message msg) 
	    {
	        switch (msg.what) 
	        {
	        // A reported device name means the connection succeeded, so the user is told the name
	        // and Done becomes usable.
	        case MESSAGE_DEVICE_NAME:
	            // save the connected device's name
	            String mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
	            Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
	            showEnabled();
	            break;
	        case MESSAGE_TOAST:
	            // The toast text is read with getInt, so the service must send a string resource
	            // id under the TOAST key; a warning dialog follows and Done is disabled again.
	            Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show(); 
	            Function.Msg(PrintConfirmReportReturn.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                showDisabled();
	            break;
	        }
	    }
	};
	
	/**
	 * Creates the shared print service on first use, starts a secure connection to the chosen
	 * printer and shows a wait dialog that a background thread dismisses after five seconds; the
	 * user can cancel it earlier.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
	    
		Log.i("PrintConfirmReportReturn", "++ ON START ++");
   	
	    // Initialize the BluetoothPrintService to perform bluetooth connections
        if (mPrintService == null) mPrintService = new BluetoothPrintService(this, mHandler);
        // Runs on every onStart, so returning to the activity retries the connection.
        connectDevice(true);
        
        final ProgressDialog myPd_ring = ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
				}
				catch (Exception e) {}		
				// dismiss the progress dialog
				myPd_ring.dismiss();
			}
		}).start();
	}
	
	/**
	 * Starts the service's listening state only when it reports STATE_NONE, so an existing
	 * connection is not restarted on every resume.
	 */
	@Override
    public synchronized void onResume() {
        super.onResume();
        Log.i("PrintConfirmReportReturn", "+ ON RESUME +");
        
        if (mPrintService != null) {
            // Only if the state is 0 (no connection), do we know that we haven't started already
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
              // Start the Bluetooth print services
              mPrintService.start();
            }
        }
    }

	/**
	 * Stops the service and clears the static reference, so the next onStart builds a new
	 * BluetoothPrintService bound to the new activity's Handler.
	 */
	@Override
	public void onDestroy() 
	{
		Log.i("PrintConfirmReportReturn", "--- ON DESTROY ---");
		
		// Stop the Bluetooth print services
        if (mPrintService != null) mPrintService.stop();
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        
		super.onDestroy();
	}
	
	/**
	 * The secure and insecure connect codes reconnect to PrinterBSID on success. A declined
	 * enable-Bluetooth request shows a message and closes the screen, while an accepted one builds
	 * a new service.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        Log.d(TAG, "onActivityResult: "+resultCode);
        switch (requestCode) 
        {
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
        case REQUEST_ENABLE_BT:
            // When the request to enable Bluetooth returns
            if (resultCode == Activity.RESULT_OK) 
            {
                // Bluetooth is now enabled, so set up the print service
                mPrintService = new BluetoothPrintService(this, mHandler);
            } 
            else 
            {
                // User did not enable Bluetooth or an error occurred
                Log.e(TAG, "BT is not enabled");
                // The message is a string resource id, which Toast.makeText accepts directly.
                final int BLUETOOTH_MESSAGE = R.string.bt_not_enabled_leaving;
	            Toast.makeText(this, BLUETOOTH_MESSAGE, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

	/**
	 * Holds the lock created in onAttachedToWindow so that onDetachedFromWindow can re-enable the
	 * lock screen exactly once.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Turns off the keyguard while this window is attached, so the screen does not lock during
	 * printing.
	 */
	@Override
	public void onAttachedToWindow() 
	{
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguard =  (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguard.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		mKeyguardLock = lock;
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
	 * Back, Menu and Home are consumed with a short toast and return true, so the user can leave
	 * this screen only through Done or Cancel; other keys go to the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
	    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_MENU) 
		{
	    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_HOME) 
		{
	    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
    }
	
}
