/*
 * Holds the shared constants for the Recovery Appliance protected-database commands: the Recovery
 * Appliance target type, the keys used for the input data file and the command line options, the
 * deployment procedure names, and two option specification strings built from those keys.
 * AMVerbFactory matches option names that contain ADD_PROTECTED_DB_KEY. Each specification joins a
 * key with a suffix and a comma, so renaming a key changes the option that EMCLI parses.
 */
package oracle.sysman.am.emcli.amverbs;

/**
 * Contains constants used within this package.
 *
 */
public interface AMVerbConstants
{
   // Target type for a Recovery Appliance target.
   public static final String RA_TARGET_TYPE = "oracle_dblra";

   // Data file keys.
   public static final String
      INPUT_FILE_TARGET_LIST_KEY = "target_list";

   // Command line argument keys.
   public static final String
      ADD_PROTECTED_DB_KEY = "addProtectedDB",
      RA_TARGET_NAME_KEY = "ra_target_name",
      RA_ADMIN_CRED_KEY = "ra_admin_cred",
      RA_USER_CRED_KEY = "ra_vpc_user_cred",
      TARGET_NAME_KEY = "target_name",
      TARGET_TYPE_KEY = "target_type",
      DB_TARGET_NAME_KEY = "db_target_name",
      DB_TARGET_TYPE_KEY = "db_target_type",
      DB_UNIQUE_NAME_KEY = "db_unique_name",
      INPUT_FILE_KEY = "input_file",
      PROTECTION_POLICY_KEY = "protection_policy",
      RESERVED_SPACE_KEY = "reserved_space",
      GRANTEE_NAME_KEY = "grantee_name",
      SCHEDULE_KEY = "schedule",
      FILTER_ENROLLED = "skip_enrolled_dbs";

   /**
    * Deployment procedure keys
    */
   static final String MANAGE_PROTECTED_DB_PROCEDURENAME = "AmManageProtectedDB";
   /**
    * Interface fields are implicitly public, static and final, so this name and the ones below are
    * as visible as the public keys above even without the modifier.
    */
   static final String FLEET_MANAGE_PROTECTED_DB_PROCEDURENAME = "AmManageWrapperDP";
   static final String MANAGE_PROTECTED_DB_DISPLAYNAME = "MANAGE_PROTECTED_DB";
   static final String ADD_PROTECTED_DB_DISPLAYNAME = "ADD_PROTECTED_DB";

   // Command line option specifications for EMCLI.
   static final String ADD_PROTECTED_DB_OPTION_SPEC =
      ADD_PROTECTED_DB_KEY + "!," +
      RA_TARGET_NAME_KEY + "=s," +
      RA_ADMIN_CRED_KEY + "=s," +
      RA_USER_CRED_KEY + "=s," +
      DB_TARGET_NAME_KEY + ":s," +
      INPUT_FILE_TARGET_LIST_KEY + ":s," +
      DB_TARGET_TYPE_KEY + ":s," +
      DB_UNIQUE_NAME_KEY + ":s," +
      INPUT_FILE_KEY + ":s," +
      PROTECTION_POLICY_KEY + ":s," +
      RESERVED_SPACE_KEY + "=s," +
      GRANTEE_NAME_KEY + ":sm";
      
      /**
       * Differs from the single-database spec above in several ways. It uses target_name and
       * target_type instead of db_target_name. It gives ra_target_name, both credentials and
       * reserved_space the ":s" suffix rather than "=s". It adds skip_enrolled_dbs with "!" and
       * schedule. For example, ADD_PROTECTED_DB_KEY + "!," yields "addProtectedDB!,". The last
       * entry has no trailing comma, so a new option needs one added after the current last entry.
       */
      static final String ADD_FLEET_PROTECTED_DB_OPTION_SPEC =
         ADD_PROTECTED_DB_KEY + "!," +
         RA_TARGET_NAME_KEY + ":s," +
         RA_ADMIN_CRED_KEY + ":s," +
         RA_USER_CRED_KEY + ":s," +
         TARGET_NAME_KEY + ":s," +
         TARGET_TYPE_KEY + ":s," +
         INPUT_FILE_TARGET_LIST_KEY + ":s," +
         DB_TARGET_TYPE_KEY + ":s," +
         DB_UNIQUE_NAME_KEY + ":s," +
         INPUT_FILE_KEY + ":s," +
         PROTECTION_POLICY_KEY + ":s," +
         RESERVED_SPACE_KEY + ":s," +
         GRANTEE_NAME_KEY + ":sm," +
         FILTER_ENROLLED + "!," +
         SCHEDULE_KEY + ":s";
}
