/*
 * Base table bean for deployment workload pages that reports which monitoring view is active. The
 * menu-context checks compare the region context's menu context with a fixed tag, and the cluster
 * and server checks compare the target type. Every check returns false on null.
 */
package oracle.sysman.as.wlsc.model.deployment;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;

/**
 * Base ModelBean for Deployment Workload
 */
public abstract class BaseWorkloadModelBean extends BaseTableModelBean
{
  /**
   * The match is exact and case sensitive, so "ear-monitor" gives false; the other menu-context
   * checks follow the same rule.
   */
  public boolean isEarMonitor()
  {
    String menuContext = getRegionContext().getMenuContext();
    if (menuContext != null && menuContext.equals("EAR-MONITOR"))
    {
      return true;
    }

    return false;
  }

  public boolean isEjbMonitor()
  {
    String menuContext = getRegionContext().getMenuContext();
    if (menuContext != null && menuContext.equals("EJB-MONITOR"))
    {
      return true;
    }

    return false;
  }

  public boolean isWebAppMonitor()
  {
    String menuContext = getRegionContext().getMenuContext();
    if (menuContext != null && menuContext.equals("WEBAPP-MONITOR"))
    {
      return true;
    }

    return false;
  }

  public boolean isConnectorMonitor()
  {
    String menuContext = getRegionContext().getMenuContext();
    if (menuContext != null && menuContext.equals("CONNECTOR-MONITOR"))
    {
      return true;
    }

    return false;
  }

  public boolean isDomainMntr()
  {
    String menuContext = getRegionContext().getMenuContext();
    if (menuContext != null && menuContext.equals("DEPLOY-MONITOR"))
    {
      return true;
    }

    return false;
  }

  /**
   * Unlike the menu checks, target type checks ignore case, so "WebLogic_Cluster" also matches.
   */
  public boolean isClusterMntr()
  {
    String targetType = getTargetType();
    if (targetType != null && targetType.equalsIgnoreCase("weblogic_cluster"))
    {
      return true;
    }

    return false;
  }

  public boolean isServerMntr()
  {
    String targetType = getTargetType();
    if (targetType != null && targetType.equalsIgnoreCase("weblogic_j2eeserver"))
    {
      return true;
    }

    return false;
  }
}
