/*
 * Extends the main facade with access to the certification facade and the extended patch facade.
 */
package oracle.sysman.emInternalSDK.core.mos.model.facade;

public abstract interface IMOSFacade2 extends IMOSFacade
{
  public abstract IMOSCertifyFacade getIMOSCertifyFacade();

  public abstract IMOSPatchFacade2 getIMOSPatchFacade2();
}
