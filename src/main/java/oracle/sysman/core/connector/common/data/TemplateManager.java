/*
 * Stores, updates, reads and removes connector templates in a repository database, through the
 * MGMT_CNTR_TEMPLATES stored procedures and direct queries on the mgmt_connector_templates table.
 * Registering and modifying copy a template file into a session-duration temporary Oracle CLOB
 * with writeIntoCLOB, pass it as the last procedure argument and free it afterwards. submitChanges
 * turns string contents into a temporary file so that it can reuse modifyTemplate. All public
 * methods are static; apart from createTicketTemplatesExisted, which gets its own connection from
 * the security context, they work on a Connection supplied by the caller. Deleting templates of
 * ticketing connectors also removes the matching notification devices through NotificationManager.
 */
package oracle.sysman.core.connector.common.data;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.connector.common.template.TemplateSchema;
import oracle.sysman.core.connector.common.data.config.NotificationManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class provides utilities to manage connector templates.
 * Templates can be registered and deleted
 */
public class TemplateManager
{

    /**
     * Template type constants
     */
    public static final int TYPE_INBOUND      = 1;
    /**
     * These integers are what gets bound as template_type in the procedure calls and queries;
     * templateTypeToString maps 1, 2 and 3 to labels and returns null for any other value.
     */
    public static final int TYPE_OUTBOUND     = 2;
    public static final int TYPE_XML_OUTBOUND = 3;

    /**
     * A regular-expression character class that matches exactly one ASCII letter or digit, so
     * checking a whole name with String.matches needs a quantifier such as + after it.
     */
    public static final String LEGAL_TEMPLATE_NAME_CHARSET = "[A-Za-z0-9]"; // alphanumeric
    
    /**
     * Passed as the owner argument when deleteTemplate removes a notification device.
     */
    private static final String  NOTIF_METHOD_OWNER = "SYSMAN";
    /**
     * Internal names checked in deleteTemplate, where outbound templates with either name keep
     * their notification device. CREATE_TICKET is also built into the existence query in
     * createTicketTemplatesExisted.
     */
    public static final String CREATE_TICKET = "createTicket";
    public static final String GET_TICKET = "getTicket";

    /**
     * Default constructor
     */
    private TemplateManager()
    {
    }

    /**
     * The Log4j logger instance
     */
    private static final Log4jLogger m_log = Log4jLogger.getInstance(TemplateManager.class);

    /**
     * Register a template for the specified connector.
     *
     * @param cid the connector identifier
     * @param templateName the name associated with the template
     * @param internalName the internally-used template name
     * @param templateType the type of template
     * @param description the description of the template
     * @param dataFile the template file.
     * @param conn the connection that provides context to this function.
     *
     * @return the resulting template identifier or null if not allowed
     * @exception Exception the message describing why registration failured or not allowed.
     */
    public static String registerTemplate(ConnectorId cid,
                                          String      templateName,
                                          String      internalName,
                                          int         templateType,
                                          String      description,
                                          File        dataFile,
                                          Connection  conn
                                          )
        throws Exception
    {

        m_log.debug("Registering template with internal name: " + internalName);
        
        FileInputStream  templateInputStream = null;
        CLOB             templateData        = null;
        String           templateID          = null;
        CallableStatement cs                 = null;
        String            errorMsg           = null;

        try
        {
            // The null check runs before any statement is prepared, so on this path the finally
            // block finds nothing to close or free.
            if (conn == null)
            {
                throw new ConnectorException("Couldn't get connection to repository.", "EM-02871");
            }

            // JDBC function-call escape: the first ? receives the returned identifier. Parameters
            // 2 to 8 are bound below in procedure order: type id, instance id, display name,
            // internal name, description, type code, data.
            String sql = "{? = call MGMT_CNTR_TEMPLATES.REGISTER_CNTR_TEMPLATE(?,?,?,?,?,?,?)}";
            cs = conn.prepareCall(sql);

            cs.registerOutParameter( 1, Types.VARCHAR);
            cs.setString( 2, cid.getTypeId());
            cs.setString( 3, cid.getInstanceId());
            cs.setString( 4, templateName);
            cs.setString( 5, internalName);
            cs.setString( 6, description);
            cs.setInt   ( 7, templateType);
            // A missing or unreadable file throws here; nothing catches it, so it reaches the
            // caller unchanged once the finally block has run.
            templateInputStream = new FileInputStream(dataFile);
            // The temporary CLOB is created on this same connection because temporary LOBs belong
            // to the session that executes the call.
            templateData = writeIntoCLOB(templateInputStream, conn);
            cs.setClob( 8, templateData);
            cs.execute();

            // get OUT result
            templateID = cs.getString(1);

            if(m_log.isDebugEnabled())
            m_log.debug("Template " + internalName + "(" + templateTypeToString(templateType) + ") registered");
        }
        finally
        {
            // The statement is closed before the CLOB is freed, and that close sits outside the
            // inner try.
            if (cs != null)
                JDBCUtil.close(cs);
            
            // Failures while freeing the CLOB or closing the file stream are only logged. They do
            // not replace an exception already leaving the try, and they do not change the
            // returned identifier.
            try
            {
                if (templateData != null)
                    templateData.freeTemporary(); // no more use this template data

                if (templateInputStream != null)
                    templateInputStream.close();
            }
            catch(Exception e)
            {
                errorMsg = e.getMessage();
                m_log.error(e.getMessage(), e);
            }

        }

        // Holds whatever the stored function returned, which may be null; the method adds no
        // further check.
        return templateID;

    }

