/*
 * Supplies the chargeback resource usage pages with view-object lookups, data loading and database
 * actions. Most getters return a named view object instance. Each loader sets bind variables or
 * variable-manager values, applies view criteria and executes the query, so bound UI components
 * pick up the rows. A page typically calls loadTargetUsageTreeData, or its no-consumer and
 * ETL-error shortcuts, to build the target tree. It then calls showTargetData for a selected node,
 * which refreshes the usage and collection-status rows and returns chart points. Other methods run
 * SQL or PL/SQL through the shared DBTransaction, and several of them commit or roll back that
 * transaction themselves.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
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
import oracle.jbo.domain.Date;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.cat.cba.model.applicationModule.common.ResourceManagerAM;
import oracle.sysman.cat.cba.model.target.TargetQuery;
import oracle.sysman.cat.cba.model.tree.HierarchyTargetUsageNode;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.DBUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.view.CurrentHierarchyConsumerVOImpl;
import oracle.sysman.sdkImpl.sdkcat.cba.model.PredefinedChargeItem;

/**
 * Inherits the tree and plan helpers called below without qualification, such as
 * loadTargetTypeCategoryNodeMap, getStartEndDate, retrieveTargetTreeDate and the two-argument
 * loadApplicablePlans.
 */
public class ResourceManagerAMImpl extends AbstractTargetAMImpl  implements ResourceManagerAM {

    /**
     * Used at fine and finest levels for SQL text and JDBC close errors, and at warning or severe
     * for failed loads and updates.
     */
    private static final Logger s_log = Logger.getLogger(ResourceManagerAMImpl.class);

    /**
     * Target type for cluster databases. It switches status lookups to the parent guid and chart
     * series labels to TargetName, and loadMetricSOCData maps it the same way as a single
     * database.
     */
    public static final String RAC_TARGET_TYPE             = "rac_database";
    
    /**
     * This is the default constructor.
     */
    public ResourceManagerAMImpl() {
    }

