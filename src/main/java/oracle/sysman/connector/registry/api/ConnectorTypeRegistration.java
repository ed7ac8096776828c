/*
 * Registers management connector types in the repository from XML metadata and provides lookup,
 * status and removal helpers over the connector tables and views. In register, the metadata is
 * unmarshalled through JAXB into the registry model, and toDeploy checks for conflicts. A type row
 * is then inserted with registerConnectorType and an instance row with registerConnector, and the
 * instance reuses the type GUID. Per-category configuration and credential data are then written
 * through ConfigurationFactory and CredentialManager, all inside one Transaction, and
 * postRegistration runs last. The static queries read mgmt_connector, mgmt_connector_type and
 * their mgmt$ views by hex GUID. setConnectorStatus keeps the status column and the connector's
 * Configure_Status property in step.
 */
package oracle.sysman.connector.registry.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.connector.common.ConnectorFactory;
import oracle.sysman.connector.common.config.Configuration;
import oracle.sysman.connector.common.config.ConfigurationFactory;
import oracle.sysman.connector.common.config.ConnectorConfiguration;
import oracle.sysman.connector.common.config.CredentialManager;
import oracle.sysman.connector.common.config.CredentialManagerImpl;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.Transaction;
import oracle.sysman.connector.event.core.ExternallyManagedTarget;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.connector.registry.model.Attribute;
import oracle.sysman.connector.registry.model.Authentication;
import oracle.sysman.connector.registry.model.AuthenticationImpl;
import oracle.sysman.connector.registry.model.ConfigData;
import oracle.sysman.connector.registry.model.ConfigDataImpl;
import oracle.sysman.connector.registry.model.ConfigProperty;
import oracle.sysman.connector.registry.model.EventConnector;
import oracle.sysman.connector.registry.model.EventConnectorImpl;
import oracle.sysman.connector.registry.model.EventService;
import oracle.sysman.connector.registry.model.EventServiceImpl;
import oracle.sysman.connector.registry.model.ExternalURL;
import oracle.sysman.connector.registry.model.ManagementConnector;
import oracle.sysman.connector.registry.model.ManagementConnectorImpl;
import oracle.sysman.connector.registry.model.Response;
import oracle.sysman.connector.registry.model.TicketingConnector;
import oracle.sysman.connector.registry.model.TicketingService;
import oracle.sysman.connector.registry.model.TicketingServiceImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.w3c.dom.Node;

/**
 * Instance methods synchronize on the object while static synchronized methods lock the class, so
 * setConnectorStatus does not exclude concurrent calls to register or the other instance methods.
 */
public class ConnectorTypeRegistration
{
	// Constant names for meta data:
	// Connector Type
	public static final String	s_CONNECTOR_TYPE_NAME				= "connector_type_name";
	/**
	 * These keys name entries in the Properties object that register fills and
	 * registerConnectorType and registerConnector read back; s_CONNECTOR_TYPE_GUID is filled only
	 * after the type row exists.
	 */
	public static final String	s_CONNECTOR_TYPE_DESC				= "connector_type_desc";
	public static final String	s_CONNECTOR_TYPE_VER				= "connector_type_ver";
	public static final String	s_CONNECTOR_TYPE_CATEGORY			= "connector_type_category";
	public static final String	s_CONNECTOR_TYPE_GUID				= "connector_type_guid";
	
	// Connector Instance
	public static final String	s_CONNECTOR_NAME					= "connector_name";
	/**
	 * Read by registerConnector; the status entry is parsed with Integer.parseInt, so it must hold
	 * decimal digits.
	 */
	public static final String	s_CONNECTOR_DESC					= "connector_desc";
	public static final String	s_CONNECTOR_STATUS					= "connector_status";
	
	// Specific Categories
	public static final String	s_EVENT_CONNECTOR					= "EventConnector";
	/**
	 * Category values are compared ignoring case in register, toDeploy and postRegistration;
	 * register sends every non-event category down the ticketing branch.
	 */
	public static final String	s_TICKETING_CONNECTOR				= "TicketingConnector";
	
	// Property names for EM configuration framework
	// Authentication Information
	public static final String	s_AUTHENTICATION					= "Authentication";
	/**
	 * Configuration names and property names handed to ConfigurationFactory; each authentication
	 * type name is also used as the name of its own configuration.
	 */
	public static final String	s_SOAP_AUTHENTICATION				= "SOAPAuthentication";
	public static final String	s_HTTP_AUTHENTICATION				= "HTTPAuthentication";
	public static final String	s_USERNAME							= "Username";
	public static final String	s_USERNAME_DISPLAY					= "UsernameDisplay";
	public static final String	s_PASSWORD							= "Password";
	public static final String	s_PASSWORD_DISPLAY					= "PasswordDisplay";
	public static final String	s_DATA								= "Data";
	// property names for SOAP and HTTP web services
	public static final String	s_TCNTR_SOAP_WS_CREDS				= "TCntrSOAPWSCreds";
	public static final String	s_TCNTR_HTTP_WS_CREDS				= "TCntrHTTPWSCreds";
	
