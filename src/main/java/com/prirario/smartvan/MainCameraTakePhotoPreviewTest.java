/*
 * Test variant of the photo preview: it takes photo bytes from the MAINIMAGE extra and finds the
 * largest Seq stored for the current customer and sale. Before display, the bytes are decoded,
 * redrawn through an identity matrix, recompressed to JPEG at quality 65 and decoded again. A
 * Yes/No dialog is shown at once. Yes inserts a CustomerPhoto row with the original bytes, the
 * date, PhotoTime as epoch millis and the next Seq, then writes a quality-5 JPEG straight under
 * /sdcard; No dims the image. Either answer closes the screen. All values the dialog uses are
 * captured from onCreate.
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

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Activity whose fields carry the Seq result and the last-read keys into the dialog callback.
 */
public class MainCameraTakePhotoPreviewTest extends AppCompatActivity {
    ImageView imgViewer;
    Matrix matrix;
    /**
     * Largest Seq found for the current customer and sale; the new row gets this plus one.
     */
    int maxphotoseq=0;
    /**
     * CustNo and SalesNo of the last row the query read; these prefix the saved name, and both
     * stay empty when the customer has no photos yet.
     */
    String cCCust="";
    String cCSales="";
    MainParameterLanguage.enumlanguageswitch lsswitch;
    MainParameterLanguage.enumDatatxt lsposition;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maincustomertakecamerapreview);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//close key board

        setTitleColor(Color.WHITE);
        setTitle("Customer >> Preview photo");
        lsswitch=MainParameterLanguage.enumlanguageswitch.TOLEN;

        imgViewer=(ImageView)findViewById(R.id.imageVTakephoto);

        matrix = new Matrix();


        // One database handle serves both the Seq query and the insert in the Yes callback.
        MainCreateDBActivity DatabaseHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = DatabaseHelper.openDataBase();

        String stringsale = MainParameter.ParamSystemSaleNo;
        String stringcust = MainParameter.ParamSystemCustomerNo;


        //Time zone
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long current = cal.getTime().getTime();//current date and time

        String dateInString =""+(cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();


        DateFormat df = new DateFormat();
        // Strings formatted from a Date rebuilt from the current time's fields; the listener uses
        // the datetime and the year, month and day parts.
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
            // getInt reads Seq as a number; for example, Seqs 1, 2 and 4 leave 4.
            maxphotoseq = Math.max(maxphotoseq, curcamera.getInt(2));
            curcamera.moveToNext();
        }
        curcamera.close();


        // Requires extras holding a MAINIMAGE byte array; without extras, getExtras() returns null
        // and this line fails.
        byte[] byteArr  = getIntent().getExtras().getByteArray("MAINIMAGE");//photo bytes passed by the camera screen


        matrix.setRotate(0);

        Bitmap bm = BitmapFactory.decodeByteArray(byteArr,0,byteArr.length);
        // With the identity matrix, createBitmap returns a same-size copy; the filter flag only
        // matters for non-identity transforms. It fails if bm is null, that is, if the bytes do
        // not decode.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(),matrix,true);

        // compress byte image -> create byte array output stream and
        // compress rotated Bitmap into jpeg and put it into output stream
        ByteArrayOutputStream streamgamera = new ByteArrayOutputStream();
        // Quality 65 affects only the displayed image, because the database keeps byteArr.
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG,65,streamgamera);

        // transform output stream into byte array
        byte[] rotatedArr = streamgamera.toByteArray();

        // The image is decoded again from the recompressed bytes, so the screen shows what quality
        // 65 produces.
        Bitmap photoBitmap = BitmapFactory.decodeByteArray(rotatedArr, 0, rotatedArr.length);

        DisplayMetrics metrics = new DisplayMetrics();

        imgViewer.setImageMatrix(matrix);
        imgViewer.setImageBitmap(photoBitmap);


        // Handles both buttons of the dialog shown at the end of onCreate.
        DialogInterface.OnClickListener dialogcontinuous = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                case DialogInterface.BUTTON_POSITIVE:
                    ContentValues dbvaluesins=new ContentValues();
                    dbvaluesins.put("SalesNo",stringsale);
                    dbvaluesins.put("CustNo",stringcust);
                    dbvaluesins.put("PhotoDate",String.valueOf(mypayyear)+"/"+String.valueOf(mypaymonth)+"/"+String.valueOf(mypayonlydate));
                    // PhotoTime is stored as epoch milliseconds, a long, not as a clock string.
                    dbvaluesins.put("PhotoTime",System.currentTimeMillis());
                    dbvaluesins.put("Seq",String.valueOf(maxphotoseq+1));
                    // With no earlier photos, cCCust and cCSales are empty, so the name starts
                    // with yyyyMMdd and the Seq is "1".
                    dbvaluesins.put("PhotoName",String.valueOf(cCCust.toString() + cCSales.toString() + String.valueOf(mypayyear) + String.valueOf(mypaymonth) + String.valueOf(mypayonlydate) + (maxphotoseq + 1) + System.currentTimeMillis() + ".png"));
                    dbvaluesins.put("PhotoComment",String.valueOf(""));
                    // Stores the original intent bytes, not the quality-65 copy.
                    dbvaluesins.put("PhotoImage",byteArr);
                    dbvaluesins.put("last_modified",mypaydatetime.toString());
                    dbvaluesins.put("Latitude",RBS.Latitude);
                    dbvaluesins.put("Longitude",RBS.Longitude);
                    // The row is inserted before the file write, so it stays even if the file
                    // cannot be written.
                    db.insert("CustomerPhoto", null, dbvaluesins);

                    //save photo to sdcard
                    FileOutputStream fOutputStream = null;
                    try {
                        // The file name reads System.currentTimeMillis() again, so its millis part
                        // can differ from the one in PhotoName.
                        fOutputStream = new FileOutputStream("/sdcard/"+cCCust.toString()+cCSales.toString()+String.valueOf(mypayyear)+String.valueOf(mypaymonth)+String.valueOf(mypayonlydate)+(maxphotoseq+1)+System.currentTimeMillis()+".png");

                        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
                        // A null result from decoding would fail here; the FileOutputStream is
                        // then never closed, and the error is not among the caught exceptions.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 5, fOutputStream);
                        // Quality 5 on the JPEG scale of 0 to 100 gives a small, heavily
                        // compressed file.
                        fOutputStream.close();
                    } catch (FileNotFoundException fileNotFound) {
                        fileNotFound.printStackTrace();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }

                    // finish() only schedules the close, so the view can still be disabled
                    // afterwards.
                    finish();
                    imgViewer.setEnabled(false);

                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    // setAlpha(int) takes 0 to 255, so 50 leaves the image about one fifth opaque.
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
