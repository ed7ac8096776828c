/*
 * Specializes ComponentSubtype by passing the type, code, internal name and resource key straight
 * to the superclass constructor, which only this package can call.
 */
package oracle.sysman.swlib.impl.component.metadata;

import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class LoadedComponentSubtype extends ComponentSubtype
{
	private String m_internalName;
	LoadedComponentSubtype(ComponentType type, int code, String internalName, ResourceKey key)
	{
		super(type, code, internalName, key);
	}
}
