package oracle.sysman.db.dbreplay.ui.regions;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.ui.ReplayInitiateTaskFlowBean;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionEvent;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionListener;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectorRegionParameterBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.IllegalParameterException;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Model class backing the Add Replay Client Host dialog.
 */
public class AddReplayClientHostModel
{
  private static Logger logger = Logger.getLogger(AddReplayClientHostModel.class);

  /**
   * Navigation case to return to the calling page.
   */
  public static final String NAV_ADD_REPLAY_CLIENT_HOST_RETURN = "return";

  /**
   * The parent train bean.
   */
  private ReplayInitiateTaskFlowBean trainBean;

  /**
   * One of the enum modes (CREATE, EDIT, VIEW) which specifies how the page will display.
   */
  private Mode mode;

  /**
   * Configuration show on the page or for editing.
   */
  private ReplayClientHostConfiguration configuration;

  /**
   * TargetSelectorRegionParameterBean used by the host target selector region.
   */
  private TargetSelectorRegionParameterBean hostTargetSelectorParamBean;

  /**
   * Listener notified when a host target has been selected.
   */
  private HostTargetSelectionListener hostTargetSelectionListener;

  /**
   * Component references for components to be partially refreshed after a target has been selected.
   */
  private Set<ComponentReference> hostTargetSelectionTriggeredComponentReferences = new HashSet<ComponentReference>();

  /**
   * EMCredsSegmentBean used by host name target selector for credentials.
   */
  private EMCredsSegmentBean hostCredBean;

  /**
   * EMCredsSegmentBean used by database name target selector for credentials.
   */
  private EMCredsSegmentBean dbCredBean;

  /**
   * Storage location view bean used by the Oracle Home input and file system browser dialog.
   */
  private StorageLocViewBean clientOracleHomeLocationBean;

  /**
   * Storage location view bean used by the Replay Directory input and file system browser dialog. 
   */
  private StorageLocViewBean clientReplayDirectoryLocationBean;

  /**
   * Storage location view bean used by the TNS Admin Directory input and file system browser dialog. 
   */
  private StorageLocViewBean clientTnsAdminDirectoryLocationBean;

  /**
   * Storage location view bean used by the Work Directory input and file system browser dialog. */
  private StorageLocViewBean clientWorkDirectoryLocationBean;

  /**
   * Indicates whether target host is a valid host target.
   */
  private boolean validHostSelected;

  /**
   * Return value to be passed back to  the caller in OK button press.
   */
  private ReplayClientHostConfiguration returnValue;

