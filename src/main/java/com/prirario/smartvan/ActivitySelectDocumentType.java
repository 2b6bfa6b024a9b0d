/*
 * Lets the user choose a document type from the database and then creates a new order document
 * before moving on to item entry. onCreate opens the database, reads the document types into a
 * cursor and shows their names in a spinner. It then reaches Spinner's private popup by reflection
 * to set a fixed dropdown height. Selecting an entry stores the matching code in a static field.
 * The Select button checks that code, picks which order-creation call to run from the static sales
 * and customer state, and on success records the type and opens ActivityOrderAddItem.
 */
package com.prirario.smartvan;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;

public class ActivitySelectDocumentType extends AppCompatActivity {
	
	private Spinner spinner1;
	

	/**
	 * These are static; onCreate assigns both buttons before setWidgets attaches their listeners.
	 */
	private static Button Back; 
	private static Button Select;

	/**
	 * The adapter is created with the activity, and onCreate opens it before the first query.
	 */
	final DBAdapter db = new DBAdapter(this);
	private Cursor cDocumentType;
    private Boolean Result;
	private String[] DocumentTypeData = new String[0];
    TextView resultsView;
    private Field sPopupField = null;

    /**
     * The spinner listener writes this and the Select button reads it; being static, it keeps its
     * value across instances of this activity.
     */
    private static String selectedCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.documenttype);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				       WindowManager.LayoutParams.FLAG_FULLSCREEN);
				        db.openDataBase();
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		Back = (Button) findViewById(R.id.button1);
		Select = (Button) findViewById(R.id.button2);
		setWidgets();
		
		startManagingCursor(cDocumentType = db.getDocumentType());
		
		// throws if the column is missing
		cDocumentType
				.getColumnIndexOrThrow("DocumentTypeCode");
		int dnIndex = cDocumentType
				.getColumnIndexOrThrow("DocumentTypeName");

		// Names are copied in cursor order, so spinner position i matches cursor row i. An empty
		// cursor leaves the zero-length array, and the spinner then has no items.
		if (cDocumentType.getCount() > 0) {

			if (cDocumentType.moveToFirst()) {
				DocumentTypeData = new String[cDocumentType
						.getCount()];
				int i = 0;
				do {
					DocumentTypeData[i] = cDocumentType
							.getString(dnIndex);
					i++;
				} while (cDocumentType.moveToNext());

			}

		}

    	ArrayAdapter<String> mySpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DocumentTypeData);
    	mySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner1.setAdapter(mySpinnerAdapter);

        // Uses reflection to get the spinner's private mPopup and cap its dropdown at 300 pixels.
        // If the field is missing or of another type, the catches or the early return leave the
        // default height.
        try {
            Field popup = getPopupField();
            if (popup == null) {
                return;
            }
            final ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner1);

            // Posted so that it runs after the spinner has been laid out.
            spinner1.post(new Runnable() {
                @Override
                public void run() {
                    Rect r = new Rect();
                    spinner1.getGlobalVisibleRect(r);
                    popupWindow.setHeight(300);

                }
            });
        } catch (NoClassDefFoundError e) {
            // ListPopupWindow
        } catch (ClassCastException e) {
            // ListPopupWindow mPopup
        } catch (IllegalAccessException e) {
            // access exception
        }
	}

    /**
     * The field is looked up once and kept in sPopupField; the method returns null when the lookup
     * fails, and the next call tries again.
     */
    private Field getPopupField() {
        if (sPopupField == null) {
            try {
                Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                sPopupField = popup;
            } catch (NoSuchFieldException e) {
                // no such field
            } catch (NoClassDefFoundError e) {
                // ListPopupWindow
            } catch (ClassCastException e) {
                // ListPopupWindow mPopup
            }
        }
        return sPopupField;
    }
	
	private void setWidgets(){
		//Spinner Document Type
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                View view, int position, long id) {
            	// The code list is rebuilt from the first row on each selection, with move(1)
            	// stepping one row per loop. For an ArrayAdapter the id equals the position, so
            	// choosing the third name gives id 2, and the code comes from the third row.
            	String[] results2 = new String[cDocumentType.getCount()];
            	String temp2;
            	cDocumentType.moveToFirst();
            	for (int i = 0; i < cDocumentType.getCount(); i++)
	        	{
            		temp2 = cDocumentType.getString(cDocumentType
	  						.getColumnIndex("DocumentTypeCode"));
	        		cDocumentType.move(1);
	        		results2[i] = new String(temp2);
	        	}	

            	Log.i("byDD","Debug spinner1.getItemIdAtPosition"+spinner1.getItemIdAtPosition((int)id));
            	selectedCode = results2[(int)id];
            	Log.i("byDD","selected DocumentType="+selectedCode);

                if( "-1".equals(selectedCode) ){
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
              // sometimes you need nothing here
            }
	    });
		
		//Select Button
		Select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // An empty code or the code "-1" is rejected with an alert, and nothing is
                // created.
                if( selectedCode.isEmpty() || selectedCode.equals("") ){
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivitySelectDocumentType.this);
                } else if (selectedCode.equals("-1")){
                    DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidData),ActivitySelectDocumentType.this);
                }else{
                    // Order types IR and OB take the pre-order path. Otherwise a customer pay type
                    // of CR, in any letter case, creates a temporary invoice, and every other case
                    // creates a normal order.
                    if (Sales.OrderType.equals("IR") || Sales.OrderType.equals("OB")){
                        Result = OrderLogic.New_PreOrder(ActivitySelectDocumentType.this);
                        Log.i("byDD","OB>>Sales.OrderType="+Sales.OrderType);
                    }
                    else if ("CR".equals(Customer.PayType.toUpperCase())){
                        Result = OrderLogic.New_TmpInv(ActivitySelectDocumentType.this);
                        Log.i("byDD","VS-CR>>Sales.OrderType="+Sales.OrderType);
                    } else {
                        Result = OrderLogic.New_Order(ActivitySelectDocumentType.this);
                        Log.i("byDD","VS-CA,CQ>>Sales.OrderType="+Sales.OrderType);
                    }
                    // Only a successful creation records the chosen document type and opens item
                    // entry. On failure the screen stays open, and this handler shows no message.
                    if (Result){
                        Result = OrderLogic.Update_DocumentType(ActivitySelectDocumentType.this,selectedCode,Sales.OrderType);
                        DisplaySetting.BackMenu(ActivitySelectDocumentType.this);
                        Intent myIntent = new Intent(ActivitySelectDocumentType.this, ActivityOrderAddItem.class);
                        startActivityForResult(myIntent, 0);
                        finish();
                    }
                }
			}
		});
		
		//Back Button
		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returns to the customer screen and closes this one.
				DisplaySetting.BackMenu(ActivitySelectDocumentType.this);
    	        Intent myIntent = new Intent(ActivitySelectDocumentType.this, ActivityCustomer.class);
	            startActivityForResult(myIntent, 0);
    			finish();
			}
		});
	}
}
