/*
 * Manages chargeback consumers and their time-bounded parent associations through ADF view
 * objects, and builds a consumer tree with rolled-up target counts, user counts and charges. The
 * add, rename, end, update and remove methods only change rows in the current database
 * transaction; nothing is saved until Commit runs, and a failed Commit or a refused removal rolls
 * back every pending change. getReportCycle reads the charge period row at range index 0, and its
 * dates are the default query window for removeUser, loadConsumerData and
 * loadChargeDataForConsumer. loadConsumerData walks the hierarchy query row by row, and
 * updateCounts carries each row's own figures up to the root.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.domain.Date;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.applicationModule.common.ConsumerAM;
import oracle.sysman.cat.cba.model.tree.ConsumerNode;
import oracle.sysman.cat.cba.model.tree.ConsumerTreeModel;
import oracle.sysman.cat.cba.model.view.ConsumerHierarchyViewerVOImpl;
import oracle.sysman.cat.cba.model.view.ConsumerSearchVOImpl;
import oracle.sysman.cat.cba.model.view.HierarchyConsumerGroupVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;

/**
 * Oracle ADF middle-tier application module class for ConsumerAM.
 */
public class ConsumerAMImpl extends EMApplicationModuleImpl implements ConsumerAM
{
	/**
	 * Used for the entry trace in getChargePeriods and for the message of a failed commit.
	 */
	private static final Logger s_log = Logger.getLogger(ConsumerAMImpl.class);
	
  /**This is the default constructor (do not remove).
   */
  public ConsumerAMImpl()
  {
  }

  /**Container's getter for ConsumerVO1.
   * @return ConsumerVO1
   */
  public EMViewObjectImpl getConsumerVO1()
  {
    // Looks the instance up by name in this module and casts it; a missing name or an instance of
    // another type fails here rather than in the caller.
    return (EMViewObjectImpl )findViewObject("ConsumerVO1");
  }

  /**Container's getter for HierarchyConsumerGroupVO1.
   * @return HierarchyConsumerGroupVO1
   */
  public HierarchyConsumerGroupVOImpl getHierarchyConsumerGroupVO1()
  {
    return (HierarchyConsumerGroupVOImpl )findViewObject("HierarchyConsumerGroupVO1");
  }

  /**Container's getter for ChargePeriodVO1.
   * @return ChargePeriodVO1
   */
  public EMViewObjectImpl getChargePeriodVO1()
  {
    return (EMViewObjectImpl )findViewObject("ChargePeriodVO1");
  }

  /**Container's getter for ConsumerAssocVO1.
   * @return ConsumerAssocVO1
   */
  public EMViewObjectImpl getConsumerAssocVO1()
  {
    return (EMViewObjectImpl )findViewObject("ConsumerAssocVO1");
  }

  /**Container's getter for HierarchyConsumerGroupLink.
   * @return HierarchyConsumerGroupLink
   */
  public ViewLinkImpl getHierarchyConsumerGroupLink()
  {
    // Looked up by name like the view objects; the cast needs the named instance to be a
    // ViewLinkImpl.
    return (ViewLinkImpl)findViewLink("HierarchyConsumerGroupLink");
  }

  /**
   * Returns nothing despite its name; it only passes this module's transaction to
   * CBAUtil.initializeChargePeriods.
   */
  public void getChargePeriods() {
    s_log.entering("ConsumerAMImpl","getChargePeriods");
    CBAUtil.initializeChargePeriods(getDBTransaction());
  }

  /**Container's getter for DirectConsumerVO1.
   * @return DirectConsumerVO1
   */
  public EMViewObjectImpl getDirectConsumerVO1()
  {
    return (EMViewObjectImpl )findViewObject("DirectConsumerVO1");
  }

  /**Container's getter for HierarchyConsumerGroupVO2.
   * @return HierarchyConsumerGroupVO2
   */
  public HierarchyConsumerGroupVOImpl getHierarchyConsumerGroupVO2()
  {
    return (HierarchyConsumerGroupVOImpl )findViewObject("HierarchyConsumerGroupVO2");
  }

