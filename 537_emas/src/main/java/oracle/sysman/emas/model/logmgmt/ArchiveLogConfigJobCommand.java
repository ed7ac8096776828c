package oracle.sysman.emas.model.logmgmt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HierarchicalLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg;

public class ArchiveLogConfigJobCommand implements CommandExecutor
{
  private final static Logger s_log = Logger.getLogger("oracle.sysman.emas.logmgmt",MASLogViewerMsg.class.getName());
  private final static String NEWLINE           = "\n";
  private final static String TARGET_NAME_PARAM = "targetName";
  private final static String TARGET_TYPE_PARAM = "targetType";
  private final static String ARCHIVE_HOST_TARGET_PARAM        = "archiveHostTarget";
  private final static String ARCHIVE_HOST_TARGET_NAMED_CREDS_PARAM = "archiveHostTargetNamedCreds";
  private final static String ARCHIVE_LOG_LOCATION_PARAM       = "archiveLogLocation";
  private final static String NO_UPDATE_PARAM                  = "noUpdate";
  private final static String ARCHIVE_NAMED_CREDS_OWNER_PARAM  = "archiveNamedCredsOwner";

  private String m_rootTargetName;
  private String m_rootTargetType;
  private String m_archiveHostTargetName;
  private String m_archiveHostTargetNamedCreds;
  private String m_archiveLocation;
  private boolean m_noUpdate;
  private String m_archiveNamedCredsOwner;
  private List<HierarchicalLogTarget> m_rootHierTargets = new ArrayList<HierarchicalLogTarget>();
  private Map<String, HierarchicalLogTarget> m_hierTargetsMap = new HashMap<String, HierarchicalLogTarget>();
  private List<String> m_validHosts = new ArrayList<String>();
  private EMCredentialReference m_archiveHostTargetNamedCredRef;
  private EMCredential m_archiveHostTargetNamedCredential;
  private List<TargetInstance> m_configurableTargets = new ArrayList<TargetInstance>();
  private List<TargetInstance> m_nonUpdateTargets = new ArrayList<TargetInstance>();

  private ResourceBundle m_rb;
  private StringBuilder m_strBuilder = new StringBuilder();

  /**
   * Archive log configuration job command
   * Input Parameters
   * targetName - the config monitor target name
   * targetType - the config monitor target type
   * archiveHostTarget - host target for archive log configuration
   * archiveHostTargetNamedCreds - named credentials for the archive host
   * archiveLogLocation - the root directory for the archive
   * noUpdate - skip targets that already have archive details
   * archiveNamedCredsOwner - owner of the named credentials
   * all targets under the targetName are configured with the above host details
   */
  public int[] executeCommand (String commandName,
                               HashMap commandParameters,
                               CommandManager manager)
  {
    int status   = 5;
    int exitCode = 0;
    Connection conn = null;
    try
    {
      Locale locale = NLSUtil.getClientLocale();
      m_rb = ResourceBundle.getBundle(MASLogViewerMsg.class.getName(),locale);
      // Auto-commit is switched off, so nothing written during the job persists until a commit in
      // executeCommand.
      conn = this.getConnection(manager);

      // get the values from input parameters
      m_rootTargetName             = (String)commandParameters.get(TARGET_NAME_PARAM);
      m_rootTargetType             = (String)commandParameters.get(TARGET_TYPE_PARAM);
      m_archiveHostTargetName      = (String)commandParameters.get(ARCHIVE_HOST_TARGET_PARAM);
      m_archiveHostTargetNamedCreds = (String)commandParameters.get(ARCHIVE_HOST_TARGET_NAMED_CREDS_PARAM);
      m_archiveLocation            = (String)commandParameters.get(ARCHIVE_LOG_LOCATION_PARAM);
      m_archiveNamedCredsOwner      = (String)commandParameters.get(ARCHIVE_NAMED_CREDS_OWNER_PARAM);

      // Considering the value as true only if we have noUpdate param as string
      // value "true".  In all other cases, we are making noUpdate param as false.
      String noUpdateParam          = (String)commandParameters.get(NO_UPDATE_PARAM);
      // Only a case-insensitive "true" turns on noUpdate. A missing value, "yes" or "1" all leave
      // it false, so every target gets updated.
      if(noUpdateParam != null && noUpdateParam.equalsIgnoreCase("true")) 
      {
        m_noUpdate = true;
      }

      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_PARAM_VALIDATION", null);
      this.writeOutput(null, message);
      // validate the given input parameters
      this.validateInputProperties(conn);

      message = MASUtil.getResourceBundleMsg(m_rb, "JOB_RETRIEVING_HIERARCHY", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType)});
      this.writeOutput(null, message);
      // setup the archive target hierarchy
      this.setupArchiveTargetHierarchy(conn);

