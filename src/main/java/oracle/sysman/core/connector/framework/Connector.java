package oracle.sysman.core.connector.framework;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.NUMBER;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.common.events.model.UserDefTargetProp;
import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.CredentialManager;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.data.TrackingRecordManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.queue.TrackingTableException;
import oracle.sysman.core.connector.common.schema.model.DateValueType;
import oracle.sysman.core.connector.common.schema.model.EMEvent;
import oracle.sysman.core.connector.common.schema.model.EventSystemAttributesType;
import oracle.sysman.core.connector.common.schema.model.ObjectFactory;
import oracle.sysman.core.connector.common.schema.model.PropertyType;
import oracle.sysman.core.connector.common.schema.model.SourceInfoType;
import oracle.sysman.core.connector.common.schema.model.SourceObjInfoType;
import oracle.sysman.core.connector.common.schema.model.StringValueType;
import oracle.sysman.core.connector.common.schema.model.TargetInfoType;
import oracle.sysman.core.connector.common.schema.model.VariableType;
import oracle.sysman.core.connector.common.util.ConnectorURLHelper;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.TrackingRecordUtil;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Base for connector types. Each instance is bound to one connector id and shares the
 * TrackingTable singleton, so per-request state lives in the tracking records and never in fields.
 */
public abstract class Connector
{
  /**
   * holds connector guid
   */
  protected ConnectorId connectorId;

  /**
   * static instance of log4j logger
   */
  private static final Log4jLogger m_log = Log4jLogger.getLogger("core.connector.framework.Connector");

  /**
   * holds tracking table object
   */
  protected TrackingTable m_trackingTable;

  /**
   * constructor which assigns connector id and get tracking table object
   * @param connectorId - oracle.sysman.core.connector.common.data.ConnectorId
   */
  public Connector (ConnectorId connectorId)
  {
    this.connectorId = connectorId;
    this.m_trackingTable = TrackingTable.getInstance();
  }

  /**
   * @return the connectorId
   * oracle.sysman.core.connector.common.data.ConnectorId
   */
  public ConnectorId getConnectorId()
  {
    return connectorId;
  }

  /**
   * @return the connector InstanceId
   */
  public String getConnectorGUID()
  {
    return connectorId.getInstanceId();
  }

  /**
   * Placeholder for operations after the config is done
   * Sub classes should override this method to do extra operations related
   * with specified connector type. 
   * @param conn - java.sql.Connection
   * @throws ConnectorException 
   */
  public void configPostOperations(Connection conn) throws ConnectorException
  {
  }

  /**
   * Placeholder for initial Unregister of the Connector
   * @param conn - java.sql.Connection
   * @throws ConnectorException
   */
  public void unregister(Connection conn) throws ConnectorException
  {
  }

  /**
   * Full clean of a connector will be done .
   * @param conn - java.sql.Connection
   * @throws ConnectorException in case of any  errors 
   */

  public void delete(Connection conn) throws ConnectorException
  {
    try
    {
      // Tracking records and external instances go first, while the connector row and its config
      // still exist. Any failure aborts the rest, and it surfaces as a single ConnectorException
      // that keeps only the message text.
      preDeletionOperations(conn);
      TemplateManager.deleteAllTemplates(this.connectorId, conn);
      CredentialManager.deleteCredentials(conn, this.connectorId);
      ConfigurationManager.deleteAllProperties(this.connectorId, conn);
      // The connector row is removed last, so a failed earlier step leaves the connector listed
      // and the delete can be run again.
      ConnectorManager.deleteConnectorFromTable(conn, this.connectorId.getInstanceId());
    }
    catch(Exception e)
    {
      e.printStackTrace();
      m_log.error(e.getMessage());
      throw new ConnectorException("Deleting connector failed.", "EM-02876");
    }
  }

  /**
   * Removes tracking records and external instances before the config is deleted.
   * Sub classes may override this method to do extra operations related
   * with specified connector type.
   * @param conn
   * @throws Exception
   */
  protected void preDeletionOperations(Connection conn) throws Exception
  {
    try
    {
      // This fetches the singleton again instead of using m_trackingTable, so the step also works
      // if a subclass has replaced that field.
      TrackingTable tt = TrackingTable.getInstance();
      tt.deleteTrackingRecords(conn, this.connectorId);
      tt.deleteExternalInstances(conn, this.connectorId);
    }
    catch(Exception e)
    {
      m_log.error(e.getMessage(), e);
      // The exception is rethrown after logging, so delete() stops before templates, credentials
      // or properties are removed.
      throw e;
    }
  }

