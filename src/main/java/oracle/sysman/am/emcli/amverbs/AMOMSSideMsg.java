/*
 * Supplies the English text for the protected-database command messages as a
 * java.util.ListResourceBundle, keyed by the string constants in AMOMSSideMsgID. Callers look up a
 * message through ResourceBundle, which calls getContents to get the static table and maps each
 * key to its text. The messages cover argument parsing progress, credential and target checks,
 * reserved space and protection policy checks, deployment procedure submission, and schedule
 * syntax errors. Most checks have a plain form for command line options and an _INFILE form whose
 * placeholder names the input file entry that failed.
 */
package oracle.sysman.am.emcli.amverbs;

import java.util.ListResourceBundle;

/**
 * ResourceBundle containing OMS side messages.
 *
 */
public class AMOMSSideMsg extends ListResourceBundle
{
   static final Object[][] contents = 
   {
      { AMOMSSideMsgID.PARSING_CMD_LING_ARGS,
         "Parsing command line arguments..." },
      { AMOMSSideMsgID.SOFTWARE_LIBRARY_NOT_CONFIGURED,
         "Error: This operation uses a deployment procedure which requires the software library " +
         "to be configured. To configure the software library, go to Enterprise > Provisioning " +
         "and Patching > Software Library. On the Software Library page, select Administration " +
         "in the Actions menu and specify a location for the software library." },
      { AMOMSSideMsgID.NO_NAMED_CREDENTIALS_SET,
         "Error: Cannot retrieve named credentials \"{0}\" for user \"{1}\"." },
      { AMOMSSideMsgID.NO_NAMED_CREDENTIALS_SET_INFILE,
         "Cannot retrieve named credentials {0} for user {1} in the input file for {2}." },
      { AMOMSSideMsgID.NO_PREFERRED_ADMIN_CREDENTIALS_SET,
         "Preferred credentials are not set for Recovery Appliance \"{0}\" for user \"{1}\"." },
      { AMOMSSideMsgID.NO_PREFERRED_ADMIN_CREDENTIALS_SET_INFILE,
         "Preferred credentials are not set for Recovery Appliance \"{0}\" for user \"{1}\" in the input file for {2}." },
      { AMOMSSideMsgID.UNABLE_TO_PARSE_DATA_FILE,
         "Error: Unable to parse input data file." },
      { AMOMSSideMsgID.DEPLOYMENT_PROCEDURE_SUBMISSION,
         "{0} deployment procedure has been submitted successfully with instance name {1} and execution ID {2}." },
      { AMOMSSideMsgID.DEPLOYMENT_PROCEDURE_COMMAND,
         "You can track the status of the procedure using the following command:" },
      { AMOMSSideMsgID.ERROR_IN_DP_FETCH,
         "Unable to fetch the 'AmManageProtectedDB' deployment procedure." },
      { AMOMSSideMsgID.ERROR_IN_EXECUTION,
         "An error occurred: " },
      { AMOMSSideMsgID.PROTECTED_DB_NOT_FOUND,
         "EM database target name, database unique name or input file name must be specified." },
      { AMOMSSideMsgID.PROTECTED_DB_NOT_FOUND_INFILE,
         "Enterprise Manager database target name or database unique name must be specified in the input file for {0}." },
      { AMOMSSideMsgID.TARGET_NAME_AND_UNIQUE_NAME_FOUND,
         "Both database target name and database unique names have been specified. Only specify one of them." },
      { AMOMSSideMsgID.TARGET_NAME_AND_UNIQUE_NAME_FOUND_INFILE,
         "Both database target name and database unique names have been specified in the input file for {0}. Only specify one of them." },
      { AMOMSSideMsgID.DB_TARGET_TYPE_NOT_SPECIFIED,
         "The -target_type command line option must be specified along with -target_name." },
      { AMOMSSideMsgID.DB_TARGET_TYPE_NOT_SPECIFIED_INFILE,
         "The target_type parameter must be specified along with target_name for {0} in the input file." },
      { AMOMSSideMsgID.RESERVED_SPACE_NOT_SPECIFIED,
         "Reserved space must be specified." },
      { AMOMSSideMsgID.RESERVED_SPACE_NOT_SPECIFIED_INFILE,
         "Reserved space must be specified as a command line option or in the input file for {0}." },
      { AMOMSSideMsgID.RESERVED_SPACE_NOT_A_NUMBER,
         "The value of -reserved_space is not a valid number." },
      { AMOMSSideMsgID.RESERVED_SPACE_NOT_A_NUMBER_INFILE,
         "The value of reserved_space for {0} in the input file is not a valid number." },
      { AMOMSSideMsgID.RESERVED_SPACE_NOT_A_VALID_UNIT,
         "{0} are the only allowed units for -reserved_space." },
      { AMOMSSideMsgID.RESERVED_SPACE_NOT_A_VALID_UNIT_INFLE,
         "{0} are the only allowed units for reserved_space for {1} in the input file." },
      { AMOMSSideMsgID.PROTECTION_POLICY_NOT_SPECIFIED,
         "The -protection_policy command line option must be specified." },
      { AMOMSSideMsgID.PROTECTION_POLICY_NOT_SPECIFIED_INFILE,
         "The protection_policy parameter must be specified for {0} in the input file." },
      { AMOMSSideMsgID.NOT_VALID_RA_TARGET,
         "{0} is not a valid Enterprise Manager Recovery Appliance target." },
      { AMOMSSideMsgID.NOT_VALID_RA_TARGET_INFILE,
         "{0} is not a valid Enterprise Manager Recovery Appliance target in the input file for {1}." },
      { AMOMSSideMsgID.NOT_VALID_EM_DB_TARGET,
         "{0} is not a valid Enterprise Manager database target." },
      { AMOMSSideMsgID.NOT_VALID_EM_DB_TARGET_INFILE,
         "{0} is not a valid Enterprise Manager database target in the input file for {1}." },
      { AMOMSSideMsgID.NO_RA_ADMIN_CRED,
         "The -ra_admin_cred command line option must be specified." },
      { AMOMSSideMsgID.NO_RA_ADMIN_CRED_INFILE,
         "The ra_admin_cred parameter must be specified for {0} in the input file." },
      { AMOMSSideMsgID.NO_RA_USER_CRED,
         "The -ra_vpc_user_cred command line option must be specified." },
      { AMOMSSideMsgID.NO_RA_USER_CRED_INFILE,
         "The ra_vpc_user_cred parameter must be specified for {0} in the input file." },
      { AMOMSSideMsgID.NO_RA_TARGET,
         "The -ra_target_name command line option must be specified." },
      { AMOMSSideMsgID.NO_RA_TARGET_INFILE,
         "The ra_target_name parameter must be specified for {0} in the input file or as a command line argument." },
      { AMOMSSideMsgID.NO_COMMAND_OPTIONS,
         "Either input file name or command line options must be specified." },
      { AMOMSSideMsgID.ERROR_IN_TERGET_GROUP_READING,
         "Error occurred while retrieving targets from target group {0}." },
      { AMOMSSideMsgID.ERROR_IN_TERGET_GROUP_READING_FILE,
         "Error occurred while retrieving targets from target group {0} in file for {1}." },
      { AMOMSSideMsgID.ERROR_READING_FILE,
         "Error processing input file." },
      { AMOMSSideMsgID.ERROR_SETTTING_TARGETS,
         "Error building database target list." },
      { AMOMSSideMsgID.DP_SUBMISSION_ISSUE,
         "Error occurred while submitting the deployment procedure." },
      { AMOMSSideMsgID.DUPLICATE_TARGET_MESSAGE_INFILE,
         "The following target names or database unique names have been entered more than once. " +
         "Please remove multiple entries.\n{0}" },
      { AMOMSSideMsgID.SCH_REPEAT_MISS,
         "Syntax error: When the schedule frequency is \"interval\", the \"repeat\" parameter must be specified to indicate the repeat interval." },
      { AMOMSSideMsgID.SCH_DAYS_WEEK_MISS,
         "Syntax error: When the schedule frequency is \"weekly\", the \"days\" parameter must be specified to indicate the days of the week on which to schedule the operation." },
      { AMOMSSideMsgID.SCH_DAYS_MONTH_MISS,
         "Syntax error: When the schedule frequency is \"monthly\", the \"days\" parameter must be specified to indicate the days of the month on which to schedule the operation." },
      { AMOMSSideMsgID.SCH_DAYS_AND_MONTHS_MISS,
         "Syntax error: When the schedule frequency is \"yearly\", the \"days\" and \"months\" parameters must be specified to indicate the days of the year on which to schedule the operation." },
      { AMOMSSideMsgID.SCH_FREQ_FORMAT_ERROR,
         "Syntax error: Incorrect format for \"frequency\" parameter of \"-schedule\" argument." },
      { AMOMSSideMsgID.SCH_INTERVAL_FORMAT_ERROR,
         "Syntax error: Incorrect format for \"repeat\" parameter of \"-schedule\" argument. The proper format is an integer followed by a character. e.g., \"3m\", \"2d\"." },
      { AMOMSSideMsgID.SCH_DAYS_WEEK_FORMAT_ERROR,
         "Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument must be an integer from 1-7 when the frequency is \"weekly\"." },
      { AMOMSSideMsgID.SCH_DAYS_MONTH_FORMAT_ERROR,
         "Syntax error: The value of the \"days\" parameter of the \"-schedule\" argument must be an integer from 1-31 when the frequency is \"monthly\"." },
      { AMOMSSideMsgID.SCH_MONTH_FORMAT_ERROR,
         "The value of the \"months\" parameter of the \"-schedule\" argument must be an integer from 1-12." },
      { AMOMSSideMsgID.INVALID_DATE,
         "Syntax error: Invalid date value for the \"start_time\" parameter of the \"-schedule\" argument." },
      { AMOMSSideMsgID.INVALID_TIME,
         "Syntax error: Invalid time value for the \"start_time\" parameter of the \"-schedule\" argument." },
      { AMOMSSideMsgID.INVALID_TIMEZONE,
         "Syntax error: Invalid timezone value for the \"tz\" parameter of the \"-schedule\" argument." },
      { AMOMSSideMsgID.INVALID_GRACE_PERIOD,
         "Syntax error: Invalid grace period" },
      { AMOMSSideMsgID.STARTTIME_NOT_FUTURE,
         "Syntax error: The value of the \"start_time\" parameter of the \"-schedule\" argument must be a time in the future." },
   };

   /**
    * @return the contents of this resource.
    */
   protected Object[][] getContents() { 
      // Returns the shared static array itself rather than a copy. ListResourceBundle builds its
      // key lookup from it the first time the bundle is queried, so later lookups read that lookup
      // and not this array.
      return contents;
   }
}
