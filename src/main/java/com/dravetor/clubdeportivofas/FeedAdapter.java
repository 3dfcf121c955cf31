/*
 * Binds a list of FeedItem records to six row layouts, one per item type, for a list view.
 * getItemViewType reports each item's type so the list recycles rows only within the same layout,
 * getMyView inflates that layout the first time a row is needed, and getView fills it according to
 * the type. Types 0 to 2 show an image and a text, type 3 shows a match score parsed from a
 * pipe-separated description, type 4 shows an ad image, and type 5 shows a social post with linked
 * mentions, hashtags and web addresses. Every notifyDataSetChanged call first sorts the shared
 * list in place with FeedComparator, so callers change the list and then call it.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's own list is kept, not a copy, so the sort in notifyDataSetChanged also reorders
     * the caller's list.
     */
    private ArrayList<FeedItem> data;
    /**
     * One loader per adapter serves every remote image requested in getView.
     */
    private ImageLoader imageLoader;

    public FeedAdapter(Context context, ArrayList<FeedItem> data) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.imageLoader = new ImageLoader(context);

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
        // The id is just the position, so after a re-sort the same id can refer to a different
        // item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must stay in 0 to 5, because getViewTypeCount reports 6 types and the list
        // only recycles views for types below that count.
        FeedItem d = data.get(position);
        return d.getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // We only make the holder for the view the first time it's being loaded
        int type = getItemViewType(position);
        // Because view types are reported, a recycled convertView always carries the layout of
        // this row's type, so only a new row needs inflating. The holder keeps only the root view,
        // and every child is still looked up with findViewById on each call.
        if(convertView == null) {
            holder = new ViewHolder();
            // For a type outside 0 to 5, getMyView returns null and the setTag call below fails.
            v = getMyView(type);
            holder.setView(v);

            // Store our ViewHolder in the convertView "tag"
            v.setTag(holder);
        } else {
            // View is being reused, retrieve it
            holder = (ViewHolder) v.getTag();
        }

        FeedItem d = data.get(position);
        if (d != null) {
            switch (d.getType()) {
                // Types 1 and 2 share the news_item layout and are bound the same way.
                case 0: {
                    ImageView ivThumb = (ImageView) v.findViewById(R.id.ivThumb);
                    TextView tvTitulo = (TextView) v.findViewById(R.id.tvTitulo);
                    this.imageLoader.DisplayImage(d.getImagePath(), ivThumb);
                    tvTitulo.setText(d.getDescription());
                }break;
                case 1:{
                    ImageView ivFoto = (ImageView) v.findViewById(R.id.ivFoto);
                    TextView tvTexto = (TextView) v.findViewById(R.id.tvTexto);

                    this.imageLoader.DisplayImage(d.getImagePath(), ivFoto);

                    tvTexto.setText(d.getDescription());
                }break;
                case 2:{
                    ImageView ivFoto = (ImageView) v.findViewById(R.id.ivFoto);
                    TextView tvTexto = (TextView) v.findViewById(R.id.tvTexto);
                    this.imageLoader.DisplayImage(d.getImagePath(), ivFoto);
                    tvTexto.setText(d.getDescription());
                }break;
                case 3:{
                    ImageView ivLogoLocal = (ImageView) v.findViewById(R.id.ivLogoLocal);
                    ImageView ivLogoVisitante = (ImageView) v.findViewById(R.id.ivLogoVisitante);

                    TextView tvNombreLocal = (TextView) v.findViewById(R.id.tvLocal);
                    TextView tvNombreVisitante = (TextView) v.findViewById(R.id.tvVisitante);
                    TextView tvGolesLocal = (TextView) v.findViewById(R.id.tvGolesLocal);
                    TextView tvGolesVisitante = (TextView) v.findViewById(R.id.tvGolesVisitante);
                    TextView tvNombreJornada = (TextView) v.findViewById(R.id.tvNombreJornada);
                    TextView tvEstado = (TextView) v.findViewById(R.id.tvEstado);

                    tvNombreJornada.setText(d.getName());
                    // The description holds '|'-separated fields: 0 and 5 are the home and away
                    // logo keys, 1 and 4 the team names, 2 and 3 the goals, 6 a state code and 7
                    // the start time. The pipe is escaped because split takes a regex. For
                    // example, "a|Home|2|1|Away|b|1" shows Home 2, Away 1, "Finalizado" and the
                    // logos ic_a and ic_b. Fewer than seven fields throws an index error.
                    String x[] = d.getDescription().split("\\|");
                    tvNombreLocal.setText(x[1]);
                    tvNombreVisitante.setText(x[4]);
                    tvGolesLocal.setText(x[2]);
                    tvGolesVisitante.setText(x[3]);


                    // State 0 shows the formatted start time, and 1 to 3 show fixed labels. Any
                    // other code sets no text, so a recycled row keeps its previous label.
                    int estado = Integer.parseInt(x[6]);
                    switch (estado){
                        case 0:{
                            // The stored time is read as "yyyy-MM-dd HH:mm:ss" and shown as
                            // weekday, day, "de", month and a 12-hour time with an am/pm marker in
                            // the default locale. If parsing fails, the trace is printed and the
                            // label is left unchanged.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date dt = sdf.parse(x[7]);
                                SimpleDateFormat sdo = new SimpleDateFormat("EEE, dd 'de' MMM hh:mm aaa");
                                tvEstado.setText(sdo.format(dt));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }break;
                        case 1: {tvEstado.setText("Finalizado");}break;
                        case 2: {tvEstado.setText("En Juego");}break;
                        case 3: {tvEstado.setText("Suspendido");}break;
                    }
                    // Logos are looked up by name, the key prefixed with "ic_", so key a gives
                    // ic_a.
                    Utils.setImage(ivLogoLocal, context, "ic_"+ x[0]);
                    Utils.setImage(ivLogoVisitante, context, "ic_"+ x[5]);
                }break;
                case 4:{
                    ImageView ivAd = (ImageView) v.findViewById(R.id.ivImagen);
                    // Ad rows use the loader's DisplayAd rather than DisplayImage.
                    this.imageLoader.DisplayAd(d.getImagePath(), ivAd);
                }break;
                case 5: {
                    TextView tvTitulo = (TextView) v.findViewById(R.id.tv_username);
                    TextView tweet = (TextView) v.findViewById(R.id.tv_text);
                    TextView tvRetweets = (TextView) v.findViewById(R.id.tvRetweets);
                    TextView tvFavorites = (TextView) v.findViewById(R.id.tvFavorites);
                    ImageView ivFoto = (ImageView) v.findViewById(R.id.iv_userimage);
                    ImageView ivImagen = (ImageView) v.findViewById(R.id.ivImagen);


                    this.imageLoader.DisplayImage(d.getImagePath(), ivFoto);
                    tvTitulo.setText(d.getName());
                    // The description holds '|'-separated fields: 0 retweets, 1 favorites, 2 post
                    // text and an optional 3 image address.
                    String c[] = d.getDescription().split("\\|");
                    tweet.setText(c[2]);
                    tvRetweets.setText(c[0]);
                    tvFavorites.setText(c[1]);

                    // The attached image is shown only when a fourth, non-empty field exists.
                    // Otherwise the view is set to GONE, so a recycled row never keeps an earlier
                    // post's image.
                    if(c.length >3){
                        if(!c[3].isEmpty())
                        {
                            this.imageLoader.DisplayImage(c[3], ivImagen);
                            ivImagen.setVisibility(View.VISIBLE);
                        }else ivImagen.setVisibility(View.GONE) ;
                    }else {
                        ivImagen.setVisibility(View.GONE) ;
                    }


                    // This filter returns the matched text unchanged, so each web address links to
                    // itself.
                    Linkify.TransformFilter filter = new Linkify.TransformFilter() {
                        public final String transformUrl(final Matcher match, String url) {
                            return match.group();
                        }
                    };

                    // The '@' is stripped and the name becomes the screen_name query, so "@club"
                    // links to screen_name=club.
                    Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter() {
                        public final String transformUrl(final Matcher match, String url) {
                            return "twitter://user?screen_name=" + url.replace("@", "");
                        }
                    };

                    // The '#' is stripped and re-added as %23, its URL-encoded form, so "#gol"
                    // becomes query=%23gol.
                    Linkify.TransformFilter hashTagsFilter = new Linkify.TransformFilter() {
                        public final String transformUrl(final Matcher match, String url) {
                            return "twitter://search?query=%23" + url.replace("#", "");
                        }
                    };

                    // The three addLinks calls run in sequence on the same text: mentions, then
                    // hashtags, then web addresses. Each call adds its own link spans.
                    Pattern mentions = Pattern.compile("@([A-Za-z0-9_-]+)");
                    final String mentionScheme = "twitter://";
                    Linkify.addLinks(tweet, mentions, mentionScheme, null, mentionFilter);
                    // \p{L} lets hashtags with accented or other non-ASCII letters match as whole
                    // words.
                    Pattern hashtags = Pattern.compile("#([\\p{L}A-Za-z0-9_-]+)");
                    final String hashtagScheme = "twitter://";
                    Linkify.addLinks(tweet, hashtags, hashtagScheme, null, hashTagsFilter);
                    Pattern web = Patterns.WEB_URL;
                    Linkify.addLinks(tweet, web, null, null, filter);
                }break;
            }
        }
        return v;
    }

    /**
     * Holds only the row's root view. Its presence in the tag marks a view this adapter has
     * already built.
     */
    private class ViewHolder {
        private View v;
        public ViewHolder(){}

        public View getView() {
            return v;
        }

        public void setView(View v) {
            this.v = v;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must be one more than the largest type that getItemViewType can return.
        return 6;
    }

    /**
     * Maps an item type to its layout and returns null for any type outside 0 to 5. Inflating with
     * a null parent means the list assigns the row's layout params itself.
     */
    private View getMyView(int type) {
        View v=null;
        switch(type) {
            case 0: {
                v = this.inflater.inflate(
                        R.layout.item_feed_video, null);
            }break;

            case 1: {
                v = this.inflater.inflate(
                        R.layout.news_item, null);
            }break;

            case 2: {
                v = this.inflater.inflate(
                        R.layout.news_item, null);
            }break;

            case 3: {
                v = this.inflater.inflate(
                        R.layout.item_feed_gamecast, null);
            }break;

            case 4: {
                v = this.inflater.inflate(
                        R.layout.item_ad, null);
            }break;

            case 5: {
                v = this.inflater.inflate(
                        R.layout.twit_item, null);
            }break;
        }
        return v;
    }

    @Override
    public void notifyDataSetChanged() {

        // The list is sorted before the framework is told to re-read it, so rows appear in
        // descending index order.
        Collections.sort(data, new FeedComparator());
        super.notifyDataSetChanged();
    }
}
