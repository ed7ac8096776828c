package oracle.sysman.db.stgilmhome.ui.beans.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Tracks the rows selected in a list table.
 **/

public class DbILMHomeCollectionModel
{
  //////////////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////////////

  private RichTable           m_listTable;

  /**
   * Replaced in place on every call to getSelectedComponents while a table is set, so a list
   * handed out earlier changes under its holder.
   */
  private List<Map<String,Object>>  m_selectedComponents;
  private String 			   m_selectedComponentName;

  //////////////////////////////////////////////////////////////////////////
  // User Methods
  //////////////////////////////////////////////////////////////////////////

  public void validateSingleOp() throws EMSystemException
  {
    // Reads the live table selection rather than a cached list, so the check reflects what the
    // user has selected now.
    List<Map<String, Object>> selected = getSelectedComponents();
    String message = "";
    if (!DbILMHomeuiUtil.isValidList(selected))
    {
      message = DbILMHomeuiUtil.getResourceBundle().getString(
          "NO_ROW_SELECTED");
    }
    else if (selected.size() > 1)
    {
      message = DbILMHomeuiUtil.getResourceBundle().getString(
          "SELECT_ONLY_ONE_ROW");
    }

    // An empty message means exactly one row is selected; any other count throws.
    if (DbILMHomeuiUtil.isValidString(message))
    {
      LocalizedMessage msg = new LocalizedMessage(message);
      throw new EMSystemException(MessageType.ERROR, null, msg);
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Accessors & mutators
  //////////////////////////////////////////////////////////////////////////

  /**
   * Sets the list table specified.
   * 
   * @param listTable A {@link RichTable} representation of a list table.
   **/
  public void setComponentListTable(RichTable listTable)
  {
    m_listTable = listTable;
  }

  /**
   * @return Returns the list table component that list data is held in.
   **/
  public RichTable getComponentListTable()
  {
    return m_listTable;
  }

  /**
   * Sets the selected component data.
   * 
   * @param selectedComponents Map based representations of component rows.
   **/
  public void setSelectedComponents(List<Map<String, Object>> selectedComponents)
  {
	m_selectedComponents = selectedComponents;
  }

  /**
   * @return Returns the data about the currently selected components in the
   *         list.
   **/
  public List<Map<String, Object>> getSelectedComponents()
  {
    // With no table or no selected-row key set, the list last set through setSelectedComponents is
    // returned unchanged, possibly null.
    if (m_listTable != null)
    {
      RowKeySet rowKeySet = m_listTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
    	  // The list is cleared and refilled rather than replaced, so callers holding the old
    	  // reference see the new selection.
    	  if (m_selectedComponents == null)
    	  {
    		  m_selectedComponents = new ArrayList<Map<String,Object>>();
    	  }
    	  else
    	  {
    		  m_selectedComponents.clear();
    	  }
             
        Iterator<Object> it = rowKeySet.iterator();
        while (it.hasNext())
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            // Moves the table's current row to this key; getRowData reads whichever row is
            // current, so the two calls must stay in this order.
            m_listTable.setRowKey(rowKey);
            // Each row's data must be a Map; the cast is unchecked, so another row type fails only
            // later, when an element is used.
            m_selectedComponents.add( (Map<String, Object>)m_listTable.getRowData());
          }
        }
      }
    }

    return m_selectedComponents;
  }


  /**
   * @return Returns the name of the selected comp.
   **/
  public String getSelectedComponentName()
  {
    // A refresh should always be made to ensure the correct
    // record is selected.
	  m_selectedComponents = getSelectedComponents();

     // The selected name is never derived from the selection here; the field keeps whatever value
     // it had, null by default.
     if (m_selectedComponents != null)
     {
    	 if (m_selectedComponents.isEmpty())
    	 {
    		 
    	 }
    	 else
    	 {
    	 }
     }
      
    return m_selectedComponentName;
  }
}
