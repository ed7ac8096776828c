/*
 * Implementation class for the session view object; it only calls the EMViewObjectImpl
 * constructor.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class AgentPushSessionVOImpl extends EMViewObjectImpl
{
  public AgentPushSessionVOImpl()
  {
    super();
  }
}
