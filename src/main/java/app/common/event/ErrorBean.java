package app.common.event;

/**
 * An error raised on a bus subscription. Subscribers only log it.
 */
public class ErrorBean {
    private final Throwable throwable;

    public ErrorBean(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "ErrorBean{" + throwable + "}";
    }
}
