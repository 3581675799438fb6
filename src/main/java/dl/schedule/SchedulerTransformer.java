package dl.schedule;

import dl.android.AndroidSchedulers;
import dl.rx.Reactive;
import dl.rx.ReactiveSource;
import dl.schedulers.Schedulers;

public class SchedulerTransformer {
    /**
     * Subscription work runs on the io scheduler, and results are delivered on the Android main
     * thread.
     */
    public static <T> ReactiveSource<T> subscribeOnIoObserveOnMain(Reactive<T> source) {
        return source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
