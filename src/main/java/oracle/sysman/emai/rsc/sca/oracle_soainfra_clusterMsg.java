/*
 * English text for the SOA infrastructure cluster target: agent alert templates, target names, and
 * labels for the admin server's host, ports, domain home, status and response, held as key/value
 * rows for ListResourceBundle.
 */
package oracle.sysman.emai.rsc.sca;

import java.util.ListResourceBundle;

public class oracle_soainfra_clusterMsg extends ListResourceBundle {
	/**
	 * @return the contents
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The EMAGENT templates fill numbered placeholders in order; with MessageFormat, "Alert for
	 * {0} for {1} is cleared" given Status and server1 yields "Alert for Status for server1 is
	 * cleared".
	 */
	static final Object[][] contents = {
		//LOCALIZE THIS
		{"EMAGENT_DEFAULT_MESSAGE","The value of {0} is {1}"},
		{"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
		{"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
		{"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},
		{"oracle_soainfraNLSID", "SOA Infrastructure Cluster"},
		{"oracle_soainfraShortName", "SOA Infra Cluster"},
		{"oracle_soainfraDescription", "SOA Infrastructure Cluster"},
		{"is_cluster_app_prop", "Is Cluster App" },
		{"AdminServer", "Admin Server"},
		{"DOMAIN_HOME", "Domain Home"},
		{"HOST", "Admin Server Host Name"},
		{"SSL_PORT", "Admin Server SSL Port"},
		{"PORT", "Admin Server Port"},
		{"STATUS", "Status"},
		{"RESPONSE", "Response"}
		
	    };
	

}
