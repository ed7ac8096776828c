package oracle.sysman.emdrep.mds;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.PushbackInputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.ias.update.plan.Password;
import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUCanceledException;
import oracle.sysman.assistants.rcu.backend.RCUExecutionException;
import oracle.sysman.core.sec.config.omr.ArgumentHandler;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.schemaext.EMSchemaManagerHelper;

public class EMMDSSchemaManager implements ErrorListener
{
	// The home directory of EM
	private String	m_oracleHome;

	// The script home of EM
	private String	m_scriptHome;
	private String	m_action;

	// Path to directory where log files and other RCU related files will be
	// created. If it is null, the files will be put under oracle_home
	private String	m_rcuLogDir;
	// SSL Related information
	private SecureOMRConfig m_SSLConfig;
	// middleware home
	private String	m_mWHome;
	// The DBA user and schema user
	private String	m_DBAUser;
	// The passwords need to be introduced
	// even within APIs
	private String	m_DBAPassword;
	private String	m_MDSPassword;
	// The connection string for database
	private String	m_connectionString;

	private PrintStream		m_logFile;
	private PrintStream		m_errorFile;
	private boolean			m_hasError						= false;
	// Pre-existing MDS schema info
	private String			m_existSchemaVersion			= null;
	private boolean			m_hasSysmanMDSUSer				= false;

	// Files should be closed on exit, if not initialized by user
	private boolean	m_closeLogFilesOnExit			= true;
	// Whether the calling process is on Windows
	private Boolean	m_isOnWindows					= null;
	// Versions that can be upgraded via UA
	private static final String[]	UPGRADEABLE_VIA_UA	= { "11.1.1.5", "11.1.1.6", "11.1.1.7" };
	// Current latest version
	private static final String		CURRENT_VERSION		= "12.2.1.3";

	private static final String OCI_ADB_TABLESPACE_NAME = "DATA";

	// The default tablespace name in the Component Info XML has to be
	// replaced when dealing with RCU on ADB database instances.
	private static final String mgmt_defaultTSName = "MGMT_TABLESPACE";

        public static final String mdsComponentInfoTemplateFileName = File.separator +
	                   "sysman" + File.separator + "emdrep" + File.separator + "config" + File.separator + "mds"
	                   + File.separator +
	                    "ComponentInfo.xml";
	public static final String OnPrem = "ONP";

	private List<String> m_argsList = new ArrayList<String>();
	/**
	 * Command line
	 */
	public static void main(String[] args) throws Exception
	{
		EMMDSSchemaManager manager = new EMMDSSchemaManager();
		manager.execute(args);
	}

	public void execute(String[] args)
	{
		// Initialize the log files
		initProperties();

		ArgumentHandler collectedArguments =
				Arrays.stream(args).collect(ArgumentHandler.collector());

		m_SSLConfig = collectedArguments.getSecureOMRConfig();

		String connectionString = getArgValue(args,"-connectString");
		String dbaUserName = getArgValue(args,"-dbUser");
		try
		{
			// The DBA password is always read first from standard input. The SYSMAN_MDS password
			// comes from the next line only for a create action, so callers must feed the lines in
			// that order.
			m_DBAPassword = String.valueOf( getPassword(System.in) );
		}
		catch (IOException e)
		{
			logError("I/O Exception when reading DBA password.");
			errorHandle(e);
			System.exit(-1);
		}
		// m_action comes from the "action" system property set in initProperties. If that property
		// is missing, m_action is null and this contains call throws.
		if( m_action.contains("create") )
		{
			try
			{
				m_MDSPassword = String.valueOf( getPassword(System.in) );
			}
			catch (IOException e)
			{
				logError("I/O Exception when reading SYSMAN_MDS password.");
				errorHandle(e);
				System.exit(-1);
			}
		}

		// This builds a second manager in API mode. It generates its own RCU arguments and its own
		// log files, unless it shares the log files of this instance.
		EMMDSSchemaManager emmdssm = EMMDSSchemaManager.getEMMDSSchemaManager(m_oracleHome, connectionString, dbaUserName, m_DBAPassword, m_SSLConfig );
		emmdssm.setRcuLogDir(m_rcuLogDir);
		emmdssm.setMDSPassword(m_MDSPassword);
		Status status = null;
		if( m_action.contains( "create" ) ) {
			status = emmdssm.perform( Action.CREATE );
		} else {
			status = emmdssm.perform( Action.DROP );
		}
		// Any status other than FAILURE, including COMPLETED, exits with 0.
		if (status == Status.FAILURE)
			System.exit(1);
		System.exit(0);
	}

	/**
	 * Factory called from other parts of EM to start MDS
	 * initialization.
	 * 
	 * @param oracleHome -
	 *            EM Home directory. Must specify
	 * @param connectString -
	 *            DB connection string. Must specify
	 * @param user -
	 *            DBA User
	 * @param password -
	 *            DBA password
	 * @return EMMDSSchemaManager - the configured manager in API mode.
	 */
	public static EMMDSSchemaManager getEMMDSSchemaManager(String oracleHome, String connectString, String user, String password, SecureOMRConfig SSLConfig )
	{
		if (oracleHome == null || connectString == null || user == null || password == null)
		{
			throw new IllegalArgumentException();
		}
		EMMDSSchemaManager emmdssm = new EMMDSSchemaManager();
		emmdssm.setOracleHome(oracleHome);
		emmdssm.setConnectionString(connectString);
		emmdssm.setDBAUser(user);
		emmdssm.setDBAPassword(password);
		emmdssm.setAPImode(true);
		emmdssm.setSSLConfig(SSLConfig);

		return emmdssm;
	}
	/**
	 * Possible status of RCU
	 */
	public enum Status
	{
		/**
		 * RCU is running
		 */
		RUNNING,

		/**
		 * RCU runs into error
		 */
		FAILURE,

		/**
		 * Initialization error
		 */
		INITIALIZATION,

		/**
		 * Successfully completed
		 */
		COMPLETED
	}

	/**
	 * Actions for RCU
	 */
	public enum Action
	{
		/**
		 * Create schema
		 */
		CREATE,

