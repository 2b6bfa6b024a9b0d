/*
 * Builds the next running number for a sale from two Sales columns whose names the caller passes:
 * one holds the current number and the other its format. Each C or c in the format counts as one
 * prefix character, and the first that many characters of the current number are kept as they are.
 * The rest of the format's length sets how many digits the incremented counter is zero-padded to.
 */
package com.prirario.smartvan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class MainIssueCollectionCalculateRunningNumber extends AppCompatActivity {

	static MainParameterLanguage.enumDatatxt lspositionfunc;
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;

public static final String runningfromformat(SQLiteDatabase inSqliteDB,String insalesnumber,String inStartNumber,String inFormatNumber){

		Cursor cursale = inSqliteDB.rawQuery("SELECT "+inStartNumber+","+inFormatNumber+" FROM Sales WHERE SalesNo = ?", new String[] { String.valueOf(insalesnumber) });
		String cmypaynumbere = "",cmypayformat = "";int ispay = 0;
		cursale.moveToFirst();
		while (cursale.isAfterLast() == false) {
			cmypaynumbere = cursale.getString(cursale.getColumnIndex(""+inStartNumber));
			cmypayformat = cursale.getString(cursale.getColumnIndex(""+inFormatNumber));
			ispay++;cursale.moveToNext();}
		cursale.close();

		int startnumber = (cmypayformat.length()-1);
		int laformat = 0;
		int charrefernumber = 0;
		int refercharresult;
		String zeroset = "";
		int startzeroformat = 0;

		// every 'C' in the format marks a prefix character; the rest is the zero-padded counter
		for (laformat = 0; laformat <= cmypayformat.length() - 1; laformat++) {
						// endnumber always equals laformat + 1, so each pass compares exactly one
						// character of the format.
						int endnumber = (cmypayformat.length()-(startnumber-laformat));
						refercharresult = cmypayformat.substring(laformat, endnumber).compareToIgnoreCase("C");
						if(refercharresult == 0){charrefernumber++;}
		}

		for (startzeroformat = charrefernumber; startzeroformat <= cmypayformat.length()-1; startzeroformat++) {zeroset = zeroset + "0";}

		String finalzero = zeroset.trim();

		int setlen = cmypayformat.length();

		DecimalFormat objNumberFormat = new DecimalFormat("" + finalzero);

		// Example: format CC0000 and current number AB0041 give two prefix characters and the
		// pattern 0000, so 41 + 1 becomes 0042 and the result is AB0042. A counter past 9999
		// simply widens to 10000. With no matching row both strings stay empty, and parseInt
		// throws NumberFormatException.
		String nextcounter = objNumberFormat.format(Integer.parseInt(cmypaynumbere.substring(charrefernumber))+1);
		String prefix = cmypaynumbere.substring(0, charrefernumber);
		return prefix + nextcounter;
	}
}
