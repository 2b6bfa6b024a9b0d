/*
 * Connects to the first bonded Bluetooth device as a printer and, on Done, prints a
 * transfer-by-class report from the rows of RBS.rCursor, then opens ActivityReportTransferByClass
 * and closes itself; Cancel does the same without printing. onStart creates the shared static
 * BluetoothPrintService and starts a secure connection, and the service reports back through
 * mHandler. Only a device-name message enables Done, so printing waits until a connection is
 * reported. The 4-inch report text is built up in TagHeader, TagDetail and TagFooter and sent
 * section by section, with detail rows sent in batches of ten. onDestroy stops the service and
 * clears the static reference so the next instance builds a new one.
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
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

import com.prirario.smartvan.PaperPrint.PaperColumn;
import com.prirario.smartvan.PaperPrint.Section;
import com.prirario.smartvan.PaperPrint.TextAlign;

/**
 * Screen that connects to a paired Bluetooth printer and, when Done is pressed, prints the
 * transfer-by-class report from RBS.rCursor, then returns to ActivityReportTransferByClass. Cancel
 * returns to that screen without printing.
 */
public class PrintConfirmReportTransferByClass extends AppCompatActivity {
	
	private static final String TAG = "PrintConfirm";
    private static final boolean D = true;
    
    /**
     * getContReportSales holds the row count of RBS.rCursor taken by the last 4-inch print.
     */
    int getContReportSales=0,getContReportstock=0;
    private Button btnCancel,btnDone;
    private BluetoothAdapter mBluetoothAdapter = null;
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    /**
     * Address of the chosen bonded device; it stays empty when nothing is bonded, and
     * connectDevice then passes a null device.
     */
    private String PrinterBSID="";
	private String DeviceName="";
	
	private String current_date;
	private String old_date;
	
	private String BTAddress;
	private String BTName;
	
	protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    /**
     * Static, so it outlives a single instance; onStart creates it only while it is null, and
     * onDestroy stops and clears it.
     */
    protected static BluetoothPrintService mPrintService = null;
	
	/**
	 * mHandler acts on the first two codes; a message with any other what value falls through its
	 * switch with no effect.
	 */
	protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;
    
    private Double sumNetTotal=0.00,GrandNetTotal=sumNetTotal;
    String _Line="------------------------------------------------";
    String _LineZebra="--------------------------------------------------------------------------";
    
    PaperPrint PP=null;
    PaperPrint.PrinterType PT;
    Common CM=null;
    
    /**
     * Each string collects the results of SetTextPrint for one report section until that section
     * is sent; the print methods reset them at the start.
     */
    String TagHeader="";
    String TagDetail="";
    String TagFooter="";
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    	setContentView(R.layout.confirmprint);	
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	
    	Log.i("BB", "Print 1");
    	
    	bindWidgets();
    	// Done stays off until mHandler receives MESSAGE_DEVICE_NAME, so a report cannot be sent
    	// before a connection is reported.
    	showDisabled();
    	
    	PP=new PaperPrint();
        CM=new Common();    
    	
