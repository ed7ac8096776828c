package oracle.sysman.connector.common.template;

import java.io.File;
import java.io.FileInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.connector.common.data.ConfigDAO;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.NotificationDAO;
import oracle.sysman.connector.common.data.NotificationDAOFactory;
import oracle.sysman.connector.common.data.Transaction;
import oracle.sysman.connector.event.util.EventUtility;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class provides utils to manipulate templates (register, modify, delete, etc). It is the API that connectors will
 * use to interact with the templates tables.
 */
public class TemplateManager
{
	/**
	 * Template type codes; these exact ints are passed to and read back from the
	 * MGMT_CNTR_TEMPLATES calls and stored in template_type, so changing them breaks existing
	 * rows.
	 */
	public final static int TYPE_INBOUND = 1;
	public final static int TYPE_OUTBOUND = 2;
	public final static int TYPE_XML_OUTBOUND = 3;

	/**
	 * All members are static, so the private constructor keeps the class from being instantiated.
	 */
	private TemplateManager()
	{

	}

	private static final Category log = Category.getInstance(TemplateManager.class);

	// db function return codes
	private final static int NO_ERROR = 0;
	/**
	 * Return codes read from the last OUT parameter of the register and update calls. Register
	 * reports DUP_VAL_ON_INDEX when the template already exists, which this class turns into an
	 * update.
	 */
	private final static int DUP_VAL_ON_INDEX = 1;
	private final static int NO_DATA_FOUND = 2;

	/**
	 * Pattern for one legal character of a template name; it is not applied anywhere in this
	 * class.
	 */
	public static final String LEGAL_TEMPLATE_NAME_CHARSET = "[A-Za-z0-9]";

	/**
	 * Owner under which ticketing notification methods are created and deleted; the same value is
	 * returned by getTemplateOwner.
	 */
	private final static String NOTIF_METHOD_OWNER = "SYSMAN";

	/**
	 * Callback class attached to ticketing notification methods; deleteAllNotificationDevices
	 * matches on this name, so it must stay equal to the class used at registration.
	 */
	private final static String CALLBACK_CLASS = "oracle.sysman.connector.tt.intg.notif.TTCNotificationCallback";

	public static final String CREATE_TICKET = "createTicket";
	public static final String GET_TICKET = "getTicket";

