/*
 * Click handler that adds the URL from a phishing block record to the blocklist and confirms with
 * a short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.BlacklistURL;
import com.pelterel.dataguard.database.BlacklistURLRepository;
import com.pelterel.dataguard.database.PhishingBlockRecord;

public class PhishingBlockClickListener implements View.OnClickListener {
        public final PhishingBlockRecord record;
        
        public PhishingBlockClickListener(PhishingRecordAdapter adapter, PhishingBlockRecord record) {
            this.record = record;
        }
        
        @Override
        public void onClick(View v) {
            // Get the URL from the record (shorten strings that might contain more info after a "(")
            String url = record.getBlockURL().substring(0, (record.getBlockURL().indexOf("(") == -1) ? record.getBlockURL().length() : record.getBlockURL().indexOf("("));
            // A new repository is built on the application instance for each click, and the toast
            // uses that same instance as its context.
            BlacklistURLRepository blacklistURLRepository = new BlacklistURLRepository(AppApplication.instance);
            BlacklistURL item = new BlacklistURL(url);
            blacklistURLRepository.insert(item);
            Toast.makeText(AppApplication.instance, DeviceSecurityUtils.getStringResource(R.string.blocklisted), Toast.LENGTH_SHORT).show();
        }
    }
