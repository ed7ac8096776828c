/*
 * Request element for validatePdb, naming one PDB and the CDB name and type it is checked against.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request;

/**
 * Validate PDB Details
 */
public class ValidatePdbDetails {
	private String cdbName;
	private String cdbType;
	private String pdbName;

	/**
	 * This is the only declared constructor, so Java supplies no no-argument one. All three fields
	 * are set together and can be changed later through the setters.
	 */
	public ValidatePdbDetails(String cdbName, String cdbType, String pdbName) {
		this.cdbName = cdbName;
		this.cdbType = cdbType;
		this.pdbName = pdbName;
	}

	public void setCdbName(String cdbName) {
		this.cdbName = cdbName;
	}

	public String getCdbName() {
		return cdbName;
	}

	public void setCdbType(String cdbType) {
		this.cdbType = cdbType;
	}

	public String getCdbType() {
		return cdbType;
	}

	public void setPdbName(String pdbName) {
		this.pdbName = pdbName;
	}

	public String getPdbName() {
		return pdbName;
	}
}
