package oracle.sysman.as.pctl.pojo.props;

import java.sql.Connection;

public class CAMTargetExtraProperties extends AbstractTargetProperties {

	public CAMTargetExtraProperties(String target, String type,
			Connection conn) {
		super(target, type, conn);
		
	}

	@Override
	public String getExtraProperties() {
		//get CAM MBean Name
		String camMbean = this.getTargetProperty(conn, target, type,
				"LifeCycleMBeanName", true);
		// commas in the MBean name are replaced by semicolons
		camMbean = camMbean.replace(",", ";");

		//weblogic home
		String weblogichome = this.getWeblogicHome(
				target, type, conn);
		
		String walletPassword = (String)this.extraInput.get("wallet_password");
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff, "CAMMBean",
				camMbean);
		appendPropertyValue(propBuff, "WeblogicHome",
				weblogichome);
		// the wallet password is kept out of the log
		String loggedProperties = propBuff.toString();
		appendPropertyValue(propBuff, "wallet_password",
				walletPassword);
		s_log.debug("Fusion Middleware Process Control Job NonJ2EE CAM Components "
				+ " Extra Target Properties: " + loggedProperties);
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "CAMComp";
	}
	


}
