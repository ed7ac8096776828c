package oracle.sysman.core.json;

/**
 * Base exception for all JSON related exceptions.
 * 
 */
public class JsonExceptionCore extends Exception {

    private static final long serialVersionUID = 0L;

    /**
     * Constructor
     * 
     * @param message
     *            Exception string to return.
     */
    public JsonExceptionCore(String message) {
        super(message);
    }

    /**
     * Wraps an underlying cause.
     */
    public JsonExceptionCore(Throwable thr) {
        super(thr);
    }
}
