package oracle.sysman.emWebservices.inbound.constants;

import oracle.sysman.emSDK.SqlConstants;

/**
 * Implements SqlConstants so that interface's constants are reachable through this class as well.
 */
public class Constants implements SqlConstants
{
    public static final int G_NOTIF_STATUS_NEW = 1; //new status posted by target
    public static final int G_NOTIF_STATUS_IGNORE = 2; //ignore the status posted

    public static final int G_STATUS_DOWN = 0; //status is down
    public static final int G_STATUS_UP = 1; //status is up
    public static final int G_STATUS_ERROR = 2; //status is error
    /**
     * Codes 0 to 6 are distinct; code that compares target status must use these exact values.
     */
    public static final int G_STATUS_AGENT_DOWN = 3; //target is up but agent is down
    public static final int G_STATUS_UNREACHABLE = 4; //agent is up but target is down
    public static final int G_STATUS_BLACKOUT = 5; //target in blackout state
    public static final int G_STATUS_UNKNOWN = 6; //target status is not known


    /**
     * A single comma-delimited string; after splitting on SEVERITY_TYPE_DELIMITER, each entry
     * except the first keeps a leading space and needs trimming before comparison.
     */
    public static final String SEVERITY_TYPES = "CRITICAL, WARNING, INFORMATIONAL, CLEAR";
    public static final String SEVERITY_TYPE_DELIMITER = ",";

    public static final String GENERIC_EXTERNAL_ALERT_METRIC_CATEGORY_NAME = "GenericExternalAlertMetric";
    public static final String GENERIC_EXTERNAL_ALERT_METRIC_NAME = "Alert";

    public static final String DEFAULT_PRODUCER_ID = "ORACLE";

    public static final String RESPONSE_METRIC_CATEGORY_NAME = "Response";
    public static final String RESPONSE_METRIC_NAME = "Status";

    /**
     * Constructor
     */
    public Constants()
    {
    }

    /**
     * Returns the value of the named property, or null if the name is unknown.
     */
    public static String getProperty(String propName)
    {
        // Names are matched case-insensitively. A null name throws NullPointerException here, and
        // an unknown name returns null, which callers must handle.
        if(propName.equalsIgnoreCase("ExecutionContextFactoryForConsumingExternalAlerts"))
            return "oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts.ExecutionContextFactory_ForConsumingAlerts";
        else if(propName.equalsIgnoreCase("MachineDataFeederFactoryForConsumingExternalAlerts"))
            return "oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts.MachineDataFeederFactory_ForConsumingAlerts";
        else if(propName.equalsIgnoreCase("StateTransitionsFactoryForConsumingAlerts"))
            return "oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts.StateTransitionsFactory_ForConsumingAlerts";
        else if(propName.equalsIgnoreCase("Default_Role"))
            return "normal";
        else
            return null;
    }
}
