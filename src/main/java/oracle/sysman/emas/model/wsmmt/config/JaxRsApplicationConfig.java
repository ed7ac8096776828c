/*
 * Read-only view of a JAX-RS application MBean: getReadAttributeMap fetches its name, average
 * execution time, invocation and error counts and WADL URL, writeAttributes sets nothing, and no
 * child MBean attribute is followed.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class JaxRsApplicationConfig extends AbstractConfig
{

    public static String NAME = "Name";
    public static String AVG_EXEC_TIME_MS = "ExecutionTimeAverage";
    public static String INVOCATION_COUNT = "InvocationCount";
    public static String ERROR_COUNT = "ErrorCount";
    public static String WADLURI = "WadlUrl";
    /**
     * These public static fields are not final, and each instance copies their current values when
     * it is created, so reassigning one affects only objects created afterwards.
     */
    private final String m_readAttrs[] = {
        NAME, AVG_EXEC_TIME_MS, INVOCATION_COUNT, ERROR_COUNT, WADLURI
    };
    private final String m_writeAttrs[] = new String[0];
    
    @Override
    public String[] getReadAttrsName() {
        return m_readAttrs;
    }

    @Override
    public String[] getWriteAttrsName() {
        return m_writeAttrs;
    }

    @Override
    public String getChildConfigMBeanAttrName() {
        return null;
    }

    public JaxRsApplicationConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
