/*
 * Runs as a procedure step whose execute method prints a discovery section and then creates and
 * registers a service instance. createInstance reads the request id and other values from
 * procedure variables, creates an oracle_database entity, looks up its target GUID, registers it
 * with the request and hands ownership of that GUID to the job owner. The static helpers query
 * MGMT_TARGETS and the pending-instance table over a given connection, while fetchEMDURL uses the
 * execution context's connection.
 */
package oracle.sysman.cfw.core.model.cloud.opc.dbcs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.cfw.core.model.cloud.discover.CfwCloudAbstractCommand;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Procedure step that creates a database entity for the request and
 * registers it as a service instance owned by the job owner.
 */
public class DBCSDiscoverStep extends CfwCloudAbstractCommand {
	static Logger logger = Logger.getLogger(DBCSDiscoverStep.class);
	
	/**
	 * Bound to one request id; getRegisteredInstance uses only the first row returned.
	 */
	private final static String FETCH_INSTANCES = "select rt.instance_name,rt.INSTANCE_TYPE,rt.INSTANCE_DISPLAY_NAME "
			+ " from GP_CFW_SVC_INST_TO_BE_CREATED rt "
			+ " where rt.create_req_id = ?";
	
	/**
	 * Returns the EMD_URL of the host target with the given name, or null when there is none; if
	 * several rows match, the last one read wins. The statement is closed in finally even when the
	 * query throws, and SQL errors propagate to the caller.
	 */
	public String fetchEMDURL(String hostName) throws CfwException, SQLException {
		PreparedStatement pstmpl = null;
		String emdURL = null;
		try {
			String sql = "select target_name, target_type, EMD_URL from MGMT_TARGETS where target_name = ? and target_type = 'host' ";
			pstmpl = EMExecutionContext.getExecutionContext().getConnection()
					.prepareStatement(sql);
			
			pstmpl.setString(1, hostName);
			ResultSet rs = pstmpl.executeQuery();
			while (rs.next()) {
				emdURL = rs.getString("EMD_URL");
			}
		} finally {
			JDBCUtil.close(pstmpl);
		}
		return emdURL;
	}

	private void createInstance() throws Exception {
		RequestManagerFactory fac = RequestManagerFactory.getInstance();
		RequestManager reqMgr = fac.getRequestManager();
		String requestID = getVariableValueAsString("ssaRequestId");
		// Throws NumberFormatException when ssaRequestId is not a decimal integer, before anything
		// is created.
		int requestId = Integer.parseInt(requestID);
		reqMgr.registerExecutionId(emctx.getExecutionGUID(), requestId);

		String hostName = getVariableValueAsString("hostName");
		String agentURL = getVariableValueAsString("emdURL");
		String instanceName = getVariableValueAsString("serviceInstance");
		String serviceInstanceType = "oracle_database";
		writeOutput("Monitoring Credential GUID   : "
				+ getVariableValueAsString("monitorCredGUID"));
		writeOutput("ExecutionId                  : "
				+ getVariableValueAsString("executionId"));
		writeOutput("Request ID                   : " + requestID);
		writeOutput("Host Name                    : " + hostName);
		writeOutput("Service Instance             : " + instanceName);
		writeOutput("Agent URL                    : " + agentURL);

		// The entity name is the instance name plus the execution id, for example orcl and 42 give
		// orcl_42, and it doubles as the display name.
		String serviceInstanceDispName = instanceName + "_" + getVariableValueAsString("executionId");
		ManageableEntity me = new ManageableEntity(serviceInstanceType,
				serviceInstanceDispName);
		me.setDisplayName(serviceInstanceDispName);
		
		me.setAgent("https://agent-host.example:1838/emd/main/");
		EntityManager em = EntityManager.instance();
		// The entity must exist before getMeGuid below, which finds its GUID by this same name and
		// type in mgmt_targets.
		em.createEntities(connection, new ManageableEntity[] { me }, false);

		String guid = null;
		try {
			CfwServiceInstance inst = new CfwServiceInstance(me.getName(),
					me.getType());
			inst.setTargetDisplayName(me.getDisplayName());
			guid = getMeGuid(connection, me.getName(), me.getType());
			inst.setTargetGuid(guid);
			Set<CfwServiceInstance> insts = new HashSet<CfwServiceInstance>();
			insts.add(inst);
			reqMgr.registerServiceInstance(requestId, insts);
		} catch (Exception e) {
			// A registration failure is logged and rethrown, so the ownership step does not run.
			logger.warning("Failure registering instance ", e);
			throw e;
		}
		// Runs only after registration succeeded; ownership of the TARGET object with this GUID
		// moves from CLOUD_ENGINE_USER to the job owner, and any failure is logged and rethrown.
		try {
			Map<String, Set<String>> secClsToSecObjs = new HashMap<String, Set<String>>();
			secClsToSecObjs = new HashMap<String, Set<String>>();
			Set<String> secObjs = new HashSet<String>();
			secObjs.add(guid);
			secClsToSecObjs.put("TARGET", secObjs);
			PrivilegesUtil.changeOwnerShipOfObject(secClsToSecObjs, "CLOUD_ENGINE_USER", emctx.getJobOwner());
		}catch (Exception e) {
			logger.warning("Failure privilege ", e);
			throw e;
		}
	}

