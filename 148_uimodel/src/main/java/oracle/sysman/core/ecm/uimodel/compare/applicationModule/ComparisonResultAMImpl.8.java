package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM {

    private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());
    
    public Object[][] getSystemComparisonResultInfo(oracle.jbo.domain.Number compResultId) {
        /**
         * Returns the tree hierarchy of comparison results together with their delta count summary.
         * 
         * The hierarchy is held in table EM_ECM_COMP_CONFIG_RESULT. As a first step procedure
         * setup_parent_ccres_ids() is called to set up the parent links. The following select then builds
         * a summary count from the delta lines in EM_ECM_COMP_DELTA_SUMMARY, attaches it to each config result
         * and aggregates the counts of the children along the parent links.
         */
    
        if (compResultId == null)
            return new Object[0][14];

        // This immutable list is replaced before any add. So a query that returns no rows, or that
        // fails before the first row, yields an empty array.
        List<Object[]> resultInfo = Collections.emptyList();

        PreparedStatement setupHierarchyStmt = null;
        ResultSet rs = null;
        // Stays -1 in the log message if preparing the statement fails before the id is read.
        int resultId = -1;
        try {
            /**
             * Sets up the parent links in table EM_ECM_COMP_CONFIG_RESULT so that
             * the comparison hierarchy can be traced
             */
            setupHierarchyStmt = getDBTransaction()
                    .createPreparedStatement("begin ECM_COMPARISON.setup_parent_ccres_ids(p_comp_result_id => ? ); end;",
                                             -1);
            resultId = compResultId.intValue();
            setupHierarchyStmt.setInt(1, resultId);

            // A failure here is only logged at finer level. The select below still runs on
            // whatever parent links the table already holds.
            rs = setupHierarchyStmt.executeQuery();

        } catch (SQLException e) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("Error in method getSystemComparisonResultInfo for setup_parent_ccres_ids(" + resultId +
                            ") : ",
                            e);
            }
        } finally {
            JDBCUtil.close(setupHierarchyStmt, rs);
        }
        
        PreparedStatement stmt = null;
        try {
        // TOTAL_COUNT sums DIFF_COUNT over a row and all its descendants along PARENT_CCRID. For
        // example, a parent with 0 and a child with 3 gets TOTAL_COUNT 3, so its OVERALL_STATUS is
        // DIFFERENT while its MY_RESULT is SAME. nvl(...,0) is needed to start at root rows,
        // because null never equals null. NOCYCLE stops a loop in the parent links from recursing
        // forever.
        stmt = getDBTransaction()
                .createPreparedStatement("WITH deltasumminfo "+
        "AS "+
        "( "+
        "  SELECT  SUM((case when ds.total_child_diff_count IS NULL then 0 else ds.total_child_diff_count end)+ds.different_count+ds.left_only_count+ds.right_only_count) AS DIFF_COUNT "+
        "  , r.COMP_CONFIG_RESULT_ID "+
        "  , 'Y' AS HAS_ITS_OWN_CONFIG " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT r "+
        "  , EM_ECM_COMP_DELTA_SUMMARY ds "+
        "  , EM_ECM_COMP_DELTA_SNAP    sn "+
        "  WHERE   r.COMP_RESULT_ID = ? "+
        // use nvl to access the delta snap of the referenced config result, if there is one
        "  AND sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ,r.COMP_CONFIG_RESULT_ID) "+
        "  AND ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID "+
        "  GROUP BY r.COMP_CONFIG_RESULT_ID "+
        "  UNION ALL "+
        "  SELECT  0 AS DIFF_COUNT "+
        "  , COMP_CONFIG_RESULT_ID "+
        "  , 'N' AS HAS_ITS_OWN_CONFIG " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT r "+
        "  WHERE   r.COMP_RESULT_ID = ? "+
        "  AND NOT EXISTS  "+
        "  ( "+
        // use nvl on delta snap ID
        "    SELECT  1 FROM    EM_ECM_COMP_DELTA_SUMMARY ds, EM_ECM_COMP_DELTA_SNAP    sn "+
        "    WHERE   sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ,r.COMP_CONFIG_RESULT_ID) "+
        "    AND ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID "+
        "  ) "+
        "), "+
        "dc_res AS "+
        "( "+
        "  SELECT  null as PARENT_CCRID, c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, d.DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , le.TARGET_TYPE, le.TARGET_NAME AS LEFT_TARGET_NAME, re.TARGET_NAME AS RIGHT_TARGET_NAME, d.HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY le, EM_ECM_COMP_CONFIG_ENTITY re, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        "  AND c.LEFT_PARENT_ENTITY_ID IS NULL AND c.RIGHT_PARENT_ENTITY_ID IS NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID "+
        "  AND re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID "+
        "  UNION " +
        "  SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID, c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, d.DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , le.TARGET_TYPE, le.TARGET_NAME AS LEFT_TARGET_NAME, re.TARGET_NAME AS RIGHT_TARGET_NAME, d.HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY le, EM_ECM_COMP_CONFIG_ENTITY re, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        "  AND c.LEFT_CONFIG_ENTITY_ID IS NOT NULL AND c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID "+
        "  AND re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID "+
        "  UNION " +
        "  SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID, c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , le.TARGET_TYPE, le.TARGET_NAME AS LEFT_TARGET_NAME, null AS RIGHT_TARGET_NAME, 'N' as HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY le, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        // left-only entries count as one difference unless ignored
        "  AND c.LEFT_CONFIG_ENTITY_ID IS NOT NULL AND c.RIGHT_CONFIG_ENTITY_ID IS NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID "+
        "  UNION " +
        "  SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID,  c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , re.TARGET_TYPE, null AS LEFT_TARGET_NAME, re.TARGET_NAME AS RIGHT_TARGET_NAME, 'N' as HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY re, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        // right-only entries count as one difference unless ignored
        "  AND c.LEFT_CONFIG_ENTITY_ID IS NULL AND c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID "+
        "), " +
        "dcres_wcounts AS " +
        "( " +
        "  SELECT  ( " +
        "            SELECT  SUM(d.DIFF_COUNT) FROM    dc_res d " +
        "            START WITH  d.COMP_CONFIG_RESULT_ID = r.COMP_CONFIG_RESULT_ID AND nvl(d.PARENT_CCRID, 0) = nvl(r.PARENT_CCRID, 0) " +
        "            CONNECT BY NOCYCLE PRIOR d.COMP_CONFIG_RESULT_ID = d.PARENT_CCRID ) as TOTAL_COUNT, r.* " +
        "            FROM    dc_res r " +
        ") " +
        "SELECT " +
        "  PARENT_CCRID, COMP_CONFIG_RESULT_ID , nvl(REF_COMP_CONFIG_RESULT_ID, COMP_CONFIG_RESULT_ID) as COMP_CONFIG_RESULT_ID_REFER , COMP_RESULT_ID, " +
        "case " +
        " when IS_IGNORED = 'Y' then 'IGNORED' " +
        " when LEFT_TARGET_NAME IS NULL AND RIGHT_TARGET_NAME IS NOT NULL then 'RIGHT_ONLY' " +
        " when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NULL then 'LEFT_ONLY' " +
        " when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT > 0 then 'DIFFERENT' " +
        " when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT = 0 then 'SAME' " +
        "end as OVERALL_STATUS, " +
        "case " +
        " when DIFF_COUNT  > 0 then 'DIFFERENT' else 'SAME' " +        
        "end as MY_RESULT, " +
        "wc.TARGET_TYPE, LEFT_TARGET_NAME, RIGHT_TARGET_NAME, HAS_ITS_OWN_CONFIG, IS_IGNORED, TEMPLATE_ID_USED " +
        ", CASE WHEN LE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS LEFT_EXISTS " +
        ", CASE WHEN RE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS RIGHT_EXISTS " +
        "FROM dcres_wcounts wc, MGMT_TARGETS LE, MGMT_TARGETS RE " +
        " WHERE LE.TARGET_tYPE(+)= wc.TARGET_TYPE " +
        " AND LE.TARGET_NAME(+) = LEFT_TARGET_NAME " +
        " AND RE.TARGET_tYPE(+)= wc.TARGET_TYPE " +
        " AND RE.TARGET_NAME(+) = RIGHT_TARGET_NAME order by COMP_CONFIG_RESULT_ID", -1);

        // The two placeholders in deltasumminfo and the four in dc_res all take the same id. The
        // loop bound must stay one above the placeholder count.
        resultId = compResultId.intValue();
      // Binds the comparison result id to all six parameters
        for (int i = 1; i < 7; i++) {
        stmt.setInt(i, resultId); 
        }
            
        rs = stmt.executeQuery();
        if (rs.next()) {
            // The array holds 14 entries, one per selected column in select order. Callers index
            // by these positions, so the SELECT list and this mapping must change together.
            resultInfo = new ArrayList<Object[]>(30);
            do {
                Object[] values = new Object[14];
                // index 0-3 are oracle Number columns, they allow null display
                int x = rs.getInt(1);
                values[0] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                x = rs.getInt(2);
                values[1] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                x = rs.getInt(3);
                values[2] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                x = rs.getInt(4);
                values[3] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                values[4] = rs.getString(5); // OVERALL_STATUS
                values[5] = rs.getString(6); // MY_RESULT
                values[6] = rs.getString(7); // TARGET_TYPE     
                values[7] = rs.getString(8); // LEFT_TARGET_NAME
                values[8] = rs.getString(9); // RIGHT_TARGET_NAME
                values[9] = rs.getString(10); // HAS_ITS_OWN_CONFIG
                values[10] = rs.getString(11); // IS_IGNORED

                // TEMPLATE_ID_USED can be NULL. LEFT_EXISTS and RIGHT_EXISTS in the next two
                // columns are always 0 or 1.
                x = rs.getInt(12);
                values[11] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);

                x = rs.getInt(13);
                values[12] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);

                x = rs.getInt(14);
                values[13] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);

                resultInfo.add(values);
            } while (rs.next());
        }         
        } catch (SQLException e) {
            // The exception is not rethrown. Rows read before a failure in the loop are still
            // returned.
            if (s_log.isFinerEnabled()) {
                s_log.finer("Error in method getSystemComparisonResultInfo : ", e);
            }

        } finally {
            JDBCUtil.close(stmt, rs);
        }
        
        // Gives the same zero-row, 14-wide shape as a null id.
        return resultInfo.toArray(new Object[resultInfo.size()][14]);
    }

}
