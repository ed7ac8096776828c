package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents all the information that is required to construct a step in a
 * procedure where the target will not be executed. 
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface ManualStep extends Step {
}
