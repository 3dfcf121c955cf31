/*
 * Screens reach the trackers through the Application object, as MyFragment.ReportarEvento does.
 * Every tracker is built from the same tracking id string resource, so trackers differ only by
 * their map key.
 */
package com.dravetor.clubdeportivofas;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application. It keeps one analytics Tracker per TrackerName, made on first use.
 */
public class AppCDFAS extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that two threads asking at once for a missing name cannot each build a
     * tracker, with one overwriting the other in the map.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTrackers.put(trackerId, analytics.newTracker(getString(R.string.ga_trackingId)));
        }
        return mTrackers.get(trackerId);
    }
}
