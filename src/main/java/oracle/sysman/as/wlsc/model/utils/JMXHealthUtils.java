/*
 * Combines WebLogic HealthState values into the single most severe one, and turns state codes into
 * localized message text from the core bundle. integrateHealthState ranks two states through a
 * severity table. getIntegratedHealthState folds a server runtime's own state and its subsystem
 * states through integrateHealthState, skipping some subsystems. The two mapHealthStateToString
 * overloads share one code-to-key mapping.
 */
package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;

import weblogic.health.HealthState;

public class JMXHealthUtils
{
  public static HealthState integrateHealthState(HealthState previousHealthState, HealthState newHealthState)
  {
    // Indexed by state code, with the value as its rank. Codes 3 and 4 are swapped, so 3 (failed)
    // outranks 4 (overloaded). For example, previous 4 (rank 3) and new 3 (rank 4) returns the new
    // state. Only codes 0 to 4 can be ranked.
    int[] severityMap = {0, 1, 2, 4, 3};
    if(previousHealthState == null)
      return newHealthState;
  
    int previousHealthSeverity = severityMap[previousHealthState.getState()];
    int newHealthStateSeverity = severityMap[newHealthState.getState()];
    // On equal rank the previous state is kept, so the first state seen at a given severity wins.
    if(newHealthStateSeverity > previousHealthSeverity)
      return newHealthState;
    else
      return previousHealthState;
  }

  public static HealthState getIntegratedHealthState(WLSModelContext modelContext, WLSMBeanWrapper serverRuntimeMBean) throws Exception
  {
    HealthState consolidatedHealthState = null;
    // Starting from null makes the server's own HealthState the initial result.
    consolidatedHealthState = integrateHealthState(consolidatedHealthState, (HealthState) serverRuntimeMBean.getAttribute("HealthState"));
    for(HealthState healthState : (HealthState[])serverRuntimeMBean.getAttribute("SubsystemHealthStates"))
    {
      try
      {
        // && binds tighter than ||, so this skips internal application runtimes and every
        // MessageDrivenEJBRuntime. If the internal-deployment check throws, the state is still
        // included.
        if("ApplicationRuntime".equals(healthState.getMBeanType()) && JMXDeploymentUtils.isInternalDeployment(modelContext, healthState.getMBeanName())
          || "MessageDrivenEJBRuntime".equals(healthState.getMBeanType()))
          continue;
      }
      catch (Exception e)
      {
      }
      consolidatedHealthState = integrateHealthState(consolidatedHealthState, healthState);
    }

    return consolidatedHealthState;
  }
  
  /**
   * A null state becomes -1 and keeps the unknown key. Codes 0 to 6 each select a key, which is
   * then localized from the core bundle.
   */
  public static String mapHealthStateToString(HealthState healthState)
  {
    String message="core.server.servermonitoringhealth.unknown";
    int healthStateValue=-1;

    if(healthState!=null)
    {
        healthStateValue=healthState.getState();
    }

    switch(healthStateValue)
    {
    case 0:
        message="core.server.servermonitoringhealth.ok";
        break;
    case 1:
        message="core.server.servermonitoringhealth.warning";
        break;
    case 2:
        message="core.server.servermonitoringhealth.critical";
        break;
    case 3:
        message="core.server.servermonitoringhealth.failed";
        break;
    case 4:
        message="core.server.servermonitoringhealth.overloaded";
        break;
    case 5:
        message="core.server.servermonitoringhealth.na";
        break;
    case 6:
        message="core.server.servermonitoringhealth.unknown";
        break;
    }
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", message);
  }
  
  /**
   * Same mapping as mapHealthStateToString(HealthState), for a raw state value.
   * @param healthState
   * @return
   */
  public static String mapHealthStateToString(int healthState)
  {
      String message="core.server.servermonitoringhealth.unknown";
      
      // Any value outside 0 to 6 keeps the unknown key.
      switch(healthState)
      {
      case 0:
          message="core.server.servermonitoringhealth.ok";
          break;
      case 1:
          message="core.server.servermonitoringhealth.warning";
          break;
      case 2:
          message="core.server.servermonitoringhealth.critical";
          break;
      case 3:
          message="core.server.servermonitoringhealth.failed";
          break;
      case 4:
          message="core.server.servermonitoringhealth.overloaded";
          break;
      case 5:
          message="core.server.servermonitoringhealth.na";
          break;
      case 6:
          message="core.server.servermonitoringhealth.unknown";
          break;
      }
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", message);
  }
}
