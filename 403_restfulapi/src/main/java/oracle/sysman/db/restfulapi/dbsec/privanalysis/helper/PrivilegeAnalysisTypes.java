/*
 * Maps four capture types to the integer codes 1 to 4, which are read back through getTypeValue.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.helper;

public enum PrivilegeAnalysisTypes {
	
	DATABASE	(1),
	ROLE		(2),
	CONTEXT		(3),
	ROLE_AND_CONTEXT (4);
	
	private int typeValue;
	
	PrivilegeAnalysisTypes(int typeValue) {
		this.typeValue = typeValue;
	}
	
	public int getTypeValue() {
		return typeValue;
	}
}
