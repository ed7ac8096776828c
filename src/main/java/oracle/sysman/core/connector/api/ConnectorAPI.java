package oracle.sysman.core.connector.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.connector.cmconnector.ChangeManagementConnector;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.DataAccessUtil;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.data.TrackingRecordManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.ConnectorEnqueue;
import oracle.sysman.core.connector.common.queue.ConnectorEnqueueException;
import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.eventconnector.EventConnector;
import oracle.sysman.core.connector.framework.Connector;
import oracle.sysman.core.connector.framework.InvokeMethodResult;
import oracle.sysman.core.connector.ticketingconnector.TicketingConnector;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * ConnectorAPI.java
 *
 * This class provides an API for use by external code to communicate with the
 * Connector components.
 * 
 */

public class ConnectorAPI
{
  // ***************************** Constants *******************************

  // Connector categories.
  public static final String s_EVENT_CONNECTOR          = "EventConnector";
  public static final String s_TICKETING_CONNECTOR      = "TicketingConnector"; 
  public static final String s_CHANGEMANAGEMENT_CONNECTOR = "ChangeManagementConnector";

  public static final String s_XML                      = "XML";

  // Map key names
  public static final String s_CONNECTOR_GUID           = "ConnectorGUID";
  public static final String s_INSTANCE_ID              = "InstanceID";
  public static final String s_REQUEST_OCCUR_TS         = "RequestOccurTS";
  public static final String s_REQUEST_TYPE             = "RequestType";
  public static final String s_PUBLISH_ACTION_ID        = "PublishActionID";
  
  // Requests Types
  public static final String s_CCC_OUTBOUND  = "CCC_OUTBOUND";
  public static final String s_CCC_INBOUND   = "CCC_INBOUND";
  public static final String s_TC_INBOUND    = "TC_INBOUND";

  // ***************************** Variables *******************************

  private static final Log4jLogger log = Log4jLogger.getInstance(ConnectorAPI.class);

