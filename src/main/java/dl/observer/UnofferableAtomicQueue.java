/*
 * Queue base whose AtomicInteger superclass gives subclasses a state word; offer always throws, so
 * items are never pushed in.
 */
package dl.observer;

import dl.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class UnofferableAtomicQueue<T> extends AtomicInteger implements QueueDisposable<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