	// Web Service Endpoints
	public static final String	s_WEB_SERVICE_ENDPOINT				= "WebServiceEndpoint";
	public static final String	s_SOAP_ACTION						= "SOAPAction";
	
	// Base URL, which is the URL for the third party application or system.
	public static final String	s_BASE_URL							= "BaseURL";
	
	// External URL
	public static final String	s_EXTERNAL_URL						= "ExternalURL";
	/**
	 * Property names under the ExternalURL configuration; user and substitution variables go into
	 * configurations named "ExternalURL:UserVariable" and "ExternalURL:SUBSTITUTION_VARIABLE".
	 */
	public static final String	s_PATTERN							= "Pattern";
	public static final String	s_USER_VARIABLE						= "UserVariable";
	public static final String	s_SUB_VARIABLE						= "SUBSTITUTION_VARIABLE";
	
	// Configuration Data
	public static final String	s_CONFIGURATION						= "Configuration";
	/**
	 * TargetType is written by postRegistration; IsNewTargetType holds "Y" or "N" for event
	 * connectors.
	 */
	public static final String	s_TARGET_TYPE						= "TargetType";
	public static final String	s_IS_NEW_TARGET_TYPE				= "IsNewTargetType";
	
	// Configuration Data: Target Response
	public static final String	s_TARGET_RESPONSE					= "TargetResponse";
	/**
	 * ScriptName is the only property stored under the TargetResponse configuration.
	 */
	public static final String	s_SCRIPT_NAME						= "ScriptName";
	
	// Property name for ECntr creds
	public static final String	s_ECNTR_AS_CREDS					= "ECntrASCreds";
	
	// The real logger for the registration
	private static final Category m_log = Category.getInstance(ConnectorTypeRegistration.class);
	// The logger for installation log.
	private static LogUtil m_emctlLog = new LogUtil(ConnectorTypeRegistration.class);
	
