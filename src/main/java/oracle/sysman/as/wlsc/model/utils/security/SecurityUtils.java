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
     * Whether the console runs in the compatibility security mode of the older server releases
     * (their realm in place of the security providers). It takes no domain, so it answers for the
     * console itself, which runs on the security providers only.
     */
    public static boolean isAcadiaCompatibilityMode() {
        return false;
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