		/**
		 * Drop schema
		 */
		DROP
	}

	/**
	 * The status of RCU
	 */
	private Status				m_status		= Status.INITIALIZATION;
	private boolean				m_APImode		= false;
	private String m_DataBaseFileLocation = "";

	/**
	 * Actually performing the operation
	 * 
	 * @param action -
	 *            create or drop MDS schema
	 */
	public Status perform(Action action)
	{

		m_status = Status.RUNNING;
		Status preCheckReturnValue = null;
		// Only API mode builds the RCU argument list. Without it, m_argsList stays empty apart
		// from anything added later, such as -useSSL.
		if (m_APImode)
		{
			initProperties();
			String args[] = generateArg(action);
			try
			{
				processArgs(args); // store parameters in argsList for error
			} catch (Exception e)
			{
				logError(" error in process args in sysman_mds "+ e.toString());
				errorHandle(e);
				// A failure here is recorded but does not stop the schema checks below. The return
				// happens after the pre-checks, in the block near the end of this method.
				preCheckReturnValue = Status.FAILURE;

				// Some errors happen here
			}
		}
		//
		//	First step: check whether we can skip some phases
		// This determines what to do with RCU and
		// whether UA should be used. Some actions may
		// not need RCU.

		collectSchemaInfo();
		// verifyAndAdjustForDrop always returns true, so this branch never completes early. A drop
		// always goes on to RCU.
		if (action.equals(Action.DROP))
		{
			if (!verifyAndAdjustForDrop())
			{
				// This is a normal termination.
				log("MDS schema does not exist. No action is needed.");
				preCheckReturnValue = Status.COMPLETED;
			}
		}
		else if (action.equals(Action.CREATE))
		{
			// We should run an upgrade
			// Currently only 11.1.1.5-7 are supported for UA
			if( m_existSchemaVersion == null )
			{
				// Do nothing. Continue to execute RCU
			}
			else if (isUpgradeableViaUA(m_existSchemaVersion))
			{
				Statement stmt = null;
				Connection sysConn = null;

				try
				{
					// The UA run needs SYSMAN_MDS to be unlocked and to have the password about to
					// be written to the response file. A failure here is recorded, but the UA run
					// below still starts.
					sysConn = getSysConnection();
					stmt = sysConn.createStatement();
					stmt.execute("ALTER USER sysman_mds "
							+ "   IDENTIFIED BY " + quotedPassword(m_MDSPassword)
							+ "   ACCOUNT UNLOCK");
				}
				catch (SQLException e)
				{
					logError("Cannot change password for sysman_mds " +
							e.toString());
					errorHandle(e);
					preCheckReturnValue = Status.FAILURE;
				}
				finally
				{
					try
					{
						if (sysConn != null)
						{
							sysConn.close();
						}
					}
					catch (SQLException e)
					{
						log("Error closing database connection");
					}
					try
					{
						if (stmt != null)
						{
							stmt.close();
						}
					}
					catch (SQLException e)
					{
						log("Error closing SQL statement");
					}

				}

				log("EM 12c MDS schema detected. Begin upgrade process.");
				File responseFile = null;
				try
				{
					// The response file holds the hex forms of both passwords. That is why it is
					// restricted to the owner and deleted in the finally block, even when UA
					// fails.
					responseFile = File.createTempFile("RCUMDSUPG", null);
					try
					{
						// Make it readable only by the user itself
						responseFile.setReadable(false, false);
						responseFile.setReadable(true, true);
						responseFile.setWritable(false, false);
						responseFile.setWritable(true, true);
					}
					catch (Exception e)
					{
						log("Cannot not change permission of response file. "
								+ e.toString());
					}
					// If m_MDSPassword is null, nothing is written and UA runs with an empty
					// response file.
					generateUAResponseFile(responseFile);
					log("UA response file is at "
							+ responseFile.getAbsolutePath());
					String uaExec;
					uaExec = m_mWHome + File.separator + "oracle_common"
							+ File.separator + "upgrade" + File.separator
							+ "bin" + File.separator + "ua";
					if (isOnWindows())
					{
						uaExec += ".bat";
					}
					log("Begin to execute UA at " + uaExec);
					Runtime rt = Runtime.getRuntime();

					Process ua = new ProcessBuilder(uaExec, "-response",
							responseFile.getAbsolutePath()).redirectErrorStream(true).start();
					InputStream uais = ua.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(
							uais));
					String line = null;
					// Standard error is merged into standard output, which is drained before waitFor.
					while ((line = br.readLine()) != null)
					{
						log(line);
					}
					// The UA exit code alone decides the result. 0 means COMPLETED, and any other
					// code means FAILURE. RCU does not run after UA.
					int uaResult = ua.waitFor();
					log("UA return with status  " + uaResult);
					br.close();
	
					if (uaResult == 0)
					{
						preCheckReturnValue = Status.COMPLETED;
					}
					else
					{
						preCheckReturnValue = Status.FAILURE;
					}
				}
				catch (Exception e)
				{
					logError("MDS Upgrade fails");
					errorHandle(e);
					preCheckReturnValue = Status.FAILURE;
				}
				finally
				{
					if (responseFile != null)
					{
						try
						{
							if (!responseFile.delete())
							{
								log("Cannot remove response file");
							}
						}
						catch (SecurityException se)
						{
							log("Cannot remove response file");
						}
						responseFile = null;
					}
				}
			}
			else if (m_existSchemaVersion.contains(CURRENT_VERSION)) // latest version, nothing to run
			{
				log("Latest version of MDS schema found. No change is going to be made.");

				preCheckReturnValue = Status.COMPLETED;
			}
			else
			{
				// Do a recreation
				log("Old MDS schema exists and is not upgradable. Start to "
						+ "drop and recreate with latest version of MDS schema.");
				try
				{
					// The drop runs as a separate manager that writes into this manager's log
					// streams. Because it uses the shared streams, its m_closeLogFilesOnExit is
					// false and it does not close them.
					EMMDSSchemaManager dropOne = EMMDSSchemaManager
							.getEMMDSSchemaManager(m_oracleHome, m_connectionString,
									m_DBAUser, m_DBAPassword, m_SSLConfig);
					dropOne.setLogFile(m_logFile);
					dropOne.setErrorFile(m_errorFile);
					dropOne.setMDSPassword(m_MDSPassword);
					Status s = dropOne.perform(Action.DROP);
					// A failed drop is only logged. preCheckReturnValue stays null, so RCU create
					// still runs afterward.
					if (!s.equals(Status.COMPLETED))
					{
						logError("MDS recreate operation fails");
					}
				}
				catch (Exception ue)
				{
					logError("MDS recreate operation fails");
					errorHandle(ue);
				}
			}
		}