    /**
     * Modify a template of the specified connector.
     *
     * @param connectorTypeGUID GUID of the connector type
     * @param connectorGUID GUID of the connector instance on which the template will be modified.
     * @param internalName The internally-used template name
     * @param templateName The name associated with the template
     * @param description The description of the template
     * @param templateType The template type (Inbound or Outbound)
     * @param dataFile The template file.
     * @param conn The current Connection to the data repository
     *
     * @return The resulting template identifier or null if not allowed
     * @throws Exception The message describing why the modification failed or is not allowed.
     */
    public static String modifyTemplate(String connectorTypeGUID,
                                        String connectorGUID,
                                        String         internalName,
                                        String         templateName,
                                        String         description,
                                        int            templateType,
                                        File           dataFile,
                                        Connection     conn
                                        ) throws Exception
    {

        FileInputStream  templateInputStream = null;
        CLOB             templateData        = null;
        String           templateID          = null;
        CallableStatement cs                 = null;
        String            errorMsg           = null;

        try
        {
            if (conn == null)
            {
                m_log.error("Could't get connection to repository.");
                throw new ConnectorException("Couldn't get connection to repository.", "EM-02871");
            }

            // Same shape as the register call, except that positions 2 and 3 take raw GUID strings
            // and the internal name comes before the display name at positions 4 and 5.
            String sql = "{? = call MGMT_CNTR_TEMPLATES.UPDATE_CNTR_TEMPLATE(?,?,?,?,?,?,?)}";
            cs = conn.prepareCall(sql);

            cs.registerOutParameter( 1, Types.VARCHAR);
            cs.setString(2,connectorTypeGUID);
            cs.setString(3,connectorGUID);
            cs.setString(4,internalName);
            cs.setString( 5, templateName);
            cs.setString( 6, description);
            cs.setInt   (7, templateType);
            templateInputStream = new FileInputStream(dataFile);
            templateData = writeIntoCLOB(templateInputStream, conn);
            cs.setClob( 8, templateData);
            cs.execute();

            // get OUT result
            templateID = cs.getString(1);

        }
        finally
        {
            // The three cleanup steps run in order, and the first exception among them is logged
            // and swallowed. After that the remaining steps are skipped, and the method still
            // returns templateID.
            try
            {
                if (cs != null)
                    JDBCUtil.close(cs);

                if (templateData != null)
                    templateData.freeTemporary(); // no more use this template data

                if (templateInputStream != null)
                    templateInputStream.close();
            }
            catch(Exception e)
            {
                m_log.error("Exception Occured while modifying template: " + e.getMessage());
                m_log.error(e.getMessage(), e);
                errorMsg = e.getMessage();
            }
        }
        return templateID;
}


