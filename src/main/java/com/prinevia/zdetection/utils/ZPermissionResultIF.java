package com.prinevia.zdetection.utils;

import android.content.Intent;

import java.util.List;

/**
 * Callback for a permission check. onResult is invoked by the checker's receiver after it has
 * unregistered, so it fires at most once per registration.
 */
public interface ZPermissionResultIF {
    /**
     * Gets the intent used for the permission request.
     */
    Intent getResultIntent();

    /**
     * Called when the permission check has completed
     * @param grantedList Permissions that were granted
     * @param deniedList Permissions that were denied
     * @param deniedForeverList Permissions that were denied and will never be asked again
     */
    void onResult(List<String> grantedList, List<String> deniedList, List<String> deniedForeverList);
}
