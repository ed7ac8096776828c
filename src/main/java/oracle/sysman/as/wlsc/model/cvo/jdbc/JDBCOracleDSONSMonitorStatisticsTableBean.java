package oracle.sysman.as.wlsc.model.cvo.jdbc;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * A row of the ONS daemons of a GridLink data source: the daemon's host and port, as its runtime
 * MBean tells them, and the name of that MBean.
 */
public class JDBCOracleDSONSMonitorStatisticsTableBean extends ConsoleValueObject
{
    private String host;
    private int port;
    private ObjectName onsDaemonRuntimeOName;

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public ObjectName getOnsDaemonRuntimeOName()
    {
        return onsDaemonRuntimeOName;
    }

    public void setOnsDaemonRuntimeOName(ObjectName onsDaemonRuntimeOName)
    {
        this.onsDaemonRuntimeOName = onsDaemonRuntimeOName;
    }
}
