/*
 * onCreateView inflates a list layout, reports the screen, starts getData on a background thread
 * and shows a dialog. getData fetches the products through JSONParser and posts returnRes or
 * returnError. returnRes sets the adapter and returnError shows a toast, and both dismiss the
 * dialog.
 */
package com.dravetor.clubdeportivofas;

import android.app.ProgressDialog;
import android.os.Bundle;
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

/**
 * The club's shop: lists its products through ProductosAdapter.
 */
public class Tienda extends MyFragment {

	ListView list;
	ArrayList<Producto> m_items;
	ProductosAdapter m_adapter;
	ProgressDialog m_ProgressDialog = null;
	JSONParser jParser = new JSONParser();

	public static Tienda newInstance() {
		Tienda fragment = new Tienda();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the history screen's layout, which supplies the list view.
		View rootView = inflater.inflate(R.layout.activity_historia, container, false);
		ReportarEvento("Tienda");
		m_items = new ArrayList<Producto>();
		list = (ListView) rootView.findViewById(R.id.list);

		Thread thread = new Thread(null, new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, "MagentoBackground");
		thread.start();
		m_ProgressDialog = ProgressDialog.show(getActivity(), "Conectando", getString(R.string.msg_conectando), false);
		return rootView;
	}

	private void getData() {
		try {
			// A fresh list for each load. returnRes reads this field only after the post, so the
			// UI thread sees the finished list.
			m_items = new ArrayList<Producto>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject json = jParser.makeHttpRequest("http://www.futbolclub.example/android/productos.php", "GET", params);
			// Any result other than OK, in any letter case, leaves the list empty and still goes
			// to returnRes, so the user sees an empty shop rather than the error toast.
			if (json.getString("resultado").equalsIgnoreCase("OK")) {
				JSONArray jsonArray = json.getJSONArray("productos");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject c = jsonArray.getJSONObject(i);
					m_items.add(new Producto(c.getString("nombre"), c.getString("descripcion"), c.getDouble("precio"), c.getString("imagen")));
				}
			}
			runOnUiThread(returnRes);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Reached when makeHttpRequest returned null or a key is missing.
			runOnUiThread(returnError);
		}
	}

	private Runnable returnRes = new Runnable() {
		@Override
		public void run() {
			// The adapter is built only here, so the list has no adapter until the first load
			// ends.
			m_adapter = new ProductosAdapter(getActivity(), m_items);
			list.setAdapter(m_adapter);
			m_ProgressDialog.dismiss();
		}
	};

	private Runnable returnError = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getActivity(), "Error cargando datos", Toast.LENGTH_SHORT).show();
			m_ProgressDialog.dismiss();
		}
	};
}
