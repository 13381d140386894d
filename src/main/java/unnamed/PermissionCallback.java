package unnamed;

import java.util.List;

/**
 * Outcome of PermissionHandler.requestPermissions. onGranted gets the permissions now held (all is
 * true when none was refused); onDenied gets the refused ones (never is true when the system will
 * not show the prompt again, so only the settings can grant them).
 */
public interface PermissionCallback {

    void onGranted(List<String> grantedPermissions, boolean all);

    void onDenied(List<String> deniedPermissions, boolean never);
}
