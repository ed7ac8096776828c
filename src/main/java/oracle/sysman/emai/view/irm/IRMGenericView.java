/*
 * Base class for the IRM page views, providing two helpers: clearing a table's row selection and
 * queuing a component for partial re-rendering in the current request.
 */
package oracle.sysman.emai.view.irm;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

import org.apache.myfaces.trinidad.context.RequestContext;

public class IRMGenericView extends EMASObject
{

  public IRMGenericView()
  {
    super();
  }

  /**
   * Clear the table row selection
   * @param table
   */
  public void clearTableRowSelection(RichTable table)
  {
    // Clears the selected-key set in place; the table itself must be non-null.
    if (table.getSelectedRowKeys() != null)
    {
      table.getSelectedRowKeys().clear();
    }
  }
    
    public void refreshComponent(String componentID) 
  {
    // findComponent resolves an ID such as "emT:installerTable" from the view root, and that
    // component is added as a partial target of the current request.
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext
                                                          .getCurrentInstance()
                                                          .getViewRoot()
                                                          .findComponent(componentID));
  }
  
}
