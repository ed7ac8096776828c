package oracle.sysman.core.common.globalemfwk.model.sites;

/**
 * Enumerated authentication types
 *
 */
public enum AuthType {
	/**
	 * Constant order fixes ordinal values, so new types go at the end.
	 */
	BASIC_AUTH,
	TOKEN_AUTH
}
