package com.prinevia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks the packages in args[0] (objects with "package", "filename", "md5hash", "signature" and
 * "app_name") with the server at the URL in args[2], sending the auth token in args[1]. The
 * packages go in batches of BATCH_SIZE, up to THREADS batches at a time (see
 * PackageVerificationTask); the result lists the packages the server does not know.
 */
public class ParallelBatchCommand implements JsonFunction {

    public static final int BATCH_SIZE = 100;
    public static final int THREADS = 4;

    public final PackageUploader uploader;

    public ParallelBatchCommand(PackageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Object a(JSONArray args) throws Exception {
        JSONArray packages = args.getJSONArray(0);
        String authToken = uploader.optStringValue(args, 1);
        String endpointUrl = uploader.optStringValue(args, 2);

        ExecutorService executor = Executors.newFixedThreadPool(THREADS);
        try {
            List<Future<?>> batches = new ArrayList<>();
            for (int start = 0; start < packages.length(); start += BATCH_SIZE) {
                List<JSONObject> batch = new ArrayList<>();
                for (int i = start; i < Math.min(start + BATCH_SIZE, packages.length()); i++) {
                    batch.add(packages.getJSONObject(i));
                }
                batches.add(executor.submit(new PackageVerificationTask(uploader, batch, authToken, endpointUrl)));
            }
            JSONArray unknown = new JSONArray();
            for (Future<?> batch : batches) {
                for (Object pkg : (List<?>) batch.get()) {
                    unknown.put(pkg);
                }
            }
            return unknown;
        } finally {
            executor.shutdown();
        }
    }
}
