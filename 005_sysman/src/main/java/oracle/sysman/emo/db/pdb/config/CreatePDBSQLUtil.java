/*
 * Validates inputs for creating a pluggable database in a container database, and measures the
 * storage it needs. The validation methods add messages to a shared map keyed by ERROR, SUCCESS
 * and WARNING. Each of those lists is fetched and appended to directly, so the caller must put all
 * three in the map first. Host free space comes from the repository's latest host metrics, or,
 * when that yields nothing, from a generated Perl df script run on the host through RemoteCtrl.
 * ASM free space is read from v$asm_diskgroup over a CDB connection. pdbStorageRemoteValidation
 * combines these checks and closes both connections it uses when it finishes.
 */
package oracle.sysman.emo.db.pdb.config;

import static oracle.sysman.emo.db.pdb.config.PDBConfigUtil.PDBRemoteValidationStatus.ERROR;
import static oracle.sysman.emo.db.pdb.config.PDBConfigUtil.PDBRemoteValidationStatus.SUCCESS;
import static oracle.sysman.emo.db.pdb.config.PDBConfigUtil.PDBRemoteValidationStatus.WARNING;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.FileAttributesCustomOptions;

/**
 * Provides utility functions for creating PDB.
 *
 */
public class CreatePDBSQLUtil
{
    private static final Logger s_log = Logger.getLogger(CreatePDBSQLUtil.class);
    /**
     * Compared case-insensitively with the role passed to validateSysDBARole.
     */
    private static final String ROLE_SYSDBA = "SYSDBA";
    /**
     * Init parameter whose value validatePDBCount reads through PDBConfigUtil.getInitParamValue as
     * the PDB ceiling.
     */
    private static final String INIT_PARAM_MAX_PDBS = "max_pdbs";
    /**
     * Current PDB count; getResultFromSQL returns its single value as text and validatePDBCount
     * parses it.
     */
    private static final String GET_PDB_COUNT = "SELECT COUNT(*) FROM V$PDBS";
    /**
     * Matched case-insensitively against the bean's storage type, and assigned to storageType when
     * the destination resolves to a disk group.
     */
    private static final String STORAGE_TYPE_ASM = "ASM";
    /**
     * getHostdfCommand compares these ids with the host's platform id to choose the df syntax;
     * these two select the AIX-style script.
     */
    private static final String PLATFORM_AIX_32 = "319";
    private static final String PLATFORM_AIX_64 = "212";
    //Platform ids for Solaris, handled apart from the other Unix platform ids
    private static final String PLATFORM_SPARC_32 = "453";
    private static final String PLATFORM_SPARC_64 = "23";
    private static final String PLATFORM_SOLARIS_32 = "173";
    private static final String PLATFORM_SOLARIS_64 = "267";
    /**
     * Free MB of one disk group, named without the leading '+'. A dismounted or unknown group
     * yields no row, which leaves the caller's result empty.
     */
    private static final String ASM_FREE_SPACE_IN_MB_SQL = "SELECT free_mb FROM v$asm_diskgroup WHERE name = ? AND state != 'DISMOUNTED'";
    /**
     * Windows query: sums 'size' and 'available' for each filesystem key that occurs within the
     * path, then keeps the key ranking first in descending order. It does not divide by 1024,
     * unlike the query below. Its named binds are filled by position.
     */
    private static final String GET_WIN_HOST_FILESYSTEM_USAGE_METRICS = "SELECT * from( "
        + "SELECT l.metric_key_value filesystem, l.METRIC_COLUMN_NAME attribute, sum(value) value, "
        + "dense_rank() over(ORDER BY l.metric_key_value  DESC) rank "
        + "FROM  gc_metric_latest l, GC_MANAGEABLE_ENTITIES m "
        + "WHERE INSTR(:path,l.metric_key_value) > 0 "
        + "AND l.ENTITY_TYPE = 'host' "
        + "AND l.METRIC_GROUP_NAME ='Filesystems' "
        + "AND l.METRIC_COLUMN_NAME IN ('size','available') "
        + "AND l.PARENT_ME_GUID = m.ENTITY_GUID "
        + "AND m.ENTITY_NAME= :entity_name "
        + "AND m.ENTITY_TYPE ='host' " 
        + "GROUP BY l.metric_key_value, l.METRIC_COLUMN_NAME) " 
        + "WHERE RANK=1"; 
    /**
     * Non-Windows query: the two divisions by 1024 turn byte sums into MB. INSTR keeps every
     * filesystem whose name occurs within the path, and the dense rank keeps the name that sorts
     * last. Example: for /u01/app with filesystems / and /u01, "/u01" sorts after "/" and wins.
     */
    private static final String GET_HOST_FILESYSTEM_USAGE_METRICS = "SELECT * from( "
        + "SELECT l.ENTITY_NAME filesystem, l.METRIC_COLUMN_NAME attribute, sum(value)/1024/1024 value, "
        + "                dense_rank() over(ORDER BY l.ENTITY_NAME DESC) rank "
        + "FROM  gc_metric_latest l, GC_MANAGEABLE_ENTITIES m "
        + "WHERE INSTR(?,l.ENTITY_NAME) > 0 "
        + "AND l.ENTITY_TYPE = 'oracle_si_filesystem_host' "
        + "AND l.METRIC_GROUP_NAME ='FilesystemStatistics' "
        + "AND l.METRIC_COLUMN_NAME IN ('UsedSpaceInBytes','FreeSpaceInBytes', 'AvailableSpaceInBytes') "
        + "AND  m.ENTITY_TYPE = l.PARENT_ME_TYPE "
        + "AND m.ENTITY_GUID =l.PARENT_ME_GUID "
        + "AND m.ENTITY_NAME=? "
        + "AND m.ENTITY_TYPE ='host' " 
        + "GROUP BY l.ENTITY_NAME , l.METRIC_COLUMN_NAME) " 
        + "WHERE RANK=1";
    

