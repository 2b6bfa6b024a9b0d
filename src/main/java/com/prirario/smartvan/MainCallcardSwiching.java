/*
 * Decides at start-up whether a new call card may be opened, then closes itself within the same
 * onCreate, so this routing is its whole work and no layout is set. While its window is attached
 * the keyguard is held off, and the back, menu and home keys are swallowed with a toast.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen with no layout that starts a new call card for the current customer: when the customer
 * has no call card today, it creates the CustStockHeader (OrderLogic.New_Callcard) and routes to
 * MainIssueCallcardSKUForm for it; otherwise it tells the user and goes back.
 */
public class MainCallcardSwiching extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);

	      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	      try {
		      // Check Callcard of today
		      String iCallDate = DBAdapter.getCallCardDate(MainParameter.ParamSystemCustomerNo);
		      // Only an empty date opens a new card; any other value means a card already exists
		      // today, and only the toast is shown.
		      if (iCallDate.equals("")) {
			      Boolean Result = OrderLogic.New_Callcard(MainCallcardSwiching.this);
			      // When New_Callcard gives false nothing is started; on success the new card's
			      // count number is stored in MainParameter before the SKU form opens.
			      if (Result) {
				      MainParameter.ParamCallCardCountNo = Callcard.CustStockH.CountNo;
				      Intent intentcallcard = new Intent(this, MainIssueCallcardSKUForm.class);
				      startActivityForResult(intentcallcard, 0);
			      }
		      } else {
			      Toast.makeText(getBaseContext(), getString(R.string.Cannotdothisoptionnow), Toast.LENGTH_SHORT).show();
		      }
	      } catch (Exception e) {
		      Function.Msg(MainCallcardSwiching.this, "ERROR", "ERROR IN CODE(MainCallcardSwiching): " + e.toString());
		      Log.e("ERROR", "ERROR IN CODE(MainCallcardSwiching): " + e.toString());
		      e.printStackTrace();
	      }
	      // finish runs on every path, even after an exception, so this screen does not wait for
	      // the SKU form's result.
	      finish();
	 }

	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
    public void onAttachedToWindow() {
       Log.d("BB","onAttachedToWindow");
       KeyguardManager keyguardManager =
         (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
       KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

       lock.disableKeyguard();
       // The lock is kept so that onDetachedFromWindow can re-enable the keyguard when the window
       // goes away.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 if (keyCode == KeyEvent.KEYCODE_BACK) {
	  Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	  return true;
	 } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	  Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	  return true;
	 } else if (keyCode == KeyEvent.KEYCODE_HOME) {
	  Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	  return true;
	 }
	 return super.onKeyDown(keyCode, event);
	}

}
