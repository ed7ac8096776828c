package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the drift evaluation popup, filtered by the csGuid, targetName and targetType
 * bind variables.
 */
public class PopupCompDriftEvalsVOImpl extends EMViewObjectImpl {

	/**
	 * This is the default constructor (do not remove).
	 */
	public PopupCompDriftEvalsVOImpl() {
	}

	/**
	 * Gets the where clause bind variable Raw csGuid.
	 * 
	 * @return the csGuid
	 */
	public Raw getcsGuid() {
		// The bind variable values are read back through the where-clause parameter named in each
		// accessor. The parameter name must match the name declared in the view definition.
		return (Raw) getNamedWhereClauseParam("csGuid");
	}

	/**
	 * Sets <code>value</code> for where clause bind variable Raw csGuid.
	 * 
	 * @param value
	 *            value to bind as csGuid
	 */
	public void setcsGuid(Raw value) {
		// The new bind value takes effect when the query is next executed, not immediately.
		setNamedWhereClauseParam("csGuid", value);
	}

	/**
	 * Gets the where clause bind variable String targetName.
	 * 
	 * @return the targetName
	 */
	public String gettargetName() {
		return (String) getNamedWhereClauseParam("targetName");
	}

	/**
	 * Sets <code>value</code> for where clause bind variable String targetName.
	 * 
	 * @param value
	 *            value to bind as targetName
	 */
	public void settargetName(String value) {
		setNamedWhereClauseParam("targetName", value);
	}

	/**
	 * Gets the where clause bind variable String targetType.
	 * 
	 * @return the targetType
	 */
	public String gettargetType() {
		return (String) getNamedWhereClauseParam("targetType");
	}

	/**
	 * Sets <code>value</code> for where clause bind variable String targetType.
	 * 
	 * @param value
	 *            value to bind as targetType
	 */
	public void settargetType(String value) {
		setNamedWhereClauseParam("targetType", value);
	}
}