  /**
   * Check whether a request is expired
   * @param conn : db connection instance
   * @param request : request object
   * @param toRetry : retry allowed
   * @return boolean to indicate if the request is expired
   */
  protected boolean isExpired(ConnectorRequest request, boolean toRetry, Connection conn)
  {
    boolean isExpired = false;

    // A request handled without retry never expires, whatever the configured interval.
    if(!toRetry)
    {
      return false;
    }

    // If retry is not enabled, process anyway.
    if(!isRetryEnabled(conn))
    {
      return false;
    }

    try
    {
      Date currentTS = ConnectorUtility.now();

      // retry interval is configured in hours
      long expirationTime = Long.valueOf(ConfigurationManager.getProperty(this.connectorId, "Retry", "RetryInterval", conn)).longValue()
                            * 60 * 60 * 1000;

      // Age is measured from when the request occurred, not when it was dequeued. An age exactly
      // equal to the interval does not yet count as expired.
      isExpired = ((currentTS.getTime() - request.getRequestOccurTS().getTime()) > expirationTime);
    }
    catch(Exception e)
    {
      m_log.error(e.getMessage());
    }

    return isExpired;
  }

  /**
   * Retry counts as enabled only when the RetryEnabled property is exactly "yes" (case-sensitive).
   * A missing value or a lookup error means disabled.
   */
  protected boolean isRetryEnabled(Connection conn)
  {
    boolean retryFlag = false;
    try
    {
      String value = ConfigurationManager.getProperty(this.connectorId, "Retry", "RetryEnabled", conn);
      retryFlag = "yes".equals(value);
    }
    catch(Exception e)
    {
      m_log.error(e.getMessage(), e);
    }

    return retryFlag;
  }

  /**
   * Returns the maximum length of an event message as configured in the
   * database. The event message processed by the connector will be
   * truncated to this length. Defaults to 256.
   * @param conn : database connection
   * @return the max length of message
   */
  public int getMessageSizeLimit(Connection conn)
  {
    OracleCallableStatement cs = null;
    String sql = null;
    int propValue = 0;

    try
    {
      // The limit is read on every call with no caching, so a change in the database takes effect
      // for the next event.
      sql = "{? = call MGMT_CNTR.get_msg_size_limit()}";

      cs = (OracleCallableStatement)conn.prepareCall(sql);

      cs.registerOutParameter(1, Types.INTEGER);

      cs.execute();

      propValue = cs.getInt(1);

      if( m_log.isDebugEnabled())
      {
        m_log.debug( "DB message size limit fetched  is  :  "+propValue );
      }
    }
    catch(SQLException e)
    {
      m_log.error("Exception while fetching message size limit " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cs);
    }

    // Zero, a negative value, or a failed call all fall back to 256. The result is therefore
    // always positive, which keeps the substring cut in getEMEventObject valid.
    if(propValue <= 0)
    {
      m_log.debug("Setting default message size limit 256");
      propValue = 256;
    }

    return propValue;
  }

