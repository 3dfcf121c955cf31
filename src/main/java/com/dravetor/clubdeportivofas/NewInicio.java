/*
 * onCreate binds the feed list and starts a background thread that fetches the feed through
 * JSONParser, with a progress dialog shown until the result is posted back. Tapping an entry opens
 * news as a section, or a photo or match in another activity. Menu items swap a MyFragment section
 * into the container, which hides the feed, or remove it to show the feed again.
 */
package com.dravetor.clubdeportivofas;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: the club's home feed, and a menu that shows each section in R.id.container in
 * place of the feed.
 */
public class NewInicio extends FragmentActivity {

	ListView lvFeed;
	/**
	 * Touched only on the UI thread. The loader builds its own list and posts it, so the adapter
	 * never sees a half-filled list.
	 */
	ArrayList<FeedItem> m_items;
	FeedAdapter m_adapter;
	JSONParser jParser = new JSONParser();
	private ProgressDialog m_ProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio);

		m_items = new ArrayList<FeedItem>();
		m_adapter = new FeedAdapter(this, m_items);
		lvFeed = (ListView) findViewById(R.id.lvFeed);
		lvFeed.setAdapter(m_adapter);
		// A section that the system restores, after a rotation for example, stays in place of the feed.
		if (getSupportFragmentManager().findFragmentById(R.id.container) != null)
			lvFeed.setVisibility(View.GONE);
		// Types 0, 4 and 5 have no case, so tapping a video, an ad or a tweet does nothing.
		lvFeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FeedItem item = m_items.get(position);
				switch (item.getType()) {
				case 1:
					showSection(NoticiaActivity.newInstance(item.getId()));
					break;
				case 2: {
					Intent i = new Intent(NewInicio.this, DisplayPicture.class);
					i.putExtra("imageUrl", item.getImagePath());
					startActivity(i);
				}
					break;
				case 3: {
					Intent i = new Intent(NewInicio.this, Incidencias.class);
					// The id travels as text and is parsed here, so Incidencias receives it as an
					// int extra.
					i.putExtra("idPartido", Integer.parseInt(item.getId()));
					startActivity(i);
				}
					break;
				}
			}
		});

		Thread thread = new Thread(null, new Runnable() {
			@Override
			public void run() {
				getFeed();
			}
		}, "MagentoBackground");
		thread.start();
		// Shown after the thread starts. The dismiss is queued on this same UI thread, though, so
		// it cannot run before onCreate returns and the dialog exists.
		m_ProgressDialog = ProgressDialog.show(this, "Conectando", getString(R.string.msg_conectando), true);
	}

	private void getFeed() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject json = jParser.makeHttpRequest("http://www.futbolclub.example/android/feed.php", "GET", params);
			final ArrayList<FeedItem> items = new ArrayList<FeedItem>();
			// Any success value other than 1 yields an empty list, yet the dialog is still
			// dismissed and the feed simply stays empty.
			if (json.getInt("success") == 1) {
				JSONArray feed = json.getJSONArray("feed");
				for (int i = 0; i < feed.length(); i++) {
					JSONObject c = feed.getJSONObject(i);
					items.add(new FeedItem(c.getInt("index"), c.getInt("tipo"), c.getString("nombre"),
							c.getString("descripcion"), c.getString("imagen"), c.getString("id")));
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					m_items.addAll(items);
					m_adapter.notifyDataSetChanged();
					m_ProgressDialog.dismiss();
				}
			});
		} catch (Exception e) {
			// A null answer from makeHttpRequest, or a missing key, throws inside the try, so such
			// failures only dismiss the dialog.
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					m_ProgressDialog.dismiss();
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] secciones = getResources().getStringArray(R.array.secciones);
		// Each section's index in R.array.secciones becomes both its item id and its order, and
		// onOptionsItemSelected switches on that id.
		for (int i = 0; i < secciones.length; i++)
			menu.add(Menu.NONE, i, i, secciones[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 0 returns to the feed: removing the section and showing the list undo what
		// showSection did.
		case 0: {
			Fragment section = getSupportFragmentManager().findFragmentById(R.id.container);
			if (section != null)
				getSupportFragmentManager().beginTransaction().remove(section).commit();
			lvFeed.setVisibility(View.VISIBLE);
		}
			break;
		case 1:
			showSection(TablaDePosiciones.newInstance());
			break;
		case 2:
			showSection(Plantilla.newInstance());
			break;
		case 3:
			showSection(Palmares.newInstance());
			break;
		case 4:
			showSection(Historia.newInstance());
			break;
		case 5:
			showSection(GaleriasFragment.newInstance());
			break;
		case 6:
			showSection(TurbaRoja.newInstance());
			break;
		case 7:
			showSection(Tienda.newInstance());
			break;
		case 8:
			startActivity(new Intent(this, Fastv.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void showSection(Fragment section) {
		lvFeed.setVisibility(View.GONE);
		// replace keeps at most one section in the container. No back-stack entry is added, so
		// Back leaves the activity rather than returning to the feed.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, section).commit();
	}
}
