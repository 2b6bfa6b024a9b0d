/*
 * Shows the maingenjson layout and would write latitude and longitude into the report view.
 * Because location is a local set to null, that branch never runs and the report keeps its layout
 * text.
 */
package com.prirario.smartvan;

import android.location.Location;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TestMyTime extends AppCompatActivity {

    TextView tvreport;
    private Object resultRequestSOAP = null;
    private Button btnBack;

     private static final int main_ACTIVITY_ID = RESULT_FIRST_USER;// = 1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maingenjson);

        tvreport = (TextView) findViewById(R.id.tvReport);
        // Found in the layout, but no click listener is attached here.
        btnBack = (Button) findViewById(R.id.btnuploadfinish);

        Location location = null;
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Latitude and longitude are shown with a blank line between them.
            tvreport.setText(latitude + "\n\n" + longitude);
        }


    }
}