	/**
	 * Registers a connector type in a repository using connector's metadata.
	 * 
	 * @param metadata
	 * @param conn
	 * @throws Exception
	 */
	public synchronized void register(Node metadata, Connection conn) throws Exception
	{
		// A fresh context over the model package is built on every call.
		JAXBContext jaxbContext = getJAXBContext();
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// Validation is requested before unmarshalling; the cast to ManagementConnectorImpl means
		// the metadata root must map to that model class or registration ends before the
		// transaction begins.
		unmarshaller.setValidating(true);
		ManagementConnector connector = (ManagementConnectorImpl) unmarshaller.unmarshal(metadata);
		if (m_emctlLog.isDebugEnabled())
		{
			m_emctlLog.debug("UnMarshall metadata done.");
		}
		
		// Properties is a Hashtable, so put throws NullPointerException on a null value; name,
		// description, version and category must all be present in the metadata.
		Properties metaProps = new Properties();
		
		// Connector Type
		String type = connector.getName();
		metaProps.put(s_CONNECTOR_TYPE_NAME, type);
		metaProps.put(s_CONNECTOR_TYPE_DESC, connector.getDescription());
		metaProps.put(s_CONNECTOR_TYPE_VER, connector.getVersion());
		
		// The category chooses both the duplicate check in toDeploy and which branch stores
		// properties below.
		String category = connector.getCategory();
		metaProps.put(s_CONNECTOR_TYPE_CATEGORY, category);
		
		String connectorType = null;
		String connectorInstance = null;
		
		Configuration config;
		ConfigurationFactory factory = ConfigurationFactory.getInstance();
		// The factory is a shared instance, and prefill is switched off on it before any
		// configuration is fetched.
		factory.setProperty("prefill", "off");
		Iterator iter = null;
		config = null;
		
		// Create a new transaction.
		Transaction tran = new Transaction(conn);
		// Configuration and credential writes go through tran, while the two inserts use conn
		// directly; both paths share the same connection.
		tran.begin();
		Configuration configDisplay = null;
		
		try
		{
			//check if the connector to deploy has already existed.
			if (!(toDeploy(category, type, conn)))
			{
				// A conflicting deployment, or a failed check, ends registration quietly with
				// nothing written.
				return;
			}
			
			// Register the Connector Type.
			if (m_emctlLog.isDebugEnabled())
			{
				m_emctlLog.debug("Registering Connector type....");
			}
			// The GUID returned here keys every later configuration and credential for this
			// connector.
			connectorType = registerConnectorType(conn, metaProps);
			if (m_emctlLog.isDebugEnabled())
			{
				m_emctlLog.debug("Connector type " + connectorType + " registered.");
			}
			
			// Create Connector Instance.
			// connector_type_guid is the same as the connector type ID.
			metaProps.put(s_CONNECTOR_TYPE_GUID, connectorType);
			// connector_name is the same as the connector type name.
			metaProps.put(s_CONNECTOR_NAME, type);
			// The instance takes the type's description.
			metaProps.put(s_CONNECTOR_DESC, connector.getDescription());
			// connector_status starts as 1.
			metaProps.put(s_CONNECTOR_STATUS, "1");
			
			// registerConnector returns the type GUID it was given, so connectorInstance equals
			// connectorType; a type GUID "ab12…" yields instance "ab12…".
			connectorInstance = registerConnector(conn, metaProps);
			System.out.println("Connector " + type + " registered. The connector Type GUID is " + connectorType
					+ ". The connector Instance GUID is " + connectorInstance + ".");
			
			// Depending on the category, different properties will be registered.
			
			if (category.equalsIgnoreCase(s_EVENT_CONNECTOR))
			{
				// The cast requires the event element to unmarshal to EventConnectorImpl.
				EventConnector ec = (EventConnectorImpl) connector.getEventConnector();
				
				// Store the isNewTargetType property
				boolean newTarget = ec.isIsNewTargetType();
				// The flag is scoped by type and instance, unlike Configuration below, which is
				// scoped by the type GUID twice.
				config = factory.getConfiguration(s_IS_NEW_TARGET_TYPE, connectorType, connectorInstance, tran);
				config.createProperty(s_IS_NEW_TARGET_TYPE, newTarget ? "Y" : "N", tran);
				
				// Store the configuration properties
				ConfigData configData = (ConfigDataImpl) ec.getConfigData();
				if (configData != null)
				{
					// Passing connectorType as both ids matches the scope postRegistration uses
					// when it adds TargetType, so both land in the same configuration.
					config = factory.getConfiguration(s_CONFIGURATION, connectorType, connectorType, tran);
					configDisplay = factory.getConfiguration("ConfigurationDisplay", connectorType, connectorType, tran);
					List configProperties = configData.getConfigProperty();
					iter = configProperties.iterator();
					while (iter.hasNext())
					{
						ConfigProperty configProperty = (ConfigProperty) iter.next();
						// Each configuration property starts with a single-space value; its
						// display label is stored under the same name in ConfigurationDisplay.
						config.createProperty(configProperty.getPropertyName(), " ", tran);
						configDisplay.createProperty(configProperty.getPropertyName(), configProperty.getDisplayValue(),
								tran);
					}
				}
				
				// Store the Target Connector SOAP authentication properties
				Authentication auth = (AuthenticationImpl) ec.getAuthentication();
				// A null authentication element makes registerTCNTRAuthentication write nothing,
				// so either or both blocks may be absent.
				registerTCNTRAuthentication(auth, factory, connectorType, connectorInstance, s_TCNTR_SOAP_WS_CREDS,
						s_SOAP_AUTHENTICATION, tran);
				
				// Store the Target Connector HTTP authentication/HTTP Headers properties
				auth = (AuthenticationImpl) ec.getHTTPAuthentication();
				registerTCNTRAuthentication(auth, factory, connectorType, connectorInstance, s_TCNTR_HTTP_WS_CREDS,
						s_HTTP_AUTHENTICATION, tran);
				
				// Store the Event Service Endpoints
				List services = ec.getEventService();
				// One configuration is made per service method name; the endpoint is always
				// stored, and the SOAP action only when the metadata supplies one.
				iter = services.iterator();
				while (iter.hasNext())
				{
					EventService service = (EventServiceImpl) iter.next();
					String method = service.getMethod();
					config = factory.getConfiguration(method, connectorType, connectorInstance, tran);
					config.createProperty(s_WEB_SERVICE_ENDPOINT, service.getWebServiceEndpoint(), tran);
					if (service.getSOAPAction() != null)
					{
						config.createProperty(s_SOAP_ACTION, service.getSOAPAction(), tran);
					}
				}
				
				// Store the target response information
				Response response = ec.getTargetResponse();
				// Target response and base URL are optional and written only when present.
				if (response != null)
				{
					config = factory.getConfiguration(s_TARGET_RESPONSE, connectorType, connectorInstance, tran);
					config.createProperty(s_SCRIPT_NAME, response.getScriptName(), tran);
				}
				
				// Store Base URL.
				String baseUrl = ec.getBaseURL();
				if (baseUrl != null)
				{
					config = factory.getConfiguration(s_BASE_URL, connectorType, connectorInstance, tran);
					config.createProperty(s_BASE_URL, baseUrl, tran);
				}
				
				// If the connector is a "NEW_TARGET_TYPE", load the target type definition
				// and store the target type in a configuration for the connector type.
				
				postRegistration(category, newTarget, connectorType, type, tran);
				
			}
			else
			// category = TicketingConnector
			{
				// Reached by every category other than EventConnector, compared ignoring case.
				TicketingConnector tc = connector.getTicketingConnector();
				
				// Store the Ticketing/Target Connector SOAP authentication properties
				Authentication auth = tc.getAuthentication();
				registerTCNTRAuthentication(auth, factory, connectorType, connectorInstance, s_TCNTR_SOAP_WS_CREDS,
						s_SOAP_AUTHENTICATION, tran);
				
				// Store the Ticketing/Target Connector HTTP authentication/HTTP Headers properties
				auth = tc.getHTTPAuthentication();
				registerTCNTRAuthentication(auth, factory, connectorType, connectorInstance, s_TCNTR_HTTP_WS_CREDS,
						s_HTTP_AUTHENTICATION, tran);
				
				// Store the Ticketing Service Endpoints
				List services = tc.getTicketingService();
				iter = services.iterator();
				while (iter.hasNext())
				{
					TicketingService service = (TicketingServiceImpl) iter.next();
					String method = service.getMethod();
					config = factory.getConfiguration(method, connectorType, connectorInstance, tran);
					config.createProperty(s_WEB_SERVICE_ENDPOINT, service.getWebServiceEndpoint(), tran);
					if (service.getSOAPAction() != null)
					{
						config.createProperty(s_SOAP_ACTION, service.getSOAPAction(), tran);
					}
				}
				
				// Store Base URL.
				String baseUrl = tc.getBaseURL();
				if (baseUrl != null)
				{
					config = factory.getConfiguration(s_BASE_URL, connectorType, connectorInstance, tran);
					config.createProperty(s_BASE_URL, baseUrl, tran);
				}
				
				// Store external URL information
				ExternalURL externalUrl = tc.getExternalURL();
				if (externalUrl != null)
				{
					// The pattern is stored in the ExternalURL configuration, and the variable
					// lists go into two configurations whose names join ExternalURL and the list
					// name with a colon.
					config = factory.getConfiguration(s_EXTERNAL_URL, connectorType, connectorInstance, tran);
					config.createProperty(s_PATTERN, externalUrl.getPattern(), tran);
					
					List userVars = externalUrl.getUserVariable();
					config = factory.getConfiguration(s_EXTERNAL_URL + ":" + s_USER_VARIABLE, connectorType,
							connectorInstance, tran);
					iter = userVars.iterator();
					while (iter.hasNext())
					{
						String userVar = (String) iter.next();
						// Each variable name is stored as both key and value, so the configuration
						// works as a set of names.
						config.createProperty(userVar, userVar, tran);
					}
					
					List subVars = externalUrl.getSubstitutionVariable();
					config = factory.getConfiguration(s_EXTERNAL_URL + ":" + s_SUB_VARIABLE, connectorType,
							connectorInstance, tran);
					iter = subVars.iterator();
					while (iter.hasNext())
					{
						String subVar = (String) iter.next();
						config.createProperty(subVar, subVar, tran);
					}
				}
				
				// With newTarget false and a non-event category, postRegistration returns without
				// writing anything.
				postRegistration(category, false, connectorType, type, tran);
				
			}// TC
			
		}
		catch (Exception e)
		{
			// Any failure after tran.begin() is logged here and rethrown to the caller.
			m_emctlLog.error(e.getMessage());
			// The error is logged to the installation log and then rethrown unchanged to the
			// caller.
			throw e;
		}
		
		return;
	}
	
