package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row type for sign-off versions declaring no attributes of its own.
 */
public class AgentSignoffVersionsRowImpl extends EMViewRowImpl {
  /**This is the default constructor (do not remove)
   */
  public AgentSignoffVersionsRowImpl() {
  }

}
