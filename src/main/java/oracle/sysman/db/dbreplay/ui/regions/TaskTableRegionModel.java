package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing model for the task table, a tree of task beans with their trials as children. Call
 * initializeData before any getter, since the model and the selection set are null until then.
 */
public class TaskTableRegionModel {

  // the current workload being edited
  private DbReplayWorkloadVORow         workload;

  // Table Data Variables
  private ArrayList<TaskTableDbReplayTaskBean>      tableData = new ArrayList<TaskTableDbReplayTaskBean>();
  private ChildPropertyTreeModel        tableDataModel;
  private RowKeySet                     tableSelectedRowKeySet;

  /**
   * Builds the model before loading rows, because populateTableData clears the selection set and
   * that needs the model to exist.
   */
  public void initializeData()
  {
    initializeTableDataModel();

    // Populate table
    populateTableData();
  }

  /**
   * Create model for the table data for use in binding
   */
  private void initializeTableDataModel()
  {

    // Create the ADF Faces tree model object with the internal collection to display.
    tableDataModel = new ChildPropertyTreeModel(tableData, "trials");

    // Tasks and their trials form a tree, so we use a tree rowKeySet implementation
    tableSelectedRowKeySet = new RowKeySetTreeImpl(true);
    // The selection set resolves row keys through this model, so it must be linked before anything
    // is selected.
    tableSelectedRowKeySet.setCollectionModel(tableDataModel);

    // Add initial sorting
    List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();

    // Creation date descending comes first. The remaining criteria are ascending and only break
    // ties.
    sortCriteria.add(new SortCriterion("sortMap.creationDate", false));
    sortCriteria.add(new SortCriterion("sortMap.name", true));
    sortCriteria.add(new SortCriterion("sortMap.owner", true));
    sortCriteria.add(new SortCriterion("sortMap.numberOfTrials", true));
    sortCriteria.add(new SortCriterion("sortMap.numberOfWorkloads", true));
    sortCriteria.add(new SortCriterion("sortMap.description", true));
    sortCriteria.add(new SortCriterion("sortMap.consolidatedReplay", true));

    tableDataModel.setSortCriteria(sortCriteria);
  }

  /**
   * Get all entries data from db and populate the table data box
   */
  private void populateTableData()
  {
    clearTableRowSelection();
    tableData.clear();

    // Looks the workload up again by id, so a workload that has since been removed is treated as
    // no workload and all tasks are listed.
    DbReplayWorkloadVORow workload = getWorkload();
    // If a workload is specified just loop over its tasks and their trials
    if (workload != null)
    {
      populateTableData(workload.getDbReplayTask());
    }
    // If no workload has been specified, loop over all tasks and their trials
    else
    {
      JUIteratorBinding taskItrBinding = (JUIteratorBinding) AdfUtil.resolveVariable("bindings.DbReplayTaskVOIterator");
      // Uses a separate iterator so the current row of the shared binding iterator is left
      // unchanged.
      RowSetIterator taskItr = taskItrBinding.getRowSetIterator().getRowSet().createRowSetIterator("null");

      try
      {
        populateTableData(taskItr);
      }
      finally
      {
        // Closed in finally so the secondary iterator is released even if filling the table
        // throws.
        taskItr.closeRowSetIterator();
      }
    }
  }

  /**
   * Populates the table data starting from the provided task iterator
   * @param taskItr the task iterator
   */
  private void populateTableData(RowIterator taskItr) {
    // Adds one bean per task, and each bean carries every trial of that task as a child row.
    while (taskItr.hasNext()) {
      // get the task details
      DbReplayTaskVORow taskRow = (DbReplayTaskVORow)taskItr.next();
      TaskTableDbReplayTaskBean taskBean = new TaskTableDbReplayTaskBean();

      // add the task row
      taskBean.setId(taskRow.getId());
      taskBean.setName(taskRow.getName());
      taskBean.setOwner(taskRow.getOwner());
      taskBean.setNumberOfTrials(taskRow.getNumberOfTrials());
      taskBean.setNumberOfWorkloads(taskRow.getNumberOfWorkloads());
      taskBean.setCreationDate(taskRow.getCreationDate());
      taskBean.setDescription(taskRow.getDescription());
      // A task counts as consolidated only when it spans more than one workload: 2 or more gives
      // true, 1 gives false. A null count throws here.
      taskBean.setConsolidatedReplay(taskRow.getNumberOfWorkloads()
          .intValue() > 1);

      // loop through and set all of the trial rows
      RowIterator trialIter = taskRow.getDbReplayTrials();
      while (trialIter.hasNext()) {
        DbReplayTrialVORow trialRow = (DbReplayTrialVORow)trialIter.next();
        taskBean.addTrial(trialRow);
      }

      tableData.add(taskBean);
    }
  }

