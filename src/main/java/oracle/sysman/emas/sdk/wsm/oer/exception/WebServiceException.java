package oracle.sysman.emas.sdk.wsm.oer.exception;

/**
 * Thrown for web service failures; it adds no state beyond the base exception.
 */
public class WebServiceException extends OERDataServiceException {

	private static final long serialVersionUID = 1L;

	public WebServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
