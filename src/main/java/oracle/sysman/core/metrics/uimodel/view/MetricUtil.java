/*
 * Static helpers for the metrics UI. They resolve localized labels with a fallback text and save
 * an annotation on an event through a repository PL/SQL call. They also read a target's time zone
 * region from mgmt_targets. The label helpers return the supplied default when no text is found,
 * while the database helpers log nothing on lookup and pass SQLException on to the caller.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.svc.conn.FGAConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class MetricUtil {


    private final static Category m_log = Category.getInstance(MetricUtil.class);

    /**
     * 
     * @param targetType
     * @param metricName
     * @param metricNameNLSID
     * @param defaultmessage
     * @return
     */
    static public String getLocalizedMetricLabel(String targetType, String metricName, String metricNameNLSID, String defaultmessage) {
        // Returns the text resolved for the NLS id, or defaultmessage when the lookup gives null;
        // defaultmessage is also passed into the lookup itself.
        String metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(targetType, defaultmessage, metricNameNLSID);
        return metricLabel == null ? defaultmessage : metricLabel;
    }
    
    /**
     * 
     * @param msgNLSId
     * @param rscBundle
     * @param params
     * @param defMsg
     * @return
     */
    public static String getLocalizedLabel(String msgNLSId, String rscBundle, String params[], String defMsg) {

        String label = null;
        // The client locale is preferred, with the JVM default locale used when none is set.
        Locale locale = NLSUtil.getClientLocale();
        if (locale == null)
            locale = Locale.getDefault();
        // A null or empty id or bundle name skips the lookup and returns defMsg.
        if (msgNLSId == null || "".equals(msgNLSId) || rscBundle == null || "".equals(rscBundle))
            return defMsg;

        try {
            ResourceBundle bundle = ResourceBundle.getBundle(rscBundle, locale);
            label = bundle.getString(msgNLSId);
            if (label != null) {
                // Placeholders are filled only when params is non-empty. For example, a text "{0}
                // of {1}" with params 3 and 5 becomes "3 of 5".
                if (params != null && params.length > 0) {
                    label = MessageFormat.format(label, (Object[])params);
                }
            }
        } catch (Exception e) {
            if (m_log.isEnabledFor(Priority.ERROR)) {
                m_log.error("getLocalizedMessage(): Missing ResourceBundle :" + rscBundle);
                m_log.error(e.getMessage(), e);
            }
            // A missing bundle, a missing key or a bad pattern all end here: the error is logged
            // and the result falls back to defMsg.
            label = defMsg;
        }
        return label == null ? defMsg : label;
    }

    /**
     * 
     * @param comment
     * @param eventInstanceId
     * @param severityCode
     * @throws SQLException
     */
    static public void saveComment(String comment, String eventInstanceId, String severityCode) throws SQLException {

        EMExecutionContext o_ctx = null;
        String query = null;
        // The connection comes from the current execution context and is closed, together with the
        // statement, in the finally block.
        o_ctx = EMExecutionContext.getExecutionContext();
        boolean o_successful = true;
        FGAConnection o_conn = null;
        CallableStatement o_stmt = null;

        try {
            o_conn = (FGAConnection)o_ctx.getConnection();

            query =
                    "begin EM_EVENT_MANAGER.add_event_annotations(p_event_inst_id => HEXTORAW(?), p_annotations => ?); end;";
            o_stmt = o_conn.prepareCall(query);
            // Build the annotation array passed to the procedure
            ArrayDescriptor em_ev_annotation_array = ArrayDescriptor.createDescriptor("EM_EV_ANNOTATION_ARRAY", o_conn);

            // One annotation row of ten fields is built, and its positions must follow the
            // attribute order of the EM_EV_ANNOTATION_ARRAY element type. The current EM user goes
            // at position 2, the comment at 3 and severityCode at 7.
            Object[][] o_evAnnotations = new Object[1][10];
            o_evAnnotations[0][0] = new Integer(5);
            o_evAnnotations[0][1] = null;
            o_evAnnotations[0][2] = o_ctx.getEMUser();
            o_evAnnotations[0][3] = comment;
            o_evAnnotations[0][4] = (String)null;
            o_evAnnotations[0][5] = (String)null;
            o_evAnnotations[0][6] = (String)null;
            o_evAnnotations[0][7] = severityCode;
            o_evAnnotations[0][8] = new Integer(-1);
            o_evAnnotations[0][9] = new Integer(0);

            ARRAY o_annotObj = new ARRAY(em_ev_annotation_array, o_conn, o_evAnnotations);

            o_stmt.clearParameters();
            // eventInstanceId is sent as a hex string and converted to RAW by HEXTORAW inside the
            // call.
            o_stmt.setString(1, eventInstanceId);
            o_stmt.setArray(2, o_annotObj);
            o_stmt.execute();
            // The commit is issued here, so the annotation is stored before the method returns.
            o_conn.commit();
        } catch (SQLException e) {
            if (m_log.isEnabledFor(Priority.ERROR)) {
                m_log.error(e.getMessage(), e);
                m_log.error("Error saving data into the repository: " + e.getMessage());
            }
            if (o_conn != null) {
                // On failure the transaction is rolled back, and the same SQLException is rethrown
                // after logging.
                o_conn.rollback();
            }
            throw e;
        } finally {
            JDBCUtil.close(o_conn, o_stmt);
        }
    }

    /**
     * getTargetTimezone
     * @param o_conn
     * @param targetName
     * @param targetType
     * @return
     * @throws SQLException
     */
    static public String getTargetTimezone(Connection o_conn, String targetName, String targetType) throws SQLException{
        // Only the first matching row is read, and null is returned when no target matches. The
        // caller's connection stays open; only the statement and result set are closed.
        String tx = null;
        ResultSet rs  = null;
        OraclePreparedStatement pstmt = null;
        try {
            pstmt =
                    (OraclePreparedStatement)o_conn.prepareCall("SELECT TIMEZONE_REGION FROM mgmt_targets where target_name=? and target_type=?");
            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            rs = pstmt.executeQuery();
            if (rs.next() ){//Found TargetRegion
                tx = rs.getString(1);
            }
        }finally{
            JDBCUtil.close(pstmt,rs);
        }
        return tx;
    }
    
    /**
     * Same lookup keyed by target GUID, bound as a string; it returns null when no row matches.
     */
    static public String getTargetTimezone(Connection o_conn, String targetGuid) throws SQLException{
        String tx = null;
        ResultSet rs  = null;
        OraclePreparedStatement pstmt = null;
        try {
            pstmt =
                    (OraclePreparedStatement)o_conn.prepareCall("SELECT TIMEZONE_REGION FROM mgmt_targets where target_guid=?");
            pstmt.setString(1, targetGuid);
            rs = pstmt.executeQuery();
            if (rs.next() ){//Found TargetRegion
                tx = rs.getString(1);
            }
        }finally{
            JDBCUtil.close(pstmt,rs);
        }
        return tx;
    }
}
