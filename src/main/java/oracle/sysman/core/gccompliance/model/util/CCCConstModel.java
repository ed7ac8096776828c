package oracle.sysman.core.gccompliance.model.util;

import oracle.jbo.domain.Number;

/**
 * This class defines CCC model level global constants.
 * Other constants related to specific view object must
 * be defined in its corresponding impl
 */

public class CCCConstModel extends Object
{

    /**
     * Defaults used when a caller supplies no target type, entity type or folder.
     */
    public static final String DEFAULT_TARGETTYPE = "host";
    public static final String DEFAULT_ENTITYTYPE = "osfile";
    public static final String DEFAULT_FOLDERINAME = "orcl_unfiled";

    public static final String ET_TIMEWINDOW = "timewindow";

    /// for model layer SQL Exception handling
    //
    public static final int COMPLIANCE_LOCK_ERR = 20759;
    /**
     * 1403 is the Oracle "no data found" code, reported when the locked row was deleted.
     */
    public static final int COMPLIANCE_LOCK_DEL_ERR = 1403;
    /**
     * 25014 is handled the same way as a lock failure that comes from an inconsistent row.
     */
    public static final int LOCK_ROWINCONSISTENT_ERR = 25014;


  /**
   * These are ADF Number instances shared by every caller; the class holds no setter for them.
   */
  public static final Number OBS_MAXOBS = new Number(100);;
  public static final Number OBS_MAXAGE = new Number(30);;
  public static final Number OBS_TIMEOUT = new Number(15);;



    // lock operation result
    public static final String STR_OC_LOCKSUCCESS = "lockSucceeded";
    public static final String STR_OC_LOCKFAILED = "lockFailed";


}
