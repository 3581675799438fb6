package app.view;

import dl.contract.JunkCleanView;

/**
 * Another name for {@link JunkCleanView}, the view of the Advanced tab.
 */
public interface AdvancedView extends JunkCleanView {
}
