/*
 * Builds the extra-properties string for a standalone OHS target as comma-separated name#value
 * pairs. It always adds configPath, then sets useNodeManager from the target's VersionCategory
 * property, and adds a WLST location only when that flag is true.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;

import oracle.sysman.as.pctl.pojo.PCSProcessHelper;

public class StandaloneOHSTargetExtraProperties extends
		AbstractTargetProperties {

	public StandaloneOHSTargetExtraProperties(String target, String type,
			Connection connection) {
		super(target, type, connection);

	}

	@Override
	public String getExtraProperties() {
		String configPath = getTargetProperty(conn, target, type,
				"ConfigPath", true);
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff,
				"configPath", configPath);
		String versioncategory = getTargetProperty(conn, target, type,
				"VersionCategory",
				true);
		// When this check passes, the WLST directory is derived from OracleHome (for example
		// /u01/oh gives /u01/oh/oracle_common/common/bin/) and useNodeManager#true is added;
		// otherwise only useNodeManager#false is added.
		if (PCSProcessHelper.isCamBasedOHS(versioncategory)) {
			String oracleHome = getTargetProperty(conn, target, type,
					"OracleHome", true);
			String wlstloc = oracleHome + "/oracle_common/common/bin/";
			appendPropertyValue(propBuff,
					"wlstloc", wlstloc);
			appendPropertyValue(propBuff,
					"useNodeManager", "true");
		} else {
			appendPropertyValue(propBuff,
					"useNodeManager", "false");
		}
		s_log.debug("Fusion Middleware Process Control Job StandAlone OHS "
				+ "Extra Target Properties: " + propBuff.toString());
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "StandaloneOHS";
	}

}