	/**
	 * Stores one authentication block under the given type name and hands its raw data to the
	 * credential manager under WS_CREDS; Username and Password elements must exist because their
	 * getters are dereferenced without checks.
	 */
	private synchronized void registerTCNTRAuthentication(Authentication auth, ConfigurationFactory factory,
			String connectorType, String connectorInstance, String WS_CREDS, String authenticationType,
			Transaction tran) throws Exception
	{
		Configuration config = null;
		if (auth != null)
		{
			// Record the authentication type under the Authentication configuration
			config = factory.getConfiguration(s_AUTHENTICATION, connectorType, connectorInstance, tran);
			// The type name is both key and value, so the Authentication configuration lists which
			// authentication types the connector has, e.g. SOAPAuthentication and
			// HTTPAuthentication.
			config.createProperty(authenticationType, authenticationType, tran);
			
			// Store the attributes of this authentication type
			config = factory.getConfiguration(authenticationType, connectorType, connectorInstance, tran);
			// Each property maps a fixed key to the attribute name the connector expects, and the
			// display variants hold labels.
			config.createProperty(s_USERNAME, auth.getUsername().getAttributeName(), tran);
			config.createProperty(s_USERNAME_DISPLAY, auth.getUsername().getDisplayName(), tran);
			config.createProperty(s_PASSWORD, auth.getPassword().getAttributeName(), tran);
			config.createProperty(s_PASSWORD_DISPLAY, auth.getPassword().getDisplayName(), tran);
			
			List attributes = auth.getAttribute();
			Iterator iter = attributes.iterator();
			while (iter.hasNext())
			{
				Attribute attr = (Attribute) iter.next();
				// Extra attributes are keyed by their attribute name, with the display label as
				// the value.
				config.createProperty(attr.getAttributeName(), attr.getDisplayName(), tran);
			}
			
			CredentialManager credMgr = CredentialManagerImpl.getInstance();
			// The arguments go in instance-then-type order, and the credential joins the same
			// transaction as the configuration writes.
			credMgr.createCredential(connectorInstance, connectorType, WS_CREDS, auth.getData(), tran);
		}
	}
	
