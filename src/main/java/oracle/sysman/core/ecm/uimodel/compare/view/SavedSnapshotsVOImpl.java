package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * These bind variable accessors read and write through the view's variable manager by name, so
 * each string must match a variable declared for the view.
 */
public class SavedSnapshotsVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor.
	 */
	public SavedSnapshotsVOImpl() {
	}

	/**Gets the attribute value for the calculated attribute targetName.
	 */
	public String gettargetName() {
		return (String) ensureVariableManager().getVariableValue("targetName");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute targetName.
	 */
	public void settargetName(String value) {
		ensureVariableManager().setVariableValue("targetName", value);
	}

	/**Gets the attribute value for the calculated attribute targetType.
	 */
	public String gettargetType() {
		return (String) ensureVariableManager().getVariableValue("targetType");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute targetType.
	 */
	public void settargetType(String value) {
		ensureVariableManager().setVariableValue("targetType", value);
	}

	/**Gets the attribute value for the calculated attribute owner.
	 */
	public String getowner() {
		return (String) ensureVariableManager().getVariableValue("owner");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute owner.
	 */
	public void setowner(String value) {
		ensureVariableManager().setVariableValue("owner", value);
	}

	/**Gets the attribute value for the calculated attribute configDesc.
	 */
	public String getconfigDesc() {
		return (String) ensureVariableManager().getVariableValue("configDesc");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute configDesc.
	 */
	public void setconfigDesc(String value) {
		ensureVariableManager().setVariableValue("configDesc", value);
	}

	/**Gets the attribute value for the calculated attribute configGuid.
	 */
	public Raw getconfigGuid() {
		return (Raw) ensureVariableManager().getVariableValue("configGuid");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute configGuid.
	 */
	public void setconfigGuid(Raw value) {
		ensureVariableManager().setVariableValue("configGuid", value);
	}

	/**
	 * This method returns the value for adfctr:param named collectedAfter.
	 * @return the value for adfctr:param named collectedAfter
	 * 
	 */
	public Timestamp getcollectedAfter() {
		// collectedAfter and collectedBefore are named where clause parameters. A value set here
		// applies when the query is next executed.
		return (Timestamp) getNamedWhereClauseParam("collectedAfter");
	}

	/**
	 * This method sets the value for adfctr:param named collectedAfter.
	 * @param value value to set the adfctr:param named collectedAfter
	 */
	public void setcollectedAfter(Timestamp value) {
		setNamedWhereClauseParam("collectedAfter", value);
	}

	/**
	 * This method returns the value for adfctr:param named collectedBefore.
	 * @return the value for adfctr:param named collectedBefore
	 * 
	 */
	public Timestamp getcollectedBefore() {
		return (Timestamp) getNamedWhereClauseParam("collectedBefore");
	}

	/**
	 * This method sets the value for adfctr:param named collectedBefore.
	 * @param value value to set the adfctr:param named collectedBefore
	 */
	public void setcollectedBefore(Timestamp value) {
		setNamedWhereClauseParam("collectedBefore", value);
	}

}
