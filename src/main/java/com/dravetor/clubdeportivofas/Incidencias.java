/*
 * Shows the incidents and scoreboard of one match, whose id arrives as the "idPartido" intent
 * extra. At creation, and on each refresh tap, a background thread runs getIncidencias. That
 * method queries the server with the match id and device model, then fills m_resultados and
 * mpartido. It posts returnRes to the UI thread, which fills the scoreboard, copies the incidents
 * into the adapter and closes the progress dialog. Tapping an incident opens a share chooser with
 * a text summary.
 */
package com.dravetor.clubdeportivofas;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Incidencias extends ListActivity {
    /**
     * Written on the background thread and read by returnRes on the UI thread; each load replaces
     * it with a new list rather than the one the adapter was built on.
     */
    private ArrayList<Incidencia> m_resultados = null;
    private IncidenciasAdapter m_adapter;
    /**
     * Shared by the initial load and the refresh button, so both run the same getIncidencias call.
     */
    private Runnable cargadatos;
    private ProgressDialog m_ProgressDialog = null;
    JSONParser jParser = new JSONParser();
    JSONArray resultadostabla = null;
    JSONArray resultadosPartido = null;
    /**
     * Stays null until a load returns exactly one scoreboard row; returnRes and onListItemClick
     * skip the score while it is null.
     */
    private Partido mpartido=null;
    ImageButton ibtn;
    public ImageLoader imageLoader;
    
    /**
     * Match id sent to the server and passed on to Alineaciones; it is 0 when the intent carries
     * no "idPartido" extra.
     */
    int partido=0;
    
    @Override
	public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Sends a screen-view hit through the application's app tracker, using the given text as the
     * screen name.
     */
    protected void ReportarEvento(String evento) {
        Tracker t = ((AppCDFAS) getApplication()).getTracker(
            AppCDFAS.TrackerName.APP_TRACKER);
        t.setScreenName(evento);
        t.send(new HitBuilders.AppViewBuilder().build());
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidencias);
        imageLoader=new ImageLoader(Incidencias.this);
        partido=getIntent().getIntExtra("idPartido", 0);
        
        m_resultados = new ArrayList<Incidencia>();
        // The adapter keeps this first list as its backing data, so later loads must add entries
        // through the adapter to show them.
        this.m_adapter = new IncidenciasAdapter(this, R.layout.incidencia, m_resultados);
        setListAdapter(this.m_adapter);
        ImageButton ibtn=(ImageButton) findViewById(R.id.ibtn_refresh);
        
        Button btn_lin = (Button)findViewById(R.id.btn_incidencias_lin);
        btn_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the line-ups screen for the same match, passing the id under the "partido"
				// key.
				Intent i2=new Intent(getApplicationContext(),Alineaciones.class);
				i2.putExtra("partido", partido);
				startActivity(i2);
			}
		});
        
        ibtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap starts another background load and shows a new dialog, which returnRes
				// dismisses when that load posts back.
				Thread thread =  new Thread(null, cargadatos, "MagentoBackground");
		        thread.start();
		        m_ProgressDialog = ProgressDialog.show(Incidencias.this, "Por favor espere...", "Descargando informaci\ufffdn...", true);
			}
		});
        
        // Assigned before the first thread starts; the refresh listener above reads the field only
        // when tapped, so it is set by then.
        cargadatos = new Runnable(){
            public void run() {
                getIncidencias(partido);
            }
        };
        Thread thread =  new Thread(null, cargadatos, "MagentoBackground");
        thread.start();
        // Showing the dialog after the thread starts still works: returnRes is posted to the UI
        // thread and cannot run before onCreate returns.
        m_ProgressDialog = ProgressDialog.show(Incidencias.this, "Por favor espere...", "Descargando informaci\ufffdn...", true);
    }
	
	/**
	 * Runs on the UI thread after each load, whether or not the load succeeded, so the dialog is
	 * always dismissed.
	 */
	private Runnable returnRes = new Runnable() {
        @Override
        public void run() {
        	if (mpartido!=null){
        		TextView tvl=(TextView)findViewById(R.id.marcador_local);
        		TextView tvv=(TextView)findViewById(R.id.marcador_visitante);
        		TextView tvgl=(TextView)findViewById(R.id.marcador_glocal);
        		TextView tvgv=(TextView)findViewById(R.id.marcador_gvisitante);
        		ImageView ivl=(ImageView)findViewById(R.id.iv_marcador_local);
				ImageView ivv=(ImageView)findViewById(R.id.iv_marcador_visitante);
				
        		// Raw team names from the server are shown first; the localized lookup below may
        		// replace them.
        		tvl.setText(mpartido.getLocal());
        		tvv.setText(mpartido.getVisitante());
 
        		
        		try {
					// Looks up a bundled crest named ic_ plus the lowercase team name, e.g. "Fas"
					// gives ic_fas. When none exists the identifier is 0, getDrawable throws, and
					// the crest is downloaded instead.
					ivl.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/ic_"+mpartido.getLocal().toLowerCase(), null, getPackageName())));
				}catch (Exception e){
					imageLoader.DisplayImage("http://dev.example/android/teams/"+mpartido.getLocal()+".png", ivl);
				}
        		
        		try {
        			ivv.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/ic_"+mpartido.getVisitante().toLowerCase(), null, getPackageName())));
				}catch (Exception e){
					imageLoader.DisplayImage("http://dev.example/android/teams/"+mpartido.getVisitante()+".png", ivv);
				}
				// Replaces the names with string resources n_<lowercase name> when they exist.
				// Both lookups share one try, so a miss on the local name also skips the visitor.
				try {
					tvl.setText(getResources().getString(
							getResources().getIdentifier(
									"@string/n_" + mpartido.getLocal().toLowerCase(),
									null, getPackageName())));
					tvv.setText(getResources().getString(
							getResources().getIdentifier(
									"@string/n_" + mpartido.getVisitante().toLowerCase(),
									null, getPackageName())));
				}catch (Exception e){} 
        		tvgl.setText(Integer.toString(mpartido.getGolesLocal()));
        		tvgv.setText(Integer.toString(mpartido.getGolesVisitante()));
        	}

        	// clear empties the adapter's own list, which is no longer m_resultados, and then the
        	// new entries are copied in. An empty or failed load leaves the previous rows in
        	// place.
        	if(m_resultados != null && m_resultados.size() > 0){
        		m_adapter.clear();
                m_adapter.notifyDataSetChanged();
                for(int i=0;i<m_resultados.size();i++)
                m_adapter.add(m_resultados.get(i));
            }
            m_ProgressDialog.dismiss();
            // The adapter's notifyDataSetChanged also sorts the rows before they are redrawn.
            m_adapter.notifyDataSetChanged();
        }
    };
	
	/**
	 * Runs on the background thread. Any failure, including a null response, is only logged, and
	 * returnRes is still posted with whatever was parsed so far.
	 */
	private void getIncidencias(int partido) {
        try{
        	// A fresh list per load, so entries from an earlier load are never mixed in.
        	m_resultados = new ArrayList<Incidencia>();
            // Defining HTTP request type
            String type = "GET";
            // Creating array list to store HTTP request parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("partido", Integer.toString(partido)));
            Utils utils=new Utils();
            // The device model is sent along with the match id as a second query parameter.
            params.add(new BasicNameValuePair("model", utils.getDeviceName()));
            // getting JSON Object
            JSONObject json = jParser.makeHttpRequest("http://dev.example/android/incidenciasv2.php",
                    type, params);
            try{
                // success tag for json
                int success = json.getInt("success");
                // Any other value leaves the incident list empty, but the scoreboard is still read
                // below.
                if (success == 1) {
                	resultadostabla = json.getJSONArray("resultados");
                	// looping through All resultadostabla
                    for (int i = 0; i < resultadostabla.length(); i++) {
                        JSONObject c = resultadostabla.getJSONObject(i);
                                               
                        // The "detalle" field becomes the incident's free text, and "local" is
                        // parsed as the 0/1 side flag; a non-numeric value throws and ends the
                        // loop.
                        m_resultados.add(new Incidencia(
                        		c.getString("tipo"),
                        		c.getString("detalle"),
                        		c.getString("minuto"),
                        		Integer.parseInt(c.getString("local")),
                        		c.getString("equipo"),
                        		c.getString("jugador"),
                        		c.getString("sustituto")
                        		));
                    }
                }
                // A missing "successMarcador" key throws JSONException, which skips the scoreboard
                // but keeps the incidents already parsed.
                int successMarcador = json.getInt("successMarcador");
                if (successMarcador == 1) {
                	resultadosPartido = json.getJSONArray("resultadosPartido");
                	// The scoreboard is used only when exactly one match row comes back.
                	if (resultadosPartido.length()==1){
                		JSONObject c = resultadosPartido.getJSONObject(0);
                		Date fechapartido = new Date();
                		// If "fecha" does not parse as yyyy-MM-dd HH:mm:ss, the match date falls
                		// back to the current time.
                		try {
                			SimpleDateFormat formatoFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                		    fechapartido=formatoFecha.parse(c.getString("fecha"));
                		} catch (ParseException ex) {}
		                mpartido=new Partido(
								Integer.parseInt(c.getString("id")),
			            		c.getString("local"),
			            		c.getString("visitante"),
			            		Integer.parseInt(c.getString("goles_local")),
			            		Integer.parseInt(c.getString("goles_visitante")),
			            		0,
			            		fechapartido
			                    );
                	}
                }
                              
            }catch(JSONException e){e.printStackTrace();}
        }catch(Exception e){e.printStackTrace();}
        runOnUiThread(returnRes);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_incidencias, menu);
        return true;
    }
	
	/**
	 * Builds a share text for the tapped incident, e.g. "Min.23 - " plus the localized text for
	 * its type code, compared case-insensitively. Unknown codes leave the message empty except for
	 * the score, and the chooser is titled "Compartir".
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Positions follow the adapter's sorted list, so this is the incident shown in the tapped
		// row.
		Incidencia rp=m_adapter.getItem(position);
		String message="";
		if (rp.getTipo().equalsIgnoreCase("GOL"))
		    message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_gol, rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("AMA"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_ama, rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("ROJ"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_roj, rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("SUB"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_sub, rp.getJugador(), rp.getSustituto());
		if (rp.getTipo().equalsIgnoreCase("POS"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_pos, rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("OFF"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_off, rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("FAL"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_fal, rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("PNS"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_pns,rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("PNF"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_pnf,rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("LES"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_les,rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("AUT"))
			message="Min."+rp.getMinuto()+" - "+getString(R.string.inc_aut,rp.getJugador());
		if (rp.getTipo().equalsIgnoreCase("OTH"))
			message="Min."+rp.getMinuto()+" - "+rp.getTexto();
		// The score is appended when the scoreboard loaded, e.g. "Min.23 - <text>// A 1-0 B/via …".
		if (mpartido!=null)
			message+="// "+mpartido.getLocal()+" "+mpartido.getGolesLocal()+"-"+mpartido.getGolesVisitante()+" "+mpartido.getVisitante()+"/via @sportsclub_example";
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
    	sendIntent.setType("text/plain");
    	startActivity(Intent.createChooser(sendIntent,"Compartir"));
	}
}
