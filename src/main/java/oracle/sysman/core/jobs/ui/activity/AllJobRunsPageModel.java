/*
 * Keeps per-view state for the job runs list: the job name and guid used in the run details popup
 * title, and a map of status bucket codes that feeds the "status" bind on AllJobRunsVOImpl. The
 * map starts with every bucket from JobRunStatus plus the ALL_STATUS_TOGGLE key. The add and
 * remove methods reshape the map before appendStatusBucketWhereClause pushes its keys to the view
 * object.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.core.jobs.ui.event.JobADFUtil;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.JobRunStatus;
import oracle.sysman.core.jobs.uimodel.view.AllJobRunsVOImpl;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AllJobRunsPageModel {

  /**
   * AllJobRunsViewBean declares the same -999 value and passes its codes here, so the two
   * constants must stay equal.
   */
  public static final Integer ALL_STATUS_TOGGLE = Integer.valueOf(-999);

  private String m_selectedGuid;

  private String m_selectedJobName;

  /**
   * A key counts as selected only when its value is true.
   */
  private Map<Integer,Boolean> m_selectedStatusBuckets = new HashMap<Integer, Boolean>();

  public AllJobRunsPageModel()
  {
    setDefaultStatusBucketsForSearch();
  }

  private void setDefaultStatusBucketsForSearch()
  {
    Set<Status> statusBuckets = JobRunStatus.getAllStatusBuckets();
    for (Status statusBucket : statusBuckets)
    {
      m_selectedStatusBuckets.put(statusBucket.getCode(), true);
    }
    m_selectedStatusBuckets.put(ALL_STATUS_TOGGLE,true);
  }

  public String getSelectedGuid()
  {
    return m_selectedGuid;
  }

  public void setSelectedGuid(String selectedGuid)
  {
    this.m_selectedGuid = selectedGuid;
  }

  public void setSelectedJobName(String selectedJobName)
  {
    this.m_selectedJobName = selectedJobName;
  }

  public String getSelectedJobName()
  {
    return m_selectedJobName;
  }

  public String getRunDetailWindowTitle()
  {
    // The pattern's {0} receives the job name and {1} the guid.
    ResourceBundle coreJobsUiMsg = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", JobADFUtil.getRequestObj());
    String resourceString = coreJobsUiMsg.getString("RUN_DETAILS_POPUP_TITLE");
    String formattedString = MessageFormat.format(resourceString, m_selectedJobName, m_selectedGuid);
    return formattedString;
  }

  /**
   * Only the map's keys are bound and their Boolean values are ignored, so the -999 code is part
   * of the array whenever it is in the map.
   */
  public void appendStatusBucketWhereClause(AllJobRunsVOImpl vo)
  {
    // binds the codes of all selected status buckets to the "status" parameter
    vo.setNamedWhereClauseParam("status", m_selectedStatusBuckets.keySet().toArray());
  }

  public void setSelectedStatusBuckets(Map<Integer, Boolean> selectedStatusToggles)
  {
    this.m_selectedStatusBuckets = selectedStatusToggles;
  }

  public Map<Integer, Boolean> getSelectedStatusBuckets()
  {
    return m_selectedStatusBuckets;
  }

  /**
   * From the default map, adding the OK code swaps in an empty map and leaves only {OK}. Adding
   * -999 after that refills every default bucket plus -999, and the final put is then skipped.
   */
  public void addStatusBucketToSelectedList(Integer statusBucket)
  {
    if (isGivenStatusBucketSelected(ALL_STATUS_TOGGLE))
    {
      if (!ALL_STATUS_TOGGLE.equals(statusBucket))
      {
        m_selectedStatusBuckets = new HashMap<Integer, Boolean>();
      }
    }
    else
    {
      if (ALL_STATUS_TOGGLE.equals(statusBucket))
      {
        setDefaultStatusBucketsForSearch();
      }
    }
    if (!isGivenStatusBucketSelected(statusBucket))
    {
      m_selectedStatusBuckets.put(statusBucket, true);
    }
  }

  /**
   * Codes that are not in the map are ignored. Removing -999 empties the whole map, while removing
   * any other code deletes only that key.
   */
  public void removeStatusBucketFromSelectedList(Integer statusBucket)
  {
    if (m_selectedStatusBuckets.keySet().contains(statusBucket))
    {
      if (ALL_STATUS_TOGGLE.equals(statusBucket))
      {
        m_selectedStatusBuckets = new HashMap<Integer, Boolean>();
      }
      else
      {
        m_selectedStatusBuckets.remove(statusBucket);
      }
    }
  }

  public boolean isGivenStatusBucketSelected(Integer statusBucket)
  {
    return m_selectedStatusBuckets.containsKey(statusBucket) && m_selectedStatusBuckets.get(statusBucket).booleanValue();
  }
}
