/*
 * Reports whether the device can reach the internet, taking a different path by API level. From
 * Marshmallow on, it reads the active network's capabilities and requires both internet access and
 * system validation. On older versions, it checks that the active NetworkInfo is connected and
 * then makes an HTTP probe that must return an empty 204. That probe does network I/O, so it
 * blocks the caller for up to the connect timeout or longer. Every negative or failing case is
 * logged through Tools and reported as false.
 */
package com.elnorel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks Internet connectivity.
 */
public class NetworkConnection {

    private final String TAG = "NetworkConnection";

    private Context mContext;

    private Tools mTools;

    public NetworkConnection(Context parent, Tools tools) {
        this.mContext = parent;
        this.mTools = tools;
    }

    public boolean hasInternetConnection() {
        // getActiveNetwork and NetworkCapabilities need API 23, so older devices take the
        // NetworkInfo path.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return checkInternetConnectivityOld();
        } else {
            return checkInternetConnectivity();
        }
    }

    private boolean checkInternetConnectivity() {

        // Get Connectivity Manager
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Test default active data network
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        if(null != activeNetwork) {

            // Network is active - check capabilities
            final NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork);
            if(null != networkCapabilities) {

                // Network capabilities are available - check internet access
                if(!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    mTools.Log("E", TAG, "checkInternetConnectivity", "No internet access on this network.");
                    return false;
                }

                // Internet access is present - check validation with Android servers
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            } else {
                mTools.Log("E", TAG, "checkInternetConnectivity", "No capabilities on this network.");
                return false;
            }
        } else {
            mTools.Log("E", TAG, "checkInternetConnectivity", "No active network.");
            return false;
        }
    }

    private boolean checkInternetConnectivityOld() {

        HttpURLConnection urlc = null;

        final ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(null == networkInfo) {
            mTools.Log("E", TAG, "checkInternetConnectivityOld", "No active network info.");
            return false;
        }

        if(!networkInfo.isConnected()) {
            mTools.Log("E", TAG, "checkInternetConnectivityOld", "The network is not connected.");
            return false;
        }

        try {
            // This disables keep-alive for the whole process, so the probe never reuses a pooled
            // connection.
            System.setProperty("http.keepAlive", "false");
            urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204")
                    .openConnection());
            urlc.setRequestProperty("User-Agent", "Android");
            urlc.setRequestProperty("Connection", "close");
            // Only the connect step is limited, to 1.5 s.
            urlc.setConnectTimeout(1500);
            urlc.connect();

            // Success needs both status 204 and an empty body. A portal answering with 200 or a
            // redirect gives false.
            return (urlc.getResponseCode() == 204 &&
                    urlc.getContentLength() == 0);

        } catch (IOException e) {
            mTools.Log("E", TAG, "checkInternetConnectivityOld",
                    "Error checking internet connection: " + e.getMessage());
        } finally {
            if(null != urlc) {
                // Runs on both the return and the exception path, freeing the connection.
                urlc.disconnect();
            }
        }

        // Reached only after an IOException.
        return false;
    }
}
