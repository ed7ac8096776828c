/*
 * Lists charge plan versions for a service request, choosing one of six SQL queries by the input
 * map: filtered by entity type, by plan name, or unfiltered, each in a current-only or an "all"
 * form. Each query outer-joins plans and versions to item sets, so a version with no item set
 * still returns a row with a null target type. The unfiltered and per-plan paths fold rows that
 * share plan name and start date into one ChargePlan whose entity type list grows row by row. The
 * entity-type path makes one ChargePlan per row. All three take the connection from the service
 * context set in the constructor.
 */
package oracle.sysman.cat.cba.services.chargeplan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.ChargePlan;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ListChargePlanServiceImpl extends CBAService {

	/**
	 * Current versions only: start_date at or before UTC now, and end_date null or after it; the
	 * (+) outer join keeps versions that have no item set.
	 */
	private static final String LIST_PLANS_SQL = "SELECT DISTINCT CPV.PLAN_VERSION_ID, CI.TARGET_TYPE, CP.PLAN_NAME, "
	        + "CP.PLAN_DESCRIPTION, CPV.START_DATE, CPV.END_DATE FROM EMCT_CBA_CHARGE_PLANS CP, "
	        + "EMCT_CBA_CHARGE_PLAN_VERSIONS CPV, EMCT_CBA_CHARGE_ITEMSETS CI WHERE CP.PLAN_ID = CPV.PLAN_ID AND "
	        + "CPV.PLAN_VERSION_ID = CI.PLAN_VERSION_ID(+) "
			+ "AND CPV.PLAN_VERSION_ID IN (Select  cpv.plan_version_id from emct_cba_charge_plan_versions cpv where start_date <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND "
            + "(end_date IS NULL OR end_date > SYS_EXTRACT_UTC(SYSTIMESTAMP))) "
	        + "ORDER BY CP.PLAN_NAME";

	/**
	 * Same as LIST_PLANS_SQL but without the start_date test, so versions that have not started
	 * yet are also listed; sorting by start date puts each plan's versions in time order.
	 */
	private static final String LIST_ALL_PLANS_SQL = "SELECT DISTINCT CPV.PLAN_VERSION_ID, CI.TARGET_TYPE, CP.PLAN_NAME, "
	        + "CP.PLAN_DESCRIPTION, CPV.START_DATE, CPV.END_DATE FROM EMCT_CBA_CHARGE_PLANS CP, "
	        + "EMCT_CBA_CHARGE_PLAN_VERSIONS CPV, EMCT_CBA_CHARGE_ITEMSETS CI WHERE CP.PLAN_ID = CPV.PLAN_ID AND "
	        + "CPV.PLAN_VERSION_ID = CI.PLAN_VERSION_ID(+) "
			+ "AND CPV.PLAN_VERSION_ID IN (Select  cpv.plan_version_id from emct_cba_charge_plan_versions cpv where (end_date IS NULL OR end_date > SYS_EXTRACT_UTC(SYSTIMESTAMP))) "
	        + "ORDER BY CP.PLAN_NAME ASC, CPV.START_DATE ASC";

	/**
	 * CI.TARGET_TYPE = ? drops the rows the outer join pads with nulls, so only versions that
	 * include the bound entity type come back.
	 */
	private static final String LIST_PLANS_FOR_ENTITY_TYPE_SQL = "SELECT DISTINCT CPV.PLAN_VERSION_ID, CI.TARGET_TYPE, "
	        + "CP.PLAN_NAME, CP.PLAN_DESCRIPTION, CPV.START_DATE, CPV.END_DATE FROM EMCT_CBA_CHARGE_PLANS CP, "
	        + "EMCT_CBA_CHARGE_PLAN_VERSIONS CPV, EMCT_CBA_CHARGE_ITEMSETS CI WHERE CP.PLAN_ID = CPV.PLAN_ID AND "
	        + "CPV.PLAN_VERSION_ID = CI.PLAN_VERSION_ID(+) AND CI.TARGET_TYPE = ? "
			+ "AND CPV.PLAN_VERSION_ID IN ( Select  cpv.plan_version_id from emct_cba_charge_plan_versions cpv where start_date <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND "
            + "(end_date IS NULL OR end_date > SYS_EXTRACT_UTC(SYSTIMESTAMP)) ) "
	        + "ORDER BY CP.PLAN_NAME";

	/**
	 * "All" form of the entity type query: versions that have not started yet are included,
	 * ordered by plan name then start date.
	 */
	private static final String LIST_ALL_PLANS_FOR_ENTITY_TYPE_SQL = "SELECT DISTINCT CPV.PLAN_VERSION_ID, CI.TARGET_TYPE, "
	        + "CP.PLAN_NAME, CP.PLAN_DESCRIPTION, CPV.START_DATE, CPV.END_DATE FROM EMCT_CBA_CHARGE_PLANS CP, "
	        + "EMCT_CBA_CHARGE_PLAN_VERSIONS CPV, EMCT_CBA_CHARGE_ITEMSETS CI WHERE CP.PLAN_ID = CPV.PLAN_ID AND "
	        + "CPV.PLAN_VERSION_ID = CI.PLAN_VERSION_ID(+) AND CI.TARGET_TYPE = ? "
			+ "AND CPV.PLAN_VERSION_ID IN ( Select  cpv.plan_version_id from emct_cba_charge_plan_versions cpv where (end_date IS NULL OR end_date > SYS_EXTRACT_UTC(SYSTIMESTAMP)) ) "
	        + "ORDER BY CP.PLAN_NAME ASC, CPV.START_DATE ASC";

	/**
	 * Limits the current-version query to one plan name, bound as parameter 1.
	 */
	private static final String LIST_PLANS_FOR_CHARGE_PLAN_SQL = "SELECT DISTINCT CPV.PLAN_VERSION_ID, CI.TARGET_TYPE, "
	        + "CP.PLAN_NAME, CP.PLAN_DESCRIPTION, CPV.START_DATE, CPV.END_DATE FROM EMCT_CBA_CHARGE_PLANS CP, "
	        + "EMCT_CBA_CHARGE_PLAN_VERSIONS CPV, EMCT_CBA_CHARGE_ITEMSETS CI WHERE CP.PLAN_ID = CPV.PLAN_ID AND "
	        + "CPV.PLAN_VERSION_ID = CI.PLAN_VERSION_ID(+) AND CP.PLAN_NAME = ? "
			+ "AND CPV.PLAN_VERSION_ID IN ( Select  cpv.plan_version_id from emct_cba_charge_plan_versions cpv where start_date <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND "
            + "(end_date IS NULL OR end_date > SYS_EXTRACT_UTC(SYSTIMESTAMP)) ) "
	        + "ORDER BY CP.PLAN_NAME";

	/**
	 * "All" form of the per-plan query, including versions that have not started yet.
	 */
	private static final String LIST_ALL_PLANS_FOR_CHARGE_PLAN_SQL = "SELECT DISTINCT CPV.PLAN_VERSION_ID, CI.TARGET_TYPE, "
	        + "CP.PLAN_NAME, CP.PLAN_DESCRIPTION, CPV.START_DATE, CPV.END_DATE FROM EMCT_CBA_CHARGE_PLANS CP, "
	        + "EMCT_CBA_CHARGE_PLAN_VERSIONS CPV, EMCT_CBA_CHARGE_ITEMSETS CI WHERE CP.PLAN_ID = CPV.PLAN_ID AND "
	        + "CPV.PLAN_VERSION_ID = CI.PLAN_VERSION_ID(+) AND CP.PLAN_NAME = ? "
			+ "AND CPV.PLAN_VERSION_ID IN ( Select  cpv.plan_version_id from emct_cba_charge_plan_versions cpv where (end_date IS NULL OR end_date > SYS_EXTRACT_UTC(SYSTIMESTAMP)) ) "
	        + "ORDER BY CP.PLAN_NAME ASC, CPV.START_DATE ASC";

	/**
	 * Stores the context; every query method later takes its connection and resource bundle from
	 * it.
	 */
	public ListChargePlanServiceImpl(CBAServiceContext ctx) {
		setCbaServiceContext(ctx);
	}

	@Override
	public List execute(GenericInput genericInput) throws Exception {
		// The keys entity_type, charge_plan and all select both the query path and whether
		// versions that have not started are listed.
		String entityType = (String) genericInput.getInput().get("entity_type");
		String chargePlan = (String) genericInput.getInput().get("charge_plan");
		// The "all" entry is unboxed to boolean when passed on, so it must be present; a missing
		// value throws NullPointerException.
		Boolean printAll = (Boolean) genericInput.getInput().get("all");
		// If both entity_type and charge_plan are given, entity_type wins and charge_plan is
		// ignored.
		if (entityType != null) {
			// If entity came in list charge plan based on entity type
			return getChargePlanForEntityType(entityType, printAll);
		} else if (chargePlan != null) {
			// If chargeplan, list all related versions and its they entity type
			// inclusions
			return getChargePlanForPlan(chargePlan, printAll);
		} else {
			// list all charge plan in detail
			return getChargePlan(printAll);
		}
	}

	/**
	 * Merges rows by plan name plus start date, so a version included for several target types
	 * becomes one entry; for example, rows (P1, t1, host) and (P1, t1, db) give one ChargePlan P1
	 * with [host, db].
	 */
	public List getChargePlan(boolean printAll) throws Exception {
		Connection conn = getCbaServiceContext().getConnection();
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		List<ChargePlan> result = new ArrayList<ChargePlan>();
		List<String> entityTypeList = null;
		try {
			if (!printAll) {
				pstmt1 = conn.prepareStatement(LIST_PLANS_SQL);
			} else {
				pstmt1 = conn.prepareStatement(LIST_ALL_PLANS_SQL);
			}
			rs1 = pstmt1.executeQuery();
			// Each row is compared against every entry collected so far, so the cost grows with
			// the square of the row count.
			while (rs1 != null && rs1.next()) {
				rs1.getInt(1);
				String entityType = rs1.getString(2);
				String chargePlan = rs1.getString(3);
				String description = rs1.getString(4);
				String startDate = rs1.getString(5);
				String endDate = rs1.getString(6);

				Iterator<ChargePlan> iterator = result.iterator();

				boolean exists = false;
				while (iterator.hasNext()) {

					final ChargePlan cp = iterator.next();
					// Entries are added only when no match exists, so at most one entry has a
					// given name and start date, and at most one matches here.
					if (cp.getPlanName().equals(chargePlan)
					        && cp.getStartDate().equals(startDate)) {
						exists = true;
						// The list is changed in place and then passed back to the setter, so the
						// added type is kept whether or not the getter returns its own list.
						entityTypeList = cp.getSupportedEntityTypes();

						if (entityType == null)
						{
							// A null target type comes from a version with no item set; it is
							// stored as an empty string.
							entityTypeList.add("");
						}
						else
						{
							entityTypeList.add(entityType);
						}
						cp.setSupportedEntityTypes(entityTypeList);
					}
				}
				// Nulls are turned into empty strings only when a new entry is created; rows
				// merged into an existing entry add just their target type.
				if (!exists) {
					List<String> entityList = new ArrayList<String>();
					if (description == null) {
						description = "";
					}
					if (startDate == null) {						
						startDate = "";
					}
					if (endDate == null) {						
						endDate = "";
					}
					if (entityType == null)
					{
						entityList.add("");						
					}
					else
					{
						entityList.add(entityType);						
					}
					result.add(new ChargePlan(chargePlan, entityList,
					        description, startDate, endDate));
				}
			}// End of While
		} finally {
			// Only the statement and result set are closed here; the connection came from the
			// context and stays open.
			JDBCUtil.close(pstmt1, rs1);
		}
		return result;
	}

	/**
	 * Rejects an unknown entity type with a localized ENTITY_TYPE_ERROR before any query runs.
	 */
	public List getChargePlanForEntityType(String entityType, boolean printAll)
	        throws Exception {
		if (!CBAServiceHelper.validateEntityType(getCbaServiceContext(), entityType)) {
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
			        "ENTITY_TYPE_ERROR", entityType));
		}
		Connection conn = getCbaServiceContext().getConnection();
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		List<ChargePlan> result = new ArrayList<ChargePlan>();
		try {
			if (!printAll) {
				pstmt1 = conn.prepareStatement(LIST_PLANS_FOR_ENTITY_TYPE_SQL);
			} else {
				pstmt1 = conn
				        .prepareStatement(LIST_ALL_PLANS_FOR_ENTITY_TYPE_SQL);
			}
			pstmt1.setString(1, entityType);
			rs1 = pstmt1.executeQuery();

			// There is no merging here: each returned version becomes its own ChargePlan. A plan
			// with two matching versions therefore shows up twice, once per start date.
			while (rs1 != null && rs1.next()) {

				List<String> entityTypeList = new ArrayList<String>();

				String chargePlan = rs1.getString(3);
				String description = rs1.getString(4);
				String startDate = rs1.getString(5);
				String endDate = rs1.getString(6);

				if (description == null) {					
						description = "";					
				}

				// The input value is used instead of column 2, which the SQL filter forces to
				// equal it.
				entityTypeList.add(entityType);
				if (startDate == null) {
					startDate = "";
				}
				if (endDate == null) {
					endDate = "";
				}
				result.add(new ChargePlan(chargePlan, entityTypeList,
				        description, startDate, endDate));
			}
		} finally {

			JDBCUtil.close(pstmt1, rs1);
		}
		return result;

	}

	/**
	 * Rejects an unknown plan name with CHARGE_PLAN_ERROR, then groups that plan's rows by start
	 * date, giving one entry per version. For example, versions starting t1 (host, db) and t2
	 * (host) give two entries.
	 */
	public List getChargePlanForPlan(String chargePlan, boolean printAll)
	        throws Exception {
		if (!CBAServiceHelper.validateChargePlanOnly(getCbaServiceContext(), chargePlan)) {
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
			        "CHARGE_PLAN_ERROR", chargePlan));
		}
		Connection conn = getCbaServiceContext().getConnection();
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		List<ChargePlan> result = new ArrayList<ChargePlan>();
		List<String> entityTypeList = null;
		try {
			if (!printAll) {
				pstmt1 = conn.prepareStatement(LIST_PLANS_FOR_CHARGE_PLAN_SQL);
			} else {
				pstmt1 = conn
				        .prepareStatement(LIST_ALL_PLANS_FOR_CHARGE_PLAN_SQL);
			}
			pstmt1.setString(1, chargePlan);
			rs1 = pstmt1.executeQuery();
			while (rs1 != null && rs1.next()) {
				rs1.getInt(1);
				// Column 3 is not read because the SQL fixes the plan name to the argument, which
				// is used for every entry.
				String entityType = rs1.getString(2);
				String description = rs1.getString(4);
				String startDate = rs1.getString(5);
				String endDate = rs1.getString(6);
				Iterator<ChargePlan> iterator = result.iterator();
				boolean exists = false;
				while (iterator.hasNext()) {

					final ChargePlan cp = iterator.next();
					// The plan name always equals the argument here, so in practice only the start
					// date separates entries.
					if (cp.getPlanName().equals(chargePlan)
					        && cp.getStartDate().equals(startDate)) {
						exists = true;
						entityTypeList = cp.getSupportedEntityTypes();
						if (entityType == null) {
							entityTypeList.add("");
						}
						else {
							entityTypeList.add(entityType);
						}
						cp.setSupportedEntityTypes(entityTypeList);
					}
				}
				if (!exists) {
					List<String> entityList = new ArrayList<String>();
					if (description == null) {
						description = "";
					}
					if (startDate == null) {
						startDate = "";
					}
					if (endDate == null) {
						endDate = "";
					}
					// As in getChargePlan, a version without item sets gets a single empty-string
					// entity type.
					if (entityType == null) {
						entityList.add("");
					}
					else {
						entityList.add(entityType);
					}
					result.add(new ChargePlan(chargePlan, entityList,
					        description, startDate, endDate));
				}
			}// End of While
		} finally {

			// The statement and result set are closed even when reading fails; the context's
			// connection is left open.
			JDBCUtil.close(pstmt1, rs1);
		}
		return result;
	}
}
