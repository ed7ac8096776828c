package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by the ruleGuid bind variable.
 */
public class TestViolationTableColumnsDefVOImpl extends EMViewObjectImpl {

	/**
	 * This is the default constructor.
	 */
	public TestViolationTableColumnsDefVOImpl() {
	}


	// ---------------------------------------------------------------------
	/**
	 * Gets bind variable ruleGuid - returns the bind variable value.
	 * <p>
	 * Refers to bind variable {@code ruleGuid}.
	 * @return bind variable value
	 * @see oracle.jbo.server.ViewObjectImpl#getNamedWhereClauseParam
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Raw getruleGuid() {
		// Reads the named where-clause parameter; the cast assumes it was bound as a Raw.
		return (oracle.jbo.domain.Raw) getNamedWhereClauseParam("ruleGuid");
	}


	// ---------------------------------------------------------------------
	/**
	 * Sets named bind ruleGuid with a value. *
	 * @param value the value to associate with bind variable {@code ruleGuid}
	 * @see oracle.jbo.server.ViewObjectImpl#setNamedWhereClauseParam
	 */
	// ---------------------------------------------------------------------
	public void setruleGuid(oracle.jbo.domain.Raw value) {
		// Sets the filter value; it applies to the query on its next execution.
		setNamedWhereClauseParam("ruleGuid", value);
	}
}
