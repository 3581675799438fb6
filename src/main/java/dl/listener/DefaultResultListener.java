/*
 * No-op ResultListener whose result and empty callbacks do nothing.
 */
package dl.listener;

public class DefaultResultListener<T> implements ResultListener<T> {

    @Override
    public void onResult(T result) {

    }

    @Override
    public void onEmpty() {

    }
}
