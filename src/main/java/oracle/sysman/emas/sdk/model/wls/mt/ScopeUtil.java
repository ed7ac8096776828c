package oracle.sysman.emas.sdk.model.wls.mt;

import javax.management.MalformedObjectNameException;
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

  /** Whether the object name is the domain's MBean (the global scope). */
  public static boolean isGlobalType(ObjectName objectName)
  {
    return isOfType(objectName, "Domain");
  }

  /** Whether the object name is a domain partition's MBean. */
  public static boolean isPartitionType(ObjectName objectName)
  {
    return isOfType(objectName, "Partition");
  }

  /** Whether the object name is a resource group template's MBean. */
  public static boolean isResourceGroupTemplateType(ObjectName objectName)
  {
    return isOfType(objectName, "ResourceGroupTemplate");
  }

  /** Whether the object name is a resource group's MBean. */
  public static boolean isResourceGroupType(ObjectName objectName)
  {
    return isOfType(objectName, "ResourceGroup");
  }

  /** Whether the object name is the MBean of a scope: domain, partition, resource group or template. */
  public static boolean isMTRecognizedScopeType(ObjectName objectName)
  {
    return isGlobalType(objectName) || isPartitionType(objectName)
      || isResourceGroupType(objectName) || isResourceGroupTemplateType(objectName);
  }

  /** Whether the MBean of the object name is a resource that a resource group holds. */
  public static boolean isResourceGroupResource(ObjectName objectName)
  {
    return objectName.getKeyProperty("ResourceGroup") != null;
  }

  /**
   * The JMX query narrowed to the resources of the scope: those of the partition, resource group
   * or resource group template that the scope's MBean names; the query as it is for the global
   * scope (or none).
   */
  public static ObjectName getInScopeJMXQuery(ObjectName scope, String jmxQuery)
  {
    String keys = null;
    if (isPartitionType(scope))
    {
      keys = "Partition=" + scope.getKeyProperty("Name");
    }
    else if (isResourceGroupType(scope))
    {
      String partition = scope.getKeyProperty("Partition");
      keys = (partition == null ? "" : "Partition=" + partition + ",") + "ResourceGroup=" + scope.getKeyProperty("Name");
    }
    else if (isResourceGroupTemplateType(scope))
    {
      keys = "ResourceGroupTemplate=" + scope.getKeyProperty("Name");
    }
    String query = jmxQuery;
    if (keys != null)
    {
      query = jmxQuery.endsWith(",*")
        ? jmxQuery.substring(0, jmxQuery.length() - 2) + "," + keys + ",*"
        : jmxQuery + "," + keys;
    }
    try
    {
      return new ObjectName(query);
    }
    catch (MalformedObjectNameException e)
    {
      throw new IllegalArgumentException(query, e);
    }
  }

  private static boolean isOfType(ObjectName objectName, String type)
  {
    return objectName != null && type.equals(objectName.getKeyProperty("Type"));
  }
}
