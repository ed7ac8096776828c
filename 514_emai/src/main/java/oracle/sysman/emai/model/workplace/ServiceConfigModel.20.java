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
 * Builds the Workplace service performance rows shown for the Poll and People Connections
 * fragments. It reads metric rows as maps keyed by metric name, and it caches the People
 * Connections table for the lifetime of this object.
 */
public class ServiceConfigModel extends EMASObject {
  /**
   * Null means the People Connections table has not been loaded yet, or the last load failed. Once
   * a query succeeds, the result is reused by every later call on this instance and is never
   * refreshed here.
   */
  protected List<Map<String, Object>> mPeopleConnectionMetricTable = null;
  protected static final Logger s_log =
    Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

  /**
   * getPollMetricTableSummary();
   *
   * Builds the poll summary rows from the poll metric table.
   **/
  public List<PerfData> getPollMetricTableSummary() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> PollPerf = new ArrayList<PerfData>();
    
    // Don't bother doing this work if we're not using this fragment
    if (notSelectedFragment("POLL_ID")) {
      // This early return hands back the empty, modifiable ArrayList. The empty result at the end
      // is instead the immutable Collections.emptyList().
      return PollPerf;
    }
    
    
    s_log.fine("getPollMetricTableSummary()");
    // A single try wraps the whole loop. An exception in one row stops all later rows, but rows
    // already added are kept and returned.
    try {
        List<Map<String, Object>> metricTable = getPollsMetricTableData();
        if (metricTable != null) {
          for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            // filter out any rows with no invocations
            int invocations = GetIntMetric(metricRow, "invocations");
            // Rows with zero or negative invocations produce no summary line at all, even if they
            // carry status or availability values.
            if (invocations <= 0)
              continue;
            PerfData perfInfo = new PerfData();
            intVal = GetIntMetric(metricRow, "Status");
            // Any status above zero shows the up icon. Zero or negative shows the down icon.
            strVal = (intVal > 0) ? "/images/up.gif" : "/images/down.gif";
            perfInfo.setParamOne(strVal);
            intVal = GetIntMetric(metricRow, "Availability");
            perfInfo.setParamIntTwo(intVal);
            // The invocation count read for the filter is reused here, so the filter and the shown
            // value can never disagree.
            perfInfo.setParamIntThree(invocations);

            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal);
            intVal = GetIntMetric(metricRow, "Availability.delta");
            perfInfo.setParamIntFour(intVal);
            intVal = GetIntMetric(metricRow, "invocations.delta");
            perfInfo.setParamIntFive(intVal);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg.delta");
            perfInfo.setParamFloatSix(floatVal);
            PollPerf.add(perfInfo);
          }
        }

    } catch (Exception e) {
        // rows gathered so far are still returned
    }
    // an empty result is returned as Collections.emptyList() rather than the empty ArrayList
    if((PollPerf == null) || (PollPerf.isEmpty())) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    } else {
      return PollPerf;
    }
  }
  
   /**
   * getPollMetricTableOperations();
   *
   * Builds the per-operation poll rows from the poll metric table.
   **/
  public List<PerfData> getPollMetricTableOperations() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> PollPerf = new ArrayList<PerfData>();

    // Don't bother doing this work if we're not using this fragment
    if (notSelectedFragment("POLL_ID")) {
      return PollPerf;
    }

    s_log.fine("getPollMetricTableOperations()");
    // As in the summary method, one failing row ends the loop, and the operations collected so far
    // are still returned.
    try {
        List<Map<String, Object>> metricTable = getPollsMetricTableData();
        if (metricTable != null) {
          for (Map<String, Object> metricRow : metricTable) {
            s_log.fine("Metric row = " + metricRow);
            // create Poll
            intVal = GetIntMetric(metricRow, "createPoll.completed");
            // Operations with a zero count are left out entirely, so the number and order of
            // entries depend on which operations ran.
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "createPoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              // The max time is read only in repositoryless mode. Otherwise ParamFloatThree stays
              // at whatever PerfData defaults to.
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "createPoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              // The labels go through translation, so the text shown depends on the message
              // bundle, not on the key passed here.
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "createPoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "createPoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // edit Poll
            intVal = GetIntMetric(metricRow, "editPoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "editPoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "editPoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("EDIT_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "editPoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "editPoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // get Poll by Id
            intVal = GetIntMetric(metricRow, "getPollById.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "getPollById.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "getPollById.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("POLL_BY_ID"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("USER"));
              
              intVal = GetIntMetric(metricRow, "getPollById.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "getPollById.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // create Response
            intVal = GetIntMetric(metricRow, "createResponse.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "createResponse.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "createResponse.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CREATE_RESPONSE"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("USER"));
              
              intVal = GetIntMetric(metricRow, "createResponse.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "createResponse.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // analyze Poll
            intVal = GetIntMetric(metricRow, "analyzePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "analyzePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "analyzePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "analyzePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "analyzePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // delete Poll
            intVal = GetIntMetric(metricRow, "deletePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "deletePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "deletePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // get Poll Response
            intVal = GetIntMetric(metricRow, "getPollResponse.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "getPollResponse.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "getPollResponse.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("ANALYZE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "analyzePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "analyzePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // delete Poll
            intVal = GetIntMetric(metricRow, "deletePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "deletePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("DELETE"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "deletePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "deletePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // close Poll
            intVal = GetIntMetric(metricRow, "closePoll.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "closePoll.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "closePoll.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("CLOSE_POLL"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "closePoll.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "closePoll.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }

            // get Polls
            intVal = GetIntMetric(metricRow, "getPolls.completed");
            if (intVal > 0) {
              PerfData perfInfo = new PerfData();
              perfInfo.setParamIntOne(intVal);
              floatVal = GetFloatMetric(metricRow, "getPolls.avg");
              perfInfo.setParamFloatOne(floatVal);
              if (EMServletUtil.isEMRepositoryless()) {
                floatVal = GetFloatMetric(metricRow, "getPolls.maxTime");
                perfInfo.setParamFloatThree(floatVal);
              }
              perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("GET_POLLS"));
              perfInfo.setParamTwo(WorkplaceJMXUtil.getTranslatedMessage("ADMINISTRATOR"));
              
              intVal = GetIntMetric(metricRow, "getPolls.completed.delta");
              perfInfo.setParamIntFour(intVal);
              floatVal = GetFloatMetric(metricRow, "getPolls.avg.delta");
              perfInfo.setParamFloatFive(floatVal);
              PollPerf.add(perfInfo);
            }
            
          }
        }

    } catch (Exception e) {
      // rows gathered so far are still returned
    }
    
    
    // An empty result becomes the immutable Collections.emptyList(), so callers must not add to
    // it.
    if((PollPerf == null) || (PollPerf.isEmpty())) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList();
    } else {
      return PollPerf;
    }
  }
    
  /**
   * Return a list of the service metrics for the "People Connections" service
   * as a list of (unordered) key/value pairs. The result of the first query
   * is cached and returned on later calls.
   */
  public List<Map<String, Object>> getPeopleConnectionMetricTableData() {
    if (notSelectedFragment("PEOPLE_ID")) {
      // A fresh empty list is returned and nothing is cached. The fragment check therefore never
      // leaves an empty table behind for a later call where the fragment is selected.
      return new ArrayList<Map<String, Object>>();
    }
    // A cached table is returned as is, so both aggregated People methods in one request share a
    // single query instead of each running its own.
    if (mPeopleConnectionMetricTable != null) {
      s_log.info("getPeopleConnectionMetricTableData() - cached ADML value. Metric row count is "
                 + mPeopleConnectionMetricTable.size(), new Object[] { });
      return mPeopleConnectionMetricTable;
    }

    // Each name here is a key that the People methods later pass to GetIntMetric or
    // GetFloatMetric. A key dropped from this list is simply absent from the row in repositoryless
    // mode.
    final String[] floatMetricColNames =
      new String[] {"Status",
                    "Availability",
                    "invocations",
                    "processingTime.avg",
                    "Availability.delta",
                    "invocations.delta",
                    "processingTime.avg.delta", 
                    "publishActivity.completed",
                    "retrieveActivities.completed",
                    "retrieveProfile.completed",
                    "retrieveConnections.completed",
                    "retrieveKudos.completed",
                    "retrieveMessages.completed", 
                    "publishActivity.time",
                    "retrieveActivities.time",
                    "retrieveProfile.time",
                    "retrieveConnections.time",
                    "retrieveKudos.time",
                    "retrieveMessages.time",
                    "publishActivity.avg",
                    "retrieveActivities.avg",
                    "retrieveProfile.avg",
                    "retrieveConnections.avg",
                    "retrieveKudos.avg",
                    "retrieveMessages.avg",
                    "publishActivity.maxTime",
                    "retrieveActivities.maxTime",
                    "retrieveProfile.maxTime",
                    "retrieveConnections.maxTime",
                    "retrieveKudos.maxTime",
                    "retrieveMessages.maxTime",
                    "publishActivity.completed.delta",
                    "retrieveActivities.completed.delta",
                    "retrieveProfile.completed.delta",
                    "retrieveConnections.completed.delta",
                    "retrieveKudos.completed.delta",
                    "retrieveMessages.completed.delta", 
                    "publishActivity.avg.delta",
                    "retrieveActivities.avg.delta",
                    "retrieveProfile.avg.delta",
                    "retrieveConnections.avg.delta",
                    "retrieveKudos.avg.delta",
                    "retrieveMessages.avg.delta"
                   
      };
    final String[] stringMetricColNames = new String[] {};
    final String[] NO_KEYS = new String[] {};

    s_log.fine("getPeopleConnectionMetricTableData() doing ADML query");
    try {
        // In repositoryless mode every column must be named up front and read as a float.
        // Otherwise the metric is fetched by name alone, and the column list above goes unused.
        if (EMServletUtil.isEMRepositoryless()) {
          mPeopleConnectionMetricTable =
              MyGetMetrics(this, "webcenter_people_rollup", floatMetricColNames, 
                           stringMetricColNames, NO_KEYS, true);
        } else {          
          mPeopleConnectionMetricTable = MyGetMetrics("webcenter_people_rollup");
        }
    } catch(Exception e) {
        // On failure the field stays null, so the next call runs the query again rather than
        // serving a cached error.
        logException(e, "getPeopleConnectionMetricTableData()");
    }
    // This can be null when the query threw, so callers must null-check, as the aggregated methods
    // below do.
    return mPeopleConnectionMetricTable;
  }

  /**
   * Returns a ArrayList of aggregated operation counts.
   *
   * @return list of Object[]  Date, operation, invocation count
   */
  public ArrayList getPeopleConnectionAggregatedOperationCount() {
    Float floatVal = 0.0f;
    int intVal = 0;
    String strVal = "", keyVal = "";
    ArrayList<Object[]> PeoplePerf = new ArrayList<Object[]>();
    // Don't bother doing all this work if we're not using this fragment
    if (notSelectedFragment("PEOPLE_ID")) {
      return PeoplePerf;
    }
    s_log.fine("getPeopleConnectionAggregatedOperationCount()");
    // This goes through the cached table, so it shares the query with the average-time method.
    List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // The try sits inside the loop. A failure in one row is logged and only the rest of that
        // row is skipped. Entries already added from that row stay, and later rows are still
        // processed.
        try {
            PerfData perfInfo = new PerfData();
            // retrieve profiles
            intVal = GetIntMetric(metricRow, "retrieveProfile.completed");
            // A count of zero or less adds no entry for that operation.
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("QUERY_PROFILE"), Integer.valueOf(intVal) });

            
            // retrieve activities
            intVal = GetIntMetric(metricRow, "retrieveActivities.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_ACTIVITIES"), Integer.valueOf(intVal) });
                      
            // Publish Activities
            intVal = GetIntMetric(metricRow, "publishActivity.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("PUBLISH_ACTIVITY"), Integer.valueOf(intVal) });
            
            // retrieve Messages
            intVal = GetIntMetric(metricRow, "retrieveMessages.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_MESSAGE"), Integer.valueOf(intVal) });
            
            // retrieve Kudos
            intVal = GetIntMetric(metricRow, "retrieveKudos.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_FEEDBACK"), Integer.valueOf(intVal) });

            // retrieve Connections
            intVal = GetIntMetric(metricRow, "retrieveConnections.completed");
            if (intVal > 0)
              PeoplePerf.add(new Object[] { getCurrentDate(), 
                                            WorkplaceJMXUtil.getTranslatedMessage("LIST_CONNECTIONS"), Integer.valueOf(intVal) });
            
        } 
        catch (Exception ex) {
            logException(ex, "getPeopleConnectionAggregatedOperationCount()");
        }
      }
    }
    return PeoplePerf; 
  }

  /**
   * Returns a ArrayList of aggregated operation avg time.  
   *
   * @return list of Object[]  Date, operation, avg time
   */
  public ArrayList getPeopleConnectionAggregatedOperationAvgTime() {
    Float floatVal = 0.0f;
    String strVal = "", keyVal = "";
    ArrayList<Object[]> PeoplePerf = new ArrayList<Object[]>();
    // Don't bother doing all this work if we're not using this fragment
    if (notSelectedFragment("PEOPLE_ID")) {
      return PeoplePerf;
    }
    s_log.fine("getPeopleConnectionAggregatedOperationAvgTime()");
    List<Map<String, Object>> metricTable = getPeopleConnectionMetricTableData();
    if (metricTable != null) {
      for (Map<String, Object> metricRow : metricTable) {
        s_log.fine("Metric row = " + metricRow);
        // A failure inside one row is logged. Entries already added from that row remain, and
        // processing moves on to the next row.
        try {
            PerfData perfInfo = new PerfData();
            // retrieve profiles
            if (GetIntMetric(metricRow, "retrieveProfile.completed") > 0)
            {
                // The value is boxed as a Float into the Object[], so consumers must cast the
                // third element to Float, not to Integer as in the count list.
                floatVal = GetFloatMetric(metricRow, "retrieveProfile.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("QUERY_PROFILE"), floatVal });
            }
            
            // retrieve activities
            if (GetIntMetric(metricRow, "retrieveActivities.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveActivities.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_ACTIVITIES"), floatVal });
            }
                      
            // Publish Activities
            if (GetIntMetric(metricRow, "publishActivity.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "publishActivity.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("PUBLISH_ACTIVITY"), floatVal });
            }           
            // retrieve Messages
            if (GetIntMetric(metricRow, "retrieveMessages.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveMessages.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_MESSAGE"), floatVal });
            }

            // retrieve Kudos
            if (GetIntMetric(metricRow, "retrieveKudos.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveKudos.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_FEEDBACK"), floatVal });
            }

            // retrieve Connections
            if (GetIntMetric(metricRow, "retrieveConnections.completed") > 0)
            {
                floatVal = GetFloatMetric(metricRow, "retrieveConnections.avg");
                PeoplePerf.add(new Object[] { getCurrentDate(), 
                                              WorkplaceJMXUtil.getTranslatedMessage("LIST_CONNECTIONS"), floatVal });
            }
        } 
        catch (Exception ex) {
            logException(ex, "getPeopleConnectionAggregatedOperationAvgTime()");
        }
      }
    }
    return PeoplePerf; 
  }

}
