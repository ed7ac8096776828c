/*
 * View object class for unmanaged host targets, adding nothing beyond EMViewObjectImpl.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class UnmanagedHostTargetsImpl extends EMViewObjectImpl
{
  public UnmanagedHostTargetsImpl()
  {
    super();
  }
}
