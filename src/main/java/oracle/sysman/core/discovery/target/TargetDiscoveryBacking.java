/*
 * Turns a module configuration into agent discovery input and also stores it through ADF Business
 * Components. add finds or creates the DiscoveryModuleSpec for a module id inside a
 * DiscoveryInputSpec and sets its enabled flag. It copies parameter name/value pairs into that
 * spec only when the module is enabled. updateRepository writes the same configuration to the
 * repository: when enabled it upserts the module row and the parameter rows, and when disabled it
 * removes the module row. Lookups go through findByPrimaryKey on the transaction of the module
 * reached through TargetDiscoveryAMDataControl, while inserts use view objects of the application
 * module passed in.
 */
package oracle.sysman.core.discovery.target;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.entity.ModuleConfigEOImpl;
import oracle.sysman.core.discovery.uimodel.entity.ModuleParameterConfigEOImpl;
import oracle.sysman.core.discovery.uimodel.view.ModuleConfigVOImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.discovery.util.DiscoveryInputSpec;
import oracle.sysman.gcagent.discovery.util.DiscoveryModuleSpec;

public class TargetDiscoveryBacking
{

  /**
   * A disabled module still gets a spec, so its disabled flag reaches the input. Calling add again
   * for the same module id reuses the existing spec, and its parameters are added to that spec
   * again.
   */
  public static void add(ModuleConfig moduleConfig, DiscoveryInputSpec discoveryInputSpec)
  {
    ModuleMetaData moduleMetaData = moduleConfig.getModuleMetaData();
    DiscoveryModuleSpec discoveryModuleSpec = getOrCreateDiscoveryModuleSpec(discoveryInputSpec, 
                                                                             moduleMetaData.getModuleId().intValue(),
                                                                             moduleMetaData.getCategoryName(),
                                                                             moduleMetaData.getScriptName(),
                                                                             moduleConfig.getHostGuidString(),
                                                                             moduleConfig.getEmdGuidString(),
                                                                             moduleMetaData.getModuleName(),
                                                                             moduleConfig.isEnabled());
    if (moduleConfig.isEnabled())
    {
      addParameterInputSpecs(moduleConfig, discoveryModuleSpec);
    }
  }

  /**
   * Matching is by module id only. When a spec already exists, the category, script, GUIDs and
   * name passed here are ignored and only the enabled flag is overwritten. A new spec is appended
   * to discoveryInputSpec before the flag is set, so both paths end with enabled applied.
   */
  public static DiscoveryModuleSpec getOrCreateDiscoveryModuleSpec(DiscoveryInputSpec discoveryInputSpec, 
                                                                   int moduleId,
                                                                   String categoryName, String scriptName,
                                                                   String hostGuid, String emdGuid, 
                                                                   String moduleName, 
                                                                   boolean enabled)
  {
    DiscoveryModuleSpec discoveryModuleSpec = getDiscoveryModuleSpec(discoveryInputSpec, moduleId);
    if (discoveryModuleSpec == null)
    {
      discoveryModuleSpec = createDiscoveryModuleSpec(categoryName, scriptName, hostGuid, 
                                                      emdGuid, moduleId,
                                                      moduleName);      
      discoveryInputSpec.addModuleSpec(discoveryModuleSpec);
    }
    discoveryModuleSpec.setEnabled(enabled);
    return discoveryModuleSpec;
  }

  /**
   * Linear scan that returns the first spec whose module id matches. It returns null when the list
   * is null, empty or holds no match.
   */
  public static DiscoveryModuleSpec getDiscoveryModuleSpec(DiscoveryInputSpec discoveryInputSpec, int moduleId)
  {
    DiscoveryModuleSpec result = null;
    ArrayList<DiscoveryModuleSpec> moduleSpecList = discoveryInputSpec.getModuleSpecs();
    if (moduleSpecList != null)
    {
      for (DiscoveryModuleSpec moduleSpec : moduleSpecList)
      {
        if (moduleId == moduleSpec.getModuleId())
        {
          result = moduleSpec;
          break;
        }
      }
    }
    return result;
  }


