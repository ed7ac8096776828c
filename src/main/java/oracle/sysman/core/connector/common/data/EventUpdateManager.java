package oracle.sysman.core.connector.common.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Static wrappers around repository procedures and queries that annotate events and incidents and
 * resolve identifiers; the constructor is private so the class is never instantiated.
 */
public class EventUpdateManager
{
    // Annotate an incident with ticket information
    private final static String UPDATE_INCIDENT_TICKET_INFO_SQL = "begin EM_CNTR_EXT.ANNOTATE_INCIDENT_TICKET" +
            "(?, ?, ?, ?, ?, ?, ?); end;";
    // Annotate an event / an incident
    private final static String ADD_EVENT_ANNOTATION_SQL = "begin EM_CNTR_EXT.ANNOTATE_EVENT" +
            "(?, ?, ?, ?, ?); end;";
    private final static String ADD_INCIDENT_ANNOTATION_SQL = "begin EM_CNTR_EXT.ANNOTATE_INCIDENT" +
                "(?, ?, ?, ?, ?); end;";
    // Get a target GUID
    private final static String GET_TARGET_GUID = "begin EM_CNTR_EXT.GET_TARGET_GUID" +
            "(?, ?, ?); end;";

    // log
    private final static Log4jLogger m_log = Log4jLogger.getLogger("core.connector.common.data.EventUpdateManager");

    /**
     * Not instantiable; all members are static.
     */
    private EventUpdateManager() {}

    /**
     * Update incident with ticket annotation.
     * @param instanceID the incident instance ID
     * @param externalID the external ticket ID
     * @param externalStatus the external status for which the incident status needs to be set to.
	 * @param msg the annotation message
     * @param conn the database connection
     * @throws SQLException
     */
    public static void updateIncidentTicketInfo(String instanceID, String externalID, String externalStatus, HashMap<String, String> msg, Connection conn) throws SQLException
    {
        OracleCallableStatement cStmt = null;
        try
        {
            cStmt = (OracleCallableStatement)conn.prepareCall(UPDATE_INCIDENT_TICKET_INFO_SQL);
            // IDs are hex strings converted to raw bytes for the RAW parameter, so a non-hex value
            // fails here before the call runs.
            cStmt.setRAW(1, new oracle.sql.RAW(oracle.sql.RAW.hexString2Bytes(instanceID)));
            cStmt.setString(2, externalID);
            cStmt.setString(3, externalStatus);
            // msg must be non-null. Missing keys are bound as SQL NULL, and the key spelled
            // "MESSAGE_PRAMS" must match exactly what callers put in the map.
            cStmt.setString(4, msg.get("MESSAGE"));
            cStmt.setString(5, msg.get("MESSAGE_NLSID"));
            cStmt.setString(6, msg.get("MESSAGE_PRAMS"));
            cStmt.setString(7, msg.get("MESSAGE_RB"));
            cStmt.execute();

            if(m_log.isDebugEnabled())
                m_log.debug("Incident " + instanceID + " is updated with ticket ID " + externalID);
        }
        finally
        {
            // Only the statement is closed; the caller owns the connection and its transaction.
            JDBCUtil.close(cStmt);
        }
    }

    /**
     * Add an annotation to an event.
     * @param eventInsID the event instance ID to which the message is added.
     * @param msg the annotation message
     * @param conn the database connection
     * @throws SQLException
     */
    public static void addEventAnnotations(String eventInsID, HashMap<String, String> msg, Connection conn) throws SQLException
    {
        OracleCallableStatement cStmt = null;
        try
        {
            cStmt = (OracleCallableStatement)conn.prepareCall(ADD_EVENT_ANNOTATION_SQL);
            // Binding order follows ADD_EVENT_ANNOTATION_SQL: id, message, NLS id, parameters,
            // resource bundle.
            cStmt.setRAW(1, new oracle.sql.RAW(oracle.sql.RAW.hexString2Bytes(eventInsID)));
            cStmt.setString(2, msg.get("MESSAGE"));
            cStmt.setString(3, msg.get("MESSAGE_NLSID"));
            cStmt.setString(4, msg.get("MESSAGE_PRAMS"));
            cStmt.setString(5, msg.get("MESSAGE_RB"));
            cStmt.execute();

            if(m_log.isDebugEnabled())
                m_log.debug("Event " + eventInsID + " is annotated.");
        }
        finally
        {
            JDBCUtil.close(cStmt);
        }
    }

