/*
 * Unchecked JobsConfigException subtype that can be built only from a message, so handlers of the
 * base type also catch it.
 */
package oracle.sysman.emdrep.jobs.config.api.exception;

public class ConcurrencyViolationException extends JobsConfigException {
    private static final long serialVersionUID = 4565973098288055186L;

    public ConcurrencyViolationException(String message) {
        super(message);
    }
}
