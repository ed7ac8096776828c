package oracle.sysman.emai.model.sca.deploy;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;

import oracle.integration.platform.blocks.deploy.servlet.CompositeDeployerClient;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.deploy.DeployConstants.DeployCommands;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.util.Credentials;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.model.sca.util.WASTargetUtil;
import oracle.sysman.emai.rsc.sca.DeployMsg;

/**
 * Deploys, redeploys and undeploys SOA composites on the selected
 * deployment targets through CompositeDeployerClient.
 * <br>
 * <b>Usage:</b><pre>
 *   Deployer deployer = Deployer.getInstance(command, locale);
 *   
 *   // optional: to specify a user supplied credential, by default the
 *   // credential of each connection will be used
 *   // Setting credential via deployer overrides the credential for all targets
 *   deployer.setCredentials(credential);
 *   
 *   deployer.resetDeployerForNewArchive(archive, false, plan, archiveName);
 * 
 *   deployer.buildup();
 *   deployer.setSelectedDeploymentTargets(...);
 *   deployer.execute();
 * </pre>
 */
public final class Deployer
{
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(Deployer.class);
  
  // common parameter
  protected Locale _locale;
  private Credentials _credential;

  // constant attributes
  protected DeployCommands _deploymentCommand = DeployCommands.deploy;

  protected String _archiveName;
  protected String _archivePath;
  protected String _planPath;
  protected String _planOption = "new";
  protected File _plan = null;

  
  protected List<CompositeDN> _compositeDNs;
  protected CompositeMode _modeFilter;

  // -10: not executed yet, 0: executing, 1: completed, -1: failed
  protected int _deployStatus = -10;
  protected int _deployProgress = 0;
  protected List<Map> _deployMessages;

  protected boolean _isDefault = false;

  // selected deployment info
  protected SOADeployedAppInfo _selectedAppInfo = null;
  protected List<SOADeployTargetInfo> _selectedDeploymentTargets = null;

  // autodiscovered info
  protected List<SOADeployTargetInfo> _discoveredTargets = null;
  protected List<SOADeployedAppInfo> _deployedApps = null;

  protected InstallDirInfo _installDir;


  /**
   * Gets a Deployer instance. 
   * Users can use this method to get a new deployer for a deployment, or 
   * change deploy commands by setting different deployment command 
   * (deploy/undeploy/redeploy).
   * @param deploymentCommand
   * @throws Exception
   */
  public static Deployer getInstance(DeployCommands deploymentCommand, Locale locale) throws Exception
  {
    Deployer deployer = new Deployer(deploymentCommand, locale);
    return deployer;
  }

  /**
   * Creates a deployer for the given command; a null command keeps the
   * default deploy command.
   * @param deploymentCommand
   * @throws Exception
   */
  public Deployer(DeployCommands deploymentCommand, Locale locale) throws Exception
  {
    if (deploymentCommand != null)
    {
      _deploymentCommand = deploymentCommand;
    }
    this._locale = locale;
  }

  /**
   * Creates a new InstallDirInfo object for the deployer.
   * @param archive
   * @param plan
   * @return
   * @throws IOException
   */
  protected InstallDirInfo _getNewInstallDirInfo(
    String archive,
    String plan,
    boolean   isTempArchive,
    String    archiveName
  ) throws IOException
  {
    return new InstallDirInfo(archive, plan, 
                              isTempArchive, archiveName);
  }

  /**
   * Resets the deployer for a new composite.
   * User uses this method when handles a new composite.  
   * @param archive
   * @param plan
   * @param archiveName
   * @throws IOException
   */
  public void resetDeployerForNewArchive(
    String    archive,
    boolean   isArchiveUploaded,
    String    plan,
    String    archiveName
  ) throws IOException
  {
    setArchiveName(archiveName);
    // Must run before setArchivePath: for an uploaded archive the InstallDirInfo moves the file
    // into a fresh temporary directory, and the path recorded here is that new location, not the
    // one passed in.
    _installDir = _getNewInstallDirInfo(archive, plan, isArchiveUploaded, archiveName);
    setArchivePath(_installDir.getArchiveFile().getAbsolutePath());

    // A null plan gives a null plan path, which is passed on to setSar as it stands during
    // execute.
    if (_installDir.getPlanFile() == null)
    {
      setPlanPath(null);
    }
    else
    {
      setPlanPath(_installDir.getPlanFile().getAbsolutePath());
    }
  }

  public InstallDirInfo getInstallDirInfo()
  {
    return _installDir;
  }

