/*
 * Makes an RxJava Observable subscribe on the io scheduler and deliver its events on the Android
 * main thread.
 */
package dl.schedule;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformer {
    public static <T> ObservableSource<T> subscribeOnIoObserveOnMain(Observable<T> source) {
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
