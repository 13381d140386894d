/*
 * Finds the broadcast receivers of the action in args[0] and returns each owning package name
 * once, in the order the package manager lists them.
 */
package com.prinevia;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONArray;

/**
 * The packages with a receiver of the broadcast action in args[0], each once.
 */
public class ReceiverPackagesCommand implements JsonFunction {

    public final SystemAppChecker checker;

    public ReceiverPackagesCommand(SystemAppChecker checker) {
        this.checker = checker;
    }

    @Override
    public Object a(JSONArray args) {
        JSONArray packages = new JSONArray();
        // The Intent carries only the action, so matching rests on the action alone.
        Intent intent = new Intent(checker.optStringValue(args, 0));
        for (ResolveInfo info : checker.context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            boolean listed = false;
            // Duplicates are found by scanning the array built so far, so a package with three
            // receivers for the action is added only on its first hit.
            for (int i = 0; i < packages.length(); i++) {
                listed |= packageName.equals(packages.optString(i));
            }
            if (!listed) {
                packages.put(packageName);
            }
        }
        return packages;
    }
}
