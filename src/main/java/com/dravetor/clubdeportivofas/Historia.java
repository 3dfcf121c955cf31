/*
 * Shows the club history as a list loaded from the server. onCreateView binds an empty adapter,
 * starts a background thread running getData and shows a progress dialog. getData builds m_items
 * from the "historia" array when "resultado" equals OK in any letter case and posts returnRes,
 * while any exception posts returnError. Both runnables dismiss the dialog on the UI thread.
 */
package com.dravetor.clubdeportivofas;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Historia extends MyFragment {

	public static final String EXTRA_MODE = "com.devspark.sidenavigation.sample.extra.MODE";
	View rootView;
	ListView list;

	ArrayList<HistoryItem> m_items;
	HistoryAdapter m_adapter;
	ProgressDialog m_ProgressDialog = null;
	JSONParser jParser;

	public static Historia newInstance() {
		Historia fragment = new Historia();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_historia, container, false);
		m_items = new ArrayList<HistoryItem>();
		this.m_adapter = new HistoryAdapter(getActivity(), m_items);
		list = (ListView) rootView.findViewById(R.id.list);
		list.setAdapter(m_adapter);

		Runnable viewHistoryRunnable = new Runnable(){
			@Override
			public void run() {
				getData();
			}
		};

		Thread thread =  new Thread(null, viewHistoryRunnable, "MagentoBackground");
		thread.start();
		m_ProgressDialog = ProgressDialog.show(getActivity(), "Conectando", getString(R.string.msg_conectando), false);
        return rootView;
    }

	private Runnable returnError = new Runnable() {
		@Override
		public void run() {
			Toast toast = Toast.makeText(getActivity(), "Error cargando datos", Toast.LENGTH_SHORT);
			toast.show();
			m_ProgressDialog.dismiss();
		}
	};

    JSONArray jsonArray ;
	private void getData (){
		try{
			// A new list is built here, so the adapter bound in onCreateView keeps its empty list
			// until returnRes replaces it.
			m_items = new ArrayList<HistoryItem>();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			jParser = new JSONParser();
			JSONObject json = jParser.makeHttpRequest("http://www.clubsite.example/android/historiafas.php", "GET", params);
			String resultado = json.getString("resultado");


			// A result other than OK still reaches returnRes with an empty list, so the dialog
			// closes without an error toast.
			if(resultado.equalsIgnoreCase("OK")){
				jsonArray = json.getJSONArray("historia");
				Log.d("Resultados", Integer.toString(jsonArray.length()));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject c = jsonArray.getJSONObject(i);
					// Each entry must have titulo, imagen and contenido. A missing key throws and
					// sends control to returnError.
					m_items.add(new HistoryItem(c.getString("titulo"), c.getString("imagen"), c.getString("contenido")));
				}
			}
			runOnUiThread(returnRes);
		}catch(Exception ex){
			ex.printStackTrace();
			runOnUiThread(returnError);
		}
	}
	private Runnable returnRes = new Runnable() { 
		@Override
		public void run() {
			// The adapter is replaced only when items exist. With none, the list stays empty and
			// only the dialog is dismissed.
			if(m_items.size()>0 && m_items != null){
				m_adapter = new HistoryAdapter(getActivity(), m_items);
				list.setAdapter(m_adapter);
				m_adapter.notifyDataSetChanged();
			}
			m_ProgressDialog.dismiss();
		}
	};

}
