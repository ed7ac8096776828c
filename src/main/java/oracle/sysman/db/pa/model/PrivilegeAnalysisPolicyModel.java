/*
 * Backs a single privilege analysis policy page whose content depends on the action set before
 * initializeData runs. That method binds a PolicyService to the target. It then loads either a
 * policy and role list for the create-like action, an existing policy for viewing or analysis, the
 * policy's job history, or its scheduled jobs. With no recognised action, it prepares an empty
 * policy and a role list for a new one. Afterwards the page edits the policy condition, narrows
 * roles by a search string and reads SQL text through the accessors.
 */
package oracle.sysman.db.pa.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.bean.JobInfo;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;

public class PrivilegeAnalysisPolicyModel extends EMObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAnalysisPolicyModel.class);

  /**
   * Policy name
   */
  private String policyName = "";

  /**
   *to store the value of action performed on the policy, Ex: CREATE_LIKE, VIEW_POLICY, ANALYZE_POLICY
   */
  private String policyAction;

  /**
   * Capture Policy Information
   */
  private CapturePolicyBean policy = null;

  /**
   * Role selection string
   */
  private String searchRole = "";

  /**
   * This list is populated based on search string
   */
  private ArrayList<String> roles = null;

  /**
   * Policy Service instance
   */
  private PolicyService paPolicyService = null;

  /**
   * Show SQL string
   */
  private String showSQL = null;

  // History of the jobs of the policy
  private List<JobInfo> jobHistoryList;

  // Scheduled jobs of the policy
  private List<JobInfo> scheduledJobs;

  // filter for jobs table of complete or scheduled jobs information
  // can be : ALL or SCHEDULED or COMPLETED
  private String jobsFilter;

  // filter for jobs table on criteria policy
  private String jobsPolicyNameFilter;

  private boolean invalidCondition = false;
  
  public PrivilegeAnalysisPolicyModel()
  {
    super();
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicy(CapturePolicyBean policy)
  {
    this.policy = policy;
  }

  public CapturePolicyBean getPolicy()
  {
    return policy;
  }

  public void initializeData()
  {
    // Must run before any method that uses the service; refineRolesAsPerSearch relies on this
    // field being set.
    paPolicyService = PolicyService.getInstance(getTargetName(), getTargetType());

    // call the pa service to get the Policy Info
    if(policyAction != null && policyAction.equals("CREATE_LIKE"))
    {
      try
      {
        // Roles are filtered by the current searchRole, which is an empty string unless it was set
        // beforehand.
        roles = paPolicyService.getRolesList(searchRole);
        policy = paPolicyService.getPolicyBeanForCreateLike(policyName);
      }
      catch(SQLException e)
      {
        s_log.error("Unable to initialize the PrivilegeAnalysisPolicyModel:"+e.getMessage());
        // In the three policy-loading branches a failure is rethrown unchecked with the
        // SQLException as its cause, so initializeData fails instead of leaving policy unset.
        throw new IllegalStateException("Unable to initialize the PrivilegeAnalysisPolicyModel", e);
      }
    }
    else if(policyAction != null && policyAction.equals("VIEW_POLICY"))
    {

      try
      {
        policy = paPolicyService.getPolicyBean(policyName);
      }
      catch(SQLException e)
      {
        s_log.error("Unable to initialize the PrivilegeAnalysisPolicyModel:"+e.getMessage());
        throw new IllegalStateException("Unable to initialize the PrivilegeAnalysisPolicyModel", e);
      }
    }
    else if(policyAction != null && policyAction.equals("ANALYZE_POLICY"))
    {
      try
      {
        policy = paPolicyService.getPolicyBean(policyName);
      }
      catch(SQLException e)
      {
        s_log.error("Unable to initialize the PrivilegeAnalysisPolicyModel:"+e.getMessage());
        throw new IllegalStateException("Unable to initialize the PrivilegeAnalysisPolicyModel", e);
      }
    }
    else if(policyAction != null && policyAction.equals("JOB_HISTORY"))
    {
      if(policyName != null)
      {
        // Double quotes become underscores, so a name given as "MY_POL" with its quotes yields the
        // filter _MY_POL_. When policyName is null, the filter keeps whatever value it already
        // had.
        jobsPolicyNameFilter= policyName.replaceAll("\"", "_");
      }
      // Job history is always loaded with the "ALL" filter, whatever jobsFilter held before.
      jobsFilter = "ALL";
     try
     {
       this.jobHistoryList = paPolicyService.getJobHistory(jobsPolicyNameFilter,jobsFilter);
     }
     catch (SQLException e)
     {
       // Unlike the policy branches, a failure here is only logged, and jobHistoryList keeps its
       // previous value.
       s_log.error("Exception while getting job History:"+e.getMessage());
     }
    }
    else if(policyAction != null && policyAction.equals("SCHEDULED_JOBS"))
    {
      if(policyName != null)
      {
        jobsPolicyNameFilter = policyName.replaceAll("\"", "_");
      }
      // The same quote replacement is applied to the filter, and this branch has no SQLException
      // handler, unlike the job-history branch.
      scheduledJobs = paPolicyService.getScheduledJobInfo(jobsPolicyNameFilter,true);
    }
    else
    {
      // Handles a null or unrecognised action with a blank policy and the role list for the
      // current search.
      roles = paPolicyService.getRolesList(searchRole);
      policy = new CapturePolicyBean();
    }
  }

  public void setSearchRole(String searchRole)
  {
    this.searchRole = searchRole;
  }

  public String getSearchRole()
  {
    return searchRole;
  }

  /**
   * Requires initializeData to have run first, since paPolicyService is null until then.
   */
  public void refineRolesAsPerSearch()
  {
    setRoles(paPolicyService.getRolesList(searchRole));
  }

  public void setRoles(ArrayList<String> roles)
  {
    this.roles = roles;
  }

  public ArrayList<String> getRoles()
  {
    return roles;
  }

  public void setPaPolicyService(PolicyService paPolicyService)
  {
    this.paPolicyService = paPolicyService;
  }

  public PolicyService getPaPolicyService()
  {
    return paPolicyService;
  }

  public void setPolicyExpression(String sPopupPolicyExp)
  {
    // A null expression is ignored; otherwise policy must already exist. That holds after
    // initializeData, except in the job-history and scheduled-jobs branches, which leave policy as
    // it was.
    if(sPopupPolicyExp != null)
    {
      policy.setCondition(sPopupPolicyExp);
    }
  }

  public void setShowSQL(String showSQL)
  {
    this.showSQL = showSQL;
  }

  public String getShowSQL()
  {
    // With no policy loaded this returns an empty string instead of any stored SQL.
    if(policy == null)
      return "";

    return showSQL;
  }

  public void setPolicyAction(String policyAction)
  {
    this.policyAction = policyAction;
  }

  public String getPolicyAction()
  {
    return policyAction;
  }

  public void setJobHistoryList(List<JobInfo> jobHistoryList)
  {
    this.jobHistoryList = jobHistoryList;
  }

  public List<JobInfo> getJobHistoryList()
  {
    return jobHistoryList;
  }

  public void setJobsFilter(String jobsFilter)
  {
    this.jobsFilter = jobsFilter;
  }

  public String getJobsFilter()
  {
    return jobsFilter;
  }

  public void setJobsPolicyNameFilter(String jobsPolicyNameFilter)
  {
    // Quotes are replaced only for non-empty input, so null and "" are stored unchanged, while a"b
    // becomes a_b.
    if(jobsPolicyNameFilter != null && !(jobsPolicyNameFilter.equals("")))
    {
      jobsPolicyNameFilter=jobsPolicyNameFilter.replaceAll("\"", "_");
    }
    this.jobsPolicyNameFilter = jobsPolicyNameFilter;
  }

  public String getJobsPolicyNameFilter()
  {
    return jobsPolicyNameFilter;
  }

  public void setScheduledJobs(List<JobInfo> scheduledJobs)
  {
    this.scheduledJobs = scheduledJobs;
  }

  public List<JobInfo> getScheduledJobs()
  {
    return scheduledJobs;
  }

  public void setInvalidCondition(boolean invalidCondition)
  {
    this.invalidCondition = invalidCondition;
  }

  public boolean isInvalidCondition()
  {
    return invalidCondition;
  }
}
