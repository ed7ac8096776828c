/*
 * Holds the keys under which PapErrorMsg stores its error texts, so callers and the bundle name
 * each entry through one constant.
 */
package oracle.sysman.emas.rsc.pap;

public final class PapErrorMsgID {

	/**
	 * Each value equals its constant's name, and lookup matches the value. These are compile-time
	 * constants, so their values are inlined into the classes that use them, and changing a value
	 * means recompiling those classes.
	 */
	public static final String PAP_SAVE_EXCEPTION = "PAP_SAVE_EXCEPTION";

	/**
	 * Each _DETAIL key pairs with the key above it. The plain save and cancel texts take the error
	 * as {0}, while their detail texts point to the log file instead.
	 */
	public static final String PAP_SAVE_EXCEPTION_DETAIL = "PAP_SAVE_EXCEPTION_DETAIL";

	public static final String PAP_CANCEL_EXCEPTION = "PAP_CANCEL_EXCEPTION";

	public static final String PAP_CANCEL_EXCEPTION_DETAIL = "PAP_CANCEL_EXCEPTION_DETAIL";

	public static final String PAP_ADD_PROPERTY_EXCEPTION = "PAP_ADD_PROPERTY_EXCEPTION";

	public static final String PAP_ADD_PROPERTY_EXCEPTION_DETAIL = "PAP_ADD_PROPERTY_EXCEPTION_DETAIL";

	public static final String PAP_DELETE_PROPERTY_EXCEPTION = "PAP_DELETE_PROPERTY_EXCEPTION";

	public static final String PAP_DELETE_PROPERTY_EXCEPTION_DETAIL = "PAP_DELETE_PROPERTY_EXCEPTION_DETAIL";

	public static final String PAP_EDIT_PROPERTY_EXCEPTION = "PAP_EDIT_PROPERTY_EXCEPTION";

	public static final String PAP_EDIT_PROPERTY_EXCEPTION_DETAIL = "PAP_EDIT_PROPERTY_EXCEPTION_DETAIL";

	public static final String DUPLICATE_DATA_ROW_EXCEPTION = "DUPLICATE_DATA_ROW_EXCEPTION";

	public static final String DUPLICATE_DATA_ROW_EXCEPTION_DETAIL = "DUPLICATE_DATA_ROW_EXCEPTION_DETAIL";

	public static final String PAP_ADD_PROPERTY_EXCEPTION_DETAIL_SELECT_INTERCEPTOR = "PAP_ADD_PROPERTY_EXCEPTION_DETAIL_SELECT_INTERCEPTOR";

	/**
	 * Private constructor to disable instantiation
	 */
	private PapErrorMsgID() {

	}

}