  /**
   * The main handler for an event request. 
   * @param request : Request object
   * @param toRetry : Whether need retry
   * @param commitConn : db connection
   * @return ProcessResult - process result to indicate if the request is successful processed
   * @see {@link oracle.sysman.core.connector.framework.ProcessResult}
   */
  public ProcessResult process(ConnectorRequest request, boolean toRetry, Connection commitConn)
  {
    try
    {
      // The tracking record is keyed by instance, request type and connector GUID. A null here
      // means no row exists for that combination.
      TrackingRecord trackingRecord = TrackingRecordManager.getTrackingRecrod(request.getInstanceID(), request.getRequestType(), request.getConnectorGUID(), commitConn);

      // If we can't load tracking record, don't process this request.
      if(trackingRecord == null)
      {
        // The tracking record is null in this case, so the failure code used must be one that
        // never touches the record in handleFailure.
        handleFailure(6, request, trackingRecord, commitConn);
        return ProcessResult.PROCESS_FAILED_NO_ENQUEUE;
      }

      // If the request is created before the latest processed request, don't
      // process it.
      if(TrackingRecordUtil.isOutOfDateDequeue(trackingRecord, request))
      {
        // The out-of-date code does not advance the tracking record's last-update sequence, so a
        // newer request already recorded is never rolled back.
        handleFailure(1, request, trackingRecord, commitConn);
        return ProcessResult.PROCESS_FAILED_NO_ENQUEUE;
      }

      // If requests are not in ready state, skip this request
      if(!TrackingRecordUtil.requestIsReady(this.m_trackingTable, trackingRecord, request, commitConn))
      {
        // check the expiring time
        if(isRetryEnabled(commitConn) && !isExpired(request, toRetry, commitConn))
        {
          return ProcessResult.PROCESS_PENDING_ENQUEUE;
        }
        // for the expired request, still needs to remove it            
        else
        {
          handleFailure(5, request, trackingRecord, commitConn);
          return ProcessResult.PROCESS_FAILED_NO_ENQUEUE;
        }
      }

      // Set last visit date of the tracking record
      trackingRecord.setLastVisitDate(ConnectorUtility.now());

      // The visit date is stored before the expiry check, so even an expired request marks the
      // record as visited.
      this.m_trackingTable.updateTrackingRecordDequeue(trackingRecord, commitConn);

      // If the request is already expired, skip it.
      if(isExpired(request, toRetry, commitConn))
      {
        handleFailure(3, request, trackingRecord, commitConn);
        return ProcessResult.PROCESS_FAILED_NO_ENQUEUE;
      }

      // Now, process the request. 
      boolean succeedFlag = processRequest(request, trackingRecord, toRetry, commitConn);

      if(succeedFlag)
      {
        // Code 0 is the success path. handleFailure only advances the tracking record here and
        // logs nothing.
        handleFailure(0, request, trackingRecord, commitConn);
        return ProcessResult.PROCESS_SUCCEEDED_COMMIT;
      }
      else
      {
        // Only retry for certain amount of time
        if(toRetry && isRetryEnabled(commitConn) && needRetry(request))
        {
          return ProcessResult.PROCESS_FAILED_ENQUEUE;
        }
        else
        {
          handleFailure(5, request, trackingRecord, commitConn);
          return ProcessResult.PROCESS_FAILED_NO_ENQUEUE;
        }
      }
    }
    catch(Exception e)
    {
      // Any unexpected error drops the request without re-queueing. Tracking state may already
      // have been partly updated.
      m_log.error(e.getMessage(), e);
      return ProcessResult.PROCESS_FAILED_NO_ENQUEUE;
    }
  }

  protected abstract void annotate(Connection conn, String messageKey, ConnectorRequest request, String... args);

  /**
   * Builds a request object from the given source.
   * @param source : request source
   * @param con: connection
   * @return ConnectorRequest built from the source
   * @throws Exception
   */
  public abstract ConnectorRequest generateRequestObject(Object source, Connection con) throws Exception;

  /**
   * Returns true when the request was handled successfully. The tracking record is passed as
   * Object so subclasses can cast it to the type they expect.
   */
  protected abstract boolean processRequest(ConnectorRequest request, Object trackingRecord, boolean toRetry, Connection conn);

  /**
   * Subclasses can override this to limit retries per request. The default always allows another
   * attempt.
   */
  protected boolean needRetry(ConnectorRequest request)
  {
    // Place holder for the sub classes.
    return true;
  }

