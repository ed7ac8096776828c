package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SnapshotTableNameVOImpl extends EMViewObjectImpl
{
	/**
	 * This is the default constructor (do not remove)
	 */
	public SnapshotTableNameVOImpl()
	{
	}

	//  BEGIN EXCLUDE_MODEL

	public Raw getmetadata_id()
	{
		// Stored in the variable manager; the cast requires the variable to hold a Raw or null.
		return (Raw) ensureVariableManager().getVariableValue("metadata_id");
	}


	public void setmetadata_id(Raw value)
	{
		ensureVariableManager().setVariableValue("metadata_id", value);
	}

	// END EXCLUDE_MODEL


}
