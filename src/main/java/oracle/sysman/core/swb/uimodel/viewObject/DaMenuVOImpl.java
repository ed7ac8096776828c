package oracle.sysman.core.swb.uimodel.viewObject;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DaMenuVOImpl extends EMViewObjectImpl {

	/**
	 * This is the default constructor (do not remove).
	 */
	public DaMenuVOImpl() {
		super();
	}

	/**
	 * Returns the variable value for menu_target_type.
	 * 
	 * @return variable value for menu_target_type
	 */
	public String getmenu_target_type() {
		// Reads the named bind variable menu_target_type, which is null until set. The name must
		// match the bind variable declared in the view object's query.
		return (String) getNamedWhereClauseParam("menu_target_type");
	}

	/**
	 * Sets <code>value</code> for menu_target_type.
	 */
	public void setmenu_target_type(String value) {
		// Setting the bind variable does not re-run the query, so rows reflect the new value only
		// after the next execution.
		setNamedWhereClauseParam("menu_target_type", value);
	}
}
