/*
 * Turns incidents, or events for connectors built as "PRE_11.2", into ticket create, update or
 * reopen requests for an external ticketing service, and applies inbound ticket-status
 * publications back to incidents. handleOutboundRequest checks the connector status and builds a
 * ConnectorRequest with generateRequestObject. handleTicketingRecord then picks a tracking-record
 * action, honouring template update, close and duration flags, and setRequestData fills the XML
 * payload before the inherited process method runs. processRequest picks CreateTicketMethod,
 * UpdateTicketMethod or PublishTicketStatusMethod and annotates the incident with the outcome. The
 * m_reopenTicket flag is shared instance state: handleTicketingRecord resets and sets it, the
 * payload builders write it, processRequest recovers it when null, and the outbound finally block
 * reads it for cleanup.
 */
package oracle.sysman.core.connector.ticketingconnector;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;

import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.common.events.model.UserDefTargetProp;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.CredentialManager;
import oracle.sysman.core.connector.common.data.EventUpdateManager;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.data.TrackingRecordManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.exceptions.CredentialException;
import oracle.sysman.core.connector.common.queue.ConnectorEnqueue;
import oracle.sysman.core.connector.common.queue.ConnectorEnqueueException;
import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.common.queue.TrackingExternalInstance;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingRecordResult;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.queue.TrackingTableException;
import oracle.sysman.core.connector.common.schema.model.EMEvent;
import oracle.sysman.core.connector.common.schema.model.EMIncident;
import oracle.sysman.core.connector.common.schema.model.IncidentSystemAttributesType;
import oracle.sysman.core.connector.common.schema.model.PropertyType;
import oracle.sysman.core.connector.common.schema.model.SourceInfoType;
import oracle.sysman.core.connector.common.schema.model.SourceObjInfoType;
import oracle.sysman.core.connector.common.schema.model.VariableType;
import oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound.EventIdType;
import oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound.EventModel;
import oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound.EventTypeType;
import oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound.JobStatusType;
import oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound.JobTargetType;
import oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound.TargetPropertiesType;
import oracle.sysman.core.connector.common.util.CheckpointUtils;
import oracle.sysman.core.connector.common.util.ConnectorURLHelper;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.TrackingRecordUtil;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.Connector;
import oracle.sysman.core.connector.framework.ConnectorManager;
import oracle.sysman.core.connector.framework.InvokeMethodResult;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.core.connector.framework.ProcessResult;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;

/**
 * One instance keeps m_result and m_reopenTicket between the steps of an outbound request, so
 * those fields describe whichever request touched the instance last.
 */
public class TicketingConnector extends Connector {
	/**
	 * Holds the InvokeMethodResult of the latest method.invoke in processRequest, with the
	 * external ID copied in. It is null until processRequest has run on this instance.
	 */
	private InvokeMethodResult m_result = null;

	// The variable is set to true when reopen ticket flag is
	// set in the NR(Grace period checkmade)
	private Boolean m_reopenTicket = null;

	public TicketingConnector(ConnectorId connectorId) {
		super(connectorId);
	}

	/**
	 * Returns the result stored by the most recent processRequest on this instance, or null if
	 * none has run.
	 */
	public InvokeMethodResult getResult() {
		return m_result;
	}

	/**
	 * Action chosen by handleTicketingRecord. CREATE_TR applies when no record exists for the
	 * incident or its primary event. REPLACE_TR or RECREATE_TR applies when only a primary-event
	 * record exists. UPDATE_TR, or UPDATE_CL_TR for clear severity, applies when the incident
	 * already has a record.
	 */
	enum TROperationTypes {
		CREATE_TR, RECREATE_TR, UPDATE_TR, UPDATE_CL_TR, REPLACE_TR;
	}

	private static final Log4jLogger m_log = Log4jLogger.getLogger("core.connector.ticketingconnector.TicketingConnector");