  /**
   * Same as the six-argument overload, plus setting the enabled flag; moduleId comes after the two
   * GUIDs here, not before the category as in getOrCreateDiscoveryModuleSpec.
   */
  public static DiscoveryModuleSpec createDiscoveryModuleSpec(String categoryName,
                                                              String scriptName,
                                                              String hostGuid,
                                                              String emdGuid,
                                                              int moduleId,
                                                              String moduleName,
                                                              boolean enabled)
  {
    DiscoveryModuleSpec result = createDiscoveryModuleSpec(categoryName, scriptName, hostGuid, emdGuid, 
                                                           moduleId, moduleName);
    result.setEnabled(enabled);
    return result;
  }

  public static DiscoveryModuleSpec createDiscoveryModuleSpec(String categoryName, String scriptName, 
                                                              String hostGuid, String emdGuid, int moduleId, String moduleName)
  {
    // The enabled flag is left at whatever DiscoveryModuleSpec starts with; the callers in this
    // class set it afterwards.
    DiscoveryModuleSpec result = new DiscoveryModuleSpec();
    
    result.setCategoryName(categoryName);
    result.setScriptName(scriptName);
    result.setHostGuid(hostGuid);
    result.setEmdGuid(emdGuid);
    result.setModuleId(moduleId);
    result.setModuleName(moduleName);
    return result;
  }

  /**
   * Copies every parameter of the in-memory configuration, secret ones included, into the spec as
   * name/value input params, in the order the configuration lists them.
   */
  public static void addParameterInputSpecs(ModuleConfig moduleConfig, DiscoveryModuleSpec discoveryModuleSpec)
  {
    for (ParameterConfig parameterConfig : moduleConfig.getParameterConfigs())
    {
      String name  = parameterConfig.getParameterMetaData().getName();
      String value = parameterConfig.getParameterValue();
      // A missing value is sent as an empty string, so each configured parameter name appears in
      // the input even when unset.
      if (value == null)
      {
        value = "";
      }
      discoveryModuleSpec.addInputParam(name, value);
    }
  }

  public static void addParameterInputSpecs(Row configRow, DiscoveryModuleSpec discoveryModuleSpec)
  {
    // Row-based variant that reads parameters from the TDParameterConfig accessor of a module
    // config row instead of from a ModuleConfig.
    RowSet parameters = (RowSet)configRow.getAttribute("TDParameterConfig");
    // The null check sits in the loop condition, so a missing row set simply adds no parameters
    // instead of failing.
    while(parameters != null && parameters.hasNext())
    {
      Row row = parameters.next();
      String name = (String)row.getAttribute("ParameterName");
      String value = (String)row.getAttribute("ParameterValue");
      // Same null-to-empty-string rule as the ModuleConfig variant.
      if (value == null)
      {
        value = "";
      }
      discoveryModuleSpec.addInputParam(name, value);
    }
  }


