/*
 * Represents a discovered Ethernet switch and turns it into a manageable entity of type
 * oracle_exa_cisco_switch. The entity carries the switch's IP address as hostName and the timeout
 * as instance properties. SNMP v1 monitoring credentials are attached only when a community string
 * is set.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class BDAEthernetSwitch extends BDAHardwareComponent{

	/**
	 * SNMP community string used for the monitoring credentials
	 */
	String snmpCommunityString;

	/**
	 * Defaults: 161 is the standard SNMP agent port, and the timeout is 10. The port is not among
	 * the properties getManagbleEntity sets.
	 */
	String port = "161";
	String timeout = "10";

	/**
	 * Sets the type on every call, then sets the entity's properties to exactly hostName and
	 * Timeout. If building the credentials fails, the error is printed and the entity is still
	 * returned, without credentials.
	 */
	public ManageableEntity getManagbleEntity()
	{
		setType("oracle_exa_cisco_switch");

		ManageableEntity e = super.getManagbleEntity();
		TargetProperty  ipAdd = new TargetProperty("hostName", getIpAddress(),"INSTANCE");
		TargetProperty  defaultTimeout = new TargetProperty("Timeout",getTimeout(),"INSTANCE");

		e.setProperties
		(
				new TargetProperty[]
						{
						ipAdd,defaultTimeout
				}
				);
		try {
			createMonCredential(e);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return e;
	}

	private void createMonCredential( ManageableEntity  e ) throws  EMCredentialException {
		// A null or empty community string means no monitoring credentials are set on the entity.
		if( getSnmpCommunityString() == null || getSnmpCommunityString().equals("")){
			// No community string set, so no SNMP monitoring credentials are created
		} else {
			Vector list = new Vector();
			list.addElement
				(
					EMCredentialObjectFactory.createCredentialAttribute("COMMUNITY", getSnmpCommunityString().toCharArray())
				);

			// Builds a credential of type SNMPV1Creds whose only attribute is COMMUNITY, then
			// registers it under the key monCredentials.
			EMCredentialImpl impl = new EMCredentialImpl( "<system>", "SNMPV1Creds", list );

			HashMap<String,EMCredential> credMap = new HashMap<String, EMCredential>();
			credMap.put("monCredentials", impl);
			e.setMonitoringCredentials(credMap);
		}
	}
	
	public void setSnmpCommunityString(String snmpCommunityString) {
		this.snmpCommunityString = snmpCommunityString;
	}
	public String getSnmpCommunityString() {
		return snmpCommunityString;
	}
/**
 * @param port the port to set
 */
public void setPort(String port) {
	this.port = port;
}
/**
 * @return the port
 */
public String getPort() {
	return port;
}
/**
 * @param timeout the timeout to set
 */
public void setTimeout(String timeout) {
	this.timeout = timeout;
}
/**
 * @return the timeout
 */
public String getTimeout() {
	return timeout;
}
}
