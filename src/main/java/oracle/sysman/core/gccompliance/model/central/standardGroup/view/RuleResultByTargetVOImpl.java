package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/*******************************************************************************
 | File
 | ---------------------------------------------------------------------
 | RuleResultByTargetVOImpl.java
 |
 | Description
 | -----------
 | This class is the implentation class for View Object:
 | RuleResultByTargetVO
 |
 ******************************************************************************/
/**
 * Implementation of the View Object class for RuleResultByTargetVO view object.
 ************************************************************************************************************************************************************
 * @see oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl
 */

public class RuleResultByTargetVOImpl extends EMViewObjectImpl {
	/**
	 * Returns the variable value for rootcsguid (which is an instance of Raw).
	 *
	 * @return variable value for rootcsguid
	 */
	public Raw getrootCSGuid()
	{
		// The parameter name rootCSGuid must match the declared bind variable exactly, including
		// its case.
		return (Raw)getNamedWhereClauseParam("rootCSGuid");
	}

	/**
	 * Sets <code>value</code> for rootcsguid.
	 *
	 * @param value value to bind as rootcsguid
	 */
	public void setrootCSGuid(Raw value)
	{
		// The value is applied the next time the query runs.
		setNamedWhereClauseParam("rootCSGuid", value);
	}

	/**
	 * Returns the variable value for ruleguid (which is an instance of Raw).
	 *
	 * @return variable value for ruleguid
	 */
	public Raw getruleGuid()
	{
		// The parameter name ruleGuid must match the declared bind variable, and the cast expects
		// a Raw or null.
		return (Raw)getNamedWhereClauseParam("ruleGuid");
	}

	/**
	 * Sets <code>value</code> for ruleguid.
	 *
	 * @param value value to bind as ruleguid
	 */
	public void setruleGuid(Raw value)
	{
		setNamedWhereClauseParam("ruleGuid", value);
	}

	/**
	 * Returns the variable value for ruleRqsGuid (which is an instance of Raw).
	 *
	 * @return variable value for ruleRqsGuid
	 */
	public Raw getruleRqsGuid()
	{
		return (Raw)getNamedWhereClauseParam("ruleRqsGuid");
	}

	/**
	 * Sets <code>value</code> for ruleRqsGuid.
	 *
	 * @param value value to bind as ruleRqsGuid
	 */
	public void setruleRqsGuid(Raw value)
	{
		// The parameter name ruleRqsGuid must match the declared bind variable exactly. The value
		// is applied on the next execution.
		setNamedWhereClauseParam("ruleRqsGuid", value);
	}
}
