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
 * Model behind the workplace service pages. It turns rows of collected metrics into display
 * entries for the mail and discussion forum fragments, one entry per operation that has activity.
 */
public class ServiceConfigModel extends EMASObject
{
  /**
   * Holds the forum metric rows after the first successful query, so later calls on this instance
   * skip the query. It stays null until a query succeeds.
   */
  protected List<Map<String, Object>> mForumMetricTable = null;
  protected static final Logger s_log = Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());
  /**
   *  Return a list of mail performance entries for the selected mail service, one per
   *  message operation (receive, send, search, login, logout) that has completed calls.
   */
  public List<PerfData>   getMailMetricTableOperations()
  {
    Float floatVal = new Float(0.0);
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> MailPerf = new ArrayList<PerfData>(); 
    
    // When the mail fragment is not selected, this returns the new, modifiable list. The path
    // below returns an immutable empty list instead, so callers must not add to either result.
    if ( notSelectedFragment("MAIL_ID") == true) 
      return MailPerf;

    s_log.fine("getMailMetricTableOperations()");
    try {
      List<Map<String, Object>> metricTable =  getMailMetricTableData();
      if( metricTable != null ) {
        for( Map<String, Object> metricRow : metricTable ) {
          s_log.fine( "Metric row = " + metricRow );
  
        intVal  = GetIntMetric(metricRow,"getMessages.completed");
          // An operation gets an entry only when its completed count is positive. Each row
          // therefore yields between zero and five entries, always in the order receive, send,
          // search, login, logout.
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "getMessages.avg");
            perfInfo.setParamFloatOne(floatVal);
            // Min and max times are filled only in repository-less mode. Otherwise those two
            // fields keep whatever PerfData starts with.
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "getMessages.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "getMessages.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("RECEIVE"));
            
            // The delta values are read only after the completed check passes. A delta of zero or
            // below is copied as it is.
            intVal  = GetIntMetric(metricRow,"getMessages.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"getMessages.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          }// if a successful receive message count > 0
          
          intVal  = GetIntMetric(metricRow,"sendMessage.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "sendMessage.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "sendMessage.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "sendMessage.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEND"));
            
            intVal  = GetIntMetric(metricRow,"sendMessage.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"sendMessage.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          }// if a successful sendMessage count > 0
         
          intVal  = GetIntMetric(metricRow,"search.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "search.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "search.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "search.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("SEARCH"));
            
            intVal  = GetIntMetric(metricRow,"search.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"search.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          } // if a successful search query count > 0
          
          intVal  = GetIntMetric(metricRow,"login.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "login.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "login.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "login.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGIN"));
            
            intVal  = GetIntMetric(metricRow,"login.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"login.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          }  //if a login count > 0

          intVal  = GetIntMetric(metricRow,"logout.completed");
          if(intVal >0) {
            PerfData perfInfo = new PerfData();
            perfInfo.setParamIntOne(intVal);  
            floatVal = GetFloatMetric(metricRow, "logout.avg");
            perfInfo.setParamFloatOne(floatVal);
            if (EMServletUtil.isEMRepositoryless()) {
              floatVal = GetFloatMetric(metricRow, "logout.minTime");
              perfInfo.setParamFloatTwo(floatVal);
              floatVal = GetFloatMetric(metricRow, "logout.maxTime");
              perfInfo.setParamFloatThree(floatVal);
            }
            perfInfo.setParamOne(WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"));
            
            intVal  = GetIntMetric(metricRow,"logout.completed.delta");
            perfInfo.setParamIntFour(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"logout.avg.delta");
            perfInfo.setParamFloatFive(floatVal); 
            MailPerf.add(perfInfo);
          } // if a logout count > 0
        } // for each row
      } // if rows exist
    } // try
    catch (Exception e) {}
    
    // Any exception in the loop ends all processing. Entries added before the failure are still
    // returned, so the list can hold only some operations or rows.
    if ( ( MailPerf == null ) || MailPerf.isEmpty() ) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList(); // empty list means no rows detected
    }

    return MailPerf;
  }

  /**
   * Returns the forum metric rows. The rows are cached per instance, and the same list object is
   * handed to every caller.
   */
  public List<Map<String, Object>> getForumMetricTableData()
  {
    // Returns a new empty list without touching the cache, so selecting the fragment later still
    // triggers the query.
    if (notSelectedFragment("DF_ID")) {
      return new ArrayList<Map<String, Object>>();
    }

    // A cached empty list counts as a hit and is not queried again. Only null leads to a new
    // query.
    if (mForumMetricTable != null)
    {
      s_log.info("getForumMetricTableData() - cached ADML value. Metric row count is " + mForumMetricTable.size(), new Object[0]);
      return mForumMetricTable;
    }
    s_log.fine("getForumMetricTableData() doing ADML query");
    try
    {
      this.mForumMetricTable = MyGetMetrics("webcenter_forum_rollup");
    }
    catch (Exception e) {
      // After a failed query the field stays null and this method returns null. The next call
      // tries the query again.
      logException(e, "getForumMetricTableData()");
    }

    return this.mForumMetricTable;
  }
  /**
   * Builds one row per forum operation with a positive completed count. Each row is an Object[] of
   * current date, translated operation label and count.
   */
  public ArrayList getForumAggregatedOperationCount()
  {
    int intVal = 0;
    String strVal = "";
    String keyVal = "";
    ArrayList<Object[]> ForumPerf = new ArrayList<Object[]>(); 
    if ( notSelectedFragment("DF_ID") == true) 
      return ForumPerf;

    s_log.fine("getForumAggregatedOperationCount()");
    List<Map<String, Object>> metricTable =  getForumMetricTableData();
    if( metricTable != null ) 
    {
      for( Map<String, Object> metricRow : metricTable ) 
      {
        s_log.fine( "Metric row = " + metricRow );
        // The try sits inside the loop. A failure in one metric row drops the rest of that row's
        // operations but keeps its earlier entries, and the loop moves on to the next row.
        try{
          PerfData perfInfo = new PerfData();
          intVal = GetIntMetric(metricRow,"login.completed");
          if(intVal >0 ) {
           // getCurrentDate is called for every entry, so entries from one row may carry different
           // dates if the call falls across a boundary.
           ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGIN"), intVal});
          } 

          intVal = GetIntMetric(metricRow,"createForum.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_FORUM"), intVal});
          }
          intVal = GetIntMetric(metricRow,"createTopic.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_TOPIC"), intVal});
          }
          intVal = GetIntMetric(metricRow,"listForums.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_FORUMS"), intVal});
          }
          intVal = GetIntMetric(metricRow,"listTopics.completed");
          if(intVal >0){
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_TOPICS"), intVal});
          }
          intVal = GetIntMetric(metricRow,"replyTopic.completed");
          if(intVal >0){
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("REPLY"), intVal});
          }
          intVal = GetIntMetric(metricRow,"search.completed");
          if(intVal >0){
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), intVal});
          }
          intVal = GetIntMetric(metricRow,"logout.completed");
          if(intVal >0) {
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), intVal});
          }
        }
        catch (Exception ex) {
          logException(ex, "getForumAggregatedOperationCount()");
        } 
      }//for
    }//metricTable
    return  ForumPerf;
  }
  /**
   * Same shape as the count rows, with the average time in place of the count. Operation order
   * matches getForumAggregatedOperationCount.
   */
  public ArrayList getForumAggregatedOperationAvgTime()
  {
    Float floatVal = new Float(0.0);

    String strVal = "";
    String keyVal = "";
    ArrayList<Object[]> ForumPerf = new ArrayList<Object[]>(); 
    if ( notSelectedFragment("DF_ID") == true) 
      return ForumPerf;

    s_log.fine("getForumAggregatedOperationAvgTime()");
    List<Map<String, Object>> metricTable =  getForumMetricTableData();
    if( metricTable != null ) 
    {
      for( Map<String, Object> metricRow : metricTable ) 
      {
        s_log.fine( "Metric row = " + metricRow );
        try{
          PerfData perfInfo = new PerfData();
          // The average is reported under the same completed > 0 rule as the count rows. For each
          // metric row, both lists then cover the same operations.
          if(GetIntMetric(metricRow,"login.completed")>0)
          {
            floatVal = GetFloatMetric(metricRow, "login.avg");
            ForumPerf.add(new Object[] {getCurrentDate(),WorkplaceJMXUtil.getTranslatedMessage("LOGIN"),floatVal});
          }
          if(GetIntMetric(metricRow,"createForum.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "createForum.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_FORUM"), floatVal});         
          }
          if(GetIntMetric(metricRow,"createTopic.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "createTopic.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("CREATE_TOPIC"), floatVal});
          }
          if(GetIntMetric(metricRow,"listForums.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "listForums.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_FORUMS"), floatVal});
          }
          if(GetIntMetric(metricRow,"listTopics.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "listTopics.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LIST_TOPICS"), floatVal});
          }
          if(GetIntMetric(metricRow,"replyTopic.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "replyTopic.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("REPLY"), floatVal});
          }
          if(GetIntMetric(metricRow,"search.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "search.avg");
            ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("SEARCH"), floatVal});  
          }
          if(GetIntMetric(metricRow,"logout.completed")>0) 
          {
            floatVal = GetFloatMetric(metricRow, "logout.avg");
           ForumPerf.add(new Object[] {getCurrentDate(), WorkplaceJMXUtil.getTranslatedMessage("LOGOUT"), floatVal});
          }
        }
        catch (Exception ex) {
          logException(ex, "getForumAggregatedOperationAvgTime()");
        } 
      }//for
    }//metricTable
    return  ForumPerf;
  }
  
  
  /**
   * One summary entry per forum row that has invocations. The fields are name, status image,
   * availability, invocations, average processing time and their deltas.
   */
  public List<PerfData>  getForumMetricTableSummary()
  {
    Float floatVal = new Float(0.0);
    int intVal = 0;
    String strVal = "";
    ArrayList<PerfData> ForumPerf = new ArrayList<PerfData>(); 
    if ( notSelectedFragment("DF_ID") == true) 
      return ForumPerf;

    s_log.fine("getForumMetricTableSummary()");
    try {
      List<Map<String, Object>> metricTable =  getForumMetricTableData();
      if( metricTable != null ) {
        for( Map<String, Object> metricRow : metricTable )
        {
          s_log.fine( "Metric row = " + metricRow );
          // Rows with no invocations are skipped entirely, even when Status or Availability hold
          // values.
          int invocations = GetIntMetric(metricRow,"invocations");
          if(invocations >0) {
            PerfData perfInfo = new PerfData();
            strVal = GetStringMetric(metricRow,"Name");
            perfInfo.setParamOne(strVal);   // Operation
            intVal = GetIntMetric(metricRow,"Status");
            // Any positive Status shows the up image. Zero or a negative value shows the down
            // image.
            strVal= ((intVal >0)?"/images/up.gif":"/images/down.gif");
            perfInfo.setParamTwo(strVal);
            intVal  = GetIntMetric(metricRow,"Availability");
            perfInfo.setParamIntThree(intVal);
            perfInfo.setParamIntFour(invocations);
            floatVal = GetFloatMetric(metricRow, "processingTime.avg");
            perfInfo.setParamFloatOne(floatVal); // Response Time
            
            intVal  = GetIntMetric(metricRow,"Availability.delta");
            perfInfo.setParamIntFive(intVal);
             
            intVal  = GetIntMetric(metricRow,"invocations.delta");
            perfInfo.setParamIntSix(intVal);   
             
            floatVal  = GetFloatMetric(metricRow,"processingTime.avg.delta");
            perfInfo.setParamFloatTwo(floatVal); // Response Time Delta 
    
            ForumPerf.add(perfInfo); 
          }// if invocations > 0
        
          
        } // for each row
      } // if rows exist
    } // try
    catch (Exception e) {}
    
    // An empty result comes back as the shared immutable empty list. This happens when no row
    // passed the invocations check or when the first row failed.
    if ( ( ForumPerf == null ) || ForumPerf.isEmpty() ) {
      s_log.fine("Exiting with no rows...");
      return Collections.emptyList(); // empty list means no rows detected
    }
    
    
    return ForumPerf;
  }
  

} //class
