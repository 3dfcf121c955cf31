/*
 * Array adapter that draws one standings row per EquipoTabla from the list it shares with its
 * superclass. Row views are reused when the list view supplies one. The logo comes from a bundled
 * drawable named "ic_" plus the team's logo value, or is otherwise handed to ImageLoader with a
 * remote address built from that value.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TablaPosicionesAdapter extends ArrayAdapter<EquipoTabla> {
	
	/**
	 * The same list passed to super, so clear() and add() on the adapter are visible through this
	 * reference.
	 */
	private ArrayList<EquipoTabla> equipostabla;
	ImageLoader imageLoader;

	public TablaPosicionesAdapter(Context context, int textViewResourceId, ArrayList<EquipoTabla> equipostabla) 
	{
		super(context, textViewResourceId, equipostabla);
		this.equipostabla = equipostabla;	
		// One ImageLoader serves every row this adapter draws.
		this.imageLoader=new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;

		// A recycled row is reused as is; its fields are overwritten below.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.equipo, null);
		}
		// Indexes the shared list directly with the list-view position.
		EquipoTabla eq = equipostabla.get(position);

		if (eq != null) 
		{
			TextView pos = (TextView) v.findViewById(R.id.posicion);
			TextView Eq = (TextView) v.findViewById(R.id.Eq);			
			ImageView iv = (ImageView) v.findViewById(R.id.fotoequ);
			TextView PJ = (TextView) v.findViewById(R.id.PJ);
			TextView PG = (TextView) v.findViewById(R.id.PG);
			TextView PE = (TextView) v.findViewById(R.id.PE);
			TextView PP = (TextView) v.findViewById(R.id.PP);
			TextView GF = (TextView) v.findViewById(R.id.GF);
			TextView GC = (TextView) v.findViewById(R.id.GC);
			TextView Puntos = (TextView) v.findViewById(R.id.Punts);				
			
			// Every cell is drawn white.
			pos.setTextColor(Color.WHITE);
			Eq.setTextColor(Color.WHITE);
			PJ.setTextColor(Color.WHITE);
			PG.setTextColor(Color.WHITE);
			PE.setTextColor(Color.WHITE);
			PP.setTextColor(Color.WHITE);
			GF.setTextColor(Color.WHITE);
			GC.setTextColor(Color.WHITE);
			Puntos.setTextColor(Color.WHITE);
			
			if (pos != null) 
			{
				pos.setText(eq.getPosicion());
				Eq.setText(eq.getEq());
				
				try
				{
					// Bundled logo if present, otherwise download it
					final String uri = "@drawable/ic_" + eq.getLogo();
					int imageResource = getContext().getResources().getIdentifier(uri, null, getContext().getPackageName());
					Drawable res = imageResource != 0 ? getContext().getResources().getDrawable(imageResource) : null;
					if (res != null)
						iv.setImageDrawable(res);
					else
						imageLoader.DisplayImage("http://www.futbolclub.example/android/teams/" + eq.getLogo() + ".png", iv);
					
				}catch (Exception e) {
					
				}
				PJ.setText(eq.getPJ());
				PG.setText(eq.getPG());
				PJ.setText(eq.getPJ());
				PE.setText(eq.getPE());
				PP.setText(eq.getPP());
				GF.setText(eq.getGF());
				GC.setText(eq.getGC());
				Puntos.setText(eq.getPuntos());
			}
		}
		return v;
	}
}
