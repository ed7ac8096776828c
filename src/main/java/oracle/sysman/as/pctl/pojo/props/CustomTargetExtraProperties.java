/*
 * Hands the building of the extra-properties string to a class named in the job input under
 * implClass, which is loaded and called by reflection with the repository connection.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.lang.reflect.Method;
import java.sql.Connection;

public class CustomTargetExtraProperties extends AbstractTargetProperties {

	public CustomTargetExtraProperties(String target, String type,
			Connection connection) {
		super(target, type, connection);
	}

	@Override
	public String getExtraProperties() throws Exception {
		String implClass = (String)this.extraInput.get("implClass");
		s_log.info("Using custom class "+implClass);
		Class implementationClass = null;
		// newInstance needs a no-argument constructor, and getDeclaredMethod finds only a
		// getTargetProperties(Connection) declared on that class itself, not an inherited one; any
		// failure propagates to the caller.
		implementationClass = Class.forName(implClass);
		Object implInstance = implementationClass.newInstance();
		Class[] params = {Connection.class};
		String implMethod = "getTargetProperties";
		Method method = implementationClass.getDeclaredMethod(implMethod, params);
		Object[] arguments = { conn };
		return (String) method.invoke(implInstance, arguments);

	}

	@Override
	public String getFlagType() {
		return "custom";
	}

}