    /**
     * getTargetExalogicEnabled binds p_source_type and p_parameter on this instance before reading
     * its first row.
     */
    public EMViewObjectImpl getSourceTypeParamValue1() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamValue1");
    }

    public EMViewObjectImpl getSourceTypeParam1() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParam1");
    }

    /**
     * getActualQueryValue reads the ConsumerId attribute from the rows of this instance.
     */
    public EMViewObjectImpl getConsumerVO1() {
        return (EMViewObjectImpl)findViewObject("ConsumerVO1");
    }


    /**
     * getActualQueryValue reads the TargetType attribute from the rows of this instance.
     */
    public EMViewObjectImpl getCBATargetTypeVO1() {
        return (EMViewObjectImpl) findViewObject("CBATargetTypeVO1");
    }

    /**
     * getActualQueryValue reads the ItemKeyId attribute from the rows of this instance.
     */
    public EMViewObjectImpl getItemKeyVO1() {
        return (EMViewObjectImpl)findViewObject("ItemKeyVO1");
    }

    public CurrentHierarchyConsumerVOImpl getCurrentHierarchyConsumerVO1() {
        return (CurrentHierarchyConsumerVOImpl)findViewObject("CurrentHierarchyConsumerVO1");
    }
    
    /**
     * getActualQueryValue reads the PlanId attribute from the rows of this instance.
     */
    public EMViewObjectImpl getChargePlanVO1() {
        return (EMViewObjectImpl)findViewObject("ChargePlanVO1");
    }

    /**
     * refreshTargetUsageData re-executes this instance, and clearTargetDataFilters strips its
     * criteria and cache.
     */
    public EMViewObjectImpl getTargetUsageDataVO1() {
        return (EMViewObjectImpl) findViewObject("TargetUsageDataVO1");
    }
    
  
    
    /**
     * Walks AllItemsVO1 from its first row and returns the ItemId of the first row whose ItemName
     * contains the CPU utilization item's name, or null when no row matches. first() and next()
     * move the current row to the row being tested, so getCurrentRow() here is that matching row.
     */
    public BigDecimal selectRow() {
        
        EMViewObjectImpl vo = getAllItemsVO1();
        String str  = null;
        BigDecimal itemId = null;
        for(Row row = vo.first(); row != null; row = vo.next() ) 
        {
            str = (String)row.getAttribute("ItemName");
            if ( str.indexOf(PredefinedChargeItem.CPU_UTILIZATION_ITEM.getName()) != -1 ) {
                  itemId =  (BigDecimal )vo.getCurrentRow().getAttribute("ItemId");
                  return itemId;
            } 
        }
        return itemId;
    }
    
    /**
     * Load the usage items as well as the SPEC items for a target type.
     *  return specNotValid if there is no SPEC value for a given target type. 
     */
     @Override
     public String loadMetricSOCData(String targetGuid,String targetType, String usageType){

        // The usage items stay executed in AllItemsVO1 for the page to display; only the spec
        // query decides the return value.
        EMViewObjectImpl vo  = getAllItemsVO1();
        int shared=0;
        String retVal = "specNotValid";
        // A null type is replaced by a placeholder string that matches neither database branch, so
        // both queries run with that placeholder.
        if (targetType == null){
          targetType="notargetType";
        }if (( "oracle_database".equals(targetType)) || (RAC_TARGET_TYPE.equals(targetType)))
        {

            // Single and cluster database types are both rewritten: to oracle_pdb when
            // CBAUtil.isCDB reports the guid as a container database, otherwise to
            // oracle_database. For example, rac_database on a container database binds oracle_pdb.
            if (CBAUtil.isCDB(targetGuid,getDBTransaction()))
                targetType="oracle_pdb";
            else
                targetType="oracle_database";
        }
        // The same target type and shared flag go to both view objects, so usage items and spec
        // items describe the same type.
        vo.setNamedWhereClauseParam("p_target_type",targetType);
        // Only the exact string shared sets the flag to 1; any other value, including null,
        // queries with 0.
        if (usageType != null && "shared".equals(usageType))
            shared = 1;    
        vo.setNamedWhereClauseParam("p_shared",shared);            
        vo.setApplyViewCriteriaName("TargetUsageItemsVOCriteria");
        vo.executeQuery(); 

        EMViewObjectImpl specVO  = getSPECItemsVO1();    
        specVO.setNamedWhereClauseParam("p_target_type", targetType);           
        specVO.setNamedWhereClauseParam("p_shared",shared);         
        specVO.setApplyViewCriteriaName("SpecItemsVOCriteria");  
        specVO.executeQuery();
           
        // The first row in the current range is enough: any spec row makes the result specValid,
        // and no rows leave specNotValid.
        Row row = specVO.getRowAtRangeIndex(0);
        if ( row != null )
        {
            retVal = "specValid";
                 }

        return retVal;
    }


    /**
     * To refresh the table part of the page
     */
    @Override
    public void refreshTargetUsageData(HierarchyTargetUsageNode node, Date sDate, Date eDate) {
        String tguid=null;

        // refresh the target usage data
        //
        ViewObjectImpl usageDataVO  = getTargetUsageDataVO1();
        // Values set on the variable manager take effect at the executeQuery call below.
        VariableValueManager vm0  = usageDataVO.ensureVariableManager();
        if (node != null) {
            tguid = node.getTargetId();
            // The component criteria apply only when the node has an item key name. Otherwise
            // p_key_part_1 is set to null, but criteria applied by an earlier call stay on until
            // clearTargetDataFilters removes them.
            if ( node.getItemKeyName() != null ) {
                usageDataVO.setApplyViewCriteriaName("TargetComponentUsageVOCriteria");      
                vm0.setVariableValue("p_key_part_1", node.getItemKeyName() );
            } else {
                vm0.setVariableValue("p_key_part_1", null );
            }
        } else {
            // Without a node, a single space is bound as the guid instead of null.
            tguid = " ";
        }

        
        vm0.setVariableValue("p_cat_target_guid", tguid );
        vm0.setVariableValue("p_start_date", sDate);
        vm0.setVariableValue("p_end_date", eDate);

        usageDataVO.executeQuery(); 
    }

    /**
     * To refresh the collection status of the target
     */
    @Override
    public void refreshTargetStatus(HierarchyTargetUsageNode node, Date sDate, Date eDate) {
        ViewObjectImpl errorVO  = getTargetCollStatusVO1();  
        String tguid=null;

        // refresh the collection error code
        //
        if (node != null) {
            tguid = node.getTargetId();      
        } else {

            tguid = " ";
        }

        VariableValueManager vm1  = errorVO.ensureVariableManager();
        // For a cluster database the node's guid is bound as p_parent_target_guid and
        // p_cat_target_guid is nulled. Every other case, including the single-space guid used when
        // there is no node, binds p_cat_target_guid and nulls the parent.
        if (( node != null ) && (RAC_TARGET_TYPE.equals(node.getTargetType())))
        {
            vm1.setVariableValue("p_cat_target_guid", null);
            vm1.setVariableValue("p_parent_target_guid", tguid );
        } else {
            vm1.setVariableValue("p_cat_target_guid", tguid);
            vm1.setVariableValue("p_parent_target_guid", null );
        }

        vm1.setVariableValue("p_start_date", sDate);
        vm1.setVariableValue("p_end_date", eDate);

        errorVO.executeQuery();     

    }

    /**
     * Refreshes the table and the collection status with the same node and dates before building
     * chart points, so all three describe one selection. The chart list from populateLineChartData
     * is returned unchanged.
     */
    @Override
    public ArrayList  showTargetData(HierarchyTargetUsageNode node, Date sDate, Date eDate, BigDecimal id)
    {
        // populate the table
        //
        refreshTargetUsageData(node, sDate, eDate);

        refreshTargetStatus(node, sDate, eDate);

        return populateLineChartData(node, sDate, eDate, id);    
    }


    public ArrayList<Object[]> populateLineChartData(HierarchyTargetUsageNode node, Date sDate, Date eDate, BigDecimal id) {
        // With no item id there is nothing to chart, and an empty list is returned before any
        // query runs.
        if (id == null)
            return new ArrayList<Object[]>();
        String viewCriteriaNames[] = null;
        Row row = null;
        String tguid= null; 
        if ( node != null ) {
            tguid = node.getTargetId();
        }

        // Both branches add the same guid, so the list holds exactly one entry, possibly null, and
        // the loop below runs once.
        List <String> targetGuids = new ArrayList<String>();
         if (( node != null ) && (RAC_TARGET_TYPE.equals(node.getTargetType())))
        {
            targetGuids.add(tguid);
        }else{
            targetGuids.add(tguid);

        }

  

        EMViewObjectImpl chartVO = (EMViewObjectImpl) getTargetUsageChartVO1();
        ArrayList<Object[]>  m_data = new ArrayList<Object[]>();
        // Reused on each pass; slot 1 is filled only when the node has an item key name.
        viewCriteriaNames = new String[2];
      
      
        try {
 
  
        Iterator <String> tgi = targetGuids.iterator();
     
            while(tgi.hasNext()){

                chartVO.setNamedWhereClauseParam("p_start_date", sDate);
                chartVO.setNamedWhereClauseParam("p_end_date", eDate);
                chartVO.setNamedWhereClauseParam("p_item_id", id);
                chartVO.setNamedWhereClauseParam("p_cat_target_guid", tgi.next());
               
                viewCriteriaNames[0] = "TargetUsageChartVOCriteria";
                // With an item key name, both criteria apply together and p_key_part_1 narrows
                // rows to that component; otherwise only the chart criteria apply.
                if ( node.getItemKeyName() != null ) {
                    viewCriteriaNames[1] = "TargetComponentUsageVOCriteria";
                    chartVO.setNamedWhereClauseParam("p_key_part_1", node.getItemKeyName() );
                    chartVO.setApplyViewCriteriaNames(viewCriteriaNames);      
                } else {
                    chartVO.setApplyViewCriteriaName("TargetUsageChartVOCriteria");
                }
                
              
                chartVO.executeQuery();
                // hasItemKeyId chooses the series label below: only a node whose item key id is
                // null is labelled by item display name.
                boolean hasItemKeyId=true;
                if (( node != null ) && (node.getItemKeyId() == null)) {
                    hasItemKeyId = false;
                }
                   
                // save the result in m_data.
                //
                Double value = null;
                BigDecimal bvalue = null;
                while ((chartVO != null) && (chartVO.hasNext()) ) {
                        row = chartVO.next();
                        value = null;
                        // ValueAverage arrives as BigDecimal and is converted to Double; rows with
                        // a null average add no point.
                        bvalue = (BigDecimal)row.getAttribute("ValueAverage");
                    if (bvalue != null) {
                       value = (Double)bvalue.doubleValue();
                        // Label priority: a cluster database uses TargetName, else a node with an
                        // item key id uses KeyPart1, else ItemDisplayNameValue. For example, a
                        // keyed single-database row with DayDate d, KeyPart1 DATA and average 12.5
                        // yields {d, DATA, 12.5}.
                        if ( RAC_TARGET_TYPE.equals(node.getTargetType())) {
                                  m_data.add(new Object[] {
                                          row.getAttribute("DayDate"),
                                          row.getAttribute("TargetName").toString(),
                                          value
                                  });
                          } else if ( hasItemKeyId ) {
                              m_data.add(new Object[] {
                                      row.getAttribute("DayDate"),  
                                      row.getAttribute("KeyPart1").toString(), 
                                      value
                              });
                       } else { // item key is null, 
                              m_data.add(new Object[] {
                                      (Object) row.getAttribute("DayDate"), 
                                      (String) row.getAttribute("ItemDisplayNameValue"), 
                                      (Double) value
                              });
                       } 
                    }
                    } // end of inner while
                 }
              // A lone data point is discarded, so the caller gets either no points or at least
              // two.
              if(m_data.size()==1)
                  m_data.clear();
    // end try
        } catch (Exception e) {
            // Any failure while querying is printed, then rethrown as EMSystemException carrying
            // only the exception's message.
            e.printStackTrace();
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);    
           
        } finally {
            // The row set is closed on success and on failure alike; m_data holds the attribute
            // values themselves, not the rows.
            if (chartVO != null)
              chartVO.closeRowSet();
        } 

        return m_data;
    }


  /**
   * Maps a label to one of four lookup view objects and returns that view object's attribute of
   * the same name, as text, from the row at the given range index. It returns null when the row or
   * the attribute value is missing. For example, PlanId with index 2 reads the PlanId of the third
   * row in ChargePlanVO1's current range.
   */
  @Override
  public String getActualQueryValue(String label,int index){

        Row row = null;
        ViewObjectImpl vo = null;
        try{        
            if (label.equals("TargetType")){
                vo = (ViewObjectImpl)getCBATargetTypeVO1();
            }else if (label.equals("PlanId")){      
                vo = (ViewObjectImpl)getChargePlanVO1();
            }else if (label.equals("ConsumerId")){
                vo = (ViewObjectImpl)getConsumerVO1();
            }else if (label.equals("ItemKeyId")){
                vo = (ViewObjectImpl)getItemKeyVO1();
                
            }
            row  = vo.getRowAtRangeIndex(index);
            if (row != null)
            {
                if (row.getAttribute(label)!=null) {
                  return row.getAttribute(label).toString();
                }
                     return null;
            }
            else
            return null;
            
            
        }finally{
            // The row set is closed whether or not a value was found.
            if (vo != null)  
               vo.closeRowSet();
        
        }
               
    } 

  
    /**
     * To query the targets with no cost center
     */
    
    @Override
    public TargetUsageTreeModel loadNoConsumerTargets(){
        
        // Query type 1 makes loadTargetUsageTreeData apply noCostCenterVOCriteria. The null dates
        // make it derive the range from getStartEndDate.
        TargetQuery targetQuery = new TargetQuery();
        targetQuery.setQueryType(1);
        
        return loadTargetUsageTreeData(targetQuery, null, null, null);
    }
    
    
    /**
     * To query the targets with latest ETL error
     */
    
    @Override
    public TargetUsageTreeModel loadETLErrorTargets(){
        
        // Query type 2 applies ETLErrorVOCriteria. With a null search type, the plan, consumer,
        // item key, type and name filters are not bound.
        TargetQuery targetQuery = new TargetQuery();
        targetQuery.setQueryType(2);
        
        return loadTargetUsageTreeData(targetQuery, null, null, null);
    }
    
    // get latest ETL run date
    //
    private java.sql.Date getLatestETLRunDate(java.sql.Date startDate, java.sql.Date endDate) {

        PreparedStatement st = null;
        DBTransaction txn = null;
        ResultSet rs = null;
        java.sql.Date runDate = null;
        // Both bind timestamps and the read timestamp are converted with this calendar, which uses
        // the JVM default time zone and locale.
        Calendar cal = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());
        try {
            txn = getDBTransaction();
            
            String sql =  "  select max(run_date)\n"
                        + " FROM EMCT_TARGETS_COLL_STATUS where app_type='cba'\n"
                        + " and rollup_table_name='EMCT_CBA_CHARGE_1DAY'\n"
                        + " and run_date >= ?\n"
                        + " and run_date < ?" ; 

            st = txn.createPreparedStatement(sql, 0);
            st.setTimestamp(1, new Timestamp(startDate.getTime()), cal);
            st.setTimestamp(2, new Timestamp(endDate.getTime()), cal);
            rs = st.executeQuery();

            // The aggregate query yields one row. Its timestamp becomes a java.sql.Date with the
            // same millisecond value.
            if (rs.next())
                runDate = new java.sql.Date(rs.getTimestamp(1, cal).getTime());
            rs.close();
            
        } catch(Exception e) {
            s_log.fine("getLatestETLRunDate error", e);
        } finally {
            try { 
                if (st != null)
                    st.close();
                if (rs != null) 
                    rs.close();
            }  
            catch  (SQLException ec) 
            {               
                s_log.finest("deactivateTargets error.",ec);
            } 
        } 
        return runDate;
    }
    /**
     * To query target based on the query type, a top level target or a search criteria.
     * 
     * @param targetQuery the query; its query type is
     *                   0 -- by top level target or by search criteria
     *                   1 -- no costcenter targets
     *                   2 -- targets with latest ETL error
     * 
     * @param startDate the start date, can be null
     * @param endDate the end date, can be null
     * 
     * @param searchCriteriaType "or" to match any criteria, otherwise all criteria are matched; can be null
     * 
     */ 
    
    public TargetUsageTreeModel loadTargetUsageTreeData(TargetQuery targetQuery,
                                                                          java.sql.Date startDate,
                                                                          java.sql.Date endDate,
                                                                          String searchCriteriaType) {
        // This empty model is what the caller receives when an exception is caught below.
        TargetUsageTreeModel model = new TargetUsageTreeModel();
        ViewObjectImpl vo = (ViewObjectImpl)getTargetUsageTreeVO1();
        VariableValueManager variabelMgr = vo.ensureVariableManager();
        // Clearing all variables first keeps filters from an earlier search from carrying into
        // this query.
        variabelMgr.clearVariables();       
        String[] viewCriteriaNames = null;
        List<HierarchyTargetUsageNode> categoryNodeList = new ArrayList<HierarchyTargetUsageNode>();
        Map<String, HierarchyTargetUsageNode> targetTypecategoryNodeMap = new HashMap<String, HierarchyTargetUsageNode>();
       try{
            // Category nodes are loaded before querying. The same map and list are passed later to
            // retrieveTargetTreeDate, and the list alone is returned when there is no query.
            loadTargetTypeCategoryNodeMap(targetTypecategoryNodeMap, categoryNodeList);

            // If either date is missing, both come from getStartEndDate. The start uses dateValue,
            // while the end keeps its time of day through timestampValue.
            if (startDate == null || endDate == null){
                Date[] dates = getStartEndDate();
                startDate = dates[0].dateValue();
                
                endDate = new java.sql.Date(dates[1].timestampValue().getTime());
                
            }
 
            // get the latest ETL date
            java.sql.Date runDate = null;
            // The window then narrows to one day, 86,400,000 ms: the latest run date if one is
            // found, else the current UTC date if it lies strictly inside the range, else the
            // range start. For example, a range from the 1st to the 31st with no runs, queried on
            // the 15th, becomes the 15th to the 16th.
            runDate = getLatestETLRunDate(startDate, endDate);
            if (runDate != null) {
                startDate = runDate;
                endDate = new java.sql.Date( runDate.getTime() + 86400000);
            } else {
                
                java.sql.Date currentDate = CBAUtil.getCurrentUTCSqlDate(getDBTransaction());
                if (currentDate.before(endDate) && currentDate.after(startDate)) {
                    startDate = currentDate;
                    endDate = new java.sql.Date( currentDate.getTime() + 86400000);
                } else {
                    endDate = new java.sql.Date( startDate.getTime() + 86400000);
                }
                
            }
            vo.setNamedWhereClauseParam("p_start_date", new Timestamp(startDate.getTime()));
            vo.setNamedWhereClauseParam("p_end_date", new Timestamp(endDate.getTime()));
            vo.setNamedWhereClauseParam("p_session_guid", null);
            
            vo.setQueryMode(4);


            // without a query only the category nodes are returned
            //
            if (targetQuery == null) {
                // With no query only category nodes are returned; the finally block still closes
                // the row set.
                model.setTargetUsageNodes(categoryNodeList);
                return model;
            }else {
            

                // Positive query types pick a single fixed criteria name; a positive type other
                // than 1 or 2 leaves viewCriteriaNames null.
                if ( targetQuery.getQueryType() > 0) {
                    if (targetQuery.getQueryType() == 1){
                     viewCriteriaNames = new String[1];
                     viewCriteriaNames[0] = "noCostCenterVOCriteria";
                     
                    }else if (targetQuery.getQueryType() == 2) {
                     
                        viewCriteriaNames = new String[1];
                        viewCriteriaNames[0] = "ETLErrorVOCriteria";
                     
                    }
                } else {
                     // Type 0 without a top-level name: a search type selects orQueryVOCriteria
                     // for exactly or and andQueryVOCriteria for anything else. With no search
                     // type, p_top_level_name is cleared and no criteria name is set.
                     if ( targetQuery.getTopLevelName()  == null ) {
                       if (searchCriteriaType != null) {
                           
                           viewCriteriaNames = new String[1];
                            if ( searchCriteriaType.equals("or"))  
                               viewCriteriaNames[0] = "orQueryVOCriteria"; 
                            else   
                                viewCriteriaNames[0] = "andQueryVOCriteria"; 
                            
                        } else {
                            variabelMgr.clearValue("p_top_level_name");
                    
                        }
                    } else {

                            // With a top-level name, oneTopLevelVOCriteria always applies. A
                            // search type adds the or or and criteria as a second name.
                            variabelMgr.setVariableValue("p_top_level_name", targetQuery.getTopLevelName());
                            
                            if (searchCriteriaType == null) {
                                viewCriteriaNames = new String[1];
                                viewCriteriaNames[0] = "oneTopLevelVOCriteria";
                            } else {
                                viewCriteriaNames = new String[2];
                                viewCriteriaNames[0] = "oneTopLevelVOCriteria";
                                if ( searchCriteriaType.equals("or"))  
                                    viewCriteriaNames[1] = "orQueryVOCriteria"; 
                                else   
                                    viewCriteriaNames[1] = "andQueryVOCriteria";       
                            }   
                    
                     }
             }
                // Search filters are bound only for type 0 with a search type. Each value equal to
                // its all sentinel clears its variable instead of binding it: the plan, consumer
                // and item key sentinels, and the literal All for target type. A null value is
                // bound as null. For example, ALL_CHARGE_PLAN_ID clears p_plan_id, while plan 7
                // binds 7.
                if ((targetQuery.getQueryType() == 0) && (searchCriteriaType != null)){
                      if ((targetQuery.getPlanId() != null) &&
                          (TargetQuery.ALL_CHARGE_PLAN_ID.equals(targetQuery.getPlanId()))){
                           variabelMgr.clearValue("p_plan_id");
                       } else {
                              variabelMgr.setVariableValue("p_plan_id", targetQuery.getPlanId());
                        }
                      
                      
                      if ((targetQuery.getConsumerId() != null) &&
                          (TargetQuery.ALL_CONSUMER_ID.equals(targetQuery.getConsumerId()))){
                           variabelMgr.clearValue("p_consumer_id");
                       } else {
                          variabelMgr.setVariableValue("p_consumer_id", targetQuery.getConsumerId());
                        }
                      
                      
                      if ((targetQuery.getItemKeyId() != null) &&
                           (TargetQuery.ALL_ITEM_KEY_ID.equals(targetQuery.getItemKeyId()))) {
                         
                          variabelMgr.clearValue("p_item_key_id");
                      } else {
                       
                          variabelMgr.setVariableValue("p_item_key_id", targetQuery.getItemKeyId());
                      }
                      
                      if ((targetQuery.getTargetType() != null) &&
                                             "All" .equals(targetQuery.getTargetType())) {
                           variabelMgr.clearValue("p_target_type");
                       } else {
                              variabelMgr.setVariableValue("p_target_type", targetQuery.getTargetType());
                          }
                      
                      
                      
                      // The target name is bound only when present; a null name leaves the
                      // variable as clearVariables left it.
                      if (targetQuery.getTargetName() != null){
                            variabelMgr.setVariableValue("p_target_name", targetQuery.getTargetName());
                      }
                }
                variabelMgr.setVariableValue("p_session_guid", null);
            }
            // The criteria names chosen above, possibly null, are applied together just before the
            // query runs.
            vo.setApplyViewCriteriaNames(viewCriteriaNames);
            vo.executeQuery();
            // The tree is built from the executed rows before the finally block closes the row
            // set.
            return retrieveTargetTreeDate(targetTypecategoryNodeMap, categoryNodeList);
        }catch(Exception e) { 
             // Errors are logged and swallowed, so the caller gets the empty model created at the
             // start.
             s_log.warning("loadTargetUsageTreeData error.",e);
             e.printStackTrace();
                   
       }finally{
           if (vo != null)  
              vo.closeRowSet();
       } 
       return model;
    }
    
 
    // deactivate one target, it is a wrapper of the stored proc..
    //
    private int deactivateTarget(String targetGuid, String targetType, java.sql.Date startDate) { 
        PreparedStatement st = null;
        DBTransaction txn = null;
        int errorCode = 0;
        try {
            
            txn = getDBTransaction();
            String sql = "begin EMCT_CBA_ENTITY.disable_entity_and_members(?); end;";

            st = txn.createCallableStatement(sql, 0);
            st.setObject(1, targetGuid );
            st.executeUpdate();
            
        } catch (SQLException e) {
            errorCode = -1;
            throw new JboException(e);
        } finally {
            try {if (st != null)  st.close();} catch  (SQLException ec) { s_log.finest("deactivateTargets error.",ec);} 
        }
        
        return errorCode;
    }
    
    //
    // deactivate selected targets, and their associated data
    //
    @Override
    public int deactivateTargets(List selectedNodes, Date sDate) { 
        
        int errorCode = 0;
        HierarchyTargetUsageNode node = null;
        
        // A null or empty selection returns 0 without touching the transaction.
        if ((selectedNodes == null) || (selectedNodes.size() == 0)) {
            return errorCode;
        }
        // sDate must be non-null once the selection is non-empty.
        java.sql.Date startDate = sDate.dateValue();
        try {
                for(Object o: selectedNodes){ 
                    node = (HierarchyTargetUsageNode)o;
                    // Nodes whose type is container are skipped; every other node is passed to
                    // deactivateTarget.
                    if ("container".equals(node.getNodeType()) ) // exclude non-targets
                        continue; 
                    // The loop stops at the first negative code.
                    errorCode = deactivateTarget(node.getTargetId(), node.getTargetType(), startDate);
                    if (errorCode < 0) {
                        break;
                    }
                }
 
        }catch(Exception e) { 
            // Any failure rolls back every procedure call already made in this transaction before
            // rethrowing.
            getDBTransaction().rollback();
             throw new JboException(e);
       }
       // A single commit after the loop covers every deactivated target, and a negative code rolls
       // them all back instead.
       if (errorCode < 0) {
           getDBTransaction().rollback();
       } else {
           getDBTransaction().commit();

       }

       return errorCode;
    }
    
    /**
     * loadErrorLog binds the error target guid, job id and execution id on this instance and
     * executes it.
     */
    public EMViewObjectImpl getTargetErrorLogVO1() {
        return (EMViewObjectImpl)findViewObject("TargetErrorLogVO1");
    }

    /**
     * loadMetricSOCData executes this instance and checks only its first row.
     */
    public EMViewObjectImpl getSPECItemsVO1() {
        return (EMViewObjectImpl) findViewObject("SPECItemsVO1");
    }

    /* 
     * Determine whether or not the currently logged-in Enterprise Manager user is the EM Repository Owner.
     * Call the function "get_current_em_user" and "get_repository_owner" to make the comparison.
     * 
     * @return true or false 
     *
     * */
    @Override
    public boolean isEMRepositoryOwner() {
      DBTransaction dbTrans =  getDBTransaction();
      // The result stays FALSE unless the block assigns TRUE to the out bind.
      String isReposOwner = "FALSE";
 
      
      // The comparison of current user and repository owner runs inside the database. The block's
      // WHEN OTHERS handler swallows database errors, so only Java-side JDBC failures reach the
      // catch below.
      String sqlStmt = " DECLARE " +
                       "  l_val VARCHAR2(64); " +              
                       " BEGIN " +
                       "  IF  GC$USER.get_current_em_user = GC$USER.GET_REPOSITORY_OWNER THEN " +
                       "    l_val := 'TRUE'; " +
                       "  ELSE " +
                       "    l_val := 'FALSE'; " +
                       "  END IF; " +
                       "  :1 := l_val; " +       
                       " EXCEPTION " +
                       "    WHEN OTHERS THEN " +
                       "      NULL; " +
                       " END;";
     
       // The statement text is written at finest, but only when fine is enabled.
       if (s_log.isFineEnabled())  
           s_log.finest("sqlStmt: " + sqlStmt);
       CallableStatement stmt = null;
      
       try{
           stmt = dbTrans.createCallableStatement(sqlStmt, 0);
           stmt.registerOutParameter(1, Types.VARCHAR);
           stmt.executeUpdate();
                  
          isReposOwner = stmt.getString(1);
                   
          // This commit ends the shared transaction, so any pending changes from other calls in
          // the module are committed as well.
          dbTrans.commit();                   
      
      }catch(Exception ex){
          // A failure rolls back the shared transaction and surfaces as EMSystemException with the
          // exception's message.
          dbTrans.rollback();
          
          s_log.fine("Error while checking logged is user is repository owner or not : ",ex);
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
          
      }finally{
          
          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception ex) {
                  s_log.fine("Error while checking logged in user is repository owner or not: ",ex);
                  LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                  throw new EMSystemException(MessageType.ERROR, lm, null);
                }  
            }      
          }
        
        // A null result from the block is treated as not the repository owner.
        if ("TRUE".equals(isReposOwner))
            return true;
        
        return false;     
 
    
       }   


    /*
     * Returns the value of the "exalogic_enabled" parameter of the "cat" source type.
     * @return enabled or disabled 
     */ 
    @Override
    public String getTargetExalogicEnabled() {
            
        // The parameter value of the first matching row is returned as text.
        EMViewObjectImpl vo = getSourceTypeParamValue1();
        vo.setNamedWhereClauseParam("p_source_type", "cat");
        vo.setNamedWhereClauseParam("p_parameter", "exalogic_enabled");
        vo.executeQuery();  
        Row row = vo.first();
        String str = null;
        str = row.getAttribute("ParameterValue").toString();    
        return str;
    }

    /*
     * This method is to submit a NM job to run CBA data collection and rollup for one-time (immediately)
     * It returns job name
     */ 
    @Override
    public String submitOneTimeImmediateDataCollJob() {
        
        // The block switches the session user context to the repository owner and submits the
        // collection job with a null schedule date. It then grants the calling user view privilege
        // on the new job and restores the caller's context on both success and error.
        DBTransaction dbTrans =  getDBTransaction();
        String jobName = null;
        String sqlStmt = " DECLARE " +
                       "  l_current_user gc_users.user_name%TYPE := GC$USER.get_current_em_user; " +
                       "  l_job_id RAW(16); " +
                       " BEGIN " +     
                       "  SETEMUSERCONTEXT(MGMT_USER.GET_REPOSITORY_OWNER, MGMT_USER.OP_SET_IDENTIFIER); " +
                       "  emct_cba_loader.submit_cba_etl_job " +
                       "  ( " +
                       "    p_job_name_prefix     => :1, " +
                       "    p_job_schedule_date   => :2, " +
                       "    p_job_submitted_by    => :3, " +
                       "    p_partial_hour_rollup => FALSE, " +
                       "    p_job_name            => :4, " +
                       "    p_job_id              => l_job_id " +
                       "  ); " +
                       "  BEGIN " +
                       "    GC_USER.GRANT_PRIV(l_current_user,'VIEW_JOB',l_job_id); " +
                       "    COMMIT; " +
                       "  EXCEPTION " +
                       "     WHEN OTHERS THEN " +
                       "       emct_log.log_warning('Unable to grant view privelege on job ' || l_job_id || ' to ' || l_current_user); " +
                       "  END; " +
                       "  SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER); " +                      
                       " EXCEPTION " +
                       "    WHEN OTHERS THEN " +
                       "      SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER); " +
                       "      RAISE;" +
                       "END;";
     
       if (s_log.isFineEnabled())  
           s_log.finest("sqlStmt: " + sqlStmt);
       CallableStatement stmt = null;
      
       try{
           stmt = dbTrans.createCallableStatement(sqlStmt, 0);
           // Bind 1 is the job name prefix, binds 2 and 3 pass nulls for the schedule date and
           // submitter, and bind 4 returns the generated job name.
           stmt.setString(1, "CBADATACOLLECTOR");
           stmt.setNull(2, Types.DATE);
           stmt.setNull(3, Types.VARCHAR);
           stmt.registerOutParameter(4, Types.VARCHAR);
          
          // Execute.
           stmt.executeUpdate();
           // There is no Java-side commit here; the block's own COMMIT follows the privilege
           // grant. A failed grant only logs a warning, so the job name is still returned.
           jobName = stmt.getString(4);
                
       }catch(Exception ex){
           s_log.fine("Submit Chargeback Data Collection Job Error: ",ex);
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new EMSystemException(MessageType.ERROR, lm, null);   
       }finally{
           if (stmt != null) {
               try {
                   stmt.close();
               } catch (Exception ex) {
                   s_log.fine("Submit Chargeback Data Collection Job Error: ",ex);
                   LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                   throw new EMSystemException(MessageType.ERROR, lm, null);
                 }  
             }      
           }
        
         return jobName;
    }
    
    // prepare the error log
    @Override
    public void loadErrorLog(){
        // Reads the current row of TargetCollStatusVO1, so refreshTargetStatus and a row selection
        // must come first. That row's target guid, job id and execution id bind the error log
        // query, which shows 25 rows per range.
        ViewObject vo = getTargetCollStatusVO1();
        Row row  = vo.getCurrentRow();
        
        String catTargetGuid = (String) row.getAttribute("CatTargetGuid");
        String JobId = (String) row.getAttribute("JobId");
        String JobExecutionId = (String) row.getAttribute("JobExecutionId");
        
        ViewObject vo1 = getTargetErrorLogVO1();
        vo1.setRangeSize(25);
        vo1.setNamedWhereClauseParam("p_err_target_guid", catTargetGuid);
        vo1.setNamedWhereClauseParam("p_job_id", JobId);
        vo1.setNamedWhereClauseParam("p_job_execution_id", JobExecutionId);
        
        vo1.executeQuery();
    }


    /**
     * To clear the filter for TargetUsageDataVO1 before page refresh
     */
    @Override
    public void clearTargetDataFilters() {
            ViewObjectImpl vo  = getTargetUsageDataVO1();
            // An empty criteria array removes any criteria applied by refreshTargetUsageData, and
            // clearCache drops rows fetched under them.
            vo.setApplyViewCriteriaNames(new String [0] );
            vo.clearCache();
    }

  
    @Override
    public void setDefaultPlan(String entityType, BigDecimal planId) {
      boolean success = false;
      try {
          if (planId == null) {
              DBUtil.executeUpdate(getDBTransaction(), "DELETE FROM emct_cba_default_plans WHERE entity_type = ? ",
                      new Object [] {entityType});
          }
          else {
              // first try update
              int cnt = DBUtil.executeUpdate(getDBTransaction(),
                      "UPDATE emct_cba_default_plans SET default_plan_id = ? WHERE entity_type = ? ",
                      new Object [] {planId, entityType});
              
              if (cnt == 0) {
                  // if 0 rows updated try insert
                  DBUtil.executeUpdate(getDBTransaction(),
                          "INSERT INTO emct_cba_default_plans (entity_type, default_plan_id) VALUES (?, ?) ",
                          new Object [] {entityType, planId});
              }
          }
          
          // The commit covers whichever statements ran. success is set only after the commit, so
          // the finally block rolls back on any failure, including a failed commit.
          getDBTransaction().commit();
          success = true;
      }
      catch (Exception ex) {
          s_log.severe( "Error while setting default plan", ex);
          LocalizedMessage lm = new LocalizedMessage( ex.getMessage() );
          throw new EMSystemException( MessageType.ERROR, lm, null);
      } finally {
          if (!success)
              getDBTransaction().rollback();
      }
    }

    /**
     * Returns EMViewObjectImpl getAllItemsVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getAllItemsVO1() {
        return (EMViewObjectImpl) findViewObject("AllItemsVO1");
    }

    /**
     * Returns EMViewObjectImpl getTargetUsageChartVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getTargetUsageChartVO1() {
        return (EMViewObjectImpl) findViewObject("TargetUsageChartVO1");
    }

    /**
     * Returns EMViewObjectImpl getTargetCollStatusVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getTargetCollStatusVO1() {
        return (EMViewObjectImpl) findViewObject("TargetCollStatusVO1");
    }


    /**
     * Returns EMViewObjectImpl getTargetConsumerVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getTargetConsumerVO1() {
        return (EMViewObjectImpl) findViewObject("TargetConsumerVO1");
    }

    /**
     * Returns EMViewObjectImpl getTargetPlanVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getTargetPlanVO1() {
        return (EMViewObjectImpl) findViewObject("TargetPlanVO1");
    }


    /**
     * Returns EMViewObjectImpl getChargePeriodVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getChargePeriodVO1() {
        return (EMViewObjectImpl) findViewObject("ChargePeriodVO1");
    }
    
    /**
     * Returns EMViewObjectImpl getTargetUsageTreeVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getTargetUsageTreeVO1() {
        return (EMViewObjectImpl) findViewObject("TargetUsageTreeVO1");
    }
    
    /**
     * Returns EMViewObjectImpl TargetTypeCategory.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getTargetTypeCategoryVO1() {
        return (EMViewObjectImpl) findViewObject("TargetTypeCategoryVO1");
    }
    
    
   /**
     * Returns EMViewObjectImpl getEntityTypeVO1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getEntityTypeVO1() {
        return (EMViewObjectImpl) findViewObject("EntityTypeVO1");
    }

    /**
     * Returns EMViewObjectImpl getChargeTemplate1.
     * @return EMViewObjectImpl
     */
    @Override
    public EMViewObjectImpl getChargeTemplate1() {
        return (EMViewObjectImpl) findViewObject("ChargeTemplate1");
    }
    
   /**
    * loadApplicablePlans and loadPlansByEntityTypes bind p_start_date on this instance and execute
    * it.
    */
   public EMViewObjectImpl getPlanUsageModeVO1() {
       return (EMViewObjectImpl) findViewObject("PlanUsageModeVO1");
   }

    
    @Override
    public List loadApplicablePlans(List selectedNodes) {
        EMViewObjectImpl vo = getPlanUsageModeVO1();
        // The database's current UTC sysdate is bound as p_start_date, so plans are filtered as of
        // now. The inherited overload then matches them to the selected nodes.
        vo.setNamedWhereClauseParam("p_start_date", new java.sql.Date(DBUtil.getSysdateUtc(getDBTransaction()).getTime()));
        vo.executeQuery();

        return loadApplicablePlans(selectedNodes, vo);
    }
    
    @Override
    public List loadPlansByEntityTypes(Set<String> selectedEntityTypes) {
        EMViewObjectImpl vo = getPlanUsageModeVO1();
        // Same binding as loadApplicablePlans, but the inherited overload receives the set of
        // entity types instead of tree nodes.
        vo.setNamedWhereClauseParam("p_start_date", new java.sql.Date(DBUtil.getSysdateUtc(getDBTransaction()).getTime()));
        vo.executeQuery();

        return loadApplicablePlans(selectedEntityTypes, vo);
    }

    public EMViewObjectImpl getUsageMode1() {
        return (EMViewObjectImpl) findViewObject("UsageMode1");
    }

    public EMViewObjectImpl getDefaultPlan1() {
        return (EMViewObjectImpl) findViewObject("DefaultPlan1");
    }

    public EMViewObjectImpl getProblem1() {
        return (EMViewObjectImpl) findViewObject("Problem1");
    }

    public EMViewObjectImpl getEntityAuditVO1() {
        return (EMViewObjectImpl) findViewObject("EntityAuditVO1");
    }
    
}
