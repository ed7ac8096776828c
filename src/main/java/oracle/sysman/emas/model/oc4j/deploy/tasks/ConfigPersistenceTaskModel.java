/*
 * Turns the JPA persistence units of the deployed modules into editable row maps and writes the
 * edited rows back. getPersistenceUnitsInfo returns one map per unit holding the unit's summary
 * fields, its wrapped config bean, the owning module node and a propList. That propList carries
 * display text or, for vendor properties, table rows. setPersistenceUnitsInfo expects those same
 * maps back and reads the module node, bean and propList from them. Changes to either data source
 * are recorded as plan variable overrides on the module node. After that, every property goes
 * through the inherited _saveProperties. isTaskEnabled decides whether the task applies, and the
 * two overrides build localized message IDs.
 */
package oracle.sysman.emas.model.oc4j.deploy.tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigModuleTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDPConfigModuleTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;

import weblogic.deploy.api.model.WebLogicDDBeanRoot;
import weblogic.descriptor.DescriptorBean;
import weblogic.j2ee.descriptor.PersistenceBean;
import weblogic.j2ee.descriptor.PersistencePropertiesBean;
import weblogic.j2ee.descriptor.PersistencePropertyBean;
import weblogic.j2ee.descriptor.PersistenceUnitBean;

public class ConfigPersistenceTaskModel extends DeployTaskModelBase
{
  public static final String BEAN_NAME = "pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigPersistenceTaskModel";
  private final static Logger s_log = Logger.getLogger(ConfigPersistenceTaskModel.class);
  
  public final static String PERSISTENCE_UNIT_NAME = "name";
  public final static String PERSISTENCE_UNIT_PROVIDER = "provider";
  public final static String PERSISTENCE_UNIT_TRANS_TYPE = "transactionType";
  public final static String MODULE_NAME = "moduleName";
  public final static String MODULE_TREE_NODE = "moduleTreeNode";
  
  public ConfigPersistenceTaskModel()
  {
    if (s_log.isFineEnabled())
      s_log.fine("ConfigPersistenceTaskModel created " + this);
  }

  public void initializeData()
  {
    super.initializeData();
  }
  
  /**
   * Returns true only when a model is given and its deployer reports at least one module with
   * persistence beans.
   */
  public static boolean isTaskEnabled(DeployModel deployModel)
  {
    if (deployModel != null)
    {
      List modules = deployModel.getDeployer().getModulesWithPersistenceBeans();
      return (modules != null && modules.size() > 0);
    }

    return false;
  }

  /**
   * Builds the label key from upper-cased names. For example, bean "PersistenceUnitBean" and
   * property "JtaDataSource" give
   * "CONFIG_JPA_MODULE_PARAM_NAME_PERSISTENCEUNITBEAN_JTADATASOURCE", while a null bean name drops
   * the middle part.
   */
  @Override
  protected String getPropertyLabelMsgID(String beanName, String propName)
  {
    if (beanName == null)
      return "CONFIG_JPA_MODULE_PARAM_NAME_" + propName.toUpperCase();
    else
      return "CONFIG_JPA_MODULE_PARAM_NAME_" + beanName.toUpperCase() + 
        "_" + propName.toUpperCase();
  }

  /**
   * Builds description keys the same way as the label keys, using the DESC prefix in place of
   * NAME.
   */
  @Override
  protected String getPropertyDescMsgID(String beanName, String propName)
  {
    if (beanName == null)
      return "CONFIG_JPA_MODULE_PARAM_DESC_" + propName.toUpperCase();
    else
      return "CONFIG_JPA_MODULE_PARAM_DESC_" + beanName.toUpperCase() + 
        "_" + propName.toUpperCase();
  }

