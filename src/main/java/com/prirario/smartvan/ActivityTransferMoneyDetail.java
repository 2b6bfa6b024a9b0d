/*
 * Screen for one transfer-money document whose header is held in the shared static
 * TransferMoney.Header. It shows the document number and date, then either the invoice lines
 * already saved for it or a checkable list of invoices to pick from. onCreate loads the header
 * first, and Exist_Detail then decides the mode: when detail rows exist the list is read-only and
 * the pick controls are hidden. In pick mode, ticking rows or the select-all box keeps running net
 * and transfer totals in two fields and on screen. For an unsynced header with status N, the
 * Select button writes each ticked invoice as a detail row, adds its amount to that invoice's
 * outstanding transfer, updates the header totals and returns to ActivityTransferMoneyView.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ActivityTransferMoneyDetail extends AppCompatActivity {

	private TextView tvDocNo, tvDocDate, tvNetTotal;
	private EditText edittextTransferTotal;
	private CheckBox checkboxSelectAll;
	private Button buttonSelect, buttonBack;
	private ListView listviewDetail;
	/**
	 * Row maps for the SimpleAdapter paths; each Show_ method that fills it starts from a new
	 * empty list.
	 */
	private ArrayList<HashMap<String, Object>> mArrayList;
	private SimpleCursorAdapter SCAdapter;
	private InvoiceAdapter invoiceadapter;
	private Boolean Loaded_OnCreate = false;
	private Boolean Result = false;
	/**
	 * Cursor shared by the Show_ methods; each one reassigns it, walks every row and closes it
	 * before binding an adapter.
	 */
	private Cursor cInvoice = null;
	/**
	 * Starts false through Loaded_OnCreate; onCreate replaces it with whether detail rows already
	 * exist for the document, and while true, row clicks and saving are skipped.
	 */
	private Boolean _mode_viewonly = Loaded_OnCreate;
	/**
	 * Parallel arrays indexed by cursor row, so index 0 is the first invoice; each is sized one
	 * longer than the row count, leaving the last slot null.
	 */
	private String[] listview_index_CustNo, listview_index_InvNumber, listview_index_InvDate, listview_index_NetTotal, listview_index_TransferTotal;
	private Boolean[] listview_Checked;
	/**
	 * Running totals of the ticked rows, shared by the select-all and row-click handlers, which
	 * both write them back to tvNetTotal and edittextTransferTotal.
	 */
	private Double sumNetTotal = 0.00;
	private Double sumTransferTotal = 0.00;

	// ------------------------- Activity Events -------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		RBS.changeLang(RBS.Language, this);

		RBS.CheckPixelCreen(this);

		// Keeps the keyboard closed on entry even though the transfer total field can be edited.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleColor(Color.WHITE);

		setTitle(getString(R.string.TransferMoney));

		setContentView(R.layout.transfermoneydetail);

		bindWidgets();

		setWidgetsListener();

		// Reloads the header for the document number already held in TransferMoney.Header, so that
		// number must be set before this activity starts; the lines below read the refreshed
		// fields.
		TransferMoney.Get_Header(this, TransferMoney.Header.DocNo);

		tvDocNo.setText(TransferMoney.Header.DocNo);
		tvDocDate.setText(TransferMoney.Header.DocDate);

		if (TransferMoney.Header.SyncStatus == 0) {
			TransferMoney.Header.DocStatus.toUpperCase().equals("N");
		}

		// Search from detail.

		_mode_viewonly = TransferMoney.Exist_Detail(this, TransferMoney.Header.DocNo);
		Log.i("BB", "_mode_viewonly" + _mode_viewonly);
		// In view-only mode the totals come from the saved header, not from summing rows, and the
		// pick controls are hidden; the running sums and invoiceadapter stay unset in this mode.
		if (_mode_viewonly) {
			tvNetTotal.setText(NumberFormat.format(TransferMoney.Header.NetTotal, 2).toString());
			edittextTransferTotal.setText(NumberFormat.format(TransferMoney.Header.TransferTotal, 2).toString());
			Show_TransferMoneyDetail();
			checkboxSelectAll.setVisibility(View.GONE);
			buttonSelect.setVisibility(View.GONE);
			edittextTransferTotal.setEnabled(false);
		} else {
			// Default Value, Total, Invoice List
			Show_Invoice_Checked();
		}

	}

	// --------------------------- Init Widgets --------------------------

	private void bindWidgets() {

		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonSelect = (Button) findViewById(R.id.buttonSelect);

		tvDocNo = (TextView) findViewById(R.id.textViewDocNo);
		tvDocDate = (TextView) findViewById(R.id.textViewDocDate);
		tvNetTotal = (TextView) findViewById(R.id.textViewNetTotal);

		edittextTransferTotal = (EditText) findViewById(R.id.edittextTransferTotal);
		checkboxSelectAll = (CheckBox) findViewById(R.id.checkboxSelectAll);

		listviewDetail = (ListView) findViewById(R.id.listviewDetail);

		listviewDetail.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// TYPE_CLASS_NUMBER without the decimal flag gives a digits-only keyboard; a decimal point
		// reaches this field only through setText from the totals.
		edittextTransferTotal.setInputType(InputType.TYPE_CLASS_NUMBER);

	}

	// ----------------------- Widgets Listener ----------------------

	private void setWidgetsListener() {

		/* When Click Button */
		buttonBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){

				// The buttons are left disabled because the activity finishes right after starting
				// the list screen.
				disablebtn();

				Intent myIntent = new Intent(ActivityTransferMoneyDetail.this, ActivityTransferMoneyView.class);
				startActivityForResult(myIntent, 0);

				finish();

			}}
		);

		/* When Click Button */
		buttonSelect.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				disablebtn();  //disable button on interface
				try{
					// With saved detail rows nothing is written and the button only returns to the
					// list.
					if (_mode_viewonly == false) {

						// Saving is allowed only for an unsynced header whose status is N; in any
						// other case the button just navigates back.
						if (TransferMoney.Header.SyncStatus == 0 && TransferMoney.Header.DocStatus.toUpperCase().equals("N")) {
							// The typed transfer total is taken before any detail row is written.
							// parseDouble throws on an empty field. The catch then shows the error
							// and skips finish(), so the user stays on this screen with nothing saved.
							TransferMoney.Header.TransferTotal = Double.parseDouble(edittextTransferTotal.getText().toString().replace(",", ""));
							// Save_Detail runs before the header update so the detail rows and
							// outstanding amounts are written first; NetTotal is then read from
							// the displayed sum of ticked rows.
							Result = Save_Detail();
							TransferMoney.Header.NetTotal = Double.parseDouble(tvNetTotal.getText().toString().replace(",", ""));
							Log.i("BB", "Update_Header_Total");
							TransferMoney.Update_Header_Total(ActivityTransferMoneyDetail.this, TransferMoney.Header.DocNo);
						}

					}

					Intent myIntent = new Intent(ActivityTransferMoneyDetail.this, ActivityTransferMoneyView.class);
					startActivityForResult(myIntent, 0);

					finish();
				}
				catch(Exception ex){
					Function.Msg(ActivityTransferMoneyDetail.this, "ERROR", "buttonSelect : " + ex.toString());
					Log.e("ERROR", "buttonSelect : " + ex.toString());
					ex.printStackTrace();
				}
				finally{
					// Re-enables the buttons even after an exception, which is the only path that
					// keeps this activity open.
					enablebtn();  //enable button on interface
				}

			}}
		);

		/* Select checkbox all */
		checkboxSelectAll.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){

				Log.i("BB", "checkboxSelectAll : " + checkboxSelectAll.isChecked());

                // Totals are rebuilt from zero rather than adjusted, so unticking all leaves both
                // at 0.0.
                sumNetTotal = 0.00;
                sumTransferTotal = 0.00;

				Log.i("BB", "invoiceadapter.getCount : " + invoiceadapter.getCount());

				for (int pos = 0; pos < invoiceadapter.getCount(); pos++) {
					Log.i("BB", "pos : " + pos);
					// Each setCheckBox call notifies the adapter, so the list redraws from the
					// Invoice models.
					invoiceadapter.setCheckBox(pos, checkboxSelectAll.isChecked());

                    if (checkboxSelectAll.isChecked()) {
                        Invoice invoice = invoiceadapter.getInvoice(pos);
                        // Model amounts carry grouping commas: "1,200.50" parses as 1200.5, and
                        // with a second row of "300.00" the sum before NumberFormat.format is
                        // 1500.5.
                        sumNetTotal += Double.parseDouble(invoice.getNetTotal().toString().replace(",", ""));
                        sumTransferTotal += Double.parseDouble(invoice.getTransferTotal().toString().replace(",", ""));
                    }//if
				}

                sumNetTotal = NumberFormat.format(sumNetTotal, 2);
                sumTransferTotal = NumberFormat.format(sumTransferTotal, 2);

                tvNetTotal.setText(sumNetTotal.toString());
                edittextTransferTotal.setText(sumTransferTotal.toString());

			} }
		);

		/* When Click ListView Item */
		listviewDetail.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3){

				// Row clicks change nothing in view-only mode, where invoiceadapter is never
				// built.
				if (_mode_viewonly == false) {

					Log.i("BB", "pos : " + pos);

					// Flips the model first; the row's CheckBox read next still shows the state
					// from before the flip, because notifyDataSetChanged only schedules a rebind.
					invoiceadapter.setCheckBox(pos);

					CheckBox box = (CheckBox) view.findViewById(R.id.Checked);

					Log.i("BB", "box.isChecked : " + box.isChecked());

					TextView invno = (TextView) view.findViewById(R.id.InvNo);
					TextView nettotal = (TextView) view.findViewById(R.id.NetTotal);
					TextView transfertotal = (TextView) view.findViewById(R.id.TransferTotal);

					// A box shown ticked means the row was ticked before this click, so its
					// amounts leave the totals; otherwise they are added. The box is then set by
					// hand to match the model.
					if (box.isChecked()){
						box.setChecked(false);
						sumNetTotal -= Double.parseDouble(nettotal.getText().toString().replace(",", ""));
						sumTransferTotal -= Double.parseDouble(transfertotal.getText().toString().replace(",", ""));
					}else{
						box.setChecked(true);
						sumNetTotal += Double.parseDouble(nettotal.getText().toString().replace(",", ""));
						sumTransferTotal += Double.parseDouble(transfertotal.getText().toString().replace(",", ""));
					}

					sumNetTotal = NumberFormat.format(sumNetTotal, 2);
					sumTransferTotal = NumberFormat.format(sumTransferTotal, 2);

					Log.i("BB", "invno : " + invno.getText().toString());
					Log.i("BB", "nettotal : " + nettotal.getText().toString());
					Log.i("BB", "transfertotal : " + transfertotal.getText().toString());

					tvNetTotal.setText(sumNetTotal.toString());
					edittextTransferTotal.setText(sumTransferTotal.toString());

					// Keeps the select-all box in step, ticked only when every row now is.
					Is_Checked_All();

				}

			}}
		);

	}

	/**
	 * Fills the list through a SimpleAdapter from the same invoice query as Show_Invoice_Checked,
	 * but with no per-row tick state; on failure it shows the error, and finally re-enables the
	 * list.
	 */
	private void Show_Invoice() {

		String sInvNumber, sInvDate, sCustNo;
		Double sNetTotal;
		Double sTransferTotal;
		HashMap<String, Object> hmapListView;

		listviewDetail.setEnabled(false);

		try{

			cInvoice = null;
			cInvoice = TransferMoney.Select_Invoice_List(this);

			startManagingCursor(cInvoice);

			mArrayList = new ArrayList<HashMap<String, Object>>();
			// Row irow of the cursor goes to index irow of each array.
			listview_index_CustNo = new String[cInvoice.getCount()+1];
			listview_index_InvNumber = new String[cInvoice.getCount()+1];
			listview_index_InvDate = new String[cInvoice.getCount()+1];
			listview_index_NetTotal = new String[cInvoice.getCount()+1];
			listview_index_TransferTotal = new String[cInvoice.getCount()+1];
			listview_Checked = new Boolean[cInvoice.getCount()+1];

			int irow=0;

			cInvoice.moveToFirst();
			while(cInvoice.isAfterLast() == false){
				hmapListView = new HashMap<String, Object>();

				sInvNumber = cInvoice.getString(cInvoice.getColumnIndex("InvNo"));
				sInvDate = cInvoice.getString(cInvoice.getColumnIndex("InvDate"));
				sNetTotal = cInvoice.getDouble(cInvoice.getColumnIndex("NetTotal"));
				sTransferTotal = cInvoice.getDouble(cInvoice.getColumnIndex("TransferTotal"));
				sCustNo = cInvoice.getString(cInvoice.getColumnIndex("CustNo"));

				sNetTotal = NumberFormat.format(sNetTotal, 2);
				sTransferTotal = NumberFormat.format(sTransferTotal, 2);

				hmapListView.put("invno", "" + sInvNumber);
				hmapListView.put("invdate", "" + MainFuncActivity.changedateforlistview(sInvDate));
				hmapListView.put("nettotal", "" + NumberFormat.formatShow(sNetTotal, 2));
				hmapListView.put("transfertotal", "" + NumberFormat.formatShow(sTransferTotal, 2));
				hmapListView.put("custno", "" + sCustNo);

				listview_index_CustNo[irow] = sCustNo;
				listview_index_InvNumber[irow] = sInvNumber;
				listview_index_InvDate[irow] = sInvDate;
				listview_index_NetTotal[irow] = sNetTotal.toString();
				listview_index_TransferTotal[irow] = sTransferTotal.toString();
				listview_Checked[irow] = false;

				mArrayList.add(hmapListView);

				irow++;
				Log.i("BB", "irow : " + irow);

				cInvoice.moveToNext();
			}

			cInvoice.close();

			SimpleAdapter SAdapter = new SimpleAdapter(ActivityTransferMoneyDetail.this, mArrayList, R.layout.coltransfermoneydetail,new String[] {"invno", "invdate", "nettotal", "transfertotal", "custno"}, new int[] {R.id.InvNo, R.id.InvDate, R.id.NetTotal, R.id.TransferTotal, R.id.CustNo});

			listviewDetail.setClickable(false);
			listviewDetail.setFocusable(false);
			listviewDetail.setFocusableInTouchMode(false);
			listviewDetail.setItemsCanFocus(false);

			listviewDetail.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listviewDetail.setAdapter(SAdapter);
			listviewDetail.invalidateViews();

		}
		catch(Exception ex){
			Function.Msg(ActivityTransferMoneyDetail.this, "ERROR", "Show_Invoice : " + ex.toString());
			Log.e("ERROR", "Show_Invoice : " + ex.toString());
			ex.printStackTrace();
		}
		finally{
			listviewDetail.setEnabled(true);
		}

	}

	/**
	 * Read-only list of the detail rows saved for Header.DocNo, drawn with the
	 * coltransfermoneydetail layout; errors are shown in a message and the list is re-enabled in
	 * finally.
	 */
	private void Show_TransferMoneyDetail() {

		String sInvNumber, sInvDate;
		Double sNetTotal;
		Double sTransferTotal;

		HashMap<String, Object> hmapListView;

		listviewDetail.setEnabled(false);

		try{

			cInvoice = null;
			cInvoice = TransferMoney.Select_Detail(this, TransferMoney.Header.DocNo);

			startManagingCursor(cInvoice);

			mArrayList = new ArrayList<HashMap<String, Object>>();

			int irow=0;

			Log.i("BB", "Before while.");

			cInvoice.moveToFirst();
			while(cInvoice.isAfterLast() == false){
				hmapListView = new HashMap<String, Object>();

				sInvNumber = cInvoice.getString(cInvoice.getColumnIndex("InvNo"));
				sInvDate = cInvoice.getString(cInvoice.getColumnIndex("InvDate"));
				// These amounts go to formatShow as read, while the invoice loaders pass them
				// through NumberFormat.format first.
				sNetTotal = cInvoice.getDouble(cInvoice.getColumnIndex("NetTotal"));
				sTransferTotal = cInvoice.getDouble(cInvoice.getColumnIndex("TransferTotal"));

				Log.i("BB", "NumberFormat.format");

				// The checked key binds an empty string rather than a Boolean to R.id.Checked, so
				// SimpleAdapter sets no checked state from data.
				hmapListView.put("checked", "");
				hmapListView.put("invno", "" + sInvNumber);
				hmapListView.put("invdate", "" + MainFuncActivity.changedateforlistview(sInvDate));
				hmapListView.put("nettotal", "" + NumberFormat.formatShow(sNetTotal, 2));
				hmapListView.put("transfertotal", "" + NumberFormat.formatShow(sTransferTotal, 2));

				mArrayList.add(hmapListView);

				irow++;
				cInvoice.moveToNext();
			}

			cInvoice.close();

			Log.i("BB", "SimpleAdapter");

			SimpleAdapter SAdapter = new SimpleAdapter(ActivityTransferMoneyDetail.this, mArrayList, R.layout.coltransfermoneydetail,new String[] {"checked", "invno", "invdate", "nettotal", "transfertotal"}, new int[] {R.id.Checked, R.id.InvNo, R.id.InvDate, R.id.NetTotal, R.id.TransferTotal});

			listviewDetail.invalidateViews();
			listviewDetail.setAdapter(SAdapter);

		}
		catch(Exception ex){
			Function.Msg(ActivityTransferMoneyDetail.this, "ERROR", "Show_TransferMoneyDetail : " + ex.toString());
			Log.e("ERROR", "Show_TransferMoneyDetail : " + ex.toString());
			ex.printStackTrace();
		}
		finally{
			listviewDetail.setEnabled(true);
		}

	}

	/**
	 * Ticks select-all exactly when the number of ticked Invoice models equals the adapter size;
	 * an empty list gives 0 equals 0 and ticks it.
	 */
	private void Is_Checked_All() {

		Log.i("BB", "Is_Checked_All");

		try {

			Invoice invoice;
            Integer All_Item = invoiceadapter.getCount();
			Integer Checked_Item = 0;

			for (int i1 = 0; i1 < invoiceadapter.getCount(); i1++) {
				invoice = invoiceadapter.getInvoice(i1);
				if (invoice.getChecked() == true) {
					Checked_Item++;
				}
			}

			Log.i("BB", "All_Item : " + All_Item);
			Log.i("BB", "Checked_Item : " + Checked_Item);

			// equals compares the two Integer values, whereas == would compare the boxed objects.
			if (All_Item.equals(Checked_Item)) {
				checkboxSelectAll.setChecked(true);
			}else{
				checkboxSelectAll.setChecked(false);
			}

		} catch (Exception ex) {
			Function.Msg(ActivityTransferMoneyDetail.this, "ERROR", "Is_CheckBox_Checked : " + ex.toString());
			Log.e("ERROR", "Is_CheckBox_Checked : " + ex.toString());
			ex.printStackTrace();
		} finally {
			// Redraws the rows even after an error so the views match the models.
			listviewDetail.invalidateViews();
		}

	}

	/**
	 * Writes one detail row per ticked invoice, in list order, through the shared
	 * TransferMoney.Detail, then adds that row's transfer amount to the invoice's outstanding
	 * record. The returned flag reflects only the last ticked invoice and stays false when none is
	 * ticked; an exception shows a message and returns the flag as it stood.
	 */
	private Boolean Save_Detail() {

		Boolean SaveResult = false;

		try{

			Log.i("BB", "Save_Detail");

			Invoice invoice;
			// Seq counts ticked rows only, so ticked positions 0, 2 and 3 get Seq 1, 2 and 3.
			short seq = 1;

			for (int pos = 0; pos < invoiceadapter.getCount(); pos++) {
				invoice = invoiceadapter.getInvoice(pos);
				if (invoice.getChecked() == true) {

					TransferMoney.Detail.DocNo = TransferMoney.Header.DocNo;
					TransferMoney.Detail.Seq = seq;
					TransferMoney.Detail.InvNo = invoice.getInvNo();
					TransferMoney.Detail.InvDate = invoice.getInvDate();
					// Model amounts hold grouping commas, which are stripped before parsing.
					TransferMoney.Detail.NetAmt = Double.parseDouble(invoice.getNetTotal().replace(",", ""));
					TransferMoney.Detail.TransferAmt = Double.parseDouble(invoice.getTransferTotal().replace(",", ""));

					SaveResult = TransferMoney.Save_Detail(this);

					if (SaveResult) {

						TransferMoney.Get_Outstanding(this, invoice.getCustNo(), TransferMoney.Detail.InvNo);

						// Get_Outstanding has loaded the record for this customer and invoice; its
						// transfer amount grows by this row's amount, so 500.0 stored plus 200.0
						// transferred writes 700.0.
						TransferMoney.Outstanding.TransferAmt = TransferMoney.Outstanding.TransferAmt + TransferMoney.Detail.TransferAmt;

						SaveResult = TransferMoney.Update_Outstanding_TransferAmt(this, TransferMoney.Outstanding.CustNo, TransferMoney.Outstanding.InvNumber);

					}

					seq += 1;

				}
			}

			Log.i("BB", "Save_Detail : success.");

		}
		catch(Exception ex){
			Function.Msg(ActivityTransferMoneyDetail.this, "ERROR", "Save_Detail : " + ex.toString());
			Log.e("ERROR", "Save_Detail : " + ex.toString());
			ex.printStackTrace();
		}

		return SaveResult;

	}

	/**
	 * Blocks repeated taps while a click is handled.
	 */
	private void disablebtn() {

		buttonBack.setEnabled(false);
		buttonSelect.setEnabled(false);

	}

	private void enablebtn() {

		buttonBack.setEnabled(true);
		buttonSelect.setEnabled(true);

	}

	/* Disable the keyguard while this activity is attached */
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow(){

		Log.d("BB", "onAttachedToWindow");

		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		// The lock is kept in mKeyguardLock so onDetachedFromWindow re-enables the keyguard
		// through the same lock.
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard(); //disable Keyguard
		mKeyguardLock = lock;

		super.onAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach with no earlier attach, and clearing the field makes a
		// second detach do nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	/* Override hardware Back, Menu and Home keys */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back, Menu and Home are consumed with a toast and never reach default handling, so
		// leaving this screen goes through buttonBack or buttonSelect.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU){
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_HOME){
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		//Default Android Key
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy(){

		// Clear VM
		Runtime.getRuntime().gc();

		// Both calls only request a collection, which the runtime may ignore.
		System.gc();

		super.onDestroy();

	}

	/**
	 * Builds the pick list: one unticked Invoice per row of Select_Invoice_List, with amounts as
	 * formatShow text and dates kept raw so that InvoiceAdapter converts them when drawing. The
	 * new adapter becomes invoiceadapter, which the click handlers, Is_Checked_All and Save_Detail
	 * all read.
	 */
	private void Show_Invoice_Checked() {

		String sInvNumber, sInvDate, sCustNo;
		Double sNetTotal;
		Double sTransferTotal;

		listviewDetail.setEnabled(false);

		try{

			List<Invoice> invoices = new LinkedList<Invoice>();

			cInvoice = null;
			cInvoice = TransferMoney.Select_Invoice_List(this);

			startManagingCursor(cInvoice);

			mArrayList = new ArrayList<HashMap<String, Object>>();
			listview_index_CustNo = new String[cInvoice.getCount()+1];
			listview_index_InvNumber = new String[cInvoice.getCount()+1];
			listview_index_InvDate = new String[cInvoice.getCount()+1];
			listview_index_NetTotal = new String[cInvoice.getCount()+1];
			listview_index_TransferTotal = new String[cInvoice.getCount()+1];
			listview_Checked = new Boolean[cInvoice.getCount()+1];

			int irow=0;

			cInvoice.moveToFirst();
			while(cInvoice.isAfterLast() == false){

				sInvNumber = cInvoice.getString(cInvoice.getColumnIndex("InvNo"));
				sInvDate = cInvoice.getString(cInvoice.getColumnIndex("InvDate"));
				sNetTotal = cInvoice.getDouble(cInvoice.getColumnIndex("NetTotal"));
				sTransferTotal = cInvoice.getDouble(cInvoice.getColumnIndex("TransferTotal"));
				sCustNo = cInvoice.getString(cInvoice.getColumnIndex("CustNo"));

				sNetTotal = NumberFormat.format(sNetTotal, 2);
				sTransferTotal = NumberFormat.format(sTransferTotal, 2);

				listview_index_CustNo[irow] = sCustNo;
				listview_index_InvNumber[irow] = sInvNumber;
				listview_index_InvDate[irow] = sInvDate;
				listview_index_NetTotal[irow] = sNetTotal.toString();
				listview_index_TransferTotal[irow] = sTransferTotal.toString();
				listview_Checked[irow] = false;

				// The raw InvDate kept here is what Save_Detail writes unchanged into the detail
				// row.
				invoices.add(new Invoice(false, sInvNumber, sInvDate, NumberFormat.formatShow(sNetTotal, 2), NumberFormat.formatShow(sTransferTotal, 2), sCustNo));

				irow++;
				Log.i("BB", "irow : " + irow);

				cInvoice.moveToNext();
			}

			cInvoice.close();

			invoiceadapter = new InvoiceAdapter(this, invoices);

			listviewDetail.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listviewDetail.setAdapter(invoiceadapter);

		}
		catch(Exception ex){
			//do nothing
		}
		finally{
			// The catch above drops exceptions without a message, so on failure the list is only
			// re-enabled and keeps whatever adapter it had before.
			listviewDetail.setEnabled(true);
		}

	}

	// The Item Custom ArrayAdapter
	public class InvoiceAdapter extends ArrayAdapter<Invoice> {
		/**
		 * Resource id 0 is passed because getView inflates row_transfermoneydetailchecked itself
		 * instead of using ArrayAdapter's default view.
		 */
		public InvoiceAdapter(Context context, List<Invoice> invoices) {
			super(context, 0, invoices);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Check if an existing view is being reused, otherwise inflate the view
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_transfermoneydetailchecked, parent, false);
			}
			// Lookup view for data population
			Invoice invoice = getItem(position);
			CheckBox Checked = (CheckBox) convertView.findViewById(R.id.Checked);
			// Set from the model on every bind so a recycled row never keeps the previous item's
			// tick.
			Checked.setChecked(invoice.getChecked());
			TextView tvInvNo = (TextView) convertView.findViewById(R.id.InvNo);
			tvInvNo.setText(invoice.getInvNo());
			TextView tvInvDate = (TextView) convertView.findViewById(R.id.InvDate);
			tvInvDate.setText(MainFuncActivity.changedateforlistview(invoice.getInvDate()));
			TextView tvNetTotal = (TextView) convertView.findViewById(R.id.NetTotal);
			tvNetTotal.setText(invoice.getNetTotal());
			TextView tvTransferTotal = (TextView) convertView.findViewById(R.id.TransferTotal);
			tvTransferTotal.setText(invoice.getTransferTotal());

			// Return the completed view to render on screen
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			Invoice item = getItem(position);
			// Ids come from the invoice number's hash, so they stay stable across
			// notifyDataSetChanged, as hasStableIds promises; invoices with equal numbers share an
			// id.
			return item.getInvNo().hashCode();
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Toggles the model's tick and asks the list to redraw; the overload below sets a given
		 * state instead.
		 */
		public void setCheckBox(int position) {
			Invoice item = getItem(position);
			item.setCheckbox(!item.getChecked());
			notifyDataSetChanged();
		}

		public void setCheckBox(int position, Boolean Checked) {
			Invoice item = getItem(position);
			item.setCheckbox(Checked);
			notifyDataSetChanged();
		}

		public Invoice getInvoice(int position) {
			return getItem(position);
		}

	}

	// An invoice row with its checked state
	public class Invoice {

		/**
		 * Amounts are display strings with grouping commas, and callers strip the commas before
		 * parsing.
		 */
		private final String mInvNo;
		private final String mInvDate;
		private final String mNetTotal;
		private final String mTransferTotal;
		private final String mCustNo;
		/**
		 * The only mutable field; callers unbox it with == true, so it must not be null.
		 */
		private Boolean mChecked;

		public Invoice(Boolean Checked, String InvNo, String InvDate, String NetTotal, String TransferTotal, String CustNo) {
			mChecked = Checked;
			mInvNo = InvNo;
			mInvDate = InvDate;
			mNetTotal = NetTotal;
			mTransferTotal = TransferTotal;
			mCustNo = CustNo;
		}

		public Boolean getChecked() {
			return mChecked;
		}

		public String getInvNo() {
			return mInvNo;
		}

		public String getInvDate() {
			return mInvDate;
		}

		public String getNetTotal() {
			return mNetTotal;
		}

		public String getTransferTotal() {
			return mTransferTotal;
		}

		public String getCustNo() {
			return mCustNo;
		}

		public void setCheckbox(Boolean checkbox) {
			this.mChecked = checkbox;
		}

	}

}
