/*
 * Shows a photo already stored in CustomerPhoto, picked by the Seq string passed in the MAINIMAGE
 * extra for the current customer and sale. onCreate loads the blob of the matching row and decodes
 * it into the ImageView; the Done button opens the photo list and closes this screen. onCreate
 * also builds a Yes/No listener that copies the shown bytes into a new row with the next Seq.
 * While the window is attached, the activity disables the keyguard and keeps the lock, then
 * re-enables it on detach. Back, menu and home presses only show a toast.
 */
package com.prirario.smartvan;

import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Preview activity whose state (keys, blob and keyguard lock) is filled in by onCreate and the
 * window callbacks.
 */
public class MainCameraTakePhotoPreview2 extends AppCompatActivity
{
    ImageView imgViewer;
    Matrix matrix;
    private Button btDone;
    private TextView cusname,cusnumber;
    /**
     * Number of rows matching the requested Seq; the listener's new row uses this plus one.
     */
    int maxphotoseq=0;
    String cCCust="";
    String cCSales="";
    /**
     * Blob of the last matching row; it stays null until the query finds one.
     */
    byte[] cCPhotoImage=null;
    /**
     * Lock taken in onAttachedToWindow and released in onDetachedFromWindow; it is null whenever
     * no lock is held.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        RBS.changeLang(RBS.Language,this);//set current language
        RBS.CheckPixelCreen(this);//set size image
        setContentView(R.layout.maincustomertakecamerapreview);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//close key board

        setTitleColor(Color.WHITE);
        setTitle("Customer >> Preview photo");
        lsswitch=MainParameterLanguage.enumlanguageswitch.TOLEN;

        imgViewer=(ImageView)findViewById(R.id.imageVTakephoto);
        btDone=(Button)findViewById(R.id.btnDone);

        // Done opens the photo list and finishes this preview, so it is not left on the back
        // stack.
        btDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(MainCameraTakePhotoPreview2.this, MainCameraTakePhotoListView.class);
                MainCameraTakePhotoPreview2.this.startActivity(myIntent);
                MainCameraTakePhotoPreview2.this.finish();
            }
        });


        matrix = new Matrix();


        MainCreateDBActivity DatabaseHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = DatabaseHelper.openDataBase();

        // Static customer and sale numbers set outside this screen; with the Seq they pick the row
        // to show.
        String stringsale = MainParameter.ParamSystemSaleNo;
        String stringcust = MainParameter.ParamSystemCustomerNo;


        //Time zone
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long current = cal.getTime().getTime();//current date and time

        String dateInString =""+(cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();


        DateFormat df = new DateFormat();
        // Each string is formatted from a Date rebuilt from the current time's fields. The
        // listener reads mypaydatetime for last_modified and the yyyy, MM and dd parts for the
        // name.
        CharSequence mypaydatetime			 = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        CharSequence mypaydate				 = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypayyear    	     = DateFormat.format("yyyy", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypaymonth              = DateFormat.format("MM", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypayonlydate           = DateFormat.format("dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));;
        CharSequence mypaytime               = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));


        // Here MAINIMAGE carries the Seq as a string, not image bytes, and it must be present for
        // iSeq.toString() below to work.
        String iSeq = getIntent().getExtras().getString("MAINIMAGE");
        //Show image
        String[] colscamera = {"CustNo","SalesNo","Seq","PhotoName","PhotoComment","PhotoImage","PhotoExport","last_modified"};
        String colsconditioncamera = "CustNo=? AND SalesNo=? AND Seq=?" ;
        String[] colsconditioncameravals = {stringcust.toString(), stringsale.toString(), iSeq.toString()};
        // Filters on customer, sale and Seq; if several rows match, the loop keeps the blob of the
        // last one.
        Cursor curcamera = db.query("CustomerPhoto", colscamera , colsconditioncamera, colsconditioncameravals, null, null, null);
        // Counts the matches. One match gives a later new row Seq "2", and no match gives Seq "1".
        maxphotoseq =  curcamera.getCount();
        curcamera.moveToFirst();
        while( !curcamera.isAfterLast() )
        {
            cCCust = curcamera.getString(0);
            cCSales = curcamera.getString(1);
            String cCSeq = curcamera.getString(2);
            cCPhotoImage = curcamera.getBlob(5);
            curcamera.moveToNext();
        }
        curcamera.close();

        // Requires a matching row: with none, cCPhotoImage stays null and byteArr.length below
        // fails.
        byte[] byteArr  = cCPhotoImage;

        // Identity rotation, so the stored image is shown unchanged.
        matrix.setRotate(0);

        // decodeByteArray returns null for bytes it cannot decode, leaving the view empty.
        Bitmap photoBitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);

        DisplayMetrics metrics = new DisplayMetrics();

        imgViewer.setImageMatrix(matrix);
        imgViewer.setImageBitmap(photoBitmap);


        // Yes inserts a copy of the shown bytes as a new row, then closes the screen; No sets the
        // image alpha to 50 of 255 and closes it.
        DialogInterface.OnClickListener dialogcontinuous = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                case DialogInterface.BUTTON_POSITIVE:
                    ContentValues dbvaluesins=new ContentValues();
                    dbvaluesins.put("SalesNo",stringsale);
                    dbvaluesins.put("CustNo",stringcust);
                    dbvaluesins.put("Seq",String.valueOf(maxphotoseq+1));
                    // The name is built from the loaded row's CustNo and SalesNo, then yyyyMMdd,
                    // then the new Seq, then the current millis. For example, "C7", "S2" and one
                    // match give "C7S2", then the date, then "2", then the millis, then ".png".
                    dbvaluesins.put("PhotoName",String.valueOf(cCCust.toString() + cCSales.toString() + String.valueOf(mypayyear) + String.valueOf(mypaymonth) + String.valueOf(mypayonlydate) + (maxphotoseq + 1) + System.currentTimeMillis() + ".png"));
                    dbvaluesins.put("PhotoComment",String.valueOf(""));
                    dbvaluesins.put("PhotoImage",byteArr);
                    dbvaluesins.put("last_modified",mypaydatetime.toString());
                    dbvaluesins.put("Latitude",RBS.Latitude);
                    dbvaluesins.put("Longitude",RBS.Longitude);
                    // Unlike the other preview, this row sets no PhotoDate or PhotoTime; it also
                    // needs the CustomerPhoto key columns to accept the new Seq.
                    db.insert("CustomerPhoto", null, dbvaluesins);
                    // finish() only schedules the close, so the view can still be disabled on the
                    // next line.
                    finish();
                    imgViewer.setEnabled(false);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    imgViewer.setAlpha(50);
                    finish();
                    break;
                }
            }
        };


    }

    private void DisplayToast(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //disable the keyguard while this screen is shown
    @Override
    public void onAttachedToWindow() {
        // Log tag "BB" marks the attach so it can be traced alongside the keyguard change.
        Log.d("BB","onAttachedToWindow");

        // The lock object is kept so
        // onDetachedFromWindow re-enables the keyguard after this screen closes. disableKeyguard needs the
        // DISABLE_KEYGUARD permission.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        // newKeyguardLock only creates a named handle; the keyguard changes once disableKeyguard
        // is called.
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");

        lock.disableKeyguard();
        keyguardLock = lock;

        // The keyguard is disabled before the window attach finishes, as the screen becomes
        // visible.
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check means a detach without a held lock, or a second detach, does nothing.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //swallow back, menu and home keys and only show a toast
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning true stops the default back action, which would otherwise close the
            // activity.
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            // Menu is consumed the same way, so only the toast appears.
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_HOME)) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Every other key gets the normal activity handling.
        return super.onKeyDown(keyCode, event);
    }


}
