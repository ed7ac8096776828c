/*
 * Runs a set of pre-masking health checks against a target database for one masking definition and
 * stores each outcome as a row of a report in the repository. executeCommand drives the run.
 * initialize reads the job parameters, opens the target connection from stored credentials, and
 * loads the definition's columns and distinct tables from the repository.
 * createHealthCheckResource then inserts the report row, whose id is kept in m_reportId, and
 * healthCheck runs the checks in a fixed order. Every check writes through makeLogEntry, which
 * tags each row with m_reportId, so the report row must exist before any check runs. The checks
 * share both connections and the column and table lists held in fields, and each one catches its
 * own failures so the later checks still run.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Instance fields hold the state of a single run: the two connections, the job parameters, the
 * report id and the masking lists loaded during initialize.
 */
public class GenerateHealthCheck implements CommandExecutor, LongRunningCommand
{
	
	protected static final Logger s_log = Logger.getLogger(GenerateHealthCheck.class);
	
	/**
	 * Loaded once when the class initializes, for the default locale; a missing bundle makes class
	 * initialization fail.
	 */
	protected static ResourceBundle m_rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), Locale.getDefault());

	/**
	 * Obtained from the command manager in initialize. It is used to read the definition's columns
	 * and to insert the report and log rows, and executeCommand does not close it.
	 */
	protected Connection	m_reposConn		= null;
	/**
	 * Opened by getNewTargetConnection and closed in executeCommand's finally block; every check
	 * queries the target through it.
	 */
	protected Connection	m_targetConn	= null;
	protected String		m_targetName	= null;	
	protected String		m_targetType	= null;
	protected String		m_displayName   = null;
	protected String		m_targetGuid	= null;
	protected String		m_description	= null;
	protected String		m_owner         = null;	
	/**
	 * Taken from the tbsp_name parameter; the value "-1" means no tablespace was given, and
	 * checkSpace then falls back to the user's default tablespace.
	 */
	protected String 		m_tbspName		= null;
	protected String 		m_defId			= null;	
	/**
	 * Stays 0 until createHealthCheckResource succeeds; if that insert fails it remains 0, and log
	 * rows are then written with report id 0.
	 */
	protected int			m_reportId		= 0;
	
	/**
	 * One entry {schema, table, column} per repository row for the definition, in query order.
	 */
	private List<String[]> m_maskingColumns = new ArrayList<>();
	/**
	 * Distinct {schema, table} pairs in the order they were first seen, derived from the same rows
	 * as the column list.
	 */
	private List<String[]> m_maskingTables = new ArrayList<>();

	/**
	 * Compared by exact name against SESSION_PRIVS. The two EXECUTE ON entries never come back
	 * from that view; they are cleared only when listObjectPrivileges returns the identical string
	 * built from PRIVILEGE, OWNER and TABLE_NAME.
	 */
	static final List<String> requiredSysPrivs =
			new ArrayList<String>()
			{
				{
					add("CREATE SESSION");
					add("SELECT ANY TABLE");
					add("CREATE ANY PROCEDURE");
					add("DROP ANY PROCEDURE");
					add("EXECUTE ANY PROCEDURE");
					add("ANALYZE ANY");
					add("SELECT ANY SEQUENCE");
					add("CREATE TYPE");
					add("CREATE ANY TABLE");
					add("INSERT ANY TABLE");
					add("LOCK ANY TABLE");
					add("ALTER ANY TABLE");
					add("DROP ANY TABLE");
					add("UPDATE ANY TABLE");
					add("CREATE ANY INDEX");
					add("DROP ANY INDEX");
					add("ALTER ANY INDEX");
					add("COMMENT ANY TABLE");
					add("CREATE ANY TRIGGER");
					add("DROP ANY TRIGGER");
					add("ALTER ANY TRIGGER");
					add("DROP ANY SEQUENCE");
					add("CREATE ANY CONTEXT");
					add("DROP ANY CONTEXT");
					add("ALTER SYSTEM");
					add("UNLIMITED TABLESPACE");
					add("EXECUTE ON SYS.DBMS_CRYPTO");
					add("EXECUTE ON SYS.UTL_RECOMP");
				}
			};

	/**
	 * Matched against SESSION_ROLES and merged into the same missing-privilege set as the system
	 * privileges.
	 */
	static final List<String> requiredSysRoles =
			new ArrayList<String>()
			{
				{
					add("SELECT_CATALOG_ROLE");
				}
			};

	/**
	 * Each inner list is {OWNER.OBJECT, PRIVILEGE}. Two-element lists are checked with the
	 * all-privileges query, while a one-element list would use the read-privileges query instead.
	 */
	static final List<List<String>> requiredObjPrivs =
			new ArrayList<List<String>>()
			{
				{
					List<String> cryptoPrv = new ArrayList<>(2);
					cryptoPrv.add("SYS.DBMS_CRYPTO");
					cryptoPrv.add("EXECUTE");
					add(cryptoPrv);
					List<String> recompPrv = new ArrayList<>(2);
					recompPrv.add("SYS.UTL_RECOMP");
					recompPrv.add("EXECUTE");
					add(recompPrv);
				}
			};

	/**
	 * These strings fill the message, remediation, description and check-type columns of log rows.
	 * The uppercase tokens are stored exactly as written, and the resource bundle is not applied
	 * to them here.
	 */
	String		missingPrivsMsg				= "Missing privileges ";
	String		missingPrivsRemedy			= "MISSING_PRIV_REMEDY";
	String		noMissingPrivsMsg			= "NO_MISSING_PRIV_MSG";
	String		missingPrivsDesc			= "MISSING_PRIV_DESC";
	String		privilegeCheck				= "PRIVILEGE_CHECK";
	String		logTypeError				= "ERROR";
	String 		logTypeWarn					= "WARNING";
	String		logTypePass					= "PASS";
	String      dvCheck						= "DV_ENABLED_CHECK";
	String      databaseVaultDesc			= "DV_DESC";
	String      databaseVaultEnabledMsg		= "Database has Database Vault (DV) enabled.";
	String      databaseVaultDisabledMsg  	= "Database has Database Vault (DV) disabled";
	String      databaseVaultRemedy 		= "DV_REMEDY";
	String      invalidObjectCheck			= "INVALID_OBJECT_CHECK";
	/**
	 * The first %s receives the invalid-object count and the second the collected list, for
	 * example "2 invalid objects found: {HR.V1 Type:VIEW} {HR.P1 Type:PROCEDURE}".
	 */
	String      invalidObjectsMsg			= "%s invalid objects found:%s";
	String      invalidObjectsRemedyMsg		= "INVALID_OBJ_REMEDY";
	String      noInvalidObjectsMsg			= "No invalid objects found";
	String      invalidCheckDesc			= "INVALID_OBJ_DESC";
	String      staleStatCheck				= "STALE_STATS_CHECK";
	String      staleStatsMsg				= "Tables in the masking policy have stale statistics ";
	String      staleStatsRemedyMsg			= "STALE_STATS_REMEDY";
	String 		noStaleStatsMsg				= "Tables in the masking policy have statistics up-to-date";
	String      staleStatsMsgDesc			= "STALE_STATS_DESC";
	String 		invalidTriggerCheck			= "DATABASE_OR_SYSTEM_TRIGGERS_CHECK";
	String 		invalidTriggersMsg			= "Database/system level triggers found";
	String		invalidTriggersRemedyMsg	= "INVALID_TRIGGERS_REMEDY";
	String 		noInvalidTriggersMsg		= "No database/system level triggers found";
	String 		invalidTriggerDesc			= "INVALID_TRIGGERS_DESC";

	String		undoTableSpace						= "UNDO_TABLESPACE_CHECK";
	String		autoExtensibleEnableForUndoTablespace = "AUTOEXTEND is enabled for UndoTablespace";
	String 		undoTablespaceDesc					= "UNDO_TBSP_DESC";
	String 		staticFreeUndoTablespace			= "AUTOEXTEND is disabled for the undo tablespace, but there is still available space remaining.";
	String 		staticFullUndoTablespace			= "AUTOEXTEND is disabled, and the space in the UndoTablespace might be completely filled.";
	String 		undoTableSpaceRemedy				= "UNDO_TBSP_REMEDY";

	String redactionPolicyCheck                    = "REDACTION_POLICY_CHECK";
	String redactionPoliciesMsg                    = "The following tables in the masking policy have Redaction policies: ";
	String noRedactionPoliciesMsg                  = "Tables in the masking policy have no Redaction policies ";
	String redactionPolicyCheckDesc                = "REDACTION_DESC";
	String redactionPoliciesRemedyMsg              = "REDACTION_REMEDY";
	String redactionPoliciesWarningMsg             = "User has sufficient Redaction specific privileges on tables having redaction policies. Additionally, Data Redaction policies are always dropped during the masking job and must be manually recreated after masking. For more information on Data Redaction see the Database Redaction guide"
			+ " Refer: https://docs.oracle.com/en/database/oracle/oracle-database/23/dbred/introduction-to-oracle-data-redaction.html .";

	String vpdPolicyCheck 						= "VPD_POLICY_CHECK";
	String VPDPoliciesMsg                      	= "The following tables in the masking policy have VPD policies: ";
	String VPDPoliciesRemedyMsg                 = "VPD_REMEDY";
	String noVPDPoliciesMsg 					= "Tables in the masking policy have no VPD policies ";
	String VPDPolicyCheckDesc					= "VPD_DESC";
	String VPDPoliciesWarningMsg			   	= "User has sufficient VPD specific privileges on tables having VPD policies. Additionally, VPD policies are always dropped during the masking job and must be manually recreated after masking. For more information on VPD see the Database Security guide"
			+ " Refer: https://docs.oracle.com/en/database/oracle/oracle-database/23/dbseg/using-oracle-vpd-to-control-data-access.html .";

	String OLSPoliciesMsg 						= "The following tables in the masking policy have OLS policies: ";
	String OLSPoliciesRemedyMsg 				= "OLS_REMEDY";
	String noOLSPoliciesMsg 					= "Tables in the masking policy have no OLS policies ";
	String OLSPolicyCheckDesc 					= "OLS_DESC";
	String olsPolicyCheck						= "OLS_POLICY_CHECK";
	String emptyPolicyRemediation				= "EMPTY_DEF_REMEDY";
	String emptyPolicyDesc						= "EMPTY_DEF_DESC";
	String missingMaskCols						= "There should be at-least one masking column defined for the masking policy";
	String validateColsCheck					= "COLUMN_EXIST_CHECK";
	
	String sysObjectsMsg 						= "The following tables in the masking policy have indexes present in SYS schema: ";
	String sysObjectsRemedyMsg 					= "SYS_OBJ_REMEDY";
	String sysObjectsCheckDesc					= "SYS_OBJ_DESC";
	String noSysObjectsMsg 						= "Tables in the masking policy do not have indexes present in SYS schema";
	String sysIndexes 							= "SYSTEM_OBJECTS_CHECK";
		
	String invalidPackagesMsg					= "The following packages are in invalid state in the target database: %s";
	String invalidPackagesRemedyMsg 			= "INVALID_PKG_REMEDY";
	String invalidPackagesCheckDesc				= "INVALID_PKG_DESC";
	String noInvalidPackagesMsg					= "Required packages are in valid state";
	String invalidPackageCheck					= "INVALID_PACKAGE_CHECK";
	
	String noTEMPSpaceMsg						= "Not enough space in TEMP. Current space: ";
	/**
	 * The %s receives twice the largest per-column estimate computed in checkSpace.
	 */
	String noTEMPSpaceRemedyMsg					= "Resize TEMP tablespace to have %s bytes."
			+" Refer: https://docs.oracle.com/en/database/oracle/oracle-database/19/admin/managing-tablespaces.html";
	String noDefTSSpaceMsg						= "Not enough space in default tablespace ";
	String invalidTableSpaceMsg                 = "The tablespace %s provided by the user is invalid or does not exist.";
	String noDefTSSpaceCurrentSpaceMsg			= ". Current space: ";
	String noDefTSSpacRemedyMsg					= "Resize default tablespace to have %s bytes."
			+ " Refer: https://docs.oracle.com/en/database/oracle/oracle-database/19/admin/managing-tablespaces.html";
	String validTableSpaceRemedyMsg 			= "Verify and enter a valid tablespace name. If no tablespace is provided masking will use default tablespace";
	String tableSpaceCheckDesc 					= "Check if the user provided tablespace is valid";
	/**
	 * The 2X and 3X figures here match the thresholds applied in checkSpace.
	 */
	String spaceCheckDesc						= "Check if the user default tablespace and the TEMP tablespace have enough free space to perform masking. Assuming X is the size of the largest table being masked"
			+ ", masking requires 2X TEMP tablespace and 3X default tablespace sizes"; 
	String tableSpaceCheck 						= "TABLESPACE_CHECK";
	/**
	 * With no manager, the text goes to standard output. Otherwise each call opens the job owner
	 * connection, writes to a fresh output writer, flushes and closes it, and then commits. Every
	 * Throwable raised while writing, closing or committing is discarded, so output problems never
	 * abort the job.
	 */
	protected void writeOutput(String text, CommandManager manager, boolean newLine) {
		if (manager == null) {
			System.out.println(text);
		} else {
			Connection conn = null;
			Writer writer = null;
			try {
				conn = manager.getJobOwnerConnection();
				writer = manager.getOutputWriter(conn);
				if (newLine)
					writer.write(text + "\n");
				else
					writer.write(text);

			} catch (Throwable e) {
			} finally {
				try {
					if (writer != null) {
						writer.flush();
						writer.close();
					}
				} catch (Throwable e) {
				}
				// The commit runs only after the writer has been flushed and closed, so the text
				// written through this connection is complete when it is committed.
				try {
					if (conn != null) {
						conn.commit();
					}
				} catch (Throwable e) {
				}
			}
		}
	}
	/**
	 * Convenience form that always appends a newline.
	 */
	protected void writeOutput(String text, CommandManager manager)
	{
		writeOutput(text, manager, true);
	}
	
	/**
	 * Reads every column row of the definition and fills both lists passed in. Tables are
	 * deduplicated on a "schema,table" key. For example, rows (HR,EMP,SAL), (HR,EMP,NAME) and
	 * (HR,DEPT,LOC) give three columns and two tables. If the definition has no rows, both lists
	 * stay empty, and validateMaskingColumns reports that case.
	 */
	private void getMaskingTablesAndColumns(List<String[]> maskingColumns,List<String[]> maskingTables, String defId, Connection repoCon) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String query = "select object_schema, object_name, column_name from MGMT_DM_SS_COLUMNS where ss_guid=?";
			pstmt= repoCon.prepareStatement(query);
			pstmt.setString(1,defId);
			rs = pstmt.executeQuery();
			String tempString = "";
			HashSet<String> tempMap = new HashSet<>();
			while (rs.next()) {
				String schemaName = rs.getString("object_schema");
				String tableName = rs.getString("object_name");
				String columnName = rs.getString("column_name");
				maskingColumns.add(new String[] {schemaName,tableName,columnName});
				
				tempString = schemaName +"," + tableName;
				if (!tempMap.contains(tempString)) {
					maskingTables.add(new String[] {schemaName,tableName});
					tempMap.add(tempString);
				}
			};
		}finally {
			JDBCUtil.close(pstmt, rs);
		}
	}
		
	/**
	 * Inserts the report header row and returns its numeric id. The id comes from a repository
	 * sequence. The owner argument is replaced by the current EM user, and a description of "-1"
	 * is stored as null. Any exception, including a sequence value that does not parse as an int,
	 * makes the method return 0 instead of throwing.
	 */
	private int createHealthCheckResource(String maskingDfnId, String associatedDbId, String reportName, String owner,
			String description) {
		// insert into db
		try {
			String id = MaskingUtils.getNextFromSequence(m_reposConn, "DB_MASKING_HEALTH_REPORT_ID");
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			// The owner passed in from the job parameters is overwritten here, so the stored owner
			// is always the user from the security context.
			owner = sc.getEMUser();
			String sql = "INSERT INTO MGMT_DM_HEALTHREPORT(REPORT_ID,NAME,DESCRIPTION,OWNER,DEFINITION_ID,SOURCE_ID) VALUES(?,?,?,?,?,?)";
			PreparedStatement pstmt = null;
			if (Objects.equals(description, "-1"))
				description = null;
			List<String> params = new ArrayList<>();
			params.add(id);
			params.add(reportName);
			params.add(description);
			params.add(owner);
			params.add(maskingDfnId);
			params.add(associatedDbId);
			try {
				pstmt = m_reposConn.prepareStatement(sql);
				for (int i = 0; i < params.size(); i++) {
					pstmt.setString(i + 1, params.get(i));
				}
				s_log.finest("Executing sql:" + sql);
				pstmt.executeUpdate();
			} finally {
				JDBCUtil.close(pstmt);
			}
			// The sequence value arrives as a string; a value that is not numeric or exceeds the
			// int range throws here and the method returns 0.
			return Integer.valueOf(id);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Inserts one result row tied to m_reportId. Parameters are bound in the same order as the
	 * column list, and a null remediation is bound as a null string. Any failure is only logged at
	 * finest level, so that check's result is silently missing from the report.
	 */
	private void makeLogEntry(String logType, String msg, String remediation, String description, String checkType) {
		// insert into db
		try {
			String id = MaskingUtils.getNextFromSequence(m_reposConn, "DB_MASK_HEALTH_REPORT_LOG_ID");
			String sql = "INSERT INTO MGMT_DM_HEALTHREPORT_LOG(LOG_ID,MESSAGE,LOG_TYPE,CHECK_TYPE,REMEDIATION,REPORT_ID, DESCRIPTION) VALUES(?,?,?,?,?,?,?)";
			PreparedStatement pstmt = null;
			List<String> params = new ArrayList<>();
			params.add(id);
			params.add(msg);
			params.add(logType);
			params.add(checkType);
			params.add(remediation);
			params.add(String.valueOf(m_reportId));
			params.add(description);
			try {
				pstmt = m_reposConn.prepareStatement(sql);
				for (int i = 0; i < params.size(); i++) {
					pstmt.setString(i + 1, params.get(i));
				}
				s_log.finest("Executing sql:" + sql);
				pstmt.executeUpdate();
			} finally {
				JDBCUtil.close(pstmt);
			}
		} catch (Exception e) {
			s_log.finest("Exception while inserting log: " + e.getMessage());
		}
	}

	/**
	 * Reads the DV option row from sys.v$option. Only the exact string TRUE is treated as enabled
	 * and recorded as a warning; any other value is recorded as a pass.
	 */
	private void checkDvEnabled() {
		try {
			String value = MaskingUtils.executeQueryGetSingleResult(m_targetConn, "SELECT value FROM sys.v$option WHERE parameter = 'Oracle Database Vault'",
					null);
			if(value.equals("TRUE"))
			{
				makeLogEntry(logTypeWarn, databaseVaultEnabledMsg, databaseVaultRemedy, databaseVaultDesc, dvCheck);
			}
			else
			{
				makeLogEntry(logTypePass, databaseVaultDisabledMsg, null, databaseVaultDesc, dvCheck);
			}
		} catch (Exception e) {
			s_log.finest("Exception while checking DV:" + e.getMessage());
		}
	}
	
	/**
	 * Reuses one prepared statement, rebinding owner and table for each masked table, and counts
	 * every invalid object that depends on it. An object that depends on two masked tables is
	 * counted and listed twice. With no tables, nothing is appended and a pass is logged.
	 */
	private void invalidObjectCheck(List<String[]> m_maskingTables) {
		int invalidCount = 0;
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement psmt = m_targetConn.prepareStatement("select dep.owner, dep.name, dep.type from sys.dba_dependencies dep,      sys.dba_objects obj where dep.owner = obj.owner and dep.name = obj.object_name and dep.referenced_type = 'TABLE' and obj.status = 'INVALID' and dep.referenced_owner = ? and dep.referenced_name = ?");) {
			for (String[] mt : m_maskingTables) {
				psmt.setString(1, mt[0]);
				psmt.setString(2, mt[1]);
				try (ResultSet rs = psmt.executeQuery();) {
					while (rs.next()) {
						invalidCount++;
						sb.append(" {").append(rs.getString(1)).append("." + rs.getString(2)).append(" Type:" + rs.getString(3)+"}");
					}
				}
			}
			// The builder is tested instead of the count, but the two are equivalent because each
			// counted row also appends text.
			if (!sb.toString().isEmpty()) {
				String logMsg = String.format(invalidObjectsMsg, invalidCount, sb);
				makeLogEntry(logTypeError, logMsg, invalidObjectsRemedyMsg, invalidCheckDesc, invalidObjectCheck);
			} else {
				makeLogEntry(logTypePass, noInvalidObjectsMsg, null, invalidCheckDesc, invalidObjectCheck);
			}

		} catch (Exception e) {
			s_log.finest("Exception while checking invalidObjects:" + e.getMessage());
		}
	}
		
	/**
	 * Looks only at the first row returned for each table. A null or YES value flags the table as
	 * stale, while a table with no row at all is not flagged.
	 */
	private void checkStaleStats(List<String[]> m_maskingTables) {
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.getStaleStats)) {
			for (String[] mt : m_maskingTables) {
				psmt.setString(1, mt[0]);
				psmt.setString(2, mt[1]);
				try (ResultSet rs = psmt.executeQuery();) {
					if (rs.next()) {
						String val = rs.getString(1);
						if (val == null || val.equalsIgnoreCase("YES")) {
							sb.append("{").append(mt[0]).append("." + mt[1]).append("}");
						}
					}
				}
			}
			if (!sb.toString().isEmpty()) {
				String logMsg = staleStatsMsg + sb;
				makeLogEntry(logTypeError, logMsg, staleStatsRemedyMsg, staleStatsMsgDesc, staleStatCheck);
			} else {
				makeLogEntry(logTypePass, noStaleStatsMsg, null, staleStatsMsgDesc, staleStatCheck);
			}
		} catch (Exception e) {
			s_log.finest("Exception while checking staleStats:" + e.getMessage());
		}
	}
	
	
	/**
	 * Only the first row for each table is inspected. A table is listed only when column 2 is SYS
	 * and column 3 is DATABASE, and it appears as {SYS.name} using column 1.
	 */
	private void checkSystemTriggers(List<String[]> m_maskingTables) {
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.getTriggerSQL)) {
			for (String[] mt : m_maskingTables) {
				psmt.setString(1, mt[0]);
				psmt.setString(2, mt[1]);
				try (ResultSet rs = psmt.executeQuery();) {
					if (rs.next()) {
						if(rs.getString(2).equals("SYS") && rs.getString(3).equals("DATABASE"))
						{
							sb.append("{").append(rs.getString(2)).append(".").append(rs.getString(1)).append("} ");
						}						
					}
				}
			}
			if (!sb.toString().isEmpty()) {
				String logMsg = invalidTriggersMsg + sb;
				makeLogEntry(logTypeError, logMsg, invalidTriggersRemedyMsg, invalidTriggerDesc, invalidTriggerCheck);
			} else {
				makeLogEntry(logTypePass, noInvalidTriggersMsg, null, invalidTriggerDesc, invalidTriggerCheck);
			}
		} catch (Exception e) {
			s_log.finest("Exception while checking sys triggers:" + e.getMessage());
		}
	}

	/**
	 * Column 1 of the first row is read as the autoextend flag and column 2 as the undo tablespace
	 * name; if no row is returned, nothing is logged. When autoextend is off, the free bytes of
	 * that tablespace are summed. A null sum, meaning no free extents, is an error, and any
	 * non-null sum passes.
	 */
	private void checkUndoTablespaceSize() {
		try (PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.getAutoExtensibleForUndoTablespace)) {
			try (ResultSet rs = psmt.executeQuery();) {
				if (rs.next()) {
					String undoTablespaceName = rs.getString(2);
           			if(rs.getBoolean(1)) {
						makeLogEntry(logTypePass, autoExtensibleEnableForUndoTablespace, null, undoTablespaceDesc, undoTableSpace);
					} else {
						try (PreparedStatement tablespaceQuery = m_targetConn.prepareStatement("SELECT sum(bytes) FROM sys.dba_free_space WHERE tablespace_name = ?")) {
							tablespaceQuery.setString(1, undoTablespaceName);
							try (ResultSet undoTablespaceFreeSpace = tablespaceQuery.executeQuery()) {
								if (undoTablespaceFreeSpace.next()) {
									String freeSpace = undoTablespaceFreeSpace.getString(1);
									if (freeSpace != null) {
										makeLogEntry(logTypePass, staticFreeUndoTablespace, null, undoTablespaceDesc, undoTableSpace);
									} else {
										makeLogEntry(logTypeError, staticFullUndoTablespace, undoTableSpaceRemedy, undoTablespaceDesc, undoTableSpace);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			s_log.finest("Exception while checking undoTableSpace:" + e.getMessage());
		}
	}

	/**
	 * Runs three passes over the masked tables, covering redaction, VPD and OLS policies, and
	 * flags a table when the first column of the count is above zero. For redaction and VPD, any
	 * non-null result from the privilege query downgrades the error to a warning, while OLS hits
	 * are always errors. All three passes share one try block, so an exception in an earlier pass
	 * skips the later ones.
	 */
	private void checkSecurityPolicies(List<String[]> m_maskingTables){
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] mt : m_maskingTables) {
				try (PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.getRedactionPolicies)) {
					psmt.setString(1, mt[0]);
					psmt.setString(2, mt[1]);
					try (ResultSet rs = psmt.executeQuery();) {
						if (rs.next()) {
							int val = rs.getInt(1);
							if (val > 0) {
								sb.append("{").append(mt[0]).append("." + mt[1]).append("}");
							}
						}
					}
				}
			}
			if (!sb.toString().isEmpty()) {
				String redactionPrivilege = null;
				try (PreparedStatement stmt = m_targetConn.prepareStatement(MaskingSQLList.isRedactionPrivilegeExist)) {
					try (ResultSet rs = stmt.executeQuery();) {
						if (rs.next()) {
							redactionPrivilege = rs.getString(1);
						}
					}
				}
				if (redactionPrivilege != null) {
					makeLogEntry(logTypeWarn, redactionPoliciesMsg + sb, redactionPoliciesWarningMsg, redactionPolicyCheckDesc, redactionPolicyCheck);
				} else
					makeLogEntry(logTypeError, redactionPoliciesMsg + sb, redactionPoliciesRemedyMsg, redactionPolicyCheckDesc, redactionPolicyCheck);
			} else {
				makeLogEntry(logTypePass, noRedactionPoliciesMsg, null, redactionPolicyCheckDesc, redactionPolicyCheck);
			}
			// The builder is cleared so the VPD list does not carry over the tables flagged by the
			// redaction pass.
			sb.setLength(0);
			for (String[] mt : m_maskingTables) {
				try (PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.getVPDPolicies)) {
					psmt.setString(1, mt[0]);
					psmt.setString(2, mt[1]);
					try (ResultSet rs = psmt.executeQuery();) {
						if (rs.next()) {
							int val = rs.getInt(1);
							if (val > 0) {
								sb.append("{").append(mt[0]).append("." + mt[1]).append("}");
							}
						}
					}
				}
			}
			if (!sb.toString().isEmpty()) {
				String vpdPrivilege = null;
				try(PreparedStatement stmt = m_targetConn.prepareStatement(MaskingSQLList.isVPDPrivilegeExist)){
					try(ResultSet rs = stmt.executeQuery();){
						if(rs.next()){
							vpdPrivilege = rs.getString(1);
						}
					}
				}
				if (vpdPrivilege != null) {
					makeLogEntry(logTypeWarn, VPDPoliciesMsg + sb, VPDPoliciesWarningMsg, VPDPolicyCheckDesc, vpdPolicyCheck);
				}else
					makeLogEntry(logTypeError, VPDPoliciesMsg + sb, VPDPoliciesRemedyMsg, VPDPolicyCheckDesc, vpdPolicyCheck);
			}else
				makeLogEntry(logTypePass, noVPDPoliciesMsg, null, VPDPolicyCheckDesc, vpdPolicyCheck);
			// The builder is cleared again before the OLS pass for the same reason.
			sb.setLength(0);
			for (String[] mt : m_maskingTables) {
				try (PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.getOLSPolicies)) {
					psmt.setString(1, mt[0]);
					psmt.setString(2, mt[1]);
					try (ResultSet rs = psmt.executeQuery();) {
						if (rs.next()) {
							int val = rs.getInt(1);
							if (val > 0) {
								sb.append("{").append(mt[0]).append("." + mt[1]).append("}");
							}
						}
					}
				}
			}
			if (!sb.toString().isEmpty()) {
				makeLogEntry(logTypeError, OLSPoliciesMsg + sb, OLSPoliciesRemedyMsg, OLSPolicyCheckDesc, olsPolicyCheck);
			} else {
				makeLogEntry(logTypePass, noOLSPoliciesMsg, null, OLSPolicyCheckDesc, olsPolicyCheck);
			}
		} catch (Exception e) {
			s_log.finest("Exception while checking staleStats:" + e.getMessage());
		}
	}
	
	/**
	 * Builds an IN list with one placeholder per name; for example, three privileges give "IN (?,
	 * ?, ?)". It returns the union of the privileges and roles that are active in the current
	 * session. A null or empty list skips its query, and an SQLException in one half is logged
	 * while the other half still runs.
	 */
	private Set<String> listSystemPrivileges(List<String> privileges, List<String>roles) {
	    int count = (privileges != null ? privileges.size() : 0);
	    Set<String> grantedPrivileges = new HashSet<>();
	    if(count > 0) {
	    	StringBuilder sql = new StringBuilder("SELECT PRIVILEGE FROM SESSION_PRIVS WHERE PRIVILEGE IN (?");
	        for(int i=0; i<count-1; i++) {
	          sql.append(", ?");
	        }
	        sql.append(")");
	        
	        try(PreparedStatement stmt = m_targetConn.prepareStatement(sql.toString())) {
	          for(int i=1; i <= count; i++) {
	            stmt.setString(i, privileges.get(i-1));
	          }
	          
	          try(ResultSet rs = stmt.executeQuery()) {
	            while(rs.next()) {
	              grantedPrivileges.add(rs.getString("PRIVILEGE"));
	            }
	          }
	          
	        }
	        catch (SQLException e) {
				s_log.finest("Exception while checking sys privileges:" + e.getMessage());
			}
	    }
	    
	    count = (roles != null ? roles.size() : 0);
	    if(count > 0) {
	    	StringBuilder sql = new StringBuilder("SELECT ROLE FROM SESSION_ROLES WHERE ROLE IN (?");
	        for(int i=0; i<count-1; i++) {
	          sql.append(", ?");
	        }
	        sql.append(")");
	        
	        try(PreparedStatement stmt = m_targetConn.prepareStatement(sql.toString())) {
	          for(int i=1; i <= count; i++) {
	            stmt.setString(i, roles.get(i-1));
	          }
	          
	          try(ResultSet rs = stmt.executeQuery()) {
	            while(rs.next()) {
	              grantedPrivileges.add(rs.getString("ROLE"));
	            }
	          }
	          
	        }
	        catch (SQLException e) {
				s_log.finest("Exception while checking sys privileges:" + e.getMessage());
			}
	    }
	    
	    return grantedPrivileges;
	  }
	
	/**
	 * Each entry's first element must have the form OWNER.NAME, and entries that are null or empty
	 * are skipped. Owner and name, plus the privilege for two-element entries, are bound twice in
	 * the same order, once for each half of the query. Results are formatted as "PRIV ON
	 * OWNER.TABLE_NAME", for example "EXECUTE ON SYS.DBMS_CRYPTO", so they can be removed directly
	 * from the missing set in checkMaskingPrivilege.
	 */
	public Set<String> listObjectPrivileges(List<List<String>> objs){
		int count = (objs != null ? objs.size() : 0);
	    Set<String> grantedObjectPrivileges = new HashSet<>();
	    
	    if(count > 0) {
	    	String sql1 = MaskingSQLList.s_getReadPrivs;
	        String sql2 = MaskingSQLList.s_getAllPrivileges;
	        
	        try(PreparedStatement stmt1 = m_targetConn.prepareStatement(sql1);
	            PreparedStatement stmt2 = m_targetConn.prepareStatement(sql2);) {
	          for(int i=0; i < count; i++) {
	            List<String> obj = objs.get(i);
	            int size = (obj != null ? obj.size() : 0);
	            if(size > 0) {
	              // Both statements are prepared once and rebound for each entry; the element
	              // count selects between them.
	              PreparedStatement stmt = (size == 1 ? stmt1 : stmt2);
	              
	              if(size == 1) {
	                String[] objectPriv = obj.get(0).split("\\.");
	                stmt.setString(1, objectPriv[0]);
	                stmt.setString(2, objectPriv[1]);
	                stmt.setString(3, objectPriv[0]);
	                stmt.setString(4, objectPriv[1]);
	              }
	              else {
	                String[] objectPriv = obj.get(0).split("\\.");
	                stmt.setString(1, objectPriv[0]);
	                stmt.setString(2, objectPriv[1]);
	                stmt.setString(3, obj.get(1));
	                
	                stmt.setString(4, objectPriv[0]);
	                stmt.setString(5, objectPriv[1]);
	                stmt.setString(6, obj.get(1));
	              }
	              
	              try(ResultSet rs = stmt.executeQuery()) {
	                while(rs.next()) {
	                  // One-element entries get the fixed label READ/SELECT, because the read
	                  // query's PRIVILEGE column is not used for them.
	                  String objectPrivilege = (size == 1 ? "READ/SELECT" : rs.getString("PRIVILEGE")) + " ON " + rs.getString("OWNER") + "." + rs.getString("TABLE_NAME");
	                  grantedObjectPrivileges.add(objectPrivilege);
	                }
	              }
	              
	            }
	            
	          }
	        }
	        catch (SQLException e) {
				s_log.finest("Exception while checking object privileges:" + e.getMessage());
			}
	    }
	    
	    return grantedObjectPrivileges;
	}
	
	/**
	 * Starts from every required privilege and role and removes those reported as granted;
	 * whatever remains is missing. The message is built from the set's string form, for example
	 * "Missing privileges [ALTER SYSTEM, CREATE TYPE]", and the element order follows the hash set
	 * rather than the required lists.
	 */
	private void checkMaskingPrivilege() {
		Set<String> missingPrivileges = new HashSet<>();

		missingPrivileges.addAll(requiredSysPrivs);
		missingPrivileges.addAll(requiredSysRoles);

		try {
			Set<String> grantedPrivileges = listSystemPrivileges(requiredSysPrivs,requiredSysRoles);
			missingPrivileges.removeAll(grantedPrivileges);

			Set<String> grantedObjectPrivilege = listObjectPrivileges(requiredObjPrivs);
			missingPrivileges.removeAll(grantedObjectPrivilege);

			if(!missingPrivileges.isEmpty())
			{
				makeLogEntry(logTypeError, missingPrivsMsg + missingPrivileges, missingPrivsRemedy, missingPrivsDesc, privilegeCheck);
			}else {
				makeLogEntry(logTypePass, noMissingPrivsMsg, null, missingPrivsDesc, privilegeCheck);
			}
		} catch (Exception e) {
			s_log.finest("Exception while checking privileges:" + e.getMessage());
		}
	}

	/**
	 * Writes a row only when the definition has no columns; no pass row is written when columns
	 * exist.
	 */
	private void validateMaskingColumns(List<String[]> m_maskingColumns) {
		if(m_maskingColumns == null || m_maskingColumns.isEmpty())
		{
			makeLogEntry(logTypeError, missingMaskCols, emptyPolicyRemediation, emptyPolicyDesc, validateColsCheck);
		}
	}
	
	/**
	 * Prepares the query per table and lists each table whose first count column is above zero.
	 */
	private void checkSysIndexes(List<String[]> m_maskingTables) {
		StringBuilder sb = new StringBuilder();
		try {
		for(String[] mt: m_maskingTables) {
			try(PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.getSysIndexes)){
				psmt.setString(1,mt[0]);
				psmt.setString(2,mt[1]);
				try(ResultSet rs = psmt.executeQuery()){
					if(rs.next()) {
						int val = rs.getInt(1);
						if(val>0)
						{
							sb.append("{").append(mt[0]).append("." + mt[1]).append("}");
						}
					}
				}
			}
		}
		if(!sb.toString().isEmpty())
		{
			makeLogEntry(logTypeError, sysObjectsMsg + sb, sysObjectsRemedyMsg, sysObjectsCheckDesc, sysIndexes);
		}else {
			makeLogEntry(logTypePass, noSysObjectsMsg, null, sysObjectsCheckDesc, sysIndexes);
		}
		}catch(Exception e) {
			s_log.finest("Exception while checking sys indexes:" + e.getMessage());
		}
	}
	
	/**
	 * Takes no parameters and lists every row returned as {owner.name} inside the formatted
	 * message.
	 */
	private void checkInvalidPackages(){
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement psmt = m_targetConn.prepareStatement(MaskingSQLList.s_getInvalidPackages);) {
				try (ResultSet rs = psmt.executeQuery();) {
					while (rs.next()) {
						sb.append(" {").append(rs.getString(1)).append("." + rs.getString(2)).append("}");
					}
				}
			if (!sb.toString().isEmpty()) {
				makeLogEntry(logTypeError, String.format(invalidPackagesMsg,sb), invalidPackagesRemedyMsg, invalidPackagesCheckDesc, invalidPackageCheck);
			} else {
				makeLogEntry(logTypePass, noInvalidPackagesMsg, null, invalidPackagesCheckDesc, invalidPackageCheck);
			}
		} catch (Exception e) {
			s_log.finest("Exception while checking invalid packages:" + e.getMessage());
		}
	}
	
	/**
	 * A tablespace other than "-1" is first checked for existence in dba_tablespaces; if that
	 * lookup throws, the tablespace is still treated as existing. The largest per-column estimate
	 * X is then compared with the free space, and TEMP must exceed 2X while the chosen tablespace
	 * must exceed 3X. TEMP is checked first, and only one error is logged. For example, with X =
	 * 1000 bytes and TEMP = 1500, 1500 <= 2000 fails with a remedy of 2000 bytes. With TEMP = 5000
	 * and the tablespace at 2500, 2500 <= 3000 fails with a remedy of 3000 bytes.
	 */
	private void checkSpace(String tableSpace, List<String[]> m_maskingColumns){
		boolean isTableSpaceExists = true;

		if(!Objects.equals(tableSpace, "-1")) {
			try(PreparedStatement psmt = m_targetConn.prepareStatement("select tablespace_name from sys.dba_tablespaces where tablespace_name = ?")) {
					psmt.setString(1, tableSpace);
					ResultSet rs = psmt.executeQuery();
					if(!rs.next())
						isTableSpaceExists = false;
				} catch(Exception e){
					s_log.finest("error while checking for tablespace provided by the user", e);
				}
		}

		long mxSz = 0;
		String tbsp = null;

		if(isTableSpaceExists) {
			try {
				// The user-supplied tablespace is used when one was given; otherwise the user's
				// default tablespace is looked up.
				tbsp = !Objects.equals(tableSpace, "-1") ? tableSpace : MaskingUtils.getDefTS(m_targetConn);
				for(String[] maskingColumn : m_maskingColumns) {
					long space = MaskingUtils.estimateUsingDBMSSpace(null, tbsp, m_targetConn, maskingColumn[0], maskingColumn[1], maskingColumn[2]);
					if(mxSz < space)
						mxSz = space;
				}
				long spaceInTmp = MaskingUtils.getAvlSpaceinTempTS(m_targetConn);
				long spaceInTS = MaskingUtils.getAvlSpaceinTS(m_targetConn, tbsp);
				// Equal values count as insufficient. With no columns, X stays 0, so any positive
				// free space passes but zero free space fails.
				if(spaceInTmp <= 2*mxSz) {
					makeLogEntry(logTypeError, noTEMPSpaceMsg+spaceInTmp+" bytes",String.format(noTEMPSpaceRemedyMsg, 2*mxSz),spaceCheckDesc,tableSpaceCheck);
				} else if(spaceInTS <= 3*mxSz) {
					makeLogEntry(logTypeError, noDefTSSpaceMsg+tbsp+noDefTSSpaceCurrentSpaceMsg+spaceInTS+" bytes", String.format(noDefTSSpacRemedyMsg, 3*mxSz),spaceCheckDesc,tableSpaceCheck);
				} else {
					makeLogEntry(logTypePass, "Maximum space required "+mxSz+" bytes. Tablespace "+tbsp+" and the TEMP tablespace have the required free space", null, spaceCheckDesc, tableSpaceCheck);
				}
				
				} catch(Exception e) {
					s_log.finest("error while checking for tablespace provided by the user", e);
				}
		} else {
			makeLogEntry(logTypeError, String.format(invalidTableSpaceMsg, tableSpace),validTableSpaceRemedyMsg,tableSpaceCheckDesc,tableSpaceCheck);
		}


	}
	
	
	/**
	 * Runs each check in this fixed order, and each check writes its own rows. A failure inside
	 * one check is caught there and does not stop the checks after it.
	 */
	private void healthCheck(List<String[]> maskingColumns, List<String[]> maskingTables) {
		validateMaskingColumns(maskingColumns);
		checkMaskingPrivilege();
		checkDvEnabled();
		checkSecurityPolicies(maskingTables);
		checkInvalidPackages();
		invalidObjectCheck(maskingTables);
		checkStaleStats(maskingTables);
		checkSpace(m_tbspName, maskingColumns);
		checkUndoTablespaceSize();
		checkSystemTriggers(maskingTables);
		checkSysIndexes(maskingTables);
	}

	/**
	 * Reads the job parameters by key, and a missing key leaves its field null. The repository
	 * connection is fetched first because the target connection and the column load both use it.
	 * Any exception is written to the job output and reported by returning false.
	 */
	private boolean initialize(String commandName, HashMap commandParameters, CommandManager manager)
	{
		try
		{
			m_reposConn = manager.getConnection();			
			m_targetName = (String) commandParameters.get("targetName");
			m_targetType = (String) commandParameters.get("targetType");
			m_defId = (String) commandParameters.get("masking_def_id");
			m_displayName = (String) commandParameters.get("display_name");
			m_targetGuid = (String) commandParameters.get("target_id");
			m_description = (String) commandParameters.get("description");
			m_owner = (String) commandParameters.get("owner");
			m_tbspName = (String) commandParameters.get("tbsp_name");
			// getNewTargetConnection throws on any failure, which makes initialization fail.
			m_targetConn = getNewTargetConnection(manager, commandParameters, m_reposConn, m_targetName,
					m_targetType);
			getMaskingTablesAndColumns(m_maskingColumns, m_maskingTables, m_defId, m_reposConn);
			return true;
		}
		catch (Exception e)
		{
			writeOutput("Initialization failed with the exception:" + e.getMessage(), manager);
			return false;
		}
	}
	
	/**
	 * Returns {4, -1} when initialization fails and {5, 0} otherwise. The report row is created
	 * before the checks because every log row refers to m_reportId. The finally block closes the
	 * target connection on every path, including early returns.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
	{
		try {
			if (!initialize(commandName, commandParameters, manager)) {
				return new int[] { 4, -1 };
			}
			m_reportId = createHealthCheckResource(m_defId, m_targetGuid, m_displayName, m_owner, m_description);
			healthCheck(m_maskingColumns, m_maskingTables);
		} catch (Exception e) {
			int i =0;
		} finally {
			JDBCUtil.close(m_targetConn);
		}
		return new int[] { 5, 0 };
	}

	/**
	 * Looks up the DB_Creds credential for the target. When the reference is a credential set, the
	 * member for this target name is used; otherwise the single credential is used. User, password
	 * and role are read from the credential and passed, together with the repository connection,
	 * to open the target connection. Any exception is rethrown unchanged.
	 */
	protected Connection getNewTargetConnection(CommandManager manager, HashMap commandParameters, Connection reposConn,
			String targetName, String targetType) throws Exception
	{
		try {
			EMCredential cred = null;
			Target target = new Target(targetName, targetType);
			EMCredentialReference credRef = manager.getCredentialReference("DB_Creds", target);
			if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
				cred = refset.getCredential(targetName);
			} else
				cred = credRef.getCredential();
	
			// A credential with no DBRole attribute makes this throw, and the exception is passed
			// to the caller.
			String user = new String(cred.getAttributeValue("DBUserName"));
			String pwd = new String(cred.getAttributeValue("DBPassword"));
			String role = new String(cred.getAttributeValue("DBRole"));
	
			return DBConnectionUtil.getConnection(targetName, targetType, user, pwd, role, reposConn);
		}catch(Exception e) {
			throw e;
		}
	}
	
}
