package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Base of the config wrappers around the MBean of a policy subject (a port), the MBean that holds
 * the subject's policy references.
 */
public abstract class PolicyRefConfig extends AbstractConfig
{
    protected PolicyRefConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