  /**
   * Initializes the page (model data) based on the input values provided to the task flow by the caller.
   * @return String indicating the outcome of this action, which is used by the navigation rules in this task flow.
   */
  public String initializeData()
  {
    // retrieve, validate, and process task flow parameters
    try
    {
      // Validation reads the page flow parameters without storing anything, so fields are only
      // assigned once all required parameters are present.
      validateTaskFlowParameters();
      processTaskFlowParameters();
    }
    catch (IllegalParameterException e)
    {
      // On a missing parameter the dialog shows an error and returns to the caller at once, with
      // no model state initialized.
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "REPLAY_CLIENT_HOST_ERR_MISSING_PARAMS");
      return NAV_ADD_REPLAY_CLIENT_HOST_RETURN;
    }
    catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException e)
    {
      DbreplayUiUtil.log(logger, Level.WARNING, "Error copying configuration task flow parameter.", e);
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "REPLAY_CLIENT_HOST_ERR_COPY_CONFIG_PARAM");
      return NAV_ADD_REPLAY_CLIENT_HOST_RETURN;
    }

    // The order matters. The credential beans have to exist before they are populated, and the
    // file location beans are built last because each one gets the host credential bean through
    // getHostCredentialBean; if they were built earlier they would hold null.
    initializeHostTargetSelector();
    initializeCredentialBeans();
    populateHostCredentialBean();
    populateReplayDatabaseCredentialBean();
    initializeFileLocationBeans();

    return "initialized";
  }

  /**
   * Ensure that the mode and configuration parameters are present and non-null,
   * and that trainBean is present unless in VIEW mode.
   * @throws IllegalParameterException
   */
  private void validateTaskFlowParameters() throws IllegalParameterException
  {
    ReplayInitiateTaskFlowBean trainBean = getTrainBeanTaskFlowParameter();
    Mode mode = getModeTaskFlowParameter();
    ReplayClientHostConfiguration configuration = getConfigurationTaskFlowParameter();

    // The trainBean may be missing only in VIEW mode. Every other mode needs it for the default
    // starting paths of the Oracle Home and the replay directory.
    if (mode == null || configuration == null || (!Mode.VIEW.equals(mode) && trainBean == null))
    {
      throw new IllegalParameterException();
    }
  }

  /**
   * Set the trainBean, mode, and initialize the configuration from the task flow parameters.
   */
  private void processTaskFlowParameters()
    throws ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException
  {
    trainBean = getTrainBeanTaskFlowParameter();
    mode = getModeTaskFlowParameter();
 
    initializeConfiguration();
  }

  /**
   * Initialize the configuration based on the mode and the caller-provided (task flow parameter) configuration data.
   * @throws ReplayClientHostConfigurationConversionException
   */
  private void initializeConfiguration()
    throws ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException
  {
    if (isViewMode())
    {
      configuration = getConfigurationTaskFlowParameter();
    }
    else
    {
      // Only VIEW mode keeps the caller's object as is; CREATE and EDIT work on a clone, so the
      // setters on this model never touch the caller's configuration until a return value is
      // handed back. A failed clone throws the conversion exception, which initializeData turns
      // into the copy error dialog.
      configuration = ReplayClientHostConfigurationUtil.clone(getConfigurationTaskFlowParameter());
    }

    try
    {
      // An empty host name counts as not valid without a lookup. A SQLException from the lookup
      // also counts as not valid instead of failing the dialog.
      validHostSelected =
        !DbreplayUiUtil.isEmpty(configuration.getHostName()) &&
          TargetUtil.isValidTarget(configuration.getHostName(), "host");
    }
    catch (SQLException e)
    {
      validHostSelected = false;
    }
  }

  /**
   * Initialize the host target selector region UI model.
   */
  private void initializeHostTargetSelector()
  {
    hostTargetSelectionListener = new HostTargetSelectionListener();

    populateHostTargetSelectorParameterBean();
  }

  /**
   * Populate the TargetSelectorRegionParameterBean instance for used by the host name target selector region.
   */
  private void populateHostTargetSelectorParameterBean()
  {
    HashMap<String, String> properties = new HashMap<String, String>(1);
    // The OS property is requested so that targetSelected can read it from the selected target and
    // store it as the host OS type.
    properties.put("OS", DbreplayUiUtil.getString("OPERATING_SYSTEM"));

    TargetSelectorUIBean uiBean = DbreplayUiUtil.constructHostTargetSelectorUiBean(properties);

    TargetSelectorRegionParameterBean paramBean =
      new TargetSelectorRegionParameterBean(uiBean, getHostName(), "host");

    paramBean.setInputColumns(getInputTextFieldColumns());
    paramBean.setInputLabelText(DbreplayUiUtil.getString("HOST"));
    paramBean.setSingleTargetTypeFilterMode(true);
    paramBean.setViewMode(isViewMode());

    hostTargetSelectorParamBean = paramBean;
  }

  /**
   * Initialize the host target and replay database target credential bean instances.
   */
  private void initializeCredentialBeans()
  {
    // VIEW mode makes both credential segments read only; CREATE and EDIT use the same edit mode.
    EMCredsSegmentBean.CredSegmentMode credBeanMode =
      isViewMode() ? EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE
        : EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE;

    // The two credential beans get different instance names so that the host and replay database
    // credential segments on the same page don't share state.
    hostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("rch_" + "dialog_replay_client_host" + "_instance");
    DbreplayUiUtil.initializeCredentialBean(hostCredBean, credBeanMode);

    dbCredBean = EMCredentialObjectFactory.createCredsSegmentBean("rch_" + "dialog_replay_database" + "_instance");
    DbreplayUiUtil.initializeCredentialBean(dbCredBean, credBeanMode);
  }

  /**
   * Update the host target's credential bean based on the current target name and target type specified 
   * in the model and the current mode (edit, create, or view).
   */
  public void populateHostCredentialBean()
  {
    String hostName = getHostName();
    String hostTargetType = "host";
    String hostCredRefGuid = getConfiguration().getHostCredentialReferenceGuid();

    try
    {
      if (isViewMode())
      {
        // The host target type is passed twice: once as the target type and once as the credential
        // type.
        DbreplayUiUtil.updateViewCredentialBean(hostCredBean, hostName, hostTargetType, hostCredRefGuid, hostTargetType);
      }
      else
      {
        // In edit mode the target name is also passed as the last argument, so the host name
        // appears twice in this call.
        DbreplayUiUtil.updateEditCredentialBean(hostCredBean, hostName, hostTargetType, hostCredRefGuid,
          hostTargetType, hostName);
      }
    }
    catch (EMCredentialException e)
    {
      String msg = String.format("Error updating credential bean for host %s", hostName);
      DbreplayUiUtil.log(logger, Level.FINE, msg, e);
    }
  }

  /**
   * Update the replay database target's credential bean based on the current target name and target type specified 
   * in the model and the current mode (edit, create, or view).
   */
  public void populateReplayDatabaseCredentialBean()
  {
    String dbTargetName = getConfiguration().getReplayDbName();
    String dbTargetType = getConfiguration().getReplayDbType();
    String dbCredRefGuid = getConfiguration().getReplayDbCredentialReferenceGuid();

    try
    {
      if (isViewMode())
      {
        DbreplayUiUtil.updateViewCredentialBean(dbCredBean, dbTargetName, dbTargetType, dbCredRefGuid, dbTargetType);
      }
      else
      {
        DbreplayUiUtil.updateEditCredentialBean(dbCredBean, dbTargetName, dbTargetType, dbCredRefGuid, dbTargetType,
          dbTargetName);
      }
    }
    catch (EMCredentialException e)
    {
      String msg = String.format("Error updating credential bean for database %s", dbTargetName);
      DbreplayUiUtil.log(logger, Level.FINE, msg, e);
    }
  }

  /**
   * Instantiate and initialize the Oracle Home, Replay Directory, TNSAdmin Directory, and Work Directory 
   * StorageLocViewBean instances.
   */
  private void initializeFileLocationBeans()
  {
    String clientOracleHomePath = configuration.getClientOracleHome();
    // An empty Oracle Home outside VIEW mode starts the browser at the parent of the replay
    // database Oracle Home. In VIEW mode, or when a path is set, the browser starts at the parent
    // of that path.
    if (DbreplayUiUtil.isEmpty(clientOracleHomePath) && !isViewMode())
    {
      clientOracleHomeLocationBean =
        constructFileLocationBean("REPLAY_CLIENT_HOST_LABEL_ORACLE_HOME", null, getReplayDatabaseOracleHomeParentPath());
    }
    else
    {
      clientOracleHomeLocationBean = constructFileLocationBean("REPLAY_CLIENT_HOST_LABEL_ORACLE_HOME", clientOracleHomePath);
    }

    String clientReplayDirectoryPath = configuration.getClientReplayDirectory();
    // The replay directory follows the same rule, but its default start is the parent of the
    // replay storage location taken from the train bean.
    if (DbreplayUiUtil.isEmpty(clientReplayDirectoryPath) && !isViewMode())
    {
      clientReplayDirectoryLocationBean =
        constructFileLocationBean("REPLAY_CLIENT_HOST_LABEL_REP_DIRECTORY", null, getReplayStorageParentPath());
    }
    else
    {
      clientReplayDirectoryLocationBean =
        constructFileLocationBean("REPLAY_CLIENT_HOST_LABEL_REP_DIRECTORY", clientReplayDirectoryPath);
    }

    // TNS Admin and Work directories have no default start; they always start at the parent of
    // their own path.
    clientTnsAdminDirectoryLocationBean =
      constructFileLocationBean("REPLAY_CLIENT_HOST_LABEL_TNSADMIN_DIRECTORY", configuration.getClientTnsAdminDirectory());
    clientWorkDirectoryLocationBean =
      constructFileLocationBean("REPLAY_CLIENT_HOST_LABEL_WORK_DIRECTORY", configuration.getClientWorkDirectory());
  }

  /**
   * Construct a StorageLocViewBean instance with the specified configuration.
   * @param labelMsgId Message ID that identifies the path label association with this StorageLocViewBean
   *                   Example:	REPLAY_CLIENT_HOST_LABEL_ORACLE_HOME.
   * @param path Path associated with the configuration.
   * @return StorageLocViewBean instance.
   */
  private StorageLocViewBean constructFileLocationBean(String labelMsgId, String path)
  {
    // The starting path is derived from the parent of the path itself; for an empty path this is
    // whatever getParentPath returns for it.
    return constructFileLocationBean(labelMsgId, path, DbreplayUiUtil.getParentPath(path));
  }

  /**
   * Construct a StorageLocViewBean instance with the specified configuration.
   * @param labelMsgId Message ID that identifies the path label associated with this StorageLocViewBean.
   *                   Example:	REPLAY_CLIENT_HOST_LABEL_ORACLE_HOME.
   * @param path Path associated with the configuration.
   * @param startingPath Initial path (root) of the path selection tree
   * @return StorageLocViewBean instance.
   */
  private StorageLocViewBean constructFileLocationBean(String labelMsgId, String path, String startingPath)
  {
    StorageLocViewBean fileLocationBean = new StorageLocViewBean();

    fileLocationBean.setShowTree(true);
    fileLocationBean.setShowHost(false);
    fileLocationBean.setDisabled(false);
    // Read-only follows the mode at construction time; these beans are not rebuilt if the mode
    // changes later.
    fileLocationBean.setReadOnly(isViewMode());
    fileLocationBean.setShowLabel(false);
    fileLocationBean.setShowRequired(false);
    fileLocationBean.setLabelAlignment("start");

    fileLocationBean.setLabelText(DbreplayUiUtil.getString(labelMsgId));
    fileLocationBean.setColumns(getInputTextFieldColumns());
    fileLocationBean.setStorageLoc(path);
    fileLocationBean.setStartingPath(startingPath);

    // explicitly set the host name and credential bean
    fileLocationBean.setHostName(configuration.getHostName());
    fileLocationBean.setCredBean(getHostCredentialBean());

    return fileLocationBean;
  }

  /**
   * Update the model with the specified host target name and target type.
   * @param name New host target name
   * @param os New host target OS property
   * @param validHost boolean indicating whether the host target is valid
   */
  public void updateHost(String name, String os, boolean validHost)
  {
    String oldName = configuration.getHostName();

    configuration.setHostName(name);
    configuration.setHostOsType(os);

    // The credential reference and file browser hosts are reset only when the name really changes,
    // including a change to or from null. Setting the same name again keeps the chosen credential
    // reference.
    if ((name == null && oldName != null) || (name != null && !name.equals(oldName)))
    {
      // update host credential bean
      configuration.setHostCredentialReferenceGuid(null);
      populateHostCredentialBean();

      // change the host name in the file selector beans so that the dialog connects to the correct host
      if (validHost)
      {
        // This runs only after initializeFileLocationBeans has created the four location beans.
        // Calling updateHost before initializeData has finished throws a NullPointerException
        // here.
        clientOracleHomeLocationBean.setHostName(name);
        clientReplayDirectoryLocationBean.setHostName(name);
        clientTnsAdminDirectoryLocationBean.setHostName(name);
        clientWorkDirectoryLocationBean.setHostName(name);
      }
      else
      {
        // An invalid host leaves the file browsers without a host, so they never browse the file
        // system of a host name that is not a valid target, even though the typed name stays in
        // the configuration.
        clientOracleHomeLocationBean.setHostName(null);
        clientReplayDirectoryLocationBean.setHostName(null);
        clientTnsAdminDirectoryLocationBean.setHostName(null);
        clientWorkDirectoryLocationBean.setHostName(null);
      }
    }

    // This is set even when the name is unchanged, so a host typed earlier can go from invalid to
    // valid once the selector confirms it.
    validHostSelected = validHost;
  }

  /**
   * Add a component reference to the set of 
   * host target selection triggered component references to be partially refreshed after selection event.
   */
  public void addHostTargetSelectionTriggeredComponent(ComponentReference componentReference)
  {
    hostTargetSelectionTriggeredComponentReferences.add(componentReference);
  }

  /**
   * Remove all references from the list of host target selection triggered components (ComponentReferences).
   */
  public void clearHostTargetSelectionTriggeredComponents()
  {
    hostTargetSelectionTriggeredComponentReferences.clear();
  }

  /**
   * Returns the ComponentReference instances associated with components that need to be partially 
   * refreshed after a host target has been selected by the user.
   * @return References to the components
   */
  private Set<ComponentReference> getHostTargetSelectionTriggeredComponentReferences()
  {
    return hostTargetSelectionTriggeredComponentReferences;
  }

  /**
   * Returns the parameter bean used to configure the host target selector region.
   * @return TargetSelectorRegionParameterBean
   */
  public TargetSelectorRegionParameterBean getHostTargetSelectorParameterBean()
  {
    return hostTargetSelectorParamBean;
  }

  /**
   * Return the host target selection listener.
   */
  public HostTargetSelectionListener getHostTargetSelectionListener()
  {
    return hostTargetSelectionListener;
  }

  /**
   * Return the Oracle home parent path of the replay database, or null if it cannot be retrieved.
   * @return String containing the replay database Oracle Home parent path, or null if the path cannot be found.
   */
  private String getReplayDatabaseOracleHomeParentPath()
  {
    String dbOracleHomeParentPath = null;

    try
    {
      // Without a train bean (allowed in VIEW mode) there is no default path, and null is
      // returned. A SQLException from the lookup is logged at FINE and also gives null.
      if (trainBean != null)
      {
        dbOracleHomeParentPath = DbreplayUiUtil.getParentPath(trainBean.getReplayDatabaseOracleHome());
      }
    }
    catch (SQLException e)
    {
      DbreplayUiUtil.log(logger, Level.FINE, "Error getting replay database Oracle Home path", e);
    }

    return dbOracleHomeParentPath;
  }

  /**
   * Return the parent path of the replay storage location, 
   * or null if there is no train bean.
   * @return String containing the replay storage location parent path, or null if the path cannot be found.
   */
  private String getReplayStorageParentPath()
  {
    String replayStorageParentPath = null;
    if (trainBean != null)
    {
      // This assumes getReplayProperties is not null whenever the train bean is present.
      String replayStoragePath = trainBean.getReplayProperties().getReplayStorageLocation();
      replayStorageParentPath = DbreplayUiUtil.getParentPath(replayStoragePath);
    }

    return replayStorageParentPath;
  }

  /**
   * Return the CREDS segment model used for specifying credentials for the host target.
   * @return The CREDS segment bean.
   */
  public EMCredsSegmentBean getHostCredentialBean()
  {
    return hostCredBean;
  }

  /**
   * Return the CREDS segment model used for specifying credentials for the replay database target.
   * @return The CREDS segment bean.
   */
  public EMCredsSegmentBean getReplayDatabaseCredentialBean()
  {
    return dbCredBean;
  }

  /**
   * Return the StorageLocViewBean instance backing the components that allow users to 
   * select the client Oracle Home path.
   */
  public StorageLocViewBean getClientOracleHomeLocationBean()
  {
    return clientOracleHomeLocationBean;
  }

  /**
   * Return the StorageLocViewBean instance backing the components that allow users to 
   * select the client Replay Directory path.
   */
  public StorageLocViewBean getClientReplayDirectoryLocationBean()
  {
    return clientReplayDirectoryLocationBean;
  }

  /**
   * Return the StorageLocViewBean instance backing the components that allow users to 
   * select the client TNS Admin Directory path.
   */
  public StorageLocViewBean getClientTnsAdminDirectoryLocationBean()
  {
    return clientTnsAdminDirectoryLocationBean;
  }

  /**
   * Return the StorageLocViewBean instance backing the components that allow users to 
   * select the client Work Directory path.
   */
  public StorageLocViewBean getClientWorkDirectoryLocationBean()
  {
    return clientWorkDirectoryLocationBean;
  }

  /**
   * Return boolean indicating whether the selected host is valid.
   */
  public boolean isValidHostSelected()
  {
    return validHostSelected;
  }

  /**
   * Return the return value for this dialog.
   */
  public ReplayClientHostConfiguration getReturnValue()
  {
    return returnValue;
  }

  /**
   * Set the return value for this dialog.
   */
  public void setReturnValue(ReplayClientHostConfiguration returnValue)
  {
    this.returnValue = returnValue;
  }

  /**
   * Returns the width of text fields in columns.
   */
  public int getInputTextFieldColumns()
  {
    // The host selector and all four path inputs share this width, so changing it here changes
    // them all.
    return 40;
  }

  /**
   * Sets the value for host name.
   * @param hostName
   */
  public void setHostName(String hostName)
  {
    configuration.setHostName(hostName);
  }

  /**
   * Returns the value for host name.
   */
  public String getHostName()
  {
    return configuration.getHostName();
  }

  /**
   * Sets the value for clients.
   * @param clients
   */
  public void setClients(int clients)
  {
    configuration.setClients(clients);
  }

  /**
   * Returns the value for clients.
   */
  public int getClients()
  {
    return configuration.getClients();
  }

  /**
   * Sets the value for server connection identifier.
   * @param serverConnectionIdentifier
   */
  public void setServerConnectionIdentifier(String serverConnectionIdentifier)
  {
    configuration.setServerConnectionIdentifier(serverConnectionIdentifier);
  }

  /**
   * Returns the value for server connection identifier.
   */
  public String getServerConnectionIdentifier()
  {
    return configuration.getServerConnectionIdentifier();
  }

  /**
   * Sets the value for additional parameters.
   * @param additionalParameters
   */
  public void setAdditionalParameters(String additionalParameters)
  {
    configuration.setAdditionalParameters(additionalParameters);
  }

  /**
   * Returns the value for additional parameters.
   */
  public String getAdditionalParameters()
  {
    return configuration.getAdditionalParameters();
  }

  /**
   * Sets the value for host credential reference GUID.
   * @param hostCredRefGuid
   */
  public void setHostCredentialReferenceGuid(String hostCredRefGuid)
  {
    configuration.setHostCredentialReferenceGuid(hostCredRefGuid);
  }

  /**
   * Set the operating system value from the input string.
   * @param operatingSystem
   */
  public void setOperatingSystem(String operatingSystem)
  {
    configuration.setHostOsType(operatingSystem);
  }

  /**
   * Return the operating system associated with the host of this client host replay configuration.
   * @return Operating system type (such as "solaris")
   */
  public String getOperatingSystem()
  {
    return configuration.getHostOsType();
  }

  /**
   * Return configuration.
   */
  public ReplayClientHostConfiguration getConfiguration()
  {
    return configuration;
  }

  /**
   * Return boolean indicating whether we are in VIEW mode.
   */
  public boolean isViewMode()
  {
    return Mode.VIEW.equals(mode);
  }

  /**
   * Returns mode.
   */
  public Mode getMode()
  {
    return mode;
  }

  /**
   * Return the parent train bean.
   */
  public ReplayInitiateTaskFlowBean getTrainBean()
  {
    return trainBean;
  }

  /**
   * Return the mode task flow parameter.
   */
  public Mode getModeTaskFlowParameter()
  {
    // Task flow parameters are read from pageFlowScope under these keys. A value of another type
    // causes a ClassCastException here, not a validation error.
    Mode param = (Mode) AdfUtil.pageFlowScope().get("mode");
    return param;
  }

  /**
   * Return the configuration task flow parameter.
   */
  public ReplayClientHostConfiguration getConfigurationTaskFlowParameter()
  {
    ReplayClientHostConfiguration param =
      (ReplayClientHostConfiguration) AdfUtil.pageFlowScope().get("configuration");
    return param;
  }

  /**
   * Return the parent train bean task flow parameter.
   */
  public ReplayInitiateTaskFlowBean getTrainBeanTaskFlowParameter()
  {
    ReplayInitiateTaskFlowBean param =
      (ReplayInitiateTaskFlowBean) AdfUtil.pageFlowScope().get("trainBean");
    return param;
  }

  /* ---------- Nested types ---------- */

  /**
   * Modes in which this dialog can be opened.
   */
  public enum Mode
  {
    CREATE, EDIT, VIEW
  }

  /**
   * Listener used by host target selector region containing listeners which are executed when a target is selected.
   */
  private class HostTargetSelectionListener implements TargetSelectionListener
  {
    @Override
    public void targetSelected(TargetSelectionEvent event)
    {
      TargetSelectorTarget selectedTarget = event.getNewTarget();
      // A valid selection stores both the name and the OS property of the selected target.
      if (event.isNewTargetValid())
      {
        String hostName = selectedTarget.getTargetName();
        String hostOs = TargetUtil.getTargetPropertyValue("OS", selectedTarget.getTargetProperties());
        updateHost(hostName, hostOs, true);
      }
      else
      {
        // if selection event is not valid, mark the host as invalid
        if (selectedTarget == null)
        {
          // A cleared selection resets the name and OS to null, which also resets the credential
          // reference.
          updateHost(null, null, false);
        }
        else
        {
          String hostName = selectedTarget.getTargetName();
          // For an invalid selection the OS is set to null, so a stale OS from an earlier valid
          // host is never kept.
          updateHost(hostName, null, false); // keep the entered host name
        }
      }

      // partially refresh the components associated with this listener
      for (ComponentReference componentRef : getHostTargetSelectionTriggeredComponentReferences())
      {
        AdfUtil.addPartialTarget(componentRef.getComponent());
      }
    }
  }
}
