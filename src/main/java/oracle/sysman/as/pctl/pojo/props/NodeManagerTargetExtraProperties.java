/*
 * Collects node manager connection settings and details of its WebLogic domain into the name#value
 * string. The node manager values are read from the target itself. The domain is named in the job
 * input under domain_target_name and treated as a weblogic_domain target, and its DOMAIN_HOME and
 * WebLogicHome are read from it.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class NodeManagerTargetExtraProperties extends AbstractTargetProperties {

	public NodeManagerTargetExtraProperties(String target, String type,
			Connection connection) {
		super(target, type, connection);

	}

	@Override
	public String getExtraProperties() {
		s_log.info("Getting extra properties for NodeManager Target type");
		// All five node manager properties are requested as required, and they are read before the
		// domain is looked up.
		String versioncategory = getTargetProperty(conn, target, type,
				"VersionCategory", true);
		String nmHost = getTargetProperty(conn, target, type,
				"NMHost", true);
		String nmPort = getTargetProperty(conn, target, type,
				"NMPort", true);
		String nmType = getTargetProperty(conn, target, type,
				"NMType", true);
		String middlewareHome = getTargetProperty(conn, target, type,
				"MiddlewareHome", true);

		// get domain
		String domainTargetName = (String) this.extraInput
				.get("domain_target_name");
		String domainTargetType = "weblogic_domain";
		TargetInstance domainTarget = null;
		// Get the target instance from dbconn
		try {
			// If fetching the domain instance throws, the error is rethrown as an
			// EMSystemException whose message carries the domain target name and the cause text,
			// so no properties string is built.
			TargetManager tgtManager = TargetManager.getInstance();
			domainTarget = tgtManager
					.getTargetInstance(domainTargetName, domainTargetType, conn);
		}

		catch (Exception e) {
			LocalizedMessage conciseMesage = new LocalizedMessage(
					"Failed to get domain target instance for target "
							+ domainTargetName + "; " + e.toString());
			throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
		}
		String domainHome = getTargetProperty(conn, domainTargetName,
				domainTargetType, "DOMAIN_HOME",
				true);
		// The domain name is the text after the last slash, so /Farm_x/base_domain gives
		// base_domain; a name with no slash is kept whole because lastIndexOf returns -1 and the
		// substring starts at 0.
		String domainName = domainTargetName.substring(domainTargetName
				.lastIndexOf("/") + 1);

		String webLogicHome = getTargetProperty(conn,
				domainTargetName, domainTargetType,
				"WebLogicHome", true);
		// Pairs are written in a fixed order, with the domain values placed under NM-prefixed
		// names.
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff,
				"VersionCategory", versioncategory);
		appendPropertyValue(propBuff,
				"NMHost", nmHost);
		appendPropertyValue(propBuff,
				"NMPort", nmPort);
		appendPropertyValue(propBuff,
				"NMType", nmType);
		appendPropertyValue(propBuff,
				"NMMiddlewareHome", middlewareHome);
		appendPropertyValue(propBuff,
				"NMDomainName", domainName);
		appendPropertyValue(propBuff,
				"NMDomainHome", domainHome);
		appendPropertyValue(propBuff,
				"NMWebLogicHome", webLogicHome);

		s_log.debug("Fusion Middleware Process Control Job Domain "
				+ "Partition Extra Target Properties: " + propBuff.toString());
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "NodeManager";
	}



}
