/*
 * Sends blocking HTTP GET and JSON POST requests through one shared OkHttpClient. Each method
 * hands back the raw OkHttp Response, or null when building or executing the call throws. A caller
 * that gets a non-null Response owns it and must close its body.
 */
package com.solvetro.Utility;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpHelper {

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * One shared client for both methods, so they share its connection pool; the field is public
     * and non-final, so other code can swap it.
     */
    public static OkHttpClient client = new OkHttpClient();

    /**
     * get method.......
     */
    public static Response get(String url) throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, KeyManagementException {
        // Stays null if anything below throws, because every exception is caught and only printed.
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "text/plain")
                    .build();
            // execute() blocks the calling thread until the response headers arrive; HTTP error
            // statuses still come back as a Response, not as an exception.
            response = client.newCall(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts a JSON body; returns null on failure.
     */
    public static Response postJson(String url, JSONObject json_data) throws CertificateException,
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        Response response = null;
        try {
            // The body is the JSONObject's string form; a null json_data throws here, and the
            // method then returns null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json_data.toString());
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("cache-control", "no-cache")
                    .addHeader("content-type", "application/json")
                    .post(body)
                    .build();
            response = client.newCall(request).execute();
            // Logs at error level whatever the status code; concatenating response.body() prints
            // the body object, not its text, so the payload is still unread for the caller.
            Log.e("RESPONSE:", response.body() + "Code:" + response.code() + "Message:"
                    + response.message());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
