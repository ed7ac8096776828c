package oracle.sysman.emai.view.sca.share.audit;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This view shows an audit trail as a tree. The tree is built from the tree
 * model and is shown fully expanded.
 */
public class AuditTrailView {
    
    /**
     * Subclasses override this; with the default null the state below has no collection model to
     * expand.
     */
    public TreeModel getTreeModel() {
      // No tree model is provided by default.
      return null;
    }
    
    private RowKeySet _treeState;

    public RowKeySet getTreeState()
    {
        // A new set is built on every call, so the tree always renders fully expanded and user
        // collapses are not kept.
        RowKeySet treeState = new RowKeySetTreeImpl();
      
        TreeModel model = getTreeModel();

        treeState.setCollectionModel(model);
        
        treeState.setContained(true);

        // Used after setContained(true), this marks every row of the model as expanded.
        treeState.addAll();

        return treeState;
    }
}
