package oracle.sysman.emSDK.core.targetUI;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * @deprecated use the same class from oracle.sysman.eml.admin.rep.emdConfig.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class TargetConfigEvents extends oracle.sysman.eml.admin.rep.emdConfig.TargetConfigEvents{
}
