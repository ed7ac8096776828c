/*
 * Declares certification lookups by product and release, both failing with MOSException; one also
 * takes a platform and answers only whether a newer certification exists.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;

public interface IMOSCertifyFacade
{
  public abstract boolean newerCertificationAvailable(String product, String release, String platform)
    throws MOSException;

  public abstract String getCertification(String product, String release)
    throws MOSException;
}