  /**
   * Records the outcome of a request: skipped requests are logged and
   * annotated, and the dequeue tracking record is updated where needed.
   * 
   * @param failureType : failure type code
   * @param request : request Object
   * @param trackingRecord : contains information about a connector for which last visit is tracked
   * @param conn : database connection
   */
  public void handleFailure(int failureType, ConnectorRequest request, TrackingRecord trackingRecord, Connection conn)
  {
    boolean updateTRLastUpdateflag = false;

    StringBuffer msg = new StringBuffer();
    StringBuffer sufix = new StringBuffer();
    sufix.append(" instanceID=" + request.getInstanceID());
    sufix.append(", requestType=" + ConnectorUtility.getRequestTypeString(request.getRequestType()));
    sufix.append(", connectorGUID=" + request.getConnectorGUID());

    // Codes used are 0 and 5 (finished), 7 (invalid), 1 (out of date), 3 (expired) and 6 (no
    // tracking record). Any other code does nothing. Codes 1 and 6 leave the tracking record
    // unchanged.
    switch(failureType)
    {
    // Case #1: process failed or succeeded
    case 5:
    case 0:
      updateTRLastUpdateflag = true;
      break;
    // Case #2: Skipped because request is invalid
    case 7:
      msg.append("The request is skipped because the request is invalid.");
      // Passing null here as the varargs argument gives annotate a null array rather than an empty
      // one.
      annotate(conn, "SKIP_MSG_REQ_INVALID", request, null);
      msg.append(sufix);
      m_log.info(msg.toString());
      updateTRLastUpdateflag = true;
      break;
    // Case #3: Skipped because out of date
    case 1:
      msg.append("The request is skipped because it's out of date. Request's sequence: " + request.getRequestSeq() + ". Last update sequence: " + trackingRecord.getLastUpdateReqSeq());
      annotate(conn, "SKIP_MSG_TRK_OUT_OF_DATE", request, "" + request.getRequestSeq(), "" + trackingRecord.getLastUpdateReqSeq());
      msg.append(sufix);
      m_log.info(msg.toString());
      break;
    // Case #4: Skipped because the request has expired
    case 3:
      msg.append("The request has expired.");
      annotate(conn, "SKIP_MSG_REQ_EXPIRED", request, null);
      msg.append(sufix);
      m_log.info(msg.toString());
      updateTRLastUpdateflag = true;
      break;
    // Case #5: Skipped because tracking record is missing
    case 6:
      msg.append("Can't process the request because tracking record does not exist.");
      annotate(conn, "SKIP_MSG_TRK_RD_NULL", request, null);
      msg.append(sufix);
      m_log.error(msg.toString());
    }

    // Update the dequeue tracking record
    if(updateTRLastUpdateflag)
    {
      // setTRLastUpdate marks this request as the latest one applied. Later requests with an older
      // sequence are then rejected as out of date.
      TrackingRecordUtil.setTRLastUpdate(trackingRecord, request);
      try
      {
        this.m_trackingTable.updateTrackingRecordDequeue(trackingRecord, conn);
      }
      catch(TrackingTableException e)
      {
        // A failed update is only logged, so the caller's result is unchanged even though the
        // tracking row may be stale.
        m_log.error("Updating tracking record failed. " + e.getMessage(), e);
      }
    }
  }