  /**
   * Clear row selection on the table.
   */
  private void clearTableRowSelection()
  {
    // Allow no row to be selected.
    tableSelectedRowKeySet.clear();
    // Resets the model's current row as well as the selected keys, so no stale row stays current.
    tableDataModel.setRowKey(null);
  }

  /**
   * Get table region items
   * @return the table data
   */
  public List<TaskTableDbReplayTaskBean> getTableData()
  {
    return tableData;
  }

  /**
   * Get table model
   * @return the table model
   */
  public TreeModel getTableDataModel()
  {
    return tableDataModel;
  }

  /**
   * Get the selected row key set of the table
   * @return the selected row key set
   */
  public RowKeySet getTableSelectedRowKeySet()
  {
      return tableSelectedRowKeySet;
  }

  public boolean isTableRowSelected()
  {
    return !tableSelectedRowKeySet.isEmpty();
  }

  /**
   * A key the model cannot resolve clears the whole selection instead of keeping the previous one.
   * A valid key replaces the selection, so at most one row is selected.
   */
  public void setSelectedTableRow(Object rowKey)
  {
    tableDataModel.setRowKey(rowKey);
    if (tableDataModel.isRowAvailable())
    {
      tableSelectedRowKeySet.clear();
      tableSelectedRowKeySet.add(rowKey);
    }
    else
    {
      clearTableRowSelection();
    }
  }

  /**
   * Returns the bean for the first selected key, or null when nothing is selected or the key no
   * longer resolves. The result may be a task bean or a trial bean.
   */
  public Object getSelectedTableRow()
  {
    Object row = null;
    if (!tableSelectedRowKeySet.isEmpty())
    {
      // Works in single selection only
      Object rowKey = tableSelectedRowKeySet.iterator().next();
      try {
        row = tableDataModel.getRowData(rowKey);
      } catch (IllegalArgumentException e) {
          // A key that no longer matches a row is treated as no selection.
          DbreplayPojoUtil.ignoreException(e);
      }
    }
    return row;
  }


  /**
   * Get Selected row from the task table as TaskTableDbReplayTaskBean
   * @return Selected row
   */
  public TaskTableDbReplayTaskBean getSelectedTaskTableRow()
  {
    TaskTableDbReplayTaskBean returnobj = null;
    Object taskBObj = getSelectedTableRow();

    if (taskBObj instanceof TaskTableDbReplayTaskBean)
    {
      returnobj = (TaskTableDbReplayTaskBean) taskBObj;
    }

    return returnobj;
  }

  /**
   * Get Selected row from the trial table as TaskTableDbReplayTrialBean
   * @return Selected row
   */
  public TaskTableDbReplayTrialBean getSelectedTrialTableRow()
  {
    TaskTableDbReplayTrialBean returnobj = null;
    Object taskBObj = getSelectedTableRow();

    if (taskBObj instanceof TaskTableDbReplayTrialBean)
    {
      returnobj = (TaskTableDbReplayTrialBean) taskBObj;
    }

    return returnobj;
  }

  /**
   * Remove row from table
   * @return the removed row or null
   */
  public Object removeSelectedTableRow()
  {
    // Trial rows are never removed, and removing one returns null.
    if (isTableRowSelected())
    {
      Object selectedRow = getSelectedTableRow();
      // Only allow removing task rows
      if (selectedRow instanceof TaskTableDbReplayTaskBean)
      {
        // Clears the selection before removing, so the selection never points at a row that is
        // gone.
        clearTableRowSelection();
        tableData.remove(selectedRow);
        // Re-wraps the list so the tree model picks up the shortened data.
        tableDataModel.setWrappedData(tableData);
        return selectedRow;
      }
    }
    return null;
  }

  /**
   * Sets the {@code workload} member.
   *
   * @param workload the workload
   */
  public void setWorkload(DbReplayWorkloadVORow workload) {
    this.workload = workload;
  }

  /**
   * Return the workload this region is showing all tasks and trials for. If no
   * workload has been provided, all tasks and trials will be shown. If the
   * workload provided does not exist anymore, {@code null} is returned.
   * @return the workload or {@code null}
   */
  public DbReplayWorkloadVORow getWorkload() {

    // Returns null both when no workload was set and when the set workload can no longer be found
    // by its id.
    DbReplayWorkloadVORow wkld = null;
    if (workload != null) {
      DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
      wkld = am.findWorkloadById(workload.getId());
    }
    return wkld;
  }
}
