package oracle.sysman.as.wlsc.model.utils.security;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;

/**
 * Security helpers of the server console's models.
 */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * True when the password and its confirmation are the same text; two missing values match.
     */
    public static boolean passwordsMatch(String password, String confirmPassword) {
        return password == null ? confirmPassword == null : password.equals(confirmPassword);
    }

    /**
     * True when a running server of the domain has JACC (Java Authorization Contract for
     * Containers) enabled, as its server security runtime tells.
     */
    public static boolean isJACCEnabled(WLSModelContext context) throws Exception {
        MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
        ObjectName service = new ObjectName("com.bea:Name=DomainRuntimeService,"
            + "Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
        for (ObjectName server : (ObjectName[]) conn.getAttribute(service, "ServerRuntimes")) {
            ObjectName security = (ObjectName) conn.getAttribute(server, "ServerSecurityRuntime");
            if (security != null && Boolean.TRUE.equals(conn.getAttribute(security, "JACCEnabled")))
                return true;
        }
        return false;
    }
}
