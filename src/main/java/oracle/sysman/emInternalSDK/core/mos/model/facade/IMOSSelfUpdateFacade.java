/*
 * Declares one call that fetches self-update data as a String using an open support session.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;

public abstract interface IMOSSelfUpdateFacade
{
  public abstract String getSelfUpdateMD(MOSSession session)
    throws MOSException;
}
