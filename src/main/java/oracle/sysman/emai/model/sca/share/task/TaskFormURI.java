/*
 * Mutable holder for a form's application name, URI, host and HTTP/HTTPS ports, all kept as
 * strings that start as null and are stored without validation.
 */
package oracle.sysman.emai.model.sca.share.task;

public class TaskFormURI
{
    private String appName = null;
    private String uri = null;
    private String hostName = null;
    /**
     * Ports are strings, so a number, an empty string or null all pass through the setters
     * unchanged.
     */
    private String httpPort = null;
    private String httpsPort = null;
    
    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    
    public String getAppName()
    {
        return this.appName;
    }
    
    public void setURI(String uri)
    {
        this.uri = uri;
    }

    public String getURI()
    {
        return this.uri;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }
    
    public String getHostName()
    {
        return this.hostName;
    }
    
    public void setHttpPort(String httpPort)
    {
        this.httpPort = httpPort;
    }
    
    public String getHttpPort()
    {
        return httpPort;
    }

    public void setHttpsPort(String httpsPort)
    {
        this.httpsPort = httpsPort;
    }
    
    public String getHttpsPort()
    {
        return httpsPort;
    }
}
