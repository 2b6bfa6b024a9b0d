/*
 * A bare activity whose onCreate builds its whole view tree in code and shows it; nothing on the
 * screen is tied to data or actions.
 */
package com.prirario.smartvan;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TabFirstActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

	    // Vertical layout with two labels, an edit box, a spinner and a button
	    LinearLayout layout = new LinearLayout(this);
	    layout.setOrientation(LinearLayout.VERTICAL);
	    
	    TextView  tab1headervw = new TextView(this);
	    tab1headervw.setText("This is the About tab");
	    layout.addView(tab1headervw);
	      
		TextView tab1vw = new TextView(this);
		tab1vw.setText("About Test");
		layout.addView(tab1vw);
		
		EditText tab1te = new EditText(this);
	
		layout.addView(tab1te);
		
		// No adapter is set, so the spinner has no entries to choose.
		Spinner sp = new Spinner(this);
		layout.addView(sp);
		
		Button but = new Button(this);
		// No click listener is attached, so pressing the button does nothing.
		but.setText("Enable");
		
		layout.addView(but);
		
		// Called after all children are added so the finished layout becomes the screen.
		setContentView(layout);
	 		 
	}
}