  /**
   * Create a generic EMEvent object 
   * 
   * @param event : EM Event
   * @param externalID 
   * @param ruleName : Notification rule name
   * @param ruleOwner : notification rule owner 
   * @param conn : db conenction
   * @return EMEvent : Generic object based on EM Event
   * @throws Exception
   */
  protected EMEvent getEMEventObject(EventImpl event, String externalID, String ruleName, String ruleOwner, Connection conn) throws Exception
  {
    //prepare event for connector
    EMEvent emEvent = new EMEvent();

    Locale locale = Locale.getDefault();

    EventMetadataManager metadataMgr = EventMetadataManager.getInstance();

    //System meta data
    EventClass eventClass = metadataMgr.getEventClass(event.getEventClass());

    emEvent.setConnectorGUID(this.connectorId.getInstanceId());
    emEvent.setNotificationRuleOwner(ruleOwner);
    emEvent.setNotificationRuleName(ruleName);

    // An external id of all zeros counts as "none yet", and in that case no external id is set on
    // the event.
    if(externalID != null && !externalID.equals("0000000000000000"))
    {
      emEvent.setExternalEventID(externalID);
    }

    EventSystemAttributesType esa = new EventSystemAttributesType();

    if(event.getActionMsg() != null)
    {
      esa.setActionMessage(event.getActionMsg().getLocalizedMessage(locale));
    }
    esa.setAutoClose(event.getAutoClose());
    esa.setDisplayTZ(event.getDisplayTZ());
    // eventClass is not null-checked, so an event class with no metadata fails here and the
    // exception propagates to the caller.
    esa.setEventClass(eventClass.getLocalizedLabel(locale));
    esa.setEventID(event.getEventID());
    esa.setEventName(event.getEventName());
    esa.setEventURL(ConnectorURLHelper.getMessageURL(event));
    if(event.getMsg() != null)
    {
      String eventMessage = event.getMsg().getLocalizedMessage(locale);

      int maxEvtMsgLength = getMessageSizeLimit(conn);

      // The message is cut to the database limit. For example, with a limit of 256, a
      // 300-character message keeps only its first 256 characters.
      if(eventMessage != null && eventMessage.length() > maxEvtMsgLength)
      {
        eventMessage = eventMessage.substring(0, maxEvtMsgLength);
      }

      esa.setMessage(eventMessage);

    }
    try
    {
      // A date that cannot be converted is left unset, and the rest of the event is still built.
      XMLGregorianCalendar occurredDate = XMLUtil.getXMLGregorianCalendar(event.getOccurredDate());
      if(occurredDate != null)
        esa.setOccurredDate(occurredDate);
      XMLGregorianCalendar reportedDate = XMLUtil.getXMLGregorianCalendar(event.getReportedDate());
      if(reportedDate != null)
        esa.setReportedDate(reportedDate);
    }
    catch(DatatypeConfigurationException e)
    {
      m_log.error(e.getMessage(), e);
    }

    esa.setSequenceID(event.getSequenceID());  
    esa.setSeverity(event.getSeverityCode().getLocalizedLabel(locale));
    esa.setSeverityCode(event.getSeverityCode().toString());

    SourceInfoType sourceInfo = null; 
    EventSource eventSource = event.getSourceInfo();
    if(eventSource != null)
    {
      sourceInfo = new SourceInfoType();
      // The related target is cast to TargetInfoImpl. A null target still yields an empty
      // TargetInfoType.
      sourceInfo.setTargetInfo(getTargetInfoType((TargetInfoImpl)eventSource.getRelatedTargetInfo()));
      // Create source object
      SourceObjInfoType sourceObjInfo = new SourceObjInfoType();
      sourceObjInfo.setObjID(eventSource.getObjID());
      sourceObjInfo.setObjName(eventSource.getObjName());
      sourceObjInfo.setObjOwner(eventSource.getObjOwner());
      sourceObjInfo.setSourceObjSubType(eventSource.getSourceObjSubType());
      sourceObjInfo.setSourceObjType(eventSource.getSourceObjType());
      sourceInfo.setSourceObjInfo(sourceObjInfo);
    }
    esa.setSourceInfo(sourceInfo);

    if(event.getEventCategories() != null)
    {
      for(Category category: event.getEventCategories())
      {
        esa.getEventCategories().add(category.getLabel());
      }
    }

    // Attach system attributes
    emEvent.setSystemAttributes(esa);

    ObjectFactory objFact = new ObjectFactory();

    if(event.getEventContextAttribs() != null)
    {
      EMEvent.EventContextAttributes eventContextAttributes = new EMEvent.EventContextAttributes();
      for(String key : event.getEventContextAttribs().keySet())
      {
        EventContextValue context = (EventContextValue)event.getEventContextAttribs().get(key);
        StringValueType contextStringValue = objFact.createStringValueType();

        contextStringValue.setName(key);

        if(context.getType() == EventContextValue.ContextType.NUMERIC)
        {
          if(context.getNumericValue() != null)
            contextStringValue.setValue(NUMBER.toString(context.getNumericValue().toBytes()));

          JAXBElement<StringValueType> numberAttribute = objFact.createEMEventEventClassSpecificAttributesNumberAttribute(contextStringValue);

          eventContextAttributes.getStringAttributesAndNumberAttributes().add(numberAttribute);

        }
        // string, raw, and other types are handled under the same tag name
        else
        {
          contextStringValue.setValue(context.getStringValue());

          JAXBElement<StringValueType> stringAttribute = objFact.createEMEventEventClassSpecificAttributesStringAttribute(contextStringValue);

          eventContextAttributes.getStringAttributesAndNumberAttributes().add(stringAttribute);
        }
        // The log shows the raw string value even for numeric attributes, so it may differ from
        // what was placed in the event.
        logKeyValue("EventContextValue", key, context.getStringValue());
      }
      emEvent.setEventContextAttributes(eventContextAttributes);
    }

    if(event.getClassSpecificAttribs() != null)
    {
      EMEvent.EventClassSpecificAttributes eventClassSpAttributes = new EMEvent.EventClassSpecificAttributes();
      for(String key : event.getClassSpecificAttribs().keySet())
      {
        AttributeValue attribute = (AttributeValue)event.getClassSpecificAttribs().get(key);
        StringValueType contextStringValue = objFact.createStringValueType();
        DateValueType contextDateValue = objFact.createDateValueType();
        switch(attribute.getDataType())
        {
        case STRING:
        case NUMBER:
        case RAW:
          contextStringValue.setName(key);
          // This value is overwritten on the next line. The localized class attribute value is
          // what ends up in the event.
          contextStringValue.setValue(attribute.getStringValue());
          contextStringValue.setValue(event.getLocalizedClassAttributeValue(locale, key));
          JAXBElement<StringValueType> stringAttribute = objFact.createEMEventEventClassSpecificAttributesStringAttribute(contextStringValue);
          eventClassSpAttributes.getStringAttributesAndNumberAttributesAndRawAttributes().add(stringAttribute);
          break;
        case DATE:
          try
          {
            contextDateValue.setName(key);
            XMLGregorianCalendar dateValue = XMLUtil.getXMLGregorianCalendar(attribute.getDateValue());
            contextDateValue.setValue(dateValue);
            JAXBElement<DateValueType> dateAttribute = objFact.createEMEventEventClassSpecificAttributesDateAttribute(contextDateValue);
            eventClassSpAttributes.getStringAttributesAndNumberAttributesAndRawAttributes().add(dateAttribute);
          }
          catch(DatatypeConfigurationException e)
          {
            m_log.error(e.getMessage(), e);
          }
          break;
        default:
          m_log.error("Invalid attribute data type : " + attribute.getDataType());
          break;
        }
        // For DATE attributes the string holder is never filled, so this logs null.
        logKeyValue("EventClassSpecificAttributes", key, contextStringValue.getValue());
      }
      emEvent.setEventClassSpecificAttributes(eventClassSpAttributes);
    }

    // Add variables
    HashMap<String, String> variables = ConfigurationManager.getProperties(this.connectorId, "ConnectorVariable", conn);

    // ConnectorVariable properties are copied as name/value variables. Iteration order follows
    // HashMap order, so it is not stable.
    for(String key : variables.keySet())
    {
      String value = variables.get(key);
      VariableType variable = new VariableType();
      variable.setVariableName(key);
      variable.setVariableValue(value);
      emEvent.getConnectorVariables().add(variable);
    }

    // Add properties
    HashMap<String, String> properties = ConfigurationManager.getProperties(this.connectorId, "Configuration", conn);

    for(String key : properties.keySet())
    {
      String value = properties.get(key);
      PropertyType property = new PropertyType();
      property.setName(key);
      property.setValue(value);
      emEvent.getProperties().add(property);
    }

    return emEvent;
  }

