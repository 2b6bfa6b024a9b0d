/*
 * Shows the current customer's number and name, read once from the Customer table by
 * MainParameter.ParamSystemCustomerNo, and sends all three buttons through one click handler. A
 * photo travels from the camera result through onActivityResult, becomes JPEG bytes and goes on to
 * the preview screen, with the two request codes keeping those results apart. The keyguard is
 * disabled while the window is attached and re-enabled when it detaches.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

/**
 * Capture screen of the customer visit. Take photo asks the device camera for a picture
 * (ACTION_IMAGE_CAPTURE) and hands it as JPEG bytes in the "MAINIMAGE" extra to
 * MainCameraTakePhotoPreview, which saves it for the current customer and sale. View photo opens
 * the list of saved photos; Done returns to the customer menu.
 */
public class MainCameraTakePhoto2 extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Request code for the camera; onActivityResult acts only on this code together with
	 * RESULT_OK, so a cancelled capture does nothing.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 1;
	/**
	 * Request code for the preview screen; onActivityResult does not act on results that come back
	 * with it.
	 */
	static final int REQUEST_IMAGE_PREVIEW = 2;
	TextView cusname, cusnumber;
	Button btTakephoto, btDone, btViewphoto;
	MainParameterLanguage.enumlanguageswitch lsswitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.maincustomertakecamera);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.TakePhoto));
		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

		cusnumber = (TextView) findViewById(R.id.txtViewTakeCameraCustomerNo);
		cusname = (TextView) findViewById(R.id.txtViewTakeCameraCustomerName);
		btTakephoto = (Button) findViewById(R.id.btnMainCustomerTakeCameraTakephoto);
		btViewphoto = (Button) findViewById(R.id.btnMainCustomerTakeCameraViewphoto);
		btDone = (Button) findViewById(R.id.btnMainCustomerTakeCameraDone);

		btTakephoto.setOnClickListener(this);
		btViewphoto.setOnClickListener(this);
		btDone.setOnClickListener(this);

		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbHelper.openDataBase();

		String stringcondition = MainParameter.ParamSystemCustomerNo;
		String[] cols = new String[] {"CustNo", "CustName"};
		// CustNo is bound as a selection argument; if no row matches, both strings stay empty and
		// the label reads just "Customer No. :".
		Cursor cursorres = db.query("Customer", cols, "CustNo=?", new String[] {String.valueOf(stringcondition)}, null, null, null);
		String mycnumber = "", mycname = "";
		// Each row overwrites the previous values, so with several matching rows the last one is
		// shown.
		for (cursorres.moveToFirst(); !cursorres.isAfterLast(); cursorres.moveToNext()) {
			mycnumber = cursorres.getString(0);
			mycname = cursorres.getString(1);
		}
		cursorres.close();
		db.close();

		cusnumber.setText("Customer No. :" + mycnumber);
		cusname.setText(mycname);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all three buttons, so the clicked view is told apart by reference.
		if (v == btTakephoto) {
			try {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Only ActivityNotFoundException is caught here, which is thrown when no installed
				// app handles the capture intent.
				startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
			} catch (ActivityNotFoundException e) {
				Function.Msg(MainCameraTakePhoto2.this, "ERROR", "No camera application: " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(TakePhoto)(MainCameraTakePhoto2): " + e.toString());
			}
		} else if (v == btViewphoto) {
			// View photo replaces this screen instead of stacking on it: BackMenu is called first,
			// then the list opens and this activity finishes.
			DisplaySetting.BackMenu(MainCameraTakePhoto2.this);
			Intent myIntent = new Intent(MainCameraTakePhoto2.this, MainCameraTakePhotoListView.class);
			startActivity(myIntent);
			finish();
		} else if (v == btDone) {
			Intent myIntentdone = new Intent();
			Bundle bdone = new Bundle();
			bdone.putString("MAINADDRESP_MSG", "Finished!!!");
			myIntentdone.putExtras(bdone);
			// Done hands the caller result code 1 with the "MAINADDRESP_MSG" extra before closing.
			setResult(1, myIntentdone);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
			try {
				// The camera returns the picture as the Bitmap extra "data".
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream bytesphoto = new ByteArrayOutputStream();
				// Without an output location the camera's "data" extra is a small thumbnail; it is
				// compressed at quality 100, the highest JPEG setting, so the bytes carried in the
				// extra stay small.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, bytesphoto);

				Intent myIntent = new Intent(MainCameraTakePhoto2.this, MainCameraTakePhotoPreview.class);
				Bundle b = new Bundle();
				b.putByteArray("MAINIMAGE", bytesphoto.toByteArray());
				myIntent.putExtras(b);
				startActivityForResult(myIntent, REQUEST_IMAGE_PREVIEW);
			} catch (Exception e) {
				// A missing result intent or "data" extra ends up here as a message and a log
				// line, and no preview opens.
				Function.Msg(MainCameraTakePhoto2.this, "ERROR", "ERROR IN CODE(onActivityResult)(MainCameraTakePhoto2): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(onActivityResult)(MainCameraTakePhoto2): " + e.toString());
				e.printStackTrace();
			}
		}
	}

	private KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		// The lock is kept so that onDetachedFromWindow can re-enable the same keyguard it
		// disabled.
		mKeyguardLock = lock;
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// The null check and the reset make a second detach, or a detach with no lock held, do
		// nothing.
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Back and Menu are consumed with only a toast, so Done is the way out.
	 */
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
		// Every other key falls through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
