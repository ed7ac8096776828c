/*
 * Defines a tree that lazily holds two shared structures for its nodes: a cache of data maps and a
 * graph of string nodes. Each getter creates its structure on first call and then always returns
 * that same instance.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.AbstractTree;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;

public abstract class AbstractHTree extends AbstractTree implements HTree
{
    // Interface implementation and supporting methods/classes
    @Override
    public Map<String, Map<String, Object>> getCache()
    {
        if (_cache==null) {
            _cache = new HashMap<String, Map<String, Object>> ();
        }
        return _cache;
    }

    @Override
    public Graph<String> getGraph()
    {
        if (_graph==null) {
            _graph = new Graph<String>();
        }
        return _graph;
    }

    /**
     * The keys are node data keys, and each value is the map that nodes with that key fall back
     * to.
     */
    protected Map<String, Map<String, Object>> _cache;
    protected Graph<String> _graph;
}
