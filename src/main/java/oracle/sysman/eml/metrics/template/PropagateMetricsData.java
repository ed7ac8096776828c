/*
 * Pushes monitoring settings (metric thresholds, collection schedules, item properties,
 * credentials and metric extension attachments) from repository data sets to the agents that
 * monitor a target. The central routine reads the target's current collection from an agent
 * through a TMClient and drops metric collections and conditions that the repository does not
 * know. It then rebuilds conditions from the new settings' policies, strips items the agent
 * already holds unchanged, sends the rest back and records a checksum. Other entry points gather
 * the affected collection and metric names from the repository and hand them to
 * CollectionUtil.syncReposAgents. The AgentUpdateStatus singleton collects diagnostics across the
 * steps, and one static logger is shared by all methods.
 */
package oracle.sysman.eml.metrics.template;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.FixitJob;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.EvalOrderComparator;
import oracle.sysman.eml.metrics.target.MonitoringChecksumDiffHandler;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.Policy;
import oracle.sysman.eml.metrics.target.PolicyConfig;
import oracle.sysman.eml.metrics.target.PolicyConfigParam;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Propagates the MetricData the targets, Evaluates Metrics Templates
 */
public class PropagateMetricsData
{
  private String            user              = null;
  private String            templateName      = null;
  private int               generateFailureEvents = 0; // default
  private String            templateGuid      = null;
  private String            templateOwner     = null;
  private String            appliedBy         = null;
  private String            templateCloneGuid = null;
  private Timestamp         appliedOn         = null;
  private int               syncOperationId   = 0;
  private int               isMasterTemplate  = 0;
  /**
   * Static logger on the "em.jobs" channel, shared by the static and instance methods; messages
   * are prefixed by hand with the method they come from.
   */
  private static Logger     s_log =
                                  Logger.getLogger (
                                                    "em.jobs");
  
  /**
   * Delimiter between part names in a composite key column label; getCompositeKeyPartValue splits
   * on it, so the label "disk;mount" yields "disk" for part 1 and "mount" for part 2.
   */
  private static final String COMP_KEY_SEPARATOR = ";"; 
  /**
   * Written into a condition's warning or critical threshold when the new settings give a null or
   * blank value, so the agent receives this marker text rather than an empty string.
   */
  private static final String NOT_DEFINED_EMD_MSG = "NotDefined";
  /**
   * Name given to the FixitJob that carries a threshold's corrective command.
   */
  private static final String FIXIT_JOB_OS_COMMAND_KEY = "OSCommand";
  /**
   * Name of the single property inside that fixit job whose contents hold the command text.
   */
  private static final String PROPERTY_NAME_COMMAND_KEY = "COMMAND";
  private static final int MASTER_TEMPLATE = 1;
  
  public static final String saveTemplateCopyToTarget =
                                                           "begin mgmt_template.save_template_copy_to_target(?,?); end; ";

  public static final String createTemplateCopyFromClone =
                                                           "begin ? := mgmt_template.create_template_copy_clone(?,?,?,?); end; ";

  /**
   * One bind: the data set guid as a hex string, which HEXTORAW converts for comparison with the
   * raw column. Read by getTemplateCopyGuid, which takes the first matching row.
   */
  private static final String getTemplateCopyGuid = "SELECT m.template_copy_guid " +
                                                    "FROM MGMT_UPDATE_TEMPLATE_DATA_MAP m " +
                                                    "WHERE m.data_set_guid = HEXTORAW(?)";
  
  /**
   * Three binds in order: data set guid, target name, target type. It joins the data set's
   * threshold rows to the metric definitions that match the target's type and type meta version; a
   * category property matches when equal to the target's value or when it is a single space.
   * updateThresholds reads only metric_name and coll_name from the result.
   */
  private static final String getThresholds = "SELECT m.metric_name, m.metric_column, m.metric_type, m.key_column, t.coll_name, t.key_value, t.eval_order, " +
                                              "t.num_occurences, t.fixit_job, t.warning_threshold, t.critical_threshold, t.warning_operator, t.critical_operator, t.metric_guid, " +
                                              "m.num_keys, t.key_part1_value, t.key_part2_value, t.key_part3_value, t.key_part4_value, t.key_part5_value, t.key_part6_value, t.key_part7_value  " +
                                              "FROM mgmt_update_thresholds_data t, mgmt_metrics m, mgmt_targets ta " +
                                              "WHERE t.data_set_guid = HEXTORAW(?) " +
                                              "AND t.metric_guid = m.metric_guid " +
                                              "AND ta.target_name = ? and ta.target_type = ? " +
                                              "AND m.target_type = ta.target_type AND m.type_meta_ver = ta.type_meta_ver " +
                                              "AND (m.category_prop_1 = ta.category_prop_1 OR m.category_prop_1 = ' ') " +
                                              "AND (m.category_prop_2 = ta.category_prop_2 OR m.category_prop_2 = ' ') " +
                                              "AND (m.category_prop_3 = ta.category_prop_3 OR m.category_prop_3 = ' ') " +
                                              "AND (m.category_prop_4 = ta.category_prop_4 OR m.category_prop_4 = ' ') " +
                                              "AND (m.category_prop_5 = ta.category_prop_5 OR m.category_prop_5 = ' ') " +
                                              "ORDER BY t.coll_name, m.metric_name";
                                              
  /**
   * Four parameters: target name, target type, data set guid, and an out cursor whose rows must
   * carry metric_name and coll_name columns.
   */
  private static final String saveBaselineThresholds = "begin em_metbsln_internal.set_bsln_thresholds(?,?,?,?); end; ";
  /**
   * Two binds, target name then target type.
   */
  private static final String saveMntrThresholds = "begin em_policy.set_mntr_threshold(?,?); end; ";
  
  /**
   * The mgmt_parameters flag gates the logging: any error while reading it, including a missing
   * row, leaves it at 0, and only the value 1 writes a row. The six binds are, in order, job name,
   * duration, client data, module, action and OMS URL; the time and the total flag are fixed
   * inside the block.
   */
  private static final String logPerformanceSql =
      "DECLARE " +
      "  l_is_enabled NUMBER := 0;" +
      "BEGIN " +
      "  BEGIN " +
      "   SELECT parameter_value " +
      "      INTO l_is_enabled " +
      "      FROM mgmt_parameters " +
      "     WHERE parameter_name = 'logPropMetricsDataPerformance'; " +
      "  EXCEPTION WHEN OTHERS THEN " +
      "    l_is_enabled := 0 ; " +
      "  END; " +
      "  IF l_is_enabled = 1 THEN " +
      "    mgmt_log.log_performance( " +
      "      v_job_name_in    => ?, " +
      "      v_duration_in    => ?, " +
      "      v_time_in        => SYSDATE, " +
      "      v_is_total_in    => 'Y', " +
      "      v_name_in        => 'PropagetMetricsData', " +
      "      v_client_data_in => ?, " +
      "      v_module_in      => ?, " +
      "      v_action_in      => ?, " +
      "      v_oms_url_in     => ?); " +
      "   END IF; " +
      "END; " ;
  
