/*
 * Unchecked JobsConfigException subtype whose four constructors pass straight to the base, so it
 * can carry a message, a cause, both or neither.
 */
package oracle.sysman.emdrep.jobs.config.api.exception;

public class ContextNotFoundException extends JobsConfigException {
    private static final long serialVersionUID = -7077348160317825387L;

    public ContextNotFoundException() {
        super();
    }

    public ContextNotFoundException(String message) {
        super(message);
    }

    public ContextNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ContextNotFoundException(Throwable cause) {
        super(cause);
    }
}
