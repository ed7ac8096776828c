package oracle.sysman.core.jobs.ui.results;

import java.util.Date;

import oracle.sysman.core.jobs.uimodel.results.model.RunOperationsModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.JobRunPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.results.StepInfoNode;

/**
 * Receives contextual events on the job run pages. Holds no state: the page model and view bean
 * are looked up again on every call, so each handler acts on the current view.
 */
public class EventConsumer
{
  private JobRunPageModel getJobRunPageModel()
  {
    return (JobRunPageModel) AdfUtil.resolveVariable("viewScope.core_jobs_results_jobRunPageModel");
  }

  private JobRunViewBean getJobRunViewBean()
  {
    return (JobRunViewBean) AdfUtil.resolveVariable("core_jobs_results_jobRunViewBean");
  }

  /**
   * This is a consumer or onSelect handler of rows selected on the run pages.
   * 
   * Based on the selected row, this method sets the execution Id and the target name in pageModel
   * and refreshes the execution details group.
   * 
   * @param payLoad the selected StepInfoNode
   */
  public void handleRowSelection(final Object payLoad)
  {
    final StepInfoNode row = (StepInfoNode) payLoad;

    // set the selected executionId to jobRunPageModel to drill down to task run details.
    final String execId = row.getExecutionId();
    final String targetName = row.getTargetsStr();

    // The selected execution id and target name are stored in the page model before the details
    // group is marked for partial refresh, so the re-render reads the new selection.
    getJobRunPageModel().setSelectedExecutionId(execId);
    getJobRunPageModel().setSelectedTargetName(targetName);

    AdfUtil.addPartialTarget(getJobRunViewBean().getExecutionDetailsGroup());

  }

  /**
   * This is a consumer of the page refresh event.
   * 
   * @param payLoad
   */
  public void handlePageRefresh(final Object payLoad)
  {
    // reset the execution count
    final JobRunPageModel model = getJobRunPageModel();
    // The view-scoped model may not be resolvable, so the reset is skipped rather than failing,
    // and the regions below are still refreshed.
    if (model != null)
    {
      final RunOperationsModel opModel = model.getOperationsModel();
      opModel.reset();
    }

    AdfUtil.addPartialTarget("emT:runsPgl1");
    // refresh the run summary region
    AdfUtil.addPartialTarget(getJobRunViewBean().getRunSummaryRegion());

    AdfUtil.addPartialTarget(getJobRunViewBean().getExecutionDetailsGroup());
  }

  /**
   * This is a consumer or NoOp handler for select action of the rows from the tree object
   */
  public void handleRowSelection()
  {
  }

  /**
   * This is a consumer of the refresh executions list event.
   * 
   * @param payLoad
   */
  public void handleRefreshExecutionsList(final Object payLoad)
  {
    // reset the execution count
    final JobRunPageModel model = getJobRunPageModel();
    if (model != null)
    {
      final RunOperationsModel opModel = model.getOperationsModel();
      opModel.reset();
      // Unlike handlePageRefresh, this also stamps the refresh time on the DTO, so the page can
      // show when the executions list was last reloaded.
      model.getJobRunPageDTO().setRefreshedDate(new Date());
    }

    AdfUtil.addPartialTarget("emT:runsPgl1");
    // refresh the run summary region
    AdfUtil.addPartialTarget(getJobRunViewBean().getRunSummaryRegion());

    // refresh the execution details group.
    AdfUtil.addPartialTarget(getJobRunViewBean().getExecutionDetailsGroup());
  }
}
