/*
 * Rewires an existing oracle_pdb target in the repository onto a different container database
 * target when a newly discovered PDB has the same PDBGuid. rewirePDB first calls canPDBRewired,
 * which looks up PDB targets by PDBGuid, needs exactly one match, and stores it in sourcePDBTarget
 * for rewirePDB to read. rewirePDB then checks the relocation prerequisites, moves the
 * app_composite_contains association from the old CDB to the new one, and rewrites the target's
 * properties and credentials. It also moves the target to the destination agent and pushes both
 * CDB definitions through EntityManager. The outcome is returned as one of the REWIRING_
 * constants, and a localized reason is left in rewiringMsg for getRewiringMsg.
 */
package oracle.sysman.emo.db.pdb.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.inst.SyncPDBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class RewirePDBTarget 
{
	/**
	 * Name of the CDB that held sourcePDBTarget before rewiring, taken from the PDB's parent
	 * ConsolidatedDB inside rewirePDB rather than from any caller argument.
	 */
	private String sourceCDBTarget;

	private String sourceCDBTargetType;

	/**
	 * Existing repository PDB target picked by canPDBRewired; rewirePDB reads it after that call,
	 * so the instance carries state between the two methods and across calls.
	 */
	private String sourcePDBTarget;

	private static final Log4jLogger logger = Log4jLogger
			.getInstance(RewirePDBTarget.class);

	/**
	 * Message bundle resolved once at class load with the client locale and shared by all
	 * instances.
	 */
	private static ResourceBundle  m_configBundle = ResourceBundle
	.getBundle(SyncPDBMsg.class.getName(), NLSUtil.getClientLocale());

	/**
	 * Configuration flag read in canPDBRewired; when it is true, a single PDBGuid match is still
	 * not rewired.
	 */
	private static final String DISABLE_ID_ATTR_PROPERTY = "oracle.sysman.emdrep.target.disableIDAttribute";
	private static final Boolean DISABLE_ID_ATTR_DEFAULT = Boolean.FALSE;


	/**
	 * Result codes of rewirePDB; getRewiringMsg gives the matching explanation for the last call.
	 */
	public static final int REWIRING_SUCCESS = 0;

	public static final int REWIRING_FAILED = 1;

	public static final int REWIRING_NOT_REQUIRED = 2;

	public static final int REWIRING_NO_MATCHING_PDB = 3;

	/**
	 * Overwritten on every path through rewirePDB, so it describes only the most recent outcome.
	 */
	private String rewiringMsg;

	/**
	 * Returns REWIRING_NOT_REQUIRED when canPDBRewired says no, and REWIRING_FAILED when the
	 * source CDB is missing or the prerequisite check fails. Returns REWIRING_SUCCESS after every
	 * repository and agent step completes; any exception in those steps is rethrown as a
	 * PDBException carrying its message.
	 */
	protected int rewirePDB(PluggableDB destPluggablePDB, String targetPDB, String pdbName,
			String targetCDB, String targetCDBType, String pdbGuid,
			Connection conn, HashMap<String, EMCredential> credsMap)
			throws PDBException {

		// Must run before anything reads sourcePDBTarget, because that field is set inside this
		// check.
		if (canPDBRewired(targetPDB,pdbName, targetCDB, targetCDBType, pdbGuid, conn)) {
			// can be rewired
			// Relocate the old target from old agent to new agent with new
			// details


			if (sourcePDBTarget != null) // shouldnt be null
			{
				try {

					// The source container comes from the existing PDB target's parent, so it is
					// the CDB the PDB is being taken away from.
					ConsolidatedDB srcCDBTargetDB = TargetUtils
							.getParentConsolidatedDB(sourcePDBTarget);
					
					if( srcCDBTargetDB == null )
					{
						rewiringMsg = MessageFormat.format(m_configBundle.getString("SRC_CDB_NOT_FOUND"), sourcePDBTarget);
						logger.error(rewiringMsg);
						return REWIRING_FAILED;
					}
					
					sourceCDBTarget = srcCDBTargetDB.getTargetName();
					sourceCDBTargetType = srcCDBTargetDB.getTargetType();

					ManageableEntity pdbEntity = new ManageableEntity(
							"oracle_pdb", sourcePDBTarget);

					// Filled by validateRelocateTargetPrereqs with string arrays whose first
					// element is an error text.
					Vector<String[]> errVec = new Vector<String[]>();

					// ensure target can be moved on repos side
					boolean targetBeMoved = oracle.sysman.emInternalSDK.db.TargetUtils
							.validateRelocateTargetPrereqs(sourcePDBTarget,
									"oracle_pdb",
									targetCDB, targetCDBType, conn, errVec);

					// The first element of each non-null error array is joined with no separator;
					// for example, entries ["A"], null and ["B"] give "AB", which becomes the
					// third argument of TARGET_MOVE_NOT_POSSIBLE.
					if (!targetBeMoved) {
						String errMsg = "";
						if (errVec != null && errVec.size() > 0) {

							for (int i = 0; i < errVec.size(); i++) {
								String[] errStrArray = errVec.elementAt(i);

								if (errStrArray != null) {
									String errStr = errStrArray[0];
									errMsg = errMsg + errStr;
									logger.error(errMsg);
								}
							}
						}
						rewiringMsg = MessageFormat.format(m_configBundle.getString("TARGET_MOVE_NOT_POSSIBLE"), sourcePDBTarget, targetCDB, errMsg);
						logger.error(rewiringMsg);
						return REWIRING_FAILED;
					}

					// Remove the oracle agents associated with PDB as slave
					// agents
					logger
							.debug("Delete slave agents for rac_database.");
					// Only a rac_database source has its extra monitoring agents removed from the
					// PDB entity before the move; for other CDB types this step is skipped.
					if ("rac_database"
							.equalsIgnoreCase(sourceCDBTargetType)) {
						List<String> slaveAgents = getSlaveAgents(
								sourcePDBTarget, conn);
						for (String slaveAgent : slaveAgents) {
							logger.debug("Deleting the agent " + slaveAgent
									+ " for the target " + sourcePDBTarget);
							EntityManager.instance().deleteNode(conn,
									pdbEntity, slaveAgent);
						}
					}

					logger.debug("Update the parent association.");

					// The old containment association is deleted before the new one is saved, so
					// the PDB is not left under both CDBs.
					AssocInstance associationSrcCDB = new AssocInstance();
					associationSrcCDB
							.setAssocType("app_composite_contains");
					ManageableEntity cdbEntity = new ManageableEntity(sourceCDBTargetType,
							sourceCDBTarget);
					associationSrcCDB.setSource(cdbEntity);
					associationSrcCDB.setDestination(pdbEntity);
					AssociationManager assMgr = AssociationManager.instance();
					assMgr.deleteAssocInstance(conn, associationSrcCDB);

					AssocInstance associationDestCDB = new AssocInstance();
					associationDestCDB
							.setAssocType("app_composite_contains");
					ManageableEntity destCDBEntity = new ManageableEntity(targetCDBType,
							targetCDB);
					associationDestCDB.setSource(destCDBEntity);
					associationDestCDB.setDestination(pdbEntity);
					assMgr.saveAssocInstance(conn, associationDestCDB, false);
					
					
					logger.debug("Update the target properties.");
					
					ArrayList<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();

					// These properties describe the destination PDB; a null service name is stored
					// as an empty string rather than skipped.
					TargetProperty serviceName = new TargetProperty(
							"ServiceName",
							destPluggablePDB.getService() == null ? "" : destPluggablePDB.getService());
					tgtPropList.add(serviceName);

					TargetProperty destPDBName = new TargetProperty(
							"Name",
							destPluggablePDB.getName());
					tgtPropList.add(destPDBName);
					TargetProperty containerName = new TargetProperty(
							"container_name",
							destPluggablePDB.getContainerName());
					tgtPropList.add(containerName);
					
					// TargetSource is rewritten only when the PDB already has that property; it
					// takes the source CDB's GUID, or "Rewired" when the target info or its GUID
					// is null.
					if( oracle.sysman.emInternalSDK.db.TargetUtils.isTargetPropertyExists(conn, sourcePDBTarget, "oracle_pdb","TargetSource") )
					{
						EMTargetInfo srcTargetInfo = EMTargetInfoHelper.getTargetInfo(sourceCDBTarget, sourceCDBTargetType, conn);
					
						if( srcTargetInfo != null)
						{
							TargetProperty targetSource = new TargetProperty(
									"TargetSource",
									srcTargetInfo.getTargetGuid() == null ? "Rewired" : srcTargetInfo.getTargetGuid());
							tgtPropList.add(targetSource);
						}else
						{
							TargetProperty targetSource = new TargetProperty(
									"TargetSource",
									"Rewired");
							tgtPropList.add(targetSource);
						}
					}
					//update the new machine name.
					EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetCDB,targetCDBType, conn);
					// MachineName, Port and CDBTargetGuid are copied from the destination CDB,
					// with missing values becoming empty strings; all three are skipped when the
					// target info or its property map is null.
					if( targetInfo != null )
					{
						Map targetProps = targetInfo.getTargetProperties();
						if( targetProps != null )
						{
							TargetProperty machineName = new TargetProperty("MachineName", targetProps.get("MachineName") == null ? "" : (String)targetProps.get("MachineName") );
							tgtPropList.add(machineName);
							
							TargetProperty port = new TargetProperty("Port", targetProps.get("Port") == null ? "" : (String)targetProps.get("Port"));
							tgtPropList.add(port);
							
							TargetProperty cdbTargetGuid = new TargetProperty("CDBTargetGuid",targetInfo.getTargetGuid());
							tgtPropList.add(cdbTargetGuid);
						}
					}

					
					TargetProperty[] tgtProps = new TargetProperty[tgtPropList
							.size()];
					// The properties and the single new association ride on pdbEntity and are
					// persisted together by saveProperties below.
					pdbEntity.setProperties(tgtPropList.toArray(tgtProps));

					
					pdbEntity.setAssociations(new AssocInstance[] {associationDestCDB});
					pdbEntity.setMonitoringCredentials(credsMap);
					
					// Only the DBCredsMonitoring entry is stored explicitly in the credential
					// service; the other map entries are just attached to the entity.
					EMCredential dbCred = credsMap
							.get("DBCredsMonitoring");
					if (dbCred != null) {
						// Store the monitoring credentials for the PDB target
						EMCredentialService credService = EMSecurityContext
								.getCredentialService();
						credService.setMonitoringCredential(conn, sourcePDBTarget,
								"oracle_pdb",
								"DBCredsMonitoring",
								dbCred);
					}
					
					ManageableEntity[] pdbMEs ={pdbEntity};
					EntityManager.instance().saveProperties(conn, pdbMEs);
					
					logger
							.debug("Relocating PDB target from source to desination agent.");
					// Repository changes are saved before the agent move; afterwards both CDB
					// targets are pushed and the cached data for the source PDB and source CDB are
					// cleaned.
					relocateAgent(sourcePDBTarget, "oracle_pdb", targetCDB,
							targetCDBType, conn);
					logger
					.debug("Promote OMS side changes done for parent targets to agent.");
					modifyTargetOnAgent(sourceCDBTarget, sourceCDBTargetType ,targetCDB, targetCDBType, conn);
					oracle.sysman.emInternalSDK.db.TargetUtils.cleanCache(sourcePDBTarget, "oracle_pdb");
					oracle.sysman.emInternalSDK.db.TargetUtils.cleanCache(sourceCDBTarget, sourceCDBTargetType);

					HttpServletRequest request = null;
					// The session's PDB container cache is cleared only inside a JSF request;
					// outside one facesContext is null and nothing happens, and any error here is
					// logged at debug level without changing the success result.
					try {

						FacesContext facesContext = FacesContext
								.getCurrentInstance();
						HttpSession session = null;
						if (facesContext != null) {
							request = (HttpServletRequest) facesContext
									.getExternalContext().getRequest();
							session = request.getSession(false);
							PDBContainerCache pdbCache = PDBContainerCache
									.getPDBContainerCache(session);
							pdbCache.clearCurrentContainer(sourcePDBTarget,
									"oracle_pdb");
						}
					} catch (Exception e) {
						logger.debug("Error while clearing the cache", e);
					}
					return REWIRING_SUCCESS;
				} catch (Exception e) {
					// The message is generic on failure, while the thrown PDBException keeps the
					// underlying exception's message.
					rewiringMsg = m_configBundle.getString("PDB_REWIRING_FAILED");
					logger
							.severe(
									rewiringMsg,
									e);
					throw new PDBException(e.getMessage());
				}
			}else
			{
				rewiringMsg = m_configBundle.getString("NO_MATCHING_PDB");
				logger.warn(rewiringMsg );
				return REWIRING_NO_MATCHING_PDB;
			}
		}
		else
		{
			// The message names targetPDB, the newly discovered target, not any existing match.
			rewiringMsg = MessageFormat.format(m_configBundle.getString("REWIRING_NOT_REQUIRED"), targetPDB);
			logger.info(rewiringMsg);
			return REWIRING_NOT_REQUIRED;
		}
	}

	public String getRewiringMsg() {
		return rewiringMsg;
	}

	/**
	 * Returns false unless targetPDB is non-null and exactly one existing PDB target with pdbGuid
	 * is found on the matching standby or non-standby side. With one match it returns false early
	 * when the id-attribute flag is set. Otherwise it stores the match in sourcePDBTarget and
	 * returns the value assigned last, from isPDBInDownState. Any exception is wrapped in
	 * PDBException.
	 */
	private boolean canPDBRewired(String targetPDB, String pdbName, String targetCDB, String targetCDBType,
			String pdbGuid, Connection conn) throws PDBException 
	{

		boolean isRewiringCandidate = false;
		try
		{
			if (targetPDB != null) {

				logger.debug("Checking whether target CDB is dataguard enabled");

				// Decides which of the two queries getDuplicatePDBGuids runs.
				boolean isStandby = oracle.sysman.emInternalSDK.db.TargetUtils.isDataGuardStandby(targetCDB, targetCDBType, conn);



				logger.debug("Checking whether " + targetPDB + " can be relocated.");

				// Find existing PDB targets with the same PDBGuid value
				List<String> dupPDBNames = getDuplicatePDBGuids(pdbGuid, conn, isStandby);

				// Zero matches and two or more matches are both treated as not rewirable, and
				// sourcePDBTarget is left unchanged; for example, two targets sharing the GUID
				// give false.
				if (dupPDBNames != null && dupPDBNames.size() == 1) 
				{
					logger.info("Found PDBs with same PDBGuid value:"
							+ dupPDBNames);
					// Check whether id attribute is disabled
					ConfigManager manager = ConfigManager.getInstance();
					if( manager != null )
					{
						boolean idDisabled = manager.getBooleanProperty(DISABLE_ID_ATTR_PROPERTY,DISABLE_ID_ATTR_DEFAULT);
						if( idDisabled )
						{
							logger.debug("Id attribute check is disabled, so "+ targetPDB + " cannot be relocated");
							// We need NOT do a 'CAN'PDB' check, just return
							return isRewiringCandidate;
						}
					}
					// Check the status of the PDB, if it is RELOCATED then we
					// can merge the targets.
					PluggableDB sourcePDB = TargetUtils.getPluggableDB(dupPDBNames.get(0));
					String pdbStatus = sourcePDB.getPdbStatus();

					if( pdbStatus != null && "RELOCATED".equals(pdbStatus))
					{
						isRewiringCandidate = true;
					}

					// A failure to read the CDB's PDB history is logged at info level and does not
					// stop the check.
					try
					{
						isRewiringCandidate = isPDBOperationRelocated(pdbName, targetCDB, targetCDBType);

					} catch (Exception e) {
						logger.info("Could not check the PDB operation from CDB: " + e.getMessage());
					}

					// Rewire only if the existing PDB target is currently down.
					isRewiringCandidate = isPDBInDownState(dupPDBNames.get(0), conn);

					// The match is recorded for rewirePDB whatever the down-state result is.
					sourcePDBTarget = dupPDBNames.get(0);

					return isRewiringCandidate;
				}
			}

		}
		catch (Exception e) {
			throw new PDBException(e);
		}
		return isRewiringCandidate;
	}

	/**
	 * Returns the names of oracle_pdb targets whose PDBGuid equals pdbGuid, filtered on whether
	 * the GUID in their CDBTargetGuid property is the destination of a data_protected_by
	 * association. With isStandByDB false only targets without such an association are kept; with
	 * true only those with one. No rows give an empty list, and SQL errors are logged and
	 * rethrown.
	 */
	private List<String> getDuplicatePDBGuids(String pdbGuid, Connection conn, boolean isStandByDB) throws SQLException
	{

		String sql = "select target_name from mgmt_targets mt, mgmt_target_properties mp , mgmt_target_properties mp1 "
			+" where mt.target_type=? and mt.target_guid = mp.target_guid "
			+" and mt.target_guid = mp1.target_guid and mp.property_name=? "
			+" and mp.property_value=? " 
			+" and mp1.property_name='CDBTargetGuid' and not exists "
			+" ( select source_me_guid from gc_assoc_instances where dest_me_guid=mp1.property_value and assoc_type='data_protected_by') ";

		if( isStandByDB ) // check for PDB only on standby
		{
			sql = "select target_name from mgmt_targets mt, mgmt_target_properties mp , mgmt_target_properties mp1 "
				+" where mt.target_type=? and mt.target_guid = mp.target_guid "
				+" and mt.target_guid = mp1.target_guid and mp.property_name=? "
				+" and mp.property_value=? " 
				+" and mp1.property_name='CDBTargetGuid' and  exists "
				+" ( select source_me_guid from gc_assoc_instances where dest_me_guid=mp1.property_value and assoc_type='data_protected_by') ";
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> dupTargetNames = new ArrayList<String>();
		try {

			// The statement runs on the connection from EMSecurityContext, which replaces the conn
			// argument.
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);

			// Bind order follows the placeholders: target type, property name, then the GUID
			// value.
			stmt.setString(1, "oracle_pdb");
			stmt.setString(2, "PDBGuid");
			stmt.setString(3, pdbGuid);

			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					dupTargetNames.add(rs.getString(1));
				}
			}

		} catch (SQLException e) {
			logger
					.error(
							"Unable to check duplicate PDB Guid in repos",
							e);
			throw e;
		} finally {
			EmoJDBCUtil.close(stmt, rs);
		}
		return dupTargetNames;
	}

	/*
	 * Checks whether the latest history entry of the PDB in the CDB is a
	 * RELOCATE operation.
	 */
	private boolean isPDBOperationRelocated(String pdbName, String cdbTarget,
			String cdbTargetType) throws PDBException, SQLException
	{

		// The query runs against the CDB itself through its monitoring connection; with no
		// connection the method returns false without querying.
		EMConnection monitorConn = TargetAuthUtils.getMonitoringConnection(cdbTarget, cdbTargetType);

		if( monitorConn != null)
		{
			// The inner query keeps only the newest cdb_pdb_history row for the PDB name, and the
			// outer query counts it only if its operation is RELOCATE; for example, a latest
			// CREATE gives 0 and so false.
			String sql = "select count (*) from (select * from cdb_pdb_history where pdb_name=? order by op_timestamp desc FETCH FIRST 1 ROW ONLY) where operation='RELOCATE'";

			PreparedStatement stmt = null;
			ResultSet rs = null;

			try {
				stmt = monitorConn.prepareStatement(sql);

				stmt.setString(1, pdbName);

				rs = stmt.executeQuery();

				if (rs != null && rs.next() ) 
				{
					int opsRelocated = rs.getInt(1);
					if( opsRelocated == 1 )
						return true;
				}

			} 
			catch (SQLException e) 
			{
				logger.error(
						"Unable to check operation from CDB",
						e);
				throw e;
			}
			finally {
				EmoJDBCUtil.close(stmt, rs);
			}
		}

		return false;

	}

	/**
	 * Reads the named PDB's current_status from mgmt_current_availability. A status of 1 gives
	 * false and any other value gives true; no row or an SQL error gives false, with the error
	 * only logged.
	 */
	private boolean isPDBInDownState(String targetPDB, Connection conn)
	{
		String sql = "select current_status from mgmt_current_availability where target_guid=(select target_guid from mgmt_targets where target_name=? and target_type=?)";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, targetPDB);
			stmt.setString(2, "oracle_pdb");

			rs = stmt.executeQuery();

			if (rs != null && rs.next() ) 
			{
				// For example, status 0 returns true and status 1 returns false.
				int currentStatus = rs.getInt(1);

				if( currentStatus == 1 )
					return false;
				else
					return true;
			}

		} 
		catch (SQLException e) 
		{
			logger.error(
					"Unable to check whether PDB is in down state: ",
					e);
		}
		finally {
			EmoJDBCUtil.close(stmt, rs);
		}
		return false;
	}

	/**
	 * Builds a one-element target list flagged RelocatePDB=true, resolves the source agent and the
	 * destination agent and host, and asks TargetRelocate to move the target. Throws PDBException
	 * when the source agent or destination host is unknown, and returns without relocating when
	 * both agents are the same.
	 */
	private void relocateAgent(String srcPDBTarget, String srcPDBTargetType,
			String destCDBTarget, String destCDBTargetType, Connection conn)
			throws SQLException, PDBException, CommException {

		TMTargetInstance[] tgtiArray = new TMTargetInstance[1];
		TargetInstance tgti = new TargetInstance(srcPDBTargetType, srcPDBTarget);
		TargetProperty prop = new TargetProperty("RelocatePDB",
				"true");
		tgti.addProperty(prop);
		tgtiArray[0] = tgti.toTMTargetInstance();

		TargetRelocate relocate = new TargetRelocate();
		String srcAgent = oracle.sysman.emInternalSDK.db.TargetUtils.getAgentNameForTarget(srcPDBTarget,
				srcPDBTargetType, conn);
		String destAgent = oracle.sysman.emInternalSDK.db.TargetUtils.getAgentNameForTarget(destCDBTarget,
				destCDBTargetType, conn);

		String destHost = oracle.sysman.emInternalSDK.db.TargetUtils.getHostNameForTarget(destCDBTarget,
				destCDBTargetType, conn);
		if (null == srcAgent) {
			String message = MessageFormat.format(m_configBundle
							.getString("AGENT_NOT_FOUND"), srcPDBTarget,
							srcPDBTargetType);
			logger.error(message);
			throw new PDBException(message);
		}

		if (null == destHost) {
			String message = MessageFormat.format(m_configBundle
							.getString("AGENT_NOT_FOUND"), destCDBTarget,
							destCDBTargetType);
			logger
					.error(message);
			throw new PDBException(message);
		}

		// srcAgent is known non-null here because of the check above; an identical destination
		// agent means there is nothing to move.
		if (srcAgent.equals(destAgent)) {
			logger.info(MessageFormat.format(m_configBundle.getString("RELOCATE_AGENT_NOT_REQUIRED"), destAgent));
			return;
		}

		String owner = EMSecurityContext.getSecurityContext().getEMUser();
		// With a null connection no relocation is attempted and no error is raised.
		if (conn != null) {
			Vector relocateErrors = relocate.relocateTarget(tgtiArray,
					srcAgent, null, destHost, owner, conn, Locale.getDefault());
			// The first non-null error array ends the method with a PDBException whose message is
			// the ERROR_RELOCATE_AGENT text plus that array's first element.
			if (relocateErrors != null && relocateErrors.size() > 0) {

				String errMsg = MessageFormat.format(m_configBundle.getString("ERROR_RELOCATE_AGENT"), srcAgent, destHost + "\n");

				for (int i = 0; i < relocateErrors.size(); i++) {
					String[] errStrArray = (String[]) relocateErrors
							.elementAt(i);
					if (errStrArray != null) {
						String errStr = errStrArray[0];
						errMsg = errMsg + errStr;
						logger.error(errMsg);
						throw new PDBException(errMsg);
					}
				}
			}
		}

	}

	/**
	 * Passes the source CDB and then the destination CDB to EntityManager.modifyTarget with no
	 * extra arguments and the last flag true; rewirePDB calls this after the association change
	 * and the agent relocation.
	 */
	private void modifyTargetOnAgent(String srcCBTarget, String srcCDBTargetType ,String destCDBTarget, String destCDBTargetType, Connection conn) throws SQLException,
			EMCredentialException, PDBException 
	{
		TargetInstance tgSrc = new TargetInstance(srcCDBTargetType,srcCBTarget);
		EntityManager.instance().modifyTarget(conn, tgSrc, null, null, null, true);
			

		TargetInstance tgDest = new TargetInstance(destCDBTargetType,destCDBTarget);
		EntityManager.instance().modifyTarget(conn, tgDest, null, null, null, true);
			
	}

	/**
	 * Joins the agent-monitoring rows for the named target with agent targets whose emd_url
	 * differs from the target's own, matching the target by name only and not by type. SQL errors
	 * are logged and yield whatever rows were collected, possibly none.
	 */
	private List<String> getSlaveAgents(String pdbTargetName, Connection conn) {
		// select all agents whose emd_url is different from target's
		// emd_url --- these are the slave agents
		String sql = "select m1.target_name as agentname from GC_AGENTS_MONITORING_TARGETS a, mgmt_targets m, mgmt_targets m1 where m.target_guid=a.target_guid and m.target_name=? and a.agent_guid=m1.target_guid and m1.emd_url <> m.emd_url";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> slaveAgentTgtNames = new ArrayList<String>();
		try {

			// The query uses the EMSecurityContext connection in place of the conn argument.
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, pdbTargetName);

			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					slaveAgentTgtNames.add(rs.getString(1));
				}
			}

		} catch (SQLException e) {
			logger
					.error(
							"Unable to get slave agent details from repos",
							e);
		} finally {
			EmoJDBCUtil.close(stmt, rs);
		}
		return slaveAgentTgtNames;
	}

}
