package app.event;

/**
 * The one event the app posts on its bus: an int that says what happened (read as type, code or
 * id by the subscribers) and an optional payload.
 */
public class AppEvent<T> {

    private final int type;

    private final T data;

    public AppEvent(int type) {
        this(type, null);
    }

    public AppEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }

    public int getId() {
        return type;
    }

    public T getData() {
        return data;
    }
}
