/*
 * Generates SQL master scripts that call a per-edition worker script once for each database
 * edition that holds editioned synonyms pointing into the SYSMAN_TYPES schema, plus a similar
 * master script for transferring privileges. The constructor must run first: it builds the log
 * directory and the file logger that every other method writes to, and that directory also
 * receives the synonym snapshot files. Each generator reads the default edition and the distinct
 * editions, then writes one "@worker edition defaultEdition users" line per edition, or a
 * do-nothing PL/SQL block when none exist. Every method taking a connection accepts null, and then
 * returns null or leaves its output file empty instead of querying. main runs the whole sequence
 * from command-line arguments.
 */
package oracle.sysman.emdrep.schemamanager.action;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

import oracle.sysman.emdrep.schemamanager.EMLoggingManager;
import oracle.sysman.emdrep.schemamanager.EMSchemaLogger;

public class EMSchemaUtils
{

	/**
	 * Returns each edition name once (unique acts as DISTINCT) among editioned synonyms whose
	 * target is owned by SYSMAN_TYPES; both generators turn every returned row into one worker
	 * invocation.
	 */
	private final String GET_EDITIONS_WITH_E_SYNONYMS_SQL = "select unique edition_name from  dba_synonyms s JOIN dba_objects o ON s.synonym_name = o.object_name AND s.owner = o.owner WHERE  o.edition_name is not null AND o.object_type = 'SYNONYM' AND o.object_type = 'SYNONYM' AND s.table_owner = 'SYSMAN_TYPES'";

	/**
	 * Snapshot query for the same synonyms, giving name and owner sorted by owner, then name.
	 */
	private final String GET_ALL_SYNONYMS_TO_SYSMAN_TYPES_SQL = "  SELECT s.synonym_name, s.owner " + "from  dba_synonyms s "
	        + "JOIN dba_objects o ON s.synonym_name = o.object_name AND s.owner = o.owner "
	        + "WHERE  o.edition_name is not null " + "AND o.object_type = 'SYNONYM' " + "AND s.table_owner = 'SYSMAN_TYPES' "
	        + "order by 2, 1";

	/**
	 * Same rows and order as the query above, with the synonym's edition added as a third column.
	 */
	private final String GET_DETAILED_ALL_SYNONYMS_TO_SYSMAN_TYPES_SQL = "  SELECT s.synonym_name, s.owner, o.edition_name "
	        + "from  dba_synonyms s "
	        + "JOIN dba_objects o ON s.synonym_name = o.object_name AND s.owner = o.owner "
	        + "WHERE  o.edition_name is not null " + "AND o.object_type = 'SYNONYM' " + "AND s.table_owner = 'SYSMAN_TYPES' "
	        + "order by 2, 1";

	/**
	 * Single management property; getTestPauseValue returns its value, or null when the row is
	 * absent.
	 */
	private final String GET_NE_SYNONYMS_CUTOVER_PAUSE_SQL = "SELECT property_value from sysman.MGMT_LCM_PROPERTIES where property_name='EM_NE_SYNONYMS_CUTOVER_PAUSE'";

	/**
	 * Database-wide default edition, passed as the second argument of every generated worker line.
	 */
	private final String GET_DEFAULT_EDITION_SQL = "SELECT property_value FROM DATABASE_PROPERTIES WHERE property_name='DEFAULT_EDITION'";

	/**
	 * Completed with an edition name to switch the session edition; copyCutOverTemplateScript
	 * writes it before and after the copied template body.
	 */
	private final String HEADER_FOOTER_LINE = "ALTER SESSION SET EDITION = ";

	/**
	 * Master script created in masterSqlLoc by generatePerEditionNESynonymCutOverScript; the other
	 * four names are worker scripts referenced under workerSqlLoc and not generated here.
	 */
	public final String ADMIN_NE_CUT_OVER_SCRIPT = "admin_cutover_synonym_to_ne.sql";
	/**
	 * Appended once at the end of the cut-over master script, only when at least one edition was
	 * found.
	 */
	public final String ADMIN_POST_NE_CUT_OVER_SCRIPT = "admin_post_cutover_synonym_to_ne.sql";
	public final String ADMIN_NE_CUT_OVER_SCRIPT_PER_EDITION = "admin_cutover_synonym_to_ne_per_edition.sql";
	public final String ADMIN_NE_CUT_OVER_GRANT_TRANSFER_SCRIPT = "admin_transfer_privs_for_ne_cutover.sql";
	public final String ADMIN_NE_CUT_OVER_GRANT_TRANSFER_SCRIPT_PER_EDITION = "admin_transfer_privs_for_ne_cutover_per_edition.sql";

