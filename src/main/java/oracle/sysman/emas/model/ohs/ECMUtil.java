/*
 * Static JMX helpers for the command-line tools. They open a connection to a WebLogic JMX service
 * URL with a user name and password, read the admin server name from the DomainRuntimeService
 * bean, and return the first bean matching a query pattern.
 */
package oracle.sysman.emas.model.ohs;

import java.util.Hashtable;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

public class ECMUtil {
	
	public static String getWeblogicAdminServerName(MBeanServerConnection mbsc){
		ObjectName domainServiceMbean = null;
		String name = null;
		
		try{
			domainServiceMbean = 
				new ObjectName("com.bea:Name=DomainRuntimeService," +
						"Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
			
			name = (String)mbsc.getAttribute(domainServiceMbean, "ServerName");
		}catch(Exception e){
			// Errors are printed but not thrown, so callers receive null as the server name.
			e.printStackTrace();
		}
		
		return name;
	}
	
	public static MBeanServerConnection getConnection(String username,
			String password, String serviceUrl) throws Exception {

		JMXServiceURL serviceURL = new JMXServiceURL(serviceUrl);
		Hashtable h = new Hashtable();

		h.put(Context.SECURITY_PRINCIPAL, username);
		h.put(Context.SECURITY_CREDENTIALS, password);
		// Tells JMXConnectorFactory to look for the protocol provider in the
		// weblogic.management.remote package.
		h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
				"weblogic.management.remote");

		// Only the connection is returned; no reference to the connector is kept.
		JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
		MBeanServerConnection connection = connector
				.getMBeanServerConnection();
		
		return connection;
	}

	public static ObjectName getMBean(MBeanServerConnection conn, String queryObject) throws Exception {

		ObjectName queryObjectName = new ObjectName(queryObject);
		Set objectNames = conn.queryMBeans(queryObjectName, null);
		// Returns whichever match the set's iterator yields first, or null when nothing matches.
		if (objectNames.iterator().hasNext()) {
			return ((ObjectInstance) objectNames.iterator().next())
					.getObjectName();
		}

		return null;
	}
}
