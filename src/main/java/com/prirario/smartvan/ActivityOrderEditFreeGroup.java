/*
 * Lets the user spread a promotion free group's allowed quantity over the group's items in the
 * current order, then rewrites that group's free lines. onCreate reads the promotion row for the
 * current order line, derives the allowed total and loads the group's items into the JSON array
 * arr, which feeds the list through mylist. A row tap loads one item for editing; Save changes
 * only that item in arr; Done checks the sum against the total and, once Save has run, deletes the
 * group's stored lines and inserts new ones from arr, moving van stock on "VS" orders. List, arr,
 * cursors and buttons are static so static helpers share them.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields are assigned in onCreate, so the static helpers (DisplayListView,
 * UpdateListView, deleteCheckedItems, disablebtn, enablebtn) act on the views of whichever
 * instance ran onCreate last.
 */
public class ActivityOrderEditFreeGroup extends AppCompatActivity {
	
	/**
	 * Opened in onCreate before any query; the queries themselves go through DBAdapter's static
	 * methods.
	 */
	final DBAdapter db = new DBAdapter(this);
    final Order OrderObj = new Order();
    final Customer Cust = new Customer();
    final Sales sales = new Sales();
	/**
	 * Each of these cursors is closed by its loader before a new query replaces it; cGet_ListView
	 * is also read in the row click handler, but only for its row count.
	 */
	static Cursor cGet_FreeByProm;
    static Cursor cGet_FreeGroup_Qty;
    static Cursor cGet_ListView;

    static ListView list;
    static SimpleAdapter mSchedule;
    static ArrayList<HashMap<String, String>> mylist;
    static TextView resultsView;
    /**
     * arr is the working copy of the group: one object per item with string values under ItemCode,
     * ItemDesc, OnhandQty and OrderQty. Save edits it, Over_FreeQty sums it and Save_FreeGroup
     * writes it; element is scratch space for building one entry.
     */
    static JSONObject element;
    static JSONArray arr;
    /**
     * Code of the tapped row; it stays empty until a row is tapped, and Save refuses to run while
     * it or the description is blank.
     */
    private static String _ItemCode = "";
    /**
     * Shared return slot: Over_FreeQty, Delete_FreeGroup and Save_FreeGroup each assign it and
     * return it, and Done reads it between the delete and the insert.
     */
    private Boolean Result = false;

    static JSONObject jsonObject = null;
    /**
     * Header labels show the group name, the allowed total (_FreeQtyTotal) and the used sum
     * (iSumQty); iQty is the free quantity typed for the selected item.
     */
    TextView iGroup;
    TextView iTotalFree;
    TextView iCurrentFree;
    TextView iItemCode;
	TextView iItemDesc;
    EditText iQty;
    
    /**
     * Sum of OrderQty over arr; each list rebuild resets it to zero and adds every row again.
     */
    private static Integer iSumQty = 0;
    private Short SelectedIndex = (short) 0;
    private static Button btBack, btDone, btSave;
    private String _ItemDesc = "";
    /**
     * On-hand and current free quantity of the tapped row, parsed from arr; Show_Item bounds the
     * new quantity with them and Save derives the row's new on-hand from them.
     */
    private Integer _OnhandQty = 0;
    private String _iOnhandQty = "0";
    private Integer _FreeQty = 0;
    private String _iFreeQty = "0";
    /**
     * Set by Show_Item; iMaximum caps the quantity Save accepts on "VS" orders.
     */
    private Integer iMinimum = 0, iMaximum = 0;
    /**
     * Promotion keys read by Get_FreeByProm; with Order.OrderNo they select the group's rows in
     * AddToListView and Delete_FreeGroup, and Save_FreeGroup stamps them on every line it writes.
     */
    private String _freegroupcode = "";
    private String _promtype = "";
    private String _promno = "";
    private String _promcode = "";
    private String _glaccount = "";
    /**
     * Starts at 0 from SelectedIndex and is replaced by Get_FreeByProm.
     */
    private Short _promstepno = SelectedIndex;
    /**
     * Rounds and per-round quantity parsed from PointByPromType; only the "CBS" branch of
     * Show_PromGroupItem multiplies them into the total.
     */
    private Integer _free_rounds = 0;
    private Integer _free_qty = 0;
    /**
     * Allowed free quantity for the whole group. Done blocks when the sum in arr is above it, and
     * Save_FreeGroup stores it as FreeGroupDiscLevel1 on each line, the same column name
     * Get_FreeGroup_QtyTotal reads.
     */
    private Integer _FreeQtyTotal = 0;
    private Integer _free_orderqty = 0;
    private Boolean _FromLoaded = false;
    /**
     * Done only touches the database when this is true, so leaving through Done without any Save
     * writes nothing.
     */
    private Boolean _Saved = false;