	private EMSchemaLogger logger;

	/**
	 * Opened in append mode by the constructor, so repeated runs add to the same log file instead
	 * of replacing it.
	 */
	private FileHandler fileTxt;
	private SimpleFormatter formatterTxt;
	/**
	 * Set by the constructor; both generators also use it as the directory for the synonym
	 * snapshot files.
	 */
	private String loggerLoc = null;

	/*
	 * constructor Creates the log dir and creates a logger instance
	 */

	public EMSchemaUtils(String oracleHome, String area)
	{
		// With a null area the log directory becomes oracleHome/sysman/log/schemamanager/necutover
		// (on a system whose separator is /).
		if (area == null)
			area = "necutover";
		loggerLoc = oracleHome + File.separator + "sysman" + File.separator + "log" + File.separator + "schemamanager"
		        + File.separator + area;

		(new File(loggerLoc)).mkdirs();
		// The directory is created before the logger and handler are set up, so the FileHandler
		// below can open its file inside it.
		logger = EMLoggingManager.getLogger(loggerLoc);
		System.out.println("logger: " + loggerLoc);
		try {
			logger.setLevel(Level.FINEST);
			String filename = loggerLoc + File.separator + "emschema_synonyms_to_ne_cutoverprocess.log";
			fileTxt = new FileHandler(filename, true);
			formatterTxt = new SimpleFormatter();
			fileTxt.setFormatter(formatterTxt);
			logger.addHandler(fileTxt);
		} catch (IOException ioe) {
			// A failed handler setup is only printed; the object is still built and the logger
			// keeps working without the file handler.
			ioe.printStackTrace();
		}
		logger.info("=====================================EMSchemaUtils=================================");

	}

	/*
	 * Dump the contents of sql-file "fromFile" into another sql-file "toFile" and surround its content by "ALTER SESSION SET
	 * EDITION = targetEdition" and "ALTER SESSION SET EDITION = currentEdition"
	 */

	private void copyCutOverTemplateScript(String fromFile, String toFile, String currentEdition, String targetEdition)
	{
		try {
			// An IOException at any step is only logged, so the caller gets no signal that the
			// copy failed.
			BufferedReader bReader = new BufferedReader(new FileReader(fromFile));
			BufferedWriter bWriter = new BufferedWriter(new FileWriter(toFile));

			bWriter.write(HEADER_FOOTER_LINE + targetEdition + "\n");
			String line = null;
			while ((line = bReader.readLine()) != null) {
				bWriter.write(line);
			}
			bWriter.write(HEADER_FOOTER_LINE + currentEdition + "\n");

		} catch (IOException x) {
			logger.error(x.toString());
		}
	}

	/*
	 * generate the master script that invokes the per-Edition cut-over script for every edition with editioned synonyms;
	 * returns 0 on success, 1 if there is no connection
	 */

	public Integer generatePerEditionNESynonymCutOverScript(Connection con, String masterSqlLoc, String workerSqlLoc,
	        String dbaAdminUser, String emReposUser) throws SQLException, IOException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		logger.info("inside generatePerEditionNESynonymCutOverScript");

		// Both snapshots are written before any script, recording the synonyms as they are before
		// cut-over; with a null con they stay empty.
		String logFile = logSynonymsToSysmanTypes(con, this.loggerLoc);
		logger.info("log file with synonyms list before NE-cut-over: " + logFile);
		String detailedLogFile = logDetailedSynonymsToSysmanTypes(con, this.loggerLoc);
		logger.info("log file with detailed synonyms list before NE-cut-over: " + detailedLogFile);

