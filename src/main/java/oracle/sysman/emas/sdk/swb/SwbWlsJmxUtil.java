/*
 * Runs one diagnostic operation against a WebLogic server over JMX and reports the outcome as text
 * on standard output. main reads flag/value pairs, takes the password from standard input when no
 * -password flag is given, and dispatches on the command value to one private operation. Each
 * operation builds an optional Locale from language, country and variant, opens a connection
 * through getMBeanServerConnection, finds the DumpManager or IncidentManager MBean by its fixed
 * ObjectName, and then reads an attribute or invokes an operation on it. Results are printed from
 * each operation's finally block, while error details and, in debug mode, stack traces go to
 * standard error. getMBeanServerConnection silences standard output while connecting, so the
 * printed result is what a caller reads back.
 */
package oracle.sysman.emas.sdk.swb;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.as.management.streaming.MBeanOutputStream;
import oracle.as.management.streaming.StreamingMBean;

import java.util.Base64;

/**
 * This utility performs JMX connection related work against a WebLogic server.
 */
public class SwbWlsJmxUtil
{
	/**
	 * Command names are compared with the -command value by case-sensitive equals in main, unlike
	 * the flag names, which are matched ignoring case.
	 */
	public static final String VALIDATE_WLS_CONNECTION = "VALIDATE_WLS_CONNECTION";
	
	public static final String GET_WLS_SYSTEM_DUMPS = "GET_WLS_SYSTEM_DUMPS";

	public static final String GET_APP_DUMPS = "GET_APP_DUMPS";

	public static final String EXECUTE_WLS_DUMP = "EXECUTE_WLS_DUMP";
	
	public static final String CREATE_WLS_INCIDENT = "CREATE_WLS_INCIDENT";

	public static final String ADD_FILE_TO_INCIDENT = "ADD_FILE_TO_INCIDENT";

	public static final String GET_DUMP_CONTENTS = "GET_DUMP_CONTENTS";

	public static final String GET_TEMP_PATH = "GET_TEMP_PATH";
	
    /**
     * The literal text "null" stands for an absent value; several flags and parameters turn it
     * into a real null before use.
     */
    public static final String NULL_STRING = "null";

