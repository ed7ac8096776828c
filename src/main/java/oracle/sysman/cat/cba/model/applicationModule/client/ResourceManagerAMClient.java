/*
 * Forwards target-usage operations through the inherited riInvokeExportedMethod, sending each
 * method name with its parameter type names and argument values and casting the Object reply to
 * the declared type. These operations cover tree loading, refreshing and showing target data,
 * deactivation, and assigning or unassigning plans and cost centres. The class holds no fields.
 * loadTargetUsageTreeData takes java.sql.Date, while the refresh, show, deactivate, assign and
 * unassign calls take oracle.jbo.domain.Date, and each type-name string names its class in full,
 * so a caller must supply the matching date kind.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.ResourceManagerAM;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

public class ResourceManagerAMClient extends ApplicationModuleImpl implements
		ResourceManagerAM {
	public ResourceManagerAMClient() {
	}

	public TargetUsageTreeModel loadTargetUsageTreeData(
			TargetUsageNode queryParentNode, Date startDate,
			Date endDate, String searchCriteriaType) {
		// The four arguments go in declared order, and the node, both dates and the criteria
		// string line up with the four type names by position.
		Object _ret = riInvokeExportedMethod(
				this,
				"loadTargetUsageTreeData",
				new String[] {
						"oracle.sysman.cat.cba.model.tree.TargetUsageNode",
						"java.sql.Date", "java.sql.Date", "java.lang.String" },
				new Object[] { queryParentNode, startDate, endDate, searchCriteriaType });
		return (TargetUsageTreeModel) _ret;
	}

	@Override
	public List loadPlansByEntityTypes(Set selectedEntityTypes) {
		Object _ret = riInvokeExportedMethod(this, "loadPlansByEntityTypes",
				new String[] { "java.util.Set<>" }, new Object[] { selectedEntityTypes });
		return (List) _ret;
	}

	public String getActualQueryValue(String label, int index) {
		// The int index is boxed into an Integer under the type name "int". For example,
		// getActualQueryValue("x", 2) sends {"java.lang.String", "int"} and {"x", Integer 2}.
		Object _ret = riInvokeExportedMethod(this, "getActualQueryValue",
				new String[] { "java.lang.String", "int" }, new Object[] {
						label, new Integer(index) });
		return (String) _ret;
	}

	public oracle.jbo.domain.Date[] getStartEndDate() {
		Object _ret = riInvokeExportedMethod(this, "getStartEndDate", null,
				null);
		// The reply must be an oracle.jbo.domain.Date array rather than a java.sql.Date array, and
		// any other array type raises ClassCastException.
		return (oracle.jbo.domain.Date[]) _ret;
	}

	public TargetUsageTreeModel loadETLErrorTargets() {
		Object _ret = riInvokeExportedMethod(this, "loadETLErrorTargets", null,
				null);
		return (TargetUsageTreeModel) _ret;
	}

	public TargetUsageTreeModel loadNoConsumerTargets() {
		Object _ret = riInvokeExportedMethod(this, "loadNoConsumerTargets",
				null, null);
		return (TargetUsageTreeModel) _ret;
	}

	public void refreshTargetUsageData(HierarchyTargetUsageNode node,
			oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date eDate) {
		// This void call sends the node and two domain dates and discards any result, and
		// refreshTargetStatus below sends the same three argument types.
		riInvokeExportedMethod(
				this,
				"refreshTargetUsageData",
				new String[] {
						"oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode",
						"oracle.jbo.domain.Date", "oracle.jbo.domain.Date" },
				new Object[] { node, sDate, eDate });
	}

	public void refreshTargetStatus(HierarchyTargetUsageNode node,
			oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date eDate) {
		riInvokeExportedMethod(
				this,
				"refreshTargetStatus",
				new String[] {
						"oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode",
						"oracle.jbo.domain.Date", "oracle.jbo.domain.Date" },
				new Object[] { node, sDate, eDate });
	}

	public ArrayList showTargetData(HierarchyTargetUsageNode node,
			oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date eDate, BigDecimal id) {
		Object _ret = riInvokeExportedMethod(
				this,
				"showTargetData",
				new String[] {
						"oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode",
						"oracle.jbo.domain.Date", "oracle.jbo.domain.Date",
						"java.math.BigDecimal" }, new Object[] {
						node, sDate, eDate, id });
		// The reply is cast to ArrayList specifically, so a List of another implementation raises
		// ClassCastException.
		return (ArrayList) _ret;
	}

	public int deactivateTargets(List selectedNodes, oracle.jbo.domain.Date sDate) {
		Object _ret = riInvokeExportedMethod(this, "deactivateTargets",
				new String[] { "java.util.List", "oracle.jbo.domain.Date" },
				new Object[] { selectedNodes, sDate });
		// The Integer reply is unboxed, so a null reply throws NullPointerException.
		return ((Integer) _ret).intValue();
	}

	public boolean unassignPlan(List selectedNodes, oracle.jbo.domain.Date cycleStartDate,
			oracle.jbo.domain.Date sDate) {
		// unassignPlan and unassignCC send the same three argument types, the node list, the cycle
		// start date and a date, and both unbox the Boolean reply, so a null reply throws
		// NullPointerException.
		Object _ret = riInvokeExportedMethod(this, "unassignPlan",
				new String[] { "java.util.List", "oracle.jbo.domain.Date",
						"oracle.jbo.domain.Date" }, new Object[] {
						selectedNodes, cycleStartDate, sDate });
		return ((Boolean) _ret).booleanValue();
	}

	public boolean unassignCC(List selectedNodes, oracle.jbo.domain.Date cycleStartDate,
			oracle.jbo.domain.Date sDate) {
		Object _ret = riInvokeExportedMethod(this, "unassignCC",
				new String[] { "java.util.List", "oracle.jbo.domain.Date",
						"oracle.jbo.domain.Date" }, new Object[] {
						selectedNodes, cycleStartDate, sDate });
		return ((Boolean) _ret).booleanValue();
	}

	public boolean isEMRepositoryOwner() {
		Object _ret = riInvokeExportedMethod(this, "isEMRepositoryOwner", null,
				null);
		return ((Boolean) _ret).booleanValue();
	}

	public String submitOneTimeImmediateDataCollJob() {
		Object _ret = riInvokeExportedMethod(this,
				"submitOneTimeImmediateDataCollJob", null, null);
		return (String) _ret;
	}

	public Map getDisallowedNodesOnPlanAssignment(List selectedNodes) {
		Object _ret = riInvokeExportedMethod(this,
				"getDisallowedNodesOnPlanAssignment",
				new String[] { "java.util.List" }, new Object[] { selectedNodes });
		// The Map reply is cast unchecked, so its keys and values are typed only where the caller
		// reads them.
		return (Map) _ret;
	}

	public Map getDisallowedNodesOnCCAssignment(List selectedNodes) {
		Object _ret = riInvokeExportedMethod(this,
				"getDisallowedNodesOnCCAssignment",
				new String[] { "java.util.List" }, new Object[] { selectedNodes });
		return (Map) _ret;
	}

	public String getTargetExalogicEnabled() {
		Object _ret = riInvokeExportedMethod(this,
				"getTargetExalogicEnabled", null, null);
		return (String) _ret;
	}

	public void loadErrorLog() {
		riInvokeExportedMethod(this, "loadErrorLog", null, null);
	}

	public String loadMetricSOCData(String targetGuid,
			String targetType, String usageType) {
		Object _ret = riInvokeExportedMethod(
				this,
				"loadMetricSOCData",
				new String[] { "java.lang.String", "java.lang.String",
						"java.lang.String" }, new Object[] { targetGuid,
						targetType, usageType });
		return (String) _ret;
	}

	public void clearTargetDataFilters() {
		riInvokeExportedMethod(this, "clearTargetDataFilters", null, null);
	}

	/**
	 * The call is sent with this as the target, so it reaches the method exported through this
	 * client and not the like-named one in the target-scope client.
	 */
	public List loadApplicablePlans(List selectedNodes) {
		Object _ret = riInvokeExportedMethod(this, "loadApplicablePlans",
				new String[] { "java.util.List" }, new Object[] { selectedNodes });
		return (List) _ret;
	}

	public void setDefaultPlan(String entityType, BigDecimal planId) {
		riInvokeExportedMethod(this, "setDefaultPlan", new String[] {
				"java.lang.String", "java.math.BigDecimal" }, new Object[] {
				entityType, planId });
	}

	public List assignPlan(List selectedNodes, oracle.jbo.domain.Number planId,
			oracle.jbo.domain.Date sDate) {
		// assignPlan and assignCostCentre send the id as oracle.jbo.domain.Number, while
		// setDefaultPlan sends java.math.BigDecimal, so the caller must supply the numeric class
		// each type-name string names.
		Object _ret = riInvokeExportedMethod(this, "assignPlan", new String[] {
				"java.util.List", "oracle.jbo.domain.Number",
				"oracle.jbo.domain.Date" }, new Object[] { selectedNodes,
				planId, sDate });
		return (List) _ret;
	}

	public List assignCostCentre(List selectedNodes, oracle.jbo.domain.Number consumerId,
			oracle.jbo.domain.Date sDate) {
		Object _ret = riInvokeExportedMethod(this, "assignCostCentre",
				new String[] { "java.util.List", "oracle.jbo.domain.Number",
						"oracle.jbo.domain.Date" }, new Object[] {
						selectedNodes, consumerId, sDate });
		return (List) _ret;
	}

}
