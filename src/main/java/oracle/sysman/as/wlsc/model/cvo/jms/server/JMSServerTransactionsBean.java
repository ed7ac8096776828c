/*
 * Holds one row of transaction data for a JMS server: the xid, coordinator, status, servers and
 * resources as Strings and the seconds active as a long, each read and written through its own
 * accessor with no checks.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSServerTransactionsBean extends ConsoleValueObject {
    
    private String _xid;
    
    private String _coordinator;

    private String _status;

    private long _secondsActive;

    /**
     * Servers and resources are single Strings, so several names can only be held here already
     * joined into one string by the caller.
     */
    private String _servers;

    private String _resources;

    public String getCoordinator() {
        return _coordinator;
    }

    public void setCoordinator(String coordinator) {
        _coordinator = coordinator;
    }

    public String getResources() {
        return _resources;
    }

    public void setResources(String resources) {
        _resources = resources;
    }

    public long getSecondsActive() {
        return _secondsActive;
    }

    public void setSecondsActive(long secondsActive) {
        _secondsActive = secondsActive;
    }

    public String getServers() {
        return _servers;
    }

    public void setServers(String servers) {
        _servers = servers;
    }

    public String getStatus() {
        return _status;
    }

    public void setStatus(String status) {
        _status = status;
    }

    public String getXid() {
        return _xid;
    }

    public void setXid(String xid) {
        _xid = xid;
    }

}
