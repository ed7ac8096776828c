/*
 * Registers and removes notification devices in the repository for connector instances by calling
 * stored procedures on a connection the caller supplies. The event-connector path keeps one device
 * per connector, named after the connector. It records that name as a "Configuration" property, so
 * creation happens only once and deletion knows what to remove. The ticketing path adds one device
 * per qualifying notification template and removes them all with one bulk procedure call. Device
 * creation binds its callback parameters as a MGMT_MEDIUM_STRING_TABLE array, and failures are
 * rewrapped as ConnectorException with an error code.
 */
package oracle.sysman.core.connector.common.data.config;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The purpose of this class is to create and manage notifications for TC and EC
 * Instances of this class will manage the notifications
 */
public class NotificationManager
{

    /**
     * Property key, in the "Configuration" section, under which the event-connector device name is
     * stored; a nonempty value means the device already exists.
     */
    public static final String NOTIFICATION_METHOD_NAME = "Notification_Method_Name";

    /**
     * Owner passed with every device this class adds or deletes, including the bulk ticketing
     * delete.
     */
    public static final String NOTIF_METHOD_OWNER = "SYSMAN";

    /**
     * Callback class registered for the event-connector device.
     */
    public static final String EC_CALLBACK_CLASS = "oracle.sysman.core.connector.eventconnector.EventConnectorNotificationListener";

    /**
     * Callback class registered for each ticketing template device.
     */
    public static final String TC_CALLBACK_CLASS = "oracle.sysman.core.connector.ticketingconnector.TicketingNotificationListener";

    private static final Log4jLogger logger = Log4jLogger
    .getInstance(NotificationManager.class);

    /**
     * <p>
     * Creates the notification method, if it doesnt exist in the database
     * </p>
     * 
     * @param conn
     * @param connectorId
     */

