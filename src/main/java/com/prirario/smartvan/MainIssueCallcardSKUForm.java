/*
 * Runs a stock count screen for one customer: the user narrows a product list by class and
 * category, picks an item by list, typed code or barcode, chooses a unit, and saves quantity,
 * facing, retail price, expiry and a promotion flag as a CustStockDetail row under the count
 * number in CallcardNewNo, adding its CustStockHeader row on the first save. Each spinner choice
 * triggers the next load, class to category to product list and item to units to unit price, with
 * picks shared through the Selected_ fields and results Products leaves in its own fields. For an
 * empty count, a template button copies the customer's newest count.
 */
package com.prirario.smartvan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Keeps the current pick between listeners: Selected_ItemCode and Selected_UnitCode name the row a
 * save writes, and the four cursors back the spinner and list adapters that the activity manages.
 */
public class MainIssueCallcardSKUForm extends AppCompatActivity {
    private EditText ItemCodeEditText;
    private EditText QtyEditText;
	private EditText FacingEditText;
	private EditText RetailPriceEditText;
	private EditText ExpiredDateEditText;
	private ImageButton ItemCodeImageButton;
	private ImageButton ExpiredDateImageButton;
	private TextView txtCallcardSKUCount;
	private TextView ItemDescTextView;
	private TextView UnitPriceTextView;
	private TextView UnitFactorTextView;
	private Spinner UnitSpinner;
    private Spinner ClassSpinner;
    private Spinner CategorySpinner;
    private ListView ProductListView;
    private Button DoneButton;
    private Button SaveButton;
    private Button TemplateButton;
    private Cursor cClass;
	private Cursor cCategory;
	private Cursor cProduct;
	private Cursor cUnitOfItem;
    private Button mPickDate;
    private TextView mDateDisplay;
    /**
     * Date last chosen for expiry; the month is zero-based as in Calendar, so it is shown plus
     * one.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog to build and
     * refresh the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
     
    ImageButton btsetdatetime;
    CheckBox chbcheckpromotion;
    /**
     * Set to 1 when the promotion checkbox is ticked at save time, else 0, and stored in
     * PromCorrect.
     */
    int procheck =0;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    TextView txtCallcardSKUHeader;
    /**
     * Count number every read and write of this screen is keyed on, copied from
     * MainParameter.ParamCallCardCountNo in bindWidgets.
     */
    String CallcardNewNo;
    /**
     * Save-time strings for retail price, expiry and facing, each given a default when its field
     * is empty.
     */
    String retaildata;
	String expdata;
	String facedata;
	/**
	 * Codes read from the selected spinner rows; Selected_ClassCode stays set so a later category
	 * choice can filter by both.
	 */
	private String Selected_ClassCode = "";
	private String Selected_CategoryCode = "";
	/**
	 * Item whose units are shown; set by a list tap, the Enter handler, or a save whose typed code
	 * differs from it.
	 */
	private String Selected_ItemCode = "";
	/**
	 * Unit written into a saved row; comes from the unit spinner or, after a typed item, from that
	 * item's first unit.
	 */
	private String Selected_UnitCode = "";
	/**
	 * Written into PromType and PromNo of each saved row; this class assigns them no other value.
	 */
	private String Selected_PromotionType = "";
	private String Selected_PromotionNo = "";
	
