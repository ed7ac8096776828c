/*
 * Declares an ADF application module interface that repeats much of EntityAM: error logs, metric
 * data, usage refresh, deactivation, and plan and cost-centre assignment. Its assignment and
 * unassignment methods have no strSource argument, and it adds lookups of nodes disallowed for
 * plan or cost-centre assignment.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

public interface ResourceManagerAM extends ApplicationModule {

    public void loadErrorLog();

    /**
     * Takes metric name, target name and target type, an order and set of meanings unlike
     * EntityAM's three-String version. For that reason calls can't be moved between the two
     * interfaces unchanged.
     */
    public String loadMetricSOCData(String pMetricName, String pTargetName, String pTargetType);

    public String getActualQueryValue(String fileSourcePath, int ruleId);

    public Date[] getStartEndDate();

    public TargetUsageTreeModel loadETLErrorTargets();

    public TargetUsageTreeModel loadNoConsumerTargets();

    public void refreshTargetUsageData(HierarchyTargetUsageNode pMTRoot, Date pStartDate,
            Date pEndDate);

    public void refreshTargetStatus(HierarchyTargetUsageNode pMTRoot, Date pStartDate, Date pEndDate);

    public ArrayList showTargetData(HierarchyTargetUsageNode pSelectedNode, Date startTime,
            Date endTime, BigDecimal instanceID);

    public int deactivateTargets(List pTargetList, Date pDeactivateTimestamp);

    public boolean isEMRepositoryOwner();

    /**
     * Takes no nodes, unlike EntityAM's version.
     */
    public String submitOneTimeImmediateDataCollJob();

    /**
     * Both lookups take a raw node list and return a raw Map, so callers cast keys and values.
     */
    public Map getDisallowedNodesOnPlanAssignment(List pNodeList);

    public Map getDisallowedNodesOnCCAssignment(List pNodeList);

    public String getTargetExalogicEnabled();

    public void clearTargetDataFilters();

    public void setDefaultPlan(String entityType, BigDecimal planId);

    /**
     * Takes only a node list, where EntityAM's version also takes a java.sql.Date.
     */
    public List loadApplicablePlans(List targetUsageNodes);

    public List loadPlansByEntityTypes(Set<String> entityTypes);

    public List assignPlan(List selectedEntities, oracle.jbo.domain.Number planId, Date startDate);

    public List assignCostCentre(List nodesList, oracle.jbo.domain.Number costCentreId,
            Date pCheckedDate);

    public boolean unassignPlan(List entities, Date unassignTime, Date toTime);

    public boolean unassignCC(List entities, Date unassignTime, Date toTime);
}
