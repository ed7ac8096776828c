/*
 * Reads five target properties, each looked up as not required, and returns them as name#value
 * pairs under the same names in the fixed order HostName, ConfigName, AdminHost, AdminPort,
 * OracleHome.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;

public class OTDTargetExtraProperties extends AbstractTargetProperties {

	public OTDTargetExtraProperties(String target, String type,
			Connection conn) {
		super(target, type, conn);
	}

	@Override
	public String getExtraProperties() {
		String HostName = this.getTargetProperty(conn, target, type,
				"HostName", false);
		String ConfigName = this.getTargetProperty(conn, target, type,
				"ConfigName", false);
		String AdminHost = this.getTargetProperty(conn, target, type,
				"AdminHost", false);
		String AdminPort = this.getTargetProperty(conn, target, type,
				"AdminPort", false);
		String OracleHome = this.getTargetProperty(conn, target, type,
				"OracleHome", false);
		// Any value the lookup returns as null is still appended, and StringBuffer writes it as
		// the text null rather than skipping the pair.
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff,
				"HostName",
				HostName);
		appendPropertyValue(propBuff,
				"ConfigName",
				ConfigName);
		appendPropertyValue(propBuff,
				"AdminHost",
				AdminHost);
		appendPropertyValue(propBuff,
				"AdminPort",
				AdminPort);
		appendPropertyValue(propBuff,
				"OracleHome",
				OracleHome);
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "otd";
	}



}
