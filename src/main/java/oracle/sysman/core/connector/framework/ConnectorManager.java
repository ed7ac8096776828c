/*
 * Installs connector types from jar files into the repository, creates and removes connector
 * instances and types, and reads or changes an instance's status. Deployment runs extractJar,
 * which unpacks the jar under ORACLE_HOME/sysman/connector, then createConnectorType, which parses
 * connectorDeploy.xml from that folder and writes a type row and many configuration properties
 * through one JDBC connection. createConnectorType, createConnector, deleteConnector and
 * deleteConnectorType each commit once at the end and force a rollback in finally when that commit
 * was not reached. The two FromTable deletes leave committing to their caller. Creating and
 * deleting an instance also writes a success or failure record through the security context's
 * audit service.
 */
package oracle.sysman.core.connector.framework;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.core.connector.cmconnector.ChangeManagementConnector;
import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.CredentialManager;
import oracle.sysman.core.connector.common.data.DataAccessUtil;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.data.config.ConnectorConfiguration;
import oracle.sysman.core.connector.common.data.config.NotificationManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.exceptions.CredentialException;
import oracle.sysman.core.connector.common.schema.model.ConfigVariableType;
import oracle.sysman.core.connector.common.schema.model.ExternalURLType;
import oracle.sysman.core.connector.common.schema.model.ManagementConnector;
import oracle.sysman.core.connector.common.schema.model.SOAPHeaderAuthenticationType;
import oracle.sysman.core.connector.common.schema.model.ServiceType;
import oracle.sysman.core.connector.common.schema.model.TemplateRegistrationType;
import oracle.sysman.core.connector.common.schema.model.TokenBasedAuthenticationType;
import oracle.sysman.core.connector.common.schema.model.UsernamePasswordAuthenticationType;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.eventconnector.EventConnector;
import oracle.sysman.core.connector.eventconnector.ExternallyManagedTarget;
import oracle.sysman.core.connector.ticketingconnector.TicketingConnector;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * deploying and unregistering management/cloud connector.
 * 
 */
public class ConnectorManager
{
	
	private static final Log4jLogger m_log = Log4jLogger
			.getInstance(ConnectorManager.class);

	/**
	 * Name of a Java system property, not an environment variable, read by extractJar as the root
	 * of the extraction folder.
	 */
	private static final String ORACLE_HOME = "ORACLE_HOME";

	// connector name in mgmt_connector_type
	public static final String s_CONNECTOR_TYPE_NAME     = "connector_type_name";
	public static final String s_CONNECTOR_TYPE_DESC     = "connector_type_desc";
	public static final String s_CONNECTOR_TYPE_VER      = "connector_type_ver";
	public static final String s_CONNECTOR_TYPE_CATEGORY = "connector_type_category";
	public static final String s_CONNECTOR_TYPE_COMPATABILITY = "connector_type_compatability";
	/**
	 * Key under which createConnector passes the type GUID to registerConnector; type deployment
	 * never fills it, because registerConnectorType computes that GUID itself.
	 */
	public static final String s_CONNECTOR_TYPE_GUID = "connector_type_guid";
	
	//Connector name in mgmt_connector
	public static final String s_CONNECTOR_NAME = "connector_name";
	public static final String s_CONNECTOR_DESC = "connector_desc";
	/**
	 * Status travels as text and registerConnector parses it with Integer.parseInt, so it must
	 * hold a decimal integer; createConnector always sets "1".
	 */
	public static final String s_CONNECTOR_STATUS = "connector_status";

	/**
	 * Deploy a connector to OMR, registering its metadata.
	 * 
	 * @param jarFileFullPath
	 * @param conn
	 * @throws ConnectorException
	 * @throws CredentialException
	 */

	public static void deployConnector(String jarFileFullPath, Connection conn)
			throws ConnectorException, CredentialException
	{
		// Stays false unless createConnectorType returns, and that method returns true whenever it
		// returns normally.
		boolean succeed = false;
		// The returned path ends with a file separator, which createConnectorType needs because it
		// appends the descriptor file name directly.
		String extractedDir = extractJar(jarFileFullPath);
		if (extractedDir != null)
		{	
			// Any failure arrives as an exception and skips the cleanup below, so the extracted
			// files remain on disk after a failed deployment.
			succeed = createConnectorType (extractedDir, conn );
			if (succeed)
			{
				// delete temp dir, including the extracted jar file
				File dir = new File(extractedDir);
				// Removes the whole extraction folder depth first; deleteDirectory's boolean
				// result is not checked here.
				deleteDirectory(dir);
			}
		}
		else
		{
			throw new ConnectorException(
					"Failed to get an extracted directory to deploy a connector type. \nEM-02873");
		}
	}
	