  /**
   * Enabling upserts the module row and each non-secret parameter row; disabling deletes only the
   * module row, so parameter rows are left as they are. Every failure is logged and passed on to
   * the caller.
   */
  public static void updateRepository(ModuleConfig moduleConfig, ApplicationModule am)
  {
    try
    {
      String pluginId   = moduleConfig.getModuleMetaData().getPluginId();
      String moduleName = moduleConfig.getModuleMetaData().getModuleName();
      boolean isEnabled  = moduleConfig.isEnabled();
      // The enabled state is read twice: as a boolean to choose the branch, and as a Number that
      // is stored in the Enabled attribute.
      oracle.jbo.domain.Number enabledNumber = moduleConfig.getEnabledNumber();
      Raw emdGuid       = moduleConfig.getEmdGuid();
      Raw hostGuid      = moduleConfig.getHostGuid();
      if (isEnabled)
      {
        // The module row is upserted before its parameter rows. Nothing in this class commits, so
        // all the changes stay pending in the transaction.
        updateOrCreateModuleConfigEO(pluginId, moduleName, emdGuid, hostGuid, enabledNumber, am);
        List<ParameterConfig> parameterConfigs = moduleConfig.getParameterConfigs();
        for (ParameterConfig parameterConfig : parameterConfigs)
        {
          // secret parameters are never stored in the repository
          if (!parameterConfig.isSecret())
          {
            String parameterName = parameterConfig.getParameterMetaData().getName();
            String parameterValue = parameterConfig.getParameterValue();
            updateOrCreateParameterConfigEO(pluginId, moduleName, emdGuid, hostGuid, parameterName, 
                                            parameterValue, am);
          }
        }
      }
      else
      {
        deleteModuleConfigEO(pluginId, moduleName, emdGuid, hostGuid);
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);      
      // Rethrowing e compiles without a throws clause because the try block throws no checked
      // exceptions, so the precise rethrow stays unchecked. The helpers have already logged and
      // wrapped their failures, so one failure is logged twice.
      throw e;
    }
  }

  /**
   * Upserts the module row. A new row is built through the ModuleConfig1 view object of am with
   * all four key attributes and Enabled; an existing entity only has Enabled and HostGuid set.
   */
  private static void updateOrCreateModuleConfigEO(String pluginId, String moduleName,
                                                   Raw emdGuid, Raw hostGuid, oracle.jbo.domain.Number enabled, ApplicationModule am)
  {
    try
    {
      ModuleConfigEOImpl configEO = findModuleConfigByPrimaryKey(pluginId, moduleName, emdGuid, hostGuid);
      // The lookup uses the transaction reached through TargetDiscoveryAMDataControl, while the
      // insert below goes through the am argument.
      if (configEO == null)
      {
        NameValuePairs attributeList = new NameValuePairs();
        attributeList.setAttribute("PluginId", pluginId);
        attributeList.setAttribute("ModuleName", moduleName);
        attributeList.setAttribute("EmdGuid", emdGuid);
        attributeList.setAttribute("HostGuid", hostGuid);
        attributeList.setAttribute("Enabled", enabled);
        ModuleConfigVOImpl configVO = (ModuleConfigVOImpl)Util.getViewObject("ModuleConfig1", am);
        // createAndInitRow applies the attribute list while it creates the row, then insertRow
        // adds it to the view object's rows; the change is not committed here.
        Row configRow = configVO.createAndInitRow(attributeList);
        configVO.insertRow(configRow);
      }
      else
      {
        configEO.setAttribute("Enabled", enabled);
        configEO.setAttribute("HostGuid", hostGuid);
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);      
      // Both checked and unchecked failures are wrapped in RuntimeException after logging, so
      // callers need no throws clause.
      throw new RuntimeException(e);
    }
  }