	/**
	 * Reads the instance queued for creation under the request id. Returns null when no row
	 * matches, and on a query error logs it and returns whatever was built so far instead of
	 * throwing. A null or empty display name leaves the instance's display name unset.
	 */
	public static CfwServiceInstance getRegisteredInstance(
			Connection conn, int requestId) {

		String serviceInstanceName = null;
		String serviceInstanceType = null;
		String serviceInstanceDispName = null;
		CfwServiceInstance inst = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(FETCH_INSTANCES);
			ps.setInt(1, requestId);
			rs = ps.executeQuery();
			if (rs.next()) {
				serviceInstanceName = rs.getString("instance_name");
				serviceInstanceType = rs.getString("INSTANCE_TYPE");
				serviceInstanceDispName = rs.getString("INSTANCE_DISPLAY_NAME");
				inst = new CfwServiceInstance(serviceInstanceName, serviceInstanceType);
				if (!(serviceInstanceDispName == null || serviceInstanceDispName.isEmpty())){
					inst.setTargetDisplayName(serviceInstanceDispName);
				}
			}
		} catch (Exception exp) {
			logger.warning("Unable t fetch service instance name for given request id ", exp);
			return inst;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return inst;
	}

	/**
	 * Looks up a target's GUID by exact name and type, giving null if none matches and the last
	 * row if several do. A null or empty name or type is rejected up front with
	 * NullPointerException.
	 */
	public static String getMeGuid(Connection conn, String tgtname,
			String tgtType) throws Exception {
		String tgtGuid = null;
		String sql = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			
			if(tgtname == null || tgtname.isEmpty() || tgtType == null || tgtType.isEmpty()){
				throw new NullPointerException("TargetName and TargetType cannot be empty");
			}
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, tgtname);
			ps.setString(2, tgtType);
			rs = ps.executeQuery();
			while (rs.next()) {
				tgtGuid = rs.getString(1);
			}
		}finally {
			JDBCUtil.close(ps, rs);
		}

		return tgtGuid;
	}

	/**
	 * Any exception from the steps below, including from createInstance, is wrapped in a
	 * ProcedureException with message Failure and the original as its cause; on success it returns
	 * Boolean true.
	 */
	@Override
	public Object execute(Object[] arg) throws ProcedureException {

		String hostName = getVariableValueAsString("host_name");
		writeOutput("Discovery Procedure : ---------------------------------------------------------------------------------");
		try {
			// No discovery is run here; both lists stay empty.
			Vector<TargetInstance> foundTargets = new Vector<TargetInstance>();
			Vector<DiscoveryWarning> warns = new Vector<DiscoveryWarning>();
			String pluginId = "oracle.sysman.db";
			DiscoveryCategory category = new DiscoveryCategory("ORACLEDB");

			writeOutput("For host : " + hostName + " Discoverd Targets "
					+ foundTargets.size() + "Warnings " + warns.size());
			for (TargetInstance ti : foundTargets) {
				writeOutput(ti.getGUID() + " " + ti.getDisplayName());
			}

			writeOutput("Promote Targets : -------------------------------------------------------------------------------------");

			// Create/Register Service Instance.
			writeOutput("Register Service Instances: ---------------------------------------------------------------------------");
			createInstance();
		} catch (Exception e) {
			ProcedureException pe = new ProcedureException("Failure");
			pe.initCause(e);
			throw pe;
		}
		return true;
	}
}
