/*
 * Describes an add-on by its name together with its minimum and maximum version bounds.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model;

public interface AddOn
{
  public String getName();
  public String getMinVersion();
  public String getMaxVersion();
}
