/*
 * Describes a tree that provides its nodes with a shared data cache and a graph of strings.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical;

import java.util.Map;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Tree;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;

public interface HTree extends Tree
{
    public Map<String, Map<String, Object>> getCache();
    public Graph<String> getGraph();
}