    /**
     * Delete a template with the given id.
     *
     * @param templateGUID GUID of the template
     * @param isTicketingConnector whether the template belongs to a ticketing connector
     * @param conn the current Connection to the data repository
     *
     * @throws Exception the SQL exception occurred when this method is executed
     */
    public static void deleteTemplate(String  templateGUID, boolean isTicketingConnector, Connection conn) throws Exception
    {
        m_log.debug("deleting template with guid: "+templateGUID);

        CallableStatement cs = null;
    String internalName = null;
    String connectorGUID = null;
    int templateType = 0;

    try
    {
        if (conn == null)
        {
            m_log.error("Couldn't get connection to repository.");
            throw new ConnectorException("Couldn't get connection to repository",
                                         "EM-02871");
        }

        // Binds parameters by their names in the procedure rather than by position, so these
        // strings must match the procedure's declared parameter names.
        String sql = "{ call MGMT_CNTR_TEMPLATES.DELETE_TEMPLATE(?,?,?,?)}";
        cs = conn.prepareCall(sql);

        cs.setString("p_template_guid", templateGUID);
        cs.registerOutParameter("p_internal_name", Types.VARCHAR);
        cs.registerOutParameter("p_template_type", Types.INTEGER);
        cs.registerOutParameter("p_connector_guid", Types.VARCHAR);

        cs.execute();

        // The three OUT values describe the deleted row and are read only after execute. They
        // decide below whether a notification device must also go.
        internalName = cs.getString("p_internal_name");
        templateType = cs.getInt("p_template_type");
        connectorGUID = cs.getString("p_connector_guid");
        // delete ticketing connector templates
        if (isTicketingConnector)
        {
            // A device is removed only for a ticketing connector's outbound template whose
            // internal name is neither createTicket nor getTicket. The device name is connector
            // GUID, a dollar sign, then internal name: connector "ABC" with internal name
            // "notifyX" removes device "ABC$notifyX".
            if (templateType == TemplateManager.TYPE_OUTBOUND)
            {
                if (!internalName.equals(CREATE_TICKET) && !internalName.equals(GET_TICKET))
                {
                    //remove notification device
                    NotificationManager.deleteDevice(conn,connectorGUID+"$"+internalName,NOTIF_METHOD_OWNER);
                }
            }
        }
    }
    catch(SQLException e)
    {
        // Only the SQLException's cause goes into the message, which prints as null when there is
        // none. The wrapped exception carries code EM-02879.
        m_log.error("Deleting template " + internalName + " - " +e.getCause());
        throw new ConnectorException("Deleting template " + internalName + " - " +e.getCause(), "EM-02879");
    } catch (ConnectorException ce){
        // ConnectorException, such as the null-connection one, is rethrown as is. Other
        // exceptions, for example from NotificationManager, are not caught and reach the caller
        // through the throws clause.
        throw ce;
    }
    finally
    {
        if (cs != null)
            JDBCUtil.close(cs);
    }
    }

/**
 * Delete all templates for a given connector
 *
 * @param connectorId the connector identifier
 * @param conn the current Connection to the data repository
 * @throws ConnectorException
 */
    public static void deleteAllTemplates(ConnectorId connectorId, Connection conn) throws ConnectorException
    {
        m_log.debug("deleting all templates..");
        CallableStatement cs = null;
        try
        {
            if(conn == null)
            {
                m_log.error("Couldn't get connection to repository.");
                throw new ConnectorException("Couldn't get connection to repository",
                                             "EM-02871");
            }
            // An anonymous PL/SQL block is used instead of a function escape because this
            // procedure returns nothing to read.
            String sql = "begin MGMT_CNTR_TEMPLATES.DELETE_ALL_CNTR_TEMPLATES(?,?); end;";
            cs = conn.prepareCall(sql);
            cs.setString(1, connectorId.getTypeId());
            cs.setString(2, connectorId.getInstanceId());

            cs.execute();
            
            // Devices are removed only when the category is exactly "TicketingConnector" and the
            // instance id is non-null and differs from the sixteen-zero literal. For that literal
            // instance id, only the templates are deleted.
            String connectorCategory = connectorId.getCategoryId();
            if (connectorCategory != null)
            if ((connectorCategory.equals("TicketingConnector")) && 
                (connectorId.getInstanceId() != null) && 
                (!connectorId.getInstanceId().equals("0000000000000000")))
            {
                NotificationManager.deleteAllTCNotificationDevices (connectorId, conn);
            }
       
        }
        catch(SQLException e)
        {
            // Only the cause is logged, and the thrown ConnectorException carries a fixed message
            // with code EM-02879 and not the SQL error text.
            m_log.error(e.getCause());
            throw new ConnectorException("Deleting all templates failed due to SQL Exception. ",
                                         "EM-02879");
        }
        finally
        {
            JDBCUtil.close(cs);
        }
}

    
/**
 * Verify if an inbound createTicket template exists for a certain instance of the connector or not. 
 *
 * @param connectorGUID GUID of the connector instance
 * 
 * @return A boolean value show if the template exists or not.
 *
 * @throws ConnectorException
 */
    @SuppressWarnings("static-access")
    public static boolean createTicketTemplatesExisted(String connectorGUID)
    throws ConnectorException
{
    // The constants are concatenated into the SQL text, so the query counts rows with
    // internal_name 'createTicket' and template_type 1; only the connector GUID is bound.
    String sql = "select count(*) as templatecount from mgmt_connector_templates where " +
                 "connector_guid = ? and " +
                 "internal_name = '" + CREATE_TICKET + "' and " +
                 "template_type = " + TYPE_INBOUND;
    int count = 0;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    boolean valid = true;

    try
    {
        // The return value is not used; the connection comes from the static getConnection call on
        // the next line.
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();

        if (conn == null)
        {
            m_log.error("Couldn't get connection to repository.");
            throw new ConnectorException("Couldn't get connection to repository",
                                "EM-02871");
        }

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, connectorGUID);
        rs = stmt.executeQuery();
        // An aggregate count with no GROUP BY always yields exactly one row, so the result of
        // next() is not checked.
        rs.next();
        count = rs.getInt("templatecount");
        // Any count of one or more leaves valid true; only zero matching rows gives false.
        if ( count == 0 )
        {
            valid = false;
        }
        
    }
    catch(NullPointerException ne)
    {
        // Any NullPointerException raised inside the try is reported as a context failure with
        // code EM-02871.
        throw new ConnectorException("Couldn't get EM Security context.",
                "EM-02871");
    }
    catch(SQLException e)
    {
        m_log.error(e.getMessage());
        throw new ConnectorException("Couldn't check if template exists due to SQL Exception",
                                     "EM-02872");
    }
    finally
    {
        // The connection is handed to the close helper along with the statement and result set,
        // because this method acquired it itself.
        JDBCUtil.close(conn,stmt,rs);
    }

