package oracle.sysman.emInternalSDK.core.model.utils;

/**
 * Oracle user-defined error numbers, compared against SQLException error codes.
 */
public final class SqlErrorCodes {

	// ORA-20206: target not found
	public static final int ECMEX_TARGET_NOT_FOUND_ERR = 20206;

	// ORA-20624: no proper allowed pair
	public static final int NO_PROPER_ALLOWED_PAIR_ERR = 20624;

	// ORA-20817: collection ignored
	public static final int COLLECTION_IGNORED_ERR = 20817;

	private SqlErrorCodes() {
	}
}
