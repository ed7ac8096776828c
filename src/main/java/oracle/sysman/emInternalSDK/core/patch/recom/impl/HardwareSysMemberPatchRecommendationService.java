package oracle.sysman.emInternalSDK.core.patch.recom.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle.SubPatch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle.TargetType;
import oracle.sysman.emInternalSDK.core.patch.recom.EngrSysMemberPatchRecommendationService;
import oracle.sysman.emInternalSDK.core.patch.recom.SQLQueryParamSetter;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.DefaultVersionChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.PlatformChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.RollbackVersionChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextChecker;
import oracle.sysman.emInternalSDK.core.patch.recom.checker.SubPatchAppliContextCheckerMgr;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemMemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatch;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SubPatchAppliContext;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.SysRecomContext;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemTarget;
import oracle.sysman.emInternalSDK.core.patch.recom.error.SystemPatchDwdAndRecomErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.recom.exception.SystemPatchDwdAndRecomException;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class & the subclasses are used to recommend patch for a system member
 * target. By default the member version is read from the target properties
 * and the platform from the host the target runs on.
 */
public class HardwareSysMemberPatchRecommendationService implements
		EngrSysMemberPatchRecommendationService {
	
	protected String systemTargetType = "";
	protected String memberTargetType = "";
	// checkers manager
	private SubPatchAppliContextCheckerMgr checkerMgr;

	private static final Logger s_log = Logger
			.getLogger(HardwareSysMemberPatchRecommendationService.class);

	/**
	 * Read once when the instance is built, so later changes to the log level do not switch the
	 * debug output on or off for this instance.
	 */
	private boolean debug = s_log.isFineEnabled();

	/**
	 * Shared scratch array for log messages, reassigned by every method, so concurrent calls on
	 * one instance can overwrite each other's message before it is logged.
	 */
	private String[] info;

	public HardwareSysMemberPatchRecommendationService(String systemTargetType,
			String memberTargetType) {
		super();
		this.systemTargetType = systemTargetType;
		this.memberTargetType = memberTargetType;
	}

	/**
	 * Builds a fresh checker manager from the given list and stores one result per context. When
	 * one context is evaluated for several patch types, each later put replaces the earlier
	 * result, so only the last patch type's result remains in the map.
	 */
	private void evaluateApplicablePatch(Connection conn,
			SubPatchAppliContext context, List<SubPatchAppliContextChecker> checkerList,
			Map<SubPatchAppliContext, PatchRecomResult> appliResult)
					throws SystemPatchDwdAndRecomException {
		checkerMgr = new SubPatchAppliContextCheckerMgr(checkerList);
		PatchRecomResult patchRecomResult = checkerMgr.doCheck(conn, context);
		appliResult.put(context, patchRecomResult);

	}

	/**
	 * filter out not used serviceSubPatchAppliContext, By default could be
	 * overiden by subclass
	 * 
	 * @param serviceSubPatchAppliContext is a list of how to calculate the patch 
	 * applicablity requirements.
	 * @return a boolean to decide whether need additional evaluation or not
	 */
	public boolean isFilterOut(SubPatchAppliContext serviceSubPatchAppliContext){
		return false;
	}

	@Override
	public Map<SubPatchAppliContext, PatchRecomResult> evaluateApplicablePatches(
			Connection conn,
			List<SubPatchAppliContext>  serviceSubPatchAppliContexts)
					throws SystemPatchDwdAndRecomException{
		Map<SubPatchAppliContext, PatchRecomResult> appliResult = new HashMap<SubPatchAppliContext, PatchRecomResult>();

		// Contexts for which isFilterOut returns true get no entry in the result map; an empty
		// input list gives an empty map.
		for (SubPatchAppliContext context : serviceSubPatchAppliContexts) {
			// if filter out, just go to next patch target type
			if(isFilterOut(context)){
				continue;
			}
			TargetType targetType = context.getTargetType();
			// With a target type the context is checked once, using that type as the patch type;
			// without one it is checked once per patch type of the member target.
			if (targetType !=null ){
				String patchType = targetType.getType();
				List<SubPatchAppliContextChecker> checkerList = createCheckerList(patchType);
				evaluateApplicablePatch(conn, context, checkerList, appliResult);
			}else{
				// no target type on the context: evaluate once per patch type
				// of the member target, each with its own checkers
				SystemMemTarget memTgt = context.getMemberTgt();
				// The default getPatchTypes yields only memberTargetType, so by default the inner
				// loop runs once.
				Set<String> patchTypes = getPatchTypes(memTgt);
				for(String patchType:patchTypes){
					List<SubPatchAppliContextChecker> checkerList = createCheckerList(patchType);
					evaluateApplicablePatch(conn, context, checkerList, appliResult);
				}
			}
		}

		return appliResult;
	}

	/**
	 * the sql to get the target version for give target
	 */
	protected String getVersionSQL(SystemMemTarget target,String patchType) {
		// One '?' placeholder bound to the member target GUID by getTargetSQLQueryParamSetter. The
		// target and patchType arguments are ignored here, so a subclass that overrides this SQL
		// must keep the parameter setter in line with it.
		String vSQL = "select ttp.property_value version "
				+ " from mgmt_targets t, mgmt_target_properties ttp "
				+ " where ttp.target_guid = t.target_guid "
				+ " and ttp.property_name = 'orcl_gtp_target_version' "
				+ " and t.target_guid = ? ";
		return vSQL;
	}

	/**
	 * the sql to get the host platform for give target. Note here the platform
	 * is the one of the host this target runs on.
	 */
	protected String getPlatformSQL() {
		// The (+) outer joins keep the host row even when it has no 'ARUID' property, so the query
		// then returns a null platform rather than no row.
		String pSQL = "select htp.property_value platform "
				+ "  from mgmt_targets t, mgmt_targets h, mgmt_target_properties htp "
				+ " where t.target_guid = ? "
				+ " and h.target_name = t.host_name "
				+ " and h.target_type = 'host' "
				+ " and htp.target_guid(+) = h.target_guid "
				+ " and htp.property_name(+) = 'ARUID'";
		return pSQL;
	}

	/**
	 * Same SQL as getPlatformSQL(); this is the overload that populateTargetPlatform uses, so a
	 * subclass must override this one to change the platform lookup.
	 */
	protected String getPlatformSQL(SystemMemTarget target) {
		String pSQL = "select htp.property_value platform "
				+ "  from mgmt_targets t, mgmt_targets h, mgmt_target_properties htp "
				+ " where t.target_guid = ? "
				+ " and h.target_name = t.host_name "
				+ " and h.target_type = 'host' "
				+ " and htp.target_guid(+) = h.target_guid "
				+ " and htp.property_name(+) = 'ARUID'";
		return pSQL;
	}

	// by default, could be overridden by children class
	protected String getVersionToCompare(String versionStr,String patchType) {
		return getVersionToCompare(versionStr);
	}

	protected String getVersionToCompare(String versionStr) {
		return versionStr;
	}

	// by default, could be overridden by children class
	protected String getPlatformToCompare(String platformStr) {
		return platformStr;
	}

	/**
	 * get all the member patch-type from system member target
	 */
	@Override
	public Set<String> getPatchTypes(SystemMemTarget target) {
		Set<String> patchTypes = new HashSet<String>();
		patchTypes.add(memberTargetType);
		return patchTypes;
	}

	@Override
	public void populateTargetVersionAndPlatform(Connection conn,
			SystemMemTarget target) throws SystemPatchDwdAndRecomException {
		// A null target is skipped silently. Versions are recorded per patch type, but the
		// platform is read once for the whole target.
		if (target != null) {
			for (String patchType : getPatchTypes(target)) {
				String version = populateTargetVersion(conn, target, patchType);
				target.addVersion(patchType,
						getVersionToCompare(version, patchType));
			}
			// get the host's platform
			String platform = populateTargetPlatform(conn, target, null);
			target.setPlatform(getPlatformToCompare(platform));
		}
	}

	protected String populateTargetVersion(Connection conn,
			SystemMemTarget target, String memberTargetType)
					throws SystemPatchDwdAndRecomException {
		return populateTargetProperty(conn, target,
				getVersionSQL(target, memberTargetType),
				getTargetVersionSQLQueryParamSetter(target, memberTargetType), memberTargetType);
	}

	protected String populateTargetPlatform(Connection conn,
			SystemMemTarget target, String onlyRPMPkg)
					throws SystemPatchDwdAndRecomException {
		return populateTargetProperty(conn, target, getPlatformSQL(target),
				getTargetPlatformSQLQueryParamSetter(target, onlyRPMPkg), onlyRPMPkg);
	}

	/**
	 *  return the version of virtual CN, if virtual CN (rpmName) is not installed then return empty
	 *          e.g. rpmmName='opatchauto','tfactl','oswatcher'
	 *  or not exist in MGMT$VI_DM_VP_OS_SW
	 *  If MGMT$VI_DM_VP_OS_SW view doesn't exist then return empty
	 * @param con
	 * @param targetGuid :target(from vm will be ttp target or from host is normal target) GUID whose os componnt version 
	 *                    need to find out
	 * @param rpmName :OS Componnet name 
	 * @return String : return version of OS componnent
	 * @throws SystemPatchDwdAndRecomException , SQL exception
	 */
	protected String getVirtualCNVersion(Connection con,String targetGuid,String rpmName)
			throws SystemPatchDwdAndRecomException{
		// Stays empty when no row matches; with several rows the last one read wins.
		String version = "";
		PreparedStatement member_stmt =null;
		ResultSet member_rs = null;
		String GET_VIRTUAL_VERSION_SQL = 
				 "select version "
				+"from MGMT$VI_DM_VP_OS_SW "
				+"where cm_target_guid = ? "
				+"and cm_target_type  ='oracle_si_virtual_platform' "
				+"and name = ? ";
		try{
			member_stmt = con.prepareStatement(GET_VIRTUAL_VERSION_SQL);
			member_stmt.setString(1, targetGuid);
			member_stmt.setString(2, rpmName);

			if(debug){
				info = new String[]{
						"SQL QUERY 'GET_VIRTUAL_VERSION_SQL'",
						"\n STATEMENT => ",GET_VIRTUAL_VERSION_SQL,
						"\n PARAMETER => targetGuid",",",rpmName};
				s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
			}

			member_rs = member_stmt.executeQuery();
			while(member_rs.next()){
				version = member_rs.getString(1);
				if(debug){
					info = new String[]{"Query Result of  : GET_VIRTUAL_VERSION_SQL\n [",version," ]"};
					s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
				}
			}
		}catch(SQLException e){
			s_log.severe("Error occurred when invoke method getVirtualCNVersion : " + e.getMessage(),e);
			info = new String[]{"SQL QUERY 'GET_VIRTUAL_VERSION_SQL'",
					"\n STATEMENT => ",GET_VIRTUAL_VERSION_SQL,
					"\n PARAMETER => targetGuid",",",rpmName};
			s_log.severe(SystemPatchDwdAndRecomUtil.getMsg(info));
			// Error code 942 (table or view does not exist) is logged and swallowed, so the method
			// returns the empty string. Every other SQL error is rethrown as an internal error.
			if (942 == e.getErrorCode()){
				s_log.severe("Ignoring ORA-00942. MGMT$VI_DM_VP_OS_SW doesn't exist.");
			}else{
				throw new SystemPatchDwdAndRecomException(
						SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR,
						e,new Object[] { e.getMessage() });
			}
		}finally{
			JDBCUtil.close(member_stmt, member_rs);
		}
		return version;
	}
	
	/**
	 * return the version of physical CN, if phyiscal CN (rpmName is not installed then return empty)
	 *          e.g. rpmName='opatchauto','tfactl','oswatcher'
	 *  or not exist in mgmt$mgmt_ecm_os_component
	 *  
	 * @param con
	 * @param targetGuid :target(from vm will be ttp target or from host will be normal target) GUID whose os componnt version 
	 *                    need to find out
	 * @param rpmName :OS Componnet name 
	 * @return version of OS componnent
	 * @throws SystemPatchDwdAndRecomException
	 */
	protected String getPhysicalCNVersion(Connection con,String targetGuid,String rpmName)
			throws SystemPatchDwdAndRecomException{
		// Unlike getVirtualCNVersion, every SQL error here is rethrown, including a missing view.
		String version = "";
		PreparedStatement member_stmt =null;
		ResultSet member_rs = null;
		String GET_PHYSICAL_VERSION_SQL =
				 "select version "
				+"from mgmt$mgmt_ecm_os_component "
				+"where cm_target_guid = ? "
				+"and name = ? ";
		try{
			member_stmt = con.prepareStatement(GET_PHYSICAL_VERSION_SQL);
			member_stmt.setString(1, targetGuid);
			member_stmt.setString(2, rpmName);
			if(debug){
				info = new String[]{
						"SQL QUERY 'GET_PHYSICAL_VERSION_SQL'",
						"\n STATEMENT => ",GET_PHYSICAL_VERSION_SQL,
						"\n PARAMETER => ",targetGuid,",",rpmName};
				s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
			}

			member_rs = member_stmt.executeQuery();

			while(member_rs.next()){
				version = member_rs.getString(1);
				if(debug){
					info = new String[]{"Query Result of  : GET_PHYSICAL_VERSION_SQL\n [",version," ]"};
					s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
				}
			}
		}catch(SQLException e){
			s_log.severe("Error occurred when invoke method getPhysicalCNVersion : " + e.getMessage(),e);
			info = new String[]{"SQL QUERY 'GET_PHYSICAL_VERSION_SQL'",
					"\n STATEMENT => ",GET_PHYSICAL_VERSION_SQL,
					"\n PARAMETER => targetGuid",",",rpmName};
			s_log.severe(SystemPatchDwdAndRecomUtil.getMsg(info));
			throw new SystemPatchDwdAndRecomException(
					SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR,
					e,new Object[] { e.getMessage() });
		}finally{
			JDBCUtil.close(member_stmt, member_rs);
		}
		return version;
	}
	

	protected String populateTargetProperty(Connection conn,
			SystemMemTarget target, String GET_PROPERTY,String patchType)
					throws SystemPatchDwdAndRecomException {
		return populateTargetProperty(conn, target, GET_PROPERTY, getTargetSQLQueryParamSetter(target,patchType),
				patchType);
	}

	/**
	 * Returns the value from the last row read, and "" when there are no rows or the value is
	 * null, so callers never get null. A null paramSetter leaves the placeholders unbound, so the
	 * query then fails unless it has none.
	 */
	protected String populateTargetProperty(Connection conn,
			SystemMemTarget target, String GET_PROPERTY,
			SQLQueryParamSetter paramSetter, String patchType) throws SystemPatchDwdAndRecomException {

		String property = null;
		PreparedStatement member_stmt =null;
		ResultSet member_rs = null;

		try{
			member_stmt = conn.prepareStatement(GET_PROPERTY);

			if(debug){
				info = new String[] { "SQL QUERY 'GET_PROPERTY'",
						"\n STATEMENT => ", GET_PROPERTY };
				s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
			}
			if(paramSetter != null){
				paramSetter.setParams(member_stmt);
			}

			member_rs = member_stmt.executeQuery();

			while(member_rs.next()){
				property = member_rs.getString(1);
				if(debug){
					info = new String[]{"Query Result of  : GET_PROPERTY\n [",property," ]"};
					s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
				}
			}
		}catch(SQLException e){
			s_log.severe("Error occurred when invoke method populateTargetProperty: " + e.getMessage(),e);
			// The label reads 'GET_PLATFORM' even when the failing statement is the version query.
			info = new String[]{"SQL QUERY 'GET_PLATFORM'",
					"\n STATEMENT => ",GET_PROPERTY,
					"\n PARAMETER => targetGuid"};
			s_log.severe(SystemPatchDwdAndRecomUtil.getMsg(info));
			throw new SystemPatchDwdAndRecomException(
					SystemPatchDwdAndRecomErrMsgID.EMS3002_INTERNAL_ERROR,
					e,new Object[] { e.getMessage() });
		}finally{
			JDBCUtil.close(member_stmt, member_rs);
		}

		return (property==null)?"":property;
	}

	@Override
	public List<SubPatchAppliContextChecker> createCheckerList(String patchType) {
		// The patch type is ignored by default, so every patch type gets the same platform and
		// version checkers.
		return createCheckerList();
	}

	@Deprecated
	protected List<SubPatchAppliContextChecker> createCheckerList(SystemMemTarget target) {
		return createCheckerList();
	}


	/**
	 * The checkers run in list order inside SubPatchAppliContextCheckerMgr: platform first, then
	 * version.
	 */
	protected List<SubPatchAppliContextChecker> createCheckerList() {
		List<SubPatchAppliContextChecker> checkerList = new ArrayList<SubPatchAppliContextChecker>();
		checkerList.add(new PlatformChecker(systemTargetType, memberTargetType));
		checkerList.add(new DefaultVersionChecker(systemTargetType, memberTargetType));
		if(debug){
			info = new String[]{
					"[",systemTargetType,"-",memberTargetType,"] CheckerList :",checkerList.toString()
			};
			s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
		}
		return checkerList;
	}

	public SQLQueryParamSetter getTargetSQLQueryParamSetter(
			final SystemMemTarget target, String patchType) {

		// The GUID is read when the statement is executed, not when the setter is created, and
		// always binds only parameter 1.
		return new SQLQueryParamSetter() {
			@Override
			public void setParams(PreparedStatement ps) throws SQLException {
				String targetGuid = target.getGUID();
				if(debug) {
					info = new String[]{ "Parameter => ",targetGuid};
					s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
				}
				ps.setString(1, targetGuid);
			}
		};
	}

	public SQLQueryParamSetter getTargetVersionSQLQueryParamSetter(
			final SystemMemTarget target, String patchType) {
		return getTargetSQLQueryParamSetter(target,patchType);
	}

	public SQLQueryParamSetter getTargetPlatformSQLQueryParamSetter(
			final SystemMemTarget target, String noNeedRPM) {
		return getTargetSQLQueryParamSetter(target, noNeedRPM);
	}
	
	@Override
	public SubPatchAppliContext newSubPatchAppliContext(
			SystemPatch systemPatch,
			SystemTarget systemTarget,
			SubPatch parentSubPatch, 
			TargetType type,
			SystemMemTarget memberTarget) {
		// A patch that has a bundle gets a full context. Without a bundle the protected overload
		// is used, which returns null unless a subclass overrides it; a null patch is logged and
		// also gives null.
		if (systemPatch != null) {
			if (systemPatch.getSystemPatchBundle() != null) {
				return new SubPatchAppliContext(systemPatch,
						systemTarget, parentSubPatch, type, memberTarget);
			} else {
				return newSubPatchAppliContext(systemPatch, systemTarget,
						memberTarget);
			}
		} else {
			s_log.severe("The sytem patch is null");
			return null;
		}

	}
	
	protected SubPatchAppliContext newSubPatchAppliContext(
			SystemPatch systemPatch,
			SystemTarget systemTarget, 
			SystemMemTarget memberTarget) {
		return null;
	}

	/***
	 * A default method for target mode, can be overrided by sub service
	 * Currently, only rollback version checker is added
	 */
	@Override
	public List<SubPatchAppliContextChecker> createCheckerListOnTargetMode(String patchType) {
			List<SubPatchAppliContextChecker> checkerList = new ArrayList<SubPatchAppliContextChecker>();
			checkerList.add(new RollbackVersionChecker(systemTargetType, memberTargetType));
			if (debug) {
				info = new String[] { "[", systemTargetType, "-",
						memberTargetType, "] CheckerList :",
						checkerList.toString() };
				s_log.info(SystemPatchDwdAndRecomUtil.getMsg(info));
			}
			return checkerList;
	}

	/**
	 * Child classes can override this method to filter out unnecessary checkers
	 * for Target mode service. APPLY uses the normal evaluation, ROLLBACK only
	 * evaluates contexts with a target type using the target mode checkers.
	 */
	@Override
	public Map<SubPatchAppliContext, PatchRecomResult> evaluateApplicablePatchesOnTargetMode(
			Connection conn,
			List<SubPatchAppliContext> serviceSubPatchAppliContexts,
			SysRecomContext context)
			throws SystemPatchDwdAndRecomException {
		// Any context other than APPLY or ROLLBACK gives an empty, immutable map.
		if(SysRecomContext.APPLY == context){
			return evaluateApplicablePatches(conn, serviceSubPatchAppliContexts);
		}else if(SysRecomContext.ROLLBACK == context){
			Map<SubPatchAppliContext, PatchRecomResult> appliResult = new HashMap<SubPatchAppliContext, PatchRecomResult>();
			for (SubPatchAppliContext subContext : serviceSubPatchAppliContexts) {
				if(isFilterOut(subContext)){
					continue;
				}
				TargetType targetType = subContext.getTargetType();
				// In rollback mode, contexts without a target type are skipped, not expanded per
				// patch type as in normal evaluation.
				if(targetType != null){
					String patchType = targetType.getType();
					List<SubPatchAppliContextChecker> checkerList = createCheckerListOnTargetMode(patchType);
					evaluateApplicablePatch(conn, subContext, checkerList, appliResult);
				}
			}
			return appliResult;
		}
		return Collections.emptyMap();
	}
}
