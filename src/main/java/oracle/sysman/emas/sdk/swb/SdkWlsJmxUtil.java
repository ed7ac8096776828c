/*
 * Command-line helper that logs in to a WebLogic server over JMX and reports the outcome on
 * standard output for a calling process. main parses flag/value pairs, takes the password from
 * standard input when no -password flag is given, and dispatches by command name to one of two
 * actions. Both actions open a connection through getMBeanServerConnection. One prints true or
 * false for whether the login worked; the other reads one MBean attribute, Java-serializes it and
 * prints the Base64 text preceded by its length. Error messages and stack traces go to standard
 * error, so standard output carries only the result.
 */
package oracle.sysman.emas.sdk.swb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.xml.bind.DatatypeConverter;

import java.util.Base64;

public class SdkWlsJmxUtil {


    /**
     * Command names are compared case-sensitively against the -command value in main and in
     * printUsage.
     */
    public static final String VALIDATE_WLS_CONNECTION = "VALIDATE_WLS_CONNECTION";
    public static final String getJmxAtrributeViaEMAgent = "getJmxAtrributeViaEMAgent";
    /**
     * Literal text a caller can pass for -language, -country or -variant to mean no value; it is
     * also what getJmxAtrributeViaEMAgent prints when no attribute was read.
     */
    public static final String NULL_STRING = "null";
    private static final Base64.Encoder encoder =  Base64.getMimeEncoder(76, new byte[] { '\n' });

 
    
