package oracle.sysman.core.agentupgrade.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for sign-off jobs that adds nothing to the base view object.
 */
public class AgentSignoffJobsImpl extends EMViewObjectImpl {
  /**This is the default constructor (do not remove)
   */
  public AgentSignoffJobsImpl() {
  }

}
