package oracle.sysman.emas.sdk.model.wls.mt;

import javax.management.ObjectName;

/**
 * The scopes of a multitenant WebLogic domain's configuration MBeans: a resource that a domain
 * partition holds names its partition in the Partition key of its object name.
 */
public class ScopeUtil
{
  /** Whether the MBean of the object name is a resource of a domain partition. */
  public static boolean isPartitionResource(ObjectName objectName)
  {
    return objectName.getKeyProperty("Partition") != null;
  }
}
