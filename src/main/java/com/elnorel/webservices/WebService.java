package com.elnorel.webservices;

import android.content.Context;

import com.elnorel.AvancesFisicosDirectores.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The works web service, at the address of the string resource works_service_url. Its answers
 * are JSON whose keys follow the database's column names.
 */
public class WebService {

    private final String url;

    public WebService(Context context) {
        url = context.getString(R.string.works_service_url);
    }

    /**
     * Sends the form (name, value, name, value...) when there is one, else a GET. Gives the
     * answer, or null when the service refuses; throws IOException when it does not answer.
     */
    public JSONObject request(String path, String... form) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        try {
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2)
                    body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                            .append(URLEncoder.encode(form[i + 1], "UTF-8"));
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, answer);
            }
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Saves the file at path into file.
     */
    public void download(String path, File file) throws IOException {
        try (InputStream in = new URL(url + path).openStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
    }
}
