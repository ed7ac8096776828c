/*
 * Supplies the base config class, through its three overridden getters, with the names of eleven
 * counter attributes of a policy runtime MBean. These are the fault totals plus the success and
 * violation counts for authentication, authorization, confidentiality and integrity. The
 * constructor only passes the connection and MBean name on to that base.
 */
package oracle.sysman.emas.model.wsmmt.config;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Read-only view of the policy runtime MBean of a WebLogic web service port: its policy fault and
 * violation counts and the successful authentications, authorizations, confidentiality and
 * integrity checks; it has no child MBeans.
 */
public class WseePortPolicyConfig extends AbstractConfig
{

    public static String POLICY_FAULTS = "PolicyFaults";
    public static String TOTAL_FAULTS = "TotalFaults";
    /**
     * The constant is named for violations but holds the attribute name TotalSecurityFaults.
     */
    public static String TOTAL_VIOLATIONS = "TotalSecurityFaults";
    public static String SUCCESS_AUTHEN = "AuthenticationSuccesses";
    public static String SUCCESS_AUTHOR = "AuthorizationSuccesses";
    public static String SUCCESS_CONFID = "ConfidentialitySuccesses";
    public static String SUCCESS_INTEG = "IntegritySuccesses";
    public static String VIOLATION_AUTHEN = "AuthenticationViolations";
    public static String VIOLATION_AUTHOR = "AuthorizationViolations";
    public static String VIOLATION_CONFID = "ConfidentialityViolations";
    public static String VIOLATION_INTEG = "IntegrityViolations";
    private final String m_readAttrs[] = {
        POLICY_FAULTS, TOTAL_FAULTS, TOTAL_VIOLATIONS, SUCCESS_AUTHEN, SUCCESS_AUTHOR, SUCCESS_CONFID,
        SUCCESS_INTEG, VIOLATION_AUTHEN, VIOLATION_AUTHOR, VIOLATION_CONFID, VIOLATION_INTEG
    };
    /**
     * An empty array, not null, so the write list holds no attribute names.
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
        // Null here, where the other config views return an attribute name such as Ports for the
        // child lookup.
        return null;
    }

    public WseePortPolicyConfig(MBeanServerConnection connection, ObjectName objectName)
    {
        super(connection, objectName);
    }
}
