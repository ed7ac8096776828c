package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.ecm.uimodel.compare.CompareActivityTreeNode;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonComparedConfigVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonFirstConfigResultVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonSecondConfigVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TopLevelTableVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Application module implementation for comparison results. Builds the
 * comparison activity list from a filtered query and supplies accessors for
 * the view objects and view links used by the comparison result screens.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM
{

    private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());

    
    /**
     * sql to populate compare summary table
     */ 
    public List<CompareActivityTreeNode> getCompareActivityInfo(String jobExecId, String jobName, String owner, 
                                                                String customstatus, int  scheduleNDays,
                                                                String target, String targettype)
    {
        // The list is returned as built: empty when nothing matches, partly filled if a SQL error
        // stops the loop, and never null.
        List<CompareActivityTreeNode> rootNodeList = new ArrayList<CompareActivityTreeNode>();
        PreparedStatement  statement = null;
        ResultSet          rs    = null;
        try
        {
            /*
             * The query does following
             * 1. Fetches all finished comparison results
             * 2. Get top level parent info and save mode for these comparisons
             * 3. calculate diff-count for each of these comparison results
             * 4. Get job run info for these comparisons \_ Merge and show in Compare Activity Table
             * 5. Fetch any comparison whose job run has not finished yet -/
             * 6. Return data ordered by compare time desc
             */

            String sql =
                " select  \n" +
                "        compare_name,\n"+
                "        job_id,"+
                "        second_comp_config_guid,"+
                "        lhs_target_type,\n" +
                "        lhs_target_name, \n"+
                "        rhs_target_name,\n" +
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
                "        nvl2(lt.target_name, 1, 0) lhs_tgt_exists,"  + // Get if lhs tgt exists or not
                "        nvl2(rt.target_name, 1, 0) rhs_tgt_exists " + //Get if rhs tgt exists or not
                " from " +
                " (  select  \n" +
                "        jh.job_name as compare_name,\n"+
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
                "        jh.start_time as compare_time, "+
                "(CASE  WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Succeeded' THEN 'SUCCEEDED' " +
                "     WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Skipped' THEN 'SKIPPED' " +
                "    WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS!='Succeeded' THEN 'FAILED'" +
                "   ELSE jh.STATE_CYCLE END) AS STATUS," +
                "    a.comp_config_result_id," +
                "   a.comp_result_id ," +
                "   jh.EXECUTION_ID," +
                "    a.comparison_id," +
                "    JobDef.job_description," +
                "    a.save_mode " +
                "        FROM " +
                " (\n" +
                "                select  res.JOB_EXECUTION_ID,\n" +
                "                        res.comp_result_id as comp_result_id,\n" +
                "                        ccres.comp_config_result_id ," +
                "                        res.COMPARISON_CONFIG_ID as second_comp_config_guid, " +
                "                          tgtTypes.ME_CLASS,\n" +
                "                        res.COMPARISON_ID as comparison_id , " +
                "                         tgtTypes.target_type as lhs_target_type, \n" +
                "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
                "                           WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID) as lhs_target_name,       \n" +
                "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
                "                           WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID) as rhs_target_name,   \n" +
                "                          cd.save_mode, \n" +
                "                        template.template_name \n" +
                "                  from  EM_ECM_COMP_RESULT res,\n" +
                "                        EM_ECM_COMP_CONFIG_RESULT ccres,\n" +
                "                        EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
                "                        EM_ECM_COMP_DEF cd,\n"+
                "                        EM_ECM_CONFIG_TEMPLATE template,\n"+
                "                        MGMT_TARGET_TYPES tgtTypes\n" +
                "                 where \n" +
                "                        res.STATUS = 'Y' AND\n"+
                "                        ccres.comp_result_id = res.comp_result_id and\n" +
                "                        ccres.left_parent_entity_id is null and \n" +
                "                        ccres.right_parent_entity_id is null and\n" +
                "                        nvl(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id and\n" +
                "                        cce.target_type = tgtTypes.target_type and\n"+
                "                        cd.comparison_id = res.comparison_id and \n" +
                "                        cd.template_id = template.template_id(+)" +
                "               ) a,\n" +
                "              (\n" +
                "                select  allsumm.comp_result_id as comp_result_id,\n" +
                "                        SUM(allsumm.DIFFS) as result\n" +
                "                  from  (\n" +
                "                        select  res1.comp_result_id,\n" +
                "                                SUM((case when dsumm.total_child_diff_count IS NULL then 0" +
                " else dsumm.total_child_diff_count end) +" +
                "                                dsumm.different_count + dsumm.left_only_count + dsumm.right_only_count) AS DIFFS \n" +
                "                          from  EM_ECM_COMP_RESULT res1,\n" +
                "                                EM_ECM_COMP_CONFIG_RESULT ccres1,\n" +
                "                                EM_ECM_COMP_DELTA_SUMMARY dsumm,\n" +
                "                                EM_ECM_COMP_DELTA_SNAP dsnap\n" +
                "                         where  \n" +
                "                                res1.STATUS = 'Y' AND\n"+
                "                                ccres1.comp_result_id = res1.comp_result_id and\n" +
                "                                dsnap.comp_config_result_id = ccres1.comp_config_result_id and\n" +
                "                                dsumm.comp_delta_snap_id = dsnap.comp_delta_snap_id \n" +
                "                        group by res1.comp_result_id\n" +
                "                        UNION ALL " +
                // results of non-system targets without any delta snapshot are counted as -1
                "                        select  res2.comp_result_id,\n" +
                "                                -1 as DIFFS\n" +
                "                          from  EM_ECM_COMP_RESULT res2,\n" +
                "                                EM_ECM_COMP_CONFIG_RESULT ccres2,\n" +
                "                                EM_ECM_COMP_DEF def,\n" +
                "                                EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
                "                                MGMT_TARGET_TYPES ty\n" +
                "                         where \n" +
                "                                res2.STATUS = 'Y' AND\n"+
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
                "                                res2.STATUS = 'Y' AND\n"+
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
                "                                res2.STATUS = 'Y' AND\n"+
                "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
                "                                ccres2.IS_IGNORED = 'Y'\n" +
                "                        ) allsumm\n" +
                "                group by allsumm.comp_result_id\n" +
                "              ) b,\n" +
                "              MGMT$JOB_EXECUTION_HISTORY jh,\n" +
                "              MGMT$JOBS JobDef \n"+
                "        where  a.comp_result_id = b.comp_result_id(+) and\n" +
                "              a.JOB_EXECUTION_ID(+) = jh.EXECUTION_ID and\n" +
                "              jh.STATE_CYCLE = 'FINISHED'    and\n" +
                "              jh.STATUS <> 'Waiting'    and\n" +
                "              jh.job_id = JobDef.job_id    and\n" +
                "              jh.job_type = 'ECMComparison' and \n" +
                "              a.lhs_target_name IS NOT NULL \n" +
                "    UNION ALL\n" +
                "        SELECT  job.job_name as compare_name,\n" +
                "                job.job_id as job_id," +
                "                 sec.COMPARISON_CONFIG_ID as second_comp_config_guid," +
                "                   cce.TARGET_TYPE as lhs_target_type,\n" +
                "                cce.TARGET_NAME as lhs_target_name,\n" +
                "                ccer.TARGET_NAME as rhs_target_name,\n" +
                "                template.TEMPLATE_NAME as template_name,\n" +
                "                tt.ME_CLASS,\n" +
                "                -1 as result,\n" +
                "               job.JOB_OWNER, " +
                "               CAST((FROM_TZ(CAST(job.scheduled_time AS TIMESTAMP),job.timezone_region) AT TIME ZONE 'UTC') AS DATE) SCHEDULED_TIME, " +
                "              job.start_time as compare_time, " +
                "              (CASE  WHEN  job.STATE_CYCLE='FINISHED' AND job.STATUS='Skipped' THEN 'SKIPPED' " +
                "               ELSE job.STATE_CYCLE END) AS STATUS," +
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
                "                EM_ECM_CONFIG_TEMPLATE template,\n"+
                "                MGMT$JOB_EXECUTION_HISTORY job, \n" +
                "                GC$JOB_PARAMETERS jp,\n" +
                "                MGMT$JOBS jd,\n" +
                "                MGMT_TARGET_TYPES tt \n" +
                "         WHERE  \n" +
                "                NOT EXISTS\n" +
                "                ( SELECT  1 \n" +
                "                  FROM    EM_ECM_COMP_RESULT ccres\n" +
                "                  WHERE  \n" +
                "                           ccres.JOB_EXECUTION_ID = job.execution_id and " +
                "                          ccres.STATUS = 'X' ) AND\n" +
                "               ((job.STATE_CYCLE <> 'FINISHED'  AND  job.STATUS <> 'Waiting' ) OR " +
                "               (job.STATE_CYCLE = 'FINISHED' AND job.STATUS ='Skipped')) AND " +
                "                job.JOB_ID = jp.JOB_ID AND\n" +
                "                job.JOB_ID = jd.JOB_ID AND\n" +
                "                job.job_type = 'ECMComparison' AND\n" +
                "                jp.PARAMETER_NAME = 'comparisonId' AND\n" +
                "                to_number(jp.SCALAR_VALUE) = def.COMPARISON_ID AND\n" +
                "                def.FIRST_CONFIG_ENTITY_ID = cce.CONFIG_ENTITY_ID AND\n" +
                "                def.TEMPLATE_ID = template.TEMPLATE_ID(+) AND\n" +
                "                cce.TARGET_TYPE = tt.TARGET_TYPE AND\n" +
                "                sec.COMPARISON_ID = def.COMPARISON_ID AND\n" +
                "                sec.SECOND_CONFIG_ENTITY_ID = ccer.CONFIG_ENTITY_ID)g," +
                "         mgmt_targets lt,\n" +
                "        mgmt_targets rt\n" +
                "        where lt.target_name(+) = g.lhs_target_name and\n" +
                "              rt.target_name(+) = g.rhs_target_name and\n" +
                "              lt.target_type(+) = g.lhs_target_type\n" +
                "                        ";

            // The query merges finished runs that have comparison results with runs that are
            // unfinished or skipped. It then outer-joins mgmt_targets to flag whether each side's
            // target still exists (1) or not (0).
            StringBuilder query = new StringBuilder(sql);
            StringBuilder filters = new StringBuilder();
            // JDBC parameter indexes start at 1, and this counter advances once per bound filter.
            int bindpostn = 1;
            boolean filterAdded = false;
            if (jobExecId != null)
            {
                // Only null skips this filter. An empty string still adds an exact match on
                // EXECUTION_ID.
                filters.append(" EXECUTION_ID = ? ");
                filterAdded = true;
            }
            if ( jobName != null && ! jobName.equals("") )
            {
                if (filterAdded)
                    filters.append(" AND ");
                // The value is wrapped in '%' on both sides and both sides are upper-cased, so
                // this is a case-insensitive substring match. A '%' or '_' inside the value acts
                // as a LIKE wildcard. Null or empty skips the filter.
                filters.append(" UPPER(compare_name) like UPPER('%' ||?|| '%') ");
                filterAdded = true;

            }
            if (owner != null && !owner.equals(""))
            {
                if (filterAdded)
                    filters.append(" AND ");
                // Same substring rule as the job name filter, applied to the job owner.
                filters.append(" UPPER(JOB_OWNER) like UPPER('%' ||?|| '%') ");
                filterAdded = true;

            }
            if (target != null && !target.equals(""))
            {
                if (filterAdded)
                    filters.append(" AND ");
                // Same substring rule, applied to the left-hand target name only.
                filters.append(" UPPER(lhs_target_name) like UPPER('%' ||?|| '%') ");
                filterAdded = true;

            }
            // "ANY" or null means any target type. Any other value, including an empty string,
            // must match the left-hand target type exactly.
            if ( targettype != null && ! targettype.equals("ANY") )
            {
                if (filterAdded)
                    filters.append(" AND ");
                filters.append(" lhs_target_type = ? ");
                filterAdded = true;

            }
            if (scheduleNDays != 0)
            {
                if (filterAdded)
                    filters.append(" AND ");
                // Any nonzero day count adds this filter, and 0 means no date limit. With 7, only
                // runs scheduled at or after SYSDATE minus seven days remain.
                filters.append(" SCHEDULED_TIME  >= (SYSDATE - ?) ");
                filterAdded = true;

            }
            if ( customstatus != null && ! customstatus.equals("ANY") )
            {
                if (filterAdded)
                    filters.append(" AND ");
                // This is matched against the STATUS computed in the query. Finished runs have
                // SUCCEEDED, SKIPPED or FAILED; other runs keep their raw state cycle value. "ANY"
                // or null adds no filter.
                filters.append(" STATUS = ? ");
                filterAdded = true;
            }
            // The base query already ends in a WHERE clause for the outer join with mgmt_targets,
            // so the filters are added with AND. They refer to the outer select's column names,
            // such as compare_name, JOB_OWNER and the derived STATUS.
            if (filterAdded)
                query.append(" AND ").append(filters);

            // ORDER BY has to come after the filters because the query text is appended in
            // sequence. Root nodes are added in first-occurrence order, so the returned list is
            // also newest compare time first.
            query.append(" order by compare_time desc");

            // Associate prepared statement with this transaction level
            statement = getDBTransaction().createPreparedStatement(query.toString(),-1);

            // Each bind call must test exactly the same condition, in the same order, as the
            // filter clause it serves above. Placeholders are positional, so adding, removing or
            // reordering a filter in one block but not the other shifts every later value onto the
            // wrong column.
            if (jobExecId != null)
            {
                statement.setString(bindpostn, jobExecId);
                bindpostn++;
            }
            if ( jobName != null && ! jobName.equals("") )
            {
                statement.setString(bindpostn, jobName);
                bindpostn++;
            }
            if (owner != null && !owner.equals(""))
            {
                statement.setString(bindpostn, owner);
                bindpostn++;
            }
            if (target != null && !target.equals(""))
            {
                statement.setString(bindpostn, target);
                bindpostn++;
            }
            if(targettype != null && ! targettype.equals("ANY") )
            {
                statement.setString(bindpostn, targettype);
                bindpostn++;
            }
            if (scheduleNDays != 0)
            {
                statement.setInt(bindpostn, scheduleNDays);
                bindpostn++;
            }
            if(customstatus != null && ! customstatus.equals("ANY") )
            {
                statement.setString(bindpostn, customstatus);
                bindpostn++;
            }
            rs = statement.executeQuery();

            if (rs != null)
            {
                /*
                 * A compare job may return one row (1:1) or several rows
                 * (1:many). Jobs are kept in the list of oneToOne jobs until
                 * a second row with the same key shows up; the remaining
                 * oneToOne jobs get their single child node removed.
                 */
                
                List<String>  oneToOneCompareJobs = new ArrayList<String>();
                HashMap<String, CompareActivityTreeNode> compare_map =
                    new HashMap<String, CompareActivityTreeNode>();
                CompareActivityTreeNode rootNode  = null;
                CompareActivityTreeNode childNode = null;

                // The query converts scheduled time to UTC, so timestamps are read with a UTC
                // calendar to keep the driver from shifting them into the JVM's default zone.
                // compare_time is read with the same calendar.
                Calendar calUTC = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

                while (rs.next())
                {
                    String compareName = rs.getString("compare_name");
                    String lhs_targettype = rs.getString("lhs_target_type");
                    String lhs_config = rs.getString("lhs_target_name");
                    String rhs_config = rs.getString("rhs_target_name");
                    String templateName = rs.getString("template_name");
                    // A run with no diff-count row yields SQL NULL here, which getInt turns into
                    // 0. Rows from the unfinished-or-skipped branch of the query carry -1.
                    int result       = rs.getInt("result");
                    String status    = rs.getString("status");
                    Timestamp scheduledTime  = rs.getTimestamp("scheduled_time", calUTC);
                    Timestamp compareTime  = rs.getTimestamp("compare_time", calUTC);
                    String job_owner = rs.getString("JOB_OWNER");
                    // getLong returns 0 for SQL NULL, so a missing id reaches the node as "0".
                    // Rows from the unfinished-or-skipped branch carry -1 for both result ids.
                    Long comp_config_result_id = rs.getLong("comp_config_result_id");
                    Long comp_result_id = rs.getLong("comp_result_id");
                    String job_exec_id = rs.getString("EXECUTION_ID");
                    String me_class = rs.getString("ME_CLASS");
                    String job_id = rs.getString("job_id");
                    String job_description = rs.getString("job_description");
                    String save_mode = rs.getString("save_mode");
                    Long comparison_id = rs.getLong("comparison_id");
                    Long second_comp_config_guid = rs.getLong("second_comp_config_guid");
                    
                    
                    // key used to identify a single unique job run
                    String key = compareName+":"+scheduledTime.toString();
                    
                    //Check if comparison rhs/lhs targets exist
                    int lhs_target_exists = rs.getInt("lhs_tgt_exists");					
                    // Each flag is 1 when the target name still has a matching row in mgmt_targets
                    // and 0 otherwise.
                    int rhs_target_exists = rs.getInt("rhs_tgt_exists");

                    rootNode = compare_map.get(key);
                    // The first row of a run supplies every value on the root node. The ORDER BY
                    // does not order rows with the same key among themselves, so the database
                    // decides which of them comes first.
                    if (rootNode == null) // first occurrence of the job
                    {
                        rootNode = new CompareActivityTreeNode(compareName, lhs_targettype,
                                lhs_config, rhs_config,
                                templateName, result, job_owner,
                                scheduledTime, compareTime, status, 
                                String.valueOf(comp_config_result_id),
                                String.valueOf(comp_result_id),
                                job_exec_id, me_class, job_id,
                                String.valueOf(comparison_id), 
                                save_mode,
                                job_description,
                                String.valueOf(second_comp_config_guid), lhs_target_exists, rhs_target_exists);
                        rootNodeList.add(rootNode);
                        
                        // Every new run counts as one-to-one until a second row with its key
                        // arrives.
                        oneToOneCompareJobs.add(key); // add root, intermediate will be removed later

                        compare_map.put(key, rootNode);
                    } else
                    // its may be second occurrence if the same compare activity
                    // contain more than two targets for comparison
                        rootNode.appendRhsConfig(rhs_config);

                    // Add children to parent node(intermediate node)
                    childNode = new CompareActivityTreeNode(null, lhs_targettype,
                            lhs_config, rhs_config, 
                            templateName, result, job_owner, scheduledTime, 
                            compareTime, status, 
                            String.valueOf(comp_config_result_id), 
                            String.valueOf(comp_result_id),
                            job_exec_id, me_class, 
                            job_id,
                            String.valueOf(comparison_id), 
                            save_mode,
                            job_description,
                            String.valueOf(second_comp_config_guid), lhs_target_exists, rhs_target_exists);
                    rootNode.addChild(childNode);
                    
                    // The check is for exactly two children, so the key leaves the one-to-one list
                    // only once, when the second row of a run arrives. Later rows of that run find
                    // the key already gone.
                    if ( rootNode.getChildren().size() == 2 )
                       oneToOneCompareJobs.remove(key);
                   }
                
                // Runs still listed here produced a single row, so their lone child repeats the
                // root and is dropped, leaving a flat entry in the tree.
                int oneToOneSize = oneToOneCompareJobs.size();
                for ( int i = 0; i < oneToOneSize ; i++)
                {
                    String key = oneToOneCompareJobs.get(i);
                    CompareActivityTreeNode tn = compare_map.get(key);
                    if ( tn != null )
                      tn.removeChild();
                }
            }
        }
        catch (SQLException e)
        {
            // SQL errors are not rethrown. They are logged only at FINER level, and the caller
            // receives whatever nodes were built before the failure.
            if(s_log.isFinerEnabled())
                s_log.finer("Error in method getCompareActivityInfo : ", e);
            return rootNodeList;
        }
        finally
        {
            // This runs on the normal path and after the early return in the catch block, so
            // statement and result set are closed on every exit.
            JDBCUtil.close(statement, rs);
            
        }
        return rootNodeList;
    }

    /**Container's getter for ComparisonFirstConfigResult1.
     * @return ComparisonFirstConfigResult1
     */
    public ComparisonFirstConfigResultVOImpl getComparisonFirstConfigResult1()
    {
        // The string is the instance name looked up in this module, and the cast fails at runtime
        // if that instance is of another class. The getters below follow the same rule.
        return (ComparisonFirstConfigResultVOImpl)findViewObject("ComparisonFirstConfigResult1");
    }

    /**Container's getter for ComparisonComparedConfig1.
     * @return ComparisonComparedConfig1
     */
    public ComparisonComparedConfigVOImpl getComparisonComparedConfig1()
    {
        return (ComparisonComparedConfigVOImpl)findViewObject("ComparisonComparedConfig1");
    }

    /**Container's getter for ComparisonSecondConfig1.
     * @return ComparisonSecondConfig1
     */
    public ComparisonSecondConfigVOImpl getComparisonSecondConfig1()
    {
        return (ComparisonSecondConfigVOImpl)findViewObject("ComparisonSecondConfig1");
    }

    /**Container's getter for TopLevelTable1.
     * @return TopLevelTable1
     */
    public TopLevelTableVOImpl getTopLevelTable1()
    {
        return (TopLevelTableVOImpl)findViewObject("TopLevelTable1");
    }

    /**Container's getter for ChildTable1.
     * @return ChildTable1
     */
    public EMViewObjectImpl getChildTable1()
    {
        return (EMViewObjectImpl)findViewObject("ChildTable1");
    }

    /**Container's getter for TopLevelTableToChildTableVL1.
     * @return TopLevelTableToChildTableVL1
     */
    public ViewLinkImpl getTopLevelTableToChildTableVL1()
    {
        // View links are looked up by instance name the same way as view objects.
        return (ViewLinkImpl)findViewLink("TopLevelTableToChildTableVL1");
    }

    /**Container's getter for ChildTable2.
     * @return ChildTable2
     */
    public EMViewObjectImpl getChildTable2()
    {
        return (EMViewObjectImpl)findViewObject("ChildTable2");
    }

    /**Container's getter for ChildTableToChildTableVL1.
     * @return ChildTableToChildTableVL1
     */
    public ViewLinkImpl getChildTableToChildTableVL1()
    {
        return (ViewLinkImpl)findViewLink("ChildTableToChildTableVL1");
    }

    /**Container's getter for SnapshotTableColumn1.
     * @return SnapshotTableColumn1
     */
    public EMViewObjectImpl getSnapshotTableColumn1()
    {
        return (EMViewObjectImpl)findViewObject("SnapshotTableColumn1");
    }
}
