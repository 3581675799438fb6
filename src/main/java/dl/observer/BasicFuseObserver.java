/*
 * Base for an observer that sits between an upstream source and a downstream observer, and that
 * also presents itself downstream as a fusable queue. onSubscribe stores the upstream, remembers
 * it when it is a QueueDisposable, and hands this object downstream between the beforeDownstream
 * and afterDownstream hooks. Fusion requests, queue reads and disposal are then forwarded to the
 * upstream, and a done flag lets at most one terminal signal reach the downstream.
 */
package dl.observer;

import dl.disposables.Disposable;
import dl.exceptions.Exceptions;
import dl.fuseable.QueueDisposable;
import dl.internal.DisposableHelper;
import dl.plugins.RxPlugins;
import dl.rx.Observer;

public abstract class BasicFuseObserver<T, R> implements Observer<T>, QueueDisposable<R> {

    protected final Observer<? super R> downstream;

    protected Disposable upstream;

    protected QueueDisposable<T> queueDisposable;

    protected boolean done;

    protected int sourceMode;

    public BasicFuseObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;

            if (upstream instanceof QueueDisposable) {
                queueDisposable = (QueueDisposable) upstream;
            }

            // Returning false from beforeDownstream means the downstream never receives
            // onSubscribe.
            if (beforeDownstream()) {
                downstream.onSubscribe(this);

                afterDownstream();
            }
        }
    }

    protected boolean beforeDownstream() {
        return true;
    }

    protected void afterDownstream() {
    }

    protected final int requestFusion(int mode) {
        QueueDisposable<T> qs = queueDisposable;
        if (qs != null) {
            // A mode with bit 4 set is refused without asking upstream; a non-zero mode that
            // upstream grants is kept in sourceMode.
            if ((mode & 4) == 0) {
                int m = qs.requestFusion(mode);
                if (m != 0) {
                    sourceMode = m;
                }
                return m;
            }
        }
        return 0;
    }

    @Override
    public void clear() {
        // clear and isEmpty assume the upstream was a QueueDisposable.
        queueDisposable.clear();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isEmpty() {
        return queueDisposable.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        // A second error cannot go downstream, so it goes to RxPlugins.
        if (done) {
            RxPlugins.onError(throwable);
            return;
        }
        done = true;
        downstream.onError(throwable);
    }

    protected final void fail(Throwable throwable) {
        Exceptions.throwIfFatal(throwable);
        upstream.dispose();
        onError(throwable);
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
