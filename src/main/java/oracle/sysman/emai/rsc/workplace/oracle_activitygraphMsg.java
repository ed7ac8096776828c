/*
 * Supplies English texts for the activity graph labels; getContents hands ListResourceBundle the
 * shared array, which it loads into a lookup map on first use.
 */
package oracle.sysman.emai.rsc.workplace;

import java.util.ListResourceBundle;

public class oracle_activitygraphMsg extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Keys equal the values of the oracle_activitygraphMsgID constants; renaming one side alone
	 * makes lookups throw MissingResourceException.
	 */
	static final Object[][] contents = {
			{ "WEBLOGIC_LABEL", "Activity Graph" }, 
			{ "WEBLOGIC_NAME", "Activity Graph" },
			{ "WEBLOGIC_DESC", "Activity Graph" },
			{ "WEBLOGIC_J2EESERVER_RESPONSE", "Response" }, 
			{ "WEBLOGICJ2EE_SERVER_STATUS_LABEL", "Status" },
			{ "WEBLOGICJ2EE_SERVER_STATUS_DESC", "Current Status of the Server" },
			{ "Response_Status_down", "Activity Graph instance is down" },
			{ "VERSION", "Version" },
			{	"serverNames", "Server Names" }
	};
}