	public static String extractJar (String jarFileFullPath) throws ConnectorException
	{		
		String jarFileNoPath = null;
		if(m_log.isDebugEnabled())
		    m_log.debug("The jar full path with name is " + jarFileFullPath);
					 
		//get file name
		File fileFullPath = new File (jarFileFullPath);
		// getName drops the parent folders, so "/tmp/my.conn.jar" gives "my.conn.jar".
		jarFileNoPath = fileFullPath.getName();
		
 
		m_log.debug("File name without path: " + jarFileNoPath);

		// create temp dir, including the extracted jar file
		if (jarFileNoPath == null)
		{			
			throw new ConnectorException("Can not get a jar file name to create destination directory.");
		}
		
		String oracleHome = System.getProperty(ORACLE_HOME);
		m_log.debug("Oracle home is: " + oracleHome + "\n");
		
		String delimiter = "\\.";
		// The dot is escaped because split takes a regular expression. temp[0] is the text before
		// the first dot, so "my.conn.jar" gives "my", and every jar sharing that prefix extracts
		// into the same folder.
		String[] temp = jarFileNoPath.split(delimiter);
			
		// For the example above the target is ORACLE_HOME/sysman/connector/my, built from the
		// property value as it stands.
		String path = oracleHome + File.separator + "sysman" + File.separator
			+ "connector" + File.separator + temp[0];
		m_log.debug("Destination directory: " + path);
		
		boolean succeed = true;
		File dir = new File(path);
		// An existing folder is reused. Entries overwrite files of the same name, and files left
		// from an earlier extraction stay in place.
		if (!dir.exists())
		{
			m_log.debug("Creating directory " + dir + " ...");
			dir.mkdirs();
			m_log.debug("Done");
		}
		
		// extract connector jar file
		String filename = null;
		InputStream inStream = null;
		OutputStream outStream = null;
		JarFile jf = null;
		try
		{
			jf = new JarFile(jarFileFullPath);
			Enumeration entries = jf.entries();

			while (entries.hasMoreElements())
			{
				JarEntry je = (JarEntry) entries.nextElement();
				filename = je.getName();
				// Each entry name is checked before anything is created or written, so a name that
				// resolves outside dir aborts the whole extraction.
				File target = resolveJarEntry(dir, filename);
				if (je.isDirectory())
				{
					target.mkdirs();
					continue;
				}

				m_log.debug("Extracting " + filename);
				inStream = new BufferedInputStream(jf.getInputStream(je));
				outStream = new BufferedOutputStream(new FileOutputStream(
						target));

				// Copies the entry in 4 KB chunks until read returns -1 at end of stream.
				byte[] buf = new byte[4096];
				int len;
				while ((len = inStream.read(buf)) != -1)
				{
					outStream.write(buf, 0, len);
				}
				// Closing after each entry flushes the buffered output before the next entry
				// reuses these variables; on an exception the finally block closes whichever pair
				// is still open.
				outStream.close();
				inStream.close();
			}
		}
		catch (IOException e)
		{
			m_log.error("Failed to extract " + filename + " to " + path
					+ " due to IOException. " + e.getMessage());
			succeed = false;
			
			// Also covers the IOException from resolveJarEntry, and names the entry being handled
			// when the failure happened.
			throw new ConnectorException("Failed to extract file " + filename
					+ " due to IOException. \n" + e.getMessage(), "EM-02873");
		}
		finally
		{
			// A close failure here throws a new ConnectorException, which replaces any exception
			// already leaving the try block.
			try
			{
				if (outStream != null)
				{
					outStream.close();
				}
				if (inStream != null)
				{
					inStream.close();
				}
				if (jf != null)
				{
					jf.close();
				}
			}
			catch (IOException ie)
			{
				throw new ConnectorException("Failed to close IO streams during extract jar \n."
						+ ie.getMessage(), "EM-02873");
			}
		}
		
		if (succeed)
			return path + File.separator;
		else
			return null;
	}

	// resolve a jar entry name to a file within the destination directory
	private static File resolveJarEntry(File baseDir, String entryName) throws IOException
	{
		// new File resolves the entry against baseDir, so a name such as "a/b.xml" becomes a path
		// under the extraction folder.
		File target = new File(baseDir, entryName);
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Canonical paths collapse ".." and links. With base /oh/sysman/connector/foo, the entry
		// "../bar/x" becomes /oh/sysman/connector/bar/x and is rejected. The appended separator
		// also rejects a sibling such as /oh/sysman/connector/foo2.
		if (!targetPath.equals(basePath)
				&& !targetPath.startsWith(basePath + File.separator))
		{
			throw new IOException("Jar entry " + entryName
					+ " resolves outside of " + basePath);
		}
		return target;
	}
	
	
	public static boolean createConnectorType (String extractedDir, Connection conn ) throws ConnectorException, CredentialException
	{
		boolean succeed = false;
		// read deploy descriptor
		Element metadata;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setNamespaceAware(true);
			// do not resolve external entities in the descriptor
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Relies on extractedDir ending in a separator, as extractJar's result does.
			File tempFile = new File(extractedDir + "connectorDeploy.xml");
			m_log.debug("Parsing descriptor file: " + tempFile.toString());
			Document doc = builder.parse(tempFile);
			metadata = doc.getDocumentElement();
			m_log.debug("Deployment descriptor element is obtained.");
		}
		catch (Exception e)
		{
			m_log.debug("Parsing connector descriptor failed."
					+ e.getMessage());
			// The parser's own message reaches only the debug log; the thrown exception carries a
			// fixed text.
			throw new ConnectorException("Parsing connector descriptor failed.", "EM-02873");
		}

		// obtain ManagementConnector object
		Class rootElem = ManagementConnector.class;
		ManagementConnector connector = null;
		try
		{
			// Maps the descriptor's root element onto the ManagementConnector model; any mapping
			// error is wrapped with the same error code.
			connector = (ManagementConnector) XMLUtil.convertDOMToObject(
					metadata, rootElem);
		}
		catch (Exception e)
		{
			m_log.error(e.getMessage());
			String errorMsg = "Converting dom to object failed while deploying connector type.  \n"
					+ e.getMessage();
			throw new ConnectorException(errorMsg, "EM-02873");

		}
		m_log.debug("UnMarshall metadata done.");

		// obtain connector type data

		Properties metaProps = new Properties();
		
		String typeName =  connector.getName();
		// Properties is a Hashtable, which rejects null values, so the descriptor must give name,
		// description, version, category and compatible version, or put throws
		// NullPointerException.
		metaProps.put(ConnectorManager.s_CONNECTOR_TYPE_NAME, typeName);
		metaProps.put(ConnectorManager.s_CONNECTOR_TYPE_DESC, connector.getDescription());
		metaProps.put(ConnectorManager.s_CONNECTOR_TYPE_VER, connector.getVersion());
		String category = connector.getCategory();
		metaProps.put(ConnectorManager.s_CONNECTOR_TYPE_CATEGORY, category );
		metaProps.put(ConnectorManager.s_CONNECTOR_TYPE_COMPATABILITY, connector.getEMCompatibleVersion());
		
		String connectorType = null;
		// Fixed instance id paired with the type GUID for every type-level property;
		// registertemplates sets the same value on its own ConnectorId.
		String connectorInstance = "0000000000000000";

