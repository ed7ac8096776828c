/*
 * Re-exposes the core targetData TargetUtil under this package without adding any members.
 */
package oracle.sysman.eml.mntr.target;

@Deprecated
public class TargetUtil extends oracle.sysman.emSDK.core.targetData.TargetUtil
{



}
