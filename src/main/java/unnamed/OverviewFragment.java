/*
 * Inflates the security layout, binds it through the generated data-binding mapper and keeps the
 * binding for later use.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelterel.dataguard.DataBinderMapperImpl;
import com.pelterel.dataguard.R;

/**
 * The pager's second page (the bottom bar's "new" item): layout fragment_security, bound through
 * the module's data-binding mapper.
 */
public class OverviewFragment extends Fragment {

    /**
     * Null until onCreateView has run; each new view replaces it.
     */
    public FragmentSecurityBinding binding;

    public OverviewFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_security, container, false);
        // The cast holds only while the mapper returns a FragmentSecurityBinding for this layout
        // id.
        binding = (FragmentSecurityBinding) new DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_security);
        return binding.getRoot();
    }
}
