/*
 * Specializes ComponentType by passing the code, internal name and three resource keys straight to
 * the superclass constructor.
 */
package oracle.sysman.swlib.impl.component.metadata;

import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class LoadedComponentType extends ComponentType
{
	LoadedComponentType(int code, String internalName, ResourceKey key, ResourceKey pluralKey, ResourceKey descKey)
	{
		super(code, internalName, key, pluralKey, descKey);
	}
}
