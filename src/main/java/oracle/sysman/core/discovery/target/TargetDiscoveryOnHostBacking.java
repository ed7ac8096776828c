/*
 * Backing bean for a page that configures which target discovery modules run on one host's agent.
 * initModel loads module metadata and keeps only modules whose plugin gets no validation message
 * from Util.validatePluginsOnAgent. It sorts them and overlays the enabled flags and parameter
 * values saved for the selected agent GUID. The page edits these ModuleConfig objects through
 * getCurrentRow and selectionListener. okAction checks required parameters and builds per-plugin
 * discovery specs. It deploys the plugins that enabled modules need, then configures discovery on
 * the agent and writes changed modules to the repository. The host and agent setters must run
 * before initModel and okAction, because the queries, specs and deployment read those fields.
 */
package oracle.sysman.core.discovery.target;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.disc.reg.ConfigureDiscovery;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.view.ModuleConfigVOImpl;
import oracle.sysman.core.discovery.uimodel.view.ModuleParameterConfigVOImpl;
import oracle.sysman.core.discovery.uimodel.view.ModuleVOImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.gcagent.discovery.util.DiscoveryInputSpec;
import oracle.sysman.gcagent.discovery.util.DiscoveryModuleSpec;
import oracle.sysman.plugin.agentdeploy.AgentPluginDeploy;
import oracle.sysman.plugin.agentdeploy.PluginDeployInput;
import oracle.sysman.plugin.agentdeploy.PluginDeployOutput;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds the edits for one host across requests. moduleConfigs is filled by initModel and read by
 * the selection, validation and save paths.
 */
public class TargetDiscoveryOnHostBacking
{
  public List<ModuleConfig> getModuleConfigs()
  {
    return moduleConfigs;
  }

  public String getSelectedHostName()
  {
    // A null name is only logged; callers still receive null.
    if(selectedHostName == null)
      logger.warning("Unexpected error: hostName is null, this=" + hashCode());
    return selectedHostName;
  }

  public void setSelectedHostName(String selectedHostName)
  {
    this.selectedHostName = selectedHostName;
  }

  public Raw getSelectedHostGuid()
  {
    return selectedHostGuid;
  }

  public void setSelectedHostGuid(Raw selectedHostGuid)
  {
    this.selectedHostGuid = selectedHostGuid;
  }

  public void setSelectedEmdGuid(Raw selectedEmdGuid)
  {
    this.selectedEmdGuid = selectedEmdGuid;
  }

  public void setSelectedEmdUrl(String selectedEmdUrl)
  {
    this.selectedEmdUrl = selectedEmdUrl;
  }
  
  /**
   * Returns the navigation outcome "gotoPage" even when loading fails. Errors are only logged, so
   * moduleConfigs may hold just the modules read before the failure.
   */
  public String initModel()
  {
    try
    {
      logger.info("initModel");
      ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
      ModuleVOImpl moduleVO = (ModuleVOImpl)Util.getViewObject("Module1", am);
      // Clearing the module id and removing the criteria lets the query return every module, not
      // one filtered module.
      moduleVO.setmoduleId(null);
      moduleVO.removeApplyViewCriteriaName("ModuleIdVOCriteria");
      moduleVO.executeQuery();
      RowSetIterator iterator = moduleVO.createRowSetIterator(null);
      initModuleConfigMetaData(iterator);
      iterator.closeRowSetIterator();
      // Sorting must finish before any selection, because selectionListener treats row keys as
      // indexes into this list.
      Collections.sort(moduleConfigs);
      ModuleConfigVOImpl moduleConfigVO =(ModuleConfigVOImpl)Util.getViewObject("ModuleConfig1",am);
      // Restricts saved module settings to the selected agent, so other agents' rows are not
      // applied.
      moduleConfigVO.setNamedWhereClauseParam("bind_EmdGuid", this.selectedEmdGuid);
      moduleConfigVO.executeQuery();
      iterator = Util.getRowSetIterator("ModuleConfig1Iterator");
      iterator.reset();
      boolean moreRows = true;
      Row row = iterator.first();

      // A null first row means an empty row set; otherwise next() is called only while hasNext()
      // reports more rows.
      while((moreRows) && (row != null))
      {
        String moduleName = (String)row.getAttribute("ModuleName");
        String pluginId = (String)row.getAttribute("PluginId");
        oracle.jbo.domain.Number enabled = (oracle.jbo.domain.Number)row.getAttribute("Enabled");
        // Rows for modules that were dropped during validation find no ModuleConfig and only
        // produce a warning.
        setInitialValue(moduleConfigs, moduleName, pluginId, enabled);
        moreRows = iterator.hasNext();

        if(moreRows)
          row = iterator.next();
      }

      // Parameter values are applied after the enabled flags and matched by module name, plugin id
      // and parameter name.
      ModuleParameterConfigVOImpl moduleParameterConfigVO = (ModuleParameterConfigVOImpl)Util.getViewObject("ModuleParameterConfig1", am);
      moduleParameterConfigVO.setNamedWhereClauseParam("bind_EmdGuid", this.selectedEmdGuid);
      moduleParameterConfigVO.executeQuery();
      iterator = Util.getRowSetIterator("ModuleParameterConfig1Iterator");
      iterator.reset();
      moreRows = true;
      row = iterator.first();

      while((moreRows) && (row != null))
      {
        String moduleName = (String)row.getAttribute("ModuleName");
        String pluginId = (String)row.getAttribute("PluginId");
        String parameterName = (String)row.getAttribute("ParameterName");
        String parameterValue = (String)row.getAttribute("ParameterValue");
        setInitialValue(moduleConfigs, moduleName, pluginId, parameterName, parameterValue);
        moreRows = iterator.hasNext();

        if(moreRows)
          row = iterator.next();
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);
    }

    return "gotoPage";
  }