		// A non-null result means the pre-checks already decided the outcome, and RCU is skipped.
		if (preCheckReturnValue != null)
		{
			if (preCheckReturnValue == Status.FAILURE)
			{
				logError("MDS operation fails");
			}
			flushAndCloseLogFiles();
			return preCheckReturnValue;
		}

		//
		//	Second step: execute RCU
		//
		log("EMMDSSchemaManager: Info : Prepare to initialize RCU");

		Rcu rcu = new Rcu();

		// This system property is global to the JVM and stays set after this method returns.
		System.setProperty("JDBC_ORA_ERR_CODE_TO_RECONNECT", "17410");

		rcu.setDBPassword(m_DBAPassword.toCharArray());
		// The same password is used for both the MDS schema and the STB schema.
		rcu.setSchemaPassword("MDS", m_MDSPassword);
		rcu.setSchemaPassword("STB", m_MDSPassword);
		rcu.setErrorListener(this);

		// enable ssl in mds
		if( m_SSLConfig != null )
		{
			String sslInfoString = getSSLConnPramasForRCU(m_SSLConfig);
			rcu.setSSLConnProperties(sslInfoString);
			System.setProperty( "RCU_SSL_MODE","true");
			m_argsList.add( "-useSSL" );

		}
		else
		{
		log( "ssl info is null");
		}
		// This line logs the arguments with passwords shown. The next line is the masked form.
		log(formatArgs(m_argsList, true));
		log("EMMDSSchemaManager: Info : RCU initialized with parameters : "
				+ formatArgs(m_argsList, false));

			log("EMMDSSchemaManager: Info : Start rewriting mds.xml");
			try
			{
				// This must run after initProperties, because it reads from m_scriptHome. A
				// failure flushes and closes the log files and returns FAILURE.
				removePrereqFromMDS();
			} catch (FileNotFoundException e)
			{
				logError("Fails to remove prereq");
				errorHandle(e);
				flushAndCloseLogFiles();
				return Status.FAILURE;
			} catch (IOException e)
			{
				logError("Fails to remove prereq");
				errorHandle(e);
				flushAndCloseLogFiles();
				return Status.FAILURE;
			}
			log("EMMDSSchemaManager: Info : Finish rewriting mds.xml");

		try
		{
			log("EMMDSSchemaManager: Info : Invoking RCU");
			rcu.execute(m_argsList.toArray(new String[]
			{}));
			// After execute, some errors may be caught
			if (m_hasError)
			{
				logError("Creation of MDS schema fails");
				flushAndCloseLogFiles();
				return Status.FAILURE;
			}
			m_status = Status.COMPLETED;
			log("EMMDSSchemaManager: Info : RCU Completed : " + m_status);
			if (Action.CREATE.equals(action))
			{
				Connection conn = null;
				Statement stmt = null;
				try
				{
					log("EMMDSSchemaManager: Info : Asscociating profile");
					conn = getSysConnection();
					stmt = conn.createStatement();
					// The profile is assigned only after a successful create. Error 2380 means the
					// profile does not exist, and it is only logged, so the status stays
					// COMPLETED.
					stmt.execute("ALTER USER SYSMAN_MDS PROFILE MGMT_INTERNAL_USER_PROFILE");
					log("EMMDSSchemaManager: Info : profile associated");
				} catch (SQLException e)
				{
					if (e.getErrorCode() == 2380)
					{
						// The profile is not existing. Does not associate
						// correctly
						log("EMMDSSchemaManager: Info : profile is not existing");
					} else
					{
						// Any other failure here turns m_status into FAILURE through errorHandle,
						// even though RCU itself succeeded.
						errorHandle(e);
					}
				} catch (Exception e)
				{
					errorHandle(e);
				} 
				finally
				{
					if (stmt != null)
					{
						try
						{
							stmt.close();
						} catch (SQLException e)
						{
							errorHandle(e);
						}
					}

					if (conn != null)
					{
						try
						{
							conn.close();
						} catch (SQLException e)
						{
							errorHandle(e);
						}
					}
				}
			}
		} catch (RCUExecutionException e)
		{

			errorHandle(e);
		} catch (RCUCanceledException e)
		{
			errorHandle(e);
		} catch (Exception e)
		{
			errorHandle(e);
		}

