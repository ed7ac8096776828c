/*
 * Command-line JMX client that connects to a WebLogic MBean server and drives the diagnostic
 * framework's DumpManager and IncidentManager MBeans. main reads switch/value pairs, takes the
 * password from standard input when none is given, and dispatches on the -command value. Each
 * operation builds an optional Locale, opens its own connection through getMBeanServerConnection,
 * finds the manager MBean under a fixed ObjectName and invokes it. It prints one result to
 * standard output and error details to standard error. Adding files picks the newest entry of a
 * directory and streams each regular file in it through a Streaming MBean proxy.
 */
package oracle.sysman.emas.sdk.swb;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.openmbean.ArrayType;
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

import oracle.as.management.streaming.MBeanOutputStream;
import oracle.as.management.streaming.StreamingMBean;

import java.util.Base64;

/**
 * This class acts as a client to the OAM MBeans. It uses the JDK's MIME BASE64 encoder.
 */
public class SwbOAMJmxUtil
{
	// Supported commands.
	public static final String	VALIDATE_WLS_CONNECTION	= "VALIDATE_WLS_CONNECTION";
	public static final String	NULL_STRING				= "null";
	public static final String	CREATE_OAM_INCIDENT		= "CREATE_OAM_INCIDENT";
	public static final String	ADD_FILE_TO_INCIDENT	= "ADD_FILE_TO_INCIDENT";
	public static final String	GET_OAM_SYSTEM_DUMPS	= "GET_OAM_SYSTEM_DUMPS";
	public static final String	EXECUTE_OAM_DUMP		= "EXECUTE_OAM_DUMP";

	// Constants.
	public static final String	OAM_APPLICATION_NAME	= "oam";
	public static final String	OAM_DUMPS_PREFIX		= "oam.";

	/**
	 * MIME encoder that breaks the Base64 text into lines of 76 characters separated by a bare
	 * '\n' rather than CRLF; for example 100 serialized bytes become 136 characters printed as a
	 * 76 character line, a newline, then 60 characters.
	 */
	private final static Base64.Encoder	encoder					= Base64.getMimeEncoder(76, new byte[] { '\n' });

