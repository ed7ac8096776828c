/*
 * A mutable bean that holds the connection settings (host, ports, version, credentials, auth type)
 * and the agent details that a discovery run reads. Each field has its own plain setter and
 * getter, with no checks and no defaults.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

/**
 * Holds the JBoss connection and agent information used as input for discovery.
 */
public class JBossDiscoveryInput 
{
        /**
         * Each String field starts null, so a getter returns null until its setter has run.
         */
        private String m_hostname;
        /**
         * Ports are kept as text; nothing here checks that they are numeric or in range.
         */
        private String m_jmxPort;
        private String m_httpMgmtPort;
        private String m_jbossVersion;
        private String m_username;
        /**
         * Stored exactly as given; getPassword returns the same String, with no masking.
         */
        private String m_password;
        private String m_agentDisplayName;
        private String m_agentURL;
		private String m_authType; 
        /**
         * Starts false and stays false unless setRefDomain(true) is called.
         */
        private boolean m_refDomain;

        public void setHostname(String val)
        {
            m_hostname = val;
        }

        public String getHostname()
        {
            return m_hostname ;
        }

        public void setJmxPort(String val)
        {
            m_jmxPort = val;
        }

        public String getJmxPort()
        {
            return m_jmxPort ;
        }

        public void setJbossVersion(String val)
        {
            m_jbossVersion = val;
        }

        public String getJbossVersion()
        {
            return m_jbossVersion ;
        }

        public void setUsername(String val)
        {
            m_username = val;
        }

        public String getUsername()
        {
            return m_username ;
        }

        public void setPassword(String val)
        {
            m_password = val;
        }

        public String getPassword()
        {
            return m_password ;
        }

        public void setAgentDisplayName(String val)
        {
            m_agentDisplayName = val;
        }

        public String getAgentDisplayName()
        {
            return m_agentDisplayName ;
        }

        public void setAgentURL(String val)
        {
            m_agentURL = val;
        }

        public String getAgentURL()
        {
            return m_agentURL ;
        }

        public void setHttpMgmtPort(String val)
        {
            m_httpMgmtPort = val;
        }

        public String getHttpMgmtPort()
        {
            return m_httpMgmtPort ;
        }
		
		public void setAuthType(String val)
        {
            m_authType = val;
        }

        public String getAuthType()
        {
            return m_authType ;
        }
		
		public void setRefDomain(boolean val)
		{
			this.m_refDomain = val;
		}
		
		public boolean isRefDomain()
		{
			return this.m_refDomain;
		}
}
