/*
 * Exposes the component list's repeated Component and Group children as lists.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import java.util.List;

public interface PostInstallConfigComponentListType
{

  public List getComponent();

  public List getGroup();
}
