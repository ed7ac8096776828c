package oracle.sysman.emInternalSDK.core.provapp.datahandler.exception;

/**
 * ProvApp meta data exception.
 * 
 */

public class ProvAppMissingDataException extends Exception {
	private static final long serialVersionUID = 2L;

	@SuppressWarnings("unused")
	private ProvAppMissingDataException() {
		/*
		 * Non default constructor to be used
		 */
	}

	public ProvAppMissingDataException(String strMessage) {
		super(strMessage);
	}
}
