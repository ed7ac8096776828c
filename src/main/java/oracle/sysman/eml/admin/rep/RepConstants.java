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
     * The names of the Setup tabs: the configuration overview, the management servers and
     * repository, and the agents.
     */
    String[] SETUP_TABS = { "emConfig", "omsAndRep", "agents" };
}
