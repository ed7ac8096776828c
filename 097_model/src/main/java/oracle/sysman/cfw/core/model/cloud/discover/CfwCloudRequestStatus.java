/*
 * Checks in-progress CREATE requests for one service type against the cloud service and reports
 * their status. execute reads serviceType into a field, and fetchRequests loads the matching
 * requests from the repository, grouped by action. updateRequestStatus then calls the REST
 * endpoint stored with each request, maps the returned status to a RequestStatus and writes the
 * outcome to the step output. A failure on one request is written out, and the loop moves on to
 * the next.
 */
package oracle.sysman.cfw.core.model.cloud.discover;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.cloud.CloudJsonUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudConnectionEntity;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.rest.IRestClient;
import oracle.sysman.emInternalSDK.cfw.core.rest.RestResponse;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CfwCloudRequestStatus extends CfwBaseStep {
	
	public static final String DP_VAR_SERVICE_TPE = "serviceType";
	String serviceType;
	private IRestClient restClient;
	
	
	private Map<String, List<CfwCloudRequest>>  fetchRequests () throws SQLException { 
	    Connection conn = EMExecutionContext.getExecutionContext().getConnection();

	    // Only IN_PROGRESS requests are returned whose action is CREATE, whose internal target is
	    // not yet created (is_created 0) and which carry an opc_create_job_id property; the single
	    // bind parameter filters on the service type name.
	    String sql =
	      "SELECT " +   
	      "   ar.account_id, " +
	      "   a.name as account," + 
	      "   ar.request_id, " +  
	      "   r.service_action_id, " + 
	      "   ea.action_name, " +  
	      "   r.status, "+
	      "   st.name as service_type, " +
	      "   rp.property_value " +
		  "   FROM " + 
		  "	  cfw_cloud_accnt_req_map ar, " + 
		  "   cfw_requests r, " + 
		  "   cfw_cloud_account a, " +
		  "   cfw_entity_actions ea, " +
		  "   cfw_service_types st, " +
		  "   cfw_request_int_targets rit, " +
		  "   cfw_request_props rp " +
		  "   WHERE " + 
		  "   ar.REQUEST_ID = r.request_id " +
		  "   and a.account_id=ar.account_id " + 
		  "   and ea.action_id=r.service_action_id " + 
		  "   and ea.action_name='CREATE' " + 
		  "   and ea.entity_id = st.service_type_id " +
		  "   and r.status = 'IN_PROGRESS' " +
		  "   and rit.is_created =0 " + 
		  "   and ar.request_id=rit.request_id " +
		  "   and rp.property_name='opc_create_job_id' " + 
		  "   and ar.request_id = rp.request_id and st.name=?" ;
		  
	    Map<String, List<CfwCloudRequest>> map  = new HashMap<String, List<CfwCloudRequest>> ();
	    PreparedStatement ps = null;
	    ResultSet rs = null ;
	    try {
	      ps = conn.prepareStatement (sql);
	      ps.setString(1 , serviceType);
	      rs = ps.executeQuery ();
	      while (rs.next ()) {
	    	String account = rs.getString("account");
            int requestId = rs.getInt("request_id");
            String action = rs.getString("action_name");
            // The opc_create_job_id property value is what CfwCloudRequest stores as its url, and
            // updateRequestStatus later calls that url.
            String jobId = rs.getString("property_value");
            CfwCloudRequest clr = new CfwCloudRequest(account, action, requestId,jobId);
	        
	        // Rows are grouped by action name, and each list is created on first use; because the
	        // query selects only CREATE, the map holds at most one key.
	        if(!map.containsKey(action)) {
	        	List<CfwCloudRequest> cldrequests =  new LinkedList<CfwCloudRequest> ();
	        	map.put(action, cldrequests);
	        }
	        
	        map.get(action).add(clr);
	      }

	    }
	    finally {
	        // The statement and result set are closed even when the query throws; the connection
	        // itself is not closed here.
	        JDBCUtil.close (ps, rs);
	    }
	    return map;
	}
	
	private RequestStatus getCFWRequestStatusForOPCRequestStatus(String action, String opcstatus) {
		
	// For Action Create the OPC job status is mapped to a request status.
		if("CREATE".equals(action) ) {
			// Failed maps to EXECUTION_ERROR and Succeeded maps to INCOMPLETE; any other status, a
			// null status or any other action returns null.
			if("Failed".equals(opcstatus)) {
				return RequestStatus.EXECUTION_ERROR;
			}
			
			if("Succeeded".equals(opcstatus)) {
				return RequestStatus.INCOMPLETE;
			}
		}	
		
		return null;
	}
	
	private String parseOPCStatus(String opcResponse) throws CfwException {
    
		Map m = CloudJsonUtils.parseJsonObject(opcResponse);
		// Returns null when the body parses to null or has no status key; a present value is
		// converted with toString.
		return m==null ? null : (m.get("status")==null ? null : m.get("status").toString());
	}
	
	private void updateRequestStatus(CfwCloudRequest cldreq) {
		
		try {
			
			String account = cldreq.getAccount();
			String p = "Request ID "+cldreq.getRequestId() + " | " + cldreq.getAction() + " | Account: "+account;
			
			CloudConnectionEntity connectInfo = new CloudConnectionEntity(account, cldreq.getUrl());
	  	    // restClient is replaced for every request and built from that request's account and
	  	    // url for the current service type.
	  	    this.restClient = CfwHybridCloudUtils.getRESTClient(connectInfo, serviceType); 	
	  	    
	  		// The tenant header carries the user domain of the account.
	  		this.restClient.addHeader("X-ID-TENANT-NAME", connectInfo.getUserDomain());
	  		
	  		RestResponse r = this.restClient.get(cldreq.getUrl());
	  		
	  		RequestStatus newStatus = null;
	  		
	  		String opcstatus = null;
	  		String response = r.getResponse();
	  		int statuscode = r.getStatusCode();
	  		
	  		// Only a 200 response without an exception is parsed; other codes leave opcstatus and
	  		// newStatus null, and an exception's message replaces the response body in the output
	  		// line.
	  		if(r.getException() == null) {
	  			// If there isn't any exception, parse response body and derive the new status.
	  			if( statuscode == 200) {
	  				opcstatus = parseOPCStatus(response);
	  				newStatus = getCFWRequestStatusForOPCRequestStatus(cldreq.getAction(), opcstatus);
	  			}
	  			
	  		}
	  		else {
	  			// There is an exception while invoking OPC.
	  			response = r.getException().getMessage();
	  		}
	  
	  		writeOutput(p + "| Rest Response : "+ statuscode + " | OPC Status:"+opcstatus + "| Updated Status:" +newStatus + " | " + response);
	  		
		}
		catch(Exception ce) {
			// The error is written out and swallowed, so one failing request does not stop the
			// remaining ones.
			writeExceptionOutput(ce);
		}
		
	}

	@Override
	public Object execute(Object[] arg) throws ProcedureException {
		
		serviceType = getVariableValueAsString("serviceType");
		writeOutput("Beginning Execution :: Service Type:"+ serviceType);
		
		try {
			
			Map<String, List<CfwCloudRequest>> actionRequests =  fetchRequests();
			String action = "CREATE";
			
			List<CfwCloudRequest> reqs = actionRequests.get("CREATE");
			// The step returns Boolean true both when nothing is pending and after processing; an
			// exception thrown inside the try, such as a SQLException from fetchRequests, is
			// wrapped in a ProcedureException.
			if(reqs == null || reqs.isEmpty()) {
				writeOutput("No Requests needs to be updated");
				return true;
			}
			
			writeOutput("No. of Requests found for "+action +" action: "+ reqs.size());
			for(CfwCloudRequest req : reqs) {
				updateRequestStatus(req);
			}
			return true;
			
		}
		catch (Exception e) {
			throw new ProcedureException ("Failure ", e);
		}
	}

}
