package com.prirario.smartvan;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Builds its layout in code instead of from a resource. The controls have no listeners or data
 * attached.
 */
public class TabFirstActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

	    // Vertical layout with two labels, an edit box, a spinner and a button
	    LinearLayout temp = new LinearLayout(this);
	    temp.setOrientation(LinearLayout.VERTICAL);
	    
	    TextView  tab1headervw = new TextView(this);
	    tab1headervw.setText("This is the About tab");
	    temp.addView(tab1headervw);
	      
		TextView tab1vw = new TextView(this);
		tab1vw.setText("About Test");
		temp.addView(tab1vw);
		
		EditText tab1te = new EditText(this);
	
		temp.addView(tab1te);
		
		// The spinner has no adapter, so it shows no entries.
		Spinner sp = new Spinner(this);
		temp.addView(sp);
		
		Button but = new Button(this);
		but.setText("Enable");
		
		temp.addView(but);
		
		setContentView(temp);
	 		 
	}
}
