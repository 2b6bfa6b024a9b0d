/*
 * Array adapter that draws each photo row from three parallel arrays: a label, a timestamp text
 * and a thumbnail bitmap at the same index. getView reuses a recycled row when the list offers one
 * and keeps its three child views in a ViewHolder tag, so findViewById runs only when a row is
 * first inflated. The item count comes from the label array given to the superclass, so the other
 * two arrays must be at least as long.
 */
package com.prirario.smartvan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class MainCameraTakePhotoListViewMyArrayAdapter extends ArrayAdapter<String> {
	   private final Activity context;
	   private final String[] names;
	   private final String[] names2;
	   private final Bitmap[] link;
	   static class ViewHolder {
	      public TextView textView;
	      public TextView textView2;
	      public ImageView imageView;
	   }
	   /**
	    * context is cast to Activity to reach its layout inflater, so any other context type
	    * throws ClassCastException here.
	    */
	   public MainCameraTakePhotoListViewMyArrayAdapter(Context context, String[] text1, String[] text2, Bitmap[] image ) {
	      super(context, R.layout.maincustomertakecameralistviewbody, text1);
	      this.context = (Activity) context;
	      this.names = text1;
	      this.names2 = text2;
	      this.link = image;
	   }
	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
	      View rowView = convertView;
	      if (rowView == null) {
	         LayoutInflater inflater = context.getLayoutInflater();
	         rowView = inflater.inflate(R.layout.maincustomertakecameralistviewbody, null, true);
	         ViewHolder viewHolder = new ViewHolder();
	         viewHolder.textView = (TextView) rowView.findViewById(R.id.listBodyColump00);
	         viewHolder.textView2 = (TextView) rowView.findViewById(R.id.listBodyColump02);
	         viewHolder.imageView = (ImageView) rowView.findViewById(R.id.listimg);
	         rowView.setTag(viewHolder);
	       }

	       ViewHolder holder = (ViewHolder) rowView.getTag();
	       holder.textView.setText(names[position]);
	       holder.textView2.setText(names2[position]);
	       holder.imageView.setImageBitmap(link[position]); 
	       
	       return rowView;
	   }
	   
		/**
		 * Opens the URL's content as a stream and builds a Drawable from it. Any exception is
		 * printed and null is returned.
		 */
		private Drawable LoadImageFromWebOperations(String url) {
		    try {
		        InputStream is = (InputStream) new URL(url).getContent();
		        return Drawable.createFromStream(is, "src name");
		    } catch (Exception e) {
		    	System.out.println("Exc="+e);
		        return null;
		    }
		}
		private void DisplayToast(String msg) {
		       Toast.makeText(getContext() , msg, Toast.LENGTH_SHORT).show();
		
		   }
	   
	}
