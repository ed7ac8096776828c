package oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree;

import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;

/**
 * Builds the subtree of the target navigation tree below the nodes of one target type (a rack,
 * say) for the registries whose trees hold such nodes: it rebuilds a node's children and tells
 * which nodes lie on the paths it owns, all of them joined to their parents by its own relation.
 */
public interface SubtreeHandler
{
  /** Rebuilds the children of a node of the handler's target type. */
  public void modifySubtree(EMNode node);

  /** Whether the node lies on a path below a node of the handler's target type. */
  public boolean isHandledPath(EMNode node);

  /** The relation that joins the nodes of the handler's subtree to their parents. */
  public String getCustomRelation();
}
