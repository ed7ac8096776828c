package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ServiceConfigModel extends EMASObject {

    protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

    /**
     * Builds one row per community metric row: name, availability, invocations, average processing
     * time and page throughput. This query is not gated on the selected fragment and is not
     * cached, so every call runs it again.
     */
    public List<PerfData> getCommunityMetricTable() {
        String strVal = "";
        Float floatVal = 0.0f;
        int intVal = 0;

        ArrayList<PerfData> CommunityPerf = new ArrayList<PerfData>();

        s_log.fine("getCommunityMetricTable() doing ADML query");

        // Any exception stops the loop, and the rows already added are still returned. A failure
        // partway through gives a partial list instead of an error.
        try {
            final List<Map<String, Object>> metricTable = MyGetMetrics("webcenter_community_rollup");

            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);
                    PerfData perfInfo = new PerfData();
                    strVal = GetStringMetric(metricRow, "Name");
                    perfInfo.setParamOne(strVal);

                    intVal = GetIntMetric(metricRow, "Availability");
                    perfInfo.setParamIntTwo(intVal);

                    intVal = GetIntMetric(metricRow, "invocations");
                    perfInfo.setParamIntThree(intVal);

                    // Here the average processing time is read as an int, while the other tables
                    // read it as a float.
                    intVal = GetIntMetric(metricRow, "processingTime.avg");
                    perfInfo.setParamIntFour(intVal);

                    intVal = GetIntMetric(metricRow, "pageThroughput");
                    perfInfo.setParamIntFive(intVal);

                    CommunityPerf.add(perfInfo);
                }
            }
        } catch (Exception e) {
            //do nothing
        }

        // An empty result becomes Collections.emptyList(), which is immutable. Callers must not
        // add to it.
        if (CommunityPerf == null || CommunityPerf.isEmpty()) {
            s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }

        return CommunityPerf;
    }
    
    protected List<Map<String, Object>> mLifecycleMetricTable = null;
    
    public List<Map<String, Object>> getLifecycleMetricTableData() {
        // When the lifecycle fragment is not the selected one, a fresh empty list is returned and
        // the cached table is neither read nor filled.
        if ( notSelectedFragment("LIFECYCLE_ID") ) {
            return new ArrayList<Map<String, Object>>();
        }

        // A non-null table is reused for the life of this object, so a later call never queries
        // again. A query that throws leaves the field null, and the next call retries it.
        if ( mLifecycleMetricTable != null ) {
        	s_log.info ( "getLifecycleMetricTableData() - cached ADML value. Metric row count is " + mLifecycleMetricTable.size(), new Object[]{} );
            return mLifecycleMetricTable;
        }
 
        s_log.fine("getLifecycleMetricTableData() doing ADML query");
        
        try { 
            mLifecycleMetricTable = MyGetMetrics("webcenter_lifecycle_rollup");
        } catch (Exception e)
        { logException (e, "getLifecycleMetricTableData()" ); }

        return mLifecycleMetricTable;
    }
    
    public List<PerfData> getLifecycleMetricTable() {
        String strVal = "";
        Float floatVal = 0.0f;
        int intVal = 0;

        ArrayList<PerfData> LifecyclePerf = new ArrayList<PerfData>();
        
        // Checking the fragment here avoids building translated labels when the lifecycle view is
        // not shown. The data getter makes the same check again.
        if ( notSelectedFragment("LIFECYCLE_ID") ) {
        	return LifecyclePerf;
        }
        
        s_log.fine("getLifecycleMetricTable()");

        try {
            final List<Map<String, Object>> metricTable = getLifecycleMetricTableData();

            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);
                    PerfData perfInfo = null;

                    strVal = GetStringMetric (metricRow, "Name");
                    if (strVal.equals("export")) {
                        perfInfo = new PerfData();
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("PERF_EXPORT"));
                        
                        intVal = GetIntMetric (metricRow, "Availability");
                        perfInfo.setParamIntTwo(intVal);

                        int invocations = GetIntMetric (metricRow, "invocations");
                        perfInfo.setParamIntThree(invocations);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        // Min and max processing times are read only when EM runs without a
                        // repository. Otherwise ParamFloatFour and ParamFloatSeven are left at
                        // whatever PerfData starts with.
                        if ( EMServletUtil.isEMRepositoryless() ) {
                            floatVal = GetFloatMetric (metricRow, "processingTime.minTime");
                            perfInfo.setParamFloatFour(floatVal);
                            floatVal = GetFloatMetric (metricRow, "processingTime.maxTime");
                            perfInfo.setParamFloatSeven(floatVal);
                        }

                        intVal = GetIntMetric (metricRow, "Availability.delta");
                        perfInfo.setParamIntTen(intVal);
                        
                        intVal = GetIntMetric (metricRow, "invocations.delta");
                        perfInfo.setParamIntEleven(intVal);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatTwelve(floatVal);
                       
                        LifecyclePerf.add(perfInfo);
                    }
                    strVal = GetStringMetric (metricRow, "Name");
                    if (strVal.equals("import")) {
                        perfInfo = new PerfData();
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("PERF_IMPORT"));
                        intVal = GetIntMetric (metricRow, "Availability");
                        perfInfo.setParamIntTwo(intVal);

                        int invocations = GetIntMetric (metricRow, "invocations");
                        perfInfo.setParamIntThree(invocations);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        if ( EMServletUtil.isEMRepositoryless() ) {
                            floatVal = GetFloatMetric (metricRow, "processingTime.minTime");
                            perfInfo.setParamFloatFour(floatVal);
                            floatVal = GetFloatMetric (metricRow, "processingTime.maxTime");
                            perfInfo.setParamFloatSeven(floatVal);
                        }

                        intVal = GetIntMetric (metricRow, "Availability.delta");
                        perfInfo.setParamIntTen(intVal);
                        
                        intVal = GetIntMetric (metricRow, "invocations.delta");
                        perfInfo.setParamIntEleven(intVal);
                        
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatTwelve(floatVal);
                       
                        LifecyclePerf.add(perfInfo);
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }
        
        // Returns the immutable empty list when no export or import row was found or the query
        // failed.
        if ( LifecyclePerf == null || LifecyclePerf.isEmpty() ) 
        {
        	s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }
        
        return LifecyclePerf;
    }    

    protected List<Map<String, Object>> mWorklistMetricTable = null;
    
    /**
     * Same caching rule as the lifecycle table: the first non-null result from
     * webcenter_worklist_rollup is kept on this object and returned by every later call.
     */
    public List<Map<String, Object>> getWorklistMetricTableData() {
        if ( notSelectedFragment("WORKLISTS_ID") ) {
            return new ArrayList<Map<String, Object>>();
        }

        if ( mWorklistMetricTable != null ) {
        	s_log.info ( "getWorklistMetricTableData() - cached ADML value. Metric row count is " + mWorklistMetricTable.size(), new Object[]{} );
            return mWorklistMetricTable;
        }
 
        s_log.fine("getWorklistMetricTableData() doing ADML query");

        try { 
            mWorklistMetricTable = MyGetMetrics("webcenter_worklist_rollup");
        } catch (Exception e)
        { logException (e, "getWorklistMetricTableData()" ); }

        return mWorklistMetricTable;
    }
    
    /**
     * Each chart point is {current date, name, invocations}. Every point is stamped with the time
     * of this call, not with a time taken from the metric row.
     */
    public ArrayList getWorklistUsageCount() {
        int intVal = 0;
        String keyVal = "";

        ArrayList<Object[]> WorklistPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("WORKLISTS_ID") ) {
            return WorklistPerf;
        }
        
        s_log.fine("getWorklistUsageCount()");
        final List<Map<String, Object>> metricTable = getWorklistMetricTableData();
        if ( metricTable != null )
        {
	        for(Map<String, Object> metricRow : metricTable){
	        	s_log.fine("Metric row = " + metricRow);
	        	
	        	// The try sits inside the loop, so a row that fails to parse is logged and skipped
	        	// while the remaining rows are still charted.
	        	try {
	         		PerfData perfInfo = new PerfData();
	                keyVal = GetStringMetric (metricRow, "Name");
	                intVal = GetIntMetric (metricRow, "invocations");
	                WorklistPerf.add(new Object[]{getCurrentDate (), keyVal, intVal});
	        	} catch (Exception ex)
	        	{ logException (ex, "getWorklistUsageCount()"); }
	        }
        }
        return WorklistPerf;
    }

    // Service ID of the currently selected metrics fragment
    protected String serviceID = null;
    /**
     * Returns true when the caller should skip its work. It reads SELECTED_METRICS_ID from the
     * page flow scope and stores it in serviceID as a side effect. A missing selection counts as
     * not selected. A selected PTL_PRODUCER_ID also counts as a match for PORTLETS_ID. Any other
     * value must equal currServiceID exactly.
     */
    protected boolean notSelectedFragment(String currServiceID) {
        // First figure out which fragment the user has selected.
        RequestContext rc = RequestContext.getCurrentInstance();
        // RequestContext.getCurrentInstance() is only available during a Trinidad request, so this
        // method cannot be called outside one.
        Map pageFlow = rc.getPageFlowScope();
        serviceID = (String) pageFlow.get("SELECTED_METRICS_ID");

        // no service selected yet, do not process
        if(serviceID == null) return true;
        
        //Special case for PTL_PRODUCER 
        if(serviceID.equals("PTL_PRODUCER_ID") && currServiceID.equals("PORTLETS_ID")){
        	return false;
        }

        // if the charts service id is not equal to current selected service id, do not process
        if(!serviceID.equals(currServiceID)){ return true;}
        
        // the charts service id is equal to current selected service id, process
        else{  return false; }
    }

    public ArrayList getWorklistAvgProcessingTime() {
        Float floatVal = 0.0f;
        String keyVal = "";

        ArrayList<Object[]> WorklistPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("WORKLISTS_ID") ) {
            return WorklistPerf;
        }

        s_log.fine("getWorklistAvgProcessingTime()");
        final List<Map<String, Object>> metricTable = getWorklistMetricTableData();
        if ( metricTable != null )
        {
	        for(Map<String, Object> metricRow : metricTable){
                s_log.fine("Metric row = " + metricRow);
                
	        	try {
	         		PerfData perfInfo = new PerfData();
                    keyVal = GetStringMetric (metricRow, "Name");
                    floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                    WorklistPerf.add(new Object[]{getCurrentDate (), keyVal, floatVal});
	        	} catch (Exception ex)
	        	{ logException (ex, "getWorklistAvgProcessingTime()"); }
	        }
        }
        return WorklistPerf;
    } 
    
    /**
     * This table never checks the selected fragment. It relies on getWorklistMetricTableData
     * returning an empty list when WORKLISTS_ID is not selected.
     */
    public List<PerfData> getWorklistMetricTable() {
        Float floatVal = 0.0f;
        int intVal = 0;
        String strVal = "";

        ArrayList<PerfData> WorklistPerf = new ArrayList<PerfData>();

        s_log.fine("getWorklistMetricTable()");

        try {
            final List<Map<String, Object>> metricTable = getWorklistMetricTableData();

            if (metricTable != null) {
                for (Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = " + metricRow);

                    // Invocations are read first because rows with zero or fewer invocations are
                    // dropped before any other metric is read.
                    int invocations = GetIntMetric (metricRow, "invocations");
                    // show the item only if there have been some 'invocations'
                    if (invocations > 0) {
                        PerfData perfInfo = new PerfData();
                        strVal = GetStringMetric (metricRow, "Name");
                        perfInfo.setParamOne(strVal);
                    
                        intVal = GetIntMetric (metricRow, "Status");
                        // A Status of 1 or more shows the up icon and matching tooltip. Zero or a
                        // negative value shows down.
                        strVal = ( intVal > 0 ) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamTwo(strVal);
                    
                        String statusTooltip = ( intVal > 0 ) ? WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP") : WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN");
                        perfInfo.setParamThree(statusTooltip );
                    
                        intVal = GetIntMetric (metricRow, "Availability");
                        perfInfo.setParamIntThree(intVal);
                    
                        perfInfo.setParamIntFour(invocations);
                    
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                        perfInfo.setParamFloatSeven(floatVal);
                    
                        // Min and max times are filled only for repository-less EM, the same rule
                        // as the lifecycle table.
                        if ( EMServletUtil.isEMRepositoryless() ) {
                            floatVal = GetFloatMetric (metricRow, "processingTime.minTime");
                            perfInfo.setParamFloatEight(floatVal);
                        
                            floatVal = GetFloatMetric (metricRow, "processingTime.maxTime");
                            perfInfo.setParamFloatNine(floatVal);
                        }

                        intVal = GetIntMetric (metricRow, "Availability.delta");
                        perfInfo.setParamIntFive(intVal);
                    
                        intVal = GetIntMetric (metricRow, "invocations.delta");
                        perfInfo.setParamIntSix(intVal);
                    
                        floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                        perfInfo.setParamFloatTen(floatVal);
                    
                        WorklistPerf.add(perfInfo);
                    }
                }
            }
        } catch (Exception e) {
            //do nothing
        }

        // Returns the immutable empty list when every row had zero invocations or the table could
        // not be read.
        if ( WorklistPerf == null || WorklistPerf.isEmpty() ) 
        {
        	s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }
        
        return WorklistPerf;
    }

  
    protected List<Map<String, Object>> mTasksMetricTable = null;
    
    /**
     * Caches the tasks rollup the same way as the other tables. All three tasks charts and the
     * summary share this one query.
     */
    public List<Map<String, Object>> getTasksMetricTableData() {
        if ( notSelectedFragment("TASKS_ID") ) {
            return new ArrayList<Map<String, Object>>();
        }

        if ( mTasksMetricTable != null ) {
        	s_log.info ( "getTasksMetricTableData() - cached ADML value. Metric row count is " + mTasksMetricTable.size(), new Object[]{} );
            return mTasksMetricTable;
        }
 
        s_log.fine("getTasksMetricTableData() doing ADML query");

        try { 
            mTasksMetricTable = MyGetMetrics("webcenter_tasks_rollup");
        } catch (Exception e)
        { logException (e, "getTasksMetricTableData()" ); }

        return mTasksMetricTable;
    }
    
    /**
     * Adds one point per task operation whose completed count is above zero. For example, a row
     * with WSCreateTask.completed = 3 and WSGet.completed = 0 yields only a CREATE point with
     * value 3. Operations appear in a fixed order: create, get, update, search, delete, purge,
     * update status, toggle.
     */
    public ArrayList getTasksUsageCount() {
        Float floatVal = 0.0f;
        int intVal = 0;
        String keyVal = "";

        ArrayList<Object[]> TasksPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("TASKS_ID") ) {
            return TasksPerf;
        }
        
        s_log.fine("getTasksUsageCount()");
        final List<Map<String, Object>> metricTable = getTasksMetricTableData();
        if ( metricTable != null )
        {
	        for(Map<String, Object> metricRow : metricTable){
	        	s_log.fine("Metric row = " + metricRow);
	        	
	        	// A failure on any operation drops the rest of that row's operations. Points
	        	// already added for the row stay in the list.
	        	try {
	        		PerfData perfInfo = new PerfData();
	                intVal = GetIntMetric (metricRow, "WSCreateTask.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("CREATE"), intVal}); }

	                intVal = GetIntMetric (metricRow, "WSGet.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("GET"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSUpdateTask.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSSearch.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSDelete.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSPurge.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("PURGE"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSUpdateStatus.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_STATUS"), intVal}); }

                    intVal = GetIntMetric (metricRow, "WSToggle.completed");
                    if ( intVal > 0 ) { TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("TOGGLE"), intVal}); }
	                       	         		
	        	} catch (Exception ex)
	        	{ logException (ex, "getTasksUsageCount()"); }
	        }
        }
        return TasksPerf;
    }

    /**
     * The average time for an operation is read only when its completed count is positive. This
     * keeps never-run operations, whose averages carry no meaning, off the chart.
     */
    public ArrayList getTasksAvgProcessingTime() {
        Float floatVal = 0.0f;
        String keyVal = "";

        ArrayList<Object[]> TasksPerf = new ArrayList<Object[]>();

        if ( notSelectedFragment("TASKS_ID") ) {
            return TasksPerf;
        }
        
        s_log.fine("getTasksAvgProcessingTime()");
        final List<Map<String, Object>> metricTable = getTasksMetricTableData();
        if ( metricTable != null )
        {
    	    for(Map<String, Object> metricRow : metricTable){ 
    	    	s_log.fine("Metric row = " + metricRow);
	        	
	        	try {
	        		PerfData perfInfo = new PerfData();
	        		
                    if ( GetIntMetric (metricRow, "WSCreateTask.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSCreateTask.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("CREATE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSGet.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSGet.avg");                        
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("GET"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSUpdateTask.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSUpdateTask.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSSearch.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSSearch.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSDelete.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSDelete.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("DELETE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSPurge.completed") > 0 ) 
                    {
                        floatVal = GetFloatMetric (metricRow, "WSPurge.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("PURGE"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSUpdateStatus.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSUpdateStatus.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("UPDATE_STATUS"), floatVal});
                    }
                    if ( GetIntMetric (metricRow, "WSToggle.completed") > 0 )
                    {
                        floatVal = GetFloatMetric (metricRow, "WSToggle.avg");
                        TasksPerf.add(new Object[]{getCurrentDate (), WorkplaceJMXUtil.getTranslatedMessage("TOGGLE"), floatVal});
                    }
                                         		
	        	} catch (Exception ex)
	        	{ logException (ex, "getTasksAvgProcessingTime()"); }
	        }
    	}
    	return TasksPerf;
    }
    
    /**
     * One summary row per tasks metric row that has more than zero invocations: status icon,
     * availability, invocations, average time and the three delta values. Unlike the worklist
     * table, the status icon goes into ParamOne and no name is set.
     */
    public List<PerfData> getTasksMetricTableSummary() {
        Float floatVal = 0.0f;
        int intVal = 0;
        String strVal = "";   
        
        ArrayList<PerfData> TasksPerf = new ArrayList<PerfData>();

        if ( notSelectedFragment("TASKS_ID") ) {
            return TasksPerf;
        }
        
        s_log.fine("getTasksMetricTableSummary()");

        try {
            final List<Map<String, Object>> metricTable = getTasksMetricTableData();

    	    if ( metricTable != null ) {
                for(Map<String, Object> metricRow : metricTable){ 
                    s_log.fine("Metric row = " + metricRow);

                    int invocations = GetIntMetric (metricRow, "invocations");
                	//show this row only if there have been some invocations
                	if ( invocations > 0 ) {
                    	PerfData perfInfo = new PerfData();
                    	intVal = GetIntMetric (metricRow, "Status");
                        strVal = ( intVal > 0 ) ? "/images/up.gif" : "/images/down.gif";
                        perfInfo.setParamOne(strVal);
                    
                    intVal = GetIntMetric (metricRow, "Availability");
                    perfInfo.setParamIntTwo(intVal);
                    
                		perfInfo.setParamIntThree(invocations);
                   
                    floatVal = GetFloatMetric (metricRow, "processingTime.avg");
                   	perfInfo.setParamFloatOne (floatVal);
                   	
                    intVal = GetIntMetric (metricRow, "Availability.delta");
                    perfInfo.setParamIntFour(intVal);
                   
                    intVal = GetIntMetric (metricRow, "invocations.delta");
                    perfInfo.setParamIntFive(intVal);
                   
                    floatVal = GetFloatMetric (metricRow, "processingTime.avg.delta");
                    perfInfo.setParamFloatTwo(floatVal);
                    
                   	TasksPerf.add(perfInfo);
               	}
    	    }
        }
        } catch (Exception e) {
            // do nothing
        }
        
	    // When nothing qualifies, the method returns an immutable empty list. When the fragment
	    // check fails earlier, it returns the mutable empty TasksPerf instead.
	    if ( TasksPerf == null || TasksPerf.isEmpty() ) 
	    {
	    	s_log.fine("Exiting with no rows...");
	        return Collections.emptyList();
	    }

    	return TasksPerf;
    } 

}