  /**
   * Builds one ModuleConfig per module row whose plugin passed validation on the agent at
   * selectedEmdUrl, with a ParameterMetaData for each child parameter row.
   */
  private void initModuleConfigMetaData(RowSetIterator iterator)
  {
    List<String> pluginIds = this.getPluginIds(iterator);

    try
    {
      Map<String, String> pluginIdToValidationMap = Util.validatePluginsOnAgent(pluginIds, this.selectedEmdUrl, EMPluginContentType.DISCOVERY, Util.getLocale());
      // getPluginIds has already walked the iterator to its end, so it is reset before the second
      // pass.
      iterator.reset();
      boolean moreRows = true;
      Row row = iterator.first();

      while((moreRows) && (row != null))
      {
        String pluginId = (String)row.getAttribute("PluginId");
        String validationMessage = pluginIdToValidationMap.get(pluginId);

        // A null message means the plugin is usable; any message skips the whole module, including
        // its parameters.
        if(validationMessage == null)
        {
          oracle.jbo.domain.Number moduleId = (oracle.jbo.domain.Number)row.getAttribute("ModuleId");
          String moduleName = (String)row.getAttribute("Name");
          String localizedModuleName = (String)row.getAttribute("LocalizedModuleName");
          String categoryName = (String)row.getAttribute("CategoryName");
          String scriptName = (String)row.getAttribute("ScriptName");
          String resourceBundle = (String)row.getAttribute("ResourceBundle");
          String localizedTargetTypes = (String)row.getAttribute("LocalizedTargetTypes");
          ModuleMetaData moduleMetaData = new ModuleMetaData(moduleId, pluginId, moduleName, localizedModuleName, categoryName, scriptName, localizedTargetTypes);
          RowSet moduleParameters = (RowSet)row.getAttribute("ModuleParameter");

          // Walks the module's child parameter row set through the row's ModuleParameter
          // attribute.
          while(moduleParameters.hasNext())
          {
            Row paramRow = moduleParameters.next();
            String name = (String)paramRow.getAttribute("Name");
            String valueType = (String)paramRow.getAttribute("ValueType");
            String defaultValue = (String)paramRow.getAttribute("DefaultValue");
            oracle.jbo.domain.Number displayOrder = (oracle.jbo.domain.Number)paramRow.getAttribute("DisplayOrder");
            String localizedName = (String)paramRow.getAttribute("LocalizedName");

            // The localized name is computed once and written back to the row, so later reads of
            // the same row skip the lookup. The fallback text is NameDisplayDefault, or the raw
            // Name when that is null.
            if(localizedName == null)
            {
              String nameDisplayNlsid = (String)paramRow.getAttribute("NameDisplayNlsid");
              String nameDisplayDefault = (String)paramRow.getAttribute("NameDisplayDefault");
              String defaultName = (nameDisplayDefault == null) ? name : nameDisplayDefault;
              localizedName = Util.getLocalizedName(nameDisplayNlsid, resourceBundle, defaultName);
              paramRow.setAttribute("LocalizedName", localizedName);
            }

            String localizedHint = (String)paramRow.getAttribute("LocalizedHint");

            // Same caching as the name, with HintText as the fallback, which may itself be null.
            if(localizedHint == null)
            {
              String hintNlsid = (String)paramRow.getAttribute("HintDisplayNlsid");
              String hintDefault = (String)paramRow.getAttribute("HintText");
              localizedHint = Util.getLocalizedName(hintNlsid, resourceBundle, hintDefault);
              paramRow.setAttribute("LocalizedHint", localizedHint);
            }

            oracle.jbo.domain.Number isRequired = (oracle.jbo.domain.Number)paramRow.getAttribute("IsRequired");
            ParameterMetaData parameterMetaData = new ParameterMetaData(name, valueType, defaultValue, displayOrder, localizedName, localizedHint, isRequired);
            moduleMetaData.addParameter(parameterMetaData);
          }

          // Each config is bound to the currently selected agent and host GUIDs.
          ModuleConfig moduleConfig = new ModuleConfig(this.selectedEmdGuid, this.selectedHostGuid, moduleMetaData);
          moduleConfigs.add(moduleConfig);
        }

        moreRows = iterator.hasNext();

        if(moreRows)
          row = iterator.next();
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);
    }
  }

