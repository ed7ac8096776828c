package oracle.sysman.as.wlsc.model.utils;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.HealthStateBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;

import weblogic.health.HealthState;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * HealthUtils contains common methods for integrating and converting
 * weblogic healths.
 *
 */

public class HealthUtils
{
    /**
     * Integrates two health states together and returns the more severe
     * one.  The severity order is defined to be:
     *
     * HealthState.FAILED - Most severe
     * HealthState.OVERLOADED
     * HealthState.CRITICAL
     * HealthState.WARNING
     * HealthState.OK
     *
     * @param previousHealthState The current health state.
     * @param newHealthState New health state to integrate with the current.
     *
     * @return HealthState instance containing the aggregated health.
     */
    public static HealthState integrateHealthState(HealthState previousHealthState,
                                                   HealthState newHealthState)
    {
        //
        // The state values of HealthState aren't in the same order as
        // the severity of the health state, so each state value is
        // mapped to its severity here.
        //
        final int[] severityMap = { 0,   // HEALTH_OK
                                    1,   // HEALTH_WARN
                                    2,   // HEALTH_CRITICAL
                                    4,   // HEALTH_FAILED
                                    3 }; // HEALTH_OVERLOADED

        // A null previous state means nothing has been aggregated yet; the new state is taken as
        // is, even if null.
        if (previousHealthState == null) return newHealthState;

        // getState() is used as an index, so only values 0 to 4 are valid here; for example
        // HEALTH_NA (5) would throw ArrayIndexOutOfBoundsException.
        int previousHealthSeverity = severityMap[previousHealthState.getState()];
        int newHealthStateSeverity = severityMap[newHealthState.getState()];

        // On equal severity the previous state wins, so the first state seen of a given severity
        // is kept.
        if (newHealthStateSeverity > previousHealthSeverity)
            return newHealthState;
        else
            return  previousHealthState;
    }

    /**
     * Returns the localized message for the given health state.
     *
     * @param healthState weblogic health state.
     * @return message
     */
    public static String mapHealthStateToString(HealthState healthState)
    {
        String message = "core.server.servermonitoringhealth.unknown";
        int healthStateValue = -1;
        if (healthState != null)
            healthStateValue = healthState.getState();
        // A null state gives -1, which matches no case and keeps the "unknown" key.
        switch (healthStateValue)
        {
            case 0: // HEALTH_OK
                message = "core.server.servermonitoringhealth.ok";
                break;

            case 1: // HEALTH_WARN
                message = "core.server.servermonitoringhealth.warning";
                break;

            case 2: // HEALTH_CRITICAL
                message = "core.server.servermonitoringhealth.critical";
                break;

            case 3: // HEALTH_FAILED
                message = "core.server.servermonitoringhealth.failed";
                break;

            case 4: // HEALTH_OVERLOADED
                message = "core.server.servermonitoringhealth.overloaded";
                break;

            case 5: // HEALTH_NA
                message = "core.server.servermonitoringhealth.na";
                break;

            case 6: // HEALTH_UNKNOWN
                message = "core.server.servermonitoringhealth.unknown";
                break;

        }
        // Returns the localized text rather than the key, so callers comparing results must
        // compare localized strings.
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", message);
    }


    /**
     * Returns the localized message for the given health state value.
     *
     * @param healthState weblogic health state.
     * @return message
     */
    public static String mapHealthStateToString(int healthState)
    {
        String message = "core.server.servermonitoringhealth.unknown";
        // Any value outside 0 to 6 falls back to the "unknown" key.
        switch (healthState)
        {
            case 0: // HEALTH_OK
                message = "core.server.servermonitoringhealth.ok";
                break;

            case 1: // HEALTH_WARN
                message = "core.server.servermonitoringhealth.warning";
                break;

            case 2: // HEALTH_CRITICAL
                message = "core.server.servermonitoringhealth.critical";
                break;

            case 3: // HEALTH_FAILED
                message = "core.server.servermonitoringhealth.failed";
                break;

            case 4: // HEALTH_OVERLOADED
                message = "core.server.servermonitoringhealth.overloaded";
                break;

            case 5: // HEALTH_NA
                message = "core.server.servermonitoringhealth.na";
                break;

            case 6: // HEALTH_UNKNOWN
                message = "core.server.servermonitoringhealth.unknown";
                break;

        }
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", message);
    }

