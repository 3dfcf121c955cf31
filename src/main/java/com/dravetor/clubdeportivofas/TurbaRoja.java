/*
 * Fragment with four image buttons, each selecting a section through op: 1 by default, 4, 2 or 3.
 * Creation and every button click run getData on a worker thread with the current op. getData
 * posts returnRes on success and returnError on an exception. Op 2 responses become Excursion
 * items shown by ExcursionesAdapter; every other op yields HistoryItem entries shown by
 * HistoryAdapter. op, items and items_excursiones are written on worker threads and read on the UI
 * thread.
 */
package com.dravetor.clubdeportivofas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TurbaRoja extends MyFragment implements View.OnClickListener {
	
	ImageButton ibHome;
	ImageButton ibHistoria;
	ImageButton ibExcursiones;
	ImageButton ibPenas;
	TextView tvTitulo;
	ExpandableHeightListView list;
	
	JSONParser jparser = new JSONParser();
	ArrayList<HistoryItem> items = null;
	ArrayList<Excursion> items_excursiones = null;
	HistoryAdapter adapter = null;
	ExcursionesAdapter adapter_excursiones = null;
	Runnable loadDataRunnable = null;
	
	/**
	 * Section code sent to the server as "op"; 1 until a button changes it.
	 */
	int op = 1;

	public static TurbaRoja newInstance() {
        TurbaRoja fragment = new TurbaRoja();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
	
	public TurbaRoja() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rv = inflater.inflate(R.layout.activity_turba_roja,
				container, false);
		
		ibHome = (ImageButton)rv.findViewById(R.id.ibHome);
		ibHistoria = (ImageButton)rv.findViewById(R.id.ibHistoria);
		ibExcursiones = (ImageButton)rv.findViewById(R.id.ibExcursiones);
		ibPenas = (ImageButton)rv.findViewById(R.id.ibPenas);
		tvTitulo = (TextView)rv.findViewById(R.id.tvTitulo);
		
		ibHome.setOnClickListener(this);
		ibHistoria.setOnClickListener(this);
		ibExcursiones.setOnClickListener(this);
		ibPenas.setOnClickListener(this);
		
		tvTitulo.setText("Turba Roja - Noticias");
		
		list = (ExpandableHeightListView)rv.findViewById(R.id.list);
		items = new ArrayList<HistoryItem>();
		items_excursiones = new ArrayList<Excursion>();
		// These adapters are not attached here; returnRes attaches new ones once data arrives.
		adapter = new HistoryAdapter(getActivity(), items);
		adapter_excursiones = new ExcursionesAdapter(getActivity(), items_excursiones);
		list.setExpanded(true);
		// One runnable reused by every load; getData reads op when it runs.
		loadDataRunnable = new Runnable()
        {
           @Override
           public void run()
           {
        	   getData();
           }
        };
        // Initial load with op 1.
        Thread thread =  new Thread(loadDataRunnable, "MagentoBackground");
        thread.start();
		
		return rv;
	}
	
	private void getData()
	{		
		try
		{
			// Fresh lists on each load, so results from an earlier section are dropped.
			items = new ArrayList<HistoryItem>();
			items_excursiones = new ArrayList<Excursion>();
			String url = "http://www.futbolclub.example/android/turbaroja.php";
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			jparser = new JSONParser();
			params.add(new BasicNameValuePair("op", Integer.toString(op)));
			JSONObject json = jparser.makeHttpRequest(url, "GET", params);
			
			// Items are read only when "resultado" equals "OK" in any letter case; otherwise both
			// lists stay empty and returnRes keeps the current adapter.
			String success = json.getString("resultado");
			if (success.equalsIgnoreCase("OK")){
				
				// Op 2 reads the "excursiones" array; ops 1, 3 and 4 all read "historia".
				if (op != 2)
				{
					JSONArray jsonArray = json.getJSONArray("historia");
					
					for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject c = jsonArray.getJSONObject(i);
							items.add(new HistoryItem(c.getString("titulo"), c.getString("imagen"), c.getString("contenido")));                               
	                    }
				}
				else
				{
					JSONArray jsonArray = json.getJSONArray("excursiones");
					
					for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject c = jsonArray.getJSONObject(i);
							// Only organiza and detail come from the response; the last three
							// constructor arguments are fixed as 0, 0 and "default".
							items_excursiones.add(new Excursion(c.getString("organiza"), c.getString("detalle"), 0,0, "default")); 
						}
					
				}
			}
			// Posted even when "resultado" is not OK; returnRes then finds empty lists and changes
			// nothing.
			runOnUiThread(returnRes);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// A failed request or a missing key lands here, and a short toast is the only
			// feedback.
			runOnUiThread(returnError);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each case sets the title and op together; a click from another view leaves both as they
		// were.
		switch (v.getId()){
		case R.id.ibHome:
			tvTitulo.setText("Turba Roja - Noticias");
			op = 1;
			break;
		case R.id.ibPenas:
			tvTitulo.setText("Turba Roja - Peñas");
			op = 4;
			break;
		case R.id.ibExcursiones:
			tvTitulo.setText("Turba Roja - Excursiones");
			op =2;
			break;
		case R.id.ibHistoria:
			tvTitulo.setText("Turba Roja - Historia");
			op =3;
			break;
		}
		// Every click reloads, including a repeat click on the current section.
		Thread thread =  new Thread(null, loadDataRunnable, "MagentoBackground");
        thread.start();
	}

	private Runnable returnError = new Runnable()
	{
	 
	    @Override
	    public void run()	    {
	    	Toast toast = Toast.makeText(getActivity(), "Error cargando datos", Toast.LENGTH_SHORT);
			toast.show();
	    }        
	};
	
	private Runnable returnRes = new Runnable()
	{
	 
	    @Override
	    public void run()
	    {
	    	// Chooses which list and adapter to show from op as it stands when this runs on the UI
	    	// thread.
	    	if (op != 2)
	    	{
		    	// An empty result leaves the previous adapter on screen.
		    	if (items.size() > 0 && items != null)
		        {
		    		// A new adapter wraps the freshly fetched list, since getData replaced the
		    		// list the old adapter held.
		    		adapter = new HistoryAdapter(getActivity(), items);
		    		list.setAdapter(adapter);		    		
		    		adapter.notifyDataSetChanged();
		        }
	    	}
	    	else
	    	{
		    	if (items_excursiones.size() > 0 && items_excursiones != null)
		        {
		    		adapter_excursiones = new ExcursionesAdapter(getActivity(), items_excursiones);
		    		list.setAdapter(adapter_excursiones);
		    		adapter_excursiones.notifyDataSetChanged();
		        }
	    	}
	    }        
	};
}
