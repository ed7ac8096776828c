/*
 * Holds a worklist application name, a form URI, a host name and HTTP and HTTPS ports, all stored
 * as strings that default to null and use plain getters and setters.
 */
package oracle.sysman.emai.model.sca.composite.task;

/**
 * Collects the Worklist application name and form uri.
 */
public class TaskFormURI {

    private String appName = null;
    private String uri = null;
    private String hostName = null;
    /**
     * The ports are kept as strings, and no numeric check is made on them.
     */
    private String httpPort = null;
    private String httpsPort = null;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setURI(String uri) {
        this.uri = uri;
    }

    public String getURI() {
        return uri;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHttpPort(String httpPort) {
        this.httpPort = httpPort;
    }

    public String getHttpPort() {
        return httpPort;
    }

    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    public String getHttpsPort() {
        return httpsPort;
    }
}
