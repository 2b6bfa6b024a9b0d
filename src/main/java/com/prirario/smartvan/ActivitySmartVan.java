/*
 * Runs the login screen of the sales app and prepares the state every later screen reads. onCreate
 * loads property-file settings and the language, builds the screen, stores today's date in
 * RBS.CurrentDate and wires five buttons. With a network, it runs RBSServerTask to pick a
 * reachable server, which then starts RegisterVerifyTask; that task ends by calling
 * Load_SmartSales. Without a network, Load_SmartSales is called directly. Load_SmartSales checks
 * registration and the local database, fills the static Sales and RBS fields, and disables login
 * when document numbers or dates fail their checks. Sign-in compares the typed password with
 * Sales.Passwd, which is filled by that loading path.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivitySmartVan extends AppCompatActivity 
{
	/**
	 * Navigation buttons found in onCreate; each one except exit calls DisplaySetting.BackMenu,
	 * starts its own screen and then finishes this one.
	 */
	ImageButton login, firstTrip, setting, doc, exit;

	TextView iSalesName;
	TextView iVersion;
	TextView iScreen;
	EditText iUserName;
	EditText iPassWord;
	
	final RBS rbs = new RBS();
	final Sales sales = new Sales();
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	/**
	 * Built with this activity as its context when the field is initialised; its database is
	 * opened only when Load_SmartSales runs for a registered device.
	 */
	final DBAdapter db = new DBAdapter(this);
	
	Cursor cSales;
	
	String abc = "V001";
	
	/**
	 * Shared by both background tasks: each overwrites it from doInBackground with the result of
	 * the URL it is currently checking, so it holds the outcome of the last check made.
	 */
	private Boolean Result = false;
	
	/**
	 * Assigned and dismissed by RBSServerTask, which has no dialog field of its own;
	 * RegisterVerifyTask keeps its own dialog in a separate field.
	 */
	private ProgressDialog mProgressDialog;
	
	//Battery
	private TextView iBattery;
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);

        // Must be requested before setContentView, because window features can no longer be added
        // once content is set; the result decides whether the title bar icons exist at all.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	
    	// Cleared first; Load_SmartSales shows the update prompt only if this flag is true when it
    	// reaches that step.
    	RBS.UpdateVersion = false;
    	
		// The property-file calls and the language change run before setContentView, so the layout
		// is inflated only after them.
		RBS.Change_PropertyFile();
		RBS.Load_PropertyFile();
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);

	    setContentView(R.layout.login);
	    
	    if (customTitleSupported) 
	    {
            // The status icons live in the custom title layout, so they are looked up only here;
            // when the feature is refused they stay null and the battery receiver stops early.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            iWifi = (ImageView)findViewById(R.id.wifi);
            iGps = (ImageView)findViewById(R.id.gps);
            ibluetooth= (ImageView)findViewById(R.id.bluetooth);
        }
		
		//Battery
		this.registerReceiver(this.mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Fullscreen is set after the content view and after the battery receiver is registered.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setTitleColor(Color.WHITE);
		
		login =(ImageButton) findViewById(R.id.buttonSignIn);
		firstTrip = (ImageButton) findViewById(R.id.login_firsttrip);
		setting = (ImageButton) findViewById(R.id.login_setting);
		doc = (ImageButton) findViewById(R.id.login_doc);
		exit = (ImageButton) findViewById(R.id.login_exit);

		iSalesName = (TextView) findViewById(R.id.login_salesname);
		iVersion = (TextView) findViewById(R.id.text_version);
		iScreen = (TextView) findViewById(R.id.text_screen);

		
		iUserName = (EditText) findViewById(R.id.SmartVan_txtUserName);
		// The user number is not typed: Load_SmartSales copies Sales.SalesNo into this field, so
		// only the password is editable.
		iUserName.setEnabled(false);
		iUserName.setSelected(false);

		iPassWord = (EditText) findViewById(R.id.SmartVan_txtPassword);
		
		iPassWord.requestFocus();
		
		iVersion.setText(RBS.AppVersion + " ");
		iScreen.setText(RBS.AppModified + " ");
		 
		// The yyyy/MM/dd pattern gives a zero-padded date string, and the login click parses
		// strings in this same format back into dates.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
	    String now = dateTimeFormat.format(new Date());
	    RBS.CurrentDate = now;
	    
		login.setOnClickListener(new View.OnClickListener()
		{
			private String pathurl;

			public void onClick(View v) 
			{
				// Recomputed on every click, so the expiry check compares against the date at the
				// moment of sign-in, not the date when the screen was created.
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
			    String now = dateTimeFormat.format(new Date());
			    RBS.CurrentDate = now;
			    
			    Log.e("Debug Check CurrentDate",RBS.CurrentDate + "");
			    
			    Log.e("BB","RBS.EXPIRED : " + RBS.EXPIRED);
			    
				// EXPIRED is kept as the string "true" rather than a boolean; once it is set, no
				// later step runs and the password is never checked.
				if(RBS.EXPIRED.equals("true"))
				{
					DialogClass.alertbox("Date Expired.", "This application is expired.",ActivitySmartVan.this);
					return;
				}
				else
				{
					try 
					{
						// The last stored transaction date is parsed with the same yyyy/MM/dd
						// format. A date later than today makes compareTo return a positive value.
						// For example, a transaction dated one day ahead gives 1, which marks the
						// app expired and persists that flag.
						String TransDate = Sales.Get_TransactionDate(ActivitySmartVan.this);
						
						Log.d("BB", "Transaction Date : " + TransDate);
						
						Date DateTransaction = dateTimeFormat.parse(TransDate);
						Date DateCurrent = dateTimeFormat.parse(RBS.CurrentDate);
						
						Log.d("BB", "DateTransaction: " + DateTransaction + " DateCurrent: "  + DateCurrent);
						
				        if(DateTransaction.compareTo(DateCurrent) > 0)
				        {
				           System.out.println("Datelinecurent is after Datelinetime");
				           
				   			//MessageBox
							Function.Msg(ActivitySmartVan.this,"Date Expired.","This application is expired.");
				   			// The flag is written to the property file as well, so later launches
				   			// also stop at the first EXPIRED check without redoing the comparison.
				   			RBS.EXPIRED = "true";
				   			Log.d("BB","RBS.EXPIRED : " + RBS.EXPIRED);
				   			RBS.Update_PropertyFile_EXPIRED();
				   			return;
				        }
				        else
				        {
				           System.out.println("Datelinetime is before Datelinecurent");
				        }
					} 
					catch (android.net.ParseException e) 
					{
						// If either date fails to parse, the error is only logged and control
						// falls through to the password check, so the expiry test is skipped for
						// that attempt.
						Log.e("BB","Debug Check Expired linetime ParseException" + e.toString());
						e.printStackTrace();
					} 
					catch (java.text.ParseException e) 
					{
						Log.e("BB","Debug Check Expired linetime ParseException" + e.toString());
						e.printStackTrace();
					}
				}
				
				// Plain string equality with the password loaded into Sales. Pending messages are
				// offered first, then pending transaction headers, and only when both are absent
				// does the main menu open directly.
				if(Sales.Passwd.equals(iPassWord.getText().toString()))
				{
					Log.e("ERROR", "test debugg");
				
					//Open Main Menu
					Boolean resultDB = false;
					if(DBAdapter.CountRecordMSG(ActivitySmartVan.this))
					{
						displayMSGConfirm(ActivitySmartVan.this,getString(R.string.Message),getString(R.string.Youhavenewmessages),getString(R.string.Yes),getString(R.string.No));
					}
					else if(DBAdapter.CountRecordTransHeader(ActivitySmartVan.this))
					{
						displayTransHeaderConfirm(ActivitySmartVan.this,getString(R.string.Message),getString(R.string.Doyouwanttoupdatestocknow),getString(R.string.Yes),getString(R.string.No));
					}
					else
					{
							DisplaySetting.BackMenu(ActivitySmartVan.this);
							Intent myIntent = new Intent(ActivitySmartVan.this, ActivityMainMenu.class);
							ActivitySmartVan.this.startActivityForResult(myIntent, 0);
							ActivitySmartVan.this.finish();			
					}
				}
				else		
				{
					// A wrong password shows a message and clears the field, so each retry starts
					// from an empty entry.
					Function.Msg(ActivitySmartVan.this,getString(R.string.Message),getString(R.string.InvalidPassword));
					iPassWord.setText("");;
					
				}
			}
		});
		
		
		// Opens the synchronisation screen without a password check, even when login has been
		// disabled by the loading checks.
		firstTrip.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
					try
					{
						DisplaySetting.BackMenu(ActivitySmartVan.this);
						
						Intent myIntent = new Intent(ActivitySmartVan.this, ActivitySync.class);
						ActivitySmartVan.this.startActivityForResult(myIntent, 0);
										ActivitySmartVan.this.finish();		
					}
					catch(Exception e)
					{
						Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (firstTrip)(SmartVan): " + e.toString());
						Log.e("ERROR","firstTrip(SmartVan): " + e.toString());
						e.printStackTrace();
					}
			}
		});
		
		// Like the first-trip button, this opens settings without the password and closes the
		// login screen.
		setting.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
					try
					{
						DisplaySetting.BackMenu(ActivitySmartVan.this);
						
						Intent myIntent = new Intent(ActivitySmartVan.this, ActivitySetting.class);
						ActivitySmartVan.this.startActivityForResult(myIntent, 0);
						ActivitySmartVan.this.finish();		
					}
					catch(Exception e)
					{
						Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (Setting)(SmartVan): " + e.toString());
						Log.e("ERROR","Setting(SmartVan): " + e.toString());
						e.printStackTrace();
					}
			}
		});
		
		// The error text reused from the settings handler goes to the message box, while the log
		// line names this button.
		doc.setOnClickListener(new View.OnClickListener() 
		{
					public void onClick(View v) 
					{
							try
							{
								DisplaySetting.BackMenu(ActivitySmartVan.this);
								
								Intent myIntent = new Intent(ActivitySmartVan.this, ActivityDocument.class);
								ActivitySmartVan.this.startActivityForResult(myIntent, 0);
								ActivitySmartVan.this.finish();		
							}
							catch(Exception e)
							{
								Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (Setting)(SmartVan): " + e.toString());
								Log.e("ERROR","Doc(SmartVan): " + e.toString());
								e.printStackTrace();
							}
					}
		});
		
		// Only this activity is finished; the battery receiver is unregistered in onDestroy.
		exit.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				ActivitySmartVan.this.finish();
			}
		});
		
		//GET ANDROID PROFILE -------------------------------------------------------------------
    	Register.get_android_profile(this);
    	
    	//SET COMPANY ---------------------------------------------------------------------------
		Register.Company = RBS.COMPANY;
    	
    	//TEST NETWORK, OR LOAD ACTIVITY --------------------------------------------------------
    	if(isNetworkAvailable())
    	{
    		Log.d("BB","Network is Available.");
			// The four configured URLs are probed in order. The task chain ends in
			// Load_SmartSales, so loading waits until the network checks finish.
			new RBSServerTask(ActivitySmartVan.this).execute(RBS.URL,RBS.URL2,RBS.URL3,RBS.URL4);
    	}
    	else
    	{
    		// With no active network, the server probes and the registration check are skipped,
    		// and the locally stored registration status decides what happens next.
    		Load_SmartSales();
    	}
	}	
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Reads the first line of a fixed file into both language fields. A missing file gives "EN"
	 * and an empty first line gives "EN". An empty file makes readLine return null, so the equals
	 * call throws, and the outer catch also sets "EN". Any other line is trimmed, so " TH "
	 * becomes "TH".
	 */
	private void Load_File_Set_Language()
	{
		File file_Language;
		FileReader fr;
		String lineString = "";
		
 	   	try
		{
 	   	file_Language = new File("/sdcard/data/link/setlanguage.txt");
 	   	
 	   	// Checked in its own try block so that a failure while checking for the file returns
 	   	// before the reader is created, leaving both fields unchanged.
 	   	if (!file_Language.exists())
 	   	{
 	   		Log.e("BB","file not found. : " + "setlanguage.txt");
 	   		RBS.Language = "EN";
 	   		RBS.Use_Language = "EN";
 	   		return;
 	   	}
		}
 	   	catch (Exception e)
 	   	{
 	   		e.printStackTrace();
 	   		Log.e("BB", "ERROR : Load_File_Set_Language : " + e.toString());
 	   		return;
 	   	}

 	   	try
		{
 	   	fr = new FileReader(file_Language);
 	   	BufferedReader textReader=new BufferedReader(fr);
 	   	lineString = textReader.readLine();
 	   	textReader.close();
 	   	
 	   	Log.e("BB","setlanguage : " + lineString); 
 	   	
 	   	if(lineString.equals(""))
 	   	{
 	   		RBS.Language = "EN";
 	 		RBS.Use_Language = "EN";
 	 		return;
 	   	}
 	   	else
 	   	{
 	   		RBS.Language = lineString.trim();
 	 		RBS.Use_Language = lineString.trim();
 	 		return;
 	   	}
 	   	
		}
	    catch (Exception e)
	    {
	    	try
	 	   	{
	    		e.printStackTrace();
				Log.e("Debug"," Exception Check setprint result:" + e.toString());
				RBS.Language = "EN";
		 	   	RBS.Use_Language = "EN";
				return;
	 	   	}
	 	    catch (Exception e2) 
	 	    {
			    	e2.printStackTrace();
			    	Log.e("BB", "ERROR : Load_File_Set_Language : " + e2.toString());
		    }
	    }
	}
	
	/**
	 * Refreshes each RBS option from the system configuration table in a fixed order. The lookup
	 * depends only on the name string passed in. The Use_Language row read here replaces the value
	 * from the property file, or sets "0" when that row is absent.
	 */
	public void Load_SystemConfig() 
	{
		GET_SYSTEM_CONFIG("Use_DC_Item_Manual_Baht_Per",RBS.Use_DC_Item_Manual_Baht_Per);
		GET_SYSTEM_CONFIG("NoUse_PDA_Add_FreeItem",RBS.NoUse_PDA_Add_FreeItem);
		GET_SYSTEM_CONFIG("SalesOrder_Nagative_Permission",RBS.SalesOrder_Nagative_Permission);
		GET_SYSTEM_CONFIG("Use_PDA_KeyQty_CSPC",RBS.Use_PDA_KeyQty_CSPC);
		GET_SYSTEM_CONFIG("Bill_Return_Original",RBS.Bill_Return_Original);
		GET_SYSTEM_CONFIG("Bill_Return_Copy",RBS.Bill_Return_Copy);
		GET_SYSTEM_CONFIG("NoPrint_Return_Original",RBS.NoPrint_Return_Original);
		GET_SYSTEM_CONFIG("NoPrint_Return_Copy",RBS.NoPrint_Return_Copy);
		
		GET_SYSTEM_CONFIG("NoPrint_Order_Original_VS_CACQ",RBS.NoPrint_Order_Original_VS_CACQ);
		GET_SYSTEM_CONFIG("NoPrint_Order_Original_VS_CR",RBS.NoPrint_Order_Original_VS_CR);
		GET_SYSTEM_CONFIG("NoPrint_Order_Original_OB",RBS.NoPrint_Order_Original_OB);
		GET_SYSTEM_CONFIG("NoPrint_Order_Copy_VS_CACQ",RBS.NoPrint_Order_Copy_VS_CACQ);
		GET_SYSTEM_CONFIG("NoPrint_Order_Copy_VS_CR",RBS.NoPrint_Order_Copy_VS_CR);
		GET_SYSTEM_CONFIG("NoPrint_Order_Copy_OB",RBS.NoPrint_Order_Copy_OB);
		
		GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CACQ",RBS.Bill_Order_Original_VS_CACQ);
		GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CR",RBS.Bill_Order_Original_VS_CR);
		GET_SYSTEM_CONFIG("Bill_Order_Original_OB",RBS.Bill_Order_Original_OB);
		GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CACQ",RBS.Bill_Order_Copy_VS_CACQ);
		GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CR",RBS.Bill_Order_Copy_VS_CR);
		GET_SYSTEM_CONFIG("Bill_Order_Copy_OB",RBS.Bill_Order_Copy_OB);
		
		// The invoice copy setting uses its own method because it reads the key PrintIV_2Copies
		// into RBS.PRINT_2_COPIES, whose name differs from the key.
		GET_PRINT_IV_2_COPIES();
				
		
		GET_SYSTEM_CONFIG("Use_Signature",RBS.Use_Signature);
		GET_SYSTEM_CONFIG("Use_SKUSuggest",RBS.Use_SKUSuggest);
		GET_SYSTEM_CONFIG("Use_CallCard",RBS.Use_CallCard);
		GET_SYSTEM_CONFIG("Use_CaseInsurance_Refund",RBS.Use_CaseInsurance_Refund);
		GET_SYSTEM_CONFIG("Use_BillDiscount",RBS.Use_BillDiscount);
		
		GET_SYSTEM_CONFIG("Use_Language",RBS.Use_Language);
		
		GET_SYSTEM_CONFIG("Use_Promotion_By_Attribute",RBS.Use_Promotion_By_Attribute);
		GET_SYSTEM_CONFIG("Use_MultipleVatRate",RBS.Use_MultipleVatRate);
		
		GET_SYSTEM_CONFIG("Use_CountStock_PWD",RBS.Use_CountStock_PWD);
		
		GET_SYSTEM_CONFIG("Use_Salesman_Schedule",RBS.Use_Salesman_Schedule);
		
		GET_SYSTEM_CONFIG("Use_Online_Tracking",RBS.Use_Online_Tracking);
		
		GET_SYSTEM_CONFIG("Use_Print_Amphur_Province",RBS.Use_Print_Amphur_Province);
		GET_SYSTEM_CONFIG("Use_PrintPrefixAddress",RBS.Use_PrintPrefixAddress);
		
		GET_SYSTEM_CONFIG("Update_Android_Version",RBS.Update_Android_Version);
		
		GET_SYSTEM_CONFIG("Use_Printer_INCH",RBS.Use_Printer_INCH);
		
		GET_SYSTEM_CONFIG("Use_Print_Invoice_Format",RBS.Use_Print_Invoice_Format);
		
		GET_SYSTEM_CONFIG("Use_Return_DetailByInvoice",RBS.Use_Return_DetailByInvoice);
		
		GET_SYSTEM_CONFIG("NoUse_Manual_Discount",RBS.NoUse_Manual_Discount);
		
		GET_SYSTEM_CONFIG("Use_Print_CompanyAddress",RBS.Use_Print_CompanyAddress);
		
		GET_SYSTEM_CONFIG("Use_None_Pickup_Cheque",RBS.Use_None_Pickup_Cheque);
		
		GET_SYSTEM_CONFIG("NoUse_SalesType_Loxley",RBS.NoUse_SalesType_Loxley);
		
		GET_SYSTEM_CONFIG("Use_PriceList_From",RBS.Use_PriceList_From);
	}
	
	public void Load_LastTime()
	{
	}

	
	
	
	/**
	 * Sets RBS.PRINT_2_COPIES from Value1 of the PrintIV_2Copies row. When the row is absent or
	 * the lookup throws, it uses "0", so the field is always set after this call.
	 */
	private Boolean GET_PRINT_IV_2_COPIES()
	{
		Boolean Result = false;
		
		try 
	    {
			
			if(DBAdapter.Exist_SystemConf(ActivitySmartVan.this, "PrintIV_2Copies") == true)
			{
				RBS.PRINT_2_COPIES = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, "PrintIV_2Copies");
			}
			else
			{
				RBS.PRINT_2_COPIES = "0";
			}
			
	    }
	    catch (Exception e) 
	    {
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (GET_PRINT_IV_2_COPIES)(SmartVan): " + e.toString());
			Log.e("ERROR","GET_PRINT_IV_2_COPIES(SmartVan): " + e.toString());
			e.printStackTrace();
			RBS.PRINT_2_COPIES = "0";
			Result = false;
		}
		return Result;
	}
	
	
	/**
	 * Checks whether the named row exists. If it does, the field in RBS with the same name takes
	 * Value1 of that row, or Value3 for the online tracking and Android version options. If the
	 * row is missing, only the names listed in the else branch get a default, and every other
	 * field keeps its earlier value.
	 */
	private Boolean GET_SYSTEM_CONFIG(String iPropertyName, String RBS_Use)
	{
		Boolean Result = false;
		try 
	    {
			String RBS_Use1 = "";
			
			// RBS_Use1 keeps the raw Value1 only for logging; the assignments below each read the
			// table again instead of reusing it.
			if(DBAdapter.Exist_SystemConf(ActivitySmartVan.this, iPropertyName) == true)
			{
				RBS_Use1 = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				
				if(iPropertyName.equals("Use_DC_Item_Manual_Baht_Per"))
				{
					RBS.Use_DC_Item_Manual_Baht_Per = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("NoUse_PDA_Add_FreeItem"))
				{
					RBS.NoUse_PDA_Add_FreeItem = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("SalesOrder_Nagative_Permission"))
				{
					RBS.SalesOrder_Nagative_Permission = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_PDA_KeyQty_CSPC"))
				{
					RBS.Use_PDA_KeyQty_CSPC = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("NoPrint_Return_Original"))
				{
					RBS.NoPrint_Return_Original = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("NoPrint_Return_Copy"))
				{
					RBS.NoPrint_Return_Copy = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Bill_Return_Original"))
				{
					RBS.Bill_Return_Original = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Bill_Return_Copy"))
				{
					RBS.Bill_Return_Copy = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				
				
				
				
				if(iPropertyName.equals("NoPrint_Order_Original_VS_CACQ"))
				{
					RBS.NoPrint_Order_Original_VS_CACQ = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("NoPrint_Order_Original_VS_CR"))
				{
					RBS.NoPrint_Order_Original_VS_CR = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("NoPrint_Order_Original_OB"))
				{
					RBS.NoPrint_Order_Original_OB = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				
				
				if(iPropertyName.equals("NoPrint_Order_Copy_VS_CACQ"))
				{
					RBS.NoPrint_Order_Copy_VS_CACQ = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("NoPrint_Order_Copy_VS_CR"))
				{
					RBS.NoPrint_Order_Copy_VS_CR = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("NoPrint_Order_Copy_OB"))
				{
					RBS.NoPrint_Order_Copy_OB = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				
				
				if(iPropertyName.equals("Bill_Order_Original_VS_CACQ"))
				{
					RBS.Bill_Order_Original_VS_CACQ = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Bill_Order_Original_VS_CR"))
				{
					RBS.Bill_Order_Original_VS_CR = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Bill_Order_Original_OB"))
				{
					RBS.Bill_Order_Original_OB = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				
				
				if(iPropertyName.equals("Bill_Order_Copy_VS_CACQ"))
				{
					RBS.Bill_Order_Copy_VS_CACQ = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Bill_Order_Copy_VS_CR"))
				{
					RBS.Bill_Order_Copy_VS_CR = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Bill_Order_Copy_OB"))
				{
					RBS.Bill_Order_Copy_OB = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				
				
				if(iPropertyName.equals("Use_Signature"))
				{
					RBS.Use_Signature = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				
				if(iPropertyName.equals("Use_CaseInsurance_Refund"))
				{
					RBS.Use_CaseInsurance_Refund = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_BillDiscount"))
				{
					RBS.Use_BillDiscount = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Language"))
				{
					RBS.Use_Language = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Promotion_By_Attribute"))
				{
					RBS.Use_Promotion_By_Attribute = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_MultipleVatRate"))
				{
					RBS.Use_MultipleVatRate = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}

				
				if(iPropertyName.equals("Use_CountStock_PWD"))
				{
					RBS.Use_CountStock_PWD = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Salesman_Schedule"))
				{
					RBS.Use_Salesman_Schedule = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Online_Tracking"))
				{
					// This option and Update_Android_Version read the third value column of their
					// row, unlike the others, which read the first.
					RBS.Use_Online_Tracking = SysConf.GetSystemConf_Value3(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Print_Amphur_Province"))
				{
					RBS.Use_Print_Amphur_Province = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_PrintPrefixAddress"))
				{
					RBS.Use_PrintPrefixAddress = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Update_Android_Version"))
				{
					RBS.Update_Android_Version = SysConf.GetSystemConf_Value3(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Printer_INCH"))
				{
					RBS.Use_Printer_INCH = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Print_Invoice_Format"))
				{
					RBS.Use_Print_Invoice_Format = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_SKUSuggest"))
				{
					RBS.Use_SKUSuggest = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Audit"))
				{
					RBS.Use_Audit = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_CallCard"))
				{
					RBS.Use_CallCard = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
				
				if(iPropertyName.equals("Use_Return_DetailByInvoice"))
				{
					RBS.Use_Return_DetailByInvoice = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
					
					// Normalises the stored value to "2", "1" or "0". Either the literal digit or
					// the fixed string compared beside it gives that digit, and any other text,
					// such as "3" or an empty string, becomes "0".
					if(RBS.Use_Return_DetailByInvoice.equals("2RhE7xjfFiM=") || RBS.Use_Return_DetailByInvoice.equals("2"))
					{
						RBS.Use_Return_DetailByInvoice = "2";
					}
					else if(RBS.Use_Return_DetailByInvoice.equals("1") || RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI="))
					{
						RBS.Use_Return_DetailByInvoice = "1";
					}
					else
					{
						RBS.Use_Return_DetailByInvoice = "0";
					}
				}
				
				if(iPropertyName.equals("NoUse_Manual_Discount"))
				{
					RBS.NoUse_Manual_Discount = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
					
					// Normalised to three states: "1" from the literal or the fixed string, "2"
					// only from the literal, and "0" for everything else.
					if(RBS.NoUse_Manual_Discount.equals("6hNN6qcrlzI=") || RBS.NoUse_Manual_Discount.equals("1"))
					{
						RBS.NoUse_Manual_Discount = "1";
					}
					else if(RBS.NoUse_Manual_Discount.equals("2"))
					{
						RBS.NoUse_Manual_Discount = "2";
					}
					else
					{
						RBS.NoUse_Manual_Discount = "0";
					}
				}
				
				if(iPropertyName.equals("Use_Print_CompanyAddress"))
				{
					RBS.Use_Print_CompanyAddress = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
					
					// This flag and the two that follow accept only "1" or the fixed string as on;
					// any other stored text turns them off as "0".
					if(RBS.Use_Print_CompanyAddress.equals("6hNN6qcrlzI=") || RBS.Use_Print_CompanyAddress.equals("1"))
					{
						RBS.Use_Print_CompanyAddress = "1";
					}
					else
					{
						RBS.Use_Print_CompanyAddress = "0";
					}
				}
				
				if(iPropertyName.equals("Use_None_Pickup_Cheque"))
				{
					RBS.Use_None_Pickup_Cheque = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
					
					if(RBS.Use_None_Pickup_Cheque.equals("6hNN6qcrlzI=") || RBS.Use_None_Pickup_Cheque.equals("1"))
					{
						RBS.Use_None_Pickup_Cheque = "1";
					}
					else
					{
						RBS.Use_None_Pickup_Cheque = "0";
					}
				}
				
				if(iPropertyName.equals("NoUse_SalesType_Loxley"))
				{
					RBS.NoUse_SalesType_Loxley = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
					
					if(RBS.NoUse_SalesType_Loxley.equals("6hNN6qcrlzI=") || RBS.NoUse_SalesType_Loxley.equals("1"))
					{
						RBS.NoUse_SalesType_Loxley = "1";
					}
					else
					{
						RBS.NoUse_SalesType_Loxley = "0";
					}
				}
				
				if(iPropertyName.equals("Use_PriceList_From"))
				{
					RBS.Use_PriceList_From = SysConf.GetSystemConf_Value1(ActivitySmartVan.this, iPropertyName);
				}
			}
			else
			{
				// An absent row logs as "0". Most of the listed defaults are "0", but the printer
				// setting defaults to "3" and the price list source to an empty string.
				RBS_Use1 = "0";
				
				if(iPropertyName.equals("Use_Signature"))
					RBS.Use_Signature = "0";
				
				if(iPropertyName.equals("Use_CaseInsurance_Refund"))
					RBS.Use_CaseInsurance_Refund = "0";
				
				if(iPropertyName.equals("Use_BillDiscount"))
					RBS.Use_BillDiscount = "0";
				
				if(iPropertyName.equals("Use_Language"))
					RBS.Use_Language = "0";
				
				if(iPropertyName.equals("Use_Promotion_By_Attribute"))
					RBS.Use_Promotion_By_Attribute = "0";
				
				if(iPropertyName.equals("Use_MultipleVatRate"))
					RBS.Use_MultipleVatRate = "0";
				
				if(iPropertyName.equals("Use_CountStock_PWD"))
					RBS.Use_CountStock_PWD = "0";
				
				if(iPropertyName.equals("Use_Salesman_Schedule"))
					RBS.Use_Salesman_Schedule = "0";
				
				if(iPropertyName.equals("Use_Online_Tracking"))
					RBS.Use_Online_Tracking = "0";
				
				if(iPropertyName.equals("Update_Android_Version"))
					RBS.Update_Android_Version = "0";
				
				if(iPropertyName.equals("Use_Printer_INCH"))
					RBS.Use_Printer_INCH = "3";
				
				if(iPropertyName.equals("Use_SKUSuggest"))
					RBS.Use_SKUSuggest = "0";
				
				if(iPropertyName.equals("Use_CallCard"))
					RBS.Use_CallCard = "0";
				
				if(iPropertyName.equals("Use_Audit"))
					RBS.Use_Audit = "0";
				
				if(iPropertyName.equals("Use_Return_DetailByInvoice"))
					RBS.Use_Return_DetailByInvoice = "0";
				
				if(iPropertyName.equals("NoUse_Manual_Discount"))
					RBS.NoUse_Manual_Discount = "0";
				
				if(iPropertyName.equals("Use_Print_CompanyAddress"))
					RBS.Use_Print_CompanyAddress = "0";
				
				if(iPropertyName.equals("Use_None_Pickup_Cheque"))
					RBS.Use_None_Pickup_Cheque = "0";
				
				if(iPropertyName.equals("NoUse_SalesType_Loxley"))
					RBS.NoUse_SalesType_Loxley = "0";
				
				if(iPropertyName.equals("Use_PriceList_From"))
					RBS.Use_PriceList_From = "";
			}
			
			// Logs the raw stored value and then the result of passing it to
			// DESEncryption.decrypttest, side by side.
			Log.i("RBS_Use>>", iPropertyName + ": " + RBS_Use1);
			Log.i("RBS_Use3>>", iPropertyName + ": " + DESEncryption.decrypttest(RBS_Use1));
	    }
	    catch (Exception e) 
	    {
			// Any exception here, including one from the logging calls, shows a message box on
			// screen instead of stopping the remaining configuration loads.
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (GET_SYSTEM_CONFIG)(SmartVan): " + e.toString());
			Log.e("ERROR","GET_SYSTEM_CONFIG(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	public void SET_SERVER_DATETIME()
	{
	}
	
	
	/**
	 * Compares the highest stored order number that fits the current format with the next order
	 * number in Sales. The comparison is on strings, not numbers. For example, stored "IV0010"
	 * against next "IV0009" differs first at '1' versus '0', gives a positive result, shows the
	 * message and returns true.
	 */
	private Boolean CheckDocumentNoByTransaction()
	{
		Boolean Result = false;
		
		try
		{
			String TempFormat = Sales.Use_DocNo_Format_C(ActivitySmartVan.this, Sales.OrderFormat, Sales.OrderNo);
			String TempDocNo = Sales.GetMaxOrderNo(ActivitySmartVan.this,TempFormat);
			
			// Because compareTo works character by character, this ordering holds only while both
			// numbers share a prefix and length.
			if(TempDocNo.trim().toString().compareTo(Sales.OrderNo)> 0)
			{
				Function.Msg(ActivitySmartVan.this,"OrderNo","Invalid Transaction No.!!!");
				Result = true;
				return Result;
			}
		}
		catch (Exception e)
		{
			// A failure while building the format or reading the maximum is only logged, and the
			// method returns false, so login stays as it was.
			Log.e("ERROR","CheckDocumentNo(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Disables the login button directly when a check fails: when any of the five document numbers
	 * is empty, or when the transaction-date check reports a problem.
	 */
	private Boolean CheckTransaction()
	{
		Boolean Result = false;
		try
		{
			// The literal comes first in each equals call, so a null number does not throw here;
			// it simply does not count as empty.
			if("".equals(Sales.OrderNo) || "".equals(Sales.PreOrderNo) || "".equals(Sales.TempInvNo) || "".equals(Sales.PaymentNo) || "".equals(Sales.ReturnNo))
			{
				Function.Msg(ActivitySmartVan.this,"Sales","ไม่ได้กำหนดเลขที่เอกสาร.!!!");
				login.setEnabled(false);
				return false;
			}
			else
			{
				//ตรวจสอบ System Date
				if(CheckTransactionDate())
				{
					Function.Msg(ActivitySmartVan.this,"SystemDate","Invalid System Date.!!!");
					login.setEnabled(false);
					return false;
				}
			}
		}
		catch (Exception e) 
		{
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (CheckTransaction)(SmartVan): " + e.toString());
			Log.e("ERROR","CheckTransaction(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Passes today's formatted date to DBAdapter.CheckOrderDate; true means the stored orders
	 * conflict with it. An exception shows a message and gives false.
	 */
	private Boolean CheckTransactionDate()
	{
		Boolean result = false;
		try
		{
			result = DBAdapter.CheckOrderDate(ActivitySmartVan.this, RBS.CurrentDate);
			if(result)
			{
				return result;
			}
		}
		catch (Exception e) 
		{
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (CheckSystemDate)(SmartVan): " + e.toString());
			Log.e("ERROR","CheckSystemDate(SmartVan): " + e.toString());
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	
	
	/**
	 * Loads the route sync row, the system configuration and the sales record for that route, and
	 * then the company and branch when a sales row was found.
	 */
	private void ShowSalesInfo()
	{
		try 
		{
			RouteSync.GetRouteSync(ActivitySmartVan.this);
			
			SysConf.GetSysConf(ActivitySmartVan.this);
			
			Sales.GetSales(ActivitySmartVan.this, RouteSync.RouteSync);
			
			if(Sales.IsRecord)
			{
				Company.Get_Company(ActivitySmartVan.this,Sales.CompanyID);
				
				Branch.Get_Branch(ActivitySmartVan.this,Sales.BranchCode);
			}
		}
		catch (Exception e) 
		{
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (GetSalesInfo)(SmartVan): " + e.toString());
			Log.e("ERROR","GetSalesInfo(SmartVan): " + e.toString());
			e.printStackTrace();
		}
		
		// Kept in a separate try so that the document-number check still runs on whatever Sales
		// holds if the loading block threw partway through.
		try
		{
		
		if(Sales.IsRecord)
		{
			login.setEnabled(true);
			// Eight document numbers are required here, three more than CheckTransaction tests.
			// Any one that is empty disables login even though the record was found.
			if("".equals(Sales.OrderNo) || "".equals(Sales.TempInvNo) || "".equals(Sales.PreOrderNo) || "".equals(Sales.PaymentNo) || "".equals(Sales.ReturnNo) || "".equals(Sales.CaseInsuranceNo) || "".equals(Sales.CaseRefundNo) || "".equals(Sales.BuyBottleNo))
			{
				Function.Msg(ActivitySmartVan.this,"Sales","ไม่ได้กำหนดเลขที่เอกสาร.!!!");
				login.setEnabled(false);
				return;
			}
		}
		
		}
		catch (Exception e) 
		{
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (ShowSalesInfo)(SmartVan): " + e.toString());
			Log.e("ERROR","ShowSalesInfo(SmartVan): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as ShowSalesInfo but without the route sync step, so the sales record is read
	 * without a route argument; this is the version Load_SmartSales uses.
	 */
	private void ShowSalesInfo2()
	{
		try 
		{
			SysConf.GetSysConf(ActivitySmartVan.this);
			
			Sales.GetSales(ActivitySmartVan.this);
			
			if(Sales.IsRecord)
			{
				Company.Get_Company(ActivitySmartVan.this,Sales.CompanyID);
				
				Branch.Get_Branch(ActivitySmartVan.this,Sales.BranchCode);
			}
		}
		catch (Exception e) 
		{
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (GetSalesInfo2)(SmartVan): " + e.toString());
			Log.e("ERROR","GetSalesInfo2(SmartVan): " + e.toString());
			e.printStackTrace();
		}
		
		try 
		{
		if(Sales.IsRecord)
		{
			// Login is enabled as soon as a record exists; the document-number test below and the
			// later checks in Load_SmartSales can turn it off again.
			login.setEnabled(true);
			
			if("".equals(Sales.OrderNo) || "".equals(Sales.TempInvNo) || "".equals(Sales.PreOrderNo) || "".equals(Sales.PaymentNo) || "".equals(Sales.ReturnNo) || "".equals(Sales.CaseInsuranceNo) || "".equals(Sales.CaseRefundNo) || "".equals(Sales.BuyBottleNo))
			{
				Function.Msg(ActivitySmartVan.this,"Sales","ไม่ได้กำหนดเลขที่เอกสาร.!!!");
				login.setEnabled(false);
				return;
			}
		}
		
		}
		catch (Exception e) 
		{
			Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (ShowSalesInfo)(SmartVan): " + e.toString());
			Log.e("ERROR","ShowSalesInfo2(SmartVan): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs only after the server tasks, or directly when offline. It proceeds only when
	 * REGISTER_STATUS is exactly "active"; any other value opens the registration screen and
	 * closes this one.
	 */
	private void Load_SmartSales()
	{
		Log.d("BB", "Load_SmartSales");
		if(RBS.REGISTER_STATUS.equals("active"))
		{
			File fileDB;
			
			db.openDataBase();
			
			try 
			{
				// The database is looked for at a fixed path on external storage; without that
				// file, nothing can be loaded and a full download is requested.
				fileDB = new File("/sdcard/data/db" + File.separator + "smartvandb_main_android.db");

			if (fileDB.exists() == false)
			{
				DialogClass.alertbox("Database is Null", "Please Full Download Data.",ActivitySmartVan.this);
				login.setEnabled(false);
				// This return happens inside the try block, so it also skips the number
				// formatting, the title and the update prompt that follow it.
				return;
			}
			else
			{
				//GetSalesInfo
				ShowSalesInfo2();
				
				Log.d("BB", "Sales.IsRecord : " + Sales.IsRecord);
				
				// The user name, the configuration load and both transaction checks depend on the
				// sales row; without it only an alert is shown.
				if(Sales.IsRecord)
				{
					iUserName.setText(Sales.SalesNo);
					iSalesName.setText( getString(R.string.Sales) + " : " + Sales.SalesName);
					
					//SET SYSTEM CONFIG
					Load_SystemConfig();
					SET_SERVER_DATETIME();
					
					// The order-number check runs first and CheckTransaction second. Either one
					// can leave login disabled, and neither stops the other from running.
					if(CheckDocumentNoByTransaction())
					{
						login.setEnabled(false);
					}
					
						if(CheckTransaction()) //Check Document No.
						{
							login.setEnabled(false);
						}
					
					Payment.PaymentN(ActivitySmartVan.this);
				}
				else
				{
					DialogClass.alertbox("Sales is Null", "Please Full Download Data.",ActivitySmartVan.this);
				}
			}	
			} 
			catch (Exception e) 
			{
				Function.Msg(ActivitySmartVan.this,"ERROR","ERROR IN CODE (LOAD DATA FIRST SCREEN)(SmartVan): " + e.toString());
				Log.e("ERROR","ERROR IN CODE(LOAD DATA FIRST SCREEN)(ActSmartVan): " + e.toString());
				e.printStackTrace();
			}
			
			// Runs after the try block whether or not it threw, so number formatting and the title
			// are set even when loading failed.
			NumberFormat.formatstring();
				
				setTitle(R.string.Login);
				
				//<<<<<UPDATE<<<<<
				if(RBS.UpdateVersion)
				{
					// Offered only when RBS.UpdateVersion became true after onCreate reset it.
					displayUpdateVersion(ActivitySmartVan.this,getString(R.string.Message),getString(R.string.UpdateVersion),getString(R.string.Yes),getString(R.string.No));
				}
				//>>>>>UPDATE>>>>>
				
		}
		else
		{
			//Open Register
			Intent myIntent = new Intent(ActivitySmartVan.this, ActivityRegister.class);
			// Unregistered devices cannot reach the login at all; this screen hands control to
			// registration and removes itself from the back stack.
			startActivity(myIntent);
			finish();
		}
	}
	
	/**
	 * A null NetworkInfo means no active network, so the method returns false before isAvailable
	 * is ever called.
	 */
	private Boolean isNetworkAvailable()
	{
	    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    Boolean available = false;
	    
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    
	      if ((networkInfo != null) && (networkInfo.isAvailable()))
	      {
	    		available = true;
	      }
	      
	    return available;
	}
	
	/**
	 * Holds the keyguard lock taken while this window is attached, so the detach callback can
	 * re-enable that same lock.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() 
	{
		 Log.d("BB", "onAttachedToWindow");

		 // The lock screen is suspended for as long as the login window is attached to the screen.
		 KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);  
         KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
         lock.disableKeyguard();
         mKeyguardLock = lock;
         
		 super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
         // Cleared after re-enabling so that a second detach callback does nothing.
         if (mKeyguardLock != null) {
             mKeyguardLock.reenableKeyguard();
             mKeyguardLock = null;
         }
         super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{	
	   // Back and Menu are consumed here and only show a toast, so the login screen is left
	   // through its buttons.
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
	
	@Override
	protected void onDestroy() 
	{
		Runtime.getRuntime().gc();
		System.gc();
		// Pairs with the registerReceiver call in onCreate; without it the receiver would stay
		// registered after this activity is gone.
		unregisterReceiver(mBatInfoReceiver);
		
		super.onDestroy();
	}
	
	//UPDATE VERSION
		public static void displayUpdateVersion(final Context context, String title, String message, String postiveButton, final String negativeButton) 
		{
		    try
		    {
			    AlertDialog.Builder builder = new AlertDialog.Builder(context);
			    builder.setTitle(title);
			    builder.setMessage(message);
			    builder.setCancelable(false);
			    builder.setPositiveButton(postiveButton, new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) 
			        {
				     Intent intent =
							   context.getPackageManager().getLaunchIntentForPackage("com.prirario.fullupload");
							   context.startActivity(intent);
							   ((Activity)context).finish();
			        }
			    });
			    builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) 
			        {
			        }
			    });
			    AlertDialog dialog = builder.create();
			    dialog.show();
		    }
			catch(Exception e)
			{
				  Function.Msg(context,"ERROR","ERROR IN CODE(displayUpdateVersion)(ActivityOrderDetail): " + e.toString());
				  Log.e("ERROR","displayUpdateVersion(ActivityOrderDetail): " + e.toString());
				  e.printStackTrace();
			}
		}
		
		
	/**
	 * Confirms opening the message screen. Declining repeats the next step of the login order: if
	 * transaction headers exist it opens the stock dialog, and otherwise it goes to the main menu.
	 * Either way the context is cast to Activity and finished.
	 */
	public static void displayMSGConfirm(final Context context, String title, String message, String postiveButton, final String negativeButton) 
	{
	    try
	    {
			    AlertDialog.Builder builder = new AlertDialog.Builder(context);
			    builder.setTitle(title);
			    builder.setMessage(message);
			    builder.setCancelable(false);
			    builder.setPositiveButton(postiveButton, new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) 
			        {
			        	DisplaySetting.BackMenu(context);
			        	Intent myIntent = new Intent(context, ActivityMessage.class);
			        	context.startActivity(myIntent);
			        	((Activity)context).finish();
			        }
			    });
			    builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) 
			        {
			        	Boolean resultDB = false;
					    	// The chained stock dialog gets fixed English texts, while the login
					    	// path passes localised strings for the same dialog.
					    	if(DBAdapter.CountRecordTransHeader(context))
			        	{
			        		displayTransHeaderConfirm(context,"Stock.","Update Stock?","YES","NO");
			        	}
			        	else
			        	{
			            	DisplaySetting.BackMenu(context);
			    			Intent myIntent = new Intent(context, ActivityMainMenu.class);
			    			context.startActivity(myIntent);
			    			((Activity)context).finish();
			        	}
			        }
			    });
			    AlertDialog dialog = builder.create();
			    dialog.show();
	    }
		catch(Exception e)
		{
			  Function.Msg(context,"ERROR","ERROR IN CODE(displayMSGConfirm)(ActivityOrderDetail): " + e.toString());
			  Log.e("ERROR","displayMSGConfirm(ActivityOrderDetail): " + e.toString());
			  e.printStackTrace();
		}
	}

	/**
	 * Yes opens the product receiving list and No opens the main menu. Both answers finish the
	 * caller, and the dialog cannot be dismissed without choosing, because it is not cancelable.
	 */
	public static void displayTransHeaderConfirm(final Context context, String title, String message, String postiveButton, final String negativeButton) 
	{
			    try
			    {
			    	
			    AlertDialog.Builder builder = new AlertDialog.Builder(context);
			    builder.setTitle(title);
			    builder.setMessage(message);
			    builder.setCancelable(false);
			    builder.setPositiveButton(postiveButton, new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) 
			        {
			        	DisplaySetting.BackMenu(context);
				   		Intent myIntent = new Intent(context, ActivityReceiveProductList.class);
				   		context.startActivity(myIntent);
				   		((Activity)context).finish();
			        }
			    });
			    builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) 
			        {
			            DisplaySetting.BackMenu(context);
		    			Intent myIntent = new Intent(context, ActivityMainMenu.class);
		    			context.startActivity(myIntent);
		    			((Activity)context).finish();
			        
			        }
			    });
	    AlertDialog dialog = builder.create();
	    dialog.show();
	    }
	    catch(Exception e)
	    {
	    	  Function.Msg(context,"ERROR","ERROR IN CODE(displayTransHeaderConfirm)(ActivityOrderDetail): " + e.toString());
			  Log.e("ERROR","displayTransHeaderConfirm(ActivityOrderDetail): " + e.toString());
			  e.printStackTrace();
		}
	 }
	
	/**
	 * Receives battery change broadcasts from onCreate onward. Because that broadcast is sticky,
	 * the first call comes right after registration and fills the header even before the battery
	 * changes.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() 
	{
	    @Override
	    public void onReceive(Context arg0, Intent intent) 
	    {
	        // The level extra defaults to 0 when it is missing, and it is shown as a percentage in
	        // the header detail together with RBS.CurrentDate.
	        int level = intent.getIntExtra("level", 0);
	        iBattery = (TextView)findViewById(R.id.Login_battery);
	        iBattery.setText("Battery Level: "+Integer.toString(level)+"%");
	        // The battery text view is filled and then hidden, so the level is visible only
	        // through the header detail below.
	        iBattery.setVisibility(View.GONE);
	        if (iGps == null) return; // no custom title, so no header or icons to fill

			TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.Login));

			TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level)+"% "+ RBS.CurrentDate +" ");

	        //checkGPS
	        String icheckGPS = RBS.checkGPS(ActivitySmartVan.this);
	        // Each check result is a string, and only the exact text "true" selects the enabled
	        // icon.
	        if(icheckGPS.equals("true"))
	        {
             iGps.setBackgroundResource(R.drawable.gps);
             }
	        else
	        {
	        iGps.setBackgroundResource(R.drawable.gps_disable);
            }
	        
	        //checkInternet
	        String icheckInternet = RBS.checkInternet(ActivitySmartVan.this);
	        if(icheckInternet.equals("true"))
	        {
            iWifi.setBackgroundResource(R.drawable.wifi);
            }
	        else
	        {
	        iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }
	        
	        // checkBluetooth
	        String icheckBlutooth = RBS.checkBluetooth(ActivitySmartVan.this);
	        if(icheckBlutooth.equals("true"))
	        {
	        	ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            }
	        else
	        {
	        	ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }
	    }
	};
	
	/**
	 * Checks the device registration against each URL in turn. Only one URL is passed in, the one
	 * RBSServerTask chose. The UI callbacks keep a partial wake lock and a spinner active until
	 * Load_SmartSales has run.
	 */
	private class RegisterVerifyTask extends AsyncTask<String, Integer, String>
    {
        private Context context;
        private PowerManager.WakeLock mWakeLock;
        
        private ProgressDialog mProgressDialog;
        
        public RegisterVerifyTask(Context context) 
        {
            this.context = context;
        }
       
        @Override
        protected String doInBackground(String... sUrl) 
        {
        	String strResult = "";
        	try 
        	{
        		// The first successful URL returns "true" at once. An empty URL or a failed check
        		// records a "false::" message that a later URL overwrites, and an exception ends
        		// the loop with its own message.
        		for(int i=0; i<sUrl.length; i++)
				{
					Log.d("BB","sUrl[i] : " + sUrl[i]);
        		
					if(sUrl[i].equals(""))
					{
						strResult = "false:: Server not found.";
					}
					else
					{
						// Runs on the worker thread and writes the shared outer Result field.
						Result = WS.Register_Verify_on_RBS_Server(sUrl[i]);
		        		
						if(Result)
						{
							Log.d("BB","RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
							Log.d("BB","RBS.URL_SYNCHRONIZE : " + RBS.URL_SYNCHRONIZE);
							
							strResult = "true";
							return strResult;
			          	}
						else
			          	{
							strResult = "false:: Register not found.";
			          	}
					}
				}
        	}
        	catch (Exception e) 
        	{
        		strResult = "false:: " + e.toString();
        	}
        	
        	return strResult;
        }
        
        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            
            // keep the CPU awake while the task runs
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Partial wake lock named after this class; it is released in onPostExecute's finally
            // block.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            
            mProgressDialog = new ProgressDialog(context);
	         mProgressDialog.setTitle("Smart Sales");
	         mProgressDialog.setMessage("Please wait...");
	         mProgressDialog.setIndeterminate(true);
	         mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	         mProgressDialog.setCancelable(false);
	         mProgressDialog.show();
        }
        
        @Override
        protected void onProgressUpdate(Integer... progress) 
        {
            super.onProgressUpdate(progress);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }
       
        @Override
        protected void onPostExecute(String result) 
        {
        	Log.d("BB","result : " + result);
        	
        	// The property file is updated whatever the outcome, so only the log line shows
        	// whether registration succeeded.
        	if(result.startsWith("true"))
        	{
        		RBS.Update_PropertyFile_URL_SYNCHRONIZE();
        	}
        	else
        	{
        		RBS.Update_PropertyFile_URL_SYNCHRONIZE();
        	}
        	
            // The finally block releases the wake lock and dismisses the spinner even if
            // Load_SmartSales throws.
            try 
            {
            	Load_SmartSales();
            } 
            finally 
            {
            	mWakeLock.release();
            	mProgressDialog.dismiss();
            }
        }
    }
	
	
	/**
	 * Finds the first configured server that answers. RBS.Current_URL_RBSSERVER is cleared, and
	 * each non-empty URL is probed with "/smartsales/" appended until one succeeds. The chosen URL
	 * is then handed to RegisterVerifyTask.
	 */
	private class RBSServerTask extends AsyncTask<String, Integer, String>
    {
        private Context context;
        private PowerManager.WakeLock mWakeLock;
        
        public RBSServerTask(Context context) 
        {
            this.context = context;
        }
       
        @Override
        protected String doInBackground(String... sUrl) 
        {
        	HttpURLConnection urlConn = null;
        	
        	String ResultData = "";
        	try 
        	{
        		// Cleared before probing so that an empty value afterwards means no URL answered,
        		// which onPostExecute treats as the signal to fall back.
        		RBS.Current_URL_RBSSERVER = "";
        		
        		for(int i=0; i<sUrl.length; i++)
				{
					Log.d("BB","sUrl[i] : " + sUrl[i]);
        		
					if(sUrl[i].equals(""))
					{
						ResultData = "false : Server not found.";
					}
					else
					{
						Result = WS.Exist_URL(sUrl[i] + "/smartsales/");
						
						if(Result)
						{
							// The loop stops at the first answering URL, so URLs later in the list
							// are never probed.
							RBS.Current_URL_RBSSERVER =  sUrl[i];
							break;
			          	}
					}
				}
        	}
        	catch (Exception e) 
        	{
        		Log.e("BB","ERROR : " + e.getMessage());
        		ResultData = "false : " + e.toString();
        	}
        	finally
        	{
        		if(urlConn != null)
        		{
        			urlConn.disconnect();
        		}
        	}
        	
        	return ResultData;
        }
        
        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            
            // keep the CPU awake while the task runs
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            
            //Progress Dialog
	         mProgressDialog = new ProgressDialog(context);
	         // The dialog shown here is the activity's mProgressDialog field, so it stays
	         // reachable after this task ends, through that field.
	         mProgressDialog.setTitle("RBS Server.");
	         mProgressDialog.setMessage("Please wait...");
	         mProgressDialog.setIndeterminate(false);
	         mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	         mProgressDialog.setCancelable(false);
	         mProgressDialog.show();
        }
        
        @Override
        protected void onProgressUpdate(Integer... progress) 
        {
            super.onProgressUpdate(progress);
            
            mProgressDialog.setProgress(progress[0]);
        }
       
        @Override
        protected void onPostExecute(String result) 
        {
        	// When nothing answered, the first configured URL is used anyway, so registration is
        	// still checked against it.
        	if(RBS.Current_URL_RBSSERVER.equals(""))
			{
				RBS.Current_URL_RBSSERVER = RBS.URL;
			}
        	
        	Log.d("BB","RBS.Current_RBSServerURL : " + RBS.Current_URL_RBSSERVER);
        	
            try 
            {
            	// execute runs the next task's onPreExecute on this thread right away, so its wake
            	// lock is acquired before the finally block below releases this one.
            	new RegisterVerifyTask(ActivitySmartVan.this).execute(RBS.Current_URL_RBSSERVER);
            } 
            catch(Exception e){}
            finally 
            {
            	mWakeLock.release();
            	mProgressDialog.dismiss();
            }
        }
    }
}
