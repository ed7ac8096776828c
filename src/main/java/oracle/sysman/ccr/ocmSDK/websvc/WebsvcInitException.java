package oracle.sysman.ccr.ocmSDK.websvc;

/**
 * <p>
 * Exception that tells user that init has not been done
 * </p>
 * 
 *  */
public class WebsvcInitException extends WebsvcException {

    /**
     * Builds a new <code>WebsvcInitException</code> object.
     */
    public WebsvcInitException() {
	// Takes no arguments; the message is always the INIT_FAILURE text from the shared bundle.
	super (s_msgBundle.getMessage(WebsvcExceptionMsgID.INIT_FAILURE, false));
    }
}
