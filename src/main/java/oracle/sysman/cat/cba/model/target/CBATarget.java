/*
 * Extends the SDK Target with a second identifier, the cat target GUID, plus activation,
 * collection type, added and deactivated dates as strings, a display name for the target type, and
 * a deleted flag. One constructor builds it from a target-selector entry and uses that entry's
 * GUID for both the base target and the cat GUID. The other builds it from a usage-tree node,
 * passing the node's original target id to the base class and its own target id as the cat GUID,
 * so the two identifiers can differ.
 */
package oracle.sysman.cat.cba.model.target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.model.tree.TargetUsageNode;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.target.Target;

/**
 * 
 * CBATarget is a subclass of Target
 * 		that also holds the cat_target_guid
 * 
 */
public class CBATarget extends Target implements Serializable
{
	/**
	 * Kept apart from the base Target's GUID; only the constructors and setCatTargetGUID assign
	 * it.
	 */
	private String m_catTargetGUID = null;
	private boolean m_isShared = false;
	private String m_sharedType = null;
	private String m_sharedTypeTitle = null;
	private List<String> m_sharedComponents = new ArrayList<String>();

	/**
	 * These defaults apply until the setters replace them.
	 */
	private String m_activationType = "explicit active";
	private String m_addedDate = null;
	private String m_deactivatedDate = null;
	private String m_collectionType = "on demand only";

	/**
	 * This field is null until it is set, and it is not filled from the base target type.
	 */
	private String targetTypeDisplayName;

	/**
	 * This flag defaults to false.
	 */
	private boolean m_deleted;

	/**
	 * Passes only GUID, name, type, time zone, host and agent URL to the base constructor, with
	 * 0.0 and nulls for every other argument.
	 */
	public CBATarget(TargetSelectorTarget selectedTarget)
	{
		super(selectedTarget.getTargetGUID(), selectedTarget.getTargetName(),
				selectedTarget.getTargetType(), 0.0, null, null,
				selectedTarget.getTimeZone(), selectedTarget.getHostName(),
				selectedTarget.getEmdUrl(), null, null, null, null, null,
				null, null, null);
		setCatTargetGUID(selectedTarget.getTargetGUID());
	}
	
	/**
	 * This constructor uses the three-argument base constructor, so none of the selector fields
	 * such as time zone or host are set.
	 */
	public CBATarget(TargetUsageNode targetNode){
		super(targetNode.getOriginalTargetId(),targetNode.getTargetName(),targetNode.getTargetType());
		setCatTargetGUID(targetNode.getTargetId());
	}

	public void setCatTargetGUID(String cat_target_guid)
	{
		m_catTargetGUID = cat_target_guid;
	}

	public String getCatTargetGUID()
	{
		return m_catTargetGUID;
	}

	public void setActivationType(String activationType)
	{
		m_activationType = activationType;
	}

	public String getActivationType()
	{
		return m_activationType;
	}

	public void setAddedDate(String addedDate)
	{
		m_addedDate = addedDate;
	}

	public String getAddedDate()
	{
		return m_addedDate;
	}

	public void setDeactivatedDate(String deactivatedDate)
	{
		m_deactivatedDate = deactivatedDate;
	}

	public String getDeactivatedDate()
	{
		return m_deactivatedDate;
	}
	
	public void setCollectionType(String m_collectionType)
	{
		this.m_collectionType = m_collectionType;
	}

	public String getCollectionType()
	{
		return m_collectionType;
	}

	/**
	 * @param targetTypeDisplayName the targetTypeDisplayName to set
	 */
	public void setTargetTypeDisplayName(String targetTypeDisplayName) {
		this.targetTypeDisplayName = targetTypeDisplayName;
	}

	/**
	 * @return the targetTypeDisplayName
	 */
	public String getTargetTypeDisplayName() {
		return targetTypeDisplayName;
	}

	public void setDeleted(boolean m_deleted) {
		this.m_deleted = m_deleted;
	}

	public boolean isDeleted() {
		return m_deleted;
	}
}