	// handleOutboundRequest: handle a qualified event, generate request object, and
	// enqueue the message
	public ProcessResult handleOutboundRequest(Object incidentObj, Object event, String templateGUID, boolean manualTicketing, String ruleName, String ruleOwner, Connection conn)
			throws Exception {

		// Stays null if a ConnectorException other than CNTR-4199 or CNTR-4299 escapes. The
		// finally checks compare it only with the two success values, so null counts as not
		// succeeded there.
		ProcessResult succeedFlag = null;
		TrackingRecord trackingRecord = null;
		boolean requestIsReady = false;
		boolean skipRequest = false;
		// The status is compared as text. "1" annotates the incident with UNCONFIGURED_STATUS and
		// "2" with DISABLED_STATUS, and both return null before any request is built. Every other
		// value goes on to processing.
		String status = String.valueOf(ConnectorManager.getConnectorStatus(connectorId.getInstanceId(), conn));
		if (status.equals("1")) {
			if (m_log.isDebugEnabled())
				m_log.debug("The connector " + connectorId.getInstanceId() + " status is unconfigured.");
			annotate(conn, "UNCONFIGURED_STATUS", ((IncidentImpl) incidentObj).getIncidentID(), connectorId.getConnectorName());
			return null;
		} else if (status.equals("2")) {
			if (m_log.isDebugEnabled())
				m_log.debug("The connector " + connectorId.getInstanceId() + " status is diabled.");
			annotate(conn, "DISABLED_STATUS", ((IncidentImpl) incidentObj).getIncidentID(), connectorId.getConnectorName());
			return null;
		}

		try {
			ConnectorRequest request = generateRequestObject(incidentObj, conn);
			// A clear-severity incident only continues if an external record already exists for
			// this instance, request type and connector. Clearing an incident that never got a
			// ticket gives PROCESS_NO_ACTION without touching the tracking table.
			if (((IncidentImpl) incidentObj).getSeverityCode() == SeverityCode.CLEAR) {
				if (!m_trackingTable.externalRecordExists(request.getInstanceID(), request.getRequestType(), request.getConnectorGUID(), conn)) {
					m_log.info("No ticketing is created because the current incident severity is clear and no ticket has been created for this incident sequence yet.");
					return ProcessResult.PROCESS_NO_ACTION;
				}
			}

			// The grouping ID serves as the primary event ID. Without one, the signature ID of the
			// triggering event is used. The value keys the primary-event lookup in
			// handleTicketingRecord and names the retry queue below.
			String primaryEventID = ((IncidentImpl) incidentObj).getGroupingID();
			if (primaryEventID == null)
				primaryEventID = EventUpdateManager.getEventSignatureID(((IncidentImpl) incidentObj).getTriggeredEventSeqID(), conn);

			// Lock for this incident, request type and connector. Callers that get the same object
			// decide, build and process their requests one at a time.
			Object lock = m_trackingTable.getTrackingRecord(request.getInstanceID(), request.getRequestType(), request.getConnectorGUID());

			synchronized (lock) {
				// A result with skip set leaves trackingRecord null. The request is then dropped
				// quietly, because handleTicketingRecord has already annotated the reason.
				TrackingRecordResult trackingResult = handleTicketingRecord(request, (IncidentImpl) incidentObj, templateGUID, primaryEventID, manualTicketing, conn);
				if (trackingResult != null) {
					skipRequest = trackingResult.getSkip();
					if (!skipRequest) {
						trackingRecord = trackingResult.getTrackingRecord();
					}
				}

				// A payload build failure is logged but does not abort the call. It becomes
				// failure type 7 in the else branch below, and the finally block can then remove
				// the new record.
				try {
					if (trackingRecord != null) {
						setRequestData((IncidentImpl) incidentObj, (EventImpl) event, trackingRecord, request, ruleName, ruleOwner, conn);
						requestIsReady = true;
					}
				} catch (Exception e) {
					m_log.error(e.getMessage(), e);
					requestIsReady = false;
				}

				if (trackingRecord != null && requestIsReady) {
					ProcessResult result = null;
					String requestId = null;

					// Only incident requests (type 0) get a checkpoint ID, built as instance,
					// sequence and connector joined by dashes. For example, incident "A1",
					// sequence 0 and connector "C9" give "A1-0-C9". Other types checkpoint with a
					// null ID.
					if (request.getRequestType() == 0) {
						requestId = request.getInstanceID() + "-" + request.getRequestSeq() + "-" + request.getConnectorGUID();
					}

					CheckpointUtils.checkpoint(CheckpointUtils.CheckpointType.PROC_START, requestId);

					if (manualTicketing) {
						result = process(request, false, conn);
					} else {
						result = process(request, true, conn);
					}

					CheckpointUtils.checkpoint(CheckpointUtils.CheckpointType.PROC_END, requestId);

					// For manual ticketing, a failed or pending enqueue result only annotates
					// CREATE_TICKET_FAIL. Nothing is queued for a later attempt.
					if (manualTicketing) {
						switch (result) {
						case PROCESS_FAILED_ENQUEUE:
						case PROCESS_PENDING_ENQUEUE:
							annotate(conn, "CREATE_TICKET_FAIL", request, connectorId.getConnectorName());
							break;
						default:
							break;
						}
					} else {
						// For automatic ticketing, a failed or pending result is enqueued on a
						// queue named from the primary event ID. If enqueueing throws, failure
						// type 4 is handled, which also resets the incident's ticket info.
						switch (result) {
						case PROCESS_FAILED_ENQUEUE:
						case PROCESS_PENDING_ENQUEUE:
							try {
								String queueName = ConnectorUtility.returnQueueName(primaryEventID);
								ConnectorEnqueue.enqueue(request, queueName, 120, conn);
							} catch (ConnectorEnqueueException e) {
								handleFailure(4, request, trackingRecord, conn);
							}
							break;
						default:
							break;
						}
					}

					succeedFlag = result;
				} else {
					// A null record with skip unset means no record could be made, so failure type
					// 6 is handled. Both null cases return PROCESS_NO_ACTION at once, and the
					// finally block then sees a null record and deletes nothing.
					if (trackingRecord == null) {
						if (!skipRequest) {
							handleFailure(6, request, trackingRecord, conn);
							m_log.error("TrackingRecord is null. Can't process the request, " + request.toString());
						}

						return ProcessResult.PROCESS_NO_ACTION;
					} else {
						// The record exists but its payload could not be built, so failure type 7
						// is handled and no action is reported.
						handleFailure(7, request, trackingRecord, conn);
						succeedFlag = ProcessResult.PROCESS_NO_ACTION;
					}
				}
			}
		} catch (ConnectorException ce) {
			// CNTR-4199 (ticket already exists or is being created) and CNTR-4299 (request out of
			// date) are already logged and annotated. They become a no-action result, and clearing
			// trackingRecord keeps the cleanup in finally from deleting the existing record. Any
			// other ConnectorException is logged and thrown to the caller.
			if ("CNTR-4199".equals(ce.getErrorCode()) || "CNTR-4299".equals(ce.getErrorCode())) {
				// above exceptions messages are already logged and
				// annotated. Just reset
				// succeedFlag and trackingRecord variables
				succeedFlag = ProcessResult.PROCESS_NO_ACTION;
				trackingRecord = null;
			} else {
				m_log.error(ce.getMessage(), ce);
				throw ce;
			}
		} finally {
			// In manual or non-retry mode, a record that did not succeed and still has the zero
			// external ID is deleted, along with any external instance stored under that ID for
			// this connector. A later request for the incident then finds no record and starts
			// again with CREATE_TR.
			if ((manualTicketing || !isRetryEnabled(conn)) && trackingRecord != null && succeedFlag != ProcessResult.PROCESS_SUCCEEDED && succeedFlag != ProcessResult.PROCESS_SUCCEEDED_COMMIT
					&& "0000000000000000".equals(trackingRecord.getExternalID())) {
				String ticketID = trackingRecord.getExternalID();
				Object lock = m_trackingTable.getTrackingRecord(trackingRecord.getInstanceID(), trackingRecord.getRequestCategory(), trackingRecord.getConnectorGUID());
				synchronized (lock) {
					TrackingExternalInstance externalInstance = TrackingRecordManager.getExternalInstanceEID(ticketID, connectorId.getInstanceId(), conn);
					if (externalInstance != null) {
						m_trackingTable.deleteExternalInstance(externalInstance, conn);
					}
					m_trackingTable.deleteTrackingRecord(trackingRecord, conn);
				}
			}

			// For a reopen that did not succeed in non-retry mode, only the tracking record is
			// dropped. The external instance still holds the existing ticket ID.
			if (Boolean.TRUE.equals(m_reopenTicket) && trackingRecord != null && !isRetryEnabled(conn) && succeedFlag != ProcessResult.PROCESS_SUCCEEDED
					&& succeedFlag != ProcessResult.PROCESS_SUCCEEDED_COMMIT) {
				Object lock = m_trackingTable.getTrackingRecord(trackingRecord.getInstanceID(), trackingRecord.getRequestCategory(), trackingRecord.getConnectorGUID());
				synchronized (lock) {
					// no need to delete external instance record, if possible
					// to re-open.
					m_trackingTable.deleteTrackingRecord(trackingRecord, conn);
				}
			}
		}
		return succeedFlag;
	}

	// handleInboundRequest: process received message for publishing Ticket
	// status
	public void handleInboundRequest(ConnectorRequest request, Connection conn) {
		// Inbound type 1 requests carry the external ticket ID in the instance ID field. The
		// external instance found by that ID and the connector GUID serves as the lock.
		TrackingTable trackingTable = TrackingTable.getInstance();
		String externalID = request.getInstanceID();
		String connectorGUID = request.getConnectorGUID();

		// Sync tracking table and external instance records for inbound processing.
		Object instanceLock = trackingTable.getExternalInstanceByEID(externalID, connectorGUID, conn);
		if (instanceLock == null) {
			m_log.error("Tracking Record not found/deleted. ExternalID = " + externalID + ", connectorGUID = " + connectorGUID);
			return;
		}

		synchronized (instanceLock) {
			// Read again inside the lock, so the timestamp check and the update work on the state
			// stored at this point.
			TrackingExternalInstance externalInstance = TrackingRecordManager.getExternalInstanceEID(externalID, connectorGUID, conn);
			if (externalInstance == null) {
				m_log.error("External instance is null. ExternalID = " + externalID + ", connectorGUID = " + connectorGUID);
				return;
			}

			// Equal timestamps also return early. For example, a last update at 1000 ms and a
			// request occurring at 1000 ms leave the instance unchanged.
			if ((externalInstance.getLastUpdateTS() != null) && (externalInstance.getLastUpdateTS().getTime() >= request.getRequestOccurTS().getTime())) {
				// An inbound request with an older publish timestamp
				// must not overwrite the already published status.
				m_log.info("Request occur TS = " + request.getRequestOccurTS() + ". A more recent update has been applied to the external instance. ExternalID = " + externalID
						+ ", connectorGUID = " + connectorGUID + " lastUpdate= " + externalInstance.getLastUpdateTS());
				return;
			}

			// toRetry is false, so a failed publish is annotated at once with
			// PUBLISH_TICKET_STATUS_FAIL instead of entering the retry path.
			boolean succeed = processRequest(request, externalInstance, false, conn);
			if (m_log.isDebugEnabled())
				m_log.debug("Publishing Ticket " + request.getInstanceID() + "'s status is" + (succeed ? " " : " not ") + "successfull.");
		}
	}
	