  /**
   * Releases resources needed by the Deployer. Currently there is nothing
   * to release.
   */
  public void release()
  {
    return;
  }

  /**
   * Sets up the deployer for deployment.  Users should call this method
   * before executing the deployer. Call this method as late as possible;
   * preferably after user supplies all needed parameters. 
   * <p>
   * For deploy and redeploy, the composite DNs are read from the archive.
   * @throws Exception if the archive contains no composite
   */
  public void buildup() throws Exception
  {
    // Needed for deploy, or redeploy there is no specific order for setting the
    // deployment parameters. Do steps which relies on other informations here.
    if (isDeploy() || isRedeploy())
    {
      // Reads the archive at _archivePath, so resetDeployerForNewArchive must have run first;
      // undeploy skips this step and needs the composite set through the selected application info
      // instead.
      _compositeDNs = SOAArchiveHelper.getCompositeDNs(_archivePath);
      // getCompositeDNs prints errors and returns whatever it found, so an unreadable or missing
      // archive shows up here as an empty list rather than an exception.
      if (_compositeDNs.size() == 0)
      {
        // Use the localized message, or the key if none is found
        ResourceBundle deployBundle = 
            ResourceBundle.getBundle(DeployMsg.class.getName(), _getLocale());
        String temp = null;
        try {
          temp = deployBundle.getString("ERROR_INVALID_SOA_ARCHIVE");
        } catch (Exception e) {
          temp = "ERROR_INVALID_SOA_ARCHIVE";
        }
        LocalizedMessage msg = new LocalizedMessage(temp);
        throw new EMSystemException(MessageType.ERROR, msg, msg, null);
      }
    }
  }

  /**
   * Gets the path of the SOA archive.
   * @return String the archive path
   */
  public String getArchivePath()
  {
    return _archivePath;
  }

  /**
   * Sets the path of the SOA archive.
   * @param data
   */
  public void setArchivePath(String data)
  {
    _archivePath = data;
  }

  /**
   * The SOA archive of the InstallDir created for deployment.
   * 
   * @return java.io.File
   */
  public File getArchive()
  {
    return getInstallDirInfo().getArchiveFile();
  }


  /**
   * @return Returns the planPath.
   */
  public String getPlanPath()
  {
    return _planPath;
  }


  /**
   * @param data The planPath to set.
   */
  public void setPlanPath(String data)
  {
    _planPath = data;
  }

  /**
   * @return java.io.File
   */
  public File getPlan()
  {
    return getInstallDirInfo().getPlanFile();
  }


  /**
   * @return Returns the planOption.
   */
  public String getPlanOption()
  {
    return _planOption;
  }


  /**
   * @param data The planOption to set.
   */
  public void setPlanOption(String data)
  {
    _planOption = data;
  }

  /**
   * @return list of oracle.sysman.emai.model.sca.share.blocks.CompositeDN 
   */
  public List<CompositeDN> getCompositeDNs()
  {
    return _compositeDNs;
  }

  /**
   * Get the first CompositeDN
   * 
   * @return oracle.sysman.emai.model.sca.share.blocks.CompositeDN 
   */
  public CompositeDN getCompositeDN()
  {
    // A non-empty list is assumed; an empty list makes get(0) throw instead of returning null.
    if (_compositeDNs != null) {
      return _compositeDNs.get(0);
    }
    return null;
  }

  /**
   * Set the composite DN list
   * 
   * @param compositeDNs list of oracle.sysman.emai.model.sca.share.blocks.CompositeDN 
   */
  public void setCompositeDNs(List<CompositeDN> compositeDNs)
  {
    _compositeDNs = compositeDNs;
  }

  /**
   * Just sets the composite DN list as one element list
   * 
   * @param compositeDN oracle.sysman.emai.model.sca.share.blocks.CompositeDN 
   */
  public void setCompositeDN(CompositeDN compositeDN)
  {
    _compositeDNs = new ArrayList<CompositeDN>();
    _compositeDNs.add(compositeDN);
  }


  /**
   * Gets the archive name set by resetDeployerForNewArchive().
   * @return archive name
   */
  public String getArchiveName()
  {
    return _archiveName;
  }

  /**
   * Sets the archive name.
   * @param data archive name
   */
  public void setArchiveName(String data)
  {
    _archiveName = data;
  }

  public void setAsDefault(boolean isDefault)
  {
    _isDefault = isDefault;
  }

