/*
 * Picks MBean domain names for a target, depending on whether its service URL contains
 * "masserver". getServiceURL looks up that URL, preferring a farm target associated with the given
 * target and otherwise falling back to the target itself. Each domain getter then returns one of
 * two fixed names based on that check. Every getter repeats the full lookup, so several calls for
 * the same target query the target manager several times.
 */
package oracle.sysman.emas.sdk.discovery.util;

import java.util.Collection;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;

/**
 *
 *  Helper API for Pretty Name integration.
 *
 */
public class
    PrettyNameTargetApi

{

  /**
   * Returns null when the property is absent or when any lookup throws, because the exception is
   * swallowed.
   */
  public static String getServiceURL(String targetName, String targetType)
  {
     String serviceURL = null;
     try
    {
    Collection<TargetInstance> targets = TargetManager.getInstance().getAssociatedTargets( targetName, targetType, "farm");
    // No associated farm, so the service URL is read from the target's own properties.
    if ( targets.size() == 0 )
    {
      TargetInstance target = oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargetInfo( targetName, targetType);
      serviceURL = target.getProperty("serviceURL");
    }
    else
    {
      Object[] targetArray;
      targetArray=targets.toArray();

      // With several farms, the first element in the collection's iteration order is used.
      TargetInstance target = (TargetInstance) targetArray[0];
      serviceURL = target.getProperty("serviceURL");
    }
    }
    catch(Exception e)
    {
      // ignore
    }
    return serviceURL;
  }


  /*
   * Test if the mas server contains the pretty name MBeans.
   */
  public static boolean isPrettyMAS (String targetName, String targetType)
  {
    boolean prettyNames = false;
    String serviceURL = getServiceURL (targetName, targetType);
    if ( serviceURL != null )
    {
      // indexOf > 0 means "masserver" must appear after the first character. A URL that starts
      // with it, or a null URL, counts as not pretty.
      if ( serviceURL.indexOf("masserver") > 0 )
       prettyNames = true;
    }


    return prettyNames;
  }


  /**
   * The same URL test as isPrettyMAS decides between the two names here and in each getter below.
   */
  public static String getTopologyDomain(String targetName, String targetType)
  {
    String serviceURL = getServiceURL (targetName, targetType);
    if ( serviceURL != null )
    {
      if ( serviceURL.indexOf("masserver") > 0 )
       return "oracle.as.management.topology.node";
    }
    return "OracleAS_Topology_Nodes";
  }

  public static String getAdminServicesDomain(String targetName, String targetType)
  {
       String serviceURL = getServiceURL (targetName, targetType);
    if ( serviceURL != null )
    {
      if ( serviceURL.indexOf("masserver") > 0 )
       return "oracle.as.management.services";
    }
    return "OracleAS_Admin_Services";
  }

  public static String getAdminServer(String targetName, String targetType)
  {
        String serviceURL = getServiceURL (targetName, targetType);
    if ( serviceURL != null )
    {
      if ( serviceURL.indexOf("masserver") > 0 )
       return "oracle.as.management.adminserver";
    }
    return "OracleAS_Admin_Server";
  }

  public static String getAdminServerInternal(String targetName, String targetType)
  {
           String serviceURL = getServiceURL (targetName, targetType);
    if ( serviceURL != null )
    {
      if ( serviceURL.indexOf("masserver") > 0 )
       return "oracle.as.management.internal";
    }
    return "OracleAS_AdminServer_Internal";
  }

  public static String getTopologyModels(String targetName, String targetType)
  {
    String serviceURL = getServiceURL (targetName, targetType);
    if ( serviceURL != null )
    {
      if ( serviceURL.indexOf("masserver") > 0 )
       return "oracle.as.management.topology.model";
    }
    return "OracleAS_Topology_Models";
  }

  public static String getConfibMbeans(String targetName, String targetType)
  {
    String serviceURL = getServiceURL (targetName, targetType);
    if ( serviceURL != null )
    {
      if ( serviceURL.indexOf("masserver") > 0 )
       return "oracle.as.management.configuration.mbeans";
    }
    return "OracleAS_Configuration_MBeans";
  }


}
