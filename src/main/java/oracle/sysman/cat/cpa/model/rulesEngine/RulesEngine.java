/*
 * Runs advisor rules stored in the repository, fills the repository with AWR statistics, and
 * records an Exadata benefit value from a SQL Performance Analyzer report. Each of the three
 * evaluate methods reads collection days and plan dates, selects the rule bodies of one RULE_TYPE
 * in RULE_ID order, and hands each body to a new RuleEvaluator. getAwrConnection chooses where AWR
 * data is read: central AWR when it is usable and holds at least minDays of snapshots, otherwise a
 * direct connection to the target database. All methods share the repository connection, locale
 * and a UTC calendar used for every timestamp bind and read. Results are an int status plus a
 * message placed in errOutput[0].
 */
package oracle.sysman.cat.cpa.model.rulesEngine;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.db.cawr.CAWRSDKUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One instance holds a repository connection and locale. It commits that connection but never
 * closes it. It closes only the AWR or target connections it opens itself.
 */
public class RulesEngine
{
  /*-------------------------------------------------
   *
   *                Public Data
   *
   *-------------------------------------------------
   */
  public static String SOURCE_ANALYSIS;
  public static String CONSOLIDATION_ANALYSIS;
  public static String SOURCE_CONSOLIDATION_ANALYSIS;

  /*-------------------------------------------------
   *
   *              Static Init Block
   *
   *-------------------------------------------------
   */
  static
  {
    // Each constant equals its own name and is bound as the RULE_TYPE filter: SOURCE_ANALYSIS for
    // one database, SOURCE_CONSOLIDATION_ANALYSIS per database in a plan, and
    // CONSOLIDATION_ANALYSIS for the whole plan.
    SOURCE_ANALYSIS = "SOURCE_ANALYSIS";
    CONSOLIDATION_ANALYSIS = "CONSOLIDATION_ANALYSIS";
    SOURCE_CONSOLIDATION_ANALYSIS = "SOURCE_CONSOLIDATION_ANALYSIS";
  } //static-init

  /*-------------------------------------------------
   *
   *                Constructor
   *
   *-------------------------------------------------
   */
  public RulesEngine(Connection reposConn, Locale locale)
  {
    // The repository connection is used for rule lookups, fact writes and commits. The caller
    // keeps ownership of it.
    m_reposConn = reposConn;
    m_locale = locale;
  } //c'tor

  /**
   * Run Source analytic rules.
   */
  public int evaluateRulesForOneDatabase(String targetName, String targetType,
                                         int projectID, int planID,
                                         String[] errOutput)
                                         throws SQLException, EMCredentialException
  {
    if(m_log.isFineEnabled())
      m_log.fine("evaluateRulesForOneDatabase START: targetName= " + targetName + " | targetType = " + targetType + " | projectID = " + projectID + " | planID = " + planID);
    PreparedStatement rulesStmt = null;
    ResultSet rulesRS = null;
    PreparedStatement infoStmt = null;
    ResultSet infoRS = null;
    // Starts at 0 and can only become 1. That happens either when a rule returns a status other
    // than 0, 3 or 4, or when the catch below runs.
    int retStatus = 0;
    AwrConnection awrConn = null;
    
    try
    {
      // These defaults stay in force when projectID is -1 or the lookup finds no row. In the -1
      // case awrConn also stays null, and every evaluator receives null AWR info.
      int projMinDays = 0;
      int projMaxDays = 0;
      int contCollFlag = 0;
      Timestamp planStartDate = null;
      Timestamp planEndDate = null;
      String planAppDays = null;
      
      // A projectID of -1 skips both the collection-day lookup and the AWR connection. Rules still
      // run, but without AWR info.
      if(projectID != -1)
      {
        //if a planID is also specified, this plan overrides data gather/collection days set at the project level.
        if(planID == -1)
        {
          // s_projInfoQ wraps all three columns in nvl, so a null column reads as 0 rather than
          // causing a failure.
          infoStmt = m_reposConn.prepareStatement(s_projInfoQ);
          infoStmt.setInt(1, projectID);
          if(m_log.isFineEnabled())
            m_log.fine("Info statement for project: " + projectID + " is= " + infoStmt.toString());
          infoRS = infoStmt.executeQuery();
          if(infoRS.next())
          {
            projMinDays = infoRS.getInt(1);
            projMaxDays = infoRS.getInt(2);
            contCollFlag = infoRS.getInt(3);
          }
          JDBCUtil.close(infoStmt, infoRS);
          if(m_log.isFineEnabled())
            m_log.fine("For project " + projectID + ": minDays = " + projMinDays + ", maxDays = " + projMaxDays + ", contCollFlag = " + contCollFlag);
        }
        else
        {
          // s_projPlanInfoQ joins the plan to its owning project. The three day values therefore
          // come from that project's row, and the plan supplies the start date, end date and
          // applicable dates.
          infoStmt = m_reposConn.prepareStatement(s_projPlanInfoQ);
          infoStmt.setInt(1, planID);
          if(m_log.isFineEnabled())
            m_log.fine("Info statement for plan " + planID + " is= " + infoStmt.toString());
          infoRS = infoStmt.executeQuery();
          if(infoRS.next())
          {
            projMinDays = infoRS.getInt(1);
            projMaxDays = infoRS.getInt(2);
            contCollFlag = infoRS.getInt(3);
            // Reading through m_cal treats the stored value as UTC, whatever the JVM default time
            // zone is.
            planStartDate = infoRS.getTimestamp(4, m_cal);
            planEndDate = infoRS.getTimestamp(5, m_cal);
            planAppDays = infoRS.getString(6);
          }
          JDBCUtil.close(infoStmt, infoRS);
          if(m_log.isFineEnabled())
            m_log.fine("For plan  " + planID + ": minDays = " + projMinDays + ", maxDays = " + projMaxDays + ", contCollFlag = " + contCollFlag +
                       ", planStartDate = " + planStartDate + ", planEndDate = " + planEndDate + ", planAppDays = " + planAppDays);
        }
        
        // Runs after either lookup, so the minimum and maximum days found there decide whether
        // central AWR is kept for this target.
        awrConn = getAwrConnection(targetName, targetType, projMinDays, projMaxDays, contCollFlag);
      } //projectID valid
      
      // ORDER BY RULE_ID fixes the evaluation order, and so the order in which evaluators write
      // output, across runs.
      rulesStmt = m_reposConn.prepareStatement("SELECT RULE_ID, RULE_BODY FROM EMCT_CPA_ADVSR_RULES " +
                                               "WHERE RULE_TYPE = ? " +
                                               "ORDER BY RULE_ID");
      rulesStmt.setString(1, SOURCE_ANALYSIS);
      if(m_log.isFineEnabled())
        m_log.fine("rulesStmt= " + rulesStmt.toString());
      rulesRS = rulesStmt.executeQuery();
      
      while(rulesRS.next())
      {
        int ruleID = rulesRS.getInt(1);
        
        // Rule 13 is read but never evaluated in this single-database pass, whatever its body
        // holds.
        if(ruleID == 13)
          continue;
        
        String ruleBody = rulesRS.getString(2);
        if(m_log.isFineEnabled())
          m_log.fine("ruleID= " + ruleID + " | ruleBody= " + ruleBody);
        
        //create a rule evaluator, populate it and run it
        RuleEvaluator re = new RuleEvaluator(ruleID, m_reposConn, m_locale, targetName, targetType, projectID, planID);
        // Each rule gets a fresh evaluator. All of them share this engine, the repository
        // connection and the same awrConn, so that connection must stay open until the loop ends.
        re.setRulesEngine(this);
        re.setAWRInfo(awrConn);
        re.setProjectCollectionDays(projMinDays, projMaxDays, contCollFlag);
        // Plan criteria are passed only for a real plan. With planID -1 the evaluator keeps
        // whatever defaults it has.
        if(planID != -1)
          re.setPlanCriteria(planStartDate, planEndDate, planAppDays);
        re.setRuleBody(ruleBody);
        
        //evaluate rule - evaluate() sets output fields
        int evalStatus = re.evaluate(errOutput);
        if(m_log.isFineEnabled())
          m_log.fine("RulesEngine: SOURCE_ANALYSIS rule " + ruleID + ", evalStatus = " + evalStatus);
        
        //Set return status to Error only if Error/CRITICAL-Error.
        if (evalStatus != 0 && evalStatus != 3
            && evalStatus != 4)
        {
          // A failed rule does not stop the loop. Later rules still run, and the method returns 1
          // at the end.
          retStatus = 1;
        }
      }
      JDBCUtil.close(rulesStmt, rulesRS);
      // The AWR connection is closed once the rules are done. The finally block closes it again on
      // every path, including after an exception.
      if(awrConn != null)
        JDBCUtil.close(awrConn.getConnection());
    }
    catch(Exception e)
    {
      // Catching Exception means failures from the lookups, the AWR connection or any evaluator
      // all end here. formatInternalError fills errOutput[0] only if it is still null, so a
      // message an evaluator already wrote is kept.
      m_log.severe("Exception in RulesEngine.evaluateRulesForOneDatabase: ", e);
      formatInternalError(e, "Exception in RulesEngine.evaluateRulesForOneDatabase", errOutput);
      retStatus = 1;
    }
    finally
    {
      JDBCUtil.close(infoStmt, infoRS);
      JDBCUtil.close(rulesStmt, rulesRS);
      if(awrConn != null)
        JDBCUtil.close(awrConn.getConnection());
    }
    if(m_log.isFineEnabled())
      m_log.fine("evaluateRulesForDBInScenario END : retStatus= " + retStatus);
    return retStatus;
  } //evaluateRulesForOneDatabase

