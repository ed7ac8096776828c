/*
 * Pairs a host target name with a credential GUID string.
 */
package oracle.sysman.emSDK.swlib.storage.txfr;

public abstract interface TargetInfo
{
  public abstract String getHostTargetName();
  
  public abstract String getCredentialGUID();
}
