/*
 * Polls a cloud service for the state of in-progress CREATE requests and copies the outcome onto
 * local request records, running as a job command. executeCommand sets up the CfwContext and the
 * job connection, then fetchRequests reads the pending requests grouped by action name.
 * updateRequestStatus handles each request: it GETs the request's URL, parses the JSON job reply,
 * maps the job and service states to a RequestStatus and stores that status when there is one.
 * Every step writes a line to the job output through writeOutput, which needs m_oManager and
 * m_oConnection to be set first.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.cloud.CloudJsonUtils;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudConnectionEntity;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.rest.IRestClient;
import oracle.sysman.emInternalSDK.cfw.core.rest.RestResponse;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 *  Job Command to sync up with Cloud to track status of the request
 */
public class CfwCloudRequestStatusSyncCommand implements CommandExecutor
{
  private static Logger logger=Logger.getLogger(CfwCloudRequestStatusSyncCommand.class);
  public static final String DP_VAR_SERVICE_TPE = "serviceType";

  /**
   * The service type name is the bind value that filters fetchRequests and also the type passed to
   * CfwHybridCloudUtils when each REST client is built.
   */
  String serviceType = "OPC_DBCS_SERVICE_TYPE";

  private IRestClient restClient;
  protected CommandManager m_oManager;
  protected Connection m_oConnection;

  /**
   * Writes one line to the job output; a null output is only logged and still counts as success.
   * The writer is fetched on every call, then closed and committed in finally, so each line is
   * committed on its own. Returns false if getting or writing the writer fails; after a good
   * write, a close or commit failure is only logged.
   */
  protected boolean writeOutput(String output) throws IOException
  {
    logger.fine(output);
    if (output == null) {
      return true;
    }
    Writer outputWriter = null;
    try {
      outputWriter = m_oManager.getOutputWriter(m_oConnection);
      outputWriter.write(output);
      outputWriter.write(System.getProperty("line.separator"));
    } catch (SQLException sqle) {
      logger.severe("Error writing job output writer",  sqle);
      return false;
    } catch (IOException ioe) {
      logger.severe("Error extracing job output writer.", ioe);
      return false;
    } finally {
      try {
        if (outputWriter != null) {
          outputWriter.close();
          this.m_oConnection.commit();
        }
      } catch (SQLException sqle) {
        logger.severe("Error commiting output writer",  sqle);
      } catch (IOException ioe) {
        logger.severe("Error closing job output writer", ioe);
      } 
    }
    return true;
  }

  /**
   * Uses the execution context's connection, not m_oConnection. Keeps only IN_PROGRESS CREATE
   * requests of this serviceType whose integration target is not yet created and that carry an
   * opc_create_job_id property, whose value becomes the job id.
   */
  private Map<String, List<CfwCloudRequest>> fetchRequests() throws SQLException {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();

    String sql = "SELECT    ar.account_id,    a.name as account,   ar.request_id,   r.service_action_id,   ea.action_name,   r.status,   st.name as service_type,   rp.property_value   FROM    cfw_cloud_accnt_req_map ar,   cfw_requests r,   cfw_cloud_account a,   cfw_entity_actions ea,   cfw_service_types st,   cfw_request_int_targets rit,   cfw_request_props rp    WHERE   ar.REQUEST_ID = r.request_id   and a.account_id=ar.account_id   and ea.action_id=r.service_action_id   and ea.action_name='CREATE'   and ea.entity_id = st.service_type_id   and r.status = 'IN_PROGRESS'   and rit.is_created =0   and ar.request_id=rit.request_id   and rp.property_name='opc_create_job_id'   and ar.request_id = rp.request_id and st.name=?";
    
    Map<String, List<CfwCloudRequest>> map = new HashMap<String, List<CfwCloudRequest>>();

    PreparedStatement ps=null;
    ResultSet rs=null;
    try {
      ps=conn.prepareStatement(sql);
      ps.setString(1, serviceType);
      rs=ps.executeQuery();
      while (rs.next()) {
        String account = rs.getString("account");
        int requestId = rs.getInt("request_id");
        String action = rs.getString("action_name");
        String jobId = rs.getString("property_value");
        CfwCloudRequest clr = new CfwCloudRequest(account, action, requestId, jobId);
        // Groups rows by action name and creates each list on first sight. Every joined row adds
        // its own entry, and the query fixes the action to CREATE, so the map has at most that one
        // key.
        if(!map.containsKey(action)) {
          List<CfwCloudRequest> cldrequests = new LinkedList<CfwCloudRequest>();
          map.put(action, cldrequests);
        }
        map.get(action).add(clr);
      }
    } finally {
      JDBCUtil.close(ps,rs);
    }
    return map;
  }

