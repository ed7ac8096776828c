/*
 * Turns monitoring-setting changes for one target into AuditRecord entries and passes them to
 * AuditManager.auditLog. Callers build AuditMetricRecord objects through the three factory
 * methods, or supply AuditPolicyRecord objects, and hand the list to a bulkAuditRecords overload.
 * A save of the whole settings set is logged separately by auditSaveMetrics. Every path first
 * checks AuditManager.isAuditOn for its event name, fills the record's target, metric, value and
 * invoker fields through the private set* helpers, and attaches an operation message. List entries
 * take their message from the TemplateMsg bundle; the save message is fixed text. Connection
 * overloads log with an initiator context naming the current user, request overloads log through
 * the request, and any logging failure is logged and rethrown to the caller.
 */
package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.sec.audit.AuditInitiatorCtx;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.audit.AuditManager;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This API is used to audit monitoring settings at the target.
 */
public class MetricsAuditManager{
    private static final Category m_log = Category.getInstance(MetricsAuditManager.class);

    public static final String METRIC_POLICY_SYSTEM = "METRIC_POLICY_SYSTEM";
    /**
     * Event name that gates both bulkAuditRecords overloads: when it is off, neither the metric
     * nor the policy entries of the list are written. It is also the event of each metric-change
     * record.
     */
    public static final String MODIFY_METRIC_SETTINGS = "MODIFY_METRIC_SETTINGS";
    /**
     * Event name given to records built from AuditPolicyRecord entries; whether those entries are
     * audited is still decided by MODIFY_METRIC_SETTINGS, not by this name.
     */
    public static final String MODIFY_POLICY_SETTINGS = "MODIFY_POLICY_SETTINGS";
    /**
     * Event name that both auditSaveMetrics paths check before building their single record, and
     * the event stored on that record.
     */
    public static final String SAVE_MONITORING_SETTINGS = "SAVE_MONITORING_SETTINGS";

    private static final String TARGET = "TARGET";
    private static final String METRIC = "METRIC";

    /**
     * Used for audit Difference (Used when a metric is changed)
     *
     * @param metricName
     * @param metricGuid
     * @param metricColumn
     * @param keyValue
     * @param metricSetting
     * @param oldValue
     * @param newValue
     * @return
     */
    public static AuditMetricRecord auditDifference(String metricName, String metricGuid, String metricColumn, String keyValue,
            String metricSetting, String oldValue, String newValue)
    {
        // Old and new values are both kept, and the last argument is 0, the activity value that
        // createEventMessage formats as a difference quoting both values.
        AuditMetricRecord record =
                new AuditMetricRecord(metricName, metricGuid, metricColumn, metricSetting, oldValue, newValue, keyValue,
                        0);
        return record;
    }

    /**
     * Used for audit Addition (Used when a metric is created)
     * @param metricName
     * @param metricGuid
     * @param metricColumn
     * @param keyValue
     * @param metricSetting
     * @param newValue
     * @return
     */
    public static AuditMetricRecord auditAddition(String metricName, String metricGuid, String metricColumn, String keyValue, String metricSetting,
            String newValue)
    {
        // Old value is null and the last argument is 1, the activity that createEventMessage
        // formats as an addition quoting only the new value.
        AuditMetricRecord record =
                new AuditMetricRecord(metricName, metricGuid, metricColumn, metricSetting, null, newValue, keyValue,
                        1);
        return record;
    }

    /**
     * Used for audit Deletion (Used when a metric is deleted)
     *
     * @param metricName
     * @param metricGuid
     * @param metricColumn
     * @param keyValue
     * @param metricSetting
     * @param oldValue
     * @return
     */
    public static AuditMetricRecord auditDeletion(String metricName, String metricGuid, String metricColumn, String keyValue, String metricSetting,
            String oldValue)
    {
        // New value is null and the last argument is 2, the deletion activity in
        // createEventMessage, which quotes only the old value.
        AuditMetricRecord record =
                new AuditMetricRecord(metricName, metricGuid, metricColumn, metricSetting, oldValue, null, keyValue,
                        2);
        return record;
    }

