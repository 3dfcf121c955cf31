/*
 * Plays a live HLS stream in a VideoView with standard media controls and sends one analytics
 * screen view on creation. ivWait stays visible until the player is prepared, when playback starts
 * and started is set. The error listener reloads the same stream when the media server dies. An
 * I/O error before playback ever began swaps the wait image for ivNoTrans, while one during
 * playback just calls start again.
 */
package com.dravetor.clubdeportivofas;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Fastv extends Activity{

	VideoView videoview;
	ImageView ivWait;
	ImageView ivNoTrans;
	/**
	 * Set on the first successful prepare; tells the error handler whether the stream ever played.
	 */
	Boolean started = false;
	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fastv);

		Tracker t = ((AppCDFAS) getApplication()).getTracker(
                AppCDFAS.TrackerName.APP_TRACKER);

        t.setScreenName("FAS TV - En Vivo");
        t.send(new HitBuilders.AppViewBuilder().build());

		ivWait = (ImageView) findViewById(R.id.ivWait);
		ivNoTrans = (ImageView) findViewById(R.id.ivNotrans);
		videoview = (VideoView) findViewById(R.id.videoView1);
		MediaController mediaController = new MediaController(this);
		videoview.setMediaController(mediaController);
		videoview.setVideoURI(Uri
				.parse("http://www.clubstream.example/fastv/HLS/mobile/live/index.m3u8"));
		videoview.requestFocus();
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(final MediaPlayer mp) {
				ivWait.setVisibility(View.GONE);
				started = true;
				mp.start();				
			}

		});
		videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				// Setting the URI again makes the VideoView reopen the stream, and the prepared
				// listener then restarts playback.
				if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {

					videoview
							.setVideoURI(Uri
									.parse("http://www.clubstream.example/fastv/HLS/mobile/live/index.m3u8"));

				} else {
					// Only the extra code is checked here: MEDIA_ERROR_IO is handled and any other
					// extra is ignored.
					switch(extra ) {

	                case MediaPlayer.MEDIA_ERROR_IO:

	                    if(!started)
	                    {
	                    	ivWait.setVisibility(View.GONE);
	                    	ivNoTrans.setVisibility(View.VISIBLE);
	                    }
	                    else
	                    	mp.start();

	                    break;

	                default:
	                    break;

	            }

				}

				// Returning true marks every error as handled, so VideoView neither shows its own
				// error dialog nor calls a completion listener.
				return true;

			}

		});

	}

}
