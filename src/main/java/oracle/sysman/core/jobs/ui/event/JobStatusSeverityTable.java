/*
 * Builds a two-level tree model for a job status severity table: each top-level node is a status
 * bucket, and its children are the individual job statuses grouped under that bucket. Both
 * constructors take bucket labels, either read from the current request or passed in, and build
 * the tree once. Every node holds a five-element array: label, localized severity, image path,
 * description and a parent flag. A status is critical only if it appears in the critical list, and
 * a bucket's severity is derived from the statuses under it.
 */
package oracle.sysman.core.jobs.ui.event;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class JobStatusSeverityTable
{

  private String[]         m_statusBucketLabels;

  private TreeModel        m_treeModel = null;
  
  /**
   * Index i here matches row i of m_jobStatusIDs, so both arrays must keep the same order and
   * length.
   */
  private static final String[] m_jobStatusBucketIDs = {
    "STATUS_BUCKET_SCHEDULED", 
    "STATUS_BUCKET_RUNNING",
    "STATUS_BUCKET_ACTION_REQUIRED",
    "STATUS_BUCKET_SUSPENDED",
    "STATUS_BUCKET_OK",
    "STATUS_BUCKET_PROBLEM"
  };
  
  /**
   * Each row lists the statuses shown under the bucket at the same index; for example, row 2 holds
   * only STATUS_ACTION_REQUIRED.
   */
  private static final String[][] m_jobStatusIDs = {
    {"STATUS_SCHEDULED", "STATUS_QUEUED", "STATUS_WAITING"},
    {"STATUS_EXECUTING", "STATUS_STOP_PENDING", "STATUS_SUSPEND_PENDING"},
    {"STATUS_ACTION_REQUIRED"},
    {"STATUS_SUSPENDED_USER", "STATUS_SUSPENDED_AGENT_DOWN", "STATUS_SUSPENDED_LOCK", "STATUS_SUSPENDED_EVENT", "STATUS_SUSPENDED_BLACKOUT", "STATUS_BROKEN_TARGET"},
    {"STATUS_COMPLETED"},
    {"STATUS_ABORTED", "STATUS_FAILED", "STATUS_STOPPED", "STATUS_SKIPPED", "STATUS_REASSIGNED", "STATUS_MISSING_CREDS"}
  };
  
  /**
   * Any status listed here yields SEVERITY_CRITICAL in getJobStatusSeverityID, and every other
   * status is informational.
   */
  private static final String[] m_critical = {
    "STATUS_ACTION_REQUIRED", "STATUS_SUSPENDED_AGENT_DOWN", "STATUS_MISSING_CREDS", "STATUS_ABORTED", "STATUS_FAILED", "STATUS_REASSIGNED"
  }; 

  public JobStatusSeverityTable() {
    HttpServletRequest request = JobADFUtil.getRequestObj();
    m_statusBucketLabels = JobADFUtil.getJobStatusBucketLabels(request);
    initTreeTable();
  }
   
   public JobStatusSeverityTable(String[] statusBucketLabels) {
    m_statusBucketLabels = statusBucketLabels;
    this.initTreeTable();
   }
   
   public int getStatusBucketLabelsSize()
   {
     if (m_statusBucketLabels == null)
     {
       return 0;
     }
     // Reports three times the label count, so six labels give 18; a null label array gives 0.
     return (m_statusBucketLabels.length * 3);
   }
   
   public TreeModel getTreeModel() {
     return m_treeModel;
   }

   public void setTreeModel(TreeModel treeModel) {
     this.m_treeModel = treeModel;
   }

    public void setEmptyString(String emptyString)
    {
    }

    public String getEmptyString()
    {
      return "";
    }
    
    private void initTreeTable()
    {
      // The tree is built only once, and a model set through setTreeModel is kept as it is.
      if (m_treeModel == null)
      {
        m_treeModel = GetBucketTreeTable(m_statusBucketLabels);
      }
    }
   
   private TreeModel GetBucketTreeTable(String[] jobBucketLabels)
   {
    List<JobSeverityTreeNode> rootNodeList = new ArrayList<JobSeverityTreeNode>();
    ResourceBundle rsSdkBndl = NLSUtil.getBundle(JobSDKMsg.class.getName(),JobADFUtil.getRequestObj());
    for ( int i = 0; i < jobBucketLabels.length; i++ )
    {
      String currBucketLabel = jobBucketLabels[i];
      // Recovers the bucket's row in the static tables by matching the localized bucket name
      // against the label.
      int idx = getBucketIdx(currBucketLabel);
      String currBucketMsgID = m_jobStatusBucketIDs[idx];
     
     //make the parent node
      Object [] jobBucketObj = new Object[5];
      jobBucketObj[0] = currBucketLabel;
      // For example, the problem bucket mixes ABORTED, which is critical, with STOPPED, which is
      // informational, so it becomes SEVERITY_ALL.
      String severityID = getBucketSeverityID(currBucketMsgID);
      jobBucketObj[1] = rsSdkBndl.getString(severityID); 
      // A null severity falls through to the empty-image path, so bucket rows get no severity
      // icon.
      jobBucketObj[2] = getImageSource(null);
      jobBucketObj[3] = getJobBucketDescription(currBucketMsgID, severityID);
      // True marks a bucket row, while status rows below get false.
      jobBucketObj[4] = true;
      
      JobSeverityTreeNode bucketNode = new JobSeverityTreeNode(jobBucketObj);
      //make the child node      
      
      for ( int k = 0; k < m_jobStatusIDs[idx].length; k++ ) 
      {
        Object[] jobStatusObj = new Object[5];
        String currJobStatusMsgID = getJobStatusMsgIDFromBucket(idx, k);
        jobStatusObj[0] = rsSdkBndl.getString(currJobStatusMsgID);
        severityID = getJobStatusSeverityID(currJobStatusMsgID);
        jobStatusObj[1] = rsSdkBndl.getString(severityID);
        jobStatusObj[2] = getImageSource(severityID); 
        jobStatusObj[3] = getJobStatusDescription(currJobStatusMsgID, severityID);
        jobStatusObj[4] = false;
         
         JobSeverityTreeNode jobStatusNode = new JobSeverityTreeNode(jobStatusObj);
         bucketNode.addChild(jobStatusNode);
      }
      rootNodeList.add(bucketNode);
    }
    
    // ChildPropertyTreeModel reads the "children" property of each node to find its child nodes.
    return new ChildPropertyTreeModel(rootNodeList, "children");
    
   }
   
   /**
    * Returns the position of the bucket whose localized name equals the label, or -1 when the
    * bundle is null or no bucket matches.
    */
   private int getBucketIdx(String jobBucketLabel)
   {
    ResourceBundle rsSdkBndl = NLSUtil.getBundle(JobSDKMsg.class.getName(),JobADFUtil.getRequestObj());
    if (rsSdkBndl == null )
    {
      return -1;
    }
    for ( int i = 0; i < m_jobStatusBucketIDs.length; i++ )
    {
      if (m_jobStatusBucketIDs[i] == "")
      {
        return -1;
      }
      if(rsSdkBndl.getString(m_jobStatusBucketIDs[i]).equals(jobBucketLabel))
      {
        return i;
      }
    }
    return -1;
   }
   
   private String getJobStatusMsgIDFromBucket(int bucketIdx, int jobStatusIdx)
   { 
    // Indexes outside the table fall through to an empty string instead of throwing.
    if (bucketIdx > -1 && jobStatusIdx >= 0 )
    {
      if ((bucketIdx < m_jobStatusBucketIDs.length) && (jobStatusIdx < m_jobStatusIDs[bucketIdx].length))
      {
          return m_jobStatusIDs[bucketIdx][jobStatusIdx];
      }
    }
      return "";
   }
   
   
   private String getJobStatusSeverityID(String jobStatusMsgID)
   {
    for ( int i = 0; i < m_critical.length; i++)
    {
      if ( m_critical[i] == jobStatusMsgID )
      {
        return "SEVERITY_CRITICAL";
      }
    }
    return "SEVERITY_INFORMATIONAL";
  }
   
   /**
    * Scans the statuses of the matching bucket and sets one flag for critical and one for
    * informational; the loop stops after that bucket. Example: the running bucket has only
    * informational statuses, so it returns SEVERITY_INFORMATIONAL.
    */
   private String getBucketSeverityID(String bucketMsgID)
   {
    boolean[] severityArr = {false, false};
    String severityMsgID;
    boolean found = false;
    for ( int i = 0; i < m_jobStatusBucketIDs.length; i++)
    {
      if ( bucketMsgID == m_jobStatusBucketIDs[i] )
      {
        for ( int j = 0; j < m_jobStatusIDs[i].length; j++)
        {
          severityMsgID = getJobStatusSeverityID(m_jobStatusIDs[i][j]);
          if ( severityMsgID == "SEVERITY_CRITICAL")
          {
            severityArr[0] = true;
          }
          if ( severityMsgID == "SEVERITY_INFORMATIONAL")
          {
            severityArr[1] = true;
          }
         }
        found = true;
      }
      if (found)
      {
        break;
      }
    }
    
    // Both flags set means the bucket mixes severities.
    if (severityArr[0] && severityArr[1] )
    {
      return "SEVERITY_ALL";
    }
    
    else if ( severityArr[0] )
    {
      return "SEVERITY_CRITICAL";
    }
    
    else 
    {
      return "SEVERITY_INFORMATIONAL";
    }
   }
   
   /**
    * Maps a severity ID to an image path; SEVERITY_ALL gives an empty string, and null or unknown
    * IDs give the empty image.
    */
   private String getImageSource (String severityID)
   {
     final String critiSource = "/images/error.png";
     final String infoSource = "/images/info.png";
     final String multiSource = "";
     final String noSource = "/images/emskin/emptyimage.png";
    
     if ( severityID == "SEVERITY_ALL" )
     
     return multiSource;
    else if ( severityID == "SEVERITY_CRITICAL" )
     return critiSource;
    else if ( severityID == "SEVERITY_INFORMATIONAL" )
     return infoSource;
    else return noSource;
       
   }
   
   /**
    * For SEVERITY_ALL, the multi-severity message receives both localized severity names as its
    * two arguments. Critical and informational use the single-argument message, and any other ID
    * returns an empty string.
    */
   private String getJobBucketDescription (String jobBucketMsgID, String severityID)
   {
    ResourceBundle coreJobsUiMsg = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",JobADFUtil.getRequestObj());
    ResourceBundle rsSdkBndl = NLSUtil.getBundle(JobSDKMsg.class.getName(),JobADFUtil.getRequestObj());
   
    String sevMsg = "";
    if ( severityID == "SEVERITY_ALL" )
    {
      sevMsg = coreJobsUiMsg.getString("JOB_TREETABLE_BUCKET_MULTI_SEVERITY_MSG");
      Object[] args_multi = {rsSdkBndl.getString("SEVERITY_CRITICAL"), rsSdkBndl.getString("SEVERITY_INFORMATIONAL")};
      return MessageFormat.format(sevMsg, args_multi);
    }
   
    sevMsg = coreJobsUiMsg.getString("JOB_TREETABLE_BUCKET_SEVERITY_MSG");   

    Object[] args_sing = new Object[1]; 
     
    if ( severityID == "SEVERITY_CRITICAL" )
     {
      args_sing[0] = rsSdkBndl.getString("SEVERITY_CRITICAL");
      return MessageFormat.format(sevMsg, args_sing);
     }
    else if ( severityID == "SEVERITY_INFORMATIONAL" )
     {
      args_sing[0] = rsSdkBndl.getString("SEVERITY_INFORMATIONAL");
      return MessageFormat.format(sevMsg, args_sing);
     }
    else return "";
   }
   
   private String getJobStatusDescription (String jobStatusMsgID, String severityID)
   {
    ResourceBundle coreJobsUiMsg = NLSUtil.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",JobADFUtil.getRequestObj());
    ResourceBundle rsSdkBndl = NLSUtil.getBundle(JobSDKMsg.class.getName(),JobADFUtil.getRequestObj());
    
    String sevMsg = coreJobsUiMsg.getString("JOB_TREETABLE_STATUS_SEVERITY_MSG");
    
    // The localized status name becomes the first message argument and the localized severity name
    // the second.
    Object[] args = { rsSdkBndl.getString(jobStatusMsgID) , rsSdkBndl.getString(severityID) };
    return MessageFormat.format(sevMsg, args);
   }
    

}
