package com.solvetro.Utility;

import android.util.Log;

import okhttp3.t;
import okhttp3.u;
import okhttp3.w;
import okhttp3.x;
import okhttp3.y;

import org.json.JSONObject;

public class HttpHelper {

    public static final t jsonMediaType = t.a("application/json; charset=utf-8");
    /**
     * This one static client instance serves every request made through this class.
     */
    public static u client = new u();

    /**
     * get method.......
     */
    public static y get(String url) {
        // This stays null if building or running the request throws, so callers must check for
        // null.
        y response = null;
        try {
            w request = new w.a_2()
                    .a(url)
                    .b("Content-Type", "text/plain")
                    .a();
            response = client.a(request).a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts a JSON body; returns null on failure.
     */
    public static y postJson(String url, JSONObject json_data) {
        y response = null;
        try {
            // A null json_data makes toString throw; the exception is caught and the method
            // returns null.
            x body = x.a(t.a("application/json"), json_data.toString());
            w request = new w.a_2()
                    .a(url)
                    .b("cache-control", "no-cache")
                    .b("content-type", "application/json")
                    .a(body)
                    .a();
            // Any exception raised here or while logging the response is swallowed, and the caller
            // gets null.
            response = client.a(request).a();
            Log.e("RESPONSE:", response.f() + "Code:" + response.b() + "Message:"
                    + response.c());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
