/*
 * Holds the analytics texts under the same keys as oracle_activitygraphMsg, so the
 * oracle_activitygraphMsgID constants also work with this bundle; only the label, name,
 * description and down message differ.
 */
package oracle.sysman.emai.rsc.workplace;

import java.util.ListResourceBundle;

public class oracle_analyticsMsg extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
			{ "WEBLOGIC_LABEL", "Analytics" }, 
			{ "WEBLOGIC_NAME", "Analytics" },
			{ "WEBLOGIC_DESC", "Analytics" },
			{ "WEBLOGIC_J2EESERVER_RESPONSE", "Response" }, 
			{ "WEBLOGICJ2EE_SERVER_STATUS_LABEL", "Status" },
			{ "WEBLOGICJ2EE_SERVER_STATUS_DESC", "Current Status of the Server" },
			{ "Response_Status_down", "Analytics instance is down" },
			{ "VERSION", "Version" },
			{	"serverNames", "Server Names" }
	};
}
