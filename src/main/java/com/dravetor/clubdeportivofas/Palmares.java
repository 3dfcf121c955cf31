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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the trophies for team "FAS". The background thread fills a fresh m_resultados2, which
 * returnRes2 adds to the adapter on the UI thread.
 */
public class Palmares extends MyFragment {

	JSONParser jParser = new JSONParser();

	JSONArray resultadostabla = null;

	View rootView;
	ListView list;

	private Runnable viewEquiposTabla;

	private PalmaresAdapter m_adapter2;

	private ArrayList<Logro> m_resultados2 = null;

	private ProgressDialog m_ProgressDialog = null;

	/**
	 * Runs on the UI thread. The null check covers the dialog before it is assigned.
	 */
	private Runnable runnError = new Runnable() {
		@Override
		public void run() {
			if (m_ProgressDialog != null)
				m_ProgressDialog.dismiss();

			Toast t = Toast.makeText(getActivity(), "Error conectando al servidor", Toast.LENGTH_SHORT);
			t.show();
		}
	};

	/**
	 * The adapter is refreshed only when entries exist. The dialog is dismissed either way.
	 */
	private Runnable returnRes2 = new Runnable() {
		@Override
		public void run() {
			if (m_resultados2 != null && m_resultados2.size() > 0) {
				m_adapter2.addAll(m_resultados2);
			}
			m_ProgressDialog.dismiss();
		}
	};

	public static Palmares newInstance() {
		Palmares fragment = new Palmares();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_palmares, container, false);

		list = (ListView) rootView.findViewById(R.id.lv_tablapos);

		m_resultados2 = new ArrayList<Logro>();
		// The adapter wraps this first list. Rows loaded in the background are added to it by
		// returnRes2.
		m_adapter2 = new PalmaresAdapter(getActivity(), R.layout.activity_palmares, m_resultados2);
		list.setAdapter(m_adapter2);

		viewEquiposTabla = new Runnable() {
			@Override
			public void run() {

				getResultadosPalmares("FAS");

			}
		};

		Thread thread = new Thread(viewEquiposTabla, "MagentoBackground");
		thread.start();
		m_ProgressDialog = ProgressDialog.show(getActivity(), "Conectando", getString(R.string.msg_conectando));

		return rootView;
	}

	/**
	 * Runs on the background thread. It fills a fresh list and sends the team code and device
	 * model. A missing key in any entry aborts to runnError, and the adapter's rows stay as they
	 * were.
	 */
	private void getResultadosPalmares(String eq) {
		try {
			
			m_resultados2 = new ArrayList<Logro>();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("eq", eq));

			Utils utils = new Utils();
			params.add(new BasicNameValuePair("model", utils.getDeviceName()));

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest("http://dev.app-backend.example/android/palmares.php", "GET", params);

			if (json.getInt("success") == 1) {
				resultadostabla = json.getJSONArray("palmares");

				// Entries keep the server's order.
				for (int i = 0; i < resultadostabla.length(); i++) {
					JSONObject c = resultadostabla.getJSONObject(i);
					m_resultados2.add(new Logro(c.getString("id_equipo"), c.getString("temporada"), c.getString("titulo"), c.getString("trophy")));
				}

				runOnUiThread(returnRes2);
			} else {
				runOnUiThread(runnError);
			}
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(runnError);
		}
	}
}
