package oracle.sysman.emai.model.workplace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Builds the table data shown for the poll and list metric pages from rows of named metric values,
 * one row per map.
 */
public class ServiceConfigModel extends EMASObject {

    /**
     * Cache for the poll metric rows; it is null until the first query stores a result.
     */
    protected List<Map<String, Object>> mPollsMetricTable = null;

    protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class,
                                                           WorkplaceMsg.class.getName());

    /**
         * Table model for the portal Metrics - Polls
         * poll
         * number of invocations per operation
         */
    public ArrayList getPollAggregatedOperationCount() {
        // These locals are initialised here but not read before they are assigned later in the
        // method.
        Float floatVal = 0F;
        int intVal = 0;
        String strVal = "";
        String keyVal = "";

        PerfData perfInfo;
        ArrayList<Object[]> PollPerf = new ArrayList<>();

        // Return empty data if the fragment is not selected
        if (notSelectedFragment("POLL_ID")) {
            // The same empty check is made in the poll data method, so this early return only
            // avoids the logging and the loop.
            return PollPerf;
        }
        
        s_log.fine("getPollAggregatedOperationCount()");
        
        // Reads the cached or newly queried poll rows, so calling both poll table methods runs at
        // most one query.
        List<Map<String, Object>> metricTable =getPollsMetricTableData();
        if ( metricTable != null ) {
            // Each metric row can add up to eight table rows, and they always follow the same
            // operation order.
            for(Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = "+metricRow);
                // An exception stops the rest of this metric row, but the rows already added are
                // kept and the loop goes on to the next metric row.
                try {
                    perfInfo = new PerfData();

                    // Each operation reuses intVal, so each value has to be read just before its
                    // own check.
                    intVal = GetIntMetric(metricRow, "createPoll.completed");

                    // A count of zero or less means the operation did not run in the period, so no
                    // row is added for it.
                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "editPoll.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("EDIT_POLL"), intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "getPollById.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("POLL_BY_ID"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "createResponse.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_RESPONSE"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "analyzePoll.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "deletePoll.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "getPollResponse.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CLOSE_POLL"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                    intVal = GetIntMetric(metricRow, "getPolls.completed");

                    if (intVal > 0) {
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("GET_POLLS"),
                                           intVal };
                        PollPerf.add(OperObject);
                    }

                } catch (Exception e) {
                    // Logs the failure and carries on, so one bad metric row does not empty the
                    // whole table.
                    ServiceConfigModel.logException(e, "getPollAggregatedOperationCount()");
                }
            }
        }

        // Returns the built list directly, so it may be empty but never null.
        return PollPerf;
    }

    /**
     * Table model for the portal Metrics - Polls
     * poll
     * average processing time per operation
     */
    public ArrayList getPollAggregatedOperationAvgTime() {
        Float floatVal = 0F;

        String strVal = "";
        String keyVal = "";

        ArrayList<Object[]> PollPerf = new ArrayList<>();

        // Return empty data if the fragment is not selected
        if (notSelectedFragment("POLL_ID")) {
            // Like the count table, this returns an empty modifiable list when the poll fragment
            // is not selected.
            return PollPerf;
        }
        
        s_log.fine("getPollAggregatedOperationAvgTime()");
        
        // Shares the cached poll rows with the count table, so both tables show the same data.
        List<Map<String, Object>> metricTable = getPollsMetricTableData();
        if ( metricTable != null ) {
            for(Map<String, Object> metricRow : metricTable) {
                s_log.fine("Metric row = "+metricRow);
                try {
                    // Creates an object that is never used; the rows built below are plain arrays.
                    new PerfData();

                    int createPollCount = GetIntMetric(metricRow, "createPoll.completed");
                    // The average is read only after the count check, so an operation that never
                    // ran does not show an average of zero.
                    if (createPollCount > 0) {
                        // floatVal is reused for each operation and assigned again before it is
                        // used.
                        floatVal = GetFloatMetric(metricRow, "createPoll.avg");
                        
                        Object[] OperObject =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_POLL"), floatVal };
                        PollPerf.add(OperObject);
                    }

                    int editPollCount = GetIntMetric(metricRow, "editPoll.completed");
                    if (editPollCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "editPoll.avg");

                        Object[] OperObject2 =new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("EDIT_POLL"), floatVal };
                        PollPerf.add(OperObject2);                                                               
                    }

                    int getPollByIdCount = GetIntMetric(metricRow, "getPollById.completed");
                    if (getPollByIdCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "getPollById.avg");                                
                        Object[] OperObject3 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("POLL_BY_ID"), floatVal };
                        PollPerf.add(OperObject3);        
                    }

                    int createCount = GetIntMetric(metricRow, "createResponse.completed");
                    if (createCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "createResponse.avg");                                
                        Object[] OperObject4 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_RESPONSE"), floatVal };
                        PollPerf.add(OperObject4);        
                    }

                    int analyzeVoteCount = GetIntMetric(metricRow, "analyzePoll.completed");
                    if (analyzeVoteCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "analyzePoll.avg");                                
                        Object[] OperObject5 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"), floatVal };
                        PollPerf.add(OperObject5);        
                    }

                    int deletePollCount = GetIntMetric(metricRow, "deletePoll.completed");
                    if (deletePollCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "deletePoll.avg");                                
                        Object[] OperObject6 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("DELETE_POLL"), floatVal };
                        PollPerf.add(OperObject6);        
                    }

                    int getPollResponseCount = GetIntMetric(metricRow, "getPollResponse.completed");
                    if (getPollResponseCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "getPollResponse.avg");                                
                        Object[] OperObject7 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CLOSE_POLL"), floatVal };
                        PollPerf.add(OperObject7);        
                    }

                    int getPollsCount = GetIntMetric(metricRow, "getPolls.completed");
                    if (getPollsCount > 0) {
                        floatVal = GetFloatMetric(metricRow, "getPolls.avg");                                
                        Object[] OperObject8 =
                            new Object[] { getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("GET_POLLS"), floatVal };
                        PollPerf.add(OperObject8);        
                    }
                } catch (Exception e) {
                    // Logs the failure and goes on to the next metric row; rows added before the
                    // failure stay in the result.
                    ServiceConfigModel.logException(e, "getPollAggregatedOperationAvgTime()");
                }
            }
        }

        // May be empty when no operation has completions, but never null.
        return PollPerf;
    }

    /**
     * Table model for the WebCenter Metrics - Portal -Lists
     * list
     * number of invocations, average processing time, maximum processing time and their deltas
     */
    public List<PerfData> getListMetricTableOperations() {
        Float floatVal = 0F;
        int intVal = 0;
        String strVal = "";
        PerfData perfInfo;
        ArrayList<PerfData> ListPerf = new ArrayList<>();

        // Return empty data if the fragment is not selected
        if (notSelectedFragment("LIST_ID")) {
            return ListPerf;
        }
        
        s_log.fine("getListMetricTableOperations()");
        // A single try covers the whole loop, so an exception ends all further rows, and the rows
        // already added are still returned.
        try {
            
            // The rows are read on every call; unlike the poll data they are not cached in this
            // class.
            List<Map<String, Object>> metricTable =getListsMetricTableData();
            if ( metricTable != null ) {
                for(Map<String, Object> metricRow : metricTable) {
                    s_log.fine("Metric row = "+metricRow);
                    intVal = GetIntMetric(metricRow, "createListType.completed");

                    // Operations with no completions in the period produce no row, so the table
                    // can have fewer than twelve rows for each metric row.
                    if (intVal > 0) {
                        // Each operation gets a new PerfData so that rows do not share fields.
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "createListType.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        // The maximum time is filled in only when there is no repository;
                        // otherwise that field keeps its default value.
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "createListType.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                        }
                        // Labels are looked up through the translated message keys; the table
                        // shows the text that comes back.
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST_TYPE"));
                        
                        // The delta values are read only for operations that pass the count check,
                        // and they are stored in separate fields from the totals.
                        intVal = GetIntMetric(metricRow, "createListType.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "createListType.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        // The object is added only after all its fields are set.
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "copyListType.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "copyListType.avg");                    
                        perfInfo.setParamFloatOne(floatVal);
                                              
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "copyListType.maxTime");                            
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }

                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST_TYPE"));
                        
                        intVal = GetIntMetric(metricRow, "copyListType.completed.delta");
                        
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "copyListType.avg.delta");                                        
                        perfInfo.setParamFloatFive(floatVal);
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "deleteListType.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteListType.avg");                                
                        perfInfo.setParamFloatOne(floatVal);
                                               
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "deleteListType.maxTime");                                
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST_TYPE"));
                        
                        intVal = GetIntMetric(metricRow, "deleteListType.completed.delta");                        
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteListType.avg.delta");                                
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "createList.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "createList.avg");
                        perfInfo.setParamFloatOne(floatVal);
                                               
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "createList.maxTime");                                
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_LIST"));
                        
                        intVal = GetIntMetric(metricRow, "createList.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "createList.avg.delta");                                
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "copyList.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "copyList.avg");     
                                          
                        perfInfo.setParamFloatOne(floatVal);

                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "copyList.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY_LIST"));
                        
                        intVal = GetIntMetric(metricRow, "copyList.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "copyList.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "deleteList.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteList.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "deleteList.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_LIST"));
                        
                        intVal = GetIntMetric(metricRow, "deleteList.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "deleteList.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "insertRow.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "insertRow.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "insertRow.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_ROW"));
                        
                        intVal = GetIntMetric(metricRow, "insertRow.completed.delta");
                        
                        perfInfo.setParamIntFour(intVal);
                        floatVal = GetFloatMetric(metricRow, "insertRow.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "copyRows.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "copyRows.avg");
                        
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "copyRows.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("COPY_ROWS"));
                        
                        intVal =GetIntMetric(metricRow, "copyRows.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "copyRows.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "deleteRow.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "deleteRow.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "deleteRow.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_ROW"));
                        intVal = GetIntMetric(metricRow, "deleteRow.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "deleteRow.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "updateRow.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "updateRow.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "updateRow.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("UPDATE_ROW"));
                        
                        intVal = GetIntMetric(metricRow, "updateRow.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "updateRow.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }

                    intVal = GetIntMetric(metricRow, "queries.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "queries.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        // The search row takes its count and average from the queries metrics but
                        // its maximum from the list query metric.
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "executeListQuery.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));
                        
                        intVal = GetIntMetric(metricRow, "queries.completed.delta");
                        perfInfo.setParamIntFour(intVal);                       
                        floatVal = GetFloatMetric(metricRow, "queries.avg.delta");                   
                        perfInfo.setParamFloatFive(floatVal);
                       
                         ListPerf.add(perfInfo);
                    }                

                    intVal = GetIntMetric(metricRow, "retrieveRows.completed");

                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "retrieveRows.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        // The retrieve-rows row takes its maximum from the data query metric,
                        // while its count and average come from the retrieveRows metrics.
                        if (EMServletUtil.isEMRepositoryless()) {
                            floatVal = GetFloatMetric(metricRow, "executeDataQuery.maxTime");
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("RETRIEVE_ROWS"));
                        
                        intVal = GetIntMetric(metricRow, "retrieveRows.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "retrieveRows.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }
                    
                    intVal = GetIntMetric(metricRow, "saves.completed");

                    // The save row combines two sources: its count and average come from saves,
                    // and its maximum from the two save-changes metrics.
                    if (intVal > 0) {
                        perfInfo = new PerfData();
                        perfInfo.setParamIntOne(intVal);
                        floatVal = GetFloatMetric(metricRow, "saves.avg");
                        perfInfo.setParamFloatOne(floatVal);
                        
                        if (EMServletUtil.isEMRepositoryless()) {
                            // Maximum time is the larger of the list and data save maxima
                            floatVal = GetFloatMetric(metricRow, "saveChanges.maxTime");
                            
                            Float floatVal2 = GetFloatMetric(metricRow, "saveDataChanges.maxTime");
                            // Uses the larger of the list save maximum and the data save maximum,
                            // so a row with 120.0 and 340.0 reports 340.0 as its maximum time.
                            floatVal = java.lang.Math.max(floatVal.floatValue(), floatVal2.floatValue());
                            perfInfo.setParamFloatThree(floatVal);
                            
                        }
                        perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SAVE_DATA"));
                        
                        intVal = GetIntMetric(metricRow, "saves.completed.delta");
                        perfInfo.setParamIntFour(intVal);
                        
                        floatVal = GetFloatMetric(metricRow, "saves.avg.delta");
                        perfInfo.setParamFloatFive(floatVal);
                        
                        ListPerf.add(perfInfo);
                    }                       
                    
                    
                }            
            }
        }catch(Exception e){
            
        }

        // An empty result becomes an immutable empty list, so callers must not add to the list
        // this method returns.
        if ((ListPerf == null) || ListPerf.isEmpty()) {
            s_log.fine("Exiting with no rows...");
            return Collections.emptyList();
        }
        // The rows are in the order the operations are checked for each metric row, from list
        // types to lists, then rows, search, retrieval and saves.
        return ListPerf;
    }
    /**
     * Get the poll metric rows, cached after the first query
     * @return the mPollsMetricTable
     */
    public List<Map<String, Object>> getPollsMetricTableData() {

        // If the fragment is not selected, return empty rows
        if (notSelectedFragment("POLL_ID")) {
            // Returns a fresh modifiable list on each call rather than null, so callers can
            // iterate over it without a null check.
            return new ArrayList<>();
        }

        // Once a query has filled the cache, every later call returns the same list object without
        // querying again, even if the metrics have changed since.
        if (mPollsMetricTable != null) {
            // The log line reports the size of the cache, which tells whether a cached result or a
            // new query is in use.
            s_log.info("getPollsMetricTableData() - cached ADML value. Metric row count is " +
                       mPollsMetricTable.size(), new Object[0]);
            return mPollsMetricTable;
        }

        // These are the column names asked for when there is no repository; a metric not listed
        // here is not requested.
        String[] floatMetricColNames = new String[] {
            // ADML metric action table columns
            "Status",
            "Availability",
            "invocations",
            "processingTime.avg",

            // ADML metric action table delta columns
            "Availability.delta",
            "invocations.delta",
            "processingTime.avg.delta",

            // Poll operation columns
            "createPoll.completed",
            "editPoll.completed",
            "getPollById.completed",

            "createResponse.completed",
            "analyzePoll.completed",
            "deletePoll.completed",
            "getPollResponse.completed",
            "createPoll.completed.delta",
            "editPoll.completed.delta",
            "getPollById.completed.delta",

            "createResponse.completed.delta",
            "analyzePoll.completed.delta",
            "deletePoll.completed.delta",
            "getPollResponse.completed.delta",
            "createPoll.maxTime",
            "editPoll.maxTime",
            "getPollById.maxTime",
            "createResponse.maxTime",
            "analyzePoll.maxTime",
            "deletePoll.maxTime",
            "getPollResponse.maxTime",

            "createPoll.avg",
            "editPoll.avg",
            "getPollById.avg",

            "createResponse.avg",
            "analyzePoll.avg",
            "deletePoll.avg",
            "getPollResponse.avg",
            "createPoll.avg.delta",
            "editPoll.avg.delta",
            "getPollById.avg.delta",
           
            "createResponse.avg.delta",
            "analyzePoll.avg.delta",
            "deletePoll.avg.delta",           
            "getPollResponse.avg.delta" };

        // No string columns are requested, so every column comes back through the numeric reader.
        String[] stringMetricColNames = new String[] {

        };



        // An empty key list is passed, so the query is not limited to any key.
        String[] NO_KEYS = new String[] {};
        // Logged only when the cache is empty and the fragment is selected, so it marks a real
        // query.
        s_log.fine("getPollsMetricTableData() doing ADML query");
        try {
          
            // The branch decides the data source: with no repository the rollup is read through
            // the column-list query; otherwise only the rollup name is passed.
            if (EMServletUtil.isEMRepositoryless()) {

                // Get values from ADML interface
                mPollsMetricTable =
                        MyGetMetrics(this, "webcenter_poll_rollup", floatMetricColNames, stringMetricColNames, NO_KEYS,
                                     true);
            } else {
                // With a repository only the rollup name is given, so the result holds whatever
                // columns that query returns.
                mPollsMetricTable = MyGetMetrics("webcenter_poll_rollup");
            }
        } catch (Exception me) {

            // A failed query leaves the cache as it was, so the method returns null when nothing
            // was cached before, and the next call tries the query again.
            logException(me, "getPollsMetricTableData()");
        }
        // May be null; callers in this class check for null before iterating over the rows.
        return mPollsMetricTable;

    }

   
}
