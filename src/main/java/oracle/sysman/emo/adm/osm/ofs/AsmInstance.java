/*
 * Mutable holder for one ASM instance's connection, target name, host, SID, service name, agent
 * URL, message and status. Each string field starts at UNINITIALIZED_STRING, which is null, and
 * its isXInitialized method compares against it with !=. While that constant stays null, those
 * checks reduce to non-null tests, so setting a field back to null makes it read as uninitialized
 * again. The agent URL check also requires OsmInstance.isValidString to accept the value. Status
 * has no such check and starts at 0.
 */
package oracle.sysman.emo.adm.osm.ofs;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.osm.OsmInstance;

public class AsmInstance
{
	/**
	 * The checks read this field's current value, so they act as non-null tests only while it
	 * remains null.
	 */
	static public String UNINITIALIZED_STRING = null;
	
                /**
                 * Stored and returned as given; nothing here opens or closes it.
                 */
                private EMConnection m_emInstanceConnection =  null;
                private String     m_sTargetName  =  UNINITIALIZED_STRING;
                private String     m_sHostName    =  UNINITIALIZED_STRING;
                private String     m_sSID         =  UNINITIALIZED_STRING;
                private String     m_sServiceName =  UNINITIALIZED_STRING;
                private String     m_sAgentUrl    =  UNINITIALIZED_STRING;
                private String     m_sMessage     =  UNINITIALIZED_STRING;
                /**
                 * Zero is the only default; nothing here distinguishes an unset status from a
                 * status set to 0.
                 */
                private int        m_iStatus      =  0;

    public EMConnection getEMConnection()
    {
         return m_emInstanceConnection;
    }

    public void setEMConnection(EMConnection emInstanceConnection )
    {
         m_emInstanceConnection = emInstanceConnection;
    }
	
	
                public String getTargetName()
		{
			return m_sTargetName;
		}
		
		public void setTargetName(String sTargetName)
		{
			m_sTargetName = sTargetName;
		}

                          public boolean isTargetNameInitialized()
		{
			// A reference comparison, so an empty string still counts as initialized. Only null
			// reads as unset.
			return m_sTargetName != UNINITIALIZED_STRING;
		}
		
                public String getHostName()
		{
			return m_sHostName;
		}
		
		public void setHostName(String sHostName)
		{
			m_sHostName = sHostName;
		}

                          public boolean isHostNameInitialized()
		{
			return m_sHostName != UNINITIALIZED_STRING;
		}

                public  String getSID()
		{
			return m_sSID;
		}
		
		public void setSID(String sSID)
		{
			m_sSID = sSID;
		}

                          public boolean isSIDInitialized()
		{
			return m_sSID != UNINITIALIZED_STRING;
		}

                public String getServiceName()
		{
			return m_sServiceName;
		}
		
		public void setServiceName(String sServiceName)
		{
			m_sServiceName = sServiceName;
		}

                          public boolean isServiceNameInitialized()
		{
			return m_sServiceName != UNINITIALIZED_STRING;
		}

                public String getAgentUrl()
		{
			return m_sAgentUrl;
		}
		
		public void setAgentUrl(String sAgentUrl)
		{
			m_sAgentUrl = sAgentUrl;
		}

                          /**
                           * Unlike the other checks, a set value must also pass isValidString
                           * to count as initialized.
                           */
                          public boolean isAgentUrlInitialized()
		{
			return (m_sAgentUrl != UNINITIALIZED_STRING && OsmInstance.isValidString(m_sAgentUrl));
		}
                
		public String getMessage()
		{
			return m_sMessage;
		}
		
		public void setMessage(String sMessage)
		{
			m_sMessage = sMessage;
		}

                          public boolean isMessageInitialized()
		{
			return m_sMessage != UNINITIALIZED_STRING;
		}

                public int getStatus()
		{
			return m_iStatus;
		}
		
		public void setStatus(int iStatus)
		{
			m_iStatus = iStatus;
		}

}
