package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View Object Implementation class for the view object PopupCompliantTargetsVO.
 */

public class PopupCompliantTargetsVOImpl extends EMViewObjectImpl {

	/**
	 * No-argument constructor, kept so the framework can instantiate this view object.
	 */
	public PopupCompliantTargetsVOImpl() {
	}

	/**
	 * Gets the where clause bind variable String tgtName.
	 * 
	 * @return the tgtName
	 */
	public String gettgtName() {
		// The bind variable name here is "tgtName", not "targetName" as used in the other popup
		// view objects. It must match the name declared in this view's query.
		return (String) getNamedWhereClauseParam("tgtName");
	}

	/**
	 * Sets <code>value</code> for where clause bind variable String tgtName.
	 * 
	 * @param value
	 *            value to bind as tgtName
	 */
	public void settgtName(String value) {
		setNamedWhereClauseParam("tgtName", value);
	}

	/**
	 * Gets the where clause bind variable String tgtType.
	 * 
	 * @return the tgtType
	 */
	public String gettgtType() {
		return (String) getNamedWhereClauseParam("tgtType");
	}

	/**
	 * Sets <code>value</code> for where clause bind variable String tgtType.
	 * 
	 * @param value
	 *            value to bind as tgtType
	 */
	public void settgtType(String value) {
		// The new value takes effect when the query is next executed.
		setNamedWhereClauseParam("tgtType", value);
	}
}