    public static void createECNotificationMethod(Connection conn, ConnectorId connectorId)
    throws ConnectorException
    {

        try
        {
            ConnectorConfiguration config = ConnectorConfiguration.getInstance(connectorId);

            //Step 1 check if notification device is already exists in properties file
            String notificationMethodName = config
            .getProperty("Configuration",
                    NOTIFICATION_METHOD_NAME);

            logger.debug("notificationMethodName was " + notificationMethodName);

            // A null or empty stored name means no device was recorded yet. Any other value skips
            // creation entirely, so calling this twice creates only one device.
            if (notificationMethodName == null || notificationMethodName.length() == 0)
            {                
                String connectorGuid = connectorId.getInstanceId();
                String connectorName = connectorId.getConnectorName();
                String deviceName = connectorName;
                String ownerName = NOTIF_METHOD_OWNER;
                String callbackClassName = EC_CALLBACK_CLASS;
                String description = "This notification method forwards alerts to external systems";
                // The device's single callback parameter is the connector instance id.
                String[] contextData = new String[] { connectorGuid };

                // The device is created before the property is written, so if creation throws,
                // nothing is stored and a later call tries again.
                addEventConnectorDevice(conn, deviceName, ownerName, callbackClassName, description, contextData);

                notificationMethodName = deviceName;
                config.setProperty("Configuration", NOTIFICATION_METHOD_NAME, notificationMethodName);
                // The new property is persisted only by this flush on the same connection.
                config.flush(conn);

                logger.debug("notificationMethodName is " + notificationMethodName);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            logger
            .error(
                    "Exception in createNotificationMethod(ConnectorId, Transaction)",
                    e);

            // Every failure, including a ConnectorException from the helper, is rewrapped under
            // one code. The cause's message is appended with no separator, and only that text is
            // kept, not the exception itself.
            String errmsg = "Notification Method Creation Failure"
                + e.getMessage();
            throw new
            ConnectorException(errmsg, "EM-02872");

        }
    }
    /**
     * Binds four strings and the callback array to the add procedure. A null connection raises
     * ConnectorException, while SQLException propagates to the caller, which wraps it. The
     * statement is closed in every case.
     */
    private static void addEventConnectorDevice(Connection conn,  String deviceName, String ownerName,  
            String callbackClassName,  String description,  String[] contextData)
    throws ConnectorException, SQLException
    {
        OracleCallableStatement cs = null;
        String sql = null;
        try {
            if (conn == null)
            {
                throw new ConnectorException("Couldn't get connection to repository",
                        "EM-02871");
            }
            sql = "{call EM_NOTIF_INTG.ADD_EVENT_CONNECTOR_DEVICE(?,?,?,?,?)}";
            // The connection must be an Oracle JDBC connection; any other implementation fails
            // this cast with ClassCastException.
            cs = (OracleCallableStatement)((OracleConnection) conn).prepareCall(sql);
            cs.setString(1, deviceName);
            cs.setString(2, ownerName);
            cs.setString(3, callbackClassName);
            cs.setString(4, description);

            //
            //callback_parameter mgmt_medium_string_table
            //
            oracle.sql.ARRAY array = null;

            // With null contextData, a null ARRAY is bound to the fifth parameter.
            if (contextData != null) {
                ArrayDescriptor aDescr =
                    new ArrayDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
                array = new oracle.sql.ARRAY(aDescr, conn, contextData);
            }

            cs.setARRAY(5, array);
           
             cs.execute();  
        } finally {
        JDBCUtil.close(cs);
        }

    }
    /**
     * <p>
     * Deletes the notification method, if it exists in the database
     * </p>
     * 
     * @param conn
     * @param connectorId
     */
    
    public static void deleteECNotificationMethod(Connection conn, ConnectorId connectorId)
    throws ConnectorException
    {
        try
        {

            ConnectorConfiguration config = ConnectorConfiguration.getInstance(connectorId);

            // This literal key is the same string as NOTIFICATION_METHOD_NAME.
            String notificationMethodName = config
            .getProperty("Configuration",
                    "Notification_Method_Name");

            logger
            .debug("In deleteNotificationMethod(ConnectorId): notificationMethodName is "
                    + notificationMethodName);

            // Only a recorded name triggers deletion; with none the method does nothing, so
            // repeated deletion is harmless.
            if (notificationMethodName != null
                    && notificationMethodName.length() > 0)
            {
            
                // The device is removed before the property. If removal fails, the property
                // remains and a later retry can still find the device.
                deleteDevice(conn,notificationMethodName, NOTIF_METHOD_OWNER);
                logger.debug("deleteJavaNotificationMethod is called.");

                config.deleteProperty("Configuration",
                        "Notification_Method_Name");
                config.flush(conn);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            logger
            .error(
                    "Exception in deleteNotificationMethod(ConnectorId, Transaction)",
                    e);

            String errmsg = "Notification Method Deletion Failure"
                + e.getMessage();
            throw new ConnectorException(errmsg,
                    "EM-02872");

        }

    }

    /**
     * <p>
     * Registers all the notifications of all the bound templates of a specific
     * connector instance.
     * </p>
     *
     * @param conn
     *            the connection to the repository.
     * @param instanceId
     *            the connector instance guid for which notifications are registered.
     */
    public static void registerTCNotificatons(Connection conn, String instanceId)
    throws ConnectorException
    {
        // the sql to get all notification templates
        String sql = "SELECT internal_name, template_type from mgmt_connector_templates WHERE "
        + "connector_guid=hextoraw(?) AND template_type=2 AND internal_name not in ('createTicket','getTicket','publishTicket')";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            // The query keeps only type-2 templates of this connector, minus the three named
            // operations. hextoraw expects instanceId as a hex string.
            stmt.setString(1, instanceId);
            rs = stmt.executeQuery();

            while (rs.next())
            {
                rs.getInt(2);
                String iName = rs.getString(1);
                String ownerName = NOTIF_METHOD_OWNER;
                String callbackClassName = TC_CALLBACK_CLASS;
                String description = "This notification method is used by a Ticketing Connector";
                // The device name and the lone callback parameter are both built as instanceId,
                // then "$", then the template name. For example, instance "AB12" and template
                // "updateTicket" give "AB12$updateTicket".
                String[] contextData = new String[] { instanceId + "$"
                        + iName };
                // Rows with a null or empty internal name are skipped. A ConnectorException from
                // addTicketDevice is not caught here: it ends the loop, and devices added for
                // earlier rows remain.
                if (iName != null && iName.length() > 0)
                {
                    addTicketDevice(conn, contextData[0], ownerName, callbackClassName, description,
                              contextData);

                }
            }
        } catch (SQLException se)
        {
            // Only a SQLException from the query or cursor reaches here. The message is logged,
            // and a new exception without the cause is thrown.
            logger.error(se.getMessage());
            throw new ConnectorException(
                    "Registering all TC notifications failed due to SQL exception. ",
                    "EM-02879");
        } finally
        {
            JDBCUtil.close(stmt, rs);
        }

    }

    /**
     * deletes all the TC notification devices in case of connector instance
     * deletion.
     *
     * @param connectorId 
     *            the ConnectorId associated with the connector
     * @param conn
     *            the connection to the repository.
     */
    public static void deleteAllTCNotificationDevices(ConnectorId connectorId,
                                                      Connection conn) throws
                                                                       ConnectorException
    {
        CallableStatement cs = null;
        try
        {
            // A single call removes every notification for the fixed owner and this instance; the
            // owner is bound first, then the instance id.
            String sql = "begin MGMT_CNTR_TEMPLATES.DELETE_ALL_NOTIFICATIONS(?,?); end;";
            cs = conn.prepareCall(sql);

            cs.setString(1, NOTIF_METHOD_OWNER);
            cs.setString(2, connectorId.getInstanceId());
            cs.execute();

        } catch (SQLException e)
        {
            logger.error(e.getMessage());
            throw new ConnectorException(
                    "Deleting all notifications failed due to SQL exception. ",
                    "EM-02879");
        } finally
        {
            JDBCUtil.close(cs);
        }

    }

    /**
     * Same binding scheme as the event-connector helper, but calls the ticket procedure and
     * catches SQLException itself, wrapping it with EM-02872 and the cause's message.
     */
    public static void addTicketDevice(Connection conn, String deviceName, String ownerName,
                                       String callbackClassName,
                                       String description,
                                       String[] contextData) throws ConnectorException
    {
        OracleCallableStatement cs = null;
        String sql = null;
        try
        {
            if (conn == null)
            {
                throw new ConnectorException(
                        "Couldn't get connection to repository",
                        "EM-02871");
            }
            sql = "{call EM_NOTIF_INTG.ADD_TICKET_DEVICE(?,?,?,?,?)}";

            cs = (OracleCallableStatement)((OracleConnection) conn).prepareCall(sql);
            cs.setString(1, deviceName);
            cs.setString(2, ownerName);
            cs.setString(3, callbackClassName);
            cs.setString(4, description);

            //
            //callback_parameter mgmt_medium_string_table
            //
            oracle.sql.ARRAY array = null;

            if (contextData != null)
            {
                ArrayDescriptor aDescr =
                    new ArrayDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
                array = new oracle.sql.ARRAY(aDescr, conn, contextData);
            }

            cs.setARRAY(5, array);
          
            cs.execute();
        } catch (SQLException e)
        {
            String errorMsg = "Adding ticketing device failed due to sql exception."
                + e.getMessage();
            logger.error(errorMsg, e);
            throw new ConnectorException(errorMsg, "EM-02872");
        } finally
        {
            JDBCUtil.close(cs);
        }
    }

    /**
     * Used for both event-connector and ticketing devices. The procedure takes the owner first and
     * the device name second, the reverse of this method's argument order.
     */
    public static void deleteDevice(Connection conn, String deviceName,
                               String ownerName) throws ConnectorException
    {
        CallableStatement cs = null;
        String sql = null;
        try
        {
            if (conn == null)
            {
                throw new ConnectorException(
                        "Couldn't get connection to repository",
                        "EM-02871");
            }
            sql = "{call EM_NOTIF_INTG.DELETE_DEVICE(?,?)}";

            cs = conn.prepareCall(sql);

            cs.setString(1, ownerName);
            cs.setString(2, deviceName);
            cs.execute();
        } catch (SQLException e)
        {
            // The same message text is used whichever kind of device was being deleted.
            logger.error("Deleting ticketing device failed due to sql exception."
                    + e.getMessage());
            throw new
            ConnectorException("Deleting ticketing device failed due to sql exception."
                    + e.getMessage(),"EM-02872");
        } finally
        {
            JDBCUtil.close(cs);
        }
    }

    /**
     * gets all the rules associated with a device for a connector.
     *
     * @param deviceName argument.
     * @param profileName argument.
     * @return map of rule name to rule owner
     */
    public static HashMap getRules(String deviceName,
                                   String profileName) throws
                                                        ConnectorException
    {
        // Maps rule name to owner; if a rule name appears in more than one row, the owner from the
        // last row is kept.
        HashMap rules = new HashMap();
        Connection conn = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String sql = null;

        try
        {
            EMSecurityContext.getSecurityContext();
            // Unlike the other methods here, this one obtains its own connection, and the finally
            // block closes it.
            conn = EMSecurityContext.getConnection();
            if (conn == null)
            {
                throw new ConnectorException("Couldn't get connection to repository",
                                        "EM-02871");
            }


            sql = "{? = call MGMT_CNTR_NOTIF.GET_NOTIFIERS(?,?)}";

            cs = ((OracleConnection)conn).prepareCall(sql);

            // The function's return value is a REF CURSOR, read back below through the
            // Oracle-specific getCursor.
            cs.registerOutParameter(1, OracleTypes.CURSOR);
            cs.setString(2, deviceName);
            cs.setString(3, profileName);
            cs.execute();

            rs = ((OracleCallableStatement)cs).getCursor(1);

            while (rs.next())
            {
                String ruleName = rs.getString("rule_name");
                String ruleOwner = rs.getString("owner"); 
                // A row is kept only when its rule name is non-null and nonempty and its owner is
                // non-null.
                if( ruleName!=null )
                {
                    if( ruleName.length() != 0 && ruleOwner!=null )
                        rules.put(ruleName, ruleOwner);
                }
                

            }

        } catch (Exception e)
        {
            // Any failure, including a missing connection, is rewrapped with EM-02878, and no
            // partial map is returned.
            e.printStackTrace();
            throw new ConnectorException(
                "getting notification rules for device" + deviceName +
                " failed. "+e.getMessage(),
                "EM-02878");
        } finally
        {
            JDBCUtil.close(conn,cs, rs);
        }

        return rules;
    }


}
