/*
 * Manages a staging session in which targets are picked for charge-back before they are saved.
 * initAddTargets gets a session GUID from the database. The add, remove and change-usage-mode
 * calls edit that session's rows through the selected-session-target view object and commit those
 * rows. Each of them then runs the entity loader procedure, reads the expanded rows back as a
 * TargetUsageTreeModel and rolls back, so that only the session rows persist. commitAddTargets
 * runs the loader again, carries the user's plan and consumer picks onto a fresh tree, saves the
 * assignments and deletes the session rows; rollbackAddTargets only deletes them. The view object
 * instances are shared by every call, so each method sets its own criteria or bind variables
 * before it queries.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.applicationModule.common.TargetScopeAM;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.DBUtil;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.EntityUsageMode;

/**
 * Helpers such as assignPlanInternal, assignCostCentreInternal, resolvePlanForEntities,
 * loadTargetTypeCategoryNodeMap, retrieveTargetTreeDate, getStartEndDate and
 * loadApplicablePlans(List, VO) are called without being defined here, so they come from a
 * supertype; view objects are fetched by instance name through findViewObject.
 */
public class TargetScopeAMImpl extends AbstractEntityAMImpl implements TargetScopeAM {

	/**
	 * Returns rows only when the resource_usage_coll collection is suspended on some oracle_pdb
	 * target that an app_composite_contains association links to the given rac_database or
	 * oracle_database target; type_meta_ver is compared against a string literal, so the
	 * comparison is on text, and :1 takes the GUID as a hex string.
	 */
	private static final String CHECK_IS_RESOURCE_USAGE_ENABLED_BY_TARGET_GUID = "SELECT * " +
			 "FROM gc_metric_collections " +
			 "WHERE coll_name = 'resource_usage_coll' " +
			 "AND suspended = 1 " +
			 "AND target_guid IN " +
					"( SELECT ac.dest_me_guid " +
					  "FROM gc_assoc_all_inst_inverse ac, " +
						   "mgmt_targets ts, " +
						   "mgmt_targets td " +
					  "WHERE ac.source_me_guid = ts.target_guid " +
					  "AND ac.dest_me_guid = td.target_guid " +
					  "AND ts.target_type in ('rac_database','oracle_database') " +
				      "AND td.target_type = 'oracle_pdb' " +
				      "AND td.type_meta_ver >= '135107.0' " +
					  "AND ac.assoc_type = 'app_composite_contains' " +
					  "AND ac.source_me_guid= HEXTORAW(:1) " +
					  ")";

	/**
	 * Returns rows only when the pdb_mode_cdb_ci collection is suspended on the target itself; :1
	 * is the target GUID as a hex string.
	 */
	private static final String CHECK_IS_PDB_MODE_ENABLED_BY_TARGET_GUID = " SELECT * " +
			"FROM gc_metric_collections " +
			"WHERE coll_name = 'pdb_mode_cdb_ci' " +
			"and target_guid = HEXTORAW(:1) " +
			"AND suspended = 1";

	private static final Logger s_log =  Logger.getLogger(TargetScopeAMImpl.class);


	// get the default usagemode id for the given entity type.
	public Integer getDefaultUsageModeId(String emEntityType) {
		ViewObjectImpl vo = getEntityTypeVO1();

		VariableValueManager vm = vo.ensureVariableManager();

		// Setting the criteria name replaces whatever criteria an earlier call left on this shared
		// instance, such as entityFromEMEntityCriteria from getDefaultUsageModes.
		vo.setApplyViewCriteriaName("oneEmEntityTypeVOCriteria");

		vm.setVariableValue("p_em_entity_type", emEntityType);
		vo.executeQuery();
		Row row = null;

		// Only the first matching row is read; with no match the method returns null, not a
		// default.
		if (vo.hasNext()) {
			row = vo.next();
			// The attribute arrives as a BigDecimal and intValue drops any fractional part.
			return ((BigDecimal) row.getAttribute("DefaultUsageModeId")).intValue();
		}

		return null;
	}