  /**
   * Run Source_Consolidation analytic rules for each database in a scenario/Project.
   */
  public int evaluateRulesForDBInScenario(String targetName, String targetType,
                                          int projectID, int planID,
                                          String[] errOutput)
                                          throws SQLException, EMCredentialException
  {
    if(m_log.isFineEnabled())
      m_log.fine("evaluateRulesForDBInScenario START: targetName= " + targetName + " | targetType = " + targetType + " | projectID = " + projectID + " | planID = " + planID);
    PreparedStatement rulesStmt = null;
    ResultSet rulesRS = null;
    PreparedStatement infoStmt = null;
    ResultSet infoRS = null;
    // There is no catch in this method. Any exception leaves through the finally block, which
    // still closes what was opened.
    int retStatus = 0;
    AwrConnection awrConn = null;
    
    try
    {
      int projMinDays = 0;
      int projMaxDays = 0;
      int contCollFlag = 0;
      Timestamp planStartDate = null;
      Timestamp planEndDate = null;
      String planAppDays = null;
      
      // The plan is always looked up here, whatever projectID is. If no row matches, the days stay
      // 0 and the plan dates stay null.
      infoStmt = m_reposConn.prepareStatement(s_projPlanInfoQ);
      infoStmt.setInt(1, planID);
      if(m_log.isFineEnabled())
        m_log.fine("infoStmt= " + infoStmt.toString());
      infoRS = infoStmt.executeQuery();
      if(infoRS.next())
      {
        projMinDays = infoRS.getInt(1);
        projMaxDays = infoRS.getInt(2);
        contCollFlag = infoRS.getInt(3);
        planStartDate = infoRS.getTimestamp(4, m_cal);
        planEndDate = infoRS.getTimestamp(5, m_cal);
        planAppDays = infoRS.getString(6);
      }
      if(m_log.isFineEnabled())
        m_log.fine("For plan  " + planID + ": minDays = " + projMinDays + ", maxDays = " + projMaxDays + ", contCollFlag = " + contCollFlag +
                   ", planStartDate = " + planStartDate + ", planEndDate = " + planEndDate + ", planAppDays = " + planAppDays);
      JDBCUtil.close(infoStmt, infoRS);
      // Opened after the info cursor is closed. It is shared by every rule below and then by the
      // SQLPA step.
      awrConn = getAwrConnection(targetName, targetType, projMinDays, projMaxDays, contCollFlag);
      
      rulesStmt = m_reposConn.prepareStatement("SELECT RULE_ID, RULE_BODY FROM EMCT_CPA_ADVSR_RULES " +
                                               "WHERE RULE_TYPE = ? ORDER BY RULE_ID");
      rulesStmt.setString(1, SOURCE_CONSOLIDATION_ANALYSIS);
      if (m_log.isFineEnabled())
        m_log.fine("rulesStmt= " + rulesStmt.toString());

      rulesRS = rulesStmt.executeQuery();
      
      while(rulesRS.next())
      {
        int ruleID = rulesRS.getInt(1);
        String ruleBody = rulesRS.getString(2);
        if(m_log.isFineEnabled())
          m_log.fine("ruleID= " + ruleID + " | ruleBody= " + ruleBody);
        
        //create a rule evaluator, populate it and run it
        RuleEvaluator re = new RuleEvaluator(ruleID, m_reposConn, m_locale, targetName, targetType, projectID, planID);
        re.setRulesEngine(this);
        re.setAWRInfo(awrConn);
        re.setProjectCollectionDays(projMinDays, projMaxDays, contCollFlag);
        // Unlike the single-database pass, plan criteria are always set here, even when they are
        // null because the lookup found nothing.
        re.setPlanCriteria(planStartDate, planEndDate, planAppDays);
        re.setRuleBody(ruleBody);
        
        //evaluate rule - evaluate() sets output fields
        int evalStatus = re.evaluate(errOutput);
        if(m_log.isFineEnabled())
          m_log.fine("RulesEngine: SOURCE_CONSOLIDATION_ANALYSIS rule " + ruleID + ", evalStatus = " + evalStatus);
        
        //Set return status to Error only if Error/CRITICAL-Error.
        if(evalStatus != 0 && evalStatus != 3
            && evalStatus != 4)
        {
          retStatus = 1;
        }
      }
      // May be null when neither central AWR nor the target database could be reached. In that
      // case the SQLPA step is skipped.
      Connection tgtDbConn = awrConn.getConnection();

      // The SQLPA step below queries advisor views and runs dbms_sqlpa on the target itself. A
      // central AWR connection is therefore swapped for a direct one.
      if(awrConn.isCAWR())
      {
        //advisors that must run in the target database need a connection to the target database itself.
        m_log.fine("SQLPA: Getting target DB connection.");
        JDBCUtil.close(awrConn.getConnection());
        // dbOnly true skips every central AWR check, so the result is always a direct target
        // connection. With minDays 0, its day count never rejects it.
        awrConn = getAwrConnection(targetName, targetType, 0, 90, 0, true);
        tgtDbConn = awrConn.getConnection();
      }

      int sqlpaStatus;
      // When no target connection exists, the return value reflects the rules alone.
      if (tgtDbConn != null)
      {
        sqlpaStatus = collectSQLPAExaTrialData(tgtDbConn, targetName,
                                               targetType, projectID, planID, errOutput);
        // The SQLPA status is reported only when every rule succeeded, so a rule failure is kept.
        if (retStatus == 0)
          retStatus = sqlpaStatus;
      }
    }
    finally
    {
      // awrConn can still be null here if the plan lookup threw before it was set.
      if (awrConn != null)
        JDBCUtil.close(awrConn.getConnection());
      // Closing the cursors after the connection mirrors the order the finally uses. Each call is
      // still reached when an earlier one did nothing.
      JDBCUtil.close(rulesStmt, rulesRS);
      JDBCUtil.close(infoStmt, infoRS);
    }
    if(m_log.isFineEnabled())
      m_log.fine("evaluateRulesForDBInScenario END : retStatus= " + retStatus);
    return retStatus;
  } //evaluateRulesForDBInScenario
  
