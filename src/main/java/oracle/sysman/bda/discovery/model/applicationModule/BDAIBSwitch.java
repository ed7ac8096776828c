/*
 * Switch hardware model that reads its user name and password from a stored credential reference
 * and turns its fields into target properties. getManagbleEntity sets the type and gets the base
 * entity. It then replaces the entity's properties with the guid, the address and the port count,
 * plus a gateway flag when isGwSwitch is set. validatePassword tests the credential pair through
 * the primary agent and keeps the outcome for getCredStatus.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class BDAIBSwitch extends BDAHardwareComponent{
	String guid;
	String numPorts;
	private String username;
	EMCredentialReference switchCred;
	boolean isGwSwitch = false;

	private TestDiscoveryTargetCreds.TestCredsOperationStatus credStatus;

	/**
	 * Returns an empty string when the reference or credential is missing or the read throws, so
	 * the result is never null.
	 */
	public String getNm2UserPassword(){
		if (switchCred!= null){
			try{
				EMCredential cred = switchCred.getCredential();
				return cred == null ? "" : (new String(cred.getAttributeValue("IBSwitchPassword")));
			} catch (Exception e) { return "";}
		}
		return "";
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getGuid() {
		return guid;
	}

	public void setNumPorts(String numPorts) {
		this.numPorts = numPorts;
	}

	public String getNumPorts() {
		return numPorts;
	}

	@Override
	public ManageableEntity getManagbleEntity() {
		// ensure that only the appropriate type is set
		setType("oracle_ibswitch");
		ManageableEntity e= super.getManagbleEntity();
		TargetProperty ibguid =
			    new TargetProperty("IBGuid", getGuid(),
					       "INSTANCE");
		// The Hostname property is filled from the IP address, not from a separate host name
		// field.
		TargetProperty hostname =
			    new TargetProperty("Hostname", getIpAddress(),
					       "INSTANCE");
		TargetProperty numports =
			    new TargetProperty("NumPorts", getNumPorts(),
					"INSTANCE");
		if (isGwSwitch){
			TargetProperty bdaGwSwitch =
				    new TargetProperty("BDAGwSwitch", "true",
						"INSTANCE");
			e.setProperties(new TargetProperty[] {ibguid , hostname, numports, bdaGwSwitch});
		} else {
			e.setProperties(new TargetProperty[] {ibguid , hostname, numports});
		}
		return e;
	}
	public void setSwitchCred(EMCredentialReference switchCred) {
		this.switchCred = switchCred;
	}
	public EMCredentialReference getSwitchCred() {
		return switchCred;
	}
	/**
	 * Stores the name it reads in the field; if the credential is null, the last stored value is
	 * returned, which is null before any successful read.
	 */
	public String getUsername() {
		if (switchCred!= null){
			try{
				EMCredential cred = switchCred.getCredential();
				if (cred != null) {
					username = new String(cred.getAttributeValue("IBSwitchUserName"));
				} 
			} catch (Exception e) { return "";}
			return username;
		}
		return "";
	}
	public void setIsGwSwitch(boolean isGwSwitch) {
		this.isGwSwitch = isGwSwitch;
	}
	public boolean isIsGwSwitch() {
		return isGwSwitch;
	}
	/**
	 * Must be called explicitly, since credStatus stays null until then; any exception during the
	 * test records FAIL.
	 */
	public void validatePassword(){
		try{
			credStatus = TestDiscoveryTargetCreds.testCredsOnTarget(
					getPrimaryAgent(), getName(), getUsername(), getNm2UserPassword());
		} catch (Exception e) {
			credStatus = TestDiscoveryTargetCreds.TestCredsOperationStatus.FAIL;
			e.printStackTrace();
		}
	}
	public TestDiscoveryTargetCreds.TestCredsOperationStatus getCredStatus() {
		return credStatus;
	}
}
