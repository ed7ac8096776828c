package oracle.sysman.emas.sdk.model.wls.mt;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emas.sdk.util.GeneralUtil;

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

  /** Whether the MBean of the object name is a resource of the domain itself: of no partition and no resource group. */
  public static boolean isGlobalResource(ObjectName objectName)
  {
    return !isPartitionResource(objectName) && !isResourceGroupResource(objectName);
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

  /** True for a resource held by a resource group template (its ResourceGroupTemplate key). */
  public static boolean isResourceGroupTemplateResource(ObjectName objectName)
  {
    return objectName.getKeyProperty("ResourceGroupTemplate") != null;
  }

  /** True for a resource of a resource group of a partition (its Partition and ResourceGroup keys). */
  public static boolean isPartitionResourceGroupResource(ObjectName objectName)
  {
    return isPartitionResource(objectName) && isResourceGroupResource(objectName);
  }

  /** True for a resource of a resource group of the domain itself (a ResourceGroup key and no Partition key). */
  public static boolean isGlobalResourceGroupResource(ObjectName objectName)
  {
    return !isPartitionResource(objectName) && isResourceGroupResource(objectName);
  }

  /** Whether the resource lies in the resource group of the scope's MBean: same group name and same partition (or none). */
  public static boolean isInResourceGroup(ObjectName scope, ObjectName objectName)
  {
    String partition = scope.getKeyProperty("Partition");
    return scope.getKeyProperty("Name").equals(objectName.getKeyProperty("ResourceGroup"))
      && (partition == null ? objectName.getKeyProperty("Partition") == null
        : partition.equals(objectName.getKeyProperty("Partition")));
  }

  /** Whether the resource lies in the resource group template of the scope's MBean. */
  public static boolean isInResourceGroupTemplate(ObjectName scope, ObjectName objectName)
  {
    return scope.getKeyProperty("Name").equals(objectName.getKeyProperty("ResourceGroupTemplate"));
  }

  /**
   * The scope of the resource in short: "Global" for the domain's own resources, else the name of
   * its resource group template, its resource group or its partition.
   */
  public static String getScopeDisplayShortStringOfResourcec(ObjectName objectName)
  {
    if (isResourceGroupTemplateResource(objectName))
    {
      return objectName.getKeyProperty("ResourceGroupTemplate");
    }
    if (isResourceGroupResource(objectName))
    {
      return objectName.getKeyProperty("ResourceGroup");
    }
    return isPartitionResource(objectName) ? objectName.getKeyProperty("Partition") : ScopeSelectorDataBean.GLOBAL;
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

  /**
   * The runtime MBeans of the query narrowed to the scope: those of the partition that the scope's
   * MBean is or lies in (their PartitionRuntime key); all of them for the global scope.
   */
  public static ObjectName getInScopeJMXRuntimeQuery(ObjectName scope, String jmxQuery)
  {
    String partition = isPartitionType(scope) ? scope.getKeyProperty("Name")
      : scope == null ? null : scope.getKeyProperty("Partition");
    String query = jmxQuery.endsWith(",*") ? jmxQuery.substring(0, jmxQuery.length() - 2) : jmxQuery;
    if (partition != null)
    {
      query += ",PartitionRuntime=" + partition;
    }
    try
    {
      return new ObjectName(query + ",*");
    }
    catch (MalformedObjectNameException e)
    {
      throw new IllegalArgumentException(query, e);
    }
  }

  /** The partition that holds the resource (the partition itself for its own MBean), else null. */
  public static String getPartitionNameOfResource(ObjectName objectName)
  {
    if (objectName == null)
    {
      return null;
    }
    return isPartitionType(objectName) ? objectName.getKeyProperty("Name") : objectName.getKeyProperty("Partition");
  }

  /**
   * The MBean that holds the resource: its resource group, resource group template or partition,
   * else the domain's MBean on the connection.
   */
  public static ObjectName getParentMBean(MBeanServerConnection conn, ObjectName objectName) throws Exception
  {
    String partition = objectName.getKeyProperty("Partition");
    String group = objectName.getKeyProperty("ResourceGroup");
    String template = objectName.getKeyProperty("ResourceGroupTemplate");
    if (group != null)
    {
      return new ObjectName("com.bea:Type=ResourceGroup," + (partition == null ? "" : "Partition=" + partition + ",")
        + "Name=" + group);
    }
    if (template != null)
    {
      return new ObjectName("com.bea:Type=ResourceGroupTemplate,Name=" + template);
    }
    if (partition != null)
    {
      return new ObjectName("com.bea:Type=Partition,Name=" + partition);
    }
    Set<ObjectName> domains = conn.queryNames(new ObjectName("com.bea:Type=Domain,*"), null);
    return domains.isEmpty() ? null : domains.iterator().next();
  }

  /**
   * Whether a resource group's resource comes from the resource group template that the group
   * refers to: the template holds a resource of the same type and name.
   */
  public static boolean isInherited(ObjectName objectName, MBeanServerConnection conn)
  {
    if (objectName == null || !isResourceGroupResource(objectName) || conn == null)
    {
      return false;
    }
    try
    {
      Object template = conn.getAttribute(getParentMBean(conn, objectName), "ResourceGroupTemplate");
      if (!(template instanceof ObjectName))
      {
        return false;
      }
      Hashtable<String, String> keys = new Hashtable<String, String>(objectName.getKeyPropertyList());
      keys.remove("Partition");
      keys.remove("ResourceGroup");
      keys.put("ResourceGroupTemplate", ((ObjectName) template).getKeyProperty("Name"));
      return conn.isRegistered(new ObjectName(objectName.getDomain(), keys));
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** Whether the scope chosen is the global one (no choice counts as global). */
  public static boolean isGlobalScopeSelected(ScopeSelectorDataBean scope)
  {
    return scope == null || scope.getSelectedScopeType() == null
      || ScopeSelectorDataBean.GLOBAL.equals(scope.getSelectedScopeType());
  }

  /** Whether the scope chosen is a resource group template. */
  public static boolean isResourceGroupTemplateScopeSelected(ScopeSelectorDataBean scope)
  {
    return scope != null && ScopeSelectorDataBean.RESOURCE_GROUP_TEMPLATE.equals(scope.getSelectedScopeType());
  }

  /** Whether the scope chosen is a resource group of a partition. */
  public static boolean isPartitionResourceGroupScopeSelected(ScopeSelectorDataBean scope)
  {
    return scope != null && ScopeSelectorDataBean.RESOURCE_GROUP_IN_PARTITION.equals(scope.getSelectedScopeType());
  }

  /** The scope types that a table of resources can be filtered by, each shown as its name. */
  public static List<javax.faces.model.SelectItem> getScopeSelectsForQBE()
  {
    return GeneralUtil.getSelectChoiceUIData(new String[] { ScopeSelectorDataBean.GLOBAL,
      ScopeSelectorDataBean.RESOURCE_GROUP_AT_DOMAIN, ScopeSelectorDataBean.RESOURCE_GROUP_IN_PARTITION,
      ScopeSelectorDataBean.RESOURCE_GROUP_TEMPLATE });
  }

  /** The choices of a scope selector, one a scope type that it offers, each shown as its name. */
  public static Object getScopeSelects(List<String> scopeTypes)
  {
    return GeneralUtil.getSelectChoiceUIData(scopeTypes.toArray(new String[scopeTypes.size()]));
  }

  private static boolean isOfType(ObjectName objectName, String type)
  {
    return objectName != null && type.equals(objectName.getKeyProperty("Type"));
  }
}
