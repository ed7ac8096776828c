package oracle.sysman.emSDK.core.targetUI;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * @deprecated use the same class from oracle.sysman.eml.mntr.target.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class ReorderSummaryMetricsData extends oracle.sysman.eml.mntr.target.ReorderSummaryMetricsData{
}
