/*
 * Configures, schedules and inspects target discovery on management agents, combining repository
 * SQL over a JDBC Connection with TMClient calls to the agent at an emdUrl. Discovery
 * configuration flows from repository rows describing discovery modules into a DiscoveryInputSpec,
 * which is marshalled to XML in memory and uploaded to the agent's DISCOVERY application metadata
 * area; in one path it is then upserted into the repository. Scheduling builds a collection item
 * named DiscoverTargets carrying the Discovery metric and stores it on the agent for the host
 * target; through setSchedule it is also mirrored into the repository as Oracle object arrays.
 * Other entry points run that collection on demand, fetch discovery diagnostic files back from the
 * agent, purge configuration, and drive all of this from a command line. Every member is static,
 * and the only shared state is the class logger and the constants.
 */
package oracle.sysman.core.disc.reg;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.disc.common.AutoDiscoveryException;
import oracle.sysman.core.disc.common.CollectionItemUtil;
import oracle.sysman.core.disc.common.ScheduleUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAgentUserAuthScheme;
import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFile;
import oracle.sysman.emSDK.agent.client.TMApplicationMetadataFileSpec;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMSchedule;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.jobs.InternalCommandType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Log4jConfigurator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.comm.http.LocalSecurityContext;
import oracle.sysman.gcagent.common.FileUtils;
import oracle.sysman.gcagent.common.StringUtils;
import oracle.sysman.gcagent.common.streams.StreamUtils;
import oracle.sysman.gcagent.discovery.util.DiscoveryConfigParser;
import oracle.sysman.gcagent.discovery.util.DiscoveryConfigParserException;
import oracle.sysman.gcagent.discovery.util.DiscoveryInputSpec;
import oracle.sysman.gcagent.discovery.util.DiscoveryModuleSpec;
import oracle.sysman.gcagent.discovery.util.FetchDiscoveryLogs;
import oracle.sysman.gcagent.discovery.util.ParamValue;
import oracle.sysman.gcagent.util.config.ConfigManager;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Stateless collection of static helpers: callers invoke methods directly, and the only fields are
 * constants plus the class logger.
 */
public class ConfigureDiscovery
{
  private static Logger                s_log  = Logger.getLogger(ConfigureDiscovery.class);

  /**
   * Selects plugin ids that have a deployed archive whose component type is Discovery, joining
   * current deployment, archive and version rows on plugin_version_id. DISTINCT collapses several
   * matching archives of one plugin to a single id. The dest_type filter is kept as written.
   */
  private static final String          GET_DISC_PLUGIN_IDS_SQL            =
                                                                            " select distinct(plugin_id) from  em_current_deployed_plugin cdp"
                                                                                + " , em_plugin_archives pa"
                                                                                + " , em_plugin_version pv  " +

                                                                           "where pv.plugin_version_id = pa.plugin_version_id   "
                                                                                + "AND pv.plugin_version_id = cdp.plugin_version_id  "
                                                                                + "AND pa.plugin_comp_type = 'Discovery'   "
                                                                                + "AND cdp.dest_type = 2";

  /**
   * Returns plugin ids that have module rows registered, whatever their deployment state; DISTINCT
   * is needed because one plugin can own several module rows.
   */
  private static final String          GET_REG_DISC_PLUGIN_IDS_SQL        =
                                                                            " SELECT distinct(plugin_id) from em_disc_modules ";

  //SQL, PL/SQL statements and SQL parameters/argument
  private static final String          SET_COLLECTIONS_SCHEDULE_SQL       = "BEGIN mgmt_monitoring.add_target_collections(?, ?, ?, TRUE); END;";

  /**
   * Collection name used when creating the item on the agent and when looking it up, running it or
   * removing it, so all of these calls must agree on this exact string.
   */
  static final String                  DISCOVERY_COLLECTION               = "DiscoverTargets";

  /**
   * Prefix of the metadata file name; with plugin id "oracle.sysman.emas", the blocking upload and
   * the removal both use "disc_config_oracle.sysman.emas.xml".
   */
  static final String                  DISCOVERY_APP_FILE_PREFIX          = "disc_config_";

  static final String                  WLS_MODULE                         = "WebLogic Domain Discovery";

  static final String                  AS_PLUGIN_ID                       = "oracle.sysman.emas";

  /**
   * Agent application metadata area for uploads; removeApplicationMetadataFromAgent passes the
   * same value as a literal, so the two must change together.
   */
  static final String                  DISCOVERY_APP_AREA                 = "DISCOVERY";

  static final String                  AUTO_DISCOVERY_METRIC              = "Discovery";

  /**
   * Passed together with QUIESCE_POLL_INTERVAL only to the blocking putApplicationMetadataFiles
   * overload; the non-blocking upload uses neither value.
   */
  static final int                     QUIESCE_TIMEOUT                    = 3600;

  static final int                     QUIESCE_POLL_INTERVAL              = 15;

  /**
   * 24 * 60 = 1440; scheduleDiscovery pairs it with MINUTES units, giving one run every 1440
   * minutes, which is once a day.
   */
  static final int                     DISCOVERY_SCHEDULE_MIN             = 24 * 60;                                                                                        //24 hours
  /**
   * Handed unchanged to removeApplicationMetadataFiles when the plugin's discovery file is deleted
   * from the agent.
   */
  static final int                     RM_APP_FILE_LOCK_TIME_OUT          = 216000;

  /**
   * Selects the modules of one plugin (bound as the only parameter) that have discovery_method 1
   * and no required parameter row, so these modules can run without user input. One required row
   * is enough for NOT EXISTS to reject a module, and rownum <= 1 stops the subquery scan there.
   * The column aliases module_id and module_name are the names populateModuleInfo reads.
   */
  static final String                  GET_MODULES_WITH_NO_INPUTS_SQL     =
                                                                            " SELECT dm.module_id module_id, dm.name module_name, script_name, category_name  "
                                                                                + "FROM em_disc_modules dm  WHERE dm.plugin_id= ? "
                                                                                + "  AND dm.discovery_method=1 "
                                                                                + " AND  NOT EXISTS "
                                                                                + "(select 1          from em_disc_module_parameters dmp         "
                                                                                + " where dm.module_id = dmp.module_id "
                                                                                + "          and dmp.is_required = 1         "
                                                                                + " and rownum <= 1) ";

  /**
   * Marker expected at the start of a fetched diagnostic stream; in US-ASCII it is 12 bytes long,
   * which sizes the buffer read before the file length.
   */
  private static final String          NMOCAT_START                       = "NMOCAT-START";

  /**
   * Template name that getInternalTargetDiscoveryScheduleTemplateId looks up for the host target
   * type and that getTargetDiscoveryScheduleTemplateName returns as-is.
   */
  private static final String          DISCOVERY_SCHEDULE_TEMPLATE_NAME   = "Target Discovery Schedule";

