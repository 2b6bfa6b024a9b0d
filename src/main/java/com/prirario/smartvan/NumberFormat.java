/*
 * Rounds numbers with java.text.DecimalFormat, either back to a number with 2 or 4 decimals or to
 * grouped display text.
 */
package com.prirario.smartvan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormat {

	/**
	 * Rounds to 4 decimals when digits is 4 and to 2 otherwise, by formatting and then parsing;
	 * for example, 3.14159 with 2 gives "3.14" and then 3.14. A null digits throws
	 * NullPointerException on unboxing.
	 */
	public static Double format(Double values,Integer digits)
	{
		DecimalFormat df;
		if(digits == 4){
			  df = new DecimalFormat(".####");
		}else{
			  df = new DecimalFormat(".##");	
		}
		// Parsing the text back needs '.' as the decimal separator, so the symbols are fixed to Locale.US.
		df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
		double number = Double.valueOf(df.format(values).toString());
		return number;
	}
	
	public static Integer format(Integer iNumber,Integer iPoint)
	{
		double number = iNumber;
		DecimalFormat df;
		if(iPoint == 2){
			  df = new DecimalFormat(".##");
		}else if(iPoint == 4){
			  df = new DecimalFormat(".####");
		}else{
			  df = new DecimalFormat(".##");		
		}
		// The pattern has no grouping, so 12345 formats as "12345" and parses back to the same
		// whole number.
		int iNumberTwo = Integer.valueOf(df.format(number).toString());
		return iNumberTwo;
	}
	
	/**
	 * Builds display text with grouping; for example, 1234.5 with 2 gives "1,234.50". No locale is
	 * fixed, so the separators follow the device default.
	 */
	public static String formatShow(Double iNumber,Integer iPoint)
	{
		double number = iNumber;
		DecimalFormat df;
		if(iPoint == 2)
				df = new DecimalFormat("###,##0.00");
		else if(iPoint == 4)
				df = new DecimalFormat("###,##0.0000");
		else
				df = new DecimalFormat("###,##0.00");
		
		return String.valueOf(df.format(number).toString());
	}
	
	public static String formatstring()
	{
		double floats = 0.194;
		DecimalFormat df = new DecimalFormat("###,###,##0.00");
		   return String.valueOf(df.format(floats).toString());
	}
	
	/**
	 * Like format, but the pattern forces trailing zeros in the text, and they disappear on
	 * parsing: 2.5 gives "2.50" and then 2.5.
	 */
	public static Double round(Double values,Integer digits)
	{
		DecimalFormat df;
		if(digits == 4){
			df = new DecimalFormat("###.0000");
		}else{
			df = new DecimalFormat("###.00");
		}
		df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(values).toString()).doubleValue();
	}
}
