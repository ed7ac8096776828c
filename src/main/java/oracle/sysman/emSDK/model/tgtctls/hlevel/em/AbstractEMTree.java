/*
 * Holds the state of a tree that builds its nodes through registries: a per-datakey cache, a
 * registry client, a lazily created root and a flag that chooses whether that root is shown.
 * createNode makes each node with the subclass's nodeFactory and then passes it through every
 * registry in order. getRootNodes exposes either the root itself or, when the root is hidden, its
 * children. The registry client must be set before any node is created.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.AbstractHTree;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Extension of AbstractHTree implementing {@link EMTree}.<br/>
 * Adds a hidden root or single root option through
 * {@link #getRootNodes()} and {@link #setRootReal(boolean)}.
 */
public abstract class AbstractEMTree extends AbstractHTree implements EMTree {
    
    /**
     * {@inheritDoc }
     */
    @Override
    public Map<String,Object> getCacheData(String datakey) {
        // On a miss an empty map is stored and returned, so entries put into the returned map stay
        // in the cache for that datakey.
        Map<String,Object> data = this.getCache().get(datakey);
        if (data == null) {
            data = new HashMap<String,Object>();
            this.getCache().put(datakey,data);
        }
        return data;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setRegistryClient(RegistryClient registryClient) {
        // Checked only when assertions are enabled.
        assert (null != registryClient);
        _RegistryClient = registryClient;
    }
    
    /**
     * {@inheritDoc }
     */
    @Override
    public List<EMRegistry> getRegistries() {
        assert (null != _RegistryClient);
        return _RegistryClient.getRegistries();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public List<EMRegistry> getRegistries(String hKey) {
        assert (null != _RegistryClient);
        return _RegistryClient.getRegistries(hKey);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Node getRoot() {
        this.ensureRoot();
        return _root;
    }

    public void ensureRoot() {
        // createRoot runs only while _root is null, so later calls reuse the same root.
        if (_root == null) {
            _root = this.createRoot();
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public List<? extends Node> getRootNodes() {
        Node root = this.getRoot();
        List<? extends Node> roots;
        // With the default false the root is hidden and callers get its children, for example
        // three root nodes instead of one.
        if (_realRoot) {
            roots = Collections.singletonList(root);
        } else {
            roots = root.getChildren();
        }
        return roots;
    }

    public abstract Node createRoot();

    public abstract EMNode nodeFactory(String datakey, Node parent);

    /**
     * {@inheritDoc }
     */
    @Override
    public EMNode createNode(String datakey, Node parent) {
        EMNode node = this.nodeFactory(datakey, parent);
        List<EMRegistry> rl = this.getRegistries();
        for (EMRegistry r : rl) {
            try {
                // Each registry receives the node returned by the previous one; if one throws, the
                // error is logged and the node keeps its previous value.
                node = r.modifyNode(node);
            } catch (Exception e) {
                m_log.error("modifyNode(node) error in AbstractEMTree!", e);
            }
        }
        return node;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setRootReal(boolean value) {
        _realRoot = value;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public boolean isRootReal() {
        return _realRoot;
    }
    
    private static final Log4jLogger m_log = Log4jLogger.getLogger(AbstractEMTree.class);   
    private RegistryClient _RegistryClient;
    private boolean _realRoot = false;
    protected Node _root = null;
}
