/*
 * Implementation class for the remote agent view object, inheriting all its behaviour from
 * EMViewObjectImpl.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RemoteAgentVOImpl extends EMViewObjectImpl
{
  public RemoteAgentVOImpl()
  {
    super();
  }
}
