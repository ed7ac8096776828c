/*
 * Keeps a host name, an OS string and a version together as one mutable value. The constructor
 * sets all three from its arguments, and each field has a plain getter and setter with no checks
 * on null or empty values.
 */
package oracle.sysman.emas.model.diagagent;

/**
 * Wrapper class for the Enterprise Manager Agent.
 */

public class EmAgentNode
{
    private String hostName;
    private String OS;
    private String version;

    public EmAgentNode(String host, String OS, String version) {
    hostName =  host;
    this.OS = OS;
    this.version = version;
   }

    public void setHostName(String hostName) {
      this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }
    
    public void setOS(String OS) {
        this.OS = OS;
    }

    public String getOS() {
        return OS;
    }
    
    public  String getVersion() {
      return version;
    }

    public void setVersion(String version) {
      this.version = version;
    }
     
}
