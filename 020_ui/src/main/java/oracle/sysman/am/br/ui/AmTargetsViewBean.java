/*
 * Backs a page whose table lists targets of type oracle_dblra: selecting a row records its target
 * name, and that name then drives the remove button's enabled state, the delete confirmation text
 * and the delete itself. After a confirmed delete succeeds, the bean repaints the table, re-runs
 * the invoke action that loads its rows, and forgets the name. It also picks a navigation outcome
 * from a configuration flag, exposes availability status codes as strings, and tells the page
 * whether the table query should run again. The selected name is instance state, so it persists
 * until a delete succeeds or another row is selected.
 */
package oracle.sysman.am.br.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCInvokeAction;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class AmTargetsViewBean extends EMObject
{
  private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
  private Logger m_logger = Logger.getLogger(AmTargetsViewBean.class);
  
  private static final String PAGE_NAME = "am-br-oracle-availmachines";  
  public static final String BEAN_NAME = "am_br_AmTargetsPageView";  

  private final String ENGSYS_FEATURE_ENABLE_FLAG = "oracle.sysman.xa.EngSys_Fleet";
  
  private final String RA_TAB = "recoveryAppliance";
  
  private boolean m_addCalled = false;
    
  private String  m_targetName = null;
  private RichTable avmTable;
 
  /**
   * True only from construction until the first getDisableRemoveBtn call made while the table is
   * bound; that call clears any selection left on the table once.
   */
  private boolean m_constructor = false;
  
  public AmTargetsViewBean()
  {
    m_constructor = true;
  }

  /**
   * The button stays disabled until a row has set m_targetName. After that it is enabled only if
   * the user holds FULL_TARGET permission on that oracle_dblra target.
   */
  public boolean getDisableRemoveBtn()
  {
    // default scheme disables the delete button
    boolean disable = true;

    if (avmTable != null)
    {
      if (m_constructor)
      {
        m_constructor = false;
        unsetSelectedRow();
      }    
    }

    if (m_targetName != null)
    {
      disable = !AmBrUtil.hasTargetPermission("FULL_TARGET", m_targetName, "oracle_dblra");
    }
    return disable;
  }

  /**
   * Method to re-direct based on Flag oracle.sysman.xa.EngSys_Fleet value
   */  
  
  public String navigateBasedOnFeatureEnabled()
  {
    // Boolean.valueOf accepts only "true", ignoring case, so "TRUE" opens the fleet console while
    // "yes" or a missing property falls through to the other outcome.
    String engSysFlag = ConfigManager.getInstance().getProperty(ENGSYS_FEATURE_ENABLE_FLAG);
    InterPageMessageBean messageBean = InterPageMessageBean.getCurrentInstance();
    // The tab parameter is stored before the branch, so it is set for both outcomes.
    messageBean.getParams().put("esFleetTab",RA_TAB);
                        
     // XA Feature Enabled
     if (engSysFlag != null && Boolean.valueOf(engSysFlag)) 
     {
       return  "goto_xa-ra-fleet-console";  
     } else     
     return "goto_adf_oracle_availmachines";
  }

  /**
   * Assumes avmTable is not null; the only caller checks this first.
   */
  private void unsetSelectedRow()
  {
    if(avmTable.getSelectedRowKeys() != null)
    {
      avmTable.getSelectedRowKeys().clear();
    }
  }
  
  /**
   * Handle the table selection event.
   *
   * @param selectionEvent selection event
   */
  public void onTableSelection(SelectionEvent selectionEvent)
  {
    String METHOD_NAME = "onTableSelection";

    m_logger.fine( METHOD_NAME + ":selectionEvent.getSource: " + selectionEvent.getSource());

    // Making the clicked row current in the collection binding keeps the binding's current row in
    // step with the table before the name is read.
    AdfUtil.invokeEL("#{bindings.DBLRATargetsRowBean.collectionModel.makeCurrent}",
                     new Class[]
                     { SelectionEvent.class },
                     new Object[]
                     { selectionEvent });
    
    
    RichTable tableObject = (RichTable)selectionEvent.getSource();
    
    Object rowData = tableObject.getSelectedRowData();
    // The casts assume a single selected row backed by a hierarchy node binding whose row has a
    // String targetName attribute.
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)rowData;
    Row    row         = node.getRow();
    m_targetName = (String)row.getAttribute("targetName");
   
}

  /**
   * Returns null while no row has been selected.
   */
  public String getDeleteConfirmationMessage()
  {
    String msg = null;

    if (m_targetName != null)
    {
      msg = MessageFormat.format(m_bundle.getString("DELETE_CONFIRMATION"),
                                  m_targetName);
    }

    return msg;
  }

  public void onDeleteConfirmed(DialogEvent event)
  {
    if (DialogEvent.Outcome.yes.equals(event.getOutcome()))
    {
      //check first if the targetName is set
      if (m_targetName != null)
      {
        AmBrTargetData amTargetData = new AmBrTargetData();
        // On failure m_targetName is kept and the dialog shows the reason reported by
        // deleteTarget, so the user can retry on the same row.
        if(amTargetData.deleteTarget(m_targetName, "oracle_dblra", false))
        {
        
        // Add explicit partialTargeting to refresh the table after Delete is done.
        AdfUtil.addPartialTarget(
                            FacesContext.getCurrentInstance().getViewRoot()
                            .findComponent("emT:pc1:amTbl"));

          // The message is formatted before m_targetName is cleared, because the name is needed in
          // the text.
          String msg = MessageFormat.format(m_bundle.getString("DELETE_COMPLETED"),
                                    m_targetName);
          
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("SUCCESS"), msg);
          
          
          refreshTableBinding();
          // Clearing the name disables the remove button again and blanks the confirmation text
          // until a new row is chosen.
          m_targetName = null;
        } else {
          
          AdfUtil.showMessageDialog(null, 
                                  AdfUtil.MESSAGE_TYPE.ERROR, 
                                  m_bundle.getString("ERROR"), 
                                  amTargetData.getMessage());
        }
      }
      else
      {
        AdfUtil.showMessageDialog(null, 
                                  AdfUtil.MESSAGE_TYPE.ERROR, 
                                  m_bundle.getString("ERROR"), 
                                  m_bundle.getString("SELECTION_ERROR"));
      }
    }
  }

  private void refreshTableBinding()
  {
    DCBindingContainer dcBindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // If the page's bindings have no action of this name, the table is not re-queried.
    DCInvokeAction invokeDBLRATargetsExecute = 
      (DCInvokeAction)dcBindings.get("invokeDBLRATargetsExecute");
    if (invokeDBLRATargetsExecute != null)
    {
      invokeDBLRATargetsExecute.refresh(1);
    }
  }

  public String getGlobalURL()
  {
    ControllerContext cc = ControllerContext.getInstance();
    String url = cc.getGlobalViewActivityURL(PAGE_NAME);

    return url;
  }

  /**
   * Each of these getters returns an availability status code as a decimal string.
   */
  public String getUpStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_UP.getStatusCode());
  }

  public String getDownStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_DOWN.getStatusCode());
  }

  public String getBlackoutStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_BLACKOUT.getStatusCode());
  }

  public String getUnknownStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_UNKNOWN.getStatusCode());
  }

  public String getErrorStatusStr()
  {
    return Integer.toString(AvailState.AVAIL_ERROR.getStatusCode());
  }
  
  /**
   * A click on the refresh control wins and also resets m_addCalled. Otherwise a true m_addCalled
   * is consumed: it yields true once and is reset, so the next call returns false.
   */
  public boolean refreshTable()
  {
    // set executeNeeded if refresh table button is clicked otherwise return from here
    Boolean bRefresh = (Boolean)AdfUtil.resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");
    
 
    if(bRefresh) // refresh is clicked.
    {
       m_addCalled = false;
       return true;
    }
            
    if(!m_addCalled)
      return false;

    m_addCalled = false;
    return true;
  }
  
public void setAvmTable(RichTable avmTable)
  {
    this.avmTable = avmTable;
  }

  public RichTable getAvmTable()
  {
    return avmTable;
  }
}
