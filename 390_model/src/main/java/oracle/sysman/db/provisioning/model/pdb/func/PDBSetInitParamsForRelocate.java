/*
 * Applies workload initialization parameters to a relocated pluggable database. execute resolves
 * the destination CDB and PDB targets first; alterPdbInitParams then copies DB_CRED_GUID into the
 * DBCRED variable, builds a name-to-value map from INIT_PARAMS and drops the storage entry when
 * the PDB already holds more data than it allows. alterInitParamsForPdb issues one statement per
 * parameter, each in its own try so one failure does not stop the rest, and finally closes and
 * reopens the PDB on all instances. m_keepPdbStorage carries the storage decision between the two
 * methods.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBSetInitParamsForRelocate extends PdbAbstractComputeStep
{
	private TargetInstance m_targetCDBInstance;
	private TargetInstance m_targetPDBInstance;
	/**
	 * Set when the storage entry is dropped for being below the PDB's size; it stops
	 * alterInitParamsForPdb from replacing the missing value with UNLIMITED. Starts false and is
	 * not reset.
	 */
	private boolean m_keepPdbStorage;
	private static final String NULL = "null";
	/**
	 * These patterns are applied with String.matches, so each must match the whole value.
	 */
	private static final String INTEGER_VALUE = "\\d+";
	private static final String KEYWORD_VALUE = "[A-Za-z_]+";
	/**
	 * (?i) covers both branches, so "unlimited" and "10g" pass while "10 G" or "1.5G" do not.
	 */
	private static final String SIZE_VALUE = "(?i)UNLIMITED|\\d+[KMGTPE]?";
	private static final Logger s_logger = Logger.getLogger(PDBSetInitParamsForRelocate.class);

	public PDBSetInitParamsForRelocate()
	{
		m_targetCDBInstance = null;
		m_targetPDBInstance = null;
	}

	public Object execute()
		throws ProcedureException
	{
		fetchDbDetails();
		alterPdbInitParams();
		return null;
	}

	private void alterPdbInitParams() throws ProcedureException 
	{
		try {
			List initParamList = getVariableValueAsList("INIT_PARAMS");
			HashMap<String, String> initParamMap = convertInitListToMap(initParamList);
			String dbCred = getVariableValueAsString("DB_CRED_GUID");
			
			// Setting a job variable can fail with LockedVariableException, caught below.
			setVariableValue("DBCRED", dbCred);

			// May be null; storage is then not compared and the method returns after the storage
			// check with an error. A non-null connection is closed by alterInitParamsForPdb.
			Connection targetPdbConn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
			
			String maxStorage=initParamMap.get("*.storage");
			if(!DbProvCommonUtil.isNullOrEmpty(maxStorage))
			{
				Double pdbTotalSize=null;
				if(targetPdbConn!=null)
				 pdbTotalSize=	DbProvCommonUtil.fetchPdbTotalSizeInGB(targetPdbConn);
				// pdbTotalSize will be null when we dont have connection to pdb.

				writeDebugMsgToJobLog("PDB's Total Size:" +pdbTotalSize +"GB\n");
				// The value is converted to GB by its unit letter, or from bytes without one. A value
				// without digits, such as "UNLIMITED", is not compared.
				Double maxStorageGb = toGigabytes(maxStorage);
				// For example a PDB of 12.5 GB with storage "10G" (10 GB) drops the entry and sets
				// the flag; with "20G" the entry stays.
				if(pdbTotalSize!=null && maxStorageGb!=null && (pdbTotalSize>maxStorageGb))
				{
					initParamMap.remove("*.storage"); // We dont wnat to set storage parameter if our PDB storage size is greater than then storage value set in workload. Trying to alter will throw error.
					m_keepPdbStorage = true;
					writeDebugMsgToJobLog("The storage value specified in the new workload is less than the PDB's actual storage size. \n So, PDB's storage parameter will not be set as the value specified in the workload."); 
				}
			}
			
			if (targetPdbConn == null) {
				logError("Unable to obtain a connection to the pluggable database " + m_targetPDBInstance.getName());
				return;
			}
			alterInitParamsForPdb(initParamMap, targetPdbConn);	
			writeDebugMsgToJobLog("\n Altered the Initialization Parameters of the Pluggable Database.");
		
		} catch (SQLException e) {
			s_logger.severe("Unable to alter initialization parameters for pdb", e);
			logError("Unable to alter initialization parameters for pdb." + e.getMessage());
		} catch (LockedVariableException e) {
			s_logger.severe("Locked Variable Exception occured while trying to set variable in DP:", e);
			logError("Locked Variable Exception occured while trying to set variable in DP:." + e.getMessage());
		}
		catch(Exception e)
		{
			// Any other exception is logged and recorded here rather than thrown.
			s_logger.severe("Unable to alter initialization parameters for pdb:", e);
			logError("Unable to alter initialization parameters for pdb:." + e.getMessage());
		}
		
	}

	private void fetchDbDetails() throws ProcedureException
	{
		String cdbTargetName = getVariableValueAsString("DEST_CDB_TARGET_NAME");
		String cdbTargetType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
		// The PDB target name is the CDB target name, an underscore and the upper-cased PDB name,
		// so cdb1 and pdb2 give cdb1_PDB2.
		String pdbTargetName = cdbTargetName + "_" + getVariableValueAsString("DEST_PDB_NAME").toUpperCase();
		try {
			m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
			m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");
		} catch (TargetException e) { 
			s_logger.severe("Exception occured while fetching target data. " + e.getMessage(), e);
			logError("Unable to fetch target data from repository. " + e.getMessage());
		}
	}

	private HashMap<String, String> convertInitListToMap(List<String> paramList)
	{
		HashMap<String, String> initParamMap = new HashMap();
		initParamMap = new HashMap(paramList.size());
		for (String param : paramList) {
			// Split has no limit, so "a=b=c" keeps only "b", and trailing empty parts are dropped,
			// so "a=" maps to null.
			String[] strTokens = param.split("=");
			if (strTokens.length > 0) {
				String name = strTokens[0];
				String value = null;
				if (strTokens.length > 1) {
					value = strTokens[1];
					if (value != null) {
						value = value.trim();
					}

					if (PDBSetInitParamsForRelocate.NULL.equalsIgnoreCase(value)) {
						value = null;
					}
				}
				initParamMap.put(name, value);
			}
		}

		return initParamMap;
	}

	/**
	 * Returns the value only when the whole of it matches the pattern; null or a mismatch throws
	 * SQLException, which each caller's catch logs, skipping just that parameter. For example
	 * "300" passes INTEGER_VALUE and "300 x" does not.
	 */
	private static String checkParamValue(String name, String value, String pattern) throws SQLException
	{
		if (value == null || !value.matches(pattern)) {
			throw new SQLException("Invalid value for parameter " + name + ": " + value);
		}
		return value;
	}

	/**
	 * Converts a storage size to GB using its unit letter K, M, G, T, P or E, or from bytes
	 * without one. Returns null when the value cannot be converted, such as UNLIMITED.
	 */
	private static Double toGigabytes(String size)
	{
		// "10G" gives digits 10, unit G, index 3 and 10 * 1024^0 = 10; "512m" gives 0.5;
		// "1073741824" has no unit, counts as bytes and gives 1.0. "UNLIMITED" has no digits and
		// "1.5G" leaves unit ".G", so both return null.
		String digits = size.replaceAll("[^0-9]", "");
		String unit = size.replaceAll("[0-9\\s]", "").toUpperCase();
		int index = "BKMGTPE".indexOf(unit.isEmpty() ? "B" : unit);
		if (digits.isEmpty() || unit.length() > 1 || index < 0) {
			return null;
		}
		return Double.parseDouble(digits) * Math.pow(1024, index - 3);
	}

	/**
	 * True for anything Double.parseDouble accepts, such as "4", "1.5" or "2e1".
	 */
	private static boolean isNumeric(String value)
	{
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// DBTODO: Some parameters may not need restart. Find out input parameter
	// which indicates whether to restart or not
	public void alterInitParamsForPdb(HashMap<String, String> initParamMap, Connection pdbConn) throws SQLException
	{
		// Takes ownership of pdbConn: the outer finally closes it whatever happens. open_cursors,
		// cursor_sharing and sessions are always tried, so a missing value shows as a failed
		// check; memory and cpu_count are skipped when empty.
		PreparedStatement ps = null;
		try {
		String openCursors = initParamMap.get("*.open_cursors");
		String cursorSharing = initParamMap.get("*.cursor_sharing");
		String sessions = initParamMap.get("*.sessions");
		String memory = initParamMap.get("*.memory");
		String cpuCount = initParamMap.get("*.cpu_count");
		Double sgaMemory = 0.0;
		Double pgaMemory = 0.0;
		String alterSql = null;
		String maxSize = null;
		writeDebugMsgToJobLog("\n Altering the initialization parameters of the Pluggable database.");
		try {
			maxSize=initParamMap.get("*.storage");	
			// Reading storage ahead of the open_cursors check keeps it even when that check fails.
			alterSql = "alter system set open_cursors=" + checkParamValue("open_cursors", openCursors, INTEGER_VALUE);
			ps = pdbConn.prepareStatement(alterSql);
			ps.execute();
			writeDebugMsgToJobLog("\n Parameter open_cursors set to " + initParamMap.get("*.open_cursors"));
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\n Unable to alter open_cursors parameter  for pdb " + e.getMessage());
			s_logger.severe("Unable to alter open_cursors for pdb", e);
		} finally {
			JDBCUtil.close(ps);
		}

		try {
			
			alterSql = "alter system set cursor_sharing=" + checkParamValue("cursor_sharing", cursorSharing, KEYWORD_VALUE);
			ps = pdbConn.prepareStatement(alterSql);
			ps.execute();
			writeDebugMsgToJobLog("\n Parameter cursor_sharing set to " + initParamMap.get("*.cursor_sharing"));
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\n Unable to alter cursor_sharing parameter for pdb " + e.getMessage());
			s_logger.severe("Unable to alter  cursor_sharing parameter for pdb", e);
		} finally {
			JDBCUtil.close(ps);
		}

		try {
			
			alterSql = "alter system set sessions=" + checkParamValue("sessions", sessions, INTEGER_VALUE);
			ps = pdbConn.prepareStatement(alterSql);
			ps.execute();
			writeDebugMsgToJobLog("\n Parameter sessions set to " + initParamMap.get("*.sessions"));
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\n Unable to alter sessions for pdb " + e.getMessage());
			s_logger.severe("Unable to alter  sessions for pdb", e);
		} finally {
			JDBCUtil.close(ps);
		}

		if (!DbProvCommonUtil.isNullOrEmpty(memory) && isNumeric(memory)) {
				ResultSet rs = null;
				Double pgaLimit =0.0;
				String sql=null;
				try {
					writeDebugMsgToJobLog("\n Fetching pga_aggregate_limit parameter value for the PDB.");
					// v$parameter reports this limit in bytes; half of it in MB becomes pgaLimit,
					// e.g. 2147483648 gives 2048 MB and a pgaLimit of 1024. If the query fails or
					// returns no value, pgaLimit stays 0.
					sql = "select value from v$parameter where name='pga_aggregate_limit' ";
					ps = pdbConn.prepareStatement(sql);
					ps.clearParameters();
					rs = ps.executeQuery();
					while(rs.next())
					{
						String str=rs.getString(1);
						if(!DbProvCommonUtil.isNullOrEmpty(str))
						{
						 pgaLimit=(Double.parseDouble(str)/1024/1024)*50/100; //50% of pga_aggregate_limit value
						}
					}
					 
				} catch (SQLException e) {
					writeDebugMsgToJobLog("\n Unable to fetch pga_aggregate_limit initialization parameters for pdb " + e.getMessage());
				}

				finally{
					JDBCUtil.close(ps,rs);
				}
				
				
				try {
					// Memory is not pattern-checked. Only a number reaches the SQL, and a
					// non-numeric value skips all memory parameters. For
					// example memory 4 gives 4*1024*0.75 = 3072M.
					sgaMemory = (Double.parseDouble(memory)*1024*75)/100;  //SGA is 75% of PDB memory
					// scope=spfile stores sga_target for the next start, which the close and open
					// at the end of this method provide.
					alterSql = "alter system set sga_target=" + Math.round(sgaMemory) + "M scope=spfile";
					ps = pdbConn.prepareStatement(alterSql);
					ps.execute();
					writeDebugMsgToJobLog("\n Parameter sga_target set to " + Math.round(sgaMemory) + "M");
				} catch (SQLException e) {
					writeDebugMsgToJobLog("\n Unable to alter  sga_target initialization parameters for pdb " + e.getMessage());
					s_logger.severe("Unable to alter  sga_target initialization parameters for pdb", e);
				} finally {
					JDBCUtil.close(ps);
				}
				
				
				
				// Memory 4 needs 4*1024*0.25 = 1024M of PGA, so it is set only when half the limit
				// rounds to at least 1024, as with a 2 GB limit; with pgaLimit 0 it is skipped.
				if(Math.round(pgaLimit) >= Math.round((Double.parseDouble(memory)*1024*25)/100)) //PGA is 25% of PDB memory. checking if its over 50% of pga limit
				{

					try {
						
						pgaMemory = (Double.parseDouble(memory)*1024*25)/100;  //PGA is 25% of PDB memory
						// scope=both applies the value now and keeps it in the spfile.
						alterSql = "alter system set pga_aggregate_target=" + Math.round(pgaMemory) + "M scope=both";
						ps = pdbConn.prepareStatement(alterSql);
						ps.execute();
						JDBCUtil.close(ps);
						writeDebugMsgToJobLog("\n Parameter pga_aggregate_target set to " + Math.round(pgaMemory) + "M");
					} catch (SQLException e) {
						writeDebugMsgToJobLog("\n Unable to alter  pga_aggregate_target initialization parameters for pdb " + e.getMessage());
						s_logger.severe("Unable to alter pga_aggregate_target initialization parameters for pdb", e);
					} finally {
						JDBCUtil.close(ps);
					}
				} else {
					writeDebugMsgToJobLog("\n Unable to set parameter pga_aggregate_target initialization parameters   pga_aggregate_target  can not be more than  50% of the pga_aggregate_limit  for pdb " + pgaLimit);
				}
			} else if (!DbProvCommonUtil.isNullOrEmpty(memory)) {
				writeDebugMsgToJobLog("\n Unable to alter memory parameters for pdb, invalid value: " + memory);
			}

		// Unlike the first three parameters, cpu_count is only tried when a value is present.
		if (!DbProvCommonUtil.isNullOrEmpty(cpuCount)) {
			try {
				
				alterSql = "alter system set cpu_count=" + checkParamValue("cpu_count", cpuCount, INTEGER_VALUE);
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();
				writeDebugMsgToJobLog("\n Parameter cpu_count set to " + cpuCount);
			} catch (SQLException e) {
				writeDebugMsgToJobLog("\n Unable to alter cpu_count  initialization parameters for pdb " + e.getMessage());
				s_logger.severe("Unable to alter  cpu_count initialization parameters for pdb", e);
			} finally {
				JDBCUtil.close(ps);
			}
		}

		// An absent storage value removes the size cap instead of leaving the old one in place,
		// unless the storage entry was dropped for being below the PDB's size.
		if(DbProvCommonUtil.isNullOrEmpty(maxSize) && !m_keepPdbStorage)
			maxSize="UNLIMITED";
		
		
		//Alter Storage size
		if(!DbProvCommonUtil.isNullOrEmpty(maxSize))
		try {
			writeDebugMsgToJobLog("\n maxSize: " + maxSize);
			// Values such as "20G" or "UNLIMITED" pass SIZE_VALUE; anything else skips the storage
			// change with a logged error.
			alterSql = "ALTER PLUGGABLE DATABASE STORAGE(MAXSIZE "+ checkParamValue("storage", maxSize, SIZE_VALUE) +")";
			ps = pdbConn.prepareStatement(alterSql);
			ps.execute();
			writeDebugMsgToJobLog("\n Parameter storage set to " + maxSize);
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\n Unable to alter storage size for pdb " + e.getMessage());
			s_logger.severe("Unable to alter storage size for pdb", e);
		} finally {
			JDBCUtil.close(ps);
		}

			
			
		try {
				// Closing and reopening on all instances applies the spfile-scope values; if the
				// close fails the open is not tried, since both share one try.
				alterSql = "alter pluggable database close immediate instances=all";
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();
				JDBCUtil.close(ps);
				writeDebugMsgToJobLog("\n pluggable database closed\n");
				
				alterSql = "alter pluggable database open instances=all services=all";
				ps = pdbConn.prepareStatement(alterSql);
				ps.execute();
				writeDebugMsgToJobLog("\n pluggable database opened");
				
			} catch (SQLException e) {
					writeDebugMsgToJobLog("\n Error during close/open pluggable database operation" + e.getMessage());
					
					s_logger.severe("Error during close/open pluggable database operation", e);
					
				} finally {
					JDBCUtil.close(ps);
				}
			

		} finally {

			// Closes the caller's connection as well, so it must not be used after this call.
			JDBCUtil.close(pdbConn, ps);
		}
		
	}

}
