/*
 * Fragment that shows a league standings table and reloads it from a remote JSON service. Picking
 * a spinner entry, or pressing either table button, starts a worker thread. That thread runs
 * getEquiposTabla or getEquiposTablaAcum for the current nivel, which rebuild m_equipostabla and
 * torneo. Each then posts returnRes to the UI thread, which copies the rows into the adapter and
 * dismisses the progress dialog. nivel, m_equipostabla, torneo and m_ProgressDialog are shared
 * between the UI thread and those worker threads.
 */
package com.dravetor.clubdeportivofas;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TablaDePosiciones extends MyFragment {

	public static final String EXTRA_MODE = "com.devspark.sidenavigation.sample.extra.MODE";
	/**
	 * Modal dialog shown while a fetch runs; returnRes dismisses whatever dialog this field holds
	 * when it runs.
	 */
	private ProgressDialog m_ProgressDialog = null; 
    /**
     * Rows for the table. Each fetch replaces this with a new list, so after the first fetch it is
     * no longer the adapter's backing list; returnRes copies rows across instead of relying on the
     * adapter seeing this list.
     */
    private ArrayList<EquipoTabla> m_equipostabla = null;
    private TablaPosicionesAdapter m_adapter;
    
    /**
     * Column-title row, inflated from the same item layout as the data rows.
     */
    ViewGroup header;
    JSONParser jParser = new JSONParser();
    /**
     * Last "equipos" array parsed from a successful response.
     */
    JSONArray equipostabla = null;
	
	/**
	 * Runnable most recently handed to a worker thread; each trigger overwrites it.
	 */
	private Runnable viewEquiposTabla; 
    
    ExpandableHeightListView lv;
	Spinner spinner;
	View rootView;
	
	/**
	 * Spinner position, sent to the server as the "nivel" parameter; stays 0 until the spinner
	 * reports a selection.
	 */
	int nivel=0;
	/**
	 * Tournament name taken from the response's "torneo" key and written to tv_nombretorneo by
	 * returnRes.
	 */
	String torneo = "";
	/**
	 * Factory that attaches an empty arguments bundle.
	 */
	public static TablaDePosiciones newInstance() {
        TablaDePosiciones fragment = new TablaDePosiciones();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
	
	public TablaDePosiciones() {		
	}
	
			
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_tabla_de_posiciones,
				container, false);
		
		ReportarEvento("Tabla de Posiciones");
		  
		lv = (ExpandableHeightListView) rootView.findViewById(R.id.lv_tablapos);
		lv.setExpanded(true);	
		header = (ViewGroup)inflater.inflate(R.layout.itemtabla, lv, false);		
		header.setBackgroundResource(R.drawable.cantidad);
		// The header is added as non-selectable and before setAdapter, which older platform
		// versions require for header views.
		lv.addHeaderView(header, null, false);		
		
		m_equipostabla = new ArrayList<EquipoTabla>();
	    // ArrayAdapter uses the list passed here as its backing store, so clear() and add() in
	    // returnRes edit this initial list.
	    this.m_adapter = new TablaPosicionesAdapter(getActivity(), R.layout.equipo, m_equipostabla);
	    lv.setAdapter(this.m_adapter);
		
		spinner = (Spinner)rootView.findViewById(R.id.spinner1);
	    spinner.setOnItemSelectedListener(OnCatSpinnerCL); 		
		Button btn_tablagen = (Button)rootView.findViewById(R.id.btn_tablagen);
		Button btn_tablaacum = (Button)rootView.findViewById(R.id.btn_tablaacum);
		
		btn_tablagen.setOnClickListener(new View.OnClickListener() {	  	
	        	@Override
	        	public void onClick(View v) {	  
	        			// Loads the general table for the current nivel on a worker thread, then
	        			// blocks input with an indeterminate dialog until returnRes dismisses it.
	        			viewEquiposTabla = new Runnable() {
		        	    	 
		      				  public void run() {
		      					  getEquiposTabla(nivel);
		      		        }
		      			};
		      			Thread thread =  new Thread(null, viewEquiposTabla, "MagentoBackground");
		      			thread.start();
	        			m_ProgressDialog = ProgressDialog.show(getActivity(), "Conectando", getString(R.string.msg_conectando), true);
	        	   		
	        	}
	   });
		
		// Same flow as the general-table button, but against the accumulated-table endpoint
		// through getEquiposTablaAcum.
		btn_tablaacum.setOnClickListener(new View.OnClickListener() {	  	
        	@Override
        	public void onClick(View v) {	  
        			viewEquiposTabla = new Runnable() {
	        	    	 
	      				  public void run() {
	      					  getEquiposTablaAcum(nivel);
	      		        }
	      			};
	      			Thread thread =  new Thread(null, viewEquiposTabla, "MagentoBackground");
	      			thread.start();
        			m_ProgressDialog = ProgressDialog.show(getActivity(), "Conectando", getString(R.string.msg_conectando), true);
        	   		
        	}
   });
		
		return rootView;
	}
	
	
	/**
	 * Runs on the UI thread after either fetch method finishes, whether or not the fetch
	 * succeeded.
	 */
	private Runnable returnRes = new Runnable() {
		 
        @Override
        public void run() {
        	
        	TextView tv = (TextView)rootView.findViewById(R.id.tv_nombretorneo);
    		tv.setText(torneo);
    		    	
        	// Clearing first means a failed or empty fetch leaves an empty table rather than the
        	// previous rows.
        	m_adapter.clear();        	
        	if (m_equipostabla != null && m_equipostabla.size() > 0)
        	{
        		m_adapter.notifyDataSetChanged();
	            for(int i=0;i<m_equipostabla.size();i++)
	                m_adapter.add(m_equipostabla.get(i));
        	}
            // Dismissal happens in every case, so the dialog never outlives the fetch that opened
            // it.
            m_ProgressDialog.dismiss();
            m_adapter.notifyDataSetChanged();
        }        
    };
	    
    
	
	/**
	 * Worker-thread fetch of the general table. It sends the device model and _nivel as GET
	 * parameters and adds one EquipoTabla per entry of "equipos" when "success" is 1. It always
	 * ends by posting returnRes.
	 */
	private void getEquiposTabla(int _nivel) {
		
		try 
		{
			// A fresh list per fetch keeps rows from a previous level out of this result.
			m_equipostabla = new ArrayList<EquipoTabla>(); 	
	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
	        String url = "http://www.futbolclub.example/android/tablageneralfas.php";
	        
	        Utils utils = new Utils();
	        params.add(new BasicNameValuePair("model", utils.getDeviceName()));
	        params.add(new BasicNameValuePair("nivel", Integer.toString(_nivel)));
	        
	        JSONObject json = jParser.makeHttpRequest(url, "GET", params);
	        Log.d("Equipos Tabla", json.toString());	        
	        
	        try {
	            // Any value other than 1 skips the rows, so the list stays empty and returnRes
	            // shows an empty table.
	            int success = json.getInt("success");
	            if (success == 1) {
	            	equipostabla = json.getJSONArray("equipos");	                
	                for (int i = 0; i < equipostabla.length(); i++) {
	                            JSONObject c = equipostabla.getJSONObject(i);	                                
	                            // Every field is read as a string; if an entry lacks a key, the
	                            // JSONException ends the loop, rows added so far are kept, and
	                            // torneo is not updated.
	                            m_equipostabla.add(new EquipoTabla(
	                            		c.getString("posicion"),
	                            		c.getString("Eq"),
	                            		c.getString("PJ"),
	                            		c.getString("PG"),
	                            		c.getString("PE"),
	                            		c.getString("PP"),
	                            		c.getString("GF"),
	                            		c.getString("GC"),
	                            		c.getString("Puntos"),
	                            		c.getString("logo")
	                            		));
	                    }
	            }
	            
	            // Read after the rows and outside the success check, so the name can change even
	            // when success is not 1; a missing key keeps the old name.
	            torneo = json.getString("torneo");
	         
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	         
	    } 
		catch (Exception e) {			 
	         e.printStackTrace();
	    }    
		
		// Posted unconditionally so the progress dialog is dismissed even when the request or
		// parsing failed.
		runOnUiThread(returnRes);
    } 
	
	/**
	 * Worker-thread fetch of the accumulated table. Parameters, parsing and error handling match
	 * getEquiposTabla; only the endpoint differs.
	 */
	private void getEquiposTablaAcum(int _nivel) {
		
		try 
		{
			m_equipostabla = new ArrayList<EquipoTabla>(); 	
	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
	        String url = "http://www.futbolclub.example/android/tablaacumfas.php";	        
	        
	        Utils utils = new Utils();
	        params.add(new BasicNameValuePair("model", utils.getDeviceName()));
	        params.add(new BasicNameValuePair("nivel", Integer.toString(_nivel)));
	        
	        JSONObject json = jParser.makeHttpRequest(url, "GET", params);
	        Log.d("Equipos Tabla", json.toString());	        
	        
	        try {
	            int success = json.getInt("success");
	            if (success == 1) {
	            	equipostabla = json.getJSONArray("equipos");	                
	                for (int i = 0; i < equipostabla.length(); i++) {
	                            JSONObject c = equipostabla.getJSONObject(i);	                                
	                            m_equipostabla.add(new EquipoTabla(
	                            		c.getString("posicion"),
	                            		c.getString("Eq"),
	                            		c.getString("PJ"),
	                            		c.getString("PG"),
	                            		c.getString("PE"),
	                            		c.getString("PP"),
	                            		c.getString("GF"),
	                            		c.getString("GC"),
	                            		c.getString("Puntos"),
	                            		c.getString("logo")
	                            		));
	                    }
	            }
	            torneo = json.getString("torneo");
	         
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	         
	    } 
		catch (Exception e) {			 
	         e.printStackTrace();
	    }    
		
		runOnUiThread(returnRes);
    }
	
	/**
	 * Each selection stores the position as nivel and reloads the general table for it.
	 */
	private AdapterView.OnItemSelectedListener OnCatSpinnerCL = new AdapterView.OnItemSelectedListener(){
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
			ReportarEvento("Tabla de Posiciones: " + Integer.toString(pos));
			// Stored before the thread starts; the runnable reads the field when it runs, so this
			// fetch and later button presses both use the new level.
			nivel = pos;
			viewEquiposTabla = new Runnable() {
	        	    	 
	      				  public void run() {
	      					  getEquiposTabla(nivel);
	      		        }
	      			};
	      			Thread thread =  new Thread(null, viewEquiposTabla, "MagentoBackground");
	      			thread.start();
        			m_ProgressDialog = ProgressDialog.show(getActivity(), "Conectando", getString(R.string.msg_conectando), true);
	   		};
		public void onNothingSelected(AdapterView arg0) {}
	};

}