  /**
   * Opens its own connection from the execution context and closes both statement and connection
   * in finally, so callers keep their own connections untouched. Any failure is only logged as a
   * warning and never reaches the caller. Note the parameter order: moduleName is bound to the
   * module slot and clientData to the client data slot, while callers pass the target "name:type"
   * as clientData. The return value is timeTaken narrowed to int.
   */
  private static int logPerformance(String jobName, 
    long timeTaken, String moduleName,      
    String clientData, String actionText, String oms_url) {
    OracleCallableStatement stmt = null;
    Connection conn = null;        
    try {  
      conn = EMExecutionContext.getExecutionContext().getConnection();    
      stmt = (OracleCallableStatement) conn.prepareCall(logPerformanceSql);
      stmt.clearParameters();            
      stmt.setString(1, jobName);
      // The cast to int keeps only the low 32 bits, so a duration above roughly 24.8 days in
      // milliseconds would wrap.
      stmt.setInt(2, (int) timeTaken);
      stmt.setString(3, clientData);
      stmt.setString(4, moduleName);
      stmt.setString(5, actionText);
      stmt.setString(6, oms_url);
      stmt.execute(); 
    }
    catch (Exception e) {
      s_log.warning("PropagateMetricsData:logPerformance Exception occured: ", e);
    }
    finally {
      JDBCUtil.close(stmt);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn);
    }
    return (int) timeTaken;
  }
  

  /**
   * Returns the template copy guid of the first row mapped to the data set, or null when no row
   * matches. SQLException propagates; the caller owns the connection, so only the result set and
   * statement are closed here.
   */
  private String getTemplateCopyGuid(Connection conn, String dataSetGuid) throws SQLException {
    String templateCopyGuid = null;  
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt =  conn.prepareStatement(getTemplateCopyGuid);
      stmt.setString(1, dataSetGuid);
      rs = stmt.executeQuery();
      if (rs.next()) 
      {
        templateCopyGuid = rs.getString(rs.findColumn("template_copy_guid"));
      }
    }
    finally 
    {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
    }
    return templateCopyGuid;
  }
  

  /**
   * Saves the new monitoring settings of the target to the agent,
   * without existing target settings.
   */
  public static SetCollectionException[] saveMonitoringSettingsToEmd (TMClient tmClient,
      MonitoringSettings newSettings, 
      String targetName, String targetType) throws CommException, NoSuchTargetException, SAXException {
    // Passes null target settings; the next overload then adds includePushMetrics = true.
    return saveMonitoringSettingsToEmd(tmClient, newSettings, targetName, targetType, null);
  }
  
  /**
   * Collects the threshold conditions the target marks as not overridable. Only key presence
   * matters (values are null). A key is the metric name plus the column name plus, when the key
   * value is non-blank, either each non-blank key part in order (multi-key) or the single key
   * value. Example: metric "Load", column "cpu", single key "host1" gives "Loadcpuhost1". These
   * keys must be built exactly as in removeOverridableConditions and the rebuild loop of
   * saveMonitoringSettingsToEmd, or protected conditions would be overwritten.
   */
  private static HashMap getPreventOverrideMap(MonitoringSettings targetSettings)
  {
    s_log.info("PropagateTargetData: IN getPreventOverrideMap");
    HashMap preventOverrideMap = new HashMap();


    // Without target settings nothing is protected, so every agent condition may be replaced.
    if (targetSettings == null) {
      s_log.info("PropagateTargetData: OUT getPreventOverrideMap. Map is empty");
      return preventOverrideMap;
    }

    Map policyMap =
                     targetSettings.getPolicyMap ();
    Policy[] policies =
                       new Policy[policyMap.size ()];
    // The array is sized to the map first so toArray fills it in place instead of allocating a new
    // one.
    policyMap.values ().toArray (policies);
    
    for (int i =0; i < policies.length; i++)
    { 
      // Only policies of type 1 whose metric type is not 5 contribute keys.
      int policyType = policies[i].getPolicyType ();
      
      // only threshold policies
      if (policyType == 1)
      {
        int metricType = policies[i].getMetricType();
        // skip repository metrics
        if (metricType != 5)
        {
          String metricName = policies[i].getMetricName ();
          String metricColumn = policies[i].getPolicyName ();
          int numKeys = policies[i].getNumKeyColumns ();
          String collName =policies[i].getCollName ();
 
          Map policyConfigMap =
                          policies[i].getPolicyConfigMap ();
          PolicyConfig[] policyConfigs =
                            new PolicyConfig[policyConfigMap.size ()];
          policyConfigMap.values ().toArray (policyConfigs);

          // sort by evaluation order
          Arrays.sort (policyConfigs , new EvalOrderComparator());

          for (int j = 0; j < policyConfigs.length; j++)
          {
            int preventOverride = policyConfigs[j].getPreventOverride ();
            // Only configs whose prevent-override flag is exactly 1 are recorded; any other value
            // leaves the condition replaceable.
            if (preventOverride == 1)
            {
              String keyValue = policyConfigs[j].getKeyValue ();
              String[] keyValuePart = policyConfigs[j].getKeyValuePart ();
              // since we want to store a flat map, we need to build a key value
              // out of the values of the metric's name, column, and key values.
              if (metricName == null) { metricName = ""; }
              if (metricColumn == null) { metricColumn = ""; }
              if (collName == null) { collName = metricName; }
              if (keyValue == null) { keyValue = ""; }
              String preventOverrideKey = metricName;
              preventOverrideKey += metricColumn;
              if (keyValue.trim ().length () > 0)
              {
                if (numKeys > 1)
                {
                  // Indexes keyValuePart up to numKeys - 1, so the array must hold at least
                  // numKeys entries. Blank parts are skipped, which means keys with parts ("a",
                  // "", "c") and ("a", "c") collapse to the same string.
                  for (int k = 0; k < numKeys; k++)
                  {
                    if ((keyValuePart[k] != null) && (!keyValuePart[k].trim ().equals ("")))
                    {
                      preventOverrideKey += keyValuePart[k];
                    }
                  }
                }
                else 
                {
                  preventOverrideKey += keyValue;
                }
              }
              // HashMap is used as a set; getPreventOverrideMap callers test only containsKey.
              preventOverrideMap.put (preventOverrideKey, null);
            } // if preventOverride
          } // for j
        } //if repository metrics
      } //if threshold metrics
    } // for i
    s_log.info("PropagateTargetData: OUT getPreventOverrideMap");
    return preventOverrideMap;
  }


  /**
   * Removes from the metric collection every condition whose key is not in preventOverrideMap,
   * keeping only the protected ones; the rebuild loop later adds fresh conditions for the rest.
   * The key is the metric name, the condition's column name and the values of its key columns in
   * order, with no separators. Example: map holds "Loadcpuhost1"; a "cpu" condition keyed "host1"
   * is kept, one keyed "host2" is dropped. A null metric collection or a null conditions vector
   * leaves everything as it is.
   */
  private static void removeOverridableConditions(MetricColl metricCollection, HashMap preventOverrideMap) throws SAXException
  {
    s_log.info("PropagateTargetData: IN removeOverridableConditions");


    /* examine metric collection */
    if (metricCollection != null)
    {
      Vector conditions = null;
      Condition cond = null;
      String metric_name = metricCollection.getMetricName ();
      
      if ((conditions = metricCollection.getConditions ()) != null)
      {
        /* iterate through conditions */
        Vector savedConditions = new Vector();
        // Copies the conditions before removeAllConditions so the loop below works from its own
        // snapshot, independent of what the metric collection's vector holds after clearing.
        for (int i = 0; i < conditions.size(); i++) 
        {
          Condition c = (Condition) conditions.elementAt(i);
          savedConditions.addElement(c);
        }
        // Clears first, then re-adds only the retained conditions in their original relative
        // order.
        metricCollection.removeAllConditions(); 
        for (int i = 0; i < savedConditions.size(); i++)
        {
           cond = (Condition) savedConditions.elementAt(i); 
          String preventOverrideKey = metric_name;
          preventOverrideKey += cond.getColumnName();

          Vector keyColumns;
          if ((keyColumns = cond.getKeyColumns ()) != null)
          {
            int keyColumnsSize = keyColumns.size ();
            for (int j = 0; j < keyColumnsSize; j++)
            {
              KeyColumn keyColumn = (KeyColumn) keyColumns.elementAt (j);
              // A null key value is appended as the text "null", which would not match a key from
              // getPreventOverrideMap.
              preventOverrideKey += keyColumn.getValue ();
            } /* for each key column */
          } /* if key columns */

          if (preventOverrideMap.containsKey (preventOverrideKey)) 
          {
             s_log.log(Level.INFO, "PropagateTargetData: removeOverridableConditions Retaining non-overridable condition for key " + preventOverrideKey);

            metricCollection.addCondition(cond);
          }
        } 
        // Drops the snapshot references once the retained conditions are back on the metric
        // collection.
        savedConditions.clear();
        savedConditions= null;
        conditions = null;        
      } /* if conditions */
    } /* if metric collection */
  s_log.info("PropagateTargetData: OUT removeOverridableConditions");
  }  // removeOverridableConditions

  
  /**
   * Copies one CollectionConfig onto the agent's CollectionItem (enabled state, upload frequency,
   * schedule) and MetricColl (item properties and credentials). A null collConfig changes nothing,
   * and a null collectionItem or metricCollection skips the matching half. The objects are changed
   * in place, so the caller's TargetCollection carries the result.
   */
  private static void updateCollectionSettings(CollectionItem collectionItem, MetricColl metricCollection, CollectionConfig collConfig,
                                               boolean isTemplateApply, Set<String> bestImplementedCollections) throws SAXException
  {
    s_log.info("PropagateTargetData: IN updateCollectionSettings");
    
    if (collConfig == null) {
      s_log.info("PropagateTargetData: OUT updateCollectionSettings");
      
      return;
    }

    if (collectionItem != null)
    {
      s_log.log(
                  Level.INFO,
                  "PropagateTargetData: Colname: " + collectionItem.getCollName () + "; isRequired=" + collectionItem.isRequired ()
                  + "; isEnabled=" + collConfig.getIsEnabled () + "; uploadFrequency=" + collConfig.getUploadFrequency ()
                  + "; scheduleEx=" + collConfig.getScheduleEx ());

        // set collection enable/disable and frequency.
        // skip required agent metrics
        if (!collectionItem.isRequired ())
        {
          if (bestImplementedCollections != null && !(bestImplementedCollections.contains(collConfig.getCollName())))
             collectionItem.setDisabled (true);
          else 
          {
             if (collConfig.getIsEnabled () == 1)
              collectionItem.setDisabled (false);
            else
              collectionItem.setDisabled (true);
          }
        }
        // Upload frequency and schedule are set even for required items, unlike the enabled flag.
        collectionItem.setUploadFreq (collConfig.getUploadFrequency ());
        Schedule sch = null;
        String scheduleEx = collConfig.getScheduleEx ();
        // The schedule arrives as XML text and is parsed with SAX into a new Schedule; parse and
        // IO errors are swallowed so a bad schedule does not stop the rest of the update.
        if (scheduleEx!=null) 
        {
          try
          {
            sch = new Schedule();
            DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim ())), sch);
          }
          catch(SAXException | IOException sfe){}
          if (sch!=null) {
            collectionItem.setSchedule(sch);
          }
        }
      }

      // update target item property
      if (metricCollection != null)
      {
        // The property names and values are paired by array position from the same map.
        metricCollection.getItemProperties ();
        new Vector ();
        Map propertyMap =
                         collConfig.getPropertyMap ();
        String[] propNames =
                            new String[propertyMap.size ()];
        String[] propValues =
                             new String[propertyMap.size ()];
        propertyMap.keySet ().toArray (propNames);
        propertyMap.values ().toArray (propValues);

        for (int k = 0; k < propNames.length; k++)
        {
          // ignore properties with null or empty names or values
          if ((propNames[k] != null) && (!propNames[k].equals ("")))
          {
            if ((propValues[k] != null) && (!propValues[k].equals ("")))
            {
              ItemProperty itemProp = metricCollection.getItemProperty (propNames[k]);
              // A property the agent lacks is created unencrypted; an existing one is overwritten
              // only when it is not marked encrypted, leaving credential-backed values to the
              // credential loop.
              if (itemProp == null)
              {
                itemProp = new ItemProperty ();
                itemProp.setName (propNames[k]);
                metricCollection.addItemProperty (itemProp);
                itemProp.setValue (propValues[k]);
              }
              else 
              {
                // skip credential properties as we take care of that below
                boolean isEncr = itemProp.isEncrypted ();
                if (!isEncr)
                {
                  itemProp.setValue (propValues[k]);
                }
              }
            }
            else
            {
              s_log.log(Level.INFO,"Item property value for " + propNames[k] + " is null or empty. Ignore it.");
            }
          }
          else
          {
            s_log.log(Level.INFO,"Item property name is null or empty. Ignore it.");
          }
        }
        // Each credential row becomes an item property named after its credential set column.
        // Because this runs after the plain properties, a credential with the same name overwrites
        // a plain value and marks the property encrypted.
        Map credRecordMap =
                           collConfig.getCredRecordMap ();
        Iterator iter = credRecordMap.entrySet ().iterator ();
        while (iter.hasNext ())
        {
          Map.Entry entry =
                            (Map.Entry) iter.next ();
          CredRecord credRecord =
                                  ((CredRecord) entry.getValue ());
          credRecord.getPdpValues ();
          CredRowRecord[] values =
                                  credRecord.getValues ();
          for (int k = 0; k < values.length; k++)
          {
            String credName = values[k].getCredentialSetColumn ();
            String credValue = values[k].getCredentialValue ();
            s_log.log(Level.INFO,"Credential name :" + credName );
            // validate credential name and value to make sure we don't
            // get null or empty.
            if ((credName != null) && (!credName.equals ("")))
            {
              // Null or empty credential values are skipped, so an existing encrypted value on the
              // agent is kept rather than cleared.
              if ((credValue != null) && (!credValue.equals ("")))
              {
                ItemProperty itemProp =
                                        metricCollection.getItemProperty (credName);
                if (itemProp == null)
                {
                  itemProp = new ItemProperty ();
                  itemProp.setName (credName);
                  metricCollection.addItemProperty (itemProp);
                }
                itemProp.setValue (credValue);
                itemProp.setEncrypted (true);
              }
              else
              {
                s_log.log(Level.INFO,"Credential value for " + credName + " is null or empty. Ignore it." );
              }
            }
            else
            {
              s_log.log(Level.INFO,"Credential name is null or empty. Ignore it." );
            }
          } // for k
        } // while entry
      }
    s_log.info("PropagateTargetData: OUT updateCollectionSettings");

    return;
  }  // updateCollectionSettings

  /**
   * Keeps push metrics by passing includePushMetrics = true.
   */
  public static SetCollectionException[] saveMonitoringSettingsToEmd (TMClient tmClient,
      MonitoringSettings newSettings, 
      String targetName, String targetType, MonitoringSettings targetSettings) throws CommException, NoSuchTargetException, SAXException {
    return saveMonitoringSettingsToEmd(tmClient, newSettings, targetName, targetType, targetSettings, true);
  }
  /**
   * Does not build a collection itself: it gathers every collection and metric name from the new
   * settings' policies and lets CollectionUtil.syncReposAgents bring the agents in line, limited
   * to the agent whose URL tmClient reports. exps is never assigned, so the method returns null on
   * success. Any exception is logged and rethrown as a CommException that carries only the
   * message; the connection from the execution context is closed in finally.
   */
  public static SetCollectionException[] saveMonitoringSettingsToEmd (TMClient tmClient,
                                                                      MonitoringSettings newSettings, 
                                                                      String targetName, String targetType, MonitoringSettings targetSettings, boolean includePushMetrics)
                                                                                                                                                                                  throws CommException, NoSuchTargetException, SAXException
  {
    Connection conn = null;
    SetCollectionException  exps[] = null; 
    
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
  
      // retrieve the agents monitoring the target, filtered by this agent's URL.
      List<TargetAgentInfo> targetAgentsInfo = CollectionUtil.getFilteredTargetAgentsInfo(conn, targetName, targetType,
                                                                                          tmClient.getAgentURL(), true);
      
      // Sets remove duplicates, since several policies can share one collection or metric.
      Set<String> collNames = new HashSet<String>();
      Set<String> metricNames = new HashSet<String>();

      Map policyMap = newSettings.getPolicyMap();
      Policy[] policies = new Policy[policyMap.size()];
      policyMap.values().toArray(policies);
      for (int i=0; i<policies.length; i++) 
      {
        String collName = policies[i].getCollName();
        String metricName = policies[i].getMetricName();
        collNames.add(collName);
        metricNames.add(metricName);
      }
      
      CollectionUtil.syncReposAgents(conn,targetName, targetType, collNames, metricNames, targetAgentsInfo, false, includePushMetrics, false, true, true, false);
    
    } catch(Exception e) {
      s_log.severe("Caught Exception while saveMonitoringSettingsToEmd", e);
      throw new CommException(e.getMessage());
    } finally {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn);
    }
    return exps;
  }  // saveMonitoringSettingsToEmd

  /**
   * Full agent sync for one target or component. It reads the agent's collection (only collNames
   * when given, else the whole active collection), drops metric collections and conditions the
   * repository does not know and detaches emptied items. It then rebuilds conditions and
   * collection settings from newSettings, removes extension metrics absent from the settings,
   * strips unchanged items and calls setCollectionItems. Returns the agent's
   * SetCollectionExceptions, or null when the agent was not called. Diagnostics and the new
   * checksum go to AgentUpdateStatus.
   */
  public static SetCollectionException[] saveMonitoringSettingsToEmd (TMClient tmClient,
      MonitoringSettings newSettings, 
      String targetName, String targetType,
      String componentName, String componentType, MonitoringSettings targetSettings, 
      boolean includePushMetrics, Set<String> bestImplementedCollections, boolean syncThresholdsInfo, boolean syncCollectionsInfo, Set<String> collNames) 
                                                           throws CommException, NoSuchTargetException, SAXException, TMExchangeException, TMCommException
  {
    s_log.info("PropagateTargetData: IN saveMntrSettingsToEmd");
    SetCollectionException[] scException = null;
    CollectionItem[] collItems = null;
    List<CollectionItem> collectionItems = new ArrayList<CollectionItem>();
    TargetCollection targetCollection = null;
    CollectionItem collectionItem = null;
    MetricColl metricCollection = null;
  
    // Keyed by metric name alone, so if two collection items hold the same metric name, the later
    // one replaces the earlier.
    HashMap metricCollsMap = new HashMap(); // map holding agent's metric collections, by metric name
  
    // Metric collections whose collection settings were already applied; it makes that update run
    // once per metric and later shows which agent metrics had no matching policy.
    HashMap processedMetricCollsMap = new HashMap(); 
  
    // Maps each metric name to the CollectionItem that contains it, so a policy can reach its
    // collection item.
    HashMap collItemsMap = new HashMap(); // metric name, collItem
  
    // Existing agent conditions keyed two ways: metric + column + key values for an exact match,
    // and metric + column alone as a clone source for conditions with new key values.
    HashMap conditionsMap = new HashMap();
  
    // Built from targetSettings before any change; empty when targetSettings is null.
    HashMap preventOverrideMap = getPreventOverrideMap(targetSettings);
    ArrayList collInXML = new ArrayList();
    ArrayList collInDB = new ArrayList();
    long actiionStartTime = 0;
    long duration = 0;
    String agentCall = null;
    boolean isAgentCalledToSaveSettings = false;
    // True only when target settings were supplied; passed on to updateCollectionSettings.
    boolean isTemplateApply = (targetSettings != null);
    
    s_log.info("PropagateTargetData: Getting target collection with name " + componentName + ":" + componentType + " on emd " + tmClient.getAgentURL());

   //Optimize to call getCollectionItems only for required metrics,
    String agTgtCollStr = null;

    TargetCollection clonedTargetCollection = null; 
  
     // With collNames, only those collection items are fetched into a fresh TargetCollection and
     // no clone is taken, so compaction and the pre-save digest are skipped later. Without them,
     // the whole active collection is read and cloned as the baseline for compaction.
     if(collNames != null && collNames.size() > 0)
      {
              targetCollection = new TargetCollection(componentType, componentName);
              java.util.Vector collectionErrors = new java.util.Vector ();
              String[] collNamesArr = new String[collNames.size()];
              collNames.toArray(collNamesArr);
              actiionStartTime = System.currentTimeMillis ();
              agentCall = tmClient.getClass().getSimpleName() + ".getCollectionItems( TargetID(" + componentType +","+ componentName + 
                                        "),List<String> collectionNames)";
              // Null entries in the returned array are dropped so later loops need not test for
              // them.
              collItems = CollectionUtil.getCollectionItems(componentType, componentName, collNamesArr, collectionErrors, tmClient);
              duration = System.currentTimeMillis() - actiionStartTime;
              // Persisted only when the logPropMetricsDataPerformance parameter is 1; see
              // logPerformanceSql.
              logPerformance("PropagateTargetData", System.currentTimeMillis ()
                       - actiionStartTime, "PropagateMetricsData", 
                         targetName + ":" + targetType, " getCollectionItems from emd", tmClient.getAgentURL());
              for (int index = 0; index < collItems.length; index++)
                  if (collItems[index] != null) 
              {
                 collectionItems.add( collItems[index]);
                 targetCollection.addCollectionItem(collItems[index]);
              }
              agTgtCollStr = getTargetCollectionXmlRepresentation(targetCollection);
              AgentUpdateStatus.getAgentUpdateStatus().addAgentCallDiagInfo("GetCollectionItemsFromAgent",
                           "Got target collection items from agent.",
                            agentCall, agTgtCollStr, duration);
      }
      else 
      {
        actiionStartTime = System.currentTimeMillis ();
        agentCall = tmClient.getClass().getSimpleName() + ".getActiveTargetCollection( TargetID(" + componentType +","+ componentName + "))";
        targetCollection = CollectionUtil.getActiveTargetCollection(componentType, componentName, tmClient);
        duration = System.currentTimeMillis() - actiionStartTime;
        logPerformance("PropagateTargetData", System.currentTimeMillis ()
                       - actiionStartTime, "PropagateMetricsData", 
                       targetName + ":" + targetType," getActiveTargetCollection from emd", tmClient.getAgentURL());
        // An empty collection replaces a null answer so the loops below run without null checks;
        // clonedTargetCollection stays null, so compaction later leaves the collection unchanged.
        if (targetCollection == null) {
                       // create an empty collection if null returned from agent to guard
                       // against null pointer.
                       targetCollection = new TargetCollection(componentType, componentName);
                       AgentUpdateStatus.getAgentUpdateStatus().addAgentCallDiagInfo("GetActiveTargetCollectionFromAgent",
                              "Got Active Target Collection from Agent for target "+  componentName +"(" 
                              + componentType+ ") did not return anything.",
                                 agentCall, null ,duration);
         } else {
                                try {
                                       // The clone keeps the agent's collection as it was before
                                       // any change, for compareAndCompactTargetCollection; if
                                       // cloning fails, the null clone turns compaction off
                                       // instead of aborting.
                                       clonedTargetCollection = (TargetCollection)targetCollection.clone();
                                } catch(CloneNotSupportedException ex) {
                                       clonedTargetCollection = null;
                                       s_log.severe("Error occured creating TargetCollection close Target=" + componentName + ", Type=" +componentType, ex);
                                }
                        agTgtCollStr = getTargetCollectionXmlRepresentation(targetCollection);
                       AgentUpdateStatus.getAgentUpdateStatus().addAgentCallDiagInfo("GetActiveTargetCollectionFromAgent",
                                 "Got Active Target Collection from Agent for target "+  componentName +"(" 
                             + componentType+ ").",
                                    agentCall, agTgtCollStr ,duration);
         }
         Enumeration collItemsEn = targetCollection.getCollections();
         while(collItemsEn.hasMoreElements()) {
           collectionItem = (CollectionItem)collItemsEn.nextElement();
           collectionItems.add(collectionItem);
         }
                  
      }
    // Metric name to its repository columns. If the query fails the map stays empty, and then
    // every agent metric collection counts as unknown below: all are removed and every collection
    // item is queued for detach.
    Map<String, List<String>> grpCols = new HashMap<String, List<String>>();
    Connection conn1 = null;
    try {
      conn1 = EMExecutionContext.getExecutionContext().getConnection();
      grpCols = getMetricGrpColsDetaislFromRepos(conn1, targetName, targetType);
    }catch(Exception ex ) {
               AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("GetMetricGroupColumnsDetailFromRepository",
                          "Error fetching metric group and column names from repository for target targetName ("
                          +targetType+  ") . Error "+ex.getMessage() ,
                          AgentUpdateStatus.getStackTrace(ex));
                s_log.severe("Error fetching Metric Groups and Column names", ex);       
    } finally {
              oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn1);
    }
    
  
  
        
    List<String> collItemstoRemove = new ArrayList<String>();
    // For each collection item: drop unknown metric collections, index the rest by metric name and
    // prune their conditions.
    for(CollectionItem collItem : collectionItems) {
      collectionItem = collItem;
      collectionItem.getCollName();
  
      // collect the <MetricColl> objects of the <CollectionItem>, keyed by metric name;
      // metric collections unknown to the repository are removed.
      List<String> collsToRemove = new ArrayList<String>();
      
      int validMetricCollCount = 0;
      
      for (Enumeration metricColls = collectionItem.getMetricCollsEn (); metricColls.hasMoreElements ();) 
      { 
        metricCollection = (MetricColl) metricColls.nextElement();
        String metricName = metricCollection.getMetricName();
        // A metric with no entry in grpCols is removed after the enumeration, never during it, so
        // the enumeration is not disturbed.
        if(grpCols.get(metricName) == null){
          collsToRemove.add(metricName);
          continue;
        }else{
          validMetricCollCount++;
        }
        String metricKey = metricName;
        metricCollsMap.put(metricKey, metricCollection);
        
        collItemsMap.put(metricKey, collectionItem);

        // index the agent's conditions and drop the ones on columns
        // unknown to the repository.
        Vector conditions = metricCollection.getConditions ();
        if (conditions != null) {
          int numConditions = conditions.size ();
          List<Integer> condToRemove = new ArrayList<Integer>();
          for (int i = 0; i < numConditions; i++) 
          {
            List<String> cols = grpCols.get(metricName);
            Condition cond = (Condition) conditions.elementAt (i);
              // columnKey is metric + column; keyValueKey appends each key column value in order
              // with no separator, e.g. "Loadcpu" and "Loadcpuhost1".
              String columnKey = metricKey+cond.getColumnName ();
              String keyValueKey = columnKey;
              // A condition on a column the repository lacks is marked by index and removed after
              // the loop, so the indices stay stable while iterating.
              if (cols != null && !cols.contains(cond.getColumnName())) {
                 condToRemove.add(i);
                 continue;
              }
            
            
  
            Vector keyColumns = cond.getKeyColumns ();
            if (keyColumns != null)
            {
              int numKeyColumns = keyColumns.size ();
              for (int j = 0; j < numKeyColumns; j++)
              {
                KeyColumn keyColumn =
                                      (KeyColumn) keyColumns.elementAt (j);
                
                keyValueKey += keyColumn.getValue ();
              } /* for numKeyColumns */
            } /* if keyColumns */
            
              
              // conditionsMap contains all the existing conditions from agent.
              // They are later overridden by conditions built from the new settings.
              conditionsMap.put(keyValueKey, cond);
              
              // keep a copy under the column-only key, used as a template
              // for conditions with other key values.
              if(!columnKey.equals(keyValueKey)) {
                // Only the first keyed condition seen for a column is cloned under the column-only
                // key; later ones with the same column never replace it. Clone failures are
                // ignored, leaving no template for that column.
                Condition defaultCondition = (Condition)conditionsMap.get(columnKey);
                if(defaultCondition == null) {
                  try {
                    conditionsMap.put(columnKey, (Condition) cond.clone());
                  }catch(CloneNotSupportedException e){
                                      
                  }
                }
              }
          } /* for numConditions */
          if(condToRemove.size() > 0) {
                 // Removes from the highest index down so the lower indices stay valid; for marked
                 // indices [1, 3] it removes 3, then 1. The int cast selects remove(int index)
                 // rather than remove(Object).
                 for (int k = condToRemove.size() - 1; k >= 0; k--) {
                    conditions.remove((int)condToRemove.get(k));
                 }
                 // The pruned vector is copied and re-added through the metric collection after
                 // clearing it, so the metric collection's own condition list reflects the
                 // removals.
                 Vector<Condition> v1 = new Vector<Condition>();
                 v1.addAll(conditions);
                 metricCollection.removeAllConditions();
                 for(Condition c : v1) {
                      metricCollection.addCondition(c);
                 }
          }     
        } // conditions != null
      } // metricColls
      // Metric collections are removed only after their enumeration has finished.
      for(String s: collsToRemove) {
        collectionItem.removeMetricColl(s);
        s_log.log(Level.INFO," Removing invalid metric Column Object received from target " + componentName +
                  " targetType " + componentType + " METRICCOLL NAME " + s);
      }
      
      // An item left with no known metric collection is queued for detach and removal from the
      // collection sent back.
      if(validMetricCollCount == 0){
        collItemstoRemove.add(collectionItem.getCollName());
      }
     
    } //collItem
    
    
    // For each emptied item the agent is asked to detach it as a metric extension, with the update
    // status's source, target guid and execution id set as the client context. A failed detach is
    // only logged, since the item may not be an extension; either way the item is taken out of
    // targetCollection.
    for(String s: collItemstoRemove) {
            TargetID targetID = TargetID.generateID (componentType, componentName);
            try {
                      tmClient.setClientContext("SourceName=" + AgentUpdateStatus.getAgentUpdateStatus().getSourceName() 
                                                  + " TargetGuid=" + AgentUpdateStatus.getAgentUpdateStatus().getTargetGuid()
                                                                    + " ExecutionId=" + AgentUpdateStatus.getAgentUpdateStatus().getExecutionId().toUpperCase());
                      tmClient.detachMetricExtension (s, targetID);
                      duration = (System.currentTimeMillis() - duration);
                      AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo( "SaveMonitoringSettingsToAgent",
                                                                         "Collection " + s + " is not a valid collection detached from the target " +  targetID.getName()  +  
                                                                        "(" + targetID.getTypeName() + ")"  + " on agent.");
               } catch (Exception ex) 
           { 
                    s_log.warning("Can not detach " + s +" from target " +  targetID.getTypeName() +  ",  " 
                                        + targetID.getName() +" possible its a not a metric Extension");
           }
      targetCollection.removeCollectionItem(s);
      s_log.log(Level.INFO," Removing invalid metric Collection Object received from target " + componentName +
                " targetType " + componentType + " METRICCOLL NAME " + s);
    }
    collectionItem = null;
    metricCollection = null;
           
    // Rebuild loop: for each policy in the new settings, apply collection settings once per metric
    // and add one condition per policy config.
    Map policyMap = newSettings.getPolicyMap();
    Policy[] policies = new Policy[policyMap.size()];
    policyMap.values().toArray(policies);
    for (int i=0; i<policies.length; i++) 
    {
      String policyGuid = policies[i].getPolicyGuid();
      policies[i].getPolicyType();
      String metricName = policies[i].getMetricName();
      String collName =policies[i].getCollName ();
      int isTransposed = policies[i].getIsTransposed();
      int toDelete = policies[i].getToDelete();
  
            // remove deleted transposed collection
            if( isTransposed == 1 && toDelete == 1) {
                       targetCollection.removeCollectionItem(collName);
            } else {
                    if( isTransposed == 1 ) {
                          collInDB.add(collName);
                    }
            String metricColumn = policies[i].getPolicyName();
  
            String metricGuid   = policies[i].getMetricGuid(); 
            int numKeys         = policies[i].getNumKeyColumns();
            String keyColumn    = policies[i].getKeyColumn();
            int metricType =  policies[i].getMetricType();
    
            // skip repository metrics
            if( metricType == 5) 
            {
              s_log.info("PropagateTargetData: Skipping repository only metric: "+ metricName); 
              continue;
            }
      
                         //skip push metrics if indicated
                         if(!includePushMetrics) {
                         int hasPush = policies[i].getHasPush();
                             if(hasPush == 1) {
                               s_log.info("PropagateTargetData: Skipping push metric: "+ metricName); 
                               targetCollection.removeCollectionItem(collName);
                               continue;
                             }
                         }
            s_log.info("PropagateTargetData: Threshold metric: "+ metricName); 
   
            Map policyConfigMap = policies[i].getPolicyConfigMap();
            PolicyConfig[] policyConfigs = new PolicyConfig[policyConfigMap.size()];
            policyConfigMap.values().toArray(policyConfigs);
    
            // sort by evaluation order
            Arrays.sort (policyConfigs ,  new EvalOrderComparator());
            
  
            // update the collection settings once per metric collection,
            // then add a condition for every policyConfig in the policy.
            String metricKey = metricName;
  
            // The first policy for a metric prunes its overridable conditions and applies the
            // collection config; later policies of that metric reuse the already processed metric
            // collection. A metric the agent does not hold leaves metricCollection null, so no
            // conditions are added for it.
            metricCollection = (MetricColl) processedMetricCollsMap.get(metricKey);
            
            if (metricCollection == null) {
                   metricCollection = (MetricColl) metricCollsMap.get(metricKey);
                   if( metricCollection != null ) {
                              // remove overridable conditions for threshold cases.
                       if(syncThresholdsInfo) {
                       // Afterwards only protected conditions remain, and the loop below does not
                       // rebuild those keys.
                       removeOverridableConditions(metricCollection, preventOverrideMap);
                       }
    
                         // Only transposed policies look up the collection config by collection
                         // name; others use an empty name.
                         String collectionName = isTransposed == 1? collName: "";
                         CollectionConfig collConfig = newSettings.getCollectionConfig(metricGuid, collectionName);
                         
                         collectionItem = (CollectionItem) collItemsMap.get(metricKey);
                         if(syncCollectionsInfo) {
                               updateCollectionSettings(collectionItem, metricCollection, collConfig, isTemplateApply, bestImplementedCollections);
                         }
                       // Only metric collections found on the agent are recorded, so agent metrics
                       // missing from processedMetricCollsMap had no usable policy.
                       processedMetricCollsMap.put(metricKey, metricCollection);
                   }
            }
           // build threshold Policy config items from new Settings if indicated
           if(syncThresholdsInfo) {
           for (int j = 0; j < policyConfigs.length; j++)
           {
               String keyValue = policyConfigs[j].getKeyValue();
               String[] keyValuePart = policyConfigs[j].getKeyValuePart(); 
               int keyOperator     = policyConfigs[j].getKeyOperator();
               int[] keyOperatorPart = policyConfigs[j].getKeyOperatorPart();
                policyConfigs[j].getEvalOrder();
                policyConfigs[j].getIsPush();
                String fixitJob     = policyConfigs[j].getFixitJob();
                int numOccurrences  = policyConfigs[j].getNumOccurrences();
                policyConfigs[j].getPreventOverride();
                int conditionOperator = policyConfigs[j].getConditionOperator();
                String message      = policyConfigs[j].getMessage();
                String messageNLSID = policyConfigs[j].getMessageNLSID();
                String paramName    = " ";
                // Thresholds are read from the parameter named by a single space; the code expects
                // that parameter to exist, as a null config param would throw here.
                PolicyConfigParam policyConfigParam = policyConfigs[j].getPolicyConfigParam(paramName);
                String critThreshold=policyConfigParam.getCritThreshold();
                String warnThreshold=policyConfigParam.getWarnThreshold();
                policyConfigParam.getInfoThreshold();
    
                // Nulls become empty strings (collName falls back to the metric name) so keys and
                // conditions never carry the text "null".
                if (metricName   == null) {metricName   = "";}
                if (metricColumn == null) {metricColumn = "";}
                if (keyColumn    == null) {keyColumn    = "";}
                if (collName     == null) {collName     = metricName;}
                if (keyValue     == null) {keyValue     = "";}
                if (fixitJob     == null) {fixitJob     = "";}
                if (warnThreshold== null) {warnThreshold= "";}
                if (critThreshold== null) {critThreshold= "";}
                if (metricGuid   == null) {metricGuid   = "";}
                // Blank thresholds become the NotDefined marker, e.g. a warning of "  " with
                // critical "90" sends NotDefined and "90".
                if (warnThreshold.trim().length()==0 ) { warnThreshold    = NOT_DEFINED_EMD_MSG;}
                if (critThreshold.trim().length()==0 ) { critThreshold    = NOT_DEFINED_EMD_MSG;}
                
             // since we want to store a flat map, we need to build a key value
             // out of the values of the metric's name, column, and key values.
             String columnKey = metricName;
             columnKey += metricColumn;
    
                       String keyValueKey = columnKey;
             // Same key rule as getPreventOverrideMap, except that a single key value is appended
             // only when a key column name is set. Example: "Load" + "cpu" + "host1" gives
             // "Loadcpuhost1"; with a blank key value the key stays "Loadcpu".
             if (keyValue.trim ().length () > 0)
             {
                                    if (numKeys > 1)
                                    {
                                           for (int k = 0; k < numKeys; k++)
                                           {
                                                   if ((keyValuePart[k] != null) && (!keyValuePart[k].trim ().equals ("")))
                                                   {
                                                           keyValueKey += keyValuePart[k];
                                                   }
                                           }
                                    }
                                    else if (keyColumn.trim ().length () > 0)
                                    {
                                                        keyValueKey += keyValue;
                                    }
              }
    
             // a threshold without key values is skipped if the target's policy
             // has key-only thresholds.
             if (targetSettings != null && columnKey.equals(keyValueKey)) {
                 // A condition with no key values is skipped when the target's own policy reports
                 // key-only thresholds, so applying settings does not add a column-wide threshold
                 // to such a target. This check runs only when target settings are given.
                 String collectionName = isTransposed == 1? collName: "";
                 Policy targetPolicy = targetSettings.getPolicy (policyGuid, collectionName);
                                if (targetPolicy != null && targetPolicy.getKeyonlyThresholds() != 0 ) continue;
            }
              // we now need to find if we need to create new or modify existing condition
            if ((metricCollection != null) && (!preventOverrideMap.containsKey (keyValueKey)))
            {
              // A condition is built only for metric collections on the agent and for keys not
              // protected; protected keys keep the agent's condition that
              // removeOverridableConditions retained.
              Condition newCondition;
  
              s_log.info("PropagateTargetData: Adding a condition for collection item: " + metricCollection.getCollName() + ", metricCollection: " + metricCollection.getMetricName() + ", condition: " + metricColumn);
            // lookup to clone, where possible
              newCondition = (Condition) conditionsMap.get(keyValueKey);
              if (newCondition == null) 
              {
                 newCondition = (Condition) conditionsMap.get(columnKey);    
                 if(newCondition != null) {
                      try {
                           newCondition = (Condition)newCondition.clone ();
                      } catch(CloneNotSupportedException csne) {
                                   
                      }
                 }
                 if (newCondition == null)
                 {
                       newCondition = new Condition();
                 }
              }
          
              // We need to start with a clean slate with regards to key columns,
              // as the condition may have been cloned from an existing one.
                  Vector keyColumns = newCondition.getKeyColumns();
                   // Key columns are cleared because a reused or cloned condition still carries
                   // its old ones; without this the new key columns would be appended to them.
                   if(keyColumns != null) 
                        keyColumns.clear();
                  
              // A blank command leaves fJob null, and setFixitJob(null) then clears any fixit job
              // inherited from a reused condition.
              FixitJob fJob = null;
              // build fixit Job 
              if (fixitJob != null && fixitJob.trim().length() > 0) {
                   s_log.info("PropagateTargetData: Adding fixit job to condition = " + fixitJob);
                   fJob = new FixitJob(FIXIT_JOB_OS_COMMAND_KEY);
                   Property property = new Property(PROPERTY_NAME_COMMAND_KEY, 0);
                   property.setContents(fixitJob);
                   fJob.addProperty(property);
              }
  
             // Column, both thresholds, operator and occurrence count are overwritten on every
             // rebuilt condition.
             newCondition.setColumnName (metricColumn);
                   newCondition.setWarning(warnThreshold);
                   newCondition.setCritical(critThreshold);
                  newCondition.setOperator (conditionOperator);
                  newCondition.setOccurrence (numOccurrences);
              // keep the existing message if the new settings have none
              if (message != null) {
                  // A null message keeps the inherited message and NLS id; a non-null one replaces
                  // both, even if the NLS id is null.
                  newCondition.setMessage(message);
                  newCondition.setMessageNLSID(messageNLSID);
              }
                   newCondition.setFixitJob (fJob);
  
              // add key columns
              if (keyValue.trim ().length () > 0)
              {
                      if (numKeys > 1)
                      {
                          // handle multi-key columns
                          for (int k = 0; k < numKeys; k++)
                          {
                              if ((keyValuePart[k] != null) && (!keyValuePart[k].trim ().equals ("")))
                              {
                                  // Part k is named after the (k+1)-th segment of the key column
                                  // label and uses keyOperatorPart[k]. Example: label
                                  // "disk;mount", part 2 value "/u01" gives a key column "mount" =
                                  // "/u01". Blank parts are skipped, so a condition can carry
                                  // fewer key columns than numKeys.
                                  KeyColumn kColObj = new KeyColumn();
                                  String keyColumnPartVal = getCompositeKeyPartValue( keyColumn, k+1, COMP_KEY_SEPARATOR);
                                  kColObj.setName(keyColumnPartVal);    
                                  kColObj.setValue(keyValuePart[k]);
                                  kColObj.setOperator(keyOperatorPart[k]);
                                  newCondition.addKeyColumn(kColObj);
                              }
                          }
                      }
                      else if (keyColumn.trim ().length () > 0)
                      {
                           // single key column
                          KeyColumn kColObj = new KeyColumn();
                          // Single-key case: the whole key column name, value and operator go into
                          // one KeyColumn.
                          kColObj.setName(keyColumn);
                          kColObj.setValue(keyValue);
                          kColObj.setOperator(keyOperator);
                          newCondition.addKeyColumn(kColObj);
                      }
              }
  
              // Added after the overridable conditions were removed, so each unprotected key ends
              // with the one condition built here.
              metricCollection.addCondition (newCondition);
            } // if
          } //for j
      }
    }
    }

    collInXML.iterator();
    // Delete metric collections from the agent that are not in the new settings
    List<String> processedKeys = new ArrayList<String>(processedMetricCollsMap.keySet());
    // Agent metric names left after removing the processed ones are metrics the new settings did
    // not cover.
    List<String> keysFromAgent = new ArrayList<String>(metricCollsMap.keySet());
    s_log.log(Level.INFO, "ProcessedMetricKeys " + processedKeys);
    s_log.log(Level.INFO, "KeysFrom Agent " + keysFromAgent);
    keysFromAgent.removeAll(processedKeys);
    if(keysFromAgent.size() > 0 ) {
       List<String> extraKeysFromAgent = new ArrayList<String>();
       StringBuffer sb = new StringBuffer("");
       for(String s: keysFromAgent) {
          MetricColl  metricCollection1 = (MetricColl) metricCollsMap.get(s);
          if(metricCollection1 != null) {
             extraKeysFromAgent.add(metricCollection1.getMetricName());
          } else {
             // Names without a metric collection are only gathered for the warning below.
             sb.append(s).append(",");
          } 
       }
       if(sb.length() > 1) {
          s_log.log(Level.WARNING, " key " + sb.toString() + " not found on agent collection object");
       }
       s_log.log(Level.INFO, "Extra keys found from agent collection  " + extraKeysFromAgent);
       if(extraKeysFromAgent.size() > 0) {
          // getInvalidMEs returns the names that are non-extension metric groups of the target
          // type; those are kept. The remaining names, treated as extensions absent from the new
          // settings, have the collection item of that name removed.
          List<String> oobm = new ArrayList<String>();
          oobm = getInvalidMEs(extraKeysFromAgent, targetType);
          s_log.log(Level.INFO, "oob metrics for removal:" + oobm);
          extraKeysFromAgent.removeAll(oobm);
          s_log.log(Level.INFO, "Extra keys after removing oob metrics :" + extraKeysFromAgent);
          for(String s: extraKeysFromAgent) {
            targetCollection.removeCollectionItem(s);
          }
       } 
    }
    
    s_log.info("PropagateTargetData: Saving target collection to emd");
    TargetCollection clonedModified = null;
    String collectionDigest  = null;
    // Only in full-collection mode: the digest is taken from the complete rebuilt collection
    // before compaction strips the unchanged items.
    if (collNames == null || collNames.size() == 0) {
                         collectionDigest = getCollectionDigest(targetCollection);
                         try {
                              actiionStartTime = System.currentTimeMillis();
                              // clonedModified backs up the full rebuilt collection; if compaction
                              // fails, targetCollection reverts to it so everything is sent. It is
                              // also the text logged when the agent is not called.
                              clonedModified = (TargetCollection)targetCollection.clone(); 
                              compareAndCompactTargetCollection(clonedTargetCollection, targetCollection);
                              s_log.log(Level.INFO, "PropagateMetricsData received from the agent TargetCollection xml :\n" +agTgtCollStr);
                              logPerformance("PropagateTargetData", System.currentTimeMillis ()
                                          - actiionStartTime, "PropagateMetricsData", 
                                          targetName + ":" + targetType, " Clone and Compare ", tmClient.getAgentURL());
                              s_log.log(Level.INFO, "Agent xml after compacting is " + "Target =" + componentName +", Type=" + componentType
                                        +" :" +getTargetCollectionXmlRepresentation(targetCollection));
                          } catch(Exception ex1) {
                                s_log.severe("saveMonitoringSettingsToEmd Error occured while removing un modified data from target Collection Target ="
                                             + componentName + ", Type=" +componentType, ex1); 
                                targetCollection = clonedModified;
                          }
     }
     // The agent is called only if items remain after compaction; otherwise scException stays null
     // and isAgentCalledToSaveSettings stays false.
     if(targetCollection.getColls().size() > 0) {
                 agentCall = tmClient.getClass().getSimpleName() + ".setCollectionItems(TargetID target," 
                                     +"   List<TMCollectionItem> collectionItems)"; 
                 actiionStartTime = System.currentTimeMillis ();
                 scException = CollectionUtil.setCollectionItems(targetCollection, tmClient);
                 isAgentCalledToSaveSettings = true;
                 duration = (System.currentTimeMillis()- actiionStartTime);
     }
     if ((collNames != null) && (collNames.size() != 0)) {
        // In named-collection mode the digest comes from the agent's active collection re-read
        // after the save, which is an extra agent round trip.
        collectionDigest = getCollectionDigest(CollectionUtil.getActiveTargetCollection(componentType, componentName, tmClient));
     }
    
    logPerformance("PropagateTargetData", System.currentTimeMillis ()
                       - actiionStartTime, "PropagateMetricsData", 
                        targetName + ":" + targetType, " setCollectionItems to emd ", tmClient.getAgentURL());
    String tgtCollStr = null;
    // A non-empty exception array records an error diagnostic and skips the checksum update;
    // otherwise the success or no-diff diagnostic is recorded.
    if (scException != null && scException.length > 0) 
    {
       s_log.severe("PropagateMetricsData Error while Saving Target Collection to emd. TargetCollection xml :\n"+ tgtCollStr, new Object[0]);
       s_log.severe("PropagateMetricsData Initial TargetCollection xml received from emd Agent:\n"+ agTgtCollStr, new Object[0]);
       AgentUpdateStatus.getAgentUpdateStatus().addAgentCallDiagInfo("SaveMonitoringSettingsToAgent",
                 "Error while saving Target Collection to agent for target  " + targetCollection.getTagName() + "("
                 + targetCollection.getTargetType() + ")",
                 agentCall, tgtCollStr, duration);
    }  
    else 
    {
           if(isAgentCalledToSaveSettings) {
                tgtCollStr = getTargetCollectionXmlRepresentation(targetCollection);
                AgentUpdateStatus.getAgentUpdateStatus().addAgentCallDiagInfo("SaveMonitoringSettingsToAgent",
                "Target Collection saved successfully to agent for target  " + targetCollection.getTagName() +
                                    "(" + targetCollection.getTargetType() + ")",
                                        agentCall, tgtCollStr, duration);
          }else {
                  tgtCollStr = getTargetCollectionXmlRepresentation(clonedModified);
                  AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SaveMonitoringSettingsToAgent",
                               "Agent not called to save monitoring settings as no diff was found.", tgtCollStr);
          }
          // An empty digest, which getCollectionDigest returns on a null input or failure, leaves
          // the stored checksum unchanged.
          if(collectionDigest != null && !collectionDigest.equals("")) { 
                  AgentUpdateStatus.getAgentUpdateStatus().setChecksumType("AgentSyncTargetCollection");
                  AgentUpdateStatus.getAgentUpdateStatus().setNewCheckSum(collectionDigest);
           }
    }
     s_log.info("PropagateTargetData: OUT saveMntrSettingsToEmd");
     return scException;
  }

    /*
     * Code Path for Apply Template on Repository Only Metrics,
     * without agent synchronization.
     */
