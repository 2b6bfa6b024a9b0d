/*
 * Shows the photos stored for the current customer and sale as a list of thumbnails, and lets the
 * user pick one to preview or delete. onCreate reads the customer's name and the matching
 * CustomerPhoto rows from the local SQLite database. It decodes each image blob to a Bitmap and
 * hands parallel arrays of labels, timestamps and bitmaps to
 * MainCameraTakePhotoListViewMyArrayAdapter. A row tap stores that row's Seq and PhotoName in
 * fields that the View and Delete buttons read later, so a row must be tapped before either button
 * acts. Deleting goes through displayConfirm, which removes the image file and the database row
 * and then restarts this screen so the list is rebuilt.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class MainCameraTakePhotoListView extends ListActivity {
	/**
	 * Keys under which createItem stores its three strings.
	 */
	public static final String ITEM_TITLE = "title";
	public static final String ITEM_CAPTION = "caption";
	public static final String ITEM_VALUE1 = "value1";
	SimpleAdapter cameraadapter ; 
	ListView listcamera; 
	ImageView imgViewer;
	TextView cusnumber;
	TextView cusname;
	MainParameterLanguage.enumlanguageswitch lsswitch;
	MainParameterLanguage.enumDatatxt lsposition; 
	ListView lv;
	Button btDone ; Button btDeletephoto ; Button btViewphoto ; 
	int maxphotoseq = 0;
	private static Bitmap bp;
	ImageView imagev;
	/**
	 * Name of the photo tapped in the list. The empty string means no selection, which the Delete
	 * button checks before asking. It is static so the static displayConfirm can read it.
	 */
	private static String PhotoNameToDelete = "";
	/**
	 * Position of the last tapped row, set on each row click.
	 */
	private static Integer selected_list_index = 0;
	/**
	 * Outcome of the last delete dialog: true after a row was removed, false after NO or a delete
	 * that matched no row. The Delete handler logs it right after showing the dialog, before the
	 * user answers, so that log shows the previous outcome.
	 */
	private static Boolean deleted_confirm = false;
	/**
	 * Seq value of the tapped row, passed to the preview screen. It stays empty until a row is
	 * tapped.
	 */
	private String PhotoImageToPreview = "";
	
	/**
	 * Parallel lists filled once per CustomerPhoto row in onCreate. names holds the
	 * Cust/Sales/Seq/last_modified label, names2 the last_modified text and links the decoded
	 * bitmap, and index i of each belongs to the same row.
	 */
	private static ArrayList<String> names = new ArrayList<String>();
	private static ArrayList<String> names2 = new ArrayList<String>();
	private static ArrayList<Bitmap> links = new ArrayList<Bitmap>();
	/**
	 * Puts the three strings into a new map under ITEM_TITLE, ITEM_CAPTION and ITEM_VALUE1. This
	 * is the key-to-value row shape that SimpleAdapter reads, and HashMap keeps null values as
	 * given.
	 */
	public Map<String, ?> createItem(String title, String caption, String value1)
	{
		Map<String, String> item = new HashMap<String, String>();
		item.put(ITEM_TITLE, title);
		item.put(ITEM_CAPTION, caption);
		item.put(ITEM_VALUE1, value1);
		return item;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language,this);
		RBS.CheckPixelCreen(MainCameraTakePhotoListView.this);
		setContentView(R.layout.maincustomertakecameralistview); 
		/* HIDE COMPUTER KEYBOARD ALLWAYS */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.TakePhoto));
		// The static field outlives any one instance, so it is cleared here. Otherwise the Delete
		// button could act on a name picked in an earlier list.
		PhotoNameToDelete = "";
		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN; 

		cusnumber = (TextView)findViewById ( R.id.txtViewTakeCameraCustomerNo); 
		cusname = (TextView)findViewById ( R.id.txtViewTakeCameraCustomerName); 
		
		btDone = (Button)findViewById ( R.id.btnMainCustomerTakeCameraListDone);
		btDeletephoto = (Button)findViewById ( R.id.btnMainCustomerTakeCameraListDel);	
		btViewphoto = (Button)findViewById ( R.id.btnMainCustomerTakeCameraListDetail);
		
		/* LIST VIEW */
		lv=(ListView)findViewById(android.R.id.list);

		View.inflate(this, R.layout.maincustomertakecameralistviewheader, null);
		lv.setHorizontalScrollBarEnabled(true);
    	lv.setTextFilterEnabled(true); 
    	lv.setScrollbarFadingEnabled(true); 

		/* LIST TABLE */
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		// One connection serves both queries below and is closed once the photo cursor has been
		// read.
		SQLiteDatabase db = dbHelper.openDataBase();
		
		// Both numbers filter the photo query, while the customer number alone filters the
		// customer lookup.
		String stringsale = MainParameter.ParamSystemSaleNo;
		String stringcust = MainParameter.ParamSystemCustomerNo;

		String cCCust,cCSales,cCSeq,cCPhotoName,cClast_modified;
		byte[] cCPhotoImage;
		// Date's getYear counts from 1900 and getMonth from zero, so CurDate adds 1900 and 1 to
		// print a calendar month/day/year. The Date constructors below take the same offsets back.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long timeincalmilis = cal.getTime().getTime();
		String CurDate = (cal.getTime().getMonth()+1) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear()+1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        CharSequence timeinsql = android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", new java.util.Date (cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
        CharSequence timeondata2 = android.text.format.DateFormat.format("yyyy/MM/dd", new java.util.Date (cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence timeondatayyyy = android.text.format.DateFormat.format("yyyy", new java.util.Date (cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence timeondatemm = android.text.format.DateFormat.format("MM", new java.util.Date (cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence timeondatedd = android.text.format.DateFormat.format("dd", new java.util.Date (cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate()));
        CharSequence timeondatehhmm = android.text.format.DateFormat.format("kk:mm", new java.util.Date (cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));

        /* GET CUSTOMER TABLE */
		String stringcondition = stringcust ;//customerno
		String[] cols = new String[] {"CustNo", "CustName"}; 
		String colscondition = "CustNo=?";
		// If several rows match, the loop keeps the last one. If none match, both strings stay
		// empty and the header shows only its label.
		Cursor cursorres = db.query("Customer", cols, colscondition, new String[] {stringcondition}, null, null, null);   
		String mycnumber = "",mycname = "";
		for (cursorres.moveToFirst(); !cursorres.isAfterLast(); cursorres.moveToNext()) { 
			    String cnumber = cursorres.getString(0);
			    String cname = cursorres.getString(1); 
			    mycnumber = cnumber ;
			    mycname = cname ; 
			}
       if (cursorres!=null) {
    	   cursorres.close();
       }  
		
       /* DISPLAY CUSTOMER */
       cusnumber.setText("Customer No. :" + mycnumber);
       cusname.setText(mycname);
       	   
       /* GET CUSTOMERPHOTO */
       String[] colscamera = new String[] {"CustNo", "SalesNo", "Seq", "PhotoName",
				"PhotoComment", "PhotoImage", "PhotoExport", "last_modified"};
				 
       String colsconditioncamera = "CustNo=? AND SalesNo=?";
       // Fetches every photo for this customer and sale. Its row count sizes the per-row arrays
       // below and is kept in maxphotoseq.
       Cursor curcamera = db.query("CustomerPhoto", colscamera, colsconditioncamera, new String[] {stringcust.toString(), stringsale.toString()}, null, null, null);   
       maxphotoseq = curcamera.getCount();
	  	
	  	int iss=0,i=0; 
	  	HashMap<String,String> item = null; 
	  	
	  	// This image variable is not used
	  	imagev = new ImageView(this); 
	  	
	  	/* RESULT GET PHOTO TABLE */	  	
		String[] resultsSalses = new String[maxphotoseq];
		String[] resultsCustomer = new String[maxphotoseq];
		String[] resultsSeq = new String[maxphotoseq];
		String[] resultsPhotoImage = new String[maxphotoseq];
		String[] resultsPhotoName = new String[maxphotoseq];
		
        /* DISPLAY LISTVIEW TABLE */
	  	names = new ArrayList<String>();
	  	names2 = new ArrayList<String>();
	  	links = new ArrayList<Bitmap>();
		for (curcamera.moveToFirst(); !curcamera.isAfterLast(); curcamera.moveToNext()) { 
				item = new HashMap<String,String>();
				Map<String, ImageView> item2 = new HashMap<String, ImageView>(); 
				cCCust = curcamera.getString(0); cCSales = curcamera.getString(1);
			    cCSeq = curcamera.getString(2);  cCPhotoName = curcamera.getString(3);
			    // Column 5 is the image blob, and columns 4 and 6 are read without being kept.
			    curcamera.getString(4);  cCPhotoImage = curcamera.getBlob(5);
			    curcamera.getString(6); 	         
			    cClast_modified = curcamera.getString(7); 
			      
		        BitmapFactory.Options options = new BitmapFactory.Options();		        
		        
		        // only decode image size
		        options.inJustDecodeBounds = true;
		        // inJustDecodeBounds is set back to false before decoding, so the call returns a
		        // full bitmap scaled by inSampleSize 2. That halves each side, so a 1600x1200
		        // photo becomes 800x600.
		        options.inSampleSize = 2;

		        // decode the image
		        options.inJustDecodeBounds = false;
		        // A 16 KB scratch buffer for the decoder, allocated anew for each row.
		        options.inTempStorage = new byte[16 * 1024];
		      
		        // decode bytes to bitmap
		        bp = BitmapFactory.decodeByteArray(cCPhotoImage, 0, cCPhotoImage.length, options);
		        
				// The label joins customer, sale, sequence and last-modified with slashes, for
				// example C01/S02/3/ followed by the timestamp.
				names.add(cCCust+"/"+cCSales+"/"+cCSeq+"/"+cClast_modified);
				names2.add(cClast_modified);
				links.add(bp);
				// resultsSeq and resultsPhotoName share the adapter's row order, which lets the
				// click handler map a list position back to a photo.
				resultsSalses[i] = cCSales; resultsCustomer[i] = cCCust;
				resultsSeq[i] = cCSeq; 
				resultsPhotoImage[i] = links.toString();
				
				resultsPhotoName[i] = cCPhotoName; 
				iss++; i++; 
			} 
			if (curcamera!=null) {
				curcamera.close(); 
	       } 
			db.close();
			  	// Three arrays of equal length in cursor order, one entry per photo. With no
			  	// photos all three are empty and the list shows no rows.
			  	String[] namess = names.toArray(new String[names.size()]);
			  	String[] namess2 = names2.toArray(new String[names2.size()]);
			  	Bitmap[] link = links.toArray(new Bitmap[links.size()]);
		        setListAdapter(new MainCameraTakePhotoListViewMyArrayAdapter(this, namess, namess2, link)); 
			
		/* BUTTON DONE */		
		btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   
            	DisplaySetting.BackMenu(MainCameraTakePhotoListView.this); 
            	// Goes back to the photo-taking screen and closes this one.
            	Intent myIntent = new Intent(MainCameraTakePhotoListView.this, MainCameraTakePhoto2.class);
            	startActivityForResult(myIntent, 0);
            	finish(); 
            }  
		});

		/* BUTTON DEL */
		btDeletephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  
	             // An empty name means no row has been tapped since onCreate cleared the field.
	             if (PhotoNameToDelete != "")
	             {
	             	// The dialog does not block, so the actual delete happens later in its YES
	             	// handler.
	             	displayConfirm(MainCameraTakePhotoListView.this, "DELETE?", "DELETE "+PhotoNameToDelete+"?", "YES", "NO");
	     			Log.i("BB", "deleted_confirm : "+String.valueOf(deleted_confirm));
	     			
	     		}
	     		else
	     		{
	     			DisplayToast("Please select!!!");
	     		}; 
			}  
		});

		/* BUTTON VIEW */
		btViewphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  
		            // Empty until a row click copies that row's Seq here.
		            if (PhotoImageToPreview != "")
		            {
		            	DisplayToast(PhotoImageToPreview);
		            	// Passes the tapped row's Seq as MAINIMAGE to the preview screen, then
		            	// closes this list.
		            	Intent myIntent = new Intent(v.getContext(), MainCameraTakePhotoPreview2.class);
		             	Bundle l = new Bundle();
		             	l.putString("MAINIMAGE", PhotoImageToPreview); 
		             	myIntent.putExtras(l);
		             	startActivityForResult(myIntent, 4); 
		             	finish(); 
		            }
	             	else
		            {
		                DisplayToast("Please select!!!"); 
		            };	

			}  
		});
		
	     /* LISTVIEW EVENT LISTNER */
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {        
        		// Redraws and focuses the list so the tapped row shows as selected.
        		lv.invalidateViews();
        		lv.requestFocusFromTouch();
        		lv.setSelection(position);
        		selected_list_index = position;

        		// position indexes the arrays filled in the cursor loop, whose order matches the
        		// adapter's rows.
        		PhotoImageToPreview = resultsSeq[position];
        		Log.e("Debug PhotoImageToPreview", "" + PhotoImageToPreview);
	             	
            	PhotoNameToDelete = resultsPhotoName[position];
            	Log.e("Debug PhotoNameToDelete", "" + PhotoNameToDelete);
            }
        });
		 
    	   
	}
	
	private void Show_List() {
	}
	
	/**
	 * Builds a SimpleAdapter that binds each map's cpimg value to the listimg view of the body
	 * layout, then attaches it to listcamera with click and focus enabled. listcamera must already
	 * hold a ListView when this runs.
	 */
	public void showmylist(ArrayList<HashMap<String,Object>> mylistcamview) { 
		cameraadapter = new SimpleAdapter(this, mylistcamview, R.layout.maincustomertakecameralistviewbody,
				new String[] { "cpimg" }, new int[] { R.id.listimg } ); 
		cameraadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listcamera.invalidateViews(); 
		listcamera.setClickable(true);
		listcamera.setFocusable(true);
		listcamera.setFocusableInTouchMode(true);
		listcamera.setSelected(true);
		listcamera.setItemsCanFocus(true);
		listcamera.setTextFilterEnabled(true);
		listcamera.setAdapter(cameraadapter);
	}
	
	/**
	 * Same setup as showmylist, for maps whose cpimg values are ImageViews.
	 */
	public void showmylistbyte(ArrayList<HashMap<String,ImageView>> mylistcamview) { 
		cameraadapter = new SimpleAdapter(this, mylistcamview, R.layout.maincustomertakecameralistviewbody,
				new String[] { "cpimg" }, new int[] { R.id.listimg } ); 
		cameraadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listcamera.invalidateViews(); 
		listcamera.setClickable(true);
		listcamera.setFocusable(true);
		listcamera.setFocusableInTouchMode(true);
		listcamera.setSelected(true);
		listcamera.setItemsCanFocus(true);
		listcamera.setTextFilterEnabled(true);
		listcamera.setAdapter(cameraadapter);
	}

	   /**
	    * Shows a short toast on the base context.
	    */
	   private void DisplayToast(String msg) {
	       Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();

	   }
	   
	   /**
	    * Shows a YES/NO dialog that cannot be dismissed by back or outside taps. YES deletes the
	    * file named by PhotoNameToDelete from the images folder on external storage, then the
	    * CustomerPhoto rows with that PhotoName. If at least one row went, it sets
	    * deleted_confirm, starts a new list screen and finishes the current one, so context must
	    * be an Activity.
	    */
	   public static void displayConfirm(final Context context, final String title, final String message, final String positiveButton, final String negativeButton)
		{
			try{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);
				builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener()
				{ 
				            @Override
				            public void onClick(DialogInterface arg0, int arg1)
				            {
				            	try{
				            		// The file goes first and File.delete's boolean result is
				            		// ignored, so a missing file does not stop the row delete.
				            		File file = new File("/sdcard/data/images/" + PhotoNameToDelete);
							        file.delete();
							        
				            		final MainCreateDBActivity dbHelper = new MainCreateDBActivity(context);
				                	final SQLiteDatabase db2 = dbHelper.openDataBase();
				                	final boolean deleted;
				                	try {
				                		// delete returns the number of rows removed. The finally
				                		// block closes the connection even if delete throws, and
				                		// that exception then reaches the outer catch.
				                		deleted = db2.delete("CustomerPhoto", "PhotoName = ?", new String[] {String.valueOf(PhotoNameToDelete)}) > 0;
				                	} finally {
				                		db2.close();
				                	}
				                	if(deleted==true){
					                	Toast.makeText(context, "Delete "+PhotoNameToDelete+" Success.", Toast.LENGTH_SHORT).show();
				            			Log.e("Debug "+"Delete "+PhotoNameToDelete, "Success");
				                		deleted_confirm = true;
				                		// The new instance re-runs onCreate, which queries the
				                		// photos again and clears the selection.
				                		Intent it = new Intent(context, MainCameraTakePhotoListView.class);
				        				context.startActivity(it);
				        				((Activity) context).finish();
				                	}else{
				                		deleted_confirm = false;
				            			Log.e("Debug "+"Cannot Delete "+PhotoNameToDelete, "Success");
				                		Toast.makeText(context, "Cannot Delete "+PhotoNameToDelete+".", Toast.LENGTH_SHORT).show();
				        				
				                	}
				                } catch (Exception ex)
					    		{
					    			// Any failure on the YES path is shown in a message and logged
					    			// instead of escaping the click handler.
					    			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)YES(MainCameraTakePhotoListView): " +  ex.toString());
					    			Log.e("ERROR", "displayConfirm(YES)(MainCameraTakePhotoListView): " +  ex.toString());
					    			ex.printStackTrace();
					    		} 
				            }
				        });
				builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener()
				{
				            @Override
				            public void onClick(DialogInterface arg0, int arg1)
				            { 
				            	// NO only records the refusal, and nothing is deleted.
				            	deleted_confirm = false;
				            }
				        });
	
				AlertDialog dialog = builder.create();
				dialog.show(); 
			} catch (Exception ex)
    		{
    			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(MainCameraTakePhotoListView): " +  ex.toString());
    			Log.e("ERROR", "displayConfirm(MainCameraTakePhotoListView): " +  ex.toString());
    			ex.printStackTrace();
    		} 
	}
	}
