/*
 * Declares the key strings used to look up entries in the BICheckMsg bundle, grouped by check in
 * the same order as the bundle's table. Each value equals its constant name, except the CLASS keys
 * for the WebLogic domain and Oracle home checks, whose value is "OBSOLETE".
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.check;

/**
 * Callers pass these constants to the bundle instead of literal keys, so renaming a key must
 * change both this class and BICheckMsg.
 */
public final class BICheckMsgID
{

	public static final String CHECK_IF_EXALOGIC_CREDS_SET_NAME = "CHECK_IF_EXALOGIC_CREDS_SET_NAME";
	public static final String CHECK_IF_EXALOGIC_CREDS_SET_DESC = "CHECK_IF_EXALOGIC_CREDS_SET_DESC";
	public static final String CHECK_IF_EXALOGIC_CREDS_SET_TYPE = "CHECK_IF_EXALOGIC_CREDS_SET_TYPE";
	public static final String CHECK_IF_EXALOGIC_CREDS_SET_PASS = "CHECK_IF_EXALOGIC_CREDS_SET_PASS";
	public static final String CHECK_IF_EXALOGIC_CREDS_SET_CLASS = "CHECK_IF_EXALOGIC_CREDS_SET_CLASS";

	public static final String CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_NAME = "CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_NAME";
	public static final String CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_DESC = "CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_DESC";
	public static final String CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_TYPE = "CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_TYPE";
	public static final String CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_PASS = "CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_PASS";
	/**
	 * "OBSOLETE" is not a key in BICheckMsg, so looking it up there throws
	 * MissingResourceException.
	 */
	public static final String CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_CLASS = "OBSOLETE";
	public static final String WLDOMAIN_CREDS_NOT_SET = "WLDOMAIN_CREDS_NOT_SET";
	public static final String WLDOMAIN_CREDS_NOT_SET_REMEDY = "WLDOMAIN_CREDS_NOT_SET_REMEDY";

	public static final String CHECK_IF_ORACLEHOME_CREDS_SET_NAME = "CHECK_IF_ORACLEHOME_CREDS_SET_NAME";
	public static final String CHECK_IF_ORACLEHOME_CREDS_SET_DESC = "CHECK_IF_ORACLEHOME_CREDS_SET_DESC";
	public static final String CHECK_IF_ORACLEHOME_CREDS_SET_TYPE = "CHECK_IF_ORACLEHOME_CREDS_SET_TYPE";
	public static final String CHECK_IF_ORACLEHOME_CREDS_SET_PASS = "CHECK_IF_ORACLEHOME_CREDS_SET_PASS";
	/**
	 * Same as the WebLogic CLASS key: the bundle has no "OBSOLETE" entry to return.
	 */
	public static final String CHECK_IF_ORACLEHOME_CREDS_SET_CLASS = "OBSOLETE";
	public static final String ORACLEHOME_CREDS_NOT_SET = "ORACLEHOME_CREDS_NOT_SET";
	public static final String ORACLEHOME_CREDS_NOT_SET_REMEDY = "ORACLEHOME_CREDS_NOT_SET_REMEDY";

	public static final String CHECK_IF_VALID_CREDS_SET_NAME = "CHECK_IF_VALID_CREDS_SET_NAME";
	public static final String CHECK_IF_VALID_CREDS_SET_DESC = "CHECK_IF_VALID_CREDS_SET_DESC";
	public static final String CHECK_IF_VALID_CREDS_SET_TYPE = "CHECK_IF_VALID_CREDS_SET_TYPE";
	public static final String CHECK_IF_VALID_CREDS_SET_PASS = "CHECK_IF_VALID_CREDS_SET_PASS";
	/**
	 * The WebLogic message takes the domain name as argument {0}, while the Oracle home message
	 * takes no argument.
	 */
	public static final String INVALID_WLTARGET_CREDS_SET = "INVALID_WLTARGET_CREDS_SET";
	public static final String INVALID_OHTARGET_CREDS_SET = "INVALID_OHTARGET_CREDS_SET";
	public static final String VALID_WLCREDS_NOT_SET_REMEDY = "VALID_WLCREDS_NOT_SET_REMEDY";
	public static final String VALID_OHCREDS_NOT_SET_REMEDY = "VALID_OHCREDS_NOT_SET_REMEDY";
}
