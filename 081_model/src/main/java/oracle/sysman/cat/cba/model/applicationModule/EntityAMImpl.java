/*
 * Backs a chargeback entity page by running view-object queries that fill the entity table, the
 * search tree, saved searches, the usage tree, hierarchy views and usage charts. It also writes
 * saved-search, default-plan, recovery-cost and entity-disable changes through the module's
 * database transaction. Most loaders share one date rule: with no range given they take the
 * current charge period from getStartEndDate, then narrow it to a one-day window. That window
 * starts at the latest collection run in the range, at today if today lies inside it, or at the
 * range's first day. loadEntityTableData rebuilds the two association maps that the hierarchy
 * methods walk, so those methods see the window of the most recent table load. Searches travel in
 * two forms: a delimited string that generateNodes parses into a SearchBean, and a SQL fragment
 * that generateSearch builds from that bean and applies as the table's where clause.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.applicationModule.common.EntityAM;
import oracle.sysman.cat.cba.model.target.RecoverySummary;
import oracle.sysman.cat.cba.model.target.TargetQuery;
import oracle.sysman.cat.cba.model.tree.ConsumerNode;
import oracle.sysman.cat.cba.model.tree.ConsumerTreeModel;
import oracle.sysman.cat.cba.model.tree.EntityTableData;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.SaveSearchItem;
import oracle.sysman.cat.cba.model.tree.SaveSearchModel;
import oracle.sysman.cat.cba.model.tree.SearchBean;
import oracle.sysman.cat.cba.model.tree.SearchNode;
import oracle.sysman.cat.cba.model.tree.SearchTreeModel;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.DBUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.charge.ChargeUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.plan.TimeUnit;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.view.CurrentHierarchyConsumerVOImpl;
import oracle.sysman.sdkImpl.sdkcat.cba.model.PredefinedChargeItem;

/**
 * The class EntityAMImpl provides the business logic to query,
 * modify entity charge details
 */

public class EntityAMImpl extends AbstractEntityAMImpl implements EntityAM {
  /**
   * One day in milliseconds. Adding it to a window start gives the exclusive end of a one-day
   * window, so a start at midnight gives an end at the next midnight.
   */
  private static final long DAY_IN_MILLS = 86400000L;
  /**
   * These node-type strings are used as keys into the search category map built by
   * initializeSearchTree and as the type tag set on SearchNode instances. generateNodes also
   * compares sections against the entity type and status names followed by ::: to spot sections
   * with no items.
   */
  private static final String ENTITY_TYPE_NODE = "EntityType";
  private static final String COST_CENTER_NODE = "CC";
  private static final String CHARGE_PLAN_NODE = "CP";
  private static final String COLLECTION_STATUS_NODE = "Status";
  /**
   * The _TOP types tag the heading nodes for cost centers, charge plans and status. The plain
   * types tag the add-specific nodes beneath those headings and the individual entries.
   */
  private static final String COST_CENTER_TOP_NODE = "CC_TOP";
  private static final String CHARGE_PLAN_TOP_NODE = "CP_TOP";
  private static final String COLLECTION_STATUS_TOP_NODE = "Status_TOP";
  private static final String OTHER_CATEGORY = "Others";
  private static final String GUID_ARRAY = "MGMT_TARGET_GUID_ARRAY";
  
  /**
   * Maps a child entity GUID to its direct parents for the window of the last table load.
   * setTargetDirectParentMap clears and refills it, and the parent and complete hierarchy builders
   * read it. It is instance state, so it is shared between calls on this module instance.
   */
  HashMap <String, List<HierarchyTargetUsageNode>> targetDirectParentMap = new HashMap<String, List<HierarchyTargetUsageNode>>();
  /**
   * Reverse of the parent map: a parent GUID mapped to its direct children. It is filled from the
   * same association rows and read by generateChildrenHierarchy. An association row seen twice
   * adds the child twice.
   */
  HashMap <String, List<HierarchyTargetUsageNode>> targetDirectChildrenMap = new HashMap<String, List<HierarchyTargetUsageNode>>();
  
  //A Logger to log messages during the process
  private static final Logger s_log = Logger.getLogger(EntityAMImpl.class);
  /**
   * Type name that gets special handling. Its chart series are labelled by target name, its status
   * rows are fetched by parent GUID, and loadMetricSOCData maps it to a database type before the
   * item lookup.
   */
  public final static String RAC_TARGET_TYPE = "rac_database";

  /**
   * Like the other getters below, this looks up a view object instance by its name in this
   * module's data model and casts it to the class the callers expect. A ClassCastException results
   * if the instance has another class.
   */
  public EMViewObjectImpl getSourceTypeParamValue1() {
    return (EMViewObjectImpl)findViewObject("SourceTypeParamValue1");
  }

  public EMViewObjectImpl getSourceTypeParam1() {
    return (EMViewObjectImpl)findViewObject("SourceTypeParam1");
  }
  public EMViewObjectImpl getConsumerVO1() {
    return (EMViewObjectImpl)findViewObject("ConsumerVO1");
  }
  public EMViewObjectImpl getCBATargetTypeVO1() {
    return (EMViewObjectImpl)findViewObject("CBATargetTypeVO1");
  }
  public EMViewObjectImpl getItemKeyVO1() {
    return (EMViewObjectImpl)findViewObject("ItemKeyVO1");
  }
  
  /**
   * Cast to the concrete consumer view class so callers can reach its own methods beyond the base
   * view object API.
   */
  public CurrentHierarchyConsumerVOImpl getCurrentHierarchyConsumerVO1() {
    return (CurrentHierarchyConsumerVOImpl)findViewObject("CurrentHierarchyConsumerVO1");
  }
  public EMViewObjectImpl getChargePlanVO1() {
    return (EMViewObjectImpl)findViewObject("ChargePlanVO1");
  }
  public EMViewObjectImpl getTargetUsageDataVO1() {
    return (EMViewObjectImpl)findViewObject("TargetUsageDataVO1");
  }
  /**
   * Initialize the ui entities which populate the date ranges, fields on the page
   */
  public Map initEntities() {
    // Runs the charge-period query so the date range lists bound to this view object have rows.
    // The returned map carries only the currency.
    EMViewObjectImpl vo = getChargePeriodVOUi();
    vo.executeQuery();
  
	Map map = new HashMap();

	// Currency is read through the shared DB utility using this module's transaction and stored
	// under the key Currency.
	map.put("Currency", DBUtil.getCurrency(getDBTransaction()));
	
    return map;
  }
  /**
   * Initialize the data which populates the table, tree and saved searches
   * Load the default save searches
   */
  public Map initializeData() {
    // Builds the four entries the entity page reads: table rows, saved searches, the search tree
    // and the active SearchBean.
    Map map = new HashMap();
    SaveSearchModel saveSearchModel = loadSaveSearchData();
    SearchBean sb = null;
    // When the user has a default saved search, its encoded string is parsed back into a
    // SearchBean and the table is filtered by it, so the page opens with that search applied.
    if (saveSearchModel.getDefaultSearch() != null) {
      String encodedSearch = saveSearchModel.getDefaultSearch().getEncodedSearch();
      sb = generateNodes(encodedSearch);
      map.put("EntityData", loadEntityTableData(sb, null, null));
    } else {
      // With no default, an empty bean is returned for the page, but null is passed to the table
      // loader, which skips generateSearch and applies no filter.
      sb = new SearchBean();
      map.put("EntityData", loadEntityTableData(null, null, null));
    }
    map.put("SaveSearchMap", saveSearchModel);
    // Null dates make the search tree use the narrowed current-period window.
    map.put("SearchData", loadEntityTypeSearchData(null, null));
    map.put("SearchBean", sb);
    return map;
  }
  /**
   * Load the entity daily charge data - date range and send the data in the form of key,value pairs
   */
 
  
  public HashMap<String, List<BigDecimal>> loadEntityChargeData(Date startDate, Date endDate) {
    // The result maps an entity GUID to one charge per fetched row for that entity. A null
    // DailyCharge is stored as zero, so list lengths match row counts. Example: rows (g1, 5), (g1,
    // null), (g2, 3) give g1 -> [5, 0] and g2 -> [3].
    HashMap <String, List<BigDecimal> > chargeData = new HashMap<String, List<BigDecimal> >();
    // Execute a query to fetch the entity charge data for the last execution period
    ViewObjectImpl vo = getEntityDailyChargeVO1();
    // Variables are cleared first so values from an earlier call do not carry into this query. The
    // two dates are then set as named where-clause parameters.
    VariableValueManager variabelMgr = vo.ensureVariableManager();
    variabelMgr.clearVariables();
    try {
      // Without a full range, the whole current charge period is used. Unlike the table and tree
      // loaders, this method does not narrow the range to one day, so the charge lists can span
      // the period.
      if((startDate == null) || (endDate == null)) {
        oracle.jbo.domain.Date[] dates = getStartEndDate();
        startDate = dates[0].dateValue();
        endDate = dates[1].dateValue();
      }
      vo.setNamedWhereClauseParam("p_start_date", startDate);
      vo.setNamedWhereClauseParam("p_end_date", endDate);
      vo.executeQuery();
      Row row = null;
      BigDecimal charge = null;
      chargeData.clear();
      while ((vo != null) && (vo.hasNext())) {
        row = vo.next();

        String catTargetGuid = (String)row.getAttribute("CatTargetGuid");
        charge = (BigDecimal)row.getAttribute("DailyCharge");
        // there may be multiple charges for a single entity. Hence add all the charges for an entity
        if (chargeData.containsKey(catTargetGuid)) {
          if (charge != null) {
              chargeData.get(catTargetGuid).add(charge);
          } else {
              chargeData.get(catTargetGuid).add(new BigDecimal(0));
          }
        } else {
          List<BigDecimal> chargeList = new ArrayList<java.math.BigDecimal>();
          if (charge != null) {
              chargeList.add(charge);
          } else {
              chargeList.add(new BigDecimal(0));
          }
          chargeData.put(catTargetGuid, chargeList);
        }
      }
    } catch (Exception e) {
      // Errors are logged and the partly filled map is returned, so the table still loads with
      // whatever charges were read before the failure.
      s_log.warning("loadEntityChargeData error.", e);
      e.printStackTrace();
    } finally {
      // Closing the row set releases the rows whether or not the loop finished.
      if (vo != null)
        vo.closeRowSet();
    }
    return chargeData;
  }
    
    /**
     * Returns the ItemId of the first row in AllItemsVO1 whose ItemName contains the name of
     * PredefinedChargeItem.CPU_UTILIZATION_ITEM, or null if none does. No parameters are set here,
     * so the rows follow the view object's current settings, such as those loadMetricSOCData
     * applies.
     */
    public  BigDecimal selectRow() {
          String str = null;
    BigDecimal itemId = null;
    EMViewObjectImpl vo = getAllItemsVO1();
    for (Row row = vo.first(); row != null; row = vo.next())
    {
        str = (String)row.getAttribute("ItemName");
        if (str.indexOf(PredefinedChargeItem.CPU_UTILIZATION_ITEM.getName()) != -1)
        {
            // After next() the current row is the row just read, so this ItemId belongs to the
            // matching item.
            itemId = (BigDecimal)vo.getCurrentRow().getAttribute("ItemId");
            return itemId;
        }
    }
    return itemId;
  }
  /**
   * Returns specValid when SPECItemsVO1 yields at least one row for the resolved type and shared
   * flag, and specNotValid otherwise. As a side effect, AllItemsVO1 is re-queried with the same
   * filters, and selectRow later reads that view object.
   */
  public  String loadMetricSOCData(String targetGuid, String targetType, String usageType) {
    int shared = 0;
    EMViewObjectImpl vo = getAllItemsVO1();
	String retVal = "specNotValid";
    // A null type is replaced by fixed text, so a non-null value is bound to p_target_type.
    if (targetType == null)
      targetType = "notargetType";
    // Database types are resolved per target. When CBAUtil.isCDB is true the type becomes
    // oracle_pdb, otherwise oracle_database, and both the item and spec lookups use the resolved
    // name.
    if (("oracle_database".equals(targetType)) || (RAC_TARGET_TYPE.equals(targetType))) {
      if (CBAUtil.isCDB(targetGuid, getDBTransaction()))
        targetType = "oracle_pdb";
      else  
        targetType = "oracle_database";
    }
	vo.setNamedWhereClauseParam("p_target_type", targetType);
    // Only the exact string shared sets the flag to 1. Null or any other value binds 0.
    if ((usageType != null) && ("shared".equals(usageType))) {
        shared = 1;
    }
    vo.setNamedWhereClauseParam("p_shared", Integer.valueOf(shared));
    vo.setApplyViewCriteriaName("TargetUsageItemsVOCriteria");
    vo.executeQuery();
		
    EMViewObjectImpl specVO = getSPECItemsVO1();
    specVO.setNamedWhereClauseParam("p_target_type", targetType);
    specVO.setNamedWhereClauseParam("p_shared", Integer.valueOf(shared));
    specVO.setApplyViewCriteriaName("SpecItemsVOCriteria");
    specVO.executeQuery();
	// Range index 0 gives null when the spec query returns no rows, which keeps the default
	// result.
	Row row = specVO.getRowAtRangeIndex(0);
    if (row != null) 
		retVal = "specValid";
	return retVal;
	
  }
  /**
   * Refresh the usage data of the selected target for the given date range
   */
  
  
  public void refreshTargetUsageData(HierarchyTargetUsageNode node, oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date eDate) {
    // Re-queries TargetUsageDataVO1 for one entity over the given dates. With a null node, the
    // GUID variable is bound as null.
    String tguid = null;

    ViewObjectImpl usageDataVO = getTargetUsageDataVO1();
    VariableValueManager vm0 = usageDataVO.ensureVariableManager();

    if (node != null) {
      tguid = node.getTargetId();
      // A node with an item key name is narrowed to that component through
      // TargetComponentUsageVOCriteria. That criteria stays applied on later calls until
      // clearTargetDataFilters resets the view object.
      if (node.getItemKeyName() != null) {
        usageDataVO.setApplyViewCriteriaName("TargetComponentUsageVOCriteria");
        vm0.setVariableValue("p_key_part_1", node.getItemKeyName());
      } else {
        // Without a key name, the key variable is set to null.
        vm0.setVariableValue("p_key_part_1", null);
      }
    
    } 

    // All variables are set before executeQuery because the query reads them when it executes.
    vm0.setVariableValue("p_cat_target_guid", tguid);
    vm0.setVariableValue("p_start_date", sDate);
    vm0.setVariableValue("p_end_date", eDate);
    usageDataVO.executeQuery();
  }
  
  /**
   * refreshTargetStatus() -this method refreshes previous collection statistics
   */
  

  
  public void refreshTargetStatus(HierarchyTargetUsageNode node, oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date eDate) {
    // Re-queries the collection status rows for the node over the given dates.
    ViewObjectImpl errorVO = getTargetCollStatusVO1();
    String tguid = null;

    if (node != null) {
      tguid = node.getTargetId();
    }
    VariableValueManager vm1 = errorVO.ensureVariableManager();
    // For the special database type, rows are selected by parent GUID so the members' statuses are
    // listed. For other types, the node's own GUID is used and the parent variable is nulled. A
    // null node binds both variables as null.
    if ((node != null) && (RAC_TARGET_TYPE.equals(node.getTargetType()))) {
      vm1.setVariableValue("p_cat_target_guid", null);
      vm1.setVariableValue("p_parent_target_guid", tguid);
    } else {
      vm1.setVariableValue("p_cat_target_guid", tguid);
      vm1.setVariableValue("p_parent_target_guid", null);
    }
    
    vm1.setVariableValue("p_start_date", sDate);
    vm1.setVariableValue("p_end_date", eDate);
    errorVO.executeQuery();
  }

