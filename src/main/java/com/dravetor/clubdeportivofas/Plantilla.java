/*
 * Loads the squad for team "FAS" and shows it as a horizontal strip of player photos with a detail
 * panel for the active player. onCreateView sets the scroll view's item width from the screen
 * height and registers the item-changed listener. It then starts a worker running getResultados
 * and opens a progress dialog. getResultados replaces m_resultados1 with a fresh list built from
 * the JSON reply and posts returnRes1, which adds one photo view per player and centres the first.
 * The listener reads m_resultados1 at the scroll view's active index, so the strip and the list
 * must stay in the same order.
 */
package com.dravetor.clubdeportivofas;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Plantilla extends MyFragment {

	public static final String EXTRA_MODE = "com.devspark.sidenavigation.sample.extra.MODE";

	private PlantillaAdapter m_adapter1;

	/**
	 * Replaced by getResultados on the worker thread, then read on the UI thread by returnRes1 and
	 * the listener. A photo's position in ll matches its index here.
	 */
	private ArrayList<Jugador> m_resultados1 = null;

	JSONParser jParser = new JSONParser();
	View rootView;
	private ProgressDialog m_ProgressDialog = null;

	JSONArray resultadostabla = null;
	/**
	 * Receives one photo view per player, in list order.
	 */
	LinearLayout ll = null;
	CenteringHorizontalScrollView cc = null;

	public ImageLoader imageLoader;
	
	private Runnable viewEquiposTabla;

	/**
	 * Runs on the UI thread after every load, successful or not. With an empty list it only closes
	 * the dialog. adjustDimensions runs once all views are added, and only then is item 0 centred.
	 * An exception in the loop skips the rest of it, but the dialog still closes.
	 */
	private Runnable returnRes1 = new Runnable() {
		@Override
		public void run() {
			if (m_resultados1 != null && m_resultados1.size() > 0) {
				try {
					for (int i = 0; i < m_resultados1.size(); i++) {
						Jugador j = m_resultados1.get(i);
						View v = addText(j.getNombre(), j.getId(), j.getNumero());
						// The tag is the list index, so the third player gets tag 2.
						v.setTag(i);
						ll.addView(v);
					}
					cc.adjustDimensions();
					cc.setCurrentItemAndCenter(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			m_ProgressDialog.dismiss();
			m_adapter1.notifyDataSetChanged();
		}
	};

	public static Plantilla newInstance() {
		Plantilla fragment = new Plantilla();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_plantilla, container, false);

		cc = (CenteringHorizontalScrollView) rootView.findViewById(R.id.centeringHorizontalScrollView1);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The item width is a fifth of the screen height, truncated to an int. For example, 1920
		// pixels gives 384.
		cc.setItemWidth((int) (dm.heightPixels * 0.2));

		cc.setCustomEventListener(new OnCustomEventListener() {

			@Override
			public void onItemChanged() {
				// The active index picks the player from the current list. This relies on the
				// strip holding exactly the players in m_resultados1, in the same order.
				Jugador j = m_resultados1.get(cc.getActiveItem());

				TextView tv_nombre = (TextView) rootView.findViewById(R.id.tv_nombre);
				TextView tv_numero = (TextView) rootView.findViewById(R.id.tv_numero);
				TextView tv_posicion = (TextView) rootView.findViewById(R.id.tv_posicion);
				TextView tv_nacionalidad = (TextView) rootView.findViewById(R.id.tv_nacionalidad);

				TextView tvMinutos = (TextView) rootView.findViewById(R.id.tvMinutos);
				TextView tvGoles = (TextView) rootView.findViewById(R.id.tvGoles);
				TextView tvAsistencias = (TextView) rootView.findViewById(R.id.tvAsistencias);
				TextView tvBio = (TextView) rootView.findViewById(R.id.tvBio);
				
				TextView tvAmonestaciones = (TextView) rootView.findViewById(R.id.tvAmarillas);
				TextView tvRojas = (TextView) rootView.findViewById(R.id.tvRojas);
				
				ImageView ivNacionalidad = (ImageView) rootView.findViewById(R.id.ivNacionalidad);
				
				try{
				// The flag drawable is named by the lowercased nationality. Without one the flag is
				// cleared, so the previous player's does not stay.
				ivNacionalidad.setImageDrawable(ContextCompat.getDrawable(getActivity(), getResources().getIdentifier("@drawable/" + j.getNacionalidad().toLowerCase(), null, getActivity().getPackageName())));
				}catch(Exception ib){
					ivNacionalidad.setImageDrawable(null);
				}
				
				tv_nombre.setText(j.getNombre() + " " + j.getApellido());
				tv_numero.setText(Integer.toString(j.getNumero()));
				try{
					// The label comes from string "nac_" plus the lowercased nationality, for
					// example "ESP" gives nac_esp. A missing resource shows the code itself.
					tv_nacionalidad.setText(getResources().getString(getResources().getIdentifier("@string/nac_" + j.getNacionalidad().toLowerCase(), null, getActivity().getPackageName())));
				}catch(Exception e2){
					tv_nacionalidad.setText(j.getNacionalidad());
				}

				// Shows minutes, then matches played. For example, 450 minutes over 5 games reads
				// "450, 5 PJ".
				tvMinutos.setText(Integer.toString(j.getMinutos()) + ", " + Integer.toString(j.getPartidosJugados()) + " PJ");
				tvBio.setText(j.getBio());

				tvGoles.setText(Integer.toString(j.getGoles()));
				tvAsistencias.setText(Integer.toString(j.getAsistencias()));
				tvRojas.setText(Integer.toString(j.getRojas()));
				tvAmonestaciones.setText(Integer.toString(j.getAmarillas()));

				// Codes 0 to 9 map to fixed labels. Any other code leaves the position text empty.
				String posicion = "";
				switch (j.getPosicion()) {
				case 0:
					posicion = "Portero";
					break;
				case 1:
					posicion = "Defensa";
					break;
				case 2:
					posicion = "Volante";
					break;
				case 3:
					posicion = "Delantero";
					break;
				case 4:
					posicion = "Director Tecnico";
					break;
				case 5:
					posicion = "Preparador Fisico";
					break;
				case 6:
					posicion = "Auxiliar Tecnico";
					break;
				case 7:
					posicion = "Preparador de Arqueros";
					break;
				case 8:
					posicion = "Medico";
					break;
				case 9:
					posicion = "Fisio";
					break;
				}
				tv_posicion.setText(posicion);
			}

		});
		m_resultados1 = new ArrayList<Jugador>();
		m_adapter1 = new PlantillaAdapter(getActivity(), m_resultados1);

		ll = (LinearLayout) rootView.findViewById(R.id.ll_jugadoresc);

		imageLoader = new ImageLoader(getActivity());
		
		viewEquiposTabla = new Runnable() {
			@Override
			public void run() {

				getResultados("FAS");

			}
		};

		// The worker starts before the dialog is shown. returnRes1 dismisses the dialog later, on
		// the UI thread.
		Thread thread = new Thread(null, viewEquiposTabla, "MagentoBackground");
		thread.start();
		m_ProgressDialog = ProgressDialog.show(getActivity(), "Conectando", getString(R.string.msg_conectando), true);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs on the worker thread and starts from an empty list. A success value other than 1 leaves
	 * the list empty. An error in any entry keeps only the players read before it. In every case
	 * returnRes1 is still posted.
	 */
	private void getResultados(String eq) {
		try {
			m_resultados1 = new ArrayList<Jugador>();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("eq", eq));
			JSONObject json = jParser.makeHttpRequest("http://dev.app-backend.example/android/plantillaFAS.php", "GET", params);

			try {
				int success = json.getInt("success");

				if (success == 1) {
					/* JSON RESPONSE */
					resultadostabla = json.getJSONArray("jugadores");

					/* RECORREMOS LOS RESULTADOS */
					for (int i = 0; i < resultadostabla.length(); i++) {
						JSONObject c = resultadostabla.getJSONObject(i);
						// Birth dates are parsed with the pattern yyyy-MM-dd HH:mm:ss. A value in
						// any other shape throws ParseException, which the outer catch takes,
						// ending the loop with the players added so far.
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
						
						// Every key listed here must be present. A missing one throws
						// JSONException and stops the loop at that entry.
						m_resultados1.add(new Jugador(c.getInt("id_jugador"), c.getString("nombre"), c.getString("apellido"), c.getString("sobrenombre"), c.getString("nacionalidad"), c.getInt("posicion"), c.getInt("numero"), c.getInt("goles"), c.getInt("asistencias"), c.getInt("minutos"), c.getInt("amarillas"), c.getInt("rojas"), df.parse(c.getString("fechanac")), c.getString("bio"), c.getInt("partidosJugados"), c.getInt("porteriaCero")));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Posted on every path, so the dialog is dismissed even when loading failed.
		runOnUiThread(returnRes1);
	}

	/**
	 * Returns a bare ImageView whose photo imageLoader fills from an address ending in the player
	 * id.
	 */
	public View addText(String nombre, int idJugador, final int numero) {
		ImageView v = new ImageView(getActivity());
		imageLoader.DisplayImage("http://dev.app-backend.example/fantasy_devel/fotog.ashx?p=" + Integer.toString(idJugador), v);

		return v;
	}

}
