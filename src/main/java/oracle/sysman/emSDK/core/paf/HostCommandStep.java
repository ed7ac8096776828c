package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents all the information that is specific to a Command step that is
 * defined within a procedure. 
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface HostCommandStep extends Step {
}
