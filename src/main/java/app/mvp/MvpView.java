package app.mvp;

/**
 * A view that a presenter is attached to.
 */
public interface MvpView {
}
