package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayAppModule;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.DataIntegrationException;
import oracle.sysman.emSDK.job.ui.JobResultsIntegration;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Performs integrations with notifications from asreplay specific jobs. Returns a breadcrumb link
 * as an integration, once the job is completed.
 */
public class AsreplayJobResultsIntegration implements JobResultsIntegration
{
  private static Logger m_log = Logger.getLogger(AsreplayJobResultsIntegration.class);
  
  /** The key used to obtain the workload id parameter */
  private static final String PARAM_WKLD_ID = "wkldId";
  
  /** The key used to obtain the workload id parameter */
  private static final String PARAM_WORKLOAD_ID = "workloadId";
  
  /** The key used to obtain the workload name parameter */
  private static final String PARAM_WKLD_NAME = "workloadName";
  
  /** The key used to obtain the trial id parameter */
  private static final String PARAM_TRIAL_ID = "trialId";
  
  /** The key used to obtain the trial name parameter */
  private static final String PARAM_TRIAL_NAME = "trialName";
  
  /** The key used to obtain the test id parameter */
  private static final String PARAM_TEST_ID = "testId";
  
  private static final String COLON = " : ";

  private static final String GET_JOB_SCALAR_PARAM =
      "BEGIN "+
        "EM_ASREPLAY_JOBS.GET_JOB_SCALAR_PARAM(?,?,?); "+
      "END;";

  
  /**
   * Obtains input required for presenting execution result context of the job to user after
   * completion of the job.
   * 
   * <p>
   * Currently, this job, would generate a navigational links headed by a bread crumb navigation
   * link. Workload navigation link would enable right back to resources management for
   * administering a workload or test and define a trial around it upon successful job execution.
   * <br/>
   * Trial navigation link would enable drill down into the results of analysis  
   * or a new analysis on the respective trial. 
   * </p>
   * 
   * @param request
   * @param executionID
   * 
   * @return A Map of integration data.
   * @throws DataIntegrationException in case neither trial nor workload can be found for the job.
   */
  public Map getIntegrationData(HttpServletRequest request, 
                                String executionID) throws DataIntegrationException
  {
    // Create a map containing a breadcrumb for the asreplay service summary page
    /* This breadcrumb would either be for navigation into trial's report or workload's
       resource management base page based on the companion job type. 
    */
    ArrayList arrayList = new ArrayList();

    // The map stays empty unless a trial or workload link is built; every failure path throws
    // instead of returning it.
    Map map = new HashMap();

    Link asreplayLink = new Link();

    // Declare and initialize local variables pertaining to link name and link text
    String linkName = null;
    String linkText = null;
    
    OracleConnection connection = null;  
    // Get connection service:
    ConnectionService connSrv =
      (ConnectionService) ServiceUtil.getService(request.getSession().
                                                   getServletContext(), ConnectionService.class.getName());
    // The connection is closed in finally on every path, including the throw when neither trial
    // nor workload resolves.
    try
    {
      // Get connection:
      connection = (OracleConnection)connSrv.getConnection(request);
      /* For every asreplay job, we should be able to read trial's or workload's parameters
         (id and name) from the job parameters. The type of this entity can further be identified
         if trial parameters could not be read from the job parameters.
      */ 
      // Reading trial parameters from the job
      HashMap params =  retrieveTrialInfo(connection, executionID);
      // If successful, it is a trial specific job
      if (params != null)
      {
        /* Set relevant link name as the trial navigation link. This navigation link would be
           consumed in making the breadcrumb link enabled.
         */        
        linkName = "as-asreplay-trialHome";
        // Retrieve render text of the link which is seen by the user as line of text. This names
        // a successfully created asreplay entity.
        linkText = 
          AsAsreplayUiMsgUtil.getString("ASREPLAY_TRIAL_HEADER") +
          COLON + (String)params.get(PARAM_TRIAL_NAME);
        // Remove trial name as its no longer necessary in navigation.
        params.remove(PARAM_TRIAL_NAME);
      }
      else // Attempt to read workload parameters from job
      {
        /* In case of workload specific jobs, this action would be successful. */
        params = retrieveWorkloadInfo(connection, executionID);
        // Trial info is tried first, so a job carrying both a trial id and a workload id always
        // yields the trial link.
        if (params != null)
        {
          linkName = "as-asreplay-workloadHome";
          linkText = 
            AsAsreplayUiMsgUtil.getString("ASREPLAY_WORKLOAD_HEADER") +
            COLON + (String)params.get(PARAM_WKLD_NAME);
          // Remove workload name as its no longer necessary in navigation.
          params.remove(PARAM_WKLD_NAME);
        }
        else // Neither trial nor workload could be resolved for this job.
          throw new DataIntegrationException(AsAsreplayUiMsgUtil.
                                             getString("INVALID_EXECUTION_ID"));
      }
      // Name the link
      asreplayLink.setName(linkName);
      // Set the link text already obtained above (Trial/workload)
      asreplayLink.setText(linkText);
      // Obtain the faces context URL
      String url = EMServletUtil.getFacesContextUrl(request.getSession().getServletContext());
      // Enhance the url to equip it to navigate to the trial or workload page.
      url = url.concat("/" + linkName + "?"); 

      // Now, with the help of params retrieved by means of jobs framework, which shall be specific
      // either to workload or trial, we would derive its enhanced navigation link...plugged into 
      // the breadcrumb.
      url = URLUtil.appendQueryParams(url, params);
      // The destination carries only ids: the name entries were removed from params above, leaving
      // wkldId, or trialId and testId, as query parameters.
      asreplayLink.setDestination(url);
      
      // Add the link to list of links (prepare them for the breadcrumb).
      arrayList.add(asreplayLink);
      
      // Prepare the breadcrumb (set the multifaceted navigation collection in breadcrumb object)
      map.put("BREADCRUMB_ARRAY_KEY", arrayList);
    }
    catch (SQLException e)
    {
      // Log any exception
      m_log.warning(AsreplayJobResultsIntegration.class.getSimpleName(), e);
      // SQL exception is usually collapsed into a DataIntegration exception, thrown to suffice
      // Job Results navigation contract.
      throw new DataIntegrationException(e.getMessage());
    }
    finally
    {
      // Closing here also covers the DataIntegrationException thrown inside the try, not only SQL
      // failures.
      JDBCUtil.close(connection);
    }
    return map;
  }
  