    /**
	 * On given sql query return the first row of the output
	 * @param sql sql query
	 * @param targetConn EMConnection
	 * @return Returns the first row of the output on execution of a given sql query
	 * @throws SQLException
	 */
	public static String getResultFromSQL(String sql,EMConnection targetConn)throws SQLException{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc = "";
		try {
			// Runs the SQL text as given and reads only the first column of the first row; an
			// empty result leaves the empty string.
			pStmt = targetConn.prepareStatement(sql);
			rs = pStmt.executeQuery();
    		if(rs!=null){
    			if(rs.next())
    				defaultLoc = rs.getString(1);    		
    		}
		} catch (SQLException sqle) {
			// Logs the failure with its cause, then throws a new SQLException with no message or
			// cause, so callers learn only that it failed.
			s_log.warning("Unable to get result from sql query: "+sql, sqle);
			throw new SQLException();
		}
		finally{
			// Closes the statement and result set on success and failure alike.
			JDBCUtil.close(pStmt, rs);
		}
		return defaultLoc;
	}

	/**
	 * Returns the free space in MB of the given mounted ASM disk group
	 */
	private static String getAsmFreeSpaceInMB(String diskgroup, EMConnection targetConn) throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Stays empty when the query finds no matching mounted group; SQL errors are not caught
		// and propagate to the caller.
		String freeMb = "";
		try {
			pStmt = targetConn.prepareStatement(ASM_FREE_SPACE_IN_MB_SQL);
			pStmt.setString(1, diskgroup);
			rs = pStmt.executeQuery();
			if(rs.next())
				freeMb = rs.getString(1);
		}
		finally{
			JDBCUtil.close(pStmt, rs);
		}
		return freeMb;
	}

	/**
	 * This API gets the Dataguard role of the CDB 
	 * @param conn Connection
	 * @param targetName Target name
	 * @param targetType Target type
	 * @return Returns the Dataguard role of the CDB
	 * @throws SQLException
	 */
	public static String getDBRole(Connection conn, String targetName,String targetType) throws SQLException {
    	// Looks up the DataGuardStatus target property by target type and name. The inner subquery
    	// has to return at most one guid, or Oracle rejects it.
    	String query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid =( " +
    			"select target_guid from mgmt_targets where target_type=? and target_name=? )" +
    			"and property_name = 'DataGuardStatus'";
    	String dbRole = null;
    	PreparedStatement pStmt = null;
		ResultSet rs = null;
		try{
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, targetType);
			pStmt.setString(2, targetName);
			rs = pStmt.executeQuery();
	   		if(rs.next())
				dbRole=rs.getString(1);
		}finally{
			JDBCUtil.close(pStmt,rs);
		}
		// A missing row or a null property becomes "", so callers can compare the role without a
		// null check.
		return dbRole==null?"":dbRole;
	}

	/**
	 * Collects every problem with the name in msgList, then files them all under ERROR, or adds
	 * one SUCCESS message when there are none. A PDBException from the repository lookup is
	 * rethrown carrying only its message.
	 */
	public static void validatePDBName(Map<PDBConfigUtil.PDBRemoteValidationStatus,List<String>> validationMsgs, String pdbName, String cdbName, String cdbType) throws PDBException
	{
		List<String> msgList = new ArrayList<String>();
		String msg = "";

		if (!PDBConfigUtil.isNullOrEmpty(pdbName))
		{
			boolean validPdbName = true;

			//Maximum allowed PDB name length is 30
			if (pdbName.trim().length() > 30)
			{
				validPdbName = false;
			}
			// Stops at the first character that is not a letter, digit or underscore;
			// Character.isLetterOrDigit accepts Unicode letters and digits as well.
			for (int i=0; i < pdbName.length(); i++)
			{
				char ch = pdbName.charAt(i);
				if (!(Character.isLetterOrDigit(ch) || (ch == '_')))
				{
					validPdbName = false;
					break;
				}
			}
			// Example: "1sales" passes the scan but fails here; "sales_1" passes all three checks.
			char ch = pdbName.charAt(0);
			//Allowed Pdb Name can not have numerics as first letter
			if (Character.isDigit(ch))
			{
				validPdbName = false;
			}

			// The existence and CDB-name checks run only for a well-formed name, so a malformed
			// one yields exactly one error.
			if (!validPdbName)
			{
				msg = "Specified PDB Name is not valid. The PDB Name must be at least 1 character and at most 30 characters, " +
						"should start with an alphabetical character and must include only " +
						"alphabetical characters, numbers or the '_' character.";
				msgList.add(msg);
			}
			else
			{
				//Check if the PDB exists in that CDB
				try
				{
					// A non-null result means the CDB already holds a PDB with this name; this
					// check and the next can both add a message.
					if (TargetUtils.getPluggableDB(cdbName, cdbType, pdbName) != null)
					{
						msg = "Pluggable database with name \"" + pdbName + "\" already exists in container database \"" + cdbName + "\"";
						msgList.add(msg);
					}
				}
				catch (PDBException e)
				{
					throw new PDBException(e.getMessage());
				}

				//Check for if the pdb name is same as cdb name.
				if (pdbName.equalsIgnoreCase(cdbName))
				{
					// Reached when the names match ignoring case, for example "CDB1" against
					// "cdb1".
					msg = "Pluggable database name cannot be same as the container database name.";
					msgList.add(msg);
				}
			}
		}
		else
		{
			// A missing name gets only this message.
			msg = "Specify pluggable database name";
			msgList.add(msg);
		}

		if (msgList.size() > 0)
		{
			validationMsgs.get(ERROR).addAll(msgList);
		}
		else
		{
			msg = "Pluggable database name validation succeded.";
			validationMsgs.get(SUCCESS).add(msg);
		}
	}

	/**
	 * Method to validate if the db user role is SYSDBA
	 * @param validationMsgs
	 * @param sysdbaRole
	 * @throws PDBException
	 */
	public static void validateSysDBARole(Map<PDBConfigUtil.PDBRemoteValidationStatus,List<String>> validationMsgs, String sysdbaRole) throws PDBException
	{
		String message = "";

		// Any role other than SYSDBA in some letter case is an error, null included, since
		// equalsIgnoreCase(null) is false; "sysdba" passes.
		if (!ROLE_SYSDBA.equalsIgnoreCase(sysdbaRole))
		{
			message = "The specified SYSDBA user account credentials is not valid. Make sure you log in using sysdba user account credentials.";
			validationMsgs.get(ERROR).add(message);
		}
		else
		{
			message = "SYSDBA user account credentials validation succeeded.";
			validationMsgs.get(SUCCESS).add(message);
		}
	}

	/**
	 * This API gets the host file system information from the repository,
	 * falling back to running df on the host
	 * @param conn - Assume this is management repository connection
	 * @param hostName - Host Name
	 * @param path -Path of the directory where information is required
	 * @param valueType Value can be "Used", "Total", "Free"
	 * @throws SQLException
	 */
	public static String getHostFileSystemInfo(Connection conn, EMCredentialReference credReference,
			String hostName, String path, String valueType) throws SQLException {
		String result = null;
		String metricColumn = null;
		// The repository is queried only when the connection, host, path and value type are all
		// present.
		if ((conn != null) && (!PDBConfigUtil.isNullOrEmpty(hostName))
				&& (!PDBConfigUtil.isNullOrEmpty(path)) && (!PDBConfigUtil.isNullOrEmpty(valueType))) {

			//First Attempt - Using repository queries
			StringBuffer sb = new StringBuffer();
			// Maps the caller's value type to a metric column; "Total" reads the
			// AvailableSpaceInBytes column.
			switch (valueType) {
			case "Used":
				metricColumn = "UsedSpaceInBytes";
				break;
			case "Total":
				metricColumn = "AvailableSpaceInBytes";
				break;
			case "Free":
				metricColumn = "FreeSpaceInBytes";
				break;
			default:
				break;
			}
			result = getHostFileSystemInfoFromRepo(conn, hostName, path, metricColumn);
		}
		
		// The df fallback runs only when the repository gave nothing, credentials exist and the
		// path has no backslash, so backslash paths never reach the Perl script.
		if ((result == null) && (credReference != null) && (hostName != null)
				&& (valueType != null) && (!path.contains("\\"))) {
			//Second Attempt - Using perl script execution on the target host
			result = getHostdfCommandOutput(conn, credReference, hostName, path, valueType);
			if (result != null) {
				// The script's text is rounded to a whole number, e.g. "1234.6" becomes "1235"; a
				// repository value is returned unrounded.
				result = Long.valueOf(Math.round(Double.valueOf(result))).toString();
			}
		}
		return result;
	}

	/**
	 * Builds, but does not run, a Perl script that prints one df figure for the path with all
	 * whitespace removed. The df syntax depends on the host's platform id from the repository;
	 * with no id the GNU-style --output branch is used.
	 */
	public static String getHostdfCommand(Connection conn,String hostName, String path, String dfField) throws SQLException
	{
		List<String> targetNameList = new ArrayList<>();
		targetNameList.add(hostName.trim());
		HashMap<String,String> targetPlatformIdMap = null;
		// One host name is requested, so only the first entry of the returned map is read; a null
		// value leaves the id empty.
		targetPlatformIdMap = oracle.sysman.emo.config.util.TargetUtil.getTargetListPlatformIds(conn, targetNameList, "host");
		String targetPlatformId="";
		if(targetPlatformIdMap!=null && !targetPlatformIdMap.isEmpty()){
			Set platformIdSet = targetPlatformIdMap.entrySet();
			Iterator it = platformIdSet.iterator();
			if(it.hasNext()){
				Map.Entry me = (Map.Entry)it.next();
				if((String)me.getValue()!= null){
				 targetPlatformId = (String)me.getValue();
				}
			}
		}

		// Each branch declares $df, which the shared tail below strips of whitespace and prints; a
		// dfField outside the four cases adds no df call.
		StringBuffer sb = new StringBuffer();
		sb.append("#!/usr/bin/perl\n");
		// The path reaches the backtick commands only through the shell-quoted $path variable
		// declared here.
		sb.append(getPerlShellQuotedPathDecl(path));
		// AIX branch: df -m reports MB. Used, Free and Root take the last word of the last output
		// line, and Total takes the word at index 1.
		if ((PLATFORM_AIX_32.equals(targetPlatformId) || PLATFORM_AIX_64.equals(targetPlatformId))) {
			switch (dfField) {
			case "Used":
				sb.append("my $df = `df -m -F %u $path | tail -1`;\n");
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df = @arrayv[-1];\n");
				break;
			case "Total":
				sb.append("my $df = `df -m $path | tail -1`;\n");
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df = @arrayv[1];\n");
				break;
			case "Free":
				sb.append("my $df = `df -m -F %f $path | tail -1`;\n");
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df = @arrayv[-1];\n");
				break;
			case "Root":
				sb.append("my $df = `df -m -F %m $path | tail -1`;\n");
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df = @arrayv[-1];\n");
				break;
			default:
				break;
			}
		} 
		else if (PLATFORM_SPARC_32.equals(targetPlatformId)  ||  PLATFORM_SPARC_64.equals(targetPlatformId) 
				|| PLATFORM_SOLARIS_32.equals(targetPlatformId) || PLATFORM_SOLARIS_64.equals(targetPlatformId)) {
			// Solaris-family branch: df -k reports KB, so each size is divided by 1024 and
			// truncated by int; e.g. 2097152 KB prints 2048. Indices 1, 2 and 3 of the split last
			// line feed Total, Used and Free, and index 5 feeds Root.
			sb.append("my $df = `df -k $path | tail -1`;\n");
			switch (dfField) {
			case "Used":
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df = @arrayv[2];\n");
				sb.append("$df =~ s/\\s//g;\n");
				sb.append("$df = int($df /1024);\n");
				break;
			case "Total":
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df = @arrayv[1];\n");
				sb.append("$df =~ s/\\s//g;\n");
				sb.append("$df = int($df /1024);\n");
				break;
			case "Free":
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df =~ s/\\s//g;\n");
				sb.append("$df = @arrayv[3];\n");
				sb.append("$df = int($df /1024);\n");
				break;
			case "Root":
				sb.append("my @arrayv = split(' ',$df);\n");
				sb.append("$df = @arrayv[5];\n");
				break;
			default:
				break;
			}
		} 
		else 
		{
			// df --output prints a header line and a value line; tail -1 keeps only the value.
			switch (dfField) {
			case "Used":
				sb.append("my $df = `df --output=used -m $path|tail -1`;\n");
				break;
			case "Total":
				sb.append("my $df = `df --output=size -m $path|tail -1`;\n");
				break;
			case "Free":
				sb.append("my $df = `df --output=avail -m $path|tail -1`;\n");
				break;
			case "Root":
				sb.append("my $df = `df $path|awk '{print $6 }'|tail -1`;\n");
				break;
			default:
				break;
			}
		}
		// Shared tail: removes all whitespace from $df, prints it and exits with status 0.
		sb.append("$df =~ s/\\s//g;\n");
		sb.append("print $df;\n");
		sb.append("exit 0;\n");
		return sb.toString();
	}

	/**
	 * Builds perl statements that declare $path holding the given path
	 * as a single-quoted shell word.
	 */
	private static String getPerlShellQuotedPathDecl(String path)
	{
		StringBuilder decl = new StringBuilder();
		// Java escapes backslashes and quotes so the text survives a Perl single-quoted literal.
		// Perl then rewrites each ' as '\'' and wraps the whole path in single quotes for the
		// shell. Example: o'x becomes the literal 'o\'x', holding o'x, then 'o'\''x', which the
		// shell reads back as o'x. String.valueOf turns a null path into the text "null".
		decl.append("my $path = '").append(String.valueOf(path).replace("\\", "\\\\").replace("'", "\\'")).append("';\n");
		decl.append("$path =~ s/'/'\\\\''/g;\n");
		decl.append("$path = \"'$path'\";\n");
		return decl.toString();
	}
	/**
	 * This API gets the host file system information by running a df perl script on the host
	 * @param conn - Assume this is management repository connection
	 * @param hostName - Host Name
	 * @param path - Path of the directory where information is required
	 * @param dfField - Could be "Used", "Total", "Free", "Root"
	 */
	public static String getHostdfCommandOutput(Connection conn, EMCredentialReference credReference,
			String hostName, String path, String dfField) {
		// Returns the script's raw output, or null when credentials are missing or any step fails.
		// Every exception is logged as severe and swallowed, so callers see failure only as null.
		RemoteOperationResult result = null;
		if (credReference != null) {
			try {
				String command = "perl";
				String script = getHostdfCommand(conn, hostName, path, dfField);
				RemoteCtrl remoteCtrl = new RemoteCtrl(hostName, "host");
				// Runs perl with the argument "-", perl's marker for reading its program from
				// standard input, together with the generated script.
				result = remoteCtrl.remoteOperation(credReference, command, new String[] { "-" }, script, false);
			} catch (RemoteOperationException e) {
				String errMsg = "RemoteOperationException-Unable to get the host information :" + hostName + " - " + path
						+ " - " + dfField;
				s_log.severe(errMsg, e);
			} catch (CommException e) {
				String errMsg = "CommException-Unable to get the host information :" + hostName + " - " + path
						+ " - " + dfField;
				s_log.severe(errMsg, e);
			} catch (EMCredentialException e) {
				String errMsg = "EMCredentialException-Unable to get the host information :" + hostName + " - " + path
						+ " - " + dfField;
				s_log.severe(errMsg, e);
			} catch (SQLException e) {
				String errMsg = "SQLException- Unable to get the host information :" + hostName + " - " + path
						+ " - " + dfField;
				s_log.severe(errMsg, e);
			} catch (Exception e) {
				String errMsg = "Exception-Unable to get the host information :" + hostName + " - " + path
						+ " - " + dfField;
				s_log.severe(errMsg, e);
			}
		}
		return result != null ? result.getOutput() : null;
	}

	/**
	 * This API validates if PDB can be created in that CDB or not based on Max
	 * PDB limit
	 * 
	 * @param targetConn - Assume this is container database target
	 *            connection
	 * @param validationMsgs
	 * @throws Exception
	 */
	public static void validatePDBCount(EMConnection targetConn,Map<PDBConfigUtil.PDBRemoteValidationStatus,List<String>> validationMsgs) throws Exception 
	{
		
		try 
		{
			// Both values arrive as text; an empty count from getResultFromSQL fails parseInt and
			// ends in the wrapped exception below.
			String maxPDBs = PDBConfigUtil.getInitParamValue(targetConn, INIT_PARAM_MAX_PDBS);
			String totalPDBs = getResultFromSQL(GET_PDB_COUNT, targetConn);
			String msg = "";
			int pdbCount = Integer.parseInt(totalPDBs);
			int maxPdbCount = Integer.parseInt(maxPDBs);
			// One PDB is being added, so the check fails when current plus one exceeds the limit.
			// Example: limit 4 with 4 existing gives 5 > 4 and an error, while 3 existing passes.
			int noOfPdb = 1;
			if ((pdbCount + noOfPdb) > maxPdbCount) 
			{
				msg = "The number of pluggable databases exceeds the max allowed limit. Maximum Allowed: "+ maxPdbCount + ", Current count: "+ pdbCount+".";
				validationMsgs.get(ERROR).add(msg);
			}
			else
			{
				msg = "Pluggable database max allowed check succeeded.";
				validationMsgs.get(SUCCESS).add(msg);
			}			
		} 
		catch (Exception ex)
		{
			// Every failure, parse errors included, is logged with its cause and rethrown as a
			// plain Exception carrying only this message.
			String msg = "Unable to validate pluggable database availability ";
			s_log.severe(msg, ex);
			throw new Exception(msg);
		}
	}
	
	/**
	 * Validates the source files, the destination storage location and its free space,
	 * and the temp storage location for PDB creation.
	 * @param bean
	 * @param validationMsgs
	 * @param pdbNames
	 * @throws Exception 
	 */
	public static void pdbStorageRemoteValidation(PDBCreateBean bean,Map<PDBConfigUtil.PDBRemoteValidationStatus,List<String>> validationMsgs,List<String> pdbNames) throws Exception
	{
		DatabaseInfo sourceDbInfo = null;
		CDBSpecificDetails details = bean.getReferenceCDB();
		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setCDB(true);
		// The CDB's own connection serves the OMF, datafile-area and ASM queries, and the
		// execution context's connection serves the host metrics. The finally block closes both.
		EMConnection targetConn = TargetUtil.getTargetDBConnection(bean.getReferenceCDB().getCdbTargetName(),
				bean.getReferenceCDB().getCdbTargetType(), bean.getReferenceCDB().getTargetDbCreds());
		Connection conn = EMExecutionContext.getExecutionContext().getConnection();
		String storageLocation = "";
		// Can be switched to ASM below when the destination resolves to a disk group, which steers
		// the later space checks.
		String storageType = bean.getStorageType();

		try
		{
			// Checks each non-temp destination of the source conversion list, trimmed, on the CDB
			// host. Each file gets its own SUCCESS or ERROR message, and a failure does not stop
			// the loop.
			if(bean.isSrcFileConvert())
			{
				FileAttributesCustomOptions fa = new FileAttributesCustomOptions();
				List<DatafileConvertBean> sfc = bean.getSourceFileConvert();
				String msg = "";
				List<String> filesToValidate = new ArrayList<>();
				for(DatafileConvertBean dfb : sfc)
				{
					if(dfb.isTemp())
					{
						continue;
					}
					filesToValidate.add(dfb.getTo().trim());
				}

				for(String file : filesToValidate)
				{
					try
					{
						ConfigUtil.validateRemotePath(details.getHostTargetName(), "host", details.getHostCredsBean(), file, true, true, true, false);
						msg = "Source File Verification succeeded: "+file;
						validationMsgs.get(SUCCESS).add(msg);
					}
					catch(ValidationException e)
					{
						msg = "Error validating read/write access on the file: "+ file;
						validationMsgs.get(ERROR).add(msg);
					}
				}
			}
			
			// With no datafile area given, the CDB's default area becomes storageLocation; the ASM
			// path of location type 1 later falls back to it.
			if(PDBConfigUtil.isNullOrEmpty(bean.getPdbDatafileArea()))
			{
				try
				{
					storageLocation = PDBConfigUtil.getDefaultDatafileArea(targetConn);
				}
				catch(SQLException e)
				{
					String errorMsg = "Unable to fetch CDB Datafile location. :  " + e.getMessage();
					throw new ConfigException(errorMsg);
				}
			}
			
			// Stays -1 unless a location type below sets it; each space comparison runs only while
			// size is positive.
			int size = -1;
			if(0 == bean.getStorageLocationType())
			{
				// The required MB scale with the PDB count when several are created, e.g. 2048 MB
				// for 3 names gives 6144 MB; Integer.valueOf rejects text that is not an integer.
				size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());
				if(bean.isMultiPDB())
				{
					size = size * pdbNames.size();
				}

				// Type 0 uses the CDB's OMF location; a leading '+' marks a disk group, anything
				// else is a directory.
				String defOmfLoc = PDBConfigUtil.getDefaultCdbOMFLocation(targetConn);
				String storageDirExistPath = null;
				if(PDBConfigUtil.isNullOrEmpty(defOmfLoc))
				{
					String errorMsg = "OMF storage location selected. Unable to get the OMF location of the CDB.";
					throw new ConfigException(errorMsg);
				}

				//storageLocation is used to store both ASM DG name and file system directory name
				if(defOmfLoc.startsWith("+"))
				{
					storageLocation = bean.getASMDGName(defOmfLoc);
					storageType = STORAGE_TYPE_ASM;
				}
				else
				{
					storageLocation = defOmfLoc;
					// Gets the nearest existing writable ancestor of the location, or null; that
					// ancestor is the path measured below.
					storageDirExistPath = checkStorageLocationPermission(details, storageLocation);
					if (null == storageDirExistPath)
					{
						String msg = "Error validating read/write access on the OMF storage location: "+ storageLocation;
						validationMsgs.get(ERROR).add(msg);
					}
					else
					{
						String msg = "OMF storage location verification succeeded: "+storageLocation;
						validationMsgs.get(SUCCESS).add(msg);
					}
				}

				if(size > 0)
				{
					if(STORAGE_TYPE_ASM.equalsIgnoreCase(storageType))
					{
						if(!PDBConfigUtil.isNullOrEmpty(storageLocation))
						{							
							String diskgroup = storageLocation;
							// Disk groups are queried without the '+', e.g. "+DATA" becomes
							// "DATA".
							if(diskgroup.startsWith("+"))
							{
								diskgroup = diskgroup.substring(1);
							}

							String asmFreeSpaceString = getAsmFreeSpaceInMB(diskgroup, targetConn);
							double asmInMB = Double.parseDouble(asmFreeSpaceString);

							if(size > asmInMB)
							{
								String msg = "Not enough space available in the ASM disk: "+storageLocation+". Current free space is: "+asmInMB+" MB, required is: " + size + " MB";
								validationMsgs.get(ERROR).add(msg);
							}
							else
							{
								String msg = "PDB destination storage space check succeeded.";
								validationMsgs.get(SUCCESS).add(msg);
							}
						}					
					}
					else if(null != storageDirExistPath) 
					{
						// Free MB of the filesystem holding the ancestor path. Null means neither
						// the repository nor the df script produced a value, which is only a
						// warning.
						String space = getHostFileSystemInfo(conn, details.getHostCredsBean(), details.getHostTargetName(), storageDirExistPath, "Free");
						if(space == null) {
							String msg = "Free space validation - Unable to calculate the free space on host  "+details.getHostTargetName()+", run the host collections. Skipping this validation for now.";
							validationMsgs.get(WARNING).add(msg);
						}
						else
						{
							double spaceInMB = Double.parseDouble(space);

							if(size > spaceInMB)
							{
								String msg = "Not enough space available in the directory: "+storageDirExistPath+". Current free space is: "+spaceInMB+" MB, required is: " + size + " MB. Please check the host metric collection and \"Filesystem Statistics\" metric settings.";
								validationMsgs.get(ERROR).add(msg);
							}
							else
							{
								String msg = "PDB destination storage space check succeeded.";
								validationMsgs.get(SUCCESS).add(msg);
							}
						}
					}
				}
			}
			else if(1== bean.getStorageLocationType()) 
			{
				
				// Type 1 puts all files in one common area. ASM is chosen when the storage type
				// says so or when the given area starts with '+'.
				size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());
				
				if(bean.isMultiPDB())
				{
					size = size * pdbNames.size();
				}				
				String storageLoc = bean.getStorageType();
				if(!PDBConfigUtil.isNullOrEmpty(storageLoc) && STORAGE_TYPE_ASM.equalsIgnoreCase(storageLoc)
						|| !PDBConfigUtil.isNullOrEmpty(bean.getPdbDatafileArea()) && bean.getPdbDatafileArea().startsWith("+"))
				{
					String loc = null;
					// Falls back to the default area fetched above and prefixes '+' when it is
					// missing, so getASMDGName always receives a name starting with '+'.
					String datafileArea = PDBConfigUtil.isNullOrEmpty(bean.getPdbDatafileArea()) ? storageLocation : bean.getPdbDatafileArea();
					if (!datafileArea.startsWith("+"))
					{
						loc = "+"+datafileArea;
					} 
					else
					{
						loc = datafileArea;
					}

					String dgName = bean.getASMDGName(loc);
					storageLocation = dgName;
					storageType = STORAGE_TYPE_ASM;
					if(size > 0)
					{
						// Removes the '+' before the disk group lookup, as in the other ASM
						// checks.
						String diskgroup = storageLocation.startsWith("+") ? storageLocation.substring(1) : storageLocation;
						double asmInMB = Double.parseDouble(getAsmFreeSpaceInMB(diskgroup, targetConn));
						if(size > asmInMB)
						{
							String msg = "Not enough space available in the ASM disk: "+storageLocation+". Current free space is: "+asmInMB+ " MB, required is: " + size + " MB";
							validationMsgs.get(ERROR).add(msg);
						}
						else
						{
							String msg = "PDB destination storage space check succeeded.";
							validationMsgs.get(SUCCESS).add(msg);
						}
					}
				} 
				else if(!PDBConfigUtil.isNullOrEmpty(bean.getPdbDatafileArea()))
				{
					String[] rootStorageDir = null;
					String storageDirExistPath = null;			
					// Non-ASM type 1: access to the given area is checked through its nearest
					// existing ancestor, and that ancestor's filesystem is then measured.
					storageLocation = bean.getPdbDatafileArea();
					if (!PDBConfigUtil.isNullOrEmpty(storageLocation) && !STORAGE_TYPE_ASM.equalsIgnoreCase(storageType))
					{
						storageDirExistPath = checkStorageLocationPermission(details, storageLocation);
						if (null == storageDirExistPath)
						{
							String msg = "Error validating read/write access on the storage location(Common): "+ storageLocation;
							validationMsgs.get(ERROR).add(msg);
						}
						else
						{
							String msg = "Storage location verification succeeded: "+storageLocation;
							validationMsgs.get(SUCCESS).add(msg);
						}
					}
					if(size > 0) 
					{
						if(STORAGE_TYPE_ASM.equalsIgnoreCase(storageType)) 
						{
							String diskgroup = storageLocation;
							if(diskgroup.startsWith("+"))
							{
								diskgroup = diskgroup.substring(1);
							}

							String asmFreeSpaceString = getAsmFreeSpaceInMB(diskgroup, targetConn);
							double asmInMB = Double.parseDouble(asmFreeSpaceString);
							if(size > asmInMB)
							{
								String msg = "Not enough space available in the ASM disk: "+storageLocation+". Current free space is: "+asmInMB+ " MB, required is: " + size + " MB";
								validationMsgs.get(ERROR).add(msg);
							}
							else
							{
								String msg = "PDB destination storage space check succeeded.";
								validationMsgs.get(SUCCESS).add(msg);
							}								
						}
						else if(null != storageDirExistPath)
						{
							String space = getHostFileSystemInfo(conn, details.getHostCredsBean(), details.getHostTargetName(), storageDirExistPath, "Free");
							if(space == null) {
								String msg = "Free space validation - Unable to calculate the free space on host  "+details.getHostTargetName()+", run the host collections. Skipping this validation for now.";
								validationMsgs.get(WARNING).add(msg);
							}
							else
							{
								double spaceInMB = Double.parseDouble(space);
								if(size > spaceInMB)
								{
									String msg = "Not enough space available in the directory(Common): "+storageDirExistPath+". Current free space is: "+spaceInMB+ " MB, required is: " + size + " MB. Please check the host metric collection and \"Filesystem Statistics\" metric settings.";
									validationMsgs.get(ERROR).add(msg);
								}
								else
								{
									String msg = "PDB destination storage space check succeeded.";
									validationMsgs.get(SUCCESS).add(msg);
								}
							}
						}
					}									
				}
			}
			else if(3== bean.getStorageLocationType()) 
			{				
				// Type 3 gives each file its own destination; with a null or empty destination
				// list no destination check runs.
				List<DatafileConvertBean> dfc = bean.getDestinationFileConvert();
				size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());
				if(bean.isMultiPDB())
				{
					size = size * pdbNames.size();
				}
				String storageDirExistPath = null;
				double spaceInMB = 0;
				// Keyed by ancestor path, so files under the same existing directory are measured
				// only once.
				Map<String,String> uniqDirs = new HashMap<String,String>();

				if(dfc != null && dfc.size() > 0 )
				{
					if(!STORAGE_TYPE_ASM.equalsIgnoreCase(storageType))
					{
						for(DatafileConvertBean dfb : dfc)
						{
							if(dfb.isTemp())
							{
								continue;
							}
							String datafile = dfb.getTo();    						
							storageDirExistPath = null;
							if (!PDBConfigUtil.isNullOrEmpty(datafile))
							{
								storageDirExistPath = checkStorageLocationPermission(details, datafile);
								if (null == storageDirExistPath)
								{
									String msg = "Error validating read/write access on the storage location(custom): "+ datafile;
									validationMsgs.get(ERROR).add(msg);
								}
								else
								{
									String msg = "Storage location verification succeeded: "+datafile;
									validationMsgs.get(SUCCESS).add(msg);
									uniqDirs.put(storageDirExistPath, storageDirExistPath);
								}
							}
						}
												
						if(size > 0) 
						{							
							// Sums free space over the distinct directories and compares it with
							// the total requirement, e.g. 4000 MB plus 3000 MB gives 7000 MB. If
							// any directory's space is unknown, it gets a warning and the
							// comparison is skipped.
							boolean notFound = false;
							for (Map.Entry<String,String> EntryUniqDir : uniqDirs.entrySet())
							{
								String uniqDir = EntryUniqDir.getValue();
								if (null != uniqDir)
								{
									String space = getHostFileSystemInfo(conn, details.getHostCredsBean(), details.getHostTargetName(), uniqDir, "Free");
									if(space == null) {
										String msg = "Free space validation - Unable to calculate the free space from host  "+details.getHostTargetName()+" on "+uniqDir+", run the host collections. Skipping this validation for now.";
										validationMsgs.get(WARNING).add(msg);
										notFound = true;
										continue;
									}
									spaceInMB += Double.parseDouble(space);
								}
							}
							
							if (!notFound)
							{
								if(size > spaceInMB)
								{
									String msg = "Not enough space available on FS Storage(custom). Current free space is: "+spaceInMB+ " MB, required is: " + size + " MB. Please check the host metric collection and \"Filesystem Statistics\" metric settings.";
									validationMsgs.get(ERROR).add(msg);
								}
								else
								{
									String msg = "PDB destination storage space check succeeded.";
									validationMsgs.get(SUCCESS).add(msg);
								}
							}
						}
					}
					
					// Reduces each non-temp target to its disk group, e.g.
					// "+DATA/pdb1/system01.dbf" gives "DATA". The free MB of the distinct groups
					// are summed and compared with the total.
					if(size > 0 && STORAGE_TYPE_ASM.equalsIgnoreCase(storageType)) 
					{
						double asmInMB = 0;
						Map<String,String> diskGroups = new HashMap<String,String>();
						for(DatafileConvertBean dfb : dfc)
						{
							if(dfb.isTemp())
							{
								continue;
							}
							String datafile = dfb.getTo();    							
							String diskgroup = datafile;
							if(diskgroup.startsWith("+"))
							{
								diskgroup = diskgroup.substring(1);
							}

							if(diskgroup.contains("/"))
							{
								diskgroup = diskgroup.substring(0,diskgroup.indexOf("/"));
							}
							diskGroups.put(diskgroup, diskgroup);
						}
						
						for (Map.Entry<String,String> EntryUniqDiskGroup : diskGroups.entrySet())
						{
							String diskgroup = EntryUniqDiskGroup.getValue();
							String asmFreeSpaceString = getAsmFreeSpaceInMB(diskgroup, targetConn);
							asmInMB = asmInMB + Double.parseDouble(asmFreeSpaceString);
						}
						
						if(size > asmInMB)
						{
							String msg = "Not enough space available in the ASM disk(s) . Current free space is: "+asmInMB+" MB, required is: " + size + " MB";
							validationMsgs.get(ERROR).add(msg);
						}
						else
						{
							String msg = "PDB destination storage space check succeeded.";
							validationMsgs.get(SUCCESS).add(msg);
						}	
					}			
				}										
			}

			// The temp stage location is checked when a post script comes from the software
			// library or when the dump location type is 0.
			if(bean.isPostScriptInSwlib() || bean.getDumpLocationType()== 0)
			{
				validateTempStorageLocation(bean.isRac(), bean.getPdbTempStageLocation(), validationMsgs, details.getHostTargetName(), details.getHostCredsBean());
				// Uses the unmultiplied single-PDB requirement and treats equal space as too
				// little: 2048 MB needed with 2048 MB free is an error.
				double sizeInMB = Double.parseDouble(bean.getMinRequiredStorageSizeInMB());
				double storageAvailableInMB = 0;				

				String storageAvailableString = getHostFileSystemInfo(conn, details.getHostCredsBean(), details.getHostTargetName(), bean.getPdbTempStageLocation(), "Free");
				if(storageAvailableString == null) {
					String msg = "Free space validation - Unable to calculate the free space on host  "+details.getHostTargetName()+", run the host collections. Skipping this validation for now.";
					validationMsgs.get(WARNING).add(msg);
				}
				else
				{
					storageAvailableInMB = Double.parseDouble(storageAvailableString);
					if(sizeInMB >= storageAvailableInMB)
					{
						String msg = "Not enough space available in the temp directory: "+bean.getPdbTempStageLocation()+". Current space is: " +storageAvailableInMB+" MB, required is" + sizeInMB+" MB. Please ensure the configured agent staging directory which is used for temporary files has sufficient space. Please check the host metric collection and \"Filesystem Statistics\" metric settings.";
						validationMsgs.get(ERROR).add(msg);
					}
					else
					{
						String msg = "PDB temporary storage space check succeeded.";
						validationMsgs.get(SUCCESS).add(msg);
					}
				}				
			}
		}
		finally
		{
			// Both connections go to EmoJDBCUtil.close even when a check above throws.
			if (targetConn != null)
			{
				EmoJDBCUtil.close(targetConn);
			}
			if (conn != null)
			{
				EmoJDBCUtil.close(conn);
			}
		}
	}

	/**
	 * Validate if the Temp storage location shared for all the CDB nodes in case of
	 * Oracle RAC.
	 * 
	 * @param isRAC
	 * @param tmpStorageLoc
	 * @param validationMsgs
	 * @param hostTargetName
	 * @param hostCredsRef
	 */
    private static void validateTempStorageLocation(boolean isRAC, String tmpStorageLoc, Map<PDBConfigUtil.PDBRemoteValidationStatus, List<String>> validationMsgs,
			String hostTargetName, EMCredentialReference hostCredsRef)
    {
		// On RAC the location must be shared across instances; otherwise read/write access is
		// checked on the single host.
		String msg = "";
		if (isRAC) 
		{
			try 
			{
				// Each key whose value is false is listed as missing, joined with commas, e.g.
				// "node2,node3"; a null or empty result counts as success.
				Map<String, Boolean> result = ConfigUtil.isSharedLocationAcrossInstances(hostTargetName, "host", tmpStorageLoc, hostCredsRef);
				List<String> errorList = new ArrayList<String>();
				if (!ConfigDataUtil.isNullOrEmpty(result)) 
				{
					Set<String> keys = result.keySet();
					for (String key : keys) 
					{
						Boolean v = result.get(key);
						if (!v.booleanValue())
						{
							errorList.add(key);
						}
					}
				}
				if (errorList.size() > 0) 
				{
					String missingNodes = String.join(",", errorList);
					msg = "Error validating temp directory sharedness. Missing Nodes: " + missingNodes;
					validationMsgs.get(ERROR).add(msg);
				} 
				else 
				{
					msg = "Temp directory sharedness validation succeeded: " + tmpStorageLoc;
					validationMsgs.get(SUCCESS).add(msg);
				}
			} catch (Exception e) {
				// Any exception from the sharedness check, not only a validation failure, becomes
				// this access error.
				msg = "Error validating read/write access on shared temp directory: "+ tmpStorageLoc;
				validationMsgs.get(ERROR).add(msg);
			}
		}
		else 
		{
			try 
			{
				// An access failure here adds an ERROR message; the method itself throws nothing.
				ConfigUtil.validateRemotePath(hostTargetName, "host", hostCredsRef, tmpStorageLoc, false, true, true, false);
				msg = "Temp Storage Validation succeeded: " + tmpStorageLoc;
				validationMsgs.get(SUCCESS).add(msg);
			} 
			catch (ValidationException e) 
			{
				msg = "Error validating read/write access on temp directory: "+ tmpStorageLoc;
				validationMsgs.get(ERROR).add(msg);
			}
		}
	}

    /**
     * Helper method to check if the specified storage location exists or not.
     * Also tries to validate all the parent directories recursively.
     * @param details
     * @param storageLocation
     * @return storageDirExistPath--if storagelocation(or some of the parent folders) exist.
     * 		   else return null if location is not writable
     */
    private static String checkStorageLocationPermission(CDBSpecificDetails details, String storageLocation)
	{
		// Walks from the full path toward the root, dropping the last component after each failed
		// check, and returns the first path that validates. Example: /u01/app/pdb1 tries
		// /u01/app/pdb1, then /u01/app, then /u01; the empty string then ends the loop, and "/" is
		// tried last.
		boolean storageDirValidation = false;
		String storageDirExistPath =  storageLocation;

		if (!PDBConfigUtil.isNullOrEmpty(storageLocation))
		{
			//Getting the path separator
			String pathDivider = storageLocation.contains("/") ? "/" : "\\";
			while((storageDirExistPath.length() > 0) && !storageDirValidation)
			{
				try
				{
					ConfigUtil.validateRemotePath(details.getHostTargetName(), "host", details.getHostCredsBean(), storageDirExistPath, false, true, true, false);
					storageDirValidation = true;
				}
				catch (ValidationException e)
				{
					storageDirValidation = false;
				}

				// With no separator left the loop ends, so a path such as C:\app stops at "C:"
				// with no root retry.
				if(storageDirExistPath.contains(pathDivider) && !storageDirValidation)
				{
					storageDirExistPath = storageDirExistPath.substring(0, storageDirExistPath.lastIndexOf(pathDivider));
					continue;
				}
				break;
			}
			
			// The root retry applies only to '/' paths that were cut down to nothing.
			if(!storageDirValidation && storageDirExistPath.length() == 0 && "/".equals(pathDivider))
			{
				storageDirExistPath = pathDivider;//last try for "/" location check., if parent dir not found
				try
				{
					ConfigUtil.validateRemotePath(details.getHostTargetName(), "host", details.getHostCredsBean(), storageDirExistPath, false, true, true, false);
					storageDirValidation = true;
				}
				catch (ValidationException e)
				{
					storageDirValidation = false;
				}
			}
		}
		// A null or empty input skips validation entirely and returns null.
		if(!storageDirValidation)
		{
			return null;
		}
		else
		{
			return storageDirExistPath;
		}		
	}

	/**
	 * This API gets the host file system information from repository
	 * @param conn
	 * @param hostName
	 * @param path
	 * @param metricColumn
	 * @throws SQLException
	 */
	public static String getHostFileSystemInfoFromRepo(Connection conn, String hostName, String path,
			String metricColumn) throws SQLException
	{
		String result = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		boolean windows = false;
		try
		{
			// A backslash in the path selects the Windows query; both queries bind the path first
			// and the host name second.
			if (path.contains("\\"))
			{
				windows = true;
				stmt = conn.prepareStatement(GET_WIN_HOST_FILESYSTEM_USAGE_METRICS);
			}
			else
			{
				stmt = conn.prepareStatement(GET_HOST_FILESYSTEM_USAGE_METRICS);
			}
			stmt.clearParameters();
			stmt.setString(1, path);
			stmt.setString(2, hostName);
			
			rs = stmt.executeQuery();
			if(windows)
			{
				// -0.1 marks a value not yet read. Used is derived as total minus free, e.g. size
				// 500 with 200 available gives used 300.
				Double free=-0.1;
				Double used=-0.1;
				Double total=-0.1;
				if (rs != null)
				{
					while (rs.next())
					{
						if ("available".equalsIgnoreCase(rs.getString("attribute")))
						{
							free = Double.valueOf(rs.getString("value"));
						}
						if (("size".equalsIgnoreCase(rs.getString("attribute"))))
						{
							total = Double.valueOf(rs.getString("value"));
						}
					}
			
					if ((free != -0.1) || (total != -0.1)) 
					{
						used = total - free;
						// The requested column chooses which of used, total or free is returned;
						// any other column leaves result null.
						if("UsedSpaceInBytes".equalsIgnoreCase(metricColumn))
						{
							result = used.toString();
						}
						else if("AvailableSpaceInBytes".equalsIgnoreCase(metricColumn))
						{
							result = total.toString();
						}
						else if("FreeSpaceInBytes".equalsIgnoreCase(metricColumn))
						{
							result = free.toString();
						}
					}
				}
			}
			else 
			{
				if (rs !=  null) 
				{
					// Keeps the value of the row whose attribute equals metricColumn exactly,
					// case-sensitively; if several rows match, the last one wins.
					while (rs.next()) 
					{
						if (metricColumn.equals(rs.getString("attribute")))
						{
							result = rs.getString("value");
						}
					}
				}
			}
		}
		finally
		{
			// Closes the statement and result set whether the query succeeded or threw.
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}

}
