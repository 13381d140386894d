/*
 * Reacts to a permission-granted device event by restarting the file watcher, but only when the
 * granted permission is one of the three external-storage permissions. The payload must be a JSON
 * object with a "permission" string, or JSONException is thrown. Restarting stops the current
 * observer and then asks AndroidEvents to start a new one.
 */
package com.prinevia;

import android.text.TextUtils;

import com.prinevia.zdeviceevents.DeviceEventListener;
import com.prinevia.zdeviceevents.ZDeviceEventsCallback;
import com.prinevia.zlog.ZLog;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class PermissionGrantListener implements DeviceEventListener {

  public final AndroidEvents fileWatcherManager;

  public PermissionGrantListener(AndroidEvents fileWatcherManager) {
    this.fileWatcherManager = fileWatcherManager;
  }

  @Override
  public void onEvent(String event, String payload,
      ZDeviceEventsCallback zDeviceEventsCallback) throws JSONException {
    String data = new JSONObject(payload).getString("permission");
    ZLog.i(StringUtils.concat("AndroidEvents onPermissionGranted: ", data));
    if (TextUtils.equals(data, "android.permission.MANAGE_EXTERNAL_STORAGE")
        || TextUtils.equals(data, "android.permission.READ_EXTERNAL_STORAGE")
        || TextUtils.equals(data, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      AndroidEvents manager = this.fileWatcherManager;
      Objects.requireNonNull(manager);
      ZLog.i("AndroidEvents stopFileWatcher()");
      RecursiveFileObserver watcher = manager.fileObserver;
      // No observer may exist yet; in that case nothing is stopped and the watcher is just
      // started.
      if (watcher != null) {
        watcher.stopWatching();
      }
      this.fileWatcherManager.startFileWatcher();
    }
  }
}
