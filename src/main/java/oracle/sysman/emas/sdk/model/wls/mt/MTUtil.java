package oracle.sysman.emas.sdk.model.wls.mt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emas.model.logmgmt.MASUtil;

/**
 * Multitenancy helpers of the WebLogic domain pages: the console user's login scope and the
 * virtual targets of resource group resources.
 */
public class MTUtil
{
  private MTUtil()
  {
  }

  /** Whether the console's user logged in to a domain partition. */
  public static boolean isPartitionUserLogin()
  {
    return MASUtil.isPartitionUserLogin();
  }

  /**
   * The virtual targets of the resource group that holds the resource (its ResourceGroup key, in
   * its Partition when it names one); none for a resource outside a resource group.
   */
  public static List<ObjectName> getVitualTargetsResource(MBeanServerConnection conn, ObjectName resource)
    throws Exception
  {
    List<ObjectName> targets = new ArrayList<ObjectName>();
    String resourceGroup = resource.getKeyProperty("ResourceGroup");
    if (resourceGroup == null)
    {
      return targets;
    }
    String partition = resource.getKeyProperty("Partition");
    ObjectName group = new ObjectName("com.bea:Type=ResourceGroup,"
      + (partition == null ? "" : "Partition=" + partition + ",") + "Name=" + resourceGroup);
    ObjectName[] groupTargets = (ObjectName[]) conn.getAttribute(group, "Targets");
    if (groupTargets != null)
    {
      targets.addAll(Arrays.asList(groupTargets));
    }
    return targets;
  }

  /** The virtual targets of the resource group of the object name (its Targets attribute). */
  public static List<ObjectName> getVitualTargetsResourceGroup(MBeanServerConnection conn, ObjectName resourceGroup)
    throws Exception
  {
    List<ObjectName> targets = new ArrayList<ObjectName>();
    ObjectName[] groupTargets = (ObjectName[]) conn.getAttribute(resourceGroup, "Targets");
    if (groupTargets != null)
    {
      targets.addAll(Arrays.asList(groupTargets));
    }
    return targets;
  }
}
