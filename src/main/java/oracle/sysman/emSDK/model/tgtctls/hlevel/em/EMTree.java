package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HTree;

/**
 * Basic interface for EM tree 
 * Declares 
 * <ul>
 * <li>methods to access the cache,</li>
 * <li>the node factory method, creating and modifying a node and</li>
 * <li>methods to add and retrieve entity registries</li>
 * <li>methods to manage the root of the tree</li>
 * </ul>
 */
public interface EMTree extends HTree {

    /**
     * Builds the node, then passes it through every registry in order.
     */
    public EMNode createNode(String datakey, Node parent);

    /**
     * Obtain the cached data for the given datakey.
     * @return  Map of key/value pairs representing data
     *          cached under the given datakey.
     *          A valid, possibly empty, map is guaranteed.
     */
    public Map<String, Object> getCacheData(String datakey);

    /**
     * Must be called before any registry lookup.
     */
    public void setRegistryClient(final RegistryClient client);   
    public List<EMRegistry> getRegistries();
    public List<EMRegistry> getRegistries(String hKey);

    public List<? extends Node> getRootNodes();
    public void setRootReal(boolean realRoot);
    public boolean isRootReal();
}
