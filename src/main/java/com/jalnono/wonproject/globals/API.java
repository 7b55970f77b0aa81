/*
 * Wraps Volley so a caller sends one request with a map of parameters and receives the raw
 * response string through VolleyCallback. api_request builds a fresh queue, picks POST or GET, and
 * can show a blocking SpotsDialog that is dismissed on either outcome. The queue is stopped when
 * the request ends. On failure the error is logged line by line, and an alert appears only when
 * loading is true. The callback is never called on failure.
 */
package com.jalnono.wonproject.globals;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalnono.wonproject.R;

import dmax.dialog.SpotsDialog;

import java.util.Map;

public class API extends AppCompatActivity {
    public static final String TAG = "API";
    Context mContext;
    Globals mGlobals;
    private SpotsDialog loadingDialog;
    private StringRequest MyStringRequest;

    public API(Context context) {
        mContext = context;
    }

    public void api_request(String post_get_method, String url, final Map<String, String> request_data, final Boolean loading, final Context context, final VolleyCallback callback) {
        if (loading) {
            // mGlobals is created only when loading is true, and the error path uses it only under
            // the same condition.
            mGlobals = new Globals(context);
            loadingDialog = new SpotsDialog(context, R.style.Custom);
            // Not cancelable, so the user cannot dismiss the dialog before the request ends.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        // A new request queue is built for every call and stopped once the request ends.
        final RequestQueue queue = Volley.newRequestQueue(context);
        Integer post_get = Request.Method.GET;
        // The match is exact and case-sensitive. Any other value, including "post", sends a GET.
        if ("POST".equals(post_get_method))
            post_get = Request.Method.POST;

        MyStringRequest = new StringRequest(post_get, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping the queue here does not affect this response, which has already been
                // delivered. The callback runs before the dialog is dismissed.
                queue.stop();
                callback.onResponseCallback(response);
                if (loading) {
                    loadingDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                String errorsInString = error.toString();
                // Splits the error text so each line is logged as its own entry.
                String[] errors = errorsInString.split("\n");
                for (String e : errors) {
                    Log.d("api_request(): ", e);
                }
                if (loading) {
                    mGlobals.alert("Notice", "Internet connection error. Please check your connection and try again.", "Ok", null, null, context, true, new Globals.Callback() {
                        @Override
                        public void onPickCallback(Boolean clicked) {
                        }
                    });
                    loadingDialog.dismiss();
                }
                if (error instanceof NetworkError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {
                    Log.d(TAG, "TIMEOUT ERROR");
                    MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            10000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as a form-encoded body only for methods that carry a body,
                // such as POST. For GET it is not sent, so the parameters have no effect.
                return request_data;
            }
        };
        queue.add(MyStringRequest);
    }

    /**
     * Receives only successful responses. The error path never calls it.
     */
    public interface VolleyCallback {
        void onResponseCallback(String response);
    }
}
