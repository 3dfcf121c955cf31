package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Turns Logro entries into rows of season, title and a trophy icon looked up by name.
 */
public class PalmaresAdapter extends ArrayAdapter<Logro> {

	private ArrayList<Logro> palmares = null;

	public PalmaresAdapter(Context context, int textViewResourceId, ArrayList<Logro> palmares) {
		super(context, textViewResourceId, palmares);
		this.palmares = palmares;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates premios only when no recycled view is passed in.
			v = vi.inflate(R.layout.premios, null);
		}

		Logro l = palmares.get(position);

		if (l != null) {
			TextView tv_temporada = (TextView) v.findViewById(R.id.tv_temporada);
			TextView tv_titulo = (TextView) v.findViewById(R.id.tv_titulo);
			ImageView iv = (ImageView) v.findViewById(R.id.iv_trofeo);
			
			tv_temporada.setText(l.getTemporada());
			tv_titulo.setText(l.getTitulo());
			// The icon name is "ico_" plus the lowercased trophy, for example "Copa" gives
			// ico_copa. An unknown name gives id 0, which leaves the row without an icon.
			Utils.setImage(iv, getContext(), "ico_"+l.getTrophy());
		}
		return v;
	}

}
