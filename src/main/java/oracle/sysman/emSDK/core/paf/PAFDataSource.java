package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * @deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class PAFDataSource {
}
