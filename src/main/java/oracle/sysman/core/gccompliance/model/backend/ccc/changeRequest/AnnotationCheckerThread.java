/*
 * Runs as a periodic background thread that turns pending observation to change-request links into
 * change-request annotations. doBusiness repeatedly reads the oldest map rows still flagged as not
 * annotated, in batches capped by MAX_FOR_EACH_TIME. For each row it gathers the observation's
 * details and its rule, standard, target and facet context, then passes them to
 * ChangeRequestManager.updateAnnotation. It then flags the row as done and commits once per batch,
 * stopping when a batch comes back empty. The static GMT helpers derive the timestamps written
 * back to the map rows.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.gccompliance.model.backend.ccc.thread.CCCThreadBase;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class AnnotationCheckerThread  extends CCCThreadBase
{
  /**
   * Creates the thread with the given name
   * 
   * @param name Thread name
   */
  public AnnotationCheckerThread(String name)
  {
    super(name);
  }

  /**
   * Creates the thread with the given name and dbConnection
   * 
   * @param name Thread name
   * @param dbConnection Database connection
   */
  public AnnotationCheckerThread(String name, Connection dbConnection)
  {
    super(name, dbConnection);
  }

  /**
   * Children should use this method to initialize logger for their specific purpose.
   * 
   */
  @Override
  protected void initializeCCCThread()
  {
    // The interval is given as a key string rather than a number, so the base class is responsible
    // for resolving the actual period.
    setThreadName("AnnotationCheckerThread");
    setLogger(Logger.getLogger(AnnotationCheckerThread.class));
    setInterval("thread_annotationchecker_interval");
  }
  
  // Upper bound on rows per batch; it is concatenated into the rownum filter of the observation
  // query and also appears in the batch loop condition.
  private int MAX_FOR_EACH_TIME = 100;
  

  /**
   * Children need to implement this method with their business logic.
   * 
   * @throws Exception
   */
  @Override
  public void doBusiness() throws Exception
  {
    Connection dbConnection = null;
    if (logger.isFineEnabled())
    {
      logger.fine(getThreadName() + ":doBusiness in progress");
    }
    
    PreparedStatement psObservation = null;
    PreparedStatement psContext=null;
    PreparedStatement psUpdateDone = null;
    
    ResultSet rsObservation= null;
    ResultSet rsContext = null;
    if (logger.isFineEnabled()) {
      logger.fine("AnnotationCheckerThread: Checking pending annotation");
    }
    try {
      //get connection
      dbConnection = getDbConnection();
      // The inner query orders by update date and then observation guid, so rows for the same
      // observation come out adjacent, which the lastObsGuid reuse below depends on. The outer
      // rownum filter is applied after that ordering, so it keeps only the oldest rows. The url
      // column is a constant literal, not a stored value.
      psObservation = dbConnection.prepareStatement(
          "select * from (\n" +
              "select \n" +
              "cr.cr_connector_guid,\n" +
              "cr.cr_cm_request_id,\n" +
              "authcr_obs_guid,\n" +
              "authcr_cr_id,\n" +
              "authcr_is_currently_authorized,\n" +
              "authcr_stathist_id,\n" +
              "authcr_obs_action_time,\n" +
              "authcr_annotation_updated,\n" +
              "authcr_last_update_date,\n" +
              "obs.obs_etype_iname, \n" +
              "obs.obs_entity_name, \n" +
              "obs.obs_action, \n" +
              "obs.obs_host_name as obs_host, \n" +
              "obs.obs_user_name, \n" +
              "obs.obs_action_pid_name, \n" +
              "obs.obs_action_pid, \n" +
              "'missing value' as url\n" +
              "from em_ccc_authobs_cr_map map, em_ccc_chgrequest cr, em_ccc_observation obs \n" +
              "where authcr_annotation_updated=0\n" +
              "and map.authcr_cr_id=cr.cr_id\n" +
              "and map.authcr_obs_guid = obs.obs_guid\n" +
              "order by authcr_last_update_date asc,authcr_obs_guid\n" +
              ")\n" +
              "where rownum<="+MAX_FOR_EACH_TIME);
      
      // Inner joins mean an observation with no matching rule, standard, target or facet rows
      // yields empty context lists. DISTINCT removes repeated combinations.
      psContext = dbConnection.prepareStatement(
          "select distinct ogm_csr_rule_guid,rules.rule_dname,\n"+
              "ogm_cs_guid,cses.cs_dname,\n"+
              "ogm_target_guid,targets.target_name,\n"+
              "ogm_facet_id, facets.facet_dname\n"+
              "from em_ccc_obs_group_map map, em_rule rules, mgmt_cs_config_standard cses, mgmt_targets targets, em_ccc_facet facets\n"+
              "where ogm_obs_guid = ?\n"+
              "and map.ogm_csr_rule_guid=rules.rule_guid\n"+
              "and map.ogm_cs_guid=cses.cs_guid\n"+
              "and map.ogm_target_guid=targets.target_guid\n"+
              "and map.ogm_facet_id=facets.facet_id");
      
      // The update keys on observation guid, change request id and history id, so each call flags
      // exactly the row just processed. Setting the flag to 1 removes that row from the next run
      // of the observation query, which is what lets the batch loop end.
      psUpdateDone = dbConnection.prepareStatement(
          "update em_ccc_authobs_cr_map \n"+
              "set authcr_annotation_updated=1,\n"+
              "authcr_last_update_date=?\n"+
              "where authcr_obs_guid=?\n"+
              "and authcr_cr_id=?\n"+
              "and authcr_stathist_id=?");
      
      // Starting at -1 forces at least one batch. Because rownum caps a batch at
      // MAX_FOR_EACH_TIME, processed never exceeds it, so in practice the loop ends only when a
      // batch returns no rows.
      int processed=-1;
      int processedTotally=0;
      while (processed !=0 && processed <= MAX_FOR_EACH_TIME){

        processed=0;
        // These are declared outside the row loop so that consecutive rows of the same observation
        // reuse the details and context lists loaded for its first row.
        Long historyId=null;
        String connectorGuid=null;
        String cmCrId=null;
        Long changeRequestId=null;
        String observationID=null;
        boolean isAuthorized=false;
        java.util.Date activityTime=null;
        java.util.Date obsActionTime=null;
        String entityType=null;
        String entityName=null;
        String observationType=null;
        String host=null;
        String user=null;
        String processName=null;
        String pid=null;
        String url=null;
        List<Map> csRuleList=null;
        List<Map> targetList=null;
        List<Map> facetList=null;

        // This is reset for every batch, so the first row of each batch always reloads its
        // observation details.
        String lastObsGuid=null;

        rsObservation =psObservation.executeQuery();
        
        while (rsObservation.next()) {

          // getLong returns 0 for a NULL column, and that 0 is what gets boxed here.
          historyId = rsObservation.getLong("authcr_stathist_id");
          connectorGuid = rsObservation.getString("cr_connector_guid");
          cmCrId = rsObservation.getString("cr_cm_request_id");
          changeRequestId = rsObservation.getLong("authcr_cr_id");
          observationID = rsObservation.getString("authcr_obs_guid");
          // Only the value 1 counts as authorized; any other value, including NULL read as 0, is
          // treated as not authorized.
          isAuthorized = rsObservation.getInt("authcr_is_currently_authorized")==1;
          
          if (logger.isFineEnabled()) {
            logger.fine("historyId         = "+historyId);
            logger.fine("connectorGuid     = "+connectorGuid);
            logger.fine("cmCrId            = "+cmCrId);
            logger.fine("changeRequestId   = "+changeRequestId);
            logger.fine("observationID     = "+observationID);
            logger.fine("isAuthorized      = "+isAuthorized);
          }

          // The details and context query run only when the guid changes. For example, rows A, A,
          // B trigger two context queries, and the second A row reuses A's lists and activityTime.
          if (!observationID.equals(lastObsGuid)){

            // One stamp per observation. It is shared by all of that observation's rows and is
            // also written as their authcr_last_update_date.
            activityTime = new java.util.Date(getGMTDate().getTime());
            // getTimestamp returns null for a NULL column, in which case no action time is
            // passed on.
            Timestamp obsActionTs = rsObservation.getTimestamp("authcr_obs_action_time");
            obsActionTime = obsActionTs == null ? null : new java.util.Date(obsActionTs.getTime());
            entityType= rsObservation.getString("obs_etype_iname");
            entityName = rsObservation.getString("obs_entity_name");
            observationType = rsObservation.getString("obs_action");
            host = rsObservation.getString("obs_host");
            user = rsObservation.getString("obs_user_name");
            processName = rsObservation.getString("obs_action_pid_name");
            pid = rsObservation.getString("obs_action_pid");
            url = rsObservation.getString("url");

            if (logger.isFineEnabled()) {
              logger.fine("activityTime      = "+activityTime);
              logger.fine("obsActionTime     = "+obsActionTime);
              logger.fine("entityType        = "+entityType);
              logger.fine("entityName        = "+entityName);
              logger.fine("observationType   = "+observationType);
              logger.fine("host              = "+host);
              logger.fine("user              = "+user);
              logger.fine("processName       = "+processName);
              logger.fine("pid               = "+pid);
              logger.fine("url               = "+url);
            }

            // The same prepared statement is reused for every observation, so only its parameter
            // changes between runs.
            psContext.setString(1, observationID);
            rsContext = psContext.executeQuery();
            Map<String, Map> csRuleMap = new HashMap<String, Map>();
            Map<String, Map> targetMap = new HashMap<String, Map>();
            Map<String, Map> facetMap = new HashMap<String, Map>();
            while (rsContext.next()) 
            {
              String ruleGuid = rsContext.getString("ogm_csr_rule_guid");
              String ruleName = rsContext.getString("rule_dname");
              String csGuid = rsContext.getString("ogm_cs_guid");
              String csName = rsContext.getString("cs_dname");

              String targetGuid = rsContext.getString("ogm_target_guid");
              String targetName = rsContext.getString("target_name");

              // Facet ids become string keys; a NULL id is read as 0 and becomes "0".
              String facetId = rsContext.getLong("ogm_facet_id")+"";
              String facetName = rsContext.getString("facet_dname");

              // The join repeats each rule once per target and facet combination, so the maps
              // deduplicate. For example, one rule with two targets gives two rows, one rule entry
              // and two target entries. The rule key concatenates the rule guid and the standard
              // guid.
              if (!csRuleMap.containsKey(ruleGuid+csGuid))
              {
                Map<String, String> rule = new HashMap<String, String>();
                rule.put("ruleGuid", ruleGuid);
                rule.put("ruleName", ruleName);
                rule.put("csGuid", csGuid);
                rule.put("csName", csName);
                csRuleMap.put(ruleGuid+csGuid, rule);
              }

              if (!targetMap.containsKey(targetGuid))
              {
                Map<String, String> target = new HashMap<String, String>();
                target.put("targetGuid", targetGuid);
                target.put("targetName", targetName);
                targetMap.put(targetGuid, target);
              }                      

              if (!facetMap.containsKey(facetId))
              {
                Map<String, String> facet = new HashMap<String, String>();
                facet.put("facetId", facetId);
                facet.put("facetName", facetName);
                facetMap.put(facetId, facet);
              }                      
            }
            // Closed here because the next new observation reassigns rsContext; the finally block
            // covers the case where an exception interrupts the loop.
            JDBCUtil.close(rsContext);
            
            // The lists are built from HashMap values, so their order is unspecified.
            csRuleList = new ArrayList<Map>(csRuleMap.values());
            targetList = new ArrayList<Map>(targetMap.values());
            facetList = new ArrayList<Map>(facetMap.values());
            
            if (logger.isFineEnabled()) {
              for (int i = 0; i < csRuleList.size(); i++)
              {
                Map rule = csRuleList.get(i);
                logger.fine("csRuleList("+i+")     = "+rule.get("ruleGuid")+","+rule.get("ruleName")+","+rule.get("csGuid")+","+rule.get("csName"));
              }

              for (int i = 0; i < targetList.size(); i++)
              {
                Map target = targetList.get(i);
                logger.fine("targetList("+i+")     = "+target.get("targetGuid")+","+target.get("targetName"));
              }

              for (int i = 0; i < facetList.size(); i++)
              {
                Map facet = facetList.get(i);
                logger.fine("facetList("+i+")      = "+facet.get("facetId")+","+facet.get("facetName"));
              }
            }

          }

          // The authorization flag is passed on as status 1 for authorized and 2 otherwise. If
          // this call throws, the row is not flagged, and the exception ends the whole run.
          ChangeRequestManager.updateAnnotation(dbConnection, connectorGuid, changeRequestId, cmCrId, isAuthorized?1:2, observationID, activityTime, obsActionTime, entityType,
              entityName, observationType, host, user, processName, pid, url, csRuleList, targetList, facetList);
          
          
          
          // Flagging happens only after the annotation call returns, so a row whose update fails
          // stays pending for a later run.
          psUpdateDone.setTimestamp(1, new java.sql.Timestamp(activityTime.getTime()));
          psUpdateDone.setString(2, observationID);
          psUpdateDone.setLong(3, changeRequestId);
          psUpdateDone.setLong(4, historyId);
          psUpdateDone.execute();
          
          lastObsGuid=observationID;
          processed++;
          processedTotally++;
          
          if (logger.isFineEnabled()) {
            logger.fine("-----------(processed="+processed+",processedTotally="+processedTotally+")---------------");
          }
          
        }
        JDBCUtil.close(rsObservation);
        // The commit happens once per batch, so the flags of a full batch are saved before the
        // next query reads the remaining rows. The exception paths below issue no commit.
        dbConnection.commit();
        
      }
      if (logger.isFineEnabled()) {
        logger.fine("AnnotationCheckerThread: All pending annotation processed");
      }
    }catch(SQLException sqle) {
      logger.warning(sqle.getMessage(),sqle);
      return;
    }
    catch(Exception e) {
      logger.warning(e.getMessage(),e);
      return;
    }
    finally {
      // The finally block closes every result set and statement whatever the outcome, including
      // ones already closed on the normal path.
      JDBCUtil.close(rsObservation);
      JDBCUtil.close(rsContext);
      JDBCUtil.close(psObservation);
      JDBCUtil.close(psContext);
      JDBCUtil.close(psUpdateDone);
      closeDbConnection(dbConnection);
    }    
    
  }

  /**
   * Returns date in GMT timezone
   * 
   * @return Date
   */
  public static Date getGMTDate()
  {
    // The returned instant is shifted by getGMTCalendar rather than being the plain current time.
    return getGMTCalendar().getTime();
  }

  /**
   * Create date with MILLISECOND field set to 0
   * 
   * @return Date
   */
  public static Date getGMTDateForTimeStamp()
  {
    Calendar c = getGMTCalendar();
    // Zeroing the milliseconds gives whole-second values.
    c.set(Calendar.MILLISECOND,0);
    Date d = c.getTime();
    return d;
  }
  
  /**
   * Returns calendar object shifted to GMT time
   * 
   * @return Calendar
   */
  public static Calendar getGMTCalendar()
  {
    // The offset is read from the current local zone, and then the instant is moved back by it.
    // For example, at UTC+2 with no daylight saving, the offset is 7,200,000 ms, so the result is
    // two hours earlier and its local rendering shows the UTC clock time.
    Calendar calendar = Calendar.getInstance();
    int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    calendar.add(Calendar.MILLISECOND,-offset);
    return calendar;
  }

  /**
   * Get the latest diagnostics info. Thread can override this to provide custom diagnostics info only to itself.
   * 
   * @return The latest diagnostics info
   */
  public String getDiagnosticsInfo()
  {
    // No diagnostics are provided; callers receive null.
    return null;
  }

}
