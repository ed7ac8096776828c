/*
 * Backing bean for the DAD list and DAD edit pages. It works on a DadModel that it looks up from
 * view scope, and it holds the bound table, type choice and Edit/Delete buttons. Edit and delete
 * act only when isServiceRowSelected confirms a valid selection. Each then passes the selected
 * row's Dad to the model through setDadConfigObject before the model acts on it. The create, edit
 * and delete results come back as booleans from the model: a failed delete shows a faces error,
 * while failed create and edit are only logged.
 */
package oracle.sysman.emai.view.portal;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emai.model.portal.Dad;
import oracle.sysman.emai.model.portal.DadModel;
import oracle.sysman.emai.rsc.portal.PortalMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DadView extends EMASObject implements ConfirmationDlgListener
{
  private RichTable table1;
  private RichSelectOneChoice selectOneChoice1;
  /**
   * Only this value of the type choice makes isDadDetailVisible return true.
   */
  private final String DAD_TYPE_PORTAL = "Portal"; 
  private final String NAVIGATION_ID_GOTO_DADS = "goto_dads";
  private final String NAVIGATION_ID_NEW_DAD = "goto_new_dad";
  /**
   * Starts as a fresh DadModel but is replaced by the view-scope lookup in initializeData,
   * createDad and editDad, so after those calls it can be null.
   */
  DadModel model = new DadModel();
  public static final String BEAN_NAME = "viewScope.portal_dad_config_view";
  private static final Logger s_log =
    Logger.getLogger(DadView.class, PortalMsg.class.getName());

  /**
   * Edit and Delete toolbar buttons, bound from the page so handleConfirmation can add them as
   * partial targets after a delete.
   */
  private RichCommandToolbarButton editBtn;
  private RichCommandToolbarButton deleteBtn;

  public DadView()
  {
    super();
  }

  public void setTable1(RichTable table)
  {
    table1 = table;
  }

  public RichTable getTable1()
  {
    return table1;
  }
  
  
  @Override
  public void initializeData()
  {
    super.initializeData();
    // The view-scope model replaces the instance created at construction, so later calls that use
    // the field work on the page's shared model.
    model = (DadModel) EMObjectUtil.getEMObject("viewScope.portal_dad_config_model");
    s_log.fine("PORTAL_DEBUG : initializeData() : DAD model " +model);
    
  }

  /**
   * Disable/enable buttons Edit/Delete
   * based on the table's row selection 
   */
  public boolean isEnableActions()
  {
    // Edit and Delete depend on a row being selected, so this is true only when the table has a
    // selection whose first key falls within the model's DAD list.
    return isServiceRowSelected(getTable1());
  }

  /**
   * Handles a row selection in the DAD table.
   *
   * @param event selection event not used
   */
  public void processSelection(SelectionEvent event)
  {
    // Jumps straight to rendering for the selection request, so the page redraws with the new
    // selection and isEnableActions is read again.
    FacesContext.getCurrentInstance().renderResponse(); // skip validation
  }  
  
  protected boolean isServiceRowSelected(UIXTable table)
  {
    // The list is read only when the model exists, so the null test below covers a missing model
    // and a missing list.
    List <Dad> dads = (model != null) ? model.getDads() : null;
    if (table == null || model == null || dads == null)
    {
        return false;
    }
    boolean retVal = false;

    RowKeySet selectedRows = table.getSelectedRowKeys();

    if (selectedRows != null && selectedRows.size() > 0)
    {
        // Row keys are taken as Integer positions and only the first selected key is checked; with
        // 3 DADs, key 2 gives true and key 3 gives false.
        Integer selected = (Integer) selectedRows.toArray()[0];
        if (selected.intValue() < dads.size())
        {
            retVal = true;
        }
    }
    return retVal;
  }  

  /**
   * Shows a message asking the user to select a row.
   */
  private void showSelectRowPrompt()
  {
    // Summary and detail text come from the PortalMsg bundle in the client's locale.
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(PortalMsg.class.getName(), locale);

    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("DAD_CONFIG_SELECT_ROW_SUMMARY"),
                       rb.getString("DAD_CONFIG_SELECT_ROW_DETAILS"));
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  private void showEditRowPrompt()
  {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(PortalMsg.class.getName(), locale);

    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("DAD_CONFIG_EDIT_ROW_SUMMARY"),
                       rb.getString("DAD_CONFIG_EDIT_ROW_DETAILS"));
    FacesContext.getCurrentInstance().addMessage(null, message);
  }  
  
  /**
   * navigate to edit the selected DAD if a row is selected.
   *
   * @return the navigation outcome, or an empty string.
   */
  public String showEditConfirmation()
  {
    // With no valid selection the user gets the edit prompt, and the empty outcome leads to no
    // navigation.
    if (!isServiceRowSelected(getTable1()))
    {
        showEditRowPrompt();
        return "";
    }
    // This local lookup shadows the field, so the field is left unchanged here.
    DadModel model =
      (DadModel) EMObjectUtil.getEMObject("viewScope.portal_dad_config_model");
    if (model == null)
    {
      return "";
    }
    // The table's selected row data is handed to the model as the DAD to edit before navigating to
    // the edit page.
    Dad toEditObj = (Dad) getTable1().getSelectedRowData();
    model.setDadConfigObject(toEditObj);    
    return "goto_edit_dad";
  }

  /**
   * Displays a confirmation Dialog for deleting a DAD
   *
   * @param event
   */
  public void showDeleteConfirmation(ActionEvent event)
  {
    // Deleting needs a selected row; otherwise an info prompt is shown and no dialog opens.
    if (!isServiceRowSelected(getTable1()))
    {
        showSelectRowPrompt();
        return;
    }
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.emai.rsc.portal.PortalMsg";
    ConfirmationData confirmationData =
      new ConfirmationData(rb, "DAD_PROMPT_DELETE_CONFIRMATION",
                           "DAD_PROMPT_DELETE_CONFIRMATION_SUMMARY", locale);

    // The bean name passed here is the same string as BEAN_NAME, so the dialog is tied to this
    // view.
    ConfirmationDlgUtil.showConfirmationDlg(confirmationData,
                                            "viewScope.portal_dad_config_view");
  }

  /**
   * Delete the selected DAD unless the user declined.
   *
   * @param event
   */
  public void handleConfirmation(ActionEvent event)
  {
    // Only the dialog's No button, id sdk_cnf_no_id, cancels; the event from any other component
    // goes on to the delete.
    if (event.getComponent().getId().equals("sdk_cnf_no_id"))
    {
        return;
    }
    DadModel model =
      (DadModel) EMObjectUtil.getEMObject("viewScope.portal_dad_config_model");
    if (model == null)
    {
      return;
    }
    // The row selected when the dialog opened is passed to the model as the DAD to delete.
    Dad toDeleteObj = (Dad) getTable1().getSelectedRowData() ; 
    model.setDadConfigObject(toDeleteObj);
    boolean success = model.deleteDad();
    if (!success)
    {
        String error = model.getErrorDetails();
        displayMBeanOperationError(error);
    } 
    
    // The table and both buttons are re-rendered whether or not the delete succeeded, so the list
    // and button states reflect the model.
    AdfFacesContext adfFCtx = AdfFacesContext.getCurrentInstance();
    adfFCtx.addPartialTarget(getTable1());
    adfFCtx.addPartialTarget(deleteBtn);
    adfFCtx.addPartialTarget(editBtn);   
    
  }

  /**
   * Display any arbitrary errors dealing with mbean operations.
   * @param error summary of the error 
   */
  protected void displayMBeanOperationError(String error)
  {
    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_ERROR, error, "Check logs for details.");
    FacesContext.getCurrentInstance().addMessage(null, message);
  }  


  /**
   * This method is used to navigate to new DAD page
   */
  public String navigateToNewDadPage()
  {
    // Unlike createDad and editDad, this uses the field as set by initializeData and does not look
    // the model up again.
    if(model == null)
    {
      s_log.fine("PORTAL_DEBUG :  DAD model is null in the view layer");
      return null;
    }
    else
    {
      // Clears the model's DAD object so the new page starts empty rather than showing the last
      // edited DAD.
      model.cleanDadObject();
      return NAVIGATION_ID_NEW_DAD;
    }
  }

  /**
   * This method is used to create a new DAD
   */
  public String createDad()
  {
    model =
      (DadModel) EMObjectUtil.getEMObject("viewScope.portal_dad_config_model");
    if (model == null)
    {
      s_log.fine("PORTAL_DEBUG :  DAD model is null in the view layer");
      return null;
    }
    // On failure the result is only logged at fine level and navigation still goes back to the DAD
    // list.
    boolean success = model.createDad();
    if(!success)
    {
      s_log.fine("PORTAL_DEBUG :  DAD creation failed");
    }
    return NAVIGATION_ID_GOTO_DADS;
  }

  
  /**
  * This method is used to edit a DAD
  */
 public String editDad()
 {
   model =
     (DadModel) EMObjectUtil.getEMObject("viewScope.portal_dad_config_model");
   if (model == null)
   {
     s_log.fine("PORTAL_DEBUG :  DAD model is null in the view layer");
     return null;
   }
   // Saves the DAD that showEditConfirmation placed in the model; on failure only a fine log entry
   // is written before returning to the list.
   boolean success = model.editDad();
   if(!success)
   {
     s_log.fine("PORTAL_DEBUG :  DAD edit failed");
   }
   return NAVIGATION_ID_GOTO_DADS;
  }  
  /**
   * This method is used to return to DAD home
   */
  public String returnToDadConfig()
  
  {
    return NAVIGATION_ID_GOTO_DADS;
  }

  public void setSelectOneChoice1(RichSelectOneChoice selectOneChoice1)
  {
    this.selectOneChoice1 = selectOneChoice1;
  }

  public RichSelectOneChoice getSelectOneChoice1()
  {
    return selectOneChoice1;
  }

  /**
   * Requires selectOneChoice1 to be bound before it is called; a null value or any type other than
   * Portal hides the detail section.
   */
  public boolean isDadDetailVisible()
  {
    String selectedDadType = (String) selectOneChoice1.getValue();
    if(selectedDadType != null)
    {
      if(selectedDadType.equals(DAD_TYPE_PORTAL))
      {
        return true;
      }
    }
    return false;
  }

  public void setDeleteBtn(RichCommandToolbarButton deleteBtn)
  {
    this.deleteBtn = deleteBtn;
  }

  public RichCommandToolbarButton getDeleteBtn()
  {
    return deleteBtn;
  }

  public void setEditBtn(RichCommandToolbarButton editBtn)
  {
    this.editBtn = editBtn;
  }

  public RichCommandToolbarButton getEditBtn()
  {
    return editBtn;
  }
}