	/*
	 * <p> Returns the ticket creation time for the ticket
	 * 
	 * @param trackingRecord trackingrecord corresponding to ticket
	 * 
	 * @param conn database connection
	 * 
	 * @return ticket creation time
	 * </p>
	 */
	private Long getTicketCreationTime(TrackingRecord trackingRecord, Connection conn) {
		// The property key joins the connector GUID and the external ID with an underscore, e.g.
		// "C9_T123". A blank value, a non-numeric value or any lookup error yields null, which the
		// caller treats as an unknown creation time.
		Long createTS = null;
		try {
			String createTSStr = ConfigurationManager.getProperty(connectorId, "TicketCreationTime", trackingRecord.getConnectorGUID() + "_" + trackingRecord.getExternalID(), conn);
			if (createTSStr != null && createTSStr.trim().length() > 0) {
				createTS = Long.valueOf(createTSStr);
			}
		} catch (Exception e) {
			m_log.error("Error while getting ticket creation timestamp for ticket id " + trackingRecord.getExternalID(), e);
		}
		return createTS;
	}

	// handleTicketingRecord: read or create new TrackingRecord
	public TrackingRecordResult handleTicketingRecord(ConnectorRequest request, IncidentImpl incident, String templateGUID, String primaryEventID, boolean manualTicketing, Connection conn)
			throws TrackingTableException, ConnectorException, Exception {

		Object lock = null;
		TROperationTypes operation = null;
		TrackingRecord trackingRecord = null;
		// Reset on each call, so a reopen flag left by an earlier request on this instance does
		// not carry over. Only the REPLACE_TR branch below sets it to true again.
		m_reopenTicket = false; // Resetting the flag.
		// Looks up by instance, request type and connector first. The primary-event lookup is
		// tried only when this finds nothing.
		trackingRecord = TrackingRecordManager.getTrackingRecrod(request.getInstanceID(), request.getRequestType(), request.getConnectorGUID(), conn);
		if (trackingRecord != null) {
			// Manual ticketing never updates. An existing record means a ticket exists (real
			// external ID) or is being created (zero ID). Either case is annotated and raised as
			// CNTR-4199, which handleOutboundRequest turns into no action.
			if (manualTicketing) {
				StringBuffer msg = new StringBuffer();
				if (!"0000000000000000".equals(trackingRecord.getExternalID())) {
					msg.append("There is a ticket created already. ");
					msg.append("Ticket ID = " + trackingRecord.getExternalID());
					annotate(conn, "SKIP_MSG_TKT_EXISTS", request, trackingRecord.getExternalID());
				} else {
					msg.append("There is a ticket being created. ");
					annotate(conn, "SKIP_MSG_TKT_CREATED", request, null);
				}
				msg.append(", incident ID = " + trackingRecord.getInstanceID());
				msg.append(", connector GUID = " + trackingRecord.getConnectorGUID());
				m_log.info(msg);
				throw new ConnectorException(msg.toString(), "CNTR-4199");
			}

			// A request that isOutOfDate judges stale against the stored record is annotated and
			// rejected with CNTR-4299.
			if (TrackingRecordUtil.isOutOfDate(trackingRecord, request)) {
				String msg = "The request is out of date.";
				m_log.info(msg);
				annotate(conn, "SKIP_MESSAGE", request, msg);
				throw new ConnectorException(msg, "CNTR-4299");
			}

			// Clear severity gives UPDATE_CL_TR, so the template close flag can suppress it. Other
			// severities give UPDATE_TR, which the update flag governs.
			if (incident.getSeverityCode() == SeverityCode.CLEAR)
				operation = TROperationTypes.UPDATE_CL_TR;
			else
				operation = TROperationTypes.UPDATE_TR;
		} else {
			// With no record for this incident, look for a record sharing the primary event ID. A
			// null lock means none is known, and a fresh record is created.
			lock = m_trackingTable.getTrackingRecordByPEID(primaryEventID, request.getConnectorGUID(), conn);
			if (lock == null) {
				operation = TROperationTypes.CREATE_TR;
			} else {
				synchronized (lock) {
					// Read again under the primary-event lock. If the record is gone by now, the
					// choice falls back to CREATE_TR.
					trackingRecord = TrackingRecordManager.getTrackingRecordPEID(primaryEventID, request.getConnectorGUID(), conn);
					if (trackingRecord == null) {
						operation = TROperationTypes.CREATE_TR;
					} else {
						// REPLACE_TR reuses the existing ticket as a reopen only when nothing is
						// queued for that record and the grace period has not expired. Otherwise
						// RECREATE_TR creates a new record with the zero ID, which leads to a new
						// ticket.
						if (TrackingRecordUtil.noRequestInQueue(trackingRecord) && !ticketIsExpired(trackingRecord, conn))
							operation = TROperationTypes.REPLACE_TR;
						else
							operation = TROperationTypes.RECREATE_TR;
					}
				}
			}
		}
		boolean skipCreate = false;
		boolean skipUpdate = false;
		boolean skipClose = false;

		ConfigManager mgr = ConfigManager.getInstance();
		// Template flags are read only when enableTemplateMode is true. With no ConfigManager, or
		// the property false, all three skip flags stay false.
		Boolean templateMode = (mgr != null) ? mgr.getBooleanProperty("oracle.sysman.core.connector.enableTemplateMode", false) : false;

		if (templateMode) {

			try {
				HashMap<String, String> templateProps = TemplateManager.getTemplateProps(request.getConnectorGUID(), templateGUID, conn);
				String updateFlagStr = templateProps.get("UpdateFlag");
				String closeFlagStr = templateProps.get("CloseFlag");
				String durationStr = templateProps.get("Duration");

				// A missing UpdateFlag or CloseFlag counts as enabled, and a present flag is
				// enabled only by "Y" in any case. A missing Duration means 0 minutes, which makes
				// withinDuration false for any non-negative ticket age.
				boolean updateEnabled = true;
				boolean closeEnabled = true;
				int duration = 0;

				if (updateFlagStr != null)
					updateEnabled = "Y".equalsIgnoreCase(updateFlagStr);

				if (closeFlagStr != null)
					closeEnabled = "Y".equalsIgnoreCase(closeFlagStr);

				if (durationStr != null)
					duration = Integer.parseInt(durationStr);

				// don't update ticket if setting is off
				// only for update notifications
				if (!updateEnabled && (operation == TROperationTypes.UPDATE_TR)) {
					skipUpdate = true;
				}

				/*
				 * Check tracking record if the record is recently created
				 */
				if (!closeEnabled) {
					// With closes disabled, a clear update is skipped outright. A replace or
					// recreate first checks how recently the existing ticket was created.
					switch (operation) {
					case UPDATE_CL_TR:
						skipClose = true;
						break;

					case REPLACE_TR:
					case RECREATE_TR:

						// get ticket create timestamp
						Long ticketCreateTime = getTicketCreationTime(trackingRecord, conn); // in milliseconds

						if (ticketCreateTime != null && ticketCreateTime > 0) {

							Long now = (System.currentTimeMillis());
							Long diff = now - ticketCreateTime;

							// Duration is in minutes. For example, a duration of 30 allows
							// 1,800,000 ms, so a ticket created 10 minutes (600,000 ms) ago counts
							// as within the window.
							boolean withinDuration = (diff < ((duration * 60) * 1000));
							// compare ticket creation timestamp with current
							// time if
							// the
							// ticket was created within duration

							if (withinDuration) {
								// Within the window, if updates are allowed and nothing is queued,
								// the repeat becomes a REPLACE_TR on the existing ticket. If
								// requests are queued, it stays RECREATE_TR. If updates are off,
								// creation is skipped entirely.
								if (updateEnabled) {
									if (TrackingRecordUtil.noRequestInQueue(trackingRecord)) {
										/*
										 * This will avoid create suppression for same message that repeats within duration
										 */
										operation = TROperationTypes.REPLACE_TR;
									}
								} else {
									skipCreate = true;
								}
							}
						}
					}
				}
			} catch (SQLException se) {
				m_log.error("SQLException occurred: ", se);
				// A template lookup failure clears the record and the request is skipped.
				trackingRecord = null;
				annotate(conn, "SKIP_MESSAGE", request, "Request skipped because the template settings could not be read.");
				return new TrackingRecordResult(trackingRecord, true);
			}
		}

		// Each skip annotates the reason and nulls the record. The method returns it with skip
		// true, which handleOutboundRequest treats as no action without failure handling.
		if (skipCreate) {
			String msg = "Request to create new ticket skipped because it recurred within the configured duration for the template. " + "Master ticket ID is "
					+ trackingRecord.getExternalID();
			m_log.info(msg);
			annotate(conn, "SKIP_MESSAGE", request, msg);
			trackingRecord = null;
		} else if (skipUpdate) {
			String msg = "Request to update ticket skipped because updates are disabled for the template. " + "Master ticket ID is " + trackingRecord.getExternalID();
			m_log.info(msg);
			annotate(conn, "SKIP_MESSAGE", request, msg);
			trackingRecord = null;
		} else if (skipClose) {
			String msg = "Request to close ticket skipped because closes are disabled for the template. " + "Master ticket ID is " + trackingRecord.getExternalID();
			m_log.info(msg);
			annotate(conn, "SKIP_MESSAGE", request, msg);
			trackingRecord = null;
		} else {

			// New records get the zero external ID, so processRequest routes them to
			// CreateTicketMethod. REPLACE_TR instead copies the existing ticket ID and template
			// GUID, so the request goes to UpdateTicketMethod as a reopen.
			String ticketID = "0000000000000000";

			switch (operation) {
			case CREATE_TR:
			case RECREATE_TR:
			case REPLACE_TR:
				if (operation == TROperationTypes.REPLACE_TR) {
					templateGUID = trackingRecord.getTemplateGUID();
					ticketID = trackingRecord.getExternalID();

					m_reopenTicket = true;
				}

				// A created or replaced record always starts at request sequence 0 and is stored
				// before its payload is built.
				request.setRequestSeq(0);
				trackingRecord = new TrackingRecord();
				trackingRecord.createTRfromCR(request);
				trackingRecord.setExternalID(ticketID);
				trackingRecord.setTemplateGUID(templateGUID);
				trackingRecord.setPrimaryEventID(primaryEventID);
				trackingRecord.setActiveReqSeq(request.getRequestSeq());
				m_trackingTable.addTrackingRecord(trackingRecord, conn);
				break;

			case UPDATE_TR:
			case UPDATE_CL_TR:
				// Updates advance the active sequence by one, e.g. a stored 3 gives request 4.
				// updateTrackingRecordEnqueue persists the new value.
				request.setRequestSeq(trackingRecord.getActiveReqSeq() + 1);
				trackingRecord.setActiveReqSeq(request.getRequestSeq());
				m_trackingTable.updateTrackingRecordEnqueue(trackingRecord, conn);
				break;

			default:
				m_log.error("No operation is specified. operation = " + operation + ".");
			}
		}

		// Skip is true only when a template flag suppressed the request. A SQLException during the
		// template lookup returned earlier, also with skip true.
		boolean z = skipCreate || skipUpdate || skipClose;

		return new TrackingRecordResult(trackingRecord, z);
	}