  /**
   * Get the credentials currently being used by the deployer for authentication
   * 
   * @return oracle.sysman.emai.model.sca.util.Credentials
   */
  public Credentials getCredentials()
  {
    return _credential;
  }

  /**
   * Set the credentials to use by the deployer for authentication 
   * If a null input is provided, the deployer will use the credentials
   * of each connection.
   * 
   * @param credential oracle.sysman.emai.model.sca.util.Credentials
   */
  public void setCredentials(Credentials credential)
  {
    _credential = credential;
  }

  /**
   * The deployed application info of a selected deployed SOA composite.<p>
   * This attribute is valid for undeploy/redeploy commands. 
   * It is optional for deploy command.
   * @return oracle.sysman.emai.model.sca.deploy.SOADeployedAppInfo
   */
  public SOADeployedAppInfo getSelectedApplicationInfo()
  {
    return _selectedAppInfo;
  }

  /**
   * See getSelectedApplicationInfo().
   * @param appInfo
   */
  public void setSelectedApplicationInfo(SOADeployedAppInfo appInfo)
  {
    _selectedAppInfo = appInfo;
  }

  /**
   * @return List containing deployment targets selected for deploy
   */
  public List<SOADeployTargetInfo> getSelectedDeploymentTargets()
  {
    // When no targets were set, this falls back to the one target of the selected application and
    // caches it, so later calls keep that list even if the selected application changes.
    if (_selectedDeploymentTargets != null)
    {
      return _selectedDeploymentTargets;
    }
    else
    {
      SOADeployedAppInfo dAInfo = getSelectedApplicationInfo();
      if (dAInfo != null)
      {
        _selectedDeploymentTargets = new ArrayList<SOADeployTargetInfo>();
        _selectedDeploymentTargets.add(dAInfo.getDeployTarget());
      }
    }
    return _selectedDeploymentTargets;
  }

  /**
   * Set the target for deployment
   * 
   * @param selectedDeploymentTargets List of deployment targets
   */
  public void setSelectedDeploymentTargets(
    List<SOADeployTargetInfo> selectedDeploymentTargets
  )
  {
    // The list must be non-empty, and getCompositeDNs must already be non-null, which for deploy
    // and redeploy means buildup has run.
    this._selectedDeploymentTargets = selectedDeploymentTargets;
    
    // WLS: use the partition of the target
    // WAS: only need one partition to get the cell target calculated
    SOADeployTargetInfo targetInfo = 
      this._selectedDeploymentTargets.get(0);
    
    // Copy the composite DNs into a new list w/ the correct partition
    List<CompositeDN> compDNs = getCompositeDNs();
    List<CompositeDN> updatedDNs = new ArrayList<CompositeDN>();
    for(CompositeDN compDN:compDNs) 
    {
      // Every composite DN is rebuilt against the first target's partition, replacing the
      // "default" partition set when the archive was read; name and revision are kept.
      updatedDNs.add(new CompositeDN(targetInfo.getSelectedPartition(),compDN.getName(), compDN.getRevision()));
    }
    
    setCompositeDNs(updatedDNs);
  }


  /**
   * To get apps of certain mode;
   * Set to NULL to get apps of all modes.
   * 
   * @param modeFilter the mode filter used to get deployed applications of desired mode.
   */
  public void setModeFilter(CompositeMode modeFilter)
  {
    // The cached app list is dropped whenever the filter changes or is cleared, so
    // getDiscoveredApps recomputes it against the new filter.
    if (modeFilter == null || !modeFilter.equals(_modeFilter))
    {
      _deployedApps = null;
    }
    _modeFilter = modeFilter;
  }

  public CompositeMode getModeFilter()
  {
    return _modeFilter;
  }

