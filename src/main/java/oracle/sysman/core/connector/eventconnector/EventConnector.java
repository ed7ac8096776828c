package oracle.sysman.core.connector.eventconnector;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.common.events.model.UserDefTargetProp;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.config.ConnectorJobManager;
import oracle.sysman.core.connector.common.data.config.NotificationManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.ConnectorEnqueue;
import oracle.sysman.core.connector.common.queue.ConnectorEnqueueException;
import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.EMEvent;
import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.EventTypeType;
import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.JobStatusType;
import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.JobTargetType;
import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.PropertyType;
import oracle.sysman.core.connector.common.schema.oldmodel.event.outbound.TargetPropertiesType;
import oracle.sysman.core.connector.common.util.ConnectorURLHelper;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.Connector;
import oracle.sysman.core.connector.framework.ConnectorManager;
import oracle.sysman.core.connector.framework.InvokeMethodResult;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.core.connector.framework.ProcessResult;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;

public class EventConnector extends Connector {
	/**
	 * log4j logger for this class
	 */
	private final static Log4jLogger m_log = Log4jLogger.getLogger("core.connector.eventconnector.EventConnector");
	

	/**
	 * Constructor takes a connector id object.
	 * @param c
	 */
	public EventConnector(ConnectorId c) {
		super(c);
	}


	/**
	 * Operations done after the connector is configured:
	 * 1) add the default target;
	 * 2) register and initialize the connector;
	 * 3) delete the event collection job if polling is not enabled;
	 * 4) create a notification method.
	 */
	@Override
	public void configPostOperations(Connection conn) throws ConnectorException {
		// add the default target
	    ExternallyManagedTarget.handleAddDefaultTarget(conn, connectorId);
	    
	    register(conn);
	    
			try {
				String jobStatus = ConfigurationManager.getProperty(connectorId, "Polling", "PollingEnabled", conn);
				
				//delete the event collection job, 
				//unless the PollingEnabled property in the Polling group is "yes".
				if (!jobStatus.equals("yes")) {
					// Any value other than exactly "yes" removes the job; a missing property makes
					// equals throw, which is reported as a ConnectorException.
					ConnectorJobManager.deleteEventJob(conn, connectorId);
				}
			} catch (Exception e) {
				m_log.error(e.getMessage(), e);
				throw new ConnectorException("Exception caught when createing an Event Collection job. " + e.getMessage(), e);
			}
		
		//generates a notification method for the connector
		NotificationManager.createECNotificationMethod(conn, connectorId);
	}
	
	/**
	 * Delete the notification method, the event collection job and the tracking records
	 * before the connector is deleted from the repository.
	 */
	@Override
	protected void preDeletionOperations(Connection conn) throws Exception{
		// The event job and notification method go first so no new event can arrive for the
		// connector while its tracking records are being removed.
		ConnectorJobManager.deleteEventJob(conn, connectorId);
		NotificationManager.deleteECNotificationMethod(conn, connectorId);
		
		TrackingTable tt = TrackingTable.getInstance();
		tt.deleteTrackingRecords(conn, connectorId);
	}
	
	/**
	 * Add annotation to the associated event.
	 * @param messgeNLSID
	 * @param request
	 * @param messages
	 */
	@Override
	protected void annotate(Connection conn, String messgeNLSID, ConnectorRequest request, String... messages) {
		try {
			ConnectorUtility.annotateEvent(conn, request.getSecondID(), messgeNLSID, messages);
			// Each annotation is committed by itself so it survives even if the caller later rolls
			// back; an SQL failure is rolled back and only logged.
			conn.commit();
		} catch (SQLException sqlEx) {
			JDBCUtil.forceTransactionRollback(conn);
			m_log.error(sqlEx.getMessage(), sqlEx);
		}
	}
	

