package oracle.sysman.am.br.pojo.dao.session;

import java.io.Serializable;

import oracle.sysman.am.br.pojo.cred.AmCredential;

/**
 * Serializable, so implementations can be kept in the HTTP session.
 */
public interface JdbcConnectionInfo extends Serializable
{
	public final static String AVM_ADMIN_CONNECTION 	  = "EM ZDLRA Admin Connection";  
	public final static String AVM_MON_CONNECTION   	  = "EM ZDLRA Mon Connection";
	public final static String AVM_DISCOVERY_CONNECTION = "EM ZDLRA Discovery Connection";

	public boolean isRac();
	
	/**
	 * Retrieves the Connector 
	 * 
	 * @return String Returns Connector, SID or Servicename
	 */	
	public String getConnector();
	
	public String getTargetName();
	
	/**
	 * Retrieves the SID from AM
	 * 
	 * @return String Returns SID
	 */	
	public String getSID();
	
	/**
	 * Retrieves the ServiceName 
	 * 
	 * @return String Returns ServiceName
	 */	
	public String getServiceName();

	/**
	 * Retrieves the HostName 
	 * 
	 * @return String Returns HostName
	 */	
	public String getHostName();

	/**
	 * Retrieves the Port 
	 * 
	 * @return String Returns Port
	 */	
	public String getPort();

	/**
	 * Retrieves the Protocol 
	 * 
	 * @return String Returns Protocol
	 */	
	public String getProtocol();

	public boolean isUseAuxConnectionInfo();
	
	public void setUseAuxConnectionInfo(boolean useAuxConnectionInfo);
	
	public void setAuxConnectionInfo(JdbcConnectionInfo auxConnectionInfo);
	
	public JdbcConnectionInfo getAuxConnectionInfo();
	
	public AmCredential getAmCredential();
	
	public String getConnectionModuleName();

}
