package oracle.sysman.cat.cba.services.common;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.services.pojo.Entity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Static helpers for the CBA service commands. Each method takes its connection from the context,
 * closes only the statement and result set it opens, and leaves the connection open for the
 * caller.
 */
public class CBAServiceHelper
{
	//SQLs
	private static final String LIST_ENTITY_TYPES_SQL = "SELECT ENTITY_TYPE FROM EMCT_CBA_ENTITY_TYPES WHERE ENTITY_TYPE = ? AND STATUS = 1" ;
	private static final String LIST_USAGE_MODES_SQL = "SELECT USAGE_MODE_NAME FROM EMCT_CBA_USAGE_MODES WHERE ENTITY_TYPE = ? AND USAGE_MODE_NAME = ? AND STATUS = 1";
	private static final String GET_EM_ENTITY_SQL = "SELECT * FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
	/**
	 * Only active entities match here, because a deactivated row has a non-null DEACTIVATED_DATE.
	 * The GUID lookup below has no such filter, so a deactivated entity still validates by GUID.
	 */
	private static final String GET_CBA_ENTITY_SQL = "SELECT * FROM EMCT$CBA_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ? AND DEACTIVATED_DATE IS NULL";
	private static final String GET_CBA_ENTITY_GUID_SQL = "SELECT * FROM EMCT$CBA_TARGETS WHERE CAT_TARGET_GUID = ?";

	/**
	 * The inner joins drop any entity without a parent association. An entity counts as active if
	 * it is not yet deactivated or its deactivation time is still in the future, measured in UTC.
	 */
	private static final String GET_MULTIPLE_ENTITIES_SQL = "SELECT t.TARGET_NAME, t.CAT_TARGET_GUID, t.TARGET_TYPE, t.LOAD_TIMESTAMP, tp.TARGET_NAME AS PARENT_TARGET_NAME, tp.TARGET_TYPE AS PARENT_TARGET_TYPE" +
														" FROM emct$CBA_TARGETS t" +
														" INNER JOIN EMCT_CBA_TARGET_ASSOCS ta ON t.CAT_TARGET_GUID = ta.ASSOC_CAT_TARGET_GUID" + 
														" INNER JOIN emct$CBA_TARGETS tp ON ta.SOURCE_CAT_TARGET_GUID = tp.CAT_TARGET_GUID" +
														" WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ? AND (t.DEACTIVATED_DATE" +
														" IS NULL OR t.DEACTIVATED_DATE >= SYS_EXTRACT_UTC(SYSTIMESTAMP) )";
	