  /**
   * Auto-configures the input-free modules of one plugin on an agent and records them against the
   * host and agent GUIDs. The agent upload is blocking and throws unless the agent reports
   * SUCCEEDED, so the repository upsert runs only after the agent has accepted the file; an upload
   * failure leaves the repository unchanged. SQL errors are logged with the host name and
   * rethrown, and AutoDiscoveryException from the upload passes straight out.
   */
  public static void configureTargetDiscovery(Connection conn, String discoveryHost, String emdUrl,
      String pluginId, String hostGuid, String emdGuid) throws SQLException,
        AutoDiscoveryException
  {

    ResultSet rset = null;
    CallableStatement cstmt = null;

    // A null or empty plugin id is a silent no-op: no query runs and no file is sent.
    if (pluginId == null || pluginId.equals(""))
    {
      return;
    }

    try
    {
      cstmt = conn.prepareCall(GET_MODULES_WITH_NO_INPUTS_SQL);
      cstmt.setString(1, pluginId);
      rset = cstmt.executeQuery();

      // Each returned row becomes one enabled DiscoveryModuleSpec. With no rows the spec is still
      // marshalled and uploaded, and updateConfigInRepos returns without running any SQL.
      DiscoveryInputSpec inputSpec = new DiscoveryInputSpec();
      inputSpec.setPluginId(pluginId);
      s_log.fine("Getting plugin id thru Discovery Input Spec" + inputSpec.getPluginId());
      while (rset.next())
      {
        populateModuleInfo(inputSpec, rset);
      }
      //marshal the inputSpec into an XML file and deploy it to the agent
      marshalAndSendDiscoveryConfigBlocking(inputSpec, emdUrl);
      //update the configured discovery scripts to the repository.
      updateConfigInRepos(conn, inputSpec, hostGuid, emdGuid);
    }
    catch (SQLException  sqe)
    {
      s_log.warning("Exception in configuring target discovery on host: " + discoveryHost + ","
          + sqe.toString(), sqe);
      throw sqe;
    }
    finally
    {
      // Closed in finally so the cursor is released on success, on rethrown SQL errors and on
      // upload failures alike.
      JDBCUtil.close(rset);
      JDBCUtil.close(cstmt);
    }

  }

  /**
   * This method identifies the discovery scripts that dont have any input parameters
   * and auto-configures them on the discovery module. In addition, this method publishes
   * the input specification to a file in the Agent for later usage by Agent side.
   * 
   * 
   * @param         Connection conn
   * @param         String discoveryHost
   * @param         String emdUrl
   * @param         String pluginId
   */

  public static void configureTargetDiscovery(Connection conn, String discoveryHost,
      String emdUrl, String pluginId)
  {

    // Unlike the six-argument overload, this one does no empty-id check, logs each module, and
    // sends the spec through the non-blocking configureDiscovery path. That path takes its own
    // connection and writes nothing to the repository. SQL errors are printed and logged but not
    // rethrown, so callers such as main see no failure.
    CallableStatement cstmt = null;
    ResultSet rset = null;

    try
    {

      cstmt = conn.prepareCall(GET_MODULES_WITH_NO_INPUTS_SQL);
      cstmt.setString(1, pluginId);
      rset = cstmt.executeQuery();

      DiscoveryInputSpec inputSpec = new DiscoveryInputSpec();
      inputSpec.setPluginId(pluginId);
      s_log.fine("Getting plugin id thru Discovery Input Spec" + inputSpec.getPluginId());
      while (rset.next())
      {
        populateModuleInfo(inputSpec, rset);
      }

      // Module names, scripts and any input parameters go to the info log before the spec is sent.
      printInputInfo(inputSpec);
      configureDiscovery(inputSpec, discoveryHost, emdUrl);
    }
    catch (SQLException  sqe)
    {
      sqe.printStackTrace();
      s_log.warning(sqe.toString(), sqe);
    }
    finally
    {
      JDBCUtil.close(cstmt);
      JDBCUtil.close(rset);
    }
  }

  /**
   * Schedules daily discovery for the host target only when the agent reports no DiscoverTargets
   * item, and both arguments must be non-empty. discoveryCollectionExists treats agent exchange
   * and communication errors as absent, so a failed lookup falls through to scheduleDiscovery,
   * which itself logs errors instead of throwing them. Only errors from obtaining the client, or
   * other runtime failures, reach the wrapping catch.
   */
  public static void scheduleDiscoveryIfNotAlreadyScheduled(String agentHostName, String emdUrl)
      throws AutoDiscoveryException
  {
    if (agentHostName == null || agentHostName.isEmpty())
    {
      throw new AutoDiscoveryException(
          "Unable to schedule target discovery: agent HostName cannot be null when scheduling discovery.");
    }
    if (emdUrl == null || emdUrl.isEmpty())
    {
      throw new AutoDiscoveryException(
          "Unable to schedule target discovery: agent cannot be null when scheduling discovery.");
    }
    TMClient client = null;
    try
    {
      //Check if discovery is already scheduled. If it isn't then call scheduleDiscovery().
      client = TMClientFactory.getTMClient(emdUrl);
      // The target is always of type host and named by agentHostName, the same target
      // scheduleDiscovery and runAutoDiscoveryNow build.
      TargetID tgtID = TargetID.generateID("host", agentHostName);

      if (!ConfigureDiscovery.discoveryCollectionExists(client, tgtID))
      {
        ConfigureDiscovery.scheduleDiscovery(agentHostName, emdUrl);
      }
    }
    catch (Exception e)
    {
      throw new AutoDiscoveryException(
          "Caught exception during scheduling auto discovery on host: " + agentHostName, e);
    }
  }

  /**
   * This method schedules discovery as part of target discovery.
   * 
   * Populates the default Discovery schedule of 24 hours in addition to scheduling discovery.
   * 
   * To check if the collection exists on the agent before invoking scheduleDiscovery, 
   * use ConfigureDiscovery.discoveryCollectionExists(client, tgtID);
   * @param agentHostName - the host name of the agent.
   * @param emdUrl - used to contact agent
   */
  public static void scheduleDiscovery(String agentHostName, String emdUrl)
  {
    // Sends the DiscoverTargets item to the agent with a 1440-minute interval. Unlike setSchedule,
    // nothing is written to the repository, and every failure is logged and swallowed, so callers
    // cannot detect it.
    int minutes = DISCOVERY_SCHEDULE_MIN;//24 hrs

    s_log.fine("Entering scheduleDiscovery");
    TMCollectionItem collItem = createDiscoveryCollectionItem();
    TMCollectionSchedule collSchedule = new TMCollectionSchedule();
    TMSchedule.IntervalPattern interval = new TMSchedule.IntervalPattern();

    interval.setUnits(TMSchedule.TimeUnit.MINUTES.getValue());
    interval.setMagnitude(minutes);
    collSchedule.setPattern(interval);
    collItem.setSchedule(collSchedule);

    try
    {
      // The remote client implementation is loaded before the factory is asked for a client by
      // URL.
      TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
      TMClient client = TMClientFactory.getTMClient(emdUrl);
      TargetID tgtID = TargetID.generateID("host", agentHostName);

      client.setCollectionItem(tgtID, collItem);
    }
    catch (TMExchangeException te)
    {
      s_log.warning(te.toString(), te);
    }
    catch (Exception e)
    {
      s_log.warning(e.toString(), e);
    }
  }

  /**
   * Builds a DiscoverTargets item from a repository Schedule. A null isSuspended leaves the item's
   * disabled flag at whatever TMCollectionItem starts with, and true marks the item disabled. A
   * schedule that ScheduleUtils cannot convert is logged and the same exception is rethrown, so no
   * partly scheduled item is returned.
   */
  public static TMCollectionItem createTMCollectionItem(Schedule schedule, Boolean isSuspended)
      throws Exception
  {
    //Initialize the CollectionItem.
    TMCollectionItem collectionItem = ConfigureDiscovery.createDiscoveryCollectionItem();
    if (isSuspended != null)
    {
      collectionItem.setDisabled(isSuspended);
    }
    try
    {
      TMCollectionSchedule collectionSchedule = ScheduleUtils.toTMCollectionSchedule(schedule);
      collectionItem.setSchedule(collectionSchedule);
    }
    catch (Exception e)
    {
      s_log.warning("Exception: ", e);
      throw e;
    }

    return collectionItem;
  }

