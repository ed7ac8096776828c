/*
 * Backs a page that configures one discovery module of a plugin across hosts. initModel must run
 * first: it reads every module of the plugin, keeps the page's module in moduleMetaData and the
 * rest in pluginMetaData, and then loads this module's existing host configs and parameter values.
 * Adding hosts through the target selector, deleting rows and confirming the parameter dialog
 * change ModuleConfig objects in memory and record them in candidateModifiedConfigs, keyed by host
 * GUID. okAction writes the modified candidates to the repository and builds one
 * DiscoveryInputSpec per host covering every module of the plugin. It then pushes the plugin to
 * each agent involved and calls ConfigureDiscovery on each host.
 */
package oracle.sysman.core.discovery.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.disc.reg.ConfigureDiscovery;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.view.ModuleConfigOnHostVOImpl;
import oracle.sysman.core.discovery.uimodel.view.ModuleParameterConfigVOImpl;
import oracle.sysman.core.discovery.uimodel.view.ModuleVOImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.gcagent.discovery.util.DiscoveryInputSpec;
import oracle.sysman.plugin.agentdeploy.AgentPluginDeploy;
import oracle.sysman.plugin.agentdeploy.PluginDeployInput;
import oracle.sysman.plugin.agentdeploy.PluginDeployOutput;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class TargetDiscoveryModuleOnHostsBacking

