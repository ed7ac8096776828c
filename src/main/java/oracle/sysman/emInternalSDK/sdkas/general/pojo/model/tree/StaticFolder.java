package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;

/**
 * A fixed folder of the middleware navigation tree: its label is the text under the key in the
 * message bundle, and it stands under its parent folder (none for a top folder). In the tree it is
 * the node whose datakey is of the type "StaticFolderImpl" with the key as its ID.
 */
public class StaticFolder
{
  static final String DATAKEY_TYPE = "StaticFolderImpl";

  private final String m_bundle;
  private final String m_key;
  private final StaticFolder m_parent;

  StaticFolder(String pBundle, String pKey, StaticFolder pParent)
  {
    m_bundle = pBundle;
    m_key = pKey;
    m_parent = pParent;
  }

  /**
   * True when pNode is this folder's node of the tree.
   */
  public boolean matches(Node pNode)
  {
    if (!(pNode instanceof EMNode))
      return false;
    String datakey = ((EMNode) pNode).getDataKey();
    return datakey != null
      && TargetControlsStandards.generateDatakey(DATAKEY_TYPE, m_key).equals(datakey);
  }
}