	/**
	 * Creates a connector request message for an event, keyed by its sequence ID.
	 * @param obj -- the EventImpl object to be sent.
	 */
	@Override
	public ConnectorRequest generateRequestObject(Object obj, Connection conn) {
		
		ConnectorRequest request = null;

		EventImpl event = (EventImpl)obj;
		
		request = new ConnectorRequest();
		// The sequence ID keys the request and its tracking record, so all events of one sequence
		// map to the same external event; the event ID goes in secondID for annotation.
		request.setInstanceGUID(event.getSequenceID());
		//set the request type to CC and populate the occurred date.
		request.setRequestType(2);
		// The reported date takes precedence over the occurred date; with neither set the occur
		// timestamp is explicitly null.
		if (event.getReportedDate() != null) {
			request.setRequestOccurTS(event.getReportedDate());
		}else if (event.getOccurredDate() != null){
			request.setRequestOccurTS(event.getOccurredDate());
		}else{
			request.setRequestOccurTS(null);
		}
		request.setConnectorGUID(connectorId.getInstanceId());
		//set the event ID to secondID
		request.setSecondID(event.getEventID());

		if (m_log.isDebugEnabled()) {
			m_log.debug("The request message is generated: " + request.toString());
		}
		return request;
	}
	
	/**
	 * Processes the request according to its type by calling the create or update event web service,
	 * and annotates the event when the call fails.
	 * 	 
	 * @param request: connector request to be processed
	 * @param trObj: the tracking record of the request
	 * @param toRetry: indicates whether to retry or not
	 */
	@Override
	protected boolean processRequest(ConnectorRequest request, Object trObj, boolean toRetry, Connection conn) {		
		ProcessRequestMethod method = null;
		boolean succeedFlag = true;
		TrackingRecord trackingRecord = (TrackingRecord)trObj; 

		//based on the request type, create a corresponding method and set request details
		switch(request.getRequestType()) {
		case 2:
			//if no external event ID exists, use CreateEvent service, else UpdateEvent service.
			if(trackingRecord.getExternalID().equals("0000000000000000")) {
				method = (ProcessRequestMethod)new CreateEventMethod(connectorId,trackingRecord, conn);
			}
			else {
				method = (ProcessRequestMethod)new UpdateEventMethod(connectorId,trackingRecord, conn);
			}
			method.setRequest(request);
			break;	
		}		
		//send the request out to the webservice.
		succeedFlag = method.invoke().succeed();
		
		//error handling
		if (!succeedFlag) {
			if (method instanceof CreateEventMethod) {
				m_log.error("Creating external alert failed.");
			}
			else {
				m_log.error("Updating external alert " + trackingRecord.getExternalID() + " failed.");
			}
			//error handling when the request will be retried
			if (toRetry && isRetryEnabled(conn) && needRetry(request)) {
				//annotate the request only once.
				if (!request.isIsAnnotated()) {
					try {
						String expirationTime = ConfigurationManager.getProperty(connectorId, "Retry", "RetryInterval", conn);
						if (method instanceof CreateEventMethod) {
							annotate(conn, "CREATE_EVENT_FAIL_RETRY", request, connectorId.getConnectorName(), expirationTime);
						} else {
							annotate(conn, "UPDATE_EVENT_FAIL_RETRY", request, trackingRecord.getExternalID(), connectorId.getConnectorName(), expirationTime);
						}
						request.setIsAnnotated(true);
					} catch (Exception e) {
						m_log.error(e.getMessage(), e);
					}
				}
            } else if (method instanceof CreateEventMethod) {
                // annotate for CE request
                annotate(conn, "CREATE_EVENT_FAIL", request, connectorId.getConnectorName());
            }
            else {
                // annotate for UE request
                annotate(conn, "UPDATE_EVENT_FAIL", request, trackingRecord.getExternalID(), connectorId.getConnectorName());
			}
		}
		return succeedFlag;
	}	
	
