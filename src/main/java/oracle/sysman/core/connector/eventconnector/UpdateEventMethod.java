/*
 * Sends an update for an already tracked event to the external system and annotates the event with
 * the result. The constructor takes the external ID from the tracking record. getRequestXML reads
 * the stored request from the request's CLOB data and writes that ID into the event object, using
 * the schema model that matches the connector component version. It then converts the object back
 * to DOM. postProcess checks SuccessFlag in the response, adds an annotation and commits, rolling
 * back on SQLException.
 */
package oracle.sysman.core.connector.eventconnector;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class UpdateEventMethod extends ProcessRequestMethod {
	private TrackingRecord m_trackingRecord = null;
	private static final Log4jLogger m_log = Log4jLogger.getLogger("core.connector.eventconnector.UpdateEventMethod");
	
	public UpdateEventMethod(ConnectorId connectorId, TrackingRecord trackingRecord, Connection conn){
		super(connectorId, conn);
		m_trackingRecord = trackingRecord;
		// getRequestXML writes this value into the outgoing event, so the tracking record's
		// external ID is the one the external system receives.
		m_externalID = m_trackingRecord.getExternalID();
		m_methodName = "updateEvent";
		m_bOutboundRequest = true;
		m_bProcessResponse = true;
	}

	@Override
	protected void init() throws ConnectorException {
		checkForRest();
	}
	
	@Override
	protected void getRequestXML() throws ConnectorException {
		try {
			String version = this.m_connectorId.getConnectorCompVersion();
			m_requestXML = ConnectorUtility.readDOMFromCLOB(m_request.getData());
			// PRE_11.2 connectors use the old outbound event schema, whose setter is
			// setExternalEventId; any other version uses the current model's setExternalEventID.
			// Converting the DOM to the bound object and back is how the external ID is replaced
			// in the XML.
			if(version.equals("PRE_11.2")){
				oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.EMEvent emEvent = (oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.EMEvent)XMLUtil.convertDOMToObject(m_requestXML, oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.EMEvent.class);
				emEvent.setExternalEventId(m_externalID);
				m_requestXML = XMLUtil.convertObjectToDOM(emEvent, oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.EMEvent.class);
			} else {
				oracle.sysman.core.connector.common.schema.model.EMEvent emEvent = (oracle.sysman.core.connector.common.schema.model.EMEvent)XMLUtil.convertDOMToObject(m_requestXML, oracle.sysman.core.connector.common.schema.model.EMEvent.class);
				emEvent.setExternalEventID(m_externalID);
				m_requestXML = XMLUtil.convertObjectToDOM(emEvent, oracle.sysman.core.connector.common.schema.model.EMEvent.class);
			}
				
			// The guard avoids converting the whole DOM to a string when debug logging is off.
			if (m_log.isDebugEnabled())
				m_log.debug("Request XML is "+XMLUtil.convertDOMToString(m_requestXML));

			// Step 2 is recorded only after the request XML has been fully rebuilt; any earlier
			// failure is rethrown as a ConnectorException.
			m_lastStep = 2;
		} catch (Exception e) {
			throw new ConnectorException(e);
		}
	}


	@Override
	protected void postProcess() {
		try {
			// A missing SuccessFlag, or one whose text is not true, counts as failure, because
			// Boolean.valueOf returns false for both.
			boolean successFlag = Boolean.valueOf(XMLUtil.getTextValuebyTagName(m_responseXML, "SuccessFlag")).booleanValue();
			String errorMsg = null;
			if (successFlag) {
				ConnectorUtility.annotateEvent(m_conn,m_request.getSecondID(), "UPDATE_EVENT_SUCCEED", m_externalID, m_connectorId.getConnectorName());
			} else {
				errorMsg = XMLUtil.getTextValuebyTagName(m_responseXML, "ErrorMessage");
				ConnectorUtility.annotateEvent(m_conn,m_request.getSecondID(), "CREATE_EVENT_FAIL", m_connectorId.getConnectorName());
			}
			// The annotation and the commit form one transaction; only SQLException is caught, and
			// it triggers a forced rollback.
			m_conn.commit();
		} catch (SQLException e) {
			JDBCUtil.forceTransactionRollback(m_conn);
			m_log.error(e.getMessage(), e);
		}
	}
}
