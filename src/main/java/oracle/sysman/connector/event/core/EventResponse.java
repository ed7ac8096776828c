/*
 * Asks an external getResponse web service about the health of the targets of the connector's
 * configured target type, and records the answers as target statuses.
 * manageResponseForExternalConnector drives the flow: getTargetMap loads target-to-host pairs,
 * generateGetResponseRequestElement builds the request, an EventTransformer reshapes it from a
 * template, and ConnectorServiceSoapWrapper sends it. processResponseResultElement runs the reply
 * through a second template, reads Name/Status pairs with getTargetStatusMapFromElement and
 * updates the matching targets plus one default target. Each step opens and closes its own
 * repository connection. Exceptions are printed and never reach the caller.
 */
package oracle.sysman.connector.event.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.connector.common.ConnectorServiceSoapWrapper;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.template.TemplateManager;
import oracle.sysman.connector.event.em.EmWebServiceManager;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.connector.tt.config.TicketingServiceConfig;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**   
 * Queries the external getResponse web service for the status of the
 * connector's targets and updates the target status accordingly.
 */
public class EventResponse  {

	public static final String UP = "Up";
	public static final String DOWN = "Down";
	public static final String UNKNOWN = "Unknown";
	/* Logger */
	private static final Category logger = Category
	.getInstance(EventResponse.class);
	/**
	 * method variable for EMEventWebService Implemetation.
	 * 
	 */
	private EmWebServiceManager	m_EmWebServiceManager	= null;


	/**
	 * The manager must not be null: processResponseResultElement calls getListOftargets on it
	 * without a check, and the resulting exception is swallowed there.
	 */
	public EventResponse(EmWebServiceManager emWebServiceManager)
	{
		m_EmWebServiceManager = emWebServiceManager;
	}


	/**
	 *  Manage the response for external connector
	 * @param connectorId
	 * @param p_connectorConfig
	 * @param exception
	 * @return void
	 */
	public void manageResponseForExternalConnector(ConnectorId connectorId,
			ConnectorConfiguration p_connectorConfig, EventConnectorException exception)
	{

	   // The endpoint of the getResponse section gates the whole method. With no endpoint
	   // configured, nothing is sent and no status changes, not even that of the default generic
	   // target.
	   String getResponseEndPoint = p_connectorConfig.getProperty(EventConstants.GETRESPONSE,EventConstants.WEBSERVICE_ENDPOINT);
		if(getResponseEndPoint != null)
		{
			if(logger.isDebugEnabled())logger.debug(" manageResponseForExternalConnector connectorId "+connectorId.getInstanceId());
			try{
				Map targetMap = getTargetMap(connectorId);
				// getTargetMap returns null when its repository lookup fails, so a failed lookup
				// and an empty target type both end here without any request or status update.
				if(targetMap == null || targetMap.size() == 0)
				{
					if(logger.isDebugEnabled())
						logger.debug(" No Response Required to be Computed as the list of targets is zero");
					return;
				}
				// Get the XML Request Template
				Element requestElement = generateGetResponseRequestElement(connectorId, targetMap);

				// The getResponse template with index 2 supplies the stylesheet for the outgoing
				// request; index 1 handles the reply. The DOM built above is serialised, parsed
				// again through that stylesheet, and the transformed root becomes the SOAP body.
				InputStream in=TemplateManager.getTemplateData(connectorId,EventConstants.GETRESPONSE,2).getAsciiStream();
				EventTransformer transformer = new EventTransformer(in);
				String fileStr = EventUtility.generateXMLString(requestElement);
				ByteArrayInputStream source = new ByteArrayInputStream(fileStr.getBytes());
				// doTransformationByDom returns null on failure. The getDocumentElement call on
				// the next line then throws, and the catch below ends the method.
				Document doc = transformer.doTransformationByDom(source);
				requestElement = doc.getDocumentElement();		
				//Get the Soap Wrapper
				Element authData = TicketingServiceConfig.getAuthenticationDoc(connectorId, "TCntrSOAPWSCreds");
			
				String soapActionForGetResponse = p_connectorConfig.getProperty(EventConstants.GETRESPONSE,EventConstants.SOAPACTION);
			
				ConnectorServiceSoapWrapper webServiceWrapper = new ConnectorServiceSoapWrapper(getResponseEndPoint, soapActionForGetResponse); 
				webServiceWrapper.setConectorID(connectorId);
				Element resultElement  =  webServiceWrapper.sendRequest(requestElement, authData);
				if(logger.isDebugEnabled())logger.debug(" Result Obtained by resultElement "+resultElement+"\n Result XML "+EventUtility.generateXMLString(resultElement));
				// The instanceof test also rejects null. With no reply, neither the listed targets
				// nor the default target are updated.
				if(resultElement instanceof Element)
				{
					if(logger.isDebugEnabled())logger.debug(" Contained XML Data"+EventUtility.generateXMLString(resultElement));
					// The exception is passed on only to decide the status of the default generic
					// target.
					processResponseResultElement(connectorId, resultElement, exception);
				}
			}catch(Exception e)
			{
				// Exceptions are not propagated to the caller.
				e.printStackTrace();
			}
		}
	}

