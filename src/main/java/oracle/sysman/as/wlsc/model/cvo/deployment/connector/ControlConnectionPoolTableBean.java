/*
 * Adds one connection pool name, held as a plain string with no checks, to whatever
 * BaseMonitorTableBean already carries.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.connector;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class ControlConnectionPoolTableBean extends BaseMonitorTableBean {
    private String connectionPool;

    public String getConnectionPool() {
        return connectionPool;
    }

    public void setConnectionPool(String connectionPool) {
        this.connectionPool = connectionPool;
    }
}
