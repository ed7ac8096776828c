/*
 * Caches service-type metadata parsed from XML rows of gc_opc_services, keyed by the service type
 * each XML declares. refreshCache builds a fresh instance under LOCK, fills it through
 * uploadMetaData (JDBC query, JAXB unmarshalling with optional XSD validation, SAX parsing with
 * external entities and DTD loading turned off), then publishes it through the volatile instance
 * field. getInstance runs that refresh and loads once more if the map is still empty. The lookup
 * methods read only the current instance's map. Each instance's logMsg records one load's progress
 * and errors, while the static staticLogMsgs gathers refresh timestamps across all instances.
 */
package oracle.sysman.core.servicedata;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.core.rest.RestHelperCore;
import oracle.sysman.core.servicetype.schema.ServiceTypeMetaData;
import oracle.sysman.core.servicetype.schema.ServiceTypeUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ServiceTypeUtilCore
{
	/**
	 * Volatile so a thread that reads the reference after refreshCache assigns it also sees the
	 * map filled before that assignment.
	 */
	protected volatile static ServiceTypeUtilCore instance = new ServiceTypeUtilCore();
	
	private Map<String, ServiceTypeMetaData> serviceTypeData = new HashMap<String, ServiceTypeMetaData>();

	private static final Object LOCK = new Object();

	private static Logger logger = Logger.getLogger(ServiceTypeUtil.class);
	
	private StringBuffer logMsg = new StringBuffer();

	/**
	 * Appended only inside blocks synchronized on LOCK, and kept for the life of the class.
	 */
	private static StringBuilder staticLogMsgs = new StringBuilder();

	/**
	 * Classpath resource path, opened through the context class loader in uploadMetaData.
	 */
	private static final String ServiceTypeXSDFile = "oracle/sysman/emInternalSDK/ssa/cloudapi"+
		"/servicetype/ServiceTypeMetaDataSchema.xsd";

	// ===================
	// SQLs
	// ===================
	private static final String SELECT_ALL_XMLS_QUERY = "select xml,plugin_id, plugin_version,target_type" +
		" from gc_opc_services";
	
	/**
	 * Private constructor.
	 */
	private ServiceTypeUtilCore()
	{
	}

	public static ServiceTypeUtilCore getInstance()
	{
		// The cache is refreshed on each call, so every call reloads all metadata from the database
		// under LOCK.
		refreshCache();
		// Captured after the refresh; reassigned only if the reload below runs.
		ServiceTypeUtilCore result = instance;

		// Checked first without the lock, then again under LOCK, so when the map is empty only one
		// thread at a time reloads it.
		if (instance.serviceTypeData == null || instance.serviceTypeData.isEmpty())
		{
			synchronized (LOCK)
			{
				if (instance.serviceTypeData == null || instance.serviceTypeData.isEmpty())
				{
					logger.info("ServiceTypeUtil: calling uploadMetaData on singleton",new Object[0]);
					staticLogMsgs.append("ServiceTypeUtil: calling uploadMetaData on singleton at "+RestHelperCore.formateISO8601DateToUtcString(new Date(System.currentTimeMillis()))+".");
					// This adds rows to the map of the already published instance instead of
					// building a new one.
					instance.uploadMetaData();
					result = instance;
				}
			}
		}
		return result;
	}

	/**
	 * Doing refresh of cache
	 */
	public static void refreshCache()
	{
		logger.info("ServiceTypeUtil: refreshCache() called",new Object[0]);;
		// create a local variable so that we do not end up 
		// null instance when we are inside the synchronized block
		synchronized (LOCK)
		{
			// The new instance is filled completely before it is assigned, so readers keep using
			// the previous cache until the swap.
			ServiceTypeUtilCore tempInstance = new ServiceTypeUtilCore();
			tempInstance.uploadMetaData();
			instance = tempInstance;
			logger.info("ServiceTypeUtil: cache refreshed",new Object[0]);;
			staticLogMsgs.append("ServiceTypeUtil: cache refreshed at "+RestHelperCore.formateISO8601DateToUtcString(new Date(System.currentTimeMillis()))+".");
		}
	}


	/**
	 * Returns the list of supported Service-Type-Names.
	 *
	 * @return supportedTypes.
	 *
	 */
	public Set<String> getSupportedServiceTypes()
	{
		// Returns a new set, so callers can change it without touching the cache; a null key,
		// possible if an XML has no service type, is skipped.
		Set<String> supportedTypes = new HashSet<String>();
		for (String data : serviceTypeData.keySet())
		{
			if (data == null)
			{
				continue;
			}

			supportedTypes.add(data);
		}
		return supportedTypes;
	}

	public Map<String, String> getSupportedServiceTypeLowerAndActualCaseMap()
	{
		Map<String, String> supportedTypes = new HashMap<String, String>();
		for (String data : serviceTypeData.keySet())
		{
			if (data == null)
			{
				continue;
			}

			// Keys are lowercased with a fixed locale, for example "MyDB" maps to "mydb" ->
			// "MyDB"; two types that differ only by case collide, and the one iterated last wins.
			supportedTypes.put(data.toLowerCase(Locale.ENGLISH), data);

		}

		return supportedTypes;
	}

	/**
	 * Returns the service-type data as an object.
	 *
	 * @param serviceType the service type name
	 *
	 * @return ServiceTypeMetaData
	 */
	public ServiceTypeMetaData getServiceTypeMetaData(final String serviceType)
	{
		// Exact, case-sensitive lookup; returns null for an unknown type, and callers holding only
		// a lowercase name can resolve it through the map above first.
		return serviceTypeData.get(serviceType);
    }

	/**
	 * Returns the log messages if there are any.
	 *
	 * @return StringBuffer
	 */
	public StringBuffer getLogMsg()
	{
		// Returns the live buffer of this instance, not a copy; after a refresh the new instance
		// has its own buffer.
		return logMsg;
	}

	/**
	 * Renders the full stack trace as text so it can be appended to logMsg.
	 */
	private String getStackTrace(Throwable aThrowable)
	{
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		aThrowable.printStackTrace(printWriter);
		return result.toString();
	}

	/**
	 * Loads the service-type meta-data XMLs from the database into the cache.
	 *
	 */
	private void uploadMetaData()
	{
		logMsg.append(" **************      START OF XML FILE UPLOAD         **************      ");
		logger.info(" **************      START OF XML FILE UPLOAD         **************      ",new Object[0]);
		String file = null;

		Connection conn;
		try
		{
			// Each early return below leaves this instance's map empty, which makes getInstance
			// attempt another load.
			conn = ConnectionService.getInstance().getPrivateConnection();
		}
		catch (SQLException e)
		{
			logger.severe("SQL Exception while getting Connection in uploadMetadata()." +
					"Returning",new Object[0]);
			return;
		}

		if ( conn == null)
		{
			logger.severe("Connection object is null." +
					"Returning",new Object[0]);
			return;
		}
		PreparedStatement pst = null;
        InputStream xsdFileStream = null;
        JAXBContext jaxbContext;
		try
		{
			jaxbContext = JAXBContext.newInstance("oracle.sysman.core.servicetype.schema");
		}
		catch (JAXBException e)
		{
			logger.severe("JAXBException while creating new instance of JAXBContext." +
					"Returning",new Object[0]);
			return;
		}
		Unmarshaller unMarshaller;

		try
		{
			// One unmarshaller is created per load and reused for every row.
			unMarshaller = jaxbContext.createUnmarshaller();
		}
		catch (JAXBException e)
		{
			logger.severe("JAXBException while creating unMarshaller." +
					"Returning",new Object[0]);
			return;
		}

        SchemaFactory schemaFac = SchemaFactory.newInstance (XMLConstants.W3C_XML_SCHEMA_NS_URI);
        xsdFileStream = Thread.currentThread().getContextClassLoader().getResourceAsStream
        (ServiceTypeXSDFile);

        if ( schemaFac != null )
        {
        	try {
        	// If the schema cannot be compiled, the SAXException is logged and unmarshalling goes
        	// on without validation.
        	Schema sysConfigSchema = schemaFac.newSchema(new StreamSource(xsdFileStream)); //handle SAXException
        	unMarshaller.setSchema(sysConfigSchema);
        	}
        	catch (SAXException e) {
        		logger.info("JException while setting Schema in Unmarshaller",new Object[0]);
        	}
        }

        // parser for the stored XMLs that does not resolve external entities or DTDs
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        parserFactory.setNamespaceAware(true);
        // If the factory rejects one of these features, the exception is logged at info level and
        // loading goes on with the factory's default for the rest.
        try {
        	parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException | SAXException e) {
        	logger.info("Exception while disabling external entities in the XML parser",new Object[0]);
        }

		ResultSet rs = null;
		try
		{
			// The four selected columns are read by position 1 to 4 below, so the select list
			// order must match.
			pst = conn.prepareStatement(SELECT_ALL_XMLS_QUERY);
			rs = pst.executeQuery();

			while (rs.next())
			{

				try
				{
					// create a reader from the Clob
					Clob xml = rs.getClob(1);
					String plugin_id = rs.getString(2);
					String plugin_version = rs.getString(3);
					String target_type = rs.getString(4);
					file = null;
					Reader xmlReader = xml.getCharacterStream();
					// A new XMLReader is taken for every row from the shared, configured factory,
					// so each XML gets the same feature settings.
					XMLReader xmlParser = parserFactory.newSAXParser().getXMLReader();
					// unmarshall it
					ServiceTypeMetaData object = (ServiceTypeMetaData) unMarshaller
							.unmarshal(new SAXSource(xmlParser, new InputSource(xmlReader)));	
					String serviceType = object.getServiceType();
					// A repeated service type is logged and then replaced, so the row read last
					// wins.
					if (serviceTypeData.get(serviceType) != null)
					{
						logMsg.append("serviceType=" + serviceType +
							" already exists in cache.This should not happen.Overwriting");
						logger.info("serviceType=" + serviceType +" already exists in cache. Overwriting",new Object[0]);
					}
					serviceTypeData.put(serviceType, object);

					// log the message when the data is uploaded
					logMsg.append(" *********** Meta-data found and parsed for serviceType=" +
						serviceType + ",plugin_id=" + plugin_id + "plugin_version=" + plugin_version
						+ "target_type=" + target_type + "********** ");
					logger
						.info(" *********** Meta-data found and parsed for serviceType=" +
								serviceType + ",plugin_id=" + plugin_id + "plugin_version=" +
								plugin_version + "target_type=" + target_type + ". XML=" +
								xml.getSubString(1, (int) xml.length())+ ".********** ",new Object[0]);
				}
				catch (SQLException e)
				{
					logger.severe("SQLException during the loading of the Service-type Meta data XML files",new Object[0]);
					logMsg.append
					("\n ->        Exception during the loading of a Service-type Meta data XML file." +
					"Continuing");
					logMsg.append(getStackTrace(e));
				}
				catch (JAXBException e)
				{
					logger.severe("JAXBException during the loading of the Service-type Meta data XML files",
							new Object[0]);
					logMsg.append
					("\n ->        Exception during the loading of a Service-type Meta data XML file." +
					"Continuing");
					logMsg.append(getStackTrace(e));
				}
				catch (ParserConfigurationException | SAXException e)
				{
					logger.severe("Parser exception during the loading of the Service-type Meta data XML files",
							new Object[0]);
					logMsg.append
					("\n ->        Exception during the loading of a Service-type Meta data XML file." +
					"Continuing");
					logMsg.append(getStackTrace(e));
				}
			}

		}
		catch (SQLException e)
		{
			logger.severe("SQLException during the loading of the Service-type Meta data XML files",new Object[0]);
			logMsg.append("\n ->        Exception during the loading of the Service-type Meta data XML files");
			logMsg.append(getStackTrace(e));
		}
		// close everything
		finally
		{
			if (rs != null)
			{
				JDBCUtil.close(rs);
			}
			if (pst != null)
			{
				JDBCUtil.close(pst);
			}
			if (conn != null)
			{
				JDBCUtil.close(conn);
			}
			if (xsdFileStream != null)
			{
				try
				{
					xsdFileStream.close();
				}
				catch (IOException e)
				{
					logger.info("IOException while closing the schema stream",new Object[0]);
				}
			}
		}
		logMsg.append(" **************      END OF XML FILE UPLOAD         **************      ");
		logger.info(" **************      END OF XML FILE UPLOAD         **************      ",new Object[0]);

	}

	/**
	 * @return the staticLogMsgs
	 */
	public static String getStaticLogMsgs()
	{
		// Returns a snapshot of every refresh message recorded since the class was loaded.
		return staticLogMsgs.toString();
	}
}
