// Stand-in for com.hjq.permissions.ManifestRegisterException (XXPermissions library, not available here): thrown
// when a permission being requested is not declared in the app's manifest.
package com.hjq.permissions;

public final class ManifestRegisterException extends RuntimeException {

    /** The manifest declares no permissions at all. */
    public ManifestRegisterException() {
        super("No permission is declared in the manifest");
    }

    public ManifestRegisterException(String permission) {
        super(permission + " is not declared in the manifest");
    }
}
