package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View Object Implementation class for the view object MemberTargetsForSystemTgtVO.
 */

public class MemberTargetsForSystemTgtVOImpl extends EMViewObjectImpl {

	/**
	 * This is the default constructor (do not remove).
	 */
	public MemberTargetsForSystemTgtVOImpl() {
	}

	/**
	 * Gets the where clause bind variable Raw systemTgtGuid.
	 * 
	 * @return the systemTgtGuid
	 */
	public Raw getsystemTgtGuid() {
		// Bind variable read by the query. It must be set before the query runs to limit the rows
		// to members of one system target.
		return (Raw) getNamedWhereClauseParam("systemTgtGuid");
	}

	/**
	 * Sets <code>value</code> for where clause bind variable Raw systemTgtGuid.
	 * 
	 * @param value
	 *            value to bind as systemTgtGuid
	 */
	public void setsystemTgtGuid(Raw value) {
		// The new value applies the next time the query is executed.
		setNamedWhereClauseParam("systemTgtGuid", value);
	}
}