  /**
   * Stores the item on the agent first and only then in the repository, over the caller's
   * connection. An agent failure therefore leaves the repository untouched, while a repository
   * failure after a successful agent call leaves the two out of step. No commit is issued here, so
   * the caller owns the transaction. Every failure is wrapped in AutoDiscoveryException naming the
   * host.
   */
  public static void setSchedule(Connection connection, String hostName, String emdUrl,
      TMCollectionItem collectionItem) throws AutoDiscoveryException
  {
    s_log.fine("Entering setSchedule");
    try
    {
      TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
      TMClient client = TMClientFactory.getTMClient(emdUrl);
      TargetID tgtID = TargetID.generateID("host", hostName);

      //Store the discovery schedule in the agent.
      client.setCollectionItem(tgtID, collectionItem);
      //Store the discovery schedule in the repository.
      //Pass in connection to share the same connection
      updateCollectionItemInRepos(connection, hostName, collectionItem);

    }
    catch (TMExchangeException e)
    {
      s_log.warning(e.toString(), e);
      throw new AutoDiscoveryException(
          "Caught exception during scheduling auto discovery on host: " + hostName, e);
    }
    catch (SQLException e)
    {
      s_log.warning("Exception in configuring target discovery on host: " + hostName + "," + e.toString(), e);
      throw new AutoDiscoveryException(
          "Caught exception during scheduling auto discovery on host: " + hostName + ", " + e, e);
    }
    catch (Exception e)
    {
      s_log.warning(e.toString(), e);
      throw new AutoDiscoveryException(
          "Caught exception during scheduling auto discovery on host: " + hostName, e);
    }
  }

  /**
   * Delegates to the non-blocking upload, which picks the file name according to whether hostName
   * is the agent's own host.
   */
  public static void configureDiscovery(Connection connection, DiscoveryInputSpec inputSpec,
      String hostName, String emdUrl) throws AutoDiscoveryException, Exception
  {
      marshalAndSendDiscoveryConfig(inputSpec, emdUrl, hostName);
  }

  /**
   * Convenience overload that takes the repository connection from EMSecurityContext and uploads
   * the spec; any exception is logged with only its message and is not rethrown.
   */
  public static void configureDiscovery(DiscoveryInputSpec inputSpec, String agentHostName, String emdUrl)
  {
    try
    {
      //now send the discovery config to the agent
      EMSecurityContext.getSecurityContext();
      Connection connection = EMSecurityContext.getConnection();
      configureDiscovery(connection, inputSpec, agentHostName, emdUrl);
    }
    catch (Exception e)
    {
      s_log.warning("Unable to schedule discovery on agent:" + agentHostName,  e.getMessage());
    }
  }

  /**
   * Marshals the spec to XML in memory and uploads it as disc_config_<pluginId>.xml, waiting with
   * the quiesce timeout and poll interval. Any status other than SUCCEEDED becomes an
   * AutoDiscoveryException. Because that exception is thrown inside the try, the generic catch
   * below rewraps it, so callers see the "Unable to configure target discovery" message carrying
   * the original text.
   */
  private static void marshalAndSendDiscoveryConfigBlocking(DiscoveryInputSpec inputSpec, String emdUrl)
      throws AutoDiscoveryException
  {
    String fileName = DISCOVERY_APP_FILE_PREFIX + inputSpec.getPluginId() + ".xml";
    s_log.fine("The file name being generated is:" + fileName);

    try
    {
      // The XML never touches the local disk; its bytes are copied into a ByteArrayInputStream
      // that backs the single metadata file.
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      DiscoveryConfigParser.marshalDiscoveryConfigXML(inputSpec,  os);

      List<TMApplicationMetadataFile> files = new ArrayList<TMApplicationMetadataFile>();
      InputStream is = new ByteArrayInputStream(os.toByteArray());

      TMApplicationMetadataFile dmf = new TMApplicationMetadataFile(fileName, is);
      files.add(dmf);
      TMClient client = TMClientFactory.getTMClient(emdUrl);

      TMOperationStatus status = client.putApplicationMetadataFiles(DISCOVERY_APP_AREA, files, QUIESCE_TIMEOUT, QUIESCE_POLL_INTERVAL);
      if (!TMOperationStatus.SUCCEEDED.equals(status)) {
          throw new AutoDiscoveryException("Deploying file " + fileName + " to agent " + emdUrl + " failed. Operation timed out.");
      }
      s_log.fine("Transfer of file:" + fileName + " succeeded to"+ emdUrl);
    }
    catch (DiscoveryConfigParserException dce)
    {
      s_log.warning("Caught exception while marshalling: " + fileName + ":" + dce.getMessage());
      throw new AutoDiscoveryException("Unable to create discovery config file, " + fileName + ",", dce);
    }
    catch (Exception e)
    {
      s_log.warning(e.toString() + ", file " + fileName, e);
      throw new AutoDiscoveryException("Unable to configure target discovery on agent " + emdUrl +
          ", " + e.getMessage(), e);
    }
  }
  
  /**
   * Wraps any failure from the factory in AutoDiscoveryException carrying the original message; a
   * null client from the factory is returned as-is for the caller to check.
   */
  private static TMClient getTMClientForAgentUrl(String emdUrl) throws AutoDiscoveryException {
    TMClient client = null;
    try
    {
      client = TMClientFactory.getTMClient(emdUrl);      
    }
    catch (Exception e)
    {
      s_log.warning("Unable to get an instance of TMClient:"+e.toString(), e);
      throw new AutoDiscoveryException(e.getMessage(),e);
    }
    return client;
  }

  /**
   * Non-blocking upload used by the configureDiscovery overloads. The file name depends on whether
   * the discovered host is the agent's own host, so the agent's host name must be resolvable from
   * the client. hostName must be non-null because it is compared directly. Each failure is logged
   * and rethrown as AutoDiscoveryException.
   */
  private static void marshalAndSendDiscoveryConfig(DiscoveryInputSpec inputSpec, String emdUrl,String hostName)
      throws AutoDiscoveryException
  {
    
    String agentHostName = null;
    String fileName = DISCOVERY_APP_FILE_PREFIX + inputSpec.getPluginId() + ".xml";
    TMClient client = null;

    if (emdUrl == null || emdUrl.isEmpty())
    {
      throw new AutoDiscoveryException(
          "Unable to configure target discovery on agent: emdUrl cannot be null when configuring discovery.");
    }

    client = getTMClientForAgentUrl(emdUrl);
      
    if (client == null)
    {
      throw new AutoDiscoveryException("Unable to obtain TMClient instance for:" + emdUrl +  ", while configuring discovery on host:" + hostName);
    }
    
    // The agent's host name comes from the client, not from the caller; an empty value stops the
    // upload because the file name cannot be chosen without it.
    agentHostName = client.getHost();
    if(StringUtils.isEmpty(agentHostName)) {
    	s_log.warning("Unable to determine host name of agent for sending discovery config for host:"  + hostName+ ",plugin id:"+ inputSpec.getPluginId());
    	throw new AutoDiscoveryException("Unable to determine host name of agent for sending discovery config for host:" + hostName + ",plugin id:"+ inputSpec.getPluginId());
    }
    // For the agent's own host the file name is built with a null host, and for any other host
    // with hostName. The agent's own configuration and configurations sent for other hosts are
    // therefore built from different arguments.
    if (hostName.equals(agentHostName)) {
      //create file name for central agent host
    	fileName = DiscoveryInputSpec.constructDiscoveryConfigFile(null, inputSpec.getPluginId());
    }
    else{
      fileName = DiscoveryInputSpec.constructDiscoveryConfigFile(hostName, inputSpec.getPluginId());
    }
    if (s_log.isFineEnabled())
    {
      s_log.fine("The file name being generated for host name:"+hostName+", for plugin id" + inputSpec.getPluginId() + ", is: " + fileName);
    }

    try
    {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      DiscoveryConfigParser.marshalDiscoveryConfigXML(inputSpec,  os);

      List<TMApplicationMetadataFile> files = new ArrayList<TMApplicationMetadataFile>();
      InputStream is = new ByteArrayInputStream(os.toByteArray());

      TMApplicationMetadataFile dmf = new TMApplicationMetadataFile(fileName, is);
      files.add(dmf);

      // Labels the agent call with plugin and host: plugin "oracle.sysman.emas" and host "h1" give
      // "putdiscmetadataoracle.sysman.emash1".
      client.getClientTerminus().setExecutionName("putdiscmetadata" + inputSpec.getPluginId() + hostName);
      // Unlike the blocking variant, only a single 0 argument follows the files and the returned
      // status is not inspected, so only a thrown exception counts as failure.
      client.putApplicationMetadataFiles(DISCOVERY_APP_AREA, files, 0);
    }
    catch (DiscoveryConfigParserException dce)
    {
      s_log.warning("Caught exception while marshalling:" + fileName + ":" + dce.getMessage());
      throw new AutoDiscoveryException(dce.getMessage(), dce);
    }
    catch (TMExchangeException te)
    {
      s_log.warning(te.toString(), te);
      throw new AutoDiscoveryException(te.toString(), te);
    }
    catch (Exception e)
    {
      s_log.warning(e.toString(), e);
      throw new AutoDiscoveryException(e.getMessage(), e);
    }
  }

