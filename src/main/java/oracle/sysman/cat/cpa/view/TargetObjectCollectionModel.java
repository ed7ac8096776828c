/*
 * Adapts a list of TargetObject to a Trinidad collection model whose row key is the TargetObject
 * itself, not an index. The current row is the only cursor state: setRowIndex and setRowKey both
 * set it. Replacing the wrapped data, refresh included, clears it.
 */
package oracle.sysman.cat.cpa.view;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class TargetObjectCollectionModel extends CollectionModel {
    
    public TargetObjectCollectionModel() {
      super();
    }

    public void refresh() {
        setWrappedData(null);
    }

    public Object getRowKey() {
        return m_currentRow;
    }

    public void setRowKey(Object key) {
      m_currentRow = (TargetObject)key;
    }

    public boolean isRowAvailable() {
        if(m_list != null && getRowIndex() >= 0)
            if(getRowIndex() < getRowCount())
                return true;

        return false;
    }

    public int getRowCount() {
      if(m_list != null)
        return m_list.size();
      else
        return 0;
    }

    public Object getRowData() {
        return m_currentRow;
    }

    /**
     * Recomputes the index by a linear indexOf that matches by GUID. For example, with three
     * targets and a current row equal to the second, it returns 1; with no current row or an
     * unmatched key, it returns -1.
     */
    public int getRowIndex() {
      int rowIndex = -1;
      if(m_list != null)
        rowIndex = m_list.indexOf(getRowKey());
      return rowIndex;
    }

    /**
     * An index at or above the list size clears the current row; other negative values besides -1
     * leave the current row unchanged.
     */
    public void setRowIndex(int i) {
        if(i == -1){
          m_currentRow = null;
        } else if(i > -1 && m_list != null) {
        m_currentRow = i < m_list.size() ? m_list.get(i) : null;
        }
    }

    public Object getWrappedData() {
        return m_list;
    }

    public void setWrappedData(Object object) {
        m_list = (List<TargetObject>)object;
        setRowIndex(-1);
    }

    private List<TargetObject> m_list;
    private TargetObject m_currentRow;

    public static final Logger s_log=Logger.getLogger(TargetObjectCollectionModel.class);
}
