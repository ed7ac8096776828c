/*
 * Deprecated alias that adds nothing to the emSDK TargetNameComparator.
 */
package oracle.sysman.eml.mntr.util;

@Deprecated
public class TargetNameComparator extends oracle.sysman.emSDK.core.util.comparator.TargetNameComparator{
}
