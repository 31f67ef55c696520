/*
 * Fetches one image from a URL on a background thread and passes the decoded Bitmap to the
 * listener in onPostExecute, on the main thread. An empty URL, an I/O failure, or data
 * BitmapFactory cannot decode all give null, so every listener must accept null.
 */
package com.elnorel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image off the main thread and hands it, or null when there is none, to the
 * listener on the main thread.
 */
public class ImageDownloader extends AsyncTask<Void, Void, Bitmap> {

    private final String TAG = "ImageDownloader";

    public interface ImageLoaderListener {
        void onImageDownloaded(Bitmap bmp);
    }

    private String url;
    private Tools tools;
    private ImageLoaderListener listener;

    public ImageDownloader(String url, Context context, ImageLoaderListener listener) {
        this.url = url;
        this.tools = new Tools(context);
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // An empty URL skips the network entirely.
        if (url.isEmpty())
            return null;
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            tools.Log("E", TAG, "doInBackground", e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        listener.onImageDownloaded(bmp);
    }
}
