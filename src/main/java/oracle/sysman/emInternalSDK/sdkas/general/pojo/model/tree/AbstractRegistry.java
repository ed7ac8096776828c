package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;

/**
 * The middleware navigation tree's registries: they hang their fixed folders (SFolder) under the
 * nodes of a farm. This reads those nodes back from the tree.
 */
public abstract class AbstractRegistry
{
  /**
   * The nodes of the tree that hold fixed folders as children, in the tree's order (breadth
   * first); an empty list when the tree has none.
   */
  public static List<? extends Node> getAllFolderRoots(ReadableCPTree pTree)
  {
    List<Node> roots = new ArrayList<Node>();
    if (pTree == null || pTree.getRoot() == null)
      return roots;
    LinkedList<Node> pending = new LinkedList<Node>();
    pending.add(pTree.getRoot());
    while (!pending.isEmpty())
    {
      Node node = pending.removeFirst();
      List<? extends Node> children = node.getChildren();
      if (children == null)
        continue;
      boolean holdsFolder = false;
      for (Node child : children)
      {
        if (isStaticFolder(child))
          holdsFolder = true;
        else
          pending.add(child);
      }
      if (holdsFolder)
        roots.add(node);
    }
    return roots;
  }

  static boolean isStaticFolder(Node pNode)
  {
    if (!(pNode instanceof EMNode) || ((EMNode) pNode).getDataKey() == null)
      return false;
    return StaticFolder.DATAKEY_TYPE.equals(
      TargetControlsStandards.extractDatakeyType(((EMNode) pNode).getDataKey()));
  }
}
