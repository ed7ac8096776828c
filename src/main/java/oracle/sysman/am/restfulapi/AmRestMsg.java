/*
 * Supplies the REST layer's message texts as a Java resource bundle: ResourceBundle.getBundle
 * finds this class by its name, and on the first lookup the ListResourceBundle base calls
 * getContents once and copies every key-text pair into its own map. Later lookups read that map,
 * so editing the table means changing CONTENTS only. A lookup by an id not in the table, and not
 * in any parent bundle, throws MissingResourceException. Texts come back exactly as stored, with
 * placeholders such as {0} still in them.
 */
package oracle.sysman.am.restfulapi;

import java.util.ListResourceBundle;

/**
 * Messages of the Recovery Appliance's REST resources, by the ids that the resources, their
 * operations and validators name (oracle.sysman.am.restfulapi.AmRestMsg).
 */
public class AmRestMsg extends ListResourceBundle
{
  /**
   * Each row is a key and its text; all keys are Strings, so the HTTP statuses must be looked up
   * as text, as "404" and not 404. Order does not matter for lookup, but a key listed twice keeps
   * only its later text, since the base class loads the rows into a map. A null key or text fails
   * with NullPointerException when the bundle first loads. Numbered placeholders are filled by
   * whoever formats the text: for example, RAERR_REST_045 given "start" and "end" becomes "start
   * cannot be greater than end."
   */
  private static final Object[][] CONTENTS =
  {
    { "200", "OK" },
    { "202", "Accepted" },
    { "401", "Unauthorized" },
    { "400", "Bad Request" },
    { "404", "Not Found" },
    { "500", "Internal Server Error" },
    { "RAERR_REST_001", "Unable to fetch the deployment procedure {0}." },
    { "RAERR_REST_002", "Unable to submit the deployment procedure." },
    { "RAERR_REST_003", "The request failed: {0}" },
    { "RAERR_REST_004", "Unable to load the operation factory for the request." },
    { "RAERR_REST_005", "The named or preferred credential given in vpcUserCred does not exist." },
    { "RAERR_REST_006", "Unable to connect to the Recovery Appliance {0}." },
    { "RAERR_REST_008", "Unable to load the request's parameters into the deployment procedure." },
    { "RAERR_REST_010", "The credential {0} is not a database credential." },
    { "RAERR_REST_011", "The credential type of vpcUserCred could not be found." },
    { "RAERR_REST_024", "The request lists these items more than once: {0}." },
    { "RAERR_REST_025", "The page must be given as offset:number." },
    { "RAERR_REST_026", "The page limit must be a number." },
    { "RAERR_REST_027", "The attribute {0} is missing from the request." },
    { "RAERR_REST_028", "The protected database name is missing." },
    { "RAERR_REST_029", "Unable to read the protection policies with the credential {0}." },
    { "RAERR_REST_030", "The value must be one of {0}." },
    { "RAERR_REST_031", "The request lists no protection policies." },
    { "RAERR_REST_032", "The request names no Recovery Appliance." },
    { "RAERR_REST_033", "The protected database does not exist on the Recovery Appliance." },
    { "RAERR_REST_035", "A credential must be given as preferred:SET or named:NAME." },
    { "RAERR_REST_036", "No credential is given, and no preferred credential is set for the Recovery Appliance." },
    { "RAERR_REST_037", "The request lists no protected databases." },
    { "RAERR_REST_038", "Unable to read the protected databases of the Recovery Appliance." },
    { "RAERR_REST_039", "The protected database name must not be empty." },
    { "RAERR_REST_040", "The grantee name must be a single name or {0}." },
    { "RAERR_REST_041", "The protected database {0} is not a target of this type." },
    { "RAERR_REST_042", "This Recovery Appliance's version does not support autotuneReservedSpace." },
    { "RAERR_REST_043", "{0} cannot be set together with {1}." },
    { "RAERR_REST_044", "The value conflicts with the protection policy's other settings." },
    { "RAERR_REST_045", "{0} cannot be greater than {1}." },
    { "RAERR_REST_046", "Unable to read the protected database's time zone." },
    { "RAERR_REST_047", "Unable to build the response for the Recovery Appliance {0}." },
    { "RAERR_REST_048", "This Recovery Appliance's version does not support filtering by state." },
    { "RAERR_REST_049", "This Recovery Appliance's version does not support level0Refresh." },
    { "RAERR_REST_050", "level0Refresh must be given in days (D), from 100 to 730." },
    { "RAERR_REST_ARCH_BKUP_005", "A restore point, restore time or SCN must be given for {0}." },
    { "RAERR_REST_ARCH_BKUP_006", "The period is required." },
    { "RAERR_REST_ARCH_BKUP_007", "The period must be greater than zero." },
    { "RAERR_REST_ARCH_BKUP_008", "The period is not a valid ISO-8601 period." },
    { "RAERR_REST_ARCH_BKUP_010", "restoreUsing must be RESTORE_POINT, RESTORE_TIME or SCN." },
    { "RAERR_REST_ARCH_BKUP_012", "The restore point name prefix is not valid." },
    { "RAERR_REST_ARCH_BKUP_013", "The restore point is not valid." },
    { "RAERR_REST_ARCH_BKUP_015", "The protection policy does not exist." },
    { "RAERR_REST_ARCH_BKUP_016", "The protected database does not exist." },
    { "RAERR_REST_REPLICATION_001", "The upstream protection policy is named in the path and must not be given in the request." },
    { "RAERR_REST_REPLICATION_002", "The downstream Recovery Appliance name is missing." },
    { "RAERR_REST_REPLICATION_003", "The upstream Recovery Appliance database name is missing." },
    { "RAERR_REST_REPLICATION_004", "The downstream Recovery Appliance database name is missing." },
    { "RAERR_REST_REPLICATION_005", "The Recovery Appliance database type must be oracle_database or rac_database." },
    { "RAERR_REST_REPLICATION_006", "useExistingDownstreamPolicy is missing." },
    { "RAERR_REST_REPLICATION_007", "The mode must be replication, request-only or read-only." },
    { "RAERR_REST_REPLICATION_008", "The downstream replication user is missing." },
    { "RAERR_REST_REPLICATION_009", "The upstream replication user is missing." },
    { "RAERR_REST_REPLICATION_010", "The downstream VPC user must not be the downstream replication user." },
    { "RAERR_REST_REPLICATION_011", "The value must be a number." },
    { "RAERR_REST_REPLICATION_012", "The downstream protection policy name is missing." },
    { "SCHERR_REST_010", "A schedule of frequency interval needs repeat." },
    { "SCHERR_REST_011", "A schedule of frequency weekly needs the days of the week." },
    { "SCHERR_REST_012", "A schedule of frequency monthly needs the days of the month." },
    { "SCHERR_REST_013", "A schedule of frequency yearly needs the days and the months." },
    { "SCHERR_REST_014", "The schedule's frequency is not valid." },
    { "SCHERR_REST_015", "The schedule's repeat is not valid." },
    { "SCHERR_REST_016", "The days of the week are not valid." },
    { "SCHERR_REST_017", "The days of the month are not valid." },
    { "SCHERR_REST_018", "The months of the year are not valid." },
    { "SCHERR_REST_019", "The schedule's start time is not a valid date." },
    { "SCHERR_REST_021", "The schedule's start time zone is not valid." },
    { "SCHERR_REST_022", "The grace period is not valid." },
    { "SCHERR_REST_023", "The schedule's end time is not a valid date." },
    { "SCHERR_REST_024", "The schedule's start time is after its end time." },
    { "SCHERR_REST_025", "The schedule's start and end times must be in the same time zone." },
  };

  /**
   * The base class calls this once per bundle instance and keeps the resulting map, so changes to
   * the array after loading are not seen by that instance.
   */
  protected Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance loads from the same
    // rows.
    return CONTENTS;
  }
}
