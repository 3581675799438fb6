package app.event;

/**
 * The app's event bus, over greenrobot's default bus. A subscriber that is registered already is
 * not registered again, and one that is not registered is not unregistered, so two bases that
 * both register the same object do not throw.
 */
public final class EventBus {

    private EventBus() {
    }

    private static org.greenrobot.eventbus.EventBus bus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        if (!bus().isRegistered(subscriber)) {
            bus().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
        }
    }

    /**
     * Registers the subscriber, or unregisters it when it is registered already.
     */
    public static void toggle(Object subscriber) {
        if (bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
        } else {
            bus().register(subscriber);
        }
    }

    public static void post(Object event) {
        bus().post(event);
    }
}