	/**
	 * Version "PRE_11.2" builds the older EventModel payload and requires an event. Any other
	 * version builds EMIncident from the incident, and the event is optional there. A null version
	 * throws.
	 */
	private void setRequestData(IncidentImpl incidentObj, EventImpl event, TrackingRecord trackingRecord, ConnectorRequest request, String ruleName, String ruleOwner, Connection conn) throws Exception {
		String version = connectorId.getConnectorCompVersion();
		if (version == null)
			throw new Exception("Invalid version number. Version number is null.");

		if (version.equals("PRE_11.2")) {
			if (event == null)
				throw new Exception("No valid event object is provided. Can't use this connector since it is built for previous release.");
			setRequestDataPreNG(event, trackingRecord, request, ruleName, ruleOwner, conn);
		} else {
			setRequestDataNG(incidentObj, event, trackingRecord, request, ruleName, ruleOwner, conn);
		}
	}

	/**
	 * Based on the tracking record information, update or create a new message body for the request
	 *
	 * @param event
	 * @param trackingRecord
	 * @param request
	 * @param ruleName
	 */

	private void setRequestDataPreNG(EventImpl event, TrackingRecord trackingRecord, ConnectorRequest request, String ruleName, String ruleOwner, Connection conn) throws Exception {
		// All labels and localized messages in this payload use the JVM default locale.
		Locale locale = Locale.getDefault();
		EventModel eventModel = new EventModel();

		String externalID = trackingRecord.getExternalID();
		// The ticket ID is set only once a real external ID exists, so create payloads carry none.
		if (externalID != null && !externalID.equals("0000000000000000")) {
			eventModel.setTicketId(externalID);
		}

		// Limit used below to truncate the job execution log and the event message.
		int maxEvtMsgLength = getMessageSizeLimit(conn);

		String eventClass = event.getEventClass();

		// Only metric_alert, target_availability and job_status_change are mapped. Any other class
		// throws, which handleOutboundRequest logs and handles as failure type 7.
		if (eventClass.equals("metric_alert") || eventClass.equals("target_availability")) {

			eventModel.setMetricName(event.getEventName());
			String metricCol = null;
			eventModel.setEventType(EventTypeType.ALERT);
			Map<String, AttributeValue> csAttributes = event.getClassSpecificAttribs();
			EventIdType eventIdType = new EventIdType();
			if (eventClass.equals("metric_alert")) {
				// Class-specific attributes are read only when present.
				if (csAttributes != null) {
					AttributeValue keyValue = csAttributes.get("key_value");
					if (keyValue != null) {
						eventIdType.setKeyId(keyValue.getStringValue());
					}
					AttributeValue metricGUID = csAttributes.get("metric_guid");
					if (metricGUID != null) {
						eventIdType.setMetricId(metricGUID.getRAWValue().stringValue());
					}
					AttributeValue metricColRS = csAttributes.get("metric_column_resbundle");
					AttributeValue metricColNLSID = csAttributes.get("metric_column_nlsid");
					// The metric column label comes from the resource bundle when both the bundle
					// and the NLS ID are present. Otherwise the raw metric_column value is used,
					// and if that is missing too the label stays null.
					if (metricColNLSID != null && metricColRS != null) {
						metricCol = RemoteResourceBundle.getString(metricColRS.getStringValue(), locale, metricColNLSID.getStringValue());
					} else {
						AttributeValue metricColValue = csAttributes.get("metric_column");
						if (metricColValue != null) {
							metricCol = metricColValue.getStringValue();
						}
					}
				}
			} else {
				// Availability events get the DATA_NOT_AVAILABLE message for both key and metric
				// ID. Their status label follows the same bundle-or-raw rule as the metric column.
				eventIdType.setKeyId(ConnectorUtility.getConnectorMsg("DATA_NOT_AVAILABLE"));
				eventIdType.setMetricId(ConnectorUtility.getConnectorMsg("DATA_NOT_AVAILABLE"));

				if (csAttributes != null) {
				AttributeValue tsRS = csAttributes.get("target_status_resbundle");
				AttributeValue tsNLSID = csAttributes.get("target_status_nlsid");
				if (tsNLSID != null && tsRS != null) {
					metricCol = RemoteResourceBundle.getString(tsRS.getStringValue(), locale, tsNLSID.getStringValue());
				} else {
					AttributeValue metricColValue = csAttributes.get("target_status");
					if (metricColValue != null) {
						metricCol = metricColValue.getStringValue();
					}
				}
				}
			}
			EventSource eventSource = event.getSourceInfo();
			if (eventSource != null) {
				TargetInfoImpl targetInfo = (TargetInfoImpl) eventSource.getRelatedTargetInfo();
				if (targetInfo != null) {
					eventIdType.setTargetId(targetInfo.getTargetGUID());
					eventModel.setTargetName(targetInfo.getTargetName());
					eventModel.setTargetType(targetInfo.getTargetTypeLabel(locale));
					eventModel.setTargetTimezone(targetInfo.getTargetTZ());
					eventModel.setTargetHost(targetInfo.getTargetHost());
					// User-defined target properties are appended under their localized names. A
					// null list adds nothing.
					List<TargetPropertiesType> propList = getTargetPropPreNG(targetInfo);
					if (propList != null) {
						for (TargetPropertiesType propType : propList) {
							eventModel.getTargetProperties().add(propType);
						}
					}
				}

			}

			eventModel.setEventId(eventIdType);
			eventModel.setMetricColumn(metricCol);

		} else if (eventClass.equals("job_status_change")) {
			eventModel.setEventType(EventTypeType.JOB_STATUS);
			String jobName = event.getEventName();
			eventModel.setJobName(jobName);

			// Job type and job owner are always sent as empty strings.
			eventModel.setJobType("");
			eventModel.setJobOwner("");
			Map<String, AttributeValue> csAttributes = event.getClassSpecificAttribs();
			EventIdType eventIdType = new EventIdType();
			if (csAttributes != null) {
				String jobID = csAttributes.get("execution_id").getStringValue();
				eventModel.setJobID(jobID);
				String executionLog = csAttributes.get("execution_log").getStringValue();

				//limit the executionLog to the configured message size limit
				if (executionLog != null && executionLog.length() > maxEvtMsgLength) {
					// Truncation keeps the leading part. For example, with a limit of 4000, a
					// 5000-character log keeps its first 4000 characters.
					executionLog = executionLog.substring(0, maxEvtMsgLength);
				}

				eventModel.setStepOutput(executionLog);
				String jobStatus = csAttributes.get("execution_status").getStringValue();
				eventModel.setJobStatus(JobStatusType.fromValue(jobStatus));
				eventModel.setJobStatusCode(jobStatus);
				// The job execution ID doubles as the metric ID, and the target ID is the zero
				// string.
				eventIdType.setTargetId("0000000000000000");
				eventIdType.setMetricId(jobID);
			} else {
				eventIdType.setKeyId(ConnectorUtility.getConnectorMsg("DATA_NOT_AVAILABLE"));
				eventIdType.setMetricId(ConnectorUtility.getConnectorMsg("DATA_NOT_AVAILABLE"));
			}
			eventModel.setEventId(eventIdType);
			EventSource eventSource = event.getSourceInfo();
			if (eventSource != null) {
				TargetInfoImpl targetInfo = (TargetInfoImpl) eventSource.getRelatedTargetInfo();
				if (targetInfo != null) {
					JobTargetType jobTarget = new JobTargetType();
					jobTarget.setTargetName(targetInfo.getTargetName());
					jobTarget.setTargetType(targetInfo.getTargetTypeLabel(locale));
					eventModel.getJobTarget().add(jobTarget);
					eventModel.setTargetTimezone(targetInfo.getTargetTZ());
				}
			}
		} else {
			throw new Exception("This connector doesn't support event class " + eventClass + ". Please upgrade the connector.");
		}
		try {
			// The reported date is preferred, with the occurred date as fallback. A calendar
			// conversion error only leaves the collection time unset.
			Date collectionTime = (event.getReportedDate() != null) ? event.getReportedDate() : event.getOccurredDate();
			eventModel.setCollectionTime(XMLUtil.getXMLGregorianCalendar(collectionTime));
		} catch (DatatypeConfigurationException e) {
			m_log.error(e.getMessage(), e);
		}
		eventModel.setConnectorId(connectorId.getInstanceId());
		eventModel.setEventPageURL(ConnectorURLHelper.getMessageURL(event));
		String eventMessage = event.getMsg().getLocalizedMessage(locale);

		//limit the eventMessage to the configured message size limit
		if (eventMessage != null && eventMessage.length() > maxEvtMsgLength) {
			eventMessage = eventMessage.substring(0, maxEvtMsgLength);
		}
		eventModel.setMessage(eventMessage);
		eventModel.setEMUser(ruleOwner);
		SeverityCode severity = event.getSeverityCode();
		// Severity is sent twice: as the enum from fromValue and as the code string from
		// convertSeverityNameToCode.
		String serverityLevel = ConnectorUtility.convertSeverityNameToCode(severity);
		eventModel.setSeverity(ConnectorUtility.fromValue(severity));
		eventModel.setSeverityCode(serverityLevel);

		// GracePeriodCheckMade carries the reopen flag in this payload. processRequest reads it
		// back when m_reopenTicket is null.
		if (Boolean.TRUE.equals(m_reopenTicket)) {
			eventModel.setGracePeriodCheckMade("Yes");
		} else {
			eventModel.setGracePeriodCheckMade("No");
		}

		eventModel.setNotificationRuleName(ruleName);

		// SOAP header authentication takes the HD user from the SOAPWSCreds settings. Basic and
		// username-token authentication take the USERNAME entry of the stored credential, and
		// credential errors are logged and leave it unset. Other types set no HD user.
		String authenticationType = ConfigurationManager.getProperty(connectorId, "Configuration", "AuthenticationType", conn);
		if ("SOAPHeaderAuthentication".equals(authenticationType)) {
			eventModel.setHDUser(ConnectorUtility.getHDUserNameValue(connectorId, "SOAPWSCreds", "SOAPHeaderAuthentication", conn));
		} else if ("HTTPBasicAuthentication".equals(authenticationType) || "UserNameTokenAuthentication".equals(authenticationType)) {
			try {
				Map<String, String> credMap = CredentialManager.getCredential(conn, connectorId, authenticationType);
				String username = null;
				if (credMap != null) {
					username = credMap.get("USERNAME");
				}
				eventModel.setHDUser(username);
			} catch (CredentialException ce) {
				m_log.error("CredentialException getting HD User credential : " + ce.getMessage(), ce);
			} catch (ConnectorException ce) {
				m_log.error("ConnectorException getting HD User credential : " + ce.getMessage(), ce);
			}
		}

		// The model is marshalled to XML text and stored in a temporary CLOB as the request data
		// that processRequest later reads.
		Element dataElement = XMLUtil.convertObjectToDOM(eventModel, EventModel.class);
		String dataString = XMLUtil.convertDOMToString(dataElement);
		if (m_log.isDebugEnabled()) {
			m_log.debug("EventModel is \n" + dataString);
		}
		request.setData(ConnectorUtility.writeIntoTempCLOB(dataString, conn));
	}