	/**
	 * Set the request data
	 * This info is derived from the event level collection context. 
	 */
	public boolean setRequestData(EventImpl event, String externalID, 
			                      ConnectorRequest request, String ruleName, String ruleSetName, String ruleOwner, Connection conn) 	throws Exception {
		//check whether to use old data structure
		String version = connectorId.getConnectorCompVersion();
		if (version == null) {
			throw new Exception("Invalid version number. Version number is null.");
		}
		else {
			// Only the exact string "PRE_11.2" selects the old schema; every other non-null
			// version uses the new one.
			if (version.equals("PRE_11.2")) {
				setRequestDataPRENG(event, externalID, request, ruleName, ruleOwner, conn);
			}
			else {
				setRequestDataNG(event, externalID, request, ruleName, ruleSetName, ruleOwner, conn);
			}
		}
		return true;
	}
	
	
	/**
	 * Set up request data by old pre 11.2 XML schema.
	 */
	private void setRequestDataPRENG(EventImpl event, String externalID, 
                                     ConnectorRequest request, String ruleName, String ruleOwner, Connection conn) 	throws Exception {		
		Locale locale = Locale.getDefault();

		EMEvent emEvent = new EMEvent();
		// The all-zero placeholder means no external event exists yet, so no external ID is
		// written into the payload.
		if(!externalID.equals("0000000000000000")){
			emEvent.setExternalEventId(externalID);
		}
		
		String eventClass = event.getEventClass();
		String eventName = event.getEventName();
		String violationGUID = event.getEventID();
		String cycleGUID = event.getSequenceID();
		String eventMessage = null;
		String eventURL = ConnectorURLHelper.getMessageURL(event);
		Date collectionTime = (event.getReportedDate() != null ? event.getReportedDate() : event.getOccurredDate());
		
		//Get the message size limit
        int maxEvtMsgLength = getMessageSizeLimit(conn);
        
		// validate event message length against the maxEvtMsgLength. Truncate it if necessary.
        if (event.getMsg() != null) {
    		eventMessage = event.getMsg().getLocalizedMessage(locale);
    		// Messages longer than the configured limit are cut to exactly that many characters,
    		// for example 5000 characters with a limit of 4000 keeps the first 4000.
    		if ((eventMessage != null) && (eventMessage.length() > maxEvtMsgLength)) {
    			eventMessage = eventMessage.substring(0, maxEvtMsgLength);
    		}
        }
		if (m_log.isDebugEnabled()) {
			m_log.debug("Setting up request data by using pre 11.2 schema for event class " + eventClass);
		}
		if (eventClass.equals("metric_alert") || eventClass.equals("target_availability")) {
			List keyValues = emEvent.getKeyValues();
			Map<String, AttributeValue> csAttributes = event.getClassSpecificAttribs();
			String metricCol = null;
			if (csAttributes != null) {
				if (eventClass.equals("metric_alert")) {
					//get the metric col NLSID and resource bundle from the context
					AttributeValue metricColRS = csAttributes.get("metric_column_resbundle");
					AttributeValue metricColNLSID = csAttributes.get("metric_column_nlsid");
					// The localized label from the resource bundle is preferred; the raw
					// metric_column value is used only when either the bundle or NLS ID is
					// missing.
					if (metricColNLSID != null && metricColRS != null) {
						metricCol = RemoteResourceBundle.getString(metricColRS.getStringValue(), locale, metricColNLSID.getStringValue());
					} else {
						//get the metric col directly from the context
						AttributeValue metricColAttrVal = csAttributes.get("metric_column");
						if (metricColAttrVal != null) {
							metricCol = metricColAttrVal.getStringValue();
						}
					}
					//get the key colums fromt the context
					for (int i=1; i<=7; i++) {
						String key = "key_column_" + i;
						AttributeValue kcName = csAttributes.get(key);
						AttributeValue kcValue = csAttributes.get(key + "_value");
						if (kcName != null && kcValue != null) {
							keyValues.add(kcName.getStringValue() + ": " + kcValue.getStringValue());
						}
					}
				} 
				else {
					//get the target status NLSID and resource bundle from the context
					AttributeValue tsRS = csAttributes.get("target_status_resbundle");
					AttributeValue tsNLSID = csAttributes.get("target_status_nlsid");
					// As for metric alerts, the localized target status wins over the raw
					// target_status value.
					if (tsNLSID != null && tsRS != null) {
						metricCol = RemoteResourceBundle.getString(tsRS.getStringValue(), locale, tsNLSID.getStringValue());
					} else {
						//get the target status directly from the context
						AttributeValue metricColAttrVal = csAttributes.get("target_status");
						if (metricColAttrVal != null) {
							metricCol = metricColAttrVal.getStringValue();
						}
					}
				}
			}

			emEvent.setEventType(EventTypeType.ALERT);
			emEvent.setMetricColumn(metricCol);
			emEvent.setMetricName(eventName);			
			EventSource eventSource = event.getSourceInfo();
			if (eventSource!=null) {
			    TargetInfoImpl targetInfo = (TargetInfoImpl)eventSource.getRelatedTargetInfo();
			    emEvent.setTargetType(targetInfo.getTargetTypeLabel(Locale.getDefault()));
			    emEvent.setTargetName(targetInfo.getTargetName());
                emEvent.setTargetHost(targetInfo.getTargetHost());
                emEvent.setTargetTimezone(targetInfo.getTargetTZ());

                List<TargetPropertiesType> propList =getTargetPropPreNG(targetInfo);
                if(propList!=null){
            		for(TargetPropertiesType propType: propList){
            			emEvent.getTargetProperties().add(propType);
            		}
                }
			}
		} else if(eventClass.equals("job_status_change")) {
			String targetName = null;
			String typeDisplayName = null;
			String targetTZ = null;
			String targetType = null;
			//TODO - look up a list of user defined properties on a target and add them to the jobTarget element.
			EventSource eventSource = event.getSourceInfo();
			if (eventSource != null) {
				TargetInfo targetInfo = eventSource.getRelatedTargetInfo();
				targetName = targetInfo.getTargetName();
				targetType = targetInfo.getTargetType();
				typeDisplayName = targetInfo.getTargetTypeLabel(Locale.getDefault());
				targetTZ = targetInfo.getTargetTZ();

				JobTargetType jobTarget = new JobTargetType();
				jobTarget.setTargetName(targetName);
				jobTarget.setTargetType(typeDisplayName);
				emEvent.getJobTarget().add(jobTarget);
			}
			
			Map<String, AttributeValue> csAttributes = event.getClassSpecificAttribs();
			if (csAttributes != null) {
				// execution_id, execution_log and execution_status are read without null checks,
				// so a job event lacking any of them throws here.
				String jobID = csAttributes.get("execution_id").getStringValue();
				emEvent.setJobID(jobID);
				String executionLog = csAttributes.get("execution_log").getStringValue();
				// The step output is truncated with the same limit as the event message.
				if (executionLog != null  && executionLog.length() > maxEvtMsgLength) {
				    executionLog = executionLog.substring(0, maxEvtMsgLength);
				}
				emEvent.setStepOutput(executionLog);
				String jobStatus = csAttributes.get("execution_status").getStringValue();
				emEvent.setJobStatus(JobStatusType.fromValue(jobStatus));
				emEvent.setJobStatusCode(jobStatus);
			}
			emEvent.setJobName(eventName);
			//job type and owner are left empty
			emEvent.setJobType("");
			emEvent.setJobOwner("");
			emEvent.setEventType(EventTypeType.JOB_STATUS);

		} else {
			//throw an exception
			throw new Exception("This connector doesn't support event class " + eventClass + ". Please upgrade the connector.") ;
		}

		XMLGregorianCalendar occurredDate = XMLUtil.getXMLGregorianCalendar(collectionTime);
		if (occurredDate != null) {
			emEvent.setCollectionTime(occurredDate);
		}
		emEvent.setEventPageURL(eventURL);
		emEvent.setEventGuid(cycleGUID);
		emEvent.setViolationId(violationGUID);
		emEvent.setMessage(eventMessage);

		SeverityCode severity = event.getSeverityCode();
		String serverityLevel = ConnectorUtility.convertSeverityNameToCode(severity);
		emEvent.setSeverity(ConnectorUtility.fromValue(severity));
		emEvent.setSeverityCode(serverityLevel);


		//The ruleOwner is assigned by the deliver thread.
		emEvent.setEMUser(ruleOwner);
		emEvent.setNotificationRuleName(ruleName);

		//assign all connector variable group properties to emevent
		HashMap<String, String> properties = ConfigurationManager.getProperties(connectorId, "ConnectorVariable", conn);
		// ConnectorVariable properties are added first, then Configuration properties; a key
		// present in both groups appears twice in the payload.
		for (String key : properties.keySet()) {
			String value = properties.get(key);
			PropertyType property = new PropertyType();
			property.setName(key);
			property.setValue(value);
			emEvent.getProperty().add(property);
		}
		//assign all connector configuration group properties to emevent
		properties = ConfigurationManager.getProperties(connectorId, "Configuration", conn);
		for (String key : properties.keySet()) {
			String value = properties.get(key);
			PropertyType property = new PropertyType();
			property.setName(key);
			property.setValue(value);
			emEvent.getProperty().add(property);
		}

		
		Element dataElement = XMLUtil.convertObjectToDOM(emEvent, EMEvent.class);
		String dataString = XMLUtil.convertDOMToString(dataElement);

		if (m_log.isDebugEnabled()) {
			m_log.debug("EMEvent is \n" + dataString);
		}

		//insert the raw XML into the CLOB
		request.setData(ConnectorUtility.writeIntoTempCLOB(dataString, conn));		
	}
	
	
	/**
	 * Set up request data by new 11.2 and above XML schema.
	 */
	private void setRequestDataNG(EventImpl event, String externalID,
			ConnectorRequest request, String ruleName, String ruleSetName, String ruleOwner, 
			Connection conn) 	throws Exception {
		
		oracle.sysman.core.connector.common.schema.model.EMEvent emEvent = super.getEMEventObject(event, externalID, ruleName, ruleOwner, conn);
		Element dataElement = XMLUtil.convertObjectToDOM(emEvent, oracle.sysman.core.connector.common.schema.model.EMEvent.class);
		String dataString = XMLUtil.convertDOMToString(dataElement);
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("EMEvent is \n" + dataString);
		}