    return valid;
}    



    /**
     * For a given template type return a string
     * @param templateType the template type to be resolved
     */
    public static String templateTypeToString(int templateType)
    {
        // The labels appear in debug logs and as the "ttype" value in getTemplateProps. An unknown
        // code, such as the 0 left in submitChanges when no row matched, gives null.
        switch(templateType)
        {
        case TYPE_INBOUND:
            return "Inbound"; // do not internationalize this!
        case TYPE_OUTBOUND:
            return "Outbound"; // do not internationalize this!
        case TYPE_XML_OUTBOUND:
            return "XML Outbound";
        default:
            return null;
        }
    }


     /**
      * Calls the four-argument GET_TEMPLATE_DATA overload with the connector instance id (not the
      * type id), internal name and type code. The result is read through the Oracle-specific
      * statement interface, so the driver's statement must implement OracleCallableStatement. The
      * returned CLOB is left for the caller to use and release.
      */
     public static Clob getTemplateData(ConnectorId connectorId, String internal_name, int template_type,Connection conn) throws Exception
     {

         CLOB template_data = null;

        CallableStatement cs = null;
        try
        {
            if (conn == null)
            {
                // A null connection throws a plain Exception, which the SQLException handler below
                // does not catch, so it goes straight to the caller.
                throw new Exception("Connection is null.");
            }

            String sql = "{? = call MGMT_CNTR_TEMPLATES.GET_TEMPLATE_DATA(?,?,?)}";            
            cs = conn.prepareCall(sql);
            cs.registerOutParameter( 1, Types.CLOB);
            cs.setString( 2, connectorId.getInstanceId());
            cs.setString(3, internal_name);
            cs.setInt(4, template_type);
            cs.execute();
            template_data = ((OracleCallableStatement)cs).getCLOB(1);

        }
        catch (SQLException e)
        {
            // If a CLOB was already obtained when an SQL error occurs, it is freed before the
            // original exception is rethrown.
            if(template_data != null)
            {
                template_data.freeTemporary();
            }
            throw e;
        }
        finally
        {
            if (cs != null)
                JDBCUtil.close(cs);

        }
        return template_data;
  
     }
    public static HashMap getTemplateList(String connectorGUID, Connection conn)throws SQLException
    {

       
    String sql = null;
    // hextoraw turns the bound string into RAW, so connectorGUID must be a hexadecimal string. The
    // ORDER BY is lost once rows go into the HashMap.
    sql      = "select template_guid, connector_type_guid, template_name, internal_name, description, template_type from mgmt_connector_templates where connector_guid=hextoraw(?) order by template_name";

    PreparedStatement stmt = null;
    ResultSet rs = null;

        HashMap templateList = null;
    TemplateSchema schemaTemp = null;
    String templateGUID = null;

    try
    {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, connectorGUID);

        // execute the query, and get a java resultset
        rs = stmt.executeQuery();

        templateList = new HashMap();
        // iterate through the java resultset
        while (rs.next())
        {
            schemaTemp = new TemplateSchema();
            // The connector GUID is copied from the argument, not read from a column.
            schemaTemp.setConnectorGUID(connectorGUID);
            templateGUID = rs.getString(1);
            schemaTemp.setTemplateGUID(templateGUID);
            schemaTemp.setConnectorTypeGUID(rs.getString(2));
            schemaTemp.setTemplateName(rs.getString(3));
            schemaTemp.setInternalName(rs.getString(4));
            schemaTemp.setDescription(rs.getString(5));
            schemaTemp.setTemplateTypeInteger(rs.getInt(6));
            // Entries are keyed by template GUID, so a repeated GUID would keep only the last
            // row's schema.
            templateList.put(templateGUID,schemaTemp);
        }
    }
    catch (SQLException e)
    {           
        m_log.error("Exception occured while fetching template list :" + e);
        // The original exception becomes the cause of the new SQLException, so callers still see
        // the driver's error.
        throw new SQLException(e);
    }
    finally
    {
        JDBCUtil.close(stmt,rs);
    }

    return templateList;

    
}


