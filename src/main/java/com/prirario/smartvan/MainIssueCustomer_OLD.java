/*
 * Lets a salesperson pick a customer to visit today and records when the visit starts. The
 * province and district spinners are filled from the Province and Amphur tables and filter the
 * Customer list through querydatalist. The search button filters the same list by a text match,
 * and both paths hand their rows to showmylist. Clicking a row stores the customer number and sets
 * the plan, toinplan and havetrip flags from today's TripSchedule and SalesPlan rows. The select
 * button reads those flags, so a row click must come first: it writes a WorkingTime row, then
 * either marks the plan row as visited or, after a Yes, inserts a new SalesPlan row, and opens
 * MainIssueSwiching.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class MainIssueCustomer_OLD extends AppCompatActivity {

	Spinner spincustomerprovince,spincustomeramphur;
	ListView liscustomerlist;
	Button btncustomerselect,btncustomerdone;
	EditText edtcustomersearch;
	ImageButton btnsearchcustomer;
	int selectpositioncustomer,selectpositioncustomerprovince,selectpositioncustomeramphur;
	private ArrayAdapter<String> adapterforspinnercustomerprovince,adapterforspinnercustomeramphur;
	/**
	 * Codes kept in step with adapter positions: each array slot holds the code for the spinner
	 * entry or list row at the same index, so a click position can be used directly as the array
	 * index.
	 */
	String[] indexselectcustomer,indexselectcustomerprovince,indexselectcustomeramphur;
	/**
	 * selectliscustomer holds the customer number from the last row click; an empty string means
	 * no customer is chosen, and the select button checks for that.
	 */
	String selectspincustomerprovince,selectspincustomeramphur,selectliscustomer="",selectPlancustomer="";
	String datereferfinal="";
	int moreorlesstoday=0,datereferdifffinal=0;
	SimpleAdapter customeradapter;
	private ArrayList<HashMap<String, String>> mycustomerlist;
	/**
	 * Flags set by the row click and read by the select button. plan is 1 when today's SalesPlan
	 * has a row for the customer, toinplan copies that row's Inplan value, and havetrip is 1 when
	 * TripSchedule has a trip for the customer's group today.
	 */
	int toinplan,plan,havetrip;

	//for set message error
	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition;

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincustomermenuselectcust);
		// Keeps the soft keyboard hidden when the screen opens, even though the search box is an
		// EditText.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		setTitleColor(Color.WHITE);
		setTitle("Customer");
		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;
		// The salesperson number is copied into MainParameter.ParamSystemSaleNo, which every query
		// and insert below uses to limit rows to this salesperson.
		String systembysalesno = Sales.SalesNo;
		MainParameter.ParamSystemSaleNo = systembysalesno;

		edtcustomersearch=(EditText)findViewById(R.id.edtCustomerCodeSearch);
		btnsearchcustomer=(ImageButton)findViewById(R.id.imgbtnCustomerCodeSearch);
		spincustomerprovince = (Spinner)findViewById(R.id.spiCustomerProvince);
		spincustomeramphur = (Spinner)findViewById(R.id.spiCustomerAmphur);
		liscustomerlist = (ListView)findViewById(R.id.lisMainCustomerSelect);
		btncustomerdone = (Button)findViewById(R.id.btnCustomerBack);
		btncustomerselect = (Button)findViewById(R.id.btnCustomerSelectCustomer);

		// The header view takes position 0 in the ListView, so customer rows start at position 1.
		// This is why indexselectcustomer reserves slot 0.
		View v = View.inflate(this, R.layout.maincustomerlistviewtableheader, null);
		liscustomerlist.addHeaderView(v);

		MainCreateDBActivity dbHelper=new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db=dbHelper.openDataBase();

		//set spinner adjust
		adapterforspinnercustomerprovince = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterforspinnercustomerprovince.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterforspinnercustomeramphur = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterforspinnercustomeramphur.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		//select cursor
		String[] colsspinprovince = new String[]{"ProvCode","ProvDesc"};
		Cursor cursorresspinprovince =db.query("Province",colsspinprovince,null,null,null,null,null);
		// Two extra slots are added for the two fixed entries placed ahead of the table rows. With
		// 3 provinces the array has 5 slots: slots 0 and 1 hold an empty code and slots 2 to 4
		// hold the province codes.
		indexselectcustomerprovince=new String[cursorresspinprovince.getCount()+2];
		int indexnumberspinprovince=0;cursorresspinprovince.moveToFirst();
		// Both fixed entries map to an empty code, so choosing either one means no province
		// filter.
		adapterforspinnercustomerprovince.add("กรุณาเลือกจังหวัด");
		indexselectcustomerprovince[indexnumberspinprovince]="";indexnumberspinprovince+=1;
		adapterforspinnercustomerprovince.add("เลือกทั้งหมด");
		indexselectcustomerprovince[indexnumberspinprovince]="";indexnumberspinprovince+=1;
		while(!cursorresspinprovince.isAfterLast())
		{
			String showprovincecode = cursorresspinprovince.getString(0);
			String showprovincedesc = cursorresspinprovince.getString(1);
			adapterforspinnercustomerprovince.add(showprovincedesc);
			indexselectcustomerprovince[indexnumberspinprovince]=showprovincecode;
			indexnumberspinprovince++;
			cursorresspinprovince.moveToNext();
		}
		cursorresspinprovince.close();
		spincustomerprovince.setAdapter(adapterforspinnercustomerprovince);

		//listen from spincustomerprovince
		spincustomerprovince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				//this another select cursor
				Cursor cursorresspinamphur;
				// An empty code at position 0 or 1 loads every district. Any other position loads
				// only the districts whose ProvCode matches the chosen province.
				if(indexselectcustomerprovince[position]=="")
				{
					String[] colsspinamphur = new String[]{"AmphurCode","AmphurDesc","ProvCode"};
					cursorresspinamphur =db.query("Amphur",colsspinamphur,null,null,null,null,null);

				}
				else
				{
					String[] colsspinamphur = new String[]{"AmphurCode","AmphurDesc","ProvCode"};
					String colsconditionspinamphur = "ProvCode"+"="+"'"+indexselectcustomerprovince[position].toString()+"'";
					cursorresspinamphur =db.query("Amphur",colsspinamphur,colsconditionspinamphur,null,null,null,null);
				}
				adapterforspinnercustomeramphur.clear();
				// The district array is rebuilt with the same layout as the province one: slots 0
				// and 1 are empty codes, and table rows start at slot 2.
				indexselectcustomeramphur=new String[cursorresspinamphur.getCount()+2];
				int indexnumberspinamphur=0;cursorresspinamphur.moveToFirst();
				adapterforspinnercustomeramphur.add("กรุณาเลือกอำเภอ");
				indexselectcustomeramphur[indexnumberspinamphur]="";indexnumberspinamphur+=1;
				adapterforspinnercustomeramphur.add("เลือกทั้งหมด");
				indexselectcustomeramphur[indexnumberspinamphur]="";indexnumberspinamphur+=1;
				while(!cursorresspinamphur.isAfterLast())
				{
					String showamphurcode = cursorresspinamphur.getString(0);
					String showamphurdesc = cursorresspinamphur.getString(1);
					String showprovincecode = cursorresspinamphur.getString(2);

					adapterforspinnercustomeramphur.add(showamphurdesc);
					indexselectcustomeramphur[indexnumberspinamphur]=showamphurcode;
					indexnumberspinamphur++;
					cursorresspinamphur.moveToNext();
				}
				cursorresspinamphur.close();
				// The district adapter was cleared and refilled above. It is set again so the
				// district spinner shows the districts for the new province.
				spincustomeramphur.setAdapter(adapterforspinnercustomeramphur);

				//listen to spincustomeramphur
				selectspincustomerprovince = indexselectcustomerprovince[position];

				// Reloads the customer list for the new province with no district filter. An empty
				// province code loads every customer.
				querydatalist(selectspincustomerprovince,"");
				// The district listener is registered again on every province change. It combines
				// the stored province code with the chosen district's code, and an empty district
				// code falls back to the province-only filter.
				spincustomeramphur.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
					{
						selectspincustomeramphur = indexselectcustomeramphur[position];
						querydatalist(selectspincustomerprovince,selectspincustomeramphur);

					}
					@Override
					public void onNothingSelected(AdapterView<?> parent){}
				});
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});

		//search everything by click
		btnsearchcustomer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MainCreateDBActivity dbHelper=new MainCreateDBActivity(getApplicationContext());
				SQLiteDatabase db=dbHelper.openDataBase();

				// The trimmed text is wrapped in % on both sides and matched against both CustNo
				// and CustName. Empty text gives the pattern "%%", which matches every row whose
				// value is not null.
				String stringcondition = edtcustomersearch.getText( ).toString( ).trim( );
				String[] colscus = new String[]{"CustNo","CustName","PayType"
						,"ShopTypeCode","BusinessType"};
				String colsconditioncus ="CustNo LIKE ? OR CustName LIKE ?";
				String[] argscus = new String[]{"%"+stringcondition+"%","%"+stringcondition+"%"};
				Cursor cursorrescus =db.query("Customer",colscus,colsconditioncus,argscus,null,null,null);

				mycustomerlist.clear();
				mycustomerlist = new ArrayList<HashMap<String, String>>();
				// Slot 0 is left empty for the list header, so the customer on the first row lands
				// in slot 1, matching its ListView position.
				indexselectcustomer =new String[cursorrescus.getCount()+1];
				int iss=1;
				cursorrescus.moveToFirst();
				while(!cursorrescus.isAfterLast()){

					String number = cursorrescus.getString(0);
					String custname = cursorrescus.getString(1);
					String ptype = cursorrescus.getString(2);
					String stype = cursorrescus.getString(3);
					String btype = cursorrescus.getString(4);

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("mapCustomerNo",number);
					map.put("mapCustomerName",custname);
					map.put("mapCustomerPayType",ptype);
					map.put("mapCustomerShopType",stype);
					map.put("mapCustomerBusinessType",btype);
					indexselectcustomer [iss]=number;

					mycustomerlist.add(map);
					iss += 1;
					cursorrescus.moveToNext();
				}
				cursorrescus.close();
				showmylist(mycustomerlist);
			}
		});

		//click for exit page when done
		btncustomerdone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
			// Yes opens the main menu and closes this screen. No only dismisses the dialog, and
			// the user stays here.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								Intent myIntent = new Intent(MainIssueCustomer_OLD.this,ActivityMainMenu.class);
								startActivityForResult(myIntent,0);
								finish();
								break;
							case DialogInterface.BUTTON_NEGATIVE:

								break;
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCustomer_OLD.this);
				builder.setMessage(""+MainParameterLanguage.lang(lsswitch,
						MainParameterLanguage.enumDatatxt.param_alert_customerselect_done))
						.setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();

			}
		});

		//click for issue page selected
		btncustomerselect.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
			MainCreateDBActivity dbHelpercus=new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase dbcus=dbHelpercus.openDataBase();
			ContentValues dbvalues = new ContentValues();
			// The calendar is read once per tap. Every date and time string below is built from
			// it, so they all describe the same moment.
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

			long syst = cal.getTime().getTime();
			@SuppressWarnings("deprecation")
			int d = cal.getTime().getMonth();
			@SuppressWarnings("deprecation")
			Integer I = new Integer(1);
			@SuppressWarnings("deprecation")
			//get datetime for incept to mobile device
			String mydttm = new String(d+I+"/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " "
					+ cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds());
			@SuppressWarnings("deprecation")
			DateFormat myFormat = new DateFormat();
			//datetime to string
			CharSequence mydateCustime = myFormat.format("yyyy-MM-dd kk:mm:ss",
					new Date(
							cal.getTime().getYear(),//year
							cal.getTime().getMonth(),//month
							cal.getTime().getDate(),//day
							cal.getTime().getHours(),//hour
							cal.getTime().getMinutes(),//minute
							cal.getTime().getSeconds())//second
			);
			//get date for issue to table
			CharSequence mydateCusissue = myFormat.format("yyyy/MM/dd",
					new Date(
							cal.getTime().getYear(),//year
							cal.getTime().getMonth(),//month
							cal.getTime().getDate())//day
			);
			//get time for working time
			CharSequence mytime = myFormat.format("kk:mm",
					new Date(
							cal.getTime().getYear(),//year
							cal.getTime().getMonth(),//month
							cal.getTime().getDate(),//day
							cal.getTime().getHours(),//hour
							cal.getTime().getMinutes(),//minute
							cal.getTime().getSeconds())//second
			);

			// Blocks the select action until a row has been clicked. The flags below would
			// otherwise still hold values from an earlier customer, or their initial zeros.
			if(selectliscustomer=="")
			{
				//alert message select customer code first
				MyUtil.showDlgAlert(""+MainParameterLanguage.lang(lsswitch,
						MainParameterLanguage.enumDatatxt.param_alert_customerselect_select),MainIssueCustomer_OLD.this,"Customer.");
			}else{
				String[] colslistcustomerselected = new String[]{"SalesNo","PlanDate",
						"CustNo","Visit","VisitDate"};
				String colsconditionlistcustomerselected= "SalesNo"+"="+"'"+
						MainParameter.ParamSystemSaleNo.toString()+"'"+" AND "+"CustNo"+"="+
						"'"+selectliscustomer.toString()+"'"+" AND "+
						"PlanDate"+"="+"'"+mydateCusissue.toString()+"'";
				Cursor cursorreslistcustomerselected =dbcus.query("SalesPlan",colslistcustomerselected,colsconditionlistcustomerselected,null,null,null,null);
				int checkinplan = cursorreslistcustomerselected.getCount();
				String ccLVisit = "";
				String ccLVisitdate="";
				cursorreslistcustomerselected.moveToFirst();
				while(!cursorreslistcustomerselected.isAfterLast()){
					String csalesno = cursorreslistcustomerselected.getString(0);
					String cplandate = cursorreslistcustomerselected.getString(1);
					String cCustNO = cursorreslistcustomerselected.getString(2);
					ccLVisit = cursorreslistcustomerselected.getString(3);
					ccLVisitdate = cursorreslistcustomerselected.getString(4);
					cursorreslistcustomerselected.moveToNext();
				}
				cursorreslistcustomerselected.close();
				//get time for working time
				CharSequence workingmytime = myFormat.format("kk:mm:ss",
						new Date(
								cal.getTime().getYear(),//year
								cal.getTime().getMonth(),//month
								cal.getTime().getDate(),//day
								cal.getTime().getHours(),//hour
								cal.getTime().getMinutes(),//minute
								cal.getTime().getSeconds())//second
				);
				// Builds a visit-start record: TimeIn is the current time, TimeOut and the
				// location fields are empty, and all fifteen task flags start at 0.
				ContentValues dbWorkingTime = new ContentValues();
				dbWorkingTime.put("SalesNo",MainParameter.ParamSystemSaleNo.toString());
				dbWorkingTime.put("WorkDate",mydateCusissue.toString());
				dbWorkingTime.put("TimeIn",workingmytime.toString());
				dbWorkingTime.put("TimeOut","");
				dbWorkingTime.put("CustNo",selectliscustomer.toString());
				dbWorkingTime.put("Task1",0);
				dbWorkingTime.put("Task2",0);
				dbWorkingTime.put("Task3",0);
				dbWorkingTime.put("Task4",0);
				dbWorkingTime.put("Task5",0);
				dbWorkingTime.put("Task6",0);
				dbWorkingTime.put("Task7",0);
				dbWorkingTime.put("Task8",0);
				dbWorkingTime.put("Task9",0);
				dbWorkingTime.put("Task10",0);
				dbWorkingTime.put("Task11",0);
				dbWorkingTime.put("Task12",0);
				dbWorkingTime.put("Task13",0);
				dbWorkingTime.put("Task14",0);
				dbWorkingTime.put("Task15",0);
				dbWorkingTime.put("IsVerify","");
				dbWorkingTime.put("Latitude","");
				dbWorkingTime.put("Longitude","");
				dbWorkingTime.put("SatelliteTime","");
				dbWorkingTime.put("last_modified", mydateCustime.toString());

				// This insert runs before the plan branch, so a WorkingTime row is written on
				// every tap past the empty-selection check, even when the user later answers No.
				dbcus.insert("WorkingTime",null,dbWorkingTime);

				// Shared by both confirmation dialogs below. Yes adds the customer to today's plan
				// and moves on, and No clears the selection.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								String cincompany="";
								String cinbranch="";
								String csalesnoheader="";
								String[] colslistcustomerinsert = new String[]{"SalesNo","CompanyID","BranchCode"};
								String colsconditionlistcustomerinsert= "SalesNo"+"="+"'"+ MainParameter.ParamSystemSaleNo.toString()+"'";
								// Reads the company and branch for the salesperson. If there are
								// several rows, the last one wins; if there are none, both stay
								// empty strings.
								Cursor cursorinsertlistcustomerinsert =dbcus.query("Sales",colslistcustomerinsert,colsconditionlistcustomerinsert,null,null,null,null);
								cursorinsertlistcustomerinsert.moveToFirst();
								while(!cursorinsertlistcustomerinsert.isAfterLast()){
									csalesnoheader = 	cursorinsertlistcustomerinsert.getString(0);
									cincompany = 	cursorinsertlistcustomerinsert.getString(1);
									cinbranch = 	cursorinsertlistcustomerinsert.getString(2);
									cursorinsertlistcustomerinsert.moveToNext();
								}
								cursorinsertlistcustomerinsert.close();

								//insert to header
								ContentValues dbvaluesheader = new ContentValues();
								dbvaluesheader.put("SalesNo", MainParameter.ParamSystemSaleNo.toString());
								dbvaluesheader.put("PlanDate", mydateCusissue.toString());
								dbvaluesheader.put("CustNo", selectliscustomer.toString());
								// The new plan row is written as already visited today. All eleven
								// visit reasons are 0 and ReasonCode is "000".
								dbvaluesheader.put("Visit", 1);
								dbvaluesheader.put("VisitDate", mydateCusissue.toString());

								dbvaluesheader.put("VisitReason1", 0);
								dbvaluesheader.put("VisitReason2", 0);
								dbvaluesheader.put("VisitReason3", 0);
								dbvaluesheader.put("VisitReason4", 0);
								dbvaluesheader.put("VisitReason5", 0);
								dbvaluesheader.put("VisitReason6", 0);
								dbvaluesheader.put("VisitReason7", 0);
								dbvaluesheader.put("VisitReason8", 0);
								dbvaluesheader.put("VisitReason9", 0);
								dbvaluesheader.put("VisitReason10", 0);
								dbvaluesheader.put("VisitReason11", 0);
								dbvaluesheader.put("ReasonCode", "000");

								dbvaluesheader.put("CompanyID", cincompany.toString());
								dbvaluesheader.put("BranchCode", cinbranch.toString());
								// inplan 0 marks a customer added from this screen rather than one
								// already in the plan; the update branch below sets inplan to 1
								// instead.
								dbvaluesheader.put("inplan", 0);
								dbvaluesheader.put("last_modified", mydateCustime.toString());

								dbcus.insert("SalesPlan", null, dbvaluesheader);

								//alert message when insert inplan_visitdate complete..
								MyUtil.showDlgSuccess("อยู่ในแผนการเดิน"+"ทางแล้ว ดำเนินการต่อ",
										MainIssueCustomer_OLD.this, "การดำเนินการ" );
								//assign customercode to search box for convenience
								edtcustomersearch.setText(selectliscustomer.toString());
								//next page
								Intent myIntentto = new Intent(MainIssueCustomer_OLD.this,MainIssueSwiching.class);
								MainIssueCustomer_OLD.this.startActivityForResult(myIntentto,0);
								Log.e("Debug ParamSystemCustomerNo", selectliscustomer.toString());
								MainParameter.ParamSystemCustomerNo =selectliscustomer.toString();
								finish();

								break;
							// Clearing the selection means the next tap on the select button shows
							// the choose-a-customer alert until another row is clicked.
							case DialogInterface.BUTTON_NEGATIVE: selectliscustomer="";

								break;
						}
					}
				};

				// A plan row for today already exists (found during the row click), so it is
				// updated in place to visited with inplan 1, without asking.
				if(plan > 0){
					ContentValues dbvaluesdetail= new ContentValues();
					dbvaluesdetail.put("Visit", 1);
					dbvaluesdetail.put("VisitDate", mydateCusissue.toString());

					dbvaluesdetail.put("last_modified", mydateCustime.toString());
					dbvaluesdetail.put("inplan", 1);

					final String wheredetail = "SalesNo" + "=?"+" AND "+
							"PlanDate" + "=?"+" AND "+"CustNo" + "=?";
					String disselectvalue = MainParameter.ParamSystemSaleNo.toString()+","+
							mydateCusissue.toString()+","+selectliscustomer.toString();
					// The three where arguments are joined with commas and split again. Each value
					// must be free of commas for the split to give exactly three arguments in
					// SalesNo, PlanDate, CustNo order.
					final String[] whereArgsdetail = (disselectvalue).split(",");
					dbcus.update("SalesPlan",dbvaluesdetail, wheredetail, whereArgsdetail);
					Intent myIntentto = new Intent(MainIssueCustomer_OLD.this,MainIssueSwiching.class);
					MainIssueCustomer_OLD.this.startActivityForResult(myIntentto,0);
					Log.e("Debug ParamSystemCustomerNo", selectliscustomer.toString());
					MainParameter.ParamSystemCustomerNo =selectliscustomer.toString();
					finish();
				}else if(havetrip > 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCustomer_OLD.this);
					builder.setMessage(""+MainParameterLanguage.lang(lsswitch,
							MainParameterLanguage.enumDatatxt.param_alert_customerselect_select_inplan))
							.setPositiveButton("Yes", dialogClickListener)
							.setNegativeButton("No", dialogClickListener).show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCustomer_OLD.this);
					builder.setMessage(""+MainParameterLanguage.lang(lsswitch,
							MainParameterLanguage.enumDatatxt.param_alert_customerselect_select_addplan))
							.setPositiveButton("Yes", dialogClickListener)
							.setNegativeButton("No", dialogClickListener).show();
				}

			}
			}
		});

		//select the row and check the customer against today's trip and plan
		liscustomerlist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?>parent, View view,int position, long id){

				// Redraws the list and moves the selection to the clicked row so it shows as
				// highlighted.
				liscustomerlist.invalidateViews();
				liscustomerlist.requestFocusFromTouch();
				liscustomerlist.setSelection(position);


				MainCreateDBActivity dbHelpercus=new MainCreateDBActivity(getApplicationContext());
				SQLiteDatabase dbcus=dbHelpercus.openDataBase();
				String[] colslistcustomerselected;
				String colsconditionlistcustomerselected;
				ContentValues dbvalues = new ContentValues();
				Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));

				long syst = cal.getTime().getTime();
				@SuppressWarnings("deprecation")
				int d = cal.getTime().getMonth();
				@SuppressWarnings("deprecation")
				Integer I = new Integer(1);
				@SuppressWarnings("deprecation")
				//get datetime for incept to mobile device
				String mydttm = new String(d+I+"/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900) + " "
						+ cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds());
				@SuppressWarnings("deprecation")
				DateFormat myFormat = new DateFormat();
				//datetime to string
				CharSequence mydateCustime = myFormat.format("yyyy-MM-dd kk:mm:ss",
						new Date(
								cal.getTime().getYear(),//year
								cal.getTime().getMonth(),//month
								cal.getTime().getDate(),//day
								cal.getTime().getHours(),//hour
								cal.getTime().getMinutes(),//minute
								cal.getTime().getSeconds())//second
				);
				//get date for issue to table
				CharSequence mydateCusissue = myFormat.format("yyyy/MM/dd",
						new Date(
								cal.getTime().getYear(),//year
								cal.getTime().getMonth(),//month
								cal.getTime().getDate())//day
				);
				//get time for working time
				CharSequence mytime = myFormat.format("kk:mm",
						new Date(
								cal.getTime().getYear(),//year
								cal.getTime().getMonth(),//month
								cal.getTime().getDate(),//day
								cal.getTime().getHours(),//hour
								cal.getTime().getMinutes(),//minute
								cal.getTime().getSeconds())//second
				);

				// A click on the header row (position 0) is ignored, so no selection or flags
				// change.
				if(position < liscustomerlist.getHeaderViewsCount()){
					return;
				}
				// The click position indexes indexselectcustomer directly, because slot 0 matches
				// the header. For example, the third customer row is at position 3 and its code is
				// in slot 3.
				String indexselectcustomerclick = indexselectcustomer [position];
				selectliscustomer = indexselectcustomer[position];

				//get group code of the customer
				Cursor cursortempdate=dbcus.rawQuery("SELECT GroupCode FROM Customer WHERE CustNo"+
						" ='"+selectliscustomer.toString()+"'",null);

				String cigroupcode = "";
				int rcount=cursortempdate.getCount();
				if(cursortempdate.getCount()>0){
					if(cursortempdate.moveToFirst())
					{
						cigroupcode = cursortempdate.getString(0);
					}
				}
				cursortempdate.close();
				//next check the same day trip
				colslistcustomerselected = new String[]{"SalesNo","GroupCode","VisitDate"};
				colsconditionlistcustomerselected= "SalesNo"+"="+"'"+
						MainParameter.ParamSystemSaleNo.toString()+"'"+" AND "+"GroupCode"+""+
						"="+"'"+cigroupcode.toString()+"'"+" AND "+
						"VisitDate"+"="+"'"+mydateCusissue.toString()+"'";
				Cursor cursorreslistcustomerselected =dbcus.query("TripSchedule",colslistcustomerselected,colsconditionlistcustomerselected,null,null,null,null);
				int checkinplan = cursorreslistcustomerselected.getCount();
				cursorreslistcustomerselected.close();

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:
								//assign customercode to search box for convenience
								edtcustomersearch.setText(selectliscustomer.toString());
								break;
							case DialogInterface.BUTTON_NEGATIVE:selectliscustomer="";
								edtcustomersearch.setText("");
								break;
						}
					}
				};

				// No trip today: havetrip stays 0, and plan and toinplan come only from today's
				// SalesPlan row.
				if (checkinplan <= 0) {

					toinplan = 0;
					plan = 0;
					havetrip = 0;

					Cursor cursorInplan=dbcus.rawQuery("SELECT "+
							"Inplan"+
							" FROM "+
							"SalesPlan"+
							" WHERE "+
							"SalesNo"+"='"+MainParameter.ParamSystemSaleNo.toString()+"'"+
							" AND "+
							"CustNo"+"='"+selectliscustomer.toString()+"'"+
							" AND "+
							"PlanDate"+"='"+mydateCusissue.toString()+"'",null);

					short ciInplan = 0;
					if(cursorInplan.getCount()>0){
						if(cursorInplan.moveToFirst())
						{
							// If several plan rows match, only the first row's Inplan value is
							// used.
							ciInplan = cursorInplan.getShort(0);
						}
						plan = 1;
						toinplan = ciInplan;
						//assign customercode to search box for convenience
						edtcustomersearch.setText(selectliscustomer.toString());

					}else{

						plan = 0;
						toinplan = 0;
						// The customer is in neither a trip nor the plan. Yes keeps the selection
						// and fills the search box, and No clears both, so the select button then
						// shows its alert.
						AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCustomer_OLD.this);
						builder.setMessage(""+MainParameterLanguage.lang(lsswitch,
								MainParameterLanguage.enumDatatxt.param_alert_customerselect_select_outplan))
								.setPositiveButton("Yes", dialogClickListener)
								.setNegativeButton("No", dialogClickListener).show();

					}

					cursorInplan.close();
					// Shows the three flags after every row click so their values can be seen on
					// screen.
					Toast.makeText(getBaseContext(), "plan : "+plan+" toinplan : "+toinplan+" havetrip : "+havetrip, Toast.LENGTH_SHORT).show();

				} else {

					// A trip exists for the group today: havetrip is 1, and plan and toinplan are
					// set the same way as above. No confirmation dialog appears, and the search
					// box is filled whether or not a plan row exists.
					toinplan = 0;
					plan = 0;
					havetrip = 1;

					Cursor cursorInplan=dbcus.rawQuery("SELECT "+
							"Inplan"+
							" FROM "+
							"SalesPlan"+
							" WHERE "+
							"SalesNo"+"='"+MainParameter.ParamSystemSaleNo.toString()+"'"+
							" AND "+
							"CustNo"+"='"+selectliscustomer.toString()+"'"+
							" AND "+
							"PlanDate"+"='"+mydateCusissue.toString()+"'",null);

					short ciInplan = 0;
					if(cursorInplan.getCount()>0){
						if(cursorInplan.moveToFirst())
						{
							ciInplan = cursorInplan.getShort(0);
						}
						plan = 1;
						toinplan = ciInplan;

						//assign customercode to search box for convenience
						edtcustomersearch.setText(selectliscustomer.toString());

					}else{

						plan = 0;
						toinplan = 0;

						//assign customercode to search box for convenience
						edtcustomersearch.setText(selectliscustomer.toString());

					}

					cursorInplan.close();
					Toast.makeText(getBaseContext(), "plan : "+plan+" toinplan : "+toinplan+" havetrip : "+havetrip, Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
	//view records in the main listview
	public void  showmylist(ArrayList<HashMap<String, String>>  myfullviewdata)
	{
		// Binds the five map keys of each row to the five column views of the row layout, in the
		// same order. Any new column needs both a key here and a matching put in querydatalist and
		// the search handler.
		customeradapter = new SimpleAdapter(this, myfullviewdata, R.layout.maincustomerlistviewtablebody,
				new String[] {"mapCustomerNo","mapCustomerName","mapCustomerPayType"
						,"mapCustomerShopType","mapCustomerBusinessType"},
				new int[] {R.id.listColump00H,R.id.listColump01H,R.id.listColump02H
						,R.id.listColump03H,R.id.listColump04H} );
		customeradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		liscustomerlist.invalidateViews();

		liscustomerlist.setClickable(true);
		liscustomerlist.setFocusable(true);
		liscustomerlist.setFocusableInTouchMode(true);
		liscustomerlist.setSelected(true);
		liscustomerlist.setItemsCanFocus(true);
		liscustomerlist.setTextFilterEnabled(true);

		// Setting a new adapter replaces the whole list. Position 0 is still the header added in
		// onCreate.
		liscustomerlist.setAdapter(customeradapter);
	}

	//initial data listview
	public void  querydatalist(String selectedprovince,String selectedamphur)
	{
		//select cursor
		MainCreateDBActivity dbHelpercustomer=new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase dbcustomer=dbHelpercustomer.openDataBase();
		Cursor cursorreslistcustomer;
		// Picks one of three filters: no province gives every customer, a province alone filters
		// by ProvCode, and a province with a district also filters by AmphurCode.
		if(selectedprovince.toString() =="")
		{
			String[] colslistcustomer = new String[]{"CustNo","CustName","PayType"
					,"ShopTypeCode","BusinessType"};
			cursorreslistcustomer =dbcustomer.query("Customer",colslistcustomer,null,null,null,null,null);
		}else{
			if(selectedamphur.toString() == "")
			{
				String[] colslistcustomer = new String[]{"CustNo","CustName","PayType"
						,"ShopTypeCode","BusinessType"};
				String colsconditionlistcustomer = "ProvCode"+"="+"'"+selectedprovince.toString()+"'";
				cursorreslistcustomer =dbcustomer.query("Customer",colslistcustomer,colsconditionlistcustomer,null,null,null,null);

			}else  {
				String[] colslistcustomer = new String[]{"CustNo","CustName","PayType"
						,"ShopTypeCode","BusinessType"};
				String colsconditionlistcustomer = "ProvCode"+"="+"'"+selectedprovince.toString()+"'"+" AND "+
						"AmphurCode"+"="+"'"+selectedamphur.toString()+"'";
				cursorreslistcustomer =dbcustomer.query("Customer",colslistcustomer,colsconditionlistcustomer,null,null,null,null);

			}
		}

		// Both the row list and the code array are replaced on each call. The code array has one
		// slot per customer plus slot 0 for the header, the same layout the search handler builds.
		mycustomerlist = new ArrayList<HashMap<String, String>>();
		indexselectcustomer =new String[cursorreslistcustomer.getCount()+1];
		int iss=1;
		cursorreslistcustomer.moveToFirst();
		while(!cursorreslistcustomer.isAfterLast()){
			HashMap<String, String> maptolistview = new HashMap<String, String>();
			String ccuscode = cursorreslistcustomer.getString(0);
			String ccusdesc = cursorreslistcustomer.getString(1);
			String ccuspay = cursorreslistcustomer.getString(2);
			String ccusshop = cursorreslistcustomer.getString(3);
			String ccusbusiness = cursorreslistcustomer.getString(4);
			maptolistview.put("mapCustomerNo", ccuscode);
			maptolistview.put("mapCustomerName", ccusdesc);
			maptolistview.put("mapCustomerPayType", ccuspay);
			maptolistview.put("mapCustomerShopType", ccusshop);
			maptolistview.put("mapCustomerBusinessType", ccusbusiness);
			indexselectcustomer[iss]=ccuscode;
			mycustomerlist.add(maptolistview);
			iss += 1;
			cursorreslistcustomer.moveToNext();
		}
		cursorreslistcustomer.close();
		showmylist(mycustomerlist);
	}
	//method for clear arraylist
	private void deleteCheckedItems()
	{
		// Empties the row list that backs the adapter and asks the list to redraw, leaving only
		// the header on screen.
		mycustomerlist.clear();
		// Tell the Android UI to redraw itself now
		liscustomerlist.invalidateViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back and Home are consumed so these keys do not leave the screen. The Done button is the
		// way out. Other keys return false, which reports them as unhandled.
		if((keyCode ==KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME ))
		{
			return true;
		}
		return false;
	}

}
