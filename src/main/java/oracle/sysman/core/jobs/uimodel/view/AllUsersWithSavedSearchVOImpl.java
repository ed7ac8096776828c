package oracle.sysman.core.jobs.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object limited by the bind parameter for the logged-in user.
 */
public class AllUsersWithSavedSearchVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor.
	 */
	public AllUsersWithSavedSearchVOImpl() {
	}

	/**
	 * Gets the value for bind CurrentLoggedInEmUser used in where or having clause.
	 * @return bind value for CurrentLoggedInEmUser
	 */
	public String getCurrentLoggedInEmUser() {
		// Returns the bound value, cast to String; it is null until something is bound.
		return (String)getNamedWhereClauseParam("CurrentLoggedInEmUser");
	}

	/**
	 * Sets <code>value</code> for bind CurrentLoggedInEmUser used in where or having clause.
	 * @param value value to bind as CurrentLoggedInEmUser
	 */
	public void setCurrentLoggedInEmUser(String value) {
		// Takes effect only when the query is next executed.
		setNamedWhereClauseParam("CurrentLoggedInEmUser", value);
	}
}
