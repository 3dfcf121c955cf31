/*
 * Adapts the activity's incident list to rows showing the team, minute, a type-specific text and
 * an icon. Team names use the n_<name> string resource when one exists, and icons are found by
 * type code. notifyDataSetChanged sorts the shared list with CustomComparator before each refresh,
 * so the display order and positions used by getItem follow that comparator.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class IncidenciasAdapter extends ArrayAdapter<Incidencia> {
    /**
     * The same list handed to ArrayAdapter in the constructor, so adds and clears made through the
     * adapter are visible here.
     */
    private ArrayList<Incidencia> resultados=null;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	getItemViewType(position);
    	
        View v = convertView;
        // Read from the shared list, so the position matches the sorted order the list view
        // displays.
        Incidencia rp = resultados.get(position);
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            
            if(rp.getLocal()==1)
                v = vi.inflate(R.layout.incidencia_r, null);
            else
            	v = vi.inflate(R.layout.incidencia_r, null);                	            
        }
        
        if (rp != null) {
        	// Any failure while binding, such as a missing icon resource, is logged and the row is
        	// returned partly filled.
        	try {
                ImageView iv_icono = (ImageView) v.findViewById(R.id.iv_icono_incidencia);
                TextView tv_texto = (TextView) v.findViewById(R.id.tv_incidencia);
                TextView tv_equipo_in= (TextView) v.findViewById(R.id.tv_equipo_inc);
                TextView tv_minuto= (TextView) v.findViewById(R.id.tv_minuto);
                
                // The raw team value stays when no n_<lowercase team> string exists, because that
                // lookup's exception is swallowed.
                tv_equipo_in.setText(rp.getEquipo());

    			try {
					tv_equipo_in.setText(getContext().getResources().getString(
						getContext().getResources().getIdentifier(
								"@string/n_" + rp.getEquipo().toLowerCase(),
								null, getContext().getPackageName())));
				}catch (Exception e){}    
                // A leading apostrophe marks the minute, e.g. "23" is shown as '23.
                tv_minuto.setText("\'"+rp.getMinuto());
                
                if (rp.getTipo().equalsIgnoreCase("GOL"))
                    tv_texto.setText(getContext().getString(R.string.inc_gol, rp.getJugador()));
                if (rp.getTipo().equalsIgnoreCase("AMA"))
        			tv_texto.setText(getContext().getString(R.string.inc_ama, rp.getJugador()));
        		if (rp.getTipo().equalsIgnoreCase("ROJ"))
        			tv_texto.setText(getContext().getString(R.string.inc_roj, rp.getJugador()));
        		// For substitutions the outgoing player is coloured red and the incoming one
        		// green, with the HTML rendered by Html.fromHtml.
        		if (rp.getTipo().equalsIgnoreCase("SUB"))
    				tv_texto.setText(Html.fromHtml(
    						getContext().getString(R.string.inc_sub, "<font color=red>" + rp.getJugador() + "</font>" ,"<font color=green>" + rp.getSustituto() + "</font>" )
    						));
        		if (rp.getTipo().equalsIgnoreCase("POS"))
        			tv_texto.setText(getContext().getString(R.string.inc_pos, rp.getJugador()));
        		if (rp.getTipo().equalsIgnoreCase("OFF"))
        			tv_texto.setText(getContext().getString(R.string.inc_off, rp.getJugador()));
        		if (rp.getTipo().equalsIgnoreCase("FAL"))
        			tv_texto.setText(getContext().getString(R.string.inc_fal, rp.getJugador()));
        		if (rp.getTipo().equalsIgnoreCase("PNS"))
        			tv_texto.setText(getContext().getString(R.string.inc_pns, rp.getJugador()));
        		if (rp.getTipo().equalsIgnoreCase("PNF"))
        			tv_texto.setText(getContext().getString(R.string.inc_pnf, rp.getJugador()));
        		if (rp.getTipo().equalsIgnoreCase("LES"))
        			tv_texto.setText(getContext().getString(R.string.inc_les, rp.getJugador()));
        		if (rp.getTipo().equalsIgnoreCase("AUT"))
        			tv_texto.setText(getContext().getString(R.string.inc_aut, rp.getJugador()));
        		// Free text is shown only for OTH. An unknown code sets no text, so a recycled row
        		// keeps its previous text.
        		if (rp.getTipo().equalsIgnoreCase("OTH"))
        			tv_texto.setText(rp.getTexto());    
        		
                // The icon is the drawable ico_ plus the lowercase type code, e.g. "GOL" gives
                // ico_gol.
                iv_icono.setImageDrawable(getContext().getResources().getDrawable(getContext().getResources().getIdentifier("@drawable/ico_"+rp.getTipo().toLowerCase(), null, getContext().getPackageName())));
                
                
			}catch (Exception e){
				e.printStackTrace();
			}
        }
        
        return v;
    }
    
    
    public void sort(byte Incidencia) {
	}
    
    /**
     * Sorting the shared list reorders the adapter's own data in place, so the super call redraws
     * rows already in the order CustomComparator defines.
     */
    @Override
	public void notifyDataSetChanged() {
        // Keep the incidents sorted before refreshing the list
	    Collections.sort(resultados, new CustomComparator());
        super.notifyDataSetChanged();
    }
	/**
	 * The list is passed to the superclass and also kept as a field, so both refer to the same
	 * data.
	 */
	public IncidenciasAdapter(Context context, int textViewResourceId, ArrayList<Incidencia> resultados) {
			super(context, textViewResourceId, resultados);
			this.resultados = resultados;
	}
}
