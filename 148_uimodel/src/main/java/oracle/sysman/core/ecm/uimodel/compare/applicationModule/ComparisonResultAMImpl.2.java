package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

/**
 * SYS_RESULTS_TREE_SQL has six placeholders, and each is compared with COMP_RESULT_ID: two in
 * deltasumminfo and one in each of the four dc_res branches. A caller binds the same comparison
 * result id six times, in order.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM 
{
    /**
     * SQL to get the LEFT_VALUE, RIGHT_VALUE column values from DB
     * for the specified comp_config_result_id and property_name
     */
    private static final String CCS_VERSION_CHANGE_SQL = "select LEFT_VALUE, RIGHT_VALUE from "
	    + "EM_ECM_COMP_PROPERTY where COMP_CONFIG_RESULT_ID = ? and "
	    + "PROPERTY_NAME = ?";

    /**
     * Maximum Number of Key Columns allowed for showing Difference in the NVP special UI
     */
    private static final int MAX_KEY_COLS_ALLOWED_IN_NVP_SPECIAL_UI = 6;

    /**
     * PL/SQL to set up the parent comp_config_result ids for a comparison result
     */
    private static final String SYS_COMP_RES_SETUP_SQL = 
    	"begin ECM_COMPARISON.setup_parent_ccres_ids(p_comp_result_id => ? ); end;";


    /**
     * SQL used to get the tree roots and their children of a comparison result
     */
    private static final String SYS_RESULTS_TREE_SQL = 
    	"WITH deltasumminfo AS ( " + 
    	"SELECT  " + 
    	"SUM((case " + 
    	"when ds.total_child_diff_count IS NULL then 0 " + 
    	"else ds.total_child_diff_count " + 
    	"end) + " + 
    	"ds.different_count + " + 
    	"ds.left_only_count + " + 
    	"ds.right_only_count) AS DIFF_COUNT " + 
    	", r.COMP_CONFIG_RESULT_ID" + 
    	", 'Y' AS HAS_ITS_OWN_CONFIG " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT r" + 
    	", EM_ECM_COMP_DELTA_SUMMARY ds" + 
    	", EM_ECM_COMP_DELTA_SNAP    sn " + 
    	"WHERE   r.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ," + 
    	"r.COMP_CONFIG_RESULT_ID) " + 
    	"AND " + 
    	"ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID " + 
    	"GROUP BY r.COMP_CONFIG_RESULT_ID " + 
    	"UNION ALL " + 
    	"SELECT  0 AS DIFF_COUNT " + 
    	", COMP_CONFIG_RESULT_ID" + 
    	", 'N' AS HAS_ITS_OWN_CONFIG " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT r " + 
    	"WHERE   r.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"NOT EXISTS (SELECT  1 " + 
    	"FROM    EM_ECM_COMP_DELTA_SUMMARY ds" + 
    	", EM_ECM_COMP_DELTA_SNAP    sn " + 
    	"WHERE   sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ," + 
    	"r.COMP_CONFIG_RESULT_ID) " + 
    	"AND " + 
    	"ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID) " + 
    	"), dc_res AS ( " + 
    	"SELECT  null as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", d.DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", le.TARGET_TYPE" + 
    	", le.TARGET_NAME AS LEFT_TARGET_NAME" + 
    	", re.TARGET_NAME AS RIGHT_TARGET_NAME" + 
    	", d.HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY le" + 
    	", EM_ECM_COMP_CONFIG_ENTITY re" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_PARENT_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.RIGHT_PARENT_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID " + 
    	"AND " + 
    	"re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID " + 
    	"UNION " + 
    	"SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", d.DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", le.TARGET_TYPE" + 
    	", le.TARGET_NAME AS LEFT_TARGET_NAME" + 
    	", re.TARGET_NAME AS RIGHT_TARGET_NAME" + 
    	", d.HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY le" + 
    	", EM_ECM_COMP_CONFIG_ENTITY re" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID " + 
    	"AND " + 
    	"re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID " + 
    	"UNION " + 
    	"SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", le.TARGET_TYPE" + 
    	", le.TARGET_NAME AS LEFT_TARGET_NAME" + 
    	", null AS RIGHT_TARGET_NAME" + 
    	", 'N' as HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY le" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.RIGHT_CONFIG_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID " + 
    	"UNION " + 
    	"SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", re.TARGET_TYPE" + 
    	", null AS LEFT_TARGET_NAME" + 
    	", re.TARGET_NAME AS RIGHT_TARGET_NAME" + 
    	", 'N' as HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY re" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_CONFIG_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID " + 
    	"), dcres_wcounts AS ( " + 
    	"SELECT  ( " + 
    	"SELECT  SUM(d.DIFF_COUNT) " + 
    	"FROM    dc_res d " + 
    	"START WITH  " + 
    	"d.COMP_CONFIG_RESULT_ID = r.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"nvl(d.PARENT_CCRID, 0) = nvl(r.PARENT_CCRID, 0) " + 
    	"CONNECT BY " + 
    	"NOCYCLE " + 
    	"PRIOR " + 
    	"d.COMP_CONFIG_RESULT_ID = d.PARENT_CCRID " + 
    	") as TOTAL_COUNT" + 
    	", r.* " + 
    	"FROM    dc_res r " + 
    	") " + 
    	"SELECT    PARENT_CCRID" + 
    	", COMP_CONFIG_RESULT_ID " + 
    	", nvl(REF_COMP_CONFIG_RESULT_ID, COMP_CONFIG_RESULT_ID) as COMP_CONFIG_RESULT_ID_REFER " + 
    	", COMP_RESULT_ID" + 
    	", case  " + 
    	"when IS_IGNORED = 'Y' then 'IGNORED' " + 
    	"when LEFT_TARGET_NAME IS NULL AND RIGHT_TARGET_NAME IS NOT NULL " + 
    	"then 'RIGHT_ONLY' " + 
    	"when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NULL " + 
    	"then 'LEFT_ONLY' " + 
    	"when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT > 0 " + 
    	"then 'DIFFERENT' " + 
                "when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT = 0 " + 
    	"then 'SAME' " + 
    	"end as OVERALL_STATUS" + 
    	", case  " + 
    	"when DIFF_COUNT  > 0 " + 
    	"then 'DIFFERENT' " + 
           "else 'SAME' " + 
           "end as MY_RESULT" +
    	", wc.TARGET_TYPE" + 
	    ", LEFT_TARGET_NAME" + 
	    ", RIGHT_TARGET_NAME" + 
	    ", HAS_ITS_OWN_CONFIG" + 
	    ", IS_IGNORED" + 
	    ", TEMPLATE_ID_USED" + 
	    ", CASE WHEN LE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS LEFT_EXISTS" + 
	    ", CASE WHEN RE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS RIGHT_EXISTS " + 
	    "FROM dcres_wcounts wc, MGMT_TARGETS LE, MGMT_TARGETS RE " + 
	    " WHERE LE.TARGET_tYPE(+)= wc.TARGET_TYPE " + 
	    " AND LE.TARGET_NAME(+) = LEFT_TARGET_NAME " + 
	    " AND RE.TARGET_tYPE(+)= wc.TARGET_TYPE " + 
	    " AND RE.TARGET_NAME(+) = RIGHT_TARGET_NAME " +
    	"order by COMP_CONFIG_RESULT_ID"; 


    /**
     * SQL used to list the comparison job runs, finished or not, with their results
     */
    private static final String COMPARE_ACTIVITY_TREE_SQL =  
    	" select  \n" +
        "        compare_name,\n" +        
        "        job_id," +
        "        second_comp_config_guid," +
        "        lhs_target_type,\n" +
        "        lhs_target_name, \n" +
        "        rhs_target_name,\n"+
        "        template_name,\n" +
        "        ME_CLASS,\n" +
        "        result,\n" +        
        "        JOB_OWNER, " +        
        "        SCHEDULED_TIME, " +        
        "        compare_time," +
        "        STATUS," +
        "        comp_config_result_id,   " +          
        "        comp_result_id,   " +          
        "        EXECUTION_ID ," +
        "        comparison_id," +
        "        job_description, " +        
        "        save_mode, " +        
        "        nvl2(lt.target_name, 1, 0) lhs_tgt_exists," +
        "        nvl2(rt.target_name, 1, 0) rhs_tgt_exists " +
        " from  ( " +
        " select  \n" +
        "        jh.job_name as compare_name,\n" +
        "        jh.job_id as job_id," +
        "        a.second_comp_config_guid," +
        "        a.lhs_target_type as lhs_target_type,       \n" +
        "        a.lhs_target_name as lhs_target_name,       \n" +
        "        a.rhs_target_name as rhs_target_name, " +
        "        a.template_name as template_name, " +
        "        a.ME_CLASS,\n" +
        "        b.result,\n" +
        "        jh.JOB_OWNER, " + 
        "        CAST((FROM_TZ(CAST(jh.scheduled_time AS TIMESTAMP),jh.timezone_region) AT TIME ZONE 'UTC') AS DATE) SCHEDULED_TIME, " +
        "        jh.start_time as compare_time, " +
        "(CASE " +
                " WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Succeeded' THEN 'SUCCEEDED' " +  
                "     WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Skipped' THEN 'SKIPPED'" +
                "     WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS!='Succeeded' THEN 'FAILED'" +
           "   ELSE jh.STATE_CYCLE END) AS STATUS, " +           
        "   a.comp_config_result_id," +
        "   a.comp_result_id ," + 
        "   jh.EXECUTION_ID," +
        "    a.comparison_id," +
        "    JobDef.job_description," +
        "    a.save_mode " +
        "        FROM  (\n" +
        "                select  res.JOB_EXECUTION_ID,\n" +
        "                        res.comp_result_id as comp_result_id,\n" +
        "                        ccres.comp_config_result_id ," +               
        "                        res.COMPARISON_CONFIG_ID as second_comp_config_guid,   " +   
        "                        tgtTypes.ME_CLASS,\n" +
        "                        res.COMPARISON_ID as comparison_id ,  " +               
        "                        tgtTypes.target_type as lhs_target_type, \n" +
        "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
        "                           WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID) as lhs_target_name,       \n" +
        "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
        "                           WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID) as rhs_target_name,   \n" +  
        "                          cd.save_mode, \n" +
        "                        template.template_name \n" +
        "                  from  EM_ECM_COMP_RESULT res,\n" +
        "                        EM_ECM_COMP_CONFIG_RESULT ccres,\n" +
        "                        EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
        "                        EM_ECM_COMP_DEF cd,\n" +
        "                        EM_ECM_CONFIG_TEMPLATE template,\n" +
        "                        MGMT_TARGET_TYPES tgtTypes\n" +
        "                 where \n" +
        "                        res.STATUS = 'Y' AND\n" +
        "                        ccres.comp_result_id = res.comp_result_id and\n" +
        "                        ccres.left_parent_entity_id is null and \n" +
        "                        ccres.right_parent_entity_id is null and\n" +
        "                        nvl(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id and\n" +
        "                        cce.target_type = tgtTypes.target_type and\n" +
        "                        cd.comparison_id = res.comparison_id and \n" +       
        "                        cd.template_id = template.template_id(+)" +
        "               ) a,\n" +
        "              (\n" +
        "                select  allsumm.comp_result_id as comp_result_id,\n" +
        "                        SUM(allsumm.DIFFS) as result\n" +
        "                  from  (\n" +
        "                        select  res1.comp_result_id,\n" +
        "                                SUM((case when dsumm.total_child_diff_count IS NULL then 0 else dsumm.total_child_diff_count end) + " +
        "                               dsumm.different_count + dsumm.left_only_count + dsumm.right_only_count) AS DIFFS \n" +
        "                          from  EM_ECM_COMP_RESULT res1,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres1,\n" +
        "                                EM_ECM_COMP_DELTA_SUMMARY dsumm,\n" +
        "                                EM_ECM_COMP_DELTA_SNAP dsnap\n" +
        "                         where  \n" +
        "                                res1.STATUS = 'Y' AND\n" +
        "                                ccres1.comp_result_id = res1.comp_result_id and\n" +
        "                                dsnap.comp_config_result_id = ccres1.comp_config_result_id and\n" +
        "                                dsumm.comp_delta_snap_id = dsnap.comp_delta_snap_id \n" +
        "                        group by res1.comp_result_id\n" +
        "                        UNION ALL " +
        "                        select  res2.comp_result_id,\n" +
        "                                -1 as DIFFS\n" +
        "                          from  EM_ECM_COMP_RESULT res2,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres2,\n" +
        "                                EM_ECM_COMP_DEF def,\n" +
        "                                EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
        "                                MGMT_TARGET_TYPES ty\n" +
        "                         where \n" +
        "                                res2.STATUS = 'Y' AND\n" +
        "                                def.COMPARISON_ID = res2.COMPARISON_ID AND\n" +
        "                                cce.CONFIG_ENTITY_ID = def.FIRST_CONFIG_ENTITY_ID AND\n" +
        "                                cce.TARGET_TYPE = ty.TARGET_TYPE AND\n" +
        "                                ty.ME_CLASS <> 'SYSTEM' AND\n" +
        "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
        "                                ccres2.LEFT_CONFIG_ENTITY_ID IS NOT NULL and \n" +        
        "                                ccres2.RIGHT_CONFIG_ENTITY_ID IS NOT NULL and \n" +
        "                                NOT EXISTS( SELECT  1 \n" +
        "                                            FROM    EM_ECM_COMP_DELTA_SNAP ds \n" +
        "                                            WHERE   ds.comp_config_result_id = ccres2.comp_config_result_id)\n" +
        "                        group by res2.comp_result_id\n" +
        "                        UNION ALL " +
        "                        select  res2.comp_result_id,\n" +
        "                                COUNT(ccres2.comp_config_result_id) as DIFFS\n" +
        "                          from  EM_ECM_COMP_RESULT res2,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres2\n" +
        "                         where  \n" +
        "                                res2.STATUS = 'Y' AND\n" +
        "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
        "                                ccres2.is_ignored = 'N' and\n" +
        "                                ((ccres2.LEFT_CONFIG_ENTITY_ID IS NULL AND ccres2.LEFT_PARENT_ENTITY_ID IS NULL) OR \n" +             
        "                                 (ccres2.RIGHT_CONFIG_ENTITY_ID IS NULL AND ccres2.RIGHT_PARENT_ENTITY_ID IS NULL))\n" +
        "                        group by res2.comp_result_id\n" +
        "                        UNION ALL " +
        "                        select  res2.comp_result_id,\n" +
        "                                0 as DIFFS\n" +
        "                          from  EM_ECM_COMP_RESULT res2,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres2\n" +
        "                         where  \n" +
        "                                res2.STATUS = 'Y' AND\n" +
        "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
        "                                ccres2.IS_IGNORED = 'Y'\n" +        
        "                        ) allsumm\n" +
        "                group by allsumm.comp_result_id\n" +
        "              ) b,\n" +
        "              MGMT$JOB_EXECUTION_HISTORY jh,\n" +
        "              MGMT$JOBS JobDef \n" + 
        "        where  a.comp_result_id = b.comp_result_id(+) and\n" +
        "              a.JOB_EXECUTION_ID(+) = jh.EXECUTION_ID and\n" +
        "              jh.STATE_CYCLE = 'FINISHED'    and\n" +
        "              jh.STATUS <> 'Waiting'    and\n" +
        "              jh.job_id = JobDef.job_id    and\n" +
        "              jh.job_type = 'ECMComparison' and \n" +
        "              a.lhs_target_name IS NOT NULL \n"  + 
        "    UNION ALL\n" +
        "        SELECT  job.job_name as compare_name,\n" +
        "                job.job_id as job_id, " +                
        "                sec.COMPARISON_CONFIG_ID as second_comp_config_guid,   " +               
        "                cce.TARGET_TYPE as lhs_target_type,\n" +
        "                cce.TARGET_NAME as lhs_target_name,\n" +
        "                ccer.TARGET_NAME as rhs_target_name,\n" +
        "                template.TEMPLATE_NAME as template_name,\n" +
        "                tt.ME_CLASS,\n" +
        "                -1 as result,\n" +      
        "               job.JOB_OWNER," + 
        "                CAST((FROM_TZ(CAST(job.scheduled_time AS TIMESTAMP),job.timezone_region) AT TIME ZONE 'UTC') AS DATE) SCHEDULED_TIME," +
        "               job.start_time as compare_time," +
        "               (CASE " +
        " WHEN  job.STATE_CYCLE='FINISHED' AND job.STATUS='Skipped' THEN 'SKIPPED'" +
        "                ELSE job.STATE_CYCLE END) AS STATUS," +        
        "               -1 as comp_config_result_id," +
        "               -1 as comp_result_id ," +
        "               job.EXECUTION_ID," +
        "                def.COMPARISON_ID as comparison_id," + 
        "                    jd.job_description  as job_description," + 
        "                    def.save_mode " + 
        "          FROM  EM_ECM_COMP_CONFIG sec,\n" +
        "                EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
        "                EM_ECM_COMP_CONFIG_ENTITY ccer,\n" +
        "                EM_ECM_COMP_DEF def,\n" +
        "                EM_ECM_CONFIG_TEMPLATE template,\n" +
        "                MGMT$JOB_EXECUTION_HISTORY job, \n" +
        "                GC$JOB_PARAMETERS jp,\n" +
        "                MGMT$JOBS jd,\n" +
        "                MGMT_TARGET_TYPES tt \n" +
        "         WHERE  \n" +       
        "                NOT EXISTS\n" +
        "                ( SELECT  1 \n" +
        "                  FROM    EM_ECM_COMP_RESULT ccres\n" +
        "                  WHERE  \n" +
        "                           ccres.JOB_EXECUTION_ID = job.execution_id and" +
        "                           ccres.STATUS = 'X' ) AND\n" +
        "               ((job.STATE_CYCLE <> 'FINISHED'  AND  job.STATUS <> 'Waiting' ) OR"+
        "                (job.STATE_CYCLE = 'FINISHED' AND job.STATUS ='Skipped')) AND" + 
        "                 job.JOB_ID = jp.JOB_ID AND\n" +
        "                job.JOB_ID = jd.JOB_ID AND\n" +
        "                job.job_type = 'ECMComparison' AND\n" +
        "                jp.PARAMETER_NAME = 'comparisonId' AND\n" +
        "                to_number(jp.SCALAR_VALUE) = def.COMPARISON_ID AND\n" +
        "                def.FIRST_CONFIG_ENTITY_ID = cce.CONFIG_ENTITY_ID AND\n" +
        "                def.TEMPLATE_ID = template.TEMPLATE_ID(+) AND\n" +
        "                cce.TARGET_TYPE = tt.TARGET_TYPE AND\n" +
        "                sec.COMPARISON_ID = def.COMPARISON_ID AND\n" +
        "                sec.SECOND_CONFIG_ENTITY_ID = ccer.CONFIG_ENTITY_ID)g, " +        
        "        mgmt_targets lt,\n" +
        "        mgmt_targets rt\n" +
       "        where lt.target_name(+) = g.lhs_target_name and\n" +
        "              rt.target_name(+) = g.rhs_target_name and\n" +
        "              lt.target_type(+) = g.lhs_target_type\n" +
        "                        ";

}
