package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

import java.util.List;

import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;

/**
 * Reads the middleware navigation tree: the node of a farm under which its fixed folders
 * (SFolder) stand, and the data key under which a target node keeps the name it is sorted by.
 */
public class TreeAccess
{
  public static final String SORT_NAME =
    TargetControlsStandards.SORT_PREFIX + TargetControlsStandards.TARGET_NAME_KEY;

  private TreeAccess()
  {
  }

  /**
   * The first node of the tree that holds fixed folders, else the tree's root.
   */
  public static Node parentOfFarmRegistryFolders(ReadableCPTree pTree)
  {
    List<? extends Node> roots = AbstractRegistry.getAllFolderRoots(pTree);
    return roots.isEmpty() ? pTree.getRoot() : roots.get(0);
  }
}
