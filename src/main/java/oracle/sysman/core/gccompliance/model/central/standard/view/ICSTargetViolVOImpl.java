package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes bind variables for language, country, root compliance standard and
 * root target.
 */
public class ICSTargetViolVOImpl extends EMViewObjectImpl {
	/**This is the default constructor.
	 */
	public ICSTargetViolVOImpl()
	{
	}

	/**Returns the bind variable value for pcountry.
	 */
	public String getpcountry()
	{
		return (String) getNamedWhereClauseParam("pcountry");
	}

	/**Returns the bind variable value for plang.
	 */
	public String getplang()
	{
		return (String) getNamedWhereClauseParam("plang");
	}

	/**Returns the bind variable value for rootCsGuid.
	 */
	public Raw getrootCsGuid()
	{
		return (Raw) getNamedWhereClauseParam("rootCsGuid");
	}

	/**Sets <code>value</code> for bind variable rootCsGuid.
	 */
	public void setrootCsGuid(Raw value )
	{
		setNamedWhereClauseParam("rootCsGuid", value);
	}

	/**Returns the bind variable value for rootTargetGuid.
	 */
	public Raw getrootTargetGuid()
	{
		return (Raw) getNamedWhereClauseParam("rootTargetGuid");
	}

	/**Sets <code>value</code> for bind variable rootTargetGuid.
	 */
	public void setrootTargetGuid(Raw value )
	{
		setNamedWhereClauseParam("rootTargetGuid", value);
	}

}
