/*
 * A command-line tool that reads the base virtual host's document root and server name from an OHS
 * config bean over JMX. It prints them as "em_result=<root>|8080|<name>". Credentials are read
 * from standard input in the same two-line UserName=/password= form used by ECMConfFiles. The
 * admin server name is appended to the bean name as Location, and the bean is always loaded before
 * the virtual host is fetched. Any failure prints a stack trace and no result line.
 */
package oracle.sysman.emas.model.ohs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class ECMGeneral {
	private static final String USERNAME_KEY = "UserName=";
	private static final String PASSWORD_KEY = "password=";	
	
	public static void main(String args[]) { //args[]= serviceURL, proxyMBeanObjectName 
		try {
			String jmxServiceUrl=args[0]; 
			String proxyMBeanObjectName=args[1];

			String username="";
			String password="";			

			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String[] secretProps = new String[]{in.readLine(), in.readLine()};
			
			for(int i=0;i<secretProps.length;i++){
				if(secretProps[i].startsWith(USERNAME_KEY))
					username = secretProps[i].substring(USERNAME_KEY.length());
				else if (secretProps[i].startsWith(PASSWORD_KEY))
					password = secretProps[i].substring(PASSWORD_KEY.length());
			}
			
			MBeanServerConnection conn=ECMUtil.getConnection(username, password, jmxServiceUrl);
			getGeneral(conn,proxyMBeanObjectName);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private static void getGeneral(MBeanServerConnection conn, String proxyMBeanObjectName) 
	throws Exception {
		proxyMBeanObjectName = proxyMBeanObjectName+
			",Location="+ECMUtil.getWeblogicAdminServerName(conn);
		ObjectName ohsConfigMbean = new ObjectName(proxyMBeanObjectName);
		// The load happens unconditionally here, unlike the version-dependent load in
		// ECMConfFiles.
		conn.invoke(ohsConfigMbean, "load", new Object[0], new String[0]);	
		
		ObjectName baseVirtualHostMbean = 
			(ObjectName)conn.invoke(ohsConfigMbean, "obtainBaseVirtualHost", null, null);
		
		// Both attributes are fetched in one call. The returned list may omit attributes, and a
		// missing one prints as "null".
		AttributeList attList = conn.getAttributes(baseVirtualHostMbean, 
				new String[]{"ServerDocumentRoot","ServerName"});
		Map<String,String> map = new HashMap<String, String>();
		
		Iterator i = attList.iterator();
		
		while(i.hasNext()){
			Attribute attr = (Attribute)i.next();
			// Keying by attribute name makes the output independent of the order of the returned
			// list.
			map.put(attr.getName(),(String)attr.getValue());
		}

		// The port in the middle field is always 8080; it is not read from the bean.
		System.out.println("em_result="
				+map.get("ServerDocumentRoot")+"|8080|"
				+map.get("ServerName"));
	}
}