    /**
     * Sets up the screen, then decides whether the template button shows: it counts detail rows of
     * the current count and, when there are none, counts all CustStockHeader rows.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        RBS.changeLang(RBS.Language,this);
        RBS.CheckPixelCreen(this);
	        
        setContentView(R.layout.maincustomercallcardskuform);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	        
        this.setTitleColor(Color.WHITE);
        this.setTitle(getString(R.string.CallCard)+" "+MainParameter.ParamCallCardCountNo);
                
        // Today's date must be in mYear, mMonth and mDay before bindWidgets, which prefills the
        // expiry field from them.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // bindWidgets also copies the count number into CallcardNewNo, which the query below
        // binds, so it must run first.
        bindWidgets();
        setWidgetsListener();
        
    	// Filling the class spinner starts the chain of selection callbacks that loads categories
    	// and then products.
    	Show_Product_Class();
    	
        Cursor curFavDetail = null;
    	// count() returns a single row, so the loop below reads icounter once; a read error leaves
    	// the text empty, which is treated as no rows.
    	String FavDetail = " SELECT count(CountNo) AS icounter FROM CustStockDetail where CountNo = ?";
    	
    	// This local handle is closed once the count is read; the header count further down goes
    	// through DBAdapter instead.
    	MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
    	SQLiteDatabase db = dbHelper.openDataBase();
    	curFavDetail = db.rawQuery(FavDetail, new String[] { CallcardNewNo });
	    curFavDetail.moveToFirst();
	    Log.e("Debug curFavDetail",""+curFavDetail.getCount());
	    
	    String iCountDetail="";
	    try {
	    	if (curFavDetail.moveToFirst()) {
	    		do {
	    				iCountDetail = curFavDetail.getString(
    	    	    						curFavDetail.getColumnIndex("icounter"));
	    		} while (curFavDetail.moveToNext());
	    	}
		} catch (Exception e) {
			iCountDetail="";
		}
	    
	    curFavDetail.close();
	    db.close();
	    Log.e("Debug iCountDetail", "NULL" + iCountDetail);

	    // Offer the template button only when this count has no details yet and earlier counts exist
	    if(iCountDetail==null || iCountDetail.equals("")|| iCountDetail.equals("0"))
	    {
	    	Log.e("Debug CountNo=null", "NULL" + iCountDetail);
	    	Log.e("Debug Sales.SalesNo", "" + Sales.SalesNo);
	    	Log.e("Debug CustNo", "" + MainParameter.ParamSystemCustomerNo);
		   	// Counts all CustStockHeader rows, with no customer filter.
		   	String FavCountNo = " SELECT count(CountNo) AS icounter FROM CustStockHeader";
		     
		    Cursor curCountTemplate = null;
		  	// Only the icounter text of the single result row is used; an exception while reading
		  	// it leaves the text empty and hides the button.
		  	curCountTemplate = DBAdapter.ExecuteQuery(FavCountNo);
	    	Log.e("Debug curCountTemplate.getCount",""+curCountTemplate.getCount());
	    	curCountTemplate.moveToFirst();
	    	String iCountNo="";
	    	try {
		    	if (curCountTemplate.moveToFirst()) {
		    		do {
		    			iCountNo = curCountTemplate.getString(curCountTemplate.getColumnIndex("icounter"));
		    		} while (curCountTemplate.moveToNext());
		    	}
	    	} catch (Exception e) {
    			iCountNo="";
    		}
	    	
	    	curCountTemplate.close();
	    	Log.e("Debug iCountNo", "NULL" + iCountNo);
	    	
	    	// For example a detail count of 0 with 4 header rows shows the button; with 0 header
	    	// rows it stays hidden.
	    	if(iCountNo==null || iCountNo.equals("")|| iCountNo.equals("0"))
		    {
		    	Log.e("Debug CountNo=null", "NULL" + iCountNo);
		    	TemplateButton.setVisibility(View.GONE);
		    }
		    else
		    {
		    	Log.e("Debug CountNo=ok", ""+iCountNo);
		    	TemplateButton.setVisibility(View.VISIBLE);
		    }	    	

	    }
	    else
	    {
	    	// A count that already has rows, say 3, never offers the template.
	    	TemplateButton.setVisibility(View.GONE);
	    }

    }
    
    /**
     * Looks up every widget once; all later methods use these fields, so this must run before
     * setWidgetsListener.
     */
    private void bindWidgets(){
		CallcardNewNo = MainParameter.ParamCallCardCountNo;
    	btsetdatetime = (ImageButton)findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
    	ItemCodeEditText = (EditText)findViewById(R.id.edtMainCustomerCallcardSKUItemNo);
        QtyEditText = (EditText)findViewById(R.id.edtMainCustomerCallcardSKUQty);
        FacingEditText =(EditText)findViewById(R.id.edtMainCustomerCallcardSKUFacing);
        ExpiredDateEditText = (EditText)findViewById(R.id.edtCustomerCallcardSKUDatetime);
	 	RetailPriceEditText = (EditText)findViewById(R.id.edtMainCustomerCallcardSKURetailPrice);
    	ItemCodeImageButton = (ImageButton)findViewById(R.id.imgbtnMainCustomerCallcardSKUItemNo);
    	ExpiredDateImageButton = (ImageButton)findViewById(R.id.imgbtnCustomerCallcardSKUDatetime);
    	txtCallcardSKUCount = (TextView)findViewById(R.id.txtMainCustomerCallcardSKUCount);
    	ItemDescTextView =(TextView)findViewById(R.id.txtMainCustomerCallcardSKUItemDesc);
    	UnitPriceTextView =(TextView)findViewById(R.id.txtMainCustomerCallcardSKUItemPrice);
    	UnitFactorTextView =(TextView)findViewById(R.id.txtMainCustomerCallcardSKUItemSize);
    	chbcheckpromotion =(CheckBox)findViewById(R.id.chbMainCustomerCallcardSKUPromotionCorrected); 
    	UnitSpinner = (Spinner)findViewById(R.id.spinMainCustomerCallcardSKUUnit);
        ClassSpinner = (Spinner)findViewById(R.id.spinMainCustomerCallcardSKUClass);
        CategorySpinner = (Spinner)findViewById(R.id.spinMainCustomerCallcardSKUCategory);
        ProductListView = (ListView)findViewById(R.id.lisMainCustomerCallcardSKUItemList);
        DoneButton = (Button)findViewById(R.id.btnMainCustomerCallcardSKUDone);
        SaveButton = (Button)findViewById(R.id.btnMainCustomerCallcardSKUSave);
        TemplateButton = (Button)findViewById(R.id.btnMainCustomerCallcardSKUTemplate);
       	// Prefills expiry as year/month/day without zero padding: month index 0 shows as 1 and day
       	// 5 as 5, unlike the yyyy/MM/dd text written back after a save.
       	ExpiredDateEditText.setText(new StringBuilder().append(mYear).append("/").append(mMonth + 1).append("/")
                .append(mDay).append(""));
       	// TYPE_CLASS_NUMBER with no flags gives a digits-only input, so quantity and facing take
       	// whole numbers without sign or decimal point.
       	QtyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
       	FacingEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    
    /**
     * Wires every widget; each spinner listener reads a code column from the cursor row at the
     * chosen position and loads the next level from it.
     */
    private void setWidgetsListener(){
       
        ClassSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The adapter item is the cursor moved to the chosen row, so the code is read
				// straight from it; the category list is then rebuilt for this class.
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_ClassCode = c.getString(c.getColumnIndex("ClassCode"));
				Show_Product_Category(Selected_ClassCode);
	    	}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
        	
        });
         
        CategorySpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Filters the product list by the stored class code together with this category.
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_CategoryCode = c.getString(c.getColumnIndex("CategoryCode"));
				Show_Product_Filter(Selected_ClassCode,Selected_CategoryCode);
	    	}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
        	
        });

        UnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Show_Unit pairs this unit with Selected_ItemCode, so that field must already
				// hold the item whose units the spinner lists.
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_UnitCode = c.getString(c.getColumnIndex("UnitCode"));
				Show_Unit(Selected_ItemCode,Selected_UnitCode);
	    	}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
        	
        });
        
		ProductListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            // A tap loads the item into the form through Show_Product_SKU, which also reloads
	            // its units, then moves focus to quantity so the count can be typed at once.
	            Cursor c = (Cursor) parent.getItemAtPosition(position);
	            Selected_ItemCode = c.getString(c.getColumnIndex("ItemCode"));
	            Show_Product_SKU(Selected_ItemCode);
	            try {
	            	QtyEditText.requestFocus();
				} catch (Exception e) {
				}
			}
		});

		ItemCodeImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the product list with the matches for the typed code; Selected_ItemCode
				// changes only when a row is then tapped.
				Show_Product_Filter(ItemCodeEditText.getText().toString());
			}
		});
		
		ExpiredDateImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog builds the picker once through onCreateDialog and resets it to the
				// stored date in onPrepareDialog each time it opens.
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		DoneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

                // Only Yes leaves: it goes to the count list and finishes this activity, which
                // matters because onKeyDown swallows Back.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button only dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                        	DisplaySetting.BackMenu(MainIssueCallcardSKUForm.this);
                            Intent myIntent = new Intent(MainIssueCallcardSKUForm.this, MainIssueCallcardList.class);                           
                        	startActivityForResult(myIntent, 0);
                            finish();      
                    	}                            
                            
                    }
                };
                
                AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
                builder.setMessage(getString(R.string.Doyouwanttoexit)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.No), dialogClickListener).show();
                
			}
		});
		
		// Asks first, then copies the detail rows of the customer's newest count into the current
		// count and returns to the count list.
		TemplateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only the positive button acts; the negative one falls out of the switch
                        // and the dialog closes.
                        switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            
                            MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
       			     	    SQLiteDatabase dbn = dbHelpern.openDataBase();
       			     	   	ContentValues dbvaluesheaderT = new ContentValues();
    			
    			// Of the timestamps built from this calendar, the template writes only
    			// mydateCallcardtime, into Last_modified of each copied row.
    			final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
    			long dateCallcardtime = cal.getTime().getTime();
    			String dateCallcardLastSynctime = (cal.getTime().getMonth()+1) + "/" + 
   		         								  cal.getTime().getDate()  + "/" + 
   		         								  (cal.getTime().getYear()+1900) +
   		         								  " " +
   		         								  cal.getTime().getHours() + ":" + 
   		         								  cal.getTime().getMinutes() + ":" + 
   		         								  cal.getTime().getSeconds();

   		     		CharSequence mydateCallcardtime = DateFormat.format("yyyy-MM-dd kk:mm:ss", 
   		     															new Date(cal.getTime().getYear(),
   		     																	cal.getTime().getMonth(), 
   		     																	cal.getTime().getDate(), 
   		     																	cal.getTime().getHours(), 
   		     																	cal.getTime().getMinutes(), 
   		     																	cal.getTime().getSeconds()) );
   		     			 
   		     		CharSequence mydateCallcardissue = DateFormat.format("yyyy/MM/dd",
   		             															new Date(cal.getTime().getYear(), 
   		             																cal.getTime().getMonth(), 
   		             																cal.getTime().getDate())); 
   		             		
   		     		CharSequence mytimeCallcardissue = DateFormat.format("kk:mm", 
   		     															new Date(cal.getTime().getYear(), 
   		     																cal.getTime().getMonth(), 
   		     																cal.getTime().getDate(), 
   		     																cal.getTime().getHours(), 
   		     																cal.getTime().getMinutes(), 
   		     																cal.getTime().getSeconds()));
   		     		
       			     	   	ContentValues dbvaluesdetailT = new ContentValues();
	   		     	    Cursor curFavDetail = null;
	   			    	// Joins details to headers to find the customer's rows; sorting by CountNo
	   			    	// descending puts the highest count number first, and only that first
	   			    	// row's CountNo is read. The customer comes from Customer.CustNo.
	   			    	String FavDetail = " SELECT d.* FROM CustStockDetail d INNER JOIN CustStockHeader h ON d.CountNo = h.CountNo WHERE h.CustNo = ? Order by d.CountNo DESC";
	   			    	
	   			    	curFavDetail = dbn.rawQuery(FavDetail, new String[] { String.valueOf(Customer.CustNo) });
	   				    curFavDetail.moveToFirst();
	   				    Log.e("Debug curCountNo",""+curFavDetail.getCount());
	   				    
	   				    String iCountDetail="";
	   				    String iItemCode="";
	   				    String iUnitCode="";
	   				    Integer iQty=0;
	   				    Double iRetailPrice=0.00;
	   				    String iExpireDate="";
	   				    Integer iNumFacing=0;
	   				    String iPromType="";
	   				    String iPromNo="";
	   				    Integer iPromCorrect=0;
	   				    // The newest count of this customer is used as the template
	   				    try {
	   						if (curFavDetail.moveToFirst()) {
	   							iCountDetail = curFavDetail.getString(curFavDetail.getColumnIndex("CountNo"));
	   						}
	   					} catch (Exception e) {
	   					}
	   				    
	   				    // With no earlier rows for the customer nothing is copied, but the screen
	   				    // still returns to the list.
	   				    if(iCountDetail!=null && !iCountDetail.equals("")){
	   				    	Cursor curGetDetail = null;
	   				    	String FavGetDetail = "SELECT * FROM CustStockDetail Where CountNo = ?";
	   				    	
	   				    	// Reads every row of that count; each becomes one row of the current
	   				    	// count with LastFlag reset to 0 and a fresh Last_modified.
	   				    	curGetDetail = dbn.rawQuery(FavGetDetail, new String[] { iCountDetail });
	   		    		    curGetDetail.moveToFirst();
	   		    		    Log.e("Debug curCountNo",""+curGetDetail.getCount());
	   		    		    
	   		    		    try {
	   		    		    	if (curGetDetail.moveToFirst()) {
	   		    		    		do {
	   		    		    			// Item, unit, quantity, price, expiry, facing and
	   		    		    			// promotion values are carried over unchanged from the
	   		    		    			// source row.
	   		    		    			iItemCode = curGetDetail.getString(curGetDetail.getColumnIndex("ItemCode"));
	   		    		    			iUnitCode = curGetDetail.getString(curGetDetail.getColumnIndex("UnitCode"));
   		    		    				iQty = curGetDetail.getInt(curGetDetail.getColumnIndex("Qty"));
   		    		    				iRetailPrice = curGetDetail.getDouble(curGetDetail.getColumnIndex("RetailPrice"));
   		    		    				iExpireDate = curGetDetail.getString(curGetDetail.getColumnIndex("ExpireDate"));
   		    		    				iNumFacing = curGetDetail.getInt(curGetDetail.getColumnIndex("NumFacing"));
   		    		    				iPromType = curGetDetail.getString(curGetDetail.getColumnIndex("PromType"));
   		    		    				iPromNo = curGetDetail.getString(curGetDetail.getColumnIndex("PromNo"));
   		    		    				iPromCorrect = curGetDetail.getInt(curGetDetail.getColumnIndex("PromCorrect"));
   		    		    			
   		    		    			// Copy the template detail row into the current count
   		    		    			dbvaluesdetailT.put("CountNo", CallcardNewNo);    		
   		    		    			// The same ContentValues is reused for every row; each key is
   		    		    			// put again on each pass, so no value carries over from the
   		    		    			// row before.
   		    		    			dbvaluesdetailT.put("ItemCode", iItemCode.toString());
   		    		    			dbvaluesdetailT.put("UnitCode", iUnitCode.toString());
   		    		    			dbvaluesdetailT.put("Qty",iQty.toString());
   		    		    			dbvaluesdetailT.put("RetailPrice", iRetailPrice);
   		    		    			dbvaluesdetailT.put("ExpireDate", iExpireDate);
   		    		    			dbvaluesdetailT.put("NumFacing", iNumFacing);
   		    		    			dbvaluesdetailT.put("LastFlag", 0);
   		    		    			dbvaluesdetailT.put("PromType", iPromType);
   		    		    			dbvaluesdetailT.put("PromNo", iPromNo);
   		    		    			dbvaluesdetailT.put("PromCorrect", iPromCorrect);
   		    		    			dbvaluesdetailT.put("Last_modified", mydateCallcardtime.toString());
   		    		    		
   		    		    			// Insert or update by CountNo, ItemCode and UnitCode keeps one
   		    		    			// row per item and unit: running the template twice, or a
   		    		    			// source count holding that pair twice, updates the row
   		    		    			// instead of adding another.
   		    		    			String FavCheckrecord = "SELECT count(CountNo) AS icounter FROM CustStockDetail where CountNo = ? and ItemCode = ? and UnitCode = ?";
   		    		    			Cursor curCountrecord = null;
   		    		    			curCountrecord = dbn.rawQuery(FavCheckrecord, new String[] { CallcardNewNo, iItemCode, iUnitCode });
   		    		    			curCountrecord.moveToFirst();
   		    		    			Log.e("Debug curCountrecord.getCount",""+curCountrecord.getCount());

   		    		    			String iCountrecord="";
   		    		    			try {
	   		    		    			if (curCountrecord.moveToFirst()) {
	   		    		    				do {
	   		    		    					iCountrecord = curCountrecord.getString(curCountrecord.getColumnIndex("icounter"));
	   		    		    				} while (curCountrecord.moveToNext());
	   		    		    			}
   		    		    			} catch (Exception e) {
   		    		    				iCountrecord="";
   		    		    			}
   		    		    			
   		    		    			curCountrecord.close();
   		    		    			Log.e("Debug iCountrecord", "NULL" + iCountrecord);

   		    		    			// A count of 0 means a new row; any other value, such as 1,
   		    		    			// rewrites the existing row with the template values.
   		    		    			if(iCountrecord==null || iCountrecord.equals("") || iCountrecord.equals("0"))
   		    		    			{
   		    		    				Log.e("Debug iCountrecord=null", "NULL" + iCountrecord);
   		    		    				dbn.insert("CustStockDetail", null, dbvaluesdetailT);
   		    		    			}
   		    		    			else
   		    		    			{
   		    		    				Log.e("Debug iCountrecord=ok", ""+iCountrecord);
   		    		    				String sDrUpdateWhere = "CountNo = ? and ItemCode = ? and UnitCode = ?";
   		    		    				dbn.update("CustStockDetail", dbvaluesdetailT, sDrUpdateWhere, new String[] { CallcardNewNo, iItemCode, iUnitCode });
   		    		    			}	    		    		
   		    		    			
   		    		    		
	   		    		    		} while (curGetDetail.moveToNext());
	   		    		    	}
	   		    		    } catch (Exception e) {
	   		    		    	
	   		    		    }  
	   				    }
   		                              					                
 	                    // Reached after the copy, or after an exception that stopped it partway,
 	                    // in which case the rows already written stay in place.
 	                    DisplaySetting.BackMenu(MainIssueCallcardSKUForm.this);
	                    Intent myIntent = new Intent(MainIssueCallcardSKUForm.this, MainIssueCallcardList.class);                           
                    	startActivityForResult(myIntent, 0);	 			        	

			        	finish();      

   			    break;
   						            
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                        }
                    }
                };

                // Yes and No both reach the listener above; only the positive case writes
                // anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
                builder.setMessage(getString(R.string.DoyouwanttoSaveData)).setPositiveButton(getString(R.string.Yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.No), dialogClickListener).show();						
				
			}
		});
		
		// Validates the form, checks the item against the Item table, creates the count header if
		// needed, then inserts one detail row unless the same item and unit is already in this
		// count, and clears the form for the next entry.
		SaveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
		    	// The database opened here is closed at the end of the handler on every path, and
		    	// by the duplicate branch before it returns early.
		    	MainCreateDBActivity dbHelpern = new MainCreateDBActivity(getApplicationContext());
			 	SQLiteDatabase dbn = dbHelpern.openDataBase();
		            
                // Each of these listeners moves focus back to the field whose value was rejected
                // once the alert's button is pressed.
                DialogInterface.OnClickListener dialogClickListenerItem = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ItemCodeEditText.clearFocus();
                            ItemCodeEditText.requestFocus();
                        }
                    }
                };
                
                DialogInterface.OnClickListener dialogClickListenerQty = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            QtyEditText.clearFocus();
                            QtyEditText.requestFocus();
                        }
                    }
                };
                
                DialogInterface.OnClickListener dialogClickListenerFac = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            FacingEditText.clearFocus();
                            FacingEditText.requestFocus();
                        }
                    }
                };
                
                DialogInterface.OnClickListener dialogClickListenerRet = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            RetailPriceEditText.clearFocus();
                            RetailPriceEditText.requestFocus();
                        }
                    }
                };
                
                DialogInterface.OnClickListener dialogClickListenerExp = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ExpiredDateEditText.clearFocus();
                            ExpiredDateEditText.requestFocus();
                        }
                    }
                };
		            
			    // Checks run in this order: item code, quantity, then expiry; the first failure
			    // shows an alert and nothing is written.
			    if (ItemCodeEditText.getText().length()<=0) {
		            AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
		            builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();
			    } else {
		    
				String qtyStr = QtyEditText.getText().toString();
				if (qtyStr.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
		            builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerQty).show();
				} else {
				// Empty facing and retail price are set to "0" instead of being rejected, so the
				// checks on them always pass.
				String facStr = FacingEditText.getText().toString();
				if (facStr.equals("")) {
					facStr = "0";
				}
				if (!facStr.equals("")) {
					String retailStr = RetailPriceEditText.getText().toString();
					if (retailStr.equals("")) {
						retailStr = "0";
					}
					if (!retailStr.equals(""))
					{
				    	// Expiry is required at this point, so the later fallback to today's date
				    	// applies only if this check is passed with an empty field.
				    	if (ExpiredDateEditText.getText().length()<=0) {
				            AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
				            builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerExp).show();
				    	} else {
				
				// Only the row count matters: the typed code must match an Item row's ItemCode
				// exactly; barcodes are resolved only by the Enter handler.
				String[] colschecklistitem = new String[] {
						"ItemCode","ItemDesc","Cost","Price","PackSize","ClassCode","CategoryCode"
					};
					
				String colscheckconditionlistitem = "ItemCode=?";

			    Cursor cursorcheckreslistitem = dbn.query("Item",
			    		colschecklistitem,
			    		colscheckconditionlistitem, 
			    		new String[] { ItemCodeEditText.getText().toString() }, null,
			    		null,
			    		null);
				
				int itemrescount = cursorcheckreslistitem.getCount();
				cursorcheckreslistitem.close();
				if(itemrescount > 0 && !ItemCodeEditText.getText().toString().equals(Selected_ItemCode))
				{
					// Typed without Enter or a list tap: take that item and its first unit, as a
					// list tap would, instead of the unit of the item shown before.
					Selected_ItemCode = ItemCodeEditText.getText().toString();
					Show_UnitOfItem(Selected_ItemCode);
					// Falls back to an empty unit code when the item has no units.
					Selected_UnitCode = cUnitOfItem.moveToFirst() ? cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode")) : "";
				}
				if(itemrescount <= 0)
				{
		            // An unknown item code stops the save and sends focus back to the item field.
		            AlertDialog.Builder builder = new AlertDialog.Builder(MainIssueCallcardSKUForm.this);
		            builder.setMessage(getString(R.string.InvalidData)).setPositiveButton(getString(R.string.Yes), dialogClickListenerItem).show();	
				}
				else
				{
	    			ContentValues dbvaluesheaderT = new ContentValues();
	    			// Builds three strings from one calendar reading: pattern yyyy-MM-dd kk:mm:ss
	    			// for Last_modified, yyyy/MM/dd for CountDate and the expiry reset, and kk:mm
	    			// for CountTime.
	    			final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	    			long dateCallcardtime = cal.getTime().getTime();
	    			String dateCallcardLastSynctime = (cal.getTime().getMonth()+1) + "/" + 
   		         								      cal.getTime().getDate()  + "/" + 
			         								  (cal.getTime().getYear()+1900) +
							         				  " " +
							         				  cal.getTime().getHours() + ":" + 
							         				  cal.getTime().getMinutes() + ":" + 
							         				  cal.getTime().getSeconds();

	    		    CharSequence mydateCallcardtime = DateFormat.format("yyyy-MM-dd kk:mm:ss", 
	    		    				new Date(cal.getTime().getYear(),
		         							 cal.getTime().getMonth(), 
		         			            		 cal.getTime().getDate(), 
		         			            		 cal.getTime().getHours(), 
		         			            		 cal.getTime().getMinutes(), 
      						                     cal.getTime().getSeconds()) );
			         	
			     	CharSequence mydateCallcardissue = DateFormat.format("yyyy/MM/dd",
			         							new Date(cal.getTime().getYear(), 
			         									 cal.getTime().getMonth(), 
			         									 cal.getTime().getDate())); 
			    		
			     	CharSequence mytimeCallcardissue = DateFormat.format("kk:mm", 
			     								new Date(cal.getTime().getYear(), 
			     									     cal.getTime().getMonth(), 
			     									     cal.getTime().getDate(), 
			     									     cal.getTime().getHours(),	 
			     								         cal.getTime().getMinutes(), 
			     								         cal.getTime().getSeconds()));
					// Column names indexed by position below; the header row is filled by index,
					// so the order here fixes which value goes in which column.
					String[] colslistheader = new String[]{
															"CountNo",
															"SalesNo",
															"CustNo",
															"CountDate",
															"CountTime",
															"CountStatus",
															"SyncStatus"
														  };
										
					String[] colslistdetail = new String[]{
															"CountNo",
															"ItemCode",
															"UnitCode",
															"Qty",
															"RetailPrice",
															"ExpireDate",
															"NumFacing",
															"LastFlag",
															"PromType",
															"PromNo",
															"PromCorrect"
													      };		
											
										String colsconditionlistheader = "CountNo=?";
										String colsconditionlistdetail = "CountNo=?"+" AND "+"ItemCode=?"+" AND "+"UnitCode=?";
								    // The header is looked up by count number alone; only its row
								    // count is used.
								    Cursor cursorreslistheader = dbn.query("CustStockHeader",
								    					  colslistheader,
								    					  colsconditionlistheader, 
								    					  new String[] { CallcardNewNo }, null,
								    					  null,
								    					  null);
								
								    // The first save of a count writes the header with CountStatus
								    // "N" and SyncStatus 0, taking sales and customer numbers from
								    // MainParameter.
								    if(cursorreslistheader.getCount()<=0){
								  	      	ContentValues dbvaluesheader = new ContentValues();
						    	
								  	      	dbvaluesheader.put(colslistheader[0], CallcardNewNo);
											dbvaluesheader.put(colslistheader[1], MainParameter.ParamSystemSaleNo);
											dbvaluesheader.put(colslistheader[2], MainParameter.ParamSystemCustomerNo);
											dbvaluesheader.put(colslistheader[3], mydateCallcardissue.toString());
											dbvaluesheader.put(colslistheader[4], mytimeCallcardissue.toString());
											dbvaluesheader.put(colslistheader[5], "N");
											dbvaluesheader.put(colslistheader[6], 0);
		
								    		dbvaluesheader.put("last_modified", mydateCallcardtime.toString());
								    		dbn.insert("CustStockHeader", null, dbvaluesheader);
								    	}
								    
								    	cursorreslistheader.close();
								    	// Counted before the insert below, from the typed item
								    	// code and Selected_UnitCode; a non-zero result blocks the
								    	// save as a duplicate.
								    	Cursor cursorreslistdetail = dbn.query("CustStockDetail",
								    			colslistdetail,
								    			colsconditionlistdetail, 
								    			new String[] { CallcardNewNo, ItemCodeEditText.getText().toString(), Selected_UnitCode }, null,
								    			null,
								    			null);
								    	
								    	int checkstockdetailnumber = cursorreslistdetail.getCount();
								    	cursorreslistdetail.close();
								    	
										// The checkbox is read only here, at save time, and the 0
										// or 1 result goes into PromCorrect.
										if(chbcheckpromotion.isChecked())
										{
											procheck = 1;
										}
										else
										{
											procheck = 0;
										
										}
								    	ContentValues dbvaluesdetail = new ContentValues();
								    	
								       	// The strings below end up with defaults: retail price and
								       	// facing fall back to "0" and expiry to today's yyyy/MM/dd
								       	// when their fields are empty.
								       	String qtydata = QtyEditText.getText().toString();
								       	retaildata = RetailPriceEditText.getText().toString();
								       	expdata = ExpiredDateEditText.getText().toString();
								       	facedata = FacingEditText.getText().toString();
								       	
								       	if(RetailPriceEditText.getText().length()<=0)
								       	{	
								       		retaildata = "0";
								       	}
								       	else
								       	{
								       		retaildata = retaildata;
								       	}			       	
								    
								       	
								       	if(ExpiredDateEditText.getText().toString()!="" && ExpiredDateEditText.getText().length()>0)
								       	{
								       		expdata = expdata;
								       	}
								       	else
								       	{
								       		expdata = mydateCallcardissue.toString();
								       	}

								       	if(FacingEditText.getText().length()<=0)
								       	{
								       		facedata = "0";
								       	}
								       	else
								       	{
								       		facedata = facedata;
								       	}
								       
								       	if(QtyEditText.getText().length()<=0)
								       	{
								       		qtydata = "0";
								       	}
								       
								       	
									     	// A row is written only for a non-empty quantity other
									     	// than "0"; with quantity "0" nothing is inserted, yet
									     	// the form is still cleared below.
									     	if (QtyEditText.getText().length()>0 
									     	 && !"0".equals(QtyEditText.getText().toString()) 
									     	 && ItemCodeEditText.getText().toString()!="" 
									     	 && ItemCodeEditText.getText().length()>0
									     	 && !"0".equals(qtydata))
									     	{
									     		String iRecordItemCode = ItemCodeEditText.getText().toString();
									     		String iRecordQty = QtyEditText.getText().toString();
									     		
									      	    if(checkstockdetailnumber > 0)
									      	    {
									      	    	// The same item and unit already in this count is
									      	    	// reported and the typed values stay in the form;
									      	    	// the early return skips the close at the end, so
									      	    	// the database is closed here.
									      	    	DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemDuplication), MainIssueCallcardSKUForm.this);
									      	    	dbn.close();
									      	    	return;
									      	    }

									      	    else
									      	    {
									      	    	Log.e("Debug insert", "qty"+QtyEditText.getText().toString()+" RetailPrice:"+retaildata+" caountno"+CallcardNewNo+" item"+ItemCodeEditText.getText().toString());
			
									      	    	// Qty is stored as typed, while price, facing and
									      	    	// expiry use the defaulted strings; the unit is
									      	    	// Selected_UnitCode, set by the unit spinner or by
									      	    	// the typed-item branch above.
									      	    	dbvaluesdetail.put("CountNo", CallcardNewNo);
									      	    	dbvaluesdetail.put("ItemCode", ItemCodeEditText.getText().toString());
									      	    	dbvaluesdetail.put("UnitCode", Selected_UnitCode);
									      	    	dbvaluesdetail.put("Qty",QtyEditText.getText().toString());
									      	    	dbvaluesdetail.put("RetailPrice", retaildata);
									      	    	dbvaluesdetail.put("ExpireDate", expdata);
									      	    	dbvaluesdetail.put("NumFacing", facedata);
									      	    	dbvaluesdetail.put("LastFlag", 0);
									      	    	dbvaluesdetail.put("PromType", Selected_PromotionType);
									      	    	dbvaluesdetail.put("PromNo", Selected_PromotionNo);
									      	    	dbvaluesdetail.put("PromCorrect", procheck);			      	   
									      	    	dbvaluesdetail.put("Last_modified", mydateCallcardtime.toString());
									      	    	dbn.insert("CustStockDetail", null, dbvaluesdetail);
									      	    	
				    	    						ContentValues initialValuesc= new ContentValues();
				    	    						initialValuesc.put("SyncStatus", "0");
				    	    		    		
				    	    						
				    	     				    	// Each new row sets the header's SyncStatus back to
				    	     				    	// "0".
				    	     				    	dbn.update("CustStockHeader", initialValuesc, "CountNo = ?", new String[] { CallcardNewNo });
									      	    	
									      	    }
									     	}
									     	
									     	
									     	// Clears the entry fields, resets expiry to today's
									     	// yyyy/MM/dd, and returns focus to the item code for
									     	// the next entry.
									     	QtyEditText.setText("");
									     	FacingEditText.setText("");
									     	RetailPriceEditText.setText("");
									     	ExpiredDateEditText.setText(""+mydateCallcardissue);
									     	ItemCodeEditText.setText("");
									     	ItemCodeEditText.clearFocus();
									     	ItemCodeEditText.requestFocus();
				}	
				    	}
					}
				}
				}
			    }
			    dbn.close();
							
			}
					
		});
		
		// Enter on the item field resolves a typed item code or barcode, loads the item and the
		// barcode's unit, and moves on to quantity; false is returned in every case so the key
		// still reaches the field's own handling.
		ItemCodeEditText.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					Cursor cItem = null;
					String iItemcode = "";
					// An empty field only keeps focus; no lookup is made.
					if (ItemCodeEditText.getText().toString().equals("")) {
						ItemCodeEditText.clearFocus();
						ItemCodeEditText.requestFocus();	
						return false;
					} else {
						cItem = Products.Select_Product_ByItemCode_Barcode(MainIssueCallcardSKUForm.this, 
								ItemCodeEditText.getText().toString());
					}
						
					// With several matching rows the loop keeps the ItemCode of the last one.
					if(cItem.getCount() > 0) {
						int iItemCode = cItem.getColumnIndexOrThrow("ItemCode");
						int iItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");
						if (cItem.moveToFirst()) {
						    do {
						    	String citemcode = cItem.getString(iItemCode);
						    	cItem.getString(iItemDesc);
	 							   
							   iItemcode = citemcode;
						    } while (cItem.moveToNext());
						}
						Selected_ItemCode = iItemcode;

						// The typed text is kept before the field is overwritten, because
						// Show_UnitOfItem_Barcode needs the barcode, not the item code.
						String sBarcode = ItemCodeEditText.getText().toString();
						// Order matters: Show_Product_SKU loads the item's units, then
						// Show_UnitOfItem_Barcode replaces that list and preselects the barcode's
						// own unit.
						Show_Product_SKU(Selected_ItemCode);
						Show_UnitOfItem_Barcode(sBarcode);
						
							// Replacing the barcode with the item code lets the save's Item table
							// check find it.
							ItemCodeEditText.setText(Selected_ItemCode);
							RetailPriceEditText.setText("");
							FacingEditText.setText("");
							
							// Quantity is cleared and focused so the count can be typed next.
							QtyEditText.requestFocus();
							QtyEditText.setText("");
							QtyEditText.setFocusable(true);
							QtyEditText.setFocusableInTouchMode(true);
						
					} else {
						// An unknown code keeps focus on the field and repeats the code in the
						// alert.
						ItemCodeEditText.requestFocus();
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData)+" "+ItemCodeEditText.getText().toString(), MainIssueCallcardSKUForm.this);
					}
											
					return false;
				}
				// Any other key, and Enter on key release, only keeps focus on the item field.
				ItemCodeEditText.requestFocus();
				return false;
			}
		});
		
    }
    
    /**
     * Loads product classes into the class spinner; selecting index 0 lets the class listener load
     * the categories. Errors are shown in a message and logged.
     */
    private void Show_Product_Class() {
		try {
			cClass = null;
			// startManagingCursor ties the cursor to the activity's lifecycle so it is closed when
			// the activity is destroyed.
			startManagingCursor(cClass = Products.Select_Class_Item(MainIssueCallcardSKUForm.this));
			String[] from = new String[] {"ClassName"};
			int[] to = new int[] {android.R.id.text1};
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(MainIssueCallcardSKUForm.this, 
					android.R.layout.simple_spinner_item, cClass, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ClassSpinner.setAdapter(adapter);
			
			ClassSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Class : " + e.toString());
			Log.e("ERROR", "Show_Product_Class : " + e.toString());
			e.printStackTrace();
		}
	}
    
	/**
	 * Fills the category spinner for one class; selecting index 0 lets the category listener
	 * reload the product list.
	 */
	private void Show_Product_Category(String xClassCode) {
		try {
			cCategory = null;
			// Class code "-2" is routed to Select_Category_Item_All, any other code to
			// Select_Category_Item.
			if(xClassCode.equals("-2"))
			{
				cCategory = Products.Select_Category_Item_All(MainIssueCallcardSKUForm.this,xClassCode);
			}

			else
			{
				cCategory = Products.Select_Category_Item(MainIssueCallcardSKUForm.this,xClassCode);
			}
			
			startManagingCursor(cCategory);
			String[] from = new String[] {"CategoryName"};
			int[] to = new int[] {android.R.id.text1};
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(MainIssueCallcardSKUForm.this, 
					android.R.layout.simple_spinner_item, cCategory, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			CategorySpinner.setAdapter(adapter);
			
			CategorySpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Category : " + e.toString());
			Log.e("ERROR", "Show_Product_Category : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists products for a class and category pair through Products.Select_Product_CallCard,
	 * showing code and description in each row.
	 */
	private void Show_Product_Filter(String xClassCode,String xCategoryCode) {
		try {
			try {
				// Pauses the calling thread for 500 ms before querying; an interrupt is only
				// logged and the query still runs.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		    cProduct = null;
		    startManagingCursor(cProduct = Products.Select_Product_CallCard(MainIssueCallcardSKUForm.this,
		    		xClassCode,xCategoryCode));
			
		    String[] columns = new String[] { "ItemCode", "ItemDesc" };
		    
		    // Show TextViews in List 
			int[] to = new int[] { R.id.ItemCode, R.id.ItemDesc };
			
			// SimpleCursorAdapter needs an _id column in the cursor, so the product query result
			// must include one.
			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(MainIssueCallcardSKUForm.this, 
				R.layout.colproductadd, cProduct, columns, to);
			
			ProductListView.setAdapter(mAdapter);
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Filter : " + e.toString());
			Log.e("ERROR", "Show_Product_Filter : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as the class and category version, but filtered by a typed item code through
	 * Select_Product_CallCard_ByItemCode.
	 */
	private void Show_Product_Filter(String xItemCode) {
		try {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		    cProduct = null;
		    startManagingCursor(cProduct = Products.Select_Product_CallCard_ByItemCode(MainIssueCallcardSKUForm.this,xItemCode));
			
		    String[] columns = new String[] { "ItemCode", "ItemDesc" };
		    
		    // Show TextViews in List 
			int[] to = new int[] { R.id.ItemCode, R.id.ItemDesc };
			
			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(MainIssueCallcardSKUForm.this, 
				R.layout.colproductadd, cProduct, columns, to);
			
			ProductListView.setAdapter(mAdapter);
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_Filter : " + e.toString());
			Log.e("ERROR", "Show_Product_Filter : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads one item through Products.Get_ProductSKU_CallCard, which leaves its result in
	 * Products.IsRecord, ItemCode and ItemDesc. If found, the form shows the item, resets price,
	 * factor and retail price to zero, and reloads the unit spinner, whose listener then fills
	 * price and factor; if not, the form is left as it was.
	 */
	private void Show_Product_SKU(String xItemCode) {
		try {
			Products.Get_ProductSKU_CallCard(MainIssueCallcardSKUForm.this, xItemCode);
		    if (Products.IsRecord) {
		    	
		    	ItemCodeEditText.setText(Products.ItemCode);
		    	ItemDescTextView.setText(Products.ItemDesc);
		    	UnitPriceTextView.setText("0.00");
		    	UnitFactorTextView.setText("0");
		    	RetailPriceEditText.setText("0.00");
		    	
		    	Show_UnitOfItem(xItemCode);
		    }
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_Product_SKU : " + e.toString());
			Log.e("ERROR", "Show_Product_SKU : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebinds the unit spinner to the item's units and selects the first, which is the unit a save
	 * uses unless the user picks another.
	 */
	private void Show_UnitOfItem(String xItemCode) {
		try {
			cUnitOfItem = null;
			startManagingCursor(cUnitOfItem = Products.Get_UnitOfItem(MainIssueCallcardSKUForm.this, xItemCode));
			String[] from = new String[] {"UnitName"};
			int[] to = new int[] {android.R.id.text1};
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(MainIssueCallcardSKUForm.this, 
					android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			UnitSpinner.setAdapter(adapter);
			
			UnitSpinner.setSelection(0);
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_UnitOfItem : " + e.toString());
			Log.e("ERROR", "Show_UnitOfItem : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Like Show_UnitOfItem but keyed by barcode, then moves the selection to the barcode's default
	 * unit when Get_UnitCode_DefaultBarcode returns a non-empty code.
	 */
	private void Show_UnitOfItem_Barcode(String xBarcode) {
		try {
			cUnitOfItem = null;
			startManagingCursor(cUnitOfItem = Products.Get_UnitOfItem_Barcode(MainIssueCallcardSKUForm.this, xBarcode));
			String[] from = new String[] {"UnitName"};
			int[] to = new int[] {android.R.id.text1};
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(MainIssueCallcardSKUForm.this, 
					android.R.layout.simple_spinner_item, cUnitOfItem, from, to);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			UnitSpinner.setAdapter(adapter);
			
			UnitSpinner.setSelection(0);
			String UnitDefault = Products.Get_UnitCode_DefaultBarcode(MainIssueCallcardSKUForm.this, xBarcode);
			if(UnitDefault.equals("")) 
			{}
			else
			{
				// Preselect the unit that belongs to the scanned barcode
				cUnitOfItem.moveToFirst();
				// The row is read before move(1), so index i matches the row just read: with units
				// A, B, C and default B, i=0 reads A, i=1 reads B and selects position 1. If none
				// matches, position 0 stays selected.
				for (int i=0;i<cUnitOfItem.getCount();i++)
				{
					String tempUnitCode = cUnitOfItem.getString(cUnitOfItem.getColumnIndex("UnitCode"));
					cUnitOfItem.move(1);			
					if(UnitDefault.equals(tempUnitCode))
					{
						UnitSpinner.setSelection(i);
						return;
					}
				}
			}
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_UnitOfItem_Barcode : " + e.toString());
			Log.e("ERROR", "Show_UnitOfItem_Barcode : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads one unit of an item through Products.Get_UnitOfItem and shows its price and pack
	 * factor from Products.UnitOfItem; a missing unit raises an alert.
	 */
	private void Show_Unit(String xItemCode,String xUnitCode) {
		Log.i("BB", "Show_Unit");
		try {
			Products.Get_UnitOfItem(MainIssueCallcardSKUForm.this, xItemCode, xUnitCode);
		    if (Products.UnitOfItem.IsRecord) {
		    	UnitPriceTextView.setText(Products.UnitOfItem.UnitPrice.toString());
		    	double dPackSize = Products.UnitOfItem.UnitFactor;
                // The factor is a double cut to its integer part for display: 12.0 shows as 12,
                // 2.5 as 2.
                String factor = Integer.toString((int) dPackSize);
		    	UnitFactorTextView.setText(factor);

            } else {
				DialogClass.alertbox("Show_Unit","Invalid Unit Data.!!!", MainIssueCallcardSKUForm.this);
			}
		} catch (Exception e) {
			Function.Msg(MainIssueCallcardSKUForm.this, "ERROR", "Show_UnitOfItem : " + e.toString());
			Log.e("ERROR", "Show_UnitOfItem : " + e.toString());
			e.printStackTrace();
		}
	}

    /**
     * Stores the picked date, month zero-based, and writes it into the expiry field.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                updateDisplay();
            }
    };

    /**
     * Formats as year/month+1/day without padding, matching the prefill in bindWidgets.
     */
    private void updateDisplay() {
        ExpiredDateEditText.setText(
            new StringBuilder()
		      	.append(mYear).append("/")
		        .append(mMonth + 1).append("/")
		     	.append(mDay).append("")); 
        
        ExpiredDateEditText.setFocusable(true);
    }
            
    @Override
    protected Dialog onCreateDialog(int id) {
        // Built once per id by showDialog; later opens reuse this dialog after onPrepareDialog.
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Resets the reused picker to the stored date each time it opens, so it shows the last
        // chosen expiry.
        switch (id) {
        case DATE_DIALOG_ID:
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            break;
        }
    }
    
	/**
	 * Disables the keyguard while this window is attached; the lock is kept in mKeyguardLock so
	 * onDetachedFromWindow can re-enable it.
	 */
	@Override
	public void onAttachedToWindow() {
	    Log.d("BB", "onAttachedToWindow");
	    KeyguardManager keyguardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
	    KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
	 
	    lock.disableKeyguard();
	    mKeyguardLock = lock;
	    super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
	    // Re-enables the keyguard once and clears the field, so a second detach does nothing.
	    if (mKeyguardLock != null) {
	        mKeyguardLock.reenableKeyguard();
	        mKeyguardLock = null;
	    }
	    super.onDetachedFromWindow();
	}
    
	/**
	 * Back, Menu and Home are consumed with a short toast, so Back does not close the screen; Done
	 * and the template button are the ways out.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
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