  /**
   * Null means the request is left as it is. For CREATE, "Failed" gives EXECUTION_ERROR, and
   * "Succeeded" gives INCOMPLETE with no service status or SUCCESS with "Running". For example,
   * Succeeded with "Starting" returns null. The matches are case-sensitive.
   */
  private RequestStatus getCFWRequestStatusForOPCRequestStatus(String action, String opcstatus, String serviceStatus) {
    RequestStatus status = null;
    if("CREATE".equals(action)) {
      if("Failed".equals(opcstatus)) {
        status = RequestStatus.EXECUTION_ERROR;
      }
      else if("Succeeded".equals(opcstatus)) {
        if (serviceStatus == null) {
          status = RequestStatus.INCOMPLETE;
        }
        else if(serviceStatus.equals("Running")) {
          status = RequestStatus.SUCCESS;
        }
      }
    }
    return status;
  }

  private Map parseJobResponse(String opcResponse) throws CfwException {
    Map m = CloudJsonUtils.parseJsonObject(opcResponse);
    return m;
  }

  /**
   * Returns null for a null map or a missing key, and otherwise the value's string form.
   */
  private String jobStatus(Map m) throws CfwException {
    return m == null? null : m.get("job_status")==null? null : m.get("job_status").toString();
  }

  private String serviceStatus(Map m) throws CfwException {
    return m == null? null : m.get("status")==null? null : m.get("status").toString();
  }

  private void updateRequestStatus(CfwCloudRequest cldreq) {
    // Prefix for every output line of this request, e.g. "Request ID 42 | CREATE | Account:
    // acct1".
    String p = "Request ID " + cldreq.getRequestId() + " | " + cldreq.getAction() + " | Account: " + cldreq.getAccount();
    
    try {
      String account = null;
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),
                            EMExecutionContext.getExecutionContext().getEMUser());
      CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
      
      account = cldreq.getAccount();
      CloudConnectionEntity connectInfo = new CloudConnectionEntity(account, cldreq.getUrl());
      restClient = CfwHybridCloudUtils.getRESTClient (connectInfo, serviceType);
      RestResponse r = restClient.get(cldreq.getUrl());

      RequestStatus newStatus = null;
      String opcstatus = null;
      String srvcStatus = null;
      String response = r.getResponse();
      int statuscode = r.getStatusCode();

      // Only HTTP 200 with no client exception is parsed; any other code leaves newStatus null.
      // When there is an exception, its message replaces the body in the output line.
      if(r.getException() == null) {
        if(statuscode == 200) {
          Map m = parseJobResponse(response);
          opcstatus = jobStatus(m);
          srvcStatus = serviceStatus(m);
          newStatus = getCFWRequestStatusForOPCRequestStatus(cldreq.getAction(), opcstatus, srvcStatus);
        }
      } else {
        response = r.getException().getMessage();
      }

      // With no derived status the request stays IN_PROGRESS, so fetchRequests selects it again on
      // the next run.
      if(newStatus !=null) {
        RequestUtil.updateRequestStatus(cldreq.getRequestId(), newStatus);
      }
      //log communication with Cloud, results onto command output
      writeOutput(p + "| Rest Response : " + statuscode + " | OPC Status:" + opcstatus + "| Service Status:" + srvcStatus + " | Updated Status:" + newStatus + " | " + response);
    } catch (Exception ce) {
      try {
        writeOutput(p + "| Failed to GET " + cldreq.getUrl());
        logger.warning("Failed", ce);
      } catch (IOException e) {
        // output could not be written; nothing more to do for this request
      }
    }
  }

  /**
   * Returns {5, 0} when the run finishes, including when nothing is pending, and {4, 0} when an
   * exception escapes setup, the query or the loop. Failures inside a single request don't change
   * the result.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    m_oManager = manager;
    int status[] = new int[] {5, 0};
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                            EMExecutionContext.getExecutionContext().getLocale(),
                            EMExecutionContext.getExecutionContext().getEMUser());
      CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
      // Must be stored before the first writeOutput, which opens the output writer on this
      // connection.
      m_oConnection = manager.getConnection();

      //fetch in progress requests to be synced up with OPC
      Map<String, List<CfwCloudRequest>> actionRequests = fetchRequests();

      String action = "CREATE";
      // Two pending rows, for example, produce "No. of Requests found for CREATE action: 2"
      // followed by two status checks.
      List<CfwCloudRequest> reqs = actionRequests.get("CREATE");

      if(reqs == null || reqs.isEmpty()) {
        writeOutput("No Requests needs to be updated");
        return status;
      }

      writeOutput("No. of Requests found for " + action + " action: " + reqs.size());
      //for each request
      for(CfwCloudRequest req: reqs) {
        updateRequestStatus(req);
      }
    } catch (Exception e) {
      status = new int[] {4, 0};
      logger.warning("Failed", e);
    }
    return status;
  }
}
