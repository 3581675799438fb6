package app.context;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Another name for {@link AppProxy}: {@code ContextProvider.getContext()} is AppProxy's.
 */
public class ContextProvider extends AppProxy {
}
