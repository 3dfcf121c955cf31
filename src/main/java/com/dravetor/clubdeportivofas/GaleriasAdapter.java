/*
 * Adapts Galeria values to grid cells. Each cell gets its title at once, while its picture arrives
 * later through this adapter's own ImageLoader, fetched by a URL built from the item's path.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid cells of the galleries (thumbnail and title) or of one gallery's photos (no title).
 */
public class GaleriasAdapter extends BaseAdapter {
	ArrayList<Galeria> data;
	LayoutInflater inflater;
	/**
	 * There is one loader per adapter, so its bitmap cache lasts exactly as long as this adapter.
	 */
	ImageLoader imageLoader;

	public GaleriasAdapter(Context context, ArrayList<Galeria> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = inflater.inflate(R.layout.item_galeria, null);
		Galeria g = data.get(position);
		if (g != null) {
			ImageView ivFoto = (ImageView) v.findViewById(R.id.ivFoto);
			TextView tvTitulo = (TextView) v.findViewById(R.id.tvTitulo);
			tvTitulo.setText(g.getTitulo());
			// The loader records this view against the URL, so when a recycled cell is rebound to
			// another gallery, the earlier download does not overwrite it.
			imageLoader.DisplayImage("http://dev.appstudio.example/cdfas/images/carousel/" + g.getPath() + ".jpg", ivFoto);
		}
		return v;
	}
}