  /**
   * Run Consolidation analytic rules.
   */
  public int evaluateRulesForScenario(int projectID, int planID, String[] errOutput)
      throws SQLException, EMCredentialException
  {
    if (m_log.isFineEnabled())
      m_log.fine("evaluateRulesForScenario START: projectID = " + projectID + " | planID = " + planID);
    PreparedStatement rulesStmt = null;
    ResultSet rulesRS = null;
    PreparedStatement infoStmt = null;
    ResultSet infoRS = null;
    int retStatus = 0;

    try
    {
      int projMinDays = 0;
      int projMaxDays = 0;
      int contCollFlag = 0;
      Timestamp planStartDate = null;
      Timestamp planEndDate = null;
      String planAppDays = null;
      
      // Only the plan is looked up, because consolidation rules cover the whole plan rather than
      // one database. No AWR connection is opened in this method.
      infoStmt = m_reposConn.prepareStatement(s_projPlanInfoQ);
      infoStmt.setInt(1, planID);
      if (m_log.isFineEnabled())
        m_log.fine("infoStmt = " + infoStmt.toString());
      infoRS = infoStmt.executeQuery();
      if (infoRS.next())
      {
        projMinDays = infoRS.getInt(1);
        projMaxDays = infoRS.getInt(2);
        contCollFlag = infoRS.getInt(3);
        planStartDate = infoRS.getTimestamp(4, m_cal);
        planEndDate = infoRS.getTimestamp(5, m_cal);
        planAppDays = infoRS.getString(6);
      }
      if (m_log.isFineEnabled())
        m_log.fine("For plan  " + planID + ": minDays = " + projMinDays + ", maxDays = " + projMaxDays
                   + ", contCollFlag = " + contCollFlag + ", planStartDate = " + planStartDate + ", planEndDate = "
                   + planEndDate + ", planAppDays = " + planAppDays);
      JDBCUtil.close(infoStmt, infoRS);

      rulesStmt = m_reposConn.prepareStatement("SELECT RULE_ID, RULE_BODY FROM EMCT_CPA_ADVSR_RULES " +
                                               "WHERE RULE_TYPE = ? ORDER BY RULE_ID");
      rulesStmt.setString(1, CONSOLIDATION_ANALYSIS);
      if (m_log.isFineEnabled())
        m_log.fine("rulesStmt = " + rulesStmt.toString());
      rulesRS = rulesStmt.executeQuery();

      while (rulesRS.next())
      {
        int ruleID = rulesRS.getInt(1);
        String ruleBody = rulesRS.getString(2);

        // Rule 15 is skipped here after its row is read. Every other CONSOLIDATION_ANALYSIS rule
        // is evaluated.
        if (ruleID == 15)
          continue;

        if (m_log.isFineEnabled())
          m_log.fine("ruleID= " + ruleID + " | ruleBody= " + ruleBody);

        //create a rule evaluator, populate it and run it
        RuleEvaluator re = new RuleEvaluator(ruleID, m_reposConn, m_locale, null, null, projectID, planID);
        // The evaluator is built with null target name and type, and no AWR info is set. These
        // rules work only from repository data for the project and plan.
        re.setProjectCollectionDays(projMinDays, projMaxDays, contCollFlag);
        re.setPlanCriteria(planStartDate, planEndDate, planAppDays);
        re.setRulesEngine(this);
        re.setRuleBody(ruleBody);

        //eval rule - evaluate() sets output fields
        int evalStatus = re.evaluate(errOutput);
        if (m_log.isFineEnabled())
          m_log.fine("RulesEngine: CONSOLIDATION_ANALYSIS rule " + ruleID + ", evalStatus = " + evalStatus);

        //Set return status to Error only if Error/CRITICAL-Error.
        if (evalStatus != 0 && evalStatus != 3
            && evalStatus != 4)
        {
          // As in the other passes, a failing rule marks the result but does not stop later rules.
          // Exceptions are not caught here and reach the caller.
          retStatus = 1;
        }
      }
    }
    finally
    {
      JDBCUtil.close(infoStmt, infoRS);
      JDBCUtil.close(rulesStmt, rulesRS);
    }
    if(m_log.isFineEnabled())
      m_log.fine("evaluateRulesForScenario END : retStatus= " + retStatus);
    return retStatus;
  } //evaluateRulesForScenario

