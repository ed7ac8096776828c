/*
 * Groups QueryCriteriaItems into one criteria, keeping a tree model over the same list for display
 * and a UI-hint map that also holds the name under the key "name". A conjunction set here is
 * pushed to every item, and reading it back takes it from the items.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.model.ConjunctionCriterion.Conjunction;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View critera is a group of QCItems for all selected attributes.
 * The TreeMoel is created get display in UI.
 */
public class QueryCriteria{
    /**
     * The name argument is not stored; getName and setName use the "name" entry of uiHints, so
     * that map must be mutable and non-null.
     */
    public QueryCriteria(String name, List<QueryCriteriaItem> qcItems, java.util.Map uiHints){
        this._qcItems = qcItems;
        this._uiHints = uiHints;
        _collectionModel = new ChildPropertyTreeModel(_qcItems, null);
    }


    public String getName(){
        return (String)_uiHints.get("name");
    }
   
    public void setName(String name){
        this._uiHints.put("name", name);
    }
    
    public Map getUIHints(){
        return _uiHints;
    }
    
    public List<QueryCriteriaItem> getQCItems() {
        return _qcItems;
    }

    public TreeModel getTreeModel() {
        return _collectionModel;
    }
    
    public Conjunction getConjunction(){
        // Returns the last item's conjunction, or AND only when the list is empty; for example,
        // items with OR then AND yield AND.
        Conjunction conj = Conjunction.AND; 
        for(int x = 0; x < _qcItems.size(); x++){
            QueryCriteriaItem qcItem = _qcItems.get(x);
            conj = qcItem.getConjunction();
        }
        return conj;
    }
    
    public void setConjunction(Conjunction conjunction){
        // _conjunction is assigned here, but getConjunction reads from the items instead.
        this._conjunction = conjunction;
        for(int x = 0; x < _qcItems.size(); x++){
            QueryCriteriaItem qcItem = _qcItems.get(x);
            qcItem.setConjunction(conjunction);
        }
    }
    
    private TreeModel _collectionModel;
    private java.util.Map _uiHints;
    private List<QueryCriteriaItem> _qcItems;
    private Conjunction _conjunction;
}