	/**
	 * ConnectorType registration is to insert into the MGMT_CONNECTOR_TYPE table.
	 * A connector type can also have more than one connector instance below it.
	 * 
	 * @param conn the connection to the database
	 * @param props must be set before calling this routine.
	 * @return the newly generated connector type GUID.
	 */
	public synchronized String registerConnectorType(Connection conn, Properties props) throws Exception
	{
		// This is a synchronized method
		
		String type = props.getProperty(s_CONNECTOR_TYPE_NAME);
		String desc = props.getProperty(s_CONNECTOR_TYPE_DESC);
		String version = props.getProperty(s_CONNECTOR_TYPE_VER);
		String category = props.getProperty(s_CONNECTOR_TYPE_CATEGORY);
		
		// Insert into MGMT_CONNECTOR_TYPE table. create type id first.
		String sql = "INSERT INTO mgmt_connector_type (connector_type_guid, connector_type_name, description, version, category) VALUES (?, ?, ?, ?, ?)";
		PreparedStatement stmt = conn.prepareStatement(sql);
		
		// A random UUID string has 36 characters, including four hyphens.
		String guid = UUID.randomUUID().toString();
		// Remove all the '-' if there is.	
		guid = guid.replaceAll("-", "");
		int status;
		try
		{
			stmt.setString(1, guid);
			stmt.setString(2, type);
			stmt.setString(3, desc);
			stmt.setString(4, version);
			stmt.setString(5, category);
			status = stmt.executeUpdate();
		}
		finally
		{
			// The statement is closed in finally, so it is released even when binding or the
			// insert throws.
			stmt.close();
		}
		
		// executeUpdate returns the inserted row count, and zero is turned into an exception.
		if (status == 0)
		{
			throw new Exception("Cannot insert the connector type into the repository.");
		}
		
		return (guid);
		
	}
	
	/**
	 * Connector registration is to insert into the MGMT_CONNECTOR table.
	 * 
	 * @param conn the connection to the database
	 * @param props must be set before calling this routine.
	 * @return the connector instance GUID, which is the connector type GUID.
	 */
	public synchronized String registerConnector(Connection conn, Properties props) throws Exception
	{
		// This is a synchronized method
		
		String typeguid = props.getProperty(s_CONNECTOR_TYPE_GUID);
		String name = props.getProperty(s_CONNECTOR_NAME);
		String desc = props.getProperty(s_CONNECTOR_DESC);
		// A missing or non-numeric status fails here with NumberFormatException before any SQL
		// runs.
		int status = Integer.parseInt(props.getProperty(s_CONNECTOR_STATUS));
		
		// Insert into MGMT_CONNECTOR table.
		String sql = "INSERT INTO mgmt_connector (connector_guid, connector_type_guid, connector_name, description, status) VALUES (?, ?, ?, ?, ?)";
		PreparedStatement stmt = conn.prepareStatement(sql);
		
		// initially, the connector instance is the same as the connector type
		String guid = typeguid;
		int result;
		try
		{
			stmt.setString(1, typeguid);
			stmt.setString(2, typeguid);
			stmt.setString(3, name);
			stmt.setString(4, desc);
			stmt.setInt(5, status);
			
			result = stmt.executeUpdate();
		}
		finally
		{
			stmt.close();
		}
		
		// A zero row count is reported as an exception, matching registerConnectorType.
		if (result == 0)
		{
			throw new Exception("Cannot insert the connector instance into the repository.");
		}
		
		return (guid);
		
	}
	
