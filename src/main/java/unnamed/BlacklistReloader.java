/*
 * Rebuilds the shared domain block map under its write lock. It reads the white and black lists
 * from the database, clears the map, and can then load blocked domains from a JSON array cached in
 * the app's files directory. It then applies the database entries, whitelisted domains first as
 * false and blacklisted ones after as true. A domain in both lists therefore ends up blocked. Once
 * the lock is released, it emits one list to the subscriber and completes.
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

/**
 * Rebuilds the shared WebUtil.domainBlockStatus from an optional file cache plus the database white and
 * black lists, then emits a list and completes.
 */
public class BlacklistReloader implements ObservableOnSubscribe<List<String>> {

    public BlacklistReloader(WebUtil webUtil) {
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) throws IOException {
        // Both lists are read before the write lock is taken, so the database queries do not run
        // while the map is locked.
        final List<BlacklistURL> whiteList = DBHelper.getDatabase(AppApplication.instance).blacklistURLDao().getWhiteList();
        final List<BlacklistURL> blackList = DBHelper.getDatabase(AppApplication.instance).blacklistURLDao().getBlackList();

        final List<String> urls = new ArrayList<>();

        {
            // Held across the clear and every put, so the map is rebuilt as one step; the finally
            // below releases it even when reading the cache file throws.
            WebUtil.domainLock.writeLock().lock();
            try {

                // Clearing first drops entries from an earlier load that no current source still
                // contains.
                WebUtil.domainBlockStatus.clear();

                SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                if (DeviceSecurityUtils.hasCachedFiles()) {
                    boolean serverLoaded = share.getBoolean(StringDecoder.decode(-224528993898102L), false);

                    // Defaults to true, so when nothing is stored the file cache is read.
                    boolean useFileCache = share.getBoolean(StringDecoder.decode(-224554763701878L), true);

                    String downloadDate = share.getString(StringDecoder.decode(-224486044225142L), StringDecoder.decode(-224378670042742L));

                    String useSize = share.getString(StringDecoder.decode(-224425914682998L), StringDecoder.decode(-224305655598710L));

                    if (useFileCache) {

                        // If the file is missing this constructor throws FileNotFoundException, an
                        // IOException that leaves subscribe after the finally releases the lock.
                        FileInputStream fis = new FileInputStream((AppApplication.instance.getFilesDir() + StringDecoder.decode(-224301360631414L)));
                        try {
                        JsonReader jsonReader = new JsonReader(new InputStreamReader(fis, StringDecoder.decode(-226362944933494L)));

                        List<String> msgs = new ArrayList<String>();
                        Gson gson = new Gson();
                        // The file must hold one top-level JSON array of strings; each element
                        // becomes a blocked key unless it equals the decoded constant compared
                        // below.
                        jsonReader.beginArray();

                        // Counts every element read, skipped ones included, and is later stored as
                        // a size preference.
                        long line = 0;
                        while (jsonReader.hasNext()) {
                            String message = gson.fromJson(jsonReader, String.class);
                            if (!message.equals(StringDecoder.decode(-226423074475638L)))
                                WebUtil.domainBlockStatus.put(message, true);
                            line++;
                        }
                        jsonReader.endArray();
                        jsonReader.close();

                        StringDecoder.decode(-226354354998902L);
                        String value = AppConstants.VALUE;
                        StringDecoder.decode(-226212621078134L);
                        // The count is stored only when no size is saved yet and at least one
                        // element was read; for example, 5000 elements store the decoded prefix
                        // followed by 5000.
                        if (useSize.isEmpty() && line > 0) {
                            share.edit().putString(StringDecoder.decode(-226019347549814L), StringDecoder.decode(-225967807942262L) + line).apply();
                            // The first edit is applied asynchronously and this one is committed
                            // synchronously.
                            share.edit().putString(StringDecoder.decode(-225980692844150L), StringDecoder.decode(-225997872713334L) + line).commit();
                        }
                        } finally {
                            // Runs even if parsing throws; closing the stream again after
                            // jsonReader.close has no further effect on a FileInputStream.
                            fis.close();
                        }


                    }
                }

                // Whitelisted URLs are never blocked, blacklisted ones always are.
                for (int index = 0; index < whiteList.size(); index++) {
                    StringDecoder.decode(-225993577746038L);
                    WebUtil.domainBlockStatus.containsKey(whiteList.get(index).getBlockURL());
                    String value = AppConstants.VALUE;
                    String entry = StringDecoder.decode(-225787419315830L) + String.valueOf(WebUtil.domainBlockStatus.get(whiteList.get(index).getBlockURL()));
                    StringDecoder.decode(-225546901147254L);
                    whiteList.get(index).getBlockURL();

                    // Overwrites any true loaded from the cache file, so a whitelisted domain is
                    // unblocked.
                    WebUtil.domainBlockStatus.put(whiteList.get(index).getBlockURL(), false);
                }

                for (int index = 0; index < blackList.size(); index++) {
                    StringDecoder.decode(-225478181670518L);
                    WebUtil.domainBlockStatus.containsKey(blackList.get(index).getBlockURL());
                    String value = AppConstants.VALUE;
                    String entry = StringDecoder.decode(-223072999984758L) + String.valueOf(WebUtil.domainBlockStatus.get(blackList.get(index).getBlockURL()));
                    StringDecoder.decode(-222969920769654L);
                    blackList.get(index).getBlockURL();

                    // Runs after the whitelist loop, so a domain in both database lists ends up
                    // true.
                    WebUtil.domainBlockStatus.put(blackList.get(index).getBlockURL(), true);
                }

            } finally {
                WebUtil.domainLock.writeLock().unlock();
            }

        }

        // Emitted only after the lock is released, so subscriber code reacting to onNext never
        // runs while the write lock is held.
        emitter.onNext(urls);
        emitter.onComplete();
        System.gc();
    }
}
