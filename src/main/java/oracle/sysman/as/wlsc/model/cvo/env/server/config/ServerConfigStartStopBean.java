/*
 * Carries a server's start and stop settings for a page: one shutdown flag and three int timeouts,
 * each read and written through a plain accessor with no checks. Values stay at false and 0 until
 * set.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Serial warnings are silenced and no serialVersionUID is declared, so serialization uses an id
 * computed from the class structure.
 */
@SuppressWarnings("serial")
public class ServerConfigStartStopBean extends ConsoleValueObject
{

    private boolean ignoreSessionsDuringShutdown;
    
    private int gracefulShutdownTimeout;
    
    private int startupTimeout;
    
    private int serverLifeCycleTimeoutVal;

    
    public void setIgnoreSessionsDuringShutdown(boolean ignoreSessionsDuringShutdown) {
        this.ignoreSessionsDuringShutdown = ignoreSessionsDuringShutdown;
    }

    public boolean isIgnoreSessionsDuringShutdown() {
        return ignoreSessionsDuringShutdown;
    }


    public void setGracefulShutdownTimeout(int gracefulShutdownTimeout) {
        this.gracefulShutdownTimeout = gracefulShutdownTimeout;
    }

    public int getGracefulShutdownTimeout() {
        return gracefulShutdownTimeout;
    }
    


    public void setStartupTimeout(int startupTimeout) {
        this.startupTimeout = startupTimeout;
    }

    public int getStartupTimeout() {
        return startupTimeout;
    }

    public void setServerLifeCycleTimeoutVal(int serverLifeCycleTimeoutVal) {
        this.serverLifeCycleTimeoutVal = serverLifeCycleTimeoutVal;
    }

    public int getServerLifeCycleTimeoutVal() {
        return serverLifeCycleTimeoutVal;
    }

    
}
