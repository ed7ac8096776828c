/*
 * Holds the shared string constants for the verb command classes: the Recovery Appliance target
 * type, option keys, deployment procedure and display names, and two option specs. Each spec is
 * one comma-separated string built from the key constants, and AMCommandImpl.initArgs hands such a
 * spec to CommandOptions to parse the command-line options.
 */
package oracle.sysman.am.emcli.amverbs;

/**
 * This is constant interface which contains all the required constants
 * that are required across all the Verb classes.
 *
 */

public interface AMVerbConstants
{
    /**
     * AMCommandImpl appends this to the RA target name to form the preferred-credential cache key,
     * and passes it as the target type when looking up named AMCreds credentials.
     */
    public static final String RA_TARGET_TYPE = "oracle_dblra";
    public static final String INPUT_FILE_TARGET_LIST_KEY = "target_list";
    public static final String ADD_PROTECTED_DB_KEY = "addProtectedDB";
    public static final String RA_TARGET_NAME_KEY = "ra_target_name";
    /**
     * When this option is empty, the RA target's preferred credentials are used; a value
     * containing ':' is split into two parts for a named-credential lookup.
     */
    public static final String RA_ADMIN_CRED_KEY  = "ra_admin_cred";
    /**
     * The value may list several credentials separated by commas, and each is trimmed and resolved
     * on its own, so a credential name itself cannot contain a comma.
     */
    public static final String RA_USER_CRED_KEY = "ra_vpc_user_cred";
    public static final String TARGET_NAME_KEY = "target_name";
    public static final String TARGET_TYPE_KEY = "target_type";
    public static final String DB_TARGET_NAME_KEY = "db_target_name";
    public static final String DB_TARGET_TYPE_KEY = "db_target_type";
    public static final String DB_UNIQUE_NAME_KEY  = "db_unique_name";
    public static final String INPUT_FILE_KEY  = "input_file";
    public static final String PROTECTION_POLICY_KEY = "protection_policy";
    public static final String RESERVED_SPACE_KEY = "reserved_space";
    public static final String GRANTEE_NAME_KEY = "grantee_name";
    public static final String SCHEDULE_KEY = "schedule";

    // Option used with Fleet management.
    public static final String FILTER_ENROLLED = "skip_enrolled_dbs";

    //xml procedure name constants
    public static final String MANAGE_PROTECTED_DB_PROCEDURENAME = "AmManageProtectedDB";

    public static final String FLEET_MANAGE_PROTECTED_DB_PROCEDURENAME = "AmManageWrapperDP";

    public static final String MANAGE_PROTECTED_DB_DISPLAYNAME = "MANAGE_PROTECTED_DB";

    public static final String ADD_PROTECTED_DB_DISPLAYNAME = "ADD_PROTECTED_DB";

    public static final String CREATE_RAMV_TARGETS = "create_ramv_targets";

    //Command options constants
    public static final String ADD_PROTECTED_DB_OPTION_SPEC = "addProtectedDB!"
            + "," + RA_TARGET_NAME_KEY               + "=s"
            + "," + RA_ADMIN_CRED_KEY                + "=s"
            + "," + RA_USER_CRED_KEY                 + "=s"
            + "," + DB_TARGET_NAME_KEY               + ":s"
            + ","+ INPUT_FILE_TARGET_LIST_KEY        + ":s"
            + ","+ DB_TARGET_TYPE_KEY                + ":s"
            + ","+ DB_UNIQUE_NAME_KEY                + ":s"
            + ","+ INPUT_FILE_KEY                    + ":s"
            + ","+ PROTECTION_POLICY_KEY             + ":s"
            + ","+ RESERVED_SPACE_KEY                + "=s"
            + ","+ GRANTEE_NAME_KEY                  + ":sm";

    /**
     * Begins with the same literal as ADD_PROTECTED_DB_KEY, like the non-fleet spec. It uses ':s'
     * where that spec uses '=s' for the RA target name, admin credential, user credential and
     * reserved space. It also adds target_name, target_type, schedule and the two '!' flags
     * skip_enrolled_dbs and create_ramv_targets.
     */
    public static final String ADD_FLEET_PROTECTED_DB_OPTION_SPEC ="addProtectedDB!"
            + ","+ RA_TARGET_NAME_KEY               + ":s"
            + ","+ RA_ADMIN_CRED_KEY                + ":s"
            + ","+ RA_USER_CRED_KEY                 + ":s"
            + ","+ TARGET_NAME_KEY                  + ":s"
            + ","+ TARGET_TYPE_KEY                  + ":s"
            + ","+ INPUT_FILE_TARGET_LIST_KEY       + ":s"
            + ","+ DB_TARGET_TYPE_KEY               + ":s"
            + ","+ DB_UNIQUE_NAME_KEY               + ":s"
            + ","+ INPUT_FILE_KEY                   + ":s"
            + ","+ PROTECTION_POLICY_KEY            + ":s"
            + ","+ RESERVED_SPACE_KEY               + ":s"
            + ","+ GRANTEE_NAME_KEY                 + ":sm"
            + ","+ FILTER_ENROLLED                  + "!"
            + ","+ CREATE_RAMV_TARGETS              + "!"
            + ","+ SCHEDULE_KEY                     + ":s";
}
