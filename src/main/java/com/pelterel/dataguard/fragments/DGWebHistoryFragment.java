/*
 * Lists blocked phishing records in a RecyclerView. The view is inflated once and bound with
 * ButterKnife. setupViews then colours the status bar, attaches the adapter and observes all
 * records from PhishingBlockRecordViewModel. Each update rebuilds the records list, merging runs
 * of the same URL, and redraws the adapter.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.PhishingBlockRecord;
import com.pelterel.dataguard.database.PhishingBlockRecordViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhishingRecordAdapter;

public class DGWebHistoryFragment extends Fragment
{
    @BindView(R.id.logList)
    public RecyclerView mListview;
    public PhishingRecordAdapter adapter;
    public PhishingBlockRecordViewModel viewModel;
    public View rootView;

    public boolean viewCreated = false;
    /**
     * Set in onAttach and cleared in onDetach; setupViews skips the status bar colouring while it
     * is null.
     */
    public Activity activity = null;

    /**
     * Handed to the adapter when the adapter is created, then refilled in place on each data
     * change; this class never reassigns it.
     */
    public List<PhishingBlockRecord> records = new ArrayList<>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_dgwebhistory, container, false);
        }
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
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(viewCreated == false)
            return;
        if(isVisibleToUser) {
        }
    }

    public final void setupViews() {
        if(activity != null)
        {
            Window window = activity.getWindow();
            // The window has to draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if(adapter == null)
            adapter = new PhishingRecordAdapter(records);
        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The view model is scoped to this fragment. Observing with getViewLifecycleOwner stops
        // delivery once the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(PhishingBlockRecordViewModel.class);
        LiveData<List<PhishingBlockRecord>> reports = viewModel.getAllPhishingBlockRecord();
        reports.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                List<PhishingBlockRecord> records = (List<PhishingBlockRecord>) object;
                DGWebHistoryFragment.this.records.clear();
                // collapse consecutive records of the same URL into one entry
                String lastUrl = "";
                PhishingBlockRecord lastRecord = null;
                int count = 0;
                // For URLs A, A, A, A, B, the first A is added and the next three raise count to
                // 3. B then closes the run: 3 > 2, so the entry becomes A(3), and B is added. Runs
                // of two or three give one plain entry.
                for(PhishingBlockRecord record : records) {
                    String url = record.getBlockURL();
                    if(url.equals(lastUrl))
                        count++;
                    else
                    {
                        if(lastRecord != null)
                        {
                            if(count > 2)
                                lastRecord.setBlockURL(lastUrl + "(" + count + ")");
                            // The list's last entry is lastRecord here, since every add in this
                            // branch also sets lastRecord, so this keeps the same object at the
                            // end.
                            DGWebHistoryFragment.this.records.remove(DGWebHistoryFragment.this.records.size()-1);
                            DGWebHistoryFragment.this.records.add(lastRecord);
                        }
                        count = 0;
                        lastRecord = record;
                        lastUrl = url;
                        DGWebHistoryFragment.this.records.add(record);
                    }
                }
                // The final run has no later URL to close it, so its suffix is applied here, on
                // the entry already in the list.
                if(lastRecord != null && count > 2)
                    lastRecord.setBlockURL(lastUrl + "(" + count + ")");
                adapter.notifyDataSetChanged();
            }
        });
    }

    public CompositeDisposable disposables = new CompositeDisposable();
}
