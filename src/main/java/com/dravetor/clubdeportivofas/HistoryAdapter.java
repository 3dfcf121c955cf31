/*
 * Binds a list of HistoryItem entries to list rows, each showing a title, a paragraph and an
 * image. The image comes through ImageLoader, from a fixed history address plus the item's image
 * path. Rows are inflated from history_item only when the list offers no recycled view to reuse.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
	ArrayList<HistoryItem> data;
	 Context context;
    /**
     * Static, so every adapter instance shares it, and each constructor call replaces it with an
     * inflater from its own context.
     */
    private static LayoutInflater inflater = null;
    ImageLoader imageLoader;

  public HistoryAdapter(Context context, ArrayList<HistoryItem> data) {
	  this.data = data;
	  this.context = context;
	  // One loader per adapter, used by getView for every row's image.
	  imageLoader = new ImageLoader(context);
	  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
	  View vi = convertView;
	  // A recycled row is reused as is and only its content is rebound below.
	  if (vi == null)
		  vi = inflater.inflate(R.layout.history_item, null);
	  // A null entry skips all binding, so a recycled row keeps whatever the previous row showed.
	  if(data.get(position)!=null ){
		  TextView tvTitulo=(TextView) vi.findViewById(R.id.tvTitulo);
		  TextView tvContenido=(TextView) vi.findViewById(R.id.tvParrafo);
		  ResizableImageView ivImagen=(ResizableImageView) vi.findViewById(R.id.ivImagen);
		  ivImagen.setOnClickListener(new View.OnClickListener() {
			  int p;
			  {
			      p = position;
			  }

			  @Override
			  public void onClick(View v) {
			  }
		  });
		  
		  tvTitulo.setText(data.get(position).getTitulo());
		  tvContenido.setText(data.get(position).getContenido());
		  // The item's image path is appended to the fixed base address; the loader fills ivImagen
		  // with the result.
		  imageLoader.DisplayImage("http://dev.example/android/history/"+data.get(position).getImageURL(), ivImagen);
	  }
	  
	  return vi;
  }
}
