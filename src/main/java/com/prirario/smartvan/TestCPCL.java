/*
 * Runs a screen that sends test output to a Bluetooth printer as CPCL command text. The Done
 * handler takes the address of the first bonded device it iterates into PrinterBsid and asks for
 * confirmation. Confirming runs testPrinter on a background thread, which opens an RFCOMM socket
 * through createSocket, joins SetTextCPCL lines into one label, encodes it as CP874 and writes it.
 * pairPrinter builds a sales report from OrderHeader and Customer rows, with a subtotal per order
 * date and cash and credit totals, and sends it the same way. The print methods need mBtAdapter
 * and PrinterBsid to be set by the Done handler first.
 */
package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class TestCPCL extends AppCompatActivity {

	/**
	 * Stream of the connected printer socket; testPrinter and pairPrinter each reassign it after
	 * connecting.
	 */
	private OutputStream mmOutputStream;
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	private Button btnDone;
	private Button btnCancel;
	/**
	 * Socket to the printer, replaced on each print; testPrinter closes it after writing.
	 */
	private BluetoothSocket mmSocket;
	private BluetoothDevice mBtDevice;
	/**
	 * Date of the previous report row; pairPrinter compares it with current_date to detect a new
	 * date group.
	 */
	private String old_date;
	private String current_date;
	/**
	 * Address of the chosen printer, filled by the Done handler; testPrinter returns early while
	 * it is still empty.
	 */
	private String PrinterBsid = "";
	/**
	 * Running total of all non-cancelled cash, cheque and credit orders, added to by pairPrinter
	 * and printed in its footer.
	 */
	Double GrandNetTotal = 0.0;
	/**
	 * Subtotal of the current date group; pairPrinter prints it and resets it to zero at each date
	 * change.
	 */
	Double sumNetTotal = 0.0;
	private StringBuffer stringBuffer;
	
    private static final String TAG = "PrintRptSales";
    private static final String SPACE = " ";
    private static final String LEFT = "LEFT";
    private static final String RIGHT = "RIGHT";
    private static final String CENTER = "CENTER";
    private static final String CRLF = "\r\n";
    private static final String EXCL = "!";
    private boolean contPaper=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		// Applied before the layout is inflated.
		RBS.changeLang(RBS.Language,this);

		setContentView(R.layout.testprint);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		bindWidgets();
		setWidgetsEventListener();
	}

	private void bindWidgets() {
		btnDone = (Button) findViewById(R.id.testprint_done);
        btnCancel = (Button) findViewById(R.id.testprint_cancel);
	}
	

	/**
	 * Done lists bonded devices and offers a test print; Cancel leaves for the collection report.
	 */
	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String showdevicename = "";
				mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    			Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

    			// The first paired device becomes the printer; the others are only listed
    			if (pairedDevices.size() > 0) {
    			    for (BluetoothDevice device : pairedDevices) {
                         // Reference comparison with the initial literal, so only the first device
                         // iterated sets PrinterBsid; later ones are appended to the name list.
                         if(showdevicename == ""){
                        	 showdevicename = device.getName();
                        	 PrinterBsid = device.getAddress();
                         }else{
                        	 showdevicename += ", " + device.getName();
                         }
    			    }
    			}else{
    				// The placeholder is shown in the dialog, but PrinterBsid stays empty, so a
    				// confirmed print returns at once.
    				showdevicename = "none_paired";
    			}

				DialogInterface.OnClickListener dialogprint = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								// Printing runs off the UI thread because connecting and the
								// one-second sleeps would block it.
								new Thread(new Runnable() {
									public void run() {
										testPrinter();
									}
								}).start();
								break;
		
							case DialogInterface.BUTTON_NEGATIVE:
								// Declining stops the ServicesLocation service and closes this
								// screen.
								stopService(new Intent(getApplicationContext(),ServicesLocation.class));
								finish();
								break;
						}
					}
		         };	
				
				AlertDialog.Builder builderprint = new AlertDialog.Builder(TestCPCL.this);
				builderprint.setMessage("เครื่องพิมพ์ที่เชื่อมต่อคือ " + " " + showdevicename)
						.setPositiveButton("พิมพ์", dialogprint)
						.setNegativeButton("ไม่พิมพ์", dialogprint).show();    
			}
		});
		
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent viewreport = new Intent(TestCPCL.this, ActivityReportCollection.class);
				// Opens ActivityReportCollection with request code 8 and closes this screen.
				startActivityForResult(viewreport,8);
				finish();
			}
		});
		
	}
	
	
	/**
	 * Prints two left-aligned lines at y 0 and 30 to the device in PrinterBsid. Socket and stream
	 * failures are only logged.
	 */
	private void testPrinter(){
		
		int NumLine = 0;
		
		UUID SerialPortServiceClass_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		
		// Ongoing discovery is cancelled before the socket is made, as discovery slows an RFCOMM
		// connection.
		mBtAdapter.cancelDiscovery();
		
		Log.e(TAG,"mBtDevice");
		if (PrinterBsid.isEmpty()) {
			return;
		}
		mBtDevice = mBtAdapter.getRemoteDevice(PrinterBsid);
		
	    Log.e(TAG,"createSocket");
	    try {
	    	mmSocket = createSocket(mBtDevice);
	    } catch (IOException e1) {
	    	 e1.printStackTrace();
	    }
	    
	    Log.e(TAG,"Create Text");
		String StrTagHeader = "";
		String StrTagFoot = "";
		

		StrTagHeader = "";
		// Label header in the shape SetForm builds: offset 0, resolutions 200 and 200, height
		// 1024, quantity 1.
		StrTagHeader += "! 0 200 200 1024 1\r\n";
		
		StrTagFoot = "";
		StrTagFoot += SetTextCPCL("LEFT",0,0,0,NumLine,"เครดิต");
		
		NumLine += 30;
		StrTagFoot += SetTextCPCL("LEFT",0,0,0,NumLine,"เครดิต(2)");

	    Log.e(TAG,"mmSocket Connect");
	    try {
	    	mmSocket.connect();
	    	// Waits one second after connecting before the output stream is taken.
	    	Thread.sleep(1000);
	    } catch (InterruptedException e1) {
	    	e1.printStackTrace();
	    } catch (IOException e1) {
	    	e1.printStackTrace();
	    }

	    Log.e(TAG,"mmSocket getOutputStream");
	    try {
	    	mmOutputStream = mmSocket.getOutputStream();
	    } catch (IOException e1) {
	    	e1.printStackTrace();
	    }

	    byte[] byteData;
	    String _StrAllTagHBF;
	    byte[] byteNewData;
		    
	    // The label is header, text lines and a closing PRINT command, in that order.
	    _StrAllTagHBF = StrTagHeader + StrTagFoot + "PRINT\r\n";
	    byteData = null;
	    
	      try {
	          // CP874 maps the Thai text to single bytes; if the charset is unsupported, byteData
	          // stays null.
	          byteData = _StrAllTagHBF.getBytes("CP874");
	      } catch (UnsupportedEncodingException e1) {
	    	  e1.printStackTrace();
	      }
	
	   byteNewData = byteData;
	   Log.e(TAG,"mmOutputStream write");
	   try {
		 mmOutputStream.write(byteNewData);
		 mmOutputStream.flush();
		
	   } catch (IOException e) {
		   e.printStackTrace();
	   }

	   try {
           // Pauses one second after the flush before the socket is closed.
           Thread.sleep(1000);
           mmSocket.close();
           mBtAdapter.cancelDiscovery();
       }
	   catch (IOException e) {
		  e.printStackTrace();
       }
	   catch (InterruptedException e1) {
	      e1.printStackTrace();
	   }
	  
	}
	
	
	/**
	 * Builds and sends the sales report for RBS.rFromDate to RBS.rToDate over an insecure SPP
	 * socket. It returns without printing only if the socket cannot be created.
	 */
	private void pairPrinter(){
	
		UUID SerialPortServiceClass_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		mBtAdapter.cancelDiscovery();
		BluetoothDevice BD = mBtDevice = mBtAdapter.getRemoteDevice(PrinterBsid);
		
		try {
           mmSocket = BD.createInsecureRfcommSocketToServiceRecord(SerialPortServiceClass_UUID);
        } catch (IOException e) {
        	return;
        }
		
		
		String StrTagBody = "";
		String StrTagFoot = "";
		// Rows start at y 5 and each new line adds 30, so the first four header lines sit at y 5,
		// 35, 65 and 95.
		int PrintY = 5;
		int WithLine = 30;
		int CountRows = 0;

		
		Double GrandTotal = 0.0;
		Double GrandTotalCA = 0.0;
		Double GrandTotalCR = 0.0;
		Double TotalCA = 0.0;

		
		
	    MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
	    SQLiteDatabase db = dbHelper.openDataBase();
	    
		
	    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	    long SetDate = cal.getTime().getTime();
	    
	    String mypaydatetime = String.valueOf(cal.getTime().getMonth()+1) + "/" + String.valueOf(cal.getTime().getDate()) + "/" + String.valueOf(1900+cal.getTime().getYear()) + " " + String.valueOf(cal.getTime().getHours()) + ":" + String.valueOf(cal.getTime().getMinutes()) + ":" + String.valueOf(cal.getTime().getSeconds());
		DateFormat mydf = new DateFormat();
		// Date takes year minus 1900 and getYear returns that, so the fields round-trip; kk prints
		// hours 1 to 24.
		mypaydatetime = mydf.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString();
		
		java.text.NumberFormat DecimalTwoDigit = java.text.NumberFormat.getInstance();
		DecimalTwoDigit.setMinimumFractionDigits(2);
		String rFromDate = RBS.rFromDate;
		String rToDate = RBS.rToDate;
		
		// Two decimals with grouping, so 1234.5 prints as 1,234.50.
		DecimalFormat df = new DecimalFormat("#,###,##0.00");
		
		Double total = 0.0;
		
		GrandTotalCA = 0.0;
		GrandTotalCR = 0.0;
		TotalCA = 0.0;
		
		String StrTagHeader = "";
		CountRows = PrintY;
		
		StrTagHeader = "";
		StrTagHeader += "! 0 200 200 1024 1\r\n";
		StrTagHeader += SetTextCPCL("CENTER",0,0,0,CountRows,"รายการขาย");
		CountRows += WithLine;
		StrTagHeader += SetTextCPCL("LEFT",0,0,0,CountRows,getString(R.string.PrintDate) + " " +mypaydatetime);
		CountRows += WithLine;
		StrTagHeader += SetTextCPCL("LEFT",0,0,0,CountRows,getString(R.string.Sales) +" " + Sales.SalesName);
		CountRows += WithLine;
		StrTagHeader += SetTextCPCL("LEFT",0,0,0,CountRows,getString(R.string.FromDate) + " " + StringDDMMYYYY(RBS.rFromDate) + " " + getString(R.string.ToDate) + " " + StringDDMMYYYY(RBS.rToDate));
		CountRows += WithLine;
		// The column heading row shares one y: two left columns at x 0 and 132, two right-aligned
		// amount columns ending at x 432 and 576.
		StrTagHeader += SetTextCPCL("LEFT",0,0,0,CountRows,"ใบกำกับ");
		StrTagHeader += SetTextCPCL("LEFT",0,0,132,CountRows,"ลูกค้า");
		StrTagHeader += SetTextCPCL("RIGHT",432,0,432,CountRows,"ก่อน Vat");
		StrTagHeader += SetTextCPCL("RIGHT",576,0,576,CountRows,"ยอดรวม");
		StrTagHeader += "\n";

		String sqlgrouphead="";	
		sqlgrouphead = " SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht ,H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus,H.SyncStatus ,H.OrderDate  AS DisplayDate ,C.CustName FROM OrderHeader H"
	  		 +" INNER JOIN Customer C ON H.CustNo = C.CustNo"
  	  		 +" WHERE H.OrderType IN('VSCA','VSCR','VSCQ') AND (OrderDate >= ? AND OrderDate <= ?) ORDER BY H.OrderDate,H.OrderNo";	    
		// The date bounds compare as strings against OrderDate. Ordering by OrderDate keeps equal
		// dates adjacent, which the grouping below relies on.
		Cursor cItem=db.rawQuery(sqlgrouphead, new String[] { RBS.rFromDate, RBS.rToDate });
		int indexs=0;
		if(cItem.getCount()>0){
		   if(cItem.moveToFirst()){
		   old_date="";
		   sumNetTotal = 0.0;
		   String iOrderType = "";
		   Double OpenCash = 0.00;
		   String OrderNo,CustName,DiscPerAmt,OrderDate,ConCatOpenDate,OrderStatus,OrderType="";
		   Double TotalAmt,NetTotal,TotalAfterDisc,DiscPer=0.0;
		   
		   do{
			   OrderDate = cItem.getString(cItem.getColumnIndexOrThrow("OrderDate"));
			   OrderNo = cItem.getString(cItem.getColumnIndexOrThrow("OrderNo"));
	    	   CustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
	    	   NetTotal = cItem.getDouble(cItem.getColumnIndexOrThrow("NetTotal"));
	    	   OrderStatus = cItem.getString(cItem.getColumnIndexOrThrow("OrderStatus"));
	    	   TotalAfterDisc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalAfterDisc"));
	    	   OrderType = cItem.getString(cItem.getColumnIndexOrThrow("OrderType"));
	    	   
	    	   ConCatOpenDate = OrderDate.toString();
			   current_date = ConCatOpenDate.toString();
			   
			   // New date: close the previous date's subtotal and print the date line
			   if(!old_date.equals(current_date)){
				   // indexs counts date groups, so a subtotal is printed before every date line
				   // except the first.
				   indexs=indexs+1;
				   if(indexs>1){

					   	CountRows += WithLine;
						StrTagBody += SetTextCPCL("RIGHT",432,0,432,CountRows,"ยอดรวม");
						total = sumNetTotal;
						StrTagBody += SetTextCPCL("RIGHT",576,0,576,CountRows,df.format(total).trim());
						StrTagBody += "\n";
						sumNetTotal = 0.0;

				   }
				   CountRows += WithLine;
				   StrTagBody += SetTextCPCL("LEFT",0,0,0,CountRows,getString(R.string.Date) + " " +StringDDMMYYYY(ConCatOpenDate));
				   StrTagBody += "\n";	
				   old_date=current_date;
			   }
			   // Cancelled orders print with the label and a zero amount and are left out of every
			   // total.
			   if(OrderStatus.equals("C")){
				  CustName = "ยกเลิก";
				  NetTotal = 0.0;
			   
				  CountRows += WithLine;
				  StrTagBody += SetTextCPCL("LEFT",0,0,0,CountRows,OrderNo);
				  StrTagBody += SetTextCPCL("LEFT",0,0,132,CountRows,CustName);
				  total = NetTotal;
				  StrTagBody += SetTextCPCL("RIGHT",576,0,576,CountRows,df.format(total));
				  StrTagBody += "\n";
				
			   }else{

				  CountRows += WithLine;
				  StrTagBody += SetTextCPCL("LEFT",0,0,0,CountRows,OrderNo);
				  StrTagBody += SetTextCPCL("LEFT",0,0,132,CountRows,CustName);
					
				  StrTagBody += "\n";
				  // VSCA and VSCQ are labelled cash, VSCR credit. iOrderType keeps its previous
				  // value for any other type.
				  if(OrderType.equals("VSCA")||OrderType.equals("VSCQ")){
					  iOrderType = "เงินสด";
				  }else{
					  if(OrderType.equals("VSCR")){
			    	      iOrderType = "เครดิต";
					  }
				  }				
				  CountRows += WithLine;
					
				  // Each active order takes two lines: number and customer, then type, pre-VAT
				  // amount and net total in the right columns.
				  StrTagBody += SetTextCPCL("RIGHT",288,0,288,CountRows,iOrderType); 
				  StrTagBody += SetTextCPCL("RIGHT",432,0,432,CountRows,df.format(TotalAfterDisc));
				  StrTagBody += SetTextCPCL("RIGHT",576,0,576,CountRows,df.format(NetTotal));
				  StrTagBody += "\n";
			   }
			   
			   
				if(!OrderStatus.equals("C")){	
					sumNetTotal += NetTotal;
				}
			   
			   // VSCA and VSCQ count as cash/cheque, VSCR as credit
			   if(OrderType.equals("VSCA")){
				  	if(!OrderStatus.equals("C")){
				  		GrandTotalCA += NetTotal;
						GrandNetTotal += NetTotal;
				  	}
			   
			    }else{
				      if(OrderType.equals("VSCR")){
					 		
							if (!OrderStatus.equals("C")) {
								GrandTotalCR += NetTotal;
								GrandNetTotal += NetTotal;
							}
					 		 
				      }else{
				    	  if(OrderType.equals("VSCQ")){
				    		  if(!OrderStatus.equals("C")){
				    			  GrandTotalCA += NetTotal;
								  GrandNetTotal += NetTotal;
							  }
						   }
			    	   }
		       }

		   }while(cItem.moveToNext());
		   
		   }
	    }
		
			   
		
		   // Closes the last date group. It runs even when no rows matched and then prints
		   // sumNetTotal as it stands.
		   CountRows += WithLine;
		   StrTagBody += SetTextCPCL("RIGHT",432,0,432,CountRows,"ยอดรวม");
		   total = sumNetTotal;
		   StrTagBody += SetTextCPCL("RIGHT",576,0,576,CountRows,df.format(total).trim());
		   StrTagBody += "\n";
		
		CountRows += WithLine;
		// The bill count comes from RBS.getCountSales, not from the rows read here.
		StrTagFoot += SetTextCPCL("LEFT",0,0,0,CountRows,"รวมบิล " + RBS.getCountSales);
		StrTagFoot += SetTextCPCL("RIGHT",432,0,432,CountRows,"รวมทั้งสิ้น");
		total = GrandNetTotal;
		StrTagFoot += SetTextCPCL("RIGHT",576,0,576,CountRows,df.format(total).trim());
		
		CountRows += WithLine;
		StrTagFoot += SetTextCPCL("RIGHT",432,0,432,CountRows,"เงินสด /เช็ค");
		TotalCA = GrandTotalCA;
		StrTagFoot += SetTextCPCL("RIGHT",576,0,576,CountRows,df.format(GrandTotalCA).trim());
		StrTagFoot += "\n";

		CountRows += WithLine;
		StrTagFoot += SetTextCPCL("RIGHT",432,0,432,CountRows,"เครดิต");
		total = GrandTotalCR;
		StrTagFoot += SetTextCPCL("RIGHT",576,0,576,CountRows,df.format(total).trim());
		StrTagFoot += "\n";

	    byte[] byteData;
	    String _StrAllTagHBF;
	    byte[] byteNewData;
		    
	    _StrAllTagHBF =  StrTagHeader + StrTagBody + StrTagFoot + "PRINT\r\n";
	    byteData = null;
	    
	    try {
           // Connect and stream failures are only logged; the write below still runs.
           mmSocket.connect();
        } catch (IOException e1) {
           e1.printStackTrace();
        }
        try {
           mmOutputStream = mmSocket.getOutputStream();
        } catch (IOException e1) {
           e1.printStackTrace();
        }

	    Log.i("th_headerf =", _StrAllTagHBF.toString());
	      try {
	          byteData = _StrAllTagHBF.getBytes("CP874");
	      } catch (UnsupportedEncodingException e1) {
	    	  e1.printStackTrace();
	      }
	
	      byteNewData = byteData;
	
	      try {
	        mmOutputStream.write(byteNewData);
	
	      } catch (IOException e) {
	    	e.printStackTrace();
	      }

	}
	
	/**
	 * Builds two CPCL lines: the alignment keyword with xPos, then a T text command using font
	 * ANG10PT.CPF, size Point, x xLeft and y yPos. For example ("RIGHT",576,0,576,35,"A") gives
	 * "RIGHT 576", then "T ANG10PT.CPF 0 576 35 A", each ending in CRLF.
	 */
	private String SetTextCPCL(String sAlignment,int xPos,int Point,int xLeft,int yPos,String sDetail){
		String textString = "T";
	    String fontName = "ANG10PT.CPF";
	    String pos;
	    String cr = "\r\n";
	    pos = sAlignment +" " + xPos +  cr + textString + " " + fontName +" " + Point +" " + xLeft +" " + yPos +" " + sDetail + cr; 
	    return pos;
	}
	
	/**
	 * Builds the "!" label header line from the five values; ("0,200,200,1024,1") gives "! 0 200
	 * 200 1024 1" and CRLF.
	 */
	private String SetForm(int Hor_Off,int R_X,int R_Y,int height,int quantity){
		String form;
		String cmd = "! ";
		String cr="\r\n";
		form = cmd + Hor_Off + " " + R_X + " " + R_Y +" " + height +" " + quantity + cr;
		return form;
	}
	
	/**
	 * Builds a LINE command from the five values separated by spaces, with a trailing space and no
	 * CRLF.
	 */
	private String printLine(int xPos,int yPos,int Length,int Width, int mQty){  
		String line;
		String cmd="LINE";
	    line = cmd + " " + xPos + " " + yPos + " " + Length +" " + Width + " "+ mQty +" ";
	    return line;
	}

	/**
	 * Rearranges a string in YYYY-MM-DD form into DD/MM/YYYY, reading only the first ten
	 * characters. Shorter input throws StringIndexOutOfBoundsException.
	 */
	public String StringDDMMYYYY(String sDate){
		String mDate,mMonth,mYear="";
		String sCustdate="";
		mDate = sDate.substring(8, 10);
		mMonth = sDate.substring(5, 7);
		mYear = sDate.substring(0, 4);				
    	sCustdate = mDate + "/" + mMonth + "/" + mYear;
		return sCustdate;
	}
	
    // Uses the hidden createRfcommSocket(int) when available, otherwise the SPP service record
    public static BluetoothSocket createSocket(BluetoothDevice device)throws IOException {
        BluetoothSocket clientSocket = null;
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        try {
            // Reflection looks up createRfcommSocket(int) and opens channel 1 directly, without an
            // SDP lookup.
            Method m = device.getClass()
                    .getMethod("createRfcommSocket", new Class[] { int.class });
            clientSocket = (BluetoothSocket) m.invoke(device, 1);
        } catch (NoSuchMethodException e) {
			clientSocket = device.createRfcommSocketToServiceRecord(uuid);
        } catch (Exception e) {
        	clientSocket = device.createRfcommSocketToServiceRecord(uuid);
        }

        // Any failure of the hidden method falls back to the SPP service record.
        return clientSocket;
    }

	/**
	 * Sends a fixed one-line CPCL test label on its own thread over an insecure SPP socket. The
	 * text is encoded with the platform default charset. On an IOException the socket is closed if
	 * it was created.
	 */
	public void testPrinter2() {
	    final UUID SerialPortServiceClass_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	    
	    Thread t = new Thread(new Runnable()
	    {
	        public void run()
	        {
	        	 mBtAdapter.cancelDiscovery();
	             BluetoothDevice BD = mBtAdapter.getRemoteDevice(PrinterBsid);
	             BluetoothSocket socket = null;
	             try
	             {
	                  socket = BD.createInsecureRfcommSocketToServiceRecord(SerialPortServiceClass_UUID);
	                  socket.connect();
	                  
	                  Thread.sleep(1000); 
	                  
	                  OutputStream sOut = socket.getOutputStream();
	                  
	                  // Header for a label 210 high, then a TEXT line at x 30 and y 40, FORM and
	                  // PRINT.
	                  String cpclData ="! 0 200 200 210 1\r\n" +
	                          "TEXT 4 0 30 40 This is a CPCL test.\r\n" +
	                          "FORM\r\n" +
	                          "PRINT\r\n";

	                  sOut.write(cpclData.getBytes());
	                  
	                  sOut.close();
	                  socket.close();
	                  mBtAdapter.cancelDiscovery();
	                  
	                  
	             }
	             catch (IOException e)
	             {
	                  Log.e("", "IOException");
	                  e.printStackTrace();
	                  if (socket != null) {
	                      try {
	                          socket.close();
	                      } catch (IOException e2) {
	                          e2.printStackTrace();
	                      }
	                  }
	                  return;
	             }
				 catch (InterruptedException e1) {
					e1.printStackTrace();
				 }
	        }
	    });
	    t.start();
	}
   
}
