/*
 * Holds the view state for a page about one target: the object-type filter, whether a table or a
 * tree table is shown, and a Data Masking license flag. isRenderSenColTab runs the license check
 * at most once for each bean instance, so targetName and targetType must be set before its first
 * call. searchoType and initialize both send object types to the "setObjectTypes" operation of the
 * current ADF binding container. searchoType sends the types picked in a value-change event, and
 * initialize sends the default filter when a disclosure event fires.
 */
package oracle.sysman.db.appdatamodels.ui;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ADMViewBean
{
  private static Logger m_log = Logger.getLogger(ADMViewBean.class);

  public ADMViewBean()
  {
  }

  private Integer ddrmId = null;

  private String targetName;
  private String targetType;

  private String viewAs = "table";
  /**
   * A single flag backs both the table and the tree-table accessors; viewAs is stored separately
   * and is not kept in step with it.
   */
  private boolean tableSelected = true;
  private boolean renderSenColTabSQLExecuted = false;
  private boolean renderSenColTab = false;

  private String[] filterObjectType = {"Table", "Edition View"};

  public void setFilterObjectType(String[] filterObjectType)
  {
    this.filterObjectType = filterObjectType;
  }

  public String[] getFilterObjectType()
  {
    return filterObjectType;
  }

  public void setDdrmId(Integer ddrmId)
  {
    this.ddrmId = ddrmId;
  }

  public Integer getDdrmId()
  {
    return ddrmId;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setViewAs(String viewAs)
  {
    this.viewAs = viewAs;
  }

  public String getViewAs()
  {
    return viewAs;
  }

  public void setTableSelected(boolean tableSelected)
  {
    this.tableSelected = tableSelected;
  }

  public boolean isTableSelected()
  {
    return tableSelected;
  }

  /**
   * For example, setTreeTableSelected(true) stores false here, so isTreeTableSelected then returns
   * true.
   */
  public void setTreeTableSelected(boolean treeTableSelected)
  {
    this.tableSelected = !treeTableSelected;
  }

  public boolean isTreeTableSelected()
  {
    return !tableSelected;
  }

  public boolean isRenderSenColTab()
  {
    // call SQL only once
    if (!renderSenColTabSQLExecuted)
    {
      // The flag is set before the check runs, so an exception or blank target values are never
      // retried and renderSenColTab stays false.
      renderSenColTabSQLExecuted = true;
      try
      {
        if (targetName != null && targetName.length() > 0 && targetType != null && targetType.length() > 0)
          renderSenColTab = ADMSQLBean.checkDMLicenseForTarget(targetName, targetType);
      }
      catch (Exception e)
      {
        m_log.warning("Exception checking Data Masking licensed for target", e);
      }
    }
    return renderSenColTab;
  }

  public void searchoType(ValueChangeEvent ve)
  {
    String[] objectTypes = (String[]) ve.getNewValue();

    // A null selection sends nothing; unlike initialize, this path does not check whether the
    // operation binding exists.
    if (objectTypes != null)
    {
      BindingContext bc = BindingContext.getCurrent();
      DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();

      OperationBinding ob = binding.getOperationBinding("setObjectTypes");
      ob.getParamsMap().put("objectTypes", objectTypes);
      ob.execute();
    }
  }

  public void initialize(DisclosureEvent disclosureEvent)
  {
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();

    OperationBinding ob = binding.getOperationBinding("setObjectTypes");

    // If the binding container has no such operation, the default filter is silently not applied.
    if (ob != null)
    {
      ob.getParamsMap().put("objectTypes", filterObjectType);
      ob.execute();
    }
  }

  public boolean isNewUiSwitchRendered()
  {
    return ADMUiUtils.isDmsNewUiSwitchPropertyEnabled();
  }
}
