/*
 * Supplies the English text for the manage_ra command-line verb as a list-based Java resource
 * bundle: a short summary, a long usage and help page, and the title of the help group the verb is
 * listed under. AMClientSideInventory refers to this class by its fully qualified name when it
 * builds its NLSKey objects, and it picks out the three entries by their string keys.
 * AMClientSideMsgID repeats the same keys as constants. Because these links rely only on names,
 * moving the package, renaming the class or changing a key string here must be matched in both of
 * those places, or lookups of that text will not find it.
 */
package oracle.sysman.am.emcli.amverbs;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for all the AMClientSide NLS Related messages.
 */
public class AMClientSideMsg extends ListResourceBundle
{
  /**
   * Public no-argument constructor with nothing to set up. The standard ResourceBundle lookup
   * creates bundle classes by name through a constructor of this kind, so it must stay public and
   * take no parameters. Without it, Java would still supply an implicit public default constructor
   * for this public class, so the explicit one only makes that requirement visible. All message
   * data lives in the static contents table, so every instance serves the same text.
   */
  public AMClientSideMsg()
  {

  }
  /**
   * Key and value pairs that ListResourceBundle uses for its lookups. Each row holds a String key
   * first and its message second, and the order of the rows does not affect lookup. The three keys
   * are exactly the strings used by AMClientSideInventory, including the spelling
   * MANAGER_RA_SUMMARY for the summary entry, so a row is found only while its key matches
   * character for character. The usage value is a single compile-time constant built from joined
   * literals. Its embedded \n sequences and leading spaces set the line breaks and indentation of
   * the printed help, and its escaped quotes appear as plain quotes.
   */
  static final Object[][] contents = new Object[][]
  {

    // Message text for the Help topic for Zero Data Loss Recovery Appliance verbs. 
    {   "ZDLRA_PUSH_HELP_GROUP",
    "Manage Recovery Appliance Commands"},

    {   "MANAGE_RA_USAGE",
    "emcli manage_ra\n" + 
    "This command is used to perform Recovery Appliance administration. There are multiple forms of the command, each using a sub-command to perform different Recovery Appliance management operations. Each form of the command uses a specific set of parameters.\n\n" +
    "emcli manage_ra -addProtectedDB\n" +
    "\n" +
    "Usage\n" +
    "\n" +
    "emcli manage_ra -addProtectedDB\n" +
    "    -ra_target_name=\"<Recovery Appliance target name>\"\n" +
    "    -ra_admin_cred =\"<Named credential for Recovery Appliance administrator>\"\n" +
    "    -ra_vpc_user_cred=\"<Named credential for Recovery Appliance recovery catalog user> \"\n" +
    "    (\n" +
    "      (-target_name=\"<database or group target name>\" -target_type=\"oracle_database | rac_database | composite\")\n" +
    "      | -db_unique_name=\"<database unique name for a database that is not an Enterprise Manager target>\"\n" +
    "      | -input_file=\"target_list:<full path name of input file>\"\n" +
    "    )\n" +
    "    -protection_policy = \"<protection policy name>\"\n" +
    "    [-reserved_space = \"<reserved space for the protected database in G, T, P>\"]\n" +
    "    [-grantee_name = \"<comma separated list of the Enterprise Manager users>\"]\n" +
    "    [-create_ramv_targets]\n" +
    "    [-schedule=\n" +
    "      {\n" +
    "        start_time:yyyy/MM/dd HH:mm;\n" +
    "        tz:{java timezone ID};\n" +
    "        frequency:interval/weekly/monthly/yearly;\n" +
    "        repeat:#m|#h|#d|#w;\n" +
    "        months:#,#,...;\n" +
    "        days:#,#,...;\n" +
    "        end_time:yyyy/MM/dd HH:mm;\n" +
    "    }]\n" +
    "\n" +
    "Description\n" +
    "This form of the command is used to enroll one or more databases for protection by one or more Recovery Appliances. A single database can be specified directly on the command line via either an Enterprise Manager target name or a database unique name (for databases not managed by Enterprise Manager). Multiple databases can be specified via an input file or via an Enterprise Manager group target.\n" +
    "\n" +
    "Arguments\n" +
    "A description of all arguments for this command follows. For each parameter, it is noted whether the argument is required (either on the command line or in the input file), what the default is if it's not required, and whether it can be specified for individual targets in an input file (i.e., whether the parameter can be set on a per-database or per-group basis when the command is run against multiple databases and/or groups). Required arguments can be specified either on the command line or on a per-target basis in an input file. When an input file is used, command line argument values globally apply to all targets listed in the input file, while per-target parameter values specified in the input file override the corresponding command line argument values.\n" +
    "\n" +
    "The following conventions are used for the attribute values in the argument descriptions:\n" +
    "       - Required: Whether the argument must be specified, either on the command line or on a per-target basis in an input file.\n" +
    "       - Default: For optional arguments, whether there is a default value.\n" +
    "       - Scope:\n" +
    "           - Command Line Only: The argument can be specified only on the command line, not in an input file, and will apply globally to all database targets involved in the command.\n" +
    "           - Both: The argument can be specified on either the command line, in the input file, or both.\n" +
    "\n" +
    "-ra_target_name=\"<Recovery Appliance target name>\"\n" +
    "\n" +
    "   The target name of the Recovery Appliance that the specified databases will be enrolled with.\n" +
    "       - Required: Yes\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-ra_admin_cred=\"<Named credential for Recovery Appliance administrator\">\n" +
    "\n" +
    "   The named credential of the Recovery Appliance Administrator for the Recovery Appliance specified by -ra_target_name. If this argument is not specified, preferred credentials will be used.\n" +
    "       - Required: Yes\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-ra_vpc_user_cred=\"<Named credential for Recovery Appliance recovery catalog user.> \"\n" +
    "\n" +
    "   The name of the Recovery Appliance recovery catalog user that will be used for all the databases being enrolled with the Recovery Appliance. This must be a virtual private catalog user, not the Recovery Appliance administrator user.\n" +
    "       - Required: Yes\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-target_name=\"<database or group target name>\"\n" +
    "\n" +
    "   Enterprise Manager target name of a single-instance or cluster database to be enrolled with the Recovery Appliance. Alternatively, a group target can be specified, in which case all the database members of the group will be enrolled.\n" +
    "       - Required: Yes, unless -database_unique_name or -input_file are specified. (Either -target_name, -database_unique_name, or -input_file must be specified.)\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-target_type=\"oracle_database|rac_database|composite\"\n" +
    "\n" +
    "   Target type corresponding to the target specified by -target_name. This can be oracle_database, rac_database or composite.\n" +
    "       - Required: Yes if -target_name is specified. Not applicable if -target_name not specified.\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-db_unique_name=\"<database unique name for a database that is not an Enterprise Manager target>\n" +
    "\n" +
    "   Database unique name of the database to be enrolled as a protected database. This argument is used if the database being enrolled has not been discovered as an Enterprise Manager target. If the database is a target, -target_name/-target_type should be used.\n" +
    "       - Required: Yes, unless -target_name or -input_file are specified. (Either -target_name, -database_unique_name, or -input_file must be specified.)\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-input_file=\"target_list:<full pathname of input file>\"\n" +
    "\n" +
    "   A file containing information for multiple databases and/or group targets. This is an alternative to the -target_name and -database_unique_name parameters that can be used when there are multiple databases to be enrolled with one or more Recovery Appliances. The entries in the file mirror the command-line parameters.\n" +
    "       - Required: Yes, unless -target_name or -db_unique_name are specified. (Either -target_name, -database_unique_name, or -input_file must be specified.)\n" +
    "       - Scope: Command Line Only\n" +
    "\n" +
    "       The format of this file is as follows:\n" +
    "       -Either target_name and target_type or db_unique_name entries are required for each database.\n" +
    "       -The following parameters are optional (conditionally if noted, otherwise entirely). They can be specified for some or all of the targets. If an option is not specified for a particular target, values specified on the command line for that option will be used for that target. If an option is present in both the input file and command line, the input file value overrides the command-line value.\n" +
    "           - ra_target_name (optional only if corresponding command line argument is specified)\n" +
    "           - ra_admin_cred (optional only if corresponding command line argument is specified)\n" +
    "           - ra_vpc_user_cred (optional only if corresponding command line argument is specified)\n" +
    "           - protection_policy (optional only if corresponding command line argument is specified)\n" +
    "           - reserved_space\n" +
    "           - grantee_name\n" +
    "\n" +
    "       -Input file format:\n" +
    "           target.0.target_name=\"<database #1 target name or group target name>\"\n" +
    "           target.0.target_type=\"oracle_database|rac_database|composite\"\n" +
    "           target.0.ra_target_name=\"<target name of Recovery Appliance with which database #1 is to be enrolled (or multiple databases if target_name is group)>\"\n" +
    "           target.0.ra_admin_cred=\"<named credential for administrator for Recovery Appliance specified for database #1>\"\n" +
    "           target.0.ra_vpc_user_cred=\"<named credential for Recovery Appliance virtual private catalog user that will be used to backup database #1>\"\n" +
    "           target.0.reserved_space=\"<reserved space on Recovery Appliance for database #1>\"\n" +
    "           target.0.protection_policy=\"<Recovery Appliance protection policy to be used for database #1>\"\n" +
    "           target.0.grantee_name=\"<comma separated list of EM users that will be performing backups for database #1 and will be granted access to the above virtual private catalog credentials>\"\n" +
    "           target.1.target_name=\"<database #2 target name or group target name>\"\n" +
    "           target.1.target_type=\"oracle_database|rac_database|composite\"\n" +
    "           target.1.ra_target_name=\"<target name of Recovery Appliance with which database #2 is to be enrolled (or multiple databases if target_name is group)>\"\n" +
    "           target.1.ra_admin_cred=\"<named credential for administrator for Recovery Appliance specified for database #2>\"\n" +
    "           target.1.ra_vpc_user_cred=\"<named credential for Recovery Appliance virtual private catalog user that will be used to backup database #2>\"\n" +
    "           target.1.reserved_space=\"<reserved space on Recovery Appliance for database #2>\"\n" +
    "           target.1.protection_policy=\"<Recovery Appliance protection policy to be used for database #2>\"\n" +
    "           target.1.grantee_name=\"<comma separated list of EM users that will be performing backups for database #2 and will be granted access to the above virtual private catalog credentials>\"\n" +
    "           ...\n" +
    "\n" +
    "-protection_policy=\"<protection policy name>\"\n" +
    "\n" +
    "   The name of the Recovery Appliance protection policy to be used for the databases being enrolled.\n" +
    "       - Required: Yes\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-reserved_space=\"<reserved space for the protected database in G, T, P>\n" +
    "\n" +
    "   Reserved space to be allocated on the Recovery Appliance for the protected databases. This can be specified in gigabytes, terabytes, or petabytes.\n" +
    "       - Required: Yes if -database_unique_name is specified, no otherwise. \n" +
    "       - Default: For any databases for which a value is not specified (either via the command line or an input file), reserved space will be set according to the following formula: ((2 x <size of database in GB>) + 100) GB.\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-grantee_name=\"<comma separated list of Enterprise Manager users>\"\n" +
    "\n" +
    "   A list of Enterprise Manager database administrator users that need access to the Recovery Appliance virtual private catalog user credentials specified by -ra_vpc_user_cred, in order to configure databases to send backups to the Recovery Appliance. (In addition, access is granted to the Recovery Appliance Monitoring View target associated with the virtual private catalog user, if the target has been created.) After being granted access, these users will be able to select the credentials on the Enterprise Manager Backup Settings page or specify them in the EMCLI configure_db_ha -configureBackupToRA command.\n" +
    "       - Required: No\n" +
    "       - Default: None\n" +
    "       - Scope: Both\n" +
    "\n" +
    "-create_ramv_targets\n" +
    "\n" +
    "   Create Recovery Appliance Monitoring View targets for every unique combination of Recovery Appliance and virtual private catalog user specified on the command line or in the input file.\n" +
    "       - Required: No\n" +
    "       - Default: Do not create Recovery Appliance Monitoring View targets.\n" +
    "       - Scope: Command Line Only\n" +
    "\n" +
    "-schedule\n" +
    "\n" +
    "   Schedule the deployment procedure. If this argument is not provided, the procedure will run immediately.\n" +
    "       - Required: No\n" +
    "       - Default: Schedule procedure for immediate execution.\n" +
    "       - Scope: Command Line Only\n" +
    "   Sub-arguments:\n" +
    "       - start_time - Time when the procedure has to start execution.\n" +
    "           Format should be \"yyyy/MM/dd HH:mm\"\n" +
    "       - tz - The timezone ID ( optional ) \n" +
    "       - frequency - Valid values are once/interval/weekly/monthly/yearly. (optional) \n" +
    "           If frequency is set to interval then repeat has to be specified. \n" +
    "           If frequency is set to weekly or monthly, days has to specified. \n" +
    "           If frequency is set to yearly, both days and months have to specified. \n" +
    "       - repeat - Frequency with which the procedure has to be repeated. ( Required only if frequency is set to interval ) \n" +
    "       - days - Comma separated list of days. ( Required only if frequency is weekly, monthly, or yearly ) \n" +
    "           If frequency is weekly, then valid range is 1 to 7. \n" +
    "           If frequency is monthly or yearly, then valid range is 1 to 30. \n" +
    "       - months - Comma separated list of months. ( Required only if frequency is yearly )  \n" +
    "           Valid range is 1 to 12.            \n" +
    "       - end_time - End time for procedure executions. ( optional )    \n" +
    "           If it is not specified, procedure will run indefinitely.    \n" +
    "           Format should be \"yyyy/MM/dd HH:mm\"\n" +
    "       - grace_period - Grace period in minutes( optional )\n" +
    "\n" +
    "Examples\n" +
    "\n" +
    "   1. Enroll one single-instance database (\"finance_db\") that is an Enterprise Manager target with Recovery Appliance target \"Montreal ZDLRA\", using protection policy \"MY_POLICY\" and 50 GB of reserved space.\n" +
    "       emcli manage_ra -addProtectedDB -ra_target_name=\"Montreal ZDLRA\" -ra_admin_cred=\"NC_RASYS\" -ra_vpc_user_cred=\"NC_VPC_USER\" -target_name=\"finance_db\" -target_type=\"oracle_database\" -protection_policy=\"MY_POLICY\" -reserved_space=\"50G\"\n" +
    "\n" +
    "   2. Enroll multiple databases that are members of an Enterprise Manager group target with Recovery Appliance target \"Montreal ZDLRA\", using protection policy \"MY_POLICY\". In addition, grant access to the virtual private catalog user credentials to EM users EMUSER_ADMIN and EM_CLOUD_ADMIN. (Note that the reserved space values for each database in the group will be determined using the formula described in the -reserved_space description above.)\n" +
    "       emcli manage_ra -addProtectedDB -ra_target_name=\"Montreal ZDLRA\" -ra_admin_cred=\"NC_RASYS\" -ra_vpc_user_cred=\"NC_VPC_USER\" -target_name=\"finance_group\" -target_type=\"composite\" -protection_policy=\"MY_POLICY\" -grantee_name=\"EMUSER_ADMIN,EM_CLOUD_ADMIN\" -create_ramv_targets\n" +
    "\n" +
    "   3. Enroll one single-instance database that is not an Enterprise Manager target with Recovery Appliance target \"Montreal ZDLRA\", using protection policy \"MY_POLICY\" and 50 GB of reserved space.\n" +
    "       emcli manage_ra -addProtectedDB -ra_target_name=\"Montreal ZDLRA\" -ra_admin_cred=\"NC_RASYS\" -ra_vpc_user_cred=\"NC_VPC_USER\" -db_unique_name=\"FINDB\" -protection_policy=\"MY_POLICY\" -reserved_space=\"50G\"\n" +
    "\n" +
    "   4. Enroll multiple databases with multiple Recovery Appliances using an input file.\n" +
    "       emcli manage_ra -addProtectedDB -input_file=\"target_list:/tmp/dblist\"\n" +
    "       The input file used in this example illustrates the ability to specify target (via database and group target types) and non-target databases, and how to specify different Recovery Appliances and different parameter values (credentials, protection policy, reserved space, etc.) for different databases. In this example, individual target and non-target databases are to be enrolled with Recovery Appliance \"Montreal ZDLRA\", with different virtual private catalog users, protection policies, and reserved space amount. An additional set of databases that are members of group \"finance_group\" are to be enrolled with Recovery Appliance \"Boston ZDLRA\", with specific virtual private catalog user, protection policy, and reserved space values to be used for all databases in the group.\n" +
    "       target.0.ra_target_name=\"Montreal ZDLRA\"\n" +
    "       target.0.ra_admin_cred=\"NC_RASYS\"\n" +
    "       target.0.ra_vpc_user_cred=\"VPC_USER1\"\n" +
    "       target.0.target_name=\"hr_db\"\n" +
    "       target.0.target_type=\"oracle_database\"\n" +
    "       target.0.reserved_space=\"500G\"\n" +
    "       target.0.grantee_name=\"EMUSER_ADMIN,EM_CLOUD_ADMIN\"\n" +
    "       target.0.protection_policy=\"GOLD\"\n" +
    "       target.1.ra_target_name=\"Montreal ZDLRA\"\n" +
    "       target.1.ra_admin_cred=\"NC_RASYS\"\n" +
    "       target.1.ra_vpc_user_cred=\"VPC_USER2\"\n" +
    "       target.1.db_unique_name=\"FINDB\"\n" +
    "       target.1.grantee_name=\"EMUSER_ADMIN\"\n" +
    "       target.1.reserved_space=\"200G\"\n" +
    "       target.1.protection_policy=\"SILVER\"\n" +
    "       target.2.ra_target_name=\"Boston ZDLRA\"\n" +
    "       target.2.ra_admin_cred=\"BC_RASYS\"\n" +
    "       target.2.ra_vpc_user_cred=\"BC_VPC_USER\"\n" +
    "       target.2.target_name=\"finance_group\"\n" +
    "       target.2.target_type=\"composite\"\n" +
    "       target.2.reserved_space=\"100G\"\n" +
    "       target.2.grantee_name=\"EMUSER_ADMIN,EM_CLOUD_ADMIN\"\n" +
    "       target.2.protection_policy=\"BRONZE\"\n" +
    "\n" +
    "   5. Enroll multiple databases with multiple Recovery Appliances using an input file that contains multiple group targets. Schedule the procedure to execute on a daily recurring schedule, and do not process any databases in the groups that were already enrolled during previous executions of the procedure (i.e., only databases that have joined the groups since the last procedure execution are processed).\n" +
    "       emcli manage_ra -addProtectedDB -input_file=\"target_list:/tmp/dblist\" -schedule=\"start_time:2020/2/10 01:00;tz:PST;frequency:interval;repeat:1d\"\n" +
    "       The input file used in this example specifies three groups, two associated with one Recovery Appliance and one associated with a different Recovery Appliance. Each group is also associated with a specific set of parameter values. (Note that a single reserved space value is specified for group \"Montreal Group Gold\", meaning all databases in that group will be enrolled with that amount of reserved space. No reserved space value is specified for the other groups, meaning reserved space for each database in those groups will be determined using the formula above.) On each recurring execution, the procedure will dynamically distill the list of database members of each group and process that list, automatically picking up any new group members.\n" +
    "       target.0.ra_target_name=\"Montreal ZDLRA\"\n" +
    "       target.0.ra_admin_cred=\"NC_RASYS\"\n" +
    "       target.0.ra_vpc_user_cred=\"NC_VPC_USER1\"\n" +
    "       target.0.target_name=\"Montreal Group Gold\"\n" +
    "       target.0.target_type=\"composite\"\n" +
    "       target.0.reserved_space=\"500G\"\n" +
    "       target.0.grantee_name=\"EMUSER_ADMIN,EM_CLOUD_ADMIN\"\n" +
    "       target.0.protection_policy=\"GOLD\"\n" +
    "       target.1.ra_target_name=\"Montreal ZDLRA\"\n" +
    "       target.1.ra_admin_cred=\"NC_RASYS\"\n" +
    "       target.1.ra_vpc_user_cred=\"NC_VPC_USER2\"\n" +
    "       target.1.target_name=\"Montreal Group Silver\"\n" +
    "       target.1.target_type=\"composite\"\n" +
    "       target.1.grantee_name=\"EMUSER_ADMIN\"\n" +
    "       target.1.protection_policy=\"SILVER\"\n" +
    "       target.2.ra_target_name=\"Boston ZDLRA\"\n" +
    "       target.2.ra_admin_cred=\"BC_RASYS\"\n" +
    "       target.2.ra_vpc_user_cred=\"BC_VPC_USER2\"\n" +
    "       target.2.target_name=\"Boston Group\"\n" +
    "       target.2.target_type=\"composite\"\n" +
    "       target.2.grantee_name=\"EMUSER_ADMIN\"\n" +
    "       target.2.protection_policy=\"GOLD\"\n" +
    "\n" +
    "       6. Enroll multiple databases with one Recovery Appliance using an input file. Provide command line values for Recovery Appliance, administrator credentials, virtual private catalog user, and protection policy that apply globally to all databases and groups listed in the input file. Provide per-database values in the input file for reserved space.\n" +
    "       emcli manage_ra -addProtectedDB -input_file=\"target_list:/tmp/dblist\" -ra_target_name=\"Montreal ZDLRA\" -ra_admin_cred=\"NC_RASYS\" -ra_vpc_user_cred=\"NC_VPC_USER\" -protection_policy=\"GOLD\" \n" +
    "       The input file used in this example is as follows. Note the \"SILVER\" protection policy specified for database \"finance_db\" overrides the \"GOLD\" command line value.\n" +
    "       target.0.target_name=\"finance_db\"\n" +
    "       target.0.target_type=\"oracle_database\"\n" +
    "       target.0.protection_policy=\"SILVER\"\n" +
    "       target.0.reserved_space=\"500G\"\n" +
    "       target.0.grantee_name=\"EMUSER_ADMIN,EM_CLOUD_ADMIN\"\n" +
    "       target.1.target_name=\"hr_db\"\n" +
    "       target.1.target_type=\"rac_database\"\n" +
    "       target.1.reserved_space=\"600G\"\n" +
    "       target.1.grantee_name=\"EMUSER_ADMIN\"\n" +
    "       target.2.target_name=\"test_group\"\n" +
    "       target.2.target_type=\"composite\"\n" +
    "       target.2.reserved_space=\"400G\"\n" +
    "       target.2.grantee_name=\"EMUSER_ADMIN,EM_CLOUD_ADMIN\"\n" +
    "\n"},

    {   "MANAGER_RA_SUMMARY", "Perform Recovery Appliance administrative operations."}

  };

  /**
   * ListResourceBundle calls this to get the key and message pairs behind getString, getObject and
   * getKeys for this bundle. A key that is missing from the table makes those lookups fall through
   * to any parent bundle and then throw MissingResourceException. Because the class name carries
   * no locale suffix, the standard lookup treats this as the base bundle that any locale-specific
   * variants fall back to.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy, so every instance and every
    // lookup sees the same three entries. An empty table would leave the bundle with no keys, and
    // each lookup of the verb's summary, usage text or group title would then fail.
    return contents;
  }
}