		// Null when con is null or the property row is missing; string concatenation then writes
		// the word null into every worker line.
		String defaultEdition = getDefaultEdition(con);
		logger.info("default edition: " + defaultEdition);
		// Stays 1 unless the connection is present and the whole script has been written.
		Integer returnVal = 1;
		BufferedWriter bWriter = null;
		try {
			(new File(masterSqlLoc)).mkdirs();
			String masterSQLFile = masterSqlLoc + File.separator + ADMIN_NE_CUT_OVER_SCRIPT;
			// The master script is created, or truncated, even when con is null. In that case it
			// stays empty.
			bWriter = new BufferedWriter(new FileWriter(masterSQLFile));
			if (con != null) {
				stmt = con.prepareStatement(GET_EDITIONS_WITH_E_SYNONYMS_SQL);
				rs = stmt.executeQuery();
				boolean foundEditionsWithESyn = false;
				if (rs != null) {
					while (rs.next()) {
						String targetEdition = rs.getString(1);
						logger.info("found target edition: " + targetEdition);
						if (targetEdition != null) {
							String workerSQLFile = workerSqlLoc + File.separator + ADMIN_NE_CUT_OVER_SCRIPT_PER_EDITION;
							logger.info("writing: " + masterSQLFile);
							// Example: if the query returns E1 and E2 and the default edition is
							// D, main's call writes @w/admin_cutover_synonym_to_ne_per_edition.sql
							// E1 D SYS SYSMAN and the same line for E2, in the order the rows
							// arrive, since the query has no ORDER BY.
							bWriter.write("@" + workerSQLFile + " " + targetEdition + " " + defaultEdition + " " + dbaAdminUser
							        + " " + emReposUser + "\n");
							foundEditionsWithESyn = true;
						}
					}
				}

				// With no editions the script gets an anonymous block that does nothing, so it
				// still holds one statement to run instead of being empty.
				if (foundEditionsWithESyn) {
					//Append the post cut-over script to the master script
					String postWorkerSQLFile = workerSqlLoc + File.separator + ADMIN_POST_NE_CUT_OVER_SCRIPT;
					logger.info("adding: " + postWorkerSQLFile);
					bWriter.write("@" + postWorkerSQLFile + " " + dbaAdminUser + " " + emReposUser + "\n");
				} else {
					logger.info("No data");
					bWriter.write("BEGIN\n    NULL;\nEND;\n/\n");
				}

				// The second close in finally has no effect on an already closed BufferedWriter.
				bWriter.flush();
				bWriter.close();

				returnVal = 0;
			}

			else {
				logger.info("error: connection null");
			}
		} catch (SQLException exception) {
			// Both exception kinds are logged and rethrown, so the caller sees the original
			// failure after the finally block has released the writer, statement and result set.
			logger.info("error: exception: " + exception.getMessage());
			throw exception;
		} catch (IOException ioexception) {
			logger.info("error: exception: " + ioexception.getMessage());
			throw ioexception;
		}

