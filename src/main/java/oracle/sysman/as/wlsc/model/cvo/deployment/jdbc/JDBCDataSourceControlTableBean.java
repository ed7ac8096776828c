package oracle.sysman.as.wlsc.model.cvo.deployment.jdbc;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * A row of the data source control table: the data source's runtime on one server, its state
 * and the status of its last task.
 */
public class JDBCDataSourceControlTableBean extends BaseMonitorTableBean
{
    private Handle handle;
    private String state;
    private String lastActionStatus;

    public Handle getHandle()
    {
        return handle;
    }

    public void setHandle(Handle handle)
    {
        this.handle = handle;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getLastActionStatus()
    {
        return lastActionStatus;
    }

    public void setLastActionStatus(String lastActionStatus)
    {
        this.lastActionStatus = lastActionStatus;
    }
}
