/*
 * Supplies the English text for the FPP registration message ids as a
 * java.util.ListResourceBundle. Each row pairs a key taken from an FPPRegistrationMsgID constant
 * with a pattern whose {0}, {1} and {2} placeholders are filled by position from the arguments
 * given with that id, matching the id-plus-arguments constructors of the exception classes. For
 * example, SERVER_PROPERTY_USER_REGISTRATION_EXISTS with prop1 and server1 reads "prop1 is already
 * registered with FPP Server server1". Patterns without placeholders, such as STARTTIME_NOT_FUTURE
 * or the SCH_ schedule messages, need no arguments and fit the single-argument exception
 * constructors.
 */
package oracle.sysman.db.restfulapi.fpp.resource;

import java.util.ListResourceBundle;

/* Messages  in EN */

public class FPPRegistrationMsg extends ListResourceBundle
{

   /**
    * Returns the static table itself, not a copy. ListResourceBundle reads these pairs when a
    * lookup first needs them and builds its own map, so a null key or value in any row makes that
    * load fail with NullPointerException, and a key absent from the table makes getString or
    * getObject throw MissingResourceException.
    */
   @Override
   protected Object[][] getContents()
                                                            { return contents; }

   /**
    * Each row is {key, pattern} and row order does not affect lookup; every constant of
    * FPPRegistrationMsgID has exactly one row here. Because keys are read through the constants,
    * SCH_REPEAT_MISS, SCH_DAYS_WEEK_MISS and SCH_DAYS_MONTH_MISS are stored under their values
    * such as SCH_REPEAT_MISSING, not their names. Patterns take zero to three arguments:
    * INVALID_CLUSTER_NAME or SYNC_JOB_EXECUTING take two, INVALID_SORT_DIRECTION_PARAM and
    * SYNC_JOB_SCHEDULED_TO_RUN_SHORTLY take three, and with java.text.MessageFormat a missing
    * argument shows as a literal placeholder such as {2}.
    */
   static final Object[][] contents =
   {
      { FPPRegistrationMsgID.FIELD_NULL_EMPTY_ERROR,  "{0} cannot be null or empty" },
      { FPPRegistrationMsgID.REPO_CONNECTION_ERROR,  "Error in initializing repository connection. Error message - {0}" },
      { FPPRegistrationMsgID.INVALID_CLUSTER_NAME,  "Invalid cluster name {0}. Please add the cluster {1} as target in Enterprise Manager and try again" },
      { FPPRegistrationMsgID.INTERNAL_SERVER_ERROR,  "Internal Server Error. Error message - {0}" },
      { FPPRegistrationMsgID.SYNC_JOB_SCHEDULE_ERROR,  "Error while submitting FPP sync Deployment Procedure. Error message - {0}" },
      { FPPRegistrationMsgID.SYNC_JOB_NOT_SUBMITTED,  "Sync job is not submitted for the server - {0}" },
      { FPPRegistrationMsgID.SERVER_REGISTRATION_EXISTS,  "{0} is already registered as FPP Server" },
      { FPPRegistrationMsgID.SERVER_NOT_REGISTERED,  "{0} is not registered as FPP Server. Please register this server and try again." },
      { FPPRegistrationMsgID.CLIENT_REGISTRATION_EXISTS,  "{0} is already registered as FPP client" },
      { FPPRegistrationMsgID.SERVER_PROPERTY_USER_REGISTRATION_EXISTS,  "{0} is already registered with FPP Server {1}" },
      { FPPRegistrationMsgID.SERVER_PROPERTY_NOT_REGISTERED,  "{0} is not registered with FPP Server {1}. Please register the property with this server and try again." },
      { FPPRegistrationMsgID.SERVER_USER_NOT_REGISTERED,  "{0} is not registered with FPP Server {1}. Please register the user with this server and try again." },
      { FPPRegistrationMsgID.CLIENTS_REGISTERED_WITH_SERVER,  "One or more client is registered with FPP Server {0}. Please de-register the clients with server and try again." },
      { FPPRegistrationMsgID.PROPERTIES_REGISTERED_WITH_SERVER,  "One or more property is registered with FPP Server {0}. Please de-register the properties with server and try again." },
      { FPPRegistrationMsgID.USERS_REGISTERED_WITH_SERVER,  "One or more user is registered with FPP Server {0}. Please de-register the users with server and try again." },
      { FPPRegistrationMsgID.CLIENT_PROPERTY_REGISTRATION_EXISTS,  "{0} is already registered with FPP Client {1}" },
      { FPPRegistrationMsgID.CLIENT_NOT_REGISTERED,  "{0} is not registered as FPP Client. Please register this client and try again." },
      { FPPRegistrationMsgID.CLIENT_PROPERTY_NOT_REGISTERED,  "{0} is not registered with FPP Client {1}. Please register the property with this client and try again." },
      { FPPRegistrationMsgID.PROPERTIES_REGISTERED_WITH_CLIENT,  "One or more property is registered with FPP Client {0}. Please de-register the properties with this client and try again." },
      { FPPRegistrationMsgID.INVALID_LIMIT_PARAM,  "{0} is invalid limit value, it should be greater than or equal to 1 and less than or equal to {1}. Please provide valid limit value and try again." },
      { FPPRegistrationMsgID.INVALID_PAGE_PARAM,  "{0} is invalid page value. Please provide valid page value and try again." },
      { FPPRegistrationMsgID.INVALID_PAGE_PARAM_OFFSET_VALUE,  "{0} is invalid page param offset value, which is greater than or equal to total available records {1}. Please provide valid page offset value and try again." },
      { FPPRegistrationMsgID.INVALID_SORT_FIELD_PARAM,  "{0} is invalid sort field value. Valid values are - {1}" },
      { FPPRegistrationMsgID.INVALID_SORT_DIRECTION_PARAM,  "{0} is invalid sort direction value. Valid values are - {1},{2}" },
      { FPPRegistrationMsgID.SERVER_REGISTRATION_MANDATORY_PROPERTIES,  "Please provide mandatory properties - {0} for the registration of FPP server and try again" },
      { FPPRegistrationMsgID.SERVER_REGISTRATION_MANDATORY_USER_DETAILS,  "Please provide user details for the registration of FPP server and try again" },
      { FPPRegistrationMsgID.INVALID_AGENT_CREDENTIAL_PROPERTY,  "Invalid agent credential property value: {0}. Please provide valid value and try again" },
      { FPPRegistrationMsgID.STARTTIME_NOT_FUTURE,  "Start time has to be a time in the future" },
      { FPPRegistrationMsgID.SCH_REPEAT_MISS,  "Repeat has to be provided indicating time when frequency equals to interval" },
      { FPPRegistrationMsgID.SCH_DAYS_WEEK_MISS,  "Days have to be provided indicating repeating days of a week when frequency equals to weekly" },
      { FPPRegistrationMsgID.SCH_DAYS_MONTH_MISS,  "Days have to be provided indicating repeating days of a month when frequency equals to monthly" },
      { FPPRegistrationMsgID.SCH_DAYS_AND_MONTHS_MISS,  "Days and Months have to be provided indicating repeating calendar day of the year when frequency equals to yearly" },
      { FPPRegistrationMsgID.SCH_FREQ_FORMAT_ERROR,  "The format of frequency is not correct" },
      { FPPRegistrationMsgID.SCH_INTERVAL_FORMAT_ERROR,  "The format of interval is not correct. It needs to be an integer followed by a character" },
      { FPPRegistrationMsgID.SCH_DAYS_WEEK_FORMAT_ERROR,  "Days of a week need to be an integer from 1-7 [1=Sunday]" },
      { FPPRegistrationMsgID.SCH_DAYS_MONTH_FORMAT_ERROR,  "Days of a month need to be an integer from 1-31" },
      { FPPRegistrationMsgID.SCH_MONTH_FORMAT_ERROR,  "Month of a year needs to be an integer from 1-12" },
      { FPPRegistrationMsgID.INVALID_DATE,  "Invalid Date" },
      { FPPRegistrationMsgID.INVALID_TIME,  "Invalid Time" },
      { FPPRegistrationMsgID.INVALID_TIMEZONE,  "Invalid Timezone" },
      { FPPRegistrationMsgID.INCORRECT_TIME_FORMAT,  "Incorrect time format, It should be in format yyyy-MM-dd'T'HH:mm:ss'Z'" },
      { FPPRegistrationMsgID.INVALID_GRACE_PERIOD,  "Invalid Grace Period, It should be an integer" },
      { FPPRegistrationMsgID.DP_SUBMITTED_MSG,  "It is a long running/async API. Submits a Deployment Procedure." },
      { FPPRegistrationMsgID.SYNC_JOB_NOT_SCHEDULED,  "Sync job is not scheduled for FPP server {0}" },
      { FPPRegistrationMsgID.TARGETS_SUBSCRIBED_WITH_SERVER_IMAGES,  "One or more target is subscribed to image associated with FPP Server {0}. Please un-subscribe the targets from images associated with this server and try again." },
      { FPPRegistrationMsgID.SYNC_TYPE_INVALID,  "Sync type is invalid, should be one of the following values: {0}" },
      { FPPRegistrationMsgID.REQUEST_PAYLOAD_MANDATORY,  "Request payload is mandatory" },
      { FPPRegistrationMsgID.CLIENT_NAME_EXISTS,  "Cluster name {0} is already registered as FPP client with FPP server {1}" },
      { FPPRegistrationMsgID.SYNC_JOB_EXECUTING,  "Sync job with name {0} and execution id {1} is running. Please submit again after existing job is completed." },
      { FPPRegistrationMsgID.SYNC_JOB_SCHEDULED_TO_RUN_SHORTLY,  "Registered Sync job with name {0} and execution id {1} is scheduled to run within {2} minutes. Please submit again after existing scheduled job is completed." },
   };
}