		finally {
			if (bWriter != null) {
				bWriter.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		return returnVal;
	}

	/*
	 * generate the script to transfer missing privileges to the target specified user
	 */

	public void generatePerEditionGrantTransferScript(Connection con, String masterSqlLoc, String workerSqlLoc,
	        String lcmAdminUser) throws SQLException, IOException
	{

		// Unlike the cut-over generator, this takes no snapshots, appends no post worker and
		// returns nothing; a null connection yields a null default edition and an empty master
		// file with no error.
		String defaultEdition = getDefaultEdition(con);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		BufferedWriter bWriter = null;

		try {
			(new File(masterSqlLoc)).mkdirs();
			String masterSQLFile = masterSqlLoc + File.separator + ADMIN_NE_CUT_OVER_GRANT_TRANSFER_SCRIPT;
			bWriter = new BufferedWriter(new FileWriter(masterSQLFile));
			if (con != null) {
				stmt = con.prepareStatement(GET_EDITIONS_WITH_E_SYNONYMS_SQL);
				rs = stmt.executeQuery();
				boolean foundMissingGrant = false;
				if (rs != null) {
					while (rs.next()) {
						String targetEdition = rs.getString(1);
						logger.info("found target Edition: " + targetEdition);
						if (targetEdition != null) {
							String workerSQLFile = workerSqlLoc + File.separator
							        + ADMIN_NE_CUT_OVER_GRANT_TRANSFER_SCRIPT_PER_EDITION;
							logger.info("writing: " + masterSQLFile);
							// Same layout as the cut-over lines but with one user argument, e.g.
							// @w/admin_transfer_privs_for_ne_cutover_per_edition.sql E1 D
							// SYSMAN_ADMIN.
							bWriter.write("@" + workerSQLFile + " " + targetEdition + " " + defaultEdition + " " + lcmAdminUser
							        + "\n");
							foundMissingGrant = true;
						}
					}
					// Checked inside the result-set test, so the do-nothing block appears when the
					// query returned no edition.
					if (!foundMissingGrant) {
						logger.info("No data");
						bWriter.write("BEGIN\n    NULL;\nEND;\n/\n");
					}

				}
				bWriter.flush();
				bWriter.close();
			}
		} catch (SQLException exception) {
			logger.info("exception: " + exception.getMessage());
			throw exception;
		} catch (IOException ioexception) {
			logger.info("exception: " + ioexception.getMessage());
			throw ioexception;
		}

		finally {
			if (bWriter != null) {
				bWriter.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
	}

	/*
	 * get the default_edition value from the database - return the default_edition as a String
	 */

	private String getDefaultEdition(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String defaultEdition = null;
		logger.info("Inside getDefaultEdition");
		try {
			if (conn != null) {
				stmt = conn.prepareStatement(GET_DEFAULT_EDITION_SQL);
				rs = stmt.executeQuery();
				if (rs != null) {
					// Every row overwrites the previous value, so the last row wins; with no rows
					// or a null connection the method returns null.
					while (rs.next()) {
						logger.info("before extracting default edition: " + defaultEdition);
						defaultEdition = rs.getString(1);
						logger.info("found default edition: " + defaultEdition);
					}
				}
			}
		} catch (SQLException exception) {
			logger.info("exception in getDefaultEdition: " + exception.getMessage());
			throw exception;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		logger.info("Done getDefaultEdition");
		return defaultEdition;
	}

	/*
	 * read out the management-property EM_NE_SYNONYMS_CUTOVER_PAUSE used for testing the pause functionality
	 */

	private String getTestPauseValue(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String testPauseValue = null;
		logger.info("Inside getTestPauseValue");
		try {
			if (conn != null) {
				stmt = conn.prepareStatement(GET_NE_SYNONYMS_CUTOVER_PAUSE_SQL);
				rs = stmt.executeQuery();
				if (rs != null) {
					// As in getDefaultEdition, the last row wins and a missing row yields null;
					// main compares the result to TRUE ignoring case.
					while (rs.next()) {
						testPauseValue = rs.getString(1);
						logger.info("found test-pause-value: " + testPauseValue);
					}
				}
			}
		} catch (SQLException exception) {
			logger.info("exception in getTestPauseValue: " + exception.getMessage());
			throw exception;
		}

		finally {
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		logger.info("Done getTestPauseValue");
		return testPauseValue;
	}

	/**
	 * Writes one line per editioned synonym pointing at SYSMAN_TYPES into the snapshot file below,
	 * copies each line to the log and returns the file path. The writer is not in append mode, so
	 * each call replaces the previous snapshot.
	 */
	private String logSynonymsToSysmanTypes(Connection conn, String logLoc) throws SQLException, IOException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String synonym_name = null;
		String synonym_owner = null;
		String synonym_edition = null;

		(new File(logLoc)).mkdirs();
		String logFile = logLoc + File.separator + "pre_necutover_synonnyms_to_sysman_types.txt";
		// The file is opened before the connection is checked, so a null connection leaves an
		// empty snapshot file behind.
		BufferedWriter bWriter = new BufferedWriter(new FileWriter(logFile));
		logger.info("Inside logSynonymsToSysmanTypes");
		try {
			if (conn != null) {
				stmt = conn.prepareStatement(GET_ALL_SYNONYMS_TO_SYSMAN_TYPES_SQL);
				rs = stmt.executeQuery();
				if (rs != null) {
					while (rs.next()) {
						synonym_name = rs.getString(1);
						synonym_owner = rs.getString(2);
						// Example: synonym S owned by U becomes the line "S     U", with five
						// spaces between the columns.
						bWriter.write(synonym_name + "     " + synonym_owner + "\n");
						logger.info(synonym_name + "     " + synonym_owner + "\n");
					}
				}
				// Flushed and closed here on the success path; an SQLException leaves the file
				// possibly partly written.
				bWriter.flush();
				bWriter.close();
			}
		} catch (SQLException exception) {
			logger.info("exception in logSynonymsToSysmanTypes: " + exception.getMessage());
			throw exception;
		}

		finally {
			bWriter.close();
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}

		logger.info("Done logSynonymsToSysmanTypes");
		return logFile;
	}

	/**
	 * Same as logSynonymsToSysmanTypes, extended with the edition_name.
	 */
	private String logDetailedSynonymsToSysmanTypes(Connection conn, String logLoc) throws SQLException, IOException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String synonym_name = null;
		String synonym_owner = null;
		String synonym_edition = null;

		(new File(logLoc)).mkdirs();
		// A separate file from the plain snapshot, so both can sit side by side under logLoc; it
		// is also replaced on each call.
		String logFile = logLoc + File.separator + "pre_necutover_synonnyms_to_sysman_types_details.txt";

		BufferedWriter bWriter = new BufferedWriter(new FileWriter(logFile));
		logger.info("Inside logDetailedSynonymsToSysmanTypes");
		try {
			if (conn != null) {
				stmt = conn.prepareStatement(GET_DETAILED_ALL_SYNONYMS_TO_SYSMAN_TYPES_SQL);
				rs = stmt.executeQuery();
				if (rs != null) {
					while (rs.next()) {
						synonym_name = rs.getString(1);
						synonym_owner = rs.getString(2);
						synonym_edition = rs.getString(3);
						// Example: synonym S of owner U in edition E becomes "S     U     E".
						bWriter.write(synonym_name + "     " + synonym_owner + "     " + synonym_edition + "\n");
						logger.info(synonym_name + "     " + synonym_owner + "     " + synonym_edition + "\n");
					}
				}
				bWriter.flush();
				bWriter.close();
			}
		}

		catch (SQLException exception) {
			logger.info("exception in logDetailedSynonymsToSysmanTypes: " + exception.getMessage());
			throw exception;
		}

		finally {
			bWriter.close();
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		logger.info("Done logDetailedSynonymsToSysmanTypes");
		return logFile;
	}

	/**
	 * Expects at least five arguments: user, password, connect descriptor appended to
	 * jdbc:oracle:thin:@, worker script directory and master script directory. The fifth is also
	 * the base of the log directory, so logs go below it in sysman/log/schemamanager/necutover.
	 */
	public static void main(String args[])
	{
		// The password in args[1] is masked in this output.
		System.out.println("user:" + args[0] + "pass: ****" + "connstr: " + args[2] + "worker sql: " + args[3]
		        + "master sql: " + args[4]);
		String JDBC_USER_PROP = "user";
		String JDBC_PASSWORD_PROP = "password";
		String JDBC_ROLE_PROP = "internal_logon";
		Connection conn = null;
		try {
			Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
			Properties prop = new Properties();
			prop.put(JDBC_USER_PROP, args[0]);
			prop.put(JDBC_PASSWORD_PROP, args[1]);
			// Logging in as sys adds internal_logon=sysdba to the connection properties, so that
			// session is opened with the SYSDBA role.
			if (args[0].equalsIgnoreCase("sys"))
				prop.put(JDBC_ROLE_PROP, "sysdba");
			String connURL = "jdbc:oracle:thin:@" + args[2];
			try {
				conn = DriverManager.getConnection(connURL, prop);
				System.out.println("got a connection");
			} catch (Exception e) {
				// A failed connection is only printed; conn stays null and generation still runs,
				// producing empty scripts and snapshots.
				e.printStackTrace();
			}

			EMSchemaUtils emsu = new EMSchemaUtils(args[4], null);
			System.out.println("running cut-over script generation...");
			// The return value is ignored here; both directories come from the command line, while
			// the user names are fixed.
			emsu.generatePerEditionNESynonymCutOverScript(conn, args[4], args[3], "SYS", "SYSMAN");

			System.out.println("running grant transfer script generation...");
			emsu.generatePerEditionGrantTransferScript(conn, args[4], args[3], "SYSMAN_ADMIN");

			System.out.println("Done with generation");
			LocalDateTime currentTime = LocalDateTime.now();
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
			String formattedDateTime = currentTime.format(formatter);
			System.out.println("time: " + formattedDateTime);
			//check management-property
			System.out.println("doing test2");
			// When the property reads TRUE in any case, both snapshots are written again under
			// /scratch/, taken after the scripts were generated; this method only writes the
			// scripts and never runs them.
			String testPauseVal = emsu.getTestPauseValue(conn);
			System.out.println("testPauseVal: " + testPauseVal);
			if (testPauseVal != null) {
				System.out.println("found testPauseValue: " + testPauseVal);
				if (testPauseVal.equalsIgnoreCase("TRUE")) {
					String logFile = emsu.logSynonymsToSysmanTypes(conn, "/scratch/");
					System.out.println("log file: " + logFile);
					logFile = emsu.logDetailedSynonymsToSysmanTypes(conn, "/scratch/");
					System.out.println("log file: " + logFile);
				}
			}
			conn.close();
		} catch (Throwable t) {
			System.out.println(t.getMessage());
			t.printStackTrace();
		} finally {
			// The close in finally also covers the paths where an exception skipped the close
			// above.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
