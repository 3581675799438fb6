/*
 * Observer that hands each signal to caller-supplied callbacks, keeping the upstream Disposable in
 * its own AtomicReference. The DISPOSED marker in that reference means terminated or disposed. A
 * callback that throws ends the sequence: onSubscribe and onNext failures dispose the upstream and
 * become onError, while failures inside onError or onComplete go to RxPlugins.
 */
package dl.observer;

import dl.disposables.Disposable;
import dl.exceptions.CompositeException;
import dl.exceptions.Exceptions;
import dl.functions.Action;
import dl.functions.Consumer;
import dl.internal.DisposableHelper;
import dl.plugins.RxPlugins;
import dl.rx.Observer;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

    final Consumer<? super T> onNextConsumer;
    final Consumer<? super Throwable> onErrorConsumer;
    final Action onCompleteAction;
    final Consumer<? super Disposable> onSubscribeConsumer;

    public ConsumerObserver(Consumer<? super T> onNextConsumer,
                            Consumer<? super Throwable> onErrorConsumer,
                            Action onCompleteAction,
                            Consumer<? super Disposable> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The onSubscribe callback runs only when DisposableHelper.setOnce accepts d.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T value) {
        // Values that arrive after termination or disposal are dropped.
        if (isDisposed()) {
            return;
        }

        try {
            onNextConsumer.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            get().dispose();
            onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // The reference is marked DISPOSED before the callback, so any signal during or after
            // it is ignored. An onError that arrives after this point is dropped silently and is
            // not sent to RxPlugins.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the callback's error are kept together.
                RxPlugins.onError(new CompositeException(e, ex));
            }
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxPlugins.onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose((AtomicReference<Disposable>) this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

}
