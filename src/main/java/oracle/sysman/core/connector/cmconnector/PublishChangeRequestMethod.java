/*
 * Inbound method object named "publishChangeRequest" with response processing turned on, used by
 * ChangeManagementConnector for type 4 requests. Its postProcess hook passes the request's
 * occurrence time and the response XML held by the base class to
 * ConnectorExternalAPI.refreshChangeRequest.
 */
package oracle.sysman.core.connector.cmconnector;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.core.gccompliance.model.backend.api.changeRequest.ConnectorExternalAPI;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;

/**
 * 
 * Implement publishChangeRequest method
 * 
 *
 */
public class PublishChangeRequestMethod extends ProcessRequestMethod
{
	private static final Log4jLogger log = Log4jLogger.getInstance (ProcessRequestMethod.class);

	@Override
	protected void postProcess ()  throws ConnectorException
	{
		// A missing connection fails at once with its own error code, rather than inside the try,
		// where it would get the generic post-process code.
		if (m_conn == null)
		{
			throw new ConnectorException ("Couldn't get connection to repository", "EM-02871");
		}
			
		try
		{
			HashMap<String, Object> map = new HashMap<String, Object>();   
			Date date=m_request.getRequestOccurTS();
			Element xml=m_responseXML;
			//convert date to timeStamp
			Timestamp actionTime = new Timestamp(date.getTime());
			map.put ("ActionTime",actionTime);
			map.put ("XML",xml);
			
			if (log.isDebugEnabled())
			{
				log.debug ("ActionTime is "+ actionTime);
				log.debug ("XML is "+ XMLUtil.convertDOMToString(xml));
			}
						
			if (log.isDebugEnabled())
				log.debug ("In postProcess,calling refreshChangeRequest API...");
			ConnectorExternalAPI.refreshChangeRequest(m_conn, map);
			
		}
		catch (Exception e)
		{
			// Any failure in the try, including one from refreshChangeRequest, is wrapped with the
			// connector GUID and method name, so callers see only ConnectorException.
			throw new ConnectorException ("Failed to do post process for connector " + m_connectorGUID + " method " + m_methodName + ".", e, "EM-02859");

		}
	}

	public PublishChangeRequestMethod (String connectorGUID, Connection conn)
	{
		super (connectorGUID, conn);
		m_methodName = "publishChangeRequest";
		m_bOutboundRequest = false;
		m_bProcessResponse = true;
	}

	public PublishChangeRequestMethod (ConnectorId connectorId, Connection conn)
	{
		super (connectorId, conn);
		m_methodName = "publishChangeRequest";
		m_bOutboundRequest = false;
		m_bProcessResponse = true;
	}
}
