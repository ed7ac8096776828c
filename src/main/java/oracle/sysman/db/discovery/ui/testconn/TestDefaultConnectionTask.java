/*
 * Runs the default connection test: the handler first validates the agent preferred connect
 * string, then a JDBC connection is taken from the bean and the monitoring user's privileges are
 * checked over it.
 */
package oracle.sysman.db.discovery.ui.testconn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TestDefaultConnectionTask extends TestConnectionTask {

    private static final Log4jLogger m_log = Log4jLogger.getLogger(TestDefaultConnectionTask.class);

    private final PrivilegesValidator privilegesValidator;

    public TestDefaultConnectionTask(MonitorCredential monitorCredential) {
        super(monitorCredential);
        this.privilegesValidator = new PrivilegesValidator(monitorCredential);
    }

    protected boolean executeConnectionTest() throws Exception {
        m_log.debug("Executing TestDefaultConnectionTask.execute()");
        // Any exception here ends the test before a database connection is opened.
        connectionHandler.validateAgentPCS(testConnectionBean);
        return (validateDefaultConnectionAndPrivileges());
    }

    /**
     * Returns true when a connection was obtained and the privilege check passed; connection
     * failures and missing privileges surface as exceptions, and an opened connection is closed in
     * either case.
     */
    boolean validateDefaultConnectionAndPrivileges() throws SQLException, Exception {

        Connection targetConn = null;
        try {
            //Get jdbc connection
            targetConn = connectionHandler.getConnection(testConnectionBean);
            privilegesValidator.validate(targetConn);

        } finally {
            if (targetConn != null) {
                JDBCUtil.close(targetConn);
            }
            m_log.debug("Leaving ValidatePrivilegesTask.validateDefaultConnectionAndPrivileges()");
        }
        return (targetConn != null) ? true : false;
    }

    public String getTestConnectString() {
        return testConnectionBean.getOMSPriorityConnectString();
    }

}
