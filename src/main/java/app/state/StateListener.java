package app.state;

/**
 * Listens to the state of a feature page (BaseFeaturesFragment.setOnStateChangedListener).
 */
public interface StateListener {
}
