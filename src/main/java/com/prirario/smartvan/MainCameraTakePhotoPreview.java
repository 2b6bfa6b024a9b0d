/*
 * Previews a freshly taken photo, passed as bytes in the MAINIMAGE extra, and asks whether to keep
 * it. onCreate sets the language and screen size, then finds the largest Seq stored in
 * CustomerPhoto for the current customer and sale. It decodes the bytes into the ImageView and at
 * once shows a Yes/No dialog. Yes inserts a CustomerPhoto row with the raw bytes, date, time, next
 * Seq, a generated name and the RBS coordinates, writes a JPEG copy under /sdcard/data/images, and
 * closes the screen; No dims the image and closes it. The dialog listener captures the database
 * handle, keys and date strings from onCreate, so they must all be set before the dialog is shown.
 */
package com.prirario.smartvan;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Activity whose fields carry the Seq result and the last-read keys from onCreate into the dialog
 * callback.
 */
public class MainCameraTakePhotoPreview extends AppCompatActivity {
    ImageView imgViewer;
    Matrix matrix;
    /**
     * Largest Seq found for the current customer and sale; the saved photo gets this plus one.
     */
    int maxphotoseq=0;
    /**
     * CustNo and SalesNo of the last row read by the Seq query; they stay empty when there are no
     * rows.
     */
    String cCCust="";
    String cCSales="";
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
        setTitle(getString(R.string.PhotoView));
        lsswitch=MainParameterLanguage.enumlanguageswitch.TOLEN;

        imgViewer=(ImageView)findViewById(R.id.imageVTakephoto);

        matrix = new Matrix();


        // One database handle serves both the Seq query here and the insert in the Yes callback.
        MainCreateDBActivity DatabaseHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = DatabaseHelper.openDataBase();

        // Static customer and sale numbers set outside this screen; they key both the query and
        // the new row.
        String stringsale = MainParameter.ParamSystemSaleNo;
        String stringcust = MainParameter.ParamSystemCustomerNo;


        //Time zone
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long current = cal.getTime().getTime();//current date and time

