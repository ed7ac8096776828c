/*
 * Progress-bar model for a running scheduler job: a bounded range that also carries the
 * JobInProgress it reports on.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel.jobs;

import oracle.sysman.db.datasecurity.tde.schedulerjobs.JobInProgress;

import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

public class JobInProgressPageModel extends DefaultBoundedRangeModel
{

  JobInProgress jobInProgress;

  public JobInProgressPageModel()
  {
    // Starts the progress range at 0 out of 100.
    super(0L, 100L);
  }

  public void setJobInProgress(JobInProgress jobInProgress)
  {
    this.jobInProgress = jobInProgress;
  }

  public JobInProgress getJobInProgress()
  {
    return jobInProgress;
  }

}
