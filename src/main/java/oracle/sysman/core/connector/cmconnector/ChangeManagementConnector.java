/*
 * Turns a map of request fields into a queued ConnectorRequest, then processes that request by its
 * numeric type. Outbound requests (type 3) are routed by the root tag of their stored XML to
 * UpdateChangeRequestMethod or PublishCSDataMethod, and inbound requests (type 4) go to
 * PublishChangeRequestMethod. Each path stores its InvokeMethodResult in m_result. processRequest
 * turns that result into an error message and a success flag, and needRetry reads it afterwards,
 * so needRetry reflects the latest processRequest call on this instance. handleFailure and
 * preDeletionOperations maintain the connector's tracking records.
 */
package oracle.sysman.core.connector.cmconnector;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.queue.TrackingTableException;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.TrackingRecordUtil;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.Connector;
import oracle.sysman.core.connector.framework.InvokeMethodResult;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.core.gccompliance.model.backend.api.changeRequest.ConnectorExternalAPI;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;

/**
 * Class representing Change Management connector.
 * 
 *
 */
public class ChangeManagementConnector extends Connector
{

	/**
	 * Root tag names for outbound request XML, compared exactly, so a tag with different case is
	 * rejected as invalid.
	 */
	public static final String s_UPDATE_CHANGE_REQUEST = "UpdateChangeRequest";
	public static final String s_PUBLISH_CS_DATA = "PublishCSData";

	/**
	 * Result of the most recent processRequest call; while it is still null, needRetry returns
	 * false.
	 */
	private InvokeMethodResult m_result = null;

	private static final Log4jLogger log = Log4jLogger.getInstance (ChangeManagementConnector.class);

	/**
	 * Creates an instance of <code>ChangeManagementConnector</code>. It is the
	 * only constructor for this class
	 * 
	 * @param connectorId
	 *            The ID of the connector.
	 */
	public ChangeManagementConnector (ConnectorId connectorId)
	{
		super (connectorId);
	}

	@Override
	public ConnectorRequest generateRequestObject (Object obj, Connection conn) throws Exception
	{
		ConnectorRequest request = new ConnectorRequest ();
		if (!(obj instanceof HashMap))
		{
			throw new Exception ("Parameter obj is not instance of HashMap.");
		}

		HashMap<String, Object> map = (HashMap<String, Object>) obj;
		String connectorGUID = (String) map.get ("ConnectorGUID");
		String instanceID = (String) map.get ("InstanceID");
		Date occurTS = (Date) map.get ("RequestOccurTS");
		String requestTypeStr = (String) map.get ("RequestType");
		int requestType;
		// "CCC_OUTBOUND" becomes 3 and "CCC_INBOUND" becomes 4, the codes processRequest switches
		// on; any other value, including a missing key, fails here before any CLOB is written.
		if ("CCC_INBOUND".equals (requestTypeStr)) {
			requestType = 4;
		} else if ("CCC_OUTBOUND".equals (requestTypeStr)) {
			requestType = 3;
		} else {
			throw new Exception ("Unknown request type: " + requestTypeStr);
		}
			
		Element xml = (Element) map.get ("XML");
		// The element is serialized and stored in a temporary CLOB through conn, so conn must be
		// usable while the request is built; processRequest reads it back with readDOMFromCLOB.
		String xmlStr = XMLUtil.convertDOMToString (xml);
		String publishActionID = (String) map.get ("PublishActionID");

		if (log.isDebugEnabled())
			log.debug ("ConnectorGUID is " + connectorGUID + "\nInstanceID is " + instanceID + "\nRequestOccurTS is " + occurTS + "\nRequestType is " + requestType + "\nPublishActionID is "
					+ publishActionID + "\nRequest XML is " + xmlStr);

		request.setConnectorGUID (connectorGUID);
		request.setInstanceGUID (instanceID);
		request.setRequestOccurTS (occurTS);
		request.setRequestType (requestType);
		request.setData (ConnectorUtility.writeIntoTempCLOB (xmlStr, conn));
		request.setSecondID (publishActionID);

		return request;
	}

	@Override
	protected void annotate (Connection conn, String messgeNLSID, ConnectorRequest request, String... messages)
	{

	}

