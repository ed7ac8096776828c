package oracle.sysman.emSDK.webservices.outbound;

public class BPHelperException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * A BPHelperExcpetion is thrown to indicate the occurrence of a error
	 * from a BPHelper call.
	 *
	 * @param s the detail message.
	 */
	public BPHelperException (String s) {
		super (s);
	}

	/**
	 * BPHelperException is thrown to indicate the occurrence of a error
	 * from a BPHelper call.
	 *
	 * @param e the detail exception.
	 */
	public BPHelperException (Exception e) {
		super (e.getMessage());
	}
}
