package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query binds the user name as a named parameter.
 */
public class AllSavedSearchPerUserVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor.
	 */
	public AllSavedSearchPerUserVOImpl() {
	}

	/**
	 * Gets the value for bind EmUserName used in where or having clause.
	 * @return bind value for EmUserName
	 */
	public String getEmUserName() {
		// Returns whatever is bound to EmUserName; the cast fails if a non-String was bound.
		return (String)getNamedWhereClauseParam("EmUserName");
	}

	/**
	 * Sets <code>value</code> for bind EmUserName used in where or having clause.
	 * @param value value to bind as EmUserName
	 */
	public void setEmUserName(String value) {
		// Takes effect on the next query run, not on rows already fetched.
		setNamedWhereClauseParam("EmUserName", value);
	}
}
