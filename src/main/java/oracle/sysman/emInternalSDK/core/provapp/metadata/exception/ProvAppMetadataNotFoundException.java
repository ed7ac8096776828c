package oracle.sysman.emInternalSDK.core.provapp.metadata.exception;

/**
 * ProvApp meta data exception.
 * 
 */

public class ProvAppMetadataNotFoundException extends Exception {
	private static final long serialVersionUID = 2L;

	@SuppressWarnings("unused")
	private ProvAppMetadataNotFoundException() {
		/*
		 * Non default constructor to be used
		 */
	}

	public ProvAppMetadataNotFoundException(String strMessage) {
		super(strMessage);
	}
}
