package oracle.sysman.e2e.model.ad4j.common;

/**
 * ****************************************************************
 * Our debugging must be encapsulated. This object allows us to only really do
 * the debugging when it should be turned on.
 * 
 * ****************************************************************
 */
public final class Debug {
	/**
	 * Compile-time constant; code guarded by it is dropped while it stays false.
	 */
	public static final boolean ON = false;
}
