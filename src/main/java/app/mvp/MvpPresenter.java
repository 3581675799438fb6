package app.mvp;

/**
 * A presenter that the screen attaches its view to, and detaches when it is destroyed.
 */
public interface MvpPresenter<V> {

    void attachView(V view);

    void detach();
}
