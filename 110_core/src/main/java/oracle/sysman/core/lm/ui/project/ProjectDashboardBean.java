/*
 * Backing bean for the project dashboard: it decides which toolbar actions are enabled from the
 * project table's current selection, the signed-in user and each row's status, and it runs the
 * actions themselves. Delete and cancel open a confirmation dialog that carries the chosen project
 * IDs, and handleConfirmation routes the reply to handleDelete or handleCancel by the stored
 * action. The pie chart data and its color series are built together on first request and kept for
 * the bean's lifetime, as is the permission check. Create-like and current-row syncing set the
 * selected row key string first and then invoke the setCurrentRowWithKeyValue binding.
 */
package oracle.sysman.core.lm.ui.project;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.ecm.lm.project.ProjectStatus;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTableUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.common.SdkLmAM;
import oracle.sysman.sdkImpl.core.lm.model.project.view.AllProjectsVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.view.AllProjectsVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SortEvent;

public class ProjectDashboardBean implements AdvConfirmationDlgListener
{
  /**
   * Client ID of the all-projects table; every selection lookup in this bean goes through it.
   */
  public static final String S_ALL_PROJ_TBL_COMP = "emT:pc1:projTbl";

  /**
   * Splitter redrawn after a delete or cancel so the table and summary areas both update.
   */
  public static final String S_ALL_PROJ_TOP_SPLITTER_COMP = "emT:ps2";
  /**
   * Top dashboard area redrawn by refreshAndKeepTableSelection after an end date change.
   */
  public static final String S_PROJ_DASHBOARD_TOP_COMP = "emT:dashTop";

  /**
   * Comment table that handleAddComment redraws after re-executing the comment query.
   */
  private static final String S_COMMENT_TABLE_COMP = "emT:pc2:t1";

  private static Logger s_log = Logger.getLogger(ProjectDashboardBean.class);

  /**
   * The setters store these flags, but the matching getters compute their answers from the live
   * selection on every call, so a stored value does not decide what the page shows.
   */
  private boolean    isMultiSelect     = false;
  private boolean    noSelection       = true;
  private boolean    manageDisabled    = true;
  private boolean    editDisabled      = true;
  private boolean    deleteDisabled    = true;  
  private boolean    cancelDisabled    = true;  
  private boolean    changeOwnerDisabled    = true;  
  private String     createLikeDialogTitle;
  private String     createLikeName; 
  /**
   * permCheck records that hasPerm has been computed; after the first call, getHasPermissions
   * returns the cached hasPerm for the rest of the bean's life.
   */
  private boolean    permCheck = false;
  private boolean    hasPerm = false;
  private Date   m_endDateChooserValue;
  private String m_selectedRowKeyString;
  private String m_userComment;

  // pie chart data ADFext tabular data format
  private List <Object[]> m_pieCounts = null;

  // pie chart series colors - tabularColorSeries
  private Map<Integer, Series> m_pieColorSeries = null;
  /**
   * Maps each status message ID to its pie slice color; the constructor fills it for the six IDs
   * in m_statusMsgIDs.
   */
  private Map<String, Color> m_colorMap = new HashMap<String, Color>(6);

  private final static Color C_BLUE   = new Color (0x6787af);
  private final static Color C_YELLOW = new Color (0xde8e6b);
  private final static Color C_LTBLUE = new Color (0x63b2b5);
  private final static Color C_PEACH  = new Color (0xffca91);
  private final static Color C_RED    = new Color (0xbc6a6a);
  private final static Color C_BEIGE  = new Color (0x8c8670);
  
  private final static  Color C_GREEN = new Color (0xbaa2c6);
  private final static  Color C_PURPLE = new Color (0x94b588);
  private final static  Color C_AQUA = new Color (0x74a1a2);

  // status message IDs in pie chart order
  private static final String[] m_statusMsgIDs =
    { "ACTIVE",
      "PENDING_ACTIVATION",
      "COMPLETED",
      "DEACTIVATED",
      "SPECIFICATION_IN_PROGRESS",
      "FAILED_ACTIVATION" };

  /**
   * EL read against the table's current row variable, so it only resolves while a row is being
   * rendered.
   */
  private static final String GROOVY_TABLE_PLAN_CREATED_END_DATE =
    "#{row.CreatedDate}";
  private static final String GROOVY_TABLE_PLAN_LAST_MODIFIED_DATE =
    "#{row.LastModifiedDate}";
  private static final String S_GET_PLAN_NAME_EL = "#{bindings.Name.inputValue}";
  private static final String S_GET_OWNER_EL     = "#{bindings.Owner.inputValue}";
  private static final String S_GET_STATUS_EL    = "#{bindings.Status.inputValue}";
  private static final String S_SET_END_DATE_EL  = "#{bindings.setProjectEndDate.execute}";
  private static final String S_ADD_COMMENT_EL   = "#{bindings.addUserComment.execute}";
  private static final String S_REFRESH_COMMENTS_EL =  "#{bindings.Execute1.execute}";
  /**
   * Invoked only after setSelectedRowKeyString has stored the wanted row key, in handleCreateLike
   * and syncTableSelectionAndCurrentRow.
   */
  private static final String S_SET_CURRENT_ROW_EL = "#{bindings.setCurrentRowWithKeyValue.execute}";
  /**
   * Managed bean expression that getBean evaluates to find the live instance.
   */
  private static final String S_BEAN_NAME = "#{core_lm_project_dashboard}";