  /**
   * INTERNAL to CPA ETL the necessary data needed by the rules engine from AWR.
   */
  public int collectAwrEtl(String[] errOutput)
      throws SQLException, EMCredentialException
  {
    if (m_log.isFineEnabled())
      m_log.fine("collectAwrEtl START");
    // Status values set below: 1 when no start time row is found, 2 when a target has no usable
    // AWR source, 5 on an SQL error. The value is not reset per target, so a 2 from one target
    // stays even if later targets succeed.
    int retStatus = 0;
    PreparedStatement tgtStmt = null;
    ResultSet tgtRS = null;
    PreparedStatement instNumStmt = null;
    ResultSet instNumRS = null;
    PreparedStatement itemsStmt = null;
    ResultSet itemsRS = null;
    PreparedStatement oneItemStmt = null;
    ResultSet oneItemRS = null;
    PreparedStatement insFactStmt = null;
    PreparedStatement updFactStmt = null;
    PreparedStatement utcTimesStmt = null;
    ResultSet utcTimesRS = null;
    Connection awrConnection = null;

    try
    {
      //get the item defs for target type
      itemsStmt = m_reposConn.prepareStatement("SELECT item_id, item_name, query_expression " +
                                               "FROM emct_item_defs " +
                                               "WHERE app_type = 'cpa' " +
                                               "AND source_type = 'awr' " +
                                               "AND target_type = 'oracle_database' " +
                                               "ORDER BY item_id");
      // factor is fixed at 0 and string_value at null. The ten binds are the target GUID, item,
      // key, time id, UTC collection date, then the five statistics with maximum before minimum.
      insFactStmt =
        m_reposConn.prepareStatement("INSERT INTO emct_cpa_item_fact " +
                                     "(cat_target_guid, item_id, item_key_id, time_id, collection_date, " +
                                     "factor, string_value, sample_count, value_average, value_maximum, " +
                                     "value_minimum, value_sdev) " +
                                     "VALUES (?, ?, ?, ?, ?, 0, null, " +
                                     "?, ?, ?, " +
                                     "?, ?)");
      
      //for the fact update - used when a fact for the same interval already exists
      updFactStmt = m_reposConn.prepareStatement("UPDATE emct_cpa_item_fact " +
                                     "SET string_value = null, sample_count = ?, value_average = ?, " +
                                     "    value_minimum = ?, value_maximum = ?, value_sdev = ? " +
                                     "WHERE cat_target_guid = hextoraw(?) " +
                                     "AND item_id = ? " +
                                     "  AND item_key_id = ? " +
                                     "AND time_id = ?");

      // Converts a rollup time in the target's time zone region to UTC. It returns both the UTC
      // timestamp and an hour key formatted YYYYMMDDHH24. For example, hour 14 local in a region
      // five hours ahead of UTC becomes UTC hour 9, so the key ends in 09.
      utcTimesStmt = m_reposConn.prepareStatement("SELECT to_number(to_char(CAST(FROM_TZ(?, ?) AT TIME ZONE 'UTC' AS DATE), 'YYYYMMDDHH24')) AS time_id, " +
                                                  "       FROM_TZ(?, ?) AT TIME ZONE 'UTC' AS rollup_timestamp_utc " +
                                                  "FROM dual");

      // Each row gives one database target with its repository GUID, its previous and current hour
      // collection times, and its time zone region. Those two times bound the extraction window.
      tgtStmt =
        m_reposConn.prepareStatement("SELECT crt.cat_target_guid, et.target_name, crt.target_type, " +
                                     "crt.prev_hour_coll_time, crt.curr_hour_coll_time, crt.timezone_region " +
                                     "FROM emct$cpa_curr_rollup_targets crt, emct_targets et " +
                                     "WHERE crt.cat_target_guid = et.cat_target_guid " +
                                     "AND crt.target_type = 'oracle_database'");

      // Maps the GUID to the RACInstNum property. When no row exists, instNum stays -1 and is
      // still bound as the item query's fourth parameter.
      instNumStmt =
        m_reposConn.prepareStatement("select property_value inst_num, target_guid from mgmt_target_properties " +
                                     "where target_guid = hextoraw(?) " + "and property_name = 'RACInstNum'");

      //get the list of targets to process.
      if (m_log.isFineEnabled())
        m_log.fine("Executing tgtStmt= " + tgtStmt.toString());
      tgtRS = tgtStmt.executeQuery();
      
      while (tgtRS.next())
      {
        String tgtGuid = tgtRS.getString(1);
        String tgtName = tgtRS.getString(2);
        String tgtType = tgtRS.getString(3);
        // Both window bounds are read in UTC through m_cal and later bound the same way into each
        // item query.
        Timestamp prevTime = tgtRS.getTimestamp(4, m_cal);
        Timestamp currTime = tgtRS.getTimestamp(5, m_cal);
        String tz = tgtRS.getString(6);

        if (m_log.isFineEnabled())
          m_log.fine("AWR_ETL: Collecting AWR data for tgtType= " + tgtType + " | "
                     + "tgtName= " + tgtName);
        
        // The start time statement is prepared and closed per target in its own try/finally, so a
        // failure here never leaves it open.
        PreparedStatement timeStmt = null;
        ResultSet timeRS = null;
        Timestamp startTime = null;
        boolean startTimeFound = false;
        try
        {
          //start time is the later of the previous collection time and the first time id after 2011.
          timeStmt = m_reposConn.prepareStatement("SELECT greatest(?, min(day_date)), " +
                                                  "to_char(greatest(?, min(day_date)), 'DD-MON-YY HH24:MI:SS') " +
                                                  "FROM emct_times " +
                                                  "WHERE day_date > to_date('2011', 'YYYY')");
          // The same prevTime is bound twice because the greatest expression appears in both
          // selected columns.
          timeStmt.setTimestamp(1, prevTime, m_cal);
          timeStmt.setTimestamp(2, prevTime, m_cal);
          if (m_log.isFineEnabled())
            m_log.fine("Executing timeStmt= " + timeStmt.toString());
          timeRS = timeStmt.executeQuery();
          if (timeRS.next())
          {
            startTime = timeRS.getTimestamp(1, m_cal);
            // Only when this flag is set does the target get extracted. Otherwise the status
            // becomes 1 and the message key RULE_ERROR_AWR_ETL_START_TIME fills errOutput[0].
            startTimeFound = true;
            if (m_log.isFineEnabled())
              m_log.fine("startTime= " + startTime);
          }
          else
          {
            m_log.severe("Failed to adjust start time for ETL from AWR.");
            errOutput[0] = RuleEvaluator.getMessage("RULE_ERROR_AWR_ETL_START_TIME", null, m_locale);
            retStatus = 1;
          }  
        }
        finally
        {
          JDBCUtil.close(timeStmt, timeRS);  
        }
       
        //get an AWR connection for the target database
        AwrConnection awrConn = getAwrConnection(tgtName, tgtType, 0, 90, 0);

        // All three conditions must hold. Otherwise the target is skipped with status 2 and the
        // loop moves on to the next target.
        if(startTimeFound && awrConn != null && awrConn.getConnection() != null)
        {
          // instNumStmt is prepared once and reused for every target. Clearing the old GUID first
          // keeps each execution bound to the current target.
          instNumStmt.clearParameters();
          instNumStmt.setString(1, tgtGuid);
          if(m_log.isFineEnabled())
            m_log.fine("Executing instNumStmt= " + instNumStmt.toString());
          instNumRS = instNumStmt.executeQuery();
          int instNum = -1;
          if(instNumRS.next())
          {
            instNum = Integer.parseInt(instNumRS.getString(1));
            if(m_log.isFineEnabled())
              m_log.fine("AWR_ETL: For target " + tgtName + ": mapped instance number " + instNum + " to target GUID " + tgtGuid);
          }
          JDBCUtil.close(instNumRS);
          // This is either the database id registered in central AWR or the dbid read from
          // v$database on the target. Each item query filters on it.
          long dbID = awrConn.getDbID();
          if(m_log.isFineEnabled())
            m_log.fine("AWR_ETL: Got AWR connection, dbID is " + dbID + " connection is " + (awrConn.isCAWR() ? "Central AWR" : "Target DB AWR") + " and has " + awrConn.getDaysData() + " days of data.");
          // Kept in a method-level variable so the outer finally can close it if an exception
          // escapes partway through the item loop.
          awrConnection = awrConn.getConnection();

          if(m_log.isFineEnabled())
            m_log.fine("Executing itemsStmt= " + itemsStmt.toString());
          // Re-executed for every target, so each target runs the full item list. The cursor is
          // closed after its loop.
          itemsRS = itemsStmt.executeQuery();
          
          while (itemsRS.next())
          {
            int itemID = itemsRS.getInt(1);
            String itemName = itemsRS.getString(2);
            String itemQuery = itemsRS.getString(3);

            if (m_log.isFineEnabled())
              m_log.fine("AWR_ETL: Procesing item itemID= " + itemID + " | " + "itemName= " + itemName);

            try
            {
              //get the hourly numbers for this item and insert each number. 
              oneItemStmt = awrConnection.prepareStatement(itemQuery);
              // Binds follow the fixed contract of every stored item query: window start, window
              // end, dbID, instance number.
              oneItemStmt.setTimestamp(1, startTime, m_cal);
              oneItemStmt.setTimestamp(2, currTime, m_cal);
              oneItemStmt.setLong(3, dbID);
              oneItemStmt.setInt(4, instNum);
              
              if (m_log.isFineEnabled())
                m_log.fine("Executing oneItemStmt= " + oneItemStmt.toString());
              
              oneItemRS = oneItemStmt.executeQuery(); 
            }
            catch (SQLException se)
            {
              // A failure to prepare or run one item query ends the whole ETL with status 5. The
              // finally still closes statements, but the commit at the end is not reached.
              m_log.severe("SQL Error while processing AWR query for item " + itemName, se);
              Object[] subs = new Object[]{itemName};
              formatInternalError(se, RuleEvaluator.getMessage("RULE_SQL_ERROR_PROCESSING_AWR_ITEM", subs, m_locale),
                                  errOutput);
              retStatus = 5;
              return retStatus;
            }
            
            int insertCount = 0;
            int updateCount = 0;
            
            // Each row is one rollup interval for this item. The interval becomes one fact keyed
            // by target, item, key 0 and hour id.
            while (oneItemRS.next())
            {
              Timestamp rollupTime = oneItemRS.getTimestamp("rollup_time", m_cal);

              // The conversion statement is shared by all rows. Clearing its parameters keeps
              // earlier binds from carrying over before the four new ones are set.
              utcTimesStmt.clearParameters();
              utcTimesStmt.setTimestamp(1, rollupTime, m_cal);
              utcTimesStmt.setString(2, tz);
              utcTimesStmt.setTimestamp(3, rollupTime, m_cal);
              utcTimesStmt.setString(4, tz);
              if (m_log.isFineEnabled())
                m_log.fine("Executing utcTimesStmt= " + utcTimesStmt.toString());

              utcTimesRS = utcTimesStmt.executeQuery();
              // Both values stay null if the conversion returns no row. The insert then binds null
              // for time id and collection date.
              String timeID = null;
              Timestamp rollupTimeUTC = null;
              if (utcTimesRS.next())
              {
                timeID = utcTimesRS.getString("time_id");
                rollupTimeUTC = utcTimesRS.getTimestamp("rollup_timestamp_utc", m_cal);
                if (m_log.isFineEnabled())
                  m_log.fine("AWR_ETL: Procesing timeID= " + timeID + " | rollupTimeUTC= " + rollupTimeUTC);
              }
              JDBCUtil.close(utcTimesRS);

              //insert the CPA item fact, or update it if it already exists.
              try
              {
                insFactStmt.clearParameters();
                insFactStmt.setString(1, tgtGuid);
                insFactStmt.setInt(2, itemID);
                insFactStmt.setInt(3, 0);
                // timeID was read as text from a numeric column and is bound as a string for the
                // numeric time_id column.
                insFactStmt.setString(4, timeID);
                insFactStmt.setTimestamp(5, rollupTimeUTC, m_cal);
                insFactStmt.setInt(6, oneItemRS.getInt("sample_count"));
                insFactStmt.setFloat(7, oneItemRS.getFloat("value_average"));
                insFactStmt.setFloat(8, oneItemRS.getFloat("value_maximum"));
                insFactStmt.setFloat(9, oneItemRS.getFloat("value_minimum"));
                insFactStmt.setFloat(10, oneItemRS.getFloat("value_sdev"));

                if (m_log.isFineEnabled())
                  m_log.fine("Executing insFactStmt= " + insFactStmt.toString());
                // The insert is tried first. Only a duplicate-key error switches to the update, so
                // repeated runs over the same hours overwrite earlier values instead of failing.
                insFactStmt.execute();
                insertCount++;
              }
              catch(SQLException se)
              {
                // 00001 is a Java octal literal equal to 1, compared with the vendor error code.
                // Any other code is rethrown to the outer handler, which sets status 5 and skips
                // the commit.
                if (se.getErrorCode() == 00001)
                {
                  //unique constraint, something already there - update
                  updFactStmt.clearParameters();
                  // Binds match the SET list order (count, average, minimum, maximum, sdev), then
                  // the four WHERE keys.
                  updFactStmt.setInt(1, oneItemRS.getInt("sample_count"));
                  updFactStmt.setFloat(2, oneItemRS.getFloat("value_average"));
                  updFactStmt.setFloat(3, oneItemRS.getFloat("value_minimum"));
                  updFactStmt.setFloat(4, oneItemRS.getFloat("value_maximum"));
                  updFactStmt.setFloat(5, oneItemRS.getFloat("value_sdev"));
                  updFactStmt.setString(6, tgtGuid);
                  updFactStmt.setInt(7, itemID);
                  updFactStmt.setInt(8, 0);
                  updFactStmt.setString(9, timeID);
                  
                  if (m_log.isFineEnabled())
                    m_log.fine("Executing updFactStmt= " + updFactStmt.toString());
                  updFactStmt.execute();
                  updateCount++;
                }
                else
                {
                  //something else
                  throw se;
                }
              }
            } //while oneItemRS
            
            if (m_log.isFineEnabled())
            {
              m_log.fine("AWR_ETL: Inserted " + insertCount + " facts for item " + itemID);
              m_log.fine("AWR_ETL: Updated " + updateCount + " facts for item " + itemID);
            }
            
            // Each item's statement and cursor are closed before the next item query is prepared
            // on the same variables.
            JDBCUtil.close(oneItemStmt, oneItemRS);
          } //while itemsRS
          JDBCUtil.close(itemsRS);
          // The target's AWR connection is closed once all items are done. Each target gets its
          // own connection from getAwrConnection.
          JDBCUtil.close(awrConnection);
        }
        else
        {
          retStatus = 2;
          // This message is assigned directly, replacing any earlier text. formatInternalError, by
          // contrast, only fills an empty slot.
          errOutput[0] = RuleEvaluator.getMessage("RULE_AWR_DATA_UNAVAILABLE", null, m_locale);
          if (awrConn != null)
            JDBCUtil.close(awrConn.getConnection());
        }
      } //while tgtRS
      if (m_log.isFineEnabled())
        m_log.fine("AWR_ETL: Error Output " + errOutput[0]);
      JDBCUtil.close(insFactStmt);
      JDBCUtil.close(updFactStmt);
      JDBCUtil.close(utcTimesStmt);
      JDBCUtil.close(itemsStmt);
      JDBCUtil.close(instNumStmt, instNumRS);
      JDBCUtil.close(tgtStmt, tgtRS);
      
      // A single commit after all targets, so the facts from every target in this run are
      // committed together.
      m_reposConn.commit();  
    }
    
    catch (SQLException se)
    {
      // Only SQLException is caught here, including one rethrown from the insert branch.
      // EMCredentialException and other exceptions reach the caller after the finally.
      m_log.severe("SQL Error while processing AWR ETL",  se);
      formatInternalError(se, "SQL Error while processing AWR ETL", errOutput);
      retStatus = 5;
    }
    finally
    {
      JDBCUtil.close(insFactStmt);
      JDBCUtil.close(updFactStmt);
      JDBCUtil.close(utcTimesStmt, utcTimesRS);
      JDBCUtil.close(tgtStmt, tgtRS);
      JDBCUtil.close(instNumStmt, instNumRS);
      JDBCUtil.close(itemsStmt, itemsRS);
      JDBCUtil.close(oneItemStmt, oneItemRS);
      JDBCUtil.close(awrConnection);
    } //finally

    if (m_log.isFineEnabled())
      m_log.fine("doAWRETL: END Error | retStatus " + retStatus);

    return retStatus;
  } //collectAwrEtl


