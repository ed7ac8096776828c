/*
 * Produces the CompName and WeblogicHome pairs for the target, taking the object name from the
 * repository and the WebLogic home from the associated farm target.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;

public class CDBDomainExtraProperties extends AbstractTargetProperties {

	public CDBDomainExtraProperties(String target, String type,
			Connection connection) {
		super(target, type, connection);
		
	}

	@Override
	public String getExtraProperties() {
		// The object name is looked up as required; its commas are swapped next so the value
		// cannot split into extra name#value entries.
		String ObjectName = getTargetProperty(conn, target, type, 
				 "ObjectName", true);
		// commas in the object name are replaced by semicolons
		ObjectName = ObjectName.replace(",", ";");

		String weblogichome = null;
		weblogichome = getWeblogicHome(target, type, conn);
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff, "CompName", ObjectName);
		appendPropertyValue(propBuff, "WeblogicHome",
				weblogichome);
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "cdbdomain";
	}

}
