/*
 * Holds an operation ID and its description as a pair of mutable strings; each getter returns what
 * its setter last stored, or null before any set.
 */
package oracle.sysman.emas.model.iam.oim;

public class ConfiguredOps {
	
    public ConfiguredOps() {
        super();
    }
    
	public void setOperationID(String operationID) {
		this.operationID = operationID;
	}

	public String getOperationID() {
		return operationID;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
	private String operationID;
	private String description;	
	
}