  /**
   * INTERNAL to CPA ETL the necessary data needed by the rules engine from SQLPA.
   */
  public int collectSQLPAExaTrialData(Connection tgtDbConn, String targetName,
                              String targetType, int projectID, int planID, 
                              String[] errOutput)
      throws SQLException, EMCredentialException
  {
    m_log.fine("SQLPA: in collectSQLPAExaTrialData()");
    // Status stays 0 when no qualifying task exists, when the report has no overall impact value,
    // or when the report call returns no CLOB.
    int retStatus = 0;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement guidSelStmt = null;
    ResultSet guidSelRS = null;
    OracleCallableStatement rptStmt = null;
    
    try
    {
      //first get the most-recent completed Exadata SPA task and its result XML.
      stmt =
        tgtDbConn
        .prepareStatement("select task_name, owner, execution_end from dba_advisor_tasks where (task_name, owner) in"
                          + " (select unique task_name, owner from dba_advisor_exec_parameters"
                          + " where UPPER(parameter_name) = ('CELL_SIMULATION_ENABLED'))"
                          + " and status = 'COMPLETED' and execution_end is not null order by execution_end desc");
      
      rs = stmt.executeQuery();
      String taskName = null;
      String taskOwner = null;
      Timestamp taskExecEnd = null;
      // Only the first row is read. Because of the descending execution_end order, this is the
      // latest completed task that has a CELL_SIMULATION_ENABLED parameter.
      if(rs.next())
      {
        taskName = rs.getString(1);
        taskOwner = rs.getString(2);
        taskExecEnd = rs.getTimestamp(3, m_cal);
        if(m_log.isFineEnabled())
          m_log.fine("taskName= " + taskName + " | taskOwner= " + taskOwner + " | taskExecEnd= "
                     + taskExecEnd);
      }
      // Closed here because stmt and rs are reused for the repository queries further down.
      JDBCUtil.close(stmt, rs);
      
      Clob rptClob = null;
      if(taskName != null)
      {
        m_log.fine("SQLPA: Found task " + taskName);
        // Runs dbms_sqlpa.report_analysis_task on the target as the task's owner, asking for the
        // report in XML. The result comes back through out parameter 1 as a CLOB.
        rptStmt =
          (OracleCallableStatement) tgtDbConn.prepareCall("begin ? := dbms_sqlpa.report_analysis_task(?, 'xml', task_owner=>?); end;");
        rptStmt.registerOutParameter(1, Types.CLOB);
        rptStmt.setString(2, taskName);
        rptStmt.setString(3, taskOwner);
        rptStmt.execute();
        rptClob = rptStmt.getClob(1);
        
        if(rptClob != null)
        {
          m_log.fine("SQLPA: Got report XML for task " + taskName);
          //we get the report XML. Now parse it and get the 'overall' impact value. 
          Reader r = rptClob.getCharacterStream();
          // The report is parsed straight from the CLOB's character stream with the Oracle XML
          // parser. Parse and I/O errors fall to the catch blocks below.
          DOMParser parser = new DOMParser();
          parser.parse(new InputSource(r));
          XMLDocument rptDoc = parser.getDocument();     
          m_log.fine("SQLPA: Parsed report XML for task " + taskName);
          
          String nodeValue = null;

          // Selects the impact element whose type attribute is overall under the report summary.
          // Its text is taken as the benefit value.
          Node node = rptDoc.selectSingleNode("/report/summary/impacts/impact[@type='overall']");

          if(node != null && node.getNodeType() == Node.ELEMENT_NODE)
          {
            NodeList childNodes = node.getChildNodes();

            if(childNodes != null && childNodes.getLength() > 0)
            {
              // Only the first child is read. For an element holding plain text, that child is the
              // text node with the number.
              Node item = childNodes.item(0);
              nodeValue = item.getNodeValue();
              m_log.fine("SQLPA: Got node value " + nodeValue);
            }
            else
            {
              m_log.fine("SQLPA: Failed to get childNodes list");
            }
          }
          else
          {
            m_log.fine("SQLPA: Failed to get overall impact node");
          }

          if(nodeValue != null)
          {

            //store benefit against the target itself, or against all members of the RAC database
            
            stmt =
              m_reposConn.prepareStatement("select ct.cat_target_guid from emct_targets ct, gc$target et where ct.original_target_guid = et.target_guid and ct.target_name = ? and ct.target_type = ?");
            // Looks up the repository GUID for the target name and type. tgtGuid stays null when
            // no row matches.
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            String tgtGuid = null;
            if(rs.next())
            {
              tgtGuid = rs.getString(1);
              if(m_log.isFineEnabled())
                m_log.fine("tgtGuid= " + tgtGuid);
            }
            JDBCUtil.close(stmt);
          
            //if the target type is 'oracle_database' then pick 1 guid from below. Otherwise, pick all members of the RAC database for above benefit
            if(targetType.equals("oracle_database"))
            {
              // Selecting the bound value from dual yields exactly one row, so a single database
              // is written once through the same loop the RAC case uses.
              guidSelStmt = m_reposConn.prepareStatement("select ? from dual");
              guidSelStmt.setString(1, tgtGuid);
            }
            else if(targetType.equals("rac_database"))
            {
              // For a RAC database, the benefit is written for every associated member GUID in
              // this project that has the given derived association id.
              guidSelStmt = m_reposConn.prepareStatement("select original_target_guid from emct_cpa_scope_assocs where associated_target_guid = hextoraw(?) and project_id = ? and derived_association_id = 1006");
              guidSelStmt.setString(1, tgtGuid);
              guidSelStmt.setInt(2, projectID);
            } 

            guidSelRS = guidSelStmt.executeQuery();
            while(guidSelRS.next())
            {
              String tgtGuid2 = guidSelRS.getString(1);
              //replace any earlier value for this plan and target
              stmt =
                m_reposConn.prepareStatement("delete from EMCT_CPA_DB_STORAGE where plan_id = ? and cat_target_guid = hextoraw(?)");
              // Deleting first keeps at most one row per plan and target GUID, even across
              // repeated runs.
              stmt.setInt(1, planID);
              stmt.setString(2, tgtGuid2);
              stmt.executeUpdate();
              JDBCUtil.close(stmt);
              m_log.fine("SQLPA: Deleted Plan id " + planID + " for GUID " + tgtGuid2);
              
              //parse the benefit factor
              float exaBenefit = Float.parseFloat(nodeValue);
              
              stmt =
                m_reposConn.prepareStatement("insert into EMCT_CPA_DB_STORAGE (plan_id, cat_target_guid, exadata_benefit, spa_task, spa_task_exec_end) values(?, ?, ?, ?, ?)");
              stmt.setInt(1, planID);
              stmt.setString(2, tgtGuid2);
              stmt.setFloat(3, exaBenefit);
              // The task is recorded as owner.taskName, alongside the task's end time in UTC.
              stmt.setString(4, taskOwner + "." + taskName);
              stmt.setTimestamp(5, taskExecEnd, m_cal);
              stmt.executeUpdate();
              JDBCUtil.close(stmt);
              m_log.fine("SQLPA: Inserted Exadata benefit value of " + exaBenefit + " for GUID "
                         + tgtGuid2);

            } //while there is a target guid

            JDBCUtil.close(guidSelStmt, guidSelRS);
            // Commits the deletes and inserts for all member GUIDs together, after the loop ends.
            m_reposConn.commit();
          } //nodeValue != null
        }
        else
        {
          // Reached when the report call returns no CLOB for the task that was found.
          if(m_log.isFineEnabled())
            m_log.fine("SQLPA: No SQLPA task found.");
        }
      }
    }
    catch(XMLParseException xpe)
    {
      m_log.severe("XMLParseException while processing SQLPA",  xpe);
      formatInternalError(xpe, "XMLParseException while processing SQLPA", errOutput);
      // Parse, XSL and I/O failures all give status 1. The message goes into errOutput[0] only if
      // it is still empty.
      retStatus = 1;
    }
    catch (SAXException se)
    {
      m_log.severe("SAXException while processing SQLPA",  se);
      formatInternalError(se, "SAXException while processing SQLPA", errOutput);
      retStatus = 1;
    }
    catch (XSLException xsle)
    {
      m_log.severe("XSLException while processing SQLPA",  xsle);
      formatInternalError(xsle, "XSLException while processing SQLPA", errOutput);
      retStatus = 1;
    }
    catch (IOException ioe)
    {
      m_log.severe("IOException while processing SQLPA",  ioe);
      formatInternalError(ioe, "IOException while processing SQLPA", errOutput);
      retStatus = 1;
    }
    catch(SQLException se)
    {
      m_log.severe("SQL Error while processing SQLPA",  se);
      // The text comes from the localized SQL_ERROR_SPA_RESULTS resource built from the driver
      // message. If errOutput[0] already holds text, this text is appended on a new line instead
      // of being dropped.
      String exMsg = RuleEvaluator.getMessage("SQL_ERROR_SPA_RESULTS", new Object[]{se.getLocalizedMessage()}, m_locale);
      if(errOutput[0] == null)
      {
        formatInternalError(se, exMsg, errOutput);
        retStatus = 5;
      }
      else
      {
        errOutput[0] += "\n" + exMsg;
        retStatus = 5;  
      }
    }
    finally
    {
      // Closes whatever is still open from whichever step failed. The target connection belongs to
      // the caller and is not closed here.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(guidSelStmt, guidSelRS);
      JDBCUtil.close(rptStmt);
     }
    
    if(m_log.isFineEnabled())
      m_log.fine("collectAwrEtl: retStatus= " + retStatus);
    return retStatus;
  } //collectSQLPAExaTrialData
  
