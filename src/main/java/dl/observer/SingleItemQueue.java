/*
 * Delivers at most one value and then completion to a downstream observer. It calls onNext
 * directly or, when the downstream asked for fusion, stores the value for poll. The AtomicInteger
 * state moves from 0 or FUSED_EMPTY to one terminal state, and complete, completeWith and fail
 * check TERMINAL_MASK first, so only the first of them signals.
 */
package dl.observer;

import dl.plugins.RxPlugins;
import dl.rx.Observer;

public class SingleItemQueue<T> extends UnofferableAtomicQueue<T> {

    private static final int TERMINATED = 2;
    private static final int DISPOSED = 4;
    private static final int FUSED_EMPTY = 8;
    private static final int FUSED_READY = 16;
    private static final int FUSED_CONSUMED = 32;

    // any of these states means no further signals are delivered
    private static final int TERMINAL_MASK = TERMINATED | DISPOSED | FUSED_READY | FUSED_CONSUMED;

    protected final Observer<? super T> downstream;

    protected T value;

    public SingleItemQueue(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final boolean isEmpty() {
        // Only a stored value that has not been read yet makes the queue non-empty.
        return get() != FUSED_READY;
    }

    @Override
    public final void clear() {
        lazySet(FUSED_CONSUMED);
        value = null;
    }

    @Override
    public final int requestFusion(int mode) {
        // only asynchronous fusion is supported
        if ((mode & 2) != 0) {
            // FUSED_EMPTY selects the stored-value path of completeWith, and it lies outside
            // TERMINAL_MASK, so completion can still happen afterwards.
            lazySet(FUSED_EMPTY);
            return 2;
        }
        return 0;
    }

    @Override
    public final T poll() throws Exception {
        if (get() == FUSED_READY) {
            T v = value;
            value = null;
            lazySet(FUSED_CONSUMED);
            return v;
        }
        return null;
    }

    public final void complete() {
        if ((get() & TERMINAL_MASK) != 0) {
            return;
        }
        lazySet(TERMINATED);
        downstream.onComplete();
    }

    public final void completeWith(T v) {
        int state = get();
        if ((state & TERMINAL_MASK) != 0) {
            return;
        }

        Observer<? super T> a = downstream;
        if (state == FUSED_EMPTY) {
            value = v;
            lazySet(FUSED_READY);
            // In fused mode, onNext(null) only tells the downstream to call poll.
            a.onNext(null);
        } else {
            lazySet(TERMINATED);
            a.onNext(v);
        }
        // If the downstream disposed during onNext, onComplete is skipped.
        if (get() != DISPOSED) {
            a.onComplete();
        }
    }

    @Override
    public void dispose() {
        set(DISPOSED);
        value = null;
    }

    public final void fail(Throwable t) {
        if ((get() & TERMINAL_MASK) != 0) {
            RxPlugins.onError(t);
        } else {
            lazySet(TERMINATED);
            downstream.onError(t);
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == DISPOSED;
    }
}
