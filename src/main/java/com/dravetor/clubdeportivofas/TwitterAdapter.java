/*
 * Array adapter that draws one row per Twit: the tweet text with web addresses turned into links,
 * the user name, and the user image passed to ImageLoader by its URL. getCount and getView read
 * the list kept in data.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TwitterAdapter extends ArrayAdapter<Twit> {

	private ArrayList<Twit> data;
	public ImageLoader imageLoader;
	
	public TwitterAdapter(Context context, int textViewResourceId, ArrayList<Twit> objects)
	{
		super(context, textViewResourceId, objects);
		// Same list as handed to super, so count and rows track changes made through it.
		data = objects;
		imageLoader=new ImageLoader(context);
	}
	
	/**
	 * The count comes straight from the shared list.
	 */
	public int getCount(){return data.size();}
	
	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int position){return position;}
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;

		if (v == null) 
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.twit_item, null);
		}

		Twit tw = data.get(position);

		if (tw != null) 
		{	
			TextView tv_text = (TextView) v.findViewById(R.id.tv_text);
			TextView tv_username = (TextView) v.findViewById(R.id.tv_username);
			ImageView iv_userimage = (ImageView) v.findViewById(R.id.iv_userimage);
						
			tv_text.setText(tw.getTwitText());
			// Runs after setText because Linkify scans the text the view already holds.
			Linkify.addLinks(tv_text, Linkify.WEB_URLS);
			tv_username.setText(tw.getUserName());
			imageLoader.DisplayImage(tw.getImageUrl(), iv_userimage);
		}
		
		return v;
	}
}