  /*-------------------------------------------------
   *
   *                Package Methods
   *
   *-------------------------------------------------
   */
  
  //Method to format internal error to be user-consumed.
  public static void formatInternalError(Exception ex, String msg, String[] errOutput)
  {
    // The first message wins. Later calls leave a non-null errOutput[0] untouched, so callers see
    // the earliest failure.
    if (errOutput[0] == null)
    {
      // A null msg gives no prefix. Otherwise ": " separates it from the detail, so msg "X" and
      // exception message "Y" give "X: Y".
      if (msg == null)
        msg = "";
      else
        msg+= ": ";

      // At fine logging level the full stack trace is stored instead of only the localized
      // message.
      if (m_log.isFineEnabled())
      {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        errOutput[0] = msg + sw.toString();
      }
      else
      {
        errOutput[0] = msg + ex.getLocalizedMessage();
      }
    }
  }

  //Method to return CAWR/targetdb connection
  AwrConnection getAwrConnection(String targetName, String targetType,
                                 int minDays, int maxDays, int contCollFlag)
      throws SQLException, EMCredentialException
  {
    // The public path always allows central AWR. Only the SQLPA swap in
    // evaluateRulesForDBInScenario asks for dbOnly.
    return getAwrConnection(targetName, targetType, minDays, maxDays, contCollFlag, false);
  } //getAwrConnection
  
