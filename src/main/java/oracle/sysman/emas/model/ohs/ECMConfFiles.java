/*
 * A command-line tool that prints the OHS configuration file names for a component as one line:
 * "CONFIG_FILES=" followed by comma-separated names. Its arguments are the JMX service URL, the
 * proxy bean name and the component version. The user name and password are read from the first
 * two lines of standard input, in either order. The admin server name is appended to the bean name
 * as Location. The bean is loaded first only for 11.x versions. Any failure prints the same prefix
 * followed by an error marker and message instead of throwing.
 */
package oracle.sysman.emas.model.ohs;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class ECMConfFiles {
	private static final String USERNAME_KEY = "UserName=";
	private static final String PASSWORD_KEY = "password=";	
	private static final String OUTPUT_PREFIX = "CONFIG_FILES=";
	
	public static void main(String args[]) { //args[]= serviceURL, proxyMBeanObjectName, compVer 
		try {
			String jmxServiceUrl=args[0]; 
			String proxyMBeanObjectName=args[1];
			String compVer=args[2];

			String username="";
			String password="";			

			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			// Exactly two lines are read. If input ends early, a null line makes startsWith throw,
			// and the catch prints that as an error output.
			String[] secretProps = new String[]{in.readLine(), in.readLine()};
			
			for(int i=0;i<secretProps.length;i++){
				// A line matching neither key is ignored, leaving that credential as "".
				if(secretProps[i].startsWith(USERNAME_KEY))
					username = secretProps[i].substring(USERNAME_KEY.length());
				else if (secretProps[i].startsWith(PASSWORD_KEY))
					password = secretProps[i].substring(PASSWORD_KEY.length());
			}
			
			MBeanServerConnection conn=ECMUtil.getConnection(username, password, jmxServiceUrl);
			getConfFiles(conn,proxyMBeanObjectName,compVer);
		}catch(Exception e){
			System.out.println(OUTPUT_PREFIX+"dumpFileCollectionError "
					+getExceptionMessage(e));
		}
	}
	
	private static void getConfFiles(MBeanServerConnection conn, String proxyMBeanObjectName,String compVer) 
	throws Exception {
		String adminServer = ECMUtil.getWeblogicAdminServerName(conn);
		// For example, "oracle.ohs:type=OHSConfig" becomes
		// "oracle.ohs:type=OHSConfig,Location=AdminServer" when the admin server is named
		// AdminServer.
		proxyMBeanObjectName = proxyMBeanObjectName+
			",Location="+adminServer;
		ObjectName ohsConfigMbean = new ObjectName(proxyMBeanObjectName);

		//Only loadOHSConfig if instance is managed by OPMN
		if(isOpmnManagedOhs(compVer))
			conn.invoke(ohsConfigMbean, "load", new Object[0], new String[0]);

		String[] docNames = (String[]) conn.invoke(ohsConfigMbean, "listAllConfFiles", null , null);		

		StringBuffer list = new StringBuffer();
		int docsLength = docNames.length;

		// Commas go only between names, so ["a.conf", "b.conf"] prints "a.conf,b.conf". An empty
		// array prints just the prefix.
		for(int i=0; i< docsLength; i++) {
			if(i<docNames.length-1)
				list.append(docNames[i]+",");
			else
				list.append(docNames[i]);
		}

		System.out.println(OUTPUT_PREFIX+list.toString());

	}
	
	private static boolean isOpmnManagedOhs(String compVer){
		return compVer.matches("^11(\\.\\d+)*");
	}
	
	public static String getExceptionMessage(Throwable e)
	  {
	    // For an MBeanException, the wrapped target exception's message is used. Otherwise the
	    // cause's message is used, or the exception's own if it has no cause.
	    Throwable cause = e.getCause();
	    
	    if(cause == null)
	      cause = e;
	  
	    if(e instanceof MBeanException)
	    {
	      cause = ((MBeanException)e).getTargetException();
	    }

	    String msg = cause.getLocalizedMessage();
	    if(msg == null)
	      msg = cause.getMessage();
	    
	    if(msg != null)
	    {
	      // The class name is always the outer exception's, even when the message comes from the
	      // cause.
	      return e.getClass().getCanonicalName() + ": " + msg;
	    }
	    else
	    {
	      return e.getClass().getCanonicalName() + ": " + cause.toString();
	    }    
	  }
}
