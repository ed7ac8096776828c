/*
 * Holds the display strings for the REST key credential fields, each paired with a key from
 * oracle_exascaleMsgID and returned as a two-column table.
 */
package oracle.sysman.db.exadata;

public class oracle_exascaleMsg {
    
    public Object[][] getContents() {
		return contents;
    }
    static final Object[][] contents = {
    	{oracle_exascaleMsgID.ES_REST_KEY_CREDS_TYPE, "REST Key Credentials"},	
    	{oracle_exascaleMsgID.ES_REST_KEY_CREDS_TYPE_USERNAME_DESC, "Username"},
    	{oracle_exascaleMsgID.ES_REST_KEY_CREDS_TYPE_PRIV_DESC, "Private Key"},
    };
}
