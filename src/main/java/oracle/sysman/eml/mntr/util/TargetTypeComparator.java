/*
 * Deprecated alias that adds nothing to the emSDK TargetTypeComparator.
 */
package oracle.sysman.eml.mntr.util;

@Deprecated
public class TargetTypeComparator extends oracle.sysman.emSDK.core.util.comparator.TargetTypeComparator {
}
