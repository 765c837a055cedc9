/*
 * Fetches one text body over HttpURLConnection in an AsyncTask. doInBackground reads the first URL
 * given, and onPostExecute hands the result, or null, to the OnLoadDataApi callback.
 */
package com.s.mobile.asyntask;

import android.os.AsyncTask;

import com.s.mobile.utils.LogAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the body at the given URL off the main thread and hands it to the listener on the main
 * thread; null when the fetch fails or the answer is not 200.
 */
public class LoadApiData extends AsyncTask<String, Void, String> {
    public static final String TAG = LoadApiData.class.getSimpleName();
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds, so a stalled server
     * gives up after 15 s in each phase.
     */
    private static final int TIMEOUT = 15000;
    private OnLoadDataApi onLoadDataApi;

    public LoadApiData(OnLoadDataApi onLoadDataApi) {
        this.onLoadDataApi = onLoadDataApi;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only urls[0] is read; a call with no URL throws inside the try and ends as null,
            // like any other failure.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a '\n' appended, so the result ends with a newline and CRLF line
                // ends come back as '\n'.
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (Exception e) {
            LogAds.LogE(TAG, "load failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early return of null for a non-200 code.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String data) {
        // With no listener the result is dropped.
        if (onLoadDataApi != null) {
            onLoadDataApi.onLoadApi(data);
        }
    }

    public interface OnLoadDataApi {
        void onLoadApi(String data);
    }
}
