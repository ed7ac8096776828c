/*
 * Sends one new event to an external system as an outbound request and records the outcome. The
 * constructor copies the tracking record's external ID into m_externalID and marks the request as
 * outbound with a response to process. init only delegates to checkForRest. After the response XML
 * is available, postProcess reads SuccessFlag. On success it stores the returned external event ID
 * in the tracking record and annotates the event; on failure it only annotates it. Both paths end
 * in one commit on m_conn.
 */
package oracle.sysman.core.connector.eventconnector;

import java.sql.Connection;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.queue.TrackingTableException;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class CreateEventMethod extends ProcessRequestMethod {
	
	private TrackingRecord m_trackingRecord = null;
	
	private static final Log4jLogger m_log = Log4jLogger.getLogger("core.connector.eventconnector.CreateEventMethod");
	
	public CreateEventMethod(ConnectorId connectorId, TrackingRecord trackingRecord, Connection conn) {
		super(connectorId, conn);
		m_methodName = "createEvent";
		m_bOutboundRequest = true;
		m_bProcessResponse = true;
		m_trackingRecord = trackingRecord;
		m_externalID = m_trackingRecord.getExternalID();
	}

	@Override
	protected void init() throws ConnectorException {
		checkForRest();
	}

	@Override
	protected void postProcess() {
		try {
			// Boolean.valueOf returns false for null or for any text other than true, ignoring
			// case, so a missing SuccessFlag takes the failure branch.
			boolean successFlag = Boolean.valueOf(XMLUtil.getTextValuebyTagName(m_responseXML, "SuccessFlag")).booleanValue();
			String errorMsg = null;
			if (successFlag) {
				m_externalID = XMLUtil.getTextValuebyTagName(m_responseXML, "ExternalEventId");
				TrackingTable trackingTable = TrackingTable.getInstance();
				// The tracking record is updated before the event annotation, so both writes share
				// one commit or one rollback.
				m_trackingRecord.setExternalID(m_externalID);
				trackingTable.updateTrackingRecordOther(m_trackingRecord, m_conn);
				ConnectorUtility.annotateEvent(m_conn, m_request.getSecondID(), "CREATE_EVENT_SUCCEED", m_externalID, m_connectorId.getConnectorName());
			} else {
				errorMsg = XMLUtil.getTextValuebyTagName(m_responseXML, "ErrorMessage");
				ConnectorUtility.annotateEvent(m_conn, m_request.getSecondID(), "CREATE_EVENT_FAIL", m_connectorId.getConnectorName());
			}
			m_conn.commit();
		} catch (TrackingTableException e) {
			// A tracking failure rolls back the whole unit and is logged.
			JDBCUtil.forceTransactionRollback(m_conn);
			m_log.error(e.getMessage(), e);
		} catch (Exception e) {
			JDBCUtil.forceTransactionRollback(m_conn);
			m_log.error(e.getMessage(), e);
		}
	}
}
