package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * gccompliance View Object Implementation class for the view object PopupCompliantTargetEvalVO.
 */
public class PopupCompliantTargetEvalVOImpl extends EMViewObjectImpl {

	/**
	 * Gets the named where clause bind variable String targetName.
	 * 
	 * @return the targetName
	 */
	public String gettargetName() {
		// Returns null while the bind variable has not been set.
		String name = (String) getNamedWhereClauseParam("targetName");
		return name;
	}

	/**
	 * Gets the named where clause bind variable String targetType.
	 * 
	 * @return the targetType
	 */
	public String gettargetType() {
		// Returns null while the bind variable has not been set.
		String type = (String) getNamedWhereClauseParam("targetType");
		return type;
	}

	/**
	 * Sets the named where clause bind variable String targetName.
	 * 
	 * @param value
	 *            value to set as targetName
	 */
	public void settargetName(String value) {
		// The target name and target type are set separately. Both bind variables should be set
		// before the query is executed.
		setNamedWhereClauseParam("targetName", value);
	}

	/**
	 * Sets the named where clause bind variable String targetType.
	 * 
	 * @param value
	 *            value to set as targetType
	 */
	public void settargetType(String value) {
		setNamedWhereClauseParam("targetType", value);
	}
}
