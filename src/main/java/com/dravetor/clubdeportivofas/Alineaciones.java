/*
 * Shows the home and away lineups of one match, whose number arrives as the "partido" intent
 * extra. onCreate starts a background thread that runs getResultados while a modal progress dialog
 * is shown. getResultados fills m_local, m_visitante and the team codes eql and eqv from the JSON
 * reply, then posts returnRes1 to the UI thread. returnRes1 rebuilds both adapters, sets the team
 * badges and names, reports a screen view, shows the home list and dismisses the dialog. The two
 * image buttons switch which adapter the single ListView shows.
 */
package com.dravetor.clubdeportivofas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alineaciones extends Activity {

	/**
	 * Written on the background thread by getResultados, which replaces both lists with new ones
	 * on each call.
	 */
	ArrayList<Jugador> m_local;
	ArrayList<Jugador> m_visitante;
    public ImageLoader imageLoader;
	ListView lv_local;
	/**
	 * Team code read from the "eq" field of the player rows; it stays empty until a reply is
	 * parsed and is used lowercased to look up drawable and string resources.
	 */
	String eql = "";
	String eqv = "";

	private ProgressDialog m_ProgressDialog = null;

	// Internet
	JSONParser jParser = new JSONParser();
	JSONArray resultadostabla = null;
	
	/**
	 * Match number from the intent, 0 when the extra is absent.
	 */
	int partido = 0;

	private Runnable viewRunnable;
	private PlantillaAdapter m_adapter1;
	private PlantillaAdapter m_adapter2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lineups);

		partido = getIntent().getIntExtra("partido", 0);

		// These adapters wrap the lists as they are before any download has run; returnRes1
		// replaces both once data arrives.
		m_adapter1 = new PlantillaAdapter(this, m_local);
		m_adapter2 = new PlantillaAdapter(this, m_visitante);

		imageLoader = new ImageLoader(this);

		lv_local = (ListView) findViewById(R.id.lv_local);
		final ImageButton ib_local = (ImageButton) findViewById(R.id.ib_local);
		ImageButton ib_visitante = (ImageButton) findViewById(R.id.ib_visitante);

		ib_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at click time, so after returnRes1 a click shows the rebuilt
				// adapter.
				lv_local.setAdapter(m_adapter1);
			}
		});

		ib_visitante.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lv_local.setAdapter(m_adapter2);
			}
		});

		viewRunnable = new Runnable() {
			@Override
			public void run() {
				getResultados(partido);
			}
		};

		// The download runs off the UI thread, and its result reaches the views only through
		// runOnUiThread(returnRes1), which also dismisses the dialog shown next.
		Thread thread1 = new Thread(null, viewRunnable, "MagentoBackground");
		thread1.start();
		m_ProgressDialog = ProgressDialog.show(Alineaciones.this,
				"Por favor espere...", "Descargando informaci\ufffdn...", true);
	}
	
	/**
	 * Sends one screen-view hit to the application's analytics tracker, using evento as the screen
	 * name.
	 */
	protected void ReportarEvento(String evento) {
        Tracker t = ((AppCDFAS) getApplication()).getTracker(
            AppCDFAS.TrackerName.APP_TRACKER);

        t.setScreenName(evento);
        t.send(new HitBuilders.AppViewBuilder().build());

    }	

	private void getResultados(int partido) {

		try {
			// The lists are created before the request, so after any failure they stay empty and
			// returnRes1 skips the view update.
			m_local = new ArrayList<Jugador>();
			m_visitante = new ArrayList<Jugador>();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("p", Integer.toString(partido)));
			Utils utils = new Utils();
			params.add(new BasicNameValuePair("model", utils.getDeviceName()));
			JSONObject json = jParser
					.makeHttpRequest(
							"http://dev.teamdata.example/android/lineups.php", "GET",
							params);

			try {

				// Players are read only when success is 1; any other value leaves both lists
				// empty.
				int success = json.getInt("success");

				if (success == 1) {

					JSONObject c;

					resultadostabla = json.getJSONArray("local");

					for (int i = 0; i < resultadostabla.length(); i++) {
						c = resultadostabla.getJSONObject(i);

						// Each row carries the team code, so eql ends up with the value from the
						// last row.
						eql = c.getString("eq");
						
						// Only id, names, nationality, position and number come from the reply;
						// the remaining Jugador arguments get fixed zeros, a null and an empty
						// string.
						m_local.add(new Jugador(
								c.getInt("id_jugador"), 
								c.getString("nombre"), 
								c.getString("apellido"), 
								c.getString("sobrenombre"), 
								c.getString("nacionalidad"), 
								c.getInt("posicion"), 
								c.getInt("numero"), 
								0, 0, 0, 0, 0, null, "", 0, 0));
					}
					
					resultadostabla = json.getJSONArray("visitante");

					for (int i = 0; i < resultadostabla.length(); i++) {
						c = resultadostabla.getJSONObject(i);

						eqv = c.getString("eq");
						
						m_visitante.add(new Jugador(
								c.getInt("id_jugador"), 
								c.getString("nombre"), 
								c.getString("apellido"), 
								c.getString("sobrenombre"), 
								c.getString("nacionalidad"), 
								c.getInt("posicion"), 
								c.getInt("numero"), 
								0, 0, 0, 0, 0, null, "", 0, 0));
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted after either catch, so the dialog is dismissed even when the request or parsing
		// failed.
		runOnUiThread(returnRes1);
	}

	private Runnable returnRes1 = new Runnable() {

		@Override
		public void run() {

			// Only the home list decides whether the views are updated; an empty away list is
			// still shown.
			if (m_local != null && m_local.size() > 0) {

				try {

					m_adapter1 = new PlantillaAdapter(Alineaciones.this, m_local);
					m_adapter2 = new PlantillaAdapter(Alineaciones.this, m_visitante);
					
					ImageButton ib_local = (ImageButton) findViewById(R.id.ib_local);
					ImageButton ib_visitante = (ImageButton) findViewById(R.id.ib_visitante);
					
					try
					{
						// getIdentifier gives 0 when no ic_ drawable matches the lowercased code,
						// getDrawable then throws, and the catch loads a remote badge instead; for
						// code "FAS" it tries ic_fas, then fas.png.
						ib_local.setImageDrawable(getResources().getDrawable(
								getResources().getIdentifier("@drawable/ic_" + eql.toLowerCase(), null, 
				                getPackageName())));
					}
					catch (Exception e)
					{
						imageLoader.DisplayImage("http://dev.teamdata.example/android/teams/" +  eql.toLowerCase() + ".png", ib_local);
					}
					
					try
					{
						ib_visitante.setImageDrawable(getResources().getDrawable(
								getResources().getIdentifier("@drawable/ic_" + eqv.toLowerCase(), null, 
				                getPackageName())));
					}
					catch (Exception e)
					{
						imageLoader.DisplayImage("http://dev.teamdata.example/android/teams/" +  eqv.toLowerCase() + ".png", ib_visitante);
					}
					
					TextView tvl = (TextView) findViewById(R.id.tv_llocal);
					TextView tvv = (TextView) findViewById(R.id.tv_lvisitante);
					
					// The raw codes go in first so each label has text even when no n_ string
					// exists; the try below replaces them with full names.
					tvl.setText(eql);
					tvv.setText(eqv);
					
					ReportarEvento("Partido: " + eql + " - " + eqv);
					
					try
					{
						// tvl is set before tvv, so if only the away lookup throws, the home label
						// still keeps its full name.
						tvl.setText(getResources().getString(getResources().getIdentifier("@string/n_" + eql.toLowerCase(), null, 
				                getPackageName())));
						tvv.setText(getResources().getString(getResources().getIdentifier("@string/n_" + eqv.toLowerCase(), null, 
				                getPackageName())));
					}
					catch (Exception e)
					{
					}
					
					m_adapter1.notifyDataSetChanged();
					m_adapter2.notifyDataSetChanged();
					
					lv_local.setAdapter(m_adapter1);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Runs whether or not the lineup was displayed.
			m_ProgressDialog.dismiss();

		}
	};
}
