/*
 * Keeps, per service internal name, the instance-size parameter groups with their value holders,
 * filled through addEntryToMap and read back as unmodifiable views. The selected service type from
 * the tree model picks which entry getServiceSetupParameterMap returns.
 */
package oracle.sysman.cfw.admin.ui.setup.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

public abstract class CfwInstanceParamBaseModel extends CfwServiceTreeModel
{
	private Map<String, Map<InstanceSizeParamGroup, List<ValueHolder>>> setupParameterMap = null;
	/**
	 * Replaces the map with a new empty one before the tree model init runs, dropping entries from
	 * any earlier load.
	 */
	protected void init()
	{
		setupParameterMap = new HashMap<String, Map<InstanceSizeParamGroup,List<ValueHolder>>>();
		super.init();
	}

	/**
	 * @return the setupParameterMap
	 */
	public Map<String, Map<InstanceSizeParamGroup, List<ValueHolder>>> getSetupParameterMap()
	{
		return setupParameterMap;
	}
	
	/**
	 * Returns null when the selected service type has no entry, otherwise a read-only view of that
	 * entry.
	 */
	public Map<InstanceSizeParamGroup, List<ValueHolder>> getServiceSetupParameterMap()
	{
		if(setupParameterMap.get(getServiceTypeSelected())!=null)
			return Collections.unmodifiableMap(setupParameterMap.get(getServiceTypeSelected()));
		else
			return null;
	}
	
	/**
	 * The service must have an entry, since Collections.unmodifiableMap throws
	 * NullPointerException on null.
	 */
	public Map<InstanceSizeParamGroup, List<ValueHolder>> getServiceSetupParameterMapForService(String service)
	{
			return Collections.unmodifiableMap(setupParameterMap.get(service));
	}

	
	/**
	 * The cast is unchecked: any Map is stored as is, and a non-Map value fails with
	 * ClassCastException here.
	 */
	protected void addEntryToMap(String internalName, Object serviceSettings) 
	{
		setupParameterMap.put(internalName, (Map<InstanceSizeParamGroup, List<ValueHolder>>) serviceSettings);		
	}
	
	/**
	 * Returns the live, modifiable map, unlike the read-only views above.
	 */
	protected Map<String, ? extends Object> getSetupMap() 
	{
		return setupParameterMap;
	}
}