		//insert the raw XML into the CLOB
		request.setData(ConnectorUtility.writeIntoTempCLOB(dataString, conn));	
	}
	

	/**
	 * Handling outbound request processing.  
	 * Check connector status, if status is unconfigured or disabled, do not process the request; 
	 * Check if a create event request needs to be sent out. 
	 * Lock and unlock tracking record.
	 * Generate request object.
	 * Handle different type of operations.
	 */
	public ProcessResult handleOutboundRequest(Object event, String ruleName, String ruleSetName, String ruleOwner, Connection conn) {
		//only process request while connector is enabled
		try {
			// The status is compared as text, 1 meaning unconfigured and 2 disabled; if reading it
			// throws, the error is only logged and processing continues.
			String status = String.valueOf(ConnectorManager.getConnectorStatus(connectorId.getInstanceId(), conn));
			if (status.equals("1")) {
				m_log.error("The connector " + connectorId.getInstanceId() + " status is unconfigured.");
				ConnectorUtility.annotateEvent(conn, ((EventImpl)event).getEventID(), "UNCONFIGURED_STATUS", connectorId.getConnectorName());
				return null;
			} else if (status.equals("2")) {
				if (m_log.isDebugEnabled()) {
					m_log.debug("The connector " + connectorId.getInstanceId() + " status is diabled.");
				}
				ConnectorUtility.annotateEvent(conn, ((EventImpl)event).getEventID(), "DISABLED_STATUS", connectorId.getConnectorName());
				return null;
			}
		} catch (Exception e) {
			m_log.error(e.getMessage(), e);
		}

		ProcessResult succeedFlag = null;
		boolean requestIsReady = false;

		ConnectorRequest request = generateRequestObject(event, conn);

		//check whether needs to send the request out if the event severity is clear and no external alert has been created for this event sequence yet.
		if (((EventImpl)event).getSeverityCode() == SeverityCode.CLEAR && m_trackingTable.externalRecordExists(request.getInstanceID(), request.getRequestType(), 
				request.getConnectorGUID(), conn) == false) {
			m_log.info("No external event is created because the current event severity is clear and no external event has been created for this event sequence yet.");
			return ProcessResult.PROCESS_NO_ACTION;
		}

		TrackingRecord trackingRecord = null;
		
		//Lock the tracking record.lock the group instance on the tracking table.
		Object lock = m_trackingTable.getTrackingRecord(request.getInstanceID(), request.getRequestType(), request.getConnectorGUID());

		synchronized(lock){
			if (m_log.isDebugEnabled()) {
				m_log.debug("Obtained lock on tracking record.");
			}

			// This must run inside the lock because it reads or creates the tracking record whose
			// external ID decides create versus update in setRequestData.
			trackingRecord = ConnectorEnqueue.preEnqueueProcess(request, m_trackingTable, conn);

			try{
				setRequestData((EventImpl)event, trackingRecord.getExternalID(), request, ruleName, ruleSetName, ruleOwner, conn);
				requestIsReady = true;
			}
			catch(Exception e){
				m_log.error(e.getCause(), e);
				requestIsReady = false;
			}

			// Only a request with a tracking record and a built payload is sent; the two other
			// branches report distinct failure codes, 6 for a missing record and 7 for a payload
			// that could not be built.
			if( trackingRecord != null  &&  requestIsReady == true) {

				//get queue name from instance guid
				String queueName = ConnectorUtility.returnQueueName(request.getInstanceID());
				ProcessResult result = process(request, true, conn);

				//switch the result, when the call fails, enqueue the request in the connector queue
				switch (result) {
				case PROCESS_FAILED_ENQUEUE:
				case PROCESS_PENDING_ENQUEUE:
					try {
						ConnectorEnqueue.enqueue(request,  queueName, 120 , conn );
					} catch (ConnectorEnqueueException e) {
						handleFailure(4, request, trackingRecord, conn);
					}
					break;
				}
				succeedFlag =  result;
			}
			else if (trackingRecord == null ) {
				handleFailure(6, request, trackingRecord, conn);
				succeedFlag = ProcessResult.PROCESS_NO_ACTION;
			} else {
				handleFailure(7, request, trackingRecord, conn);
				succeedFlag = ProcessResult.PROCESS_NO_ACTION;
			}

			// the lock is released when the synchronized block exits.
			if (m_log.isDebugEnabled()) {
				m_log.debug("Release the lock.");
			}
		} //sync block synchronized(lock)
		return succeedFlag;
	}

	/**
	 * Event collection is not implemented for this connector.
	 */
	public void eventCollectionJob(Connection conn) throws ConnectorException{
		
	}
	
	/**
	 *   Register and initalize the connector.
	 */
	private void register(Connection conn) throws ConnectorException{
		try{
			// get setup endpoint and registered flag in connector configuration properties
			String setupEndpoint = ConfigurationManager.getProperty(connectorId, "setup", "WebServiceEndpoint", conn);
			String registeredStr = ConfigurationManager.getProperty(connectorId, "Configuration", "Registered", conn);
			boolean registered = false;
			if (registeredStr != null && registeredStr.equals("yes")) {
				registered = true;
			}

			// if setup endpoint is not null and has no successful setup call before.
			if (setupEndpoint != null && registered == false) {
				SetupMethod setupMethod = new SetupMethod(connectorId, conn);
				InvokeMethodResult setupResult = setupMethod.invoke();
				// Registered is set to yes once setup has run, so a later configuration skips
				// setup; initialization is attempted only after a successful setup.
				if(setupResult.succeed())
				{
					ConfigurationManager.setProperty(connectorId, "Configuration", "Registered", "yes", conn);
					conn.commit();
					
					// get initialize endpoint and initialized flag in connector configuration properties
					String initializeEndpoint = ConfigurationManager.getProperty(connectorId, "initialize", "WebServiceEndpoint", conn);
					String initializedStr = ConfigurationManager.getProperty(connectorId, "Configuration", "Initialized", conn);
					boolean initialized = false;
					if (initializedStr != null && initializedStr.equals("yes")) {
						initialized = true;
					}

					// if initialize endpoint is not null and has no successful initialize call before
					if (initializeEndpoint != null && initialized == false) {
						InitializeMethod initializeMethod = new InitializeMethod(connectorId,conn);
						InvokeMethodResult initializeResult = initializeMethod.invoke();
						if(initializeResult.succeed()){
							ConfigurationManager.setProperty(connectorId, "Configuration", "Initialized", "yes", conn);
							conn.commit();
						}
						else if(initializeResult.webserviceCalled())
						{
							ConfigurationManager.setProperty(connectorId, "Configuration", "Initialized", "yes", conn);

							//the status should be unconfigured
							ConnectorManager.setConnectorStatus(connectorId.getInstanceId(), 1, conn);
							conn.commit();
							
						}
						else
						{
							// When the service could not be reached at all, nothing from this step
							// is kept and configuration fails.
							JDBCUtil.forceTransactionRollback(conn);
							throw new ConnectorException("Failed to initialize connector. ","EM-02878");
						}
					}		
				}  //if(setupResult.succeed())
				else if(setupResult.webserviceCalled())
				{
					ConfigurationManager.setProperty(connectorId, "Configuration", "Registered", "yes", conn);
	
					//the status should be unconfigured
					ConnectorManager.setConnectorStatus(connectorId.getInstanceId(), 1, conn);
					conn.commit();

				}
				else 
				{
					JDBCUtil.forceTransactionRollback(conn);
					throw new ConnectorException("Failed to register connector. ","EM-02878");
				}
			}   //if ((setupEndpoint != null) && (registered == false))
		}  //try
		catch(Exception e){
			e.printStackTrace();
			throw new ConnectorException("Failed to register/initialize connector. " + e.getMessage(),"EM-02878");
		} 
	}
	
	/**
	 *  unregister the connector.
	 */
	@Override
	public void unregister(Connection conn) throws ConnectorException{
		try{
			// get uninitialize endpoint in connector configuration properties
			String uninitializeEndpoint = ConfigurationManager.getProperty(connectorId, "uninitialize", "WebServiceEndpoint", conn);
			if (uninitializeEndpoint != null){  
				boolean initialized = getBooleanConfiguration("Initialized", conn);
				boolean uninitialized = getBooleanConfiguration("Uninitialized", conn);
				//if connector has been initialized but not uninitialized
				if (initialized && !uninitialized)
				{
					UninitializeMethod uninitializeMethod = new UninitializeMethod(connectorId, conn);
					InvokeMethodResult uninitializeResult = uninitializeMethod.invoke();
					if(uninitializeResult.succeed()){
						ConfigurationManager.setProperty(connectorId, "Configuration", "Uninitialized", "yes", conn);
						conn.commit();
						// get cleanup endpoint in connector configuration properties
						String cleanupEndpoint = ConfigurationManager.getProperty(connectorId, "cleanup", "WebServiceEndpoint", conn);
						if (cleanupEndpoint != null){  
							boolean registered = getBooleanConfiguration("Registered", conn);
							boolean cleanedup = getBooleanConfiguration("Cleanedup", conn);
							//if connector has been registered but not cleaned up
							if (registered && !cleanedup)
							{
								CleanupMethod cleanupMethod = new CleanupMethod(connectorId, conn);
								InvokeMethodResult cleanupResult = cleanupMethod.invoke();
								if(cleanupResult.succeed()){
									ConfigurationManager.setProperty(connectorId, "Configuration", "Cleanedup", "yes", conn);
									conn.commit();
								}
								else if(cleanupResult.webserviceCalled())
								{
									ConfigurationManager.setProperty(connectorId, "Configuration", "Cleanedup", "yes", conn);
									//the status should be unconfigured
									ConnectorManager.setConnectorStatus(connectorId.getInstanceId(), 1, conn);
									conn.commit();
								}
								else 
								{
									JDBCUtil.forceTransactionRollback(conn);
									throw new ConnectorException("Failed to clean up connector. ","EM-02878");
								}
							} //if registered && !cleanedup
						} //if (cleanupEndpoint != null)  
					} //if(uninitializeResult.succeed())
					else if(uninitializeResult.webserviceCalled())
					{
						ConfigurationManager.setProperty(connectorId, "Configuration", "Uninitialized", "yes", conn);
						//the status should be unconfigured
						ConnectorManager.setConnectorStatus(connectorId.getInstanceId(), 1, conn);
						conn.commit();
					}
					else
					{
						JDBCUtil.forceTransactionRollback(conn);
						throw new ConnectorException("Failed to uninitialize connector. ","EM-02878");
					}
				} //if (initialized && !uninitialized)
			}//if (uninitializeEndpoint != null)
		}  //try
		catch(Exception e){
			e.printStackTrace();
			throw new ConnectorException("Failed to cleanup/uninitialize connector. " + e.getMessage(),"EM-02878");
		} 
	}
	
	/**
	 * Convert string boolean property configuration to java boolean.
	 * It has no exception thrown, just return false. 
	 * @param prop
	 * @param conn
	 */
	private boolean getBooleanConfiguration(String prop, Connection conn){
		boolean boolResult = false;
		try{
			// Any value other than exactly "yes", a missing property or a read error all count as
			// false.
			String strResult = ConfigurationManager.getProperty(connectorId, "Configuration", prop, conn);
			if (strResult != null && strResult.equals("yes")){
				boolResult = true;
			}
			return boolResult;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Convert the user defined target properties into pre 11.2 schema target properties.
	 */
	protected List<TargetPropertiesType> getTargetPropPreNG(TargetInfoImpl targetImpl){
		List<TargetPropertiesType> propList = null;
		// A null target or a target without user-defined properties yields null, not an empty
		// list; callers must check for null.
		if(targetImpl==null) return propList;
		List<UserDefTargetProp> props = targetImpl.getUDTProps();
		if(props!=null){
			propList = new ArrayList<TargetPropertiesType>();
			for(UserDefTargetProp prop: props){
				if (m_log.isDebugEnabled()) {
					m_log.debug("Target property key is ="+prop.getPropName());
		            m_log.debug("Target property value is ="+prop.getPropValue());
		            m_log.debug("Target property localized prop name is ="+prop.getLocalizedPropName());
		            m_log.debug("Target property getPropLabel is ="+prop.getPropLabel());
		            m_log.debug("Target property PropNLSId() is ="+prop.getPropNLSId());
				}
	            TargetPropertiesType propType = new TargetPropertiesType();
	            // The localized property name, not the internal key, is what the old schema
	            // carries.
	            propType.setName(prop.getLocalizedPropName());
	            propType.setValue(prop.getPropValue());
	            propList.add(propType);
			}
		}
		return propList;
	}

}
