package oracle.sysman.db.dv.ui.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.db.dv.model.DVBaseModel;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Base class for component lit views.
 * The functionality currently it provides is to process the selection changes.
 * If toolbar buttons were disabled by setting the disabled attribute to true for the faces component,
 * JSF doesn't refresh the button and keep it disabled. Hence when selection changes, the table action handler
 * cannot process them. But ValueChangeListener can process the value changes for the components.
 * Hence when setting a valueChangeListener for radioChoiceList and implement processValueChange()
 * this class will to clear the table's selection status.
 * 
 *
 */
public abstract class ListViewBaseBean implements ValueChangeListener
{
  private RichTable componentListTable;
  private long selectedComponentId;

  private RichCommandToolbarButton view_button;
  private RichCommandToolbarButton edit_button;
  
  public ListViewBaseBean()
  {
    super();
  }
  
  /**
   * Clearing the selected row keys in place lets the table's action handling start again after
   * toolbar buttons were left disabled.
   */
  public void clearSelection()
  {
    /* Assume only one component list table view for each page 
     * it clears selected rows in the component list table.
     */
    RichTable cmpListTable = getComponentListTable();
    RowKeySet rowKeySet = null;
    if (cmpListTable != null)
    {
      rowKeySet = cmpListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        rowKeySet.clear();
      }
    }
  }

  public void processValueChange(ValueChangeEvent actionEvent)
  {
    clearSelection();
  }

  public void setComponentListTable(RichTable componentListTable)
  {
    this.componentListTable = componentListTable;
  }

  public RichTable getComponentListTable()
  {
    return componentListTable;
  }

  public void setSelectedComponentId(long selectedComponentId)
  {
    this.selectedComponentId = selectedComponentId;
  }

  public long getSelectedComponentId()
  {
    return selectedComponentId;
  }

  public void setView_button(RichCommandToolbarButton view_button)
  {
    this.view_button = view_button;
  }

  public RichCommandToolbarButton getView_button()
  {
    return view_button;
  }
  
  /**
   * Moves the table's current row to each selected key in turn, so the table is left on the last
   * selected row. Null keys are skipped.
   */
  public List<DVBaseModel> getSelectedObjects()
  {
    List<DVBaseModel> selObjs = new ArrayList<DVBaseModel>();

    if (this.componentListTable != null)
    {
      // add all the selected row models into the selected model list
      RowKeySet rowKeySet = this.componentListTable.getSelectedRowKeys();
      if(rowKeySet != null)
      {
        for (Iterator it = rowKeySet.iterator(); it.hasNext(); )
        {
          Object rowKey = it.next(); // get row key
          if (rowKey != null)
          {
            this.componentListTable.setRowKey(rowKey);
  
            DVBaseModel selObj = (DVBaseModel) this.componentListTable.getRowData();
            selObjs.add(selObj);
          }
        }
      }
    }

    return selObjs;
  }
  
  public int getSelectedObjectsCount()
  {
    return getSelectedObjects().size();
  }
  
  /**
   * Takes the id of the first selected row; with no selection, get(0) throws
   * IndexOutOfBoundsException.
   */
  public void setSelectedComponentId()
  {
    List<DVBaseModel> selComponents = getSelectedObjects();
    setSelectedComponentId(selComponents.get(0).getId().longValue());
  }

  public void setEdit_button(RichCommandToolbarButton edit_button)
  {
    this.edit_button = edit_button;
  }

  public RichCommandToolbarButton getEdit_button()
  {
    return edit_button;
  }
}