  /**
   * Get all deployed composites of the discovered deployment targets that
   * match the mode filter.<p>
   * 
   * Note: User has to collect target info first before calling this method;
   * otherwise an empty list is returned.
   * 
   * @return java.util.List containing deployed apps info
   * @throws Exception
   */
  public List<SOADeployedAppInfo> getDiscoveredApps() throws Exception
  {
    if (_deployedApps != null)
    {
      return _deployedApps;
    }
    
    List<SOADeployTargetInfo> targets = _discoveredTargets;
    if (targets == null)
    {
      // Returns a fresh empty list without caching it, so once targets are discovered the next
      // call builds the real list.
      return new ArrayList<SOADeployedAppInfo>();
    }
    _deployedApps = new ArrayList<SOADeployedAppInfo> ();

    for (int i = 0; i < targets.size(); i++)
    {
      SOADeployTargetInfo tInfo = targets.get(i);
      List<SOADeployedAppInfo> aInfoList = tInfo.getDeployedAppsInfo();
      if (aInfoList != null)
      {
        for (int j = 0; j < aInfoList.size(); j++)
        {
          SOADeployedAppInfo aInfo = aInfoList.get(j);
          if (_modeFilter == null || _modeFilter.equals(aInfo.getMode()))
          {
            _deployedApps.add(aInfo);
          }
        }
      }
    }
    return _deployedApps;
  }

  
  /**
   * Get the deployment targets of the context target. The result is
   * discovered once and cached.
   * 
   * @param ctxTargetName name of the context target
   * @param ctxTargetType type of the context target
   * @param model the deploy model passed to each target info
   * @return A list of target information
   * @throws Exception
   */
  public List<SOADeployTargetInfo> getDiscoveredDeploymentTargets(
    String ctxTargetName,
    String ctxTargetType,
    DeployModel model
  )
  throws Exception
  {
    // Discovery runs only once per deployer; later calls return the cached list even when the
    // context target or model differs.
    if (_discoveredTargets == null)
    {
      _discoveredTargets = new ArrayList<SOADeployTargetInfo>();
      
      TargetUtil targetUtil = TargetUtil.getInstance(null);

      Map<String, TargetInstance> soaDeployTargets =
        targetUtil.getDeployTargets(ctxTargetName, ctxTargetType);
      Set<String> keys = soaDeployTargets.keySet();
      for (String name : keys)
      {
        SOADeployTargetInfo info = null;
        // The target info class follows the kind of TargetUtil returned, WebSphere or WebLogic.
        if (targetUtil instanceof WASTargetUtil)
        {
          info = new WASSOADeployTargetInfo(soaDeployTargets.get(name), model);
        }
        else
        {
          info = new WLSSOADeployTargetInfo(soaDeployTargets.get(name), model);
        }
        _discoveredTargets.add(info);
      }
    }
    return _discoveredTargets;
  }


  /**
   * Sets deployment options specific to each deploy target type.  
   * Currently no options are supported.
   * 
   * @param name
   * @param value
   */
  public void setDeploymentOptions(String name, Object value)
  {
    return;
  }


  /**
   *  
   * A deployer itself is a runner for FMW deployer.
   * @throws Exception
   */
  public void execute() throws Exception
  {
    _deployStatus = 0;
    try
    {
      _execute();
    }
    catch (Exception e)
    {
      // A failure that escapes the run marks it failed, so the task state does not stay executing.
      _deployStatus = -1;
      throw e;
    }
  }

