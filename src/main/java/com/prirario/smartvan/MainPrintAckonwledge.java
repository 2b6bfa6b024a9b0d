/*
 * An activity that, inside onCreate, connects to a fixed Bluetooth printer through ZenratoPrinter.
 * It sends a row of two-byte control commands, spools Thai header, body and footer text with form
 * feeds and a bitmap logo, then prints and clears the spool and closes the connection. Every step
 * is logged with Log.e. Several calls are made once as a statement and again inside a log message,
 * so those commands reach the printer twice. All of this runs synchronously, and no layout
 * interaction is involved.
 */
package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrato.android.ZenratoPrinter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MainPrintAckonwledge extends AppCompatActivity {

		    String address = "00:15:0E:E1:2B:A7";
		    Context _context = this;
		    /**
		     * These stay null if the TIS620 charset is unsupported, and the later .length reads
		     * would then throw a NullPointerException.
		     */
		    byte [] th_change_datah = null;
		    byte [] th_change_datab = null;
		    byte [] th_change_dataf = null;
		  byte [] cardBuff = new byte[255];

		private BluetoothAdapter mBtAdapter;
		private ZenratoPrinter zenrato;
		boolean protocol=false;
		/** Called when the activity is first created. */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
	      setContentView(R.layout.mainprintbyiprintsdk);
		  // This is the only setResult call, so a caller waiting for a result gets
		  // RESULT_CANCELED.
		  setResult(RESULT_CANCELED);
		  try {
		      // TIS620 encodes each Thai character as one byte, and controlCommand sends these
		      // bytes as they are rather than as Java text.
		      th_change_datah = "ใบเสร็จรับเงิน  ".getBytes("TIS620");
		      } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		      }
		  try {
		      th_change_datab = "body  ไทย  ".getBytes("TIS620");
		      } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		      }
          try {
		       th_change_dataf = "Footer ไทย   ".getBytes("TIS620");
		      } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		      }

			zenrato = new ZenratoPrinter();	
	
	        // connectResult is only logged. All later commands are sent whatever its value.
	        int connectResult = zenrato.BTConnection(address,protocol); 
	        Log.e("E_0A","  "+connectResult+"-- \n");
	        
	        // Each array pairs the command byte named in its comment with the same second byte.
	        // The set is sent in this order right after connecting and again before the spool is
	        // printed.
	        byte [] nack = new byte[] { (byte)0x15, (byte) 0x40 }; //NACK
	        byte [] enq = new byte[] { (byte)0x5, (byte) 0x40 }; //enq
	        byte [] data_ = new byte[] { (byte)'D', (byte) 0x40 }; //data
	        byte [] status_request = new byte[] { (byte)'Q', (byte) 0x40 }; //STATUS_REQUEST
	        byte [] status_answer = new byte[] { (byte)'S', (byte) 0x40 }; //STATUS_ANSWER
	        byte [] eot = new byte[] { (byte)0x4, (byte) 0x40 }; //eot
	        byte [] etx = new byte[] { (byte)0x3, (byte) 0x40 }; //etx
	        byte [] can = new byte[] { (byte)0x18, (byte) 0x40 }; //can	
	        byte [] init = new byte[] { (byte)0x1B, (byte) 0x40 }; //init
	        
	        zenrato.controlCommand(nack,nack.length); //NACK
	        zenrato.controlCommand(enq,enq.length); //enq
	        zenrato.controlCommand(data_,data_.length); //data
	        zenrato.controlCommand(status_request,status_request.length); //STATUS_REQUEST
	        zenrato.controlCommand(status_answer,status_answer.length); //STATUS_ANSWER
	        zenrato.controlCommand(eot,eot.length); //eot
	        zenrato.controlCommand(etx,etx.length); //etx
	        zenrato.controlCommand(can,can.length); //can	        
	        zenrato.controlCommand(init,init.length); //init
			
			Log.e("E_00",""+init[0]+"--"+init[1]+"--"+init.length+" \n");	
			Log.e("E_01","nack--"+nack[0] +"--"+nack[1] +"--"+ nack.length + " \n");	
			Log.e("E_02","enq--"+enq[0] +"--"+enq[1] +"--"+ enq.length + " \n");	
			Log.e("E_03","data_--"+data_[0] +"--"+data_[1] +"--"+ data_.length + " \n");	
			Log.e("E_04","status_request--"+status_request[0] +"--"+status_request[1] +"--"+ status_request.length + " \n");	
			Log.e("E_05","status_answer--"+status_answer[0] +"--"+status_answer[1] +"--"+ status_answer.length + " \n");	
			Log.e("E_06","eot--"+eot[0] +"--"+eot[1] +"--"+ eot.length + " \n");	
			Log.e("E_07","etx--"+etx[0] +"--"+etx[1] +"--"+ etx.length + " \n");
			Log.e("E_08","can--"+can[0] +"--"+can[1] +"--"+ can.length + " \n");
			
			// FF holds a single byte, so the explicit length 1 passed later equals FF.length.
			byte [] FF = new byte[] { (byte)0xC } ; //form feed
			
	        zenrato.saveSpool("",0,true); 
	        zenrato.controlCommand(th_change_datah,th_change_datah.length);

            zenrato.controlCommand(FF,FF.length); //ff
            Log.e("E_0",FF[0]+"--"+FF.length+" \n");
		 	
	        zenrato.saveSpool("\n", 0,false); 
            Log.e("E_1",FF[0]+"--"+FF.length+" \n");
	        
	        zenrato.controlCommand(th_change_datab,th_change_datab.length);
            zenrato.controlCommand(FF,FF.length); //ff
            Log.e("E_2",FF[0]+"--"+FF.length+" \n");
	        
	        zenrato.saveSpool("", 0,false); 
	        zenrato.controlCommand(th_change_dataf,th_change_dataf.length);
            zenrato.controlCommand(FF,FF.length); //ff
            
    		byte [] ack = new byte[] { (byte)6, (byte) 0x40 }; //ack	            
            // The controlCommand inside this log string sends the footer bytes a second time.
            Log.e("E_3",FF[0]+"--"+FF.length+"--"+zenrato.controlCommand(th_change_dataf,th_change_dataf.length)+" \n");

            try {
	          zenrato.saveSpool("           ",0,false);
              // The logo is read from a fixed external storage path, and the log line below prints
              // it a second time. An IOException is logged as "EE" and the remaining steps still
              // run.
              zenrato.printBitmap("/mnt/sdcard/databases_sd/rbs_logo.bmp");
              Log.e("E_3","EA--"+zenrato.printBitmap("/mnt/sdcard/databases_sd/rbs_logo.bmp")+" \n");
	          zenrato.saveSpool("           ",0,false); 
            } catch (IOException e){
               Log.e("E_3","EE \n");
              e.printStackTrace();
            }
            zenrato.controlCommand(FF,1); 
            Log.e("E_4",FF[0]+"--"+FF.length+" \n");
            zenrato.controlCommand(ack,ack.length); //ack
            // The ack bytes go out twice, once on the line above and once inside this log string.
            Log.e("E_5",ack[0]+"--"+ack[1]+"--"+ack.length+"--"+zenrato.controlCommand(ack,ack.length)+" \n");

            zenrato.saveSpool("         "+"\r\n",0,true); 
            byte [] lf  = new byte[] { (byte)0xA } ;
        	zenrato.controlCommand(lf,lf.length);
         	Log.e("E_6",lf[0]+"--"+lf.length+" \n");
            zenrato.controlCommand(nack,nack.length); //NACK
	        zenrato.controlCommand(enq,enq.length); //enq
	        zenrato.controlCommand(data_,data_.length); //data
	        zenrato.controlCommand(status_request,status_request.length); //STATUS_REQUEST
	        zenrato.controlCommand(status_answer,status_answer.length); //STATUS_ANSWER
	        zenrato.controlCommand(eot,eot.length); //eot
	        zenrato.controlCommand(etx,etx.length); //etx
	        zenrato.controlCommand(can,can.length); //can	        
	        zenrato.controlCommand(init,init.length); //init
			
			Log.e("E_00",""+init[0]+"--"+init[1]+"--"+init.length+" \n");	
			// The controlCommand calls inside these log strings send nack, data_, status_answer
			// and eot a second time at this stage.
			Log.e("E_01","nack--"+nack[0] +"--"+nack[1] +"--"+ nack.length + "--"+zenrato.controlCommand(nack,nack.length)+" \n");	
			Log.e("E_02","enq--"+enq[0] +"--"+enq[1] +"--"+ enq.length + " \n");	
			Log.e("E_03","data_--"+data_[0] +"--"+data_[1] +"--"+ data_.length + "--"+zenrato.controlCommand(data_,data_.length)+" \n");	
			Log.e("E_04","status_request--"+status_request[0] +"--"+status_request[1] +"--"+ status_request.length + " \n");	
			Log.e("E_05","status_answer--"+status_answer[0] +"--"+status_answer[1] +"--"+ status_answer.length + "--"+zenrato.controlCommand(status_answer,status_answer.length)+" \n");
			Log.e("E_06","eot--"+eot[0] +"--"+eot[1] +"--"+ eot.length + "--"+zenrato.controlCommand(eot,eot.length)+" \n");
			Log.e("E_07","etx--"+etx[0] +"--"+etx[1] +"--"+ etx.length + " \n");
			Log.e("E_08","can--"+can[0] +"--"+can[1] +"--"+ can.length + " \n");

	        // printSpool runs twice, the second time inside the log message. The spool is then
	        // cleared and the connection closed before onCreate ends.
	        zenrato.printSpool(true); 	
	        Log.e("E_09","END--"+zenrato.printSpool(true)+"-- \n");
	        zenrato.clearSpool();
	        zenrato.closeConnection();

		 }
		
}