  /**
   * This method returns a list of plugin ids that deploy discovery modules
   * 
   * @param         Connection conn
   * @return        ArrayList<String> of all plugin ids
   */

  public static ArrayList<String> getPluginIdsOfDiscoveryModules(Connection conn) throws SQLException
  {
    // Despite the throws clause, query errors are caught and logged, so the caller gets whatever
    // ids were read before the failure, possibly an empty list. Null and empty ids are skipped.
    ArrayList<String> pluginIds = new ArrayList<String>();
    CallableStatement cstmt = null;
    ResultSet rset = null;

    try
    {
      cstmt = conn.prepareCall(GET_DISC_PLUGIN_IDS_SQL);
      rset = cstmt.executeQuery();

      s_log.fine("Getting list of plugin ids that have discovery plugins");

      while (rset.next())
      {

        String pluginId = rset.getString("plugin_id");

        if (pluginId != null && !pluginId.equals(""))
        {
          if (s_log.isFineEnabled())
          {
            s_log.fine("adding plugin id:" + pluginId + " to list of plugins returned ");
          }
          pluginIds.add(pluginId);
        }
      }
    }
    catch (SQLException  sqe)
    {
      s_log.warning("SQL Exception trying to get Plugin Ids: " + sqe.toString(), sqe);
    }
    finally
    {
      // Closes the statement and the result set together on every path.
      JDBCUtil.close(cstmt, rset);
    }

    return pluginIds;

  }

  /**
   * This method returns a list of plugin ids for which there are registered 
   * discovery modules in the em_disc_modules table
   * 
   * @param         Connection conn
   * @return        ArrayList<String> of plugin ids
   */

  public static ArrayList<String> getPluginIdsOfRegisteredDiscoveryModules(Connection conn)
      throws SQLException
  {
    // Same contract as getPluginIdsOfDiscoveryModules, but it reads registered module rows instead
    // of deployed archives. A plugin can therefore appear here without being deployed, and a
    // deployed plugin can be missing here.
    ArrayList<String> pluginIds = new ArrayList<String>();
    CallableStatement cstmt = null;
    ResultSet rset = null;

    try
    {
      cstmt = conn.prepareCall(GET_REG_DISC_PLUGIN_IDS_SQL);
      rset = cstmt.executeQuery();

      s_log.fine("Getting list of plugin ids that have discovery modules");

      while (rset.next())
      {

        String pluginId = rset.getString("plugin_id");

        if (pluginId != null && !pluginId.equals(""))
        {
          if (s_log.isFineEnabled())
          {
            s_log.fine("adding plugin id:" + pluginId + " to list of plugins returned ");
          }
          pluginIds.add(pluginId);
        }
      }
    }
    catch (SQLException  sqe)
    {
      s_log.warning("SQL Exception trying to getPlugind Ids of discovery modules:" + sqe.toString(), sqe);
    }
    finally
    {
      JDBCUtil.close(cstmt, rset);
    }

    return pluginIds;

  }

  /**
   * This method runs the discovery collection on the agent right away,
   * if the collection is scheduled there.
   * 
   * @param         String agentHostName
   * @param         String emdUrl
   * @throws        AutoDiscoveryException 
   */

  public static void runAutoDiscoveryNow(String agentHostName, String emdUrl) throws AutoDiscoveryException
  {
    // Validates the URL before the host name, the reverse of
    // scheduleDiscoveryIfNotAlreadyScheduled. When the host has no DiscoverTargets item, the
    // method returns quietly without running anything.
    TMClient client = null;
    s_log.info("runAutoDiscoveryNow");
    if (emdUrl == null || emdUrl.isEmpty())
    {
      throw new AutoDiscoveryException("Agent Url is not specified.");
    }
    if (agentHostName == null || agentHostName.isEmpty())
    {
      throw new AutoDiscoveryException("Agent host name is not specified.");
    }

    try
    {
      TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
      client = TMClientFactory.getTMClient(emdUrl);
    }
    catch (Exception e)
    {
      // Failure to get a client is reported with the exception's text appended to the message, not
      // as a chained cause.
      throw new AutoDiscoveryException(
          "Unable establish communication with the agent. Try the operation later." + e);
    }

    StringBuffer exceptionsBuffer = new StringBuffer();

    try
    {
      TargetID tgtID = TargetID.generateID("host", agentHostName);
      if (discoveryCollectionExists(client, tgtID))
      {
        // One CollectionID and one default-constructed TMMetricInput are passed as parallel lists
        // of size one.
        ArrayList<CollectionID> collectionIDs = new ArrayList<CollectionID>();
        List<TMMetricInput> metricInputs = new ArrayList<TMMetricInput>();
        TMMetricInput mip = new TMMetricInput();
        metricInputs.add(mip);
        CollectionID cid = new CollectionID(tgtID, DISCOVERY_COLLECTION);
        collectionIDs.add(cid);
        Collection<TMCollectionStatus> collectionStatus = client.runCollections(collectionIDs, metricInputs);
        if (collectionStatus != null && !collectionStatus.isEmpty())
        {
          // Messages from every failed status are joined with no separator, so "A" and "B" become
          // "AB"; a null or empty status collection counts as success.
          for (TMCollectionStatus collStatus : collectionStatus)
          {
            if (collStatus.getException() != null)
            {
              exceptionsBuffer.append(collStatus.getException().getMessage());
            }
          }
        }
        if (exceptionsBuffer.length() != 0)
        {
          // Thrown inside the try, this exception is caught by the generic catch below and
          // rewrapped with the same message.
          throw new AutoDiscoveryException("Unable to run on discovery on demand."
              + exceptionsBuffer.toString());
        }
      }
    }
    catch (TMExchangeException tee)
    {
      s_log.warning("Unable to run auto discovery on demand", tee);
      throw new AutoDiscoveryException("Unable to run auto discovery on demand.", tee);
    }
    catch (TMCommException tce)
    {
      s_log.warning("Unable to run auto discovery on demand. Problem communicating with the agent" + tce);
      throw new AutoDiscoveryException("Unable to run auto discovery on demand", tce);
    }
    catch (Exception e)
    {
        throw new AutoDiscoveryException( e.getMessage(), e );
    }
  }
  