  /**
   * Closes an association by setting its end date; the row must exist, because the first element
   * of the findByKey result is used unchecked.
   */
  public void endAssociation(BigDecimal consumerId, Date startDate,
      Date endDate) {
    RowSetIterator rowSetIterator =
      getConsumerAssocVO1().getRowSetIterator();

    // Key values follow the association's composite key order: consumer id, then start date.
    oracle.jbo.Key key = new oracle.jbo.Key(new Object[] { consumerId, startDate });
    Row[] row = rowSetIterator.findByKey(key, 1);
    // Only an open association takes the new end date; one that already ended keeps its earlier
    // end date.
    if (row[0].getAttribute("EndDate") == null)
       row[0].setAttribute("EndDate", endDate);

    // UpdatedDate is stamped even when the end date was left unchanged.
    row[0].setAttribute("UpdatedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
    rowSetIterator.closeRowSetIterator();
  }

  /**
   * Soft-deletes a consumer and returns true, or returns false after rolling back the whole
   * transaction if the consumer or any row from the child query is still assigned. The row is kept
   * and marked inactive, so addConsumer can later reuse the same name and id.
   */
  public boolean removeUser(BigDecimal consumerId) {

    if (isAssigned(consumerId)) {
      // Rollback discards every pending change in the transaction, not only changes made by this
      // call.
      getDBTransaction().rollback();
      return false;
    }

    // The charge period at range index 0 bounds the child query through the start and end date
    // bind values.
    Map map = getReportCycle(0);
    getDirectConsumerVO2().setNamedWhereClauseParam("p_parent_id", consumerId);
    getDirectConsumerVO2().setNamedWhereClauseParam("p_start_date",map.get("StartDate"));
    getDirectConsumerVO2().setNamedWhereClauseParam("p_end_date",map.get("EndDate"));
    
    getDirectConsumerVO2().executeQuery();

    RowSetIterator rowSetIterator1 = getDirectConsumerVO2().getRowSetIterator();
    
    while (rowSetIterator1.hasNext())
    {
      Row row1 = rowSetIterator1.next();
      BigDecimal userId = (BigDecimal)row1.getAttribute("ConsumerId");
      
      // The first still-assigned child stops the loop; its iterator is closed before the rollback
      // and early return.
      if (isAssigned(userId)) {
        rowSetIterator1.closeRowSetIterator();
        getDBTransaction().rollback();
        return false;
      }
      
    }
    rowSetIterator1.closeRowSetIterator();
    
    RowSetIterator rowSetIterator =
      getConsumerVO1().getRowSetIterator();

    oracle.jbo.Key key = new oracle.jbo.Key(new Object[] { consumerId });
    Row[] row = rowSetIterator.findByKey(key, 1);
    // RemovedDate and status "inactive" together mark the removal; addConsumer looks for a
    // non-null RemovedDate when reusing a name.
    row[0].setAttribute("RemovedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
    row[0].setAttribute("Status","inactive");
    rowSetIterator.closeRowSetIterator();
    
    return true;
  }

  /**
   * Moves an open association to a new parent; an association that already has an end date keeps
   * its parent, but UpdatedDate is stamped in both cases.
   */
  public void updateAssociation(BigDecimal consumerId, Date startDate, BigDecimal parentId) {
    RowSetIterator rowSetIterator =
      getConsumerAssocVO1().getRowSetIterator();

    oracle.jbo.Key key = new oracle.jbo.Key(new Object[] { consumerId, startDate });
    Row[] row = rowSetIterator.findByKey(key, 1);
    if (row[0].getAttribute("EndDate") == null) 
        row[0].setAttribute("ParentId", parentId);
    
    row[0].setAttribute("UpdatedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
    rowSetIterator.closeRowSetIterator();
  }

  /**
   * Sets a consumer's parent through a PL/SQL call on this module's transaction rather than
   * through view object rows, so the call takes part in the same commit or rollback.
   */
  public void setParent(BigDecimal consumerId, BigDecimal parentId,
      Date startDate) {
    
    PreparedStatement st=null;
    DBTransaction txn=null;
    try {
        txn = getDBTransaction();
        st = txn.createCallableStatement("begin EMCT_CBA_CC.set_parent_consumer(?,?,?); end;", 0);

        // BigDecimal.longValue drops any fractional part, and a null id throws
        // NullPointerException before the call runs.
        st.setLong(1, consumerId.longValue());
        st.setLong(2, parentId.longValue());
        // The start date is bound with a calendar built from the default time zone and the client
        // locale.
        Calendar cal=new GregorianCalendar(TimeZone.getDefault(), NLSUtil.getClientLocale());
        st.setDate(3, startDate.dateValue(),cal);
        st.executeUpdate();
    } catch ( SQLException e ) {
    	// SQL errors come back as JboException; the statement is still closed in the finally
    	// block.
    	throw new JboException(e);
    } finally {
        JDBCUtil.close(st);
    }
  }

  /**
   * Adds a consumer under a parent from a start date. A removed consumer with the same name is
   * reactivated with its old id. If that consumer already has an association with this start date,
   * the association is reopened under the new parent and no row is inserted. In every other case a
   * new association row is added.
   */
  public void addConsumer(String consumerName, String displayName, String email, BigDecimal parentId, Date startDate) {

    // Look if there's a consumer with that name
    RowSetIterator iter = getConsumerVO1().getRowSetIterator();

    BigDecimal consumerId = null;
    // Only the first row with a matching name is looked at. If that row was never removed, or no
    // row matches, the else branch creates a new consumer.
    Row[] row = iter.getFilteredRows("ConsumerName", consumerName);

    if ( row != null && row.length > 0 && row[0].getAttribute("RemovedDate") != null) {
      // Clear removedDate for reuse of the old id/consumerName
      row[0].setAttribute("RemovedDate",null);
      row[0].setAttribute("DisplayName", displayName);
      row[0].setAttribute("Email", email);
      row[0].setAttribute("Status","active");
      
      // The old id is kept, so earlier association and charge rows keep pointing at this consumer.
      consumerId = (BigDecimal)row[0].getAttribute("ConsumerId");
      iter.closeRowSetIterator();

      // Re-use old association if it exists
      iter = getConsumerAssocVO1().getRowSetIterator();
      oracle.jbo.Key key = new oracle.jbo.Key(new Object[] { consumerId, startDate });
      row = iter.findByKey(key, 1);
      if ( row != null && row.length > 0) {
         row[0].setAttribute("ParentId", parentId);
         // Clearing EndDate reopens the association, and isAssigned and the open-row checks in
         // this class treat it as current again.
         row[0].setAttribute("EndDate",null);
         iter.closeRowSetIterator();
         return;
      }
    } else {
       // Create consumer
       Row newRow = iter.createRow();
       newRow.setAttribute("ConsumerName", consumerName);
       newRow.setAttribute("DisplayName", displayName);
       newRow.setAttribute("CreationCategory", "manual");
       newRow.setAttribute("Email", email);
       // Consumers created here are always of type "group" with category "manual", and they start
       // active.
       newRow.setAttribute("ConsumerType", "group");
       newRow.setAttribute("CreatedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
       newRow.setAttribute("UpdatedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
       newRow.setAttribute("Status","active");
       iter.insertRow(newRow);
       
       // The id is read from the new row after insertRow and is used as the foreign key of the
       // association inserted below.
       consumerId = (BigDecimal)newRow.getAttribute("ConsumerId");
       iter.closeRowSetIterator();
    }

    // Insert consumerAssoc
    iter = getConsumerAssocVO1().getRowSetIterator();
    // The new association has no EndDate, so it counts as open.
    Row newRow = iter.createRow();
    newRow.setAttribute("ConsumerId", consumerId);
    newRow.setAttribute("ParentId", parentId);
    newRow.setAttribute("StartDate", startDate);
    newRow.setAttribute("UpdatedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
    iter.insertRow(newRow);
    iter.closeRowSetIterator();
  }

  /**
   * Overwrites the name, display name and email of an existing consumer found by id; the row must
   * exist.
   */
  public void renameConsumer(BigDecimal consumerId, String consumerName, String displayName, String email) {
    RowSetIterator rowSetIterator = getConsumerVO1().getRowSetIterator();
    oracle.jbo.Key rowKey = new oracle.jbo.Key(new Object[] { consumerId });
    Row[] row = rowSetIterator.findByKey(rowKey, 1);
    row[0].setAttribute("ConsumerName", consumerName);
    row[0].setAttribute("DisplayName", displayName);
    row[0].setAttribute("Email", email);
    row[0].setAttribute("UpdatedDate", CBAUtil.getCurrentUTCDomainDate(getDBTransaction()));
    rowSetIterator.closeRowSetIterator();
  }

  /**
   * Returns a map keyed "StartDate" and "EndDate" from the charge period row at the given range
   * index. Callers pass 0 to get the default report cycle, and a row must be present at that
   * index.
   */
  public Map getReportCycle(int index) {
    RowSetIterator iter = getChargePeriodVO1().getRowSetIterator();
    Row currRow = iter.getRowAtRangeIndex(index);
    Date startDate = (Date)currRow.getAttribute("StartDate");
    Date endDate = (Date)currRow.getAttribute("EndDate");
    iter.closeRowSetIterator();
    Map map = new HashMap();
    map.put("StartDate",startDate);
    map.put("EndDate",endDate);
    return map;
  } 
  
  /**
   * Returns null on success and returns the exception instead of throwing it on failure. On
   * failure the message is logged at fine level and the whole transaction is rolled back, so
   * callers must check the returned value.
   */
  public Exception Commit() {
    try {
      getDBTransaction().commit();
      return null;
    } catch (Exception e) {
      s_log.fine(e.getMessage());
      getDBTransaction().rollback();
      return e;
    }
  }

  /**
   * Returns true when any row for this consumer in TargetConsumerVO1 has a null EndDate, meaning
   * an open assignment.
   */
  private boolean isAssigned(BigDecimal consumerId) {
    getTargetConsumerVO1().reset();
    getTargetConsumerVO1().clearViewCriterias();
    // Reset, cleared criteria and cleared cache make the filter below see freshly queried rows
    // instead of rows left over from an earlier call.
    getTargetConsumerVO1().clearCache();
    RowSetIterator rowSetIterator = getTargetConsumerVO1().getRowSetIterator();
    Row[] row = rowSetIterator.getFilteredRows("ConsumerId",consumerId);
    
    // The iterator is closed before the loop; the returned row array stays readable.
    rowSetIterator.closeRowSetIterator();
    for (int i = 0; i < row.length; i++) {
      Row r = row[i];
      if (r.getAttribute("EndDate")==null) 
         return true;
    }
    
    return false;
  }

  /**Container's getter for TargetConsumerVO1.
   * @return TargetConsumerVO1
   */
  public EMViewObjectImpl getTargetConsumerVO1()
  {
    return (EMViewObjectImpl )findViewObject("TargetConsumerVO1");
  }

  /**Container's getter for DirectConsumerVO2.
   * @return DirectConsumerVO2
   */
  public EMViewObjectImpl getDirectConsumerVO2()
  {
    return (EMViewObjectImpl )findViewObject("DirectConsumerVO2");
  }

  /**
   * Builds the tree for a date window; if either date is null, both bounds come from report cycle
   * 0. Rows attach only to a parent already added, so the query order must put parents before
   * their children, and a row whose parent is missing is dropped. Group rows become tree nodes;
   * other rows are only counted on their parent.
   */
  public ConsumerTreeModel loadConsumerData(java.sql.Date startDate, java.sql.Date endDate) {
      ConsumerTreeModel model = new ConsumerTreeModel();
      HashMap<BigDecimal, ConsumerNode> addedNodes = new HashMap<BigDecimal, ConsumerNode>();

      String currency="";
      // The currency symbol is prepended to every charge string.
      currency=SummaryHelper.loadCurrencySymbol(getCatSourceParamValueVO1());
      EMViewObjectImpl vo = getConsumerHierarchyViewerVO1();
      Row row = null;
      int i =0;
      model.setMaxLevel(i);
      
      
      VariableValueManager variableMgr = vo.ensureVariableManager();
      // Clearing the variables first stops bind values from an earlier call from carrying over
      // before the new dates are set.
      variableMgr.clearVariables();
      
      if (startDate != null && endDate != null) {
         vo.setNamedWhereClauseParam("p_start_date", startDate);
         vo.setNamedWhereClauseParam("p_end_date", endDate);
      } else {
        Map map = getReportCycle(0);
        vo.setNamedWhereClauseParam("p_start_date", map.get("StartDate"));
        vo.setNamedWhereClauseParam("p_end_date", map.get("EndDate"));
      }

      vo.executeQuery();
      
      while (vo != null && vo.hasNext()) {
            row = vo.next();

            int childLevel=0;
            ArrayList<ConsumerNode> l1 = new ArrayList<ConsumerNode>();
            ConsumerNode node = new ConsumerNode();
            BigDecimal id = (BigDecimal) row.getAttribute("ConsumerId");
            
            // Rows with ConsumerId 997 are skipped completely: they get no node and are not
            // counted.
            if (id.intValue() == 997) {
                continue;
            }
            
            BigDecimal pId = (BigDecimal) row.getAttribute("ParentId");
            String consumerType = (String) row.getAttribute("ConsumerType");
            
            BigDecimal targetCount = (BigDecimal)row.getAttribute("TargetCount");

            BigDecimal directCharge = (BigDecimal)row.getAttribute("DirectCharge");
            
            // TargetCount must be non-null here, or intValue throws.
            int intTargetCount=targetCount.intValue();
            
            node.setParentID(pId);
            node.setConsumerID(id);
            node.setDirectUserCount(0);
            node.setTotalUserCount(0);
            node.setIndirectUserCount(0);
            // Direct and total start equal and indirect starts at zero; totals and indirect values
            // then grow as updateCounts adds descendants.
            node.setDirectTargetCount(intTargetCount);
            node.setTotalTargetCount(intTargetCount);
            node.setIndirectTargetCount(0);
            node.setConsumerName((String) row.getAttribute("UiConsumerName"));
            node.setDisplayName((String) row.getAttribute("UiDisplayName"));

            node.setConsumerType((String) row.getAttribute("ConsumerType"));
            node.setEmail((String) row.getAttribute("Email"));
            node.setCreationCategory((String) row.getAttribute("CreationCategory"));
            node.setUiCreationCategory((String) row
                    .getAttribute("UiCreationCategory"));
            node.setStartDate((Date) row.getAttribute("StartDate"));
            node.setEndDate((Date)row.getAttribute("EndDate"));
            
            // A null charge is treated as zero. The strings are the symbol followed by
            // BigDecimal.toString, for example the symbol then "12.50".
            if ( directCharge != null ) {
              node.setDirectCharge(directCharge);
              node.setTotalCharge(directCharge);
              node.setDirectChargeStr(currency.concat(directCharge.toString()));
              node.setTotalChargeStr(currency.concat(directCharge.toString()));
            }
            else {
              node.setDirectCharge(new BigDecimal(0));
              node.setTotalCharge(new BigDecimal(0));
              node.setDirectChargeStr(currency.concat("0"));
              node.setTotalChargeStr(currency.concat("0"));
            }

          
            node.setChildren(l1);
            node.setContainer(false);

            // The first row that is not skipped becomes the root whatever its type, and its
            // display name is replaced with "Root".
            if (addedNodes.isEmpty()) {
                node.setRootNode(true);
                node.setDisplayName("Root");
                node.setParent(null);
                node.setLevel(0);
                addedNodes.put(id, node);

                model.setRootNode(node);
                continue;
            }

            if (addedNodes.containsKey(pId)) {
                ConsumerNode parent = addedNodes.get(pId);
                // Only group rows are linked into the tree and the id map. Each group raises
                // maxLevel when it is deeper than any seen so far.
                if (consumerType.equals("group")) {
                    ArrayList<ConsumerNode> childList = parent.getChildren();
                    node.setParent(parent);

                    childLevel = parent.getLevel()+1;
                    if (childLevel > model.getMaxLevel())
                       model.setMaxLevel(childLevel);

                    node.setLevel(childLevel);
                    childList.add(node);
                    parent.setContainer(true);
                    addedNodes.put(id, node);
                } else {
                    // For a user row, the parent's direct user count goes up by 1. The node gets
                    // user counts of 1, so updateCounts also adds 1 to the parent's and each
                    // ancestor's total and indirect user counts.
                    parent.setDirectUserCount(parent.getDirectUserCount() + 1);
                    node.setDirectUserCount(1);
                    node.setTotalUserCount(1);
                }
                // Runs for group and user rows alike, so both kinds add their targets and charges
                // to every ancestor.
                updateCounts(parent,node,currency);
            }
        }
      
      // The map holds only the root and the group nodes, keyed by consumer id.
      model.setAddedNodesByID(addedNodes);
      return model;

  }

    /**
     * Adds the child's own direct targets, users and charge to the parent, then recurses up to the
     * root, where a null parent stops it. Only direct values are passed, because each row is
     * rolled up once when it is read. Example: group A with 3 targets and charge 10 under root R
     * raises R's total targets by 3 and total charge by 10. A user under A with 2 targets and
     * charge 5 then makes A's total targets 5, total charge 15 and total users 1, and also adds 2,
     * 5 and 1 to R.
     */
    public void updateCounts(ConsumerNode parent, ConsumerNode child, String currency)   {
        if (parent == null) {
            return;
        }
        int indirectTargetCount = 0;
        int totalTargetCount = 0;
        int indirectUserCount = 0;
        int totalUserCount = 0;
        
        BigDecimal totalCharge = new BigDecimal(0);
        
        //Update totalTargetCount
        totalTargetCount=parent.getTotalTargetCount();
        // Both the total and the indirect counts go up by the child's direct value; direct counts
        // on the parent are not touched here.
        totalTargetCount+=child.getDirectTargetCount();

        indirectTargetCount = parent.getIndirectTargetCount();
        indirectTargetCount+=child.getDirectTargetCount();

        parent.setTotalTargetCount(totalTargetCount);
        parent.setIndirectTargetCount(indirectTargetCount);
        //Update userCount
        totalUserCount=parent.getTotalUserCount();
        totalUserCount+=child.getDirectUserCount();
        indirectUserCount=parent.getIndirectUserCount();
        indirectUserCount+=child.getDirectUserCount();

        parent.setTotalUserCount(totalUserCount);
        parent.setIndirectUserCount(indirectUserCount);

        // Update TotalCharge
        totalCharge=totalCharge.add(parent.getTotalCharge());
        totalCharge=totalCharge.add(child.getDirectCharge());
        
        parent.setTotalCharge(totalCharge);
        parent.setTotalChargeStr(currency.concat(totalCharge.toString()));

        // Cascade this to all levels up to Root.
        updateCounts(parent.getParent(), child, currency);
    }

    /**
     * Returns "CategoryList" with the category names in query order and "CategoryChargeMap"
     * mapping each name to the currency symbol plus the charge. Rows with a null charge are left
     * out of both. If a name repeats, the list keeps every copy and the map keeps the last charge.
     */
    public Map loadChargeDataForConsumer(BigDecimal consumerId, java.sql.Date startDate, java.sql.Date endDate) {
      
      Map dataMap = new HashMap();
      HashMap<String,String> categoryChargeMap = new HashMap<String,String>();
      
      List<String> categoryList = new ArrayList<String>();
      
      String currency=SummaryHelper.loadCurrencySymbol(getCatSourceParamValueVO1());

      EMViewObjectImpl vo = getConsumerChargeVO1();
      

      Row row = null;
      
      VariableValueManager variableMgr = vo.ensureVariableManager();
      variableMgr.clearVariables();

      // As in loadConsumerData, the window from report cycle 0 is used unless both dates are
      // given.
      if (startDate != null && endDate != null) {
          vo.setNamedWhereClauseParam("p_start_date", startDate);
          vo.setNamedWhereClauseParam("p_end_date", endDate);
      } else {
        Map map = getReportCycle(0);
        vo.setNamedWhereClauseParam("p_start_date", map.get("StartDate"));
        vo.setNamedWhereClauseParam("p_end_date", map.get("EndDate"));
      }

      vo.setNamedWhereClauseParam("p_consumer_id",consumerId);
      vo.executeQuery();


      while (vo != null && vo.hasNext()) {
         row = vo.next();
         String categoryDisplayName = (String)row.getAttribute("CategoryDisplayName");
         BigDecimal categoryCharge = (BigDecimal)row.getAttribute("CategoryCharge");
         
         if ( categoryCharge != null) {
           categoryList.add(categoryDisplayName);
           categoryChargeMap.put(categoryDisplayName,currency.concat(categoryCharge.toString()));
         }
      }

      dataMap.put("CategoryList", categoryList);
      dataMap.put("CategoryChargeMap", categoryChargeMap);
      
      return dataMap;
    }
  
  /**Container's getter for CatSourceParamValueVO1.
   * @return CatSourceParamValueVO1
   */
  public EMViewObjectImpl getCatSourceParamValueVO1()
  {
    return (EMViewObjectImpl )findViewObject("CatSourceParamValueVO1");
  }

  /** This is the main data control method for getting the system date
   */
  public java.sql.Date getCurrentTime() {
    // Takes the time through this module's transaction, as the UTC timestamps written by the other
    // methods do.
    return CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
   
  }
  
  /**Container's getter for ConsumerHierarchyViewerVO1.
   * @return ConsumerHierarchyViewerVO1
   */
  public ConsumerHierarchyViewerVOImpl getConsumerHierarchyViewerVO1()
  {
    return (ConsumerHierarchyViewerVOImpl )findViewObject("ConsumerHierarchyViewerVO1");
  }
  
  /**Container's getter for ConsumerSearchVO1.
   * @return ConsumerSearchVO1
   */
  public ConsumerSearchVOImpl getConsumerSearchVO1()
  {
    return (ConsumerSearchVOImpl )findViewObject("ConsumerSearchVO1");
  }
  
  /**Container's getter for ConsumerChargeVO1.
   * @return ConsumerChargeVO1
   */
  public EMViewObjectImpl getConsumerChargeVO1()
  {
    return (EMViewObjectImpl )findViewObject("ConsumerChargeVO1");
  }

}