		m_log.debug("Connector type data prepared: e.g. compatibility is "
				+ connector.getEMCompatibleVersion() + ".");
		try
		{
			/** register core metadata **/
			// generate connectorType
			m_log.debug("Registering Connector type:" + connectorType
					+ ", description:" + connector.getDescription());
			// Inserts the type row and returns its GUID, which is derived from the type name and
			// version, so the same pair always yields the same id.
			connectorType = registerConnectorType(conn, metaProps);
			m_log.debug("Connector type " + connectorType + " registered.");

			// set up a connector id for type specific type metadata persisting
			
			ConnectorId typeCid = new ConnectorId (connectorInstance, connectorType, category,typeName);

			
			Iterator iter = null;

			/** target creator properties **/
			// new target creator
			ConfigurationManager
					.createProperty(
							typeCid,
							"Configuration",
							"IsNewTargetType",
							"no", conn);
			List<ConfigVariableType> configVars = connector
					.getConfigVariables();
			if (configVars != null)
			{
				iter = configVars.iterator();
				while (iter.hasNext())
				{
					ConfigVariableType configVarItem = (ConfigVariableType) iter
							.next();

					// Each configuration variable yields three properties keyed by its name. A
					// required variable "url" gives (ConnectorVariable, url, ""),
					// (ConfigurationVariableDisplay, url, display name) and
					// (ConfigurationVariableRequirement, url, "yes").
					ConfigurationManager.createProperty(typeCid,
							"ConnectorVariable",
							configVarItem.getVariableName(), "", conn);
					ConfigurationManager.createProperty(typeCid, "ConfigurationVariableDisplay",
							configVarItem.getVariableName(), configVarItem.getDisplayName(), conn);
					ConfigurationManager.createProperty(typeCid,
							"ConfigurationVariableRequirement", configVarItem.getVariableName(),
							configVarItem.isRequired() ? "yes" : "no", conn);
				}
			}

			ConfigVariableType testVar = connector
					.getConnectivityTestVariable();
			// The connectivity test variable gets an empty ConnectorVariable entry and a display
			// name, but no requirement entry.
			if (testVar != null)
			{
				ConfigurationManager.createProperty(typeCid,
						"ConnectorVariable",
						testVar.getVariableName(), "", conn);
				ConfigurationManager.createProperty(typeCid,
						"ConnectivityTestVariableDisplay",
						testVar.getVariableName(), testVar.getDisplayName(), conn);
			}

			UsernamePasswordAuthenticationType basicHttpAuth = connector
					.getHTTPBasicAuthentication();
			// Each authentication kind present in the descriptor writes its own
			// Configuration/AuthenticationType entry plus its details under a group named after
			// that kind.
			if (basicHttpAuth != null)
			{
				registerUPAuthentication(basicHttpAuth, typeCid,
						"HTTPWSCreds",
						"HTTPBasicAuthentication", conn);
			}
		
			UsernamePasswordAuthenticationType tokenAuth = connector
					.getUserNameTokenAuthentication();
			if (tokenAuth != null)
			{
				registerUPAuthentication(tokenAuth, typeCid,
						"UsernamePasswordWSCreds",
						"UserNameTokenAuthentication", conn);
			}

			TokenBasedAuthenticationType apiTokenAuth = connector
					.getApiTokenAuthentication();
			if (apiTokenAuth != null)
			{
				registerTokenAuthentication(apiTokenAuth, typeCid,
						"ApiTokenWSCreds", 
						"ApiTokenAuthentication",
						conn);
			}


			SOAPHeaderAuthenticationType soapAuth = connector
					.getSOAPHeaderAuthentication();
			if (soapAuth != null)
			{
				registerSOAPAuthentication(soapAuth, typeCid,
						"SOAPWSCreds", 
						"SOAPHeaderAuthentication",
						conn);
			}

			// The service's method name becomes the property group. A method "createTicket" gives
			// (createTicket, WebServiceEndpoint, endpoint), and the optional type, SOAP action and
			// binding entries are added only when they are non-null.
			List services = connector.getServices();
			iter = services.iterator();
			while (iter.hasNext())
			{
				ServiceType service = (ServiceType) iter.next();
				String method = service.getMethod();

				ConfigurationManager.createProperty(typeCid,
						method, "WebServiceEndpoint",
						service.getWebServiceEndpoint(), conn);

				if (service.getWebServiceType() != null)
				{
					ConfigurationManager.createProperty(typeCid, method, "WebServiceType",
							service.getWebServiceType(), conn);
				}

				if (service.getSOAPAction() != null)
				{
					ConfigurationManager.createProperty(typeCid, method,
							"SOAPAction",
							service.getSOAPAction(), conn);
				}
				if (service.getSOAPBindingType() != null)
				{
					ConfigurationManager.createProperty(typeCid, method,
							"SOAPBindingType",
							service.getSOAPBindingType(), conn);
				}
			}

			// external URL
			ExternalURLType extUrl = connector.getExternalURL();
			if (extUrl != null)
			{
				// The web console link starts disabled whenever an external URL is declared.
				ConfigurationManager.createProperty(typeCid,
						"ExternalURL",
						"WebConsoleEnabled",
						"no", conn);
				if (extUrl.getPattern()!= null)
				{
					// Newlines are removed and the ends trimmed, so "  a\nb  " is stored as "ab".
					ConfigurationManager.createProperty(typeCid,
							"ExternalURL",
							"WebConsolePattern", extUrl.getPattern().replaceAll("\n", "").trim(), conn);
				}
				// External URL variables get an empty value entry and a display entry, but no
				// requirement entry.
				List userVars = extUrl.getConfigVariables();
				iter = userVars.iterator();
				while (iter.hasNext())
				{
					ConfigVariableType userVar = (ConfigVariableType) iter
							.next();

					ConfigurationManager.createProperty(typeCid,
							"ExternalUrlVariable",
							userVar.getVariableName(), "", conn);
					ConfigurationManager.createProperty(typeCid,
							"ExternalUrlVariableDisplay", userVar
									.getVariableName(), userVar.getDisplayName(), conn);
				}
			}
			// register transformer templates, if specified
			registertemplates (extractedDir, connectorType, connector, conn);

			// COMMON props
			ConfigurationManager.createProperty(typeCid,
					"Retry",
					"RetryEnabled",
					"no", conn);
			ConfigurationManager.createProperty(typeCid,
					"Retry",
					"RetryInterval",
					"0", conn);

			// category specific props
			if (category.equalsIgnoreCase("EventConnector"))
			{
				// Category matching ignores case. Event connectors get polling defaults, ticketing
				// connectors get grace period defaults, and any other category gets neither.
				ConfigurationManager
						.createProperty(
								typeCid,
								"Polling",
								"PollingEnabled",
								"no", conn);
				ConfigurationManager
						.createProperty(
								typeCid,
								"Polling",
								"PollingInterval",
								"0", conn);
			}
			else if (category.equalsIgnoreCase("TicketingConnector"))
			{
				ConfigurationManager
						.createProperty(
								typeCid,
								"GracePeriod",
								"GracePeriodEnabled",
								"no", conn);
				ConfigurationManager
						.createProperty(
								typeCid,
								"GracePeriod",
								"GracePeriodTime",
								"0", conn);
			}

			// One commit covers the type row, every property and the templates, because all of
			// them were written through conn.
			conn.commit();
			succeed = true;


		}
		catch (SQLException e)
		{
			m_log.error(e.getMessage());
			String errorMsg = "Deploying connector type from " + extractedDir + " failed. \n" + e.getMessage();
			throw new ConnectorException (errorMsg, "EM-02873");

		}
		finally
		{
            // Runs for any exception, including a ConnectorException from property or template
            // registration, not only the SQLException wrapped above.
            if (!succeed)
                JDBCUtil.forceTransactionRollback(conn);
		}
		
