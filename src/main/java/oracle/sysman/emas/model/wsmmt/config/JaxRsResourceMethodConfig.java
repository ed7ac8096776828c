/*
 * Read-only view of a JAX-RS resource method MBean, reading its name, timings, invocation count,
 * HTTP method, produced media types, return type and path. Writes set nothing and no children are
 * followed.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class JaxRsResourceMethodConfig extends AbstractConfig
{

    public static String NAME = "Name";
    public static String AVG_EXEC_TIME_MS = "ExecutionTimeAverage";
    public static String INVOCATION_COUNT = "InvocationCount";
    public static String TOTAL_EXE_TIME = "ExecutionTimeTotal";
    public static String HTTP_METHOD = "HttpMethod";
    public static String PRODUCING_MEDIA_TYPES = "ProducingMediaTypes";
    public static String RETURN_TYPE = "ReturnType";
    public static String PATH = "Path";
    /**
     * The order here only orders the getAttributes request; results come back as a map keyed by
     * attribute name.
     */
    private final String m_readAttrs[] = {
        NAME, AVG_EXEC_TIME_MS, INVOCATION_COUNT, PRODUCING_MEDIA_TYPES, RETURN_TYPE, TOTAL_EXE_TIME, HTTP_METHOD, PATH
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
        // Null makes getChildConfigMBean return an empty array without a remote call.
        return null;
    }

    public JaxRsResourceMethodConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
