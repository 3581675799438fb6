/*
 * Stateless QueueDisposable base whose offer always throws, so items are never pushed in.
 */
package dl.observer;

import dl.fuseable.QueueDisposable;

public abstract class UnofferableQueue<T> implements QueueDisposable<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
