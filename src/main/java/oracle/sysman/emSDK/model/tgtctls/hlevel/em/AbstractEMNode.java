/*
 * Builds and serves the children of a tree node lazily. createChildren first lets each registry
 * bound to the node's hKey act on the node, then reads the child keys from the tree's graph and
 * has the tree create each child node. getChildren keeps that raw list inside a
 * NodeChildrenProcessor until updateChildren marks it stale, and it returns the processor's
 * processed view. The filter, comparator and transformer accessors all delegate to that same
 * processor, which must be installed through setProcessor first.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.model.tgtctls.hlevel.NodeChildrenProcessor;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.AbstractHNode;
import oracle.sysman.emSDK.model.tgtctls.process.Filter;
import oracle.sysman.emSDK.model.tgtctls.process.Transformer;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Extension of AbstractHNode implementing {@link EMNode}.
 */
public abstract class AbstractEMNode extends AbstractHNode implements EMNode {

    /**
     * {@inheritDoc }
     */
    @Override
    public EMTree getTree() {
        return (EMTree)super.getTree();
    }

    /**
     * Factory construction of children.
     * @return List of constructed children.
     */
    protected List<? extends Node> createChildren() {
        List<EMNode> result = new ArrayList<EMNode>();
        final String hKey = this.getHKey();
        // With a null hKey no registries run and the empty list is returned.
        if (hKey != null) {
            List<EMRegistry> rl = this.getTree().getRegistries(hKey);
            for (EMRegistry r : rl) {
                try {
                    // Registries run in list order before the graph is read, so changes they make
                    // to the node's children are seen below; an exception from one is logged and
                    // the remaining registries still run.
                    r.modifyChildren(this);
                } catch (Exception e) {
                    m_log.error("Registry error in AbstractEMNode!", e);
                }
            }
            Set<String> childKeys = this.getTree().getGraph().getChildNodes(this.getDataKey(), this.getHKey());
            for (String key : childKeys) {
                // Each child goes through the tree's createNode, which also passes it through
                // every registry's modifyNode.
                result.add(this.getTree().createNode(key, this));
            }
        }
        return result;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public List<? extends Node> getChildren() {        
        // The list is rebuilt only on the first call or after updateChildren; otherwise the
        // processor keeps its earlier list and only reprocesses it.
        if (_updateChildren) {
            _processor.setChildren(this.createChildren());
            _updateChildren = false;
        }        
        return _processor.processChildren();
    }

    public void updateChildren() {
        _updateChildren = true;
    }

    public List<? extends Node> getCompleteChildren() {
        // Called for its side effect, so the processor holds a current child list before it is
        // read.
        this.getChildren();
        return _processor.getCompleteChildren();
    }

    public List<? extends Node> getUntransformedChildren() {
        this.getChildren();
        return _processor.getUntransformedChildren();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setFilter(Filter<? super Node> filter) {
        _processor.setFilter(filter);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Filter<? super Node> getFilter() {
        return _processor.getFilter();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setComparator(Comparator<? super Node> comparator) {
        _processor.setComparator(comparator);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Comparator<? super Node> getComparator() {
        return _processor.getComparator();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setTransformer(Transformer<List<? extends Node>, List<? extends Node>> transformer) {
        _processor.setTransformer(transformer);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Transformer<List<? extends Node>, List<? extends Node>> getTransformer() {
        return _processor.getTransformer();
    }

    //  Strategy pattern component. Sets processor to handle getChildren requests.
    protected void setProcessor(NodeChildrenProcessor processor) {
        _processor = processor;
    }

    protected NodeChildrenProcessor getProcessor() {
        return _processor;
    }
    
    /**
     * Starts true so the first getChildren builds the list.
     */
    private boolean _updateChildren = true;
    /**
     * Starts null; every delegating method here dereferences it.
     */
    protected NodeChildrenProcessor _processor;    
    private static final Log4jLogger m_log = Log4jLogger.getLogger(AbstractEMNode.class);
}