	/**
	 * MIME Base64 with 76-character lines separated by a bare newline, so an encoded dump list
	 * spans several stdout lines that the reader must join before decoding.
	 */
	private static final Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] { '\n' });
	
	/**
	 * Prints a specific usage line for six of the commands; GET_DUMP_CONTENTS, GET_TEMP_PATH and
	 * any unknown value fall through to the generic line.
	 */
	public static final void printUsage(String command)
	{
		if (VALIDATE_WLS_CONNECTION.equals(command))
		{
			System.err.println("java oracle.sysman.emas.sdk.swb.SwbWlsJmxUtil -command VALIDATE_WLS_CONNECTION -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> [-debug <debug>]");
		}
		else if (GET_WLS_SYSTEM_DUMPS.equals(command))
		{
			System.err.println("java oracle.sysman.emas.sdk.swb.SwbWlsJmxUtil -command GET_WLS_SYSTEM_DUMPS -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> [-debug <debug>]");
		}
		else if (GET_APP_DUMPS.equals(command))
		{
			System.err.println("java oracle.sysman.emas.sdk.swb.SwbWlsJmxUtil -command GET_APP_DUMPS -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> [-debug <debug>]");
		}
		else if (EXECUTE_WLS_DUMP.equals(command))
		{
			System.err.println("java oracle.sysman.emas.sdk.swb.SwbWlsJmxUtil -command EXECUTE_WLS_DUMP -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> -dumpName <dumpName> -incidentId <incidentId> -adrHome <adrHome> [-userActionArg <argName> <argValue>*] [-debug <debug>]");
		}
		else if (CREATE_WLS_INCIDENT.equals(command))
		{
			System.err.println("java oracle.sysman.emas.sdk.swb.SwbWlsJmxUtil -command CREATE_WLS_INCIDENT -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> -incidentTypeId <incidentTypeId> -adrHome <adrHome> [-debug <debug>]");
		}
		else if (ADD_FILE_TO_INCIDENT.equals(command))
		{
			System.err.println("java oracle.sysman.emas.sdk.swb.SwbWlsJmxUtil -command ADD_FILE_TO_INCIDENT -targetName <targetName> -targetType <targetType> -serviceUrl <serviceUrl> -language <language> -country <country> -variant <variant> -userName <userName> -password <password> -adrHome <adrHome> -incidentId <incidentId> -fileName <fileName> [-debug <debug>]");
		}
		else
		{
            System.err.println("java oracle.sysman.emas.sdk.swb.SwbWlsJmxUtil -command <command> [args] ");
		}
	}

	public static void main(String[] args)
	{
		// Every variable starts as null or false, so an absent flag reaches the chosen operation
		// as null and each operation decides what null means.
		String command = null;
		boolean debug = false;
		
		// Setup variables
		String targetName = null;
		String targetType = null;
		String serviceUrl = null;
		String language = null;
		String country = null;
		String variant = null;
		String appName = null;
		String userName = null;
		String password = null;
		String dumpName = null;
		String incidentId = null;
		String incidentTypeId = null;
		String adrHome = null;
		String fileName = null;
		// Collects any number of -userActionArg pairs; a repeated name keeps the last value
		// because HashMap.put replaces the earlier one.
		Map<String, String> userActionArgs = new HashMap<String, String>();
		
		// Walks the arguments two at a time, each flag followed by its value; a flag not listed
		// here is skipped together with the token after it, so "-foo x -debug true" still sets
		// debug.
		for (int i = 0; i < args.length; i += 2)
		{
			if ("-command".equalsIgnoreCase(args[i]))
			{
				command = args[i + 1];
			}
			else if ("-debug".equalsIgnoreCase(args[i]))
			{
				debug = Boolean.parseBoolean(args[i + 1]);
			}
			else if ("-targetName".equalsIgnoreCase(args[i]))
			{
				targetName = args[i + 1];
			}
			else if ("-targetType".equalsIgnoreCase(args[i]))
			{
				targetType = args[i + 1];
			}
			else if ("-serviceUrl".equalsIgnoreCase(args[i]))
			{
				serviceUrl = args[i + 1];
			}
			else if ("-language".equalsIgnoreCase(args[i]))
			{
				language = args[i + 1];
				// The literal "null" becomes a real null so callers can fill a positional slot;
				// for the locale parts a null stops the Locale chain built in each operation.
				if (NULL_STRING.equals(language))
				{
					language = null;
				}
			}
			else if ("-country".equalsIgnoreCase(args[i]))
			{
				country = args[i + 1];
				if (NULL_STRING.equals(country))
				{
					country = null;
				}
			}
			else if ("-variant".equalsIgnoreCase(args[i]))
			{
				variant = args[i + 1];
				if (NULL_STRING.equals(variant))
				{
					variant = null;
				}
			}
			else if ("-appName".equalsIgnoreCase(args[i]))
			{
				appName = args[i + 1];
			}
			else if ("-userName".equalsIgnoreCase(args[i]))
			{
				userName = args[i + 1];
			}
			else if ("-dumpName".equalsIgnoreCase(args[i]))
			{
		       dumpName = args[i + 1];
			}
			else if ("-incidentId".equalsIgnoreCase(args[i]))
			{
		       incidentId = args[i + 1];
			}
			else if ("-incidentTypeId".equalsIgnoreCase(args[i]))
			{
			   incidentTypeId = args[i + 1];
			}			
			else if ("-adrHome".equalsIgnoreCase(args[i]))
			{
			   adrHome = args[i + 1];
			   if (NULL_STRING.equals(adrHome))
			   {
				   adrHome = null;
			   }
			}
			else if ("-userActionArg".equalsIgnoreCase(args[i]))
			{
			   // This flag takes two tokens, a name and a value, so the extra increment plus the
			   // loop's step of 2 moves past all three: for "-userActionArg depth 3 -debug true",
			   // i goes from 0 to 3 and lands on -debug.
			   String key = args[i + 1];
			   String value = args[i + 2];
		       userActionArgs.put(key, value);
			   i++;
			}
			else if ("-password".equalsIgnoreCase(args[i]))
			{
			   password = args[i + 1];
			}
			else if ("-fileName".equalsIgnoreCase(args[i]))
			{
			   fileName = args[i + 1];
			}
			
		}
		
		// get the password from stdin
		if (password == null)
		{
			// Runs before dispatch, whatever the command, so a caller that omits -password must
			// supply it as the first stdin line, otherwise the read waits for input or end of
			// stream.
			password = getPasswordVIAStdIn(debug);
		}
		// A command value matching none of the branches prints nothing and main returns normally.
		if (VALIDATE_WLS_CONNECTION.equals(command))
		{
			validateWlsCredentials(targetName, targetType, userName, password, serviceUrl,
					language, country, variant, debug);
		}
		else if (GET_WLS_SYSTEM_DUMPS.equals(command))
		{
			getWlsSystemDumps(targetName, targetType, userName, password, serviceUrl,
					language, country, variant, debug);
		}
		else if (GET_APP_DUMPS.equals(command))
		{
			getAppDumps(targetName, targetType, userName, password, serviceUrl,
					language, country, variant, appName, debug);
		}
		else if (EXECUTE_WLS_DUMP.equals(command))
		{
			// null is passed as appName here, and executeDump leaves it null when invoking the
			// MBean.
			executeDump(targetName, targetType, userName, password, serviceUrl,
					language, country, variant, dumpName, null, userActionArgs, incidentId, adrHome, debug);
		}
		else if (CREATE_WLS_INCIDENT.equals(command))
		{
			createWlsIncident(targetName, targetType, userName, password, serviceUrl, 
					language, country, variant, incidentTypeId, adrHome, appName, debug);
		}
		else if (GET_DUMP_CONTENTS.equals(command))
		{
			getDumpContents(userName, password, serviceUrl, 
					language, country, variant, fileName, debug);
		}
		else if (GET_TEMP_PATH.equals(command))
		{
			getTemporaryDumpPath(userName, password, serviceUrl, 
					language, country, variant, debug);
		}
		else if (ADD_FILE_TO_INCIDENT.equals(command))
		{
			addFileToIncident(targetName, targetType, userName, password, serviceUrl, 
					language, country, variant, adrHome, incidentId, fileName, debug);
		}
	}
	
	/**
	 * check if the credential is valid
	 */
	private static final void validateWlsCredentials(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, boolean debug)
	{
		// Prints "true" once a connection is obtained; otherwise the exception's localized message
		// replaces the initial "false". Only establishing the connection is tested, no MBean is
		// queried.
		String result = "false";
		try
		{
			Locale locale = null;
			// The Locale uses the longest usable prefix: country counts only with a language and
			// variant only with a country, so language "fr", country null, variant "x" gives
			// Locale("fr"); with no language the locale stays null and no locale property is sent.
			if (language != null)
			{
				locale = new Locale(language);

				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}

			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			if (connection != null)
			{
				result = "true";
			}
		}
		catch (Exception e)
		{
			System.err.println("Error logging in to the target: " + targetName + ", type: "
					+ targetType + ", serviceUrl: " + serviceUrl + ", username: " + userName
					+ ", message: " + e.getLocalizedMessage());
			
		    result = e.getLocalizedMessage();
		    if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standard out to return results
			System.out.println(result);
		}
	}

	/**
	 * List all the system dumps from a weblogic server.
	 */
	private static final void getWlsSystemDumps(String targetName, String targetType, String userName,
			String password, String serviceUrl, String language, String country, String variant,
			boolean debug)
	{
		// Stays empty until the dump list is encoded, so a caller reading stdout gets either the
		// Base64 text or, on failure, the error message.
		String result = "";

		try
		{
			Locale locale = null;
			if (language != null)
			{
				locale = new Locale(language);
				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName dumpManagerON = getDumpManager(connection, debug);
			// SystemDumps is read as an array of CompositeData; the array is Java-serialized and
			// Base64-encoded so a structured value can pass through the text-only stdout channel
			// to a reader that deserializes it.
			CompositeData[] dumps = (CompositeData[]) connection.getAttribute(dumpManagerON, "SystemDumps");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(dumps);
			result = encoder.encodeToString(baos.toByteArray());
			oos.close();
		}
		catch (Exception e)
		{
			System.err.println("Error retrieving system dumps for the target: " + targetName
					+ ", type: " + targetType + ", serviceUrl: " + serviceUrl + ", username: "
					+ userName + ", message: " + e.getLocalizedMessage());
			result = e.getLocalizedMessage();
			if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standard out to return results
			System.out.println(result);
		}
	}
	
	/**
	 * List all the app dumps from a weblogic server.
	 */
	private static final void getAppDumps(String targetName, String targetType, String userName,
			String password, String serviceUrl, String language, String country, String variant,
			String appName, boolean debug)
	{
		// Same encoding as getWlsSystemDumps, but the catch block leaves this empty, so a failure
		// prints an empty line on stdout and the message only on stderr.
		String result = "";
		
		try
		{
			Locale locale = null;
			if (language != null)
			{
				locale = new Locale(language);				
				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName dumpManagerON = getDumpManager(connection, debug);
			
			// getApplicationDumps takes one String; appName is null when -appName was not given
			// and is passed through as it is.
			CompositeData[] dumps = (CompositeData[]) connection.invoke(dumpManagerON, "getApplicationDumps", new Object[] { appName }, new String[] { String.class.getName() });
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(dumps);
			result = encoder.encodeToString(baos.toByteArray());
			oos.close();
		}
		catch (Exception e)
		{
			System.err.println("Error retrieving application dumps for the target: " + targetName
					+ ", type: " + targetType + ", serviceUrl: " + serviceUrl + ", username: "
					+ userName + ", message: " + e.getLocalizedMessage());
			if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standard out to return results
			System.out.println(result);
		}
	}
	
	/**
	 * Execute a dump, either standalone (incidentId "null") or into an existing incident.
	 */
    private static final void executeDump(String targetName, String targetType, String userName,
			String password, String serviceUrl, String language, String country, String variant,
			String dumpName, String appName, Map<String, String> userActionArgs,
			String incidentId, String passedAdrHome, boolean debug)
	{
		// Replaced by "Success" only when an incident id was given and the invocation finished; in
		// the standalone case the dump names are printed instead of this value.
		String result = "Failure";	
		
		// Holds one empty entry until the standalone invoke returns, so if that step fails the
		// finally block prints one blank line and the error text reaches only stderr.
		String[] dumps = {""};
		
		try
		{
			Locale locale = null;
			if (language != null)
			{
				locale = new Locale(language);				
				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName dumpManagerON = getDumpManager(connection, debug);
			
			String adrHome = "";
			
			// An empty string and the literal "null" are both treated as no application name.
			if ("".equals(appName) || NULL_STRING.equals(appName))
			{
				appName = null;
			}
			
			// The IncidentManager is looked up even for a standalone dump because adrHome is
			// resolved from it; that value is only sent along with an incident id.
			ObjectName incidentManagerON = getIncidentManager(connection, debug);
			
			adrHome = passedAdrHome;
			
			// When no ADR home was passed, the server's own ADRHome attribute is used.
			if ((passedAdrHome == null) || NULL_STRING.equals(passedAdrHome))
			{
		       adrHome = (String) connection.getAttribute(incidentManagerON, "ADRHome");
			}
			
			// These types follow the standard MXBean mapping of Map<String, String>: a table of
			// rows with "key" and "value" items indexed by "key", so the DumpManager receives the
			// user arguments as a map.
			CompositeType rowType = new CompositeType("java.util.Map<java.lang.String, java.lang.String>", "java.util.Map<java.lang.String, java.lang.String>", new String[] {
					"key", "value" }, new String[] { "key", "value" }, new OpenType[] {
					SimpleType.STRING, SimpleType.STRING });
			
			TabularType tt = new TabularType("java.util.Map<java.lang.String, java.lang.String>", "java.util.Map<java.lang.String, java.lang.String>", rowType, new String[] {"key"});
			
			TabularData td = null;
			// Arguments with a null or empty value are dropped, and the table is created lazily,
			// so when no usable argument remains td stays null and null is sent in its place; for
			// example {depth=3, mode=""} yields a single row depth/3.
			for (String parameterName : userActionArgs.keySet())
			{
				String parameterValue = userActionArgs.get(parameterName);
				if (parameterValue != null && !"".equals(parameterValue))
				{
					Map<String, String> hm = new HashMap<String, String>(2);
					hm.put("key", parameterName);
					hm.put("value", parameterValue);
					CompositeData cd = new CompositeDataSupport(rowType, hm);
					if (td == null)
					{
						td = new TabularDataSupport(tt);
					}
					td.put(cd);
				}
			}
			
			// The literal "null" incident id selects the three-argument overload, which returns
			// the dump names; any other id selects the five-argument overload that files the dump
			// into that incident under adrHome, and its return value is ignored.
			if (NULL_STRING.equals(incidentId))
			{
				dumps = (String[]) connection.invoke(dumpManagerON, "executeDump", new Object[] { dumpName, appName, td }, new String[] { String.class.getName(), String.class.getName(), TabularData.class.getName()});
			}
			else
			{
			    connection.invoke(dumpManagerON, "executeDump", new Object[] { dumpName, appName, td, adrHome, incidentId }, new String[] { String.class.getName(), String.class.getName(), TabularData.class.getName(), String.class.getName(), String.class.getName()});
			}
			
			if (!NULL_STRING.equals(incidentId))
			{
				result = "Success";
			}
		}
		catch (Exception e)
		{
			System.err.println("Error executing the dump: " + dumpName + ", incidentId: " + incidentId + ", target: "
					+ targetName + ", type:" + targetType + ", serviceUrl: " + serviceUrl + ", username: "
					+ userName + ", message: " + e.getLocalizedMessage());		
			
			result = e.getLocalizedMessage();
			
			if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standalone output is one line per returned dump name, or "No Dumps" when the
			// operation returned null; incident mode prints the single status or error line.
			if (NULL_STRING.equals(incidentId))
			{
                if (dumps != null)
                {
    			    for (String dump : dumps)
    			    {
    			    	System.out.println ("" + dump);		    	
    			    }
                }
                else
                {
                	System.out.println ("No Dumps");
                }
			}
			else
			{
				System.out.println(result);
			}

		}
	}
    
	/**
	 * get a handle to the contents of a dump file.
	 */
	private static final void getDumpContents(String userName, String password, String serviceUrl,  
			String language, String country, String variant, String fileName, boolean debug)
	{
		// Prints the String returned by getDumpContents for the named file, or the error message;
		// the file name is passed to the server unchanged.
		String handle = "";

		try
		{
			Locale locale = null;
			if (language != null)
			{
				locale = new Locale(language);
				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName dumpManagerON = getDumpManager(connection, debug);
			
			handle = (String) connection.invoke(dumpManagerON, "getDumpContents", new Object[] { fileName }, new String[] { String.class.getName() });
		}
		catch (Exception e)
		{
			System.err.println("Error retrieving dump contents: " + fileName
					+ ", message: " + e.getLocalizedMessage());
			handle = e.getLocalizedMessage();
			if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standard out to return results
			System.out.println(handle);
		}
	}
	
	/**
	 * get the temporary dump path of the weblogic server.
	 */
	private static final void getTemporaryDumpPath(String userName, String password, String serviceUrl,
			String language, String country, String variant, boolean debug)
	{
		// Prints the DumpManager's TemporaryDumpPath attribute, or the error message on failure.
		String path = "";

		try
		{
			Locale locale = null;
			if (language != null)
			{
				locale = new Locale(language);
				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName dumpManagerON = getDumpManager(connection, debug);
			
            path = (String)connection.getAttribute(dumpManagerON, "TemporaryDumpPath");

		}
		catch (Exception e)
		{
			System.err.println("Error retrieving temporary dump path" 
					+ ", message: " + e.getLocalizedMessage());
			path = e.getLocalizedMessage();
			if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standard out to return results
			System.out.println(path);
		}
	}
	
	/**
	 * create a WLS incident through the Incident Manager.
	 */
	private static final void createWlsIncident(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, String incidentTypeId,
			String passedAdrHome, String appName, boolean debug)
	{
		String result = "";

		try
		{
			// Existing problem keys that start with "<incidentTypeId>-" are counted to pick the
			// number for the new key.
			String problemPrefix = incidentTypeId + "-";
			Locale locale = null;
			if (language != null)
			{
				locale = new Locale(language);
				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName incidentManagerON = getIncidentManager(connection, debug);

			// If the IncidentManager was not found, nothing is created and the initial empty
			// result is printed.
			if (incidentManagerON != null)
			{
				// Starts at 1 and adds one per existing problem whose key has the prefix: with
				// keys X-1 and X-2 already present for type X, the new key is X-3.
				int problemKeyNameIndex = 1;

				String adrHome = passedAdrHome;

				if ((passedAdrHome == null) || NULL_STRING.equals(passedAdrHome))
				{
					adrHome = (String)connection.getAttribute(incidentManagerON, "ADRHome");
				}
				
                // Problems are listed for the resolved ADR home, either the one passed in or the
                // server's ADRHome attribute.
                CompositeData[] problems = (CompositeData[]) connection.invoke(incidentManagerON, "getProblems", new Object[] { adrHome }, new String[] { String.class.getName()});

                for (CompositeData problem : problems)
                {
                	String problemKey = (String)problem.get("problemKey");
                	
                	if (problemKey.startsWith(problemPrefix))
                	{
                		problemKeyNameIndex++;
                	}
                }
                
                final String problemKey = problemPrefix + problemKeyNameIndex;
                
               	if (NULL_STRING.equals(appName))
            	{
                	appName = null;
            	}
            
             	// createIncident takes six Strings; only the ADR home, problem key and application
             	// name are filled and the rest are null. The incidentId item of the returned
             	// CompositeData is what gets printed.
             	final CompositeData incidentData = (CompositeData)connection.invoke(incidentManagerON, "createIncident", new Object[] { adrHome, null, problemKey, null, null, appName }, new String[] {String.class.getName(),  String.class.getName(),  String.class.getName(), String.class.getName(),  String.class.getName(),  String.class.getName() });
                result = (String) incidentData.get("incidentId");
			}

		}
		catch (Exception e)
		{
			System.err.println("Error creating user reported problem: target: " + targetName + ", type:"
					+ targetType + ", serviceUrl: " + serviceUrl + ", username: "
					+ userName + ", message: " + e.getLocalizedMessage());
			result = e.getLocalizedMessage();
			if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standard out to return results
			System.out.println(result);
		}
	}

	/**
	 * Add a file to an incident.
	 */
	private static final void addFileToIncident(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, String passedAdrHome, String incidentId,
			String fileToAdd, boolean debug)
	{
		// Stays "true" unless a step throws, in which case the exception's localized message is
		// printed instead.
		String result = "true";
		
		try
		{
			Locale locale = null;
			if (language != null)
			{
				locale = new Locale(language);
				if (country != null)
				{
					locale = new Locale(language, country);
					if (variant != null)
					{
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(
					userName, password, serviceUrl, locale);

			ObjectName incidentManagerON = getIncidentManager(connection, debug);

			String handle = null;
			
			// Derives the bare file name sent to the server: the part after the last '/', or, if
			// there is none, after the last backslash. For /u01/logs/a.log this is a.log; for
			// C:\logs\b.txt the first substring keeps the whole string and the second gives b.txt.
			String fileName = fileToAdd.substring(fileToAdd.lastIndexOf('/') + 1);
			
			if (fileToAdd.lastIndexOf('/') < 0)
			{
				fileName = fileToAdd.substring(fileToAdd.lastIndexOf('\\') + 1);
			}
			
			String adrHome = passedAdrHome;

			if ((passedAdrHome == null) || NULL_STRING.equals(passedAdrHome))
			{
				adrHome = (String)connection.getAttribute(incidentManagerON, "ADRHome");
			}
			
		    // addIncidentFile registers the bare file name under the incident and returns a handle
		    // string, which the output stream below is built with.
		    handle = (String) connection.invoke(incidentManagerON, "addIncidentFile", new Object[] { adrHome, incidentId, fileName  }, new String[] {  String.class.getName(), String.class.getName(), String.class.getName() });
		    
			// The file content is sent through the Streamer MBean: a StreamingMBean proxy on this
			// connection is wrapped, together with the handle, in an MBeanOutputStream.
			final ObjectName streamerON = new ObjectName("oracle.dfw:type=oracle.dfw.jmx.Streaming,name=Streamer");
			final StreamingMBean sbean = (StreamingMBean) MBeanServerInvocationHandler.newProxyInstance(connection, streamerON, StreamingMBean.class, false);
			final OutputStream stream = new MBeanOutputStream(handle, sbean);

			FileInputStream in = null;

			in = new FileInputStream(fileToAdd);

			int c;
			// Copies one byte per read and write from the local file; both streams are closed only
			// after the last byte, on the success path.
			while ((c = in.read()) != -1)
			{
				stream.write(c);
			}
			in.close();
			stream.close();
		}
		catch (Exception e)
		{
			System.err.println("Error adding file to incident: target: " + targetName + ", type:"
					+ targetType + ", serviceUrl: " + serviceUrl + ", username: "
					+ userName + ", message: " + e.getLocalizedMessage());
			result = e.getLocalizedMessage();
			if (debug)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Standard out to return results
			System.out.println(result);
		}
	}

	/**
	 * get a DumpManager from a connection object.
	 */
	private static final ObjectName getDumpManager(MBeanServerConnection connection, boolean debug)
	{
		// Returns the DumpManager's name only when the query matches exactly one MBean; no match,
		// several matches or a failed query all yield null, with a query error written to stderr.
		ObjectName dumpManagerON = null;
		try
		{
			Set<ObjectName> dumpManagers = null;

			dumpManagers = connection.queryNames(new ObjectName("oracle.dfw:name=DumpManager,type=oracle.dfw.jmx.DumpManagerMXBean"), null);

			if (dumpManagers != null && dumpManagers.size() == 1)
			{
				// The size check above guarantees the set holds one element, so index 0 is that
				// name.
				dumpManagerON = (ObjectName)dumpManagers.toArray()[0];
			}
		}
		catch (Exception e)
		{
			System.err.println("Error retrieving DumpManager: " + e.getMessage());
			if (debug)
			{
				e.printStackTrace();
			}
		}
		return dumpManagerON;
	}
	
	/**
	 * get an IncidentManager from a connection object.
	 */
	private static final ObjectName getIncidentManager(MBeanServerConnection connection, boolean debug)
	{
		// Same rule as getDumpManager applied to the IncidentManager name: exactly one match,
		// otherwise null.
		ObjectName incidentManagerON = null;
		try
		{
			Set<ObjectName> incidentManagers = null;

			incidentManagers = connection.queryNames(new ObjectName("oracle.dfw:name=IncidentManager,type=oracle.dfw.jmx.IncidentManagerMXBean"), null);

			if (incidentManagers != null && incidentManagers.size() == 1)
			{
				incidentManagerON = (ObjectName)incidentManagers.toArray()[0];
			}
		}
		catch (Exception e)
		{
			System.err.println("Error retrieving IncidentManager: " + e.getMessage());
			if (debug)
			{
				e.printStackTrace();
			}
		}
		return incidentManagerON;
	}

	/**
	 * get the password from the standard input.
	 */
	@SuppressWarnings("deprecation")
	private static final String getPasswordVIAStdIn(boolean debug)
	{
		// Read a single line from stdin using a buffered reader.
		String result = null;
		// Reads one line and trims it; at end of input readLine returns null, trim then throws,
		// the Throwable is caught and null is returned as the password.
		BufferedReader lBufRed = new BufferedReader(new InputStreamReader(System.in));
		try
		{
			result = lBufRed.readLine();
			result = result.trim();
		}
		catch (Throwable th)
		{
			if (debug)
			{
				th.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The connector client connects to the MBeanServer using the 
	 * username, password, locale and URL specified as arguments.
	 */
	private static MBeanServerConnection getMBeanServerConnection(String userName, String password,
			String serviceUrl, Locale locale) throws IOException, MalformedURLException
	{
		
		// Create a JMX service URL object and send it as a constructor parameter
		// for the JMX Client Connector object.
		PrintStream originalStream = System.out;
		
		// A stream whose write discards every byte, installed as System.out while connecting so
		// output from the connection code cannot mix with the result line the callers print.
		PrintStream dummyStream = new PrintStream(new OutputStream()
		{
		    public void write(int b) 
		    {
		        //NO-OP
		    }
		});
		
		//Suppress standard output while connecting.
		System.setOut(dummyStream);

		try
		{
			// Credentials and the WebLogic initial context factory go into the JMX environment;
			// the protocol-provider package lets JMXConnectorFactory find WebLogic's connector for
			// the URL's protocol.
			Hashtable loginProperties = new Hashtable();
			loginProperties.put(Context.SECURITY_PRINCIPAL, userName);
			loginProperties.put(Context.SECURITY_CREDENTIALS, password);
			loginProperties.put(Context.INITIAL_CONTEXT_FACTORY,
					"weblogic.jndi.WLInitialContextFactory");
			loginProperties.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
					"weblogic.management.remote");

			// The locale is added to the environment only when one was built.
			if (locale != null)
			{
				loginProperties.put("weblogic.management.remote.locale", locale);
			}

			JMXServiceURL jmxServiceUrl = new JMXServiceURL(serviceUrl);

			// Create a JMX service connector, passing it the JMX service URL
			// and login properties
			JMXConnector jmxConnector = JMXConnectorFactory.connect(jmxServiceUrl, loginProperties);

			MBeanServerConnection connection = jmxConnector.getMBeanServerConnection();

			// Only the connection is returned, not the JMXConnector; the finally block restores
			// the original System.out whether connecting succeeded or threw.
			return connection;
		}
		finally
		{
			//Set the output stream back to its normal state.
			System.setOut(originalStream);
		}
	}
}
