package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the information that is specific to a step that uses an Enterprise
 * Manager Component that is defined by using a Job Type.
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface RegisteredComponentStep extends JobStep {
	/**
	 * @return The {@link VariableDef} that defines the Component to use.
	 */
	 public VariableDef getComponentDef () ;

	
}
