/*
 * An InfoProvider registered by KnoxThreatBridge that returns the contents of a file as text. The
 * path comes from the first parameter, either its own string form or an object's "filePath". Paths
 * under /proc go through the bridge's readProc, and other paths are read directly from disk.
 */
package com.prinevia;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcFileReader implements InfoProvider {
    public final KnoxThreatBridge owner;

    public ProcFileReader(KnoxThreatBridge bridge) {
        this.owner = bridge;
    }

    @Override  // com.prinevia.InfoProvider
    public Object provide(JSONArray params) throws IOException, JSONException {
        // An empty params array makes get(0) throw JSONException, and an object without "filePath"
        // throws the same way.
        Object first = params.get(0);
        String path = first instanceof JSONObject ? ((JSONObject) first).getString("filePath") : first.toString();

        if (path.startsWith("/proc/")) {
            return owner.readProc(path);
        } else {
            try (FileInputStream fileInputStream = new FileInputStream(path)) {
                byte[] buffer = new byte[4096];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int len;
                // The loop copies 4096-byte chunks until read returns -1 at end of file. The bytes
                // are then decoded with the platform default charset.
                while ((len = fileInputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, len);
                }
                return new String(output.toByteArray());
            }
        }
    }
}
