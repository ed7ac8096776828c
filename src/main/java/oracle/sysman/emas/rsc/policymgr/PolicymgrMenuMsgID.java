/*
 * Holds the string keys for the policy-manager menu bundle, each value equal to its constant's
 * name. As compile-time constants they are copied into the classes that read them, so changing a
 * value means recompiling those classes too.
 */
package oracle.sysman.emas.rsc.policymgr;

public final class PolicymgrMenuMsgID
{

    public static final String SOA_MGMT_MENU              =  "SOA_MGMT_MENU";
    public static final String SOA_MGMT_WSM_MENU          =  "SOA_MGMT_WSM_MENU";
    public static final String POLICY_MGR                 =  "POLICY_MGR";
    public static final String TEMPLATE_MGR               =  "TEMPLATE_MGR";
    public static final String BULK_ATTACHMENT            =  "BULK_ATTACHMENT";
    public static final String POLICY_DASHBOARD           =  "POLICY_DASHBOARD";
    public static final String POLICY_SET                 =  "POLICY_SET";

    private PolicymgrMenuMsgID() {} // avoid instantiation

}
