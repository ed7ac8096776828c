/*
 * Exception type for patch-store failures, built on UserVisibleException; each constructor only
 * forwards its arguments to the matching superclass constructor, and getMsgFileName names the
 * message bundle.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.patch.UserVisibleException;

public class PatchStoreException
  extends UserVisibleException
{
  private static final long serialVersionUID = 10L;
  
  public PatchStoreException(UserVisibleException parentExcep)
  {
    super(parentExcep);
  }
  
  public PatchStoreException(MOSException excep)
  {
    super(excep);
  }
  
  public PatchStoreException(String eMsgId, String iStr, Throwable th)
  {
    super(eMsgId, iStr, th);
  }
  
  /**
   * These two constructors take the bundle name explicitly on each instance, instead of the one
   * getMsgFileName returns.
   */
  public PatchStoreException(String messageFile, String eMsgId, Object[] eMsgArgs, String iStr, Throwable th)
  {
    super(messageFile, eMsgId, eMsgArgs, iStr, th);
  }
  
  public PatchStoreException(String messageFile, String eMsgId, Object[] eMsgArgs, String iStr)
  {
    super(messageFile, eMsgId, eMsgArgs, iStr);
  }
  
  public PatchStoreException(String eMsgId, String iStr)
  {
    super(eMsgId, iStr);
  }
  
  public PatchStoreException(String eMsgId, Object[] eMsgArgs, String iStr)
  {
    super(eMsgId, eMsgArgs, iStr);
  }
  
  public PatchStoreException(String eMsgId, Object[] eMsgArgs, String iStr, Throwable th)
  {
    super(eMsgId, eMsgArgs, iStr, th);
  }
  
  public PatchStoreException(String eMsgId, Throwable th)
  {
    super(eMsgId, th);
  }
  
  public PatchStoreException(String eMsgId)
  {
    super(eMsgId);
  }
  
  /**
   * The same string getMsgFileName returns as a literal, so the two must be changed together.
   */
  private static final String DEFAULT_RESOURCE_BUNDLE = "oracle.sysman.core.patch.swlib.resource.CorePatchSwlibMsg";
  
  protected String getMsgFileName()
  {
    return "oracle.sysman.core.patch.swlib.resource.CorePatchSwlibMsg";
  }
}