	// get the default usage modes keyed by EM entity type.
	public Map<String, EntityUsageMode> getDefaultUsageModes() {
		ViewObjectImpl vo = getEntityTypeVO1();

		vo.ensureVariableManager();

		// No bind variable is set here; the criteria alone decides which entity types are
		// returned.
		vo.setApplyViewCriteriaName("entityFromEMEntityCriteria");
		vo.executeQuery();
		Map<String, EntityUsageMode> map = new HashMap<String, EntityUsageMode>();

		Row row = null;
		EntityUsageMode usageMode = null;
		while (vo.hasNext()) {
			row = vo.next();
			usageMode = new EntityUsageMode();
			// A type with no default keeps a null usage mode ID; addNewSessionTargets checks for
			// that before setting UsageModeId.
			if (row.getAttribute("DefaultUsageModeId") != null) {
				usageMode.setUsageModeID(((BigDecimal) row.getAttribute("DefaultUsageModeId")).intValue());
			}
			usageMode.setEmEntityType((String) row.getAttribute("EmEntityType"));
			usageMode.setEntityType((String) row.getAttribute("EntityType"));
			// Keyed by EM entity type, so if two rows share a type the later row replaces the
			// earlier one.
			map.put(usageMode.getEmEntityType(), usageMode);
		}

		return map;

	}

	/**
	 * Scans every management entity and returns the GUID of the first row whose EntityType and
	 * EntityName both equal the arguments, or null if none does; both arguments must be non-null
	 * because equals is called on them.
	 */
	public String getFirstEMEntityGUID(String emEntityType, String emEntityName) {
		ViewObjectImpl vo = getManagementEntityVO1();
		VariableValueManager vm = vo.ensureVariableManager();
		vm.clearVariables();// clear bind variables so we can query all management entities

		vo.executeQuery();

		Row row = null;
		String type = null;
		String name = null;
		while (vo.hasNext()) {
			row = vo.next();
			type = (String) row.getAttribute("EntityType");
			name = (String) row.getAttribute("EntityName");
			if (emEntityType.equals(type) && emEntityName.equals(name)) {
				// EntityGuid is a Raw, and its string form is returned.
				return ((Raw) row.getAttribute("EntityGuid")).toString();
			}
		}

		return null;
	}

	public EMViewObjectImpl getNewAddedTargetVO1() {
		return (EMViewObjectImpl) findViewObject("NewAddedTargetVO1");
	}

	public EMViewObjectImpl getAddedChargeTargetVO1() {
		return (EMViewObjectImpl) findViewObject("AddedChargeTargetVO1");
	}

	/**
	 * Returns the TargetGuid of each associated row; an empty list means no rows matched, while
	 * null means the query threw and the error was only logged.
	 */
	public List<String> getRacAssocs(String targetGuid) {

		List<String> racAssocs = new ArrayList<String>();
		try {
			Row row = null;
			EMViewObjectImpl mgmtTargetAssocVO = getMgmtTargetAssoc1();
			mgmtTargetAssocVO.setNamedWhereClauseParam("p_target_guid", targetGuid);

			mgmtTargetAssocVO.executeQuery();

			// first() rewinds the row set, so the loop begins at the first row even if the shared
			// instance was positioned further along.
			for (row = mgmtTargetAssocVO.first(); row != null; row = mgmtTargetAssocVO.next()) {
				racAssocs.add((String) row.getAttribute("TargetGuid"));
			}
			return racAssocs;
		} catch (Exception exe) {
			s_log.finest("Cannot get service for TargetScopeAMDataControl", exe);
		}
		return null;
	}