	/**
	 * Parses the command line switches and runs the requested command.
	 * 
	 * @param args
	 *            as command options.
	 */
	public static void main(String[] args)
	{
		// Supported commands.
		String command = null;

		boolean debug = false;

		String targetName = null;
		String targetType = null;
		String serviceUrl = null;
		String language = null;
		String country = null;
		String variant = null;
		String userName = null;
		String password = null;
		String dumpName = null;
		String incidentId = null;
		String incidentTypeId = null;
		String adrHome = null;
		String fileName = null;

		Map<String, String> userActionArgs = new HashMap<String, String>();

		// Arguments are read as switch/value pairs, so i moves by two; a switch not listed here is
		// skipped together with the token after it, and switch names match case-insensitively.
		for (int i = 0; i < args.length; i += 2) {
			if ("-command".equalsIgnoreCase(args[i])) {
				command = args[i + 1];
			} else if (("-debug".equalsIgnoreCase(args[i]))) {
				debug = Boolean.parseBoolean(args[i + 1]);
			} else if (("-targetName".equalsIgnoreCase(args[i]))) {
				targetName = args[i + 1];
			} else if (("-targetType".equalsIgnoreCase(args[i]))) {
				targetType = args[i + 1];
			} else if (("-serviceUrl".equalsIgnoreCase(args[i]))) {
				serviceUrl = args[i + 1];
			} else if (("-language".equalsIgnoreCase(args[i]))) {
				language = args[i + 1];
				// The literal text "null" lets a caller pass an explicit empty value; it becomes a
				// Java null, so Locale building stops at the previous level.
				if (NULL_STRING.equals(language)) {
					language = null;
				}
			} else if (("-country".equalsIgnoreCase(args[i]))) {
				country = args[i + 1];
				if (NULL_STRING.equals(country)) {
					country = null;
				}
			} else if (("-variant".equalsIgnoreCase(args[i]))) {
				variant = args[i + 1];
				if (NULL_STRING.equals(variant)) {
					variant = null;
				}
			} else if (("-userName".equalsIgnoreCase(args[i]))) {
				userName = args[i + 1];
			} else if (("-dumpName".equalsIgnoreCase(args[i]))) {
				dumpName = args[i + 1];
			} else if (("-incidentId".equalsIgnoreCase(args[i]))) {
				incidentId = args[i + 1];
			} else if (("-incidentTypeId".equalsIgnoreCase(args[i]))) {
				incidentTypeId = args[i + 1];
			} else if (("-adrHome".equalsIgnoreCase(args[i]))) {
				adrHome = args[i + 1];
			} else if (("-userActionArg".equalsIgnoreCase(args[i]))) {
				String key = (args[i + 1]);
				String value = (args[i + 2]);
				userActionArgs.put(key, value);
				i += 1;
			} else if (("-password".equalsIgnoreCase(args[i]))) {
				password = args[i + 1];
			} else if (("-fileName".equalsIgnoreCase(args[i]))) {
				fileName = args[i + 1];
			}

		}

		// The password is read from standard input when no -password switch is given, which keeps
		// it off the process command line.
		if (password == null) {
			// If we did not get it as an argument then get it via standard
			// input.
			password = getPasswordVIAStdIn(debug);
		}

		// Command names are compared case-sensitively, unlike the switches; a missing or unknown
		// command runs nothing and prints nothing.
		if (SwbOAMJmxUtil.VALIDATE_WLS_CONNECTION.equals(command)) {

			validateWlsCredentials(targetName, targetType, userName, password, serviceUrl, language, country, variant,
					debug);

		} else if (SwbOAMJmxUtil.CREATE_OAM_INCIDENT.equals(command)) {

			createOamIncident(targetName, targetType, userName, password, serviceUrl, language, country, variant,
					incidentTypeId, adrHome, debug);

		} else if (SwbOAMJmxUtil.ADD_FILE_TO_INCIDENT.equals(command)) {

			addFilesToIncident(targetName, targetType, userName, password, serviceUrl, language, country, variant,
					adrHome, incidentId, fileName, debug);

		} else if (SwbOAMJmxUtil.GET_OAM_SYSTEM_DUMPS.equals(command)) {

			getSystemAndOAMAppDumps(targetName, targetType, userName, password, serviceUrl, language, country, variant,
					debug);

		} else if (SwbOAMJmxUtil.EXECUTE_OAM_DUMP.equals(command)) {
			// appName is passed as null so executeDump decides it from the dump name, and true
			// makes it print Success or Failure.
			executeDump(targetName, targetType, userName, password, serviceUrl, language, country, variant, dumpName,
					null, userActionArgs, incidentId, adrHome, debug, true);
		}

	}

