/*
 * Collects module details for an application's home page from a registered list of module
 * providers. The fetch runs lazily on the first getModules call and its result is cached in the
 * bean. Each provider is created from its name, asked whether it contributes, and its modules are
 * appended in provider order.
 */
package oracle.sysman.emas.model.deployment;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleDetails;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModuleProvider;
import oracle.sysman.emas.sdk.view.deployment.ModulesList.ModulesProvidersList;

public class ModulesListHomeModel extends EMASObject
{

  private ArrayList<ModuleDetails> m_modules = new ArrayList<ModuleDetails>();
  private static Logger s_log = Logger.getLogger(ModulesListHomeModel.class);
  /**
   * Set before the fetch starts, so a failed fetch is never retried and later calls return
   * whatever was gathered.
   */
  private boolean fetchedData = false;
  public static final String BEAN_NAME = "viewScope.emas_model_deployment_ModulesListHomeModel";


  @Override
  public void initializeData()
  {
    super.initializeData();
  }

  /**
   * Does not set fetchedData, so a later first getModules call appends provider modules to the
   * supplied list.
   */
  public void setModules(ArrayList<ModuleDetails> m_modules)
  {
    this.m_modules = m_modules;
  }

  public ArrayList<ModuleDetails> getModules()
  {
    if (fetchedData)
      return m_modules;

    try
    {
      fetchedData = true;
      ModulesProvidersList list = ModulesProvidersList.getInstance();
      ArrayList<String> providers = list.getProviders();
      for(String provider: providers) {
        // A failure in creating, casting or querying a provider ends the loop and is logged at
        // finer level, but modules from earlier providers are kept.
        ModuleProvider providerInterface = (ModuleProvider)EMObjectUtil.getEMObject(provider);
        if (providerInterface.addModules()) {
          ArrayList<ModuleDetails> mods = providerInterface.getModulesInfo();
          if (mods != null) {
            for(ModuleDetails info: mods) {
              m_modules.add(info);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error getting j2ee app modules", e);
    }
    return m_modules;
  }

}
