package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the interface that describes a Function definition when defining
 * PAF-based procedures.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface FunctionDef extends VariableDef {
}