public void applyTemplateRepOnly(Connection conn,  
                                String dataSetGuid, 
                                String targetName, 
                                String targetType,
                                String targetGuid) throws Exception
{
  s_log.info("PropagateTargetData: IN applyTemplateRepOnly");
  ApplyTemplateManager applyTemplateMgr = null;
      
  try
  {
	String amDef = "oracle.sysman.core.templ.uimodel.applicationModule.ApplyTemplateAM";
	String config = "ApplyTemplateAMLocal";
	
    		// The application module is created by its definition name and configuration and cast
    		// to ApplyTemplateManager, which does all the work; the finally block releases it
    		// whether or not the call throws.
    		applyTemplateMgr = (ApplyTemplateManager)Configuration.createRootApplicationModule(amDef, config);
	
 	applyTemplateMgr.applyTemplateRepOnly(dataSetGuid,targetName,targetType,targetGuid);
  }
  finally
  {
	  if (applyTemplateMgr != null)
		  Configuration.releaseRootApplicationModule((ApplicationModule)applyTemplateMgr, true);
  }
  s_log.info("PropagateTargetData: OUT applyTemplateRepOnly");
}

    /*
     * Code Path for Apply Template with Sync with Agent
     *
     */
public void applyTemplate(Connection conn, 
                                TMClient tmClient, 
                                String dataSetGuid, 
                                String targetName, 
                                String targetType,
                                String targetGuid,
                                String agentName
                               ) throws SQLException, CommException, NoSuchTargetException, SAXException, SetCollectionException, MextException, MextDeployException, Throwable
{
  s_log.info("PropagateTargetData: IN applyTemplate");

  ApplyTemplateManager applyTemplateMgr = null;

  try
  {
	String amDef = "oracle.sysman.core.templ.uimodel.applicationModule.ApplyTemplateAM";
	String config = "ApplyTemplateAMLocal";
	
    // Same lifecycle as applyTemplateRepOnly: create the application module, delegate, and release
    // it in finally even on failure.
    applyTemplateMgr = (ApplyTemplateManager)Configuration.createRootApplicationModule(amDef, config);
	
	applyTemplateMgr.applyTemplate(tmClient,dataSetGuid,targetName,targetType,targetGuid,agentName);
  }
  finally
  {
	  if (applyTemplateMgr != null)
		  Configuration.releaseRootApplicationModule((ApplicationModule)applyTemplateMgr, true);
  }
  
  s_log.info("PropagateTargetData: OUT applyTemplate");

} // applyTemplate

  /*
   * for <applied context metrics data set>
   * get the baseline thresholds in the data set
   * save baseline thresholds
   * sync with agent as necessary
   *  
   */
  public void saveBaselineThresholds (Connection conn, String dataSetGuid, String targetName, String targetType, String agentName)
  throws SQLException, CommException, NoSuchTargetException, SAXException, SetCollectionException, Exception
  {
    s_log.info("PropagateTargetData: IN saveBaselineThresholds");

    OracleCallableStatement stmt = null;
    ResultSet rs = null;
  
    SetCollectionException[] scException = null;
    
    boolean errorOccured = true;

    try
    {
       // The procedure takes target name, type and data set guid and returns a cursor naming the
       // affected metrics; those names then drive a sync with every agent of the target (null
       // agent list).
       stmt = (OracleCallableStatement) conn.prepareCall (saveBaselineThresholds);

       stmt.clearParameters ();
       stmt.setString (1, targetName);
       stmt.setString (2, targetType);
       stmt.setString (3, dataSetGuid);
       stmt.registerOutParameter (4, OracleTypes.CURSOR);
       stmt.setFetchSize (50);
       stmt.execute ();

       rs = stmt.getCursor (4);
       
       Set<String> collNames = new HashSet<String>();
       Set<String> metricNames = new HashSet<String>();
       
       while (rs.next ())
       {
         String metricName = rs.getString(rs.findColumn("metric_name"));
         String collName = rs.getString(rs.findColumn("coll_name"));
         collNames.add(collName);
         metricNames.add(metricName);
       }
       
       // errorOccured turns false only after both the procedure and the agent sync succeed, so the
       // finally block commits on the caller's connection only then and rolls back otherwise.
       CollectionUtil.syncReposAgents(conn, targetName, targetType, collNames, metricNames, null, true, true, true, true, false);
       errorOccured = false;
    } 
    finally
    {
      // This method ends the caller's transaction either way, but leaves the connection open for
      // the caller to close.
      if (errorOccured) conn.rollback ();
      else conn.commit ();    	   
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close (stmt, rs);
    }
  } // saveBaselineThresholds

