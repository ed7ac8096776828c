package oracle.sysman.eml.ecm.hostpatch.creds;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * 
 * A class to store information about credentials for a host.
 *
 */
public class CredentialRecord {

	//target name and references to its normal and privileged credentials.
	private final String targetName;
	/**
	 * Holds the login credential reference; it may differ from the privileged one below.
	 */
	private final EMCredentialReference normalCredRef;
	private final EMCredentialReference privCredRef;
	
	/**
	 * All three values are stored as given and never changed, so a record is fixed once built.
	 */
	public CredentialRecord(String targetName, EMCredentialReference normalCredRef, EMCredentialReference privCredRef) {
		this.targetName = targetName;
		this.normalCredRef = normalCredRef;
		this.privCredRef = privCredRef;
	}
	
	public String getTargetName() {
		return this.targetName;
	}
	
	public EMCredentialReference getNormalCredRef() {
		return this.normalCredRef;
	}
	
	public EMCredentialReference getPrivCredRef() {
		return this.privCredRef;
	}
	
	// note we only check for the target name, the credential
	// references are not compared.
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof CredentialRecord)) return false;
		CredentialRecord rec = (CredentialRecord)o;
		// Throws NullPointerException when the argument's target name is null; hashCode is not
		// overridden, so equal records can still land in different hash buckets.
		return rec.targetName.equals(this.targetName);
	}
	
}