  /**
   * Fetches a plugin script's diagnostic file through a privileged client created for the agent
   * URL. Failures other than AutoDiscoveryException are logged at info and rethrown with only
   * their message, dropping the cause.
   */
  public static String getDiscoveryFeedbackContent(String emdUrl, String pluginId, String scriptName) throws AutoDiscoveryException
  {
    String result = "";
    try
    {
      TMPrivilegedClient tmPrivilegedClient = TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(emdUrl);

      result = ConfigureDiscovery.getDiscoveryFeedbackContent(tmPrivilegedClient, emdUrl, pluginId, scriptName);

    }
    catch (AutoDiscoveryException e)
    {
        throw e;
    }
    catch (Exception e)
    {
      String message = "Unable to get diagnostic logfile for plugin " + pluginId + ", scriptName " + scriptName + ", agent " + emdUrl;
      s_log.info(message, e);
      throw new AutoDiscoveryException(e.getMessage());

    }

    return result;
  }
  
  /**
   * Works like the URL overload, but reaches the agent through a client created for the given
   * target type and name. It reads the file with the FetchDiscoveryLogs operation instead of a
   * privileged GET_FILE.
   */
  public static String getDiscoveryFeedbackContent(String targetType, String targetName, String pluginId, String scriptName) throws AutoDiscoveryException
  {
    String result = "";
    try
    {
      TMClient tmClient = TMClientFactory.getDefaultTMClientFactory().createTMClient( TargetID.generateID( targetType, targetName ) );

      result = ConfigureDiscovery.getDiscoveryFeedbackContent(tmClient, pluginId, scriptName);

    }
    catch (AutoDiscoveryException e)
    {
        throw e;
    }
    catch (Exception e)
    {
      String message = "Unable to get diagnostic logfile for plugin:" + pluginId + ", scriptName:" + scriptName + ", host:" + targetName;
      s_log.info(message, e);
      throw new AutoDiscoveryException(e.getMessage());

    }

    return result;
  }

  /**
   * Reads the diagnostic file through a GET_FILE operation run as the agent. The stream holds the
   * NMOCAT-START marker, then an 8-byte length, then the file text, which is read only when the
   * length is positive. Running out of stream while reading the framing yields an empty string
   * rather than an error. Error text from the agent is only logged.
   */
  public static String getDiscoveryFeedbackContent(final TMPrivilegedClient tmPrivilegedClient, final String emdUrl, final String pluginId, final String scriptName) throws AutoDiscoveryException
  {
    String result = "";
    try
    {
      // DiscoveryInputSpec builds the path from the agent's Discovery fetchlet state directory,
      // the plugin id and the script name, so the file is located on the agent, not locally.
      String fetchletDir = tmPrivilegedClient.getAgentFetchletStateDir("Discovery");
      String remoteFilePath = DiscoveryInputSpec.getDiagnosticFilename(fetchletDir, pluginId, scriptName);

      final TMStreamingOutput so = new TMStreamingOutput();
      so.setConverted(true);

      final TMOperation udop = new TMUserDefinedOperation(
          InternalCommandType.GET_FILE.name(),
          Collections.singletonList(remoteFilePath));

      // The call runs inside AccessController.doPrivileged. An exception from run therefore
      // arrives wrapped in PrivilegedActionException and lands in the generic catch, not in the
      // EOF one.
      TMOperationStatus status = AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>() {
        @Override
        public TMOperationStatus run() throws Exception
        {
         return tmPrivilegedClient.performOperationAsAgent(udop,
          udop.environment(),
          udop.input(),
          so);
        }
      });
      // Any status besides SUCCEEDED aborts; the exception raised here is caught by the generic
      // catch below and rethrown with the message "status <value>".
      if (status != TMOperationStatus.SUCCEEDED)
      {
        String message = "Unable to get diagnostic logfile for plugin " + pluginId + ", scriptName " + scriptName + ", agent " + emdUrl;
        AutoDiscoveryException e = new AutoDiscoveryException("status " + status);
        s_log.info(message, e);
        throw e;
      }

      // Sizes the buffers at 12 bytes for the marker and Long.SIZE / Byte.SIZE = 64 / 8 = 8 bytes
      // for the length.
      byte[] startSequence = new byte[NMOCAT_START.getBytes("US-ASCII").length];
      byte[] fileSize = new byte[Long.SIZE/Byte.SIZE];

      InputStream is = so.getStream();
      StreamUtils.fillBuffer(is, startSequence);
      // The marker bytes are decoded as US-ASCII and compared exactly, so any byte before the
      // marker fails the check.
      String ss = new String(startSequence, "US-ASCII");

      if (!NMOCAT_START.equals(ss))
      {
        String message = "Unable to get diagnostic logfile for plugin " + pluginId + ", scriptName " + scriptName + ", agent " + emdUrl;
        AutoDiscoveryException e = new AutoDiscoveryException(NMOCAT_START + " is missing");
        s_log.info(message, e);
        throw e;
      }

      StreamUtils.fillBuffer(is, fileSize);
      // The 8 length bytes pass through littleEndianOrder before bytesToLong converts them; a
      // length of 0 or less leaves the result empty.
      StreamUtils.littleEndianOrder(fileSize);
      long fs = StreamUtils.bytesToLong(fileSize);

      if (fs > 0)
      {
        // Reads the rest of the stream as text whatever length was announced, so fs decides only
        // whether to read, not how much.
        result = getStringFromInputStream(is);
      }

      int exitCode = so.getExitCode();
      String error = so.getError();
      if (error != null)
      {
        s_log.warning("error=" + error + ", exitCode=" + exitCode + "file size=" + fs);
      }
    }
    catch (EOFException ef)
    {
      String eofmessage = "The stream is at the end of file";
      s_log.info(eofmessage,  ef);
    }
    catch (Exception e)
    {
      String message = "Unable to get diagnostic logfile for plugin " + pluginId + ", scriptName " + scriptName + ", agent " + emdUrl;
      s_log.info(message, e);
      throw new AutoDiscoveryException(e.getMessage());

    }

