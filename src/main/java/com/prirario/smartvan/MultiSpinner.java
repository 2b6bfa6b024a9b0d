/*
 * Shows two drop-down lists on the spinner layout, one of provinces and one of amphurs, each
 * backed by a fixed array, and toasts the chosen entry whenever either selection changes. The two
 * lists are independent: picking a province does not change the amphur entries.
 */
package com.prirario.smartvan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MultiSpinner extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spinner);

		final String[] provinces = { "All Province", "Bangkok", "สมุทรปราการ", "Changmai","จันทรบุรี","ระยอง","โคราช"};

		// The adapter is backed by the same array the listener indexes, so a selected position
		// always maps to an entry in provinces.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, provinces);

		final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
		// The dropdown layout only affects the open list; the closed spinner uses
		// simple_spinner_item from the adapter constructor.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);

		// Entry 0 of each array is an "All" entry, and it shows first because a spinner starts at
		// position 0.
		final String[] amphurs = { "All Amphur", "บางนา", "Phakanong", "bangrak","บางพลี","bankbor","ปากช่อง"};
		
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, amphurs);

		Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapter2);
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the position from the spinner itself, which for this listener equals the
				// position argument, and uses it to index provinces.
				int index = spinner1.getSelectedItemPosition();
				Toast.makeText(getBaseContext(),
			            "You have selected item : " + provinces[index], 
			            Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int index = spinner2.getSelectedItemPosition();
				Toast.makeText(getBaseContext(),
			            "You have selected item : " + amphurs[index], 
			            Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		
	}
}
