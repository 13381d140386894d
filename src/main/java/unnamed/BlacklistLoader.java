/*
 * Rebuilds the shared domain block map and then signals completion to an RxJava subscriber. Under
 * the write lock of WebUtil.domainLock it clears WebUtil.domainBlockStatus, may fill it from a
 * JSON array of domain strings in the app's files directory, then marks every database blacklist
 * entry true and every whitelist entry false. Because the whitelist pass runs last, a domain that
 * appears in both lists ends up unblocked. The emitted list is always empty, so subscribers learn
 * only that the rebuild finished.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.database.BlacklistURL;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.network.WebUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BlacklistLoader implements ObservableOnSubscribe<List<String>> {
    public BlacklistLoader(WebUtil webUtil) {

    }


    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws IOException {
        // Both lists are read from the database before the lock is taken, so the lock covers only
        // the in-memory rebuild and not database I/O.
        List<BlacklistURL> whiteList = DBHelper.getDatabase(AppApplication.instance).blacklistURLDao().getWhiteList();

        List<BlacklistURL> blackList = DBHelper.getDatabase(AppApplication.instance).blacklistURLDao().getBlackList();

        ArrayList<String> emptyResult = new ArrayList<>();

        // The write lock covers the clear and every put, so a thread holding the read side never
        // sees a half-built map. The finally block below releases it even when reading the file
        // throws.
        WebUtil.domainLock.writeLock().lock();
        try {
            // Starting from an empty map drops entries that were removed from the database or the
            // file since the previous run.
            WebUtil.domainBlockStatus.clear();

            // Load blacklisted domains from the cached JSON file
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
            long counterAllurl = 0;

            // The file import is considered only when hasCachedFiles() returns true. Otherwise the
            // map holds database entries alone.
            if (DeviceSecurityUtils.hasCachedFiles()) {

                preferences.getBoolean(StringDecoder.decode(-228441709104758L), false);
                // This flag defaults to true, so when no preference is stored the file is
                // imported.
                boolean needUpdateAllurlFromPresupplied = preferences.getBoolean(StringDecoder.decode(-228467478908534L), true);
                preferences.getString(StringDecoder.decode(-228398759431798L), StringDecoder.decode(-228342924856950L));
                // Checked only for emptiness further down, to decide whether the import count gets
                // recorded.
                String lastUpdateDate = preferences.getString(StringDecoder.decode(-228338629889654L), StringDecoder.decode(-228218370805366L));

                if (needUpdateAllurlFromPresupplied) {
                    // Any I/O failure from here on leaves subscribe by exception. The finally
                    // block still unlocks, and RxJava's create turns the exception into onError.
                    FileInputStream stream = new FileInputStream(AppApplication.instance.getFilesDir()
                            + StringDecoder.decode(-228231255707254L));
                    // Reads the file token by token instead of parsing it whole, so a large list
                    // never needs a full in-memory copy of the JSON text.
                    JsonReader reader = new JsonReader(new InputStreamReader(stream, StringDecoder.decode(-228093816753782L)));
                    try {
                    new ArrayList<>();
                    Gson gson = new Gson();
                    // The file must be a top-level JSON array of strings. Any other shape makes
                    // beginArray or fromJson throw.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String domain = gson.fromJson(reader, String.class);
                        // Elements equal to one marker string are not added to the map, but they
                        // are still counted.
                        if (!domain.equals(StringDecoder.decode(-228119586557558L))) {
                            WebUtil.domainBlockStatus.put(domain, true);
                        }
                        // The count includes skipped elements, so it equals the array length.
                        counterAllurl++;
                    }
                    reader.endArray();
                    } finally {
                        // Closing the JsonReader also closes the InputStreamReader and the
                        // FileInputStream beneath it.
                        reader.close();
                    }
                    StringDecoder.decode(-228050867080822L);
                    StringDecoder.decode(-227926313029238L);
                    // The count is stored only on a first import, when no date is saved yet, that
                    // found at least one element. For example, 120 elements with an empty date
                    // store two strings ending in 120.
                    if (lastUpdateDate.isEmpty() && counterAllurl > 0) {
                        // The first write uses apply, which saves in the background. The second
                        // uses commit, which writes synchronously on this thread.
                        preferences.edit()
                                .putString(StringDecoder.decode(-227750219370102L), StringDecoder.decode(-227698679762550L) + counterAllurl).apply();
                        preferences.edit()
                                .putString(StringDecoder.decode(-227694384795254L), StringDecoder.decode(-227711564664438L) + counterAllurl).commit();
                    }
                }
            }

            // Load all black urls into memory
            for (int i = 0; i < blackList.size(); i++) {
                StringDecoder.decode(-227621370351222L);
                WebUtil.domainBlockStatus.containsKey(blackList.get(i).getBlockURL());
                String status = StringDecoder.decode(-225216188665462L)
                        + String.valueOf(WebUtil.domainBlockStatus.get(blackList.get(i).getBlockURL()));
                StringDecoder.decode(-225113109450358L);
                blackList.get(i).getBlockURL();
                // Every database blacklist URL is set to true, whether or not the file already
                // listed it.
                WebUtil.domainBlockStatus.put(blackList.get(i).getBlockURL(), true);
            }

            // Load all white urls into memory, overriding the blacklist
            for (int i = 0; i < whiteList.size(); i++) {
                StringDecoder.decode(-225044389973622L);
                WebUtil.domainBlockStatus.containsKey(whiteList.get(i).getBlockURL());
                String status = StringDecoder.decode(-224838231543414L)
                        + String.valueOf(WebUtil.domainBlockStatus.get(whiteList.get(i).getBlockURL()));
                StringDecoder.decode(-224597713374838L);
                whiteList.get(i).getBlockURL();
                // This runs after the blacklist loop, so a URL present in both lists ends as
                // false.
                WebUtil.domainBlockStatus.put(whiteList.get(i).getBlockURL(), false);
            }
        } finally {
            WebUtil.domainLock.writeLock().unlock();
        }

        // Emitted after the lock is released, so subscriber callbacks never run while the write
        // lock is held.
        emitter.onNext(emptyResult);
        emitter.onComplete();

        // Only asks the VM for a collection once the file-parsing objects are unreachable. The VM
        // may ignore the request.
        System.gc();
    }
}
