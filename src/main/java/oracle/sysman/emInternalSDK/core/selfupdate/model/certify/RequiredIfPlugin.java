/*
 * Bug fix condition that names a plugin by id, version and label.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model.certify;

public interface RequiredIfPlugin
{
  
  public String getId();
  public String getVersion();

  public String getLabel();

}
