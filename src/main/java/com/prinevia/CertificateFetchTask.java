/*
 * AsyncTask whose state setup and background work are native. Construction happens in two steps.
 * The public constructor passes its arguments to a static native method that returns a state
 * array. The private constructor, after super(), hands that array and this instance to a second
 * native method.
 */
package com.prinevia;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import z9.Loader;

public class CertificateFetchTask extends AsyncTask {

    /**
     * Declares no methods; the listener is only passed through to native construction.
     */
    public interface FetchListener {
    }

    public Context context;

    public String host;

    public List<String> certNames;

    public String path;

    public FetchListener listener;

    static {
        Loader.l(1287007150);
    }

    private static native Object[] $z9$Be81d0d52(Context context, FetchListener listener, String host, String path);

    private static native void $z9$Ee81d0d52(Object instance, Object state);

    public CertificateFetchTask(Context context, FetchListener listener, String host, String path) {
        // Native state is prepared before the superclass constructor runs.
        this($z9$Be81d0d52(context, listener, host, path));
    }

    /**
     * Reached only through the public constructor, because the state comes from the first native
     * call.
     */
    private CertificateFetchTask(Object[] state) {
        super();
        $z9$Ee81d0d52(this, state);
    }

    public final native String a(HttpsURLConnection connection);

    public final native void a(long progress);

    public final native void a(PrintWriter writer, OutputStream out, String name, File file);

    public final native boolean a(String host);

    /**
     * AsyncTask runs this on its worker thread, not the UI thread.
     */
    @Override
    public native Object doInBackground(Object[] params);

}
