/*
 * Manages the charge-plan assignment rules held in the PlanRuleVO1 view object and runs the
 * database procedure that assigns charge plans. Each rule method re-queries or iterates
 * PlanRuleVO1, finds a row by RuleId, reads or changes it, and then commits. On any exception it
 * rolls back and returns false, or null for getRule. The finally blocks clear the view object's
 * cache so the next call reads fresh rows. Rule order is an integer column: addRule appends after
 * the current maximum, and the move methods swap the RuleOrder values of neighbouring rows.
 * executeRuleEngine calls the PL/SQL assign_charge_plan procedure either for the selected targets
 * or, with no selection, for the rule alone.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cat.cba.model.applicationModule.common.RuleEngineAM;
import oracle.sysman.cat.cba.model.rule.Rule;
import oracle.sysman.cat.cba.model.rule.RuleUtil;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.DBUtil;

public class RuleEngineAMImpl extends EMApplicationModuleImpl implements
        RuleEngineAM {
	private static final Logger s_log = Logger
			.getLogger(RuleEngineAMImpl.class);

	private static final String GUID_ARRAY = "MGMT_TARGET_GUID_ARRAY";
	/**
	 * Binds the selected target id array, the rule id and the condition type, in that order;
	 * executeRuleEngine fills them as parameters 1, 2 and 3.
	 */
	private static final String ASSIGN_PLAN_PLSQL = "BEGIN emct_cba_entity_plan.assign_charge_plan(p_selected_entities => ?,"
			+ "p_rule_id => ?,"
			+ "p_cond_type => ?); END;";
	/**
	 * Calls the same procedure with no entity list, so only two placeholders remain: the rule id
	 * is parameter 1 and the condition type is parameter 2.
	 */
	private static final String ASSIGN_PLAN_RULE_PLSQL = "BEGIN emct_cba_entity_plan.assign_charge_plan(p_selected_entities => NULL,"
			+ "p_rule_id => ?,"
			+ "p_cond_type => ?); END;";
	/**
	 * Yields NULL on an empty table, which addRule takes as an order of 0.
	 */
	private static final String GET_RULE_ORDER = "select max(rule_order) from emct_cba_plan_rules";

	/**
	 * This is the default constructor.
	 */
	public RuleEngineAMImpl() {
	}
	/**
	 * Scans every row of PlanRuleVO1 for a matching RuleId. If none matches, row is null at the
	 * end of the loop and null is returned.
	 */
	@Override
	public Rule getRule(int ruleId) {
		Rule rule = new Rule();
		ViewObject vo = getPlanRuleVO1();
		vo.executeQuery();
		Row row = vo.first();
		while (row != null) {
			int i = ((Integer) row.getAttribute("RuleId")).intValue();
			if (ruleId == i)
				break;
			row = vo.next();
		}

		if (row == null)
			return null;
		Object ruleSt = row.getAttribute("XmlRuleCriteria");
		String ruleStr = ruleSt.toString();

		// A parse failure rolls back and yields null, the same result as an unknown rule id, so a
		// caller cannot tell the two cases apart.
		try {
			rule = RuleUtil.convertXMLStringtoJava(ruleStr);
		} catch (Exception e) {
			getDBTransaction().rollback();
			rule = null;
			s_log.severe("getRule error. " + e.getMessage(), new Object[0]);
		}

		return rule;
	}
	@Override
	public boolean editRule(String ruleCriteria, int plan, String description,
			String criteriaColumns, String displayCriteria, String xmlString,
			int ruleId) {
		boolean success = true;
		try {
			ViewObject vo = getPlanRuleVO1();
			vo.executeQuery();
			Row row = vo.first();
			while (row != null) {

				int i = ((Integer) row.getAttribute("RuleId")).intValue();
				if (ruleId == i)
					break;
				row = vo.next();
			}
			// If no row matched, row is null here and the first setAttribute throws; the catch
			// then rolls back and editRule returns false.
			row.setAttribute("RuleDescription", description);
			row.setAttribute("CriteriaColumns", criteriaColumns);
			row.setAttribute("RuleDisplayCriteria", displayCriteria);
			row.setAttribute("RuleCriteria", ruleCriteria);
			row.setAttribute("XmlRuleCriteria", xmlString);
			row.setAttribute("PlanId", Integer.valueOf(plan));
			getDBTransaction().commit();
		} catch (Exception e) {
			getDBTransaction().rollback();
			success = false;
			s_log.severe("editRule error. " + e.getMessage(), new Object[0]);
		} finally {
			// The cache is cleared on success and on failure alike, so later reads of PlanRuleVO1
			// go back to the database.
			getPlanRuleVO1().clearCache();
		}
		return success;
	}
	@Override
	public boolean addRule(String ruleCriteria, int plan, String description,
			String criteriaColumns, String displayCriteria, String xmlString) {
		boolean success = true;
		try {
			ViewObject vo = getPlanRuleVO1();
			// When the table is empty the query returns null, which is taken as an order of 0.
			Object maxOrder = DBUtil.getSingleResultSql(
					getDBTransaction(), GET_RULE_ORDER, null);
			// The maximum arrives as a BigDecimal. For example, a current maximum of 3 gives count
			// 3 and a new RuleOrder of 4, while an empty table gives RuleOrder 1.
			int count = maxOrder == null ? 0 : ((BigDecimal) maxOrder).intValue();
			Row rowForInsert = vo.createRow();
			rowForInsert.setAttribute("RuleDescription", description);
			rowForInsert.setAttribute("CriteriaColumns", criteriaColumns);
			rowForInsert.setAttribute("RuleDisplayCriteria", displayCriteria);
			rowForInsert.setAttribute("RuleCriteria", ruleCriteria);
			rowForInsert.setAttribute("XmlRuleCriteria", xmlString);
			rowForInsert.setAttribute("PlanId", Integer.valueOf(plan));
			// Every rule created here is stored with RuleType 0.
			rowForInsert.setAttribute("RuleType", Integer.valueOf(0));
			rowForInsert.setAttribute("RuleOrder", Integer.valueOf(count + 1));
			vo.insertRow(rowForInsert);
			getDBTransaction().commit();
		} catch (Exception e) {
			getDBTransaction().rollback();
			success = false;
			s_log.severe("addRule error. " + e.getMessage(), new Object[0]);
		} finally {
			getPlanRuleVO1().clearCache();
		}
		return success;
	}
	@Override
	public boolean removeRule(int ruleId) {
		boolean success = true;
		ViewObject vo = getPlanRuleVO1();
		try {
			// A secondary row set iterator walks the rows, and only the first row with the given
			// RuleId is removed. If none matches, nothing is removed before the commit.
			RowSetIterator it = vo.createRowSetIterator(null);
			it.reset();
			while (it.hasNext()) {
				Row row = it.next();
				int rule = ((Integer) row.getAttribute("RuleId")).intValue();
				if (rule == ruleId) {
					it.removeCurrentRow();
					break;
				}
			}

			it.closeRowSetIterator();
			getDBTransaction().commit();
		} catch (Exception e) {
			getDBTransaction().rollback();
			success = false;
			s_log.severe("removeRule error. " + e.getMessage(), new Object[0]);
		} finally {
			// Clearing any where clause and re-executing reloads the full rule list, whether the
			// change was committed or rolled back.
			vo.setWhereClause(null);
			vo.executeQuery();
			getPlanRuleVO1().clearCache();
		}
		return success;
	}
	@Override
	public boolean moveUpRule(int ruleId) {
		boolean success = true;
		ViewObject vo = getPlanRuleVO1();
		RowSetIterator it = null;
		try {
			it = vo.createRowSetIterator(null);
			it.reset();
			while (it.hasNext()) {
				Row row = it.next();
				int rule = ((Integer) row.getAttribute("RuleId")).intValue();
				if (rule == ruleId) {
					// Swaps RuleOrder with the row before the match in iteration order; for
					// example, orders 4 (previous) and 5 (matched) become 5 and 4. The following
					// next() steps back onto the matched row so it can take the previous row's
					// value.
					int ruleOrderCurr = (Integer) row.getAttribute("RuleOrder");
					row = it.previous();
					int ruleOrderPrev = (Integer) row
							.getAttribute("RuleOrder");
					row.setAttribute("RuleOrder", ruleOrderCurr);
					row = it.next();
					row.setAttribute("RuleOrder", ruleOrderPrev);
					break;
				}
			}

			getDBTransaction().commit();
		} catch (Exception e) {
			getDBTransaction().rollback();
			success = false;
			s_log.severe("moveUpRule error. " + e.getMessage(), new Object[0]);
		} finally {
			if (it != null)
				it.closeRowSetIterator();
			vo.setWhereClause(null);
			vo.executeQuery();
			getPlanRuleVO1().clearCache();
		}
		return success;
	}
	@Override
	public boolean moveDownRule(int ruleId) {
		boolean success = true;
		ViewObject vo = getPlanRuleVO1();
		RowSetIterator it = null;
		try {
			it = vo.createRowSetIterator(null);
			it.reset();
			while (it.hasNext()) {
				Row row = it.next();
				int rule = ((Integer) row.getAttribute("RuleId")).intValue();
				if (rule == ruleId) {
					// Mirrors moveUpRule with the following row. For example, orders 5 (matched)
					// and 6 (next) become 6 and 5, and previous() returns to the matched row to
					// write its new value.
					int ruleOrderCurr = (Integer) row.getAttribute("RuleOrder");
					row = it.next();
					int ruleOrderNext = (Integer) row
							.getAttribute("RuleOrder");
					row.setAttribute("RuleOrder", ruleOrderCurr);
					row = it.previous();
					row.setAttribute("RuleOrder", ruleOrderNext);
					break;
				}
			}

			getDBTransaction().commit();
		} catch (Exception e) {
			getDBTransaction().rollback();
			success = false;
			s_log.severe("moveDownRule error. " + e.getMessage(), new Object[0]);
		} finally {
			if (it != null)
				it.closeRowSetIterator();
			vo.setWhereClause(null);
			vo.executeQuery();
			getPlanRuleVO1().clearCache();
		}
		return success;
	}

	/**
	 * Get the guids.
	 * 
	 * @param selectedNodes
	 * @return the guids
	 */
	private static Object[] getGUIDs(List selectedNodes) {
		// Holds one target id per node, in list order. An empty list gives an empty array, and an
		// element that is not a HierarchyTargetUsageNode throws ClassCastException.
		Object[] objArray = new Object[selectedNodes.size()];
		HierarchyTargetUsageNode node = null;
		int i = 0;
		for (Iterator iterator = selectedNodes.iterator(); iterator.hasNext(); i++) {
			Object o = iterator.next();
			node = (HierarchyTargetUsageNode) o;
			objArray[i] = node.getTargetId();
		}
		return objArray;
	}

	/**
	 * Execute the engine
	 * 
	 * @param selectedNodes
	 * @param ruleId
	 * @param type
	 * @return true if successfully executed
	 */
	public boolean executeRuleEngine(List<HierarchyTargetUsageNode> selectedNodes,
			int ruleId, String type) {
		boolean success = true;

		OracleCallableStatement cstmt = null;
		try {
			ArrayDescriptor arrayDesc = null;
			ARRAY arrayForGUIDs = null;
			ARRAY arrayAssignedGUIDs = null;
			Object[] guids = null;

			// A non-null selection, even an empty one, uses the first statement and sends the ids
			// as an Oracle ARRAY of the database type MGMT_TARGET_GUID_ARRAY. A null selection
			// runs the procedure with NULL entities instead.
			if (selectedNodes != null) {
				guids = getGUIDs(selectedNodes);
				cstmt = (OracleCallableStatement) getDBTransaction().createCallableStatement(
						ASSIGN_PLAN_PLSQL, 0);
				cstmt.clearParameters();
				arrayDesc = ArrayDescriptor.createDescriptor(GUID_ARRAY,
						cstmt.getConnection());
				arrayForGUIDs = new ARRAY(arrayDesc, cstmt.getConnection(),
						guids);
				cstmt.setARRAY(1, arrayForGUIDs);
				// A ruleId of -1 is sent as SQL NULL rather than as a rule id; the other branch
				// does the same.
				if (ruleId == -1)
					cstmt.setObject(2, null);
				else
					cstmt.setInt(2, ruleId);
				cstmt.setString(3, type);

			} else {
				cstmt = (OracleCallableStatement) getDBTransaction().createCallableStatement(
						ASSIGN_PLAN_RULE_PLSQL, 0);
				cstmt.clearParameters();
				if (ruleId == -1)
					cstmt.setObject(1, null);
				else
					cstmt.setInt(1, ruleId);
				cstmt.setString(2, type);
			}

			cstmt.executeUpdate();
			// postChanges posts pending changes in this transaction to the database before the
			// commit.
			getDBTransaction().postChanges();
			getDBTransaction().commit();
		} catch (Exception e) {
			// Failures are rolled back, logged and rethrown as EMSystemException carrying the
			// original message. A caller therefore gets either true or an exception, not false.
			getDBTransaction().rollback();
			s_log.severe("executeRuleEngine() failed", e);
			success = false;
			LocalizedMessage lm = new LocalizedMessage(e.getMessage());
			throw new EMSystemException(MessageType.ERROR, lm, null);
		} finally {
			// The callable statement is closed whether or not the call succeeded.
			JDBCUtil.close(cstmt);
		}

		return success;
	}

	/**
	 * Container's getter for RuleCriteriaLOV1
	 */
	public EMViewObjectImpl getRuleCriteriaLOV1() {
		// Each container getter looks up a view object instance of this module by name and casts
		// it to EMViewObjectImpl.
		return (EMViewObjectImpl) findViewObject("RuleCriteriaLOV1");
	}

	/**
	 * Container's getter for PlanRuleVO1
	 */
	public EMViewObjectImpl getPlanRuleVO1() {
		return (EMViewObjectImpl) findViewObject("PlanRuleVO1");
	}

	/**
	 * Container's getter for AllEntityTypesVO1
	 */
	public EMViewObjectImpl getAllEntityTypesVO1() {
		return (EMViewObjectImpl) findViewObject("AllEntityTypesVO1");
	}

	/**
	 * Container's getter for AllEntityTypesVO2
	 */
	public EMViewObjectImpl getAllEntityTypesVO2() {
		return (EMViewObjectImpl) findViewObject("AllEntityTypesVO2");
	}

	/**
	 * Container's getter for AllTenantsVO1
	 */
	public EMViewObjectImpl getAllTenantsVO1() {
		return (EMViewObjectImpl) findViewObject("AllTenantsVO1");
	}
}
