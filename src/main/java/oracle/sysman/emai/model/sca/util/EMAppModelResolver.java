/*
 * Resolves a GUID to an IAppModel by fetching the EM object through EMObjectUtil and casting it;
 * the single-argument lookup treats the GUID as a non-template.
 */
package oracle.sysman.emai.model.sca.util;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.util.AppModelResolver;

public final class EMAppModelResolver implements AppModelResolver
{
  public EMAppModelResolver()
  {
  }
  
  @Override
  public IAppModel getModel(String guid)
  {
    return getModel(guid, false);
  }
  
  @Override
  public IAppModel getModel(String guid, boolean isTemplate)
  {
    return (IAppModel)EMObjectUtil.getEMObject(guid, isTemplate);
  }

}
