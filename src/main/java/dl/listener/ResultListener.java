/*
 * Callback pair: one receives a result, the other signals none.
 */
package dl.listener;

public interface ResultListener<T> {

    void onResult(T result);

    void onEmpty();
}
