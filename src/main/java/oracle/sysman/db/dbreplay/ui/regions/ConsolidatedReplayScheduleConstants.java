package oracle.sysman.db.dbreplay.ui.regions;

/**
 * Constants used in the Consolidated Replay Schedule pages.
 */
public class ConsolidatedReplayScheduleConstants
{

  /**
   * Holds constants only, so the class cannot be instantiated.
   */
  private ConsolidatedReplayScheduleConstants()
  {
  }

  // navigation outcomes

  /* init the model */
  static final String NAV_MODEL_INIT = "model_init";
  /* init the view model */
  static final String NAV_VIEW_MODEL_INIT = "view_model_init";
  /* error page */
  static final String NAV_ERROR = "error";

  /**
   * Modes for the workflow
   */
  public static enum Mode
  {
    /**
     * EDIT allows changes to the schedule, while VIEW is meant for display only.
     */
    EDIT, VIEW
  }
}
