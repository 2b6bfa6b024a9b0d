/*
 * Static helpers for stepwise rounding and for showing message and password dialogs through
 * DialogClass; each helper catches and logs its own exceptions.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

public class Function {

	/**
	 * Rounds one digit position at a time, from digits_Start down to digits, passing each result
	 * into the next pass. For example, digits 2 with digits_Start 4 formats at 4, then 3, then 2
	 * places. If digits_Start is already below digits, the value is returned unchanged. On an
	 * exception it formats the original Value at whatever digits_Start the loop had reached.
	 */
	public static double CRound(final Context context,Double Value,final Short digits,Integer digits_Start)
	{
		Double NewValue = 0.00;

		NewValue = Value;

		try
		{
			while (digits_Start >= digits)
			{
				NewValue = NumberFormat.format(NewValue, digits_Start);
				digits_Start -= 1;
			}
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(CRound)(Function): " + e.toString());
			Log.e("ERROR", "CRound(Function): " + e.toString());
            e.printStackTrace();
            NewValue = NumberFormat.format(Value, digits_Start);
		}
		
		return NewValue;
	}	

	/**
	 * Takes no context and has an empty body, so calling it shows nothing.
	 */
	public static void Msg(String Title,Boolean MyMessage){
	}	
	
	public static void Msg(final Context context, String Title,String MyMessage)
	{
		try
		{
			// The builder is handed to DialogClass, which fills and shows the box; any failure
			// there is only logged.
			AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
	
				DialogClass.showAlertbox(alertbox,Title,MyMessage);
		}
		catch (Exception e) {
			Log.e("ERROR", "Msg(Function): " + e.toString());
            e.printStackTrace();
        }
	}
	
	public static void Msg(final Context context, String Title,Boolean MyMessage)
	{
		try
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
	
				DialogClass.showAlertbox(alertbox,Title,MyMessage);
		}
		catch (Exception e) {
			Log.e("ERROR", "Msg(Function): " + e.toString());
            e.printStackTrace();
        }
	}	
	
	public static void MsgPassword(final Context context, String title, Boolean UseSalesPassword)
	{
		try
		{
			DialogClass.alertPassword(context,title,UseSalesPassword);
		}
		catch (Exception e)
		{
			Log.e("ERROR", "MsgPassword(Function): " + e.toString());
            e.printStackTrace();
        }		
	}	
}
