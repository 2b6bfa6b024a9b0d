/*
 * An activity whose onCreate only runs the superclass setup; it sets no layout, and the text view,
 * language and button fields it declares are never assigned here.
 */
package com.prirario.smartvan;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainCameraTakePhotoView extends AppCompatActivity {
	TextView cusname, cusnumber,docdate,docnumber;
	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;
	Button btTakephoto,btDone , btViewphoto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
