package oracle.sysman.core.swlib.ui.pagemodel;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.swlib.common.util.LocationStatisticsRefresh;
import oracle.sysman.swlib.impl.component.dao.UpgradeDAO;
import oracle.sysman.swlib.impl.component.upgrade.UpgradedLocationImpl;

public class PostUpgradeReconfigPageModel extends EMObject
{
  
  private static Logger logger = Logger.getLogger("core.swlib.admin.ui");
  
  private List<UpgradedLocationInfo>  m_locations = null;
 
  public PostUpgradeReconfigPageModel(){
  }
  
  /**
   * Loads the upgraded locations once.
   */
  public void initializeData()
  {
    // The list is built only on the first call, so later calls keep the same list and its user
    // edits; a page that failed to load tries again because the field stays null.
    if(m_locations == null)
    {
      m_locations = getLocationsFromFirstPrinciples();
    }
  }
    
  /**
   *@return the upgraded locations
   */
  public List<UpgradedLocationInfo> getLocations()
  {
    return m_locations;
  }
  
  
  /**Find all the upgraded locations from DAO
   * 
   * @return list of UpgradedLocationInfo objects.
   */
  private List<UpgradedLocationInfo> getLocationsFromFirstPrinciples()
  {
    List<UpgradedLocationInfo> result = new ArrayList<UpgradedLocationInfo>();
    
    UpgradeDAO dao = setContextAndGetDao();
    
    List<UpgradedLocationImpl> locations = null;
    try
    {
      locations = dao.getUpgradedLocations();
    }
    catch(Exception e)
    {
      // throwPageLoadException always throws, so a failed DAO call never reaches the loop below
      // with a null list.
      throwPageLoadException(e);
    }
    
    // A null result from the DAO gives an empty list, which disables the buttons through
    // isReconfigDisabled.
    if(locations != null)
    {
      for(UpgradedLocationImpl location:locations)
      {
        UpgradedLocationInfo uli = new UpgradedLocationInfo(location);
        result.add(uli);
      }
    }
    
    return result;
    
  }
  