  /**
   * Returns an empty list, never null, when the model, deployer or module list is missing.
   */
  public List<Map<String, Object>> getPersistenceUnitsInfo() throws Exception
  {
    List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
    if (_deployModel  == null || 
      _deployModel.getDeployer() == null)
      return result;

    List<DPConfigModuleTreeNode> modules = 
        _deployModel.getDeployer()
                          .getModulesWithPersistenceBeans();
      
    if (modules == null)
      return result;

    // Keys count across all modules rather than per module. For example, a module with two units
    // yields "0" and "1", and the next module's single unit gets "2".
    int puKey = 0;
    for (int i = 0; i < modules.size(); i++)
    {
      DPConfigModuleTreeNode module = modules.get(i);
      if (module != null)
      { 
        Object stdPersistBean = module.getPersistenceBean();
        // Modules are skipped unless their persistence bean is a WebLogicDDBeanRoot whose
        // descriptor bean is a PersistenceBean with at least one unit.
        if (stdPersistBean == null ||
            !WebLogicDDBeanRoot.class.isAssignableFrom(stdPersistBean.getClass()))
          continue;

        DescriptorBean dBean = 
          ((WebLogicDDBeanRoot)stdPersistBean).getDescriptorBean();
        if (dBean == null || 
          !PersistenceBean.class.isAssignableFrom(dBean.getClass()))
          continue;
          
        PersistenceBean pBean = (PersistenceBean)dBean;
        PersistenceUnitBean[] pubs = pBean.getPersistenceUnits();
        if (pubs == null || pubs.length == 0)
          continue;

        for (int j = 0; j < pubs.length; j++)
        {
          String name = pubs[j].getName();
          String provider = pubs[j].getProvider();
          String transType = pubs[j].getTransactionType();

          Map<String, Object> entry = new HashMap<String, Object>();
          entry.put("key", Integer.toString(puKey++));
          entry.put(PERSISTENCE_UNIT_NAME, name);
          entry.put(PERSISTENCE_UNIT_PROVIDER, provider);
          entry.put(PERSISTENCE_UNIT_TRANS_TYPE, transType);
          entry.put(MODULE_NAME, module.getModuleID());

          WLSDeployConfigBean bean = 
            new WLSDeployConfigBean((DescriptorBean)pubs[j]);
          Map<String, Object> propList = 
            _createPropList(bean, "PersistenceUnitBean", false);
          entry.put("propList", propList);
          entry.put("deployConfigBean", bean);

          entry.put(MODULE_TREE_NODE, module);

          //Special handling for vendor properties to persist map to table data
          Iterator iter = propList.values().iterator();
          while(iter.hasNext())
          {
            Map<String, Object> propData = 
              (Map<String, Object>)iter.next();
            
            String propName = (String)propData.get("name");

            if (propName == null)
              continue;

            // Vendor properties are nested beans rather than a single value, so they are flattened
            // into a list of name/value maps under tableValueData; this entry gets no displayVal.
            if (propName.equals("Properties"))
            {
              Object obj = bean.getPropertyValue(propName);
              if (obj != null            && 
                PersistencePropertiesBean.class.isAssignableFrom(obj.getClass()))
              {
                PersistencePropertiesBean propertiesBean = 
                  (PersistencePropertiesBean)obj;

                PersistencePropertyBean[] propertyBeans = 
                  propertiesBean.getProperties();

                // With no vendor properties, the continue moves on to the next property of the
                // same unit; the unit entry is still added.
                if (propertyBeans == null || propertyBeans.length == 0)
                  continue;

                List<Map<String, String>> vendorPropertiesDataList =
                  new ArrayList<Map<String, String>>();

                for (int l = 0; l < propertyBeans.length; l++)
                {
                  Map<String, String> propertyDataMap = 
                  new HashMap<String, String>();
            
                  String pName = propertyBeans[l].getName();
                  String pVal  = propertyBeans[l].getValue();

                  propertyDataMap.put("name", pName);
                  propertyDataMap.put("value", pVal);
    
                  vendorPropertiesDataList.add(propertyDataMap);
                }
                
                propData.put("tableValueData", vendorPropertiesDataList);
              }
            } 
            else
            {
              String displayVal = null;
              // These list-valued properties are read straight from the bean and expanded into one
              // display string, not taken from the propList value.
              if (propName.equals("Classes") || 
                  propName.equals("MappingFiles") ||
                  propName.equals("JarFiles"))
              {
                Object val = bean.getPropertyValue(propName);
                displayVal = 
                   GeneralUtil.formatStringForUI(
                    GeneralUtil.getExpandedStringVal(val));
              }
              else
              {
                Object val = propData.get("value");

                if (!GeneralUtil.isEmpty(val))
                  displayVal = val.toString();
              }
             
              // Empty values show the localized NO_VALUE_SPECIFIED text, so every non-vendor
              // property gets a displayVal.
              if (GeneralUtil.isEmpty(displayVal))
                displayVal = DeployModelUtil.getLocalizedMessage("NO_VALUE_SPECIFIED");

              propData.put("displayVal", displayVal);
            }
          }

          result.add(entry);
        }
      }
    }
    
    return result;
  }

