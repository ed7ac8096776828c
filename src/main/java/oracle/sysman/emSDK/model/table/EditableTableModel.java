package oracle.sysman.emSDK.model.table;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * A list-backed model that delegates row positioning and sorting to a Trinidad SortableModel.
 * After each change, it re-wraps the same list so the sort indices are rebuilt.
 */
public class EditableTableModel extends CollectionModel {
    private List m_dataList;
    private SortableModel m_wrappedModel;
    private static final Log4jLogger m_log =
        Log4jLogger.getLogger(EditableTableModel.class);

    public EditableTableModel(List list) {
        super();
        m_dataList = list;
        // The wrapped model is given the same list instance, so changes made through this class
        // are visible to it.
        m_wrappedModel = new SortableModel(m_dataList);
    }

    /**
     * Get the SortCriteria that is applied on the collection model
     */
    public List getSortCriteria() {
        return m_wrappedModel.getSortCriteria();
    }

    /**
     * Inserts the specified element at the specified position in this list.
     */
    public void add(int index, Object element) {
        // An index outside 0..size appends the element at the end instead of throwing.
        if (index >= 0 && index <= m_dataList.size()) {
            m_dataList.add(index, element);
        } else {
            m_dataList.add(element);
        }
        // Re-wrapping after each change keeps the wrapped model's sorted view in step with the
        // list.
        m_wrappedModel.setWrappedData(m_dataList);
    }

    /**
     * Appends the specified element at the end of this list.
     */
    public void add(Object element) {
        m_dataList.add(element);
        m_wrappedModel.setWrappedData(m_dataList);
    }

    /**
     * Removes the first occurrence of the specified element from this list
     */
    public void remove(Object element) {
        m_dataList.remove(element);
        m_wrappedModel.setWrappedData(m_dataList);
    }

    /**
     *Removes a specified index location     
     */
    public void remove(int index) {
        // An invalid index is ignored silently, and the wrapped model is not refreshed.
        if (index >= 0 && index < m_dataList.size()) {
            m_dataList.remove(index);
            m_wrappedModel.setWrappedData(m_dataList);
        }
    }


    /**
     * Set the current row of data in the collection being represented.
     *
     * @param rowIndex the new row index
     */
    @Override
    public void setRowIndex(int rowIndex) {
        m_wrappedModel.setRowIndex(rowIndex);

    }

    /**
     * Get the row corresponding to the current row of data being represented.
     */
    @Override
    public int getRowIndex() {
        return m_wrappedModel.getRowIndex();
    }

    /**
     * Return an opaque key that identifies the currently selected row
     * of this data, if any; otherwise, return null.
     *
     * @return Opaque String that identifies the currently
     * selected row, or <code>null</code> if no row is currently selected.
     */
    @Override
    public Object getRowKey() {
        return m_wrappedModel.getRowKey();
    }


    /**
     * Set the current row of data being represented by specifying an
     * opaque key that identifies a row.  If there is no row with the
     * specified key value, no exception is thrown.
     *
     * @param key Opaque key that specifies the row number to make current,
     *  or <code>null</code> to clear the current row
     */
    @Override
    public void setRowKey(Object key) {
        m_wrappedModel.setRowKey(key);
    }


    /**
     * Returns true if the model supports locally sorting by the given property
     *
     * @param property The SortCriterion name as given to
     *  {@link #setSortCriteria setSortCriteria}
     * @return true if the property is locally sortable; false
     *  otherwise
     */
    public boolean isSortable(String property) {
        return m_wrappedModel.isSortable(property);
    }


    /**
     * Sort the collection locally.  The index that the collection is
     * pointing to may change as a result of the sort
     *
     * @param criteria  An ordered (first-to-last) list of criteria
     *  for sorting data
     * @see SortableModel#getSortCriteria()
     * @see SortableModel#isSortable
     */
    public void setSortCriteria(List criteria) {

        m_wrappedModel.setSortCriteria(criteria);
    }

    @Override
    public String toString() {
        return "SortableModel";
    }

    /**
     * Return the number of rows in this table
     */
    @Override
    public int getRowCount() {
        // Counts the list held here, which is the same list the wrapped model holds.
        return m_dataList.size();
    }
    
    /**
     * Return row data corresponding to the current selected row index.
     */
      @Override
      public Object getRowData() {
          return m_wrappedModel.getRowData();
          
      }
      
    /**
     * Return the object representing the model data, one for each
     * row of data.
     */
      public Object getWrappedData() {
          return m_dataList;
      }

    public boolean isRowAvailable() {
        return m_wrappedModel.isRowAvailable();
    }
    
    /**
     * Set the object representing the data to be displayed.
     *
     * @param obj The object containing new data to be represented.
     */    
    public void setWrappedData(Object obj){
        // Only ArrayList values are accepted; anything else is ignored. The wrapped SortableModel
        // is given the new list as well.
        if(obj instanceof ArrayList) {
            m_dataList = (ArrayList)obj;
            m_wrappedModel.setWrappedData(m_dataList);
        }
    }


}
