package oracle.sysman.emfed.util;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * The federation's access to the sites, groups and credentials that the EM user keeps for the
 * federated EM sites; here, the user of the current request.
 */
public class EMCredentialStoreUtility
{
  public EMCredentialStoreUtility()
  {
  }

  /**
   * The EM user of the current request's execution context; null when the request has none.
   */
  public static String getUserName()
  {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }
}