	private static final String CHECK_CBA_USER_PRIVILEGE_QUERY= "SELECT sysman.gc$user.check_priv(?) FROM dual";
	private static final String GET_CAT_ENTITY_GUID_SQL = "SELECT CAT_TARGET_GUID FROM EMCT$CBA_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ? AND DEACTIVATED_DATE IS NULL";
	/**
	 * The lower bound is inclusive and the upper bound strict, so at the exact instant a period
	 * starts that period is found. The end date query below uses the same bounds.
	 */
	private static final String GET_START_DATE_SQL = "select start_date from emct_cba_charge_periods where SYS_EXTRACT_UTC(SYSTIMESTAMP) >= start_date and SYS_EXTRACT_UTC(SYSTIMESTAMP) < end_date";
	private static final String GET_END_DATE_SQL = "select end_date from emct_cba_charge_periods where SYS_EXTRACT_UTC(SYSTIMESTAMP) >= start_date and SYS_EXTRACT_UTC(SYSTIMESTAMP) < end_date";
	private static final String GET_EM_ENTITY_GUID_SQL = "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
	private static final String LIST_COST_CENTERS_SQL = "SELECT CONSUMER_NAME FROM EMCT_CBA_CONSUMERS WHERE CONSUMER_NAME = ?";
	/**
	 * The (+) outer join on CI is undone by the CI.TARGET_TYPE = ? filter, so only plan versions
	 * with an item set for the given type are returned. Versions must have started and either have
	 * no end date or end after now, in UTC.
	 */
	private static final String LIST_PLANS_FOR_ENTITY_TYPE_SQL = 
													"SELECT DISTINCT CPV.PLAN_VERSION_ID, CI.TARGET_TYPE, CP.PLAN_NAME, CP.PLAN_DESCRIPTION " + 
															"FROM EMCT_CBA_CHARGE_PLANS CP, EMCT_CBA_CHARGE_PLAN_VERSIONS CPV, EMCT_CBA_CHARGE_ITEMSETS CI " + 
															"WHERE CP.PLAN_ID = CPV.PLAN_ID AND CPV.PLAN_VERSION_ID = CI.PLAN_VERSION_ID(+) AND CI.TARGET_TYPE = ? AND CPV.PLAN_VERSION_ID IN " + 
															" ( " + 
															"Select  cpv.plan_version_id " + 
															"from emct_cba_charge_plan_versions cpv " +
															"where start_date <= SYS_EXTRACT_UTC(SYSTIMESTAMP) " + 
															"AND (end_date IS NULL " + 
															"OR end_date > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " + 
															") AND CP.PLAN_NAME = ?" + 
															" ORDER BY CP.PLAN_NAME";
	private static final String LIST_CHARGE_PLANS_SQL = "SELECT PLAN_NAME FROM EMCT_CBA_CHARGE_PLANS WHERE PLAN_NAME = ?";
	private static final String GET_CURRENT_DATE_SQL = "SELECT SYS_EXTRACT_UTC(SYSTIMESTAMP) FROM DUAL";
	private static final String GET_CHARGE_PLAN_NAME_SQL = "SELECT PLAN_NAME FROM EMCT_CBA_CHARGE_PLANS WHERE PLAN_ID = ?";
	private static final String GET_COST_CENTER_NAME_SQL = "SELECT CONSUMER_NAME FROM EMCT_CBA_CONSUMERS WHERE CONSUMER_ID = ?";
	private static final String GET_ENTITY_NAME_TYPE_SQL = "SELECT TARGET_NAME, TARGET_TYPE FROM EMCT$CBA_TARGETS WHERE CAT_TARGET_GUID = ?";
	/**
	 * validates the entity type obtained from the user with the list of valid entity types
	 * @param context context object containing the connection
	 * @param entityType entity type string
	 * @return true if valid entity type
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static boolean validateEntityType(CBAServiceContext context, String entityType) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean valid = false;
		try {
			pstmt = conn.prepareStatement(LIST_ENTITY_TYPES_SQL);
			pstmt.setString(1, entityType);
			rs = pstmt.executeQuery();
			if(rs.next())
				valid = true;
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return valid;
	}
	/**
	 * validates the usage mode obtained from the user with the entity type, fetch the usage mode list
	 * and compare with the user provided usage mode
	 * @param context context object containing the connection
	 * @param usageMode usage mode string
	 * @param entityType entity type string
	 * @return true if valid usage mode
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static boolean validateUsageMode(CBAServiceContext context, String usageMode, String entityType) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean valid = false;
		try {
			pstmt = conn.prepareStatement(LIST_USAGE_MODES_SQL);
			pstmt.setString(1, entityType);
			pstmt.setString(2, usageMode);
			rs = pstmt.executeQuery();
			if(rs.next())
				valid = true;
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}

		return valid;
	}
	
	/**
	 * validates the EM entity which is to be added to CAT
	 * @param context context object containing the connection
	 * @param entityName entity name 
	 * @param entityType entity type string
	 * @return true if valid EM entity
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static boolean validateEMEntity(CBAServiceContext context, String entityName, String entityType) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean valid = false;
		try {
			pstmt = conn.prepareStatement(GET_EM_ENTITY_SQL);
			pstmt.setString(1, entityName);
			pstmt.setString(2, entityType);
			rs = pstmt.executeQuery();
			if(rs.next())
				valid = true;
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return valid;

	}
	
	/**
	 * validates the CAT entity 
	 * @param context context object containing the connection
	 * @param entityName entity name 
	 * @param entityType entity type string
	 * @param entityGuid entity GUID
	 * @return true if valid CAT entity
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static boolean validateCBAEntity(CBAServiceContext context, String entityName, String entityType, String entityGuid) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean valid = false;
		try {
			// A non-null GUID takes priority, and the name and type are then ignored. With a null
			// GUID and a null name or type, the query binds null and matches no row.
			if(entityGuid == null)
			{
				pstmt = conn.prepareStatement(GET_CBA_ENTITY_SQL);
				pstmt.setString(1, entityName);
				pstmt.setString(2, entityType);
			}
			else
			{
				pstmt = conn.prepareStatement(GET_CBA_ENTITY_GUID_SQL);
				pstmt.setString(1, entityGuid);
			}
			rs = pstmt.executeQuery();
			if(rs.next())
				valid = true;
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return valid;
	}
	
	/**
	 * Lists the active CAT entities sharing the given name and type, with their parents.
	 * @return null if at most one such entity exists, else the list of entities
	 */
	public static List checkForMultipleCBAEntities(CBAServiceContext context, String entityName, String entityType) throws Exception {
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<Entity> entities = new ArrayList<Entity>();
		int rowCount = 0;
		try {
			pstmt = conn.prepareStatement(GET_MULTIPLE_ENTITIES_SQL);
			pstmt.setString(1, entityName);
			pstmt.setString(2, entityType);
			rs = pstmt.executeQuery();
			
			// The first pass only counts rows, so that the common case of zero or one match
			// returns early without building Entity objects.
			while(rs.next()) {
				rowCount++;
			}
			
			// A null return means "not ambiguous", so callers must check for null rather than for
			// an empty list.
			if (rowCount <= 1) {
				return null;
			}
			
			// Re-executing the same statement reopens the query. The first result set is not
			// closed explicitly and is left to the statement. Rows inserted between the two passes
			// can make the list differ from the count.
			rs = pstmt.executeQuery();
			while(rs.next()) {
				Entity entity = new Entity();
				// Every entry gets the requested name and type, and only the GUID, load timestamp
				// and parent come from the row.
				entity.setEntityName(entityName);
				entity.setEntityType(entityType);
				entity.setEntityGuid(rs.getString(Constants.CAT_TARGET_GUID));
				entity.setEntityCreationDate(rs.getString(Constants.LOAD_TIMESTAMP));
				entity.setParentEntityName(rs.getString(Constants.PARENT_TARGET_NAME));
				entity.setParentEntityType(rs.getString(Constants.PARENT_TARGET_TYPE));
				entities.add(entity);
			}
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return entities;
	}
	
	/**
	 * Check for user privileges in CAT
	 * @param context context object containing the connection
	 * @param privilege 	- Name of the privilege to check on
	 * @return true if logged in user has the privilege
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static boolean checkForUserPrivilege(CBAServiceContext context, String privilege) throws Exception
	{
		boolean hasPrivilege = false;
		Connection conn = context.getConnection();
	    PreparedStatement pstmt = null;
	    ResultSet rset = null;
	    try{
	        //Prepare the statement for the query
	    	pstmt = conn.prepareStatement(CHECK_CBA_USER_PRIVILEGE_QUERY);
	    	pstmt.setString(1, privilege);
	        //Execute the query
	    	rset = pstmt.executeQuery();
	        // The check_priv function must return exactly 1 to grant the privilege. Any other
	        // value, or no row, means no privilege.
	        if ( rset.next() && (rset.getInt(1)==1) ) {
	        	hasPrivilege = true;
	        }
	    }
	    finally{
	    	JDBCUtil.close(pstmt, rset);
	    }
		return hasPrivilege;
	}
	/**
	 * get the CAT_TARGET_GUID of the entity
	 * @param context context object containing the connection
	 * @param entityName entity name
	 * @param entityType entity type string
	 * @return CAT_TARGET_GUID
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static String getCatEntityGuid(CBAServiceContext context, String entityName, String entityType) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String entityGuid=null;
		try {
			pstmt = conn.prepareStatement(GET_CAT_ENTITY_GUID_SQL);
			pstmt.setString(1, entityName);
			pstmt.setString(2, entityType);
			rs = pstmt.executeQuery();
			// Only the first matching row is used. If several active entities share the name and
			// type, which GUID comes back depends on database row order.
			// checkForMultipleCBAEntities detects that case.
			if(rs.next())
				entityGuid = rs.getString(1);
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return entityGuid;
	
	}
	/**
	 * get entity name and type from entity guid
	 * @param context context object containing the connection
	 * @param entityGuid entity guid
	 * @return list containing entity name at 0th position and entity type at 1st position
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static List getEntityNameEntityType(CBAServiceContext context, String entityGuid) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String entityName = null ;
		String entityType=null;
		List<String> entity = new ArrayList<String>();
		try {
			pstmt = conn.prepareStatement(GET_ENTITY_NAME_TYPE_SQL);
			pstmt.setString(1, entityGuid);
			rs = pstmt.executeQuery();
			// For an unknown GUID the list still holds two entries, both null. Callers cannot test
			// it for emptiness to detect a missing entity.
			if(rs.next()) {
				entityName = rs.getString(1);
				entityType = rs.getString(2);
			}
			entity.add(entityName);
			entity.add(entityType);
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return entity;
	}
	
	/**
	 * get the entity GUID of a target from MGMT_TARGETS
	   @param context context object containing the connection
	 * @param entityName entity name 
	 * @param entityType entity type string
	 * @return entity GUID of EM entity
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static String getEmEntityGuid(CBAServiceContext context, String entityName, String entityType) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String entityGuid=null;
		try {
			pstmt = conn.prepareStatement(GET_EM_ENTITY_GUID_SQL);
			pstmt.setString(1, entityName);
			pstmt.setString(2, entityType);
			rs = pstmt.executeQuery();
			if(rs.next())
				entityGuid = rs.getString(1);
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return entityGuid;
	
	}
	
	/**
	 * validate the cost center name provided by user
	 * @param ctx context object containing the connection
	 * @param costCenter cost center name
	 * @return true if cost center is valid
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static boolean validateCostCenter(CBAServiceContext ctx, String costCenter) throws Exception
	{
		Connection conn = ctx.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean valid = false;
		try {
			pstmt = conn.prepareStatement(LIST_COST_CENTERS_SQL);
			pstmt.setString(1, costCenter);
			rs = pstmt.executeQuery();
			if(rs!=null && rs.next())
			{
				valid = true;
			}
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return valid;
	}
	
	/**
	 * validate the charge plan provided by user
	 * @param ctx context object containing the connection
	 * @param chargePlanName charge plan name
	 * @return true if charge plan is valid
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static boolean validateChargePlanOnly(CBAServiceContext ctx, String chargePlanName) throws Exception
	{
		Connection conn = ctx.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean valid = false;
		try {
			pstmt = conn.prepareStatement(LIST_CHARGE_PLANS_SQL);
			pstmt.setString(1, chargePlanName);
			rs = pstmt.executeQuery();
			if(rs!=null && rs.next())
				valid = true;
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return valid;
	}
	
	/**
	 * get the start date of the reporting cycle
	 * @param context context object containing the connection
	 * @return start date
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static Date getReportCycleStartDate(CBAServiceContext context) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date startDate = null ;
		try {
			pstmt = conn.prepareStatement(GET_START_DATE_SQL);
			rs = pstmt.executeQuery();
			if(rs.next()){
				// getDate drops the time of day. The value is whatever the driver maps the UTC
				// timestamp to, and it is null when no charge period covers now.
				startDate = rs.getDate(1);
			}
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return startDate;
	}

	/**
	 * get the end date of the reporting cycle
	 * @param context context object containing the connection
	 * @return end date
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static Date getReportCycleEndDate(CBAServiceContext context) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date endDate = null ;
		try {
			pstmt = conn.prepareStatement(GET_END_DATE_SQL);
			rs = pstmt.executeQuery();
			if(rs.next()){
				endDate = rs.getDate(1);
			}
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return endDate;
	}
	
	/**
	 * @param context context object containing the connection
	 * @return current date
	 * @throws Exception in case of error in getting connection or executing sql query
	 */
	public static Date getCurrentDate(CBAServiceContext context) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date currentDate = null ;
		try {
			pstmt = conn.prepareStatement(GET_CURRENT_DATE_SQL);
			rs = pstmt.executeQuery();
			if(rs.next()){
				// getDate truncates the UTC timestamp to a date, so the time part is lost.
				currentDate = rs.getDate(1);
			}
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return currentDate;
	}
	
	/**
	 * get charge plan name 
	 * @param context - context object containing the connection
	 * @param chargePlanId - charge plan id
	 * @return charge plan name
	 * @throws Exception
	 */
	public static String getChargePlanName(CBAServiceContext context, String chargePlanId) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String chargePlanName = null ;
		try {
			pstmt = conn.prepareStatement(GET_CHARGE_PLAN_NAME_SQL);
			pstmt.setString(1, chargePlanId);
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				chargePlanName = rs.getString(1);
			}
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return chargePlanName;
	}
	
