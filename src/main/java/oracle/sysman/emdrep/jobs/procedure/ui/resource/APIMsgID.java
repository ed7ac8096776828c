/*
 * Holds the exact key strings under which APIMsg stores its message texts, so a value changed here
 * must also change the matching entry there.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.resource;

/**
 *  Resource keys for APIMsg
 */

public final class APIMsgID
{
  /**
   * Private, so code outside the class cannot create instances; only the constants are meant to be
   * used.
   */
  private APIMsgID()
  {
  }

  /**
   * The values use a dash, as in "EM-03651", while the field names use an underscore, because a
   * dash is not allowed in a Java identifier.
   */
  public static final String EM_03651   =  "EM-03651";
  public static final String EM_03652   =  "EM-03652";
  public static final String EM_03653   =  "EM-03653";
  public static final String EM_03654   =  "EM-03654";
  public static final String EM_03655   =  "EM-03655";
  public static final String EM_03656   =  "EM-03656";
  public static final String EM_03657   =  "EM-03657";
}

// End of source file