        // The address is chosen here, before onStart runs and connects to it.
        getBluetoothDevice(); 
    	setWidgetsEventListener();

    }
	
	private void showDisabled(){
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}

	private void showEnabled() {
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
    
	private void bindWidgets() {
		btnDone = (Button)findViewById(R.id.printdone);
		btnCancel = (Button)findViewById(R.id.printcancel);
	}
	
	private void setWidgetsEventListener() {
		
		btnDone.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Either accepted value of Use_Printer_INCH selects the 4-inch layout; any other
				// value takes the 3-inch path.
				if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){ 
					print_report_sales_4inch();
				}else{
					print_report_sales_3inch();
				}
				
				// Finishing right after starting the report screen leads to onDestroy, which stops
				// the print service; the print call above has already returned on the UI thread by
				// then.
				Intent intent = new Intent(PrintConfirmReportTransferByClass.this,ActivityReportTransferByClass.class);
				startActivityForResult(intent, 8);
				PrintConfirmReportTransferByClass.this.finish();
			}
		});
	
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent viewreport = new Intent(PrintConfirmReportTransferByClass.this,ActivityReportTransferByClass.class);
				startActivityForResult(viewreport, 8);
				PrintConfirmReportTransferByClass.this.finish();
			}
		});
		
		
	}
	
	/**
	 * Keeps the first device the bonded set yields, with no check on its type; when several
	 * devices are bonded, the choice follows the set's iteration order.
	 */
	private void getBluetoothDevice() {
		PrinterBSID=""; DeviceName="";
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
   		 	for (BluetoothDevice device : pairedDevices) {
   		 	 	if(PrinterBSID.equals("")){
   		 	 		PrinterBSID=device.getAddress();
   		 			DeviceName=device.getName();
   		 	 	}						
   		 	}
			
		}	
   		
		Log.i("BB", "Device : "+PrinterBSID);
	}
	
	private void print_report_sales_3inch(){
		
		TagHeader="";
		TagDetail="";
		
		TagDetail="";
		
	}
	
	/**
	 * Sends the header, then detail batches of ten rows, then the footer. SetNewNumLine(0) runs
	 * only after a send that returns true, which also clears the detail text; a failed detail send
	 * keeps its text, so that text goes out again with the next batch.
	 */
	private void print_report_sales_4inch(){
		
		TagHeader="";
		TagDetail="";
		
		TagDetail="";
		
		
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	    long milis2 = c.getTime().getTime();
	    String DDTitle =(c.getTime().getMonth()+1)+"/"+c.getTime().getDate() +"/"+ (c.getTime().getYear()+1900) +" "+ c.getTime().getHours()+":"+c.getTime().getMinutes()+":"+c.getTime().getSeconds();
	    
	    DateFormat df = new android.text.format.DateFormat();
    	// getYear gives the year minus 1900, and the deprecated Date constructor takes the same
    	// offset, so the year passes through unchanged.
    	Date date = new Date(c.getTime().getYear(),c.getTime().getMonth(),c.getTime().getDate(),c.getTime().getHours(),c.getTime().getMinutes(),c.getTime().getSeconds());
		CharSequence myprintdatetime = df.format("dd/MM/yyyy kk:mm:ss",date);  	
	    
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		String saleNo;
		String salesName;
		String rFromDate;
		String rToDate;
						
		saleNo=MainParameter.ParamSystemSaleNo;
		salesName = Sales.SalesName;
		rFromDate =RBS.rFromDate;
		rToDate = RBS.rToDate;			
		
		DecimalFormat DF = new DecimalFormat("#,###,##0.00");
		Double TotalQty = 0.00;
		Double TotalItem = 0.00;
		Double TotalAmt = 0.00;
		Double TotalVatAmt = 0.00;
		Double TotalDiscAmt = 0.00;
		Double TotalSumAmt = 0.00;
		
		Double SumTotalQty = 0.00;
		Double SumTotalItem = 0.00;
			
		PP.EnterLine(3);
		
		//Text PrintHeader =============================================
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0 , 0, 0, 0);
		TagHeader =TagHeader+PP.SetTextPrint(PaperColumn.Column1,"Transfer By Class Report", TextAlign.Center, false);
		TagHeader =TagHeader+PP.SetTextPrint(PaperColumn.Column1,"Print Date : "+myprintdatetime, TextAlign.Left, false);
		TagHeader =TagHeader+PP.SetTextPrint(PaperColumn.Column1,"Salesman : "+Sales.SalesNo+" "+Sales.SalesName, TextAlign.Left, false);
		TagHeader =TagHeader+PP.SetTextPrint(PaperColumn.Column1,"From Date :  "+StringDDMMYYYY(RBS.rFromDate)+"   To Date :  "+StringDDMMYYYY(RBS.rToDate), TextAlign.Left , false);
		
		Log.i(TAG,"+++ print header 1 +++");
		if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)){
		  PP.SetNewNumLine(0);	
		}
	    
		Log.i(TAG,"+++ print header 2 +++");
				    
		//PrintDetail =============================================
		getContReportSales=RBS.rCursor.getCount();		
		// TotalRows is used by the leftover check after the loop.
		int TotalRows=getContReportSales;
		
		int IndexPrint=0;
		int indexRow = 0;
				
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0 , 0, 0, 0);
		// The rule lines and column headings go into TagDetail, not TagHeader, so they are sent
		// with the first detail batch.
		TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);
		
		// The values 40, 14 and 14 add up to 68, the value given for the single-column layout.
		PP.SetColumnPaper(PaperColumn.Column3.value, 1, 40, 14, 14, 0, 0 , 0, 0, 0);
		TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column1,"Description", TextAlign.Left, true);
		TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column2,"Quantity", TextAlign.Left, true);
		TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column3,"Code", TextAlign.Left, false);
		
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0 , 0, 0, 0);
		TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);
		
		String DisplayQty;
		
		// getCount and moveToFirst guard the do-while, which reads the current row before
		// advancing; an empty cursor adds no rows.
		if (RBS.rCursor.getCount()>0) {
			if (RBS.rCursor.moveToFirst()) {
			 
			// tmpClassCode holds the class of the previous row, and a heading is added on each
			// change, so rows must arrive grouped by class or a class gets its heading again.
			String tmpClassCode = "";
			do {
				   indexRow++;
				   
				   // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any
				   // of these five columns.
				   String ClassCode =  RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassCode"));
				   String ClassName =  RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassName"));
				   String ItemCode =  RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemCode"));
				   String ItemDesc =  RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemDesc"));
				   Integer Qty =  RBS.rCursor.getInt(RBS.rCursor.getColumnIndexOrThrow("Qty"));
				   
				   // An empty result from Show_Onhand is replaced below by a single space, so the
				   // Quantity column still receives text.
				   DisplayQty = OrderLogic.Show_Onhand(this,ItemCode,Qty);
				   
				   // print a class heading whenever the class changes
				   if(!ClassCode.equals(tmpClassCode)){
					    PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0 , 0, 0, 0);
					    TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column1,ClassCode+"  "+ClassName, TextAlign.Left, false);
					    tmpClassCode = ClassCode;
					    
				   }
				   
				   PP.SetColumnPaper(PaperColumn.Column3.value, 1, 40, 14, 14, 0, 0 , 0, 0, 0); 
				   TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column1,ItemDesc, TextAlign.Left, true);
				   if(!DisplayQty.equals("")){
					   TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column2,DisplayQty, TextAlign.Left, true);
				   }else{
					   TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column2," ", TextAlign.Left, true);
				   }
				   
				   TagDetail =TagDetail+PP.SetTextPrint(PaperColumn.Column3,ItemCode, TextAlign.Left, false);
				   
				   // send the detail to the printer every 10 rows
				   if(indexRow%10==0){ 
					   Log.i(TAG,"+++ print detail 1 +++");
					   if(PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)){
						  IndexPrint++;
						  TagDetail ="";
			        	  PP.SetNewNumLine(0);
					   }	
					   Log.i(TAG,"+++  print detail 2 +++");
				   }
					
				}while (RBS.rCursor.moveToNext());
			}
	    }
		
		// Sends whatever is left after the last full batch. With 25 rows, sends at 10 and 20 make
		// IndexPrint 2, and 20 < 25 sends rows 21 to 25. With 20 rows, 20 < 20 is false and
		// nothing more is sent. With 0 rows nothing is sent here, including the column headings
		// built into TagDetail.
		if(IndexPrint*10<TotalRows){
		    Log.i(TAG,"+++  print detail 3 +++");
			if(PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)){
				IndexPrint++;
				TagDetail="";
		     	PP.SetNewNumLine(0); 
			}
			Log.i(TAG,"+++  print detail 4 +++");
		}
		
		//Text PrintFooter =============================================
		 TagFooter="";
		 PP.EnterLine(3);
		 PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0 , 0, 0, 0);
		 TagFooter =TagFooter+PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);
		 
		 Log.i(TAG,"+++  print footer 1 +++");
		 if(PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)){
		 	 PP.SetNewNumLine(0);		
		 }	 	    
		 Log.i(TAG,"+++  print footer 2 +++");  
		 
	}	
	
	/**
	 * With UsePrinterName 0, the rule is 68 dashes for the 4-inch values of Use_Printer_INCH and
	 * 48 otherwise. With 1 it is 78 dashes, and with 2 or any other value it is an empty string.
	 */
	private String LineString(){
		String linestring="";

		if(RBS.UsePrinterName==0){
			if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){ 
				linestring=CM.RepeatString("-", 68);
			}else{
				linestring=CM.RepeatString("-", 48);
			}	
			
		}else if(RBS.UsePrinterName==1){
			linestring=CM.RepeatString("-", 78);
		}else if(RBS.UsePrinterName==2){
		}
		
		return linestring;
	}
	
