/*
 * Read-only view of a JEE client operation MBean: getReadAttributeMap fetches its name and
 * operation name, its error, response-error, invocation and response counts, and the average and
 * total of dispatch, execution and response time in one call. Writes set nothing, and
 * getChildConfigMBean returns an empty array.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class JeeClientOperationConfig extends AbstractConfig
{

    public static String NAME = "Name";
    public static String OPERATION_NAME = "OperationName";
    public static String ERROR_COUNT = "ErrorCount";
    public static String RESPONSE_ERROR_COUNT = "ResponseErrorCount";
    public static String INVOCATION_COUNT = "InvocationCount";
    public static String RESPONSE_COUNT = "ResponseCount";
    public static String DISPATCH_TIME_AVG = "DispatchTimeAverage";
    public static String DISPATCH_TIME_TOTAL = "DispatchTimeTotal";
    public static String EXECUTION_TIME_AVG = "ExecutionTimeAverage";
    public static String EXECUTION_TIME_TOTAL = "ExecutionTimeTotal";
    public static String RESPONSE_TIME_AVG = "ResponseTimeAverage";
    public static String RESPONSE_TIME_TOTAL = "ResponseTimeTotal";
    /**
     * Under JMX getAttributes, any of these names the MBean cannot supply are left out of the
     * result rather than failing the whole call.
     */
    private final String m_readAttrs[] = {
        NAME, OPERATION_NAME, ERROR_COUNT, RESPONSE_ERROR_COUNT, INVOCATION_COUNT, RESPONSE_COUNT, DISPATCH_TIME_AVG, DISPATCH_TIME_TOTAL, EXECUTION_TIME_AVG, EXECUTION_TIME_TOTAL, RESPONSE_TIME_AVG, RESPONSE_TIME_TOTAL
    };
    private final String m_writeAttrs[] = new String[0];
    /**
     * Kept null so getChildConfigMBean returns an empty array without querying the server; an
     * attribute name here would be read and cast to ObjectName[].
     */
    private final String CHILD_CONFIG_MBEAN_ATTR_NAME = null;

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
        return CHILD_CONFIG_MBEAN_ATTR_NAME;
    }

    public JeeClientOperationConfig(MBeanServerConnection connection, ObjectName objectName) {
        super(connection, objectName);
    }
}
