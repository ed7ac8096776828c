/*
 * Presents a replication naming context as a Trinidad tree. The constructor builds
 * ReplContextTreeNodes for the context and a DN and wraps them in a ChildPropertyTreeModel that
 * reads children from each node's entryList property. getTreeState builds the RowKeySet that
 * tracks expanded rows on first use and caches it.
 */
package oracle.sysman.emas.model.iam.oid;

import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

public class ReplContextTree
{
    protected ChildPropertyTreeModel m_treeModel;
    protected ReplContextTreeNodes m_treeNodes;
    protected RowKeySet m_treeState;
    private String m_dn;
    
    /**
     * Leaves the model and nodes null, so setTreeModel must be called before getTreeState.
     */
    public ReplContextTree()
    {
        
    }

    public ReplContextTree(OidReplNamingContext oidNamingContext, String dn) throws OidReplException
    {
        super();
        // Building the nodes may throw OidReplException, in which case no model is created.
        m_treeNodes = new ReplContextTreeNodes(oidNamingContext, dn);
        m_treeModel = new ChildPropertyTreeModel(m_treeNodes, "entryList");
        m_dn = dn;
    }

    public ChildPropertyTreeModel getTreeModel()
    {
        return m_treeModel;
    }

    public void setDn(String dn)
    {
        m_dn = dn;
    }

    public String getDn()
    {
        return m_dn;
    }

    /**
     * The state is built once and cached; a later setTreeModel does not rebuild it, so it stays
     * bound to the earlier model.
     */
    public RowKeySet getTreeState()
    {
        if ( m_treeState == null )
        {
            RowKeySet treeState = new RowKeySetTreeImpl();
            // initialize the tree state
            ChildPropertyTreeModel m = getTreeModel();
            treeState.setCollectionModel(m);

            // This is a trick to cause the RowKeySet to become "contained"
            Object oldRowKey = m.getRowKey();
            // The model's current key and index are saved and restored after the state is marked
            // contained, so the model's position is the same for other users of the model.
            int oldIndex = m.getRowIndex();
            m.setRowKey(null);
            m.setRowIndex(0);
            treeState.setContained(true);
            m.setRowKey(oldRowKey);
            m.setRowIndex(oldIndex);
            m_treeState = treeState;
        }
        return m_treeState;
    }

    public void setTreeModel(ChildPropertyTreeModel treeModel)
    {
        m_treeModel = treeModel;
    }

    

}
