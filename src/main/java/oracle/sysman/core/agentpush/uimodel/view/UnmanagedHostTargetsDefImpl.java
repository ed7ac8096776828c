/*
 * Definition class for the unmanaged host targets view; both constructors simply defer to
 * EMViewDefImpl.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class UnmanagedHostTargetsDefImpl extends EMViewDefImpl
{
  public UnmanagedHostTargetsDefImpl()
  {
    super();
  }

  public UnmanagedHostTargetsDefImpl(String objectName)
  {
    super(objectName);
  }
}