  /**
   * Delegate an incident creation request to the ticketing connector.
   * 
   * @param incidentObj The incident object.
   * @param eventObj The event object.
   * @param deviceName The device name in the form connectorGUID$internalName, or null/empty.
   * @param ruleName The name of the rule.
   * @param ruleOwner The owner of the rule.
   * @param conn The connection to the DB.
   * @throws ConnectorException Any error that occurred during processing will be
   *           repackaged as a ConnectorException.
   */
  public static void delegateIncidentRequest(Object incidentObj, Object eventObj, String deviceName,
                                             String ruleName, String ruleOwner, Connection conn)
    throws ConnectorException
  {
    // Generate the connector id from the incident.
    ConnectorId connectorID;

    String connectorGUID = null;
    String internalName  = null;
    String templateGUID  = null;
    
    IncidentImpl incident = (IncidentImpl)incidentObj;

    // The request is delegated to the ticketing connector selected by the connector GUID.

    if(incident == null)
      throw new ConnectorException("The incident object is null.");
    
    // incidents generated from rule(nonSDK incidents) will pass the deviceName in format <connector guid>$<internal name of the template>
    // so parse the values and get connector guid and template guid passed from there
    if (deviceName != null && !deviceName.equals("")) 
      {
        // Only a non-empty name is parsed here. If it has no "$", indexOf returns -1 and
        // substring(0, -1) throws StringIndexOutOfBoundsException, which is not caught in this
        // method.
        int index = deviceName.indexOf("$");
        // pass the unconverted connector guid, as it is stored in the repository.
        connectorGUID = deviceName.substring(0, index);
        // Everything after the first "$" becomes the internal name, so "abc$x$y" gives connector
        // GUID "abc" and internal name "x$y".
        internalName = deviceName.substring(index + 1);
        
        try
        {
          // A SQLException here is logged and rethrown as a ConnectorException, so no annotation
          // is written on this path.
          templateGUID = TemplateManager.getTemplateGUID(connectorGUID, internalName , 2, conn);
        }
        catch (SQLException e)
        {
          log.error(e.getMessage());
          throw new ConnectorException(e);
        }
      }
      else 
      {
        // No device name was passed: look up the outbound tracking record of the incident
        // to find the connector GUID and template GUID, and use the template only if it still exists.
         PreparedStatement stmt = null;
         ResultSet rs = null;

         // Category 0 picks the tracking record the incident already has. Only the first row
         // returned is used.
         String sql = "select connector_guid, template_guid from em_cntr_tracking_record where instance_id = ?"
              + " and category = " + 0;
          
          try
          {
            stmt = conn.prepareCall(sql);         
            // The instance id column is matched against the incident id converted to text.
            stmt.setString(1, String.valueOf(incident.getIncidentID()));
            rs = stmt.executeQuery();
            
            if (rs.next()) 
            {
              connectorGUID = rs.getString(1);
              // The template GUID is kept only while TemplateManager still reports it as existing.
              // Otherwise it stays null, and further down that leads to the template-not-found
              // annotation rather than a ticket request.
              templateGUID = (TemplateManager.isExists(connectorGUID,rs.getString(2), conn))?rs.getString(2):null;
            }
          }                   
         catch (Exception e) 
         {
           // Any failure in the lookup, including a failure inside TemplateManager.isExists,
           // aborts the whole request.
           throw new ConnectorException(e);
         } 
         finally 
         {
           // The statement and result set are closed on both the success path and the exception
           // path.
           JDBCUtil.close(stmt, rs);
         } 
      }
    
    // Get the connector id for the incident.
    try
    {
    	// Failure to resolve the GUID, including a null GUID when no tracking row was found, is
    	// logged and treated the same as an unknown device.
    	connectorID = DataAccessUtil.getConnectorId(connectorGUID, conn);
    }
    catch (Exception e)
    {
    	log.error(e);
    	connectorID = null;
    }
    
    // Try to submit the request to the appropriate connector.
    try
    {
      // An id without an instance id is handled as a missing device, not as an error.
      if(connectorID != null && connectorID.getInstanceId() != null)
      {
        // if no corresponding template is found, the 
        // incident is annotated with the error and there is no action taken further
        if(templateGUID == null)
        {
          log.error("Ticket template either not registered or deleted for incident "+incident.getIncidentID()
                    + " connectorGUID =" + connectorGUID+" templateGUID ="+templateGUID);
          // set the annotation
          ConnectorUtility.annotateIncident(conn, incident.getIncidentID(), "CNTR_TEMPLATE_NOT_FOUND");
          // The commit makes the annotation last, because this method returns normally and the
          // caller may not commit.
          conn.commit();
        }
        else
        {
          TicketingConnector cntr = new TicketingConnector(connectorID);
          cntr.handleOutboundRequest(incidentObj, eventObj, templateGUID, false, ruleName, ruleOwner, conn);
        }
      }
      // in case the device is not found in the mapping, the 
      // incident is annotated with the error and there is no action taken further
      else
      {
        log.error("Ticket device context is null and no device is recorded in the tracking table "
            + "either for incident "+incident.getIncidentID()+  " connectorGUID =" + connectorGUID );
        // set the annotation
        ConnectorUtility.annotateIncident(conn, incident.getIncidentID(), "CNTR_DEVICE_NOT_FOUND");
        // This commit is needed for the same reason as the one above: the method returns normally
        // and the annotation would otherwise be lost.
        conn.commit();
      }       
    }
    catch (Exception e)
    {
      // Every failure in this block, including a failed commit or annotation, is rethrown as a
      // ConnectorException.
      log.error(e.getMessage());
      throw new ConnectorException(e);
    }
  }

  // Overloaded version that returns the result of the connector invocation
  public static InvokeMethodResult delegateIncidentRequest(Object incidentObj, String connectorGUID,
                                                      String templateGUID, Connection conn)
    throws Exception 
  {
    // Unlike the first overload, this one does no lookup of a tracking record or template. The
    // caller must supply both GUIDs. Exceptions propagate unwrapped, except for this null check.
    if(incidentObj == null)
      throw new ConnectorException("The incident object is null.");
    
    ConnectorId connectorID = DataAccessUtil.getConnectorId(connectorGUID, conn);
    TicketingConnector cntr = new TicketingConnector(connectorID);

    // The true flag and the null event and rule values separate this call from the rule-driven
    // path above. The connector's result is read back only after this call returns.
    cntr.handleOutboundRequest(incidentObj, null, templateGUID, true, null, null, conn);

    return cntr.getResult();
  }

