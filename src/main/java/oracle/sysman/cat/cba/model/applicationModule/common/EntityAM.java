/*
 * Declares an ADF application module interface for entity administration. It loads error logs,
 * metric data and hierarchies, refreshes usage and status under a root HierarchyTargetUsageNode,
 * assigns and unassigns charge plans and cost centres, builds search trees, manages saved searches
 * and handles recovery cost. Its Date is oracle.jbo.domain.Date, while the search loaders and
 * loadApplicablePlans take java.sql.Date. Several names repeat in ResourceManagerAM, but the
 * assignment methods here take an extra String strSource.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.target.RecoverySummary;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.SaveSearchModel;
import oracle.sysman.cat.cba.model.tree.SearchBean;
import oracle.sysman.cat.cba.model.tree.SearchTreeModel;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.TimeUnit;

public interface EntityAM extends ApplicationModule {

    public void loadErrorLog();

    /**
     * Takes target type, entity name and metric type in that order, which differs from
     * ResourceManagerAM's version, where metric name comes first.
     */
    public String loadMetricSOCData(String targetType, String entityName, String metricType);

    public String getActualQueryValue(String fileSourcePath, int ruleId);

    public Date[] getStartEndDate();

    public TargetUsageTreeModel loadETLErrorTargets();

    public TargetUsageTreeModel loadNoConsumerTargets();

    /**
     * Both refresh methods take a root node and an oracle.jbo.domain.Date range and return void.
     */
    public void refreshTargetUsageData(HierarchyTargetUsageNode pMTRoot, Date pStartDate,
            Date pEndDate);

    public void refreshTargetStatus(HierarchyTargetUsageNode pMTRoot, Date pStartDate, Date pEndDate);

    public ArrayList showTargetData(HierarchyTargetUsageNode pSelectedNode, Date startTime,
            Date endTime, BigDecimal instanceID);

    public int deactivateTargets(List pTargetList, Date pDeactivateTimestamp);

    public boolean isEMRepositoryOwner();

    /**
     * Takes the selected nodes as a typed List<HierarchyTargetUsageNode>, whereas
     * ResourceManagerAM's version takes no arguments; both return a String.
     */
    public String submitOneTimeImmediateDataCollJob(List<HierarchyTargetUsageNode> selectedNodes);

    public String getTargetExalogicEnabled();

    public void clearTargetDataFilters();

    public List loadPlansByEntityTypes(Set<String> entityTypes);

    public void setDefaultPlan(String entityType, BigDecimal planId);

    /**
     * These three loaders have no modifier but are still public, as all interface members are;
     * each takes the SearchTreeModel to work on and returns void.
     */
    void loadConsumerSearchData(SearchTreeModel searchTreeModel, java.sql.Date minDate,
            java.sql.Date maxDate);

    void loadChargePlanSearchData(SearchTreeModel searchTreeModel, java.sql.Date minDate,
            java.sql.Date maxDate);

    void loadCollectionStatusSearchData(SearchTreeModel searchTreeModel, java.sql.Date minDate,
            java.sql.Date maxDate);

    /**
     * Unlike the three loaders above, this one returns a SearchTreeModel instead of taking one.
     */
    public SearchTreeModel loadEntityTypeSearchData(java.sql.Date currentTime,
            java.sql.Date futureTime);

    public Map initializeData();

    public Map loadNoConsumerEntities();

    public Map loadETLErrorEntities();

    public List loadMemberHierarchyData(HierarchyTargetUsageNode pSelectedNode);

    public List loadChildrenHierarchyData(HierarchyTargetUsageNode pSelectedNode);

    public List loadCompleteHierarchyData(HierarchyTargetUsageNode pSelectedNode);

    /**
     * planId and costCentreId are oracle.jbo.domain.Number, whereas setDefaultPlan takes
     * BigDecimal, so ids must be converted between the two forms.
     */
    public List assignPlan(List selectedEntities, oracle.jbo.domain.Number planId, Date startDate,
            String strSource);

    public List assignCostCentre(List nodesList, oracle.jbo.domain.Number costCentreId,
            Date pCheckedDate, String strSource);

    public List loadApplicablePlans(java.sql.Date checkDate, List nodesList);

    /**
     * unassignPlan and unassignCC each take a from time, a to time and strSource, and report a
     * boolean.
     */
    boolean unassignPlan(List entities, Date unassignTime, Date toTime, String strSource);

    boolean unassignCC(List entities, Date unassignTime, Date toTime, String strSource);

    public boolean saveSearch(SearchBean searchBean, String searchName, String isDefault);

    public SaveSearchModel loadSaveSearchData();

    public boolean removeSearch(String searchName);

    public boolean setDefaultSearch(String searchName, String searchType);

    public boolean clearDefaultSearch(String searchName);

    /**
     * Declares HashMap rather than Map, so callers must pass that class or a subclass of it.
     */
    public void updateSearchName(HashMap<String, String> SearchNameMap);

    public void updateLastVisited(String lastVisitedPage);


    /**
     * Takes a boxed Float and Integer, so null arguments compile.
     */
    public void updateRecoveryCost(String strTargetType, Float fCost, Integer iNoOfDatabases);

    public RecoverySummary getRecoverySummary(String strInstanceId, TimeUnit period);

    public Map initEntities();

    public Map loadNoChargePlanEntities();

    public Map loadDirectConsumerEntities(Map m);

}
