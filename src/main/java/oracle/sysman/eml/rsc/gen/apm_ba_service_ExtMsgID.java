/*
 * Gives each key of apm_ba_service_ExtMsg a constant whose value equals its own name, so callers
 * name keys through the compiler instead of raw strings.
 */
package oracle.sysman.eml.rsc.gen;

public final class apm_ba_service_ExtMsgID
{

    /**
     * These are compile-time constants, inlined into callers, so changing a value requires
     * recompiling code that uses it.
     */
    public static final String BA_TARGET_DISPLAY_NAME = "BA_TARGET_DISPLAY_NAME";
    public static final String BA_TARGET_SHORT_NAME = "BA_TARGET_SHORT_NAME";
    public static final String BA_TARGET_DESC = "BA_TARGET_DESC";
    public static final String SERVICE_NAME = "SERVICE_NAME";
    public static final String DOMAIN_RUEI = "DOMAIN_RUEI";
    public static final String DOMAIN_BTM = "DOMAIN_BTM";
    public static final String CREATED_ON = "CREATED_ON";
    public static final String CREATED_BY = "CREATED_BY";
    public static final String LAST_UPDATED_ON = "LAST_UPDATED_ON";
    public static final String LAST_UPDATED_BY = "LAST_UPDATED_BY";
    public static final String apm_ba_service_name = "apm_ba_service_name";
    public static final String apm_health = "apm_health";
    public static final String apm_health_value = "apm_health_value";
}
