/*
 * Checks network connectivity in two ways. isNetAvailable only asks ConnectivityManager whether
 * the active network is Wi-Fi or cellular. isOnline also opens a socket to confirm that a remote
 * host can actually be reached.
 */
package com.pp.checklist.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.pp.checklist.App;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetUtils {

    public static boolean isNetAvailable() {
        return isNetworkConnected();
    }

    private static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // getActiveNetwork does not exist before Android M, so older versions check the
            // NetworkInfo type instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    return activeNetwork.isConnected() &&
                            (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
                }
            } else {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                    // Only Wi-Fi and cellular count, so an active network on another transport
                    // such as Ethernet gives false.
                    return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                }
            }
        }
        return false;
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // isConnectedOrConnecting also accepts a network that is still connecting, and the
            // socket probe then decides the result.
            if ((netInfo != null) && (netInfo.isConnectedOrConnecting())) {
                return isInternetAvailable();
            }
        }
        return false;
    }

    /**
     * Blocks for up to 1500 ms on a TCP connect, so it must be called off the main thread; any
     * IOException, timeout included, gives false.
     */
    private static boolean isInternetAvailable() {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress("8.8.8.8", 53), 1500);
            socket.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
