package oracle.sysman.core.patch.emclimodel;

/**
 * An exeception that will be thrown when error in PatchingCentralService occurs. The containing errorCode can be used
 * for indicating what kind of error occurs.
 */
public class PatchingCentralServiceException extends Exception {
    /**
     * Set on every constructor, so callers may switch on it instead of parsing the message.
     */
    private PatchingCentralServiceReturnCode errorCode;

    public PatchingCentralServiceException(PatchingCentralServiceReturnCode errorCode, Throwable throwable) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public PatchingCentralServiceException(PatchingCentralServiceReturnCode errorCode, String message, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    public PatchingCentralServiceException(PatchingCentralServiceReturnCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public PatchingCentralServiceReturnCode getErrorCode() {
        return errorCode;
    }
}