	// Get the SystemDump array containing dumps from all application as well as the OAM application.
	private final static void getSystemAndOAMAppDumps(String targetName, String targetType, String userName,
			String password, String serviceUrl, String language, String country, String variant, boolean debug)
	{
		String result = "";
		try {
			// A country is used only with a language and a variant only with both; e.g. language
			// "fr", country null, variant "CA" yields Locale("fr").
			Locale locale = null;
			if (language != null) {
				locale = new Locale(language);
				if (country != null) {
					locale = new Locale(language, country);
					if (variant != null) {
						locale = new Locale(language, country, variant);
					}
				}
			}

			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			// If no single DumpManager is found this is null, and the getAttribute call on the
			// next line then throws into the catch block, leaving result empty.
			ObjectName dumpManagerON = getDumpManager(connection, debug);

			// Getting the SystemDump details.
			CompositeData[] systemDumps = (CompositeData[]) connection.getAttribute(dumpManagerON,
					"SystemDumps");

			//Adding hard coded value of the OAMDump
			CompositeData[] oamDumps = new CompositeData[1];
			// Builds one extra dump entry locally, with one optional argument table describing a
			// string argument named agent_id, so it appears next to the server's own dumps.
			TabularData[] optionalArguments = new TabularData[1];

			TabularData optionalArgument = null;

			// Open-type form of Map<String, String>: each row is a key/value composite and the
			// table is indexed on "key", so a second row with the same key would be rejected by
			// put.
			CompositeType rowType = new CompositeType("java.util.Map<java.lang.String, java.lang.String>",
					"java.util.Map<java.lang.String, java.lang.String>", new String[] { "key", "value" }, new String[] {
							"key", "value" }, new OpenType[] { SimpleType.STRING, SimpleType.STRING });

			TabularType tt = new TabularType("java.util.Map<java.lang.String, java.lang.String>",
					"java.util.Map<java.lang.String, java.lang.String>", rowType, new String[] { "key" });

			Map<String, String> hm1 = new HashMap<String, String>(2);
			hm1.put("key", "ARG_TYPE");
			hm1.put("value", "STRING");

			Map<String, String> hm2 = new HashMap<String, String>(2);
			hm2.put("key", "ARG_NAME");
			hm2.put("value", "agent_id");

			Map<String, String> hm3 = new HashMap<String, String>(2);
			hm3.put("key", "ARG_DESCRIPTION");
			hm3.put("value", "Agent Id");

			CompositeData cd1 = new CompositeDataSupport(rowType, hm1);
			CompositeData cd2 = new CompositeDataSupport(rowType, hm2);
			CompositeData cd3 = new CompositeDataSupport(rowType, hm3);

			if (optionalArgument == null) {
				optionalArgument = new TabularDataSupport(tt);
			}

			optionalArgument.put(cd1);
			optionalArgument.put(cd2);
			optionalArgument.put(cd3);

			optionalArguments[0] = optionalArgument;

			// mandatoryArguments is left null; CompositeDataSupport accepts null item values, and
			// its declared type still has to be given in itemTypes.
			String[] itemNames = { "name", "description", "optionalArguments", "mandatoryArguments" };
			Object[] itemValues = { "OAM Test", "OAM Healthcheck Test Suite", optionalArguments, null /*mandatoryArguments*/
			};
			OpenType[] itemTypes = { SimpleType.STRING, SimpleType.STRING, ArrayType.getArrayType(tt),
					ArrayType.getArrayType(tt)
			};
			CompositeType compType = new CompositeType("OAMDump", "OAMDump", itemNames, itemNames, itemTypes);

			CompositeData cData = new CompositeDataSupport(compType, itemNames, itemValues);
			oamDumps[0] = cData;

			// Server dumps come first and the local OAM entry is appended last, so the array holds
			// systemDumps.length + 1 items.
			CompositeData[] dumps = new CompositeData[systemDumps.length + oamDumps.length];
			System.arraycopy(systemDumps, 0, dumps, 0, systemDumps.length);
			System.arraycopy(oamDumps, 0, dumps, systemDumps.length, oamDumps.length);

			// Serializing the dumps and encoding them as BASE64 for the output.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole CompositeData array is Java-serialized and Base64 encoded, so the reader
			// of standard output needs the same open-type classes to deserialize it.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(dumps);
			result = encoder.encodeToString(baos.toByteArray());
			oos.close();
		}
		catch (Exception e) {
			System.err.println("Error retrieving system dumps for the target: " + targetName + ", type: " + targetType
					+ ", serviceUrl: " + serviceUrl + ", username: " + userName);
			if (debug) {
				e.printStackTrace();
			}
		}
		finally {
			// Printing in finally gives the caller exactly one result line even on failure, where
			// it is the empty string.
			System.out.println(result);
		}

	}

