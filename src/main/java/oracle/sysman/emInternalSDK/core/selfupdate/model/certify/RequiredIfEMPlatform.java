/*
 * Bug fix condition that carries only an EM platform version string.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

public interface RequiredIfEMPlatform
{

  public String getVersion();

}
