/*
 * Fetches one news record by its numeric id and fills the title, subtitle, body text and image of
 * its layout. onCreateView reads the id, starts a worker thread that runs getData, and then opens
 * a modal progress dialog. getData sends a GET request with the id, keeps the JSON reply in
 * jsonObject, and hands returnRes or returnError to runOnUiThread. Both runnables dismiss
 * progressDialog, which onCreateView assigns right after starting the thread.
 */
package com.dravetor.clubdeportivofas;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one news item. The id is given to newInstance, fetched on a background thread, and
 * shown through returnRes or returnError.
 */
public class NoticiaActivity extends MyFragment {
	JSONParser jParser = new JSONParser();
	/**
	 * Written by getData on the worker thread and read by returnRes on the UI thread. It holds the
	 * whole reply, including the success flag.
	 */
	JSONObject jsonObject;
	JSONArray jsonArray;
	ProgressDialog progressDialog;
	ImageLoader imageLoader;

	/**
	 * Runs on the UI thread after a reply with success 1. Keys are read in the order titulo,
	 * imageurl, detalle, subtitulo. If, for example, imageurl is missing, only the title is set,
	 * but the dialog is still dismissed.
	 */
	private Runnable returnRes = new Runnable() {
		@Override
		public void run() {
			TextView tvTitulo = (TextView) getView().findViewById(R.id.tvTitulo);
			TextView tvSubtitulo = (TextView) getView().findViewById(R.id.tvSubtitulo);
			TextView tvContenido = (TextView) getView().findViewById(R.id.tvContenido);
			ResizableImageView ivImagen = (ResizableImageView) getView().findViewById(R.id.ivImagen);
			
			try {
				tvTitulo.setText(jsonObject.getString("titulo"));
				imageLoader.DisplayImage(jsonObject.getString("imageurl"), ivImagen);
				tvContenido.setText(jsonObject.getString("detalle"));
				tvSubtitulo.setText(jsonObject.getString("subtitulo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			progressDialog.dismiss();
		}
	};

	/**
	 * Used both for a reply whose success is not 1 and for any exception in getData.
	 */
	private Runnable returnError = new Runnable() {
		@Override
		public void run() {
			Toast t = Toast.makeText(getActivity(), "Error conectando al sitio", Toast.LENGTH_SHORT);
			progressDialog.dismiss();
			t.show();
		}
	};
	
	/**
	 * Holds the id as text. It stays "0" under the no-argument constructor and is the fallback
	 * when the arguments hold no "noticia" key.
	 */
	String noticia = "0";
	
	public NoticiaActivity() {
	}

	public NoticiaActivity(String noticia){
		this.noticia = noticia;
	}
    
    /**
     * The id travels in the arguments too, so the fragment that the system recreates shows it.
     */
    public static NoticiaActivity newInstance(String noticia) {
        NoticiaActivity fragment = new NoticiaActivity(noticia);
        Bundle args = new Bundle();
        args.putString("noticia", noticia);
        fragment.setArguments(args);
        return fragment;
    }
    
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.activity_noticia, container, false);
		
		// A non-numeric id, for example "abc", makes parseInt throw here on the UI thread, before
		// any request starts.
		idNoticia = Integer.parseInt(getArguments().getString("noticia", noticia));

		imageLoader = new ImageLoader(getActivity());
		
		Runnable noticiaRunnable = new Runnable() {
			@Override
			public void run() {
				getData();
			}
		};
		
		Thread thread = new Thread(null, noticiaRunnable, "MagentoBackground");
		thread.start();
		progressDialog = ProgressDialog.show(getActivity(), "Descargando datos", "Por favor espere, descargando datos", true);

		
		return rootView;
	}

	/**
	 * Set in onCreateView before the worker starts, then read by getData as the request parameter.
	 */
	int idNoticia;

	/**
	 * Runs on the worker thread. Any exception, including a reply without a success key, ends in
	 * returnError, so the dialog is closed on that path too.
	 */
	private void getData() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The id goes out as decimal text after parsing, so "007" in the arguments is sent as
			// "7".
			params.add(new BasicNameValuePair("noticia", Integer.toString(idNoticia)));
			jsonObject = jParser.makeHttpRequest("http://www.club-news.example/android/noticia.php", "GET", params);
			if (jsonObject.getInt("success") == 1) {
				runOnUiThread(returnRes);
			} else {
				runOnUiThread(returnError);
			}
		} catch (Exception e) {
			
			runOnUiThread(returnError);
		}
	}
}
