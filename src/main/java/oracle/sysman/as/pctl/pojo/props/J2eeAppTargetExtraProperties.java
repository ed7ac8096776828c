package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;

import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

public class J2eeAppTargetExtraProperties extends AbstractTargetProperties {
	
	public J2eeAppTargetExtraProperties(String target, String type,
			Connection connection) {
		super(target, type, connection);
		
	}

	/**
	 * Get the Process Control Job Target Extra Properties. 
	 * @return The PCTL Job Target extra properties for the target.
	 */
	@Override
	public String getExtraProperties() throws TargetException {
		String simpleAppName = TargetInfoViewUtil
				.getSimpleAppName(target, type);
		String parttionName = getTargetProperty(conn, target, type,
				 "partitionName",
				false);
		
		
		String moduleType = getTargetProperty(conn, target, type,
				"AppType", true);
		String clusterName = (String) extraInput
				.get("ClusterName");
		String targetServer = " ";
		String clusterapp = getTargetProperty(conn, target, type,
				"isClusterApp", false);
		// domain-level applications use the cluster name for cluster apps; all others use ServerNames
		if (!type.equals("j2ee_application_domain") || ( type.equals("j2ee_application_partition"))) {
			targetServer = getTargetProperty(conn, target, type,
					"ServerNames", true);
		} else {
			if ("true".equals(clusterapp)) {
				targetServer = clusterName;
			}
		}
		
		String weblogichome = this.getWeblogicHome(target, type, conn);
		String versionId = getVersionId(conn, target, type);
		
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff, "appVersion", versionId);
		appendPropertyValue(propBuff, "targetServer", targetServer);
		appendPropertyValue(propBuff, "moduleType", moduleType);
		appendPropertyValue(propBuff, "simpleAppName", simpleAppName);
		appendPropertyValue(propBuff, "sso", "no");
		appendPropertyValue(propBuff, "WeblogicHome", weblogichome);
		appendPropertyValue(propBuff, "ClusterName", clusterName);
		
		if(parttionName != null && !parttionName.trim().isEmpty()) {
			appendPropertyValue(propBuff, "partitionName", parttionName);
		}
		s_log.debug("Fusion Middleware Process Control Job J2EE Application"
				+ " Extra Target Properties: " + propBuff.toString());
		return propBuff.toString();
	}
	

	
	
	@Override
	public String getFlagType() {
		String flagType = "J2eeApp" ;
		if(this.type.equals("j2ee_application_domain") ) {
			flagType = "J2eeAppDomain";
		} else if(this.type.equals("j2ee_application_partition")) {
			flagType = "J2eeAppPartition";
		} else {
			String partitionName = getTargetProperty(conn, target, type,
					 "partitionName",
					false);
		
			if(partitionName != null && !partitionName.trim().isEmpty()) {
				//if the partition name is not null then it is in a partition
				//null partition name could mean in a domain or stand-alone. 
				flagType = "partitionApp";
			}
		}
		return flagType;
	}

	/**
	 * Returns the application version, with the plan version appended when
	 * one is set, or a blank if neither is found.
	 * 
	 * @param conn
	 *            Repository connection (must already be open)
	 * @param target
	 *            the name of the target to be managed
	 * @param type
	 *            the type of the target
	 * @return the application version id
	 */
	private String getVersionId(Connection conn, String target, String type) {
		String appVersion = getTargetProperty(conn, target, type, "appVersion", false);
		String versionId = null;
		if (appVersion != null){
			versionId = appVersion;
		}

		String planVersion = getTargetProperty(conn, target, type,
				"planVersion", false);
		if (versionId != null && planVersion != null && !planVersion.trim().equals("")) {
			versionId = versionId + "#" + planVersion;
		}
		if (versionId == null){
			versionId = " ";
		}
		return versionId;

	}

}
