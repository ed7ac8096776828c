/*
 * Records one uploaded alert as a severity. processAlert finds the target's GUID from its name,
 * type and optional identifier, turns the agent's xsd:dateTime collection time into a repository
 * Timestamp, and passes these, the alert's other fields and the agent URL to one stored procedure
 * call. No commit is issued here, so the call joins the caller's transaction on conn.
 */
package oracle.sysman.core.pbs.gcloader;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import oracle.sysman.emSDK.core.target.TargetIdentifier;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Stores an uploaded alert in the repository through the severity package.
 */
public class AlertsApi
{
    private static final Logger m_log = Logger.getLogger(AlertsApi.class);

    /**
     * The nine binds are, in order: target GUID, metric, column, key, collection time, severity,
     * alert type, message and agent URL; the setter indexes in processAlert must keep this order.
     */
    private static final String PROCESS_SEVERITY_SQL =
        "BEGIN EM_SEVERITY.PROCESS_AGENT_SEVERITY(?, ?, ?, ?, ?, ?, ?, ?, ?); END;";

    /**
     * Resolves the alert's target, converts its collection time with the loader's format (which
     * carries the zone of the upload) and records the severity.
     */
    public void processAlert(AlertObject c, Connection conn, String trackingKey, String emdUrl,
                             SimpleDateFormat timeFormat) throws Exception
    {
        TargetIdentifier targetIdentifier = null;
        // An empty identifier counts as none, so the lookup goes by name and type alone.
        if (c.getTargetIdentifier() != null && c.getTargetIdentifier().length() > 0)
        {
            targetIdentifier = new TargetIdentifier(c.getTargetIdentifier());
        }
        String targetGuid = TargetUtil.getTargetGuid(conn, c.getTargetId(), c.getTargetType(), targetIdentifier);
        // An unknown target ends the call before any statement is prepared, so nothing is stored.
        if (targetGuid == null)
        {
            throw new Exception("Unable to find target " + c.getTargetId() + ":" + c.getTargetType());
        }
        // With no timestamp in the upload, index 5 is bound as SQL NULL.
        Timestamp collectionTime = null;
        if (c.getCollectionTimestamp() != null)
        {
            // parseDateTime keeps the offset in the text, and timeFormat renders that instant in
            // its own zone: 10:00 at +02:00, formatted in UTC, reads 08:00. Timestamp.valueOf then
            // needs the pattern to yield yyyy-mm-dd hh:mm:ss text, or it throws
            // IllegalArgumentException.
            Calendar cal = javax.xml.bind.DatatypeConverter.parseDateTime(c.getCollectionTimestamp());
            collectionTime = Timestamp.valueOf(timeFormat.format(cal.getTime()));
        }
        if (m_log.isFineEnabled())
        {
            m_log.fine("AlertsApi:processAlert: target=" + targetGuid + " metric=" + c.getMetricName()
                       + " column=" + c.getMetricColumn() + " key=" + c.getKeyValue()
                       + " severity=" + c.getSeverity() + " tracking key=" + trackingKey);
        }
        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall(PROCESS_SEVERITY_SQL);
            stmt.setString(1, targetGuid);
            stmt.setString(2, c.getMetricName());
            stmt.setString(3, c.getMetricColumn());
            stmt.setString(4, c.getKeyValue());
            stmt.setTimestamp(5, collectionTime);
            stmt.setString(6, c.getSeverity());
            stmt.setString(7, c.getAlertType());
            stmt.setString(8, c.getMessage());
            stmt.setString(9, emdUrl);
            stmt.execute();
        }
        finally
        {
            // Closing in finally releases the statement even when execute fails.
            JDBCUtil.close(stmt);
        }
    }
}
