/*
 * Holds a JPS configuration file name and optional policy-store and credential-store file names,
 * and renders them as an XML fragment through toString.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

public class JPSPolicyMetaData {
	
	/**
	 * This initial value never survives, since the only constructor assigns its argument, even
	 * null.
	 */
	private String jpsConfigFileName = "jps-config.xml";
	private String policyStoreFileName;
	private String credentialStoreFileName;
		
	
	public JPSPolicyMetaData(String jpsConfigFileName) {
		super();
		this.jpsConfigFileName = jpsConfigFileName;
	}
	
	
	/**
	 * Builds a JPSPolicy element using tags from TagNames. JPSConfigFileName is always written,
	 * and a null name appends the text null. The two store file name elements appear only when set
	 * to a non-null value, which is appended as given.
	 */
	@Override
	public String toString() {
		StringBuffer xml = new StringBuffer();
		xml.append(TagNames.getBeginTag("JPSPolicy"));
		
		xml.append(TagNames.getBeginTag("JPSConfigFileName"));
		xml.append(this.jpsConfigFileName);
		xml.append(TagNames.getEndTag("JPSConfigFileName"));
		
		if (this.policyStoreFileName != null) {
			xml.append(TagNames.getBeginTag("PolicyStoreFileName"));
			xml.append(this.policyStoreFileName);
			xml.append(TagNames.getEndTag("PolicyStoreFileName"));
		}

		if (this.credentialStoreFileName != null) {
			xml.append(TagNames.getBeginTag("CredentialStoreFileName"));
			xml.append(this.credentialStoreFileName);
			xml.append(TagNames.getEndTag("CredentialStoreFileName"));
		}

		
		xml.append(TagNames.getEndTag("JPSPolicy"));
		return xml.toString();
	}


	public String getJpsConfigFileName() {
		return jpsConfigFileName;
	}

	/**
	 * @param policyStoreFileName the policyStoreFileName to set
	 */
	public void setPolicyStoreFileName(String policyStoreFileName) {
		this.policyStoreFileName = policyStoreFileName;
	}

	/**
	 * @return the policyStoreFileName
	 */
	public String getPolicyStoreFileName() {
		return policyStoreFileName;
	}

	/**
	 * @param credentialStoreFileName the credentialStoreFileName to set
	 */
	public void setCredentialStoreFileName(String credentialStoreFileName) {
		this.credentialStoreFileName = credentialStoreFileName;
	}

	/**
	 * @return the credentialStoreFileName
	 */
	public String getCredentialStoreFileName() {
		return credentialStoreFileName;
	}

	
}
