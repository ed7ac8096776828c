package oracle.sysman.cfw.core.model.impl.characteristic;

import java.util.Map;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.CharacteristicType;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.CompositeValue;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.SimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwBaseValueType;

/**
 * Characteristic definition entity. The value is held either as simple/composite value objects or
 * as a value type, depending on which constructor was used.
 */
public class CharacteristicTypeImpl extends CfwEntityImpl implements CharacteristicType
{
	private Map<Usages,Boolean> _usages;
	
	private int _usageMask;
	
	private SimpleValue _simpleValue;
	
	private CompositeValue _compositeValue;
	
	private boolean _composite;
	
	private CfwBaseValueType _valueType;
	
	/**
	 * @param version
	 * @param pluginId
	 * @param name
	 * @param description
	 * @param uniqueId
	 * @param entityName
	 * @param usages
	 * @param simpleValue
	 * @param compositeValue
	 * @param composite
	 */
	public CharacteristicTypeImpl(float version, String pluginId,
			String name, String description, Long uniqueId, String entityName,
			Map<Usages, Boolean> usages, SimpleValue simpleValue,
			CompositeValue compositeValue, boolean composite) 
	{
		// Versioned form: records plugin id and version, leaves the value type null.
		super(CfwEntityType.CHARACTERISTIC_DEFN, version,pluginId, new CfwEntityInfoExt(uniqueId,entityName,name,description));
		_usages = usages;
		_simpleValue = simpleValue;
		_compositeValue = compositeValue;
		_composite = composite;
	}
	
	/**
	 * @param name
	 * @param description
	 * @param uniqueId
	 * @param entityName
	 * @param usages
	 * @param valueType
	 * @param composite
	 */
	public CharacteristicTypeImpl(String name, String description, Long uniqueId, String entityName, Map<Usages, Boolean> usages, CfwBaseValueType valueType, boolean composite)
	{
		// Unversioned form: version is fixed at -1 and plugin id is null; the simple and composite
		// values stay null until set.
		super(CfwEntityType.CHARACTERISTIC_DEFN, -1, null, new CfwEntityInfoExt(uniqueId,entityName,name,description));
		_usages = usages;
		_composite = composite;
		_valueType = valueType;
	}

	/**
	 * @param usageMask the usageMask to set
	 */
	public void setUsageMask(int usageMask) 
	{
		// The mask is stored on its own and is not derived from or checked against the usages map.
		this._usageMask = usageMask;
	}

	/**
	 * @return the usageMask
	 */
	public int getUsageMask() 
	{
		return _usageMask;
	}

	/**
	 * @param simpleValue the simpleValue to set
	 */
	public void setSimpleValue(SimpleValue simpleValue) 
	{
		this._simpleValue = simpleValue;
	}

	/**
	 * @return the simpleValue
	 */
	public SimpleValue getSimpleValue() 
	{
		return _simpleValue;
	}

	/**
	 * @param compositeValue the compositeValue to set
	 */
	public void setCompositeValue(CompositeValue compositeValue) 
	{
		this._compositeValue = compositeValue;
	}

	/**
	 * @return the compositeValue
	 */
	public CompositeValue getCompositeValue() 
	{
		return _compositeValue;
	}

	/**
	 * @param composite the composite to set
	 */
	public void setComposite(boolean composite) 
	{
		this._composite = composite;
	}

	/**
	 * @return the composite
	 */
	public boolean isComposite() 
	{
		return _composite;
	}

	/**
	 * @param valueType the valueType to set
	 */
	public void setValueType(CfwBaseValueType valueType) {
		this._valueType = valueType;
	}

	/**
	 * @return the valueType
	 */
	public CfwBaseValueType getValueType() {
		return _valueType;
	}

	/**
	 * @param usages the usages to set
	 */
	public void setUsages(Map<Usages,Boolean> usages) {
		this._usages = usages;
	}

	/**
	 * @return the usages
	 */
	public Map<Usages,Boolean> getUsages() {
		return _usages;
	}
	
	
	
}