  /**
   * Handler for "Reconfigure" button
   */
  public void handleReconfig()
  {
    //Get the swlib context and set it
    setSwlibContext();
    
    // Returns null when there are no locations, and then no message is shown.
    String jobName = handleReconfigAndValidate(false);
    
    if (jobName != null)
    {
      String detailMsg = "A job with name '"
          + jobName + "' has been submitted for reconfiguration of Software Library";
    
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true);
    }
  }

  
  /**
   * Code that is common between reconfigure and validate method
   * @param onlyValidate boolean indicating if this job is validation only or reconfig.
   * @return jobName
   */
  private String handleReconfigAndValidate(boolean onlyValidate)
  {
    // With no locations nothing is submitted, neither the job nor the statistics refresh, and null
    // is returned.
    if(m_locations != null && m_locations.size() > 0)
    {
      String[] oldPaths = new String[m_locations.size()];
      String[] newPaths = new String[m_locations.size()];
      String[] oldLocNames = new String[m_locations.size()];
      
      
      int i = 0;

      
      for(UpgradedLocationInfo uli: m_locations)
      {
        String name = uli.getName();
        String newPath = uli.getNewPath();
        String oldPath = uli.getOldPath();
        
        // On Windows backslashes become forward slashes, for example "C:\swlib\new" becomes
        // "C:/swlib/new"; trimming also happens only on this platform.
        if (File.separator.equals("\\"))
        {
          newPath = newPath.replaceAll("\\\\", "/");
          newPath = newPath.trim();
        }
        
       // A trailing slash is appended when missing, so "/u01/new" becomes "/u01/new/". An empty
       // new path throws StringIndexOutOfBoundsException here, and a null one throws
       // NullPointerException.
       if (!"/".equals(newPath.substring(newPath.length() - 1))) 
       {
         newPath += "/";
       }
       
        // The three arrays share index i, so entry i of each describes the same location; the job
        // relies on this order.
        newPaths[i] = newPath;
        oldPaths[i] = oldPath;
        oldLocNames[i] = name;
        i++;
      }
      
      // The returned value is the job name, not a status code.
      String status = submitReconfigJob(oldLocNames, newPaths, oldPaths, onlyValidate);
      
      //Call status refresh for the job if the job is not validate.
      if(!onlyValidate)
      {    
        // A failed statistics refresh is only logged, so the reconfiguration job already submitted
        // stays in place.
        try
        {
          LocationStatisticsRefresh.submitLocStatsRefreshJob(null);
        }
        catch(Exception e)
        {
          logger.severe("Could not submit the refresh location stats job", e);
        }
      }
      
      return status;
      
    }
    
    return null;
  }
  
  
  /**
   * Handler for "Validate" button
   */
  public void handleValidate()
  {
    String jobName = handleReconfigAndValidate(true);
    
    if (jobName != null)
    {
      String detailMsg = "A job with name '"
          + jobName + "' has been submitted for validation of reconfiguration of Software Library";
     
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg,
          true, "emT:inlineMsgParentLayout");
    }
      
  }
  
  public boolean isReconfigDisabled()
  {
    return m_locations == null || m_locations.size() == 0;
  }
  

 
  /**Helper method to throw an exception in case of failure to initialize.
   * 
   * @param e exception
   */
  private void throwPageLoadException(Exception e)
  {
    String concise = "An error has encountered during load of this page.";
    String detail = "Please check logs for detail.";
    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(detail), e);
    
  }
  
  /**Sets the swlib context and returns the upgrade DAO.
   * 
   * @return upgradedDAO.
   */
  private UpgradeDAO setContextAndGetDao()
  {
    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
     
    ProvisionContext pc = null;
    try
    {
      // throwPageLoadException always throws, so pc is never null when it is passed to setContext
      // below.
      pc = new SWLibContext(emCtx.getConnection(), emCtx.getEMUser());
    }
    catch(SQLException se)
    {    
      throwPageLoadException(se);
    }
    
    ProvisioningRequest.setContext(pc);
    
    UpgradeDAO dao = new UpgradeDAO(pc);
    return dao;
  }

  
 
  /**
   * Submits the reconfigure job.
   * 
   * @param oldLocNames names of the upgraded locations
   * @param newPaths new paths of the locations
   * @param oldPaths old paths of the locations
   * @param onlyValidate true if the job should only validate
   * @return the name of the submitted job
   */
  private String submitReconfigJob(String[] oldLocNames, String[] newPaths, String[] oldPaths, boolean onlyValidate)
  {
    try
    {
      // The name is made unique by the current time as given by Date.toString, and it is the text
      // shown to the user.
      String jobName = "SwlibUpgradeLocations " + new Date().toString();
      Job jobinfo = Job.createForNew(jobName, "SwlibUpgradeLocations", "SwlibUpgradeLocations.xml");

      // Set the oms host as the target for this job.
      String hostName = ConfigManager.getInstance()
          .getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
      // The job runs on the host named by the console server host property.
      Target omsHost = new JobTarget(hostName, "host");
      jobinfo.addTarget(omsHost);

    
      JobVariable[] jvars = new JobVariable[4];
      jvars[0] = new JobVariable("oldLocPaths", oldPaths);
      jvars[1] = new JobVariable("newLocPaths", newPaths);
      // The flag is passed as the string "true" or "false".
      String onlyVal = new Boolean(onlyValidate).toString();
      jvars[2] = new JobVariable("onlyValidate", onlyVal);
      jvars[3] = new JobVariable("oldLocNames", oldLocNames);
    
      jobinfo.addVariables(jvars);
    
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      java.sql.Connection conn = emCtx.getConnection();

      JobManager.instance().submitJob(conn, jobinfo);

      String[] ret = new String[2];
      ret[0] = jobinfo.getJobId();
      ret[1] = jobinfo.getExecutionId();
      
      System.out.println("Job Id : "+ret[0]);
      System.out.println("Job execution id : "+ret[1]);
      
      // The submission is committed here on the execution context connection; without this commit
      // the job would not be kept.
      conn.commit();
      return jobName;
    }
    catch (SQLException sqe)
    {
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage("An error was encountered during reconfigure job invocation"),
          new LocalizedMessage("Please see the log for detail."), sqe);
    }
  }
  
  /**
   * Sets the SWLib context
   */
  private void setSwlibContext()
  {
      ProvisioningRequest.setContext(new SWLibContext(getConnection(), 
        EMExecutionContext.getExecutionContext().getEMUser()));
  }
}
