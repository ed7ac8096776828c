/*
 * Static helpers for resource provider code. They run a filtered query over repository targets,
 * store, update, read and delete generic-password credentials, and look up resource provider rows,
 * parents and the provider type hierarchy by GUID over a JDBC connection. getfilteredTargets
 * starts from a fixed base query and appends one AND clause per SQL or SQL-fragment filter before
 * running it. The GUID lookups build an IN list of hextoraw(?) placeholders, bind each GUID in set
 * order, and key results by the returned GUID, closing statement and result set in finally.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.instance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ResourceProviderHelper 
{
	private static oracle.sysman.emSDK.util.logging.Logger LOGGER = oracle.sysman.emSDK.util.logging.Logger.getLogger(ResourceProviderHelper.class);
	
	// Strings used while searching
	public static final String TARGET_GUID = "TARGET_GUID";
	/**
	 * These column names serve both as the result-set labels read in getfilteredTargets and as the
	 * tgt.-qualified columns that fragment placeholders are mapped to.
	 */
	public static final String TARGET_NAME  = "TARGET_NAME";
	public static final String TARGET_TYPE = "TARGET_TYPE";
	public static final String HOST_NAME = "HOST_NAME";
	
	// base query without any filter which will be used for creating custom targets query
	private static final String baseTargetsFilterSql = "select tgt." + TARGET_NAME + ", tgt." +  TARGET_TYPE + ", tgt." + TARGET_GUID +
			", NVL(avail.current_status,-1) "+ " from MGMT_TARGETS tgt,"+ " MGMT_CURRENT_AVAILABILITY avail where tgt.target_guid = avail.target_guid (+) ";

	/**
	 * Get all the filtered Targets using all the appropriate filters. For e.g. Target Selector filter.
	 * @param allTargetFilters
	 * @return
	 * @throws CfwException
	 */
	public static List<CfwManagedEntityInfo> getfilteredTargets(List<AbstractTargetFilter> allTargetFilters) throws CfwException {
		
		// The base query outer-joins availability with (+), so targets without an availability row
		// are still returned, with status -1 from NVL; every filter added below is appended with
		// AND, so a target must pass all of them.
		StringBuilder targetsFilterSqlBuilder = new StringBuilder(baseTargetsFilterSql);
		
		
		// Separate the SQL ones from the Java ones. Print a warning if there are java filters
		List<SQLTargetFilter> sqlTargetFilters = new ArrayList<SQLTargetFilter>();
		List<SQLFragmentTargetFilter> sqlFragmentTargetFilters = new ArrayList<SQLFragmentTargetFilter>();
		if (allTargetFilters != null) {
			// Null entries and filters of any other class match no branch and are dropped without
			// a message; only Java filters produce a warning, and they are not applied to the
			// query.
			for(AbstractTargetFilter targetFilter : allTargetFilters) {
				if (targetFilter instanceof SQLTargetFilter) {
					sqlTargetFilters.add((SQLTargetFilter)targetFilter);
				} else if (targetFilter instanceof SQLFragmentTargetFilter) {
					sqlFragmentTargetFilters.add((SQLFragmentTargetFilter)targetFilter);
				} else if (targetFilter instanceof AbstractJavaTargetFilter) {
					String warningMsg = "Java filter misusage detected from " + targetFilter.getClass() + ". Target Selector Java filter should not be used in repo mode. Change to SQL filter instead.";
					LOGGER.warning(warningMsg);
				}
			}
		}
		
		// SQL filters are appended before fragment filters; since all clauses are ANDed, this
		// order changes the text but not which rows match.
		targetsFilterSqlBuilder = addSqlTargetFilters(targetsFilterSqlBuilder, sqlTargetFilters);
		targetsFilterSqlBuilder = addSqlFragmentTargetFilters(targetsFilterSqlBuilder,sqlFragmentTargetFilters);

		List<CfwManagedEntityInfo>  filteredTargets = new ArrayList<CfwManagedEntityInfo>();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
            if (CfwCoreModelUtil.isNullOrEmpty(targetsFilterSqlBuilder.toString()))
			{
			    return filteredTargets;
			}
                
			// Only the statement and result set are closed in finally; the connection taken from
			// the context is left open here.
			Connection conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(targetsFilterSqlBuilder.toString());
			
			rs = ps.executeQuery();
			
			CfwManagedEntityInfo memberTarget = null;
			String targetName = null;
			String targetType = null;
			String targetGuid = null;
			
			// Each row becomes a CfwManagedEntityInfoExt built from guid, name and type; the
			// availability column is selected but not read into the result.
			while(rs.next())
			{
				targetName = rs.getString(TARGET_NAME);
				targetType = rs.getString(TARGET_TYPE);
				targetGuid = rs.getString(TARGET_GUID);
				
				memberTarget = new CfwManagedEntityInfoExt(targetGuid, targetName, targetType);
				filteredTargets.add(memberTarget);
			}

		}
		catch (SQLException sqe)
		{
			// Only the message of the SQL error is carried into the CfwException.
			throw new CfwException(sqe.getMessage());
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		
		
		return filteredTargets;
	}
	
	/**
	 * Return a ready made StringBuilder with all the SQL Target Filters appended
	 * 
	 * @param membersFilterSqlBuilder a StringBuilder containing the SQL Query String
	 * @param sqlTargetFilters a List of SQLTargetFilters to append
	 * @return a StringBuilder query String
	 */
	private static StringBuilder addSqlTargetFilters(StringBuilder membersFilterSqlBuilder, List<SQLTargetFilter> sqlTargetFilters) {
		if (sqlTargetFilters != null){
			for (SQLTargetFilter sqlFilter: sqlTargetFilters) {
		
				if (membersFilterSqlBuilder != null) {
					membersFilterSqlBuilder.append(" AND tgt." + TARGET_GUID + " IN (" + sqlFilter.getSql()+ ")");
				}
			}
		}
		return membersFilterSqlBuilder;
	}
	
	/**
	 * Return a ready made StringBuilder with all the SQL Fragment Target Filters appended
	 * 
	 * @param membersFilterSqlBuilder a StringBuilder containing the SQL Query String
	 * @param sqlFragmentTargetFilters a List of SQLFragmentTargetFilters to append
	 * @return a StringBuilder query string
	 */
	private static StringBuilder addSqlFragmentTargetFilters(StringBuilder membersFilterSqlBuilder, List<SQLFragmentTargetFilter> sqlFragmentTargetFilters) {
		// The map pairs the four placeholder tokens with tgt.-qualified columns and is handed to
		// each fragment's toProcessedFragment; the processed text is appended after " AND ", so it
		// must be a complete boolean condition.
		if (sqlFragmentTargetFilters != null){
			final Map<String,String> FRAGMENT_VAR_MAP = new HashMap<String,String>(3);
			FRAGMENT_VAR_MAP.put("--TARGET_NAME--", "tgt."+TARGET_NAME);
			FRAGMENT_VAR_MAP.put("--TARGET_TYPE--", "tgt."+TARGET_TYPE);
			FRAGMENT_VAR_MAP.put("--HOST_NAME--", "tgt."+HOST_NAME);
			FRAGMENT_VAR_MAP.put("--TARGET_GUID--", "tgt."+TARGET_GUID);
				
			for (SQLFragmentTargetFilter sqlFragmentFilter: sqlFragmentTargetFilters) {
				if (membersFilterSqlBuilder != null) 
				{
					membersFilterSqlBuilder.append(" AND ");
					membersFilterSqlBuilder.append(sqlFragmentFilter.toProcessedFragment(FRAGMENT_VAR_MAP));
				}
			}
		}
		return membersFilterSqlBuilder;
	}
	
	
	/**
	 * Update credential information contained by the given reference.
	 * Only Password gets updated.
	 * @param password
	 * @param guid
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static void updateCredentialInfo(String password, String guid) throws EMCredentialException, SQLException {
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		
		EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName)cs.getCredentialReference(guid);
		EMCredentialInfo info = ref.getCredentialInfo();
		GenericPassword cred = GenericPassword.createGenericPassword(password);
		cs.updateCredential(EMSecurityContext.getConnection(), guid, info, cred);
	}
	
	
	/**
	 * Delete the credential information cntained by the given reference.
	 * @param guid
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static void deleteCredentialInfo(String guid) throws EMCredentialException, SQLException {
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		EMCredentialService cs =EMSecurityContext.getCredentialService();
		
		// Runs on the security context's connection, not a connection passed in by the caller.
		cs.deleteCredential(EMSecurityContext.getConnection(), guid);	
	}
	
	/**
	 * Store the credential and obtain the reference guid.
	 * @param conn
	 * @param password
	 * @return
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static String saveCredentialInfo(Connection conn, String password) throws EMCredentialException, SQLException {
		return saveCredentialInfo(conn, password, "Ssa_User_Preference_stripe", "Ssa_User_Preference_stripe_usage");
	}
	
	/**
	 * Store the credential and obtain the reference guid.
	 *
	 * @param conn
	 * @param password
	 * @param stripeName
	 * @param stripeUsage
	 * @return
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static String saveCredentialInfo(Connection conn, String password, String stripeName, String stripeUsage) throws EMCredentialException, SQLException {
		// A null or blank password stores nothing and returns an empty string, not null, so
		// callers must treat "" as "no credential".
		String guid = "";
		if (password != null && !password.trim().isEmpty()) {
			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
			EMCredentialService cs =EMSecurityContext.getCredentialService();
			
			GenericPassword cred = GenericPassword.createGenericPassword(password);
			EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
			info.setStripeName(stripeName);
			info.setStripeUsageName(stripeUsage);
			
			// The credential is written on the caller's connection, so it commits or rolls back
			// with that connection's work.
			guid = cs.createCredential(conn, info, cred);
		}	
		return guid;
	}
	
	/**
	 * Fetch the password from the credential store
	 * @param credRefGuid
	 * @return
	 * @throws EMCredentialException
	 */
	public static String fetchPasswordForGuid(String credRefGuid) throws EMCredentialException {
		
		EMCredentialReference credRefObj = null;
		EMCredential emc = null;
		String credType = null;
		String credPwd = null;
		
		// A null or blank GUID skips the store lookup and returns null.
		if ((null == credRefGuid) || (credRefGuid.trim().isEmpty())) {
			// Do Nothing!
		} else {
			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			
			try {
				credRefObj = cs.getCredentialReference(credRefGuid);
				emc = credRefObj.getCredential();
				credType = emc.getCredTypeName();
				
				// Only GenericPassword credentials yield a value; other credential types return
				// null.
				if ("GenericPassword".equals(credType)) {
					credPwd = new String(emc.getAttributeValue("GENERIC_PASSWORD"));
				}
			} catch (EMCredentialException ece) {
				LOGGER.warning(ece.getMessage());
			}
		}
		return credPwd;
	}
	
	
	
	/* 
	 * fetches comma separated quoted values 
	 * of a string list, that can be put directly in the 'IN' clause of an sql query
	 * @param List<String> values : List of string values  
	 */
	
	public static String getSqlParamForList(List<String> values)
	{
		String valuesReturned = null;
		// A null or empty list returns null, not "()", so callers must handle that before building
		// an IN clause.
		if(!CfwCoreModelUtil.isNullOrEmpty(values))
		{
			StringBuilder valuesBuilder = new StringBuilder("( ");
			boolean commaNeeded = false;
			
			for(String value:values)
			{
				if(!commaNeeded)
				{
					commaNeeded = true;
				}
				else
				{
					valuesBuilder.append(',');
				}
				
				// Each value is wrapped in single quotes and elements are joined with commas
				// inside "( " and " )". For example ["a", "o'b"] gives "( 'a','o''b' )". A null
				// element is appended as the text null inside the quotes.
				valuesBuilder.append("'");
				// escape embedded quotes so a value cannot break out of the literal
				valuesBuilder.append(value == null ? null : value.replace("'", "''"));
				valuesBuilder.append("'");				
			}
			valuesBuilder.append(" )");
			valuesReturned = valuesBuilder.toString();
		}
		
		return valuesReturned;		
	}
	
	
	/**
	 * Maps each given provider GUID found in cfw_rsc_prov_objs to its parent provider. A found
	 * provider with no parent maps to null, so containsKey tells "no parent" apart from "not
	 * found". A null connection throws NullPointerException before the GUID check, while a null or
	 * empty set returns null rather than an empty map.
	 */
	public static Map<String,CfwManagedEntityInfo> fetchParentProviders(Connection conn, Set<String> rscProvGuids) throws Exception 
	{
		Map<String, CfwManagedEntityInfo> childGuidToParentProvs = null;

		StringBuilder sql = new StringBuilder("select rsc_prov_tgt_guid, "
				+ " parent_rsc_prov_name, parent_rsc_prov_type, parent_rsc_prov_tgt_guid, parent_rsc_prov_id from cfw_rsc_prov_objs "
				+ " where  rsc_prov_tgt_guid in(");
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		String delim = "";
		String pGuid = null;
		String pname = null;
		String ptype = null;
		String rscGuid = null;
		CfwManagedEntityInfo parentCfwMe = null;
		
		try {
			if (conn == null)
				throw new NullPointerException("Connection is null");
			if ((rscProvGuids == null) || (rscProvGuids.isEmpty()))
				return childGuidToParentProvs;

			childGuidToParentProvs = new HashMap<String,CfwManagedEntityInfo>();
			boolean first = true;
			// One placeholder per GUID; for three GUIDs the clause ends
			// "in(hextoraw(?),hextoraw(?),hextoraw(?))".
			for (String guid:rscProvGuids)
			{
				if(first)
				{
					sql.append("hextoraw(?)");
					first = false;
				}
				else
				{
					sql.append(",hextoraw(?)");
				}
			}
			sql.append(")");

			ps = conn.prepareStatement(sql.toString());
			int i = 1;
			// Binding walks the same set a second time; both loops must see the same order, so the
			// set must not change between them.
			for (String guid:rscProvGuids)
			{
				ps.setString(i++, guid);
			}
			rs = ps.executeQuery();
			while (rs.next())
			{
				rscGuid = rs.getString("rsc_prov_tgt_guid");
				pname = rs.getString("parent_rsc_prov_name");
				ptype = rs.getString("parent_rsc_prov_type");
				pGuid = rs.getString("parent_rsc_prov_tgt_guid");
				// getLong returns 0 for SQL NULL, so wasNull turns a missing parent id into -1
				// instead of a false id of 0.
				long id = rs.getLong("parent_rsc_prov_id");
				if (rs.wasNull())
					id = -1;
				if ((null == pGuid) || (pGuid.isEmpty()))
				{
					childGuidToParentProvs.put(rscGuid, null);
				}
				else
				{
					parentCfwMe = new  CfwManagedEntityInfoExt(pGuid, id, pname, ptype);
					childGuidToParentProvs.put(rscGuid, parentCfwMe);
				}

			}
		}
		finally 
		{
			JDBCUtil.close(ps, rs);
		}
		return childGuidToParentProvs;		
	} 

	/**
	 * Maps each found provider GUID to an entity holding its name, type and id, with -1 when the
	 * id is NULL. Unlike fetchParentProviders, an empty or null set returns null before the
	 * connection is checked, so a null connection only fails when GUIDs are given. Rows with a
	 * null GUID are skipped, and any error is logged and rethrown.
	 */
	public static Map<String,CfwManagedEntityInfo> fetchProvidersMesForSsaUser (Connection conn, Set<String> rscProvGuids) throws Exception
	{
		Map<String,CfwManagedEntityInfo> rscGuidToRscProv  = null;
		StringBuilder sql = new StringBuilder("select rsc_prov_tgt_guid, rsc_prov_name, rsc_prov_type, "
				+ "rsc_prov_id "
				+ " from cfw_rsc_prov_objs where rsc_prov_tgt_guid in (");
		PreparedStatement ps = null;
		ResultSet rs = null;
		String delim = "";
		String rName = null;
		String rType = null;
		String rGuid = null;
		CfwManagedEntityInfo rMe = null;

		if ((rscProvGuids == null) || (rscProvGuids.isEmpty()))
			return rscGuidToRscProv;
		if (conn == null)
			throw new NullPointerException("Connection is null");

		try
		{					
			for (String guid:rscProvGuids)
			{
				sql.append(delim).append("hextoraw(").append("?").append(")");
				delim=",";					
			}
			sql.append(")");
			ps = conn.prepareStatement(sql.toString());
			int i = 1;
			for (String guid:rscProvGuids)
			{
				ps.setString(i++, guid);
			}
			rs = ps.executeQuery();
			rscGuidToRscProv = new HashMap<String, CfwManagedEntityInfo>();
			while (rs.next())
			{
				rGuid = rs.getString("rsc_prov_tgt_guid");
				rName = rs.getString("rsc_prov_name");
				rType = rs.getString("rsc_prov_type");
				long id = rs.getLong("rsc_prov_id");
				if (rs.wasNull())
					id = -1;
				if (rGuid != null)
				{
					rMe = new CfwManagedEntityInfoExt(rGuid, id, rName, rType);
					rscGuidToRscProv.put(rGuid, rMe);
				}
			}

		}
		catch (Exception exp)
		{
			LOGGER.warning("Error occured while fetching RscProviders for given guids", exp);
			throw exp;
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}

		return rscGuidToRscProv;
	}

	/**
	 * Maps every provider type in cfw_rsrc_prov_types to its parent type, which may be null for
	 * top-level types. If a type appears more than once, the last row read wins. A null connection
	 * fails on prepareStatement.
	 */
	public static Map<String,String> fetchRscProvTypeAndParentProvType (Connection conn) throws Exception
	{
		Map<String, String> rscTypeToParentType = null;
		String sql = "select target_type as rsc_prov_type, parent_target_type as rsc_prov_parent_type from cfw_rsrc_prov_types";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String rscProvType = null;
		String rscProvParentType = null;

		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			rscTypeToParentType = new HashMap<String, String>();
			while (rs.next()) {
				rscProvType = rs.getString("rsc_prov_type");
				rscProvParentType = rs.getString("rsc_prov_parent_type");
				rscTypeToParentType.put(rscProvType, rscProvParentType);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return rscTypeToParentType;
	}

	// used for fetching all the ResourceProvidersGuids which are user
	// accessible resourceProviders.
	public static Map<String, CfwManagedEntityInfo> fetchAllAccessibleRscProvs(
			Connection conn) throws Exception {
		String sql = "select t.target_name, t.target_type, t.target_guid, t.display_name, rp.rsrc_prov_inst_id from cfw_rsrc_prov_insts rp, mgmt_targets t where rp.target_guid = t.target_guid";
		PreparedStatement ps = null;
		ResultSet rs = null;
		CfwManagedEntityInfo entity = null;
		Map<String, CfwManagedEntityInfo> guidToMe = null;
		String guid = null;

		// A null connection returns null without querying, not an empty map.
		if(conn == null)
            return guidToMe;

		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			guidToMe = new HashMap<String, CfwManagedEntityInfo>();
			// Entities are keyed by target GUID, and a later row with the same GUID replaces the
			// earlier one. The provider instance id column is selected but not stored.
			while (rs.next()) {
				entity = new CfwManagedEntityInfo(rs.getString("target_name"), 
						rs.getString("target_type"));
				guid = rs.getString("target_guid");
				entity.setTargetGuid(guid);
				entity.setDisplayName(rs.getString("display_name"));
				
				guidToMe.put(guid,entity);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return guidToMe;
	}
	
	
	/**
	 * Maps each found provider GUID to a CfwManagedEntityInfo with name, type and GUID, plus a
	 * parent entity when the parent GUID is not null. A null or empty set skips the query and
	 * returns null; otherwise a null connection fails on prepareStatement.
	 */
	public static Map<String,CfwManagedEntityInfo> fetchResourceProvidersForGuids(Connection conn, Set<String> guids) throws Exception 
	{	
		StringBuilder sql = new StringBuilder("select rsc_prov_name, rsc_prov_type, rsc_prov_tgt_guid, "
				+ "parent_rsc_prov_tgt_guid, parent_rsc_prov_name, parent_rsc_prov_type "
				+ " from cfw_rsc_prov_objs where rsc_prov_tgt_guid in (");	
		String delim = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		CfwManagedEntityInfo entity = null;
		String tgtName = null;
		String tgtType = null;
		String tgtGuid = null;
		String parentTgtName = null;
		String parentTgtType = null;
		String parentTgtGuid = null;
		Map<String,CfwManagedEntityInfo> rscGuidToEntityInfo = null;

		try 
		{
			if (! (guids == null || guids.isEmpty()))
			{
				int i = 0;
				// The placeholders are counted from the set size and bound by iterating the set,
				// so both must describe the same unchanged set.
				for(i = 0; i < guids.size(); i++)
				{
					sql.append(delim).append("hextoraw(?)");
					delim = ",";
				}
				sql.append(")");

				ps = conn.prepareStatement(sql.toString());
				i = 1;
				for (String guid: guids)
				{
					ps.setString(i++, guid);
				}
				rs = ps.executeQuery();
				rscGuidToEntityInfo = new HashMap<String,CfwManagedEntityInfo>();

				while(rs.next())
				{
					tgtName = rs.getString("rsc_prov_name");
					tgtType = rs.getString("rsc_prov_type"); 	
					tgtGuid = rs.getString("rsc_prov_tgt_guid");
					parentTgtName = rs.getString("parent_rsc_prov_name");
					parentTgtType = rs.getString("parent_rsc_prov_type"); 	
					parentTgtGuid = rs.getString("parent_rsc_prov_tgt_guid");                		
					// Rows with a null or empty provider GUID are dropped. An empty but non-null
					// parent GUID still attaches a parent entity, because only null is tested.
					if(tgtGuid != null && !tgtGuid.isEmpty()) 
					{
						entity =  new CfwManagedEntityInfo(tgtName, tgtType);
						entity.setTargetGuid(tgtGuid);
						if (parentTgtGuid != null)
						{
							CfwManagedEntityInfo parentEntity = new CfwManagedEntityInfo(parentTgtName, parentTgtType);
							parentEntity.setTargetGuid(parentTgtGuid);
							entity.setParentEntity(parentEntity);
						}
						rscGuidToEntityInfo.put(tgtGuid,entity);
					}
				}
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return rscGuidToEntityInfo;
	}
	
	/**
	 * Throws CfwException when any of the four names or the member list is null or empty. Returns
	 * false when the manager reports members still used by service instances. When
	 * parentRsrcProvId is null, it first checks child-provider dependants and returns false if any
	 * exist. Only whether the id is null matters; its value is never read.
	 */
	public static boolean isDeleteMembersAllowed(List<String> memberNames, String memberTargetType, String resourceProviderName, String resourceProviderType,
			Long parentRsrcProvId) throws CfwException {
		// Check mandatory parameter
		if (CfwCoreModelUtil.isNullOrEmpty(memberNames) || CfwCoreModelUtil.isNullOrEmpty(memberTargetType)
				|| CfwCoreModelUtil.isNullOrEmpty(resourceProviderName) || CfwCoreModelUtil.isNullOrEmpty(resourceProviderType)) {
			throw new CfwException("Mandatory fields are missing. Please check.");
		}

		ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
		ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());

		List<CfwManagedEntityInfo> runningInstances = null;

		if (parentRsrcProvId == null) {

			// Check whether this is a sub provider that its members does not
			// exist as members for parent provider
			List<CfwManagedEntityInfo> dependantMembers = rpmMgr.getAssociatedMembersOfChildProvider(memberNames, memberTargetType, resourceProviderType);
			if (!CfwCoreModelUtil.isNullOrEmpty(dependantMembers)) {

				// A. Cannot Delete Members- Since SS providers depend on them.
				return false;
			}

			// B. check whether this member belongs to another instance of the
			// same provider or sub provider.
			runningInstances = rpmMgr.getMembersServiceInstances(memberNames, memberTargetType, resourceProviderType);
		} else {
			// Need to also check for this Res Provider instance.
			runningInstances = rpmMgr.getMembersServiceInstances(memberNames, memberTargetType, resourceProviderType);
		}

		if (!CfwCoreModelUtil.isNullOrEmpty(runningInstances)) {

			// B. Cannot Delete Members- Since they already belong to some
			// Service.
			return false;
		}

		// Reached only when neither check found a dependant or a running instance.
		return true;
	}


}
