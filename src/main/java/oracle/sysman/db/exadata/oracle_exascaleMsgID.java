/*
 * Defines the string keys, each equal to its own constant name, that oracle_exascaleMsg maps to
 * display text.
 */
package oracle.sysman.db.exadata;

public class oracle_exascaleMsgID {

	public static final String ES_REST_KEY_CREDS_TYPE = "ES_REST_KEY_CREDS_TYPE";

	public static final String ES_REST_KEY_CREDS_TYPE_USERNAME_DESC = "ES_REST_KEY_CREDS_TYPE_USERNAME_DESC";
	public static final String ES_REST_KEY_CREDS_TYPE_PRIV_DESC = "ES_REST_KEY_CREDS_TYPE_PRIV_DESC";


}