	/**
	 * The EMIncident holds system attributes from the incident, a ticket ID, the HD user,
	 * connector variables, configuration properties and an EMEvent when an event is given.
	 */
	private void setRequestDataNG(IncidentImpl incidentObj, EventImpl event, TrackingRecord trackingRecord, ConnectorRequest request, String ruleName, String ruleOwner, Connection conn)
			throws Exception {
		EMIncident emIncident = new EMIncident();
		emIncident.setConnectorGUID(request.getConnectorGUID());
		IncidentSystemAttributesType sysAttributes = new IncidentSystemAttributesType();
		Locale locale = Locale.getDefault();
		sysAttributes.setIncidentID(incidentObj.getIncidentID());

		if (incidentObj.getSourceInfo() != null) {
			// One SourceInfoType is added per event source, pairing the source object with its
			// related target.
			for (EventSource es : incidentObj.getSourceInfo()) {
				SourceObjInfoType soit = new SourceObjInfoType();
				soit.setObjID(es.getObjID());
				soit.setObjName(es.getObjName());
				soit.setObjOwner(es.getObjOwner());
				soit.setSourceObjSubType(es.getSourceObjSubType());
				soit.setSourceObjType(es.getSourceObjTypeLabel(locale));

				SourceInfoType sourceInfoType = new SourceInfoType();
				sourceInfoType.setSourceObjInfo(soit);
				sourceInfoType.setTargetInfo(getTargetInfoType((TargetInfoImpl) es.getRelatedTargetInfo()));

				sysAttributes.getSourceInfos().add(sourceInfoType);
			}
		}
		sysAttributes.setIncidentURL(ConnectorURLHelper.getMessageURL(incidentObj));
		sysAttributes.setAutoClose(incidentObj.isAutoClose());
		// set ticket status
		if (incidentObj.getTicketInfo() != null)
			sysAttributes.setTicketStatus(incidentObj.getTicketInfo().getTicketStatus());
		sysAttributes.setOwner(incidentObj.getOwner());

		// set resolution state
		ResolutionState rs = EventMetadataManager.getInstance().getResolutionState(incidentObj.getResolutionState());
		if (rs != null)
			sysAttributes.setResolutionState(rs.getLabel(locale));
		sysAttributes.setAcknowledge(incidentObj.isAck());

		// Mapping Escalation level to Escalated Field
		if (incidentObj.getEscalationLevel() != 0) {
			sysAttributes.setEscalated(true);
		} else {
			sysAttributes.setEscalated(false);
		}

		sysAttributes.setEscalationLevel(Integer.toString(incidentObj.getEscalationLevel()));
		sysAttributes.setPriority(incidentObj.getPriorityCode().getLocalizedLabel(locale));
		// The summary is cut to the same message size limit used by the older payload.
		String summary = incidentObj.getSummaryInfo().getLocalizedMessage(locale);
		//limit summary to the configured message size limit
		int maxEvtMsgLength = getMessageSizeLimit(conn);
		if (summary != null && summary.length() > maxEvtMsgLength) {
			summary = summary.substring(0, maxEvtMsgLength);
		}

		sysAttributes.setSummary(summary);

		try {
			sysAttributes.setCreationDate(XMLUtil.getXMLGregorianCalendar(incidentObj.getCreationDate()));
			sysAttributes.setLastUpdatedDate(XMLUtil.getXMLGregorianCalendar(incidentObj.getLastUpdatedDate()));
		} catch (DatatypeConfigurationException e) {
			m_log.error(e.getMessage(), e);
		}

		if (incidentObj.getCategoryList() != null) {
			for (Category cat : incidentObj.getCategoryList()) {
				sysAttributes.getCategories().add(cat.getLocalizedLabel(locale));
			}
		}

		sysAttributes.setSeverity(incidentObj.getSeverityCode().getLocalizedLabel(locale));
		sysAttributes.setSeverityCode(incidentObj.getSeverityCode().toString());
		// The ticket ID is empty text until the record has a real external ID.
		if (!"0000000000000000".equals(trackingRecord.getExternalID())) {
			emIncident.setTicketID(trackingRecord.getExternalID());
			// set ticket status
			if (incidentObj.getTicketInfo() != null) {
				sysAttributes.setTicketStatus(incidentObj.getTicketInfo().getTicketStatus());
			}
		} else {
			emIncident.setTicketID("");
		}
		String authenticationType = ConfigurationManager.getProperty(connectorId, "Configuration", "AuthenticationType", conn);
		if ("SOAPHeaderAuthentication".equals(authenticationType)) {
			emIncident.setHDUser(ConnectorUtility.getHDUserNameValue(connectorId, "SOAPWSCreds", "SOAPHeaderAuthentication", conn));
		} else if ("HTTPBasicAuthentication".equals(authenticationType) || "UserNameTokenAuthentication".equals(authenticationType)) {
			try {
				Map<String, String> credMap = CredentialManager.getCredential(conn, connectorId, authenticationType);
				String username = null;
				if (credMap != null) {
					username = credMap.get("USERNAME");
				}
				emIncident.setHDUser(username);
			} catch (CredentialException ce) {
				m_log.error("CredentialException getting HD User credential : " + ce.getMessage(), ce);
			} catch (ConnectorException ce) {
				m_log.error("ConnectorException getting HD User credential : " + ce.getMessage(), ce);
			}
		}

		// Changed attributes are listed only for a plain update of an existing ticket whose
		// incident is not in resolution state "closed". For example, changes [severity, owner]
		// become "severity, owner", and an empty list leaves null.
		if (!Boolean.TRUE.equals(m_reopenTicket) && trackingRecord.getExternalID() != null && !"0000000000000000".equals(trackingRecord.getExternalID())
				&& !"closed".equalsIgnoreCase(incidentObj.getResolutionState())) {
			String changedAttrs = null;
			if (incidentObj.getChangeAttribList() != null) {
				for (String changeAttrList : incidentObj.getChangeAttribList()) {
					changedAttrs = (changedAttrs != null) ? changedAttrs + ", " + changeAttrList : changeAttrList;
				}
			}
			sysAttributes.setUpdatedAttributes(changedAttrs);
		}

		if (incidentObj.getComment() != null) {
			VariableType additionalVar = new VariableType();
			additionalVar.setVariableName(ConnectorUtility.getConnectorMsg("LAST_COMMENT"));
			additionalVar.setVariableValue(incidentObj.getComment().getLocalizedMsg(locale));
			sysAttributes.getAdditionalDetails().add(additionalVar);
		}

		emIncident.setNotificationRuleName(ruleName);
		emIncident.setNotificationRuleOwner(ruleOwner);
		emIncident.setSystemAttributes(sysAttributes);

		if (Boolean.TRUE.equals(m_reopenTicket)) {
			emIncident.setReopenTicket("Yes");
		} else {
			emIncident.setReopenTicket("No");
		}

		// Every connector variable and configuration property is copied as a name-value pair. The
		// order follows HashMap iteration and is not fixed.
		HashMap<String, String> variables = ConfigurationManager.getProperties(connectorId, "ConnectorVariable", conn);
		for (String key : variables.keySet()) {
			String value = variables.get(key);
			VariableType variable = new VariableType();
			variable.setVariableName(key);
			variable.setVariableValue(value);
			emIncident.getConnectorVariables().add(variable);
		}

		HashMap<String, String> properties = ConfigurationManager.getProperties(connectorId, "Configuration", conn);
		for (String key : properties.keySet()) {
			String value = properties.get(key);
			PropertyType property = new PropertyType();
			property.setName(key);
			property.setValue(value);
			emIncident.getProperties().add(property);
		}

		if (event == null) {
			emIncident.setHasEMEvent(false);
			emIncident.setEMEvent(null);
		} else {
			emIncident.setHasEMEvent(true);
			// The event is converted by the inherited getEMEventObject and embedded with
			// HasEMEvent true.
			EMEvent emEvent = super.getEMEventObject(event, null, ruleName, ruleOwner, conn);
			emIncident.setEMEvent(emEvent);
		}

		Element dataElement = XMLUtil.convertObjectToDOM(emIncident, EMIncident.class);
		String dataString = XMLUtil.convertDOMToString(dataElement);
		request.setData(ConnectorUtility.writeIntoTempCLOB(dataString, conn));
	}

