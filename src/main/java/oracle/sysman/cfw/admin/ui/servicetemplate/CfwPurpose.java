/*
 * Holds one purpose: its id, optional name, target type and parent type, each type with a
 * localizable display name. Identity rests on the id alone, so equals and hashCode both use only
 * purposeId.
 */
package oracle.sysman.cfw.admin.ui.servicetemplate;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

public class CfwPurpose
{
	private String name;
	private Integer purposeId;
	private String targetType;
	private LocalizableString targetTypeDisplayName;
	private String parentType;
	private LocalizableString parentTypeDisplayName;
	
	public CfwPurpose(Integer purposeId)
	{
		this.purposeId = purposeId;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}

	/**
	 * Falls back to the id as text when no name was set, so id 7 yields "7"; with both unset,
	 * string concatenation yields "null".
	 */
	public String getName()
	{
		String nameToReturn = name;
		if ( name == null ) {
			nameToReturn = purposeId + "";
		}
		return nameToReturn;
	}

	public void setPurposeId( Integer purposeId )
	{
		this.purposeId = purposeId;
	}

	public Integer getPurposeId()
	{
		return purposeId;
	}

	public void setTargetType( String targetType )
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetTypeDisplayName( LocalizableString displayName )
	{
		this.targetTypeDisplayName = displayName;
	}

	public LocalizableString getTargetTypeDisplayName()
	{
		return targetTypeDisplayName;
	}

	/**
	 * Other fields are ignored, so two purposes with the same id but different names are equal;
	 * both objects need a non-null purposeId.
	 */
	public boolean equals(Object purpose)
	{
		return (purpose instanceof CfwPurpose) && ((CfwPurpose)purpose).getPurposeId().equals(purposeId);
	}
	
	/**
	 * Changing purposeId through setPurposeId after the object is stored in a hash set or map key
	 * changes this value and strands the entry.
	 */
	public int hashCode() {
		return purposeId.hashCode();
	}

	public void setParentTypeDisplayName( LocalizableString parentTypeDisplayName )
	{
		this.parentTypeDisplayName = parentTypeDisplayName;
	}

	public LocalizableString getParentTypeDisplayName()
	{
		return parentTypeDisplayName;
	}

	public void setParentType( String parentType )
	{
		this.parentType = parentType;
	}

	public String getParentType()
	{
		return parentType;
	}
}
