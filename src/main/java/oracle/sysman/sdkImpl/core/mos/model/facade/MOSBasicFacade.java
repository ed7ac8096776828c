/*
 * Implements IMOSFacade2 with fixed answers and no state. It reports itself as the basic
 * implementation and as offline, and returns null for the preferred credentials and for each
 * sub-facade. The calls that would open a session or store credentials throw MOSException with
 * code MOS_NOT_AVAILABLE. Destroying a session and deleting credentials do nothing, so cleanup
 * paths run without error.
 */
package oracle.sysman.sdkImpl.core.mos.model.facade;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSCertifyFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade2;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSKMFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSPatchFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSPatchFacade2;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSSelfUpdateFacade;

/**
 * The support site facade that MOSFacadeFactory falls back to when the full one is not installed:
 * the server works offline, keeps no support credentials and opens no session with the site.
 */
public class MOSBasicFacade implements IMOSFacade2
{
  /**
   * The error code of every MOSException this class throws.
   */
  private static final String NOT_AVAILABLE = "MOS_NOT_AVAILABLE";

  public MOSBasicFacade()
  {
  }

  public boolean isBasicImpl()
  {
    return true;
  }

  public Object[] getMOSPreferredCredentials(Connection conn)
    throws MOSException
  {
    // Callers get null rather than an empty array, so they must test for null before indexing.
    return null;
  }

  public MOSSession createMOSSession(String userName, char[] password)
    throws MOSException
  {
    throw new MOSException(NOT_AVAILABLE, "The support site is not available in this installation");
  }

  public MOSSession createMOSSession(Connection conn)
    throws MOSException
  {
    throw new MOSException(NOT_AVAILABLE, "The support site is not available in this installation");
  }

  public void destroyMOSSession(MOSSession session)
  {
  }

  public IMOSKMFacade getIMOSKMFacade()
  {
    // Like every sub-facade getter here, this returns null, so callers need to check isBasicImpl
    // or the result before use.
    return null;
  }

  public boolean isOnlineMode(Connection conn)
  {
    return false;
  }

  public void saveMOSPreferredCredentials(Connection conn, String userName, char[] password)
    throws MOSException
  {
    throw new MOSException(NOT_AVAILABLE, "The support site is not available in this installation");
  }

  public void deleteMOSPreferredCredentials(Connection conn)
    throws MOSException
  {
  }

  public IMOSPatchFacade getIMOSPatchFacade()
  {
    return null;
  }

  public IMOSSelfUpdateFacade getIMOSSelfUpdateFacade()
  {
    return null;
  }

  public IMOSCertifyFacade getIMOSCertifyFacade()
  {
    return null;
  }

  public IMOSPatchFacade2 getIMOSPatchFacade2()
  {
    return null;
  }
}
