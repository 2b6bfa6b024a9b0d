/*
 * Shows a product list that the user narrows by class, by category or by search text, and shows
 * the code and description of a tapped row in a dialog. Each selection empties the shared mylist,
 * runs a fresh query into cItem, and DisplayItem copies that cursor's rows into mylist and binds a
 * new adapter to the list. The query is picked by RBS.ProcessA and Order.OrderType: "INFORMATION"
 * or a type not starting with "VS" uses the OB queries, a type starting with "VS" uses the VS
 * queries. Home and Back are disabled while rows load, and Back goes to the report screen or the
 * add-item screen depending on the process. A battery broadcast refreshes the header text and the
 * status icons.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityProducts extends AppCompatActivity {
    SQLiteDatabase Db;
    /* Menu Variable */
    private ImageView iWifi, iGps, ibluetooth;
    /* Database Variable */
    String MY_DATABASE_NAME = "smartvandb_test_android.db";
    String MY_DATABASE_TABLE1 = "Province";
    /* Variable */
    private String iProvCode ="";
    private String iAmphurCode ="";
    private String iCustNo ="";
    private String CustNoOnView ="";
    /**
     * Item code of the last tapped list row. It stays empty until a row is tapped, and the Detail
     * button shows an invalid-item message while it is empty.
     */
    String ItemCodeOnView ="";
    /**
     * Class code picked in spinner2. "-2" loads all categories and all items with spinner1
     * disabled, while "-1" and every other code filter both by this code.
     */
    String iClassCode ="";
    String iCategoryCode ="";
    String ItemCodeOnViewSearch ="";
    public static String iItemCodeSearch="";
    Cursor cCust;
    Cursor cYear;
    Cursor cAmphur;
    Cursor cClass;
    Cursor cCat;
    /**
     * Cursor behind the list rows. The click handler maps a row id back to an item code by walking
     * this cursor, so it must be the same cursor DisplayItem copied the rows from.
     */
    Cursor cItem;
    Cursor cSearch;
    TextView resultsView;
    EditText selection;
    private Boolean Result;
    TextView byProvince;
    String sqlString2;
    /**
     * Created at field initialisation with this activity, but no query runs until openDataBase in
     * onCreate.
     */
    final DBAdapter db = new DBAdapter(this);
    final Customer Cust = new Customer();
    final Order OrderObj = new Order();
    Spinner spinner1,spinner2;
    SimpleAdapter mSchedule;
    ListView list;
    /**
     * Rows of the list. Each map holds "train" (item code) and "from" (description), bound to
     * TRAIN_CELL and FROM_CELL of the cproducts layout.
     */
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Static so the static disablebtn and enablebtn can reach them. Each onCreate overwrites them
     * with the current screen's views.
     */
    private static ImageButton home;
    private static Button Back;
    ArrayAdapter<String> adapterForSpinner,adapterForSpinner2,adapterForSpinner3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, and its result decides whether
        // the custom title and its icons are set up below.
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        RBS.changeLang(RBS.Language,ActivityProducts.this);
        /*  Set the display resolution   */
        RBS.CheckPixelCreen(ActivityProducts.this);

        setContentView(R.layout.products);
        resultsView = (TextView) findViewById(R.id.resultsView);

        if (customTitleSupported)
        {
            // iWifi, iGps and ibluetooth are only found when the custom title is available. The
            // battery receiver skips the header when they are null.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
            //Display Menu
            iWifi = (ImageView) findViewById(R.id.wifi);
            iGps = (ImageView) findViewById(R.id.gps);
            ibluetooth  = (ImageView) findViewById(R.id.bluetooth);
        }
        //Baterry level
        registerReceiver(mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        //Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitleColor(Color.WHITE);
        setTitle("Products");
        //Open connection to db.
        db.openDataBase();
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        list =   (ListView) findViewById(R.id.SCHEDULE);
        home = (ImageButton) findViewById(R.id.imageButton1) ;
        Back = (Button) findViewById(R.id.button1);
        mylist = new ArrayList<HashMap<String, String>>();
        // Starts with an empty mylist. DisplayItem later replaces this adapter with a new one over
        // the same list.
        mSchedule = new SimpleAdapter(this,mylist,R.layout.cproducts,
                new String[] {"train","from"},new int[] {R.id.TRAIN_CELL,R.id.FROM_CELL} );

        cClass = db.getClassItem();
        cClass.moveToFirst();
        startManagingCursor(cClass);
        // Only checks that the ClassCode column exists, throwing IllegalArgumentException if it
        // does not. The index is read again by name in the loop.
        cClass.getColumnIndexOrThrow("ClassCode");
        int classNameIndex = cClass.getColumnIndexOrThrow("ClassName");
        adapterForSpinner = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item);
        adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapterForSpinner);
        // Holds class codes by cursor position so a spinner position maps to its code. For
        // example, the third class name sits at position 2, and results[2] holds that row's
        // ClassCode.
        String [] results = new String[cClass.getCount()];
        cClass.moveToFirst();
        for (int i = 0; i < cClass.getCount(); i++) {
            String temp = cClass.getString(cClass.getColumnIndex("ClassCode"));
            // Advance after each read so every row is read once. The last move leaves the cursor
            // past the end, but no read follows it.
            cClass.move(1);
            results[i] = new String(temp);
        }
        // Second pass over the same cursor adds names in the same order as the codes in results,
        // so positions match.
        if (cClass.moveToFirst()) {
            do {
                adapterForSpinner.add(cClass.getString(classNameIndex));
            } while (cClass.moveToNext());
        } else {
            resultsView.setText("DB EMPTY!!");
        }
        // Spinner calls onItemSelected for its initial selection, so the first class's items are
        // loaded without any user action.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // With an ArrayAdapter the id equals the position, so it indexes results directly.
                iClassCode = results[(int) id];
                Log.e("Debug iClassCode", "" + iClassCode);


                try{
                    if ("-2".equals(iClassCode))
                    {
                        cCat = db.getCategory2();

                        spinner1.setEnabled(false);

                        Log.e("Debug Error", "Class=-2");
                    }
                    else if("-1".equals(iClassCode))
                    {
                        cCat = db.getCategory3(iClassCode);

                        spinner1.setEnabled(true);

                    }
                    else
                    {
                        cCat = db.getCategory3(iClassCode);

                        spinner1.setEnabled(true);

                    }


                    // DisplayCategory runs only when rows exist; otherwise spinner1 keeps its
                    // previous adapter. The spinner1 listener reads cCat, so cCat has to be
                    // assigned here before that listener runs.
                    if (cCat.getCount() > 0) {
                        cCat.moveToFirst();

                        DisplayCategory();
                    }

                    ////////////////////////////////////////
                    if ("-1".equals(iClassCode))
                    {
                        // Empty the list first, because DisplayItem appends to mylist instead of
                        // replacing it.
                        deleteCheckedItems();
                        // Information mode and non-"VS" order types use the OB query, and types
                        // starting with "VS" (any case, after trimming) use the VS query.
                        if(RBS.ProcessA.equals("INFORMATION")){
                            cItem = db.getItemCodeOB2(iClassCode);
                        }
                        else if(Order.OrderType.trim().toUpperCase().startsWith("VS")){
                            cItem = db.getItemCodeVS2(iClassCode);
                        }
                        else{
                            cItem = db.getItemCodeOB2(iClassCode);
                        }
                        // With no rows the list stays empty and DisplayItem is not called.
                        if (cItem.getCount() > 0) {
                            cItem.moveToFirst();

                            DisplayItem();
                        }



                    }
                    else  if ("-2".equals(iClassCode))
                    {
                        Log.e("Debug Error", "Class=-2,GetItem");
                        deleteCheckedItems();
                        if(RBS.ProcessA.equals("INFORMATION")){
                            cItem = db.getItemCodeOB();
                        }
                        else if(Order.OrderType.trim().toUpperCase().startsWith("VS")){
                            cItem = db.getItemCodeVS();
                        }
                        else{
                            cItem = db.getItemCodeOB();
                        }
                        if (cItem.getCount() > 0) {
                            cItem.moveToFirst();

                            DisplayItem();
                        }



                    }
                    else
                    {
                        deleteCheckedItems();
                        if(RBS.ProcessA.equals("INFORMATION")){
                            cItem = db.getItemCodeOB2(iClassCode);
                        }
                        else if(Order.OrderType.trim().toUpperCase().startsWith("VS")){
                            cItem = db.getItemCodeVS2(iClassCode);
                        }
                        else{
                            cItem = db.getItemCodeOB2(iClassCode);
                        }
                        if (cItem.getCount() > 0) {
                            cItem.moveToFirst();

                            DisplayItem();
                        }
                    }
                }catch (Exception exception) {
                    Log.v("ThisApp(ActOrderAddItem)", exception.getMessage());
                    DialogClass.alertbox("Error", exception.getMessage(), ActivityProducts.this);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {



                // Rebuilt on every selection because cCat is replaced whenever the class changes.
                // Position id then maps to the category code of the same cursor row.
                String[] results = new String[cCat.getCount()];
                cCat.moveToFirst();
                for (int i = 0; i < cCat.getCount(); i++) {
                    String temp = cCat.getString(cCat.getColumnIndex("CategoryCode"));
                    cCat.move(1);
                    results[i] = new String(temp);
                }
                iCategoryCode = results[(int) id];
                Log.e("Debug iCategoryCode", "" + iCategoryCode);
                // A "-2" category loads nothing, so the list keeps its current rows.
                if (!"-2".equals(iCategoryCode))
                {
                    // "-1" and other category codes both pass the code to the OB3 or VS3 query.
                    if ("-1".equals(iCategoryCode))
                    {
                        deleteCheckedItems();
                        if(RBS.ProcessA.equals("INFORMATION")){
                            cItem = db.getItemCodeOB3(iCategoryCode);
                        }
                        else if(Order.OrderType.trim().toUpperCase().startsWith("VS")){
                            cItem = db.getItemCodeVS3(iCategoryCode);
                        }
                        else{
                            cItem = db.getItemCodeOB3(iCategoryCode);
                        }
                        if (cItem.getCount() > 0) {
                            cItem.moveToFirst();

                            DisplayItem();
                        }

                    }
                    else
                    {
                        deleteCheckedItems();
                        if(RBS.ProcessA.equals("INFORMATION")){
                            cItem = db.getItemCodeOB3(iCategoryCode);
                        }
                        else if(Order.OrderType.trim().toUpperCase().startsWith("VS")){
                            cItem = db.getItemCodeVS3(iCategoryCode);
                        }
                        else{
                            cItem = db.getItemCodeOB3(iCategoryCode);
                        }
                        if (cItem.getCount() > 0) {
                            cItem.moveToFirst();

                            DisplayItem();
                        }
                    }
                }
                //////////////////////////////////////////


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id)
            {
                // Rebuilds item codes in cursor order. mylist was filled from the same cItem in
                // the same order, so row id 4 gives the fifth row's ItemCode.
                String[] resultItem1 = new String[cItem.getCount()];
                cItem.moveToFirst();
                for (int i = 0; i < cItem.getCount(); i++)
                {
                    String temp = cItem.getString(cItem.getColumnIndex("ItemCode"));

                    cItem.move(1);
                    resultItem1[i] = new String(temp);

                }

                ItemCodeOnView = resultItem1[(int)id];


                Log.e("Debug ItemCodeOnView", "" + ItemCodeOnView);


                try
                {
                    // Re-applies the selector and selection so the tapped row stays highlighted.
                    list.requestFocusFromTouch();
                    list.setSelector(R.drawable.list_selector);

                    list.setSelection(position);
                    list.requestFocus();
                    mSchedule.notifyDataSetChanged();

                }catch (Exception e)
                {
                    System.out.println("Nay, cannot get the selected index(ActOrderAddItem)"+e.toString());
                }

            }
        });

        // Buttons are disabled before leaving to block a second tap. The main menu is started and
        // this screen is finished.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityProducts.this);	//Menu Sound
                Intent myIntent = new Intent(ActivityProducts.this, ActivityMainMenu.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablebtn();

                // Information mode returns to the report screen, while ordering returns to the
                // add-item screen after clearing the stored search code.
                if(RBS.ProcessA.equals("INFORMATION")){
                    DisplaySetting.BackMenu(ActivityProducts.this);	//Menu Sound
                    Intent myIntent = new Intent(ActivityProducts.this, ActivityReport.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
                else{
                    Products.ItemCodeSearch = "";
                    DisplaySetting.BackMenu(ActivityProducts.this);	//Menu Sound
                    Intent myIntent = new Intent(ActivityProducts.this, ActivityOrderAddItem.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }
        });
        Button Detail = (Button) findViewById(R.id.button3);
        Detail.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                // Guards against opening details before any row was tapped.
                if ("".equals(ItemCodeOnView)==true)
                {
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidItemData), ActivityProducts.this);
                }
                else
                {
                    // send the product's code to get the product data
                    // from DB.
                    Products.GetProductSKU(ActivityProducts.this,ItemCodeOnView);
                    // GetProductSKU fills Products.SKU, which is read right after. The dialog
                    // shows the item code and description joined with no separator.
                    DialogClass.alertbox(getString(R.string.Detail),Products.SKU.ItemCode+Products.SKU.ItemDesc, ActivityProducts.this);

                }

            }
        });
        Button orderButton = (Button) findViewById(R.id.button2);
        // The order button is hidden on this screen.
        orderButton.setVisibility(View.GONE);
        ImageButton Search = (ImageButton) findViewById(R.id.imageButton2);
        Search.setOnClickListener(new ImageButton.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                EditText searchtext = (EditText) findViewById(R.id.editText1);
                // Search text is trimmed. An empty string is passed to the search query unchanged.
                ItemCodeOnViewSearch = searchtext.getText().toString().trim();
                deleteCheckedItems();

                if(RBS.ProcessA.equals("INFORMATION")){
                    cItem = db.getItemSearchOB(ItemCodeOnViewSearch);
                }
                else if(Order.OrderType.trim().toUpperCase().startsWith("VS")){
                    cItem = db.getItemSearch(ItemCodeOnViewSearch);
                }
                else{
                    cItem = db.getItemSearchOB(ItemCodeOnViewSearch);
                }

                if (cItem.getCount() > 0) {
                    cItem.moveToFirst();

                    DisplayItem();
                }

            }
        });

    }///End onCreate()

    /**
     * Fills spinner1 with category names from cCat on a new adapter each call. startManagingCursor
     * ties the cursor to this activity's lifecycle.
     */
    private void DisplayCategory()
    {
        startManagingCursor(cCat);
        cCat.getColumnIndexOrThrow("CategoryCode");
        int categoryNameIndex = cCat.getColumnIndexOrThrow("CategoryName");
        adapterForSpinner2 = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item);
        adapterForSpinner2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapterForSpinner2);
        String [] results2 = new String[cCat.getCount()];
        cCat.moveToFirst();
        for (int i = 0; i < cCat.getCount(); i++) {
            String temp2 = cCat.getString(cCat.getColumnIndex("CategoryCode"));
            cCat.move(1);
            results2[i] = new String(temp2);
        }
        if (cCat.moveToFirst()) {
            do {
                adapterForSpinner2.add(cCat.getString(categoryNameIndex));
            } while (cCat.moveToNext());
        } else {
            resultsView.setText("DB EMPTY!!");
        }
    }
    /**
     * Copies cItem into mylist and binds a new SimpleAdapter. Home, Back and the list are disabled
     * during the copy and enabled again once the adapter is set. On an exception the buttons are
     * re-enabled and the message is shown in a dialog.
     */
    private void DisplayItem()
    {

        disablebtn();
        list.setEnabled(false);
        Log.i("BB", "DisplayItem");


        try
        {
            startManagingCursor(cItem);
            // Both columns must exist, or getColumnIndexOrThrow throws and the catch below reports
            // it.
            int fItemCode = cItem.getColumnIndexOrThrow("ItemCode");
            int fItemDesc = cItem.getColumnIndexOrThrow("ItemDesc");

            if(cItem.getCount() > 0)
            {
                boolean iReady;
                if (cItem.moveToFirst()) {

                    do {
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("train", cItem.getString(fItemCode));
                        map.put("from", cItem.getString(fItemDesc));
                        mylist.add(map);
                    } while(cItem.moveToNext());
                    iReady = true;


                } else {
                    resultsView.setText("DB EMPTY!!");
                    iReady = true;
                }
                // New adapter over the same mylist object, so later clears through
                // deleteCheckedItems affect what it shows.
                mSchedule = new SimpleAdapter(this,mylist,R.layout.cproducts,
                        new String[] {"train","from"},new int[] {R.id.TRAIN_CELL,R.id.FROM_CELL} );


                list.setTextFilterEnabled(true);
                list.invalidateViews();
                list.setAdapter(mSchedule);
                if (iReady)
                {
                    enablebtn();
                    list.setEnabled(true);
                }
            }
        }
        catch(Exception ex)
        {
            enablebtn();
            DialogClass.alertbox("DisplayItem(ActOrderAddItem)",ex.getMessage(), this);
        }

    }

    /**
     * Clears the rows and redraws the list. Callers run it before each new query so results do not
     * pile up.
     */
    private void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
    }
    /**
     * Static, so it acts on the static home and Back fields, which hold the last created screen's
     * buttons.
     */
    private static void disablebtn()
    {
        home.setEnabled(false);
        Back.setEnabled(false);
    }
    private static void enablebtn()
    {
        home.setEnabled(true);
        Back.setEnabled(true);
    }
    /* Disables the keyguard */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard while this window is attached and keeps the lock so
     * onDetachedFromWindow can re-enable it. The two calls work as a pair.
     */
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        KeyguardManager km =
                (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
        mKeyguardLock = kl;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enable only if a lock was taken, then drop it so a second detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    //Disable Button [BACK][MENU][HOME]
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with a toast, so the hardware back key does not close
        // this screen. Leaving goes through the on-screen buttons.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            Toast.makeText(getBaseContext(), "Back" , Toast.LENGTH_SHORT).show();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_MENU))
        {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_HOME))
        {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Requests a garbage collection before the activity is torn down.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Receiver registered for battery changes in onCreate. Each broadcast rewrites the header
     * title, the battery and date line, and the three status icons.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (iGps == null) return; // no custom title, so no header or icons to fill
            // Level defaults to 0 if the extra is missing. A level of 80 gives a detail line like
            // "80% " followed by RBS.CurrentDate and a space.
            int level = intent.getIntExtra("level", 0);

            TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.Product));

            TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
            txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");//Add Current Date

            // Check GPS
            if (RBS.checkGPS(ActivityProducts.this).equals("true"))
                iGps.setBackgroundResource(R.drawable.gps);
            else
                iGps.setBackgroundResource(R.drawable.gps_disable);
            // Check Internet
            String icheckInternet = RBS.checkInternet(ActivityProducts.this);
            if (icheckInternet.equals("true"))
                iWifi.setBackgroundResource(R.drawable.wifi);
            else
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            // Check Bluetooth
            String icheckBlutooth = RBS.checkBluetooth(ActivityProducts.this);
            if (icheckBlutooth.equals("true"))
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            else
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
        }
    };

}
