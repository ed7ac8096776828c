package oracle.sysman.core.jobs.ui.create.regions;

import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;

/**
 * The JSF Backing bean used by the Review jsf page.
 * This bean does not do much processing as such, but defines the few 
 * prerequisite methods that the parent class AbstractJobInterviewTrainStop
 * requires for the page lifecycle logic
 */
public class ReviewRegionBean extends AbstractJobInterviewTrainStop
{

  /* (non-Javadoc)
   * @see oracle.sysman.core.jobs.ui.create.regions.AbstractJobInterviewTrainStop#regionPreTask()
   * 
   * General task will be pre-populated with information for new job, and
   * for existing Job, we populate information we get from JobService.
   */
  public String regionPreTask()
  {
    // Review step: it only keeps the interview context and has nothing to validate or clear.
    return "init_model";
  }
  
  @Override
  public void initialize(JobInterviewContext intwCtx)
  {
    super.setInterviewContext(intwCtx);
  }
  
  @Override
  public void clear()
  {
    
  }
  
  @Override
  public void validateAndUpdate()  
  {
  }
  
}
