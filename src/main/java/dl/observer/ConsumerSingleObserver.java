/*
 * SingleObserver that passes its one success value or error to caller-supplied callbacks, storing
 * the upstream Disposable in itself. Unlike ConsumerObserver, onSuccess and onError run their
 * callbacks even after dispose. Each first marks the reference DISPOSED, so isDisposed is true
 * inside the callback, and a throwing callback is reported to RxPlugins.
 */
package dl.observer;

import dl.disposables.Disposable;
import dl.exceptions.CompositeException;
import dl.exceptions.Exceptions;
import dl.functions.Consumer;
import dl.internal.DisposableHelper;
import dl.plugins.RxPlugins;
import dl.rx.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

    final Consumer<? super T> onSuccessConsumer;

    final Consumer<? super Throwable> onErrorConsumer;

    public ConsumerSingleObserver(Consumer<? super T> onSuccessConsumer, Consumer<? super Throwable> onErrorConsumer) {
        this.onSuccessConsumer = onSuccessConsumer;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose((AtomicReference<Disposable>) this);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // The callback's error is wrapped together with the original error so that neither is
            // lost.
            RxPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public void onSuccess(T value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxPlugins.onError(ex);
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

}
