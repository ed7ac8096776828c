/*
 * Gives typed access to the bind values of a saved-snapshot view object as getter/setter pairs.
 * containerSnapshotGuid, uiOn, targetName and targetType are stored in the variable manager that
 * ensureVariableManager returns, while sourceTargetGuid is read and written as a named
 * where-clause parameter. Every getter casts the stored Object, so null passes through and a value
 * of another type fails with ClassCastException.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcEcmSavedConfigSnapshotVOImpl extends EMViewObjectImpl
{
	/**
	 * This is the default constructor (do not remove)
	 */
	public GcEcmSavedConfigSnapshotVOImpl()
	{
	}

	//  BEGIN EXCLUDE_MODEL
	public Raw getcontainerSnapshotGuid()
	{
		return (Raw) ensureVariableManager().getVariableValue("containerSnapshotGuid");
	}

	public void setcontainerSnapshotGuid(Raw value)
	{
		ensureVariableManager().setVariableValue("containerSnapshotGuid", value);
	}

	public String getuiOn()
	{
		return (String) ensureVariableManager().getVariableValue("uiOn");
	}

	public void setuiOn(String value)
	{
		ensureVariableManager().setVariableValue("uiOn", value);
	}

	public String gettargetName()
	{
		return (String) ensureVariableManager().getVariableValue("targetName");
	}

	public void settargetName(String value)
	{
		ensureVariableManager().setVariableValue("targetName", value);
	}

	public String gettargetType()
	{
		return (String) ensureVariableManager().getVariableValue("targetType");
	}

	public void settargetType(String value)
	{
		ensureVariableManager().setVariableValue("targetType", value);
	}

	/**
	 * Unlike the other four values, this one goes through the named where-clause parameter calls
	 * rather than the variable manager.
	 */
	public Raw getsourceTargetGuid()
	{
		return (Raw) getNamedWhereClauseParam("sourceTargetGuid");
	}

	public void setsourceTargetGuid(Raw value)
	{
		setNamedWhereClauseParam("sourceTargetGuid", value);
	}
	// END EXCLUDE_MODEL


}
