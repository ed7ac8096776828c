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
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CostCenterCharge;
import oracle.sysman.cat.cba.services.pojo.EntityCharge;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class implement the logic to get the Charge data specific to an Entity or all CBA enabled entities
 *   
 *
 */
public class GetChargeDataServiceImpl extends CBAService
{

    /**
     * Class constructor
     * @param ctx -- CBA service context like user name connections etc.
     */
    public GetChargeDataServiceImpl(CBAServiceContext ctx)
    {
        setCbaServiceContext(ctx);
    }

    /**
     * This method implement the logic for fetching the charge data entity
     * 1. Fetch the parameters from input map
     * 2. Validate if the entity provides is valid
     * 3. Get the cost Center name associated with the entity
     * 4. Call the query executor to fetch the charge data
     * 5. Process the result set and form the output list
     * 6. return the output list
     * @param genericInput -- Map having all the input parameters
     * @exception Exception
     * @return List output list returned to the caller
     */

    @Override
    public List execute(GenericInput genericInput) throws Exception
    {

        String entityName = ((String) genericInput.getInput().get(Constants.ENTITY_NAME));
        String entityType = ((String) genericInput.getInput().get(Constants.ENTITY_TYPE));
        String entityGuid = ((String) genericInput.getInput().get(Constants.ENTITY_GUID));
        String costCenterName = ((String) genericInput.getInput().get(Constants.COST_CENTER));
        String startDateStr = ((String) genericInput.getInput().get(Constants.START_DATE));
        String endDateStr = ((String) genericInput.getInput().get(Constants.END_DATE));

        // Validate if the cost center passed is valid. If passed explicitly.
        if (costCenterName != null && !(CBAServiceHelper.validateCostCenter(getCbaServiceContext(), costCenterName)))
        {
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "COST_CENTER_ERROR", costCenterName));
        }

        // Validate the entity details passed. This should be valid
        if ((entityGuid == null && entityName == null && entityType == null)
                || CBAServiceHelper.validateCBAEntity(getCbaServiceContext(), entityName, entityType, entityGuid))
        {
            if (entityGuid == null )
            {
                entityGuid = CBAServiceHelper.getCatEntityGuid(getCbaServiceContext(), entityName,
                        entityType);

            }

            // Without an entity or a cost center, report on the current user's cost center.

            if (entityGuid == null && costCenterName == null)
                costCenterName = getCbaServiceContext().getUser();





            /* If start date and end date are not provided use the start and end
               of the current report cycle (dates are in MMddyyyy form)
             */

            DateFormat formatter = new SimpleDateFormat("MMddyyyy");
            Date startDate=null;
            Date endDate=null;
            String level = null;

            if(startDateStr!=null)
                startDate = new Date(formatter.parse(startDateStr).getTime());
            else {	
                startDate = CBAServiceHelper.getReportCycleStartDate(this.getCbaServiceContext());
                startDateStr = startDate.toString();
                // java.sql.Date.toString() gives yyyy-mm-dd, so e.g. "2023-04-05" is reordered to
                // "04052023", the MMddyyyy form the charge query passes to TO_DATE.
                startDateStr = startDateStr.subSequence(5,7)+startDateStr.substring(8)+startDateStr.substring(0, 4);
            }
            if(endDateStr!=null)
                endDate = new Date(formatter.parse(endDateStr).getTime());
            else{	
                endDate = CBAServiceHelper.getReportCycleEndDate(this.getCbaServiceContext());
                endDateStr = endDate.toString();
                endDateStr = endDateStr.subSequence(5,7)+endDateStr.substring(8)+endDateStr.substring(0, 4);
            }


            // Create the required objects to execute the statement
            Connection conn = getCbaServiceContext().getConnection();


            PreparedStatement levelStmt = null;
            ResultSet levelRs = null;
            // Create the required objects to execute the statement
            PreparedStatement entityStmt = null;
            ResultSet entityRs = null;

            List<EntityCharge> entities = new ArrayList<EntityCharge>();
            List<CostCenterCharge> costCenterResult = new ArrayList<CostCenterCharge>();
            List<EntityCharge> entityResult = new ArrayList<EntityCharge>();

            try
            {
                // Find the hierarchy level of the cost center within the date range
                levelStmt = conn
                            .prepareStatement(
                                GET_COSTCENTER_LEVEL_QUERY
                            );
                // Binds 2 to 5 are the same range twice, once for the START WITH clause and once
                // for CONNECT BY.
                levelStmt.setString(1, costCenterName);
                levelStmt.setDate(2, startDate);
                levelStmt.setDate(3, endDate);
                levelStmt.setDate(4, startDate);
                levelStmt.setDate(5, endDate);
                levelRs = levelStmt.executeQuery();


                if (levelRs.next())
                {
                    // When there is no row, level stays null, so the DECODE in the charge query
                    // yields null and NVL falls back to each charge row's own consumer.
                    level = levelRs.getString("HIER_LEVEL");

                }


                // Create the required objects to execute the statement
                entityStmt = conn
                .prepareStatement(
                        GET_TOTAL_CHARGE_DATA_QUERY
                );


                // Three binds for the same GUID: the excluded parent, the start of the inner tree
                // walk and the start of the outer one. A null GUID leaves ENTITY_GUIDS empty, and
                // the COUNT(*) = 0 test then includes every target.
                entityStmt.setString(1, entityGuid); 
                entityStmt.setString(2, entityGuid);
                entityStmt.setString(3, entityGuid);

                // Passed twice for "consumer_name = ? OR ? IS NULL"; a null name drops the cost
                // center filter.
                entityStmt.setString(4, costCenterName);
                entityStmt.setString(5, costCenterName);

                entityStmt.setString(6, level);
                entityStmt.setString(7, level);



                // Dates are bound as MMddyyyy strings here, not as Date values, which is why
                // defaulted dates are reformatted above.
                entityStmt.setString(8, startDateStr); 
                entityStmt.setString(9, endDateStr);




                entityStmt.toString();
                entityRs = entityStmt.executeQuery();

                // Fetching the records to be returned to the user
                while (entityRs.next())
                {
                    BigDecimal eCharge = entityRs.getBigDecimal(1);
                    String eName = entityRs.getString(2);
                    String eType = entityRs.getString(3);
                    String eGuid = entityRs.getString(4);
                    entityRs.getString(5);
                    // A null summed charge for a row would throw here.
                    entities.add(new EntityCharge(eName, eType, eGuid, eCharge.toString()));

                }



                Iterator<EntityCharge> iterator = entities.iterator();

                //Find the total charge
                BigDecimal totalCharge = BigDecimal.ZERO;
                CostCenterCharge costCenterCharge = new CostCenterCharge();
                while (iterator.hasNext())
                {
                    EntityCharge e = iterator.next();
                    totalCharge = totalCharge.add(new BigDecimal(e.getCharge()));
                }
                // Round off the total charge
                totalCharge = totalCharge.setScale(2, BigDecimal.ROUND_HALF_UP);

                //Get the cost center charge
                if (entityGuid == null)
                {
                    //  Create a Cost Center Charge instance and return it
                    costCenterCharge.setCostCenterName(costCenterName);
                    costCenterCharge.setEntities(entities);
                    costCenterCharge.setTotalCharge(totalCharge.toString());
                    costCenterResult.add(costCenterCharge);
                    return costCenterResult;
                }
                else
                {
                    List<String> entity = new ArrayList<String>();
                    entity = CBAServiceHelper.getEntityNameEntityType(getCbaServiceContext(), entityGuid);

                    // Assumes the helper returns the entity name first and the type second.
                    EntityCharge entityCharge = new EntityCharge(entity.get(0), entity.get(1), entityGuid,totalCharge.toString());
                    entityResult.add(entityCharge);

                    return entityResult;
                }
            }
            finally
            {
                // Close the statements and result sets
                JDBCUtil.close(levelStmt, levelRs);

                JDBCUtil.close(entityStmt, entityRs);

            }
        }
        else
        {
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                                                       "CBA_ENTITY_ERROR", entityName));
        }


    }
    /**
     * Returns the deepest LEVEL reached from the cost center within the date range; with no
     * matching rows MAX gives a single null row.
     */
    private static final String GET_COSTCENTER_LEVEL_QUERY="SELECT " +
    "  MAX(hier_level) AS HIER_LEVEL " +
    "FROM " +
    "  ( " +
    "    SELECT " +
    "      consumer_name, " +
    "      LEVEL AS hier_level, " +
    "      SYS_CONNECT_BY_PATH (t2.parent_id,'/') " +
    "    FROM " +
    "      EMCT_CBA_CONSUMERS t1, " +
    "      EMCT_CBA_CONSUMER_ASSOCS t2 " +
    "    WHERE " +
    "      t1.consumer_name = ? " +
    "    AND t1.consumer_id = t2.consumer_id " +
    "      START WITH " +
    "      ( " +
    "        t2.consumer_id   = t1.consumer_id " +
    "      AND t2.start_date <= ? " +
    "      AND " +
    "        ( " +
    "          t2.end_date  >= ? " +
    "        OR t2.end_date IS NULL " +
    "        ) " +
    "      ) " +
    "      CONNECT BY NOCYCLE ( PRIOR t2.consumer_id = t2.parent_id " +
    "    AND t2.start_date                          <= ? " +
    "    AND " +
    "      ( " +
    "        t2.end_date  >= ? " +
    "      OR t2.end_date IS NULL " +
    "      ) " +
    "      ) " +
    "  ) ";

    /**
     * ENTITY_GUIDS holds the targets under the given entity that are not themselves parents of
     * further targets. Charges are summed per target and consumer; the level bind selects, for
     * each charge, the ancestor consumer at that level (pgroup) and the one just below it
     * (cgroup).
     */
    private static final String GET_TOTAL_CHARGE_DATA_QUERY="WITH ENTITY_GUIDS as( "+
    "SELECT TA.CHILD_TARGET_GUID FROM EMCT$CBA_ENTITY_ASELF_RESOLVED TA, "+ 
    "EMCT$CBA_TARGETS T "+ 
    "WHERE T.CAT_TARGET_GUID = TA.CHILD_TARGET_GUID "+
    "AND T.DEACTIVATED_DATE IS NULL  "+ 
    "AND TA.CHILD_TARGET_GUID NOT IN "+ 
    "    ( SELECT TA.PARENT_TARGET_GUID "+ 
    "      FROM EMCT$CBA_ENTITY_ASELF_RESOLVED TA, "+ 
    "EMCT$CBA_TARGETS T "+ 
    "      WHERE T.CAT_TARGET_GUID = TA.CHILD_TARGET_GUID "+
    "      AND TA.PARENT_TARGET_GUID IS NOT NULL "+ 
    "      AND NOT (TA.PARENT_TARGET_GUID = HEXTORAW (?)) "+
    "      START WITH T.CAT_TARGET_GUID = HEXTORAW (?) "+ 
    "      CONNECT BY NOCYCLE PRIOR TA.CHILD_TARGET_GUID = TA.PARENT_TARGET_GUID "+
    ") "+
    "START WITH TA.CHILD_TARGET_GUID = HEXTORAW (?) "+
    "CONNECT BY NOCYCLE PRIOR TA.CHILD_TARGET_GUID = TA.PARENT_TARGET_GUID "+ 
    ")"+
    "select sum(charge) total_charge, target_name, target_type,target_guid, consumer_name from ("+
    "SELECT   cgroup.consumer_name , "+
    "  target_type , "+
    "  target_name , "+
    "  target_guid, "+
    "  plan_name, "+
    "  collection_date, "+
    "  charge "+
    "FROM   sysman.emct$cba_daily_charge chg, "+
    "  sysman.emct_cba_consumers pgroup, "+
    "  sysman.emct_cba_consumers cgroup "+
    "WHERE (  pgroup.consumer_name = ? OR ? IS NULL )"+
    "AND pgroup.consumer_id = NVL(DECODE(?,'1',level_1_id,'2', "+
    "  level_2_id, '3',level_3_id,'4',level_4_id,'5',level_5_id,'6',level_6_id, "+
    "  '7',level_7_id, '8',level_8_id),chg.consumer_id) "+
    "AND cgroup.consumer_id = NVL(DECODE(?,'1',level_2_id,'2', "+
    "  level_3_id, '3',level_4_id,'4',level_5_id,'5',level_6_id,'6',level_7_id, "+
    "  '7',level_8_id), chg.consumer_id) "+
    "AND collection_date >= TO_DATE(?, 'MMDDYYYY') "+
    "AND collection_date <=  TO_DATE(?, 'MMDDYYYY') "+
    "AND (target_guid IN (SELECT * FROM ENTITY_GUIDS ) OR "+
    "(SELECT COUNT(*) FROM ENTITY_GUIDS ) = 0 ) "+
    "   AND chg.plan_name IS NOT NULL "+
    "ORDER BY "+ 
    "  consumer_name, "+
    "  target_type , "+
    "  target_name , "+
    "  collection_date "+
         ") group by target_name, target_type,target_guid,consumer_name";

}
