/*
 * Gives a tree node a data key, an h-key and a map of its own values, and exposes a combined read
 * view through getData. Lookups in that view check the node's local map first and only then the
 * tree's shared cache entry stored under this node's data key. Nodes with the same data key
 * therefore share cached values, while any local entry overrides them. The view reads the tree on
 * every call, so the node must belong to a tree that is an HTree.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.AbstractNode;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;

public class AbstractHNode extends AbstractNode implements HNode
{
    // Convenient method for each concrete class to type cast parent tree to HTree
    @Override
    public HTree getTree()
    {
        // The cast throws ClassCastException if the node's tree is not an HTree, and the data view
        // depends on this cast.
        return (HTree) super.getTree();
    }

    // Interface implementation and supporting methods/classes
    protected void setDataKey(final String dataKey)
    {
        _datakey = dataKey;
    }

    @Override
    public String getDataKey()
    {
        return _datakey;
    }

    public void setHKey(String hKey)
    {
        _hKey = hKey;
    }

    @Override
    public String getHKey()
    {
        return _hKey;
    }

    @Override
    public Map<String, Object> getLocalData()
    {
        // The map is created on first use, so this method never returns null and the null checks
        // in the data view always pass.
        if (_localData == null) {
            _localData = new HashMap<String, Object> (0);
        }

        return _localData;
    }

    @Override
    public Map<String, Object> getData()
    {
        return _dataMap;
    }

    // Looks up local data first, then the tree's shared cache entry for this node's data key
    private Map<String, Object> _dataMap = new FunctorMap<String, Object> ()
    {
        @Override
        public Object get(Object key)
        {
            Object data = null;

            Map<String, Object> localData = getLocalData();
            // Testing containsKey rather than the value means a local entry wins even when it
            // holds null. For example, local {a=null} with shared {a=1} makes get("a") return
            // null.
            if ((localData!=null) && (localData.containsKey(key))) {
                data = localData.get(key);
            } else {
                // When the cache has no entry for this data key, sharedData is null and the lookup
                // returns null.
                Map<String, Map<String, Object>> cache = getTree().getCache();
                Map<String, Object> sharedData = cache.get(getDataKey());
                if ((sharedData!=null) && (sharedData.containsKey(key))){
                    data = sharedData.get(key);
                }
            }

            return data;
        }

        @Override
        public boolean containsKey(Object key)
        {
            // This checks the same sources in the same order as get, so containsKey is true
            // exactly when get finds an entry.
            Map<String, Object> localData = getLocalData();
            if ((localData!=null) && (localData.containsKey(key))) {
                return true;
            }
            else {
                Map<String, Map<String, Object>> cache = getTree().getCache();
                Map<String, Object> sharedData = cache.get(getDataKey());
                if ((sharedData!=null) && (sharedData.containsKey(key))) {
                    return true;
                }
            }
            return false;
        }
    };

    protected String _datakey;
    protected String _hKey;
    protected Map<String, Object> _localData;
}
