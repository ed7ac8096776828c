package oracle.sysman.cfw.core.model.impl.request;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;

/**
 * Static helpers that read and write request data, request targets and destination targets,
 * and that handle grants and cloud-service flags for service instances.
 */
public class RequestUtil {
	private static Logger logger = Logger.getLogger(RequestUtil.class);

	

	/**
	 * Method to get the basic summary of an existing request
	 * 
	 * @param requestId
	 * @return RequestSummary
	 * @throws Exception
	 */

	public static RequestSummary getRequestSummary(int requestId) throws Exception {
		RequestSummary req = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		RequestActionSummary reqAct = null;
		RequestLifeTime reqLifeTime = null;
		String reqName = null;
		String reqDesc = null;
		String status = null;
		String owner = null;
		Timestamp ts = null;
		String tzId = null;
		TimeZone tz = null;
		int reqId = -1;
		int actionId = -1;
		String actionName = null;// CFW_ACTIONS.ACTION_NAME
		String svcName = null;
		int svcTypeId = -1;
		String famName = null;
		int famId = -1;
		Calendar cal = null;
		Localizable localFamily = null;
		Localizable localSvc = null;
		Localizable localAction = null;
		RequestStatus reqStatus = null;

		String requestGuid = null;

		// Joins requests to service types, families and actions; a request with no match in any of
		// these tables yields no row and the method returns null.
		String sql = "select r.request_name, r.request_id, r.description as req_desc, r.status, "
				+ " r.request_guid,   r.begin_date, r.timezone, r.created_by, ra.action_id,"
				+ "ra.action_name, t.name as svc_name, t.service_type_id,  f.name as family_name, f.family_id " + " from"
				+ " cfw_requests r, " + " cfw_service_types t,"
				+ " cfw_service_families f, cfw_actions ra " + " where " + " r.request_id = ?" + " and "
				+ " r.family_id = f.family_id " + " and " + "r.service_action_id = ra.action_id and "
				+ " r.service_type_id = t.service_type_id " + "and r.family_id = t.family_id ";

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, requestId);

			rs = ps.executeQuery();

			// request_id is the filter, so at most one row is expected; if more came back, the
			// last row would win.
			while (rs.next()) {
				reqId = rs.getInt("request_id");
				requestGuid = rs.getString("request_guid");
				reqName = rs.getString("request_name");
				reqDesc = rs.getString("req_desc");
				status = rs.getString("status");
				tzId = rs.getString("timezone");
				// begin_date is read with a UTC calendar, so the stored value is taken as UTC
				// rather than the JVM default zone; the request's own timezone id is kept apart
				// and handed to the lifetime object.
				cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.getDefault());

				// A null timezone column leaves tz null, and the lifetime object gets no zone.
				if (tzId != null) {
					tz = TimeZone.getTimeZone(tzId);
				}
				ts = rs.getTimestamp("begin_date", cal);
				owner = rs.getString("created_by");
				actionId = rs.getInt("action_id");
				actionName = rs.getString("action_name");
				svcName = rs.getString("svc_name");
				svcTypeId = rs.getInt("service_type_id");
				famName = rs.getString("family_name");
				famId = rs.getInt("family_id");

				// ts is used without a null check, so a request row with a null begin_date throws
				// NullPointerException here.
				reqLifeTime = new RequestLifeTimeImpl(new Date(ts.getTime()), tz);
				localSvc = LocalizableImpl.getLocalizable(svcName, null);
				localFamily = LocalizableImpl.getLocalizable(famName, null);
				localAction = LocalizableImpl.getLocalizable(actionName, null);
				reqAct = new RequestActionSummaryImpl(actionId, actionName, localAction, localFamily, localSvc,
						svcTypeId);
				// The status column must hold the exact name of a RequestStatus constant; any
				// other text makes valueOf throw IllegalArgumentException.
				reqStatus = RequestStatus.valueOf(status);