    /**
     * Map the UI message string to health state value.
     */
    public static String mapHealthStringToState(String health)
    {
        // Inverse of mapHealthStateToString: matches the localized text case-insensitively and
        // returns the state number as a string, or "-1" if nothing matches. A null health throws
        // NullPointerException.
        if (health.equalsIgnoreCase(
                  MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core",
                        "core.server.servermonitoringhealth.ok")))
            return Integer.toString(0);
        else if (health.equalsIgnoreCase(
                    MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core",
                        "core.server.servermonitoringhealth.warning")))
            return Integer.toString(1);
        else if (health.equalsIgnoreCase(
                    MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core",
                        "core.server.servermonitoringhealth.critical")))
            return Integer.toString(2);
        else if (health.equalsIgnoreCase(
                    MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core",
                        "core.server.servermonitoringhealth.failed")))
            return Integer.toString(3);
        else if (health.equalsIgnoreCase(
                    MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core",
                        "core.server.servermonitoringhealth.overloaded")))
            return Integer.toString(4);
        else if (health.equalsIgnoreCase(
                    MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core",
                        "core.server.servermonitoringhealth.na")))
            return Integer.toString(5);
        else if (health.equalsIgnoreCase(
                    MessageUtils.getLocalizedMessage(
                        "oracle.sysman.as.wlsc.model.rsc.core",
                        "core.server.servermonitoringhealth.unknown")))
            return Integer.toString(6);
        else
             return "-1";
    }

     /**
     * Utility method that returns aggregated health state of server
     * and all deployments.
     *
     * @param modelContext model context
     * @param serverRuntimeMBean server runtime
     */
    public static HealthState getIntegratedHealthState(WLSModelContext modelContext,
                               ServerRuntimeMBean serverRuntimeMBean)
    {
        // Starts as null so that the first integrateHealthState call simply adopts the server's
        // own state.
        HealthState consolidatedHealthState = null;

        // Integrate server health first
        consolidatedHealthState = HealthUtils.integrateHealthState(
                                      consolidatedHealthState,
                                      serverRuntimeMBean.getHealthState());

        // Now the subsystems...
        for (HealthState healthState : serverRuntimeMBean.getSubsystemHealthStates())
        {
            try
            {
                 // Skips internal deployments and all message-driven EJB runtimes, so they never
                 // affect the aggregate.
                 if ((HealthUtils.APPLICATION_RUNTIME.equals(healthState.getMBeanType()) &&
                    DeploymentUtils.isInternalDeployment(modelContext, healthState.getMBeanName())) ||
                    HealthUtils.MESSAGE_DRIVEN_EBJ_RUNTIME.equals(healthState.getMBeanType()))
                 continue;
            }
            catch (Exception ex)
            {
               // We'll go ahead and consolidate the health state if we have a problem
            }

            // If the internal-deployment check threw, this state is still merged; an unknown state
            // is counted, not dropped.
            consolidatedHealthState = HealthUtils.integrateHealthState(
                              consolidatedHealthState, healthState);
        }

        return consolidatedHealthState;
    }

    /** This is just a method that concatenates the reason
     *  codes for the given health together.  If none exist,
     *  then null is returned.
     *
     * @param healthState
     * @return A string reason for the health state.
     */
    public static String getHealthReason(HealthState healthState)
    {
        if (healthState != null)
        {
            // Retrieve the reason codes from the state
            String[] reasons = healthState.getReasonCode();
            if (reasons != null)
            {
                //
                // Separate the reasons with newlines so that they
                // appear as separate lines.
                //
                StringBuilder reason = new StringBuilder();
                // Reasons are joined with newlines and no leading separator; for example {"a","b"}
                // gives "a\nb", and an empty array gives "".
                for (int j=0; j < reasons.length; j++)
                {
                    if (reason.length() > 0)
                        reason.append("\n");
                    reason.append(reasons[j]);
                }

               return reason.toString();
            }
        }

        return null;
    }

    /**
     * Returns the image icon path given the health state
     */
    public static String mapHealthStateIconToString(HealthState healthState)
    {
        String message = "sdk/images/unknown_status.gif";
        int healthStateValue = -1;
        if (healthState != null)
            healthStateValue = healthState.getState();
        switch (healthStateValue)
        {
            case 0: // HEALTH_OK
                message = "images/checkmark.png";
                break;

            case 1: // HEALTH_WARN
                message = "images/warning.png";
                break;

            case 2: // HEALTH_CRITICAL
                message = "images/critical_status.png";
                break;

            case 3: // HEALTH_FAILED
                message = "images/on_failure.gif";
                break;

            case 4: // HEALTH_OVERLOADED
                message = "images/title_error.png";
                break;

        }
        // Every path is returned with a leading "/"; null or states 5 and 6 use the unknown-status
        // image.
        return "/" + message;
    }

    public static HealthStateBean populateHealthStateBean(Handle handle, String name, HealthState healthState)
    {
        HealthStateBean result = new HealthStateBean();

        result.setHandle(handle);
        result.setName(name);

        // A null state leaves the icon unset while health and reason become empty strings.
        if (healthState != null)
        {
            result.setHealth(HealthUtils.mapHealthStateToString(healthState));
            result.setHealthIcon(HealthUtils.mapHealthStateIconToString(healthState));
            result.setReason(HealthUtils.getHealthReason(healthState));
        }
        else
        {
            result.setHealth("");
            result.setReason("");
        }

        return(result);
    }

        /**
      * Constant for equating "Application Runtime"
      */
    private static final String APPLICATION_RUNTIME = "ApplicationRuntime";

    /**
     * Constant for equating "Message Driven EJB Runtime"
     */
    private static final String MESSAGE_DRIVEN_EBJ_RUNTIME = "MessageDrivenEJBRuntime";

    public static JMXHandle getHandleForHealthState(WLSModelContext modelContext, HealthState healthState, JMXHandle scopingHandle)
     {
            if (healthState != null)
            {
                           
                String name = healthState.getMBeanName();
                String type = healthState.getMBeanType();

                if (!weblogic.utils.StringUtils.isEmptyString(name) && ! weblogic.utils.StringUtils.isEmptyString(type))
                {
                        	
                    try
                    {
                    	// Cluster and JMS server states are resolved through the domain MBean by
                    	// name; null is returned if the lookup finds nothing.
                    	if(type.equals("ClusterRuntime"))
                    	{
                    		ClusterMBean cluster = MBeanUtils.getDomainMBean(modelContext).lookupCluster(name);
                           	
                    		if(cluster != null)
                    			return new JMXHandle(cluster);
                    		else
                    			return null;
                    			
                    	}else if(type.equals("JMSServerRuntime"))
                    	{
                    		JMSServerMBean jms = MBeanUtils.getDomainMBean(modelContext).lookupJMSServer(name);
                    		if(jms != null)
                    			return new JMXHandle(jms);
                    		else
                    			return null;
                    	}
                    	else
                    	{
                    		// Other types build the ObjectName from the name, the type and the
                    		// scoping handle's display name; a null scopingHandle or an invalid
                    		// name ends in the catch, which returns null.
                    		JMXHandle handle = new JMXHandle(new ObjectName("com.bea:Name="+ name +",Type="+ type + ",Location=" + scopingHandle.getDisplayName()));
                            return handle;                    		
                    	}
                                                                    
                    }
                    catch(Exception e){return null;}

                }
                
            }//if...
                      
            return null;
                
     }

    /**
     * Same aggregation as the other overload, except that a failure in the internal-deployment
     * check is thrown to the caller instead of being ignored.
     */
    public static HealthState getIntegratedHealthState(ServerRuntimeMBean serverRuntimeMBean, WLSModelContext modelContext) throws Exception
         {
              HealthState consolidatedHealthState = null;

              // Integrate server health first
              consolidatedHealthState = HealthUtils.integrateHealthState(
                                            consolidatedHealthState,
                                            serverRuntimeMBean.getHealthState());

              // Now the subsystems...
              for (HealthState healthState : serverRuntimeMBean.getSubsystemHealthStates())
              {
                   if ((HealthUtils.APPLICATION_RUNTIME.equals(healthState.getMBeanType()) &&
                      DeploymentUtils.isInternalDeployment(modelContext, healthState.getMBeanName())) ||
                      HealthUtils.MESSAGE_DRIVEN_EBJ_RUNTIME.equals(healthState.getMBeanType()))
                   continue;

                   consolidatedHealthState = HealthUtils.integrateHealthState(
                                    consolidatedHealthState, healthState);
              }

              return consolidatedHealthState;
         }

}
