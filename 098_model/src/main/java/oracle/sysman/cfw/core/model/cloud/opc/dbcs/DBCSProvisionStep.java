/*
 * Submits a database service provisioning request to a cloud REST endpoint as one job step, and
 * records what it submitted against the request. It reads the request id and service settings from
 * job variables and links the job execution to that request. It then resolves the named cloud
 * account's credentials, posts a JSON create payload to the service URL, and stores the response's
 * Location header as a request property. It also records an intermediate database target and the
 * edition, release and shape on the request. Any exception along the way is logged and rethrown as
 * a ProcedureException, so the step fails.
 */
package oracle.sysman.cfw.core.model.cloud.opc.dbcs;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.cloud.discover.CfwCloudAbstractCommand;
import oracle.sysman.cfw.core.model.cloud.discover.CloudDBUtils;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudConnectionEntity;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.rest.IRestClient;
import oracle.sysman.emInternalSDK.cfw.core.rest.RestResponse;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBCSProvisionStep extends CfwCloudAbstractCommand {
	protected static Logger logger = Logger.getLogger(DBCSProvisionStep.class);

	@Override
	public Object execute(Object[] arg) throws ProcedureException {
		try {
			// A missing or non-numeric ssaRequestId makes parseInt throw, and the catch below
			// turns that into a ProcedureException before any remote call is made.
			int requestId = Integer.parseInt(getVariableValueAsString("ssaRequestId"));
			String serviceType = getVariableValueAsString("serviceType");


			RequestManagerFactory fac = RequestManagerFactory.getInstance();
			RequestManager reqMgr = fac.getRequestManager();
			// Ties this execution's GUID to the request id before any provisioning work starts.
			reqMgr.registerExecutionId(emctx.getExecutionGUID(), requestId);


			String accountName = getVariableValueAsString("account");

			String serviceName = getVariableValueAsString("serviceName");
			String description = getVariableValueAsString("description");
			String edition = getVariableValueAsString("edition");
			String version = getVariableValueAsString("release");
			String shape = getVariableValueAsString("shape");
			// Level is fixed to PAAS and the parameter type to db rather than read from variables.
			String level = "PAAS";
			String subscriptionType = getVariableValueAsString("subscriptionType");
			String usableStorage = getVariableValueAsString("usableStorage");
			String adminPassword = getVariableValueAsString("adminPassword");
			String sid = getVariableValueAsString("sid");
			String vmPublicKeyText = getVariableValueAsString("sshKey");
			getVariableValueAsString("pdbName");
			String type = "db";
			String serviceUrl = getVariableValueAsString("serviceUrl");
			writeOutput("accountName        :: " + accountName);

			writeOutput("serviceName        :: " + serviceName);
			writeOutput("description        :: " + description);

			writeOutput("edition            :: " + edition);
			writeOutput("version            :: " + version);
			writeOutput("shape              :: " + shape);
			writeOutput("level              :: " + level);

			writeOutput("subscriptionType   :: " + subscriptionType);
			writeOutput("usableStorage      :: " + usableStorage);
			writeOutput("sid                :: " + sid);
			writeOutput("vmPublicKeyText    :: " + vmPublicKeyText);

			writeOutput("type               :: " + type);
			writeOutput("serviceUrl               :: " + serviceUrl);


			DBCSCloudInstance dbcsInstance = new DBCSCloudInstance();
			dbcsInstance.setServiceName(serviceName);
			dbcsInstance.setDescription(description);
			dbcsInstance.setEdition(edition);
			dbcsInstance.setVersion(version);
			dbcsInstance.setLevel(level);
			dbcsInstance.setSubscriptionType(subscriptionType);
			dbcsInstance.setShape(shape);
			// Holds the same keys as the single entry of the JSON parameters array built below.
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("type", type);
			parameters.put("usableStorage", usableStorage);
			parameters.put("adminPassword", adminPassword);
			parameters.put("sid", sid);
			parameters.put("failoverDatabase", "no");
			parameters.put("backupDestination", "None");
			parameters.put("vmPublicKeyText", vmPublicKeyText);

			dbcsInstance.setParameters(parameters);


			CloudAccount account = CloudConnectionEntity.getCloudAccount(accountName);
			// Files the request id under the resolved account's id.
			CloudDBUtils.addToCloudAccountRequests(connection, account.getId(), requestId);

			CloudConnectionEntity entity = new CloudConnectionEntity(account, serviceUrl);

			String url = serviceUrl;
			String domain = entity.getUserDomain();
			String userName = entity.getUserName();
			String userPassword = entity.getUserPassword();
			writeOutput("Account userName           :: " + userName);
			// The password is never echoed: a null password prints as null and any other value
			// prints as four asterisks.
			writeOutput("Account userPassword       :: " + (userPassword == null ? null : "****"));
			writeOutput("Account serviceURL         :: " + url);
			writeOutput("Account domain             :: " + domain);
			// The client is built from a second entity over the same account and URL, with its
			// kind picked by serviceType.
			IRestClient rc = CfwHybridCloudUtils.getRESTClient(new CloudConnectionEntity(account, serviceUrl), serviceType);

			rc.setUserName(userName);
			rc.setUserPassword(userPassword);
			// Sends the account's user domain as the tenant header alongside the basic
			// credentials.
			rc.addHeader("X-ID-TENANT-NAME", domain);
			// Builds the JSON by string concatenation, so values must not contain double quotes or
			// backslashes if the document is to stay valid. The description carries the current
			// time and the request id, for example "[<date>] Created from CFW Provision Request:42
			// ". The adminPassword field holds the literal text <ADMIN_PASSWORD>.
			String payload = "{\n" + "   \"serviceName\":\""
							 + serviceName + "\",\n" + "   \"version\":\""
							 + version + "\",\n" + "   \"level\":\""
							 + level + "\",\n" + "   \"edition\":\""
							 + edition + "\",\n" + "   \"subscriptionType\":\"HOURLY\",\n" + "   \"description\":\"["
							 + new Date() + "] Created from CFW Provision Request:"
							 + requestId + " \",\n" + "   \"shape\"                               :\"oc3\",\n" +
							 "   \"parameters\":[\n" + "           {\n"
							 + "                   \"type\"                                        :\"db\",\n"
							 + "                   \"usableStorage\"                       :\""
							 + usableStorage + "\",\n"
							 + "                   \"adminPassword\"                       :\"<ADMIN_PASSWORD>\",\n"
							 + "                   \"sid\"                                 :\""
							 + sid + "\",\n" +
							 "                   \"failoverDatabase\"            :\"no\",\n" +
							 "                   \"backupDestination\"           :\"None\",\n"
							 + "                   \"vmPublicKeyText\"             :\""
							 + vmPublicKeyText + "\"\n" + "           }\n" + "   ]\n" + "}";
			writeOutput("payload               :: " + payload);
			// Posts the payload to the service URL itself, and the status, body and exception are
			// only written to output, not checked.
			RestResponse r = rc.post(url, payload);
			writeOutput("Response Status Code        :: " + r.getStatusCode());
			writeOutput("Response Json               :: " + r.getResponse());
			writeOutput("Response Errr               :: " + r.getException());
			writeOutput("Response Location           :: " + r.getHeader("Location"));

			// The Location header serves as the create job id and may be null.
			String location = r.getHeader("Location");

			String jid = location;
			writeOutput("Create Job Id               :: " + jid);

			// The property is built even when the id is null, but it is stored on the request only
			// when a Location header was returned.
			Property p = new Property("opc_create_job_id", jid);
			if (location != null) {
				List<Property> list = new LinkedList<Property>();
				list.add(p);
				RequestUtil.insertReqProp(requestId, list);
			}


			List<CfwServiceInstance> svcInstances = new LinkedList<CfwServiceInstance>();

			// Registers the service name as an intermediate target of type oracle_database, with
			// the same name as its display name.
			CfwServiceInstance inst = new CfwServiceInstance(serviceName, "oracle_database");
			inst.setTargetDisplayName(serviceName);
			svcInstances.add(inst);

			RequestUtil.addToIntermediateTargets(requestId, svcInstances);

			// Records edition, release and shape against the request through this command's
			// connection.
			CloudDBUtils.addInstanceEdition(connection, requestId, edition);
			CloudDBUtils.addInstanceRelease(connection, requestId, version);
			CloudDBUtils.addInstanceShape(connection, requestId, shape);
		}
		catch (Exception ce) {
			writeExceptionOutput(ce);
			logger.warning("Failure In Provisioning OPC ", ce);
			throw new ProcedureException("Failure In Provisioning OPC", ce);
		}
		// Reached only when no exception was thrown.
		writeOutput("Provision Call ");

		return null;
	}
}