	// check if a tracking record is expired or not
	private boolean ticketIsExpired(TrackingRecord trackingRecord, Connection conn) throws Exception {
		// A GracePeriodEnabled value of exactly "no" makes every record count as expired, so
		// handleTicketingRecord recreates the ticket instead of reopening it.
		String gracePeriodEnabled = ConfigurationManager.getProperty(connectorId, "GracePeriod", "GracePeriodEnabled", conn);
		m_log.debug("gracePeriodEnabled = " + gracePeriodEnabled);

		if (gracePeriodEnabled.equals("no"))
			return true;

		int graceValue = Integer.valueOf(ConfigurationManager.getProperty(connectorId, "GracePeriod", "GracePeriodTime", conn));
		Date now = ConnectorUtility.now();
		Date lastUpdate = trackingRecord.getLastUpdateTS();

		// For example, a GracePeriodTime of 3600 and a last update two hours ago give a diff of
		// 7,200,000 ms, which exceeds 3,600,000 ms, so the record is expired.
		long diff = now.getTime() - lastUpdate.getTime();

		if (m_log.isDebugEnabled()) {
			m_log.debug("now.getTime() = " + now.getTime());
			m_log.debug("lastUpdate.getTime() = " + lastUpdate.getTime());
			m_log.debug("graceValue = " + graceValue);
		}

		// graceValue is in seconds and is converted to milliseconds as a long.
		return diff > graceValue * 1000L;
	}