        String dateInString =""+(cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();


        DateFormat df = new DateFormat();
        // Each string is formatted from a Date rebuilt from the current time's fields. Later code
        // reads only mypaydatetime (for last_modified) and the yyyy, MM and dd parts (for
        // PhotoDate and the file name).
        CharSequence mypaydatetime			 = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        CharSequence mypaydate				 = DateFormat.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypayyear    	     = DateFormat.format("yyyy", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypaymonth              = DateFormat.format("MM", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence mypayonlydate           = DateFormat.format("dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));;
        CharSequence mypaytime               = DateFormat.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(),cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));



        String[] colscamera = {"CustNo","SalesNo","Seq"};
        String colsconditioncamera = "CustNo=? AND SalesNo=?" ;
        String[] colsconditioncameravals = {stringcust.toString(), stringsale.toString()};
        // Reads every stored photo of this customer and sale so the loop can take the largest Seq.
        Cursor curcamera = db.query("CustomerPhoto", colscamera , colsconditioncamera, colsconditioncameravals, null, null, null);
        // The new photo's Seq is the highest stored Seq (at least the row count) plus one, so a
        // number freed by a delete is not used again. Seqs 1, 2 and 4 give Seq "5".
        maxphotoseq =  curcamera.getCount();
        curcamera.moveToFirst();
        while( !curcamera.isAfterLast() )
        {
            cCCust = curcamera.getString(0);
            cCSales = curcamera.getString(1);
            String cCSeq = curcamera.getString(2);
            // getInt reads the Seq column as a number, and Math.max keeps the running largest.
            maxphotoseq = Math.max(maxphotoseq, curcamera.getInt(2));
            curcamera.moveToNext();
        }
        curcamera.close();


        // Requires extras holding a MAINIMAGE byte array; if the intent has no extras, getExtras()
        // returns null and this line fails.
        byte[] byteArr  = getIntent().getExtras().getByteArray("MAINIMAGE");//photo bytes passed by the camera screen

        // Identity rotation, so the image is shown exactly as taken.
        matrix.setRotate(0);
        // decodeByteArray returns null for bytes it cannot decode, and the view then shows
        // nothing.
        Bitmap photoBitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);

        DisplayMetrics metrics = new DisplayMetrics();

        imgViewer.setImageMatrix(matrix);
        imgViewer.setImageBitmap(photoBitmap);


        // Handles both dialog buttons, using the values onCreate captured before the dialog
        // appeared.
        DialogInterface.OnClickListener dialogcontinuous = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case DialogInterface.BUTTON_POSITIVE:
                        // PhotoTime is the moment Yes is pressed, in 24-hour HH:mm:ss form.
                        Calendar cl = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        String mypaytimess = sdf.format(cl.getTime());
                        // The name joins customer, sale, yyyyMMdd, the new Seq and the current
                        // millis. For example, customer "C7", sale "S2" and largest Seq 4 give
                        // "C7S2", then yyyyMMdd, then "5", then the millis, then ".png". The
                        // millis part keeps two names apart even when their Seq is equal.
                        String iphotoname=stringcust.toString()+stringsale.toString()+String.valueOf(mypayyear)+String.valueOf(mypaymonth)+String.valueOf(mypayonlydate)+(maxphotoseq+1)+System.currentTimeMillis()+".png";

                        ContentValues dbvaluesins=new ContentValues();
                        dbvaluesins.put("SalesNo",stringsale);
                        dbvaluesins.put("CustNo",stringcust);
                        dbvaluesins.put("PhotoDate",String.valueOf(mypayyear)+"/"+String.valueOf(mypaymonth)+"/"+String.valueOf(mypayonlydate));
                        dbvaluesins.put("PhotoTime",mypaytimess);
                        dbvaluesins.put("Seq",String.valueOf(maxphotoseq+1));
                        dbvaluesins.put("PhotoName",String.valueOf(iphotoname));
                        dbvaluesins.put("PhotoComment",String.valueOf(""));
                        // The row stores the original intent bytes, not the recompressed file
                        // copy.
                        dbvaluesins.put("PhotoImage", byteArr);
                        dbvaluesins.put("last_modified",mypaydatetime.toString());
                        dbvaluesins.put("Latitude",RBS.Latitude);
                        dbvaluesins.put("Longitude",RBS.Longitude);

                        // The row is inserted before the file is written, so a failed file write
                        // still leaves the row in place.
                        db.insert("CustomerPhoto", null, dbvaluesins);

                        //save photo to sdcard
                        FileOutputStream fOutputStream = null;
                        try {
                            // The folder must exist and be writable; otherwise the
                            // FileNotFoundException is caught and printed, and the screen still
                            // closes.
                            fOutputStream = new FileOutputStream("/sdcard/data/images/"+iphotoname);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
                            // If the bytes do not decode, the file is still created and closed,
                            // but it stays empty.
                            if (bitmap != null) {
                                // Written as JPEG at the quality in RBS.UsePhotoQuality, on the 0
                                // to 100 scale that Bitmap.compress takes.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, RBS.UsePhotoQuality, fOutputStream);
                            }

                            fOutputStream.close();
                        } catch (FileNotFoundException fileNotFound) {
                            fileNotFound.printStackTrace();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }

                        // finish() only schedules the close, so the view can still be disabled on
                        // the next line.
                        finish();
                        imgViewer.setEnabled(false);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // setAlpha(int) takes 0 to 255, so 50 leaves the image about one fifth
                        // opaque while the screen closes.
                        imgViewer.setAlpha(50);
                        finish();
                        break;


                }
            }
        };

        // The dialog is shown straight from onCreate, and both answers end the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(
                "" + MainParameterLanguage.lang(lsswitch,MainParameterLanguage.enumDatatxt.param_alert_image_save)).setPositiveButton("Yes", dialogcontinuous)
                .setNegativeButton("No", dialogcontinuous).show();

    }
}
