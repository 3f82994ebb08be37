/*
 * Fetches a URL with an HTTP GET and returns the response body as text, or null if opening,
 * requesting or reading fails. makeServiceCall opens the connection and passes its stream to
 * convertStreamToString, which reads the stream line by line and closes it.
 */
package com.qualenex.thailandholiday.adapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler() {
    }

    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());
            // The stream is decoded with the platform default charset inside
            // convertStreamToString.
            response = convertStreamToString(in);
        } catch (Exception e) {
            // any failure leaves the response as null
        }
        return response;
    }

    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine removes line endings, so each line gets a '\n' added back; a body of
                // a\r\nb comes out as a\nb\n.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A body cut off by a read failure is not returned as if complete.
            return null;
        } finally {
            try {
                // Closing happens in finally, so the stream is released after both a full read and
                // a failed one.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