	@Override
	public ConnectorRequest generateRequestObject(Object obj, Connection conn) throws Exception {
		ConnectorRequest request = null;
		if (obj instanceof IncidentImpl) {
			IncidentImpl incident = (IncidentImpl) obj;
			if (incident == null)
				throw new TicketingConnectorException("Can't create a connector request object because the incident object is null.", "02886");

			request = new ConnectorRequest();
			request.setInstanceGUID(incident.getIncidentID());
			request.setRequestType(0);
			request.setRequestOccurTS(incident.getLastUpdatedDate());
			// Outbound requests use this connector's instance ID as the connector GUID, while
			// inbound ones take it from the map.
			request.setConnectorGUID(connectorId.getInstanceId());
		} else if (obj instanceof HashMap) {
			HashMap<String, Object> map = (HashMap<String, Object>) obj;
			request = new ConnectorRequest();
			request.setInstanceGUID((String) map.get("InstanceID"));
			request.setRequestType(1);
			request.setRequestOccurTS((Date) map.get("RequestOccurTS"));
			request.setConnectorGUID((String) map.get("ConnectorGUID"));

			String dataString = XMLUtil.convertDOMToString((Element) map.get("XML"));
			if (m_log.isDebugEnabled())
				m_log.debug("Publish ticket status request is \n" + dataString);
			request.setData(ConnectorUtility.writeIntoTempCLOB(dataString, conn));
		}

		if (m_log.isDebugEnabled())
			m_log.debug("The request message is generated: " + request.toString());

		return request;
	}

