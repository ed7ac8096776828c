/*
 * Builds a tree node whose children are created on demand from the owning tree's graph. Registries
 * tied to the node's hierarchy key may adjust the node before its child keys are read. Each child
 * is made through the tree's createNode, so the tree-wide registries can modify it too. Sorting
 * uses the node's own comparator when set, otherwise the tree's default comparator.
 */
package oracle.sysman.core.model.tgtctls.common.hlevel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.model.tgtctls.hlevel.NodeChildrenProcessor;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.AbstractEMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class DefaultHNode extends AbstractEMNode
{
  public DefaultHNode(final String datakey, final Node parent,
                      final DefaultHTree tree)
  {
    setDataKey(datakey);
    setParent(parent);
    setTree(tree);
    // The processor's comparator falls back to the tree's default in the same way as getComparator
    // below, so sorting through the processor and through the node agree.
    setProcessor(new NodeChildrenProcessor()
    {
      public Comparator<? super Node> getComparator()
      {
    	Comparator<? super Node> comparator = super.getComparator();

        if (comparator == null)
        {
          Comparator<? super Node> defaultComparator = DefaultHNode.this.getTree()
                                                          .getDefaultComparator();

          comparator = defaultComparator;
        }

        return comparator;
      }
    });
  }

  protected List<Node> createChildren()    
  {
    List<Node> children = new ArrayList<Node>();
    
    // Without a hierarchy key there is no relation to follow, so the node is a leaf and an empty
    // list is returned.
    if (getHKey()!=null) {
        buildRelation(getHKey());
        Set<String> childKeys = getTree().getGraph().
             getChildNodes(getDataKey(), getHKey());
        for (final String key : childKeys) {
           children.add(getTree().createNode(key, this));
        }
    }
    
	return children;
  }
  
  private void buildRelation(String hKey) {
		List<EMRegistry> registries = getTree().getRegistries(hKey);
		for (EMRegistry r: registries) {        
		    // A failing registry is logged and skipped, so the remaining registries for the key
		    // still run.
		    try {
		    	r.modifyChildren(this);
		    } catch(Exception e) {
		    	m_log.error("HRegistry error in DefaultHNode!", e);		    
		    }	        
        }		
  }  

  public Comparator<? super Node> getComparator()
  {
	Comparator<? super Node> comparator  = super.getComparator();

    if (comparator == null)
    {
      Comparator<? super Node> defaultComparator = getTree()
                                                      .getDefaultComparator();

      comparator = defaultComparator;
    }

    return comparator;
  }

  public List<? extends Node> getUnarrangedChildren()
  {
    return getUntransformedChildren();
  }
  
  public DefaultHTree getTree() 
  {
	return (DefaultHTree)super.getTree();
  }

  private static final Log4jLogger m_log = Log4jLogger.getLogger(DefaultHNode.class); 
  
}