	/**
	 * Runs a named diagnostic dump on the server through DumpManager.executeDump and, when
	 * needToPrintOutput is set, prints Success only if the invoke returned without throwing,
	 * otherwise Failure.
	 */
	private final static void executeDump(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, String dumpName, String appName,
			Map<String, String> userActionArgs, String incidentId, String adrHome, boolean debug, boolean needToPrintOutput)
	{
		String result = "Failure";
		try {
			Locale locale = null;
			if (language != null) {
				locale = new Locale(language);
				if (country != null) {
					locale = new Locale(language, country);
					if (variant != null) {
						locale = new Locale(language, country, variant);
					}
				}
			}
			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName dumpManagerON = getDumpManager(connection, debug);

			// Forming arguments for dump execution.
			// Checking if it is a system dump
			if (dumpName.contains(OAM_DUMPS_PREFIX) || dumpName.equals("adf.ADFConfigDiagnosticDump"))
				appName = SwbOAMJmxUtil.OAM_APPLICATION_NAME;
			else if ("".equals(appName)) {
				appName = null;
			}
			CompositeType rowType = new CompositeType("java.util.Map<java.lang.String, java.lang.String>",
					"java.util.Map<java.lang.String, java.lang.String>", new String[] { "key", "value" }, new String[] {
							"key", "value" }, new OpenType[] { SimpleType.STRING, SimpleType.STRING });

			TabularType tt = new TabularType("java.util.Map<java.lang.String, java.lang.String>",
					"java.util.Map<java.lang.String, java.lang.String>", rowType, new String[] { "key" });

			// td stays null when userActionArgs is empty or the chosen value is null or empty, and
			// null is then passed as the argument table.
			TabularData td = null;

			// Only the first key the map's iterator returns is considered; with a HashMap that
			// order is not the order given on the command line.
			Iterator<String> keys = userActionArgs.keySet().iterator();
			// Setting the first argument
			if (keys.hasNext()) {
				String parameterName = keys.next();
				String parameterValue = userActionArgs.get(parameterName);

				if (parameterValue != null && !("".equals(parameterValue))) {
					Map<String, String> hm = new HashMap<String, String>(2);
					hm.put("key", parameterName);
					hm.put("value", parameterValue);

					CompositeData cd = new CompositeDataSupport(rowType, hm);

					if (td == null) {
						td = new TabularDataSupport(tt);
					}

					td.put(cd);
				}
			}

			// The literal "null" ADR home selects the four-argument executeDump overload; any
			// other value, including a Java null, goes to the five-argument overload with adrHome
			// placed before incidentId.
			if (NULL_STRING.equals(adrHome)) {

				connection.invoke(dumpManagerON, "executeDump", new Object[] { dumpName, appName, td, incidentId },
						new String[] { String.class.getName(), String.class.getName(), TabularData.class.getName(),
								String.class.getName() });
			} else {
				connection.invoke(dumpManagerON, "executeDump", new Object[] { dumpName, appName, td, adrHome,
						incidentId },
						new String[] { String.class.getName(), String.class.getName(), TabularData.class.getName(),
								String.class.getName(), String.class.getName() });
			}
			result = "Success";
		}
		catch (Exception e) {
			System.err.println("Error executing the dump: " + dumpName + ", incidentId: " + incidentId
					+ ", target: " + targetName + ", type:" + targetType + ", serviceUrl: " + serviceUrl
					+ ", username: " + userName);
			System.err.println(e.getMessage());
			if (debug) {
				e.printStackTrace();
			}
		}
		finally {
			if (needToPrintOutput)
				System.out.println(result);
		}
	}

	/**
	 * Checks credentials by opening a connection and prints true or false; a bad login makes the
	 * connect call throw, so the catch block leaves result false.
	 */
	private final static void validateWlsCredentials(String targetName, String targetType, String userName,
			String password, String serviceUrl, String language, String country, String variant, boolean debug)
	{
		boolean result = false;

		try {
			Locale locale = null;
			if (language != null) {
				locale = new Locale(language);
				if (country != null) {
					locale = new Locale(language, country);
					if (variant != null) {
						locale = new Locale(language, country, variant);
					}
				}
			}

			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			if (connection != null) {
				result = true;
			}

		}
		catch (Exception e) {
			System.err.println("Error logging in to the target: " + targetName + ", type: " + targetType
					+ ", serviceUrl: " + serviceUrl + ", username: " + userName);
			if (debug) {
				e.printStackTrace();
			}
		}
		finally {
			System.out.println(result);
		}
	}

