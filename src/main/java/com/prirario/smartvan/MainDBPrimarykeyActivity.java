/*
 * An activity whose onCreate only runs the superclass setup and sets no layout.
 */
package com.prirario.smartvan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainDBPrimarykeyActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
}
