package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Page model class for the component list page
 *
 * */

public class ComponentListPageModel extends SecEncrBasePageModel
{

  // The table UI component
  private RichTable m_componentListTable;
  
  // The list of SecEncrModel objects corresponding to the selected rows
  private List<SecEncrModel> m_selectedComponents;
  
  // Name of the first selected component
  private String m_selectedComponentName;

  // Setter for the table UI component
  public void setComponentListTable(RichTable listTable)
  {
    this.m_componentListTable = listTable;
  }

  // Getter for the table UI component
  public RichTable getComponentListTable()
  {
    return this.m_componentListTable;
  }

  // Setter for the list of selected components
  public void setSelectedComponents(List<SecEncrModel> selectedComponents)
  {
    this.m_selectedComponents = selectedComponents;
  }

  // Getter for the list of selected components
  public List<SecEncrModel> getSelectedComponents()
  {
    // The selection is rebuilt from the table on every call, so the list passed to
    // setSelectedComponents is cleared and refilled whenever the table is bound. With no table or
    // no row key set, the last stored list is returned unchanged, which may be null.
    if (m_componentListTable != null)
    {
      RowKeySet rowKeySet = m_componentListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        // Create or clear the list that holds the SecEncrModel objects for
        // each selected row in the table
        if (m_selectedComponents == null)
        {
          m_selectedComponents = new ArrayList<SecEncrModel>();
        }
        else
        {
          // The same list instance is reused, so a caller still holding the list from an earlier
          // call sees its contents replaced.
          m_selectedComponents.clear();
        }

        // For each selected row, get the corresponding SecEncrModel object and
        // add it to the list
        Object currentRowKey = m_componentListTable.getRowKey();
        for (Iterator it = rowKeySet.iterator(); it.hasNext();)
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            // Setting the row key moves the table's current row, so getRowData on the next line
            // returns the data for this key. The earlier current row is restored after the loop.
            m_componentListTable.setRowKey(rowKey);
            m_selectedComponents.add((SecEncrModel) m_componentListTable.getRowData());
          }
        }
        m_componentListTable.setRowKey(currentRowKey);
      }
    }
    
    return m_selectedComponents;
  }

  public String getSelectedComponentName()
  {
    m_selectedComponents = getSelectedComponents();
    if(m_selectedComponents != null && !m_selectedComponents.isEmpty()) {
        // Only the first selected row counts. If the selection is empty or null, the name from an
        // earlier call is kept rather than cleared.
        m_selectedComponentName = ((SecEncrModel)m_selectedComponents.get(0)).getComponentName();
     
    }
    return m_selectedComponentName;
  }

}