	/**
	 * Loads a target type definition only for event connectors flagged as a new target type, then
	 * records the loaded type name as TargetType in the Configuration configuration scoped by the
	 * type GUID twice. Every other combination returns at once.
	 */
	public synchronized void postRegistration(String category, boolean newTarget, String connectorType,
			String connectorTypeName, Transaction tran) throws Exception
	{
		if (category.equalsIgnoreCase(s_EVENT_CONNECTOR) && newTarget)
		{
			// Load the target type definition and store the target type
			ExternallyManagedTarget target = new ExternallyManagedTarget();
			String separator = System.getProperty("file.separator");
			String connectorPath = System.getProperty("CONNECTOR_PATH");
			// Spaces in the type name become underscores in the directory, e.g. CONNECTOR_PATH
			// "/opt/conn" and name "My Event" give "/opt/conn/My_Event/targetType.xml" where the
			// separator is "/".
			String typeName = connectorTypeName.replaceAll(" ", "_");
			// String concatenation turns an unset CONNECTOR_PATH into the text "null" at the front
			// of the path.
			String path = connectorPath + separator + typeName + separator;
			String metadataXml = path + "targetType.xml";
			System.out.println("Loading target type " + metadataXml);
			// The load uses the transaction's connection, so it shares the same session as the
			// registration writes.
			String targetType = target.loadTargetType(metadataXml, tran.getConnection());
			
			// store the target property
			ConfigurationFactory factory = ConfigurationFactory.getInstance();
			// Prefill is switched off again here because this method is public and can be called
			// without register.
			factory.setProperty("prefill", "off");
			Configuration config = factory.getConfiguration(s_CONFIGURATION, connectorType, connectorType, tran);
			System.out.println("Target type is " + targetType);
			config.createProperty(s_TARGET_TYPE, targetType, tran);
			System.out.println("Done.");
		}
		return;
		
	}
	
	/**
	 * Destroys the management connector.
	 * @param connectorTypeGUID
	 * @param connectorGUID
	 * @return the error message, or the result of the destroy call
	 */
	public synchronized String deleteManagementConnector(String connectorTypeGUID, String connectorGUID)
	{
		// Holds whatever message destroy returns, or the exception text if the lookup or destroy
		// throws, so the caller always receives a string or null.
		String errorMessage = null;
		
		m_log.debug("deleting the management connector " + connectorTypeGUID + " ...");
		
		// The factory resolves the live connector from the type and instance GUIDs in the
		// ConnectorId.
		ConnectorFactory factory = ConnectorFactory.getInstance();
		ConnectorId connectorId = new ConnectorId();
		connectorId.setTypeId(connectorTypeGUID);
		connectorId.setInstanceId(connectorGUID);
		
		try
		{
			errorMessage = factory.getConnector(connectorId).destroy();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			errorMessage = e.getMessage();
		}
		
		return errorMessage;
	}
	
