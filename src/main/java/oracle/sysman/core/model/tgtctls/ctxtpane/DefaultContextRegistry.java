package oracle.sysman.core.model.tgtctls.ctxtpane;

import oracle.sysman.core.model.tgtctls.common.hlevel.DefaultHTree;
import oracle.sysman.core.model.tgtctls.common.hlevel.intg.EMRegistryTools;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;

/**
 * The Context Pane's base registry (default-context-registry), which the other registries of the
 * pane depend on: each node follows the default-context arcs of the tree's graph and carries its
 * target's data, fetched for all children of a node at once.
 */
public class DefaultContextRegistry implements EMRegistry
{
  public EMNode modifyNode(EMNode node)
  {
    node.setHKey(TargetControlsStandards.DEFAULT_CONTEXT_RELATION);
    if (node.getTree() instanceof DefaultHTree) {
      EMRegistryTools.retrieveTargetData((DefaultHTree) node.getTree(), node.getDataKey());
    }
    return node;
  }

  public void modifyChildren(EMNode node)
  {
    if (node.getTree() instanceof DefaultHTree) {
      EMRegistryTools.retrieveTargetData((DefaultHTree) node.getTree(),
          node.getTree().getGraph().getChildNodes(node.getDataKey(), node.getHKey()));
    }
  }
}
