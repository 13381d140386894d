/*
 * Decrypts a file with a key and puts the plain data at a target path. Arguments 0 and 2 are the
 * input and output, each a path string or a JSON object with a filePath field, and argument 1 is
 * the key passed to DownloadDecryptor.decryptStream. The whole decrypted content is held in
 * memory, written to a temporary sibling file, then renamed onto the target, and the rename's
 * boolean is returned.
 */
package com.prinevia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileMoveFunction implements JsonFunction {
    public final ContextHelperC argReader;

    public FileMoveFunction(final ContextHelperC argReader) {
        this.argReader = argReader;
    }

    @Override
    public Object a(final JSONArray args) throws Exception {
        final Object input = argReader.optValue(args, 0);
        final String secret = argReader.optStringValue(args, 1);
        final Object output = argReader.optValue(args, 2);

        final String inputPath;
        if (input instanceof JSONObject) {
            inputPath = ((JSONObject) input).getString("filePath");
        } else {
            inputPath = input.toString();
        }
        final String outputPath;
        if (output instanceof JSONObject) {
            outputPath = ((JSONObject) output).getString("filePath");
        } else {
            outputPath = output.toString();
        }

        final byte[] data;
        try (FileInputStream s = new FileInputStream(inputPath)) {
            data = DownloadDecryptor.decryptStream(s, secret);
        }

        // Eight random characters are appended, e.g. out.bin becomes out.bin followed by eight
        // characters, so the target is not touched until the data is fully written.
        final String temp = outputPath + ContextHelperC.randomString(8);
        try (FileOutputStream o = new FileOutputStream(temp)) {
            o.write(data);
        }

        final File tempFile = new File(temp);
        final File targetFile = new File(outputPath);
        // renameTo reports failure as false rather than throwing.
        boolean moveResult = tempFile.renameTo(targetFile);
        return moveResult;
    }
}
