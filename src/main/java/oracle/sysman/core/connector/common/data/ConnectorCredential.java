package oracle.sysman.core.connector.common.data;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.connector.common.exceptions.CredentialException;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the utility class for retrieving credentials, check with store to get
 * them.
 * 
 *
 */

public class ConnectorCredential
{

	/**
	 * Lazily created singleton. The check is not synchronized, so concurrent first calls may each
	 * create an instance.
	 */
	private static ConnectorCredential credential = null;

	private static final Log4jLogger log = Log4jLogger.getInstance (ConnectorCredential.class);

	public static ConnectorCredential getInstance ()
	{
		if (credential == null)
			credential = new ConnectorCredential ();
		return credential;
	}

	private ConnectorCredential ()
	{

	}

	/**
	 * Gets credentials from CredentialService
	 * 
	 * @param conn
	 *            the <code>Connection</code>
	 * @param connectorID
	 *            the connector ID
	 * @param credID
	 *            the credential ID corresponding to the row we want to retrieve
	 *            from the DB
	 * @param credType
	 *            the credential type to be retrieved
	 * 
	 * @return a map containing credentials
	 * 
	 * @throws CredentialException
	 */
	public Map<String, String> getCredentialMap (Connection conn, ConnectorId connectorID, String credID, String credType)
			throws CredentialException
	{
		// A null credType throws NullPointerException at the startsWith check rather than
		// CredentialException. The ApiTokenAuthentication types are matched by prefix.
		if ("SOAPWSCreds".equals (credType)
				|| "HTTPBasicAuthentication".equals (credType)
				|| "UserNameTokenAuthentication".equals (credType)
				|| "ProxyCreds".equals (credType)
				|| credType.startsWith ("ApiTokenAuthentication"))
		{
		}
		else
		{
			log.error ("getCredentialMap(): credType" + credType);
			throw new CredentialException ("getCredentialMap(): Invalid credential type " + credType);
		}
		// A null ID or the default ID skips the credential service and yields USERNAME and
		// PASSWORD entries mapped to null.
		boolean credIDIsNullOrHasDefaultValue = (credID == null || credID != null && credID.equals ("0000000000000000")) ? true : false;
		Map<String, String> credMap = null;
		if (credIDIsNullOrHasDefaultValue)
		{
			credMap = new HashMap<String, String> ();
			credMap.put ("USERNAME", null);
			credMap.put ("PASSWORD", null);

		}
		else
		{
			credMap = ConnectorCredentialService.getInstance ().getCredentialMap (conn, credID);
		}
		// Only SOAP web service credentials receive the extra template values.
		if ("SOAPWSCreds".equals (credType))
		{
			if (credMap == null)
			{
				credMap = new HashMap<String, String> ();
				credMap.put ("USERNAME", null);
				credMap.put ("PASSWORD", null);
			}
			addMetaDataToCredentialMap (conn, connectorID, credMap);
		}
		return (credMap);
	}

	/**
	 * Adds metadata to the credential map.
	 * 
	 * @param conn
	 *            the <code>Connection</code>
	 * @param connectorId
	 *            the connector ID
	 * @param map
	 *            the map that needs to be updated with metadata
	 * @throws CredentialException
	 */
	private void addMetaDataToCredentialMap (Connection conn, ConnectorId connectorId, Map<String, String> map)
			throws CredentialException
	{
		try
		{
			// Example tempRes:<SOAP-SEC:UsernameToken>\n
			// <SOAP-SEC:Username><userName></SOAP-SEC:Username>\n
			// <SOAP-SEC:Password><PASSWORD></SOAP-SEC:Password>\n
			// <SOAP-SEC:Created><dateTimeStamp></SOAP-SEC:Created>\n
			// <SOAP-SEC:Nonce><nonce></SOAP-SEC:Nonce>\n
			// <ServiceLevel><SLA></ServiceLevel>\n
			// <PIN><PIN></PIN>\n
			// </SOAP-SEC:UsernameToken>
			// </Envelope>
			String templateRes = ConfigurationManager.getProperty (connectorId, "SOAPHeaderAuthentication", "SOAPWSCreds", conn);
			if (map == null)
			{
				map = new HashMap<String, String> ();
				// Initialized the Map if it didn't have already
				map.put ("USERNAME", null);
				map.put ("PASSWORD", null);
			}
			// Each placeholder in the stored template becomes a key, and its value is looked up
			// under the AuthVariableValue config.
			List<String> configKeys = getConfigurationKeys (templateRes);
			// get corresponding value for each key/element from DB and add map
			// using key and value
			for (String config : configKeys)
			{
				map.put (config, ConfigurationManager.getProperty (connectorId, "AuthVariableValue", config, conn));
			}
		}
		catch (Exception e)
		{
			log.error ("constructResponse() " + e.getMessage ());
			// Any failure, including a missing or unparseable template, is reported as a
			// CredentialException.
			throw new CredentialException (e.getMessage (), "EM-02883");
		}
	}

	/**
	 * 
	 * @param templateRes
	 *            Template response.
	 * @return A list of tags that exist in the template response.
	 * @throws Exception
	 *             In case something prevents correct parse of template response
	 */
	private List<String> getConfigurationKeys (String templateRes)
			throws Exception
	{
		List<String> configurationKeys = new ArrayList<String> ();
		Element element = XMLUtil.convertStringToDOM (templateRes);
		parse (element, configurationKeys);
		return configurationKeys;
	}

	/**
	 * 
	 * @param node
	 *            Node of the document to be parsed.
	 * @param configurationKeys
	 *            The list of keys that was constructed when parsing the template
	 *            response.
	 * @throws IOException
	 */
	private void parse (Node node, List<String> configurationKeys)
			throws IOException
	{
		int index;
		NodeList nodes = null;
		// Depth-first walk that collects text content only. Attributes, comments and CDATA nodes
		// are ignored.
		switch (node.getNodeType ())
		{
			case Node.DOCUMENT_NODE:
				nodes = node.getChildNodes ();
				if (nodes != null)
					for (index = 0; index < nodes.getLength (); index++)
						parse (nodes.item (index), configurationKeys);
				break;

			case Node.ELEMENT_NODE:
				nodes = node.getChildNodes ();
				if (nodes != null)
					for (index = 0; index < nodes.getLength (); index++)
						parse (nodes.item (index), configurationKeys);
				break;

			case Node.TEXT_NODE:
				String value = node.getNodeValue ();
				if (value == null || value.trim ().isEmpty ())
				{
					break;
				}
				// Text containing USERNAME or PASSWORD is skipped because those entries already
				// come from the credential service.
				boolean notUserNameAndPassword = value.indexOf ("USERNAME") == -1 && value.indexOf ("PASSWORD") == -1;
				if (notUserNameAndPassword)
				{ // used for constructing a map when making a call to retrieve
					// credentials
					configurationKeys.add (value.substring (1, value.length () - 1));
				}
				break;
		}
	}
}