  /**
   * DebugMessage for key value pair of variables
   * @param msg
   * @param key
   * @param value
   */
  private void logKeyValue(String msg, String key, String value)
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug(msg + " key=" + key + " and value= " + value);
    }
  }

  /**
   * translate TargetInfoImpl to TargetInfoType
   * @param targetImpl : target
   * @return TargetInfoType : translated object
   */
  protected TargetInfoType getTargetInfoType(TargetInfoImpl targetImpl)
  {
    Locale locale = Locale.getDefault();
    TargetInfoType tit = new TargetInfoType();
    if(targetImpl != null)
    {

      if(m_log.isDebugEnabled())
      {
        m_log.debug("Target GUID is =" + targetImpl.getTargetGUID());
        m_log.debug("Target Name is =" + targetImpl.getTargetName());
        m_log.debug("Target Type is =" + targetImpl.getTargetType());
        m_log.debug("Target Type Label(locale) is =" + targetImpl.getTargetTypeLabel(locale));
        m_log.debug("Target Host is =" + targetImpl.getTargetHost());
      }

      tit.setTargetGUID(targetImpl.getTargetGUID());
      tit.setTargetName(targetImpl.getTargetName());
      tit.setTargetType(targetImpl.getTargetType());
      tit.setTargetTypeLabel(targetImpl.getTargetTypeLabel(locale));
      tit.setTargetURL(ConnectorURLHelper.getTargetURL(targetImpl));
      PropertyType propType = new PropertyType();
      // The host is always added as the first property, named by the localized TARGET_HOST
      // message. User-defined properties follow in list order.
      propType.setName(ConnectorUtility.getConnectorMsg("TARGET_HOST"));
      propType.setValue(targetImpl.getTargetHost());
      tit.getTargetProperties().add(propType);
      List<UserDefTargetProp> props = targetImpl.getUDTProps();
      if(props != null)
      {
        for(UserDefTargetProp prop : props)
        {
          // Log target properties
          if(m_log.isDebugEnabled())
          {
            m_log.debug("Target property key is =" + prop.getPropName());
            m_log.debug("Target property value is =" + prop.getPropValue());
            m_log.debug("Target property localized prop name is =" + prop.getLocalizedPropName());
            m_log.debug("Target property getPropLabel is =" + prop.getPropLabel());
            m_log.debug("Target property PropNLSId() is =" + prop.getPropNLSId());
          }
          propType = new PropertyType();
          propType.setName(prop.getLocalizedPropName());
          propType.setValue(prop.getPropValue());
          tit.getTargetProperties().add(propType);
        }
      }
    }
    return tit;
  }
}
