package app.common.event;

/**
 * One event on the app-wide bus: the event name and an optional payload. getKey, getType and
 * eventName all return the event name (callers use each of them); getData returns the payload,
 * null for events posted without a value.
 */
public class SuccessBean<T> {
    private final String key;
    private final T data;

    public SuccessBean(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return key;
    }

    public String eventName() {
        return key;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SuccessBean{key='" + key + "', data=" + data + "}";
    }
}