  /**
   * Returns distinct plugin ids in first-seen order, for example rows with plugins A, B, A give
   * [A, B]. A null id is kept once like any other value.
   */
  private List<String> getPluginIds(RowSetIterator iterator)
  {
    List<String> pluginIds = new ArrayList();
    iterator.reset();
    boolean moreRows = true;
    Row row = iterator.first();

    while((moreRows) && (row != null))
    {
      String pluginId = (String)row.getAttribute("PluginId");
      if(! pluginIds.contains(pluginId))
        pluginIds.add(pluginId);
      moreRows = iterator.hasNext();

      if(moreRows)
        row = iterator.next();
    }

    return pluginIds;
  }

  /**
   * Only modules the user changed are written back. A failure is logged, stops the remaining
   * updates and is passed on to the caller.
   */
  private void updateRepository(ApplicationModule am)
  {
    try
    {
      for(ModuleConfig moduleConfig : this.moduleConfigs)
      {
        if(moduleConfig.isModified())
        {
          // The static helper performs the write for a single module; the first failure skips
          // every module after it.
          TargetDiscoveryBacking.updateRepository(moduleConfig, am);
        }
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);
      // Rethrown unchecked so okAction's catch shows the message in its error dialog.
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Applies a saved enabled flag to the matching module, converting the Number through
   * Util.isTrue.
   */
  private void setInitialValue(List<ModuleConfig> moduleConfigs, String moduleName, String pluginId, oracle.jbo.domain.Number enabled)
  {
    ModuleConfig moduleConfig = findByKeys(moduleName, pluginId, moduleConfigs);
    if(moduleConfig != null)
    {
      Boolean booleanValue = Util.isTrue(enabled);
      moduleConfig.setInitialValue(booleanValue);
    }
    else
    {
      logger.warning("Unexpected: moduleConfig==null");
      if(logger.isFineEnabled())
        logger.fine(moduleName + ":" + pluginId);
    }
  }

  /**
   * Applies one saved parameter value to the matching ParameterConfig, or logs when the module or
   * parameter is absent.
   */
  private void setInitialValue(List<ModuleConfig> moduleConfigs, String moduleName, String pluginId, String parameterName, String parameterValue)
  {
    ParameterConfig parameterConfig = findByKeys(moduleName, pluginId, parameterName, moduleConfigs);
    if(parameterConfig != null)
    {
      parameterConfig.setInitialValue(parameterValue);
    }
    else
    {
      logger.warning("Unexpected: parameterConfig==null");
      if(logger.isFineEnabled())
        logger.fine(moduleName + ":" + pluginId + ":" + parameterName);
    }
  }

  /**
   * Linear search that returns the first ModuleConfig matching both keys, or null when none
   * matches.
   */
  private ModuleConfig findByKeys(String moduleName, String pluginId, List<ModuleConfig> moduleConfigs)
  {
    ModuleConfig result = null;

    for(ModuleConfig moduleConfig : moduleConfigs)
    {
      if(moduleConfig.isMatch(moduleName, pluginId))
      {
        result = moduleConfig;
        break;
      }
    }

    return result;
  }

  /**
   * Returns null when either the module or the parameter is not found.
   */
  private ParameterConfig findByKeys(String moduleName, String pluginId, String parameterName, List<ModuleConfig> moduleConfigs)
  {
    ParameterConfig result = null;
    ModuleConfig moduleConfig = findByKeys(moduleName, pluginId, moduleConfigs);

    if(moduleConfig != null)
    {
      List<ParameterConfig> parameterConfigs = moduleConfig.getParameterConfigs();

      for(ParameterConfig parameterConfig : parameterConfigs)
      {
        if(parameterConfig.isMatch(parameterName))
        {
          result = parameterConfig;
          break;
        }
      }
    }

    return result;
  }

  public ModuleConfig getCurrentRow()
  {
    // Defaults lazily to the first module, so the detail area has a row before any click. It stays
    // null while the list is empty.
    if(currentRow == null)
      currentRow = (moduleConfigs.isEmpty()) ? null : moduleConfigs.get(0);
    return currentRow;
  }

  /**
   * Assumes row keys are Integer indexes into moduleConfigs and uses only the first added key. An
   * empty added set replaces selectedSet but leaves currentRow as it was.
   */
  public void selectionListener(SelectionEvent selectionEvent)
  {
    if(selectionEvent != null)
    {
      RowKeySet addedSet = selectionEvent.getAddedSet();
      selectedSet = addedSet;
      Iterator iterator = addedSet.iterator();

      if(iterator.hasNext())
      {
        Integer o = (Integer)iterator.next();
        int index = o.intValue();
        ModuleConfig moduleConfig = moduleConfigs.get(index);
        currentRow = moduleConfig;
      }
    }
  }

  private RowKeySet selectedSet = null;
  private ModuleConfig currentRow = null;
  private Raw selectedHostGuid;
  private Raw selectedEmdGuid;
  private String selectedHostName;
  private String selectedEmdUrl;
  /**
   * Loaded in the constructor and used for the localized dialog and error texts.
   */
  private ResourceBundle rb;

  public RowKeySet getSelectedRowKeys()
  {
    return selectedSet;
  }

  public void okParametersDialogListener(DialogEvent dialogEvent)
  {
    // Only refreshes the "conftab" component through partial page rendering; the parameter edits
    // are already held in the ModuleConfig objects.
    Util.addPPR("conftab");
  }

  /**
   * Returns "ok" only after every step succeeds. Null keeps the user on the page, with a dialog
   * explaining why.
   */
  public String okAction()
  {
    String outcome = null;
    try
    {
      if(isMissingRequiredParameters())
      {
        String header = Util.getLocalizedName("REQUIRED_NOT_SPECIFIED_HEADER", rb);
        String message = Util.getLocalizedName("REQUIRED_NOT_SPECIFIED_ERROR", rb);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header, message, false, null);
      }
      else
      {
        // Must run before pushPlugins, which deploys whatever createBackendDataStructures put into
        // pluginInputList.
        createBackendDataStructures();
        String errorMessage = pushPlugins();

        if(errorMessage != null)
        {
          String header = Util.getLocalizedName("TARGET_DISCOVERY_CONFIGURATION_ERROR_HEADER");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header, errorMessage, false, null);
        }
        else
        {
          ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
          // The agent is configured before the repository is updated, so a failure here leaves the
          // repository unchanged.
          configureOnAgent(am);
          updateRepository(am);
          outcome = "ok";
        }
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception configuring target discovery on host " + this.selectedHostName, e);
      String header = Util.getLocalizedName("TARGET_DISCOVERY_CONFIGURATION_ERROR_HEADER");
      String message = e.getMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header, message, false, null);
    }

    return outcome;
  }

