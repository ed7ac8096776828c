/*
 * Abstract base for the patching service implementations. It holds the PatchContext given to the
 * constructor and a helper that PatchHelperFactory supplies as fields initialize, before the
 * constructor body runs.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli.engrsys;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.engrsys.EngrSysPatchingHelper;

public abstract class EngrSysPatchingServiceImpl implements EngrSysPatchingService
{

  protected PatchContext context;
  
  protected EngrSysPatchingHelper engrSysPatchingHelper =
      PatchHelperFactory.getEngrPatchingHelper();

  public EngrSysPatchingServiceImpl(PatchContext context)
  {
    this.context = context;
  }

  public PatchContext getContext()
  {
    return context;
  }
}