  /*-------------------------------------------------
   *
   *                Private Methods
   *
   *-------------------------------------------------
   */

  /**
   *  Returns CAWR or targetDB AWR connection
   */
  private AwrConnection getAwrConnection(String targetName, String targetType,
                                 int minDays, int maxDays, int contCollFlag,
                                 boolean dbOnly)
      throws SQLException, EMCredentialException
  {
    // The caller owns the returned connection and must close it through getConnection(). Every
    // method here does this in its finally block.
    boolean isCAWR = false;
    long dbID = 0L;
    float daysData = 0f;
    Connection conn = null;
    if (!dbOnly)
    {
      try
      {
        // Central AWR is kept only if each check passes in turn: configured, the database
        // uploading, access granted, a connection obtained, and enough days of data. Any failing
        // check clears isCAWR.
        isCAWR = CAWRSDKUtils.isCentralAWRConfigured();
        if (isCAWR)
        {
          if (CAWRSDKUtils.isDbUploading(targetName, targetType))
          {
            if (CAWRSDKUtils.haveAccessToDbInCAWR(targetName, targetType))
            {
              //is in CAWR - get the connection
              dbID = CAWRSDKUtils.getDbIdInCentralAWR(targetName, targetType);
              conn = CAWRSDKUtils.getConnection();
            }
            else
            {
              isCAWR = false;
            }
            
            //use CAWR only if it holds at least minDays of data
            if (conn == null)
              isCAWR = false;
            else
            {
              // The same window and day count used for the target path are measured here on the
              // central AWR connection.
              daysData = getDaysData(conn, dbID, minDays, maxDays, contCollFlag);
              // For example, minDays 7 with central AWR holding 5.5 days gives 5.5 < 7. The
              // connection is closed, and the target's own AWR is used instead.
              if(daysData < (float) minDays)
              {
                isCAWR = false;
                JDBCUtil.close(conn);
              }
            }
          }
          else
          {
            isCAWR = false;
          }
        }
      } //try
      catch(SQLException se)
      {
        //treat a failing CAWR check as no CAWR configured
        if(m_log.isFineEnabled())
          m_log.fine("CAWRSDKUtils method threw egregious SQLException");
        // An SQL error in any central AWR check is treated as central AWR being unusable. The
        // partly opened connection is closed so the fallback starts clean.
        isCAWR = false;
        JDBCUtil.close(conn);
        conn = null;
      }
      
    } //!dbOnly (DBAdvisor)

    //target is not usable in CAWR or dbOnly is set. get a connection to the target database
    if (!isCAWR)
    {
      PreparedStatement dbIdStmt = null;
      ResultSet dbIdRS = null;
      // Reset so a day count measured on a rejected central AWR connection is not reported for the
      // target connection.
      daysData = 0f;
      
      try
      {
        conn = RuleEvaluator.getConnFromTargetGuid(m_reposConn, targetName, targetType);
        dbIdStmt = conn.prepareStatement("select dbid from v$database");
        dbIdRS = dbIdStmt.executeQuery();
        // dbID stays 0 if v$database returns no row. getDaysData then measures snapshots for dbid
        // 0.
        if(dbIdRS.next())
          dbID = dbIdRS.getLong(1);
        daysData = getDaysData(conn, dbID, minDays, maxDays, contCollFlag);
      }
      catch(EMCredentialException ece)
      {
        // Credential and SQL failures are logged only at fine level and swallowed. conn may then
        // be null, or a connection that opened before a later step failed.
        if(m_log.isFineEnabled())
          m_log.fine("RulesEngine: Connection not made for " + targetType + " " + targetName + " due to EMCredentialException: " + ece.getMessage());
      }
      catch(SQLException se)
      {
        if(m_log.isFineEnabled())
          m_log.fine("RulesEngine: Connection not made for " + targetType + " " + targetName + " due to SQLException: " + se.getMessage());
      }
      finally
      {
        JDBCUtil.close(dbIdStmt, dbIdRS);
      }
    } //no getCAWR
    
    // Always returns a non-null wrapper. Callers must test getConnection() for null before using
    // it.
    AwrConnection awrConn = new AwrConnection(conn);
    awrConn.setIsCAWR(isCAWR);
    awrConn.setDbID(dbID);
    awrConn.setDaysData(daysData);
    return awrConn;
  } //getAwrConnection
  
