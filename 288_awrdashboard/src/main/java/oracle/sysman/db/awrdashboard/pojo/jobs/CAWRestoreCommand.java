/*
 * Moves AWR warehouse registrations from an old primary database target to a new primary during a
 * switchover job. executeCommand reads the four target parameters and checks whether the old
 * primary is the warehouse repository or an uploading source. For a CDB it also checks each PDB,
 * then dispatches to processWH or processSource. processWH repoints the repository record and
 * submits a configuration job. processSource renames the source in the warehouse metadata,
 * rewrites the extract properties through setExtractProps and restarts transfer. Progress goes
 * through printOut, which needs m_mgr, so executeCommand must store the manager before anything
 * prints.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.bean.CAWSourceBean;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * The job framework calls executeCommand through CommandExecutor; the ProgressListener side is
 * only the empty statementExecuted callback.
 */
public class CAWRestoreCommand implements CommandExecutor, ProgressListener,
		DbAwrConstants {
	ConfigContext m_context = null;
	/**
	 * The bundle is resolved when the object is constructed, using the default locale; if the
	 * bundle is missing, construction fails with MissingResourceException.
	 */
	ResourceBundle m_rb = ResourceBundle.getBundle(
			CAWJobMsg.class.getName(), Locale.getDefault());
	/**
	 * Job manager passed to executeCommand; printOut writes through it, so nothing may print
	 * before executeCommand sets it.
	 */
	CommandManager m_mgr = null;
	String m_targetName = null;
	String m_targetType = null;

	private ArrayList<PluggableDB> m_pdbList = null;
	private ConsolidatedDB m_parentCdb;

	StringBuilder m_error = new StringBuilder();
	private EMCredentialReference m_dbCredsRef = null;
	private EMCredentialReference m_hostCredsRef = null;

	/**
	 * Status codes passed to updateCAWStatus by processWHPrimary: invalid is written before the
	 * warehouse switch and success after it.
	 */
	private final int CAW_STATUS_SUCCESS = 1;
	private final int CAW_STATUS_ERROR = 2;
	private final int CAW_STATUS_INVALID = 3;

	/**
	 * Set by getValidHostCred to the host reference it just checked, which is null when no
	 * reference was found.
	 */
	EMCredentialReference m_hostCredRef = null;

	@Override
	/**
	 * * Called for Switchover Operation
	 * Operation Params: old_p_tgt_name, old_p_tgt_type, 
	 * new_p_tgt_name, new_p_tgt_type.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters,
			CommandManager manager) {
		int exitCode = 0;
		m_context = new ConfigContext(manager, commandParameters);
		m_mgr = manager;
		
		// Parameters are cast to String without checks; a missing key gives null, which is printed
		// and passed on to the target lookups.
		String newPriName = (String) commandParameters
				.get("new_p_tgt_name");
		String newPriType = (String) commandParameters
				.get("new_p_tgt_type");
		String oldPriName = (String) commandParameters
				.get("old_p_tgt_name");
		String oldPriType = (String) commandParameters
				.get("old_p_tgt_type");
		
		String msg = String.format("New Primary is: %s, %s \nOld Primary is: %s, %s ", newPriName, newPriType,oldPriName, oldPriType );
		printOut(msg);
		printOut("=========");
		try {
			// Chooses the path: a CDB is handled at container level and then per PDB, while a
			// non-CDB is handled only by the block after the PDB loop.
			boolean isCdb = TargetUtils.isConsolidatedDB(oldPriName, oldPriType);
			boolean isWH = false;
			boolean isSrc = false;
			// processed is OR-ed after every check, so a later false never clears an earlier true;
			// it decides whether the skip message is printed.
			boolean processed = false;
			String secNewPdb = null;
			
			int secPdbCount = 0;
			
			printOut("Is " + oldPriName + " consolidated database.?\t" + isCdb );
			if(isCdb){
				
				// isWarehouseDB lets repository errors propagate, which ends the command with
				// {4,-1}; isSourceDB instead swallows its errors.
				isWH = isWarehouseDB(oldPriName, oldPriType);
				processed |= isWH;
				printOut("Is " + oldPriName + " Warehouse ..?\t" + isWH + "\n");
				if (isWH){
					printOut("Processing Warehouse DB switch..");
					// The warehouse moves to the new primary container itself, under the new
					// primary's own name and type.
					processWH(newPriName, newPriType);
				}
				isSrc = isSourceDB(oldPriName, oldPriType);
				processed |= isSrc;
				printOut("Is "+ oldPriType +" Source .." + isSrc + "\n");
				
				if (isSrc)
				{
					printOut("Processing Source CDB switch for "+oldPriType+ "...");
					processSource(oldPriName, oldPriType, newPriName, newPriType);
				}
				
				// The list is filled only for a CDB; for a non-CDB the field keeps its earlier
				// value, which is null on a new instance, so the loop is skipped.
				m_pdbList = (ArrayList<PluggableDB>) TargetUtils.getPluggableDBs(oldPriName, oldPriType);
			}
		
			
			if(m_pdbList!=null && m_pdbList.size()>0)
			{
				for(PluggableDB pdb : m_pdbList ){
					// The returned connection is not kept and is closed at once.
					CAWUtils.getRepConnection().close();
					printOut("Getting associated secondary pdb for "+pdb.getTargetName());
					// Looks up the PDB on the new primary that is associated with this old-primary
					// PDB. PDBs without a counterpart are not processed and are not counted in
					// secPdbCount.
					secNewPdb = TargetUtils.getAssociatedPDB(pdb.getTargetName(), newPriName);
					printOut("Associated secondary pdb for "+pdb.getTargetName()+" is\t"+secNewPdb+"\n");
					if(secNewPdb != null && !(secNewPdb.isEmpty()) && !(secNewPdb.equals("")))
					{
						secPdbCount++;
						isWH = isWarehouseDB(pdb.getTargetName(), pdb.getTargetType());
						processed |= isWH;
						printOut("Is " + pdb.getTargetName() + " Warehouse ..?\t" + isWH + "\n");
						if(isWH)
						{
							printOut("Processing Warehouse PDB switch for "+secNewPdb+ "...");
							// Detection above uses the old PDB's own name and type, but processing
							// targets the counterpart with the fixed type oracle_pdb.
							processWH(secNewPdb, "oracle_pdb");
						}
						isSrc = isSourceDB(pdb.getTargetName(), pdb.getTargetType());
						processed |= isSrc;
						printOut("Is " + pdb.getTargetName() + " Source .." + isSrc + "\n");
						if(isSrc)
						{
							printOut("Processing Source PDB switch for " + secNewPdb +"...");
							processSource( pdb.getTargetName(), pdb.getTargetType(), secNewPdb, "oracle_pdb");
						}//isSrc of pdb
					}//associated secondary pdb sec pdbExists
					
				} //for all pdbs in consolidated db pdbList
				
			}//if oldPriPdbs are present
			
			// Runs for a non-CDB. For a CDB it runs only when no PDB had a counterpart, and in
			// that case the container-level checks above run a second time.
			if (((isCdb && secPdbCount == 0) || !isCdb )) { 
			isWH = isWarehouseDB(oldPriName, oldPriType);
			processed |= isWH;
			printOut("Is " + oldPriName + " Warehouse .." + isWH + "\n");
			if (isWH)
			{
				printOut("Processing Warehouse DB switch...");
				processWH(newPriName, newPriType);
			}

			isSrc = isSourceDB(oldPriName, oldPriType);
			processed |= isSrc;
			printOut("Is " + oldPriName + " Source .." + isSrc + "\n");

			if (isSrc)
			{
				printOut("Processing Source DB switch...");

				processSource( oldPriName, oldPriType, newPriName, newPriType);
			}
			}//pdbcount
			
			// "Not part of AWR Warehouse" is reported only when no checked target was a warehouse
			// or a source. Both the skip path and the
			// success path return {5, 0}; only an exception returns {4, -1}.
			if (!processed) {
				printOut("Old Primary not part of AWR Warehouse. Skip Restore.");
				return new int[]{5, 0};
				
			}
		} catch (Exception e) {
			// Only the exception message is logged; the stack trace is dropped and the job reports
			// {4,-1}.
			printOut("Error in AWR Warehouse Restore: " + e.getMessage());
			return new int[]{4, -1};
			
		}
		printOut("AWR Warehouse Restore complete.");
		return new int[]{5, 0};
		
	}

	/**
	 * Any error from the upload check is logged and reported as "not a source", so a failed
	 * lookup skips source processing.
	 */
	private boolean isSourceDB(String targetName, String targetType) {
		boolean isSrc = false;
		try
		{
			// Source status means the target is currently uploading to the warehouse, as CAWRUtils
			// reports it.
			isSrc = CAWRUtils.isDbUploading(targetName, targetType);
			
		}catch(Exception ex)
		{
			printOut("Error in checking source: " + ex.getMessage());
		}
		return isSrc;
		
	}
	
	/**
	 * Empty ProgressListener callback, so executed statements are not logged.
	 */
	public void statementExecuted(String filename, String statement) {
	}



	
	/**
	 * Registers the new primary as a source. If it already uploads, ETL is enabled and its central
	 * AWR row is marked enabled. Otherwise it is added with setup status 1 and its timezone is
	 * read over a direct connection and stored. Both branches end with setExtractProps, and every
	 * connection closes when its try block exits.
	 */
	private void processNewPrimary(String newPriName, String newPriType) throws Exception {
		printOut("Processing New Primary Source...");
		try (EMConnection  conn = CAWRUtils.getCentralAWRConnection()) {
			if (CAWRUtils.isDbUploading(newPriName, newPriType)) {
				printOut("New Primary already a source in AWR Warehouse. Trying enable ETL...");
				CAWUtils.enableETL(newPriName, newPriType);
				long emId = CAWUtils.getEmId();
				DbAwrUtils.markEnabled(conn, emId, newPriName, newPriType);
				printOut("ETL enabled for New Primary.");
			}
			else {
				// The source connection stays open across addSrcDbToCawr so the timezone can be
				// read afterwards.
				try (Connection dbConn = CAWRUtils.getSrcDbConnection(newPriName, newPriType)) {
					CAWRUtils.addSrcDbToCawr(newPriName, newPriType, true);
					int setupStatus = 1;
					CAWRUtils.setSrcSetupStatus(newPriName, newPriType, setupStatus);
					String dbTimezone = CAWUtils.getDbTimezone(dbConn);
					CAWUtils.updateDbTimezone(CAWUtils.getEmId(), newPriName, newPriType, dbTimezone);
					printOut("New Primary source added to AWR Warehouse.");
				}
			}
			setExtractProps(newPriName, newPriType);
			printOut("Processing new Primary Source... DONE");
			
		}
		
	}

	

	/**
	 * Takes the old primary out of service as a source: stops its transfer job, marks it disabled,
	 * and commits on the same central AWR connection, which then closes.
	 */
	private void processOldPrimary(String oldPriName, String oldPriType) throws SQLException, EMCredentialException  {
		printOut("Processing Old Primary Source...");
		try (EMConnection conn = CAWRUtils.getCentralAWRConnection()) {
			printOut("Stopping Transfer on Old Primary...");
			CAWRUtils.stopTransferJob(oldPriName, oldPriType);
			long emId = CAWUtils.getEmId();
			printOut("Disabling Old Primary in AWR Warehouse...");
			DbAwrUtils.markDisabled(conn, emId, oldPriName, oldPriType);
			conn.commit();
			printOut("Processing Old Primary Source... DONE");
		}
	}

	/**
	 * All progress lines reach the job output through CAWSetupCommand with m_mgr.
	 */
	private void printOut(String s) {
		CAWSetupCommand.writeOutput(s, m_mgr);
		
	}

	/**
	 * Writes dump directory, target name and target type properties into the target through
	 * mgmt_caw_extract.set_property, and opens and closes its own connections.
	 */
	private void setExtractProps(String targetName, String targetType) throws Exception {
		Map<String,String> props = new HashMap<String, String>();
		// For RAC, each cluster instance gets dump_dir_N, where N is its RACInstNum property. For
		// example, instances numbered 1 and 2 give dump_dir_1 and dump_dir_2, each set to that
		// instance's EM state directory. If no instance row is found, no dump_dir property is
		// written.
		if(targetType.equalsIgnoreCase("rac_database"))
		{
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection reposConn = null;
			try {
				reposConn = CAWUtils.getRepConnection();
				ps = reposConn.prepareStatement("select inst.target_name as target_name, prop.property_value as instance_number "  + 
					"  from gc_assoc_instances assoc, "  +
					"       mgmt_targets rac, "   +
					"       mgmt_targets inst, "  +
					"       mgmt_target_properties prop "  +
					" where assoc.source_me_guid = rac.target_guid "   +
					"   and assoc.dest_me_guid   = inst.target_guid "  +
					"   and assoc.assoc_type     = 'cluster_contains' " +
					"   and rac.target_name      = ? "  +
					"   and rac.target_type      = 'rac_database' " +
					"   and inst.target_type     = 'oracle_database' " +
					"   and prop.target_guid     = inst.target_guid "  +
					"   and prop.property_name   = 'RACInstNum'" );
				
				ps.setString(1, targetName);
				rs = ps.executeQuery();
				while (rs.next()) {
					String tName = rs.getString("target_name");
					String instNum = rs.getString("instance_number");
					String emStateDir = CAWUtils.getEMStateDir("oracle_database", tName);
					//dump dir properties
					props.put("dump_dir_"+instNum, emStateDir);
				}
			}
			finally {
				// Closes the connection, statement and result set even when the query or a
				// state-directory lookup throws.
				JDBCUtil.close(reposConn, ps, rs);
			}
		}else if(targetType.equalsIgnoreCase("oracle_pdb"))
		{
			// A PDB uses its own state directory under dump_dir_1.
			String emStateDir = CAWUtils.getEMStateDir(targetType, targetName);
			//dump dir properties
			props.put("dump_dir_"+"1", emStateDir);
		}else//this will prepare for single instance db or rac one node case
		{
				// Any other type is treated as one instance and is looked up as oracle_database
				// under dump_dir_1.
				String emStateDir = CAWUtils.getEMStateDir("oracle_database", targetName);
				//dump dir properties
				props.put("dump_dir_"+"1", emStateDir);
		}
		// The target connection uses the credential reference that DbAwrUtils resolves, and it is
		// closed in the finally block together with the call.
		EMCredentialReference ecr = DbAwrUtils.getValidCredentialReference(targetName, targetType);
		Connection tgtConn = CAWRUtils.getDbConnection(targetName, targetType, ecr);
		PreparedStatement ps = null;
		try {
			String sql = "begin mgmt_caw_extract.set_property(?, ?); end;";
			// One prepared call is reused, with both parameters rebound before each execute.
			// HashMap order puts the dump_dir entries in no fixed order, but target_name and
			// target_type always come after them.
			ps = tgtConn.prepareCall(sql);
			for (Map.Entry<String,String> p : props.entrySet()) {
				ps.setString(1, p.getKey());
				ps.setString(2, p.getValue());
				ps.execute();
			}
			//target name and target type
			ps.setString(1, "target_name");
			ps.setString(2, targetName);
			ps.execute();
			
			ps.setString(1, "target_type");
			ps.setString(2, targetType);
			ps.execute();
			
			// A single commit after all set_property calls, so the properties are committed
			// together.
			tgtConn.commit();
		} finally {
			JDBCUtil.close(tgtConn, ps);
		}
	}

	/**
	 * True when db_caw_repos has a row whose target_guid matches the named target in mgmt_targets.
	 * No row gives false, and SQL errors propagate.
	 */
	private boolean isWarehouseDB(String targetName, String targetType) throws Exception {
		boolean isWH = false;
		String sql = "select 1 from db_caw_repos c, mgmt_targets t " + 
			"where c.target_guid = t.target_guid " +
			"and t.target_name = ? " +
			"and t.target_type = ? ";
		ResultSet rs = null;
		try {
				try (Connection reposConn = CAWUtils.getRepConnection();//repos connection
					PreparedStatement ps = reposConn.prepareStatement(sql);) {
					ps.setString(1, targetName);
					ps.setString(2, targetType);
					rs = ps.executeQuery();
					if (rs.next()) {
						isWH = ("1").equals(rs.getString(1));
					}
				}
			
		}
	finally {
		if(rs!=null)
		{
		rs.close();
		rs=null;
		}
	}
		
		return isWH;
	}
	
	
	
	
	/**
	 * Switches the warehouse repository to a new primary: status invalid, cached connections and
	 * transfer setup cleared, db_caw_repos rewritten, load directory relocated, every source's
	 * transfer restarted, then status success. Nothing is caught here, so a failure after the
	 * first status update leaves the status at invalid.
	 */
	private void processWHPrimary(String newPriName, String newPriType, String oldPriName, String oldPriType) throws Exception {
		printOut("Processing new Primary Warehouse...");
		try (Connection reposConn = CAWUtils.getRepConnection()) {
			CAWRUtils.resetCAWRConnectionCache(); // You may have cached old connection related related to old primary, so clear off as CAW Status is in invalid for outer transfers too...
			updateCAWStatus(reposConn, CAW_STATUS_INVALID);
			printOut("Reset Warehouse Connection.");
			CAWRUtils.removeCAWTransfer();
			updateRepos(newPriName, newPriType, reposConn);
			printOut("Updated Warehouse info in EM.");
			updateLoad(newPriName, newPriType, oldPriName, oldPriType);
			ArrayList<Target> allSrcs = CAWUtils.getCAWRSourceDbs();
			for(Target t : allSrcs) {
				CAWUtils.startTransferJob(t.getName(), t.getType());
			}
			updateCAWStatus(reposConn, CAW_STATUS_SUCCESS);
		}
		printOut("Processing new Primary Warehouse... DONE");
		
	}

	private void updateRepos(String targetName, String targetType, Connection reposConn) throws Exception {
		// Repoints db_caw_repos at the new target's GUID and at the GUIDs of its checked
		// credentials.
		String newTargetGuid = DbAwrUtils.getTargetGuid(reposConn, targetName, targetType);
		
		String hostCredGuid = getValidHostCred(targetName, targetType);
		String dbCredGuid = getValidSYSDBACred(targetName, targetType);
		
		// Both credential lookups, including their SYSMAN grants, have already run; a null from
		// either stops the update.
		if (hostCredGuid == null || dbCredGuid == null) throw new Exception("Invalid or Missing Credentials");
		
		// There is no WHERE clause, so every row of db_caw_repos receives these values.
		String sql = "update db_caw_repos set target_guid = ?, db_cred_guid = ?, host_cred_guid = ?";
		
		try (PreparedStatement ps = reposConn.prepareStatement(sql)) {
			ps.setString(1, newTargetGuid);
			ps.setString(2, dbCredGuid);
			ps.setString(3, hostCredGuid);
			ps.executeUpdate();
			// Commits only when the caller's connection is not in auto-commit, so the update does
			// not stay pending.
			if (! reposConn.getAutoCommit()) {
				reposConn.commit();
			}
		}

		
	}
	
	
	/**
	 * Gets the valid host cred.
	 *
	 * @param targetName the target name
	 * @param targetType the target type
	 * @return the valid host cred
	 * @throws Exception the exception
	 */
	private String getValidHostCred(String targetName, String targetType) throws Exception {
		// An existing host reference must validate, and any non-empty error text aborts. A null
		// reference skips validation and is still passed to getNamedCredFromPref.
		EMCredentialReference hostRef = DbAwrUtils.getHostCredentialReference(targetName, targetType);
		if (hostRef != null) {
			String hostErr = DbAwrUtils.isValidHostCredentials(hostRef, targetName, targetType);
			if (hostErr != null && hostErr.length() > 0) 
				throw new Exception("Invalid Host creds");	
		}
		
		// The GUID comes from the preferred named credential and is granted to SYSMAN before it is
		// returned.
		String hostRefGuid = CAWUtils.getNamedCredFromPref(targetName, targetType,hostRef).getReferenceGuid();
		CAWUtils.giveGrantToSysman(hostRefGuid);
		m_hostCredRef = hostRef;
		return hostRefGuid;
	}
	
	/**
	 * Gets the valid sysdba cred.
	 *
	 * @param targetName the target name
	 * @param targetType the target type
	 * @return the valid sysdba cred
	 * @throws Exception the exception
	 */
	private String getValidSYSDBACred(String targetName, String targetType) throws Exception {
		
		// Same rule as the host check: a present reference must validate, and a null one goes
		// straight to the preference lookup.
		EMCredentialReference sysRef = DbAwrUtils.getSysDBACredentialReference(targetName, targetType);
		if (sysRef != null) {
			
			String dbErr = DbAwrUtils.isValidDBCredentials(sysRef, targetName, targetType);
			if (dbErr != null && dbErr.length() > 0)
				throw new Exception("Invalid SYSDBA creds");
			
		}
		
		String sysRefGuid = CAWUtils.getNamedCredFromPref(targetName, targetType,sysRef).getReferenceGuid();
		CAWUtils.giveGrantToSysman(sysRefGuid);
		return sysRefGuid;
	}
	
	private void updateLoad(String newPriName, String newPriType, String oldPriName, String oldPriType) throws Exception {
		// dest_dir is the warehouse's current transfer location, read from the warehouse
		// properties.
		Map<String,String> props = CAWRUtils.getCawProps();
		String destDir = (String) props.get("dest_dir");
		
		boolean isAgentPath = false;
		printOut("Checking for shared location: " + destDir);
		boolean isSharedDir = isDirPresent(newPriName, newPriType, destDir);
		// When the location is not reachable as a shared path, the same subpath is tried under the
		// new agent's state directory.
		if (! isSharedDir) {
			// Check for Agent Dir
			String oldAgentDir = CAWUtils.getEMStateDir(oldPriType, oldPriName);
			String newAgentDir = CAWUtils.getEMStateDir(newPriType, newPriName);
			String destDir2 = null;
			// Only paths inside the old agent state directory are rebased. For example, old dir
			// /u1/st, dest_dir /u1/st/caw and new dir /u2/st give /u2/st/caw; any other path
			// leaves destDir2 null.
			if (destDir.startsWith(oldAgentDir)) {
				destDir2 = newAgentDir + destDir.substring(oldAgentDir.length());
			}
			printOut("Checking for alternative location: " +destDir2);
			isAgentPath = isDirPresent(newPriName, newPriType, destDir2);
			if (isAgentPath) destDir = destDir2;
		}
		
		// If neither location is found, the error is logged and thrown, and dest_dir is not
		// updated.
		if (! isSharedDir && ! isAgentPath) {
			String errMsg = "ERROR - Transfer location is neither a shared location nor found in the agent state directory";
			printOut(errMsg);
			throw new Exception(errMsg);
		}
		
		// destDir is now either the original shared path or the rebased agent path.
		setLoadProps(destDir);
		printOut("New Transfer location for Warehouse: " + destDir);
	}
	
	private void setLoadProps(String destDir) throws Exception {
		// The update runs in its own AWR transaction: committed on success, or rolled back before
		// the exception is rethrown.
		EMConnection  conn =  DbAwrUtils.startAwrTransaction();
		try {
			CAWRUtils.updateLoadProperty(conn, "dest_dir", destDir);
			DbAwrUtils.commitTransaction(conn);
		} catch (Exception e) {
			DbAwrUtils.rollBackTransaction(conn);
			throw e;
		}
	}
	
	private boolean isDirPresent(String path, String targetName, String targetType) throws Exception {
		//TODO - implement this function
		return false;
	}
	
	private void updateCAWStatus(Connection reposConn, int status) throws Exception {
		CAWRUtils.updateCAWStatus(reposConn, status);
	}
	

	/**
	 * Points the warehouse at the given target and submits a job to reconfigure it.
	 * 
	 * @param cawTargetName
	 * @param cawTargetType
	 * @throws Exception
	 */
	private void processWH(String cawTargetName, String cawTargetType) throws Exception {
		EMCredentialReference hostRef = null;
		EMCredentialReference dbRef = null;
		
		try {
			try (Connection repConn = DbAwrUtils.getRepConnection()) {
				// Repoints the repository row at the new warehouse target and stores the ordinal
				// of Status.STATUS_DG_ERROR, which ties the stored number to the enum's
				// declaration order.
				String cawTargetGuid = DbAwrUtils.getTargetGuid(repConn, cawTargetName, cawTargetType);
				String sql = "update db_caw_repos set target_guid = ?, status = ?";
				DbAwrUtils.executeCallableStatement(repConn, sql, new Object[]{cawTargetGuid,Status.STATUS_DG_ERROR.ordinal()});
				// The commit happens before any credential check, so a later failure leaves the
				// row already pointing at the new target.
				repConn.commit();
			}
		} catch (SQLException sqle) {
			// Only SQLException is wrapped here; other exceptions pass through unchanged.
			throw new Exception("Error in updating Warehouse target: " + sqle.getMessage());
		}
		
		try{
		hostRef = DbAwrUtils.getHostCredentialReference(cawTargetName, cawTargetType);
		dbRef = DbAwrUtils.getSysDBACredentialReference(cawTargetName, cawTargetType);
		
		// Both preferred credentials must exist and validate. Every failure in this block,
		// including these checks, is rewrapped with the pref-creds message.
		if (hostRef == null ||  dbRef == null) throw new Exception("Error fetching db and host creds");
		String dbErr = DbAwrUtils.isValidDBCredentials(dbRef, cawTargetName, cawTargetType);
		String hostErr = DbAwrUtils.isValidHostCredentials(hostRef, cawTargetName, cawTargetType);
		if((dbErr!=null && !dbErr.isEmpty())||(hostErr!=null && !hostErr.isEmpty()))
		{
			throw new Exception("Error validating db and host creds");
		}
		}catch (Exception e) {
			throw new Exception("Error in updating Warehouse pref creds: " + e.getMessage());
		}
		
		Map<String,String> cawProps;
		// Warehouse settings are read over a connection opened with the SYSDBA reference and
		// closed right after.
		try (Connection cawConn = CAWRUtils.getDbConnection(cawTargetName, cawTargetType,dbRef)) {
			cawProps = CAWRUtils.getCawProps(cawConn);
		}

		//Need to send destination creds
		
		Map dbProps = CAWRUtils.getDbProps(cawTargetName, cawTargetType);
		
		Map<String,Object> props = new HashMap<String, Object>();
		// The job properties combine the new target's connection details with the current
		// retention, transfer-interval and dump-size settings, so the reconfigured warehouse keeps
		// them.
		props.put("action",ACTION.DG_CALLBACK);
		props.put("dest_host_creds",hostRef);
		props.put("dest_db_creds",dbRef);
		props.put("dest_target_name", cawTargetName);
		props.put("dest_target_type", cawTargetType);
		props.put("dest_db_host", dbProps.get("dest_db_host"));
		props.put("dest_db_port", dbProps.get("dest_db_port"));
		props.put("dest_db_protocol", dbProps.get("dest_db_protocol"));
		props.put("dest_db_sid", dbProps.get("dest_db_sid"));
		props.put("dest_db_service", dbProps.get("dest_db_service"));
		props.put("dest_retain_forever",cawProps.get("dest_retain_forever"));
		props.put("dest_retention_period_yrs",cawProps.get("dest_retention_period_yrs"));
		props.put("dest_transfer_interval_hrs",cawProps.get("dest_transfer_interval_hrs"));
		props.put("max_total_dump_size",cawProps.get("max_total_dump_size"));
		props.put("max_src_dump_size", cawProps.get("max_src_dump_size"));
		props.put("schema_pwd", " ");
		
		// Part2, submit job
		String execId = DbAwrUtils.configureCentralAWR(props);
		
		// The submitted execution id is turned into a job link and printed as HTML.
		String url = DbAwrUtils.getJobLink(execId);
		String msg = "<html><body>Successfully submitted job: <a href=\"%s\">View Job details</a></body></html>";
		printOut( String.format(msg, url));
	}

	/**
	 * Moves a warehouse source from the old primary to the new primary.
	 *
	 * @param oldPriName the old pri name
	 * @param oldPriType the old pri type
	 * @param newPriName the new pri name
	 * @param newPriType the new pri type
	 * @throws Exception 
	 */
	private void processSource(String oldPriName, String oldPriType, String newPriName, String newPriType) throws Exception  {
		printOut("Stopping Transfer on Old Primary...");
		// Transfer on the old primary is stopped before any warehouse metadata changes.
		CAWRUtils.stopTransferJob(oldPriName, oldPriType);
		printOut("Processing New Primary Source...");
			
		EMConnection  cawConn=null;
		try {
			// The old source's setup status is set to 4 before the rename, and the new source's is
			// set to 1 at the end.
			CAWRUtils.setSrcSetupStatus(oldPriName, oldPriType, 4);
			cawConn = DbAwrUtils.startAwrTransaction();
			// The credential GUIDs default to empty. A failed lookup is only logged, and the SQL
			// below then keeps the stored credential properties.
			String dbCredGuid = "", hostCredGuid = "";
			try{
			EMCredentialReference ecr = DbAwrUtils.getValidCredentialReference(newPriName, newPriType);
			// A null reference GUID becomes empty; a null ecr throws, and the catch below logs it.
			dbCredGuid = ecr.getReferenceGuid() == null ? "" : ecr.getReferenceGuid();
			hostCredGuid = getValidHostCred(newPriName, newPriType);
			if(null == hostCredGuid)
				hostCredGuid = "";
			}catch(Exception e) {
				printOut("An error occurred while retrieving the prefcred for the source. " + newPriName + ": " + e.getMessage());
			}
			printOut("Updating warehouse metadata...");
			
			// One anonymous PL/SQL block renames the source in five warehouse tables for this EM
			// id, so the renames commit or roll back together. In caw_src_properties, a credential
			// property changes only when a non-empty GUID is bound. Oracle stores the empty string
			// as NULL and DECODE matches NULL with NULL, so an empty bind keeps property_value.
			String sql = 
				"begin "+
				"  update caw_src_dbs "+
				"    set target_name = ?, target_type = ? "+
				"    where em_id = ? "+
				"    and target_name = ? and target_type = ?; "+
				"  update caw_dbid_mapping "+
				"    set target_name = ?, target_type = ? "+
				"    where em_id = ? "+
				"    and target_name = ? and target_type = ?; "+
				"  update caw_load_metadata "+
				"    set target_name = ?, target_type = ? "+
				"    where em_id = ? "+
				"    and target_name = ? and target_type = ?; "+
				"  update caw_load_workers "+
				"    set target_name = ?, target_type = ? "+
				"    where em_id = ? "+
				"    and target_name = ? and target_type = ?; "+
				"  update caw_src_properties "+
				"    set target_name = ?, target_type = ? , property_value = "+
				"    CASE WHEN property_name = 'db_cred_guid' THEN (decode(?,'',property_value,?)) "+
				"    WHEN property_name = 'host_cred_guid' THEN (decode(?,'',property_value,?))"+
				"    ELSE property_value END "+
				"    where em_id = ? "+
				"    and target_name = ? and target_type = ?; "+
				"  end;";
			String EMId = CAWRUtils.getEMId();
				// 29 binds in placeholder order: five for each of the first four updates, then
				// nine for caw_src_properties, where each GUID is bound twice for its DECODE.
				String[] binds = {newPriName,newPriType,EMId,oldPriName,oldPriType,
							newPriName,newPriType,EMId,oldPriName,oldPriType,
							newPriName,newPriType,EMId,oldPriName,oldPriType,
							newPriName,newPriType,EMId,oldPriName,oldPriType,
								newPriName,newPriType,dbCredGuid,dbCredGuid,hostCredGuid,hostCredGuid,
									EMId,oldPriName,oldPriType
		    };
			DbAwrUtils.executeCallableStatement(cawConn, sql, binds);
			DbAwrUtils.commitTransaction(cawConn);
			printOut("Updating source properties...");
			// Runs after commitTransaction but inside the try, so a failure here still reaches the
			// rollback call and is rethrown.
			setExtractProps(newPriName, newPriType);
		} catch (Exception e) {
			DbAwrUtils.rollBackTransaction(cawConn);
			throw e;
		}
		
		// Transfer restarts when the source reads as enabled under either the new or the old name.
		if (isSourceEnabled(newPriName, newPriType) || isSourceEnabled(oldPriName, oldPriType))
		{
			printOut("Restarting Transfer on source...");
			CAWUtils.startTransferJob(newPriName, newPriType);
		}
		// Runs whether or not transfer was restarted, marking the new source with setup status 1.
		CAWRUtils.setSrcSetupStatus(newPriName, newPriType, 1);
		printOut("Processing Source DB switch... DONE");
		
	}
	
	/**
	 * Reports whether the first CAWR source bean for the target is active. Any error, including an
	 * empty list, is logged and gives false.
	 */
	private boolean isSourceEnabled(String targetName, String targetType) {
		boolean enabled = false;
		try {
			CAWSourceBean src = (CAWSourceBean) CAWRUtils.getCAWRSources(targetName, targetType).get(0);//this may be rac,one node..so source bean may not be unique in count
			enabled = (! src.isInactive());
		} catch (Exception e) {
			printOut("Error in checking source: " + e.getMessage());
		}
		return enabled;
	}

}