	/**
	 * Calls the PL/SQL loader for a session, with an optional target GUID and usage mode, and
	 * returns the integer from its fourth, OUT, parameter. A SQLException becomes the fixed code
	 * -20130. The method neither commits nor rolls back; its callers decide what happens to what
	 * the loader wrote.
	 */
	private Integer runSessionEntityLoader(String sessionGuid, String targetGuid, Integer usageModeId) {
		CallableStatement st = null;
		DBTransaction txn = null;
		int errorCode = 0;

		try {
			txn = getDBTransaction();
			st = txn.createCallableStatement("begin EMCT_CBA_ENTITY_CALLBACK.add_targets_from_ui(?, ?, ?, ?); end;",
					0);

			st.setObject(1, sessionGuid);
			st.setObject(2, targetGuid);
			st.setObject(3, usageModeId);
			st.registerOutParameter(4, Types.INTEGER);
			st.executeUpdate();
			errorCode = st.getInt(4);

		} catch (SQLException e) {
			s_log.fine("runSessionEntityLoader error", e);
			errorCode = -20130;

		} finally {
			// The statement is closed in finally on both paths; a failure to close is only logged.
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ec) {
					s_log.finest("runSessionEntityLoader error.", ec);
				}
			}
		}

		return errorCode;
	}

	/**
	 * Previews the session without keeping the loader's output. The loader's own return code is
	 * ignored, and null is returned if the loader or the tree query throws.
	 */
	private TargetUsageTreeModel loadStageTargetUsageTreeModel(String sessionGuid) {
		try {
			runSessionEntityLoader(sessionGuid, null, null);

			return queryAddTargets(sessionGuid);

		} catch (Exception e) {
			s_log.finest("loadStageTargetUsageTreeModel error.", e);
		} finally {
			// finally runs after queryAddTargets has built the return value, so the model reflects
			// the loader's rows, but the rollback then discards those rows in the database.
			getDBTransaction().rollback();
		}
		return null;
	}

	// applies the new usage mode to the session target rows and commits them
	private void syncSessionTargets4UsageMode(String sessionGuid, String targetGuid, Integer usageModeId) {
		ViewObjectImpl vo = getSelectedSessionTargetVO1();
		VariableValueManager vm = vo.ensureVariableManager();

		// Clearing first leaves p_session_guid as the only bound variable, so values from other
		// users of this view object do not filter the rows.
		vm.clearVariables();
		vm.setVariableValue("p_session_guid", sessionGuid);

		try {

			vo.executeQuery();
			Row row = null;
			String originalTargetGuid = null;
			String parentTargetGuid = null;
			String activationType = null;

			// get the row needs to be updated and then update it.
			// Need to get more rows to possibly be updated if a service usage mode needs to be
			// applied to implicit services too.
			RowSetIterator it = vo.createRowSetIterator(null);
			// A separate iterator walks the rows so the view object's default cursor is not moved
			// and rows can be removed mid-walk.
			it.reset();
			while (it.hasNext()) {
				row = it.next();
				activationType = (String) row.getAttribute("ActivationType");
				originalTargetGuid = (String) row.getAttribute("OriginalTargetGuid");
				// Example: with targetGuid T and usageModeId 5, the row whose OriginalTargetGuid
				// is T and whose activation is "explicit active" gets mode 5, Status 1 and a
				// cleared ErrorMsg. A null or non-positive mode leaves that row as it was, but T's
				// implicit children are still removed below.
				if (targetGuid != null && targetGuid.equals(originalTargetGuid)) {
					if (usageModeId != null && usageModeId.intValue() > 0) {
						if ("explicit active".equals(activationType)) {
							row.setAttribute("UsageModeId", new BigDecimal(usageModeId.intValue()));
							row.setAttribute("Status", Integer.valueOf(1));
							row.setAttribute("ErrorMsg", null);
						}
					}
				}
				// now we delete all implicit nodes to avoid later logic updating wrong usage mode for them.
				// also note there is no need to handle A->B nodes contruct, since user will NOT change B's usage mode anyway.

				parentTargetGuid = (String) row.getAttribute("ParentTargetGuid");
				if (parentTargetGuid != null && targetGuid.equals(parentTargetGuid)) {
					if ("implicit active".equals(activationType)) {
						it.removeCurrentRow();
					}
				}

			}
			it.closeRowSetIterator();
		} catch (Exception e) {
			// Only the message is logged; the stack trace is dropped.
			s_log.fine("commitUsageModeChange error. " + e.getMessage());
		} finally {
			// Changes are posted and committed in finally, so any edits or removals made before an
			// exception are still saved.
			getDBTransaction().postChanges();
			getDBTransaction().commit();

		}

	}

	private void removeSessionTargets(String sessionGuid, List<CBATarget> removedTargets) {

		ViewObjectImpl vo = getSelectedSessionTargetVO1();
		VariableValueManager vm = vo.ensureVariableManager();

		vm.clearVariables();
		vm.setVariableValue("p_session_guid", sessionGuid);

		try {
			vo.executeQuery();
			Row row = vo.first();
			String emTargetGuid = null;
			String parentTargetGuid = null;
			String activationType = null;
			String emTargetGuidStr = null;

			// For each removed target the inner loop walks to the end of the row set, and the
			// cursor is then rewound, so a target's rows are found wherever they sit.
			for (CBATarget cbaTgt : removedTargets) {
				emTargetGuidStr = cbaTgt.getTargetGUID();
				// Each removed target deletes its own explicit row and every implicit child of
				// it in the rowset; the cursor is rewound to the first row before the next target.
				while (row != null) {

					activationType = (String) row.getAttribute("ActivationType");
					parentTargetGuid = (String) row.getAttribute("ParentTargetGuid");
					emTargetGuid = (String) row.getAttribute("OriginalTargetGuid");
					// A row whose own original GUID matches is removed whatever its activation
					// type; a child row is removed only when it is "implicit active", so
					// explicitly added children of a removed target stay in the session.
					if (emTargetGuid != null && emTargetGuidStr.equals(emTargetGuid)) {
						row.remove();
					} else if (parentTargetGuid != null && emTargetGuidStr.equals(parentTargetGuid)) {
						if ("implicit active".equals(activationType)) {
							row.remove();
						}
					}
					row = vo.next();
				}
				row = vo.first();
			}

		} catch (Exception e) {
			s_log.fine("remove selected target error.", e);
		} finally {

			// Commits in finally, keeping whatever removals succeeded even if an exception cut the
			// loop short.
			getDBTransaction().commit();
		}
	}

	/**
	 * User deletes target from the selected list
	 *
	 * @param sessionGuid
	 * @param removedTargets
	 */
	@Override
	public TargetUsageTreeModel removeSelectedTargets(String sessionGuid, List removedTargets) {

		// remove from session_target
		removeSessionTargets(sessionGuid, removedTargets);

		// enter succeeded , then we run the session_loader and get result.
		return loadStageTargetUsageTreeModel(sessionGuid);
	}

	/**
	 * The session rows are committed before the preview runs, so they persist even though the
	 * preview's loader output is rolled back; each list element must be a CBATarget, or the insert
	 * loop fails with a ClassCastException.
	 */
	@Override
	public TargetUsageTreeModel addNewSelectedTargets(String sessionGuid, List selectedTargets) {

		// add to session_target
		addNewSessionTargets(sessionGuid, selectedTargets);

		// enter succeeded , then we run the session_loader and get result.
		return loadStageTargetUsageTreeModel(sessionGuid);

	}

	/**
	 * Returns a list of either two elements, the loader's return code and then the preview model,
	 * or no elements when the preview throws, because both are added only after both calls have
	 * completed.
	 */
	@Override
	public List changeSelectedTargetUsageMode(String sessionGuid, String targetGuid, Integer usageModeId) {
		// update session_target
		syncSessionTargets4UsageMode(sessionGuid, targetGuid, usageModeId);

		// enter succeeded , then we run the session_loader and get result.
		List ret = new ArrayList();
		try {
			Integer errorCode = runSessionEntityLoader(sessionGuid, null, null);
			TargetUsageTreeModel model = queryAddTargets(sessionGuid);

			ret.add(errorCode);
			ret.add(model);
		} catch (Exception e) {
			s_log.finest("loadStageTargetUsageTreeModel error.", e);
		} finally {
			// to avoid interactive with deleted temp target data. we rollback here
			getDBTransaction().rollback();
		}
		return ret;
	}

	/**
	 * Reports true when the query finds a row, meaning the collection is suspended on a linked
	 * PDB, and also when the query throws, because isDisabled starts as true; false is returned
	 * only when the query runs and finds no rows.
	 */
	@Override
	public Boolean changeSelectedTargetResourceUsageMetricIsDisabled(String targetGuid) {
		Boolean isDisabled = true;
		PreparedStatement pstmt = null;
		DBTransaction txn = null;
		ResultSet resultSet = null;

		try {
			txn = getDBTransaction();
			pstmt = txn.createPreparedStatement(CHECK_IS_RESOURCE_USAGE_ENABLED_BY_TARGET_GUID, 0);

			// The GUID is bound as a string and converted to RAW by HEXTORAW in the SQL.
			pstmt.setString(1, targetGuid);
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				isDisabled = false;
			}
		} catch (Exception e) {
			s_log.finest("changeSelectedTargetResourceUsageMetricIsDisabled error.", e);
		} finally {
			JDBCUtil.close(pstmt, resultSet);
		}

		return isDisabled;
	}


	/**
	 * Follows the same pattern as the resource-usage check, but against the target's own
	 * pdb_mode_cdb_ci collection; it also returns true when the query fails.
	 */
	@Override
	public Boolean changeSelectedTargetPDBModeMetricIsDisabled(String targetGuid) {
		Boolean isDisabled = true;
		PreparedStatement pstmt = null;
		DBTransaction txn = null;
		ResultSet resultSet = null;

		try {
			txn = getDBTransaction();
			pstmt = txn.createPreparedStatement(CHECK_IS_PDB_MODE_ENABLED_BY_TARGET_GUID, 0);

			pstmt.setString(1, targetGuid);
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				isDisabled = false;
			}

		} catch (Exception e) {
			s_log.finest("changeSelectedTargetPDBModeMetricIsDisabled error.", e);
		} finally {
			JDBCUtil.close(pstmt, resultSet);
		}
		return isDisabled;

	}

	/**
	 * Looks the version up through this module's transaction, so it sees any changes that are
	 * posted but not yet committed.
	 */
	@Override
	public String getPluginVersion(String pluginId) {

		return CBAUtil.getPluginVersion(pluginId, this.getDBTransaction());
	}


	/**
	 * Only produces the GUID as a hex string; no rows exist for the session until targets are
	 * added, and later deletes convert the value back with hextoraw.
	 */
	@Override
	public String initAddTargets() {
		String sessionGuid = (String) DBUtil.getSingleResultSql(getDBTransaction(),
				"select rawtohex(sys_guid()) from dual", null);
		return sessionGuid;
	}

	/**
	 * Unlike the preview paths, the loader's output here is not rolled back. It stays in the same
	 * transaction as the plan and consumer assignments and the deletion of the session rows, and
	 * one commit saves all of them. A SQLException is wrapped in a JboException.
	 */
	@Override
	public void commitAddTargets(String sessionGuid, List<CBATarget> selectedTargets, TargetUsageTreeModel model) {
		try {
			runSessionEntityLoader(sessionGuid, null, null);
			TargetUsageTreeModel destModel = queryAddTargets(sessionGuid);

			// The caller's model holds the user's plan and consumer choices, while destModel holds
			// the rows the loader has just produced; the copy moves those choices onto the current
			// rows.
			copyTargetModels(model, destModel);
			saveTargetModel(destModel);

			DBUtil.executeUpdate(getDBTransaction(),
					"delete from EMCT_SESSION_TARGETS WHERE session_guid= hextoraw(?) ", new Object[]{sessionGuid});

			getDBTransaction().commit();
			// The cache is cleared after the commit so the view object no longer serves the
			// deleted session rows.
			getSelectedSessionTargetVO1().clearCache();
		} catch (SQLException ex) {
			throw new JboException(ex);
		}
	}

	/**
	 * Every destination node that matches a source node's original target ID and item key name
	 * gets the source's plan ID and name, even when these are null. The consumer is copied only
	 * when the destination has no display name or a different one. For example, source "A" over
	 * destination "B" replaces both consumer ID and name, while "A" over "A" keeps the
	 * destination's ID. A null source name over a non-null destination name copies the nulls.
	 */
	private void copyTargetModels(TargetUsageTreeModel sourceModel, TargetUsageTreeModel destModel) {
		for (final HierarchyTargetUsageNode sourceNode : sourceModel.getFlattenedTargetUsageNodes()) {

			List<HierarchyTargetUsageNode> destNodes = destModel.findByOriginalTargetId(
					sourceNode.getOriginalTargetId(), sourceNode.getItemKeyName());
			for (HierarchyTargetUsageNode destNode : destNodes) {
				destNode.setPlanId(sourceNode.getPlanId());
				destNode.setPlanName(sourceNode.getPlanName());

				if (destNode.getConsumerDisplayName() == null
						|| !destNode.getConsumerDisplayName().equals(sourceNode.getConsumerDisplayName())) {
					destNode.setConsumerId(sourceNode.getConsumerId());
					destNode.setConsumerDisplayName(sourceNode.getConsumerDisplayName());
				}
			}
		}
	}

	private void saveTargetModel(TargetUsageTreeModel model) throws SQLException {
		// Every assignment in one save shares the first date from getStartEndDate as its start,
		// one current UTC timestamp and the "propagate" condition type.
		Date startDate = getStartEndDate()[0];
		Date updateDate = CBAUtil.getCurrentUTCDomainDate(getDBTransaction());
		String conditionType = "propagate";

		for (HierarchyTargetUsageNode node : model.getFlattenedTargetUsageNodes()) {
			if (node.getPlanId() != null) {
				// Each node is assigned through its own single-element list, so a node with a plan
				// or a consumer is handled independently of its neighbours.
				List<HierarchyTargetUsageNode> nodesList = Collections.singletonList(node);
				oracle.jbo.domain.Number planId = new oracle.jbo.domain.Number(node.getPlanId());

				assignPlanInternal(nodesList, planId, startDate, updateDate, conditionType);

				s_log.fine("Invoking assignPlanInternal Id=" + node.getOriginalTargetId() + ", Name=" + node.getTargetName() + ", PlanId=" + node.getPlanId());
			}


			if (node.getConsumerId() != null) {
				List<HierarchyTargetUsageNode> nodesList = Collections.singletonList(node);
				oracle.jbo.domain.Number consumerId = new oracle.jbo.domain.Number(node.getConsumerId());
				assignCostCentreInternal(nodesList, consumerId, startDate, updateDate, conditionType);

				s_log.fine("Invoking assignCostCentreInternal Id=" + node.getOriginalTargetId() + ", Name=" + node.getTargetName() + ", ConsumerId=" + node.getConsumerId());
			}
		}

		// resolve targets in expansion.
		resolvePlanForEntities(model.getFlattenedTargetUsageNodes());
		// Runs once over all flattened nodes after every explicit assignment has been made.
		resolveConsumerForEntities(model.getFlattenedTargetUsageNodes());

	}

	@Override
	public void rollbackAddTargets(String sessionGuid) {
		// The flag makes the rollback in finally run only when the delete or the commit failed; an
		// EMSystemException is rethrown unchanged, and other runtime exceptions propagate after
		// that rollback.
		boolean success = false;
		try {
			DBUtil.executeUpdate(getDBTransaction(),
					"delete from EMCT_SESSION_TARGETS WHERE session_guid= hextoraw(?) ", new Object[]{sessionGuid});

			getDBTransaction().commit();
			success = true;
			// This runs after success is set, so a failure while clearing the cache does not
			// trigger a rollback of the committed delete.
			getSelectedSessionTargetVO1().clearCache();
		} catch (EMSystemException ex) {
			throw ex;
		} finally {
			if (!success) {
				getDBTransaction().rollback();
			}
		}
	}

	public TargetUsageTreeModel queryAddTargets(String sessionGuid) {
		ViewObjectImpl vo = getTargetUsageTreeVO1();
		try {
			List<HierarchyTargetUsageNode> categoryNodeList = new ArrayList<HierarchyTargetUsageNode>();
			Map<String, HierarchyTargetUsageNode> targetTypecategoryNodeMap = new HashMap<String, HierarchyTargetUsageNode>();
			// The category nodes and the type-to-category map are filled before the query, and
			// retrieveTargetTreeDate uses them to group the rows it reads.
			loadTargetTypeCategoryNodeMap(targetTypecategoryNodeMap, categoryNodeList);

			vo.setNamedWhereClauseParam("p_session_guid", sessionGuid);
			vo.executeQuery();

			TargetUsageTreeModel model = retrieveTargetTreeDate(targetTypecategoryNodeMap, categoryNodeList);

			List<HierarchyTargetUsageNode> nodes = model.getTargetUsageNodes();
			List<HierarchyTargetUsageNode> destNodes = new ArrayList<HierarchyTargetUsageNode>();
			// Flattens one level: the top-level nodes are replaced by their direct children. For
			// example, tops [X{a,b}, Y{c}] become [a, b, c], and a top node with no children
			// disappears.
			for (int i = 0; i < nodes.size(); i++) {
				for (int j = 0; j < nodes.get(i).getChildNodes().size(); j++) {
					destNodes.add(nodes.get(i).getChildNodes().get(j));
				}
			}
			model.setTargetUsageNodes(destNodes);

			return model;
		} finally {
			// The where clause and its parameters are reset even when building the tree throws, so
			// the next user of the shared view object does not inherit them.
			if (vo != null) {
				vo.setWhereClause(null);
				vo.setWhereClauseParams(null);
			}
		}
	}

	// DB syncing
	private void addNewSessionTargets(String sessionGuid, List<CBATarget> sesTgts) {

		ViewObject vo = getSelectedSessionTargetVO1();
		VariableValueManager mgr = vo.ensureVariableManager();

		mgr.setVariableValue("p_session_guid", sessionGuid);
		vo.executeQuery();

		// now add the new target to the session collection table and also to the UI rowsetiterator.
		RowSetIterator iter = vo.createRowSetIterator(null);
		// Defaults are loaded once per call; getDefaultUsageModes also changes the criteria on the
		// entity-type view object.
		Map<String, EntityUsageMode> defaultUageMap = getDefaultUsageModes();
		EntityUsageMode usageMode = null;

		// One timestamp is taken for the whole batch, so every target added in this call shares
		// the same AddedDate.
		Date addedDate = DBUtil.getCurrentUTCDomainDate(this.getDBTransaction());
		for (CBATarget tgt : sesTgts) {
			try {
				Row targetRow = iter.createRow();
				targetRow.setAttribute("OriginalTargetGuid", tgt.getTargetGUID());
				targetRow.setAttribute("SessionGuid", sessionGuid);

				targetRow.setAttribute("EmEntityType", tgt.getTargetType());

				targetRow.setAttribute("ActivationType", "explicit active");
				targetRow.setAttribute("AddedDate", addedDate.dateValue());

				// dummy member count for a newly added target
				targetRow.setAttribute("Members", Integer.valueOf(0));

				// A target type with no default entry gets neither EntityType nor UsageModeId, and
				// a type whose default has no ID gets only EntityType.
				usageMode = defaultUageMap.get(tgt.getTargetType());
				if (usageMode != null) {
					targetRow.setAttribute("EntityType", usageMode.getEntityType());
					if (usageMode.getUsageModeID() != null) {
						targetRow.setAttribute("UsageModeId", new BigDecimal(usageMode.getUsageModeID().intValue()));
					}
				}

				iter.insertRow(targetRow);
			} catch (Exception e1) {
				s_log.fine("addNewSessionTargets error", e1);
				e1.printStackTrace();
			}

		}
		iter.closeRowSetIterator();
		// Rows are posted and committed once, after the loop, so the whole batch goes to the
		// database together.
		getDBTransaction().postChanges();
		getDBTransaction().commit();

	}


	/**
	 * Container's getter for MgmtTargetAssoc1.
	 *
	 * @return MgmtTargetAssoc1
	 */
	public EMViewObjectImpl getMgmtTargetAssoc1() {
		return (EMViewObjectImpl) findViewObject("MgmtTargetAssoc1");
	}

	/**
	 * Container's getter for CompositeMetricCollectionStatus1.
	 *
	 * @return CompositeMetricCollectionStatus1
	 */
	public EMViewObjectImpl getCompositeMetricCollectionStatus1() {
		return (EMViewObjectImpl) findViewObject("CompositeMetricCollectionStatus1");
	}

	/**
	 * Container's getter for CbaTargetVO1.
	 *
	 * @return CbaTargetVO1
	 */
	public EMViewObjectImpl getCbaTargetVO1() {
		return (EMViewObjectImpl) findViewObject("CbaTargetVO1");
	}

	/**
	 * Container's getter for TargetSessionVO1.
	 *
	 * @return TargetSessionVO1
	 */
	public EMViewObjectImpl getTargetSessionVO1() {
		return (EMViewObjectImpl) findViewObject("TargetSessionVO1");
	}

	/**
	 * Container's getter for SharedComponentsVO1.
	 *
	 * @return SharedComponentsVO1
	 */
	public EMViewObjectImpl getSharedComponentsVO1() {
		return (EMViewObjectImpl) findViewObject("SharedComponentsVO1");
	}

	/**
	 * Container's getter for SharedActiveVO1.
	 *
	 * @return SharedActiveVO1
	 */
	public EMViewObjectImpl getSharedActiveVO1() {
		return (EMViewObjectImpl) findViewObject("SharedActiveVO1");
	}


	/**
	 * Container's getter for TargetUsageTreeVO1
	 *
	 * @return TargetUsageTreeVO1
	 */
	@Override
	public EMViewObjectImpl getTargetUsageTreeVO1() {
		return (EMViewObjectImpl) findViewObject("TargetUsageTreeVO1");
	}

	/**
	 * Container's getter for AllItemsVO1
	 *
	 * @return AllItemsVO1
	 */
	@Override
	public EMViewObjectImpl getAllItemsVO1() {
		return (EMViewObjectImpl) findViewObject("AllItemsVO1");
	}

	/**
	 * Container's getter for TargetUsageChartVO1
	 *
	 * @return TargetUsageChartVO1
	 */
	@Override
	public EMViewObjectImpl getTargetUsageChartVO1() {
		return (EMViewObjectImpl) findViewObject("TargetUsageChartVO1");
	}

	/**
	 * Container's getter for TargetCollStatusVO1
	 *
	 * @return TargetCollStatusVO1
	 */
	@Override
	public EMViewObjectImpl getTargetCollStatusVO1() {
		return (EMViewObjectImpl) findViewObject("TargetCollStatusVO1");
	}


	@Override
	public EMViewObjectImpl getTargetTypeCategoryVO1() {
		return (EMViewObjectImpl) findViewObject("TargetTypeCategoryVO1");
	}

	/**
	 * Container's getter for TargetPlanVO1
	 *
	 * @return TargetPlanVO1
	 */
	@Override
	public EMViewObjectImpl getTargetPlanVO1() {
		return (EMViewObjectImpl) findViewObject("TargetPlanVO1");
	}


	/**
	 * Container's getter for ChargePeriodVO1.
	 *
	 * @return ChargePeriodVO1
	 */
	@Override
	public EMViewObjectImpl getChargePeriodVO1() {
		return (EMViewObjectImpl) findViewObject("ChargePeriodVO1");
	}

	/**
	 * Returns every non-null EmEntityType from the addable-entity-type view object in the order it
	 * returns them; duplicates are kept, and the list is empty when no rows come back.
	 */
	public List<String> getAddableEMEntityTypes() {
		List<String> list = new ArrayList<String>();

		ViewObjectImpl addableEntityTypeVo = getAddableEntityTypeVO1();

		addableEntityTypeVo.executeQuery();

		Row row = null;
		String entityType = null;
		Object obj = null;
		while (addableEntityTypeVo.hasNext()) {
			row = addableEntityTypeVo.next();
			obj = row.getAttribute("EmEntityType");
			if (obj == null) {
				continue;
			}
			entityType = obj.toString();
			list.add(entityType);
		}

		return list;
	}

	/**
	 * Container's getter for AddableEntityTypeVO1.
	 *
	 * @return AddableEntityTypeVO1
	 */
	public EMViewObjectImpl getAddableEntityTypeVO1() {
		return (EMViewObjectImpl) findViewObject("AddableEntityTypeVO1");
	}


	/**
	 * Container's getter for EntityTypeVO1
	 *
	 * @return EntityTypeVO1
	 */
	@Override
	public EMViewObjectImpl getEntityTypeVO1() {
		return (EMViewObjectImpl) findViewObject("EntityTypeVO1");
	}

	/**
	 * Container's getter for TargetConsumerVO1
	 *
	 * @return TargetConsumerVO1
	 */
	@Override
	public EMViewObjectImpl getTargetConsumerVO1() {
		return (EMViewObjectImpl) findViewObject("TargetConsumerVO1");
	}

	/**
	 * Container's getter for MetricSuspendedVO1
	 *
	 * @return MetricSuspendedVO1
	 */
	public EMViewObjectImpl getMetricSuspendedVO1() {
		return (EMViewObjectImpl) findViewObject("MetricSuspendedVO1");
	}

	/**
	 * Container's getter for UsageMode1.
	 *
	 * @return UsageMode1
	 */
	public EMViewObjectImpl getUsageMode1() {
		return (EMViewObjectImpl) findViewObject("UsageMode1");
	}

	/**
	 * Container's getter for ManagementEntityVO1.
	 *
	 * @return ManagementEntityVO1
	 */
	public EMViewObjectImpl getManagementEntityVO1() {
		return (EMViewObjectImpl) findViewObject("ManagementEntityVO1");
	}

	/**
	 * Container's getter for ChargeTemplate1.
	 *
	 * @return ChargeTemplate1
	 */
	@Override
	public EMViewObjectImpl getChargeTemplate1() {
		return (EMViewObjectImpl) findViewObject("ChargeTemplate1");
	}

	/**
	 * Container's getter for SelectedSessionTargetVO1.
	 *
	 * @return SelectedSessionTargetVO1
	 */
	public EMViewObjectImpl getSelectedSessionTargetVO1() {
		return (EMViewObjectImpl) findViewObject("SelectedSessionTargetVO1");
	}


	/**
	 * Container's getter for PlanUsageModeVO1.
	 *
	 * @return PlanUsageModeVO1
	 */
	public EMViewObjectImpl getPlanUsageModeVO1() {
		return (EMViewObjectImpl) findViewObject("PlanUsageModeVO1");
	}


	/**
	 * Uses the plan-usage-mode view object as the source for the shared plan lookup.
	 */
	@Override
	public List loadApplicablePlans(List selectedNodes) {
		return loadApplicablePlans(selectedNodes, getPlanUsageModeVO1());
	}


	/**
	 * Container's getter for ConsumerVO1.
	 *
	 * @return ConsumerVO1
	 */
	@Override
	public EMViewObjectImpl getConsumerVO1() {
		return (EMViewObjectImpl) findViewObject("ConsumerVO1");
	}

	/**
	 * Returns the ConsumerId of the first row matching the name under consumerByNameVOCriteria. It
	 * returns -1 when no row matches or when anything throws, since exceptions are only logged.
	 */
	public int getConsumerId(String consumerName) {
		ViewObjectImpl vo = getConsumerVO1();

		VariableValueManager variabelMgr = vo.ensureVariableManager();
		variabelMgr.setVariableValue("p_consumer_name", consumerName);

		String[] viewCriteriaNames = null;
		viewCriteriaNames = new String[1];
		viewCriteriaNames[0] = "consumerByNameVOCriteria";
		Row row = null;
		int consumerId = -1;
		try {
			// This replaces any criteria names already applied, and the name criteria stays on the
			// shared consumer view object after the call.
			vo.setApplyViewCriteriaNames(viewCriteriaNames);
			vo.executeQuery();
			if (vo.hasNext()) {
				row = vo.next();
				consumerId = ((BigDecimal) row.getAttribute("ConsumerId")).intValue();
			}
		} catch (Exception e) {
			s_log.fine("getConsumerId error", e);
		}
		return consumerId;
	}

	/**
	 * Container's getter for AllTenantsVO1.
	 *
	 * @return AllTenantsVO1
	 */
	public EMViewObjectImpl getAllTenantsVO1() {
		return (EMViewObjectImpl) findViewObject("AllTenantsVO1");
	}
}