{
  /**
   * Metadata of the module being configured, set by initModel when a row's ModuleId equals the
   * page-flow moduleId; it stays null until then, and most getters dereference it.
   */
  private ModuleMetaData moduleMetaData;
  /**
   * Metadata of every other module of the same plugin, used when saving to rebuild each modified
   * host's full spec from the repository.
   */
  private List<ModuleMetaData> pluginMetaData = new ArrayList();

  /**
   * Page-flow input read by initModel; it selects which module row becomes moduleMetaData.
   */
  private oracle.jbo.domain.Number moduleId;
  /**
   * Page-flow input read by initModel; it filters the view objects, is bound into both repository
   * queries and is stamped on every DiscoveryInputSpec and PluginDeployInput.
   */
  private String pluginId;

  /**
   * Rows shown as configured hosts. initModel appends repository rows, addModuleConfig inserts new
   * hosts at index 0 and removeModuleConfig takes rows out.
   */
  private List<ModuleConfig> enabledModuleConfigs = new ArrayList();
  /**
   * Every ModuleConfig created for this module, keyed by host GUID, including ones disabled by a
   * delete; a removed host that is added again reuses the same object from here.
   */
  private Map<Raw, ModuleConfig> moduleConfigsByHostGuid = new HashMap();



  /**
   * Per-save map from host name (a String key) to PluginConfigOnHost. It is cleared at the start
   * of each save and read by configureOnAgent.
   */
  private HashMap inputSpecMap = new HashMap(32);
  /**
   * Configs the user has touched, keyed by host GUID, so a host touched more than once has one
   * entry; only those whose isModified is true are written on save.
   */
  private Map<Raw, ModuleConfig> candidateModifiedConfigs = new HashMap();
  /**
   * Per-save map from agent URL to the deploy inputs for that agent, filled by
   * createDiscoveryPluginPushObjects and handed whole to AgentPluginDeploy.
   */
  private HashMap<String, List<PluginDeployInput>> agentPluginInputMap = new HashMap();

  /**
   * Held as a ComponentReference rather than the RichTable itself; getHostTable resolves it and
   * yields null when no table has been bound.
   */
  private ComponentReference<RichTable> hostTableReference;
  private ResourceBundle rb = Util.getResourceBundle();
  private Locale locale = Util.getLocale();

  /**
   * Component id of the host table, re-rendered by refreshTable through partial page rendering.
   */
  private static final String CONFIG_MODULE_ON_HOSTS_JSPX_ID = "hosttbl";

  /**
   * Rows of the other modules of the plugin: parameter 2 excludes the current module. The text
   * ends at IN because Util.getSqlWithCardinalityHint completes it with the host count, and
   * parameter 3 is bound as a GUID array.
   */
  private static final String moduleConfigsByIdsSql =

   "SELECT EMD_GUID, ENABLED, HOST_GUID, MODULE_NAME FROM EM_DISC_MODULE_CONFIG " +
   " WHERE PLUGIN_ID = ? AND MODULE_NAME != ? AND HOST_GUID IN ";

  /**
   * Same shape as the module query, but returns the stored parameter values of the other modules
   * on the given hosts.
   */
  private static final String parameterConfigsByIdsSql =

  "SELECT HOST_GUID, MODULE_NAME, PARAMETER_NAME, PARAMETER_VALUE FROM EM_DISC_PARAMETER_CONFIG " +
  " WHERE PLUGIN_ID = ? AND MODULE_NAME != ? AND HOST_GUID IN ";

  private static final Logger logger =
    Logger.getLogger("TargetDiscoveryModuleOnHostsBacking.class");

  public TargetDiscoveryModuleOnHostsBacking()
  {
  }

  /**
   * Formats the localized header with the module's localized name as argument {0}.
   */
  public String getTitle()
  {
    String result = Util.getLocalizedName("CONFIGURE_DISC_HEADER", rb);
    result = MessageFormat.format(result, new Object[]{ getModuleName() });
    return result;
  }

  /**
   * A List of the ModuleConfigs enabled for this module
   * @return List<ModuleConfig>
   */
  public List<ModuleConfig> getEnabledModuleConfigs()
  {
    return this.enabledModuleConfigs;
  }


  /**
   * Returns the first of the selected rows, in row key set iteration order, or null when nothing
   * is selected or no table is bound.
   */
  public ModuleConfig getSelectedRow()
  {

    ModuleConfig currentRow = null;

    List<ModuleConfig> moduleConfigs = getCurrentSelectedRows();
    int count = moduleConfigs.size();

    if (count > 0)
    {
      currentRow = moduleConfigs.get(0);
    }

    return currentRow;
  }


  /**
   * A row must be selected: getSelectedRow returns null otherwise, and its result is dereferenced
   * here.
   */
  public List<ParameterConfig> getSelectedRowParameterConfigs()
  {
    List<ParameterConfig> result = null;

    ModuleConfig moduleConfig = getSelectedRow();
    result = moduleConfig.getParameterConfigs();
    return result;
  }

  public String getModuleName()
  {
    return moduleMetaData.getLocalizedModuleName();
  }

  public String getTargetTypesLocalized()
  {
    return moduleMetaData.getLocalizedTargetTypes();
  }

  public String getTargetTypesAbbreviated()
  {
    return moduleMetaData.getAbbreviatedLocalizedTargetTypes();
  }


  public boolean isModuleHasParameters()
  {
    return this.moduleMetaData.hasParameters();
  }

  /**
   * True only when the module has parameters and exactly one host row is selected. With two rows
   * selected, or none, it is false.
   */
  public boolean isEditParametersEnabled()
  {
    boolean result = false;
    int count = getSelectedHostsCount();

    result = (this.moduleMetaData.hasParameters() &&  (count == 1) );
    return result;
  }

  /**
   * True when at least one row is selected; if counting throws, the initial true is kept.
   */
  public boolean isDeleteEnabled()
  {
    boolean result = true;
    try
    {
    result = (getSelectedHostsCount() > 0);
    }
    catch (Exception e)
    {
    }
    return result;
  }

  /**
   * Zero when no table is bound or it has no selection key set.
   */
  public int  getSelectedHostsCount()
  {
    int count = 0;


      count = getCurrentSelectedRowCount();

    return count;
  }

  //*****************************  User Operations    *****************//

  public void prepareTargetSelector(ActionEvent event)
  {
    try
    {
      // Asks the target selector for hosts only, with no hidden SQL filter. Hosts already in
      // enabledModuleConfigs are excluded so only new hosts can be picked.
      List<String> targetTypes = new ArrayList();
      targetTypes.add("host");
      String hiddenSqlFilter = null;

      List<String> excludeHostGuids = getExcludeHostGuids();
      Util.setTargetSelectorRequest(targetTypes, hiddenSqlFilter, Boolean.valueOf(false),
                                    excludeHostGuids);
    }catch (Exception e)
    {
    logger.warning("Exeption: ", e);
    }
  }

  /**
   * GUID strings of the rows currently listed. A host removed in this session is no longer listed,
   * so it is not excluded and can be picked again.
   */
  private List<String> getExcludeHostGuids()
  {
    List<String> result = new ArrayList();

    for (ModuleConfig moduleConfig : this.enabledModuleConfigs)
    {
      result.add(moduleConfig.getHostGuidString());
    }

    return result;
  }




  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {
    try
      {
        // The dialog's return value is the selector bean; a cancelled dialog yields null or no
        // targets, and nothing is added.
        TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();

        if (( bean != null) && (bean.getSelectedTargets() != null))
        {
          List<TargetSelectorTarget> targets = bean.getSelectedTargets();
          // Reversed because addModuleConfig inserts each host at index 0. A selection of A, B, C
          // becomes C, B, A; inserting each at the front yields A, B, C at the top of the table.
          // The bean's list is reversed in place.
          Collections.reverse(targets);
          addSelectedHosts(targets);
        }

      }catch (Exception e)
      {
      logger.warning("Exeption: ", e);
      }
  }

  /*
  * Add the associated Agent's readiness for this operation (true will allow operation, false will prohibit operation.)
  */
  public String getSelectedAgentAvailableSwitcher()
  {
    // Returns "true" only if every selected row's agent is ready, and "true" when nothing is
    // selected. If a readiness check throws, the result keeps the value reached so far, which is
    // true up to that point.
    boolean result = true;
    List<ModuleConfig> moduleConfigs = getCurrentSelectedRows();

    try
    {
      for (ModuleConfig moduleConfig: moduleConfigs)
      {
        String emdUrl = moduleConfig.getEmdUrl();
        if (!Util.isAgentReady(emdUrl))
        {
        result = false;
         break;
        }
      }

    }catch (Exception e)
    {
    logger.warning("Exception: ", e);
    }
    return result? "true":"false";
  }

  public String deleteAction()
  {
    String outcome = null;
    // The selection is read once, before the loop. Each ready agent's host is only staged as
    // disabled; nothing is written until okAction. A host whose agent is not ready gets its own
    // warning dialog and stays in the list.
    List<ModuleConfig> moduleConfigs = getCurrentSelectedRows();

    try
    {
      for (ModuleConfig moduleConfig: moduleConfigs)
      {
        String hostName = moduleConfig.getHostName();
        String emdUrl = moduleConfig.getEmdUrl();
        Raw emdGuid = moduleConfig.getEmdGuid();
        Raw hostGuid = moduleConfig.getHostGuid();

        if (Util.isAgentReady(emdUrl))
        {
          removeModuleConfig(hostGuid);
        }
        else
        {
          // Add an alert that configuration cannot be performed
          logger.info("selected agent is not ready for target discovery config: " +
                        hostName,
                        new Object[0]);
          String header =
            Util.getLocalizedName("TARGET_DISCOVERY_CONFIGURATION_ERROR_HEADER", rb);
          String message =
            Util.getLocalizedName("CONFIGURE_AGENT_DOWN_ERROR_MESSAGE", rb);
          message = MessageFormat.format(message, new Object[]{ hostName });
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message, false,
                                    null);
        }

      }

      // Refresh and selection clearing run once, after every selected row is handled, so they
      // don't disturb the selection while it is in use.
      refreshTable();
      clearCurrentSelectedRows();

    }catch (Exception e)
    {
    logger.warning("Exeption: ", e);
    }


    // Always null, so navigation stays on this page.
    return outcome;
  }

//*************************************  Parameters   ********************************//