  /**
   * Returns a map holding "wkldId" and "workloadName", or null when the job has no workloadId
   * parameter, no such workload exists, its name is null or a lookup fails.
   */
  private HashMap retrieveWorkloadInfo(OracleConnection connection, String executionID)
  {
    HashMap workloadInfo = null;
    String wkldId = null;
    String wkldName = null;
    // Workload application module instance
    AsReplayApp am = null;
    /* This method would attempt to find the id of workload parameter from the input executionId.
       This would be the first entity information for Workload.
    */
  wkldId = retrieveJobParam(PARAM_WORKLOAD_ID, executionID, connection);
    // If the id does exist...
    if (wkldId != null)
    {
      // SQL failures are logged and swallowed so the caller sees null and can fall through to its
      // error message.
      try
      {
        // Create working Workload application module instance and try to find a workload with
        // supplied workload id. This is just to finally retrieve id and name of workload 
        // to be sent across for navigation into the workload page.
      am = AsreplayAppModule.create();
      ASReplayWorkloadVORow workload =
          am.findWorkloadById(new oracle.jbo.domain.Number(wkldId));
        if (workload != null)
        {
          // Inspect workload entity row, if it can be retrieved based on the id...
          wkldName = workload.getName();
          // If the name of the workload is resolvable...
          if (wkldName != null)
          {
            // Create the hashmap retaining id and name of the workload
            workloadInfo = new HashMap();
            // The id is stored under "wkldId" although it was read from the job as "workloadId";
            // the workload page link expects the shorter key.
            workloadInfo.put(PARAM_WKLD_ID, wkldId);
            workloadInfo.put(PARAM_WKLD_NAME, wkldName);
          }
        }
      }
      catch (SQLException e)
      {
        m_log.warning(AsreplayJobResultsIntegration.class.getSimpleName(), e);
      }
      finally
      {
        // The module is released even when create or lookup fails, so release must accept a null
        // module.
        AsreplayAppModule.release(am);
      }
    }
    return workloadInfo;
  }
  
