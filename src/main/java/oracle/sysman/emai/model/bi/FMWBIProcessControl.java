/*
 * Runs a start, stop or restart of a BI service by calling operations on one fixed JMX MBean,
 * using a connection the caller places in the request map. The outcome comes back as a map holding
 * a "respMessageStr" message and an "exitCode" string. An exit code of "0" means every invoke
 * returned. An exit code of "1" means parsing the object name or an invoke threw, and the message
 * is that exception's localized message.
 */
package oracle.sysman.emai.model.bi;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class FMWBIProcessControl {

    /**
     * Every action goes to this single bean, whose name does not depend on any value in the
     * request map.
     */
    private static final String OBJNAME_PROCESSOR_MXBEAN = "oracle.biee.admin:type=BIDomain.BIInstance,biInstance=coreapplication,group=Service";
    /*
    params has the following keys:
    target
    type
    actionId
    JMXConnection
     */
    public Map<String, String> handleRepoProcessControl(Map<String, Object> map) {

        String target           = (String)map.get("target");
        String type             = (String)map.get("type");
        String actionId         = (String)map.get("actionId");
        // The connection is cast without a null check, so a missing entry makes the first invoke
        // throw NullPointerException, which the catch below reports as exit code "1".
        MBeanServerConnection con = (MBeanServerConnection)map.get("JMXConnection");

        Map<String, String> result = new HashMap<String, String>();

        ObjectName objName =  null;
        try {
            // The constant is parsed here because the constructor throws the checked
            // MalformedObjectNameException, which is reported the same way as an invoke failure.
            objName = new ObjectName(OBJNAME_PROCESSOR_MXBEAN);
        } catch (MalformedObjectNameException ex) {
            result.put("respMessageStr", ex.getLocalizedMessage());
            result.put("exitCode", "1");
            return result;
        }
        
        try {

            // The operations are invoked with null params and signature, so they take no
            // arguments. Any actionId other than "shutdown" or "start", null included, takes the
            // restart branch.
            if("shutdown".equals(actionId)){
                con.invoke(objName,
                        "stop",
                        null,
                        null);
            }
            else if ("start".equals(actionId)) {
                con.invoke(objName,
                        "start",
                        null,
                        null);
            }
            else { //for restart, perform stop followed by start
                // If stop throws, start is never attempted and the error from stop is returned.
                con.invoke(objName,
                        "stop",
                        null,
                        null);
                con.invoke(objName,
                        "start",
                        null,
                        null);
            }

        } catch(Exception e) {

            result.put("respMessageStr", e.getLocalizedMessage());
            result.put("exitCode", "1");
            return result;

        }

        result.put("respMessageStr", "Success");
        result.put("exitCode", "0");
        
        return result;
    }
}
