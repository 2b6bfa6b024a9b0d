package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the detail lines of the return in Return.Header.ReturnNo as a read-only list. Tapping a
 * row shows its item description, and Done closes the screen.
 */
public class ActivityReturnAllDetail extends AppCompatActivity {
	private Cursor cDetail = null;
	private TextView mItemDescTextView;
	private static Button mDoneButton;
	private static ListView mDetailListView;
	private TextView mReturnNoTextView;
	private Integer Selected_Seq=0;
	private String Selected_ItemCode="";
	private Boolean Loaded_OnCreate=false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		RBS.changeLang(RBS.Language,this);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		// Return.Header.ReturnNo must be set before this screen starts, because the title, the
		// hidden label and both detail queries use it.
		this.setTitle(getString(R.string.ReturnDetail)+" "+Return.Header.ReturnNo);
	    RBS.CheckPixelCreen(this);
	    setContentView(R.layout.returnalldetail);

	    bindWidgets();
        setWidgetsListener();
		mReturnNoTextView.setText("Document Number: "+Return.Header.ReturnNo);
	    mReturnNoTextView.setVisibility(View.GONE);

		Show_ReturnDetail();
		Loaded_OnCreate=true;

    }
    private void bindWidgets() {
    	mDoneButton = (Button) findViewById(R.id.buttonDone);
    	mDetailListView = (ListView) findViewById(R.id.listviewDetail);
    	mReturnNoTextView = (TextView) findViewById(R.id.textViewReturnNo);
    	mItemDescTextView = (TextView) findViewById(R.id.textViewItemDesc);
    }
    @SuppressWarnings("deprecation")
	private void setWidgetsListener() {
    	mDoneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabling the button first stops a repeated tap from acting again while the
				// activity finishes.
				disablebtn();
				finish();
			}
    	});
		mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,final View view,int position,long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				// The row cursor must carry the columns Seq, ItemCode and ItemDesc by these exact
				// names, or getColumnIndex finds no column and the read fails.
				Selected_Seq=c.getInt(c.getColumnIndex("Seq"));
		    	Selected_ItemCode=c.getString(c.getColumnIndex("ItemCode"));
				mItemDescTextView.setText(c.getString(c.getColumnIndex("ItemDesc")));
				try {
				
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(position);
	       			mDetailListView.requestFocus();
				} catch (Exception e) {
					
				}
			}
		});
    }
	private void Show_ReturnDetail()  {
		try {
			cDetail=null;
			// startManagingCursor ties the cursor to the activity lifecycle, so it is not closed
			// by hand here.
			startManagingCursor(cDetail=Return.Select_Detail_List(ActivityReturnAllDetail.this,Return.Header.ReturnNo));
	        String[] columns;
	        int[] to;
	        // The columns and to arrays pair by index and must stay the same length and order. For
	        // example, RefundQtyCS goes into R.id.Quantity.
	        columns= new String[] {"RunSeq","ItemCode","RefundQtyCS","Amount","ItemDesc","RTypeDesc","Seq"};
	        to= new int[] {R.id.RunSeq,R.id.ItemCode,R.id.Quantity,R.id.Amount,R.id.ItemDesc,R.id.RTypeDesc,R.id.Seq};
	        SimpleCursorAdapter mAdapter;
	      	mAdapter=new SimpleCursorAdapter(this,R.layout.colreturnlistdetail,cDetail,columns,to);
	        mDetailListView.setAdapter(mAdapter);        	
	        mItemDescTextView.setText("");
			
		} catch (Exception e) {
	        Function.Msg(ActivityReturnAllDetail.this, "ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnView): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnView): "+e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Renumbers Seq as 1, 2, 3, and so on, in the order Select_Detail_List_Seq returns the rows.
	 * Stored Seq values 3, 7 and 9 become 1, 2 and 3.
	 */
	private void Sort_ReturnDetail()  {
		Boolean IsStartNewNo=false;
		try {
			Cursor cDetailTemp=null;
			cDetailTemp=Return.Select_Detail_List_Seq(ActivityReturnAllDetail.this,Return.Header.ReturnNo);
			
			startManagingCursor(cDetailTemp);
			Integer NewSeqNo=1;
			Integer temp_SeqNo=0;
			String temp_ItemCode="";
			// At least one row is needed. With none, the first read in the loop throws and ends in
			// the error message below.
			cDetailTemp.moveToFirst();
			do {
				
				temp_SeqNo=cDetailTemp.getInt(cDetailTemp.getColumnIndex("Seq"));
				temp_ItemCode=cDetailTemp.getString(cDetailTemp.getColumnIndex("ItemCode"));
				// Each row is matched by its current Seq together with its ItemCode, then given
				// the next running number.
				Return.Update_Detail_Seq(ActivityReturnAllDetail.this, Return.Header.ReturnNo,temp_SeqNo,temp_ItemCode,NewSeqNo);
				
				NewSeqNo++;
			} while(cDetailTemp.moveToNext());
			
		} catch (Exception ex) {

	        Function.Msg(ActivityReturnAllDetail.this, "ERROR", "Sort_ReturnDetail: "+ex.toString());
			Log.e("ERROR", "Sort_ReturnDetail: "+ex.toString());
			ex.printStackTrace();
		}
	}
	/**
	 * This is static because the button field is static.
	 */
	private static void disablebtn() {
    	mDoneButton.setEnabled(false);
    }
	private static void enablebtn() {
    	mDoneButton.setEnabled(true);
    }
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow(){
    	
        	Log.d("BB","onAttachedToWindow");
     
    	KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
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
	
    
	   @Override
		public boolean onKeyDown(int keyCode ,KeyEvent event)
		{
			    // Returning true consumes Back, Menu and Home after a toast, so the hardware Back
			    // key does not close this screen.
			    switch( keyCode )
			    {      
				    case KeyEvent.KEYCODE_BACK:
				    	Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
				    	return true;  
				    case KeyEvent.KEYCODE_MENU :
				    	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
				    	return true; 
				    case KeyEvent.KEYCODE_HOME:
				    	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
				    	return true; 
			    }  
			    return super.onKeyDown(keyCode,event);
		}

	    @Override
	    protected void onDestroy()
	    {
	        Runtime.getRuntime().gc();
	        System.gc();
	        super.onDestroy();
	        return;
	    }
	    
}