	@Override
	protected boolean processRequest (ConnectorRequest request, Object trackingRecord, boolean toRetry, Connection conn)
	{
		try
		{
			if (log.isDebugEnabled())
				log.debug ("Request to process is " + request.toString ());
			int requestType = request.getRequestType ();
			switch (requestType)
			{
				// outbound request
				case 3:
				{
					// Get the root element of xml to determine what is the method to invoke
					Element requestXML = ConnectorUtility.readDOMFromCLOB (request.getData ());
					String rootElem = requestXML.getTagName ();
					if (log.isDebugEnabled())
						log.debug ("Root Element in CCC outbound request xml is " + rootElem);
					// An unknown root tag raises a ConnectorException, which the catch below
					// records as a failed result rather than letting it escape.
					if (s_UPDATE_CHANGE_REQUEST.equals (rootElem))
					{
						ProcessRequestMethod method = new UpdateChangeRequestMethod (connectorId, conn);
						method.setRequest (request);
						m_result = method.invoke ();
					}
					else if (s_PUBLISH_CS_DATA.equals (rootElem))
					{
						ProcessRequestMethod method = new PublishCSDataMethod (connectorId, conn);
						method.setRequest (request);
						m_result = method.invoke ();
					}
					else
					{
						throw new ConnectorException ("Request with invalid root element: " + rootElem, "EM-02868");
					}
					break;
				}

				// inbound request
				case 4:
				{
					ProcessRequestMethod method = new PublishChangeRequestMethod (connectorId, conn);
					method.setRequest (request);
					m_result = method.invoke ();
					break;
				}

				default:
					throw new ConnectorException ("Invalid request type: " + requestType, "EM-02869");
			}
		}
		catch (Exception e)
		{
			// Every failure, including an invalid tag or type, becomes a failed result with -1 as
			// the last step, so m_result is never null below.
			m_result = new InvokeMethodResult (false, -1, e);
		}

		// The message keeps one level of cause: "Call failed" caused by "Timeout" gives "Call
		// failed Caused by Timeout". An exception without a message leaves the request's error
		// message unset.
		if (!m_result.succeed())
		{
			Exception e = m_result.getException ();
			if (e != null && e.getMessage() != null)
			{
				String errorMsg = e.getMessage ();
				if (e.getCause() != null && e.getCause().getMessage() != null)
				{
					errorMsg = errorMsg + " Caused by " + e.getCause().getMessage();
				}

				request.setErrorMessage (errorMsg);
				if (log.isDebugEnabled())
					log.debug ("Add error message to request: " + request.getErrorMessage());
			}
		}

		if (log.isDebugEnabled())
		{
			log.debug ("Process request result: \nSuccess Flag is " + m_result.succeed () + "\nLast step is " + m_result.getLastStep ());
			if (m_result.getException () != null)
				log.debug ("Exception is ", m_result.getException ());
		}

		return m_result.succeed ();
	}

	@Override
	protected boolean needRetry (ConnectorRequest request)
	{
		// Retries only when the last call failed before the web service was called, as reported by
		// webserviceCalled(); a failure after the call is not retried.
		if (m_result != null && !m_result.succeed () && !m_result.webserviceCalled ())
			return true;
		
		return false;
	}

	@Override
	public void handleFailure (int failureType, ConnectorRequest request, TrackingRecord trackingRecord, Connection conn)
	{
		try
		{
			switch (failureType)
			{
				// Only failure type 0 does work: it copies the last update from the request onto
				// the tracking record and writes it back. Other types fall through with no action.
				case 0:
					// update the tracking record
					TrackingRecordUtil.setTRLastUpdate (trackingRecord, request);

					try
					{
						if (log.isDebugEnabled())
							log.debug ("calling updateTrackingRecordDequeue...");
						m_trackingTable.updateTrackingRecordDequeue (trackingRecord, conn);
					}
					catch (TrackingTableException e)
					{
						// A tracking table error is logged, not rethrown, and the outer catch logs
						// everything else, so handleFailure never throws.
						log.error ("Updating tracking record failed. " + e.getMessage(), e);
					}

					break;
				default:
					// nothing needs to be done for other cases
					break;
			}
		}
		catch (Exception e)
		{
			log.error ("Exception when handle Failure.", e);
		}
	}

	@Override
	protected void preDeletionOperations (Connection conn) throws Exception
	{

		// Removing the connector's tracking records
		TrackingTable tt = TrackingTable.getInstance ();
		// Tracking records are removed before the two ConnectorExternalAPI calls; an exception
		// from any step propagates to the caller.
		tt.deleteTrackingRecords (conn, connectorId);

		// validate delete
		if (log.isDebugEnabled())
			log.debug ("calling getComplianceRule in preDeleteOperations...");
		// The returned rules are discarded; only the call and any exception it throws matter here.
		ConnectorExternalAPI.getComplianceRules (conn, connectorId.getInstanceId ());

		ConnectorExternalAPI.verifyDeleteConnector (conn, connectorId.getInstanceId ());

	}
}