	/**
	 * Returns whether a connector may be deployed. A ticketing connector is refused when any
	 * ticketing type already exists, an event connector only when one of the same name exists, and
	 * any other category is allowed. Any exception gives false.
	 */
	public static boolean toDeploy(String connectorCategory, String connectorType, Connection conn)
	{
		String selectClause = "SELECT connector_type_guid FROM mgmt$connector_type ";
		String whereClause = "WHERE category = ? ";
		String andClause = "AND connector_type_name = ?";
		
		// The base query filters by category only; the name condition is appended just for event
		// connectors.
		String sql = selectClause + whereClause;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (connectorCategory.equalsIgnoreCase(s_TICKETING_CONNECTOR))
			{
				stmt = conn.prepareStatement(sql);
				// The category is bound exactly as passed, although the branch above matched it
				// ignoring case.
				stmt.setString(1, connectorCategory);
				rs = stmt.executeQuery();
				
				// get the first row returned.
				if (rs != null && rs.next())
				{
					System.out.println("There is already a ticketing connector deployed."
							+ " Please remove the deployed ticketing connector and redeploy this ticketing connector.");
					
					m_emctlLog.debug("There is already an event connector deployed with the same name."
							+ " Please remove the deployed event connector and redeploy this event connector.");
					rs.close();
					stmt.close();
					return false;
				}
				rs.close();
				stmt.close();
				return true;
			}
			else if (connectorCategory.equalsIgnoreCase(s_EVENT_CONNECTOR))
			{
				// Adds the name filter, so event connectors with different names can coexist.
				sql += andClause;
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, connectorCategory);
				stmt.setString(2, connectorType);
				
				rs = stmt.executeQuery();
				// get the first row returned.
				if (rs != null && rs.next())
				{
					System.out.println("There is already an event connector deployed with the same name."
							+ " Please remove the deployed event connector and redeploy this event connector.");
					
					m_emctlLog.debug("There is already an event connector deployed with the same name."
							+ " Please remove the deployed event connector and redeploy this event connector.");
					rs.close();
					stmt.close();
					return false;
				}
				rs.close();
				stmt.close();
				return true;
			}
		}
		catch (Exception e)
		{
			// A failing query counts as not deployable, which makes register stop without writing.
			e.printStackTrace();
			return false;
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		// other categories can always be deployed.
		return true;
	}
	
	/**
	 * Looks up a type GUID by category and name and returns the first row's value. Errors are
	 * logged and yield null.
	 */
	public static String getConnectorTypeGUID(String connectorCategory, String connectorType, Connection conn)
	{
		String sql = "SELECT connector_type_guid FROM mgmt$connector_type WHERE category = ? AND connector_type_name = ?";
		String guid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, connectorCategory);
			stmt.setString(2, connectorType);
			
			rs = stmt.executeQuery();
			
			if (rs == null)
			{
				throw new Exception("No record returned for connector type query.");
			}
			
			// move the cursor to the first row
			rs.next();
			// With no matching row, next returns false and getString throws; the catch logs the
			// error and guid stays null.
			guid = rs.getString(1);
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			m_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return guid;
	}
	
	/**
	 * Matches on name alone across all categories, so the first matching row decides the result
	 * when two categories share a name; no match logs an error and returns null.
	 */
	public static String getConnectorTypeGUID(String connectorType, Connection conn)
	{
		String sql = "SELECT connector_type_guid FROM mgmt$connector_type WHERE connector_type_name = ?";
		String guid = null;
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, connectorType);
			
			ResultSet rs = stmt.executeQuery();
			
			// get the first row returned.
			if (rs == null || rs.next() == false)
			{
				throw new Exception("No record returned for connector type query.");
			}
			
			guid = rs.getString(1);
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			m_emctlLog.error(e.getMessage());
		}
		return guid;
	}
	
	/**
	 * Lists the instance GUIDs under a hex type GUID, in query order. The result is an empty list
	 * when none match and null after any error.
	 */
	public static List getConnectorInstanceGUID(String connectorTypeGUID, Connection conn)
	{
		String sql = "SELECT connector_guid FROM mgmt$connector WHERE connector_type_guid = hextoraw(?)";
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, connectorTypeGUID);
			
			ResultSet rs = stmt.executeQuery();
			
			if (rs == null)
			{
				throw new Exception("No record returned for connector type query.");
			}
			
			// The list holds the GUID column as returned by getString.
			List result = new ArrayList();
			
			while (rs.next())
			{
				result.add(rs.getString(1));
			}
			
			rs.close();
			stmt.close();
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			//return null if there is something wrong.
			return null;
		}
		
	}
	
	/**
	 * Maps instance GUID to connector name for instances of one category whose status is 0. Any
	 * error returns null.
	 */
	public static HashMap getConnectorInstance(String category, Connection conn)
	{
		// register inserts instances with status 1, so they appear here only after
		// setConnectorStatus stores 0.
		String sql = "SELECT connector_guid, connector_name FROM mgmt_connector c, mgmt_connector_type t WHERE c.connector_type_guid = t.connector_type_guid AND t.category = ? AND c.status = 0 ";
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, category);
			
			ResultSet rs = stmt.executeQuery();
			
			if (rs == null)
			{
				throw new Exception("No record returned for connector instance query.");
			}
			
			HashMap map = new HashMap();
			
			while (rs.next())
			{
				map.put(rs.getString(1), rs.getString(2));
			}
			
			rs.close();
			stmt.close();
			
			return map;
		}
		catch (Exception e)
		{
			m_log.error(e.getMessage());
		}
		
		return null;
	}
	
	/**
	 * Get the category of the connector which has particular connector_type_guid
	 * and the connector guid
	 * @param connector_type_guid
	 * @param connectorGUID
	 */
	public static String getConnectorCategory(String connector_type_guid, String connectorGUID, Connection conn)
	{
		// Both GUIDs are hex strings converted with hextoraw, and the row must match the type and
		// the instance.
		String sql = "SELECT t.category FROM mgmt_connector c, mgmt_connector_type t WHERE c.connector_type_guid = t.connector_type_guid AND c.connector_type_guid = hextoraw(?) AND c.connector_guid = hextoraw(?) ";
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, connector_type_guid);
			stmt.setString(2, connectorGUID);
			
			ResultSet rs = stmt.executeQuery();
			
			if (rs == null)
			{
				throw new Exception("No record returned for connector instance query.");
			}
			m_log.debug(" Result_set rs " + rs);
			String category = "";
			
			// The loop keeps the last row's category; no rows leaves the empty string, while an
			// error returns null instead.
			while (rs.next())
			{
				category = rs.getString(1);
			}
			
			m_log.debug(" Result_set category " + category);
			
			rs.close();
			stmt.close();
			
			return category;
		}
		catch (Exception e)
		{
			m_log.error(e.getMessage());
		}
		
		return null;
	}
	
	public static String getConnectorName(String connectorGUID, Connection conn)
	{
		// The last matching row's name is returned; no match gives null, the same as an error.
		String sql = "SELECT connector_name FROM mgmt$connector WHERE connector_guid = hextoraw(?)";
		try
		{
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, connectorGUID);
			
			ResultSet rs = stmt.executeQuery();
			
			if (rs == null)
			{
				throw new Exception("No record returned for connector type query.");
			}
			
			String connectorName = null;
			while (rs.next())
			{
				connectorName = rs.getString(1);
			}
			
			rs.close();
			stmt.close();
			return connectorName;
		}
		catch (Exception e)
		{
			m_log.error(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Gets the status of the connector, returns true if the connector is already
	 * configured, or false if the connector is not configured.
	 * This call uses database view MGMT$CONNECTOR to find out the status of the connector;
	 * the connector counts as configured when its status label is "Enabled".
	 * 
	 * @param connectorGUID
	 */
	public static boolean isConnectorConfigured(String connectorGUID, Connection conn) throws Exception
	{
		// Unlike the other lookups, errors here propagate to the caller.
		String sql = "SELECT status_label FROM mgmt$connector WHERE connector_guid = hextoraw(?)";
		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setString(1, connectorGUID);
		
		ResultSet rs = stmt.executeQuery();
		
		if (rs == null)
		{
			throw new Exception("No record returned for connector type query.");
		}
		
		String status;
		try
		{
			// With no matching row, next returns false and getString throws; finally still closes
			// both objects.
			rs.next();
			status = rs.getString(1);
		}
		finally
		{
			rs.close();
			stmt.close();
		}
		
		// The label must equal "Enabled" exactly, case included; any other value counts as not
		// configured.
		if (status.equals("Enabled"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Store the status into STATUS field in mgmt_connector based on the connectorGUID.
	 * Then update the Configure_Status property of the connector's configuration.
	 * 
	 * @param connectorGUID
	 * @param status
	 * @param conn
	 */
	synchronized public static void setConnectorStatus(String connectorGUID, int status, Connection conn)
			throws Exception
	{
		// Updates the table first, then copies the same number into the connector's configuration.
		String sql = "UPDATE mgmt_connector SET status = ? " + "WHERE connector_guid = hextoraw(?) ";
		
		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1, status);
		stmt.setString(2, connectorGUID);
		
		int result = stmt.executeUpdate();
		stmt.close();
		
		// An unknown GUID updates no rows and throws before the configuration is touched.
		if (result == 0)
		{
			throw new Exception("Cannot update the connector status.");
		}
		
		// The ConnectorId is resolved from the GUID through the database rather than assuming the
		// type GUID equals the instance GUID.
		ConnectorId connectorId = EventUtility.getConnectorIdFromConnectorGuid(connectorGUID, conn);
		ConnectorConfiguration connectorConfig = ConnectorConfiguration.getInstance(connectorId);
		// The status is stored as decimal text, e.g. 0 becomes "0", and flush writes it through
		// the same connection.
		connectorConfig.setProperty("Configuration", "Configure_Status", Integer.toString(status));
		connectorConfig.flush(conn);
		
	}
	
	/**
	 * The context is bound to the model package by name, so the metadata must map to classes in
	 * that package.
	 */
	private JAXBContext getJAXBContext() throws JAXBException
	{
		JAXBContext jaxbContext = JAXBContext.newInstance("oracle.sysman.connector.registry.model");
		return jaxbContext;
	}
	
	/**
	 * Asks the resolved connector to unregister and returns its message. Failures are logged and
	 * their message is returned instead.
	 */
	public synchronized String unregisterManagementConnector(String connectorTypeGUID, String connectorGUID)
	{
		String errorMessage = null;
		
		m_log.debug("Unregistering the management connector " + connectorTypeGUID + " ...");
		
		ConnectorFactory factory = ConnectorFactory.getInstance();
		ConnectorId connectorId = new ConnectorId();
		connectorId.setTypeId(connectorTypeGUID);
		connectorId.setInstanceId(connectorGUID);
		
		try
		{
			errorMessage = factory.getConnector(connectorId).unregister();
		}
		catch (Exception e)
		{
			m_log.error(e.getMessage());
			errorMessage = e.getMessage();
		}
		
		return errorMessage;
	}
	
	/**
	 * Prints "#" followed by one comma-separated line per instance with its type name, instance
	 * name and category. Nothing is returned, and query errors propagate after the statement and
	 * result set are closed.
	 */
	public static void getConnectors(Connection conn) throws Exception
	{
		String sql = "select a.connector_type_name, b.connector_name, a.category from mgmt_connector_type a, mgmt_connector b where a.connector_type_guid = b.connector_type_guid";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			String connector_type_name = null;
			String connector_name = null;
			String category = null;
			
			System.out.println("#");
			while (rs.next())
			{
				connector_type_name = rs.getString(1);
				connector_name = rs.getString(2);
				category = rs.getString(3);
				System.out.println(connector_type_name + "," + connector_name + "," + category);
				
			}
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
	
}
