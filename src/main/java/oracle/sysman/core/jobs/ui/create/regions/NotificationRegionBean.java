package oracle.sysman.core.jobs.ui.create.regions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;

/**
 * Represents the Notification step
 */
public class NotificationRegionBean extends AbstractJobInterviewTrainStop
{

  // Status bucket list used by UI
  private List<SelectItem> m_statusBuckets = null;

  /**
   * Statuses the user picked for notification. It is replaced by initStatusBuckets, so selections
   * do not survive initialize or clear.
   */
  private Set<Status> m_notifStatus = null;

  /**
   * Constructor
   */
  public NotificationRegionBean()
  {

    m_notifStatus = new HashSet<Status>();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.core.jobs.ui.create.regions.AbstractJobInterviewTrainStop#regionPreTask()
   * 
   * General task will be pre-populated with information for new job, and
   * for existing Job, we populate information we get from JobService.
   */
  public String regionPreTask()
  {
    return "init_model";
  }

  /**
   * Returns the selected states
   *
   * @return the selected states
   */
  public List<String> getStates()
  {
    List<String> returnList = null;

    // Always non-null after construction, so callers get a list, possibly empty.
    if (m_notifStatus == null) return returnList;

    returnList = new ArrayList<String>();
    for (Status status : m_notifStatus)
    {
      returnList.add(status.toString());
    }

    return returnList;
  }

  /**
   * Sets the notification states
   *
   * @param states a String list on notification states
   */
  public void setStates(List<String> states)
  {

    // The set is replaced by the submitted selection, so unchecked statuses are dropped.
    // Null entries are skipped.
    m_notifStatus.clear();
    if (states != null && states.size() > 0)
    {
      for (String status : states)
      {
        if (status == null) continue;
        m_notifStatus.add(Status.get(status));
      }
    }
    setModified();
  }

  /**
   * Returns the a select item list of all status buckets used for notification
   *
   * @return a list with all status buckets.
   */
  public List<SelectItem> getStatusBuckets()
  {
    return m_statusBuckets;
  }

  /**
   * Initializes the status buckets
   */
  private void initStatusBuckets()
  {
    // Get all states
    Set<Status> notificationStatus = Status.getAllNotificationStates();

    // Create the select item list
    m_statusBuckets = new ArrayList<SelectItem>();

    // Reset the selected states and add a select item per state
    m_notifStatus = new HashSet<Status>();
    // Each item's value is the status name and its label is the status text in the execution
    // context's locale.
    for (Status status : notificationStatus)
    {
      m_statusBuckets.add(new SelectItem(status.getName(), status.getString(EMExecutionContext.getExecutionContext().getLocale())));
    }
  }

  /* (non-Javadoc)
   * The initialize method gets the list of status and adds those as the
   * map for the selection box.
   */
  @Override
  public void initialize(JobInterviewContext intwCtx)
  {
    super.setInterviewContext(intwCtx);
    initStatusBuckets();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.SDKWizardBean#validateAndUpdate()
   * 
   * We will simply update the model as per popup selection
   */
  @Override
  public void validateAndUpdate()
  {
    Job job = getInterviewContext().getJob();
    // The job receives this bean's own set rather than a copy, so later changes from setStates
    // reach the job as well.
    job.setNotifyStates(m_notifStatus);
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.SDKWizardBean#clear()
   * 
   * The clear method gets called when the job type is changed, and even
   * if the elements in the UI do not finally get selected, we may have
   * picked up all elements above. Initialize this set again.
   * Also, clear the job of any prior notification states that were set.
   */
  @Override
  public void clear()
  {
    initStatusBuckets();
    // A fresh empty set is given to the job, so it no longer shares the set that initStatusBuckets
    // has just replaced.
    getInterviewContext().getJob().setNotifyStates(new HashSet<Status>());
  }

}
