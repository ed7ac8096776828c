package oracle.sysman.core.ppc.ui.model;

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
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.core.ppc.api.EMTarget;
import oracle.sysman.core.ppc.api.PPCContext;
import oracle.sysman.core.ppc.api.PPCException;
import oracle.sysman.core.ppc.api.PPCManagerFactory;
import oracle.sysman.core.ppc.api.PolicyStatus;
import oracle.sysman.core.ppc.api.inst.AssociationType;
import oracle.sysman.core.ppc.api.inst.PolicyInstance;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.ui.model.rsc.PolicyTemplateMsg;
import oracle.sysman.core.ppc.util.Constants;
import oracle.sysman.core.tc.uimodel.sync.SyncBranch;
import oracle.sysman.core.tc.uimodel.sync.SyncBranchNode;
import oracle.sysman.core.tc.uimodel.sync.SyncResult;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class PolicyTemplateType extends TemplateType
{

	/**
	 * Template type id for policies; getRelevantPolicies compares entity types with it.
	 */
	static final int TYPE = 3;

	/**
	 * The locale is captured when the object is constructed, from the execution context current at
	 * that time.
	 */
	Locale locale = (EMExecutionContext.getExecutionContext()).getLocale();
	ResourceBundle policyTemplateMsg = ProxyUtil.getBundle((PolicyTemplateMsg.class).getName(), locale);

	private static final String QUERY_ALL_POLICIES="select a.POLICY_ID, a.POLICY_NAME, a.POLICY_DESCRIPTION, b.TARGET_TYPE from EM_PPC_POLICIES a, EM_PPC_REG_TGT_TYPES b where a.TARGET_TYPE_ID = b.TARGET_TYPE_ID";
	private static final String QUERY_ALL_POLICIES_FILTER="select a.POLICY_ID, a.POLICY_NAME, a.POLICY_DESCRIPTION, b.TARGET_TYPE from EM_PPC_POLICIES a, EM_PPC_REG_TGT_TYPES b where a.TARGET_TYPE_ID = b.TARGET_TYPE_ID";
	private static final String targetTypeFilter = " AND b.TARGET_TYPE = ? ";
	private static final String policyNameFilter = " AND lower(a.POLICY_NAME) like ? ";

	public PolicyTemplateType()
	{
		typeId = PolicyTemplateType.TYPE;
	}

	private static Logger logger = Logger.getLogger(PolicyTemplateType.class.getName());

	/**
	 * Returns all policies with their target type. On a SQL error, it logs the error and returns
	 * whatever rows were read before the error, possibly none.
	 */
	public List<TemplateEntity> listAllEntities(Connection conn)
	{

		List<TemplateEntity> entities = new ArrayList<TemplateEntity>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try
		{
			ps = conn.prepareStatement(QUERY_ALL_POLICIES);
			rs = ps.executeQuery();
			while (rs.next())
			{
				PolicyTemplateEntity entity = new PolicyTemplateEntity();
				// The id column is read as a string and wrapped in a jbo Number, so getId later
				// gives the string form used as a map key.
				entity.setId(new oracle.jbo.domain.Number(rs.getString(1)));
				entity.setName(rs.getString(2));
				entity.setDescription(rs.getString(3));
				entity.setTargetType(rs.getString(4));
				entities.add(entity);
			}
		}
		catch (SQLException e)
		{
			logger.severe("PolicyTemplateType.listAllEntities : exception occurred", e);
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException exc)
				{
				}
			}

			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException exc)
				{
				}
			}
		}
		return entities;
	}

	/**
	 * Loads every policy and keeps those whose ids appear in ids, in the order of ids. Unknown ids
	 * are dropped, and repeated ids give repeated entries.
	 */
	public List<TemplateEntity> getEntities(Connection conn, List<String> ids)
	{
		List<TemplateEntity> all = listAllEntities(conn);

		HashMap<String, TemplateEntity> map = new HashMap<String, TemplateEntity>();
		for (TemplateEntity te : all)
		{
			map.put(te.getId(), te);
		}

		List<TemplateEntity> filtered = new ArrayList<TemplateEntity>();
		for (String id : ids)
		{
			TemplateEntity te = map.get(id);
			if (te != null)
			{
				filtered.add(te);
			}
		}

		return filtered;
	}

	public String getDisplayName(Locale locale)
	{
		ResourceBundle msg = ProxyUtil.getBundle(Constants.MODEL_RESOURCE_BUNDLE_CLASS, locale);
		return msg.getString("POLICY_TC_TYPE_NAME");
	}

	// resolves target name and type for a target GUID (bind variable: ENTITY_GUID)
	private static final String QUERY_EM_TARGETS =
		"select ENTITY_NAME, ENTITY_TYPE from GC_MANAGEABLE_ENTITIES where ENTITY_GUID=?";

	/**
	 * This is the main method for syncing target
	 */
	public Map<String, SyncResult> syncTarget(Connection conn, SyncBranch branch)
	{
		// Result Data structure
		HashMap<String, SyncResult> syncResults = new HashMap<String, SyncResult>();

		// store syncID in a separate field for ease of access -- this is used to set the syncID in SyncResult objects
		// all SyncResult objects are created with this ID
		int syncId = branch.getSyncId();
		branch.getReason();

		// retrieve all EMTargets for the given guids --- this is our target set to work with
		Set<String> guids = branch.getTargetGuids();
		List<EMTarget> targets = getEMTargets(conn, guids, syncResults, syncId);

		// get policies and their information for each target
		// store all policies with each target type
		HashMap<String, List<TemplateEntity>> policiesByTargetType = getRelevantPolicies(branch);

		// at this point we have the data to iterate over and the data to work on

		for (EMTarget target : targets)
		{

			// local vars to keep track of success result for every target
			// if there are multiple basis for addition -- the success todal will be reflected here
			int addSuccessCount = 0;
			int addFailedCount = 0;
			int removeSuccessCount = 0;
			int removeFailedCount = 0;

			// targets whose GUID could not be resolved are null -- skip them
			if (target != null)
			{
				// get the policies for this target -- if there are none -- record that and go on to removals
				List<TemplateEntity> policies = policiesByTargetType.get(target.getType ());
				// A target type with no policies in the branch still gets a success result here.
				// When removals follow, that result is overwritten by the summary result below.
				if ((policies == null) || (policies.size() == 0))
				{
					String msg = policyTemplateMsg.getString("PPC_PT_NO_POLICIES");
					syncResults.put(target.getId(), new SyncResult(syncId, 0, msg));
				}
				else
				{
					// we have a target and policies for that target type -- go over the set of policies and add them
					for (TemplateEntity policy : policies)
					{
						StringBuffer message = new StringBuffer();
						// Returns 0 on success or when skipped and 1 on failure. Any other value
						// would be counted in neither total.
						int status = addPolicyTargetAssociation(conn, target, policy, message);
						if (status == 0)
						{
							addSuccessCount++;
						}
						else if (status == 1)
						{
							addFailedCount++;
						}
					}
				}

				// AT THIS POINT WE HAVE DONE AS MUCH ADDITION AS WE CAN DO FOR THIS TARGET
				// NOW GO OVER THE SET OF REMOVED ENTITIES AND REMOVE THEIR ASSOCIATIONS WITH THIS TARGET
				Set<TemplateEntity> removedEntities = branch.getRemovedEntities();
				if ((removedEntities != null) && (removedEntities.size() > 0))
				{
					for (TemplateEntity te : removedEntities)
					{
						StringBuffer message = new StringBuffer();
						int status = removePolicyTargetAssociation(conn, target, te, message);
						if (status == 0)
						{
							removeSuccessCount++;
						}
						else if (status == 1)
						{
							removeFailedCount++;
						}
					}
				}
				// all checks (for this target) are done: additions are made where applicable, removals performed
				// record sync result for this target based on information
				if ((addFailedCount + removeFailedCount) > 0)
				{
					// we have one or more failures
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_SYNC_FAILED"),
							new Object[] {Integer.valueOf(addSuccessCount), Integer.valueOf(addFailedCount),
							Integer.valueOf(removeSuccessCount), Integer.valueOf(removeFailedCount)});
					syncResults.put(target.getId(), new SyncResult(syncId, 1, msg));
				}
				else
				{
					// successful
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_SYNC_SUCCEEDED"),
							new Object[] {Integer.valueOf(addSuccessCount), Integer.valueOf(addFailedCount),
							Integer.valueOf(removeSuccessCount), Integer.valueOf(removeFailedCount)});
					syncResults.put(target.getId(), new SyncResult(syncId, 0, msg));
				}
			}
		}
		return syncResults;
	}

	private int addPolicyTargetAssociation(Connection conn, EMTarget target,
			TemplateEntity policy, StringBuffer message)
	{
		String guid = target.getId ();
		String user = EMExecutionContext.getExecutionContext().getEMUser();

		// With no logged in EM user, a context cannot be set, so the association counts as a
		// failure.
		if (user == null)
		{
			// could not retrieve logged in user -- return with failure
			String msg = policyTemplateMsg.getString("PPC_PT_RETRIEVE_USER_ERROR");
			message.append(msg);
			return 1;
		}

		// store off old PPC context
		PPCContext oldContext = PPCManagerFactory.getInstance().getPPCContext();

		try
		{
			// start with new policy manager
			PPCManagerFactory.getInstance().setPPCContext(conn, user);

			// first thing -- get the policy object given the policy id
			Policy policyObj = getPolicy(policy.getId(), guid, message);
			if (policyObj == null)
			{
				return 1;
			}
			else if ((policyObj.getStatus() != null) && (!policyObj.getStatus().equals(PolicyStatus.ACTIVE.toString())))
			{
				// policy is not active -- do not try to apply it
				String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_ASSOC_PLCY_DEACTIVATED"), policy.getId());
				message.append(msg);
				// A policy whose status is set and is not ACTIVE is skipped and counted as a
				// success rather than a failure. A null status is treated as applicable.
				return 0;
			}

			// policy object has been retrieved --- attempt to make association
			try
			{
				PolicyInstance inst = PPCManagerFactory.getInstance().getPolicyManager().associatePolicyToTarget(policyObj, target,
						policyObj.getId(), AssociationType.TEMPLATE_COLLECTION);
				if (inst != null)
				{
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_ASSOC_ADDED"), Long.toString(inst.getId()));
					message.append(msg);
					return 0;
				}
				else
				{
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_ASSOC_FAILED"), target.getName(),
							target.getType(), policy.getId());
					message.append(msg);
					return 1;
				}
			}
			catch (SQLException sqle)
			{
				// SQL error code 1 is treated as an existing direct association; it counts as a
				// success so a repeated sync does not report the target as failed.
				if (sqle.getErrorCode() == 1)
				{
					// this is a case where a direct association already exists -- ignore it
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_ASSOC_IGNORED"), policy.getId(),
							target.getName(), target.getType());
					message.append(msg);
					return 0;
				}
				else
				{
					logger.warning(
							"Unable to create association between target " + target.getName() + " (" + target.getType() + ") with policy of ID "
							+ policy.getId(), sqle);
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_ASSOC_FAILED"), target.getName(),
							target.getType(), policy.getId());
					message.append(msg + ": " + sqle.getMessage());
					return 1;
				}
			}
			catch (PPCException ppce)
			{
				logger.warning("Unable to create association between target " + target.getName() + " (" + target.getType() + ") with policy of ID "
						+ policy.getId(), ppce);
				String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_ASSOC_FAILED"), target.getName(),
						target.getType(), policy.getId());
				message.append(msg + ": " + ppce.getMessage());
				return 1;
			}
		}
		finally
		{

			// always reset old context
			PPCManagerFactory.getInstance().setPPCContext(oldContext);
		}
	}

	/**
	 * Returns null on any failure after appending a localized reason to message. guid is not used
	 * in the lookup.
	 */
	private Policy getPolicy(String id, String guid, StringBuffer message)
	{
		try
		{
			// The entity id must be a decimal long; otherwise the NumberFormatException path
			// reports a retrieval error.
			long policyId = Long.parseLong(id);
			Policy policyObj = PPCManagerFactory.getInstance().getPolicyManager().getPolicy(policyId);
			return policyObj;
		}
		catch (NumberFormatException nfe)
		{
			logger.warning("Unable to convert policy ID " + id + " to long", nfe);
			String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_RETRIEVE_POLICY_ERROR"), id);
			message.append(msg + nfe.getMessage());
		}
		catch (SQLException sqle)
		{
			logger.warning("Unable to retrieve policy of ID " + id + " from repository", sqle);
			String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_RETRIEVE_POLICY_ERROR"), id);
			message.append(msg + sqle.getMessage());
		}
		catch (PPCException ppce)
		{
			logger.warning("Error while retrieving policy of ID " + id, ppce);
			String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_RETRIEVE_POLICY_ERROR"), id);
			message.append(msg + ppce.getMessage());
		}

		return null;
	}

	private int removePolicyTargetAssociation(Connection conn, EMTarget target, TemplateEntity policy,
			StringBuffer message)
	{
		String guid = target.getId ();
		String user = EMExecutionContext.getExecutionContext().getEMUser();

		if (user == null)
		{
			// could not retrieve logged in user -- return with failure
			String msg = policyTemplateMsg.getString("PPC_PT_RETRIEVE_USER_ERROR");
			message.append(msg);
			return 1;
		}

		// store off old PPC context
		PPCContext oldContext = PPCManagerFactory.getInstance().getPPCContext();
		try
		{
			// start with new policy manager
			PPCManagerFactory.getInstance().setPPCContext(conn, user);

			// first thing -- get the policy object given the policy id
			Policy policyObj = getPolicy(policy.getId(), guid, message);
			if (policyObj == null)
			{
				return 1;
			}

			// policy object has been retrieved --- attempt to remove association
			try
			{
				PPCManagerFactory.getInstance().getPolicyManager().deassociatePolicyToTarget(policyObj, target, policyObj.getId(),
						AssociationType.TEMPLATE_COLLECTION, true);
				String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_ASSOC_REMOVED"), target.getName(), target.getType(),
						policy.getId());
				message.append(msg);
				return 0;
			}
			catch (SQLException sqle)
			{
				// Error code 1403 means the row to delete was not found, for example when the
				// policy was never associated with this target; it counts as a success.
				if (sqle.getErrorCode() == 1403)
				{
					// this is a case where deleted row wasn't found --- could occur if the policy was not even
					// associated with this target
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_DEASSOC_IGNORED"), target.getName(), target.getType(),
							policy.getId());
					message.append(msg);
					return 0;
				}

				logger.warning(
						"Unable to remove association between target " + target.getName() + " (" + target.getType() + ") with policy of ID "
						+ policy.getId(), sqle);
				String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_DEASSOC_FAILED"), target.getName(),
						target.getType(), policy.getId());
				message.append(msg + sqle.getMessage());
				return 1;
			}
			catch (PPCException ppce)
			{
				logger.warning("Unable to remove association between target " + target.getName() + " (" + target.getType() + ") with policy of ID "
						+ policy.getId(), ppce);
				// This branch reuses the "ignored" message text but still returns 1, so the target
				// is counted as failed.
				String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_DEASSOC_IGNORED"), target.getName(),
						target.getType(), policy.getId());
				message.append(msg + ppce.getMessage());
				return 1;
			}
		}
		finally
		{

			// always reset old context
			PPCManagerFactory.getInstance().setPPCContext(oldContext);
		}
	}

	/**
	 * Groups the branch's policy entities (type TYPE) by their target type. Entities of other
	 * template types are ignored. Duplicates within a target type are dropped using the entities'
	 * equals.
	 */
	private HashMap<String, List<TemplateEntity>> getRelevantPolicies(SyncBranch branch)
	{

		// the set of nodes in this branch
		List<SyncBranchNode> nodes = branch.getNodes();

		// map to store policies by target type
		HashMap<String, List<TemplateEntity>> policiesByTargetType = new HashMap<String, List<TemplateEntity>>();

		// temporary list object to store policies for a specific target type
		List<TemplateEntity> policies = null;

		// for each node in the branch, get the entities specific to this target type node
		for (SyncBranchNode node : nodes)
		{
			Set<TemplateEntity> entities = node.getEntities();
			for (TemplateEntity entity : entities)
			{
				if (entity.getType () == TYPE)
				{
					// it is a policy -- retrieve all of them
					// check to see if any policy already exists
					policies = policiesByTargetType.get(entity.getTargetType());
					if (policies == null)
					{
						policies = new ArrayList<TemplateEntity>();
						policiesByTargetType.put(entity.getTargetType(), policies);
					}
					// contains makes each add O(n), which is fine for the small per-type lists.
					if (!policies.contains(entity))
					{
						policies.add(entity);
					}
				}
			}
		}

		return policiesByTargetType;
	}

	/**
	 * Looks up the name and type for each GUID with one statement reused across them. Failures are
	 * recorded in results under the GUID, with status 1.
	 */
	private List<EMTarget> getEMTargets(Connection conn, Set<String> guids, Map<String, SyncResult> results, int syncId)
	{
		List<EMTarget> targets = new ArrayList<EMTarget>();

		if ((guids != null) && (guids.size() > 0))
		{

			OraclePreparedStatement ps = null;
			ResultSet rs = null;

			try
			{
				ps = (OraclePreparedStatement) conn.prepareStatement(QUERY_EM_TARGETS);
				for (String guid : guids)
				{
					try
					{
						// If prepareStatement gives null, every GUID takes the failure path rather
						// than causing a NullPointerException.
						if (ps == null)
						{
							throw new SQLException("");
						}

						// The GUID must be a hex string; it is bound as RAW to match ENTITY_GUID.
						// Invalid hex lands in the SQLException path only if hexString2Bytes
						// throws that type.
						ps.setRAW(1, new RAW(RAW.hexString2Bytes(guid)));
						rs = ps.executeQuery();
						if (rs.next())
						{
							targets.add (new EMTarget(rs.getString(1), rs.getString(2), guid));
						}
						else
						{
							throw new SQLException("");
						}
					}
					catch (SQLException exception)
					{
						String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_RETRIEVE_TARGET_ERROR"), guid);
						results.put(guid, new SyncResult(syncId, 1, msg));
						// A null is added for each GUID that could not be resolved, so the list
						// keeps one entry per GUID. syncTarget skips these nulls because their
						// failure result is already stored under the GUID.
						targets.add(null);
					}
					finally
					{
						// The result set is closed after each GUID so the statement can be
						// executed again.
						JDBCUtil.close(rs);
					}

				}
			}
			catch (SQLException e)
			{
				logger.warning("Unable to prepare target lookup statement", e);
				for (String guid : guids)
				{
					String msg = MessageFormat.format(policyTemplateMsg.getString("PPC_PT_RETRIEVE_TARGET_ERROR"), guid);
					results.put(guid, new SyncResult(syncId, 1, msg));
					targets.add(null);
				}
			}
			finally
			{
				JDBCUtil.close(ps);
			}
		}
		return targets;
	}

	public String getTemplateEntityURL(String entityId)
	{
		return "/em/faces/core-ppc-home";


	}

	public String getSyncDetailsURL(int syncId, String targetGuid)
	{
		return null;
	}

	public String getAggregateSettingsURL(SyncBranch branch)
	{
		return null;
	}


	public Map getLibraryPageURL(){

		Map params=new HashMap();

		params.put("ACTION", "goto_sdk_page");
		params.put("PAGE_TYPE", "SDK_PAGE");
		params.put("PAGE_ID", "sdk-core-ppc-home");
		return params;

	}

	public boolean isSupportsViewTemplateEntityTaskFlow(){

		return true;
	}

	public Map getViewTemplateEntityTaskFlowMap(){

		Map returnValues=new HashMap();

		returnValues.put(TASK_FLOW_ACTION,"/WEB-INF/core/ppc/ppc-view-flow.xml#ppc-view-flow");
		returnValues.put(TASK_FLOW_HIEGHT, 400);
		returnValues.put(TASK_FLOW_WIDTH,500);

		return returnValues;
	}

	/**
	 * Returns policies filtered by target type and/or a lowercase name pattern. If there is a SQL
	 * error, the error is logged and the rows read so far are returned.
	 */
	public List<TemplateEntity> filterEntities(Connection conn, String entityNm, String targetTyp, int oob)
	{

		List<TemplateEntity> entities = new ArrayList<TemplateEntity>();

		// based on the targettype and name --- indiate what type of query we are making
		String nameFilter = "";
		String sql = QUERY_ALL_POLICIES;  // start with base query
		int paramCt = 0;

		boolean entityFilterFlag = false;
		boolean targetTypeFilterFlag = false;

		// check for nulls, then for string values that indicate no filtering should be applied
		if ((targetTyp != null) && (targetTyp.length() > 0) && (!targetTyp.toUpperCase(locale).equals("ALL")))
		{
			//append filter to sql
			sql = sql.concat(targetTypeFilter);
			paramCt++;
			targetTypeFilterFlag = true;
		}
		// The length check alone already excludes the empty string.
		if ((entityNm != null) && (entityNm.length() > 0) && (!entityNm.equals("")))
		{
			//append filter to sql
			sql = sql.concat(policyNameFilter);
			paramCt++;
			entityFilterFlag = true;
			// The name is lowercased to match lower(a.POLICY_NAME). It is bound as given with no
			// wildcards added, so "like" matches exactly unless the caller includes '%' or '_'.
			nameFilter = entityNm.toLowerCase(locale);
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = conn.prepareStatement(sql);

			// Bind positions follow the order in which the filters were appended: the target type
			// is always first when present. With both filters, type is 1 and name is 2; with one
			// filter, it is bound at 1.
			if (((paramCt == 1) && (targetTypeFilterFlag)) || (paramCt == 2))
			{
				ps.setString(1, targetTyp);
			}

			if (paramCt == 1 && entityFilterFlag)
			{
				ps.setString(1, nameFilter);
			}
			else if (paramCt == 2)
			{
				ps.setString(2, nameFilter);
			}

			rs = ps.executeQuery();
			while (rs.next())
			{
				PolicyTemplateEntity entity = new PolicyTemplateEntity();
				entity.setId(new oracle.jbo.domain.Number(rs.getString(1)));
				entity.setName(rs.getString(2));
				entity.setDescription(rs.getString(3));
				entity.setTargetType(rs.getString(4));
				entities.add(entity);
			}
		}
		catch (SQLException exception)
		{
			logger.severe("PolicyTemplateType.filterEntities : exception occurred",exception);
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException exc)
				{
					logger.severe("PolicyTemplateType.filterEntities : exception occurred",exc);
				}
			}

			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException exc)
				{
					logger.severe("PolicyTemplateType.filterEntities : exception occurred",exc);
				}
			}
		}
		return entities;
	}

}