    ArrayAdapter<String> adapterForSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        RBS.CheckPixelCreen(this);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.ordereditfreegroup);
        // Keeps the keyboard closed when the screen opens even though iQty takes focus below.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleColor(Color.WHITE);
        setTitle("Edit Free Group" + Order.OrderNo);

        // Buttons are static fields so the static list helpers can disable them while the list is
        // rebuilt.
        btBack = (Button) findViewById(R.id.btnBack);
        btDone = (Button) findViewById(R.id.btnDone);
        btSave = (Button) findViewById(R.id.btnSave);
        iGroup = (TextView) findViewById(R.id.iGroup);
        iTotalFree = (TextView) findViewById(R.id.iTotalFree);
        iCurrentFree = (TextView) findViewById(R.id.iCurrentFree);
        iItemCode = (TextView) findViewById(R.id.iItemCode);
        iItemDesc = (TextView) findViewById(R.id.iItemDesc);
        iQty = (EditText) findViewById(R.id.iQty);
        iQty.requestFocus();

        /* List View*/
        list = (ListView) findViewById(R.id.SCHEDULE);
        // mylist is the adapter's backing list; the keys train, from, to and pay carry
        // description, on-hand, free quantity and item code into the four cells of each row.
        // DisplayListView later swaps in a new adapter over the same list.
        mylist = new ArrayList<HashMap<String, String>>();
        mSchedule = new SimpleAdapter(this, mylist, R.layout.corderfreegroup,
                new String[]{"train", "from", "to", "pay"},
                new int[]{R.id.TRAIN_CELL,  R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});

        // The database must be open before Clear_Screen and Show_PromGroupItem run their queries.
        db.openDataBase();

        // Clear_Screen empties mylist and resets the labels first; Show_PromGroupItem then fills
        // both.
        Clear_Screen();
        Show_PromGroupItem();

        _FromLoaded = true;
        _Saved = false;

        /******  Fire this function if you click on each row in Listview  ******/
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
        	// Loads the tapped row's four values from arr into the selection fields and shows them
        	// in the edit area.
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The arrays are sized by the cursor's row count, which matches arr's length as
                // DisplayListView built arr from that cursor.
                String results3[] = new String[cGet_ListView.getCount()];
                String results2[] = new String[cGet_ListView.getCount()];
                String results1[] = new String[cGet_ListView.getCount()];
                String results0[] = new String[cGet_ListView.getCount()];

                // Row count from database (0 to n-1)
                cGet_ListView.moveToFirst();

                /* Read the rows currently shown in the list */
				try {
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jsonChildNode = arr.getJSONObject(i);
						String temp3 = jsonChildNode.optString("ItemCode");
						String temp2 = jsonChildNode.optString("ItemDesc");
						String temp1 = jsonChildNode.optString("OnhandQty");
						String temp0 = jsonChildNode.optString("OrderQty");

						results3[i] = new String(temp3);
						results2[i] = new String(temp2);
						results1[i] = new String(temp1);
						results0[i] = new String(temp0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

                // SimpleAdapter reports each row's id as its position, so id picks the arr entry
                // shown in the tapped row.
                _ItemCode = results3[(int) id];
                Log.e("Debug _ItemCode", _ItemCode + "");
                _ItemDesc = results2[(int) id];
                Log.e("Debug _ItemDesc", _ItemDesc + "");
                _OnhandQty = Integer.parseInt(results1[(int) id]);
                Log.e("Debug _OnhandQty", String.valueOf(_OnhandQty) + "");
                _FreeQty = Integer.parseInt(results0[(int) id]);
                Log.e("Debug _FreeQty", String.valueOf(_FreeQty) + "");

                // Show_Item uses the values just parsed to set iMaximum and put the current free
                // quantity into iQty.
                Show_Item();

                // Highlights the tapped row; a failure here is only printed and does not undo the
                // selection.
                try {
                    list.requestFocusFromTouch();
                    list.setSelection(position);
                    list.getSelectedView().setSelected(true);
                } catch (Exception e) {
                    System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
                }

            }
        });

        //Back 
        btBack.setOnClickListener(new View.OnClickListener() {
            // Leaves without writing anything, so changes held only in arr by Save are dropped.
            // Buttons are disabled first so a second tap cannot start another navigation.
            public void onClick(View v) {
                disablebtn();
                DisplaySetting.BackMenu(ActivityOrderEditFreeGroup.this);
                Intent myIntent = new Intent(ActivityOrderEditFreeGroup.this,
                        ActivityOrderDetail.class);
                startActivityForResult(myIntent, 0);
                finish();
            }
        });

        //Done 
        btDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                
                // The group total is checked before any database change; when over, the user stays
                // on the screen with buttons re-enabled.
                if (Over_FreeQty()) {
                    Function.Msg(ActivityOrderEditFreeGroup.this, getString(R.string.Message), getString(R.string.OverFreeQty));
                    enablebtn();
                    return;
                }

                // The group's stored lines are deleted, with their stock handed back, before the
                // new lines from arr are inserted, so each item ends with one free line; the
                // insert runs only if the delete reported success. Navigation below follows in
                // every case.
                if (_Saved) {
                    Result = Delete_FreeGroup();
                    if (Result == true) {
                        Result = Save_FreeGroup();
                    }
                }

                DisplaySetting.BackMenu(ActivityOrderEditFreeGroup.this);
                final Intent myIntent = new Intent(ActivityOrderEditFreeGroup.this, ActivityOrderDetail.class);
                startActivityForResult(myIntent, 0);
                finish();

            }
        });

        //Save
        btSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disablebtn();
                
                // A row must have been tapped first, since _ItemCode and _ItemDesc are only filled
                // by the row click handler.
                if (_ItemCode.trim().equals("") || _ItemDesc.trim().equals("")) {
                	DialogClass.alertbox(getString(R.string.Message),
               		 getString(R.string.InvalidItemData),
               		 ActivityOrderEditFreeGroup.this);
                	
                	enablebtn();
                	return;
                }
                               
                //Check User send Qty
                if (iQty.getText().toString().trim().equals("")) {
                	DialogClass.alertbox(getString(R.string.Message),
                 		 getString(R.string.InvalidQtyData),
                 		 ActivityOrderEditFreeGroup.this);
                	enablebtn();
                	return;
                	
                } else { 
                	//Compare convertableQty with TotalQty
                	if(Integer.parseInt(iQty.getText().toString()) > 0){
                		//Get Convertable Qty
            			Products.Get_UnitOfItem_ByUnitFactor(ActivityOrderEditFreeGroup.this, _ItemCode, Integer.parseInt(iQty.getText().toString()));
                		if (!Products.UnitOfItem.IsRecord) {
   	   					 DialogClass.alertbox(getString(R.string.Message),
                     		 getString(R.string.InvalidUnitData),
                     		 ActivityOrderEditFreeGroup.this);
                		 enablebtn();
                		 return;
                	
                		}
                	}
                }
                
                // Only van sales take the free quantity from van stock, so only they are held to
                // iMaximum; the group total is checked on Done.
                if (Order.OrderType.startsWith("VS") && Integer.parseInt(iQty.getText().toString()) > iMaximum) {
                	DialogClass.alertbox(getString(R.string.Message),
                 		 getString(R.string.InvalidQtyData),
                 		 ActivityOrderEditFreeGroup.this);
                	enablebtn();
                	return;
                }

                // Marks that arr now differs from the database, so Done will rewrite the group.
                _Saved = true;
               
                try {
                    // The row's current free quantity is added back before the new one is taken
                    // off, e.g. on-hand 8, current free 3 and new free 5 give 8 + 3 - 5 = 6.
                    Integer _Qty = 0;
                    // Remaining on-hand = on-hand + current free - new free qty
                    _Qty = (_OnhandQty + _FreeQty) - Integer.parseInt(iQty.getText().toString());
                    
                    // mylist must be emptied here because UpdateListView appends a map for every
                    // row; without this each Save would duplicate the list.
                    deleteCheckedItems();
                    UpdateListView(ActivityOrderEditFreeGroup.this, _Qty, iQty.getText().toString());

                    // iSumQty has just been recomputed by UpdateListView from the edited arr.
                    iCurrentFree.setText("Used : " + iSumQty.toString());

                } catch (Exception e) {
                    enablebtn();
                    Function.Msg(ActivityOrderEditFreeGroup.this, "ERROR", "ERROR IN btSave (ActivityOrderEditFreeGroup): " + e.toString());
                    Log.e("ERROR", "ERROR IN btSave(ActivityOrderEditFreeGroup): " + e.toString());
                    e.printStackTrace();
                }
            }
        });

        // Selecting all on focus lets a typed number replace the shown quantity instead of being
        // appended to it.
        iQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iQty.setSelectAllOnFocus(true);
                    iQty.selectAll();
                }
            }
        });

    }

    /**
     * Resets the header labels and quantity field to their empty state and clears the list rows.
     */
    private void Clear_Screen() {

        iGroup.setText("Group : ");
        iTotalFree.setText("Total Free Allowed : " + "0");
        iCurrentFree.setText("Used : " + "0");
        iItemCode.setText("");
        iItemDesc.setText("");
        iQty.setText("0");

        deleteCheckedItems();
    }

    /**
     * Get_FreeByProm must run first: the total and the list query both use the keys it fills. For
     * "CBS" the total is rounds times per-round quantity, e.g. PointByPromType "3:2" gives 3 * 2 =
     * 6; any other type reads a stored total.
     */
    private void Show_PromGroupItem() {
        try {
            Get_FreeByProm();

            if (_promtype.equals("CBS")) {
            	_FreeQtyTotal = _free_qty * _free_rounds; 
            } else {
                Get_FreeGroup_QtyTotal();
            }

            Log.i("BB", " _FreeQtyTotal : " + _FreeQtyTotal);

            // Loads the group's rows into arr and mylist and sets iSumQty, which the Used label
            // below shows.
            AddToListView();

            iGroup.setText("Group : " + Order.Get_PromGroupDesc(ActivityOrderEditFreeGroup.this, _freegroupcode));
            iTotalFree.setText("Total Free Allowed : " + _FreeQtyTotal.toString());
            iCurrentFree.setText("Used : " + iSumQty.toString());

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ERROR IN Show_PromGroupItem (ActivityOrderEditFreeGroup): " + e.toString());
            Log.e("ERROR", "ERROR IN Show_PromGroupItem(ActivityOrderEditFreeGroup): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Inserts one free detail line for each arr row whose OrderQty is above zero, skipping zero
     * rows, by filling Order's static fields and calling DBAdapter.SaveDetail. The return is the
     * outcome of the last write; when no row is positive, Result is returned as it was before the
     * call.
     */
    private boolean Save_FreeGroup() {
        Log.e("Save_FreeGroup", "Start");
        try {
            Integer _FreeQty = 0, _NetAmount = 0, _Seq = 0, _SeqNo = 0, _Count_SeqNo = 1;

            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonChildNode = arr.getJSONObject(i);
                
                String ItemDesc = jsonChildNode.optString("ItemDesc");
                Log.v("ItemDesc(" + i + ")", ItemDesc + "");
                String OnhandQty = jsonChildNode.optString("OnhandQty");
                Log.v("OnhandQty(" + i + ")", OnhandQty + "");
                String free = jsonChildNode.optString("OrderQty");
                Log.v("free(" + i + ")", free + "");
                String code = jsonChildNode.optString("ItemCode");
                Log.v("code(" + i + ")", code + "");
                
                _FreeQty = Integer.parseInt(free);
                
                if (_FreeQty > 0) {
                	// The next sequence number is read again for every inserted line, so
                	// consecutive lines take max+1 from the order as it stands after the previous
                	// insert.
                	_SeqNo = Order.GetMaxSeqOrder(ActivityOrderEditFreeGroup.this, Order.OrderNo);
                	_SeqNo = _SeqNo + 1;

                    // Cost comes from the SKU lookup and price and unit from the unit lookup; when
                    // no unit matches this quantity the line falls back to unit "PC" with factor
                    // 1.0.
                    Products.GetProductSKU(ActivityOrderEditFreeGroup.this, code);
                    Products.Get_UnitOfItem_ByUnitFactor(ActivityOrderEditFreeGroup.this, code, _FreeQty);
                    if (!Products.UnitOfItem.IsRecord) {
                        Products.UnitOfItem.UnitCode = "PC";
                        Products.UnitOfItem.UnitFactor = 1.0;
                    }

                    //Insert - Update data to Order_Detail
                    Order.IsRecord2 = false;
                    Order.OrderNo2 = Order.OrderNo;
                    // Order.Seq and Order.ItemCode are also the key Get_FreeByProm reads, so after
                    // a save they hold the last line written.
                    Order.Seq = _SeqNo.shortValue();
                    Order.ItemCode = code;
                    Order.IsFree = (short) 1;
                    Order.Cost = Products.SKU.Cost;
                    Order.Price = Products.UnitOfItem.UnitPrice;
                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                    Order.OrderQty = _FreeQty;
                    // A free line carries price and cost for reference, but every amount,
                    // discount, VAT and net field is zero.
                    Order.Amount = 0.0;
                    Order.ItemDisc = 0.0;
                    Order.ItemDiscBaht = 0.0;
                    Order.ItemDiscPerAmt = 0.0;
                    Order.DiscLevel1 = 0.0;
                    Order.DiscLevel2 = 0.0;
                    Order.DiscLevel3 = 0.0;
                    Order.AvgShopTypeDisc = 0.0;
                    Order.AvgCustDisc = 0.0;
                    Order.AvgDiscBaht = 0.0;
                    Order.AvgDiscPer = 0.0;
                    Order.WhsCode = Sales.WhsCode;
                    Order.VatAmount = 0.0;
                    Order.NetAmount = 0.0;
                    // Group code, promotion number and step are the same values Delete_FreeGroup
                    // passes to its query, so lines written here are the ones found and removed on
                    // the next Done.
                    Order.FreeBy = _freegroupcode;
                    Order.Selected = (short) 0;
                    Order.FlagFree = "FG";
                    Order.FreeByPromType = _promtype;
                    Order.FreeByPromCode = _promcode;
                    Order.FreeByPromNo = _promno;
                    Order.FreeByStepNo = _promstepno;
                    Order.GLAccount = _glaccount;
                    Order.OrderType2 = Order.OrderType;
                    Order.FreeGroupDiscLevel1 = (double) _FreeQtyTotal;
                    Result = DBAdapter.SaveDetail(ActivityOrderEditFreeGroup.this);
                    // End Insert - Update data to Order_Detail

                    if (Result && Order.OrderType.startsWith("VS")) {
                        StockOnVan.Get_StockOnVan(ActivityOrderEditFreeGroup.this, Sales.VanNo, code);
                        StockOnVan.StockOnVanRecord.PackSize = 1;
                        StockOnVan.StockOnVanRecord.BFQty = 0;
                        StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                        Result = StockOnVan.Save_StockOnVan(ActivityOrderEditFreeGroup.this);
                    }
                }
                _Count_SeqNo = _Count_SeqNo + 1;
            }
            Log.e("Save_FreeGroup", "End");
        } catch (Exception e2) {
            Function.Msg(this, "ERROR", "ERROR IN Save_FreeGroup (ActivityOrderEditFreeGroup): " + e2.toString());
            Log.e("ERROR", "ERROR IN Save_FreeGroup(ActivityOrderEditFreeGroup): " + e2.toString());
            e2.printStackTrace();
  
            Result = false;
        }


        return Result;
    }

    /**
     * Removes every stored detail line of this group, promotion number and step in the order,
     * first returning each line's quantity to van stock on "VS" orders. The result is that of the
     * last DeleteDetail; with no matching lines Result is returned as it was.
     */
    private boolean Delete_FreeGroup() {
        Log.e("Delete_FreeGroup", "Start");
        Cursor cFreeGroup = null;
        try {
            Integer DeleteSeq = 0, DeleteQty = 0;

            cFreeGroup = DBAdapter.Select_Detail_FreeGroup(Order.OrderNo, _freegroupcode, _promno, _promstepno);
            if (cFreeGroup.getCount() > 0) {

            	int seq = cFreeGroup.getColumnIndexOrThrow("Seq");
                int itemcode = cFreeGroup.getColumnIndexOrThrow("ItemCode");
                int qty = cFreeGroup.getColumnIndexOrThrow("OrderQty");
                 
                if (cFreeGroup.moveToFirst()) {
                    do {
                        // Stock is restored before the line is deleted because the quantity to
                        // hand back is read from the line itself.
                        DeleteSeq = cFreeGroup.getInt(seq);

                        	String DeleteItemCode = cFreeGroup.getString(itemcode);
                            DeleteQty = cFreeGroup.getInt(qty);
                            // Return the free qty to the van stock (VS only)
                            if (Order.OrderType.startsWith("VS")) {
                                StockOnVan.Get_StockOnVan(ActivityOrderEditFreeGroup.this, Sales.VanNo, DeleteItemCode);
                                StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty + DeleteQty;
                                Result = StockOnVan.Save_StockOnVan(ActivityOrderEditFreeGroup.this);
                            }

                            Result = Order.DeleteDetail(ActivityOrderEditFreeGroup.this, Order.OrderNo, DeleteSeq, DeleteItemCode);

                    }while (cFreeGroup.moveToNext());
                }
            }

            // Closed on the normal path here and in the catch block on failure.
            cFreeGroup.close();
            Log.e("Delete_FreeGroup", "End");
        } catch (Exception e2) {
            if (cFreeGroup != null) {
                cFreeGroup.close();
            }
            Function.Msg(this, "ERROR", "ERROR IN Delete_FreeGroup (ActivityOrderEditFreeGroup): " + e2.toString());
            Log.e("ERROR", "ERROR IN Delete_FreeGroup(ActivityOrderEditFreeGroup): " + e2.toString());
            e2.printStackTrace();
            
            Result = false;
        }

        return Result;
    }
 
    /**
     * Sums OrderQty over arr (rows at zero add nothing) and reports true only when the sum is
     * above the total; equal is allowed. With total 6, rows 2 and 4 give 6 and pass, rows 2 and 5
     * give 7 and fail. An exception reports false, which lets Done continue.
     */
    private boolean Over_FreeQty() {
        try {
            Integer _FreeQty = 0, _SumFreeQty = 0;

            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonChildNode = arr.getJSONObject(i);
                String free = jsonChildNode.optString("OrderQty");
                Log.v("free(" + i + ")", free + "");
                _FreeQty = Integer.parseInt(free);

                if (_FreeQty > 0) {
                    _SumFreeQty = _SumFreeQty + _FreeQty;
                }
            }
            Log.v("SumFreeQty", _SumFreeQty + "");

            if (_SumFreeQty > _FreeQtyTotal) {
                Result = true;
            } else {
                Result = false;
            }

        } catch (Exception e2) {
            Function.Msg(this, "ERROR", "ERROR IN Over_FreeQty (ActivityOrderEditFreeGroup): " + e2.toString());
            Log.e("ERROR", "ERROR IN Over_FreeQty(ActivityOrderEditFreeGroup): " + e2.toString());
            e2.printStackTrace();

            Result = false;
        }

        return Result;
    }

    /**
     * Shows the selected item and works out the most free quantity Save will accept on "VS"
     * orders.
     */
    private void Show_Item() {
        try {
            iItemCode.setText(_ItemCode);
            iItemDesc.setText(_ItemDesc);

            iMinimum = 0;

            // On-hand 0 with free 3 gives 3; on-hand 4 with free 1 and total 10 gives 5, since
            // stock is below the total; on-hand 20 with total 10 gives 10. A negative on-hand
            // falls to the last branch and gives the total.
            if (_OnhandQty == 0) {
                iMaximum = _OnhandQty + _FreeQty;
            } else if (_OnhandQty > 0 && _OnhandQty < _FreeQtyTotal) {
                iMaximum = _OnhandQty + _FreeQty;
            } else {
                iMaximum = _FreeQtyTotal;
            }

            // The field starts at the row's current free quantity, so Save without typing keeps
            // it.
            iQty.setText(_FreeQty + "");

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ERROR IN Show_Item (ActivityOrderEditFreeGroup): " + e.toString());
            Log.e("ERROR", "ERROR IN Show_Item(ActivityOrderEditFreeGroup): " + e.toString());
            e.printStackTrace();
        }
    }
   
    /**
     * Reads the first free row for the current Order.OrderNo, Order.Seq and Order.ItemCode and
     * copies its promotion keys into the fields the rest of the screen uses; with no row all keys
     * are reset to blank and zero.
     */
    private void Get_FreeByProm() {
        try {
            Log.e("Order.OrderNo", Order.OrderNo + "");
            Log.e("Order.Seq", Order.Seq + "");
            Log.e("Order.ItemCode", Order.ItemCode + "");
            if (cGet_FreeByProm != null) {
                cGet_FreeByProm.close();
            }
            cGet_FreeByProm = DBAdapter.Get_FreeByProm(Order.OrderNo, Order.Seq, Order.ItemCode);

            if (cGet_FreeByProm.getCount() > 0) {
                Log.e("cGet_FreeByProm", "getCount()>0");
                // Row count from database (0 to n-1)
                cGet_FreeByProm.moveToFirst();

                _freegroupcode = cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeBy"));
                _promtype = cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeByPromType"));
                _promno = cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeByPromNo"));
                _promcode = cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("FreeByPromCode"));
                _promstepno = (short) cGet_FreeByProm.getInt(cGet_FreeByProm.getColumnIndex("FreeByStepNo"));
                _glaccount = cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("GLAccount"));

                // Format "rounds:qty"
                String PointByPromType = cGet_FreeByProm.getString(cGet_FreeByProm.getColumnIndex("PointByPromType")).trim();
                if (PointByPromType.equals("")) {
                    _free_rounds = 0;
                    _free_qty = 0;
                } else {
                    Log.d("BB", "PointByPromType : " + PointByPromType);
                    Log.d("BB", "PointByPromType.split.length : " + PointByPromType.split(":").length);

                    if (PointByPromType.split(":").length > 1) {
                        _free_rounds = Integer.parseInt(PointByPromType.split(":")[0]);
                        _free_qty = Integer.parseInt(PointByPromType.split(":")[1]);
                    } else {
                        _free_rounds = 0;
                        _free_qty = 0;
                    }
                }

                _free_orderqty = cGet_FreeByProm.getInt(cGet_FreeByProm.getColumnIndex("OrderQty"));

                Log.e("_promtype", _promtype + "");
                Log.e("_promno", _promno + "");
                Log.e("_promcode", _promcode + "");
                Log.e("_promstepno", _promstepno + "");
                Log.e("_free_rounds", _free_rounds + "");
                Log.e("_free_qty", _free_qty + "");
            } else {
                // Blank keys then feed the total and list queries in Show_PromGroupItem.
                Log.e("cGet_FreeByProm", "getCount()<0");
                _freegroupcode = "";
                _promtype = "";
                _promno = "";
                _promcode = "";
                _promstepno = (short) 0;
                _glaccount = "";
                _free_rounds = 0;
                _free_qty = 0;
            }

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ERROR IN Get_FreeByProm (ActivityOrderEditFreeGroup): " + e.toString());
            Log.e("ERROR", "ERROR IN Get_FreeByProm(ActivityOrderEditFreeGroup): " + e.toString());
            e.printStackTrace();
        }
    }

 // Get Total Free Qty
    private void Get_FreeGroup_Qty() {
        // Reads FreeQty1 from the first row matching promotion type, number, code and step into
        // _FreeQtyTotal, or zero without a row; it shares cGet_FreeGroup_Qty with
        // Get_FreeGroup_QtyTotal.
        try {
            Log.i("BB", "Get_FreeGroup_Qty");

            if (cGet_FreeGroup_Qty != null) {
                cGet_FreeGroup_Qty.close();
            }
            cGet_FreeGroup_Qty = DBAdapter.Get_FreeGroup_Qty(_promtype, _promno, _promcode, _promstepno);

            if (cGet_FreeGroup_Qty.getCount() > 0) {
                Log.e("cGet_FreeGroup_Qty", "getCount()>0");
                // Row count from database (0 to n-1)
                cGet_FreeGroup_Qty.moveToFirst();

                _FreeQtyTotal = cGet_FreeGroup_Qty.getInt(cGet_FreeGroup_Qty.getColumnIndex("FreeQty1"));

            } else {
                Log.e("cGet_FreeGroup_Qty", "getCount()<0");
                _FreeQtyTotal = 0;
            }

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ERROR IN Get_FreeGroup_Qty (ActivityOrderEditFreeGroup): " + e.toString());
            Log.e("ERROR", "ERROR IN Get_FreeGroup_Qty(ActivityOrderEditFreeGroup): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Same promotion keys plus the order number; reads the stored FreeGroupDiscLevel1 from the
     * first row. With no row the total is zero, so any positive free quantity fails the check on
     * Done.
     */
    private void Get_FreeGroup_QtyTotal() {
        try {
            Log.i("byDD", "Get_FreeGroup_QtyTotal");

            if (cGet_FreeGroup_Qty != null) {
                cGet_FreeGroup_Qty.close();
            }
            cGet_FreeGroup_Qty = DBAdapter.Get_FreeGroup_QtyTotal(_promtype, _promno, _promcode, _promstepno, Order.OrderNo);

            if (cGet_FreeGroup_Qty.getCount() > 0) {
                Log.e("Get_FreeGroup_QtyTotal", "getCount()>0");
                // Row count from database (0 to n-1)
                cGet_FreeGroup_Qty.moveToFirst();
                _FreeQtyTotal = cGet_FreeGroup_Qty.getInt(cGet_FreeGroup_Qty.getColumnIndex("FreeGroupDiscLevel1"));

            } else {
                Log.e("Get_FreeGroup_QtyTotal", "getCount()<0");
                _FreeQtyTotal = 0;
            }

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ERROR IN Get_FreeGroup_QtyTotal (ActivityOrderEditFreeGroup): " + e.toString());
            Log.e("ERROR", "ERROR IN Get_FreeGroup_QtyTotal(ActivityOrderEditFreeGroup): " + e.toString());
            e.printStackTrace();
        }
    }

    /*      ################# ListView-Database ####################*/
    private void AddToListView() {
        // Queries the group's rows for this order, promotion number and step, and rebuilds the
        // list from them; either way the old rows in mylist are cleared first.
        try {
            if (cGet_ListView != null) {
                cGet_ListView.close();
            }
            cGet_ListView = DBAdapter.Select_FreeByProm(Order.OrderNo, _freegroupcode, _promno, _promstepno);
            if (cGet_ListView.getCount() > 0) {
                // Row count from database (0 to n-1)
                cGet_ListView.moveToFirst();
                deleteCheckedItems();
                DisplayListView(this);
            } else {
                deleteCheckedItems();
            }

        } catch (Exception e) {
            Function.Msg(this, "ERROR", "ERROR IN AddToListView (ActivityOrderEditFreeGroup): " + e.toString());
            Log.e("ERROR", "ERROR IN AddToListView(ActivityOrderEditFreeGroup): " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Turns each cursor row into a JSON object holding every column as a string, replaces arr with
     * them, then builds one map per row for the adapter and adds up OrderQty into iSumQty. Buttons
     * and list are locked at the start and unlocked only once the last row is processed.
     */
    private static void DisplayListView(Context context) {

        boolean iReady = false;
        disablebtn();
        list.setEnabled(false);
        Log.v("DisplayListView", "Start");
        //Prepare JSONObject From Database
        try {
            jsonObject = new JSONObject();
            arr = new JSONArray();

            if (cGet_ListView.getCount() > 0) {
                cGet_ListView.moveToFirst();
                while (!cGet_ListView.isAfterLast()) {
                    element = new JSONObject();
                    for (int i = 0; i < cGet_ListView.getColumnNames().length; i++) {
                        // getString gives numeric columns as their decimal text, which is what the
                        // Integer.parseInt calls on OnhandQty and OrderQty later expect.
                        cGet_ListView.getString(i);
                        Log.v("cGet_ListView.getString(" + i + ")", cGet_ListView.getString(i) + "");
                        element.put(cGet_ListView.getColumnName(i), cGet_ListView.getString(i));
                    }
                    arr.put(element);
                    cGet_ListView.moveToNext();
                }
            }
            
            iSumQty = 0;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonChildNode = arr.getJSONObject(i);
                String ItemDesc = jsonChildNode.optString("ItemDesc");
                Log.v("ItemDesc(" + i + ")", ItemDesc + "");
                String OnhandQty = jsonChildNode.optString("OnhandQty");
                Log.v("OnhandQty(" + i + ")", OnhandQty + "");
                String free = jsonChildNode.optString("OrderQty");
                Log.v("free(" + i + ")", free + "");
                String code = jsonChildNode.optString("ItemCode");
                Log.v("code(" + i + ")", code + "");
                
                iSumQty = iSumQty + Integer.parseInt(free);
                //create a hashmap to store the data in key value pair
                HashMap<String, String> map = new HashMap<String, String>();//Add all data  here in key value pair
                //train no
                map.put("train", ItemDesc);
                //train from 
                map.put("from", OnhandQty);
                //train free
                map.put("to", free);
                //train Hashcode
                map.put("pay", code);
                //add the hashmap into arrayList
                mylist.add(map);

                // iReady becomes true only on the final row, so a JSON failure part way leaves it
                // false; the catch re-enables the buttons in that case.
                if (i == arr.length() - 1) {
                    iReady = true;
                }
            }
        } catch (JSONException e) {
            enablebtn();
            e.printStackTrace();
            Log.v("JSONException", "CheckTableSendData " + e.getMessage().toString());
        }

//		Lets use data binding to show the output in list view
        mSchedule = new SimpleAdapter(context, mylist, R.layout.corderfreegroup,
                new String[]{"train", "from", "to", "pay"},
                new int[]{R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});
        list.setTextFilterEnabled(true);
        list.invalidateViews();
        list.setAdapter(mSchedule);

        if (iReady) {
            enablebtn();
            list.setEnabled(true);
        }
        Log.v("DisplayListView", "End");
    }

    /**
     * Copies arr into NewArr, giving every entry whose ItemCode equals _ItemCode the new on-hand
     * iNewQty and free quantity nudFreeQty, then copies NewArr back into a fresh arr and rebuilds
     * the rows. The caller must clear mylist first. Example: item A with on-hand 8, free 3, edited
     * to free 5 becomes on-hand 6, free 5.
     */
    private static void UpdateListView(Context context, Integer iNewQty, String nudFreeQty) {

        boolean iReady = false;
        disablebtn();
        list.setEnabled(false);

        Log.v("UpdateListView", "Start");
        try {
            jsonObject = new JSONObject();
            JSONArray NewArr = new JSONArray();
            NewArr = new JSONArray();

            //Copy the current rows, replacing the selected item's quantities
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonChildNode = arr.getJSONObject(i);
                element = new JSONObject();

                String ItemCode = jsonChildNode.optString("ItemCode");
                Log.v("ItemCode(" + i + ")", ItemCode + "");
                
                element.put("ItemCode", jsonChildNode.optString("ItemCode"));
                
                // Every entry with a matching code is changed, so duplicate codes in the group
                // would all receive the new quantities.
                if (ItemCode.equals(_ItemCode)) {
                    
                    String OnhandQty = String.valueOf(iNewQty);
                    Log.v("OnhandQty(" + i + ")", OnhandQty + "");
                    element.put("OnhandQty", OnhandQty);
                    
                    String OrderQty = nudFreeQty;
                    Log.v("OrderQty(" + i + ")", OrderQty + "");
                    element.put("OrderQty", OrderQty);
                } else {
                    String OnhandQty = jsonChildNode.optString("OnhandQty");
                    Log.v("OnhandQty(" + i + ")", OnhandQty + "");
                    element.put("OnhandQty", jsonChildNode.optString("OnhandQty"));
                    
                    String OrderQty = jsonChildNode.optString("OrderQty");
                    Log.v("OrderQty(" + i + ")", OrderQty + "");
                    element.put("OrderQty", jsonChildNode.optString("OrderQty"));
                }

                String ItemDesc = jsonChildNode.optString("ItemDesc");
                Log.v("ItemDesc(" + i + ")", ItemDesc + "");
                element.put("ItemDesc", jsonChildNode.optString("ItemDesc"));
                
                NewArr.put(element);
            }
            // From here arr holds only the four keys; any other columns loaded by DisplayListView
            // are dropped.
            arr = new JSONArray();

            for (int i = 0; i < NewArr.length(); i++) {
                JSONObject jsonChildNode = NewArr.getJSONObject(i);
                element = new JSONObject();

                String ItemCode = jsonChildNode.optString("ItemCode");
                Log.v("ItemCode(" + i + ")", ItemCode + "");
                element.put("ItemCode", jsonChildNode.optString("ItemCode"));

                String OnhandQty = jsonChildNode.optString("OnhandQty");
                Log.v("OnhandQty(" + i + ")", OnhandQty + "");
                element.put("OnhandQty", jsonChildNode.optString("OnhandQty"));
                
                String OrderQty = jsonChildNode.optString("OrderQty");
                Log.v("OrderQty(" + i + ")", OrderQty + "");
                element.put("OrderQty", jsonChildNode.optString("OrderQty"));

                String ItemDesc = jsonChildNode.optString("ItemDesc");
                Log.v("ItemDesc(" + i + ")", ItemDesc + "");
                element.put("ItemDesc", jsonChildNode.optString("ItemDesc"));
                // Store Old Data to new Variable
                arr.put(element);
            }
            
            // The used total is recomputed from the edited arr, e.g. rows at 2 and 5 give 7.
            iSumQty = 0;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonChildNode = arr.getJSONObject(i);
                String ItemDesc = jsonChildNode.optString("ItemDesc");
                Log.v("ItemDesc(" + i + ")", ItemDesc + "");
                String OnhandQty = jsonChildNode.optString("OnhandQty");
                Log.v("OnhandQty(" + i + ")", OnhandQty + "");
                String free = jsonChildNode.optString("OrderQty");
                Log.v("free(" + i + ")", free + "");
                String code = jsonChildNode.optString("ItemCode");
                Log.v("code(" + i + ")", code + "");

                iSumQty = iSumQty + Integer.parseInt(free);
                
                //create a hashmap to store the data in key value pair
                HashMap<String, String> map = new HashMap<String, String>();//Add all data  here in key value pair
                //train no
                map.put("train", ItemDesc);
                //train from 
                map.put("from", OnhandQty);
                //train free
                map.put("to", free);
                //train Hashcode
                map.put("pay", code);
                //add the hashmap into arrayList
                mylist.add(map);

                if (i == arr.length() - 1) {
                    iReady = true;
                }
            }
            
        } catch (JSONException e) {
            enablebtn();
            e.printStackTrace();
            Log.v("JSONException", "CheckTableSendData " + e.getMessage().toString());
        }

        //Lets use data binding to show the output in list view
        mSchedule = new SimpleAdapter(context, mylist, R.layout.corderfreegroup,
                new String[]{"train", "from", "to", "pay"},
                new int[]{R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL, R.id.Pay});
        list.setTextFilterEnabled(true);
        list.invalidateViews();
        list.setAdapter(mSchedule);

        if (iReady) {
            enablebtn();
            list.setEnabled(true);
        }
        Log.v("UpdateListView", "End");
    }

    /**
     * Empties the adapter's backing list and redraws, leaving the list blank until the next
     * rebuild appends maps again.
     */
    private static void deleteCheckedItems() {
        mylist.clear();
        list.invalidateViews();
    }

    /**
     * Locks all three buttons so no navigation or save starts while a rebuild or a button action
     * is under way.
     */
    private static void disablebtn() {
        btBack.setEnabled(false);
        btDone.setEnabled(false);
        btSave.setEnabled(false);
    }

    private static void enablebtn() {
        btBack.setEnabled(true);
        btDone.setEnabled(true);
        btSave.setEnabled(true);
    }

    /**
     * Held between attach and detach so the keyguard disabled on attach can be re-enabled on
     * detach.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");

        // Disables the keyguard while this window is attached; onDetachedFromWindow turns it back
        // on.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        lock.disableKeyguard();
        mKeyguardLock = lock;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Re-enables only if a lock was taken, then drops it so a second detach does nothing.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Menu and Home are consumed with a toast, so leaving the screen goes through the
        // Back and Done buttons, which send the user to the order detail screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back" , Toast.LENGTH_SHORT).show();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu" , Toast.LENGTH_SHORT).show();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home" , Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
