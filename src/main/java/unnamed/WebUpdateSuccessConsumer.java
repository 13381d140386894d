package unnamed;

import android.content.Intent;

import com.pelterel.dataguard.AppApplication;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The list is stored: asks WebUtil to reload its block table from it (the update broadcast its
 * receiver listens for).
 */
public class WebUpdateSuccessConsumer implements Consumer<List<String>> {

    @Override
    public void accept(List<String> domains) {
        AppApplication.instance.sendBroadcast(new Intent(AppApplication.instance.getPackageName() + ".BlacklistURL_UPDATE"));
    }
}
