/*
 * Computes system-level patch recommendations for discovered engineered-system targets, handing
 * member-level checks to per-type member services supplied through
 * getEngrSysMemberPatchRecommendationService. Discovery reads system targets of systemTargetType
 * from the repository. It keeps those with at least one member whose type has a registered
 * service, and each member's version and platform are filled in by that service. Patches are
 * loaded as bundles from the software library and matched to targets by platform. They are then
 * expanded into sub-patch contexts per member type and evaluated by each service, and the member
 * outcomes are folded into one result per system patch. A final pass marks, per target, the newest
 * not-applied patch as recommended, and user-facing messages along the way are appended to the
 * command manager that was set.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.impl;

import static oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil.appendMessage;
import static oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil.getMessage;
import static oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil.getMsg;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.BaseClass;
import model.common.AbstractBaseTarget;

import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle.TargetType;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchDeploy;
import oracle.sysman.emInternalSDK.core.patch.common.SystemTargetTreeNode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.SystemPatchRecommendationMgr;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.error.SystemPatchDwdAndRecomErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class BaseImpSystemPatchRecommendManager implements SystemPatchRecommendationMgr
{
	private static final Logger s_log = Logger.getLogger(BaseImpSystemPatchRecommendManager.class);
	/**
	 * Message fragments joined by getMsg for logging; each log site overwrites it just before use.
	 */
	private String[] info;
	protected String systemTargetType;
	protected CommandManager commandManager;
	/**
	 * Read once when the instance is created, so a later change of log level does not switch the
	 * fine-level tracing of this manager on or off.
	 */
	private boolean debug = s_log.isFineEnabled();
	/**
	 * Overwritten with each row's name during discovery and used in the messages that
	 * getDefinedMemTargets writes while that row is handled.
	 */
	protected String systemTargetName;

	/**
	 * @see oracle.sysman.emInternalSDK.core.patch.recom.SystemPatchRecommendationMgr#setCommandManager(oracle.sysman.emSDK.job.CommandManager)
	 */
	@Override
	public void setCommandManager(CommandManager commandManager) {
		this.commandManager = commandManager;
	}

	/**
	 * @see oracle.sysman.emInternalSDK.core.patch.recom.SystemPatchRecommendationMgr#getDiscoveredSysTargets(java.sql.Connection)
	 */
	@Override
	public List<SystemTarget> getDiscoveredSysTargets(Connection conn) throws SystemPatchDwdAndRecomException
	{		
		// Populate discovered targets
		List<SystemTarget> systemTargets = new ArrayList<>();
		// Fetched up front: a null or empty map means no member type can be evaluated, so the
		// query is skipped and an empty list is returned.
		Map<String,EngrSysMemberPatchRecommendationService> definedMemberServices = getEngrSysMemberPatchRecommendationService();
		// The outer joins on the property table keep a target even when its host has no ARUID
		// property; aru_id, used as the platform ID, is then null, and
		// consolidateApplicablePatches finds no same-platform patches for that target.
		final String GET_DISCOVERED_SYSTEM_TARGETS = " select t.target_name, t.target_type, t.target_guid, t.host_name, p.property_value aru_id  " +
		  " from mgmt_targets t, mgmt_targets h, mgmt_target_properties p  " +
		  " where t.target_type = ? " + 
		  "   and h.target_name = t.host_name " +
		  "   and h.target_type = 'host'  " + 
		  "   and p.target_guid(+) = h.target_guid " + 
		  "   and p.property_name(+) = 'ARUID'";

		// Both start null so the finally block can close them even when preparing the statement
		// fails.
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {			
			// Populate Discovered System Target Instance
			if ((definedMemberServices != null) && (!definedMemberServices.isEmpty()))
			{
				stmt = conn.prepareStatement(GET_DISCOVERED_SYSTEM_TARGETS);
				stmt.setString(1, systemTargetType);

				if (debug) {
					info = new String[] {"[", systemTargetType, "] SQL QUERY 'GET_DISCOVERED_SYSTEM_TARGETS'", 
							"\n STATEMENT => ", GET_DISCOVERED_SYSTEM_TARGETS, 
							"\n PARAMETER => ", systemTargetType};
					s_log.fine(getMsg(info));
				}

				// Execute the query
				rs = stmt.executeQuery();
				// Counts every returned row, including targets skipped later, for the debug total.
				int systemTgtNum =0;
				while (rs.next()) {
					systemTgtNum ++;
					String targetName = rs.getString(1);
					this.systemTargetName = targetName;
					String targetType = rs.getString(2);
					String targetGuid = rs.getString(3);
					String hostName = rs.getString(4);
					String platformId = rs.getString(5);

					if (debug) {
						info = new String[] {"[", systemTargetType, "] Query Result of GET_DISCOVERED_SYSTEM_TARGETS [", Integer.toString(systemTgtNum), "] : " +
								"\n Target Name = [", targetName, "] Target Type = [", targetType, 
								"] Target GUID = [", targetGuid, "] Host Name = [", hostName, "] PlatformID = [", platformId, "]"};
						s_log.fine(getMsg(info));
					}

					// Add the system target and its member targets only after all target information is retrieved.
					if (isTargetsSupportedForRecommendation(conn, targetGuid))
					{
						// Only members whose type has a registered service survive, so a system
						// whose members are all of unregistered types yields an empty set and is
						// dropped below.
						Set<SystemMemTarget> memTargets = getDefinedMemTargets(conn, definedMemberServices, targetGuid);
						// Check if there is no matching member target property info found; If it is not found
						// then no patches can be populated for specific service; so ignore this system target
						if ((memTargets != null) && (!memTargets.isEmpty())) {
							SystemTarget systemTarget = new SystemTarget(targetName, targetType, targetGuid, 
									hostName, null, platformId, memTargets);
							systemTargets.add(systemTarget);
						} else {
							// The target is left out but discovery continues with the next row.
							String errorMsg = getMessage("NO_MEM_TGT_FOR_SYS_TGT", new Object[]{ targetName });
							appendMessage(commandManager, "\n " + errorMsg);
							// No member target info found for the system target, so it
							// won't be considered for recommendations
							info = new String[]{ "Member target(s) are not found for the system target ", systemTargetName,
									".", " System target ", systemTargetName, " will not be considered for computing recommendations." };
							s_log.severe(getMsg(info), new Object[]{});
						}
					}						
				}

				if (debug) {
					String[] info = new String[] {"[", systemTargetType, "] Total number of system targets : " ,Integer.toString(systemTgtNum)};
					s_log.fine(getMsg(info));
				}
			}
			else {
				if (debug) {
					this.info = new String[] {"[", systemTargetType, "] Due to no defined member target type for mananger, so skip it."};
					s_log.fine(getMsg(info));
				}
			}
		}			
		catch (SQLException e)
		{
			s_log.severe("Error occurred when invoke method getDiscoveredSysTgts : " + e.getMessage(), e);
			this.info = new String[] {"SQL QUERY 'GET_DISCOVERED_SYSTEM_TARGETS'" + 
					"\n STATEMENT => ", GET_DISCOVERED_SYSTEM_TARGETS, "\n PARAMETER => ", systemTargetType};
			s_log.severe(getMsg(info), new Object[]{});
			// Any SQL failure aborts discovery as a whole; targets collected so far are discarded
			// and the cause is wrapped in an internal-error exception.
			throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e, new Object[] { e.getMessage() });	
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
		return systemTargets;
	}
	
	/**
	 * Builds the member set from the children of the root node in the system's component tree:
	 * each child carries a component type, and each sub-target with a GUID becomes a
	 * SystemMemTarget tagged with that type. Returns null when there is no root or the root has no
	 * child list, and possibly an empty set otherwise; the caller drops the system target in both
	 * cases.
	 */
	private Set<SystemMemTarget> getDefinedMemTargets(Connection conn, 
			Map<String, EngrSysMemberPatchRecommendationService> definedMemberServices, String systemTargetGuid) 
			throws SystemPatchDwdAndRecomException{
		Set<SystemMemTarget> memTargets = new HashSet<>();		
		SystemPatchDeploy spd = PCHelper.getSystemPatchDeploy(conn, systemTargetGuid);
		SystemTargetTreeNode treeNodeRoot = spd.getSystemComponentTree(systemTargetGuid);
		
		if (treeNodeRoot != null) {
			List<SystemTargetTreeNode> memTargetTreeNodes = treeNodeRoot.getChildren();
			if (memTargetTreeNodes != null)
			{
				for (SystemTargetTreeNode memTargetTreeNode : memTargetTreeNodes) {
					String componentType = memTargetTreeNode.getComponentType();
					List<BaseClass> subTargets =  memTargetTreeNode.getSubTarget();
					if (subTargets != null) {
						for (BaseClass subTarget : subTargets)
						{
							if (subTarget instanceof AbstractBaseTarget) {
								AbstractBaseTarget baseTarget = (AbstractBaseTarget) subTarget;
								String targetGuid = baseTarget.getGUID();
								if (targetGuid != null) {
									// Name and type must be filled in first, because the type is
									// the key into definedMemberServices.
									completeTargetNameAndType(conn, baseTarget);
									String targetName = baseTarget.name();
									String targetType = baseTarget.getType();
									EngrSysMemberPatchRecommendationService definedMemberService = definedMemberServices.get(targetType);
									if (definedMemberService != null) {
										SystemMemTarget memberTarget = new SystemMemTarget(targetName, targetType, targetGuid, null, null, componentType, baseTarget);
										// The constructor leaves version and platform null; the
										// service for the member's type supplies them.
										definedMemberService.populateTargetVersionAndPlatform(conn, memberTarget);
										if (debug) {
											this.info = new String[] {"Target GUID = [", targetGuid, "] Target Name = [", targetName, 
													"] Target Type = [", targetType, "] Target Version = [", memberTarget.getVersion(targetType), "] Target Platfrom = [",
													memberTarget.getPlatform(), "]"};

											s_log.fine(getMsg(info));
										}
										memTargets.add(memberTarget);
									} else {
										// Members of an unregistered type are only logged at info
										// level and skipped; the loop goes on.
										this.info = new String[] {"EngrSysMemberPatchRecommendationService is not registered for the member target type - ", targetType};
										s_log.info(getMsg(info), new Object[]{});
									}
								} else {
									// A sub-target without a GUID is reported to the user and
									// skipped, since no name, type or service can be found for it.
									String errorMsg = getMessage("NULL_MEM_TGT_GUID", new Object[]{ systemTargetName });
									appendMessage(commandManager, "\n " + errorMsg);
									s_log.severe("Target GUID is NULL.", new Object[]{});
								}
							}
						}	
					}
				}
				return memTargets;
			}
		} else {
			// Without a tree root the configuration of the system cannot be read; the user is told
			// and null is returned below.
			String errorMsg = getMessage("CONFIG_ISSUE_OF_SYS_TGT", new Object[]{ systemTargetName });
			appendMessage(commandManager, "\n " + errorMsg);
			// Unable to deduce configuration data for the system target. The system target will be skipped 
			// for evaluation. Verify the system target properly discovered in Enterprise Manager and re-run the job.
			info = new String[]{ "ERROR: The configuration data for the System Target ", systemTargetName,
					" could not be deduced. Verify whether the system target is discovered properly in the Enterprise Manager and re-run this job."};	
			s_log.severe(getMsg(info), new Object[]{});
		}
		
		return null;
	}
	
	/**
	 * Fills in name and type from mgmt_targets by GUID, but only when either one is null or empty;
	 * a target with both set causes no query. If the GUID matches no row the target stays as it
	 * was, and if several rows match, the last one wins.
	 */
	private void completeTargetNameAndType(Connection conn, AbstractBaseTarget baseTarget) throws SystemPatchDwdAndRecomException 
	{
		String targetGuid = baseTarget.getGUID();
		String targetName = baseTarget.name();
		String targetType = baseTarget.getType();
		if (targetType == null || targetType.isEmpty() || targetName == null || targetName.isEmpty()) {
			PreparedStatement member_stmt = null;
			ResultSet member_rs = null;	
			// hextoraw turns the GUID, bound as a hex string, into the raw value that target_guid
			// is compared with.
			final String GET_TARGET_NAME_AND_TYPE = "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";
			try {
				member_stmt = conn.prepareStatement(GET_TARGET_NAME_AND_TYPE);         	
				member_stmt.setString(1, targetGuid);

				if (debug) {
					this.info = new String[] {"SQL QUERY 'GET_TARGET_NAME_AND_TYPE'", 
							"\n STATEMENT => ", GET_TARGET_NAME_AND_TYPE, "\n PARAMETER => ", targetGuid};
					s_log.fine(getMsg(info));
				}
				member_rs = member_stmt.executeQuery();
				while (member_rs.next())
				{
					String name = member_rs.getString(1);
					String type = member_rs.getString(2);
					
					if (debug) {
						this.info = new String[] {"[", systemTargetType, "] Query Result of propertySQL : " +
								"\n Target Name = [", name, "] Target Type = [", type, "]" };
						s_log.fine(getMsg(info));
					}
					
					baseTarget.setType(type);
					baseTarget.setName(name);
				}
				
			} catch (SQLException e) {
				s_log.severe("Error occurred when invoke method completeTargetProperties : " + e.getMessage(), e);
				this.info = new String[] {"SQL QUERY 'GET_TARGET_NAME_AND_TYPE'", 
						"\n STATEMENT => ", GET_TARGET_NAME_AND_TYPE, "\n PARAMETER => ", targetGuid};
				s_log.severe(getMsg(info), new Object[]{});
				throw new SystemPatchDwdAndRecomException(SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR, e, new Object[] { e.getMessage() });	
			}
			finally {
				JDBCUtil.close(member_stmt, member_rs);
			}
		}
	}

	/**
	 * Returns the same per-type map as getSubPatchAppliContexts, keeping only contexts whose
	 * member GUID is in memTargetGuids; types left with no contexts are omitted. A null or empty
	 * GUID set returns an empty map without building any contexts. For example, contexts for
	 * members G1 and G2 under type X, filtered by the set {G2}, give X mapped to G2's contexts
	 * only.
	 */
	@Override
	public Map<String, List<SubPatchAppliContext>> getSubPatchAppliContextsToCompute(SystemPatchRecomEval systemPatchRecomEval, 
			Map<String,EngrSysMemberPatchRecommendationService> allServices, Set<String> memTargetGuids) throws SystemPatchDwdAndRecomException
			{
		if ((memTargetGuids == null) || memTargetGuids.isEmpty())
		{
			return Collections.emptyMap();
		}

		Map<String, List<SubPatchAppliContext>> allSubContext = getSubPatchAppliContexts(systemPatchRecomEval, allServices);

		if ((allSubContext != null) && (!allSubContext.isEmpty()))
		{
			Map<String, List<SubPatchAppliContext>> results = new HashMap<>();

			for (Map.Entry<String, List<SubPatchAppliContext>> entry : allSubContext.entrySet())
			{
				String memType = entry.getKey();
				List<SubPatchAppliContext> subContexts = entry.getValue();
				List<SubPatchAppliContext> contextForType = new ArrayList<>();

				if ((subContexts != null) && (!subContexts.isEmpty()))
				{
					for (SubPatchAppliContext context : subContexts)
					{
						String memTargetGuid = context.getMemberTgt().getGUID();
						if (memTargetGuids.contains(memTargetGuid))
						{
							contextForType.add(context);	
						}
					}
				}

				if (!contextForType.isEmpty())
				{
					results.put(memType, contextForType);
				}
			}
			return results;
		}

		return Collections.emptyMap();
			}

	/**
	 * Groups sub-patch contexts by member target type. For a member with patch types, each
	 * sub-patch in the bundle adds one context per listed target type that the member's patch
	 * types contain. A patch without a bundle gives one context with null sub-patch and type.
	 * Members with no patch types add nothing, and null contexts from the service are dropped.
	 * Several members of one type share a list: two members of type X with two matching target
	 * types each give four contexts under X. A null evaluation yields an empty map.
	 */
	@Override
	public Map<String, List<SubPatchAppliContext>> getSubPatchAppliContexts(SystemPatchRecomEval systemPatchRecomEval,
			Map<String, EngrSysMemberPatchRecommendationService> allServices)
	{
		Map<String, List<SubPatchAppliContext>> allMemTgtSubPatchAppliContexts = new HashMap<>();

		if (systemPatchRecomEval != null)
		{
			SystemPatch systemPatch = systemPatchRecomEval.getSystemPatch();
			SystemTarget systemTarget = systemPatchRecomEval.getSystemTarget();
			SystemPatchBundle bundle = systemPatch.getSystemPatchBundle();

			for (SystemMemTarget memberTarget : systemTarget.getMemberTargets())
			{
				String emTargetType = memberTarget.getType();
				List<SubPatchAppliContext> ctxs  = new ArrayList<>();
				// Looked up by the member's type; members built during discovery only carry types
				// that had a service in the map returned at that time.
				EngrSysMemberPatchRecommendationService service = allServices.get(emTargetType);

				Set<String> patchTypes = memberTarget.getPatchTypes();

				// Add a list of matching sub contexts for the member type
				if ((patchTypes != null) && (!patchTypes.isEmpty()))
				{
					if (bundle != null) {
						List<SystemPatchBundle.SubPatch> subPatches = bundle.getSubPatches();

						for (SystemPatchBundle.SubPatch parentSubPatch : subPatches)
						{
							List<TargetType> targetTypes = parentSubPatch.getTargetTypes();
							for (TargetType type : targetTypes)
							{
								if (patchTypes.contains(type.getType()))
								{
									SubPatchAppliContext context = service.newSubPatchAppliContext(systemPatch, systemTarget, parentSubPatch, type, memberTarget);
									if (context != null)
									{
										ctxs.add(context);
									}
								}
							}
						}
					} else {
						// This case arises from getSystemPatches when allowNoBundle is true; the
						// service receives nulls for the sub-patch and its target type.
						SubPatchAppliContext context = service.newSubPatchAppliContext(systemPatch, systemTarget, null, null, memberTarget);
						if(context != null) {
							ctxs.add(context);
						}
					}
				}

				if ((ctxs != null) && (!ctxs.isEmpty()) )	{
					if (allMemTgtSubPatchAppliContexts.containsKey(emTargetType)) {
						allMemTgtSubPatchAppliContexts.get(emTargetType).addAll(ctxs);
					} else {
						List<SubPatchAppliContext> contexts = new ArrayList<>();
						contexts.addAll(ctxs);
						allMemTgtSubPatchAppliContexts.put(emTargetType, contexts);
					}
				}
			}
		}
		return allMemTgtSubPatchAppliContexts;
	}

	/**
	 * Keeps patches whose platform ID equals the target's or is the string "2000"; a null
	 * platform, null list or empty list gives an empty list.
	 */
	private List<SystemPatch> getSamePlatformSystemPatches(String platformId, List<SystemPatch> systemPatches) {
		if (platformId != null && systemPatches != null && !systemPatches.isEmpty())
		{
			List<SystemPatch> sysPatches = new ArrayList<>();
			for (SystemPatch sysPatch : systemPatches) {
				if (platformId.equals(sysPatch.getPlatformID()) || "2000".equals(sysPatch.getPlatformID())) {
					sysPatches.add(sysPatch);
				}
			}
			
			return sysPatches;
		}
		else {
			return Collections.emptyList();
		}
	}

	/**
	 * Pairs each target with its same-platform patches, leaving out targets that have none, then
	 * hands the map to the map-based overload.
	 */
	@Override
	public Map<String, Map<SystemPatchRecomEval, PatchRecomResult>> consolidateApplicablePatches(Connection conn,
			List<SystemPatch> systemPatches, List<SystemTarget> systemTargets) throws SystemPatchDwdAndRecomException
	{
		Map<String, Map<SystemPatchRecomEval, PatchRecomResult>> allSysResults = new HashMap<>();
		Map<SystemTarget, List<SystemPatch>> targetToPatchListMap = new HashMap<>();
		for (SystemTarget sysTgt : systemTargets)
		{
			List<SystemPatch> sysPatches = getSamePlatformSystemPatches(sysTgt.getPlatform(), systemPatches);

			if (sysPatches != null && !sysPatches.isEmpty())
			{
				targetToPatchListMap.put(sysTgt, sysPatches);
			}
		}
		
		return this.consolidateApplicablePatches(conn, targetToPatchListMap);
	}

	/**
	 * Evaluates every patch listed for each target and returns, per target GUID, a map from each
	 * evaluation to its system-level result. Each patch gets a SystemPatchRecomEval; the service
	 * of each member type evaluates that type's sub-patch contexts, and the member results are
	 * stored on the evaluation. A null or empty input gives an empty map.
	 */
	@Override
	public Map<String, Map<SystemPatchRecomEval, PatchRecomResult>> consolidateApplicablePatches(Connection conn,
			Map<SystemTarget, List<SystemPatch>> targetToPatchListMap) throws SystemPatchDwdAndRecomException
	{		
		if ((targetToPatchListMap == null) || targetToPatchListMap.isEmpty())
		{
			return Collections.emptyMap();
		}
		
		Map<String, Map<SystemPatchRecomEval, PatchRecomResult>> allSysResults = new HashMap<>();
		// Fetched once for all targets; it is used both to build contexts and to pick the
		// evaluating service for each member type.
		final Map<String, EngrSysMemberPatchRecommendationService> allServices = getEngrSysMemberPatchRecommendationService();
		for (Map.Entry<SystemTarget, List<SystemPatch>> entry : targetToPatchListMap.entrySet())
		{
			SystemTarget sysTgt = entry.getKey();
			List<SystemPatch> systemPatches = entry.getValue();
			if (debug) {
				int counts =  systemPatches == null ? 0 : systemPatches.size();
				Object[] info = new Object[] {"Following are ", counts, " system patches will be evaluated for target ", sysTgt.getName(), " : "};
				s_log.fine(getMsg(info));
				if (systemPatches != null) {
					for (SystemPatch patch : systemPatches) {
						info = new String[] {"Patch Details : ", patch.toString(), "\n"};
						s_log.fine(getMsg(info));
					}
				}
			}
			
			if (debug) {
				this.info = new String[] {"Target Details : ", sysTgt.toString()};
				s_log.fine(getMsg(this.info));
			}
			
			String targetGuid = sysTgt.getGUID();
			Map<SystemPatchRecomEval, PatchRecomResult> allSysResultsForTarget = new HashMap<>();
			for (SystemPatch systemPatch : systemPatches)
			{
				// Both flags start true and are only ever cleared. If every member result is
				// SUB_PATCH_IS_NOT_APPLICABLE, or there are no results, the patch is not
				// applicable. Otherwise any SUB_PATCH_IS_NOT_APPLIED result makes it not applied,
				// because such a result first clears the first flag and then the second. Any other
				// mix counts as applied.
				boolean isSystemPatchNotApplicable = true;
				boolean isSystemPatchApplied = true;
				
				SystemPatchRecomEval systemPatchRecomEval = new SystemPatchRecomEval(systemPatch, sysTgt);
				if (debug) {
					s_log.fine("[" + targetGuid + ":" + systemTargetType + "] System Level Evaluating Details : \n" + systemPatchRecomEval.toString());
				}

				// Contexts are rebuilt for each patch because each bundle lists its own
				// sub-patches.
				Map<String, List<SubPatchAppliContext>> contextsMap = getSubPatchAppliContexts(systemPatchRecomEval, allServices);
				
				for (Map.Entry<String, List<SubPatchAppliContext>> contextEntry : contextsMap.entrySet()) {
					String memberType = contextEntry.getKey();
					List<SubPatchAppliContext> serviceSubPatchAppliContexts = contextEntry.getValue();
					
					if (debug) {
						this.info = new String[] {"[", targetGuid, ":", systemTargetType, ":", memberType, "] ", "There are total ", 
								Integer.toString(serviceSubPatchAppliContexts.size()), " records need to evaluate."};
						s_log.fine(getMsg(info));
					}
					EngrSysMemberPatchRecommendationService service = allServices.get(memberType);
					
					// The service evaluates all contexts of its type in one call on the shared
					// connection.
					Map<SubPatchAppliContext,PatchRecomResult> memberAppliResults = service.evaluateApplicablePatches(conn, serviceSubPatchAppliContexts); 
				
				
					if (debug) {
						for (Map.Entry<SubPatchAppliContext, PatchRecomResult> memResultsEntry : memberAppliResults.entrySet()) {
							SubPatchAppliContext context = memResultsEntry.getKey();
							PatchRecomResult result = memResultsEntry.getValue();
							
							this.info = new String[] {"[" + targetGuid + ":" + systemTargetType + "] Component Level Evaluating Details and Result: \n" + context.toString() + "\n" + result.getDesc()};
							s_log.fine(getMsg(this.info));
						}
					}
					
					// For every sub patch context, put the information in the system patch recommendation eval object
					systemPatchRecomEval.addSubPatchResult(memberType, memberAppliResults);
					
					// Once a not-applied result has cleared this flag the outcome is fixed, so
					// later member types skip the scan, though their results are still recorded on
					// the evaluation above.
					if (isSystemPatchApplied)
					{
						for (Map.Entry<SubPatchAppliContext, PatchRecomResult> subPatchResultEntry : memberAppliResults.entrySet())
						{
							PatchRecomResult recomResult = subPatchResultEntry.getValue();
							
							if (isSystemPatchNotApplicable)
							{
								// Results are compared by getValue, not by identity.
								if (PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE.getValue() != recomResult.getValue())
								{
									isSystemPatchNotApplicable = false;
								}	
							}
							
							if ((!isSystemPatchNotApplicable) && isSystemPatchApplied)
							{
								if (PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED.getValue() == recomResult.getValue()) {
									isSystemPatchApplied = false;
									break;
								}
							}
						}	
					}
				}

				// Example: member results NOT_APPLICABLE and NOT_APPLICABLE give
				// SYSTEM_PATCH_IS_NOT_APPLICABLE; NOT_APPLICABLE and NOT_APPLIED give
				// SYSTEM_PATCH_IS_NOT_APPLIED; NOT_APPLICABLE plus any result that is neither
				// gives SYSTEM_PATCH_IS_APPLIED.
				PatchRecomResult sysResult = null;
				if (isSystemPatchNotApplicable)
				{
					sysResult = PatchRecomResult.SYSTEM_PATCH_IS_NOT_APPLICABLE;
				}
				else if (isSystemPatchApplied)
				{
					sysResult = PatchRecomResult.SYSTEM_PATCH_IS_APPLIED;
				}
				else 
				{
					sysResult = PatchRecomResult.SYSTEM_PATCH_IS_NOT_APPLIED;
				}

				allSysResultsForTarget.put(systemPatchRecomEval, sysResult);
				if (debug) {
					this.info = new String[] {"[" + targetGuid + ":" + systemTargetType + "] System Level Result :" + sysResult.getDesc()};
					s_log.fine(getMsg(this.info));
				}

				if (allSysResults.containsKey(targetGuid))
				{
					Map<SystemPatchRecomEval, PatchRecomResult> map = allSysResults.get(targetGuid);
					map.putAll(allSysResultsForTarget);
				}
				else 
				{
					allSysResults.put(targetGuid, allSysResultsForTarget);
				}
			}
		}		
		
		return allSysResults;
	}
	
	/**
	 * Hands the comparison to the shared utility; consolidatePatchRecommendations uses it to pick
	 * the newest not-applied patch.
	 */
	@Override
	public SystemPatch getNewerSystemPatch(SystemPatch sysPatchA, SystemPatch sysPatchB) {
		return SystemPatchDwdAndRecomUtil.getNewerSystemPatch(sysPatchA, sysPatchB);
	}

	/**
	 * For each target GUID, finds the newest patch whose result is SYSTEM_PATCH_IS_NOT_APPLIED by
	 * passing each such patch through getNewerSystemPatch together with the best found so far,
	 * which is null for the first one. Every evaluation is copied to the output with its computed
	 * result, except those carrying that patch's ID that canBeRecommend accepts, which become
	 * SYSTEM_PATCH_IS_RECOMMENDED. E.g., not-applied P1 and a newer not-applied P2 plus an applied
	 * P0 give P2 recommended, P1 not applied and P0 applied.
	 */
	@Override
	public Map<SystemPatchRecomEval, PatchRecomResult> consolidatePatchRecommendations(Map<String, Map<SystemPatchRecomEval, PatchRecomResult>> allSysResult) throws SystemPatchDwdAndRecomException
	{
		Map<SystemPatchRecomEval, PatchRecomResult> recommendResults = new HashMap<>();
		for (Map.Entry<String, Map<SystemPatchRecomEval, PatchRecomResult>>  allSysAppliResultEntry : allSysResult.entrySet())
		{
			String targetGuid = allSysAppliResultEntry.getKey();
			Map<SystemPatchRecomEval, PatchRecomResult> allSysAppliResultForTarget = allSysAppliResultEntry.getValue();
			SystemPatch latest = null;
			for (Map.Entry<SystemPatchRecomEval, PatchRecomResult> allSysAppliResultForTargetEntry : allSysAppliResultForTarget.entrySet())
			{
				SystemPatchRecomEval systemPatchRecomEval = allSysAppliResultForTargetEntry.getKey();
				PatchRecomResult result = allSysAppliResultForTargetEntry.getValue();
				// find the latest patch with the result as SYSTEM_PATCH_IS_NOT_APPLIED.
				if (PatchRecomResult.SYSTEM_PATCH_IS_NOT_APPLIED.getValue() == result.getValue()) 
				{
					SystemPatch sysPatch = systemPatchRecomEval.getSystemPatch();
					latest = this.getNewerSystemPatch(latest, sysPatch);					
				}
			}

			if (latest != null)
			{
				String latestPatchID = latest.getPatchID();
				if (debug) {
					this.info = new String[] {"[", targetGuid, ":", systemTargetType, "] ", "Recommend patch ID : ", latestPatchID};
					s_log.fine(getMsg(info));
				}

				// The latest not applied patch gets RECOMMENDED; others keep their computed result
				for (Map.Entry<SystemPatchRecomEval, PatchRecomResult> sysAppliResultEntry : allSysAppliResultForTarget.entrySet())
				{
					PatchRecomResult result = sysAppliResultEntry.getValue();
					SystemPatchRecomEval systemPatchRecomEval = sysAppliResultEntry.getKey();
					String sysPatchID = systemPatchRecomEval.getSystemPatch().getPatchID();
					
					// Matching is by patch ID, so every evaluation of the chosen patch on this
					// target that passes canBeRecommend is marked.
					if (latestPatchID.equals(sysPatchID) && canBeRecommend(systemPatchRecomEval, result)) {
						recommendResults.put(systemPatchRecomEval, PatchRecomResult.SYSTEM_PATCH_IS_RECOMMENDED);
					} else {
						recommendResults.put(systemPatchRecomEval, result);
					}
				}
			}
			else // 0 patches recommended
			{
				// Nothing to change .. update all patch record to the same result as computed earlier .. put the same back for update
				recommendResults.putAll(allSysAppliResultForTarget);
			}
		}
		return recommendResults;
	}

	/**
	 * Decide whether a given system patch and result can be recommended or not.
	 */
	protected boolean canBeRecommend(SystemPatchRecomEval systemPatchRecomEval,
			PatchRecomResult patchRecomResult) {
		// The default accepts only SYSTEM_PATCH_IS_NOT_APPLIED, the same result used to choose the
		// patch, and rejects a null evaluation or result; subclasses may override it to change
		// which evaluations get marked.
		if (patchRecomResult != null && systemPatchRecomEval != null) {
			if (patchRecomResult.getValue() == PatchRecomResult.SYSTEM_PATCH_IS_NOT_APPLIED.getValue()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
		
	/**
	 * This will query the discovered member targets of the system targets
	 */
	@Deprecated
    protected Map<String,List<Target>> getDiscoveredMemTargetsMap(Connection conn) throws SystemPatchDwdAndRecomException {
        // Dummy implementation. Derived class should override this method		
		return new HashMap<>();
	}
	
    /**
     * Read by getSystemPatches: when true, a patch with no bundle in the software library is kept
     * as a non-system patch with a null bundle instead of being dropped.
     */
    public boolean allowNoBundle() {
    	return false;
    }
	
	/**
	 * Loads each patch's bundle from the software library by URN and pairs patch and bundle into a
	 * SystemPatch. A patch whose bundle is missing is kept only if allowNoBundle is true. A
	 * PatchStoreException for one patch is reported, and that patch is skipped while the rest
	 * still load, so the result may be shorter than the input. Null or empty input gives an empty
	 * list.
	 */
	@Override
	public List<SystemPatch> getSystemPatches(Connection conn, Set<Patch> sysPatchesToEval) throws SystemPatchDwdAndRecomException
	{
		if ((sysPatchesToEval == null) || (sysPatchesToEval.isEmpty()))
		{
			return Collections.emptyList();
		}
		
		List<SystemPatch> systemPatches = new ArrayList<>(sysPatchesToEval.size());
		PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
		// Shared across iterations and reset to null after closing, so each finally block closes
		// only the stream opened in its own iteration.
		InputStream in = null;
		for (Patch patch : sysPatchesToEval) {
			try {
                in = patchStoreHelper.getPatchBundleStreamByURN(patch.getUrn().toString(), conn);
                if (in != null) {
                    SystemPatchBundle bundle = patchStoreHelper.getSystemPatchBundleFromStream(in);
                    systemPatches.add(SystemPatch.valueOf(patch, bundle));

				} else {
				    if(allowNoBundle()) {
                        SystemPatch sysPatch  = SystemPatch.valueOf(patch, null);
                        sysPatch.setIsSystemPatch(false);
				        systemPatches.add(sysPatch);
                    } else {
                        String errorMsg = getMessage("BUNDLE_XML_NOT_FOUND", new Object[]{patch.getPatchID()});
                        appendMessage(commandManager, "\n " + errorMsg);
                        this.info = new String[]{"Patch content related metadata (bundle.xml) could not be found for the patch ", patch.getPatchID()};
                        s_log.severe(getMsg(info), new Object[]{});
                    }
				}				
			} catch (PatchStoreException pse) {
				String errorMsg = getMessage("ERROR_OBTAIN_BUNDLE_XML", new Object[]{ patch.getPatchID(), pse.getMessage()});
				appendMessage(commandManager, "\n " + errorMsg);
				this.info = new String[] {"Exception occurred in obtaining the patch content related metadata (bundle.xml) content from the Software Library for the patch ", patch.getPatchID()};
				s_log.severe(getMsg(info), pse);
			} finally {
				// The stream is closed on every path; a close failure is logged and
				// does not stop the loop.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						s_log.severe("Error in closing inputstream : " + e.getMessage(), new Object[]{});
					}
					in = null;
				}
			}
		}
		
		return systemPatches;
	}

	/**
	 * The default accepts every system target; an override can exclude targets before their
	 * members are read during discovery.
	 */
	public boolean isTargetsSupportedForRecommendation(Connection conn, String systemTargetGuid) throws SQLException {
		return true;
	}
}
