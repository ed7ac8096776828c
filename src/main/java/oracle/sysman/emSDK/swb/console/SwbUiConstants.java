/*
 * Defines shared string constants that name attributes for Support Workbench user interface pages,
 * so each key is spelled the same way wherever it is used.
 */
package oracle.sysman.emSDK.swb.console;

/**
 * User Interface Constants for Support Workbench
 */
public class SwbUiConstants {

	public static final String ATTR_CHECKER_SUPPORTS_DRA = "checkerSupportsDRA";
	public static final String ATTR_CHECKER_DRA_DISABLED = "checkerDRADisabled";
	public static final String ATTR_CHECKER_HAS_STATUS_FIELD = "checkerHasStatusField";
	/**
	 * Differs from the "swbLoginSuccessUrl" session key that the login helper classes use, so the
	 * two names refer to separate attributes.
	 */
	public static final String ATTR_LOGIN_SUCCESS_URL = "loginSuccessUrl";
	public static final String ATTR_DISABLE_ZIP = "isZipDisabled";

	public static final String ATTR_DISABLE_USER_ACT = "urpDisabled";
}
