/*
 * Shows a grid of photo galleries, or the photos of one gallery when a positive gallery id is set.
 * onCreateView binds an empty adapter and starts a background thread that fetches JSON from the
 * server: the gallery list when idGaleria is 0, or that gallery's photos otherwise. The thread
 * then posts returnRes or returnError to the UI thread, and returnRes puts a new adapter over the
 * freshly built items list. Tapping a gallery replaces this fragment with one for that gallery.
 * Tapping a photo overlays it at full size; a tap closes the overlay and a long press offers to
 * save it as a PNG.
 */
package com.dravetor.clubdeportivofas;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GaleriasFragment extends MyFragment implements AdapterView.OnItemClickListener {

	GridView grid;
	ArrayList<Galeria> items;
	GaleriasAdapter adapter;
    /**
     * 0 selects gallery-list mode, and a positive value selects the photos of that gallery.
     */
    int idGaleria=0;

    /**
     * The framework recreates fragments through the no-argument constructor, so the value that
     * matters is the one stored in the arguments by newGaleria.
     */
    public GaleriasFragment(int idgaleria) {
        idGaleria=idgaleria;
    }

    public GaleriasFragment() {
    }

    public static GaleriasFragment newInstance() {
        GaleriasFragment fragment = new GaleriasFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static GaleriasFragment newGaleria(int idGaleria) {
        GaleriasFragment fragment = new GaleriasFragment(idGaleria);
        Bundle args = new Bundle();
        args.putInt("idGaleria", idGaleria);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.activity_galerias, container, false);
        // getArguments must not be null, so the fragment has to be created through newInstance or
        // newGaleria. Without the key, the current field value is kept, which is 0 for
        // newInstance.
        idGaleria = getArguments().getInt("idGaleria", idGaleria);

        grid = (GridView) rv.findViewById(R.id.grid);
        grid.setOnItemClickListener(this);

        // An empty list gives the grid an adapter before any data arrives.
        items = new ArrayList<Galeria>();
        adapter = new GaleriasAdapter(getActivity(),items);


        grid.setAdapter(adapter);
        Runnable runGetGalerias = new Runnable(){
            public void run() {
                if(idGaleria > 0)
                    getDataByGaleria();
                else
                    getData();
            }
        };
        // The request runs off the main thread because the HTTP call blocks.
        Thread t = new Thread(runGetGalerias,"MagentoBackground");
        t.start();
        return rv;
    }

    /**
     * Sends the gallery id as "galeria" and expects success 1 with a "fotos" array. Each entry's
     * "foto" becomes the path of a Galeria with an empty title.
     */
    private void getDataByGaleria() {
        try{
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("galeria", Integer.toString(idGaleria)));

            JSONObject json = new JSONParser().makeHttpRequest(
                    "http://dev.appstudio.example/android/fotos.php", "GET", params);
            int success = json.getInt("success");
            // A fresh list is built, and the grid keeps showing the old one until returnRes binds
            // this list on the UI thread.
            items = new ArrayList<Galeria>();
            if (success == 1) {
                JSONArray ja = json.getJSONArray("fotos");
                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject c = ja.getJSONObject(i);
                        items.add(new Galeria(idGaleria ,"", c.getString("foto")));
                    }
                }
                // Any success value other than 1, or any exception such as a network failure or a
                // missing key, ends in returnError's toast.
                runOnUiThread(returnRes);
            }else  runOnUiThread(returnError);

        }catch(Exception ex){
            ex.printStackTrace();
            runOnUiThread(returnError);
        }
    }
    private void getData() {
        try{
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Without parameters, the same endpoint answers with a "galerias" array whose entries
            // carry id_galeria, titulo and thumb.
            JSONObject json = new JSONParser().makeHttpRequest(
                    "http://dev.appstudio.example/android/fotos.php", "GET", params);
            int success = json.getInt("success");
            items = new ArrayList<Galeria>();
            if (success == 1) {
                JSONArray ja = json.getJSONArray("galerias");
                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject c = ja.getJSONObject(i);
                        items.add(new Galeria(c.getInt("id_galeria"), c.getString("titulo"), c.getString("thumb")));
                    }
                }
                runOnUiThread(returnRes);
            }else  runOnUiThread(returnError);

        }catch(Exception ex){
            ex.printStackTrace();
            runOnUiThread(returnError);
        }
    }

    Runnable returnRes = new Runnable() {

        @Override
        public void run() {

            // A new adapter is created instead of notifying the old one, because items now points
            // to a different list from the one the old adapter holds.
            adapter = new GaleriasAdapter(getActivity(), items);
            grid.setAdapter(adapter);

        }
    };
    Runnable returnError = new Runnable() {

        @Override
        public void run() {

            Toast.makeText(getActivity(), "Error conectando al servidor",
                    Toast.LENGTH_SHORT).show();
        }
    };

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3){
        // Photo mode: a tap opens an overlay. In list mode, the else branch opens the gallery.
        if(idGaleria > 0) {
            ImageView ivTemp = new ImageView(getActivity());
            RelativeLayout llGalerias = (RelativeLayout)getView().findViewById(R.id.llGalerias);
            // The overlay takes the grid's own RelativeLayout params, so it covers exactly the
            // grid's area inside llGalerias.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) grid.getLayoutParams();
            HighResImageLoader imageLoader = new HighResImageLoader(getActivity());

            ivTemp.setLayoutParams(lp);

            llGalerias.addView(ivTemp);
            // Alpha 230 of 255 gives a nearly opaque black backdrop behind the photo.
            ivTemp.setBackgroundColor(Color.argb(230, 0, 0, 0));
            ivTemp.setLongClickable(true);
            // The full-size address is built from the photo's path with ".jpg" appended.
            imageLoader.DisplayImage("http://dev.appstudio.example/cdfas/images/carousel/"+items.get(position).getPath()+".jpg",ivTemp);

            // A tap removes the overlay from its parent and reveals the grid again.
            ivTemp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ViewGroup parentView = (ViewGroup) v.getParent();
                    parentView.removeView(v);
                }
            });

            ivTemp.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            PopupMenu popup = new PopupMenu(getActivity(), v);
                            MenuInflater inflater = popup.getMenuInflater();
                            inflater.inflate(R.menu.image_menu, popup.getMenu());
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.image_menu_one:{
                                            ImageView imageview = (ImageView) v;
                                            // The drawing cache captures the view as rendered,
                                            // dark backdrop included, and that bitmap is what gets
                                            // saved.
                                            imageview.buildDrawingCache();
                                            Bitmap bm = imageview.getDrawingCache();
                                            OutputStream fOut = null;
                                            try {
                                                // the File to save to
                                                File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "ClubDeportivoFAS" + File.separator);
                                                root.mkdirs();

                                                Calendar c = Calendar.getInstance();
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

                                                // The name has one-second resolution, so two saves
                                                // within the same second target the same file.
                                                String filename = "fas_" + sdf.format(c.getTime()) + ".png";
                                                File sdImageMainDirectory = new File(root, filename);

                                                fOut = new FileOutputStream(sdImageMainDirectory);
                                            } catch (Exception e) {

                                            }

                                            try {
                                                // PNG is lossless, so the quality value of 100 has
                                                // no effect. The toast reports whether writing and
                                                // closing succeeded.
                                                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                                fOut.flush();
                                                fOut.close();
                                                Toast.makeText(getActivity(), "Imagen Guardada", Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {
                                                Toast.makeText(getActivity(), "Error guardando la imagen", Toast.LENGTH_SHORT).show();
                                            } finally {
                                                try { fOut.close(); } catch (Exception e) {}
                                            }
                                        }
                                    }
                                    return false;
                                }
                            });
                            popup.show();
                            // Returning true consumes the long press, so the tap listener does not
                            // also close the overlay.
                            return true;
                        }
                    }
            );
        }else {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The chosen gallery's id opens a new instance of this fragment in photo mode in place
            // of the current one.
            fragmentManager.beginTransaction().replace(R.id.container, newGaleria(items.get(position).getIdGaleria())).commit();
        }
	}
}
