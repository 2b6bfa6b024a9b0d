/*
 * Subtracts a discount from an invoice total and never returns less than zero.
 */
package com.prirario.smartvan;

import androidx.appcompat.app.AppCompatActivity;

public class MainIssueCollectionCalculateSubTotal extends AppCompatActivity {

	static MainParameterLanguage.enumDatatxt lspositionfunc;
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;

public static final double calsubtotal(double inTotalinvoice,double inTotalDiscount){

		double Calculatefinal = 0;
		// A discount equal to or above the total gives 0: total 80 with discount 100 gives 0,
		// while total 100 with discount 80 gives 20.
		if (inTotalinvoice <= inTotalDiscount) {
			Calculatefinal = 0;
		}else {
			Calculatefinal = inTotalinvoice - inTotalDiscount;
		}
	return Calculatefinal;
}
}
