/*
 * Callable that turns a list of package records into upload descriptions, sends them through
 * PackageUploader and returns the same list, trimmed to the packages the server reported as
 * unknown. If the upload throws IOException, the list comes back untouched.
 */
package com.prinevia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageVerificationTask implements Callable {
  public final PackageUploader uploader;
  public final List<JSONObject> packages;
  public final String authToken;
  public final String endpointUrl;

  public PackageVerificationTask(PackageUploader uploader, List<JSONObject> packages, String authToken, String endpointUrl) {
    this.uploader = uploader;
    this.packages = packages;
    this.authToken = authToken;
    this.endpointUrl = endpointUrl;
  }

  @Override
  public Object call() throws JSONException {
    PackageUploader uploader = this.uploader;
    List<JSONObject> packages = this.packages;
    Objects.requireNonNull(uploader);
    JSONArray packageDescriptions = new JSONArray();

    for (JSONObject pkg : packages) {
      pkg.getString("package");
      pkg.getString("filename");

      JSONObject desc = new JSONObject();
      // Keys are renamed on the way out: md5hash becomes md5_hash and app_name becomes name; any
      // missing key throws JSONException and ends the call.
      desc.put("package", pkg.getString("package"));
      desc.put("md5_hash", pkg.getString("md5hash"));
      desc.put("signature", pkg.getString("signature"));
      desc.put("name", pkg.getString("app_name"));

      desc.toString();

      packageDescriptions.put(desc);
    }

    List<String> unknownPackages = new ArrayList<>();

    try {
      PackageUploader.uploadPackages(this.uploader, this.authToken, this.endpointUrl, packageDescriptions, unknownPackages);

      // Only the packages reported back as unknown are kept.
      for (int j = 0; j < this.packages.size(); j++) {
        // Stepping j back after a removal keeps the next element from being skipped: with [a, b,
        // c] and only c unknown, a and b are removed in turn and [c] remains. The list the task
        // was built with is changed in place.
        if (!unknownPackages.contains(this.packages.get(j).getString("package"))) {
          this.packages.remove(j);
          j--;
        }
      }
    } catch (IOException ioe) {
      // A network failure leaves every package in the returned list.
      ioe.getMessage();
    }

    return this.packages;
  }
}
