/*
 * Backs a page of apply-operation results shown in three tabbed tables, one for each show-by
 * filter value "1", "2" or "3", which is read from the shared model in OperationsUtil. Toolbar
 * button ids are built from APPLY_OP_TAB, the current filter and a button suffix, so each handler
 * acts only on the buttons of the active tab. Search, selection and popup handlers clear the
 * active table's selection, reload its data through OperationsUtil.handleChange, and enable or
 * disable the stop, delete and diagnostics buttons from the selected row's status and counts.
 * getSelectedRowData records in rowSelected whether a row is selected, and the isDisable checks
 * read that flag first.
 */
package oracle.sysman.core.aplop.ui;

import java.util.HashMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.aplop.table.OperationsTable;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ApplyOperationsViewBean
{

  /**
   * Keys that hndlPsCntSeln reads from subparam; OPSTATUS is also public.
   */
  private static final String TARGET_NAME        = "targetName";
  private static final String TEMPLATE_NAME      = "templateName";
  public static final String OPSTATUS            = "searchChoice";
  private static final String TGTTYPE            =  "targetType";

  /**
   * Component ids. Each button suffix is joined as APPLY_OP_TAB + filter + suffix, so filter "2"
   * with DELETE_BTID gives "emT:tabv2:pncl:tbar:pgdt1". PS12_ID and PANEL_STRETCH_ID hold the same
   * id.
   */
  private static final String PS12_ID            = "emT:dc_ps12";
  private static final String APPLY_OP_TAB       = "emT:tabv";
  private static final String DELETE_BTID        = ":pncl:tbar:pgdt1";
  private static final String DELETE_ALL_BTID    = ":pncl:tbar:pgdt2";
  private static final String STOP_BTID          = ":pncl:tbar:pgst1";
  private static final String STOP_ALL_BTID      = ":pncl:tbar:pgst2";
  private static final String DIAG_BTID          = ":pncl:tbar:diag";
  private static final String SRCH_BX_ID         = "emT:searv:ph1";
  private static final String PANEL_STRETCH_ID   = "emT:dc_ps12";

  /**
   * Status texts compared case-sensitively with OperationsTable.getOpStatus(). Passed, Failed,
   * Aborted and Stopped enable delete, and Pending, Executing and Suspended enable stop.
   */
  private static final String PASSED    = "Passed";
  private static final String FAILED    = "Failed";
  private static final String ABORTED   = "Aborted";
  private static final String STOPPED   = "Stopped";
  private static final String EXECUTING = "Executing";
  private static final String PENDING   = "Pending";
  private static final String SUSPENDED = "Suspended";
  private HashMap             templateUrlParameters = new HashMap();
  /**
   * Search values keyed by TARGET_NAME, TEMPLATE_NAME, OPSTATUS and TGTTYPE, which hndlPsCntSeln
   * uses.
   */
  private HashMap             subparam = new HashMap();
  /**
   * Set by getSelectedRowData and toggleStopAndDeleteIcons. While it is false, the stop and delete
   * checks report disabled without reading the table.
   */
  private boolean             rowSelected;
  /**
   * Created on the first getOpDetails call and then reused, so each later call overwrites the same
   * four entries in the same map.
   */
  private HashMap<String,String> m_opDetails = null;

  private static final Log4jLogger s_log =
                                          Log4jLogger.getLogger(ApplyOperationsViewBean.class);

  /**
   * Table id for filter "1"; UI_TABLE_ID2 and UI_TABLE_ID3 serve filters "2" and "3".
   */
  public static final String UI_TABLE_ID1 = "emT:tabv1:pncl:tmpTb";
 
  public static final String UI_TABLE_ID2 = "emT:tabv2:pncl:tmpTb";
 
  public static final String UI_TABLE_ID3 = "emT:tabv3:pncl:tmpTb";
  

  public ApplyOperationsViewBean()
  {
  }

  /**
   * The filter must parse as an integer or parseInt throws. Any value other than 1 or 2 is treated
   * as table 3. Only filter 1 also disables its stop, delete and diagnostics buttons, because the
   * cleared selection leaves no row for them to act on.
   */
  public void handleSearch(ActionEvent ae)
  {
    String showByFilter = OperationsUtil.getModel().getShowByFilter();    
    int filterInt = Integer.parseInt(showByFilter);

    if (filterInt == 1) {
      OperationsUtil.clearTableRowSelection(UI_TABLE_ID1);
      OperationsUtil.handleChange(showByFilter);   
      toggleStopAndDeleteIcons(true);
    }
    else if (filterInt == 2) {
      OperationsUtil.clearTableRowSelection(UI_TABLE_ID2);      
      OperationsUtil.handleChange(showByFilter);
    }
    else {
      OperationsUtil.clearTableRowSelection(UI_TABLE_ID3);      
      OperationsUtil.handleChange(showByFilter);
    }

  }


  /**
   * Reloads data for the newly chosen filter without clearing any table selection.
   */
  public void handleShowByFilterAttrChng(ValueChangeEvent vce)
  {      
    String showByFilter = (String)vce.getNewValue();
    OperationsUtil.handleChange(showByFilter);
  }

  public void setTemplateUrlParameters(HashMap templateUrlParameters)
  {
    this.templateUrlParameters = templateUrlParameters;
  }

  public HashMap getTemplateUrlParameters()
  {
    return templateUrlParameters;
  }

  /**
   * A null target or template name keeps the model's current search name, but the search choice
   * and target type are copied even when null. The filter is forced to "1" before fetchOpList(1),
   * and then the panel and the search box are queued for partial refresh.
   */
  public void hndlPsCntSeln(ActionEvent actionEvent)
  {
    String tgtName = (String)subparam.get(TARGET_NAME);
    String tmpName = (String)subparam.get(TEMPLATE_NAME);

    if (tgtName != null)
    OperationsUtil.getModel().setSearchTargetName(tgtName);
   
    if (tmpName != null)
    OperationsUtil.getModel().setSearchTemplateName(tmpName);

    OperationsUtil.getModel().setShowByFilter(new Integer(1).toString());
    OperationsUtil.getModel().setSearchChoice((String)subparam.get(OPSTATUS));
    OperationsUtil.getModel().setSearchTargetType((String)subparam.get(TGTTYPE));
    
    OperationsUtil.getModel().fetchOpList(1);
     
    AdfUtil.addPartialTarget(PANEL_STRETCH_ID);
    AdfUtil.addPartialTarget(SRCH_BX_ID);

  }

   /**
    * Diagnostics is checked first because isDiagDisabled calls getSelectedRowData, which refreshes
    * rowSelected before the delete and stop checks read it. Each button that is found is
    * re-rendered whether it ends up enabled or disabled; a missing button is skipped.
    */
   public void processSelection(SelectionEvent selEvent) {
        String showByFilter = OperationsUtil.getModel().getShowByFilter();   
        String component = APPLY_OP_TAB+showByFilter+DIAG_BTID;
        RichCommandToolbarButton button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
        if(button != null) 
        {
            if(!isDiagDisabled())
            {
                button.setDisabled(false);
                AdfUtil.addPartialTarget(component);
            }
            else
            {
                button.setDisabled(true);
                AdfUtil.addPartialTarget(component);
            }
        }
        component = APPLY_OP_TAB+showByFilter+DELETE_BTID;
        button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
        if(button != null) 
        {
            if(!isDisableDeleteIcon())
            {
                button.setDisabled(false);
                AdfUtil.addPartialTarget(component);
            }
            else
            {
                button.setDisabled(true);
                AdfUtil.addPartialTarget(component);
            }
        }
        component = APPLY_OP_TAB+showByFilter+STOP_BTID;
        button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
        if(button != null) 
        {
            if(!isDisableStopIcon())
            {
                button.setDisabled(false);
                AdfUtil.addPartialTarget(component);
            }
            else
            {
                button.setDisabled(true);
                AdfUtil.addPartialTarget(component);
            }
        }

    }

  /**
   * A true status disables all three buttons of the active tab. rowSelected is set to true
   * whatever status is passed.
   */
  private void toggleStopAndDeleteIcons(boolean status) {
    rowSelected = true;
    String showByFilter = OperationsUtil.getModel().getShowByFilter();

    String component = APPLY_OP_TAB+showByFilter+DELETE_BTID;
    RichCommandToolbarButton button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
    if(button != null) {
      button.setDisabled(status);
      AdfUtil.addPartialTarget(component);
    }
    component = APPLY_OP_TAB+showByFilter+STOP_BTID;
    button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
    if(button != null) {
      button.setDisabled(status);
      AdfUtil.addPartialTarget(component);
    }
    component = APPLY_OP_TAB+showByFilter+DIAG_BTID;
    button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
    if(button != null) {
        button.setDisabled(status);
        AdfUtil.addPartialTarget(component);
    }
  }

  /**
   * Only filters "1", "2" and "3" pick a table; any other value returns null. A row is returned
   * only when the table has at least one selected key, and every call updates rowSelected to match
   * the result.
   */
  public OperationsTable getSelectedRowData()
  {
  
    OperationsTable data = null;
    FacesContext context = FacesContext.getCurrentInstance();
	RichTable oTable = null;

	String showByFilter = OperationsUtil.getModel().getShowByFilter();
	if(showByFilter.equals("1"))
    {
        oTable = (RichTable) context.getViewRoot().findComponent(UI_TABLE_ID1);
    }
    else if(showByFilter.equals("2"))
    {
           oTable = (RichTable) context.getViewRoot().findComponent(UI_TABLE_ID2);
    }
    else if(showByFilter.equals("3"))
    {
           oTable = (RichTable) context.getViewRoot().findComponent(UI_TABLE_ID3);
    }
    if(oTable != null)
    {
        RowKeySet state = oTable.getSelectedRowKeys();
        if (state != null && state.getSize() > 0) 
        {           
                data =(OperationsTable) oTable.getSelectedRowData();
        }
    }
    
    if (data != null)
     rowSelected = true;
    else
     rowSelected = false;
    return data;
  }  
  
  public void setSubparam(HashMap subparam)
  {
    this.subparam = subparam;
  }
  public HashMap getSubparam()
  {
    return subparam;
  }
  
  public void setRowSelected(boolean rowSelected)
  {
    this.rowSelected = rowSelected;
  }

  public boolean isRowSelected()
  {
    return rowSelected;
  }
  /**
   * Returns false (enabled) when the row is Pending, Executing or Suspended, or when its pending,
   * executing or suspended count is above zero. For example, a Passed row with an executing count
   * of 2 still enables stop. With no selected row it returns true.
   */
  public boolean isDisableStopIcon()
  {
    boolean ret = true;
    
    if ( rowSelected == false)
      ret = true;
    else 
    {
        OperationsTable oTable = null;
        oTable = getSelectedRowData();
        if( oTable == null)
        ret = true;
        else
        {
            String opState = oTable.getOpStatus();
            if(opState.equals(PENDING))
                ret = false;
            else if(opState.equals(EXECUTING))
                ret = false;
            else if(opState.equals(SUSPENDED))
                ret = false;
            else if(oTable.getPendingCount()>0 || oTable.getExecutingCount()>0 || oTable.getSuspendedCount()>0)
                ret = false;
            else
                ret = true;
        }  
    }        
    return ret;
  }

    public boolean isDisableStopAllIcon()
    {
      return StopOperations.isDisableStopAllIcon();
    }

  /**
   * Works like isDisableStopIcon but for finished work. Delete is enabled for Passed, Failed,
   * Aborted or Stopped rows, or when any passed, failed, aborted or stopped count is positive. For
   * example, an Executing row with a failed count of 1 enables delete.
   */
  public boolean isDisableDeleteIcon()
  {   
    boolean ret = true;
    
    if ( rowSelected == false)
      ret = true;
    else 
    {
        OperationsTable oTable = null;
        oTable = getSelectedRowData();
    
        if(oTable == null)
          ret = true;
        else
        {
            String opState = oTable.getOpStatus();            
            if(opState.equals(PASSED))
                ret = false;
            else if(opState.equals(FAILED))
                ret = false;
            else if(opState.equals(ABORTED))
                ret = false;
            else if(opState.equals(STOPPED))
                ret = false;
            else if(oTable.getPassedCount()>0 || oTable.getFailedCount()>0 || oTable.getAbortedCount()>0 || oTable.getStoppedCount()>0)
                ret = false;
            else
                ret = true;    
        }
    }
    
    return ret;
  }
 

    public boolean isDisableDeleteAllIcon()
    {
      return DeleteOperations.isDisableDeleteAllIcon();
    }
  /**
   * Clears the active table's selection (table 3 for any filter other than 1 or 2) and reloads its
   * data. passDummy gets the current time so its bound value always changes, and then the stretch
   * panel is re-rendered.
   */
  public void returnFromPopUp(ReturnEvent returnEvent)
  {
  String showByFilter = OperationsUtil.getModel().getShowByFilter();
    int filterInt = Integer.parseInt(showByFilter);

    if (filterInt == 1) {
      OperationsUtil.clearTableRowSelection(UI_TABLE_ID1);
    }
    else if (filterInt == 2) {
      OperationsUtil.clearTableRowSelection(UI_TABLE_ID2);
    }
    else {
      OperationsUtil.clearTableRowSelection(UI_TABLE_ID3);
    }
    OperationsUtil.handleChange(showByFilter);    
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent uic = context.getViewRoot().findComponent(PS12_ID);
    OperationsUtil.getModel().setPassDummy(new Long(System.currentTimeMillis()).toString());
    AdfUtil.addPartialTarget(uic);
  }
  
  /**
   * Each getSelectedRowData call reads the table again and resets rowSelected. Diagnostics is
   * enabled only for Executing, Pending, Failed or Suspended rows; Passed, Aborted and Stopped
   * rows keep it disabled.
   */
  public boolean isDiagDisabled()
  {
    boolean diagDisabled = true;    
    if(getSelectedRowData() == null)
    return true;

    if(getSelectedRowData() != null && (getSelectedRowData().getOpStatus().equals(EXECUTING) || getSelectedRowData().getOpStatus().equals(PENDING) || getSelectedRowData().getOpStatus().equals(FAILED) || getSelectedRowData().getOpStatus().equals(SUSPENDED))) 
        diagDisabled = false;       
    
    return diagDisabled;     
  }

  /**
   * The diagnostics button is rendered only on the filter "1" tab; a non-numeric filter throws
   * NumberFormatException.
   */
  public boolean isDiagRendered()
  {
    int filter = Integer.parseInt(OperationsUtil.getModel().getShowByFilter());
    
    if(filter == 1)
    return true;
    else
    return false;

  }  
  /**
   * Requires a selected row, which is read once per field. Its execution id, template name, target
   * name and target type fill the keys execution_id, name, target_name and target_type.
   */
  public HashMap<String, String> getOpDetails()
  {    
    if(m_opDetails == null) 
        m_opDetails = new HashMap<String, String>();

    String targetType = getSelectedRowData().getTargetType();
    String targetName = getSelectedRowData().getTargetName();
    String templName = getSelectedRowData().getTemplateName();
    String executionID = getSelectedRowData().getExecutionId();
    
    m_opDetails.put("execution_id", executionID);
    m_opDetails.put("name", templName);
    m_opDetails.put("target_name", targetName);
    m_opDetails.put("target_type", targetType);

    return m_opDetails;
  }

}
