/*
 * Gives ReferenceDef a public constructor that passes display name, referenced type and subtype,
 * required flag and internal name straight through, adding no state or behavior.
 */
package oracle.sysman.swlib.impl.component;

import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ReferenceDef;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class ReferenceDefImpl extends ReferenceDef
{
	public ReferenceDefImpl(ResourceKey displayName,
							ComponentType refType,
							ComponentSubtype refSubType,
							boolean required,
							String internalName)
	{
		super(displayName, refType, refSubType, required, internalName);
	}
}