	@Override
	protected boolean processRequest(ConnectorRequest request, Object trObj, boolean toRetry, Connection conn) {
		ProcessRequestMethod method = null;
		String externalID = null;
		String incidentID = null;

		switch (request.getRequestType()) {
		case 0: {
			// coding to support the reopen ticket for HD connector
			try {
				// The flag is recovered from the stored payload only while it is still null on
				// this instance. PRE_11.2 reads GracePeriodCheckMade and other versions read
				// ReopenTicket. A parse error leaves it null, and finally sets false, giving plain
				// create or update messages.
				if (m_reopenTicket == null && request != null) {
					String version = connectorId.getConnectorCompVersion();
					Element requestXML = ConnectorUtility.readDOMFromCLOB(request.getData());

					if (version.equals("PRE_11.2")) {
						EventModel eventModel = (EventModel) XMLUtil.convertDOMToObject(requestXML, EventModel.class);

						if ("Yes".equals(eventModel.getGracePeriodCheckMade())) {
							m_reopenTicket = true;
						}
					} else {
						EMIncident emIncident = (EMIncident) XMLUtil.convertDOMToObject(requestXML, EMIncident.class);

						if ("Yes".equals(emIncident.getReopenTicket())) {
							m_reopenTicket = true;
						}
					}
				}
			} catch (Exception e) {
				m_log.error("Error while getting reopen ticket variable from the connector request payload." + e);
			} finally {
				if (m_reopenTicket == null) {
					// incase, if error occured while getting NR(Grace period
					// checkmade) value. Set it to false, so that it will
					// create
					// new ticket instead of trying to reopen.
					m_reopenTicket = false;
				}
			}

			TrackingRecord trackingRecord = (TrackingRecord) trObj;
			externalID = trackingRecord.getExternalID();
			incidentID = trackingRecord.getInstanceID();
			// A zero external ID leads to a ticket create. Any other ID leads to an update,
			// treated as a reopen when the flag is true.
			if (trackingRecord.getExternalID().equals("0000000000000000")) {
				method = new CreateTicketMethod(connectorId, trackingRecord, conn);
			} else {
				method = new UpdateTicketMethod(connectorId, trackingRecord, conn);
			}
			break;
		}
		// Type 1 publishes ticket status using the external instance passed in by
		// handleInboundRequest.
		case 1:
			TrackingExternalInstance exInst = (TrackingExternalInstance) trObj;
			externalID = exInst.getExternalID();
			incidentID = exInst.getInstanceID();
			method = new PublishTicketStatusMethod(connectorId, exInst, conn);
			break;
		}
		// The result is kept in m_result and stamped with the external ID the method reports, such
		// as the new ticket ID after a create.
		method.setRequest(request);
		m_result = method.invoke();
		m_result.setExternalID(method.getExternalID());

		if (!m_result.succeed()) {

			// log error message
			if (method instanceof CreateTicketMethod) {
				m_log.error("Creating ticket failed.");
			} else if (method instanceof UpdateTicketMethod) {
				if (!Boolean.TRUE.equals(m_reopenTicket))
					m_log.error("Updating ticket " + externalID + " failed.");
				else
					m_log.error("Reopening ticket " + externalID + " failed.");

			} else {
				m_log.error("Publishing Ticket " + externalID + "'s status failed.");
			}

			// retry if in retry mode
			if (toRetry && isRetryEnabled(conn) && needRetry(request)) {
				// retry later
				if (!request.isIsAnnotated()) {
					try {
						String expirationTime = ConfigurationManager.getProperty(connectorId, "Retry", "RetryInterval", conn);
						// annotate later retry message
						if (method instanceof CreateTicketMethod) {
							annotate(conn, "CREATE_TICKET_FAIL_RETRY", request, connectorId.getConnectorName(), expirationTime);
						} else if (!Boolean.TRUE.equals(m_reopenTicket)) {
							annotate(conn, "UPDATE_TICKET_FAIL_RETRY", request, externalID, connectorId.getConnectorName(), expirationTime);
						} else {
							annotate(conn, "REOPEN_TICKET_FAIL_RETRY", request, externalID, connectorId.getConnectorName(), expirationTime);
						}
						request.setIsAnnotated(true);
					} catch (Exception e) {
						m_log.error(e.getMessage(), e);
					}
				}
			}
			// current mode is not retry
			else {
				// annotate failure
				if (method instanceof CreateTicketMethod) {
					// Without retry, the final failure is annotated by method kind. Publish
					// failures are annotated with the incident ID from the external instance,
					// because the request's instance ID there is the ticket ID.
					annotate(conn, "CREATE_TICKET_FAIL", request, connectorId.getConnectorName());
				} else if (method instanceof UpdateTicketMethod) {

					if (!Boolean.TRUE.equals(m_reopenTicket))
						annotate(conn, "UPDATE_TICKET_FAIL", request, externalID, connectorId.getConnectorName());
					else
						annotate(conn, "REOPEN_TICKET_FAIL", request, externalID, connectorId.getConnectorName());
				} else {
					annotate(conn, "PUBLISH_TICKET_STATUS_FAIL", incidentID, externalID);
				}
			}
		} else {
			// publish status
			if (method instanceof CreateTicketMethod) {
				// A successful create only logs. A successful update or reopen also writes the
				// ticket ID and status onto the incident, and an annotation error is logged
				// without changing the returned result.
				externalID = m_result.getExternalID();
				m_log.info("Creating ticket succeeded. Ticket ID is " + externalID);
			} else if (method instanceof UpdateTicketMethod) {
				UpdateTicketMethod updateMethod = (UpdateTicketMethod) method;

				if (!Boolean.TRUE.equals(m_reopenTicket)) {
					m_log.info("Updating ticket " + externalID + " succeeded.");
					try {
						ConnectorUtility.annotateIncidentTicket(conn, incidentID, externalID, updateMethod.getTicketStatus(), "UPDATE_TICKET_SUCCEED", externalID,
								connectorId.getConnectorName());
					} catch (Exception e) {
						m_log.error("Cannot annotate incident " + incidentID + " with ticket ID " + externalID + ". " + e.getMessage(), e);
					}
				} else {
					m_log.info("Reopening ticket " + externalID + " succeeded.");
					try {
						ConnectorUtility.annotateIncidentTicket(conn, incidentID, externalID, updateMethod.getTicketStatus(), "REOPEN_TICKET_SUCCEED", externalID,
								connectorId.getConnectorName());
					} catch (Exception e) {
						m_log.error("Cannot annotate incident " + incidentID + " with ticket ID " + externalID + ". " + e.getMessage(), e);
					}
				}
			}
		}
		return m_result.succeed();
	}

	/**
	 * Each annotation is committed at once, and a JDBC commit also commits earlier uncommitted
	 * work on the same connection. On SQLException the transaction is rolled back and the error is
	 * only logged.
	 */
	protected void annotate(Connection conn, String messgeNLSID, String instanceID, String... messages) {
		try {
			ConnectorUtility.annotateIncident(conn, instanceID, messgeNLSID, messages);
			conn.commit();
		} catch (SQLException sqlEx) {
			JDBCUtil.forceTransactionRollback(conn);
			m_log.error(sqlEx.getMessage(), sqlEx);
		}
	}

	@Override
	protected void annotate(Connection conn, String messgeNLSID, ConnectorRequest request, String... messages) {
		try {
			ConnectorUtility.annotateIncident(conn, request.getInstanceID(), messgeNLSID, messages);
			conn.commit();
		} catch (SQLException sqlEx) {
			JDBCUtil.forceTransactionRollback(conn);
			m_log.error(sqlEx.getMessage(), sqlEx);
		}
	}

	@Override
	public void handleFailure(int failureType, ConnectorRequest request, TrackingRecord trackingRecord, Connection conn) {
		// After the inherited handling, every non-zero failure type, such as 4, 6 or 7 from
		// handleOutboundRequest, also clears the incident's ticket info.
		super.handleFailure(failureType, request, trackingRecord, conn);
		if (0 != failureType) {
			//Reset the ticket id details for the given Incident.
			m_log.debug("Reset ticket ID for Incident ID " + request.getInstanceID() + " for failure type =" + failureType);
			ConnectorUtility.resetIncidentTicketInfo(conn, request.getInstanceID());
		}
	}

	/**
	 * Returns null when there is no target or no user-defined property list. Otherwise it returns
	 * one entry per property, with the localized name and the raw value.
	 */
	protected List<TargetPropertiesType> getTargetPropPreNG(TargetInfoImpl targetImpl) {
		List<TargetPropertiesType> propList = null;
		if (targetImpl != null) {
			List<UserDefTargetProp> props = targetImpl.getUDTProps();
			if (props != null) {
				propList = new ArrayList<TargetPropertiesType>();

				for (UserDefTargetProp prop : props) {
					if (m_log.isDebugEnabled()) {
						m_log.debug("Target property key is =" + prop.getPropName());
						m_log.debug("Target property value is =" + prop.getPropValue());
						m_log.debug("Target property localized prop name is =" + prop.getLocalizedPropName());
						m_log.debug("Target property getPropLabel is =" + prop.getPropLabel());
						m_log.debug("Target property PropNLSId() is =" + prop.getPropNLSId());
					}
					TargetPropertiesType propType = new TargetPropertiesType();
					propType.setName(prop.getLocalizedPropName());
					propType.setValue(prop.getPropValue());
					propList.add(propType);
				}
			}
		}
		return propList;
	}
}
