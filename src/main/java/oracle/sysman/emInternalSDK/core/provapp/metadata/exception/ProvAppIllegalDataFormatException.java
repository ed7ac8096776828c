package oracle.sysman.emInternalSDK.core.provapp.metadata.exception;

/**
 * ProvApp meta data exception.
 * 
 */

public class ProvAppIllegalDataFormatException extends Exception {
	private static final long serialVersionUID = 3L;

	@SuppressWarnings("unused")
	private ProvAppIllegalDataFormatException() {
		/*
		 * Non default constructor to be used
		 */
	}

	public ProvAppIllegalDataFormatException(String strMessage) {
		super(strMessage);
	}
}