/**
 * get template data from repository
 *
 * @param templateGUID the template GUID
 * @param conn Database connection
 *
 * @return template data in CLOB type
 */
    public static Clob getTemplateData(String templateGUID, Connection conn)
{
    CLOB template_data = null;

    CallableStatement cs = null;
    try
    {
        // This plain Exception is caught by the general handler below, so a null connection ends
        // in a logged error and a null return, not a thrown exception.
        if(conn == null)
        {
            m_log.error("Couldn't get connection to repository.");
            throw new Exception("Couldn't get connection to repository.");
        }

        // The one-argument overload of GET_TEMPLATE_DATA, keyed only by template GUID.
        String sql = "{? = call MGMT_CNTR_TEMPLATES.GET_TEMPLATE_DATA(?)}";
        cs = conn.prepareCall(sql);
        cs.registerOutParameter( 1, Types.CLOB);
        cs.setString( 2, templateGUID);
        cs.execute();

        template_data = ((OracleCallableStatement)cs).getCLOB(1);
    }
    catch(SQLException e)
    {
        // Both handlers free and clear any CLOB obtained, so after any failure the caller gets
        // null and never sees the exception.
        try
        {
            if(template_data != null)
            {
                template_data.freeTemporary();
                template_data = null;
            }
        }
        catch(SQLException sqle)
        {
            m_log.error("Error occurred when free template data. " + sqle.getMessage());
        }
        m_log.error(e.getMessage());
    }
    catch(Exception e)
    {
        try
        {
            if(template_data != null)
            {
                template_data.freeTemporary();
                template_data = null;
            }
        }
        catch(SQLException sqle)
        {
            m_log.error("Error occurred when free template data. " + sqle.getMessage());
        }
        m_log.error(e.getMessage());
    }
    finally
    {
        JDBCUtil.close(cs);
    }

    return template_data;
}
/**
 * Returns the GUID of the row with this connector, internal name and type code, or null when none
 * matches. If several rows match, the loop keeps the last one read.
 */
public static String getTemplateGUID(String connectorGUID,String internalName,int templateType, Connection conn)throws SQLException
{
    String sql = "SELECT template_guid FROM mgmt_connector_templates WHERE connector_guid = hextoraw(?) AND internal_name = ? AND template_type=?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String templateGUID = null;
    try
    {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1,connectorGUID);
        stmt.setString(2,internalName);        
        stmt.setInt(3,templateType);
        rs = stmt.executeQuery();

        while (rs.next())
        {
            templateGUID = rs.getString(1);
        }
    }
    finally
    {
        JDBCUtil.close(stmt,rs);
    }
   return templateGUID;
}
/**
 * Returns TRUE as soon as one row matches both GUIDs; the finally block still closes the statement
 * and result set before the value reaches the caller.
 */
public static Boolean isExists(String connectorGUID, String templateGUID,Connection conn)throws SQLException
{
    String sql = "SELECT template_guid FROM mgmt_connector_templates WHERE connector_guid = hextoraw(?) AND template_guid = hextoraw(?)";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1,connectorGUID);
        stmt.setString(2,templateGUID);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          return Boolean.TRUE;
        }
    }
    finally
    {
     JDBCUtil.close(stmt,rs);
    }
    return Boolean.FALSE;
}

/**
 * Builds a map with "ttype" (the type label) and "desc". For outbound templates it also adds
 * "UpdateFlag", "CloseFlag" and "Duration", read through ConfigurationManager under the template's
 * internal name.
 */