  /**
   * Fills the status-to-color map that getPieTabularData reads when it builds the color series.
   */
  public ProjectDashboardBean ()
  {
    m_colorMap.put("DEACTIVATED", C_BEIGE);
    m_colorMap.put("SPECIFICATION_IN_PROGRESS", C_BLUE);
    m_colorMap.put("ACTIVE", C_YELLOW);      
    m_colorMap.put("PENDING_ACTIVATION", C_LTBLUE);
    m_colorMap.put("COMPLETED", C_PEACH);
    m_colorMap.put("FAILED_ACTIVATION", C_RED);     
  }
  
  public AllProjectsVORowImpl getSelectedProjectRow ()
  {
    return (AllProjectsVORowImpl) EcmSdkTableUtil.getSelectedTableRow(S_ALL_PROJ_TBL_COMP);
  }

  public static RichTable getAllProjectsTable ()
  {
    return (RichTable) AdfUtil.findComponent(S_ALL_PROJ_TBL_COMP);
  }

  /**
   * Both JOB/CREATE_JOB and CAP/CREATE_CAP_PLAN must be granted; the second check runs only when
   * the first passes, and the result is computed once and cached.
   */
  public boolean getHasPermissions()
  {
    if (permCheck == false)
    {
      hasPerm = EMAuthzService.checkEMPermission("JOB", "CREATE_JOB");
      if (hasPerm == true)  // check create CAP plan privilege
      {
        hasPerm = EMAuthzService.checkEMPermission("CAP", "CREATE_CAP_PLAN");
      }
      permCheck = true;
    }
    return hasPerm;
  }

  /**
   * Create-like needs exactly one selected row: it is disabled when nothing is selected or more
   * than one row is.
   */
  public boolean isCreateLikeDisabled()
  {
    boolean disabled = false;
    if ( isNoSelection() ||
        isIsMultiSelect())
      disabled=true;
    return disabled;
  }
  
  public void setManageDisabled (boolean manageDisabled)
  {
    this.manageDisabled = manageDisabled;
  }

  /**
   * Enabled only for a single selected project whose status is ACTIVE, COMPLETED, DEACTIVATED or
   * FAILED_ACTIVATION; a PENDING_ACTIVATION project or an unreadable (null) status disables it.
   */
  public boolean isManageDisabled()
  {
    boolean disabled = false;

    ArrayList <EMViewRowImpl> selProjects = EcmSdkTableUtil.getSelectedTableRows(S_ALL_PROJ_TBL_COMP);
    if (isNoSelection() || isIsMultiSelect() )
    {
      disabled = true;
    }
    else
    {
      ProjectStatus status = getRowStatus ((AllProjectsVORowImpl) selProjects.get(0));
      disabled =
        (  status == null
         || (status != ProjectStatus.ACTIVE
             && status != ProjectStatus.COMPLETED
             && status != ProjectStatus.DEACTIVATED
             && status != ProjectStatus.FAILED_ACTIVATION
           )
        );
    }
    return disabled;
  } // end of isManageDisabled

 
  public void setEditDisabled(boolean editDisabled)
  {
    this.editDisabled = editDisabled;
  }

  /**
   * Edit needs exactly one selected project owned by the user, with a super user allowed past the
   * owner check, and that project must be PENDING_ACTIVATION or SPECIFICATION_IN_PROGRESS.
   */
  public boolean isEditDisabled()
  {
    boolean disabled = false;
    ArrayList <EMViewRowImpl> selProjects = EcmSdkTableUtil.getSelectedTableRows(S_ALL_PROJ_TBL_COMP);

    if (!userCanChangeProjects (selProjects, null, true, true))
    {
      disabled = true;  // single proj, user's own or super user 
    }
    else
    {
      ProjectStatus status = getRowStatus ((AllProjectsVORowImpl) selProjects.get(0));
      disabled =
        (  status == null
         || (status != ProjectStatus.PENDING_ACTIVATION
             && status != ProjectStatus.SPECIFICATION_IN_PROGRESS
           )
        );
    }
    return disabled;
  }

  public void setDeleteDisabled(boolean deleteDisabled)
  {
    this.deleteDisabled = deleteDisabled;
  }

