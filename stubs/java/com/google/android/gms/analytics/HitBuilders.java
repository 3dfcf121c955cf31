// Stand-in for Google Analytics (not served by the registries here): builds a screen-view hit as
// a map of parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            // The library stores the hit type under the "&t" key, not "hitType".
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
