/*
 * Holds shared constants for the IRM settings code. The action markers decide which MBean command
 * IRMGeneralSettingService sends for each row. The group also holds time-period units and
 * defaults, the default sync window, outcome strings and the crypto schema identifiers matched
 * against the CryptoSchema attribute.
 */
package oracle.sysman.emai.model.irm.modelutil;

public class IRMConstants {
  /**
   * Rows read from the server get an empty action type, so they send nothing unless marked with
   * one of these.
   */
  public static final String ACTION_NEW = "NEW";
  public static final String ACTION_UPDATE = "UPDATE";
  public static final String ACTION_DELETE = "DELETE";
  
  public static final String MINUTES = "MINUTES";
  public static final String HOURS = "HOURS";
  public static final String MONTHS = "MONTHS";
  public static final String YEARS = "YEARS";
  /**
   * Kept as a string because period amounts are held as text and parsed with Integer.parseInt
   * before sending.
   */
  public static final String TIMEPERIOD_DEFAULT_AMOUNT = "10";
  public static final String TIMEPERIOD_DEFAULT_UNIT = "DAYS";
  
  public static final String SYNCWINDOW_DEFAULT_DAY_OPTION = "MONDAY";
  /**
   * The default window runs from 9:00 to 17:30 in 24-hour time.
   */
  public static final int SYNCWINDOW_DEFAULT_START_HOUR = 9;
  public static final int SYNCWINDOW_DEFAULT_START_MIN = 0;
  public static final int SYNCWINDOW_DEFAULT_END_HOUR = 17;
  public static final int SYNCWINDOW_DEFAULT_END_MIN = 30;
  
  public static final String OUTCOME_SUCCESS = "success";
  public static final String OUTCOME_FAILED = "failed";
  
  //crypto schema type
  public static final String CRYPTO_SCHEMA_STANDARD = "AES128";
  public static final String CRYPTO_SCHEMA_STRONGEST = "AES256";
  public static final String CRYPTO_SCHEMA_STANDARD_FIPS = "AES128-FIPS";
  public static final String CRYPTO_SCHEMA_STRONGEST_FIPS = "AES256-FIPS";
  /**
   * getCryptoSchema tests the first four values explicitly; any other string, this one included,
   * falls through to the triple-DES flag.
   */
  public static final String CRYPTO_SCHEMA_TRIPLEDES_FIPS = "DES3-FIPS";
}
