/*
 * Checks the repository prerequisites for the TransX step and then runs that step against the
 * Enterprise Manager repository. validate() polls in a fixed chain: first a repository connection,
 * then the repository user, the MGMT_MESSAGES table, an index on it, and finally an online DLF
 * schema. It sleeps between tries and stores the connection under REPOS_CONNECTION in the shared
 * params map. perform() hands that same map to the inner Transx. Transx reads a jar list from
 * classpath.properties under ORACLE_HOME, runs TransxWrapper.doTransX on a worker thread that uses
 * those jars, waits for it, and then gathers statistics on MGMT_MESSAGES_E. Failures end up in
 * errorList, performException and isSuccessful.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.config.ConfigLogManager;
import oracle.sysman.emdrep.config.ConfigurationException;
import oracle.sysman.emdrep.util.TransxWrapper;

/**
 * Schema action whose argument list is one fixed pair and whose variable string is empty; the real
 * work is in validate() and perform(), which share state through this.params.
 */
public class SchemaTransxAction extends SchemaAction
{

	/**
	 * Parameters go to SchemaAction; validate(), setParameter and Transx all read and write
	 * this.params.
	 */
	public SchemaTransxAction(Map<Object, Object> parameters)
	{
		super(parameters);
	}

	/**
	 * Returns the TRANSX constant's string form, which perform() also uses as the suffix of the
	 * log file named in its error summary.
	 */
	public String getActionName()
	{
		return EMSchemaManager.Action.TRANSX.toString();
	}

	/**
	 * Appends the fixed pair -schemaPrefix EM, always together and in this order.
	 */
	@Override
	protected void populateActionBasedArguments(ArrayList<String> arguments) {
		arguments.add("-schemaPrefix");
		arguments.add("EM");
	}

	/**
	 * Calls the secured step for its side effects, which are none here, then returns the
	 * non-secured string, so the result is always an empty string.
	 */
	@Override
	protected String assembleActionVariables() {
		assembleActionSecuredVariables();
		return assembleActionNonSecuredVariables();
	}

	@Override
	protected String assembleActionNonSecuredVariables() {
		String variables = "";


		return variables;
	}

	@Override
	protected void assembleActionSecuredVariables() {

	}

	/**
	 * Gets the logger for debugging purposes.
	 * @return The logger of this action.
	 */
	public Logger getLogger ()
	{
		return super.logger;
	}