	/**
	 * <p>
	 * Register a template. If it already exists, it is updated instead.
	 * </p>
	 * 
	 * @param connectorGUID
	 *            the connector type guid
	 * @param templateName
	 *            the template name
	 * @param internalName
	 *            the internal name
	 * @param templateType
	 *            the template type (inbound,outbound)
	 * @param description
	 *            the template description
	 * @param dataFile
	 *            the xml file containing the template
	 * @param trans
	 *            the transaction to use
	 * @return the template ID
	 * @throws Exception
	 */
	public static String registerTemplate(
			String connectorGUID,
			String templateName,
			String internalName,
			int templateType,
			String description,
			File dataFile,
			Transaction trans,
			boolean isTicketingConnector) throws Exception
	{
		// Every resource is declared outside the try so the finally block can release whatever was
		// acquired before a failure.
		FileInputStream templateInputStream = null;
		CLOB templateData = null;
		String templateID = null;
		CallableStatement cs = null;
		int errorCode = 0;
		String errorMsg = null;
		try
		{
			if (trans.getConnection() == null)
				throw new Exception("Couldn't get connection to repository.");
			String sql = "{? = call MGMT_CNTR_TEMPLATES.REGISTER_TEMPLATE(?,?,?,?,?,?,?,?)}";
			cs = trans.getConnection().prepareCall(sql);
			cs.registerOutParameter(1, Types.VARCHAR);
			cs.setString(2, connectorGUID);
			// The connector GUID is bound to both the second and third parameters of the
			// procedure.
			cs.setString(3, connectorGUID);
			cs.setString(4, templateName);
			cs.setString(5, internalName);
			cs.setString(6, description);
			cs.setInt(7, templateType);
			templateInputStream = new FileInputStream(dataFile);
			// The file is copied into a temporary CLOB on the same connection; the finally block
			// must free it, or it stays allocated for the session.
			templateData = ConfigDAO.writeIntoTempCLOB(templateInputStream, trans.getConnection());
			cs.setClob(8, templateData);
			cs.registerOutParameter(9, Types.INTEGER);
			cs.execute();
			templateID = cs.getString(1);
			errorCode = cs.getInt(9);
			if (log.isDebugEnabled())
				if (errorCode == NO_ERROR)
					log.debug("Registered the template. The code returned from database is " + errorCode);
				else if (errorCode == DUP_VAL_ON_INDEX)
					log.debug("Updated the template. The code returned from database is " + errorCode);
			// Errors are collected into errorMsg and only thrown after cleanup, so the statement,
			// CLOB and stream are always released first. A code other than 0 or 1 ends in an
			// exception.
			switch (errorCode)
			{
			case NO_ERROR:
				System.out.println("Template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType)
						+ ") registered");
				// Only new outbound templates of a ticketing connector get a notification method,
				// and getTicket never does. An update via the duplicate path does not create one.
				if (isTicketingConnector && templateType == TemplateManager.TYPE_OUTBOUND
						&& !internalName.equals(TemplateManager.GET_TICKET))
					registerNotificaton(trans, internalName);
				break;
			case DUP_VAL_ON_INDEX:
				if (log.isDebugEnabled())
					log.debug("Updating the template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType)
							+ ") in database....");
				System.out.println("Updating the template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType)
						+ ") in database....");
				// On a duplicate the ID comes from modifyTemplate, which logs its own failures and
				// returns null rather than throwing, so a null ID here is reported as an error.
				templateID = TemplateManager.modifyTemplate(connectorGUID, internalName, templateName, description, templateType, dataFile, trans);
				if (templateID == null)
					errorMsg = "Updating template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType) + ") failed.";
				break;
			default:
				errorMsg = "Updating template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType) + ") failed.";
			}
		}
		catch (Exception e)
		{
			errorMsg = "Registering template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType) + ") failed. "
					+ e.getMessage();
		}
		finally
		{
			// An exception thrown during cleanup replaces any earlier errorMsg, so the first
			// failure's text can be lost.
			try
			{
				if (cs != null)
					cs.close();
				if (templateData != null)
					templateData.freeTemporary();
				if (templateInputStream != null)
					templateInputStream.close();
			}
			catch (Exception e)
			{
				errorMsg = e.getMessage();
			}
		}
		if (errorMsg != null)
			throw new Exception(errorMsg);
		return templateID;
	}

	/**
	 * <p>
	 * Update a template.
	 * </p>
	 * 
	 * @param connectorGUID
	 *            the connector type guid
	 * @param internalName
	 *            the internal name
	 * @param templateName
	 *            the template name
	 * @param description
	 *            the template description
	 * @param templateType
	 *            the template type
	 * @param dataFile
	 *            the xml file containing the template
	 * @param trans
	 *            the transaction to use
	 * @return the template ID
	 */
	public static String modifyTemplate(
			String connectorGUID,
			String internalName,
			String templateName,
			String description,
			int templateType,
			File dataFile,
			Transaction trans)
	{
		// Unlike registerTemplate, this method never throws: every failure, including an unknown
		// return code, is logged and null or a partial ID is returned.
		FileInputStream templateInputStream = null;
		CLOB templateData = null;
		String templateID = null;
		CallableStatement cs = null;
		int error_code = 0;
		try
		{
			if (trans.getConnection() == null)
			{
				log.error("Could't get connection to repository.");
				throw new Exception("Couldn't get connection to repository.");
			}
			String sql = "{? = call MGMT_CNTR_TEMPLATES.UPDATE_TEMPLATE(?,?,?,?,?,?,?,?)}";
			cs = trans.getConnection().prepareCall(sql);
			cs.registerOutParameter(1, Types.VARCHAR);
			cs.setString(2, connectorGUID);
			cs.setString(3, connectorGUID);
			cs.setString(4, internalName);
			cs.setString(5, templateName);
			cs.setString(6, description);
			cs.setInt(7, templateType);
			templateInputStream = new FileInputStream(dataFile);
			templateData = ConfigDAO.writeIntoTempCLOB(templateInputStream, trans.getConnection());
			cs.setClob(8, templateData);
			cs.registerOutParameter(9, Types.INTEGER);
			cs.execute();
			templateID = cs.getString(1);
			error_code = cs.getInt(9);
			switch (error_code)
			{
			case NO_ERROR:
				System.out.println("Template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType) + ") updated");
				break;
			// A missing template is only printed, not treated as an error; the caller still gets
			// whatever ID the function returned.
			case NO_DATA_FOUND:
				System.out.println("Could not update template since template with the following attributes does not exist: \n"
						+ "\tInternal name: " + internalName + "\n" + "\tTemplate type: " + TemplateManager.TemplateTypeToString(templateType)
						+ "\n" + "\tConnectorID: " + connectorGUID);
				break;
			default:
				log.error("Updating template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType) + ") failed.");
				throw new Exception("Updating template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType)
						+ ") failed.");
			}
		}
		catch (Exception e)
		{
			log.error("Updating template " + internalName + "(" + TemplateManager.TemplateTypeToString(templateType) + ") failed. "
					+ e.getCause());
		}
		finally
		{
			try
			{
				if (cs != null)
					cs.close();
				if (templateData != null)
					templateData.freeTemporary();
				if (templateInputStream != null)
					templateInputStream.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage());
			}
		}
		return templateID;
	}

	/**
	 * Creates a Java notification method named after the template, with the template name as its
	 * only context value, inside the caller's transaction.
	 */
	private static void registerNotificaton(Transaction trans, String internalName) throws Exception
	{
		NotificationDAOFactory configFactory = NotificationDAOFactory.getFactory();

		NotificationDAO notifDAO = configFactory.getInstance();
		notifDAO.setTransaction(trans);

		String contextData[] = new String[1];
		contextData[0] = internalName;

		notifDAO.createJavaNotificationMethod(internalName, NOTIF_METHOD_OWNER, CALLBACK_CLASS,
				"This notification method is used by the TTConnector", contextData);
	}

	/**
	 * <p>
	 * Get the template list
	 * </p>
	 * 
	 * @param connectorGUID
	 *            the connector GUID
	 * @param conn
	 *            the connection to use
	 * @return an HashMap containing objects of type <code>TemplateSchema</code>, keyed by template GUID. The
	 *         <code>TemplateSchema</code> datatype represents a row in the mgmt_connector_templates table
	 */
	public static HashMap getTemplateList(String connectorGUID, Connection conn)
	{
		// Returns an empty map when the connector has no templates and null if the query fails.
		// The ORDER BY is lost because HashMap does not keep insertion order.
		String sql = null;
		sql = "select template_guid, connector_type_guid, template_name, internal_name,"
				+ " description, template_type from mgmt_connector_templates where connector_guid=? order by template_name";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap templateList = null;
		TemplateSchema schemaTemp = null;
		String templateGUID = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, connectorGUID);
			rs = stmt.executeQuery();
			templateList = new HashMap();
			while (rs.next())
			{
				schemaTemp = new TemplateSchema();
				schemaTemp.setConnectorGUID(connectorGUID);
				templateGUID = rs.getString(1);
				schemaTemp.setTemplateGUID(templateGUID);
				schemaTemp.setConnectorTypeGUID(rs.getString(2));
				schemaTemp.setTemplateName(rs.getString(3));
				schemaTemp.setInternalName(rs.getString(4));
				schemaTemp.setDescription(rs.getString(5));
				// The type is stored as the raw int from the database; it is not checked against
				// the TYPE_ constants.
				schemaTemp.setTemplateTypeInteger(rs.getInt(6));
				templateList.put(templateGUID, schemaTemp);
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
		return templateList;
	}

	/**
	 * <p>
	 * Get the contents of a template
	 * </p>
	 * 
	 * @param templateGUID
	 *            the template ID of the template who's contents is desired.
	 * @param conn
	 *            the connection to use
	 * @return a clob with the template contents.
	 */
	public static CLOB getTemplateData(String templateGUID, Connection conn) throws Exception
	{
		// The caller owns the returned CLOB. On SQLException it is freed here and null is
		// returned; a null connection throws instead.
		CLOB template_data = null;
		CallableStatement cs = null;
		try
		{
			if (conn == null)
			{
				log.error("Couldn't get connection to repository.");
				throw new Exception("Couldn't get connection to repository.");
			}
			String sql = "{? = call MGMT_CNTR_TEMPLATES.GET_TEMPLATE_DATA(?)}";
			cs = conn.prepareCall(sql);
			cs.registerOutParameter(1, Types.CLOB);
			cs.setString(2, templateGUID);
			cs.execute();
			template_data = ((OracleCallableStatement) cs).getCLOB(1);
		}
		catch (SQLException e)
		{
			if (template_data != null)
				template_data.freeTemporary();
			log.error(e.getMessage());
		}
		finally
		{
			if (cs != null)
				cs.close();
		}
		return template_data;
	}

	/**
	 * Returns null for any code other than 1, 2 or 3, which the callers concatenate into messages
	 * as the text "null".
	 */
	public static String TemplateTypeToString(int templateType)
	{
		switch (templateType)
		{
		case TYPE_INBOUND:
			return "Inbound";
		case TYPE_OUTBOUND:
			return "Outbound";
		case TYPE_XML_OUTBOUND:
			return "XML Outbound";
		}
		return null;
	}

	public static String getTemplateOwner() throws Exception
	{
		return NOTIF_METHOD_OWNER;
	}

	/**
	 * Deletes a template
	 * 
	 * @param templateGUID
	 *            the template ID
	 */
	public static void deleteTemplate(String templateGUID, boolean isTicketingConnector, Transaction trans) throws Exception
	{
		CallableStatement cs = null;
		String internalName = null;
		int templateType = 0;
		try
		{
			if (trans.getConnection() == null)
			{
				log.error("Couldn't get connection to repository.");
				throw new Exception("Couldn't get connection to repository.");
			}

			// Parameters are bound by name, so these names must match the procedure's declared
			// parameter names. The procedure returns the deleted template's internal name and type
			// so the matching notification method can be removed.
			String sql = "{ call MGMT_CNTR_TEMPLATES.DELETE_TEMPLATE(?,?,?)}";
			cs = trans.getConnection().prepareCall(sql);
			cs.setString("p_template_guid", templateGUID);
			cs.registerOutParameter("p_internal_name", Types.VARCHAR);
			cs.registerOutParameter("p_template_type", Types.INTEGER);
			cs.execute();
			internalName = cs.getString("p_internal_name");
			templateType = cs.getInt("p_template_type");
			// This mirrors registerNotificaton, with createTicket also excluded. If the procedure
			// returns a null name for a ticketing connector, equals throws a NullPointerException
			// that is not caught here.
			if (isTicketingConnector && templateType == TemplateManager.TYPE_OUTBOUND && !internalName.equals(TemplateManager.CREATE_TICKET)
					&& !internalName.equals(TemplateManager.GET_TICKET))
				deleteNotification(internalName, trans);
		}
		catch (SQLException e)
		{
			// SQLException is logged and rethrown; failures from deleteNotification
			// propagate to the caller.
			log.error("Deleting template " + internalName + " - " + e.getCause());
			throw e;
		}
		finally
		{
			if (cs != null)
				cs.close();
		}
	}

	private static void deleteNotification(String internalName, Transaction trans) throws Exception
	{
		NotificationDAOFactory configFactory = NotificationDAOFactory.getFactory();

		NotificationDAO notifDAO = configFactory.getInstance();
		notifDAO.setTransaction(trans);

		notifDAO.deleteJavaNotificationMethod(internalName, NOTIF_METHOD_OWNER);
	}

	/**
	 * Deletes all the templates registered for the connector
	 * 
	 * @param connectorId
	 *            the connectorId
	 */
	public static void deleteAllTemplates(ConnectorId connectorId, Connection conn) throws Exception
	{
		CallableStatement cs = null;
		try
		{
			if (conn == null)
			{
				log.error("Couldn't get connection to repository.");
				throw new Exception("Couldn't get connection to repository.");
			}

			// first delete all the templates
			String sql = "begin MGMT_CNTR_TEMPLATES.DELETE_ALL_TEMPLATES(?); end;";
			cs = conn.prepareCall(sql);
			cs.setString(1, connectorId.getInstanceId());
			cs.execute();

			// Then delete the connector's notification methods
			deleteAllNotificationDevices(connectorId, conn);
		}
		catch (Exception e)
		{
			log.error(e.getCause());
			throw e;
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}

	// For ticketing connectors, deletes all the notification devices using the ticketing callback class;
	// for other connectors, deletes the connector's notification method

	private static void deleteAllNotificationDevices(ConnectorId connectorId, Connection conn)
	{
		CallableStatement cs = null;
		String connectorCategory = connectorId.getCategoryId();
		try
		{
			// The category string must match exactly. Ticketing connectors remove every method
			// with the shared owner and callback class, not only this connector's.
			if (connectorCategory.equals("TicketingConnector"))
			{
				String sql = "begin MGMT_CNTR_TEMPLATES.DELETE_ALL_NOTIFICATIONS(?,?); end;";
				cs = conn.prepareCall(sql);
				cs.setString(1, NOTIF_METHOD_OWNER);
				cs.setString(2, CALLBACK_CLASS);
				cs.execute();
			}
			else
				EventUtility.deleteNotificationMethod(conn, connectorId);
		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(cs);
		}
	}

	/**
	 * <p>
	 * Get the contents of a template
	 * </p>
	 * 
	 * @param connectorId
	 *            the connectorId
	 * @param internal_name
	 *            the internal name
	 * @param template_type
	 *            the template type
	 * @param conn
	 *            the connection to use
	 * @return A clob with the contents of the template
	 */
	public static CLOB getTemplateData(ConnectorId connectorId, String internal_name, int template_type, Connection conn)
			throws Exception
	{
		// The caller owns the returned CLOB and must free it. Returns null if the SQL call fails.
		CLOB template_data = null;
		CallableStatement cs = null;
		try
		{
			if (conn == null)
			{
				log.error("Couldn't get connection to repository.");
				throw new Exception("Couldn't get connection to repository.");
			}

			String sql = "{? = call MGMT_CNTR_TEMPLATES.GET_TEMPLATE_DATA(?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.registerOutParameter(1, Types.CLOB);
			cs.setString(2, connectorId.getInstanceId());
			cs.setString(3, internal_name);
			cs.setInt(4, template_type);
			cs.execute();

			template_data = ((OracleCallableStatement) cs).getCLOB(1);
		}
		catch (SQLException e)
		{
			if (template_data != null)
				template_data.freeTemporary();
			log.error(e.getCause());
		}
		finally
		{
			if (cs != null)
				cs.close();
		}
		return (template_data);
	}

	/**
	 * <p>
	 * Get the contents of a template
	 * </p>
	 * 
	 * @param connectorId
	 *            the connectorId
	 * @param internal_name
	 *            the internal name
	 * @param template_type
	 *            the template type
	 * @return A clob with the contents of the template
	 */
	public static CLOB getTemplateData(ConnectorId connectorId, String internal_name, int template_type) throws Exception
	{
		// This overload opens and closes its own connection. The returned CLOB came from that
		// connection, so it may not be readable after the close.
		ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
		Connection conn = null;
		CLOB template_data = null;

		try
		{
			conn = connFactory.getConnection();

			template_data = getTemplateData(connectorId, internal_name, template_type, conn);
		}
		catch (Exception e)
		{
			log.error(e.getCause());
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return (template_data);
	}

	/**
	 * <p>
	 * Get a template
	 * </p>
	 * 
	 * @param connectorId
	 *            the connectorId
	 * @param internal_name
	 *            the internal name
	 * @param template_type
	 *            the template type
	 * @param conn
	 *            the connection to use
	 * @return the template, or null if none was found
	 */
	public static TemplateSchema getTemplate(ConnectorId connectorId, String internal_name, int template_type, Connection conn)
			throws Exception
	{
		TemplateSchema template = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		try
		{
			if (conn == null)
			{
				log.error("Couldn't get connection to repository.");
				throw new Exception("Couldn't get connection to repository.");
			}

			// The function returns a ref cursor; only its first row is used, so if several rows
			// match, the rest are ignored.
			String sql = "{? = call MGMT_CNTR_TEMPLATES.GET_TEMPLATE(?,?,?)}";
			cs = conn.prepareCall(sql);
			cs.registerOutParameter(1, OracleTypes.CURSOR);
			cs.setString(2, connectorId.getInstanceId());
			cs.setString(3, internal_name);
			cs.setInt(4, template_type);
			cs.execute();
			rs = ((OracleCallableStatement) cs).getCursor(1);

			if (rs.next())
			{

				template = new TemplateSchema();
				template.setTemplateGUID(rs.getString("template_guid"));
				template.setConnectorTypeGUID(rs.getString("connector_type_guid"));
				template.setConnectorGUID(rs.getString("connector_guid"));
				template.setInternalName(rs.getString("internal_name"));
				template.setTemplateName(rs.getString("template_name"));
				template.setDescription(rs.getString("description"));
				template.setTemplateTypeInteger(rs.getInt("template_type"));
			}
		}
		catch (SQLException e)
		{
			log.error(e.getCause());
		}
		finally
		{
			try
			{
				// The statement is closed before the cursor taken from it; both are attempted in
				// one try, so a failure closing the statement skips closing the cursor.
				if (cs != null)
					cs.close();
				if (rs != null)
					rs.close();
			}
			catch (Exception se)
			{
				log.error(se.getCause());
			}
		}
		return (template);
	}

	/**
	 * <p>
	 * Get a template
	 * </p>
	 * 
	 * @param connectorId
	 *            the connectorId
	 * @param internal_name
	 *            the internal name
	 * @param template_type
	 *            the template type
	 * @return the template, or null if none was found
	 */
	public static TemplateSchema getTemplate(ConnectorId connectorId, String internal_name, int template_type) throws Exception
	{
		ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
		Connection conn = null;
		TemplateSchema template = null;

		try
		{
			conn = connFactory.getConnection();

			template = getTemplate(connectorId, internal_name, template_type, conn);
		}
		catch (Exception e)
		{
			log.error(e.getCause());
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return (template);
	}

	/**
	 * Checks for a createTicket template of type inbound. Defaults to false, so any failure,
	 * including a null connection, reports that the template does not exist. The constants are
	 * concatenated into the SQL, which is why they must stay free of quotes.
	 */
	public static boolean createTicketTemplatesExisted(String connectorGUID)
	{
		String sql = "select count(*) as templatecount from mgmt_connector_templates where connector_guid = ?"
				+ " and internal_name = '" + CREATE_TICKET + "' and template_type = " + TYPE_INBOUND;

		int count = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		boolean valid = false;

		try
		{

			conn = EMConnectionServiceWrapper.getInstance().getConnection();

			if (conn == null)
			{
				log.error("Couldn't get connection to repository.");
				throw new Exception("Couldn't get connection to repository.");
			}

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, connectorGUID);
			rs = stmt.executeQuery();
			// count(*) always returns exactly one row, so next() is not checked.
			rs.next();
			count = rs.getInt("templatecount");

			if (count != 0)
				valid = true;

		}
		catch (Exception e)
		{
			log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
			JDBCUtil.close(conn);
		}
		return valid;
	}
}
