/*
 * Adapts a QueryCriteria to the ADF FilterableQueryDescriptor contract. Conjunction, name and UI
 * hints read and write through the wrapped criteria. Several descriptor methods do nothing or
 * return null. removeCriterion by row key removes nothing; it only records the item at that key so
 * a caller can fetch it with getRomovedItem. Filter criteria are held in a separate map set from
 * outside.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.model.TreeModel;

public class QueryDescriptorBean extends FilterableQueryDescriptor {
    final QueryCriteria _vc;
    Map<String, Object> _filterCriteria;
    QueryCriteriaItem _rowToBeRemoved = null;
    /**
     * The logger is named after GenericQueryModel, so debug output goes under that category.
     */
    private final static Logger _log = Logger.getLogger(GenericQueryModel.class);
  

  /**
   * No-op; criteria are not removed through this overload.
   */
  public void removeCriterion(Criterion criterion) {
  }

    public void setCurrentCriterion(AttributeCriterion attributeCriterion) {
    }

    @Override
    public void addCriterion(String text) {
    }

    public void changeMode(QueryDescriptor.QueryMode queryMode) {
    }

    /**
     * Returns null, as no current criterion is tracked.
     */
    public AttributeCriterion getCurrentCriterion() {
        return null;
    }

    
    public QueryDescriptorBean(QueryCriteria currentVC) {
        this._vc = currentVC;
    }

    public ConjunctionCriterion.Conjunction getConjunction() {
        return _vc.getConjunction();
    }

    public void setConjunction(ConjunctionCriterion.Conjunction conjunction) {
        _vc.setConjunction(conjunction);
    }

    public ConjunctionCriterion getConjunctionCriterion() {
        // Returns null, since no conjunction criterion is built from the wrapped criteria.
        return null;
    }

    public void removeCriterion(Object rowKey) {
        // Moves the tree model's cursor to the key, reads that row and restores the old key, so
        // other users of the model keep their current row. The cast fails if the row is not a
        // QueryCriteriaItem.
        TreeModel treeModel = _vc.getTreeModel();
        Object oldKey = treeModel.getRowKey();
        treeModel.setRowKey(rowKey);
        _rowToBeRemoved = (QueryCriteriaItem) treeModel.getRowData();
        treeModel.setRowKey(oldKey);
    }
  public QueryCriteria getQueryCriteria(){
      return _vc;
  }
    /** Implement method to get the unique name of the QueryDescriptor - this will
     * return the name of the view criteria
     */
    @Override
    public String getName() {
      Object name = _vc.getName();
      return (name != null) ? name.toString(): null;
    }
    
    public void setName(String name) {
        // A null name is ignored and the previous name kept.
        if (name != null) {
            _vc.setName(name);
        }
    }
    
    @Override
    public Map<String, Object> getUIHints(){
        // Each call returns a new view whose get and put go straight to the criteria's hint map.
        // Because entrySet is empty, AbstractMap's size is 0 and containsKey and iteration find
        // nothing, and put returns the key rather than the previous value.
        return new AbstractMap(){
            public Object get(Object key){
                return _vc.getUIHints().get(key);
            }
            
            @Override
            public Object put(Object key, Object value){
                _vc.getUIHints().put(key, value);
                return key;
            }

            @Override
            public Set entrySet(){
                return Collections.EMPTY_SET;
            }
        };
    }

    public QueryCriteriaItem getRomovedItem() {
        // Returns the last recorded item, or null until removeCriterion or setRomovedItem runs.
        return _rowToBeRemoved;
    }
    
    public void setRomovedItem(QueryCriteriaItem rowToBeRemoved) {
        this._rowToBeRemoved = rowToBeRemoved;
    }

    public Map<String,Object> getFilterCriteria() {
        return _filterCriteria;
    }

    public void setFilterCriteria(Map<String, Object> filterCriteria) {
        _filterCriteria = filterCriteria;
    }
    
  public void _debug(String msg) {
    _log.debug(msg);
  }
}
