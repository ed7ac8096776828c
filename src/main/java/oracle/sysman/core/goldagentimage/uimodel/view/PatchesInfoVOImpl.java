package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PatchesInfoVOImpl extends EMViewObjectImpl {

	/**
	 * Sets the Value of gaiId
	 * @param value
	 */
	public void setgaiId(String value) {
		// Stored as a where-clause parameter, so it takes effect only on the next query execution.
		setNamedWhereClauseParam("gaiId", value);
	}
	
	/**
	 * Gets the Value of gaiId
	 * @return gaiId
	 */
	public String getgaiId() {
		return (String) getNamedWhereClauseParam("gaiId");
	}
}
