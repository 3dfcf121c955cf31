/*
 * Adapts a Jugador list to rows, reusing recycled views and filling in the shirt number and full
 * name in getView.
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
 * One row per player: shirt number and name. A null list, as Alineaciones passes before its data
 * arrives, shows no rows.
 */
public class PlantillaAdapter extends BaseAdapter {
	ArrayList<Jugador> data;
	LayoutInflater inflater;

	public PlantillaAdapter(Context context, ArrayList<Jugador> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The null check lets the list be bound before any data exists. The list never asks
		// getView or getItem for a row while the count is 0.
		return data == null ? 0 : data.size();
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
			v = inflater.inflate(R.layout.item_jugador, null);
		Jugador j = data.get(position);
		if (j != null) {
			TextView tv_numero = (TextView) v.findViewById(R.id.tv_numero);
			TextView tv_nombre = (TextView) v.findViewById(R.id.tv_nombre);
			// Converted with toString because setText with a bare int would be taken as a string
			// resource id.
			tv_numero.setText(Integer.toString(j.getNumero()));
			// A null name part shows as the word null.
			tv_nombre.setText(j.getNombre() + " " + j.getApellido());
		}
		return v;
	}
}
