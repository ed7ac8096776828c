/*
 * Holds a host target name and a credential GUID, and optionally a path, and exposes them through
 * the TargetInfo interface, with a setter for each value.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import oracle.sysman.emSDK.swlib.storage.txfr.TargetInfo;

public class TargetInfoImpl implements TargetInfo{
	
	private String m_hostTargetName;
	
	private String m_credentialGUID;
	
	private String m_path;
	
	
	/**
	 * Leaves the path null; setPath can fill it later.
	 */
	public TargetInfoImpl(String f_hostTargetName, String f_credentialGUID){
		
		m_hostTargetName = f_hostTargetName;
		m_credentialGUID = f_credentialGUID;
	}
    
    public TargetInfoImpl(String f_hostTargetName, String f_credentialGUID, String f_path){
        
        m_hostTargetName = f_hostTargetName;
        m_credentialGUID = f_credentialGUID;
        m_path = f_path;
        
    }

	public void setHostTargetName(String f_hostTargetName) {
		this.m_hostTargetName = f_hostTargetName;
	}

	public String getHostTargetName() {
		return m_hostTargetName;
	}

	public void setCredentialGUID(String f_credentialGUID) {
		this.m_credentialGUID = f_credentialGUID;
	}

	public String getCredentialGUID() {
		return m_credentialGUID;
	}
	
	public String getPath(){
	    return m_path;
	}
	public void setPath(String m_path){
	    // The parameter has the same name as the field, so "this." is needed to assign the field.
	    this.m_path = m_path;
	}

}
