/*
 * Shows the whitelisted URLs in a list and lets the user add a new one. onCreateView inflates the
 * layout once and keeps it, binds the views through ButterKnife and calls setupViews. setupViews
 * attaches the adapter and subscribes to the view model's whitelist LiveData. Each emission
 * replaces the contents of whitelistItems, the same list the adapter holds, and refreshes the
 * adapter. The add button checks the typed text, reduces it to a host name and inserts it through
 * the view model. Rows are never added to the list directly; they come only from the observer.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.BlacklistURL;
import com.pelterel.dataguard.database.BlacklistURLViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.UrlListAdapter;
import unnamed.DeviceSecurityUtils;

public class WhitelistFragment extends Fragment {
    @BindView(R.id.listview) public RecyclerView mListview;
    @BindView(R.id.blacklist) public EditText mBlacklistURL;
    public List<BlacklistURL> whitelistItems = new ArrayList<>();
    public UrlListAdapter adapter;
    public BlacklistURLViewModel blacklistViewModel;
    public View rootView;
    public boolean viewCreated = false;
    public Activity activity = null;
    public CompositeDisposable disposables = new CompositeDisposable();

    @OnClick(R.id.add_btn) public void add_btn_action() {
        String url = mBlacklistURL.getText().toString();
        if (!TextUtils.isEmpty(url)) {
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                Toast.makeText(activity, DeviceSecurityUtils.getStringResource(R.string.invalid_url), Toast.LENGTH_LONG).show();
                return;
            }
            // replace removes every occurrence, not just the prefix, but the guard means only text
            // that starts with a scheme is changed.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                url = url.replace("http://", "").replace("https://", "");
            }
            try {
                String host = new URL("http://" + url).getHost();
                url = host;
            } catch (Exception e) {}
            BlacklistURL blacklistURL = new BlacklistURL(url);
            blacklistViewModel.insert(blacklistURL);
            mBlacklistURL.setText("");
            mBlacklistURL.clearFocus();
            // Clearing focus does not close the keyboard, so it is hidden explicitly through the
            // window token of the input field.
            InputMethodManager imm = (InputMethodManager) AppApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mBlacklistURL.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so setupViews can style the window; it is nulled on detach, and setupViews then
        // skips the styling.
        this.activity = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated fragment view reuses the same hierarchy
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blacklist, container, false);
        }
        // Binding runs on every onCreateView, so the view fields always point into rootView.
        ButterKnife.bind(this, rootView);
        setupViews();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
        }
    }

    public final void setupViews() {
        if (activity != null) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        }

        // The adapter is created once and keeps the whitelistItems reference, so later in-place
        // changes to that list show up after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new UrlListAdapter(whitelistItems);
        }
        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The view model is scoped to this fragment, so it outlives recreation of the fragment's
        // view.
        blacklistViewModel = ViewModelProviders.of(this).get(BlacklistURLViewModel.class);
        // Tied to the view lifecycle: the observer is removed when the view is destroyed, so
        // re-running setupViews does not stack observers.
        blacklistViewModel.getAllWhitelistURL().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                List<BlacklistURL> list = (List<BlacklistURL>) o;
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds this exact list object.
                whitelistItems.clear();
                whitelistItems.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