  /**
   * Delegate an event request to the appropriate connector.
   * 
   * @param eventObj the event object.
   * @param connectorGUID the GUID of the connector handling the event
   * @param ruleName the name of the rule
   * @param ruleSetName the name of the rule set
   * @param ruleOwner the owner of the rule
   * @param conn The connection to the DB.
   * @throws ConnectorException Any error that occurred during processing will be
   *           repackaged as a ConnectorException.
   */
  public static void delegateEventRequest(Object eventObj, String connectorGUID, String ruleName,
                                          String ruleSetName, String ruleOwner, Connection conn)
    throws ConnectorException
  {
    // Every failure after the null check is wrapped in a ConnectorException, including an unknown
    // connector GUID.
    if(eventObj == null)
      throw new ConnectorException("The event object is null.");

    try
    {
      ConnectorId connectorId = DataAccessUtil.getConnectorId(connectorGUID, conn);
      EventConnector cntr = new EventConnector(connectorId);
      cntr.handleOutboundRequest(eventObj, ruleName, ruleSetName, ruleOwner, conn);
    }
    catch (Exception e)
    {
      throw new ConnectorException(e);
    }
  }


  /**
   * Checks the request map in this order: GUID, instance id, external ticket id (TC_INBOUND only),
   * timestamp, type, and type-specific keys. A request that passes all checks is then routed to a
   * change management or ticketing connector and enqueued. Every rejection uses code EM-02862.
   */
  public static void delegateRequest(HashMap<String, Object> map, Connection conn)
    throws ConnectorException
  {
   
    // A null map and an empty map are both rejected by the final else branch.
    if(map != null && !map.isEmpty())
    {
      // Validate ConnectorGUID
      String connectorGUID = (String) map.get(s_CONNECTOR_GUID);
      if (connectorGUID == null)
      {
        throw new ConnectorException("ConnectorGUID is null","EM-02862");
      }
      // Validate InstanceID
      String instanceID = (String) map.get(s_INSTANCE_ID);
      String requestType = (String) map.get(s_REQUEST_TYPE);

      if (instanceID == null)
      {
        throw new ConnectorException("InstanceID is null","EM-02862");
      }
      // Additional check for external instance id.
      else if (s_TC_INBOUND.equals(requestType) && TrackingRecordManager.getExternalInstanceEID(instanceID, connectorGUID, conn) == null)
      {
          throw new ConnectorException("Ticket GUID is invalid","EM-02862");
      }
      
			// Validate RequestOccurTS
			Date requestOccurTS = (Date) map.get(s_REQUEST_OCCUR_TS);
			// The map values must already be of the declared types. A value of another type causes
			// a ClassCastException, which is not wrapped.
			if (requestOccurTS == null)
			{
				throw new ConnectorException("RequestOccurTS is null", "EM-02862");
			}

			// Validate request type
			if (requestType == null)
			{
				throw new ConnectorException("RequestType is null", "EM-02862");
			}
			else if (!(requestType.equals(s_CCC_OUTBOUND)) && 
					!(requestType.equals(s_CCC_INBOUND))     && 
					!(requestType.equals(s_TC_INBOUND)))
			{
				throw new ConnectorException("RequestType " + requestType + " is invalid", "EM-02862");
			}

			// Validate third-party specific parameters
			if (requestType.equals(s_CCC_OUTBOUND))
			{
				// Validate the required parameters for CCC connector outbound
				// requests here

				// Validate PublishActionID
				String actionID = (String) map.get(s_PUBLISH_ACTION_ID);
				if (actionID == null)
				{
					throw new ConnectorException("PublishActionID is null", "EM-02862");
				}
			}

			// Although Connector GUID is the constant length 16 bytes, it is
			// accepted here
			// as a 32 bytes hexadecimal characters string. If a request failed
			// to get a
			// category Id from Connector Guid, it is considered as invalid.
			try
			{
				if (log.isDebugEnabled())
					log.debug("connectorGUID is " + connectorGUID);
				// Get the connector id object and the actual connector.
				ConnectorId connectorId = DataAccessUtil.getConnectorId(
						connectorGUID, conn);
				// The category string must equal one of the category constants above. An event
				// connector GUID is rejected further down.
				String category = connectorId.getCategoryId();
				if (log.isDebugEnabled())
					log.debug("category is " + category);
				Connector connector = null;

				// EID can not be retrieved here until a fake ConnectorRequest
				// object was created

				if (s_CHANGEMANAGEMENT_CONNECTOR.equals(category))
					connector = new ChangeManagementConnector(connectorId);
				else if (s_TICKETING_CONNECTOR.equals(category))
					connector = new TicketingConnector(connectorId);
				else
					throw new ConnectorException("ConnectorGUID "
							+ connectorGUID + " is not a valid ticketing or "
							+ "change management connector", "EM-02862");

				// generate request object and enqueue it
				ConnectorRequest request = connector.generateRequestObject(map,
						conn);

				TrackingRecord trackingRecord = null;

				// Requests of type 1 skip the pre-enqueue processing. For other
				// requests that arrive before the incident request which creates
				// or associates the incident with a ticket/request in the third
				// party, ConnectorEnqueue.preEnqueueProcess returns null.
				if (request.getRequestType() != 1)
					trackingRecord = ConnectorEnqueue.preEnqueueProcess(
							request, TrackingTable.getInstance(), conn);

				// If this is a new incident record to be tracked, or a valid
				// ticketing request to be enqueued
				if ((request.getRequestType() == 1)
						|| trackingRecord != null)
				{
					try
					{
						String queueName = ConnectorUtility
								.returnQueueName(request.getInstanceID());
						// The queue is chosen from the instance id. Priority 0 is passed here.
						ConnectorEnqueue.enqueue(request, queueName,
								0, conn);
						// The commit comes only after a successful enqueue. An enqueue failure
						// forces a rollback before it is rethrown, so a partial enqueue is not
						// kept.
						conn.commit();
					}
					catch (ConnectorEnqueueException e)
					{
						JDBCUtil.forceTransactionRollback(conn);
						throw e;
					}
				}
			}
			catch (ConnectorException ch)
			{
				log.error("ConnectorException when delegateRequest.", ch);
				// ConnectorExceptions are rethrown unchanged so their codes are kept. All other
				// exceptions are wrapped with EM-02862.
				throw ch;
			}
			catch (Exception e)
			{
				throw new ConnectorException("Failed to delegate request.", e,
						"EM-02862");
			}
		}
		else
		{
			throw new ConnectorException("Parameter map is null or empty","EM-02862");
    }

  }
 
