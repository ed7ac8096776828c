/*
 * Implementation class for the remote session view object, adding nothing beyond EMViewObjectImpl.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RemoteAgentPushSessionVOImpl extends EMViewObjectImpl
{
  public RemoteAgentPushSessionVOImpl()
  {
    super();
  }
}
