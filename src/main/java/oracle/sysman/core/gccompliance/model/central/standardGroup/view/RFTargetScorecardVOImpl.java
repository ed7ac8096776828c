package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtered by the rule folder, its rqs and the root CS, each a named bind variable.
 */
public class RFTargetScorecardVOImpl extends EMViewObjectImpl
{

	/**This is the default constructor.
	 */
	public RFTargetScorecardVOImpl()
	{
	}


	/**
	* Returns the bind variable value for rfGuid.
	* @return bind variable value for rfGuid
	*/
	public Raw getrfGuid()
	{
		// The string must equal the declared bind variable name; the cast assumes the bound value
		// is a Raw.
		return (Raw) getNamedWhereClauseParam("rfGuid");
	}


	/**
	* Sets <code>value</code> for bind variable rfGuid.
	* @param value value to bind as rfGuid
	*/
	public void setrfGuid(Raw value)
	{
		// A new value applies only when the query is next executed.
		setNamedWhereClauseParam("rfGuid", value);
	}


	/**
	* Returns the bind variable value for rfRqsGuid.
	* @return bind variable value for rfRqsGuid
	*/
	public Raw getrfRqsGuid()
	{
		return (Raw) getNamedWhereClauseParam("rfRqsGuid");
	}


	/**
	* Sets <code>value</code> for bind variable rfRqsGuid.
	* @param value value to bind as rfRqsGuid
	*/
	public void setrfRqsGuid(Raw value)
	{
		setNamedWhereClauseParam("rfRqsGuid", value);
	}


	/**
	* Returns the bind variable value for rootCSGuid.
	* @return bind variable value for rootCSGuid
	*/
	public Raw getrootCSGuid()
	{
		return (Raw) getNamedWhereClauseParam("rootCSGuid");
	}


	/**
	* Sets <code>value</code> for bind variable rootCSGuid.
	* @param value value to bind as rootCSGuid
	*/
	public void setrootCSGuid(Raw value)
	{
		setNamedWhereClauseParam("rootCSGuid", value);
	}
}
