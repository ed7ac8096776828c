/*
 * Reports whether a collection is the compliance_eval_metric on a weblogic_cluster,
 * weblogic_domain or weblogic_j2eeserver target.
 */
package oracle.sysman.core.gccompliance.model.backend.eval;

/*
 * This class checks for the compliance evaluation metric.
 *
 */
public class ComplianceUtil
{
  /**
   * The collection name is matched ignoring case but the target type is not. For example,
   * "COMPLIANCE_EVAL_METRIC" with "weblogic_domain" returns true, while "Weblogic_Domain" returns
   * false. Null arguments return false.
   */
  public static boolean isGcComplianceMetric (String collectionName, String targetType)
  {
    if ("compliance_eval_metric".equalsIgnoreCase(collectionName) && "weblogic_cluster".equals(targetType)) {
      return true;
    }
    if ("compliance_eval_metric".equalsIgnoreCase(collectionName) && "weblogic_domain".equals(targetType)) {
      return true;
    }
    if ("compliance_eval_metric".equalsIgnoreCase(collectionName)
        && "weblogic_j2eeserver".equals(targetType))
    {
      return true;
    }
    return false;
  }// end of method isGcComplianceMetric
}