  /**
   * True as soon as any module reports a missing required parameter.
   */
  private boolean isMissingRequiredParameters()
  {
    boolean result = false;

    for(ModuleConfig moduleConfig : moduleConfigs)
    {
      if(moduleConfig.isMissingRequiredParameters())
      {
        result = true;
        break;
      }
    }

    return result;
  }

  private void createDiscoveryPluginPushObjects(String pluginId)
  {
    // Keeps a single deploy input per plugin id, however many of its modules are enabled.
    if(pluginInputList.get(pluginId) == null)
    {
      pluginInputList.put(pluginId, new PluginDeployInput(pluginId, null));
    }
  }

  /**
   * Returns null on success, otherwise a message for the error dialog: either the formatted agent
   * statuses or the text of a thrown exception.
   */
  private String pushPlugins()
  {
    String result = null;

    try
    {
      if(this.selectedEmdUrl == null || this.selectedHostName == null)
        logger.warning("Unexpected: selectedEmdUrl=" + this.selectedEmdUrl + ", selectedHostName=" + this.selectedHostName + ", this=" + hashCode());
      EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
      // The list may be empty when no module that needs deployment is enabled.
      List<PluginDeployInput> list = new ArrayList(pluginInputList.values());
      AgentPluginDeploy agentPluginDeploy = new AgentPluginDeploy(this.selectedEmdUrl, list);
      PluginDeployOutput deployOutput = agentPluginDeploy.deployDiscoveryPlugins(false, emSecurityContext);
      int exitCode = deployOutput.getExitCode();

      if(exitCode != 0)
      {
        List<String> errors = deployOutput.getAgentPluginStatus(Util.getLocale());
        result = Util.getLocalizedName("TARGET_DISCOVERY_FAILED", rb);
        // The status list is passed as one format argument, so placeholder {0} receives the list's
        // string form.
        result = MessageFormat.format(result, errors);
      }
    }
    catch(Exception e)
    {
      result = e.getMessage();
    }

    return result;
  }

