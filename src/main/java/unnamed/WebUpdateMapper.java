package unnamed;

import com.google.gson.Gson;
import com.pelterel.dataguard.AppApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Reads the downloaded list (a JSON array of domain names) and stores it, as the same JSON array,
 * in the file BlacklistLoader and BlacklistReloader read. A failed request or a body that is not
 * such an array ends the update with an error, leaving the stored list as it was.
 */
public class WebUpdateMapper implements Function<ApiResponse, List<String>> {

    @Override
    public List<String> apply(ApiResponse response) throws IOException {
        if (!response.isSuccessful() || response.rawBody == null) {
            throw new IOException(response.toString());
        }
        Gson gson = new Gson();
        String[] domains = gson.fromJson(response.rawBody, String[].class);
        if (domains == null) {
            throw new IOException(response.toString());
        }
        List<String> list = Arrays.asList(domains);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(AppApplication.instance.getFilesDir()
                + StringDecoder.decode(-228231255707254L)), "UTF-8")) {
            gson.toJson(list, writer);
        }
        return list;
    }
}
