/*
 * Holds one runtime entry as plain text properties: a name, type, host and port given through the
 * four-argument constructor, plus username, password, configuration name and domain name that only
 * their setters fill. No setter checks or converts its input, so null and empty values are stored
 * as passed, and every field stays null until it is set.
 */
package oracle.sysman.as.wlsc.model.cvo.env.lcm;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class RuntimeBean extends ConsoleValueObject {
  private String m_type;
  private String m_host;
  private String m_port;
  private String m_username;
  private String m_password;
  private String m_configName;
  private String m_domainName;

    public RuntimeBean() {
    }
    
    /**
     * Routes the name through the inherited setName and the rest through this class's own setters,
     * leaving username, password, configName and domainName null.
     */
    public RuntimeBean(String name, String type, String host, String port ) {
      setName(name);
      setType(type);
      setHost(host);
      setPort(port);
    }
    
    public void setType(String type) {
        m_type = type;
    }

    public String getType() {
        return m_type;
    }
    
    public void setHost(String host) {
      m_host = host;
    }
    
    public String getHost() {
        return m_host;
    }
    
    public void setPort(String port) {
      m_port = port;
    }

    public String getPort() {
        return m_port;
    }
    
    public void setUsername(String username) {
      m_username = username;
    }

    public String getUsername() {
        return m_username;
    }
    
    public void setPassword(String password) {
      m_password = password;
    }

    public String getPassword() {
        return m_password;
    }
    
    public void setConfigName(String configName) {
      m_configName = configName;
    }

    public String getConfigName() {
        return m_configName;
    }
    
    public void setDomainName(String domainName) {
      m_domainName = domainName;
    }
    
    public String getDomainName() {
        return m_domainName;
    }
}
