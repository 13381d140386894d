package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.PhishingBlockRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per blocked page of the web history: its URL (with a repeat count when the history
 * folded a run), the time it was blocked, and a button that adds the URL to the blacklist
 * (PhishingBlockClickListener). The list is the caller's and is read on every bind.
 */
public class PhishingRecordAdapter extends RecyclerView.Adapter {

    public List<PhishingBlockRecord> items;

    public PhishingRecordAdapter(List<PhishingBlockRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_phishing_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        PhishingBlockRecord item = items.get(position);
        recordViewHolder.urlText.setText(item.getBlockURL());
        recordViewHolder.timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getBlockTime())));
        // A new listener on every bind, since a recycled row shows another record.
        recordViewHolder.addButton.setOnClickListener(new PhishingBlockClickListener(this, item));
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView urlText;
        public TextView timeText;
        public View addButton;

        public RecordViewHolder(View itemView) {
            super(itemView);
            urlText = (TextView) itemView.findViewById(R.id.phishing_record_url);
            timeText = (TextView) itemView.findViewById(R.id.phishing_record_time);
            addButton = itemView.findViewById(R.id.phishing_record_add);
        }
    }
}
