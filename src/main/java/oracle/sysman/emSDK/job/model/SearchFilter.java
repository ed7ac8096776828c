package oracle.sysman.emSDK.job.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Used in searches for Jobs
 * 
 * Allows the user to use queries for jobs whose name {@link #setJobNameFilter(String) matches a string},
 * were owned by a user id, {@link #setJobOwnerFilter(String) matches a string}, and are {@link #setJobTypeFilter(String) of a
 * type}. The user may further restrict the query to jobs operating on {@link #setTargetNameFilter(String) a given name pattern}
 * of {@link #setTargetTypeFilter(String) a particular type}. The user may restrict the type of target to any or all targets
 * ({@link #setTargetCategoryFilter(oracle.sysman.emSDK.job.model.TargetCategory) TargetCategory}). In addition,
 * this allows a user to query for all jobs executed in some previous time window (using {@link #setTimeFrameFilter(int)}
 * as the number of days to go back or, as {@link #setJobRunStatusFilter(java.util.List) a list of possible states}. 
 */
public class SearchFilter
{
  /**
   * Minimum and default time frame: one day
   */
  private static final int ONE_DAY_AGO = (1);                  // in Days

  /**
   * Used for searching the system DB Jobs or Job Executions
   */
  private String m_jobNameFilter      = null;
  private String m_jobOwnerFilter     = null;
  private String m_jobTypeFilter      = null;
  private String m_targetNameFilter   = null;
  private String m_targetTypeFilter   = null;
  private TargetCategory m_targetCategoryFilter = null;
  private int m_timeFrameFilter       = ONE_DAY_AGO; // in Days
  private List<Status> m_jobRunStatusFilter = null;
  
  /**
   * Constructor to create a new SearchFilter object
   */
  public SearchFilter(){}
  
  /**
   * Get the Job Name Filter (empty implies match any)
   * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
   * supported
   * 
   * @return The Job Name Filter 
   * @see #setJobNameFilter(java.lang.String)
   * @see java.sql.PreparedStatement
   */
  public String getJobNameFilter()
  {
    // Name and owner filters are upper-cased here, so callers need not upper-case them; type and
    // target filters are returned as given.
    return (processStringFilter(m_jobNameFilter)).toUpperCase();
  }
  
  /**
   * Get the Job Owner Filter (empty implies match any)
   * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
   * supported)
   * 
   * @return The Job Owner Filter 
   * @see #setJobOwnerFilter(java.lang.String)
   * @see java.sql.PreparedStatement
   */  
  public String getJobOwnerFilter()
  {
    return (processStringFilter(m_jobOwnerFilter)).toUpperCase();
  }
    
  /**
   * Get the Job Type Filter (empty implies match any)
   * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
   * supported)
   * 
   * @return the Job Type Filter
   * @see #setJobTypeFilter(java.lang.String)
   * @see java.sql.PreparedStatement
   */  
 public  String getJobTypeFilter()
 {
   // Not upper-cased, so a job type filter must already be in the stored case.
   return processStringFilter(m_jobTypeFilter);
 }
  
  /**
   * Get the Target name filter (empty string implies match any) <br/>
   * <b>IMPORTANT NOTE:</b>
   * these targets are of the form <tt><em>target_name<em>:<em>target_type<em></tt>
   * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
   * supported)
   * <br/>
   * @return The TargetName filter
   * @see #setTargetNameFilter(java.lang.String)
   * @see #setTargetTypeFilter(String)
   * @see java.sql.PreparedStatement
   * 
   */
  public String getTargetNameFilter()
  {
    return processStringFilter(m_targetNameFilter);
  }
  
  /**
   * Get the Target Type filter (empty string implies match any) <br/>
   * <b>IMPORTANT NOTE:</b>
   * these targets are of the form <tt><em>target_name<em>:<em>target_type<em></tt>
   * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
   * supported)<br/>
   * 
   * @return The Target Type Filter
   * @see #setTargetTypeFilter(String)
   * @see #setTargetNameFilter(String)
   * @see java.sql.PreparedStatement
   */
 public String getTargetTypeFilter()
 {
   return processStringFilter(m_targetTypeFilter);
 }
 
 /**
  * Get the Target Category  (defaults to <tt>{@link TargetCategory#ANY_TARGET ANY_TARGET}</tt>)
  * 
  * @return the Target Category
  * @see #setTargetCategoryFilter(TargetCategory)
  * @see TargetCategory
  */
 public TargetCategory getTargetCategoryFilter()
 {
   if (m_targetCategoryFilter == null)
   {
     // The default is written back on first read, so a null category becomes ANY_TARGET
     // permanently.
     m_targetCategoryFilter = TargetCategory.ANY_TARGET;
   }
   return m_targetCategoryFilter;
 }
 
 /**
  * Get the TimeFrame (defned as the number of days back from right now) Filter (defaults to, and is at least, <tt>1 (one)</tt>)
  * @return The Timeframe filter
  * @see #setTimeFrameFilter(int)
  */
 public int getTimeFrameFilter()
 {
   // Values below one day, including zero and negatives, are raised to one and stored; the setter
   // itself accepts any int.
   if (m_timeFrameFilter < ONE_DAY_AGO)
   {
     m_timeFrameFilter = ONE_DAY_AGO;
   }
   return m_timeFrameFilter;
 }
 
 /**
  * Get the Job Run Status Filter (defaults to a list with a single entry of <tt>{@link Status#BUCKET_FILTER_ALL BUCKET_FILTER_ALL}</tt> for internal compatibility)
  * @return the Job Status Run Filter
  * @see #setJobRunStatusFilter(java.util.List)
  */
 public List<Status> getJobRunStatusFilter()
 {
   List<Status> jRsf_list = m_jobRunStatusFilter;
   
   //FOR INTERNAL USE
   if ( (jRsf_list == null) || (jRsf_list.size() == 0))
   {
     jRsf_list = new ArrayList<Status>();
     jRsf_list.add(Status.BUCKET_FILTER_ALL);
   }  
   return jRsf_list;
 }
 
 /**
  * Set the Job Name Filter (empty implies match any)
  * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
  * supported)
  * 
  * Upper-case is not required
  * 
  * @param jobNameFilter the Job Name Filter
  * @see #getJobNameFilter()
  * @see java.sql.PreparedStatement
  */
 public void setJobNameFilter(String jobNameFilter)
 {
   m_jobNameFilter = jobNameFilter;
 }  
  
 /**
  * Set the Job Owner Filter (empty implies match any)
  * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
  * supported)
  * 
  * Upper-case is not required
  * 
  * @param jobOwnerFilter the Job Owner Filter
  * @see #getJobOwnerFilter()
  * @see java.sql.PreparedStatement
  */
 public void setJobOwnerFilter(String jobOwnerFilter)
 {
   m_jobOwnerFilter = jobOwnerFilter;
 }  

 /**
  * Set the Job Type Filter (empty implies match any)
  * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
  * supported)
  * Upper-case of non-system types REQUIRED by default on this filter
  * @param jobTypeFilter the Job Type Filter to use
  * @see #getJobTypeFilter()
  * @see java.sql.PreparedStatement
  */
 public void setJobTypeFilter(String jobTypeFilter)
 {
   m_jobTypeFilter = jobTypeFilter;
 }  
 
 /**
  * Set the Target Name Filter (empty implies match any)
  * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
  * supported)
  * Upper-case of non-system types is not required.
  * 
  * @see #getTargetNameFilter()
  * @param targetNameFilter the Target Name Filter
  * @see java.sql.PreparedStatement
  */
 public void setTargetNameFilter(String targetNameFilter)
 {
   m_targetNameFilter = targetNameFilter;
 }  

 /**
  * Set the Target Type Filter (empty implies match any)
  * Accepted wildcard characters (converted to sql wildcards <tt>'%'</tt>. Note that currently "<tt>?</tt>" is <em>NOT</em>
  * supported)
  * Upper-case of non-system types REQUIRED by default on this filter
  * 
  * @see #getTargetTypeFilter()
  * @param targetTypeFilter the Target Type Filter
  * @see java.sql.PreparedStatement
  */
 public void setTargetTypeFilter(String targetTypeFilter)
 {
   m_targetTypeFilter = targetTypeFilter;
 }
 
 /**
  * Set the Target Category Filter (defaults to <tt>{@link TargetCategory#ANY_TARGET ANY_TARGET}</tt>)
  * @see #getTargetCategoryFilter()
  * @param targetCategoryFilter the Target Category to use
  * @see TargetCategory
  */
 public void setTargetCategoryFilter(TargetCategory targetCategoryFilter)
 {
   m_targetCategoryFilter = targetCategoryFilter;
 }

 /**
  * Set the TimeFrame filter. Defined as the number of days back from right now
  * @param timeFrameFilter the number of days back from right now. Values less than <tt>1</tt> are treated as <tt>1</tt>
  */
 public void setTimeFrameFilter(int timeFrameFilter)
 {
   m_timeFrameFilter = timeFrameFilter;
 }

 
 /**
  * Set the Job Run Status Filter (defaults to a list with a single entry of <tt>{@link Status#BUCKET_FILTER_ALL BUCKET_FILTER_ALL}</tt>)
  * @param jobRunStatusFilter A List&lt;Status&gt; of all the allowable statuses
  * @see #getJobRunStatusFilter()
  * @see oracle.sysman.emSDK.job.model.Status
  */
 public void setJobRunStatusFilter(List<Status> jobRunStatusFilter)
 {
   // The list is kept by reference, so later changes by the caller affect this filter.
   m_jobRunStatusFilter = jobRunStatusFilter;
 }

 private static String processStringFilter(String searchString)
 {
   // An empty or null filter becomes the single SQL wildcard, which matches any value.
   if (LangUtil.isEmpty(searchString))
   {
     return "%";
   }
   // Only '*' is translated; a literal '%' or '_' in the input passes through and is read by SQL
   // LIKE as a wildcard.
   return (searchString.replace('*', '%'));
 }
}
