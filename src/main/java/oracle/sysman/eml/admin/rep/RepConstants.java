package oracle.sysman.eml.admin.rep;

/**
 * Constants of the administration pages for users and roles.
 */
public interface RepConstants
{
    /**
     * The privileges that can be granted on a job: viewing it, and full control of it. Every
     * granted job counts as viewable; a job with full control counts as both.
     */
    String[] JOB_PRIV_TYPES = { "VIEW_JOB", "FULL_JOB" };

    /**
     * The GUID (sixteen zero bytes) that a privilege row carries when the privilege is on no object.
     */
    byte[] NULL_GUID = new byte[16];

    /**
     * How many system privileges the pages show as check boxes (VIEW_ANY_TARGET, CREATE_TARGET,
     * USE_ANY_BEACON, EM_MONITOR, PUBLISH_REPORT, in this order), and their unchecked defaults.
     */
    int SYS_PRIV_LEN = 5;
    String[] DEFAULT_SYSTEM_PRIVS = { "false", "false", "false", "false", "false" };

    /**
     * The names of the Setup tabs: the configuration overview, the management servers and
     * repository, and the agents.
     */
    String[] SETUP_TABS = { "emConfig", "omsAndRep", "agents" };

    /**
     * The reasons an administrator can give for blocking an agent: the health pages' list, whose
     * entries are keys of AdminResourceBundle.
     */
    String[] BLOCKED_REASONS = oracle.sysman.eml.health.HealthConstants.BLOCKED_REASONS;
}
