/*
 * Exposes a POST endpoint that turns a JSON list of targets, plus optional OCI credential, region
 * and realm settings, into one Populate OCI Properties job and submits it through JobManager.
 * initializeManager must run first so repConn is set. The handler parses the payload, builds the
 * job's targets and variables, submits, commits and replies with the new job id. Any exception is
 * logged and returned as a 500 response carrying its message.
 */
package oracle.sysman.db.restfulapi.oci;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * This class is restful api implementation for OCI related operations.
 * 
 */

@Path("/databases/actions")
public class ConfigureOCIResourceAPI extends DbAbstractRestAPI {
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(ConfigureOCIResourceAPI.class);
	protected static final Base64.Decoder decoder = Base64.getDecoder();

	protected String msgResponse;
	protected Response response;
	protected Response.Status responseStatus;
	protected Connection repConn = null;

	public static final String JOB_NAME = "ADD_OCI_PROPS";
	public static final String JOB_TYPE = "Populate OCI Properties";
	public static final String JOB_DESC = "Fetch OCI resource properties and update for the selected targets";

	/**
	 * The handler submits and commits on this connection, so this method must run before it.
	 */
	@Override
	public void initializeManager()throws Exception {
		repConn = EMExecutionContext.getExecutionContext().getConnection();
	}
	@POST
	@Path("/bulkUpdateOCIProperties")
	@Consumes("application/json")
	@Produces("application/json")
	public Response bulkPromoteADBs(final String strJSONPayload) {
		Job job;
		response = null;
		try {
			// Paired with removeContext in the finally block, so the context is released on
			// success and on failure.
			setContext();

			JSONObject jsonRequest = new JSONObject(strJSONPayload);
			JSONArray jsonTargetsInfoArray = jsonRequest.getJSONArray("targets");
			String namedCred = jsonRequest.optString("ociNamedCredential", null);
			String region = jsonRequest.optString("region", null);
			String realm = jsonRequest.optString("realm", null);
			String saveCred = jsonRequest.optString("saveCredential", null);
			List<Target> targetList = new ArrayList<Target>();

			// Collects targetName:identifier pairs, each followed by a comma; targets A with id X
			// and B with id Y give A:X,B:Y, which becomes the ocid job variable.
			String ocid="";

			for (int i = 0; i < jsonTargetsInfoArray.length(); i++) {
				JSONObject jsonTargetInfo = jsonTargetsInfoArray.getJSONObject(i);
				String targetName = jsonTargetInfo.optString("targetName");
				String targetType = jsonTargetInfo.optString("targetType");

				Target tgt = new JobTarget(targetName, targetType);

				targetList.add(tgt);

				String identifier = jsonTargetInfo.optString("identifier");

				if (identifier != null) {
					ocid += targetName+":"+identifier+",";
				}
			}

			// The epoch-millisecond suffix gives each submission its own job name.
			job = Job.createForNew(JOB_NAME + "_" + System.currentTimeMillis(), JOB_TYPE, JOB_DESC);
			job.addTargets(targetList);

			if(region!=null){
				job.addVariable(new JobVariable("region", region));
			}

			if(realm!=null){
				job.addVariable(new JobVariable("realm", realm));
			}

			// Added whatever the payload holds, so a missing saveCredential key yields a variable
			// with a null value.
			job.addVariable(new JobVariable("save_oci_cred", saveCred));

			if (namedCred != null) {
				// The credential must read NAME:OWNER with exactly two parts; cred, a:b:c and
				// cred: (split drops the trailing empty part) are all rejected and end in the 500
				// response.
				if(namedCred.split(":").length!=2){
					throw new Exception("Named credential is not specified in the required format.");
				}
				job.addVariable(new JobVariable("ociNamedCredName", namedCred.split(":")[0]));
				job.addVariable(new JobVariable("ociNamedCredOwner", namedCred.split(":")[1]));
			}

			if (ocid != null && ocid.length()>0) {
				job.addVariable(new JobVariable("ocid", ocid));
			}

			// The job is submitted and then explicitly committed on repConn before its id is read
			// for the reply.
			JobManager.instance().submitJob(repConn, job);
			repConn.commit();
			String id = job.getJobId();

			response = Response.status(200).entity("Successfully submited job with id:"+id).build();
		} catch (Exception e) {
			s_log.error("Exception while submitting configure oci resources job: "+e);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
		} finally {
			removeContext();
		}
		return response;
	}
}