	/**
	 * get cost center name
	 * @param context - context object containing the connection
	 * @param consumerId - consumer id 
	 * @return cost center name
	 * @throws Exception
	 */
	public static String getCostCenterName(CBAServiceContext context, String consumerId) throws Exception
	{
		Connection conn = context.getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String costCenterName = null ;
		try {
			pstmt = conn.prepareStatement(GET_COST_CENTER_NAME_SQL);
			pstmt.setString(1, consumerId);
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				costCenterName = rs.getString(1);
			}
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return costCenterName;
	}
	
	    /**
	 * Validates the entity option given by user.
	 * @param entityGuid entity GUID
	 * @param entityName entity name
	 * @param entityType entity type string
	 * @return true if either the GUID alone or both name and type are given
	 */
	public static boolean validateEntityOptions(String entityGuid, String entityName, String entityType) {
		boolean valid = true;
		
		// The GUID and the name/type pair are mutually exclusive. Giving a GUID together with
		// either name or type is rejected, and so is giving no GUID with a missing name or type.
		if (entityGuid != null) {
			if (entityName != null || entityType != null) {
				valid = false;
			}
		} else {
			if (entityName == null || entityType == null) {
				valid = false;
			}
		}
		
		return valid;
	}
	
	/**
	 * Validates the assign options given by user.
	 * @param entityGuid entity GUID
	 * @param entityName entity name
	 * @param entityType entity type string
	 * @param conditionType condition type string
	 * @return true if either the GUID alone or both name and type are given, and the condition type, if any, is propagate or override
	 */
	public static boolean validateAssignOptions (String entityGuid, String entityName, String entityType, String conditionType) {
		boolean valid = true;
		
		if (entityGuid != null) {
			if (entityName != null || entityType != null) {
				valid = false;
			}
		} else {
			if (entityName == null || entityType == null) {
				valid = false;
			}
		}
		
		// A null condition type is allowed. Otherwise the match is case-insensitive, so
		// "PROPAGATE" passes.
		if (conditionType != null) {
			if (!conditionType.equalsIgnoreCase("propagate") 
			  && !conditionType.equalsIgnoreCase("override")) {
				valid = false;
			}
		}

		return valid;
	}
	
	/**
	 * Validates the unassign options given by user.
	 * @param entityGuid entity GUID
	 * @param entityName entity name
	 * @param entityType entity type string
	 * @param conditionType condition type string
	 * @return true if either the GUID alone or both name and type are given, and the condition type, if any, is propagate, override or self
	 */
	public static boolean validateUnassignOptions(String entityGuid, String entityName, String entityType, String conditionType) {
		boolean valid = true;
		
		if (entityGuid != null) {
			if (entityName != null || entityType != null) {
				valid = false;
			}
		} else {
			if (entityName == null || entityType == null) {
				valid = false;
			}
		}
		
		if (conditionType != null) {
			// Unassign accepts "self" in addition to the two assign conditions.
			if (!conditionType.equalsIgnoreCase("propagate") 
					  && !conditionType.equalsIgnoreCase("override")
					  && !conditionType.equalsIgnoreCase("self")) {
						valid = false;
					}
		}

		return valid;
	}

}