public static HashMap<String, String> getTemplateProps(String connectorGUID, String templateGUID, Connection conn)throws SQLException
{
	String sql = "SELECT template_type,description,internal_name,connector_type_guid FROM mgmt_connector_templates WHERE connector_guid = hextoraw(?) AND template_guid = hextoraw(?)";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	int templateType = 0;
	String tTypeStr = null;
	String desc = null;
	String internalName = null;
	String connectorTypeGUID = null;
	HashMap<String, String> templateProps = null;
	ConnectorId cid = new ConnectorId();
	try
	{
	    templateProps = new HashMap<String,String>();
	    stmt = conn.prepareStatement(sql);
	    stmt.setString(1,connectorGUID);
	    stmt.setString(2,templateGUID);
	    rs = stmt.executeQuery();
	    // If several rows match, each one overwrites the map entries and the local values, so the
	    // last row read wins.
	    while (rs.next())
	    {
	         templateType = rs.getInt("template_type");
	         desc = rs.getString("description");
	         internalName = rs.getString("internal_name");
	         connectorTypeGUID = rs.getString("connector_type_guid");
	         tTypeStr = templateTypeToString(templateType);
	         templateProps.put("ttype",tTypeStr);
	         templateProps.put("desc",desc);
	     }
	}
	catch (SQLException se)
	{
	    m_log.error("SQLException occured: "+se.getMessage());
	    throw new SQLException(se);
	}
	finally
	{
	    JDBCUtil.close(stmt,rs);
	}
	// templateType stays 0 when no row matched, which skips this block and returns an empty map.
	if (templateType == TemplateManager.TYPE_OUTBOUND)
	{
	    try
	    {
	        // The ConnectorId is built from the type GUID read from the row and the caller's
	        // connector GUID.
	        cid.setTypeId(connectorTypeGUID);
	        cid.setInstanceId(connectorGUID);
	        String updateFlag =ConfigurationManager.getProperty(cid,internalName,"UpdateFlag",conn);
	        String closeFlag = ConfigurationManager.getProperty(cid,internalName,"CloseFlag",conn);
	        String duration = ConfigurationManager.getProperty(cid,internalName,"Duration",conn);
	        templateProps.put("UpdateFlag",updateFlag);
	        templateProps.put("CloseFlag",closeFlag);
	        templateProps.put("Duration",duration);
	    } catch (Exception e){
	        m_log.error("Failed to get template properties"+"\n"+e.getMessage());
	        // Any failure in the property lookups is rethrown as an SQLException whose SQLState is
	        // "EM-02879", with the original exception as cause.
	        throw new SQLException("Failed to get template  properties.", "EM-02879", e);
	    }
	}
	 return templateProps;
}
/**
 * True only for a non-null string with at least one non-whitespace character; "  " gives false.
 */
private static boolean hasData(String value)
{
    return value != null && value.trim().length()>0;
}

/**
 * Checks all three values, gathers every problem into one message and throws a single
 * ConnectorException if there is any. Null or blank values are not checked.
 */
public static void validateTemplateConfigParams(String updateFlag, String closeFlag,String duration) throws ConnectorException
{
    StringBuilder errmsg = new StringBuilder();
    boolean closeAllowed = true;
    if   (hasData(updateFlag))
    {   
        // The comparison ignores case, so "y" and "n" are accepted.
        if (!updateFlag.equalsIgnoreCase("Y") && !updateFlag.equalsIgnoreCase("N"))
        {
            errmsg.append("Invalid value for updateflag parameter - Must be Y or N");
        }
    }
    
    if (hasData(closeFlag))
    {
        if (closeFlag.equalsIgnoreCase("Y"))
        {
            closeAllowed = true;
        }
        else
        {
            // "N" turns off closeAllowed, which makes duration required and raises its minimum to
            // 1.
            if (closeFlag.equalsIgnoreCase("N"))
            {       
                // duration is required if closeflag is set to N   
                closeAllowed = false;
                if (!hasData(duration))
                {
                    errmsg.append("duration must be specified if closeflag is set to N");
                }
            }
            else
            { 
                // Invalid closeflag text leaves closeAllowed true, so duration is then checked
                // against a minimum of 0.
                if (errmsg.length()>0)
                {
                    errmsg.append(System.getProperty("line.separator"));
				}
				errmsg.append("Invalid value for closeflag parameter - Must be Y or N");
			}
		}
	}
	if (hasData(duration))
    {      
        // The minimum is 0 when closeflag is "Y", blank or invalid, and 1 when it is "N"; the
        // maximum is 7*1440 = 10080. For example, closeflag "n" with duration "0" fails because 0
        // < 1, and the message says 1 to 10080.
        long minValue = (closeAllowed)?0:1;
        long maxValue = 7*1440;
        long durationValue = 0;
        try
        {
            // Text that is not a whole number, such as "2.5" or "abc", falls to the
            // NumberFormatException handler below, which reports the same range.
            durationValue = Long.parseLong(duration);
            if (durationValue < minValue || durationValue > maxValue)
            {
                if (errmsg.length()>0)
                {
                    errmsg.append(System.getProperty("line.separator"));
                }
                errmsg.append("Invalid value for duration parameter - Must be an integer from "+minValue+" to "+maxValue);
            }
        }
        
        catch(NumberFormatException e)
        {
            errmsg.append("NumberFormatException: Invalid value for duration parameter - Must be an integer from "+
                          minValue+" to "+maxValue);
        }
    }
    
    if(errmsg.length() > 0)
    {
        throw new ConnectorException(errmsg.toString());
    }


}

/**
 * Save the template into jdbc Clob object
 *
 * @param clobData the data will be saved into Clob
 * @param conn The current Connection to the data repository
 *
 * @return the finished Clob object
 */
