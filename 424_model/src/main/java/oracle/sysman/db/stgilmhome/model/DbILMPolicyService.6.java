package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.stgilmhome.model.policy.ObjectTableRow;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Static helpers that query or change ILM state on a monitored database through a connection
 * looked up per call.
 */
public final class DbILMPolicyService {

    /**
     * Returns the objects that ILM policies of the given action type compressed or moved
     * in jobs that completed successfully within the last day.
     * @param rowLimit maximum number of rows wanted; when positive, one row more is fetched
     * @return the matching object rows
     * @throws SQLException
     */
    public static List<ObjectTableRow> getCompressedMovedLast24(final String targetName, 
                                                   final String targetType,
                                                   String tablespace,
                                                   String schema,
                                                   String object,
                                                   String partition,
                                                   String subpartition,
                                                   final String sActionType,
                                                   int rowLimit) throws SQLException {
        
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // This default is only returned if no branch reassigns it. Every path that reaches the
        // return has run the query.
        List<ObjectTableRow> tableData = Collections.<ObjectTableRow>emptyList();
        // Each flag records whether a field was supplied as a search value. The flags decide which
        // query shape is used and which values are converted into LIKE patterns.
        final boolean bHaveTablespace = validSearchValue(tablespace);
        final boolean bHaveSchema = validSearchValue(schema);
        final boolean bHaveObject = validSearchValue(object);
        final boolean bHavePartition = validSearchValue(partition);
        final boolean bHaveSubpartition = validSearchValue(subpartition);
        try {
            // The connection is obtained per call. A missing connection is reported as
            // IllegalStateException rather than SQLException.
            EMConnection conn = DbILMPolicyService.getTargetConnection(targetName, targetType);
            if (conn == null) {
                throw new IllegalStateException("DbILMPolicyService:getCompresseedMovedLast24: Target connection is null");
            }
            String sql = null;
            // Support for ADO in-memory is checked on the live connection. The same caller
            // arguments can therefore produce different SQL on different targets.
            boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);
            // The in-memory-aware queries are chosen only when the target supports ADO in-memory
            // and the action is COMPRESSION or MODIFY_INMEMORY. In that case the action type bound
            // to the query is always COMPRESSION, and the policy subtype tells the two apart. Any
            // other combination binds sActionType unchanged and does not filter on subtype.
            boolean bActionType_122 = bSupportingAdoInMemory && ("COMPRESSION".equals(sActionType) || "MODIFY_INMEMORY".equals(sActionType));
            // MODIFY_INMEMORY maps to subtype INMEMORY. Every other action maps to DISK. This
            // value is only bound when the in-memory-aware query is used.
            String sPolicy_subtype = "MODIFY_INMEMORY".equals(sActionType) ? "INMEMORY" : "DISK";
            // With no search values at all, every table, partition and subpartition result from
            // the last day is listed without LIKE filters.
            if (!bHaveTablespace && !bHaveObject && !bHaveSchema && ! bHavePartition && ! bHaveSubpartition) {
                // A positive rowLimit wraps the query so Oracle stops after rowLimit + 1 rows. For
                // example, rowLimit 50 gives "rownum < 52", so at most 51 rows are returned. A
                // caller can then tell there are more than 50 matches. Zero or a negative limit
                // returns every row.
                if (rowLimit > 0) {
                    // ORDER BY 2 sorts on the composed object name inside the wrapper, before
                    // rownum is applied. The capped result is therefore the first names in sort
                    // order, not an arbitrary subset.
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    // DISTINCT collapses identical rows that the joins repeat when several
                    // evaluation detail rows match one object and policy.
                    sql = bActionType_122 ?
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND r.completion_time > SYSDATE - 1) ORDER BY 2"; 
                }
                // SQL text is built only from fixed strings and the integer limit. All user search
                // values reach the database as bind values.
                stmt = conn.prepareStatement(sql);
                // The unfiltered queries have three union arms with two placeholders each in the
                // in-memory-aware form, and one each otherwise. Positions here must stay in the
                // placeholder order of the SQL text.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, "COMPRESSION");
                    stmt.setString(4, sPolicy_subtype);
                    stmt.setString(5, "COMPRESSION");
                    stmt.setString(6, sPolicy_subtype);
                } else {
                    stmt.setString(1, sActionType);
                    stmt.setString(2, sActionType);
                    stmt.setString(3, sActionType);
                }
            } else if (bHaveSubpartition) {
                if (rowLimit > 0) {
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    sql = bActionType_122 ? 
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2";
                }
                stmt = conn.prepareStatement(sql);
                // Search values are converted after the statement is prepared but before binding.
                // Only the fields used by this branch are converted. Every LIKE placeholder of the
                // chosen query receives a converted pattern.
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                partition = prepSQLSearchString(partition);
                subpartition = prepSQLSearchString(subpartition);
                // Bind positions follow the placeholders of the first union arm: action, optional
                // subtype, tablespace, schema, object, partition, subpartition.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, tablespace);
                    stmt.setString(4, schema);
                    stmt.setString(5, object);
                    stmt.setString(6, partition);
                    stmt.setString(7, subpartition);
                } else {
                    stmt.setString(1, sActionType);
                    stmt.setString(2, tablespace);
                    stmt.setString(3, schema);
                    stmt.setString(4, object);
                    stmt.setString(5, partition);
                    stmt.setString(6, subpartition);
                }
            } else if (bHavePartition) {
                if (rowLimit > 0) {
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    sql = bActionType_122 ? 
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2";
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                partition = prepSQLSearchString(partition);
                // The partition query has two union arms, each with the same filter set. The block
                // of binds is therefore repeated with positions continuing: 1 to 6 then 7 to 12 in
                // the in-memory-aware form, and 1 to 5 then 6 to 10 otherwise.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, tablespace);
                    stmt.setString(4, schema);
                    stmt.setString(5, object);
                    stmt.setString(6, partition);
                    stmt.setString(7, "COMPRESSION");
                    stmt.setString(8, sPolicy_subtype);
                    stmt.setString(9, tablespace);
                    stmt.setString(10, schema);
                    stmt.setString(11, object);
                    stmt.setString(12, partition);
                } else {
                    // The action type is bound once per union arm. The remaining values must keep
                    // the order tablespace, schema, object, partition within each arm.
                    stmt.setString(1, sActionType);
                    stmt.setString(2, tablespace);
                    stmt.setString(3, schema);
                    stmt.setString(4, object);
                    stmt.setString(5, partition);
                    stmt.setString(6, sActionType);
                    stmt.setString(7, tablespace);
                    stmt.setString(8, schema);
                    stmt.setString(9, object);
                    stmt.setString(10, partition);
                }
            } else {
                if (rowLimit > 0) {
                    sql = "SELECT * FROM ( " + 
                          (bActionType_122 ?
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                           :
                           "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2")
                          + " ) WHERE rownum < " + String.valueOf(rowLimit + 2);
                } else {
                    sql = bActionType_122 ? 
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND m.policy_subtype = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"
                          :
                          "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from FROM ( SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 UNION ALL SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND m.action_type = ? AND d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND d.subobject_name =  o.subobject_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1) ORDER BY 2"; 
                }
                stmt = conn.prepareStatement(sql);
                tablespace = prepSQLSearchString(tablespace);
                schema = prepSQLSearchString(schema);
                object = prepSQLSearchString(object);
                // Three union arms, for tables, partitions and subpartitions, each take five binds
                // in the in-memory-aware form: action, subtype, tablespace, schema, object. That
                // fills positions 1 to 15.
                if (bActionType_122) {
                    stmt.setString(1, "COMPRESSION");
                    stmt.setString(2, sPolicy_subtype);
                    stmt.setString(3, tablespace);
                    stmt.setString(4, schema);
                    stmt.setString(5, object);
                    stmt.setString(6, "COMPRESSION");
                    stmt.setString(7, sPolicy_subtype);
                    stmt.setString(8, tablespace);
                    stmt.setString(9, schema);
                    stmt.setString(10, object);
                    stmt.setString(11, "COMPRESSION");
                    stmt.setString(12, sPolicy_subtype);
                    stmt.setString(13, tablespace);
                    stmt.setString(14, schema);
                    stmt.setString(15, object);
                } else {
                    // Without subtype filtering, each of the three arms takes four binds, filling
                    // positions 1 to 12.
                    stmt.setString(1, sActionType);
                    stmt.setString(2, tablespace);
                    stmt.setString(3, schema);
                    stmt.setString(4, object);
                    stmt.setString(5, sActionType);
                    stmt.setString(6, tablespace);
                    stmt.setString(7, schema);
                    stmt.setString(8, object);
                    stmt.setString(9, sActionType);
                    stmt.setString(10, tablespace);
                    stmt.setString(11, schema);
                    stmt.setString(12, object);
                }
            }
            // The time window uses the database clock, SYSDATE - 1, so "last 24 hours" is measured
            // on the target, not the client.
            rset = stmt.executeQuery();
            // A fresh mutable list replaces the empty default once the query has run. A query with
            // no matches therefore returns an empty, modifiable list.
            tableData = new ArrayList<ObjectTableRow>();
            ObjectTableRow row = null;
            String val = null;
            while (rset.next()) {
                row = new ObjectTableRow();
                row.setPolicyName(rset.getString(1));
                // The full object name is owner.table for a table and owner.table.partition for a
                // partition. For a subpartition it is owner.table.partition.subpartition, for
                // example SALES.ORDERS.P1.SP1.
                row.setFullObjectName(rset.getString(2));
                val = rset.getString(3);
                // A null object type becomes an empty string so row consumers need not handle
                // null. Policy name, full name and tablespace are passed through as read, possibly
                // null.
                row.setObjectType((val == null)? "" : val);
                row.setTablespace(rset.getString(4));
                val = rset.getString(5);
                // A null inherited_from value also becomes an empty string.
                row.setInheritedFrom((val == null)? "" : val);
                tableData.add(row);
            }
        } catch (SQLException e) {
            // SQL errors are rethrown unchanged after the finally block closes the statement and
            // result set.
            throw e;
        } finally {
            // The statement and result set are closed on every exit, including when binding or
            // execution throws.
            JDBCUtil.close (stmt, rset);
        }
        return tableData;
    }
   
    
    /**
     * Applies ILM execution settings on the target. The list holds ENABLED or DISABLED flags and
     * triples of parameter, parameter value and setting value, all as strings.
     */
    public static void setExecutionSettings(final String targetName, 
                                              final String targetType,
                                              final List<String> paramList) throws SQLException {

        OracleCallableStatement stmt = null;
        String name = null;
        ArrayList<String> bindVars = new ArrayList<String>();
        // All requested changes are sent as one anonymous PL/SQL block. They run in one round
        // trip, in the order given. An empty list produces a block with no statements between
        // BEGIN and END.
        StringBuffer paramCmd = new StringBuffer("DECLARE \n");
        paramCmd.append("BEGIN \n");
        // The loop index is advanced inside the body for parameter triples, so entries are grouped
        // as they are read. The order of calls in the generated block follows list order.
        for (int idx = 0; idx < paramList.size(); idx++) {
            name = paramList.get(idx);
            if ("ENABLED".equals(name)) {
                paramCmd.append("dbms_ilm_admin.enable_ilm;\n");
            } else if ("DISABLED".equals(name)) {
                paramCmd.append("dbms_ilm_admin.disable_ilm;\n");
            } else {
                // any other entry is followed by its parameter and value entries
                paramCmd.append("dbms_ilm_admin.customize_ilm(parameter => ?, value => ?);\n");
                // These two reads consume the next two list entries, so an entry that is neither
                // ENABLED nor DISABLED must be followed by exactly two more. For example,
                // ["ENABLED", "7", "30"] yields enable_ilm and then one customize_ilm call with
                // binds 7 and 30. A list that ends early throws IndexOutOfBoundsException before
                // any SQL is sent.
                bindVars.add(paramList.get(++idx));
                bindVars.add(paramList.get(++idx));
            }
        }
        paramCmd.append("END;");
        try {
            EMConnection conn = DbILMPolicyService.getTargetConnection(targetName, targetType);
            if (conn == null) {
                throw new IllegalStateException("DbILMPolicyService:setExecutionSettings: Target connection is null");
            }
            // The block text depends only on the list entries that are flags or parameter names.
            // All numeric values travel as binds.
            String sql = paramCmd.toString();
            // The cast assumes the driver returns an Oracle callable statement for this
            // connection.
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            // Bind positions are 1-based and follow the order in which placeholders were appended.
            // Two consecutive entries of bindVars always belong to the same customize_ilm call.
            for (int idx = 0; idx < bindVars.size(); idx++) {
                // Each bound value is parsed as an integer here and again on the next line. A
                // value that is not a decimal integer throws NumberFormatException before anything
                // runs. So every parameter and value entry of a customize_ilm triple must be
                // numeric text, since both are bound with setInt.
                Integer.valueOf(bindVars.get(idx)).intValue();
                stmt.setInt(idx+1, Integer.valueOf(bindVars.get(idx)));
            }
            // The whole block runs once. If one call inside it fails, the error surfaces as a
            // SQLException for the entire request.
            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            // The statement is closed whether execution succeeds or fails.
            JDBCUtil.close (stmt);
        }
    }
    
}