  /**
   * Delete allows any number of rows, but each must be owned by the user (a super user skips this)
   * and the model must allow moving it to PENDING_DELETION.
   */
  public boolean isDeleteDisabled()
  {    
    boolean disable = false;
    if (!userCanChangeSelProjects (ProjectStatus.PENDING_DELETION, false, true))
    {
      disable = true;
    }    
    return disable;
  } // end of isDeleteDisabled

  /**
   * Reads the current table selection and delegates to userCanChangeProjects.
   */
  private boolean userCanChangeSelProjects (
    ProjectStatus requestedStatus,
    boolean singleSelectOnly,
    boolean okForSuperUser)
  {
    ArrayList <EMViewRowImpl> selProjects = EcmSdkTableUtil.getSelectedTableRows(S_ALL_PROJ_TBL_COMP);
    return userCanChangeProjects(
            selProjects, requestedStatus, singleSelectOnly, okForSuperUser);
  }
  
  /**
   * Returns false for a missing user, a null or empty selection, or more than one row when
   * singleSelectOnly is set; otherwise each row must pass the owner check and, if requestedStatus
   * is given, the model's legality check for that transition.
   */
  private boolean userCanChangeProjects (
    ArrayList <EMViewRowImpl> selProjects,
    ProjectStatus requestedStatus,
    boolean singleSelectOnly,
    boolean okForSuperUser)
  {
    String user = EMExecutionContext.getExecutionContext().getEMUser();
    // The super user bypass applies only when the caller allows it; cancel passes false, so even a
    // super user must own the project.
    boolean bypassOwner = okForSuperUser && EMSecurityContext.getSecurityContext().isSuperUser();
    boolean canChange = user != null && selProjects != null && selProjects.size() != 0
       && (!singleSelectOnly || selProjects.size() == 1);
    if (canChange)
    {
      SdkLmAM lmAM = SdkUiUtil.getSdkLmAM();
      AllProjectsVORowImpl proj;
      Iterator iter = selProjects.iterator();
      // The loop stops at the first row that fails, because canChange is part of the loop
      // condition; the continue after an owner mismatch therefore exits the loop.
      while (canChange && iter.hasNext())
      {
        proj = (AllProjectsVORowImpl) iter.next();
        if (!bypassOwner && !user.equals(proj.getOwner()))
        {
          canChange = false;
          continue;
        }
        
        // A null requestedStatus means only ownership is checked, as change-owner does.
        if (requestedStatus != null)
        {
          // check if each proj state allows the change
          canChange = lmAM.isLegalStateChange(getRowStatus(proj), requestedStatus);
        }
      }
    }
    return canChange;
  }  
  
  public void setCancelDisabled(boolean cancelDisabled)
  {
    this.cancelDisabled = cancelDisabled;
  }

  /**
   * Cancel needs one selected project owned by the user, with no super user bypass, whose current
   * status may legally change to DEACTIVATED.
   */
  public boolean isCancelDisabled()
  {    
    boolean disable = false;
    if (!userCanChangeSelProjects (ProjectStatus.DEACTIVATED, true, false))
    {
      disable = true;
    }    
    return disable;
  } // end of isCancelDisabled

  public void setChangeOwnerDisabled(boolean changeOwnerDisabled)
  {
    this.changeOwnerDisabled = changeOwnerDisabled;
  }

  /**
   * Change owner allows any number of rows owned by the user, or any rows for a super user, with
   * no status check.
   */
  public boolean isChangeOwnerDisabled()
  {    
    boolean disable = false;
    if (!userCanChangeSelProjects (null, false, true))
    {
      disable = true;
    }    
    return disable;
  } // end of isChangeOwnerDisabled

  public void setIsMultiSelect (boolean isMultiSelect)
  {
    this.isMultiSelect = isMultiSelect;
  }

  /**
   * Recomputed from getRowSel and stored on each read, so a value set through the setter is
   * replaced on the next read.
   */
  public boolean isIsMultiSelect()
  {
    return isMultiSelect = (getRowSel() > 1);
  }

  /**
   * True when the table utility finds no selected row; the field is refreshed on every call.
   */
  public boolean isNoSelection()
  {
    if (EcmSdkTableUtil.getSelectedTableRow(S_ALL_PROJ_TBL_COMP) != null)
    {
      noSelection = false;
    }
    else
    {
      noSelection = true;
    }
    return noSelection;
  }

 /**
   * Get the count of selected (not range) rows.
   *
   * @return selcount - selected row count
   */
  public int  getRowSel ()
  {
    int selcount = 0;
    RichTable projTable = getAllProjectsTable();
    if (projTable != null)
    {
      // An empty table, or no row at index 0, counts as zero selected rows even if stale selection
      // keys remain.
      selcount = projTable.isRowAvailable(0) ? projTable.getSelectedRowKeys().size() : 0;
    }
    return selcount;
  }


