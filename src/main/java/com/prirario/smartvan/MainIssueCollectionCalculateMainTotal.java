/*
 * Looks up how much is still owed on one invoice for one customer, as the Outstanding row's
 * Balance minus PayTotal computed in the query. Invoices whose difference is zero match no row,
 * and the method then returns 0.0.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionCalculateMainTotal extends AppCompatActivity {

	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;

	//create method for calculate payment number
	public static final double calmaintotal(SQLiteDatabase db, String invnumber, String customernumber) {

		Cursor curoutstandinginvoice=null;
		// SQLite accepts the myBalance alias in WHERE; Balance 800 with PayTotal 250 returns 550,
		// and a negative difference such as 100 minus 150 is returned as -50.
		curoutstandinginvoice = db.rawQuery("SELECT Balance,PayTotal,(Balance - PayTotal) AS myBalance FROM Outstanding WHERE (myBalance <> 0 And CustNo =?) And InvNumber=?", new String[] { String.valueOf(customernumber), String.valueOf(invnumber) });
		String ctmyBalance="";
		Double ctmyBalance2=0.0;
		String ctoutstand="",ctpaytotal="";
		curoutstandinginvoice.moveToFirst();
		// If more than one row matches, the balance from the last row read is kept.
		while (curoutstandinginvoice.isAfterLast() == false) {
			ctoutstand = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("Balance"));
			ctmyBalance = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("myBalance"));
			ctmyBalance2 = curoutstandinginvoice.getDouble(curoutstandinginvoice.getColumnIndex("myBalance"));
			ctpaytotal = curoutstandinginvoice.getString(curoutstandinginvoice.getColumnIndex("PayTotal"));
			curoutstandinginvoice.moveToNext();
		}
		curoutstandinginvoice.close();
		// An empty ctmyBalance means no row matched, so the result is set to 0.0.
		if(ctmyBalance.equals("")){
			ctmyBalance2=0.0;
		}
		return ctmyBalance2;
	}
}
