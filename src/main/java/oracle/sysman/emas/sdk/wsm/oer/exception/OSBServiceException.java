/*
 * Checked subtype of OERDataServiceException adding no fields; its constructors forward an
 * optional message and cause straight to the parent.
 */
package oracle.sysman.emas.sdk.wsm.oer.exception;

public class OSBServiceException extends OERDataServiceException {

    private static final long serialVersionUID = 1L;

    public OSBServiceException() {
        super();
    }

    public OSBServiceException(String msg) {
        super(msg);
    }

    public OSBServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