  /**
   * Same upsert pattern for a single parameter row, keyed by plugin id, module name, parameter
   * name and both GUIDs. An existing row only has its value replaced.
   */
  private static void updateOrCreateParameterConfigEO(String pluginId, String moduleName, 
                                                      Raw emdGuid, Raw hostGuid, 
                                                      String parameterName, String parameterValue,
                                                      ApplicationModule am)
  {
    try
    {
      ModuleParameterConfigEOImpl parameterConfigEO = 
        findParameterConfigByPrimaryKey(pluginId, moduleName, parameterName, emdGuid, hostGuid);
      if (parameterConfigEO == null)
      {
        NameValuePairs attributeList = new NameValuePairs();
        attributeList.setAttribute("PluginId", pluginId);
        attributeList.setAttribute("ModuleName", moduleName);
        attributeList.setAttribute("EmdGuid", emdGuid);
        attributeList.setAttribute("HostGuid", hostGuid);
        attributeList.setAttribute("ParameterName", parameterName);
        // parameterValue may be null here; unlike the input-spec path, it is not turned into an
        // empty string before it is stored.
        attributeList.setAttribute("ParameterValue", parameterValue);
        ViewObject moduleParameterConfigVO = Util.getViewObject("ModuleParameterConfig1", am);
        Row parameterConfigRow = moduleParameterConfigVO.createAndInitRow(attributeList);
        moduleParameterConfigVO.insertRow(parameterConfigRow);
      }
      else
      {
        parameterConfigEO.setAttribute("ParameterValue", parameterValue);
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);      
      throw new RuntimeException(e);
    }
  }

  
  /**
   * Removes the module entity if it exists; a missing row is not an error. Parameter rows sharing
   * the same plugin, module and GUIDs are not looked up or removed here.
   */
  private static void deleteModuleConfigEO(String pluginId, String moduleName, Raw emdGuid, Raw hostGuid)
  {
    try
    {
      ModuleConfigEOImpl configEO = findModuleConfigByPrimaryKey(pluginId, moduleName, emdGuid, hostGuid);
      if (configEO != null)
      {
        // remove marks the entity for deletion in the transaction; the delete reaches the database
        // only when that transaction is committed.
        configEO.remove();
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);      
      throw new RuntimeException(e);
    }
  }

  /**
   * Finds a ModuleConfig entity object using its PK attributes.
   * 
   * @param pluginId
   * @param moduleName
   * @param emdGuid
   * @param hostGuid
   * 
   * @return ModuleConfigEOImpl
   */
  public static ModuleConfigEOImpl findModuleConfigByPrimaryKey (String pluginId, String moduleName, Raw emdGuid, Raw hostGuid) {
    // The transaction comes from the module found by the data control name, not from an
    // application module argument, so this method can be called without one.
    DBTransaction configTransaction = (DBTransaction)Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl").getTransaction();
    Key key = ModuleConfigEOImpl.createPrimaryKey(pluginId, moduleName, emdGuid, hostGuid);
    EntityDefImpl entityDef = ModuleConfigEOImpl.getDefinitionObject();
    // findByPrimaryKey returns null when no entity has this key, and the upsert and delete helpers
    // use that null to choose insert, update or no action.
    ModuleConfigEOImpl configEO = (ModuleConfigEOImpl)entityDef.findByPrimaryKey(configTransaction, key);
    return configEO;
  }

  
  /**
   * Finds a ModuleParameterConfig entity object using its PK attributes.
   * 
   * @param pluginId
   * @param moduleName
   * @param parameterName
   * @param emdGuid
   * @param hostGuid
   * 
   * @return ModuleParameterConfigEOImpl
   */
  public static ModuleParameterConfigEOImpl findParameterConfigByPrimaryKey (String pluginId, String moduleName, 
                                                                             String parameterName, Raw emdGuid, 
                                                                             Raw hostGuid) {
    DBTransaction configTransaction = (DBTransaction)Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl").getTransaction();
    // The key is built in the order plugin id, module name, parameter name, emd GUID, host GUID,
    // which differs from the order of this method's own parameters.
    Key key = ModuleParameterConfigEOImpl.createPrimaryKey(pluginId, moduleName, parameterName, emdGuid, hostGuid);
    EntityDefImpl entityDef = ModuleParameterConfigEOImpl.getDefinitionObject();
    ModuleParameterConfigEOImpl parameterConfigEO = (ModuleParameterConfigEOImpl)entityDef.findByPrimaryKey(configTransaction, key);
    return parameterConfigEO;
  }


  /**
   * Private constructor because every member is static and the class is never instantiated.
   */
  private TargetDiscoveryBacking()
  {
  }

  /**
   * The logger is named by the literal string shown, including ".class", and not by the class's
   * fully qualified name.
   */
  private static final Logger logger = Logger.getLogger("TargetDiscoveryBacking.class");
}
