/*
 * Holds fixed background image paths and a static context reference. BackMenu stores the context,
 * BackGround does nothing, and onKeyDown only reports whether a key is Back.
 */
package com.prirario.smartvan;

import android.content.Context;
import android.view.KeyEvent;

public class DisplaySetting{

	public static String PathBG = "/sdcard/data/RBSBackGround.png";
	public static String PathBGTrip = "/sdcard/data/RBSBackGround9.png";
	public static String PathBGOrder = "/sdcard/data/RBSBackGround8.png";
	public static String PathBGCustomer = "/sdcard/data/RBSBackGround6.png";
	
	public static Context ClassActivity;
	
	public static  void BackGround(){
	}
	
	public static void BackMenu(Context Acc){
		ClassActivity = Acc;
	}
	
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK);
	}
}
