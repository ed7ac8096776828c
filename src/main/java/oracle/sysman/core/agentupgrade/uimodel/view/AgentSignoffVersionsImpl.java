package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for sign-off versions with no behavior beyond the base class.
 */
public class AgentSignoffVersionsImpl extends EMViewObjectImpl {
  /**This is the default constructor (do not remove)
   */
  public AgentSignoffVersionsImpl() {
  }

}