	private final static void createOamIncident(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, String incidentTypeId,
			String passedAdrHome, boolean debug)
	{
		/* Creates a user reported problem whose key is incidentTypeId + "-" + n, where n is one more than
		* the number of existing problems whose key starts with that prefix.
		*/
		String result = "";
		try {
			String problemPrefix = incidentTypeId + "-";
			// Counting starts at 1 and rises once per matching key; e.g. incidentTypeId "ABC" with
			// existing keys "ABC-1", "ABC-2" and "XYZ-1" yields "ABC-3". Any key that starts with
			// the prefix counts, such as "ABC-10".
			int problemKeyNameIndex = 1;
			Locale locale = null;
			if (language != null) {
				locale = new Locale(language);
				if (country != null) {
					locale = new Locale(language, country);
					if (variant != null) {
						locale = new Locale(language, country, variant);
					}
				}
			}

			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);

			ObjectName incidentManagerON = getIncidentManager(connection, debug);

			// When no single IncidentManager is found nothing is invoked and the printed result
			// stays empty.
			if (incidentManagerON != null) {
				String adrHome = passedAdrHome;
				// The literal "null" means no ADR home was given, so the server's own ADRHome
				// attribute is read and used for listing problems.
				if (NULL_STRING.equals(passedAdrHome)) {
					adrHome = (String) connection.getAttribute(incidentManagerON, "ADRHome");
				}
				CompositeData[] problems = (CompositeData[]) connection.invoke(incidentManagerON,
						"getProblems", new Object[] { adrHome },
						new String[] { String.class.getName() });

				String problemKey;
				for (CompositeData problem : problems) {
					problemKey = (String) problem.get("problemKey");
					if (problemKey.startsWith(problemPrefix)) {
						problemKeyNameIndex++;
					}
				}
				problemKey = problemPrefix + problemKeyNameIndex;
				// Adding a checker to create a new incidentId which hasn't being created already.
				CompositeData incidentData = null;

				// The five-argument createIncident overload lets the server use its default ADR
				// home; otherwise the six-argument form passes passedAdrHome first and shifts
				// problemKey to the third position.
				if (NULL_STRING.equals(passedAdrHome)) {
					incidentData = (CompositeData) connection.invoke(incidentManagerON, "createIncident", new Object[] {
							null, problemKey, null, null, null }, new String[] { String.class.getName(),
							String.class.getName(), String.class.getName(), String.class.getName(), String.class
									.getName() });

				} else {
					incidentData = (CompositeData) connection.invoke(incidentManagerON, "createIncident", new Object[] {
							passedAdrHome, null, problemKey, null, null, null }, new String[] { String.class.getName(),
							String.class.getName(), String.class.getName(), String.class.getName(), String.class
									.getName(), String.class.getName() });
				}
				// The new incident's id is read from the returned composite and printed in finally
				// as the command's output.
				result = (String) incidentData.get("incidentId");
			}
		}
		catch (Exception e) {
			System.err.println("Error creating user reported problem: " + "target: " + targetName + ", type:"
					+ targetType + ", serviceUrl: " + serviceUrl + ", username: " + userName);
			e.printStackTrace();
			if (debug) {
				e.printStackTrace();
			}
		}
		finally {
			System.out.println(result);
		}
	}

	/**
	 * Returns the DumpManager name only when the query matches exactly one MBean; zero or several
	 * matches, or a query error, give null and callers fail on their next MBean call.
	 */
	private final static ObjectName getDumpManager(final MBeanServerConnection connection, final boolean debug)
	{
		ObjectName dumpManagerON = null;
		try {
			Set<ObjectName> dumpManagers = null;
			dumpManagers = connection.queryNames(
					new ObjectName("oracle.dfw:name=DumpManager,type=oracle.dfw.jmx.DumpManagerMXBean"), null);
			if (dumpManagers != null && dumpManagers.size() == 1) {
				dumpManagerON = (ObjectName) dumpManagers.toArray()[0];
			}
		}
		catch (Exception e) {
			System.err.println("Error retrieving DumpManager: " + e.getMessage());
			if (debug) {
				e.printStackTrace();
			}
		}

		return dumpManagerON;
	}
	/**
	 * Same lookup rule as getDumpManager for the IncidentManager: exactly one match, otherwise
	 * null.
	 */
	private final static ObjectName getIncidentManager(final MBeanServerConnection connection, final boolean debug)
	{
		ObjectName incidentManagerON = null;
		try {
			Set<ObjectName> incidentManagers = null;
			incidentManagers = connection.queryNames(new ObjectName(
					"oracle.dfw:name=IncidentManager,type=oracle.dfw.jmx.IncidentManagerMXBean"), null);
			if (incidentManagers != null && incidentManagers.size() == 1) {
				incidentManagerON = (ObjectName) incidentManagers.toArray()[0];
			}
		}
		catch (Exception e) {
			System.err.println("Error retrieving IncidentManager: " + e.getMessage());
			if (debug) {
				e.printStackTrace();
			}
		}

		return incidentManagerON;
	}

	/**
	 * Gets the password from the system input.
	 * 
	 * 
	 * @param aIsDebugMode
	 *            indicates if we need to dump the stack trace.
	 * 
	 * @return the entered password or null in case of errors.
	 */
	private final static String getPasswordVIAStdIn(final boolean aIsDebugMode)
	{
		String result = null;
		BufferedReader lBufRed = new BufferedReader(new InputStreamReader(System.in));
		try {
			// At end of input readLine returns null, and the trim call then throws; the Throwable
			// catch turns that into a null password.
			result = lBufRed.readLine();
			result = result.trim();
		}
		catch (Throwable th) {
			if (aIsDebugMode) {
				th.printStackTrace();
			}
		}

		return result;
	}


	/*
	 * Adds all the files in the most recently modified subdirectory of the directory specified to the incident
	 * identified by the unique id.
	 */
	private final static void addFilesToIncident(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, String passedAdrHome, String incidentId,
			String fileToAdd, boolean debug)
	{
		try {
			// Collects the latest directory from other directories present at the any directory specified.
			File latestDirName = latestDirectoy(fileToAdd);
			// Directory whose direct regular files are uploaded; it comes from latestDirectoy,
			// which picks the newest entry under fileToAdd.
			File dir = new File(latestDirName.getAbsolutePath());
			File[] subDirs = dir.listFiles();
			// listFiles gives null when the path is not a readable directory; the process then
			// ends with exit status 0 after printing the message.
			if (subDirs == null) {
				// Directory specified does not exist or is not a directory.
				System.out.println("Specified directory does not exist or is not a directory.");
				System.exit(0);
			} else {
				for (int i = 0; i < subDirs.length; i++) {
					File file = subDirs[i];

					// Only regular files are uploaded; nested directories are skipped, and each
					// file opens its own connection inside addFileToIncident.
					if (file.isFile()) {
						addFileToIncident(targetName, targetType, userName, password, serviceUrl, language, country,
								variant, passedAdrHome, incidentId, file.getAbsolutePath(), debug);
					}

				}

			}
			// Printed only after every file went through; the first failing file stops the loop,
			// files already added stay on the incident, and Failed is printed.
			System.out.println("Success");
		}
		catch (Exception e) {
			System.err.println("Error adding file to incident: " + "fileToAdd: " + fileToAdd);
			System.out.println("Failed");
			if (debug) {
				e.printStackTrace();
			}
		}

	}


	/*
	 * This method gets the latest as per modified date directory from the given directories.
	 * 
	 * @param filePath
	 * 
	 * @return file
	 */
	public static File latestDirectoy(String filePath)
	{
		// Entries are sorted by ascending lastModified and the last one is returned, so it can be
		// a plain file as well as a directory. Arrays.sort is stable, so among equal times the
		// entry listed last wins. An empty directory gives index -1 and throws.
		File dir = new File(filePath);
		File[] subDirs = dir.listFiles();
		Arrays.sort(subDirs, new Comparator<File>() {
			public int compare(File f1, File f2)
			{
				return Long.valueOf(f1.lastModified()).compareTo(Long.valueOf(f2.lastModified()));
			}
		});
		return subDirs[subDirs.length - 1];
	}


	/*  Method to getmbeanConnection given url, username, passwrd, locale
	 *
	 */
	private static MBeanServerConnection getMBeanServerConnection(String userName, String password, String serviceUrl,
			Locale locale) throws IOException, MalformedURLException
	{

		// Environment for the WebLogic JMX connector: credentials, the WebLogic JNDI context
		// factory, and the provider package JMXConnectorFactory searches for the protocol named in
		// the service URL. The locale is added only when one was built.
		Hashtable loginProperties = new Hashtable();
		loginProperties.put(javax.naming.Context.SECURITY_PRINCIPAL, userName);
		loginProperties.put(javax.naming.Context.SECURITY_CREDENTIALS, password);
		loginProperties.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
		loginProperties.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
		if (locale != null) {
			loginProperties.put("weblogic.management.remote.locale", locale);
		}
		JMXServiceURL jmxServiceUrl = new JMXServiceURL(serviceUrl);
		JMXConnector jmxConnector = JMXConnectorFactory.connect(jmxServiceUrl, loginProperties);

		MBeanServerConnection connection = jmxConnector.getMBeanServerConnection();
		return connection;
	}


	/*
	 * Registers the file with the incident identified by the unique id and streams its content to the server.
	 */

	private final static void addFileToIncident(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, String passedAdrHome, String incidentId,
			String fileToAdd, final boolean debug) throws Exception
	{

		try {
			Locale locale = null;
			if (language != null) {
				locale = new Locale(language);
				if (country != null) {
					locale = new Locale(language, country);
					if (variant != null) {
						locale = new Locale(language, country, variant);
					}
				}
			}

			MBeanServerConnection connection = getMBeanServerConnection(userName, password, serviceUrl, locale);
			ObjectName incidentManagerON = getIncidentManager(connection, debug);
			String handle = null;
			String fileName = null;

			// The name after the last '/' is sent as the incident file name; e.g. "/x/y/trace.log"
			// gives "trace.log". Only when no '/' exists is the last '\\' used, so "C:\\d\\a.txt"
			// gives "a.txt".
			fileName = fileToAdd.substring(fileToAdd.lastIndexOf('/') + 1);
			if (fileToAdd.lastIndexOf('/') < 0) {
				// No forward slash: fall back to a backslash separated path.
				fileName = fileToAdd.substring(fileToAdd.lastIndexOf('\\') + 1);
			}
			//handle will be sent out from addIncidentFile

			if (passedAdrHome == null) {
				// With no ADR home the two-argument addIncidentFile overload is used; either
				// overload returns the handle that names the server-side upload target for the
				// stream below.
				handle = (String) connection.invoke(incidentManagerON, "addIncidentFile", new Object[] { incidentId,
						fileName }, new String[] { java.lang.String.class.getName(), java.lang.String.class.getName() });
			} else {
				handle = (String) connection.invoke(incidentManagerON, "addIncidentFile", new Object[] { passedAdrHome,
						incidentId, fileName }, new String[] { java.lang.String.class.getName(),
						java.lang.String.class.getName(), java.lang.String.class.getName() });
			}

			//Get a streamer mbean reference for streaming the dump file
			ObjectName streamerON = new ObjectName("oracle.dfw:type=oracle.dfw.jmx.Streaming,name=Streamer");
			// Typed proxy over the Streaming MBean; MBeanOutputStream sends written bytes to it
			// under the handle from addIncidentFile.
			StreamingMBean sbean = MBeanServerInvocationHandler.newProxyInstance(connection, streamerON,
					StreamingMBean.class, false);

			//Stream the dumpfile
			OutputStream stream = new MBeanOutputStream(handle, sbean);

			FileInputStream in = null;
			in = new FileInputStream(fileToAdd);
			int c;

			// Copies the file one byte at a time from the unbuffered FileInputStream into the
			// MBean stream until read returns -1 at end of file.
			while ((c = in.read()) != -1) {
				stream.write(c);
			}
			// The local file is closed first, then the MBean stream is closed once every byte has
			// been written to it.
			in.close();


			//Close the stream
			stream.close();

		}

		catch (Exception e) {
			System.err.println(e.getLocalizedMessage());
			if (debug) {
				e.printStackTrace();
			}
			// The exception is rethrown after reporting so addFilesToIncident stops at this file
			// and prints Failed.
			throw e;

		}

	}

}
