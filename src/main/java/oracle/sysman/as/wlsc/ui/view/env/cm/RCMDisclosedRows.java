package oracle.sysman.as.wlsc.ui.view.env.cm;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Keeps track of expanded tree nodes.
 */
public class RCMDisclosedRows {
    /**
     * list of rows disclosed, initialized to null
     */
    private RowKeySet m_disclosedKeys = null;
    
    /**
     * The set is created on first call and the same instance is returned afterwards, so expansions
     * made by the tree persist across calls.
     */
    public RowKeySet getAllExpandedDisclosedRowKeys(){
        if(m_disclosedKeys == null){
            // Passing true makes the set start as "all keys included", so every node is shown
            // expanded until it is collapsed.
            m_disclosedKeys = new RowKeySetImpl(true);
        }
        return m_disclosedKeys;
    }
}
