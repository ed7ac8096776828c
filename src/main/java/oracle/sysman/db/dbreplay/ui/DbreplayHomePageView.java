/*
 * Backs the workload list page: it handles table selection, decides which toolbar buttons are
 * enabled, and moves to other task flows. It also deletes workloads after the user confirms. It
 * keeps no selection of its own, so every button reads the current row through the injected page
 * model. Before any action runs, getNullWorkloads reloads the workload view object and checks that
 * the selected rows still exist. If any are gone, the action shows an error and stays on the page.
 * Otherwise it puts parameters into the inter-page message bean and returns a navigation outcome.
 * The toolbar and table are repainted by adding them as partial targets.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Key;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayPrivilegeUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbreplayHomePageView
{
  
  private static Logger logger = Logger.getLogger(DbreplayHomePageView.class);
      
  /**
   * Injected through setPageModel, and must be set before any handler or disabled-check runs.
   */
  private DbreplayHomePageModel pageModel;

  /**
   * Component binding used only as a partial-refresh target after selection, navigation failure or
   * deletion.
   */
  private RichToolbar workloadTableToolbar;

  private RichTable workloadTableTable;

  public DbreplayHomePageView()
  {
    super();
  }

  /**
   * Makes the first newly added row the iterator's current row. It then rebuilds the edit menu
   * from that row and repaints the toolbar, in that order, so the new labels and enabled states
   * appear together.
   */
  public void processWorkloadSelection(SelectionEvent event)
  {
    RowKeySet selRowKeySet = event.getAddedSet();
    Iterator<Object> selRowKeySetIter = selRowKeySet.iterator();
    if (selRowKeySetIter.hasNext())
    {
      // Each entry in the added set is a list whose first element is the row's Key; its string
      // form is what setCurrentRowWithKey expects.
      List<Object> selRowKeyList = (List<Object>) selRowKeySetIter.next();
      Key selRowKey = (Key) selRowKeyList.get(0);
      DCIteratorBinding wkldIterBind = pageModel.getWorkloadVOIterator();
      wkldIterBind.setCurrentRowWithKey(selRowKey.toStringFormat(true));
    }
    pageModel.updateEditMenu();

    refreshWorkloadTableToolbar();
  }

  private void refreshWorkloadTableContent()
  {
    AdfUtil.addPartialTarget(getWorkloadTableTable());
  }

  private void refreshWorkloadTableToolbar()
  {
    AdfUtil.addPartialTarget(getWorkloadTableToolbar());
  }

  /**
   * Requires at least one selected row, because it reads element 0; callers check for an empty
   * selection first. A status of 0, 1 or 4 counts as not completed.
   */
  private boolean isCaptureCompleted()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();
    DbReplayWorkloadVORow workload = selectedWorkloads.get(0);

    int status = workload.getStatus().intValue();
    return status != 1 &&
           status != 4 &&
           status != 0;
  }

  /**
   * Same precondition as isCaptureCompleted; only status 1 blocks deletion.
   */
  private boolean isCaptureDeletable()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();
    DbReplayWorkloadVORow workload = selectedWorkloads.get(0);

    int status = workload.getStatus().intValue();
    return status != 1;
  }

  public boolean isWorkloadCreateButtonDisabled()
  {
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege();
  }

  public boolean isWorkloadCreateLikeButtonDisabled()
  {
    // Because || stops at the first true operand, isSubsetWorkload only runs when exactly one row
    // is selected, so its get(0) always has a row.
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() ||
           getNumberOfSelectedWorkloadTableRows() != 1 ||
           isSubsetWorkload();
  }
  
  public boolean isWorkloadImportButtonDisabled()
  {
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege();
  }

  public boolean isWorkloadEditButtonDisabled()
  {
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() ||
           getNumberOfSelectedWorkloadTableRows() != 1;
  }

  public boolean isWorkloadSubsetButtonDisabled()
  {
    // The == 0 test must stay before isCaptureCompleted, which would fail on an empty selection.
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() ||
           getNumberOfSelectedWorkloadTableRows() == 0 ||
           !isCaptureCompleted();
  }
  
  public boolean isWorkloadCopyButtonDisabled()
  {
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() ||
           getNumberOfSelectedWorkloadTableRows() == 0 ||
           !isCaptureCompleted();    
  }

  public boolean isWorkloadDeleteButtonDisabled()
  {
    return !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege() ||
           getNumberOfSelectedWorkloadTableRows() == 0 ||
           !isCaptureDeletable();
  }

  /**
   * Goes through the shared edit path with editMode false, so the create flow starts from the
   * selected workload as a template.
   */
  public String workloadCreateLikeButton()
  {
    return workloadEditButton(false, "CREATE_LIKE_CONCURRENT_CAPTURE");
  }

  /**
   * Maps the first menu key to an action mode. EDIT_WORKLOAD_SUBSETS becomes EDIT_SUBSET_CAPTURE,
   * and any key not matched falls through to a rename.
   */
  public String workloadEditButtonMenuItem1()
  {
    if (pageModel.getEditButtonMenuItemText1().equals("EDIT_THIS_CAPTURE"))
    {
      return workloadEditButton(true, "EDIT_THIS_CAPTURE");
    }
    else if (pageModel.getEditButtonMenuItemText1().
               equals("EDIT_CONCURRENT_CAPTURE"))
    {
      return workloadEditButton(true, "EDIT_CONCURRENT_CAPTURE");
    }
    else if (pageModel.getEditButtonMenuItemText1().
               equals("EDIT_WORKLOAD_SUBSETS"))
    {
      return workloadEditButton(true, "EDIT_SUBSET_CAPTURE");
    }

    return workloadEditButton(true, "RENAME_THIS_CAPTURE");
  }

  /**
   * The second item only ever shows for concurrent captures, so it either edits or renames the
   * concurrent capture.
   */
  public String workloadEditButtonMenuItem2()
  {
    if (pageModel.getEditButtonMenuItemText2().
          equals("EDIT_CONCURRENT_CAPTURE"))
    {
      return workloadEditButton(true, "EDIT_CONCURRENT_CAPTURE");
    }

    return workloadEditButton(true, "RENAME_CONCURRENT_CAPTURE");
  }

  /**
   * Navigates only when every selected row still exists and exactly one is selected. It returns
   * null, which keeps the page, when nothing is selected or a row has vanished; in the vanished
   * case it shows the missing names and repaints the table and toolbar.
   */
  private String workloadEditButton(boolean editMode, String actionMode)
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();
    List<DbReplayWorkloadVORow> nullWorkloads = getNullWorkloads(selectedWorkloads);

    Number workloadId = null;
    String jobId = null;
    if (nullWorkloads.isEmpty())
    {
      if (selectedWorkloads.size() == 1)
      {
        DbReplayWorkloadVORow workload = selectedWorkloads.get(0);
        // For a subset edit the original capture's id is passed instead. For example, a subset
        // workload with id 30 and original capture id 12 sends wkldId 12 to the subset flow.
        workloadId = actionMode.equals("EDIT_SUBSET_CAPTURE") ?
                     new Number(workload.getOriginalCaptureId()) :
                     workload.getId();
        jobId = workload.getCaptureJobId();

        InterPageMessageBean ipmBean_current =
          InterPageMessageBean.getCurrentInstance();
        ipmBean_current.getParams().put("wkldId", workloadId);
        ipmBean_current.getParams().put("ctxName",
                    DbreplayUiUtil.getString("DBREPLAY"));
        ipmBean_current.getParams().put("editMode", editMode);
        ipmBean_current.getParams().put("actionMode", actionMode);
        ipmBean_current.getParams().put("jobId", jobId);

        // The outcome must match the wkldId choice above: subset edits go to the subset flow and
        // every other mode goes to the create flow.
        return actionMode.equals("EDIT_SUBSET_CAPTURE") ?
               "goto_db-dbreplay-subset-workload-task-flow" :
               "goto_db-dbreplay-create-workload-task-flow";
      }
    }
    else
    {
      showNullWorkloadMessage(nullWorkloads);
      selectedWorkloads.clear();
      refreshWorkloadTableContent();
      refreshWorkloadTableToolbar();

      return null;
    }

    return null;
  }

  /**
   * Opens the subset flow for the first selected row after re-querying its properties. It refuses
   * with an error dialog when the row has no capture start time, has status 1, or has null or zero
   * user calls.
   */
  public String workloadSubsetButton()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();
    List<DbReplayWorkloadVORow> nullWorkloads = getNullWorkloads(selectedWorkloads);
    if (nullWorkloads.isEmpty())
    {
      DbReplayWorkloadVORow workload = selectedWorkloads.get(0);
      Number workloadId = workload.getId();
      RowSet rowset = (RowSet) workload.getProperties();
      if (rowset != null)
      {
        rowset.executeQuery();
      }

      if (workload.getCaptureStartTime() == null ||
          workload.getStatus().equals(new Number(1)) ||
          (workload.getUserCalls() == null || workload.getUserCalls().longValue() == 0)
         )
      {
        DbreplayUiUtil.showComponentMessageDialogByKey(null, AdfUtil.MESSAGE_TYPE.ERROR,
                    "INVALD_DATA_FOR_SUBSET", workload.getName());
        return null;
      }

      InterPageMessageBean ipmBean_current =
        InterPageMessageBean.getCurrentInstance();
      ipmBean_current.getParams().put("wkldId", workloadId);
      // editMode false tells the subset flow to start a new subset instead of editing one.
      ipmBean_current.getParams().put("editMode", false);
      return "goto_db-dbreplay-subset-workload-task-flow";
    }
    else
    {
      selectedWorkloads.clear();
      refreshWorkloadTableContent();
      refreshWorkloadTableToolbar();

      showNullWorkloadMessage(nullWorkloads);

      return null;
    }
  }

  /**
   * Passes only the workload id to the transfer flow; the button's disabled check has already
   * required a completed capture.
   */
  public String workloadCopyButton()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();
    List<DbReplayWorkloadVORow> nullWorkloads = getNullWorkloads(selectedWorkloads);
    if (nullWorkloads.isEmpty())
    {
      DbReplayWorkloadVORow workload = selectedWorkloads.get(0);
      Number workloadId = workload.getId();

      InterPageMessageBean ipmBean_current =
        InterPageMessageBean.getCurrentInstance();
      ipmBean_current.getParams().put("wkldId", workloadId);
      return "goto_db-dbreplay-workload-transfer-task-flow";
    }
    else
    {
      selectedWorkloads.clear();
      refreshWorkloadTableContent();
      refreshWorkloadTableToolbar();

      showNullWorkloadMessage(nullWorkloads);

      return null;
    }
  }
  
  public String getDeleteWorkloadDialogTitle()
  {
    String title = DbreplayUiUtil.getString("ENTITY_DELETE_TITLE",
                    DbreplayUiUtil.getString("WORKLOAD"));
    return title;
  }

  /**
   * Lists every selected name, joined with ", ", inside the localized confirmation text.
   */
  public String getDeleteWorkloadDialogMessage()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();

    List<String> workloadNames =
      new ArrayList<String>(selectedWorkloads.size());
    for (DbReplayWorkloadVORow workload : selectedWorkloads)
    {
      workloadNames.add(workload.getName());
    }

    String concatWorkloadNames = DbreplayPojoUtil.join(workloadNames, ", ");
    String msg =
      DbreplayUiUtil.getString("WORKLOAD_DELETE_CONFIRM", concatWorkloadNames);

    return msg;
  }

  public void processDeleteWorkloadDialog(DialogEvent dialogEvent)
  {
    // Any outcome other than OK closes the dialog without deleting.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      deleteSelectedWorkloads();
    }
  }

  /**
   * Deletes each selected workload and records a failure by workload name without stopping the
   * loop; two rows with the same name would keep only the last failure. One Commit then runs for
   * the whole batch even if some deletes failed. After that, one error dialog (also logged as a
   * warning) is shown per failure, followed by one confirmation per deleted workload.
   */
  private void deleteSelectedWorkloads()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();

    List<DbReplayWorkloadVORow> nullWorkloads = getNullWorkloads(selectedWorkloads);
    if (nullWorkloads.isEmpty())
    {
      List<String> deletedWorkloadNames = new ArrayList<String>();
      Map<String, Throwable> deleteFailureCauses =
        new HashMap<String, Throwable>();

      for (DbReplayWorkloadVORow selectedWorkload : selectedWorkloads)
      {
        String name = selectedWorkload.getName();

        try
        {
          DbreplayWorkload.delete(selectedWorkload);
          deletedWorkloadNames.add(name);
        }
        catch (DbreplayWorkload.WorkloadLifecycleException e)
        {
          deleteFailureCauses.put(name, e);
        }
      }

      BindingContainer bc =
        BindingContext.getCurrent().getCurrentBindingsEntry();
      // The commit comes from the current bindings entry, not from the page definition the model
      // uses.
      bc.getOperationBinding("Commit").execute();

      for (Map.Entry<String, Throwable> entry : deleteFailureCauses.entrySet())
      {
        String wkldName = entry.getKey();
        Throwable cause = entry.getValue();
        String msg =
          DbreplayUiUtil.getString("ENTITY_DELETE_FAIL_DETAILS",
                            DbreplayUiUtil.getString("WORKLOAD"),
                            wkldName, cause.getMessage());

        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg);
        DbreplayUiUtil.log(logger, Level.WARNING, msg, cause);
      }

      for (String deletedWorkloadName : deletedWorkloadNames)
      {
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                "ENTITY_DELETE_SUC",
                DbreplayUiUtil.getString("WORKLOAD"), deletedWorkloadName);
      }
    }
    else
    {
      showNullWorkloadMessage(nullWorkloads);
    }

    selectedWorkloads.clear();
    refreshWorkloadTableContent();
    refreshWorkloadTableToolbar();
  }

  /**
   * Always 0 or 1, since the model returns at most the current row.
   */
  private int getNumberOfSelectedWorkloadTableRows()
  {
    return pageModel.getSelectedWorkloads().size();
  }

  /**
   * Treats a row as a subset when it has an original capture name; the page model instead checks
   * for a nonzero original capture id.
   */
  private boolean isSubsetWorkload()
  {
    List<DbReplayWorkloadVORow> selectedWorkloads =
      pageModel.getSelectedWorkloads();
    DbReplayWorkloadVORow workload = selectedWorkloads.get(0);
    if (workload.getOriginalCaptureName() != null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Reloads the workload view object from the database first, then looks up each selected id and
   * returns the rows that are no longer found. An empty input still triggers the reload and
   * returns an empty list.
   */
  private List<DbReplayWorkloadVORow> getNullWorkloads(List<DbReplayWorkloadVORow> selectedWorkloads)
  {
    List<DbReplayWorkloadVORow> nullWorkloads = new ArrayList<DbReplayWorkloadVORow>();

    DbReplayAppModel appModel = DbreplayUiUtil.getApplicationModule();

    //reset the DbReplayWorkloadVO from the db
    appModel.resetWorkloadVO();

    for (DbReplayWorkloadVORow selectedWorkload : selectedWorkloads)
    {
      DbReplayWorkloadVORow workload =
        appModel.findWorkloadById(selectedWorkload.getId());
      if (workload == null)
      {
        nullWorkloads.add(selectedWorkload);
      }
    }
    return nullWorkloads;
  }

  /**
   * Shows one error dialog per missing workload, named from the stale row that is still held.
   */
  private void showNullWorkloadMessage(List<DbReplayWorkloadVORow> nullWorkloads)
  {
    for (DbReplayWorkloadVORow nullWorkload : nullWorkloads)
    {
      String workloadName = nullWorkload.getName();
      String msg = DbreplayUiUtil.getString("ENTITY_NOT_FOUND",
                                DbreplayUiUtil.getString("WORKLOAD"), 
                                workloadName);

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg);
    }
  }

  public void setPageModel(DbreplayHomePageModel pageModel)
  {
    this.pageModel = pageModel;
  }

  public DbreplayHomePageModel getPageModel()
  {
    return this.pageModel;
  }

  public void setWorkloadTableToolbar(RichToolbar captureToolbar)
  {
    this.workloadTableToolbar = captureToolbar;
  }

  public RichToolbar getWorkloadTableToolbar()
  {
    return this.workloadTableToolbar;
  }

  public void setWorkloadTableTable(RichTable captureTable)
  {
    this.workloadTableTable = captureTable;
  }

  public RichTable getWorkloadTableTable()
  {
    return this.workloadTableTable;
  }
}
