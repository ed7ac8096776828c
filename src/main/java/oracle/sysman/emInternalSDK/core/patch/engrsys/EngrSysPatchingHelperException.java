/*
 * Checked exception for EngrSysPatchingHelper lookups; every method there except
 * GroupTargetPatchMapByTargetType declares it, and as a PatchingCentralFwkException it can be
 * caught together with the framework's other errors.
 */
package oracle.sysman.emInternalSDK.core.patch.engrsys;

import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;

public class EngrSysPatchingHelperException extends PatchingCentralFwkException
{
  private static final long serialVersionUID = 33L;

  public EngrSysPatchingHelperException()
  {
    super();
  }

  public EngrSysPatchingHelperException(String msg)
  {
    super(msg);
  }

  public EngrSysPatchingHelperException(Throwable exp)
  {
    super(exp);
  }

  public EngrSysPatchingHelperException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

}