	/**
	 *  Process Response Result Element
	 * @param connectorId
	 * @param resultElement
	 * @param exception
	 */
	private void processResponseResultElement(ConnectorId connectorId, Element resultElement, EventConnectorException exception)
	{
		// Turns the service reply into status updates. It resolves the producer id for the target
		// type, transforms the reply, keeps only names known to the web service manager, and
		// finally marks the default target.
		if(logger.isDebugEnabled())logger.debug(" processResponseResultElement "+EventUtility.generateXMLString(resultElement));
      
		
		Connection conn = null;
		ConnectorConfiguration p_connectorConfig = ConnectorConfiguration.getInstance(connectorId);
	
		try{
			String targetType = p_connectorConfig.getProperty(EventConstants.CONFIG_NAME, EventConstants.TARGET_TYPE);     
			ConnectionFactory cntrFcty = EMConnectionServiceWrapper.getInstance();
			conn = cntrFcty.getConnection();
			// An external producer id loses its "$EXTERNAL$" prefix before use. For example,
			// "$EXTERNAL$abc" becomes "abc"; ids without the prefix pass through unchanged.
			String producerId = EventUtility.getProducerId(conn,targetType);
			
			String PREFIX_EXTERNAL_PRODUCER ="$EXTERNAL$";
			
			// strip the external producer prefix
			int i = PREFIX_EXTERNAL_PRODUCER.length();
			if(producerId.startsWith("$EXTERNAL$"))
				producerId = producerId.substring(i, producerId.length());
			
			// Only names found in this list are updated. A target the service reports but the
			// manager does not list is ignored, and a null list blocks all per-target updates.
			List listOftargets = m_EmWebServiceManager.getListOftargets();

			InputStream in=TemplateManager.getTemplateData(connectorId,EventConstants.GETRESPONSE,1).getAsciiStream();
			EventTransformer transformer = new EventTransformer(in);
			String fileStr = EventUtility.generateXMLString(resultElement);
			ByteArrayInputStream source = new ByteArrayInputStream(fileStr.getBytes());

			//Get Result
			Object docOrElement = transformer.doTransformationByDom(source);

			// A failed transformation gives null, so no per-target updates happen. The default
			// target below is still updated.
			if(docOrElement instanceof Document)
			{
				Document resultingDoc = (Document)docOrElement;
				Element resultingElement  = resultingDoc.getDocumentElement();
				if(logger.isDebugEnabled())logger.debug(" processResponseResultElement_resultingElement"+EventUtility.generateXMLString(resultingElement));

				Map targetStatusMap =getTargetStatusMapFromElement(resultingElement, "Target");

				Iterator itr = targetStatusMap.entrySet().iterator();
				while(itr.hasNext())
				{
					Map.Entry  pairs = (Map.Entry)itr.next();
					Object obj=pairs.getKey();
					Object value=pairs.getValue();
					if(logger.isDebugEnabled())logger.debug(" processResponseResultElement_obj "+obj+"\n processRes ponseResultElement_value "+value);

					// A null name or status becomes an empty string. An empty name is then skipped
					// and an empty status matches neither case below.
					String target="";
					String status = "";

					if(obj!=null)
					{
						target = obj.toString();
						target = target.trim();
					}
					if(value!=null)
					{
						status = value.toString();	
						status = status.trim();


					}
					
					if( target.length()>0  &&  listOftargets!=null && listOftargets.contains(target))
					{
						// Only the exact strings "1" and "0" change a status, to CLEAR and
						// CRITICAL respectively. Any other value, such as "2" or "up", leaves the
						// target as it was.
						if(status.equals("1"))
							EventUtility.updateTargetStatus(connectorId, target, targetType,producerId, EventConstants.STATUS_UP);
						if(status.equals("0"))
							EventUtility.updateTargetStatus(connectorId, target, targetType,producerId, EventConstants.STATUS_DOWN);
					}

				}
			}
			//set status for default  targetType
			if(exception != null && exception.getError_id() == 2000)
			{
				// The default target is named generic_<targetType>. It is set to CRITICAL only
				// when the caller's exception has error id 2000; otherwise, including a null
				// exception, it is set to CLEAR, even when the reply listed no targets.
				EventUtility.updateTargetStatus(connectorId, EventConstants.DEFAULT_PREFIX_GENERIC+targetType,targetType,producerId, EventConstants.STATUS_DOWN);    	
			}else
			{
				EventUtility.updateTargetStatus(connectorId, EventConstants.DEFAULT_PREFIX_GENERIC+targetType,targetType,producerId, EventConstants.STATUS_UP);    	

			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			// The connection is closed on every path, including after a failed transformation or
			// update.
			if(conn != null)
			{
				JDBCUtil.close(conn);
				conn = null;
			}
		}

	}
	/**
	 *  Get Target List from ConnectorId
	 * @param connectorId
	 * @return
	 */
	private Map getTargetMap(ConnectorId connectorId)
{
		// Returns the map from target name to host name for the configured target type, built by
		// MetricQuery. targetHostNameMap is assigned only on success, so any exception leads to
		// null being returned at the end.
		Connection conn = null;
		MetricQuery metricQuery  = new MetricQuery();
		Map targetHostNameMap=null;
		ConnectorConfiguration p_connectorConfig = ConnectorConfiguration.getInstance(connectorId);
		try{
			String targetType = p_connectorConfig.getProperty(EventConstants.CONFIG_NAME, EventConstants.TARGET_TYPE);     
			ConnectionFactory cntrFcty = EMConnectionServiceWrapper.getInstance();
			conn = cntrFcty.getConnection();
			
			targetHostNameMap = metricQuery.getTargetsHostMap(conn, targetType); 
			return targetHostNameMap;
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if(conn != null)
			{
				JDBCUtil.close(conn);
				conn = null;
			}
		}
		// This line is reached only after an exception, and then the value is still null.
		return targetHostNameMap;

	}

	/**
	 * Generate  getResponse Request XML Element
	 * @param connectorId
	 * @param targetHostNameMap
	 * @return
	 * @throws Exception
	 */
	private Element generateGetResponseRequestElement(ConnectorId connectorId,	Map targetHostNameMap) throws Exception
{
		// Builds a GetResponseRequest root with one Target child per map entry. Each Target holds
		// a TargetName and an InstanceProperty whose Name is HOSTNAME and whose Value is the host.
		// For example, {db1=hostA} gives Target(TargetName db1, InstanceProperty(HOSTNAME,
		// hostA)). Keys and values must be Strings, or the casts throw.
		if(logger.isDebugEnabled()) {
			logger.debug("generateGetResponseRequestElement");
		}
		
		try{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document doc = builder.newDocument();
			
			Element requestRootElement = doc.createElement("GetResponseRequest");
			doc.appendChild(requestRootElement);

			Iterator it = targetHostNameMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry)it.next();

				String targetName = (String)pairs.getKey();
				String hostName = (String)pairs.getValue();
				
				Element targetElement = doc.createElement("Target");
				if(logger.isDebugEnabled())logger.debug(EventUtility.generateXMLString(targetElement));

				Element targetNameElem = doc.createElement("TargetName");
				targetNameElem.appendChild(doc.createTextNode(targetName));
			
				targetElement.appendChild(targetNameElem);
				if(logger.isDebugEnabled())logger.debug(EventUtility.generateXMLString(targetElement));
				
				Element instanceProperty = doc.createElement("InstanceProperty");
				Element name = doc.createElement("Name");
				name.appendChild(doc.createTextNode("HOSTNAME"));
				Element value = doc.createElement("Value");
				value.appendChild(doc.createTextNode(hostName));

				instanceProperty.appendChild(name);
				instanceProperty.appendChild(value);
				
				targetElement.appendChild(instanceProperty);
				
				requestRootElement.appendChild(targetElement);
				if(logger.isDebugEnabled())logger.debug(EventUtility.generateXMLString(requestRootElement));
			}
			
			Element requestElement  = doc.getDocumentElement();
			if(logger.isDebugEnabled())logger.debug(EventUtility.generateXMLString(requestElement));
			// replaceSubstitutionVariables runs on the finished tree, and its return value
			// replaces requestElement, so the caller receives the substituted element.
			requestElement  = EventUtility.replaceSubstitutionVariables(connectorId, requestElement);
			if(logger.isDebugEnabled())logger.debug(EventUtility.generateXMLString(requestElement));
			
			return requestElement;
		}
		catch(Exception e)
		{
			logger.error("generateGetResponseRequestElement: )", e);
			if(logger.isDebugEnabled()) {
				e.printStackTrace();
				
			}
			// Every failure is logged above and rethrown with this fixed message only. The caller
			// catches it and returns without updating any status.
			throw new Exception("Generic Response  XML could not be found or not a valid XML");
		}
	}

	/**
	 * Return the HashMap of <Key,Value> Mapping of target and status
	 * @param    Element
	 * @param    name of the element
	 * @return HashMap [Filed, Values for each target].
	 */
	private Map getTargetStatusMapFromElement(Element e_SubTag, String type)
	{
		// Reads the Name and Status values of each element tag-named by type and trims them, and
		// skips non-element nodes. The HashMap keeps the last status for a repeated name, and a
		// missing Name is stored under a null key, which the caller turns into an empty, skipped
		// target.
		Map hashtable = new  HashMap();
		NodeList targetNodeList = XMLUtil.getElementsByTagNameWrapper(e_SubTag, type);
		int targetCount =  targetNodeList.getLength();
		for(int i=0;i<targetCount;i++)
		{
			Node node = targetNodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) 
			{
				Element element = (Element) node;
				String name = EventUtility.getTagValueFromElement(element, "Name");
				String status = EventUtility.getTagValueFromElement(element, "Status");
				if(name!=null)
					name = name.trim();
				if(status!=null)
					status = status.trim(); 
				
				if(logger.isDebugEnabled())logger.debug("getTargetStatusMapFromElement-NAME  :"+name+"\n getTargetStatusMapFromElement - STATUS "+status);
				hashtable.put(name, status);
			}
		}
		return hashtable;        
	}
}