  private void _execute() throws Exception
  {
    _deployProgress = 0;
    // Messages and progress start over on each run; status stays -1 after any failure on any
    // target, otherwise it becomes 1 at the end.
    _deployMessages = new ArrayList<Map>();


    List<SOADeployTargetInfo> deployTargets = getSelectedDeploymentTargets();

    // An empty target list gives zero here, and the division in the progress step would throw
    // ArithmeticException if a connection loop ever ran; with no targets the loop is skipped and
    // the status becomes 1.
    int progressSteps = deployTargets.size();

    for (SOADeployTargetInfo deployTarget : deployTargets)
    {

      List<SOADeployConnectionInfo> connInfos =
        deployTarget.getConnectionInfos();
      for (SOADeployConnectionInfo connInfo : connInfos)
      {
        // Each connection of a target is tried in order until one returns 200; failed ones
        // continue to the next, and endSession runs for every attempt.
        CompositeDeployerClient deployClient = new CompositeDeployerClient(connInfo.getProtocol(), connInfo.getHost(), 
            connInfo.getPort(), connInfo);

        try
        {
          // Do not prompt for credentials
          deployClient.setDisableAuthPrompter(true);

          // Use specified/overridden credentials before using default ones
          if (_credential != null)
          {
            deployClient.setBasicAuth(_credential.getUser(),
                _credential.getPassword());
          }
          else
          {
            deployClient.setBasicAuth(connInfo.getUser(),
                connInfo.getPassword());
          }

          deployClient.setCommand(this.getDeployCommand());

          if (this.isDeploy())
          {
            _addDeployProgressKeyMessage("DEPLOY_PROGRESS_IN_PROGRESS", 
                    new Object[]  {deployTarget.getSelectedPartition().getName(),
                    deployTarget.getText()});

            deployClient.setDomain(deployTarget.getSelectedPartition()
                .getName());
            deployClient.setForceDefault(_isDefault);
            deployClient.setSar(getArchivePath(), _planPath);
          }
          else if (this.isUndeploy())
          {
            CompositeDN compositeDN = _selectedAppInfo.getCompositeDN();
            _addDeployProgressKeyMessage("UNDEPLOY_PROGRESS_IN_PROGRESS",
                    new Object[]  {compositeDN.getDisplayName(),
                    deployTarget.getText()});
            deployClient.setCompositeDN(compositeDN.getLocatorFormat());
          }
          else if (this.isRedeploy())
          {
            _addDeployProgressKeyMessage("REDEPLOY_PROGRESS_IN_PROGRESS",
                    new Object[]  {deployTarget.getText()});
            deployClient.setForceDefault(_isDefault);
            deployClient.setSar(getArchivePath(), _planPath);
            deployClient.setDomain(deployTarget.getSelectedPartition()
                .getName());
          }
          
          // Half of one target's share is added per attempt; with 4 targets 100/(4*2) adds 12, and
          // 100/4 adds 25 after the target. Integer division means the total can stay below 100
          // and can exceed it after several failed attempts.
          _deployProgress += 100/(progressSteps*2);
          
          int deployStatusCode = deployClient.sendRequest();

          if (deployStatusCode != 200)
          {
            _deployStatus = -1;

            if (this.isDeploy())
            {
              _addDeployProgressKeyMessage("DEPLOY_PROGRESS_COMPOSITE_DEPLOY_FAILED", 
                      new Object[]  {deployTarget.getText()});
            }
            else if (this.isUndeploy())
            {
              _addDeployProgressKeyMessage("UNDEPLOY_PROGRESS_COMPOSITE_UNDEPLOY_FAILED", 
                      new Object[]  {_selectedAppInfo.getCompositeDN().getDisplayName(), 
                      deployTarget.getText()});
            }
            else if (this.isRedeploy())
            {
              _addDeployProgressKeyMessage("REDEPLOY_PROGRESS_COMPOSITE_REDEPLOY_FAILED", 
                      new Object[]  {deployTarget.getText()});
            }

            if (deployStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED)
            {
              // A 401 drops the override credentials, so the next connections and targets fall
              // back to each connection's own user and password.
              _credential = null;
              _addDeployProgressKeyMessage("SSO_INVALID_CREDENTIALS", 
                null);
                // The status is already -1, so the run reports failure even if a later connection
                // succeeds.
                continue;
            }
            else if (deployStatusCode == HttpURLConnection.HTTP_NOT_FOUND)
            {
              _addDeployProgressKeyMessage("DEPLOY_ERROR_DEPLOY_INFRA", 
                    new Object[] {connInfo.getConnStr()});
              continue;
            }
            else
            {
              if (deployClient.getErrorMsg() != null)
              {
                _addDeployProgressMessage(deployClient.getErrorMsg());
              }
              continue;
            }
          }
          else
          {
            if (this.isDeploy())
            {
              _addDeployProgressKeyMessage("DEPLOY_PROGRESS_COMPOSITE_DEPLOYED", 
                      new Object[]  {deployTarget.getText()});
            }
            else if (this.isUndeploy())
            {
              _addDeployProgressKeyMessage("UNDEPLOY_PROGRESS_COMPOSITE_UNDEPLOYED",
                            new Object[]  {deployTarget.getText()});
            }
            else if (this.isRedeploy())
            {
              _addDeployProgressKeyMessage("REDEPLOY_PROGRESS_COMPOSITE_REDEPLOYED", 
                      new Object[]  {deployTarget.getText()});
            }
          }
        }
        finally
        {
          deployClient.endSession();
        }
        // Stop after the first connection that succeeded
        break;
      }
      // Added once per target whether or not any connection succeeded.
      _deployProgress += 100/progressSteps;
    }
    if (_deployStatus == 0)
      _deployStatus = 1;
  }

  /**
   * Creates a deployment task. No task is created by this deployer.
   * @return null
   * @throws Exception
   */
  public String createTask(boolean start, MBeanServerConnection masConn)
    throws Exception
  {
    return null;
  }

  /**
   * Gets the task ID of the current deployment task.
   * @return null, no task is created by this deployer
   */
  public String getCurrentTaskID()
  {
    return null;
  }

  /**
   * Get deployment targets
   * 
   * @return null
   */
  public String[] getDeployTargets()
  {
    return null;
  }

