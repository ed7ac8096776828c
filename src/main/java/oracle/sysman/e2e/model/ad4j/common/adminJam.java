/*
 * Checks and repairs the repository schema in the adminDB database by comparing table, index and
 * sequence definitions held as text in jamrepdb against Oracle's user_* dictionary views through
 * DbDAL. Status checks return strings such as "OK", "Needs Create" or "Needs Upgrade". createseq,
 * createindex and upgradetable call the matching check first and issue DDL only when it asks for
 * it. Table descriptions are parsed line by line into column names and declared types, the same
 * way in checktblstatus and upgradetable. runDiagnostic runs ordered startup stages and publishes
 * their codes and messages through shared static arrays.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;

public class adminJam {
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(adminJam.class);

	/**
	 * Stage at which the last runDiagnostic run stopped; it is written together with diagCode and
	 * diagMesg under the diagCode lock.
	 */
	public static int diagStatus = 0;

	/**
	 * Set by runDiagnostic when the properties-file or JDBC-driver stage fails; a failed schema
	 * check at stage 4 does not set it.
	 */
	public static boolean init_failure = false;
	
	/**
	 * Maps short type names such as int4 or bpchar to standard SQL type names.
	 */
	public static final Map POSTGRES_DATA_TYPE_MAPPING = new HashMap();
	static{
		POSTGRES_DATA_TYPE_MAPPING.put("int4", "integer");
		POSTGRES_DATA_TYPE_MAPPING.put("int8", "bigint");
		POSTGRES_DATA_TYPE_MAPPING.put("int2", "smallint");
		POSTGRES_DATA_TYPE_MAPPING.put("bpchar", "varchar");
	}

	private static long sessionExpireTime = 0;

	/**
	 * Shared by checkseqstatus and upgradetable, each of which replaces or clears it, so calls on
	 * one instance must not overlap.
	 */
	Vector dbdata = null;
	JspWriter out = null;
	HttpSession session = null;
	HttpServletRequest request = null;

	public adminJam(JspWriter out, HttpSession session,HttpServletRequest request) {
        this.out = out;
        this.session = session;
        this.request = request;
	}
    public String mesg = "";

	Vector tablespaces = null;

	String defaulttblspc = "";

	/**
	 * Looks the uppercased name up in user_sequences; a query error is also reported as "Needs
	 * Create", so createseq will then attempt the create.
	 */
	String checkseqstatus(String seqname) {
		String[] bindvars = new String[1];
		bindvars[0] = seqname.toUpperCase(Locale.getDefault());
		dbdata = new Vector();
		try {
			DbDAL
					.getDBData(
							"adminDB",
							"select sequence_name from user_sequences where sequence_name = ?",
							dbdata, bindvars);
		} catch (Exception e) {
			s_logger.warn("Exception in checkseqstatus(" + seqname + ")", e);
			return "Needs Create";
		}
		if (dbdata.size() == 0)
			return "Needs Create";

		return "OK";
	}

	static String checkindstatus(String indexname, int tblind, String prefix) {
		String[] bindvars = new String[1];

		// Only the index name is uppercased; the prefix is appended as given and must already
		// match the dictionary's case.
		bindvars[0] = indexname.toUpperCase(Locale.getDefault()) + prefix;
		Vector dbdata2 = new Vector();
		try {
			DbDAL.getDBData("adminDB",
					"select column_name from user_ind_columns where index_name = ? order by column_name",
					dbdata2, bindvars);
		} catch (Exception e) {
			s_logger.warn("Exception in checkindstatus(" + indexname + ")", e);
			return "Needs Create";
		}
		if (dbdata2.size() == 0)
			return "Needs Create";

		return "OK";
	}

	/**
	 * Returns "OK" when the uppercased name is in user_tables and "NO" when it is not.
	 */
	public static String tableExists(String tablename) {
		String[] bindvars = { tablename
				.toUpperCase(Locale.getDefault()), };

		String sqltext = "select table_name from user_tables where table_name = ?";

		Vector dbdata = new Vector();
		try {
			DbDAL.getDBData("adminDB", sqltext, dbdata, bindvars);
		} catch (Exception e) {
			// "Error" is returned only if the query failed before any row arrived; rows already
			// collected still count as found.
			s_logger.warn("Exception in tableExists(" + tablename + ")", e);
			if (dbdata.size() == 0)
				return "Error";
		}

		if (dbdata.size() > 0)
			return "OK";

		return "NO";

	}

	/**
	 * Checks one table against its text description at tbltxt[tblind + 1]. The result is "Needs
	 * Create" when no listed column is found or the query fails, "Needs Upgrade" when a column is
	 * missing or its type or varchar length is behind, and "OK" otherwise; tblprefix is appended
	 * to the uppercased table name.
	 */
	public static String checktblstatus(String tablename, int tblind,
			String tblprefix) {

		String[] bindvars = null;

		Vector columnDataFromDB = new Vector();

		Vector columnTypes = new Vector();

		StringBuffer sqltext = new StringBuffer(1024);

		sqltext.append("select column_name,data_type,data_length "
				+ "From user_tab_columns where table_name = ?"
				+ " and column_name in (");

		String tabledesc = "";
		// The description is read as "(" followed by one column per line, each being a name, a
		// space, then the type; the scan stops at a STORAGE clause if there is one.
		tabledesc = jamrepdb.tbltxt[tblind + 1];

		int colstart = tabledesc.indexOf("(");
		int colend = tabledesc.indexOf(" ", colstart);

		int table_end = tabledesc.toUpperCase(Locale.getDefault()).indexOf("STORAGE(");
		if (table_end == -1)
			table_end = tabledesc.toUpperCase(Locale.getDefault()).indexOf("STORAGE (");
		if (table_end == -1)
			table_end = tabledesc.length();
		else
			table_end = table_end - 2;

		if (colstart == -1)
			// Invalid table description
			colend = -1;
		else
			colstart++;
		// Example: for "(ID number\n,NAME varchar2(30)\n)" the first pass reads ID with type
		// "number". The newline and the comma after it are skipped to reach NAME with type
		// "varchar2(30)". After the last newline no space follows, so the loop ends.
		while (colend != -1) {
			columnDataFromDB.addElement(tabledesc.substring(colstart, colend)
					.toUpperCase(Locale.getDefault()));

			sqltext.append("?,");

			colstart = tabledesc.indexOf("\n", colend);
			
			int startingIndexForDataType = colend;
			
			int nextNewLine = colstart != -1 ? colstart : Integer.MAX_VALUE;
			

			// Skip the spaces and tabs between the name and the type.
			for (; (tabledesc.charAt(startingIndexForDataType) == ' ')
					|| (tabledesc.charAt(startingIndexForDataType) == '\t'); startingIndexForDataType++)
				;
			
			int endIndexOfDataType;
			
			if (nextNewLine != Integer.MAX_VALUE) {
				endIndexOfDataType = nextNewLine;
			} else {
				// With no newline left, the type runs to the second-to-last character, so the
				// final one, such as the table's closing parenthesis, is dropped.
				endIndexOfDataType = tabledesc.length() - 1;
			}
			columnTypes.add(tabledesc
					.substring(startingIndexForDataType, endIndexOfDataType));

			// A newline found past the STORAGE bound ends the column scan.
			if (colstart > table_end)
				colstart = -1;
			if (colstart == -1)
				// no more columns
				colend = -1;
			else {
				// Step over the newline and the one separator character that starts the next line.
				colstart += 2;
				colend = tabledesc.indexOf(" ", colstart);
			}
		}
		// Turns the trailing comma of the IN list into its closing parenthesis.
		sqltext.setCharAt(sqltext.length() - 1, ')');

		bindvars = new String[1 + columnDataFromDB.size()];
		for (int i = columnDataFromDB.size() - 1; i > -1; i--) {
			bindvars[i + 1] = columnDataFromDB.elementAt(i).toString()
					.toUpperCase(Locale.getDefault());
		}
		// Slot 0 holds the table name and slots 1 onward hold the column names in description
		// order, which the type map below relies on.
		bindvars[0] = tablename.toUpperCase(Locale.getDefault())
				+ tblprefix;

		// Reused to receive the result, flattened as three values per row: name, data_type,
		// data_length.
		columnDataFromDB.removeAllElements();
		try {
			DbDAL.getDBData("adminDB", sqltext.toString(), columnDataFromDB,
					bindvars);
		} catch (Exception e) {
			s_logger.warn("Exception in checktblstatus(" + tablename + ")", e);
			return "Needs Create";
		}
		if (columnDataFromDB.size() == 0)
			return "Needs Create";

		// Fewer matched rows than described columns means a column is missing; for example, 4
		// described columns but 9 values returned is only 3 rows.
		if ((columnDataFromDB.size() / 3) != (bindvars.length - 1))
			return "Needs Upgrade";

		Map colNameAndTypeMap = new HashMap();
		for (int counter = 1; counter < bindvars.length; counter++) {
			colNameAndTypeMap.put(bindvars[counter],columnTypes.get(counter-1));
		}
		for (int counter = 0; counter < columnDataFromDB.size(); counter += 3) {
			String dbValue = ((String) columnDataFromDB.get(counter))
					.toLowerCase(Locale.getDefault());
			String mappedType = (String) colNameAndTypeMap.get(dbValue);
			
			// Map keys are uppercased names, so a miss on the lowercase name falls back to the
			// uppercase one.
			if (mappedType == null || mappedType == "") {
				mappedType = (String)colNameAndTypeMap.get(dbValue.toUpperCase(Locale.getDefault()));
				if (mappedType == null || mappedType == "")
				return "Needs Upgrade";
			}
			
			mappedType = mappedType.toLowerCase(Locale.getDefault());

			dbValue = ((String) columnDataFromDB.get(counter + 1))
					.toLowerCase(Locale.getDefault());

			// A declared type need only contain the dictionary type; for example, declared
			// "varchar2(30)" contains "varchar2".
			if (!dbValue.equalsIgnoreCase(mappedType)) {
				if (mappedType.indexOf(dbValue) == -1)
					return "Needs Upgrade";
				if (mappedType.indexOf("varchar") != -1) {
					// varchar or varchar2

					boolean mappedIsVarchar2 = mappedType.indexOf("varchar2") != -1;
					boolean dbIsVarchar2 = dbValue.indexOf("varchar2") != -1;

					if (mappedIsVarchar2 != dbIsVarchar2) {
						return "Needs Upgrade";
					}

					// check for size
					if (mappedType.indexOf("(") != -1) {
						int len1 = Integer
								.parseInt((String) columnDataFromDB
										.get(counter + 2));

						int len2 = Integer.parseInt(mappedType.substring(
								mappedType.indexOf("(") + 1, mappedType
										.indexOf(")")));

						// Only a declared length larger than the stored one needs an upgrade:
						// declared varchar2(64) against data_length 32 fails, while declared 16
						// against 32 passes.
						if (len2 > len1)
							return "Needs Upgrade";
					}
				}
			}
		}

		return "OK";
	}

	/**
	 * Creates a sequence starting at 1 with no cache and no cycle when checkseqstatus reports it
	 * missing; a DDL failure comes back as its message wrapped in pre tags.
	 */
	String createseq(String seqname) {
		String retstring = "Sequence Created";
		if (!checkseqstatus(seqname).equals("Needs Create"))
			return "Sequence Already Exists";

		String seqtxt = "create sequence " + seqname + " start with 1 ";
		seqtxt = seqtxt + "nocache nocycle";

		try {
			DbDAL.doDDL("adminDB", seqtxt);
		} catch (Exception e) {

			retstring = "<pre>" + e.getMessage()			+ "</pre>";

		}

		return retstring;
	}

	String upgradeindex(String indexname, int tblind) {
		return "Table Upgraded";
	}

	/**
	 * Adds missing columns and modifies mismatched ones, walking the description with the same
	 * parsing rules as checktblstatus. It runs only when checktblstatus, with no prefix, reports
	 * "Needs Upgrade". The first failing query or DDL stops the walk and returns its message, so
	 * columns after it are not processed.
	 */
	String upgradetable(String tablename, int tblind) {
		String retstring = "Table Upgraded";
		if (!checktblstatus(tablename, tblind, "").equals("Needs Upgrade"))
			return "No upgrade Needed";
		// Slot 0 holds the table name; slot 1 is set to each column name in turn.
		String[] bindvars = new String[2];
		bindvars[0] = tablename.toUpperCase(Locale.getDefault());
		dbdata = new Vector();
		String colqry = "";
		colqry = "select column_name,data_type,data_length "
				+ "From user_tab_columns where table_name = ?"
				+ " and column_name = ? ";
		String tabledesc = "";
		tabledesc = jamrepdb.tbltxt[tblind + 1];

		int colstart = tabledesc.indexOf("(");
		int colend = tabledesc.indexOf(" ", colstart);

		int table_end = tabledesc.toUpperCase(Locale.getDefault()).indexOf("STORAGE(");
		if (table_end == -1)
			table_end = tabledesc.toUpperCase(Locale.getDefault()).indexOf("STORAGE (");
		if (table_end == -1)
			table_end = tabledesc.length();
		else
			table_end = table_end - 2;

		if (colstart == -1)
			// Invalid table description
			colend = -1;
		else
			colstart++;

		try {
			while (colend != -1) {
				bindvars[1] = tabledesc.substring(colstart, colend)
						.toUpperCase(Locale.getDefault());
				dbdata.removeAllElements();
				DbDAL.getDBData("adminDB", colqry, dbdata, bindvars);

                colstart = tabledesc.indexOf("\n", colend);
				if (dbdata.size() != 0) {
					boolean alterTableNeeded = false;
					
					int startingIndexForDataType;

					for (startingIndexForDataType = colend; (tabledesc
							.charAt(startingIndexForDataType) == ' ')
							|| (tabledesc.charAt(startingIndexForDataType) == '\t'); startingIndexForDataType++)
						;
					
					int nextNewLine = colstart != -1 ? colstart : Integer.MAX_VALUE;

					int endIndexOfDataType;
					
					if (nextNewLine != Integer.MAX_VALUE) {
						endIndexOfDataType = nextNewLine;
					} else {
						endIndexOfDataType =  tabledesc.length() - 1;
					}
					
					String colType = tabledesc.substring(startingIndexForDataType, endIndexOfDataType).toLowerCase(Locale.getDefault());
					
					// Reads the single matched row, with the type at index 1 and the length at
					// index 2.
					String colTypeInDB = ((String) dbdata.get(1)).toLowerCase(Locale.getDefault());
					
					String colLenghtInDB = (String) dbdata.get(2);
									
					if (colType.indexOf(colTypeInDB) == -1)
						alterTableNeeded = true;
					else if (colType.indexOf("varchar") != -1) {					
						boolean colTypeIsVarchar2 = colType.indexOf("varchar2") != -1; 
						boolean colTypeInDBIsVarchar2 = colTypeInDB.indexOf("varchar2") != -1;
						
						if(colTypeIsVarchar2 != colTypeInDBIsVarchar2) {
							alterTableNeeded = true;
						}						

						if (colType.indexOf("(") != -1) {
							int len1 = Integer.parseInt(colLenghtInDB);

							int len2 = Integer.parseInt(colType.substring(colType.indexOf("(") + 1, colType
									.indexOf(")")));

							// Unlike checktblstatus, any length difference triggers a modify,
							// including a declared length smaller than the stored one.
							if (len2 != len1) {
								alterTableNeeded = true;
							}
						}
					}
					
					if (alterTableNeeded) {						
						DbDAL.doDDL("adminDB", "alter table "
								+ tablename + " modify(" + bindvars[1] + " "
								+ colType + ")");
					}
				} else {
					String colType = null;

					// A colstart of -1 marks the last line, so the type ends one character before
					// the end of the description, as in checktblstatus.
					if (colstart == -1) {
						int startingIndexForDataType;

						for (startingIndexForDataType = colend; (tabledesc
								.charAt(startingIndexForDataType) == ' ')
								|| (tabledesc.charAt(startingIndexForDataType) == '\t'); startingIndexForDataType++)
							;

						int nextNewLine = colstart != -1 ? colstart : Integer.MAX_VALUE;

						int endIndexOfDataType;
						
						if (nextNewLine != Integer.MAX_VALUE) {
							endIndexOfDataType = nextNewLine;
						} else {
							endIndexOfDataType =  tabledesc.length() - 1;
						}
						
						colType = tabledesc.substring(startingIndexForDataType, endIndexOfDataType).toLowerCase(Locale.getDefault());
					} else {
						// Here the type is taken as-is from the space after the name up to the
						// newline; a line ending in "))" loses one parenthesis, which is treated
						// as the table's close.
						colType = tabledesc.substring(colend, tabledesc.indexOf("\n", colend));
						if (colType.charAt(colType.length() - 1) == ')'
								&& colType.charAt(colType.length() - 2) == ')') {
							colType = colType.substring(0, colType.length() - 1);
						}
					}
					
					DbDAL.doDDL("adminDB", "alter table "
							+ tablename + " add " + bindvars[1] + " "
							+ colType);
				}

				if (colstart > table_end)
					colstart = -1;
				if (colstart == -1)
					// no more columns
					colend = -1;
				else {
					colstart += 2;
					colend = tabledesc.indexOf(" ", colstart);
				}
			}
		} catch (Exception e) {
			retstring = "<pre>" + e.getMessage() + "</pre>";
		}
		return retstring;
	}

	/**
	 * An index entry in jamrepdb.indtxt spans four slots from indu: the name, the text placed
	 * before it, the table name, and the column definition. The prefix is appended to both the
	 * index and table names, the index is placed in the given tablespace, and an empty definition
	 * slot yields "Unknown index".
	 */
	public static String createindex(String indexname, String tablespacename,
			int indu, String prefix) {
		String retstring = "Index Created";
		if (!checkindstatus(indexname, indu, prefix).equals("Needs Create"))
			return "Index Already Exists";

		String[] indinfo = jamrepdb.indtxt;
		if ((indu + 3) > indinfo.length)
			return "Unknown index " + indexname;
		if (indinfo[indu + 3].equals(""))
			return "Unknown index " + indexname;

		String indtxt = indinfo[indu + 1] + indinfo[indu] + prefix + " on "
				+ indinfo[indu + 2] + prefix + "\n" + indinfo[indu + 3];

		indtxt += " tablespace " + tablespacename;
		try {
			DbDAL.doDDL("adminDB", indtxt);
		} catch (Exception e) {
			retstring = "<pre>" + e.getMessage() + "</pre>";
		}

		return retstring;
	}

	public static String analyzetable(String tablename) {
		return analyzetable(tablename, false);
	}

	/**
	 * Gathers statistics for the table in the PropFileWizard.p_user schema with a 20 percent
	 * sample, cascading to its indexes; a failure is logged and returned as its message in pre
	 * tags.
	 */
	public static String analyzetable(String tablename, boolean full) {

		String retstring = "Table Analyzed";
		try {
			DbDAL.doPLSQL("adminDB",
					"begin dbms_stats.gather_table_stats(?, ?, estimate_percent=>20, cascade=>TRUE, force=>TRUE); end;", new String[]{PropFileWizard.p_user.toUpperCase(Locale.getDefault()), tablename}, null);
		} catch (Exception e) {
			s_logger.warn("Failed to analyze table " + tablename, e);
			retstring = "<pre>" + e.getMessage()
					+ "</pre>";
		}
		return retstring;
	}

	public static long adminJamLastAccess = 0;
	public static void setAdminJamLastAccess(long currentTime) {
		adminJamLastAccess = currentTime;
	}
	
	/**
	 * Returns 1 when any described table or view is absent or any table fails checktblstatus, and
	 * 2 otherwise; tbltxt is read as name and description pairs, with names at even indexes.
	 */
	static int missingTables() throws SQLException, JamConException {
		String[] tablenames = jamrepdb.tbltxt;

		Vector dbdata = new Vector();
		String[] bindvars = new String[tablenames.length / 2];

		StringBuffer sqltext = new StringBuffer(1024);

		sqltext.append("select count(*) from user_objects where " +
				"object_type in ('VIEW','TABLE') " +
				"and object_name in (");

		// Example: 6 entries in tbltxt give 3 names at 0, 2 and 4; this loop binds 4 and 2 with
		// "?," each, and slot 0 gets the final "?)".
		for (int i = bindvars.length - 1; i > 0; i--) {
			bindvars[i] = tablenames[2 * i];
			sqltext.append("?,");
		}
		bindvars[0] = tablenames[0];

		sqltext.append("?)");


		dbdata.removeAllElements();
		DbDAL.getDBData("adminDB",
				sqltext.toString(),
				dbdata, bindvars);

		// A missing name makes the count fall short of the number of bind values.
		if (Integer.parseInt(dbdata.elementAt(0).toString()) != bindvars.length)
			return 1;


		// i is passed as tblind, so checktblstatus reads the description at i + 1.
		for (int i = tablenames.length - 2; i > -1; i -= 2) {
			// check that the tables do not require upgrade
			if (!checktblstatus(jamrepdb.tbltxt[i], i, "").equals("OK"))
				return 1;
		}


		return 2;
	}

	// DIAGNOSTIC variables
	public static String[] diagName = { "", "adminDB.properties File",
			"JDBC Driver in CLASSPATH", "Connection to Repository",
			"Repository DB Schema", "Load JVM Pool Thresholds" };

	/**
	 * Slot 0 of diagName is blank so that stage numbers 1 to 5 index all diagnostic arrays
	 * directly.
	 */
	public static int diagLevels = diagName.length;

	public static String[] diagMesg = new String[diagLevels];

	public static int[] diagCode = new int[diagLevels];

	/*
	 * run diagnostics and set init_failure on fatal error
	 */
	public static void runDiagnostic() {
		// Results are built in locals, so the shared arrays change only in the final synchronized
		// copy.
		String[] DiagMesg = new String[diagLevels];
		int[] DiagCode = new int[diagLevels];
		int DiagStatus = 0;

		for (int i = 0; i < diagLevels; i++)
			DiagCode[i] = 0;

		// Stages run in order; a break leaves DiagStatus at the stage that stopped the run, and
		// because stage 5 always breaks, a full run ends at 5.
		for (DiagStatus = 1; DiagStatus < diagLevels; DiagStatus++) {

			s_logger.info("Checking " + diagName[DiagStatus] + " ...");			

			if (DiagStatus == 1) {
				DiagCode[DiagStatus] = PropFileWizard.FileStatus(DiagMesg);
				// Codes below 4 from the properties check are fatal.
				if (DiagCode[DiagStatus] < 4) {
					s_logger.error("Failed to load DB Parameters" + DiagMesg[1]);					
					s_logger.info("Please restart JVMD Manager after fixing the problem");
					init_failure = true;
					break;
				}
			} else if (DiagStatus == 2) {
				// DiagCode[2] is still 0 here, so the driver is loaded on every run; a code of 1
				// is fatal.
				if (DiagCode[DiagStatus] == 0)
					DiagCode[DiagStatus] = DbConnection.loadjdbc(DiagMesg);
				if (DiagCode[DiagStatus] == 1) {
					s_logger.error("Failed to load jdbc driver" + DiagMesg[2]);					
					s_logger.info("Please restart JVMD Manager after fixing the problem");
					init_failure = true;
					break;
				}
			} else if(DiagStatus == 3){
				// nothing is checked for diagnostic status 3
			} else if (DiagStatus == 4) {
				DiagCode[DiagStatus] = checkLinehashDdmp();
				// A nonzero code stops the run before thresholds load but, unlike stages 1 and 2,
				// leaves init_failure unset.
				if (DiagCode[DiagStatus] != 0) {
					DiagMesg[4] = "The jam_linehash_det_obsolete table data is not migrated";
					s_logger.error(DiagMesg[4]);
					s_logger.info("Please restart JVMD Manager after migrating the jam_linehash_det_obsolete data");
					s_logger.info("To migrate the data, please go to the JVMD Engine Deployment page on OMS, or run the following PLSQL procedure: JVMD_LINEHASH_DATA_UPGR.jvmd_linehashdata_upgr()");
					break;
				}
			} else if (DiagStatus == 5) {
				DiagCode[DiagStatus] = PoolThreshold.refreshAllPools(DiagMesg);
				if (DiagCode[DiagStatus] != 0) { // error message
					s_logger.debug("DiagStatus 5: " + DiagMesg[5]);
				}

				break;
			}
		}

		// Status, codes and messages are published together under the diagCode lock; only slots 1
		// up to the stopping stage are overwritten, and later slots keep values from earlier runs.
		synchronized (diagCode) {
			diagStatus = DiagStatus;
			
			for (int i = 1; i < (DiagStatus + 1); i++) {
				diagCode[i] = DiagCode[i];
				diagMesg[i] = DiagMesg[i];
			}
		}
	}	

	public static final String[][] defaultPoolThresholds = JVMDConstants.DEFAULT_POOL_THRESHOLDS;

	/**
	 * Counts one threshold for every two rows of the default table.
	 */
	public static int numThresholds = defaultPoolThresholds.length / 2;

	// check if the migration for the obsolete linehash table has been completed
	private static int checkLinehashDdmp() {
		String[] bindvars = new String[0];
		Vector dbdata2 = new Vector();
		try {
			DbDAL.getDBData(
					"adminDB",
					"select JVMD_LINEHASH_DATA_UPGR.jvmd_linehashdata_getstatus from dual",
					dbdata2, bindvars);
			
			// Returns 0 only when the status function yields the first or fifth
			// JVMD_DDMP_JOB_STATUS value, compared ignoring case; no row, a null value, any other
			// status or a query error gives 1.
			if (dbdata2 != null && dbdata2.size() > 0 && dbdata2.get(0) != null && (dbdata2.get(0).toString().equalsIgnoreCase(JVMDConstants.
		      JVMD_DDMP_JOB_STATUS[0])  || dbdata2.get(0).toString().equalsIgnoreCase(JVMDConstants.JVMD_DDMP_JOB_STATUS[4]))) {
				return 0;
			}
		} catch (SQLException e) {
			s_logger.warn("Error in checkLinehashDdmp()", e);							
		} catch (JamConException e) {
			s_logger.warn("Error in checkLinehashDdmp()", e);			
		}
		return 1;
	}

}