  /**
   * Refreshes the usage and status view objects the page binds to, then builds and returns the
   * chart rows for the same node, dates and item id.
   */
  public  ArrayList showTargetData(HierarchyTargetUsageNode node, oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date endDate, BigDecimal id) {
    refreshTargetUsageData(node, sDate, endDate);
    refreshTargetStatus(node, sDate, endDate);

    return populateLineChartData(node, sDate, endDate, id);
  }
  /**
   * Returns chart points as Object arrays of day, series label and average value for one item over
   * the given dates.
   */
  public   ArrayList <Object[]> populateLineChartData(HierarchyTargetUsageNode node, oracle.jbo.domain.Date sDate, oracle.jbo.domain.Date endDate, BigDecimal id)
  {
    // params : p_start_date ,p_end_date,  p_item_id
    if (id == null) {
        return new ArrayList<Object[]>();
    }
    String[] viewCriteriaNames = null;
    Row row = null;
    String tguid = null;
    if (node != null) {
        tguid = node.getTargetId();
    }
    // The list holds one GUID whichever branch runs, so the loop below queries once.
    List<String> targetGuids = new ArrayList<String>();
    if ((node != null) && (RAC_TARGET_TYPE.equals(node.getTargetType()))) {
      targetGuids.add(tguid);
    } else { 
      targetGuids.add(tguid);
    }
    EMViewObjectImpl chartVO = getTargetUsageChartVO1();
    ArrayList<Object[]> m_data  = new ArrayList<Object[]>();
    viewCriteriaNames = new String[2];
    try {
        Iterator<String> tgi = targetGuids.iterator();
        while (tgi.hasNext()) {
            chartVO.setNamedWhereClauseParam("p_start_date", sDate);
            chartVO.setNamedWhereClauseParam("p_end_date", endDate);
            chartVO.setNamedWhereClauseParam("p_item_id",id);
            chartVO.setNamedWhereClauseParam("p_cat_target_guid", tgi.next());

            // The base chart criteria is applied in both cases. When a component key is present,
            // it is combined with TargetComponentUsageVOCriteria and the key value.
            viewCriteriaNames[0] = "TargetUsageChartVOCriteria";

            if (node.getItemKeyName() != null) {
                viewCriteriaNames[1] = "TargetComponentUsageVOCriteria";
                chartVO.setNamedWhereClauseParam("p_key_part_1", node.getItemKeyName());
                chartVO.setApplyViewCriteriaNames(viewCriteriaNames);
            } else {     
                chartVO.setApplyViewCriteriaName("TargetUsageChartVOCriteria");
            }

            chartVO.executeQuery();
            boolean hasItemKeyId = true;//if hasItemKeyId(as from DB), using "KeyPart1" string, otherwise use Item Display name
            if ((node != null) && (node.getItemKeyId() == null))
                hasItemKeyId = false;
           
            Double value = null;
            BigDecimal bvalue = null;
            // The series label depends on the node. The special database type uses TargetName, a
            // node with an item key id uses KeyPart1, and other nodes use ItemDisplayNameValue.
            // Rows whose ValueAverage is null are skipped, so gaps produce no point.
            while ((chartVO != null) && (chartVO.hasNext())) {
                row = chartVO.next();
                value = null;
                bvalue = (BigDecimal)row.getAttribute("ValueAverage");
                if (bvalue != null) {
                    value = bvalue.doubleValue();
                    if (RAC_TARGET_TYPE.equals(node.getTargetType())) {
                        m_data.add(new Object[] { ((oracle.jbo.domain.Date)row.getAttribute("DayDate")).dateValue(), row.getAttribute("TargetName").toString(), value });
                    } else {
                        if (hasItemKeyId) {
                            m_data.add(new Object[] { ((oracle.jbo.domain.Date)row.getAttribute("DayDate")).dateValue(), row.getAttribute("KeyPart1").toString(), value });
                        } else {
                            m_data.add(new Object[] { ((oracle.jbo.domain.Date)row.getAttribute("DayDate")).dateValue(), (String)row.getAttribute("ItemDisplayNameValue"), value });
                        }
                    }
                }
            }

        }//while
        if (m_data.size() == 1) {     
            m_data.clear();//a single data point is not charted
        }
    } catch (Exception e) {
        // Failures are wrapped in EMSystemException carrying the original message, so the caller
        // sees an error instead of an empty chart.
        e.printStackTrace();
        LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR,lm,null);
    } finally {
        if (chartVO != null) {
            // The chart row set is closed on both the success and the failure path.
            chartVO.closeRowSet();
        }
    }
    return m_data;
  }
  /**
   * Returns the value of the given attribute at the given range index
   * of the view object that matches the label
   **/
  
  public String getActualQueryValue(String label, int index) {
    // The label both picks the view object and names the attribute read from it. Example: label
    // PlanId reads attribute PlanId from ChargePlanVO1 at the given range index and returns its
    // string form, or null when the row or value is absent.
    Row row = null;
    ViewObjectImpl vo = null;
    try {
        if (label.equals("TargetType"))
            vo = getCBATargetTypeVO1();
        else if (label.equals("PlanId"))
            vo = getChargePlanVO1();
        else if (label.equals("ConsumerId"))
            vo = getConsumerVO1();
        else if (label.equals("ItemKeyId"))
            vo = getItemKeyVO1();
        row = vo.getRowAtRangeIndex(index);
        return (row != null) && (row.getAttribute(label) != null) ? row.getAttribute(label).toString() : null;
    } finally {
        // The row set is closed after the value is read, even when reading fails.
        if (vo != null) {
            vo.closeRowSet();
        }
    }
  }
  
  /**
   * If the user chooses to display only those targets which are not assigned 
   * any cost centers, this method populates the tree with those entities 
   */
  
  public TargetUsageTreeModel loadNoConsumerTargets() {
    TargetQuery targetQuery = new TargetQuery();
    // Set the query type to 1 --> show only entities with no cost centers assigned
    targetQuery.setQueryType(1);
    // Null dates use the narrowed current-period window, and a null criteria type leaves the
    // filter variables unset after they were cleared.
    return loadTargetUsageTreeData(targetQuery, null, null, null);
  }
  /**
   * If the user chooses to display only those targets which are not assigned 
   * any cost centers, this method populates the table with the appropriate entities
   */
 
  public Map loadNoConsumerEntities() {
    // Builds a search bean with one cost-center criterion whose search id is 0, which
    // generateSearch turns into consumer_id IS NULL, then loads the table with it. The label is
    // fixed English text rather than a message-bundle string.
    Map map = new HashMap();
    SaveSearchModel saveSearchModel = loadSaveSearchData();
    SearchBean sb = new SearchBean();
    String consumerLabel = "Unassigned entities";
    String searchID = "0";
    String isCheckbox = "true";
    // The node is added both to the criteria list, which generateSearch reads, and to the map
    // keyed by search id.
    SearchNode consumerNode = createNode(consumerLabel, searchID, isCheckbox, COST_CENTER_NODE);
    sb.getConsumerSearchCriteria().add(consumerNode);
    sb.getCostCenterMap().put(searchID, consumerNode);    

    map.put("EntityData", loadEntityTableData(sb, null, null));
    map.put("SaveSearchMap", saveSearchModel);
    map.put("SearchData", loadEntityTypeSearchData(null, null));
    map.put("SearchBean", sb);

    return map; 
  }
  
  /**
   * If the user chooses to display only those targets which are not assigned 
   * any charge plans, this method populates the table with the appropriate entities
   */

  public Map loadNoChargePlanEntities() {
    // Same as the cost-center variant, but the id-0 criterion sits in the charge-plan list and
    // becomes plan_id IS NULL.
    Map map = new HashMap();
    SaveSearchModel saveSearchModel = loadSaveSearchData();
    SearchBean sb = new SearchBean();
    String chargePlanLabel = "Unassigned entities";
    String searchID = "0";
    String isCheckbox = "true";
    SearchNode chargePlanNode = createNode(chargePlanLabel, searchID, isCheckbox, CHARGE_PLAN_NODE);
    sb.getChargePlanSearchCriteria().add(chargePlanNode);
    sb.getChargePlanMap().put(searchID, chargePlanNode);

    map.put("EntityData", loadEntityTableData(sb, null, null));
    map.put("SaveSearchMap", saveSearchModel);
    map.put("SearchData", loadEntityTypeSearchData(null, null));
    map.put("SearchBean", sb);

    return map;
  }
  /**
   * To include the members in the cost center, iterate through the consumers and all the consumers
   * Eg. If a user selects IT and check include members option, all employees IT are considered in the search
   */
  public ArrayList<ConsumerNode> getConsumerMembers(ArrayList<ConsumerNode> node) {
    // Flattens the given nodes and their descendants depth first, each node before its children.
    // Example: for [IT], where IT has children A and B and A has child A1, with empty child lists
    // on leaves, the result is [IT, A, A1, B].
    ArrayList<ConsumerNode> members = new ArrayList<ConsumerNode>();
    Iterator it1 = node.iterator();
    while ((it1 != null) && (it1.hasNext())) {
      ConsumerNode cNode = (ConsumerNode)it1.next();
      members.add(cNode);
      ArrayList<ConsumerNode> children = cNode.getChildren();
      if (children != null) {
        Iterator it = children.iterator();
        while ((it != null) && (it.hasNext())) {
          ConsumerNode memberNode = (ConsumerNode)it.next();
          members.add(memberNode);
          members.addAll(getConsumerMembers(memberNode.getChildren()));
        }
      }
    }
    return members;
  }
  /**
   * Utility method which helps populate the table with the entities associated with a consumer
   * Eg. If I search for IT, all the entities associatd with IT are fetched
   */
  public Map loadDirectConsumerEntities(Map paramMap) {
    // Expects the paramMap entries consumerId, startDate, endDate, isCheckBox and includeMembers,
    // plus consumerTree when members are included. consumerId, the dates and the flag are
    // dereferenced, so they must be present.
    Map map = new HashMap();
    Map consumerNodesMap = new HashMap();

    BigDecimal consumerId = (BigDecimal)paramMap.get("consumerId");
    oracle.jbo.domain.Date startDate = (oracle.jbo.domain.Date)paramMap.get("startDate");
    oracle.jbo.domain.Date endDate = (oracle.jbo.domain.Date)paramMap.get("endDate");
    // The label is looked up by id from the consumers table rather than taken from the caller.
    String consumerLabel = (String)DBUtil.getSingleResultSql(getDBTransaction(), "SELECT CONSUMER_NAME FROM EMCT_CBA_CONSUMERS WHERE CONSUMER_ID = ?", new Object[] { consumerId });
    String isCheckbox = (String)paramMap.get("isCheckBox");
    Boolean includeMembers = (Boolean)paramMap.get("includeMembers");

    SaveSearchModel saveSearchModel = loadSaveSearchData();
    SearchBean sb = new SearchBean();
    String searchID = consumerId.toString();
    
    SearchNode consumerNode = createNode(consumerLabel, searchID, isCheckbox, COST_CENTER_NODE);
    sb.getCostCenterMap().put(searchID, consumerNode);
    sb.getConsumerSearchCriteria().add(consumerNode);
    
    
    // With includeMembers set, the tree's current node and its descendants are flattened by
    // getConsumerMembers, and each becomes an OR term in the cost-center group. The map keyed by
    // id keeps one node per consumer id.
    if (includeMembers.booleanValue()) {// Retrive all the related entities

      ConsumerTreeModel consumerTreeModel = (ConsumerTreeModel)paramMap.get("consumerTree");
      ArrayList<ConsumerNode> selectedNode = new ArrayList<ConsumerNode>();
      selectedNode.add(consumerTreeModel.getCurrentNode());
      ArrayList<ConsumerNode> members = getConsumerMembers(selectedNode);
      Iterator it = members.iterator();
      while ((it != null) && (it.hasNext())) {
        ConsumerNode memberNode = (ConsumerNode)it.next();
        String cId = memberNode.getConsumerID().toString();
        String cLabel = memberNode.getConsumerName();
        SearchNode cNode = createNode(cLabel, cId, isCheckbox, COST_CENTER_NODE);
        sb.getCostCenterMap().put(cId, cNode);
        sb.getConsumerSearchCriteria().add(cNode);
      }
    }

    // The given dates are passed to loadEntityTableData, which still narrows them to a one-day
    // window for the table rows.
    map.put("EntityData", loadEntityTableData(sb, startDate.dateValue(), endDate.dateValue()));
    map.put("SaveSearchMap", saveSearchModel);
    map.put("SearchData", loadEntityTypeSearchData(null, null));
    map.put("SearchBean", sb);

    return map;
  }
  
  /**
   * Utility method to load the tree with all the entities associated with an ETL error
   */
  
  public TargetUsageTreeModel loadETLErrorTargets() {
    // Query type 2 makes loadTargetUsageTreeData apply ETLErrorVOCriteria.
    TargetQuery targetQuery = new TargetQuery();
    //Set the query type to 2 --> show only entities with errors
    targetQuery.setQueryType(2);
    return loadTargetUsageTreeData(targetQuery, null, null, null);
  }
  
  /**
   * Utility method to load the table with all the entities associated with an ETL error
   */

  public Map loadETLErrorEntities() {
    // Unlike the other loaders, this map has no SearchBean entry and the table is loaded with no
    // filter.
    Map map = new HashMap();

    map.put("EntityData", loadEntityTableData(null, null, null));
    map.put("SearchData", loadEntityTypeSearchData(null, null));
    map.put("SaveSearchMap", loadSaveSearchData());

    return map;
  }
  
  /**
   * Get the corresponding ETL run_date from the EMCT_TARGETS_COLL_STATUS
   **/
	
	
  private Date getLatestETLRunDate(Date startDate, Date endDate) {
      // Returns the latest run date in [startDate, endDate) for the daily charge rollup. It
      // returns null when there is none or when the query fails.
      PreparedStatement st = null;
      DBTransaction txn = null;
      ResultSet rs = null;
      Date runDate = null;

      // The same default-zone calendar is used to bind both bounds and to read the result, so
      // values round-trip in one zone.
      Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());
      try {
          txn = getDBTransaction();

          st = txn.createPreparedStatement(
            "  select max(run_date)\n " +
            "FROM EMCT_TARGETS_COLL_STATUS where app_type='cba'\n " +
            "and rollup_table_name='EMCT_CBA_CHARGE_1DAY_USAGE'\n " +
            "and run_date >= ?\n " +
            "and run_date < ?"
            , 0);

          // The bounds are bound as timestamps so the time of day is kept. The end bound is
          // exclusive.
          st.setTimestamp(1, new Timestamp(startDate.getTime()), cal);
          st.setTimestamp(2, new Timestamp(endDate.getTime()), cal);
          rs = st.executeQuery();
          if (rs.next())
              runDate = new Date(rs.getTimestamp(1, cal).getTime());
          rs.close();
      } catch (Exception e) {
          s_log.fine("getLatestETLRunDate error", e);
      } finally {
          // The statement and result set are closed in the finally block. Close failures are
          // logged at finest and not rethrown.
          try {
              if (st != null)
                  st.close();
              if (rs != null)
                  rs.close();
          } catch (SQLException ec) {
              s_log.finest("deactivateTargets error.", ec);
          }
      }
      return runDate;
  }
  /**
   * Utility method to load the CBA entity data from the base view
   */
  public EntityTableData loadEntityTableData(SearchBean searchQuery, Date startDate, Date endDate) {
    // Loads the entity table for a search and dates in this order: charges, the narrowed window,
    // the where clause from the bean, the query, the association maps, and finally the table model
    // built from the rows and charges.
    EntityTableData model = new EntityTableData();
    String searchClause =  "";
    ViewObjectImpl vo = getTargetTableDataVO1();
    VariableValueManager variabelMgr = vo.ensureVariableManager();
    // After the variables are cleared, charges are fetched with the caller's dates, before the
    // window is narrowed. The charges therefore cover the whole range or period, while the table
    // rows cover one day.
    variabelMgr.clearVariables();
    // Fetch TargetGUID and DailyCharge for the latest execution date
    HashMap<String, List<BigDecimal> > chargeData = loadEntityChargeData(startDate, endDate);

    try {
        //endDate is exclusinve date
      if ((startDate == null) || (endDate == null)) {
        // Get the start date and end date for the current charge period.
        oracle.jbo.domain.Date[] dates = getStartEndDate();
        // The period end is taken through timestampValue so its time of day is kept.
        startDate = dates[0].dateValue();
        endDate = new Date(dates[1].timestampValue().getTime());
      }
      
      // The narrowing rule is repeated in the other loaders. A run date found in the range gives
      // the window [run, run + 1 day). Otherwise today gives [today, today + 1 day) if it lies
      // strictly inside the range. Otherwise the window is the range's first day. Example: for a
      // 30-day period with no run and today on day 12, the window runs from day 12 to day 13.
      Date runDate = null;
      // UTC Timestamp range endStamp = endDate is exclusinve.
      runDate = getLatestETLRunDate(startDate, endDate);
      if (runDate != null) {
        startDate = runDate;
        endDate = new Date(runDate.getTime()+DAY_IN_MILLS);
      } else {
        Date currentDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
        
        if (currentDate.before(endDate) && (currentDate.after(startDate))) {
            startDate = currentDate;
            endDate = new Date(currentDate.getTime()+DAY_IN_MILLS);
        } else {
            //endDate is exclusive day.
        endDate = new Date(startDate.getTime()+DAY_IN_MILLS);
      }
        
      }
      
      // A null bean leaves the where clause empty, so no filter is applied.
      if (searchQuery != null) {
        searchClause = generateSearch(searchQuery);
      }
      vo.setNamedWhereClauseParam("p_start_date", new Timestamp(startDate.getTime()));
      vo.setNamedWhereClauseParam("p_end_date", new Timestamp(endDate.getTime())); 
     vo.setNamedWhereClauseParam("p_session_guid", null);
      vo.setWhereClause(searchClause);
      vo.executeQuery();
      
      // The association maps are rebuilt for the same window, so later hierarchy calls match the
      // rows just loaded.
      setTargetDirectParentMap(startDate, endDate);
    

      // The return expression reads the executed view object before the finally block closes its
      // row set.
      return retrieveEntityTableData(chargeData);
    } catch (Exception e) {
      // On failure, the empty model created at the top is returned and the error is logged.
      s_log.warning("loadEntityTableData error.", e);
      e.printStackTrace();
    } finally {
      if (vo != null) {
        vo.closeRowSet();
      }
    }
    return model;
  }
  /**
   * Rebuilds both association maps from TargetAssocCompleteVO1 for the window. Example: rows P->C1
   * and P->C2 give parents {C1: [P], C2: [P]} and children {P: [C1, C2]}.
   */
  private void  setTargetDirectParentMap(Date startDate, Date endDate ) {
    ViewObjectImpl vo = getTargetAssocCompleteVO1();
    VariableValueManager variabelMgr = vo.ensureVariableManager();
    variabelMgr.clearVariables();
    vo.setNamedWhereClauseParam("p_start_date", new Timestamp(startDate.getTime()));
    vo.setNamedWhereClauseParam("p_end_date", new Timestamp(endDate.getTime()));
    /* query the complete associations for the date range */
    vo.executeQuery();
    // The maps are cleared after the query runs and before they are refilled, so they hold just
    // this window's links.
    targetDirectParentMap.clear();
    targetDirectChildrenMap.clear();
    Row row = null;
    String childEntityType, childEntityName, childEntityGuid;
    String ParentEntityType, ParentEntityName, ParentEntityGuid;
    while((vo != null) && vo.hasNext()) {
      // Each row has its own try, so a bad row is logged and skipped while the rest still load.
      try {
        row = vo.next();
        //Populating targetDirectParentMap
        String childTargetGuid = (String)row.getAttribute("AssocTargetGuid");
        // Each row adds a new node object, so two rows for the same pair add the same parent
        // twice.
        String parentTargetGuid = (String)row.getAttribute("SourceTargetGuid");
        
        if(targetDirectParentMap.containsKey(childTargetGuid)){
          ParentEntityType = (String)row.getAttribute("SourceTargetType");
          ParentEntityName = (String)row.getAttribute("SourceTargetName");
          ParentEntityGuid = (String)row.getAttribute("SourceTargetGuid");
          HierarchyTargetUsageNode parentNode = new HierarchyTargetUsageNode(ParentEntityGuid, ParentEntityType, ParentEntityName);
          parentNode.setTargetTypeDisplayName(CbaUiModelUtil.getEntityTypeDisplayName(ParentEntityType,  (String)row.getAttribute("SourceTypeDisplayName")));
          List<HierarchyTargetUsageNode> parentList = (targetDirectParentMap.get(childTargetGuid));
          parentList.add(parentNode);
        }else {
          ParentEntityType = (String)row.getAttribute("SourceTargetType");
          ParentEntityName = (String)row.getAttribute("SourceTargetName");
          ParentEntityGuid = (String)row.getAttribute("SourceTargetGuid");
          HierarchyTargetUsageNode parentNode = new HierarchyTargetUsageNode(ParentEntityGuid, ParentEntityType, ParentEntityName);
          parentNode.setTargetTypeDisplayName(CbaUiModelUtil.getEntityTypeDisplayName(ParentEntityType,  (String)row.getAttribute("SourceTypeDisplayName")));
          List <HierarchyTargetUsageNode> parentList = new  ArrayList<HierarchyTargetUsageNode>();
          parentList.add(parentNode);
          targetDirectParentMap.put(childTargetGuid,  parentList);
        }
        //Populating targetDirectChildrenMap
        if( targetDirectChildrenMap.containsKey(parentTargetGuid)) {
          // Child nodes are built the same way from the Assoc columns, with display names resolved
          // from the type and its display-name column.
          childEntityType = (String)row.getAttribute("AssocTargetType");
          childEntityName = (String)row.getAttribute("AssocTargetName");
          childEntityGuid = (String)row.getAttribute("AssocTargetGuid");
          HierarchyTargetUsageNode childNode = new HierarchyTargetUsageNode(childEntityGuid, childEntityType, childEntityName);
          childNode.setTargetTypeDisplayName(CbaUiModelUtil.getEntityTypeDisplayName(childEntityType,  (String)row.getAttribute("AssocTypeDisplayName")));
          List<HierarchyTargetUsageNode> childList = (targetDirectChildrenMap.get(parentTargetGuid));
          childList.add(childNode);
        } else {
          childEntityType = (String)row.getAttribute("AssocTargetType");
          childEntityName = (String)row.getAttribute("AssocTargetName");
          childEntityGuid = (String)row.getAttribute("AssocTargetGuid");
          HierarchyTargetUsageNode childNode = new HierarchyTargetUsageNode(childEntityGuid, childEntityType, childEntityName);
          childNode.setTargetTypeDisplayName(CbaUiModelUtil.getEntityTypeDisplayName(childEntityType,  (String)row.getAttribute("AssocTypeDisplayName")));
          List <HierarchyTargetUsageNode> childList = new  ArrayList<HierarchyTargetUsageNode>();
          childList.add(childNode);
          targetDirectChildrenMap.put(parentTargetGuid,  childList);
        }
      }catch(Exception e1) {
        s_log.fine("setTargetDirectParentMap error.", e1);
      }
    }
  }
  /**
   * Utility method to replace the displayName of the saved search
   */
  public void updateSearchName(HashMap<String, String> nameMap) {
    // Renames saved searches of the current user. The nameMap keys are search ids as strings and
    // the values are new display names; ids not in the map are untouched.
    ViewObjectImpl vo = getSaveSearchVO1();
    Row row = null;
      //Execute a query to fetch the save search data for this user only
    VariableValueManager variabelMgr = vo.ensureVariableManager();
    variabelMgr.clearVariables();
    try {
      Connection conn = null;
      conn = EMSecurityContext.getConnection();
      String user = EMSecurityContext.getSecurityContext().getEMUser();
      vo.setApplyViewCriteriaName("SaveSearchForUserVOCriteria");
      vo.setNamedWhereClauseParam("p_user_name", user);
      vo.executeQuery();
      while ((vo != null) && (vo.hasNext())) {
        row = vo.next();  
        String searchIdStr = ((BigDecimal)row.getAttribute("SearchId")).toString();
        if (nameMap.containsKey(searchIdStr)) {
          row.setAttribute("DisplayName", nameMap.get(searchIdStr));
        }
      }   
      // One commit covers all the renames, and the re-query refreshes the rows the view object
      // holds.
      getDBTransaction().commit();
      vo.executeQuery();    
    } catch (Exception e1) {
      // A failure rolls back all the renames and is rethrown as EMSystemException with the
      // original message.
      getDBTransaction().rollback();
      s_log.fine("updateSearchName error.", e1);
      LocalizedMessage lm = new LocalizedMessage(e1.getMessage());
      throw new EMSystemException(MessageType.ERROR,lm,null);
    }
  }
  /**
   * Utility method to delete the saved search
   */
    public boolean removeSearch(String searchToRemove) {
      // Deletes the current user's saved search with the given id. It returns true after the
      // commit and false on an error, including an id string that is not a number.
      ViewObjectImpl vo = getSaveSearchVO1();
      VariableValueManager variabelMgr = vo.ensureVariableManager();
      variabelMgr.clearVariables();
      Row row = null;
      try {
        Connection conn = null;
        conn = EMSecurityContext.getConnection();
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        vo.setApplyViewCriteriaName("SearchIdVOCriteria");
        vo.setNamedWhereClauseParam("p_user_name", user);
        vo.setNamedWhereClauseParam("p_search_id", new BigDecimal(searchToRemove));
        vo.executeQuery();
        while ((vo != null) && (vo.hasNext())) {
          row = vo.next();
          // next() makes the fetched row current, so removeCurrentRow deletes that row.
          vo.removeCurrentRow();
        }   
        getDBTransaction().commit();
        vo.executeQuery();
        return true;
      } catch (Exception e1) {
        s_log.fine("removeSearch error.", e1);
        return false;
      }
    }
    /* Utility method to set the default saved search */
    public boolean setDefaultSearch(String newDefaultSearchId, String oldDefaultSearchId) {
      // Moves the default flag from the old search to the new one for the current user, then
      // commits. It returns false on error. If the old and new ids are equal, the later assignment
      // wins and the flag ends at 1.
      ViewObjectImpl vo = getSaveSearchVO1();
      Row row = null;
      //Execute a query to fetch the save search data for this user only
      VariableValueManager variabelMgr = vo.ensureVariableManager();
      variabelMgr.clearVariables();
      try {
        Connection conn = null;
        conn = EMSecurityContext.getConnection();
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        vo.setApplyViewCriteriaName("SetDefaultSearchVOCriteria");
        vo.setNamedWhereClauseParam("p_user_name", user);
        vo.executeQuery();
        // With no old default, only the new id is set and the other rows keep their flags.
        if (oldDefaultSearchId != null) {
          while ((vo != null) && (vo.hasNext())) {
            row = vo.next();
            String searchIdStr = ((BigDecimal)row.getAttribute("SearchId")).toString();
            if (searchIdStr.equals(oldDefaultSearchId))
              row.setAttribute("IsDefault", Integer.valueOf(0));
            if (searchIdStr.equals(newDefaultSearchId))
              row.setAttribute("IsDefault", Integer.valueOf(1));
          }
        } else {
          while ((vo != null) && (vo.hasNext())) {
            row = vo.next();
            String searchIdStr = ((BigDecimal)row.getAttribute("SearchId")).toString();
            if (searchIdStr.equals(newDefaultSearchId)) {
              row.setAttribute("IsDefault", Integer.valueOf(1));
            }
          }
        }
        getDBTransaction().commit();
        vo.executeQuery();
        return true;
      } catch (Exception e1) {
        s_log.fine("setDefaultSearch error.", e1);
        return false;
      }
    }
    
    /**
     * Sets IsDefault to 0 on the given search of the current user, then commits and re-queries.
     */
    public boolean clearDefaultSearch(String oldDefaultSearchId) {
      ViewObjectImpl vo = getSaveSearchVO1();
      VariableValueManager variabelMgr = vo.ensureVariableManager();
      variabelMgr.clearVariables();
      Row row = null;
      try {
        Connection conn = null;
        conn = EMSecurityContext.getConnection();
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        vo.setApplyViewCriteriaName("SearchIdVOCriteria");
        vo.setNamedWhereClauseParam("p_user_name", user);
        vo.setNamedWhereClauseParam("p_search_id", new BigDecimal(oldDefaultSearchId));
        vo.executeQuery();
        while ((vo != null) && (vo.hasNext())) {
          row = vo.next();
          row.setAttribute("IsDefault", Integer.valueOf(0));
        }   
        getDBTransaction().commit();
        vo.executeQuery();
        return true;
      } catch (Exception e1) {
        s_log.fine("clearDefaultSearch error.", e1);
        return false;
      }
    }
    
    /**
     * Stores a new saved search for the current user. It keeps both the encoded form, which
     * generateNodes parses back, and the SQL fragment from generateSearch, and the search starts
     * as non-default.
     */
    public boolean saveSearch(SearchBean searchQuery, String displayName, String encodedSearch) {
      String searchClause = "";
      
      ViewObjectImpl vo = getSaveSearchVO1();
      VariableValueManager variabelMgr = vo.ensureVariableManager();
      variabelMgr.clearVariables();
      // The id is drawn from a database sequence before the try, so a failed save still consumes
      // one sequence number.
      SequenceImpl seq = new SequenceImpl("EMCT_CBA_SAVE_SEARCH_SEQ", getDBTransaction());
      oracle.jbo.domain.Number nextSeq = seq.getSequenceNumber();
      BigDecimal searchId = new BigDecimal(nextSeq.toString());
      try {
        Connection conn = null;
        conn = EMSecurityContext.getConnection();
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        if (searchQuery != null)
          searchClause = generateSearch(searchQuery);
        Row newRow = vo.createRow();
        newRow.setAttribute("SearchId", searchId);
        newRow.setAttribute("UserName", user);
        newRow.setAttribute("DisplayName", displayName);
        newRow.setAttribute("EncodedSearch", encodedSearch);
        newRow.setAttribute("SearchQuery", searchClause);
        // Last-visited is set to the current UTC date taken from the database.
        newRow.setAttribute("LastVisitedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
        newRow.setAttribute("IsDefault", Integer.valueOf(0));
        vo.insertRow(newRow);
        getDBTransaction().commit();
        vo.executeQuery();
        return true;
      } catch (Exception ex) {
        // On failure the insert is rolled back and false is returned.
        getDBTransaction().rollback();
        s_log.fine("saveSearch error.", ex);
      }  
      return false;
    }
    
    /**
     * Stamps the matching saved search with the current UTC date and commits. Errors are rolled
     * back and logged, not thrown.
     */
    public void updateLastVisited(String searchID) {
      ViewObjectImpl vo = getSaveSearchVO1();
      VariableValueManager variabelMgr = vo.ensureVariableManager();
      variabelMgr.clearVariables();
      Row row = null;
      try {
        Connection conn = null;
        conn = EMSecurityContext.getConnection();
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        vo.setNamedWhereClauseParam("p_user_name", user);
        vo.setNamedWhereClauseParam("p_search_id", new BigDecimal(searchID));
        vo.executeQuery();
        while ((vo != null) && (vo.hasNext())) {
          row = vo.next();
          row.setAttribute("LastVisitedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
        }   
        getDBTransaction().commit();
        vo.executeQuery();
      }
      catch (Exception ex) {
        getDBTransaction().rollback();
        s_log.fine("updateLastVisited error.", ex);
      }
    }
    
    /* Internal method to generate the search clause from the encoded search
     * Returns the search clause
     */
    private String generateSearch(SearchBean searchQuery) {
      // Builds a SQL where fragment from the bean. Each non-empty criteria list adds one
      // condition, conditions are joined by AND, and count records whether one was already
      // written. An empty bean yields the empty string. Example: types [host, db] and cost centers
      // [0, 5] give target_type IN ('host' , 'db' ) AND (consumer_id IS NULL OR consumer_id = 5 ).
      String searchString = "";
      String errorMsgString = "";
      String collectionStatusString = "";
      
      boolean otherStatusPresent = false;
      boolean otherErrorStatusPresent = false;
      boolean addSucceededWithErrors = false;
      boolean addProblemsFound = false;
      
      int count = 0; 
      List<SearchNode> entityTypeSearchCriteria = searchQuery.getEntityTypeSearchCriteria();
      List<SearchNode> consumerSearchCriteria = searchQuery.getConsumerSearchCriteria();
      List<SearchNode> chargePlanSearchCriteria = searchQuery.getChargePlanSearchCriteria();
      List<SearchNode> collectionStatusSearchCriteria = searchQuery.getCollectionStatusSearchCriteria();
      String entityNameSearch = searchQuery.getEntityNameSearch();
    
      Iterator it = entityTypeSearchCriteria.iterator();
      if ((it != null) && (it.hasNext())) {
        searchString = searchString.concat("target_type IN (");
        count++;
      }
      
      while ((it != null) && (it.hasNext())) {
        SearchNode entityNode = (SearchNode)it.next();
        String entityType = entityNode.getSearchID();
        // Single quotes are doubled so a value containing a quote stays one string literal.
        searchString = searchString.concat("'").concat(entityType.replace("'", "''")).concat("'" );
        if (it.hasNext()) {
          searchString = searchString.concat(" , ");
          continue;
        }
        searchString = searchString.concat(" ) ");  
      }
      // Generate the query for cost centers
      it = consumerSearchCriteria.iterator();
      if ((it != null) && (it.hasNext())) {
        if (count != 0) {
          searchString = searchString.concat(" AND ");
        }
        searchString = searchString.concat(" (");
        count++;
      }
      
      while ((it != null) && (it.hasNext())) {
        SearchNode consumerNode = (SearchNode)it.next();
        String consumerID = consumerNode.getSearchID();
        // Search id 0 stands for unassigned entities. Other ids go through BigDecimal, which
        // rejects non-numeric text with NumberFormatException, and toPlainString prints them
        // without an exponent.
        if (consumerID.equals("0")) {
          searchString = searchString.concat("consumer_id IS NULL");
        }else {
          searchString = searchString.concat("consumer_id = ").concat(new BigDecimal(consumerID).toPlainString());
        }
        if (it.hasNext()) {
          searchString = searchString.concat(" OR ");
          continue;
        }
        searchString = searchString.concat(" ) ");
      }
      //Generate the query for charge plans
      it = chargePlanSearchCriteria.iterator();
      if ((it != null) && (it.hasNext())) {
        if (count != 0) {
          searchString = searchString.concat(" AND ");
        }
        searchString = searchString.concat(" (");
        count++;
      }
      while ((it != null) && (it.hasNext())) {
        SearchNode chargePlanNode = (SearchNode)it.next();
        String chargePlanID = chargePlanNode.getSearchID();
       // Plan ids follow the same rule: 0 means no plan, and other ids must parse as numbers.
       if (chargePlanID.equals("0")) {
          searchString = searchString.concat("plan_id IS NULL");
        }else {
          searchString = searchString.concat("plan_id = ").concat(new BigDecimal(chargePlanID).toPlainString());
        }
        if (it.hasNext()) {
          searchString = searchString.concat(" OR ");
          continue;
        }
        searchString = searchString.concat(" ) ");
      }
      //Generate the query for collection status
      it = collectionStatusSearchCriteria.iterator();
      if ((it != null) && (it.hasNext())) {
        if (count != 0) {
          searchString = searchString.concat(" AND ");
        }
        searchString = searchString.concat(" ( ");
        count++;
      }
      while ((it != null) && (it.hasNext())) {
        SearchNode collectionNode = (SearchNode)it.next();
        // Status nodes fall into three kinds. The two named statuses become count tests, nodes
        // with a positive node id match coll_status, and the rest match latest_error_message.
        String status = collectionNode.getSearchID();
        if (status.equalsIgnoreCase("SUCCEEDED_WITH_ERRORS")) {
          addSucceededWithErrors = true;
        } else if (status.equalsIgnoreCase("PROBLEMS_FOUND")) {
          addProblemsFound = true;
        } else if (collectionNode.getNodeID() > 0) {
          if (!otherStatusPresent)
            searchString = searchString.concat("coll_status IN (");
          else
            searchString = searchString.concat(", ");
          searchString = searchString.concat("'").concat(status.replace("'", "''")).concat("'" );
          otherStatusPresent = true;
        } else {
          if (!otherErrorStatusPresent) {
            errorMsgString = errorMsgString.concat("latest_error_message IN (");
          } else {
            errorMsgString = errorMsgString.concat(", ");
          }
          errorMsgString = errorMsgString.concat("'").concat(status.replace("'", "''")).concat("'" );
          otherErrorStatusPresent = true;
        }
        
        // The groups are closed after the last status node. Example: SUCCEEDED with node id 1, an
        // error message X with node id 0 and SUCCEEDED_WITH_ERRORS give ( coll_status IN
        // ('SUCCEEDED' ) OR latest_error_message IN ('X' ) OR error_count > 0 ).
        if (!it.hasNext()) {
          if (otherStatusPresent) {
            searchString = searchString.concat(" ) ");
            if (otherErrorStatusPresent) {
              searchString = searchString.concat(" OR ").concat(errorMsgString).concat(" ) ");
            }
          } else if (otherErrorStatusPresent) {
            searchString = searchString.concat(errorMsgString).concat(" ) ");
          }
          
          // OR is written before a count test only when an earlier term exists in the group, so a
          // lone test appears without a leading OR.
          if ((addSucceededWithErrors) || (addProblemsFound)) {
            if (addSucceededWithErrors) {
              if ((otherStatusPresent) || (otherErrorStatusPresent))
                searchString = searchString.concat(" OR error_count > 0 ");
              else {
                searchString = searchString.concat(" error_count > 0 ");
              }
            }
            if (addProblemsFound) {
              if ((addSucceededWithErrors) || (otherStatusPresent) || (otherErrorStatusPresent))
                searchString = searchString.concat(" OR problem_count > 0 ");
              else {
                searchString = searchString.concat(" problem_count > 0 ");
              }
            }
          }
          searchString = searchString.concat(" ) ");
        }
        
      }
      // Generate the query for entity name search string
      if ((entityNameSearch != null) && (!entityNameSearch.equals(""))) {
        // The name search is a case-insensitive contains match on target_name, with quotes in the
        // input doubled.
        if (count != 0) {
          searchString = searchString.concat(" AND ");
        }
        count++;
        searchString = searchString.concat(" UPPER(target_name) LIKE '%' || UPPER('").concat(entityNameSearch.replace("'", "''")).concat("') || '%' ");
      }  
      return searchString;
    }
    
    /* Utility method to create the root nodes in the tree */
    public SearchNode createRootNode(String label, String type, boolean select, boolean add) {
      // Creates a root node with a fresh empty child list, so children can be added to it
      // directly.
      SearchNode rootNode = new SearchNode();
      ArrayList<SearchNode> l1 = new ArrayList<SearchNode>();
      rootNode.setNodeLabel(label);
      rootNode.setNodeType(type);
      rootNode.setSelectable(select);
      rootNode.setShowAdd(add);
      rootNode.setChildren(l1);
      return rootNode;
    }
    
    /* 
     * loadChildrenHierarchyData(HierarchyTargetUsageNode node) : this method returns the list of aggregate children
     *  of the selected node
     *  
     *  In case the user wants to see the complete hierarchy of a sepcific node.
     *  Eg. Cluster database-->Child Oracle database-->child cluster --> child Oracle database?
     */
    
    public List<HierarchyTargetUsageNode> loadChildrenHierarchyData(HierarchyTargetUsageNode node) {
      // Works on a copy of the node so the caller's node gets no child nodes. The copy is returned
      // only if at least one child was attached; otherwise the list is empty. It relies on the
      // association maps from an earlier table load.
      HashMap<String, HierarchyTargetUsageNode> nodesAddedMap = new HashMap<String, HierarchyTargetUsageNode>();
      List<HierarchyTargetUsageNode> nodesList = new ArrayList<HierarchyTargetUsageNode>();
      
      if(node!=null) {
        HierarchyTargetUsageNode selectedNode = new HierarchyTargetUsageNode(node.getTargetId(), node.getTargetType(), node.getTargetName());
        selectedNode.setTargetTypeDisplayName(node.getTargetTypeDisplayName());
        generateChildrenHierarchy(selectedNode, nodesList, nodesAddedMap);
        if(!selectedNode.getChildNodes().isEmpty()) {
          nodesList.add(selectedNode);
        }
      }
      return nodesList;
    } 
    /* 
     * loadMemberHierarchyData(HierarchyTargetUsageNode node) : this method returns the list  of aggregate parents
     *  of the selected node
     * Eg. Oracle database-->parent cluster database --> parent Oracle host?
     */
    
    public List<HierarchyTargetUsageNode> loadMemberHierarchyData(HierarchyTargetUsageNode node) {
      // Returns copies of the node's ancestors, built upward by generateParentHierarchy. The
      // selected copy is not in the list itself but hangs under its direct parents.
      HashMap<String, HierarchyTargetUsageNode> nodesAddedMap = new HashMap<String, HierarchyTargetUsageNode>();
      List<HierarchyTargetUsageNode> nodesList = new ArrayList<HierarchyTargetUsageNode>();
      
      if(node!=null) {
        HierarchyTargetUsageNode selectedNode = new HierarchyTargetUsageNode(node.getTargetId(), node.getTargetType(), node.getTargetName());
        selectedNode.setTargetTypeDisplayName(node.getTargetTypeDisplayName());
        generateParentHierarchy(selectedNode, nodesList, nodesAddedMap);
      }
      return nodesList;
    }
    /* 
     * loadCompleteHierarchyData(HierarchyTargetUsageNode node) : this method returns the list of aggregate hierarchy of the selected node
     *  In case the user wants to see the complete hierarchy or the root hierarchy. 
     *  Eg. Cluster database-->Child Oracle database-->child cluster --> child Oracle database?
     *      (Node selected)child Oracle inst1 --> parent Oracle RAC database --> parent Oracle Host?
     */
    public List<HierarchyTargetUsageNode> loadCompleteHierarchyData(HierarchyTargetUsageNode node) {
      // Climbs from the node to its topmost ancestors and returns each of them with its full child
      // tree below it.
      HashMap<String, HierarchyTargetUsageNode> nodesAddedMap = new HashMap<String, HierarchyTargetUsageNode>();
      List<HierarchyTargetUsageNode> nodesList = new ArrayList<HierarchyTargetUsageNode>();
      
      if(node!=null) {
        HierarchyTargetUsageNode selectedNode = new HierarchyTargetUsageNode(node.getTargetId(), node.getTargetType(), node.getTargetName());
        selectedNode.setTargetTypeDisplayName(node.getTargetTypeDisplayName());
        generateCompleteParentHierarchy(selectedNode, nodesList, nodesAddedMap);
      }
      return nodesList;
    }
    
    /* Calling function for loadCompleteHierarchyData
     * This is a recursive function which is called with parent node first to generate the complete parent hierarchy
     */
    public void generateCompleteParentHierarchy(HierarchyTargetUsageNode node, List<HierarchyTargetUsageNode> nodesList, HashMap<String, HierarchyTargetUsageNode> nodesAddedMap) {
      // While a node has parents, this recurses into each parent not yet recorded in
      // nodesAddedMap. A node with no parent entry is a top, so its child tree is built and it is
      // added to the list. generateChildrenHierarchy records the nodes it visits, so a top reached
      // again through another path is skipped once its tree exists.
      if(targetDirectParentMap.containsKey(node.getNodeId())) {
        List<HierarchyTargetUsageNode> directParentList = targetDirectParentMap.get(node.getNodeId());
        if((directParentList != null) && (!directParentList.isEmpty())){
          Iterator it = directParentList.iterator();
          while((it != null) && (it.hasNext())) {
            HierarchyTargetUsageNode parentNode = (HierarchyTargetUsageNode)it.next();
            if(!(nodesAddedMap.containsKey(parentNode.getNodeId()))){
              HierarchyTargetUsageNode tempNode = new HierarchyTargetUsageNode(parentNode.getNodeId(), parentNode.getTargetType(), parentNode.getTargetName());
              tempNode.setTargetTypeDisplayName(parentNode.getTargetTypeDisplayName());
              generateCompleteParentHierarchy(tempNode, nodesList, nodesAddedMap);
            }
          }
        }
      }else {
        /* in this case, we have reached a level where there is no hierarchy above. So, lets call function to populate the childn nodes now*/
        generateChildrenHierarchy(node, nodesList, nodesAddedMap);
        nodesList.add(node);
      }
    }
    /* Calling function for loadChildrenHierarchyData
     * This is a recursive function which is called with parent node first to generate the complete children hierarchy
     * It finds out the child nodes for a particular node and adds it. Recursive function call is set back to the 
     * child node for further downward direction
     */
    public void generateChildrenHierarchy(HierarchyTargetUsageNode node, List<HierarchyTargetUsageNode> nodesList, HashMap<String, HierarchyTargetUsageNode> nodesAddedMap) {
      // Records the node, then attaches a fresh copy of each direct child and recurses into it. A
      // child shared by two parents therefore appears under both.
      nodesAddedMap.put(node.getNodeId(), node);
      if(targetDirectChildrenMap.containsKey(node.getNodeId())) {
        List<HierarchyTargetUsageNode> directChildrenList = targetDirectChildrenMap.get(node.getNodeId());
        if(directChildrenList != null) {
          Iterator it = directChildrenList.iterator();
          while((it != null) && (it.hasNext())) {
            HierarchyTargetUsageNode childNode = (HierarchyTargetUsageNode)it.next();
            HierarchyTargetUsageNode tempNode = new HierarchyTargetUsageNode(childNode.getNodeId(), childNode.getTargetType(), childNode.getTargetName());
            tempNode.setTargetTypeDisplayName(childNode.getTargetTypeDisplayName());
            node.getChildNodes().add(tempNode);
            generateChildrenHierarchy(tempNode, nodesList, nodesAddedMap);
          }
        }
      }
    }
    
    /* Calling function for loadMemberHierarchyData
     * This is a recursive function which is called with parent node first to generate the complete parent hierarchy
     * It finds out parent nodes for a particular node and adds it. Recursive function call is set back to the 
     * parent node for further upward direction
     */
    
    public void generateParentHierarchy(HierarchyTargetUsageNode node, List<HierarchyTargetUsageNode> nodesList, HashMap<String, HierarchyTargetUsageNode> nodesAddedMap) {
      // For each direct parent, if its copy already exists the node is attached to it. Otherwise a
      // new copy is made with the node as its child, then listed, recorded and climbed from.
      // Example: C has parents P1 and P2, both under H; the list becomes [P1, H, P2], and H holds
      // P1 and P2.
      if(targetDirectParentMap.containsKey(node.getNodeId())) { 
        List<HierarchyTargetUsageNode> directParentList = targetDirectParentMap.get(node.getNodeId());
        if(directParentList != null) {
          Iterator it = directParentList.iterator();
          while((it != null) && (it.hasNext())) {
            HierarchyTargetUsageNode parentNode = (HierarchyTargetUsageNode)it.next();
            if(nodesAddedMap.containsKey(parentNode.getNodeId())) {
              nodesAddedMap.get(parentNode.getNodeId()).getChildNodes().add(node);
              continue;
            } else {
              HierarchyTargetUsageNode tempNode = new HierarchyTargetUsageNode(parentNode.getNodeId(), parentNode.getTargetType(), parentNode.getTargetName());
              tempNode.setTargetTypeDisplayName(parentNode.getTargetTypeDisplayName());
              tempNode.getChildNodes().add(node);
              nodesList.add(tempNode);
              nodesAddedMap.put(tempNode.getNodeId(), tempNode);
              generateParentHierarchy(tempNode, nodesList, nodesAddedMap);
            }
          }
        }
      }
    }
    /* This is an utility method to initialise the search tree generator */
    
    private void initializeSearchTree(List<SearchNode> rootNodes, HashMap<String, SearchNode> searchCategoryMap) {
      // Builds the fixed top of the search tree. The roots are entity types, cost centers, charge
      // plans and the status node, and the cost-center and plan headings each hold an unassigned
      // entry and an add-specific entry. The status heading node is registered in the map but is
      // not added as a root.
      SearchNode entityNode = createRootNode(CBAUtil.getMsgString("T_ENTITY_TYPES"), ENTITY_TYPE_NODE, false, false);
      SearchNode consumerTopNode = createRootNode(CBAUtil.getMsgString("T_COST_CENTERS"), COST_CENTER_TOP_NODE, false, false);
      SearchNode consumerNode = createRootNode(CBAUtil.getMsgString("T_ADD_SPECIFIC"), COST_CENTER_NODE, false, true);
      
      SearchNode planTopNode = createRootNode(CBAUtil.getMsgString("T_CHARGE_PLANS"), CHARGE_PLAN_TOP_NODE, false, false);
      SearchNode planNode = createRootNode(CBAUtil.getMsgString("T_ADD_SPECIFIC"), CHARGE_PLAN_NODE, false, true);
      
      SearchNode statusTopNode = createRootNode(CBAUtil.getMsgString("T_COLLECTION_STATUS"), COLLECTION_STATUS_TOP_NODE, false, false);
      SearchNode statusNode = createRootNode(CBAUtil.getMsgString("T_COLLECTION_STATUS"), COLLECTION_STATUS_NODE, false, true);
      searchCategoryMap.put(ENTITY_TYPE_NODE, entityNode);
      searchCategoryMap.put(COST_CENTER_NODE, consumerNode);
      searchCategoryMap.put(CHARGE_PLAN_NODE, planNode);
      searchCategoryMap.put(COLLECTION_STATUS_NODE, statusNode);
      searchCategoryMap.put(COST_CENTER_TOP_NODE, consumerTopNode);
      searchCategoryMap.put(CHARGE_PLAN_TOP_NODE, planTopNode);
      searchCategoryMap.put(COLLECTION_STATUS_TOP_NODE, statusTopNode);
      // consumer nodes
      SearchNode noCCNode = new SearchNode();
      // Search id 0 matches generateSearch's rule that turns 0 into an IS NULL test.
      noCCNode.setNodeLabel(CBAUtil.getMsgString("UNASSIGNED_ENTITIES"));
      noCCNode.setSearchID("0");
      noCCNode.setNodeID(0);
      noCCNode.setNodeType(COST_CENTER_NODE);
      noCCNode.setSearchResult(false);
      noCCNode.setSelectable(false);
      noCCNode.setCheckbox(true);
      noCCNode.setChildren(new ArrayList());
      consumerNode.setCheckbox(true);
      consumerTopNode.getChildren().add(noCCNode);
      consumerTopNode.getChildren().add(consumerNode);
      // charge plan nodes
      SearchNode noCPNode = new SearchNode();
      noCPNode.setNodeLabel(CBAUtil.getMsgString("UNASSIGNED_ENTITIES"));
      noCPNode.setSearchID("0");
      noCPNode.setNodeID(0);
      noCPNode.setNodeType(CHARGE_PLAN_NODE);
      noCPNode.setSearchResult(false);
      noCPNode.setSelectable(false);
      noCPNode.setCheckbox(true);
      noCPNode.setChildren(new ArrayList());
      planNode.setCheckbox(true);
      planTopNode.getChildren().add(noCPNode);
      planTopNode.getChildren().add(planNode);
      rootNodes.add(entityNode);
      rootNodes.add(consumerTopNode);
      rootNodes.add(planTopNode);
      rootNodes.add(statusNode);
    }
    /**
     *  Utility method to load the entity types
    **/
    
    public SearchTreeModel loadEntityTypeSearchData(Date startDate, Date endDate) {
      // Builds the search tree and groups the entity types of the narrowed window under category
      // container nodes in the entity-type root.
      SearchTreeModel model = new SearchTreeModel();
      EMViewObjectImpl vo = getEntityEntityTypeVO1();
      HashMap<String, SearchNode> categoriesAdded = new HashMap<String,SearchNode>();
      HashMap<String,  SearchNode> entityTypesAdded = new HashMap<String, SearchNode>();
      HashMap<String,  SearchNode> searchCategoryMap = new HashMap<String,SearchNode>();
      List<SearchNode> rootNodes = new ArrayList<SearchNode>();
      List<HierarchyTargetUsageNode> categoryNodeList = new ArrayList<HierarchyTargetUsageNode>();
      Map <String, HierarchyTargetUsageNode> targetTypecategoryNodeMap = new HashMap<String,   HierarchyTargetUsageNode>();
      initializeSearchTree(rootNodes, searchCategoryMap);
      model.setRootNodes(rootNodes);
      // Fills the type-to-category map; the category name is the target name of the mapped node.
      loadTargetTypeCategoryNodeMap(targetTypecategoryNodeMap,  categoryNodeList);
      //get the root entity node
      SearchNode entityNode = (SearchNode)searchCategoryMap.get(ENTITY_TYPE_NODE);
      try {
        Row row = null;
        //Execute a query to fetch the entity data
        VariableValueManager variableMgr = vo.ensureVariableManager();
        variableMgr.clearVariables();
        if((startDate == null) || (endDate == null)) {
          oracle.jbo.domain.Date[] dates = getStartEndDate();
          startDate = dates[0].dateValue();
          endDate = new Date(dates[1].timestampValue().getTime());
        }
        Date runDate = null;
        // UTC Timestamp range endStamp = endDate is exclusinve.
        runDate = getLatestETLRunDate(startDate, endDate);
        // Same window narrowing as in loadEntityTableData.
        if (runDate != null) {
          startDate = runDate;
          endDate = new Date(runDate.getTime()+DAY_IN_MILLS);
        } else {
          Date currentDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
          if (currentDate.before(endDate) && (currentDate.after(startDate))) {
              startDate = currentDate;
              endDate = new Date(currentDate.getTime()+DAY_IN_MILLS);
          } else {
              //endDate is exclusive day.
          endDate = new Date(startDate.getTime()+DAY_IN_MILLS);
        }
        }
        vo.setNamedWhereClauseParam("p_start_date", new Timestamp(startDate.getTime()));
        vo.setNamedWhereClauseParam("p_end_date", new Timestamp(endDate.getTime()));
        vo.executeQuery();
        while ((vo != null) && (vo.hasNext())) {
          row = vo.next();  
          //Generate the entity tree data
          //create Entity Type Node
          ArrayList<SearchNode> l2 = new ArrayList<SearchNode>();
          SearchNode node = new SearchNode();
          String category = null;
          // A type with no category entry gets a null category, so all such types share one
          // container keyed by null.
          if (targetTypecategoryNodeMap.containsKey((String)row.getAttribute("EntityType"))) {
              HierarchyTargetUsageNode targetCategoryNode = (HierarchyTargetUsageNode)targetTypecategoryNodeMap.get((String)row.getAttribute("EntityType"));
                  category = targetCategoryNode.getTargetName();
          }
          node.setCategory(category);
          node.setEntityType((String)row.getAttribute("EntityType"));
          node.setNodeLabel(CbaUiModelUtil.getEntityTypeDisplayName(node.getEntityType(),(String)row.getAttribute("TypeDisplayName")));
          BigDecimal targetCount = (BigDecimal)row.getAttribute("TargetCount");
          // TargetCount is read as a BigDecimal and truncated to an int.
          node.setEntityCount(targetCount.intValue());
          node.setNodeType(ENTITY_TYPE_NODE);
          node.setNodeID(0);
          node.setSearchID((String)row.getAttribute("EntityType"));
          node.setCheckbox(true);
          node.setChildren(l2);
          entityTypesAdded.put((String)row.getAttribute("EntityType"), node);
          //Add the Category Nodes
          SearchNode categorySearchNode;  
          // A container is created the first time a category is seen and appended to the
          // entity-type root, so containers appear in row order.
          if(categoriesAdded.isEmpty() || (!categoriesAdded.containsKey(category))) {
            //create category Entity Type Node
            SearchNode categoryNode = new SearchNode();
            ArrayList<SearchNode> l3 = new ArrayList<SearchNode>();
            categoryNode.setCategory(category);
            categoryNode.setNodeLabel(category);
            categoryNode.setNodeType("container");
            categoryNode.setSelectable(false);
            categoryNode.setChildren(l3);
            categoriesAdded.put(category, categoryNode);
            ArrayList<SearchNode> rootChildren = entityNode.getChildren();
            rootChildren.add(categoryNode);
          }
          // The type node then joins its category's container.
          categorySearchNode = (SearchNode)categoriesAdded.get(category);
          (categorySearchNode.getChildren()).add(node);  
        }
        model.setNodesByEntityType(entityTypesAdded);
        model.setNodesByCategory(categoriesAdded);
        model.setSearchCategoryNodesMap(searchCategoryMap);
      } catch (Exception e) {
        // Errors are logged and the tree built so far is returned.
        s_log.warning("loadEntityTypeSearchData error.", e);
        e.printStackTrace();
      } finally {
        if (vo != null) {
          vo.closeRowSet();
        }
      }
      return model;
    }
    
    /**
     * Load the cost center-- cost center hierarchy. 
     * Also, the consumers are populated in the Cost Center table
     **/
  
    public void loadConsumerSearchData(SearchTreeModel model, Date startDate, Date endDate) {
      // Builds the cost-center forest for the narrowed window. A row whose parent was not added
      // earlier becomes a top-level node. Example: rows (10, parent 1), (11, parent 10), (12,
      // parent 99) give tops 10 and 12, with 11 under 10 and 10 marked to show include-members.
      List<SearchNode> consumerList = new ArrayList<SearchNode>();
      HashMap<Integer, SearchNode> consumersAdded = new HashMap<Integer, SearchNode>();
      EMViewObjectImpl vo = getConsumerHierarchyVO1();
      Row row = null;
      //Execute a query to fetch the consumer hierarchy
      VariableValueManager variableMgr = vo.ensureVariableManager();
      variableMgr.clearVariables();
      if((startDate == null) || (endDate == null)) {
        oracle.jbo.domain.Date[] dates = getStartEndDate();
        startDate = dates[0].dateValue();
        endDate = new Date(dates[1].timestampValue().getTime());
      }
      Date runDate = null;
      // UTC Timestamp range endStamp = endDate is exclusinve.
      runDate = getLatestETLRunDate(startDate, endDate);
      if (runDate != null) {
        startDate = runDate;
        endDate = new Date(runDate.getTime()+DAY_IN_MILLS);
      } else {
        Date currentDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
        if (currentDate.before(endDate) && (currentDate.after(startDate))) {
            startDate = currentDate;
            endDate = new Date(currentDate.getTime()+DAY_IN_MILLS);
        } else {
            //endDate is exclusive day.
        endDate = new Date(startDate.getTime()+DAY_IN_MILLS);
      }
        
      }
      vo.setNamedWhereClauseParam("p_start_date", startDate);
      vo.setNamedWhereClauseParam("p_end_date", endDate);
      vo.executeQuery();
      // skip the first row
      if ((vo != null) && vo.hasNext()) {
          // The first row is read and discarded before the loop.
          row = vo.next();  
      }
      while ((vo != null) && (vo.hasNext())) {
        row = vo.next();    
        //Generate the consumer tree data
        //create consumer Type Node
        ArrayList<SearchNode> childConsumers = new ArrayList<SearchNode>();
        SearchNode node = new SearchNode();
        BigDecimal consumerId = (BigDecimal)row.getAttribute("ConsumerId");
        if(consumerId.intValue() == 997)
          continue;
        BigDecimal parentId = (BigDecimal)row.getAttribute("ParentId");
        node.setNodeID(consumerId.intValue());
        node.setNodeLabel((String)row.getAttribute("UiDisplayName"));
        node.setChildren(childConsumers);
        node.setSearchResult(true);
        node.setNodeType(COST_CENTER_NODE);
        node.setSearchID(String.valueOf(consumerId.intValue()));
        node.setSelectable(false);
       
        //Set the parent
        if((consumersAdded.isEmpty()) ||(!consumersAdded.containsKey(parentId.intValue()))) {
          consumersAdded.put(consumerId.intValue(), node);
          consumerList.add(node);
          continue;  
        }
        // Child nodes are also kept in the id map so their own children can attach to them later.
        consumersAdded.put(consumerId.intValue(),node);
        SearchNode parentNode = (SearchNode)consumersAdded.get(parentId.intValue());
        parentNode.setShowIncludeMembers(true);
        node.setParent(parentNode);
        parentNode.getChildren().add(node);
      }  
      model.setConsumerNodesMap(consumersAdded);
      model.setConsumerNodes(consumerList);
    }
    
    /**
     * Utility method to populate the charge plans in the table on the left
    **/
    
    public void loadChargePlanSearchData(SearchTreeModel model, Date startDate, Date endDate) {
      // Loads the charge plans of the narrowed window as a flat list and an id map. Plan 1 takes
      // its label from the message bundle instead of the PlanName column.
      List<SearchNode> chargePlanList = new ArrayList<SearchNode>();
      HashMap<Integer, SearchNode> chargePlanAdded = new HashMap<Integer, SearchNode>();
      EMViewObjectImpl vo = getChargePlanDetailVO1();
      Row row = null;
      //Execute a query to fetch the charge plans
      VariableValueManager variableMgr = vo.ensureVariableManager();
      variableMgr.clearVariables();
		if((startDate == null) || (endDate == null)) {
        oracle.jbo.domain.Date[] dates = getStartEndDate();
        startDate = dates[0].dateValue();
        endDate = new Date(dates[1].timestampValue().getTime());
      }
      Date runDate = null;
      // UTC Timestamp range endStamp = endDate is exclusinve.
      runDate = getLatestETLRunDate(startDate, endDate);
      if (runDate != null) {
        startDate = runDate;
        endDate = new Date(runDate.getTime()+DAY_IN_MILLS);
      } else {
        Date currentDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
        if (currentDate.before(endDate) && (currentDate.after(startDate))) {
            startDate = currentDate;
            endDate = new Date(currentDate.getTime()+DAY_IN_MILLS);
        } else {
            //endDate is exclusive day.
        endDate = new Date(startDate.getTime()+DAY_IN_MILLS);
      }
        
      }
      vo.setNamedWhereClauseParam("p_start_date", startDate);
      vo.setNamedWhereClauseParam("p_end_date", endDate);
      vo.executeQuery();
      while ((vo != null) && (vo.hasNext())) {
        row = vo.next();    
        //Generate the Charge Plan tree data
        //create Charge Plan Type Node
        ArrayList<SearchNode> childPlans = new ArrayList<SearchNode>();
        SearchNode node = new SearchNode();
        BigDecimal planId = (BigDecimal)row.getAttribute("PlanId");
        node.setNodeID(planId.intValue());
        if (planId.longValue() == 1L) {
          node.setNodeLabel(CBAUtil.getMsgString("BP_PLAN_NAME"));
        } else {  
          node.setNodeLabel((String)row.getAttribute("PlanName"));
        }
        node.setChildren(childPlans);
        node.setSearchResult(true);
        node.setNodeType(CHARGE_PLAN_NODE);
        node.setSearchID(String.valueOf(planId.intValue()));
        node.setSelectable(false);
        chargePlanAdded.put(planId.intValue(), node);
        chargePlanList.add(node);    
      }  
      model.setChargePlanNodesMap(chargePlanAdded);
      model.setChargePlanNodes(chargePlanList);
    }
    
    /**
     * Utility method to populate the collection status table
    **/
    
    public void loadCollectionStatusSearchData(SearchTreeModel model, Date startDate, Date endDate) {
      // Builds the status filter nodes: five fixed statuses with node ids 1 to 5 in list order,
      // then one node per error message from ErrorMessagesVO1 with its error code as node id.
      // generateSearch uses the node id to choose between coll_status and latest_error_message.
      List<SearchNode> collectionList = new ArrayList<SearchNode>();
      HashMap<String, SearchNode> collectionStatusAdded = new HashMap<String, SearchNode>();
      List<String> collectionStatusList = new ArrayList<String>();
      collectionStatusList.add("SUCCEEDED");
      collectionStatusList.add("SKIPPED");
      collectionStatusList.add("In Progress");
      collectionStatusList.add("FAILED");
      collectionStatusList.add("Problems found");
      Iterator it = collectionStatusList.iterator();
      int id = 1;
      while ((it != null) && (it.hasNext())) {
        String status = (String)it.next();
        //create the collection status node
        ArrayList<SearchNode> childStatus = new ArrayList<SearchNode>();
        SearchNode node = new SearchNode();
        
        node.setNodeID(id);
        node.setNodeLabel(status);
        node.setChildren(childStatus);
        node.setSearchResult(true);
        node.setNodeType(COLLECTION_STATUS_NODE);
        node.setSearchID(status);
        node.setSelectable(false);
        collectionStatusAdded.put(status, node);
        collectionList.add(node);    
        id++;
      }  
      
      EMViewObjectImpl vo = getErrorMessagesVO1();
      Row row = null;
      //Execute a query to fetch the error messages
      VariableValueManager variableMgr = vo.ensureVariableManager();
      variableMgr.clearVariables();
      vo.executeQuery();
      while ((vo != null) && (vo.hasNext())) {
        row = vo.next();    
        //create an error message node under the FAILED status
        SearchNode node = new SearchNode();
        ArrayList<SearchNode> childStatus = new ArrayList<SearchNode>();
        String status = (String)row.getAttribute("ErrorMessage");
        node.setNodeID((Integer)row.getAttribute("ErrorCode"));
        node.setNodeLabel(status);
        node.setChildren(childStatus);
        node.setSearchResult(true);
        node.setNodeType(COLLECTION_STATUS_NODE);
        node.setSearchID(status);
        node.setSelectable(false);
        collectionStatusAdded.put(status, node);    
        // FAILED is looked up by its search id and each message node is added as its child. The
        // message is also stored in the map under its text, so a message equal to a status name
        // replaces that map entry.
        SearchNode parentNode = (SearchNode)collectionStatusAdded.get("FAILED");
        node.setParent(parentNode);
        parentNode.getChildren().add(node);
      }  
      model.setCollectionStatusNodesMap(collectionStatusAdded);
      model.setCollectionStatusNodes(collectionList);
    }
    
    /**
     * Utility method to retrieve the save searches for a user
    **/
    
    public SaveSearchModel loadSaveSearchData() {
      // Reads the current user's saved searches into lists and lookup maps. If several rows are
      // flagged default, the last one read wins. On error, the model holds the rows read so far.
      SaveSearchModel saveSearchModel = new SaveSearchModel();
      SaveSearchItem defaultSearch =null;
      List<SaveSearchItem> saveSearchItemList = new ArrayList<SaveSearchItem>();   
      List<String> saveSearchDisplayList = new ArrayList<String>();
      HashMap<String, SaveSearchItem> searchIdToSearchItemMap = new HashMap<String, SaveSearchItem>();
      HashMap<String, String> displaySearchToEncodeMap = new HashMap<String, String>();
      
      ViewObjectImpl vo = getSaveSearchVO1();
      Row row = null;
      //Execute a query to fetch the save search data for this user only
      VariableValueManager variabelMgr = vo.ensureVariableManager();
      variabelMgr.clearVariables();
      try {
        Connection conn = null;
        conn = EMSecurityContext.getConnection();
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        vo.setApplyViewCriteriaName("SaveSearchForUserVOCriteria");
        vo.setNamedWhereClauseParam("p_user_name", user);
        vo.executeQuery();      
        
        while ((vo != null) && (vo.hasNext())) {
          row = vo.next();  
          //Generate the Save Search Tree data
          SaveSearchItem searchItem = new SaveSearchItem();
          String displayString = (String)row.getAttribute("DisplayName");
          String searchIdStr = ((BigDecimal)row.getAttribute("SearchId")).toString();
          String encodeSearch = (String)row.getAttribute("EncodedSearch");
          searchItem.setDisplayName(displayString);
          searchItem.setEncodedSearch(encodeSearch);
          searchItem.setUserName((String)row.getAttribute("UserName"));
          searchItem.setLastVisitedDate((Date)row.getAttribute("LastVisitedDate"));
          searchItem.setSearchID(searchIdStr);
          searchItem.setSearchQuery((String)row.getAttribute("SearchQuery"));
          // IsDefault must come back as an Integer; the value 1 marks the default.
          if (((Integer)row.getAttribute("IsDefault")).intValue() == 1) {
            defaultSearch = searchItem;
            searchItem.setDefaultSearch(true);
          } else {
            searchItem.setDefaultSearch(false);
          }
          saveSearchItemList.add(searchItem);
          saveSearchDisplayList.add(displayString);
          searchIdToSearchItemMap.put(searchIdStr, searchItem);
          // This map is keyed by display name, so two searches with the same name keep the later
          // encoded string.
          displaySearchToEncodeMap.put(displayString, encodeSearch);
        }  
      } catch (Exception e1) {
        s_log.fine("loadSaveSearchData error.", e1);
      }
        
      saveSearchModel.setDefaultSearch(defaultSearch);
      saveSearchModel.setSaveSearchItemList(saveSearchItemList);
      saveSearchModel.setSaveSearchDisplayList(saveSearchDisplayList);
      saveSearchModel.setSearchIdToSearchItemMap(searchIdToSearchItemMap);
      saveSearchModel.setDisplaySearchToEncodeMap(displaySearchToEncodeMap);
      
      return saveSearchModel;
    }
    /**
       * Generate the Target Usage Tree Model with the appropriate searches
      **/
    
    public TargetUsageTreeModel loadTargetUsageTreeData(TargetQuery targetQuery, Date startDate, Date endDate, String searchCriteriaType) {
      
      // Builds the usage tree in this order: category nodes, the narrowed window, view criteria
      // chosen from the query, and finally the tree from the executed rows.
      TargetUsageTreeModel model = new TargetUsageTreeModel();
      ViewObjectImpl vo = getTargetUsageTreeVO1();
      VariableValueManager variabelMgr = vo.ensureVariableManager();
      variabelMgr.clearVariables();
      String[] viewCriteriaNames = null;
      List<HierarchyTargetUsageNode> categoryNodeList = new ArrayList<HierarchyTargetUsageNode>();
      Map <String, HierarchyTargetUsageNode> targetTypecategoryNodeMap = new HashMap<String,   HierarchyTargetUsageNode>();
      try {
        //Load the target category categoryNodeList and map
        loadTargetTypeCategoryNodeMap(targetTypecategoryNodeMap,  categoryNodeList);
        //Execute query to generate the data for the usages tree 
        if((startDate == null) || (endDate == null)) {
          oracle.jbo.domain.Date[] dates = getStartEndDate();
          startDate = dates[0].dateValue();
          endDate = new Date(dates[1].timestampValue().getTime());
        }
        Date runDate = null;
        // UTC Timestamp range endStamp = endDate is exclusinve.
        runDate = getLatestETLRunDate(startDate, endDate);
        if (runDate != null) {
          startDate = runDate;
          endDate = new Date(runDate.getTime()+DAY_IN_MILLS);
        } else {
          Date currentDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
          if (currentDate.before(endDate) && (currentDate.after(startDate))) {
              startDate = currentDate;
              endDate = new Date(currentDate.getTime()+DAY_IN_MILLS);
          } else {
              //endDate is exclusive day.
          endDate = new Date(startDate.getTime()+DAY_IN_MILLS);
        }  
        }
        vo.setNamedWhereClauseParam("p_start_date", new Timestamp(startDate.getTime()));
        vo.setNamedWhereClauseParam("p_end_date", new Timestamp(endDate.getTime()));
        vo.setNamedWhereClauseParam("p_session_guid", null);
		 vo.setQueryMode(4);
         //Executing query to populate empty model
        if (targetQuery == null) {
            // With no query, the tree holds only the category nodes and no query runs.
            model.setTargetUsageNodes(categoryNodeList);        
            return model;
        }
        //Set the query as per user selection
        if (targetQuery.getQueryType() > 0) { 
            // Query type 1 applies noCostCenterVOCriteria and type 2 applies ETLErrorVOCriteria.
            // Any other positive type leaves the criteria array null.
            if (targetQuery.getQueryType() == 1) {
                viewCriteriaNames = new String[1];      
                viewCriteriaNames[0] = "noCostCenterVOCriteria";
            } else if (targetQuery.getQueryType() == 2) {
                viewCriteriaNames = new String[1];      
                viewCriteriaNames[0] = "ETLErrorVOCriteria";
            } 
        } else if (targetQuery.getTopLevelName() == null) {
            // With no top-level name, a criteria type of or picks orQueryVOCriteria and any other
            // non-null value picks andQueryVOCriteria. A null type clears p_top_level_name and
            // chooses no criteria.
            if ( searchCriteriaType != null) {
                viewCriteriaNames = new String[1];      
                if (searchCriteriaType.equals("or")) {
                    viewCriteriaNames[0] = "orQueryVOCriteria";
                }else {
                    viewCriteriaNames[0] = "andQueryVOCriteria";
                }
            } else {
                variabelMgr.clearValue("p_top_level_name");
            }
        } else {
            // A top-level name applies oneTopLevelVOCriteria in both branches, combined with the
            // or or and criteria when a type is given.
            variabelMgr.setVariableValue("p_top_level_name",  targetQuery.getTopLevelName());
            if ( searchCriteriaType == null) {
                viewCriteriaNames = new String[1];      
                viewCriteriaNames[0] = "oneTopLevelVOCriteria";
            } else {
                viewCriteriaNames = new String[2];      
                viewCriteriaNames[0] = "oneTopLevelVOCriteria";
                if (searchCriteriaType.equals("or")) {
                    viewCriteriaNames[1] = "orQueryVOCriteria";
                }else {
                    viewCriteriaNames[1] = "andQueryVOCriteria";
                }
            }
            
        }
        // Filter variables are set only for a plain query with a criteria type. Each ALL sentinel
        // clears its variable, while other values, null included, are bound as given. Example: a
        // plan id equal to ALL_CHARGE_PLAN_ID clears p_plan_id, and a target type of All clears
        // p_target_type. The target name is set only when it is non-null.
        if (targetQuery.getQueryType() == 0 && searchCriteriaType != null) {
            if (targetQuery.getPlanId() != null && 
                TargetQuery.ALL_CHARGE_PLAN_ID.equals(targetQuery.getPlanId()) )
                    variabelMgr.clearValue("p_plan_id");
            else 
                variabelMgr.setVariableValue("p_plan_id",  targetQuery.getPlanId());
                    
            if (targetQuery.getConsumerId() != null && 
                TargetQuery.ALL_CONSUMER_ID.equals(targetQuery.getConsumerId()) )
                    variabelMgr.clearValue("p_consumer_id");
            else 
                variabelMgr.setVariableValue("p_consumer_id",  targetQuery.getConsumerId());
            
            if (targetQuery.getItemKeyId() != null && 
                TargetQuery.ALL_ITEM_KEY_ID.equals(targetQuery.getItemKeyId()) )
                    variabelMgr.clearValue("p_item_key_id");
            else 
                variabelMgr.setVariableValue("p_item_key_id",  targetQuery.getItemKeyId());
        
            //Query based on filters
            if (targetQuery.getTargetType() != null && "All".equals(targetQuery.getTargetType()) )
                variabelMgr.clearValue("p_target_type");
            else
                variabelMgr.setVariableValue("p_target_type",  targetQuery.getTargetType());
    
            if (targetQuery.getTargetName() != null )
                variabelMgr.setVariableValue("p_target_name",  targetQuery.getTargetName());
        }
        variabelMgr.setVariableValue("p_session_guid",  null);
        vo.setApplyViewCriteriaNames(viewCriteriaNames);
		vo.executeQuery();
		// retrieveTargetTreeDate reads the executed rows before the finally block closes the row
		// set.
		return retrieveTargetTreeDate(targetTypecategoryNodeMap, categoryNodeList);
      } catch (Exception e) {
        // Errors are logged and the empty model is returned.
        s_log.warning("loadTargetUsageTreeData error.", e);
        e.printStackTrace();
      } finally {
        if (vo != null) {
          vo.closeRowSet();
        }
      }
      return model;
    }
    
    /* Generate the nodes from the encoded search string */
    private SearchBean generateNodes(String encodeSearch) {
      // Parses an encoded search. Sections split on || are read by position as entity types, cost
      // centers, charge plans and statuses, and empty sections still advance the position. Each
      // item is a run of Label: and SearchID: fields, plus IsCheckbox: for cost centers and plans,
      // ended by ,-#@@EoS. Statuses carry NodeID: between the label and the search id.
      String[] searchCriterias = encodeSearch.split("\\|\\|");
      SearchBean sb = new SearchBean();
      int searchLevel = 0;
      for (String str : searchCriterias) {
          if (!str.equals("")) {
            if (searchLevel == 0) {
            // A section that is just its name followed by ::: holds no items and is skipped.
            if (!str.equals(ENTITY_TYPE_NODE.concat(":::"))) { 
              // Each pass cuts the text past the fields it read, so the loop ends when no Label:
              // remains. Example: Label:Host,SearchID:host,-#@@EoS yields one node labelled Host
              // with search id host, created with its checkbox set.
              while (str.contains("Label:")) {
                String entityLabel = "";
                String searchID = "";
                int index = str.indexOf("Label:");
                int endIndex = str.indexOf(",SearchID:");
                int length = str.length();
                entityLabel = str.substring(index + 6, endIndex);
                str = str.substring(index + 6, length);
                index = str.indexOf("SearchID:");
                endIndex = str.indexOf(",-#@@EoS");
                searchID = str.substring(index + 9, endIndex);
                length = str.length();
                str = str.substring(index + 9, length);
                SearchNode entityNode = createNode(entityLabel, searchID, "true", ENTITY_TYPE_NODE);
                sb.getEntityTypeSearchCriteria().add(entityNode);
                sb.getEntityTypeMap().put(searchID, entityNode);
              }
            }
          } else if (searchLevel == 1) {
            if (!str.equals("CostCenter:::")) {
              while (str.contains("Label:")) {
                String consumerLabel = "";
                String searchID = "";
                String isCheckbox = "";
                int index = str.indexOf("Label:");
                int endIndex = str.indexOf(",SearchID:");
                int length = str.length();
                consumerLabel = str.substring(index + 6, endIndex);
                str = str.substring(index + 6, length);
                index = str.indexOf("SearchID:");
                endIndex = str.indexOf(",IsCheckbox:");
                searchID = str.substring(index + 9, endIndex);
                length = str.length();
                str = str.substring(index + 9, length);
                index = str.indexOf("IsCheckbox:");
                endIndex = str.indexOf(",-#@@EoS");
                isCheckbox = str.substring(index + 11, endIndex);
                length = str.length();
                str = str.substring(index + 11, length);
                SearchNode consumerNode = createNode(consumerLabel, searchID, isCheckbox, COST_CENTER_NODE);
                sb.getConsumerSearchCriteria().add(consumerNode);
                sb.getCostCenterMap().put(searchID, consumerNode);
              }
            }
          } else if (searchLevel == 2) {
            if (!str.equals("ChargePlan:::")) {
              while (str.contains("Label:")) {
                String chargePlanLabel = "";
                String searchID = "";
                String isCheckbox = "";
                int index = str.indexOf("Label:");
                int endIndex = str.indexOf(",SearchID:");
                int length = str.length();
                chargePlanLabel = str.substring(index + 6, endIndex);
                str = str.substring(index + 6, length);
                index = str.indexOf("SearchID:");
                endIndex = str.indexOf(",IsCheckbox:");
                searchID = str.substring(index + 9, endIndex);
                length = str.length();
                str = str.substring(index + 9, length);
                index = str.indexOf("IsCheckbox:");
                endIndex = str.indexOf(",-#@@EoS");
                isCheckbox = str.substring(index + 11, endIndex);
                length = str.length();
                str = str.substring(index + 11, length);
                SearchNode chargePlanNode = createNode(chargePlanLabel, searchID, isCheckbox, CHARGE_PLAN_NODE);
                sb.getChargePlanSearchCriteria().add(chargePlanNode);
                sb.getChargePlanMap().put(searchID, chargePlanNode);
              }
            }
          } else if (searchLevel == 3) {
            if (!str.equals(COLLECTION_STATUS_NODE.concat(":::"))) {
              while (str.contains("Label:")) {
                String statusLabel = "";
                String searchID = "";
                String nodeID = "";
                int index = str.indexOf("Label:");
                int endIndex = str.indexOf(",NodeID:");
                int length = str.length();
                statusLabel = str.substring(index + 6, endIndex);
                str = str.substring(index + 6, length);
                index = str.indexOf("NodeID:");
                endIndex = str.indexOf(",SearchID:");
                length = str.length();
                // The node id text is parsed with Integer.parseInt in createNode, so a non-integer
                // value throws NumberFormatException.
                nodeID = str.substring(index + 7, endIndex);
                str = str.substring(index + 7, length);
                index = str.indexOf("SearchID:");
                endIndex = str.indexOf(",-#@@EoS");
                searchID = str.substring(index + 9, endIndex);
                length = str.length();
                str = str.substring(index + 9, length);
                SearchNode collectionStatusNode = createNode(statusLabel, searchID, nodeID, "false", COLLECTION_STATUS_NODE);
                sb.getCollectionStatusSearchCriteria().add(collectionStatusNode);
                sb.getCollectionStatusMap().put(searchID, collectionStatusNode);
              }
            }
          }
        }
        searchLevel++;
      }
      return sb;
    }
    
    /* Utility method to create a search node*/
    private SearchNode createNode(String label, String searchID, String isCheckbox, String type) {
      // Creates a search node with node id 0 and an empty child list. Boolean.valueOf yields true
      // only for the text true in any letter case.
      SearchNode node = new SearchNode();
      node.setNodeLabel(label);
      node.setNodeID(0);
      node.setChildren(new ArrayList());
      node.setSearchResult(true);
      node.setSelectable(false);
      node.setSearchID(searchID);
      node.setNodeType(type);
      node.setCheckbox(Boolean.valueOf(isCheckbox));
      return node;  
    }
    
    /* Same node creation call */
    
    private SearchNode createNode(String label, String searchID, String nodeID, String isCheckbox, String type) {
      // Same as the other overload, but the node id is parsed from text; generateSearch uses that
      // id to tell status nodes from error-message nodes.
      SearchNode node = new SearchNode();
      node.setNodeLabel(label);
      node.setNodeID(Integer.parseInt(nodeID));
      node.setChildren(new ArrayList());
      node.setSearchResult(true);
      node.setSelectable(false);
      node.setSearchID(searchID);
      node.setNodeType(type);
      node.setCheckbox(Boolean.valueOf(isCheckbox));
      return node;
    }  
    /**
     * Calls the stored procedure that disables one entity and its members, identified by GUID. A
     * SQL failure is rethrown wrapped in JboException after the finally block closes the
     * statement.
     */
    private int deactivateTarget(String targetGuid, String targetType, Date startDate) {
      PreparedStatement st = null;
      DBTransaction txn = null;
      int errorCode = 0;
      try {
          txn = getDBTransaction();
          st = txn.createCallableStatement("begin EMCT_CBA_ENTITY.disable_entity_and_members(?); end;", 0);
          st.setObject(1, targetGuid);
          st.executeUpdate();
      } catch (SQLException e) {
          errorCode = -1;
          throw new JboException(e);
      } finally {
          if (st != null) {
              try {
                  st.close();
              } catch (SQLException ec) {
                  s_log.finest("deactivateTargets error.", ec);
              }
          }
      }
      return errorCode;
    }
    /**
     * Disables the selected entities and their members, skipping container nodes.
     * Commits on success and rolls back on failure.
     */
    public int deactivateTargets(List selectedNodes, oracle.jbo.domain.Date sDate) 
    {  
      // Disables the selected entities in one transaction. Container nodes are skipped, and the
      // loop stops at the first negative code. A null or empty list returns 0 with no commit;
      // otherwise sDate must be non-null.
      int errorCode = 0;
      HierarchyTargetUsageNode node = null;
      if ((selectedNodes == null) || (selectedNodes.size() == 0))
      {
        return errorCode;
      }       
      Date startDate = sDate.dateValue();
      try {
          for (Object o : selectedNodes) {
              node = (HierarchyTargetUsageNode)o;
              if (("container".equals(node.getNodeType()))) 
                continue;
              errorCode = deactivateTarget(node.getTargetId(), node.getTargetType(), startDate);
              if (errorCode < 0) {
                  break;
              }
          }
      } catch (Exception e) {
          // An exception for any entity rolls back the work done for the whole list before it is
          // rethrown.
          getDBTransaction().rollback();
          throw new JboException(e);
      }
      // The commit is reached only when the loop went through the list without a negative code.
      if (errorCode < 0) {
          getDBTransaction().rollback();
      } else {
          getDBTransaction().commit();
      }
      return errorCode;
    }
    public EMViewObjectImpl getTargetErrorLogVO1()
    {
      return (EMViewObjectImpl)findViewObject("TargetErrorLogVO1");
    }
    public EMViewObjectImpl getSPECItemsVO1()
    {
      return (EMViewObjectImpl)findViewObject("SPECItemsVO1");
    }
    /**
       * Checks whether the logged in EM user is the repository owner
      **/
    
    public boolean isEMRepositoryOwner() 
    {
      // Runs an anonymous block that compares the current user with the repository owner and
      // returns TRUE or FALSE through the out parameter.
      DBTransaction dbTrans = getDBTransaction();
      String isReposOwner = "FALSE";
      // The block swallows every database error, leaving the out parameter unset. The method then
      // returns false.
      String sqlStmt = " DECLARE   l_val VARCHAR2(64);  BEGIN   IF  GC$USER.get_current_em_user = GC$USER.GET_REPOSITORY_OWNER THEN     l_val := 'TRUE';   ELSE     l_val := 'FALSE';   END IF;   :1 := l_val;  EXCEPTION     WHEN OTHERS THEN       NULL;  END;";
      // The statement text is logged at finest, behind the fine-level check.
      if (s_log.isFineEnabled())
      {
        s_log.finest("sqlStmt: " + sqlStmt);
      }
      CallableStatement stmt = null;
      try
      {
        stmt = dbTrans.createCallableStatement(sqlStmt, 0);
        stmt.registerOutParameter(1, 12);
        stmt.executeUpdate();
        
        isReposOwner = stmt.getString(1);
        
        dbTrans.commit();
      }
      catch (Exception ex)
      {
        // A failed call rolls back and is rethrown as EMSystemException.
        dbTrans.rollback();
        s_log.fine("Error while checking logged is user is repository owner or not : ", ex);
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR,lm,null);
      }
      finally
      {
        if (stmt != null)
        {
          try
          {
            stmt.close();
          }
          catch (Exception ex)
          {
            s_log.fine("Error while checking logged in user is repository owner or not: ", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR,lm,null);
          }
        }
      }
      // A null out value is treated as not the repository owner.
      if ("TRUE".equals(isReposOwner)) {
        return true;
      }
      return false;
    }
    
    public String getTargetExalogicEnabled() {
        // Reads the parameter exalogic_enabled for source type cat. The first row's ParameterValue
        // is returned as a string, so the query must yield a row with a non-null value.
        EMViewObjectImpl vo = getSourceTypeParamValue1();
        vo.setNamedWhereClauseParam("p_source_type", "cat");
        vo.setNamedWhereClauseParam("p_parameter", "exalogic_enabled");
        vo.executeQuery();
        Row row = vo.first();
        String str = row.getAttribute("ParameterValue").toString();
        return str;
    }
  
    /**
     * Draw GUIDs for CBA ETL from the selected usages. 
     */
    
    private static Object[] getGUIDs(List selectedNodes)
    {
      // Returns the target ids of the nodes in list order, as an array for the database GUID array
      // type.
      Object[] objArray = new Object[selectedNodes.size()];
      HierarchyTargetUsageNode node = null;
      int i = 0;
      for (Object o : selectedNodes)
      {
        node = (HierarchyTargetUsageNode)o;
        objArray[i] = node.getTargetId();
        i++;
      }
      return objArray;
    }
    /** 
     * Submit a one-time chargeback data collection job for the selected entities
     */
    
    public String submitOneTimeImmediateDataCollJob(List<HierarchyTargetUsageNode> selectedNodes)
    {
      // Submits a one-time data collection job for the selected entities and returns the job name
      // that the database assigns.
      DBTransaction dbTrans = getDBTransaction();
      ArrayDescriptor arrayDesc = null;
      ARRAY arrayForGUIDs = null;
      Object[] guids = null;
      if (selectedNodes != null)
      {
        // The GUIDs are packed into a database array of the GUID array type. A failure to build it
        // is rethrown as EMSystemException before anything is submitted.
        guids = getGUIDs(selectedNodes);
        try
        {
          arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", EMSecurityContext.getConnection());
          arrayForGUIDs = new ARRAY(arrayDesc, EMSecurityContext.getConnection(), guids);
        }
        catch (SQLException ex)
        {
          s_log.fine("Submit Chargeback Data Collection Job Error: ", ex);
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR,lm,null);
        }
      }
      String jobName = null;
      // The block switches the user context to the repository owner to submit the job and grants
      // the current user view rights on it. It restores the user context on both success and
      // error, and a failed grant is only logged inside the block.
      String sqlStmt = " DECLARE   l_current_user gc_users.user_name%TYPE := GC$USER.get_current_em_user;   l_job_id RAW(16);  BEGIN   SETEMUSERCONTEXT(MGMT_USER.GET_REPOSITORY_OWNER, MGMT_USER.OP_SET_IDENTIFIER);   emct_cba_loader.submit_cba_etl_job   (     p_job_name_prefix     => :1,     p_job_schedule_date   => :2,     p_job_submitted_by    => :3,     p_partial_hour_rollup => FALSE,     p_job_name            => :4,     p_cat_target_guids   => :5,     p_job_id              => l_job_id   );   BEGIN     GC_USER.GRANT_PRIV(l_current_user,'VIEW_JOB',l_job_id);     COMMIT;   EXCEPTION      WHEN OTHERS THEN        emct_log.log_warning('Unable to grant view privelege on job ' || l_job_id || ' to ' || l_current_user);   END;   SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER);  EXCEPTION     WHEN OTHERS THEN       SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER);       RAISE;END;";
      if (s_log.isFineEnabled())
      {
        s_log.finest("sqlStmt: " + sqlStmt);
      }
      CallableStatement stmt = null;
      try
      {
        stmt = dbTrans.createCallableStatement(sqlStmt, 0);
        
        // Binds the job name prefix. The schedule date and submitter are bound as null, and the
        // job name comes back through parameter 4.
        stmt.setString(1, "CBADATACOLLECTOR");
        stmt.setNull(2, 91);
        stmt.setNull(3, 12);
        stmt.registerOutParameter(4, 12);
        // With no selected nodes, the GUID parameter is bound as a null array.
        if ((selectedNodes == null) || (selectedNodes.size() == 0)) {
          stmt.setNull(5, 2003, "MGMT_TARGET_GUID_ARRAY");
        } else {
          stmt.setArray(5, arrayForGUIDs);
        }
        stmt.executeUpdate();
        
        jobName = stmt.getString(4);
      }
      catch (Exception ex)
      {
        s_log.fine("Submit Chargeback Data Collection Job Error: ", ex);
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR,lm,null);
      }
      finally
      {
        if (stmt != null)
        {
          try
          {
            stmt.close();
          }
          catch (Exception ex)
          {
            s_log.fine("Submit Chargeback Data Collection Job Error: ", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR,lm,null);
          }
        }
      }
      return jobName;
    }
    
    /* Utility method to fetch the error metrics related with a target */
    
    public void loadErrorLog()
    {
      // Uses the current row of the collection status view object, so a row must be current, as
      // after refreshTargetStatus and a selection. That row's GUID, job id and execution id filter
      // the error log, which is shown 25 rows per range.
      ViewObject vo = getTargetCollStatusVO1();
      Row row = vo.getCurrentRow();
      String catTargetGuid = (String)row.getAttribute("CatTargetGuid");
      String JobId = (String)row.getAttribute("JobId");
      String JobExecutionId = (String)row.getAttribute("JobExecutionId");
      ViewObject vo1 = getTargetErrorLogVO1();
      vo1.setRangeSize(25);
      vo1.setNamedWhereClauseParam("p_err_target_guid", catTargetGuid);
      vo1.setNamedWhereClauseParam("p_job_id", JobId);
      vo1.setNamedWhereClauseParam("p_job_execution_id", JobExecutionId);
      vo1.executeQuery();
    }
    
    /* Utility method to clear the filters/ predicates from TargetUsageDataVO1 */
    
    public void clearTargetDataFilters()
    {
      // Removes applied criteria, such as the component criteria set by refreshTargetUsageData,
      // and drops cached rows so the next query starts unfiltered.
      ViewObjectImpl vo = getTargetUsageDataVO1();
      vo.setApplyViewCriteriaNames(new String[0]);
      vo.clearCache();
    }
    public void setDefaultPlan(String entityType, BigDecimal planId)
    {
      // Upserts the default plan for an entity type, or deletes it when planId is null, then
      // commits. The success flag lets the finally block roll back whenever the commit was not
      // reached.
      boolean success = false;
      try
      {
        if (planId == null)
        {
          DBUtil.executeUpdate(getDBTransaction(), "DELETE FROM emct_cba_default_plans WHERE entity_type = ? ", new Object[] { entityType });
        }
        else
        {
          int cnt = DBUtil.executeUpdate(getDBTransaction(), "UPDATE emct_cba_default_plans SET default_plan_id = ? WHERE entity_type = ? ", new Object[] { planId, entityType });
          // Zero updated rows means the type had no entry, so one is inserted. Example: the first
          // call for a type inserts, and a second call with another plan updates that row.
          if (cnt == 0)
          {
            DBUtil.executeUpdate(getDBTransaction(), "INSERT INTO emct_cba_default_plans (entity_type, default_plan_id) VALUES (?, ?) ", new Object[] { entityType, planId });
          }
        }
        getDBTransaction().commit();
        success = true;
      }
      catch (Exception ex)
      {
        s_log.severe("Error while setting default plan", ex);
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR,lm,null);
      }
      finally
      {
        if (!success) {
          getDBTransaction().rollback();
        }
      }
    }
    
    public RecoverySummary getRecoverySummary(String entGuid, TimeUnit aggrTimeUnit)
    {
      // Assembles the recovery summary for one entity: rate and months, per-period chart rows,
      // total charges, recovery cost, percent complete and the span of charged dates.
      RecoverySummary summary = new RecoverySummary();
      PreparedStatement ps = null;
      ResultSet rs = null;
      try
      {
        summary.setCurrency(DBUtil.getCurrency(getDBTransaction()));
        
        Float recRate = null;
        ViewObjectImpl vo = getCbaTarget1();
        vo.setApplyViewCriteriaName("FindByCatTargetGuidVOCriteria");
        vo.setNamedWhereClauseParam("p_cat_target_guid", entGuid);
        vo.executeQuery();
        Row row = vo.first();
        if (row != null)
        {
          // RecoveryRate comes back as a BigDecimal and is kept as a Float. Without a target row
          // the rate stays null, so the charted rate values are null.
          recRate = row.getAttribute("RecoveryRate") != null ? Float.valueOf(((BigDecimal)row.getAttribute("RecoveryRate")).floatValue()) : null;
          summary.setRecoveryRate(recRate);
          summary.setRecoveryMonths(row.getAttribute("RecoveryMonths") != null ? (Integer)row.getAttribute("RecoveryMonths") : null);
        }
        List<Object[]> dataRows = new ArrayList<Object[]>();
        
        float totalChgs = 0.0F;
        // Charges are queried ordered by time_value, with any earlier where clause removed.
        vo = getEntityChargeTrend1();
        vo.setNamedWhereClauseParam("p_cat_target_guid", entGuid);
        vo.setNamedWhereClauseParam("p_time_unit", aggrTimeUnit.getCode());
        vo.setOrderByClause("time_value");
        vo.setWhereClause(null);
        vo.executeQuery();
        for (row = vo.first(); row != null; row = vo.next())
        {
          // Each period gives two chart rows sharing the period's time label. One holds the
          // recovery rate converted from monthly to the aggregation unit, the other the actual
          // charge; a null charge adds nothing to the total.
          Calendar timeCal = SummaryHelper.getStartDateOfPeriod(aggrTimeUnit.getCode(), (String)row.getAttribute("TimeValue"), false);
          String timeValue = SummaryHelper.formatDateForChart(aggrTimeUnit.getCode(), timeCal, null, null);
          Float recRatePerTimeUnit = null;
          if (recRate != null)
          {
            Date date = new Date(timeCal.getTimeInMillis());
            recRatePerTimeUnit = ChargeUtil.convertRate(recRate, date, TimeUnit.Monthly, aggrTimeUnit);
          }
          Object[] dataRow = new Object[3];
          dataRow[0] = timeValue;
          dataRow[1] = CBAUtil.getMsgString("T_RECOVERY_RATE");
          dataRow[2] = recRatePerTimeUnit;
          dataRows.add(dataRow);
          
          dataRow = new Object[3];
          dataRow[0] = timeValue;
          dataRow[1] = CBAUtil.getMsgString("T_ACTUAL_CHARGE");
          Double chg = row.getAttribute("Charge") != null ? Double.valueOf(((BigDecimal)row.getAttribute("Charge")).doubleValue()) : null;
          dataRow[2] = chg;
          dataRows.add(dataRow);
          if (chg != null) {
            totalChgs += chg.floatValue();
          }
        }
        summary.setActualCharges(totalChgs);
        summary.setChartData(dataRows);
        
        Float recCost = null;
        // The cost is the rate times the months. Example: a rate of 100.0 over 12 months gives
        // 1200.0.
        if ((summary.getRecoveryRate() != null) && (summary.getRecoveryMonths() != null)) {
          recCost = Float.valueOf(summary.getRecoveryRate().floatValue() * summary.getRecoveryMonths().intValue());
        }
        summary.setRecoveryCost(recCost);
        
        Float pct = null;
        if ((summary.getRecoveryCost() != null) && (summary.getRecoveryCost().floatValue() > 0.0F) && (summary.getActualCharges() != null)) {
          // The charges are divided by the full cost. Example: charges 300.0 against a cost
          // of 1200.0 give 300/1200 = 0.25, rounded to 4 places.
          pct = Float.valueOf(SummaryHelper.round(summary.getActualCharges().floatValue() / summary.getRecoveryCost().floatValue(), 4));
        }
        summary.setPercentCompleted(pct);
        
        // The date span covers charges of the entity and of its resolved children, with both GUIDs
        // bound as hex text.
        String sql = "SELECT MIN(chg.day_date) as min_day_date, MAX(chg.day_date) as max_day_date FROM emct$cba_daily_charge chg WHERE (chg.cat_target_guid = hextoraw(?) OR chg.cat_target_guid IN (SELECT child_target_guid FROM emct$cba_entity_aself_resolved assoc WHERE assoc.parent_target_guid = hextoraw(?) )) ";
        ps = getDBTransaction().createPreparedStatement(sql, 0);
        ps.setString(1, entGuid);
        ps.setString(2, entGuid);
        rs = ps.executeQuery();
        // Dates are read through a UTC calendar with the client locale.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
        if (rs.next())
        {
          summary.setStartDate(rs.getDate(1, cal));
          summary.setEndDate(rs.getDate(2, cal));
        }
        if ((summary.getStartDate() != null) && (summary.getEndDate() != null)) {
          // The period text is built only when both ends of the span are known.
          summary.setActualPeriod(getDateDiff(summary.getStartDate(), summary.getEndDate()));
        }
      }
      catch (Exception ex)
      {
        s_log.severe("Error while loading recovery summary", ex);
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR,lm,null);
      }
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (ps != null) {
            ps.close();
          }
        }
        catch (Exception e) {}
      }
      return summary;
    }
    
    private String getDateDiff(java.util.Date startDate, java.util.Date endDate)
    {
      // MONTHS_BETWEEN of end and start gives whole months in its integer part; the fraction times
      // 30, rounded, plus 1 gives the days. Example: 2.5 gives 2 months and round(15) + 1 = 16
      // days, while 0 gives just 1 day.
      BigDecimal diff = (BigDecimal)DBUtil.getSingleResultSql(getDBTransaction(), "SELECT MONTHS_BETWEEN(?, ?) FROM DUAL", new Object[] { new Date(endDate.getTime()), new Date(startDate.getTime()) });
      int months = diff.intValue();
      int days = (int)SummaryHelper.round((diff.floatValue() - diff.intValue()) * 30.0F, 0) + 1;
      
      String period = "";
      // The months part is omitted when the month count is 0.
      if (months > 0) {
        period = months + " " + CBAUtil.getMsgString("T_ACTUAL_MONTHS") + " ";
      }
      period = period + days + " " + CBAUtil.getMsgString("T_ACTUAL_DAYS");
      
      return period;
    }
    
    public void updateRecoveryCost(String catTargetGuid, Float recRate, Integer recMonths)
    {
      // A null rate or month count is bound as a typed null, clearing that column, and the update
      // is committed at once.
      DBUtil.executeUpdate(getDBTransaction(), "UPDATE emct_targets set recovery_rate = ?, recovery_months = ? WHERE cat_target_guid = hextoraw(?) ", new Object[] { recRate != null ? new BigDecimal(recRate.floatValue()) : DBUtil.NullValue.BIGDECIMAL, recMonths != null ? recMonths : DBUtil.NullValue.INTEGER, catTargetGuid });
      
      getDBTransaction().commit();
    }
    
    
      /**
         * Container's getter for AllItemsVO1.
         * @return AllItemsVO1
        */
  public EMViewObjectImpl getAllItemsVO1()
  {
    return (EMViewObjectImpl)findViewObject("AllItemsVO1");
  }

  /**
     * Container's getter for TargetUsageChartVO1.
     * @return TargetUsageChartVO1
    */
  public EMViewObjectImpl getTargetUsageChartVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetUsageChartVO1");
  }

  /**
     * Container's getter for TargetCollStatusVO1.
     * @return TargetCollStatusVO1
    */
  public EMViewObjectImpl getTargetCollStatusVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetCollStatusVO1");
  }

  /**
     * Container's getter for TargetConsumerVO1.
     * @return TargetConsumerVO1
    */
  public EMViewObjectImpl getTargetConsumerVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetConsumerVO1");
  }

  /**
     * Container's getter for TargetPlanVO1.
     * @return TargetPlanVO1
    */
  public EMViewObjectImpl getTargetPlanVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetPlanVO1");
  }

  /**
     * Container's getter for ChargePeriodVO1.
     * @return ChargePeriodVO1
    */
  public EMViewObjectImpl getChargePeriodVO1()
  {
    return (EMViewObjectImpl)findViewObject("ChargePeriodVO1");
  }

  /**
     * Container's getter for TargetUsageTreeVO1.
     * @return TargetUsageTreeVO1
    */
  public EMViewObjectImpl getTargetUsageTreeVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetUsageTreeVO1");
  }

  /**
     * Container's getter for TargetTypeCategoryVO1.
     * @return TargetTypeCategoryVO1
    */
  public EMViewObjectImpl getTargetTypeCategoryVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetTypeCategoryVO1");
  }

  /**
     * Container's getter for EntityTypeVO1.
     * @return EntityTypeVO1
    */
  public EMViewObjectImpl getEntityTypeVO1()
  {
    return (EMViewObjectImpl)findViewObject("EntityTypeVO1");
  }

  /**
     * Container's getter for ChargeTemplate1.
     * @return ChargeTemplate1
    */
  public EMViewObjectImpl getChargeTemplate1()
  {
    return (EMViewObjectImpl)findViewObject("ChargeTemplate1");
  }
  public EMViewObjectImpl getPlanUsageModeVO1()
  {
    return (EMViewObjectImpl)findViewObject("PlanUsageModeVO1");
  }

  /**
   * Binds the start date, runs the plan usage query and passes the view object to the overload
   * that filters by the selected nodes.
   */
  public List loadApplicablePlans(Date startDate, List selectedNodes)
  {
    EMViewObjectImpl vo = getPlanUsageModeVO1();
    vo.setNamedWhereClauseParam("p_start_date", startDate);
    vo.executeQuery();
    return loadApplicablePlans(selectedNodes, vo);
  }

  public List loadPlansByEntityTypes(Set<String> selectedEntityTypes)
  {
    EMViewObjectImpl vo = getPlanUsageModeVO1();
    // Uses the current UTC database date as the start date, then filters by the given entity
    // types.
    vo.setNamedWhereClauseParam("p_start_date", new Date(DBUtil.getSysdateUtc(getDBTransaction()).getTime()));
    vo.executeQuery();
    return loadApplicablePlans(selectedEntityTypes, vo);
  }

  /**
     * Container's getter for UsageMode1.
     * @return UsageMode1
    */
  public EMViewObjectImpl getUsageMode1()
  {
    return (EMViewObjectImpl)findViewObject("UsageMode1");
  }

  /**
     * Container's getter for DefaultPlan1.
     * @return DefaultPlan1
    */
  public EMViewObjectImpl getDefaultPlan1()
  {
    return (EMViewObjectImpl)findViewObject("DefaultPlan1");
  }

  /**
     * Container's getter for Problem1.
     * @return Problem1
    */
  public EMViewObjectImpl getProblem1()
  {
    return (EMViewObjectImpl)findViewObject("Problem1");
  }

  

  /**
     * Container's getter for ChargePlanDetailVO1.
     * @return ChargePlanDetailVO1
    */
  public EMViewObjectImpl getChargePlanDetailVO1()
  {
    return (EMViewObjectImpl)findViewObject("ChargePlanDetailVO1");
  }

  /**
     * Container's getter for ConsumerHierarchyVO1.
     * @return ConsumerHierarchyVO1
    */
  public EMViewObjectImpl getConsumerHierarchyVO1()
  {
    return (EMViewObjectImpl)findViewObject("ConsumerHierarchyVO1");
  }



    /**
       * Container's getter for ConsumerVO2.
       * @return ConsumerVO2
      */
  public EMViewObjectImpl getConsumerVO2() {
    return (EMViewObjectImpl)findViewObject("ConsumerVO2");
  }

  /**
     * Container's getter for EntityEntityTypeVO1.
     * @return EntityEntityTypeVO1
    */
  public EMViewObjectImpl getEntityEntityTypeVO1()
  {
    return (EMViewObjectImpl)findViewObject("EntityEntityTypeVO1");
  }

    /**
       * Container's getter for TargetTableDataVO1.
       * @return TargetTableDataVO1
      */
  public EMViewObjectImpl getTargetTableDataVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetTableDataVO1");
  }

  /**
     * Container's getter for TargetAssocCompleteVO1.
     * @return TargetAssocCompleteVO1
    */
  public EMViewObjectImpl getTargetAssocCompleteVO1()
  {
      return (EMViewObjectImpl)findViewObject("TargetAssocCompleteVO1");
  }
  /**
     * Container's getter for TargetAssocResolved1.
     * @return TargetAssocResolved1
    */
  public EMViewObjectImpl getTargetAssocResolved1() {
    return (EMViewObjectImpl)findViewObject("TargetAssocResolved1");
  }
  /**
   * Queried by getRecoverySummary with FindByCatTargetGuidVOCriteria to read an entity's recovery
   * rate and months.
   */
  public EMViewObjectImpl getCbaTarget1() {
    return (EMViewObjectImpl)findViewObject("CbaTarget1");
  }

  /**
     * Container's getter for TargetPlanConsumerAssocVO1.
     * @return TargetPlanConsumerAssocVO1
    */
  public EMViewObjectImpl getTargetPlanConsumerAssocVO1()
  {
    return (EMViewObjectImpl)findViewObject("TargetPlanConsumerAssocVO1");
  }

    /**
       * Container's getter for SaveSearchVO1.
       * @return SaveSearchVO1
      */
  public EMViewObjectImpl getSaveSearchVO1()
  {
      return (EMViewObjectImpl)findViewObject("SaveSearchVO1");
  }

  /**
     * Container's getter for EntityDailyChargeVO1.
     * @return EntityDailyChargeVO1
    */
  public EMViewObjectImpl getEntityDailyChargeVO1()
  {
    return (EMViewObjectImpl)findViewObject("EntityDailyChargeVO1");
  }
  /**
   * Charge trend view object that getRecoverySummary queries per entity and time unit.
   */
  public EMViewObjectImpl getEntityChargeTrend1() {
    return (EMViewObjectImpl)findViewObject("EntityChargeTrend1");
  }
  
    /**
       * Container's getter for ChargeTimeUnit1.
       * @return ChargeTimeUnit1
      */
  public EMViewObjectImpl getChargeTimeUnit1() {
      return (EMViewObjectImpl)findViewObject("ChargeTimeUnit1");
  }

    /**
       * Container's getter for ErrorMessagesVO1.
       * @return ErrorMessagesVO1
      */
  public EMViewObjectImpl getErrorMessagesVO1() {
      return (EMViewObjectImpl)findViewObject("ErrorMessagesVO1");
  }
    public EMViewObjectImpl getEntityAuditVO1(){
      return (EMViewObjectImpl)findViewObject("EntityAuditVO1");
    }

    /**
     * Container's getter for ChargePeriodVOUi.
     * @return ChargePeriodVOUi
     */
    public EMViewObjectImpl getChargePeriodVOUi()
    {
        // Executed by initEntities to fill the page's charge period lists.
        return (EMViewObjectImpl)findViewObject("ChargePeriodVOUi");
    }
}
