package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

/**
 * Definition class for the agent upgrade application module, adding nothing to its base class.
 */
public class AgentUpgradeModuleAMDefImpl extends EMApplicationModuleDefImpl {
  /**This is the default constructor (do not remove)
   */
  public AgentUpgradeModuleAMDefImpl() {
  }

}
