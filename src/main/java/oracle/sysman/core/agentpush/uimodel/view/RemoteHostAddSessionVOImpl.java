package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for remote host add sessions, with no behavior beyond the inherited base class.
 */
public class RemoteHostAddSessionVOImpl extends EMViewObjectImpl {
  /**This is the default constructor
   */
  public RemoteHostAddSessionVOImpl() {
  }
}
