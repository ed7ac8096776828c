/*
 * Backs a job run results page by loading one run's executions through RunDetailsBean and
 * RunDetailsDAO, sorting them, building an operations model per execution and keeping one
 * execution selected. The selected execution id, execution-row flag, filter status and per-status
 * counts live in the shared JobRunPageDTO, so setJobRunPageDTO must be called before
 * initializeRunSummary, processQuery, reset or any filter or selection accessor, since they
 * dereference it. Each load first calls refreshDataOnly to rebuild rdb, the operations map and the
 * table height. It then matches the selected id against the fresh, sorted list and fills the
 * table's row-key set with that row's index. Database failures in refreshDataOnly are logged, not
 * thrown, so any field it had not yet reassigned keeps its previous value.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.core.jobs.uimodel.results.model.ExecutionOperationsModel;
import oracle.sysman.core.jobs.uimodel.results.model.RunSummaryModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.JobRunPageDTO;
import oracle.sysman.core.jobs.uimodel.results.pageModel.StatusFilterEntry;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.results.RunDetailsBean;
import oracle.sysman.eml.jobs.results.StepInfoNode;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class JobRunSummaryBean
{
  private static Logger m_log = Logger.getLogger(JobRunSummaryBean.class);

  /**
   * Cap on the row count the executions table is sized to, and the height used before any load.
   */
  private static final int TABLE_HEIGHT_MAX = 34;

  private String execId;
  private Integer tableHeight = TABLE_HEIGHT_MAX;
  private String targetName;
  private RunDetailsBean rdb;
  private Map<Integer, StatusFilterEntry> supportedStatusFilters;
  private JobRunPageDTO jobRunPageDTO;
  private String jobName;
  /**
   * Start and end timestamps from RunDetailsDAO under the "START_BOUND" and "END_BOUND" keys,
   * handed to rdb to scale the cigar chart.
   */
  private Map<String, Timestamp> cigarBounds;
  private static final int cigarChartWidth = 200;
  /**
   * Keyed by execution id and rebuilt on every refresh, so an id missing from the current
   * execution list maps to null.
   */
  private Map<String, ExecutionOperationsModel> operationsModelForExecutionsInRun;
  private ExecutionOperationsModel operationsModelForSelectedExecution;
  private String currentEvent;
  private RowKeySet selectedRowKeysOfExecutionsTable;
  private StepInfoNode selectedStepInfoNode;

  /**
   * With a DTO, its selected execution id becomes execId, the run id passed to every DAO query;
   * with null the current execId is kept. Loading with resetFilter true lets an empty filtered
   * result fall back to the all-status filter.
   */
  public void initializeRunSummary(JobRunPageDTO dto)
  {
    if (dto != null)
    {
      execId = dto.getSelectedExecutionId();
    }
    load(true);
  }

  public void processQuery()
  {
    load();
  }

  public void reset()
  {
    load();
  }

  public void setExecId(String execId)
  {
    this.execId = execId;
  }

  public String getExecId()
  {
    return this.execId;
  }

  public List<StepInfoNode> getExecutions()
  {
    List<StepInfoNode> executions = Collections.emptyList();
    if (rdb != null)
    {
      executions = rdb.getExecutions();
    }
    return executions;
  }

  /**
   * Needs a prior load, since rdb is used without a null check; the second column's entries are
   * appended to the first column's vector, giving one list in column order.
   */
  public List<Map<String, String>> getSummary()
  {

    rdb.processTaskInfo(getLocale());

    Vector col1 = rdb.getSumCol1();
    Vector col2 = rdb.getSumCol2();
    col1.addAll(col2);
    return col1;
  }

  private void load()
  {
    load(false);
  }

  /**
   * The selection is resolved only after refreshDataOnly has sorted the list, so the index stored
   * in the row-key set matches the order the table shows.
   */
  private void load(boolean resetFilter)
  {
    //TODO : Reset Filter should not be part of load();
    refreshDataOnly();
    List executions = rdb.getExecutions();
    // Only on an initial load: if the current filter yields no executions and is not already the
    // all-status bucket, switch to it and query again. For example, a failed-only filter on a run
    // with no failures reloads showing every execution.
    if (resetFilter && (LangUtil.isEmpty(executions)) && (getFilterStatus() != Status.BUCKET_FILTER_ALL.getCode()))
    {
      setFilterStatus(Status.BUCKET_FILTER_ALL.getCode());
      refreshDataOnly();
      executions = rdb.getExecutions();
    }

    //TODO : Look into this logic again.
    //TODO : Resolve your strategy to select a row.
    int selectedExecutionIndex = -1;
    String selectedExecutionId = null;
    // An earlier selection counts only when the DTO flags a row as selected; otherwise the first
    // execution is chosen.
    if (jobRunPageDTO.isExecutionRowSelected())
    {
      selectedExecutionId = getSelectedExecutionId();
    }

    if (!LangUtil.isEmpty(executions))
    {
      if (!LangUtil.isEmpty(selectedExecutionId))
      {
        for (int i = 0; i < executions.size(); i++)
        {
          String curExecId = ((StepInfoNode) executions.get(i)).getExecutionId();
          if (LangUtil.nonNullEquals(curExecId, selectedExecutionId))
          {
            selectedExecutionIndex = i;
            selectedStepInfoNode = (StepInfoNode) executions.get(i);
            break;
          }
        }

        // The selected id is no longer in the list, for example after a filter change, so the
        // first row is selected and its id is written back to the DTO.
        if (selectedExecutionIndex == -1)
        {
          selectedStepInfoNode = (StepInfoNode) rdb.getExecutions().get(0);
          setSelectedExecutionId(selectedStepInfoNode.getExecutionId());
          selectedExecutionIndex = 0;
        }
      }
      else
      {
        selectedStepInfoNode = (StepInfoNode) rdb.getExecutions().get(0);
        setSelectedExecutionId(selectedStepInfoNode.getExecutionId());
        selectedExecutionIndex = 0;
      }
      // Flagging the row as selected makes the next load try to keep this execution instead of
      // jumping to the first row.
      jobRunPageDTO.setExecutionRowSelected(true);
    }
    else
    {
      // An empty list clears the id, node and operations model together so no stale execution
      // stays selected.
      setSelectedExecutionId(null);
      selectedStepInfoNode = null;
      operationsModelForSelectedExecution = null;
    }

    // A fresh set each load keeps exactly one key, the list index, or none when nothing is
    // selected.
    this.selectedRowKeysOfExecutionsTable = new RowKeySetImpl();
    if (!LangUtil.isEmpty(getSelectedExecutionId()))
    {
      this.selectedRowKeysOfExecutionsTable.add(selectedExecutionIndex);
      this.operationsModelForSelectedExecution =
          this.operationsModelForExecutionsInRun.get(getSelectedExecutionId());
    }
  }

  /**
   * Bounds are fetched before rdb is built because rdb needs them before its own load. Sorting
   * must precede load's index lookup, and the cached filter list is cleared so it is rebuilt from
   * the counts stored at the end.
   */
  public void refreshDataOnly()
  {
    try
    {

      cigarBounds = RunDetailsDAO.getCigarChartBounds(execId);
      Timestamp startBound = cigarBounds.get("START_BOUND");
      Timestamp endBound = cigarBounds.get("END_BOUND");
      rdb = new RunDetailsBean(execId);
      rdb.setCigarChartStartBound(startBound);
      rdb.setCigarChartEndBound(endBound);
      rdb.setCigarChartWidth(cigarChartWidth);
      // If getConnection failed it has already logged and returns null, which is passed on as is.
      rdb.load(getConnection(), execId, getTargetName(), String.valueOf(getFilterStatus()), true);
      jobName = rdb.getJobName();
      setTableHeight();
      sortExecutionsBasedOnStatusAndTime();
      populateExecutionOperationsModel();
      supportedStatusFilters = null;

      RunSummaryModel rsm = RunDetailsDAO.getRunSummary(execId);
      jobRunPageDTO.setStatusExecutionCountMap(rsm.getStatusExecutionCountMap());
    }
    catch (SQLException e)
    {
      m_log.severe("Could not load Run Details data", e);
    }
    catch (IOException e)
    {
      m_log.severe("Could not load Run Details data", e);
    }
  }

  /**
   * Executions with equal status weight are ordered by ascending end time when both have one, else
   * by ascending start time when both have one; otherwise they are ordered by ascending weight.
   * Two equal-weight executions without comparable times compare as 0 and keep their relative
   * order, since Collections.sort is stable.
   */
  private void sortExecutionsBasedOnStatusAndTime()
  {
    Collections.sort(rdb.getExecutions(), new Comparator<StepInfoNode>()
    {
      @Override
      public int compare(StepInfoNode exec1, StepInfoNode exec2)
      {
        //TODO : Write a function to compare Nullable values.
        if ((exec1.getStatusWeight().equals(exec2.getStatusWeight())))
        {
          //both have valid end times
          if ((exec1.getEndTime() != null) && (exec2.getEndTime() != null))
          {
            return exec1.getEndTime().compareTo(exec2.getEndTime());
          }
          //compare based on start time
          else if ((exec1.getStartTime() != null) && (exec2.getStartTime() != null))
          {
            return exec1.getStartTime().compareTo(exec2.getStartTime());
          }
        }
        // Compares the weights as objects; reached when the weights differ or no time comparison
        // applies.
        return (exec1.getStatusWeight()).compareTo(exec2.getStatusWeight());
      }
    });
  }

  /**
   * One model per execution id; if two executions share an id, the later one in the sorted list
   * replaces the earlier entry.
   */
  private void populateExecutionOperationsModel()
  {
    operationsModelForExecutionsInRun = new HashMap<String, ExecutionOperationsModel>();
    for (Object execObject : rdb.getExecutions())
    {
      StepInfoNode execution = (StepInfoNode) execObject;
      ExecutionOperationsModel execOperations =
          new ExecutionOperationsModel(execution.getExecutionId(), execution.getStepStatus());
      operationsModelForExecutionsInRun.put(execution.getExecutionId(), execOperations);
    }
  }

  /**
   * Height is the execution count capped at TABLE_HEIGHT_MAX: 5 executions give 5, 50 give 34.
   */
  private void setTableHeight()
  {
    if (this.rdb != null)
    {
      List executions = this.rdb.getExecutions();
      int height = executions.size();
      if (height > TABLE_HEIGHT_MAX)
      {
        height = TABLE_HEIGHT_MAX;
      }

      setTableHeight(height);
    }
  }

  public void setTableHeight(int tableHeight)
  {
    this.tableHeight = tableHeight;
  }

  public int getTableHeight()
  {
    return this.tableHeight;
  }

  /**
   * Returns null, not an empty list, when no run has been loaded; otherwise one targets string per
   * execution in sorted order.
   */
  public List<String> getAllTargets()
  {
    List<StepInfoNode> executions = null;
    List<String> targets = null;
    if (rdb != null)
    {
      executions = rdb.getExecutions();
      targets = new ArrayList<String>();
      for (StepInfoNode s : executions)
      {
        targets.add(s.getTargetsStr());
      }
    }
    return targets;
  }

  public void setFilterStatus(int filterStatus)
  {
    jobRunPageDTO.setFilterStatus(filterStatus);
  }

  public int getFilterStatus()
  {
    return jobRunPageDTO.getFilterStatus();
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return this.targetName;
  }

  private Locale getLocale()
  {
    return EMExecutionContext.getExecutionContext().getLocale();
  }

  /**
   * Logs and returns null on failure instead of throwing.
   */
  private Connection getConnection()
  {
    Connection conn = null;

    try
    {
      conn = EMSecurityContext.getConnection();
    }
    catch (SQLException e)
    {
      m_log.severe("Could not get repository Connection ", e);
    }

    return conn;
  }

  /**
   * Built lazily from the DTO's per-status counts and dropped on each refresh; each call returns a
   * new list in the map's value order.
   */
  public List<StatusFilterEntry> getSupportedStatusFiltersList()
  {
    if (this.supportedStatusFilters == null)
    {

      supportedStatusFilters =
          StatusFilterEntryListFactory.getStatusFilterList(jobRunPageDTO.getStatusExecutionCountMap());
    }
    return new ArrayList<StatusFilterEntry>(supportedStatusFilters.values());
  }

  public String getJobName()
  {
    return this.jobName;
  }

  public void setJobRunPageDTO(JobRunPageDTO jobRunPageDTO)
  {
    this.jobRunPageDTO = jobRunPageDTO;
  }

  public JobRunPageDTO getJobRunPageDTO()
  {
    return this.jobRunPageDTO;
  }

  public void setSelectedExecutionId(String execId)
  {
    jobRunPageDTO.setSelectedExecutionId(execId);
  }

  public String getSelectedExecutionId()
  {
    return jobRunPageDTO.getSelectedExecutionId();
  }

  /**
   * Null for an unknown id; the map exists only after the first refresh.
   */
  public ExecutionOperationsModel getOperationsModelForGivenExecution(String execId)
  {
    return this.operationsModelForExecutionsInRun.get(execId);
  }

  public ExecutionOperationsModel getOperationsModelForSelectedExecution()
  {
    return operationsModelForSelectedExecution;
  }

  public void setOperationsModelForSelectedExecution(String executionId)
  {
    this.operationsModelForSelectedExecution =
        this.operationsModelForExecutionsInRun.get(executionId);
  }

  public void setCurrentEvent(String currentEvent)
  {
    this.currentEvent = currentEvent;
  }

  public String getCurrentEvent()
  {
    return currentEvent;
  }

  /**
   * Needs a prior load, since rdb is used without a null check.
   */
  public int getExecutionsCount()
  {
    return rdb.getExecutions().size();
  }

  public void setSelectedRowKeysOfExecutionsTable(RowKeySet selectedRowKeysOfExecutionsTable)
  {
    this.selectedRowKeysOfExecutionsTable = selectedRowKeysOfExecutionsTable;
  }

  public RowKeySet getSelectedRowKeysOfExecutionsTable()
  {
    return selectedRowKeysOfExecutionsTable;
  }

  /**
   * Matches ids case-insensitively and keeps scanning, so the last matching execution wins; the
   * result is that execution's first target name, or null when nothing matches or it has no
   * targets.
   */
  public String getSelectedTargetName()
  {
    String selectedTargetName = null;

    List<StepInfoNode> executions = getExecutions();
    String selectedExecutionId = getSelectedExecutionId();

    if (!LangUtil.isEmpty(executions))
    {
      for (StepInfoNode execution : executions)
      {
        if (!LangUtil.isEmpty(selectedExecutionId) &&
            (selectedExecutionId.equalsIgnoreCase(execution.getExecutionId())))
        {
          String[] targetNames = execution.getTargetNames();
          selectedTargetName = !LangUtil.isEmpty(targetNames) ? execution.getTargetNames()[0] : null;
        }
      }
    }
    return selectedTargetName;
  }

  /**
   * Resolved lazily with a case-sensitive id match and cached until load or the setter replaces
   * it.
   */
  public StepInfoNode getSelectedStepInfoNode()
  {
    if (this.selectedStepInfoNode == null)
    {
      String selectedExecutionId = getSelectedExecutionId();
      if (!LangUtil.isEmpty(selectedExecutionId))
      {
        List<StepInfoNode> execs = getExecutions();
        if (!LangUtil.isEmpty(execs))
        {
          for(StepInfoNode sin:execs)
          {
            if(selectedExecutionId.equals(sin.getExecutionId())) {
              this.selectedStepInfoNode = sin;
              break;
            }
          }
        }
      }
    }
    return this.selectedStepInfoNode;
  }

  public void setSelectedStepInfoNode(StepInfoNode selectedStepInfoNode)
  {
    this.selectedStepInfoNode = selectedStepInfoNode;
  }


  public void setExecutionRowSelected(boolean rowSelected)
  {
    jobRunPageDTO.setExecutionRowSelected(rowSelected);
  }

}