    /**
     * Add an annotation to an incident.
     * @param incidentID the incident ID
     * @param msg the annotation message
     * @param conn the database connection
     * @throws SQLException
     */
    public static void addIncidentAnnotations(String incidentID, HashMap<String, String> msg, Connection conn) throws SQLException
    {
        OracleCallableStatement cStmt = null;
        try
        {
            cStmt = (OracleCallableStatement)conn.prepareCall(ADD_INCIDENT_ANNOTATION_SQL);
            // Same binding layout as addEventAnnotations, but this one targets the incident
            // procedure.
            cStmt.setRAW(1, new oracle.sql.RAW(oracle.sql.RAW.hexString2Bytes(incidentID)));
            cStmt.setString(2, msg.get("MESSAGE"));
            cStmt.setString(3, msg.get("MESSAGE_NLSID"));
            cStmt.setString(4, msg.get("MESSAGE_PRAMS"));
            cStmt.setString(5, msg.get("MESSAGE_RB"));
            cStmt.execute();

            if(m_log.isDebugEnabled())
                m_log.debug("Incident " + incidentID + " is annotated.");
        }
        finally
        {
            JDBCUtil.close(cStmt);
        }
    }

    /**
     * Get an event's signature ID from its sequence ID. Need to get the sequence ID first before invoking this method.
     * @param seqID
     * @param conn
     * @return the signature ID
     * @throws SQLException
     */
    public static String getEventSignatureID(String seqID, Connection conn) throws SQLException
    {
        String signatureID;
        OracleCallableStatement cStmt = null;
        ResultSet rSet = null;
        try
        {
            // A plain query prepared as a callable statement. The sequence ID must be a hex string
            // for the RAW bind.
            cStmt = (OracleCallableStatement)conn.prepareCall("select signature_id from em_events where event_seq_id=?");
            cStmt.setRAW(1, new oracle.sql.RAW(oracle.sql.RAW.hexString2Bytes(seqID)));
            rSet = cStmt.executeQuery();
            // The result of next() is ignored, so a missing row makes getString throw a
            // SQLException rather than return null.
            rSet.next();
            signatureID = rSet.getString(1);

            if(m_log.isDebugEnabled())
                m_log.debug("Event's signature ID is " + signatureID + " given sequence ID " + seqID + ".");
        }
        finally
        {
            JDBCUtil.close(cStmt, rSet);
        }

        return signatureID;
    }

    /**
     * Get an event's sequence ID from its instance ID.
     * @param instanceID
     * @param conn
     * @return the sequence ID
     * @throws SQLException
     */
    public static String getEventSequenceID(String instanceID, Connection conn) throws SQLException
    {
        // Despite its name, this variable holds the sequence ID.
        String signatureID;
        OracleCallableStatement cStmt = null;
        ResultSet rSet = null;
        try
        {
            cStmt = (OracleCallableStatement)conn.prepareCall("select EVENT_SEQ_ID from em_events where EVENT_INSTANCE_ID=?");
            cStmt.setRAW(1, new oracle.sql.RAW(oracle.sql.RAW.hexString2Bytes(instanceID)));
            rSet = cStmt.executeQuery();
            // As in getEventSignatureID, an unknown instance ID surfaces as a SQLException from
            // getString.
            rSet.next();
            signatureID = rSet.getString(1);

            if(m_log.isDebugEnabled())
                m_log.debug("Event's sequence ID is " + signatureID + " given event instance ID " + instanceID + ".");
        }
        finally
        {
            JDBCUtil.close(cStmt, rSet);
        }

        return signatureID;
    }

    /**
     * Get a target's target GUID by target type and name.
     * @param targetType
     * @param targetName
     * @param conn
     * @return the target GUID as a hex string
     * @throws SQLException
     */
    public static String getTargetGUID(String targetType, String targetName, Connection conn) throws SQLException
    {
        OracleCallableStatement cStmt = null;
        String target_guid = null;
        try
        {
            cStmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_GUID);
            // Name is bound before type, in the order the procedure expects, which is the reverse
            // of this method's parameters.
            cStmt.setString(1, targetName);
            cStmt.setString(2, targetType);
            cStmt.registerOutParameter(3, oracle.jdbc.OracleTypes.RAW);
            cStmt.execute();
            // The GUID is returned as a hex string. A null OUT value would cause a
            // NullPointerException here.
            target_guid = cStmt.getRAW(3).stringValue();

            if(m_log.isDebugEnabled())
                m_log.debug("Target GUID = " + target_guid);
        }
        finally
        {
            JDBCUtil.close(cStmt);
        }

        return target_guid;
    }
}
