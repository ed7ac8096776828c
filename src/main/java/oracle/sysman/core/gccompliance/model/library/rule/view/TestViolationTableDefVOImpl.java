package oracle.sysman.core.gccompliance.model.library.rule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtered by two bind variables, ruleGuid and targetGuid, accessed through the
 * variable manager.
 */
public class TestViolationTableDefVOImpl extends EMViewObjectImpl {

	/**
	 * This is the default constructor.
	 */
	public TestViolationTableDefVOImpl() {
	}


	// ---------------------------------------------------------------------
	/**
	 * Gets named bind ruleGuid using the variable manager.
	 *
	 * @return the bind variable (ruleGuid).
	 * @see oracle.jbo.server.ViewObjectImpl#ensureVariableManager
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Raw getruleGuid() {
		// ensureVariableManager creates the manager if needed; the cast assumes a Raw was stored.
		return (oracle.jbo.domain.Raw) ensureVariableManager().getVariableValue("ruleGuid");
	}


	// ---------------------------------------------------------------------
	/**
	 * Sets ruleGuid with a value. *
	 *
	 * @param ruleGuid - value of the bind variable (ruleGuid).
	 * @see oracle.jbo.server.ViewObjectImpl#ensureVariableManager
	 */
	// ---------------------------------------------------------------------
	public void setruleGuid(oracle.jbo.domain.Raw ruleGuid) {
		// Stores the value for the next query execution; it does not re-run the query.
		ensureVariableManager().setVariableValue("ruleGuid", ruleGuid);
	}

	// ---------------------------------------------------------------------
	/**
	 * Gets named bind targetGuid using the variable manager.
	 *
	 * @return the bind variable (targetGuid).
	 * @see oracle.jbo.server.ViewObjectImpl#ensureVariableManager
	 */
	// ---------------------------------------------------------------------
	public oracle.jbo.domain.Raw gettargetGuid() {
		// Read through the same variable manager as ruleGuid; the cast expects a Raw.
		return (oracle.jbo.domain.Raw) ensureVariableManager().getVariableValue("targetGuid");
	}


	// ---------------------------------------------------------------------
	/**
	 * Sets targetGuid with a value. *
	 *
	 * @param targetGuid - value of the bind variable (targetGuid).
	 * @see oracle.jbo.server.ViewObjectImpl#ensureVariableManager
	 */
	// ---------------------------------------------------------------------
	public void settargetGuid(oracle.jbo.domain.Raw targetGuid) {
		// Takes effect on the next execution of the query.
		ensureVariableManager().setVariableValue("targetGuid", targetGuid);
	}
}
