/*
 * Shows blacklisted hosts in a RecyclerView backed by `BlacklistURLViewModel`, and adds new
 * entries from a text field. `items` is shared with the adapter and refilled in place on every
 * LiveData change. The add action validates the text as a web URL, reduces it to its host, inserts
 * it, then clears the field and hides the keyboard.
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

public class BlacklistFragment extends Fragment {
    @BindView(R.id.blacklist_url)
    public EditText mBlacklistURL;
    @BindView(R.id.listview)
    public RecyclerView mListview;
    public BlacklistURLViewModel blacklistViewModel;
    public View rootView;
    public UrlListAdapter adapter;
    /**
     * The adapter receives this list object once, so updates must mutate it in place with clear
     * and addAll instead of assigning a new list.
     */
    public List<BlacklistURL> items = new ArrayList<BlacklistURL>();

    /**
     * Set after the first view creation; `setUserVisibleHint` checks it but takes no action.
     */
    public boolean viewCreated = false;
    public Activity activity = null;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused if the fragment's view is created again; binding
        // and `setupViews` still run on each creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blacklist, container, false);
        }
        ButterKnife.bind(this, rootView);
        setupViews();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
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
        // Window styling only happens while an activity is attached, since `onDetach` sets
        // `activity` to null.
        if (activity != null) {
            Window window = activity.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.colorWhite));
        }
        // The adapter is created once and survives view recreation along with `items`.
        if (adapter == null) {
            adapter = new UrlListAdapter(items);
        }
        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        blacklistViewModel = ViewModelProviders.of(BlacklistFragment.this).get(BlacklistURLViewModel.class);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed;
        // each new view adds its own observer.
        blacklistViewModel.getAllBlacklistURL().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object t) {
                // The raw `Observer` delivers `Object`, so the list is cast without a type check.
                List<BlacklistURL> entities = (List<BlacklistURL>) t;
                items.clear();
                items.addAll(entities);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.add_button)
    public void add_btn_action() {
        String text = mBlacklistURL.getText().toString();
        // Empty input does nothing; text that is not a web URL shows a toast and returns before
        // any insert.
        if (!TextUtils.isEmpty(text)) {
            if (!Patterns.WEB_URL.matcher(text).matches()) {
                Toast.makeText(activity, DeviceSecurityUtils.getStringResource(R.string.invalid_url), Toast.LENGTH_LONG).show();
                return;
            }
            if (text.startsWith("http://") || text.startsWith("https://")) {
                text = text.replace("http://", "").replace("https://", "");
            }
            try {
                text = new URL("http://" + text).getHost(); // 提取網址的netloc (如: https://www.example.com/forum.php?page=1 --> www.example.com)
            } catch (Exception e) {
            }

            BlacklistURL bu = new BlacklistURL(text);
            bu.bacupField2 = 1;
            blacklistViewModel.insert(bu);
            // After the insert, the field is cleared, loses focus and the soft keyboard is hidden.
            mBlacklistURL.setText("");
            mBlacklistURL.clearFocus();
            InputMethodManager imm = (InputMethodManager) AppApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mBlacklistURL.getWindowToken(), 0);

        }
    }
}
