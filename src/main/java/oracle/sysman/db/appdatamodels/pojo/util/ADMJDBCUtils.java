/*
 * Builds Oracle JDBC connections, together with the Properties they use. A connection comes from
 * host, port and either SID or service name, or else from target name and type through the
 * platform's connection utility. The property builders skip null user and password values and add
 * a logon role only when it is not "normal". The role-taking getConnection falls back to the
 * role-less one when the role is null or empty.
 */
package oracle.sysman.db.appdatamodels.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;

public class ADMJDBCUtils
{


    /**
     * Property keys passed to the Oracle thin driver; JDBC_ROLE_PROP carries a privileged logon
     * role such as SYSDBA.
     */
    public static final String JDBC_USER_PROP     = "user";
    public static final String JDBC_PASSWORD_PROP = "password";
    public static final String JDBC_ROLE_PROP     = "internal_logon";


    public static final int MAX_FETCH_SIZE = 100;


    private static Logger m_log = Logger.getLogger(ADMJDBCUtils.class);


    public static Properties createConnectionProperties(String username, String password, String role) {
        Properties prop = new Properties();
        if (username != null) {
            prop.put(JDBC_USER_PROP, username);
        }
        if (password != null) {
            prop.put(JDBC_PASSWORD_PROP, password);
        }
        // The comparison ignores case, so "NORMAL" also adds no role property.
        if(role != null && !role.equalsIgnoreCase("normal")) {
            prop.put(JDBC_ROLE_PROP, role);
        }

        return prop;
    }

    public static Properties createConnectionProperties(String username, String password) {
        Properties prop = new Properties();
        if (username != null) {
            prop.put(JDBC_USER_PROP, username);
        }
        if (password != null) {
            prop.put(JDBC_PASSWORD_PROP, password);
        }
        return prop;
    }

    public static Connection getConnection(String host, String port, String sid, String serviceName, String user, String password) throws SQLException, ClassNotFoundException {

        // Loads the driver class, throwing ClassNotFoundException if it cannot be found.
        Class.forName("oracle.jdbc.driver.OracleDriver");
        Properties prop = ADMJDBCUtils.createConnectionProperties(user, password);
        ConnectionFactory conFactory = ConnectionFactory.getSharedFactory();
        Connection conn = null;
        // The SID form is used only when serviceName is null, for example
        // jdbc:oracle:thin:@dbhost:1521:orcl. Otherwise a connect descriptor naming the service is
        // built and sid is ignored.
        if(serviceName == null) {
            conn = conFactory.createConnection("jdbc:oracle:thin:@" + host + ":" + port + ":" + sid, prop);
        }
        else {
            conn = conFactory.createConnection("jdbc:oracle:thin:@(" +
                                               "description=(address=(host=" + host + ")(protocol=tcp)(port=" + port + "))" +
                                               "(connect_data=(service_name=" + serviceName + "))" +
                                               ")", prop);
        }
        return conn;
    }

    public static Connection getConnection(String host, String port, String sid, String serviceName, String user, String password, String role) throws SQLException, ClassNotFoundException {

        // A null or empty role means an ordinary logon, so the role-less overload is used.
        if(role == null || role.length() == 0)
            return getConnection(host, port, sid, serviceName, user, password);

        Class.forName("oracle.jdbc.driver.OracleDriver");
        Properties prop = ADMJDBCUtils.createConnectionProperties(user, password, role);
        ConnectionFactory conFactory = ConnectionFactory.getSharedFactory();
        Connection conn = null;
        if(serviceName == null) {
            conn = conFactory.createConnection("jdbc:oracle:thin:@" + host + ":" + port + ":" + sid, prop);
        }
        else {
            conn = conFactory.createConnection("jdbc:oracle:thin:@(" +
                                               "description=(address=(host=" + host + ")(protocol=tcp)(port=" + port + "))" +
                                               "(connect_data=(service_name=" + serviceName + "))" +
                                               ")", prop);
        }
        return conn;
    }

    /**
     * Only SQLException is rethrown. InvalidArgumentException and any other exception are logged,
     * and null is returned, so callers must check the result for null.
     */
    public static Connection getConnection(String targetName, String targetType, String username, String password, String role, Connection reposConn) throws SQLException {

        Connection conn = null;
        try {
            conn = DBConnectionUtil.getConnection(targetName, targetType, username, password, role, reposConn);
        } catch (SQLException se) {
            m_log.severe("SQLException getting target connection for "+targetType+" "+targetName+": "+se.getMessage());
            throw se;
        } catch(InvalidArgumentException iae) {
            m_log.severe("InvalidArgumentException getting target connection for "+targetType+" "+targetName+": "+iae.getMessage());
        } catch(Exception e) {
            m_log.severe("Exception in getting target connection", e);
            e.printStackTrace();
        }
        return conn;

    }

}
