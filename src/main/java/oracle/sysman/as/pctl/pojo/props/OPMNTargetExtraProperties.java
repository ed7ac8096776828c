/*
 * Builds the OPMNMBean, CompName and WeblogicHome pairs for a component reached through an OPMN
 * MBean. The component is taken from the target's ObjectName, and the MBean name is extended with
 * the admin server location. The WebLogic home comes from the associated farm target.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;
import java.util.StringTokenizer;

public class OPMNTargetExtraProperties extends AbstractTargetProperties {

	public OPMNTargetExtraProperties(String target, String type, Connection conn) {
		super(target, type, conn);
	}

	@Override
	public String getExtraProperties() {
		String opmnMbean = getTargetProperty(conn, target, type,
				"OPMNMBeanName", true);
		String ObjectName = getTargetProperty(conn, target, type,
				"ObjectName", true);

		// get the component name from the objectName
		String component = null;
		// The object name is split on commas, then each part is split on '='. A key equal to
		// component, ignoring case, supplies the value, so type=X,component=ohs1 gives ohs1; if no
		// key matches, component stays null.
		StringTokenizer st = new StringTokenizer(ObjectName, ",");
		while (st.hasMoreElements()) {
			String oneLine = st.nextToken();
			StringTokenizer lt = new StringTokenizer(oneLine, "=");
			String name = "";
			String value = "";
			if (lt.hasMoreElements()) {
				name = lt.nextToken();
			}
			if (lt.hasMoreElements()) {
				value = lt.nextToken();
			}
			if (name.equalsIgnoreCase("component")) {
				component = value;
			}
		}

		String wlAdminServerName = getTargetProperty(conn, target, type,
				"ServerNames", true);

		// For example, MBean a=b with server AdminServer becomes a=b;Location=AdminServer after
		// the semicolon swap below.
		opmnMbean = opmnMbean + ",Location=" + wlAdminServerName;

		// commas in the MBean name are replaced by semicolons
		opmnMbean = opmnMbean.replace(",", ";");

		String weblogichome = null;
		weblogichome = this.getWeblogicHome(target, type, conn);
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff,
				"OPMNMBean", opmnMbean);
		appendPropertyValue(propBuff,
				"CompName", component);
		appendPropertyValue(propBuff,
				"WeblogicHome", weblogichome);
		s_log.debug("Fusion Middleware Process Control Job NonJ2EEComponents "
				+ " Extra Target Properties: " + propBuff.toString());
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "OPMNComp";
	}

}