  //Returns the number of days covered by AWR snapshots of the database within the last maxDays days
  private float getDaysData(Connection awrConn, long dbID, int minDays, int maxDays, int contCollFlag)
      throws SQLException
  {
    PreparedStatement rangeStmt = null;
    ResultSet rangeRS = null;
    float daysData = 0;
    
    try
    {
      // The window is computed from the AWR database's own sysdate, so it follows that database's
      // clock rather than the JVM's.
      rangeStmt = awrConn.prepareStatement("SELECT sysdate-?, sysdate FROM DUAL");
      rangeStmt.setInt(1, maxDays);
      rangeRS = rangeStmt.executeQuery();
      rangeRS.next();
      Timestamp firstDate = rangeRS.getTimestamp(1, m_cal);
      Timestamp lastDate = rangeRS.getTimestamp(2, m_cal);
      JDBCUtil.close(rangeStmt, rangeRS);

      // Measures the span between the earliest and latest snapshot end in the window, as whole
      // days plus hours divided by 24, with minutes dropped. A span of 3 days 12 hours 40 minutes
      // gives 3 + 12/24 = 3.5. nvl returns 0 when there are no snapshots.
      rangeStmt = awrConn
          .prepareStatement("select nvl(extract(day from (max(end_interval_time) - min(end_interval_time))) + extract(hour from (max(end_interval_time) - min(end_interval_time)))/24, 0) from dba_hist_snapshot where dbid = ? and begin_interval_time >= ? and end_interval_time <= ?");

      // Snapshots count only if they begin at or after the window start and end at or before the
      // window end. dbid picks one database out of a shared central AWR.
      rangeStmt.setLong(1, dbID);
      rangeStmt.setTimestamp(2, firstDate, m_cal);
      rangeStmt.setTimestamp(3, lastDate, m_cal);
      rangeRS = rangeStmt.executeQuery();
      rangeRS.next();
      daysData = rangeRS.getFloat(1);
    }
    finally
    {
      JDBCUtil.close(rangeStmt, rangeRS);
    }
    
    
    return daysData;
  } //getDaysData

  /*-------------------------------------------------
   *
   *                Private Data
   *
   *-------------------------------------------------
   */

  private Connection m_reposConn;
  /**
   * Passed to every RuleEvaluator and used for the localized messages written to errOutput.
   */
  private Locale m_locale;
  /**
   * One UTC calendar used for every timestamp bind and read. Stored times are therefore treated as
   * UTC regardless of the JVM default zone.
   */
  private Calendar m_cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
  
  /**
   * The three nvl columns are read by position 1 to 3. Reordering them means changing every getInt
   * index that reads this query.
   */
  private static String s_projInfoQ =
      "SELECT nvl(MIN_DATA_COLLECTION_DAYS, 0), nvl(MAX_DATA_COLLECTION_DAYS, 0), nvl(CONTINUING_COLLECTION_FLAG, 0) FROM EMCT_CPA_PROJECTS WHERE PROJECT_ID = ?";

  /**
   * All three evaluate methods read columns 1 to 6 by position. Any change in column order must be
   * matched in each of them.
   */
  private static String s_projPlanInfoQ =
    "SELECT nvl(pr.MIN_DATA_COLLECTION_DAYS, 0), nvl(pr.MAX_DATA_COLLECTION_DAYS, 0), nvl(pr.CONTINUING_COLLECTION_FLAG, 0), " +
      "pl.START_DATE, pl.END_DATE, pl.APPLICABLE_DATES FROM EMCT_CPA_PROJECTS pr, EMCT_CPA_PLANS pl " +
        "WHERE pl.PLAN_ID = ? AND pl.PROJECT_ID = pr.PROJECT_ID";
  
  /**
   * Static and shared by all instances. formatInternalError also reads its fine level to decide
   * whether to store a stack trace.
   */
  private static Logger m_log = Logger.getLogger(RulesEngine.class);


  /*-------------------------------------------------
   *
   *               AwrConnection
   *
   *-------------------------------------------------
   */

  class AwrConnection
  {
    /**
     * Carries a connection together with where it came from, its database id and its measured days
     * of data. The wrapper never closes the connection; callers do.
     */
    AwrConnection(Connection awrConn)
    {
      m_awrConnection = awrConn;
    }

    boolean isCAWR()
    {
      return m_isCAWR;
    }
    void setIsCAWR(boolean isCAWR)
    {
      m_isCAWR = isCAWR;
    }
    
    Connection getConnection()
    {
      return m_awrConnection;
    }
    void setConnection(Connection awrConn)
    {
      m_awrConnection = awrConn;
    }
    
    long getDbID()
    {
      return m_dbID;
    }
    void setDbID(long dbID)
    {
      m_dbID = dbID;
    }
    
    float getDaysData()
    {
      return m_daysData;
    }
    void setDaysData(float daysData)
    {
      m_daysData = daysData;
    }
    
    /**
     * The defaults describe a non-central source with dbid 0 and no data until getAwrConnection
     * sets them.
     */
    private boolean m_isCAWR = false;
    private Connection m_awrConnection = null;
    private long m_dbID = 0L;
    private float m_daysData = 0;
  }

} //class RulesEngine
