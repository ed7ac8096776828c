package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import oracle.sysman.db.stgilmhome.model.policy.PolicyTableRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Stateless holder of static query helpers; each call opens its own statement and result set and
 * closes both before returning.
 */
public final class DbILMPolicyService {

    /**
     * Lists the ILM policies of a target that completed successfully (or failed) in the last 24 hours,
     * choosing the SQL by the search filters, and turns each result row into a PolicyTableRow.
     */
    public static List<PolicyTableRow> getPoliciesLast24(String targetName, String targetType, String tablespace,
                                                          String schema, String object, String partition,
                                                          String subpartition, boolean bCompleted)
      throws SQLException
    {
        // Both stay null until a branch prepares the statement and executes it. The finally block
        // closes them, whichever of them were opened.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Starts as the immutable empty list so nothing is built until a query has run. Once the
        // query runs, it is replaced by an ArrayList that is returned even when no rows match.
        List<PolicyTableRow> tableData = Collections.emptyList();

        boolean bHaveTablespace   = validSearchValue(tablespace);
        boolean bHaveSchema       = validSearchValue(schema);
        boolean bHaveObject       = validSearchValue(object);
        boolean bHavePartition    = validSearchValue(partition);
        boolean bHaveSubpartition = validSearchValue(subpartition);
        boolean bSupportingAdoInMemory = false;
        try {
            EMConnection conn = getTargetConnection(targetName, targetType);
            // Without a target connection no query can be chosen or run, so the call fails with an
            // unchecked exception instead of returning an empty list.
            if (conn == null) {
                throw new IllegalStateException("DbILMPolicyService:getPoliciesLast24: Target connection is null");
            }

            String sql = null;
            // This decides both the SQL shape and the storage label passed to getPolicyType below.
            // With ADO in-memory support the second column is COMPRESSION, MODIFY_INMEMORY or the
            // raw action_type. Without it the raw action_type is returned.
            bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

            // No object search options, so return all policy data
            if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition) {
                if(bCompleted) {
                    // No search options, so select policies successfully completed
                    // Query with policy_subtype, compression policies to check for INMEMORY
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 4 DESC";
                } else {
                    // No search options, so select policies in a failed state
                    // Query with policy_subtype, compression policies to check for INMEMORY
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects GROUP BY policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 4 DESC";
                }
                // The no-filter queries have no placeholders, so no values are bound.
                stmt = conn.prepareStatement(sql);
            } else if (bHaveSubpartition) {
                // Subpartition passed in, so search for subpartitions matching the subpartition passed in
                if(bCompleted) {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                } else {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                }
                stmt = conn.prepareStatement(sql);
                // The search values are rewritten before binding so they fit the LIKE comparisons.
                // The five placeholders in the subpartition query appear in the order tablespace,
                // schema, object, partition, subpartition, which is the order bound below.
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                partition = prepSQLSearchString(partition);
                subpartition = prepSQLSearchString(subpartition);
                stmt.setString(1, tablespace);
                stmt.setString(2, schema);
                stmt.setString(3, object);
                stmt.setString(4, partition);
                stmt.setString(5, subpartition);
            } else if (bHavePartition) {
                // Partition passed in, so search for partitions matching the partition passed in or
                // subpartitions matching that partition
                if(bCompleted) {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                } else {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                partition = prepSQLSearchString(partition);
                // The partition query has two EXISTS branches (subpartitions, then partitions),
                // each taking four LIKE values in the order tablespace, schema, object, partition,
                // so parameters 1-4 and 5-8 get the same values. Adding or reordering a
                // placeholder in either branch shifts every later index.
                for (int i=0; i < 2; i++) {
                    stmt.setString(1 + 4*i, tablespace);
                    stmt.setString(2 + 4*i, schema);
                    stmt.setString(3 + 4*i, object);
                    stmt.setString(4 + 4*i, partition);
                }
            } else {
                // Only tablespace, schema or object passed in, so search for policies with objects
                // at table level or below
                if(bCompleted) {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                } else {
                    sql = (bSupportingAdoInMemory)
                            ? "SELECT DISTINCT t.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC"
                            : "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  dba_ilmevaluationdetails d, (SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj WHERE t.policy_name = d.policy_name AND t.policy_name = p.policy_name AND t.policy_name = obj.policy_name(+) AND d.task_id = r.task_id AND d.job_name = r.job_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.object_type = 'TABLE SUBPARTITION' AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name UNION ALL SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner AND d.object_name = t.table_name AND d.object_type = 'TABLE' AND tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.policy_name = t.policy_name) ORDER BY 4 DESC";
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                // The table-level query has three EXISTS branches (subpartitions, partitions,
                // tables), each taking tablespace, schema and object in that order. The loop binds
                // indexes 1-3, 4-6 and 7-9, for example i=2 gives 7, 8 and 9. The SQL and this
                // loop must change together.
                for (int i=0; i < 3; i++) {
                    stmt.setString(1 + 3*i, tablespace);
                    stmt.setString(2 + 3*i, schema);
                    stmt.setString(3 + 3*i, object);
                }
            }

            // Every branch has assigned stmt by here, so the query always runs against exactly one
            // of the eight SQL texts.
            rset = stmt.executeQuery();

            // Now walk through the result list and populate the List that will be
            // output to the front-end
            tableData = new ArrayList<PolicyTableRow>();  // create a list as initial size not known
            PolicyTableRow row = null;
            String enabled = "Enabled";
            String disabled = "Disabled";
            String val = null;
            // If the bundle is missing, the English defaults above are kept. If it is present,
            // both keys must exist, because getString throws MissingResourceException for an
            // absent key.
            ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg",
              EMExecutionContext.getExecutionContext().getLocale());
            // Get internationalized words for Enabled/Disabled
            if (rb != null) {
                enabled = rb.getString("POLICY_ENABLED");
                disabled = rb.getString("POLICY_DISABLED");
            }
            while (rset.next()) {
                row = new PolicyTableRow();
                row.setPolicyName(rset.getString(1));
                // Populate type if present, or just empty string if NULL
                val = rset.getString(2);
                // The second argument to getPolicyType depends on the same flag that chose the
                // SQL, " " with in-memory support and "DISK" without. It must stay in step with
                // the query, or action types get labelled for the wrong kind of query.
                row.setActionType((val == null) ? "" : getPolicyType(val,(bSupportingAdoInMemory) ? " ":"DISK", rb));
                // Populate scope if present, or just empty string if NULL
                val = rset.getString(3);
                row.setScope((val == null) ? "" : val);
                // obj_count comes from an outer join (policy_name(+)), so it is NULL for policies
                // with no rows in dba_ilmobjects. getInt returns 0 for those. Column 4 is also the
                // ORDER BY column, so policies with the most objects come first.
                row.setObjCount(rset.getInt(4));
                // The enabled column is trimmed before comparing, so padded values still match YES
                // or NO. This line assumes the column is never NULL; a NULL would throw
                // NullPointerException here.
                val = rset.getString(5).trim();
                if ("YES".equals(val)) {
                    row.setEnabled(enabled);
                }
                else if ("NO".equals(val)) {
                    row.setEnabled(disabled);
                }
                else {
                    // Other values are displayed as nothing
                    row.setEnabled("");
                }
                tableData.add(row);
            }
        } catch (SQLException e) {
            // SQL failures go to the caller unchanged; the finally block still closes the
            // statement and result set first.
            throw e;
        } finally {
            // This runs on success and on every exception, including the IllegalStateException
            // thrown above, when stmt and rset are still null.
            JDBCUtil.close(stmt, rset);
        }

        return tableData;
    }
}