  /**
   * Sends the specs built by createBackendDataStructures to ConfigureDiscovery; any exception
   * passes up to okAction.
   */
  private void configureOnAgent(ApplicationModule am)throws Exception
  {
    Connection connection = Util.getConnection(am);
    ConfigureDiscovery.configureDiscovery(connection, this.m_inputSpecMap, this.selectedHostName, this.selectedEmdUrl);
  }

  private DiscoveryInputSpec getOrCreateDiscoveryInputSpec(String pluginId)
  {
    // The raw map needs a cast; entries are keyed by plugin id.
    DiscoveryInputSpec result = (DiscoveryInputSpec)this.m_inputSpecMap.get(pluginId);

    if(result == null)
    {
      result = new DiscoveryInputSpec();
      result.setPluginId(pluginId);
      this.m_inputSpecMap.put(pluginId, result);
    }

    return result;
  }

  /**
   * Returns null when no module of the plugin was modified, which tells
   * createBackendDataStructures to skip it.
   */
  private DiscoveryInputSpec getDiscoveryInputSpec(String pluginId)
  {
    DiscoveryInputSpec result = (DiscoveryInputSpec)this.m_inputSpecMap.get(pluginId);
    return result;
  }
  
  /**
   * Uses two passes. The first selects plugins with at least one modified module. The second adds
   * a module spec for every module of those plugins, modified or not. For example, plugin P with
   * m1 modified and enabled and m2 unmodified and disabled gives one spec P holding both modules;
   * only m1 gets parameter specs, and P is queued for deployment.
   */
  private void createBackendDataStructures()
  {
    // Cleared first so that a repeated OK rebuilds the specs from the current edits alone.
    this.m_inputSpecMap.clear();
    this.pluginInputList.clear();
    for(ModuleConfig moduleConfig : moduleConfigs)
    {
      String pluginId = moduleConfig.getModuleMetaData().getPluginId();
      if(moduleConfig.isModified())
        this.getOrCreateDiscoveryInputSpec(pluginId);
    }

    for(ModuleConfig moduleConfig : moduleConfigs)
    {
      String pluginId = moduleConfig.getModuleMetaData().getPluginId();
      DiscoveryInputSpec discoveryInputSpec = getDiscoveryInputSpec(pluginId);
      if(discoveryInputSpec != null)
      {
        Boolean enabledBoolean = moduleConfig.getEnabledBoolean();
        Raw emdGuid = this.selectedEmdGuid;
        Raw hostGuid = this.selectedHostGuid;
        String categoryName = moduleConfig.getModuleMetaData().getCategoryName();
        String scriptName = moduleConfig.getModuleMetaData().getScriptName();
        String moduleName = moduleConfig.getModuleMetaData().getModuleName();
        oracle.jbo.domain.Number moduleId = moduleConfig.getModuleMetaData().getModuleId();
        // moduleId, hostGuid and emdGuid must be non-null here, or the exception ends up in
        // okAction's error dialog.
        DiscoveryModuleSpec discoveryModuleSpec = TargetDiscoveryBacking.getOrCreateDiscoveryModuleSpec(discoveryInputSpec, moduleId.intValue(), categoryName, scriptName, hostGuid.toString(), emdGuid.toString(), moduleName, Boolean.TRUE.equals(enabledBoolean));
        // Only enabled modules get parameter specs and cause their plugin to be deployed.
        if(Boolean.TRUE.equals(enabledBoolean))
        {
          TargetDiscoveryBacking.addParameterInputSpecs(moduleConfig, discoveryModuleSpec);
          this.createDiscoveryPluginPushObjects(pluginId);
        }
      }
    }
  }
  
  public TargetDiscoveryOnHostBacking()
  {
    logger.info("constructor");
    rb = Util.getResourceBundle();
  }

  /**
   * Raw map from plugin id to DiscoveryInputSpec, sized for 32 entries.
   */
  private HashMap m_inputSpecMap = new HashMap(32);
  /**
   * Maps each plugin id to its deploy input; pushPlugins sends the values.
   */
  private HashMap<String, PluginDeployInput> pluginInputList = new HashMap(32);
  private List<ModuleConfig> moduleConfigs = new ArrayList();
  private static final Logger logger = Logger.getLogger("TargetDiscoveryOnHostBacking.class");
}
