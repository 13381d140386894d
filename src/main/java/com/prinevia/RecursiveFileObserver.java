/*
 * Watches a directory tree for APK files coming and going. Each directory gets its own
 * DirectoryObserver, kept in the observers map by path and guarded by locking on that map.
 * startWatching walks the tree from the root and watches each subdirectory. A DirectoryObserver
 * adds a watch for each newly created subdirectory and removes its own entry when its directory is
 * deleted. It then passes each event to dispatchEvent, which posts message 4 or 5 with the File to
 * the listener's manager handler for paths ending in ".apk".
 */
package com.prinevia;

import android.os.FileObserver;
import android.os.Handler;

import com.prinevia.zlog.ZLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import unnamed.StringUtils;

public class RecursiveFileObserver extends FileObserver {
    public static interface WatchListener {}

    public String path;
    public int mask;
    public WatchListener listener;
    /**
     * Holds one observer per watched directory path; every read or change happens inside
     * synchronized (observers), because DirectoryObserver callbacks arrive on another thread.
     */
    public final Map<String, FileObserver> observers = new HashMap<String, FileObserver>();


    public RecursiveFileObserver(String path, int mask, WatchListener wl) {
        super(path, mask);
        this.path = path;
        // additional flags to allow recursion
        this.mask = mask | FileObserver.CREATE | FileObserver.DELETE_SELF;
        this.listener = wl;
    }


    @Override
    public void onEvent(int event, String path) {
        File file = (path == null) ? new File(this.path) : new File(this.path, path);
        dispatchEvent(event, file);
    }


    @Override
    public void startWatching() {
        {
            // start from the root path and watch all children
            Stack<String> stack = new Stack<String>();
            // An explicit stack gives a depth-first walk without recursion, so deep trees cannot
            // overflow the call stack; listFiles returns null for unreadable entries, and those
            // are skipped.
            stack.push(this.path);
            while (!stack.empty()) {
                String current = stack.pop();
                // watchDirectory replaces any observer already stored for the path, so calling
                // startWatching twice leaves one observer per directory.
                watchDirectory(current);
                File root = new File(current);
                File[] children = root.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (isWatchableDirectory(child)) {
                            stack.push(child.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void stopWatching() {
        synchronized (observers) {
            for (FileObserver observer : observers.values()) {
                observer.stopWatching();
            }
            // Clearing after stopping each observer means a later startWatching rebuilds the whole
            // map from scratch.
            observers.clear();
        }
    }

    public final void dispatchEvent(int event, File file) {
        {
            String key = file.getAbsolutePath();
        }
        WatchListener watchListener = this.listener;
        if (watchListener != null) {
            // Masking with ALL_EVENTS drops flag bits above the event codes, such as the directory
            // flag, so the switch cases match.
            int type = event & FileObserver.ALL_EVENTS;
            // The listener must be an AppEventListener; any other WatchListener throws
            // ClassCastException here for every event.
            AppEventListener appEventListener = (AppEventListener)watchListener;
            String path_ = file.getAbsolutePath();
            // Only paths ending in ".apk" post messages; for example, CLOSE_WRITE on
            // ".../base.apk" sends message 4 with that File. Non-APK paths, and APK events outside
            // both case groups such as MODIFY, are dropped.
            if (path_.endsWith(".apk")) {
                ZLog.i(StringUtils.joinToBuilder("AndroidEvents EVENT: ", type, " file=").append(file.getAbsolutePath()).toString());
                switch (type) {
                    case FileObserver.CLOSE_WRITE:
                    case FileObserver.CREATE:
                    case FileObserver.MOVED_TO:
                    case FileObserver.MOVE_SELF: {
                        // message 4: apk created
                        Handler handler = appEventListener.manager.handler;
                        handler.sendMessage(handler.obtainMessage(4, file));
                        return;
                    }
                    case FileObserver.DELETE:
                    case FileObserver.DELETE_SELF:
                    case FileObserver.MOVED_FROM: {
                        // message 5: apk deleted
                        Handler handler = appEventListener.manager.handler;
                        handler.sendMessage(handler.obtainMessage(5, file));
                        return;
                    }
                }
            }
        }
    }

    public final void watchDirectory(String path) {
        synchronized (observers) {
            FileObserver observer = observers.remove(path);
            if (observer != null) {
                observer.stopWatching();
            }
            // Uses the widened mask, so each directory observer also receives CREATE and
            // DELETE_SELF, which the recursion needs.
            observer = new DirectoryObserver(path, mask);
            observer.startWatching();
            observers.put(path, observer);
        }
    }


    public final boolean isWatchableDirectory(File file) {
        // Filters "." and ".." by name so the walk never re-enters the current or parent
        // directory.
        return file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..");
    }


    public class DirectoryObserver extends FileObserver {

        public String path;

        public DirectoryObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String path) {

            File file = (path == null) ? new File(this.path) : new File(this.path, path);


            // CREATE and DELETE_SELF events are filtered by `mask`
            // just handle internal data structure here
            switch (event & FileObserver.ALL_EVENTS) {
                case FileObserver.CREATE:
                    // New subdirectories are watched as they appear, so files created inside them
                    // are seen too; plain files only reach dispatchEvent.
                    if (isWatchableDirectory(file)) {
                        watchDirectory(file.getAbsolutePath());
                    }
                    break;
                case FileObserver.DELETE_SELF:
                    synchronized (observers) {
                        // Removes this directory's own entry by its path; the removed observer is
                        // this instance, and stopping it ends its watch.
                        FileObserver observer = observers.remove(this.path);
                        if (observer != null) {
                            observer.stopWatching();
                        }
                    }
                    break;
            }

            // send event up in the chain
            dispatchEvent(event, file);

        }
    }
}
