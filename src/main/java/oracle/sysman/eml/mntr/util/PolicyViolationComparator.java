/*
 * Deprecated empty subclass exposing the same-named emSDK comparator under this package.
 */
package oracle.sysman.eml.mntr.util;

@Deprecated
public class PolicyViolationComparator extends oracle.sysman.emSDK.core.util.comparator.PolicyViolationComparator
{
}
