package oracle.sysman.core.tc.ui;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.event.console.view.GenericTableSelectionHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for selecting a Template Collection from a table.
 */

public class TCSelectionBean
{
  /**
   * Contains a handle to RichTable that shows Template Collection list
   */
  private RichTable tcTable = new RichTable();
  /**
   * The locale and bundle are captured when the bean is created, not per request.
   */
  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(),
      locale);
  private final static Category s_log = Category
      .getInstance("TCSelectionBean");

  /**
   * constructor
   */
  public TCSelectionBean() 
  {

  }

  /**
   * Returns the TCSelectionModel from the page flow scope
   * 
   * @return the selection model
   */
  private TCSelectionModel getModel()
  {

    // Must match the page flow scope bean name declared for the selection model.
    String modelId = "pageFlowScope.core_tc_tcSelection_bean";
    TCSelectionModel model = (TCSelectionModel) AdfUtil
        .resolveVariable(modelId);
    return model;
  }

  /**
   * Clears the cache of the Template Collection view object so that the
   * VO gets refreshed.
   */
  private void resetVO()
  {
    // Without a current bindings entry nothing is cleared; the data control and view object names
    // must match the page definition.
    BindingContainer bindings = getBindingContainer();
    if (bindings != null)
    {
      DCBindingContainer bc = (DCBindingContainer) bindings;
      ApplicationModule am = bc
          .findDataControl("TemplateCollectionAMDataControl")
          .getApplicationModule();
      ViewObject vo = am.findViewObject("EmTemplateCollections1");
      vo.clearCache();
    }
  }

  /**
   * Clear the selection and reset the ViewObject Cache
   * 
   * @param e
   */
  public void processSelectTCs(ActionEvent e)
  {
    // Selection is cleared before the cache so stale keys do not point at rows of the refreshed
    // view object.
    clearSelection(tcTable);
    resetVO();
  }

  /**
   * Clear the selected Row keys in the table.
   * 
   * @param table
   */
  private void clearSelection(RichTable table)
  {
    if (table != null)
    {
      RowKeySet keySet = table.getSelectedRowKeys();
      if (keySet != null)
      {
        keySet.clear();
        // The cleared set is set back on the table so the change is registered.
        table.setSelectedRowKeys(keySet);

      }
    }
  }

  /**
   * Called on Cancel. Clear the selection and reset the ViewObject Cache
   * 
   * @param e
   */
  public void handleCancel(ActionEvent e)
  {
    clearSelection(tcTable);
    resetVO();
  }
  
  

  /**
   * Called when a Row is selected. Makes the selected row current and
   * stores its Template Collection name in the model.
   * 
   * @param event
   */
  public void handleRowSelection(SelectionEvent event)
  {
    // The return value is not used here.
    getBindingContainer();
    // The row must be made current before reading the selected keys, so the attribute comes from
    // the newly chosen row.
    GenericTableSelectionHandler.makeCurrent(event);

    // Get the selected rows
    Row selectedRow = getCurrentRowModel(tcTable);
    if (selectedRow == null)
      return;

    String tcName = (String) selectedRow.getAttribute("TcName");
    getModel().setTcName(tcName);

  }

  /**
   * Returns the current selected row
   * 
   * @param tree
   * @return the first selected row, or null if none is selected
   */
  private Row getCurrentRowModel(RichTable tree)
  {
    // Only the first selected key is read, so with multiple selection the others are ignored.
    Row row = null;
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    
    if (rksIterator.hasNext())
    {
      // Each row key of the hierarchical binding is a key path list.
      List key = (List) rksIterator.next();
      JUCtrlHierBinding treeBinding = null;

      // Get the Binding for the tree table.
      treeBinding = (JUCtrlHierBinding)
        ((CollectionModel) tree.getValue()).getWrappedData();
      JUCtrlHierNodeBinding rowData;
      
      // Get the node binding for the selected row
      rowData = treeBinding.findNodeByKeyPath(key);

      // Get the current row
      row = rowData.getRow();
    }

    return row;
  }

  /**
   * Returns the declarative binding for the page
   * 
   * @return binding container
   */
  protected BindingContainer getBindingContainer()
  {
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  public void setTcTable(RichTable tcTable)
  {
    this.tcTable = tcTable;
  }

  public RichTable getTcTable()
  {
    return tcTable;
  }
}