  /**
   * Returns a map with "trialId", "trialName" and "testId", or null if any of the three cannot be
   * resolved or a lookup fails.
   */
  private HashMap retrieveTrialInfo(OracleConnection connection, String executionID)
  {
    HashMap trialInfo = null;
    String trialId = null;
    String trialName = null;
    String testId = null;
    /* This method would attempt to find id of trial parameter from input executionId,
      This would be the first entity information for Trial. */
    
    trialId = retrieveJobParam(PARAM_TRIAL_ID, executionID, connection);
    // If id of trial could be resolved successfully...
    if (trialId != null)
    {
      AsReplayApp am = null;
      try
      {
        // Create an instance of application module for working with asreplay entities
          am = AsreplayAppModule.create();
        // Try to find trial based on the id retrieved above using application module
        ASReplayTrialVORow trial = am.findTrialById(new oracle.jbo.domain.Number(trialId));
          // If trial row can be retrieved based on the trial id above, read its name...
          if (trial != null)
          {
            trialName = trial.getName();
            // The test id is read only after the trial row is found, because the trial link needs
            // both values.
            testId = retrieveJobParam(PARAM_TEST_ID, executionID, connection);
          // If trial name and test id can be resolved successfully...
            if (trialName != null && testId!= null)
            {
            trialInfo = new HashMap();
            // Setup a hash of trial metadata to be rendered out as navigation parameters.
            trialInfo.put(PARAM_TRIAL_ID, trialId);
            trialInfo.put(PARAM_TRIAL_NAME, trialName);
              trialInfo.put(PARAM_TEST_ID, testId);
            }
          }
      }
      catch (SQLException e)
      {
        m_log.warning(AsreplayJobResultsIntegration.class.getSimpleName(), e);
      }
      finally
      {
        AsreplayAppModule.release(am);
      }
    }
    return trialInfo;
  }
  
  /**
   * Obtains parameter value with given parameterName and executionID
   * @param paramName
   * @param executionID
   * @param connection
   * @return
   */
  private String retrieveJobParam(String paramName, 
                                  String executionID, 
                                  OracleConnection connection)
  {
    // Returns the parameter value, or null when the call fails or the job has no value for that
    // name; callers treat null as "not this kind of job".
    String retVal = null;
    OracleCallableStatement stmt = null;
    try
    {
      /* Create a callable statement for GET_JOB_SCALAR_PARAM method of EM_ASREPLAY_JOBS, and 
         bind executionId(1) and parameter name(2) to retrieve parameter value (3).   */
      stmt = (OracleCallableStatement)connection.prepareCall(GET_JOB_SCALAR_PARAM);
      stmt.setString(1, executionID);
      stmt.setString(2, paramName);
      // Register out parameter
      stmt.registerOutParameter(3, Types.VARCHAR);
      // Bind order must match the procedure signature: execution id, parameter name, then the
      // VARCHAR out value.
      stmt.execute();
      // Obtain out parameter from JDBC.
      retVal = stmt.getString(3);
    }
    catch (SQLException e)
    {
      // Log the exception
      m_log.warning(AsreplayJobResultsIntegration.class.getSimpleName(), e);
    }
    finally 
    {
      // Close statement    
      JDBCUtil.close(stmt);
    }
    return retVal;
  }
}
