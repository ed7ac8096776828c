/*
 * Reads the state of the server this code runs in. It looks up the WebLogic RuntimeService MBean
 * on the JVM's platform MBean server, follows its ServerRuntime attribute to the server runtime
 * MBean, and reads that MBean's State string. On any of the caught JMX or I/O errors it prints a
 * message and returns "UNKNOWN". isManagedServerRunning counts only the exact state "RUNNING" as
 * up.
 */
package oracle.sysman.emSDK.core.util.server.jmx;

import java.io.IOException;
import java.lang.management.ManagementFactory;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Reads the managed server state from the WebLogic RuntimeService MBean.
 */
public class ServerJMXUtil {

    private static final String runtimeServiceStr = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";

    public static String getServerState() {
        // Returned unchanged when any step of the lookup fails.
        String serverState = "UNKNOWN";
        try {
            ObjectName service = new ObjectName(runtimeServiceStr);
            // The platform MBean server belongs to the current JVM, so no remote connection is
            // made.
            MBeanServerConnection connection = ManagementFactory.getPlatformMBeanServer();
            // ServerRuntime holds the ObjectName of the runtime MBean whose State is read next.
            ObjectName serverRT = (ObjectName)connection.getAttribute(service, "ServerRuntime");
            serverState = (String) connection.getAttribute(serverRT, "State");


            System.out.println("ServerJMXUtil:getServerState: OMS server state is "+serverState);
        } catch (MalformedObjectNameException | AttributeNotFoundException | InstanceNotFoundException | MBeanException | ReflectionException | IOException e) {
            System.out.println("Error in getting managed server state" + e.getMessage());
        }
        return serverState;
    }

    public static boolean isManagedServerRunning() {
        String state = getServerState();
        // The constant comes first, so a null state gives false; "UNKNOWN" or any other state also
        // gives false.
        if ("RUNNING".equals(state)) {
            return true;
        } else {
            return false;
        }
    }
}
