/*
 * Holds the parameters for a member lookup on a resource provider: the provider's type and name,
 * an optional parent provider, the member target type and association type, characteristic filter
 * values, and an optional list of GUIDs to include. Both constructors set every field except the
 * GUID list, which only setIncludeGuids assigns, and each getter returns the stored field.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.instance;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;

/**
 * Implementation of oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam.
 */

public class MembersFilterParamImpl implements MembersFilterParam
{
	private String resourceProviderType;
	private String resourceProviderName;
	/**
	 * Set only by the six-argument constructor; stays null when the five-argument constructor is
	 * used.
	 */
	private CfwManagedEntityInfo parentResourceProvider;
	private String memberTargetType;
	private String memberAssocType;
	/**
	 * Null until setIncludeGuids is called, because neither constructor assigns it.
	 */
	private List<String> includeGuids;
	
	/**
	 * Stored by reference as passed, so later changes to the caller's list show through
	 * getFilterValues.
	 */
	private List<Characteristic> filterValues;
	
	public MembersFilterParamImpl(String resourceProviderType, String memberTargetType, String memberAssocType,
			CfwManagedEntityInfo parentResourceProvider, List<Characteristic> filterValues,
			String resourceProviderName)
	{
		// Delegates the five shared fields first; the parent provider is the only extra value this
		// overload sets.
		this (resourceProviderType, memberTargetType, memberAssocType, filterValues, resourceProviderName);
		this.parentResourceProvider = parentResourceProvider;
	}
	
	public MembersFilterParamImpl(String resourceProviderType, String memberTargetType, String memberAssocType,
			List<Characteristic> filterValues, String resourceProviderName)
	{
		this.resourceProviderType = resourceProviderType;
		this.memberTargetType = memberTargetType;
		this.memberAssocType = memberAssocType;
		this.filterValues = filterValues;
		this.resourceProviderName = resourceProviderName;
	}
	@Override
	public String getResourceProviderType()
	{
		return this.resourceProviderType;
	}

	public CfwManagedEntityInfo getParentResourceProvider()
	{
		return this.parentResourceProvider;
	}

	public String getMemberTargetType()
	{
		return this.memberTargetType;
	}

	public String getMemberAssocType()
	{
		return this.memberAssocType;
	}

	public List<Characteristic> getFilterValues()
	{
		return this.filterValues;
	}

	public String getResourceProviderName() 
	{
		return resourceProviderName;
	}

	/**
	 * The list is kept by reference, not copied; passing null clears it.
	 */
	public void setIncludeGuids(List<String> includeGuids) 
	{
		this.includeGuids = includeGuids;
	}
	
	public List<String> getIncludeGuids()
	{
		return this.includeGuids;
	}
}
