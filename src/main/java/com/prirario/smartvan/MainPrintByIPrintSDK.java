/*
 * Sends a text print job over Bluetooth through the iPrint SDK. printbyiprintsdk connects to the
 * given address and, only if the connection is up, queues a start marker, the three byte arrays as
 * text and an end marker. It returns 1 when the connection reports an empty error message and 2
 * otherwise, and disconnects in both cases.
 */
package com.prirario.smartvan;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.iPrint.btConnection;
import com.iPrint.iFileType;
import com.iPrint.iObject;
import com.iPrint.iPaperType;
import com.iPrint.iPrint;
import com.iPrint.iPrinters;
import com.iPrint.iSettings;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MainPrintByIPrintSDK extends AppCompatActivity{

	public static int printbyiprintsdk(Context _context,String address,byte [] th_datah,byte [] th_datab,byte [] th_dataf){
		
		iSettings i_settings = new iSettings();
		i_settings.SetPaperType(iPaperType.THERMAL);
		i_settings.PrinterType(iPrinters.ONEIL);
		btConnection con = new btConnection();
		iPrint _print = null;
		iObject _object = null;
		con.Address(address.toString());
		File _img = null;
		iFileType type = null;
		
		// Connect
		try {
			// A failed connect is only printed. The isConnected check below then skips the job,
			// and the return value depends on ErrorMessage alone.
			if(!con.isConnected()) { con.Connect(); }
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		if(con.isConnected()) {
			   _print = new iPrint(_context);		 
			   _object = new iObject();
			   _img = new File("/mnt/sdcard/databases_sd/rbs_logo.bmp");
			   type = iFileType.IMAGE;
			
			    _print.Connection(con);
			    _print.Settings(i_settings);
			    _print.Start();
				
				_object.Text("SIPrint!"); 
				_print.Add(_object);

			    try {
				      // ISO8859-1 decodes each byte to the char with the same value 0 to 255, so
				      // no byte is dropped or replaced when the arrays become Strings.
				      _object.Text(new String(th_datah, "ISO8859-1"));	
					  _print.Add(_object); 
					  _object.Text(new String(th_datab, "ISO8859-1")); 
					  _print.Add(_object); 
					  _object.Text(new String(th_dataf, "ISO8859-1")); 
					  _print.Add(_object);
						
			      } catch (UnsupportedEncodingException e) {
			        e.printStackTrace();
			      }		
				
				_object.Text("EIPrint!");
				_print.Add(_object);
			
				_print.End();
		
				_print.Print();

				} 
		
		 // The initial 2 is always replaced by one of the branches. A non-empty error message
		 // gives 2, and an empty one gives 1.
		 int mynumreturn = 2;
		 if (con.ErrorMessage().length() >0){
			mynumreturn = 2;
		 } else {
			mynumreturn = 1;
		 }
		 con.Disconnect();
		 return mynumreturn;
	}
}