  /**
   * Expects the maps produced by getPersistenceUnitsInfo, edited in place. An empty list or a
   * missing deployer logs a warning and changes nothing.
   */
  public void setPersistenceUnitsInfo(
    List<Map<String, Object>> persistenceUnitData) throws Exception
  {
    if (persistenceUnitData == null || persistenceUnitData.size() == 0)
    {
      s_log.warning("No persistence units are updated. The data map is " +
                    "empty.", new Object[] {});
      return;
    }

    if (_deployModel == null || 
      _deployModel.getDeployer() == null)
    {
      s_log.warning("DeployModel is null.", new Object[] {});
      return;
    }

    for (int i = 0; i < persistenceUnitData.size(); i++)
    {
      Map<String, Object> entry = 
        persistenceUnitData.get(i);

      Object moduleNode = entry.get(MODULE_TREE_NODE);

      // Overrides can only be recorded on a WLSDPConfigModuleTreeNode, so an entry without one is
      // skipped entirely, including its other properties.
      if (moduleNode == null || !WLSDPConfigModuleTreeNode.class.isAssignableFrom(moduleNode.getClass()))
      {
        s_log.warning("No property module node found. The changes for " +
          "persistence unit is not saved.", new Object[] {});
        continue;
      }

      WLSDeployConfigBean bean = 
        (WLSDeployConfigBean)entry.get("deployConfigBean");
      Map<String, Object> propList = 
        (Map<String, Object>) entry.get("propList");
        
      if (bean == null || propList == null)
      {
        s_log.warning("No bean or proplist are found. The changes for " +
                    "persistence unit is not saved.", new Object[] {});
        continue;
      }              

      // Both value fields are cast to String, so the propList entry must hold strings or null for
      // the data source properties.
      Map<String, Object> jtaDSEntry = 
       (Map<String, Object>) propList.get("JtaDataSource");

      if (jtaDSEntry != null)
      {
        String value = (String)jtaDSEntry.get("value");
        String oldValue = (String)jtaDSEntry.get("oldValue");
        // A changed JTA data source is written as a plan variable override for this unit's
        // descriptor bean. The last argument tells the module node whether an old value existed.
        if (GeneralUtil.valueChangedIgnorNull(value, oldValue))
        {
          ((WLSDPConfigModuleTreeNode)moduleNode).addVariableOverridenToPlanForPersistence(
           bean.getDescriptorBean(),"JtaDataSource", value,
            !GeneralUtil.isEmpty(oldValue));
        }
      }

      Map<String, Object> nonJtaDSEntry = 
       (Map<String, Object>) propList.get("NonJtaDataSource");

      if (nonJtaDSEntry != null)
      {
        String value = (String)nonJtaDSEntry.get("value");
        String oldValue = (String)nonJtaDSEntry.get("oldValue");
        if (GeneralUtil.valueChangedIgnorNull(value, oldValue))
        {
          ((WLSDPConfigModuleTreeNode)moduleNode).addVariableOverridenToPlanForPersistence(
           bean.getDescriptorBean(),"NonJtaDataSource", value,
            !GeneralUtil.isEmpty(oldValue));
        }
      }

      // Runs after the overrides and saves every property in the propList, including the data
      // sources just recorded.
      _saveProperties(bean, propList);
    }
  }
}
