/*
 * Contract for running one check against a context and returning its status.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;

public interface CheckHandler
{
  public abstract PrereqStatus doCheck(CheckContext context)
    throws CheckException;
}
