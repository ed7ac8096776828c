/*
 * Service-processor hardware model that pulls its user and password from a credential reference
 * and exposes them as target properties. getManagbleEntity sets the type and takes the base
 * entity. It then replaces the entity's properties with the address, user, password and the host
 * name of the attached compute node. validatePassword tests the same user and password through the
 * primary agent and stores the result for getCredStatus.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class BDAIlom extends BDAHardwareComponent{
	String ilomUser;
	EMCredentialReference ilomCredRef;
	private TestDiscoveryTargetCreds.TestCredsOperationStatus credStatus;

	String computeNodeHostName;

	@Override
	public ManageableEntity getManagbleEntity() {
		// ensure that only the appropriate type is set
		setType("oracle_exa_ilom");
		ManageableEntity e= super.getManagbleEntity();
		TargetProperty host =
			    new TargetProperty("SpHost", getIpAddress(),
					       "INSTANCE");
		TargetProperty user =
			    new TargetProperty("SpUser", getIlomUser(),
					       "INSTANCE");
		TargetProperty password =
			    new TargetProperty("SpPassword", getIlomPassword(),
					       "INSTANCE");
		// Adding the connected ComputeNode host name on which this ilom is present
		TargetProperty cnHostName =
			    new TargetProperty("ComputeNodeHost", getComputeNodeHostName(),
					       "INSTANCE");		
		// These four properties overwrite whatever properties the base entity carried.
		e.setProperties(new TargetProperty[] {host, user, password, cnHostName});
		return e;
	}

	/**
	 * Stores the user name in ilomUser; a null credential returns the previously stored value,
	 * while a missing reference or a read error returns an empty string.
	 */
	public String getIlomUser() {
		if (ilomCredRef != null) {
			try {
				EMCredential cred = ilomCredRef.getCredential();
				if (cred != null) {
					ilomUser = new String(cred.getAttributeValue("UserName"));
				} 
			} catch (Exception e) {
				return "";
			}
			return ilomUser;
		}
		return "";
	}

	/**
	 * Never returns null: a missing reference, a null credential or any read error gives an empty
	 * string.
	 */
	public String getIlomPassword() {
		if (ilomCredRef != null) {
			try {
				EMCredential cred = ilomCredRef.getCredential();
				return cred == null ? "" : (new String(cred.getAttributeValue("Password")));
			} catch (Exception e) { return ""; }
		}
		return "";
	}

	public void setIlomCredRef(EMCredentialReference ilomCredRef) {
		this.ilomCredRef = ilomCredRef;
	}

	public EMCredentialReference getIlomCredRef() {
		return ilomCredRef;
	}

	/**
	 * credStatus stays null until this is called; exceptions record FAIL.
	 */
	public void validatePassword(){
		try{
			credStatus = TestDiscoveryTargetCreds.testCredsOnTarget(
					getPrimaryAgent(), getName(), getIlomUser(), getIlomPassword());
		} catch (Exception e) {
			credStatus = TestDiscoveryTargetCreds.TestCredsOperationStatus.FAIL;
			e.printStackTrace();
		}
	}

	public TestDiscoveryTargetCreds.TestCredsOperationStatus getCredStatus() {
		return credStatus;
	}
	public void setComputeNodeHostName(String computeNodeHostName) {
		this.computeNodeHostName = computeNodeHostName;
	}
	public String getComputeNodeHostName() {
		return computeNodeHostName;
	}
}
