/*
 * Request-side helper for the value options page. It resolves the view-scoped
 * ProcedureVariableValuesBean, forwards add actions to it, and turns the table's selected row keys
 * into row objects that the view bean then deletes.
 */
package oracle.sysman.core.jobs.ui.procedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class ProcedureVariableValuesUIBean
{
  private static Logger s_log = Logger.getLogger(ProcedureVariableValuesUIBean.class);

  /**
   * Holds a ComponentReference rather than the table itself; the getter resolves the component
   * each time it is called.
   */
  private ComponentReference<UIComponent> m_optionsTable = null;
  /**
   * Resolved once, when this bean is created, from the view-scope variable name.
   */
  private ProcedureVariableValuesBean     m_viewBean = (ProcedureVariableValuesBean)(AdfUtil.resolveVariable("viewScope.core_jobs_procedureVariableValuesBean"));
  
  /**
   * Constructor for the Bean
   */
  public ProcedureVariableValuesUIBean()
  {
  }


  public void setOptionsTable(UIComponent p_optionsTable )
  {
    m_optionsTable = ComponentReference.newUIComponentReference(p_optionsTable);
  }


  public UIComponent getOptionsTable()
  {
    return (m_optionsTable == null ? null : m_optionsTable.getComponent());
  }
  
  public void addOption(ActionEvent actionEvent)
  {
    getViewBean().addOption();
  }
  
  public void deleteOptions(ActionEvent actionEvent)
  {
    s_log.fine("Variable Options deleting ValueOptions listener");
    RichTable optionsTable = (RichTable) getOptionsTable();
    RowKeySet rks = (optionsTable != null ?  optionsTable.getSelectedRowKeys() : null);
    
    if ( rks == null )
      return;
    
    Object[] keys = rks.toArray();
    if ( keys == null || keys.length == 0 )
      return;

    // After sorting, the keys are visited from last to first.
    Arrays.sort(keys);
    
    List<Object> deleteOptions =  new ArrayList<Object>();
    try
    {
      for (int i = keys.length; --i >= 0; )
      {  
        // The current row key is saved and restored around each lookup, so reading the selected
        // rows leaves the table's current row as it was.
        Object oldRowKey = optionsTable.getRowKey();
        Object key = keys[i];
        optionsTable.setRowKey(key);
        Object obj = optionsTable.getRowData();
        deleteOptions.add(obj);
        optionsTable.setRowKey(oldRowKey);
      }
      
      getViewBean().deleteOptions(deleteOptions);
    }
    catch ( Exception e )
    {
      s_log.info("Delete Options Error", new Object[]{e});
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "oracle.sysman.core.jobs.ui.procedure.resource.CoreProcedureUiMsg", "PAF_VAR_OPTIONS_ERR", "PAF_VAR_OPTIONS_DELETE_ERR_MSG");
    }
  }

  public void rowSelectionListener(SelectionEvent event) 
  {
  }

  /**
   * The remove action is disabled when there is no table or no selected row data; any error while
   * checking counts as no selection.
   */
  public boolean isRemoveActionDisabled() 
  {
    RichTable optionsTable = (RichTable) getOptionsTable();
    boolean isSelectionNone = false;
    try 
    {
      isSelectionNone = (optionsTable == null || optionsTable.getSelectedRowData() == null);
    } 
    catch (Exception e) 
    {
      isSelectionNone = true;
    }
    
    return isSelectionNone;
  }
  
  public ProcedureVariableValuesBean getViewBean()
  {
    return m_viewBean;
  }
}
