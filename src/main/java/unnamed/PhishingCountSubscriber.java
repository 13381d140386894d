/*
 * Counts phishing block records on subscription: all of them, and those from local midnight six
 * days ago to 23:59:59 today. Both counts go into static fields of DGDeviceFragment, and the
 * emitter completes without emitting an item, so callers read those fields after completion.
 */
package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.fragments.DGDeviceFragment;
import com.pelterel.dataguard.fragments.DGWebFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Calendar;
import java.util.Date;

/**
 * 用于在订阅时获得钓鱼网站拦截次数（总数及最近七天）
 */
public class PhishingCountSubscriber implements ObservableOnSubscribe<Integer> {
    public PhishingCountSubscriber(DGWebFragment dgWebFragment) {

    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {
        Calendar calendar = Calendar.getInstance();
        // Six days back plus today gives seven days; on the 10th, for example, the window starts
        // on the 4th.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        calendar.set(Calendar.MILLISECOND, 0);
        Date startOfWeek = calendar.getTime();
        // The window starts at local midnight. Milliseconds are reset on the calendar, so startTime
        // has no sub-second part.
        startOfWeek.setHours(0);
        startOfWeek.setMinutes(0);
        startOfWeek.setSeconds(0);
        long startTime = startOfWeek.getTime();
        Date curDate = new Date();
        // Milliseconds are not reset here, so endTime keeps the current moment's millisecond part.
        curDate.setHours(23);
        curDate.setMinutes(59);
        curDate.setSeconds(59);
        long endTime = curDate.getTime();
        // Both counts are int results, so the queries run synchronously on whatever thread
        // subscribe runs on.
        DGDeviceFragment.phishingBlockTotal = DBHelper.getDatabase(AppApplication.instance).phishingBlockRecordDao().getAllCount();
        DGDeviceFragment.weekPhishingBlocks = DBHelper.getDatabase(AppApplication.instance).phishingBlockRecordDao().getCountByTime(startTime, endTime);
        int total = DGDeviceFragment.phishingBlockTotal;
        int weekTotal = DGDeviceFragment.weekPhishingBlocks;
        e.onComplete();
    }
}