public void okParametersDialogListener(DialogEvent dialogEvent)
{

  // The parameter values are not read here. The selected configs are queued as candidates, and on
  // save createBackendDataStructures writes those that report isModified.
  List<ModuleConfig> moduleConfigs = getCurrentSelectedRows();
  try
  {
    for (ModuleConfig moduleConfig: moduleConfigs)
    {
      Raw hostGuid = moduleConfig.getHostGuid();
      this.candidateModifiedConfigs.put(hostGuid, moduleConfig);
    }
  }catch (Exception e)
  {
  logger.warning("Exception:", e);
  }
  refreshTable();

}

  //*********************************  Save *************************//
  public String okAction()
  {
    // Outcome "ok" is returned only after validation, the plugin push and agent configuration have
    // all been reached; otherwise it stays null and an error dialog is shown. Repository writes
    // happen inside createBackendDataStructures, before the push is attempted. Any exception is
    // logged and rethrown wrapped.
    String outcome = null;

    try
    {
      boolean isMissingRequiredParameters = createBackendDataStructures();

      if (isMissingRequiredParameters)
      {
        String header = Util.getLocalizedName("REQUIRED_NOT_SPECIFIED_HEADER", rb);
        String message = Util.getLocalizedName("REQUIRED_NOT_SPECIFIED_ERROR", rb);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header, message, false, null);
      }
      else
      {
        // A non-null result is a user-facing message; configureOnAgent runs only when the push
        // reported no error.
        String errorMessage = pushPlugins();

        if (errorMessage != null)
        {
           String header = Util.getLocalizedName("TARGET_DISCOVERY_CONFIGURATION_ERROR_HEADER");
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, header, errorMessage, false,
                                    null);
        }
        else
        {
          configureOnAgent();
          outcome = "ok";
        }
      }
    } catch (Exception e)
    {
      logger.warning("Exeption: ", e);
      throw Util.getEMSystemException(e);
    }

    return outcome;
  }

  /**
   * Writes every modified candidate to the repository and records its input spec. It then reloads
   * the other plugin modules on those hosts so each host's spec covers the whole plugin. It
   * returns true, before anything is written, if any modified config has missing required
   * parameters.
   */
  private boolean createBackendDataStructures()
  {
    ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
    boolean isMissingRequiredParameterConfig = false;


    Map<Raw, ModuleConfig> modifiedHostGuidMap = new HashMap();
    // Both per-save maps are cleared so a second OK after a failed one rebuilds specs and push
    // inputs from scratch.
    this.inputSpecMap.clear();
    this.agentPluginInputMap.clear();

    // First pass checks every modified candidate before any repository write, so one missing
    // required value blocks the whole save.
    for (ModuleConfig candidate : this.candidateModifiedConfigs.values())
    {
      if (candidate.isModified() && candidate.isMissingRequiredParameters())
      {
        return true;
      }
    }

    Iterator iterator = this.candidateModifiedConfigs.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<Raw, ModuleConfig> entry = (Map.Entry)iterator.next();
      ModuleConfig moduleConfig = entry.getValue();


      // Unmodified candidates are neither written nor sent to agents.
      if (moduleConfig.isModified())
      {
        // Only the key set of this map is used, to choose which hosts get the other modules merged
        // in.
        modifiedHostGuidMap.put(moduleConfig.getHostGuid(), moduleConfig);

        if (moduleConfig.isMissingRequiredParameters())
        {
          isMissingRequiredParameterConfig = true;
          return isMissingRequiredParameterConfig;
        }
          // The edited module is added to the host's spec before the other modules are merged in
          // below.
          addDiscoveryInputSpec(moduleConfig);

        TargetDiscoveryBacking.updateRepository(moduleConfig, am);
      }
    }

    Set<Raw> modifiedHostGuidSet = modifiedHostGuidMap.keySet();
    // The merge is skipped when the plugin has a single module or nothing was modified.
    if (!pluginMetaData.isEmpty() && !modifiedHostGuidSet.isEmpty())
    {
      Map<Raw, List<ModuleConfig>> pluginConfigMap = new HashMap();

      // For each modified host, load the existing module and parameter configs of the other
      // modules in this plugin, so that all modules of the host are configured together.

       for (Raw hostGuid : modifiedHostGuidSet)
       {
         // Agent GUID, host name and URL come from this module's config for the host; every
         // modified candidate was put in moduleConfigsByHostGuid by createModuleConfig or
         // addModuleConfig.
         ModuleConfig modifiedModuleConfig = moduleConfigsByHostGuid.get(hostGuid);

         Raw emdGuid = modifiedModuleConfig.getEmdGuid();
         String hostName = modifiedModuleConfig.getHostName();
         String emdUrl = modifiedModuleConfig.getEmdUrl();

         List<ModuleConfig> pluginModuleConfigs = new ArrayList();
         pluginConfigMap.put(hostGuid, pluginModuleConfigs);

        for (ModuleMetaData moduleMetaData : pluginMetaData)
        {
          // One fresh config per other module, so each modified host lists every module of the
          // plugin even where the repository has no row for it.
          ModuleConfig moduleConfig = new ModuleConfig(emdGuid, hostGuid, moduleMetaData);
          pluginModuleConfigs.add(moduleConfig);

          // Disabled unless the repository query below finds it enabled
          moduleConfig.setEnabled(false);

          moduleConfig.setHostName(hostName);
          moduleConfig.setEmdUrl(emdUrl);
        }
       }



       // One connection from the application module serves both queries.
       Connection connection = Util.getConnection(am);

       // Enabled states are applied first, then parameter values; both find their target config
       // through getModuleConfig on pluginConfigMap.
       queryModuleConfigsAndUpdate(modifiedHostGuidSet, pluginConfigMap, connection);
       queryParameterConfigsAndUpdate(modifiedHostGuidSet, pluginConfigMap, connection);

       // Finalise the input specs for each host
       iterator = pluginConfigMap.entrySet().iterator();
       // Every other-module config is passed to addDiscoveryInputSpec whether or not the query
       // marked it enabled, so each host's spec and push entry cover the whole plugin.
       while (iterator.hasNext())
       {
         Map.Entry<Raw, List<ModuleConfig>> entry = (Map.Entry)iterator.next();
         List<ModuleConfig> moduleConfigs = entry.getValue();

         for (ModuleConfig moduleConfig: moduleConfigs)
         {
         addDiscoveryInputSpec(moduleConfig);

         }
       }
    }

    return isMissingRequiredParameterConfig;
  }


  /**
   * Linear search of the host's list by internal module name; returns null when no module of that
   * name is listed. The host must be a key of pluginConfigMap.
   */
  private ModuleConfig getModuleConfig(Raw hostGuid,
                                       String moduleName,
                                       Map<Raw, List<ModuleConfig>> pluginConfigMap)
  {
    ModuleConfig result = null;
    List<ModuleConfig> moduleConfigs = pluginConfigMap.get(hostGuid);

    for (ModuleConfig moduleConfig: moduleConfigs)
    {
      if (moduleName.equals(moduleConfig.getModuleMetaData().getModuleName()))
      {
        result = moduleConfig;
        break;
      }
    }
    return result;
  }

  /**
   * Finds the module's config for the host, then the parameter with the given name; null when the
   * module has no such parameter.
   */
  private ParameterConfig getParameterConfig(Raw hostGuid,
                                             String moduleName,
                                             String parameterName,
                                             Map<Raw, List<ModuleConfig>> pluginConfigMap)
  {
    ParameterConfig result = null;

    ModuleConfig moduleConfig = getModuleConfig(hostGuid, moduleName, pluginConfigMap);

    List<ParameterConfig> parameterConfigs = moduleConfig.getParameterConfigs();

    for (ParameterConfig parameterConfig: parameterConfigs)
        {
          if (parameterName.equals(parameterConfig.getParameterMetaData().getName()))
          {
            result = parameterConfig;
            break;
          }
        }
    return result;
  }

  /*
   * Reads the ENABLED state of the other modules of this plugin on the given hosts
   * and applies it to the matching ModuleConfigs.
   */
  private void queryModuleConfigsAndUpdate(Set<Raw> modifiedHostGuids,
                                           Map<Raw, List<ModuleConfig>> pluginConfigMap,
                                           Connection connection)
  {
        // The query is limited to the bound host GUIDs, so each returned host has a list in
        // pluginConfigMap; a module name missing from pluginMetaData yields null and a warning.
        String queryString = Util.getSqlWithCardinalityHint(moduleConfigsByIdsSql,
                                                        modifiedHostGuids.size(), null);

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)connection.prepareStatement(queryString);

      // Plugin and current module are bound, so only the other modules of the plugin come back.
      stmt.setString(1, this.pluginId);
      stmt.setString(2, this.moduleMetaData.getModuleName());


      // The modified host GUIDs are bound as one array parameter rather than expanded into
      // separate placeholders.
      JDBCUtil.setArray(connection,
                           stmt,
                          3,
                          "MGMT_TARGET_GUID_ARRAY",
                          modifiedHostGuids.toArray(new Raw[0]));

      rs = (OracleResultSet)stmt.executeQuery();

      while(rs.next())

        {
          Raw emdGuid = new Raw(rs.getRAW(1));
          oracle.jbo.domain.Number enabled = new oracle.jbo.domain.Number(rs.getNUMBER(2));
          Raw hostGuid = new Raw(rs.getRAW(3));
          String moduleName =  rs.getString(4);

          ModuleConfig moduleConfig = getModuleConfig(hostGuid, moduleName, pluginConfigMap);

          if (moduleConfig != null)
          {
          // Overrides the disabled default set in createBackendDataStructures with the stored
          // ENABLED value.
          moduleConfig.setEnabledNumber(enabled);
         }
          else
          {
          logger.warning("Target Discovery Configuration Error, Unexpected null moduleConfig",
            new Object[0]);

          }
        }

    }catch (SQLException e)
    {
    // A SQL failure is logged and rethrown, so the disabled defaults set by
    // createBackendDataStructures are not pushed to the agents.
    logger.warning("Exception ",e);
    throw Util.getEMSystemException(e);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /*
   * Reads the parameter values of the other modules of this plugin on the given hosts
   * and applies them to the matching ParameterConfigs.
   */
  private void queryParameterConfigsAndUpdate(Set<Raw> modifiedHostGuids,
                                              Map<Raw, List<ModuleConfig>> pluginConfigMap,
                                              Connection connection)
  {

    String queryString = Util.getSqlWithCardinalityHint(parameterConfigsByIdsSql,
                                                   modifiedHostGuids.size(), null);

    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      // Same binding scheme as queryModuleConfigsAndUpdate: plugin id, excluded module name, then
      // the host GUID array.
      stmt = (OraclePreparedStatement)connection.prepareStatement( queryString);

      stmt.setString(1, this.pluginId);
      stmt.setString(2, this.moduleMetaData.getModuleName());



      JDBCUtil.setArray(connection, stmt, 3, "MGMT_TARGET_GUID_ARRAY", modifiedHostGuids.toArray(new Raw[0]));

      rs = (OracleResultSet)stmt.executeQuery();

      while(rs.next())

        {
          Raw hostGuid = new Raw(rs.getRAW(1));
          String moduleName =  rs.getString(2);
          String parameterName =  rs.getString(3);
          String parameterValue =  rs.getString(4);

          ParameterConfig parameterConfig =
            getParameterConfig(hostGuid, moduleName, parameterName, pluginConfigMap);
          if (parameterConfig != null)
          {
            // Stored values replace whatever the fresh config held for that parameter.
            parameterConfig.setParameterValue(parameterValue);
          }
          else
          {
            logger.warning("Target Discovery Configuration Error, Unexpected null parameterConfig",
              new Object[0]);

          }
        }
    }
    catch (SQLException e)
    {
      // Unlike the module query, a SQL failure here is only logged, so the save goes on with the
      // parameter values the fresh configs already had.
      logger.warning("Exception ",e);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }



  private void addDiscoveryInputSpec(ModuleConfig moduleConfig)
  {
    // Specs are grouped by host name; the first config seen for a host fixes the host name and
    // agent URL used later by configureOnAgent.
    PluginConfigOnHost pluginConfigOnHost =
      getPluginConfigOnHost(moduleConfig.getHostName(), moduleConfig.getEmdUrl(), pluginId);

    DiscoveryInputSpec discoveryInputSpec = pluginConfigOnHost.discoveryInputSpec;
    TargetDiscoveryBacking.add(moduleConfig, discoveryInputSpec);
    // Registers the plugin for a push to this config's agent.
    createDiscoveryPluginPushObjects(this.pluginId, moduleConfig.getEmdUrl());

  }

  private void createDiscoveryPluginPushObjects(String pluginId, String emdUrl)
  {
    // One deploy input per agent URL: later configs on the same agent find the list already
    // present and add nothing, so each agent appears once.
    List<PluginDeployInput> pluginDeployInputList = this.agentPluginInputMap.get(emdUrl);

    if (pluginDeployInputList == null)
    {
      pluginDeployInputList = new ArrayList();
      pluginDeployInputList.add(new PluginDeployInput(pluginId, null));
      this.agentPluginInputMap.put(emdUrl, pluginDeployInputList);
    }
  }

  private String pushPlugins()
  {
    // Null means success, or nothing to push. Otherwise it holds the localized failure text with
    // the agents' status list, or the exception's message.
    String result = null;

    if (!this.agentPluginInputMap.isEmpty())
    {
      try
      {
        AgentPluginDeploy agentPluginDeploy = new AgentPluginDeploy(this.agentPluginInputMap);
        EMSecurityContext emSecurityContext = EMSecurityContext.getSecurityContext();
        PluginDeployOutput deployOutput =
          agentPluginDeploy.deployDiscoveryPlugins(false, emSecurityContext);

        // A non-zero exit code marks a failed deploy; the per-agent statuses are formatted into
        // the message as argument {0}.
        if (deployOutput.getExitCode() != 0)
        {
          List<String> errors = deployOutput.getAgentPluginStatus(Util.getLocale());
          result = Util.getLocalizedName("TARGET_DISCOVERY_FAILED", rb);
          result = MessageFormat.format(result, new Object[]{ errors });
        }
      }
      catch (Exception e)
      {
        result = e.getMessage();
      }
    }
    return result;
  }

  private void configureOnAgent()
  {
    // Host names whose ConfigureDiscovery call threw; they are reported together in a single
    // warning dialog after all hosts are tried.
    List<String> failHostList = new ArrayList();

    Connection connection =
      Util.getConnection(Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl"));

    Iterator iterator = this.inputSpecMap.values().iterator();
    while (iterator.hasNext())
    {
      PluginConfigOnHost pluginConfig = (PluginConfigOnHost)iterator.next();
      DiscoveryInputSpec discoveryInputSpec = pluginConfig.discoveryInputSpec;

      String hostName = pluginConfig.agentHostName;
      String emdUrl = pluginConfig.emdUrl;

      // An entry without a host name or URL is only logged and skipped; it is not added to
      // failHostList.
      if ((hostName != null) && (emdUrl != null))
          {
          try
          {
            // Each call gets a one-entry map keyed by the spec's plugin id, so each host is
            // configured for this plugin alone.
            HashMap<String, DiscoveryInputSpec> inputSpecs =
              new HashMap<String, DiscoveryInputSpec>();
            inputSpecs.put(discoveryInputSpec.getPluginId(), discoveryInputSpec);

            ConfigureDiscovery.configureDiscovery(connection, inputSpecs, hostName, emdUrl);

          }
          catch (Exception e)
          {
            failHostList.add(hostName);
            logger.warning("Exception configuring target discovery on host " + hostName, e);
          }
      }
      else
      {
        logger.warning("Unexpected values for ConfigureDiscovery, emdUrl=" + emdUrl +
                       ", hostName=" + hostName, new Object[0]);
      }
    }

    if (!(failHostList.isEmpty()))
    {
     String header = Util.getLocalizedName("TARGET_DISCOVERY_FAILED_ON_HOSTS_HEADER", rb);
     String message = Util.getLocalizedName("TARGET_DISCOVERY_FAILED_ON_HOSTS", rb);
     message = MessageFormat.format(message, new Object[]{ failHostList });
     AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message, false, null);
   }
  }


  /**
   * Package-private lookup that creates the host's entry on first use, with a new spec stamped
   * with the plugin id.
   */
  PluginConfigOnHost getPluginConfigOnHost(String hostName, String emdUrl, String pluginId)
  {
    PluginConfigOnHost pluginConfig = (PluginConfigOnHost)this.inputSpecMap.get(hostName);

    if (pluginConfig == null)
    {
      DiscoveryInputSpec inputSpec = new DiscoveryInputSpec();
      inputSpec.setPluginId(pluginId);

      pluginConfig = new PluginConfigOnHost(inputSpec, hostName, emdUrl);
      this.inputSpecMap.put(hostName, pluginConfig);
    }
    return pluginConfig;
  }

  /*
   * Finds the ParameterConfig with the given name in the ModuleConfig of the host; null if none.
   */
  private ParameterConfig getParameterConfig(Raw emdGuid, Raw hostGuid, String moduleName,
                                             String parameterName)
  {
    ParameterConfig result = null;

    // Looks only among this module's configs, so the host must already have been loaded. initModel
    // loads configs before parameter rows to meet this.
    ModuleConfig moduleConfig = moduleConfigsByHostGuid.get(hostGuid);

    for (ParameterConfig parameterConfig : moduleConfig.getParameterConfigs())
    {
      ParameterMetaData parameterMetaData = parameterConfig.getParameterMetaData();

      if (parameterName.equals(parameterMetaData.getName()))
      {
        result = parameterConfig;
        break;
      }
    }
    if (result == null)
    {
      logger.info("getParameterConfig null", new Object[0]);
    }

    return result;
  }

  /**
   * Prepare for the input data for the UI. This will load up a Map of the moduleConfigs, loading up
   * the data from the table via ADF UI and pre-seeding with the current configuration of the module.
   * @return String
   */
  @SuppressWarnings("PMD.ExcessiveMethodLength")
  public String initModel()
  {
    try
      {
        logger.info("initModel", new Object[0]);

        // Both values must be in page-flow scope before this runs; they decide the module and
        // plugin loaded below.
        moduleId = (oracle.jbo.domain.Number)Util.getPageFlowScopeValue("moduleId");

        pluginId = (String)Util.getPageFlowScopeValue("pluginId");


        ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");

        // Filtered by plugin id, the module view object returns every module of the plugin,
        // including the one being configured.
        ModuleVOImpl moduleVO = (ModuleVOImpl)Util.getViewObject("Module1", am);
        moduleVO.setpluginId(pluginId);
        moduleVO.setApplyViewCriteriaName("PluginIdVOCriteria", false);
        moduleVO.executeQuery();

        RowSetIterator iterator = moduleVO.createRowSetIterator(null);
        iterator.reset();

        boolean moreRows = true;
        Row row = iterator.first();

        // Walks rows with first, then hasNext and next, stopping when the iterator has no more
        // rows or the first row is null.
        while (moreRows && (row != null))
        {
          // Gather the data from the ModuleDiscoveryInfo in the backEnd data-structure
          oracle.jbo.domain.Number rowModuleId = (oracle.jbo.domain.Number)row.getAttribute("ModuleId");
          String rowModuleName = (String)row.getAttribute("Name");
          String resourceBundle = (String)row.getAttribute("ResourceBundle");
          String localizedModuleName = (String)row.getAttribute("LocalizedModuleName");
          String categoryName = (String)row.getAttribute("CategoryName");
          String scriptName = (String)row.getAttribute("ScriptName");
          String localizedTargetTypes = (String)row.getAttribute("LocalizedTargetTypes");

          ModuleMetaData metaData =
            new ModuleMetaData(rowModuleId, pluginId, rowModuleName, localizedModuleName,
                               categoryName, scriptName, localizedTargetTypes);


          // Splits the plugin's modules: the matching id is the page's module and every other
          // module goes to pluginMetaData.
          if (rowModuleId.equals(this.moduleId))
          {
            this.moduleMetaData = metaData;
          } else
          {
            this.pluginMetaData.add(metaData);
          }

          RowSet moduleParameters = (RowSet)row.getAttribute("ModuleParameter");

          // Parameter metadata comes from the row's ModuleParameter child row set and is attached
          // to this module's metadata.
          while (moduleParameters.hasNext())
          {
            Row paramRow = moduleParameters.next();
            String name = (String)paramRow.getAttribute("Name");
            String valueType = (String)paramRow.getAttribute("ValueType");
            String defaultValue = (String)paramRow.getAttribute("DefaultValue");
            oracle.jbo.domain.Number displayOrder =
              (oracle.jbo.domain.Number)paramRow.getAttribute("DisplayOrder");

            String localizedName = (String)paramRow.getAttribute("LocalizedName");

            // Falls back to resolving the name's NLS id in the module's bundle, with
            // NameDisplayDefault or else the internal name as default. The result is written back
            // to the row so later reads find it set.
            if (localizedName == null)
            {
              String nameDisplayNlsid = (String)paramRow.getAttribute("NameDisplayNlsid");
              String nameDisplayDefault = (String)paramRow.getAttribute("NameDisplayDefault");

              String defaultName = nameDisplayDefault == null ? name : nameDisplayDefault;

              localizedName = Util.getLocalizedName(nameDisplayNlsid, resourceBundle, defaultName);
              paramRow.setAttribute("LocalizedName", localizedName);

            }

            String localizedHint = (String)paramRow.getAttribute("LocalizedHint");

            // Same fallback for the hint, with HintText as the default.
            if (localizedHint == null)
            {
              String hintNlsid = (String)paramRow.getAttribute("HintDisplayNlsid");
              String hintDefault = (String)paramRow.getAttribute("HintText");
              localizedHint = Util.getLocalizedName(hintNlsid, resourceBundle, hintDefault);
              paramRow.setAttribute("LocalizedHint", localizedHint);

            }
            oracle.jbo.domain.Number isRequired =
              (oracle.jbo.domain.Number)paramRow.getAttribute("IsRequired");

            ParameterMetaData parameterMetaData =
              new ParameterMetaData(name, valueType, defaultValue, displayOrder, localizedName,
                                    localizedHint, isRequired);
            metaData.addParameter(parameterMetaData);

          }
          moreRows = iterator.hasNext();
          if (moreRows)
          {
            row = iterator.next();
          }
        }
        iterator.closeRowSetIterator();


       // Requires that some module row matched moduleId; otherwise moduleMetaData is still null
       // here.
       String moduleName = this.moduleMetaData.getModuleName();

        ModuleConfigOnHostVOImpl moduleConfigVO =
          (ModuleConfigOnHostVOImpl)Util.getViewObject("ModuleConfigOnHost1", am);

        // Both criteria are applied so only this plugin's configs for this module are returned.
        moduleConfigVO.setbind_PluginId(pluginId);
        moduleConfigVO.setApplyViewCriteriaName("PluginIdVOCriteria", false);
        moduleConfigVO.setbind_ModuleName(moduleName);
        moduleConfigVO.setApplyViewCriteriaName("ModuleNameVOCriteria", false);

        moduleConfigVO.executeQuery();

        iterator = moduleConfigVO.createRowSetIterator(null);
        iterator.reset();

        moreRows = true;
        row = iterator.first();

        // Each repository row becomes a listed config through createModuleConfig, whatever its
        // Enabled value.
        while (moreRows && (row != null))
        {
          oracle.jbo.domain.Number enabled = (oracle.jbo.domain.Number)row.getAttribute("Enabled");
          String hostName = (String)row.getAttribute("HostName");
          String emdUrl = (String)row.getAttribute("EmdUrl");
          Raw emdGuid = (Raw)row.getAttribute("EmdGuid");
          Raw hostGuid = (Raw)row.getAttribute("HostGuid");
          Integer status = (Integer)row.getAttribute("CurrentStatusInt");

          createModuleConfig(emdGuid, hostGuid, hostName, emdUrl, enabled, status);

          moreRows = iterator.hasNext();
          if (moreRows)
          {
            row = iterator.next();
          }
        }
        iterator.closeRowSetIterator();

              ModuleParameterConfigVOImpl moduleParameterConfigVO =
                (ModuleParameterConfigVOImpl)Util.getViewObject("ModuleParameterConfig1", am);

              moduleParameterConfigVO.setNamedWhereClauseParam("bind_ModuleName", moduleName);
              moduleParameterConfigVO.setNamedWhereClauseParam("bind_PluginId", this.pluginId);
              moduleParameterConfigVO.executeQuery();

              // Rows are read through the page binding's iterator rather than from the view
              // object's own row set iterator.
              iterator = Util.getRowSetIterator("ModuleParameterConfig1Iterator");

              iterator.reset();

              moreRows = true;
              row = iterator.first();

              while (moreRows && (row != null))
              {

                String parameterName = (String)row.getAttribute("ParameterName");
                String parameterValue = (String)row.getAttribute("ParameterValue");
                Raw emdGuid = (Raw)row.getAttribute("EmdGuid");
                Raw hostGuid = (Raw)row.getAttribute("HostGuid");

                ParameterConfig parameterConfig =
                  getParameterConfig(emdGuid, hostGuid, moduleName, parameterName);

                if (parameterConfig != null)
                {
                  // Stored values are set as initial values, so an untouched parameter does not
                  // count as a modification.
                  parameterConfig.setInitialValue(parameterValue);
                }

                moreRows = iterator.hasNext();
                if (moreRows)
                {
                  row = iterator.next();
                }
              }
        }
        catch (Exception e)
        {
          logger.warning("Exeption: ", e);
          throw Util.getEMSystemException(e);
        }
    // Navigation outcome for entering the configuration page.
    return "goto_page";

  }



  private ModuleConfig createModuleConfig(Raw emdGuid, Raw hostGuid, String hostName,
                                          String emdUrl, oracle.jbo.domain.Number enabled,
                                          Integer currentStatusInt)
  {
    // Builds the config for one repository row, lists it and indexes it by host GUID so parameter
    // rows and later adds can find it.
    ModuleConfig moduleConfig =
      new ModuleConfig(emdGuid, hostGuid, this.moduleMetaData, hostName, emdUrl,
                       currentStatusInt, this.locale);

    moduleConfig.setInitialValue(enabled);  // Important, this is an initialValue, it must change and create the dirty state to matter

    this.enabledModuleConfigs.add(moduleConfig);
    this.moduleConfigsByHostGuid.put(hostGuid, moduleConfig);
    return moduleConfig;
  }

  /**
   * This is part of the candidate addition that the user has made. This will go into the Map and be recorded, if
   * it hasn't already been created.
   * @param emdGuid
   * @param hostGuid
   * @param hostName
   * @param emdUrl
   * @param connection
   * @param currentStatusInt
   * @return the NLS id of the error message if the host is already configured, otherwise null
   */
  private String addModuleConfig(Raw emdGuid, Raw hostGuid, String hostName, String emdUrl,
                                 Connection connection, Integer currentStatusInt)
  {
    String result = null;

    ModuleConfig moduleConfig = moduleConfigsByHostGuid.get(hostGuid);

    // A host never seen before gets a config whose initial state is disabled, so the
    // setEnabled(true) below makes it modified.
    if (moduleConfig == null)
    {
      moduleConfig =
          new ModuleConfig(emdGuid, hostGuid, this.moduleMetaData, hostName, emdUrl,
                           currentStatusInt, this.locale);

      moduleConfig.setInitialValue(Boolean.valueOf(false));  // Important, this is an initialValue, it must change and create the dirty state to matter

      this.moduleConfigsByHostGuid.put(hostGuid, moduleConfig);

    }
    else if (moduleConfig.isEnabled())
    {

      // A host that is enabled and already listed is a duplicate: nothing changes and the caller
      // shows the message for this NLS id.
      if (this.enabledModuleConfigs.contains(moduleConfig))
      {
        logger.info("host already configured for module: " + hostName, new Object[0]);
        result = "ERRDUPTDAGENT";
        return result;
      }
      else
      {
        logger.warning("Unexpected: enabled module not in enabledModuleConfigs, adding",
                       new Object[0]);
      }
    }

    // Reached for a new host, a host disabled earlier (for example deleted in this session), or an
    // enabled config missing from the list. It is enabled, put at the top of the table and queued
    // as a candidate, replacing any earlier entry for the host.
    moduleConfig.setEnabled(true);

    this.enabledModuleConfigs.add(0, moduleConfig);
    this.candidateModifiedConfigs.put(hostGuid, moduleConfig);

    return result;
  }

  private void removeModuleConfig(Raw hostGuid)
  {
    // The host must be in the map; rows shown in the table always are, since they were registered
    // when listed.
    ModuleConfig moduleConfig = this.moduleConfigsByHostGuid.get(hostGuid);

    // Only staged: the config is disabled and queued, and it stays in moduleConfigsByHostGuid so
    // it can be added back.
    moduleConfig.setEnabled(false);
    this.candidateModifiedConfigs.put(hostGuid, moduleConfig);

    this.enabledModuleConfigs.remove(moduleConfig);

    return;
  }

// ------------------------- Add Host functionality   -------------------------------//
  private static List<String> toEmdUrlList(List<TargetSelectorTarget> targets)
  {
    // One URL per target, in the same order, duplicates kept.
    List<String> result = new ArrayList();

    for (TargetSelectorTarget target : targets)
    {
      result.add(target.getEmdUrl());
    }
    return result;
  }

  private void addSelectedHosts(List<TargetSelectorTarget> targets)
  {
    try
    {
      List<String> emdUrlList = toEmdUrlList(targets);
      // All selected agents are validated in one call; a non-null value for an agent URL is that
      // agent's failure message.
      Map<String, String> emdUrlToValidateMap = Util.validatePluginOnAgents(pluginId, emdUrlList,
                                                                            EMPluginContentType.DISCOVERY,
                                                                            Util.getLocale());


      Connection connection =
        Util.getConnection(Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl"));

      for (TargetSelectorTarget host : targets)
      {
        String emdUrl = host.getEmdUrl();
        String hostName = host.getHostName();


        String validationMessage = emdUrlToValidateMap.get(emdUrl);

        // A host whose agent fails validation is skipped, with a warning naming the module, the
        // host and the validation message.
        if (validationMessage != null)
        {
          String header =
            Util.getLocalizedName("TARGET_DISCOVERY_CONFIGURATION_ERROR_HEADER", rb);
          String message =
            Util.getLocalizedName("CONFIGURE_DISCOVERY_PLATFORM_ERROR", rb);
          message =
              MessageFormat.format(message, new Object[]{ moduleMetaData.getLocalizedModuleName(), hostName, validationMessage });
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, header, message, false,
                                    null);
        }
        else
        {
          String hostGuidString = host.getTargetGUID();
          // The selector gives the GUID as a string; it is converted to Raw to match the keys of
          // moduleConfigsByHostGuid.
          Raw hostGuid = Util.toRaw(hostGuidString);

          int status = host.getCurrentStatus();

          Raw emdGuid = new Raw(Util.getAgentGuid(connection, emdUrl));

          // A non-null result is an NLS key for a duplicate host, formatted with the host name
          // into a warning dialog.
          String nlsid = addModuleConfig(emdGuid, hostGuid, hostName, emdUrl, connection, status);
          if (nlsid != null)
          {
            String errMsg = MessageFormat.format(rb.getString(nlsid), new Object[]{hostName});
            String  errHdr = rb.getString("ERRDUP");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false);
          }
        }
      }
    }catch (Exception e)
    {
    logger.warning("Exception: ", e);
    }
    // Runs even after an exception, which stops processing of the remaining hosts, so the
    // selection is cleared and the table re-rendered either way.
    clearCurrentSelectedRows();
    refreshTable();

  }


  private void refreshTable()
  {
    Util.addPPR(CONFIG_MODULE_ON_HOSTS_JSPX_ID);
  }

  public void setHostTable(RichTable hostTable)
  {
    // Called through the page binding; storing a ComponentReference lets getHostTable resolve the
    // component again later.
    hostTableReference =
        (ComponentReference<RichTable>)ComponentReference.newUIComponentReference(hostTable);
  }

  public RichTable getHostTable()
  {
    RichTable hostTable =
      hostTableReference == null ? null : hostTableReference.getComponent();
    return hostTable;
  }

  public void selectionListener(SelectionEvent event)
  {
    // Re-renders the components with these ids after each selection change so bindings that depend
    // on the selection are evaluated again.
    Util.addPPR("cbadd");
    Util.addPPR("cbdel");
    Util.addPPR("eparam");
    Util.addPPR("t1");

  }

  /**
   * Collects the ModuleConfigs of the selected rows of the host table.
   * @return a List of the current selected rows. If there are no selected
   * rows, it will return an empty List, not NULL.
   */

  private List<ModuleConfig> getCurrentSelectedRows()
  {
    // Empty when no table is bound or nothing is selected.
    List<ModuleConfig> result = new ArrayList();

    RichTable table = getHostTable();

    RowKeySet rowKeySet = table == null ? null : table.getSelectedRowKeys();

    if ((rowKeySet != null) && (rowKeySet.getSize() != 0))
    {
      // save the position of the original key
      Object current = table.getRowKey();
      for (Iterator iter = rowKeySet.iterator(); iter.hasNext(); )
      {
        Object rowKey = iter.next();
        // Moving the table's current row key makes getRowData return that row's object; rows whose
        // data is not a ModuleConfig are skipped.
        table.setRowKey(rowKey);
        Object rowData = table.getRowData();
        if (rowData instanceof ModuleConfig)
        {
          result.add((ModuleConfig)rowData);
        }
      }

      // restore original key
      table.setRowKey(current);
    }

    return result;
  }

  private void clearCurrentSelectedRows()
  {
    // Unlike getCurrentSelectedRows, this uses the table directly, so the table binding must
    // already be set.
    RichTable table = getHostTable();
    RowKeySet rowKeySet = table.getSelectedRowKeys();

    if (rowKeySet != null)
    {
      // The cleared set is set back on the table so the table's selection is updated.
      rowKeySet.clear();
      table.setSelectedRowKeys(rowKeySet);
    }

    return;
  }

  private int getCurrentSelectedRowCount()
  {
    RichTable hostTable = getHostTable();
    int count = 0;

    if ((hostTable != null && (hostTable.getSelectedRowKeys() != null)))
    {
      // Counts selected keys; zero when no table is bound or it has no key set.
      count = hostTable.getSelectedRowKeys().size();
    }

    return count;
  }
//  *****************************      Inner Classes   *********  ************************************//
    private static class PluginConfigOnHost

    {
      /**
       * Spec accumulating every module config for one host, with the host name and agent URL that
       * configureOnAgent passes to ConfigureDiscovery.
       */
      DiscoveryInputSpec discoveryInputSpec;

      String agentHostName;
      String emdUrl;

    PluginConfigOnHost(DiscoveryInputSpec inputSpec, String agentHostName, String emdUrl)
      {
        this.discoveryInputSpec = inputSpec;
        this.agentHostName = agentHostName;
        this.emdUrl = emdUrl;

      }
    }

}
