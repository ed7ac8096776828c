package oracle.sysman.db.metric.extractor.callback;

/**
 * A failure of a callback of the metric extractor (a call of the operations insights service, an
 * update of the warehouse's usage).
 */
public class CallbackException extends Exception {

    public CallbackException() {
        super();
    }

    public CallbackException(String message) {
        super(message);
    }

    public CallbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