/**
 * Strips spaces, commas and the currency sign, splits the text at the first '.', and spells the
 * integer part and the last two fraction digits with the word tables below. Each digit's place
 * word depends on its distance from the end of its part.
 */
private String showReadData(String numbernonread){
		
		String[] txtnumread = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
		String[] txtpointread = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
		String[] txtdigitread = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};			    	
		String[] txtdigitreadzero = {"ถ้วน",""};			    	
		String[] txtnumreadonpoint = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
		String[] txtnumreadenpoint = {"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
		String removesigndolla = numbernonread.replaceAll(" ", "");
	    removesigndolla = removesigndolla != null ? removesigndolla.replaceAll(",", "") : null;
	    removesigndolla = removesigndolla != null ? removesigndolla.replaceAll("฿", "") : null;
	    removesigndolla = removesigndolla != null ? removesigndolla.replaceAll("$", "") : null;
	    int havedigit=removesigndolla.length();
	    int runnumber=0;
	    int rundigit=0;
	    String showdataread="";
	    String showdigitread="";
	    
	    // Input that is empty after stripping returns empty text.
	    if (havedigit<=0){
	    	return "";
	    }
	    
	    // For "1,250.50" the stripped text "1250.50" gives totalnumber "1250" and totaldigit "50".
	    String totalnumber = removesigndolla.toString().substring(0, Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
	    String totaldigit  = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf(".")) + 1, Integer.parseInt(""+removesigndolla.length())).toString();
	    
	    int length_totalnumber = totalnumber.length();
	    int length_totaldigit  = totaldigit.length();
	    
	    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
	    
	    nf.setMinimumFractionDigits(3);
	    
	    // Tracing "1250": '1' at distance 4 adds txtnumread[1] and txtpointread[3], and '2' adds
	    // txtnumread[2] and txtpointread[2]. '5' in the tens place adds txtnumreadonpoint[5] and
	    // txtpointread[1], and the final '0' adds only txtpointread[0].
	    for(;runnumber<=length_totalnumber-1;runnumber++){
	    	
	    	 String charatposition = ""+totalnumber.charAt(runnumber);
	    	 String readatposition = "";
	    	 String readatpoint = "";
	    	 
	    	 
	    	 readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    	 
	    	//for check first digit or other
	    	 int checkposition = Integer.parseInt(charatposition);
	    	 int checkpoint = length_totalnumber-runnumber-1;
	    	 int checkpointov = length_totalnumber-runnumber-7;
	    	 // atpoint is the distance from the end divided by 7. A value up to 1 means the digit
	    	 // is among the last seven; above 1, the place word is indexed by distance minus 7, so
	    	 // an eighth digit from the end uses txtpointread[1].
	    	 double atpoint = Double.parseDouble(""+(length_totalnumber-runnumber))/Double.parseDouble("7");
	    	 if(atpoint <= 0){
	    		 String s = "" + txtpointread[0].toString();
	    		 continue;
	    	 }else if(atpoint <= 1){
	    		 readatpoint = txtpointread[length_totalnumber-runnumber-1].toString();
	    		 
	    		 // A zero digit adds no word except in the last position, where the unit place
	    		 // word is still added.
	    		 if (checkposition<=0){
	    			if (checkpoint<=0){
		    			showdataread = showdataread +readatpoint;
		    		}else if(checkpoint==1){
		    			showdataread = showdataread +"";  
		    		}else{
		    			showdataread = showdataread + "";
		    		} 
	    		 }else{ 
	    			 // A units digit after a zero takes its word from txtnumread; after a non-zero
	    			 // digit it takes it from txtnumreadenpoint.
	    			 if (checkpoint<=0){
	    				 String checklastnum = ""+totalnumber.charAt(runnumber-1);
	    				 if(checklastnum.contentEquals("0")){
	    					 readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    					 showdataread = showdataread + readatposition + readatpoint; 
	    				 }else{
	    					 readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
	    					 showdataread = showdataread + readatposition + readatpoint; 
	    				 } 
	    			 }else if(checkpoint==1){
	    				 // Tens digits use txtnumreadonpoint, whose entry 1 is empty and whose
	    				 // entry 2 differs from txtnumread, so a tens digit of 1 adds only the
	    				 // place word.
	    				 readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
	    				 showdataread = showdataread + readatposition + readatpoint; 
	    			 }else if( totalnumber.length() <= 7 ){
	    			 		showdataread = showdataread + readatposition + readatpoint;
	    			 }else{ 
	    				  readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
	    				  showdataread = showdataread + readatposition + readatpoint;
	    			 } 
	    		 } 
	    	 }else{ 
	    		 readatpoint = txtpointread[length_totalnumber-runnumber-7].toString();
	    		 if (checkposition<=0){
	    			if (checkpointov<=0){
		    			showdataread = showdataread +readatpoint;
		    		}else{
		    			showdataread = showdataread + "";
		    		}
	    		 }else{ 
	    			 if (checkpointov<=0){
	    				 String checklastnum = ""+totalnumber.charAt(runnumber-1);
	    				 if(checklastnum.contentEquals("0")){
	    					 readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    					 showdataread = showdataread + readatposition + readatpoint; 
	    				 }else{
	    					 readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
	    					 showdataread = showdataread + readatposition + readatpoint; 
	    				 } 
	    			 }else if(checkpointov==1){
	    				 readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
	    				 showdataread = showdataread + readatposition + readatpoint; 
	    			 }else{
	    				 showdataread = showdataread + readatposition + readatpoint; 
	    			 } 
	    		 } 
	    	 } 
	    } 
    	 
	    // Only the last two fraction digits are read, because an atpoint above 1 matches no branch
	    // and earlier digits add nothing. Tracing "50": '5' at distance 2 adds
	    // txtnumreadonpoint[5] and txtdigitread[1], then '0' after a non-zero digit adds
	    // txtdigitread[0].
	    for(;rundigit<=length_totaldigit-1;rundigit++){
	    	 String charatposition = ""+totaldigit.charAt(rundigit);
	    	 String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    	 String readatpoint = "";
	    	 
	    	 //for check first digit or other
	    	 int checkposition = Integer.parseInt(charatposition);
	    	 int checkpoint = length_totaldigit-rundigit-1;
	    	 double atpoint = Double.parseDouble(""+(length_totaldigit-rundigit))/Double.parseDouble("2");
	    	 if(atpoint <= 0){
	    		 String s = "["+txtdigitread[0].toString()+"]";
	    		 continue;
	    	 }else if(atpoint <= 1){
	    		 if (checkposition<=0){
	    			 readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
		    		 if (checkpoint<=0){ 
		    			 String checklastnum = ""+totaldigit.charAt(rundigit-1);
		    			 // A final zero that follows another zero, as in "00", adds
		    			 // txtdigitreadzero[0] in place of the unit word.
		    			 if(checklastnum.contentEquals("0")){
		    				 readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
		    				 showdigitread = showdigitread +readatpoint;
		    			 }else{
		    				 readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
		    				 showdigitread = showdigitread +readatpoint;
		    			 }
		    		 }else{ 
		    			 showdigitread = showdigitread + "";
		    		 } 
	    		 }else{ 
	    			 readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
	    			 if (checkpoint<=0){ 
	    				 String checklastnum = ""+totaldigit.charAt(rundigit-1);
		    			 if(checklastnum.contentEquals("0")){
		    				 readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
		    				 showdigitread = showdigitread + readatposition + readatpoint; 
		    			 }else{
		    				 readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
		    				 showdigitread = showdigitread + readatposition + readatpoint; 
		    			 } 
	    			 }else if(checkpoint==1){
	    				 readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
	    				 showdigitread = showdigitread + readatposition + readatpoint; 
	    			 }else if( totaldigit.length() <= 2 ){
	    				 showdigitread = showdigitread + readatposition + readatpoint;
	    			 }else{ 
	    				 readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
	    				 showdigitread = showdigitread + readatposition + readatpoint;
	    			 } 
	    		 } 
	    	 } 
	    }	
	    
	    // The integer words come first, followed by the fraction words.
	    String readoutdata = showdataread + showdigitread;
	    
		return readoutdata;
	}
	
	/**
	 * Rearranges text that starts with a year-month-day pattern, with single separator characters
	 * at positions 4 and 7, into DD/MM/YYYY. Input shorter than 10 characters makes substring
	 * throw StringIndexOutOfBoundsException.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD){
		String DD = valueYYYYMMDD.substring(8, 10);
		String MM = valueYYYYMMDD.substring(5, 7);
		String YYYY = valueYYYYMMDD.substring(0, 4); 
		return DD+"/"+MM+"/"+YYYY;
	}
	
	/**
	 * The secure flag is passed through unchanged: onStart and the secure result code pass true,
	 * and the insecure result code passes false.
	 */
	private void connectDevice(boolean secure) {
		String address = PrinterBSID;
		
		BluetoothDevice device = address.equals("") ? null : mBluetoothAdapter.getRemoteDevice(address); // none bonded: the service reports it cannot connect
        
		mPrintService.connect(device, secure);
		
	}

	private void writeData(String printData) {
		
	    // Bytes 27 and 64 are ESC @, the ESC/POS initialise command, and they are written ahead of
	    // the text.
	    byte[] cmd_init_prt = {27, 64};
	    ByteArrayBuffer baf = new ByteArrayBuffer(1024);
	    
	    try{ 
	    baf.append(cmd_init_prt, 0, cmd_init_prt.length);
	    // The text is encoded as TIS-620. If that charset is unavailable, the exception is printed
	    // and only the initialise bytes are written; the buffer grows past its starting capacity
	    // of 1024 as needed.
	    baf.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);
	    
	    }catch (UnsupportedEncodingException e) {
		
		    e.printStackTrace();
	    }
	    
		mPrintService.write(baf.toByteArray());
		
		
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so these
	 * messages are handled on the UI thread.
	 */
	private final Handler mHandler = new Handler() {
		
        public void handleMessage(Message msg) {
            switch (msg.what) {
                
                case MESSAGE_DEVICE_NAME:
                    
                    // This local variable shadows the DeviceName field, which keeps the bonded
                    // device's name.
                    String DeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to " + DeviceName, Toast.LENGTH_SHORT).show();
                    // This is the only place Done becomes enabled.
                    PrintConfirmReportTransferByClass.this.showEnabled();

                    break;
                    
                case MESSAGE_TOAST:
                	
                	// TOAST carries a string resource id, read with getInt and passed to the
                	// resource-id overload of makeText.
                	Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                	Function.Msg(PrintConfirmReportTransferByClass.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                	showDisabled();

                	break;
                
            }
            
        }
        
    };
	
	@Override
    public void onStart() {
        super.onStart();
        
        Log.i(TAG, "++ ON START ++");

        // onDestroy clears the static field, so each new screen normally builds a fresh service
        // tied to its own mHandler.
        if (mPrintService == null) {
            
            mPrintService = new BluetoothPrintService(this, mHandler);
            
        }
        
        connectDevice(true); 
        
        // A background thread dismisses the dialog after a fixed five seconds, whether or not the
        // connection has finished; the user can also cancel it.
        final ProgressDialog myPd_ring= ProgressDialog.show(PrintConfirmReportTransferByClass.this,"กรุณา รอซักครู่","กำลังเชื่อมต่อเครื่องพิมพ์", true);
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

    @Override
    public synchronized void onResume() {
        
    	super.onResume();
        
        Log.i(TAG, "+ ON RESUME +");
        
        if (mPrintService != null) {

            // The service is started only when it reports STATE_NONE.
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
            	
              mPrintService.start();
              
            }
        }
        
    }
	
	@Override
    public void onDestroy() {
        
		Log.i(TAG, "--- ON DESTROY ---");
        
        if (mPrintService != null) mPrintService.stop();
        
        // Clearing the static reference lets the next onStart create a new service.
        mPrintService = null;
        
        Runtime.getRuntime().gc();
        System.gc();
        
        super.onDestroy();
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
        if (D) Log.d(TAG, "onActivityResult: " + resultCode);
        
        // Codes 1 to 3 map to secure connect, insecure connect and enabling Bluetooth; if
        // Bluetooth is not enabled, the screen closes.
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
	            	
	            } else {
	            	
	                // User did not enable Bluetooth or an error occurred
	                Log.e(TAG, "BT is not enabled");
	                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
	                finish();
	                
	            }
	            
        }
        
    }
    
   /**
    * Holds the lock taken in onAttachedToWindow, so onDetachedFromWindow can re-enable the
    * keyguard once and then drop the reference.
    */
   private KeyguardManager.KeyguardLock mKeyguardLock;

   @Override
   public void onAttachedToWindow(){
	   
		   Log.d("BB", "onAttachedToWindow");
		   KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		   KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
		   // The keyguard stays disabled for as long as this window is attached.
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
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event){
      // Back and Menu presses are consumed after a toast, so Back does not close this screen; Done
      // and Cancel are the ways to leave it.
      if ( keyCode == KeyEvent.KEYCODE_BACK )
      {
         Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
         return true;
      }
      else if ( keyCode == KeyEvent.KEYCODE_MENU )
      {
         Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
         return true;
      }
      else if ( keyCode == KeyEvent.KEYCODE_HOME )
      {
         Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
         return true;
      }
      
      return super.onKeyDown(keyCode, event);
   }

	
}
