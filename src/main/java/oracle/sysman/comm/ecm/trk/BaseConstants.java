package oracle.sysman.comm.ecm.trk;

/** Base class representing constants for the base/core track module
 */
public interface BaseConstants
{
  public static final String TARGET_NAME=
    "TARGET_NAME";
  public static final String TARGET_TYPE=
    "TARGET_TYPE";
  public static final String DISPLAY_TARGET_NAME=
    "DISPLAY_TARGET_NAME";
  public static final String DISPLAY_TARGET_TYPE=
    "DISPLAY_TARGET_TYPE";
  public static final String TYPE=
    "SNAPSHOT_TYPE";

  /** Number of parameters required to create a live snapshot
   */
  public static final int NUMBER_OF_PARAMS_FOR_CREATE_LIVE_SNAPSHOT = 5;
  /** The location where the executable perl script would be present
   */
  public static final int PERL_SCRIPTS_DIRECTORY = 0;
  /** The directory from which perl would be called
   */
  public static final int PERL_LOCATION = 1;
  /** comma separated names of additional OUI inventory files.
    */
  public static final int ADDITIONAL_OUI_INVENTORIES_FILE = 2;
  /**
   * Position in the live snapshot parameter array; indexes 0 to 4 must stay below
   * NUMBER_OF_PARAMS_FOR_CREATE_LIVE_SNAPSHOT.
   */
  public static final int EMDROOT_LOCATION = 3;
  public static final int EMHOME = 4;

  // conversion constants for compressed snapshots
  public static final String YES = "Y";
  /**
   * Used for boolean attributes such as CLONABLE in the snapshot XML.
   */
  public static final String NO = "N";

  /* expected number of homes in the homes list
   */
  public static final int EXPECTED_NUMBER_OF_HOMES = 3;

  /*
   * Only 75% of the hashmap will be filled
   */
  public static final float LOAD_FACTOR = 1.33f;

}