	/**
	 * Gets a repository connection.
	 * @return A repository connection.
	 * @throws ConnectionException If creating a connection results in an exception.
	 */
	public Connection getReposConnection () throws ConnectionException
	{
		// Connects through the Oracle JDBC driver using the connect string, user name, password,
		// ORACLE_HOME and SSL configuration held in the properties; the connection is not stored
		// here, so callers decide whether to save it under REPOS_CONNECTION.
		SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
		return EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
				getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
				getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
				getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD),
				null,
				getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
	}

	/**
	 * Sets a parameter with the specified value.
	 * @param key The property corresponding to the parameter.
	 * @param value The value of the parameter.
	 */
	public void setParameter (EMSchemaConstants.Property key, Object value)
	{
		// Writes straight into the shared map, replacing any existing value; a connection saved
		// here by validate() is the one Transx.run and doStatsPostTransx later read.
		this.params.put(key, value);
	}

	/**
	 * Each stage starts only after the previous one succeeded. The method returns null on success
	 * and returns the InterruptedException if a sleep is interrupted. Otherwise it returns, rather
	 * than throws, an IllegalArgumentException naming the failed stage and four status flags.
	 */
	public Throwable validate ()
	{
		String message = "";
		StringBuffer outMesg = new StringBuffer();
		//retry limit for the repository object checks
		final int OBJECT_CHECK_RETRY_MAX = 200;

		//for prereq checks, we retry 3 times
		final int PREREQ_RETRY_MAX = 3;

		int curr_try = 0;

		Throwable performException = null;
		
		boolean reposUserExists = false;
		boolean foundMgmtMessages = false;
		boolean foundReposConnection = false;
		boolean foundIdxOnMgmtMessages = false;
		boolean foundOnlineDlfSchema = false;


		Connection conn = null;
		
		try {
			/*wait for 5 seconds before starting the checks.*/
			Thread.sleep(5000);
			// Apart from the loop header, only the catch advances curr_try. With PREREQ_RETRY_MAX
			// 3, repeated connection exceptions give attempts at curr_try 0 and 2 only, while a
			// null connection without an exception gets three attempts; every pass then waits 3 s.
			for (curr_try = 0;  curr_try < PREREQ_RETRY_MAX && !foundReposConnection; curr_try++) {
				try {
					// A connection already stored under REPOS_CONNECTION counts as found without
					// being tested.
					if (this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION) == null) {
						log("repos connection is null, creating a new one", LogLevel.INFO);
						String reposPassword = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD);
						// An empty password is only logged; the connection attempt still goes
						// ahead.
						if ((reposPassword == null) || (reposPassword.trim().length() == 0))
						{
							log("repos password is null or empty...", LogLevel.INFO);
						}
						conn = getReposConnection();
						if(conn != null) {
							foundReposConnection = true;
							log("repos connection is created and saving it...", LogLevel.INFO);	
							setParameter(EMSchemaConstants.Property.REPOS_CONNECTION, conn); 
						}
					} else {
						foundReposConnection = true;
						log("repos connection is not null, using old one", LogLevel.INFO);		
					}
				} 
				catch (ConnectionException e) {
					log("repos connection found:: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
					String msg = e.getMessage();
					// ORA-01017 is Oracle's invalid user name or password error, read here as the
					// repository user not being available yet.
					if (msg.contains("ORA-01017")) {
						log("EM REPOS user not available,"
								+ "Unable to create connection for transx operation ", LogLevel.INFO);
					} else {
						log("sql exception:" + e.getMessage(), LogLevel.INFO);
					}
					curr_try++;
				}
				log("repos connection found: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);

				Thread.sleep(3000);
			}

			if (foundReposConnection == true){
				log("repos connection found", LogLevel.INFO);

				// for loop for checking repos user creation
				for (curr_try = 0;  curr_try < PREREQ_RETRY_MAX && !reposUserExists; curr_try++) {
					// Both the body and the loop header advance curr_try, whether the check passes
					// or throws. So of the three slots only curr_try 0 and 2 run, and a passing
					// try waits 3 s twice.
					try {

						if (this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION) == null) {
							log("repos connection is null, creating a new one", LogLevel.INFO);
							conn = getReposConnection();
							if(conn != null) {
								log("repos connection is created and saving it...", LogLevel.INFO);	
								setParameter(EMSchemaConstants.Property.REPOS_CONNECTION, conn);
							}
						} else {
							log("repos connection is not null, using old one", LogLevel.INFO);		
						}
						reposUserExists = checkReposUserExists(true, outMesg, true);
						log("repos user exists: "+reposUserExists+" on try: "+curr_try, LogLevel.INFO);
						
						Thread.sleep(3000);
						curr_try++;
						
					} catch (SQLException sql) {
						log("repos user exists: "+reposUserExists+" on try: "+curr_try, LogLevel.INFO);
						log("sql exception:" + sql.getMessage(), LogLevel.INFO);
						curr_try++;	
					}
					catch (ConnectionException e) {
						log("in repos_user exists check - repos connection found:: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
						log("sql exception:" + e.getMessage(), LogLevel.INFO);
						curr_try++;
					}
					log("repos user exists: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
					Thread.sleep(3000);
				}
				if (reposUserExists == true) {
					log("found repos user", LogLevel.INFO);

					// The object checks allow OBJECT_CHECK_RETRY_MAX 200 counts, but each pass
					// advances curr_try twice and sleeps 6 s twice. That gives at most 100 passes,
					// about 20 minutes, before MGMT_MESSAGES is reported missing.
					for (curr_try = 0;  curr_try < OBJECT_CHECK_RETRY_MAX && !foundMgmtMessages; curr_try++) {
						try {
							// A fresh connection is fetched and closed again on every pass. A
							// new one is stored only if REPOS_CONNECTION is unset; the checks
							// below use the stored connection.
							conn = getReposConnection();
							if (conn != null) conn.close();
							
							if (this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION) == null) {
								log("repos connection is null, creating a new one", LogLevel.INFO);
								conn = getReposConnection();
								if(conn != null) {
									log("repos connection is created and saving it...", LogLevel.INFO);
									setParameter(EMSchemaConstants.Property.REPOS_CONNECTION, conn); 
								}
							} else {
								log("repos connection is not null, using old one", LogLevel.INFO);		
							}
							foundMgmtMessages = checkMGMTTableExists();
							log("mgmt_messages found: "+foundMgmtMessages+" on try: "+curr_try, LogLevel.INFO);
							Thread.sleep(6000);
							curr_try++;							

						} catch (SQLException sql) {
							log("mgmt_messages found: "+foundMgmtMessages+" on try: "+curr_try, LogLevel.INFO);
							log("sql exception:" + sql.getMessage(), LogLevel.INFO);
							curr_try++;
						}
						catch (ConnectionException e) {
							log("in mgmt_msg table check - repos connection found: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
							log("sql exception:" + e.getMessage(), LogLevel.INFO);
							curr_try++;
						}
						log("mgmt_messages found: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
						Thread.sleep(6000);
					}
					if (foundMgmtMessages == true) {
						log("found mgmt_messages", LogLevel.INFO);
						// Same polling pattern and limits for the index on MGMT_MESSAGES, reached
						// only once the table was found.
						for (curr_try = 0;  curr_try < OBJECT_CHECK_RETRY_MAX && !foundIdxOnMgmtMessages; curr_try++) {
							try {

								conn = getReposConnection();
								if (conn != null) conn.close();
								if (this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION) == null) {
									log("repos connection is null, creating a new one", LogLevel.INFO);
									conn = getReposConnection();
									if(conn != null) {
										log("repos connection is created and saving it...", LogLevel.INFO);
										setParameter(EMSchemaConstants.Property.REPOS_CONNECTION, conn);
									}
								} else {
									log("repos connection is not null, using old one", LogLevel.INFO);		
								}
								foundIdxOnMgmtMessages = checkIdxOnMGMTTableExists();

								log("index on mgmt_messages found: "+foundIdxOnMgmtMessages+" on try: "+curr_try, LogLevel.INFO);
								Thread.sleep(6000);
								curr_try++;							

							} catch (SQLException sql) {
								log("index on mgmt_messages found: "+foundIdxOnMgmtMessages+" on try: "+curr_try, LogLevel.INFO);
								log("sql exception:" + sql.getMessage(), LogLevel.INFO);
								curr_try++;
							}
							catch (ConnectionException e) {
								log("in index on mgmt_msg table check - repos connection found: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
								log("sql exception:" + e.getMessage(), LogLevel.INFO);
								curr_try++;
							}
							log("index on mgmt_messages found: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
							Thread.sleep(6000);
						}
						if (foundIdxOnMgmtMessages == true) {
							log("found index on mgmt_messages", LogLevel.INFO);
							
							// Last stage. Its flag is not part of the final test below, but a miss
							// appends to outMesg, which alone turns the result into an error.
							for (curr_try = 0;  curr_try < OBJECT_CHECK_RETRY_MAX && !foundOnlineDlfSchema; curr_try++) {
								try {
									conn = getReposConnection();
									if (conn != null) conn.close();
									if (this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION) == null) {
										log("repos connection is null, creating a new one", LogLevel.INFO);
										conn = getReposConnection();
										if(conn != null) {
											log("repos connection is created and saving it...", LogLevel.INFO);	
											setParameter(EMSchemaConstants.Property.REPOS_CONNECTION, conn); 
										}
									} else {
										log("repos connection is not null, using old one", LogLevel.INFO);		
									}
									foundOnlineDlfSchema = checkForOnlineDLFSchema();
									log(" Online DLF Schema found: "+foundOnlineDlfSchema+" on try: "+curr_try, LogLevel.INFO);
									Thread.sleep(6000);
									curr_try++;							

								} catch (SQLException sql) {
									log("Online DLF Schema found: "+foundOnlineDlfSchema+" on try: "+curr_try, LogLevel.INFO);
									log("sql exception:" + sql.getMessage(), LogLevel.INFO);
									curr_try++;
								}
								catch (ConnectionException e) {
									log("in Online DLF Schema presence check - repos connection found: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
									log("sql exception:" + e.getMessage(), LogLevel.INFO);
									curr_try++;
								}
								log("Online DLF Schema found: "+foundReposConnection+" on try: "+curr_try, LogLevel.INFO);
								Thread.sleep(6000);
							}
							if (foundOnlineDlfSchema == true) {
								log("found Online DLF Schema", LogLevel.INFO);
							} else {
								log("Online DLF Schema not found", LogLevel.INFO);
								outMesg.append("Online DLF schema not found for transx");
							}
						} else {
							log("not found index on mgmt_messages", LogLevel.INFO);
							outMesg.append("not found index on mgmt_messages for transx");
						}
					} else {
						log("not found mgmt_messages", LogLevel.INFO);
						outMesg.append("not found mgmt_messages for transx");
					}
				} else {
					log("not found repos user", LogLevel.INFO);
					outMesg.append("not found repos user for transx");
				}
			} else {
				log("not found repos connection", LogLevel.INFO);
				outMesg.append("not found repos connection for transx");
			}
		} 
		catch(InterruptedException ie) {
			// An interrupted sleep skips all remaining stages and the status summary.
			log("thread interrupted." + ie.getMessage(), LogLevel.INFO);
			performException = ie; 
			return performException;
		} 
		
		// Every failing branch appends to outMesg, so an empty message means each stage was found;
		// the flags repeat that for the first four stages.
		message = message + outMesg;
		if("".equals(message) && 
				reposUserExists == true && 
				foundMgmtMessages == true && 
				foundReposConnection == true && 
				foundIdxOnMgmtMessages == true) 
		{
			return null;
		}

		// Example: if MGMT_MESSAGES never appears, the message becomes "not found mgmt_messages
		// for transx repos user exists: true mgmt_messages exists: false; index on mgmt_messages
		// exist: false; found connection for repos user: true".
		message = message + " repos user exists: " + reposUserExists + " mgmt_messages exists: " + foundMgmtMessages + 
				"; index on mgmt_messages exist: " + foundIdxOnMgmtMessages + 
				"; found connection for repos user: " + foundReposConnection;
		
		log("error: " + message, LogLevel.INFO);
		return new IllegalArgumentException(message);
	}
	
	/**
	 * Gathers stats explicitly on "MGMT_MESSAGES_E".
	 * @param params
	 * @throws ConfigurationException 
	 */
	private void doStatsPostTransx(Map params) throws ConfigurationException {
		CallableStatement stmt = null;
		Connection con = null;
		// The PL/SQL block gathers statistics on the repository user's MGMT_MESSAGES_E. cascade
		// also covers its indexes, force gathers even when the statistics are locked, and the
		// block commits at the end.
		String GATHER_TABLE_STATS  = "BEGIN DBMS_STATS.GATHER_TABLE_STATS( ownname => ?,  tabname => ?, cascade => TRUE,"
				+ "force => TRUE); COMMIT; END;";

		try {
			// The shared connection is reused, or a new one is made and stored. The connection
			// stays open for other users of params; only the statement is closed in finally.
			con = (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
			if (con == null) {
				log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
				con = getReposConnection();
				if(con != null) {
					params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
				}
			}
			
			stmt = con.prepareCall(GATHER_TABLE_STATS);
			String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
			
			stmt.setString(1, reposUser);
			stmt.setString(2, "MGMT_MESSAGES_E");
			stmt.execute();
			
		} catch (Exception exception) {
			logger.log(Level.INFO, "Error in gathering stats after transx: " + exception.getMessage());
			throw new ConfigurationException( 0, "Stats gather on MGMT_MESSAGES exception", exception);
		} finally {
			if (stmt != null) {
				try { stmt.close(); } catch (SQLException e) { }
			}
		} 
	}
	
	/**
	 * Performs the TRANSX action.
	 */
	public void perform() {
		// Runs TransX synchronously through Transx.perform. A ConfigurationException is logged,
		// saved in performException and errorList, and counts as success only if
		// isExceptionFatal() returns false. Afterwards, any entry in errorList overrides that and
		// marks the action failed.
		boolean performedSuccess = false;

		try {

			String oracleHome = getStringProperty(EMSchemaConstants.Property.ORACLE_HOME);
			// Transx.perform later reads RCU_LOG_LOCATION back through System.getProperty to set
			// up its logging, so this has to happen before Transx runs.
			setSystemPropertyIfNull (EMSchemaConstants.Property.ORACLE_HOME, oracleHome);
			if (getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION)!=null)
				setSystemPropertyIfNull (EMSchemaConstants.Property.RCU_LOG_LOCATION, getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION));



			Transx transx = new Transx(this.params);
			transx.perform();
			performedSuccess = true;

		} catch (ConfigurationException exception) {


			performException = exception;
			String errorMsg = exception.getMessage();
			log(errorMsg, LogLevel.ERROR);
			log("ERROR:"+errorMsg, LogLevel.DEBUG);
			log("ERROR:"+getCustomStackTrace(exception), LogLevel.DEBUG);

			// errorList can still be null before the first error, so it is created on demand.
			if (errorList == null) {
				errorList = new ArrayList<String>();
			}
			errorList.add(errorMsg);

			performedSuccess = !isExceptionFatal();

		} 

		log("transx completed" , LogLevel.DEBUG);

		// Example: one non-fatal ConfigurationException leaves one entry. performException is then
		// replaced by "There are 1 errors." plus the path RCU_LOG_LOCATION/emschema.log. followed
		// by getActionName(), and isSuccessful becomes false.
		if(errorList != null && errorList.size() > 0) {
			performException = new Exception("There are " + errorList.size() + " errors.\nFind the error logged at " +
					getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION) + "/emschema.log." + getActionName());
			isSuccessful = false;
		}
		else {
			isSuccessful = performedSuccess;
		}
	}

	/**
	 * Runs TransX on its own thread so that thread's context class loader can point at jars listed
	 * under ORACLE_HOME; the worker reports its outcome only through transXExcep.
	 */
	private class Transx implements Runnable {


		/**
		 * The outer params map; its REPOS_CONNECTION entry is the connection TransX uses.
		 */
		private Map params;
		/**
		 * Set in perform() before doTransx starts the worker; run() and doTransx log through it,
		 * so perform() has to come first.
		 */
		private Logger logger;
		/**
		 * Written by the worker thread and read by doTransx after join(), which makes the write
		 * visible to the waiting thread.
		 */
		private Throwable transXExcep= null;

		public Transx(Map params) {
			this.params = params;
		}

		/**
		 * Sets up an INFO logger for ORACLE_HOME, runs TransX, then gathers stats. Any Throwable
		 * from the stats step is only logged with a hint to gather them by hand, so only doTransx
		 * can make this method throw.
		 */
		private void perform()
				throws  ConfigurationException{


			String oracleHome = (String) params.get(EMSchemaConstants.Property.ORACLE_HOME);
			ConfigLogManager configLogManager = ConfigLogManager.getConfigLogManager(oracleHome);
			configLogManager.setLoggingInfo(Level.INFO, System.getProperty("RCU_LOG_LOCATION"));
			logger = configLogManager.getLogger();


			doTransx(params);

			try {
				/*collect stats on MGMT_MESSAGES explicitly after transx.
				 */
				logger.log(Level.INFO, "starting stat collection on MGMT_MESSAGE");
				doStatsPostTransx(params);
				logger.log(Level.INFO, "done stat collection on MGMT_MESSAGE");
				
			}
			catch (Throwable t) {
				logger.log(Level.INFO, "stat collection hits an exception: " + t.getMessage() + ". Please use DBMS_STATS.GATHER_TABLE_STATS to collect stats on MGMT_MESSAGES explicitly");
			}
		}

		/**
		 * Worker body started by doTransx. It uses the stored connection as is, without creating
		 * one, and saves checked and runtime failures in transXExcep because run() cannot throw
		 * them.
		 */
		public void run() {

			try {
				String oracleHome = (String) params.get(EMSchemaConstants.Property.ORACLE_HOME);
				String dlfRscLocations = (String) params.get(EMSchemaConstants.Property.DLF_SOURCES);
				String patchEdition = (String) params.get(EMSchemaConstants.Property.PATCH_EDITION);
				logger.log(Level.INFO, "in transx patchEdition = " + patchEdition);
				
				Connection conn =  (Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION);

				// ORA$BASE is the default edition, so the session edition is changed only for
				// other editions. A failed change is only logged, and TransX still runs.
				// patchEdition must be non-null or this line throws NullPointerException, which
				// the catches below record as the TransX failure.
				if (!patchEdition.equalsIgnoreCase("ORA$BASE"))  { 
						if (setSessionEdition(patchEdition,conn)) 
							logger.log(Level.INFO, "in transx, done altering session edition ");
						else
							logger.log(Level.INFO, "in transx, failed to alter session edition ");
				}
				else {
					logger.log(Level.INFO, "in transx, no need to alter session edition ");
				}

				TransxWrapper tansxw = new TransxWrapper();
				// DLF_SOURCES is passed with commas turned into semicolons, so "a,b" becomes
				// "a;b". A missing entry throws NullPointerException, which is caught as a
				// RuntimeException.
				tansxw.doTransX(conn, oracleHome, dlfRscLocations.replaceAll(",",";"), logger);
			}catch (ConfigurationException e) {
				transXExcep = e;
			} catch (SQLException  sqe) {
				transXExcep = sqe;
			} catch (RuntimeException re) {
				transXExcep = re;
			} 

		}


		/**
		 * Loads the jar list, starts the worker and blocks in join(), so TransX is synchronous for
		 * the caller. With no jars, the worker keeps the context class loader it inherits from
		 * this thread.
		 */
		private void doTransx(Map params)
				throws ConfigurationException {

			URLClassLoader ucl = null;
			List classpaths = new ArrayList();

			try {
				classpaths = getClassPaths((String) params.get(EMSchemaConstants.Property.ORACLE_HOME));

				Thread t = new Thread(this);
				if (classpaths == null || classpaths.size() == 0) {
					logger.log(Level.INFO, " no classpaths to load");

				} else {
					logger.log(Level.INFO, " loading classes: ");
					logger.log(Level.INFO, "jars: " + classpaths.toString());
					ucl = getClassLoader(classpaths);
					t.setContextClassLoader((ClassLoader) ucl);

				}

				t.start();
				t.join();

				// The worker's failure is rethrown as ConfigurationException. That throw is itself
				// caught below and wrapped once more, so the original exception ends up two causes
				// deep.
				if (transXExcep != null ) {
					logger.log(Level.INFO, " exception found in transx");
					logger.log(Level.SEVERE, getCustomStackTrace(transXExcep));
					throw new ConfigurationException( 0, "exception found in transx", transXExcep);
				}
			} 
			catch(IOException ioe){
				log("IOexception Found in reading classpath.properties", LogLevel.INFO);
				throw new ConfigurationException(0, "reading classpath.properties", ioe);
			}catch (Exception e) {
				log("Exception Found in transx", LogLevel.INFO);
				throw new ConfigurationException(0,"exception in transx", e);
			} 
		}

		/**
		 * Turns each jar path into a file URL. A missing file is only logged and is still added,
		 * and the loader MyClassLoader returns may be the system class loader rather than a new
		 * one.
		 */
		private URLClassLoader getClassLoader(List classpaths)
				throws Exception {

			URLClassLoader ucl = null;
			URL[] urls = null;

			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			if (classpaths == null) {
				log("no. of jars to load: null ", LogLevel.INFO);
			} else {

				log("no. of jars to load: " + classpaths.size(), LogLevel.INFO);
			}
			urls = new URL[classpaths.size()];

			for (int i = 0; i < urls.length; i++) {
				log("to load : " + (String) classpaths.get(i), LogLevel.INFO);
				if (new File((String) classpaths.get(i)).exists()) 
					log("exists :" + (String) classpaths.get(i), LogLevel.INFO);
				else 
					log("does not exists :" + (String) classpaths.get(i), LogLevel.INFO);
				urls[i] = new File((String) classpaths.get(i)).toURL();
			}       

			MyClassLoader myClassLoader = new MyClassLoader(urls, null);
			ucl = myClassLoader.getClassLoader();

			return ucl;
		}

		/**
		 * Holds the URL array that getClassLoader() works from.
		 */
		private class MyClassLoader {
			private URL[] urls;
			public MyClassLoader(URL[] urls, ClassLoader parent) throws Exception{
				this.urls = urls;       
			}

			/**
			 * First builds a loader whose parent is the bootstrap loader (null). If there are URLs
			 * and the system class loader is a URLClassLoader, the URLs are appended to it through
			 * the protected addURL method, opened by reflection. The system loader is then
			 * returned, so the jars become visible application-wide; otherwise the separate loader
			 * is returned.
			 */
			public URLClassLoader getClassLoader() throws Exception {
				URLClassLoader ucl =  new URLClassLoader(urls, null );
				if (urls == null || urls.length == 0) {
					log("no urls for creating URLClass loader", LogLevel.INFO);
					return ucl;
				}
				log("valid urls found for creating URLClass loader", LogLevel.INFO);
				try {

					ClassLoader sysLoader  = ClassLoader.getSystemClassLoader();

					if (sysLoader instanceof URLClassLoader ) {
						log("found URLClassLoader", LogLevel.INFO);

						sysLoader = (URLClassLoader)sysLoader;
						Class sysLoaderClass = URLClassLoader.class;		
						Method method = sysLoaderClass.getDeclaredMethod("addURL", URL.class);
						method.setAccessible(true);


						for (int i=0; i<urls.length; i++) {
							method.invoke(sysLoader, new Object[] {urls[i]});
							log("added URL:" + urls[i].toString(), LogLevel.INFO);
						}
						
						return (URLClassLoader) sysLoader;
					} else  {
						log("Not found URLClassLoader", LogLevel.INFO);
						return ucl;
					} 
				}catch (Exception e) {
					log("exception found in class loader", LogLevel.INFO); 
					// Reflection failures are logged and rethrown unchanged; doTransx wraps them
					// in ConfigurationException.
					throw e;
				}	
			}
		}

		/**
		 * Reads CLASSPATH from ORACLE_HOME/sysman/admin/emdrep/bin/classpath.properties; a missing
		 * file or a missing CLASSPATH key gives an empty list.
		 */
		private List getClassPaths(String oracleHome) throws IOException {
			List cps = new ArrayList();

			Properties props = new Properties();
			String classpathProperties = oracleHome + File.separator + "sysman" + File.separator + "admin" + 
					File.separator + "emdrep" + File.separator + "bin" + 
					File.separator + "classpath.properties";

			if (! (new File(classpathProperties)).exists()) {
				log(classpathProperties + " does not exist", LogLevel.INFO);
			} else {
				log("classpathProperties: " + classpathProperties, LogLevel.INFO);
				FileInputStream in = new FileInputStream(classpathProperties);
				// The stream is closed even when load fails; the IOException then reaches
				// doTransx.
				try {
					props.load(in);
				} finally {
					in.close();
				}
				String classps = props.getProperty("CLASSPATH");
				log("CLASSPATH=" + classps, LogLevel.INFO);
				if (classps != null) {
					// Entries are separated by ';' and relative to ORACLE_HOME. With ORACLE_HOME
					// /oh and CLASSPATH "jlib/a.jar; lib/b.jar", the list is /oh/jlib/a.jar and
					// /oh/lib/b.jar on a '/' file system.
					String[] classpaths = classps.trim().split(";");
					if (classpaths != null){
						for (int i=0; i < classpaths.length; i++) {
							String jarFile = oracleHome + File.separator + classpaths[i].trim();
							log("jarfile=" + jarFile, LogLevel.INFO);
							cps.add(jarFile);
						}
					}
				}
			}
			return cps;
		}
	}



	/**
	 * Builds one string: a fixed header, the throwable's toString, then each stack frame on its
	 * own line with the platform line separator. Causes are not included.
	 */
	public static String getCustomStackTrace(Throwable aThrowable) {
		StringBuilder result = new StringBuilder("STACK TRACE: Following exception has occured: ");
		result.append( aThrowable.toString());
		String NEW_LINE = System.getProperty("line.separator");
		result.append(NEW_LINE);
		for (StackTraceElement element : aThrowable.getStackTrace() ){
			result.append( element );
			result.append( NEW_LINE );
		}
		return result.toString();
	}

}
