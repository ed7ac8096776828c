package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

/**
 * Makes the nodes of the middleware navigation tree's plan.
 */
public class TreeFactories
{
  private TreeFactories()
  {
  }

  /**
   * A top folder labelled by the text under pKey in the bundle pBundle.
   */
  public static StaticFolder staticFolder(String pBundle, String pKey)
  {
    return staticFolder(pBundle, pKey, null);
  }

  /**
   * A folder labelled by the text under pKey in the bundle pBundle, under the folder pParent.
   */
  public static StaticFolder staticFolder(String pBundle, String pKey, StaticFolder pParent)
  {
    return new StaticFolder(pBundle, pKey, pParent);
  }

  /**
   * The content of the folder pFolder that shows the targets of the type pTargetType.
   */
  public static FolderContent folderContentByTargetType(StaticFolder pFolder, String pTargetType)
  {
    return new FolderContent(pFolder, pTargetType);
  }
}
