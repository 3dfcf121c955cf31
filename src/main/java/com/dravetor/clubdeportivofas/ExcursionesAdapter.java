/*
 * Adapts a list of Excursion objects to a ListView. getView fills a row layout, reusing the
 * recycled view that the list hands back, with the organiser as the title and the details as the
 * text.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per supporters' trip: who organises it and its details.
 */
public class ExcursionesAdapter extends BaseAdapter {
	/**
	 * Held by reference, so the caller's later changes to the list show up after
	 * notifyDataSetChanged.
	 */
	ArrayList<Excursion> data;
	LayoutInflater inflater;

	public ExcursionesAdapter(Context context, ArrayList<Excursion> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Positions double as ids, so an id stays tied to a trip only while the list keeps its
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = inflater.inflate(R.layout.item_excursion, null);
		Excursion e = data.get(position);
		if (e != null) {
			((TextView) v.findViewById(R.id.tvTitulo)).setText(e.getOrganiza());
			((TextView) v.findViewById(R.id.tvTexto)).setText(e.getDetalle());
		}
		return v;
	}
}
