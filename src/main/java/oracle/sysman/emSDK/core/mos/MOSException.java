package oracle.sysman.emSDK.core.mos;

/**
 * MOS API related exception.
 *
 */

public class MOSException extends Exception {

	static final long serialVersionUID = 7186086467405189273L;
	
	private String code;
	private String externalMessage;

	public MOSException(String code, String internalMessage) {
		// Code may be an empty string, as several callers pass "" when no message id applies.
		this(code, internalMessage, null, null);
	}

	public MOSException(String code, String internalMessage,
			String externalMessage) {
		this(code, internalMessage, externalMessage, null);
	}

	/**
	 * Only Exception causes are accepted, not every Throwable.
	 */
	public MOSException(String code, String internalMessage, Exception cause) {
		this(code, internalMessage, null, cause);
	}

	public MOSException(String code, String internalMessage,
			String externalMessage, Exception cause) {
		super(internalMessage, cause);
		this.code = code;
		this.externalMessage = externalMessage;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setExternalMessage(String externalMessage) {
		this.externalMessage = externalMessage;
	}	

	public String getExternalMessage() {
		return externalMessage;
	}

	/**
	 * The message for the user in that locale: the external message, which is given already in
	 * the user's language, else the internal one.
	 */
	public String getExternalMessage(java.util.Locale locale) {
		return (externalMessage != null) ? externalMessage : getMessage();
	}
}