  /** 
   * Return the exception flag tooltip based on the row's estimated end date.
   */
   
  public String getExceptionFlagTooltip()
  {    
    String estEndDate = (String) AdfUtil.evaluateExpression("#{row.EstimatedEndDate}", String.class);

    String tooltip = UiNLSUtil.getString("EXCEPTION_TASK_FLAG", new Object []{estEndDate});
    return tooltip;
  }


  /**
   * Get page title with selected project's name.
   *
   * @return project details popup window title
   */
  public String getDetailsTitle()
  {
    String planName = (String) AdfUtil.evaluateExpression(S_GET_PLAN_NAME_EL, String.class);    

    final String title = UiNLSUtil.getString("PLAN_DETAILS_TITLE", new Object []{planName});
    return title;
  }

  /**
   * Throws a user-visible exception when nothing is selected; otherwise shows a confirmation
   * dialog whose reply reaches this bean's handleConfirmation as a DELETE action.
   */
  public void delete(ActionEvent actionEvent)
  {
    ArrayList <EMViewRowImpl> selectedRows =
      EcmSdkTableUtil.getSelectedTableRows(S_ALL_PROJ_TBL_COMP);
    if (selectedRows == null || selectedRows.size() == 0)
    {
      throw UiNLSUtil.getUserException("SELECT_ROW_DELETE", null);
    }

    ConfirmationData data =
      new ConfirmationData ( AdfUtil.MESSAGE_TYPE.CONFIRMATION ,
                             "oracle.sysman.core.lm.ui.CoreLmUiMsg" ,
                             null ,
                             null ,
                             NLSUtil.getClientLocale() );
    // The project IDs are captured now, so the later callback acts on the rows selected when
    // delete was pressed.
    ConfirmationDialogUserData userData =
      new ConfirmationDialogUserData(ConfirmationDialogUserData.DELETE, selectedRows);
    data.setUserData (userData);
    data.setQuestionText(getDeleteConfirmation (selectedRows));
    ConfirmationDlgUtil.showConfirmationDlg (data, "core_lm_project_dashboard");
  }

