/*
 * Command-line tool that connects to a remote JMX server with a user name and password and, for a
 * known -command value, prints one result line to standard out: true or false for a login check, a
 * Base64 block of serialized dump descriptors, Success or Failure for running a dump, or a new
 * incident id. main parses flag/value pairs, reads the password from standard input when no
 * -password flag is given, and dispatches on the command. Each command builds an optional Locale,
 * opens a connection through getMBeanServerConnection, and looks up the dump or incident manager
 * MBean by a fixed ObjectName. Creating an incident also runs two dumps into that incident through
 * executeDump with its output switched off. Errors go to standard error, and the result is printed
 * from a finally block so a line appears even when the work fails.
 */
package oracle.sysman.emas.sdk.swb;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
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

import java.util.Base64;

/**
 * Invokes SOA Dump Manager and Incident Manager JMX operations.
 */
public class SwbSOAJmxUtil {
	/**
	 * Command names are matched against -command with equals, so they must be given in exactly
	 * this case, unlike the flag names.
	 */
	public final static String VALIDATE_WLS_CONNECTION = "VALIDATE_WLS_CONNECTION";
	/**
	 * The literal text "null" on the command line stands for an absent value: for locale parts it
	 * becomes null, and for adrHome it selects the MBean operation overload that takes no ADR
	 * home.
	 */
	public final static String NULL_STRING = "null";
	public final static String CREATE_SOA_INCIDENT = "CREATE_SOA_INCIDENT";
	public final static String GET_SOA_SYSTEM_DUMPS = "GET_SOA_SYSTEM_DUMPS";
	public final static String EXECUTE_SOA_DUMP = "EXECUTE_SOA_DUMP";
	public final static String SOA_APPLICATION_NAME = "soa-infra";
	/**
	 * These prefixes are tested with contains, so they match anywhere in a dump name, not only at
	 * its start.
	 */
	public final static String SOA_DUMPS_PREFIX = "soa.";
	public final static String BPEL_DUMPS_PREFIX = "bpel.";
	public final static String MEDIATOR_DUMPS_PREFIX = "mediator.";

