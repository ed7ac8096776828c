/*
 * Root of the unchecked jobs-configuration exceptions; as a RuntimeException it needs no throws
 * clause, and Context wraps SQLException failures in it with the cause kept.
 */
package oracle.sysman.emdrep.jobs.config.api.exception;

public class JobsConfigException extends RuntimeException {
    private static final long serialVersionUID = 1010471201615517191L;

    public JobsConfigException(Throwable cause) {
        super(cause);
    }

    public JobsConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public JobsConfigException(String message) {
        super(message);
    }

    public JobsConfigException() {
        super();
    }
}
