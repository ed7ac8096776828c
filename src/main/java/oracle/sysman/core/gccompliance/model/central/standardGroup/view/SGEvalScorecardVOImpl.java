package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the scorecard, filtered by the sgGuid bind variable.
 */
public class SGEvalScorecardVOImpl extends EMViewObjectImpl
{
	/**This is the default constructor (do not remove)
	 */
	public SGEvalScorecardVOImpl()
	{
	}

	/**Returns the bind variable value for SgGuid.
	 * @return bind variable value for SgGuid
	 */
	public Raw getsgGuid()
	{
		// The name must match the bind variable name in the view definition exactly, including
		// case.
		return (Raw)getNamedWhereClauseParam("sgGuid");
	}

	/**Sets <code>value</code> for bind variable SgGuid.
	 * @param value value to bind as SgGuid
	 */
	public void setsgGuid(Raw value)
	{
		setNamedWhereClauseParam("sgGuid", value);
	}
}