  /**
   * Acts only when the dialog's yes button raised the event. Model errors go to a warning dialog.
   * Otherwise a singular or plural message is shown, e.g. three IDs give MULTI_PROJ_DELETED with
   * argument 3. The search target list is cleared either way.
   */
  public void handleDelete (ActionEvent ae, HashMap confirmInputData)
  {
    if (ae.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      // this is callback from the ConfirmationDialog
      ConfirmationDialogUserData userData =
        (ConfirmationDialogUserData) confirmInputData.get("USER_DATA");
      ArrayList <Long> selectedProjects = userData.getSelectedProjectIds();

      String errors = null;
      if (selectedProjects != null && selectedProjects.size() != 0)
      {
        SdkLmAM lmAM = SdkUiUtil.getSdkLmAM();
        errors = lmAM.deleteProjects(selectedProjects);
      }
      // Queued before any message so the redraw happens whether or not the delete reported errors.
      AdfUtil.addPartialTarget(S_ALL_PROJ_TOP_SPLITTER_COMP);
      if (errors != null)
      {
        // get messages: illegal deletes and failures on some
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, errors, true);
      }
      else
      {
        Object[] args = null;
        String confMsgId = null;
        // With no captured IDs, no confirmation message is shown at all.
        if (selectedProjects != null)
        {
          if (selectedProjects.size() == 1)
          {
            confMsgId = "ONE_PROJ_DELETED";
          }
          else
          {
            args = new Object[]{selectedProjects.size()};
            confMsgId = "MULTI_PROJ_DELETED";
          }
          UiNLSUtil.showInlineConfirmationMessage(confMsgId, args);          
        }
      }
      clearPlanTargetList ();

    }
    // else do nothing extra if user clicks cancel all
  }

  /**
   * Build the user confirmation text for a project delete.
   *
   * @param selectedRows is the set to be deleted
   */
  public String getDeleteConfirmation(ArrayList < EMViewRowImpl > selectedRows)
  {
    int selectedCount = selectedRows.size();
    int activeCount = 0;
    AllProjectsVORowImpl proj;
    String projName = null;
    for (EMViewRowImpl row : selectedRows)
    {
      proj = (AllProjectsVORowImpl) row;
      projName = proj.getName();
      String projStatus = proj.getStatus();
      // The status column holds a code whose first character is what ProjectStatus.valueOfId
      // decodes.
      char projectStatus = (char)projStatus.charAt(0);
      ProjectStatus status = ProjectStatus.valueOfId(projectStatus);      
      if (status == ProjectStatus.ACTIVE || status == ProjectStatus.ANALYSIS_IN_PROGRESS)
      {
        activeCount++;
      }
    }

    String confirmationText = null;
    if (selectedCount == 1)
    {
      confirmationText =
        UiNLSUtil.getString(( activeCount == 0 ? "DELETE_SINGLE_PROJECT_CONFIRM"
                              : "DELETE_SINGLE_ACTIVE_PROJECT_CONFIRM"),
                             new Object[] {projName} );
    }
    else
    {
      if (activeCount == 0)
      {
        confirmationText =
          UiNLSUtil.getString("DELETE_MULTI_PROJECT_CONFIRM", new Object[] {selectedCount});
      }
      else // some plans active
      {
        String confStringID =  (activeCount == 1) ?
          "DELETE_MULTI_ACTIVE_PROJECT_CONFIRM"
          :  "DELETE_MULTI_MACTIVE_PROJECT_CONFIRM";
        confirmationText = UiNLSUtil.getString(confStringID, new Object[] {selectedCount, activeCount} );
      }
    }
    return confirmationText;
  }

  /**
   * Cancel project.
   *
   * @param actionEvent a user request to begin deactivating selected, active job
   */
  public void cancel (ActionEvent actionEvent)
  {
    EMViewRowImpl selectedRow = EcmSdkTableUtil.getSelectedTableRow(S_ALL_PROJ_TBL_COMP);
    if (selectedRow == null)
    {
      throw UiNLSUtil.getUserException("SELECT_ROW_CANCEL", null);
    }
    AllProjectsVORowImpl proj = (AllProjectsVORowImpl)selectedRow ;
    String projName = proj.getName();

    ConfirmationData data =
      new ConfirmationData( AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                            "oracle.sysman.core.lm.ui.CoreLmUiMsg",
                            null,
                            null,
                            NLSUtil.getClientLocale() );
    ArrayList <EMViewRowImpl> selectedRows =
      new ArrayList <EMViewRowImpl>();
    selectedRows.add(selectedRow);
    ConfirmationDialogUserData userData =
      new ConfirmationDialogUserData(ConfirmationDialogUserData.CANCEL, selectedRows);
    data.setUserData(userData);
    String confirmationTitle = UiNLSUtil.getString("CANCEL_TITLE", new Object[] {projName});
    data.setConfirmationDlgTitle(confirmationTitle);
    data.setQuestionText(UiNLSUtil.getString("CANCEL_CONFIRM"));
    data.setYesButtonLabelKey("BUTTON_CANCEL_YES");
    ConfirmationDlgUtil.showConfirmationDlg( data, "core_lm_project_dashboard");
  } // end of cancel

  /**
   * Runs only on the yes button; the deactivated message is shown even when no IDs were captured.
   */
  public void handleCancel (ActionEvent ae, HashMap confirmInputData)
  {
    if (ae.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      // callback from confirmation dialog
      ConfirmationDialogUserData userData = (ConfirmationDialogUserData) confirmInputData.get("USER_DATA");
      ArrayList <Long> selectedProjectIds = userData.getSelectedProjectIds();
      if (selectedProjectIds != null && selectedProjectIds.size() != 0)
      {
        SdkLmAM lmAM = SdkUiUtil.getSdkLmAM();
        lmAM.cancelProjects(selectedProjectIds);
      }
      AdfUtil.addPartialTarget(S_ALL_PROJ_TOP_SPLITTER_COMP);
      UiNLSUtil.showInlineConfirmationMessage("PROJECT_DEACTIVATED", null);
    }
    // else do nothing extra
  }

  /**
   * Dialog callback: dispatches on the action stored in the user data. Other actions, such as
   * ACTIVATE, are not routed. The page is refreshed after any button, including a no answer. The
   * null return carries no data back.
   */
  public HashMap handleConfirmation (ActionEvent event, HashMap confirmInputData)
  {
    ConfirmationDialogUserData userData =
      (ConfirmationDialogUserData) confirmInputData.get("USER_DATA");
    String action = userData.getAction();
    if (ConfirmationDialogUserData.DELETE.equals(action) )
    {
      handleDelete (event, confirmInputData);
    }
    else if (ConfirmationDialogUserData.CANCEL.equals(action) )
    {
      handleCancel (event, confirmInputData);
    }
    RefreshBean.refreshPage();
    return null;
  } // end of handleConfirmation

  /**
   * Get the project status data in the form required by the tabular chart renderer.
   *
   * @return the status message and count in tabular format in message ID order.
   */
  public List <Object []> getPieTabularData()
  {
    if (m_pieCounts == null)
    {
      ProjectCountBean            pcb      = ProjectCountBean.getBean();
      HashMap<String, Integer>    projCounts   = pcb.getProjectCounts();

      m_pieCounts  = new ArrayList <Object []> ();
      // Keys are Integer, boxed from the int colorIdx.
      m_pieColorSeries = new HashMap<Integer, Series> ();  // note keyed by int, not long
      
      int colorIdx = 0;
      
      for ( int i = 0; i < m_statusMsgIDs.length; i++)
      {
        String msgNLSID = m_statusMsgIDs[i];
        Integer value = projCounts.get(msgNLSID);
        if (value != null)
        {
          m_pieCounts.add(new Object[] { "",
                                         SdkModelNLSUtil.getString(msgNLSID),
                                         value });
          Series seriesColor = new Series ();
          seriesColor.setColor(m_colorMap.get(msgNLSID));
          m_pieColorSeries.put(colorIdx, seriesColor);
          colorIdx++;
        }
      }
    } // custom map filled with counts
    return m_pieCounts;
  } 



  /**
   * Triggers the pie build if needed, so the data and its colors are always built together.
   */
  public Map<Integer, Series> getPieColorSeries()
  {
    if (m_pieColorSeries == null)
    {
      getPieTabularData ();
    }
    return m_pieColorSeries;
  }

  /**
   * Returns null for a null row; otherwise decodes the first character of the status column.
   */
  private ProjectStatus getRowStatus (AllProjectsVORowImpl projRow)
  {
    ProjectStatus status = null;
    if (projRow != null)
    {
      char projectStatus = (char)projRow.getStatus().charAt(0);
      status = ProjectStatus.valueOfId(projectStatus);
    }
    return status;
  }


  /**
   * private class to hold data passed back from the confirmation dialog
   * for the operations that the confirmation dialog is used for
   */
  private class ConfirmationDialogUserData
  {
    public static final String ACTIVATE = "ACTIVATE";
    public static final String CANCEL = "CANCEL";
    public static final String DELETE = "DELETE";

    private String m_action;
    private ArrayList <Long> m_selectedProjectIds;

    public ConfirmationDialogUserData( String action,
                                       ArrayList < EMViewRowImpl > selectedRows)
    {
      m_action = action;
      if (selectedRows != null && selectedRows.size() != 0)
      {
        m_selectedProjectIds = new ArrayList <Long> (selectedRows.size());
        for (EMViewRowImpl row : selectedRows)
        {
          AllProjectsVORowImpl proj = (AllProjectsVORowImpl) row;
          // Each row's Number ID is copied into a Long, so the callback does not depend on the
          // table rows still being current.
          m_selectedProjectIds.add(new Long(proj.getId().longValue()));
        }
      }
    }

    public String getAction()
    {
      return m_action;
    }

    public ArrayList <Long> getSelectedProjectIds()
    {
      return m_selectedProjectIds;
    }
  } // private class ConfirmationDialogUserData

  public void setEndDateChooserValue(Date endDateChooserValue)
  {
    m_endDateChooserValue = endDateChooserValue;
  }

  public Date getEndDateChooserValue()
  {
    return m_endDateChooserValue;
  }


  /**
   * Update any selected row on table sort
   */
  public void handleTableSort(SortEvent sortEvent)
  {
    int selectedRowCount = getRowSel();
    if (selectedRowCount == 1)
    {
      syncTableSelectionAndCurrentRow();
    }
  }

  public void setSelectedRowKeyString(String m_selectedRowKeyString)
  {
    this.m_selectedRowKeyString = m_selectedRowKeyString;
  }

  public String getSelectedRowKeyString()
  {
    return m_selectedRowKeyString;
  }

  public void setUserComment(String m_userComment)
  {
    this.m_userComment = m_userComment;
  }

  public String getUserComment()
  {
    return m_userComment;
  }

  /**
   * Order matters: the copy is created first from the selected row and the typed name; then the
   * client dialog is hidden and the query re-executed so the new row can be found by key. Finally
   * the wizard is told which project to open in createlike mode, and the command navigates to it.
   */
  public void handleCreateLike(ActionEvent actionEvent)
  {

    // do the create like,get key new project
    long newpid = doCreateLike();

    // tell UI to hide the create like dialog
    AdfUtil.addScript("hideCreateLikeDialog();");

    // refresh the VO, populate the new table, pick current row
    // to be in line with the original one and table's selection
    AllProjectsVOImpl pallVO = UiUtil.getSdkLmDataControl().getAllProjectsVO();
    populateTable();

    final Object[] keyvalues = new Object[1];
    keyvalues[0] = newpid;
    // A max row count of -1 asks for all matches; the new row is made current only when exactly
    // one is found.
    Row[] rowRet = pallVO.findByKey(new Key(keyvalues), -1); 
    if (rowRet != null && rowRet.length == 1)
    {
      pallVO.setCurrentRow(rowRet[0]);
      // The key string must be set before the EL call, which makes that row current.
      setSelectedRowKeyString(Long.toString(newpid));
      AdfUtil.invokeEL(S_SET_CURRENT_ROW_EL);
    }
    
    UiUtil.doRefresh("projTbl");
    // call ipm bean control to initiate wizard 
    Map <String, Object> clparams = new HashMap<String, Object> ();
    clparams.put("projectId", new oracle.jbo.domain.Number(newpid));
    clparams.put("selectaction", "createlike");
    UiUtil.setIpmBeanParams (clparams);
    UIXCommand command = (UIXCommand) actionEvent.getSource();
    command.setAction(new EMActionOutcome("goto_core-lm-project-wizard-task-flow-definition"));

    RefreshBean.refreshPage();
  }

  /**
   * Re-executes the all-projects query so rows created on the server become visible.
   */
  private void populateTable()
  {
    AllProjectsVOImpl fpallVO = UiUtil.getSdkLmDataControl().getAllProjectsVO();    
    fpallVO.executeQuery();
  }

  /**
   * Clear the new-plan search target project list 
   */
  private void clearPlanTargetList ()
  {
    ProjectDashboardSearchBean searchBean = ProjectDashboardSearchBean.getBean();
    searchBean.clearTargetList();
  }

  /**
   * Copies the selected project under the trimmed create-like name and returns the new project's
   * ID from the model.
   */
  private long doCreateLike()
  {
    oracle.jbo.domain.Number pid = getSelectedProjectRow().getId();
    String name = getCreateLikeName();

    SdkLmAMImpl amImpl = UiUtil.getSdkLmDataControl();
    long newpid = amImpl.createLikeProject(pid.longValue(), name);
    return newpid;
  }

  /**
   * Opens the create-like dialog on the client; handleCreateLike hides it with the matching
   * script.
   */
  public void launchCreateLikeDlg(ActionEvent actionEvent)
  {
    AdfUtil.addScript("showCreateLikeDialog();");
  }

  /**
   * Formats the CREATELIKE resource string with the current plan name from the bindings, and
   * caches it in the field.
   */
  public String getCreateLikeDialogTitle()
  {
    final String planName = (String) AdfUtil.evaluateExpression(S_GET_PLAN_NAME_EL, String.class);
    createLikeDialogTitle =
      MessageFormat.format(UiUtil.getRB().getString("CREATELIKE"),
                           planName); 
    return createLikeDialogTitle;
  }

  /**
   * Stores the name trimmed; null is kept as null.
   */
  public void setCreateLikeName(String createLikeName)
  {
    if (createLikeName != null)
    {
      createLikeName = createLikeName.trim();
    }
    this.createLikeName = createLikeName;
  }

  public String getCreateLikeName()
  {
    if (createLikeName != null)
    {
      createLikeName = createLikeName.trim();
    }

    return createLikeName;
  }
  /**
   * Value-change hook that routes the typed name through the trimming setter.
   */
  public void nameChange(ValueChangeEvent valueChangeEvent)
  {
    String newName = (String)valueChangeEvent.getNewValue();
    setCreateLikeName(newName);    
  }

  /**
   * On return from the create wizard, clear the new project search
   * target list.
   * @param returnEvent
   */
  public void createReturnListener(ReturnEvent returnEvent)
  {
    clearPlanTargetList();
  }
    
  //
  // User Selector delegate listeners
  //

  public void launchUserSelectorListener(ActionEvent actionEvent)
  {
    UserRoleSelectorBean userSelector =
      EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);

    userSelector.setUserSelectorPageTitle (UiNLSUtil.getString("MENU_PROJECT_CHANGE_OWNER"));
    userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER );
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
  }

  /**
   * Returns silently if the picker was closed or nothing was picked. The first chosen principal
   * becomes the owner of every selected project. The message is singular only for exactly one row;
   * zero rows gives MULTI_PROJ_OWNER_CHANGED with a count of 0.
   */
  public void returnFromUserSelectorListener(ReturnEvent returnEvent)
  {
    UserRoleSelectorBean bean = (UserRoleSelectorBean) returnEvent.getReturnValue();

    if (bean == null)
    {
      return;
    }
    
    List user = bean.getSelectedPrincipals();
    if ( user == null || user.size() == 0 )
    {
      // Nothing selected
      return;
    }
    final String newOwner = ((EMUserRolePrincipal)user.get(0)).getPrincipalName();

    SdkLmAM lmAM = SdkUiUtil.getSdkLmAM();
    ArrayList <EMViewRowImpl> rows = EcmSdkTableUtil.getSelectedTableRows(S_ALL_PROJ_TBL_COMP);
    int projectsChanged = rows == null ? 0 : rows.size();
    ArrayList <Long> projectIds = null;
    if (projectsChanged > 0)
    {
      projectIds = new ArrayList <Long> (rows.size());
      for (EMViewRowImpl row : rows)
      {
        AllProjectsVORowImpl projRow = (AllProjectsVORowImpl) row;
        projectIds.add(new Long(projRow.getId().longValue()));
      }
      lmAM.changeProjectOwner(projectIds, newOwner);
    }

    AdfUtil.addPartialTarget(S_ALL_PROJ_TBL_COMP);
    Object[] args = null;
    String confMsgId = null;
    if (projectsChanged == 1)
    {
      args = new String[] {newOwner};
      confMsgId = "ONE_PROJ_OWNER_CHANGED";
    }
    else
    {
      args = new Object[] {projectsChanged, newOwner};
      confMsgId = "MULTI_PROJ_OWNER_CHANGED";
    }
    UiNLSUtil.showInlineConfirmationMessage(confMsgId, args);    
  } 

  /**
   * Delegates to ProjectUtil with EL expressions for the bound project's owner and status.
   */
  public boolean isSetEndDateDisabled()
  {
    return ProjectUtil.cannotSetEndDate(S_GET_OWNER_EL, S_GET_STATUS_EL);
  }

  /**
   * Acts only on OK with a date chosen. It invokes the bound end date method, confirms with the
   * project name and short date, then redraws while keeping the table selection.
   */
  public void handleChangeEndDate(DialogEvent dialogEvent)
  {    
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      Date newEnd = getEndDateChooserValue();
      if (newEnd != null)
      {
        AdfUtil.invokeEL(S_SET_END_DATE_EL);
        final String projName = (String) AdfUtil.evaluateExpression(S_GET_PLAN_NAME_EL, String.class);        
        String[] args = {projName, SdkModelNLSUtil.getShortDisplayDate(newEnd)};
        UiNLSUtil.showInlineConfirmationMessage("CONF_PROJ_NAME_END_DATE", args);
        refreshAndKeepTableSelection();
        RefreshBean.refreshPage();
      }
    }  // else user canceled this, dialog removed
  }

  /**
   * Start of the current day in the client's time zone, as computed by SdkModelNLSUtil.
   */
  public Date getToday()
  {    
    return SdkModelNLSUtil.getClientStartOfToday();
  }

  /**
   * After adding a user comment, refresh and redraw the user comment table.
   */
  public void handleAddComment(DialogEvent dialogEvent)
  {
    AdfUtil.invokeEL(S_ADD_COMMENT_EL);

    // refresh the user comments
    AdfUtil.invokeEL(S_REFRESH_COMMENTS_EL);

    // redraw the comment table
    AdfUtil.addPartialTarget(S_COMMENT_TABLE_COMP);
  }

  /* redraw the dashboard top area while keeping the table selection
   *
   */
  private void refreshAndKeepTableSelection()
  {
    RichTable projTable = getAllProjectsTable();
    // remember the selected row key and restore it after the redraw
    Object key = EcmSdkTableUtil.getSelectedRowKey (projTable);
    AdfUtil.addPartialTarget( S_PROJ_DASHBOARD_TOP_COMP);
    if (key != null)
    {
      projTable.setRowKey(key);
    }
  }

  /**
   * Only acts on a single selection: stores that row's ID as the key string, then invokes the
   * binding that makes it current.
   */
  public void syncTableSelectionAndCurrentRow()
  {
    int selectedRowCount = getRowSel();
    if (selectedRowCount == 1)
    {
      final AllProjectsVORowImpl row = getSelectedProjectRow();
      if (row != null)
      {
        String rowKey = Long.toString(row.getId().longValue());
        setSelectedRowKeyString(rowKey);
        AdfUtil.invokeEL(S_SET_CURRENT_ROW_EL);
      }
    }

  }

  /**
   * Resolves the managed bean by EL, so callers get the instance the page uses.
   */
  public static ProjectDashboardBean getBean()
  {
    ProjectDashboardBean t_bean = (ProjectDashboardBean)
      AdfUtil.evaluateExpression(S_BEAN_NAME, ProjectDashboardBean.class);
    return t_bean;
  }

  /**
   * Empty tooltip when the row has no created date; otherwise a short display date, with the true
   * flag passed to the formatter.
   */
  public String getCreatedDateTooltip()
  {    
    Timestamp planCreatedDate = (Timestamp) AdfUtil.evaluateExpression(GROOVY_TABLE_PLAN_CREATED_END_DATE, Timestamp.class);
    String tooltip = planCreatedDate != null ?
      SdkModelNLSUtil.getShortDisplayDate(planCreatedDate, true) : "";
    return tooltip;
  }

  /**
   * Same rule as the created-date tooltip, applied to the row's last modified date.
   */
  public String getLastModifiedDateTooltip()
  {
    Timestamp planLastModifiedDate =
      (Timestamp) AdfUtil.evaluateExpression(GROOVY_TABLE_PLAN_LAST_MODIFIED_DATE, Timestamp.class);
    String tooltip = planLastModifiedDate != null ?
      SdkModelNLSUtil.getShortDisplayDate(planLastModifiedDate, true) : "";
    return tooltip;
  }


}
