/*
 * Wraps three bind values of a saved-target view object as typed getter/setter pairs:
 * container_snapshot_guid, target_name and target_type. Each pair goes through the named
 * where-clause parameter calls rather than the variable manager.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SavedTargetGuidVOImpl extends EMViewObjectImpl
{
	/**
	 * This is the default constructor (do not remove)
	 */
	public SavedTargetGuidVOImpl()
	{
	}

	//  BEGIN EXCLUDE_MODEL

	public Raw getcontainer_snapshot_guid()
	{
		// Casts the stored Object to Raw; null is returned as is, and another type throws
		// ClassCastException.
		return (Raw) getNamedWhereClauseParam("container_snapshot_guid");
	}


	public void setcontainer_snapshot_guid(Raw value)
	{
		setNamedWhereClauseParam("container_snapshot_guid", value);
	}


	public String gettarget_name()
	{
		return (String) getNamedWhereClauseParam("target_name");
	}


	public void settarget_name(String value)
	{
		setNamedWhereClauseParam("target_name", value);
	}


	public String gettarget_type()
	{
		return (String) getNamedWhereClauseParam("target_type");
	}


	public void settarget_type(String value)
	{
		setNamedWhereClauseParam("target_type", value);
	}
	// END EXCLUDE_MODEL


}
