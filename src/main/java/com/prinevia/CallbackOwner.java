package com.prinevia;

import android.content.Context;

/**
 * Owner of a detection callback (DetectionEngine.zcloud); its work is native.
 */
public class CallbackOwner {

    /**
     * The steps of a session that the owner reports.
     */
    public interface Callback {

        void a(Context context);

        void a(Context context, Session session);

        void a(Context context, Session session, String message);

        void a(Context context, Session session, String table, String id, String json);

        void a(Context context, Exception error);

        void b(Context context, Session session);

        void c(Context context, Session session);

        void d(Context context, Session session);
    }

    public static class Session {
    }
}
