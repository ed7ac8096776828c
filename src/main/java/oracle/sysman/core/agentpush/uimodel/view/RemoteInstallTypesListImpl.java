/*
 * View object class for the remote install types list, adding nothing beyond EMViewObjectImpl.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RemoteInstallTypesListImpl extends EMViewObjectImpl
{
  public RemoteInstallTypesListImpl()
  {
    super();
  }
}