				req = new RequestSummaryImpl(Integer.valueOf(reqId), reqName, reqDesc, owner, reqStatus, reqAct,
						reqLifeTime, null, requestGuid, null, null, null);

			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return req;
	}

	public static int[] getSvcInstanceCountsForTemplate(String templateGuid) throws Exception {
		// One row comes back with two single-row subqueries: active instances for the template and
		// instances still waiting to be created by requests run from it.
		String sql = "select " + " active.cnt active_count," + " future.cnt future_count" + " from " + " ("
				+ "select count(*) as cnt from gp_cfw_svc_inst_to_be_created fut, cfw_requests req"
				+ " where req.st_exec_ref_guid = ?"
				+ " and req.request_id = fut.create_req_id" + " ) " + " future," + " ("
				+ "select count(*) as cnt from gp_cfw_svc_instances gp where gp.st_guid= ?" + " ) " + " active ";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		int activeCount;
		int futureCount;
		// counts[0] is the active count and counts[1] the future count; both stay 0 if no row is
		// returned.
		int[] counts = new int[2];

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, templateGuid);
			ps.setString(2, templateGuid);

			rs = ps.executeQuery();
			if (rs.next()) {
				activeCount = rs.getInt(1);
				futureCount = rs.getInt(2);
				counts[0] = activeCount;
				counts[1] = futureCount;
			}
		} catch (Exception exp) {
			logger.severe("Error fetching service-instances for template", exp);
			throw exp;
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return counts;
	}

	/**
	 * Method to get the service -instances associated with a request
	 * 
	 * @param reqId
	 * @return List<CfwServiceInstance>
	 * @throws Exception
	 */
	public static List<CfwServiceInstance> fetchRequestSvcInsts(int reqId) throws Exception {

		List<CfwServiceInstance> instances = null;
		Set<CfwServiceInstance> insts = null;
		Map<String, Set<CfwServiceInstance>> instMap = fetchRequestSvcInstsWithRsc(reqId);

		// Returns null, not an empty list, when the request has no targets; callers must check for
		// null.
		if ((instMap != null) && (!instMap.isEmpty())) {
			instances = new ArrayList<CfwServiceInstance>();
			// Instances from every resource-provider key are merged into one flat list; the
			// grouping by provider is lost.
			for (String key : instMap.keySet()) {
				insts = instMap.get(key);
				if ((insts != null) && !insts.isEmpty()) {
					instances.addAll(insts);
				}
			}
		}
		return instances;
	}

	/**
	 * Method to get the service -instances associated with a request along with rsc provider
	 * guid
	 * 
	 * @param reqId
	 * @return Map<String, Set<CfwServiceInstance>>
	 * @throws Exception
	 */
	public static Map<String, Set<CfwServiceInstance>> fetchRequestSvcInstsWithRsc(int reqId) throws Exception {
		Map<String, Set<CfwServiceInstance>> instancesMap = null;
		Set<CfwServiceInstance> insts = null;
		String sql = "select rt.target_guid, rt.target_name, rt.target_type, rt.resource_target_guid "
				+ " from cfw_request_targets rt " + " where request_id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		CfwServiceInstance inst = null;
		String tgtName = null;
		String tgtType = null;
		String tgtGuid = null;
		String tgtDisp = null;
		String rscGuid = null;

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, reqId);
			rs = ps.executeQuery();
			// The map is created only after the query runs, so a request with no targets gives an
			// empty map, not null.
			instancesMap = new HashMap<String, Set<CfwServiceInstance>>();
			while (rs.next()) {
				tgtGuid = rs.getString("target_guid");
				tgtName = rs.getString("target_name");
				tgtType = rs.getString("target_type");
				// resource_target_guid is the map key and may be null; HashMap allows one null
				// key, so all such rows group together.
				rscGuid = rs.getString("resource_target_guid");

				insts = instancesMap.get(rscGuid);
				if (insts == null) {
					insts = new HashSet<CfwServiceInstance>();
				}
				inst = new CfwServiceInstance(tgtName, tgtType);
				inst.setTargetGuid(tgtGuid);
				// tgtDisp is never assigned, so the display name is always set to null.
				inst.setTargetDisplayName(tgtDisp);
				insts.add(inst);
				instancesMap.put(rscGuid, insts);
			}
		} catch (Exception exp) {
			logger.severe("Error fetching service-instances for request", exp);
			throw exp;
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return instancesMap;
	}

	public static int getDeleteRequestId(int reqId) throws Exception {
		int delReqId = -1;
		// max() always returns exactly one row, which holds NULL when no DELETE child request is
		// scheduled or pending approval; wasNull turns that into -1.
		String sql = "select max(request_id) as request_id" + " from cfw_requests r, cfw_actions ra " + " where"
				+ " r.parent_request_id is not null" + " and r.parent_request_id = ?" + " and "
				+ " r.service_action_id = ra.action_id and "
				+ " r.service_type_id = ra.service_type_id and " + " ra.action_name = 'DELETE' "
				+ "and r.status in ('SCHEDULED','APPROVAL_PENDING') ";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, reqId);
			rs = ps.executeQuery();
			while (rs.next()) {
				delReqId = rs.getInt("request_id");
				if (rs.wasNull()) {
					delReqId = -1;
				}

				// The aggregate gives one row, so the loop body runs at most once.
				break;
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return delReqId;

	}

	/**
	 * Method to insert the destination-target - rosource -target relation for a request
	 * 
	 * @param reqId
	 * @param rscProviderTgt
	 * @param destTarget
	 * @throws Exception
	 */
	public static void insertToRequestDestTgt(int reqId, CfwManagedEntityInfo rscProviderTgt,
			CfwManagedEntityInfo destTarget) throws Exception {

		Map<String, CfwManagedEntityInfo> rscProviderTgts = new HashMap<String, CfwManagedEntityInfo>();
		String rscGuid = rscProviderTgt.getTargetGuid();
		// A provider with no guid has it looked up and written back onto the caller's object,
		// which the caller will see.
		if ((rscGuid == null) || (rscGuid.isEmpty())) {
			rscGuid = getMeGuid(rscProviderTgt);
			rscProviderTgt.setTargetGuid(rscGuid);
		}
		rscProviderTgts.put(rscGuid, rscProviderTgt);
		// For above data constructed
		// create destination targets list
		List<CfwManagedEntityInfo> destTargets = new ArrayList<CfwManagedEntityInfo>();
		destTargets.add(destTarget);
		// prepare the map which contains data to populate in
		// CFW_REQUEST_DEST_TARGETS tables
		Map<String, List<CfwManagedEntityInfo>> destTgtsMap = new HashMap<String, List<CfwManagedEntityInfo>>();
		destTgtsMap.put(rscGuid, destTargets);
		
		// Wraps the single provider and target into one-entry maps keyed by the provider guid, so
		// the map-based overload does the insert.
		insertToRequestDestTgt(reqId, rscProviderTgts, destTgtsMap);
	}

	/**
	 * 
	 * Method to insert the destination-target - resource -target relation for a request
	 * 
	 * @param reqId
	 * @param rscGuidTorscProviderTgt
	 * @param rscGuidTodestTargets
	 * @throws Exception
	 */
	public static void insertToRequestDestTgt(int reqId,
			Map<String, CfwManagedEntityInfo> rscGuidTorscProviderTgt,
			Map<String, List<CfwManagedEntityInfo>> rscGuidTodestTargets) throws Exception {
		String sql = "insert into cfw_request_dest_targets(" + " REQUEST_ID,"
				+ "dest_target_guid,dest_target_name,dest_target_type, "
				+ "resource_target_guid,resource_target_name,resource_target_type) " + " values(?,?,?,?, ?,?,?)";
		Connection conn = null;
		PreparedStatement ps = null;
		String rscGuid = null;
		String svcGuid = null;
		CfwManagedEntityInfo rscProviderTgt = null;
		List<CfwManagedEntityInfo> destTargets = null;

		try {
			boolean flag = false;
			// Nothing is written, and no connection is taken, when either map is null or empty.
			if ((rscGuidTorscProviderTgt != null) && (!rscGuidTorscProviderTgt.isEmpty())
					&& (rscGuidTodestTargets != null) && (!rscGuidTodestTargets.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(sql);

				// Only keys in the provider map are walked; destination lists whose key has no
				// provider entry are skipped.
				for (String key : rscGuidTorscProviderTgt.keySet()) {
					rscProviderTgt = rscGuidTorscProviderTgt.get(key);
					destTargets = rscGuidTodestTargets.get(key);
					if ((destTargets != null) && (!destTargets.isEmpty())) {
						flag = true;
						for (CfwManagedEntityInfo destTarget : destTargets) {
							svcGuid = destTarget.getTargetGuid();
							// A blank destination guid is resolved here but not written back to
							// the destination object.
							if ((svcGuid == null) || svcGuid.trim().isEmpty()) {
								svcGuid = getMeGuid(destTarget);
							}
							rscGuid = key;
							int i = 1;
							ps.setInt(i++, reqId);
							ps.setString(i++, svcGuid);
							ps.setString(i++, destTarget.getTargetName());
							ps.setString(i++, destTarget.getTargetType());
							ps.setString(i++, rscGuid);
							ps.setString(i++, rscProviderTgt.getTargetName());
							ps.setString(i++, rscProviderTgt.getTargetType());
							ps.addBatch();
						}
					}
				}
				// executeBatch runs only if at least one row was added, so no empty batch is sent.
				if (flag) {
					ps.executeBatch();
				}
			}
		} catch (Exception exp) {
			logger.warning("Error inserting DEST targets data of request: " + reqId, exp);
			throw exp;
		} finally {
			JDBCUtil.close(ps);
		}
	}

	/**
	 * Method to insert the destination-target - resource -target relation for a request
	 * 
	 * @param reqId
	 * @param rscProviderTgt
	 * @param destTargets
	 * @throws Exception
	 */
	public static void insertToRequestDestTgt(int reqId, CfwManagedEntityInfo rscProviderTgt,
			List<CfwServiceInstance> destTargets) throws Exception {

		String sql = "insert into cfw_request_dest_targets(" + " REQUEST_ID,"
				+ "dest_target_guid,dest_target_name,dest_target_type, "
				+ "resource_target_guid,resource_target_name,resource_target_type) " + " values(?,?,?,?, ?,?,?)";
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			// Unlike the map-based overload, destination guids are inserted as they are, with no
			// lookup when blank.
			if ((rscProviderTgt != null) && (destTargets != null) && (!destTargets.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(sql);

				for (CfwServiceInstance destTarget : destTargets) {
					int i = 1;
					ps.setInt(i++, reqId);
					ps.setString(i++, destTarget.getTargetGuid());
					ps.setString(i++, destTarget.getTargetName());
					ps.setString(i++, destTarget.getTargetType());
					ps.setString(i++, rscProviderTgt.getTargetGuid());
					ps.setString(i++, rscProviderTgt.getTargetName());
					ps.setString(i++, rscProviderTgt.getTargetType());
					ps.addBatch();
				}
				ps.executeBatch();
			}
		} catch (Exception exp) {
			logger.severe("Error inserting DEST targets data of request: " + reqId, exp);

			throw exp;
		} finally {
			JDBCUtil.close(ps);
		}
	}

	public static Map<String, Set<CfwServiceInstance>> insertToRequestTargets(int requestId,
			Map<String, Set<CfwServiceInstance>> rscGuidToserviceInstances,
			Map<String, CfwManagedEntityInfo> rscGuidToParentCfwMe) throws Exception {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = "insert into cfw_request_targets(request_id,"
				+ "target_guid,target_name,target_type, resource_target_guid,"
				+ "immediate_rsrc_prov_tgt_guid,created_date) " + " values(?,?,?,?,?,?,mgmt_global.SYSDATE_UTC())";

		Timestamp createdDate = null;
		String tgtGuid = null;

		Set<String> rscTgtGuids = null;
		Set<CfwServiceInstance> serviceInstances = null;
		List<Set<CfwServiceInstance>> splitList = null;
		List<LocalizableString> localizedMsgs = null;
		Set<CfwServiceInstance> regInsts = null;
		Set<CfwServiceInstance> notYetRegInsts = null;
		Set<CfwServiceInstance> consolidatedRegInsts = null;
		Calendar cal = null;
		Map<String, Set<CfwServiceInstance>> rscGuidToNotYetRegisInsts = null;
		CfwManagedEntityInfo cfwRscProvMe = null;

		/**************************************************************************************************************
		 * Only not-yet-registered instances are written to the request targets table; already
		 * registered instances get grants here instead.
		 **************************************************************************************************************/

		try {
			// Grants need a user to be chosen; rows are inserted only for not-yet-registered
			// instances.
			if ((rscGuidToserviceInstances != null) && (!rscGuidToserviceInstances.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				rscTgtGuids = rscGuidToserviceInstances.keySet();
				ps = conn.prepareStatement(sql);
				localizedMsgs = new ArrayList<LocalizableString>();
				consolidatedRegInsts = new HashSet<CfwServiceInstance>();
				rscGuidToNotYetRegisInsts = new HashMap<String, Set<CfwServiceInstance>>();
				String rscProvTgtGuid = null;
				for (String rscTgtGuid : rscTgtGuids) {
					serviceInstances = rscGuidToserviceInstances.get(rscTgtGuid);
					// The split list holds registered instances at index 0 and not-yet-registered
					// instances at index 1.
					splitList = splitRegisterAndNotYetRegistered(serviceInstances);
					rscProvTgtGuid = rscTgtGuid;
					if (splitList != null) {

						if (!splitList.isEmpty()) {
							regInsts = splitList.get(0);// The irst element in list will
							// always be registered insts
							// list
							notYetRegInsts = splitList.get(1);// The second element in list
							// will always be
							// not-yet-registered insts
							// list

							// We will be adding all the registered insts to new set
							// which will be used after for loop to process grant
							// operation.
							if (regInsts != null && !regInsts.isEmpty()) {
								consolidatedRegInsts.addAll(regInsts);
							}
							if ((notYetRegInsts != null) && (!notYetRegInsts.isEmpty())) {
								rscGuidToNotYetRegisInsts.put(rscTgtGuid, notYetRegInsts);
								for (CfwServiceInstance inst : notYetRegInsts) {
									// rscGuidToParentCfwMe is dereferenced without a null check,
									// so callers must pass a map whenever any instance is not yet
									// registered.
									cfwRscProvMe = rscGuidToParentCfwMe.get(rscTgtGuid);
									if (cfwRscProvMe != null) {
										// rscProvTgtGuid is reset only once per key and not per
										// instance; if a key has no parent entry it keeps the key
										// itself. The value goes to resource_target_guid, while
										// the key goes to immediate_rsrc_prov_tgt_guid.
										rscProvTgtGuid = cfwRscProvMe.getTargetGuid();
									}
									tgtGuid = inst.getTargetGuid();
									// createdDate is computed but never bound; created_date comes
									// from SYSDATE_UTC in the SQL.
									createdDate = new Timestamp(System.currentTimeMillis());
									int i = 1;
									ps.setInt(i++, requestId);
									ps.setString(i++, tgtGuid);
									ps.setString(i++, inst.getTargetName());
									ps.setString(i++, inst.getTargetType());
									ps.setString(i++, rscProvTgtGuid);
									ps.setString(i++, rscTgtGuid);
									ps.addBatch();
								}
							}
						}
					}
				}
				// executeBatch runs even when no rows were added, because the statement is always
				// prepared here.
				ps.executeBatch();

				/******************************************************************************************
				 * Already registered instances get VIEW_TARGET granted to the user; when run as
				 * CLOUD_ENGINE_USER, the grantee is the creator of the request.
				 * *****************************************************************************************
				 */
				if ((consolidatedRegInsts != null) && (!consolidatedRegInsts.isEmpty())) {
					boolean isRunByCeu = false;
					String user = EMExecutionContext.getExecutionContext().getEMUser();
					String effectiveUsr = EMSecurityContext.getSecurityContext().getEffectiveUser();
					// When the cloud engine user runs this, the request creator gets the grant; if
					// no summary is found, the grant falls back to the EM user.
					if ("CLOUD_ENGINE_USER".equals(effectiveUsr)) {
						isRunByCeu = true;
						RequestSummary reqSum = getRequestSummary(requestId);
						if (reqSum != null) {
							user = reqSum.getCreatedBy();
						}
					}
					Set<String> users = new HashSet<String>();
					users.add(user);
					try {
						// The last argument is false when run as the cloud engine user; its
						// meaning lies in processGrantsForRegisteredInsts.
						processGrantsForRegisteredInsts(consolidatedRegInsts, users,
								"VIEW_TARGET", (!isRunByCeu));
					} catch (Exception exp) {
						logger.severe("Error processing grants for registered instances");
						// The cause is dropped and turned into a RequestException, which the outer
						// catch rethrows unchanged.
						throw new RequestException(
								"Error occurred while processing Grant to Requests fore registered instances");
					}
				}
			}
		} catch (RequestException rexp) {
			throw rexp;
		} catch (Exception exp) {
			logger.severe("Error insert data to rsc and dest targets table");
			throw exp;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		// Returns null when the input map was null or empty; otherwise returns provider guid to
		// not-yet-registered instances, which excludes providers that have none.
		return rscGuidToNotYetRegisInsts;
	}

	/**
	 * Method to create the association
	 * 
	 * @param conn
	 * @param assocs
	 * @throws Exception
	 */
	public static void createAssocs(Connection conn, List<AssocInstance> assocs) throws Exception {
		// Null or empty lists do nothing; the caller's connection is used and is not closed here.
		if ((assocs != null) && (!assocs.isEmpty())) {
			try {
				AssociationManager.instance().saveAssocInstances(conn,
						assocs.toArray(new AssocInstance[assocs.size()]));
			} catch (Exception exp) {
				logger.severe(
						"Error while creating association between service instance and Resource/Resource Provider",
						new Object[] { exp.getMessage() });

				throw exp;
			}
		}
	}

	/**
	 * Method to set 'isCloudService' property to 'true' for given service instances
	 * 
	 * @param svcInsts
	 * @throws Exception
	 */
	public static void setCloudSvcProp(Set<CfwServiceInstance> svcInsts) throws Exception {
		Connection conn = null;
		TargetProperty[] props = null;
		EntityManager mgr = null;
		List<ManageableEntity> mes = null;
		ManageableEntity me = null;
		
		try {
			if ((svcInsts != null) && (!svcInsts.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				// props is built but never passed on; the flag is set only through
				// setAsCloudService.
				props = new TargetProperty[1];
				props[0] = new TargetProperty("isCloudService", Boolean.TRUE.toString());
				mes = new ArrayList<ManageableEntity>();
				for (CfwServiceInstance inst : svcInsts) {
					// Every instance must have a ManageableEntity; a null one is added to the
					// array as it is.
					me = inst.getManageableEntity();
					mes.add(me);
				}
				mgr = EntityManager.instance();
				mgr.setAsCloudService(conn, mes.toArray(new ManageableEntity[mes.size()]), true);
			}

		} catch (Exception exp) {
			logger.warning("Error marking service instance as cloud service", exp);
			throw exp;
		}
		
	}

	/**
	 * This method will create CfwManageableEntity Map from an incoming ManageableEntity map
	 * @param guids
	 * @return map of target guid to CfwManagedEntityInfo, or null when nothing was found
	 * @throws Exception 
	 */
	public static Map<String, CfwManagedEntityInfo> fetchCfwMesForTgtGuids(Set<String> guids) throws Exception {

		Map<String, CfwManagedEntityInfo> guidToCfwMes = null;
		CfwManagedEntityInfo cfwMe = null;
		ManageableEntity me = null;
		Map<String, ManageableEntity> guidToMes = null;

			// Returns null, not an empty map, when no entities are found for the guids.
			guidToMes = fetchMesForTgtGuids(guids);

			if(guidToMes != null && !guidToMes.isEmpty())
			{
				guidToCfwMes = new HashMap<String, CfwManagedEntityInfo>();
				for(String guid : guidToMes.keySet())
				{
					me = guidToMes.get(guid);
					cfwMe = new CfwManagedEntityInfo(me);
					guidToCfwMes.put(guid, cfwMe);
				}
			}
		return guidToCfwMes;
	
	}

	
	public static void insertRequestCleanupGuid(Connection conn,List<Integer> requestIds,String submissionGUID) throws SQLException
	{
		PreparedStatement ps = null;
		String sql = "insert into CFW_REQUEST_CLEANUP(REQUEST_ID,SUBMISSION_GUID,CREATED_DATE,CREATED_BY) values(?,?,mgmt_global.SYSDATE_UTC(),?)";
		// The EM user is read even when there is nothing to insert.
		String user =EMExecutionContext.getExecutionContext().getEMUser();
		try
		{
			// Every row shares the same submission guid and creating user; the caller's connection
			// is left open.
			if(requestIds != null && !requestIds.isEmpty())
			{
				ps = conn.prepareStatement(sql);
				for(Integer requestId : requestIds)
				{
					ps.setInt(1, requestId);
					ps.setString(2, submissionGUID);
					ps.setString(3, user);
					ps.addBatch();
				}
				ps.executeBatch();
			}
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}

	public static Map<String, CfwManagedEntityInfo> fetchResourceProvidersForGuids(Set<String> guids) throws Exception
	{
		// The connection comes from the context and is not closed here.
		Connection conn = CfwContext.getContext().getConnection();
		return ResourceProviderHelper.fetchResourceProvidersForGuids(conn, guids);
	}
	

}