/**
 * Builds a condition key from the column name plus, for each key column, its name and its value,
 * with a null or single-space value counted as empty. Example: column "cpu", key "host" = "h1"
 * gives "cpuhosth1". A null condition gives "".
 */
private static String getKeyValue (Condition c)
{
  String val = "";
  if (c == null)
    return val;
  val += c.getColumnName ();

  if (c.getKeyColumns () == null || c.getKeyColumns ().size () == 0)
    return val;
  for (KeyColumn c1 : c.getKeyColumns ())
    {
      val += c1.getName () +  (c1.getValue () == null ? "" : (" ".equals (c1.getValue ()) ? "" : c1.getValue ()));
    }
  return val;
}


/**
 * Calls the threshold procedure with only the target name and type and commits on success or rolls
 * back on failure, like saveBaselineThresholds. It makes no agent call; the data set guid and
 * agent name are not bound.
 */
public void saveMntrThresholds (Connection conn, String dataSetGuid, String targetName, String targetType, String agentName)
  throws SQLException, CommException, NoSuchTargetException, SAXException, SetCollectionException
{
          s_log.info("PropagateTargetData: IN saveBaselineThresholds");

          OracleCallableStatement stmt = null;
          ResultSet rs = null;

          SetCollectionException[] scException = null;

          boolean errorOccured = true;

          try
          {
                 stmt = (OracleCallableStatement) conn.prepareCall (saveMntrThresholds);
          
                 stmt.clearParameters ();
                 stmt.setString (1, targetName);
                 stmt.setString (2, targetType);
                 stmt.execute ();

                 errorOccured = false;
          }
          finally
          {
                 if (errorOccured) conn.rollback ();
                 else conn.commit ();
                 oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close (stmt, rs);
          }
  } // saveMntrThresholds

  /*
   * for <applied context metrics data set>
   * get the thresholds in the data set
   * sync the affected collections with the agent
   */
  public void updateThresholds (Connection conn, String dataSetGuid, String targetName, String targetType, String agentName)
  throws SQLException, CommException, NoSuchTargetException, SAXException, SetCollectionException, Exception
  {
    s_log.info("PropagateTargetData: IN updateThresholds");

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Set<String> collNames = new HashSet<String>();
    Set<String> metricNames = new HashSet<String>();

    try
    {
       // Binds data set guid, target name and type for getThresholds, gathers the distinct
       // collection and metric names from the rows, and syncs them to all agents of the target. No
       // commit or rollback happens here; the caller's transaction stays open.
       stmt = conn.prepareStatement (getThresholds);
       stmt.setString (1, dataSetGuid);
       stmt.setString (2, targetName);
       stmt.setString (3, targetType);
       rs = stmt.executeQuery ();
       rs.setFetchSize (50);

       while (rs.next ())
       {
         String metricName = rs.getString(rs.findColumn("metric_name"));
         String collName = rs.getString(rs.findColumn("coll_name"));
         collNames.add(collName);
         metricNames.add(metricName);
       }

       CollectionUtil.syncReposAgents(conn, targetName, targetType, collNames, metricNames, null, true, true, true, true, false);
    }
    finally
    {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close (rs);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close (stmt);
    }
    s_log.info("PropagateTargetData: OUT updateThresholds");
  } // updateThresholds

  /*
   * Returns the keyPartNumber-th (1-based) part of a composite key label,
   * or "" if the label is empty or has fewer parts.
   */
  private static String getCompositeKeyPartValue(String label, int keyPartNumber, String compKeySeparator)
  {
    if (label != null && label.trim().length() != 0)
    {
      // StringTokenizer treats each character of the separator as a delimiter and skips empty
      // tokens, so in "a;;b" part 2 is "b". Asking past the last token throws
      // NoSuchElementException, which becomes "": part 3 of "a;b" returns "".
      StringTokenizer tokens = new StringTokenizer(label, compKeySeparator);
      String keyPartVal = "";
      try
      {
        for (int i = 0; i < keyPartNumber; i++)
        {
          keyPartVal = (String) tokens.nextElement();
        }
        return keyPartVal;
      }
      catch (Exception e)
      {
        return "";
      }
    }
    return "";
  }

 /*
  * Computes the checksum of the target collection
  *
  */ 
  private static String getCollectionDigest(TargetCollection targetCollection) 
  {
      // Converts the collection to the agent-side TargetCollection and takes its digest. Any
      // Throwable is logged and recorded in AgentUpdateStatus, and "" is returned, as it is for a
      // null input.
      String digest = "";
    AgentUpdateStatus agentupdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
             try {
                      if(targetCollection != null) {
                          oracle.sysman.gcagent.cxl.oms.TargetCollection tmTgtCollecton = 
                                                 (oracle.sysman.gcagent.cxl.oms.TargetCollection)targetCollection.toTMTargetCollection();
                          digest = tmTgtCollecton.getDigest();
                       }
                  }catch(Throwable t){
                                           s_log.log(Level.SEVERE, " Error generating collection checksum: ", t);
                     agentupdateStatus.addDiagInfo("GetCollectionDigest", " Error generating collection checksum: " +  t.getMessage());
                  }
   return  digest;
 }

  /*
   * Applies monitoring settings (metric extensions) to targets.
   * Deploys and attaches the metric extensions of the settings through
   * the target's agents, then syncs the repository with the agents.
   *
   */
  public void applySettings(Connection conn, 
                              String dataSetGuid, 
                              String targetName, 
                              String targetType,
                              String targetGuid,
                              String agentName) throws SQLException, CommException, NoSuchTargetException, SAXException, SetCollectionException, MextException, MextDeployException, Throwable
  {
    s_log.info("PropagateTargetData: IN applySettings " + targetName + "/" + targetType + "/" + dataSetGuid);

    MextManager            mextManager = null;
    List<TargetAgentInfo > targetAgentsInfo = null;
    TMClient                tmClient= null;
    Map<String, TMClient>   agentsInfo = new HashMap<String, TMClient>();
    Exception exp = null;
    try {    
      SetCollectionException[] scException = null;

      // Load the template copy data into MonitoringSettings
      String templateCopyGuid = getTemplateCopyGuid(conn, dataSetGuid );

      // Settings are loaded from the template copy mapped to the data set; when no mapping exists
      // the guid passed on is null.
      MonitoringSettings newSettings = new MonitoringSettings();
      newSettings.init (conn, templateCopyGuid, targetType, 3, "en", "us");
       
      // The MextManager owns the transaction for the extension work: it posts after deployment,
      // commits after the sync, and rolls back in any catch below.
      mextManager = MextManagerFactory.createMextAM();
      
      //Get the mext association present in the settings
      List mextAssocs = newSettings.getAttachedMexts(); 
         
      // Associate mext on agent and attach mext on target.
      if(mextAssocs != null && mextAssocs.size() > 0) {
                // Extension deployment runs only when the settings attach metric extensions, and
                // it needs at least one agent monitoring the target.
                targetAgentsInfo = CollectionUtil.getTargetAgentsInfo(conn, targetName, targetType, true);
                if(targetAgentsInfo == null || targetAgentsInfo.size() == 0) {
                           throw new Exception ("No agent is currently monitoring target = " + targetName + " ,type = " + targetType);
                }
                // One TMClient per distinct agent URL, even if several agent rows share a URL.
                for(TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
                      if(!agentsInfo.containsKey(targetAgentInfo.getEmdUrl())) {
                            tmClient = MonitoringSettingsUtil.getTMClient(targetAgentInfo.getEmdUrl());
                                agentsInfo.put(targetAgentInfo.getEmdUrl(), tmClient);
                      }
                }
                boolean failedOnAllAgents = true;
                Set <String> processedAgents = new HashSet<String>();
              int numberOfProcessedAgents = 0;
                // Each distinct URL is deployed once. A failure is rethrown when the agent is a
                // master agent, or when it happens on the last distinct URL processed; with agents
                // A then B, a failure on B is rethrown even if A succeeded.
                for(TargetAgentInfo targetAgentInfo : targetAgentsInfo) {   
                      try {
                               exp = null;
                                            if(processedAgents.contains(targetAgentInfo.getEmdUrl()))  {
                                                              continue;
                                            }
                                            numberOfProcessedAgents++;
                         processedAgents.add(targetAgentInfo.getEmdUrl());
                                            tmClient = agentsInfo.get(targetAgentInfo.getEmdUrl());
                    String agntName = EntityUtil.getAgentNameFromUrl(targetAgentInfo.getEmdUrl());
                    deployMextAssocsToTarget(mextManager, tmClient, conn, targetName, targetType, mextAssocs, false, true ,  false, agntName);
                      } catch(Exception ex) {
        if(targetAgentInfo.getIsMasterAgent() || 
                            (failedOnAllAgents && (numberOfProcessedAgents == agentsInfo.size()))) {
                                          throw ex;
        }
            }
                }
        // Extension changes are validated and posted before the repository-agent sync, but
        // committed only after it succeeds.
        mextManager.getTransaction().validate();
        mextManager.getTransaction().postChanges();
       }

      Set<String> collNames = new HashSet<String>();
      Set<String> metricNames = new HashSet<String>();
      Map policyMap = newSettings.getPolicyMap();
      Policy[] policies = new Policy[policyMap.size()];
      policyMap.values().toArray(policies);
      for (int i=0; i<policies.length; i++) 
      {
         String collName = policies[i].getCollName();
         String metricName = policies[i].getMetricName();
        collNames.add(collName);
        metricNames.add(metricName);
      }

      // Unlike the other callers, this one passes true as the final flag.
      CollectionUtil.syncReposAgents(conn, targetName, targetType, collNames, metricNames, null, true, true, true, true, true);
      mextManager.getTransaction().commit();      
    } catch(SetCollectionException sce){
      s_log.severe("Caught MextDeployException while apply monitoring settings", sce);
      if(mextManager != null) {
        mextManager.getTransaction().rollback();
        mextManager.syncToRollbackState();
      }
      throw sce;
    } catch(MextDeployException mde){
      s_log.severe("Caught MextDeployException while apply monitoring settings", mde);
      if(mextManager != null) {
         mextManager.getTransaction().rollback();
         mextManager.syncToRollbackState();
      }
      throw mde;
    } catch(MextException me){
      s_log.severe("Caught MextException while apply monitoring settings", me);
      if(mextManager != null) {
         mextManager.getTransaction().rollback();
         mextManager.syncToRollbackState();
      }
      throw me;
    } catch(Throwable t){
      s_log.severe("Caught Throwable while apply monitoring settings", t);
      if(mextManager != null) {
         mextManager.getTransaction().rollback();
         mextManager.syncToRollbackState();
      }
      throw t;
    } finally {
      if(mextManager  !=  null ) {
         MextManagerFactory.releaseMextAM(mextManager);
      }
    }
    s_log.info("PropagateTargetData: OUT applySettings");
  } // applySettings
	
  /*
       * Deploys the metric extension associations to the agent monitoring the target
       * and attaches them to the target.
       * 
       * @param mextMgr metric extension manager
       * @param tmClient client of the agent monitoring the target
       * @param targetName name of the target
       * @param targetType type of the target
       * @param agentName name of the agent
   */
      public static void deployMextAssocsToTarget(MextManager mextMgr, TMClient tmClient, Connection conn, String targetName, String targetType, List mextAssocs,
                            boolean alwaysRedeploy, boolean isMasterAgent, boolean skipMonitoringCheck, String agentName) throws MextException, MextDeployException, Throwable{
        // Order matters: deploy the extensions to the agent, save the target's state, attach or
        // detach them on the target, then update checksums. The state is captured before the
        // attach step changes it, and deployDebugInfo names the step in progress so the error logs
        // show where a failure happened. A checksum update failure is only recorded as a
        // diagnostic.
        s_log.info("Enter PropagateTargetData: IN deployMextAssocsToTarget targetType="
                             + targetType + ":targetName=" + targetName + ":");
        String deployDebugInfo = null;
        MextTargetID agentID = null;
        MextTargetID targetID = null;
    try {
    targetID = new MextTargetID (targetType, targetName);

    s_log.info("mextAssocs=<" + mextAssocs + ">:mextAssocs.size()="
                    + mextAssocs.size() + ":");

    // Nothing happens without extensions, a manager and a client.
    if (mextAssocs != null && mextAssocs.size() > 0
        && mextMgr != null && tmClient != null) 
    {
        // Parsing the agent URL makes a malformed URL fail here, through the Throwable handler,
        // before any deployment starts.
        new URL(tmClient.getAgentURL());
        agentID = new MextTargetID( "oracle_emd",  agentName);
        
        deployDebugInfo = "Deploy MEs to Agent for Target ("
            + targetID.getTargetType() + ":" + targetID.getTargetName()
            + ") monitored by agent (" + agentID.getTargetName() + ")";

        mextMgr.deployMextAssocsToAgent(mextAssocs, tmClient,
            alwaysRedeploy);

        deployDebugInfo = "Save Target state before detach/attach to facilitate rollback to target ("
        + targetID.getTargetType() + ":" + targetID.getTargetName()
        + ") monitored by agent (" + agentID.getTargetName() + ")";
        
        // The target's state is saved between deployment and attachment so it reflects the target
        // before the attach and detach changes.
        mextMgr.saveTargetRollbackState(targetID, agentID);
          
        deployDebugInfo = "Attach/Detach MEs to Target ("
            + targetID.getTargetType() + ":" + targetID.getTargetName()
            + ") monitored by agent (" + agentID.getTargetName() + ")";

        mextMgr.applyMextAssocsToTarget(mextAssocs, tmClient, targetID, isMasterAgent, skipMonitoringCheck);
        
         // A non-null message signals a checksum update failure; it is recorded as a diagnostic
         // but not thrown.
         String message = MonitoringChecksumDiffHandler.updateMextChecksums(conn, targetID, agentID, "AgentSyncMEAttachment");

         if (message != null) {
                     AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("UpdateMextChecksums",
                                                                         "Error in updating metric extension checksum for " + 
                                                                         targetID.getTargetName() + "[" + targetID.getTargetType() + "]. Error message: " + message);
           }
    }

    } // end try
    catch (MextException me) {
        s_log.severe("PropagateMetricsData: deployMextAssocsToTarget :: Caught MextException while "
                            + deployDebugInfo + ":" + me.getMessage(),me);
          throw me;
    }
    catch (MextDeployException me) {
      s_log.severe("PropagateMetricsData: deployMextAssocsToTarget :: Caught MextDeployException while "
                            + deployDebugInfo + ":" + me.getMessage(),me);
          throw me;
    } 
    catch (Throwable t) {
      s_log.severe("PropagateMetricsData: deployMextAssocsToTarget :: Caught Throwable Unexpected error: while"
                            + deployDebugInfo + ":" + t.getMessage(),t);
            throw t;
    }
    s_log.info("PropagateTargetData: OUT deployMextAssocsToTarget Normal Exit");
  }

  /**
   * Rolls back the manager's transaction and restores its rollback state; a null manager is
   * ignored, and a failure is logged and rethrown.
   */
  private void rollbackMext(MextManager mextManager) throws Exception
  {        
   try      
   {
    if (mextManager != null)
    {
      mextManager.getTransaction().rollback();
      mextManager.syncToRollbackState();
   }
  }        
   catch (Exception rollBackEx)
   {
     s_log.severe("PropagateMetricsData: applyTemplate :: Exception Rollback of Apply Template using MextManager Connection : "+rollBackEx.getMessage(), rollBackEx);
      throw rollBackEx;
   }
}
  
  /**
   * Commits the manager's transaction; a null manager is ignored, and a failure is logged and
   * rethrown.
   */
  private void commitMext(MextManager mextManager) throws Exception
  {        
   try      
   {
    if (mextManager != null)
    {
      mextManager.getTransaction().commit();
     }
   }  
   catch (Exception commitEx)
   {
   s_log.severe("PropagateMetricsData: applyTemplate :: Exception Commit of Apply Template using MextManager Connection : "+commitEx.getMessage(), commitEx);
    throw commitEx;
   }
}

  /**
   * Returns those given names that are non-extension metric groups of the target type. The list
   * must be non-empty: removing the trailing comma would otherwise delete the opening parenthesis.
   * It uses its own connection and closes it; an SQLException is only logged and yields whatever
   * was read so far.
   */
  private static List <String>  getInvalidMEs(List<String> allInvalidMetrics, String targetType) {
     Connection conn = null;
     OraclePreparedStatement cstmt = null;
     ResultSet rs = null;
     List<String> data = new ArrayList<String>();
     try{
         conn = EMExecutionContext.getExecutionContext().getConnection();

         StringBuffer qry = new StringBuffer("");
         qry.append("select METRIC_GROUP_NAME from em_metric_groups");
         qry.append(" where target_type=? ");
         qry.append(" and is_extension=0");
         qry.append(" and METRIC_GROUP_NAME in (");
         // One placeholder per name; the names are bound from index 2, after the target type.
         for(int idx = 0; idx < allInvalidMetrics.size(); idx++) {
            qry.append("?,");
         }
        qry.deleteCharAt(qry.length() - 1);
        qry.append(" )");
        String qryS = qry.toString();
        s_log.log(Level.INFO, "invalid metrics qry " + qryS);
        cstmt = (OraclePreparedStatement) conn.prepareStatement(qryS);
        cstmt.setString(1, targetType);
        int paramIndex = 2;
        for(String s: allInvalidMetrics) {
           cstmt.setString(paramIndex++, s);
        }
        rs = cstmt.executeQuery();
        rs.setFetchSize(50);
        while(rs !=null && rs.next()) {
           data.add(rs.getString(1));
        }
    } catch(java.sql.SQLException sqle) {
        s_log.severe("Error fetching invalid metrics" + sqle);
    }finally {
       oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn, cstmt, rs);
   }
   return data;
}


  /**
   * Maps each metric name to its non-blank columns from non-repository metrics of the target's
   * type meta version; metrics whose columns are all blank are absent. Closes the statement and
   * result set but not the caller's connection.
   */
  private static Map<String, List<String>> getMetricGrpColsDetaislFromRepos(Connection conn, String targetName, String targetType) throws
                  java.sql.SQLException 
  {
        OraclePreparedStatement cstmt  = null;
        ResultSet rs = null;
     Map<String, List<String>> grpCols = new HashMap<String, List<String>>();
        try{
          // metric groups and their columns, excluding repository metrics
              String qry =
            "    SELECT  DISTINCT metric_name,metric_column\n"
          + "      FROM  mgmt_metrics met,mgmt_targets mt\n"
          + "     WHERE mt.target_name=?\n"
          + "       AND mt.target_type=?\n"
          + "       AND met.target_type=mt.target_type\n"
          + "       AND met.type_meta_ver=mt.type_meta_ver\n"
          + "       AND is_repository=0 \n"
          + "       AND metric_column != ' '";
              cstmt  = (OraclePreparedStatement) conn.prepareStatement(qry);
              cstmt.setString(1, targetName);
              cstmt.setString(2, targetType);
              rs = cstmt.executeQuery();
              rs.setFetchSize(150);
              while(rs.next()) {
            String grp = rs.getString(1);
            String col = rs.getString(2);
            List<String> cols = grpCols.get(grp);
            if(cols == null) {
               cols = new ArrayList<String>();
               grpCols.put(grp, cols);
            }
            cols.add(col);
         }   
        }
    finally 
        {
        oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(cstmt, rs);
    }
      s_log.info("Group and cols info retrived from repository is " + grpCols);
      return grpCols;
  }

  /**
   * Removes from dest each collection item that equals, both by equals and by matchAttributes, the
   * same-named item in the source snapshot, so only changed or new items are sent. Items in dest
   * with no source counterpart stay. A null argument or an empty source leaves dest untouched.
   * dest is changed in place, and the caller does not use the return value.
   */
  private static TargetCollection compareAndCompactTargetCollection(TargetCollection source, TargetCollection dest) throws SAXException {
   long startTime = System.currentTimeMillis();
   if(source == null || dest == null) 
   {
      return dest ;
   }
   List<CollectionItem> sourceCollItemsArr = new ArrayList<CollectionItem>();   
   Map<String, CollectionItem>  destCollItenNameCollItemMapping   = new HashMap<String, CollectionItem>();
   
   Enumeration<CollectionItem> collItems = (Enumeration<CollectionItem>)source.getCollections();
   while(collItems.hasMoreElements()) {
      CollectionItem collectionItem = collItems.nextElement();
      sourceCollItemsArr.add(collectionItem);
      collectionItem.getCollName();
   }
   if (sourceCollItemsArr.size() == 0)
   {
     return dest;
   }
   collItems = (Enumeration<CollectionItem>)dest.getCollections();
   while(collItems.hasMoreElements()) {
      CollectionItem collectionItem = collItems.nextElement();
      String collName = collectionItem.getCollName();
      destCollItenNameCollItemMapping.put(collName, collectionItem);
   }
   // remove collection items that are unchanged from what the agent returned
   for(int i = sourceCollItemsArr.size() - 1; i >= 0 ; i--) {
          CollectionItem srcCollectionItem = sourceCollItemsArr.get(i);
      if(srcCollectionItem != null) {
         String collName = srcCollectionItem.getCollName();
             CollectionItem destCollectionItem = destCollItenNameCollItemMapping.get(collName);
                 if(destCollectionItem != null && srcCollectionItem.equals(destCollectionItem) &&
                    srcCollectionItem.matchAttributes(destCollectionItem)) {
                    dest.removeCollectionItem(collName);
                    s_log.log(Level.INFO, "TargetCollection is same as received from agent Removing it " + collName);
            }
          }
     }
   s_log.log(Level.INFO, "Time Consumed compacting the targetCollection is (millis) " + (System.currentTimeMillis() - startTime));
  return dest;
 }

 
 /**
  * Serializes the collection as XML into a string for logs and diagnostics; returns null for a
  * null collection or after an IOException.
  */
 private static String getTargetCollectionXmlRepresentation(TargetCollection targetCollection) {
  if(targetCollection == null) {
    return null;
  }
  String agTgtCollStr = null;
  try {
    java.io.StringWriter agTgtCollStrWriter = new java.io.StringWriter();
    XmlPrintWriter agTgtCollXmlWriter = new XmlPrintWriter(agTgtCollStrWriter, true);
    targetCollection.printXml(agTgtCollXmlWriter);
    // Flushes before reading the buffer so all written XML is in the string.
    agTgtCollXmlWriter.flush();
    agTgtCollStr = agTgtCollStrWriter.toString();
    agTgtCollStrWriter.close();
    agTgtCollXmlWriter.close();
    
  } catch (IOException ioe) {
    s_log.log(Level.INFO, "PropagateMetricsData IOException while printing TargetCollection xml :\n"+ioe.getMessage());
  }
  
  return agTgtCollStr;
 }
} // PropagateMetricsData