		log("EMMDSSchemaManager: Info : Operation completed : " + m_status);
		flushAndCloseLogFiles();
		return m_status;
	}

	public void setOracleHome(String oracleHome)
	{
		this.m_oracleHome = oracleHome;
	}
	public void setAction( String action ) {
		this.m_action = action;
	}

	public void setRcuLogDir(String rcuLogDir)
	{
		this.m_rcuLogDir = rcuLogDir;
	}

	public void setDBAPassword(String dbaPassword)
	{
		this.m_DBAPassword = dbaPassword;
	}

	public void setMDSPassword(String mdsPassword)
	{
		this.m_MDSPassword = mdsPassword;
	}

	public void setConnectionString(String connectionString)
	{
		this.m_connectionString = connectionString;
	}

	public void setDBAUser(String dbaUser)
	{
		this.m_DBAUser = dbaUser;
	}

	public void setAPImode(boolean apiMode)
	{
		this.m_APImode = apiMode;
	}

	public void setLogFile(PrintStream logFile)
	{
		this.m_logFile = logFile;
		m_closeLogFilesOnExit = false;
	}

	public void setErrorFile(PrintStream errorFile)
	{
		this.m_errorFile = errorFile;
		m_closeLogFilesOnExit = false;
	}

	public void setMWHome(String mwHome)
	{
		this.m_mWHome = mwHome;
	}

	/**
	 * @param isOnWindows
	 *            the isOnWindows to set
	 */
	public void setIsOnWindows(Boolean isOnWindows)
	{
		this.m_isOnWindows = isOnWindows;
	}
	public void setSSLConfig(SecureOMRConfig sslConfig ) {

		this.m_SSLConfig = sslConfig;
	}
	/**
	 * @return the isOnWindows
	 */
	public Boolean isOnWindows()
	{
		if (m_isOnWindows == null)
		{
			m_isOnWindows = EMSchemaManagerHelper.isWindows();
		}
		return m_isOnWindows;
	}
	
	/**
	 * 
	 * @param dataBaseFileLocation
	 */
	@Deprecated
	public void setDataBaseFileLocation( String dataBaseFileLocation ) {
		this.m_DataBaseFileLocation = dataBaseFileLocation;
	}
	
	/**
	 * 
	 * @return dataBaseFileLocation
	 */
	@Deprecated
	public String getDataBaseFileLocation() {
		return this.m_DataBaseFileLocation;
	}

	/**
	 * Query System Properties to fill required properties
	 */
	private void initProperties()
	{
		// The "ORACLE_HOME" system property is used only when no home was set. Without either, an
		// IllegalArgumentException is thrown before any log file exists.
		if (m_oracleHome == null)
		{
			m_oracleHome = getSystemProperty("ORACLE_HOME");
			// Cannot retrieve the main thing
			// Initialization error
		}
		if (m_oracleHome == null)
		{
			throw new IllegalArgumentException();
		}
		
		if( m_mWHome == null ) {
			m_mWHome = getSystemProperty( "MW_HOME" );
		}
		if( m_action == null ) {
			m_action = getSystemProperty( "action" );
		}

		if (m_rcuLogDir == null)
		{
			m_rcuLogDir = getSystemProperty("RCU_LOG_DIR");
		}
		// If RCU_LOG_DIR is not set, the default log directory is <oracle home>/cfgtoollogs/cfgfw.
		if (m_rcuLogDir == null)
		{
			m_rcuLogDir = this.m_oracleHome + File.separator + "cfgtoollogs"
					+ File.separator + "cfgfw";
		}

		String logFileName = "";
		// Standard error
		// Log files
		if (m_errorFile == null)
		{
			logFileName = "emmdscreate.err";
			if (m_action != null && m_action.trim().length() > 0
					&& m_action.contains("drop"))
				logFileName = "emmdsdrop.err";

			try
			{
				m_errorFile = new PrintStream(m_rcuLogDir + File.separator
						+ logFileName);
			}
			catch (FileNotFoundException fne)
			{
				System.err.println("Error file cannot be created for "
						+ m_rcuLogDir
						+ File.separator
						+ logFileName);
				m_errorFile = null;
			}
		}
		if (m_logFile == null)
		{
			// The log file name carries a timestamp, so each run gets its own log file. The error
			// file name is fixed and is overwritten on each run.
			logFileName = "emmdscreate_" + getTimeStampForLog() + ".log";
			if (m_action != null && m_action.trim().length() > 0
					&& m_action.contains("drop"))
				logFileName = "emmdsdrop_" + getTimeStampForLog() + ".log";
			try
			{
				m_logFile = new PrintStream(m_rcuLogDir + File.separator
						+ logFileName);
			}
			catch (FileNotFoundException fne)
			{
				// have to use error instead

				System.err.println("log file cannot be created for "
						+ m_rcuLogDir + File.separator + logFileName);
				m_logFile = null;
			}
		}
		log("EMMDSSchemaManager: Info : Oracle Home is " + m_oracleHome);

		// If MW_HOME is unset, m_mWHome is null, and this path starts with the text "null".
		m_scriptHome = m_mWHome + File.separator + "oracle_common"
				+ File.separator + "common" + File.separator + "sql";
		log("EMMDSSchemaManager: Info : RCU Script Home is " + m_scriptHome);

		// Existing system properties are never overwritten. Values set by an earlier run in the
		// same JVM stay in force.
		setSystemPropertyIfNull("RCU_HOME", m_oracleHome + File.separator
				+ "oracle_common");
		setSystemPropertyIfNull("SCRIPT_HOME", this.m_scriptHome);
		setSystemPropertyIfNull("RCU_LOG_LOCATION", m_rcuLogDir);
		setSystemPropertyIfNull("RCU_LOG_NAME", "emmds.log");
	}

	private void setSystemPropertyIfNull(String systemProperty, String value)
	{
		log("EMMDSSchemaManager: Info : Trying to set " + systemProperty
				+ " to " + value);
		if (System.getProperty(systemProperty+"") == null)
		{
			System.setProperty(systemProperty+"", value);
			log("EMMDSSchemaManager: Info : " + systemProperty + " is " + value);
		} else
		{
			log("EMMDSSchemaManager: Info : "
					+ systemProperty
					+ " is "
					+ System.getProperty(systemProperty+""));
		}
	}

	private String getSystemProperty(String systemProperty)
	{
		return System.getProperty(systemProperty+"");
	}

	/**
	 * Construct the parameters for RCU according to command line parameters
	 * 
	 * @param args
	 */
	private void processArgs(String args[]) throws IOException, Exception
	{
		// The order matters: -silent, then the action, then the component and storage XML paths,
		// then the key/value pairs from args, and finally "-component MDS".
		m_argsList.add("-silent");
		m_argsList.add(m_action);

		String compXMLname;

		m_argsList.add("-compInfoXMLLocation");
 		compXMLname = this.m_oracleHome +
 				File.separator + "sysman" + File.separator + "emdrep" +
 				File.separator + "config" + File.separator + "mds" + File.separator +
 				"ComponentInfo.xml";
 		try
                {
                        // For an ADB database, this rewrites ComponentInfo.xml in place before its
                        // path is handed to RCU. The method opens a SYS connection, so it needs
                        // the DBA credentials to be set already.
                        this.createEMComponentinfoXML(compXMLname);
                        System.out.println("TODO REMOVE: comp XML: " + compXMLname ); 
                }
                catch (IOException ioe)
                {
                        throw ioe;
                }
                catch (Exception e)
                {
                        throw e;
                }

		m_argsList.add(compXMLname);
		m_argsList.add("-storageXMLLocation");
  	        String storageFileName ="Storage.xml";
		m_argsList.add(m_oracleHome +
			File.separator + "sysman" +
			File.separator + "emdrep" +
 			File.separator + "config" +
			File.separator + "mds" +
			File.separator + storageFileName);

		for (String arg : args)
		{
			// Each argument is split only at the first '=', so a value may itself contain '='. An
			// argument with no '=' stops parsing at once, which skips "-component MDS".
			String[] keyAndValue = arg.split("=", 2);

			if (keyAndValue.length != 2)
				return;

			// The mdsPassword entry is taken as the schema password and never goes into the RCU
			// argument list.
			if ("mdsPassword".equals(keyAndValue[0]))
			{
				m_MDSPassword = keyAndValue[1];
			} else
			{
				m_argsList.add(keyAndValue[0].trim());
				m_argsList.add(keyAndValue[1].trim());
			}

		}

		m_argsList.add("-component");
		m_argsList.add("MDS");

	}
	
	private String getArgValue( String args[], String argName ) {
		for( String arg : args )
		{
			String[] keyAndValue = arg.split("=", 2);

			// The first argument without '=' ends the search and returns null, even if the wanted
			// key appears later.
			if (keyAndValue.length != 2)
				return null;

			if ( argName.equals(keyAndValue[0]) )
			{
				return keyAndValue[1];
			}

		}
		return null;
		
	}

	/**
	 * Handle exception from RCU.
	 * 
	 * @param e -
	 *            exception
	 */
	private void errorHandle(Exception e)
	{
		// Every handled exception forces m_status to FAILURE, whatever status was set before.
		m_status = Status.FAILURE;
		logError("ERROR:MDS " + e);
		if (m_errorFile != null)
			e.printStackTrace(m_errorFile);
		else
			e.printStackTrace();
		logError("Parameters are: " + formatArgs(m_argsList, false));
	}

	private void logError(String log)
	{
		if (m_errorFile != null)
		{
			m_errorFile.println(log);
		} else
		{
			System.err.println(log);
		}

		// Another log is also generated
		// The error may happen at the same time of the log
		log(log);
	}

	private void log(String log)
	{

		if (m_logFile != null)
		{
			m_logFile.println(getTimeStampForLog() + " " + log);
		} else
		{
			System.out.println(getTimeStampForLog() + " " + log);
		}

	}

	/**
	 * Collect input parameters from API usage to form command line like input.
	 * 
	 * @param action
	 * @return the command line like input.
	 */
	private String[] generateArg(Action action)
	{
		if (Action.CREATE == action)
		{
			m_action = "-createRepository";
		} else
		{
			m_action = "-dropRepository";
		}

		ArrayList<String> argsList = new ArrayList<String>();
		argsList.add("-connectString=" + m_connectionString);
		argsList.add("-dbUser=" + m_DBAUser);

		// The sysdba role is added only for a user named sys, compared without regard to case.
		if (m_DBAUser.equalsIgnoreCase("sys"))
		{
			argsList.add("-dbRole=sysdba");
		}
		// Hard coded schema prefix
		argsList.add("-schemaPrefix=SYSMAN");

		return argsList.toArray(new String[]
		{});
	}

	public String getMDSComponentInfoXML() throws IOException
	{
		FileInputStream fis = null;
		BufferedReader reader = null;
		String line = null;
		StringBuffer result = new StringBuffer();
		// The template is read from m_oracleHome, or from the "ORACLE_HOME" system property
		// when no home was set.
		String filename = (m_oracleHome != null ? m_oracleHome
				: this.getSystemProperty("ORACLE_HOME")) +
                                 mdsComponentInfoTemplateFileName;

		fis = new FileInputStream(filename);
		reader = new BufferedReader(new InputStreamReader(fis));
		line = reader.readLine();
		while (line != null)
		{
			try
			{
				// Lines outside DetectQuery get the tablespace name replaced. DetectQuery lines
				// that mention schema_version_registry are dropped, and other DetectQuery lines
				// get the same replacement.
				if (line.indexOf("<DetectQuery>") < 0)
				{
					// replaceAll treats the first argument as a regular expression. The constant
					// has no metacharacters, so every occurrence is replaced literally.
					String newLine = line.replaceAll("" + mgmt_defaultTSName,
						"" + OCI_ADB_TABLESPACE_NAME);
					result.append(newLine).append("\n");
				}
				else
				{
					if (line.indexOf("schema_version_registry") >= 0)
					{
						log("ATP-s deployment, skipping schema_version_registry prereq line:" + line);
						// do not add this prereq in the regenerated XML file content
					}
					else
					{
						// other prereq SQL statements, just add to the file content
						String newLine = line.replaceAll("" + mgmt_defaultTSName,
							"" + OCI_ADB_TABLESPACE_NAME);
						result.append(newLine).append("\n");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			line = reader.readLine();
		}
		reader.close();

		return result.toString();
	}

	public boolean isADB(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String onPrem = null;

		try
		{
				// When CLOUD_SERVICE is null, the query returns OnPrem. If no row is returned,
				// onPrem stays null and the database is reported as ADB.
				stmt = conn.prepareStatement(
					"select NVL(sys_context('USERENV','CLOUD_SERVICE'), " +
						"'" + OnPrem + "')" +
					" from dual");
				rs = stmt.executeQuery();
				if (rs.next())
					onPrem = rs.getString(1);
				stmt.close();
				rs.close();
			if (OnPrem.equalsIgnoreCase(onPrem))
			{
				log( " This is an OnPrem Deployment" );
				return false;
			}
			else
			{
				log(" This is an OCI ADB Deployment");
				return true;
			}
		}
		catch(SQLException e)
		{
			log("error in calculating ADB in OCI or not: " + e.getMessage());
			throw e;
		}
		finally
		{
				// The statement and result set may be closed a second time here. A close that
				// throws in finally replaces any earlier exception.
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
		}
	}

	private void createEMComponentinfoXML(String compXMLName)
		throws IOException, Exception
	{
		Connection conn = null;
		boolean isADB = false; // regular DB onPremise deployment by default
		//
		//	STEP ONE
		// we need to check if it is an ADB OCI deployment
		// This is needed because for an OCI ADB we need
		// to change default tablespace name for values
		conn = getSysConnection();
		if (conn != null)
		{
			try
			{
				if (this.isADB(conn) == true)
				{
					log("MDS Schema: found OCI ADB deployment");
					isADB = true;
				}
			}
			finally
			{
				conn.close();
			}
		}
		else // we should never go here,
		     // but we just need to make sure
		{
			log("MDS Schema: error: no DB-user connection in calculating " +
				"component Info XML");
		}
			
		//
		//	Last Step
		// only on an OCI ADB deployment
		// will re-create the EMComponentInfo.xml using the
		// ADB tablespace name
		if (isADB)
		{
			FileOutputStream fos = null;
			String EMComponentInfoXMLContent;
			String nEMComponentInfoXMLFileName = compXMLName;

			log("MDS Schema: OCI ADB deployment, regenerating Component " +
				        	  "Info XML");
			try
				{
					EMComponentInfoXMLContent = this.getMDSComponentInfoXML();
					File emComponentInfoXMLFile = new File(nEMComponentInfoXMLFileName);
                               		// The target file is deleted and written again in the platform
                               		// default encoding. The parent directories are created if they
                               		// are missing.
                               		emComponentInfoXMLFile.delete();
                               		emComponentInfoXMLFile.getParentFile().mkdirs();
                               		fos = new FileOutputStream(new File(nEMComponentInfoXMLFileName));
					fos.write(EMComponentInfoXMLContent.getBytes());
					fos.close();
				}
				catch (IOException ioe)
				{
					log("io exception in writing EM Component Info XML: " +
						ioe.getMessage());
					throw ioe;
				}
				catch (Exception e)
				{
					log("other exception in writing EM Component Info XML: " +
						e.getMessage());
					throw e;
				}
				finally
				{
					if (fos != null)
						fos.close();
				}
			log("EMComponentInfo.xml [" + nEMComponentInfoXMLFileName + "] " +
				"created");
		}
		else
			{
				log("onPrem deployment, no need to geenrate " +
					"EMComponentInfo.xml");
			}

	}

	/**
	 * Collect information about pre-existing MDS schema
	 */
	private void collectSchemaInfo()
	{
		Statement stmt = null;
		ResultSet rs = null;
		Connection sysConn = null;

		try
		{
			sysConn = getSysConnection();
			stmt = sysConn.createStatement();
			// Old version 12c release of the schema
			rs = stmt.executeQuery("select VERSION   from "
					+ "SYSTEM.SCHEMA_VERSION_REGISTRY where COMP_ID='MDS'   "
					+ "and MRC_NAME='SYSMAN'");
			if (rs.next())
			{
				m_existSchemaVersion = rs.getString(1);
			}
			// The same statement is reused, which closes the previous result set. Only the last
			// result set is kept in rs.
			rs = stmt.executeQuery("SELECT USERNAME FROM ALL_USERS "
					+ "WHERE USERNAME='SYSMAN_MDS'");
			if (rs.next())
			{
				m_hasSysmanMDSUSer = true;
			}
		} catch (SQLException e)
		{
			log("EMSchemaMDSSchemaManager: The existing MDS schema may not be available. A new one will be created. Code is :");
			log(Integer.toString(e.getErrorCode()));
		} finally
		{
			try
			{
				if (sysConn != null)
				{
					sysConn.close();
				}
			} catch (SQLException e)
			{
				log("Error closing database connection");
			}
			try
			{
				if (stmt != null)
				{
					stmt.close();
				}
			} catch (SQLException e)
			{
				log("Error closing SQL statement");
			}
		}

		log("MDS version is " + m_existSchemaVersion);
		log("Has MDS user? " + m_hasSysmanMDSUSer);
	}

	/**
	 * Prepare for the drop: recreate the sysman_mds user if a schema
	 * exists without it
	 * 
	 * @return boolean - always true
	 */
	private boolean verifyAndAdjustForDrop()
	{

		if (m_existSchemaVersion == null)
		{
			return true;
		}
		else
		{
			// Just regenerate sysman_mds if not available
			if (!m_hasSysmanMDSUSer)
			{

				Statement stmt = null;
				Connection sysConn = null;
				try
				{
					sysConn = getSysConnection();
					stmt = sysConn.createStatement();

					// The user is created locked with the MDS password, so RCU can drop a schema
					// whose owner is missing. A failure is only logged, and the drop still goes
					// ahead.
					stmt.execute("CREATE USER sysman_mds "
							+ "   IDENTIFIED BY " + quotedPassword(m_MDSPassword)
							+ "   ACCOUNT LOCK");

				} catch (SQLException e)
				{
					log("Cannot create sysman_mds " + e.toString());
				}
					finally
				{
					try
					{
						if (sysConn != null)
						{
							sysConn.close();
						}
					} catch (SQLException e)
					{
						log("Error closing database connection");
					}
					try
					{
						if (stmt != null)
						{
							stmt.close();
						}
					} catch (SQLException e)
					{
						log("Error closing SQL statement");
					}
				}
			}
			return true;
		}
	}

	/**
	 * Write the UA response file with encrypted passwords
	 * 
	 * @param responseFile
	 *            - file to write
	 */
	private void generateUAResponseFile(File responseFile)
	{
		if (m_MDSPassword == null)
			return;

		try
		{
			Password mdsPassword = new Password(m_MDSPassword.toCharArray());

			Password dbaPassword = new Password(m_DBAPassword.toCharArray());

			Writer wr = new BufferedWriter(new FileWriter(responseFile));

			// The DBA user name is always written as "sys as sysdba", whatever m_DBAUser holds.
			wr.write("[GENERAL]\n" + "fileFormatVersion = 3\n" + "\n"
					+ "[MDS.SCHEMA_UPGRADE]\n" + "pluginInstance = 4\n" + "\n"
					+ "MDS.databaseType = Oracle Database\n"
					+ "MDS.databaseConnectionString = " + m_connectionString
					+ "\n"
					+ "MDS.schemaUserName = SYSMAN_MDS\n"
					+ "MDS.encryptedSchemaPassword = "
					+ mdsPassword.toHex() + "\n"
					+ "MDS.dbaUserName = sys as sysdba\n"
					+ "MDS.encryptedDbaPassword = " + dbaPassword.toHex()
					+ "\n");
			wr.close();
			// The Password objects are cleared only when the write succeeds. On an IOException
			// they are not cleared.
			mdsPassword.clear();
			dbaPassword.clear();
		} catch (IOException e)
		{
			logError("Cannot create UA response file");
			errorHandle(e);
		}
		return;
	}

	/**
	 * Format the collections of parameters
	 * 
	 * @param args -
	 *            list of string
	 * @param showPassword -
	 *            whether password should be shown
	 * @return -
	 */
	private String formatArgs(List<String> args, boolean showPassword)
	{
		StringBuilder stb = new StringBuilder();
		boolean isPassword = false;
		for (String arg : args)
		{
			if (arg == null)
				continue;
			// With masking on, any argument that contains "Password" is dropped together with the
			// argument after it. With masking off, only the key is dropped and the value is kept.
			if (isPassword && !showPassword)
			{
				isPassword = false;
				continue;
			}
			if (arg.contains("Password"))
			{
				isPassword = true;
				continue;
			}
			stb.append(arg);
			stb.append(" ");
		}

		return stb.toString();
	}

	/**
	 * Return timestamp string for log file
	 * 
	 * @return
	 */
	private String getTimeStampForLog()
	{
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy_MM_dd_G_HH_mm_ss_z");
		return sdf.format(new Date());
	}

	// ErrorListner interface
	public void gotError()
	{
		// Place holder
	}

	public void handleFatalError(String error[])
	{
		// A null array leaves the status unchanged.
		if (error != null)
		{
			for (int i = 0; i < error.length; i++)
			{
				logError("ERROR:MDS: " + error[i] + "\n");
			}
			m_status = Status.FAILURE;
			m_hasError = true;
		}
	}

	public boolean handleNonIgnorableError(String error[])
	{
		// Because we are shutting down operation, so
		// we actually do not need to return true
		handleFatalError(error);
		// Returning false does not tell RCU to carry on. The error is recorded as fatal.
		return false;
	}

	/**
	 * Finish logging
	 */
	private void flushAndCloseLogFiles()
	{
		if (m_errorFile != null)
		{
			// Streams supplied by the caller are flushed but left open, so a parent manager can
			// keep using them.
			m_errorFile.flush();
			if (m_closeLogFilesOnExit)
				m_errorFile.close();
		}
		if (m_logFile != null)
		{
			m_logFile.flush();
			if (m_closeLogFilesOnExit)
				m_logFile.close();
		}
	}

	// Rewrites mds.xml into mdsComp.xml, marking the TablespaceFreeMB prereq as soft
	private void removePrereqFromMDS()
			throws FileNotFoundException, IOException
	{
		File MDSTemplateFile = null;
		File MDSFile = null;

		FileReader fr = null;
		FileWriter fw = null;
		BufferedReader br = null;
		BufferedWriter bw = null;
		String line;
		String updateLine;
		// RCU reads mdsComp.xml, which is regenerated from mds.xml on every run and overwritten in
		// full.
		String propFile = m_scriptHome + File.separator + "mds" 
				+ File.separator + "mdsComp.xml";
		String propFile_temp = m_scriptHome + File.separator + "mds" 
				+ File.separator + "mds.xml";
		log("removePrereqFromMDS : mdsComp.xml[" + propFile + "]");
		log("removePrereqFromMDS : mds.xml[" + propFile_temp + "]");

		MDSTemplateFile = new File(propFile_temp);
		MDSFile = new File(propFile);

		try
		{
			fr = new FileReader(MDSTemplateFile);
			br = new BufferedReader(fr);

			fw = new FileWriter(MDSFile);
			bw = new BufferedWriter(fw);

			while ((line = br.readLine()) != null)
			{
				updateLine = line;
				if (line.contains("TablespaceFreeMB"))
				{
					// Every '>' on the matching line gets SOFT="TRUE" placed before it. This
					// assumes the line holds one tag.
					updateLine = line.replace(">", " SOFT=\"TRUE\">");
				}
				bw.write(updateLine, 0, updateLine.length());
				bw.newLine();
			}

			bw.flush();

			bw.close();
			br.close();
		} finally
		{
			try
			{
				if (bw != null)
				{
					bw.close();
				}
			} catch (Exception e)
			{
				log("mdsComp file cannot be closed" + e.toString());
			}
			try
			{
				if (br != null)
				{
					br.close();
				}
			} catch (Exception e)
			{
				log("mds  file cannot be closed" + e.toString());
			}
		}
	}

	// Get the connection of SYS user
	private Connection getSysConnection() throws SQLException
	{
			Properties conProps = new Properties();
			// The SSL JDBC properties are copied first, so the user and password set below
			// override any keys of the same name.
			if( this.m_SSLConfig != null ) {
				conProps = m_SSLConfig.toJdbcProperties();
			}

			// DBUser name must be case insensitive, eg sys, Sys, sYs
			conProps.put( "user", m_DBAUser);
			conProps.put( "password", m_DBAPassword);

			// If we are not using sysdba, user name will not
			// allow it
			if (this.m_DBAUser.equalsIgnoreCase("sys"))
			{
				conProps.put("internal_logon", "sysdba");
			}

			// Sometimes jdbc may not function well
			// We always first try and if we cannot work,
			// register and then retry
			// Argument information: user role, db connect string
	
			String jdbcURL = "jdbc:oracle:thin:@" + this.m_connectionString;
			Connection sysConn = null;
			SQLException ex = null;

			log("jdbcURL:[" + jdbcURL + "]" );
	
			try
			{
				sysConn = DriverManager.getConnection(jdbcURL, conProps);
			} catch (SQLException e)
			{
				ex = e;
			}
	
			// If there is some problem, refresh jdbc driver and retry
			if (sysConn == null)
			{
				log("Cannot get SYS connection in the first attempt. Will retry.");

				PrintWriter jdbcWriter = DriverManager.getLogWriter();
				if (m_logFile != null)
				{
					// JDBC driver logging goes to this log while the retry runs. The previous
					// writer is restored afterward, because the setting is global to the JVM.
					DriverManager.setLogWriter(new PrintWriter(m_logFile));
				}
				try
				{
					 try
					 {
					 Class.forName("oracle.jdbc.OracleDriver");
					 Thread.sleep( 2000 );
					 }
					 catch( Exception e )
					 {
					 log(e.toString());
					 }
					try
					{
						sysConn = DriverManager.getConnection(jdbcURL,
								conProps);
					} catch (SQLException e)
					{
						if (ex != null)
						{
							ex.setNextException(e);
							throw ex;
						}
						else
						{
							throw e;
						}
					}
				}
				finally	{
					// Original log string is restored
					// RCU software may use jdbc internally as well
					DriverManager.setLogWriter(jdbcWriter);
				}

			}
	
		return sysConn;
	}

	// Quote a password for use in an IDENTIFIED BY clause
	private static String quotedPassword(String password) throws SQLException
	{
		String value = String.valueOf(password);
		// Double quotes and NUL bytes cannot appear inside a quoted identifier. A null password
		// becomes the quoted text "null".
		if (value.indexOf('"') >= 0 || value.indexOf('\0') >= 0)
		{
			throw new SQLException("Password contains characters that are not allowed in a quoted password");
		}
		return "\"" + value + "\"";
	}

	private boolean isUpgradeableViaUA(String existingVersion)
	{
		for (String upgVersion : UPGRADEABLE_VIA_UA)
		{
			if (existingVersion.contains(upgVersion))
			{
				return true;
			}
		}
		return false;
	}
	
	//
	// get password from std input
	//
	private static char[] getPassword(java.io.InputStream in)
		throws java.io.IOException
	{
	    char[] lineBuffer;
	    char[] buf;
	    int room, offset, c;
	    boolean done = false;

	    lineBuffer = buf = new char[128];

	    room = buf.length;
	    offset = 0;
	    while (!done) {
		// Reads one character per byte until '\n', "\r\n", a lone '\r' at end of stream, or end of
		// stream; the terminator is not part of the result. An empty line or an immediately closed
		// stream yields an empty array, never null.
		switch (c = in.read()) {
		case -1: 
		case '\n':
		    done = true;
		    char[] ret = new char[offset];
		    System.arraycopy(buf, 0, ret, 0, offset);
		    // The working buffer is overwritten with spaces before returning, so only the returned
		    // copy keeps the characters.
		    Arrays.fill(buf, ' ');
		    return ret;
		case '\r':
		    int c2 = in.read();
		    if ((c2 == '\n') || (c2 == -1))
			{
		    	    done = true;
			    char[] ret2 = new char[offset];
			    System.arraycopy(buf, 0, ret2, 0, offset);
			    Arrays.fill(buf, ' ');
			    return ret2;
			}
		    else {
			// A lone '\r' followed by another byte pushes that byte back so it is read again as
			// the next character. The stream is wrapped at most once, because a
			// PushbackInputStream is reused on later loops.
			if (!(in instanceof PushbackInputStream)) {
			    in = new PushbackInputStream(in);
		 	}
			((PushbackInputStream)in).unread(c2);
		    }
		    // a lone '\r' is kept as part of the password
		default:
		    // The buffer grows in steps of 128 characters. For example, with offset 128 the new
		    // buffer holds 256 and room becomes 256 - 128 - 1 = 127, because the current character
		    // takes one slot right away. The old buffer is blanked so that no copy of the password
		    // stays in it.
		    if (--room < 0) {
		        buf = new char[offset + 128];
		        room = buf.length - offset - 1;
			System.arraycopy(lineBuffer, 0, buf, 0, offset);
			Arrays.fill(lineBuffer, ' ');
			lineBuffer = buf;
		    }
		    buf[offset++] = (char) c;
		    break;
		}
	    }
	    // This line is never reached, because every loop exit returns from inside the switch.
	    return null;
	}

	protected String getSSLConnPramasForRCU(SecureOMRConfig sslConfig) {
		StringBuilder builder = new StringBuilder();
		// The result is a comma-separated list of key=value pairs. Optional entries are left out
		// when empty, and the fixed oracle.net entries always come last, with no trailing comma.
		return builder.append("javax.net.ssl.trustStore=")
			   .append(sslConfig.getTrustStore())
			   .append(",")
			   .append(sslConfig.getTrustStorePassword().map(x ->{ return "javax.net.ssl.trustStorePassword=" + x + ",";}).orElse(""))
			   .append(sslConfig.getTrustStoreType().map( x -> { return "javax.net.ssl.trustStoreType=" + x + ",";}).orElse(""))
			   .append(sslConfig.getKeyStore().map(x -> { return "javax.net.ssl.keyStore=" + x + ",";}).orElse(""))
			   .append(sslConfig.getKeyStorePassword().map(x-> { return "javax.net.ssl.keyStorePassword=" + x + ",";}).orElse(""))
			   .append(sslConfig.getKeyStoreType().map(x -> { return "javax.net.ssl.keyStoreType=" + x + ",";}).orElse(""))
			   .append("oracle.net.ssl_server_dn_match=false,oracle.net.ssl_version=1.2")
			   .toString();
	}
}