	/**
	 * The 'Base64' encoder used to encode the SystemDump and the ApplicationDump info. 
	 */
	private final static Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] { '\n' });
	
	/**
	 * @param args
	 *            flag/value pairs such as -command, -targetName, -serviceUrl, -userName;
	 *            -userActionArg takes a key and a value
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
		String password = null;
		String dumpName = null;
		String incidentId = null;
		String incidentTypeId = null;
		String adrHome = null;
		final Map<String, String> userActionArgs = new HashMap<String, String>();
		// The loop steps by two, reading a flag at args[i] and its value at args[i+1]; an
		// unrecognised flag also skips one value, and a trailing flag with no value throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < args.length; i += 2) {
			if ("-command".equalsIgnoreCase(args[i])) {
				command = args[i + 1];
			} else if ("-debug".equalsIgnoreCase(args[i])) {
				// parseBoolean yields true only for "true" in any case; any other text turns debug
				// off.
				debug = Boolean.parseBoolean(args[i + 1]);
			} else if ("-targetName".equalsIgnoreCase(args[i])) {
				targetName = args[i + 1];
			} else if ("-targetType".equalsIgnoreCase(args[i])) {
				targetType = args[i + 1];
			} else if ("-serviceUrl".equalsIgnoreCase(args[i])) {
				serviceUrl = args[i + 1];
			} else if ("-language".equalsIgnoreCase(args[i])) {
				language = args[i + 1];
				if (NULL_STRING.equals(language)) {
					language = null;
				}
			} else if ("-country".equalsIgnoreCase(args[i])) {
				country = args[i + 1];
				if (NULL_STRING.equals(country)) {
					country = null;
				}
			} else if ("-variant".equalsIgnoreCase(args[i])) {
				variant = args[i + 1];
				if (NULL_STRING.equals(variant)) {
					variant = null;
				}
			} else if ("-userName".equalsIgnoreCase(args[i])) {
				userName = args[i + 1];
			} else if ("-dumpName".equalsIgnoreCase(args[i])) {
				dumpName = args[i + 1];
			} else if ("-incidentId".equalsIgnoreCase(args[i])) {
				incidentId = args[i + 1];
			} else if ("-incidentTypeId".equalsIgnoreCase(args[i])) {
				incidentTypeId = args[i + 1];
			} else if ("-adrHome".equalsIgnoreCase(args[i])) {
				adrHome = args[i + 1];
			} else if ("-userActionArg".equalsIgnoreCase(args[i])) {
				// This flag takes two values; with ++i and the loop's +=2, i advances by three,
				// e.g. "-userActionArg k v -command X" moves i from 0 to 3, landing on -command.
				final String key = args[i + 1];
				final String value = args[i + 2];
				userActionArgs.put(key, value);
				++i; // Skip the extra value of this flag
			} else if ("-password".equalsIgnoreCase(args[i])) {
				password = args[i + 1];
			}
		}
		// Without -password, the first line of standard input is used as the password.
		if (password == null) {
			password = getPasswordVIAStdIn(debug);
		}
		// A missing or unknown command does nothing and prints nothing.
		if (VALIDATE_WLS_CONNECTION.equals(command)) {
			validateWlsCredentials(targetName, targetType, userName, password, serviceUrl, language, country, variant,
					debug);
		} else if (CREATE_SOA_INCIDENT.equals(command)) {
			createSoaIncident(targetName, targetType, userName, password, serviceUrl, language, country, variant,
					incidentTypeId, adrHome, debug);
		} else if (GET_SOA_SYSTEM_DUMPS.equals(command)) {
			getSystemAndSOAAppDumps(targetName, targetType, userName, password, serviceUrl, language, country, variant,
					debug);
		} else if (EXECUTE_SOA_DUMP.equals(command)) {
			// appName is passed as null so executeDump chooses it from the dump name, and output
			// printing is turned on.
			executeDump(targetName, targetType, userName, password, serviceUrl, language, country, variant, dumpName,
					null, userActionArgs, incidentId, adrHome, debug, true);
		}
	}

	/**
	 * Prints the system dumps plus the dumps registered for the soa-infra application as one
	 * Java-serialized CompositeData array in MIME Base64, or an empty line on any failure.
	 */
	private static final void getSystemAndSOAAppDumps(String targetName, String targetType, String userName,
			String password, String serviceUrl, String language, String country, String variant, boolean debug) {
		String result = "";
		try {
			Locale locale = null;
			// The Locale uses only leading non-null parts: language "fr" with country null and
			// variant "x" gives Locale("fr"), and a country without a language is ignored.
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

			// If no single DumpManager is found this is null, and the getAttribute call below then
			// throws, which lands in the catch and leaves result empty.
			ObjectName dumpManagerON = getDumpManager(connection, debug);

			final CompositeData[] systemDumps = (CompositeData[]) connection.getAttribute(dumpManagerON, "SystemDumps");
			final CompositeData[] appDumps = (CompositeData[]) connection.invoke(dumpManagerON, "getApplicationDumps", new Object[] {SOA_APPLICATION_NAME}, new String[] {String.class.getName()});
			
			// Merge the 2 CompositeData arrays together into one array
			final CompositeData[] dumps = new CompositeData[systemDumps.length + appDumps.length];			
			// System dumps come first, then application dumps: with 3 and 2 entries, indices 0 to
			// 2 hold system dumps and 3 to 4 hold application dumps.
			System.arraycopy(systemDumps, 0, dumps, 0, systemDumps.length);
			System.arraycopy(appDumps, 0, dumps, systemDumps.length, appDumps.length);
				
			// Serialize the array and Base64-encode it
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(dumps);
			result = encoder.encodeToString(baos.toByteArray()); // Encode
			oos.close();

		} catch (Exception e) {
			System.err.println("Error retrieving system dumps for the target: " + targetName + ", type: " + targetType
					+ ", serviceUrl: " + serviceUrl + ", username: " + userName);
			if (debug) {
				e.printStackTrace();
			}
		} finally {
			// Printing in finally means callers always get one line, the empty string signalling
			// failure.
			System.out.println(result);
		}
	}

	/**
	 * Runs one named dump through the DumpManager, passing user-action arguments as a TabularData
	 * string map and targeting an incident; prints Success or Failure and error details only when
	 * needToPrintOutput is set, so it can run silently.
	 */
	private static final void executeDump(String targetName, String targetType, String userName, String password,
			String serviceUrl, String language, String country, String variant, String dumpName, String appName, 
			Map<String,String> userActionArgs, String incidentId, String adrHome, boolean debug, boolean needToPrintOutput) {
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
			
			// SOA, BPEL, mediator and the one ADF config dump are always run against soa-infra,
			// overriding the caller; otherwise an empty appName becomes null and any other value
			// is kept, e.g. "other.dump" from main runs with a null application.
			if (dumpName.contains(SOA_DUMPS_PREFIX) || dumpName.equals("adf.ADFConfigDiagnosticDump") || dumpName.contains(MEDIATOR_DUMPS_PREFIX) || dumpName.contains(BPEL_DUMPS_PREFIX)) {
				appName = SOA_APPLICATION_NAME;
			} else if ("".equals(appName)) {
				appName = null;
			}
			
			// The row and table types describe a Map<String,String> as open data: each row has
			// string columns key and value, and rows are indexed by key.
			CompositeType rowType = new CompositeType("java.util.Map<java.lang.String, java.lang.String>","java.util.Map<java.lang.String, java.lang.String>", new String[] { "key", "value" }, new String[] { "key", "value" }, new OpenType[] { SimpleType.STRING, SimpleType.STRING });
			TabularType tt = new TabularType("java.util.Map<java.lang.String, java.lang.String>","java.util.Map<java.lang.String, java.lang.String>", rowType, new String[] { "key" });
			TabularData td = null;
			// Entries with a null or empty value are dropped; if none remain, td stays null and
			// null is passed to the operation.
			for (String parameterName : userActionArgs.keySet()) {
				String parameterValue = userActionArgs.get(parameterName);
				if (parameterValue != null && !"".equals(parameterValue)) {
					Map<String,String> hm = new HashMap<String,String>(2);
			        hm.put("key", parameterName);
			        hm.put("value", parameterValue);
			        CompositeData cd = new CompositeDataSupport(rowType, hm);  
			        if (td == null) {
			        	td = new TabularDataSupport(tt);
			        }
			        td.put(cd);
				}
			}
			
			// Only the literal "null" selects the four-argument operation; an adrHome that is
			// really null (flag absent in main) takes the five-argument branch with a null ADR
			// home.
			if (NULL_STRING.equals(adrHome)) {
				connection.invoke(dumpManagerON, "executeDump", new Object[] { dumpName, appName, td, incidentId},
					new String[] { String.class.getName(), String.class.getName(), TabularData.class.getName(), String.class.getName() });				
			} else {
				connection.invoke(dumpManagerON, "executeDump", new Object[] { dumpName, appName, td, adrHome, incidentId},
					new String[] { String.class.getName(), String.class.getName(), TabularData.class.getName(), String.class.getName(),
						String.class.getName()  });				
			}
			// Reached only when invoke returns without throwing; the operation's return value is
			// not inspected.
			result = "Success";
		} catch (Exception e) {
			if (needToPrintOutput) {
				System.err.println("Error executing the dump: " + dumpName + ", incidentId: " + incidentId + ", target: " + targetName
					+ ", type:" + targetType + ", serviceUrl: " + serviceUrl
					+ ", username: " + userName);
				System.err.println(e.getMessage());
			}
			if (debug) {
				e.printStackTrace();
			}
		} finally {
			if (needToPrintOutput) {
				System.out.println(result);
			}
		}
	}

	private static final void validateWlsCredentials(String targetName, String targetType, String userName,
			String password, String serviceUrl, String language, String country, String variant, boolean debug) {
		// Stays false unless a connection is obtained, so any exception from connecting prints
		// false.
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
		} catch (Exception e) {
			System.err.println("Error logging in to the target: " + targetName + ", type: " + targetType
					+ ", serviceUrl: " + serviceUrl + ", username: " + userName);
			if (debug) {
				e.printStackTrace();
			}
		} finally {
			System.out.println(result);
		}
	}

	/**
	 * Creates an incident under a new problem key derived from incidentTypeId, prints its id, then
	 * collects the soa.env and soa.config dumps into it; an empty line is printed if no incident
	 * is created.
	 */
	private static final void createSoaIncident (String targetName, String targetType, String userName, String password, String serviceUrl, String language, 
			String country, String variant, String incidentTypeId, String passedAdrHome, boolean debug) {
		String result = "";

		try {
			// For incidentTypeId "X" the prefix is "X-"; a missing id gives "null-".
			String problemPrefix = incidentTypeId + "-";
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
			// When the IncidentManager lookup fails, nothing is created and result stays empty.
			if (incidentManagerON != null) {
				// Problem keys are numbered from 1, one past the number of existing problems with this prefix
				int problemKeyNameIndex = 1;
				String adrHome = passedAdrHome;
				// The text "null" means no ADR home was given, so the manager's own ADRHome
				// attribute is read and used for the problem lookup and the dumps.
				if (NULL_STRING.equals(passedAdrHome)) {
					adrHome = (String) connection.getAttribute(incidentManagerON, "ADRHome");
				}

				CompositeData[] problems = (CompositeData[]) connection.invoke(incidentManagerON, "getProblems", 
					new Object[] {adrHome}, 
					new String[] {String.class.getName()});
				// The index counts existing keys with the prefix: with "X-1", "X-2" and "Y-1"
				// present it ends at 3, giving "X-3"; a key such as "X-abc" is counted too.
				for (CompositeData problem : problems) {
					final String problemKey = (String) problem.get("problemKey");
					if (problemKey.startsWith(problemPrefix)) {
						problemKeyNameIndex++;
					}
				}
				String problemKey = problemPrefix + problemKeyNameIndex;
				CompositeData incidentData = null;
				// Without a given ADR home the five-argument createIncident is used; otherwise the
				// six-argument form takes passedAdrHome first and the problem key third.
				if (NULL_STRING.equals(passedAdrHome)) {
					incidentData = (CompositeData) connection.invoke(incidentManagerON, "createIncident", 
						new Object[] { null, problemKey, null, null, null },
						new String[] { String.class.getName(), String.class.getName(), String.class.getName(), 
							String.class.getName(), String.class.getName() });
				} else {
					incidentData = (CompositeData) connection.invoke(incidentManagerON, "createIncident", 
						new Object[] { passedAdrHome, null, problemKey, null, null, null },
						new String[] { String.class.getName(), String.class.getName(), String.class.getName(), 
							String.class.getName(), String.class.getName(), String.class.getName() });
				}
				// The new incident id is both the printed result and the incident the following
				// dumps are written into.
				result = (String)incidentData.get("incidentId");
				// The map is left empty, so both dumps run with null arguments; each dump opens
				// its own connection, and its failures are not reported because printing and debug
				// are off.
				final Map<String, String> userActionArgs = new HashMap<String, String>();
				
				// Collect the SOA env
				executeDump(targetName, targetType, userName, password, serviceUrl, language, country, 
						variant, "soa.env", SOA_APPLICATION_NAME, userActionArgs, result, adrHome, false, false);

				// Collect the SOA config
				executeDump(targetName, targetType, userName, password, serviceUrl, language, country, 
						variant, "soa.config", SOA_APPLICATION_NAME, userActionArgs, result, adrHome, false, false);								
			}
		} catch (Exception e) {
			System.err.println("Error creating user reported problem: target: " + targetName + ", type:" + targetType
					+ ", serviceUrl: " + serviceUrl + ", username: " + userName);
			// This trace prints whatever the debug flag is, so debug mode shows it twice.
			e.printStackTrace();
			if (debug) {
				e.printStackTrace();
			}
		} finally {
			// Print out the incident id
			System.out.println(result);
		}
	}

	
	/**
	 * Returns the DumpManager name only when the query matches exactly one MBean; zero matches or
	 * a query error give null.
	 */
	private static final ObjectName getDumpManager (MBeanServerConnection connection, boolean debug) {
		ObjectName dumpManagerON = null;
		
		try {
			Set<ObjectName> dumpManagers = null;
			// Query the default DumpManager
			dumpManagers = connection.queryNames(
					new ObjectName("oracle.dfw:name=DumpManager,type=oracle.dfw.jmx.DumpManagerMXBean"),null);
			if (dumpManagers != null && dumpManagers.size() == 1) {
				dumpManagerON = (ObjectName) dumpManagers.toArray()[0];		
			}
		} catch (Exception e) {
			// Report the error and return null; the stack trace is printed only in debug mode
			System.err.println("Error retrieving DumpManager: " + e.getMessage());
			if (debug) {
				e.printStackTrace();
			}
		}
		return dumpManagerON;
	}

	
	/**
	 * Same lookup rule as getDumpManager, for the IncidentManager: exactly one match or null.
	 */
	private static final ObjectName getIncidentManager (MBeanServerConnection connection, boolean debug) {
		ObjectName incidentManagerON = null;
		
		try {
			Set<ObjectName> incidentManagers = null;
			// Query the default IncidentManager
			incidentManagers = connection.queryNames(
					new ObjectName("oracle.dfw:name=IncidentManager,type=oracle.dfw.jmx.IncidentManagerMXBean"),null);
			if (incidentManagers != null && incidentManagers.size() == 1) {
				incidentManagerON = (ObjectName) incidentManagers.toArray()[0];		
			}
		} catch (Exception e) {
			// Report the error and return null; the stack trace is printed only in debug mode
			System.err.println("Error retrieving IncidentManager: " + e.getMessage());
			if (debug) {
				e.printStackTrace();
			}
		}
		return incidentManagerON;
	}
	

	
	/**
	 * Returns the first line of standard input, trimmed; at end of input readLine gives null, trim
	 * throws, the Throwable is caught and null is returned.
	 */
	private static final String getPasswordVIAStdIn(boolean debug) {
		String result = null;
		BufferedReader lBufRed = new BufferedReader(new InputStreamReader(System.in));
		try {
			result = lBufRed.readLine();
			result = result.trim();
		} catch (Throwable th) {
			if (debug) {
				th.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each call opens a new JMX connector with the credentials in the environment map; a bad URL
	 * throws MalformedURLException, and connect failures such as refused logins surface as
	 * IOException to the caller.
	 */
	private static MBeanServerConnection getMBeanServerConnection(String userName, String password, String serviceUrl, Locale locale) throws IOException, MalformedURLException {
		// Prepare to create the MBeanServerConnection
		Hashtable loginProperties = new Hashtable();
		loginProperties.put("java.naming.security.principal", userName);
		loginProperties.put("java.naming.security.credentials", password);
		// These entries select the server's JNDI context factory and its JMX remote protocol
		// provider package, which connect needs to resolve the service URL's protocol.
		loginProperties.put("java.naming.factory.initial", "weblogic.jndi.WLInitialContextFactory");
		loginProperties.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
		// The locale entry is added only when one was built, so the server default applies
		// otherwise.
		if (locale != null) {			
			loginProperties.put("weblogic.management.remote.locale", locale);
		}
		JMXServiceURL jmxServiceUrl = new JMXServiceURL(serviceUrl);
		JMXConnector jmxConnector = JMXConnectorFactory.connect(jmxServiceUrl, loginProperties);
		MBeanServerConnection connection = jmxConnector.getMBeanServerConnection();
		return connection;
	}


}