  public static HashMap<String,String> getConfiguredConnectorsByCategory(
      String category, Connection conn) throws ConnectorException 
  {

    // Only the three category constants are accepted. A null category is rejected here as well.
    if (!s_CHANGEMANAGEMENT_CONNECTOR.equals(category)
        && !s_TICKETING_CONNECTOR.equals(category)
        && !s_EVENT_CONNECTOR.equals(category))
    {
      throw new ConnectorException("Category specified is invalid: " + category,"EM-02862");
    }

    HashMap<String,String> connectors = null;

    // Query connectors based on category
    try 
    {
      connectors = DataAccessUtil.getConfiguredConnectorsByCategory(category, conn);
    }
    catch (Exception e) 
    {
      log.error("Failed to get configured connectors for category " + category + ". ", e);
      // Lookup failures use code EM-02863, which keeps them apart from the EM-02862 code used for
      // rejected input.
      throw new ConnectorException("Failed to get configured connectors for category " + category + ". ", e,"EM-02863");
    }

    return connectors;

  }

  /**
   * Gets an ticket from the given instance ID
   * 
   * @param instanceID the instance GUID of the ticket to get
	 * @param conn the connection object to use
   * 
   * @return the ticket requested or null if no ticket exists with the supplied
   *         instance GUID
   */
  public static Ticket getTicket(String instanceID, Connection conn) 
  {

    // Only category 0 records are read. The map keys are the literal names used below.
    HashMap<String,String> ticketMap = TrackingRecordManager.getTicketInfo(instanceID,
          0, conn);
    Ticket ticket = null;
    
    if (ticketMap != null) 
    {
      ticket = new Ticket(ticketMap.get("TicketId"),
          ticketMap.get("TicketURL"), 
          ticketMap.get("TicketStatus"));

      if(log.isDebugEnabled())
      {
        log.debug(
            "TicketId"     + " : " + ticket.getTicketID()     + "\n" + 
            "TicketURL"    + " : " + ticket.getTicketURL()    + "\n" +
            "TicketStatus" + " : " + ticket.getTicketStatus());      
      }
    }

    return ticket;
  }

