/*
 * Adapts a list of Producto items to item_producto rows showing photo, name, description and
 * price. Photos load through the single ImageLoader this adapter creates. The list is stored by
 * reference, so changes the caller makes to it appear after the adapter is notified.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductosAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<Producto> data;
    ImageLoader imageLoader;

    public ProductosAdapter(Context context, ArrayList<Producto> data) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as it is, and its views are overwritten below.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_producto, null);
        }
        Producto p = data.get(position);
        if (p != null) {
        	ImageView ivFoto = (ImageView) v.findViewById(R.id.ivFoto);
        	TextView tvNombre = (TextView) v.findViewById(R.id.tvNombre);
        	TextView tvDescripcion = (TextView) v.findViewById(R.id.tvDescripcion);
        	TextView tvPrecio = (TextView) v.findViewById(R.id.tvPrecio);
            imageLoader.DisplayImage(p.getImagen(), ivFoto);
            tvNombre.setText(p.getNombre());
            tvDescripcion.setText(p.getDescripcion());
            
            // Uses grouping and two decimals under the default locale. For example, 1234.5 gives
            // "$1,234.50" in an English locale.
            tvPrecio.setText(String.format("$%1$,.2f", p.getPrecio()));
        }
        return v;
    }

}