  /**
   * Gets the progress messages of the last execution. Each entry is a Map
   * holding the text under the key "message".
   * 
   * @return List of message Map
   */
  public List getDeployProgressMessage()
  {
    return _deployMessages;
  }
  
 
  /**
   * Falls back to the key itself when the bundle lacks it; parameters are formatted with
   * MessageFormat only when non-null, so a key text with quotes or braces is left untouched.
   */
  void _addDeployProgressKeyMessage(String messageKey, Object []parameters)
  {
      // Use the localized message, or the key if none is found
      ResourceBundle deployBundle = 
          ResourceBundle.getBundle(DeployMsg.class.getName(), this._getLocale());
      String message = null;
      try {
        message = deployBundle.getString(messageKey);
      } catch (Exception e) {
        message = messageKey;
      }
      if (parameters != null)
      {
          message = MessageFormat.format(message, parameters);
      }
      _addDeployProgressMessage(message);
  }
  
  void _addDeployProgressMessage(String message)
  {
    HashMap<String, String> messageDetails = new HashMap<String, String>();
    messageDetails.put("message", message);
    // Only the "message" entry is set, so getPrintableMessage prints these without timestamp or
    // target. Calling this before execute throws, because the list is still null.
    _deployMessages.add(messageDetails);
  }


  /**
   * Gets the state of the current deployment task:
   * -10 if not executed, 0 while executing, 1 when completed, -1 on failure.
   * @return int
   */
  public int getDeployTaskState()
  {
    return _deployStatus;
  }


  /**
   * Gets the completed deployment progress percentage of the current 
   * deployment task.
   * @return int
   */
  public int getDeployTaskCompletedPercentage()
  {
    return _deployProgress;
  }

  /**
   * Checks if a deployment has been submitted.  Use this to check with
   * getCurrentTaskID().
   * @return boolean
   */
  public boolean isTaskSubmitted()
  {
    if (getCurrentTaskID() == null)
    {
      return false;
    }
    return true;
  }

  public String getDeployCommand()
  {
    return _deploymentCommand.toString();
  }

  public void setDeployCommand(String data)
  {
    // Throws IllegalArgumentException unless the text matches a DeployCommands constant name
    // exactly.
    _deploymentCommand = DeployCommands.valueOf(data);
  }

  public boolean isDeploy()
  {
    String com = getDeployCommand();
    return com.equals(DeployCommands.deploy.toString());
  }

  public boolean isRedeploy()
  {
    String com = getDeployCommand();
    return com.equals(DeployCommands.redeploy.toString());
  }

  public boolean isUndeploy()
  {
    String com = getDeployCommand();
    return com.equals(DeployCommands.undeploy.toString());
  }

  /**
   * Gets SOA archive.  File object is created based on _archivePath.
   * @return File handle to a SOA archive. null if none was set.
   */
  protected File _getArchive()
  {
    if (_archivePath == null)
    {
      return null;
    }
    else
    {
      return new File(_archivePath);
    }
  }


  protected Locale _getLocale()
  {
    return _locale;
  }
  ///////////////////////////////////////////////////////////////////////////
  // Methods that are related to the deployment operation                  //
  ///////////////////////////////////////////////////////////////////////////


  /**
   * Deployment is done by execute(); this method does nothing.
   * @return empty String
   */
  public String doDeployment() throws Exception
  {
    return "";
  }

  ///////////////////////////////////////////////////////////////////////////
  // Utility methods                                                       //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Gets a printable message in a formatted String for a given list of message Map.
   * Example of format of message Map: <code>Map message = {message=..., timestamp=...target:...}</code>
   * @param messages List of message Map
   * @return String Printable message formatted as
   * <code>"[{timestamp}] [{target}] {message}\r\n"</code> for each message Map
   */
  public static String getPrintableMessage(List messages)
  {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < messages.size(); i++)
    {
      // Entries are cast straight to Map, with "timestamp" as Long and "target" and "message" as
      // String; other types throw ClassCastException. A null message is appended as "null".
      Map messageEntry = (Map) messages.get(i);
      Long ts = (Long) messageEntry.get("timestamp");
      String target = (String) messageEntry.get("target");
      String message = (String) messageEntry.get("message");

      if (ts != null)
      {
        String timestamps = new Date(ts.longValue()).toString();
        result.append("[").append(timestamps).append("] ");
      }

      if (target != null)
      {
        result.append("[").append(target).append("] ");
      }
      result.append(message).append("\r\n");
    }
    return result.toString();
  }
}
