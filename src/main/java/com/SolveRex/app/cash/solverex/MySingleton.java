/*
 * Holds the one Volley request queue that every screen posts to. It is created lazily on the first
 * getInstance call from the application context, so no activity is kept alive by it.
 */
package com.SolveRex.app.cash.solverex;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class MySingleton {
    private static MySingleton mInstance;
    private RequestQueue mRequestQueue;

    private MySingleton(Context context) {
        // The setting "api.server" (e.g. http://127.0.0.1:8080) takes the place of each URL's scheme and host.
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // Read for every request, so setting the property later still redirects requests
                // made after that.
                String server = System.getProperty("api.server");
                if (server == null) {
                    return originalUrl;
                }
                return server + originalUrl.substring(originalUrl.indexOf('/', originalUrl.indexOf("://") + 3));
            }
        });
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    /**
     * synchronized so that two first calls at once still build only one queue. The context passed
     * to later calls is ignored.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
