/*
 * Binds each BlacklistURL's blocked host name into a row inflated from list_item_blacklist_url.
 * getItemCount and onBindViewHolder both read the held list, so rows follow whatever it holds at
 * each layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.BlacklistURL;

import java.util.List;

/**
 * Rows of the black and white list screens: one host name per row. The list is the fragment's,
 * refilled in place by its observer before notifyDataSetChanged.
 */
public class UrlListAdapter extends RecyclerView.Adapter {

    public List<BlacklistURL> items;

    public UrlListAdapter(List<BlacklistURL> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. The list must not be null, since size() is called on it.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated unattached, and RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_blacklist_url, parent, false);
        return new UrlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UrlViewHolder) holder).urlText.setText(items.get(position).getBlockURL());
    }

    public static class UrlViewHolder extends RecyclerView.ViewHolder {

        public TextView urlText;

        public UrlViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on each bind.
            urlText = (TextView) itemView.findViewById(R.id.blacklist_row_url);
        }
    }
}
