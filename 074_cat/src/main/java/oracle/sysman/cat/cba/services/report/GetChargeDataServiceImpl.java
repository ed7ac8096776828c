/*
 * Builds a charge report for a period, either for a cost center or for one entity. execute reads
 * and validates inputs and resolves the entity GUID. When no entity and no cost center are given,
 * it falls back to the current user as the cost center. Missing dates are taken from the report
 * cycle. It then runs the hierarchy-level query, feeds that level into the charge query and sums
 * the per-target charges. It returns either one CostCenterCharge holding those targets or one
 * EntityCharge carrying the rounded total.
 */
package oracle.sysman.cat.cba.services.report;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CostCenterCharge;
import oracle.sysman.cat.cba.services.pojo.EntityCharge;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GetChargeDataServiceImpl extends CBAService{

	/**
	 * Walks the consumer association tree from the named consumer, using only links active within
	 * the period. MAX returns the deepest level reached, so the query always yields one row, with
	 * a null level when nothing matches. Binds are name, start, end, start, end.
	 */
	private static final String GET_COSTCENTER_LEVEL_QUERY="SELECT   MAX(hier_level) AS HIER_LEVEL"
			+ " FROM   ("
			+ "     SELECT       consumer_name,       LEVEL AS hier_level,       SYS_CONNECT_BY_PATH (t2.parent_id,'/')     FROM       EMCT_CBA_CONSUMERS t1,       EMCT_CBA_CONSUMER_ASSOCS t2"
			+ "     WHERE       t1.consumer_name = ?     AND t1.consumer_id = t2.consumer_id       START WITH       ( "
			+ "        t2.consumer_id   = t1.consumer_id       AND t2.start_date <= ?       AND         (           t2.end_date  >= ?         OR t2.end_date IS NULL         )       )       CONNECT BY NOCYCLE (" 
			+ " PRIOR t2.consumer_id = t2.parent_id     AND t2.start_date                          <= ?     AND       (         t2.end_date  >= ?       OR t2.end_date IS NULL       )       )"
			+ "   ) ";  
	
	/**
	 * ENTITY_GUIDS keeps active targets under the entity GUID that are not themselves parents
	 * deeper in that tree. When it is empty, as with a null GUID, the target filter admits every
	 * row. The level picks which level_N_id column must match the cost center and groups charges
	 * by the column one level lower. If the level is null or outside 1 to 8, DECODE yields null
	 * and NVL falls back to chg.consumer_id. Dates are bound as MMDDYYYY strings.
	 */
	private static final String GET_TOTAL_CHARGE_DATA_QUERY= "WITH ENTITY_GUIDS as( SELECT TA.CHILD_TARGET_GUID FROM EMCT$CBA_ENTITY_ASELF_RESOLVED TA, " +
"EMCT$CBA_TARGETS T WHERE T.CAT_TARGET_GUID = TA.CHILD_TARGET_GUID AND T.DEACTIVATED_DATE IS NULL  AND TA.CHILD_TARGET_GUID NOT IN     " +
"( SELECT TA.PARENT_TARGET_GUID       FROM EMCT$CBA_ENTITY_ASELF_RESOLVED TA, EMCT$CBA_TARGETS T       WHERE T.CAT_TARGET_GUID = TA.CHILD_TARGET_GUID       " +
"AND TA.PARENT_TARGET_GUID IS NOT NULL       AND NOT (TA.PARENT_TARGET_GUID = ?)       START WITH T.CAT_TARGET_GUID = ?" +
"       CONNECT BY NOCYCLE PRIOR TA.CHILD_TARGET_GUID = TA.PARENT_TARGET_GUID ) START WITH TA.CHILD_TARGET_GUID = ? CONNECT BY NOCYCLE PRIOR TA.CHILD_TARGET_GUID = TA.PARENT_TARGET_GUID )"+
"select sum(charge) total_charge, target_name, target_type,target_guid, consumer_name from " +
"(SELECT" +
"   cgroup.consumer_name ,   target_type ,   target_name ,   target_guid,   plan_name,   collection_date,   charge"
		 	+ " FROM " 
		 	+ "  sysman.emct$cba_daily_charge chg," 
		 	+ "   sysman.emct_cba_consumers pgroup," 
		 	+ "   sysman.emct_cba_consumers cgroup"
		 	+ " WHERE (  pgroup.consumer_name = ? OR ? IS NULL )"
		 	+ "AND pgroup.consumer_id = NVL(DECODE(?,'1',level_1_id,'2',   level_2_id, '3',level_3_id,'4',level_4_id,'5',"
		 	+ "level_5_id,'6',level_6_id,   '7',level_7_id, '8',level_8_id),chg.consumer_id) "
		 	+ "AND cgroup.consumer_id = NVL(DECODE(?,'1',level_2_id,'2',   level_3_id, '3',level_4_id,'4',level_5_id,'5',level_6_id,'6',level_7_id,   '7',level_8_id), chg.consumer_id)"
		 	+ " AND collection_date >= TO_DATE(?, 'MMDDYYYY')" 
		 	+ " AND collection_date <=  TO_DATE(?, 'MMDDYYYY')"
		 	+ " AND (target_guid IN (SELECT * FROM ENTITY_GUIDS ) OR (SELECT COUNT(*) FROM ENTITY_GUIDS ) = 0 )"
		 	+ "    AND chg.plan_name IS NOT NULL " 
		 	+ "ORDER BY" 
		 	+ "   consumer_name,   target_type ,   target_name ,   collection_date ) group by target_name, target_type,target_guid,consumer_name";
	
	public GetChargeDataServiceImpl(
			CBAServiceContext ctx) {
		this.setCbaServiceContext(ctx);
	}

	@Override
	public List execute(GenericInput genericInput) throws Exception {
		// All six inputs are optional string entries of the input map.
		String entityName = (String) genericInput.getInput().get("entity_name");
		String entityType = (String) genericInput.getInput().get("entity_type");
		String entityGuid = (String) genericInput.getInput().get("entity_guid");
		String costCenterName = (String) genericInput.getInput().get("cost_center_name");
		String startDateStr = (String) genericInput.getInput().get("start_date");
		String endDateStr = (String) genericInput.getInput().get("end_date");
		
		// A cost center is validated only when one is supplied.
		if(costCenterName!=null && !(CBAServiceHelper.validateCostCenter(getCbaServiceContext(), costCenterName))){
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "COST_CENTER_ERROR", costCenterName));
		}
		// && binds tighter than ||, so this passes when all three entity keys are absent or when
		// validation succeeds. Otherwise control drops to the error at the end.
		if(entityGuid == null && entityName == null && entityType == null || CBAServiceHelper.validateCBAEntity(getCbaServiceContext(), entityName, entityType, entityGuid)){
			if(entityGuid==null){
				entityGuid = CBAServiceHelper.getCatEntityGuid(getCbaServiceContext(), entityName, entityType);
			}
			// With neither an entity nor a cost center, the caller's user name serves as the cost
			// center.
			if(entityGuid==null && costCenterName==null){
				costCenterName = this.getCbaServiceContext().getUser();
			}

			DateFormat formatter = new SimpleDateFormat("MMddyyyy");
			Date startDate = null;
			Date endDate = null;
			String level = null;
			if(startDateStr!=null){
				// The original string is kept, because the charge query binds the text while the
				// level query binds the Date.
				startDate = new Date(formatter.parse(startDateStr).getTime());
			}else{
				startDate = CBAServiceHelper.getReportCycleStartDate(getCbaServiceContext());
				// reorder yyyy-MM-dd into MMddyyyy
				startDateStr = startDate.toString();
				// Date.toString gives yyyy-MM-dd. Characters 5 to 7 are the month, from 8 on is
				// the day, and 0 to 4 is the year, which rebuilds the MMddyyyy form the charge
				// query expects.
				startDateStr = startDateStr.subSequence(5, 7)+startDateStr.substring(8)+startDateStr.substring(0,4);
			}
			if(endDateStr!=null){
				endDate = new Date(formatter.parse(endDateStr).getTime());
			}else{
				// Same fallback and reordering as for the start date.
				endDate = CBAServiceHelper.getReportCycleEndDate(getCbaServiceContext());
				endDateStr = endDate.toString();
				endDateStr = endDateStr.subSequence(5, 7)+endDateStr.substring(8)+endDateStr.substring(0,4);
			}
			Connection conn = this.getCbaServiceContext().getConnection();
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			PreparedStatement pstmt1 = null;
			ResultSet rs1 = null;
			List<EntityCharge> entities  = new ArrayList<EntityCharge>();
			List<CostCenterCharge> costCenterResult  = new ArrayList<CostCenterCharge>();
			List<EntityCharge> entityResult = new ArrayList<EntityCharge>();
			try {
				pstmt = conn.prepareStatement(GET_COSTCENTER_LEVEL_QUERY);
				pstmt.setString(1, costCenterName);
				pstmt.setDate(2, startDate);
				pstmt.setDate(3, endDate);
				pstmt.setDate(4, startDate);
				pstmt.setDate(5, endDate);
				rs = pstmt.executeQuery();
				// HIER_LEVEL is read as text because the charge query compares it with the strings
				// '1' to '8'.
				if (rs.next()) {
					level = rs.getString("HIER_LEVEL");
				} 
						pstmt1=conn
								.prepareStatement(GET_TOTAL_CHARGE_DATA_QUERY);
					
					// Bind order follows the placeholders: GUID three times, cost center twice,
					// level twice, then start and end.
					pstmt1.setString(1, entityGuid);
					pstmt1.setString(2, entityGuid);
					pstmt1.setString(3, entityGuid);
					pstmt1.setString(4, costCenterName);
					pstmt1.setString(5, costCenterName);
					pstmt1.setString(6, level);
					pstmt1.setString(7, level);
					pstmt1.setString(8, startDateStr);
					pstmt1.setString(9, endDateStr);
					pstmt1.toString();
					rs1=pstmt1.executeQuery();
					while (rs1.next()) {
						// Columns are read by position: total_charge, target_name, target_type,
						// target_guid, consumer_name. The consumer name is fetched but not used.
						BigDecimal eCharge = rs1.getBigDecimal(1);
						String eName = rs1.getString(2);
						String eType = rs1.getString(3);
						String eGuid = rs1.getString(4);
						rs1.getString(5);
						entities.add(new EntityCharge(eName, eType, eGuid,
								eCharge.toString()));
					}
					Iterator<EntityCharge> iterator = entities.iterator();
					// The total is rebuilt from each entity's charge string, so it equals the sum
					// over all returned targets.
					BigDecimal totalCharge = BigDecimal.ZERO;
					CostCenterCharge costCenterCharge = new CostCenterCharge();
					while (iterator.hasNext()) {
						EntityCharge e = iterator.next();
						totalCharge = totalCharge
								.add(new BigDecimal(e.getCharge()));
					}
					// Rounds half up to cents. For example, 10.005 plus 2.1 gives 12.105, which
					// becomes 12.11.
					totalCharge = totalCharge.setScale(2, BigDecimal.ROUND_HALF_UP);
					// A null GUID at this point means a cost-center report. It returns a
					// single-element list with the per-target breakdown.
					if (entityGuid == null) {
						costCenterCharge.setCostCenterName(costCenterName);
						costCenterCharge.setEntities(entities);
						costCenterCharge.setTotalCharge(totalCharge.toString());
						costCenterResult.add(costCenterCharge);
						return costCenterResult;
					} else {
						List<String> entity = new ArrayList<String>();
						// Index 0 is used as the name and index 1 as the type for the single
						// returned EntityCharge.
						entity = CBAServiceHelper
								.getEntityNameEntityType(
										this.getCbaServiceContext(), entityGuid);
						EntityCharge entityCharge = new EntityCharge(
								entity.get(0), entity.get(1), entityGuid,
								totalCharge.toString());
						entityResult.add(entityCharge);
						return entityResult;
					}
			} finally {
				// Both statement and result-set pairs are closed whether the queries succeed or
				// throw.
				JDBCUtil.close(pstmt, rs);
				JDBCUtil.close(pstmt1, rs1);

			}
	}
		// Reached only when entity inputs were given and validation rejected them.
		throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "CBA_ENTITY_ERROR", entityName));
}
}