  /**
   * Gets the connector type name (like OEMHelpdesk)
   * when the connector name is given
   * 
   * @param deviceName the connector name
   * @param conn the connection object to use
   * 
   * @return the connector type name or null if nothing was found from the database
   * @throws Exception throw the exception out
   */
  public static String getConnectorTypeName(final String deviceName, final Connection conn) throws Exception
  {
    final String sql = "SELECT t.CONNECTOR_TYPE_NAME FROM mgmt_connector c, mgmt_connector_type t WHERE c.connector_type_guid = t.connector_type_guid AND c.connector_name = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String connectorTypeName = null;
    
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, deviceName);
      rs = stmt.executeQuery();
      
      // This branch throws if the driver returns a null result set. If no row is found, the method
      // returns null rather than throwing.
      if(rs==null)
      {
        throw new Exception("No record returned for connector instance query.");
      }
      // If several connectors share the name, only the first row returned is used.
      if(rs.next())
      {
        connectorTypeName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return connectorTypeName;
  }
  
  /**
   * Gets a connector device display name (like Remedy: OEM Support Magic)
   * when the device name is not empty
   * 
   * @param conn the connection object to use
	 * @param deviceName the device name in the form connectorGUID$internalName
   * 
   * @return the display name or the original device name
   * @throws Exception shouldn't happen
   */
	public static String getConnectorDeviceDisplayName(Connection conn, String deviceName) throws Exception
	{
	  // guid$template pattern?
	  if( log.isDebugEnabled() )
	  {
  	  log.debug("Called getConnectorDeviceDisplayName with "+deviceName);
	  }
	  
	  // Any name that cannot be resolved is returned unchanged, including null, a name without
	  // "$", a name with an empty part, a name with no match, or a lookup that failed with a
	  // SQLException.
	  if (deviceName != null && deviceName.length() > 0)
	  {
  		int index  = deviceName.indexOf("$");
  		if(index!=-1)
  		{
    		String connectorGUID = deviceName.substring(0, index);
    		String internalName = deviceName.substring(index+1);
    
    		if(connectorGUID.length()>0 && internalName.length()>0)
          {
            String sql = "select c.connector_name, t.template_name " + " from mgmt_connector c, mgmt_connector_templates t "
                + " where c.connector_guid = t.connector_guid " + " and c.connector_guid = hextoraw(?) "
                + " and t.internal_name= ? ";

            PreparedStatement stmt = null;
            ResultSet rs = null;

            try
            {
              stmt = conn.prepareStatement(sql);
              // The GUID is passed as text and turned into raw bytes in SQL by hextoraw, so it
              // must be a hex string.
              stmt.setString(1, connectorGUID);
              stmt.setString(2, internalName);
              rs = stmt.executeQuery();
              if (rs != null && rs.next())
              {
                // The result has the form "connector : template", for example "Helpdesk :
                // Default". A null name column would throw a NullPointerException from trim().
                return rs.getString(1).trim() + " : " + rs.getString(2).trim();
              }
              log.error("The device name passed doesn't exist.");
            }
            catch (SQLException e)
            {
              log.error("Exception while fetching " + e.getMessage());
            }
          finally
            {
              JDBCUtil.close(stmt, rs);
            }
          }
    	}	  
	  }
	  
	  // show the device name as it is
	  log.error("The device name passed is null or not in proper format" + deviceName);
	  return deviceName;
	}
}
