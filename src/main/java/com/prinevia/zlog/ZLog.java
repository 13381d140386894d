package com.prinevia.zlog;

import unnamed.StringUtils;

public class ZLog {
    public static int logLevel = -1;

    public static void d(String message, Object... params) {
        // The levels are d=5, i=4, w=3 and e=2.
        printLog(5, message, params);
    }

    public static void e(String message, Object... params) {
        printLog(2, message, params);
    }

    public static void i(String message, Object... params) {
        printLog(4, message, params);
    }

    public static void w(String message, Object... params) {
        printLog(3, message, params);
    }

    public static void printLog(int type, String message, Object... args) {
        // A negative level means it has not been read yet. If the native call fails, it stays -1
        // and is retried on every log call.
        if (logLevel < 0) {
            try {
                logLevel = getZLogLevel();
            } catch (Error e) {
                /*
                 * We may get an error if the native library could not yet be loaded, but we
                 * could not avoid trying to log the error
                 */
            }
        }

        // Level 0 disables all logging.
        if (logLevel == 0) {
            return;
        }

        StringBuilder builder = StringUtils.newBuilder(message);

        // Args are read as name/value pairs, so ("a",1,"b",2) gives "msg - (a=1,b=2)". Newlines in
        // args become backslashes.
        if (args.length > 0) {
            builder.append(" - ");
            builder.append("(");
            int i = 0;
            for (Object arg : args) {
                if (i == 1) {
                    builder.append("=");
                }
                if (i == 2) {
                    builder.append(",");
                }

                if (++i > 2) {
                    i = 1;
                }
                builder.append(arg == null ? null : arg.toString().replace("\n", "\\"));
            }

            builder.append(")");
        }
        try {
            logFromJava(type, "ZJava", builder.toString());
        } catch (Error e) {
            /*
             * If logging itself fails there is nowhere left to report it, so just bail.
             */
        }
    }

    public static native void logFromJava(int level, String tag, String message);
    public static native int  getZLogLevel();
}