    return result;
  }

  /**
   * Runs FetchDiscoveryLogs with the agent-user auth scheme and returns the whole output as text.
   * Content is read before the exit code is checked, and a nonzero exit code raises
   * AutoDiscoveryException with the agent's error text. Only ClientException is translated here,
   * and the stream is closed again in finally after reading has already closed it.
   */
  public static String getDiscoveryFeedbackContent(final TMClient tmClient, String pluginId, String scriptName) throws AutoDiscoveryException
  {
    String content = null;
    InputStream fileOutput = null;

    // The two-argument getDiagnosticFilename takes no agent directory, whereas the privileged path
    // passes the fetchlet state directory.
    String fileName = DiscoveryInputSpec.getDiagnosticFilename(pluginId, scriptName);

    //A TMOperation class that allows to get the contents
    //of a file.

    FetchDiscoveryLogs op = new FetchDiscoveryLogs(fileName);
    TMOperationOutput output = op.output();
    try
    {
      //auth scheme to be used while performing op as agent.
      tmClient.performOperation(op, new TMAgentUserAuthScheme(), op.input(), output);
      fileOutput = output.getStream();
      content = getStringFromInputStream(fileOutput);
      //--Check the exit code of op
      if (output.getExitCode() != 0)
      {
        throw new AutoDiscoveryException("get file failed for file:" + fileName + ", error is:" + output.getError());
      }

    }
    catch (ClientException cx)
    {
      s_log.info("Unable to retrieve diagnostic file:" + fileName, cx);
      throw new AutoDiscoveryException(cx.getMessage());
    }
    finally
    {
      FileUtils.silentClose(fileOutput);
    }

    return content;
  }

  /**
   * Converts an InputStream into a String.
   * Ensures thats the InputStream is closed.
   * 
   * @param inputStream - to package into a String
   * @return string of input stream.  
   */
  private static String getStringFromInputStream(InputStream inputStream)
  {
    // Appends a newline after each line, so lines a and b separated by CRLF come back as a, LF, b,
    // LF, and an empty stream gives an empty string. A read error is logged and the text read so
    // far is returned. Bytes are decoded with the platform default charset.
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;

    try
    {
      String line = null;

      br = new BufferedReader(new InputStreamReader(inputStream));
      while ((line = br.readLine()) != null)
      {
        sb.append(line);
        sb.append("\n");
      }

    }
    catch (IOException e)
    {
      s_log.warning("Unable to read input stream", e);
    }
    finally
    {
      // Both the reader and the raw stream are closed, each in its own guard, so a failure closing
      // one does not skip the other.
      if (br != null)
      {
        try
        {
          br.close();
        }
        catch (IOException e)
        {
          s_log.warning("Unable to close input stream", e);
        }
      }

      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          s_log.warning("Unable to close input stream", e);
        }
      }
    }

    return sb.toString();

  }

  /**
   * Removes a plugin's discovery configuration for one agent from the repository and commits at
   * once, then deletes the plugin's metadata file from the agent. The agent step runs even when
   * the delete fails, because repository errors are only logged at fine level. A null plugin id,
   * or one whose id string is empty, returns before any work.
   */
  public static void cleanupDiscoveryConfig(Connection conn, String emdUrl, String agentGuid, EMPluginId pluginId){
    String pluginIdStr = null;
    // agentGuid is bound as a string and converted with hextoraw, so it must be the hex text of
    // the stored GUID.
    String rmDiscConfigSql =
    "delete from em_disc_module_config where \n" +
    "  emd_guid = hextoraw(?) and plugin_id = ? \n";

    if (pluginId == null)
    {
        s_log.info( "Got a request to remove application metadata file : without any plugin id, returning..");
        return;
    }
    pluginIdStr = pluginId.getId();
    if (pluginIdStr == null || pluginIdStr.isEmpty())
    {
      s_log.info( "Got a request to remove application metadata file : without any plugin id, returning..");
      return;
    }

    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(rmDiscConfigSql);

      stmt.setString(1, agentGuid);
      stmt.setString(2, pluginIdStr);
      stmt.execute();
      // Commits on the caller's connection, which also commits any other pending work on it.
      conn.commit();
      if (s_log.isFineEnabled())
      {
        s_log.fine("Purged discovery config information from repository for plugin Id:" + pluginId + " on agent:" + emdUrl);
      }
    }
    catch (SQLException  sqe)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine( "Unable to remove discovery config data for plugin id:" + pluginIdStr + " on agent:" + emdUrl);
      }
    }
    catch (Exception  e)
    {//catch unknown java exceptions as well
      if (s_log.isFineEnabled())
      {
        s_log.fine( "Unable to remove discovery config data for plugin id:" + pluginId + " on agent:" + emdUrl);
      }

    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    //Now remove application metadata from agent directory.
    removeApplicationMetadataFromAgent(emdUrl, pluginIdStr);
  }


  /**
   * Deletes disc_config_<pluginId>.xml from the DISCOVERY area. Every failure, including a missing
   * URL, plugin id or client, is logged at info and swallowed.
   */
  private static void removeApplicationMetadataFromAgent(String emdUrl, String pluginIdStr){
    List<TMApplicationMetadataFileSpec> filesToRemove = new ArrayList<TMApplicationMetadataFileSpec>();
    TMClient client = null;

    if (emdUrl == null || emdUrl.isEmpty())
    {
      s_log.info("Got a request to remove application metadata file : without any emdUrl, returning..");
      return;
    }
    if (pluginIdStr == null)
    {
      s_log.info("Got a request to remove application metadata file : without any plugin id, returning..");
      return;
    }
    try
    {
      client = TMClientFactory.getTMClient( emdUrl);
      if (client == null)
      {
        s_log.info( "client object passed is null to remove discovery application metadata for plugin:" + pluginIdStr);
        return;
      }
    }
    catch (Exception e)
    {
      s_log.info( "Unable to get TMClient connection while removing,discovery configure for plugin id:" + pluginIdStr + " on  agent:" + emdUrl);
    }

    // Reached with a null client when the factory threw, because the earlier catch only logs.
    if (client == null)
    {
      s_log.info( "Unable to get TMClient connection while removing,discovery configure for plugin id:" + pluginIdStr + " on  agent:" + emdUrl);
      return;
    }

    String fileName = DISCOVERY_APP_FILE_PREFIX + pluginIdStr + ".xml";
    filesToRemove.add(new TMApplicationMetadataFile.SpecOnly(fileName));

    try {
      client.removeApplicationMetadataFiles("DISCOVERY", filesToRemove, RM_APP_FILE_LOCK_TIME_OUT);

    }
    catch (TMExchangeException tme)  {
      s_log.info("Encountered error while removing discovery application metadata file:" + fileName + " on host:" + emdUrl + "," + tme.getMessage());
    }
    catch (TMCommException tce) {
      s_log.info("Encountered error while removing discovery application metadata file:" + fileName + " on host:" + emdUrl + "," + tce.getMessage());
    }
    catch (Exception e)
    {
      s_log.info("Caught exception while removing discovery application metadata file:" + fileName + " on host:" + emdUrl);
    }
  }

  /**
   * This method uploads metadata which includes discovery configuration info. The discovery info
   * is configured for each application metadata and allows the plug-ins and discovery scripts to use
   * such metadata to generate discovery feed-back file to do the necessary discovery and target typing.
   * 
   * @param         Connection conn
   * @throws        AutoDiscoveryException if configuration fails
   *                Exception - if end up with other kinds of exceptions
   */

  public static void configureDiscovery(Connection conn, HashMap<String, DiscoveryInputSpec> inputSpecs,
      String agentHostName, String emdUrl) throws AutoDiscoveryException, Exception
  {
    // A null map is a no-op. Stdin inputs for all specs are sent first, and their failure is only
    // logged. The per-plugin uploads then run in HashMap order, skipping empty keys, and the first
    // failing upload propagates and stops the rest.
    if (s_log.isFineEnabled())
    {
      s_log.fine("Entering configureDiscovery.");
    }
    if (inputSpecs == null)
      return;

    //This will send Stdin inputs if any along with the discovery_config file.
    try
    {
        sendStdinInputsToAgent(inputSpecs, agentHostName, emdUrl);
    }
    catch (AutoDiscoveryException ade)
    {
        //Failure in sending Stdin inputs shouldn't be fatal, i.e. we should
        //go ahead to send the discover config.
        s_log.warning("Unable to send Stdin inputs to agent:" + agentHostName +"," + ade);
    }
    catch (Exception e)
    {
        //Failure in sending Stdin inputs shouldn't be fatal, i.e. we should
        //go ahead to send the discover config.
        s_log.warning("Unable to send Stdin input to agent:" + agentHostName +"," + e);
    }

    for (String pluginId : inputSpecs.keySet())
    {
        if (StringUtils.isEmpty( pluginId )) continue;
        DiscoveryInputSpec inputSpec = inputSpecs.get(pluginId);
        if (s_log.isFineEnabled())
        {
            s_log.fine( "Attempting to send discovery config info for plug-in:" + pluginId + " to agent:" + agentHostName );
        }
        configureDiscovery(conn, inputSpec, agentHostName, emdUrl);
    }
  }

  /**
   * This method uploads Stdin inputs if any
   * @param         HashMap<String, DiscoveryInputSpec> inputSpecs
   * @throws        AutoDiscoveryException if upload fails
   */
  public static void sendStdinInputsToAgent(HashMap<String, DiscoveryInputSpec> inputSpecs, String agentHostName, String emdUrl)
  throws AutoDiscoveryException
  {
    // Thin wrapper that logs entry and hands all three arguments to StdinDiscoveryInputUtil.
    if (s_log.isFineEnabled())
    {
      s_log.fine("Entering sendStdinInputsToAgent.");
    }
    StdinDiscoveryInputUtil.sendStdinInputsToAgent(inputSpecs, agentHostName, emdUrl);
  }

  /**
   * Returns true only when the agent returns a non-null DiscoverTargets item for the target.
   * Exchange and communication errors are logged and read as absent, so callers cannot tell an
   * unreachable agent from a missing item. Other runtime exceptions propagate.
   */
  private static boolean discoveryCollectionExists(TMClient client, TargetID target)
  {
    TMCollectionItem discCollection = null;
    try
    {
        discCollection = client.getCollectionItem(target, DISCOVERY_COLLECTION);
    }
    catch (TMExchangeException tme)
    {
      s_log.warning("Unable to determine if discovery collection exists on the agent", tme);
    }
    catch (TMCommException tce)
    {
      s_log.warning("Unable to contact the agent find if discovery collection exists", tce);
    }

    if (discCollection != null) { return true; }

    return false;
  }

  /**
   * This method marshals the input spec into a local discovery config file.
   * 
   * @param         DiscoveryInputSpec  - inputSpec
   */

  private static void marshalAndGenerateDiscoveryConfigFile(DiscoveryInputSpec inputSpec)
  {
    String fileName = DISCOVERY_APP_FILE_PREFIX + inputSpec.getPluginId() + ".xml";
    s_log.fine("The file name being generated is:" + fileName);

    try
    {
      DiscoveryConfigParser.marshalDiscoveryConfigXML(inputSpec,  fileName);
    }
    catch (DiscoveryConfigParserException dce)
    {
      s_log.warning("Caught exception while marshalling:" + fileName + ":" + dce.getMessage());
    }

  }

  /**
   * This method merely prints out the input spec information for debugging use.
   * 
   * @param         DiscoveryInputSpec  - inputSpec
   */

  private static void printInputInfo(DiscoveryInputSpec inputSpec)
  {

    s_log.fine("Entering printInputInfo");

    // Iterates the module list directly, so the spec's module list must be non-null; null entries
    // are skipped.
    ArrayList<DiscoveryModuleSpec> modules = inputSpec.getModuleSpecs();

    for (DiscoveryModuleSpec modSpec : modules)
    {
      if (modSpec != null)
      {
        printBasicInfo(modSpec);
        printInputInfo(modSpec);
      }
    }

  }

  /**
   * This method stores the discovery module configuration of the input spec
   * in the repository.
   * 
   * @param         DiscoveryInputSpec  - inputSpec
   * @throws        SQLException - if updating the repository fails
   */

  private static void updateConfigInRepos(Connection conn, DiscoveryInputSpec inputSpec,
      String hostGuid, String emdGuid) throws SQLException
  {

    // Upserts one row per module spec through a single prepared PL/SQL call, clearing parameters
    // between modules. The binds are the module id, 1 or 0 for enabled, the host GUID and the
    // agent GUID. No commit is issued, so the rows become durable only when the caller commits.
    ArrayList<DiscoveryModuleSpec> modSpecs = inputSpec.getModuleSpecs();
    if (modSpecs == null || modSpecs.isEmpty()) { return; }

    OracleCallableStatement cstmt = null;

    try
    {
      // The cast to OracleCallableStatement requires an Oracle JDBC connection; another driver's
      // statement fails here with ClassCastException.
      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_disc.upsert_disc_module_config(?,?,?,?); END;");

      for (DiscoveryModuleSpec mSpec : modSpecs)
      {
        int moduleId = mSpec.getModuleId();
        boolean isEnabled = mSpec.isEnabled();

        //Validate the arguments before issuing any sql

        if (isValidModuleSpecForAutoUpdate(moduleId, hostGuid, emdGuid))
        {
          // Parameter positions come from a post-incremented counter, so the bind order must match
          // the procedure's argument order.
          int i = 1;
          cstmt.clearParameters();
          cstmt.setInt(i++, moduleId);
          cstmt.setInt(i++, isEnabled ? 1 : 0);
          cstmt.setString(i++, hostGuid);
          cstmt.setString(i++, emdGuid);
          cstmt.execute();
        }
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  private static boolean isValidModuleSpecForAutoUpdate(int moduleId, String hostGuid, String emdGuid)
  {
    return true;
  }

  private static void printBasicInfo(DiscoveryModuleSpec modSpec)
  {
    s_log.info( "Module name:" + modSpec.getModuleName());
    s_log.info( "Script name:" + modSpec.getScriptName());
    s_log.info( "Module id :" + modSpec.getModuleId());
  }

  private static void printInputInfo(DiscoveryModuleSpec modSpec)
  {
    // A null parameter list and null entries are both skipped.
    ArrayList<ParamValue> discInputs = modSpec.getInputParams();
    if (discInputs != null)
    {
      for (ParamValue input : discInputs)
      {
        if (input != null)
        {
          String name = input.getParamName();
          String value = input.getParamValue();
          s_log.info( "Got an input name and value:" + name + "," + value
              + ", for running discovery script:" + modSpec.getScriptName());
        }
      }
    }
  }

  private static void populateModuleInfo(DiscoveryInputSpec inputSpec, ResultSet rset) throws SQLException
  {
    // Reads the aliases produced by GET_MODULES_WITH_NO_INPUTS_SQL, and every module found is
    // added with enabled set to true.
    int moduleId = rset.getInt("module_id");
    String moduleName = rset.getString("module_name");
    String categoryName = rset.getString("category_name");
    String scriptName = rset.getString("script_name");

    s_log.info("Module id =" + moduleId + ",Module Name=" + moduleName
        + "Script Name = " + scriptName);

    inputSpec.getPluginId();

    DiscoveryModuleSpec moduleSpec = new DiscoveryModuleSpec();
    moduleSpec.setModuleName(moduleName);
    moduleSpec.setCategoryName(categoryName);
    moduleSpec.setScriptName(scriptName);
    moduleSpec.setModuleId(moduleId);
    moduleSpec.setEnabled(true);
    inputSpec.addModuleSpec(moduleSpec);

  }
  
    /**
     * Writes the item's schedule for the host target named targetName through
     * add_target_collections, and a null connection or item returns silently. When no array is
     * built, a typed SQL NULL of MGMT_MNTR_COLLECTION_ARRAY is bound, so the driver knows the
     * collection type.
     */
    private static void updateCollectionItemInRepos(Connection connection,
            String targetName, TMCollectionItem collectionItem) throws SQLException
    {
        if(connection == null || collectionItem == null )
        {
            return;
        }
        CallableStatement stmt = null;
        try
        {
            stmt = connection.prepareCall(SET_COLLECTIONS_SCHEDULE_SQL);
            // col is pre-incremented, so the binds land at positions 1, 2 and 3.
            int col = 0;
            stmt.setString(++col, "host");
            stmt.setString(++col, targetName);
            //Put the schedule in the repository.
            ARRAY collectionItemArray = getCollectionItemArray(connection, collectionItem);
            if(collectionItemArray == null)
            {
                stmt.setNull(++col, java.sql.Types.ARRAY, "MGMT_MNTR_COLLECTION_ARRAY");
            }
            else
            {
                stmt.setArray(++col, collectionItemArray);
            }
            stmt.execute();
            
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

  /**
   * Packs the item into one MGMT_MNTR_COLLECTION struct and wraps it in a one-element
   * MGMT_MNTR_COLLECTION_ARRAY. The attribute order must match the database type: name, enabled
   * flag, three fixed integers, converted schedule, null, metric array, and a trailing 1.
   */
  private static ARRAY getCollectionItemArray(Connection connection, TMCollectionItem collectionItem)
    throws SQLException
  {
    // The agent item stores disabled while the repository wants enabled, so a disabled item maps
    // to 0 and any other item to 1.
    int isEnabled = (collectionItem.isDisabled()) ? 0 : 1;
    Object[] mntrCollection = new Object[]
    {
      collectionItem.getCollName(), new Integer(isEnabled), new Integer(0), new Integer(1),
      new Integer(1), ScheduleUtils.toScheduleEx(collectionItem.getSchedule()), null,
      getMetricCollArray(connection, collectionItem.getMetricColls()), 1
    };

    STRUCT mntrCollectionStruct = JDBCUtil.getStruct(connection, "MGMT_MNTR_COLLECTION", mntrCollection);

    return JDBCUtil.getArray(connection, "MGMT_MNTR_COLLECTION_ARRAY", new Object[]
    { mntrCollectionStruct });
  }
  
  /**
   * Builds MGMT_COLL_METRIC structs that hold only the metric name, with the other two attributes
   * null. The list must not be null because it is iterated directly, and null entries are skipped.
   * If no struct remains, the method returns null and the enclosing struct gets a null metric
   * array.
   */
  private static ARRAY getMetricCollArray(Connection connection,
          List<TMCollectionItem.MetricColl> metricColls) throws SQLException {
      List<STRUCT> collMetricStructList = new ArrayList<STRUCT>();
      StructDescriptor collMetricStructDesc = StructDescriptor.createDescriptor("MGMT_COLL_METRIC", connection);
      for (TMCollectionItem.MetricColl metricColl : metricColls)
      {
          if (metricColl != null)
          {
              collMetricStructList.add (new STRUCT (collMetricStructDesc, connection, 
                      new Object[] { 
                      metricColl.getMetricName(),
                      null,
                      null
              }));
          }
      }
      if(collMetricStructList.isEmpty()) {
          return null;
      }
      return JDBCUtil.getArray(connection, "MGMT_COLL_METRIC_ARRAY", collMetricStructList.toArray());
  }

  private static TMCollectionItem createDiscoveryCollectionItem()
  {
    // Builds the bare DiscoverTargets item with the single Discovery metric. No schedule or
    // disabled flag is set, so each caller adds its own schedule.
    TMCollectionItem collectionItem = new TMCollectionItem();
    collectionItem.setCollName(ConfigureDiscovery.DISCOVERY_COLLECTION);
    TMCollectionItem.MetricColl metricColl = new TMCollectionItem.MetricColl();
    metricColl.setMetricName(ConfigureDiscovery.AUTO_DISCOVERY_METRIC);
    collectionItem.addMetricColl(metricColl);
    return collectionItem;
  }

  /**
   * This method returns a connection which is used
   * to access the repository.
   * 
   * @param         String[] args - host, port, sid, user and password of the repository database
   * @return        Connection
   */

  private static Connection getConnection(String [] args)
  {
    // Uses args[1] to args[5] as host, port, SID, user and password, giving a thin URL such as
    // jdbc:oracle:thin:@db1:1521:orcl for host db1, port 1521 and SID orcl. Any failure is printed
    // and null is returned instead of an exception.
    String host = args[1];
    String port = args[2];
    String sid  = args[3];
    String user = args[4];
    String pwd  = args[5];

    String connString = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
    try
    {
      Class.forName("oracle.jdbc.OracleDriver").newInstance();
      return DriverManager.getConnection(connString, user, pwd);

    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }

  }

  /**
   * Command line entry point.
   * 
   * @param         String[] args - arguments decribing repository connection
   */

  public static void main(String[] args)
  {
    boolean add = false;

    // Needs at least nine arguments: option, repository host, port, SID, user, password, discovery
    // host, agent URL and plugin id. Fewer exits with status 1 after printing usage.
    if (args.length < 9)
    {
      System.err
          .println("Usage: ConfigureDiscovery <config|deconfig|removeCollection>|<runDiscoveryNow> <rephost> <repport> <sid> <username> <password>  <discoveryHost> <emdUrl> <pluginId>");
      System.exit(1);
    }

    String option = args[0];

    // Only the four listed options pass, and anything else exits with status 1.
    if (!option.equals("config") && !option.equals("deconfig") && !option.equals("removeCollection") && !option.equals("runDiscoveryNow"))
    {
        System.err
        .println("Usage: ConfigureDiscovery <config|deconfig> <rephost> <repport> <sid> <username> <password>  <discoveryHost> <emdUrl> <pluginId>");
        System.exit(1);

    }

    Logger s_log = Logger.getLogger(ConfigureDiscovery.class);
    Log4jConfigurator.instance().addBasicConsoleLogging();
    String discoveryHost = args[6];
    String emdUrl = args[7];
    String pluginId = args[8];

    // A null connection from a failed open surfaces in the config branch as an exception that the
    // catch below prints.
    Connection conn = getConnection(args);
    ConfigureDiscovery cd = new ConfigureDiscovery();

    // For https agent URLs, the agent configuration is loaded and a LocalSecurityContext is
    // installed on the client manager before any client is created. A load failure aborts with
    // RuntimeException.
    if(emdUrl.startsWith("https"))
    {
        try {
          ConfigManager.getInstance().load();
        } catch(Exception x) {
          throw new RuntimeException(x);
        }

        TMClientManager.getInstance().setSecurityContext(new LocalSecurityContext());
    }

    // Among the four accepted options only config starts with "config", so this test acts as an
    // equality check here.
    if (option.startsWith("config"))
    {
      try
      {
        configureTargetDiscovery(conn, discoveryHost, emdUrl, pluginId);
      }
      catch (Exception e)
      {
        System.err.println("Caught exception :" + e.getMessage());
      }
    }
    else if (option.equals("deconfig"))
    {

    }
    else if (option.equals("removeCollection")) {
        // Removes the DiscoverTargets item from the host target on the agent; errors are only
        // logged.
        try {
            TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
            TargetID tgtID = TargetID.generateID("host", discoveryHost);
            TMClient client = TMClientFactory.getTMClient(emdUrl);
            client.removeCollectionItem(tgtID, ConfigureDiscovery.DISCOVERY_COLLECTION);
        }catch(Exception e) {
            s_log.warning(e.toString(), e);
        }
    }
    else if (option.equals("runDiscoveryNow")) {
      try {
        s_log.info("Calling runDiscoveryNow with on:" + discoveryHost + " using agent url:" + emdUrl );
          runAutoDiscoveryNow(discoveryHost, emdUrl);
      }catch(Exception e) {
          s_log.warning(e.toString(), e);
      }
  }
  }
  public static String getInternalTargetDiscoveryScheduleTemplateId(Connection connection){
      // Looks up the template id for DISCOVERY_SCHEDULE_TEMPLATE_NAME and the host target type
      // through CollectionItemUtil.
      return CollectionItemUtil.getTemplateId(connection, DISCOVERY_SCHEDULE_TEMPLATE_NAME, "host");
  }
  
  public static String getTargetDiscoveryScheduleTemplateName(){
      return DISCOVERY_SCHEDULE_TEMPLATE_NAME;
  }

}
