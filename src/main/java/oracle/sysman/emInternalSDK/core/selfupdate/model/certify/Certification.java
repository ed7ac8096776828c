/*
 * Read-only root of a certification: id, label, version and timestamp strings, plus four sections
 * for targets, OS platforms, EM platforms and required plugins.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

public interface Certification
{
  public TargetCertification getTargetCertification();
  
  public OSPlatformCertification getOSPlatformCertification();
  
  public EMPlatformCertification getEMPlatformCertification();
  
  public RequiredPluginCertification getRequiredPluginCertification();
  
  public String getId();
  
  public String getLabel();

  public String getVersion();

  public String getTimestamp();
  
}
