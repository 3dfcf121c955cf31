/*
 * Builds a URL-encoded query from the pairs, then either appends it to the URL for GET or writes
 * it as the body for POST. It then reads the whole response through Utils.readAll and parses it
 * with JSONObject.
 */
package com.dravetor.clubdeportivofas;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends a GET or POST request with form parameters and parses the answer as one JSON object.
 * Returns null when the request or the parsing fails.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // For the pairs (a, 1) and (b, "x y"), the query is a=1&b=x+y, since URLEncoder writes
            // a space as +.
            StringBuilder query = new StringBuilder();
            for (NameValuePair p : params) {
                if (query.length() > 0)
                    query.append('&');
                query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            // Any method other than POST, in any letter case, is sent as the connection's default
            // GET.
            boolean post = method.equalsIgnoreCase("POST");
            if (!post && query.length() > 0)
                url += (url.contains("?") ? "&" : "?") + query;

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(query.toString().getBytes("UTF-8"));
                os.close();
            }
            // An HTTP error status makes getInputStream throw, so the request ends in the catch
            // with null, just like a network failure.
            byte[] body = Utils.readAll(conn.getInputStream());
            conn.disconnect();
            // A body that is a JSON array, or not JSON at all, also ends with null.
            return new JSONObject(new String(body, "UTF-8"));
        } catch (Exception e) {
            Log.e("JSON Parser", "Error requesting " + url + ": " + e);
            return null;
        }
    }
}
