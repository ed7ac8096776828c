/*
 * String keys for the four progress texts; each value equals its constant name and selects a row
 * in the ProgressMessageRes table.
 */
package oracle.sysman.emai.rsc.mds.progress;

/**
 *  Resource Bundle IDs for the progress job feature.
 */
public class ProgressMessageID
{
  public static final String DEFAULT_PROGRESS_MESSAGE  = "DEFAULT_PROGRESS_MESSAGE";
  public static final String NO_INTERRUPTION_MESSAGE   = "NO_INTERRUPTION_MESSAGE";
  public static final String TAKES_TIME_MESSAGE        = "TAKES_TIME_MESSAGE";
  public static final String PROGRESS_BAR_TOOLTIP      = "PROGRESS_BAR_TOOLTIP";
}
