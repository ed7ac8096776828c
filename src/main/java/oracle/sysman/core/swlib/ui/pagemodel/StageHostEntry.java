/*
 * Holds one staging destination host: a name and GUID fixed at construction, plus a location and
 * credential reference set afterward. getCredDisplay turns the credential into a display string.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.AdminUtil;

/** A host to stage to, with its location and credential.
 * 
 */
public class StageHostEntry
{
        private final static Logger s_log =Logger.getLogger("core.swlib.ui");
	private String m_hostName;
	private String m_hostGuid;
	private String m_location;	
	private EMCredentialReference m_credentialRef;
	
	public StageHostEntry(String hostname, String hostGuid)
	{
		m_hostName = hostname;
		m_hostGuid = hostGuid;
	}
		
	public String getHostName()
	{
		return m_hostName;
	}
	
	public void setLocation(String s_location)
	{
		m_location = s_location;
	}
	
	public String getLocation()
	{
		return m_location;
	}

	/**
	 * @param m_credential the m_credential to set
	 */
	public void setCredentialRef(EMCredentialReference m_credential)
	{
		this.m_credentialRef = m_credential;
	}

	/**
	 * @return the m_credential
	 */
	public EMCredentialReference getCredentialRef()
	{
		return m_credentialRef;
	}
	
	public boolean isCredSet()
	{
	        // True once any credential reference has been set; it does not check the credential.
	        return m_credentialRef != null;
	}
	
	/**
	 * 
	 * @return a String of the form CredentialName(user=user1, owner=owner1)
	 */
	public String getCredDisplay()
	{
	        String result = "";
		try 
		{
		    // The details array is read as name at index 0, owner at 1 and user at 2, giving e.g.
		    // "Cred1(user=u1, owner=o1)". Any exception, including a too-short array, is logged as
		    // a warning and leaves the empty string as the result.
		    String[] credDet = AdminUtil.getCredDetails(m_credentialRef, m_hostName, "host");
			String userName = credDet[2];
			String owner    = credDet[1];
			String credName    = credDet[0];
			result = credName+"(user="+userName+", owner="+owner+")";
		} catch(Exception e)
		{
			s_log.warning("Exception getting credential details ",e);
		}

		return result;
	}
	
	/**
	 * 
	 * @return the hostGuid
	 */
	public String getHostGuid()
	{
	  return m_hostGuid;
	}
}
