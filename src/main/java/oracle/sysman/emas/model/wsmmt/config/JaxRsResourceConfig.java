/*
 * Read-only view of a JAX-RS resource MBean, reading its name, average and total execution time,
 * invocation count, resource type and path in one getAttributes call. The write list is empty and
 * no child attribute is followed.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class JaxRsResourceConfig extends AbstractConfig
{

    public static String NAME = "Name";
    public static String AVG_EXEC_TIME_MS = "ExecutionTimeAverage";
    public static String INVOCATION_COUNT = "InvocationCount";
    public static String TOTAL_EXE_TIME = "ExecutionTimeTotal";
    public static String RESOURCE_TYPE = "ResourceType";
    public static String PATH = "Path";
    private final String m_readAttrs[] = {
        NAME, AVG_EXEC_TIME_MS, INVOCATION_COUNT, TOTAL_EXE_TIME, RESOURCE_TYPE, PATH
    };
    /**
     * With an empty write list, writeAttributes sets no attribute on this MBean whatever the map
     * holds.
     */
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

    public JaxRsResourceConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