    /**
     * Prints the usage line for the given command to standard error; any other command prints
     * nothing.
     */
    public static final void printUsage(String command){
    	if(VALIDATE_WLS_CONNECTION.equals(command)){
    		System.err.println("java oracle.sysman.emas.sdk.swb.SdkWlsJmxUtil -command VALIDATE_WLS_CONNECTION -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> [-debug <debug>]");
    	}  else if(getJmxAtrributeViaEMAgent .equals(command)) {
    		System.err.println("java oracle.sysman.emas.sdk.swb.SdkWlsJmxUtil -command getJmxAtrributeViaEMAgent -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> [-debug <debug>]");
    	}
    }

    
    /**
     * Parses the "-name value" argument pairs and runs the requested command.
     * The password is read from standard input when not given as an argument.
     * 
     * @param args
     */
    public static void main(String[] args) {
    	String command = null;
    	boolean debug = false;
    	
    	String targetName = null;
    	String targetType = null;
    	
        String serviceUrl = null;
        String language = null;
        String country = null;
        String variant = null;
    	String userName = null;
    	
    	String dumpName = null;
    	String incidentId = null;
    	String incidentTypeId = null;
    	String adrHome =null;
    	
    	String fileName=null;
  
    	String objectNameJmx =null;
    	String attributeJmx = null;
    	
    	Map userActionArgs = new HashMap();
    	
    	String password = null;
    	
    	// read the parameters
    	for (int i = 0; i < args.length; i=i+2) {
    		//  command
        	if("-command".equalsIgnoreCase(args[i])){
        		command = args[i+1];
        	}
        	//  Debug flag
        	else if("-debug".equalsIgnoreCase(args[i])){
        		debug = Boolean.parseBoolean(args[i+1]);
        	}
        	//  Target name
        	else if("-targetName".equalsIgnoreCase(args[i])){
        		targetName = args[i+1];
        	}
        	//  Target type
        	else if("-targetType".equalsIgnoreCase(args[i])){
        		targetType = args[i+1];
        	}
        	//  ServiceURL
        	else if("-serviceUrl".equalsIgnoreCase(args[i])){
        		serviceUrl = args[i+1];
        	}
        	//  Language
        	else if("-language".equalsIgnoreCase(args[i])){
        		language = args[i+1];
        		// The literal null clears the field, so a caller can pass a placeholder and still
        		// get no locale part.
        		if(NULL_STRING.equals(language)){
        			language = null;
        		}
        	}
        	//  Country
        	else if("-country".equalsIgnoreCase(args[i])){
        		country = args[i+1];
        		if(NULL_STRING.equals(country)){
        			country = null;
        		}
        	}
        	//  Variant
        	else if("-variant".equalsIgnoreCase(args[i])){
        		variant = args[i+1];
        		if(NULL_STRING.equals(variant)){
        			variant = null;
        		}
        	}
        	//  User Name
        	else if("-userName".equalsIgnoreCase(args[i])){
        		userName = args[i+1];
        	}
        	//  Dump Name
        	else if("-dumpName".equalsIgnoreCase(args[i])){
        		dumpName = args[i+1];
        	}
        	//  Incident Id
        	else if("-incidentId".equalsIgnoreCase(args[i])){
        		incidentId = args[i+1];
        	}
        	//  Incident incidentTypeId Id
        	else if("-incidentTypeId".equalsIgnoreCase(args[i])){
        		incidentTypeId = args[i+1];
        	}
        	//  adrHome 
        	else if("-adrHome".equalsIgnoreCase(args[i])){
         		adrHome = args[i+1];
         	}
        	
        	//  userActionArg
        	else if("-userActionArg".equalsIgnoreCase(args[i])){
        		// This flag takes two values, a key and a value, so the extra i++ plus the loop's
        		// step of two advances three slots: for -userActionArg k v -debug true, i goes
        		// from 0 to 3 and the next pass reads -debug.
        		String key = args[i+1];
         		String value = args[i+2];
         		userActionArgs.put(key, value);
         		i++;
        	}
     
        	//  Password
        	else if("-password".equalsIgnoreCase(args[i])){
        		password = args[i+1];
        	}
            //  file name
        	else if("-fileName".equalsIgnoreCase(args[i])){
        		fileName = args[i+1];
        		 
        	}
            //  objectName
        	else if("-objectName".equalsIgnoreCase(args[i])){
        		objectNameJmx = args[i+1];
        		
        	}
            //  attribute name
        	else if("-attribute".equalsIgnoreCase(args[i])){
        		attributeJmx = args[i+1];
        	}

		}
    	
    	// Without -password, the first line of standard input is used, so a caller can pipe the
    	// password in rather than put it in the argument list.
    	if(password==null){
    		password= getPasswordVIAStdIn(debug);
    	}
    	// Run the command based on the command name
    	if(VALIDATE_WLS_CONNECTION.equals(command)){ // Validate WLS credentials
    		validateWlsCredentials( targetName,  targetType,  userName,  password,  serviceUrl,  language,  country,  variant,  debug);
    	} else if(getJmxAtrributeViaEMAgent.equals(command)){ // get Jmx attribute
    		getJmxAtrributeViaEMAgent( targetName,  targetType,  userName,  password,  serviceUrl,  language,  country,  variant, objectNameJmx, attributeJmx, debug);
    	}


    }
    
    
    private static final void validateWlsCredentials( String targetName, 
    		 String targetType,
    		 String userName,
    		 String password,
  		  String serviceUrl,
  		  String language,
  		  String country,
  		  String variant,
    		boolean debug){
    	boolean result = false;
    	try {
	        // The locale is built only from the leading parts that are present: language en with
	        // no country gives Locale("en"), and a variant is dropped when the country is missing.
	        Locale locale = null;
	        if(language!=null){
	        	locale = new Locale(language);
	        	if(country != null){
	            	locale = new Locale(language , country);
	            	if(variant != null){
	                	locale = new Locale(language , country, variant);
	            	}        	
	        	}
	        }
	        MBeanServerConnection connection = getMBeanServerConnection(userName, 
	        		password, serviceUrl,
	        		locale); 


	        // Reaching this point means connect returned without throwing; on any exception result
	        // stays false.
	        if(connection != null){
	        	result = true;
	        } 
        

		} catch (SecurityException se){
    		if(debug){
    			se.printStackTrace();
    		}
    		return;
    	}
    	catch (Exception e) {
    		System.err.println("Error logging in to the target: " + targetName  + ", type: " + targetType + 
    				", serviceUrl: " + serviceUrl + ", username: " + userName  + ", message: " +  e.getLocalizedMessage());
    		if(debug){
    			e.printStackTrace();
    		}
    		return;
		} finally {
	    	// Runs on every path, including the early returns, so standard output always gets
	    	// exactly one true or false line.
	    	System.out.println(result);
		}
    }
    
    
    private static final void getJmxAtrributeViaEMAgent(String targetName, 
    		 String targetType,
    		 String userName,
    		 String password,
    		 String serviceUrl,
    		  String language,
    		  String country,
    		  String variant,
    		  String theObjectName,
    		  String attributes,
    		boolean debug){
    	boolean result = false;
    	Boolean isKeepConnectionAlive = false;
    	Boolean isClosed = false;
    	byte[] resultBytes = null;
    	String resultStr = NULL_STRING;
    	BufferedWriter out = null;
    	try {
	        // No locale is passed here, so the language, country and variant arguments have no
	        // effect for this command.
	        Locale locale = null;
	        MBeanServerConnection connection = getMBeanServerConnection(userName, 
	        		password, serviceUrl,
	        		locale); 
	        if(connection != null){
	        	result = true;
	        } 
			
			// A malformed object name throws MalformedObjectNameException, and an unknown MBean or
			// attribute throws from getAttribute; both land in the generic catch.
			ObjectName es = new ObjectName(theObjectName);
			Object returnObject =  connection.getAttribute(es, attributes);

			// Serialize the attribute value and print it Base64 encoded
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // The attribute value must be Serializable; otherwise writeObject throws and the
            // caller receives the null output.
            ObjectOutputStream out2 = new ObjectOutputStream(byteOut);
            out2.writeObject(returnObject);
            out2.close();
            resultBytes = byteOut.toByteArray();
            // printBase64Binary emits a single line with no breaks, so the text can be written
            // with print and read back whole.
            resultStr = DatatypeConverter.printBase64Binary(resultBytes);
        

		} catch (SecurityException se){
    		if(debug){
    			se.printStackTrace();
    		}
    		return;
    	}
    	catch (Exception e) {
    		System.err.println("Error getting attributes for the target: " + targetName  + ", type: " + targetType + 
    				", serviceUrl: " + serviceUrl + ", username: " + userName  + ", message: " +  e.getLocalizedMessage());
    		if(debug){
    			e.printStackTrace();
    		}
    		return;
		}
    	finally {
	    	// Output is the length of the Base64 text on one line, followed by the text with no
	    	// trailing newline; after any failure resultStr is still "null", so the caller reads 4
	    	// and then null.
	    	System.out.println(resultStr.length());
	    	System.out.print(resultStr);	
		}
    	

		
    }
    
    
	/**
	 * Reads one line from standard input and trims the surrounding whitespace. At end of stream
	 * readLine returns null and trim throws; that is caught along with everything else, so the
	 * method returns null.
	 */
	private static final String getPasswordVIAStdIn(boolean debug){
		String result = null;
		BufferedReader lBufRed =  new BufferedReader(new InputStreamReader(System.in));
		try {
			// the password is the first line of standard input
			result = lBufRed.readLine();
			result = result.trim();
		} catch (Throwable th){
			if(debug){
				th.printStackTrace();
			}
		}
		return result;
	}

    
    private static MBeanServerConnection getMBeanServerConnection(String userName,
    		String password,
    		String serviceUrl,
    		Locale locale) throws IOException, MalformedURLException 
	 {

		// Create a new Hashtable for weblogic login properties to be passed to
		// the Weblogic server.
		Hashtable loginProperties = new Hashtable();

		// The user name and password are added as the standard JNDI principal and credentials
		// entries, which the WebLogic JMX connector reads for login.
		loginProperties.put(Context.SECURITY_PRINCIPAL, userName);
		loginProperties.put(Context.SECURITY_CREDENTIALS, password);
		// The provider package entry tells JMXConnectorFactory which package to search for the
		// connector that handles the service URL's protocol.
		loginProperties.put(Context.INITIAL_CONTEXT_FACTORY,
				"weblogic.jndi.WLInitialContextFactory");

		// Other parameters - protocol provider and Locale
		loginProperties.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
				"weblogic.management.remote");
		// The locale entry is added only when it is set, so callers that pass null leave the
		// property out entirely.
		if(locale!=null){
			loginProperties.put("weblogic.management.remote.locale", locale);
		}

		// A malformed service URL throws MalformedURLException before any network call is made.
		JMXServiceURL jmxServiceUrl = new JMXServiceURL(serviceUrl);

		// connect opens the connector and authenticates in one step, so bad credentials or an
		// unreachable server fail here rather than on a later attribute read.
		JMXConnector jmxConnector = JMXConnectorFactory.connect(jmxServiceUrl,
				loginProperties);

		MBeanServerConnection connection = jmxConnector
				.getMBeanServerConnection();
		return connection;
	}
	    
    
}
