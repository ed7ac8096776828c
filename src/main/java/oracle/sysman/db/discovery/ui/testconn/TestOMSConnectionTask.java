/*
 * Tests a direct JDBC connection with the OMS-priority connect string and validates the monitoring
 * user's privileges over it.
 */
package oracle.sysman.db.discovery.ui.testconn;

import java.sql.Connection;

import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TestOMSConnectionTask extends TestConnectionTask {

    private final PrivilegesValidator privilegesValidator;

    public TestOMSConnectionTask(final MonitorCredential monitorCredential) {
        super(monitorCredential);
        this.privilegesValidator = new PrivilegesValidator(monitorCredential);
    }

    /**
     * An opened connection is closed in the finally block; true is returned only when one was
     * obtained, and privilege gaps propagate as exceptions.
     */
    protected boolean executeConnectionTest() throws Exception {
        Connection targetConn = null;
        try {
            //Get jdbc connection
            targetConn = connectionHandler.getConnection(testConnectionBean, getTestConnectString());
            privilegesValidator.validate(targetConn);
        } finally {
            if (targetConn != null) {
                JDBCUtil.close(targetConn);
            }
        }
        return (targetConn != null) ? true : false;
    }

    public String getTestConnectString() {
        return testConnectionBean.getOMSPriorityConnectString();
    }

}