private static CLOB writeIntoCLOB(InputStream clobData,Connection conn)throws Exception
{
  CLOB tempClob = null;
  Writer clobOut = null;
  
  try
  {
      // Creates a cached temporary CLOB that lasts for the database session; the caller must free
      // it, as registerTemplate and modifyTemplate do in their finally blocks.
      tempClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
      tempClob.open(CLOB.MODE_READWRITE);

      // LOB positions start at 1, so the writer starts at the beginning of the CLOB.
      clobOut = tempClob.setCharacterStream(1);

      // begine write data into Clob object
      int chunkSize = tempClob.getChunkSize();
      // The buffer has the LOB's chunk size, so each write sends at most one chunk's worth of
      // characters.
      char[] buf = new char[chunkSize];
      long totalBytesRead = 0;
      int bytesRead = 0;
      // read the bytes of data in chunks and write them into the CLOB's output stream
      Reader clobReader = new InputStreamReader(clobData);
      while ((bytesRead = clobReader.read(buf)) != -1)  // retrieve bytes from file and put them into buffer
      {
        // write the data from the buffer to the Clob object's outputstream so the Clob object is populated
        clobOut.write(buf, 0, bytesRead);

        totalBytesRead += bytesRead;
      }

    // necessary for the Writer write to be written back to the db. else, the CLOB will be empty.
    clobOut.flush();
  }
  // clean up before throwing the exception up
  catch(Exception e)
  {
     // On any failure the temporary CLOB is freed before the exception is rethrown, and the
     // finally block still closes the writer. The reader is left open, and the input stream is
     // closed by the caller.
     if (tempClob != null)
       tempClob.freeTemporary();
     throw e;   // re-throw the exception
  }
  finally
  {
    if(clobOut != null)
      clobOut.close();
  }

  return tempClob;
}


public static int findDefaultTemplate(String connectorGUID, String templateGUID, Connection conn)throws ConnectorException
{
    
    
    int templateType = 0;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Self-join: row a is the given template of the given connector, and row b must share its
    // connector type, name, internal name and type but sit under the sixteen-zero connector GUID.
    // The method returns a's type code when such a pair exists, for example 2 for an outbound
    // template, and 0 otherwise.
    String sql = "SELECT a.template_type FROM mgmt_connector_templates a,mgmt_connector_templates b WHERE " +
    "a.connector_guid = hextoraw(?) AND a.template_guid = hextoraw(?) and a.connector_type_guid = b.connector_type_guid and a.template_name = b.template_name and " + 
    "a.internal_name = b.internal_name and a.template_type = b.template_type and b.connector_guid ='0000000000000000'";
    try
    {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1,connectorGUID);
        stmt.setString(2,templateGUID);
        rs = stmt.executeQuery();
        while(rs.next())
        {
             templateType = rs.getInt(1);
        }         
    }
    catch(SQLException e)
    {
          m_log.error("Error occured in findDefaultTemplate: " + e.getMessage());
          // The SQLException is wrapped in a ConnectorException.
          throw new ConnectorException(e);
    }
  finally
  {
      JDBCUtil.close(stmt,rs);
       
  }
    return templateType;
}
    
/**
 * Restore a template's data from the matching default template of its connector type
 *
 * @param conn Database connection
 */
public static void restoreDefault(Connection conn, String selectedTemplateID, String selectedTemplateName, String selectedInternalName, int selectedTemplateType, ConnectorId connectorId)throws ConnectorException
{     
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Copies template_data from the row with matching name, internal name, type and connector type
    // under the sixteen-zero connector GUID into the row given by template GUID and connector
    // GUID. If no source row matches, the scalar subquery yields NULL and the target's data is set
    // to NULL. If more than one matches, the update fails with an SQLException.
    String sql = "UPDATE mgmt_connector_templates SET template_data = (select template_data from mgmt_connector_templates " +
                  "where template_name=? AND internal_name=? AND template_type=? AND connector_type_guid=hextoraw(?) " +
                   "AND connector_guid = hextoraw('0000000000000000')) WHERE template_guid=hextoraw(?) AND connector_guid=hextoraw(?)";
    
    String connectorTypeGUID = connectorId.getTypeId();
    String connectorID = connectorId.getInstanceId();

   if (m_log.isDebugEnabled())
   {
    m_log.debug("TemplateManger:restoreDefault: tname: "+selectedTemplateName+"iname: "+selectedInternalName+"cntrTypeGuid: "+connectorTypeGUID+"ttype: " +selectedTemplateType+"templateGuid: " +selectedTemplateID+"connectorId: " +connectorID);
   }

try
    {
        stmt = conn.prepareStatement(sql);
        stmt.setString(1,selectedTemplateName);
        stmt.setString(2,selectedInternalName);        
        stmt.setInt(3,selectedTemplateType);
        stmt.setString(4,connectorTypeGUID);        
        stmt.setString(5,selectedTemplateID);
        stmt.setString(6,connectorID);
        // The count of updated rows is only logged; 0 means no target row matched the two GUIDs,
        // and no error is raised.
        int i = stmt.executeUpdate();        
        m_log.info("Template was restored in database.Query return value="+i);
    }
    catch(SQLException se)
    {
    		
    		m_log.error("SQLException occured while restoring template: "+se.getMessage());
        throw new ConnectorException(se);
    }
    catch(Exception e)
    {
    	    	
    	    m_log.error("Exception occured while restoring template: "+e.getMessage());
        throw new ConnectorException(e);
    }
    finally
    {
        JDBCUtil.close(stmt);
    }
    
}

