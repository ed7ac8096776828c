/*
 * Reads and sets the single component list held by a registration element.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

public interface PostInstallConfigRegistrationType
{

  public void setPostInstallConfigComponentList(PostInstallConfigComponentListType paramConfigComponentsListType);

  public PostInstallConfigComponentListType getPostInstallConfigComponentList();
}
