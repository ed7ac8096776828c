package oracle.sysman.db.gefcore.pojo.jobs;

import java.io.Writer;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefJsonValidator;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.db.gefcore.pojo.util.CallbackExecutor;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class GefRegisterAnalytics implements CommandExecutor
{

  private String jsonPath = null; // Path to integrator jsons
  private ArrayList<JSONObject> jsonFromFileSystem;

  // Holds analytics type list from OMR.
  private ArrayList<GefAnalytics> existingAnalytics;

  // Analytics short name/version pair from OMR.
  private Map<String,String> existingAnalyticsMap = new HashMap<String,String>();

  // Delete Analytics type list.
  private Map<String, String> deleteAnalyticsMap = new HashMap<String, String>();

  // List to hold analytic jsonobjects for registration.
  private ArrayList<JSONObject> newAnalytics = new ArrayList<JSONObject>();

  // List to hold analytic jsonobjects for updates.
  private ArrayList<JSONObject> upgradeAnalytics = new ArrayList<JSONObject>();

  // List to hold analytic jsonobjects for rolling back updates.
  private ArrayList<JSONObject> downgradeAnalytics = new ArrayList<JSONObject>();

  // List to hold analytic id and analytic job owner for recreating data export jobs.
  private ArrayList<String> analyticIdJobOwnerList = new ArrayList<String>();
  
  // Analytics id / description of upgraded analytics with a post upgrade callback.
  private Map<String, String> analyticsWithPostUpdgClbk = new HashMap<String, String>();

  private CommandManager m_manager = null; // The command manager

  private Connection repoConn = null; // OMR connection

  private static final Logger s_log = Logger.getLogger(GefRegisterAnalytics.class);

  static private ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(), NLSUtil.getClientLocale());

  @Override
  public int[] executeCommand(String commandName, HashMap cmdParams, CommandManager manager)
  {
    m_manager = manager;
    try
    {
      repoConn = m_manager.getContextConnection();
      writeOutput(m_manager, "Starting ETL framework analytics registration / upgrade ... \n");

      // Get the integrator json directory.
      jsonPath = GefUtils.getFilePath(repoConn);
      writeOutput(m_manager, "Integrator json file path: " + jsonPath);
      if (jsonPath == null)
      {
        // Every completion path returns {5, 0}. Only an exception that reaches the catch below
        // returns {4, -1}.
        writeOutput(m_manager, m_configBundle.getString("DIR_NOT_FOUND") + "ETL framework analytics registration job completed");
        return new int[]
        { 5, 0 };
      }

      // Read json files from file system.
      jsonFromFileSystem = readJsonFromFileSystem(jsonPath);
      // Both checks test the same condition. An empty result can come from having no listed jsons
      // or from a read failure inside readJsonFromFileSystem.
      if (jsonFromFileSystem.isEmpty() || jsonFromFileSystem.size() == 0)
      {
        writeOutput(m_manager, "No integrator json found for registration.");
        writeOutput(m_manager, "ETL framework analytics registration job completed");
        return new int[]
        { 5, 0 };
      }

      // Gets registered list of analytics type(s).
      existingAnalytics = getExistingList();

      // Create lists for registration / update / deletion of analtics definition.
      createRegisterUpdateDeleteLists();

      // Register new analytics type(s).
      createNewAnalytics();

      // Upgrade already registered analytics type(s).
      upgradeAnalytics();

      // Upgrade rollback analytics type(s).
      downgradeAnalytics();

      // Attempt post upgrade callback
      invokePostAnalyticsUpgradeCallback();
      
      // Attempt version specific post upgrade activities. 
      versionSpecificUpgrade();
      
      // No analytics type(s) configured.
      if (analyticsTypesConfigured(null) == false)
      {
        writeOutput(m_manager, "Analytics types not configured, job(s) restart not required.\n");
        // Removed types are deleted and the version is recorded on every successful exit path,
        // including the early ones.
        removeAnalyticsType();
        putCurrentGefVerInProps();
        writeOutput(m_manager, "ETL framework analytics registration job completed");
        return new int[]
        { 5, 0 };
      }

      // No active data export job(s) found, no restart required.
      if (GefUtils.gefETLJobsExists(repoConn) == false)
      {
        writeOutput(m_manager, "Data export job(s) not running, job(s) restart not required.\n");
        removeAnalyticsType();
        putCurrentGefVerInProps();
        writeOutput(m_manager, "ETL framework analytics registration job completed");
        return new int[]
        { 5, 0 };
      }

      // Delete the non-running Gef data export jobs and keep the
      // analytic id / job owner list for recreating them.
      removeAllGefEtlJobs();

      // Remove deleted analytics.
      removeAnalyticsType();

      // Re-schedule active jobs.
      rescheduleRunningJobs();

      // Check for running/scheduled gef restart job.
      if (GefUtils.jobsRunningOrScheduled(repoConn, "GEF_RESTART_DATAEXPORT_JOBS"))
      {
        writeOutput(m_manager, "Not submitting restart job as an instance of GEF_RESTART_DATAEXPORT_JOBS job is running / scheduled ...");
      }
      else
      {
        // Schedule GEF Re-Start Data Export Jobs, job.
        scheduleGefRestartJob();
      }
      writeOutput(m_manager, "ETL framework analytics registration job completed");
      return new int[]
      { 5, 0 };
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in Gef Analytics Registration job: " + e.getMessage());
      s_log.severe("Exception in GefRegisterAnalytics: " + e.getMessage());
      return new int[]
      { 4, -1 };
    }
    finally
    {
      // The context connection is closed once the job finishes, whatever the outcome. Every helper
      // uses this same connection.
      JDBCUtil.close(repoConn);
    }
  }

  /**
   * Method to create new analytic type(s).
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   *
   * New analytic type(s)
   * are added to gef_analytic_type table.
   */
  private void createNewAnalytics()
  {
    // Will have converted list of analytic type for registeration.
    ArrayList<GefAnalytics> createList = new ArrayList<GefAnalytics>();

    // No new analytics type found for registration ...
    if ((newAnalytics == null) || (newAnalytics.isEmpty()))
    {
      return;
    }

    try
    {
      writeOutput(m_manager, "----- Registering new analytics type definition -----");
      createList = GefUtils.createAnalyticObject(newAnalytics);
      if ((createList == null) || (createList.isEmpty()))
      {
        return;
      }
      for (GefAnalytics crtLst : createList)
      {
        // Validate the integrator system json.
        GefJsonValidator jsonValidationStatus = GefUtils.validateIntegratorJson(crtLst);
        // A validation status of 9 marks a failed definition. That type is skipped and the loop
        // goes on with the rest.
        if (jsonValidationStatus.getJsonValidationStatus() == 9)
        {
          writeOutput(m_manager, "Validate analytics definition FAILED for: " + crtLst.getAnalyticTypeDesc() + ". " + crtLst.getAnalyticTypeDesc()
              + " will NOT be registered. Error: ");
          writeOutput(m_manager, jsonValidationStatus.getJsonValidationErrors());
          continue;
        }
        int creationStatus = GefDbApi.createAnalyticType(repoConn, crtLst);
        if (creationStatus == 0)
        {
          writeOutput(m_manager, "Analytics type: " + crtLst.getAnalyticTypeDesc() + " created ");
        }
        else
        {
          writeOutput(m_manager, "UNABLE TO CREATE ANALYTICS TYPE: " + crtLst.getAnalyticTypeDesc());
        }
      }
      // One commit covers every type created in this loop. An exception earlier in the loop skips
      // the commit here, although writeOutput also commits each time it writes.
      repoConn.commit();
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in creating analytics type definition. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.createNewAnalytics: " + e.getMessage());
    }
  }

  /**
   * Method to upgrade existing registered analytic(s).
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   *
   * Analytic type(s) are updated
   * in gef_analytic_type table.
   */
  private void upgradeAnalytics()
  {
    // Will have converted list of analytic type for upgrade.
    ArrayList<GefAnalytics> updateList = new ArrayList<GefAnalytics>();

    // No analytics type found for upgrade ...
    if ((upgradeAnalytics == null) || (upgradeAnalytics.isEmpty()))
    {
      return;
    }

    try
    {
      writeOutput(m_manager, "----- Upgrading existing analytics type definition -----");
      updateList = GefUtils.createAnalyticObject(upgradeAnalytics);
      if ((updateList == null) || (updateList.isEmpty()))
      {
        return;
      }
      for (GefAnalytics updLst : updateList)
      {
        // Validate the updated integrator json.
        GefJsonValidator jsonValidationStatus = GefUtils.validateIntegratorJson(updLst);
        if (jsonValidationStatus.getJsonValidationStatus() == 9)
        {
          writeOutput(m_manager, "Validate analytics definition FAILED for: " + updLst.getAnalyticTypeDesc() + ". " + updLst.getAnalyticTypeDesc()
              + " will NOT be upgraded. Error: ");
          writeOutput(m_manager, jsonValidationStatus.getJsonValidationErrors());
          continue;
        }

        int updateStatus = GefDbApi.upgradeAnalyticType(repoConn, updLst);
        if (updateStatus == 0)
        {
          writeOutput(m_manager, "Analytics type: " + updLst.getAnalyticTypeDesc() + " updated ");

          // Will set the Status as non-Active for analytics type being upgraded and post upgrade clbk defined and activity configured
          if ((GefDbApi.postUpgradeCallbackDefined(repoConn, updLst.getAnalyticId())) && (analyticsTypesConfigured(updLst.getAnalyticId())))
          {
            writeOutput(m_manager,
                "Post upgrade callback defined for: " + updLst.getAnalyticTypeDesc() + ". Analytics type will be put in Non-Active status till the callback finishes. ");
            setAnalyticsStatusNonActive(updLst.getAnalyticId());
            // The key is the analytic id and the value is the description used in the output
            // lines.
            analyticsWithPostUpdgClbk.put(updLst.getAnalyticId(), updLst.getAnalyticTypeDesc());
          }
          else
          {
            writeOutput(m_manager, "Either post upgrade callback is not defined for: " + updLst.getAnalyticTypeDesc() + ". or data export for the analytics type is not configured. ");
          }
        }
        else
        {
          writeOutput(m_manager, "UNABLE TO UPGRADE ANALYTICS TYPE: " + updLst.getAnalyticTypeDesc());
        }
      }
      repoConn.commit();
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in updating analytics type definition. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.upgradeAnalytics: " + e.getMessage());
    }
  }

  /**
   * Method to downgrade rolled back anlytic type(s).
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   *
   * Analytic type(s) are updated in OMR.
   */
  private void downgradeAnalytics()
  {
    // Will have converted list of analytic type for downgrade.
    ArrayList<GefAnalytics> downgradeList = new ArrayList<GefAnalytics>();

    // No analytics type found for downgrade ...
    if ((downgradeAnalytics == null) || (downgradeAnalytics.isEmpty()))
    {
      return;
    }

    try
    {
      writeOutput(m_manager, "----- Rolling back upgrade of existing analytics type definition -----");
      downgradeList = GefUtils.createAnalyticObject(downgradeAnalytics);
      if ((downgradeList == null) || (downgradeList.isEmpty()))
      {
        return;
      }
      for (GefAnalytics dgdLst : downgradeList)
      {
        // Validate the integrator json.
        GefJsonValidator jsonValidationStatus = GefUtils.validateIntegratorJson(dgdLst);
        if (jsonValidationStatus.getJsonValidationStatus() == 9)
        {
          writeOutput(m_manager, "Validate analytics definition FAILED for: " + dgdLst.getAnalyticTypeDesc() + ". " + dgdLst.getAnalyticTypeDesc()
              + " upgrade will NOT be rolled back. Error: ");
          writeOutput(m_manager, jsonValidationStatus.getJsonValidationErrors());
          continue;
        }

        // A rollback reuses upgradeAnalyticType with the older definition. Unlike an upgrade, it
        // does not queue a post upgrade callback.
        int downgradeStatus = GefDbApi.upgradeAnalyticType(repoConn, dgdLst);
        if (downgradeStatus == 0)
        {
          writeOutput(m_manager, "Analytics type: " + dgdLst.getAnalyticTypeDesc() + " upgrade rolled back ");
        }
        else
        {
          writeOutput(m_manager, "UNABLE TO ROLLBACK UPGRADE OF ANALYTICS TYPE: " + dgdLst.getAnalyticTypeDesc());
        }
      }
      repoConn.commit();
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in updating analytics type definition. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.downgradeAnalytics: " + e.getMessage());
    }
  }

  /**
   * Method to delete registered analytic type(s).
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   *
   * Analytic type(s) are deleted
   * from gef_analytic_type table.
   */
  private void removeAnalyticsType()
  {
    // No analytics type found for removal ...
    if ((deleteAnalyticsMap == null) || (deleteAnalyticsMap.isEmpty()))
    {
      return;
    }

    try
    {
      writeOutput(m_manager, "----- Removing existing analytics type definition -----");
      for (Map.Entry<String,String> analyticsToBeRemoved : deleteAnalyticsMap.entrySet())
      {
        int removalStatus = GefDbApi.removeRegisteredAnalyticsType(repoConn, analyticsToBeRemoved.getKey());
        if (removalStatus == 0)
        {
          writeOutput(m_manager, "Analytics type short name: " + analyticsToBeRemoved.getKey() + " removed. ");
        }
        else
        {
          writeOutput(m_manager, "Unable to remove Analytics type short name: " + analyticsToBeRemoved.getKey() + ".");
        }

      }
      repoConn.commit();
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in removing analytics type definition. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.removeAnalyticsType: " + e.getMessage());
    }
  }

  /**
   * Method to create list of analytic(s) for registration.
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   *
   * New analytic type(s) are added to global variable
   * newAnalytics which is then used for registration.
   */
  private void createRegisterUpdateDeleteLists()
  {
    // Registered analytics is/are empty. All json from directory is going to
    // be new analytics for registeration.
    if (((existingAnalytics == null || (existingAnalytics.isEmpty())) && (jsonFromFileSystem != null && !(jsonFromFileSystem.isEmpty()))))
    {
      // This shares the list object with jsonFromFileSystem rather than copying it.
      newAnalytics = jsonFromFileSystem;
      return;
    }

    // Short name and version of the json being processed.
    String jsonAnalyticsShortName = null;
    String jsonAnalyticsVersion = null;

    try
    {
      writeOutput(m_manager, "----- Creating new registration/upgrade/upgrade rollback/delete list -----");

      // Directory has some json, club them into new / existing / delete
      // analytics as a first step for registration, update, upgrade rollback
      // and deletion.
      if ((jsonFromFileSystem != null && !(jsonFromFileSystem.isEmpty())) == true)
      {
        // Iterate through the json list and create list for upgrade.
        for (JSONObject jo : jsonFromFileSystem)
        {
          // A json without analytic_properties or analytic_short_name throws here.
          // That aborts the whole classification, leaving the lists only partly filled; the count
          // lines are skipped.
          JSONObject analyticsProperties = jo.getJSONObject("analytic_properties");

          // Cache analytics short name and version for comparison.
          jsonAnalyticsShortName = analyticsProperties.getString("analytic_short_name");
          jsonAnalyticsVersion = analyticsProperties.optString("meta_version", null);
          if (jsonAnalyticsVersion == null)
          {
            writeOutput(m_manager, "Analytics type: " + jsonAnalyticsShortName + " skipped, meta_version missing.");
            existingAnalyticsMap.remove(jsonAnalyticsShortName);
            continue;
          }

          // Iterate through exisiting analytics short name and version map pair.
          // When found, populate element into register / update / downgrade list.
          if (existingAnalyticsMap.containsKey(jsonAnalyticsShortName))
          {

            // This analytics type will be upgraded.
            if (GefUtils.compareVersion(jsonAnalyticsVersion, existingAnalyticsMap.get(jsonAnalyticsShortName)) == 1)
            {
              upgradeAnalytics.add(jo);
              existingAnalyticsMap.remove(jsonAnalyticsShortName);
            }
            // This analytics type will be downgraded.
            else if (GefUtils.compareVersion(jsonAnalyticsVersion, existingAnalyticsMap.get(jsonAnalyticsShortName)) == -1)
            {
              downgradeAnalytics.add(jo);
              existingAnalyticsMap.remove(jsonAnalyticsShortName);
            }
            // Version is not greater or lesser than, so version is same. Skip this one.
            else
            {
              existingAnalyticsMap.remove(jsonAnalyticsShortName);
              continue;
            }
          }
          // This is a new analytics which does not exist.
          else
          {
            // This analytics type/version combination does not exist, so this is a new analytics for registration.
            newAnalytics.add(jo);
          }
        }
        // Whatever is left in registered analytics map, is to be removed,
        // as these are the analytics that does not exist in system json directory.
        if (!existingAnalyticsMap.isEmpty())
        {
          // This assigns the same map object, not a copy. From here on, deleteAnalyticsMap and
          // existingAnalyticsMap refer to one map.
          deleteAnalyticsMap = existingAnalyticsMap;
        }
      }

      // Write some output to see if things are OK.
      writeOutput(m_manager, "Number of new analytics types found: " + (newAnalytics.isEmpty() ? 0 : newAnalytics.size()));
      writeOutput(m_manager, "Number of analytics types to be upgraded: " + (upgradeAnalytics.isEmpty() ? 0 : upgradeAnalytics.size()));
      writeOutput(m_manager, "Number of analytics for upgrade rollback: " + (downgradeAnalytics.isEmpty() ? 0 : downgradeAnalytics.size()));
      writeOutput(m_manager, "Number analytics types to be removed: " + (deleteAnalyticsMap.isEmpty() ? 0 : deleteAnalyticsMap.size()));
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in register/update analytics type list. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.createRegisterUpdateDeleteLists: " + e.getMessage());
    }
  }

  /**
   * Method to get existing registered analytic(s).
   *
   * @param - Nothing.
   * @return - List of registered analytics.
   * @throws - Nothing.
   */
  private ArrayList<GefAnalytics> getExistingList()
  {
    ArrayList<GefAnalytics> existingList = new ArrayList<GefAnalytics>();
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try
    {
      // Write to the job output
      writeOutput(m_manager, "----- Getting existing/registered analytics type(s) -----");

      pstmt = repoConn.prepareStatement("SELECT analytic_id,analytic_type_name,analytic_type_desc,\n"
          + "       analytic_type_version,\n" + "       analytic_type_old_version,status,creation_date,last_update_date,visible\n"
          + "FROM gef_analytic_type");
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        existingList
            .add(new GefAnalytics(rs.getString("analytic_id"), rs.getString("analytic_type_name"), rs.getString("analytic_type_desc"),
                rs.getString("analytic_type_version"), rs.getString("analytic_type_old_version"), rs.getInt("status"), rs.getDate("creation_date"),
                rs.getDate("last_update_date"), rs.getString("visible"), null));
        // Create a Map of analytics short name and version currently present inside gef_analytic_type
        // Useful for comparisons and creation of lists for registration / updation / upgrade-rollback etc.
        existingAnalyticsMap.put(rs.getString("analytic_type_name"), rs.getString("analytic_type_version"));
      }
      writeOutput(m_manager, "Existing analytics type count: " + (existingList.isEmpty() ? 0 : existingList.size()));
      return existingList;
    }
    catch (Exception e)
    {
      // Write to the job output
      writeOutput(m_manager, "Error in getting existing list of analytics types. Check logs for more details.");
      // If the query fails, the list and map hold only the rows read so far. Later steps may then
      // treat those unread types as new.
      s_log.severe("Exception in GefRegisterAnalytics.getExistingList: ", e.getMessage());
      return existingList;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }

  /**
   * Method to check if any analytics type are configured.
   *
   * @param analyticId. When passed null, checks for any configured analytics, else
   *                    for that particular analytics.
   * @return - Boolean representing if analytics type are configured.
   * @throws - Nothing.
   */
  private boolean analyticsTypesConfigured(String analyticId)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = repoConn.prepareStatement("SELECT COUNT(1) conf_analytics_count \n" + "FROM gef_sources\n"
          + "WHERE target_type <> ? AND analytic_id = NVL(?, analytic_id) ");
      ps.setString(1, "virtual_source");
      ps.setString(2, analyticId);
      rs = ps.executeQuery();
      // COUNT always returns exactly one row, so next() needs no check.
      rs.next();
      int analyticsTypeConfigured = rs.getInt("conf_analytics_count");
      return (analyticsTypeConfigured <= 0 ? false : true);
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in checking configured analytics type. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.analyticsTypesConfigured: ", e.getMessage());
      // A query failure is reported as "not configured". In executeCommand this leads to the early
      // exit path that skips job restarts.
      return false;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   *
   * Either creates a new Properties row (or) updates existing property row
   * with current Gef version.
   *
   * @param - Nothing.
   * @return - Nothing.
   * @throws - Nothing.
   */
  private void putCurrentGefVerInProps()
  {
    String currentGefVersion = null;
    String gefVerInProps = null;
    int setVerInGefResult = 0;
    try
    {
      writeOutput(m_manager, "-- Recording current Gef version in Gef properties --- ");
      currentGefVersion = GefUtils.getCurrentGefVersion();
      gefVerInProps = GefUtils.getGefVersionFromProperties(repoConn);
      writeOutput(m_manager, "Current Gef version : " + currentGefVersion + " and Gef version properties: " + gefVerInProps);

      // A return of 1 or -1 both rewrite the stored version, so a version that is lower is
      // recorded just as a higher one is.
      int compResult = GefUtils.compareVersion(currentGefVersion, gefVerInProps);

      // Current version and Gef properties version are equal.
      // No version updation is required.
      if (compResult == 0)
      {
        writeOutput(m_manager, "Current Gef version is EQUAL to Gef version in properties. Version update not required ...");
        writeOutput(m_manager, "Gef Auto Upgrade Successful ...");

      }
      // Current version is greater than version mentioned in Gef properties
      else if (compResult == 1)
      {
        writeOutput(m_manager, "Current Gef version is HIGHER THAN Gef version in properties ...");
        setVerInGefResult = GefUtils.setCurrentGefVerInProps(repoConn, currentGefVersion, gefVerInProps);
        if (setVerInGefResult == 0)
        {
          writeOutput(m_manager, "Property with current gef version: " + currentGefVersion + " created /updated in Gef ...");
          writeOutput(m_manager, "Gef Auto Upgrade Successful ...");

        }
        else
        {
          writeOutput(m_manager, "Unable to update current gef version: " + currentGefVersion + " in Gef table ...");
        }
      }
      else
      {
        // Current version is less than the version mentioned in Gef properties
        writeOutput(m_manager, "Current Gef version is LESS THAN Gef version in properties.");
        setVerInGefResult = GefUtils.setCurrentGefVerInProps(repoConn, currentGefVersion, gefVerInProps);
        if (setVerInGefResult == 0)
        {
          writeOutput(m_manager, "Property with current gef version: " + currentGefVersion + " created /updated in Gef ...");
          writeOutput(m_manager, "Gef Auto Upgrade ROLLBACK Successful ...");
        }
        else
        {
          writeOutput(m_manager, "Unable to update current gef version: " + currentGefVersion + " in Gef table ...");
        }
      }
      // This commits the property update made by setCurrentGefVerInProps.
      repoConn.commit();
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error updating Gef version in OMR. Check logs for more details.");
      s_log.severe("Exception in GefRestartETLJobs.putCurrentGefVerInProps: " + e.getMessage());
    }
  }

  /**
   * Deletes all non-running Gef data export jobs.
   *
   * @param - Nothing.
   * @return - Nothing.
   * @throws - Nothing.
   */
  private void removeAllGefEtlJobs()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    List<String> jobIds = new ArrayList<String>();
    int rowCount = 0;
    try
    {
      // Obtain all non-running Gef Data Export jobs.
      writeOutput(m_manager, "----- Stopping the following Gef data export job(s) -----");
      // The join matches job names that start with GEF_ and contain the upper-cased type name. A
      // job whose name contains more than one type name can therefore appear once per type, each
      // time with a different analytic_id.
      ps = repoConn.prepareStatement("SELECT DISTINCT mj.job_id, mj.job_name, mj.job_owner, ga.analytic_id, ga.analytic_type_name \n" + "FROM mgmt$job_execution_history mj\n"
          + "    ,gef_analytic_type ga\n" + "WHERE mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n" + "AND mj.state_cycle != 'RUNNING'\n"
          + "AND UPPER(mj.status) != 'RUNNING'");
      rs = ps.executeQuery();

      while (rs.next())
      {
        rowCount++;
        // Obtain the job id.
        jobIds.add(rs.getString("job_id"));

        // Retain the below list for re-creating the above deleted jobs as part of restart jobs.
        // Skip for the ANALYTICS type that are being removed, no point in re-creating their job.
        if (!(deleteAnalyticsMap.containsKey(rs.getString("analytic_type_name"))))
        {
          // Each entry has the form "analytic_id:job_owner", for example "A1:SYSMAN". The restart
          // job receives this list as its customParams variable.
          analyticIdJobOwnerList.add(rs.getString("analytic_id") + ":" + rs.getString("job_owner"));
        }

        writeOutput(m_manager, "Attempting to stop / remove Gef data export job: " + rs.getString("job_name"));
      }
      // Each deletion is tried separately, so one failed delete does not stop the remaining jobs
      // from being removed.
      for (String jobId : jobIds)
      {
        try
        {
          GEFJobUtils.deleteJob(repoConn, jobId);
        }
        catch (Exception e)
        {
          writeOutput(m_manager, "Error deleting job with job_id: " + jobId);
        }
      }
      if (rowCount == 0)
      {
        writeOutput(m_manager, "NO ACTIVE GEF DATA EXPORT JOBS FOUND.");
      }
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in deleting Gef data export jobs. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.removeAllGefEtlJobs: " + e.getMessage());
      return;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Method to read JSON in file system.
   * 
   * @param filePath
   *          . Path to JSON folder with integrator json.
   * @throws - Nothing.
   * @return - List of JSONObjects from file system.
   */
  private ArrayList<JSONObject> readJsonFromFileSystem(String filePath)
  {

    ArrayList<JSONObject> jsonFiles = new ArrayList<JSONObject>();
    List<String> result = null;
    int invalidJson = 0;
    int totalIntgJsons;
    HashMap<String, String> integratorList = new HashMap<String, String>();

    try
    {

      // Read gef_reference_log.json to create a list of integrator json that
      // are available for import to OMR.
      String refLog = Paths.get(filePath, "gef_reference_log.json").toString();
      // Paths.get(...).toString() never returns null, so a missing reference log is instead caught
      // below as a read exception.
      if (refLog == null)
      {
        writeOutput(m_manager, "Gef reference log: gef_reference_log.json not found in path: " + filePath);
        return jsonFiles;
      }

      String refLogcontent = new String(Files.readAllBytes(Paths.get(refLog)));
      JSONObject refLogJson = new JSONObject(refLogcontent);
      integratorList = GefUtils.createIntegratorJsonList(refLogJson);

      // Get all .json file.
      // The stream from Files.walk is closed once the list is collected, releasing the directory
      // handle.
      try (Stream<Path> paths = Files.walk(Paths.get(filePath), 1, new FileVisitOption[]
      { FileVisitOption.FOLLOW_LINKS }))
      {
        result = paths.map(x -> x.toString()).filter(f -> f.endsWith(".json")).collect(Collectors.toList());
      }

      // Total number of integrator json available, excluding the reference log.
      totalIntgJsons = result.size() - 1;
      writeOutput(m_manager, "Total number of integrator json(s) found: " + totalIntgJsons);
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error reading integrator json(s) from path: " + filePath + " Check logs for more detail.");
      s_log.severe("Exception reading integrator json(s) from path: " + filePath, e.getMessage());
      e.printStackTrace();
      return jsonFiles;
    }

    // Read the json into JSONObject
    for (String jstring : result)
    {
      try
      {
        String content = new String(Files.readAllBytes(Paths.get(jstring)));
        JSONObject jo = new JSONObject(content);
        JSONObject props = jo.getJSONObject("analytic_properties");

        // Check if this json file is available in gef_reference_log.json
        // If yes add to jsonFiles, otherwise skip it as it cannot be
        // imported into OMR.
        String analytic_short_name = props.getString("analytic_short_name");
        // Only jsons whose short name is a key produced by createIntegratorJsonList from the
        // reference log are registered. Valid jsons not listed there are silently dropped from
        // every later list.
        if (integratorList.containsKey(analytic_short_name))
        {
          jsonFiles.add(jo);
        }
        else
        {
          // No integrator json for gef reference log.
          if (!(analytic_short_name.equals("gef_reference_log")))
          {
            writeOutput(m_manager, "Analytics type: " + analytic_short_name + " WILL NOT BE REGISTERED." + " Entry missing in " + "gef_reference_log");
          }
        }
      }
      catch (Exception e)
      {
        s_log.severe("Exception converting json file to json object in readJsonFromFileSystem: ", e.getMessage());
        e.printStackTrace();
        invalidJson++;
      }
    }
    writeOutput(m_manager, "Number of VALID integrator json(s) found: " + jsonFiles.size());
    writeOutput(m_manager, "Number of INVALID integrator json(s) found: " + invalidJson);
    return jsonFiles;
  }

  /**
   * Method to reschedule scheduled data export jobs.
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   */
  private void rescheduleRunningJobs()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rowCount = 0;
    String jobName = null;
    String jobOwner = null;

    // New start date is 30 days from now.
    Calendar cal = Calendar.getInstance();
    // The new start is 30 days ahead. For example, a run at day D sets scheduled jobs to start at
    // D + 30.
    cal.add(Calendar.DATE, Integer.parseInt("30"));
    java.util.Date startDate = cal.getTime();
    Timestamp jobStartDate = new Timestamp(startDate.getTime());

    try
    {
      // Only SCHEDULED executions are pushed back. The restart job then recreates the jobs deleted
      // earlier.
      ps = repoConn.prepareStatement("SELECT DISTINCT mj.job_name, mj.job_owner \n" + "FROM mgmt$job_execution_history mj\n" + "    ,gef_analytic_type ga\n"
          + "WHERE mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n" + "AND mj.state_cycle = 'SCHEDULED'");
      rs = ps.executeQuery();

      writeOutput(m_manager, "----- Attempting to re-schedule Gef data export job(s): -----");
      while (rs.next())
      {
        rowCount++;
        jobName = rs.getString("job_name");
        jobOwner = rs.getString("job_owner");
        Job job = Job.createForExisting(jobName, jobOwner);
        // Assign the new schedule for editing.
        Schedule sche = new Schedule(jobStartDate, null, 0, new TimeZoneInfo());
        job.setSchedule(sche);
        JobManager.instance().editJob(repoConn, job);
        // Each job edit is committed on its own, so jobs rescheduled before a failure keep their
        // new schedule.
        repoConn.commit();
        writeOutput(m_manager, "Re-scheduled " + jobName + " as part of Gef auto upgrade.");
      }
      if (rowCount == 0)
      {
        writeOutput(m_manager, "NO GEF DATA EXPORT JOBS FOUND FOR RE-SCHEDULING.");
      }
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in updating analytics type definition. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.rescheduleRunningJobs: " + e.getMessage());
      return;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Method to schedule gef restart job.
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   */
  private void scheduleGefRestartJob()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    List<String> jobIds = new ArrayList<String>();
    int restartJobDelayInMins = 0;
    try
    {
      // Obtain the job id of Gef Re-Start Data Export Jobs job.
      writeOutput(m_manager, "..... Scheduling Gef Re-Start Data Export Jobs, job .....");
      ps = repoConn.prepareStatement("SELECT job_name,job_id,job_owner,job_type\n" + "FROM   mgmt$jobs\n" + "WHERE  job_name LIKE ('GEF_RESTART_DATAEXPORT_JOBS%')");
      rs = ps.executeQuery();
      while (rs.next())
      {
        String jobId = rs.getString("job_id");
        jobIds.add(jobId);
      }
      // Delete Any Old Instances of GEF_RESTART_DATAEXPORT_JOBS
      writeOutput(m_manager, "Deleting old instance of GEF_RESTART_DATAEXPORT_JOBS job(if applicable).");
      // A failure on one delete stops the loop, so any later old instances are left in place; only
      // one message is written for this.
      try
      {
        for (String jobId : jobIds)
        {
          GEFJobUtils.deleteJob(repoConn, jobId);
        }
      }
      catch (Exception e)
      {
        writeOutput(m_manager, "Old instance of GEF_RESTART_DATAEXPORT_JOBS job NOT found ...");
      }

      // Submit Gef_Restart_DataExportJobs job
      String restartJobName = "GEF_RESTART_DATAEXPORT_JOBS";
      String restartJobDesc = "Gef Re-Start Data Export Jobs";
      String restartJobType = "dbGefRestartETLJobs";
      Job job = Job.createForNew(restartJobName, restartJobType, restartJobDesc);

      // Setting job params.
      String[] customParams = new String[analyticIdJobOwnerList.size()];
      customParams = analyticIdJobOwnerList.toArray(customParams);

      // Add the list of analytic_id that the GEF Restart job
      // will be recreating and scheduling.
      job.addVariable(new JobVariable("customParams", customParams));

      // If no Gef data export jobs are running or scheduled,
      // the Restart job will be submitted immediately (without any delay),
      // otherwise with delay.
      if (!(GefUtils.gefETLJobsExists(repoConn)))
      {
        writeOutput(m_manager, "No Gef data export job(s) are RUNNING or SCHEDULED. Job: GEF_RESTART_DATAEXPORT_JOBS will be scheduled without any delay.");
        // Zero delay means the restart job's start timestamp is the current time, so it is
        // eligible to run at once.
        restartJobDelayInMins = 0;
      }
      else
      {
        writeOutput(m_manager, "Gef data export job(s) are either RUNNING or SCHEDULED. Job: GEF_RESTART_DATAEXPORT_JOBS will be scheduled with 30"
            + " min(s) of delay");
        // The value is in milliseconds, not minutes, because it is added to
        // System.currentTimeMillis(): 30 * 60 * 1000 = 1,800,000 ms, which is a start 30 minutes
        // from now.
        restartJobDelayInMins = Integer.parseInt("30") * 60 * 1000;
      }
      Timestamp jobStartDate = new Timestamp(System.currentTimeMillis() + restartJobDelayInMins);
      Schedule sche = new Schedule(jobStartDate, new TimeZoneInfo());
      job.setSchedule(sche);

      // Submit the job.
      JobManager.instance().submitJob(repoConn, job);

      // Output Job Execution.
      String job_exe_id = job.getExecutionId();
      repoConn.commit();
      writeOutput(m_manager, "Submitted GEF_RESTART_DATAEXPORT_JOBS job with execution_id: " + job_exe_id + "\n");
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Unable to submit GEF_RESTART_DATAEXPORT_JOBS job check logs for more details. ");
      s_log.severe("Exception in GefRegisterAnalytics.scheduleGefRestartJob: " + e.getMessage());
      return;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Method to set given analyticId as non-Active.
   * Called for an upgraded analytics type that has a post upgrade callback
   * defined and data export configured.
   *
   * @param - analyticsId
   * @throws - Nothing.
   * @return - Nothing.
   *
   */
  private void setAnalyticsStatusNonActive(String analyticId)
  {
    PreparedStatement ps = null;
    try
    {
      ps = repoConn.prepareStatement("UPDATE gef_analytic_type\n" + "SET status = ? \n" + "   ,last_update_date = SYSDATE \n" + "WHERE analytic_id = ? ");
      // A status of 9 is what this class writes for non-Active.
      ps.setInt(1, 9);
      ps.setString(2, analyticId);
      ps.executeUpdate();
      repoConn.commit();
      writeOutput(m_manager, "Successfully updated analytics type as non-Active.\n");
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "updated analytics type as non-active, check logs for more details. ");
      s_log.severe("Exception in GefRegisterAnalytics.setAnalyticsStatusNonActive: " + e.getMessage());
      return;
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Method invoke post analytics upgrade callback.
   *
   * @param - Nothing.
   * @throws - Nothing.
   * @return - Nothing.
   *
   */
  private void invokePostAnalyticsUpgradeCallback()
  {
    if ((analyticsWithPostUpdgClbk != null) && (!analyticsWithPostUpdgClbk.isEmpty()))
    {
      writeOutput(m_manager, "----- Invoking Post Analytics Upgrade callback for the below Analytics type(s) -----");
      for (Map.Entry<String, String> analyticsInfo : analyticsWithPostUpdgClbk.entrySet())
      {
        writeOutput(m_manager, analyticsInfo.getValue());
        try
        {
          // Get the OCI credentials.
          GefCredential gfrec = GefDbApi.getOCICred(repoConn, analyticsInfo.getKey());
          
          // Get the data export job owner, if no job exists run callback as SYSMAN.
          String jobOwner = getDataExportJobOwner(analyticsInfo.getKey());
          
          // Build Security context for callback based on job owner or SYSMAN.
          EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
          PostUpgradeCallback work = new PostUpgradeCallback();
          work.setAnalyticId(analyticsInfo.getKey());
          work.setGfrec(gfrec);
          work.setConn(repoConn);
          // The callback runs with the data export job owner's rights, or as SYSMAN when no job is
          // found or the lookup fails.
          secCtx.doWorkAsUser(jobOwner, work);
          // Each callback is committed separately. A failure in one type is logged, and the loop
          // goes on with the next type.
          repoConn.commit();
        }
        catch(Exception e)
        {
          writeOutput(m_manager, "Error invoking callback for: " + analyticsInfo.getValue() + ". Check logs for more details.");
          s_log.severe("Exception in GefRegisterAnalytics.invokePostAnalyticsUpgradeCallback: " + e.getMessage());
        }
      }
      writeOutput(m_manager, " ");

    }
    else
    {
      writeOutput(m_manager, "Post Analytics Upgrade callback not defined/invoked for any analytics type(s).\n");
    }
  }

  /**
   * Method to get job owner for the submitted data export job.
   *
   * @param - analyticsId
   * @throws - Nothing.
   * @return - Job owner, or SYSMAN when no job exists.
   *
   */
  private String getDataExportJobOwner(String analyticsId)
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = repoConn.prepareStatement("SELECT mj.job_id,mj.job_owner\n" + "FROM mgmt$jobs mj\n" + "    ,gef_analytic_type ga\n"
          + "WHERE ga.analytic_id = ? \nAND mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'");
      ps.setString(1, analyticsId);
      rs = ps.executeQuery();
      
      // No data export jobs currently scheduled for given analytics.
      if(!rs.isBeforeFirst())
      {
        writeOutput(m_manager, "Data export job(s) not scheduled, post analytics upgrade callback will be" + "invoked as SYSMAN.");     
        return "SYSMAN";
      }
      // Get job owner for the data export job and return it.
      rs.next();
      writeOutput(m_manager, "Post analytics upgrade callback will be invoked as " + rs.getString("job_owner"));
      return rs.getString("job_owner");      
    }
    catch(Exception e)
    {
      writeOutput(m_manager, "Error in GefRegisterAnalytics.getDataExportJobOwner. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.getDataExportJobOwner: " + e.getMessage());
      return "SYSMAN";
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }
  
  /**
   *
   * Runs upgrade activities specific to the current Gef version.
   *
   * @param - Nothing.
   * @return - Nothing.
   * @throws - Nothing.
   */
  private void versionSpecificUpgrade()
  {
    // The two version literals differ, so this branch never runs as written and
    // enableGetMonTargetOOB is not called from here.
    if("13.5.1.13".equals("13.5.1.10"))
    {
      enableGetMonTargetOOB();
    }
  }
  
  /**
   *
   * Creates the cloud bridge monitoring target when data export is configured.
   *
   * @param - Nothing.
   * @return - Nothing.
   * @throws - Nothing.
   */
  private void enableGetMonTargetOOB()
  {
    // A null argument asks whether any analytics type is configured at all.
    if (analyticsTypesConfigured(null) == false)
    {
      writeOutput(m_manager, "Data export not configured, cloud bridge monitoring target will not be created.\n");
      return;
    }
    try
    {
      // Check for the Cloud Bridge Monitoring Target Existance.
      if(GefUtils.gefMonitoringTargetExists(repoConn))
      {
        writeOutput(m_manager, "Cloud bridge monitoring target exists.\n");
        return;
      }
      if (GefUtils.createGefMonitoringTarget(repoConn) == 0)
      {
        writeOutput(m_manager, "Cloud bridge monitoring target created successfully.\n");
      }
      else
      {
        writeOutput(m_manager, "Unable to create cloud bridge monitoring target.\n");
      }
    }
    catch (Exception e)
    {
      writeOutput(m_manager, "Error in GefRegisterAnalytics.enableGetMonTargetOOB. Check logs for more details.");
      s_log.severe("Exception in GefRegisterAnalytics.enableGetMonTargetOOB: " + e.getMessage());
    }
  }

  /**
   * Utility to write the given message to the job output
   * 
   * @param manager
   *          the command manager
   * @param text
   *          the text to write
   */
  private void writeOutput(CommandManager manager, String text)
  {
    try
    {
      Writer writer = null;
      try
      {
        // The output writer is taken from the repository connection.
        writer = manager.getOutputWriter(repoConn);
        writer.write(text + "\n");
        writer.flush();
        if (repoConn != null)
        {
          // Commit the changes in the repo
          repoConn.commit();
        }
      }
      catch (Throwable e)
      {
        // exception while writing to the output... never mind...
      }
      finally
      {
        try
        {
          if (writer != null)
          {
            writer.flush();
            writer.close();
          }
        }
        catch (Throwable e)
        {
          // exception while closing the output... never mind...
        }
      }
    }
    catch (Exception e)
    {
      // Exception while writing to output ignore
    }
  }

  /**
   * Work class run as the given user that invokes executeCallback to run the post upgrade callback.
   */
  static class PostUpgradeCallback implements EMWork
  {
    /**
     * The connection set here is the job's shared connection, so the callback works inside the
     * same transaction that the caller later commits.
     */
    private String analyticId;
    private Connection conn;
    private GefCredential gfrec;
    
    /**
     * The callback name "post_analytics_upgrade" and the POST/JOB types select which registered
     * callback runs. The parameters come from the credentials given to setGfrec.
     */
    public void doWork() throws Exception
    {
      GefUtils.executeCallback(conn, analyticId, "post_analytics_upgrade", GefUtils.getOCICallbackParam(gfrec), CallbackExecutor.CallbackType.POST,
          CallbackExecutor.CallbackExecutesOn.JOB);
    }
    void setAnalyticId(String analyticId)
    { 
      this.analyticId = analyticId;
    }
    void setConn(Connection conn)
    {
      this.conn = conn;
    }
    void setGfrec(GefCredential gfrec)
    {
      this.gfrec = gfrec;
    }
    GefCredential getGfrec()
    {
      return this.gfrec;
    }
  }  
}
