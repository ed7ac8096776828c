package oracle.sysman.emInternalSDK.as.fmw.discovery.util;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * MBean reads shared by the middleware discovery and the web services pages.
 */
public class Util
{
    /** The key of a bulk result's MBean name. */
    public static final String RESULT_OBJECT_NAME = "Result:ObjectName";

    /** The key of a bulk result's attribute value. */
    public static final String RESULT_RETURN_VALUE = "Result:ReturnValue";

    /**
     * Reads one attribute of each of the MBeans: one map a MBean, in their order, with the MBean's
     * name under "Result:ObjectName" and the attribute's value under "Result:ReturnValue". A
     * failed read ends the whole read with its exception.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object>[] getAttribute(MBeanServerConnection conn, ObjectName[] objNames,
                                                     String attribute) throws Exception
    {
        Map<String, Object>[] results = new Map[objNames.length];
        for (int i = 0; i < objNames.length; i++)
        {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put(RESULT_OBJECT_NAME, objNames[i]);
            result.put(RESULT_RETURN_VALUE, conn.getAttribute(objNames[i], attribute));
            results[i] = result;
        }
        return results;
    }
}