public static void submitChanges(Connection conn, HashMap map)throws Exception
{                                                           
    	String internalName = null;
    	int ttype = 0;
    	String templateType = null;
    	String templateID = null;
    	PreparedStatement stmt = null;
    	ResultSet result = null;
    	FileWriter fstream = null;
    	BufferedWriter out = null;
    	File tempFile = null;
    	
    	//get all properties from HashMap    	
    	String connectorTypeGUID = (String)map.get("connectorTypeGUID");
    	String connectorGUID = (String)map.get("connectorGUID");
    	String templateGUID = (String)map.get("templateGUID");
    	String templateName = (String)map.get("templateName");    	
    	String tempData = (String)map.get("contents");
    	String desc = (String)map.get("desc");

    	String sqlString = "select internal_name,template_type from mgmt_connector_templates where connector_guid = ? and template_guid=?";

	if(m_log.isDebugEnabled())
	m_log.debug("Method:submitChanges :connectorTypeGuid: "+connectorTypeGUID+"connectorGUID: "+connectorGUID+"templateGuid: " +templateGUID+"templateName: " +templateName);

    	try
    	{

             if (conn == null)
             {
                 m_log.error("Could not obtain a valid connection.");
                 throw new ConnectorException("Couldn't get connection to repository.", "EM-02871");
             }
             stmt = conn.prepareStatement(sqlString);             
             stmt.setString(1,connectorGUID);
             stmt.setString(2,templateGUID);             
             result = stmt.executeQuery();
            
             // With no matching row, internalName stays null and ttype stays 0, so templateType
             // becomes null and modifyTemplate is still called with these values.
             while (result.next())
             {
                 internalName 	  = result.getString("internal_name");
                 ttype			  = result.getInt("template_type" );
             }                                 
             templateType = templateTypeToString(ttype);	    

	    if(m_log.isDebugEnabled())
	    m_log.debug("Method:submitChanges :internalName: "+internalName+"template type: "+templateType);

	    try
    	    {
    	    	// The contents go through a temporary file, because
    	    	// modifyTemplate takes a File.
    	    	tempFile = File.createTempFile("template", null);
    	    	fstream = new FileWriter(tempFile);
	    	out = new BufferedWriter(fstream);
	    	// FileWriter encodes with the platform default charset, the same one writeIntoCLOB
	    	// uses to decode, so within one JVM the contents come through unchanged.
	    	out.write(tempData);
    	    }
    	    catch(IOException ie)
    	    {
    	        m_log.error("IO Exception in submitChange: "+ie.getMessage());
                	throw new ConnectorException(ie);    
            }
            finally
            {
                // Closing the BufferedWriter flushes it and closes the FileWriter, so the whole
                // contents are on disk before modifyTemplate opens the file.
                if(out != null)
                    out.close();
            }
	    	File dataFile = tempFile;
    	    	if (dataFile == null)
    	    	{
    	    	m_log.error("template contents are null or No template file exists.");    	    	    
    	    	}
	    if(m_log.isDebugEnabled())
	    m_log.debug("calling TemplateManager::modifyTemplate ");
	        templateID = modifyTemplate(connectorTypeGUID,
		        			    connectorGUID,
		        			    internalName,
		        			    templateName,
		        			    desc,
		        			    ttype,
		        			    dataFile,
		        			    conn);
        
    	}    
    	catch(IOException ie)
    	{        	    		
            m_log.error("IO Exception occured"+ie.getMessage());
    	    throw new ConnectorException(ie);    
        }
    	catch(SQLException se)
    	{        	    
            	m_log.error("SQL Exception occured"+se.getMessage());
    	    throw new ConnectorException(se);
        } 
        finally
        {
            if(fstream != null)fstream.close();
            // The temporary file is deleted only here, after modifyTemplate has closed its own
            // stream on it.
            if(tempFile != null)tempFile.delete();
            // The lookup statement and result set stay open until this point, across the file
            // write and the modifyTemplate call.
            JDBCUtil.close(stmt,result);
        }
    }
}