      message = MASUtil.getResourceBundleMsg(m_rb, "JOB_PROCESSING_TARGETS", null);
      this.writeOutput(null, message);
      // process the archive log settings for the  targets
      for(HierarchicalLogTarget rootTarget:m_rootHierTargets)
      {
        this.processRootTarget(rootTarget);
      }

      message = MASUtil.getResourceBundleMsg(m_rb, "JOB_DB_UPDATION", null);
      this.writeOutput(null, message);
      // insert the new logging settings into the target property set
      this.updateConfigurableTargets(manager, conn);

      // The collected messages go out on the same connection as the configuration updates, so one
      // commit makes both visible.
      this.writeOutput(manager, conn);
      conn.commit();
    }
    catch (Exception se)
    {
      // The failure path always returns 4 and 2. The success path returns 5 and 0.
      status = 4;
      exitCode = 2;
      // The configuration changes are rolled back first. The error text is then added to the
      // buffer and written and committed alone, so the job output still records why it failed.
      this.rollbackChanges(conn);
      writeOutput(se, null);
      try
      {
        this.writeOutput(manager, conn);
        conn.commit();
      }
      catch (Exception ex)
      {
        // We have to swallow this exception.
        // As this is a kind of last attempt to write the error message to output
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return new int[] { status, exitCode};
  }

  /**
   * Gets a database connection from the command manager
   * @param manager
   * @return
   * @throws java.lang.Exception
   */
  private Connection getConnection(CommandManager manager)
          throws Exception
  {
    Connection conn = null;
    try
    {
      conn = manager.getContextConnection();
      conn.setAutoCommit(false);
    }
    catch(Exception ex)
    {
      s_log.severe("Failed to get the database connection", ex);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_DB_CONNECTION_ERROR", new String[]{ex.getMessage()});
      throw new Exception(message, ex);
    }
    return conn;
  }

  /**
   * Validates the input properties received.
   * @throws java.lang.Exception
   */
  private void validateInputProperties(Connection conn)
          throws Exception
  {
    // Validate the target name
    if(m_rootTargetName == null)
    {
      s_log.severe("Input target name is null", new Object[]{});
      String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_NAME", null);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[]{paramName});
      throw new Exception(message);
    }
    // Validate the target type
    if(m_rootTargetType == null)
    {
      s_log.severe("Input target type is null", new Object[]{});
      String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_TYPE", null);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[]{paramName});
      throw new Exception(message);
    }
    // Make sure the target exists
    try
    {
      TargetManager.getInstance().getTargetInstance(m_rootTargetName, m_rootTargetType, conn);
    }
    catch(TargetException ex)
    {
      s_log.severe("Target error for " + m_rootTargetName + "(" +  m_rootTargetType + ")", ex);
        // Only NO_SUCH_TARGET and SQL_EXCEPTION codes are rethrown. A TargetException with any
        // other code is logged and validation goes on.
        if(ex.getCode() == TargetException.NO_SUCH_TARGET)
        {
          String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_NOT_EXIST_ERROR", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType)});
          throw new Exception(message, ex);
        }
        else if(ex.getCode() == TargetException.SQL_EXCEPTION)
        {
          String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CHECK_SQL_ERROR", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType), ex.getMessage()});
          throw new Exception(message, ex);
        }
    }
    // Check for the operator privs on the target
    Exception targetPrivEx = null;
    try
    {
      TargetPermission tgtPerm = new TargetPermission(m_rootTargetType, m_rootTargetName, "OPERATOR_TARGET");
      boolean hasPerm = EMAuthzService.checkEMPermission(conn, tgtPerm);
      if (!hasPerm)
      {
        s_log.severe("User should have operator target privilege to do this operation", new Object[]{});
        String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CONFIG_PRIV_ERROR", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType)});
        targetPrivEx = new Exception(message);
      }
    }
    catch(Exception ex)
    {
      s_log.severe("User should have operator target privilege to do this operation", new Object[]{});
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CONFIG_PRIV_ERROR", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType)});
      targetPrivEx = new Exception(message, ex);
    }
    if(targetPrivEx != null)
    {
      throw targetPrivEx;
    }
    // validate archive host target details
    // validate host target name
    if(m_archiveHostTargetName == null)
    {
      s_log.severe("Input archive host is null", new Object[]{});
      String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_ARCHIVE_HOST", null);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[]{paramName});
      throw new Exception(message);
    }
    // check for valid hosts
    try
    {
      // The valid hosts are appended to a list that starts empty. The archive host must appear in
      // it by exact, case-sensitive name.
      m_validHosts.addAll(LogConfigUtil.getValidArchiveLogHosts(conn));
    }
    catch(Exception ex)
    {
      s_log.severe("Failed to get the list of supported archive hosts", ex);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_VALID_HOSTS_SQL_ERROR", new String[]{ex.getMessage()});
      throw new Exception(message, ex);
    }
    if(!m_validHosts.contains(m_archiveHostTargetName))
    {
      s_log.severe("Input archive host " + m_archiveHostTargetName + " is not a valid archive host", new Object[]{});
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INVALID_ARCHIVE_HOST", new String[]{m_archiveHostTargetName});
      throw new Exception(message);
    }
    // Check the host target named credentials
    if(m_archiveHostTargetNamedCreds == null)
    {
      s_log.severe("Input archive host named credential name is null", new Object[]{});
      String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_ARCHIVE_HOST_CREDS", null);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[]{paramName});
      throw new Exception(message);
    }
    // Check if the named credential input actually exists as named credential
    EMCredential creds = null;
    EMCredentialReference credRef = null;
    try
    {
      // An owner that is null or empty falls back to the current EM user before the named
      // credential is looked up.
      if(m_archiveNamedCredsOwner == null || m_archiveNamedCredsOwner.isEmpty())
      {
        // consider the owner as the current EM user, if there is no owner name passed
        m_archiveNamedCredsOwner= EMExecutionContext.getExecutionContext().getEMUser();
      }
      credRef = (EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_archiveNamedCredsOwner, m_archiveHostTargetNamedCreds, null, EMCredentialObjectFactory.createDefaultActivity()));
      creds = credRef.getCredential();
    }
    catch(EMCredentialException ex)
    {
      s_log.severe("Archive Host named credentials " + m_archiveHostTargetNamedCreds + " may not exist. Check whether you have the sufficient privileges to access it", ex);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_ARCHIVE_HOST_CREDS_CHECK_ERROR", new String[]{m_archiveHostTargetNamedCreds});
      throw new Exception(message, ex);
    }
    // check host login for the given named credentials
    try
    {
      // The host login is tested before the reference and credential are kept in fields. They are
      // stored only once the test has passed.
      this.validateHostCreds(m_archiveHostTargetName, credRef);
    }
    catch(Exception ex)
    {
      s_log.severe("Archive Host named credentials " + m_archiveHostTargetNamedCreds + " are invalid", ex);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_ARCHIVE_HOST_CREDS_INVALID", new String[]{m_archiveHostTargetNamedCreds, ex.getMessage()});
      throw new Exception(message, ex);
    }
    // These fields are handed unchanged to the root targets and from there to every descendant.
    m_archiveHostTargetNamedCredRef = credRef;
    m_archiveHostTargetNamedCredential = creds;

    // Validate the archive location
    if(m_archiveLocation == null)
    {
      s_log.severe("Input archive location is null", new Object[]{});
      String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_ARCHIVE_LOCATION", null);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[]{paramName});
      throw new Exception(message);
    }
  }

  /**
   * Setup the hierarchy for the archive targets.
   * @param conn
   * @throws java.lang.Exception
   */
  private void setupArchiveTargetHierarchy(Connection conn)
          throws Exception
  {
    // Make a map of all the root targets and its descendants
    try
    {
      // This replaces the initial empty list with the configurable hierarchy under the root
      // target. Each entry may carry its own descendants.
      m_rootHierTargets = LogConfigUtil.getConfigurableTargetHierarchy(m_rootTargetName, m_rootTargetType, conn);
      for(HierarchicalLogTarget parentTarget:m_rootHierTargets)
      {
        this.buildArchiveTargetsMap(parentTarget, m_hierTargetsMap);
      }
      // This loads each target's existing archive configuration into the map entries. The noUpdate
      // checks in processRootTarget and processHierarchicalTarget rely on those loaded values.
      LogConfigUtil.queryTargetConfiguration(m_hierTargetsMap.values(), conn, true);
    }
    catch(TargetException ex)
    {
      s_log.severe("Target error while generating the hierarchy for " + m_rootTargetName + "(" +  m_rootTargetType + ")", ex);
        // As in validateInputProperties, any other TargetException code falls through. The method
        // then returns normally with whatever hierarchy was built.
        if(ex.getCode() == TargetException.NO_SUCH_TARGET)
        {
          String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_NOT_EXIST_ERROR", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType)});
          throw new Exception(message, ex);
        }
        else if(ex.getCode() == TargetException.SQL_EXCEPTION)
        {
          String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CHECK_SQL_ERROR", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType), ex.getMessage()});
          throw new Exception(message, ex);
        }
    }
    catch(SQLException se)
    {
      s_log.severe("sql error while generating the hierarchy for " + m_rootTargetName + "(" +  m_rootTargetType + ")", se);
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_HIERARCHY_SQL_ERROR", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType), se.getMessage()});
      throw new Exception(message, se);
    }
  }

  /**
   * Make a map of the given target and its descendants.
   * @param parentTarget
   * @param archiveTargetsMap
   */
  private void buildArchiveTargetsMap(HierarchicalLogTarget parentTarget, Map<String, HierarchicalLogTarget> archiveTargetsMap)
  {
    // add the parent
    if(!archiveTargetsMap.containsKey(parentTarget.getTargetName() + parentTarget.getTargetType()))
    {
      archiveTargetsMap.put(parentTarget.getTargetName() + parentTarget.getTargetType(), parentTarget);
    }
    // Add the descendants
    for(HierarchicalLogTarget child:parentTarget.getChildLogTargets())
    {
      this.buildArchiveTargetsMap(child, archiveTargetsMap);
    }
  }

  /**
   * Validate the given host and the credentials.
   * @param hostName
   * @param hostCredentialReference
   * @throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException
   */
  private void validateHostCreds(String hostName, EMCredentialReference hostCredentialReference) throws EMCredentialException
  {
     // get the named credentials
     EMCredential hostCreds = hostCredentialReference.getCredential();
     //test the credentials and its validity
     TestHostCredential testHostCredential = new TestHostCredential();
     EMTestResult result = testHostCredential.testCredential(hostName, "host", hostCreds);
     // Any nonzero exit code from the credential test counts as a failed login.
     if(result.getExitCode() != 0)
     {
       // Extract the user name from credentials
       String userName = new String(hostCreds.getAttributeValue("HostUserName"));
       Object[] hostArgs = {hostName, userName, result.getError()};
       s_log.severe("Connection to host " + m_archiveHostTargetName + " as user " + userName + " failed. " + result.getError(), new Object[]{});
       String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_HOST_LOGIN_FAILED", hostArgs);
       // This throws EMCredentialException with the localized message. validateInputProperties
       // wraps that message in JOB_ARCHIVE_HOST_CREDS_INVALID.
       throw new EMCredentialException(null, message);
     }
  }

  /**
   * Gets the configuration for the root target and then goes down
   * the hierarchy to configure the descendants.
   * @param rootTarget
   */
  private void processRootTarget(HierarchicalLogTarget rootTarget)
  {
    // Set the archive details
    if(m_noUpdate && rootTarget.getHostName() != null  &&  rootTarget.getHostCredsReference()!= null && rootTarget.getHostCreds()!=null &&
        rootTarget.getLocations() != null && rootTarget.getLocations().size() >0)
    {
      // This is a target for which details are already been gathered. It is not required to update this target.
      m_nonUpdateTargets.add(rootTarget.getTargetInstance());
    }
    else
    {
      m_configurableTargets.add(rootTarget.getTargetInstance());
    }
    // The root always gets the new archive host, credentials and location, even when it was listed
    // as non-updated above. The lists only decide which targets reach the database. The children
    // still copy these values from the root in processHierarchicalTarget.
    rootTarget.setHostName(m_archiveHostTargetName);
    rootTarget.setHostCredsReference(m_archiveHostTargetNamedCredRef);
    rootTarget.setHostCreds(m_archiveHostTargetNamedCredential);
    List<String> dirs = new ArrayList<String>();
    dirs.add(m_archiveLocation);
    rootTarget.setLocations(dirs);
    this.processHierarchicalTarget(rootTarget);
  }

  /**
   * Configures the hierarchical targets.
   * @param hierTarget
   */
  private void processHierarchicalTarget(HierarchicalLogTarget hierTarget)
  {
    // Set the archive details for the child targets of this target.
    for(HierarchicalLogTarget childTarget:hierTarget.getChildLogTargets())
    {
      // A child is skipped under noUpdate only if it already has a host name, a credential
      // reference, credentials and at least one location. Missing any of these puts it in the
      // update list.
      if(m_noUpdate && childTarget.getHostName() != null  &&  childTarget.getHostCredsReference()!= null && childTarget.getHostCreds()!=null &&
        childTarget.getLocations() != null && childTarget.getLocations().size() >0)
      {
        m_nonUpdateTargets.add(childTarget.getTargetInstance());
      }
      else
      {
        m_configurableTargets.add(childTarget.getTargetInstance());
      }

      // This reads the parent's location, which this loop or processRootTarget set before
      // recursing. The children must be handled after their parent's setLocations call, or this
      // value is stale.
      String parentArchiveLocation = hierTarget.getLogLocation();
      String childArchiveLocation  = null;
      // Example: with root location "/arch", a child shown as "app1" gets "/arch/app1". Any child
      // of a weblogic_j2eeserver target keeps the server's own path.
      if(hierTarget.getTargetType().equalsIgnoreCase("weblogic_j2eeserver"))
      {
        // Children of a WebLogic server share the server's archive location
        // instead of getting a subdirectory of their own.
        childArchiveLocation = parentArchiveLocation;
      }
      else
      {
        childArchiveLocation = parentArchiveLocation + "/" + childTarget.getTargetDisplayName();
      }
      childTarget.setHostName(hierTarget.getHostName());
      childTarget.setHostCredsReference(hierTarget.getHostCredsReference());
      childTarget.setHostCreds(hierTarget.getHostCreds());
      List<String> dirs = new ArrayList<String>();
      dirs.add(childArchiveLocation);
      childTarget.setLocations(dirs);

      // Set the logging details for the child targets of the child target.
      this.processHierarchicalTarget(childTarget);
    }
  }

  /**
   * Updates the property set of configurable targets with new archive settings
   * @param manager
   * @param conn
   * @throws java.lang.Exception
   */
  private void updateConfigurableTargets(CommandManager manager, Connection conn)
          throws Exception
  {
    // The count of skipped targets is reported before any update. It includes both roots and
    // descendants kept under noUpdate.
    if(m_nonUpdateTargets.size() > 0)
    {
      // Some targets are not required to be updated
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_NONUPDATED_TARGETS_MSG", new String[]{"" + m_nonUpdateTargets.size()});
      this.writeOutput(null, message);
    }
    if(m_configurableTargets.size() > 0)
    {
      List<HierarchicalLogTarget> configHierTargets = new ArrayList<HierarchicalLogTarget>();
      for(TargetInstance target:m_configurableTargets)
      {
        // The key is name followed by type with no separator. It has to match the key built in
        // buildArchiveTargetsMap, or get returns null and a null goes into the update list.
        configHierTargets.add(m_hierTargetsMap.get(target.getName() + target.getType()));
      }
      try
      {
        // All configurable targets go in one call on the shared connection. A failure here reaches
        // the rollback in executeCommand.
        LogConfigUtil.updateTargetConfiguration(configHierTargets, conn, true);
      }
      catch (Exception ex)
      {
        s_log.severe("Failed to update the archive target configuration", ex);
        String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_UPDATE_FAILED_TARGETS_MSG", new String[]{m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType), ex.getMessage()});
        throw new Exception(message, ex);
      }
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_UPDATED_TARGETS_NSG", new String[]{"" + m_configurableTargets.size()});
      this.writeOutput(null, message);
    }
    else
    {
      // An empty update list is not an error. The job reports it and still commits the output.
      String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_EMTPY_UPDATE_TARGETS_MSG", null);
      this.writeOutput(null, message);
    }
  }

  private void writeOutput(Exception ex, String message)
  {
    if(ex != null)
    {
      // Each message ends with two newlines, so entries show as separate paragraphs in the job
      // output.
      m_strBuilder.append(ex.getMessage() + NEWLINE + NEWLINE);
    }
    if(message != null)
    {
      m_strBuilder.append(message + NEWLINE + NEWLINE);
    }
  }

  /**
   * Writes the collected messages to the job output
   * @param manager
   * @param conn
   * @throws java.lang.Exception
   */
  private void writeOutput(CommandManager manager, Connection conn)
          throws Exception
  {
    try
    {
      // The whole buffer is written in one call. In the failure path it holds both the progress
      // messages and the error text.
      manager.writeOutput(conn,  m_strBuilder.toString());
    }
    catch (Exception ex1)
    {
      s_log.severe("Exception while writing the messages to output", ex1);
      throw ex1;
    }
  }

  /**
   * Rollback the changes done to the database
   * @param conn
   */
  private void rollbackChanges(Connection conn)
  {
    try
    {
      // A rollback failure is only logged, so the error output after it can still be attempted.
      conn.rollback();
    }
    catch (Exception ex)
    {
      // This exception is being swallowed. For information purpose we can log this
      s_log.warning("Failed to rollback the changes", ex);
    }
  }
}