		return succeed;
	}

	/**
	 * This method is used to create an Connector for a specific Connector type.
	 * 
	 * @param conn
	 * 
	 * @param connectorTypeGUID
	 * @param connectorName
	 * @param connectorDescription
	 * 
	 * @throws ConnectorException
	 */

	public static boolean createConnector(Connection conn, String connectorTypeGUID, String connectorName, 
			                           String connectorDescription) 
		throws ConnectorException
	{
	    // Checked before any work, so a null connection never reaches registerConnector or the
	    // rollback below.
	    if (conn == null)
	    {
           throw new ConnectorException ( "Couldn't get connection to repository", "EM-02871");
	    }
		String connectorInstanceID = null;
		boolean succeed = false;

		String category = null;
		String version = null;
		String connectorType = null;
		String connectorInstName = null;
		AuditService as = null;

		Properties metaProps = new Properties();
		metaProps.put(ConnectorManager.s_CONNECTOR_TYPE_GUID, connectorTypeGUID);
		metaProps.put(ConnectorManager.s_CONNECTOR_NAME, connectorName);
		metaProps.put(ConnectorManager.s_CONNECTOR_DESC, connectorDescription);
		metaProps.put(ConnectorManager.s_CONNECTOR_STATUS, "1");
		
			
		CallableStatement cs = null;
	
		try
		{
			// register the connector instance

			connectorInstanceID = registerConnector(conn, metaProps);

			// The instance GUID is a fresh random value made by registerConnector, not derived
			// from the name.
			m_log.debug("Connector " + connectorName
					+ " registered in table. The connector GUID is "
					+ connectorInstanceID + ".");
		
		    if (conn == null)
		    {
					throw new ConnectorException (
							"Couldn't get connection to repository" ,
						"EM-02871");
		    }
			
			// The repository procedure receives the type GUID and the new instance GUID, in that
			// order.
			String sql = "{call MGMT_CNTR.INSTANTIATE(?,?)}";
			cs = conn.prepareCall(sql);
			cs.setString(1, connectorTypeGUID);
			cs.setString(2, connectorInstanceID);
			cs.execute();
			
			// For ticketing connector instance, register its notifications
			String connectorCategory = getCategoryWithTypeId(connectorTypeGUID, conn);
			// UUID.toString gives lowercase hex, so the id is upper-cased before notification
			// registration.
			String uperCaseInstanceID = connectorInstanceID.toUpperCase();
			if (connectorCategory != null && connectorCategory.equals("TicketingConnector"))
				NotificationManager.registerTCNotificatons(conn, uperCaseInstanceID);
			
			// Commits the instance row, the procedure's work and any notifications together.
			conn.commit();		
			succeed = true;
		}
		catch (SQLException e)
		{

			String errorMsg = "Instantiating connector " + connectorName
					+ " failed. \n" + e.getMessage();
			throw new ConnectorException(errorMsg, "EM-02875");

		}
		catch (ConnectorException ce)
		{
			// Covers ConnectorExceptions from registerConnector, the category lookup and
			// notification registration, and re-wraps each with EM-02875.
			String errorMsg = "Instantiating connector " + connectorName
					+ " failed due to connector exception while storing EM credential. \n" + ce.getMessage();
			throw new ConnectorException(errorMsg, "EM-02875");
		}

		finally
		{
			if (cs != null)
			{
				JDBCUtil.close(cs);
			}
			if (!succeed)
            {
                // The rollback happens before auditing, so the audit lookup below sees no
                // uncommitted instance row.
                JDBCUtil.forceTransactionRollback(conn);
            }
			try
			{
			
				// Placeholder only; the repository lookup below replaces it.
				ConnectorId cid = new ConnectorId();
				//get audit service
				EMSecurityContext sec = EMSecurityContext.getSecurityContext();
				if (sec != null)
				{
					as = sec.getAuditService();
				}
				else
				{
					// Thrown only to reach the generic catch, so a missing security context logs
					// an error and writes no audit record.
					throw new Exception("failed to get data for auditing, as EMSecurityContext is null");
				}
				
			
				// Log an audit entry for this operation
				cid = DataAccessUtil.getConnectorData(connectorInstanceID, conn);
				category = cid.getCategoryId();
				connectorType = cid.getConnectorTypeName();
				connectorInstName = cid.getConnectorName();
				version = cid.getConnectorCompVersion();
				// code for audit service
				if (succeed)
				{
					if (as != null && as.isAuditOn("CREATE_CONNECTOR"))
					{
						AuditRecord a = new AuditRecord(
								"CREATE_CONNECTOR",
								"SUCCESS");
						a.setEvtSuppData1(category);
						a.setEvtSuppData2(connectorType);
						a.setEvtSuppData3(connectorInstName);
						a.setEvtSuppData4(version);
						a.setOperationMessage("Connector "
								+ connectorInstName + " created successfully");
						// The second argument is 0 for the success record and 1 for the failure
						// record, the same as in deleteConnectorFromTable.
						as.auditLog(a, 0);
					}
				}
				else
				{
					if (as != null && as.isAuditOn("CREATE_CONNECTOR"))
					{
						AuditRecord a = new AuditRecord(
								"CREATE_CONNECTOR",
								"FAILURE");
						a.setEvtSuppData1(category);
						a.setEvtSuppData2(connectorType);
						a.setEvtSuppData3(connectorInstName);
						a.setEvtSuppData4(version);
						a.setOperationMessage("Connector "
								+ connectorInstName + " creation failed");
						as.auditLog(a, 1);
					}
				}
			}
			catch (SQLException e)
			{
				m_log.error("Error while creating audit record for create connector :"+e);
			}
			catch (Exception ee)
			{
				m_log.error("Exception while creating audit record for create connector :"+ee);
			}
		}
		
		// Reached only after a successful commit, so the method either returns true or throws.
		return succeed;
	}

	public static void unregisterConnector(Connection conn, ConnectorId cid) throws ConnectorException
	{
		try
		{
			// Only event connectors have unregister work; for any other category the commit below
			// just ends the current transaction.
			String connectorCategory = cid.getCategoryId();
			if (connectorCategory
					.equalsIgnoreCase("EventConnector"))
			{
				EventConnector ec = new EventConnector(cid);
				ec.unregister(conn);

			}

			// No rollback is forced here, unlike deleteConnector, so a failed unregister leaves
			// any partial work pending on conn.
			conn.commit();

		}
		catch (ConnectorException e)
		{
			m_log.error(e.getMessage());
			throw e;
		}
		catch (SQLException se)
		{
			m_log.error(se.getMessage());
			throw new ConnectorException("Committing unregistering connector failed.", "EM-02871");
		}
	}

	public static void deleteConnector(Connection conn, ConnectorId cid) throws ConnectorException
	{
		boolean succeed = false;
		try
		{
			// Dispatches on category without regard to case. An unknown category deletes nothing
			// but still commits.
			String connectorCategory = cid.getCategoryId();
			if (connectorCategory
					.equalsIgnoreCase("EventConnector"))
			{
				EventConnector ec = new EventConnector(cid);
				ec.delete(conn);
			}
			else if (connectorCategory
					.equalsIgnoreCase("TicketingConnector"))
			{
				TicketingConnector tc = new TicketingConnector(cid);
				tc.delete(conn);

			}
			else if (connectorCategory
					.equalsIgnoreCase("ChangeManagementConnector"))
			{
				ChangeManagementConnector cc = new ChangeManagementConnector(
						cid);
				cc.delete(conn);

			}

			conn.commit();
			succeed = true;

		}
		catch (ConnectorException e)
		{
			m_log.error(e.getMessage());
			throw e;
		}
		catch (SQLException se)
		{
			m_log.error(se.getMessage());
			throw new ConnectorException("Committing deletion failed.", "EM-02871");
		}

		finally
		{
            // Rolls back whatever the category's delete left pending when the commit was not
            // reached.
            if (!succeed)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
		}
	}

	public static void deleteConnectorType(ConnectorId cid, Connection conn)
			throws ConnectorException
	{
		// Read before the try block, so a failure here propagates without the forced rollback.
		ConnectorConfiguration connectorConfig = ConnectorConfiguration.getInstance(cid);
        String isNewTargetType = connectorConfig.getProperty("Configuration", "IsNewTargetType");

        m_log.debug(" isNewTargetType: " + isNewTargetType );
        boolean succeed = false;
		try
		{	
			// Only the exact lowercase "yes" triggers target removal; deployment stores "no".
			if (isNewTargetType != null && isNewTargetType.equals("yes"))
			{
				String targetTypeName = connectorConfig.getProperty("NewTargetType",
                        		"TargetTypeName");
				// delete target, then delete target type
				ExternallyManagedTarget.handleDeleteDefaultTarget(conn, cid);
				m_log.debug("default target delted. deleting default target type.");
				ExternallyManagedTarget target = new ExternallyManagedTarget();
				target.deleteTargetType(conn, targetTypeName);
				m_log.debug("done.");
			}
			// delete properties and templates
			TemplateManager.deleteAllTemplates(cid, conn);			
			// Properties, templates and credentials are removed before the type row.
			ConfigurationManager.deleteAllProperties(cid, conn);
			// delete credentials
			CredentialManager.deleteCredentials(conn, cid);			
			// delete from type table
			deleteConnectorTypeFromTable(conn, cid.getTypeId());	
			// deleteConnectorTypeFromTable does not commit, so this single commit makes every
			// deletion above take effect together.
			conn.commit();
			succeed = true;	
		}// try
		catch (SQLException se)
		{
			m_log.error("error in deleting connector type." + se.getMessage());
			throw new ConnectorException("Deleting connector type failed.", "EM-02874");
		}
		catch (ConnectorException e)
		{
			m_log.error("error in deleting connector type.");
			// The cause's message is not kept in either the log or the new exception.
			throw new ConnectorException("Deleting connector type failed.", "EM-02874");
		}
		catch(CredentialException ce)
		{
			m_log.error("error in deleting credentials: " + ce.getMessage());
			throw new ConnectorException("Deleting connector credential failed.", "EM-02883");
		}
		finally
		{
			if (!succeed)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
		}
	}
	
	
	// Register connector type metadata: name, description, version, category
	// and compatibility to OMR
	// return guid of this connector type
	private static synchronized String registerConnectorType(Connection conn,
			Properties props) throws ConnectorException
	{
		// Reads back the keys that createConnectorType put into the Properties object.
		String type = props.getProperty(s_CONNECTOR_TYPE_NAME);
		String desc = props.getProperty(s_CONNECTOR_TYPE_DESC);
		String version = props.getProperty(s_CONNECTOR_TYPE_VER);
		String category = props.getProperty(s_CONNECTOR_TYPE_CATEGORY);
		String compatability = props.getProperty(s_CONNECTOR_TYPE_COMPATABILITY);
		String sql = "INSERT INTO mgmt_connector_type (connector_type_guid, connector_type_name, description, version, category, compatibility) VALUES (?, ?, ?, ?, ?, ?)";

    	String guid = null;
		PreparedStatement stmt = null;
		try
		{
		    // For name "Foo" and version "1.0" the digest input is "FOO;1.0". Any hyphens in the
		    // encoded result are then removed.
		    String tempId = computeTypeGUID(type, version);
		    tempId = tempId.replaceAll("-", "");

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, tempId);
			stmt.setString(2, type);
			stmt.setString(3, desc);
			stmt.setString(4, version);
			stmt.setString(5, category);
			stmt.setString(6, compatability);
			stmt.executeUpdate();
			// Set only after the insert succeeds; a failure throws instead of returning null.
			guid = tempId;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new ConnectorException("Registering connector type failed." , "EM-02873");
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return guid;
	}

    // Register connector instance metadata: guid, connector_type_id, name and description to OMR
	private static synchronized String registerConnector(Connection conn, Properties props) throws ConnectorException
	{	
		String typeguid = props.getProperty (ConnectorManager.s_CONNECTOR_TYPE_GUID);
		String name = props.getProperty(ConnectorManager.s_CONNECTOR_NAME);
		String desc = props.getProperty(ConnectorManager.s_CONNECTOR_DESC);
		// Fails with NumberFormatException if the status text is not an integer.
		int status = Integer.parseInt(props.getProperty(ConnectorManager.s_CONNECTOR_STATUS));
        	
		String sql = "INSERT INTO mgmt_connector (connector_guid, connector_type_guid, connector_name, description, status) VALUES (?, ?, ?, ?, ?)";

	    String guid = null;
		PreparedStatement stmt = null;
		try
		{
             // A random UUID has 36 characters including four hyphens; removing them leaves 32 hex
             // digits.
             String tempId = UUID.randomUUID().toString();
             tempId = tempId.replaceAll("-", "");

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, tempId);
			stmt.setString(2, typeguid);
			stmt.setString(3, name);
			stmt.setString(4, desc);
			stmt.setInt(5, status);
			stmt.executeUpdate();
			guid = tempId;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			m_log.error(e.getMessage());

			throw new ConnectorException("Regsiter connector failed.", "EM-02875");
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return guid;
	}
	
	
	// The delete operation is written to the audit log whether it succeeds or fails.
	public static synchronized void deleteConnectorFromTable(Connection conn,String connectorInstanceGUID)
			throws ConnectorException
	{
		PreparedStatement stmt = null;
		boolean succeed = false;
		String category = null;
		String version = null;
		String connectorType = null;
		String connectorInstName = null;
		AuditService as = null;
		//get audit service
		EMSecurityContext sec = EMSecurityContext.getSecurityContext();
		if (sec != null)
		{
			as = sec.getAuditService();
		}
		else
		{
			m_log.error("auditing connector delete operation failed, as EMSecurityContext is null");
		}
		
		try
		{
			if (conn == null)
			{
	 			throw new ConnectorException (
					"Couldn't get connection to repository" ,
				"EM-02871");
			}
			
			// Audit details are read before the delete, while the instance row still exists to
			// supply names and version.
			ConnectorId cid = DataAccessUtil.getConnectorData(connectorInstanceGUID, conn);
			category = cid.getCategoryId();
			connectorType = cid.getConnectorTypeName();
			connectorInstName = cid.getConnectorName();
			version = cid.getConnectorCompVersion();
			
			// hextoraw turns the hex text into a raw value, so the GUID must be passed as hex
			// digits.
			String deleteSQL1 = "DELETE FROM mgmt_connector WHERE connector_guid = hextoraw(?)";	
			stmt = conn.prepareStatement(deleteSQL1);
			stmt.setString(1, connectorInstanceGUID);
			stmt.executeUpdate();

			// No commit happens here; the caller owns the transaction.
			succeed = true;
		}
		catch (Exception e)
		{
			String errorMsg = e.getMessage();
			e.printStackTrace();
			m_log.error(errorMsg);
			throw new ConnectorException("Deleting connector from table failed.", "EM-02876");
		}
		finally
		{
			try
			{
				// The audit record is written in finally for both outcomes, and only SQLException
				// from auditing is caught.
				if (!succeed)
	                {
				    if (as != null && as.isAuditOn("DELETE_CONNECTOR"))
				    {	
				    	AuditRecord a = new AuditRecord("DELETE_CONNECTOR", "FAILURE");
				    	a.setEvtSuppData1(category);
				    	a.setEvtSuppData2(connectorType);
				    	a.setEvtSuppData3(connectorInstName);
				    	a.setEvtSuppData4(version);
					a.setOperationMessage("Connector " + connectorInstName +" deletion failed");
			
					as.auditLog(a, 1);
				    }
	                }
			   else
			   {
				if (as != null && as.isAuditOn("DELETE_CONNECTOR"))
				{
					AuditRecord a = new AuditRecord("DELETE_CONNECTOR", "SUCCESS");
					a.setEvtSuppData1(category);
					a.setEvtSuppData2(connectorType);
					a.setEvtSuppData3(connectorInstName);
					a.setEvtSuppData4(version);
					a.setOperationMessage("Connector " + connectorInstName + " deleted successfully");
					as.auditLog(a, 0);
				}
					
			}
			}
			catch (SQLException e)
			{
				m_log.error("Error while creating audit record for delete connector :"+e);
			}

			JDBCUtil.close(stmt);
		}
	}
	
	
	
	
	public static synchronized void deleteConnectorTypeFromTable(Connection conn,String connectorTypeGUID)
		throws ConnectorException
	{
		PreparedStatement stmt = null;
		try
		{
			if (conn == null)
			{
	 			throw new ConnectorException (
					"Couldn't get connection to repository" , 
				"EM-02871");
			}
			// delete from mgmt_connector_type
			String deleteSQL2 = "DELETE FROM mgmt_connector_type WHERE connector_type_guid = hextoraw(?)";			
			// Removes only the type row; deleteConnectorType clears the type's properties,
			// templates and credentials before calling this.
			stmt = conn.prepareStatement(deleteSQL2);
			stmt.setString(1,connectorTypeGUID);
			// No commit; deleteConnectorType commits after this call.
			stmt.executeUpdate();


		}// try
		catch (SQLException e)
		{
		
			String errorMsg = e.getMessage();
			e.printStackTrace();
			m_log.error(errorMsg);
			throw new ConnectorException("Deleting connector type from table failed.", "EM-02874");
		}
		finally
		{
			JDBCUtil.close(stmt);

		}
	}

	private static synchronized void registerUPAuthentication(
			UsernamePasswordAuthenticationType auth, ConnectorId cid, String WS_CREDS, String authenticationType, Connection conn)
			throws ConnectorException
	{
		try
		{
		    
			// The descriptor's variable names go into Username and Password, and display names and
			// "yes"/"no" required flags go into the matching Display and Required keys, all
			// grouped under authenticationType.
			ConfigurationManager
					.createProperty(
							cid,
							"Configuration",
							"AuthenticationType",
							authenticationType, conn);

			// non-credential attributes
			// username:
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"Username", 
					auth.getUsername().getVariableName(), conn);
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"UsernameDisplay",
							auth.getUsername().getDisplayName(), conn);
			ConfigurationManager
					.createProperty(cid,
							authenticationType,
							"UsernameRequired",
							auth.getUsername().isRequired() ? "yes" : "no", conn);
			// password
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"Password", 
					auth.getPassword().getVariableName(), conn);
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"PasswordDisplay", 
							auth.getPassword().getDisplayName(), conn);
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"PasswordRequired", 
							auth.getPassword().isRequired() ? "yes" : "no", conn);
		}
		catch (ConnectorException e)
		{
		    e.printStackTrace();
			m_log.error("Register UP authentication failed: " + e.getMessage());
			throw e;
		}
	}

	private static synchronized void registerTokenAuthentication(
			TokenBasedAuthenticationType auth, ConnectorId cid,
			String WS_CREDS, String authenticationType, Connection conn) throws ConnectorException
	{
		try
		{
			ConfigurationManager
					.createProperty(
							cid,
							"Configuration",
							"AuthenticationType",
							authenticationType, conn);
			// non-credential attributes
			// token
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"Username",
					auth.getToken().getVariableName(), conn);
			// The token variable is stored under the Username keys, so readers of this group find
			// the token where a username would be.
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"UsernameDisplay", 
							auth.getToken().getDisplayName(), conn);
			ConfigurationManager
					.createProperty(
							cid,
							authenticationType,
							"UsernameRequired", 
							auth.getToken().isRequired() ? "yes" : "no", conn);

			// registering additionalAuthVars
			List authVariables = auth.getAuthVariables();
			// Each additional variable gets a display entry and a requirement entry keyed by its
			// name, but no ConnectorVariable entry.
			Iterator iter = authVariables.iterator();
			while (iter.hasNext())
			{
				ConfigVariableType authVar = (ConfigVariableType) iter.next();
				
				ConfigurationManager.createProperty(cid,
						"AuthVariableDisplay", authVar
								.getVariableName(), authVar.getDisplayName(), conn);
				ConfigurationManager.createProperty(cid,
						"AuthVariableRequirement", authVar
								.getVariableName(), authVar.isRequired() ? "yes" : "no", conn);
			}
		}
		catch (ConnectorException e)
		{
		    e.printStackTrace();
			m_log.error("Registration of Token Based Authentication failed: "
					+ e.getMessage());
			throw e;
		}
	}

	private static synchronized void registerSOAPAuthentication(
			SOAPHeaderAuthenticationType auth, ConnectorId cid, String WS_CREDS, String authenticationType, Connection conn)
			throws ConnectorException
	{
		try
		{

			// Username and password use the same layout as the username/password authentication
			// above.
			ConfigurationManager
					.createProperty(
							cid,
							"Configuration",
							"AuthenticationType",
							authenticationType, conn);
			// non-credential attributes
			// username:
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"Username",
					auth.getUsername().getVariableName(), conn);
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"UsernameDisplay", 
							auth.getUsername().getDisplayName(), conn);
			ConfigurationManager
					.createProperty(cid,
							authenticationType,
							"UsernameRequired", 
							auth.getUsername().isRequired() ? "yes" : "no", conn);

			// password
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"Password", 
					auth.getPassword().getVariableName(), conn);
			ConfigurationManager.createProperty(cid,
					authenticationType,
					"PasswordDisplay", 
							auth.getPassword().getDisplayName(), conn);
			// The password requirement is stored with PasswordRequired as the group and the
			// password variable name as the key.
			ConfigurationManager.createProperty(cid,
					"PasswordRequired", 
					auth.getPassword().getVariableName(), 
					auth.getPassword().isRequired() ? "yes" : "no", conn);
			

			// registering additionalAuthVars
			List authVariables = auth.getAuthVariables();
			Iterator iter = authVariables.iterator();
			while (iter.hasNext())
			{
				ConfigVariableType authVar = (ConfigVariableType) iter.next();
				
				ConfigurationManager.createProperty(cid,
						"AuthVariableDisplay",
						authVar.getVariableName(), authVar.getDisplayName(), conn);
				ConfigurationManager.createProperty(cid,
						"AuthVariableRequirement",
						authVar.getVariableName(), authVar.isRequired() ? "yes" : "no", conn);
			}


			// store the SOAP header template
			ConfigurationManager.createProperty(cid,
					authenticationType,
					WS_CREDS, 
					auth.getSOAPHeader(), conn);

		// collect the variable names used in the SOAP header template
            Element authElemTemplate = null;
			HashMap authEntries = new HashMap ();
			String credString = auth.getSOAPHeader();
			// The stored header template is parsed again so the variable names it uses can be
			// collected.
			authElemTemplate = XMLUtil.convertStringToDOM(credString);

			// get all nodes
			NodeList nodelistTemplate = authElemTemplate.getElementsByTagName("*");

			// Element.getElementsByTagName("*") lists every descendant element in document order,
			// and each one is examined.
			for (int i = 0; i < nodelistTemplate.getLength(); i++)
			{
				Node nodeTemplate = nodelistTemplate.item(i);

				if (nodeTemplate.hasChildNodes())
				{
			            if ( nodeTemplate.getFirstChild().getNodeValue() != null)
			            {
			                // Every "$" is removed from the first child's text, so
			                // <user>$USER$</user> gives the key "USER". Elements whose first child
			                // has no node value, such as a nested element, are skipped, and
			                // repeated names collapse into one map entry.
			                authEntries.put(nodeTemplate.getFirstChild().getNodeValue().replace("$", ""), "");
												
				    }
				}

			}				
            XMLUtil.replaceVariable(credString, "$", authEntries);				
		}
		catch (ConnectorException e)
		{
		    String errorMsg = e.getMessage();
		      e.printStackTrace();
			m_log.error("Register SOAP authentication failed: " + errorMsg);
			throw e;
		}
		catch (Exception e)
			{
				e.printStackTrace();
				m_log.error("Error occurs while calling XMLUtil: " + e.getMessage());
				// Parsing and replacement errors are wrapped with EM-02883, while
				// ConnectorExceptions pass through unchanged.
				throw new ConnectorException("Hanlding XML failed. " + e.getMessage(), "EM-02883");		
			}	

	}

	private static void registertemplates (String extractedDir, String connectorType, ManagementConnector connector, Connection conn ) throws ConnectorException
	{
		// persist seeded templates

		List templateRegistrations = connector.getTemplateRegistrations();
		Iterator iter = templateRegistrations.iterator();

		TemplateRegistrationType tr = null;
		// The type code is reset to -1 for each entry, so a template with a null or unknown type
		// gets -1. The mapping is InboundXSL=1, OutboundXSL=2, OutboundXML=3.
		int templateType = -1;
		String templateTypeText = null;

		// Only the type id and the fixed instance id are set; templates and their properties are
		// stored at type level.
		ConnectorId cid = new ConnectorId();
		cid.setTypeId(connectorType);
		cid.setInstanceId("0000000000000000");

		try{
		while (iter.hasNext())
		{
			tr = (TemplateRegistrationType) iter.next();
			templateType = -1;
			
			// define template type mapping
			templateTypeText = tr.getTemplateType();
			if (templateTypeText != null
					&& templateTypeText
							.equalsIgnoreCase("InboundXSL"))
			{
				templateType = 1;
			}
			else if (templateTypeText != null
					&& templateTypeText
							.equalsIgnoreCase("OutboundXSL"))
			{
				templateType = 2;
			}
			else if (templateTypeText != null
					&& templateTypeText
							.equalsIgnoreCase("OutboundXML"))
			{
				templateType = 3;
			}

			// The template file path is extractedDir plus the file name, so getFileName is
			// relative to the jar's root.
			String templateID = TemplateManager.registerTemplate(cid, tr.getTemplateName(),
					tr.getInternalName(), templateType,
					tr.getDescription(), new File(extractedDir
							+ tr.getFileName()), conn);

			// update/close and duration
			Boolean templateMode = ConfigManager.getInstance().getBooleanProperty(
	                 		"oracle.sysman.core.connector.enableTemplateMode",
	                 		false );

			// The configuration flag defaults to false and is read for each template. Only
			// OutboundXSL templates (type 2) that received an id get update, close and duration
			// properties.
			if (templateMode && templateID != null && templateType == 2 )
			{
			    Integer duration = tr.getDuration();
			    String strDuration = (duration == null ? null : Integer.toString(duration));
			    // An absent duration is passed as null rather than as text.
			    TemplateManager.validateTemplateConfigParams( tr.getUpdateFlag(), tr.getCloseFlag(), strDuration);

				// update flag
				if (tr.getUpdateFlag() != null)
				{
					// The template's internal name is the property group, and the flags are stored
					// in upper case, so "yes" becomes "YES".
					ConfigurationManager.createProperty(cid,
						tr.getInternalName(),
						"UpdateFlag", 
						tr.getUpdateFlag().toUpperCase(), conn);
				}
			   // close flag
				if (tr.getCloseFlag() != null)
				{
					ConfigurationManager.createProperty(cid,
						tr.getInternalName(),
						"CloseFlag",
						tr.getCloseFlag().toUpperCase(), conn);
				}
				// duration
				if (tr.getDuration() != null)
				{
					ConfigurationManager.createProperty(cid,
						tr.getInternalName(),
						"Duration", tr.getDuration()+"", conn);
				}
			} // outbound

		} // while
		} //try
		catch (Exception e)
		{
			m_log.error("Failed to register default template  " + tr.getTemplateName() + " of type " + tr.getTemplateType() + ".\n" + e.getMessage());
			// Any failure, including one from validation, is wrapped with EM-02879 and keeps the
			// original as the cause.
			throw new ConnectorException("Register default templates failed.", e, "EM-02879");						
		}

	}

    public static int getConnectorStatus(String connectorGuid, Connection conn) throws ConnectorException
     {
     	// Stays -1 when no row matches; if several rows matched, the last one read would win.
     	int status = -1;
     	ResultSet result = null;
	String sql = "SELECT status FROM mgmt_connector WHERE connector_guid = hextoraw(?)";
	PreparedStatement stmt = null;
	try 
	{
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, connectorGuid);
		result = stmt.executeQuery();
		while (result.next())
		{
			status = result.getInt(1);
		}
	}
	catch (SQLException e)
	{
		e.printStackTrace();

		throw new ConnectorException("Get connector status failed." , "EM-02875");
	}
	finally
	{
		JDBCUtil.close(stmt, result);
	}
	return status;
    }

    public static synchronized void setConnectorStatus(String connectorGuid, int s, Connection conn) throws ConnectorException
     {

	String sql = "UPDATE mgmt_connector SET status = ? WHERE connector_guid = hextoraw(?)";
	PreparedStatement stmt = null;
	try 
	{
		stmt = conn.prepareStatement(sql);
		stmt.setInt(1, s);
		stmt.setString(2, connectorGuid);
		stmt.executeUpdate();
		// Commits at once, which also commits any other work pending on conn.
		conn.commit();
	}
	catch (SQLException e)
	{
		e.printStackTrace();
		m_log.error(e.getMessage());
		throw new ConnectorException("Update connector status to " + s + "failed.", "EM-02875");
	}
	finally
	{
		JDBCUtil.close(stmt);
	}
    }

    private static String getCategoryWithTypeId(String connectorTypeGuid, Connection conn) throws ConnectorException
     {
     	// Returns null when no type row matches, so createConnector then skips notification
     	// registration.
     	String category = null;
     	ResultSet result = null;
	String sql = "SELECT category FROM mgmt_connector_type WHERE connector_type_guid = hextoraw(?)";
	PreparedStatement stmt = null;
	try 
	{
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, connectorTypeGuid);
		result = stmt.executeQuery();
		while (result.next())
		{
			category = result.getString(1);
		}
	}
	catch (SQLException e)
	{
		e.printStackTrace();

		throw new ConnectorException("Get connector category with type id failed." , "EM-02875");
	}
	finally
	{
		JDBCUtil.close(stmt, result);
	}
	return category;
    }

    private static String computeTypeGUID(String typeName, String version)
    {
        String typeId = null;
        StringBuilder sb = new StringBuilder();

        // The name is upper-cased but the version is not, so "foo" and "FOO" at version "1.0"
        // share one id, while "1.0" and "1.00" do not.
        sb.append(typeName.toUpperCase())
          .append(";");
        sb.append(version);
        try
        {
            // MD5 must be present on every Java platform, so the catch below is not expected to
            // run.
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(sb.toString().getBytes());
            typeId = StringUtil.byteArrayToAsciiString(digester.digest()).toUpperCase();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            m_log.error("geting messagedisgest failed: " + e.getMessage());
        }

        return typeId;
    }

    public static int getInstanceCount(String connectorTypeGuid, Connection conn)
    {
    	// -1 means the count could not be taken, which keeps it distinct from a real count of 0.
    	if (conn == null)
    	{
            m_log.error("Get NULL connection while geting connector instance count.");
            return -1;
    	}
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int instanceCount = -1;

        try
        {
            stmt = conn.prepareStatement("select count(*) as insCount from mgmt_connector where connector_type_guid = hextoraw(?)");
            stmt.setString(1, connectorTypeGuid);
            rs = stmt.executeQuery();
            // count(*) always returns exactly one row, so a successful query sets the count.
            if (rs.next())
            {
                instanceCount = rs.getInt("insCount");
            }
        }
        catch(SQLException se)
        {
            se.printStackTrace();

            m_log.error(se.toString(), se);
            return instanceCount;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return instanceCount;
    }
	
	private static boolean deleteDirectory(File path) {
		if( path.exists() ) {
		  // Children are removed first, recursing into folders, so the folder is empty when it is
		  // itself deleted. Only that final deletion's result is returned.
		  File[] files = path.listFiles();
		  for(int i=0; i<files.length; i++) {
		     if(files[i].isDirectory()) {
		       deleteDirectory(files[i]);
		     }
		     else {
		       files[i].delete();
		     }
		  }
		}
		return( path.delete() );
	  }	

}// class
