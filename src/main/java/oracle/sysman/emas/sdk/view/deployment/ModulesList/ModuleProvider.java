package oracle.sysman.emas.sdk.view.deployment.ModulesList;

import java.util.ArrayList;

/**
 * Supplies modules for the deployment modules list.
 */
public interface ModuleProvider
{

  /**
   * This method should return ArrayList<ModuleDetails>
   *
   * @return array list of ModuleDetails.
   */
  public ArrayList<ModuleDetails> getModulesInfo();

 /**
  * Whether the modules from this provider are to be added.
  */
 public boolean addModules();

}
