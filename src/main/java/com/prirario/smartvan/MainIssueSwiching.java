/*
 * Chooses which issue screen to open for the current customer. It counts CustomerIssue rows for
 * MainParameter.ParamSystemCustomerNo with SolveStatus 0, starts MainIssueSolve if any exist and
 * MainIssueCustomerMenu otherwise, and then finishes itself straight away. While attached, it
 * disables the keyguard and swallows the Back and Menu keys in the same way as the other issue
 * screens.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueSwiching extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);

	      // Keeps the soft keyboard hidden during the brief time this screen exists.
	      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	      
	      String stringcondition = MainParameter.ParamSystemCustomerNo;
	      MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		  SQLiteDatabase db = dbHelper.openDataBase();
	      
		  // Check Issue Report
		  String[] colscheck = new String[7];
		  colscheck[0] = "CustNo";
		  colscheck[1] = "IssueDate";
		  colscheck[2] = "IssueTime";
		  colscheck[3] = "IssueType";
		  colscheck[4] = "IssueSeq";
		  colscheck[5] = "IssueDesc";
		  colscheck[6] = "SolveStatus";
		  // Only unsolved issues count, so a customer whose issues all have another SolveStatus
		  // goes to the menu.
		  String colsconditioncheck = "CustNo=?" + " AND SolveStatus=0";
		  Cursor cursorrescheck = db.query("CustomerIssue", colscheck, colsconditioncheck, new String[] { String.valueOf(stringcondition) }, null, null, null);
		  
		  // Only the row count matters; the selected columns are never read.
		  int ressum = cursorrescheck.getCount();
		  cursorrescheck.close();
	      
	      // For example, two open issues lead to MainIssueSolve, and none lead to
	      // MainIssueCustomerMenu.
	      if (ressum <= 0){ 
	      Intent intentsalestalk = new Intent(this, MainIssueCustomerMenu.class);
	      startActivityForResult(intentsalestalk, 0);
		 }else{
		  Intent intentsalestalk = new Intent(this, MainIssueSolve.class);
	      startActivityForResult(intentsalestalk, 0);
		 }
	      // Finishing right after the start removes this screen from the back stack, so leaving
	      // the started screen does not come back here.
	      finish();
	 }
	
	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
    public void onAttachedToWindow() {
       Log.d("BB","onAttachedToWindow");
       KeyguardManager keyguardManager = 
         (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
       KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

       // Paired with the re-enable in onDetachedFromWindow through mKeyguardLock.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // Back and Menu are consumed with only a toast, so the key cannot close this screen.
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
