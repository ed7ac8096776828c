package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents all the information specific to a step that is defined using Java code.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface ComputationalStep extends Step {
}