    /**
     *
     * @param conn - Connection
     * @param records - List of the records
     * @param targetType - Target Type
     * @param targetName - Target Name
     * @param currentUser - Current User
     * @param referenceGuid - Reference Guid
     * @param invoker - Invoker of the change
     * @throws SQLException
     * @throws Exception
     */
    public static void bulkAuditRecords(Connection conn, List records, String targetType, String targetName, String currentUser,
            String referenceGuid, String invoker) throws SQLException, Exception
    {
        AuditMetricRecord record = null;
        AuditPolicyRecord policyRecord = null;
        AuditRecord audRecord = null;

        // Auditing is decided per event, so a null list or MODIFY_METRIC_SETTINGS being off makes
        // the call return without writing anything and without error.
        AuditManager manager = AuditManager.getInstance();
        if (records != null) {
            if (manager.isAuditOn(MetricsAuditManager.MODIFY_METRIC_SETTINGS)) {
                // Bundle is loaded once per call and reused for the message of every metric and
                // policy entry in the list.
                ResourceBundle tmplBundle = NLSUtil.getBundle(TemplateMsg.class.getName(), null);
                String eventMessage = "";
                Iterator i = records.iterator();

                while (i.hasNext()) {
                    // Reset at the top of each pass so each element starts with no record of its
                    // own.
                    audRecord = null;
                    Object o = i.next();
                    // If the object is a metric audit record
                    // else if the object is a policy audit record.
                    if (o instanceof AuditMetricRecord) {
                        // Metric records spread their data over supplementary slots through the
                        // helpers: 1-2 target name and type, 3-5 metric name, column and key, 6-7
                        // old and new value, 8 invoker.
                        record = (AuditMetricRecord) o;

                        // Get the message to be used.
                        eventMessage = createEventMessage(record, tmplBundle);

                        // createAuditRecord audit record
                        audRecord = new AuditRecord(MODIFY_METRIC_SETTINGS, "SUCCESS");
                        // Reference Guid used
                        setPrimaryObject(audRecord, referenceGuid, "Reference ID", currentUser);
                        // Set target information
                        setTargetInfo(audRecord, targetType, targetName);
                        // Set metric information
                        setMetricInfo(audRecord, record.getMetricName(), record.getMetricColumn(), record.getKeyValue(), record
                                .getMetricSetting());
                        // Part of information which invoked the change.
                        setInvoker(audRecord, invoker);

                        // Set the values
                        setValues(audRecord, record.getOldValue(), record.getNewValue());

                        // Set the message
                        setMessage(audRecord, eventMessage);
                    }
                    else if (o instanceof AuditPolicyRecord) {
                        // createAuditRecord audit record
                        audRecord = new AuditRecord(MODIFY_POLICY_SETTINGS, "SUCCESS");
                        // Policy records fill the slots directly with their own layout: 1 target
                        // name, 2 target type, 3 policy name, 4 old value, 5 new value, 6 invoker.
                        // setTargetName and setTargetType are not called for them.
                        policyRecord = (AuditPolicyRecord) o;

                        // Reference Guid used
                        setPrimaryObject(audRecord, referenceGuid, "Reference ID", currentUser);
                        // Set target information
                        audRecord.setEvtSuppData1(targetName);
                        audRecord.setEvtSuppData2(targetType);
                        audRecord.setEvtSuppData3(policyRecord.getPolicyName());
                        // Set the values
                        audRecord.setEvtSuppData4(policyRecord.getOldValue());
                        audRecord.setEvtSuppData5(policyRecord.getNewValue());
                        // Set invoker information
                        audRecord.setEvtSuppData6(invoker);

                        // get message from resourcebundle.
                        if (policyRecord.getActivity() == 3) {
                            // Policy activity codes: 3 adds and 4 deletes a whole policy and
                            // format only its name; 0, 1 and 2 edit, add and delete one policy
                            // property. Any other value leaves the record with no operation
                            // message.
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_ADD");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName()));
                        }
                        else if (policyRecord.getActivity() == 4) {
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_DELETE");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName()));
                        }
                        else if (policyRecord.getActivity() == 0) {
                            // Placeholders {0} to {3} receive policy name, setting, old value and
                            // new value in that order; MessageFormat renders a null argument as
                            // the text null.
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_PROP_EDIT");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName(), policyRecord
                                    .getPolicySetting(), policyRecord.getOldValue(), policyRecord.getNewValue()));
                        }
                        else if (policyRecord.getActivity() == 1) {
                            // An addition has no old value, so only three arguments are passed and
                            // the new value fills {2}.
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_PROP_ADD");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName(), policyRecord
                                    .getPolicySetting(), policyRecord.getNewValue()));
                        }
                        else if (policyRecord.getActivity() == 2) {
                            // A deletion passes the old value as {2}, the slot where an addition
                            // passes the new value.
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_PROP_DELETE");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName(), policyRecord
                                    .getPolicySetting(), policyRecord.getOldValue()));
                        }
                    }
                    // This overload has no request, so a new initiator context per record supplies
                    // currentUser as the EM user.
                    AuditInitiatorCtx ctx = new AuditInitiatorCtx();
                    ctx.setEmUser(currentUser);

                    try{
                        // Records are logged one at a time on the caller's connection; a failure
                        // ends the loop, so earlier elements are already logged and later ones are
                        // not.
                        manager.auditLog(conn, ctx, audRecord, 0);
                    }
                    catch (SQLException ex) {
                        // Logged and then rethrown unchanged, so the caller still receives the
                        // original SQLException.
                        m_log.error("MetricsAuditManager:SQLException " + ex);
                        // Rollback should happen outside of this scope
                        throw ex;
                    }
                    catch (Exception e) {
                        m_log.error("MetricsAuditManager:exception " + e);
                        // Rollback should happen outside of this scope
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Request twin of the Connection overload with the same filtering, slot layout and messages,
     * except that each record goes to auditLog(request, ...) with no initiator context. The
     * invoker is set before the metric fields here, which changes nothing because they occupy
     * different slots.
     */
    public static void bulkAuditRecords(HttpServletRequest request, List records, String targetType, String targetName, String currentUser,
            String referenceGuid, String invoker) throws SQLException, Exception
    {
        AuditRecord audRecord = null;
        AuditManager manager = AuditManager.getInstance();

        if (records != null) {
            if (manager.isAuditOn(MetricsAuditManager.MODIFY_METRIC_SETTINGS)) {
                // Same bundle lookup as the Connection overload, done once for the whole list.
                ResourceBundle tmplBundle = NLSUtil.getBundle(TemplateMsg.class.getName(), null);
                String eventMessage = null;
                Iterator i = records.iterator();

                while (i.hasNext()) {
                    audRecord = null;
                    Object o = i.next();
                    // If the object is a metric audit record
                    // else if the object is a policy audit record.
                    if (o instanceof AuditMetricRecord) {
                        AuditMetricRecord record = (AuditMetricRecord) o;
                        // Get the message to be used.
                        eventMessage = createEventMessage(record, tmplBundle);

                        // createAuditRecord audit record
                        audRecord = new AuditRecord(MODIFY_METRIC_SETTINGS, "SUCCESS");
                        // Reference Guid used
                        setPrimaryObject(audRecord, referenceGuid, "Reference ID", currentUser);
                        // Set target information
                        setTargetInfo(audRecord, targetType, targetName);
                        // Part of information which invoked the change.
                        setInvoker(audRecord, invoker);

                        // Set metric information
                        setMetricInfo(audRecord, record.getMetricName(), record.getMetricColumn(), record.getKeyValue(), record
                                .getMetricSetting());

                        // Set the values
                        setValues(audRecord, record.getOldValue(), record.getNewValue());

                        // Set the message
                        setMessage(audRecord, eventMessage);
                    }
                    else if (o instanceof AuditPolicyRecord) {
                        // createAuditRecord audit record
                        audRecord = new AuditRecord(MODIFY_POLICY_SETTINGS, "SUCCESS");
                        // Same policy slot layout and activity-to-message mapping as the
                        // Connection overload.
                        AuditPolicyRecord policyRecord = (AuditPolicyRecord) o;

                        // Reference Guid used
                        setPrimaryObject(audRecord, referenceGuid, "Reference ID", currentUser);
                        // Set target information
                        audRecord.setEvtSuppData1(targetName);
                        audRecord.setEvtSuppData2(targetType);
                        audRecord.setEvtSuppData3(policyRecord.getPolicyName());
                        // Set the values
                        audRecord.setEvtSuppData4(policyRecord.getOldValue());
                        audRecord.setEvtSuppData5(policyRecord.getNewValue());
                        // Set invoker information
                        audRecord.setEvtSuppData6(invoker);

                        // get message from resourcebundle.
                        if (policyRecord.getActivity() == 3) {
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_ADD");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName()));
                        }
                        else if (policyRecord.getActivity() == 4) {
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_DELETE");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName()));
                        }
                        else if (policyRecord.getActivity() == 0) {
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_PROP_EDIT");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName(), policyRecord
                                    .getPolicySetting(), policyRecord.getOldValue(), policyRecord.getNewValue()));
                        }
                        else if (policyRecord.getActivity() == 1) {
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_PROP_ADD");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName(), policyRecord
                                    .getPolicySetting(), policyRecord.getNewValue()));
                        }
                        else if (policyRecord.getActivity() == 2) {
                            eventMessage = tmplBundle.getString("AUDIT_POLICY_PROP_DELETE");
                            // Set the message
                            audRecord.setOperationMessage(MessageFormat.format(eventMessage, policyRecord.getPolicyName(), policyRecord
                                    .getPolicySetting(), policyRecord.getOldValue()));
                        }
                    }
                    try{
                        // No initiator context is built here; the request-taking auditLog receives
                        // only the request, the record and 0. A failure ends the loop with earlier
                        // records already logged.
                        manager.auditLog(request, audRecord, 0);
                    }
                    catch (SQLException ex) {
                        // Logged with the method name in the text and then rethrown unchanged to
                        // the caller.
                        m_log.error("MetricsAuditManager:bulkAuditRecords:SQLException " + ex);
                        // Rollback should happen outside of this scope
                        throw ex;
                    }
                    catch (Exception e) {
                        m_log.error("MetricsAuditManager:bulkAuditRecords:Exception " + e);
                        // Rollback should happen outside of this scope
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Generates a new reference GUID from the database using a connection obtained for the
     * request, logs the save against it, and returns the GUID so the caller can reuse it, for
     * example as referenceGuid in bulkAuditRecords.
     */
    public static String auditSaveMetrics(HttpServletRequest request, String targetType, String targetName, String currentUser, String invoker)
            throws SQLException, Exception
    {
        // Only the private overload takes an HttpServletRequest first, so this call resolves
        // there; the null connection makes it fetch its own connection and log through the
        // request.
        return auditSaveMetrics(request, null, targetType, targetName, currentUser, invoker);
    }

    /**
     * Same as the request form, but the GUID query runs on the caller's connection, which stays
     * open, and the record is logged through that connection with currentUser as initiator.
     */
    public static String auditSaveMetrics(Connection conn, String targetType, String targetName, String currentUser, String invoker)
            throws SQLException, Exception
    {
        // Second argument is a Connection, so this resolves to the private overload and not to the
        // public one whose second parameter is the reference GUID string.
        return auditSaveMetrics(null, conn, targetType, targetName, currentUser, invoker);
    }

    /**
     * Unlike the five-argument forms, the caller supplies the reference GUID, no database query is
     * made, and nothing is returned.
     */
    public static void auditSaveMetrics(Connection conn, String referenceGuid, String targetType, String targetName, String currentUser,
            String invoker) throws SQLException, Exception
    {
        AuditRecord audRecord = null;
        AuditManager manager = AuditManager.getInstance();

        if (manager.isAuditOn(MetricsAuditManager.SAVE_MONITORING_SETTINGS)) {
            NLSUtil.getBundle(TemplateMsg.class.getName(), null);
            String eventMessage = null;
            // Message is fixed English text, not read from the bundle; target db1 of type host
            // formats as Target db1 of Type host : Monitoring Settings Saved.
            eventMessage = "Target {0} of Type {1} : Monitoring Settings Saved";
            eventMessage = MessageFormat.format(eventMessage, targetName, targetType);

            // createAuditRecord audit record
            audRecord = new AuditRecord(SAVE_MONITORING_SETTINGS, "SUCCESS");
            // Reference Guid used
            setPrimaryObject(audRecord, referenceGuid, "Reference ID", currentUser);
            // Set target information
            setTargetInfo(audRecord, targetType, targetName);

            //Part of information which invoked the change.
            setInvoker(audRecord, invoker);

            // Set the message
            setMessage(audRecord, eventMessage);

            // Important
            // Exception caught will return to the method making call
            // Rollback should happen outside of this scope
            try {
                // Initiator context carries currentUser because this path has no request to log
                // through.
                AuditInitiatorCtx ctx = new AuditInitiatorCtx();
                ctx.setEmUser(currentUser);                
                manager.auditLog(conn, ctx, audRecord, 0);                
            }
            catch (SQLException ex) {
                m_log.error("MetricsAuditManager:auditSaveMetrics:SQLException " + ex);
                // Rollback should happen outside of this scope
                throw ex;
            }
            catch (Exception e) {
                m_log.error("MetricsAuditManager:auditSaveMetrics:Exception " + e);
                // Rollback should happen outside of this scope
                throw e;
            }
        }
    }

    /**
     * The two public wrappers each pass exactly one of request and conn; a non-null request
     * decides which auditLog overload is used.
     */
    private static String auditSaveMetrics(HttpServletRequest request, Connection conn, String targetType, String targetName, String currentUser,
            String invoker) throws SQLException, Exception
    {
        // GUID is fetched before the isAuditOn check, so the query runs and a GUID is returned
        // even when the event is not audited. It is null if the query failed.
        String referenceGuid = getSysGuid(request, conn);
        AuditRecord audRecord = null;
        AuditManager manager = AuditManager.getInstance();

        if (manager.isAuditOn(MetricsAuditManager.SAVE_MONITORING_SETTINGS)) {
            NLSUtil.getBundle(TemplateMsg.class.getName(), null);
            String eventMessage = null;
            eventMessage = "Target {0} of Type {1} : Monitoring Settings Saved";
            // Placeholder {0} takes the target name and {1} the target type, the same text as the
            // public overload.
            eventMessage = MessageFormat.format(eventMessage, targetName, targetType);

            // createAuditRecord audit record
            audRecord = new AuditRecord(SAVE_MONITORING_SETTINGS, "SUCCESS");
            // Reference Guid used
            setPrimaryObject(audRecord, referenceGuid, "Reference ID", currentUser);
            // Set target information
            setTargetInfo(audRecord, targetType, targetName);

            //Part of information which invoked the change.
            setInvoker(audRecord, invoker);

            // Set the message
            setMessage(audRecord, eventMessage);

            // Important
            // Exception caught will return to the method making call
            // Rollback should happen outside of this scope
            try {
                // Request takes precedence; otherwise the supplied connection is used with an
                // explicit initiator context.
                if (request != null) {
                    manager.auditLog(request, audRecord, 0);
                }
                else {  
                    AuditInitiatorCtx ctx = new AuditInitiatorCtx();
                    ctx.setEmUser(currentUser);
                    manager.auditLog(conn, ctx, audRecord, 0);                
                }
            }
            catch (SQLException ex) {
                m_log.error("MetricsAuditManager:auditSaveMetrics:SQLException " + ex);
                // Rollback should happen outside of this scope
                throw ex;
            }
            catch (Exception e) {
                m_log.error("MetricsAuditManager:auditSaveMetrics:Exception " + e);
                // Rollback should happen outside of this scope
                throw e;
            }
        }
        // Returned whether or not a record was written, so callers always get the generated GUID
        // or null.
        return referenceGuid;
    }

    /**
     * Returns a new database SYS_GUID as a string, or null when the query fails or yields no row.
     * SQLExceptions are logged and swallowed, so callers must cope with a null result.
     */
    private static String getSysGuid(HttpServletRequest request, Connection connection)
    {
        String sysguid = null;
        OracleConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean sharedConn = false;

        try {
            // A caller's connection is used as is and flagged as shared. Without one, a connection
            // comes from the ConnectionService registered in the session's servlet context.
            if (connection != null) {
                conn = (OracleConnection) connection;
                sharedConn = true;
            }
            else {
                ServletContext context = request.getSession().getServletContext();
                ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
                conn = (OracleConnection)connSrv.getConnection(request);
            }
            
            // dual is Oracle's one-row table, so the query returns one row holding one freshly
            // generated GUID.
            stmt = conn.prepareStatement("select SYS_GUID() from dual");

            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                sysguid = rs.getString(1);
            }
        }
        catch (SQLException e) {
            // Rollback should happen outside of this scope
            m_log.error("MetricsAuditManager:getSysGuid:SQLException " + e);
        }
        finally {
            // Result set and statement are closed on both the success and the failure path.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            // Only close a connection obtained here.
            if (!sharedConn) {
                JDBCUtil.close(conn);
            }
        }
        return sysguid;
    }

    /**
     * Reorders arguments: callers pass name, type and owner, while AuditRecord.setPrimaryObject
     * takes type, name and owner. Every caller here passes type Reference ID, the reference GUID
     * as name and the current user as owner.
     */
    private static void setPrimaryObject(AuditRecord audRecord, String objectName, String objectType, String owner)
    {
        audRecord.setPrimaryObject(objectType, objectName, owner);
    }

    /**
     * Builds the bundle message for one metric record and returns null for any activity other than
     * 0, 1 or 2. A key or column counts only when it is non-null and not blank after trimming.
     */
    private static String createEventMessage(AuditMetricRecord record, ResourceBundle tmplBundle)
    {
        String eventMessage = null;
        if (record.getActivity() == 0) {
            String keyval = record.getKeyValue();
            String column = record.getMetricColumn();
            // With a key, column cpu, key /u01, setting warning, old 80 and new 90 fill {0} to {4}
            // of AUDIT_DIFFERENCE_WITH_KEY in that order.
            if (keyval != null && !"".equals(keyval.trim())) {
                eventMessage = tmplBundle.getString("AUDIT_DIFFERENCE_WITH_KEY");
                // Set the message
                eventMessage =
                        MessageFormat.format(eventMessage, record.getMetricColumn(), keyval, record.getMetricSetting(), record.getOldValue(),
                                record.getNewValue());
            }
            else if (column != null && !"".equals(column.trim())) {
                // No key but a non-blank column: the column fills {0} of the no-key template,
                // followed by setting, old value and new value.
                eventMessage = tmplBundle.getString("AUDIT_DIFFERENCE_NO_KEY");
                // Set the message
                eventMessage =
                        MessageFormat.format(eventMessage, record.getMetricColumn(), record.getMetricSetting(), record.getOldValue(), record
                                .getNewValue());
            }
            else {
                // Neither key nor column: the metric name takes the column's place in the same
                // template, so a metric without columns is still named in the message.
                eventMessage = tmplBundle.getString("AUDIT_DIFFERENCE_NO_KEY");
                // Set the message
                eventMessage =
                        MessageFormat.format(eventMessage, record.getMetricName(), record.getMetricSetting(), record.getOldValue(), record
                                .getNewValue());
            }
        }
        else if (record.getActivity() == 1) {
            // Additions and deletions test only the key; when it is blank the column is used even
            // if it is null, with no fallback to the metric name.
            String keyval = record.getKeyValue();
            if (keyval != null && !"".equals(keyval.trim())) {
                eventMessage = tmplBundle.getString("AUDIT_ADDITION_WITH_KEY");
                // Set the message
                eventMessage =
                        MessageFormat.format(eventMessage, record.getMetricColumn(), keyval, record.getMetricSetting(), record.getNewValue());
            }
            else {
                eventMessage = tmplBundle.getString("AUDIT_ADDITION_NO_KEY");
                // Set the message
                eventMessage =
                        MessageFormat.format(eventMessage, record.getMetricColumn(), record.getMetricSetting(), record.getNewValue());
            }
        }
        else if (record.getActivity() == 2) {
            String keyval = record.getKeyValue();
            if (keyval != null && !"".equals(keyval.trim())) {
                eventMessage = tmplBundle.getString("AUDIT_DELETION_WITH_KEY");
                // Set the message
                eventMessage =
                        MessageFormat.format(eventMessage, record.getMetricColumn(), keyval, record.getMetricSetting(), record.getOldValue());
            }
            else {
                eventMessage = tmplBundle.getString("AUDIT_DELETION_NO_KEY");
                // Set the message
                eventMessage =
                        MessageFormat.format(eventMessage, record.getMetricColumn(), record.getMetricSetting(), record.getOldValue());
            }
        }
        return eventMessage;
    }

    /**
     * Sets both the record's own target fields and supplementary slots 1 and 2 with the same two
     * values.
     */
    private static void setTargetInfo(AuditRecord audRecord, String targetType, String targetName)
    {
        // Set target information
        audRecord.setTargetName(targetName);
        audRecord.setTargetType(targetType);

        audRecord.setEvtSuppData1(targetName);
        audRecord.setEvtSuppData2(targetType);
    }

    /**
     * Fills slots 3 to 5; setValues and setInvoker use slots 6 to 8, so the helpers never
     * overwrite one another.
     */
    private static void setMetricInfo(AuditRecord audRecord, String metricName, String metricColumn, String keyValue, String metricSetting)
    {
        // Set metric information
        audRecord.setEvtSuppData3(metricName);
        audRecord.setEvtSuppData4(metricColumn);
        audRecord.setEvtSuppData5(keyValue);

    }

    /**
     * Slot 6 old value and slot 7 new value; either may be null for additions and deletions.
     */
    private static void setValues(AuditRecord audRecord, String oldValue, String newValue)
    {
        // Set the values
        audRecord.setEvtSuppData6(oldValue);
        audRecord.setEvtSuppData7(newValue);
    }

    private static void setMessage(AuditRecord audRecord, String msg)
    {
        audRecord.setOperationMessage(msg);
    }

    /**
     * Slot 8, the last slot of the metric layout; policy records put the invoker in slot 6
     * instead.
     */
    private static void setInvoker(AuditRecord audRecord, String invoker)
    {
        audRecord.setEvtSuppData8(invoker);
    }
}
