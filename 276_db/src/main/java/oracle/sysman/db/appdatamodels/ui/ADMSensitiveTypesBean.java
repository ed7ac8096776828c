package oracle.sysman.db.appdatamodels.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the sensitive types page
 */
public class ADMSensitiveTypesBean
{
  private static Logger m_log = Logger.getLogger(ADMSensitiveTypesBean.class);


  /**
   * Get the UI table that contains the sensitive types.
   *
   * @return
   */
  public RichTable getTypesTable()
  {
    return (RichTable)AdfUtil.findComponent("emT:pc1:t1");
  }


  /**
   * Check if the table has one and only one row selected.
   *
   * @return
   */
  public boolean isOneRowSelected()
  {
    RichTable typesTable = getTypesTable();

    // OK if there is only one row selected
    if ( typesTable != null
      && typesTable.getRowCount() > 0
      && typesTable.getSelectedRowKeys().size() == 1 )
    {
      return true;
    }

    // Otherwise, return false
    return false;
  }

  /**
   * Check if the table has one or more rows selected.
   *
   * @return
   */
  public boolean isOneOrMoreRowsSelected()
  {
    RichTable typesTable = getTypesTable();

    // OK if there is at least one row selected
    if(typesTable != null
      && typesTable.getRowCount() > 0
      && typesTable.getSelectedRowKeys().size() >= 1 )
    {
      return true;
    }

    // Otherwise, return false
    return false;
  }

  /**
   * Check if the Edit button should be disabled.
   *
   * @return
   */
  public boolean isEditDisabled()
  {
    // Edit needs exactly one selected row, and system-defined types cannot be edited.
    if ( isOneRowSelected() )
      return isSelectedRowSystemDefined();
    else
      return true;
  }


  /**
   * Check if the currently selected row is a system defined sensitive type
   *
   * @return
   */
  private boolean isSelectedRowSystemDefined()
  {
    // This assumes the table exists, since it is only reached through isEditDisabled after
    // isOneRowSelected has confirmed a single selection.
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getTypesTable().getSelectedRowData());

    if ( node != null )
    {
      String isSystemDefined = (String)node.getAttribute("IsSysDefined");

      // Only the exact flag "Y" counts as system defined; null or any other value means the type
      // is user defined.
      if ( "Y".equals(isSystemDefined) )
        return true;
    }

    return false;
  }


  /**
   * Dialog listener to delete sensitive type(s)
   *
   * @param dialogEvent
   */
  public void dialogListener(DialogEvent dialogEvent)
  {
    // If user selected "Yes" in the confirmation dialog, delete the rows.
    if ( dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes) )
    {
      // Get Type Ids before deleting
      List<Integer> typeIds = new ArrayList<Integer>();

      // Get the view iterator binding
      JUCtrlHierBinding iterBinding = (JUCtrlHierBinding)AdfUtil.resolveVariable("bindings.ADMSensitiveTypeVI");
      // Deletion walks the selected keys through this iterator; the current row left on it after
      // the deletes becomes the new selection further down.
      RowIterator iter = iterBinding.getRowIterator();

      // Get the row keys of the selected rows and delete them via the iterators
      RowKeySet rks = getTypesTable().getSelectedRowKeys();
      Iterator rowkeyiter = rks.iterator();

      while (rowkeyiter.hasNext())
      {
        List<Key> rowkey = (List<Key>) rowkeyiter.next();
        // Each selected key is a list whose first element is the row key; the Delete binding acts
        // on the current row, so the row must be made current before each call.
        iter.setCurrentRow(iter.getRow((rowkey).get(0)));
        typeIds.add((Integer)iter.getCurrentRow().getAttribute("TypeId"));
        AdfUtil.invokeEL("#{bindings.Delete.execute}");
      }

      // Commit the deletion
      AdfUtil.invokeEL("#{bindings.Commit.execute}");

      // Now all the sensitive column in the deleted types should have type ID of UNDEFINED
      for (Integer typeId : typeIds)
      {
      try
      {
        // This runs after the commit for each saved type id. A failure is only logged, because
        // the rows are already deleted.
        ADMSQLBean.setSenColsUndefined(typeId.toString());
      }
      catch (Exception e)
      {
        m_log.warning("Exception setting sensitive columns type to UNDEFINED", e);
      }
      }

      // Clear the selection and select the currently active row
      rks.clear();

      // After deleting, the iterator may have no current row, for example when the table is now
      // empty. In that case the selection stays empty.
      if ( iter.getCurrentRow() != null )
        rks.add(Collections.singletonList(iter.getCurrentRow().getKey()));

      // Refresh the table
      AdfUtil.addPartialTarget("emT:pc1:t1");
    }
  }


  /**
   * Handle the return event from the Create and Edit dialogs
   * @param returnEvent
   */
  public void returnListener(ReturnEvent returnEvent)
  {
    // Unselect any selected rows in the table
    getTypesTable().getSelectedRowKeys().clear();

    // Refresh the page
    AdfUtil.addPartialTarget("emT:pc1");
  }

  /**
   * Cached rendered attribute of the sensitive column types
   *
   */
  private boolean renderSenColTypesSQLExecuted = false;
  private boolean renderSenColTypes = false;

  public boolean isRenderSenColTypes()
  {
    // At least one target with a Data Masking license is enough to enable it

    if ( !renderSenColTypesSQLExecuted )
    {
        // The flag is set before the query runs, so a failed query is not retried and the render
        // value stays false for the life of the bean.
        renderSenColTypesSQLExecuted = true;
        try{

            ArrayList rows = ADMSQLBean.getMinNumTgtsWithDMLicense();

            // Should be only one row
            String[] row = (String[]) rows.get(0);

            // The count comes back as a string in the first column of the first row.
            // Integer.decode also accepts hex or octal prefixes.
            int numtgts = Integer.decode(row[0]).intValue();

            if ( numtgts > 0 )
            {
              renderSenColTypes = true;
            }
          }
        catch(Exception e)
        {
          m_log.warning("Exception getting Data Masking licensed targets count: ", e);
        }

    }

    return renderSenColTypes;
  }

  /**
   * Get the TYPE_ID for the currently selected row
   *
   * @return
   */
  private Integer getTypeId()
  {
    Integer typeId = null;

    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getTypesTable().getSelectedRowData());
      typeId = (Integer)node.getAttribute("TypeId");
    }

    return typeId;
  }


  public boolean isNewUiSwitchRendered()
  {
    return ADMUiUtils.isDmsNewUiSwitchPropertyEnabled();
  }
}
