/*
 * Builds and sends outbound compliance publish requests for a connector. publishCSMetaData looks
 * up display names for the connector, the target type and an optional target and facet. It
 * marshals them with JAXB into XML, wraps that XML as a DOM with routing fields in a request map,
 * and hands the map to ConnectorAPIProxy on the caller's connection. The publishBy methods and
 * publishAllCSData instead call the em_ccc_changerequest PL/SQL package to report association or
 * connector changes. The static count is shared state: the payload ID reads it before the request
 * map increments it, so in one publish call the payload ID carries n and the instance ID n+1.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBException;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.gccompliance.model.backend.api.changeRequest.ConnectorAPIProxy;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.XmlUtil;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishCSData.CSDataType;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishCSData.ObjectFactory;
import oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishCSData.PublishCSData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class MetadataManager
{
	/**
	 * Used only for fine-level tracing of the request map; the isFineEnabled checks skip building
	 * the log strings otherwise.
	 */
	private static Logger logger = Logger.getLogger(MetadataManager.class);
	
  /**
   * Compared with equalsIgnoreCase when choosing the payload slot, so "adddata" also selects the
   * add slot; an action matching none of the three leaves every slot unset.
   */
  public static String PUBLISHACTION_ADD = "AddData";
  static String PUBLISHACTION_UPDATE = "UpdateData";
  public static String PUBLISHACTION_DELETE = "DeleteData";
  
  /**
   * Static and shared by every caller of the class; only populateCCCPublishCSDataRequestMap
   * increments it, once per map built, and both ID builders append its current value.
   */
  public static int count = 0;

  /**
   * Each call builds a new ObjectFactory and returns a fresh, empty JAXB root with no connector,
   * ID or data slot set.
   */
  private static PublishCSData getPublishCSDataObject() {
    ObjectFactory objFactory = new ObjectFactory();
    PublishCSData data = objFactory.createPublishCSData();
    return data;
  }

  /**
   * Returns a fresh, empty data element; the caller attaches facet, target and target type to it
   * before placing it in a slot.
   */
  private static CSDataType getCSDataObject() {
    ObjectFactory objFactory = new ObjectFactory();
    CSDataType data = objFactory.createCSDataType();
    return data;
  }

  /**
   * Looks up display names for the given IDs and fills a PublishCSData whose add, update or delete
   * slot depends on actionType. Names that are not found stay as empty strings. Throws a
   * RuntimeException wrapping the SQLException if any query fails.
   */
  private static PublishCSData populatePublishCSDataObject(Connection conn,
                                                           String actionType,
                                                           String targetType,
                                                           String targetGuid,
                                                           Integer facetId,
                                                           String connectorGuid,
                                                           String publishActionDetailID) {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      String sql;
      // The connector lookup runs on every call; when no row matches, the connector name stays
      // empty while its GUID is still set.
      sql = "select t.connector_name from mgmt_connector t where t.connector_guid=?";
      ps = conn.prepareStatement(sql);
      ps.setString(1, connectorGuid);
      rs = ps.executeQuery();
      String connectorName = "";
      if (rs.next())
        connectorName = rs.getString(1);

      // Each result set and statement is closed before the variables are reused for the next
      // query, because the finally block only sees the last pair.
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);

      PublishCSData publishCSData = getPublishCSDataObject();
      CSDataType csData = getCSDataObject();
      // A null facet ID skips the facet lookup entirely, so the payload has no Facet element
      // rather than one with empty names.
      if (facetId != null) {
        sql =
            "select t.facet_dname from em_ccc_facet t where t.facet_id=?";
        ps = conn.prepareStatement(sql);
        ps.setInt(1, facetId);
        rs = ps.executeQuery();
        String facetDisplayName = "";
        if (rs.next()) {
          facetDisplayName = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(ps);
        CSDataType.Facet csFacet = new CSDataType.Facet();
        csFacet.setFacetID(facetId.toString());
        csFacet.setFacetDisplayName(facetDisplayName);
        csData.setFacet(csFacet);
      }
      // Same rule for the target: a null GUID means no Target element and no query against
      // mgmt_targets.
      if (targetGuid != null) {
        sql =
            "select t.target_name from mgmt_targets t where t.target_guid=?";
        ps = conn.prepareStatement(sql);
        ps.setString(1, targetGuid);
        rs = ps.executeQuery();
        String targetDisplayName = "";
        if (rs.next()) {
          targetDisplayName = rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(ps);
        CSDataType.Target csTarget = new CSDataType.Target();
        csTarget.setTargetGUID(targetGuid);
        csTarget.setTargetDisplayName(targetDisplayName);
        csData.setTarget(csTarget);
      }
      // The target type lookup is unconditional; a null targetType matches no row under SQL
      // equality, leaving an empty display name.
      sql =
          "select t.type_display_name from mgmt_target_types t where t.target_type=?";
      ps = conn.prepareStatement(sql);
      ps.setString(1, targetType);
      rs = ps.executeQuery();
      String targetTypeDisplayName = "";
      if (rs.next()) {
        targetTypeDisplayName = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
      CSDataType.TargetType csTargetType = new CSDataType.TargetType();
      csTargetType.setTargetTypeInternalName(targetType);
      csTargetType.setTargetTypeDisplayName(targetTypeDisplayName);
      csData.setTargetType(csTargetType);
      PublishCSData.Connector localConnector =
        new PublishCSData.Connector();
      localConnector.setConnectorGUID(connectorGuid);
      localConnector.setConnectorName(connectorName);
      publishCSData.setConnector(localConnector);
      // Example: detail ID "P7", count 3 and time 5000 give "P7:35000"; the count and the millis
      // are appended with no separator between them.
      StringBuilder uniquePublishActionDetailID =
        new StringBuilder().append(publishActionDetailID).append(":").append(count).append(Calendar.getInstance().getTimeInMillis());
      publishCSData.setPublishActionDetailID(uniquePublishActionDetailID.toString());
      // Only one slot is set; the data element built above goes into add, update or delete
      // according to the action name.
      if (actionType.equalsIgnoreCase(PUBLISHACTION_ADD))
        publishCSData.setAddData(csData);
      else if (actionType.equalsIgnoreCase(PUBLISHACTION_UPDATE))
        publishCSData.setUpdateData(csData);
      else if (actionType.equalsIgnoreCase(PUBLISHACTION_DELETE))
        publishCSData.setDeleteData(csData);

      return publishCSData;
    } catch (SQLException e) {
      throw new RuntimeException("Could not read display names for the publish payload", e);
    } finally {
      // Closes whichever statement and result set were opened last, so a query that throws midway
      // still releases its resources.
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
  }

  /**
   * Returns the marshalled XML, or null when JAXB marshalling fails after printing the stack
   * trace; a RuntimeException from the lookups is not caught here and reaches the caller.
   */
  public static String getPublishCSDataXml(Connection conn,
                                           String actionType,
                                           String targetType,
                                           String targetGuid,
                                           Integer facetId,
                                           String connectorGuid,
                                           String publishActionDetailID) {
    try {
      PublishCSData publishCSData =
        populatePublishCSDataObject(conn, actionType, targetType,
                                    targetGuid, facetId, connectorGuid,
                                    publishActionDetailID);
      String xmlContent =
        XmlUtil.marshall("oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishCSData",
                         publishCSData);

      return xmlContent;
    } catch (JAXBException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * If the XML came back null, an Exception is thrown and no request map is built or
   * delegated.
   */
  public static void publishCSMetaData(Connection conn,
                                       String connectorGuid,
                                       String publishActionDetailID,
                                       String actionType,
                                       String targetType,
                                       String targetGuid,
                                       Integer facetId) throws Exception 
                                       {
    String xml = "";
    xml =
        getPublishCSDataXml(conn, actionType, targetType, targetGuid,
                            facetId, connectorGuid,
                            publishActionDetailID);

    if (xml == null)
      throw new Exception("Could not marshal the publish payload");

    // Built only after the XML exists; this call also increments count, so the instance ID differs
    // from the payload's own detail ID.
    HashMap<String, Object> m_CCCPublishCSData_RequestMap =
      populateCCCPublishCSDataRequestMap(xml, connectorGuid,
                                         publishActionDetailID);

    // The request map is delegated on the same connection that was used for the display-name
    // lookups.
    ConnectorAPIProxy.delegateRequest(m_CCCPublishCSData_RequestMap, conn);

  }

  /**
   * Sends the target and its facet IDs to the PL/SQL procedure as an EM_CCC_INTEGER_ARRAY
   * collection; a null list returns without any call, while an empty list still calls it with an
   * empty array.
   */
  public static void publishByTargetFacet(Connection connection, String targetGuid, List<Integer> facetList) throws SQLException
  {
    if (facetList == null)
      return;
    CallableStatement call = null;
    try
    {
      call = connection.prepareCall(" BEGIN " +
                                    "em_ccc_changerequest.notifyAssociationChanged( " +
                                    "    p_target_guid       => ?,  " +
                                    "    p_facets            => ?); end; ");
      // The descriptor is resolved on this connection, so the collection type must be visible to
      // its schema or createDescriptor throws SQLException.
      ArrayDescriptor adFacetIdArray = ArrayDescriptor.createDescriptor("EM_CCC_INTEGER_ARRAY", connection);
      ARRAY arrayFacetId = new ARRAY(adFacetIdArray, connection, facetList.toArray());
  
      call.setString(1, targetGuid);
      call.setArray(2, arrayFacetId);   
      call.execute();
    } finally
    {
      // The callable statement is closed even when execute throws; the SQLException itself
      // propagates to the caller.
      JDBCUtil.close(call);
    }
  }  


  /**
   * Like publishByTargetFacet but passes rule GUIDs as an EM_CCC_GUID_ARRAY through p_rules; a
   * null list returns early.
   */
  public static void publishByTargetRule(Connection connection, String targetGuid, List<String> ruleList) throws SQLException
  {
    if (ruleList == null)
      return;
    CallableStatement call = null;
    try
    {
      call = connection.prepareCall(" BEGIN " +
                                    "em_ccc_changerequest.notifyAssociationChanged( " +
                                    "    p_target_guid       => ?,  " +
                                    "    p_rules            => ?); end; ");
      ArrayDescriptor adRuleIdArray = ArrayDescriptor.createDescriptor("EM_CCC_GUID_ARRAY", connection);
      ARRAY arrayRuleId = new ARRAY(adRuleIdArray, connection, ruleList.toArray());
  
      call.setString(1, targetGuid);
      call.setArray(2, arrayRuleId);   
      call.execute();
    } finally
    {
      JDBCUtil.close(call);
    }
  }  

  /**
   * Calls the same procedure with only p_target_guid bound by name.
   */
  public static void publishByTarget(Connection connection, String targetGuid) throws SQLException
  {
    CallableStatement call = null;
    try
    {
      call = connection.prepareCall(" BEGIN " +
                                    "em_ccc_changerequest.notifyAssociationChanged( " +
                                    "    p_target_guid       => ?); end; "); 
  
      call.setString(1, targetGuid);
      call.execute();
    } finally
    {
      JDBCUtil.close(call);
    }
  }    
  
  /**
   * Reports a connector as configured by passing its GUID to notifyConnectorConfigured; SQL errors
   * propagate after the statement is closed.
   */
  public static void publishAllCSData(Connection connection, String connectorGuld) throws SQLException
  {
    CallableStatement call = null;
    try
    {
      call = connection.prepareCall(" BEGIN " +
                                    "em_ccc_changerequest.notifyConnectorConfigured( " +
                                    "    p_connector_guid       => ?); end; "); 
  
      call.setString(1, connectorGuld);
      call.execute();
    } finally
    {
      JDBCUtil.close(call);
    }
  }  
	
  /**
   * Increments count, strips the standalone attribute, parses the XML into a DOM and returns a new
   * map with the keys XML, ConnectorGUID, InstanceID, RequestOccurTS, PublishActionID and
   * RequestType. A null xmlContent throws NullPointerException at the replace call.
   */
  public static HashMap<String, Object> populateCCCPublishCSDataRequestMap(String xmlContent,
                                                                           String connectorGuid,
                                                                           String publishActionDetailID) throws Exception {
	count++;
	// Removes the exact text standalone="yes" with its leading space wherever it occurs, so the
	// declaration JAXB writes reaches the DOM parser without that attribute.
	xmlContent = xmlContent.replace(" standalone=\"yes\"", "");
    if(logger.isFineEnabled())
    {
    	logger.fine("***************Start DelegateRequest Map: "+count+"***************");
    	logger.fine(xmlContent);
    }

    HashMap<String, Object> m_CCCPublishCSData_RequestMap =
      new HashMap<String, Object>();
    m_CCCPublishCSData_RequestMap =
        new HashMap<String, Object>();
    // The map carries the parsed DOM, not the string; any exception from convertStringToDOM
    // propagates out of this method.
    m_CCCPublishCSData_RequestMap.put("XML",
                                      XmlUtil.convertStringToDOM(xmlContent));
    m_CCCPublishCSData_RequestMap.put("ConnectorGUID",
                                      connectorGuid);
    // The counter and the time in millis make the instance ID unique.
    StringBuffer instanceId = new StringBuffer().append(publishActionDetailID)
    .append(":").append(count).append(Calendar.getInstance().getTimeInMillis());
    if(logger.isFineEnabled())
    	logger.fine("instanceId: "+instanceId);
    m_CCCPublishCSData_RequestMap.put("InstanceID",
            instanceId.toString());
    // The request timestamp is taken when the map is built, not when the payload was marshalled.
    m_CCCPublishCSData_RequestMap.put("RequestOccurTS",
                                      new Date(Calendar.getInstance().getTimeInMillis()));
    m_CCCPublishCSData_RequestMap.put("PublishActionID",
                                      publishActionDetailID);
    // Every map built here is tagged CCC_OUTBOUND.
    m_CCCPublishCSData_RequestMap.put("RequestType",
                                      "CCC_OUTBOUND");
    if(logger.isFineEnabled())
    	logger.fine("===============End DelegateRequest Map: "+count+"===============\n");
    return m_CCCPublishCSData_RequestMap;
  }


}
