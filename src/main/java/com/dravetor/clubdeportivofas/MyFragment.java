/*
 * Gives every section two helpers that work through its activity: one reaches the analytics
 * tracker via AppCDFAS, and the other posts work to the UI thread.
 */
package com.dravetor.clubdeportivofas;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Base of the sections shown in NewInicio's container. ReportarEvento sends a screen-view hit with
 * the given name, as the activities do.
 */
public class MyFragment extends Fragment {

    /**
     * Needs an attached activity whose Application is AppCDFAS. Tienda calls it from onCreateView,
     * where that holds.
     */
    protected void ReportarEvento(String evento) {
        Tracker t = ((AppCDFAS) getActivity().getApplication()).getTracker(
                AppCDFAS.TrackerName.APP_TRACKER);
        t.setScreenName(evento);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Hands a background load's result to the UI thread. Once the section has left its activity
     * there is none to show it in, and the result is dropped.
     */
    protected void runOnUiThread(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.runOnUiThread(action);
    }
}
